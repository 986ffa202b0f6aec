/*
 * Lists a fund's daily net values, fetched from GET_HISTORY_EQUITY for the InputFundValue extra.
 * initViews sets the column headers and starts the request. The reply is parsed into the shared
 * list that the inner Adapter reads, and then the adapter is notified. A FundType of "true" in any
 * letter case switches to money-fund mode, which relabels the columns, adds a percent sign to the
 * second value and blanks the rate column. An empty or unparseable reply shows the zanwu
 * placeholder.
 */
package com.telratro.myfund.myfund.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.Get5unitEquity;
import com.telratro.myfund.myfund.url.Url_8484;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 历史净值：基金每日单位净值、累计净值、日涨幅；货币基金（FundType "True"）显示万份收益与七日年化。
 */
public class HistoryEquityActivity extends BaseActivity {

    /**
     * Filled only in the request callback, which runs on the main thread, followed by
     * notifyDataSetChanged; the adapter reads it directly.
     */
    private final List<Get5unitEquity> list = new ArrayList<>();
    private boolean huoBi;
    private TextView zanwu;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_history_equity);
    }

    @Override
    protected void initViews() {
        String name = getIntent().getStringExtra("FundName");
        setTitle(name == null ? "历史净值" : name);
        // equalsIgnoreCase accepts "True", "true" and "TRUE"; any other value, null included,
        // means a regular fund.
        huoBi = "true".equalsIgnoreCase(getIntent().getStringExtra("FundType"));
        ((TextView) findViewById(R.id.tv_head_unit)).setText(huoBi ? "万份收益" : "单位净值");
        ((TextView) findViewById(R.id.tv_head_total)).setText(huoBi ? "七日年化" : "累计净值");
        ((TextView) findViewById(R.id.tv_head_rate)).setText(huoBi ? "" : "日涨幅");
        zanwu = (TextView) findViewById(R.id.zanwu);
        final ListView lv = (ListView) findViewById(R.id.lv_history);
        final Adapter adapter = new Adapter();
        lv.setAdapter(adapter);
        Map<String, String> params = new HashMap<>();
        params.put("InputFundValue", getIntent().getStringExtra("InputFundValue"));
        showProgressDialog();
        TradeCall.get(this, Url_8484.GET_HISTORY_EQUITY, params, data -> {
            disMissDialog();
            try {
                // Any exception while parsing or adding is caught, so a null or malformed reply
                // leaves the list empty.
                list.addAll(JSON.parseArray(data, Get5unitEquity.class));
            } catch (Exception e) {
                // 解析不了按无数据显示
            }
            // The placeholder is decided after parsing, so it reflects the final list size.
            zanwu.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void onViewClick(View v) {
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
            // Recycled rows are reused and every field is set again below, so no stale text
            // carries over.
            if (convertView == null) {
                convertView = LayoutInflater.from(HistoryEquityActivity.this).inflate(R.layout.item_history_equity, parent, false);
            }
            Get5unitEquity e = list.get(position);
            // A null date becomes empty; longer values keep their first 10 characters, so a date
            // with a time part shows only the date.
            String date = e.getDealDate() == null ? "" : e.getDealDate();
            ((TextView) convertView.findViewById(R.id.tv_date)).setText(date.length() > 10 ? date.substring(0, 10) : date);
            ((TextView) convertView.findViewById(R.id.tv_unit)).setText(e.getUnitEquity());
            ((TextView) convertView.findViewById(R.id.tv_total)).setText(huoBi ? e.getTotalEquity() + "%" : e.getTotalEquity());
            // The rate text is blank in money-fund mode or when there is no value.
            TextView rate = (TextView) convertView.findViewById(R.id.tv_rate);
            rate.setText(huoBi || e.getDayBenefit() == null ? "" : e.getDayBenefit() + "%");
            // The colour is chosen by sign: values starting with "-" get the first colour, and
            // everything else, null included, gets the second.
            rate.setTextColor(e.getDayBenefit() != null && e.getDayBenefit().startsWith("-") ? 0xFF2EAE5B : 0xFFE53935);
            return convertView;
        }
    }
}
