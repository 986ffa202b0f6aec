/*
 * Lists one fund's trade orders over the last three years. initViews builds the query from the
 * session, the customer number and the "fundcode" extra, then calls TradeCall.get against
 * Url.GET_CHAXUN. The callback parses the JSON array into the shared list that the inner Adapter
 * reads by position, and shows or hides the empty-state label by list size. status turns each
 * row's transaction status code into its label.
 */
package com.telratro.myfund.myfund.ui_new;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.dealMessage;
import com.telratro.myfund.myfund.ui.TradeCall;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.FundType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 单只基金的交易记录（"fundcode"）：近三年的申购、赎回、转换、定投、分红等委托，取自 GET_CHAXUN。
 */
public class DealRecordActivity extends BaseActivity {

    /**
     * Backing data for Adapter. It is filled from the response callback and read by position in
     * getView.
     */
    private final List<dealMessage> list = new ArrayList<>();

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_deal_record);
    }

    @Override
    protected void initViews() {
        setTitle("交易记录");
        final TextView zanwu = (TextView) findViewById(R.id.zanwu);
        ListView lv = (ListView) findViewById(R.id.lv_record);
        final Adapter adapter = new Adapter();
        lv.setAdapter(adapter);
        // The query window runs from the same calendar day three years back up to today, both as
        // yyyyMMdd. For example, today 20240315 gives begindate 20210315.
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        Calendar c = Calendar.getInstance();
        String end = f.format(c.getTime());
        c.add(Calendar.YEAR, -3);
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", App.getContext().getSessionid());
        params.put("begindate", f.format(c.getTime()));
        params.put("enddate", end);
        params.put("fundcode", getIntent().getStringExtra("fundcode"));
        // The remaining keys are sent as empty strings or fixed values. The only inputs that vary
        // per call are the session, the customer number, the fund code and the date window.
        params.put("businesscode", "");
        params.put("status", "");
        params.put("transcode", "");
        params.put("requestid", "1");
        params.put("paycenterid", "");
        params.put("type", "1");
        params.put("custno", App.getContext().getCustno());
        params.put("transtype", "");
        showProgressDialog();
        TradeCall.get(this, Url.GET_CHAXUN, params, data -> {
            // Dismissing first closes the dialog opened before the request, whatever the response
            // holds.
            disMissDialog();
            try {
                // A body that is not a JSON array of dealMessage throws here and is swallowed. The
                // list then stays empty, so the empty-state label is shown.
                list.addAll(JSON.parseArray(data, dealMessage.class));
            } catch (Exception e) {
                // 无数据
            }
            zanwu.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void onViewClick(View v) {
    }

    /** 交易状态的名称，与 NewPublicFundMessage 的交易记录相同 */
    static String status(String code) {
        // Null becomes an empty string, because switching on a null String would throw. An empty
        // string falls through to the default "--".
        switch (code == null ? "" : code) {
            case "00": return "已撤单";
            case "01": return "确认成功";
            case "02": return "确认失败";
            case "03": return "确认中";
            case "04": return "受理失败";
            case "05": return "待支付";
            case "06": return "交易关闭";
            case "07": return "待勾兑";
            default: return "--";
        }
    }

    private class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is offered. Every field of a recycled
            // row is overwritten below.
            if (convertView == null) {
                convertView = LayoutInflater.from(DealRecordActivity.this).inflate(R.layout.item_deal_record, parent, false);
            }
            dealMessage m = list.get(position);
            ((TextView) convertView.findViewById(R.id.tv_fundname)).setText(m.getFundname());
            ((TextView) convertView.findViewById(R.id.tv_business)).setText(FundType.getBusiness(m.getBusinesscode()));
            ((TextView) convertView.findViewById(R.id.tv_amount)).setText(m.getTransamount());
            ((TextView) convertView.findViewById(R.id.tv_date)).setText(m.getOperdate());
            ((TextView) convertView.findViewById(R.id.tv_status)).setText(status(m.getTransstatus()));
            return convertView;
        }
    }
}
