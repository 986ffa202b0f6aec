/*
 * Draws a fund's performance chart with two lines over a selectable time range. onCreate starts
 * one GET keyed by fundCode; the response holds five JSON string arrays, which are parsed on the
 * UI thread into ZouShitu2 lists kept in fields for the fragment's lifetime. dealWithData trims
 * and reverses copies of those lists, asks dealWithTime and compareDate for the window's last
 * index, optionally turns values into percent change from the window's start, and hands the
 * results to addLine, which builds the MPAndroidChart data and the two summary texts. Tab clicks
 * in onViewClick only change timeType, clear dataSets and redraw from the stored lists. Tapping a
 * point adds limit lines whose axes are kept in fields, so the next range switch can remove them.
 */
package com.telratro.myfund.myfund.home.privatefund.privateNew;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseFragment;
import com.telratro.myfund.beans.privateplacement.FundLineValueBean;
import com.telratro.myfund.beans.privateplacement.ZouShiTu;
import com.telratro.myfund.beans.privateplacement.ZouShitu2;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.linechart.MyLineChart;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Description:业绩走势
 */

public class PerformanceTrendFragment extends BaseFragment {
    private MyLineChart mMyLineChart;
    /**
     * Shows the blue line's value at the newest point, or at the tapped point, colored by its
     * sign.
     */
    private TextView benjijin;
    private TextView tcl;
    /**
     * Same as benjijin, but for the red line.
     */
    private TextView hushen;
    /**
     * Label whose text initView changes according to fund_status.
     */
    private TextView hushen2;
    private TextView clyl;
    private TextView j1y;
    private TextView j3y;
    private TextView j6y;
    private TextView j1n;
    private TextView jnyl;
    /**
     * Assigned only in the chart's selection listener, at the same time as leftAxis; dealWithTime
     * null-checks leftAxis alone before clearing both, so the two must stay assigned together.
     */
    private XAxis xAxis; //X轴
    private YAxis leftAxis; //左侧Y轴
    private View view;
    private PrivateFundNewActivity activity;
    private int inDex;
    /**
     * The sets handed to the chart. addLine only appends, so every redraw after the first must
     * clear this list first, or stale lines stay on the chart.
     */
    ArrayList<ILineDataSet> dataSets = new ArrayList<>();
    /**
     * Element 0 of the response. These dates become the x labels, and dealWithTime reads its year
     * prefix from the first entry.
     */
    private List<ZouShitu2> fundLineValueList = new ArrayList<>();
    private List<FundLineValueBean> fundList;
    private String fundCode;
    /**
     * Four-character year prefix of the first raw date. dealWithTime sets it and reads it back in
     * its one-year case.
     */
    private String substring;

    /**
     * Element 1 of the response, drawn as the blue line.
     */
    private List<ZouShitu2> fundLineValueList1 = new ArrayList<>();
    private List<FundLineValueBean> allmarketList;
    /**
     * Element 2 of the response, converted into a third series in dealWithData.
     */
    private List<ZouShitu2> fundLineValueList2 = new ArrayList<>();
    private List<ZouShitu2> fundLineValueList3 = new ArrayList<>();
    /**
     * Element 4 of the response, drawn as the red line and shown in hushen.
     */
    private List<ZouShitu2> fundLineValueList4 = new ArrayList<>();

    private List<FundLineValueBean> strageyList;
    private List<ZouShiTu> zouShiTus;
    private int timeType = 0; //时间类型 0:成立以来 1:近1月 2:近3月 3:近6月 4:近1年 5:今年以来

    private String type;
    private String fund_status;
    private String substrings;
    /**
     * Current year minus the year in substring, or 3 when that difference is not positive. Set by
     * dealWithTime.
     */
    private int times;
    private String fundJson;
    private String strageyJson;


