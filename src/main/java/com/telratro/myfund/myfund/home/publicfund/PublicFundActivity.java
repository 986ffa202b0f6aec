/*
 * Shows one public fund's detail page and starts its buy, fixed-investment, watch-list and
 * diagnosis flows. The fund code comes from the launching intent or from a push-notification JSON
 * extra. initViews then fires several independent HTTP requests, each posting its results back
 * through runOnUiThread to fill the header, fee, date, status, notice and disclosure views.
 * Results are shared through fields. The detail response sets info, fundName and fundType. The
 * status response sets code and enables the buy button. onResume sets today's date string str and
 * the active risk level, which the buy and fixed-investment checks compare against. The buy path
 * fetches a deal record, runs risk-suitability dialogs and opens the purchase screen.
 */
package com.telratro.myfund.myfund.home.publicfund;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.api.RndDataApi;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.DTSearchResult;
import com.telratro.myfund.beans.DealSearchResult;
import com.telratro.myfund.beans.GetFundDetailInfo;
import com.telratro.myfund.beans.publics.Disclosure;
import com.telratro.myfund.myfund.Account_opening.NewBindingAccountActivity;
import com.telratro.myfund.myfund.Competition.CompetitionBuyActivity;
import com.telratro.myfund.myfund.MyActivityGroup;
import com.telratro.myfund.myfund.NewFundDiagnosisWebActivity;
import com.telratro.myfund.myfund.buys.NewFundBuyActivity;
import com.telratro.myfund.myfund.buys.FreshNewFundDingTouActivity;
import com.telratro.myfund.myfund.home.fundmember.DCTvipHomeActivity;
import com.telratro.myfund.myfund.home.publicfund.fund.JJManagerNewActivity;
import com.telratro.myfund.myfund.home.publicfund.fund.NewCompanyActivity;
import com.telratro.myfund.myfund.issue.DiagnosisResultActivity;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.mine.OpenBankActivity;
import com.telratro.myfund.myfund.mine.risktest.StartTestNewActivity;
import com.telratro.myfund.myfund.ui.WebActivity;
import com.telratro.myfund.myfund.ui_new.FundFileActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.tool.LoginStatus;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.NumericUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.CustomDialog;

import java.io.IOException;
import java.net.URLEncoder;
import java.sql.Date;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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
 * The ViewPager and ActionBar tab listener methods implemented at the bottom of the class are
 * empty. Each pager gets its own anonymous page-change listener in initViewPager and
 * initViewPager2.
 */
