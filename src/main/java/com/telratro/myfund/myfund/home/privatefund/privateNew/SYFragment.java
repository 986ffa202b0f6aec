/*
 * Shows one fund's interval yields as a table with eight period rows, from since-establishment
 * through near three years. Each row has three columns, filled from elements 0, 1 and 2 of a
 * parsed Sy2 list. The fund code and strategy label come from the fragment arguments; onCreate
 * starts the request, and onCreateView inflates the layout once and binds the views. Either the
 * request callback or onReceiveData parses a reply and calls setData, which formats each value
 * with getYieldValue and colors it with setYieldTextColor. Failures, empty replies and parse
 * errors fall back to setAllEmpty. A toggle shows or hides four of the rows.
 */
package com.telratro.myfund.myfund.home.privatefund.privateNew;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseFragment;
import com.telratro.myfund.beans.privateplacement.Sy;
import com.telratro.myfund.beans.privateplacement.Sy2;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class SYFragment extends BaseFragment {
    /**
     * Host activity, cast in onCreate, so the fragment must be attached to a
     * PrivateFundNewActivity. Its runOnUiThread is used to get network replies onto the UI thread.
     */
    private PrivateFundNewActivity activity;
    private String fundCode;
    /**
     * Root view kept across onCreateView calls so the layout is inflated only once; initView still
     * rebinds every field on each call.
     */
    private View view;

    private TextView syl_title;
    private TextView tclpg_title;
    private TextView hs300_title;

    private TextView clyl_syl;
    private TextView clyl_tcl;
    private TextView clyl_hs300;

    private TextView clylnh_syl;
    private TextView clylnh_tcl;
    private TextView clylnh_hs300;

    private TextView jnyl_syl;
    private TextView jnyl_tcl;
    private TextView jnyl_hs300;

    private TextView jyy_syl;
    private TextView jyy_tcl;
    private TextView jyy_hs300;

    private TextView jsy_syl;
    private TextView jsy_tcl;
    private TextView jsy_hs300;

    private TextView jly_syl;
    private TextView jly_tcl;
    private TextView jly_hs300;

    private TextView jyn_syl;
    private TextView jyn_tcl;
    private TextView jyn_hs300;

    private TextView jsn_syl;
    private TextView jsn_tcl;
    private TextView jsn_hs300;

    private TextView chakangeduo;

    private LinearLayout clylnh;
    private LinearLayout jnyl;
    private LinearLayout jyy;
    private LinearLayout jsy;
    private LinearLayout jly;
    private LinearLayout jyn;
    private LinearLayout jsn;

    /**
     * State of the 查看更多 toggle: while false, the next click shows the four extra rows; while true,
     * it hides them.
     */
    private boolean flags = false;

    private List<Sy> sies;
    /**
     * Most recently parsed reply. Element 0 feeds the first column of every row, element 1 the
     * second, and element 2 (when present) the third.
     */
    private List<Sy2> sy2s;
    private List<Sy2> sy2s2 = new ArrayList<>();

    /**
     * Strategy label from the arguments; initView uses it to rename the third column header for
     * 固定收益 and 管理期货 funds.
     */
    private String fund_status;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read here, and the request for fundCode starts before onCreateView
        // runs.
        activity = (PrivateFundNewActivity) getActivity();
        Bundle bundle = getArguments();
        fundCode = bundle.getString("fundCode");
        fund_status = bundle.getString("fund_status");
        initData();
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("fundcode", fundCode);
        // After XML unwrapping, this endpoint's reply is parsed straight into a list of Sy2.
        // onReceiveData instead unwraps an outer Sy list first.
        OkHttp3Util.doGet2(Url_8484.GetFundIntervalYield1, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setAllEmpty();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                Log.d("区间收益", json);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String json_result = XMLUtils.xmlReturn(json, getContext());
                            // A non-empty list is rendered. A null or empty list resets every cell
                            // to "--", and so does any exception from parsing or from setData,
                            // such as a one-element list.
                            sy2s = JSON.parseArray(json_result, Sy2.class);
                            if (sy2s != null && sy2s.size() > 0) {
                                setData(sy2s);
                                // The annualized value of element 0 is only logged; it does not
                                // change what is displayed.
                                if (sy2s.get(0).getAnnualized_rate_of_return() == null) {
                                    Log.e("是否含有", "onReceiveData: 55555555");
                                } else {
                                    Log.e("是否含有", "onReceiveData: " + sy2s.get(0).getAnnualized_rate_of_return());
                                }
                            } else {
                                setAllEmpty();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            setAllEmpty();
                        }
                    }
                });
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated once with no parent; later calls return the same view after
        // initView has rebound its children.
        if (null == view) {
            view = View.inflate(activity, R.layout.fragment_sy, null);
        }
        initView(view);
        return view;
    }

    @Override
    protected void onViewClick(View v) {
        if (v.getId() == R.id.chakangeduo) {
            // The four rows switch together: one click shows them and sets the label to 收起, and
            // the next click hides them and restores 查看更多.
            if (!flags) {
                chakangeduo.setText("收起");
                jsy.setVisibility(View.VISIBLE);
                jly.setVisibility(View.VISIBLE);
                jyn.setVisibility(View.VISIBLE);
                jsn.setVisibility(View.VISIBLE);
                flags = true;
            } else {
                if (flags) {
                    chakangeduo.setText("查看更多");
                    jsy.setVisibility(View.GONE);
                    jly.setVisibility(View.GONE);
                    jyn.setVisibility(View.GONE);
                    jsn.setVisibility(View.GONE);
                    flags = false;
                }
            }
        }
    }

    private void initView(View v) {
        syl_title = (TextView) v.findViewById(R.id.syl_title);
        tclpg_title = (TextView) v.findViewById(R.id.tclpg_title);
        hs300_title = (TextView) v.findViewById(R.id.hs300_title);

        clyl_syl = (TextView) v.findViewById(R.id.clyl_syl);
        clyl_tcl = (TextView) v.findViewById(R.id.clyl_tcl);
        clyl_hs300 = (TextView) v.findViewById(R.id.clyl_hs300);

        clylnh_syl = (TextView) v.findViewById(R.id.clylnh_syl);
        clylnh_tcl = (TextView) v.findViewById(R.id.clylnh_tcl);
        clylnh_hs300 = (TextView) v.findViewById(R.id.clylnh_hs300);
        clylnh = (LinearLayout) v.findViewById(R.id.clylnh);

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

        Log.e("当前策略", "initView: " + fund_status);

        // Only the third column's header depends on the strategy; any other status keeps the
        // layout's own header text.
        if (fund_status.equals("固定收益")) {
            hs300_title.setText("中证综合债");
        } else if (fund_status.equals("管理期货")) {
            hs300_title.setText("中证商品期货综合指数");
        }

        chakangeduo.setOnClickListener(this);

        activity.qjsy.setViewPosition(v, 0);
    }

    @Override
    public void onReceiveData(ApiType apiType, String jsonResult) {
        super.onReceiveData(apiType, jsonResult);
        // Null or empty text blanks all cells. Non-empty text is handled only for
        // ApiType.GetFundIntervalYield; other API types leave the table unchanged.
        if (null != jsonResult && !jsonResult.isEmpty()) {
            if (apiType == ApiType.GetFundIntervalYield) {
                try {
                    String json_result = XMLUtils.xmlReturn(jsonResult, getContext());
                    // This reply has two levels: the outer array parses as Sy, and the
                    // returnResult string of element 0 is parsed again as the Sy2 list. An empty
                    // outer array makes get(0) throw, and the catch then blanks the cells.
                    sies = JSON.parseArray(json_result, Sy.class);
                    String json_sy = sies.get(0).getReturnResult();
                    sy2s = JSON.parseArray(json_sy, Sy2.class);
                    if (sy2s != null && sy2s.size() > 0) {
                        setData(sy2s);
                        if (sy2s.get(0).getAnnualized_rate_of_return() == null) {
                            Log.e("是否含有", "onReceiveData: 55555555");
                        } else {
                            Log.e("是否含有", "onReceiveData: " + sy2s.get(0).getAnnualized_rate_of_return());
                        }
                    } else {
                        setAllEmpty();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    setAllEmpty();
                }
            }
        } else {
            setAllEmpty();
        }
    }

    private void setAllEmpty() {
        // Blanks every cell in all eight rows, including rows that may be hidden, then resets
        // their colors so earlier green or red values do not remain.
        clyl_syl.setText("--");
        clyl_tcl.setText("--");
        clyl_hs300.setText("--");

        clylnh_syl.setText("--");
        clylnh_tcl.setText("--");
        clylnh_hs300.setText("--");

        jnyl_syl.setText("--");
        jnyl_tcl.setText("--");
        jnyl_hs300.setText("--");

        jyy_syl.setText("--");
        jyy_tcl.setText("--");
        jyy_hs300.setText("--");

        jsy_syl.setText("--");
        jsy_tcl.setText("--");
        jsy_hs300.setText("--");

        jly_syl.setText("--");
        jly_tcl.setText("--");
        jly_hs300.setText("--");

        jyn_syl.setText("--");
        jyn_tcl.setText("--");
        jyn_hs300.setText("--");

        jsn_syl.setText("--");
        jsn_tcl.setText("--");
        jsn_hs300.setText("--");

        setEmptyTextColor(clyl_syl);
        setEmptyTextColor(clyl_tcl);
        setEmptyTextColor(clyl_hs300);

        setEmptyTextColor(clylnh_syl);
        setEmptyTextColor(clylnh_tcl);
        setEmptyTextColor(clylnh_hs300);

        setEmptyTextColor(jnyl_syl);
        setEmptyTextColor(jnyl_tcl);
        setEmptyTextColor(jnyl_hs300);

        setEmptyTextColor(jyy_syl);
        setEmptyTextColor(jyy_tcl);
        setEmptyTextColor(jyy_hs300);

        setEmptyTextColor(jsy_syl);
        setEmptyTextColor(jsy_tcl);
        setEmptyTextColor(jsy_hs300);

        setEmptyTextColor(jly_syl);
        setEmptyTextColor(jly_tcl);
        setEmptyTextColor(jly_hs300);

        setEmptyTextColor(jyn_syl);
        setEmptyTextColor(jyn_tcl);
        setEmptyTextColor(jyn_hs300);

        setEmptyTextColor(jsn_syl);
        setEmptyTextColor(jsn_tcl);
        setEmptyTextColor(jsn_hs300);
    }

    /**
     * 设置空数据的颜色
     */
    private void setEmptyTextColor(TextView tv) {
        tv.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * 获取收益率赋值（处理null值）
     */
    private String getYieldValue(String value) {
        // Missing values, the literal text "null", and "--" all stay "--". Anything else gets a
        // percent sign, so "5.2" becomes "5.2%" and "-1.3" becomes "-1.3%". No numeric check
        // happens here.
        if (value == null || value.isEmpty() || value.equals("null") || value.equals("--")) {
            return "--";
        }
        return value + "%";
    }

    /**
     * Needs at least two elements: index 0 fills the first column, index 1 the second and
     * index 2 the third, which shows "--" when the list has no third element. A one-element list
     * throws IndexOutOfBoundsException, which callers catch and turn into all "--".
     */
    private void setData(List<Sy2> sy2s) {
        // Each row method reads the same three elements. If one row throws, the later rows are not
        // filled, and the caller's catch then blanks the whole table.
        clyl(sy2s);
        clylnh(sy2s);
        jnyl(sy2s);
        jyy(sy2s);
        jsy(sy2s);
        jly(sy2s);
        jyn(sy2s);
        jsn(sy2s);
    }

    /**
     * The index row (element 2), or an empty row when the reply holds none.
     */
    private Sy2 index(List<Sy2> sy2s) {
        return sy2s.size() > 2 ? sy2s.get(2) : new Sy2();
    }

    private void jsn(List<Sy2> sy2s) {
        jsn_syl.setText(getYieldValue(sy2s.get(0).getYield_of_nearly_three_year()));
        // The second column reads element 1 and the third column reads element 2.
        jsn_tcl.setText(getYieldValue(sy2s.get(1).getYield_of_nearly_three_year()));
        // index() can return a fresh Sy2, so the third column's value goes through getYieldValue
        // and a null there shows as "--".
        jsn_hs300.setText(getYieldValue(index(sy2s).getYield_of_nearly_three_year()));
        setYieldTextColor(jsn_syl);
        setYieldTextColor(jsn_tcl);
        setYieldTextColor(jsn_hs300);
    }

    /**
     * Near-one-year row, one of the four rows switched by the toggle.
     */
    private void jyn(List<Sy2> sy2s) {
        jyn_syl.setText(getYieldValue(sy2s.get(0).getYield_of_nearly_one_year()));
        jyn_tcl.setText(getYieldValue(sy2s.get(1).getYield_of_nearly_one_year()));
        jyn_hs300.setText(getYieldValue(index(sy2s).getYield_of_nearly_one_year()));
        setYieldTextColor(jyn_syl);
        setYieldTextColor(jyn_tcl);
        setYieldTextColor(jyn_hs300);
    }

    /**
     * Near-six-month row. It is filled even while hidden, so expanding it shows current values
     * without another request.
     */
    private void jly(List<Sy2> sy2s) {
        jly_syl.setText(getYieldValue(sy2s.get(0).getYield_of_nearly_six_months()));
        jly_tcl.setText(getYieldValue(sy2s.get(1).getYield_of_nearly_six_months()));
        jly_hs300.setText(getYieldValue(index(sy2s).getYield_of_nearly_six_months()));
        setYieldTextColor(jly_syl);
        setYieldTextColor(jly_tcl);
        setYieldTextColor(jly_hs300);
    }

    /**
     * Near-three-month row; it uses the same column order and coloring as the other rows.
     */
    private void jsy(List<Sy2> sy2s) {
        jsy_syl.setText(getYieldValue(sy2s.get(0).getYield_of_nearly_three_months()));
        jsy_tcl.setText(getYieldValue(sy2s.get(1).getYield_of_nearly_three_months()));
        jsy_hs300.setText(getYieldValue(index(sy2s).getYield_of_nearly_three_months()));
        setYieldTextColor(jsy_syl);
        setYieldTextColor(jsy_tcl);
        setYieldTextColor(jsy_hs300);
    }

    /**
     * Near-one-month row; onViewClick does not change its visibility.
     */
    private void jyy(List<Sy2> sy2s) {
        jyy_syl.setText(getYieldValue(sy2s.get(0).getYield_of_nearly_one_month()));
        jyy_tcl.setText(getYieldValue(sy2s.get(1).getYield_of_nearly_one_month()));
        jyy_hs300.setText(getYieldValue(index(sy2s).getYield_of_nearly_one_month()));
        setYieldTextColor(jyy_syl);
        setYieldTextColor(jyy_tcl);
        setYieldTextColor(jyy_hs300);
    }

    /**
     * This-year row. Colors are applied after setText because setYieldTextColor reads the text
     * back from the view.
     */
    private void jnyl(List<Sy2> sy2s) {
        jnyl_syl.setText(getYieldValue(sy2s.get(0).getYield_of_this_year()));
        jnyl_tcl.setText(getYieldValue(sy2s.get(1).getYield_of_this_year()));
        jnyl_hs300.setText(getYieldValue(index(sy2s).getYield_of_this_year()));
        setYieldTextColor(jnyl_syl);
        setYieldTextColor(jnyl_tcl);
        setYieldTextColor(jnyl_hs300);
    }

    private void clylnh(List<Sy2> sy2s) {
        // Annualized-return row; element 0's value from this getter is also what initData and
        // onReceiveData log.
        clylnh_syl.setText(getYieldValue(sy2s.get(0).getAnnualized_rate_of_return()));
        clylnh_tcl.setText(getYieldValue(sy2s.get(1).getAnnualized_rate_of_return()));
        clylnh_hs300.setText(getYieldValue(index(sy2s).getAnnualized_rate_of_return()));
        setYieldTextColor(clylnh_syl);
        setYieldTextColor(clylnh_tcl);
        setYieldTextColor(clylnh_hs300);
    }

    private void clyl(List<Sy2> sy2s) {
        // Since-establishment row, the first row that setData fills.
        clyl_syl.setText(getYieldValue(sy2s.get(0).getYield_of_since_establish_date()));
        clyl_tcl.setText(getYieldValue(sy2s.get(1).getYield_of_since_establish_date()));
        clyl_hs300.setText(getYieldValue(index(sy2s).getYield_of_since_establish_date()));
        setYieldTextColor(clyl_syl);
        setYieldTextColor(clyl_tcl);
        setYieldTextColor(clyl_hs300);
    }

    /**
     * 设置收益率文字颜色
     */
    private void setYieldTextColor(TextView tv) {
        // Reads the text back from the view, so this must be called after setText.
        String value = tv.getText().toString();
        // 空数据显示黑色
        if (value.equals("--")) {
            tv.setTextColor(Color.parseColor("#333333"));
            return;
        }
        try {
            // The percent sign is removed before parsing. "-1.5%" parses to -1.5 and gets #04A000,
            // "2.3%" gets #ED0000, and "0.00%" parses to 0 and keeps #333333.
            double yield = Double.parseDouble(value.replace("%", ""));
            if (yield == 0) {
                tv.setTextColor(Color.parseColor("#333333"));
            } else if (value.startsWith("-")) {
                tv.setTextColor(Color.parseColor("#04A000"));
            } else {
                tv.setTextColor(Color.parseColor("#ED0000"));
            }
        } catch (Exception e) {
            // Text that still fails to parse, such as "abc%", is colored like empty data.
            tv.setTextColor(Color.parseColor("#333333"));
        }
    }
}
