/*
 * Fetches one fund's cumulative profit series and draws it as a line chart, with a label showing
 * the latest amount or the amount at a touched point. onCreate reads the fund details from the
 * arguments and keeps the host activity, and onCreateView posts the request covering 1 January of
 * the previous year up to today. The response callback parses the JSON, then on the UI thread
 * reverses the list, fills the date labels and value arrays, and calls addLine. addLine sets up
 * the axes and data sets and installs a selection listener; select then updates the label and
 * moves the crosshair limit lines.
 */
package com.telratro.myfund.myfund.home.publicfund;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseFragment;
import com.telratro.myfund.myfund.mine.publicassets.NewSinglePositionActivity;
import com.telratro.myfund.myfund.opt.myfound.utils.CommonUtils;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.test.CalendarBean;
import com.telratro.myfund.test.calendar.CalendarUtils;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.utils.SimpleUtil;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 累计收益折线图里面的Fragment
 */

public class CumulativeFragment extends BaseFragment {
    /**
     * The arrays below are rebuilt on each successful response and all have one slot per returned
     * day.
     */
    private String[] transactionaccountids;
    private long[] dx;
    private String fundType, isHuoBi;
    private NewSinglePositionActivity activity;
    private double[] datax;
    /**
     * tdy holds the parsed hushen values and udy the parsed total profit, index-aligned with the
     * date labels in x.
     */
    private float[] tdy, udy;
    private String dividendmethod, dividendmethods;
    TextView count_data;
    private YAxis leftAxis;
    private String factory;
    private String mager;
    private String fundName;
    private String fundCode;
    private XAxis xAxis;
    private View view;
    CalendarBean.DataBean dataBean;
    /**
     * Date labels looked up by the chart's x value, which is the point's index.
     */
    private String[] x;
    DecimalFormat df;

    public CumulativeFragment() {
    }

    com.telratro.myfund.view.linechart.LineCircleChart mMyLineChart;