public class PublicFundActivity extends BaseActivity
        implements ViewPager.OnPageChangeListener, ActionBar.TabListener {
    //textview
    private TextView fqjz_TextView, lsjzTextView, fqjz_TextView1, lsjzTextView1, fqjz_TextView12, lsjzTextView12,
            fqjz_TextView2, lsjzTextView2, selfSelectText, addSelfFund, zzzzxtopbuy, zzzzxnosale;
    TextView fundsingle_activity_text_notify;
    LinearLayout fundsingle_activity_linear_layout_notify;
    /**
     * memberPoints is made clickable in initViews and opens the member home screen from
     * onViewClick. Its text and visibility come from the fee-rate response.
     */
    private TextView buyStatusText, managerText, companyText, headerFundName, tvFundCode, tvRisk,
            todayTime, confirmDate, incomeDate, originalFundRate, memberNowRate, memberPoints;
    private TextView tv_fundType, tv_title_benefit, tv_dayBenefit, tv_unitEquity, tv_title_unit, jylx_new;
    private View header;
    //layout
    private LinearLayout fundsingleFixed, fundsingleZixuan, fundsingleZixuanStopbuy, jygz;
    /**
     * fundsingle_buy stays disabled from initViews until setFundStatus runs, so a buy tap cannot
     * reach dealBuy before the server status code has arrived.
     */
    private RelativeLayout fqjz_single, lsjz_single, lsjz_single2, fqjz_single2, fundsingle_buy, tradeLayout, xxpl_layout;
    //imageview
    private ImageView zx_icon, zx_icon2, zx_icon3;
    //scrollview
    private ScrollView scrollView;
    //viewpager
    private ArrayList<Fragment> mfragmentList;
    /**
     * The diagnosis entries are shown only when the fund type text contains stock, bond or mixed.
     * All three share one click target, which opens the diagnosis web page.
     */
    private RelativeLayout fundDiagnoise, fundDiagnoise2, fundDiagnoise3;
    private String fundManager, fundCorp;
    private String fundType;//基金类型
    /**
     * isHuoBi is compared against the exact string "True" to switch every label and fragment order
     * to the money-fund layout. riskLevel is the level stored in preferences under
     * CustomRiskLevel, and it is used instead of the app-wide level when isCompetitor is true.
     */
    private String isHuoBi, riskLevel;//是否为货币基金
    /**
     * info holds the first record of the detail response. dingtou, dealBuy and startactivity read
     * info.getRiskLevel(), so those paths depend on the detail request having completed first.
     */
    private GetFundDetailInfo info;
    String fundName;//基金名称
    private List<GetFundDetailInfo> fundDetailInfos;
    String fundCode;//基金编号
    /**
     * list and ress hold the deal-search result from dealBuy. ress is kept as a field because the
     * dialog buttons and the GET_IDCRADAUDITUSANMDES reply both use it later, after the callback
     * has returned.
     */
    private List<DealSearchResult> list;
    private DealSearchResult ress;
    private List<DTSearchResult> resultss;
    /**
     * str is today's date as a yyyyMMdd string, refreshed in every onResume. The risk-test expiry
     * checks parse it as an integer so that dates compare numerically; for example, a stored value
     * of 20200101 is less than any later date.
     */
    private String str, mobile;
    /**
     * risklevel is the user's effective risk level as a numeric string such as "01" or "03". It is
     * taken from preferences for competitors and from the App context otherwise, and it is set
     * both in initViews and in onResume.
     */
    private String risklevel;
    private String encodePassWord;
    /**
     * idCard is captured from the App context when dealBuy starts and is passed to the purchase
     * screen by startactivity.
     */
    private String idCard;
    private ChildViewPager mPager, zhexiantu;
    private SharedPreferences preferences;
    private String sessionId;
    /**
     * isCompetitor comes from the intent extra of the same name. It selects the guest session, the
     * preference-based risk level and the competition purchase screen, and it hides the
     * watch-list, fixed-investment and diagnosis controls.
     */
    private Boolean isCompetitor = false;
    /**
     * code holds the fund status code from GET_ZHUANGTAI1. It starts as "0", but a buy tap cannot
     * use that default because the buy button is enabled only after the real code is stored.
     */
    private String code = "0";//判断基金为开放申购或者开放赎回
    /**
     * xmlReturn keeps the parsed disclosure JSON text so that the disclosure row can hand it to
     * DisclosureActivity without another request.
     */
    private String xmlReturn = "";//信息披露解析的参数
    /**
     * no_sealing and noseal are the replacement bars shown by setFundStatus when the trade bar is
     * hidden: the first for closed or suspended states, the second for terminated or unsupported
     * funds.
     */
    private RelativeLayout no_sealing, noseal;
    /**
     * points is a field, so it keeps its last value between fee-rate responses. When either rate
     * is not numeric, the visibility check in that response sees the previous value, or 0 on first
     * load.
     */
    private double points;//计算返点

    @Override
    protected void setContentView() {
        setContentView(R.layout.fundsingle_activity_new);
        // setContentView runs before initViews in the base class flow, so riskLevel is already
        // loaded when initViews picks risklevel.
        preferences = getSharedPreferences("Setting2", Context.MODE_PRIVATE);
        riskLevel = preferences.getString("CustomRiskLevel", null);
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        Bundle extras = getIntent().getExtras();
        isCompetitor = intent.getBooleanExtra("isCompetitor", false);
        // When the screen is opened from a push notification, the fund code lives inside this JSON
        // extra instead of a plain fundCode extra. A missing key leaves fundCode null after the
        // stack trace is printed.
        String json = extras.getString("cn.jpush.android.EXTRA");

        if (json == null) {
            fundCode = intent.getStringExtra("fundCode");
        } else {
            try {
                JSONObject obj = new JSONObject(json);
                fundCode = obj.getString("fundCode");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        sessionId = App.getContext().getSessionid();

        // The same choice is repeated in onResume, so returning from a risk test picks up the
        // updated level.
        if (isCompetitor) {
            risklevel = riskLevel;
        } else {
            risklevel = App.getContext().getRisklevel();
        }

        setTitle("基金详情");
        buyStatusText = findViewById(R.id.gm);
        findViewAddListener(R.id.fundsingle_zixuan_nosale);
        findViewAddListener(R.id.fundsingle_zixuanstopbuy);
        fundDiagnoise = (RelativeLayout) findViewById(R.id.fundDiagnoise);
        fundDiagnoise2 = (RelativeLayout) findViewById(R.id.fundDiagnoise2);
        fundDiagnoise3 = (RelativeLayout) findViewById(R.id.fundDiagnoise3);
        findViewAddListener(R.id.fundDiagnoise);
        findViewAddListener(R.id.fundDiagnoise2);
        findViewAddListener(R.id.fundDiagnoise3);

        header = findViewById(R.id.public_header);
        // Applies ImmersionBar's titleBar handling to the custom header so that it lays out under
        // the status bar in immersive mode.
        ImmersionBar.with(this).titleBar(header).init();
        headerFundName = (TextView) findViewById(R.id.headerFundName);
        tvFundCode = (TextView) findViewById(R.id.tvFundCode);
        tvRisk = (TextView) findViewById(R.id.tvRisk);

        fundsingle_activity_linear_layout_notify = findViewById(R.id.fundsingle_activity_linear_layout_notify);
        fundsingle_activity_text_notify = findViewById(R.id.fundsingle_activity_text_notify);

        tv_fundType = (TextView) findViewById(R.id.textView_jjzsFragment_type1);
        tv_dayBenefit = (TextView) findViewById(R.id.textView_jjzsFragment_dayBenefit1);
        tv_title_benefit = (TextView) findViewById(R.id.tv_jjzsFragment_title_benefit1);
        tv_unitEquity = (TextView) findViewById(R.id.textView_jjzsFragment_unitEquity1);
        tv_title_unit = (TextView) findViewById(R.id.tv_jjzsFragment_title_unit1);
        jylx_new = (TextView) findViewById(R.id.jylx_new);
        jygz = (LinearLayout) findViewById(R.id.jygz);

        scrollView = (ScrollView) findViewById(R.id.td);

        fqjz_TextView = (TextView) findViewById(R.id.fqjz_tv);
        lsjzTextView = (TextView) findViewById(R.id.lsjz_tv);
        fqjz_TextView1 = (TextView) findViewById(R.id.fqjz_tv1);
        lsjzTextView1 = (TextView) findViewById(R.id.lsjz_tv1);
        fqjz_TextView2 = (TextView) findViewById(R.id.fqjz_tv2);
        lsjzTextView2 = (TextView) findViewById(R.id.lsjz_tv2);

        fqjz_TextView12 = (TextView) findViewById(R.id.fqjz_tv12);
        lsjzTextView12 = (TextView) findViewById(R.id.lsjz_tv12);

        selfSelectText = (TextView) findViewById(R.id.zzzzx);
        zzzzxtopbuy = (TextView) findViewById(R.id.zzzzxtopbuy);
        zzzzxnosale = (TextView) findViewById(R.id.zzzzxnosale);

        lsjz_single = (RelativeLayout) findViewById(R.id.lsjz_single);
        fqjz_single = (RelativeLayout) findViewById(R.id.fqjz_single);
        lsjz_single2 = (RelativeLayout) findViewById(R.id.lsjz_single2);
        fqjz_single2 = (RelativeLayout) findViewById(R.id.fqjz_single2);

        fundsingleFixed = (LinearLayout) findViewById(R.id.fundsingle_fixed);
        fundsingleZixuan = (LinearLayout) findViewById(R.id.fundsingle_zixuan);
        fundsingleZixuanStopbuy = (LinearLayout) findViewById(R.id.fundsingle_zixuanstopbuy);
        addSelfFund = (TextView) findViewById(R.id.addSelfFund);

        zx_icon = (ImageView) findViewById(R.id.zx_icon);
        zx_icon2 = (ImageView) findViewById(R.id.zx_icon2);
        zx_icon3 = (ImageView) findViewById(R.id.zx_icon3);

        fundsingle_buy = (RelativeLayout) findViewById(R.id.fundsingle_buy);

        xxpl_layout = (RelativeLayout) findViewById(R.id.xxpl_layout);
        // The buy button is disabled until setFundStatus enables it on the UI thread.
        fundsingle_buy.setEnabled(false);

        findViewAddListener(R.id.fqjz_single);
        findViewAddListener(R.id.lsjz_single);
        findViewAddListener(R.id.fqjz_single2);
        findViewAddListener(R.id.lsjz_single2);

        findViewAddListener(R.id.fundsingle_buy);
        findViewAddListener(R.id.fundsingle_fixed);
        findViewAddListener(R.id.fundsingle_zixuan);
        findViewAddListener(R.id.xxpl_layout);

        tradeLayout = (RelativeLayout) findViewById(R.id.di);
        no_sealing = (RelativeLayout) findViewById(R.id.no_sealing);
        noseal = (RelativeLayout) findViewById(R.id.noseal);
        Log.d("QQQWWWEEE", "initViews: ");
        // The progress dialog is dismissed by the detail response in initData, or by the failure
        // callbacks of the status, fee-rate and date requests.
        showProgressDialog();

        // initData returns immediately, and its callback fills the header and builds both pagers
        // later. Views such as managerText, found further down, therefore exist before that
        // callback can run.
        initData();

        // The watch-list state is queried only for users with a known id card. The reply arrives
        // in onReceiveData under GET_ZIXUAN and switches all three labels and icons.
        if (App.getContext().getIdCard() != null) {
            // 加载自选
            RequestParams params = new RequestParams(this);
            params.put("fundCode", fundCode);
            params.put("UserName", App.getContext().getMobile());
            params.put("custno", App.getContext().getCustno());
            execApi(ApiType.GET_ZIXUAN, params, this);
        }

        // 获取基金状态
        GET_ZHUANGTAI1();
        //信息披露接口
        loadDisclosure();

        todayTime = (TextView) findViewById(R.id.todayTime);
        confirmDate = (TextView) findViewById(R.id.confirmDate);
        incomeDate = (TextView) findViewById(R.id.incomeDate);
        originalFundRate = (TextView) findViewById(R.id.originalFundRate);
        // Paint.setFlags replaces the whole flag set, so strike-through becomes the only paint
        // flag on the original fee rate.
        originalFundRate.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//设置删除线
        memberNowRate = (TextView) findViewById(R.id.memberNowRate);
        memberPoints = (TextView) findViewById(R.id.memberPoints);
        memberPoints.setOnClickListener(this);

        managerText = (TextView) findViewById(R.id.jlr);
        companyText = (TextView) findViewById(R.id.gs);

        // These three calls need todayTime, memberNowRate, originalFundRate, memberPoints,
        // confirmDate and incomeDate, so they must come after those views are found.
        setNowTime();//判断当前时间
        getFundFeeRate();//获取基金交易费率
        getFundDate();//获取基金交易日期

        findViewAddListener(R.id.dealRule);
        findViewAddListener(R.id.buyRate);
        findViewAddListener(R.id.jjda_one);
        findViewAddListener(R.id.jjjl_one);
        findViewAddListener(R.id.jjgs_one);
        //获取通知内容
        getNotifyData();
    }

    /**
     * Fetches the latest announcement for this fund and shows the notice bar only when the server
     * returns a non-empty announcement. On a network failure, an unsuccessful reply or a missing
     * field, the bar keeps whatever visibility the layout gave it.
     */
    private void getNotifyData() {
        HashMap<String, String> map = new HashMap<>();
        // The fund code is appended to the URL as a query string, so the parameter map passed
        // along stays empty.
        OkHttp3Util.doGet2(Url_8484.GETFUNDINFOMATIONNEWEST + "?fundCode=" + fundCode, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the OkHttp callback thread so that no I/O happens on the UI
                // thread. Only the resulting string is passed into the Runnable.
                String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The reply is plain JSON parsed with fastjson directly, unlike the
                            // other requests, which first go through XMLUtils.xmlReturn.
                            if (response != null && response.isSuccessful()) {
                                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(json);
                                if (jsonObject.getBoolean("success")) {
                                    com.alibaba.fastjson.JSONObject data = jsonObject.getJSONObject("data");
                                    if (data != null && data.size() > 0) {
                                        String announcement = data.getString("announcement");
                                        if (announcement != null && !announcement.equals("")) {
                                            fundsingle_activity_text_notify.setText(announcement);
                                            fundsingle_activity_linear_layout_notify.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getNotifyData", "onResponse");
                        }
                    }
                });
            }
        });
    }

    /**
     * Posts a storage path to the PDF endpoint. When the unwrapped reply reports success, it opens
     * WebActivity with the returned data string as the URL and a fixed announcement title.
     */
    final void getUrl(String urls) {
        Map<String, String> params = new HashMap<>();
        params.put("s3Path", urls);
        OkHttp3Util.doPost(Url.GET_PDF, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("扯淡返回数据", "run: " + e.getMessage());
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                Log.e("扯淡返回数据22", "run: " + json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            if (json != null && !json.equals("")) {
                                try {
                                    // The extra "2" argument selects the XMLUtils unwrapping
                                    // variant that the getFundDate, getFundFeeRate and status
                                    // replies also use; its result is parsed as a JSON object with
                                    // success and data keys.
                                    com.alibaba.fastjson.JSONObject jsonArray = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, PublicFundActivity.this, "2"));
                                    if (jsonArray.getBoolean("success")) {
                                        String data = jsonArray.getString("data");
                                        Log.e("拿到的数据：", data);
                                        Intent intent = new Intent(PublicFundActivity.this, WebActivity.class);
                                        intent.putExtra("Url", data);
                                        intent.putExtra("title", "基金公告");
                                        startActivity(intent);
                                    }
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "error");
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    // 获取信息披露接口
    private void loadDisclosure() {
        // Loads the fund's disclosure document list. It stores the unwrapped JSON in xmlReturn and
        // shows the disclosure row only when that list has at least one entry. A network failure
        // or HTTP error hides the row.
        Map<String, String> params = new HashMap<>();
        params.put("fundcode", fundCode);
        OkHttp3Util.doGet2(Url.selectPdf, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("信息披露", "onFailure: " + e.getMessage());
                        xxpl_layout.setVisibility(View.GONE);
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "xxpl", "onFailure.");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String string = response.body().string();
                runOnUiThread(() -> {
                    try {
                        Log.e("信息披露", "onResponse: " + string);
                        if (response.isSuccessful()) {
                            // The field xmlReturn is overwritten here, and the xxpl_layout click
                            // later forwards this exact string to DisclosureActivity.
                            xmlReturn = XMLUtils.xmlReturn(string, PublicFundActivity.this);
                            List<Disclosure> disclosures = JSON.parseArray(xmlReturn, Disclosure.class);
                            // An empty parsed list hides the row, so users never open a disclosure
                            // screen with nothing in it.
                            if (disclosures.size() > 0) {
                                xxpl_layout.setVisibility(View.VISIBLE);
                            } else {
                                xxpl_layout.setVisibility(View.GONE);
                            }
                        } else {
                            xxpl_layout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "xxpl", "onResponse.");
                    }
                });
            }
        });
    }

    // 判断当前是今日15点之前还是之后
    private void setNowTime() {
        // Uses the device's local hour in 24-hour form. For example, "14" selects the before-15:00
        // label, and "15" or later selects the after-15:00 label that the trade-date rows refer
        // to.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH");
        String date = dateFormat.format(Calendar.getInstance().getTime());
        if (Integer.parseInt(date) > 15 || Integer.parseInt(date) == 15) {
            todayTime.setText("今日15点之后");
        } else {
            todayTime.setText("今日15点之前");
        }
    }

    // 获取基金交易日期
    private void getFundDate() {
        // Requests the expected confirmation and profit dates for this fund. The JSON body is
        // built and sent from a background thread, and the UI callback writes each date with its
        // weekday in parentheses.
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("fundcode", fundCode);
                    OkHttp3Util.postJson(Url.getFundDate, jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getFundDate", "onFailure.");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            final String json = response.body().string();
                            Log.e("==获取基金交易日期成功返回==：", json);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, PublicFundActivity.this, "2"));
                                            if (jsonObject.getBoolean("success")) {
                                                com.alibaba.fastjson.JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                                // An empty data object leaves both date views
                                                // unchanged. A success flag of false shows the
                                                // server message as a centred toast instead.
                                                if (jsonObject1.size() > 0) {
                                                    String expectpftdate = jsonObject1.getString("expectpftdate");
                                                    String expectcfmdate = jsonObject1.getString("expectcfmdate");
                                                    String expectpftworkday = jsonObject1.getString("expectpftworkday");
                                                    String expectcfmworkday = jsonObject1.getString("expectcfmworkday");
                                                    // The confirmation and income rows each combine a
                                                    // date field with its matching workday field, for
                                                    // example expectcfmdate followed by
                                                    // (expectcfmworkday).
                                                    confirmDate.setText(expectcfmdate + "(" + expectcfmworkday + ")");
                                                    incomeDate.setText(expectpftdate + "(" + expectpftworkday + ")");
                                                }
                                            } else {
                                                showToastCenter(jsonObject.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getFundDate", "onResponse.");
                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getFundDate", "error.");
                }
            }
        }.start();
    }

    // 获取交易费率信息
    private void getFundFeeRate() {
        // Requests the fee rate for this fund with a fixed business code. It fills the discounted
        // rate, the struck-through original rate and the member points line from the ratevalue and
        // feerate fields.
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("fundcode", fundCode);
                    jsonObject.put("businesscode", "22");
                    OkHttp3Util.postJson(Url.getFundFeeRate, jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getFundFeeRate", "onFailure.");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            final String json = response.body().string();
                            Log.e("==获取基金交易费率成功返回==：", json);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, PublicFundActivity.this, "2"));
                                            if (jsonObject.getBoolean("success")) {
                                                com.alibaba.fastjson.JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                                String ratevalue = jsonObject1.getString("ratevalue");
                                                String feerate = jsonObject1.getString("feerate");

                                                // Both strings must pass NumericUtils.isNumeric
                                                // before points is computed, and feerate must be
                                                // non-zero to avoid dividing by zero.
                                                if ((NumericUtils.isNumeric(ratevalue)) && (NumericUtils.isNumeric(feerate))) {
                                                    double ditinner = Double.parseDouble(ratevalue);
                                                    double xmldtv = Double.parseDouble(feerate);
                                                    if (xmldtv != 0) {
                                                        // points is the member reward per hundred units:
                                                        // (discounted/original − 0.1) × original × 100. For
                                                        // example, ratevalue 0.6 and feerate 1.5 give (0.4 −
                                                        // 0.1) × 1.5 × 100 ≈ 45, which the "######0" pattern
                                                        // prints as 45. A discount of exactly one tenth
                                                        // gives about 0.
                                                        points = ((ditinner / xmldtv) - 0.1) * xmldtv * 100;
                                                        String points1 = new DecimalFormat("######0").format(points);
                                                        Log.i("计算积分", points + "-----");
                                                        memberPoints.setText("点财通会员可获" + points1 +
                                                                "积分/百元,实享一折优惠");
                                                    }
                                                }

                                                Log.e("打折后费率*********", "" + Double.parseDouble(ratevalue));
                                                Log.e("原费率*************", "" + Double.parseDouble(feerate) / 10);
                                                // The branches are checked in order. Equal strings
                                                // mean no discount, so only the current rate is
                                                // shown and the points line stays visible. A
                                                // discounted rate equal to a tenth of the original
                                                // hides the points line. Any other discount shows
                                                // both rates and keeps the points line only when
                                                // points is positive.
                                                if (ratevalue.equals(feerate)) {
                                                    memberNowRate.setText(ratevalue + "%");
                                                    memberPoints.setVisibility(View.VISIBLE);
                                                } else if (Double.parseDouble(ratevalue) == Double.parseDouble(feerate) / 10) {
                                                    originalFundRate.setText(feerate + "%");
                                                    memberNowRate.setText(ratevalue + "%");
                                                    memberPoints.setVisibility(View.GONE);
                                                } else {
                                                    originalFundRate.setText(feerate + "%");
                                                    memberNowRate.setText(ratevalue + "%");
                                                    if (points > 0) {
                                                        memberPoints.setVisibility(View.VISIBLE);
                                                    } else {
                                                        memberPoints.setVisibility(View.GONE);
                                                    }
                                                }
                                            } else {
                                                showToastCenter(jsonObject.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getFundFeeRate", "onResponse.xmlReturn");
                                        }
                                    }
                                }
                            });
                        }
                    });

                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getFundFeeRate", "onResponse.");
                }
            }
        }.start();
    }

    /***
     * @return void
     * @decoratiion 判断基金状态
     */
    private void GET_ZHUANGTAI1() {
        // Requests the fund's trade status. It stores data.code in the code field and then calls
        // setFundStatus, which switches the trade bar, the replacement bars and the trade-type
        // label to match.
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("fundcode", fundCode);
                    OkHttp3Util.postJson(Url.GET_ZHUANGTAI1, jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException i) {
                            Log.e("==失败返回==：", "" + i.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(i, getClass().toString(), "GET_ZHUANGTAI1", "onFailure.");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            final String string = response.body().string();
                            Log.e("==判断基金状态成功返回==：", string);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(string, PublicFundActivity.this, "2"));
                                            if (jsonObject.getBoolean("success")) {
                                                com.alibaba.fastjson.JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                                //code是基金状态
                                                code = jsonObject1.getString("code");
                                                // setFundStatus must run after code is assigned
                                                // because it switches on the field, not on a
                                                // parameter.
                                                setFundStatus();//判断基金状态
                                            } else {
                                                showToastCenter(jsonObject.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_ZHUANGTAI1", "onResponse.xmlReturn");
                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_ZHUANGTAI1", "onResponse");
                }
            }
        }.start();
    }

    /**
     * @return void
     * @decoratiion 判断基金状态
     */
    public void setFundStatus() {
        // Maps the status code to a trade-type label and to which of the trade bar, the closed bar
        // (no_sealing) and the unavailable bar (noseal) is visible. Codes 0, 1, 6, 7, 8 and b keep
        // the trade bar, and these are the same codes dealBuy accepts for buying.
        switch (code) {
            case "7"://基金存续
                jylx_new.setText("权益登记");
                tradeLayout.setVisibility(View.VISIBLE);
                no_sealing.setVisibility(View.GONE);
                noseal.setVisibility(View.GONE);
                jygz.setVisibility(View.VISIBLE);
                break;
            case "8"://基金存续
                jylx_new.setText("红利发放日");
                tradeLayout.setVisibility(View.VISIBLE);
                no_sealing.setVisibility(View.GONE);
                noseal.setVisibility(View.GONE);
                jygz.setVisibility(View.VISIBLE);
                break;
            case "b"://基金存续
                jylx_new.setText("限制大额申购");
                tradeLayout.setVisibility(View.VISIBLE);
                no_sealing.setVisibility(View.GONE);
                noseal.setVisibility(View.GONE);
                jygz.setVisibility(View.VISIBLE);
                break;
            // Code "a" hides trading and shows the unavailable bar, but unlike the default case it
            // keeps the trade-rule row visible.
            case "a":// 基金终止
                jylx_new.setText("基金终止");
                tradeLayout.setVisibility(View.GONE);
                no_sealing.setVisibility(View.GONE);
                noseal.setVisibility(View.VISIBLE);
                jygz.setVisibility(View.VISIBLE);
                break;
            // Codes 9, 2, 3, 4 and 5 hide the trade bar behind the closed bar while keeping the
            // trade rules visible.
            case "9"://封闭期
                jylx_new.setText("封闭期");
                tradeLayout.setVisibility(View.GONE);
                no_sealing.setVisibility(View.VISIBLE);
                noseal.setVisibility(View.GONE);
                jygz.setVisibility(View.VISIBLE);
                break;
            case "1"://开放认购
                jylx_new.setText("开放认购,暂停赎回");
                tradeLayout.setVisibility(View.VISIBLE);
                no_sealing.setVisibility(View.GONE);
                noseal.setVisibility(View.GONE);
                jygz.setVisibility(View.VISIBLE);
                break;
            case "0":                                //开放申购
                jylx_new.setText("开放申购,开放赎回");
                tradeLayout.setVisibility(View.VISIBLE);
                no_sealing.setVisibility(View.GONE);
                noseal.setVisibility(View.GONE);
                jygz.setVisibility(View.VISIBLE);
                break;
            case "3":                                //暂停申购  暂停赎回
            case "4":                                //暂停申购  暂停赎回
            case "2":                                //暂停申购  暂停赎回
                jylx_new.setText("暂停申购,暂停赎回");
                tradeLayout.setVisibility(View.GONE);
                no_sealing.setVisibility(View.VISIBLE);
                noseal.setVisibility(View.GONE);
                jygz.setVisibility(View.VISIBLE);
                break;
            case "5"://暂停申购  开放赎回
                jylx_new.setText("暂停申购,开放赎回");
                tradeLayout.setVisibility(View.GONE);
                no_sealing.setVisibility(View.VISIBLE);
                noseal.setVisibility(View.GONE);
                jygz.setVisibility(View.VISIBLE);
                break;
            case "6"://开放申购   暂停赎回
                jylx_new.setText("开放申购,暂停赎回");
                tradeLayout.setVisibility(View.VISIBLE);
                no_sealing.setVisibility(View.GONE);
                noseal.setVisibility(View.GONE);
                jygz.setVisibility(View.VISIBLE);
                break;
            // Any unlisted code, including a null-free but unknown value, hides both the trade bar
            // and the trade-rule row and shows the unavailable bar.
            default:                                //本平台暂不销售
                jylx_new.setText("本平台暂不销售");
                tradeLayout.setVisibility(View.GONE);
                no_sealing.setVisibility(View.GONE);
                noseal.setVisibility(View.VISIBLE);
                jygz.setVisibility(View.GONE);//交易规则
                break;
        }

        // This runs after every case, so the buy button becomes tappable once any status reply has
        // been applied. dealBuy still re-checks code and refuses closed states with a toast.
        fundsingle_buy.setEnabled(true);
    }

    /**
     * @return void
     * @decoratiion 初始化基金详情数据
     */
    private void initData() {
        // Loads the fund detail record. It fills the header, type, net value and daily change,
        // saves fundName, fundType, fundManager, fundCorp and isHuoBi, builds both pagers, and
        // then chooses money-fund or regular labels. It is the request that dismisses the opening
        // progress dialog.
        Map<String, String> map = new HashMap<>();
        map.put("fundCode", fundCode);

        OkHttp3Util.doGet2(Url_8484.GET_FUND_DETAIL_INFO, map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                String xmlReturn = XMLUtils.xmlReturn(json, PublicFundActivity.this);
                                // The unwrapped XML payload is a JSON array, and only its first
                                // element is used. An empty array skips all view updates but still
                                // applies the competitor hiding and dismisses the dialog.
                                fundDetailInfos = JSON.parseArray(xmlReturn, GetFundDetailInfo.class);
                                if (fundDetailInfos.size() != 0) {
                                    info = fundDetailInfos.get(0);
                                    DecimalFormat df = new DecimalFormat("#0.##");
                                    fundType = info.getFundType();
                                    tv_fundType.setText(fundType + "(" + info.getRiskLevel() + "风险)");
                                    fundName = info.getFundName();
                                    headerFundName.setText(info.getFundName());
                                    tvFundCode.setText(info.getFundCode());
                                    tvRisk.setText(info.getRiskLevel() + "风险");
                                    if (info.getUnitEquity() != null && !info.getUnitEquity().isEmpty()) {
                                        // The unit value is shown with exactly four decimals; for
                                        // example, "1.23456" becomes "1.2346" and "1" becomes
                                        // "1.0000".
                                        String m = String.format("%.4f", Double.parseDouble(info.getUnitEquity()));
                                        tv_unitEquity.setText(m);
                                    }
                                    isHuoBi = info.getIsHuobi();

                                    fundManager = info.getFundManager();
                                    fundCorp = info.getFundCorp();
                                    // initViewPager2 runs first and initViewPager second. Both
                                    // assign mfragmentList, so the field ends up holding the
                                    // mPager list, while each adapter keeps the list it was given.
                                    // The pager arguments read fundName, fundManager and fundCorp,
                                    // so those must be set above this call.
                                    initViewPager2();
                                    initViewPager();
                                    managerText.setText(fundManager);
                                    companyText.setText(fundCorp);

                                    // The check runs on the displayed type text, which also
                                    // contains the risk suffix; only stock, bond or mixed types
                                    // get the diagnosis entries.
                                    if (tv_fundType.getText().toString().trim().contains("股票") ||
                                            tv_fundType.getText().toString().trim().contains("债券") ||
                                            tv_fundType.getText().toString().trim().contains("混合")) {
                                        fundDiagnoise.setVisibility(View.VISIBLE);
                                        fundDiagnoise2.setVisibility(View.VISIBLE);//用户筛选定义
                                        findViewAddListener(R.id.fundDiagnoise);
                                        Log.d("基金类型1", "onReceiveData: " + tv_fundType.getText().toString().trim());
                                    } else {
                                        fundDiagnoise.setVisibility(View.GONE);
                                        // For other fund types the buy status label gets the
                                        // stand-alone background, since the diagnosis entry beside
                                        // it is hidden.
                                        buyStatusText.setBackgroundResource(R.drawable.fund_dandu);
                                        fundDiagnoise2.setVisibility(View.GONE);//用户筛选定义
                                        Log.d("基金类型2", "onReceiveData: " + tv_fundType.getText().toString().trim());
                                    }

                                    // Money funds show the seven-day annualised yield from
                                    // getTotalEquity and relabel the tabs. This ordering matches
                                    // initViewPager, which puts the other fragment first for money
                                    // funds.
                                    if (isHuoBi != null && isHuoBi.equals("True")) {
                                        tv_title_benefit.setText("七日年化");
                                        tv_title_unit.setText("万份收益");
                                        tv_dayBenefit.setText(info.getTotalEquity() + "%");
                                        lsjzTextView.setText("业绩表现");
                                        fqjz_TextView.setText("七日年化");
                                        lsjzTextView2.setText("万份收益(元)");
                                        fqjz_TextView2.setText("七日年化收益率(%)");
                                    } else {
                                        tv_title_benefit.setText("日涨跌幅");
                                        String s = "";
                                        // The deal date is expected as "yyyy-MM-dd HH:mm:ss".
                                        // Splitting on the space and then on "-" yields MM-dd for
                                        // the net-value title. A value without a time part or with
                                        // fewer than three date parts leaves the title with empty
                                        // parentheses.
                                        if (info.getDealDate() != null) {
                                            String[] strings = info.getDealDate().split(" ");
                                            if (strings.length > 1) {
                                                String string = strings[0];
                                                String[] split = string.split("-");
                                                if (split.length > 2) {
                                                    s = split[1] + "-" + split[2];
                                                } else {
                                                    s = "";
                                                }
                                            }
                                        }
                                        tv_title_unit.setText("最新净值(" + s + ")");
                                        fqjz_TextView.setText("业绩表现");
                                        lsjzTextView.setText("历史净值");
                                        fqjz_TextView2.setText("收益走势");
                                        lsjzTextView2.setText("实时估值");
                                        // The daily change is rounded with "#0.##" before its sign
                                        // is checked. For example, "-0.123" shows "-0.12" in green
                                        // and "0.5" shows "0.5" in red; "-0.001" formats as "-0"
                                        // and is still treated as negative.
                                        if (info.getDayBenefit() != null) {
                                            String s1 = df.format(Double.parseDouble(info.getDayBenefit()));
                                            if (s1.substring(0, 1).equals("-")) {
                                                tv_dayBenefit.setTextColor(Color.parseColor("#04A000"));//绿色
                                            } else {
                                                tv_dayBenefit.setTextColor(Color.parseColor("#ED0000"));
                                            }
                                            tv_dayBenefit.setText(s1 + "%");
                                        }
                                    }
                                }
                                Log.e("参赛状态", "onReceiveData: " + isCompetitor);
                                // Competitors do not get diagnosis, fixed investment or watch-list
                                // controls, whatever the fund type decided above.
                                if (isCompetitor) {
                                    fundDiagnoise.setVisibility(View.GONE);
                                    fundsingleFixed.setVisibility(View.GONE);
                                    fundsingleZixuan.setVisibility(View.GONE);
                                    fundsingleZixuanStopbuy.setVisibility(View.GONE);
                                }
                                disMissDialog();
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "onResponse");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * @return void
     * @decoratiion 初始化滑动切换卡片
     */
    private void initViewPager() {

        // Builds the lower pager of history or performance fragments. Both fragments get the same
        // argument bundle, and the tab rows and swipes are kept in sync through the *1 label
        // highlights.
        mPager = findViewById(R.id.viewpagerjjdy);
        mPager.setNoScroll(false);//是否开启滑动
        // Asking the parent not to intercept stops the surrounding ScrollView from taking over
        // horizontal swipes. Returning false lets the pager still handle the touch itself.
        mPager.setOnTouchListener(new View.OnTouchListener() { // 触摸
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewParent parent = mPager.getParent();
                parent.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        FundSingleZoushi fundSingleZoushi = new FundSingleZoushi();
        FundSinglelsjz fundSinglelsjz = new FundSinglelsjz();

        // The fragments read these keys by name, including the short keys mager for the manager
        // and factory for the company, so renaming any key here requires the same change in the
        // fragments.
        Bundle args = new Bundle(); //利用bundle传递参数
        args.putString("fundCode", fundCode);
        args.putString("fundName", fundName);
        args.putString("mager", fundManager);
        args.putString("factory", fundCorp);
        args.putString("ishuobi", isHuoBi);
        args.putString("fundType", fundType);
        fundSingleZoushi.setArguments(args);
        fundSinglelsjz.setArguments(args);

        mfragmentList = new ArrayList<>();
        //加入fragment
        if (isHuoBi != null && isHuoBi.equals("True")) {
            mfragmentList.add(fundSinglelsjz);
            mfragmentList.add(fundSingleZoushi);
        } else {
            mfragmentList.add(fundSingleZoushi);
            mfragmentList.add(fundSinglelsjz);
        }
        //加入适配器
        mPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), mfragmentList));
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageSelected(int arg0) {
                switch (arg0) {
                    case 0:
                        fqjz_TextView1.setBackgroundColor(Color.parseColor("#0071DA"));
                        lsjzTextView1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        break;
                    case 1:
                        lsjzTextView1.setBackgroundColor(Color.parseColor("#0071DA"));
                        fqjz_TextView1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        break;
                    default:
                        break;
                }
            }
        });

        // Tab clicks set the highlight themselves before changing the page, so the highlight
        // updates immediately even if the pager is already on that page and no selection event
        // fires.
        lsjz_single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                lsjzTextView1.setBackgroundColor(Color.parseColor("#0071DA"));
                fqjz_TextView1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                mPager.setCurrentItem(1);
            }
        });

        fqjz_single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                fqjz_TextView1.setBackgroundColor(Color.parseColor("#0071DA"));
                lsjzTextView1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                mPager.setCurrentItem(0);
            }
        });
    }


    /**
     * Builds the upper chart pager with the performance and valuation fragments, following the
     * same touch, argument, ordering and highlight rules as initViewPager but driving the *12
     * labels.
     */
    private void initViewPager2() {
        //查找ViewPager控件
        zhexiantu = (ChildViewPager) findViewById(R.id.zhexiantu);
        zhexiantu.setOnTouchListener(new View.OnTouchListener() { // 触摸
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewParent parent = zhexiantu.getParent();
                parent.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        //实例化Fragment
        AchievementFragment achievementFragment = new AchievementFragment();
        ValuationFragment valuationFragment = new ValuationFragment();

        Bundle args = new Bundle(); //利用bundle传递参数
        args.putString("fundCode", fundCode);
        args.putString("fundName", fundName);
        args.putString("mager", fundManager);
        args.putString("factory", fundCorp);
        args.putString("ishuobi",isHuoBi);
        args.putString("fundType", fundType);

        Log.d("qweqweqwe", "initViewPager2: "+args.toString());

        achievementFragment.setArguments(args);
        valuationFragment.setArguments(args);

        mfragmentList = new ArrayList<>();
        //加入fragment
        if (isHuoBi != null && isHuoBi.equals("True")) {
            mfragmentList.add(valuationFragment);
            mfragmentList.add(achievementFragment);
        } else {
            mfragmentList.add(achievementFragment);
            mfragmentList.add(valuationFragment);
        }
        //加入适配器
        zhexiantu.setNoScroll(false);//是否开启滑动
        // Both pagers use the activity's support FragmentManager with separate adapters and
        // separate lists.
        zhexiantu.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), mfragmentList));
        //给ViewPager添加页面跳转选中监听
        zhexiantu.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                switch (arg0) {
                    case 0:
                        fqjz_TextView12.setBackgroundColor(Color.parseColor("#0071DA"));
                        lsjzTextView12.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        break;
                    case 1:
                        lsjzTextView12.setBackgroundColor(Color.parseColor("#0071DA"));
                        fqjz_TextView12.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        break;
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        lsjz_single2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                lsjzTextView12.setBackgroundColor(Color.parseColor("#0071DA"));
                fqjz_TextView12.setBackgroundColor(Color.parseColor("#FFFFFF"));
                zhexiantu.setCurrentItem(1);
            }
        });

        fqjz_single2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                fqjz_TextView12.setBackgroundColor(Color.parseColor("#0071DA"));
                lsjzTextView12.setBackgroundColor(Color.parseColor("#FFFFFF"));
                zhexiantu.setCurrentItem(0);
            }
        });

    }

    /**
     * Routes every click registered through findViewAddListener and memberPoints. A login intent
     * and the login status are prepared up front because the fixed-investment and buy branches may
     * both need them.
     */
    @Override
    protected void onViewClick(View view) {
        Intent intent1;
        Intent intent = new Intent(this, LoginActivity.class);
        // A status of 0 sends the user straight to the login screen in the fixed-investment and
        // non-competitor buy branches.
        int status = LoginStatus.getLoginStatus(this);
        switch (view.getId()) {
            case R.id.memberPoints:
                intent1 = new Intent(this, DCTvipHomeActivity.class);
                startActivity(intent1);
                break;
            case R.id.buyRate:
                intent1 = new Intent(this, DealRuleActivity.class);
                intent1.putExtra("fundCode", fundCode);
                intent1.putExtra("fundType", fundType);
                intent1.putExtra("flag", "1");
                startActivity(intent1);
                break;
            // All three diagnosis entries open the same web page, with the current user name
            // appended as a query parameter.
            case R.id.fundDiagnoise:
            case R.id.fundDiagnoise2:
            case R.id.fundDiagnoise3:
                intent1 = new Intent(this, NewFundDiagnosisWebActivity.class);
                intent1.putExtra("Url", "https://trade.example/contract/#/woodpecker?userName=" + App.getContext().getUserName());
                startActivity(intent1);
                break;
            case R.id.dealRule:
                intent1 = new Intent(this, DealRuleActivity.class);
                intent1.putExtra("fundCode", fundCode);
                intent1.putExtra("fundType", fundType);
                intent1.putExtra("flag", "1");
                intent1.putExtra("isHuoBi", isHuoBi);
                startActivity(intent1);
                break;
            // Both watch-list buttons pass zzzzxtopbuy, and the no-sale button passes zzzzxnosale.
            // Every add or delete reply rewrites all three labels, so the one passed always
            // reflects the current state.
            case R.id.fundsingle_zixuan:
            case R.id.fundsingle_zixuanstopbuy:
                addZx(zzzzxtopbuy);
                break;
            case R.id.fundsingle_zixuan_nosale:
                addZx(zzzzxnosale);
                break;
            // Fixed investment requires login, then a known id card, then an id card different
            // from the fixed literal checked below. That literal triggers the bind-card dialog
            // instead of dingtou.
            case R.id.fundsingle_fixed:
                // 定投按钮
                if (status == 0) {
                    startActivity(intent);
                } else if (App.getContext().getIdCard() == null) {
                    Intent intent2 = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent2, 2);
                } else {
                    // An id card equal to this literal is treated as having no bound bank card,
                    // and the dialog's positive button opens the bank-binding screen with the
                    // stored mobile number.
                    if (App.getContext().getIdCard().equals("123456")) {
                        CustomDialog.Builder builder2 = new CustomDialog.Builder(this);
                        builder2.setMessage("\n\n请先绑定银行卡，再继续操作。\n");
                        builder2.setTitle("");
                        builder2.setPositiveButton("绑卡", new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent2 = new Intent(PublicFundActivity.this, OpenBankActivity.class);
                                intent2.putExtra("sj", "true");
                                intent2.putExtra("Phone", App.getContext().getMobile());
                                startActivity(intent2);
                            }
                        });

                        builder2.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder2.create().show();
                    } else {
                        dingtou();//定投功能
                    }
                }
                break;
            // Buying is refused while the status label reads as not open. Otherwise competitors go
            // straight to dealBuy, logged-out users go to login, users without an id card log in
            // with request code 1, and the literal id card gets the open-account dialog.
            case R.id.fundsingle_buy:
                if (buyStatusText.getText().equals("未开放购买")) {
                    showToast("您好,本只基金未开放购买");
                } else {
                    if (isCompetitor) {
                        dealBuy();
                    } else if (status == 0) {
                        startActivity(intent);
                    } else if (App.getContext().getIdCard() == null) {
                        Intent intent2 = new Intent(this, LoginActivity.class);
                        intent2.putExtra("resultCode", "001");
                        startActivityForResult(intent2, 1);
                    } else {
                        if (App.getContext().getIdCard().equals("123456")) {
                            CustomDialog.Builder builder2 = new CustomDialog.Builder(this);
                            builder2.setTitle("");
                            // The open-account dialog uses a custom layout whose three buttons
                            // dismiss it through customDialogOpen. The field is assigned before
                            // show, so the lambdas find it set when clicked.
                            View layout = LayoutInflater.from(this).inflate(R.layout.dialog_normal_open_an_account_layout, null, false);
                            final TextView message = layout.findViewById(R.id.message);
                            Button positiveButton = layout.findViewById(R.id.positiveButton);
                            Button negativeButton = layout.findViewById(R.id.negativeButton);
                            Button close = layout.findViewById(R.id.close);
                            message.setText("请先开户，再继续操作。如您已开户，请使用身份证登录后进行下一步操作。");
                            positiveButton.setOnClickListener(v -> {
                                Intent intent2 = new Intent(this, MyActivityGroup.class);
                                intent2.putExtra("Flag", "4");
                                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent2);
                                customDialogOpen.dismiss();
                            });

                            negativeButton.setOnClickListener(v -> {
                                customDialogOpen.dismiss();
                                Intent intent2 = new Intent(this, NewBindingAccountActivity.class);
                                intent2.putExtra("type", "3");
                                startActivity(intent2);
                            });

                            close.setOnClickListener(v -> customDialogOpen.dismiss());
                            builder2.setContentView(layout);
                            customDialogOpen = builder2.create();
                            customDialogOpen.show();
                        } else {
                            dealBuy();
                        }
                    }
                }
                break;
            case R.id.jjjl_one:
                Intent intent3 = new Intent(this, JJManagerNewActivity.class);
                intent3.putExtra("fundcode", fundCode);
                intent3.putExtra("fundName", fundName);
                startActivity(intent3);
                break;
            case R.id.jjgs_one:
                Intent intent4 = new Intent(this, NewCompanyActivity.class);
                intent4.putExtra("fundName", fundName);
                intent4.putExtra("fundCode", fundCode);
                intent4.putExtra("factory", fundCorp);
                startActivity(intent4);

                break;
            case R.id.jjda_one:
                Intent intent5 = new Intent(this, FundFileActivity.class);
                intent5.putExtra("fundCode", fundCode);
                startActivity(intent5);

                break;
            // The disclosure screen receives the JSON already fetched by loadDisclosure, plus the
            // fund code.
            case R.id.xxpl_layout:
                Intent intent2 = new Intent(this, DisclosureActivity.class);
                intent2.putExtra("xxpl_json", xmlReturn);
                intent2.putExtra("fundcode", fundCode);
                startActivity(intent2);
                break;
        }
    }

    /**
     * customDialogOpen is the open-account dialog from the buy branch, kept as a field so that the
     * lambdas created before it exists can dismiss it.
     */
    CustomDialog customDialogOpen = null;//开户弹窗

    /**
     * @return void
     * @decoratiion 添加取消自选
     */
    private void addZx(TextView zzzzxtopbuy) {
        // Adds the fund to the watch list or removes it, judged by the label passed in. Users
        // without an id card are sent to login with request code 3, and onActivityResult then
        // performs an add.
        if (App.getContext().getIdCard() == null) {
            Intent intent2 = new Intent(this, LoginActivity.class);
            startActivityForResult(intent2, 3);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("UserName", App.getContext().getMobile());
            map.put("custno", App.getContext().getCustno());
            map.put("FundCode", fundCode.trim());
            map.put("FundName", fundName.trim());

            // The label text is the only record of watch-list state on this screen; exactly the
            // add label triggers an add, and any other text triggers a delete.
            if (zzzzxtopbuy.getText().toString().trim().equals("加自选")) {
                // 加入自选
                GET_ADDMYFUNDCENTER(map);
            } else {
                // 取消自选
                GET_DELETEMYFUNDCENTER(map);
            }
        }
    }

    /**
     * @return void
     * @decoratiion 取消自选接口
     */
    private void GET_DELETEMYFUNDCENTER(Map<String, String> map) {
        // Calls the delete endpoint and, on ReturnResult 2, resets all three labels and icons to
        // the add state. The other result codes only show toasts and leave the labels unchanged.
        OkHttp3Util.doGet2(Url_8484.GET_DELETEMYFUNDCENTER, map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_DELETEMYFUNDCENTER", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                // This local code holds the HTTP status and shadows the fund status field inside
                // the callback.
                final int code = response.code();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 200) {
                            if (json != null && !json.equals("")) {
                                try {
                                    String xmlReturn = XMLUtils.xmlReturn(json, PublicFundActivity.this);
                                    JSONArray jsonObject1 = new JSONArray(xmlReturn);

                                    // Only the first object of the returned array is read; an
                                    // empty array throws and is reported through
                                    // sendErrorMessageInfo.
                                    int returnResult = jsonObject1.getJSONObject(0).getInt("ReturnResult");
                                    System.out.println("returnResult" + returnResult);
                                    switch (returnResult) {
                                        case 1:
                                            showToast("用户名不能为空!");
                                            break;
                                        case 2://删除成功,重置为原状态
                                            showToast("已取消自选!");
                                            addSelfFund.setText("加自选");
                                            zzzzxtopbuy.setText("加自选");
                                            zzzzxnosale.setText("加自选");
                                            zx_icon.setImageResource(R.drawable.icon_fund_add);
                                            zx_icon2.setImageResource(R.drawable.icon_fund_add);
                                            zx_icon3.setImageResource(R.drawable.icon_fund_add);
                                            break;
                                        case 3:
                                            showToast("系统参数错误!");
                                            break;
                                        case 4:
                                            //未删除,不能删除自选
                                            showToast("未添加过，不能删除自选");
                                            break;
                                        case 5:
                                            //未删除,不能删除自选
                                            showToast("该基金未添加过");
                                            break;
                                    }
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_DELETEMYFUNDCENTER", "onResponse");
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * @return void
     * @decoratiion 添加自选接口调用
     */
    private void GET_ADDMYFUNDCENTER(Map<String, String> map) {
        // Calls the add endpoint. ReturnResult 2 and 5 both count as success and switch all three
        // labels and icons to the delete state. Codes 1, 3, 4 and 6 only show toasts.
        OkHttp3Util.doGet2(Url_8484.GET_ADDMYFUNDCENTER, map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_ADDMYFUNDCENTER", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                final int code = response.code();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 200) {
                            if (json != null && !json.equals("")) {
                                try {
                                    String xmlReturn = XMLUtils.xmlReturn(json, PublicFundActivity.this);
                                    JSONArray jsonObject1 = new JSONArray(xmlReturn);

                                    int returnResult = jsonObject1.getJSONObject(0).getInt("ReturnResult");
                                    System.out.println("returnResult" + returnResult);
                                    switch (returnResult) {
                                        case 1:
                                            showToast("用户名不能为空!");
                                            break;
                                        case 2:
                                            showToast("添加成功!");
                                            addSelfFund.setText("删除自选");
                                            zzzzxtopbuy.setText("删除自选");
                                            zzzzxnosale.setText("删除自选");
                                            zx_icon.setImageResource(R.drawable.icon_sc);
                                            zx_icon2.setImageResource(R.drawable.icon_sc);
                                            zx_icon3.setImageResource(R.drawable.icon_sc);
                                            break;
                                        case 3:
                                            showToast("系统参数错误!");
                                            break;
                                        case 4:
                                            showToast("已添加过，不能重复添加");
                                            break;
                                        case 5:
                                            //已删除,可以添加
                                            showToast("添加成功!");
                                            addSelfFund.setText("删除自选");
                                            zzzzxtopbuy.setText("删除自选");
                                            zzzzxnosale.setText("删除自选");
                                            zx_icon.setImageResource(R.drawable.icon_sc);
                                            zx_icon2.setImageResource(R.drawable.icon_sc);
                                            zx_icon3.setImageResource(R.drawable.icon_sc);
                                            break;
                                        case 6:
                                            showToast("添加失败!");
                                            break;
                                    }
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_ADDMYFUNDCENTER", "onResponse");
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * @return void
     * @decoratiion 判断定投
     */
    private void dingtous() {
        // Queries the fixed-investment record for this fund through execApi. The reply is handled
        // under GET_DTSEARCHTWO in onReceiveData, which dismisses the progress dialog shown here.
        RequestParams params = new RequestParams(getApplicationContext());
        params.put("condition", fundCode);
        params.put("sessionId", App.getContext().getSessionid());
        execApi(ApiType.GET_DTSEARCHTWO, params);
        Log.d("QQQWWWEEE", "dingtous: ");
        showProgressDialog("正在加载");
    }

    // 定投
    private void dingtou() {
        // Runs the fixed-investment suitability checks in order: an expired risk test, an old
        // signing date, a missing risk level, a conservative level ("01") facing any higher-risk
        // fund, and then any fund riskier than the user. Only a fund at or below the user's level
        // goes straight to dingtous. For example, level "03" with a medium-high fund (4) gets the
        // warning with a continue button.
        if (App.getContext().getLastdatem() != null && Integer.parseInt(App.getContext().getLastdatem()) < Integer.parseInt(str)) {

            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setMessage("\n您已很久没有进行风险承受能力评测了，请您重新测评\n");
            builder.setTitle("尊敬的投资者");
            builder.setPositiveButton("取消",
                    new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            builder.setNegativeButton("重新测评",
                    new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(PublicFundActivity.this, StartTestNewActivity.class);
                            intent.putExtra("name", "");
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        } else if (!StringUtils.isTrimEmpty(App.getContext().getSigndate()) && Integer.parseInt(App.getContext().getSigndate()) < 20170602) {
            // 判断签名过期
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setMessage("\n您已很久没有进行风险承受能力评测了，请您重新测评\n");
            builder.setTitle("尊敬的投资者");
            builder.setPositiveButton("取消",
                    new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            builder.setNegativeButton("重新测评",
                    new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(PublicFundActivity.this, StartTestNewActivity.class);
                            intent.putExtra("name", "");
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        } else if (risklevel == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setMessage("\n您还没有进行风险承受能力评测，请您前去测评\n");
            builder.setTitle("尊敬的投资者");
            builder.setPositiveButton("取消",
                    new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            builder.setNegativeButton("确认", new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(PublicFundActivity.this, StartTestNewActivity.class);
                    intent.putExtra("name", "");
                    startActivity(intent);
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else if (risklevel.equals("01") && Integer.parseInt(riskLevel3(info.getRiskLevel())) > Integer.parseInt(risklevel)) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setMessage("\n经核实，您申请购买的产品风险等级为" + riskLevel(riskLevel3(info.getRiskLevel())) + "，您当前的风险等级为" + riskleve()
                    + "，适合您投资的产品风险等级为低风险。根据适当性匹配原则，该产品高于您的风险承受能力。\n");
            builder.setTitle("风险提示");
            builder.setPositiveButton("取消",
                    new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            builder.setNegativeButton("重新测评",
                    new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(PublicFundActivity.this, StartTestNewActivity.class);
                            intent.putExtra("name", "");
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });

            builder.create().show();

        } else if (Integer.parseInt(riskLevel3(info.getRiskLevel())) > Integer.parseInt(risklevel) && risklevel != null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setMessage("\n经核实，您申请购买的产品风险等级为" + riskLevel(riskLevel3(info.getRiskLevel())) + "，您当前的风险等级为" + riskleve() + "，适合您投资的产品风" +
                    "险等级为" + riskLevel2(risklevel) + "。根据适当性匹配原则，该产品高于您的风险承受能力。继续购买代表您已完全知悉该产品的风险并自愿承担" +
                    "后续决策风险。购买过程中销售机构未对您进行主动推介，特此确认。\n");
            builder.setTitle("风险提示");

            builder.setNegativeButton("继续定投",
                    new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dingtous();
                            dialog.dismiss();
                        }
                    });

            builder.setPositiveButton("取消购买",
                    new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        } else if (Integer.parseInt(riskLevel3(info.getRiskLevel())) <= Integer.parseInt(risklevel))
            dingtous();
    }

    /**
     * @return void
     * @decoratiion 判断诊断
     */
    private void checkCanDiagnoise() {
        // Requests a diagnosis for this fund when a mobile number is known, otherwise opens login.
        // The reply is handled under DIAGNOSIS in onReceiveData.
        if (App.getContext().getMobile() != null) {
            RequestParams params = new RequestParams(getApplicationContext());
            params.put("fundcode", fundCode);
            execApi(ApiType.DIAGNOSIS, params);
            Log.d("QQQWWWEEE", "checkCanDiagnoise: ");
            showProgressDialog();
        } else
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
    }

    /**
     * @decoratiion 买入
     */
    void dealBuy() {
        // Only status codes 0, 1, 6, 7, 8 and b allow buying, which is the same set for which
        // setFundStatus keeps the trade bar visible.
        if (code.equals("1") || code.equals("0") || code.equals("6") || code.equals("7") || code.equals("8") || code.equals("b")) {
            idCard = App.getContext().getIdCard();
            Log.d("QQQWWWEEE", "dealBuy: ");
            showProgressDialog();
            Map<String, String> map = new HashMap<>();
            if (isCompetitor) {
                // Competitors query with a fixed guest session instead of the user's session.
                map.put("sessionId", "guest_session");
            } else {
                map.put("sessionId", App.getContext().getSessionid());
            }
            map.put("condition", fundCode);

            OkHttp3Util.doGet2(Url.GET_DEALSEARCHONENEW, map, new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            disMissDialog();
                            showToast("连接失败,请重试,错误信息- " + e.getMessage());
                        }
                    });
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "dealBuy", "onFailure");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String json = response.body().string();
                    final int code = response.code();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.isSuccessful()) {
                                try {
                                    Log.e("获取基金信息成功", "run: " + json);
                                    String xmlReturn = XMLUtils.xmlReturn(json, PublicFundActivity.this);
                                    // A reply containing loginflag means the session has expired.
                                    // The user is sent to login with request code 1, and
                                    // onActivityResult retries dealBuy when a session exists.
                                    if (xmlReturn.contains("loginflag")) {
                                        showToast("您的账号已过期,请重新登录");
                                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                        startActivityForResult(intent, 1);
                                    } else {
                                        list = JSON.parseArray(xmlReturn, DealSearchResult.class);
                                        // The list is checked both by size and by its string form;
                                        // only a non-empty list reaches the suitability checks,
                                        // and ress is its first element.
                                        String s = String.valueOf(list);
                                        if (s != null && list.size() > 0 && !s.equals("") && !s.equals("[]")) {
                                            ress = list.get(0);
                                            // The buy checks mirror dingtou but split every rule
                                            // by isCompetitor, and the retest screen receives a
                                            // matching isCompetitor extra. Passing users or those
                                            // who confirm "继续购买" reach initData(ress). The
                                            // signing-date rule applies to non-competitors only.
                                            if (App.getContext().getLastdatem() != null && Integer.parseInt(App.getContext().getLastdatem()) < Integer.parseInt(str)) {
                                                // 判断重新评估风险

                                                CustomDialog.Builder builder = new CustomDialog.Builder(PublicFundActivity.this);
                                                builder.setMessage("\n您还没有进行风险承受能力评测了，请您重新测评\n");
                                                builder.setTitle("尊敬的投资者");
                                                builder.setPositiveButton("取消",
                                                        new android.content.DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        });

                                                builder.setNegativeButton("重新测评",
                                                        new android.content.DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                Intent intent = new Intent(PublicFundActivity.this, StartTestNewActivity.class);
                                                                intent.putExtra("isCompetitor", true);
                                                                startActivity(intent);
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                builder.create().show();
                                            } else if (!StringUtils.isTrimEmpty(App.getContext().getSigndate()) && !isCompetitor
                                                    && Integer.parseInt(App.getContext().getSigndate()) < 20170602) {
                                                // 判断签名过期
                                                CustomDialog.Builder builder = new CustomDialog.Builder(PublicFundActivity.this);
                                                builder.setMessage("\n您还没有进行风险承受能力评测了，请您重新测评\n");
                                                builder.setTitle("尊敬的投资者");
                                                builder.setPositiveButton("取消",
                                                        new android.content.DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        });

                                                builder.setNegativeButton("重新测评",
                                                        new android.content.DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                Intent intent = new Intent(PublicFundActivity.this, StartTestNewActivity.class);
                                                                intent.putExtra("isCompetitor", false);
                                                                startActivity(intent);
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                builder.create().show();
                                            } else if (isCompetitor && risklevel == null) {

                                                CustomDialog.Builder builder = new CustomDialog.Builder(PublicFundActivity.this);
                                                builder.setMessage("\n您还没有进行风险承受能力评测，请您前去测评\n");
                                                builder.setTitle("尊敬的投资者");
                                                builder.setPositiveButton("取消",
                                                        new android.content.DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        });

                                                builder.setNegativeButton("确认", new android.content.DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Intent intent = new Intent(PublicFundActivity.this, StartTestNewActivity.class);
                                                        intent.putExtra("isCompetitor", true);
                                                        startActivity(intent);
                                                        dialog.dismiss();
                                                    }
                                                });
                                                builder.create().show();
                                            } else if (!isCompetitor && risklevel == null) {


                                                CustomDialog.Builder builder = new CustomDialog.Builder(PublicFundActivity.this);
                                                builder.setMessage("\n您还没有进行风险承受能力评测，请您前去测评\n");
                                                builder.setTitle("尊敬的投资者");
                                                builder.setPositiveButton("取消",
                                                        new android.content.DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        });

                                                builder.setNegativeButton("确认", new android.content.DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Intent intent = new Intent(PublicFundActivity.this, StartTestNewActivity.class);
                                                        intent.putExtra("isCompetitor", false);
                                                        startActivity(intent);
                                                        dialog.dismiss();
                                                    }
                                                });
                                                builder.create().show();

                                            } else if (!isCompetitor && risklevel.equals("01") && Integer.parseInt(riskLevel3(info.getRiskLevel())) > Integer.parseInt(risklevel)) {
                                                CustomDialog.Builder builder = new CustomDialog.Builder(PublicFundActivity.this);
                                                builder.setMessage("\n经核实，您申请购买的产品风险等级为" + riskLevel(riskLevel3(info.getRiskLevel())) + "，您当前的风险等级为" + riskleve()
                                                        + "，适合您投资的产品风险等级为低风险。根据适当性匹配原则，该产品高于您的风险承受能力。\n");
                                                builder.setTitle("风险提示");
                                                builder.setPositiveButton("取消",
                                                        new android.content.DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        });

                                                builder.setNegativeButton("重新测评",
                                                        new android.content.DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                Intent intent = new Intent(PublicFundActivity.this, StartTestNewActivity.class);
                                                                intent.putExtra("isCompetitor", false);
                                                                startActivity(intent);
                                                                dialog.dismiss();
                                                            }
                                                        });

                                                builder.create().show();

                                            } else if (!isCompetitor && Integer.parseInt(riskLevel3(info.getRiskLevel())) > Integer.parseInt(risklevel) && risklevel != null) {
                                                CustomDialog.Builder builder = new CustomDialog.Builder(PublicFundActivity.this);
                                                builder.setMessage("经核实，您申请购买的产品风险等级为" + riskLevel(riskLevel3(info.getRiskLevel())) + "，您当前的风险等级为" + riskleve() + "，适合您投资的产品风" +
                                                        "险等级为" + riskLevel2(risklevel) + "。根据适当性匹配原则，该产品高于您的风险承受能力。继续购买代表您已完全知悉该产品的风险并自愿承担" +
                                                        "后续决策风险。购买过程中销售机构未对您进行主动推介，特此确认。");
                                                builder.setTitle("风险提示");

                                                builder.setNegativeButton("继续购买",
                                                        new android.content.DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                initData(ress);
                                                                dialog.dismiss();
                                                            }
                                                        });

                                                builder.setPositiveButton("取消购买",
                                                        new android.content.DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                builder.create().show();

                                            } else if (isCompetitor && Integer.parseInt(riskLevel3(info.getRiskLevel())) <= Integer.parseInt(risklevel)) {
                                                initData(ress);
                                            } else if (!isCompetitor && Integer.parseInt(riskLevel3(info.getRiskLevel())) <= Integer.parseInt(risklevel)) {
                                                initData(ress);
                                            } else if (isCompetitor && risklevel.equals("01") && Integer.parseInt(riskLevel3(info.getRiskLevel())) > Integer.parseInt(risklevel)) {
                                                CustomDialog.Builder builder = new CustomDialog.Builder(PublicFundActivity.this);
                                                builder.setMessage("\n经核实，您申请购买的产品风险等级为" + riskLevel(riskLevel3(info.getRiskLevel())) + "，您当前的风险等级为" + riskleve()
                                                        + "，适合您投资的产品风险等级为低风险。根据适当性匹配原则，该产品高于您的风险承受能力。\n");
                                                builder.setTitle("风险提示");
                                                builder.setPositiveButton("取消",
                                                        new android.content.DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        });

                                                builder.setNegativeButton("重新测评",
                                                        new android.content.DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                Intent intent = new Intent(PublicFundActivity.this, StartTestNewActivity.class);
                                                                intent.putExtra("isCompetitor", true);
                                                                startActivity(intent);
                                                                dialog.dismiss();
                                                            }
                                                        });

                                                builder.create().show();
                                            } else if (isCompetitor && Integer.parseInt(riskLevel3(info.getRiskLevel())) > Integer.parseInt(risklevel) && risklevel != null) {
                                                CustomDialog.Builder builder = new CustomDialog.Builder(PublicFundActivity.this);
                                                builder.setMessage("\n经核实，您申请购买的产品风险等级为" + riskLevel(riskLevel3(info.getRiskLevel())) + "，您当前的风险等级为" + riskleve() + "，适合您投资的产品风" +
                                                        "险等级为" + riskLevel2(risklevel) + "。根据适当性匹配原则，该产品高于您的风险承受能力。继续购买代表您已完全知悉该产品的风险并自愿承担" +
                                                        "后续决策风险。购买过程中销售机构未对您进行主动推介，特此确认。\n");
                                                builder.setTitle("风险提示");

                                                builder.setNegativeButton("继续购买",
                                                        new android.content.DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                initData(ress);
                                                                dialog.dismiss();
                                                            }
                                                        });

                                                builder.setPositiveButton("取消购买",
                                                        new android.content.DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                builder.create().show();

                                            }
                                        } else {
                                            showToast("数据异常，请稍后再试");
                                        }
                                    }
                                    // The progress dialog from the start of dealBuy is dismissed
                                    // on every path of a successful HTTP reply, including the
                                    // exception path.
                                    disMissDialog();
                                } catch (Exception e) {
                                    disMissDialog();
                                    showToast(e.getMessage());
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "dealBuy", "onResponse");
                                }
                            } else {
                                disMissDialog();
                                showToast("访问失败,请重试.");
                                Log.e("获取基金信息成功", "run: " + code + "--------" + json);
                            }
                        }
                    });
                }
            });

        } else {
            showToast("此基金没有开放购买！");
        }
    }

    /**
     * Routes a confirmed purchase. Competitors open the competition purchase screen. Users with a
     * mobile number open the normal purchase screen directly. Users with only an id card first
     * look up their mobile through GET_IDCRADAUDITUSANMDES, whose reply calls startactivity.
     */
    private void initData(DealSearchResult ress) {
        if (isCompetitor) {
            Intent intent = new Intent(this, CompetitionBuyActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("DealSearchResult", ress);
            bundle.putString("xinfa", null);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            if (App.getContext().getMobile() != null) {
                startactivity(ress);
            } else if (App.getContext().getIdCard() != null) {
                // The id card is DES-encrypted with a fixed key through MyDES and then URL-encoded
                // before being sent as the IDcard parameter.
                MyDES des = new MyDES();

                try {
                    String encodedIdCard = URLEncoder.encode(des.encrypt(App.getContext().getIdCard(), "CHANGEME"));
                    // 查询客户信息
                    RequestParams params = new RequestParams(this);
                    params.put("IDcard", encodedIdCard.trim());
                    RndDataApi.executeNetworkApi(ApiType.GET_IDCRADAUDITUSANMDES, params, this);
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "encrypt.error");
                }

            } else {
                showToast("您的账号已过期，请重新登录");
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Opens the purchase screen with the id card, session, deal record and the fund's numeric risk
     * level (1–5) from riskLevel3. The screen reads these by the bundle keys used here.
     */
    private void startactivity(DealSearchResult ress) {
        Intent intent = new Intent(getApplicationContext(), NewFundBuyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("IDCard", idCard);
        bundle.putString("sessionId", App.getContext().getSessionid());
        bundle.putString("PassWord", encodePassWord);
        bundle.putSerializable("DealSearchResult", ress);
        bundle.putString("flag", " ");
        bundle.putString("FUND_FXDJ", riskLevel3(info.getRiskLevel()));
        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**
     * Handles every execApi reply. A null reply is reported and stops early. Each API type then
     * dismisses the progress dialog and unwraps the XML payload as needed.
     */
    @Override
    public void onReceiveData(ApiType api_type, String xmlReturn) {
        if (xmlReturn == null) {
            showToast("请求失败");
            disMissDialog();
            return;
        }
        if (api_type == ApiType.GET_DTSEARCHTWO) {
            disMissDialog();
            if (xmlReturn != null && !xmlReturn.equals("")) {
                String xmlText = XMLUtils.xmlReturn(xmlReturn, PublicFundActivity.this);
                // An empty array means the fund has no fixed-investment plan. An expired session
                // opens login with request code 1 and finishes this screen. Otherwise the first
                // plan is passed to the fixed-investment screen with the app-wide risk level.
                if (xmlText.equals("[]")) {
                    showToast("您好,本只基金不支持定投");
                } else if (xmlText.contains("loginflag")) {
                    showToast("您的账号已过期,请重新登录");
                    Intent intent1 = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivityForResult(intent1, 1);
                    finish();
                } else {
                    try {
                        resultss = JSON.parseArray(xmlText, DTSearchResult.class);
                        DTSearchResult dtSearchResult = resultss.get(0);
                        Intent intent1 = new Intent(PublicFundActivity.this, FreshNewFundDingTouActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("sessionId", App.getContext().getSessionid());
                        bundle.putSerializable("DTSearchResult", dtSearchResult);
                        bundle.putString("CustomRiskLevel", App.getContext().getRisklevel());
                        bundle.putString("flag", "");
                        intent1.putExtras(bundle);
                        startActivity(intent1);
                    } catch (Exception e) {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,
                                getClass().toString(), "onReceiveData", "GET_DTSEARCHTWO.error");
                    }

                }
            }
        } else if (api_type == ApiType.GET_ZIXUAN) {
            disMissDialog();
            // Each array element overwrites the labels, so the last element's IfOptional decides
            // the state; "0" shows the add state and any other value shows the delete state.
            if (!xmlReturn.equals("")) {
                Log.i("获取自选状态", xmlReturn + "------3333333333");
                try {
                    String xmlString = XMLUtils.xmlReturn(xmlReturn,
                            PublicFundActivity.this);
                    JSONArray jsonArray = new JSONArray(xmlString);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        if (jsonArray.getJSONObject(i).getString("IfOptional")
                                .equals("0")) {
                            addSelfFund.setText("加自选");
                            zzzzxtopbuy.setText("加自选");
                            zzzzxnosale.setText("加自选");
                            zx_icon.setImageResource(R.drawable.icon_fund_add);
                            zx_icon2.setImageResource(R.drawable.icon_fund_add);
                            zx_icon3.setImageResource(R.drawable.icon_fund_add);

                        } else {
                            addSelfFund.setText("删除自选");
                            zzzzxtopbuy.setText("删除自选");
                            zzzzxnosale.setText("删除自选");
                            zx_icon.setImageResource(R.drawable.icon_sc);
                            zx_icon2.setImageResource(R.drawable.icon_sc);
                            zx_icon3.setImageResource(R.drawable.icon_sc);
                        }
                    }

                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveData", "GET_ZIXUAN.error");
                }
            }
        } else if (api_type == ApiType.DIAGNOSIS) {
            // 判断诊断
            try {
                disMissDialog();
                if (xmlReturn != null && !xmlReturn.equals("")) {
                    // The raw reply is compared with "[]" without XML unwrapping. A non-empty
                    // reply still shows the no-diagnosis dialog unless fundType names a stock,
                    // mixed or bond type.
                    if (xmlReturn.equals("[]")) {

                        CustomDialog.Builder builder2 = new CustomDialog.Builder(this);
                        builder2.setMessage("此类型基金暂无诊断\n");
                        builder2.setTitle("");
                        builder2.setPositiveButton("确定",
                                new android.content.DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder2.create().show();
                    } else {
                        if (!fundType.contains("股票型") && !fundType.contains("混合型") && !fundType.contains("债券型")) {
                            CustomDialog.Builder builder2 = new CustomDialog.Builder(this);
                            builder2.setMessage("此类型基金暂无诊断\n");
                            builder2.setTitle("");
                            builder2.setPositiveButton("确定",
                                    new android.content.DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            builder2.create().show();
                        } else {
                            Intent i = new Intent(PublicFundActivity.this, DiagnosisResultActivity.class);
                            i.putExtra("fundcode", fundCode);
                            i.putExtra("fundname", fundName);
                            i.putExtra("mianfei", "true");
                            startActivity(i);
                        }
                    }
                }
            } catch (Exception e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e,
                        getClass().toString(), "onReceiveData", "DIAGNOSIS.error");
            }

        } else if (api_type == ApiType.GET_IDCRADAUDITUSANMDES) { // 查询客户信息
            // Stores the looked-up mobile in the App context and then opens the purchase screen
            // with the ress kept from dealBuy.
            disMissDialog();
            String xmlString;
            try {
                xmlString = XMLUtils.xmlReturn(xmlReturn, PublicFundActivity.this);
                JSONArray jsonObject = new JSONArray(xmlString);
                mobile = jsonObject.getJSONObject(0).getString("Mobile");
                App.getContext().setMobile(mobile);
                startactivity(ress);
            } catch (JSONException e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveData", "GET_IDCRADAUDITUSANMDES.error");
            }

        }
    }

    /**
     * str and risklevel are refreshed here, before any click can run, so the expiry and
     * suitability checks always compare against today's date and the latest risk level.
     */
    @Override
    protected void onResume() {

        if (isCompetitor) {
            risklevel = riskLevel;
        } else {
            risklevel = App.getContext().getRisklevel();
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        str = sdf.format(new Date(System.currentTimeMillis()));

        super.onResume();
    }

    /**
     * Branches on resultCode, not requestCode, so it reacts to the code set by the returning
     * screen: 1 retries the buy when a session exists, 2 reruns the fixed-investment query, and 3
     * adds the fund to the watch list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 1:// 买入
                if (App.getContext().getSessionid() != null) {
                    dealBuy();
                }
                break;
            case 2:// 定投
                //登录返回，判断定投功能
                dingtous();
                break;
            // Adding after login does not check the current label first, so a fund already on the
            // list gets the server's duplicate toast (result 4).
            case 3:// 自选
                Map<String, String> map = new HashMap<>();
                map.put("UserName", App.getContext().getMobile());
                map.put("custno", App.getContext().getCustno());
                map.put("FundCode", fundCode.trim());
                map.put("FundName", fundName.trim());
                GET_ADDMYFUNDCENTER(map);
                break;
            default:
                break;
        }
    }

    /**
     * Pager adapter over a caller-supplied fragment list. It returns 0 pages for a null list, and
     * it keeps the same list object, so later changes to that list show after
     * notifyDataSetChanged.
     */
    public static class MyViewPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> list;

        public MyViewPagerAdapter(FragmentManager supportFragmentManager, ArrayList<Fragment> mfragmentList) {
            super(supportFragmentManager);
            list = mfragmentList;
        }

        /**
         * Swaps the list and forces a refresh. Because getItemPosition returns POSITION_NONE,
         * every page is treated as changed and re-queried.
         */
        public void notifyList(ArrayList<Fragment> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return (list == null) ? 0 : list.size();
        }

        @Override
        public Fragment getItem(int arg0) {
            return list.get(arg0);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // A page view belongs to an item only when it is that fragment's root view.
            return arg0 == ((Fragment) arg1).getView();
        }

        /**
         * destroyItem does nothing, so fragments that scroll off screen stay attached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 不销毁页面
        }

        /**
         * POSITION_NONE makes the pager rebuild every page whenever the data set changes.
         */
        @Override
        public int getItemPosition(Object object) {
            return FragmentPagerAdapter.POSITION_NONE;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    /**
     * Maps a numeric level string to its risk label by the first digit it contains, checking 1 to
     * 5 in order. For example, "01" gives low risk and "05" gives high risk. Any other string
     * gives an empty label.
     */
    private String riskLevel(String s) {
        if (s.contains("1")) {
            return "低风险";
        } else if (s.contains("2")) {
            return "中低风险";
        } else if (s.contains("3")) {
            return "中风险";
        } else if (s.contains("4")) {
            return "中高风险";
        } else if (s.contains("5")) {
            return "高风险";
        }
        return "";
    }

    /**
     * Same mapping as riskLevel, used for the user's own level in the mismatch dialogs.
     */
    private String riskLevel2(String s) {

        if (s.contains("1")) {
            return "低风险";
        } else if (s.contains("2")) {
            return "中低风险";
        } else if (s.contains("3")) {
            return "中风险";
        } else if (s.contains("4")) {
            return "中高风险";
        } else if (s.contains("5")) {
            return "高风险";
        }
        return "";
    }

    /**
     * Maps a fund's Chinese risk label to a level from "1" to "5". Checking both the presence and
     * absence of 中, 低 and 高 separates the combined labels. For example, 中低 fails the first test
     * because it contains 中 and returns "2", and 中高 reaches the fourth test and returns "4". A
     * label matching none of the tests returns an empty string.
     */
    private String riskLevel3(String s) {

        if (s.contains("低") && !s.contains("中"))
            return "1";
        else if (s.contains("中低"))
            return "2";
        else if (s.contains("中") && !s.contains("低") && !s.contains("高"))
            return "3";
        else if (s.contains("中高"))
            return "4";
        else if (s.contains("高") && !s.contains("中"))
            return "5";

        return "";

    }

    /**
     * Returns the investor-type label for the user's level, parsed as an integer so that "03" and
     * "3" both give the balanced type. Competitors use the preference level and others the App
     * context level. A null level gives an empty label, and a level outside 1 to 5 also gives an
     * empty label.
     */
    private String riskleve() {
        String riskleve;
        if (isCompetitor) {
            if (riskLevel == null) {
                return "";
            }
            int level = Integer.parseInt(riskLevel);
            if (level == 1) {
                riskleve = "保守型";
            } else if (level == 2) {
                riskleve = "稳健型";
            } else if (level == 3) {
                riskleve = "平衡型";
            } else if (level == 4) {
                riskleve = "成长型";
            } else if (level == 5) {
                riskleve = "进取型";
            } else {
                riskleve = "";
            }
        } else {
            if (App.getContext().getRisklevel() == null) {
                return "";
            }
            int level = Integer.parseInt(App.getContext().getRisklevel());
            if (level == 1) {
                riskleve = "保守型";
            } else if (level == 2) {
                riskleve = "稳健型";
            } else if (level == 3) {
                riskleve = "平衡型";
            } else if (level == 4) {
                riskleve = "成长型";
            } else if (level == 5) {
                riskleve = "进取型";
            } else {
                riskleve = "";
            }
        }
        return riskleve;
    }
}
