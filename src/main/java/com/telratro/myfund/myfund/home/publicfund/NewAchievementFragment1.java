/*
 * Draws a fund performance line chart with interval buttons, trade-point circles and readouts for
 * the newest or tapped point, and sends taps to the dividend, rule, points and trade-record
 * screens. onCreate reads the fund fields from the arguments. onCreateView binds the views and
 * calls GetPoint, and that call's success requests the interval-4 chart, so hashMap and pointList
 * are filled before the first draw. refreshChar picks one of three HTTP loaders from isHuoBi and
 * fundType; each loader parses its reply on the UI thread into the shared arrays x, dx, udy and
 * tdy and passes them to addLine, which builds or updates the chart. A tap calls select, which
 * rewrites the readouts and limit lines and stores the axes in leftAxis and xAxis so the interval
 * buttons can clear those lines; onReceiveData repeats the loaders' parsing for replies that
 * arrive through the OnDataReceivedListener2 callback.
 */
package com.telratro.myfund.myfund.home.publicfund;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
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
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.telratro.myfund.App;
import com.telratro.myfund.OnDataReceivedListener;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseFragment;
import com.telratro.myfund.beans.GetTotalChar;
import com.telratro.myfund.beans.GetUnitChar;
import com.telratro.myfund.beans.PointBean;
import com.telratro.myfund.myfund.home.fundmember.DCTvipHomeActivity;
import com.telratro.myfund.myfund.mine.publicassets.ABonusActivity;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.ui_new.DealRecordActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.AutoListView;
import com.telratro.myfund.view.ReboundScrollView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The AutoListView load and refresh listeners are implemented with empty bodies; the chart work
 * runs through the OkHttp callbacks below and onReceiveData.
 */
public class NewAchievementFragment1 extends BaseFragment implements OnDataReceivedListener.OnDataReceivedListener2, AutoListView.OnLoadListener, AutoListView.OnRefreshListener {


    /**
     * addLine puts the y2 series in data set 0 and the y1 series in data set 1 of this chart, and
     * reuses those sets on later draws.
     */
    private com.telratro.myfund.view.linechart.LineCircleChart mMyLineChart;
    private BaseActivity activity;
    private View view;
    private ReboundScrollView mScrollView;
    /**
     * Filled from the fragment arguments in onCreate, then sent as request parameters or passed on
     * in intents to other screens.
     */
    private String fundName;
    private String fundCode;
    private String mager;
    private String factory;
    /**
     * A fundType containing 债券 sends the chart request to initFundDetailInfo22 and sets the labels
     * to 中证综合债; null or any other value uses initTOTALCHAR and 沪深300.
     */
    private String fundType;

    private TextView dain;
    private TextView jinyiyue;
    private TextView jinsanyue;
    private TextView jinliuyue;
    private TextView jinyinian;
    private TextView chenglilai;
    /**
     * Clickable containers for the five interval buttons; each listener restyles its matching
     * TextView and calls refreshChar with its own intervalType.
     */
    private RelativeLayout jinyiyuer;
    private RelativeLayout jinsanyuer;
    private RelativeLayout jinliuyuer;
    private RelativeLayout jinyinianr;
    private RelativeLayout chenglilair;


    /**
     * Compared as an exact string. In refreshChar, null requests nothing, "True" loads the unit
     * chart and any other value loads the two-line chart; onCreateView and addLine show the
     * comparison widgets and percent formatting only for "False".
     */
    private String isHuoBi;

    /**
     * dividendmethods is passed through unchanged to ABonusActivity, while dividendmethod below
     * starts from the arguments and is overwritten by initData from the holding reply before it is
     * sent.
     */
    private String dividendmethods;

    private String dividendmethod;
    private ByteArrayInputStream tInputStringStream;
    private List<GetUnitChar> unitCharList;
    private List<GetTotalChar> totalCharList;

    /**
     * Series arrays, rebuilt by each chart reply. initTOTALCHAR stores getPchg in tdy and
     * getTotalEquity in udy, while initFundDetailInfo22 stores them the other way round; each
     * loader orders its addLine arguments so getPchg becomes y1 and getTotalEquity y2 in both
     * cases. initUNITCHAR fills only udy and leaves tdy as an earlier reply left it.
     */
    private float[] udy;
    private float[] tdy;
    /**
     * 图表x轴日期
     */
    private String[] x;
    /**
     * 图表x轴下标
     */
    private long[] dx;

    private TextView benjijin2;
    /**
     * Allocated with the series length and not filled; the loaders read only datax.length - 1 as
     * the index of the newest entry.
     */
    private double[] datax;

    private TextView Dividend_method;
    private TextView Transactions;
    private TextView buyFundRate;
    private TextView memberOrigialRate;
    private TextView tv_chartData_unit;
    private TextView tv_chartData_total;
    private TextView tv_chartData_date;
    private LinearLayout ll_mm;
    private TextView tv_chart_title_unit;

