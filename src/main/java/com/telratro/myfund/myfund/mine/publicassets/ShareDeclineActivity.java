/*
 * Lists the share increases and decreases confirmed for one fund. setContentView reads the fund
 * code, name and huobi from the intent extras. initViews hides the NAV header for huobi and calls
 * getIncrease, which sends a GET with the customer number and fund code. On the UI thread the
 * "increase" array is parsed into increases and bound to a new MyAdapter. Each row shows the
 * business type with a date, the NAV with the confirmation date, and a confirmed volume signed by
 * business type.
 */
package com.telratro.myfund.myfund.mine.publicassets;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.mine.Increase;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.tool.FundType;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.MyListView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 份额变动
 */

public class ShareDeclineActivity extends BaseActivity {

    private String fundcode, fundname;
    private boolean huobi;
    private MyListView fedj_lv;
    private TextView qrjz;
    /**
     * Null until a response is parsed. The adapter is created only after this is assigned, so
     * getCount never sees null through it.
     */
    private List<Increase> increases;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_share_decline);
        Bundle bundle = getIntent().getExtras();
        fundcode = bundle.getString("fundcode");
        fundname = bundle.getString("fundname");
        // huobi hides both the NAV header and each row's NAV cell.
        huobi = bundle.getBoolean("huobi", false);
    }

    @Override
    protected void initViews() {
        setTitle("份额增减");
        qrjz = (TextView) findViewById(R.id.qrjz);
        fedj_lv = (MyListView) findViewById(R.id.fedj_lv);
        if (huobi) {
            qrjz.setVisibility(View.GONE);
        } else {
            qrjz.setVisibility(View.VISIBLE);
        }
        getIncrease();
    }

    //确认后净值和确认份额的增减返回记录
    private void getIncrease() {
        Map<String, String> map = new HashMap<>();
        map.put("custno", App.getContext().getCustno());
        map.put("fundcode", fundcode);
        // Both callbacks run off the UI thread. The failure path posts disMissDialog back to it
        // before reporting the error.
        OkHttp3Util.doGet2(Url.getIncrease, map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                    }
                });
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getIncrease", "onFailure");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                Log.e("份额递减请求数据为", "onResponse: " + json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            // Unlike the profit fragment, xmlReturn is called here without the
                            // extra "2" argument.
                            String jobs = XMLUtils.xmlReturn(json, ShareDeclineActivity.this);
                            try {
                                JSONObject jsonObject = JSONObject.parseObject(jobs);
                                JSONArray data = jsonObject.getJSONArray("increase");
                                // Any parse failure, including a missing "increase" key, is
                                // reported and leaves the list without an adapter.
                                increases = JSONObject.parseArray(data.toJSONString(), Increase.class);
                                MyAdapter adapter = new MyAdapter();
                                fedj_lv.setAdapter(adapter);
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getIncrease", "onResponse");
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onViewClick(View v) {

    }

    class MyAdapter extends BaseAdapter {

        public MyAdapter() {
        }

        @Override
        public int getCount() {
            return increases.size();
        }

        @Override
        public Object getItem(int position) {
            return increases.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(ShareDeclineActivity.this, R.layout.fedj_item, null);
                viewHolder.linear = (LinearLayout) convertView.findViewById(R.id.linear);
                viewHolder.lx = (TextView) convertView.findViewById(R.id.lx);
                viewHolder.jz = (TextView) convertView.findViewById(R.id.jz);
                viewHolder.bd = (TextView) convertView.findViewById(R.id.bd);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Visibility is set on every bind because rows are recycled through convertView.
            if (huobi) {
                viewHolder.jz.setVisibility(View.GONE);
            } else {
                viewHolder.jz.setVisibility(View.VISIBLE);
            }
            /**
             * item框 背景色
             */
            if (position % 2 == 0) {
                viewHolder.linear.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                viewHolder.linear.setBackgroundColor(Color.parseColor("#F7F7F7"));
            }
            final Increase item = increases.get(position);
            // The confirmation date is reformatted from ONLY_DAY2 to ONLY_DAY. It always goes
            // under the NAV and is the fallback date for the type cell.
            String day = DateUtil.dateToString(DateUtil.stringToDate(item.getTransactioncfmdate(), DateUtil.DatePattern.ONLY_DAY2), DateUtil.DatePattern.ONLY_DAY);
            // The transaction date is preferred when it is not blank after trimming; otherwise the
            // confirmation date is shown.
            if (item.getTransactiondate().trim().length() > 0) {
                String day2 = DateUtil.dateToString(DateUtil.stringToDate(item.getTransactiondate(), DateUtil.DatePattern.ONLY_DAY2), DateUtil.DatePattern.ONLY_DAY);
                viewHolder.lx.setText(FundType.getBusiness(item.getBusinesscode()) + "\n" + day2);
            } else {
                viewHolder.lx.setText(FundType.getBusiness(item.getBusinesscode()) + "\n" + day);
            }
            // nav arrives as a string and is shown with four decimals, so "1.23456" becomes
            // "1.2346".
            viewHolder.jz.setText(String.format("%.4f", Double.parseDouble(item.getNav())) + "\n" + day);
            // The sign depends on the business name: sell, transfer out, redeem or adjust down
            // give "-", and every other type gives "+". For example, a redemption with
            // confirmedvol "100" shows "-100.00份".
            if (FundType.getBusiness(item.getBusinesscode()).contains("卖出")
                    || FundType.getBusiness(item.getBusinesscode()).contains("转出")
                    || FundType.getBusiness(item.getBusinesscode()).contains("赎回")
                    || FundType.getBusiness(item.getBusinesscode()).contains("调减")) {
                viewHolder.bd.setText("-" + String.format("%.2f", Double.parseDouble(item.getConfirmedvol())) + "份");
            } else {
                viewHolder.bd.setText("+" + String.format("%.2f", Double.parseDouble(item.getConfirmedvol())) + "份");
            }
            return convertView;
        }

        class ViewHolder {
            LinearLayout linear;
            TextView lx;
            TextView jz;
            TextView bd;
        }
    }
}
