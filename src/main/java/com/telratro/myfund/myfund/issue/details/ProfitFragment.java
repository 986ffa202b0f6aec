/*
 * Shows one fund's yields for three periods (two years ago, last year and the year to date) as a
 * grouped bar chart beside the "同类平均" and "沪深300" series, with rating text around it. onCreate
 * reads the bean list from the arguments. onCreateView binds the views, styles the chart through
 * newchar, fills it through setData2, then writes the rating sentence and period labels. Only the
 * first bean is read. Tapping a bar shows that period's three percentages under the series names,
 * and a delayed task restores the plain names five seconds later.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.telratro.myfund.R;
import com.telratro.myfund.beans.diagnos.DiagnosisBean;
import com.telratro.myfund.utils.StringXValueFormatter;
import com.telratro.myfund.utils.StringYValueFormatter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class ProfitFragment extends Fragment {
    /**
     * Only element 0 is read, so the list must hold at least one bean or get(0) throws.
     */
    private ArrayList<DiagnosisBean> diagnosisBean;
    /**
     * Cached root view: once inflated it is reused if onCreateView runs again, and every lookup
     * and setter below runs again on it.
     */
    private View inflate;
    private BarChart mChart;
    private XAxis xAxis;
    private DetailsActivity activity;
    private TextView fundname,first,second,third,textView1,name2,name3;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments holding a parcelable list under "DiagnosisBean"; if there are no
        // arguments, getArguments() returns null and this line throws.
        diagnosisBean=getArguments().getParcelableArrayList("DiagnosisBean");
        activity= (DetailsActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(inflate==null){
            inflate = inflater.inflate(R.layout.fragment_profit, container, false);
        }
        fundname=inflate.findViewById(R.id.fundname);
        mChart = (BarChart) inflate.findViewById(R.id.barChart);
        first=inflate.findViewById(R.id.first);
        second=inflate.findViewById(R.id.second);
        third=inflate.findViewById(R.id.third);
        textView1=inflate.findViewById(R.id.textView1);
        name2=inflate.findViewById(R.id.name2);
        name3=inflate.findViewById(R.id.name3);
        fundname.setText(diagnosisBean.get(0).getFundname());
        // newchar must run before setData2 because it assigns the xAxis field that setData2 uses
        // for the axis minimum.
        newchar(mChart);
        setData2();
        // The same PerformanceAssess value fills both slots, and the same value is passed to
        // setColor so its offsets line up with this sentence.
        String s="该基金收益持续性"+diagnosisBean.get(0).getPerformanceAssess()+"，获取超额收益的能力"+diagnosisBean.get(0).getPerformanceAssess();
        textView1.setText(setColor(s, diagnosisBean.get(0).getPerformanceAssess(), diagnosisBean.get(0).getPerformanceAssess()));
        // With current year Y the labels read "Y-2年", "Y-1年", then "今年以来", in the same order as
        // the chart's three groups.
        first.setText(getYear(2)+"年\n"+diagnosisBean.get(0).getLastTwoYearYieldAssess());
        second.setText(getYear(1)+"年\n"+diagnosisBean.get(0).getLastYearYieldAssess());
        third.setText("今年以来\n"+diagnosisBean.get(0).getYTD_YieldAssess());
        return inflate;
    }

    /**
     * Colors red from index 8, the length of the fixed opening phrase, to
     * str1.length()+8+10+str2.length(), where 10 is the length of the fixed middle phrase. For the
     * sentence built in onCreateView that end is the string's full length, so the text from the
     * first rating to the end is red. With two-character ratings: start 8, end 2+8+10+2 = 22. A
     * string of any other shape can push the end past its length, and setSpan then throws.
     */
    public static CharSequence setColor(String str,String str1,String str2) {
        SpannableStringBuilder style=new SpannableStringBuilder(str);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#ED0000")), 8, str1.length()+8+10+str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

    /**
     * Styles the chart only and sets no data. The x axis is disabled, so no year labels are drawn,
     * and the later setDrawGridLines(false) overrides the earlier true.
     */
    private void newchar(BarChart barChart) {
        barChart.getDescription().setEnabled(false);
        barChart.setPinchZoom(false);
        barChart.setDrawBarShadow(false);
        barChart.setDrawGridBackground(false);
        barChart.setScaleEnabled(false);

        xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.setTextColor(getResources().getColor(R.color.text_black));
        xAxis.setTextSize(11);
        xAxis.setEnabled(false);
        xAxis.setGridLineWidth(20);
        xAxis.setCenterAxisLabels(true);
        xAxis.setAxisLineColor(getResources().getColor(R.color.gray_bt_normal));
        xAxis.setDrawGridLines(false);

        barChart.getLegend().setEnabled(false);
        barChart.getAxisLeft().setDrawAxisLine(false);
        barChart.getAxisLeft().resetAxisMinimum();//该方法用于重置y轴最小值相关属性,如果不重置,最小值将永远为0或0以上
        barChart.getAxisLeft().setLabelCount(6, false);  //Y轴数目
        xAxis.setAvoidFirstLastClipping(true);

        barChart.getAxisRight().setEnabled(false);// 隐藏右Y轴


    }
    //返回 现在的年份减去 n 年
    private int getYear(int n){
        Calendar cal=Calendar.getInstance();
        // With calendar year Y, getYear(0) is Y, getYear(1) is Y-1 and getYear(2) is Y-2.
        return cal.get(Calendar.YEAR)-n;
    }
    /**
     * Builds three series of three entries each, one entry per period, with x starting at the
     * period's year. Each field goes through Float.parseFloat, so a null or non-numeric value
     * throws.
     */
    private void setData2() {
        int year=getYear(2);
        Log.e("开始年限", "setData2: "+year );
        mChart.getXAxis().setLabelCount(3,false);
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        ArrayList<BarEntry> yVals2 = new ArrayList<>();
        ArrayList<BarEntry> yVals3 = new ArrayList<>();
        yVals1.add(new BarEntry(getYear(2), Float.parseFloat(diagnosisBean.get(0).getLastTwoYearYield())));
        yVals1.add(new BarEntry(getYear(1), Float.parseFloat(diagnosisBean.get(0).getLastYearYield())));
        yVals1.add(new BarEntry(getYear(0) , Float.parseFloat(diagnosisBean.get(0).getYTD_Yield())));

        yVals2.add(new BarEntry(getYear(2), Float.parseFloat(diagnosisBean.get(0).getLastTwoYearYieldSAverage())));
        yVals2.add(new BarEntry(getYear(1), Float.parseFloat(diagnosisBean.get(0).getLastYearYieldSAverage())));
        yVals2.add(new BarEntry(getYear(0) , Float.parseFloat(diagnosisBean.get(0).getYTD_YieldSAverage())));

        yVals3.add(new BarEntry(getYear(2), Float.parseFloat(diagnosisBean.get(0).getLastTwoYearBJJZ())));
        yVals3.add(new BarEntry(getYear(1), Float.parseFloat(diagnosisBean.get(0).getLastYearBJJZ())));
        yVals3.add(new BarEntry(getYear(0) , Float.parseFloat(diagnosisBean.get(0).getYTD_BJJZ())));

        //y轴最小值
        if (Float.parseFloat(diagnosisBean.get(0).getLastTwoYearYield())>0&&(Float.parseFloat(diagnosisBean.get(0).getLastYearYield())>0)&&(Float.parseFloat(diagnosisBean.get(0).getYTD_Yield())>0)&&(Float.parseFloat(diagnosisBean.get(0).getLastTwoYearYieldSAverage())>0)&&(Float.parseFloat(diagnosisBean.get(0).getLastYearYieldSAverage())>0)&&(Float.parseFloat(diagnosisBean.get(0).getYTD_YieldSAverage())>0)&&(Float.parseFloat(diagnosisBean.get(0).getLastTwoYearBJJZ())>0)&&(Float.parseFloat(diagnosisBean.get(0).getLastYearBJJZ())>0)&&(Float.parseFloat(diagnosisBean.get(0).getYTD_BJJZ())>0)){
            // Zero is pinned as the axis floor only when all nine values are positive. A single
            // zero or negative value lets the floor follow the data, so bars below zero stay
            // visible.
            mChart.getAxisLeft().setStartAtZero(true);
        }else{
            mChart.getAxisLeft().setStartAtZero(false);
        }
        // On a repeat call the existing sets are refilled in place and keep their colors and
        // labels. Indexes 1 and 2 assume the data came from the else branch with exactly three
        // sets.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) mChart.getData().getDataSetByIndex(0);
            BarDataSet set2 = (BarDataSet) mChart.getData().getDataSetByIndex(1);
            BarDataSet set3 = (BarDataSet) mChart.getData().getDataSetByIndex(2);
            set1.setValues(yVals1);
            set2.setValues(yVals2);
            set3.setValues(yVals3);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();

        } else {
            // create 3 DataSets

            //蓝色
            BarDataSet set1 = new BarDataSet(yVals1, diagnosisBean.get(0).getFundname());
            set1.setDrawValues(false);
            set1.setColor(Color.rgb(0, 113, 218));
            set1.setHighLightAlpha(0);

            //橙色
            BarDataSet set2 = new BarDataSet(yVals2, "同类平均");
            set2.setDrawValues(false);
            set2.setColor(Color.rgb(244, 161, 31));
            set2.setHighLightAlpha(0);

            BarDataSet set3 = new BarDataSet(yVals3, "沪深300");
            set3.setDrawValues(false);
            set3.setColor(Color.rgb(244, 96, 31));
            set3.setHighLightAlpha(0);

            BarData data = new BarData(set1, set2, set3);
            //自定义X轴标签内容
            mChart.getXAxis().setValueFormatter(new StringXValueFormatter());
            mChart.setData(data);

        }
        mChart.getAxisLeft().setValueFormatter(new StringYValueFormatter());
        // Group width is groupSpace + 3 × (barWidth + barSpace) = 0.5 + 3 × 0.13 = 0.89, so the
        // maximum set below is year + 2.67.
        float barSpace = 0.03f;

        float groupSpace = 0.5f;
        int groupCount = 3;///一共几组柱状物

        mChart.getBarData().setBarWidth(0.1f);

        xAxis.setAxisMinimum(year);

        mChart.animateY(3000);
        mChart.getXAxis().setAxisMaximum(mChart.getBarData().getGroupWidth(groupSpace, barSpace) * groupCount + year);

        // groupBars rewrites each entry's x to its bar's center. The first bars of the three
        // groups land at year + 0.315, year + 1.205 and year + 2.095, and each group's last bar
        // sits 0.26 further right. So the integer part of every x still equals its group's year.
        mChart.groupBars(year, groupSpace, barSpace);
        mChart.invalidate();
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, Highlight highlight) {
                // The x string starts with the four-digit year, e.g. "Y.315" for the first bar. If
                // no year matches, key stays 0 and the first period is shown.
                String text=""+entry.getX();
                Log.e("DiagnosisResultActivity", text);
                // Locale.ROOT keeps "." as the decimal separator so Double.parseDouble can read
                // the formatted text back.
                DecimalFormat df=new DecimalFormat("######0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
                // 年份映射到数据下标：前年为0，去年为1，今年为2
                int key=0;
                if (Integer.parseInt(text.substring(0, 4))==getYear(2)){
                    key=0;
                }else if (Integer.parseInt(text.substring(0,4))==getYear(1)){
                    key=1;
                }else if (Integer.parseInt(text.substring(0,4))==getYear(0)){
                    key=2;
                }
                Log.e("当前柱状图Y轴值"+key, "onValueSelected: " + Double.parseDouble(df.format(Double.parseDouble(yVals1.get(key).getY()*100+""))) + "%");
                Log.e("当前柱状图Y轴值"+key+key, "onValueSelected: " + Double.parseDouble(df.format(Double.parseDouble(yVals2.get(key).getY()*100+""))) + "%");
                Log.e("当前柱状图Y轴值"+key+key+key, "onValueSelected: " + Double.parseDouble(df.format(Double.parseDouble(yVals3.get(key).getY()*100+""))) + "%");
                // Example: y = 0.123 becomes about 12.3 after ×100 and formats as "12.30". Parsing
                // then drops the trailing zero, which gives "12.3%".
                String s1=Double.parseDouble(df.format(Double.parseDouble(yVals1.get(key).getY()*100+"")))+"%";
                String s2=Double.parseDouble(df.format(Double.parseDouble(yVals2.get(key).getY()*100+"")))+"%";
                String s3=Double.parseDouble(df.format(Double.parseDouble(yVals3.get(key).getY()*100+"")))+"%";
                // The yVals lists captured here are the same objects given to the data sets, so
                // the text matches the tapped group.
                fundname.setText(diagnosisBean.get(0).getFundname()+"\n"+s1);
                name2.setText("同类平均\n"+s2);
                name3.setText("沪深300\n"+s3);
                // new Handler() binds to the calling thread's looper, which is the UI thread for
                // touch callbacks. Each tap schedules its own reset.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //延时恢复标题
                        fundname.setText(diagnosisBean.get(0).getFundname());
                        name2.setText("同类平均");
                        name3.setText("沪深300");

                    }
                },5000);
            }

            // Deselecting leaves the figures in place, and only the delayed task clears them.
            @Override
            public void onNothingSelected() {

            }
        });

    }
}