    /**
     * Reads fundCode, type and fund_status from the arguments and starts the request at once,
     * before any view exists. The host must be a PrivateFundNewActivity, or the cast throws.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (PrivateFundNewActivity) getActivity();
        Bundle arguments = getArguments();
        fundCode = arguments.getString("fundCode");
        type = arguments.getString("type");
        fund_status = arguments.getString("fund_status");
        initData();
    }

    private void initData() {
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("fundcode", fundCode);
        // OkHttp invokes these callbacks on a background thread, so any work that touches views is
        // posted to the activity's UI thread.
        OkHttp3Util.doGet2(Url_8484.GetZouShiTu1, stringStringMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure nothing is drawn, and the chart stays empty until a tab click redraws
                // it from the still-empty lists.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // string() reads the body, which is I/O, so it runs here on the callback thread;
                // only the parsing and drawing are moved to the UI thread.
                final String json = response.body().string();
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            // xmlReturn extracts the payload. Wrapping it in a one-element
                            // JSONArray and reading index 0 returns the same string, so data is
                            // simply that payload parsed as a JSON array.
                            String s = XMLUtils.xmlReturn(json, getContext());
                            JSONArray retObj = new JSONArray(Collections.singletonList(s));

                            //拿到数组
                            JSONArray data = JSON.parseArray(retObj.getString(0));
                            // At least five elements are read. A size from 1 to 4 makes getString
                            // throw, and the empty catch below swallows it, leaving the chart
                            // undrawn.
                            if (data.size() > 0) {
                                //拿到数组中的json对象
                                String fundJson = data.getString(0);
                                String strageyJson = data.getString(1);
                                String allmarketJson = data.getString(2);
                                String fundJson2 = data.getString(3);
                                String strageyJson2 = data.getString(4);

                                // Each of the five elements is itself the text of a JSON array of
                                // strings.
                                JSONArray data1 = JSON.parseArray(fundJson);
                                JSONArray data3 = JSON.parseArray(strageyJson);
                                JSONArray data5 = JSON.parseArray(allmarketJson);
                                JSONArray data2 = JSON.parseArray(fundJson2);
                                JSONArray data4 = JSON.parseArray(strageyJson2);
                                Log.d("!!!!!!!!!!!!!!!!!!!!!!", data4.toString());


                                // Each string is wrapped in a ZouShitu2 through setData. The lists
                                // are appended to, not cleared, which relies on initData running
                                // once per onCreate.
                                for (int i = 0; i < data1.size(); i++) {
                                    ZouShitu2 shiTuList1 = new ZouShitu2();
                                    shiTuList1.setData(data1.getString(i));
                                    fundLineValueList.add(shiTuList1);
                                }
                                for (int i = 0; i < data3.size(); i++) {
                                    ZouShitu2 shiTuList1 = new ZouShitu2();
                                    shiTuList1.setData(data3.getString(i));
                                    fundLineValueList1.add(shiTuList1);
                                }
                                for (int i = 0; i < data5.size(); i++) {
                                    ZouShitu2 shiTuList1 = new ZouShitu2();
                                    shiTuList1.setData(data5.getString(i));
                                    fundLineValueList2.add(shiTuList1);
                                }
                                for (int i = 0; i < data2.size(); i++) {
                                    ZouShitu2 shiTuList1 = new ZouShitu2();
                                    shiTuList1.setData(data2.getString(i));
                                    fundLineValueList3.add(shiTuList1);
                                }
                                for (int i = 0; i < data4.size(); i++) {
                                    ZouShitu2 shiTuList1 = new ZouShitu2();
                                    shiTuList1.setData(data4.getString(i));
                                    fundLineValueList4.add(shiTuList1);
                                }

                                // The first draw. dataSets is still empty here, so no clear is
                                // needed. Lists 0, 1, 2 and 4 are passed.
                                dealWithData(fundLineValueList, fundLineValueList1, fundLineValueList2, fundLineValueList4);
                            }
                        } catch (Exception e) {

                        }
                    }
                });

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is cached across onCreateView calls. initView still runs each time
        // and re-binds the fields and listeners to that same view.
        if (view == null) {
            view = View.inflate(activity, R.layout.fragment_performance_trend, null);
        }
        initView(view);
        return view;
    }

    private void initView(View view) {

        mMyLineChart = view.findViewById(R.id.mMyLineChart);
        benjijin = view.findViewById(R.id.benjijin);
        tcl = view.findViewById(R.id.tcl1);
        hushen = view.findViewById(R.id.hushen);
        hushen2 = view.findViewById(R.id.hushen2);

        clyl = view.findViewById(R.id.clyl);
        j1y = view.findViewById(R.id.j1y);
        j3y = view.findViewById(R.id.j3y);
        j6y = view.findViewById(R.id.j6y);
        j1n = view.findViewById(R.id.j1n);
        jnyl = view.findViewById(R.id.jnyl);

        // The six range tabs register this fragment as their click listener, and their ids are
        // handled in onViewClick.
        clyl.setOnClickListener(this);
        j1y.setOnClickListener(this);
        j3y.setOnClickListener(this);
        j6y.setOnClickListener(this);
        j1n.setOnClickListener(this);
        jnyl.setOnClickListener(this);

        // Only these two category strings change the label; any other value keeps the layout's
        // text.
        if (fund_status.equals("固定收益")) {
            hushen2.setText("中证综合债");
        } else if (fund_status.equals("管理期货")) {
            hushen2.setText("中证商品期货综合指数");
        }

        mMyLineChart.setTouchEnabled(true);
        activity.zhexiantu.setViewPosition(view, 0);
    }

    /**
     * Maps the six tabs to timeType 0 to 5, as listed at that field's declaration. Each case marks
     * the tapped tab with white text and the yesdian background, resets the other five to blue
     * text and nodian, and redraws.
     */
    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.clyl:
                timeType = 0;
                clyl.setTextColor(Color.parseColor("#FFFFFF"));
                j1y.setTextColor(Color.parseColor("#0071Da"));
                j3y.setTextColor(Color.parseColor("#0071Da"));
                j6y.setTextColor(Color.parseColor("#0071Da"));
                j1n.setTextColor(Color.parseColor("#0071Da"));
                jnyl.setTextColor(Color.parseColor("#0071Da"));

