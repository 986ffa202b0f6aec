/*
 * Runs the screen for buying a membership tier. On entry it records today's date and the user's
 * details, checks whether the user is already a member, and loads the user's bank cards. The
 * member check decides between full and discounted prices in the tier spinner listener, which sets
 * payAmount, product and formtwo for the pay button to read. Payment takes one of three paths:
 * bank card (fingerprint or trade password, then goPay), WxPayActivity, or membership card
 * (GET_MEMDERSHIPPAY, then GET_BUYIPTRACT). The static currentDate and product feed the static
 * date helpers that build every begin and end date sent. Network callbacks arrive off the UI
 * thread and switch back with runOnUiThread before touching views.
 */
package com.telratro.myfund.myfund.buys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.adapter.BankCardListAdapter;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.Banks;
import com.telratro.myfund.beans.DCTvipinfo;
import com.telratro.myfund.beans.NewBankList;
import com.telratro.myfund.myfund.home.fundmember.DCTprotocolActivity;
import com.telratro.myfund.myfund.home.fundmember.DctSuccessActivity;
import com.telratro.myfund.myfund.mine.MyBankCard;
import com.telratro.myfund.myfund.ui.ConfirmInformationActivity;
import com.telratro.myfund.myfund.ui_new.IntegralResultActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.BankInformation;
import com.telratro.myfund.utils.CustomDialog;
import com.telratro.myfund.utils.GloableConfig;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.Unity;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.touchId.TouchId;
import com.nestia.biometriclib.BiometricPromptManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network replies from execApi come back through onReceiveData; replies from OkHttp3Util come back
 * through the inline callbacks in each request method.
 */
public class NewMemberBuyActivity2 extends BaseActivity {

    /**
     * Points at the most recently created screen; setContentView assigns it and nothing in this
     * class clears it.
     */
    public static NewMemberBuyActivity2 instance = null;
    private Dialog dialog;
    /**
     * Price of the chosen tier in whole yuan, set only by the spinner listener and zero until
     * then; goPay sends it multiplied by 100, so 399 is sent as 39900.
     */
    private int payAmount;

    /**
     * cardnumber and passw are read from the membership-card fields when pay is pressed, and
     * GET_BUYIPTRACT sends them again to GET_UPADTEVIP after a successful exchange. code holds the
     * last ReturnResult from GET_MEMDERSHIPPAY.
     */
    private String passw, cardnumber, code;

    /**
     * Failure dialog for a rejected purchase or a wrong trade password; it is rebuilt each time it
     * is needed.
     */
    private com.telratro.myfund.utils.Dialog dialog1;

