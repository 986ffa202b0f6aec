package com.telratro.myfund.myfund.buys;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telratro.myfund.App;
import com.telratro.myfund.DynamicLinkUtil;
import com.telratro.myfund.R;
import com.telratro.myfund.adapter.SingleListView;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.Banks;
import com.telratro.myfund.beans.CardCoupon;
import com.telratro.myfund.beans.DealSearchResult;
import com.telratro.myfund.beans.GetFundDetailInfo;
import com.telratro.myfund.beans.NewBankList;
import com.telratro.myfund.beans.RedeemSearchResult;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.BigDouble;
import com.telratro.myfund.utils.CashierInputFilter;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.nestia.biometriclib.BiometricPromptManager;

import java.io.IOException;
import java.sql.Date;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Buy screen for one fund. The fund's purchase limits arrive either from the intent bundle or from
 * a search request, and the pay button is enabled only after they are filled in.
 */
public class NewFundBuyActivity extends BaseActivity implements DynamicLinkUtil.DynamicLinkListener {

    private String fundCode;
    private String fundName;
    private TextView name, ye, count, count1;
    private int version = 0;
    private int flagss = 1;
    private Button bt_applydeal;
    private Dialog dialog, dialog1, dialog2;
    private TextView show;
    private TextView money, yuans, tv_xiee, tv_xiee1, tv_xiee2, tv_moneyin2, tv_hbbmoney;
    private String id;
    private int flags;
    private String code;
    private String msg;
    private ImageView quan, yuan, hk;
    private TextView hbb, bank;
    private LinearLayout ly_hbb, ly_coupon, ly_coupon1,lv_hbb,lv_yhk;
    private View view1, view2, view3, view4;
    private TextView tv_moneyin, agree;
    public static NewFundBuyActivity instance;
    private View inflate;
    private LinearLayout selectbank,checkImg2;
    private ListView banklist, lv_coupon;
    private List<NewBankList.DataBean> bankLists;
    private String bankCardCode;
    private String channelname;
    private List<RedeemSearchResult> results1;
    private List<GetFundDetailInfo> fundDetailInfos;
    private SingleListView lv_coupon1;
    private View inflate1;
    private String flag;
    private DealSearchResult res;
    private LinearLayout lv_paymoney;
    private String s = "1";
    private String status = "1";
    private ImageView checkImg;
    private Bundle bundle;
    private TextView paymoney;
    private String transactionaccountid;
    private String tan = "";
    private String tanmj = "";
    private EditText mPassWord;
    private List<CardCoupon> results = new ArrayList<>(), mjlist = new ArrayList<>();
    private ImageView jiantou, jiantou1;
    private double delete = 0;