                clyl.setBackgroundResource(R.drawable.yesdian);
                j1y.setBackgroundResource(R.drawable.nodian);
                j3y.setBackgroundResource(R.drawable.nodian);
                j6y.setBackgroundResource(R.drawable.nodian);
                j1n.setBackgroundResource(R.drawable.nodian);
                jnyl.setBackgroundResource(R.drawable.nodian);

                // The lists are initialized when declared, so this check passes. If the tab is
                // tapped before the response arrives, the lists are empty and dealWithData draws
                // an empty chart.
                if (fundLineValueList != null && fundLineValueList1 != null
                        && fundLineValueList2 != null && fundLineValueList4 != null) {
                    // Cleared first because addLine appends the new sets to whatever is already in
                    // dataSets.
                    dataSets.clear();
                    dealWithData(fundLineValueList, fundLineValueList1, fundLineValueList2, fundLineValueList4);
                }

                break;
            case R.id.j1y:
                timeType = 1;
                j1y.setTextColor(Color.parseColor("#FFFFFF"));
                clyl.setTextColor(Color.parseColor("#0071Da"));
                j3y.setTextColor(Color.parseColor("#0071Da"));
                j6y.setTextColor(Color.parseColor("#0071Da"));
                j1n.setTextColor(Color.parseColor("#0071Da"));
                jnyl.setTextColor(Color.parseColor("#0071Da"));

                j1y.setBackgroundResource(R.drawable.yesdian);
                clyl.setBackgroundResource(R.drawable.nodian);
                j3y.setBackgroundResource(R.drawable.nodian);
                j6y.setBackgroundResource(R.drawable.nodian);
                j1n.setBackgroundResource(R.drawable.nodian);
                jnyl.setBackgroundResource(R.drawable.nodian);

                if (fundLineValueList != null && fundLineValueList1 != null
                        && fundLineValueList2 != null && fundLineValueList4 != null) {
                    dataSets.clear();
                    dealWithData(fundLineValueList, fundLineValueList1, fundLineValueList2, fundLineValueList4);
                }
                break;
            case R.id.j3y:
                timeType = 2;
                j3y.setTextColor(Color.parseColor("#FFFFFF"));
                clyl.setTextColor(Color.parseColor("#0071Da"));
                j1y.setTextColor(Color.parseColor("#0071Da"));
                j6y.setTextColor(Color.parseColor("#0071Da"));
                j1n.setTextColor(Color.parseColor("#0071Da"));
                jnyl.setTextColor(Color.parseColor("#0071Da"));

                j3y.setBackgroundResource(R.drawable.yesdian);
                clyl.setBackgroundResource(R.drawable.nodian);
                j1y.setBackgroundResource(R.drawable.nodian);
                j6y.setBackgroundResource(R.drawable.nodian);
                j1n.setBackgroundResource(R.drawable.nodian);
                jnyl.setBackgroundResource(R.drawable.nodian);

                if (fundLineValueList != null && fundLineValueList1 != null
                        && fundLineValueList2 != null && fundLineValueList4 != null) {
                    dataSets.clear();
                    dealWithData(fundLineValueList, fundLineValueList1, fundLineValueList2, fundLineValueList4);
                }
                break;
            case R.id.j6y:
                timeType = 3;
                j6y.setTextColor(Color.parseColor("#FFFFFF"));
                clyl.setTextColor(Color.parseColor("#0071Da"));
                j3y.setTextColor(Color.parseColor("#0071Da"));
                j1y.setTextColor(Color.parseColor("#0071Da"));
                j1n.setTextColor(Color.parseColor("#0071Da"));
                jnyl.setTextColor(Color.parseColor("#0071Da"));

                j6y.setBackgroundResource(R.drawable.yesdian);
                clyl.setBackgroundResource(R.drawable.nodian);
                j3y.setBackgroundResource(R.drawable.nodian);
                j1y.setBackgroundResource(R.drawable.nodian);
                j1n.setBackgroundResource(R.drawable.nodian);
                jnyl.setBackgroundResource(R.drawable.nodian);

