/*
 * Shows one private-fund manager's profile: a strategy pie chart, plus lists of the manager's
 * running and stopped funds. A manager code from the intent drives three requests: the profile,
 * the running funds (flag "1") and the stopped funds (flag "0"). The profile and running-fund
 * replies arrive in this activity's onReceiveData and are told apart by ApiType. The stopped-fund
 * reply goes to its own listener, so the two GET_SimuMangerHoldNewTest replies never share a
 * handler. Each reply is unwrapped by XMLUtils, parsed with fastjson and normalised through
 * getValue before it reaches the views and the two list adapters.
 */
package com.telratro.myfund.myfund.simu;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.telratro.myfund.OnDataReceivedListener;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.privateplacement.SiMuManagerBean;
import com.telratro.myfund.beans.privateplacement.SimuManagerProductBean;
import com.telratro.myfund.myfund.ui_new.YanseActivity;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.ListViewForScrollView;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 私募基金经理类
 */

public class SiMuFundManagerActivity extends BaseActivity {
    /**
     * Read from the "managerCode" intent extra and sent as "managercode" in all three requests; it
     * stays null when the extra is absent, and then no request is made.
     */
    private String managerCode;

    private TextView
            managerName,
            workYear,
            education,
            background,
            countFund;

    private TextView
            managerIntroduction;

    private LinearLayout
            moreIntroduction;

    private ImageView
            imageMoreIntroduction;

    private TextView
            textMoreIntroduction;

    /**
     * False means the introduction is collapsed to four lines; each click on more_introduction
     * flips it.
     */
    private boolean isExpandDes = false;

    private PieChart chartv;

    private TextView income, incomeYear;

    private TextView countFundRun;
    private ListViewForScrollView lvFundRun;

    private TextView countFundStop;
    private ListViewForScrollView lvFundStop;

    private LinearLayout titleFundStop;

    private LinearLayout runFundContainer;

    private TextView emptyStopView;

    private TextView emptyRunView;

