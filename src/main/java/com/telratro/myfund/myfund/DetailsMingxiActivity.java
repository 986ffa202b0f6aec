/*
 * Shows a fund's profit history as a list of progress bars. The fund code and money-fund flag
 * arrive in the intent extras. initViews sets up the list and calls initData once, which posts the
 * fund code and customer number to the profit endpoint. The response is unwrapped through
 * XMLUtils, its histogram entries are appended to results, and the total value is kept in value.
 * MyAdapter then draws one bar per entry, whose length is that day's profit as a share of value.
 */
package com.telratro.myfund.myfund;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.mine.MineMinxi;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.utils.NumberUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.CustomListView;
import com.telratro.myfund.view.ProfitProgerssBar;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class DetailsMingxiActivity extends BaseActivity {
    private int page = 1;
    private View header;
    private String fundcode, fundname;
    private CustomListView fedj_lv;
    /**
     * Filled only by initData's response and read by MyAdapter; entries are appended and never
     * cleared.
     */
    private List<MineMinxi> results;
    private MyAdapter adapter;
    private TextView qrjz;
    private boolean huobi;
    /**
     * Total value string from the response; each row divides its profit by it, so it must be set
     * before the adapter exists, which the response handler ensures by reading it before building
     * rows.
     */
    private String value;
    private double share;


    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_details_mingxi);
        // The intent must carry extras; fundcode and fundname are read without a default.
        Bundle bundle = getIntent().getExtras();
        fundcode = bundle.getString("fundcode");
        fundname = bundle.getString("fundname");
        huobi = bundle.getBoolean("huobi", false);//是否为货币基金

    }

    @Override
    protected void initViews() {
        setTitle("收益明细");
        results = new ArrayList<>();
        header = findViewById(R.id.header);
        ImmersionBar.with(this).titleBar(header).init();
        fedj_lv = (CustomListView) findViewById(R.id.fedj_lv);
        initData();
    }

    private void initData() {
        showProgressDialog("正在加载");
        Map<String, String> map = new HashMap<>();
        map.put("fundcode", fundcode);
        map.put("custno", App.getContext().getCustno());
        OkHttp3Util.doPost(Url.SHOUYI, map, new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                // The callback may run off the main thread, so the dialog is closed on the UI
                // thread.
                DetailsMingxiActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData2", "onFailure");
                        disMissDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, before switching threads, because reading it is network
                // I/O.
                final String json = response.body().string();
                Log.d("组合记录详情返回", json);
                DetailsMingxiActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty body skips parsing but still falls through to close the loading
                        // dialog.
                        if (json != null && !json.equals("")) {
                            JSONObject parse = JSONObject.parseObject(XMLUtils.xmlReturn(json, DetailsMingxiActivity.this, "2"));
                            JSONObject data = parse.getJSONObject("data");
                            Log.d("组合记录详情返回", data + "");
                            // Both list loading states are cleared before parsing, so the list
                            // stops its indicators even if the parsing below throws.
                            fedj_lv.onRefreshComplete();
                            fedj_lv.onLoadMoreComplete();
                            try {
                                JSONArray array = data.getJSONArray("histogram");
                                Log.d("组合记录详情返回", array + "");
                                /*加入总金额进行基片计算*/
                                value = data.getString("value");

                                // Each histogram entry becomes one MineMinxi holding its raw
                                // navdate and profit strings; the numbers are parsed later in
                                // getView.
                                for (int i = 0; i < array.size(); i++) {
                                    JSONObject jo = array.getJSONObject(i);
                                    MineMinxi mineMinxi = new MineMinxi();
                                    mineMinxi.setNavdate(jo.getString("navdate"));
                                    mineMinxi.setProfit(jo.getString("profit"));
                                    results.add(mineMinxi);

                                }
                                // The adapter is created on the first non-empty result and only
                                // notified after that; with no entries the list is hidden.
                                if (results.size() > 0) {
                                    if (adapter == null) {
                                        adapter = new MyAdapter();
                                        fedj_lv.setAdapter(adapter);
                                    } else {
                                        adapter.notifyDataSetChanged();
                                    }
                                    Log.e("当前是否有数据", "run: " + results.size());
                                } else {
                                    fedj_lv.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                // Any parse error, such as a missing histogram or value, is
                                // reported and the dialog still closes.
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData2", "onResponse");
                            }
                        }
                        disMissDialog();
                    }
                });
            }
        });
    }

    @Override
    protected void onViewClick(View v) {

    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public Object getItem(int position) {
            return results.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(DetailsMingxiActivity.this, R.layout.item_mingxi, null);
                holder.profitProgerssBar = (ProfitProgerssBar) convertView.findViewById(R.id.profitProgerssBar);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MineMinxi mineMinxi = results.get(position);
            // navdate is reparsed from one date pattern into another for display.
            Date date = DateUtil.stringToDate(mineMinxi.getNavdate(), DateUtil.DatePattern.ONLY_DAY2);
            String time = DateUtil.dateToString(date, DateUtil.DatePattern.ONLY_DAY);
            DecimalFormat decimalFormat = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
            // d is the absolute profit after NumberUtils.formatNumber, and v is value formatted to
            // two decimals with US symbols, so the text always uses a dot separator before being
            // parsed back.
            double d = Math.abs(NumberUtils.formatNumber(Double.parseDouble(mineMinxi.getProfit()), 2, true));
            Log.e("数值1:", "" + Double.parseDouble(NumberUtils.zeroFill(d)));
            double v = Double.parseDouble(decimalFormat.format(Double.parseDouble(value)));
            Log.e("数值2:", "" + v);
            // The share is truncated to a whole percent: a profit of 25 against a value of 100
            // gives share 0.25 and progress 25, and 25.9 percent also gives 25.
            share = d / v;
            double percent = share * 100;
            Log.e("数值3:", "" + share);
            int progress = (int) percent;
            // 比例小于50时，进度条额外加40显示
            int barProgress = progress;
            // Bars under 50 are lengthened by 40 so small values stay visible: progress 25 draws
            // at 65, while 60 draws at 60.
            if (progress < 50) {
                barProgress = progress + 40;
            }
            Log.e("百分比:", "" + progress);
            double profit = NumberUtils.formatNumber(Double.parseDouble(mineMinxi.getProfit()), 2, true);
            // The sign of the formatted profit picks the label and color: positive gets a plus
            // sign, negative keeps its minus, and zero shows its absolute value, so no minus zero
            // appears, in a third color.
            if (profit > 0) {
                holder.profitProgerssBar.init(time, "+" + NumberUtils.zeroFill(profit), barProgress, Color.parseColor("#E63E35"));
            } else if (profit < 0) {
                holder.profitProgerssBar.init(time, NumberUtils.zeroFill(profit), barProgress, Color.parseColor("#22A273"));
            } else {
                holder.profitProgerssBar.init(time, NumberUtils.zeroFill(Math.abs(profit)), barProgress, Color.parseColor("#BEBEBE"));
            }
            return convertView;
        }

        class ViewHolder {
            ProfitProgerssBar profitProgerssBar;


        }

    }
}