                if (fundLineValueList != null && fundLineValueList1 != null
                        && fundLineValueList2 != null && fundLineValueList4 != null) {
                    dataSets.clear();
                    dealWithData(fundLineValueList, fundLineValueList1, fundLineValueList2, fundLineValueList4);
                }
                break;
            case R.id.j1n:
                timeType = 4;
                j1n.setTextColor(Color.parseColor("#FFFFFF"));
                clyl.setTextColor(Color.parseColor("#0071Da"));
                j3y.setTextColor(Color.parseColor("#0071Da"));
                j6y.setTextColor(Color.parseColor("#0071Da"));
                j1y.setTextColor(Color.parseColor("#0071Da"));
                jnyl.setTextColor(Color.parseColor("#0071Da"));

                j1n.setBackgroundResource(R.drawable.yesdian);
                clyl.setBackgroundResource(R.drawable.nodian);
                j3y.setBackgroundResource(R.drawable.nodian);
                j6y.setBackgroundResource(R.drawable.nodian);
                j1y.setBackgroundResource(R.drawable.nodian);
                jnyl.setBackgroundResource(R.drawable.nodian);

                if (fundLineValueList != null && fundLineValueList1 != null
                        && fundLineValueList2 != null && fundLineValueList4 != null) {
                    dataSets.clear();
                    dealWithData(fundLineValueList, fundLineValueList1, fundLineValueList2, fundLineValueList4);
                }
                break;
            case R.id.jnyl:
                timeType = 5;
                jnyl.setTextColor(Color.parseColor("#FFFFFF"));
                clyl.setTextColor(Color.parseColor("#0071Da"));
                j3y.setTextColor(Color.parseColor("#0071Da"));
                j6y.setTextColor(Color.parseColor("#0071Da"));
                j1n.setTextColor(Color.parseColor("#0071Da"));
                j1y.setTextColor(Color.parseColor("#0071Da"));

                jnyl.setBackgroundResource(R.drawable.yesdian);
                clyl.setBackgroundResource(R.drawable.nodian);
                j3y.setBackgroundResource(R.drawable.nodian);
                j6y.setBackgroundResource(R.drawable.nodian);
                j1n.setBackgroundResource(R.drawable.nodian);
                j1y.setBackgroundResource(R.drawable.nodian);

