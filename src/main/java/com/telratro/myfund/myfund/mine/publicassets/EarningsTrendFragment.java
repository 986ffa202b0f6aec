/*
 * Shows a fund position's earnings as a bar chart and links to the fund's transaction records and
 * dividend-method screen. onCreate reads the fund code, name, account ids and a comma-separated
 * latest-day string from the arguments. initView binds the views and starts selectprofit, which
 * posts to the profit endpoint on a worker thread and hands the parsed data to setZxt on the UI
 * thread. setZxt merges the latest-day row and the phase profit into working lists, then newchar
 * styles the chart and setData plots bars, date labels and a tap marker. A tap on the dividend
 * view runs initData, which fetches the holding and opens ABonusActivity with its current dividend
 * method.
 */
package com.telratro.myfund.myfund.mine.publicassets;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseFragment;
import com.telratro.myfund.beans.mine.EarningsTrend;
import com.telratro.myfund.beans.mine.Selectprofit;
import com.telratro.myfund.myfund.home.publicfund.NewMarkerView;
import com.telratro.myfund.myfund.mine.monthlyreport.MyBarDataSet;
import com.telratro.myfund.myfund.ui_new.DealRecordActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.tool.SPUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.sharedPreference.UserAccounts;
import com.telratro.myfund.view.linechart.MyLineChart;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 收益走势的 fragment
 */
public class EarningsTrendFragment extends BaseFragment {