    private double del = 0;
    private String shareType, fundType;
    private String localHostIp;
    private String channelid;
    private String risklevel;
    private String sessionId;
    private double d = 0;
    private com.telratro.myfund.utils.Dialog dialog5;
    private String str;
    private String appsheetserialno;
    private String per_min_22;
    private String per_max_22;
    private EditText ed_deal_jine;
    private String con_per_min_22, con_per_max_22;
    private String singleDealLimit2;
    private String certificateno;
    private JSONObject accountIdcard;
    private UUID deviceUuid;
    private String PassWord, nPassWord;
    private BiometricPromptManager manager;
    private String moneyin, moneyaccount, moneyaccount2;
    private boolean stat = false;
    private String vaild;
    private String hfsignresult;
    private List<Banks> banks = new ArrayList<>();
    private String paycenterid;
    private String yhq = "展开";
    private String yhq1 = "展开";
    private String Msg = "0";
    private List<RedeemSearchResult> results2 = new ArrayList<>();
    private String ismj = null;
    private int selectPosition = -1;
    private DecimalFormat df = new DecimalFormat("0.##");
    private String liqDate;
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int length) {
            try {
                // keep at most two decimal places
                if (ed_deal_jine.getText().toString().length() > 0) {
                    show.setVisibility(View.GONE);
                    if (ed_deal_jine.getText().toString().contains(".")
                            && ed_deal_jine.getText().toString().length() - 3 > ed_deal_jine.getText().toString().indexOf(".")) {
                        // Truncates to two decimal places. For example, "12.345" has its dot at
                        // index 2 and length 6; since 6 - 3 = 3 > 2, it is cut to substring(0, 5),
                        // giving "12.34". setText fires this watcher again, but then 5 - 3 = 2 is
                        // not > 2, so the recursion stops after one pass.
                        ed_deal_jine.setText(ed_deal_jine.getText().toString()
                                .substring(0, ed_deal_jine.getText().toString().indexOf(".") + 3));
                    }
                }
                if (ed_deal_jine.getText().toString().length() > 0) {
                    show.setVisibility(View.GONE);
                    // The amount to pay is the entered amount minus the coupon deduction in
                    // delete, never below zero. For example, 100 with delete 20 shows 80, and 15
                    // with delete 20 shows "0".
                    if (Double.parseDouble(ed_deal_jine.getText().toString()) - delete > 0) {
                        paymoney.setText("" + BigDouble.subDouble(Double.parseDouble(ed_deal_jine.getText().toString()), delete));
                    } else {
                        paymoney.setText("0");
                    }
                    // The single-transaction limit check only runs while s contains "1", which
                    // pay() sets when the bank card path is chosen.
                    if (s.contains("1")) {
                        try {
                            Log.d("OkhttpError", "checkpay: " + singleDealLimit2);
                            // A limit written with 万 becomes a plain number by replacing the
                            // character with "0000", so "5万" is compared as 50000.
                            if (singleDealLimit2.contains("万")) {
                                if (Double.parseDouble(ed_deal_jine.getText().toString())
                                        > Double.parseDouble(singleDealLimit2.replace("万", "0000"))) {
                                    showToast("您输入的金额超过银行卡单笔限额！");
                                }
                            } else if (Double.parseDouble(ed_deal_jine.getText().toString())
                                    > Double.parseDouble(singleDealLimit2)) {
                                showToast("您输入的金额超过银行卡单笔限额！");
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    paymoney.setText("0");
                }
                // For empty input the prompt text is prepared but the view stays hidden.
                if (ed_deal_jine.getText().toString().length() == 0) {
                    show.setVisibility(View.GONE);
                    show.setText("投资金额为空，请输入购买金额！");
                }
            } catch (NumberFormatException e) {
                // unparsable amount, ignored
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        }
    };
    private String isHuoBi = "false";

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_new_fund_buy);
        instance = this;
        bundle = getIntent().getExtras();
        // The current date is formatted as eight digits, year, month and day, with no separators.
        str = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));
        sessionId = App.getContext().getSessionid();
        risklevel = App.getContext().getRisklevel();
        certificateno = App.getContext().getIdCard();

        // If the app holds no session, the one passed in the intent is used; bundle must then be
        // non-null.
        if (sessionId == null || sessionId.equals("")) {
            sessionId = bundle.getString("sessionId");
        }

        flag = bundle.getString("flag");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pending OkHttp3Util calls are cancelled when the screen stops.
        OkHttp3Util.cancel();
    }

    /**
     * Looks up one fund by code and copies its type, share class and first and subsequent purchase
     * minimums and maximums into fields, then configures payment options through pay().
     */
    private void dealBuy(final String s) {
        Map<String, String> map = new HashMap<>();
        map.put("sessionId", "demo_user");
        map.put("condition", s);
        OkHttp3Util.doGet2(Url.GET_DEALSEARCHONENEW, map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                    }
                });
                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"dealBuy","onFailure");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the OkHttp thread before switching to the UI thread, because
                // it can be consumed only once and must not be read on the main thread.
                final String json = response.body().string();
                final int code = response.code();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (response.isSuccessful()) {
                            Log.e("获取基金信息成功", "run: " + json);
                            String s1 = XMLUtils.xmlReturn(json, NewFundBuyActivity.this);
                            try {
                                // A "loginflag" marker in the reply means the session has expired;
                                // the user is sent to login with request code 1 instead of seeing
                                // fund data.
                                if (s1.contains("loginflag")) {
                                    showToast("您的账号已过期,请重新登录");
                                    Intent intent = new Intent(NewFundBuyActivity.this, LoginActivity.class);
                                    startActivityForResult(intent, 1);
                                } else {
                                    List<DealSearchResult> list = JSON.parseArray(s1, DealSearchResult.class);
                                    String s2 = String.valueOf(list);
                                    // Fields are updated only for a non-empty result; otherwise
                                    // res stays as it was and the button stays disabled.
                                    if (list.size() > 0 && s2 != null && !s2.equals("") && !s2.contains("[]")) {
                                        res = list.get(0);
                                        fundType = res.getFundType();
                                        shareType = res.getShareclasses();
                                        con_per_min_22 = res.getCon_per_min_22();
                                        con_per_max_22 = res.getCon_per_max_22();
                                        per_max_22 = res.getFirst_per_max_22();
                                        per_min_22 = res.getFirst_per_min_22();
                                        ed_deal_jine.setHint(per_min_22+"元起购");
                                        Log.d("QWEQAZ", "run: 1");
                                       // Enabling happens only after the limits are set, so a
                                       // purchase cannot start without a minimum amount.
                                       bt_applydeal.setEnabled(true);
                                        pay();
                                    }
                                }

                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"dealBuy","onResponse");
                            }
                            // The progress dialog is only dismissed for successful HTTP codes; a
                            // non-2xx reply just logs.
                            disMissDialog();
                        } else {
                            Log.e("获取基金信息成功", "run: " + code + "--------" + json);
                        }
                    }
                });
            }
        });
    }




    @Override
    protected void initViews() {
        setTitle("基金买入");
        checkImg = (ImageView) findViewById(R.id.checkImg);
        bt_applydeal = (Button) findViewById(R.id.bt_applydeal);
        findViewAddListener(R.id.checkImg);
        yuans = (TextView) findViewById(R.id.yuans);
        ye = (TextView) findViewById(R.id.ye);
        show = (TextView) findViewById(R.id.show);
        name = (TextView) findViewById(R.id.name);
        ed_deal_jine = (EditText) findViewById(R.id.ed_deal_jine);
        // The input filter caps the amount at 9999999.99.
        InputFilter[] filters = {new CashierInputFilter(Double.valueOf((Double.parseDouble("9999999.99"))))};
        ed_deal_jine.setFilters(filters);
        tv_moneyin = (TextView) findViewById(R.id.tv_moneyin);
        tv_xiee = (TextView) findViewById(R.id.tv_xiee);
        tv_xiee2 = (TextView) findViewById(R.id.tv_xiee2);
        tv_xiee1 = (TextView) findViewById(R.id.tv_xiee1);
        tv_xiee1.setSelected(true);
        tv_moneyin2 = (TextView) findViewById(R.id.tv_moneyin2);
        tv_hbbmoney = (TextView) findViewById(R.id.tv_hbbmoney);
        ly_coupon1 = (LinearLayout) findViewById(R.id.ly_coupon1);
        ly_coupon = (LinearLayout) findViewById(R.id.ly_coupon);
        lv_yhk = (LinearLayout) findViewById(R.id.lv_yhk);
        lv_hbb = (LinearLayout) findViewById(R.id.lv_hbb);
        lv_coupon = (ListView) findViewById(R.id.lv_coupon);
        lv_coupon1 = (SingleListView) findViewById(R.id.lv_coupon1);
        count = (TextView) findViewById(R.id.count);
        count1 = (TextView) findViewById(R.id.count1);
        jiantou = (ImageView) findViewById(R.id.jiantou);
        jiantou1 = (ImageView) findViewById(R.id.jiantou1);
        paymoney = (TextView) findViewById(R.id.paymoney);
        lv_paymoney = (LinearLayout) findViewById(R.id.lv_paymoney);
        agree = (TextView) findViewById(R.id.agree);
        String txt = agree.getText().toString().trim();
        int ht = txt.indexOf("《产品资料概要》、《 基金合同》、《招募说明书》、《客户维护费》");
        int fxts = txt.indexOf("《风险揭示》");
        SpannableStringBuilder builder = new SpannableStringBuilder(txt);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#0071DA"));
        // The span lengths 32 and 6 are the exact character counts of the two searched literals
        // (the first includes the space inside 《 基金合同》). If the layout text changes so a literal
        // is not found, indexOf returns -1 and setSpan throws, so the literal, the layout string
        // and the length must change together.
        builder.setSpan(colorSpan, ht, ht + 32, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#0071DA")), fxts, fxts + 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        agree.setText(builder);
        yuan = (ImageView) findViewById(R.id.yuan);
        quan = (ImageView) findViewById(R.id.quan);
        hk = (ImageView) findViewById(R.id.hk);
        ly_hbb = (LinearLayout) findViewById(R.id.ly_hbb);
        bank = (TextView) findViewById(R.id.bank);
        hbb = (TextView) findViewById(R.id.hbb);
        view1 = (View) findViewById(R.id.view1);
        view2 = (View) findViewById(R.id.view2);
        view3 = (View) findViewById(R.id.view3);
        view4 = (View) findViewById(R.id.view4);
        checkImg2 = (LinearLayout) findViewById(R.id.checkImg2);
        findViewAddListener(R.id.ly_hbb);
        findViewAddListener(R.id.ly_yhk);
        findViewAddListener(R.id.ly_hk);
        findViewAddListener(R.id.agree);
        findViewAddListener(R.id.lv_yhk);
        findViewAddListener(R.id.lv_hbb);
        findViewAddListener(R.id.tv_xiee2);
        findViewAddListener(R.id.tv_moneyin2);
        findViewAddListener(R.id.quan);
        findViewAddListener(R.id.yuan);
        findViewAddListener(R.id.checkImg2);
        bt_applydeal.setOnClickListener(this);
        ed_deal_jine.addTextChangedListener(textWatcher);
        Okhttp();
        DynamicLinkUtil.getInstance().setDynamicLinkListener(this);
    }

    /**
     * Chooses the payment layout from res's status. The "1" test comes first, so a status
     * containing both "1" and "0" takes the bank card branch. Any other status shows the 货币 option
     * without coupons or the pay-amount row.
     */
    private void pay() {
        if (res.getStatus().contains("1")) {
            ly_hbb.setVisibility(View.GONE);
            quan.setImageResource(R.drawable.radio_checked);
            hk.setImageResource(R.drawable.radio_unchecked);
            s = "1";
            status = "1";
            showCoupon();
            lv_paymoney.setVisibility(View.VISIBLE);
        } else if (res.getStatus().contains("0")) {
            ly_hbb.setVisibility(View.VISIBLE);
            showCoupon();
            lv_paymoney.setVisibility(View.VISIBLE);
        } else {
            ly_hbb.setVisibility(View.VISIBLE);

        }
    }

    /**
     * flag containing "1" means only the fund code and name were passed and details must be
     * fetched. Otherwise a serialized DealSearchResult carries everything, and the UI is set up
     * without a request.
     */
    private void Okhttp() {
        Log.d("QWEQAZ", "Okhttp: " + flag);
        if (flag.contains("1")) {
            fundCode = bundle.getString("fundcode");
            fundName = bundle.getString("fundname");
            name.setText(fundName + "(" + fundCode + ")");
            dealBuy(fundCode);

        } else {
            res = (DealSearchResult) bundle.getSerializable("DealSearchResult");
            fundCode = res.getFundCode();
            fundName = res.getFundName();
            fundType = res.getFundType();
            shareType = res.getShareclasses();
            con_per_min_22 = res.getCon_per_min_22();
            con_per_max_22 = res.getCon_per_max_22();
            per_max_22 = res.getFirst_per_max_22();
            per_min_22 = res.getFirst_per_min_22();
            Log.d("QWEQAZ", "run: 2");
            bt_applydeal.setEnabled(true);
            name.setText(fundName + "(" + fundCode + ")");
            ed_deal_jine.setHint(per_min_22+"元起购");
            pay();
        }
        deviceUuid = Url.getDeviceUuid();
        localHostIp = getLocalHostIp();
        System.out.println("localHostIp=====>" + localHostIp);
        // Without a session the user is sent to login, and no progress dialog is shown.
        if (App.getContext().getSessionid() != null) {
            showProgressDialog("正在加载");
            // Integer.parseInt throws if custno is null or not numeric. Customer number 2403 takes
            // Request_interface instead of queryAllInfo.
            int openday = Integer.parseInt(App.getContext().getCustno());
            if (openday != 2403) {
                queryAllInfo();
            } else {
                Request_interface();
            }
        } else {
            showToast("您的帐号已过期，请重新登录");
            startActivity(new Intent(NewFundBuyActivity.this, LoginActivity.class));
        }

    }


}
