/*
 * Shows the detail page of one private fund and runs the checks that lead into buying it. On start
 * it reads the fund code, name, latest value and date from the launching intent and logs into the
 * private-fund service. It then fires parallel HTTP requests whose replies fill the header yields,
 * the basic terms, three tabbed ViewPagers of fragments, the buy or appointment button and the
 * watchlist toggle. Replies to execApi requests arrive in onReceiveData by ApiType, while direct
 * OkHttp3Util calls are handled in their own callbacks and go back to the UI thread before
 * touching views. Tapping buy starts a chain of server checks (fund search, eligibility, contract
 * files, investor record, risk file, risk match), each started from the previous reply and ending
 * in a risk dialog or PrivateFundNewBuyActivity. The fields res, list, flags, infos, sessionid and
 * custNumber and the static result carry state between steps, so againBuy and the dialogs need res
 * to have been set by a search reply first.
 */
package com.telratro.myfund.myfund.home.privatefund.privateNew;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.api.SameRequest;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.DealSearchResult;
import com.telratro.myfund.beans.privateplacement.FundBasicInfoBean;
import com.telratro.myfund.beans.privateplacement.FundHeaderBean;
import com.telratro.myfund.beans.simu.Simusure;
import com.telratro.myfund.myfund.Account_opening.BindingAccountActivity;
import com.telratro.myfund.myfund.home.privatefund.FileWebActivity;
import com.telratro.myfund.myfund.home.privatefund.MyViewpage;
import com.telratro.myfund.myfund.home.privatefund.PrivateBuyFlowActivity;
import com.telratro.myfund.myfund.home.privatefund.PrivateFundNewBuyActivity;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.mine.risktest.StartTestNewActivity;
import com.telratro.myfund.myfund.simu.PrivateAddBuyActivity;
import com.telratro.myfund.myfund.simu.RiskWebActivity;
import com.telratro.myfund.myfund.simu.SiMuFundXQActivity;
import com.telratro.myfund.myfund.simu.SiMuSureOne;
import com.telratro.myfund.myfund.simu.SmBuyFlowActivity2;
import com.telratro.myfund.myfund.ui.HeGeWebActivity;
import com.telratro.myfund.myfund.ui_new.FundSelectActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.tool.SPUtils;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.RiskMatchingUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.CustomDialog;
import com.telratro.myfund.view.ReboundScrollView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The overridden hooks split the work: setContentView installs the layout, initViews reads the
 * intent, starts loading and binds views, onViewClick handles taps on the views registered in
 * onClicks, and onReceiveData handles replies tagged with the ApiType they were sent under.
 */
public class PrivateFundNewActivity extends BaseActivity {

    /**
     * Written only in the SimuBasisInfo branch of onReceiveData, from the short name; dealBuy,
     * showWarningDialog and getPrivateFundOrder forward it, so those extras carry null when that
     * branch has not run.
     */
    private String fundName;
    /**
     * Fund code from the launching intent; it keys every detail request, goes into each fragment
     * bundle and is forwarded as "fundCodeNum" to the buy screens, while the trade code used for
     * fund searches comes from fundBasicInfoBeen instead.
     */
    String fundCode;
    /**
     * Intent-supplied display name; it fills the header only when it is non-empty and not "--", is
     * sent as FundName by the watchlist toggle and becomes the "fundname" extra in againBuy. The
     * SimuFundInfo branch may overwrite the header text but never this field.
     */
    private String titleFundName;
    private TextView headerFundName;
    private TextView fundstatus;
    private TextView accreceYield;
    private TextView yearYield;
    private TextView zxjz;
    private TextView newestNetValue;
    private TextView yearRank;
    private ImageView zx_icon;
    private TextView myfund;

    private TextView name;
    private TextView year;
    private TextView qxjj;
    private TextView huibao;
    private TextView thisyear;
    private TextView zanwu;
    private TextView yjzsTv;
    private TextView yjzsTv2;
    private TextView dwjzTv;
    private TextView dwjzTv2;
    private TextView qjsyTv;
    private TextView qjsyTv2;
    private TextView qjfxTv;
    private TextView qjfxTv2;
    private TextView zhpgTv;
    private TextView zhpgTv2;
    private TextView managerTv;
    private TextView managerTv2;
    private TextView companyTv1;
    private TextView companyTv2;
    private LinearLayout HeaderNetValue;


    private RelativeLayout yjzsRelative;
    private RelativeLayout dwjzRelative;
    private RelativeLayout qjsyRelative;
    private RelativeLayout qjfxRelative;
    private RelativeLayout zhpgRelative;
    private RelativeLayout manager;
    private RelativeLayout company;

    private TextView ckgd;
    //查看更多净值

    public MyViewpage zhexiantu;
    private ArrayList<Fragment> mfragmentList;

    public MyViewpage jjjl;
    private ArrayList<Fragment> mfragmentList2;
    //基金经理
    private LinearLayout cpxi;
    //查看产品详细

    private LinearLayout fundsingle_zixuan;
    //自选


    public MyViewpage qjsy;
    private ArrayList<Fragment> mfragmentList3;
    //区间收益
    private ImageView close;
    private ImageView tishi;



    //认购起点
    private TextView subscriptionStartPoint;
    //追加起点
    private TextView addicationalStartPoint;
    //成立时间
    private TextView establishDate;
    //申购费率
    private TextView subscriptionRate;
    //赎回费率
    private TextView redemptionRate;
    //管理费率
    private TextView manageRate;
    //开放期间
    private TextView openPeriod;
    //封闭期间
    private TextView closedPeriod;
    //存续期间
    private TextView duration;


    private ReboundScrollView scroll;
    private TextView buy;
    private RelativeLayout di;

    /**
     * One field holds whichever dialog was built last (the tip dialog, either risk dialog or the
     * signing dialog), and every listener calls dismiss on this field at click time, so it
     * dismisses the current dialog, not necessarily the one that owns the button.
     */
    private Dialog dialog;

    private RelativeLayout dialogConsultation;
    private TextView comfirm;
    private TextView cancel;

    private int returnResult;
    private ImageView close_qswj;
    private LinearLayout qswj;
    private TextView singfile1;
    private TextView singfile2;
    private TextView next;

    private LinearLayout dingdan;
    private TextView already_have;
    private TextView again;
    private ImageView closee;
    /**
     * Header bean from the last initData2 reply; the views are filled from a one-element list
     * built around it.
     */
    FundHeaderBean fundHeaderBean11;
    /**
     * Starts as an empty list so RiskLevel's isEmpty guard works before any reply. initData
     * appends each parsed bean while the SimuBasisInfo branch replaces the whole list; every
     * reader uses element 0, whose trade code feeds the fund searches and order queries.
     */
    private List<FundBasicInfoBean> fundBasicInfoBeen = new ArrayList<>();

    /**
     * Last fund search parsed as DealSearchResult entries; only its first element is copied into
     * res.
     */
    private List<DealSearchResult> list;
    /**
     * Starts as a fresh DealSearchResult and is replaced by the first search hit in RiskLevel,
     * dealBuy or the GET_DEALSEARCHONETHREE branch. queryIsBuy, getCustRisk, againBuy, the order
     * query and both purchase intents read fund code, type, status, share class and limits from
     * it, so those steps assume a search has succeeded first.
     */
    private DealSearchResult res = new DealSearchResult();
    /**
     * Private-fund session id read from App once, when the activity object is constructed; the
     * GET_DEALLOGINTWODES2 branch replaces it after a successful login, and RiskLevel and dealBuy
     * send it as "sessionId". The buy tap checks a different value, a local read from preferences.
     */
    private String sessionid = App.getContext().getSmsessionid();
    /**
     * Byte stream over the GET_DEALSEARCHONETHREE reply that the pull parser reads; it is closed
     * after the parse loop ends.
     */
    private ByteArrayInputStream tInputStringStream;
    /**
     * Customer number from the login reply; againBuy and getPrivateFundOrder pass it as "custno"
     * and the order query sends it as "RealName". It stays null until a login reply containing
     * "certificateno" arrives.
     */
    private String custNumber;
    FundBasicInfoBean fundBasicInfoBean1;
    /**
     * This and strategyName always receive the same classify_strategy_name value; initViewPager
     * sends the first as "type" and strategyName as "fund_status" in the fragment bundles.
     */
    private String classify_strategy_name;
    private String strategyName;
    private TextView yuyue;
    /**
     * Status text from the header reply, shown in the status view and forwarded to
     * SiMuFundXQActivity as "Fund_status" when the product-detail row is tapped.
     */
    private String fund_status;

    /**
     * First-purchase marker parsed with Integer.parseInt from the search hit's isfirstbuy in
     * RiskLevel; againBuy forwards it as an int "flags" extra. It stays 0 until that parse
     * succeeds.
     */
    private int flags;

    public static String resultcode;

    private LinearLayout managers;



    /**
     * Purchase-availability text from the open-date service; static, so all instances share it.
     * initDataDate and the getSiMuOpenDate branch write it, the value "不支持" (not supported) hides
     * the buy button, and dealBuy, againBuy and getPrivateFundOrder pass it on as
     * "appointbuydate".
     */
    public static String result;
    LinearLayout fundsingle_activity_linear_layout_notify_private;
    TextView fundsingle_activity_text_notify_private;

    /**
     * Pending orders for this fund, refilled by aleradyHave from the confirmation-order reply. Its
     * size picks the path in IsSign and in the signing dialog: zero goes straight to againBuy, one
     * or more shows the choice between an existing order and a new purchase.
     */
    private List<Simusure> infos = new ArrayList<>();
    /**
     * These three hold PDF addresses built by IsSign from the signed-document reply (tax identity
     * statement, basic information, risk assessment); each stays null when its document is
     * missing, and all three are forwarded to SmBuyFlowActivity2 when a single existing order is
     * resumed.
     */
    private String sssm = null;
    private String jbxx = null;
    private String fxcp = null;

    /**
     * nav and date come from the launching intent and seed the latest-value label and figure
     * before any reply arrives; null, empty or "--" shows placeholders.
     */
    private String nav = null;
    private String date = null;

    /**
     * Static reference to the most recently created instance, assigned when the layout is set.
     */
    public static PrivateFundNewActivity instance;