    /**
     * Fund code from the arguments; sent with both requests and used in the cache key fundcode +
     * "selectprofit".
     */
    private String fundcode;
    private MyLineChart EarningsTrend;
    private LineDataSet set1;
    private float[] tdy;
    private TextView Transactions;
    private TextView Dividend_method;
    /**
     * Starts as the argument value; initData overwrites it with the method from the holdings
     * response before opening ABonusActivity.
     */
    private String dividendmethod;
    /**
     * Holding record that initData picks from the response arrays; dividendmethod is read from it.
     */
    private JSONObject object;
    /**
     * Host activity, cast in onCreate, so any other host throws ClassCastException there; it
     * supplies viewpagerjjdy, runOnUiThread, the progress dialog and toasts.
     */
    private SinglePositionActivity activity;
    private List<EarningsTrend> trends;
    private boolean huobi;
    private String[] transactionaccountids;
    private String dividendmethods;
    private String fundname;
    /**
     * Store name passed to UserAccounts.SaveAccount, read from the Setting preferences under
     * IDCard with an empty default.
     */
    private String FILE_NAME;
    private XAxis xAxis;
    private YAxis axisLeft;
    private YAxis axisRight;
    private TextView date_start;
    private TextView date_mid;
    private TextView date_end;
    private String[] x;
    /**
     * Profit rows parsed straight from the response's profit array; setData plots this list, not
     * selectprofits2 or selectprofits3.
     */
    private List<Selectprofit> selectprofits;
    private BarChart mChart;
    /**
     * Working copy of the profit rows that setZxt extends with the latest-day row and the phase
     * profit; cleared at the start of each setZxt call.
     */
    private List<Selectprofit> selectprofits2 = new ArrayList<>();
    /**
     * Running totals derived from selectprofits2, one entry per row; cleared at the start of each
     * setZxt call.
     */
    private List<Selectprofit> selectprofits3 = new ArrayList<>();
    /**
     * Comma-separated latest-day fields as setZxt reads them: date, fund income unit, daily
     * increase (a percent sign is allowed), and profit.
     */
    private String zxdata;
    DecimalFormat df = new DecimalFormat("######0.00");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (SinglePositionActivity) getActivity();
        // The fragment must be created with arguments, since a null bundle throws
        // NullPointerException below; missing keys leave fields null, and huobi defaults to false.
        Bundle bundle = getArguments();
        fundcode = bundle.getString("fundcode");
        fundname = bundle.getString("fundname");
        huobi = bundle.getBoolean("huobi", false);
        transactionaccountids = bundle.getStringArray("transactionaccountid");
        dividendmethod = bundle.getString("dividendmethod");
        dividendmethods = bundle.getString("dividendmethods");
        zxdata = bundle.getString("zxdata");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_earnings_trend, container, false);
        initView(view);
        return view;
    }

    /**
     * Binds the chart and text views and registers both text views for clicks, which onViewClick
     * handles. It reports the root view to the activity's pager at position 0 and then starts
     * loading profit data. FILE_NAME is read before selectprofit so the response handler can cache
     * under it.
     */
    private void initView(View view) {
        EarningsTrend = (MyLineChart) view.findViewById(R.id.EarningsTrend);
        Transactions = (TextView) view.findViewById(R.id.Transactions);
        Dividend_method = (TextView) view.findViewById(R.id.Dividend_method);
        Transactions.setOnClickListener(this);
        Dividend_method.setOnClickListener(this);
        activity.viewpagerjjdy.setViewPosition(view, 0);
        date_start = (TextView) view.findViewById(R.id.date_start);
        date_end = (TextView) view.findViewById(R.id.date_end);
        mChart = (BarChart) view.findViewById(R.id.barChart);
        FILE_NAME = (String) SPUtils.get(activity,
                "Setting", "IDCard", "");

        selectprofit();
    }

    /**
     * Requests the profit history for this customer and fund. The request is built on a new
     * thread, the body is read on the OkHttp callback thread, and all view work runs inside
     * runOnUiThread. Failures at every stage are only reported through SimpleUtil, so on error the
     * chart stays as it was.
     */
    private void selectprofit() {
        new Thread() {
            @Override
            public void run() {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject();
                    jsonObject.put("custno", App.getContext().getCustno());
                    jsonObject.put("fundcode", fundcode);
                    OkHttp3Util.postJson(Url.selectprofit, jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(),
                                    "selectprofit", "onFailure");
                        }

                        @Override
                        public void onResponse(final Call call, final Response response) throws IOException {
                            // The body is read here, off the UI thread, and captured as a final
                            // string for the runnable; a non-success response is still read but
                            // then ignored below.
                            final String json = response.body().string();
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            Log.e("==收益走势成功返回==：", json);
                                            // XMLUtils.xmlReturn unwraps the raw body with mode
                                            // "2" before fastjson parses it. The result must hold
                                            // a boolean success, plus data on success or message
                                            // otherwise.
                                            JSONObject object = JSONObject.parseObject(XMLUtils.xmlReturn(json, getContext(), "2"));
                                            boolean success = object.getBoolean("success");
                                            if (success) {
                                                JSONObject data = object.getJSONObject("data");
                                                try {
                                                    // The chart is drawn before the data is cached, so
                                                    // an exception from setZxt skips SaveAccount: a
                                                    // JSONException is caught just below, and others go
                                                    // to the outer catch.
                                                    setZxt(data.toJSONString());
                                                    // Caches the same data string that was just plotted,
                                                    // under a per-fund key in the FILE_NAME store.
                                                    UserAccounts.SaveAccount(activity, FILE_NAME, fundcode + "selectprofit", data.toJSONString());
                                                } catch (JSONException e) {
                                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(),
                                                            "selectprofit", "data.onResponse");
                                                }
                                            } else {
                                                String message = object.getString("message");
                                                activity.showToastCenter(message);
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(),
                                                    "selectprofit", "onResponse");
                                        }
                                    }
                                }
                            });

                        }
                    });

                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(),
                            "selectprofit", "error");
                }
            }
        }.start();
    }


    /**
     * Rebuilds the working lists from the data object and redraws the chart. It needs a profit
     * array and a phaseprofit object with datime and phaseprofit fields, or org.json throws
     * JSONException. zxdata must be non-null; its first field is parsed even when profit is empty,
     * and the next three fields are read only when the latest-day row is added.
     */
    private void setZxt(String s) throws JSONException {
        selectprofits2.clear();
        selectprofits3.clear();
        org.json.JSONObject jsonObject = new org.json.JSONObject(s);
        JSONArray profit = jsonObject.getJSONArray("profit");
        org.json.JSONObject phaseprofit = jsonObject.getJSONObject("phaseprofit");
        selectprofits = JSON.parseArray(profit.toString(), Selectprofit.class);
        selectprofits2.addAll(selectprofits);
        // The latest date arrives in the ONLY_DAY2 pattern and is rewritten in ONLY_DAY, the
        // pattern the profit rows are compared in.
        String[] zx = zxdata.split(",");
        Date date = DateUtil.stringToDate(zx[0], DateUtil.DatePattern.ONLY_DAY2);
        String format = DateUtil.dateToString(date, DateUtil.DatePattern.ONLY_DAY);
        if (selectprofits2.size() > 0) {
            // When DateUtil.isDateOneBigger's result for the latest date against the first row's
            // date contains "1", a latest-day row built from zxdata is inserted in front.
            String s1 = DateUtil.isDateOneBigger(format, selectprofits2.get(0).getData(), DateUtil.DatePattern.ONLY_DAY);
            if (s1.contains("1")) {
                Selectprofit selectprofit = new Selectprofit();
                selectprofit.setData(format);
                // Each numeric field falls back to 0 when it does not parse, so one bad field does
                // not drop the row; a missing field throws ArrayIndexOutOfBoundsException instead,
                // which the response handler's catch reports.
                try {
                    selectprofit.setFundincomeunit(Double.parseDouble(zx[1]));
                } catch (NumberFormatException e) {

                    selectprofit.setFundincomeunit(0);
                }
                try {
                    // The percent sign is stripped before parsing, so "1.25%" becomes 1.25.
                    selectprofit.setDailyincreases(Double.parseDouble(zx[2].replace("%", "")));
                } catch (NumberFormatException e) {

                    selectprofit.setDailyincreases(0);
                }
                try {
                    selectprofit.setYestdayprofit(Double.parseDouble(zx[3]));
                } catch (NumberFormatException e) {

                    selectprofit.setYestdayprofit(0);
                }
                selectprofit.setCustno(App.getContext().getCustno());
                selectprofit.setFundcode(fundcode);
                selectprofit.setFundcodename(fundname);
                selectprofits2.add(0, selectprofit);
                Log.e("当日盈亏111", "run: " + selectprofits2.size());
            } else {
                Log.e("当日盈亏222", "run: " + selectprofits2.size());
            }
            // Inserting at index 0 and then reversing puts the added row at the end. For example,
            // server rows [A, B] plus new row N become [N, A, B], then [B, A, N].
            Collections.reverse(selectprofits2);
            Log.e("收益走势1", "run: " + com.alibaba.fastjson.JSONArray.toJSONString(selectprofits2));
            // After the reversal, index 0 holds what was the server's last row. When its date
            // against phaseprofit.datime yields "1", a row carrying only the phase profit and
            // datime is placed before it.
            if (DateUtil.isDateOneBigger(selectprofits2.get(0).getData(), phaseprofit.getString("datime"), DateUtil.DatePattern.ONLY_DAY).contains("1")) {
                Selectprofit selectprofit = new Selectprofit();
                selectprofit.setYestdayprofit(phaseprofit.getDouble("phaseprofit"));
                selectprofit.setData(phaseprofit.getString("datime"));
                selectprofits2.add(0, selectprofit);
            }
            // Every row whose date against datime yields "3" is replaced by a row holding only its
            // date and its profit plus the phase profit, so phase profit 10.0 and row profit 2.5
            // give 12.5; the row's other fields are dropped. replaceAll swaps elements in place,
            // so the loop's indexes and size stay unchanged.
            for (int i = 0; i < selectprofits2.size(); i++) {
                Selectprofit oldSelectprofit = selectprofits2.get(i);
                String data = oldSelectprofit.getData();
                Selectprofit newSelectprofit = new Selectprofit();
                double yestdayprofit = 0F;
                if (DateUtil.isDateOneBigger(data, phaseprofit.getString("datime"), DateUtil.DatePattern.ONLY_DAY).contains("3")) {
                    yestdayprofit = phaseprofit.getDouble("phaseprofit") + oldSelectprofit.getYestdayprofit();
                    newSelectprofit.setYestdayprofit(yestdayprofit);
                    newSelectprofit.setData(data);
                    replaceAll(selectprofits2, oldSelectprofit, newSelectprofit);
                }

            }
            Log.e("收益走势2", "run: " + com.alibaba.fastjson.JSONArray.toJSONString(selectprofits2));
            // Builds running totals, where each entry is the previous total plus this row's
            // profit: profits 1.0, 2.0 and -0.5 yield 1.0, 3.0 and 2.5. selectprofits3 grows one
            // entry per pass, so index i - 1 exists whenever i > 0.
            for (int i = 0; i < selectprofits2.size(); i++) {
                Selectprofit newSelectprofit = new Selectprofit();
                Selectprofit oldSelectprofit = selectprofits2.get(i);
                double yestdayprofit;
                if (i == 0) {
                    yestdayprofit = oldSelectprofit.getYestdayprofit();
                    newSelectprofit.setYestdayprofit(yestdayprofit);
                } else {
                    yestdayprofit = selectprofits3.get(i - 1).getYestdayprofit() + oldSelectprofit.getYestdayprofit();
                    newSelectprofit.setYestdayprofit(yestdayprofit);
                }
                newSelectprofit.setData(oldSelectprofit.getData());
                selectprofits3.add(newSelectprofit);

            }
            Log.e("收益走势3", "run: " + com.alibaba.fastjson.JSONArray.toJSONString(selectprofits3));
        }

        // Runs even when profit is empty; setData's label lookup at index 0 then throws, and the
        // response handler's catch reports it.
        newchar(mChart);
        setData();
    }

    /**
     * Replaces, in place, each element that equals oldVal, scanning the whole list; a null oldVal
     * throws NullPointerException.
     */
    private static <E> void replaceAll(List<E> list, E oldVal, E newVal) {
        for (int i = 0; i < list.size(); i++) {
            if (oldVal.equals(list.get(i))) {
                list.set(i, newVal);
            }
        }
    }


    /**
     * Handles clicks from the two text views bound in initView. The transactions view opens
     * DealRecordActivity for this fund; the dividend view first fetches the current holding
     * through initData.
     */
    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.Transactions:
                Intent intent = new Intent(activity, DealRecordActivity.class);
                intent.putExtra("fundcode", fundcode);
                startActivity(intent);
                break;
            case R.id.Dividend_method:
                initData();
                break;
        }
    }

    /**
     * Fetches this fund's holding using the session id, then opens ABonusActivity once the current
     * dividend method is known. The progress dialog shown here is dismissed on the UI thread in
     * onFailure and at the end of the response runnable.
     */
    private void initData() {
        activity.showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("sessionId", App.getContext().getSessionid());
        map.put("fundcode", fundcode);
        OkHttp3Util.doGet2(Url.getSingle, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.disMissDialog();
                    }
                });
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(),
                        "initData", "onFailure");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                Log.e("单只持仓为", "onResponse: " + json);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                // The body unwraps to an array of arrays; the first array must
                                // exist and contain at least one object.
                                com.alibaba.fastjson.JSONArray jsonArrays = com.alibaba.fastjson.JSONArray.parseArray(XMLUtils.xmlReturn(json, activity));
                                com.alibaba.fastjson.JSONArray HOLDINFO_RES = jsonArrays.getJSONArray(0);
                                // 有第二个数组时取第二个数组中的持仓信息
                                if (jsonArrays.size() >= 2) {
                                    com.alibaba.fastjson.JSONArray FUND_HOLDINFO_RES = jsonArrays.getJSONArray(1);
                                    object = FUND_HOLDINFO_RES.getJSONObject(0);

                                } else {
                                    object = HOLDINFO_RES.getJSONObject(0);
                                }
                                dividendmethod = object.getString("dividendmethod");
                                Intent intent = new Intent(activity, ABonusActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("dividendmethod", dividendmethod);
                                bundle.putString("dividendmethods", dividendmethods);
                                bundle.putString("fundcode", fundcode);
                                // ABonusActivity receives the name under the key fundName, which
                                // differs in case from the fundname argument read in onCreate.
                                bundle.putString("fundName", fundname);
                                bundle.putStringArray("transactionaccountids", transactionaccountids);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                Log.e("transactionaccountids", "run: " + transactionaccountids.length);
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(),
                                        "initData", "onResponse");
                            }
                        }
                        // Placed outside the success check and after the catch, so a failed status
                        // or a parse error still closes the dialog.
                        activity.disMissDialog();
                    }
                });
            }
        });
    }


    /**
     * Styles the bar chart with no description, legend, zoom, scaling, borders or right axis. The
     * x-axis is disabled entirely, so date_start and date_end show the date range instead. setZxt
     * calls this on every load, so the same settings are reapplied each time.
     */
    private void newchar(BarChart barChart) {
        barChart.getDescription().setEnabled(false);
        barChart.setPinchZoom(false);
        barChart.setDrawBarShadow(false);
        barChart.setDrawGridBackground(false);
        barChart.setScaleEnabled(false);
        barChart.setDrawBorders(false);
        xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(getResources().getColor(R.color.text_black));
        xAxis.setTextSize(11f);
        xAxis.setEnabled(false);
        xAxis.setGridLineWidth(20f);
        xAxis.setCenterAxisLabels(false);
        xAxis.setAxisLineColor(getResources().getColor(R.color.gray_bt_normal));
        xAxis.setLabelCount(2);
        Legend l = barChart.getLegend();
        l.setEnabled(false);
        l.setDrawInside(false);
        axisLeft = barChart.getAxisLeft();
        axisRight = barChart.getAxisRight();
        axisLeft.setDrawAxisLine(false);
        // Lets the chart derive the left axis minimum from the data rather than a fixed value.
        axisLeft.resetAxisMinimum();
        axisLeft.setLabelCount(5, false);
        axisLeft.setTextColor(Color.parseColor("#666666"));
        xAxis.setAvoidFirstLastClipping(true);
        axisRight.setEnabled(false);
    }

    /**
     * Plots at most twenty bars from selectprofits in reverse list order, sets the first and last
     * dates, and wires up a tap marker. With twenty or more rows only the first twenty are used:
     * bar i takes row 19 - i, so row 19 becomes bar 0 and row 0 becomes bar 19. With fewer rows
     * every row is used in the same reversed order.
     */
    private void setData() {
        // 更新xy轴数据，标记绑定
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        final String[] XValues;
        final String[] XValues10;
        XValues = new String[20];
        XValues10 = new String[selectprofits.size()];
        DecimalFormat decimalFormat2 = new DecimalFormat("0.00");
        if (selectprofits.size() >= 20) {
            for (int i = 0; i < 20; i++) {
                int a = (20 - 1) - i;

                yVals1.add(new BarEntry(i, (float) selectprofits.get(a).getYestdayprofit()));
                // The label is the row's date with its dashes removed, parsed as a double and
                // formatted with two decimals, so an eight-digit day string gains a .00 suffix.
                // Wherever a label is shown, it is parsed back with the ONLY_DAY2 pattern.
                XValues[i] = decimalFormat2.format(Double.parseDouble(selectprofits.get(a).getData().replaceAll("-", "")));
                Log.d("wdnmd", selectprofits.get(a).getYestdayprofit() + "  " + selectprofits.get(0) + i + "  " + selectprofits.get(a).getData().replaceAll("-", ""));
            }
        } else {
            for (int i = 0; i < selectprofits.size(); i++) {
                yVals1.add(new BarEntry(i, (float) selectprofits.get(selectprofits.size() - 1 - i).getYestdayprofit()));
                XValues10[i] = decimalFormat2.format(Double.parseDouble(selectprofits.get(selectprofits.size() - 1 - i).getData().replaceAll("-", "")));
            }


        }
        // With twenty or more rows the labels come from the fixed-size XValues; otherwise they
        // come from XValues10, whose length equals the row count.
        if (selectprofits.size() >= 20) {
            String startDate = DateUtil.dateToString(DateUtil.stringToDate(XValues[0], DateUtil.DatePattern.ONLY_DAY2), DateUtil.DatePattern.ONLY_MONTH_DAY);
            String endDate = DateUtil.dateToString(DateUtil.stringToDate(XValues[19], DateUtil.DatePattern.ONLY_DAY2), DateUtil.DatePattern.ONLY_MONTH_DAY);
            date_start.setText(startDate);
            date_end.setText(endDate);
            float maxYValue = yVals1.get(0).getY();
            for (int i = 0; i < yVals1.size(); i++) {
                if (maxYValue < yVals1.get(i).getY()) {
                    maxYValue = yVals1.get(i).getY();
                }
            }
            // When the chart already holds a data set, only its values are replaced, and the
            // x-axis formatter keeps the label array from the first call. The bar width and
            // animation below are still applied.
            if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
                MyBarDataSet set1;
                set1 = (MyBarDataSet) mChart.getData().getDataSetByIndex(0);
                set1.setValues(yVals1);
                mChart.getData().notifyDataChanged();
                mChart.notifyDataSetChanged();
            } else {

                // A new data set gets no highlight overlay and no value text; the two colors are
                // passed to MyBarDataSet, which decides how they are used.
                MyBarDataSet set1 = new MyBarDataSet(yVals1, "Company A");
                set1.setHighLightAlpha(0);
                set1.setDrawValues(false);
                int colorP = Color.parseColor("#ED0000");
                int colorN = Color.parseColor("#04A000");
                set1.setColors(colorP, colorN);
                BarData data = new BarData(set1);
                IAxisValueFormatter xAxisFormatter = new StringXValueFormatter(XValues);
                xAxis.setValueFormatter(xAxisFormatter);
                IAxisValueFormatter yAxisFormatter = new MyYAxisValueFormatter();
                axisLeft.setValueFormatter(yAxisFormatter);
                mChart.setData(data);
            }


            // Bars are half an x unit wide in the twenty-bar case and 0.1 for shorter series;
            // animateY replays a three-second rise on every call.
            mChart.getBarData().setBarWidth(0.5f);
            mChart.animateY(3000);
            mChart.invalidate();
        } else {
            String startDate = DateUtil.dateToString(DateUtil.stringToDate(XValues10[0], DateUtil.DatePattern.ONLY_DAY2), DateUtil.DatePattern.ONLY_MONTH_DAY);
            String endDate = DateUtil.dateToString(DateUtil.stringToDate(XValues10[XValues10.length - 1], DateUtil.DatePattern.ONLY_DAY2), DateUtil.DatePattern.ONLY_MONTH_DAY);
            date_start.setText(startDate);
            date_end.setText(endDate);
            float maxYValue = yVals1.get(0).getY();
            for (int i = 0; i < yVals1.size(); i++) {
                if (maxYValue < yVals1.get(i).getY()) {
                    maxYValue = yVals1.get(i).getY();
                }
            }
            if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
                MyBarDataSet set1;
                set1 = (MyBarDataSet) mChart.getData().getDataSetByIndex(0);
                set1.setValues(yVals1);
                mChart.getData().notifyDataChanged();
                mChart.notifyDataSetChanged();
            } else {

                MyBarDataSet set1 = new MyBarDataSet(yVals1, "Company A");
                set1.setHighLightAlpha(0);
                set1.setDrawValues(false);
                int colorP = Color.parseColor("#ED0000");
                int colorN = Color.parseColor("#04A000");
                set1.setColors(colorP, colorN);
                BarData data = new BarData(set1);
                IAxisValueFormatter xAxisFormatter = new StringXValueFormatter(XValues10);
                xAxis.setValueFormatter(xAxisFormatter);
                IAxisValueFormatter yAxisFormatter = new MyYAxisValueFormatter();
                axisLeft.setValueFormatter(yAxisFormatter);
                mChart.setData(data);
            }


            mChart.getBarData().setBarWidth(0.1f);
            mChart.animateY(3000);
            mChart.invalidate();
        }


        // 设置MarkView显示
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Each selection builds a fresh marker showing the tapped bar's date in ONLY_DAY
                // form above its value, choosing the label array by the same twenty-row rule.
                // h.getX() works as an index because entries were added at x = 0, 1, 2 and so on.
                if (selectprofits.size() >= 20) {
                    String data = XValues[(int) h.getX()];
                    Date date = DateUtil.stringToDate(data, DateUtil.DatePattern.ONLY_DAY2);
                    String s = DateUtil.dateToString(date, DateUtil.DatePattern.ONLY_DAY);
                    Log.e("点击点", "onNothingSelected: -------" + s);
                    NewMarkerView newMarkerView = new NewMarkerView(getContext(), R.layout.custom_marker_view2, s + "\n" + e.getY());
                    newMarkerView.setChartView(mChart);
                    mChart.setMarker(newMarkerView);
                } else {
                    String data = XValues10[(int) h.getX()];
                    Date date = DateUtil.stringToDate(data, DateUtil.DatePattern.ONLY_DAY2);
                    String s = DateUtil.dateToString(date, DateUtil.DatePattern.ONLY_DAY);
                    Log.e("点击点", "onNothingSelected: -------" + s);
                    NewMarkerView newMarkerView = new NewMarkerView(getContext(), R.layout.custom_marker_view2, s + "\n" + e.getY());
                    newMarkerView.setChartView(mChart);
                    mChart.setMarker(newMarkerView);
                }


            }

            @Override
            public void onNothingSelected() {
            }
        });
    }

    /**
     * Turns an axis position into a month-day label by truncating the position to an index into
     * the given date labels. Any exception, such as an index past the array or an unparseable
     * label, falls back to the first label, so with an empty array the catch block throws as well.
     */
    public class StringXValueFormatter implements IAxisValueFormatter {

        private final String[] mLabels;

        public StringXValueFormatter(String[] labels) {
            this.mLabels = labels;

        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            try {
                Date date = DateUtil.stringToDate(mLabels[(int) value], DateUtil.DatePattern.ONLY_DAY2);
                String s = DateUtil.dateToString(date, DateUtil.DatePattern.ONLY_MONTH_DAY);
                Log.e("时间为", "getFormattedValue: " + s);
                return s;
            } catch (Exception e) {
                e.printStackTrace();
                return DateUtil.dateToString(DateUtil.stringToDate(mLabels[0], DateUtil.DatePattern.ONLY_DAY2), DateUtil.DatePattern.ONLY_MONTH_DAY);
            }
        }
    }

    /**
     * Formats left-axis values with digit grouping and exactly two decimals, using the default
     * locale's symbols; where the grouping mark is a comma, 12345.6 becomes 12,345.60. The catch
     * branch repeats the same formatting.
     */
    public class MyYAxisValueFormatter implements IAxisValueFormatter {


        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            try {
                @SuppressLint("DefaultLocale") DecimalFormat decimalFormat = new DecimalFormat("###,###,###,##0.00");
                return decimalFormat.format(value);
            } catch (Exception e) {
                @SuppressLint("DefaultLocale") DecimalFormat decimalFormat = new DecimalFormat("###,###,###,##0.00");
                return decimalFormat.format(value);
            }

        }
    }


}
