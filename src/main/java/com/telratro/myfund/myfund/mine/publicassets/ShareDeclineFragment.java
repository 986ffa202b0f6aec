/*
 * Shows the share-change history of one fund holding as a list inside a page of
 * SinglePositionActivity. onCreate reads the fund code, fund name and money-fund flag from the
 * arguments. initView registers the page with the host's pager and starts the request. The HTTP
 * callback reads the body on its own thread, then moves to the UI thread to parse the "increase"
 * array into the shared increases list and attach a new MyAdapter, which renders one row per
 * record from that list and the huobi flag.
 */
package com.telratro.myfund.myfund.mine.publicassets;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.beans.mine.Increase;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.tool.FundType;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.MyListView;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 份额递减的Fragment
 */
public class ShareDeclineFragment extends Fragment {
    /**
     * Set by casting the host in onCreate; the callbacks use its dialog, pager and runOnUiThread,
     * so any other host fails with a ClassCastException.
     */
    private SinglePositionActivity activity;
    private MyListView fedj_lv;//列表
    private String fundcode;//基金代码
    private String fundname;//基金名称
    /**
     * Assigned only after a successful parse, and the adapter is created after that, so getCount
     * never runs before the list is set.
     */
    private List<Increase> increases;//数据集合
    private TextView qrjz;//确认净值
    /**
     * Taken from the "huobi" argument with a default of false; when true, the net-value header and
     * each row's net-value column are hidden.
     */
    private boolean huobi;//是否是货币基金

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (SinglePositionActivity) getActivity();
        Bundle arguments = getArguments();
        // Bundle.getString returns null for a missing key, so the host must supply these keys.
        fundcode = arguments.getString("fundcode");
        fundname = arguments.getString("fundname");
        huobi = arguments.getBoolean("huobi", false);
        Log.e("是否是货币", "onCreate: "+huobi );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_decline, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        qrjz = (TextView) view.findViewById(R.id.qrjz);
        fedj_lv = (MyListView) view.findViewById(R.id.fedj_lv);
        if (huobi) {
            qrjz.setVisibility(View.GONE);
        } else {
            qrjz.setVisibility(View.VISIBLE);
        }
        // Hands the inflated view to the host's pager as page 2 before any data arrives; the list
        // fills in later.
        activity.viewpagerjjdy.setViewPosition(view, 2);
        getIncrease();
    }
    private void getIncrease() {
        Map<String, String> map = new HashMap<>();
        map.put("custno", App.getContext().getCustno());
        map.put("fundcode", fundcode);
        // The query is keyed by the logged-in customer number plus this fund code.
        OkHttp3Util.doGet2(Url.getIncrease, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure, the only steps are to dismiss the host's dialog on the UI thread and
                // report the error; the list stays empty.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.disMissDialog();
                    }
                });
                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"getIncrease","onFailure");
            }
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the callback thread because string() is blocking I/O;
                // only the resulting text is passed into the UI Runnable.
                final String json = response.body().string();
                Log.e("份额递减请求数据为", "onResponse: " + json);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Non-success responses are ignored, so no adapter is set and the list
                        // stays empty.
                        if (response.isSuccessful()) {
                            String xmlReturn = XMLUtils.xmlReturn(json, activity);
                            // Any parse error, including a missing "increase" array making asset
                            // null, is caught and reported, and no adapter is set.
                            try {
                                JSONObject jsonObject = JSONObject.parseObject(xmlReturn);
                                JSONArray asset = jsonObject.getJSONArray("increase");
                                increases = JSONObject.parseArray(asset.toJSONString(), Increase.class);
                                MyAdapter myAdapter = new MyAdapter();
                                fedj_lv.setAdapter(myAdapter);
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"getIncrease","onResponse");
                            }
                        }
                    }
                });
            }
        });
    }

    class MyAdapter extends BaseAdapter {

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
            // The row layout is inflated and its views looked up once; reused rows get their
            // holder back from the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(activity, R.layout.fedj_item, null);
                viewHolder.linear = (LinearLayout) convertView.findViewById(R.id.linear);
                viewHolder.lx = (TextView) convertView.findViewById(R.id.lx);
                viewHolder.jz = (TextView) convertView.findViewById(R.id.jz);
                viewHolder.bd = (TextView) convertView.findViewById(R.id.bd);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Visibility is set on every bind, because a reused row keeps whatever state it was
            // last given.
            if (huobi) {
                viewHolder.jz.setVisibility(View.GONE);
            } else {
               viewHolder.jz.setVisibility(View.VISIBLE);
            }
            // Rows alternate in colour by position: for example, position 4 gets #FFFFFF and
            // position 3 gets #F7F7F7.
            if (position % 2 == 0) {
                viewHolder.linear.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                viewHolder.linear.setBackgroundColor(Color.parseColor("#F7F7F7"));
            }
            Increase increase = increases.get(position);
            // The confirmation date is parsed with ONLY_DAY2 and reformatted with ONLY_DAY; it is
            // shown under the net value and is the fallback date for the type column.
            Date date1 = DateUtil.stringToDate(increase.getTransactioncfmdate(), DateUtil.DatePattern.ONLY_DAY2);
            String formatDate1 = DateUtil.dateToString(date1, DateUtil.DatePattern.ONLY_DAY);
            // If the transaction date is blank or only spaces, the type column shows the
            // confirmation date instead.
            if (increase.getTransactiondate().trim().length() > 0) {
                Date date = DateUtil.stringToDate(increase.getTransactiondate(), DateUtil.DatePattern.ONLY_DAY2);
                String formatDate = DateUtil.dateToString(date, DateUtil.DatePattern.ONLY_DAY);
                viewHolder.lx.setText((FundType.getBusiness(increase.getBusinesscode()) + "\n" + formatDate));
            } else {
                viewHolder.lx.setText((FundType.getBusiness(increase.getBusinesscode()) + "\n" + formatDate1));
            }
            // The net value is shown to four decimals, so "1.23456" becomes "1.2346".
            viewHolder.jz.setText(String.format("%.4f", Double.parseDouble(increase.getNav())) + "\n" + formatDate1);
            // The sign comes from the business name: a name containing 卖出, 转出, 赎回 or 调减 gets "-",
            // so a redemption of "100" shows "-100.00份", and every other type shows "+".
            if (FundType.getBusiness(increase.getBusinesscode()).contains("卖出") || FundType.getBusiness(increase.getBusinesscode()).contains("转出") || FundType.getBusiness(increase.getBusinesscode()).contains("赎回") || FundType.getBusiness(increase.getBusinesscode()).contains("调减")) {
                viewHolder.bd.setText("-" + String.format("%.2f", Double.parseDouble(increase.getConfirmedvol())) + "份");
            } else {
                viewHolder.bd.setText("+" + String.format("%.2f", Double.parseDouble(increase.getConfirmedvol())) + "份");
            }
            return convertView;
        }

        /**
         * Caches the row's views so that getView skips findViewById when a row is reused.
         */
        class ViewHolder {
            TextView lx;  //类型
            TextView jz;  //净值
            TextView bd; //变动
            LinearLayout linear;
        }
    }
}
