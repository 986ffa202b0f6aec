/*
 * Shows a private fund company's profile. It reads a company code from the launching intent and
 * sends two requests, one for company info and one for holdings, through execApi; onReceiveData
 * tells the replies apart by ApiType. The info reply fills the text views and passes seven
 * strategy counts to dealPieData, which turns them into rounded shares and labels for
 * initPieChart. The holdings reply fills a list whose rows open PrivateFundNewActivity for the
 * tapped fund. Neither reply handler depends on the other having run first.
 */
package com.telratro.myfund.myfund.home.privatefund;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.privateplacement.SimuCompanyBean;
import com.telratro.myfund.beans.privateplacement.SimuManagerProductBean;
import com.telratro.myfund.myfund.home.privatefund.privateNew.PrivateFundNewActivity;
import com.telratro.myfund.myfund.ui_new.YanseActivity;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.MyListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FundCompanyActivity extends BaseActivity {
    /**
     * Set only in initViews from the "companyCode" extra; stays null when that extra is absent.
     */
    private String companyCode;
    @BindView(R.id.managerName)
    TextView managerName;
    @BindView(R.id.position_title)
    TextView positionTitle;
    @BindView(R.id.year_Yield)
    TextView yearYield;
    @BindView(R.id.accrece_Yield)
    TextView accreceYield;
    @BindView(R.id.education)
    TextView education;
    @BindView(R.id.experience)
    TextView experience;
    @BindView(R.id.fund_num)
    TextView fundNum;
    @BindView(R.id.now_manage_num)
    TextView nowManageNum;
    @BindView(R.id.ever_manage_num)
    TextView everManageNum;
    @BindView(R.id.company)
    TextView company;
    @BindView(R.id.companySummary)
    TextView companySummary;
    @BindView(R.id.mPieChart)
    PieChart mPieChart;
    @BindView(R.id.mListView)
    MyListView mListView;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_fund_company);
        // Binding must follow setContentView, because the @BindView fields are looked up in the
        // inflated layout and would otherwise stay null.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        setTitle("基金公司");
        // Without a company code, no request is sent and no progress dialog is shown, so the
        // layout keeps its default contents.
        if (getIntent() == null || getIntent().getStringExtra("companyCode") == null) {
            return;
        }
        // One dialog covers both requests; each reply path in onReceiveData dismisses it.
        showProgressDialog();
        companyCode = getIntent().getStringExtra("companyCode");

        // Each request gets its own RequestParams with the same "companycode" key, and this
        // activity receives both replies.
        RequestParams params = new RequestParams(this);
        params.put("companycode", companyCode);
        execApi(ApiType.SimuCompanyInfo, params, this);

        RequestParams params2 = new RequestParams(this);
        params2.put("companycode", companyCode);
        execApi(ApiType.SimuCompanyHold, params2, this);
    }

    @Override
    protected void onViewClick(View v) {

    }

    @Override
    public void onReceiveData(ApiType apiType, String response) {
        // A null reply only closes the dialog, leaving the views as they were.
        if (response == null) {
            disMissDialog();
            return;
        }
        try {
            if (apiType == ApiType.SimuCompanyInfo) {
                disMissDialog();
                // The reply goes through XMLUtils.xmlReturn before being parsed as a JSON array,
                // and only its first element is shown.
                List<SimuCompanyBean> list = JSON.parseArray(XMLUtils.xmlReturn(response, this), SimuCompanyBean.class);
                if (list != null && list.size() > 0) {
                    SimuCompanyBean companyBean = list.get(0);
                    // Each view shows whatever its getter returns, whatever the view's id
                    // suggests; for example, education shows the registered capital and experience
                    // shows the establish date.
                    managerName.setText(companyBean.getOrg_short_name());
                    fundNum.setText(companyBean.getCounter_dur() + "只");
                    accreceYield.setText(companyBean.getYield_of_since_establish_date1() + "%");
                    yearYield.setText(companyBean.getOrg_accumulate_Yield1() + "%");
                    company.setText(companyBean.getOrg_record_code());
                    positionTitle.setText(companyBean.getCity());
                    education.setText(companyBean.getRegister_capital());
                    experience.setText(companyBean.getEstablish_date());
                    // A null resume would throw here; the catch below swallows it, so the summary,
                    // the counts and the pie chart would then stay unset.
                    if (companyBean.getResume().isEmpty()) {
                        companySummary.setText("暂无公司简介");
                    } else {
                        companySummary.setText(companyBean.getResume());
                    }
                    nowManageNum.setText(companyBean.getCounter_dur());
                    everManageNum.setText(companyBean.getCounter_total());


                    // The arguments follow the parameter order of dealPieData, which fixes the
                    // order of the slices and labels.
                    dealPieData(companyBean.getCounter_arbitrage(), companyBean.getCounter_bond(), companyBean.getCounter_cta(), companyBean.getCounter_multi(), companyBean.getCounter_neutrality(), companyBean.getCounter_stock_shorting(), companyBean.getCounter_stock_unilateral());

                }
            } else if (apiType == ApiType.SimuCompanyHold) {
                disMissDialog();
                // Declared final so the click listener below can index the same list the adapter
                // shows.
                final List<SimuManagerProductBean> simuManagerProductBeen = JSON.parseArray(XMLUtils.xmlReturn(response, this), SimuManagerProductBean.class);
                if (simuManagerProductBeen != null && simuManagerProductBeen.size() > 0) {


                    mListView.setAdapter(new CommonAdapter<SimuManagerProductBean>(this, R.layout.item_rank_fund, simuManagerProductBeen) {
                        @Override
                        protected void convert(ViewHolder holder, SimuManagerProductBean item, int position) {
                            LinearLayout itemView = (LinearLayout) holder.getView(R.id.itemView);
                            // Rows alternate by position: rows 0, 2, 4 get the grey background and
                            // rows 1, 3, 5 get white.
                            if (position % 2 == 0) {
                                itemView.setBackgroundColor(getResources().getColor(R.color.itemGrey));
                            } else {
                                itemView.setBackgroundColor(getResources().getColor(R.color.white));
                            }

                            holder.setText(R.id.textView1, item.getShort_name());
                            holder.setText(R.id.textView2, item.getYield_of_since_establish_date() + "%");
                            holder.setText(R.id.textView3, item.getAnnual_yield_of_since_establish_date() + "%");
                        }
                    });
                    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(FundCompanyActivity.this, PrivateFundNewActivity.class);
                            // The clicked position indexes simuManagerProductBeen directly, so the
                            // fund code and name come from the row that was tapped.
                            intent.putExtra("fundCode", simuManagerProductBeen.get(position).getFund_code());
                            intent.putExtra("fundName", simuManagerProductBeen.get(position).getShort_name());
                            startActivity(intent);
                        }
                    });
                }
            }
        } catch (Exception ex) {

        }
        // Runs after every path that did not return early, including a parse failure caught above,
        // so the dialog closes even when the views were not filled.
        disMissDialog();
    }


    /**
     * Each argument is a count as text. "--" marks a strategy with no data, which then adds
     * nothing to the total and gets no slice. Any other non-numeric text throws
     * NumberFormatException, and a null argument throws NullPointerException; both end in the
     * catch in onReceiveData.
     */
    private void dealPieData(String ARB, String BOD, String CTA,
                             String MUL, String NEU, String SHO,
                             String UNI) {
        int arb = 0, bod = 0, cta = 0, mul = 0, neu = 0, sho = 0, uni = 0, total = 0;
        final ArrayList<PieEntry> arraylist = new ArrayList<>();
        final ArrayList<String> arrayYAxis = new ArrayList<>();

        if (!ARB.equals("--")) {
            arb = Integer.parseInt(ARB);
            total += arb;
        }
        if (!BOD.equals("--")) {
            bod = Integer.parseInt(BOD);
            total += bod;
        }
        if (!CTA.equals("--")) {
            cta = Integer.parseInt(CTA);
            total += cta;
        }
        if (!MUL.equals("--")) {
            mul = Integer.parseInt(MUL);
            total += mul;
        }
        if (!NEU.equals("--")) {
            neu = Integer.parseInt(NEU);
            total += neu;
        }
        if (!SHO.equals("--")) {
            sho = Integer.parseInt(SHO);
            total += sho;
        }
        if (!UNI.equals("--")) {
            uni = Integer.parseInt(UNI);
            total += uni;
        }
        // When every count is zero or "--", the total becomes 1 so the divisions below cannot
        // divide by zero; each share is then 0.
        if (total == 0) {
            total = 1;
        }

        if (!ARB.equals("--")) {
            // Example: counts 3 and 4 give total 7. Here 3/7 ≈ 0.4286 rounds HALF_UP at two places
            // to 0.43, which becomes the slice value, while the label uses 0.43 × 100 as a float.
            // Rounded shares need not add up to 1: three equal counts give 0.33 each, 0.99 in all.
            BigDecimal ARBdecimal = new BigDecimal((float) arb / total);
            float ARBValue = (float) ARBdecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() * 100;
            arraylist.add(new PieEntry((float) ARBdecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(), " 套利策略:" + ARBValue + "%"));
            arrayYAxis.add(" 套利策略:" + ARBValue + "%");
        }
        // Each block below repeats the same steps for its strategy: a share rounded to two places
        // becomes the slice value, and its percentage forms the slice label and the matching entry
        // in arrayYAxis.
        if (!BOD.equals("--")) {
            BigDecimal bondDecimal = new BigDecimal((float) bod / total);
            float bondValue = (float) bondDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() * 100;
            arraylist.add(new PieEntry((float) bondDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(), " 债券策略:" + bondValue + "%"));
            arrayYAxis.add(" 债券策略:" + bondValue + "%");
        }
        if (!CTA.equals("--")) {
            BigDecimal ctaDecimal = new BigDecimal((float) cta / total);
            float ctaValue = (float) ctaDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() * 100;
            arraylist.add(new PieEntry((float) ctaDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(), " 管理期货:" + ctaValue + "%"));
            arrayYAxis.add(" 管理期货:" + ctaValue + "%");
        }
        if (!MUL.equals("--")) {
            BigDecimal mulDecimal = new BigDecimal((float) mul / total);
            float mulValue = (float) mulDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() * 100;
            arraylist.add(new PieEntry((float) mulDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(), " 管理多策略:" + mulValue + "%"));
            arrayYAxis.add(" 管理多策略:" + mulValue + "%");
        }
        if (!NEU.equals("--")) {
            BigDecimal neuDecimal = new BigDecimal((float) neu / total);
            float neuValue = (float) neuDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() * 100;
            arraylist.add(new PieEntry((float) neuDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(), " 市场中性:" + neuValue + "%"));
            arrayYAxis.add(" 市场中性:" + neuValue + "%");
        }
        if (!SHO.equals("--")) {
            BigDecimal shoDecimal = new BigDecimal((float) sho / total);
            float shoValue = (float) shoDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() * 100;
            arraylist.add(new PieEntry((float) shoDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(), " 股票多空:" + shoValue + "%"));
            arrayYAxis.add(" 股票多空:" + shoValue + "%");
        }
        if (!UNI.equals("--")) {
            BigDecimal uniDecimal = new BigDecimal((float) uni / total);
            float uniValue = (float) uniDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() * 100;
            arraylist.add(new PieEntry((float) uniDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(), " 股票单边:" + uniValue + "%"));
            arrayYAxis.add(" 股票单边:" + uniValue + "%");
        }
        // The chart is shown only once its entries are built.
        mPieChart.setVisibility(View.VISIBLE);
        // arrayYAxis holds the same label strings as the entries, in the same order.
        initPieChart(arraylist, arrayYAxis);
    }

    /**
     * Several settings here are set twice, and the later call decides: center text ends off, the
     * hole is transparent with radius 0, and the center text size is 0, so a full pie is drawn
     * with no center text. Rotation is enabled, but touch is disabled, so the user cannot turn the
     * chart.
     */
    private void initPieChart(ArrayList<PieEntry> arraylist, ArrayList<String> arrayYAxis) {
        mPieChart.setRotationEnabled(true);
        mPieChart.animateXY(1000, 1000);
        mPieChart.setHoleColor(Color.rgb(235, 235, 235));

        Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        mPieChart.setCenterTextTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf"));

        mPieChart.setHoleRadius(0f);

        Description description = new Description();
        // An empty description keeps description text off the chart.
        description.setText("");
        mPieChart.setDescription(description);
        mPieChart.setDrawCenterText(true);
        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setRotationAngle(0);
        mPieChart.setRotationEnabled(true);
        // With percent mode off, slices are sized by the rounded fractions given in the entries.
        mPieChart.setUsePercentValues(false);
        mPieChart.setTouchEnabled(false);
        mPieChart.setDrawCenterText(false);
        mPieChart.setCenterTextSize(0);
        mPieChart.setTransparentCircleRadius(0f);
        mPieChart.setHoleColor(Color.TRANSPARENT);

        // The data set label is a blank string; the slice names come from each PieEntry label
        // built in dealPieData.
        PieDataSet dataSet = new PieDataSet(arraylist, " ");
        // Colors are taken from YanseActivity.VORDIPLOM_COLORS and assigned to the entries in
        // order.
        dataSet.setColors(YanseActivity.VORDIPLOM_COLORS);
        PieData data = new PieData(dataSet);
        mPieChart.setData(data);

        // Passing null clears any highlighted slice before the redraw.
        mPieChart.highlightValues(null);

        mPieChart.invalidate();
        mPieChart.setCenterTextSize(0f);

        Legend l = mPieChart.getLegend();
        l.setTextSize(12.f);
        // Places the legend to the right of the pie, with its text at size 12.
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
    }
}
