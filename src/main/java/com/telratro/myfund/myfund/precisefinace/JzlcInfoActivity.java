/*
 * Shows the detail page for one portfolio, chosen by the "index" extra. The page has a yield line
 * chart for the product and its benchmark over five periods, a pie chart of fund-type weights, a
 * list of past rebalancing records, an estimated purchase fee, and a buy flow. initViews starts
 * four GET requests keyed by "index", plus a login refresh. Each OkHttp callback reads the body on
 * its own thread, then moves to the UI thread with runOnUiThread to fill views and fields such as
 * listBean..listBean4, configLists, purchaseRate and isWillChangeHold. The period buttons and the
 * buy button read those fields later. A purchase passes through a chain of checks: session,
 * account, rebalance warning, membership (GET_CHECKCONTRACT), then risk (riskLevel). Only then
 * does buy() open the purchase screen.
 */
package com.telratro.myfund.myfund.precisefinace;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.group.AppJingZhunChangeRecord;
import com.telratro.myfund.myfund.Account_opening.NewBindingAccountActivity;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.mine.mineNew.AccountManagementActivity;
import com.telratro.myfund.myfund.mine.risktest.PersonalRiskTestFirstActivity;
import com.telratro.myfund.myfund.ui_new.JzlcListActivity;
import com.telratro.myfund.myfund.ui_new.IntegralShopActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.utils.Dialog;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.RiskMatchingUtils;
import com.telratro.myfund.utils.Unity;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.linechart.MyLineChart;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.Date;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network callbacks write the instance fields below, and the click handler reads them later. The
 * order in which responses arrive therefore decides what a click sees: fields left at their
 * defaults or null fall back to defaults or make the click do nothing.
 */
public class JzlcInfoActivity extends BaseActivity {

    private MyLineChart mMyLineChart;
    private TextView tv_chartData_unit;
    private TextView tv_chartData_base;
    DecimalFormat mFloatFormat = new DecimalFormat("##0.00");
    /**
     * Dataset 0 of the line chart, for the product yield. It is kept across setValue calls so that
     * a period switch can refill it in place.
     */
    private LineDataSet set1;
    /**
     * Dataset 1 of the line chart, for the benchmark yield. It is reused the same way as set1.
     */
    private LineDataSet set2;
    private PieChart mChart;
    /**
     * Four slice colors. setData adds entries in the order gupiao, zhaiquan, hunhe, huobi, and
     * PieDataSet pairs colors with entries by position.
     */
    public static final int[] Pie_COLORS = {
            Color.parseColor("#F4601F"), Color.parseColor("#0071DA"), Color.parseColor("#F4A11F"),
            Color.parseColor("#ED0000")
    };
    /**
     * Weight strings with the "%" sign removed. They default to "0" so that Float.valueOf in
     * setData still succeeds when the config response omits a fund type.
     */
    private String hunhe = "0";
    private String huobi = "0";
    private String zhaiquan = "0";
    private String gupiao = "0";
    private String fundName;
    private TextView tcfy;
    private TextView cphc;
    private TextView jzhc;
    /**
     * Raw response body from AppJingZhunCombineConfig, taken before xmlReturn is applied. The
     * "time" click forwards it unchanged, and it is null if that response has not arrived.
     */
    private String configLists;
    private TextView tishi1;
    private ScrollView scroll;//滚动控制
    private LinearLayout shalou;//首页遮罩
    /**
     * Copied from App only in setContentView, so riskLevel keeps using the value as it was when
     * this activity was created.
     */
    private String risklevel;
    private TimeCount timeCount;
    /**
     * Kept as a field so that the item click listener can look up the record by position after the
     * adapter is set.
     */
    private List<AppJingZhunChangeRecord> recordList;
    private TextView yg;
    private ListView jclc_tcjl;
    private LinearLayout tcjl;
    /**
     * Set from IsWillChangeHold in GROUPZOUSHI. On a buy click, "0" goes straight to
     * GET_CHECKCONTRACT and "1" shows the rebalance warning first. Any other value matches neither
     * case, so the click does nothing.
     */
    private String isWillChangeHold = "0";
    private TextView thisyear, onemonth, threemonth, sixmonth, oneyear;

    /**
     * Period objects 0 to 4 of the detail "List": this year, one month, three months, six months
     * and one year. They stay null until GROUPZOUSHI parses them, and setValue returns early on
     * null, so a period tab does nothing before the data arrives.
     */
    private JSONObject listBean;
    private JSONObject listBean1;
    private JSONObject listBean2;
    private JSONObject listBean3;
    private JSONObject listBean4;


