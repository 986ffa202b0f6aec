/*
 * Shows one private fund company's profile screen: given a company code from the launching intent,
 * it fires three requests, one for the company details and two for its fund lists, and fills the
 * views as each answer comes back, in no fixed order. Company details and the running-fund list
 * arrive through onReceiveData, told apart by ApiType, while the liquidated-fund list uses its own
 * listener in loadStopFunds. Each raw field passes through getValue, so blanks become "--", and
 * the capital, date, pie chart and colour code then test for that marker. The two lists keep their
 * rows in fields that Adapter1 and Adapter2 read each time a row is drawn.
 */
package com.telratro.myfund.myfund.simu;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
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
import com.telratro.myfund.beans.privateplacement.SimuCompanyBean;
import com.telratro.myfund.beans.privateplacement.SimuManagerProductBean;
import com.telratro.myfund.myfund.home.privatefund.privateNew.PrivateFundNewActivity;
import com.telratro.myfund.myfund.ui_new.YanseActivity;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.ListViewForScrollView;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 私募基金公司
 */
public class SiMuFundCompanyActivity extends BaseActivity {
    @BindView(R.id.smgs)
    LinearLayout rootLayout;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.count_manage)
    TextView countManage;
    @BindView(R.id.income)
    TextView income;
    @BindView(R.id.income_year)
    TextView incomeYear;
    @BindView(R.id.introduction)
    TextView introduction;
    @BindView(R.id.text_more_introduction)
    TextView textMoreIntroduction;
    @BindView(R.id.image_more_introduction)
    ImageView imageMoreIntroduction;
    @BindView(R.id.more_introduction)
    LinearLayout moreIntroduction;
    @BindView(R.id.chartv)
    PieChart chartv;
    @BindView(R.id.count_fund_run)
    TextView countFundRun;
    @BindView(R.id.lv_fund_run)
    ListViewForScrollView lvFundRun;
    @BindView(R.id.count_fund_stop)
    TextView countFundStop;
    @BindView(R.id.lv_fund_stop)
    ListViewForScrollView lvFundStop;
    @BindView(R.id.set_data)
    TextView setData;
    @BindView(R.id.set_capital)
    TextView setCapital;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.file_num)
    TextView fileNum;
    @BindView(R.id.boss)
    TextView boss;
    @BindView(R.id.zw_qs)
    TextView zw_qs;
    @BindView(R.id.zw_qp)
    TextView zw_qp;
    @BindView(R.id.titleFundStop)
    LinearLayout titleFundStop;
    @BindView(R.id.yqs)
    LinearLayout yqs;
    /**
     * Read from the "companyCode" intent extra; every request sends it as "companycode", and
     * nothing is requested when it is null or empty.
     */
    private String companyCode;
    /**
     * Rows of the running-fund list, rebuilt on each flag "1" answer; Adapter1 and the item click
     * handler both index into it by position.
     */
    private List<SimuManagerProductBean> simuCompany;
    /**
     * Rows of the liquidated-fund list, rebuilt on each flag "2" answer and read by Adapter2.
     */
    private List<SimuManagerProductBean> companyProducts;
    /**
     * Whether the introduction now shows all its lines; it starts false to match the four-line cap
     * that the measuring step leaves in place.
     */
    private boolean isExpandDes = false;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_si_mu_fund_company);
        // Binding must follow setContentView, because the views are looked up in the window
        // content that this layout has just filled.
        ButterKnife.bind(this);

        if (getIntent() != null) {
            companyCode = getIntent().getStringExtra("companyCode");
            if (!TextUtils.isEmpty(companyCode)) {
                // The dialog is dismissed only in onReceiveData, when the company info answer
                // arrives or when a null answer reaches it, so the flag "2" list request never
                // closes it.
                showProgressDialog();
                RequestParams requestParams = new RequestParams(this);
                requestParams.put("companycode", companyCode);
                // Passing this as the listener routes the answer to onReceiveData below.
                execApi(ApiType.SimuCompanyInfoTest, requestParams, this);

                RequestParams params1 = new RequestParams(this);
                params1.put("companycode", companyCode);
                params1.put("flag", "1");
                // The same API with flag "1" also answers through onReceiveData, where its branch
                // fills lvFundRun.
                execApi(ApiType.SimuCompanyHoldNewTest, params1, this);
                loadStopFunds(); // 加载已清盘基金列表
            }
        }
    }

    /**
     * 加载已清盘基金列表函数
     */
    private void loadStopFunds() {
        // Has its own listener because it calls the same ApiType as the flag "1" request, so
        // onReceiveData could not tell the two answers apart by type.
        RequestParams params2 = new RequestParams(this);
        params2.put("companycode", companyCode);
        params2.put("flag", "2");
        execApi(ApiType.SimuCompanyHoldNewTest, params2, new OnDataReceivedListener() {
            @Override
            public void onReceiveData(ApiType type, String data) {
                // A null answer is dropped without touching the progress dialog.
                if (null == data)
                    return;
                
                try {
                    JSONObject jsonObject = JSONObject.parseObject(XMLUtils.xmlReturn(data, SiMuFundCompanyActivity.this));
                    String count = getValue(jsonObject.getString("Count"));
                    // A count of "7" shows as "7只"; a missing count stays "--" with no suffix.
                    countFundStop.setText(count.equals("--") ? "--" : (count + "只"));

                    JSONArray jsonArray = jsonObject.getJSONArray("FundList");
                    // A fresh list on each answer, so a repeated answer replaces the rows instead
                    // of adding to them.
                    companyProducts = new ArrayList<>();
                    if (jsonArray != null && jsonArray.size() > 0) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject jSon = jsonArray.getJSONObject(i);
                            SimuManagerProductBean product = new SimuManagerProductBean();
                            product.setFund_code(getValue(jSon.getString("Fund_code")));
                            product.setShort_name(getValue(jSon.getString("Short_name")));
                            product.setYield_of_since_establish_date(getValue(jSon.getString("Yield_of_since_establish_date")));
                            product.setAnnual_yield_of_since_establish_date(getValue(jSon.getString("Annual_yield_of_since_establish_date")));
                            companyProducts.add(product);
                        }
                    }
                    // The header and list show only when at least one row was parsed; otherwise
                    // the empty-state text takes their place.
                    if (companyProducts != null && !companyProducts.isEmpty()) {
                        titleFundStop.setVisibility(View.VISIBLE);
                        zw_qp.setVisibility(View.GONE);
                        // The adapter keeps no copy; it reads companyProducts directly whenever
                        // the list asks for rows.
                        lvFundStop.setAdapter(new Adapter2());
                    } else {
                        titleFundStop.setVisibility(View.GONE);
                        zw_qp.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initViews() {
        setTitle("基金公司");
        // Registers the expand toggle so its taps reach onViewClick.
        findViewAddListener(R.id.more_introduction);
        // Both lists sit inside the scrolling page and are kept from taking focus.
        lvFundRun.setFocusable(false);
        lvFundStop.setFocusable(false);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.more_introduction: // 切换显示投资简介
                // Collapsing restores the four-line cap used after the first measurement;
                // expanding lifts it with Integer.MAX_VALUE.
                if (isExpandDes) {
                    imageMoreIntroduction.setImageResource(R.drawable.zhankai);
                    textMoreIntroduction.setText("更多");
                    introduction.setMaxLines(4);
                } else {
                    imageMoreIntroduction.setImageResource(R.drawable.shouqi);
                    textMoreIntroduction.setText("收起");
                    introduction.setMaxLines(Integer.MAX_VALUE);
                }
                // Flipped after the views change, so the flag always names the state now on
                // screen.
                isExpandDes = !isExpandDes;
                break;
            default:
                break;
        }
    }

    /**
     * Normalises a server field: null, blank text, the literal text "null" and a pair of quote
     * marks all become "--", and anything else is trimmed, so " 12.5 " gives "12.5". Later code
     * compares against "--", so every caller depends on this exact marker.
     */
    private String getValue(String value) {
        return (null != value && !value.trim().isEmpty() && !value.equals("null") && !value.equals("\"\"")) ? value.trim() : "--";
    }

    @Override
    public void onReceiveData(ApiType type, String data) {
        // Any null answer ends the wait dialog, whichever request it belongs to.
        if (null == data) {
            disMissDialog();
            return;
        }
        if (type == ApiType.SimuCompanyInfoTest) {
            try {
                // The company answer is parsed as a JSON array, and only its first element is
                // used.
                List<SimuCompanyBean> companyBeans = JSON.parseArray(XMLUtils.xmlReturn(data, this), SimuCompanyBean.class);
                if (companyBeans != null && !companyBeans.isEmpty()) {
                    final SimuCompanyBean simuCompanyBean = companyBeans.get(0);

                    String orgShortName = getValue(simuCompanyBean.getOrg_short_name());
                    String orgName = getValue(simuCompanyBean.getOrg_name());
                    // Prefers the short name and falls back to the full name, which may itself be
                    // "--".
                    name.setText(orgShortName.equals("--") ? orgName : orgShortName);

                    // The "人" suffix is added even when the value is "--".
                    countManage.setText(getValue(simuCompanyBean.getCounter_dur()) + "人");

                    // Yields are shown as the normalised strings, with no unit added.
                    income.setText(getValue(simuCompanyBean.getYield_of_since_establish_date1()));
                    incomeYear.setText(getValue(simuCompanyBean.getOrg_accumulate_Yield1()));
                    fileNum.setText(getValue(simuCompanyBean.getOrg_record_code()));
                    location.setText(getValue(simuCompanyBean.getCity()));
                    boss.setText(getValue(simuCompanyBean.getCore_person_name()));
                    
                    // 注册资本
                    String capital = getValue(simuCompanyBean.getRegister_capital());
                    // Worked example: 250000000 is at least 100000000 and shows "2.5亿元"; 5000000
                    // shows "500万元"; "#.##" drops trailing zeros, so 300000000 shows "3亿元". Text
                    // that Double.parseDouble rejects shows "--", and a value of zero or below
                    // matches neither branch and leaves the text as it was.
                    if (!capital.equals("--")) {
                        try {
                            double money = Double.parseDouble(capital);
                            DecimalFormat decimalFormat = new DecimalFormat("#.##");
                            if (money >= 100000000) {
                                setCapital.setText(decimalFormat.format(money / 100000000) + "亿元");
                            } else if (money > 0) {
                                setCapital.setText(decimalFormat.format(money / 10000) + "万元");
                            }
                        } catch (Exception e) {
                            setCapital.setText("--");
                        }
                    } else {
                        setCapital.setText("--");
                    }
                    
                    // 成立日期
                    String data_s = getValue(simuCompanyBean.getEstablish_date());
                    if (!data_s.equals("--")) {
                        // Keeps only the part before the first space and turns slashes into
                        // dashes, so a value such as "Y/M/D hh:mm:ss" becomes "Y-M-D".
                        data_s = data_s.split(" ")[0];
                        data_s = data_s.replace("/", "-");
                        setData.setText(data_s);
                    } else {
                        setData.setText("--");
                    }

                    // 介绍
                    String resume = getValue(simuCompanyBean.getResume());
                    introduction.setText(resume.equals("--") ? "暂无公司简介" : resume);
                    // Posted so that it runs after layout, when the view has its width; measuring
                    // here synchronously would use the old layout.
                    introduction.post(new Runnable() {
                        @Override
                        public void run() {
                            // Measures at the laid-out width with no height limit, once uncapped
                            // and once capped at four lines; the two heights differ only when the
                            // text wraps past four lines. The second measure leaves maxLines at 4,
                            // which matches isExpandDes being false.
                            int widthSpec = View.MeasureSpec.makeMeasureSpec(introduction.getWidth(), View.MeasureSpec.EXACTLY);
                            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                            introduction.setMaxLines(Integer.MAX_VALUE); // 得到所有行的总高度
                            introduction.measure(widthSpec, heightSpec);
                            int totalHeight = introduction.getMeasuredHeight();

                            introduction.setMaxLines(4); // 得到4行时的高度
                            introduction.measure(widthSpec, heightSpec);
                            int shortestHeight = introduction.getMeasuredHeight();

                            // 内容超过4行时才显示展开按钮
                            moreIntroduction.setVisibility(totalHeight > shortestHeight ? View.VISIBLE : View.GONE);
                        }
                    });

                    // 父策略投资构成
                    dealPieData(getValue(simuCompanyBean.getCounter_arbitrage()),
                            getValue(simuCompanyBean.getCounter_bond()),
                            getValue(simuCompanyBean.getCounter_cta()),
                            getValue(simuCompanyBean.getCounter_multi()),
                            getValue(simuCompanyBean.getCounter_neutrality()),
                            getValue(simuCompanyBean.getCounter_stock_shorting()),
                            getValue(simuCompanyBean.getCounter_stock_unilateral()));
                } else {
                    disMissDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block dismisses the dialog on every path through this branch,
                // including a parse failure.
                disMissDialog();
            }
        } else if (type == ApiType.SimuCompanyHoldNewTest) { // 在营基金
            try {
                // Only the flag "1" request reports here, because the flag "2" request has its own
                // listener.
                JSONObject jsonObject = JSONObject.parseObject(XMLUtils.xmlReturn(data, this));
                
                // 数目
                String count = getValue(jsonObject.getString("Count"));
                countFundRun.setText(count.equals("--") ? "--" : (count + "只"));

                // A missing "FundList" gives null, which leaves the list empty and shows the
                // empty-state text below.
                JSONArray jsonArray = jsonObject.getJSONArray("FundList");
                // Replaced, not cleared, on each answer; Adapter1 and the click handler read
                // whatever this field holds when they run.
                simuCompany = new ArrayList<>();
                if (jsonArray != null && jsonArray.size() > 0) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject jSon = jsonArray.getJSONObject(i);

                        SimuManagerProductBean simuCompanyBean = new SimuManagerProductBean();
                        simuCompanyBean.setFund_code(getValue(jSon.getString("Fund_code")));
                        simuCompanyBean.setShort_name(getValue(jSon.getString("Short_name")));
                        simuCompanyBean.setYield_of_since_establish_date(getValue(jSon.getString("Yield_of_since_establish_date")));
                        simuCompanyBean.setAnnual_yield_of_since_establish_date(getValue(jSon.getString("Annual_yield_of_since_establish_date")));
                        simuCompany.add(simuCompanyBean);
                    }
                }

                if (simuCompany != null && !simuCompany.isEmpty()) {
                    yqs.setVisibility(View.VISIBLE);
                    zw_qs.setVisibility(View.GONE);
                    lvFundRun.setAdapter(new Adapter1());
                    // Only the running-fund list opens a fund's detail screen; the tapped position
                    // indexes simuCompany, whose order matches the adapter's rows.
                    lvFundRun.setOnItemClickListener((parent, view, position, id) -> {
                        Intent intent = new Intent(SiMuFundCompanyActivity.this, PrivateFundNewActivity.class);
                        intent.putExtra("fundCode", simuCompany.get(position).getFund_code());
                        intent.putExtra("fundName", simuCompany.get(position).getShort_name());
                        startActivity(intent);
                    });
                } else {
                    yqs.setVisibility(View.GONE);
                    zw_qs.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Backs lvFundRun by reading simuCompany directly; getCount returns 0 while the field is null.
     */
    class Adapter1 extends BaseAdapter {
        @Override
        public int getCount() {
            return simuCompany == null ? 0 : simuCompany.size();
        }

        /**
         * 获取当前位置的item数据
         */
        @Override
        public Object getItem(int i) {
            return simuCompany.get(i);
        }


        @Override
        public long getItemId(int i) {
            // The row position doubles as its id, since the rows carry no other key.
            return i;
        }

        /**
         * 描述：滑动时，总会调用这个方法，嵌套数据
         */
        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Inflates the row and looks up its text views only for a new row; a recycled row
            // reuses the holder stored in its tag.
            if (convertView == null) {
                convertView = View.inflate(SiMuFundCompanyActivity.this, R.layout.item_rank_fund2, null);
                viewHolder = new ViewHolder();
                viewHolder.itemView = (LinearLayout) convertView.findViewById(R.id.itemView);
                viewHolder.textView1 = (TextView) convertView.findViewById(R.id.textView1);
                viewHolder.textView2 = (TextView) convertView.findViewById(R.id.textView2);
                viewHolder.textView3 = (TextView) convertView.findViewById(R.id.textView3);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Values were already normalised when parsed, so getValue here returns them unchanged.
            SimuManagerProductBean simuCompanyBean = simuCompany.get(i);
            viewHolder.textView1.setText(getValue(simuCompanyBean.getShort_name()));
            
            String value = getValue(simuCompanyBean.getYield_of_since_establish_date());
            viewHolder.textView2.setText(value);
            
            String value2 = getValue(simuCompanyBean.getAnnual_yield_of_since_establish_date());
            viewHolder.textView3.setText(value2);
            
            // Colour follows the sign of each yield; see setTextColor.
            setTextColor(viewHolder.textView2, value);
            setTextColor(viewHolder.textView3, value2);
            return convertView;
        }


        /**
         * Stored in the row's tag so the findViewById lookups run once for each inflated row.
         */
        class ViewHolder {
            LinearLayout itemView;
            TextView textView1, textView2, textView3;
        }
    }

    /**
     * Adapter for liquidated funds, backed by companyProducts.
     */
    class Adapter2 extends BaseAdapter {
        @Override
        public int getCount() {
            // Returns 0 while the field is null, before the first flag "2" answer is parsed.
            return companyProducts == null ? 0 : companyProducts.size();
        }

        /**
         * 获取当前位置的item数据
         */
        @Override
        public Object getItem(int i) {
            return companyProducts.get(i);
        }


        @Override
        public long getItemId(int i) {
            // The position serves as the id, as in Adapter1.
            return i;
        }

        /**
         * 描述：滑动时，总会调用这个方法，嵌套数据
         */
        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(SiMuFundCompanyActivity.this, R.layout.item_rank_fund2, null);
                viewHolder = new ViewHolder();
                viewHolder.itemView = (LinearLayout) convertView.findViewById(R.id.itemView);
                viewHolder.textView1 = (TextView) convertView.findViewById(R.id.textView1);
                viewHolder.textView2 = (TextView) convertView.findViewById(R.id.textView2);
                viewHolder.textView3 = (TextView) convertView.findViewById(R.id.textView3);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Same row layout and colouring as Adapter1; rows here get no click handler.
            SimuManagerProductBean simuCompanyBean = companyProducts.get(i);
            viewHolder.textView1.setText(getValue(simuCompanyBean.getShort_name()));
            
            String value = getValue(simuCompanyBean.getYield_of_since_establish_date());
            viewHolder.textView2.setText(value);
            
            String value2 = getValue(simuCompanyBean.getAnnual_yield_of_since_establish_date());
            viewHolder.textView3.setText(value2);
            
            setTextColor(viewHolder.textView2, value);
            setTextColor(viewHolder.textView3, value2);
            return convertView;
        }


        class ViewHolder {
            LinearLayout itemView;
            TextView textView1, textView2, textView3;
        }
    }

    /**
     * Turns the seven strategy counts into pie slices by their share of the sum: counts 2, 3 and 5
     * with the rest zero give a total of 10 and slices 0.2, 0.3 and 0.5 labelled "20.00%",
     * "30.00%" and "50.00%". Zero counts get no slice, and a total of zero or less hides the
     * chart. The parameter order, the values array and names must stay aligned index by index.
     */
    private void dealPieData(String arbitrage, String bond, String cta, String multi, String neutrality, String shorting, String unilateral) {
        ArrayList<PieEntry> yValues = new ArrayList<PieEntry>();
        // Each count goes through getInt, so "--" or a non-integer such as "3.5" counts as 0.
        int[] values = new int[]{getInt(arbitrage), getInt(bond), getInt(cta), getInt(multi), getInt(neutrality), getInt(shorting), getInt(unilateral)};

        int total = 0;
        for (int i = 0; i < values.length; i++) {
            total += values[i];
        }
        if (total <= 0) {
            chartv.setVisibility(View.GONE);
            return;
        }
        String[] names = new String[]{"套利策略", "债券策略", "管理期货", "管理多策略", "市场中性", "股票多空", "股票单边"};
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        float value;
        for (int i = 0; i < values.length; i++) {
            if (values[i] > 0) {
                // The float cast matters: integer division would give 0 for any slice smaller than
                // the whole.
                value = values[i] / (float) total;
                yValues.add(new PieEntry(value, names[i] + "：" + decimalFormat.format(value * 100) + "%"));
            }
        }
        chartv.setVisibility(View.VISIBLE);
        initPieChart(yValues);
    }

    /**
     * Returns 0 for the "--" marker and for any text Integer.parseInt rejects; a null value also
     * ends as 0 through the caught exception, so a bad count drops out of the chart instead of
     * failing.
     */
    private int getInt(String value) {
        try {
            return value.equals("--") ? 0 : Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Rebuilds the chart from the given slices on each call; clear comes first so an earlier
     * dataset is dropped before the new one is set. Slice text and values are both switched off,
     * so the percentage labels built in dealPieData appear only in the legend on the right.
     */
    private void initPieChart(ArrayList<PieEntry> yValues) {
        chartv.clear();                 //先移除所有的数据
        chartv.setRotationEnabled(true);    //是否可以转动图表
        chartv.animateXY(1000, 1000);
        chartv.setHoleColor(Color.WHITE);   //中间镂空区域
        chartv.setHoleRadius(50);        //镂空区域的半径
        Description description = new Description();
        description.setText("");
        chartv.setDescription(description);
        chartv.setDrawHoleEnabled(true);    //绘制饼图中心
        chartv.setDrawSliceText(false);     //不绘制饼图上的文本
        chartv.setRotationAngle(-90);       //开始旋转的角度

        //不显示中间的文字
        chartv.setDrawCenterText(false);
        //没有数据时不显示提示文字
        chartv.setNoDataText("");
        //设置没有数据的时候显示的颜色
        chartv.setNoDataTextColor(Color.TRANSPARENT);
        //图例显示在图表右侧
        Legend legend = chartv.getLegend();
        legend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        legend.setTextSize(14);
        legend.setXEntrySpace(2);

        //禁用触摸
        chartv.setTouchEnabled(false);

        //初始化pieDataSet
        PieDataSet dataSet = new PieDataSet(yValues, "");
        // Colours come from the shared palette in YanseActivity and are applied to the slices in
        // entry order.
        dataSet.setColors(YanseActivity.VORDIPLOM_COLORS);            //设置饼图的颜色分区

        PieData pieData = new PieData(dataSet);
        pieData.setDrawValues(false);
        chartv.setData(pieData);
        // Forces a redraw with the new data.
        chartv.invalidate();
    }

    /**
     * Colours a yield by its sign: "-1.2" gives green rgb(1, 153, 1), "0" or "0.00" gives black
     * and "3.4" gives red; "--" and any text that Double.parseDouble rejects also stay black.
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
            } catch (Exception e) {
                textView.setTextColor(Color.BLACK);
            }
        }
    }
}
