/*
 * Runs the purchase screen for a fund combination, from the launching Intent through to a placed
 * order. Setup flows from setContentView and initViews into queryAllInfo, and only a complete
 * customer profile leads on to Request_interface, which loads the fund configuration, login state,
 * cards, coupons and the minimum amount. Network callbacks read the response off the UI thread,
 * then use runOnUiThread before touching views or the shared fields. Those fields are the chosen
 * card, the coupon deduction (delete, del, d), couponIds and the pay mode. Buying then runs in
 * order: validation in onViewClick, a fingerprint or password check, a card signing check, then
 * buy, GET_GROUPORDER and either GET_GROUPFUNDREADY or a remittance dialog.
 */
package com.telratro.myfund.myfund.precisefinace;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telratro.myfund.App;
import com.telratro.myfund.NewChannelTransformationUtil;
import com.telratro.myfund.R;
import com.telratro.myfund.adapter.BankCardListAdapter;
import com.telratro.myfund.adapter.SingleListItemView;
import com.telratro.myfund.adapter.SingleListView;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.Banks;
import com.telratro.myfund.beans.CardCoupon;
import com.telratro.myfund.beans.NewBankList;
import com.telratro.myfund.beans.group.ConfigureBean;
import com.telratro.myfund.myfund.Account_opening.ImproveInformationActivity;
import com.telratro.myfund.myfund.Account_opening.NewBindingAccountActivity;
import com.telratro.myfund.myfund.Account_opening.UploadIDCardActivity;
import com.telratro.myfund.myfund.home.publicfund.AgainAuthentication;
import com.telratro.myfund.myfund.mine.MyBankCard;
import com.telratro.myfund.myfund.mine.mineNew.AccountManagementActivity;
import com.telratro.myfund.myfund.ui.ConfirmInformationActivity;
import com.telratro.myfund.myfund.ui.SelectBankCard;
import com.telratro.myfund.myfund.ui_new.HuiKuanActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.BankInformation;
import com.telratro.myfund.utils.BigDouble;
import com.telratro.myfund.utils.GloableConfig;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.Unity;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.req.SimulateRequest;
import com.telratro.myfund.utils.touchId.TouchId;
import com.telratro.myfund.view.CustomDialog;
import com.nestia.biometriclib.BiometricPromptManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.sql.Date;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Activity for buying one combination. Its behaviour splits on the "type" extra: "1" means the
 * fund configuration, ratio list and asset list come from the Intent, and any other value means
 * they are fetched from the server by indexs.
 */
public class Jzlc_buyActivity extends BaseActivity {
    /**
     * Set to the running activity in setContentView and never cleared here, so it keeps pointing
     * at the most recently created instance.
     */
    public static Jzlc_buyActivity instance;
    private TextView hk_gh;
    private ImageView hk_iv, yh_iv;
    private TextView yh, hkwh, tv_3, tv_6, bank, dr, tv_5, tv_4, couponCount;
    private TextView db, agreement,portfolio_related_fund_agreement;
    private TextView paymoney;
    private LinearLayout pz_title;
    /**
     * Fold state of the instant-reduction coupon panel: "展开" means folded, ready to open, and "关闭"
     * means open. The ljq_lin click handler flips it, and onResume reads it to fold an open panel.
     */
    private String yhq = "展开";
    private LinearLayout ljq, ljq2;
    /**
     * Fold state of the threshold coupon panel ly_coupon1, using the same two words as yhq.
     * Opening one panel resets the other's word to "展开".
     */
    private String yhq1 = "展开";
    private LinearLayout ljq_lin, ly_coupon1;
    private ImageView ljq_iv, jiantou1;
    private TextView name, count1;
    private LinearLayout ll_hk, ll_hk1, ll_hk2;
    private View view3, view4;
    private LinearLayout lin3, selectbank, lin1;
    private Button sure_buy;
    private String choose;
    private TextView tv_1, xexs;
    private View inflate, inflate1, inflate2;
    private EditText money, mPassWord;
    private Dialog dialog;
    private ImageView ljq_xy;
    /**
     * type chooses between the Intent-supplied and the server-fetched configuration. bllist and
     * fclist are only read for type "1", where buy sends them as comratelist and curAssetTansn.
     * code is the combination code used when index is 100 or 200.
     */
    private String type, type_name, bllist, fclist, code;
    private SingleListView lv_coupon1;
    /**
     * Threshold coupons, those whose sname contains "满", shown in lv_coupon1. GETCOUPON clears and
     * refills it on every response, and its adapters index it in reverse.
     */
    private List<CardCoupon> mjlist = new ArrayList<CardCoupon>();
    /**
     * Instant-reduction coupons, those whose sname contains "立减" and whose status matches the
     * value GETCOUPON requests, shown in mListView through CouponAdapter.
     */
    private List<CardCoupon> couponList = new ArrayList<CardCoupon>();
    private ListView mListView, pzjj;
    /**
     * combinationcode defaults to "ZHZ001" and getSession may replace it from index. indexs is the
     * id sent to the fee and configuration queries. purchaseAmount holds the last server minimum
     * as text.
     */
    private String purchaseAmount, combinationcode = "ZHZ001", indexs = "1";
    private String appsheetserialno, channelid, moneyAccount, paycenterid, hfsignresult, channelname;
    /**
     * PassWord holds the URL-encoded DES cipher of the entered password, used only for the local
     * comparison. nPassWord holds the cipher in the form buy sends as passwd. tan collects the
     * comma-joined tano values in buy.
     */
    private String sessionId, PassWord, nPassWord, certificateno, tan, tanmj = "";
    private String str;
    private MyDES desEpt;
    private String   transactiondate;
    private String msg, sypaw;
    private ListView banklist;
    private List<Banks> siMu2s;
    /**
     * bankCardCode is the full account number of the selected card, and only its last four
     * characters are ever displayed. liqDate is copied from the order response into the payment
     * request.
     */
    private String bankCardCode, flag, liqDate;
    private ByteArrayInputStream tInputStringStream;
    /**
     * agreementFlag is 1 when the agreement is unticked and 2 when ticked. flags is 1 when the
     * configuration list is shown and 2 when hidden. pay is 1 for card payment and 2 for
     * remittance. All three start at 1.
     */
    private int agreementFlag = 1, flags = 1, pay = 1;
    /**
     * Comma-separated coupon IDs sent as ticketids. It is rebuilt by whichever coupon list was
     * clicked last, and emptied when a panel is toggled.
     */
    private String couponIds = "";
    /**
     * Row position of the last threshold-coupon click. It lets the click handler tell a repeated
     * tap on the same row from a tap on a new one. It starts at -1, so the first tap always counts
     * as new.
     */
    private int selectPosition = -1;
    private String fundType;
    /**
     * Set to true once TOPRATIO sees a "货币型" fund group and never set back to false here. While it
     * is true, GETCOUPON drops every coupon whose monetary field contains "0".
     */
    private boolean fundTypeFlagIsHuoBi;
    private int index = 0;
    private List<ConfigureBean> beans = new ArrayList<>();
    /**
     * delete is the total deduction subtracted from the entered amount to give paymoney. del is
     * the threshold coupon's share and d is the instant-reduction share. The panel toggles rebuild
     * delete from these parts, for example delete = del + d when a threshold coupon is picked.
     */
    private double delete = 0.0, del = 0.0,d = 0.0;
    private ImageView chakan;
    /**
     * Highest version among the instant coupons selected so far. CouponAdapter only ever raises
     * it.
     */
    private int version = 0;
    private int flagss = 1;
    /**
     * applicationamount of the chosen threshold coupon, or null when none is chosen or a panel
     * toggle has cleared the choice.
     */
    private String ismj = null;
    private String depositname;
    /**
     * Active bound cards from GetMyActiveBankListnew. While it is empty, sure_buy asks the user to
     * bind a card instead of ordering.
     */
    private List<NewBankList.DataBean> bankLists = new ArrayList<>();

