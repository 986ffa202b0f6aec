/*
 * Shows one fund's chart screen. It reads the fund identifiers from the fragment arguments and
 * uses the "ishuobi" value to pick one of two layouts: a seven-day yield trend ("True") or a
 * real-time valuation panel ("False"). Requests go through the host activity's execApi with this
 * fragment as listener. onReceiveData fills the shared arrays x, dx, tdy and udy and passes them
 * to addLine, whose selection listener later reads the same arrays and lists by index. Period tabs
 * request new trend data and clear the crosshair limit lines set by that listener. A
 * dividend-method click fetches holdings with OkHttp and opens ABonusActivity with the result.
 */
package com.telratro.myfund.myfund.home.publicfund;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import com.telratro.myfund.App;
import com.telratro.myfund.OnDataReceivedListener;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseFragment;
import com.telratro.myfund.beans.Get5unitEquity;
import com.telratro.myfund.beans.GetTotalChar;
import com.telratro.myfund.myfund.home.fundmember.DCTvipHomeActivity;
import com.telratro.myfund.myfund.mine.publicassets.ABonusActivity;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.ui_new.DealRecordActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.ReboundScrollView;
import com.telratro.myfund.view.linechart.MyLineChart;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Receives API results in onReceiveData because each request passes this fragment to execApi as
 * listener. The fields below are shared state between the request callbacks, addLine and the chart
 * selection listener.
 */
public class NewValuationFragment1 extends BaseFragment implements OnDataReceivedListener.OnDataReceivedListener2 {
    /**
     * Inflated once and kept across onCreateView calls, so a recreated view hierarchy reuses the
     * same chart and tabs.
     */
    private View view;
    //判断是否是货币
    private String isHuoBi;
    /**
     * Outer chart container. Both modes set it to VISIBLE.
     */
    private LinearLayout char_layout;
    /**
     * Date row under the chart. It is shown only outside "False" mode.
     */
    private LinearLayout riqi_huobi;
    //折线图
    private MyLineChart mMyLineChart;
    private ReboundScrollView mScrollView;
    private TextView tv_chartData_total;
    private TextView tv_chartData_date,tishi,guzhi,gz_time,gz_jz,gz_zf;
    private TextView tv_chart_title_total;
    private LinearLayout gz,ql,lq;
    private BaseActivity activity;
    /**
     * Parsed GET_TOTAL_CHAR records, replaced by every trend response.
     */
    private List<GetTotalChar> totalCharList;
    private List<Get5unitEquity> fiveUnitEquities;
    //图表数据
    private float[] tdy;
    /**
     * pchg of each trend point. It is drawn as the second, red line only when the mode is not
     * "True".
     */
    private float [] udy;
    /**
     * X value of each point, equal to its position, so dx = {0, 1, ..., n-1}.
     */
    private long[] dx;
    /**
     * Label for each point, a deal date or a valuation time. The x-axis formatter and the
     * selection listener both index into it.
     */
    private String[] x;
    /**
     * Set only by real-time valuation responses. In "False" mode the selection listener reads
     * lastList and peList at the touched index.
     */
    private JSONArray lastList, peList, timeList;
    /**
     * Valuation timestamp. Its tail is shown in gz_time.
     */
    private String time;
    /**
     * Holding record chosen by initData, from which dividendmethod is read.
     */
    private JSONObject object;
    //左边
    private YAxis leftAxis;
    /**
     * Assigned only inside the selection listener, at the same time as leftAxis. That is why the
     * tab handlers test leftAxis alone before clearing both.
     */
    private XAxis xAxis;
    //时间段标签
    private TextView jinyinian,jinyiyue,jinsanyue,jinliuyue,chenglilai;
    //点击状态
    private RelativeLayout jinyinianr,jinyiyuer,jinsanyuer,jinliuyuer,chenglilair;
    private TextView Dividend_method,Transactions;
    /**
     * Allocated with the same length as dx. Only its length is read, as the point count, to find
     * the newest index.
     */
    private double[] datax;
    private String fundName;
    private String fundCode;
    private String mager;
    private String factory;
    /**
     * Read with key "transactionaccountid" and forwarded to the dividend screen under
     * "transactionaccountids".
     */
    private String[] transactionaccountids;
    /**
     * Starts as the argument value and is overwritten by the server value in initData before
     * ABonusActivity is opened.
     */
    private String dividendmethod;
    /**
     * Forwarded unchanged from the arguments to the dividend screen.
     */
    private String dividendmethods;
    // 页面接收数据
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BaseActivity, or this cast throws. The requests, the
        // progress dialog and the runOnUiThread calls all go through this activity.
        activity = (BaseActivity) getActivity();
        // getArguments must return a Bundle or the next line throws NullPointerException. A
        // missing key leaves its field null, which the isHuoBi checks below treat as neither mode.
        Bundle bundle = getArguments();
        fundName = bundle.getString("fundname");
        fundCode = bundle.getString("fundcode");
        mager = bundle.getString("mager");
        isHuoBi = bundle.getString("ishuobi");
        factory = bundle.getString("factory");
        transactionaccountids = bundle.getStringArray("transactionaccountid");
        dividendmethod = bundle.getString("dividendmethod");
        dividendmethods = bundle.getString("dividendmethods");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuses the view inflated earlier. The findViewById calls below then rebind the fields to
        // the same widgets.
        if (view == null) {
            // With a null root, the layout's root layout params are not applied from the
            // container.
            view = inflater.inflate(R.layout.fragment_valuation1, null);
        }
        char_layout = (LinearLayout) view.findViewById(R.id.char_layout);//大布局
        riqi_huobi = (LinearLayout) view.findViewById(R.id.abcdvv);
        mMyLineChart = (MyLineChart) view.findViewById(R.id.mMyLineChart);
        tv_chartData_total = (TextView) view.findViewById(R.id.tv_chart_total);//百分比
        tv_chartData_date = (TextView) view.findViewById(R.id.tv_chart_date);//日期
        tv_chart_title_total = (TextView) view.findViewById(R.id.tv_chart_title_total);//图表标题
        tishi = (TextView) view.findViewById(R.id.tishi);//提示
        guzhi = (TextView) view.findViewById(R.id.tv);//估值
        gz_time = (TextView) view.findViewById(R.id.gz_time);//时间
        gz_jz = (TextView) view.findViewById(R.id.gz_jz);//净值
        gz_zf = (TextView) view.findViewById(R.id.gz_zf);//涨幅
        ql = (LinearLayout) view.findViewById(R.id.ql);
        lq = (LinearLayout) view.findViewById(R.id.lq);
        gz = (LinearLayout) view.findViewById(R.id.gz);//估值