    /**
     * Sets the layout before initViews looks up any view, and publishes this instance through the
     * static field.
     */
    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_private_fund_new);
        instance = this;
    }

    /**
     * All network work sits inside the intent check, so with no intent only the views are bound.
     * Requests start before the views are looked up; the OkHttp callbacks reach the views only
     * through runOnUiThread.
     */
    @Override
    protected void initViews() {
        if (getIntent() != null) {
            fundCode = getIntent().getStringExtra("fundCode");
            titleFundName = getIntent().getStringExtra("fundName");
            nav = getIntent().getStringExtra("nav");
            date = getIntent().getStringExtra("date");

            Log.i(TAG, "initViews: fundcode" + fundCode);
            setTitle("基金详情");

            RequestParams loginParams = new RequestParams(getApplicationContext());
            try {
                // Each "+" in the encrypted id card is rewritten as "%2b" so the plus survives as
                // a literal when the value ends up in a query string, where an unescaped plus
                // reads as a space; the same encryption runs twice, once for the log line and once
                // for the parameter.
                String encryptedId = MyDES.encrypt(App.getContext().getIdCard(), "CHANGEME").replace("+", "%2b").trim();
                loginParams.put("id", MyDES.encrypt(App.getContext().getIdCard(), "CHANGEME").replace("+", "%2b").trim());
                loginParams.put("passwd", App.getContext().getEncodePassWord());
                Log.e("私募登录地址：", "https://apptrade.example:9093/appwebsimu/ws/webapp-cxf/validLoginDES?id=" + encryptedId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The login is sent even when encryption threw, in which case it goes out without the
            // id and password parameters; its reply sets sessionid and custNumber in the
            // GET_DEALLOGINTWODES2 branch.
            execApi(ApiType.GET_DEALLOGINTWODES2, loginParams);

            // initData2 fills the header figures and initData the basic terms and pagers; both run
            // on OkHttp threads, so their replies may arrive in either order.
            initData2();
            initData();
            //基金自选
            RequestParams params = new RequestParams(this);
            params.put("Mobile", App.getContext().getMobile());
            params.put("fundcode", fundCode);
            params.put("custno", App.getContext().getCustno());
            // Asks whether the fund is on the user's watchlist; the GetSMFundOptiona branch sets
            // the toggle label that the click handler later reads to choose add or delete.
            execApi(ApiType.GetSMFundOptiona, params);
            // The progress indicator is closed by several reply paths, including initDataDate's
            // reply, the getSiMuOpenDate branch and any empty reply in onReceiveData.
            showProgressDialog();

        }

        headerFundName = (TextView) findViewById(R.id.headerFundName);//基金名称
        fundstatus = (TextView) findViewById(R.id.fundstatus);
        accreceYield = (TextView) findViewById(R.id.accrece_Yield);//累计收益率
        yearYield = (TextView) findViewById(R.id.year_Yield);
        zxjz = (TextView) findViewById(R.id.zxjz);//最新净值
        newestNetValue = (TextView) findViewById(R.id.newest_netValue);
        HeaderNetValue = (LinearLayout) findViewById(R.id.HeaderNetValue);
        yearRank = (TextView) findViewById(R.id.year_rank); //同类型排名

        yjzsTv = (TextView) findViewById(R.id.yjzs_tv);
        yjzsTv2 = (TextView) findViewById(R.id.yjzs_tv2);
        yjzsRelative = (RelativeLayout) findViewById(R.id.yjzs_relative);

        dwjzTv = (TextView) findViewById(R.id.dwjz_tv);
        dwjzTv2 = (TextView) findViewById(R.id.dwjz_tv2);
        dwjzRelative = (RelativeLayout) findViewById(R.id.dwjz_relative);
        zhexiantu = (MyViewpage) findViewById(R.id.zhexiantu);//下面折线图


        jjjl = (MyViewpage) findViewById(R.id.jjjl);//基金经理


        qjsy = (MyViewpage) findViewById(R.id.qjsy);//区间收益

        qjsyTv = (TextView) findViewById(R.id.qjsy_tv);
        qjsyTv2 = (TextView) findViewById(R.id.qjsy_tv2);
        qjsyRelative = (RelativeLayout) findViewById(R.id.qjsy_relative);

        qjfxTv = (TextView) findViewById(R.id.qjfx_tv);
        qjfxTv2 = (TextView) findViewById(R.id.qjfx_tv2);
        qjfxRelative = (RelativeLayout) findViewById(R.id.qjfx_relative);

        zhpgTv = (TextView) findViewById(R.id.zhpg_tv);
        zhpgTv2 = (TextView) findViewById(R.id.zhpg_tv2);
        zhpgRelative = (RelativeLayout) findViewById(R.id.zhpg_relative);

        managerTv = (TextView) findViewById(R.id.manager_tv);
        managerTv2 = (TextView) findViewById(R.id.manager_tv2);

        ckgd = (TextView) findViewById(R.id.ckgd);
        manager = (RelativeLayout) findViewById(R.id.manager);

        companyTv1 = (TextView) findViewById(R.id.company_tv1);
        companyTv2 = (TextView) findViewById(R.id.company_tv2);
        company = (RelativeLayout) findViewById(R.id.company);

        name = (TextView) findViewById(R.id.name);
        year = (TextView) findViewById(R.id.year);//年限
        qxjj = (TextView) findViewById(R.id.qxjj);
        huibao = (TextView) findViewById(R.id.huibao);
        thisyear = (TextView) findViewById(R.id.thisyear);
        zanwu = (TextView) findViewById(R.id.zanwu);

        cpxi = (LinearLayout) findViewById(R.id.cpxi);

        managers = (LinearLayout) findViewById(R.id.managers);

        fundsingle_zixuan = (LinearLayout) findViewById(R.id.fundsingle_zixuan);
        myfund = (TextView) findViewById(R.id.myfund);

        //business situation

        subscriptionStartPoint = (TextView) findViewById(R.id.subscriptionStartPoint);
        addicationalStartPoint = (TextView) findViewById(R.id.addicationalStartPoint);
        establishDate = (TextView) findViewById(R.id.establishDate);
        subscriptionRate = (TextView) findViewById(R.id.subscriptionRate);
        redemptionRate = (TextView) findViewById(R.id.redemptionRate);
        manageRate = (TextView) findViewById(R.id.manageRate);
        openPeriod = (TextView) findViewById(R.id.openPeriod);
        closedPeriod = (TextView) findViewById(R.id.closedPeriod);
        duration = (TextView) findViewById(R.id.duration);

        scroll = (ReboundScrollView) findViewById(R.id.scroll);
        buy = (TextView) findViewById(R.id.buy);
        yuyue = (TextView) findViewById(R.id.yuyue);

        di = (RelativeLayout) findViewById(R.id.di);

        comfirm = (TextView) findViewById(R.id.comfirm);
        cancel = (TextView) findViewById(R.id.cancel);
        tishi = (ImageView) findViewById(R.id.tishi);
        dialogConsultation = (RelativeLayout) findViewById(R.id.dialog_consultation);
        zx_icon = (ImageView) findViewById(R.id.zx_icon);


        fundsingle_activity_linear_layout_notify_private = (LinearLayout) findViewById(R.id.fundsingle_activity_linear_layout_notify_private);
        fundsingle_activity_text_notify_private = (TextView) findViewById(R.id.fundsingle_activity_text_notify_private);
        // "--" counts as no value, so the layout's own header text stays.
        if (titleFundName != null && !titleFundName.isEmpty() && !titleFundName.equals("--")) {
            headerFundName.setText(titleFundName);
        }
        if (date != null && !date.isEmpty() && !date.equals("--")) {
            // Only the part before the first space is used, and it must split on "-" into at least
            // three parts; the label then shows parts 1 and 2 joined by "-", so a value shaped
            // year-month-day time shows month-day. Fewer parts leave the label unchanged, while
            // null, empty or "--" shows "(--)".
            String[] mDates = date.split(" ");
            if (mDates.length > 0) {
                String[] mINfo = mDates[0].split("-");
                if (mINfo.length > 2) {
                    zxjz.setText("最新净值" + "(" + mINfo[1] + "-" + mINfo[2] + ")" + " ");

                }
            }
        } else {
            zxjz.setText("最新净值(--)");
        }
        // Null, empty or "--" all show "--"; any other text is shown as given, without
        // reformatting.
        if (nav == null || nav.isEmpty() || nav.equals("--")) {
            newestNetValue.setText("--");
        } else {
            newestNetValue.setText(nav);

        }
        // Must follow the findViewById calls, because it calls setOnClickListener on buy, yuyue
        // and other fields assigned above, which are null before that.
        onClicks();
        getH5Config();

    }

    private void getH5Config() {
        new Thread() {
            @Override
            public void run() {
            }
        }.start();
    }

    /**
     * Fetches the header figures for fundCode through OkHttp3Util.doGet2; the body is read on the
     * OkHttp thread, then parsed and applied on the UI thread. A network failure closes the
     * progress indicator and is reported through SimpleUtil.
     */
    private void initData2() {
        Map<String, String> params = new HashMap<>();
        params.put("fundcode", fundCode);
        OkHttp3Util.doGet2(Url_8484.SimuFundInfo, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData2", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body on the callback thread; the text is kept in a
                // local so the UI-thread runnable can use it after the response has been consumed.
                String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String data = XMLUtils.xmlReturn(json, PrivateFundNewActivity.this);
                            // Gson maps the reply to one FundHeaderBean; wrapping it in a
                            // one-element list keeps the same index-0 access as the onReceiveData
                            // path, which parses an array.
                            fundHeaderBean11 = new Gson().newBuilder().create().fromJson(data, FundHeaderBean.class);
                            List<FundHeaderBean> fundHeaderBean = new ArrayList<>();
                            fundHeaderBean.add(fundHeaderBean11);
                            if (fundHeaderBean.size() > 0) {
                                fund_status = fundHeaderBean.get(0).getFund_status();
                                DecimalFormat df = new DecimalFormat("######0.00");
                                // Yields are fractions: "0.1234" is multiplied by 100 and
                                // formatted with two decimals as "12.34%". The colour follows the
                                // first character of the raw text, so "-0.05" becomes "-5.00%" in
                                // green and any other value is red; "--" is shown unchanged.
                                if (!fundHeaderBean.get(0).getYield_of_since_establish_date().equals("--")) {
                                    String num1str = df.format((Double.valueOf(fundHeaderBean.get(0).getYield_of_since_establish_date()) * 100));
                                    accreceYield.setText(num1str + "%");
                                    if (fundHeaderBean.get(0).getYield_of_since_establish_date().substring(0, 1).equals("-")) {
                                        accreceYield.setTextColor(Color.parseColor("#04A000"));
                                    } else {
                                        accreceYield.setTextColor(Color.parseColor("#ED0000"));
                                    }
                                } else {
                                    accreceYield.setText(fundHeaderBean.get(0).getYield_of_since_establish_date());
                                }
                                // A null or empty this-year yield shows "--"; other values get the
                                // same times-100, two-decimal, sign-coloured formatting as the
                                // yield since establishment.
                                if (!TextUtils.isEmpty(fundHeaderBean.get(0).getYield_of_this_year())) {
                                    yearYield.setText(df.format((Double.valueOf(fundHeaderBean.get(0).getYield_of_this_year()) * 100)) + "%");
                                    if (fundHeaderBean.get(0).getYield_of_this_year().substring(0, 1).equals("-")) {
                                        yearYield.setTextColor(Color.parseColor("#04A000"));
                                    } else {
                                        yearYield.setTextColor(Color.parseColor("#ED0000"));
                                    }
                                } else {
                                    yearYield.setText("--");
                                }
                                // Rank prints as position slash total, so 12 out of 340 reads
                                // "12/340".
                                yearRank.setText(fundHeaderBean.get(0).getRank_position() + "/" + fundHeaderBean.get(0).getRank_total_count());
                                fundstatus.setText(fundHeaderBean.get(0).getFund_status());
                            }
                        } catch (Exception e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData2", "onResponse");
                        }

                    }
                });
            }
        });
    }

    /**
     * Loads the basic terms for fundCode; a parse error is reported and leaves the screen as it
     * is, and a network failure is only reported, without touching the progress indicator.
     */
    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("fundcode", fundCode);
        OkHttp3Util.doGet2(Url_8484.SimuBasisInfo, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                Log.d("simuBasisInfo", json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String data = XMLUtils.xmlReturn(json, PrivateFundNewActivity.this);
                            fundBasicInfoBean1 = new Gson().newBuilder().create().fromJson(data, FundBasicInfoBean.class);
                            // Appends rather than replaces, so index 0 stays the first bean ever
                            // added to this list even if the request repeats.
                            fundBasicInfoBeen.add(fundBasicInfoBean1);
                            if (fundBasicInfoBeen != null && fundBasicInfoBeen.size() > 0) {
                                classify_strategy_name = fundBasicInfoBeen.get(0).getClassify_strategy_name();
                                strategyName = fundBasicInfoBeen.get(0).getClassify_strategy_name();
                                // The pagers are built only here, once the strategy name is known,
                                // because their fragment bundles carry it; initDataDate is chained
                                // after them so the buy button state is fetched once basic info
                                // exists.
                                initViewPager();
                                initViewPager2();
                                initViewPager3();
                                initDataDate();
                                subscriptionStartPoint.setText(fundBasicInfoBeen.get(0).getLowest_buy_amount());
                                addicationalStartPoint.setText(fundBasicInfoBeen.get(0).getLowest_add_buy_amount());
                                establishDate.setText(fundBasicInfoBeen.get(0).getEstablish_date());
                                subscriptionRate.setText(fundBasicInfoBeen.get(0).getBuy_chage_rate_range());
                                redemptionRate.setText(fundBasicInfoBeen.get(0).getSell_chage_rate_range());
                                manageRate.setText(fundBasicInfoBeen.get(0).getManage_chage_rate_range());
                                openPeriod.setText(fundBasicInfoBeen.get(0).getOpen_date());
                                closedPeriod.setText(fundBasicInfoBeen.get(0).getClose_term_date());
                                duration.setText(fundBasicInfoBeen.get(0).getDuration());
                                Log.d("codetest", "ok");
                                Log.e("Trade_code", "Trade_code: " + fundBasicInfoBeen.get(0).getTrade_code());
                            }
                        } catch (Exception e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "onResponse");
                        }

                    }
                });
            }
        });
    }

    /**
     * Asks the open-date service whether the fund can be bought now and toggles between the buy
     * button and the appointment button.
     */
    private void initDataDate() {
        Map<String, String> params = new HashMap<>();
        params.put("fundcode", fundCode);
        OkHttp3Util.doGet2(Url_8484.getSiMuOpenDateces, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initDataDate", "onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                // Closes the progress indicator started in initViews as soon as this reply
                // arrives, before parsing.
                disMissDialog();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty body leaves both buttons untouched; a parse error keeps
                        // whatever the static result held before, which then still decides the
                        // buttons.
                        if (json != null && !json.equals("")) {
                            try {
                                JSONObject jsonObject = JSONObject.parseObject(XMLUtils.xmlReturn(json, PrivateFundNewActivity.this));
                                result = jsonObject.getString("ReturnResult");
                                Log.e("拿到的基金是否支持购买", result);
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initDataDate", "onResponse");
                            }

                            // Only the exact text "不支持" swaps buy for the appointment button; null
                            // or any other reply shows buy and hides the appointment button.
                            if ("不支持".equals(result)) {
                                buy.setVisibility(View.GONE);
                                yuyue.setVisibility(View.VISIBLE);
                            } else {
                                buy.setVisibility(View.VISIBLE);
                                yuyue.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Each id registered here is handled in onViewClick's switch; the pager header rows go through
     * findViewAddListener, the other views get this activity as listener directly.
     */
    private void onClicks() {
        findViewAddListener(R.id.yjzs_relative);
        findViewAddListener(R.id.dwjz_relative);
        findViewAddListener(R.id.qjsy_relative);
        findViewAddListener(R.id.qjfx_relative);
        findViewAddListener(R.id.zhpg_relative);
        findViewAddListener(R.id.manager);
        findViewAddListener(R.id.company);
        findViewAddListener(R.id.ckgd);
        findViewAddListener(R.id.cpxi);
        buy.setOnClickListener(this);
        yuyue.setOnClickListener(this);
        fundsingle_zixuan.setOnClickListener(this);
        cancel.setOnClickListener(this);
        comfirm.setOnClickListener(this);
        tishi.setOnClickListener(this);
    }

    /**
     * Builds the two-page chart pager, performance trend at index 0 and unit net value at index 1,
     * which the header rows and onViewClick address by those indices.
     */
    private void initViewPager() {
        mfragmentList = new ArrayList<>();
        PerformanceTrendFragment performanceTrendFragment = new PerformanceTrendFragment();
        //单位净值
        NetWorthFragment netWorthFragment = new NetWorthFragment();


        // One bundle is shared by both fragments; "type" and "fund_status" both carry the strategy
        // name, not the fund status.
        Bundle bundle = new Bundle();
        bundle.putString("fundCode", fundCode);
        bundle.putString("type", classify_strategy_name);
        bundle.putString("fund_status", strategyName);
        performanceTrendFragment.setArguments(bundle);
        netWorthFragment.setArguments(bundle);


        mfragmentList.add(performanceTrendFragment);
        mfragmentList.add(netWorthFragment);


        // Each call builds a new adapter and adds another page listener to the same pager, and
        // both initData and the SimuBasisInfo branch call this method.
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager(), mfragmentList);
        zhexiantu.setAdapter(adapter);
        zhexiantu.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the header in step with swipes: updateHeight gets the new index, the
                // selected tab's text turns blueLine and its matching second view shows, while the
                // other tab turns text_black and its second view hides.
                zhexiantu.updateHeight(position);
                switch (position) {
                    case 0:
                        yjzsTv2.setVisibility(View.VISIBLE);
                        dwjzTv2.setVisibility(View.GONE);
                        yjzsTv.setTextColor(getResources().getColor(R.color.blueLine));
                        dwjzTv.setTextColor(getResources().getColor(R.color.text_black));
                        break;
                    case 1:
                        yjzsTv2.setVisibility(View.GONE);
                        dwjzTv2.setVisibility(View.VISIBLE);
                        yjzsTv.setTextColor(getResources().getColor(R.color.text_black));
                        dwjzTv.setTextColor(getResources().getColor(R.color.blueLine));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Called for page 0 so updateHeight has run before any swipe, since ViewPager does not
        // fire onPageSelected for the initial page.
        zhexiantu.updateHeight(0);
    }

    /**
     * Company fragment at index 0, manager fragment at index 1; the "company" and "manager" rows
     * in onViewClick jump to these indices.
     */
    private void initViewPager2() {
        mfragmentList2 = new ArrayList<>();
        CompanyFragment companyFragment = new CompanyFragment();
        ManagerFragment managerFragment = new ManagerFragment();

        Bundle bundle = new Bundle();
        bundle.putString("fundCode", fundCode);
        companyFragment.setArguments(bundle);
        managerFragment.setArguments(bundle);

        mfragmentList2.add(companyFragment);
        mfragmentList2.add(managerFragment);
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager(), mfragmentList2);
        jjjl.setAdapter(adapter);
        jjjl.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                jjjl.updateHeight(position);
                switch (position) {
                    case 0:
                        managerTv2.setVisibility(View.GONE);
                        companyTv2.setVisibility(View.VISIBLE);
                        companyTv1.setTextColor(getResources().getColor(R.color.blueLine));
                        managerTv.setTextColor(getResources().getColor(R.color.text_black));
                        break;
                    case 1:
                        managerTv2.setVisibility(View.VISIBLE);
                        companyTv2.setVisibility(View.GONE);
                        managerTv.setTextColor(getResources().getColor(R.color.blueLine));
                        companyTv1.setTextColor(getResources().getColor(R.color.text_black));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        jjjl.updateHeight(0);
    }

    /**
     * Three pages in fixed order, SYFragment, FXFragment and ZHFragment, matching the qjsy, qjfx
     * and zhpg header rows at indices 0, 1 and 2; the bundle carries fundCode and the strategy
     * name under "fund_status".
     */
    private void initViewPager3() {
        mfragmentList3 = new ArrayList<>();
        SYFragment sYFragment = new SYFragment();
        FXFragment fXFragment = new FXFragment();
        ZHFragment zHFragment = new ZHFragment();

        Bundle bundle = new Bundle();
        bundle.putString("fundCode", fundCode);
        bundle.putString("fund_status", strategyName);

        sYFragment.setArguments(bundle);
        fXFragment.setArguments(bundle);
        zHFragment.setArguments(bundle);
        mfragmentList3.add(sYFragment);
        mfragmentList3.add(fXFragment);
        mfragmentList3.add(zHFragment);

        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager(), mfragmentList3);

        qjsy.setAdapter(adapter);
        qjsy.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                qjsy.updateHeight(position);
                switch (position) {
                    case 0:
                        qjsyTv2.setVisibility(View.VISIBLE);
                        qjfxTv2.setVisibility(View.GONE);
                        zhpgTv2.setVisibility(View.GONE);
                        qjsyTv.setTextColor(getResources().getColor(R.color.blueLine));
                        qjfxTv.setTextColor(getResources().getColor(R.color.text_black));
                        zhpgTv.setTextColor(getResources().getColor(R.color.text_black));
                        break;
                    case 1:
                        qjsyTv2.setVisibility(View.GONE);
                        qjfxTv2.setVisibility(View.VISIBLE);
                        zhpgTv2.setVisibility(View.GONE);
                        qjsyTv.setTextColor(getResources().getColor(R.color.text_black));
                        qjfxTv.setTextColor(getResources().getColor(R.color.blueLine));
                        zhpgTv.setTextColor(getResources().getColor(R.color.text_black));
                        break;
                    case 2:
                        qjsyTv2.setVisibility(View.GONE);
                        qjfxTv2.setVisibility(View.GONE);
                        zhpgTv2.setVisibility(View.VISIBLE);
                        qjsyTv.setTextColor(getResources().getColor(R.color.text_black));
                        qjfxTv.setTextColor(getResources().getColor(R.color.text_black));
                        zhpgTv.setTextColor(getResources().getColor(R.color.blueLine));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        qjsy.updateHeight(0);
    }

    /**
     * Dispatches taps by view id. Header-row taps set the pager page and restyle the header
     * directly; when the page actually changes, the pager's onPageSelected applies the same
     * styling again.
     */
    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.buy:
                // Reads the "sessionid" key of the "Setting" preferences, a different value from
                // the sessionid field and from the "smsessionid" key written after private-fund
                // login; an empty value sends the user to LoginActivity.
                SharedPreferences preferences = getSharedPreferences("Setting", Context.MODE_PRIVATE);
                String sessionid = preferences.getString("sessionid", "");
                if (sessionid.isEmpty()) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    // An id card equal to "123456" routes to BindingAccountActivity for real-name
                    // verification instead of the purchase checks.
                    if (App.getContext().getIdCard() != null && App.getContext().getIdCard().equals("123456")) {
                        Intent intent = new Intent(this, BindingAccountActivity.class);
                        intent.putExtra("sj", "true");
                        intent.putExtra("name", "实名认证");
                        intent.putExtra("Phone", App.getContext().getMobile());
                        startActivity(intent);
                    } else {

                        // Starts the purchase check chain: RiskLevel, then queryIsBuy, then the
                        // contract, investor and risk checks.
                        RiskLevel();

                    }
                }
                break;
            case R.id.tishi:
                // The tip dialog is shown first and its window content replaced afterwards with
                // the inflated layout; the close icon dismisses through the shared dialog field.
                View inflate1 = LayoutInflater.from(this).inflate(R.layout.dialog_zhpj, null);
                dialog = new AlertDialog.Builder(this).create();
                dialog.show();

                dialog.getWindow().setContentView(inflate1);
                close = (ImageView) inflate1.findViewById(R.id.close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                break;
            // cancel and comfirm belong to the consultation overlay opened by DialogY; confirming
            // hides it and opens the dialler with a fixed number through ACTION_DIAL, which needs
            // no call permission.
            case R.id.cancel:
                dialogConsultation.setVisibility(View.GONE);
                break;
            case R.id.comfirm:
                dialogConsultation.setVisibility(View.GONE);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:400-000-0000"));
                startActivity(intent);
                break;
            case R.id.yjzs_relative:
                zhexiantu.setCurrentItem(0);
                yjzsTv2.setVisibility(View.VISIBLE);
                dwjzTv2.setVisibility(View.GONE);
                yjzsTv.setTextColor(getResources().getColor(R.color.blueLine));
                dwjzTv.setTextColor(getResources().getColor(R.color.text_black));
                break;
            case R.id.dwjz_relative:
                zhexiantu.setCurrentItem(1);
                yjzsTv2.setVisibility(View.GONE);
                dwjzTv2.setVisibility(View.VISIBLE);
                yjzsTv.setTextColor(getResources().getColor(R.color.text_black));
                dwjzTv.setTextColor(getResources().getColor(R.color.blueLine));
                break;
            case R.id.qjsy_relative:
                qjsy.setCurrentItem(0);
                qjsyTv2.setVisibility(View.VISIBLE);
                qjfxTv2.setVisibility(View.GONE);
                zhpgTv2.setVisibility(View.GONE);
                qjsyTv.setTextColor(getResources().getColor(R.color.blueLine));
                qjfxTv.setTextColor(getResources().getColor(R.color.text_black));
                zhpgTv.setTextColor(getResources().getColor(R.color.text_black));
                break;
            case R.id.qjfx_relative:
                qjsy.setCurrentItem(1);
                qjsyTv2.setVisibility(View.GONE);
                qjfxTv2.setVisibility(View.VISIBLE);
                zhpgTv2.setVisibility(View.GONE);
                qjsyTv.setTextColor(getResources().getColor(R.color.text_black));
                qjfxTv.setTextColor(getResources().getColor(R.color.blueLine));
                zhpgTv.setTextColor(getResources().getColor(R.color.text_black));
                break;
            case R.id.zhpg_relative:
                qjsy.setCurrentItem(2);
                qjsyTv2.setVisibility(View.GONE);
                qjfxTv2.setVisibility(View.GONE);
                zhpgTv2.setVisibility(View.VISIBLE);
                qjsyTv.setTextColor(getResources().getColor(R.color.text_black));
                qjfxTv.setTextColor(getResources().getColor(R.color.text_black));
                zhpgTv.setTextColor(getResources().getColor(R.color.blueLine));
                break;
            case R.id.manager:
                jjjl.setCurrentItem(1);
                managerTv2.setVisibility(View.VISIBLE);
                companyTv2.setVisibility(View.GONE);
                managerTv.setTextColor(getResources().getColor(R.color.blueLine));
                companyTv1.setTextColor(getResources().getColor(R.color.text_black));
                break;
            case R.id.company:
                jjjl.setCurrentItem(0);
                managerTv2.setVisibility(View.GONE);
                companyTv2.setVisibility(View.VISIBLE);
                companyTv1.setTextColor(getResources().getColor(R.color.blueLine));
                managerTv.setTextColor(getResources().getColor(R.color.text_black));
                break;

            // Opens the full product detail with the fund code and the status taken from the
            // header reply, which is null if no header reply has arrived.
            case R.id.cpxi:
                Intent intent1 = new Intent(this, SiMuFundXQActivity.class);
                intent1.putExtra("fundCode", fundCode);
                intent1.putExtra("Fund_status", fund_status);
                startActivity(intent1);
                break;
            // Sends a consultation notice naming the fund currently in the header, then reveals
            // the consultation overlay.
            case R.id.yuyue:
                sendMessageToService("app点击预约咨询" + headerFundName.getText().toString().trim());
                DialogY();
                break;
            // The toggle needs a non-null session in App; whether it adds or deletes is decided by
            // the label text, so the label set by the GetSMFundOptiona, AddSMMyFundCenter and
            // DeleteSMMyFundCenter branches is what tracks the watchlist state.
            case R.id.fundsingle_zixuan:
                if (App.getContext().getSessionid() != null) {
                    RequestParams params = new RequestParams(this);
                    params.put("UserName", App.getContext().getMobile());
                    params.put("custno", App.getContext().getCustno());
                    params.put("FundCode", fundCode);
                    params.put("FundName", titleFundName);
                    if (myfund.getText().toString().trim().equals("加自选")) {
                        execApi(ApiType.AddSMMyFundCenter, params);
                    } else {
                        execApi(ApiType.DeleteSMMyFundCenter, params);
                    }
                } else {
                    Intent intent3 = new Intent(this, LoginActivity.class);
                    startActivity(intent3);
                }
                break;
            default:
                break;
        }
    }

    //风险测评
    private void RiskLevel() {
        // Returns silently until basic info has loaded, because the search needs element 0's trade
        // code. Otherwise it shows progress, searches for the fund, records res and flags from the
        // first hit and continues with queryIsBuy.
        if (fundBasicInfoBeen.isEmpty() || fundBasicInfoBeen.get(0) == null) {
            return;
        }
        showProgressDialog();
        Map<String, String> params1 = new HashMap<>();
        params1.put("sessionId", sessionid);
        params1.put("condition", fundBasicInfoBeen.get(0).getTrade_code());
        params1.put("fundType", null);
        params1.put("company", null);
        OkHttp3Util.doGet2(Url.GET_DEALSEARCHONETHREE, params1, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        showToast("此基金没有开放购买！");
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "RiskLevel", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("json==========>" + json);
                        String data = XMLUtils.xmlReturn(json, PrivateFundNewActivity.this);
                        // "[]" after unwrapping, or an empty body, both mean no open product: the
                        // toast is shown and the progress closed.
                        if (data.equals("[]") || json.equals("")) {
                            showToast("此基金没有开放购买！");
                            disMissDialog();
                            return;
                        }
                        Log.i("获取私募信息", "------" + json);
                        try {
                            System.out.println("<><><><><><><><><>" + data);
                            // A reply containing "loginflag" is treated as a login prompt: the
                            // login is sent again and the chain stops here, so the user taps buy
                            // again once the new sessionid has arrived.
                            if (data.contains("loginflag")) {
                                disMissDialog();
                                RequestParams loginParams = new RequestParams(PrivateFundNewActivity.this.getApplicationContext());
                                try {
                                    String encryptedId = MyDES.encrypt(App.getContext().getIdCard(), "CHANGEME").replace("+", "%2b").trim();
                                    loginParams.put("id", MyDES.encrypt(App.getContext().getIdCard(), "CHANGEME").replace("+", "%2b").trim());
                                    loginParams.put("passwd", App.getContext().getEncodePassWord());
                                    Log.e("私募登录地址：", "https://apptrade.example:9093/appwebsimu/ws/webapp-cxf/validLoginDES?id=" + encryptedId);
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "RiskLevel", "onResponse.paramss");
                                }
                                execApi(ApiType.GET_DEALLOGINTWODES2, loginParams);
                            } else {
                                list = JSON.parseArray(data, DealSearchResult.class);
                                String s = String.valueOf(list);
                                res = list.get(0);
                                if (res != null) {
                                    // isfirstbuy must be an integer string; a non-numeric value
                                    // throws before queryIsBuy, and the catch below only reports
                                    // it.
                                    int isfirstbuy = Integer.parseInt(res.getIsfirstbuy());
                                    flags = isfirstbuy;
                                    Log.e("全局变量", "isfirstbuy = " + flags);
                                }
                                if (s.equals("[]") || s.equals("") || s == null) {
                                    showToast("此基金没有开放购买！");
                                    disMissDialog();
                                } else {
                                    queryIsBuy();
                                }
                            }
                        } catch (Exception e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "RiskLevel", "onResponse");
                        }
                    }
                });
            }
        });

    }

    //查看是否可购买
    private void queryIsBuy() {
        // Posts the id card and the hit's fund code; reply data "1" continues to getHtFile, any
        // other value shows the server message, and an empty body goes to addInverstor.
        Map<String, String> params = new HashMap<>();
        params.put("certificateno", App.getContext().getIdCard());
        params.put("fundcode", res.getFundCode());
        OkHttp3Util.doPost(Url.QUERY_ISBUY, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("扯淡返回数据", "run: " + e.getMessage());
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                Log.e("扯淡返回数据23", "run: " + json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            if (json != null && !json.equals("")) {
                                try {
                                    JSONObject jsonArray = JSONObject.parseObject(XMLUtils.xmlReturn(json, PrivateFundNewActivity.this, "2"));
                                    if (jsonArray.getString("data").equals("1")) {
                                        getHtFile();
                                    } else {
                                        showToastCenter(jsonArray.getString("message"));
                                    }
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "error");
                                }
                            } else {
                                addInverstor();
                            }
                        }
                        // Runs after every handled reply, including parse errors, so the progress
                        // started in RiskLevel is closed once this step has answered.
                        disMissDialog();
                    }
                });
            }
        });
    }

    //查询投资者信息
    private void queryInvestor() {
        // Looks up the investor record of type "1" for the id card; an existing data object
        // continues to getRiskFile, while a missing object or an empty body registers the investor
        // through addInverstor first.
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("idCardNo", App.getContext().getIdCard());
        OkHttp3Util.doPost(Url.QUERY_INVESTOR, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("扯淡返回数据", "run: " + e.getMessage());
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                Log.e("扯淡返回数据23", "run: " + json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            if (json != null && !json.equals("")) {
                                try {
                                    JSONObject jsonArray = JSONObject.parseObject(XMLUtils.xmlReturn(json, PrivateFundNewActivity.this, "2"));
                                    JSONObject data = jsonArray.getJSONObject("data");
                                    if (data != null) {
                                        getRiskFile();
                                    } else {
                                        addInverstor();
                                    }
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "error");
                                }
                            } else {
                                addInverstor();
                            }
                        }
                        disMissDialog();
                    }
                });
            }
        });
    }

    //录入投资者
    private void addInverstor() {
        // Registers the investor with type "1", id card and user name; a success flag of true
        // continues to getRiskFile, false shows the server message.
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("idCardNo", App.getContext().getIdCard());
        params.put("userName", App.getContext().getUserName());
        OkHttp3Util.doPost(Url.ADD_INVESTOR, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("扯淡返回数据", "run: " + e.getMessage());
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                Log.e("扯淡返回数据25", "run: " + json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject jsonArray = JSONObject.parseObject(XMLUtils.xmlReturn(json, PrivateFundNewActivity.this, "2"));
                                if (jsonArray.getBoolean("success")) {
                                    getRiskFile();
                                } else {
                                    showToastCenter(jsonArray.getString("message"));
                                }
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "error");
                            }
                        }
                        disMissDialog();
                    }
                });
            }
        });
    }

    /**
     * s is the fund's risk level and s1 the customer's, in the order getCustRisk passes them; this
     * dialog blocks the purchase, offering only a retest through RiskWebActivity with the current
     * session and id card, or cancel.
     */
    private void initDialog(String s, String s1) {
        dialog = new Dialog(PrivateFundNewActivity.this, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(PrivateFundNewActivity.this).inflate(R.layout.dialog_normal_layout2, null);

        TextView title = inflate.findViewById(R.id.title);
        TextView message = inflate.findViewById(R.id.message);
        Button positive = inflate.findViewById(R.id.positiveButton);
        Button negative = inflate.findViewById(R.id.negativeButton);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        Display display = getWindowManager().getDefaultDisplay();
        // Writing the display width into the window attributes after setContentView stretches the
        // dialog across the screen; setAttributes is needed for the change to apply.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        title.setText("风险提示");
        message.setText("您当前风险等级为" + s1 + "，本基金的风险等级为" + s + "，根据相关法律法规，您无法购买本产品。\n");
        positive.setText("重新测评");
        positive.setTextColor(Color.parseColor("#0071DA"));
        negative.setTextColor(Color.parseColor("#0071DA"));
        negative.setText("取消购买");
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PrivateFundNewActivity.this, RiskWebActivity.class);
                intent.putExtra("Url", "https://trade.example/contractHistory/riskAppraisal?sessionId=" + App.getContext().getSmsessionid() + "&certificateno=" + App.getContext().getIdCard());
                startActivity(intent);
                dialog.dismiss();
            }
        });
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
    }

    /**
     * Same layout and sizing as initDialog, but for a mismatch the user may accept: the negative
     * button, labelled continue, calls againBuy before dismissing.
     */
    private void initDialog2(String s, String s1) {
        dialog = new Dialog(PrivateFundNewActivity.this, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(PrivateFundNewActivity.this).inflate(R.layout.dialog_normal_layout2, null);

        TextView title = inflate.findViewById(R.id.title);
        TextView message = inflate.findViewById(R.id.message);
        Button positive = inflate.findViewById(R.id.positiveButton);
        Button negative = inflate.findViewById(R.id.negativeButton);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        title.setText("风险提示");
        message.setText("您当前风险等级为" + s1 + "，本基金的风险等级为" + s + "，超出您的风险承受能力。继续购买表示您知悉该产品风险并自愿承担。\n");
        positive.setText("重新测评");
        positive.setTextColor(Color.parseColor("#0071DA"));
        negative.setTextColor(Color.parseColor("#0071DA"));
        negative.setText("继续购买");
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PrivateFundNewActivity.this, RiskWebActivity.class);
                intent.putExtra("Url", "https://trade.example/contractHistory/riskAppraisal?sessionId=" + App.getContext().getSmsessionid() + "&certificateno=" + App.getContext().getIdCard());
                startActivity(intent);
                dialog.dismiss();
            }
        });
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                againBuy();
                dialog.dismiss();
            }
        });
    }

    //签署文件弹窗
    private void FileTwo(int status) {
        // Closes the progress indicator, then builds the signing dialog from sm_buy, which holds
        // two panels: qswj for signing the two agreements and dingdan for choosing an existing
        // order or a new purchase. status 1 opens on the order panel, any other value on the
        // signing panel.
        disMissDialog();
        dialog = new Dialog(PrivateFundNewActivity.this, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(PrivateFundNewActivity.this).inflate(R.layout.sm_buy, null);
        qswj = inflate.findViewById(R.id.qswj);
        singfile1 = inflate.findViewById(R.id.singfile1);
        singfile2 = inflate.findViewById(R.id.singfile2);
        next = inflate.findViewById(R.id.next);
        close_qswj = inflate.findViewById(R.id.close_qswj);
        dingdan = inflate.findViewById(R.id.dingdan);
        already_have = inflate.findViewById(R.id.already_have);
        again = inflate.findViewById(R.id.again);
        closee = inflate.findViewById(R.id.closee);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        if (status == 1) {
            Log.e("电子签名约定书是否存在", "是");
            qswj.setVisibility(View.GONE);
            dingdan.setVisibility(View.VISIBLE);
        } else {
            Log.e("电子签名约定书是否存在", "否");
            qswj.setVisibility(View.VISIBLE);
            dingdan.setVisibility(View.GONE);

        }
        // Click wires listeners on the views found just above, so it must run after this inflate;
        // called earlier it would reach the previous dialog's views or null fields.
        Click();

    }

    /**
     * Listener setup for the signing dialog. The signing state lives only in the text colour of
     * singfile1 and singfile2, which onActivityResult changes after a confirmed signing page.
     */
    private void Click() {

        singfile1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // a grey text colour marks the document as already signed
                if (("" + singfile1.getCurrentTextColor()).equals("-5592406")) {
                    // A signed document is downloaded off the main thread because download1 opens
                    // a network connection, which Android rejects on the UI thread; an unsigned
                    // one opens its signing page under request code 201.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String todaty1 = getSharedPreferences("TIME", Context.MODE_PRIVATE).getString("todaty1", null);
                            download1("1");
                        }
                    }).start();
                } else {
                    String url = "https://trade.example/kfit/page/weixin/agreementElectronic.html?userName=" + App.getContext().getDepositacctName() + "&cardType=身份证&uId=" + App.getContext().getIdCard();
                    Intent intent = new Intent(PrivateFundNewActivity.this, FileWebActivity.class);
                    intent.putExtra("Url", url);
                    intent.putExtra("title", "电子签名约定书");
                    intent.putExtra("transNum", 201);
                    startActivityForResult(intent, 201);
                }


            }
        });
        singfile2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The service agreement always opens its signing page, signed or not, under
                // request code 202.
                String url = "https://trade.example/kfit/page/weixin/agreementElectronicSever.html?userName=" + App.getContext().getDepositacctName();
                Intent intent = new Intent(PrivateFundNewActivity.this, FileWebActivity.class);
                intent.putExtra("Url", url);
                intent.putExtra("title", "电子交易服务协议");
                intent.putExtra("transNum", 202);
                startActivityForResult(intent, 202);


            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both links must show the colour compared above before moving on; with no pending
                // orders the dialog closes into againBuy, otherwise the order panel replaces the
                // signing panel.
                if (("" + singfile1.getCurrentTextColor()).equals("-5592406") && ("" + singfile2.getCurrentTextColor()).equals("-5592406")) {
                    if (infos.size() == 0) {
                        Log.e("私募购买", "onClick: 有一条订单或没有订单,直接跳到购买流程");
                        dialog.dismiss();
                        againBuy();
                    } else if (infos.size() >= 1) {
                        Log.e("私募购买", "onClick: 反之，选择跳到已有定单还是重新购买");
                        qswj.setVisibility(View.GONE);
                        dingdan.setVisibility(View.VISIBLE);
                    }

                } else {
                    showToast("请您先签署以上两个文件");
                }
            }
        });
        close_qswj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                disMissDialog();
            }
        });
        already_have.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // More than one pending order opens the SiMuSureOne list with the orders, fund
                // code and trade code; exactly one resumes that order by business type, "1" in
                // SmBuyFlowActivity2 with the three document addresses and "2" in
                // PrivateAddBuyActivity; zero orders, or another type, only close the dialog.
                if (infos.size() > 1) {
                    Log.e("私募购买", "onClick: 跳到列表页");
                    Intent intent = new Intent(PrivateFundNewActivity.this, SiMuSureOne.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Simusure", (Serializable) infos);
                    bundle.putSerializable("tipe", "2");
                    bundle.putSerializable("fundcode", fundCode);
                    bundle.putSerializable("Tradecode", fundBasicInfoBeen.get(0).getTrade_code());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (infos.size() == 1) {
                    Log.e("私募购买", "onClick: 跳到单只基金购买流程页");
                    if (infos.get(0).getBusinessType().equals("1")) {
                        Intent intent = new Intent(PrivateFundNewActivity.this, SmBuyFlowActivity2.class);
                        intent.putExtra("Simusure", (Serializable) infos.get(0));
                        intent.putExtra("jbxx", jbxx);
                        intent.putExtra("sssm", sssm);
                        intent.putExtra("fxcp", fxcp);
                        startActivity(intent);
                    } else if (infos.get(0).getBusinessType().equals("2")) {
                        Intent intent = new Intent(PrivateFundNewActivity.this, PrivateAddBuyActivity.class);
                        intent.putExtra("Simusure", (Serializable) infos.get(0));
                        startActivity(intent);
                    }
                }

                dialog.dismiss();
            }
        });
        // again starts a fresh purchase with the current res; closee only closes the dialog.
        again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                againBuy();
                dialog.dismiss();
            }
        });
        closee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
    }

    //下载并打开已签署的pdf
    private void download1(String type) {
        // type selects the file: the remote name joins the deposit account name, id card and type,
        // and the copy is saved as demo plus type plus ".pdf" under fundapp2 in external storage,
        // replacing any earlier copy. Errors are only printed, so a failed download opens nothing.
        String url = "https://apptrade.example:9091/appwebnew/pdf/" + App.getContext().getDepositacctName() + App.getContext().getIdCard() + type + ".pdf";
        Log.e("电子签名约定书", type);
        try {
            URLConnection connection = new URL(url).openConnection();
            InputStream inputStream = connection.getInputStream();
            connection.getContentLength();
            String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/fundapp2";
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String filePath = dirPath + "/demo" + type + ".pdf";
            File file = new File(filePath);
            byte[] buffer = new byte[1024];
            // Copies in 1024-byte chunks until read returns -1, writing only the count read each
            // time, so a short final chunk is not padded.
            OutputStream outputStream = new FileOutputStream(filePath);
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            outputStream.close();
            inputStream.close();
            Uri uri = Uri.fromFile(file);
            Log.e("打开pdf", "------------" + uri.getEncodedPath());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", file), "application/pdf");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setDataAndType(uri, "application/pdf");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            // A device with no PDF viewer raises ActivityNotFoundException, which is caught and
            // printed.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                System.out.println("打开失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request codes 201 and 202 come from the two signing pages; a returned "confirm" extra of
     * true greys the matching link, which is the state Click checks. Cancelling or a missing extra
     * leaves the colour.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 201) {
            if (data != null && data.getBooleanExtra("confirm", false)) {
                singfile1.setTextColor(getResources().getColor(R.color.buttonGrey));
            }
        } else if (requestCode == 202 && data != null && data.getBooleanExtra("confirm", false)) {
            singfile2.setTextColor(getResources().getColor(R.color.buttonGrey));
        }
    }


    /**
     * Handles replies to execApi requests; most branches unwrap the payload with
     * XMLUtils.xmlReturn, then update views or fields, and the GET_DEALLOGINTWODES2 branch
     * refreshes the session that the fund searches send.
     */
    @Override
    public void onReceiveData(ApiType apiType, String data) {
        // Any null or empty reply closes the progress indicator and is dropped before the type
        // dispatch.
        if (data == null || data.isEmpty()) {
            disMissDialog();
            return;
        }
        // Array-shaped basic info: replaces the list, sets fundName and the strategy name, builds
        // all three pagers, then requests the open date and the fund search so the buy button
        // state and res get filled.
        if (apiType == ApiType.SimuBasisInfo) {
            try {
                data = XMLUtils.xmlReturn(data, this);
                fundBasicInfoBeen = JSON.parseArray(data, FundBasicInfoBean.class);
                if (fundBasicInfoBeen != null && fundBasicInfoBeen.size() > 0) {
                    fundName = fundBasicInfoBeen.get(0).getShort_name();
                    classify_strategy_name = fundBasicInfoBeen.get(0).getClassify_strategy_name();
                    strategyName = fundBasicInfoBeen.get(0).getClassify_strategy_name();
                    initViewPager();
                    initViewPager2();
                    initViewPager3();

                    RequestParams loginParams = new RequestParams(getApplicationContext());
                    loginParams.put("fundcode", fundBasicInfoBeen.get(0).getTrade_code());
                    execApi(ApiType.getSiMuOpenDate, loginParams, this);

                    subscriptionStartPoint.setText(fundBasicInfoBeen.get(0).getLowest_buy_amount());
                    addicationalStartPoint.setText(fundBasicInfoBeen.get(0).getLowest_add_buy_amount());
                    establishDate.setText(fundBasicInfoBeen.get(0).getEstablish_date());
                    subscriptionRate.setText(fundBasicInfoBeen.get(0).getBuy_chage_rate_range());
                    redemptionRate.setText(fundBasicInfoBeen.get(0).getSell_chage_rate_range());
                    manageRate.setText(fundBasicInfoBeen.get(0).getManage_chage_rate_range());
                    openPeriod.setText(fundBasicInfoBeen.get(0).getOpen_date());
                    closedPeriod.setText(fundBasicInfoBeen.get(0).getClose_term_date());
                    duration.setText(fundBasicInfoBeen.get(0).getDuration());

                    //产品列表
                    RequestParams params = new RequestParams(this.getApplicationContext());
                    // The search sends the trade code, not fundCode; its reply lands in the
                    // GET_DEALSEARCHONETHREE branch, which fills res.
                    String trade_code = fundBasicInfoBeen.get(0).getTrade_code();
                    params.put("sessionId", App.getContext().getSmsessionid());
                    params.put("condition", trade_code);
                    params.put("fundType", null);
                    params.put("company", null);
                    execApi(ApiType.GET_DEALSEARCHONETHREE, params, this);
                }
            } catch (Exception e) {
                // a malformed response is ignored
            }
        } else if (apiType == ApiType.SimuFundInfo) {
            try {
                data = XMLUtils.xmlReturn(data, this);
                List<FundHeaderBean> fundHeaderBean = JSON.parseArray(data, FundHeaderBean.class);
                if (fundHeaderBean != null && fundHeaderBean.size() > 0) {

                    // The header prefers the short name and falls back to the full name when the
                    // short name is null or empty.
                    if (fundHeaderBean.get(0).getShort_name() == null || fundHeaderBean.get(0).getShort_name().isEmpty()) {
                        headerFundName.setText(fundHeaderBean.get(0).getFull_name());
                    } else {
                        headerFundName.setText(fundHeaderBean.get(0).getShort_name());
                    }
                    fund_status = fundHeaderBean.get(0).getFund_status();
                    DecimalFormat df = new DecimalFormat("######0.00");
                    if (!fundHeaderBean.get(0).getYield_of_since_establish_date().equals("--")) {
                        String num1str = df.format((Double.valueOf(fundHeaderBean.get(0).getYield_of_since_establish_date()) * 100));
                        accreceYield.setText(num1str + "%");
                        if (fundHeaderBean.get(0).getYield_of_since_establish_date().substring(0, 1).equals("-")) {
                            accreceYield.setTextColor(Color.parseColor("#04A000"));
                        } else {
                            accreceYield.setTextColor(Color.parseColor("#ED0000"));
                        }
                    } else {
                        accreceYield.setText(fundHeaderBean.get(0).getYield_of_since_establish_date());
                    }
                    // Here only "--" counts as a placeholder for this year's yield, while
                    // initData2 checks for null or empty instead.
                    if (!fundHeaderBean.get(0).getYield_of_this_year().equals("--")) {
                        yearYield.setText(df.format((Double.valueOf(fundHeaderBean.get(0).getYield_of_this_year()) * 100)) + "%");
                        if (fundHeaderBean.get(0).getYield_of_this_year().substring(0, 1).equals("-")) {
                            yearYield.setTextColor(Color.parseColor("#04A000"));
                        } else {
                            yearYield.setTextColor(Color.parseColor("#ED0000"));
                        }
                    } else {
                        yearYield.setText(fundHeaderBean.get(0).getYield_of_this_year());
                    }

                    yearRank.setText(fundHeaderBean.get(0).getRank_position() + "/" + fundHeaderBean.get(0).getRank_total_count());
                    // The end date here is split on "/" rather than "-", so a year/month/day value
                    // shows month-day; the unit value is shown only when that split yields at
                    // least three parts.
                    String[] mDate = fundHeaderBean.get(0).getEnd_date().split(" ");
                    if (mDate.length > 0) {
                        String[] mInfo = mDate[0].split("/");
                        if (mInfo.length > 2) {
                            zxjz.setText("最新净值" + "(" + mInfo[1] + "-" + mInfo[2] + ")" + " ");
                            newestNetValue.setText(fundHeaderBean.get(0).getUnit_value());

                        }
                    }
                    fundstatus.setText(fundHeaderBean.get(0).getFund_status());


                }
            } catch (Exception e) {
                // a malformed response is ignored
            }

        } else if (apiType == ApiType.GET_DEALSEARCHONETHREE) {
            if (data == null || data.equals("")) {
                return;
            }
            // The reply is raw XML: the pull loop walks every event until END_DOCUMENT and takes
            // the text of "return" elements as the JSON payload.
            tInputStringStream = new ByteArrayInputStream(data.getBytes());
            XmlPullParser xmlPullParser = Xml.newPullParser();
            try {
                // 为pull解析这设置要解析的xml数据
                xmlPullParser.setInput(tInputStringStream, "UTF-8");
                int event = xmlPullParser.getEventType();
                while (event != XmlPullParser.END_DOCUMENT) {
                    Log.i("start_document", "start_document");
                    switch (event) {
                        case XmlPullParser.START_TAG:
                            // Only START_TAG events named "return" are read; nextText moves the
                            // parser on to the matching end tag.
                            if ("return".equals(xmlPullParser.getName())) {
                                try {
                                    // This local result shadows the static field, so this branch
                                    // leaves the purchase availability unchanged.
                                    String result = xmlPullParser.nextText();
                                    System.out.println("<><><><><><><><><>" + result);
                                    if (result.contains("loginflag")) {
                                        RequestParams loginParams = new RequestParams(getApplicationContext());
                                        try {
                                            String encryptedId = MyDES.encrypt(App.getContext().getIdCard(), "CHANGEME").replace("+", "%2b").trim();
                                            loginParams.put("id", MyDES.encrypt(App.getContext().getIdCard(), "CHANGEME").replace("+", "%2b").trim());
                                            loginParams.put("passwd", App.getContext().getEncodePassWord());
                                            Log.e("私募登录地址：", "https://apptrade.example:9093/appwebsimu/ws/webapp-cxf/validLoginDES?id=" + encryptedId);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        execApi(ApiType.GET_DEALLOGINTWODES2, loginParams);
                                    } else {
                                        // Same handling as RiskLevel: an empty list closes the
                                        // progress and leaves the method, otherwise the first hit
                                        // becomes res.
                                        list = JSON.parseArray(result, DealSearchResult.class);
                                        String s = String.valueOf(list);
                                        if (s.equals("[]") || s.equals("") || s == null) {
                                            disMissDialog();
                                            return;
                                        }
                                        System.out.println("list===========---------->" + list);

                                        res = list.get(0);

                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                    }
                    try {
                        event = xmlPullParser.next();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    tInputStringStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (XmlPullParserException e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveData", "GET_DEALSEARCHONETHREE");
            }
        } else if (apiType == ApiType.getSiMuOpenDate) {
            // The reply is a JSON array; the last element's ReturnResult is the one kept, in the
            // static result shared with initDataDate.
            if (null != data && !data.equals("")) {
                try {
                    data = XMLUtils.xmlReturn(data, this);
                    org.json.JSONArray array = new org.json.JSONArray(data);
                    for (int i = 0; i < array.length(); i++) {
                        result = array.getJSONObject(i).getString("ReturnResult");
                        Log.e("获取私募开放日", result);
                    }
                } catch (JSONException e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveData", "getSiMuOpenDate");
                }
                // Unlike initDataDate, this path does not change yuyue's visibility; when buying
                // is not supported it only gives yuyue a solid background and white text.
                if ("不支持".equals(result)) {
                    buy.setVisibility(View.GONE);
                    yuyue.setBackgroundColor(Color.parseColor("#0071DA"));
                    yuyue.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    buy.setVisibility(View.VISIBLE);
                }
            }
            disMissDialog();
        } else if (apiType == ApiType.GetSMFundOptiona) {
            //自选
            try {
                // Any ReturnResult other than "1111" is read as already on the watchlist, so the
                // toggle shows remove; with several entries the last one decides.
                data = XMLUtils.xmlReturn(data, PrivateFundNewActivity.this);
                org.json.JSONArray array = new org.json.JSONArray(data);
                for (int i = 0; i < array.length(); i++) {
                    String result = array.getJSONObject(i).getString("ReturnResult");
                    if (result.equals("1111")) {
                        myfund.setText("加自选");
                        zx_icon.setImageResource(R.drawable.fundadd3);
                    } else {
                        myfund.setText("删除自选");
                        zx_icon.setImageResource(R.drawable.funddelete);

                    }
                }
            } catch (JSONException e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveData", "GetSMFundOptiona");
            }
        } else if (apiType == ApiType.AddSMMyFundCenter) {
            if (data != null && !data.equals("")) {
                try {
                    data = XMLUtils.xmlReturn(data, PrivateFundNewActivity.this);
                    org.json.JSONArray array = new org.json.JSONArray(data);
                    // Only the first array element is read, and getInt needs a numeric
                    // ReturnResult; anything else throws into the catch, which reports it.
                    int returnResult = array.getJSONObject(0).getInt("ReturnResult");
                    System.out.println("returnResult" + returnResult);
                    // Codes 2 and 5 both count as added and flip the toggle to remove; 1, 3, 4 and
                    // 6 only show a message, and any other code changes nothing visible.
                    switch (returnResult) {
                        case 1:
                            showToast("用户名不能为空!");
                            break;
                        case 2:
                            showToast("添加成功!");
                            myfund.setText("删除自选");
                            zx_icon.setImageResource(R.drawable.funddelete);
                            break;
                        case 3:
                            showToast("系统参数错误!");
                            break;
                        case 4:
                            showToast("已添加过，不能重复添加");
                            break;
                        case 5:
                            showToast("添加成功!");
                            myfund.setText("删除自选");
                            zx_icon.setImageResource(R.drawable.funddelete);
                            break;
                        case 6:
                            showToast("添加失败!");
                            break;
                    }
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveData", "AddSMMyFundCenter");
                }
            }
        } else if (apiType == ApiType.DeleteSMMyFundCenter) {
            if (data != null && !data.equals("")) {
                try {
                    data = XMLUtils.xmlReturn(data, PrivateFundNewActivity.this);
                    org.json.JSONArray array = new org.json.JSONArray(data);
                    int returnResult = array.getJSONObject(0).getInt("ReturnResult");
                    System.out.println("returnResult" + returnResult);
                    // Only code 2 flips the toggle back to add; 1, 3, 4 and 5 show messages and
                    // leave the label as it is.
                    switch (returnResult) {
                        case 1:
                            showToast("用户名不能为空!");
                            break;
                        case 2:
                            showToast("已取消自选!");
                            myfund.setText("加自选");
                            zx_icon.setImageResource(R.drawable.fundadd3);
                            break;
                        case 3:
                            showToast("系统参数错误!");
                            break;
                        case 4:
                            showToast("未添加过，不能删除自选");
                            break;
                        case 5:
                            showToast("该基金未添加过");
                            break;
                    }
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveData", "DeleteSMMyFundCenter");
                }
            }

        } else if (apiType == ApiType.GET_DEALLOGINTWODES2) {
            if (data != null && !data.equals("")) {
                data = XMLUtils.xmlReturn(data, this);
                try {
                    // A reply containing "certificateno" counts as a successful login: sessionid
                    // and custNumber are replaced, and the session is stored in App and under
                    // "smsessionid" in the "Setting" preferences.
                    if (data.contains("certificateno")) {
                        org.json.JSONObject obj = new org.json.JSONObject(data);
                        sessionid = obj.getString("sessionid");
                        custNumber = obj.getString("custno");
                        App.getContext().setSmsessionid(sessionid);
                        SharedPreferences.Editor preferences = getSharedPreferences("Setting", Context.MODE_PRIVATE).edit();
                        preferences.putString("smsessionid", sessionid);
                        preferences.apply();
                    } else {
                        // Any other reply clears the stored private-fund session in App and in
                        // preferences and tells the user to contact customer service.
                        disMissDialog();
                        App.getContext().setSmsessionid(null);
                        SharedPreferences.Editor preferences = getSharedPreferences("Setting", Context.MODE_PRIVATE).edit();
                        preferences.putString("smsessionid", null);
                        preferences.apply();
                        showToast("私募登录失败，请联系青禾客服：\n400-000-0000解决此问题");
                    }
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveData", "GET_DEALLOGINTWODES2");
                }
            }
        }
    }

    /**
     * Searches the fund with sessionid and element 0's trade code, so basic info must be loaded
     * first. It compares the customer level from App with the hit's level through
     * RiskMatchingUtils.getConfirmWords; "0" goes straight to PrivateBuyFlowActivity with setFlow
     * 1, anything else, null included, opens showWarningDialog with that text.
     */
    void dealBuy() {
        Map<String, String> params1 = new HashMap<>();
        params1.put("sessionId", sessionid);
        params1.put("condition", fundBasicInfoBeen.get(0).getTrade_code());
        params1.put("fundType", null);
        params1.put("company", null);
        OkHttp3Util.doGet2(Url.GET_DEALSEARCHONETHREE, params1, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "dealBuy", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("json==========>" + json);
                        // Checks the raw body before unwrapping: null, empty or "[]" means no open
                        // product.
                        if (json == null || json.equals("[]") || json.equals("")) {
                            showToast("此基金没有开放购买！");
                            disMissDialog();
                            return;
                        }
                        if (json != null && !json.equals("")) {
                            Log.i("获取私募信息", "------" + json);
                            String result = XMLUtils.xmlReturn(json, PrivateFundNewActivity.this);
                            try {
                                // A "loginflag" reply triggers the same re-login as in RiskLevel
                                // and ends this attempt.
                                if (result.contains("loginflag")) {
                                    disMissDialog();
                                    RequestParams loginParams = new RequestParams(PrivateFundNewActivity.this.getApplicationContext());
                                    try {
                                        String encryptedId = MyDES.encrypt(App.getContext().getIdCard(), "CHANGEME").replace("+", "%2b").trim();
                                        loginParams.put("id", MyDES.encrypt(App.getContext().getIdCard(), "CHANGEME").replace("+", "%2b").trim());
                                        loginParams.put("passwd", App.getContext().getEncodePassWord());
                                        Log.e("私募登录地址：", "https://apptrade.example:9093/appwebsimu/ws/webapp-cxf/validLoginDES?id=" + encryptedId);
                                    } catch (Exception e) {
                                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "dealBuy", "onResponse.paramss");
                                    }
                                    execApi(ApiType.GET_DEALLOGINTWODES2, loginParams);
                                } else {
                                    list = JSON.parseArray(result, DealSearchResult.class);
                                    String s = String.valueOf(list);
                                    if (s.equals("[]") || s.equals("") || s == null) {
                                        showToast("此基金没有开放购买！");
                                        disMissDialog();
                                        return;
                                    } else {
                                        res = list.get(0);
                                        String riskLavelCustomer = res.getRisklevel();
                                        // riskLavelCustomer holds the fund's level from the search
                                        // hit, while the customer's own level comes from App.
                                        String confirmWords = RiskMatchingUtils.getConfirmWords(App.getContext().getRisklevel(), riskLavelCustomer);

                                        if (confirmWords == null || !confirmWords.equals("0")) {
                                            showWarningDialog(confirmWords);
                                        } else {
                                            Intent intent = new Intent(PrivateFundNewActivity.this, PrivateBuyFlowActivity.class);
                                            intent.putExtra("fundName", fundName);
                                            intent.putExtra("fundcode", res.getFundCode());
                                            intent.putExtra("fundtype", res.getFundType());
                                            intent.putExtra("fundstatus", res.getStatus());
                                            intent.putExtra("tano", res.getTano());
                                            intent.putExtra("sharetype", res.getShareclasses());
                                            intent.putExtra("first_per_min_22", res.getFirst_per_min_22());
                                            intent.putExtra("first_per_max_22", res.getFirst_per_max_22());
                                            intent.putExtra("con_per_min_22", res.getCon_per_min_22());
                                            intent.putExtra("fundCodeNum", fundCode);
                                            intent.putExtra("fundRiskLevel", res.getRisklevel());
                                            // Availability as last written to the static field by
                                            // either open-date path.
                                            intent.putExtra("appointbuydate", PrivateFundNewActivity.result);
                                            intent.putExtra("setFlow", 1);
                                            startActivity(intent);
                                        }
                                        disMissDialog();
                                    }

                                }
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "dealBuy", "onResponse");
                            }
                            disMissDialog();
                        }
                    }
                });
            }
        });
    }

    /**
     * Continue starts PrivateBuyFlowActivity with riskWarnSign true and the same fund extras as
     * the direct path, minus appointbuydate and setFlow; retest opens StartTestNewActivity with an
     * extra marking the private-fund flow.
     */
    private void showWarningDialog(String message) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(message);
        builder.setTitle("风险提示");
        builder.setPositiveButton("继续购买", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(PrivateFundNewActivity.this, PrivateBuyFlowActivity.class);
                intent.putExtra("fundName", fundName);
                intent.putExtra("riskWarnSign", true);
                intent.putExtra("fundCodeNum", fundCode);
                intent.putExtra("fundcode", res.getFundCode());
                intent.putExtra("fundtype", res.getFundType());
                intent.putExtra("fundstatus", res.getStatus());
                intent.putExtra("tano", res.getTano());
                intent.putExtra("sharetype", res.getShareclasses());
                intent.putExtra("first_per_min_22", res.getFirst_per_min_22());
                intent.putExtra("first_per_max_22", res.getFirst_per_max_22());
                intent.putExtra("con_per_min_22", res.getCon_per_min_22());
                intent.putExtra("fundRiskLevel", res.getRisklevel());
                startActivity(intent);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("重新测评", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(PrivateFundNewActivity.this, StartTestNewActivity.class);
                intent.putExtra("私募", "私募");
                startActivity(intent);
                dialog.dismiss();
            }
        });

        builder.create().show();

    }


    /**
     * Shows the consultation overlay that is part of the page layout, not a Dialog, which is why
     * cancel and comfirm in onViewClick hide it through visibility.
     */
    private void DialogY() {
        dialogConsultation.setVisibility(View.VISIBLE);
    }

    /**
     * Passes the user's mobile, account name and the given text to SameRequest.sendEmail; the
     * yuyue tap sends the fund name this way.
     */
    private void sendMessageToService(String consultation) {
        SameRequest.sendEmail(App.getContext().getMobile(), App.getContext().getDepositacctName(), consultation);
    }

    /**
     * Serves a fixed fragment list through FragmentPagerAdapter; the list is kept by reference, so
     * changes to it show at the next getCount.
     */
    public class MyViewPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> list;

        public MyViewPagerAdapter(FragmentManager supportFragmentManager, ArrayList<Fragment> mfragmentList) {
            super(supportFragmentManager);
            list = mfragmentList;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return list == null ? 0 : list.size();
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are matched by the fragment's root view, the object FragmentPagerAdapter
            // returns when it attaches a fragment.
            return view == ((Fragment) object).getView();
        }

        /**
         * Empty override: the super implementation, which detaches the fragment, is skipped, so
         * pages leaving the offscreen window keep their views attached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells ViewPager, on notifyDataSetChanged, that no current page keeps
            // its position, so each page is removed and requested again.
            return PagerAdapter.POSITION_NONE;
        }
    }

    /**
     * Clears the App-wide purchase state (image, card number, buy and match flags, match address)
     * so PrivateFundNewBuyActivity starts fresh, then passes the fund fields from res, custNumber,
     * the static result and flags as an int, with setFlow 0. It relies on res holding a search
     * hit.
     */
    private void againBuy() {
        App.getContext().setImageUrl(null);
        App.getContext().setCardNum(null);
        App.getContext().setIsbuy(false);
        App.getContext().setIsFxpp(false);
        App.getContext().setFxppaddress(null);
        Intent intent = new Intent(PrivateFundNewActivity.this, PrivateFundNewBuyActivity.class);
        intent.putExtra("fundname", titleFundName);
        intent.putExtra("fundcode", res.getFundCode());
        intent.putExtra("fundtype", res.getFundType());
        intent.putExtra("fundstatus", res.getStatus());
        intent.putExtra("tano", res.getTano());
        intent.putExtra("custno",custNumber);
        intent.putExtra("sharetype", res.getShareclasses());
        intent.putExtra("first_per_min_22", res.getFirst_per_min_22());
        intent.putExtra("first_per_max_22", res.getFirst_per_max_22());
        intent.putExtra("con_per_min_22", res.getCon_per_min_22());
        intent.putExtra("con_per_max_22", res.getCon_per_max_22());
        intent.putExtra("fundCodeNum", fundCode);
        intent.putExtra("fundRiskLevel", res.getRisklevel());
        intent.putExtra("appointbuydate", result);
        intent.putExtra("setFlow", 0);
        intent.putExtra("flags", flags);
        Log.d("buyflag——1", String.valueOf(flags));
        startActivity(intent);
    }

    //查询用户有没有未完成的订单
    private void getPrivateFundOrder() {
        // Checks for an unfinished order of this fund for custNumber. A network failure or a reply
        // without data opens PrivateFundNewBuyActivity with extras like againBuy's, except the
        // name goes under "fundName" from fundName, "flags" is the string "1" and "con_per_max_22"
        // is left out; a reply with data only logs and reads its serial number.
        Map<String, String> params = new HashMap<>();
        params.put("RealName", custNumber);
        params.put("fundcode", res.getFundCode());
        OkHttp3Util.doPost(Url.GET_ORDER, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("扯淡返回数据", "run: " + e.getMessage());
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "onFailure");
                        App.getContext().setImageUrl(null);
                        App.getContext().setCardNum(null);
                        App.getContext().setIsbuy(false);
                        App.getContext().setIsFxpp(false);
                        App.getContext().setFxppaddress(null);
                        Intent intent = new Intent(PrivateFundNewActivity.this, PrivateFundNewBuyActivity.class);
                        intent.putExtra("fundName", fundName);
                        intent.putExtra("fundcode", res.getFundCode());
                        intent.putExtra("fundtype", res.getFundType());
                        intent.putExtra("fundstatus", res.getStatus());
                        intent.putExtra("tano", res.getTano());
                        intent.putExtra("custno", custNumber);
                        intent.putExtra("sharetype", res.getShareclasses());
                        intent.putExtra("first_per_min_22", res.getFirst_per_min_22());
                        intent.putExtra("first_per_max_22", res.getFirst_per_max_22());
                        intent.putExtra("con_per_min_22", res.getCon_per_min_22());
                        intent.putExtra("fundCodeNum", fundCode);
                        intent.putExtra("fundRiskLevel", res.getRisklevel());
                        intent.putExtra("appointbuydate", result);
                        intent.putExtra("setFlow", 0);
                        intent.putExtra("flags", "1");
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                Log.e("扯淡返回数据22", "run: " + json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            if (json != null && !json.equals("")) {
                                try {
                                    JSONObject jsonArray = JSONObject.parseObject(XMLUtils.xmlReturn(json, PrivateFundNewActivity.this, "2"));
                                    JSONObject data = jsonArray.getJSONObject("data");
                                    if (data == null) {
                                        disMissDialog();
                                        App.getContext().setImageUrl(null);
                                        App.getContext().setCardNum(null);
                                        App.getContext().setIsbuy(false);
                                        App.getContext().setIsFxpp(false);
                                        App.getContext().setFxppaddress(null);
                                        Intent intent = new Intent(PrivateFundNewActivity.this, PrivateFundNewBuyActivity.class);
                                        intent.putExtra("fundName", fundName);
                                        intent.putExtra("fundcode", res.getFundCode());
                                        intent.putExtra("fundtype", res.getFundType());
                                        intent.putExtra("fundstatus", res.getStatus());
                                        intent.putExtra("tano", res.getTano());
                                        intent.putExtra("custno", custNumber);
                                        intent.putExtra("sharetype", res.getShareclasses());
                                        intent.putExtra("first_per_min_22", res.getFirst_per_min_22());
                                        intent.putExtra("first_per_max_22", res.getFirst_per_max_22());
                                        intent.putExtra("con_per_min_22", res.getCon_per_min_22());
                                        intent.putExtra("fundCodeNum", fundCode);
                                        intent.putExtra("fundRiskLevel", res.getRisklevel());
                                        intent.putExtra("appointbuydate", result);
                                        intent.putExtra("setFlow", 0);
                                        intent.putExtra("flags", "1");
                                        startActivity(intent);
                                    } else {
                                        String appsheetserialno = data.getString("appsheetserialno");//获取用户未完成订单的订卡号
                                        Log.e("用户有未完成订单", "去H5继续");
                                    }
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "error");
                                }
                            }
                        }
                        disMissDialog();
                    }
                });
            }
        });
    }

    //已经购买了一操作
    private void aleradyHave() {
        // Shows progress, then on a new thread posts the id card, fund code, trade code and mobile
        // as JSON to the confirmation-order service. A successful reply replaces infos with its
        // data array; every outcome except a thrown exception continues to againBuy.
        showProgressDialog();
        new Thread() {
            @Override
            public void run() {
                try {
                    org.json.JSONObject obj = new org.json.JSONObject();
                    obj.put("idcard", App.getContext().getIdCard());
                    obj.put("Fundcode", fundCode);
                    obj.put("Tradecode", fundBasicInfoBeen.get(0).getTrade_code());
                    obj.put("mobile", App.getContext().getMobile());

                    OkHttp3Util.postJson(Url.ConfirmationOrderByCode, obj, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "aleradyHave", "onFailure");
                                    againBuy();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            final String json = response.body().string();
                            Log.e("==私募单只基金确认中交易记录成功返回==：", json);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            JSONObject parseObject = JSONObject.parseObject(XMLUtils.xmlReturn(json, PrivateFundNewActivity.this, "2"));
                                            if (parseObject.getBoolean("success")) {
                                                JSONArray objects = parseObject.getJSONArray("data");
                                                // infos is cleared and refilled in place rather than
                                                // reassigned, so the list object read by the signing
                                                // dialog listeners stays the same.
                                                infos.clear();
                                                List<Simusure> infos1 = JSON.parseArray(objects.toJSONString(), Simusure.class);
                                                infos.addAll(infos1);
                                                againBuy();
                                            } else {
                                                showToastCenter(parseObject.getString("message"));
                                                againBuy();
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "aleradyHave", "onResponse");
                                        }
                                    } else {
                                        againBuy();
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "aleradyHave", "error");
                }

            }
        }.start();
    }

    /**
     * Asks which documents the user has signed, sending the id card from the "Setting" preferences
     * and the deposit account name. Each document is detected by searching the raw reply text for
     * its name; matches set App flags and the PDF addresses used later.
     */
    private void IsSign() {
        Map<String, String> params = new HashMap<>();
        params.put("idcard", (String) SPUtils.get(this, "Setting", "IDCard", ""));
        params.put("name", App.getContext().getDepositacctName());
        OkHttp3Util.doGet2(Url.ifExits1567, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "IsSign", "onFailure");
                        againBuy();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            if (json != null && !json.equals("")) {
                                String result = XMLUtils.xmlReturn(json, PrivateFundNewActivity.this);
                                try {
                                    org.json.JSONArray array = new org.json.JSONArray(result);
                                    org.json.JSONObject obj = array.getJSONObject(0);
                                    disMissDialog();
                                    // With the e-signature agreement signed, zero pending orders
                                    // go straight to againBuy and one or more open FileTwo on the
                                    // order panel; unsigned, FileTwo opens on the signing panel
                                    // whatever infos holds.
                                    if (result.contains("电子签名约定书")) {
                                        if (infos.size() == 0) {
                                            Log.e("私募购买", "onClick: 没有订单,直接跳到购买流程");
                                            againBuy();
                                        } else if (infos.size() >= 1) {
                                            Log.e("私募购买", "onClick: 反之，选择跳到已有定单还是重新购买");
                                            FileTwo(1);
                                        }
                                    } else if (!result.contains("电子签名约定书")) {
                                        Log.e("私募购买", "onClick: 未签电子签名约定书");
                                        FileTwo(2);
                                    }

                                    // For each signed document the file name is read from the
                                    // first array element under that document's name and prefixed
                                    // with the PDF base address; the risk-assessment address
                                    // stored in App also has "png" replaced with "pdf".
                                    if (result.contains("税收身份声明")) {
                                        sssm = "https://apptrade.example:9091/appwebnew/pdf/" + obj.getString("税收身份声明");
                                        App.getContext().setShsm(true);
                                        Log.e("私募购买", "onClick: 已签税收身份声明");
                                    } else if (!result.contains("税收身份声明")) {
                                        App.getContext().setShsm(false);
                                        Log.e("私募购买", "onClick: 未签税收身份声明");
                                    }
                                    if (result.contains("基本信息")) {
                                        jbxx = "https://apptrade.example:9091/appwebnew/pdf/" + obj.getString("基本信息");
                                        App.getContext().setIsQian(false);
                                        // The investor type is picked by substring, with "普通"
                                        // (ordinary) tested before "专业" (professional), so a reply
                                        // containing both sets ordinary.
                                        if (result.contains("普通")) {
                                            App.getContext().setTzlx("普通投资者");
                                            Log.e("私募购买", "onClick: 普通基本信息");
                                        } else if (result.contains("专业")) {
                                            App.getContext().setTzlx("专业投资者");
                                            Log.e("私募购买", "onClick: 专业基本信息");
                                        }
                                    } else if (!result.contains("基本信息")) {
                                        App.getContext().setIsQian(true);
                                        App.getContext().setTzlx(null);
                                        Log.e("私募购买", "onClick: 未签基本信息");
                                    }

                                    if (result.contains("风险测评")) {
                                        fxcp = "https://apptrade.example:9091/appwebnew/pdf/" + obj.getString("风险测评");
                                        App.getContext().setFxcp(true);
                                        App.getContext().setFxcpaddress("https://apptrade.example:9091/appwebnew/pdf/" + obj.getString("风险测评").replace("png", "pdf"));
                                        Log.e("私募购买", "onClick: 已签风险测评");
                                    } else if (!result.contains("风险测评")) {
                                        Log.e("私募购买", "onClick: 未签风险测评");
                                        App.getContext().setFxcp(false);
                                    }
                                    // Reset on every parsed reply, whatever documents were found.
                                    App.getContext().setIsFxpp(false);
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "IsSign", "onResponse");
                                }
                            }
                        } else {
                            againBuy();
                        }
                        disMissDialog();
                    }
                });
            }
        });
    }

    /**
     * Fetches the user's contract state; allState "0" opens the contract list page in
     * HeGeWebActivity with the id card and session, any other value moves on to queryInvestor. A
     * missing data object throws and is reported.
     */
    private void getHtFile() {
        Map<String, String> params = new HashMap<>();
        params.put("certificateno", App.getContext().getIdCard());
        OkHttp3Util.doPost(Url.GET_USERRISK, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("扯淡返回数据", "run: " + e.getMessage());
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "onFailure");
                        disMissDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                Log.e("查询合投文件结果", "run: " + json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            if (json != null && !json.equals("")) {
                                try {
                                    JSONObject jsonArray = JSONObject.parseObject(XMLUtils.xmlReturn(json, PrivateFundNewActivity.this, "2"));
                                    JSONObject data = jsonArray.getJSONObject("data");
                                    String s = data.getString("allState");
                                    if (s.equals("0")) {
                                        Intent intent = new Intent(PrivateFundNewActivity.this, HeGeWebActivity.class);
                                        intent.putExtra("Url", "https://trade.example/contractHistory/HTpactList?certificateno=" + App.getContext().getIdCard() + "&schedule=1&sessionId=" + App.getContext().getSmsessionid());
                                        startActivity(intent);
                                    } else {
                                        queryInvestor();
                                    }
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "error");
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
     * Same request as getHtFile but reads "state": "0" opens the risk assessment page in
     * RiskWebActivity, any other value goes on to getCustRisk.
     */
    private void getRiskFile() {
        Map<String, String> params = new HashMap<>();
        params.put("certificateno", App.getContext().getIdCard());
        OkHttp3Util.doPost(Url.GET_USERRISK, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("扯淡返回数据", "run: " + e.getMessage());
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                Log.e("扯淡返回数据22", "run: " + json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            if (json != null && !json.equals("")) {
                                try {
                                    JSONObject jsonArray = JSONObject.parseObject(XMLUtils.xmlReturn(json, PrivateFundNewActivity.this, "2"));
                                    JSONObject data = jsonArray.getJSONObject("data");
                                    String state = data.getString("state");
                                    if (state.equals("0")) {
                                        Intent intent = new Intent(PrivateFundNewActivity.this, RiskWebActivity.class);
                                        intent.putExtra("Url", "https://trade.example/contractHistory/riskAppraisal?sessionId=" + App.getContext().getSmsessionid() + "&certificateno=" + App.getContext().getIdCard());
                                        startActivity(intent);
                                    } else {
                                        getCustRisk();
                                    }
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "error");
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
     * Posts the id card and the hit's fund code; riskmatch "0" shows the blocking initDialog, "1"
     * the warning initDialog2, and any other value goes directly to againBuy. Both dialogs get the
     * fund level first and the customer level second.
     */
    private void getCustRisk() {
        Map<String, String> params = new HashMap<>();
        params.put("certificateno", App.getContext().getIdCard());
        params.put("fundCode", res.getFundCode());
        OkHttp3Util.doPost(Url.GET_CUSTRISK, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("扯淡返回数据", "run: " + e.getMessage());
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                Log.e("扯淡返回数据22", "run: " + json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            if (json != null && !json.equals("")) {
                                try {
                                    JSONObject jsonArray = JSONObject.parseObject(XMLUtils.xmlReturn(json, PrivateFundNewActivity.this, "2"));
                                    JSONObject data = jsonArray.getJSONObject("data");
                                    String riskmatch = data.getString("riskmatch");
                                    String custrisk = data.getString("custrisk");
                                    String risklevel = data.getString("risklevel");
                                    if (riskmatch.equals("0")) {
                                        initDialog(risklevel, custrisk);
                                    } else if (riskmatch.equals("1")) {
                                        initDialog2(risklevel, custrisk);

                                    } else {
                                        againBuy();
                                    }
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "error");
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
     * Maps the App risk level 1 to 5 to a customer type label, for example "3" gives "平衡型"; null
     * or a number outside 1 to 5 gives "", and non-numeric text throws NumberFormatException.
     */
    private String riskleve() {
        if (App.getContext().getRisklevel() != null) {
            int risk_level = Integer.parseInt(App.getContext().getRisklevel());
            if (risk_level == 1) {
                return "保守型";
            } else if (risk_level == 2) {
                return "稳健型";
            } else if (risk_level == 3) {
                return "平衡型";
            } else if (risk_level == 4) {
                return "成长型";
            } else if (risk_level == 5) {
                return "进取型";
            }
        }
        return "";
    }

    /**
     * Tests the digits 1 to 5 in order by substring, so the first one found wins: "R3" gives
     * "中风险", while "15" gives "低风险" because "1" is tested first. No digit in range gives "", and a
     * null argument throws.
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
        } else {
            return "";
        }

    }

    /**
     * Shows progress, then either prompts card binding for the "123456" id card, warns about an
     * expired session when App holds no private-fund session, or runs dealBuy. The bind button
     * also sets FundSelectActivity.sm to "false" before opening BindingAccountActivity.
     */
    private void initVERIFY() {
        showProgressDialog();
        if (App.getContext().getIdCard().equals("123456")) {
            CustomDialog.Builder builder = new CustomDialog.Builder(PrivateFundNewActivity.this);
            builder.setMessage("请先绑定银行卡，再继续操作。\n");
            builder.setTitle("");
            builder.setPositiveButton("绑卡", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    FundSelectActivity.sm = "false";
                    Intent intent = new Intent(PrivateFundNewActivity.this, BindingAccountActivity.class);
                    intent.putExtra("sj", "true");
                    intent.putExtra("name", "实名认证");
                    intent.putExtra("Phone", App.getContext().getMobile());
                    startActivity(intent);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.create().show();
        } else {
            // The expired-session path also sends an empty consultation message through
            // sendMessageToService.
            if (App.getContext().getSmsessionid() == null) {
                showToastLong("您的账户已过期，请重新登录后再次尝试，如尝试多次后仍然不行，请联系青禾客服 400-000-0000");
                sendMessageToService("");
            } else {
                dealBuy();
            }
        }

    }

}
