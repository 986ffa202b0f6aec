/*
 * Shows a customer's year-to-date profit screen: onCreate sends a POST for daily profit data
 * covering the current year and shows a waiting dialog, and the OkHttp callback fills the summary
 * texts, the SelectCalendar view and a two-series line chart on the UI thread. The response's
 * profit list becomes parallel arrays (date labels, indices, profit percent, index percent) that
 * addLine plots as dataset 0 (index) and dataset 1 (profit). select reads those arrays again when
 * the user highlights a point, to update the two percentage labels and draw crosshair limit lines.
 * An eye button masks or restores the amounts from the cached dataBean, while a background
 * Runnable invalidates the dialog's custom view every 100 ms until onDestroy stops it.
 */
package com.telratro.myfund.test;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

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
import com.gyf.immersionbar.ImmersionBar;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.myfund.home.publicfund.LineChartCircleRenderer;
import com.telratro.myfund.myfund.opt.myfound.utils.CommonUtils;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.test.calendar.CalendarUtils;
import com.telratro.myfund.test.calendar.SaveData;
import com.telratro.myfund.test.calendar.SelectCalendar;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.utils.CustomDialogView;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.view.linechart.LineCircleChart;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class CalendarActivity extends AppCompatActivity implements SelectCalendar.CalendarTime {
    private SelectCalendar calendar;
    private double[] datax;
    /**
     * Per-point index return parsed from each item's getHushen string; it is plotted as dataset 0
     * and passed to addLine and select as zs.
     */
    private float[] tdy;
    /**
     * Per-point profit percent parsed from getProfitpercent; it is plotted as dataset 1 and passed
     * as dy, and empty or unparseable strings leave 0.
     */
    private float[] udy;
    /**
     * X-axis date labels, one per profit item in reversed list order; its length is the point
     * count that addLine and select index by.
     */
    private String[] x;
    private long[] dx;
    /**
     * Set by select to the other series' value at the highlighted index: the index value when the
     * profit line was hit, the profit value when the index line was hit.
     */
    private float another;
    private TextView hushen, hushen300, benjijin, mktvalue, totalprofit, totalprofitpercent;
    private ImageView display_eyes;
    private TextView tv_mainactivity_top_center, jiazai;
    private LinearLayout ql, no_data_show;
    private LineCircleChart mMyLineChart;
    private XAxis xAxis;
    private YAxis leftAxis;
    private RelativeLayout ll_main_top_layout;
    private LinearLayout ll_top_layout_left_view;
    /**
     * True while amounts are visible; the eye button flips it, but it only returns to true once
     * dataBean has arrived.
     */
    private boolean show = true;
    private View header;
    /**
     * Two-decimal formatter created in onResponse before the UI update that first uses it; for
     * example 1234.5 formats as "1234.50".
     */
    DecimalFormat df;
    /**
     * Last successful response payload; it stays null until then, which is why the eye button
     * cannot un-mask values before data arrives.
     */
    CalendarBean.DataBean dataBean;
    /**
     * Created lazily by showProgressDialog and reused; the network callbacks dismiss it, so it
     * must exist before they run on the UI thread.
     */
    public Dialog dialog;
    /** 自定义的视图对象 */
    private CustomDialogView customDialogView;
    /**
     * Worker that redraws the dialog's animated view; it is stopped only in onDestroy, not when
     * the dialog is dismissed.
     */
    RedrawCustomDialogViewThread redrawCdvRunnable ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendartest);
        calendar = findViewById(R.id.calendar);
        header = findViewById(R.id.include);
        ImmersionBar.with(this)
                .titleBar(header)
                .init();
        mMyLineChart = findViewById(R.id.mMyLineChart);
        benjijin = findViewById(R.id.benjijin);
        hushen = findViewById(R.id.hushen);
        mktvalue = findViewById(R.id.mktvalue);
        totalprofit = findViewById(R.id.totalprofit);
        totalprofitpercent = findViewById(R.id.totalprofitpercent);
        hushen300 = findViewById(R.id.hushen300);
        display_eyes = (ImageView) findViewById(R.id.display_eyes);
        ll_top_layout_left_view = findViewById(R.id.ll_top_layout_left_view);
        ql = (LinearLayout) findViewById(R.id.ql);
        no_data_show = findViewById(R.id.no_data_show);
        tv_mainactivity_top_center = (TextView) findViewById(R.id.tv_mainactivity_top_center);
        tv_mainactivity_top_center.setText("总资产");
        ll_top_layout_left_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Hiding replaces the amounts and the index sentence with "****"; showing rewrites them
        // from dataBean with the same formatting as onResponse, so without data the button stays
        // in the hidden state.
        display_eyes.setOnClickListener(v -> {
            if (show) {
                show = false;
                display_eyes.setBackgroundResource(R.drawable.icon_yin);
                mktvalue.setText("****");
                totalprofit.setText("****");
                totalprofitpercent.setText("****");
                hushen300.setText("今年以来沪深300收益率:****，超额收益:****");
            } else if (dataBean != null) {
                show = true;
                display_eyes.setBackgroundResource(R.drawable.icon_zong);
                // If df.format throws for the getter's value, the raw value is shown through
                // string concatenation instead of ending the click handler.
                try {
                    mktvalue.setText(df.format(dataBean.getMktvalue()));
                } catch (Exception e) {
                    mktvalue.setText(dataBean.getMktvalue() + "");
                }
                try {
                    totalprofit.setText(df.format(dataBean.getTotalprofit()));
                } catch (Exception e) {
                    totalprofit.setText(dataBean.getTotalprofit() + "");
                }
                totalprofitpercent.setText(dataBean.getTotalprofitpercent());
                hushen300.setText("今年以来沪深300收益率:" + dataBean.getHushen300() + "，超额收益:" + dataBean.getExcesspercent());
            }
        });

        // Request parameters are type "2", the current year as the date range and the logged-in
        // customer number, with an empty fundcode sent as-is. For year 2024 the dates become
        // begindate "20240101" and enddate "20250100".
        Map<String, String> params = new HashMap<>();
        params.put("type", "2");
        params.put("begindate", CalendarUtils.getCurentYear() + "0101");
        params.put("enddate", (CalendarUtils.getCurentYear() + 1) + "0100");
        params.put("custno", App.getContext().getCustno());
        params.put("fundcode", "");

        // Start in the no-data state; only a successful response with a non-empty profit list
        // switches to the chart.
        mMyLineChart.setVisibility(View.GONE);
        ql.setVisibility(View.GONE);
        no_data_show.setVisibility(View.VISIBLE);
        // The request goes out before the dialog exists. The callbacks reach the UI only through
        // runOnUiThread, which from a background thread posts work to run after onCreate returns,
        // and by then showProgressDialog has created dialog.
        getDailyProfit(params);
        showProgressDialog();

    }

    @Override
    protected void onDestroy() {
        // Clearing the volatile flag lets the redraw loop end after its current sleep, so the
        // thread stops posting invalidates once the activity is destroyed.
        if (redrawCdvRunnable != null) {
            redrawCdvRunnable.setRun(false);
        }
        super.onDestroy();
    }

    /**
     * Reuses the existing dialog when there is one; otherwise it builds the dialog with the wait
     * layout and starts the redraw thread, so a second call never starts a second thread.
     */
    public void showProgressDialog() {
        if (dialog != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.show();
                }
            });
        } else {
            View inflate = LayoutInflater.from(this).inflate(R.layout.dilog_withwait, null);
            dialog = new AlertDialog.Builder(this).create();
            dialog.setCanceledOnTouchOutside(false);
            // The custom layout is put on the window after show(), since AlertDialog installs its
            // own content when it is first shown and would replace a view set earlier.
            dialog.show();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setContentView(inflate);
            customDialogView = (CustomDialogView) inflate.findViewById(R.id.view_customdialog);
            jiazai = (TextView) inflate.findViewById(R.id.jiazai);
            redrawCdvRunnable = new RedrawCustomDialogViewThread();
            new Thread(redrawCdvRunnable).start();
        }
    }

    /**
     * Posts params to the daily-profit URL. Both callbacks run on an OkHttp background thread, so
     * every view change is wrapped in runOnUiThread, while reading and parsing the body stay on
     * the background thread.
     */
    private void getDailyProfit(Map<String, String> params) {
        OkHttp3Util.doPost(Url.getDailyProfit, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On network failure the loading dialog is hidden and the screen falls
                        // back to the no-data state, then the exception is reported through
                        // SimpleUtil.
                        dialog.dismiss();
                        mMyLineChart.setVisibility(View.GONE);
                        ql.setVisibility(View.GONE);
                        no_data_show.setVisibility(View.VISIBLE);
                    }
                });
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getDailyProfit", "onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read as a string once and parsed with Gson; success needs both code
                // "200" and isSuccess(), and any other combination goes to the no-data branch
                // below.
                String responses = response.body().string();
                CalendarBean calendarBean = CommonUtils.getGson().fromJson(responses, CalendarBean.class);
                Log.d("CalendarActivity", "onResponse: " + calendarBean.getCode());
                if ("200".equals(calendarBean.getCode()) && calendarBean.isSuccess()) {
                    // dataBean and df are assigned on the background thread before the UI lambda
                    // is posted, so the lambda and later eye clicks find them set.
                    dataBean = calendarBean.getData();
                    df = new DecimalFormat("0.00");
                    runOnUiThread(() -> {
                        dialog.dismiss();
                        try {
                            mktvalue.setText(df.format(dataBean.getMktvalue()));
                        } catch (Exception e) {
                            mktvalue.setText(dataBean.getMktvalue() + "");
                        }
                        try {
                            totalprofit.setText(df.format(dataBean.getTotalprofit()));
                        } catch (Exception e) {
                            totalprofit.setText(dataBean.getTotalprofit() + "");
                        }
                        totalprofitpercent.setText(dataBean.getTotalprofitpercent());
                        // Colour follows the percent text: any "-" gives green, exactly "0", "0.0"
                        // or "0.00" gives grey, and every other value keeps the colour from the
                        // layout. "-3.2%" turns green and "0.00" turns grey.
                        if (totalprofitpercent.getText().toString().contains("-")) {
                            totalprofitpercent.setTextColor(
                                    Color.parseColor("#FF088B00"));
                        } else {
                            if (totalprofitpercent.getText().toString().equals("0") ||
                                    totalprofitpercent.getText().toString().equals("0.0")||
                                    totalprofitpercent.getText().toString().equals("0.00")){
                                totalprofitpercent.setTextColor(Color.parseColor("#FF333333"));
                            }
                        }
                        hushen300.setText("今年以来沪深300收益率:" + dataBean.getHushen300() + "，超额收益:" + dataBean.getExcesspercent());
                        // An empty or missing profit list keeps the chart hidden, although the
                        // summary texts above have already been filled.
                        List<CalendarBean.DataBean.ProfitlistBean> profitlist = dataBean.getProfitlist();
                        if (profitlist != null && profitlist.size() > 0) {
                            //倒序
                            Collections.reverse(profitlist);
                            // Every array is sized to the list so that index i means the same item
                            // in x, dx, udy and tdy; the in-place reversal also changes the list
                            // later handed to the calendar.
                            x = new String[profitlist.size()];
                            dx = new long[profitlist.size()];
                            datax = new double[dx.length];
                            tdy = new float[profitlist.size()];
                            udy = new float[profitlist.size()];
                            for (int i = 0; i < profitlist.size(); i++) {
                                CalendarBean.DataBean.ProfitlistBean profitlistBean = profitlist.get(i);
                                // Navdate is reformatted with the ONLY_DAY2 pattern into the
                                // x-axis label for point i.
                                String dates = DateUtil.stringToStringToDate0(profitlistBean.getNavdate(), DateUtil.DatePattern.ONLY_DAY2);
                                x[i] = dates;
                                dx[i] = i;
                                String myuprate = profitlistBean.getProfitpercent();
                                // A percent string such as "-1.25%" has its "%" removed and parses
                                // to -1.25f; a value that fails to parse becomes 0, and an empty
                                // one stays at the array default of 0.
                                if (!TextUtils.isEmpty(myuprate)) {
                                    String myuprateReplace = myuprate.replace("%", "");
                                    try {
                                        float dxRate = Float.parseFloat(myuprateReplace);
                                        udy[i] = dxRate;
                                    } catch (NumberFormatException e) {
                                        udy[i] = 0.0f;
                                    }
                                }
                                String tprate = profitlistBean.getHushen();
                                if (!TextUtils.isEmpty(tprate)) {
                                    String tpRateReplace = tprate.replace("%", "");
                                    try {
                                        float dyrate = Float.parseFloat(tpRateReplace);
                                        tdy[i] = dyrate;
                                    } catch (NumberFormatException e) {
                                        tdy[i] = 0.0f;
                                    }
                                }
                            }
                            // The arguments cross over here: udy (profit) becomes addLine's dy and
                            // tdy (index) becomes its zs.
                            addLine(x, dx, udy, tdy);
                            calendar.setMkValueList(profitlist);
                            mMyLineChart.setVisibility(View.VISIBLE);
                            ql.setVisibility(View.VISIBLE);
                            no_data_show.setVisibility(View.GONE);
                        }
                    });
                }else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mMyLineChart.setVisibility(View.GONE);
                            ql.setVisibility(View.GONE);
                            no_data_show.setVisibility(View.VISIBLE);
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
    }


    @Override
    public void showData(SaveData startTime, SaveData endTime) {
        Log.d("SelectCalendar",
                "" + startTime.getYear() + startTime.getMonth() + startTime.getDay() + " : " + endTime.getYear() + endTime.getMonth() + endTime.getDay());
    }

    /**
     * Plots zs as dataset 0 (blue, with circle points) and dy as dataset 1 (red, no circles). On a
     * repeated call it reuses the existing datasets and replaces their values. It also sets the
     * two header labels to the last point's values and installs the selection listener that hands
     * highlights to select. zs and dy need at least x.length entries, since the last point is read
     * at x.length - 1.
     */
    private void addLine(String[] x, long[] dx, float[] dy, float[] zs) {
        mMyLineChart.highlightValue(null);
        mMyLineChart.getLegend().setForm(Legend.LegendForm.NONE);
        YAxis leftAxis = mMyLineChart.getAxisLeft();
        /**设置Y轴文本大小*/
        leftAxis.setTextColor(getResources().getColor(R.color.color_fundView_xyTxtColor));
        leftAxis.setTextSize(10);
        // Five labels are forced to even spacing between the axis extremes, with 10% padding above
        // and below the data.
        leftAxis.setLabelCount(5, true);
        leftAxis.setSpaceTop(10f);
        leftAxis.setSpaceBottom(10f);
        leftAxis.setDrawTopYLabelEntry(true);
        leftAxis.enableGridDashedLine(5, 5, 0);
        XAxis xAxis = mMyLineChart.getXAxis();
        xAxis.setDrawGridLines(true);
        xAxis.enableGridDashedLine(5, 5, 0);
        /**禁止右Y轴显示*/
        YAxis rightAxis = mMyLineChart.getAxisRight();
        rightAxis.setEnabled(false);
        mMyLineChart.setDragEnabled(true);
        mMyLineChart.setDragDecelerationEnabled(true);
        // Axis values are already percents, so dividing by 100 before the "#.#%" pattern, which
        // multiplies by 100, keeps the number: 12.34 becomes 0.1234 and prints "12.3%".
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            private String unit;

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                DecimalFormat mFormat = new DecimalFormat("#.#%");
                unit = mFormat.format(value / 100);
                return unit;
            }
        });
        // Maps the x position to its date label by truncating to int; positions at or past the
        // last label print empty text.
        mMyLineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int i = (int) value;
                if (i < x.length) {
                    return x[i % x.length];
                } else {
                    return "";
                }
            }
        });
        ArrayList<Entry> entries1 = null;
        ArrayList<Entry> entries2 = null;
        LineDataSet lineNewPrice = null;
        LineDataSet lineL2St = null;
        if (zs != null) {
            entries1 = new ArrayList<>();
            for (int index = 0; index < zs.length; index++)
                entries1.add(new Entry(index, zs[index]));
            // When the chart already holds data, dataset 0 is updated in place and both the data
            // and the chart are told to recompute; otherwise a new styled dataset is built.
            if (mMyLineChart.getData() != null &&
                    mMyLineChart.getData().getDataSetCount() > 0) {
                lineNewPrice = (LineDataSet) mMyLineChart.getData().getDataSetByIndex(0);
                lineNewPrice.setValues(entries1);
                mMyLineChart.getData().notifyDataChanged();
                mMyLineChart.notifyDataSetChanged();
            } else {
                lineNewPrice = new LineDataSet(entries1, "");
                lineNewPrice.setDrawCircles(true);//设置有圆点
                lineNewPrice.setDrawCircleHole(false);
                lineNewPrice.setCircleRadius(2);//设置圆点大小
                lineNewPrice.setColor(Color.parseColor("#FF267DDE"));
                lineNewPrice.setLineWidth(1);
                lineNewPrice.setValueTextSize(0);
                lineNewPrice.setHighlightEnabled(true);
                // The fill baseline is the left axis's current minimum, so a fill would run down
                // to the bottom of the axis rather than to zero.
                lineNewPrice.setFillFormatter(new IFillFormatter() {
                    @Override
                    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                        return mMyLineChart.getAxisLeft().getAxisMinimum();
                    }
                });
                lineNewPrice.setHighlightLineWidth(0f);
                lineNewPrice.setHighLightColor(Color.parseColor("#FF267DDE"));
            }
        }
        // One red circle colour is added per date label, so the index line's points are all drawn
        // in red.
        List<Integer> colors = new ArrayList<>();
        List<Integer> circleColor = new ArrayList<>();
        for (int i = 0; i < x.length; i++) {
            try {
                DateUtil.stringToStringToDate(x[i], DateUtil.DatePattern.TEST);
            } catch (Exception e) {
                String s = x[i];
            }
            colors.add(Color.RED);
        }
        if (lineNewPrice != null) {
            lineNewPrice.setCircleColors(colors);//设置点多种颜色
        }
        // LineChartCircleRenderer receives circleColor, which nothing adds to, so it is always an
        // empty list here.
        LineChartCircleRenderer.setCirclePoints(circleColor);
        if (dy != null) {
            entries2 = new ArrayList<>();
            for (int index = 0; index < dy.length; index++) {
                entries2.add(new Entry(index, dy[index]));
            }
            // Same reuse rule as dataset 0, but it applies only when the chart already holds a
            // second dataset.
            if (mMyLineChart.getData() != null &&
                    mMyLineChart.getData().getDataSetCount() > 1) {
                lineL2St = (LineDataSet) mMyLineChart.getData().getDataSetByIndex(1);
                lineL2St.setValues(entries2);
                mMyLineChart.getData().notifyDataChanged();
                mMyLineChart.notifyDataSetChanged();
            } else {
                lineL2St = new LineDataSet(entries2, "");
                lineL2St.setDrawCircles(false);
                lineL2St.setColor(Color.parseColor("#FFD62323"));
                lineL2St.setCircleColor(Color.parseColor("#FFD62323"));
                lineL2St.setLineWidth(1);
                lineL2St.setCircleRadius(0);//设置圆点大小
                lineL2St.setValueTextSize(0);
                lineL2St.setHighlightEnabled(true);
                lineL2St.setHighlightLineWidth(0f);
            }
        }
        // add the datasets
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        // Order matters: index 0 is zs and index 1 is dy, which the reuse checks above rely on
        // when addLine runs again.
        if (lineNewPrice != null) {
            dataSets.add(lineNewPrice);
        }
        if (lineL2St != null) {
            dataSets.add(lineL2St);
        }
        // The header labels show the last point. A leading "-" in the float's text gives green,
        // otherwise red, and non-negative values get a "+" prefix, so -0.5f shows "-0.5%" and 1.2f
        // shows "+1.2%".
        if (x.length > 0 && entries1 != null) {
            if (String.valueOf(zs[x.length - 1]).substring(0, 1).equals("-")) {
                hushen.setTextColor(Color.rgb(4, 160, 0));
            } else {
                hushen.setTextColor(Color.parseColor("#ed0000"));
            }
            if (!String.valueOf(zs[x.length - 1]).contains("-")) {
                hushen.setText("+" + zs[x.length - 1] + "%");
            } else {
                hushen.setText(zs[x.length - 1] + "%");
            }
            benjijin.setVisibility(View.VISIBLE);
        }
        // Same sign and colour rule for the profit label, again indexed by x.length - 1.
        if (dy != null) {
            if (dy.length > 0 && entries2 != null) {
                if (String.valueOf(dy[x.length - 1]).substring(0, 1).equals("-")) {
                    benjijin.setTextColor(Color.rgb(4, 160, 0));
                } else {
                    benjijin.setTextColor(Color.parseColor("#ed0000"));
                }
                if (!String.valueOf(dy[x.length - 1]).contains("-")) {
                    benjijin.setText("+" + dy[x.length - 1] + "%");
                } else {
                    benjijin.setText(dy[x.length - 1] + "%");
                }
            }
        }
        // create a data object with the datasets
        LineData data = new LineData(dataSets);
        // set data
        mMyLineChart.setData(data);
        // don't forget to refresh the drawing
        mMyLineChart.invalidate();
        // Each highlight is passed to select together with the arrays of this call, which the
        // listener keeps.
        mMyLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                select(h, zs, x, dy);
            }

            @Override
            public void onNothingSelected() {
            }
        });
        // The gesture callbacks only write log lines and change no state.
        mMyLineChart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                Log.e("点击I失败1", "onNothingSelected: quxiao" + me.getY() + "-------" + me.getX());

            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                Log.e("点击I失败2", "onNothingSelected: quxiao");

            }

            @Override
            public void onChartLongPressed(MotionEvent me) {
                Log.e("点击I失败3", "onNothingSelected: quxiao");

            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {
                Log.e("点击I失败4", "onNothingSelected: quxiao");
            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {
                Log.e("点击I失败5", "onNothingSelected: quxiao");

            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
                Log.e("点击I失败6", "onNothingSelected: quxiao");
            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
                Log.e("点击I失败7", "onNothingSelected: quxiao");
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {
                Log.e("点击I失败8", "onNothingSelected: quxiao");
            }
        });
    }

    /**
     * Works out which line was hit by comparing the highlight's y with each series at the same
     * index. The profit check runs first and the index check second, so when both series hold
     * equal values both blocks run and the second one decides the labels and another. It then
     * draws a crosshair: a vertical limit line at x and a horizontal one at y, labelled with that
     * point's date.
     */
    private void select(Highlight h, float[] zs, String[] x, float[] dy) {
        // From the first selection on, highlighting follows drags, and taps no longer highlight.
        mMyLineChart.setHighlightPerDragEnabled(true);
        mMyLineChart.setHighlightPerTapEnabled(false);
        // Resets the index label colour from the last point before the per-series branches may
        // override it.
        if (String.valueOf(zs[x.length - 1]).substring(0, 1).equals("-")) {
            hushen.setTextColor(Color.rgb(4, 160, 0));
        } else {
            hushen.setTextColor(Color.parseColor("#ed0000"));
        }
        // Profit line hit: benjijin shows the highlighted value and hushen shows the index value
        // at the same position. With h.getX() 3.0, h.getY() 2.5 and dy[3] 2.5, benjijin reads
        // "+2.5%".
        if (dy != null && dy.length > 0 && dy[(int) h.getX()] == h.getY()) {
            if (String.valueOf(h.getY()).substring(0, 1).equals("-")) {
                benjijin.setTextColor(Color.rgb(4, 160, 0));
            } else {
                benjijin.setTextColor(Color.parseColor("#ed0000"));
            }
            if (!String.valueOf(h.getY()).contains("-")) {
                benjijin.setText("+" + h.getY() + "%");
            } else {
                benjijin.setText(h.getY() + "%");
            }
            if (String.valueOf(zs[(int) h.getX()]).substring(0, 1).equals("-")) {
                hushen.setTextColor(Color.rgb(4, 160, 0));
            } else {
                hushen.setTextColor(Color.parseColor("#ed0000"));
            }
            if (!String.valueOf(zs[(int) h.getX()]).contains("-")) {
                hushen.setText("+" + zs[(int) h.getX()] + "%");
            } else {
                hushen.setText(zs[(int) h.getX()] + "%");
            }
            another = zs[(int) h.getX()];
        }
        // Index line hit: hushen shows the index value and benjijin, made visible, shows the
        // profit value at the same position.
        if (zs != null && zs.length > 0 && zs[(int) h.getX()] == h.getY()) {
            Log.e("基金", "onValueSelected: 这是");
            if (String.valueOf(h.getY()).substring(0, 1).equals("-")) {
                hushen.setTextColor(Color.rgb(4, 160, 0));
            } else {
                hushen.setTextColor(Color.parseColor("#ed0000"));
            }
            // This text is replaced right away by the signed version below.
            hushen.setText(h.getY() + "%");
            if (!String.valueOf(h.getY()).contains("-")) {
                hushen.setText("+" + h.getY() + "%");
            } else {
                hushen.setText(h.getY() + "%");
            }
            benjijin.setVisibility(View.VISIBLE);
            if (dy != null) {
                if (dy.length > 0) {
                    if (String.valueOf(dy[(int) h.getX()]).substring(0, 1).equals("-")) {
                        benjijin.setTextColor(Color.rgb(4, 160, 0));
                    } else {
                        benjijin.setTextColor(Color.parseColor("#ed0000"));
                    }
                    if (!String.valueOf(dy[(int) h.getX()]).contains("-")) {
                        benjijin.setText("+" + dy[(int) h.getX()] + "%");
                    } else {
                        benjijin.setText(dy[(int) h.getX()] + "%");
                    }
                    another = dy[(int) h.getX()];
                }
            }
        }
        // The date at the highlighted index becomes the label of the horizontal line.
        String unit = x[(int) h.getX()];
        LimitLine xLine = new LimitLine(h.getX(), "");
        xLine.setLineColor(Color.GRAY);
        xLine.setTextColor(Color.BLUE);
        xAxis = mMyLineChart.getXAxis();
        // Removing existing limit lines first keeps exactly one crosshair line on each axis.
        xAxis.removeAllLimitLines();
        xAxis.addLimitLine(xLine);
        LimitLine yline = new LimitLine(h.getY(), unit);
        yline.setLineColor(Color.GRAY);
        yline.setTextColor(Color.BLUE);
        leftAxis = mMyLineChart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        leftAxis.addLimitLine(yline);
    }
    /** 定时重绘加载框中的自定义View */
    final class RedrawCustomDialogViewThread implements Runnable {

        /** 是否运行标志位 */
        private volatile boolean isRun = true;

        @Override
        public void run() {

            // Sleeps 100 ms, then invalidates the dialog view from this thread, which
            // postInvalidate allows. The loop ends once isRun is cleared, and an interrupt is only
            // printed, so the loop goes on.
            while (isRun && dialog != null) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                customDialogView.postInvalidate();


            } // while

        } // run

        public boolean isRun() {
            return isRun;
        }

        /**
         * Called from onDestroy on the UI thread; the volatile flag makes the write visible to the
         * running loop.
         */
        public void setRun(boolean run) {
            isRun = run;
        }

    } // class RedrawCustomDialogViewThread
}