    /**
     * Running funds from the flag "1" reply. The list is rebuilt on every such reply and read by
     * Adapter1 whenever it binds a row.
     */
    private List<SimuManagerProductBean> simuManager;
    /**
     * Stopped funds from the flag "0" reply. The list is rebuilt on every such reply and read by
     * Adapter2.
     */
    private List<SimuManagerProductBean> managerProducts;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_si_mu_fund_manager);
        // Without a non-null managerCode extra, only the layout is set: no dialog is shown and no
        // request is sent.
        if (getIntent() != null && getIntent().getStringExtra("managerCode") != null) {
            managerCode = getIntent().getStringExtra("managerCode");

            // Only the SimuMangerInfoTest branch of onReceiveData dismisses this dialog; neither
            // fund-list reply touches it.
            showProgressDialog();

            RequestParams params = new RequestParams(this);
            params.put("managercode", managerCode);
            // Passing this routes the profile reply to onReceiveData.
            execApi(ApiType.SimuMangerInfoTest, params, this);

            RequestParams params2 = new RequestParams(this);
            params2.put("managercode", managerCode);
            params2.put("flag", "1");
            // This reply also reaches onReceiveData, whose GET_SimuMangerHoldNewTest branch treats
            // it as the running-fund list.
            execApi(ApiType.GET_SimuMangerHoldNewTest, params2, this);

            loadStoppedFunds();
        }
    }

    // 单独加载已清盘基金的方法
    private void loadStoppedFunds() {
        // A separate anonymous listener is used because the ApiType matches the running-fund
        // request; sending this reply through onReceiveData would overwrite the running list with
        // stopped funds.
        RequestParams params2 = new RequestParams(this);
        params2.put("managercode", managerCode);
        params2.put("flag", "0");
        execApi(ApiType.GET_SimuMangerHoldNewTest, params2, new OnDataReceivedListener() {
            @Override
            public void onReceiveData(ApiType type, String result) {
                // A null reply leaves the stopped-fund count, list and visibility unchanged.
                if (result == null) return;

                try {
                    // A null or malformed body makes the calls below throw, and the catch at the
                    // end leaves the views as they were.
                    JSONObject jsonStr = JSONObject.parseObject(XMLUtils.xmlReturn(result, SiMuFundManagerActivity.this));
                    String count = getValue(jsonStr.getString("Count"));
                    // For example, Count "3" shows "3只", while a missing Count shows "--" with no
                    // suffix.
                    countFundStop.setText(count.equals("--") ? "--" : count + "只");

                    JSONArray array = jsonStr.getJSONArray("FundList");
                    // A fresh list replaces the previous one, so a repeated reply never appends
                    // duplicates.
                    managerProducts = new ArrayList<>();

                    if (array != null && array.size() > 0) {
                        for (int i = 0; i < array.size(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            SimuManagerProductBean simuManagerProductBean = new SimuManagerProductBean();
                            simuManagerProductBean.setFund_code(getValue(object.getString("Fund_code")));
                            simuManagerProductBean.setShort_name(getValue(object.getString("Short_name")));
                            simuManagerProductBean.setYield_of_since_establish_date(getValue(object.getString("Yield_of_since_establish_date")));
                            simuManagerProductBean.setAnnual_yield_of_since_establish_date(getValue(object.getString("Annual_yield_of_since_establish_date")));
                            managerProducts.add(simuManagerProductBean);
                        }
                    }

                    // An absent FundList and an empty one both end up here, because managerProducts
                    // was just created as an empty list.
                    if (managerProducts == null || managerProducts.isEmpty()) {
                        titleFundStop.setVisibility(View.GONE);
                        emptyStopView.setVisibility(View.VISIBLE);
                    } else {
                        titleFundStop.setVisibility(View.VISIBLE);
                        emptyStopView.setVisibility(View.GONE);
                        // A new adapter is set on each non-empty reply; it reads managerProducts
                        // at bind time, not a copy.
                        lvFundStop.setAdapter(new Adapter2());
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initViews() {
        setTitle("基金经理");
        managerName = findViewById(R.id.manager_name);
        workYear = findViewById(R.id.work_year);
        education = findViewById(R.id.education);
        background = findViewById(R.id.background);
        countFund = findViewById(R.id.count_fund);
        managerIntroduction = findViewById(R.id.manager_introduction);
        moreIntroduction = findViewById(R.id.more_introduction);
        chartv = findViewById(R.id.chartv);
        income = findViewById(R.id.income);
        incomeYear = findViewById(R.id.income_year);
        countFundRun = findViewById(R.id.count_fund_run);
        lvFundRun = findViewById(R.id.lv_fund_run);
        countFundStop = findViewById(R.id.count_fund_stop);
        emptyStopView = findViewById(R.id.zw_qp);
        emptyRunView = findViewById(R.id.zw_qs);
        lvFundStop = findViewById(R.id.lv_fund_stop);
        titleFundStop = findViewById(R.id.title_fund_stop);
        runFundContainer = findViewById(R.id.yqs);
        imageMoreIntroduction = findViewById(R.id.image_more_introduction);
        textMoreIntroduction = findViewById(R.id.text_more_introduction);

        // Routes clicks on the expand row to onViewClick.
        findViewAddListener(R.id.more_introduction);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.more_introduction:
                // Collapsed to expanded removes the line limit and shows "收起"; expanded to
                // collapsed restores four lines and "更多".
                if (isExpandDes) {
                    imageMoreIntroduction.setImageResource(R.drawable.zhankai);
                    textMoreIntroduction.setText("更多");
                    managerIntroduction.setMaxLines(4);
                } else {
                    imageMoreIntroduction.setImageResource(R.drawable.shouqi);
                    textMoreIntroduction.setText("收起");
                    managerIntroduction.setMaxLines(Integer.MAX_VALUE);
                }
                isExpandDes = !isExpandDes;
                break;
        }
    }

    /**
     * Returns the trimmed text, or "--" for null, blank, the literal "null" or a string of two
     * double quotes. For example, " 12.5 " gives "12.5". The quote and "null" checks compare the
     * untrimmed value, so " null " passes as "null".
     */
    private String getValue(String v) {
        if (v != null && !v.trim().isEmpty() && !v.equals("null") && !v.equals("\"\"")) {
            return v.trim();
        } else {
            return "--";
        }
    }

    @Override
    public void onReceiveData(ApiType type, String result) {
        // Both request types that pass this activity as listener are told apart here by ApiType.
        if (type == ApiType.SimuMangerInfoTest) {
            try {
                if (result == null) {
                    disMissDialog();
                    return;
                }

                String jsonStr = XMLUtils.xmlReturn(result, this);
                // If the bean is null, the dialog is dismissed and no view is updated.
                SiMuManagerBean simuManagerBean = JSONObject.parseObject(jsonStr, SiMuManagerBean.class);
                if (simuManagerBean == null) {
                    disMissDialog();
                    return;
                }

                managerName.setText(getValue(simuManagerBean.getManager_name()));

                String fundCount = getValue(simuManagerBean.getCounter_present());
                countFund.setText(fundCount.equals("--") ? "--" : fundCount + "只");

                income.setText(getValue(simuManagerBean.getManger_yield_establish()));
                incomeYear.setText(getValue(simuManagerBean.getManger_yield_YTD()));

                education.setText(getValue(simuManagerBean.getEducation()));
                // A missing work year still shows the frame, as "从业--年".
                workYear.setText("从业" + getValue(simuManagerBean.getWork_year()) + "年");

                String bg = getValue(simuManagerBean.getRecord_background());
                // The background field is hidden when missing; otherwise "系" is appended, for
                // example a value X shows as "X系".
                background.setVisibility(bg.equals("--") ? View.GONE : View.VISIBLE);
                background.setText(bg.equals("--") ? "" : bg + "系");

                managerIntroduction.setText("经理简介：" + getValue(simuManagerBean.getResume()));

                // The argument order must match the names array in dealPieData, because slices are
                // labelled by index.
                dealPieData(
                        getValue(simuManagerBean.getCounter_arbitrage()),
                        getValue(simuManagerBean.getCounter_bond()),
                        getValue(simuManagerBean.getCounter_cta()),
                        getValue(simuManagerBean.getCounter_multi()),
                        getValue(simuManagerBean.getCounter_neutrality()),
                        getValue(simuManagerBean.getCounter_stock_shorting()),
                        getValue(simuManagerBean.getCounter_stock_unilateral())
                );

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached after success or after a caught exception; the two early returns above
            // dismiss the dialog themselves.
            disMissDialog();
        } else if (type == ApiType.GET_SimuMangerHoldNewTest) {
            if (result == null) {
                return;
            }

            try {
                // Only flag "1" replies arrive here, because loadStoppedFunds uses its own
                // listener.
                JSONObject jsonStr = JSONObject.parseObject(XMLUtils.xmlReturn(result, this));
                String count = getValue(jsonStr.getString("Count"));
                countFundRun.setText(count.equals("--") ? "--" : count + "只");

                JSONArray array = jsonStr.getJSONArray("FundList");
                simuManager = new ArrayList<>();

                if (array != null && array.size() > 0) {
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        SimuManagerProductBean simuManagerProductBean = new SimuManagerProductBean();
                        simuManagerProductBean.setFund_code(getValue(object.getString("Fund_code")));
                        simuManagerProductBean.setShort_name(getValue(object.getString("Short_name")));
                        simuManagerProductBean.setYield_of_since_establish_date(getValue(object.getString("Yield_of_since_establish_date")));
                        simuManagerProductBean.setAnnual_yield_of_since_establish_date(getValue(object.getString("Annual_yield_of_since_establish_date")));
                        simuManager.add(simuManagerProductBean);
                    }
                }

                if (simuManager == null || simuManager.isEmpty()) {
                    runFundContainer.setVisibility(View.GONE);
                    emptyRunView.setVisibility(View.VISIBLE);
                } else {
                    runFundContainer.setVisibility(View.VISIBLE);
                    emptyRunView.setVisibility(View.GONE);
                    lvFundRun.setAdapter(new Adapter1());
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    private void dealPieData(String counter_arbitrage, String counter_bond, String counter_cta,
                             String counter_multi, String counter_neutrality,
                             String counter_stock_shorting, String counter_stock_unilateral) {
        ArrayList<PieEntry> pieEntries = new ArrayList<PieEntry>();

        // Each "--" or non-integer count becomes 0 through getInt.
        int[] counts = {
                getInt(counter_arbitrage),
                getInt(counter_bond),
                getInt(counter_cta),
                getInt(counter_multi),
                getInt(counter_neutrality),
                getInt(counter_stock_shorting),
                getInt(counter_stock_unilateral)
        };

        int total = 0;
        for (int i = 0; i < counts.length; i++) {
            total += counts[i];
        }

        // A sum of zero or below hides the chart, and no entries are built.
        if (total <= 0) {
            chartv.setVisibility(View.GONE);
            return;
        }

        // Index-aligned with counts, and so with dealPieData's parameter order.
        String[] names = {
                "套利策略",
                "债券策略",
                "管理期货",
                "管理多策略",
                "市场中性",
                "股票多空",
                "股票单边"
        };

        // Always two decimals with at least one integer digit, for example 0.25 × 100 gives
        // "25.00".
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        for (int i = 0; i < counts.length; i++) {
            // Zero or negative counts get no slice, so only the strategies in use appear.
            if (counts[i] > 0) {
                // Counts 2 and 6 give a total of 8, so the slices are 0.25 and 0.75, labelled
                // "套利策略：25.00%" and the like.
                float percent = counts[i] / (float) total;
                pieEntries.add(new PieEntry(percent, names[i] + "：" + decimalFormat.format(percent * 100) + "%"));
            }
        }

        chartv.setVisibility(View.VISIBLE);
        initPieChart(pieEntries);
    }

    /**
     * Any parse failure returns 0: a null input (its equals throws), "4.0", or text beyond the int
     * range.
     */
    private int getInt(String s) {
        int temp = 0;
        try {
            temp = s.equals("--") ? 0 : Integer.parseInt(s);
        } catch (Exception e) {
        }

        return temp;
    }

    private void initPieChart(ArrayList<PieEntry> pieEntries) {
        // Clears the earlier data so that a repeated profile reply rebuilds the chart instead of
        // stacking onto it.
        chartv.clear();
        chartv.setRotationEnabled(true);
        chartv.animateXY(1000, 1000);
        chartv.setHoleColor(Color.WHITE);
        chartv.setHoleRadius(50f);

        Description description = new Description();
        description.setText("");
        chartv.setDescription(description);
        chartv.setDrawHoleEnabled(true);
        // Slice text and values are turned off, so the percentage labels appear only in the legend
        // to the right.
        chartv.setDrawSliceText(false);
        chartv.setRotationAngle(-90);
        chartv.setDrawCenterText(false);
        chartv.setNoDataText("");
        chartv.setNoDataTextColor(Color.TRANSPARENT);

        Legend l = chartv.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        l.setTextSize(14);
        l.setXEntrySpace(2f);

        chartv.setTouchEnabled(false);
        PieDataSet dataSet = new PieDataSet(pieEntries, "");
        // Colours are applied to the entries in order and repeat when there are more entries than
        // colours.
        dataSet.setColors(YanseActivity.VORDIPLOM_COLORS);

        PieData pieData = new PieData(dataSet);
        pieData.setDrawValues(false);

        chartv.setData(pieData);
        chartv.invalidate();
    }

    /**
     * Renders simuManager (running funds) in item_rank_fund2 rows: name, yield since establishment
     * and annualised yield.
     */
    class Adapter1 extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 while the list is null, so the adapter is safe to attach before any data
            // arrives.
            return simuManager == null ? 0 : simuManager.size();
        }

        @Override
        public Object getItem(int position) {
            return simuManager.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A row is inflated only when no recycled view exists; its holder is stored as the tag
            // and reused on later binds.
            if (convertView == null) {
                convertView = View.inflate(SiMuFundManagerActivity.this, R.layout.item_rank_fund2, null);
                holder = new ViewHolder();
                holder.itemView = convertView.findViewById(R.id.itemView);
                holder.textView1 = convertView.findViewById(R.id.textView1);
                holder.textView2 = convertView.findViewById(R.id.textView2);
                holder.textView3 = convertView.findViewById(R.id.textView3);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The fields were already normalised at parse time, so getValue mostly passes them
            // through; "--" stays "--".
            SimuManagerProductBean simuManagerProductBean = simuManager.get(position);
            holder.textView1.setText(getValue(simuManagerProductBean.getShort_name()));

            String t2 = getValue(simuManagerProductBean.getYield_of_since_establish_date());
            holder.textView2.setText(t2);

            String t3 = getValue(simuManagerProductBean.getAnnual_yield_of_since_establish_date());
            holder.textView3.setText(t3);

            // Colour is set from the same strings that are shown, so a "--" cell is always black.
            setTextColor(holder.textView2, t2);
            setTextColor(holder.textView3, t3);

            return convertView;
        }

        class ViewHolder {
            LinearLayout itemView;
            TextView textView1, textView2, textView3;
        }
    }

    /**
     * Same row layout and binding as Adapter1, but backed by managerProducts (stopped funds).
     */
    class Adapter2 extends BaseAdapter {

        @Override
        public int getCount() {
            return managerProducts == null ? 0 : managerProducts.size();
        }

        @Override
        public Object getItem(int position) {
            return managerProducts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                convertView = View.inflate(SiMuFundManagerActivity.this, R.layout.item_rank_fund2, null);
                holder = new ViewHolder();
                holder.itemView = convertView.findViewById(R.id.itemView);
                holder.textView1 = convertView.findViewById(R.id.textView1);
                holder.textView2 = convertView.findViewById(R.id.textView2);
                holder.textView3 = convertView.findViewById(R.id.textView3);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            SimuManagerProductBean simuManagerProductBean = managerProducts.get(position);
            holder.textView1.setText(getValue(simuManagerProductBean.getShort_name()));

            String t2 = getValue(simuManagerProductBean.getYield_of_since_establish_date());
            holder.textView2.setText(t2);

            String t3 = getValue(simuManagerProductBean.getAnnual_yield_of_since_establish_date());
            holder.textView3.setText(t3);

            setTextColor(holder.textView2, t2);
            setTextColor(holder.textView3, t3);

            return convertView;
        }

        class ViewHolder {
            LinearLayout itemView;
            TextView textView1, textView2, textView3;
        }
    }

    /**
     * "--" and unparseable text are black; a negative value is green rgb(1,153,1), zero is black
     * and a positive value is red. For example, "-3.2" is green and "5.1%" fails to parse and is
     * black.
     */
    private void setTextColor(TextView textView, String value) {
        if (value.equals("--")) {
            textView.setTextColor(Color.BLACK);
        } else {
            try {
                double v = Double.parseDouble(value);
                if (v < 0) {
                    textView.setTextColor(Color.rgb(1, 153, 1));
                } else if (v == 0) {
                    textView.setTextColor(Color.BLACK);
                } else {
                    textView.setTextColor(Color.RED);
                }
            } catch (Exception exception) {
                textView.setTextColor(Color.BLACK);
            }
        }
    }
}