                if (fundLineValueList != null && fundLineValueList1 != null
                        && fundLineValueList2 != null && fundLineValueList4 != null) {
                    dataSets.clear();
                    dealWithData(fundLineValueList, fundLineValueList1, fundLineValueList2, fundLineValueList4);
                }
                break;
        }
    }

    /**
     * 处理数据
     */
    private void dealWithData(List<ZouShitu2> list, List<ZouShitu2> list1,
                               List<ZouShitu2> list2, List<ZouShitu2> list3) {
        // Builds the plotted arrays. list holds the dates, list1 the blue series, list3 the red
        // series and list2 a third series. Each list is truncated to a common length and reversed,
        // the window end is found through dealWithTime, and each series is written into arrays of
        // length index+1 with its order flipped, so the window end sits at x=0 and element 0 sits
        // at x=index. Any missing list, zero length or negative index draws an empty chart
        // instead.
        if (list == null || list1 == null || list2 == null || list3 == null) {
            addLine(new String[]{}, new float[]{}, new float[]{});
            return;
        }
        
        // 计算实际可用的数据长度（取所有列表长度的最小值）
        int actualDataLength = Math.min(Math.min(list.size(), list1.size()), Math.min(list2.size(), list3.size()));
        
        // 如果数据长度为0，画空图后返回
        if (actualDataLength <= 0) {
            addLine(new String[]{}, new float[]{}, new float[]{});
            return;
        }
        
        // 截取到实际数据长度
        List<ZouShitu2> newlist = new ArrayList<ZouShitu2>(list.subList(0, actualDataLength));
        List<ZouShitu2> newlist1 = new ArrayList<ZouShitu2>(list1.subList(0, actualDataLength));
        List<ZouShitu2> newlist2 = new ArrayList<ZouShitu2>(list2.subList(0, actualDataLength));
        List<ZouShitu2> newlist3 = new ArrayList<ZouShitu2>(list3.subList(0, actualDataLength));
        
        // compareDate only finds a match when dates run newest first, and dealWithTime measures
        // the window back from element 0. After reversal, index 0 must therefore be the newest
        // point.
        Collections.reverse(newlist);
        Collections.reverse(newlist1);
        Collections.reverse(newlist2);
        Collections.reverse(newlist3);
        
        // index is the position of the window's far end, so elements 0 through index form the
        // range that is drawn.
        int index = dealWithTime(newlist.get(0).getData(), newlist, timeType);
        
        // 确保index不超过实际数据长度
        if (index >= newlist.size()) {
            index = newlist.size() - 1;
        }
        
        // 确保index不为负数
        if (index < 0) {
            addLine(new String[]{}, new float[]{}, new float[]{});
            return;
        }
        
        // 为false时按区间起点换算成收益率，否则直接显示原值
        boolean showRaw = true;
        // Since inception (type 0) always shows raw values. Types 1 to 3 always convert to rates.
        // Types 4 and 5 show raw values only when the year of the last element is not before the
        // current year: with the current year as 2025, a last year of 2025 gives raw values and
        // 2023 gives rates.
        if (timeType != 0 && !newlist.isEmpty()) {
            String latestData = newlist.get(newlist.size() - 1).getData();
            // A short or non-numeric date leaves showRaw true, so raw values are shown.
            if (latestData != null && latestData.length() >= 4) {
                try {
                    int latestYear = Integer.parseInt(latestData.substring(0, 4));
                    int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                    showRaw = (timeType == 4 || timeType == 5) && (currentYear - latestYear) <= 0;
                } catch (Exception ignored) {
                }
            }
        }

        float[] my = new float[index + 1];
        float mymark = Float.NaN;
        if (!showRaw) {
            // The base is the value at the window's far end, which is drawn at x=0. Its own rate
            // is 0, so the converted line starts at 0%.
            mymark = safeParseData(newlist1.get(index).getData());
        }
        String[] xTitlers = new String[index + 1];
        for (int a = 0; a <= index; a++) {
            float value = safeParseData(newlist1.get(a).getData());
            // If the base cannot be parsed, the whole series falls back to raw values instead of
            // becoming all NaN.
            if (showRaw || Float.isNaN(mymark)) {
                // Positions are mirrored. With index 2 and base 1.25, element 0 with value 1.30
                // lands in my[2] as (1.30/1.25-1)*100 = 4.0, and element 2 lands in my[0] as 0.
                my[index - a] = value;
            } else {
                my[index - a] = getRate(value, mymark);
            }
            // The labels are mirrored the same way, so xTitlers[i] is the date of the point at
            // my[i].
            xTitlers[index - a] = newlist.get(a).getData();
        }

        // The red line uses the same base-and-mirror scheme, applied to list3.
        float[] my1 = new float[index + 1];
        float mymark1 = Float.NaN;
        if (!showRaw) {
            mymark1 = safeParseData(newlist3.get(index).getData());
        }
        for (int b = 0; b <= index; b++) {
            float value = safeParseData(newlist3.get(b).getData());
            if (showRaw || Float.isNaN(mymark1)) {
                my1[index - b] = value;
            } else {
                my1[index - b] = getRate(value, mymark1);
            }
        }
        // The third series uses the same scheme, applied to list2.
        float[] my2 = new float[index + 1];
        float mymark2 = Float.NaN;
        if (!showRaw) {
            mymark2 = safeParseData(newlist2.get(index).getData());
        }
        for (int c = 0; c <= index; c++) {
            float value = safeParseData(newlist2.get(c).getData());
            if (showRaw || Float.isNaN(mymark2)) {
                my2[index - c] = value;
            } else {
                my2[index - c] = getRate(value, mymark2);
            }
        }
        
        // The last array position holds the newest point, which is the value addLine writes into
        // the summary texts.
        int lastIndex = my.length - 1;
        Log.e("PerformanceTrend", "Last values: fund=" + my[lastIndex] + ", hs300=" + my1[lastIndex]);
        // Only the blue and red arrays are passed on, and the dates become the x labels.
        addLine(xTitlers, my, my1);
    }

    /**
     * Returns NaN for null, blank, "--", unparseable text and infinite results, so one bad cell
     * becomes a gap-like NaN instead of an exception. For example, " 1.25 " gives 1.25.
     */
    private float safeParseData(String value) {
        if (value == null) {
            return Float.NaN;
        }
        String trimmed = value.trim();
        if (trimmed.isEmpty() || "--".equals(trimmed)) {
            return Float.NaN;
        }
        try {
            float parsed = Float.parseFloat(trimmed);
            return Float.isNaN(parsed) || Float.isInfinite(parsed) ? Float.NaN : parsed;
        } catch (NumberFormatException e) {
            return Float.NaN;
        }
    }

    /**
     * Returns the percent change from base. For example, value 0.95 with base 1.25 gives
     * (0.76-1)*100 = -24.0. A NaN or infinite input, or a base within 1e-8 of zero, gives NaN
     * instead of a huge or undefined ratio.
     */
    private float getRate(float value, float base) {
        if (Float.isNaN(value) || Float.isNaN(base) || Float.isInfinite(value) || Float.isInfinite(base) || Math.abs(base) < 1e-8) {
            return Float.NaN;
        }
        return (value / base - 1) * 100;
    }

    /**
     * Configures the axes, turns the two arrays into line sets appended to dataSets, sets the
     * summary texts from the last values, and installs a selection listener that captures these
     * exact arrays. It is called with empty arrays when there is nothing to draw.
     */
    private void addLine(String[] xTitle, float[] my, final float[] my2) {
        // Clears any old highlight, since its x may fall outside the new, possibly shorter arrays.
        mMyLineChart.highlightValue(null);
        mMyLineChart.getLegend().setForm(Legend.LegendForm.NONE);
        YAxis leftYAxis = mMyLineChart.getAxisLeft();
        // getResources needs the fragment to be attached and throws IllegalStateException
        // otherwise, so the color is skipped when the fragment is detached.
        if (isAdded()) {
            leftYAxis.setTextColor(getResources().getColor(R.color.color_fundView_xyTxtColor));
        }
        leftYAxis.setTextSize(10f);
        // Forces exactly five evenly spaced labels on the left axis, whatever the data range.
        leftYAxis.setLabelCount(5, true);
        leftYAxis.setSpaceTop(10f);
        leftYAxis.setSpaceBottom(10f);
        leftYAxis.setDrawTopYLabelEntry(true);
        leftYAxis.enableGridDashedLine(5f, 5f, 0);// 设置虚线

        XAxis xAxis = mMyLineChart.getXAxis();
        xAxis.setDrawGridLines(true);
        xAxis.enableGridDashedLine(5f, 5f, 0);// 设置虚线

        YAxis rightYAxis = mMyLineChart.getAxisRight();
        rightYAxis.setEnabled(false);

        // Entry x values are array indexes, so the formatter maps an index to its date string and
        // returns an empty label past the end of the array.
        mMyLineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return ((int) value < xTitle.length) ? xTitle[((int) value) % xTitle.length] : "";
            }
        });

        LineDataSet set2 = null;
        LineDataSet set = null;
        // Every caller in this class passes arrays, possibly empty. An empty array still produces
        // an empty set that is added to dataSets.
        if (my != null) {
            ArrayList<Entry> values = new ArrayList<>();
            for (int a = 0; a < my.length; a++) {
                Entry e = new Entry(a, my[a], "");
                values.add(e);
            }
            // The blue, thicker line is the main series and goes into dataSets first.
            set2 = new LineDataSet(values, "");
            // 画曲线
            set2.setDrawCircles(false);
            set2.setColor(Color.parseColor("#0071DA")); //曲线颜色
            set2.setCircleColor(Color.parseColor("#0071DA"));   //坐标点颜色
            set2.setLineWidth(2f);  //折线宽度
            set2.setCircleRadius(0); //圆点大小
            set2.setValueTextSize(0f);  //标注字体大小
        }


        if (my2 != null) {
            ArrayList<Entry> values2 = new ArrayList<>();
            for (int b = 0; b < my2.length; b++) {
                Entry e = new Entry(b, my2[b]);
                values2.add(e);
            }
            // The red, thinner line is the comparison series.
            set = new LineDataSet(values2, "");
            // 画曲线
            set.setDrawCircles(false);
            set.setColor(Color.parseColor("#ED0000")); //曲线颜色
            set.setCircleColor(Color.parseColor("#ED0000"));   //坐标点颜色
            set.setLineWidth(1f);  //折线宽度
            set.setCircleRadius(0); //圆点大小
            set.setValueTextSize(0f);  //标注字体大小
            set.setDrawFilled(false); //是否填充颜色
        }

        if (set2 != null) {
            dataSets.add(set2);
        }
        if (set != null) {
            dataSets.add(set);
        }

        // When either array is empty, the summary texts keep their previous values and colors.
        if (my.length > 0 && my2.length > 0) {
            // The sign is read from the string form: -0.0 gives "-0.0" and shows green, while NaN
            // gives "NaN" and shows red.
            if (String.valueOf(my[my.length - 1]).substring(0, 1).equals("-")) {
                benjijin.setTextColor(Color.parseColor("#04A000"));
            } else {
                benjijin.setTextColor(Color.parseColor("#ED0000"));
            }
            if (String.valueOf(my2[my2.length - 1]).substring(0, 1).equals("-")) {
                hushen.setTextColor(Color.parseColor("#04A000"));
            } else {
                hushen.setTextColor(Color.parseColor("#ED0000"));
            }

            // Two decimals with at least one integer digit, so 4.0 shows as "4.00%" and -0.5 as
            // "-0.50%".
            DecimalFormat df = new DecimalFormat("######0.00");
            benjijin.setText(df.format(my[my.length - 1]) + "%");
            hushen.setText(df.format(my2[my2.length - 1]) + "%");
        }

        // Built from the whole shared list, which is why stale sets would reappear if callers
        // skipped the clear.
        LineData data = new LineData(dataSets);
        mMyLineChart.setData(data);
        mMyLineChart.invalidate();

        // Replaced on every addLine, so the listener always indexes the arrays of the latest draw.
        mMyLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

                // Entries were created with x equal to the array index, so h.getX() cast to int
                // indexes my, my2 and xTitle directly.
                if (String.valueOf(my[(int) h.getX()]).substring(0, 1).equals("-")) {
                    benjijin.setTextColor(Color.parseColor("#04A000"));
                } else {
                    benjijin.setTextColor(Color.parseColor("#ED0000"));
                }
                if (String.valueOf(my2[(int) h.getX()]).substring(0, 1).equals("-")) {
                    hushen.setTextColor(Color.parseColor("#04A000"));
                } else {
                    hushen.setTextColor(Color.parseColor("#ED0000"));
                }
                DecimalFormat df = new DecimalFormat("######0.00");
                benjijin.setText(df.format(my[(int) h.getX()]) + "%");
                hushen.setText(df.format(my2[(int) h.getX()]) + "%");


                // The tapped point's date becomes the label of the horizontal limit line.
                String s = xTitle[(int) h.getX()];
                LimitLine llXAxis = new LimitLine(h.getX(), "");
                llXAxis.setLineColor(Color.GRAY);
                llXAxis.setTextColor(Color.BLUE);

                // Stored in fields so dealWithTime can remove these lines when the range changes.
                PerformanceTrendFragment.this.xAxis = mMyLineChart.getXAxis();
                // Old lines are removed first, so only one vertical and one horizontal marker
                // exist at a time.
                PerformanceTrendFragment.this.xAxis.removeAllLimitLines();
                PerformanceTrendFragment.this.xAxis.addLimitLine(llXAxis);

                // The horizontal line sits at the tapped y value on the left axis.
                LimitLine llXAxis2 = new LimitLine(h.getY(), s);
                llXAxis2.setLineColor(Color.GRAY);
                llXAxis2.setTextColor(Color.BLUE);
                leftAxis = mMyLineChart.getAxisLeft();
                leftAxis.removeAllLimitLines();
                leftAxis.addLimitLine(llXAxis2);

            }

            // Deselecting leaves the markers and the summary texts as they were.
            @Override
            public void onNothingSelected() {


            }
        });
    }

    /**
     * 处理不同Type类型需要截取的时间
     */
    private int dealWithTime(String firstTime, List<ZouShitu2> fundLineValueList, int type) {
        // Returns the last index inside the chosen window. The window start is computed back from
        // firstTime, the newest date, and compareDate maps it to a position. Every branch also
        // clears any selection markers left from the previous range.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd ");
        Calendar calendar1 = Calendar.getInstance();
        // Uses the Date(String) parser, which throws IllegalArgumentException on text it cannot
        // read.
        Date startTime = new Date(firstTime);
        Log.i("查找时间", firstTime);
        // Reads the field list in its server order, not the reversed parameter, to get substring
        // and times.
        if (this.fundLineValueList.size() > 0) {
            String data1 = this.fundLineValueList.get(0).getData();
            substring = data1.substring(0, 4);
            Log.e("截取日期222", "dealWithTime: " + (calendar1.get(Calendar.YEAR) - Integer.parseInt(substring)));
            // For example, with the current year 2025: a year of 2021 gives times 4, and a year of
            // 2025 gives the fallback 3.
            if ((calendar1.get(Calendar.YEAR) - Integer.parseInt(substring)) > 0) {
                times = calendar1.get(Calendar.YEAR) - Integer.parseInt(substring);
            } else {
                times = 3;
            }

        }
        switch (type) {
            // Since inception returns the whole list. The date shifted back by times is only
            // passed to compareDate for logging.
            case 0:   //成立以来
                calendar1.setTime(startTime);//设置起时间
                calendar1.add(Calendar.YEAR, -times);
                Log.e("截取日期", "dealWithTime: " + compareDate(calendar1.getTime(), fundLineValueList));
                // leftAxis stays null until a point is first tapped, so before that there are no
                // markers to clear.
                if (leftAxis != null){
                    leftAxis.removeAllLimitLines();
                    xAxis.removeAllLimitLines();
                }
                return fundLineValueList.size() - 1;
            // For example, a firstTime of 2024-05-10 gives a window start of 2024-04-10.
            case 1: //近1月
                calendar1.setTime(startTime);//设置起时间
                calendar1.add(Calendar.MONTH, -1);
                Date time = calendar1.getTime();
                if (leftAxis != null){
                    leftAxis.removeAllLimitLines();
                    xAxis.removeAllLimitLines();
                }
                Log.e("截取日期", time.toString()+ substring + "--------" + times);
                return compareDate(time, fundLineValueList);

            case 2: //近3月
                calendar1.setTime(startTime);//设置起时间
                calendar1.add(Calendar.MONTH, -3);
                Date time1 = calendar1.getTime();
                if (leftAxis != null){
                    leftAxis.removeAllLimitLines();
                    xAxis.removeAllLimitLines();
                }
                Log.e("截取日期", fundLineValueList.get(fundLineValueList.size() - 1).getData());
                return compareDate(time1, fundLineValueList);
            case 3: //近6月
                calendar1.setTime(startTime);//设置起时间
                calendar1.add(Calendar.MONTH, -6);
                Date time2 = calendar1.getTime();
                if (leftAxis != null){
                    leftAxis.removeAllLimitLines();
                    xAxis.removeAllLimitLines();
                }
                Log.e("截取日期", time2.toString()+ substring + "--------" + times);
                Log.e("截取日期", fundLineValueList.get(0).getData());

                return compareDate(time2, fundLineValueList);
            case 4:  //近1年
                calendar1.setTime(startTime);//设置起时间
                calendar1.add(Calendar.YEAR, -1);
                Date time3 = calendar1.getTime();
                if (leftAxis != null){
                    leftAxis.removeAllLimitLines();
                    xAxis.removeAllLimitLines();
                }
                Log.e("截取日期", time3.toString() + substring + "--------" + times);
                // Compares the year after going back one year with substring's year. For example,
                // a firstTime of 2024-05-10 gives 2023: a substring of 2023 or earlier searches
                // the list, while 2024 returns the whole list.
                if ((calendar1.get(Calendar.YEAR) - Integer.parseInt(substring)) >= 0) {
                    return compareDate(time3, fundLineValueList);
                }
                return fundLineValueList.size() - 1 ;

            case 5:   //今年以来
                calendar1.setTime(startTime);//设置起时间
                // Moves to January 1 of firstTime's year, so 2024-05-10 becomes 2024-01-01.
                calendar1.set(Calendar.MONTH, 0);
                calendar1.set(Calendar.DAY_OF_MONTH, 1);
                Log.e("截取日期1", calendar1.toString());
                Date time4 = calendar1.getTime();
                if (leftAxis != null){
                    leftAxis.removeAllLimitLines();
                    xAxis.removeAllLimitLines();
                }
                return compareDate(time4, fundLineValueList);
            // timeType is only ever set to 0 to 5 in this class. This branch repeats case 1's
            // one-month window.
            default:
                calendar1.setTime(startTime);//设置起时间
                calendar1.add(Calendar.MONTH, -1);
                Date time5 = calendar1.getTime();
                // The formatted string is only printed, and the return value comes from time5.
                String lastMonth = format.format(time5);
                System.out.println("过去一个月：" + lastMonth);
                if (leftAxis != null){
                    leftAxis.removeAllLimitLines();
                    xAxis.removeAllLimitLines();
                }
                return compareDate(time5, fundLineValueList);
        }
    }
    /**
     * Scans a newest-first list for the gap containing backDate and returns the newer side of that
     * gap. For example, with dates 2024-05-10, 2024-04-12 and 2024-04-05 and a backDate of
     * 2024-04-10, i=1 matches because 04-05 < 04-10 <= 04-12.
     */
    public int compareDate(Date backDate,List<ZouShitu2> fundLineValueList) {
        for(int i=0;i<fundLineValueList.size()-1;i++){
            String data1 = fundLineValueList.get(i).getData();
            Date i1 = new Date(data1);
            String data2 = fundLineValueList.get(i+1).getData();
            Date i2 = new Date(data2);
            // Each element's date is parsed twice, once as i+1 and once as i, using the same
            // Date(String) parser as dealWithTime.
            if(backDate.getTime() > i2.getTime() && backDate.getTime() <= i1.getTime())
            {
                return i;
            }
        }
        // When no gap contains backDate, the whole list is used. An empty list gives -1.
        return fundLineValueList.size() -1;
    }


}
