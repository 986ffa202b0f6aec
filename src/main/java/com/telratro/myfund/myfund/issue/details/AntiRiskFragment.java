/*
 * Shows a fund's risk-resistance diagnosis from the first DiagnosisBean in the fragment arguments:
 * a red-highlighted summary sentence, three period labels, and two MPAndroidChart bar charts that
 * compare the fund with its category average. onCreate reads the list, and onCreateView calls
 * initView, which binds the views, styles both charts (newchar, newchar2) and then fills them
 * (setData3, setData4). The data methods set axis limits and group bars on top of that styling. In
 * the first chart the bar groups sit at x positions derived from the current year. Its tap
 * listener maps a tapped bar's position back to a year index and shows that bar's values for five
 * seconds.
 */
package com.telratro.myfund.myfund.issue.details;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.telratro.myfund.R;
import com.telratro.myfund.beans.diagnos.DiagnosisBean;
import com.telratro.myfund.utils.StringXValueFormatter;
import com.telratro.myfund.utils.StringYValueFormatter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class AntiRiskFragment extends Fragment {

    private TextView first, second, third,fundname,fundname2;
    private View inflate;

    /**
     * Diagnosis records from the arguments; every read uses only element 0, so the list must hold
     * at least one entry or initView and the data methods throw IndexOutOfBoundsException.
     */
    private ArrayList<DiagnosisBean> list1;
    private BarChart mChart1, mChart2;
    private TextView wdxpj;
    private TextView textView2;
    private TextView name2;
    /**
     * Summary template without its two inserted values; setColor1 reassigns it on every call and
     * uses only its length.
     */
    private static String string;

    public AntiRiskFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments carrying a parcelable list under the "DiagnosisBean" key; with no
        // arguments set this line throws a NullPointerException.
        list1 = this.getArguments().getParcelableArrayList("DiagnosisBean");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and kept in a field, but initView runs on every call, so
        // views are looked up again and both charts are refilled each time.
        if (inflate == null) {
           inflate = inflater.inflate(R.layout.fragment_anti_risk, container, false);
        }

        initView(inflate);
        return inflate;
    }


    private void initView(View inflate) {
        mChart1 = (BarChart) inflate.findViewById(R.id.barChart1);
        mChart2 = (BarChart) inflate.findViewById(R.id.barChart2);
        fundname=(TextView)inflate.findViewById(R.id.fundname);
        fundname2=(TextView)inflate.findViewById(R.id.fundname2);
        name2=(TextView) inflate.findViewById(R.id.name2);
        textView2=(TextView)inflate.findViewById(R.id.textView2);
        first = (TextView) inflate.findViewById(R.id.first);
        second = (TextView) inflate.findViewById(R.id.second);
        third = (TextView) inflate.findViewById(R.id.third);
        wdxpj=(TextView)inflate.findViewById(R.id.wdxpj);
        fundname.setText(list1.get(0).getFundname());
        fundname2.setText(list1.get(0).getFundname());

        // Styling runs before the data methods so that their axis minimum, maximum and bar
        // grouping override the defaults set here.
        newchar(mChart1);
        newchar2(mChart2);

        setData3();
        setData4();
        // setColor1 finds the two values by position, so this sentence must keep exactly the
        // prefix and template it assumes.
        String a="该基金为"+list1.get(0).getRiskAssess()+"型基金，当市场出现较大波动时，该基金抗风险能力"+list1.get(0).getRiskScoreAdvice();
        textView2.setText(setColor1(a,list1.get(0).getRiskAssess(),list1.get(0).getRiskScoreAdvice()));
        // The three labels cover two years back, last year and year to date, matching the
        // left-to-right bar groups of the first chart.
        first.setText(getYear(2)+"年\n"+list1.get(0).getLastTwoYearMaxRetracementAssess());
        second.setText(getYear(1)+"年\n"+list1.get(0).getLastYearMaxRetracementAssess());
        third.setText("今年以来\n"+list1.get(0).getYTD_MaxRetracementAssess());
        wdxpj.setText(list1.get(0).getLastTwoYearMaxRetracementAssess());

    }

    /**
     * 图表2初始化
     *
     * @param chart
     */
    private void newchar2(BarChart chart) {
        // Unlike newchar, this also draws values above bars and disables the left axis, so the
        // second chart shows only bars and their own value labels.
        chart.getDescription().setEnabled(false);
        chart.setPinchZoom(false);
        chart.setDrawBarShadow(false);
        chart.setDrawGridBackground(false);
        chart.setScaleEnabled(false);
        chart.setDrawValueAboveBar(true);

        // Shares the xAxis field with newchar; since initView calls this second, the field ends up
        // pointing at mChart2's axis.
        xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(getResources().getColor(R.color.text_black));
        xAxis.setTextSize(11f);
        xAxis.setEnabled(false);
        xAxis.setGridLineWidth(20f);
        xAxis.setCenterAxisLabels(true);

        xAxis.setAxisLineColor(getResources().getColor(R.color.gray_bt_normal));
        xAxis.setDrawGridLines(false);

        Legend l = chart.getLegend();
        l.setEnabled(false);

        chart.getAxisLeft().setDrawAxisLine(false);
        chart.getAxisLeft().resetAxisMinimum();
        chart.getAxisLeft().setLabelCount(6, false);

        xAxis.setAvoidFirstLastClipping(true);
        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setEnabled(false);
    }

    public static CharSequence setColor1(String content, String s, String s1) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        //ForegroundColorSpan 为文字前景色
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#ED0000"));
        // The first span starts at 4, the length of the fixed prefix before s, and covers s; the
        // second starts at template length plus s.length(), which is where s1 begins when it is
        // appended last.
        builder.setSpan(redSpan, 4, 4 + s.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This template is 27 characters, so with s of 3 characters and s1 of 2 the red spans are
        // 4–7 and 30–32.
        string="该基金为型基金，当市场出现较大波动时，该基金抗风险能力";
        ForegroundColorSpan redSpan2 = new ForegroundColorSpan(Color.parseColor("#ED0000"));
        builder.setSpan(redSpan2, string.length() + s.length(), string.length() + s.length() + s1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Overwritten by each styling method, so it holds whichever chart's x axis was styled most
     * recently.
     */
    private XAxis xAxis;

    /**
     * 图表初始化
     *
     * @param chart
     */
    private void newchar(BarChart chart) {

        // Keeps the left axis enabled, unlike newchar2, so the first chart shows a value scale
        // formatted by StringYValueFormatter.
        chart.getDescription().setEnabled(false);
        chart.setPinchZoom(false);
        chart.setDrawBarShadow(false);
        chart.setDrawGridBackground(false);
        chart.setScaleEnabled(false);


        xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.setTextColor(getResources().getColor(R.color.text_black));
        xAxis.setTextSize(11f);
        xAxis.setEnabled(false);
        xAxis.setGridLineWidth(20f);
        xAxis.setCenterAxisLabels(true);

        xAxis.setAxisLineColor(getResources().getColor(R.color.gray_bt_normal));
        xAxis.setDrawGridLines(false);

        Legend l = chart.getLegend();
        l.setEnabled(false);

        chart.getAxisLeft().setDrawAxisLine(false);
        chart.getAxisLeft().resetAxisMinimum();
        chart.getAxisLeft().setLabelCount(6, false);

        xAxis.setAvoidFirstLastClipping(true);
        chart.getAxisRight().setEnabled(false);
    }

    /**
     * 初始化柱状图1数据
     */
    private void setData3() {
        // Two years back is both the groupBars origin and the x axis minimum, so the first group
        // starts exactly at the axis edge.
        int year = getYear(2);
        mChart1.getXAxis().setLabelCount(3, false);
         // Caps the top of the left axis at zero.
         mChart1.getAxisLeft().setAxisMaximum(0f);
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        ArrayList<BarEntry> yVals2 = new ArrayList<>();

        // Each Float.parseFloat throws on a null or non-numeric string. The whole-year x values
        // are only starting points; groupBars below rewrites them.
        yVals1.add(new BarEntry(getYear(2), Float.parseFloat(list1.get(0).getLastTwoYearMaxRetracement())));
        yVals1.add(new BarEntry(getYear(1), Float.parseFloat(list1.get(0).getLastYearMaxRetracement())));
        yVals1.add(new BarEntry(getYear(0), Float.parseFloat(list1.get(0).getYTD_MaxRetracement())));

        yVals2.add(new BarEntry(getYear(2), Float.parseFloat(list1.get(0).getLastTwoYearMaxRetracementSAverage())));
        yVals2.add(new BarEntry(getYear(1), Float.parseFloat(list1.get(0).getLastYearMaxRetracementSAverage())));
        yVals2.add(new BarEntry(getYear(0), Float.parseFloat(list1.get(0).getYTD_MaxRetracementSAverage())));


        BarDataSet set1, set2;
        // With existing data, both sets are updated in place at indices 0 and 1, keeping their
        // colours; otherwise they are created. The legend is disabled, so the set labels never
        // show.
        if (mChart1.getData() != null &&
                mChart1.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) mChart1.getData().getDataSetByIndex(0);
            set2 = (BarDataSet) mChart1.getData().getDataSetByIndex(1);
            set1.setValues(yVals1);
            set2.setValues(yVals2);

            mChart1.getData().notifyDataChanged();
            mChart1.notifyDataSetChanged();

        } else {
            set1 = new BarDataSet(yVals1, "Company A");
            set1.setDrawValues(false);
            set1.setColor(Color.rgb(0, 113, 218));
            set1.setHighLightAlpha(0);

            set2 = new BarDataSet(yVals2, "Company B");
            set2.setDrawValues(false);

            set2.setColor(Color.rgb(244, 161, 31));
            set2.setHighLightAlpha(0);
            BarData data = new BarData(set1, set2);
            mChart1.getAxisLeft().setValueFormatter(new StringXValueFormatter());
            mChart1.setData(data);

        }
        // Bar width must be set before getGroupWidth and groupBars, since both use it.
        mChart1.getBarData().setBarWidth(0.1f);
        // Runs on both branches and replaces the left-axis formatter set when the data is created.
        mChart1.getAxisLeft().setValueFormatter(new StringYValueFormatter());

        mChart1.getXAxis().setAxisMinimum(year);


        mChart1.animateY(3000);

        // Group width is groupSpace + 2 × (barWidth + barSpace) = 0.5 + 2 × (0.1 + 0.03) = 0.76,
        // so the axis spans three groups, from year to year + 2.28.
        mChart1.getXAxis().setAxisMaximum(mChart1.getBarData().getGroupWidth(0.5f, 0.03f) * 3 + year);
        // groupBars changes each entry's x in place: with origin Y the fund and average bars land
        // at Y+0.315 and Y+0.445, Y+1.075 and Y+1.205, Y+1.835 and Y+1.965. The listener below
        // relies on these positions.
        mChart1.groupBars(year, 0.5f, 0.03f);
        mChart1.invalidate();
        mChart1.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                String xText = e.getX() + "";
                DecimalFormat df = new DecimalFormat("######0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
                int i = 0;
                // The first four characters of the float's text are the integer year, which holds
                // for four-digit years.
                int selectedYear = Integer.parseInt(xText.substring(0, 4));
                // map the grouped bar position back to the index in yVals1 / yVals2
                if (selectedYear == getYear(2)) {
                    i = 0;
                } else if (e.getX() >= getYear(1) && e.getX() < getYear(1) + 0.5) {
                    i = 1;
                } else if (!(e.getX() >= getYear(1) + 0.5)) {
                    i = 0;
                } else {
                    i = 2;
                }
                Log.e("当前柱状图X轴值", "onValueSelected: " + xText);
                Log.e("当前柱状图Y轴值" + i, "onValueSelected: " + (Double.parseDouble(df.format(Double.parseDouble((yVals1.get(i).getY() * 100) + "")))+"%"));
                Log.e("当前柱状图Y轴值" + i + (i), "onValueSelected: " + (Double.parseDouble(df.format(Double.parseDouble((yVals2.get(i).getY() * 100) + "")))+"%"));
                // Scales the fraction to percent and rounds to two decimals with a dot separator.
                // It then parses the result back to double, so trailing zeros drop: y of -0.125
                // gives "-12.5%".
                String fundValue=Double.parseDouble(df.format(Double.parseDouble((yVals1.get(i).getY() * 100) + "")))+"%";
                String averageValue=Double.parseDouble(df.format(Double.parseDouble((yVals2.get(i).getY() * 100) + "")))+"%";
                fundname.setText(list1.get(0).getFundname()+"\n"+fundValue);
                name2.setText("同类平均\n"+averageValue);
                // Handler() binds to the calling thread's looper, here the main thread. Each tap
                // schedules its own reset, which restores both labels to their plain titles after
                // 5000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fundname.setText(list1.get(0).getFundname());
                        name2.setText("同类平均");
                    }
                },5000);

            }

            @Override
            public void onNothingSelected() {
            }
        });


    }

    /**
     * Returns the current calendar year minus yearsBack. For example, getYear(2) in 2024 gives 2022.
     */
    private int getYear(int yearsBack) {
        Calendar ca = null;
        // Uses the default time zone, so the year flips at local midnight.
        ca = Calendar.getInstance();//获得当前时间
        int year = ca.get(Calendar.YEAR);
        return year - yearsBack;
    }

    /**
     * 初始化图表2的数据
     */
    private void setData4() {
        // Chart 2 holds one group at the fixed x position 2016; its x axis is disabled, so the
        // number only anchors the placement.
        mChart2.getXAxis().setLabelCount(1, false);

        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        ArrayList<BarEntry> yVals2 = new ArrayList<>();

        yVals1.add(new BarEntry(2016, Float.parseFloat(list1.get(0).getSIF_YieldSD())));
        yVals2.add(new BarEntry(2016, Float.parseFloat(list1.get(0).getSIF_YieldSDSAverage())));
        // When both values are positive, the axis minimum is pinned at zero; otherwise it is reset
        // so the axis follows the data and negative bars fit.
        if (Float.parseFloat(list1.get(0).getSIF_YieldSD())>0&&Float.parseFloat(list1.get(0).getSIF_YieldSDSAverage())>0){
            mChart2.getAxisLeft().setStartAtZero(true);
        }else {
            mChart2.getAxisLeft().setStartAtZero(false);
        }



        BarDataSet set1, set2;
        if (mChart2.getData() != null &&
                mChart2.getData().getDataSetCount() > 0) {
            // Index 1 is the fund set and index 0 the average, matching the BarData(set2, set1)
            // order used on creation.
            set1 = (BarDataSet) mChart2.getData().getDataSetByIndex(1);
            set2 = (BarDataSet) mChart2.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
            set2.setValues(yVals2);
            mChart2.getData().notifyDataChanged();
            mChart2.notifyDataSetChanged();

        } else {
            set1 = new BarDataSet(yVals1, "Company A");
            set1.setDrawValues(true);
            set1.setValueTextSize(8f);
            set1.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    // Shows the value as a percent with two decimals and thousands grouping, in
                    // parentheses: 0.0523 gives "(5.23%)". Separators follow the default locale.
                    DecimalFormat df = new DecimalFormat("###,###,###,##0.00");
                    String a = df.format(value * 100);
                    return "(" + a + "%)";
                }
            });
            set1.setColor(Color.rgb(0, 113, 218));
            set1.setHighLightAlpha(0);


            set2 = new BarDataSet(yVals2, "Company B");
            set2.setDrawValues(true);
            set2.setValueTextSize(8f);
            set2.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    DecimalFormat df = new DecimalFormat("###,###,###,##0.00");
                    String a = df.format(value * 100);
                    return "(" + a + "%)";
                }
            });
            set2.setColor(Color.rgb(244, 161, 31));
            set2.setHighLightAlpha(0);

            // The average set comes first, so it becomes the left bar of the group.
            BarData data = new BarData(set2, set1);
            mChart2.getXAxis().setValueFormatter(new StringXValueFormatter());

            mChart2.setData(data);

        }
        // Set before getGroupWidth and groupBars, which both read the bar width.
        mChart2.getBarData().setBarWidth(0.5f);

        mChart2.getAxisLeft().setValueFormatter(new StringYValueFormatter());

        mChart2.getXAxis().setAxisMinimum(2016);

        mChart2.animateY(3000);


        // Group width is 0.5 + 2 × (0.5 + 0.7) = 2.9, so the axis runs from 2016 to 2018.9.
        // groupBars then places the average bar at 2016.85 and the fund bar at 2018.05.
        mChart2.getXAxis().setAxisMaximum(mChart2.getBarData().getGroupWidth(0.5f, 0.7f) * 1 + 2016);
        mChart2.groupBars(2016, 0.5f, 0.7f);
        mChart2.invalidate();
    }
}