    private TextView tv_chart_title_total;
    /**
     * Holding record taken from the last initData reply that parsed.
     */
    private JSONObject object;
    private String[] transactionaccountids;
    /**
     * Filled by GetPoint: the key is the index into pointList and the value is that entry's date,
     * reformatted by DateUtil or, if that throws, with slashes inserted. addLine looks chart dates
     * up in the values, and getKey turns a match back into an index.
     */
    private HashMap hashMap = new HashMap();
    private LinearLayout l;
    /**
     * Trade points from the GET_INCREASE reply; addLine reads getBusinesscode from the entry whose
     * index getKey returns.
     */
    private List<PointBean> pointList = new ArrayList<PointBean>();
    /**
     * Set by select to the value of the other series at the chosen index.
     */
    float another;
    private ImageView next4;
    private TextView benjijin;
    private List<Entry> fund = new ArrayList<Entry>();
    private List<Entry> temp = new ArrayList<Entry>();
    /**
     * Assigned only in select, and always together, so a non-null leftAxis means xAxis is set too.
     * The interval buttons and GetPoint test leftAxis before they clear limit lines, and before
     * the first selection there are no limit lines to clear.
     */
    private YAxis leftAxis;
    private XAxis xAxis;
    private LinearLayout ll;
    private TextView hushen;
    private TextView hushen2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a BaseActivity, or this cast throws. The
        // arguments bundle must be present: every read below dereferences it, and a missing key
        // leaves the field null.
        activity = (BaseActivity) getActivity();
        Bundle arguments = getArguments();
        fundName = arguments.getString("fundname");
        fundCode = arguments.getString("fundcode");
        mager  = arguments.getString("mager");
        factory = arguments.getString("factory");
        isHuoBi = arguments.getString("ishuobi");
        fundType = arguments.getString("fundType");
        transactionaccountids = arguments.getStringArray("transactionaccountid");
        dividendmethod = arguments.getString("dividendmethod");
        dividendmethods = arguments.getString("dividendmethods");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept in the field and reused when the fragment's view is created
        // again; the findViewById calls below then bind the same widgets once more.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_achievement1,
                    null, false);
        }

        mMyLineChart = (com.telratro.myfund.view.linechart.LineCircleChart) view.findViewById(R.id.mMyLineChart);
        tv_chart_title_unit = view.findViewById(R.id.tv_chart_title_unit);

        tv_chartData_unit = view.findViewById(R.id.tv_chart_unit);
        ll_mm = view.findViewById(R.id.ll_mm);
        tv_chartData_total = view.findViewById(R.id.tv_chart_total);
        tv_chartData_date = view.findViewById(R.id.tv_chart_date);
        tv_chart_title_total = view.findViewById(R.id.tv_chart_title_total);

        benjijin = view.findViewById(R.id.benjijin);
        benjijin2 = view.findViewById(R.id.benjijin2);

        hushen = view.findViewById(R.id.hushen);
        hushen2 = view.findViewById(R.id.hushen2);

        dain = view.findViewById(R.id.dain);
        ll = view.findViewById(R.id.ll);
        // For "False" funds the comparison panel and total readout are shown, and fund type picks
        // the first title. Any other value, null included, gets the 万份收益 title and hides the
        // comparison widgets.
        if (isHuoBi!=null && isHuoBi.equals("False")) {
            hushen2.setVisibility(View.VISIBLE);
            dain.setVisibility(View.VISIBLE);
            benjijin2.setVisibility(View.VISIBLE);
            ll_mm.setVisibility(View.VISIBLE);

            // A bond fund gets the 中证综合债 title; any other type gets 沪深300 and also shows the
            // hushen2 label.
            if(fundType != null && fundType.contains("债券")) {
                tv_chart_title_unit.setText("中证综合债: ");
            }else {
                tv_chart_title_unit.setText("沪深300：");
                hushen2.setVisibility(View.VISIBLE);
            }
            tv_chart_title_total.setText("累计收益率：");

        }else {
            tv_chart_title_unit.setText("万份收益：");
            ll_mm.setVisibility(View.GONE);
            dain.setVisibility(View.GONE);
            hushen2.setVisibility(View.GONE);
            benjijin2.setVisibility(View.GONE);

        }

        mScrollView = view.findViewById(R.id.scrollview_new);

        jinyiyue = view.findViewById(R.id.jinyiyuen);
        jinsanyue = view.findViewById(R.id.jinsanyue);
        jinliuyue = view.findViewById(R.id.jinliuyue);
        jinyinian = view.findViewById(R.id.jinyinian);
        chenglilai = view.findViewById(R.id.chenglilai);

        jinyiyuer = view.findViewById(R.id.jinyiyuen_rl);
        jinsanyuer = view.findViewById(R.id.jinsanyue_rl);
        jinliuyuer = view.findViewById(R.id.jinliuyue_rl);
        jinyinianr = view.findViewById(R.id.jinyinian_rl);
        chenglilair = view.findViewById(R.id.chenglilai_rl);

        // GetPoint loads the trade points and, when that succeeds, requests the interval-4 chart;
        // 近一年 styles the matching button now, so the choice is visible before the reply arrives.
        GetPoint();
        近一年();
        // Each interval listener colours its own button #FF267DDE on the button_blue_2 background,
        // resets the other four, requests the chart for its intervalType and removes the limit
        // lines of the previous selection.
        jinyiyuer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                refreshChar(1,1);
                if (leftAxis != null){
                    leftAxis.removeAllLimitLines();
                    xAxis.removeAllLimitLines();
                }
            }
        });
        jinsanyuer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                refreshChar(1,2);
                if (leftAxis != null){
                    leftAxis.removeAllLimitLines();
                    xAxis.removeAllLimitLines();
                }
            }
        });
        jinliuyuer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                refreshChar(1,3);
                if (leftAxis != null){
                    leftAxis.removeAllLimitLines();
                    xAxis.removeAllLimitLines();
                }
            }
        });
        // Reuses 近一年 for the restyling instead of repeating the colour calls inline.
        jinyinianr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                近一年();
                refreshChar(1, 4);
                if (leftAxis != null){
                    leftAxis.removeAllLimitLines();
                    xAxis.removeAllLimitLines();
                }
            }
        });
        // This button sends UnityDate 7; the intervalType values used on this screen are 1, 2, 3,
        // 4 and 7.
        chenglilair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                refreshChar(1, 7);
                if (leftAxis != null){
                    leftAxis.removeAllLimitLines();
                    xAxis.removeAllLimitLines();
                }
            }
        });


        // Detaches the cached view from an earlier parent. The fragment host cannot add a view
        // that still has a parent, and Android throws IllegalStateException if it tries.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    /**
     * Fetches the single holding for fundCode using the session id, reads dividendmethod from it
     * and opens ABonusActivity with that value and the argument values. The progress dialog shown
     * first is dismissed on failure and after any response, whether or not it parsed.
     */
    private void initData() {
        activity.showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", App.getContext().getSessionid());
        params.put("fundcode", fundCode);
        OkHttp3Util.doGet2(Url.getSingle, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This is already on the UI thread, so the nested runOnUiThread runs its
                        // Runnable at once.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                activity.disMissDialog();
                            }
                        });

                        // getClass() is called inside the anonymous Runnable, so the class name
                        // that gets reported is that anonymous class.
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "onFailure");

                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The response body is read once on the callback thread, and only the resulting
                // string is used inside the UI Runnable.
                final String xml = response.body().string();
                Log.e("单只持仓为", "onResponse: " + xml);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                // The string returned by XMLUtils.xmlReturn is parsed as a JSON
                                // array whose items are arrays.
                                String requestString = XMLUtils.xmlReturn(xml, activity);
                                JSONArray data = JSONArray.parseArray(requestString);
                                JSONArray dataArray = data.getJSONArray(0);
                                // With two or more inner arrays, the record is the first object of
                                // the second array; otherwise it is the first object of the first.
                                // An empty outer array makes getJSONArray(0) throw, the catch
                                // reports it, and no screen opens.
                                if (data.size() >= 2) {
                                    JSONArray dataArray1 = data.getJSONArray(1);
                                    object = dataArray1.getJSONObject(0);
                                } else {
                                    object = dataArray.getJSONObject(0);
                                }
                                dividendmethod = object.getString("dividendmethod");
                                Intent intent = new Intent(activity, ABonusActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("dividendmethod", dividendmethod);
                                bundle.putString("dividendmethods", dividendmethods);
                                bundle.putString("fundcode", fundCode);
                                bundle.putString("fundName", fundName);
                                bundle.putStringArray("transactionaccountids", transactionaccountids);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                Log.e("transactionaccountids", "run: " + transactionaccountids.length);
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "onResponse");
                                Log.e("银行卡返回数据失败", "run: " + e.getMessage());
                            }
                        }
                        // Placed after the try, so the dialog is dismissed after a successful
                        // parse, a reported error, or an unsuccessful response.
                        activity.disMissDialog();
                    }
                });
            }
        });
    }

    /**
     * Highlights the 近一年 button and resets the other four. It only restyles; the caller makes the
     * chart request.
     */
    public void 近一年() {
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
    }

    /**
     * Builds a string map with inputFundValue set to fundCode and UnityDate set to intervalType as
     * a decimal string, e.g. 4 becomes "4", and then picks a loader by isHuoBi. The local map
     * named hashMap shadows the field of that name, so the trade-point dates are not touched.
     */
    private void refreshChar(int charType, int intervalType) {
        RequestParams params = new RequestParams(activity);
        params.put("inputFundValue", fundCode);
        params.put("UnityDate", intervalType);

        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("inputFundValue", fundCode);
        hashMap.put("UnityDate", intervalType + "");

        if (null != isHuoBi) {
            if (isHuoBi.equals("True")) {//货币基金
                initUNITCHAR(hashMap);
            } else fundinfo(hashMap);
        }
    }
    /**
     * Bond funds, whose fundType contains 债券, use initFundDetailInfo22; a null fundType or any
     * other type uses initTOTALCHAR.
     */
    private void fundinfo(Map<String, String> hashMap) {
        if(fundType == null || !fundType.contains("债券")){
           initTOTALCHAR(hashMap);
        }else{
            initFundDetailInfo22(hashMap);
        }
    }
    /**
     * Loads the two-line chart for non-bond funds from GET_TOTAL_CHAR and draws it through
     * addLine. On failure it only dismisses the dialog and reports the error, and the chart keeps
     * its previous data.
     */
    private void initTOTALCHAR(Map<String, String> params) {
        OkHttp3Util.doGet2(Url_8484.GET_TOTAL_CHAR, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.disMissDialog();
                    }
                });
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initTOTALCHAR", "onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String xml = response.body().string();
                Log.d("折线图返回:", xml);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // xmlReturn runs before the try, so anything it throws is not handled by
                        // the catch below.
                        String parseXml = XMLUtils.xmlReturn(xml, getContext());
                        try {
                            // Continues only when the raw body, not parseXml, starts with '['; any
                            // other reply leaves the chart unchanged. An empty body makes
                            // substring throw, and the catch reports it.
                            if (xml.substring(0, 1).equals("[")) {
                                totalCharList = JSON.parseArray(parseXml, GetTotalChar.class);
                                // Every series array is sized from the reply before the loop fills
                                // it, so all of them share one length and datax.length - 1 is the
                                // last index; e.g. 250 entries give index 249.
                                x = new String[totalCharList.size()];
                                dx = new long[totalCharList.size()];
                                datax = new double[dx.length];
                                tdy = new float[totalCharList.size()];
                                udy = new float[totalCharList.size()];
                                for (int i = 0; i < totalCharList.size(); i++) {
                                    GetTotalChar totalChar = totalCharList.get(i);
                                    String s = totalChar.getDealDate();
                                    x[i] = s;
                                    // dx holds the positions 0 to n-1; addLine builds its Entry x
                                    // values again from its own loop index, which is the same
                                    // numbering.
                                    dx[i] = i;
                                    float pchg = totalChar.getPchg();
                                    tdy[i] = pchg;
                                    float totalEquity = totalChar.getTotalEquity();
                                    udy[i] = totalEquity;
                                    // Each pass writes the newest slot of both arrays to the
                                    // readouts. The text left after the loop comes from the final
                                    // pass, when those slots are filled; e.g. with 3 entries,
                                    // passes 0 and 1 show the arrays' initial zeros and pass 2
                                    // shows the real values.
                                    if (tdy != null) {
                                        tv_chartData_unit.setText(tdy[datax.length - 1] + "%");
                                        tv_chartData_total.setText(udy[datax.length - 1] + "%");
                                    } else {
                                        tv_chartData_unit.setText("" + tdy[datax.length - 1]);
                                    }

                                    tv_chartData_date.setText("" + x[datax.length - 1]);
                                }
                                // For "True", only the pchg series is drawn, as y2. Otherwise pchg
                                // is drawn as the blue second line (y1) and totalEquity as the red
                                // fund line (y2).
                                if ("True".equals(isHuoBi)) {
                                    addLine(x, dx, null, tdy);
                                } else {
                                    addLine(x, dx, tdy, udy);
                                }
                            }
                        } catch (Exception e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initTOTALCHAR", "onResponse");
                        }

                    }
                });
            }
        });
    }

    /**
     * Bond-fund version of initTOTALCHAR, using GetFundDetailInfo22. It parses the same
     * GetTotalChar shape without the leading '[' check and stores the two values in swapped
     * arrays. Its readouts and addLine call swap them back, so the screen looks the same.
     */
    private void initFundDetailInfo22(Map<String, String> map) {
        OkHttp3Util.doGet2(Url_8484.GetFundDetailInfo22, map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initFundDetailInfo22", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String xml = response.body().string();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String parseXml = XMLUtils.xmlReturn(xml, getContext());
                        try {{
                            totalCharList = JSON.parseArray(parseXml, GetTotalChar.class);
                            x = new String[totalCharList.size()];
                            dx = new long[totalCharList.size()];
                            datax = new double[dx.length];
                            tdy = new float[totalCharList.size()];
                            udy = new float[totalCharList.size()];
                            for (int i = 0; i < totalCharList.size(); i++) {
                                GetTotalChar getTotalChar = totalCharList.get(i);
                                String dealDates = getTotalChar.getDealDate();
                                x[i] = dealDates;
                                dx[i] = i;
                                float allV = getTotalChar.getPchg();
                                udy[i] = allV;
                                float unittV = getTotalChar.getTotalEquity();
                                tdy[i] = unittV;

                                if (tdy != null) {
                                    tv_chartData_unit.setText(udy[datax.length - 1] + "%");

                                    tv_chartData_total.setText(tdy[datax.length - 1] + "%");
                                } else {
                                    tv_chartData_unit.setText("" + udy[datax.length - 1]);
                                }

                                tv_chartData_date.setText("" + x[datax.length - 1]);
                            }
                            if ("True".equals(isHuoBi)) {
                                addLine(x, dx, null, tdy);
                            } else {
                                // udy holds pchg and becomes y1, and tdy holds totalEquity and
                                // becomes y2, which matches the layout initTOTALCHAR produces.
                                addLine(x, dx, udy, tdy);
                            }
                        }}  catch (Exception e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initFundDetailInfo22", "onResponse");
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads the single-series chart for money funds from GET_UNIT_CHAR. It fills x, dx and udy
     * from DealDate and UnitEquity and draws udy as the only line, as y2.
     */
    private void initUNITCHAR(Map<String, String> params) {

        OkHttp3Util.doGet2(Url_8484.GET_UNIT_CHAR, params, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.disMissDialog();
                    }
                });
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initUNITCHAR", "onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String xml = response.body().string();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String parseXml = XMLUtils.xmlReturn(xml, getContext());
                        try {
                            unitCharList = JSON.parseArray(parseXml, GetUnitChar.class);
                            x = new String[unitCharList.size()];
                            dx = new long[unitCharList.size()];
                            datax = new double[dx.length];
                            udy = new float[unitCharList.size()];
                            for (int i = 0; i < unitCharList.size(); i++) {
                                GetUnitChar unitChar = unitCharList.get(i);
                                String s = unitChar.DealDate;
                                x[i] = s;
                                Log.i("dealdate", s);
                                dx[i] = i;
                                float unitEquity = unitChar.UnitEquity;
                                udy[i] = unitEquity;
                            }
                            // tdy is not rebuilt here, so which branch runs depends on whether an
                            // earlier two-line reply filled it; when it is null, the unit value is
                            // shown without a percent sign. An empty list makes the index -1, the
                            // read throws, and the catch reports it without drawing.
                            if (tdy != null) {
                                tv_chartData_unit.setText(udy[datax.length - 1] + "%");

                                tv_chartData_total.setText(tdy[datax.length - 1] + "%");
                            } else {
                                tv_chartData_unit.setText("" + udy[datax.length - 1]);
                            }

                            tv_chartData_date.setText("" + x[datax.length - 1]);
                            addLine(x, dx, null, udy);
                        } catch (Exception e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initUNITCHAR", "onResponse");
                        }
                    }
                });
            }
        });
    }

    /**
     * Sets the placeholder text that the chart shows while it holds no data.
     */
    public void initLineChart(List<Entry> enties, List<Entry> entis) {
        mMyLineChart.setNoDataText("暂无数据");
    }

    /**
     * Handles replies delivered by ApiType through the listener interface and parses each type the
     * same way as the matching loader above. A null, empty or "[]" reply only dismisses the
     * dialog. Any other reply dismisses it at the end, including after a parse error that a catch
     * below has reported.
     */
    @Override
    public void onReceiveData(ApiType type, RequestParams params, String xml) {
        if (xml == null || xml.equals("[]") || xml.equals("")) {
            activity.disMissDialog();
            return;
        }

        //单位净值
        if (type == ApiType.GET_UNIT_CHAR) {
            // Same handling as initUNITCHAR, including its dependence on whatever tdy holds from
            // an earlier reply.
            String parseXml = XMLUtils.xmlReturn(xml, getContext());
            try {
                unitCharList = JSON.parseArray(parseXml, GetUnitChar.class);
                x = new String[unitCharList.size()];
                dx = new long[unitCharList.size()];
                datax = new double[dx.length];
                udy = new float[unitCharList.size()];
                for (int i = 0; i < unitCharList.size(); i++) {
                    GetUnitChar unitChar = unitCharList.get(i);
                    String dealDate = unitChar.DealDate;
                    x[i] = dealDate;
                    Log.i("dealdate", dealDate);
                    dx[i] = i;
                    float l = unitChar.UnitEquity;
                    udy[i] = l;
                }
                if (tdy != null) {
                    tv_chartData_unit.setText(udy[datax.length - 1] + "%");
                    tv_chartData_total.setText(tdy[datax.length - 1] + "%");
                } else {
                    tv_chartData_unit.setText("" + udy[datax.length - 1]);
                }
                tv_chartData_date.setText("" + x[datax.length - 1]);
                addLine(x, dx, null, udy);
            } catch (Exception E) {
                SimpleUtil.getInstance().sendErrorMessageInfo(E, getClass().toString(), "onReceiveData", "GET_UNIT_CHAR");
            }
        }

        //累计净值
        else if (type == ApiType.GET_TOTAL_CHAR) {
            // Same handling as initTOTALCHAR, without its check for a leading '['.
            String parseXml = XMLUtils.xmlReturn(xml, getContext());
            try {
                totalCharList = JSON.parseArray(parseXml, GetTotalChar.class);
                x = new String[totalCharList.size()];
                dx = new long[totalCharList.size()];
                datax = new double[dx.length];
                tdy = new float[totalCharList.size()];
                udy = new float[totalCharList.size()];
                for (int i = 0; i < totalCharList.size(); i++) {
                    GetTotalChar totalChar = totalCharList.get(i);
                    String s = totalChar.getDealDate();
                    x[i] = s;
                    dx[i] = i;
                    float pchg = totalChar.getPchg();
                    tdy[i] = pchg;
                    float totalEquity = totalChar.getTotalEquity();
                    udy[i] = totalEquity;

                    if (tdy != null) {
                        tv_chartData_unit.setText(tdy[datax.length - 1] + "%");
                        tv_chartData_total.setText(udy[datax.length - 1] + "%");
                    } else {
                        tv_chartData_unit.setText("" + tdy[datax.length - 1]);
                    }

                    tv_chartData_date.setText("" + x[datax.length - 1]);
                }
                if ("True".equals(isHuoBi)) {
                    addLine(x, dx, null, tdy);
                } else {
                    addLine(x, dx, tdy, udy);
                }
            } catch (Exception E) {
                SimpleUtil.getInstance().sendErrorMessageInfo(E, getClass().toString(), "onReceiveData", "GET_TOTAL_CHAR");
            }
        } else if (type == ApiType.GetFundDetailInfo22) {
            if (!activity.isFinishing()) {
                String parseXml = XMLUtils.xmlReturn(xml, getContext());
                try {
                    totalCharList = JSON.parseArray(parseXml, GetTotalChar.class);
                    x = new String[totalCharList.size()];
                    dx = new long[totalCharList.size()];
                    datax = new double[dx.length];
                    tdy = new float[totalCharList.size()];
                    udy = new float[totalCharList.size()];
                    for (int i = 0; i < totalCharList.size(); i++) {
                        GetTotalChar getTotalChar = totalCharList.get(i);
                        String dealDates = getTotalChar.getDealDate();
                        x[i] = dealDates;
                        dx[i] = i;
                        float allV = getTotalChar.getPchg();
                        udy[i] = allV;
                        float unittV = getTotalChar.getTotalEquity();
                        tdy[i] = unittV;

                        if (tdy != null) {
                            tv_chartData_unit.setText(udy[datax.length - 1] + "%");
                            tv_chartData_total.setText(tdy[datax.length - 1] + "%");
                        } else {
                            tv_chartData_unit.setText("" + udy[datax.length - 1]);
                        }

                        tv_chartData_date.setText("" + x[datax.length - 1]);
                    }
                    if ("True".equals(isHuoBi)) {
                        addLine(x, dx, null, tdy);
                    } else {
                        addLine(x, dx, udy, tdy);
                    }
                } catch (Exception E) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(E, getClass().toString(), "onReceiveData", "GetFundDetailInfo22");
                }
            }
        }
        activity.disMissDialog();
    }

    /**
     * 按所有子项的高度设置ListView的高度
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // Works for an adapter whose rows all measure on their own; e.g. 3 rows of 40px with a 1px
        // divider give 120 + 1 × 2 = 122px.
        if (listView == null)
            return;
        // The adapter must be a FundSingleZoushi.FiveUnitEquityAdapter; any other adapter type
        // makes this cast throw ClassCastException.
        FundSingleZoushi.FiveUnitEquityAdapter listAdapter = (FundSingleZoushi.FiveUnitEquityAdapter) listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }
        int totalHeight = 0;
        int adaptCount = listAdapter.getCount();
        for (int i = 0; i < adaptCount; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height
            // rather than one limited by the list.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, so there is one fewer divider than there are rows.
        params.height = totalHeight + (listView.getDividerHeight() * (adaptCount - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Configures the axes and formatters, then puts y2 in data set 0 (red, with circles) and y1 in
     * data set 1 (blue). It also writes the readouts for the newest point and installs a selection
     * listener that calls select with these same arrays. Either series may be null, and xTitle
     * must be as long as the non-null series, because its length is used to index them.
     */
    private void addLine(final String[] xTitle, long[] xIndex, final float[] y1, final float[] y2) {
        // Clears any highlight left from the previous data before the series are replaced.
        mMyLineChart.highlightValue(null);
        Legend legend = mMyLineChart.getLegend();
        legend.setForm(Legend.LegendForm.NONE);
        //左侧Y轴设置
        YAxis yAxis = mMyLineChart.getAxisLeft();
        yAxis.setTextColor(activity.getResources().getColor(R.color.color_fundView_xyTxtColor));
        yAxis.setTextSize(10);
        // Exactly five labels, spread evenly across the range, with 10% padding above and below
        // the data.
        yAxis.setLabelCount(5, true);
        yAxis.setSpaceTop(10f);
        yAxis.setSpaceBottom(10f);
        yAxis.setDrawTopYLabelEntry(true);
        yAxis.enableGridDashedLine(5, 5, 0);
        //底部X轴设置
        XAxis xAxis = mMyLineChart.getXAxis();
        xAxis.setDrawGridLines(true);
        xAxis.enableGridDashedLine(5, 5, 0);
        //右侧Y轴设置
        YAxis rightYAxis = mMyLineChart.getAxisRight();
        rightYAxis.setEnabled(false);
        mMyLineChart.setDragEnabled(true);
        mMyLineChart.setDragDecelerationEnabled(true);
        // Y labels use two decimals plus % for "False" funds and four decimals with no %
        // otherwise; e.g. 3.14159 becomes "3.14%" or "3.1416". DecimalFormat rounds half-even by
        // default.
        yAxis.setValueFormatter(new IAxisValueFormatter() {
            private String unit;

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (isHuoBi != null && isHuoBi.equals("False")) {
                    unit = new DecimalFormat("######0.00").format(value) + "%";
                } else {
                    unit = new DecimalFormat("######0.0000").format(value);
                }
                return unit;
            }
        });
        // Maps an x value back to its date by truncating it to an int, and gives an empty label at
        // or past the end. Within range the modulo leaves the index unchanged; e.g. 5.7 with 250
        // dates gives index 5.
        mMyLineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if ((int) value < xTitle.length) {
                    return xTitle[(int) value % xTitle.length];
                } else {
                    return "";
                }
            }
        });
        //基金折线数据
        LineDataSet lineSet = null;
        // Data set 0 is reused when it exists, so the styling below applies only on the first
        // draw; later calls only swap values and notify the chart.
        if (null != y2) {
            List<Entry> values = new ArrayList<>();
            for (int i = 0; i < y2.length; i++) {
                values.add(new Entry(i, y2[i]));
            }
            if (mMyLineChart.getData() != null && mMyLineChart.getData().getDataSetCount() > 0) {
                lineSet = (LineDataSet) mMyLineChart.getData().getDataSetByIndex(0);
                lineSet.setValues(values);
                mMyLineChart.getData().notifyDataChanged();
                mMyLineChart.notifyDataSetChanged();
            } else {
                lineSet = new LineDataSet(values, "");
                //显示折线点的圆点
                lineSet.setDrawCircles(true);
                //隐藏点的外径的圆点
                lineSet.setDrawCircleHole(false);
                lineSet.setCircleRadius(2f);
                //设置折线颜色
                lineSet.setColor(Color.parseColor("#FFD62323"));
                //折线的宽度
                lineSet.setLineWidth(1f);
                //隐藏底部线点的数据量的文字显示
                lineSet.setValueTextSize(0);
                //设置是否启动高亮显示
                lineSet.setHighlightEnabled(true);
                // A fill would reach down to the left axis minimum, which is read each time the
                // chart asks.
                lineSet.setFillFormatter(new IFillFormatter() {
                    @Override
                    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                        return mMyLineChart.getAxisLeft().getAxisMinimum();
                    }
                });
                // Zero-width highlight lines hide the library's own crosshair; select draws its
                // own limit lines instead.
                lineSet.setHighlightLineWidth(0);
                lineSet.setHighLightColor(Color.parseColor("#1A7FDE"));
            }
        }
        //设置折点小圆圈样式
        if (isHuoBi.equals("False")) {
            // Runs only for "False" funds and uses lineSet, which is set whenever y2 is non-null.
            List<Integer> colors = new ArrayList<>();
            List<Integer> colors1 = new ArrayList<>();
            // Each chart date is reformatted with DatePattern.TEST, or kept raw if that throws,
            // and then looked up among the trade-point dates that GetPoint stored.
            for (int i = 0; i < xTitle.length; i++) {
                String day1 = "";
                try {
                    day1 = DateUtil.stringToStringToDate(xTitle[i], DateUtil.DatePattern.TEST);
                } catch (Exception e) {
                    day1 = xTitle[i];
                }
                // On a match, getKey gives the pointList index, and that entry's business code
                // decides the circle. The first code group adds Color.RED and the second adds the
                // line colour #FFD62323, and both record the point index in colors1. A date
                // without a trade point gets Color.RED and records no index.
                if (hashMap.containsValue(day1)) {
                    int key = getKey(hashMap, day1);
                    if (pointList.get(key).getBusinesscode().equals("30") || pointList.get(key).getBusinesscode().equals("22") || pointList.get(key).getBusinesscode().equals("39")
                            || pointList.get(key).getBusinesscode().equals("37") || pointList.get(key).getBusinesscode().equals("27")) {//大头针点坐标
                        colors.add(Color.RED);
                        colors1.add(i);
                    } else if (pointList.get(key).getBusinesscode().equals("38") || pointList.get(key).getBusinesscode().equals("28") || pointList.get(key).getBusinesscode().equals("63")
                            || pointList.get(key).getBusinesscode().equals("42") || pointList.get(key).getBusinesscode().equals("24")) {//小圆圈坐标
                        colors.add(Color.parseColor("#FFD62323"));
                        colors1.add(i);
                    }
                } else {//小圆圈的坐标
                    colors.add(Color.RED);
                }
            }
            // colors1, the indices of points that have a trade, is passed to
            // LineChartCircleRenderer through a static setter.
            lineSet.setCircleColors(colors);
            LineChartCircleRenderer.setCirclePoints(colors1);
        }
        LineDataSet lineSet1 = null;
        if (null != y1) {
            List<Entry> values = new ArrayList<Entry>();
            for (int i = 0; i < y1.length; i++) {
                values.add(new Entry(i, y1[i]));
            }
            // Data set 1 is reused only when the chart already holds two sets; after a
            // single-series draw, a new blue set is built.
            if (mMyLineChart.getData() != null && mMyLineChart.getData().getDataSetCount() > 1) {
                lineSet1 = (LineDataSet) mMyLineChart.getData().getDataSetByIndex(1);
                lineSet1.setValues(values);
                mMyLineChart.getData().notifyDataChanged();
                mMyLineChart.notifyDataSetChanged();
            } else {
                lineSet1 = new LineDataSet(values, "");
                lineSet1.setDrawCircles(false);
                lineSet1.setColor(Color.parseColor("#FF267DDE"));
                lineSet1.setCircleColor(Color.parseColor("#FF267DDE"));
                lineSet1.setLineWidth(1f);
                lineSet1.setCircleRadius(0.0f);
                lineSet1.setValueTextSize(0f);
                lineSet1.setHighlightEnabled(true);
                lineSet1.setHighlightLineWidth(0);
            }

        }

        List<ILineDataSet> dataSets = new ArrayList<>();
        if (lineSet != null) {
            dataSets.add(lineSet);
        }
        if (lineSet1 != null) {
            dataSets.add(lineSet1);
        }
        // Readouts for the newest point. Money funds show 万份收益 followed by the last y2 value and
        // hide hushen2. For other funds the colour comes from the first character of the float's
        // string: -1.5 gives green rgb(4,160,0), while 0.0 or 2.3 give #ed0000.
        if (isHuoBi.equals("True")) {
            benjijin.setText("万份收益：" + y2[xTitle.length - 1]);
            hushen2.setVisibility(View.GONE);
        } else {
            if (xTitle.length > 0) {
                if (String.valueOf(y2[xTitle.length - 1]).substring(0, 1).equals("-")) {
                    benjijin.setTextColor(Color.rgb(4, 160, 0));
                } else {
                    benjijin.setTextColor(Color.parseColor("#ed0000"));
                }
                benjijin.setText(y2[xTitle.length - 1] + "%");
                hushen.setVisibility(View.VISIBLE);
            }
        }
        // hushen and dain are shown here for every fund kind; select hides them again for money
        // funds when their series point is chosen.
        hushen.setVisibility(View.VISIBLE);
        dain.setVisibility(View.VISIBLE);
        // The newest value of the second series is coloured by sign in the same way and given the
        // label that matches the fund type.
        if (y1 != null && y1.length > 0) {
            if (String.valueOf(y1[xTitle.length - 1]).substring(0, 1).equals("-")) {
                hushen.setTextColor(Color.rgb(4, 160, 0));
            } else {
                hushen.setTextColor(Color.parseColor("#ed0000"));
            }
            // A null fundType is treated as a non-bond fund, as in onCreateView.
            if (fundType != null && fundType.contains("债券")){
                hushen2.setText("中证综合债：");
            }else {
                hushen2.setText("沪深300：");
            }
            hushen.setText(y1[xTitle.length - 1] + "%");
        }

        // setData replaces the chart's data with this list, which holds the reused or new sets in
        // the order y2, then y1.
        LineData lineData = new LineData(dataSets);
        //将数据插入
        mMyLineChart.setData(lineData);
        //刷新
        mMyLineChart.invalidate();

        // The listener is replaced on each draw, so the arrays it captures are the ones just
        // drawn.
        mMyLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onNothingSelected() {
            }

            @Override
            public void onValueSelected(Entry e, Highlight h) {
               select(h, y2, xTitle, y1);
            }
        });
        // Each gesture callback only writes a log line; none changes any state.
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
     * 显示选中点的数值，并在选中位置绘制x轴和y轴的限制线
     */
    private void select(Highlight h, final float[] y2, final String[] xTitle, final float[] y1) {
        // From the first selection on, highlighting follows drags and taps stop highlighting;
        // these flags stay set for later draws.
        mMyLineChart.setHighlightPerDragEnabled(true);
        mMyLineChart.setHighlightPerTapEnabled(false);
        // For non-money funds, benjijin is first recoloured from the newest y2 value, and the
        // blocks below then override that for the chosen index.
        if (!isHuoBi.equals("True")) {
            if (String.valueOf(y2[xTitle.length - 1]).substring(0, 1).equals("-")) {
                benjijin.setTextColor(Color.rgb(4, 160, 0));
            } else {
                benjijin.setTextColor(Color.parseColor("#ed0000"));
            }
        }
        // The tapped series is found by comparing h.getY() with each array at index h.getX(). A
        // match on y1 fills both readouts from that index and stores the y2 value in another; a
        // match on y2 does the reverse. If both series hold the same value there, both blocks run
        // and the y2 block runs last.
        if (null != y1 && y1.length > 0) {
            if (y1[(int) h.getX()] == h.getY()) {
                if (String.valueOf(h.getY()).substring(0, 1).equals("-")) {
                    hushen.setTextColor(Color.rgb(4, 160, 0));
                } else {
                    hushen.setTextColor(Color.parseColor("#ed0000"));
                }
                if (fundType != null && fundType.contains("债券")){
                    hushen.setText(h.getY() + "%");
                    hushen2.setText("中证综合债：");
                }else{
                    hushen.setText(h.getY() + "%");
                    hushen2.setText("沪深300：");
                }
                if (String.valueOf(y2[(int) h.getX()]).substring(0, 1).equals("-")) {
                    benjijin.setTextColor(Color.rgb(4, 160, 0));
                } else {
                    benjijin.setTextColor(Color.parseColor("#ed0000"));
                }
                benjijin.setText(y2[(int) h.getX()] + "%");
                another = y2[(int) h.getX()];
            }
        }
        if (null != y2 && y2.length > 0) {
            if (y2[(int) h.getX()] == h.getY()) {
                Log.e("基金", "onValueSelected: 这是");
                // Money funds show the 万份收益 text and hide the comparison readouts; other funds
                // show the value as a percentage coloured by sign and keep the comparison visible.
                if (isHuoBi.equals("True")) {
                    benjijin.setText("万份收益：" + h.getY());
                    hushen.setVisibility(View.GONE);
                    dain.setVisibility(View.GONE);
                } else {
                    if (String.valueOf(h.getY()).substring(0, 1).equals("-")) {
                        benjijin.setTextColor(Color.rgb(4, 160, 0));
                    } else {
                        benjijin.setTextColor(Color.parseColor("#ed0000"));
                    }
                    benjijin.setText(h.getY() + "%");
                    hushen.setVisibility(View.VISIBLE);
                    dain.setVisibility(View.VISIBLE);
                }
                if (null != y1 && y1.length > 0) {
                    if (String.valueOf(y1[(int) h.getX()]).substring(0, 1).equals("-")) {
                        hushen.setTextColor(Color.rgb(4, 160, 0));
                    } else {
                        hushen.setTextColor(Color.parseColor("#ed0000"));
                    }
                    if (fundType != null && fundType.contains("债券")){
                        hushen.setText(y1[(int) h.getX()] + "%");
                        hushen2.setText("中证综合债：");
                    }else {
                        hushen.setText(y1[(int) h.getX()] + "%");
                        hushen2.setText("沪深300：");
                    }
                    another = y1[(int) h.getX()];
                }
            }
        }
        // A vertical limit line at the tapped x and a horizontal one at the tapped y, labelled
        // with that point's date, replace any earlier pair.
        String stringValue = xTitle[(int) h.getX()];//获取选中的下标
        LimitLine limitLine = new LimitLine(h.getX(), "");
        limitLine.setLineColor(Color.GRAY);
        limitLine.setTextColor(Color.BLUE);
        xAxis = mMyLineChart.getXAxis();
        //清除x轴LIMITLINE
        xAxis.removeAllLimitLines();
        //添加新的LIMITLINE
        xAxis.addLimitLine(limitLine);
        //单独设置y轴LIMITLINE,同时要清除之前y轴LIMITLINE
        LimitLine limitLine1 = new LimitLine(h.getY(), stringValue);
        limitLine1.setLineColor(Color.GRAY);
        limitLine1.setTextColor(Color.BLUE);
        leftAxis = mMyLineChart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        leftAxis.addLimitLine(limitLine1);
    }


    @Override
    protected void onViewClick(View v) {
        Intent intent;
        // Dispatches clicks by view id. dealRule and buyRate open DealRuleActivity with the same
        // extras. Dividend_method first fetches the holding through initData, which opens
        // ABonusActivity only when the reply parses.
        switch (v.getId()) {
            case R.id.Dividend_method:
                initData();
                break;
            case R.id.dealRule://交易规则
                intent = new Intent(activity, DealRuleActivity.class);
                intent.putExtra("fundCode", fundCode);
                intent.putExtra("fundType", fundType);
                intent.putExtra("flag", "1");
                startActivity(intent);
                break;
            case R.id.memberPoints://会员积分
                intent = new Intent(activity, DCTvipHomeActivity.class);
                startActivity(intent);
                break;
            case R.id.buyRate://购买费率
                intent = new Intent(activity, DealRuleActivity.class);
                intent.putExtra("fundCode", fundCode);
                intent.putExtra("fundType", fundType);
                intent.putExtra("flag", "1");
                startActivity(intent);
                break;
            // The extra key here is the lower-case fundcode, unlike the fundCode key sent to
            // DealRuleActivity.
            case R.id.Transactions:
                //交易记录
                intent = new Intent(activity, DealRecordActivity.class);
                intent.putExtra("fundcode", fundCode);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the trade points for fundCode and the customer number, fills pointList and hashMap,
     * then requests the interval-4 chart and clears any limit lines. The first chart depends on
     * this call: on failure the error is only reported and no chart is requested.
     */
    public void GetPoint() {
        Map<String, String> params = new HashMap<>();
        params.put("fundcode", fundCode);
        params.put("custno", App.getContext().getCustno());
        OkHttp3Util.doGet2(Url.GET_INCREASE, params, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GetPoint", "onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String xml = response.body().string();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String parseXml = XMLUtils.xmlReturn(xml, activity);
                        Log.d("买卖点返回：", parseXml);
                        try {
                            // This local object shadows the field of the same name, so the holding
                            // stored by initData is kept.
                            JSONObject object = JSON.parseObject(parseXml);
                            pointList = JSON.parseArray(object.getJSONArray("increase").toJSONString(), PointBean.class);
                            for (int i = 0; i < pointList.size(); i++) {
                                // If DateUtil cannot reformat navdate with ONLY_DAY2, slashes are
                                // inserted after its fourth and sixth characters: an eight-digit
                                // AAAABBCC becomes AAAA/BB/CC. The second insert is at 7 because
                                // the first slash has already shifted the text by one. A navdate
                                // shorter than six characters makes these inserts throw; the outer
                                // catch reports it and no chart is requested.
                                StringBuffer str = new StringBuffer(pointList.get(i).getNavdate());
                                str.insert(4, "/");
                                str.insert(7, "/");
                                try {
                                    hashMap.put(i, DateUtil.stringToStringToDate(pointList.get(i).getNavdate(), DateUtil.DatePattern.ONLY_DAY2));
                                } catch (Exception e) {
                                    hashMap.put(i, str.toString());
                                }
                            }
                            // Requested after hashMap is filled, so addLine can colour the
                            // trade-point circles on the first draw.
                            refreshChar(1, 4);
                            if (leftAxis != null){
                                leftAxis.removeAllLimitLines();
                                xAxis.removeAllLimitLines();
                            }
                        } catch (Exception e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GetPoint", "onResponse");
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns the first key, in the map's entry iteration order, whose value equals the given one;
     * when several keys share the value, the others are ignored. Callers check containsValue
     * first, because with no match list.get(0) throws IndexOutOfBoundsException.
     */
    public static int getKey(HashMap<Integer, String> map, String value) {
        Set<Map.Entry<Integer, String>> entries = map.entrySet();
        List<Integer> list = new ArrayList();
        for (Map.Entry<Integer, String> entry : entries) {
            if (entry.getValue().equals(value)) {
                list.add(entry.getKey());
            }
        }
        return list.get(0);
    }

    /**
     * The AutoListView refresh and load callbacks do nothing on this screen.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoad() {

    }
}