    /**
     * Reads the launch extras before any view exists. "type" and "index" must be present:
     * type.equals and Integer.parseInt fail on a missing extra. The session id is captured once
     * here and later sent by the card-payment step, even if GET_DEALLOGINTWODES stores a newer
     * session in App.
     */
    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_jzlc_buy);
        type = getIntent().getStringExtra("type");
        instance = this;
        if (type.equals("1")) {
            choose = getIntent().getStringExtra("choose");
            // index is the combination number that getSession maps to a combination code. It must
            // be a decimal integer string, or parseInt throws a NumberFormatException.
            index = Integer.parseInt(getIntent().getStringExtra("index"));
            indexs = getIntent().getStringExtra("indexs");
            fclist = getIntent().getStringExtra("fclist");
            code = getIntent().getStringExtra("code");
            bllist = getIntent().getStringExtra("bllist");
            type_name = getIntent().getStringExtra("type_name");
        } else {
            choose = getIntent().getStringExtra("choose");
            index = Integer.parseInt(getIntent().getStringExtra("index"));
            indexs = getIntent().getStringExtra("indexs");
            type_name = getIntent().getStringExtra("type_name");
            code = getIntent().getStringExtra("code");
        }
        sessionId = App.getContext().getSessionid();
    }

    /**
     * Binds the views, registers the click targets routed to onViewClick, and starts the profile
     * check that gates all further loading. A progress dialog stays up until one of the later
     * callbacks dismisses it.
     */
    @Override
    protected void initViews() {
        setTitle("精准理财买入");
        certificateno = App.getContext().getIdCard();
        // Today's date as an eight-digit yyyyMMdd string, taken from the current system time.
        str = new SimpleDateFormat("yyyyMMdd").format(new Date(System
                .currentTimeMillis()));
        hk_iv = (ImageView) findViewById(R.id.hk_iv);
        yh_iv = (ImageView) findViewById(R.id.yh_iv);
        bank = (TextView) findViewById(R.id.tv_2);
        yh = (TextView) findViewById(R.id.yh);
        hkwh = (TextView) findViewById(R.id.hkwh);
        hk_gh = (TextView) findViewById(R.id.hk_gh);
        ljq_lin = (LinearLayout) findViewById(R.id.ljq_lin);
        name = (TextView) findViewById(R.id.name);
        name.setText(getIntent().getStringExtra("type_name"));
        money = (EditText) findViewById(R.id.money);
        ll_hk = (LinearLayout) findViewById(R.id.ll_hk);
        ll_hk1 = (LinearLayout) findViewById(R.id.ll_hk1);
        ll_hk2 = (LinearLayout) findViewById(R.id.ll_hk2);
        ljq_iv = (ImageView) findViewById(R.id.ljq_iv);
        view4 = findViewById(R.id.view4);
        chakan = findViewById(R.id.chakan);
        lv_coupon1 = (SingleListView) findViewById(R.id.lv_coupon1);
        ly_coupon1 = (LinearLayout) findViewById(R.id.ly_coupon1);
        count1 = (TextView) findViewById(R.id.count1);
        jiantou1 = (ImageView) findViewById(R.id.jiantou1);
        ljq_xy = (ImageView) findViewById(R.id.ljq_xy);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        view3 = findViewById(R.id.view3);
        lin1 = (LinearLayout) findViewById(R.id.lin1);
        db = (TextView) findViewById(R.id.db);
        tv_4 = (TextView) findViewById(R.id.tv_4);
        dr = (TextView) findViewById(R.id.dr);
        tv_5 = (TextView) findViewById(R.id.tv_5);
        tv_6 = (TextView) findViewById(R.id.tv_6);
        couponCount = (TextView) findViewById(R.id.couponCount);
        paymoney = (TextView) findViewById(R.id.paymoney);
        agreement = (TextView) findViewById(R.id.agreement);
        portfolio_related_fund_agreement = (TextView) findViewById(R.id.portfolio_related_fund_agreement);
        // For type "1" the main agreement label is replaced with the precise-finance service
        // agreement title.
        if (type.equals("1")) {
            agreement.setText("《精准理财服务协议》");
        }
        lin3 = (LinearLayout) findViewById(R.id.lin3);
        pz_title = (LinearLayout) findViewById(R.id.pz_title);
        mListView = (ListView) findViewById(R.id.ljq_lv);
        pzjj = (ListView) findViewById(R.id.pzjj);
        sure_buy = (Button) findViewById(R.id.sure_buy);
        ljq = (LinearLayout) findViewById(R.id.ljq);
        ljq2 = (LinearLayout) findViewById(R.id.ljq2);
        xexs = (TextView) findViewById(R.id.xexs);

        // flags is still 1 here, so the configuration header and list start hidden. TOPRATIO makes
        // them visible for type "1", and the ck_lin click toggles them afterwards.
        if (flags == 1){
            pz_title.setVisibility(View.GONE);
            pzjj.setVisibility(View.GONE);
        }

        // Card payment is preselected to match the initial pay = 1. The hk_iv and yh_iv handlers
        // swap the two radio images.
        yh_iv.setImageResource(R.drawable.radio_checked);

        sure_buy.setEnabled(true);
        findViewAddListener(R.id.hk_gh);
        findViewAddListener(R.id.hk_iv);
        findViewAddListener(R.id.yh_iv);
        findViewAddListener(R.id.hkxz);
        findViewAddListener(R.id.ljq_lin);
        findViewAddListener(R.id.ck_lin);
        findViewAddListener(R.id.lin_agreement);
        findViewAddListener(R.id.agreement);
        findViewAddListener(R.id.portfolio_related_fund_agreement);
        findViewAddListener(R.id.sure_buy);
        // The progress dialog shown here is closed by setInfo paths or by the later loading
        // callbacks, not by queryAllInfo on success.
        showProgressDialog();//查询用户完善信息
        queryAllInfo();
        qg = 5000.0;
    }

    /**
     * 接口:完善用户信息查询
     */
    private void queryAllInfo() {
        // Posts the customer number from a background thread to fetch the full profile. Only when
        // success is true and all six sections (address, ID card, info, control, tax, benefit) are
        // present does loading continue through Request_interface. A missing section, a false
        // success, a non-2xx status or a network failure all end in the setInfo prompt instead.
        new Thread() {
            public void run() {
                try {
                    org.json.JSONObject json = new org.json.JSONObject();
                    json.put("custno", App.getContext().getCustno());
                    OkHttp3Util.postJson(Url.queryAllInfo, json, new Callback() {
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setInfo();
                                    disMissDialog();
                                }
                            });
                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"queryAllInfo","onFailure");

                        }

                        public void onResponse(Call call, final Response response) throws IOException {
                            // The body is read on the callback thread because it can be consumed
                            // only once, and the string is captured for the UI-thread runnable.
                            final String json = response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            Log.e("==用户完善信息查询成功返回==：", json);
                                            // The raw body goes through XMLUtils.xmlReturn in mode
                                            // "2" first, and the result is parsed with fastjson.
                                            JSONObject object1 = JSONObject.parseObject(XMLUtils.xmlReturn(json, Jzlc_buyActivity.this, "2"));
                                            boolean success = object1.getBoolean("success");
                                            if (success) {
                                                JSONObject data = object1.getJSONObject("data");
                                                JSONObject accountAddress = data.getJSONObject("accountAddress");
                                                JSONObject accountInfo = data.getJSONObject("accountInfo");
                                                JSONObject accountControl = data.getJSONObject("accountControl");
                                                JSONObject accountTax = data.getJSONObject("accountTax");
                                                JSONObject accountBenefit = data.getJSONObject("accountBenefit");
                                                // Kept in a field so the setInfo button can tell
                                                // whether ID card images exist.
                                                accountIdcard = data.getJSONObject("accountIdcard");
                                                // All six sections are required. Any null one, for
                                                // example a missing tax section, sends the user to
                                                // complete the profile.
                                                if (accountAddress != null && accountIdcard != null && accountInfo != null && accountControl != null && accountBenefit != null && accountTax != null) {
                                                    Request_interface();
                                                } else {
                                                    setInfo();
                                                    disMissDialog();
                                                }
                                            } else {
                                                setInfo();
                                                disMissDialog();
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"queryAllInfo","onResponse.xmlReturn");

                                        }
                                    } else {
                                        setInfo();
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"queryAllInfo","onResponse");

                    setInfo();
                    disMissDialog();
                }
            }
        }.start();
    }
    /**
     * The ID card section of the last profile response. It stays null when the request failed or
     * never returned, and setInfo then sends the user to the upload screen.
     */
    private JSONObject accountIdcard;

    /**
     * Shows a non-cancellable prompt asking for the profile to be completed, and both of its
     * buttons finish this activity. The confirm button goes to UploadIDCardActivity when no ID
     * card section exists or both image fields are blank. Otherwise it goes to
     * ImproveInformationActivity.
     */
    private void setInfo() {
        final com.telratro.myfund.utils.Dialog dialog = new com.telratro.myfund.utils.Dialog(this, R.style.mystyle2, R.layout.customdialog_personal_data);
        dialog.setTitle("");
        dialog.setMessage("请先补充完善个人资料");
        dialog.setNoOnclickListener("暂不", new com.telratro.myfund.utils.Dialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
                finish();
            }
        });
        dialog.setYesOnclickListener("立即补充", new com.telratro.myfund.utils.Dialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {

                if (accountIdcard != null) {
                    String back = accountIdcard.getString("back");
                    String front = accountIdcard.getString("front");
                    accountIdcard.getString("valid");

                    // Only when both back and front are blank is the upload screen chosen. A
                    // single image present leads to the improve-information screen.
                    if (StringUtils.isTrimEmpty(back) && StringUtils.isTrimEmpty(front)) {
                        //去添加
                        Intent intent = new Intent(Jzlc_buyActivity.this, UploadIDCardActivity.class);
                        startActivity(intent);

                    } else {

                        Intent intent = new Intent(Jzlc_buyActivity.this, ImproveInformationActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(Jzlc_buyActivity.this, UploadIDCardActivity.class);
                    startActivity(intent);
                }
                dialog.dismiss();
                finish();
            }
        });
        // Touching outside is disabled so the user must pick one of the two buttons, each of which
        // ends this screen.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Runs only after the profile check passes. It loads the fund configuration, then the login
     * refresh, holdings and coupons, and finally the minimum amount. Type "1" skips the fee query
     * and fixes the minimum at 5000.
     */
    private void Request_interface() {

        TOPRATIO();

        getSession();


        if (!type.equals("1")) {
            AppJingZhunGMFee();
        }else {
            qg = 5000.0;
            money.setHint("5000元起");
        }
    }

    /**
     * Fetches the minimum purchase amount for indexs. On status 200 the first element of the
     * returned JSON array supplies PurchaseAmount, which becomes both the hint and qg. For
     * example, "10000" gives the hint "10000元起" and qg 10000.0. A failure or non-200 status falls
     * back to 5000.
     */
    private void AppJingZhunGMFee() {

        Map<String, String> map = new HashMap<>();
        map.put("id", indexs);

        OkHttp3Util.doGet2(Url_8484.AppJingZhunGMFee, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        money.setHint("5000元起");
                        qg = 5000.0;


                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "AppJingZhunGMFee", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                final int code = response.code();
                Log.e("申购费用预估", "onResponse: " + json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 200) {
                            try {
                                // The two-argument xmlReturn form is used here, unlike the
                                // mode-"2" form used for the fastjson responses.
                                String xmlJson = XMLUtils.xmlReturn(json, Jzlc_buyActivity.this);

                                org.json.JSONObject object = new JSONArray(xmlJson).getJSONObject(0);

                                purchaseAmount = object.getString("PurchaseAmount");
                                money.setHint(purchaseAmount + "元起");
                                // qg is the lower bound used by the text watcher warning and the
                                // sure_buy check. A non-numeric PurchaseAmount would throw a
                                // NumberFormatException here, which the JSONException catch does
                                // not cover.
                                qg = Double.parseDouble(purchaseAmount);
                                disMissDialog();
                            } catch (JSONException e) {
                                disMissDialog();
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "AppJingZhunGMFee", "onResonse");
                            }
                        } else {
                            money.setHint("5000元起");
                            qg = 5000.0;
                            disMissDialog();
                        }
                    }
                });
            }
        });
    }

    /**
     * Minimum purchase amount compared against the typed amount. It stays 5000.0 until
     * AppJingZhunGMFee returns a value.
     */
    private Double qg = 5000.0;

    /**
     * Fills the configuration list of funds and proportions. For type "1" it shows the
     * ConfigureBean list passed in the Intent. Otherwise it requests the configuration for indexs
     * and rebuilds the beans field from every recognised fund group. The text watcher calls it
     * again on each edit for non-type-1 combinations, so every keystroke sends a new request that
     * carries the current amount into each bean.
     */
    private void TOPRATIO() {


        if (type.equals("1")) {
            pz_title.setVisibility(View.VISIBLE);
            pzjj.setVisibility(View.VISIBLE);
            chakan.setImageResource(R.drawable.down);
            flags = 1;
            // The local list shadows the beans field, so for type "1" the field stays empty.
            // portfolio_related_fund_agreement reads the Intent extra first for that reason.
            List<ConfigureBean> beans = (List) getIntent().getSerializableExtra("beans");
            MyAdapter adapter = new MyAdapter(this, beans);
            pzjj.setAdapter(adapter);
            Unity.setListViewHeightBasedOnChildren(pzjj);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("id", getIntent().getStringExtra("indexs"));
            OkHttp3Util.doGet2(Url_8484.AppJingZhunCombineConfig, map, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            disMissDialog();
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "TOPRATIO", "onFailure");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    final String json = response.body().string();
                    final int code = response.code();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (code == 200) {
                                // Cleared before parsing so repeated calls from the text watcher
                                // do not pile up duplicate rows.
                                beans.clear();
                                try {
                                    String xmlJson = XMLUtils.xmlReturn(json, Jzlc_buyActivity.this);

                                    org.json.JSONObject object = new org.json.JSONObject(xmlJson);


                                    JSONArray array1 = object.getJSONArray("ConfigList");
                                    Log.e("ConfigList-----", "run: " + array1.toString());

                                    for (int i = 0; i < array1.length(); i++) {

                                        org.json.JSONObject one = array1.getJSONObject(i);
                                        one.getString("Proportion");
                                        String fundtype = one.getString("Fundtype");

                                        JSONArray array = one.getJSONArray("Fundlist");
                                        Log.e("张三", "run: " + array.length());
                                        // Only four group labels are recognised: money market,
                                        // mixed, equity and bond. Funds in any other group are
                                        // left out of the list.
                                        if (fundtype.equals("货币型")) {
                                            for (int j = 0; j < array.length(); j++) {
                                                // Seeing any money-market fund switches GETCOUPON
                                                // into filtering out coupons marked by monetary.
                                                fundTypeFlagIsHuoBi = true;
                                                ConfigureBean bean = new ConfigureBean();
                                                bean.setFundName((array.getJSONObject(j).getString("FundName")));
                                                bean.setFundcode((array.getJSONObject(j).getString("FundCode")));
                                                // FundPro arrives as a percentage string. "30%"
                                                // becomes 30.0, and MyAdapter later divides it by
                                                // 100.
                                                double fundpro = Double.parseDouble(array.getJSONObject(j).getString("FundPro").replace("%", ""));
                                                bean.setProportion(fundpro);
                                                // The bean stores the whole entered amount, not the
                                                // fund's share. A blank or non-positive amount
                                                // stores 0.0, and MyAdapter applies the proportion
                                                // when drawing.
                                                if (money.getText().toString().trim().equals("") || money.getText().toString().trim() == null) {
                                                    bean.setAmount(Double.parseDouble("0.0"));
                                                } else {
                                                    if (Double.parseDouble(money.getText().toString().trim()) > 0) {
                                                        bean.setAmount(Double.parseDouble(money.getText().toString()));
                                                    } else {
                                                        bean.setAmount(Double.parseDouble("0.0"));
                                                    }
                                                }
                                                beans.add(bean);
                                            }
                                        } else if (fundtype.equals("混合型")) {
                                            for (int j = 0; j < array.length(); j++) {
                                                ConfigureBean bean = new ConfigureBean();
                                                bean.setFundName((array.getJSONObject(j).getString("FundName")));
                                                bean.setFundcode((array.getJSONObject(j).getString("FundCode")));
                                                double fundpro = Double.parseDouble(array.getJSONObject(j).getString("FundPro").replace("%", ""));
                                                bean.setProportion(fundpro);

                                                if (money.getText().toString().trim().equals("") || money.getText().toString().trim() == null) {
                                                    bean.setAmount(Double.parseDouble("0.0"));
                                                } else {
                                                    if (Double.parseDouble(money.getText().toString().trim()) > 0) {
                                                        bean.setAmount(Double.parseDouble(money.getText().toString()));
                                                    } else {
                                                        bean.setAmount(Double.parseDouble("0.0"));
                                                    }
                                                }
                                                beans.add(bean);
                                            }
                                        } else if (fundtype.equals("股票型")) {
                                            for (int j = 0; j < array.length(); j++) {
                                                ConfigureBean bean = new ConfigureBean();
                                                bean.setFundName((array.getJSONObject(j).getString("FundName")));
                                                bean.setFundcode((array.getJSONObject(j).getString("FundCode")));
                                                double fundpro = Double.parseDouble(array.getJSONObject(j).getString("FundPro").replace("%", ""));
                                                bean.setProportion(fundpro);
                                                if (money.getText().toString().trim().equals("") || money.getText().toString().trim() == null) {
                                                    bean.setAmount(Double.parseDouble("0.0"));
                                                } else {
                                                    if (Double.parseDouble(money.getText().toString().trim()) > 0) {
                                                        bean.setAmount(Double.parseDouble(money.getText().toString()));
                                                    } else {
                                                        bean.setAmount(Double.parseDouble("0.0"));
                                                    }
                                                }
                                                beans.add(bean);
                                            }
                                        } else if (fundtype.equals("债券型")) {
                                            for (int j = 0; j < array.length(); j++) {
                                                ConfigureBean bean = new ConfigureBean();
                                                bean.setFundName((array.getJSONObject(j).getString("FundName")));
                                                bean.setFundcode((array.getJSONObject(j).getString("FundCode")));
                                                double fundpro = Double.parseDouble(array.getJSONObject(j).getString("FundPro").replace("%", ""));
                                                bean.setProportion(fundpro);
                                                if (money.getText().toString().trim().equals("") || money.getText().toString().trim() == null) {
                                                    bean.setAmount(Double.parseDouble("0.0"));
                                                } else {
                                                    if (Double.parseDouble(money.getText().toString().trim()) > 0) {
                                                        bean.setAmount(Double.parseDouble(money.getText().toString()));
                                                    } else {
                                                        bean.setAmount(Double.parseDouble("0.0"));
                                                    }
                                                }
                                                beans.add(bean);
                                            }
                                        }

                                        // The adapter is rebuilt after each group because beans
                                        // accumulates. After the last group the list shows every
                                        // fund, and its height is fixed to fit all rows.
                                        MyAdapter adapter = new MyAdapter(Jzlc_buyActivity.this, beans);
                                        pzjj.setAdapter(adapter);
                                        Unity.setListViewHeightBasedOnChildren(pzjj);
                                    }


                                } catch (JSONException e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "TOPRATIO", "onResponse");
                                }
                            }

                            // Runs on any status, so the progress dialog closes even when the
                            // configuration could not be loaded.
                            disMissDialog();
                        }
                    });
                }
            });
        }
    }

    /**
     * Loads the per-bank limit table into siMu2s. setBankShow then refreshes the single-deal and
     * single-day limit text for the current card. onResume calls it each time the screen returns.
     */
    private void GET_OPENACCOUNTBANKS2() {

        RequestParams params = new RequestParams(this);
        OkHttp3Util.doPost(Url.GET_OPENACCOUNTBANKS2, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_OPENACCOUNTBANKS2", "onFailure");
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
                            try {
                                String xmlJson = XMLUtils.xmlReturn(json, Jzlc_buyActivity.this, "2");

                                JSONObject jsonObject = JSON.parseObject(xmlJson);

                                String data = jsonObject.getString("data");

                                // siMu2s is null until the first response arrives. setBankShow and
                                // the card picker look up limits in it by bank.
                                siMu2s = JSON.parseArray(data, Banks.class);
                                setBankShow();
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_OPENACCOUNTBANKS2", "onResponse");
                            }

                        }
                    }
                });
            }
        });
    }

    /**
     * Turns index into a combination code when choose is "no", then starts login refresh,
     * holdings, coupons and the amount watcher. An index with no branch keeps the current
     * combinationcode, which defaults to "ZHZ001". Index 100 or 200 takes the code extra from the
     * Intent.
     */
    private void getSession() {
        // Only choose "no" maps a code here. buy also includes applicationamount and ticketamount
        // only for "no".
        if (choose.equals("no")) {
            if (index == 16) {
                combinationcode = "ZHZ001";
            } else if (index == 17) {
                combinationcode = "ZHZ002";
            } else if (index == 18) {
                combinationcode = "ZHZ003";
            } else if (index == 19) {
                combinationcode = "ZH0034";
            } else if (index == 20) {
                combinationcode = "ZHZ000";
            } else if (index == 10) {
                combinationcode = "ZH0013";
            } else if (index == 1) {
                combinationcode = "ZH0004";
            } else if (index == 2) {
                combinationcode = "ZH0005";
            } else if (index == 3) {
                combinationcode = "ZH0006";
            } else if (index == 4) {
                combinationcode = "ZH0007";
            } else if (index == 5) {
                combinationcode = "ZH0008";
            } else if (index == 6) {
                combinationcode = "ZH0009";
            } else if (index == 7) {
                combinationcode = "ZH0010";
            } else if (index == 8) {
                combinationcode = "ZH0011";
            } else if (index == 9) {
                combinationcode = "ZH0012";
            } else if (index == 11) {
                combinationcode = "ZH0020";
            } else if (index == 12) {
                combinationcode = "ZH0021";
            } else if (index == 13) {
                combinationcode = "ZH0022";
            } else if (index == 14) {
                combinationcode = "ZH0032";
            } else if (index == 15) {
                combinationcode = "ZH0033";
            } else if (index == 200 || index == 100) {
                combinationcode = code;
            } else if (index == 21) {
                combinationcode = "ZH0014";
            } else if (index == 22) {
                combinationcode = "ZH0015";
            } else if (index == 23) {
                combinationcode = "ZH0016";
            } else if (index == 24) {
                combinationcode = "ZH0017";
            } else if (index == 25) {
                combinationcode = "ZH0018";
            }
        }

        try {
            // nextStep 1 makes the login callback continue to GetMyActiveBankListnew rather than
            // to buy.
            GET_DEALLOGINTWODES(1);
        } catch (Exception e) {
            Log.e("获取信息返回数据", "getSession: " + e.getMessage());
        }

        GET_HOLD_DETAILFAST();

        GETCOUPON();
        // The amount watcher is attached only once the profile check has passed. Amount edits made
        // before that do not update paymoney or the warning line.
        money.addTextChangedListener(textWatcher);


    }

    /**
     * Refreshes limits, cards and coupons each time the screen returns, for example after binding
     * a card in MyBankCard. An open coupon panel is clicked once so its handler runs the fold
     * branch, which collapses it and clears that panel's deduction.
     */
    @Override
    protected void onResume() {
        super.onResume();

        GET_OPENACCOUNTBANKS2();

        GetMyActiveBankListnew();

        GETCOUPON();


        if (yhq.contains("关闭")) {
            // The click reaches the ljq_lin listener set by the previous showCoupon. GETCOUPON
            // above is asynchronous and has not replaced it yet.
            ljq_lin.performClick();
        }
        if (yhq1.contains("关闭")) {
            ly_coupon1.performClick();
        }

    }

    /**
     * Posts the customer number and a status filter on a background thread, then splits the
     * returned coupons into couponList and mjlist. Expired coupons and coupons with one excluded
     * status are dropped before the split. It finishes by updating both counts and rebuilding both
     * panels through showCoupon.
     */
    private void GETCOUPON() {
        new Thread() {
            public void run() {
                try {

                    org.json.JSONObject json = new org.json.JSONObject();
                    json.put("custno", App.getContext().getCustno());
                    json.put("status", "14606837237640115126275948196150");
                    OkHttp3Util.postJson(Url.GETCOUPON, json, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETCOUPON", "onFailure");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String json = response.body().string();
                            Log.e("==卡券列表成功返回==：", json);
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            JSONObject object2 = JSONObject.parseObject(XMLUtils.xmlReturn(json, Jzlc_buyActivity.this, "2"));
                                            boolean success = object2.getBoolean("success");
                                            if (success) {
                                                com.alibaba.fastjson.JSONArray array = object2.getJSONArray("data");
                                                // Both lists are cleared before refilling, so the
                                                // counts and adapters reflect only this response.
                                                couponList.clear();
                                                mjlist.clear();
                                                for (int i = 0; i < array.size(); i++) {
                                                    JSONObject object3 = array.getJSONObject(i);
                                                    if (fundTypeFlagIsHuoBi) {
                                                        String monetary = object3.getString("monetary");
                                                        // With a money-market fund in the combination, any
                                                        // coupon whose monetary text contains "0" is
                                                        // skipped.
                                                        if (monetary.contains("0")) {
                                                            continue;
                                                        } else {
                                                            CardCoupon cardCoupon = new CardCoupon();
                                                            cardCoupon.setStartdate(object3.getString("startdate"));
                                                            cardCoupon.setEnddate(object3.getString("enddate"));
                                                            cardCoupon.setIdcoupons(object3.getString("idcoupons"));
                                                            cardCoupon.setVersion(object3.getString("version"));
                                                            cardCoupon.setID(object3.getString("ID"));
                                                            cardCoupon.setSname(object3.getString("sname"));
                                                            cardCoupon.setSelect("false");
                                                            cardCoupon.setApplicationamount(object3.getString("applicationamount"));
                                                            cardCoupon.setTicketamount(object3.getString("ticketamount"));

                                                            // Expiry is only tested when enddate is longer than
                                                            // 10 characters. A coupon whose status matches the
                                                            // requested value and whose date has passed is
                                                            // renamed "已过期" (expired), so the next filter drops
                                                            // it.
                                                            if (object3.getString("status") != null && object3.getString("enddate").length() > 10) {
                                                                //截止日期可能带非法字符，手动截取年月日
                                                                if (object3.getString("status").equals("14606837237640115126275948196150") && Double.parseDouble(object3.getString("enddate").substring(0, 4) + object3.getString("enddate").substring(5, 7) + object3.getString("enddate").substring(8, 10)) < Double.parseDouble(getDateData())) {
                                                                    cardCoupon.setStatus("已过期");
                                                                } else {
                                                                    cardCoupon.setStatus(object3.getString("status"));
                                                                }
                                                            }
                                                            // Coupons survive only if they are not expired and
                                                            // not in the excluded status. Instant ones need both
                                                            // the requested status and "立减" in the name, while
                                                            // threshold ones only need "满" in the name.
                                                            if (!cardCoupon.getStatus().equals("已过期") && !cardCoupon.getStatus().equals("14606836571361999268049020923956")) {
                                                                if (object3.getString("status").equals("14606837237640115126275948196150") && object3.getString("sname").contains("立减")) {
                                                                    couponList.add(cardCoupon);
                                                                } else if (object3.getString("sname").contains("满")) {
                                                                    mjlist.add(cardCoupon);
                                                                }
                                                            }

                                                        }

                                                    } else {
                                                        CardCoupon cardCoupon = new CardCoupon();
                                                        cardCoupon.setStartdate(object3.getString("startdate"));
                                                        cardCoupon.setEnddate(object3.getString("enddate"));
                                                        cardCoupon.setIdcoupons(object3.getString("idcoupons"));
                                                        cardCoupon.setVersion(object3.getString("version"));
                                                        cardCoupon.setID(object3.getString("ID"));
                                                        cardCoupon.setSname(object3.getString("sname"));
                                                        cardCoupon.setSelect("false");
                                                        cardCoupon.setApplicationamount(object3.getString("applicationamount"));
                                                        cardCoupon.setTicketamount(object3.getString("ticketamount"));

                                                        // The same expiry test is used when there is no
                                                        // money-market fund, without the monetary filter.
                                                        if (object3.getString("status") != null && object3.getString("enddate").length() > 10) {
                                                            //截止日期可能带非法字符，手动截取年月日
                                                            if (object3.getString("status").equals("14606837237640115126275948196150") && Double.parseDouble(object3.getString("enddate").substring(0, 4) + object3.getString("enddate").substring(5, 7) + object3.getString("enddate").substring(8, 10)) < Double.parseDouble(getDateData())) {
                                                                cardCoupon.setStatus("已过期");
                                                            } else {
                                                                cardCoupon.setStatus(object3.getString("status"));
                                                            }
                                                        }

                                                        if (!cardCoupon.getStatus().equals("已过期") && !cardCoupon.getStatus().equals("14606836571361999268049020923956")) {
                                                            if (object3.getString("status").equals("14606837237640115126275948196150") && object3.getString("sname").contains("立减")) {
                                                                couponList.add(cardCoupon);
                                                            } else if (object3.getString("sname").contains("满")) {
                                                                mjlist.add(cardCoupon);
                                                            }
                                                        }
                                                    }

                                                }
                                                // The counts read "共N张", meaning N coupons in total,
                                                // for each panel.
                                                couponCount.setText("共" + couponList.size() + "张");
                                                count1.setText("共" + mjlist.size() + "张");
                                                showCoupon();
                                            } else {
                                                showToastCenter(object2.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETCOUPON", "onResponse");
                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETCOUPON", "error");
                }
            }
        }.start();
    }

    private void GET_HOLD_DETAILFAST() {
        Map<String, String> map = new HashMap<>();
        map.put("sessionId", App.getContext().getSessionid());

        OkHttp3Util.doGet2(Url.GET_HOLD_DETAILFAST, map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_HOLD_DETAILFAST", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.body().string();
                final int code = response.code();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }

    /**
     * 获取当前日期
     *
     **/
    private String getDateData() {
        // Builds today's date as a zero-padded yyyyMMdd string, for example month 3 and day 7 give
        // the year followed by "0307". GETCOUPON compares coupon end dates against it numerically.
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // 获取当前年份
        int mMonth = c.get(Calendar.MONTH) + 1;// 获取当前月份
        int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码

        if (mMonth < 10) {
            if (mDay < 10) {
                return mYear + "0" + mMonth + "0" + mDay;
            } else {
                return mYear + "0" + mMonth + mDay;
            }
        } else {
            if (mDay < 10) {
                // The leading "" forces string concatenation. Without it the year and month ints
                // would be added together, for example year plus 11.
                return "" + mYear + mMonth + "0" + mDay;
            } else {
                return mYear + "" + mMonth + mDay;
            }
        }

    }

    /**
     * Loads the customer's active cards. When at least one card comes back, it builds the picker
     * through dialogshow, which preselects a card, and caches the raw response in App and under
     * "banklistnew" in the "Setting" preferences. An empty result leaves bankLists empty, and
     * sure_buy then prompts for binding.
     */
    private void GetMyActiveBankListnew() {
        Map<String, String> params = new HashMap<>();
        params.put("custno", App.getContext().getCustno());
        OkHttp3Util.doPost(Url.GetNewMyActiveBankListnew, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GetMyActiveBankListnew", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                final int code = response.code();
                Log.d("wdnmd", json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The progress dialog is dismissed as soon as any response arrives, before
                        // parsing.
                        disMissDialog();
                        if (response.isSuccessful()) {
                            if (json != null && !json.equals("")) {

                                try {
                                    if (response.code() == 200) {
                                        String xmlJson = XMLUtils.xmlReturn(json, GloableConfig.getContext());
                                        try {
                                            // bankLists is only replaced when parsing succeeds. A
                                            // parse failure keeps the previous list and picker.
                                            bankLists = JSON.parseArray(xmlJson, NewBankList.DataBean.class);

                                            if (bankLists.size() > 0) {
                                                dialogshow();
                                                // The raw response body is cached, not the decoded
                                                // xmlJson.
                                                App.getContext().setBanklistnew(json);

                                                SharedPreferences preferences1 = getSharedPreferences("Setting", MODE_PRIVATE);
                                                SharedPreferences.Editor edit1 = preferences1.edit();
                                                edit1.putString("banklistnew", json);
                                                edit1.apply();
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GetMyActiveBankListnew", "onResponse.bankLists");

                                        }
                                    }
                                } catch (NullPointerException e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GetMyActiveBankListnew", "onResponse");

                                    showToast("请求失败,网络错误");
                                }

                                disMissDialog();
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * Builds the bottom-sheet card picker and keeps it in the dialog field, which the hk_gh and
     * lin2 clicks show later. setBankShow runs first so a default card is selected before the
     * sheet is ever opened.
     */
    public void dialogshow() {
        dialog = new Dialog(Jzlc_buyActivity.this, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(Jzlc_buyActivity.this).inflate(R.layout.dialog_layout, null);
        findViewAddListener(R.id.lin2);
        setBankShow();
        banklist = (ListView) inflate.findViewById(R.id.banklist);
        selectbank = (LinearLayout) inflate.findViewById(R.id.selectbank);
        //把布局文件设置进去
        dialog.setContentView(inflate);
        //把dialog的窗口的位置设置到底部
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        //设置宽度为手机的宽度
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog
                .getWindow().getAttributes();
        // The sheet takes the full display width.
        params.width = display.getWidth();
        dialog.getWindow().setAttributes(params);
        // The adapter receives both the card list and the limit table, so each row can show its
        // bank's limits.
        banklist.setAdapter(new BankCardListAdapter(this, bankLists, siMu2s));
        // The footer opens the bank-card management screen and closes the sheet without changing
        // the selection.
        selectbank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //跳转我的银行卡
                Intent intent = new Intent(Jzlc_buyActivity.this, MyBankCard.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        // Picking a row copies all of that card's payment fields into the shared state buy and
        // GET_GROUPORDER read. Limits are looked up by matching channelid, and with no break the
        // last matching entry wins. The amount warning is hidden, and the range is checked again
        // on the next edit or on sure_buy.
        banklist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                lin1.setVisibility(View.VISIBLE);
                lin3.setVisibility(View.VISIBLE);
                NewBankList.DataBean dataBean = bankLists.get(position);

                bankCardCode = dataBean.getDepositacct();

                channelid = dataBean.getChannelid();
                channelname = dataBean.getChannelname();
                paycenterid = dataBean.getPaycenterid();

                moneyAccount = dataBean.getMoneyaccount();


                depositname = dataBean.getDepositname();


                bank.setText(BankInformation.getBankName(channelid));
                yh.setText(BankInformation.getBankName(channelid));

                // Shows the last four characters, so an account ending 1234 displays "(尾号1234)",
                // meaning tail number 1234. The account must have at least four characters.
                hkwh.setText("(尾号" + bankCardCode.substring(bankCardCode.length() - 4) + ")");
                tv_3.setText("(尾号" + bankCardCode.substring(bankCardCode.length() - 4) + ")");

                db.setText("单笔限额");
                dr.setText("，单日限额");
                tv_6.setText("更换");

                for (int i = 0; i < siMu2s.size(); i++) {
                    Banks banks = siMu2s.get(i);
                    if (banks.getChannelid().equals(channelid)) {
                        tv_4.setText(banks.getSingleDealLimit());
                        tv_5.setText(banks.getSingleDayLimit());
                    }
                }
                xexs.setVisibility(View.GONE);

                dialog.dismiss();
            }
        });
    }

    /**
     * Chooses the default card. The loop ends on the first card whose flag is "1", and when no
     * card has that flag every pass selects bankLists.get(0). For flags ["0", "1"] card 1 is
     * chosen, and for ["0", "0"] card 0. Limits come from siMu2s by comparing bank display names.
     */
    private void setBankShow() {


        if (bankLists.size() != 0) {
            for (int n = 0; n < bankLists.size(); n++) {
                if (!bankLists.get(n).getFlag().trim().equals("1")) {
                    // A non-default card at position n still selects card 0, not card n. A later
                    // flag-"1" card overrides this choice and ends the loop.
                    NewBankList.DataBean dataBean = bankLists.get(0);
                    bankCardCode = dataBean.getDepositacct();
                    channelid = dataBean.getChannelid();
                    channelname = dataBean.getChannelname();
                    paycenterid = dataBean.getPaycenterid();
                    moneyAccount = dataBean.getMoneyaccount();
                    depositname = dataBean.getDepositname();
                    bank.setText(BankInformation.getBankName(channelid));
                    yh.setText(BankInformation.getBankName(channelid));
                    hkwh.setText("(尾号" + bankCardCode.substring(bankCardCode.length() - 4) + ")");
                    tv_3.setText("(尾号" + bankCardCode.substring(bankCardCode.length() - 4) + ")");
                    String bankName = BankInformation.getBankName(channelid);
                    for (int i = 0; i < siMu2s.size(); i++) {
                        Banks banks = siMu2s.get(i);
                        String bankName1 = BankInformation.getBankName(banks.getChannelid());
                        // contains together with equal length amounts to exact equality of the two
                        // bank names.
                        if (bankName.contains(bankName1) && bankName.length() == bankName1.length()) {
                            String singleDayLimit = banks.getSingleDayLimit();
                            String singleDealLimit = banks.getSingleDealLimit();
                            tv_4.setText(singleDealLimit);
                            tv_5.setText(singleDayLimit);
                            break;
                        }
                    }
                } else {
                    NewBankList.DataBean dataBean = bankLists.get(n);
                    if (Integer.parseInt(dataBean.getFlag().trim()) == 1) {
                        bankCardCode = dataBean.getDepositacct();
                        channelid = dataBean.getChannelid();
                        channelname = dataBean.getChannelname();
                        paycenterid = dataBean.getPaycenterid();
                        moneyAccount = dataBean.getMoneyaccount();
                        depositname = dataBean.getDepositname();
                        bank.setText(BankInformation.getBankName(channelid));
                        yh.setText(BankInformation.getBankName(channelid));
                        hkwh.setText("(尾号" + bankCardCode.substring(bankCardCode.length() - 4) + ")");
                        tv_3.setText("(尾号" + bankCardCode.substring(bankCardCode.length() - 4) + ")");
                        String bankName = BankInformation.getBankName(channelid);
                        for (int i = 0; i < siMu2s.size(); i++) {
                            Banks banks = siMu2s.get(i);
                            String bankName1 = BankInformation.getBankName(banks.getChannelid());
                            if (bankName.contains(bankName1) && bankName.length() == bankName1.length()) {
                                String singleDayLimit = banks.getSingleDayLimit();
                                String singleDealLimit = banks.getSingleDealLimit();
                                tv_4.setText(singleDealLimit);
                                tv_5.setText(singleDayLimit);
                                break;
                            }
                        }
                        // Stops at the first default card so later cards cannot override it.
                        break;
                    }
                }
            }
        }

        // These labels and rows are set on every call, even when no card is loaded, which makes
        // the limit section visible.
        Log.e("银行卡", "setBankShow: 单笔限额");
        lin1.setVisibility(View.VISIBLE);
        lin3.setVisibility(View.VISIBLE);
        db.setText("单笔限额");
        dr.setText("，单日限额");
        tv_6.setText("更换");
    }

    /**
     * Re-authenticates with the DES-encrypted ID number and the stored encoded password. A "false"
     * loginflag shows an expiry toast, logs the account out through AccountManagementActivity, and
     * stops. Otherwise it saves any new session and lastdate, then continues to buy when nextStep
     * is 2 or to GetMyActiveBankListnew when it is 1.
     */
    private void GET_DEALLOGINTWODES(final int nextStep) throws Exception {
        Map<String, String> map = new HashMap<>();
        new MyDES();
        // "+" in the cipher text is sent as "%2b" so it survives as a literal plus in the query
        // value instead of being read as a space.
        map.put("id", MyDES.encrypt(App.getContext().getIdCard(), "CHANGEME").trim().replace("+", "%2b"));
        map.put("passwd", App.getContext().getEncodePassWord());
        OkHttp3Util.doGet2(Url.GET_DEALLOGINTWODES, map, new Callback() {
            private String lastdate;

            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_DEALLOGINTWODES", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                final int code = response.code();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 200) {
                            if (json != null && !json.equals("")) {
                                String xmlJson = XMLUtils.xmlReturn(json, Jzlc_buyActivity.this);
                                try {
                                    org.json.JSONObject object = new org.json.JSONObject(xmlJson);
                                    if (object.has("loginflag") && object.getString("loginflag").equals("false")) {
                                        Toast.makeText(Jzlc_buyActivity.this, "登录信息已经过期,请重新登录", Toast.LENGTH_SHORT).show();
                                        AccountManagementActivity.deleteAccount(Jzlc_buyActivity.this, "no");
                                        return;
                                    }
                                    // The session id is replaced only when the response text
                                    // contains "certificateno".
                                    if (xmlJson.contains("certificateno")) {
                                        App.getContext().setSessionid(object.getString("sessionid"));
                                    }
                                    // A blank lastdate is stored as "0", so App always receives a
                                    // non-empty value.
                                    if (object.getString("lastdate").toString().trim().equals("")) {
                                        lastdate = "0";
                                    } else {
                                        lastdate = object.getString("lastdate");
                                    }
                                    App.getContext().setLastdatem(lastdate);
                                    if (nextStep == 2) {
                                        buy();
                                    } else {
                                        GetMyActiveBankListnew();
                                    }
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_DEALLOGINTWODES", "onResponse");
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Handles every registered click. For any click except buy and the agreement controls, it
     * first recomputes paymoney as amount minus delete (choose "no" only), showing "0" when the
     * deduction covers the amount or the text does not parse. For example, 1000 with delete 50
     * shows 950. The switch then runs the clicked control's action.
     */
    @Override
    protected void onViewClick(View v) {
        try {
            if (money.getText().toString().length() > 0 && (v.getId() != R.id.sure_buy && v.getId() != R.id.ljq_xy && v.getId() != R.id.agreement && v.getId() != R.id.portfolio_related_fund_agreement && v.getId() != R.id.lin_agreement)) {
                if (Double.parseDouble(money.getText().toString()) - delete > 0) {
                    if (choose.equals("no")) {
                        paymoney.setText(String.format("%s", BigDouble.subDouble(Double.parseDouble(money.getText().toString()), delete)));
                    }
                } else {
                    paymoney.setText("0");
                }
            }
        } catch (Exception e) {
            paymoney.setText("0");
        }
        switch (v.getId()) {
            case R.id.agreement:

                Intent intent1 = new Intent(this,ServiceAgreement.class);
                startActivity(intent1);
                break;
            case R.id.ck_lin:
                // Toggles the configuration list. flags 1 hides it and switches the arrow image,
                // and flags 2 shows it again.
                if (flags==1){
                    flags = 2;
                    pz_title.setVisibility(View.GONE);
                    pzjj.setVisibility(View.GONE);
                    chakan.setImageResource(R.drawable.simu_next);
                }else if (flags == 2){
                    pz_title.setVisibility(View.VISIBLE);
                    pzjj.setVisibility(View.VISIBLE);
                    chakan.setImageResource(R.drawable.down);
                    flags = 1;
                }
                break;

            case R.id.hkxz:
                // Shows the remittance help dialog. Tapping its message copies the payee block to
                // the clipboard.
                showDd("当您线上付款超限或有大额申购需求时，建议您选择汇款支付。汇款支付单日限额500万，单笔不设限额。也就是，您的银行卡有多少限额，就可以下多少的申购单。" +
                                "\n" +
                                "·当您于T日（交易日）下单时，您需要于T日15:00前，通过汇款时选择的银行卡，将申购款项汇至示例理财监管账户（汇款操作可以在手机银行、网上银行或银行柜台进行，不通过示例理财平台）。" +
                                "\n" +
                                "·请您汇款时按照下方信息填写清楚" +
                                "\n" +
                                "·收款人：示例理财服务公司" +
                                "\n" +
                                "·账号：0000000000000000" +
                                "\n" +
                                "·开户行名称：示例银行示例支行" +
                                "\n" +
                                "·附言或汇款用途：手动填写，您下汇款订单时选择的银行卡号、您所购买的组合名称（如果申购基金则写基金名称），请写明以上信息，否则汇款资金将无人认领。" +
                                "\n" +
                                "·尽量选择”转账快汇”业务，以确保支付款项于交易日15:00前到账。" +
                                "\n" +
                                "如有问题可来电咨询400-000-0000。" +
                                "\n",

                        "您可以点此复制以上信息，以便后续查看。" +
                                "\n" +
                                "汇款下单成功后，从交易记录也可查看汇款信息。" +
                                "\n" +
                                "汇款订单暂不支持使用优惠券。");

                break;

            // Both the change-card link and lin2 open the card picker. dialog is null until
            // GetMyActiveBankListnew has returned at least one card, so these clicks do nothing
            // before then.
            case R.id.hk_gh:
            case R.id.lin2:
                if (dialog != null) {
                    dialog.show();
                }
                break;
            case R.id.hk_iv:
                // Switching to remittance hides both coupon sections and shows the full amount as
                // paymoney. delete and couponIds are left as they were, and in the non-type-1 path
                // buy sends empty ticketids for this mode.
                if (pay == 1) {
                    pay = 2;
                    yh_iv.setImageResource(R.drawable.radio_unchecked);
                    hk_iv.setImageResource(R.drawable.radio_checked);

                    ljq.setVisibility(View.GONE);
                    ljq2.setVisibility(View.GONE);

                    ly_coupon1.setVisibility(View.GONE);
                    view4.setVisibility(View.GONE);
                    lv_coupon1.setVisibility(View.GONE);
                    if (!money.getText().toString().trim().equals("") && money.getText().toString().trim() != null) {
                        paymoney.setText("" + Double.parseDouble(money.getText().toString()));
                    }
                }
                break;

            case R.id.yh_iv:
                // Switching back to card payment shows each coupon section again only if it has
                // coupons. paymoney is recomputed with the deduction kept from before.
                if (pay == 2) {
                    pay = 1;
                    hk_iv.setImageResource(R.drawable.radio_unchecked);
                    yh_iv.setImageResource(R.drawable.radio_checked);

                    if (couponList.size() > 0) {
                        ljq.setVisibility(View.VISIBLE);
                        ljq2.setVisibility(View.VISIBLE);
                    }

                    if (mjlist.size() > 0) {
                        ly_coupon1.setVisibility(View.VISIBLE);
                        view4.setVisibility(View.VISIBLE);
                        lv_coupon1.setVisibility(View.VISIBLE);
                    }

                    if (!money.getText().toString().trim().equals("") && money.getText().toString().trim() != null) {
                        paymoney.setText("" + BigDouble.subDouble(Double.parseDouble(money.getText().toString()), delete));
                    }
                }
                break;


            case R.id.lin_agreement:
                Log.e("是否选中", "onViewClick: " + agreementFlag);
                // Ticks or unticks the agreement, and sure_buy refuses to order while
                // agreementFlag is 1. Ticking also registers the buy button again.
                if (agreementFlag == 1) {
                    agreementFlag = 2;
                    ljq_xy.setImageResource(R.drawable.queren1);
                    findViewAddListener(R.id.sure_buy);
                } else if (agreementFlag == 2) {
                    ljq_xy.setImageResource(R.drawable.circular);
                    agreementFlag = 1;
                }
                break;

            case R.id.portfolio_related_fund_agreement:
                // Passes the configured funds to the agreement screen. The Intent's list (type
                // "1") takes priority over the list TOPRATIO built, and with neither it asks the
                // user to check the configuration first.
                Intent i = new Intent(this, PortfolioRelatedFundAgreementActivity.class);

                List<ConfigureBean> cacheBeans = (List<ConfigureBean>) getIntent().getSerializableExtra("beans");
                if (cacheBeans != null && cacheBeans.size() > 0) {
                    Log.d("ConfigureBean", "cacheBeans: " + cacheBeans.size());
                    i.putExtra("beans", (Serializable) cacheBeans);
                    startActivity(i);
                } else if (beans != null && beans.size() > 0) {
                    Log.d("ConfigureBean", "beans: " + beans.size());
                    i.putExtra("beans", (Serializable) beans);
                    startActivity(i);
                } else {
                    showToast("请先查看是否有配置基金");
                }
                break;

            case R.id.sure_buy:
                // An ID card value of "123456" is treated as having no account, and the user is
                // offered account opening with type "3".
                if (App.getContext().getIdCard().equals("123456")) {
                    CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
                    customBuilder.setMessage("您还没开户");
                    customBuilder.setTitle("提示");
                    customBuilder.setPositiveButton("开户",
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(Jzlc_buyActivity.this, NewBindingAccountActivity.class);
                                    intent.putExtra("type", "3");
                                    startActivity(intent);
                                }
                            });
                    customBuilder.setNegativeButton("取消",
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    customBuilder.create().show();
                } else {
                    // Both types show the same toast while the agreement is unticked.
                    if (agreementFlag == 1 && type.equals("2")) {
                        showToast("请阅读《精准理财服务协议》与《组合相关基金协议》");
                    } else if (agreementFlag == 1 && type.equals("1")) {
                        showToast("请阅读《精准理财服务协议》与《组合相关基金协议》");
                    } else {
                        if (choose.equals("no")) {
                            // With no bound card the order cannot proceed, and the prompt leads to
                            // SelectBankCard.
                            if (bankLists == null || bankLists.size() == 0) {
                                CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
                                customBuilder.setMessage("您还没绑卡");
                                customBuilder.setTitle("提示");
                                customBuilder.setPositiveButton("绑卡",
                                        new android.content.DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                Intent intent = new Intent(Jzlc_buyActivity.this, SelectBankCard.class);
                                                startActivity(intent);
                                            }
                                        });
                                customBuilder.setNegativeButton("取消",
                                        new android.content.DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                customBuilder.create().show();
                            } else {
                                // Checks run in order: empty amount, amounts under 10, then the
                                // card placeholder text. Only after all of them pass does the
                                // range check against qg and the card limit run.
                                if (money.getText().toString().trim().length() == 0) {
                                    showToast("金额为空，请输入金额！");
                                } else if (Double.parseDouble(money.getText().toString().trim()) < 10) {
                                    showToast("金额输入有误，请重新输入！");
                                } else if (money.getText().toString().trim().equals("0")) {
                                    showToast("金额不能为0，请重新输入！");
                                } else if (bankCardCode != null&&bankCardCode.equals("****请选择银行卡****")) {
                                    showToast("请选择银行卡");
                                } else {
                                    Log.e("起购金额", "onTextChanged: " + String.valueOf(qg));
                                    Log.e("起购金额2", "onTextChanged: " + Double.parseDouble(money.getText().toString().replace("元起", "")));

                                    try {
                                        // The single-deal limit text is turned into a number by
                                        // replacing "万" with "0000" and "千" with "000", so "5万"
                                        // becomes 50000. An amount between qg and that limit,
                                        // inclusive at both ends, continues to the deduction
                                        // check.
                                        if (Double.parseDouble(money.getText().toString().replace("元起", "")) >= qg && Double.parseDouble(money.getText().toString().replace("元起", "")) <= Double.parseDouble(tv_4.getText().toString().replace("万", "0000").replace("千", "000"))) {
                                            Log.e("起购金额21", "onTextChanged: " + Double.parseDouble(money.getText().toString().replace("元起", "")));

                                            Log.e(TAG, paycenterid);
                                            // The coupon deduction may not exceed the amount. With
                                            // 30 entered and a 50 coupon the user gets a notice
                                            // instead of the authentication step.
                                            if (Double.parseDouble(money.getText().toString().trim()) < delete) {
                                                CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
                                                customBuilder.setMessage("\n投资金额需大于等于优惠券金额\n");
                                                customBuilder.setTitle("温馨提示");
                                                customBuilder.setPositiveButton("确定",
                                                        new android.content.DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        }
                                                );
                                                customBuilder.create().show();
                                            } else {
                                                initDialog();
                                            }
                                        } else if (Double.parseDouble(money.getText().toString().replace("元起", "")) < qg) {
                                            showToastCenter("低于该组合最低起购金额");
                                            Log.e("起购金额22", "onTextChanged: " + Double.parseDouble(money.getText().toString().replace("元起", "")));
                                        } else if (Double.parseDouble(money.getText().toString().replace("元起", "")) > Double.parseDouble(tv_4.getText().toString().replace("万", "0000").replace("千", "000"))) {
                                            if (pay == 1) {
                                                showToastCenter("你输入的金额超过银行卡单笔限额");
                                                Log.e("起购金额23", "onTextChanged: " + Double.parseDouble(money.getText().toString().replace("元起", "")));
                                            } else {
                                                initDialog();
                                            }
                                        }
                                    } catch (NumberFormatException e) {
                                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onViewClick", "error");


                                    }
                                }
                            }
                        }
                    }
                }
                break;

        }
    }

    private void initDialog() {
        // The manager is kept in a field so touchIds can use it after this method returns.
        manager = BiometricPromptManager.from(Jzlc_buyActivity.this, "输入交易密码进行交易");
        String touchId = TouchId.getTouchId(Jzlc_buyActivity.this, "pay");
        // The "pay" fingerprint setting decides the path. Any value containing "true" uses
        // fingerprint and anything else opens the password sheet.
        if (touchId.contains("true")) {
            touchIds();
        } else {
            inputPassword();
        }
    }

    /**
     * Biometric prompt manager created by initDialog for the current authentication attempt.
     */
    private BiometricPromptManager manager;

    //指纹判断
    private void touchIds() {
        // Runs fingerprint authentication when the hardware exists and a fingerprint is enrolled.
        // Success uses the stored encoded password instead of asking for one and moves on to the
        // card signing check. The user can fall back to the password sheet from the prompt, while
        // failure, error and cancel only log. A device without hardware or enrolment gets a toast
        // and does not fall back.
        if (manager.isHardwareDetected()) {
            if (manager.hasEnrolledFingerprints()) {
                manager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
                    @Override
                    public void onUsePassword() {
                        //密码登录
                        inputPassword();
                        Log.e("指纹验证", "onUsePassword: ");
                    }

                    @Override
                    public void onSucceeded() {
                        Log.e("指纹验证", "onSucceeded: ");
                        // PassWord keeps the stored form, and nPassWord receives its URL-decoded
                        // form, which buy sends as passwd.
                        PassWord = App.getContext().getEncodePassWord();
                        nPassWord = URLDecoder.decode(App.getContext().getEncodePassWord());

                        GET_CHECKBANKINFODES();
                    }

                    @Override
                    public void onFailed() {
                        Log.e("指纹验证", "onFailed: ");
                    }

                    @Override
                    public void onError(int code, String reason) {
                        Log.e("指纹错误", "onError: " + reason);
                    }

                    @Override
                    public void onCancel() {
                        Log.e("指纹错误", "onCancel: ");
                    }
                });
            } else {
                showToast("您的手机暂未设置指纹，请前去设置");
            }
        } else {
            showToast("您的手机不支持指纹识别");
        }
    }

    //密码登录
    private void inputPassword() {
        // Builds the bottom-sheet password entry. Its confirm button encrypts the input and
        // compares it locally with the stored encoded password, and only a match moves on to
        // GET_CHECKBANKINFODES. Forgetting the password leaves this screen for
        // ConfirmInformationActivity with "tar" set to "true".
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate1 = LayoutInflater.from(this).inflate(R.layout.pay_edit_password, null);
        ImageView close = (ImageView) inflate1.findViewById(R.id.close);
        TextView forget = (TextView) inflate1.findViewById(R.id.forget);
        mPassWord = (EditText) inflate1.findViewById(R.id.mPassWord);
        TextView sure = (TextView) inflate1.findViewById(R.id.sure);
        dialog.setContentView(inflate1);
        //把dialog的窗口的位置设置到底部
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        //设置宽度为手机的宽度
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = display.getWidth();
        dialog.getWindow().setAttributes(params);
        //使EditText可以唤起软件盘
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The soft keyboard is hidden for the sheet's window before dismissing, so it does
                // not remain on screen.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(inflate1, InputMethodManager.SHOW_FORCED);
                imm.hideSoftInputFromWindow(inflate1.getWindowToken(), 0);
                dialog.dismiss();
            }
        });
        //忘记密码,跳转
        forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(Jzlc_buyActivity.this, ConfirmInformationActivity.class);
                intent.putExtra("tar", "true");
                startActivity(intent);
                // This activity finishes, so the purchase has to be restarted after the password
                // is reset.
                finish();
            }
        });
        // The confirm button turns blue while the field has text and grey when it is empty. All
        // three callbacks repeat the test, and the later two see the final text.
        mPassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (mPassWord.getText().toString().length() > 0) {
                    sure.setBackgroundColor(Color.parseColor("#0071DA"));
                } else {
                    sure.setBackgroundColor(Color.parseColor("#D6D6D6"));
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mPassWord.getText().toString().length() > 0) {
                    sure.setBackgroundColor(Color.parseColor("#0071DA"));
                } else {
                    sure.setBackgroundColor(Color.parseColor("#D6D6D6"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mPassWord.getText().toString().length() > 0) {
                    sure.setBackgroundColor(Color.parseColor("#0071DA"));
                } else {
                    sure.setBackgroundColor(Color.parseColor("#D6D6D6"));
                }
            }
        });
        //确定
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断输入内容
                if (mPassWord.getText().toString().length() > 0) {
                    desEpt = new MyDES();
                    try {
                        // The cipher is kept unencoded in nPassWord for the order request. Its
                        // URL-encoded form in PassWord is what gets compared with the stored
                        // value, so both must use this same DES key and encoding for a match.
                        PassWord = MyDES.encrypt(mPassWord.getText().toString(), MyDES.PASSWORD_KEY);
                        nPassWord = PassWord;
                        PassWord = URLEncoder.encode(PassWord);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // If encryption threw, PassWord keeps its previous value, and the comparison
                    // then decides with that value.
                    if (!PassWord.equals(App.getContext().getEncodePassWord())) {
                        showToastCenter("密码不正确，请重新输入");
                    } else {
                        dialog.dismiss();
                        //购买
                        GET_CHECKBANKINFODES();
                    }
                } else {
                    showToastCenter("请输入密码");
                }
            }
        });
        dialog.show();
        // Called on the UI thread, so the runnable runs at once, right after the sheet is shown,
        // and focuses the password field.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        });
    }

    //输入时打开对应的输入法
    public void showKeyboard() {
        // Makes the password field focusable, gives it focus and asks the input method to show the
        // keyboard. Nothing happens before inputPassword has created the field.
        if (mPassWord != null) {
            //设置可获得焦点
            mPassWord.setFocusable(true);
            mPassWord.setFocusableInTouchMode(true);
            //请求获得焦点
            mPassWord.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) mPassWord.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(mPassWord, 0);
        }
    }

    //银行卡验证
    private void GET_CHECKBANKINFODES() {
        // Checks on a background thread that the selected card is signed for this channel, using
        // the encrypted ID number, the encrypted account, the device id and the card's channel. On
        // success it places the order through buy on the UI thread. On error it shows the message
        // and opens AgainAuthentication with the card details and limit "0" so the card can be
        // authenticated again.
        new Thread() {
            public void run() {
                try {
                    org.json.JSONObject json = new org.json.JSONObject();
                    json.put("idcode", MyDES.encrypt(certificateno, "CHANGEME").trim());
                    json.put("depositacct", MyDES.encrypt(bankCardCode, "CHANGEME").trim());

                    NewChannelTransformationUtil.getInstance().judgeWhetherSignContract(Jzlc_buyActivity.this, MyDES.encrypt(certificateno, "CHANGEME").trim(), MyDES.encrypt(bankCardCode, "CHANGEME").trim(), App.getContext().getDeviceid(), channelid, channelname, bankCardCode, new NewChannelTransformationUtil.NewChannelTransformationListener() {
                        @Override
                        public void success(String channelCode) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    buy();
                                }
                            });
                        }

                        @Override
                        public void error(final String message) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    showToastCenter(message);

                                    Intent intent1 = new Intent(Jzlc_buyActivity.this, AgainAuthentication.class);
                                    intent1.putExtra("bankCard", bankCardCode);
                                    intent1.putExtra("channelid", channelid);
                                    intent1.putExtra("hfsignresult", hfsignresult);
                                    intent1.putExtra("paycenterid", paycenterid);
                                    intent1.putExtra("channelname", channelname);
                                    intent1.putExtra("limit", "0");
                                    startActivity(intent1);
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_CHECKBANKINFODES", "error");
                }
            }
        }.start();


    }


    /**
     * Builds the order request and hands it to GET_GROUPORDER. For server-configured combinations
     * it first fetches the combination's funds to collect their tano values for curAssetTansn. For
     * type "1" it uses bllist and fclist from the Intent and takes the password straight from the
     * stored encoded value. Both paths send fixed fundcode and tano values along with the selected
     * card's channel and money account.
     */
    private void buy() {
        showProgressDialog("正在确认...");
        if (!type.equals("1")) {
            Map<String, String> map = new HashMap();
            map.put("sessionId", App.getContext().getSessionid());
            map.put("combinationcode", combinationcode);
            OkHttp3Util.doGet2(Url.GET_GROUPFUNDINFO, map, new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            disMissDialog();
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "buy", "onFailure");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    final String json = response.body().string();
                    final int code = response.code();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (code == 200) {
                                if (json != null && !json.equals("")) {
                                    String xmlJson = XMLUtils.xmlReturn(json, Jzlc_buyActivity.this);
                                    try {
                                        tan = "";
                                        JSONArray array = new JSONArray(xmlJson);
                                        if (array.equals("\"loginflag\":\"false\"")) {


                                            GET_DEALLOGINTWODES(2);


                                        } else {
                                            // Each fund's tano is prefixed with a comma, so "01"
                                            // and "02" give ",01,02".
                                            for (int m = 0; m < array.length(); m++) {
                                                String fcode = array.getJSONObject(m).getString("tano");
                                                tan = tan + "," + fcode;
                                            }

                                            Map<String, String> map1 = new HashMap<String, String>();
                                            map1.put("sessionId", App.getContext().getSessionid());
                                            // Line breaks are removed from the password cipher
                                            // before it is sent.
                                            map1.put("passwd", nPassWord.replace("\n", ""));
                                            map1.put("fundcode", "040035");
                                            if (choose.equals("no")) {
                                                map1.put("applicationamount", money.getText().toString().trim());
                                            }
                                            map1.put("tano", "04");
                                            map1.put("channelid", channelid);
                                            map1.put("moneyaccount", moneyAccount);
                                            // Card payment sends the collected coupon IDs, and
                                            // remittance always sends empty ticketids on this
                                            // path.
                                            if (pay == 1) {
                                                map1.put("paytype", "1");
                                                map1.put("ticketids", couponIds);
                                            } else {
                                                map1.put("paytype", "2");
                                                map1.put("ticketids", "");
                                            }

                                            map1.put("combinationcode", combinationcode);
                                            Log.i("订单号", tan + "----111111");
                                            if (tan.length() > 0 && pay == 1) {
                                                // substring(1) drops the leading comma, turning
                                                // ",01,02" into "01,02". It is added only for card
                                                // payment.
                                                map1.put("curAssetTansn", tan.substring(1, tan.length()));
                                            }
                                            if (choose.equals("no")) {
                                                // The deduction is derived from the screen: amount
                                                // minus the paymoney text. For example, 1000 and 950
                                                // send "50.0", so paymoney must already reflect the
                                                // current coupons.
                                                map1.put("ticketamount", "" + (Double.parseDouble(money.getText().toString().trim()) - Double.parseDouble(paymoney.getText().toString())));
                                            }

                                            GET_GROUPORDER(map1);
                                        }
                                    } catch (Exception e) {
                                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "buy", "onResponse");

                                    }
                                }

                            } else {
                                disMissDialog();
                            }

                        }
                    });
                }
            });
        } else {

            Map<String, String> map1 = new HashMap<String, String>();
            map1.put("sessionId", App.getContext().getSessionid());
            // nPassWord is overwritten with the URL-decoded stored password while it is put into
            // the map.
            map1.put("passwd", (nPassWord = URLDecoder.decode(App.getContext().getEncodePassWord())).replace("\n", ""));
            map1.put("fundcode", "040035");

            map1.put("comratelist", bllist);

            if (choose.equals("no")) {
                map1.put("applicationamount", money.getText().toString().trim());
            }
            map1.put("tano", "04");
            map1.put("channelid", channelid);
            map1.put("moneyaccount", moneyAccount);
            if (pay == 1) {
                map1.put("paytype", "1");
            } else {
                map1.put("paytype", "2");
            }
            map1.put("combinationcode", combinationcode);
            // Unlike the other path, couponIds is sent regardless of the payment mode.
            map1.put("ticketids", couponIds);
            map1.put("curAssetTansn", fclist);
            if (choose.equals("no")) {
                map1.put("ticketamount", "" + (Double.parseDouble(money.getText().toString().trim()) - Double.parseDouble(paymoney.getText().toString())));
            }

            GET_GROUPORDER(map1);
        }
    }

    /**
     * Posts the order and branches on the response. Without an order number in data, the message
     * is stored and the request stops. Card payment goes either to the captcha request, for one
     * payment center id, or straight to GET_GROUPFUNDREADY. Remittance shows dialog1 with the
     * transfer deadline. A missing data object reaches the NullPointerException catch, which shows
     * the top-level message.
     */
    private void GET_GROUPORDER(Map<String, String> map1) {
        OkHttp3Util.doPost(Url.GET_GROUPORDER, map1, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_GROUPORDER", "onFailure");
                        disMissDialog();
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                final int code = response.code();
                Log.d("组合下单返回：", json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 200) {
                            if (json != null && !json.equals("")) {

                                try {
                                    JSONObject jsonObject = JSONObject.parseObject(XMLUtils.xmlReturn(json, Jzlc_buyActivity.this, "2"));
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    try {
                                        if (!data.containsKey("comappsheetno")) {
                                            // The fastjson object is a Map, so org.json can wrap
                                            // it to read the message.
                                            org.json.JSONObject object2 = new org.json.JSONObject(jsonObject);
                                            msg = object2.getString("message");
                                            disMissDialog();
                                            return;
                                        }

                                        org.json.JSONObject object1 = new org.json.JSONObject(data);

                                        appsheetserialno = object1.getString("comappsheetno");

                                        transactiondate = object1.getString("transactiondate");

                                        if (appsheetserialno == null) {
                                            showToast("购买失败!!");
                                            return;
                                        }
                                        // The order response must carry comappsheetno,
                                        // transactiondate and liqdate. transactiondate is shown
                                        // later by dialog1, and liqdate feeds the payment request.
                                        liqDate = object1.getString("liqdate").toString();

                                        Log.i("下单订单号", appsheetserialno);

                                        if (pay == 1) {
                                            // One specific paycenterid value routes to the captcha
                                            // request with holder name and phone. Every other
                                            // value goes straight to payment.
                                            if (paycenterid.equals("0205")) {
                                                Map<String, String> map = new HashMap<String, String>();
                                                map.put("sessionId", App.getContext().getSessionid());
                                                map.put("channelid", channelid);
                                                map.put("certificateno", certificateno);
                                                map.put("depositacct", bankCardCode);
                                                map.put("depositacctname", depositname);
                                                map.put("appsheetserialno", appsheetserialno);
                                                map.put("Keep_phone_num1", App.getContext().getMobile());
                                                if (choose.equals("no")) {
                                                    map.put("applicationamount", money.getText().toString().trim());
                                                }

                                                GET_GETMOBILECAPTCHA(map);
                                            } else {
                                                Map<String, String> map = new HashMap<>();

                                                // Uses the session id captured in setContentView,
                                                // not App's current one.
                                                map.put("sessionId", sessionId);
                                                if (choose.equals("no")) {
                                                    map.put("applicationamount", money.getText().toString().trim());
                                                }
                                                map.put("channelid", channelid);
                                                map.put("fundtype", "混合型");
                                                map.put("fundstatus", "");
                                                map.put("tano", "04");
                                                map.put("moneyaccount", moneyAccount);
                                                map.put("liqdate", liqDate);
                                                map.put("fundcode", "040035");
                                                map.put("appsheetserialno", appsheetserialno);
                                                map.put("fundname", type_name);
                                                // The order number is sent under both
                                                // appsheetserialno and appsheetserialno2. fundname
                                                // is the combination name from the Intent.
                                                map.put("appsheetserialno2", appsheetserialno);
                                                map.put("token","");
                                                GET_GROUPFUNDREADY(map);


                                            }
                                        } else {
                                            dialog1();
                                        }

                                    } catch (NullPointerException e) {
                                        msg = jsonObject.getString("message");
                                        showToast(msg);
                                        disMissDialog();
                                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_GROUPORDER", "onResponse.msg");

                                    }
                                } catch (JSONException e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_GROUPORDER", "error");

                                }
                            }
                        } else {
                            disMissDialog();
                        }
                    }
                });
            }
        });
    }

    private void GET_GETMOBILECAPTCHA(Map<String, String > param) {

        OkHttp3Util.doGet2(Url.GET_GETMOBILECAPTCHA, param, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"GET_GETMOBILECAPTCHA","onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                response.body().string();
                final int code = response.code();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }

    /**
     * Confirms payment of the placed order and shows the result. A top-level success of false
     * shows the server message. Data code "0000" shows success and reports the purchase through
     * GET_MYBUYINFO. One specific error code is mapped to friendlier texts by keywords in msg, and
     * any other code shows data's message. Confirming the result dialog closes this screen.
     */
    private void GET_GROUPFUNDREADY(Map<String, String> map) {
        OkHttp3Util.doPost(Url.GET_GROUPFUNDREADY, map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_GROUPFUNDREADY", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                final int code = response.code();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 200) {
                            if (json != null && !json.equals("")) {
                                Log.e("组合支付返回", "run: " + json);
                                try {
                                    JSONObject jsonObject = JSONObject.parseObject(XMLUtils.xmlReturn(json, Jzlc_buyActivity.this, "2"));

                                    JSONObject data = jsonObject.getJSONObject("data");
                                    try {
                                        // A missing data object becomes an empty one, so reading
                                        // "code" throws a JSONException, which is reported.
                                        org.json.JSONObject object1 = new org.json.JSONObject(data != null ? data : new JSONObject());

                                        // Failure is taken only when success reads "false" both as
                                        // a string and as a boolean.
                                        if (jsonObject.getString("success").equals("false") && jsonObject.getBoolean("success") == false) {
                                            msg = jsonObject.getString("message");
                                            showDialog("申请失败", jsonObject.getString("message"));
                                            disMissDialog();
                                        } else {
                                            if (object1.getString("code").equals("0000")) {
                                                showToast("支付成功！！");
                                                disMissDialog();
                                                showDialog("申请成功", "您可在我的-基金组合-交易记录查看进度");

                                                Map<String, String> params = new HashMap<>();
                                                // The report carries the account holder's name, the
                                                // combination index as level, the amount, phone, ID
                                                // card and today's date.
                                                params.put("Title", App.getContext().getDepositacctName());
                                                params.put("level", index + "");
                                                if (choose.equals("no")) {
                                                    params.put("money", money.getText().toString().trim());
                                                }
                                                params.put("phone", App.getContext().getMobile());
                                                params.put("idCard", App.getContext().getIdCard());
                                                params.put("AddDate", getTodayData());



                                                GET_MYBUYINFO(params);


                                            } else if (object1.getString("code").equals("-990016001")) {
                                                // "余额不足" (insufficient balance) and "单笔金额超限"
                                                // (single-deal limit exceeded) get fixed
                                                // explanations. Any other msg is shown with "错误原因"
                                                // replaced by "&".
                                                if (object1.getString("msg").contains("余额不足")) {
                                                    msg = "银行卡余额不足，您可更换其他银行卡或选择其他支付方式进行支付";
                                                    showDialog("申请失败", "银行卡余额不足，您可更换其他银行卡或选择其他支付方式进行支付");
                                                    disMissDialog();

                                                } else if (object1.getString("msg").contains("单笔金额超限")) {
                                                    msg = "单笔金额超限";
                                                    showDialog("申请失败", "单笔金额超限");
                                                    disMissDialog();


                                                } else {
                                                    msg = object1.getString("msg").replace("错误原因", "&");
                                                    showDialog("申请失败", msg);
                                                    disMissDialog();
                                                }

                                            } else {
                                                msg = object1.getString("message");
                                                showDialog("申请失败", object1.getString("message"));
                                                disMissDialog();
                                            }

                                        }
                                    } catch (JSONException e) {
                                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_GROUPFUNDREADY", "onResponse");

                                    }

                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_GROUPFUNDREADY", "error");

                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends the purchase report. Both success and failure dismiss the progress dialog, and the
     * response content does not change the screen.
     */
    private void GET_MYBUYINFO(Map<String, String> map2) {
        OkHttp3Util.doGet2(Url_8484.GET_MYBUYINFO, map2, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_MYBUYINFO", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                response.body().string();
                final int code = response.code();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                    }
                });
            }
        });
    }

    /**
     * Returns today's date as a zero-padded year-MM-dd string. For example, month 3 and day 7 give
     * the year followed by "-03-07". It is used as AddDate in the purchase report.
     */
    private String getTodayData() {
        String[] oddMouth = new String[]{"1", "3", "5", "7", "8", "10", "12"};
        String[] evenMouth = {"4", "6", "9", "11"};
        List<String> oddMouths = Arrays.asList(oddMouth);
        List<String> evenMouths = Arrays.asList(evenMouth);
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // 获取当前年份
        int mMonth = c.get(Calendar.MONTH) + 1;// 获取当前月份
        int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码

        if (mMonth < 10) {
            if (mDay < 10) {
                return mYear + "-0" + mMonth + "-0" + mDay;
            } else {
                return mYear + "-0" + mMonth + "-" + mDay;
            }
        } else {
            if (mDay < 10) {
                return mYear + "-" + mMonth + "-0" + mDay;
            } else {
                return mYear + "-" + mMonth + "-" + mDay;
            }
        }
    }

    /**
     * Shows an order result dialog. Cancel only closes it, while confirm finishes the activity,
     * ending the purchase flow.
     */
    private void showDialog(String title, String message) {
        final com.telratro.myfund.utils.Dialog dialog = new com.telratro.myfund.utils.Dialog(this, R.style.mystyle, R.layout.customdialog2);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setNoOnclickListener("取消", new com.telratro.myfund.utils.Dialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.setYesOnclickListener("确定", new com.telratro.myfund.utils.Dialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shown after a remittance order, telling the user to transfer the amount before 15:00 on
     * transactiondate. Its "view remittance info" button posts a local notification built from
     * today's date, the combination name and the amount, then opens HuiKuanActivity with the same
     * amount and name.
     */
    private void dialog1() {

        final com.telratro.myfund.utils.Dialog dialog = new com.telratro.myfund.utils.Dialog(this, R.style.mystyle, R.layout.customdialog5);
        dialog.setTitle("下单成功");
        dialog.setMessage("您已下单成功，请于 " + transactiondate + " 15:00前登录网银或手机银行APP，将申请金额汇至示例理财募集账户，以保证您的申购正常进行。您可点击下方查看汇款信息，也可稍后从交易记录查看。");
        dialog.setNoOnclickListener("取消", new com.telratro.myfund.utils.Dialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.setYesOnclickListener("查看汇款信息", new com.telratro.myfund.utils.Dialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {

                String context = SimulateRequest.getContext(21, DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY4), type_name, money.getText().toString().trim(), null, null);

                SimulateRequest.sendLocalNotification(Jzlc_buyActivity.this, context);

                Intent intent = new Intent(Jzlc_buyActivity.this, HuiKuanActivity.class);
                intent.putExtra("money", money.getText().toString().trim());
                intent.putExtra("fundname", type_name);
                startActivity(intent);
            }
        });

        dialog.show();
    }

    /**
     * Shows msg in a prompt whose confirm button reopens the password sheet. Three exact
     * password-failure messages are replaced with a generic "wrong password" text, which is held
     * in sypaw by the first test and read by the second.
     */
    protected void dialog() {

        CustomDialog.Builder customBuilder = new CustomDialog.Builder(
                this);
        if (msg.equals("用户不存在或密码输入错误，请重新输入!错误次数[1次] 还可尝试次数[2次]") || msg.equals("用户不存在或密码输入错误，请重新输入!错误次数[2次] 还可尝试次数[1次]") || msg.equals("您的密码已被锁定，请联系客服!")) {
            sypaw = "密码输入错误，请重新输入。";
        }
        if (msg.equals("用户不存在或密码输入错误，请重新输入!错误次数[1次] 还可尝试次数[2次]") || msg.equals("用户不存在或密码输入错误，请重新输入!错误次数[2次] 还可尝试次数[1次]") || msg.equals("您的密码已被锁定，请联系客服!"))
            customBuilder.setMessage(sypaw);
        else {
            customBuilder.setMessage(msg);
        }
        customBuilder.setTitle("提示");
        customBuilder.setPositiveButton("确定",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        inputPassword();
                    }
                }
        );
        customBuilder.create().show();

    }


    /**
     * Rebuilds both coupon panels from the current lists and installs their header toggles, which
     * replace the listeners registered in initViews. Opening one panel folds the other and clears
     * the other's selection, so only one coupon kind is applied at a time. An empty list hides its
     * whole section.
     */
    private void showCoupon() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (couponList.size() > 0) {
                    mListView.setVisibility(View.VISIBLE);
                    ljq.setVisibility(View.VISIBLE);
                    CouponAdapter myAdapter = new CouponAdapter(couponList);
                    mListView.setAdapter(myAdapter);

                    Unity.setListViewHeightBasedOnChildren(mListView);

                    ljq_lin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // "展开" means the panel is folded, so this branch opens the instant
                            // list and resets every threshold choice: del and couponIds are
                            // cleared and delete keeps only d.
                            if (yhq.contains("展开")) {

                                mListView.setVisibility(View.VISIBLE);
                                lv_coupon1.setVisibility(View.GONE);

                                ljq2.setVisibility(View.VISIBLE);

                                yhq1 = "展开";
                                ljq_iv.setImageResource(R.drawable.radio_checked);
                                jiantou1.setImageResource(R.drawable.radio_unchecked);
                                del = 0.0;
                                couponIds = "";
                                delete = d;
                                ismj = null;
                                // Rows are only reset and paymoney recomputed when the threshold
                                // list has child views. Before that, nothing is drawn that needs
                                // clearing.
                                if (lv_coupon1.getChildCount() != 0) {
                                    for (int i = 0; i < mjlist.size(); i++) {
                                        lv_coupon1.setItemChecked(i, false);
                                        LinearLayout lin = (LinearLayout) lv_coupon1.getChildAt(i);
                                        TextView textView = (TextView) lin.findViewById(R.id.integral);
                                        textView.setBackgroundResource(R.drawable.youhuiquan_kuang);
                                    }

                                    if (!money.getText().toString().isEmpty()) {
                                        paymoney.setText("" + (BigDouble.subDouble(Double.parseDouble(money.getText().toString()), delete)));
                                    }
                                }

                                yhq = "关闭";
                            } else if (yhq.contains("关闭")) {
                                mListView.setVisibility(View.GONE);
                                view3.setVisibility(View.GONE);
                                d = 0.0;
                                ismj = null;
                                delete = del;
                                if (!money.getText().toString().isEmpty()) {
                                    paymoney.setText("" + (BigDouble.subDouble(Double.parseDouble(money.getText().toString()), delete)));
                                }
                                if (mListView.getChildCount() != 0) {
                                    for (int i = 0; i < couponList.size(); i++) {
                                        mListView.setItemChecked(i, false);
                                        LinearLayout lin = (LinearLayout) mListView.getChildAt(i);
                                        TextView textView = (TextView) lin.findViewById(R.id.integral);
                                        textView.setBackgroundResource(R.drawable.youhuiquan_kuang);
                                    }
                                }

                                ljq_iv.setImageResource(R.drawable.radio_unchecked);


                                yhq = "展开";
                            }
                        }
                    });
                } else if (couponList.size() == 0) {
                    ljq.setVisibility(View.GONE);
                }

                if (mjlist.size() > 0) {
                    // The threshold list starts folded, and only its header and count are shown
                    // until ly_coupon1 is clicked.
                    lv_coupon1.setVisibility(View.GONE);
                    ly_coupon1.setVisibility(View.VISIBLE);
                    EntrustSearchAdapter1 searchAdapter = new EntrustSearchAdapter1(mjlist);
                    lv_coupon1.setAdapter(searchAdapter);
                    lv_coupon1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Rows are drawn in reverse, so row 0 shows the last coupon. With
                            // three coupons, position 0 maps to index 2, the same mapping
                            // EntrustSearchAdapter1 uses.
                            CardCoupon cardCoupon = mjlist.get(mjlist.size() - 1 - position);
                            String ids = "";
                            // Tapping a new row selects only that coupon, and its ticketamount
                            // plus d becomes delete. For example, a 50 coupon with d 0 and an
                            // amount of 1000 gives paymoney 950, and paymoney never goes below 0.
                            if (selectPosition != position) {
                                ismj = cardCoupon.getApplicationamount();
                                for (int i = 0; i < mjlist.size(); i++) {
                                    mjlist.get(i).setSelect("false");
                                }
                                cardCoupon.setSelect("true");
                                del = Double.parseDouble(cardCoupon.getTicketamount());
                                delete = BigDouble.addDouble(del, d);
                                if (money.getText().toString().length() > 0) {
                                    if (Double.parseDouble(money.getText().toString()) - delete > 0) {
                                        paymoney.setText("" + (BigDouble.subDouble(Double.parseDouble(money.getText().toString()), delete)));
                                    } else {
                                        paymoney.setText("0");
                                    }
                                } else {
                                    paymoney.setText("0");
                                }
                            } else {
                                // Tapping the same row again deselects it if it was selected.
                                // delete returns to d, or to 0 when d is 0.
                                if (cardCoupon.getSelect().equals("true")) {
                                    for (int i = 0; i < mjlist.size(); i++) {
                                        mjlist.get(i).setSelect("false");
                                    }
                                    ismj = null;
                                    tanmj = "";
                                    del = Double.parseDouble(cardCoupon.getTicketamount());
                                    if (d != 0.0) {
                                        del = 0.0;
                                        delete = d;
                                        mjlist.get(mjlist.size() - 1 - position).setSelect("false");
                                        cardCoupon.setSelect("false");
                                    } else {
                                        delete = 0.0;
                                        mjlist.get(mjlist.size() - 1 - position).setSelect("false");
                                        cardCoupon.setSelect("false");
                                    }
                                    lv_coupon1.setItemChecked(position, false);
                                    view.findViewById(R.id.integral).setBackgroundResource(R.drawable.youhuiquan_kuang);

                                    if (money.getText().toString().length() > 0) {
                                        if (Double.parseDouble(money.getText().toString()) - delete > 0) {
                                            paymoney.setText("" + (BigDouble.subDouble(Double.parseDouble(money.getText().toString()), delete)));
                                        } else {
                                            paymoney.setText("0");
                                        }
                                    } else {
                                        paymoney.setText("0");
                                    }

                                } else {
                                    // If the same row was not selected, for example after a panel
                                    // toggle cleared it, it is selected again with delete = del,
                                    // plus d when d is non-zero.
                                    del = Double.parseDouble(cardCoupon.getTicketamount());
                                    ismj = cardCoupon.getApplicationamount();
                                    if (d != 0.0 && cardCoupon.getSelect().equals("false")) {
                                        delete = BigDouble.addDouble(del, d);
                                        cardCoupon.setSelect("true");
                                        mjlist.get(mjlist.size() - 1 - position).setSelect("true");
                                    } else {
                                        if (cardCoupon.getSelect().equals("false")) {
                                            delete = del;
                                            cardCoupon.setSelect("true");
                                            mjlist.get(mjlist.size() - 1 - position).setSelect("true");
                                        } else {
                                            delete = 0.0;
                                            cardCoupon.setSelect("false");
                                            mjlist.get(mjlist.size() - 1 - position).setSelect("false");
                                        }

                                    }

                                    if (money.getText().toString().length() > 0) {
                                        if (Double.parseDouble(money.getText().toString()) - delete > 0) {
                                            paymoney.setText("" + (BigDouble.subDouble(Double.parseDouble(money.getText().toString()), delete)));
                                        } else {
                                            paymoney.setText("0");
                                        }
                                    } else {
                                        paymoney.setText("0");
                                    }
                                }
                            }
                            // couponIds is rebuilt from every coupon still marked "true". With one
                            // selection, ",ID" becomes "ID", and with none it becomes "".
                            selectPosition = position;
                            tanmj = "";
                            for (int i = 0; i < mjlist.size(); i++) {
                                if (mjlist.get(i).getSelect().equals("true")) {
                                    ids = ids + "," + mjlist.get(i).getID();
                                    tanmj = tanmj + ids;
                                }
                            }
                            if (tanmj.contains(",")) {
                                couponIds = tanmj.substring(1);
                            } else {
                                couponIds = tanmj;
                            }

                        }
                    });
                    Unity.setListViewHeightBasedOnChildren(lv_coupon1);
                    //抵用卡专区布局里优惠券点击展开关闭事件
                    ly_coupon1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (yhq1.contains("展开")) {
                                lv_coupon1.setVisibility(View.VISIBLE);
                                mListView.setVisibility(View.GONE);

                                jiantou1.setImageResource(R.drawable.radio_checked);
                                ljq_iv.setImageResource(R.drawable.radio_unchecked);

                                ljq2.setVisibility(View.GONE);

                                yhq = "展开";


                                d = 0.0;
                                delete = del;
                                couponIds = "";
                                ismj = null;
                                if (mListView.getChildCount() != 0) {
                                    for (int i = 0; i < couponList.size(); i++) {
                                        mListView.setItemChecked(i, false);
                                        LinearLayout lin = (LinearLayout) mListView.getChildAt(i);
                                        TextView textView = (TextView) lin.findViewById(R.id.integral);
                                        textView.setBackgroundResource(R.drawable.youhuiquan_kuang);
                                    }

                                    if (!money.getText().toString().isEmpty()) {
                                        // Plain double subtraction is used here, while the other
                                        // branches use BigDouble.subDouble.
                                        paymoney.setText("" + (Double.parseDouble(money.getText().toString()) - delete));
                                    }
                                }

                                yhq1 = "关闭";
                            } else if (yhq1.contains("关闭")) {
                                lv_coupon1.setVisibility(View.GONE);
                                jiantou1.setImageResource(R.drawable.radio_unchecked);
                                del = 0.0;
                                ismj = null;
                                delete = d;
                                if (!money.getText().toString().isEmpty()) {
                                    paymoney.setText("" + (BigDouble.subDouble(Double.parseDouble(money.getText().toString()), delete)));
                                }
                                if (lv_coupon1.getChildCount() != 0) {
                                    for (int i = 0; i < mjlist.size(); i++) {
                                        lv_coupon1.setItemChecked(i, false);
                                        LinearLayout lin = (LinearLayout) lv_coupon1.getChildAt(i);
                                        TextView textView = (TextView) lin.findViewById(R.id.integral);
                                        textView.setBackgroundResource(R.drawable.youhuiquan_kuang);
                                    }
                                }

                                yhq1 = "展开";
                            }


                        }
                    });
                } else {
                    ly_coupon1.setVisibility(View.GONE);
                    view4.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Shows a centred help dialog with the given title and message. Tapping the message copies the
     * payee block to the clipboard, and the close icon dismisses it.
     */
    private void showDd(String title, String message) {
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate2 = LayoutInflater.from(this).inflate(R.layout.diag_help, null);
        ImageView close = (ImageView) inflate2.findViewById(R.id.close);
        TextView titleView = (TextView) inflate2.findViewById(R.id.title);
        TextView msgView = (TextView) inflate2.findViewById(R.id.msg);
        titleView.setText(title);
        msgView.setText(message);
        dialog.setContentView(inflate2);
        dialog.getWindow().setGravity(Gravity.CENTER);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = display.getWidth();
        //点击复制汇款信息
        msgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Only the payee, account, bank and remark lines are copied, not the whole help
                // text.
                clipboardManager.setText("收款人：示例理财服务公司" +
                        "\n" +
                        "账号：0000000000000000" +
                        "\n" +
                        "开户行名称：示例银行示例支行" +
                        "\n" +
                        "附言或汇款用途：手动填写，您下汇款订单时选择的银行卡号、您所购买的组合名称（如果申购基金则写基金名称），请写明以上信息，否则汇款资金将无人认领。");
                showToast("已复制汇款信息");
            }
        });
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.show();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Draws one row per configured fund: name, proportion with "%", and its share of the amount.
     * The share is amount × proportion / 100 formatted as "0.00", so 10000 at 30.0 shows
     * "3000.00". It holds the caller's list, not a copy of it.
     */
    class MyAdapter extends BaseAdapter {
        Context context;
        List<ConfigureBean> beans;

        public MyAdapter(Context context, List<ConfigureBean> beans) {
            this.context = context;
            this.beans = beans;
        }

        @Override
        public int getCount() {
            return beans.size();
        }

        @Override
        public Object getItem(int position) {
            return beans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mholder = null;

            // Rows are recycled through the ViewHolder tag, so only new views are inflated and
            // looked up.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.configure_item, null);
                mholder = new ViewHolder();
                mholder.fundName = (TextView) convertView.findViewById(R.id.name);
                mholder.proportion = (TextView) convertView.findViewById(R.id.proportion);
                mholder.amount = (TextView) convertView.findViewById(R.id.amount);
                convertView.setTag(mholder);
            } else {
                mholder = (ViewHolder) convertView.getTag();
            }


            mholder.fundName.setText(beans.get(position).getFundName());
            mholder.proportion.setText(beans.get(position).getProportion() + "%");
            DecimalFormat decimalFormat=new DecimalFormat("0.00");

            BigDecimal bigDecimal1 = new BigDecimal(beans.get(position).getProportion());
            BigDecimal bigDecimal2 = new BigDecimal(100.0);


            mholder.amount.setText(decimalFormat.format(beans.get(position).getAmount() * (beans.get(position).getProportion() / 100)));

            return convertView;
        }

        class ViewHolder {
            TextView fundName, proportion, amount;
        }
    }

    /**
     * Lists instant-reduction coupons in reverse order and lets the user toggle them. A tap sums
     * the face values of all selected coupons into delete and rebuilds couponIds from their IDs.
     * Only version "0" coupons can be selected, and taps on others force them unselected. Labels
     * show the name and end date for version "0", and a "满N元可用" (usable over N) text otherwise.
     */
    class CouponAdapter extends BaseAdapter {
        private List<CardCoupon> list;

        public CouponAdapter(List<CardCoupon> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(Jzlc_buyActivity.this).inflate(R.layout.item_cardcoupon3, null);
                holder = new ViewHolder();
                System.out.println("view" + convertView);
                holder.type = (TextView) convertView.findViewById(R.id.type);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.date = (TextView) convertView.findViewById(R.id.date);
                holder.integral = (TextView) convertView.findViewById(R.id.integral);
                holder.lv = (LinearLayout) convertView.findViewById(R.id.lv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Reverse mapping: with four coupons, position 0 draws index 3.
            final CardCoupon res = list.get(list.size() - 1 - position);

            final ViewHolder finalHolder = holder;
            // For coupons in the requested status, a few exact idcoupons values set the shared
            // flag field. The badge image then shows whether the coupon is selected.
            if (res.getStatus().equals("14606837237640115126275948196150")) {
                if (res.getIdcoupons().equals("15005565271195634289814020399000")) {
                    flag = "1";
                } else if (res.getIdcoupons().equals("15005565881935425630120197655637")) {
                    flag = "1";
                } else if (res.getIdcoupons().equals("15005566185192142992161389954422")) {
                    flag = "1";
                } else if (res.getIdcoupons().equals("15005566285192142992161389954456")) {
                    flag = "2";
                } else if (res.getIdcoupons().equals("15005566263192142992161389954433")) {
                    flag = "2";
                }
                holder.integral.setText("");
                if (res.getSelect().equals("false")) {
                    holder.integral.setBackgroundResource(R.drawable.jzlc_quan);
                } else if (res.getSelect().equals("true")) {
                    holder.integral.setBackgroundResource(R.drawable.jzlc_dh);
                }
            }


            holder.lv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any coupon whose version is not "0" is forced to unselected, so only version
                    // "0" coupons can ever count.
                    if (!res.getVersion().equals("0")) {
                        res.setSelect("false");

                    } else {
                        if (res.getSelect().equals("false")) {
                            finalHolder.integral.setBackgroundResource(R.drawable.jzlc_dh);
                            res.setSelect("true");

                        } else if (res.getSelect().equals("true")) {
                            finalHolder.integral.setBackgroundResource(R.drawable.jzlc_quan);
                            res.setSelect("false");

                        }
                    }


                    String selectedIds = "";
                    int ticketamout = 0;
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j).getSelect().equals("true")) {
                            int ticketVersion = Integer.parseInt(list.get(j).getVersion());
                            // Only face values 20, 50, 100 and 200 add to the total. Selecting a
                            // 20 and a 50 gives delete 70, while a coupon of any other value adds
                            // nothing.
                            if (list.get(j).getTicketamount().equals("20")) {
                                ticketamout = ticketamout + 20;
                            } else if (list.get(j).getTicketamount().equals("50")) {
                                ticketamout = ticketamout + 50;
                            } else if (list.get(j).getTicketamount().equals("100")) {
                                ticketamout = ticketamout + 100;
                            } else if (list.get(j).getTicketamount().equals("200")) {
                                ticketamout = ticketamout + 200;
                            }
                            // version only rises, keeping the largest version seen among selected
                            // coupons across all taps.
                            if (version < ticketVersion) {
                                version = ticketVersion;
                            }
                            selectedIds = selectedIds + "," + list.get(j).getID();
                        }

                    }
                    if (selectedIds.contains(",")) {
                        couponIds = selectedIds.substring(1, selectedIds.length());
                    } else {
                        couponIds = selectedIds;
                    }
                    // The instant total replaces delete outright, and paymoney is then recomputed,
                    // showing "0" when the deduction covers the amount.
                    delete = ticketamout;

                    if (money.getText().toString().length() > 0) {
                        if (Double.parseDouble(money.getText().toString()) - delete > 0) {
                            paymoney.setText("" + BigDouble.subDouble(Double.parseDouble(money.getText().toString()), delete));
                        } else {
                            paymoney.setText("0");
                        }
                    }

                }
            });

            if (res.getVersion().equals("0")) {
                holder.name.setText(res.getSname());
                // Version "0" coupons show their name and the first 11 characters of enddate
                // followed by "到期" (expires), so enddate needs at least 11 characters.
                holder.date.setText(res.getEnddate().substring(0, 11) + "到期");
            } else {

                if ("2".equals(fundType)) {
                    if (res.getIdcoupons().equals("15005565271195634289814020399000")) {
                        holder.name.setText("满" + res.getVersion() + "元可用");
                        holder.date.setText("限非货币型基金使用");
                    } else if (res.getIdcoupons().equals("15005565881935425630120197655637")) {

                        holder.name.setText("满" + res.getVersion() + "元可用");
                        holder.date.setText("限非货币型基金使用");
                    } else if (res.getIdcoupons().equals("15005566185192142992161389954422")) {
                        holder.name.setText("满" + res.getVersion() + "元可用");
                        holder.date.setText("限非货币型基金使用");
                    } else {
                        holder.name.setText("满" + res.getVersion() + "元可用");
                        holder.date.setText("限非货币型基金使用");
                    }
                    holder.integral.setVisibility(View.GONE);
                } else {
                    holder.name.setText("满" + res.getVersion() + "元可用");
                    holder.date.setText("限非货币型基金使用");
                }
            }

            return convertView;
        }

        class ViewHolder {
            TextView type, name, date;
            TextView integral;
            LinearLayout lv;
        }
    }

    /**
     * Lists threshold coupons in reverse order, the same order the lv_coupon1 click handler
     * assumes. Each call builds a new SingleListItemView, passing the coupon and fundType, instead
     * of recycling convertView.
     */
    class EntrustSearchAdapter1 extends BaseAdapter {
        private List<CardCoupon> list;

        public EntrustSearchAdapter1(List<CardCoupon> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CardCoupon res = list.get(list.size() - 1 - position);
            return new SingleListItemView(Jzlc_buyActivity.this, null, res, fundType);
        }
    }


    /**
     * Keeps the amount field valid and everything that depends on it in step: paymoney, the
     * min/limit warning and the configuration amounts. It is attached by getSession.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A leading "." becomes "0." with the cursor moved to the end. setText fires this
            // watcher again, which runs the remaining steps on the corrected text, so this pass
            // returns.
            if (money.getText().toString().startsWith(".")) {
                money.setText("0" + money.getText().toString());
                money.setSelection(money.getText().length());
                return;
            }
            // More than two decimals are cut. "12.345" has its dot at index 2 and length 6, and
            // since 6 - 3 > 2 it becomes "12.34". setText then triggers the watcher again.
            if (money.getText().toString().length() > 0 && money.getText().toString().contains(".") && money.getText().toString().length() - 3 > money.getText().toString().indexOf(".")) {
                money.setText(money.getText().toString().substring(0, money.getText().toString().indexOf(".") + 3));
            }

            if (money.getText().toString().length() > 0) {
                // paymoney is the amount minus delete, and it is clamped to "0" when the deduction
                // covers the amount or the field is empty.
                if (Double.parseDouble(money.getText().toString()) - delete > 0) {
                    paymoney.setText("" + (BigDouble.subDouble(Double.parseDouble(money.getText().toString()), delete)));
                } else {
                    paymoney.setText("0");
                }
            } else {
                paymoney.setText("0");
            }

            // The range warning only applies to card payment and is hidden for remittance. The
            // check uses the same bounds as sure_buy: qg below and the parsed single-deal limit
            // above.
            if (pay == 1) {
                if (money.getText().toString().length() > 0) {
                    Log.e("起购金额", "onTextChanged: " + String.valueOf(qg));
                    Log.e("起购金额2", "onTextChanged: " + Double.parseDouble(money.getText().toString().replace("元起", "")));

                    try {
                        if (Double.parseDouble(money.getText().toString().replace("元起", "")) >= qg && Double.parseDouble(money.getText().toString().replace("元起", "")) <= Double.parseDouble(tv_4.getText().toString().replace("万", "0000").replace("千", "000"))) {
                            xexs.setVisibility(View.GONE);
                            Log.e("起购金额21", "onTextChanged: " + Double.parseDouble(money.getText().toString().replace("元起", "")));
                        } else if (Double.parseDouble(money.getText().toString().replace("元起", "")) < qg) {
                            xexs.setVisibility(View.VISIBLE);
                            xexs.setText("低于该组合最低起购金额");
                            Log.e("起购金额22", "onTextChanged: " + Double.parseDouble(money.getText().toString().replace("元起", "")));
                        } else if (Double.parseDouble(money.getText().toString().replace("元起", "")) > Double.parseDouble(tv_4.getText().toString().replace("万", "0000").replace("千", "000"))) {
                            xexs.setVisibility(View.VISIBLE);
                            xexs.setText("你输入的金额超过银行卡单笔限额");
                            Log.e("起购金额23", "onTextChanged: " + Double.parseDouble(money.getText().toString().replace("元起", "")));
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    xexs.setVisibility(View.GONE);
                }

            } else {
                xexs.setVisibility(View.GONE);
            }

            // Server-configured combinations re-request the configuration on every edit, which
            // rebuilds beans with the new amount. Type "1" updates the visible rows in place.
            if (!type.equals("1")) {
                TOPRATIO();
            } else {
                if (money.getText().toString().length() > 0) {
                    //按每个配置基金的比例更新对应金额
                    if (pzjj.getChildCount() != 0){
                        for (int i = 0; i < pzjj.getChildCount(); i++) {
                            TextView proportion = (TextView) pzjj.getChildAt(i).findViewById(R.id.proportion);
                            TextView amount = (TextView) pzjj.getChildAt(i).findViewById(R.id.amount);
                            // Each row's share is amount × proportion / 100 in BigDecimal. "10000"
                            // with "30.0%" gives 3000.0, shown as "3000.0 ", and division by 100
                            // always terminates, so divide never throws here.
                            amount.setText(new BigDecimal(money.getText().toString()).multiply(new BigDecimal(proportion.getText().toString().replaceAll("%", "")).divide(new BigDecimal("100"))) + " ");
                        }
                    }
                } else {
                    // An empty amount resets every visible configured amount to "0.0".
                    if (pzjj.getChildCount() != 0){
                        for (int i = 0; i < pzjj.getChildCount(); i++) {
                            TextView amount = (TextView) pzjj.getChildAt(i).findViewById(R.id.amount);
                            amount.setText("0.0");
                        }
                    }
                }
            }


        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

}