    /**
     * Sets the layout and captures the stored risk level once, before initViews runs.
     */
    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_jzlc_info);
        risklevel = App.getContext().getRisklevel();
    }

    /**
     * Records the selected period as "1" to "5". It follows the same order as listBean..listBean4
     * and is rewritten by each period click.
     */
    private String status = "1";//周期状态

    /**
     * The "index" extra must be present, because each .equals call here is made on the returned
     * string. Values "1" to "5" pick the benchmark formula text, and any other value leaves tishi1
     * as the layout sets it.
     */
    @Override
    protected void initViews() {
        tishi1 = (TextView) findViewById(R.id.tishi1);
        fundName = getIntent().getStringExtra("fundName");
        if (getIntent().getStringExtra("index").equals("1")) {
            // Only the index "1" formula depends on the period. The period clicks rewrite this
            // text with /12, /4, /2 or no divisor, and thisyear restores this version.
            tishi1.setText("基准指数=10%*沪深300+30%*中证综合债+60%*0.015/365*今年以来天数");
        } else if (getIntent().getStringExtra("index").equals("2")) {
            tishi1.setText("基准指数=30%*沪深300+70%*中证综合债");
        } else if (getIntent().getStringExtra("index").equals("3")) {
            tishi1.setText("基准指数=50%*沪深300+50%*中证综合债");
        } else if (getIntent().getStringExtra("index").equals("4")) {
            tishi1.setText("基准指数=70%*沪深300+30%*中证综合债");
        } else if (getIntent().getStringExtra("index").equals("5")) {
            tishi1.setText("基准指数=90%*沪深300+10%*中证综合债");
        }
        // A 2000 ms timer with 1000 ms ticks. Only onFinish acts: it hides the "shalou" overlay
        // and shows the scroll view, whether or not any request has answered by then.
        timeCount = new TimeCount(2000, 1000);
        timeCount.start();
        setTitle(fundName);
        shalou = (LinearLayout) findViewById(R.id.shalou);
        scroll = (ScrollView) findViewById(R.id.scroll);
        cphc = (TextView) findViewById(R.id.cphc);
        jzhc = (TextView) findViewById(R.id.jzhc);
        thisyear = (TextView) findViewById(R.id.thisyear);
        onemonth = (TextView) findViewById(R.id.onemonth);
        threemonth = (TextView) findViewById(R.id.threemonth);
        sixmonth = (TextView) findViewById(R.id.sixmonth);
        oneyear = (TextView) findViewById(R.id.oneyear);
        tcfy = (TextView) findViewById(R.id.tcfy);
        mMyLineChart = (MyLineChart) findViewById(R.id.mMyLineChart);
        tv_chartData_unit = (TextView) findViewById(R.id.tv_chartData_unit);
        tv_chartData_base = (TextView) findViewById(R.id.tv_chartData_base);
        yg = (TextView) findViewById(R.id.yg);
        jclc_tcjl = (ListView) findViewById(R.id.jclc_tcjl);
        tcjl = (LinearLayout) findViewById(R.id.tcjl);
        jclc_tcjl.setFocusable(false);
        findViewAddListener(R.id.jyfl);
        findViewAddListener(R.id.time);
        findViewAddListener(R.id.tcsm);
        findViewAddListener(R.id.alljl);
        // The line chart is display-only. With touch off, taps and drags do not highlight or move
        // it.
        mMyLineChart.setTouchEnabled(false);
        mChart = (PieChart) findViewById(R.id.chartv);


        // These four requests run concurrently and their callbacks can finish in any order. Each
        // one writes its own views and fields, so none depends on another having finished first.
        GROUPZOUSHI();
        AppJingZhunCombineConfig();
        AppJingZhunChangeRecord();
        AppJingZhunGMFee();

        // The progress dialog is shown after the requests are queued. GROUPZOUSHI,
        // GET_DEALLOGINTWODES and the config failure path all call disMissDialog, so the first of
        // those to finish hides it. Exceptions from building the login request, such as from the
        // DES step, are reported here, and the page goes on without the refresh.
        try {
            showProgressDialog();
            GET_DEALLOGINTWODES();
        } catch (Exception e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "initViews", "error");
        }
    }

    /**
     * Starts as "0%" and is replaced by PurchaseRate from the fee response. The jyfl click
     * forwards whatever value is current at that moment.
     */
    private String purchaseRate = "0%";

    /**
     * Fetches the purchase fee for this portfolio and shows it after the fixed label. It uses the
     * PurchaseRate of the first array element; a response of [{"PurchaseRate":"0.15%"}] shows the
     * label followed by 0.15%. A network failure or a non-200 code shows "0%", while a parse error
     * leaves the text as it was.
     */
    private void AppJingZhunGMFee() {
        Map<String, String> params = new HashMap<>();
        params.put("id", getIntent().getStringExtra("index"));
        OkHttp3Util.doGet2(Url_8484.AppJingZhunGMFee, params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                JzlcInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        yg.setText("申购费用预估" + "0%");
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "AppJingZhunGMFee", "onFailure");
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the OkHttp thread, because string() reads the whole
                // stream. Only the finished string and status code are handed to the UI thread.
                final String json = response.body().string();
                final int code = response.code();
                Log.e("申购费用预估", "onResponse: " + json);
                JzlcInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 200) {
                            try {
                                String string = XMLUtils.xmlReturn(json, JzlcInfoActivity.this);
                                JSONArray array = new JSONArray(string);
                                // Only element 0 is used. An empty array makes getJSONObject throw
                                // JSONException, which is reported in the catch, and yg keeps its
                                // earlier text.
                                JSONObject jsonObject = array.getJSONObject(0);
                                purchaseRate = jsonObject.getString("PurchaseRate");
                                yg.setText("申购费用预估" + purchaseRate);
                            } catch (JSONException e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "AppJingZhunGMFee", "onResponse");
                            }
                        } else {
                            yg.setText("申购费用预估" + "0%");
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads the rebalancing records into the embedded ListView. A non-empty 200 body is parsed
     * with fastjson into AppJingZhunChangeRecord objects, and each row opens
     * Storehouse_historyActivity with that record's reason and change date. An empty 200 body
     * hides the whole section, and a non-200 code changes nothing.
     */
    private void AppJingZhunChangeRecord() {
        Map<String, String> params = new HashMap<>();
        params.put("id", getIntent().getStringExtra("index"));
        OkHttp3Util.doGet2(Url_8484.AppJingZhunChangeRecord, params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                JzlcInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onResponse", "onFailure");

                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                final int code = response.code();
                JzlcInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 200) {
                            if (json.length() > 0) {
                                try {
                                    String string = XMLUtils.xmlReturn(json, JzlcInfoActivity.this);
                                    // The list is stored in the field before the listener is
                                    // attached, because the listener reads
                                    // recordList.get(position) when it is clicked.
                                    recordList = JSON.parseArray(string,
                                            AppJingZhunChangeRecord.class);
                                    StroeAdapter adapter = new StroeAdapter(recordList,
                                            JzlcInfoActivity.this);
                                    jclc_tcjl.setAdapter(adapter);
                                    Unity.setListViewHeightBasedOnChildren(jclc_tcjl);
                                    jclc_tcjl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            Intent intent = new Intent(JzlcInfoActivity.this, Storehouse_historyActivity.class);
                                            intent.putExtra("fundName", getIntent().getStringExtra("fundName"));
                                            intent.putExtra("reason", recordList.get(position).getReason());
                                            intent.putExtra("ChangeDate", recordList.get(position).getChangeDate());
                                            // The portfolio index and name are passed on from this
                                            // activity's own Intent, so the history screen sees
                                            // the same portfolio.
                                            intent.putExtra("index", getIntent().getStringExtra("index"));
                                            startActivity(intent);
                                        }
                                    });
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onResponse", "error");

                                }
                            } else {
                                tcjl.setVisibility(View.GONE);
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * Loads the fund-type weights and builds the pie chart. Each ConfigList entry gives a Fundtype
     * and a Proportion. The "%" is removed, so "60%" becomes "60", and the result goes into the
     * matching weight field. Unknown types are skipped, and initPieChart runs once after the loop.
     * A failure dismisses the progress dialog, and a JSONException leaves the chart unbuilt.
     */
    private void AppJingZhunCombineConfig() {
        Map<String, String> params = new HashMap<>();
        params.put("id", getIntent().getStringExtra("index"));
        OkHttp3Util.doGet2(Url_8484.AppJingZhunCombineConfig, params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                JzlcInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "AppJingZhunCombineConfig", "onFailure");

                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                final int code = response.code();
                // Stored on the OkHttp thread before the status code is checked, so even a non-200
                // body ends up in configLists for the time screen.
                configLists = json;
                JzlcInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 200) {
                            try {
                                String string = XMLUtils.xmlReturn(json, JzlcInfoActivity.this);
                                JSONObject jsonObject = new JSONObject(string);
                                JSONArray configList = jsonObject.getJSONArray("ConfigList");
                                Log.e("ConfigList-----", "run: " + configList.toString());
                                for (int i = 0; i < configList.length(); i++) {
                                    JSONObject object = configList.getJSONObject(i);
                                    String proportion = object.getString("Proportion");
                                    // Only the "%" sign is stripped, so a weight such as "12.5%"
                                    // becomes "12.5". It must then parse as a float in setData.
                                    String newStr = proportion.replace("%", "");

                                    // getString throws JSONException if an entry lacks Fundtype.
                                    // That aborts the loop, and the pie chart is never drawn for
                                    // this response.
                                    switch (object.getString("Fundtype")) {
                                        case "货币型": {
                                            huobi = newStr;
                                        }
                                        break;
                                        case "债券型": {
                                            zhaiquan = newStr;
                                        }
                                        break;
                                        case "股票型": {
                                            gupiao = newStr;
                                        }
                                        break;
                                        case "混合型": {
                                            hunhe = newStr;
                                        }
                                        break;
                                    }
                                }
                                // The chart is set up only after all entries are read, so the four
                                // weight fields are final when setData reads them.
                                initPieChart();
                            } catch (JSONException e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "AppJingZhunCombineConfig", "onResponse");

                            }
                        }
                    }
                });


            }
        });
    }

    /**
     * Loads the performance detail: five period objects plus the IsWillChangeHold flag. It stores
     * the periods, draws the this-year period, and shows or hides the rebalance notice. The click
     * listeners at the end are registered right away, before any response, so the period tabs can
     * be tapped while their listBean fields are still null.
     */
    private void GROUPZOUSHI() {
        Map<String, String> params = new HashMap<>();
        params.put("id", getIntent().getStringExtra("index"));
        OkHttp3Util.doGet2(Url_8484.AppJingZhunCombineDetail, params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                JzlcInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GROUPZOUSHI", "onFailure");
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                final int code = response.code();

                JzlcInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 200) {
                            // Only a non-empty 200 body is parsed. In every case, disMissDialog at
                            // the end still runs.
                            if (json != null && !json.equals("")) {
                                try {
                                    Log.d("精准理财详情返回：", json);
                                    String string = XMLUtils.xmlReturn(json, JzlcInfoActivity.this);
                                    JSONObject jsonObject = new JSONObject(string);
                                    // The periods are read by fixed positions 0 to 4. With only
                                    // three entries, listBean..listBean2 are assigned,
                                    // getJSONObject(3) throws, and the catch reports it. setValue
                                    // is then skipped, and the six-month and one-year tabs stay
                                    // inert.
                                    JSONArray periods = jsonObject.getJSONArray("List");
                                    listBean = periods.getJSONObject(0);//今年以来
                                    listBean1 = periods.getJSONObject(1); //近一月
                                    listBean2 = periods.getJSONObject(2); //近三月
                                    listBean3 = periods.getJSONObject(3); //近六月
                                    listBean4 = periods.getJSONObject(4); //近一年

                                    // The this-year period is drawn first, matching the status
                                    // default "1" and the thisyear tab.
                                    setValue(listBean);

                                    // This is read after setValue. If setValue throws on a missing
                                    // key, the flag stays at its previous value and tcfy keeps its
                                    // visibility.
                                    isWillChangeHold = jsonObject.getString("IsWillChangeHold");
                                    //近期是否有调仓
                                    switch (isWillChangeHold) {
                                        case "0": {
                                            tcfy.setVisibility(View.GONE);
                                        }
                                        break;
                                        case "1": {
                                            tcfy.setVisibility(View.VISIBLE);

                                        }
                                        break;

                                    }
                                } catch (JSONException e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GROUPZOUSHI", "onResponse");

                                }
                            }
                        }
                        // Runs whatever the status code and whether parsing worked, so the dialog
                        // never waits on this call a second time.
                        disMissDialog();

                    }
                });

            }
        });
        // The pie chart, the "all" link, the five period tabs, the buy button and the hint all
        // route to onViewClick.
        findViewAddListener(R.id.chartv);
        findViewAddListener(R.id.allyx);
        findViewAddListener(R.id.thisyear);
        findViewAddListener(R.id.onemonth);
        findViewAddListener(R.id.threemonth);
        findViewAddListener(R.id.sixmonth);
        findViewAddListener(R.id.oneyear);
        findViewAddListener(R.id.buyax);
        findViewAddListener(R.id.tishi);
    }


    /**
     * Fills the four figures and the line chart for one period object. Each figure uses one color
     * when it is empty or has no minus sign, and the other when it has one. An empty figure shows
     * "0.00%". The three arrays become string lists for addLine. A missing key throws
     * JSONException to the caller, which reports it.
     */
    private void setValue(JSONObject obj) throws JSONException {
        if (obj == null) {
            // A null period means its data has not been parsed, so the current display is left as
            // it is.
            return;//该周期的数据还没到
        }

        List<String> all_day_normal = new ArrayList<>();
        List<String> all_day_point = new ArrayList<>();
        List<String> all_day_base = new ArrayList<>();
        // The sign test is a simple contains("-"), so "-3.21%" gets the #04A000 color while
        // "5.10%" and an empty value get #ED0000.
        if (TextUtils.isEmpty(obj.getString("ProductYield")) || !obj.getString("ProductYield").contains("-")) {
            tv_chartData_unit.setTextColor(Color.parseColor("#ED0000"));

        } else {
            tv_chartData_unit.setTextColor(Color.parseColor("#04A000"));
        }

        if (TextUtils.isEmpty(obj.getString("ProductYield"))) {
            tv_chartData_unit.setText("0.00%");
        } else {
            tv_chartData_unit.setText(obj.getString("ProductYield"));

        }

        if (TextUtils.isEmpty(obj.getString("ProductMaxretrace")) || !obj.getString("ProductMaxretrace").contains("-")) {
            cphc.setTextColor(Color.parseColor("#ED0000"));

        } else {
            cphc.setTextColor(Color.parseColor("#04A000"));
        }


        if (TextUtils.isEmpty(obj.getString("ProductMaxretrace"))) {
            cphc.setText("0.00%");
        } else {
            cphc.setText(obj.getString("ProductMaxretrace"));

        }

        if (TextUtils.isEmpty(obj.getString("MarketYield")) || !obj.getString("MarketYield").contains("-")) {
            tv_chartData_base.setTextColor(Color.parseColor("#ED0000"));

        } else {
            tv_chartData_base.setTextColor(Color.parseColor("#04A000"));
        }


        if (TextUtils.isEmpty(obj.getString("MarketYield"))) {
            tv_chartData_base.setText("0.00%");
        } else {
            tv_chartData_base.setText(obj.getString("MarketYield"));

        }

        if (TextUtils.isEmpty(obj.getString("MarketMaxretrace")) || !obj.getString("MarketMaxretrace").contains("-")) {
            jzhc.setTextColor(Color.parseColor("#ED0000"));

        } else {
            jzhc.setTextColor(Color.parseColor("#04A000"));
        }

        if (TextUtils.isEmpty(obj.getString("MarketMaxretrace"))) {
            jzhc.setText("0.00%");
        } else {
            jzhc.setText(obj.getString("MarketMaxretrace"));

        }

        // DateList, YieldList and SimilarYieldList are read separately and may differ in length.
        // Each series is indexed from 0, and the axis labels come from DateList alone.
        for (int a = 0; a < obj.getJSONArray("DateList").length(); a++) {
            // 日期x轴
            all_day_normal.add(obj.getJSONArray("DateList").getString(a));

        }
        for (int b = 0; b < obj.getJSONArray("YieldList").length(); b++) {
            // 单位净值
            all_day_point.add(obj.getJSONArray("YieldList").getString(b));
        }
        for (int c = 0; c < obj.getJSONArray("SimilarYieldList").length(); c++) {
            // 参考指数
            all_day_base.add(obj.getJSONArray("SimilarYieldList").getString(c));

        }
        // The date list is passed too, because the x-axis formatter made in addLine turns point
        // indexes back into dates.
        addLine(all_day_normal, all_day_point, all_day_base);

    }


    /**
     * Draws the product and benchmark series, with x-values that are list positions 0..n-1. Every
     * point string must parse as a float once "%" is removed, so "12.34%" plots as 12.34. On a
     * later call the existing datasets are refilled. Either way, a new LineData wrapping set1 and
     * set2 replaces the chart data, and the chart redraws.
     */
    private void addLine(final List<String> dateList, List<String> pointList,
                         List<String> baseList) {
        // x轴值格式化
        mMyLineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The float x-value is truncated to a list index. With five dates, 3.0 gives
                // dateList[3], and 7.0 is past the end and gives an empty label.
                int index = (int) value;
                return index < dateList.size() ? dateList
                        .get(index % dateList.size()) : "";
            }
        });
        // 数值，折点列表，线得名字
        if (pointList != null) {
            ArrayList<Entry> values = new ArrayList<>();
            for (int i = 0; i < pointList.size(); i++) {
                values.add(new Entry(i, Float.parseFloat(pointList.get(i).replace("%", ""))));
            }
            // From the second call on, dataset 0 already exists, so its values are swapped in
            // place and it keeps its color and width. On the first call, a new styled dataset is
            // created.
            if (mMyLineChart.getData() != null
                    && mMyLineChart.getData().getDataSetCount() > 0) {
                set1 = (LineDataSet) mMyLineChart.getData()
                        .getDataSetByIndex(0);
                set1.setValues(values);
                mMyLineChart.getData().notifyDataChanged();
                mMyLineChart.notifyDataSetChanged();
            } else {
                if (baseList == null) {
                    set1 = new LineDataSet(values, "单位净值");
                } else {
                    set1 = new LineDataSet(values, getIntent().getStringExtra("fundName"));
                }
                // 样式
                set1.setDrawCircles(false);
                // The product line is drawn 2f wide and the benchmark 1f wide. Circles, value text
                // and fill are off, so only the lines show.
                set1.setColor(Color.parseColor("#2083DF"));
                set1.setCircleColor(Color.parseColor("#2083DF"));
                set1.setLineWidth(2f);
                set1.setCircleRadius(0f);
                set1.setValueTextSize(0);

                set1.setDrawFilled(false);
            }

        }
        if (baseList != null) {
            ArrayList<Entry> values = new ArrayList<>();
            for (int i = 0; i < baseList.size(); i++) {
                values.add(new Entry(i, Float.parseFloat(baseList.get(i).replace("%", ""))));
            }
            // Dataset 1 is reused only if the chart already has two datasets. Otherwise a new
            // benchmark dataset is built with its own style.
            if (mMyLineChart.getData() != null
                    && mMyLineChart.getData().getDataSetCount() > 1) {
                set2 = (LineDataSet) mMyLineChart.getData()
                        .getDataSetByIndex(1);
                set2.setValues(values);
                mMyLineChart.getData().notifyDataChanged();
                mMyLineChart.notifyDataSetChanged();
            } else {
                set2 = new LineDataSet(values, "参考指数");

                // 样式
                set2.setDrawCircles(false);
                set2.setColor(Color.parseColor("#EE0909"));

                set2.setCircleColor(Color.parseColor("#EE0909"));
                set2.setLineWidth(1f);
                set2.setCircleRadius(0f);
                set2.setValueTextSize(0);
            }
        }
        // set1 is added before set2 so that indexes 0 and 1 stay product and benchmark, which the
        // reuse checks above depend on.
        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        if (set1 != null) {
            dataSets.add(set1);
        }
        if (set2 != null) {
            dataSets.add(set2);
        }
        LineData data = new LineData(dataSets);

        mMyLineChart.setData(data);
        mMyLineChart.invalidate();
    }

    /**
     * Configures the pie chart as a non-touchable donut with a right-side legend and no slice
     * labels or values, then adds the data. Typeface.createFromAsset needs "OpenSans-Light.ttf" in
     * the app assets and throws if it is missing. The 2000 ms by 1500 ms animation plays each time
     * this runs, which is once per config response.
     */
    private void initPieChart() {
        mChart.setRotationEnabled(true);
        mChart.setCenterTextTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf"));
        mChart.setHoleRadius(50f);
        Description type = new Description();
        type.setText("");
        mChart.setDescription(type);
        mChart.setDrawHoleEnabled(true);
        mChart.setDrawSliceText(false);
        mChart.setRotationAngle(0);
        mChart.setDrawCenterText(false);

        Legend mLegend = mChart.getLegend();
        mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        mLegend.setFormToTextSpace(6f);
        mLegend.setTextSize(14f);
        // With percent display off and value drawing disabled in setData, only the legend text
        // (type name and weight) shows the numbers. Slice sizes come from each weight's share of
        // the sum.
        mChart.setUsePercentValues(false);
        mChart.setTouchEnabled(false);
        mChart.setTransparentCircleRadius(100f);
        mChart.setHoleColor(Color.WHITE);
        mChart.setCenterTextSize(10f);
        mChart.animateXY(2000, 1500);
        mChart.setEntryLabelTextSize(0);
        mChart.setVisibility(View.VISIBLE);
        setData();
    }

    /**
     * Builds the four slices from the weight strings. Weights of hunhe 60, huobi 0, zhaiquan 30
     * and gupiao 10 give slices of 10, 30, 60 and 0 in the order gupiao, zhaiquan, hunhe, huobi,
     * with legend labels such as "股票型:10%". A weight that does not parse as a float throws
     * NumberFormatException from Float.valueOf.
     */
    private void setData() {
        String[] xData = new String[]{"混合型:" + hunhe + "%", "货币型:" + huobi + "%",
                "债券型:" + zhaiquan + "%", "股票型:" + gupiao + "%"};
        ArrayList<PieEntry> entries = new ArrayList<>();
        // 设置扇形 参数分别是 数值 , 标签
        entries.add(new PieEntry(Float.valueOf(gupiao), xData[3]));
        entries.add(new PieEntry(Float.valueOf(zhaiquan), xData[2]));
        entries.add(new PieEntry(Float.valueOf(hunhe), xData[0]));
        entries.add(new PieEntry(Float.valueOf(huobi), xData[1]));

        PieDataSet dataSet = new PieDataSet(entries, " ");
        dataSet.setColors(Pie_COLORS);
        PieData pieData = new PieData();
        pieData.setDataSet(dataSet);
        pieData.setDrawValues(false);
        mChart.setData(pieData);
        // Clears any highlighted slice before the redraw.
        mChart.highlightValues(null);
        mChart.invalidate();

    }

    /**
     * Routes every registered view. The navigation cases forward the index and name from this
     * activity's Intent, the period cases redraw the chart from the matching listBean, and buyax
     * starts the purchase checks.
     */
    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.alljl:
                Intent intent = new Intent(this, StorehouseActivity.class);
                intent.putExtra("fundName", fundName);
                intent.putExtra("index", getIntent().getStringExtra("index"));
                startActivity(intent);
                break;
            case R.id.allyx:
                Intent i = new Intent(this, JzlcListActivity.class);
                i.putExtra("index", getIntent().getStringExtra("index"));
                i.putExtra("fundName", getIntent().getStringExtra("fundName"));
                startActivity(i);
                break;
            // Purchase checks in order. With no session, go to LoginActivity. If the stored ID
            // card equals the literal compared here, offer account opening. Otherwise branch on
            // isWillChangeHold.
            case R.id.buyax:
                if (App.getContext().getSessionid() != null) {
                    // Confirming this dialog opens NewBindingAccountActivity with type "3".
                    // Cancelling only closes the dialog.
                    if (App.getContext().getIdCard().equals("123456")) {
                        final Dialog dialog = new Dialog(this, R.style.mystyle, R.layout.customdialog5);
                        dialog.setTitle("");
                        dialog.setMessage("请先开户，再继续操作。");
                        dialog.setNoOnclickListener("取消", new Dialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                dialog.dismiss();
                            }
                        });
                        dialog.setYesOnclickListener("确认", new Dialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                Intent intent = new Intent(JzlcInfoActivity.this, NewBindingAccountActivity.class);
                                intent.putExtra("type", "3");
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        // The flag comes from the GROUPZOUSHI response. Until that response
                        // arrives, the default "0" sends the user straight to the contract check.
                        switch (isWillChangeHold) {
                            case "0": {
                                GET_CHECKCONTRACT();
                            }
                            break;
                            case "1": {
                                showWarningDialog();
                            }
                            break;

                        }

                    }
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.jyfl: {
                Intent intent2 = new Intent(this, RateActivity.class);
                intent2.putExtra("fundName", fundName);
                intent2.putExtra("index", getIntent().getStringExtra("index"));
                // The current fee string goes along, so this shows "0%" if the fee request has not
                // answered or has failed.
                intent2.putExtra("purchaseRate", purchaseRate);

                startActivity(intent2);
            }
            break;
            // Each period case follows the same steps. It records status, rewrites the index "1"
            // formula for that period, marks its own tab with txt_bg_blue and white text while
            // resetting the other four, then redraws from its listBean. One month maps to
            // listBean1 and status "2".
            case R.id.onemonth: {
                status = "2";
                if (getIntent().getStringExtra("index").equals("1")) {
                    tishi1.setText("基准指数=10%*沪深300+30%*中证综合债+60%*0.015/12");
                }
                thisyear.setBackgroundResource(R.drawable.button_border_bule);
                onemonth.setBackgroundResource(R.drawable.txt_bg_blue);
                threemonth.setBackgroundResource(R.drawable.button_border_bule);
                sixmonth.setBackgroundResource(R.drawable.button_border_bule);
                oneyear.setBackgroundResource(R.drawable.button_border_bule);
                thisyear.setTextColor(Color.parseColor("#1f78d4"));
                onemonth.setTextColor(Color.parseColor("#ffffff"));
                threemonth.setTextColor(Color.parseColor("#1f78d4"));
                sixmonth.setTextColor(Color.parseColor("#1f78d4"));
                oneyear.setTextColor(Color.parseColor("#1f78d4"));
                // Only JSONException is caught here. If listBean1 is still null, setValue returns
                // and the previous period stays drawn.
                try {
                    setValue(listBean1);
                } catch (JSONException e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onViewClick", "onemonth,click");
                }
            }
            break;

            // One year maps to listBean4 and status "5". The index "1" formula uses the full
            // yearly term, with no divisor.
            case R.id.oneyear: {
                status = "5";
                if (getIntent().getStringExtra("index").equals("1")) {
                    tishi1.setText("基准指数=10%*沪深300+30%*中证综合债+60%*0.015");
                }
                thisyear.setBackgroundResource(R.drawable.button_border_bule);
                onemonth.setBackgroundResource(R.drawable.button_border_bule);
                threemonth.setBackgroundResource(R.drawable.button_border_bule);
                sixmonth.setBackgroundResource(R.drawable.button_border_bule);
                oneyear.setBackgroundResource(R.drawable.txt_bg_blue);
                thisyear.setTextColor(Color.parseColor("#1f78d4"));
                onemonth.setTextColor(Color.parseColor("#1f78d4"));
                threemonth.setTextColor(Color.parseColor("#1f78d4"));
                sixmonth.setTextColor(Color.parseColor("#1f78d4"));
                oneyear.setTextColor(Color.parseColor("#ffffff"));
                try {
                    setValue(listBean4);
                } catch (JSONException e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onViewClick", "oneyear,click");
                }
            }
            break;
            // Six months maps to listBean3 and status "4". The formula divides the yearly term by
            // 2.
            case R.id.sixmonth: {
                status = "4";
                if (getIntent().getStringExtra("index").equals("1")) {
                    tishi1.setText("基准指数=10%*沪深300+30%*中证综合债+60%*0.015/2");
                }
                thisyear.setBackgroundResource(R.drawable.button_border_bule);
                onemonth.setBackgroundResource(R.drawable.button_border_bule);
                threemonth.setBackgroundResource(R.drawable.button_border_bule);
                sixmonth.setBackgroundResource(R.drawable.txt_bg_blue);
                oneyear.setBackgroundResource(R.drawable.button_border_bule);
                thisyear.setTextColor(Color.parseColor("#1f78d4"));
                onemonth.setTextColor(Color.parseColor("#1f78d4"));
                threemonth.setTextColor(Color.parseColor("#1f78d4"));
                sixmonth.setTextColor(Color.parseColor("#ffffff"));
                oneyear.setTextColor(Color.parseColor("#1f78d4"));
                try {
                    setValue(listBean3);
                } catch (JSONException e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onViewClick", "sixmonth,click");
                }
            }
            break;
            case R.id.tcsm:
                Intent intent2 = new Intent(this, SiloActivity.class);
                intent2.putExtra("fundName", fundName);
                startActivity(intent2);
                break;

            // This year maps to listBean and status "1". It restores the formula text that
            // initViews set for index "1".
            case R.id.thisyear: {
                status = "1";
                if (getIntent().getStringExtra("index").equals("1")) {
                    tishi1.setText("基准指数=10%*沪深300+30%*中证综合债+60%*0.015/365*今年以来天数");
                }
                thisyear.setBackgroundResource(R.drawable.txt_bg_blue);
                onemonth.setBackgroundResource(R.drawable.button_border_bule);
                threemonth.setBackgroundResource(R.drawable.button_border_bule);
                sixmonth.setBackgroundResource(R.drawable.button_border_bule);
                oneyear.setBackgroundResource(R.drawable.button_border_bule);
                thisyear.setTextColor(Color.parseColor("#ffffff"));
                onemonth.setTextColor(Color.parseColor("#1f78d4"));
                threemonth.setTextColor(Color.parseColor("#1f78d4"));
                sixmonth.setTextColor(Color.parseColor("#1f78d4"));
                oneyear.setTextColor(Color.parseColor("#1f78d4"));
                try {
                    setValue(listBean);
                } catch (JSONException e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onViewClick", "thisyear,click");
                }
            }
            break;
            // Three months maps to listBean2 and status "3". The formula divides the yearly term
            // by 4.
            case R.id.threemonth: {
                status = "3";
                if (getIntent().getStringExtra("index").equals("1")) {
                    tishi1.setText("基准指数=10%*沪深300+30%*中证综合债+60%*0.015/4");
                }
                thisyear.setBackgroundResource(R.drawable.button_border_bule);
                onemonth.setBackgroundResource(R.drawable.button_border_bule);
                threemonth.setBackgroundResource(R.drawable.txt_bg_blue);
                sixmonth.setBackgroundResource(R.drawable.button_border_bule);
                oneyear.setBackgroundResource(R.drawable.button_border_bule);
                thisyear.setTextColor(Color.parseColor("#1f78d4"));
                onemonth.setTextColor(Color.parseColor("#1f78d4"));
                threemonth.setTextColor(Color.parseColor("#ffffff"));
                sixmonth.setTextColor(Color.parseColor("#1f78d4"));
                oneyear.setTextColor(Color.parseColor("#1f78d4"));
                try {
                    setValue(listBean2);
                } catch (JSONException e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onViewClick", "threemonth,click");
                }
            }
            break;
            // Forwards the raw config body and type "2". configLists is null until the config
            // response arrives.
            case R.id.time: {
                Intent intent1 = new Intent(this, TimeActivity.class);
                intent1.putExtra("fundName", fundName);
                intent1.putExtra("configLists", configLists);
                intent1.putExtra("type", "2");
                startActivity(intent1);
                break;
            }
        }
    }


    /**
     * Refreshes login state with the encrypted ID card and stored password. It then updates the
     * session id and the last assessment date (lastdatem), which riskLevel later compares with
     * today. A "false" loginflag expires the session: it shows a toast and calls deleteAccount
     * with "no".
     */
    private void GET_DEALLOGINTWODES() throws Exception {
        Map<String, String> params = new HashMap<>();
        MyDES des = new MyDES();
        // The encrypted ID is trimmed, and each "+" is written as %2b, because a literal "+" in a
        // form-encoded query value is decoded as a space.
        params.put("id", des.encrypt(App.getContext().getIdCard(), "MyFund0k").trim().replace("+", "%2b"));
        params.put("passwd", App.getContext().getEncodePassWord());
        OkHttp3Util.doGet3(Url.GET_DEALLOGINTWODES, params, new okhttp3.Callback() {
            // Holds the parsed date string only until it is passed to App.setLastdatem.
            private String lastdate;

            @Override
            public void onFailure(Call call, final IOException e) {
                JzlcInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GET_DEALLOGINTWODES", "onFailure");

                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                final int code = response.code();

                JzlcInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 200) {
                            if (json != null && !json.equals("")) {
                                String string = XMLUtils.xmlReturn(json, JzlcInfoActivity.this);

                                try {
                                    JSONObject jsonObject = new JSONObject(string);
                                    if (jsonObject.has("loginflag") && jsonObject.getString("loginflag").equals("false")) {
                                        Toast.makeText(JzlcInfoActivity.this, "登录信息已经过期,请重新登录", Toast.LENGTH_SHORT).show();
                                        AccountManagementActivity.deleteAccount(JzlcInfoActivity.this, "no");
                                    } else {
                                        // The session id is replaced only when the raw text
                                        // contains "certificateno". Other successful bodies leave
                                        // the current session as it is.
                                        if (string.contains("certificateno")) {
                                            App.getContext().setSessionid(jsonObject.getString("sessionid"));
                                        }
                                        // A blank lastdate is stored as "0". riskLevel parses this
                                        // as 0, which is below any yyyyMMdd day, so the
                                        // reassessment prompt is shown. A missing lastdate key
                                        // throws, the catch reports it, and the stored value stays
                                        // unchanged.
                                        if (jsonObject.getString("lastdate").toString().trim().equals("")) {
                                            lastdate = "0";
                                        } else {
                                            lastdate = jsonObject.getString("lastdate");
                                        }

                                        App.getContext().setLastdatem(lastdate);
                                    }
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GET_DEALLOGINTWODES", "onResponse");
                                }
                            }
                        }
                        disMissDialog();

                    }
                });
            }
        });

    }

    /**
     * Drives the 2000 ms cover set up in initViews. onTick is empty, so only the final callback
     * matters.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            shalou.setVisibility(View.GONE);
            scroll.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示

        }
    }

    /**
     * Warns that the portfolio was rebalanced recently. "继续购买" dismisses the dialog and continues
     * to GET_CHECKCONTRACT, and "暂不购买" only dismisses it.
     */
    private void showWarningDialog() {
        final Dialog dialog = new Dialog(this, R.style.mystyle, R.layout.customdialog5);
        dialog.setTitle("调仓提示");
        dialog.setMessage("您选择购买的组合近7个工作日内有调仓操作，现在购买近期可能会面临较多的交易费用。");
        dialog.setYesOnclickListener("继续购买", new Dialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                dialog.dismiss();
                GET_CHECKCONTRACT();
            }
        });
        dialog.setNoOnclickListener("暂不购买", new Dialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Final gate before buy(). In order: an empty risklevel asks for a first assessment. A
     * lastdatem earlier than today, or a signdate earlier than the fixed constant below, asks for
     * reassessment. Otherwise the portfolio index is compared with the risk level. Today is
     * formatted as yyyyMMdd so that dates compare correctly as integers.
     */
    private void riskLevel() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date(System.currentTimeMillis());
        final String time = sdf.format(date);
        if (risklevel.equals("")) {
            final Dialog dialog = new Dialog(this, R.style.mystyle, R.layout.customdialog5);
            dialog.setTitle("尊敬的投资者");
            dialog.setMessage("\n您尚未进行风险测评，请先进行风险测评。\n");
            dialog.setYesOnclickListener("去测评", new Dialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    dialog.dismiss();
                    Intent intent4 = new Intent(JzlcInfoActivity.this, PersonalRiskTestFirstActivity.class);
                    intent4.putExtra("name", "");
                    startActivity(intent4);
                }
            });
            dialog.setNoOnclickListener("取消", new Dialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            Log.d("wdnmd", App.getContext().getLastdatem());
            // lastdatem and signdate must both parse as integers. Integer.parseInt throws
            // NumberFormatException on an empty or non-numeric value, and nothing here catches it.
            if (Integer.parseInt(App.getContext().getLastdatem()) < Integer.parseInt(time)) {

                final Dialog dialog = new Dialog(this, R.style.mystyle, R.layout.customdialog5);
                dialog.setTitle("尊敬的投资者");
                dialog.setMessage("\n您已很久没有进行风险承受能力评测了，请您重新测评\n");
                dialog.setYesOnclickListener("重新测评", new Dialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        dialog.dismiss();
                        Intent intent4 = new Intent(JzlcInfoActivity.this, PersonalRiskTestFirstActivity.class);
                        intent4.putExtra("name", "");
                        startActivity(intent4);
                    }
                });
                dialog.setNoOnclickListener("取消", new Dialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else if (Integer.parseInt(App.getContext().getSigndate()) < 20170602) {

                final Dialog dialog = new Dialog(this, R.style.mystyle, R.layout.customdialog5);
                dialog.setTitle("尊敬的投资者");
                dialog.setMessage("\n您已很久没有进行风险承受能力评测了，请您重新测评\n");
                dialog.setYesOnclickListener("重新测评", new Dialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        dialog.dismiss();
                        Intent intent4 = new Intent(JzlcInfoActivity.this, PersonalRiskTestFirstActivity.class);
                        intent4.putExtra("name", "");
                        startActivity(intent4);
                    }
                });
                dialog.setNoOnclickListener("取消", new Dialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else {
                Log.e("当前风险等级_", risklevel);
                Log.e("当前风险等级_2--", getIntent().getStringExtra("index"));

                // With risklevel "03": index "2" buys directly, and index "4" shows a warning that
                // still allows "继续购买". With risklevel "01": index "1" buys, since 1 ≤ 1, but index
                // "2" reaches the else branch, whose dialog only offers reassessment or cancel.
                if (!risklevel.equals("01") || Integer.parseInt(getIntent().getStringExtra("index")) == 1) {
                    if (getIntent().getStringExtra("index") != null && Integer.parseInt(getIntent().getStringExtra("index")) <= Integer.parseInt(risklevel)) {
                        buy();
                    } else if (Integer.parseInt(getIntent().getStringExtra("index")) > Integer.parseInt(risklevel)) {
                        Log.d("TAG", "风险等级过高");
                        final Dialog dialog = new Dialog(this, R.style.mystyle, R.layout.customdialog5);
                        dialog.setTitle("风险提示");
                        // RiskMatchingUtils builds the warning text from the user's level and the
                        // portfolio index, both parsed as integers.
                        dialog.setMessage(RiskMatchingUtils.getConfirmWords(Integer.parseInt(risklevel), Integer.parseInt(getIntent().getStringExtra("index"))));
                        dialog.setYesOnclickListener("重新测评", new Dialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                dialog.dismiss();
                                Intent intent4 = new Intent(JzlcInfoActivity.this, PersonalRiskTestFirstActivity.class);
                                intent4.putExtra("name", "");
                                startActivity(intent4);
                            }
                        });
                        // Here the negative button continues the purchase rather than cancelling,
                        // so a user above their level can still buy after the warning.
                        dialog.setNoOnclickListener("继续购买", new Dialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                dialog.dismiss();
                                buy();
                            }
                        });
                        dialog.show();
                    }

                } else {
                    final Dialog dialog = new Dialog(this, R.style.mystyle, R.layout.customdialog5);
                    dialog.setTitle("风险提示");
                    dialog.setMessage(RiskMatchingUtils.getConfirmWords(Integer.parseInt(risklevel), Integer.parseInt(getIntent().getStringExtra("index"))));
                    dialog.setYesOnclickListener("重新测评", new Dialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            dialog.dismiss();
                            Intent intent4 = new Intent(JzlcInfoActivity.this, PersonalRiskTestFirstActivity.class);
                            intent4.putExtra("name", "");
                            startActivity(intent4);
                        }
                    });
                    dialog.setNoOnclickListener("取消", new Dialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }

            }
        }
    }

    /**
     * Asks the server about this ID card's contract and membership. On a successful body with
     * data, it searches the H5 config array from App for the entry titled "精准理财免会员活动". A ConfigUrl
     * of "1" skips the membership check. Otherwise IsMember must be "true" to reach riskLevel, and
     * a non-member gets a dialog leading to IntegralShopActivity. If no entry has that title,
     * nothing happens.
     */
    private void GET_CHECKCONTRACT() {
        // postJson is called from a new thread. The Callback methods then move to the UI thread
        // for every dialog and toast.
        new Thread() {
            @Override
            public void run() {
                try {
                    org.json.JSONObject params = new org.json.JSONObject();
                    params.put("identify", App.getContext().getIdCard());
                    OkHttp3Util.postJson(Url.GET_CHECKCONTRACT, params, new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            JzlcInfoActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GET_CHECKCONTRACT", "onFailure");
                                }
                            });

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is read on the callback thread. isSuccessful is checked
                            // later, inside the UI runnable, so a non-2xx response only skips the
                            // parsing.
                            final String json = response.body().string();
                            Log.e("==验证银行卡成功返回==：", json);
                            JzlcInfoActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    if (response.isSuccessful()) {
                                        try {
                                            // This call to xmlReturn passes an extra "2" argument,
                                            // unlike the GET handlers. Its result is parsed with
                                            // fastjson, not org.json.
                                            String xmlString = XMLUtils.xmlReturn(json, JzlcInfoActivity.this, "2");
                                            com.alibaba.fastjson.JSONObject objectJSON = com.alibaba.fastjson.JSONObject.parseObject(xmlString);
                                            if (objectJSON.getBoolean("success")) {
                                                com.alibaba.fastjson.JSONArray array = objectJSON.getJSONArray("data");
                                                // An empty "data" array ends the flow silently, with
                                                // no dialog and no navigation.
                                                if (array.size() > 0) {
                                                    String isVip = "";

                                                    isVip = array.getJSONObject(0).getString("IsMember");

                                                    com.alibaba.fastjson.JSONArray jsonArray = com.alibaba.fastjson.JSONArray.parseArray(App.getContext().getH5config());

                                                    // The loop does not stop at the first match. Two
                                                    // config entries with this title would each start
                                                    // their own riskLevel or membership dialog.
                                                    for (int i = 0; i < jsonArray.size(); i++) {

                                                        com.alibaba.fastjson.JSONObject object = jsonArray.getJSONObject(i);
                                                        if (object.getString("Title").equals("精准理财免会员活动")) {
                                                            if (object.getString("ConfigUrl").equals("1")) {
                                                                riskLevel();
                                                            } else {
                                                                if (isVip.equals("true")) {
                                                                    riskLevel();
                                                                } else {
                                                                    final Dialog dialog = new Dialog(JzlcInfoActivity.this, R.style.mystyle, R.layout.customdialog5);
                                                                    dialog.setTitle("申请失败");
                                                                    dialog.setMessage("购买精准理财基金组合服务属于点财通会员专享特权， 您目前尚未是点财通会员");
                                                                    dialog.setYesOnclickListener("开通会员", new Dialog.onYesOnclickListener() {
                                                                        @Override
                                                                        public void onYesClick() {
                                                                            dialog.dismiss();
                                                                            Intent intent = new Intent(JzlcInfoActivity.this, IntegralShopActivity.class);
                                                                            intent.putExtra("vip", "false");
                                                                            startActivity(intent);
                                                                        }
                                                                    });
                                                                    dialog.setNoOnclickListener("取消", new Dialog.onNoOnclickListener() {
                                                                        @Override
                                                                        public void onNoClick() {

                                                                            dialog.dismiss();
                                                                        }
                                                                    });
                                                                    dialog.show();
                                                                }
                                                            }
                                                        }
                                                    }

                                                }
                                            } else {
                                                // When "success" is false, the server's own
                                                // "message" is shown as a centered toast.
                                                showToastCenter(objectJSON.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GET_CHECKCONTRACT", "onResponse");
                                        }
                                    }
                                }
                            });
                        }
                    });

                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GET_CHECKCONTRACT", "error");

                }
            }

        }.start();
    }

    /**
     * Opens the purchase screen. It maps portfolio index "1" to "5" onto "16" to "20" in the
     * "index" extra, keeps the original in "indexs", and passes the fund name as "type_name". For
     * any other index, only choose "no", an empty code and type "2" are sent.
     */
    private void buy() {
        Intent intent = new Intent(
                getApplicationContext(), Jzlc_buyActivity.class);
        intent.putExtra("choose", "no");
        intent.putExtra("code", "");
        intent.putExtra("type", "2");
        if (getIntent().getStringExtra("index").equals("1")) {
            intent.putExtra("type_name", getIntent().getStringExtra("fundName"));
            intent.putExtra("index", "16");
            intent.putExtra("indexs", "1");
        } else if (getIntent().getStringExtra("index").equals("2")) {
            intent.putExtra("type_name", getIntent().getStringExtra("fundName"));
            intent.putExtra("index", "17");
            intent.putExtra("indexs", "2");
        } else if (getIntent().getStringExtra("index").equals("3")) {
            intent.putExtra("type_name", getIntent().getStringExtra("fundName"));
            intent.putExtra("index", "18");
            intent.putExtra("indexs", "3");
        } else if (getIntent().getStringExtra("index").equals("4")) {
            intent.putExtra("type_name", getIntent().getStringExtra("fundName"));
            intent.putExtra("index", "19");
            intent.putExtra("indexs", "4");
        } else if (getIntent().getStringExtra("index").equals("5")) {
            intent.putExtra("type_name", getIntent().getStringExtra("fundName"));
            intent.putExtra("index", "20");
            intent.putExtra("indexs", "5");

        }
        startActivity(intent);

    }


}
