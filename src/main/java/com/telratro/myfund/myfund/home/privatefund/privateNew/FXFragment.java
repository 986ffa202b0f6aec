/*
 * Shows interval returns of one private fund as a table with a fund column, a peer-ranking column
 * and a benchmark-index column, and seven period rows. onCreate reads fundCode and fund_status
 * from the arguments and starts an OkHttp GET. The reply is run through XMLUtils.xmlReturn, parsed
 * into the shared risk2 list, and then on the UI thread setData calls one method per period row.
 * Row 0 of the list fills the fund column, row 1 the peer column and row 2, when present, the
 * index column. Clicking chakangeduo shows or hides the three longest-period rows.
 */
package com.telratro.myfund.myfund.home.privatefund.privateNew;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseFragment;
import com.telratro.myfund.beans.privateplacement.Risk2;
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

import org.json.JSONArray;

public class FXFragment extends BaseFragment {
    private View view;
    /**
     * 基金收益
     */
    private TextView syl_title;
    /**
     * 同类排名
     */
    private TextView tclpg_title;
    /**
     * 沪深300
     */
    private TextView hs300_title;
    /**
     * 今年以来收益
     */
    private TextView jnyl_syl;
    private TextView jnyl_tcl;
    private TextView jnyl_hs300;
    private LinearLayout jnyl;
    /**
     * 近一月收益
     */
    private TextView jyy_syl;
    private TextView jyy_tcl;
    private TextView jyy_hs300;
    private LinearLayout jyy;
    /**
     * 近三月收益
     */
    private TextView jsy_syl;
    private TextView jsy_tcl;
    private TextView jsy_hs300;
    private LinearLayout jsy;
    /**
     * 近六月收益
     */
    private TextView jly_syl;
    private TextView jly_tcl;
    private TextView jly_hs300;
    private LinearLayout jly;
    /**
     * 近一年收益
     */
    private TextView jyn_syl;
    private TextView jyn_tcl;
    private TextView jyn_hs300;
    private LinearLayout jyn;
    /**
     * 近三年收益
     */
    private TextView jsn_syl;
    private TextView jsn_tcl;
    private TextView jsn_hs300;
    private LinearLayout jsn;
    /**
     * 查看更多
     */
    private TextView chakangeduo;
    /**
     * 成立以来
     */
    private TextView clyl_syl;
    private TextView clyl_tcl;
    private TextView clyl_hs300;
    private PrivateFundNewActivity activity;
    /**
     * True while the six-month, one-year and three-year rows are expanded; only clicks on
     * chakangeduo flip it.
     */
    private boolean flags = false;
    private JSONArray list;
    private String fundCode;
    /**
     * Starts empty and is replaced wholesale by the parsed reply. Every period method reads
     * indexes 0 and 1, so it must hold at least two rows before setData runs.
     */
    private List<Risk2> risk2 = new ArrayList<>();
    /**
     * Chooses the third column's header in initView; it must be non-null there because equals is
     * called on it.
     */
    private String fund_status;
    // 用于格式化百分比
    DecimalFormat df = new DecimalFormat("######0.00");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (PrivateFundNewActivity) getActivity();
        Bundle bundle=getArguments();
        fundCode = bundle.getString("fundCode");
        fund_status=bundle.getString("fund_status");
        // The request starts before onCreateView. setData writes to the TextViews, so it depends
        // on initView having bound them by the time the reply is posted to the UI thread.
        initData();
    }

    private void initData() {

        Map<String, String> params = new HashMap<>();
        params.put("fundcode", fundCode);

        // OkHttp calls back on a worker thread, which is why both branches hop to the UI thread
        // before touching the activity or any view.
        OkHttp3Util.doGet2(Url_8484.GetFundIntervalRisk1, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure only the activity's dialog is dismissed, and the table
                // keeps its layout text.
                e.printStackTrace();
                //回到主线程
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.disMissDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the worker thread because string() blocks on the
                // network and can be consumed only once; the finished text is captured as a final
                // for the UI runnable.
                final String json = response.body().string();
                //回到主线程
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String backValue = XMLUtils.xmlReturn(json, getContext());
                            // risk2 is reassigned here. A conversion or parse exception falls to
                            // the outer empty catch, and nothing further happens.
                            risk2 = JSON.parseArray(backValue, Risk2.class);
                            Log.e("区间风险", "run: " + risk2);

                            try {
                                // These reads touch indexes 0 and 1, so a reply with fewer than
                                // two rows throws before setData; the inner catch then only prints
                                // the trace.
                                Log.e("区间风险是111：", "onReceiveData: " + risk2.get(0).getYield_of_nearly_one_month());
                                Log.e("区间风险是222：", "onReceiveData: " + risk2.get(1).getYield_of_nearly_one_month());
                                Log.e("区间风险是333：", "onReceiveData: " + risk2.get(1).getYield_of_nearly_one_month());
                                activity.disMissDialog();
                                setData();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                        }

                    }
                });
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is cached across view recreations; initView re-binds every field each
        // time, so every id it looks up must exist in fragment_fx.
        if (view == null) {
            view = View.inflate(activity, R.layout.fragment_fx, null);
        }
        initView(view);
        return view;
    }

    @Override
    protected void onViewClick(View v) {
        // Only chakangeduo is handled; initView registers this fragment as its click listener.
        switch (v.getId()) {
            case R.id.chakangeduo:
                // In the collapsed state a click relabels the toggle and shows the three
                // longer-period rows; the else branch reverses both. The rows' starting visibility
                // comes from the layout.
                if (flags == false) {
                    chakangeduo.setText("收起");
                    jly.setVisibility(View.VISIBLE);
                    jyn.setVisibility(View.VISIBLE);
                    jsn.setVisibility(View.VISIBLE);
                    flags = true;
                } else if (flags == true) {
                    chakangeduo.setText("查看更多");
                    jly.setVisibility(View.GONE);
                    jyn.setVisibility(View.GONE);
                    jsn.setVisibility(View.GONE);
                    flags = false;
                }
                break;
        }
    }

    private void initView(View v) {
        syl_title = (TextView) v.findViewById(R.id.syl_title);
        tclpg_title = (TextView) v.findViewById(R.id.tclpg_title);
        hs300_title = (TextView) v.findViewById(R.id.hs300_title);
        clyl_syl = (TextView) v.findViewById(R.id.clyl_syl);
        clyl_tcl = (TextView) v.findViewById(R.id.clyl_tcl);
        clyl_hs300 = (TextView) v.findViewById(R.id.clyl_hs300);
        jnyl_syl = (TextView) v.findViewById(R.id.jnyl_syl);
        jnyl_tcl = (TextView) v.findViewById(R.id.jnyl_tcl);
        jnyl_hs300 = (TextView) v.findViewById(R.id.jnyl_hs300);
        jnyl = (LinearLayout) v.findViewById(R.id.jnyl);
        jyy_syl = (TextView) v.findViewById(R.id.jyy_syl);
        jyy_tcl = (TextView) v.findViewById(R.id.jyy_tcl);
        jyy_hs300 = (TextView) v.findViewById(R.id.jyy_hs300);
        jyy = (LinearLayout) v.findViewById(R.id.jyy);
        jsy_syl = (TextView) v.findViewById(R.id.jsy_syl);
        jsy_tcl = (TextView) v.findViewById(R.id.jsy_tcl);
        jsy_hs300 = (TextView) v.findViewById(R.id.jsy_hs300);
        jsy = (LinearLayout) v.findViewById(R.id.jsy);
        jly_syl = (TextView) v.findViewById(R.id.jly_syl);
        jly_tcl = (TextView) v.findViewById(R.id.jly_tcl);
        jly_hs300 = (TextView) v.findViewById(R.id.jly_hs300);
        jly = (LinearLayout) v.findViewById(R.id.jly);
        jyn_syl = (TextView) v.findViewById(R.id.jyn_syl);
        jyn_tcl = (TextView) v.findViewById(R.id.jyn_tcl);
        jyn_hs300 = (TextView) v.findViewById(R.id.jyn_hs300);
        jyn = (LinearLayout) v.findViewById(R.id.jyn);
        jsn_syl = (TextView) v.findViewById(R.id.jsn_syl);
        jsn_tcl = (TextView) v.findViewById(R.id.jsn_tcl);
        jsn_hs300 = (TextView) v.findViewById(R.id.jsn_hs300);
        jsn = (LinearLayout) v.findViewById(R.id.jsn);
        chakangeduo = (TextView) v.findViewById(R.id.chakangeduo);
        chakangeduo.setOnClickListener(this);
        // Third column header: one index name for fixed-income funds and another for
        // managed-futures funds. Any other status leaves the layout's own header text.
        if (fund_status.equals("固定收益")) {
            hs300_title.setText("中证综合债");

        } else {
            if (fund_status.equals("管理期货")) {
                hs300_title.setText("中证商品期货综合指数");
            }
        }
        activity.qjsy.setViewPosition(v, 1);
    }

    /**
     * Fills every row, including the collapsed ones, so expanding later needs no new request.
     */
    private void setData() {
        clyl();
        jnyl();
        jyy();
        jsy();
        jly();
        jyn();
        jsn();
    }

    /**
     * Normalizes one yield string. Null, the literal text null in any case, blank input, or a lone
     * "%" give "--". Otherwise every % sign is stripped, the number is parsed, and it is printed
     * with exactly two decimals, at least one integer digit and a trailing %. Example: "12.3456%"
     * becomes 12.3456, then "12.35%"; "-0.5" becomes "-0.50%"; "abc" fails to parse and gives
     * "--".
     */
    private String formatYield(String value) {
        if (value == null || "null".equalsIgnoreCase(value) || value.trim().isEmpty()) {
            return "--";
        }

        // 安全处理空字符串和百分号
        String pureValue = value.replace("%", "").trim();
        if (pureValue.isEmpty()) {
            return "--";
        }

        try {
            // Double.parseDouble also accepts forms such as "1e2", which would print as "100.00%".
            double rawValue = Double.parseDouble(pureValue);
            return df.format(rawValue) + "%";
        } catch (NumberFormatException e) {
            return "--";
        }
    }

    /**
     * The index row (element 2), or an empty row when the reply holds none.
     */
    private Risk2 index() {
        // Unlike rows 0 and 1, row 2 is optional, so a two-row reply still fills the first two
        // columns.
        return risk2.size() > 2 ? risk2.get(2) : new Risk2();
    }

    /**
     * Every period method follows the same pattern: the matching getter on row 0, row 1 and the
     * index row goes through formatYield into that row's three cells. An out-of-range read here is
     * caught by the inner catch in the response handler, leaving the later rows unfilled.
     */
    private void jsn() {
        // 近三年收益
        jsn_syl.setText(formatYield(risk2.get(0).getYield_of_nearly_three_year()));
        jsn_tcl.setText(formatYield(risk2.get(1).getYield_of_nearly_three_year()));
        jsn_hs300.setText(formatYield(index().getYield_of_nearly_three_year()));
    }

    private void jyn() {
        // 近一年收益
        jyn_syl.setText(formatYield(risk2.get(0).getYield_of_nearly_one_year()));
        jyn_tcl.setText(formatYield(risk2.get(1).getYield_of_nearly_one_year()));
        jyn_hs300.setText(formatYield(index().getYield_of_nearly_one_year()));
    }

    private void jly() {
        // 近六月收益
        jly_syl.setText(formatYield(risk2.get(0).getYield_of_nearly_six_months()));
        jly_tcl.setText(formatYield(risk2.get(1).getYield_of_nearly_six_months()));
        jly_hs300.setText(formatYield(index().getYield_of_nearly_six_months()));
    }

    private void jsy() {
        // 近三月收益
        jsy_syl.setText(formatYield(risk2.get(0).getYield_of_nearly_three_months()));
        jsy_tcl.setText(formatYield(risk2.get(1).getYield_of_nearly_three_months()));
        jsy_hs300.setText(formatYield(index().getYield_of_nearly_three_months()));
    }

    private void jyy() {
        // 近一月收益
        jyy_syl.setText(formatYield(risk2.get(0).getYield_of_nearly_one_month()));
        jyy_tcl.setText(formatYield(risk2.get(1).getYield_of_nearly_one_month()));
        jyy_hs300.setText(formatYield(index().getYield_of_nearly_one_month()));
    }

    /**
     * This row is not affected by the toggle; only the jly, jyn and jsn rows collapse.
     */
    private void jnyl() {
        // 今年收益
        jnyl_syl.setText(formatYield(risk2.get(0).getYield_of_this_year()));
        jnyl_tcl.setText(formatYield(risk2.get(1).getYield_of_this_year()));
        jnyl_hs300.setText(formatYield(index().getYield_of_this_year()));
    }

    /**
     * Runs first in setData, so an exception here leaves all seven rows with their layout text.
     */
    private void clyl() {
        // 成立以来
        clyl_syl.setText(formatYield(risk2.get(0).getYield_of_since_establish_date()));
        clyl_tcl.setText(formatYield(risk2.get(1).getYield_of_since_establish_date()));
        clyl_hs300.setText(formatYield(index().getYield_of_since_establish_date()));
    }
}