    @Override
    protected void onViewClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a NewSinglePositionActivity or this cast throws; the reference is used
        // later for UI-thread posting and resources.
        activity = (NewSinglePositionActivity) getActivity();
        Bundle arguments = getArguments();
        // getArguments() returns null if no arguments were set, so the creator must supply them;
        // of these values only fundcode feeds the request below.
        fundName = arguments.getString("fundname");
        fundCode = arguments.getString("fundcode");
        mager = arguments.getString("mager");
        factory = arguments.getString("factory");
        isHuoBi = arguments.getString("ishuobi");
        fundType = arguments.getString("fundType");
        transactionaccountids = arguments.getStringArray("transactionaccountid");
        dividendmethod = arguments.getString("dividendmethod");
        dividendmethods = arguments.getString("dividendmethods");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached across calls; a new request is still sent every time
        // onCreateView runs.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_cumulative, null, false);
        }

        mMyLineChart = (com.telratro.myfund.view.linechart.LineCircleChart) view.findViewById(R.id.mMyLineChart);
        count_data = view.findViewById(R.id.count_data);
        // A view returned from onCreateView must not already have a parent, so the cached view is
        // detached from its previous container first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        //获取累计收益折线数据
        Map<String, String> profitMap = new HashMap<>();
        // This local date formatter shadows the DecimalFormat field of the same name.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");//设置日期格式
        Date today = new Date();
        String endTime = df.format(today);
        profitMap.put("type", "1");
        // The integer subtraction happens before string concatenation, so this yields the previous
        // year followed by "0101" in yyyyMMdd form.
        profitMap.put("begindate", CalendarUtils.getCurentYear()-1 + "0101");
        profitMap.put("enddate", endTime + "");
        profitMap.put("custno", App.getContext().getCustno());

        Log.d("传参日期","begindate: "+CalendarUtils.getCurentYear()+"0101"+"---enddate:"+endTime);

        profitMap.put("fundcode", fundCode);
        getDailyProfit(profitMap);

        return view;
    }

    /**
     * 获取累计收益折线数据
     */
    private void getDailyProfit(Map<String, String> map) {
        OkHttp3Util.doPost(Url.getDailyProfit, map, new Callback() {

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                CalendarBean beanList = CommonUtils.getGson().fromJson(res, CalendarBean.class);
                Log.d("CalendarActivity", "onResponse: " + beanList);
                //累计收益折线图
                if ("200".equals(beanList.getCode()) && beanList.isSuccess()) {
                    dataBean = beanList.getData();//获取最新的数据
                    df = new DecimalFormat("0.00");//格式化小数，不足的补0
                    // The activity kept in onCreate, as getActivity() returns null if the
                    // fragment has been detached before the response arrives.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            List<CalendarBean.DataBean.ProfitlistBean> profitlist = dataBean.getProfitlist();
                            // An empty or null list leaves the chart untouched and does not make
                            // it visible.
                            if (profitlist != null && profitlist.size() > 0) {
                                // Reverses the list in place, so the element that came last from
                                // the server is plotted at x = 0.
                                Collections.reverse(profitlist);//逆置
                                x = new String[profitlist.size()];
                                dx = new long[profitlist.size()];
                                datax = new double[dx.length];

                                tdy = new float[profitlist.size()];
                                udy = new float[profitlist.size()];
                                for (int i = 0; i < profitlist.size(); i++) {
                                    CalendarBean.DataBean.ProfitlistBean profilBean = profitlist.get(i);
                                    String dateString = DateUtil.stringToStringToDate0(profilBean.getNavdate(), DateUtil.DatePattern.ONLY_DAY2);
                                    x[i] = dateString;
                                    // Entries use the index as x, so the x-axis formatter can map
                                    // x back to x[i].
                                    dx[i] = i;
                                    // If the getter returns null, the concatenation yields the
                                    // text "null", which parseFloat rejects, so that point becomes
                                    // 0.
                                    String totalprofit = profilBean.getTotalprofit() + "";
                                    Log.d("数据11111111111", totalprofit);
                                    if (!TextUtils.isEmpty(totalprofit)) {
                                        // Strips a percent sign before parsing; for example
                                        // "12.5%" becomes 12.5f.
                                        String contains = totalprofit.replace("%", "");
                                        try {
                                            float v = Float.parseFloat(contains);
                                            udy[i] = v;
                                        } catch (NumberFormatException e) {
                                            udy[i] = 0f;
                                        }
                                    }
                                    String hushen = profilBean.getHushen();
                                    if (!TextUtils.isEmpty(hushen)) {
                                        String contains = hushen.replace("%", "");
                                        try {
                                            float v = Float.parseFloat(contains);
                                            tdy[i] = v;
                                        } catch (NumberFormatException e) {
                                            tdy[i] = 0f;
                                        }
                                    }
                                }
                                // Only the fund series is drawn: y2 is null, so addLine builds no
                                // second line and tdy is not plotted here.
                                addLine(x, dx, udy, null);
                                mMyLineChart.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure the error is only reported and the chart keeps its previous
                // state.
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getDailyProfit", "onFailure");
            }
        });
    }

    /**
     * 给折线图添加数据
     * 第一个集合是日期（X轴标点显示），第二个集合是日期的数组，第三个是自己基金的y轴（累计收益），第四个是沪深300的y轴（累计收益，可以有空）
     *
     * @param xTitle String 横坐标的日期
     * @param ls     long 日期的序号
     * @param y1     float 基金累计收益
     * @param y2     float 沪深指数累计收益，可以为空
     */
    private void addLine(final String[] xTitle, long[] ls, float[] y1, float[] y2) {
        // Clears any highlight left from earlier data before the data sets are replaced.
        mMyLineChart.highlightValue(null);

        mMyLineChart.getLegend().setForm(Legend.LegendForm.NONE);

        YAxis leftAxis = mMyLineChart.getAxisLeft();
        leftAxis.setTextColor(activity.getResources().getColor(R.color.color_fundView_xyTxtColor));
        leftAxis.setTextSize(10f);
        // Forces exactly five evenly spaced labels on the left axis.
        leftAxis.setLabelCount(5, true);
        leftAxis.setSpaceTop(10f);
        leftAxis.setSpaceBottom(10f);
        leftAxis.setDrawTopYLabelEntry(true);
        leftAxis.enableGridDashedLine(5, 5, 0);


        XAxis xAxis = mMyLineChart.getXAxis();
        xAxis.setDrawGridLines(true);
        xAxis.enableGridDashedLine(5, 5, 0);

        mMyLineChart.getAxisRight().setEnabled(false);
        mMyLineChart.setDragEnabled(true);
        mMyLineChart.setDragDecelerationEnabled(true);
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            String unit;

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Axis labels show the plotted amount in yuan, as the figure above the chart does.
                // For example, 12.5 is labelled "12.50".
                unit = new DecimalFormat("0.00").format(value);
                return unit;
            }
        });

        // Turns an x value back into its date label; for example, with ten dates 3.0 gives
        // xTitle[3], and 10.0 or more gives an empty label.
        mMyLineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return value < xTitle.length ? xTitle[(int) value % xTitle.length] : "";
            }
        });

        LineDataSet set2 = null;
        if (y2 != null) {
            ArrayList<Entry> values2 = new ArrayList<>();
            for (int i = 0; i < y2.length; i++) {
                values2.add(new Entry(i, y2[i]));
            }
            // When the chart already holds data, the set at index 0 is reused and given the new
            // values rather than rebuilt.
            if (mMyLineChart.getData() != null && mMyLineChart.getData().getDataSetCount() > 0) {
                set2 = (LineDataSet) mMyLineChart.getData().getDataSetByIndex(0);
                set2.setValues(values2);
                mMyLineChart.getData().notifyDataChanged();
                mMyLineChart.notifyDataSetChanged();
            } else {
                set2 = new LineDataSet(values2, "");
                set2.setDrawCircles(true);
                set2.setDrawCircleHole(false);
                set2.setCircleRadius(2f);
                set2.setColor(Color.parseColor("#FFD62323"));
                set2.setLineWidth(1f);
                set2.setValueTextSize(0f);
                set2.setHighlightEnabled(true);
                set2.setFillFormatter(new IFillFormatter() {
                    @Override
                    public float getFillLinePosition(ILineDataSet dataSet,
                                                     LineDataProvider dataProvider) {
                        // The fill area of this line reaches down to the left axis minimum.
                        return mMyLineChart.getAxisLeft()
                                .getAxisMinimum();
                    }
                });
                set2.setHighlightLineWidth(0f);
                set2.setHighLightColor(Color.parseColor("#FF267DDE"));

            }
        }

        ArrayList<Integer> circleColor = new ArrayList<Integer>();
        ArrayList<Integer> circlePoint = new ArrayList<Integer>();
        // Adds one red colour per date, so the circle colour list has as many entries as set2 has
        // points.
        for (int i = 0; i < xTitle.length; i++) {
            try {
                DateUtil.stringToStringToDate(xTitle[i], DateUtil.DatePattern.TEST);
            } catch (Exception e) {
                String tempDate = xTitle[i];
            }
            circleColor.add(Color.RED);
        }
        if (set2 != null) {
            set2.setCircleColors(circleColor);//这是到底要不要显示所有点的点，circleColor和null只能显示一个的
        }
        // circlePoint receives no entries in this method, so an empty list is passed on.
        LineChartCircleRenderer.setCirclePoints(circlePoint);
        LineDataSet set1 = null;
        if (y1 != null) {
            ArrayList<Entry> values1 = new ArrayList<>();
            for (int i = 0; i < y1.length; i++) {
                values1.add(new Entry(i, y1[i]));
            }
            // Index 1 is reused only when two sets already exist; with y2 null the chart holds a
            // single set, so set1 is created anew on every call.
            if (mMyLineChart.getData() != null && mMyLineChart.getData().getDataSetCount() > 1) {
                set1 = (LineDataSet) mMyLineChart.getData().getDataSetByIndex(1);
                set1.setValues(values1);
                mMyLineChart.getData().notifyDataChanged();
                mMyLineChart.notifyDataSetChanged();
            } else {
                set1 = new LineDataSet(values1, "");
                set1.setDrawCircles(false);
                set1.setColor(Color.parseColor("#FF267DDE"));
                set1.setCircleColor(Color.parseColor("#FF267DDE"));
                set1.setLineWidth(1f);
                set1.setCircleRadius(0f);
                set1.setValueTextSize(0f);
                set1.setHighlightEnabled(true);
                set1.setHighlightLineWidth(0f);
            }

        }

        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        if (set2 != null) {
            dataSets.add(set2);
        }
        if (set1 != null) {
            dataSets.add(set1);
        }
        // xTitle and y1 are filled from the same list, so xTitle.length - 1 is the last point of
        // y1.
        if (y1 != null && y1.length > 0) {
            // The sign is read from the first character of the float's text; for example, -3.2f
            // gives "-3.2", which turns the label green, while 5.0f is shown red as "+5.00元".
            String substring = (String.valueOf(y1[xTitle.length - 1])).substring(0, 1);
            if (substring.equals("-")) {
                count_data.setTextColor(Color.rgb(4, 160, 0));//绿色
            } else {
                count_data.setTextColor(Color.parseColor("#ed0000"));
            }
            DecimalFormat df = new DecimalFormat("####0.00");
            if (!String.valueOf(y1[xTitle.length - 1]).contains("-")) {
                count_data.setText("+" + df.format(y1[xTitle.length - 1]) + "元");
            } else {
                count_data.setText(df.format(y1[xTitle.length - 1]) + "元");
            }
        }

        // Data sets are ordered with set2 first, which matches the indexes 0 and 1 used above when
        // data is reused.
        LineData data = new LineData(dataSets);

        mMyLineChart.setData(data);
        mMyLineChart.invalidate();
        // Each selection passes the same arrays into select, which derives the label and crosshair
        // from the highlighted point.
        mMyLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                select(h, y2, xTitle, y1);
            }

            @Override
            public void onNothingSelected() {

            }
        });
        // Gesture callbacks only log and do not change the chart.
        mMyLineChart.setOnChartGestureListener(new OnChartGestureListener() {

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {
                Log.e("点击I失败8", "onNothingSelected: quxiao");
            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
                Log.e("点击I失败7", "onNothingSelected: quxiao");
            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {
                Log.e("点击I失败5", "onNothingSelected: quxiao");
            }

            @Override
            public void onChartLongPressed(MotionEvent me) {
                Log.e("点击I失败3", "onNothingSelected: quxiao");
            }

            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture
                    lastPerformedGesture) {


                Log.e("点击I失败1", "onNothingSelected: quxiao" + me.getY() + "-------" + me.getX());
            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture
                    lastPerformedGesture) {
                Log.e("点击I失败2", "onNothingSelected: quxiao");
            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float
                    velocityY) {
                Log.e("点击I失败6", "onNothingSelected: quxiao");
            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {
                Log.e("点击I失败4", "onNothingSelected: quxiao");
            }
        });

    }

    //处理点击点的选中时间
    private void select(Highlight h, float[] y2, String[] xTitle, float[] y1) {
        // After the first selection, highlighting moves by dragging and a tap no longer selects a
        // point.
        mMyLineChart.setHighlightPerDragEnabled(true);
        mMyLineChart.setHighlightPerTapEnabled(false);
        if (y1 != null && y1.length > 0) {
            // The line that was touched is found by comparing its value at the highlighted index
            // with the highlight's y.
            if (y1[(int) h.getX()] == h.getY()) {
                String substring = (String.valueOf(h.getY())).substring(0, 1);
                if (substring.equals("-")) {
                    count_data.setTextColor(Color.rgb(4, 160, 0));//绿色
                } else {
                    count_data.setTextColor(Color.parseColor("#ed0000"));
                }
                DecimalFormat df = new DecimalFormat("####0.00");
                if (!String.valueOf(h.getY()).contains("-")) {
                    count_data.setText("+" + df.format(h.getY()) + "元");
                } else {
                    count_data.setText(df.format(h.getY()) + "元");
                }
            }

        }
        if (y2 != null && y2.length > 0) {
            // When the second line is touched, the label still shows the fund value y1 at the same
            // index.
            if (y2[(int) h.getX()] == h.getY()) {
                Log.e("基金", "onValueSelected: 这是");
                count_data.setVisibility(View.VISIBLE);
                if (y1 != null && y1.length > 0) {
                    String substring = (String.valueOf(y1[(int) h.getX()])).substring(0, 1);
                    if (substring.equals("-")) {
                        count_data.setTextColor(Color.rgb(4, 160, 0));//绿色
                    } else {
                        count_data.setTextColor(Color.parseColor("#ed0000"));
                    }
                    DecimalFormat df = new DecimalFormat("####0.00");
                    if (!String.valueOf(y1[(int) h.getX()]).contains("-")) {
                        count_data.setText("+" + df.format(y1[(int) h.getX()]) + "元");
                    } else {
                        count_data.setText(df.format(y1[(int) h.getX()]) + "元");
                    }

                }

            }
        }

        // The date of the touched point becomes the text of the horizontal limit line.
        String value = xTitle[(int) h.getX()];
        String emptyLabel = "";
        // A vertical line at the touched x and a horizontal line at its y together form a
        // crosshair.
        LimitLine llXAxis = new LimitLine(h.getX(), emptyLabel);
        llXAxis.setLineColor(Color.GRAY);
        llXAxis.setTextColor(Color.BLUE);
        xAxis = mMyLineChart.getXAxis();
        // Previous limit lines are removed first, so only one crosshair is shown at a time.
        xAxis.removeAllLimitLines();
        xAxis.addLimitLine(llXAxis);

        LimitLine llYAxis = new LimitLine(h.getY(), value);
        llYAxis.setLineColor(Color.GRAY);
        llYAxis.setTextColor(Color.BLUE);
        leftAxis = mMyLineChart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        leftAxis.addLimitLine(llYAxis);
    }
}
