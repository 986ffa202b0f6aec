/*
 * Shows a fund's returns over several periods as a list. initViews requests the fund detail using
 * the fund code from "InputFundValue" and converts the reply with XMLUtils.xmlReturn on the UI
 * thread. It then hands the last object of the resulting array to show, which builds one row per
 * PERIODS entry and binds them through a SimpleAdapter. Any parse or lookup failure shows a
 * no-data toast instead.
 */
package com.telratro.myfund.myfund.home.publicfund;

import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 业绩表现（基金详情"查看更多"）："InputFundValue" 的各阶段涨幅、同类平均与同类排名
 */
public class AchievementActivity extends BaseActivity {
    // 阶段名与返回字段前缀（涨幅 xxxRedound、排名 xxxRedoundSort、同类数量 xxx、同类平均 AveYieldSameKind_xxx）
    private static final String[][] PERIODS = {{"近一周", "OneWeek", "OneWeek"}, {"近一月", "OneMonth", "OneMonth"},
            {"近三月", "ThreeMonth", "ThreeMonth"}, {"近六月", "SixMonth", "SixMonth"},
            {"近一年", "Oneyear", "OneYear"}, {"今年以来", "ThisYear", "ThisYear"}};
    private ListView lv;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_achievement);
    }

    @Override
    protected void initViews() {
        setTitle("业绩表现");
        ((TextView) findViewById(R.id.tv_fund_name)).setText(getIntent().getStringExtra("FundName")
                + "(" + getIntent().getStringExtra("InputFundValue") + ")");
        lv = findViewById(R.id.lv_achievement);
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("fundCode", getIntent().getStringExtra("InputFundValue"));
        OkHttp3Util.doGet2(Url_8484.GET_FUND_DETAIL_INFO, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                disMissDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                runOnUiThread(() -> {
                    disMissDialog();
                    try {
                        JSONArray array = JSON.parseArray(XMLUtils.xmlReturn(json, AchievementActivity.this));
                        // Only the last element of the array is used; an empty array makes the
                        // index -1 and lands in the catch.
                        show(array.getJSONObject(array.size() - 1));
                    } catch (Exception e) {
                        showToast("暂无业绩数据");
                    }
                });
            }
        });
    }

    private void show(JSONObject info) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (String[] p : PERIODS) {
            Map<String, String> row = new HashMap<>();
            row.put("period", p[0]);
            // Return and rank keys use the column-1 prefix, while the average and peer count use
            // column 2. The two differ only for one year, where they are Oneyear and OneYear.
            row.put("redound", percent(info.getString(p[1] + "Redound")));
            row.put("average", percent(info.getString("AveYieldSameKind_" + p[2])));
            String sort = info.getString(p[1] + "RedoundSort");
            // A missing, empty or "0" rank shows "--". Otherwise the rank drops trailing zeros and
            // is joined with the peer count, so rank "12.0" and count "350" read 12/350.
            row.put("sort", sort == null || sort.isEmpty() || "0".equals(sort) ? "--"
                    : new DecimalFormat("#0.##").format(Double.parseDouble(sort)) + "/" + info.getString(p[2]));
            rows.add(row);
        }
        lv.setAdapter(new SimpleAdapter(this, rows, R.layout.item_achievement,
                new String[]{"period", "redound", "average", "sort"},
                new int[]{R.id.tv_period, R.id.tv_redound, R.id.tv_average, R.id.tv_sort}));
    }

    private static String percent(String value) {
        // Missing or empty values show "--"; others are rounded to two places with a percent sign,
        // so "3.456" shows 3.46%. A non-numeric value throws, which ends show in the caller's
        // catch.
        return value == null || value.isEmpty() ? "--" : new DecimalFormat("######0.00").format(Double.parseDouble(value)) + "%";
    }

    @Override
    protected void onViewClick(View v) {
    }
}
