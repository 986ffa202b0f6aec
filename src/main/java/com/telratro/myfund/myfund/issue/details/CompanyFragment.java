/*
 * Shows a company-level fund diagnosis screen: it takes the first DiagnosisBean passed in the
 * fragment arguments and fills labels, a star rating, a highlighted summary sentence and a grouped
 * bar chart from it. onCreate reads the bean list, onCreateView inflates the root view once and
 * hands it to initView. initView binds the widgets, then runs the chart setup (newchar), the chart
 * data load (setData6) and the text fill (initData) in that order. Tapping a bar briefly shows
 * that period's two yields as percentages under the fund and average labels, then restores the
 * plain labels after five seconds.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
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

/**
 * Every value displayed comes from element 0 of list1; the fields below are widget references
 * rebound on each initView call.
 */
public class CompanyFragment extends Fragment {

    /**
     * Only index 0 is ever read, so an empty list makes initView throw IndexOutOfBoundsException.
     */
    private ArrayList<DiagnosisBean> list1;

    private TextView company_name;
    private TextView name4;
    private TextView tlpjssss;
    private LinearLayout namesssss;
    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    private ImageView star5;
    private TextView textView4;
    private TextView guimo_cg;
    private TextView glgm;
    private TextView manager_cg;
    private TextView manager_number;
    private TextView first;
    private TextView second;
    private TextView third;
    private XAxis xAxis;
    private BarChart mChart4;
    /**
     * Root view kept across onCreateView calls, so the chart inside it keeps its data from an
     * earlier pass.
     */
    private View inflate;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; data
     * travels through the arguments bundle instead.
     */
    public CompanyFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments set before attach containing a parcelable list under the key
        // "DiagnosisBean"; with no arguments getArguments() returns null and this line throws.
        list1 = getArguments().getParcelableArrayList("DiagnosisBean");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //防止重复inflate导致异常
        if (inflate == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            inflate = inflater.inflate(R.layout.fragment_company, container, false);
        }
        // Runs on every onCreateView, including when the cached view is reused, so widgets are
        // rebound and the chart goes through setData6's update branch the second time.
        initView(inflate);
        return inflate;
    }


    private void initView(View view) {
        company_name = (TextView) view.findViewById(R.id.company_name);
        star1 = (ImageView) view.findViewById(R.id.star1);
        star2 = (ImageView) view.findViewById(R.id.star2);
        star3 = (ImageView) view.findViewById(R.id.star3);
        star4 = (ImageView) view.findViewById(R.id.star4);
        star5 = (ImageView) view.findViewById(R.id.star5);
        name4 = (TextView) view.findViewById(R.id.name4);
        tlpjssss = (TextView) view.findViewById(R.id.tlpjssss);
        guimo_cg = view.findViewById(R.id.guimo_cg);
        glgm = view.findViewById(R.id.glgm);
        manager_cg = view.findViewById(R.id.manager_cg);
        manager_number = view.findViewById(R.id.manager_number);
        namesssss = (LinearLayout) view.findViewById(R.id.namesssss);
        textView4 = (TextView) view.findViewById(R.id.textView4);
        mChart4 = (BarChart) view.findViewById(R.id.barChart4);
        first = (TextView) view.findViewById(R.id.first);
        second = (TextView) view.findViewById(R.id.second);
        third = (TextView) view.findViewById(R.id.third);


        company_name.setText(list1.get(0).getFundCorp());
        name4.setText(list1.get(0).getFundname());
        // Order matters: the chart must be bound before newchar configures its axes, and setData6
        // must run after that so its formatter and axis limits are not overwritten.
        newchar(mChart4);
        setData6();
        initData();

    }


    /**
     * 对数据进行初始化
     */
    private void initData() {
        // At least one integer digit and exactly two decimals, formatted with the default locale.
        DecimalFormat df = new DecimalFormat("######0.00");
        //管理规模
        glgm.setText(df.format(Double.parseDouble(list1.get(0).getFundCompanyScale()) / 100000000) + "亿");
        // Maps the four assessment labels to quartile text; any other label, such as "--", falls
        // back to "--".
        String rank;
        if (list1.get(0).getFundCompanyScaleSAssess().equals("较高")) {
            rank = "前25%";
        } else if (list1.get(0).getFundCompanyScaleSAssess().equals("中高")) {
            rank = "前50%";
        } else if (list1.get(0).getFundCompanyScaleSAssess().equals("中低")) {
            rank = "前75%";
        } else if (list1.get(0).getFundCompanyScaleSAssess().equals("较低")) {
            rank = "后25%";
        } else {
            rank = "--";
        }
        //规模
        String scale = df.format(Double.parseDouble(list1.get(0).getFundCompanyScale()) / 100000000) + "亿" + "元";
        //说明条   同类型基金管理规模共146.54亿元，处于行业前25%，基金投研能力较强
        String summary = "该公司同类型基金管理规模共" + scale + "，处于行业" + rank + "，基金投研能力" + list1.get(0).getFundCompanyYieldAssess();
        // setColor3 relies on the fixed wording of summary to locate the scale, rank and
        // assessment parts, so changing that sentence means changing its offsets too.
        textView4.setText(setColor3(summary, scale, rank, list1.get(0).getFundCompanyYieldAssess()));

        //规模超过同类型百分比
        DecimalFormat decimalFormat = new DecimalFormat("0");
        // A missing or "--" score displays as 0%; otherwise the "0" pattern rounds to a whole
        // number, so "87.6" shows as "88%".
        if (list1.get(0).getFundCompanyScaleSScore() == null || list1.get(0).getFundCompanyScaleSScore().equals("--")) {
            guimo_cg.setText("0" + "%");
        } else {
            guimo_cg.setText(decimalFormat.format(Float.parseFloat(list1.get(0).getFundCompanyScaleSScore())) + "%");
        }
        //管理基金数量
        if (list1.get(0).getFundCompanyMGNum().equals("--")) {
            manager_number.setText("0个");
        } else {
            manager_number.setText(Integer.parseInt(list1.get(0).getFundCompanyMGNum()) + "个");
        }
        //管理基金规模超过同类型百分比
        if (list1.get(0).getFundCompanyMGNumRankScore() == null || list1.get(0).getFundCompanyMGNumRankScore().equals("--")) {
            manager_cg.setText("0" + "%");
        } else {
            manager_cg.setText(decimalFormat.format(Float.parseFloat(list1.get(0).getFundCompanyMGNumRankScore())) + "%");
        }

        //判断星级
        setStar(list1.get(0).getFundCompanyYieldStar().trim());
        //获取年份
        first.setText(getYear(2) + "年\n" + list1.get(0).getLastTwoYearCompanySFundYieldAssess());
        // Year labels are computed from the device clock: first is the current year minus two,
        // second the previous year, third year-to-date.
        second.setText(getYear(1) + "年\n" + list1.get(0).getLastYearCompanySFundYieldAssess());
        third.setText("今年以来" + "\n" + list1.get(0).getYTD_CompanySFundYieldAssess());

    }

    /**
     * Colors three substrings of string red, using offsets computed from the summary wording in
     * initData. Example: scale "146.54亿元" (8 chars) and rank "前25%" (4 chars) give spans 13–21,
     * 26–30, and an assessment starting at 37.
     */
    public static CharSequence setColor3(String string, String scale, String rank, String assess) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(string);
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#ED0000"));//设置文字的前景色
        // 13 is the length of the fixed prefix before the scale.
        ssb.setSpan(fcs, 13, 13 + scale.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置前景色为红色
        ForegroundColorSpan fcs1 = new ForegroundColorSpan(Color.parseColor("#ED0000"));//设置文字的前景色
        // 18 is 13 plus the 5 characters of "，处于行业" that sit between scale and rank.
        ssb.setSpan(fcs1, 18 + scale.length(), 18 + scale.length() + rank.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置前景色为红色
        ForegroundColorSpan fcs4 = new ForegroundColorSpan(Color.parseColor("#ED0000"));//设置文字的前景色
        // 25 is 18 plus the 7 characters of "，基金投研能力" that sit between rank and assessment.
        ssb.setSpan(fcs4, 25 + scale.length() + rank.length(), 25 + scale.length() + rank.length() + assess.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置前景色为红色
        return ssb;
    }

    /**
     * 判断公司星级
     *
     * @param str
     */
    private void setStar(String str) {
        // Ratings go in half steps from "0" to "5": star1 marks each whole point, star2 a trailing
        // half, star3 the remaining slots. A value not listed, such as "3.0", leaves the icons as
        // they are.
        if (str.equals("0")) {
            star1.setImageResource(R.drawable.star3);
            star2.setImageResource(R.drawable.star3);
            star3.setImageResource(R.drawable.star3);
            star4.setImageResource(R.drawable.star3);
            star5.setImageResource(R.drawable.star3);
        }

        if (str.equals("0.5")) {
            star1.setImageResource(R.drawable.star2);
            star2.setImageResource(R.drawable.star3);
            star3.setImageResource(R.drawable.star3);
            star4.setImageResource(R.drawable.star3);
            star5.setImageResource(R.drawable.star3);
            Log.e("星星2", list1.get(0).getFundCompanyYieldStar());
        }
        if (str.equals("1")) {
            star1.setImageResource(R.drawable.star1);
            star2.setImageResource(R.drawable.star3);
            star3.setImageResource(R.drawable.star3);
            star4.setImageResource(R.drawable.star3);
            star5.setImageResource(R.drawable.star3);
            Log.e("星星3", list1.get(0).getFundCompanyYieldStar());
        }
        if (str.equals("1.5")) {
            star1.setImageResource(R.drawable.star1);
            star2.setImageResource(R.drawable.star2);
            star3.setImageResource(R.drawable.star3);
            star4.setImageResource(R.drawable.star3);
            star5.setImageResource(R.drawable.star3);
            Log.e("星星4", list1.get(0).getFundCompanyYieldStar());
        }
        if (str.equals("2")) {
            star1.setImageResource(R.drawable.star1);
            star2.setImageResource(R.drawable.star1);
            star3.setImageResource(R.drawable.star3);
            star4.setImageResource(R.drawable.star3);
            star5.setImageResource(R.drawable.star3);
            Log.e("星星5", list1.get(0).getFundCompanyYieldStar());
        }
        if (str.equals("2.5")) {
            star1.setImageResource(R.drawable.star1);
            star2.setImageResource(R.drawable.star1);
            star3.setImageResource(R.drawable.star2);
            star4.setImageResource(R.drawable.star3);
            star5.setImageResource(R.drawable.star3);
            Log.e("星星6", list1.get(0).getFundCompanyYieldStar());
        }
        if (str.equals("3")) {
            star1.setImageResource(R.drawable.star1);
            star2.setImageResource(R.drawable.star1);
            star3.setImageResource(R.drawable.star1);
            star4.setImageResource(R.drawable.star3);
            star5.setImageResource(R.drawable.star3);
            Log.e("星星7", list1.get(0).getFundCompanyYieldStar());
        }
        if (str.equals("3.5")) {
            star1.setImageResource(R.drawable.star1);
            star2.setImageResource(R.drawable.star1);
            star3.setImageResource(R.drawable.star1);
            star4.setImageResource(R.drawable.star2);
            star5.setImageResource(R.drawable.star3);
            Log.e("星星8", list1.get(0).getFundCompanyYieldStar());
        }
        if (str.equals("4")) {
            star1.setImageResource(R.drawable.star1);
            star2.setImageResource(R.drawable.star1);
            star3.setImageResource(R.drawable.star1);
            star4.setImageResource(R.drawable.star1);
            star5.setImageResource(R.drawable.star3);
            Log.e("星星9", list1.get(0).getFundCompanyYieldStar());
        }
        if (str.equals("4.5")) {
            star1.setImageResource(R.drawable.star1);
            star2.setImageResource(R.drawable.star1);
            star3.setImageResource(R.drawable.star1);
            star4.setImageResource(R.drawable.star1);
            star5.setImageResource(R.drawable.star2);
            Log.e("星星10", list1.get(0).getFundCompanyYieldStar());
        }
        if (str.equals("5")) {
            star1.setImageResource(R.drawable.star1);
            star2.setImageResource(R.drawable.star1);
            star3.setImageResource(R.drawable.star1);
            star4.setImageResource(R.drawable.star1);
            star5.setImageResource(R.drawable.star1);
            Log.e("星星11", list1.get(0).getFundCompanyYieldStar());
        }

    }

    private void newchar(BarChart barChart) {
        // Turns off the description, zoom, shadows, grid background and scaling so the chart is a
        // static display.
        barChart.getDescription().setEnabled(false);

        barChart.setPinchZoom(false);

        barChart.setDrawBarShadow(false);

        barChart.setDrawGridBackground(false);
        barChart.setScaleEnabled(false);

        xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.setTextColor(getResources().getColor(R.color.text_black));
        xAxis.setTextSize(11f);
        // The X axis is hidden entirely; period names come from the first, second and third text
        // views instead.
        xAxis.setEnabled(false);

        xAxis.setGridLineWidth(20f);
        xAxis.setCenterAxisLabels(true);
        xAxis.setAxisLineColor(getResources().getColor(R.color.gray_bt_normal));
        xAxis.setDrawGridLines(false);


        Legend l = barChart.getLegend();
        l.setEnabled(false);

        barChart.getAxisLeft().setDrawAxisLine(false);
        barChart.getAxisLeft().resetAxisMinimum();
        //setLabelCount 对原有坐标轴线的修改
        barChart.getAxisLeft().setLabelCount(6, false);
        xAxis.setAvoidFirstLastClipping(true);
        // Only the left axis shows values.
        barChart.getAxisRight().setEnabled(false);

    }

    private void setData6() {
        //setLabelCount 对原有X轴的坐标轴线的修改
        mChart4.getXAxis().setLabelCount(3, false);
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        ArrayList<BarEntry> yVals2 = new ArrayList<>();

        // X values 2016–2018 are only initial slot positions; groupBars below rewrites them.
        // yVals1 is the company's series, yVals2 the same-type average shown as 同类平均.
        yVals1.add(new BarEntry(2016, Float.parseFloat(list1.get(0).getLastTwoYearCompanySFundYield())));
        yVals1.add(new BarEntry(2017, Float.parseFloat(list1.get(0).getLastYearCompanySFundYield())));
        yVals1.add(new BarEntry(2018, Float.parseFloat(list1.get(0).getYTD_CompanySFundYield())));

        yVals2.add(new BarEntry(2016, Float.parseFloat(list1.get(0).getLastTwoYearSFundYield())));
        yVals2.add(new BarEntry(2017, Float.parseFloat(list1.get(0).getLastYearSFundYield())));
        yVals2.add(new BarEntry(2018, Float.parseFloat(list1.get(0).getYTD_SFundYield())));
        //根据返回的数值判断纵轴是从0开始还是数值最大的负数开始
        if (Float.parseFloat(list1.get(0).getLastTwoYearCompanySFundYield()) > 0 && Float.parseFloat(list1.get(0).getLastYearCompanySFundYield()) > 0 && Float.parseFloat(list1.get(0).getYTD_CompanySFundYield()) > 0
                && Float.parseFloat(list1.get(0).getLastTwoYearSFundYield()) > 0 && Float.parseFloat(list1.get(0).getLastYearSFundYield()) > 0 && Float.parseFloat(list1.get(0).getYTD_SFundYield()) > 0) {
            mChart4.getAxisLeft().setStartAtZero(true);
        } else {
            mChart4.getAxisLeft().setStartAtZero(false);
        }
        BarDataSet set1, set2;
        // Taken when the chart already holds data from an earlier pass over the cached view; it
        // assumes exactly two sets at indexes 0 and 1.
        if (mChart4.getData() != null && mChart4.getData().getDataSetCount() > 0) {

            // 取出已有的两个数据集并更新
            set1 = (BarDataSet) mChart4.getData().getDataSetByIndex(0);
            set2 = (BarDataSet) mChart4.getData().getDataSetByIndex(1);

            set1.setValues(yVals1);
            set2.setValues(yVals2);

            // Both calls are needed: the data object recomputes its min/max, then the chart
            // recomputes its axes from it.
            mChart4.getData().notifyDataChanged();
            mChart4.notifyDataSetChanged();
        } else {
            // The set labels are never shown because the legend is disabled.
            set1 = new BarDataSet(yVals1, "Company A");
            // Alpha 0 keeps a tapped bar visually unchanged.
            set1.setHighLightAlpha(0);//当bar被选中状态时的透明度
            set1.setDrawValues(false);//不在上方绘制值。
            set1.setColor(Color.rgb(0, 113, 218));

            set2 = new BarDataSet(yVals2, "Company B");
            set2.setDrawValues(false);
            set2.setColor(Color.rgb(244, 161, 31));
            set2.setHighLightAlpha(0);
            BarData data = new BarData(set1, set2);
            mChart4.getXAxis().setValueFormatter(new StringXValueFormatter());
            mChart4.setData(data);
        }

        // The bar width must be set before getGroupWidth and groupBars, since both use it.
        mChart4.getBarData().setBarWidth(0.1f);
        mChart4.getAxisLeft().setValueFormatter(new StringYValueFormatter());

        // Matches the fromX passed to groupBars so the first group starts at the left edge.
        mChart4.getXAxis().setAxisMinimum(2016);

        mChart4.animateY(3000);

        // The group width is 2 × (0.1 + 0.03) + 0.5 = 0.76, so the maximum is 2016 + 3 × 0.76 =
        // 2018.28, fitting three groups.
        mChart4.getXAxis().setAxisMaximum(2016 + mChart4.getBarData().getGroupWidth(0.5f, 0.03f) * 3);
        // Moves entry x values into groups: with these widths the company/average bars land at
        // about 2016.315/2016.445, 2017.075/2017.205 and 2017.835/2017.965.
        mChart4.groupBars(2016, 0.5f, 0.03f);
        mChart4.invalidate();

        // Maps a tapped bar's x value back to its period index and shows both series' yields for
        // that period.
        mChart4.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, Highlight h) {
                String content = "" + entry.getX();
                // Locale.ROOT forces '.' as the decimal separator so Double.parseDouble below can
                // read the formatted text in any locale.
                DecimalFormat df = new DecimalFormat("######0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
                //数组下标
                int flag = 0;
                // The first four characters of the x value decide group 0: "2016.315" gives 2016.
                int num = Integer.parseInt(content.substring(0, 4));
                if (num == 2016) {
                    flag = 0;
                } else {
                    // Groups 1 and 2 both start with "2017", so they are split at 2017.5: 2017.075
                    // gives 1 and 2017.835 gives 2.
                    if (entry.getX() >= 2017 && entry.getX() < 2017.5) {
                        flag = 1;
                    } else if (entry.getX() >= 2017.5) {
                        flag = 2;
                    }
                }


                Log.e("当前柱状图X轴值", "onValueSelected: " + content);
                Log.e("当前柱状图Y轴值" + flag, "onValueSelected: " + Double.parseDouble(df.format(Double.parseDouble("" + yVals1.get(flag).getY() * 100))) + "%");
                Log.e("当前柱状图Y轴值" + flag + flag, "onValueSelected: " + Double.parseDouble(df.format(Double.parseDouble("" + yVals2.get(flag).getY() * 100))) + "%");

                // Converts the fraction to a percent rounded to two decimals, then parses it back
                // so trailing zeros drop; a y of 0.1234 shows "12.34%", 0.1 shows "10.0%".
                String str = Double.parseDouble(df.format(Double.parseDouble("" + yVals1.get(flag).getY() * 100))) + "%";
                String str1 = Double.parseDouble(df.format(Double.parseDouble("" + yVals2.get(flag).getY() * 100))) + "%";
                name4.setText(list1.get(0).getFundname() + "\n" + str);
                tlpjssss.setText("同类平均" + "\n" + str1);
                // The no-argument Handler binds to the calling thread's looper; chart callbacks
                // run on the UI thread, so the reset runs there too.
                Handler handler = new Handler();
                // After five seconds the labels return to their plain text; each tap schedules its
                // own reset.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        name4.setText(list1.get(0).getFundname());
                        tlpjssss.setText("同类平均");
                    }
                }, 5000);
            }


            @Override
            public void onNothingSelected() {

            }
        });
    }


    /**
     * 获取年份
     *
     * @return 当前年份减去num后的年份
     */
    private int getYear(int num) {
        //获取日历实例
        Calendar date = Calendar.getInstance();
        //Calendar.YEAR 获取年份
        int year = date.get(Calendar.YEAR) - num;
        // Calendar.getInstance uses the default time zone, so the result changes at local midnight
        // on New Year.
        return year;
    }
}