        //头部标签
        jinyiyue = (TextView) view.findViewById(R.id.jinyiyuenvv);//近一月
        jinsanyue = (TextView) view.findViewById(R.id.jinsanyuevv);//近三月
        jinliuyue = (TextView) view.findViewById(R.id.jinliuyuevv);//近六月
        jinyinian = (TextView) view.findViewById(R.id.jinyinianvv);//近一年
        chenglilai = (TextView) view.findViewById(R.id.chenglilai);//成立来
        //图标签
        jinyiyuer= (RelativeLayout) view.findViewById(R.id.jinyiyuen_rlvv);
        jinsanyuer= (RelativeLayout) view.findViewById(R.id.jinsanyue_rlvv);
        jinliuyuer= (RelativeLayout) view.findViewById(R.id.jinliuyue_rlvv);
        jinyinianr= (RelativeLayout) view.findViewById(R.id.jinyinian_rlvv);
        chenglilair= (RelativeLayout) view.findViewById(R.id.chenglilaivv);

        // Only the exact string "False" selects the valuation panel. null, "True" or any other
        // value takes the else branch, which shows the date row and the yield title.
        if (isHuoBi!=null&&isHuoBi.equals("False")) {
            char_layout.setVisibility(View.VISIBLE);
            riqi_huobi.setVisibility(View.GONE);//底部的日期隐藏
            ql.setVisibility(View.GONE);
            lq.setVisibility(View.GONE);
            tishi.setVisibility(View.VISIBLE);//提示框
            guzhi.setVisibility(View.GONE);//估值框
            gz.setVisibility(View.VISIBLE);//估值框
        }else {
            char_layout.setVisibility(View.VISIBLE);
            riqi_huobi.setVisibility(View.VISIBLE);
            tv_chart_title_total.setText("七日年化：");
            tishi.setVisibility(View.GONE);//提示框
            guzhi.setVisibility(View.GONE);//估值框
            gz.setVisibility(View.GONE);//估值框
        }
        // A request is made only for "True" (trend with flag 4, with the matching tab highlighted)
        // or "False" (real-time valuation with flag 1). Any other value shows the layout with no
        // data until a tab is tapped.
        if (isHuoBi != null && isHuoBi.equals("True")) {
            refreshChar(1,4);
            jinyinian.setTextColor(Color.parseColor("#FF267DDE"));
            jinyiyue.setTextColor(Color.parseColor("#FF999999"));
            jinliuyue.setTextColor(Color.parseColor("#FF999999"));
            jinsanyue.setTextColor(Color.parseColor("#FF999999"));
            chenglilai.setTextColor(Color.parseColor("#FF999999"));
            jinyinian.setBackgroundResource(R.drawable.button_blue_2);
            jinyiyue.setBackgroundResource(R.drawable.button_border_bule2);
            jinliuyue.setBackgroundResource(R.drawable.button_border_bule2);
            jinsanyue.setBackgroundResource(R.drawable.button_border_bule2);
            chenglilai.setBackgroundResource(R.drawable.button_border_bule2);

        }else if (isHuoBi!=null&&isHuoBi.equals("False")) {
            refreshChar2(1,1);//实时估值
        }
        //近一个月
        jinyiyuer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each period tab restyles all five labels so only the tapped one is highlighted,
                // then requests trend data with its own UnityDate flag: 1, 2, 3, 4 or 7.
                jinyiyue.setTextColor(Color.parseColor("#FF267DDE"));
                jinsanyue.setTextColor(Color.parseColor("#FF999999"));
                jinliuyue.setTextColor(Color.parseColor("#FF999999"));
                jinyinian.setTextColor(Color.parseColor("#FF999999"));
                chenglilai.setTextColor(Color.parseColor("#FF999999"));
                jinyiyue.setBackgroundResource(R.drawable.button_blue_2);
                jinsanyue.setBackgroundResource(R.drawable.button_border_bule2);
                jinliuyue.setBackgroundResource(R.drawable.button_border_bule2);
                jinyinian.setBackgroundResource(R.drawable.button_border_bule2);
                chenglilai.setBackgroundResource(R.drawable.button_border_bule2);
                // In "False" mode this replaces the valuation chart with trend data, because
                // GET_TOTAL_CHAR responses are handled the same way whatever the mode.
                refreshChar(1,1);
                // leftAxis and xAxis stay null until a point is first selected, and the listener
                // assigns both together, so one check guards both. Clearing removes the crosshair
                // left over from the previous data.
                if (leftAxis!=null) {
                    leftAxis.removeAllLimitLines();
                    xAxis.removeAllLimitLines();
                }
            }
        });
        //近三个月
        jinsanyuer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jinsanyue.setTextColor(Color.parseColor("#FF267DDE"));
                jinyiyue.setTextColor(Color.parseColor("#FF999999"));
                jinliuyue.setTextColor(Color.parseColor("#FF999999"));
                jinyinian.setTextColor(Color.parseColor("#FF999999"));
                chenglilai.setTextColor(Color.parseColor("#FF999999"));
                jinsanyue.setBackgroundResource(R.drawable.button_blue_2);
                jinyiyue.setBackgroundResource(R.drawable.button_border_bule2);
                jinliuyue.setBackgroundResource(R.drawable.button_border_bule2);
                jinyinian.setBackgroundResource(R.drawable.button_border_bule2);
                chenglilai.setBackgroundResource(R.drawable.button_border_bule2);
                // Flag 2 for the three-month tab.
                refreshChar(1,2);
                if (leftAxis!=null) {
                    leftAxis.removeAllLimitLines();
                    xAxis.removeAllLimitLines();
                }
            }
        });
        //近六个月
        jinliuyuer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jinliuyue.setTextColor(Color.parseColor("#FF267DDE"));
                jinyiyue.setTextColor(Color.parseColor("#FF999999"));
                jinsanyue.setTextColor(Color.parseColor("#FF999999"));
                jinyinian.setTextColor(Color.parseColor("#FF999999"));
                chenglilai.setTextColor(Color.parseColor("#FF999999"));
                jinliuyue.setBackgroundResource(R.drawable.button_blue_2);
                jinyiyue.setBackgroundResource(R.drawable.button_border_bule2);
                jinsanyue.setBackgroundResource(R.drawable.button_border_bule2);
                jinyinian.setBackgroundResource(R.drawable.button_border_bule2);
                chenglilai.setBackgroundResource(R.drawable.button_border_bule2);
                // Flag 3 for the six-month tab.
                refreshChar(1,3);
                if (leftAxis!=null) {
                    leftAxis.removeAllLimitLines();
                    xAxis.removeAllLimitLines();
                }
            }
        });
        //近一年
        jinyinianr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jinyinian.setTextColor(Color.parseColor("#FF267DDE"));
                jinyiyue.setTextColor(Color.parseColor("#FF999999"));
                jinliuyue.setTextColor(Color.parseColor("#FF999999"));
                jinsanyue.setTextColor(Color.parseColor("#FF999999"));
                chenglilai.setTextColor(Color.parseColor("#FF999999"));
                jinyinian.setBackgroundResource(R.drawable.button_blue_2);
                jinyiyue.setBackgroundResource(R.drawable.button_border_bule2);
                jinliuyue.setBackgroundResource(R.drawable.button_border_bule2);
                jinsanyue.setBackgroundResource(R.drawable.button_border_bule2);
                chenglilai.setBackgroundResource(R.drawable.button_border_bule2);
                // Flag 4, the same request that "True" mode makes on creation, so this tab matches
                // the initial highlight.
                refreshChar(1,4);
                if (leftAxis!=null) {
                    leftAxis.removeAllLimitLines();
                    xAxis.removeAllLimitLines();
                }

            }
        });
        //成立来
        chenglilair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jinyiyue.setTextColor(Color.parseColor("#FF999999"));
                jinliuyue.setTextColor(Color.parseColor("#FF999999"));
                jinyinian.setTextColor(Color.parseColor("#FF999999"));
                jinsanyue.setTextColor(Color.parseColor("#FF999999"));
                chenglilai.setTextColor(Color.parseColor("#FF267DDE"));
                chenglilai.setBackgroundResource(R.drawable.button_blue_2);
                jinyiyue.setBackgroundResource(R.drawable.button_border_bule2);
                jinliuyue.setBackgroundResource(R.drawable.button_border_bule2);
                jinsanyue.setBackgroundResource(R.drawable.button_border_bule2);
                jinyinian.setBackgroundResource(R.drawable.button_border_bule2);
                // Flag 7 for the since-inception tab. Flags reach the server unchanged as
                // UnityDate.
                refreshChar(1,7);
                if (leftAxis!=null) {
                    leftAxis.removeAllLimitLines();
                    xAxis.removeAllLimitLines();
                }
            }
        });
        // A kept view may still be attached to its previous container. Detaching it lets the
        // framework add it again, because adding a view that already has a parent throws
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }
    /**
     * 请求实时估值
     *
     */
    private void refreshChar2(int type,int flag) {
        // flag is sent as fundType. The result arrives in onReceiveData tagged
        // ApiType.getRealTimeEvaluate.
        RequestParams params = new RequestParams(activity);
        params.put("fundCode",fundCode);
        params.put("fundType",flag);
        activity.execApi(ApiType.getRealTimeEvaluate,params, this);
    }
    /**
     * 请求走势图数据
     *
     */
    private void refreshChar(int type,int flag) {
        // flag is sent as UnityDate to select the period. The result arrives in onReceiveData
        // tagged GET_TOTAL_CHAR.
        RequestParams params = new RequestParams(activity);
        params.put("inputFundValue",fundCode);
        params.put("UnityDate",flag);
        activity.execApi(ApiType.GET_TOTAL_CHAR,params, this);
    }
    @Override
    public void onReceiveData(ApiType apiType, RequestParams params, String result) {
        // A null, empty or "[]" result skips all parsing and only dismisses the dialog. The null
        // test runs first, so equals is never called on null.
        if (result != null && !result.equals("[]") && !result.equals("")) {
            // Trend data while the host activity is running. The next branch handles the same
            // response while the activity is finishing.
            if(apiType == ApiType.GET_TOTAL_CHAR && !activity.isFinishing()){//走势图
                // xmlReturn turns the raw result into the JSON text parsed below. Any exception
                // during parsing or drawing goes to sendErrorMessageInfo.
                String xmlReturn = XMLUtils.xmlReturn(result, getContext());
                try {
                    totalCharList = JSON.parseArray(xmlReturn, GetTotalChar.class);
                    // An empty list keeps the previous arrays and chart but still dismisses the
                    // dialog.
                    if (totalCharList.size()>0){
                        // All five arrays are reallocated to the record count so that chart
                        // indexes line up with x, tdy and udy. For example, three records give dx
                        // = {0, 1, 2} and index 2 is the newest point.
                        x = new String[totalCharList.size()];
                        //X轴坐标
                        dx = new long[totalCharList.size()];
                        datax = new double[dx.length];
                        tdy = new float[totalCharList.size()];
                        udy = new float[totalCharList.size()];
                        for (int i = 0; i < totalCharList.size(); i++) {
                            GetTotalChar totalChar = totalCharList.get(i);
                            String dealDate = totalChar.getDealDate();
                            x[i] = dealDate;
                            //X轴坐标
                            dx[i] = i;
                            float pchg = totalChar.getPchg();
                            udy[i] = pchg;
                            float totalEquity = totalChar.getTotalEquity();
                            tdy[i] =  totalEquity;
                        }
                        // Shows the newest totalEquity followed by "%". datax.length equals the
                        // record count, so datax.length - 1 is the last index.
                        if (tdy!=null){
                            tv_chartData_total.setText(String.valueOf(tdy[datax.length - 1]) + "%");
                        }
                        //底部日期
                        tv_chartData_date.setText("" + x[datax.length - 1]);
                        // "True" draws totalEquity as a single line. Every other mode also passes
                        // pchg, which addLine adds as a second dataset.
                        if ("True".equals(isHuoBi) && isHuoBi != null) {
                            addLine(x, dx, null, tdy);// 七日年化收益率
                        } else {
                            addLine(x, dx, udy, tdy);
                        }
                    }
                    activity.disMissDialog();
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(),"onReceiveData","GET_TOTAL_CHAR0.error");
                }
            }else if(apiType == ApiType.GET_TOTAL_CHAR){//页面正在关闭时的走势图
                String xmlReturn = XMLUtils.xmlReturn(result, getContext());
                try {
                    totalCharList = JSON.parseArray(xmlReturn, GetTotalChar.class);


                    x = new String[totalCharList.size()];
                    //X轴坐标
                    dx = new long[totalCharList.size()];
                    datax = new double[dx.length];
                    tdy = new float[totalCharList.size()];
                    udy = new float[totalCharList.size()];
                    for (int i = 0; i < totalCharList.size(); i++) {
                        GetTotalChar totalChar = totalCharList.get(i);
                        String dealDate = totalChar.getDealDate();
                        x[i] = dealDate;
                        //X轴坐标
                        dx[i] = i;
                        float pchg = totalChar.getPchg();
                        udy[i] = pchg;
                        float totalEquity = totalChar.getTotalEquity();
                        tdy[i] =  totalEquity;
                    }
                    if (tdy!=null){
                        tv_chartData_total.setText(String.valueOf(tdy[datax.length - 1]) + "%");
                    }
                    x[datax.length - 1].replace("/", "-");
                    //底部日期
                    tv_chartData_date.setText("" + x[datax.length - 1]);
                    // Same mode choice as the running-activity branch.
                    if ("True".equals(isHuoBi)) {
                        addLine(x, dx, null, tdy);// 七日年化收益率
                    } else {
                        addLine(x, dx, udy, tdy);
                    }
                    activity.disMissDialog();
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(),"onReceiveData","GET_TOTAL_CHAR.error");
                }
            }else if(apiType == ApiType.getRealTimeEvaluate) {// 实时估值字段
                // Stops before touching any view when the host is finishing. The dialog is not
                // dismissed on this path.
                if (activity.isFinishing()) {
                    return;
                }
                Log.d("实时估值", result);

                String xmlReturn = XMLUtils.xmlReturn(result, getContext());
                try {
                    //转换result成jsonobject对象
                    org.json.JSONObject jsonObject;
                    // A malformed body or a missing key dismisses the dialog and returns, leaving
                    // the earlier arrays and chart in place.
                    try {
                        jsonObject = new org.json.JSONObject(xmlReturn);
                        lastList = jsonObject.getJSONArray("LastList");
                        peList = jsonObject.getJSONArray("PEList");
                        timeList = jsonObject.getJSONArray("TimeList");
                        time = jsonObject.getString("Time");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        activity.disMissDialog();
                        return;
                    }
                    // TimeList sets the point count, and LastList is read at the same indexes. A
                    // missing LastList item raises JSONException, which is reported while that tdy
                    // entry stays 0, the array default. A non-numeric item throws
                    // NumberFormatException out of the loop to the outer catch.
                    if (timeList.length() > 0) {
                        x = new String[timeList.length()];
                        //X轴坐标
                        dx = new long[timeList.length()];
                        datax = new double[dx.length];
                        tdy = new float[timeList.length()];
                        // udy is allocated but never filled in this branch, so it stays all zeros.
                        // Only tdy is drawn.
                        udy = new float[timeList.length()];

                        for (int i = 0; i < timeList.length(); i++) {
                            try {
                                //X-Y轴坐标
                                String dealDate = timeList.getString(i);
                                x[i] = dealDate;
                                //X轴坐标
                                dx[i] = i;
                                float totalEquity = Float.parseFloat(lastList.getString(i));
                                tdy[i] = totalEquity;
                            } catch (JSONException e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(),"onReceiveData","getRealTimeEvaluate.totalequity.error");
                            }
                        }
                        if (tdy!=null){
                            tv_chartData_total.setText(String.valueOf(tdy[datax.length - 1]) + "%");
                        }
                        try {
                            // Drops the first five characters of longer values. For example, a
                            // ten-character Time keeps its last five.
                            if (time.length() >5) {
                                gz_time.setText(time.substring(5, time.length()));
                            }else {
                                gz_time.setText(time);
                            }
                            // Shows the newest LastList value as the estimated net value.
                            if (lastList.length() > 0) {
                                gz_jz.setText(lastList.getString(lastList.length() - 1));
                            }else {
                                gz_jz.setText(lastList.getString(lastList.length() - 1));
                            }
                            //判断是正负值，切换颜色
                            if (peList.length() > 0) {
                                // The first character of the newest PEList value picks the colour:
                                // a leading "-" gives green and anything else gives red.
                                String substring = (String.valueOf(peList.getString(peList.length() - 1))).substring(0, 1);
                                if (substring.equals("-")) {
                                    gz_zf.setTextColor(Color.rgb(4,160,0));
                                    gz_zf.setText(peList.getString(peList.length() - 1) + "%");
                                } else {
                                    gz_zf.setTextColor(Color.parseColor("#ed0000"));
                                    gz_zf.setText(peList.getString(peList.length() - 1) + "%");
                                }
                            } else {
                                String substring = (String.valueOf(peList.getString(peList.length() - 1))).substring(0, 1);
                                if (substring.equals("-")) {
                                    gz_zf.setTextColor(Color.rgb(4,160,0));
                                    gz_zf.setText(peList.getString(peList.length() - 1) + "%");
                                } else {
                                    gz_zf.setTextColor(Color.parseColor("#ed0000"));
                                    gz_zf.setText(peList.getString(peList.length() - 1) + "%");
                                }
                            }
                        } catch (JSONException e) {

                        }
                        //底部日期
                        if (datax.length > 0) {
                            // Shows the newest valuation time under the chart.
                            tv_chartData_date.setText("" + x[datax.length - 1]);
                        }
                        // Only "False" draws the valuation line, with tdy as the single dataset.
                        // The lists stay in fields so the selection listener can show the LastList
                        // and PEList values of the touched point.
                        if ("False".equals(isHuoBi) && isHuoBi != null) {
                            addLine(x, dx, null, tdy);
                        }
                    } else {
                        // Sets the text MPAndroidChart draws when it holds no data. Any data
                        // already set stays on the chart.
                        mMyLineChart.setNoDataText("该基金暂无估值数据");
                    }
                    activity.disMissDialog();
                } catch (NumberFormatException e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(),"onReceiveData","getRealTimeEvaluate.error");
                }
            }
        }else{
            // Empty or null results only close the progress dialog.
            activity.disMissDialog();
        }
    }

    /**
     * Draws y1 as dataset 0 (blue, 2px) and y0 as dataset 1 (red, 1px). A null array leaves its
     * dataset out. Each entry uses its array index as x value, so chart x values index straight
     * into xTitle.
     */
    private void addLine(final String[] xTitle, long[] x, float[] y0, float[] y1) {
        // Clears the current highlight before the data is replaced.
        mMyLineChart.highlightValue(null);
        mMyLineChart.getLegend().setForm(Legend.LegendForm.NONE);
        LineDataSet lineDataSet = null;
        LineDataSet lineDataSet1 = null;
        // Axis styling calls getResources, which needs the fragment attached. When it is detached,
        // data is still set but the left axis keeps its earlier style and formatter.
        if (isAdded()) {
            YAxis axisLeft = mMyLineChart.getAxisLeft();
            axisLeft.setTextColor(getResources().getColor(R.color.color_fundView_xyTxtColor));
            axisLeft.setTextSize(10);
            // Forces exactly five evenly spaced left-axis labels.
            axisLeft.setLabelCount(5, true);
            // setSpaceTop and setSpaceBottom take a percentage of the axis range.
            axisLeft.setSpaceTop(10);
            //顶部和底部相对空出10
            axisLeft.setSpaceBottom(10);
            axisLeft.setDrawTopYLabelEntry(true);
            //背景线宽和样式设置
            axisLeft.enableGridDashedLine(5, 5, 0);
            // This local shadows the xAxis field. The field is assigned only in the selection
            // listener.
            XAxis xAxis = mMyLineChart.getXAxis();
            xAxis.setDrawGridLines(true);

            //背景线宽和样式设置
            xAxis.enableGridDashedLine(5, 5, 0);
            //隐藏右侧Y轴
            mMyLineChart.getAxisRight().setEnabled(false);
            // "True" mode formats with two decimals and "%", so 2.5 shows as "2.50%". Other modes
            // use four decimals, so 1.23456 shows as "1.2346".
            axisLeft.setValueFormatter(new IAxisValueFormatter() {
                // Holds the string built by the most recent call. It is overwritten on every call.
                private String unit;
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    if (isHuoBi!=null&&isHuoBi.equals("True")){
                        //七日年华
                        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
                        unit = decimalFormat.format(value) + "%";
                    }else {
                        //累计净值后四位
                        DecimalFormat decimalFormat = new DecimalFormat("######0.0000");
                        unit = decimalFormat.format(value);
                    }
                    return unit;
                }
            });
        }

        // Maps an axis value to the label at that index and returns empty text at or past the end.
        // With three labels, 2.0 gives xTitle[2] and 3.0 gives "". A new formatter captures each
        // call's xTitle.
        mMyLineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                //x下标处理
                int i = (int) value;
                return i < xTitle.length ? xTitle[i % xTitle.length] : "";
            }
        });
        if (y1 != null) {
            ArrayList<Entry> yVals1 = new ArrayList<>();
            for (int i = 0; i < y1.length; i++) {
                yVals1.add(new Entry(i, y1[i]));
            }
            // If the chart already holds a first dataset, its values are replaced in place so its
            // styling carries over. Otherwise a new styled dataset is created.
            if (mMyLineChart.getData() != null &&
                    mMyLineChart.getData().getDataSetCount() > 0) {
                lineDataSet = (LineDataSet) mMyLineChart.getData().getDataSetByIndex(0);
                lineDataSet.setValues(yVals1);
                mMyLineChart.getData().notifyDataChanged();
                mMyLineChart.notifyDataSetChanged();

            } else {
                //创建数据集
                lineDataSet = new LineDataSet(yVals1, "");
                //设置是否隐藏坐标点
                lineDataSet.setDrawCircles(false);
                //设置线条颜色
                lineDataSet.setColor(Color.parseColor("#0071DA"));
                //设置坐标点圆圈颜色
                lineDataSet.setCircleColor(Color.parseColor("#0071DA"));
                //设置线条宽度
                lineDataSet.setLineWidth(2f);
                //设置坐标点半径
                lineDataSet.setCircleRadius(0f);
                //不显示数据
                lineDataSet.setValueTextSize(0f);
                lineDataSet.setHighlightEnabled(true);
            }
        }

        if (y0 != null) {
            ArrayList<Entry> yVals = new ArrayList<>();
            for (int i = 0; i < y0.length; i++) {
                yVals.add(new Entry(i, y0[i]));
            }
            // Requires a second dataset to exist. After a one-line chart, the next two-line draw
            // creates a fresh red dataset.
            if (mMyLineChart.getData() != null &&
                    mMyLineChart.getData().getDataSetCount() > 1) {
                lineDataSet1 = (LineDataSet) mMyLineChart.getData().getDataSetByIndex(1);
                lineDataSet1.setValues(yVals);
                mMyLineChart.getData().notifyDataChanged();
                mMyLineChart.notifyDataSetChanged();
            } else {
                //创建数据集
                lineDataSet1 = new LineDataSet(yVals, "");
                //设置是否隐藏坐标点
                lineDataSet1.setDrawCircles(false);
                //设置线条颜色
                lineDataSet1.setColor(Color.RED);
                //设置坐标点圆圈颜色
                lineDataSet1.setCircleColor(Color.RED);
                //设置线条宽度
                lineDataSet1.setLineWidth(1f);
                //设置坐标点半径
                lineDataSet1.setCircleRadius(0);
                //不显示数据
                lineDataSet1.setValueTextSize(0f);
                lineDataSet1.setDrawFilled(false);
                lineDataSet1.setHighlightEnabled(true);

            }
        }
        // Reused or new, the datasets go into a new LineData in the order y1 then y0. This matches
        // indexes 0 and 1 as checked above, so the chart ends with one or two lines.
        ArrayList<ILineDataSet> iLineDataSets = new ArrayList<>();
        if (lineDataSet != null) {
            iLineDataSets.add(lineDataSet);
        }
        if (lineDataSet1 != null) {
            iLineDataSets.add(lineDataSet1);
        }
        //创建数据
        LineData lineData = new LineData(iLineDataSets);
        //设置数据
        mMyLineChart.setData(lineData);
        mMyLineChart.invalidate();

        // Each call replaces the previous listener, so selection always reads the newest xTitle
        // and arrays.
        mMyLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                //底部
                String s = xTitle[(int) h.getX()];
                // Vertical line at the touched x. Together with the horizontal line below it forms
                // a crosshair labelled with the point's date.
                LimitLine limitLine = new LimitLine(h.getX(), "");
                limitLine.setLineColor(Color.GRAY);
                limitLine.setTextColor(Color.BLUE);
                xAxis = mMyLineChart.getXAxis();
                // Removing first keeps a single crosshair on screen.
                xAxis.removeAllLimitLines();
                xAxis.addLimitLine(limitLine);
                //两侧
                LimitLine limitLine1 = new LimitLine(h.getY(), s);
                limitLine1.setLineColor(Color.GRAY);
                limitLine1.setTextColor(Color.BLUE);
                leftAxis = mMyLineChart.getAxisLeft();
                leftAxis.removeAllLimitLines();
                leftAxis.addLimitLine(limitLine1);
                try {
                    // In "False" mode shows LastList and PEList at the touched index. Non-negative
                    // changes get a "+" prefix and red text, negative ones get green text.
                    if (isHuoBi!=null&&isHuoBi.equals("False")) {
                        gz_jz.setText(lastList.getString((int) h.getX()));
                        String substring = (String.valueOf(peList.getString((int) h.getX()))).substring(0, 1);
                        if (substring.equals("-")) {
                            gz_zf.setTextColor(Color.parseColor("#04A000"));
                            gz_zf.setText(peList.getString((int) h.getX()) + "%");
                        } else {
                            gz_zf.setTextColor(Color.parseColor("#Ed0000"));
                            gz_zf.setText("+" + peList.getString((int) h.getX()) + "%");
                        }
                        Log.e("估算这那功夫","onValueSelected: "+gz_zf.getText().toString());
                    }else {
                        // In other modes the sign of the string form of tdy at the touched index
                        // picks the colour of tv_chartData_total: a leading "-" gives green.
                        String substring = (String.valueOf(tdy[(int) h.getX()])).substring(0, 1);
                        if (substring.equals("-")) {
                            tv_chartData_total.setTextColor(Color.rgb(4,160,0));
                        } else {
                            tv_chartData_total.setTextColor(Color.parseColor("#ed0000"));
                        }
                        tv_chartData_total.setText(tdy[(int) h.getX()] + "%");
                    }
                } catch (JSONException e1) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e1, getClass().toString(),"addLine","error");
                }
            }

            @Override
            public void onNothingSelected() {
            }
        });
    }

    @Override
    protected void onViewClick(View v) {
        // Routes clicks by view id. Transactions passes fundcode to DealRecordActivity, and
        // Dividend_method fetches holdings before opening the dividend screen.
        Intent intent;
        switch (v.getId()) {
            case R.id.memberPoints:
                intent = new Intent(activity, DCTvipHomeActivity.class);
                startActivity(intent);
                break;
            case R.id.Transactions:
                intent = new Intent(activity, DealRecordActivity.class);
                intent.putExtra("fundcode", fundCode);
                startActivity(intent);
                break;
            case R.id.Dividend_method:
                initData();
                break;

            default:
                break;
        }
    }

    /**
     * 重新计算listview的高度，解决ScrollView和ListView两个View都有滚动的效果，在嵌套使用时起冲突的问题
     *
     * @param listView
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // Example: three 50px rows with a 1px divider give 150 + 1 * 2 = 152px.
        if (listView == null) {
            return;
        }

        // The adapter must be a FundSinglelsjz.FiveUnitEquityAdapter, or this cast throws
        // ClassCastException.
        FundSinglelsjz.FiveUnitEquityAdapter listAdapter = (FundSinglelsjz.FiveUnitEquityAdapter) listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int allItemHeight = 0;
        for (int size = 0; size < listAdapter.getCount(); size++) {
            View listItem = listAdapter.getView(size, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
            listItem.measure(0, 0);
            allItemHeight = allItemHeight + listItem.getMeasuredHeight();
        }
        int totalHeight = allItemHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }

    /**
     * 分红方式
     */
    private void initData() {
        // The dialog is closed from onFailure or at the end of the onResponse runnable, both on
        // the UI thread.
        activity.showProgressDialog();
        Map<String,String> params = new HashMap<>();
        // The session id comes from the application context and is sent with the fund code.
        params.put("sessionId", App.getContext().getSessionid());
        params.put("fundcode",fundCode);//产品编号
        // The callbacks switch to the UI thread with runOnUiThread before they touch the dialog or
        // start activities.
        OkHttp3Util.doGet2(Url.getSingle, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.disMissDialog();
                    }
                });
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(),"initData","onFailure");

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read once on the callback thread and captured as json for the
                // UI-thread runnable.
                final String json = response.body().string();
                Log.e("单只持仓为", "onResponse: "+json);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Non-success responses skip parsing and only close the dialog.
                        if (response.isSuccessful()) {
                            try {
                                String s1 = XMLUtils.xmlReturn(json,activity);
                                com.alibaba.fastjson.JSONArray jsonArray = com.alibaba.fastjson.JSONArray.parseArray(s1);
                                // The response is an array of arrays. With two or more groups, the
                                // first object of the second group is used; with one group, the
                                // first object of the first.
                                com.alibaba.fastjson.JSONArray array = jsonArray.getJSONArray(0);

                                if (jsonArray.size() >= 2) {
                                    //双银行卡
                                    com.alibaba.fastjson.JSONArray array2 = jsonArray.getJSONArray(1);
                                    object = array2.getJSONObject(0);

                                }else {
                                   //单银行卡
                                    object = array.getJSONObject(0);

                                }
                                // The server value replaces the dividendmethod from the arguments
                                // before it is forwarded.
                                dividendmethod = object.getString("dividendmethod");

                                Intent intent = new Intent(activity, ABonusActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("dividendmethod", dividendmethod);
                                bundle.putString("dividendmethods", dividendmethods);
                                bundle.putString("fundcode", fundCode);
                                bundle.putString("fundName",fundName);
                                bundle.putStringArray("transactionaccountids", transactionaccountids);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                Log.e("transactionaccountids", "run: "+transactionaccountids.length);
                            } catch (Exception e) {
                                Log.e("银行卡返回数据失败", "run: "+e.getMessage() );
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(),"initData","onResponse");
                            }

                        }
                        activity.disMissDialog();
                    }
                });
            }

        });
    }

    /**
     * Row adapter for Get5unitEquity records, one row per list item. getView inflates a fresh row
     * on each call.
     */
    class FiveUnitEquityAdapter extends BaseAdapter {

        private List<Get5unitEquity> list;

        public FiveUnitEquityAdapter(List<Get5unitEquity> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // The list given to the constructor must not be null.
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_jjzsfragment_unitequity, null);
            // Even rows get the grey background, and odd rows keep the layout's default. Every row
            // is newly inflated, so no colour is carried over between rows.
            if (i % 2 == 0) {
                v.setBackgroundColor(getResources().getColor(R.color.itemGrey));
            }

            TextView tv_jjzsList_data = (TextView) v.findViewById(R.id.tv_jjzsList_data);
            TextView tv_jjzsList_dayBenefit = (TextView) v.findViewById(R.id.tv_jjzsList_dayBenefit);
            TextView tv_jjzsList_unitEquity = (TextView) v.findViewById(R.id.tv_jjzsList_unitEquity);
            TextView tv_jjzsList_totalEquity = (TextView) v.findViewById(R.id.tv_jjzsList_totalEquity);

            Get5unitEquity get5unitEquity = this.list.get(i);
            tv_jjzsList_data.setText(get5unitEquity.getDealDate());
            tv_jjzsList_unitEquity.setText(get5unitEquity.getUnitEquity());
            //展示万份收益的布局
            tv_jjzsList_totalEquity.setText(get5unitEquity.getTotalEquity());
            // "True" mode overrides the text set above, adding "%".
            if (isHuoBi!=null&&"True".equals(isHuoBi)) {
                //累计七日年华
                tv_jjzsList_totalEquity.setText(get5unitEquity.getTotalEquity() + "%");
            }

            // The daily-change column is shown only in "False" mode.
            if (isHuoBi!=null&&isHuoBi.equals("False")) {
                tv_jjzsList_dayBenefit.setVisibility(View.VISIBLE);
                tv_jjzsList_dayBenefit.setText(get5unitEquity.getDayBenefit() + "%");
            }else {
                tv_jjzsList_dayBenefit.setVisibility(View.GONE);
            }

            //判断是负值使用绿色，正值使用红色
            String s = get5unitEquity.getDayBenefit().substring(0, 1);
            // The first character of DayBenefit sets the colour even when the view is hidden: a
            // leading "-" gives green and anything else gives red.
            if (s.equals("-")) {
                tv_jjzsList_dayBenefit.setTextColor(Color.rgb(1,153,1));
            } else {
                tv_jjzsList_dayBenefit.setTextColor(Color.RED);
            }

            return v;
        }
    }
}