    /**
     * The user's bound cards from GetMyActiveBankListnew; null until that reply arrives. showBank
     * and the picker's item clicks index into it, and the picker relies on its order matching the
     * adapter rows.
     */
    private List<NewBankList.DataBean> bankLists;
    private EditText editt_cardnumber, editt_passw;
    private String bankCardCode;//银行卡号
    /**
     * bankCardCode, channelid and depositname describe the card goPay pays from, set by showBank
     * or by a picker tap. PassWord holds the encrypted, URL-encoded trade password. isMember is
     * the server's "true" or other text and selects the price table. members holds a tier index as
     * text, first from the intent extra and then from the spinner.
     */
    private String channelid, PassWord, isMember, members, mobile, name,
            cycleValue, due, depositname;
    private String displayName;
    private LinearLayout lv_paymoney, lin_agreement;
    private TextView tv_xiee, show;
    private TextView tv_xiee1;
    private TextView tv_xiee2;
    /**
     * lv_select is the bank-card payment row; ly_yhk and lv_yhk are looked up but not used further
     * in this class.
     */
    private LinearLayout lv_select;
    private ImageView checkImg;
    private LinearLayout ly_yhk;
    private LinearLayout lv_yhk;
    private Button bt_applydeal;
    /**
     * Membership-card number and password fields, shown only while payment method 3 is selected.
     */
    private LinearLayout member_card;
    private String userName;
    private Spinner sp_UserType;
    /**
     * Existing memberships read by GET_LISTMEMBER; only its first entry sets currentDate.
     */
    private List<DCTvipinfo> lt1 = new ArrayList<>();
    private ArrayAdapter<String> cycleAdapter;
    /**
     * Bank catalogue from GET_OPENACCOUNTBANKS2; it is appended to and never cleared, and is
     * handed to the card picker's adapter with the user's cards.
     */
    private ArrayList<Banks> banks = new ArrayList<>();
    /**
     * Index matches the spinner position: 0 is the one-year tier (product dct001), 1 the
     * three-year tier (dct002), 2 the lifetime tier (dct003).
     */
    String[] cycleArray = {"一年期会员399元", "三年期会员799元", "终身会员1999元"};
    /**
     * Static so the static getHyphenDateyead can read it; it chooses how many years the membership
     * end date adds.
     */
    private static String product;// 会员产品
    private TextView paymoney;// 支付金额
    private TextView huiyuan;
    private ImageView quan, weixinyuan, yuan;
    private LinearLayout member, weixinlist;
    /**
     * Tier label joined to its price with a slash, sent as sname by goPay.
     */
    private String formtwo;
    private int payMethod = 0;// 0为未选择，1为银行卡支付，2为微信支付，3为会员卡支付
    private View view2;
    private String status;
    private EditText mPassWord;
    private MyDES desEpt;//加密
    private BiometricPromptManager manager;
    private CustomDialog customDialog2;
    private CustomDialog customDialog;
    private CustomDialog.InputDialogListener inputDialogListener;
    private CustomDialog.InputDialogListener inputDialogListener2;
    private double price;
    private TextView readTime;
    private ScrollView scoll;
    /**
     * Whether the agreement box is ticked; the pay button does nothing but show a message until
     * this is true.
     */
    private boolean stat = false;
    private ByteArrayInputStream tInputStringStream;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        // Besides the layout, this captures the user's name, mobile and account name, and stores
        // itself in the static instance.
        setContentView(R.layout.activity_new_member_buy);
        instance = this;
        userName = App.getContext().getUserName();
        mobile = App.getContext().getMobile();
        displayName = App.getContext().getDepositacctName();
        // currentDate starts as today in yyyy-MM-dd form; GET_LISTMEMBER may later replace it with
        // an existing membership's end date, which moves every begin and end date computed from
        // it.
        currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date()).toString();
    }

    /**
     * Static, so its value outlives one screen and is shared with the static date helpers; every
     * helper takes substrings up to index 10, so it must hold at least a full yyyy-MM-dd date.
     */
    private static String currentDate;

    //是否是点财通会员
    private void GET_CHECKCONTRACT() {
        // Builds the identity payload on a worker thread and posts it; the reply decides isMember,
        // starts GET_LISTMEMBER and attaches the tier spinner.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject();
                    object.put("identify", App.getContext().getIdCard());
                    OkHttp3Util.postJson(Url.GET_CHECKCONTRACT, object, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // A failed request only dismisses the progress dialog and reports the
                            // error, leaving isMember null and the spinner without an adapter.
                            Log.e("==失败返回==：", e.toString() + "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_CHECKCONTRACT", "onFailure");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is read here on the callback thread and captured as a final
                            // string for the UI Runnable.
                            final String json = response.body().string();
                            Log.e("==是否是点财通会员成功返回==：", json);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            // The reply is first unwrapped by XMLUtils.xmlReturn
                                            // in mode "2", then read as an object with success,
                                            // data and message fields.
                                            com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, NewMemberBuyActivity2.this, "2"));
                                            if (object.getBoolean("success")) {
                                                JSONArray array = object.getJSONArray("data");
                                                // An empty data array leaves isMember unset and the
                                                // spinner without an adapter.
                                                if (array.size() > 0) {
                                                    com.alibaba.fastjson.JSONObject object1 = array.getJSONObject(0);
                                                    // isMember is assigned before GET_LISTMEMBER starts
                                                    // and before the spinner listener is attached,
                                                    // because that listener reads it to choose the price
                                                    // table.
                                                    isMember = object1.getString("IsMember");
                                                    GET_LISTMEMBER();
                                                    if (isMember.equals("true")) {
                                                        SpannableStringBuilder builder = new SpannableStringBuilder("会员期间续费，享8折优惠");
                                                        // Characters 8 to 9 of the sentence are "8折", so
                                                        // only the discount figure is drawn in blue.
                                                        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#0071DA")), 8, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                        huiyuan.setText(builder);
                                                        huiyuan.setVisibility(View.VISIBLE);
                                                    } else {
                                                        huiyuan.setVisibility(View.GONE);
                                                    }
                                                    // The adapter and listener are attached only after
                                                    // isMember is known; the spinner is then hidden, so
                                                    // the tier stays whatever the listener last set.
                                                    cycleAdapter = new ArrayAdapter<>(NewMemberBuyActivity2.this, R.layout.spinner_item2, cycleArray);
                                                    cycleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                    sp_UserType.setAdapter(cycleAdapter);
                                                    sp_UserType.setOnItemSelectedListener(new CycleSpinnerSelectedListener());
                                                    sp_UserType.setVisibility(View.GONE);
                                                }
                                            } else {
                                                showToastCenter(object.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_CHECKCONTRACT", "onResponse");
                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_CHECKCONTRACT", "error");
                }
            }
        };
        thread.start();
    }

    @Override
    protected void initViews() {
        // Every clickable view is routed to onViewClick through findViewAddListener.
        setTitle("点财通会员购买");
        member = (LinearLayout) findViewById(R.id.member);// 会员卡支付
        quan = (ImageView) findViewById(R.id.quan);
        yuan = (ImageView) findViewById(R.id.yuan);
        weixinlist = (LinearLayout) findViewById(R.id.weixinlist);// 微信支付
        weixinyuan = (ImageView) findViewById(R.id.weixinyuan);
        tv_xiee = (TextView) findViewById(R.id.tv_xiee);
        tv_xiee1 = (TextView) findViewById(R.id.tv_xiee1);
        tv_xiee2 = (TextView) findViewById(R.id.tv_xiee2);
        lv_yhk = (LinearLayout) findViewById(R.id.lv_yhk);
        lv_select = (LinearLayout) findViewById(R.id.lv_select);
        ly_yhk = (LinearLayout) findViewById(R.id.ly_yhk);
        view2 = findViewById(R.id.view2);
        editt_cardnumber = (EditText) findViewById(R.id.editt_cardnumber);
        editt_passw = (EditText) findViewById(R.id.editt_passw);
        show = (TextView) findViewById(R.id.show);
        paymoney = (TextView) findViewById(R.id.paymoney);
        huiyuan = (TextView) findViewById(R.id.huiyuan);
        lv_paymoney = (LinearLayout) findViewById(R.id.lv_paymoney);
        scoll = (ScrollView) findViewById(R.id.scoll);
        checkImg = (ImageView) findViewById(R.id.checkImg);
        readTime = (TextView) findViewById(R.id.readTime);
        lin_agreement = (LinearLayout) findViewById(R.id.lin_agreement);
        member_card = (LinearLayout) findViewById(R.id.member_card);
        bt_applydeal = (Button) findViewById(R.id.bt_applydeal);// 提交
        sp_UserType = (Spinner) findViewById(R.id.sp_UserType);
        bt_applydeal.setEnabled(true);
        findViewAddListener(R.id.bt_applydeal);
        findViewAddListener(R.id.member);
        findViewAddListener(R.id.weixinlist);
        findViewAddListener(R.id.lv_select);
        findViewAddListener(R.id.checkImg);
        findViewAddListener(R.id.tv_xiee2);
        findViewAddListener(R.id.readTime);
        // Fallback tier index ("0", "1" or "2") that onNothingSelected uses when the spinner
        // reports no selection.
        members = getIntent().getStringExtra("member");
        // Both requests start at once and run independently; the progress dialog shown next is
        // dismissed by whichever callback reaches disMissDialog first.
        GET_CHECKCONTRACT();//是否是点财通会员
        GET_OPENACCOUNTBANKS2();
        showProgressDialog();
    }

    /**
     * Loads the bank catalogue into banks, then chains to GetMyActiveBankListnew for the user's
     * own cards; on failure it only reports the error, so the card list is never requested.
     */
    private void GET_OPENACCOUNTBANKS2() {
        RequestParams params = new RequestParams(this);
        OkHttp3Util.doPost(Url.GET_OPENACCOUNTBANKS2, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_OPENACCOUNTBANKS2", "onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                String s = XMLUtils.xmlReturn(json, NewMemberBuyActivity2.this, "2");
                                com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(s);
                                // The data field is parsed as a list of Banks and appended, so
                                // calling this twice would hold each bank twice.
                                List<Banks> list = JSON.parseArray(object.getString("data"), Banks.class);
                                banks.addAll(list);
                                Map<String, String> map = new HashMap<>();
                                // The user's customer number is the only parameter of the
                                // card-list request.
                                map.put("custno", App.getContext().getCustno());
                                GetMyActiveBankListnew(map);
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_OPENACCOUNTBANKS2", "onResponse");
                            }
                        }
                    }
                });
            }
        });
    }

    private void GetMyActiveBankListnew(Map<String, String> map) {
        // Fetches the user's active cards, picks the default with showBank, builds the picker with
        // dialogshow, and caches the raw reply.
        OkHttp3Util.doPost(Url.GetNewMyActiveBankListnew, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request only dismisses the progress dialog; bankLists stays null and
                // the picker is never built.
                runOnUiThread(() -> disMissDialog());
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GetMyActiveBankListnew", "onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // disMissDialog runs both first and last in this Runnable, so the progress
                        // dialog is gone on every branch.
                        disMissDialog();
                        if (response.isSuccessful()) {
                            if (json != null && !json.equals("")) {
                                try {
                                    if (response.code() == 200) {
                                        // This uses the two-argument xmlReturn with the global
                                        // context, unlike the mode "2" calls; its result is a JSON
                                        // array of cards, not a wrapper object.
                                        String returnXML = XMLUtils.xmlReturn(json, GloableConfig.getContext());
                                        try {
                                            bankLists = JSON.parseArray(returnXML, NewBankList.DataBean.class);
                                            // With no cards, tv_xiee stays hidden and dialog stays
                                            // null, so tapping tv_xiee2 does nothing.
                                            if (bankLists.size() > 0) {
                                                tv_xiee.setVisibility(View.VISIBLE);
                                                showBank();
                                                dialogshow();
                                                // The raw reply, not the parsed list, is stored both
                                                // in App and under "banklistnew" in the "Setting"
                                                // preferences.
                                                App.getContext().setBanklistnew(json);
                                                SharedPreferences pref = getSharedPreferences("Setting", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = pref.edit();// 获取编辑器
                                                editor.putString("banklistnew", json);// 保存银行卡列表
                                                editor.apply();
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GetMyActiveBankListnew", "onResponse");
                                        }
                                    }
                                } catch (NullPointerException nullPointerException) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(nullPointerException, getClass().toString(), "GetMyActiveBankListnew", "error");
                                    showToast("请求失败,网络错误");
                                }
                            }
                        }
                        disMissDialog();
                    }
                });
            }
        });
    }

    @Override
    protected void onViewClick(View v) {
        // Payment rows set payMethod and keep their three radio images mutually exclusive; the pay
        // button then branches on payMethod.
        switch (v.getId()) {
            case R.id.checkImg:
                // Toggles the agreement state that the pay button checks first.
                if (stat) {
                    checkImg.setImageResource(R.drawable.radio_unchecked);
                    stat = false;
                    bt_applydeal.setBackgroundColor(getResources().getColor(R.color.text_blue));
                } else {
                    checkImg.setImageResource(R.drawable.radio_checked);
                    stat = true;
                    bt_applydeal.setBackgroundColor(getResources().getColor(R.color.text_blue));
                }
                break;
            case R.id.lv_select:
                payMethod = 1;
                quan.setImageResource(R.drawable.radio_checked);
                yuan.setImageResource(R.drawable.radio_unchecked);
                weixinyuan.setImageResource(R.drawable.radio_unchecked);
                // The membership-card number and password fields show only for payment method 3.
                member_card.setVisibility(View.GONE);
                break;
            case R.id.member:
                payMethod = 3;
                yuan.setImageResource(R.drawable.radio_checked);
                weixinyuan.setImageResource(R.drawable.radio_unchecked);
                quan.setImageResource(R.drawable.radio_unchecked);
                member_card.setVisibility(View.VISIBLE);
                break;
            case R.id.weixinlist:
                payMethod = 2;
                yuan.setImageResource(R.drawable.radio_unchecked);
                quan.setImageResource(R.drawable.radio_unchecked);
                weixinyuan.setImageResource(R.drawable.radio_checked);
                member_card.setVisibility(View.GONE);
                break;
            case R.id.tv_xiee2:
                // dialog exists only after the user's card list loaded with at least one card.
                if (dialog != null) {
                    dialog.show();
                }
                break;
            case R.id.bt_applydeal://支付
                // The agreement is checked before the payment method, so an unticked box blocks
                // every path.
                if (!stat) {
                    showToast("请仔细阅读风险提示");
                    return;
                }
                if (payMethod == 0) {
                    showToast("请选择支付方式");
                } else if (payMethod == 1) {
                    // Bank-card payment first asks for fingerprint or trade password; goPay runs
                    // only after that succeeds.
                    initDialog();
                } else if (payMethod == 3) {
                    cardnumber = editt_cardnumber.getText().toString();
                    passw = editt_passw.getText().toString();
                    if (cardnumber.equals("") || cardnumber == null) {
                        showToast("请输入会员卡卡号");
                    }
                    if (passw.equals("") || passw == null) {
                        showToast("请输入会员卡密码");
                    } else {
                        Log.e("价格", "onReceiveData: " + payAmount);
                        // The card number and password go to GET_MEMDERSHIPPAY; its reply is
                        // handled in onReceiveData, which continues to GET_BUYIPTRACT on success.
                        RequestParams params = new RequestParams(this);
                        params.put("Title", cardnumber);
                        params.put("Password", passw);
                        execApi(ApiType.GET_MEMDERSHIPPAY, params);
                        showProgressDialog("正在加载");
                    }
                } else if (payMethod == 2) {
                    // The price is passed in whole yuan, together with today's date, the end date
                    // for the chosen product, and the "slove" extra this screen was opened with.
                    Intent intent = new Intent(this, WxPayActivity.class);
                    intent.putExtra("price", payAmount);
                    intent.putExtra("slove", getIntent().getStringExtra("slove"));
                    intent.putExtra("description", "");
                    intent.putExtra("type", 0);
                    intent.putExtra("dbegin", getHyphenDate());
                    intent.putExtra("dend", getHyphenDateyead());
                    intent.putExtra("product", product);
                    startActivity(intent);
                }
                break;
            case R.id.readTime:
                // The agreement screen shows the membership period from today to the end date of
                // the current product.
                Intent intent = new Intent(this, DCTprotocolActivity.class);
                intent.putExtra("dbegin", getHyphenDate());
                intent.putExtra("dend", getHyphenDateyead());
                startActivity(intent);
                break;

        }
    }

    /**
     * Today's date in yyyy-MM-dd form, used as the transaction date and some begin dates.
     */
    public static String getHyphenDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * 下一天
     */
    public static String getDateyead() {
        // Returns the day after currentDate; Calendar.add rolls month and year over, so the last
        // day of a month becomes day 01 of the next.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(sdf.parse(currentDate.substring(0, 10)));
            c.add(Calendar.DAY_OF_MONTH, 1);
            return sdf.format(c.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Runs only when parsing fails: it adds one to the day digits and zero-pads values under
        // 10, without any month rollover.
        int day = Integer.parseInt(currentDate.substring(8, 10));
        day = day + 1;
        if (day < 10) {
            day = Integer.parseInt(currentDate.substring(8, 10));
            day = day + 1;
            return currentDate.substring(0, 4) + "-" + currentDate.substring(5, 7) + "-" + "0" + day;
        } else {
            day = Integer.parseInt(currentDate.substring(8, 10));
            day = day + 1;
            return currentDate.substring(0, 4) + "-" + currentDate.substring(5, 7) + "-" + day;
        }

    }

    /**
     * Builds the end date by adding years to currentDate's year: dct001 and any unknown or null
     * product add 1, dct002 adds 3, dct003 adds 100; month and day are copied unchanged.
     */
    public static String getHyphenDateyead() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        int year = 1;
        if ("dct001".equals(product)) {
            year = 1;
        } else if ("dct002".equals(product)) {
            year = 3;
        } else if ("dct003".equals(product)) {
            year = 100;
        }
        currentDate.substring(0, 4);
        currentDate.substring(5, 7);
        currentDate.substring(8, 10);
        // Only the year part is changed, so a three-year tier turns year N into N+3 with the same
        // month and day text.
        int i = Integer.parseInt(currentDate.substring(0, 4));
        year = i + year;
        return year + "-" + currentDate.substring(5, 7) + "-" + currentDate.substring(8, 10);
    }

    @Override
    public void onReceiveData(ApiType type, String widget) {
        super.onReceiveData(type, widget);
        if (widget != null && !widget.equals("")) {
            if (widget != null || !widget.equals("")) {
                if (type == ApiType.GET_MEMDERSHIPPAY) {
                    try {
                        String returnXML = XMLUtils.xmlReturn(widget, NewMemberBuyActivity2.this);
                        // The reply is a JSON array; code ends up holding the ReturnResult of its
                        // last element, and an empty array leaves the previous value.
                        org.json.JSONArray returnXML1 = new org.json.JSONArray(returnXML);
                        for (int i = 0; i < returnXML1.length(); i++) {
                            org.json.JSONObject jsonObject = returnXML1.getJSONObject(i);
                            code = jsonObject.getString("ReturnResult");
                        }
                        // Only the exact text "成功" continues to GET_BUYIPTRACT; any other result
                        // text is shown to the user and the progress dialog closed.
                        if (!code.equals("成功")) {
                            showToastLong(code);
                            disMissDialog();
                        } else {
                            GET_BUYIPTRACT();
                        }
                    } catch (JSONException e) {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveData", "GET_MEMDERSHIPPAY");
                    }
                } else if (type == ApiType.GET_BUYCONTRACT) {
                    if (widget != null && !widget.equals("")) {
                        // The purchase reply is unwrapped from XML and read as an object whose
                        // returnstatus carries the outcome.
                        String returnXML = XMLUtils.xmlReturn(widget, NewMemberBuyActivity2.this);
                        try {
                            JSONObject jsonObject = new JSONObject(returnXML);
                            String s1 = jsonObject.getString("returnstatus");
                            // A status containing "000000" counts as success and opens the success
                            // screen from today to the product end date; otherwise the raw status
                            // is shown in a dialog whose confirm button closes this screen.
                            if (s1.contains("000000")) {
                                Intent intent = new Intent(NewMemberBuyActivity2.this, DctSuccessActivity.class);
                                intent.putExtra("dbegin", getHyphenDate());
                                intent.putExtra("dbend", getHyphenDateyead());
                                startActivity(intent);
                            } else {
                                dialog1 = new com.telratro.myfund.utils.Dialog(this, R.style.mystyle, R.layout.customdialog2);
                                dialog1.setTitle("申请失败");

                                dialog1.setMessage(s1);
                                dialog1.setNoOnclickListener("", new com.telratro.myfund.utils.Dialog.onNoOnclickListener() {
                                    @Override
                                    public void onNoClick() {
                                    }
                                });
                                dialog1.setYesOnclickListener("确定", new com.telratro.myfund.utils.Dialog.onYesOnclickListener() {
                                    @Override
                                    public void onYesClick() {
                                        finish();
                                    }
                                });
                                dialog1.show();
                            }
                        } catch (Exception e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveData", "GET_BUYCONTRACT");
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the bottom-sheet card picker once the user's cards are loaded and keeps it in dialog
     * for the tv_xiee2 row to open.
     */
    public void dialogshow() {
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);
        //初始化控件
        LinearLayout selectbank = (LinearLayout) inflate.findViewById(R.id.selectbank);
        findViewAddListener(R.id.lv_select);
        ListView banklist = (ListView) inflate.findViewById(R.id.banklist);

        dialog.setContentView(inflate);
        // The sheet sits at the bottom of the window and its width is set to the full display
        // width.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        Display d = this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth();// 宽度占手机屏幕
        dialog.getWindow().setAttributes(p); // 设置生效

        //填充数据
        BankCardListAdapter bankCardListAdapter = new BankCardListAdapter(this, bankLists, banks);
        banklist.setAdapter(bankCardListAdapter);
        Unity.setListViewHeightBasedOnChildren(banklist);
        //添加新的银行卡
        selectbank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding a card leaves for MyBankCard; nothing here reloads bankLists when the
                // user returns.
                startActivity(new Intent(NewMemberBuyActivity2.this, MyBankCard.class));
                dialog.dismiss();
            }
        });
        //listview的点击
        banklist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's own text views supply the single-transaction limit for tv_xiee and the
                // bank name, minus the default-card marker, for tv_xiee1, which is the opposite of
                // the slots showBank fills.
                TextView danbixiee = (TextView) view.findViewById(R.id.danbixiee);
                TextView bankname = (TextView) view.findViewById(R.id.bankname);
                tv_xiee.setText("," + danbixiee.getText().toString());//单笔下限
                String name1 = bankname.getText().toString();
                name1 = name1.replace("【默认卡】", "");
                tv_xiee1.setText(name1);//默认卡行名

                // The card used for payment is taken from bankLists at the tapped position,
                // replacing what showBank chose.
                NewBankList.DataBean dataBean = bankLists.get(position);
                bankCardCode = dataBean.getDepositacct();
                channelid = dataBean.getChannelid();
                depositname = dataBean.getDepositacctname();//存款人名字
                dialog.dismiss();
                show.setVisibility(View.GONE);
                bt_applydeal.setEnabled(true);
            }
        });
    }

    //点财通会员卡支付
    private void GET_BUYIPTRACT() {
        // After the membership card is accepted, this posts the membership record: price in whole
        // yuan, begin as the day after currentDate, and end from the product year count.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject();
                    object.put("price", payAmount);
                    object.put("displayname", App.getContext().getDepositacctName());
                    object.put("dbegin", getDateyead());
                    object.put("dend", getHyphenDateyead());
                    // The label is always the one-year tier; the membership-card option is only
                    // made visible when the spinner is on position 0.
                    object.put("sname", "一年期会员/");
                    object.put("createdby", "13776789236870131895588781349156");
                    object.put("paymode", "match");
                    object.put("status", "checked");
                    object.put("emtype", "dct");
                    object.put("identify", App.getContext().getIdCard());
                    object.put("snote", "会员卡支付");
                    OkHttp3Util.postJson(Url.GET_BUYIPTRACT, object, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("==失败返回==：", e.toString() + "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_BUYIPTRACT", "onFailure");
                                    // A failed request still opens IntegralResultActivity with
                                    // flag "2" after reporting the error.
                                    showToastCenter("兑换失败");
                                    Intent intent2 = new Intent(NewMemberBuyActivity2.this, IntegralResultActivity.class);
                                    intent2.putExtra("flag", "2");
                                    startActivity(intent2);
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            final String json = response.body().string();
                            Log.e("==会员卡支付成功返回==：", json);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, NewMemberBuyActivity2.this, "2"));
                                            // On success it sends GET_UPADTEVIP with the same card
                                            // credentials, opens the success screen and finishes
                                            // at once, so that reply reaches only the base class
                                            // after this screen is gone.
                                            if (object.getBoolean("success")) {
                                                showToastCenter("兑换成功");
                                                RequestParams params = new RequestParams(NewMemberBuyActivity2.this);
                                                params.put("Title", cardnumber);
                                                params.put("Password", passw);
                                                execApi(ApiType.GET_UPADTEVIP, params);

                                                Intent intent = new Intent(NewMemberBuyActivity2.this, DctSuccessActivity.class);
                                                intent.putExtra("dbegin", getDateyead());
                                                intent.putExtra("dbend", getHyphenDateyead());
                                                startActivity(intent);
                                                finish();

                                            } else {
                                                // A refusal shows the server message and opens the
                                                // same result screen as a network failure.
                                                showToastCenter(object.getString("message"));

                                                Intent intent2 = new Intent(NewMemberBuyActivity2.this, IntegralResultActivity.class);
                                                intent2.putExtra("flag", "2");
                                                startActivity(intent2);

                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_BUYIPTRACT", "onResponse");
                                        }
                                    }
                                    disMissDialog();
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_BUYIPTRACT", "error");
                }
            }
        };
        thread.start();
    }

    //是否是终身会员
    private void GET_LISTMEMBER() {
        // Reads the user's existing membership; its end date becomes currentDate so that renewal
        // dates follow on from it.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject();
                    object.put("identify", App.getContext().getIdCard());
                    OkHttp3Util.postJson(Url.GET_LISTMEMBER, object, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("==失败返回==：", e.toString() + "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_LISTMEMBER", "onFailure");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            final String json = response.body().string();
                            Log.e("==是否是终身会员成功返回==：", json);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, NewMemberBuyActivity2.this, "2"));
                                            if (object.getBoolean("success")) {
                                                JSONArray array = object.getJSONArray("data");
                                                try {
                                                    com.alibaba.fastjson.JSONObject object1 = array.getJSONObject(0);
                                                    String sname = object1.getString("sname");
                                                    int s = 0;
                                                    // Longer terms are tested first, so a name
                                                    // containing both a lifetime and a one-year word
                                                    // maps to 5; names matching none of the words keep
                                                    // level 0, the same as a one-month membership.
                                                    if (sname.contains("终身")) {
                                                        s = 5;
                                                    } else if (sname.contains("三年期")) {
                                                        s = 3;
                                                    } else if (sname.contains("一年期") || sname.contains("年度")) {
                                                        s = 1;
                                                    } else if (sname.contains("一个月")) {
                                                        s = 0;
                                                    }
                                                    DCTvipinfo dctVipinfo = new DCTvipinfo();
                                                    dctVipinfo.setSname(object1.getString("sname"));//会员卡类型
                                                    dctVipinfo.setDbegin(object1.getString("dbegin"));
                                                    dctVipinfo.setDend(object1.getString("dend"));
                                                    dctVipinfo.setS(s);
                                                    lt1.add(dctVipinfo);
                                                    // Entries are only appended, and get(0) is used, so
                                                    // a second reply would not move currentDate past the
                                                    // first entry's end date.
                                                    currentDate = lt1.get(0).getDend();
                                                } catch (Exception e) {
                                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_LISTMEMBER", "onResponse.JSONObject");
                                                }
                                            } else {
                                                // When success is false the server message is shown
                                                // and currentDate keeps today's date.
                                                showToastCenter(object.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_LISTMEMBER", "onResponse");
                                        }
                                    }
                                    disMissDialog();
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_LISTMEMBER", "error");
                }
            }
        };
        thread.start();
    }

    /**
     * Bank-card payments use fingerprint when the "pay" setting read through TouchId contains
     * "true", and the trade-password sheet otherwise.
     */
    private void initDialog() {
        manager = BiometricPromptManager.from(this, "输入交易密码进行交易");

        if (TouchId.getTouchId(this, "pay").contains("true")) {
            touchId();
        } else {
            inputPassword();
        }
    }

    private void touchId() {
        // Without fingerprint hardware only a message is shown and no password sheet opens;
        // without enrolled fingerprints it falls back to the password sheet.
        if (manager.isHardwareDetected()) {
            if (manager.hasEnrolledFingerprints()) {
                manager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
                    @Override
                    public void onUsePassword() {
                        inputPassword();
                        Log.e("指纹验证", "onUsePassword: ");
                    }

                    @Override
                    public void onSucceeded() {
                        Log.e("指纹验证", "onSucceeded: ");
                        // A fingerprint match uses the encoded password App already holds, so
                        // goPay sends the same form the password sheet would produce.
                        PassWord = App.getContext().getEncodePassWord();

                        goPay();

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
                inputPassword();
            }
        } else {
            showToast("您的手机不支持指纹识别");
        }
    }

    private void inputPassword() {
        // This local dialog shadows the picker field, so closing the password sheet leaves the
        // card picker untouched.
        Dialog dialog = new Dialog(NewMemberBuyActivity2.this, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.pay_edit_password, null);

        ImageView close = (ImageView) inflate.findViewById(R.id.close);
        TextView forget = (TextView) inflate.findViewById(R.id.forget);
        mPassWord = (EditText) inflate.findViewById(R.id.mPassWord);
        TextView sure = (TextView) inflate.findViewById(R.id.sure);

        dialog.setContentView(inflate);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        Display d = this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth();// 宽度占手机屏幕
        dialog.getWindow().setAttributes(p); // 设置生效
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's EditText bring up the soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) NewMemberBuyActivity2.this.getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(inflate, InputMethodManager.SHOW_FORCED);
                imm.hideSoftInputFromWindow(inflate.getWindowToken(), 0);
                dialog.dismiss();
            }
        });

        forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The forgot-password link leaves this purchase for ConfirmInformationActivity
                // with "tar" set to "true" and finishes this screen.
                Intent intent = new Intent(NewMemberBuyActivity2.this, ConfirmInformationActivity.class);
                intent.putExtra("tar", "true");
                startActivity(intent);
                finish();
            }
        });

        // All three callbacks recolour the confirm button, blue when the field has text and grey
        // when empty; beforeTextChanged sees the old text, so the later two decide the final
        // colour.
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

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyClose(inflate);
                // An empty field does nothing beyond closing the keyboard, and the sheet stays
                // open.
                if (mPassWord.getText().toString().length() > 0) {
                    desEpt = new MyDES();
                    try {
                        // The typed password is encrypted with MyDES and URL-encoded so it can be
                        // compared text for text with App's stored encoded password.
                        PassWord = MyDES.encrypt(mPassWord.getText().toString(), MyDES.PASSWORD_KEY);//加密密码
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    PassWord = URLEncoder.encode(PassWord);

                    // A mismatch closes the sheet and shows a failure dialog whose confirm button
                    // restarts initDialog, which may offer fingerprint again.
                    if (!PassWord.equals(App.getContext().getEncodePassWord())) {
                        showToastCenter("密码不正确，请重新输入");
                        dialog.dismiss();
                        dialog1 = new com.telratro.myfund.utils.Dialog(NewMemberBuyActivity2.this, R.style.mystyle, R.layout.customdialog2);
                        dialog1.setTitle("申请失败");
                        dialog1.setMessage("交易密码输入错误");
                        dialog1.setNoOnclickListener("", new com.telratro.myfund.utils.Dialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                            }
                        });
                        dialog1.setYesOnclickListener("确定", new com.telratro.myfund.utils.Dialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                dialog1.dismiss();
                                initDialog();
                            }
                        });
                        dialog1.show();
                    } else {
                        dialog.dismiss();
                        goPay();
                    }
                }
            }
        });

        dialog.show();
        // runOnUiThread runs the Runnable at once when already on the UI thread, so the keyboard
        // is requested right after the sheet is shown.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showKeyboard();//显示键盘
            }
        });
    }

    //提交会员购买申请
    private void goPay() {
        // Sends the bank-card purchase: both amounts are payAmount times 100 (399 becomes 39900),
        // begin is the day after currentDate, end comes from the product, and the transaction date
        // is today. Its reply is handled in onReceiveData under GET_BUYCONTRACT.
        RequestParams params = new RequestParams(NewMemberBuyActivity2.this);
        params.put("sessionId", App.getContext().getSessionid());
        params.put("applicationamount", payAmount * 100);
        params.put("depositacctname", depositname);
        params.put("depositacct", bankCardCode);
        params.put("dbegin", getDateyead());
        params.put("dend", getHyphenDateyead());
        params.put("dtransact", getHyphenDate());
        params.put("dbprice", payAmount * 100);
        params.put("type", product);
        params.put("sname", formtwo);
        params.put("branchcode", channelid);
        params.put("couponCode", "");
        execApi(ApiType.GET_BUYCONTRACT, params);
    }

    private void KeyClose(View inflate) {
        // Hides the soft keyboard attached to the window that holds the given view.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(inflate, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(inflate.getWindowToken(), 0);
    }

    public void showKeyboard() {
        // mPassWord is null until a password sheet has been built, so nothing happens before that.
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

    /**
     * Picks the default card and writes its bank name, last four digits and limits to the summary
     * views; bankCardCode and channelid set here are what goPay uses unless the picker changes
     * them.
     */
    private void showBank() {
        // 默认银行卡
        NewBankList.DataBean dataBean = null;
        for (int i = 0; i < bankLists.size(); i++) {
            // The flag is trimmed before comparison; each unflagged entry before a flagged one
            // refills the views with card 0, and reaching the flagged card overwrites them and
            // stops the loop. With flags "0","1" the result is card 1; with no card flagged it is
            // card 0.
            if (bankLists.get(i).getFlag().trim().equals("1")) {
                dataBean = bankLists.get(i);
                if (Integer.parseInt(dataBean.getFlag().trim()) == 1) {
                    bankCardCode = dataBean.getDepositacct();
                    channelid = dataBean.getChannelid();
                    // The tail is the last four characters of the account number, so the number
                    // must have at least four.
                    tv_xiee.setText(BankInformation.getBankName(channelid) + "(尾号" + bankCardCode.substring(bankCardCode.length() - 4) + ")");
                    // Daily and per-transaction limits come from the card's first channel entry.
                    String sigledaylimit = dataBean.getChannel().get(0).getSingledaylimit();//单日限额
                    String sigledeallimit = dataBean.getChannel().get(0).getSingledeallimit();// 单笔限额
                    tv_xiee1.setText(",单笔" + sigledeallimit + ",单日" + sigledaylimit);
                    break;
                }
            } else {
                // 第一条数据
                dataBean = bankLists.get(0);
                bankCardCode = dataBean.getDepositacct();
                channelid = dataBean.getChannelid();
                tv_xiee.setText(BankInformation.getBankName(channelid) + "(尾号" + bankCardCode.substring(bankCardCode.length() - 4) + ")");
                String sigledaylimit = dataBean.getChannel().get(0).getSingledaylimit();//单日限额
                String sigledeallimit = dataBean.getChannel().get(0).getSingledeallimit();// 单笔限额
                tv_xiee1.setText(",单笔" + sigledeallimit + ",单日" + sigledaylimit);
            }
        }
    }


    //点财通会员级别选择
    class CycleSpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
        /**
         * Sets the price, product code and label for the chosen tier; members at "true" get the
         * 80% price rounded down (399 becomes 319, 799 becomes 639, 1999 becomes 1599). The
         * membership-card payment row is visible only for the one-year tier.
         */
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            String isMember = NewMemberBuyActivity2.this.isMember;
            if (isMember.equals("true")) {
                cycleValue = cycleArray[position];
                if (position == 0) {//一年期会员
                    payAmount = 319;
                    formtwo = "一年期会员/￥319";
                    product = "dct001";
                    paymoney.setText("319元");
                    member.setVisibility(View.VISIBLE);
                }
                if (position == 1) {
                    payAmount = 639;
                    formtwo = "三年期会员/￥639";
                    product = "dct002";
                    paymoney.setText("639元");
                    // Hiding the card fields as well as the card row keeps a three-year or
                    // lifetime purchase from showing card entry left over from the one-year tier.
                    member.setVisibility(View.GONE);
                    member_card.setVisibility(View.GONE);
                }
                if (position == 2) {
                    payAmount = 1599;
                    formtwo = "终身会员/￥1599";
                    product = "dct003";
                    paymoney.setText("1599元");
                    member.setVisibility(View.GONE);
                    member_card.setVisibility(View.GONE);
                }
            } else {
                cycleValue = cycleArray[position];
                if (position == 0) {//一年期会员
                    payAmount = 399;
                    formtwo = "一年期会员/￥399";
                    product = "dct001";
                    paymoney.setText("399元");
                    member.setVisibility(View.VISIBLE);
                }
                if (position == 1) {
                    payAmount = 799;
                    formtwo = "三年期会员/￥799";
                    product = "dct002";
                    paymoney.setText("799元");
                    member.setVisibility(View.GONE);
                    member_card.setVisibility(View.GONE);
                }
                if (position == 2) {
                    payAmount = 1999;
                    formtwo = "终身会员/￥1999";
                    product = "dct003";
                    paymoney.setText("1999元");
                    member.setVisibility(View.GONE);
                    member_card.setVisibility(View.GONE);
                }
            }
            // The position is kept as text so onNothingSelected can restore the same tier.
            members = Integer.toString(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            String isMember2 = NewMemberBuyActivity2.this.isMember;
            if (isMember2.equals("true")) {
                if (members == null) {
                    cycleValue = cycleArray[0];
                    payAmount = 319;
                    formtwo = "一年期会员/￥319";
                    product = "dct001";
                    paymoney.setText("319元");
                    member.setVisibility(View.VISIBLE);
                } else if (members.equals("0")) {
                    cycleValue = cycleArray[0];
                    payAmount = 319;
                    formtwo = "一年期会员/￥319";
                    product = "dct001";
                    paymoney.setText("319元");
                    member.setVisibility(View.VISIBLE);
                } else if (members.equals("1")) {
                    cycleValue = cycleArray[1];
                    payAmount = 639;
                    formtwo = "三年期会员/￥639";
                    product = "dct002";
                    paymoney.setText("639元");
                    member.setVisibility(View.GONE);
                } else if (members.equals("2")) {
                    cycleValue = cycleArray[2];
                    payAmount = 1599;
                    formtwo = "终身会员/￥1599";
                    product = "dct003";
                    paymoney.setText("1599元");
                    member.setVisibility(View.GONE);
                }
            } else {
                if (members == null) {
                    cycleValue = cycleArray[0];
                    payAmount = 399;
                    formtwo = "一年期会员/￥399";
                    product = "dct001";
                    paymoney.setText("399元");
                    member.setVisibility(View.VISIBLE);
                } else if (members.equals("0")) {
                    cycleValue = cycleArray[0];
                    payAmount = 399;
                    formtwo = "一年期会员/￥399";
                    product = "dct001";
                    paymoney.setText("399元");
                    member.setVisibility(View.VISIBLE);
                } else if (members.equals("1")) {
                    cycleValue = cycleArray[1];
                    payAmount = 799;
                    formtwo = "三年期会员/￥799";
                    product = "dct002";
                    paymoney.setText("799元");
                    member.setVisibility(View.GONE);
                } else if (members.equals("2")) {
                    cycleValue = cycleArray[2];
                    payAmount = 1999;
                    formtwo = "终身会员/￥1999";
                    product = "dct003";
                    paymoney.setText("1999元");
                    member.setVisibility(View.GONE);
                }
                // Logs the end date the chosen product would give, computed from the current
                // currentDate.
                Log.e("续费后时间：", "initViews: " + getHyphenDateyead());
            }
        }
    }


}
