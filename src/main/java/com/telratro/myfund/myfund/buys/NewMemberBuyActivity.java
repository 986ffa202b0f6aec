/*
 * Runs the membership purchase screen. It first asks the server whether the user already holds a
 * membership and when it ends, then fills a term spinner whose listener sets the price, product
 * code and order label. The user picks a payment route and presses buy. The member-card route
 * checks the card through execApi, and a success reply leads GET_BUYIPTRACT to post the purchase
 * and then a card update; the WxPayActivity route hands over the price and dates. Shared fields
 * such as unt, product, dend and PHT carry state between network callbacks, the click handler and
 * the spinner listener, so buying needs the status reply and a spinner selection first. A
 * bank-card list, a card picker dialog and a fingerprint-or-password prompt feed a separate
 * payment path.
 */
package com.telratro.myfund.myfund.buys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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
import com.fuiou.pay.sdk.EnvType;
import com.fuiou.pay.sdk.FUPayType;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.adapter.BankCardListAdapter;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.Banks;
import com.telratro.myfund.beans.NewBankList;
import com.telratro.myfund.myfund.home.fundmember.DCTprotocolActivity;
import com.telratro.myfund.myfund.home.fundmember.DctSuccessActivity;
import com.telratro.myfund.myfund.home.publicfund.AgainAuthentication;
import com.telratro.myfund.myfund.mine.MyBankCard;
import com.telratro.myfund.myfund.ui.ConfirmInformationActivity;
import com.telratro.myfund.myfund.ui_new.IntegralResultActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.utils.BankInformation;
import com.telratro.myfund.utils.GloableConfig;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.Unity;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.touchId.TouchId;
import com.nestia.biometriclib.BiometricPromptManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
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
 * 点财通会员购买
 */
public class NewMemberBuyActivity extends BaseActivity {
    /**
     * Current membership end date from the status reply. It is static so the static getDateyead
     * can read it, and every instance of this screen shares it. getHyphenDateyead adds the term to
     * it, and GET_BUYIPTRACT sends it as the start of the new term.
     */
    private static String dend;
    /**
     * Product code set by the spinner listener: dct001 for one year, dct002 for three. It is
     * static, so a value left by an earlier instance survives until the listener runs again.
     * getHyphenDateyead maps it to the number of years to add.
     */
    private static String product;
    /**
     * Bank catalogue filled by GET_OPENACCOUNTBANKS2 with addAll, so a repeated call appends the
     * same entries again. It is passed together with bankLists into the picker's adapter.
     */
    private ArrayList<Banks> banks = new ArrayList<>();
    private LinearLayout ly_yhk, lin_agreement;
    private EditText editt_cardnumber, editt_passw;
    private TextView show, tv_xiee, tv_xiee1, tv_xiee2, paymoney, huiyuan, mPassWord, readTime;
    private LinearLayout lv_paymoney, lv_yhk, lv_select, member, weixinlist, member_card;
    private ScrollView scoll;
    private ImageView checkImg, quan, weixinyuan, yuan;
    /**
     * Whether the risk-notice checkbox is ticked. The buy button refuses to proceed while this is
     * false, and each tap on checkImg flips it.
     */
    private boolean stat = false;
    private String depositname;
    private Dialog dialog;
    private String moneyaccount;
    private String paycenterid;
    /**
     * Bound cards parsed from the active-card reply. showBank picks the default card from this
     * list, and the picker's item click reads the tapped position back out of it.
     */
    private List<NewBankList.DataBean> bankLists;
    private View view2;
    private String userName, mobile, displayName;
    /**
     * Set to the current activity in setContentView and never cleared in this class, so it keeps
     * the most recently created screen reachable from other classes.
     */
    public static NewMemberBuyActivity instance;
    /**
     * Member card number and password typed for the member-card route. They are kept in fields
     * because GET_BUYIPTRACT resends them with GET_UPADTEVIP after the purchase succeeds.
     */
    private String cardnumber, passw;
    private com.telratro.myfund.utils.Dialog dialog1;
    /**
     * formtwo is the order label with its price, set by the spinner listener. goPay sends it as
     * sname, and the password flow passes it to the order call.
     */
    private String hfsignresult, formtwo;
    /**
     * Holds the ReturnResult text of the member-card check reply.
     */
    private String code;
    private Button bt_applydeal;
    private BiometricPromptManager manager;
    /**
     * Holds the DES-encrypted, URL-encoded trade password typed into the sheet, or the stored
     * encoded password after a fingerprint match.
     */
    private String PassWord;
    private MyDES desEpt;
    /**
     * bankCardCode, channelid, channelname, moneyaccount and paycenterid describe the selected
     * bank card. showBank sets them from the default card, and a tap in the picker overwrites
     * them.
     */
    private String bankCardCode;
    private String channelid;
    private String channelname;
    /**
     * The IsMember string from the status reply. The spinner listener compares it with "true" to
     * choose renewal or full prices, so it must be set before the listener is attached.
     */
    private String isMember;
    /**
     * Starts as the "member" intent extra and is then replaced by the last selected spinner
     * position as a string, which onNothingSelected uses to restore the price.
     */
    private String members;
    /**
     * Price of the selected term in yuan. Every request multiplies it by 100, so 319 is sent as
     * 31900.
     */
    private int unt;
    /**
     * Spinner labels indexed by position: 0 is the one-year term and 1 is the three-year term. The
     * labels are fixed strings; the listener decides the amount actually charged.
     */
    String[] cycleArray = {"一年期会员399元", "三年期会员799元"};
    private ArrayAdapter<String> cycleAdapter;
    private Spinner sp_UserType;
    private String cycleValue;
    private FUPayType curFuPayType = FUPayType.QUICK_PAY;
    private EnvType curEnv = EnvType.DEV;


    /**
     * Inflates the layout and caches the user's name, mobile and deposit account name from the App
     * context. The static instance is set here, before initViews runs.
     */
    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_new_member_buy);
        instance = NewMemberBuyActivity.this;
        userName = App.getContext().getUserName();
        mobile = App.getContext().getMobile();
        displayName = App.getContext().getDepositacctName();
    }

    /**
     * Loads the bank catalogue, then chains into GetMyActiveBankListnew with the customer number,
     * so both lists are ready before the picker is built. A non-2xx reply or a parse error stops
     * the chain at this step.
     */
    private void GET_OPENACCOUNTBANKS2() {
        RequestParams params = new RequestParams(this);
        OkHttp3Util.doPost(Url.GET_OPENACCOUNTBANKS2, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures are only reported; no view is touched from this callback
                // thread.
                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"GET_OPENACCOUNTBANKS2","onFailure");


            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read on OkHttp's callback thread because string() does blocking I/O
                // and can be consumed only once. Only the text is handed on to the UI thread.
                String json = response.body().string();
                NewMemberBuyActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                // xmlReturn unwraps the reply text in mode "2", and fastjson
                                // parses its data field as a list of Banks.
                                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(XMLUtils.xmlReturn(json, NewMemberBuyActivity.this, "2"));
                                String data = jsonObject.getString("data");
                                List<Banks> list = JSON.parseArray(data, Banks.class);
                                banks.addAll(list);

                                // The card-list request carries only the customer number.
                                Map<String, String> params = new HashMap<>();
                                params.put("custno", App.getContext().getCustno());
                                GetMyActiveBankListnew(params);
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"GET_OPENACCOUNTBANKS2","onResponse");


                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 网络请求绑定银行
     */
    private void GetMyActiveBankListnew(Map<String, String> params) {
        // Posts the card-list request. Every path ends in disMissDialog, including the failure
        // callback, which first has to post to the UI thread.
        OkHttp3Util.doPost(Url.GetNewMyActiveBankListnew, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // disMissDialog touches views, so it is posted to the UI thread from the callback
                // thread.
                NewMemberBuyActivity.this.runOnUiThread(() -> NewMemberBuyActivity.this.disMissDialog());
                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"GetMyActiveBankListnew","onFailure");

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                NewMemberBuyActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            // An empty body closes the dialog and returns early, skipping the
                            // shared dismissal at the bottom.
                            if (json == null||json.equals("")) {
                                NewMemberBuyActivity.this.disMissDialog();
                                return;
                            }
                            // Unlike the other calls, xmlReturn runs here without the "2" mode
                            // argument, and the result is parsed as a bare JSON array of cards.
                            String jsons = XMLUtils.xmlReturn(json, GloableConfig.getContext());
                            try {
                                if (response.code() == 200) {
                                    try {
                                        // Only a non-empty list reveals the card text, picks the
                                        // default card, builds the picker dialog and caches the
                                        // raw reply in App. An empty list leaves all of these
                                        // untouched.
                                        bankLists = JSON.parseArray(jsons, NewBankList.DataBean.class);
                                        if (bankLists.size() > 0) {
                                            tv_xiee.setVisibility(View.VISIBLE);
                                            showBank();


                                            dialogshow();
                                            //本地化存储
                                            App.getContext().setBanklistnew(json);


                                        }
                                    } catch (Exception e) {
                                        SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"GetMyActiveBankListnew","onResponse.bankLists");

                                    }
                                }
                            } catch (NullPointerException e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"GetMyActiveBankListnew","onResponse.jsons");


                                // A null result, for example from xmlReturn, ends up here and is
                                // shown to the user as a network error.
                                showToast("请求失败,网络错误");
                            }

                        }
                        // Runs for every response on the UI thread, success or not, except after
                        // the early empty-body return above.
                        NewMemberBuyActivity.this.disMissDialog();
                    }
                });
            }
        });
    }

    /*
     * 获取是否存在点财通电子协议
     * */
    private void GET_CHECKCONTRACTs() {
        // The status query runs on a new thread. The request JSON carries the user's identity card
        // number under identify, and the callbacks post all view work back to the UI thread.
        new Thread() {

            @Override
            public void run() {
                try {
                    JSONObject jsonobjec = new JSONObject();
                    jsonobjec.put("identify", App.getContext().getIdCard());

                    OkHttp3Util.postJson(Url.GET_CHECKCONTRACT, jsonobjec, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {

                            Log.e("==失败返回==：", e.toString() + "");
                            NewMemberBuyActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_CHECKCONTRACTs","onFailure");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String json = response.body().string();
                            Log.e("==是否是点财通会员成功返回==：", json);
                            NewMemberBuyActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Success and failure paths both fall through to disMissDialog
                                    // at the end, so the progress dialog opened by initViews
                                    // closes once any reply arrives.
                                    if (response.isSuccessful()) {
                                        try {
                                            String data = XMLUtils.xmlReturn(json, NewMemberBuyActivity.this, "2");
                                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(data);
                                            // Only the first record of data is read. When success
                                            // is true but data is empty, nothing on screen changes
                                            // and the spinner gets no adapter.
                                            if (jsonObject.getBoolean("success")) {
                                                JSONArray jsonArr = jsonObject.getJSONArray("data");
                                                if (jsonArr.size() > 0) {
                                                    try {
                                                        com.alibaba.fastjson.JSONObject jsonObject1 = jsonArr.getJSONObject(0);
                                                        // isMember is assigned before the listener is
                                                        // attached, because the spinner reports its initial
                                                        // selection to the listener, and the listener reads
                                                        // isMember straight away.
                                                        isMember = jsonObject1.getString("IsMember");
                                                        dend = jsonObject1.getString("dend");

                                                        // The adapter is rebuilt from the fixed cycleArray
                                                        // labels on each reply. spinner_item2 styles the
                                                        // closed view, and the platform dropdown layout
                                                        // styles the open list.
                                                        cycleAdapter = new ArrayAdapter<String>(NewMemberBuyActivity.this, R.layout.spinner_item2, cycleArray);
                                                        cycleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                        sp_UserType.setAdapter(cycleAdapter);
                                                        sp_UserType.setOnItemSelectedListener(new CycleSpinnerSelectedListener());

                                                        sp_UserType.setVisibility(View.VISIBLE);
                                                        // Renewing members see a notice with characters 8 to
                                                        // 9, the "8折" part, painted blue. The renewal prices
                                                        // 319 and 639 equal 399 and 799 times 0.8, rounded
                                                        // down.
                                                        if (isMember.equals("true")) {
                                                            String text = "会员期间续费，享8折优惠";
                                                            SpannableStringBuilder huiyuans = new SpannableStringBuilder(text);
                                                            huiyuans.setSpan(new ForegroundColorSpan(Color.parseColor("#0071DA")), 8, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                            huiyuan.setText(huiyuans);
                                                            huiyuan.setVisibility(View.VISIBLE);
                                                        } else {
                                                            huiyuan.setVisibility(View.GONE);
                                                        }

                                                    } catch (Exception e) {
                                                        SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"GET_CHECKCONTRACTs","onResponse.JSONObject");

                                                    }
                                                }
                                            } else {
                                                // When success is false, the server's message is
                                                // shown and nothing else changes.
                                                showToastCenter(jsonObject.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"GET_CHECKCONTRACTs","onResponse.xmlReturn");

                                        }

                                    }
                                    disMissDialog();
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"GET_CHECKCONTRACTs","onResponse.error");

                }

            }
        }.start();
    }

    /**
     * Binds the views and registers click handlers through the base helper, which routes taps to
     * onViewClick. The status query starts last, behind a progress dialog that its callbacks
     * close.
     */
    @Override
    protected void initViews() {
        setTitle("点财通会员购买");
        member = (LinearLayout) findViewById(R.id.member);
        weixinlist = (LinearLayout) findViewById(R.id.weixinlist);
        quan = (ImageView) findViewById(R.id.quan);
        yuan = (ImageView) findViewById(R.id.yuan);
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
        bt_applydeal = (Button) findViewById(R.id.bt_applydeal);
        sp_UserType = findViewById(R.id.sp_UserType);

        // The buy button starts enabled; the checkbox state is checked at click time instead.
        bt_applydeal.setEnabled(true);

        findViewAddListener(R.id.bt_applydeal);
        findViewAddListener(R.id.member);
        findViewAddListener(R.id.weixinlist);
        findViewAddListener(R.id.lv_select);
        findViewAddListener(R.id.checkImg);
        findViewAddListener(R.id.tv_xiee2);
        findViewAddListener(R.id.readTime);

        // The member extra seeds members, which is used only if the spinner later reports that
        // nothing is selected.
        members = getIntent().getStringExtra("member");
        showProgressDialog();
        GET_CHECKCONTRACTs();
    }

    /**
     * The three payment rows set PHT and swap radio images. checkImg toggles the agreement flag,
     * tv_xiee2 opens the card picker, readTime opens the agreement page, and the buy button
     * validates the input and starts the chosen payment.
     */
    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.bt_applydeal:/*点击购买*/
                // Buying is refused until the risk notice has been acknowledged through checkImg.
                if (stat == false) {
                    showToast("请仔细阅读风险提示");
                    return;
                }
                // PHT records the payment route: 0 means none chosen, 1 bank card, 2 the
                // WxPayActivity route and 3 member card. It starts at 2.
                if (PHT == 0) {
                    showToast("请选择支付方式");
                } else if (PHT == 3) {
                    // Member-card route: both fields must be non-empty before the card check is
                    // sent. The reply returns through onReceiveData as GET_MEMDERSHIPPAY, which
                    // then drives GET_BUYIPTRACT.
                    cardnumber = editt_cardnumber.getText().toString();
                    passw = editt_passw.getText().toString();
                    if (cardnumber.equals("") || cardnumber == null) {
                        showToast("请输入会员卡卡号");
                        return;
                    }
                    if (passw.equals("") || passw == null) {
                        showToast("请输入会员卡密码");
                        return;
                    }
                    Log.e("价格", "onReceiveData: " + unt);
                    RequestParams params = new RequestParams(NewMemberBuyActivity.this);
                    params.put("Title", cardnumber);
                    params.put("Password", passw);
                    execApi(ApiType.GET_MEMDERSHIPPAY, params);
                    showProgressDialog("正在加载");
                } else if (PHT == 2) {
                    // Hands WxPayActivity the price in yuan, today's date as the start and dend
                    // plus the product's term as the end. getHyphenDateyead needs product and
                    // dend, which only the spinner listener and the status reply set.
                    Intent intent = new Intent(NewMemberBuyActivity.this, WxPayActivity.class);
                    intent.putExtra("price", unt);
                    intent.putExtra("slove", getIntent().getStringExtra("slove"));
                    intent.putExtra("description", "");
                    intent.putExtra("type", 0);
                    intent.putExtra("dbegin", getHyphenDate());
                    intent.putExtra("dend", getHyphenDateyead());
                    intent.putExtra("product", product);
                    startActivity(intent);
                }
                break;
            case R.id.checkImg:
                // Both branches set the same button colour; only the radio image and stat differ.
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
            case R.id.tv_xiee2:
                // dialog exists only after the card list has loaded with at least one card, so
                // taps before that are ignored.
                if (dialog != null) {
                    dialog.show();
                }
                break;

            case R.id.lv_select:

                // Each payment row sets PHT, checks its own radio image and unchecks the other
                // two. Only the member-card row shows the card number and password inputs.
                PHT = 1;
                quan.setImageResource(R.drawable.radio_checked);
                yuan.setImageResource(R.drawable.radio_unchecked);
                weixinyuan.setImageResource(R.drawable.radio_unchecked);
                member_card.setVisibility(View.GONE);
                break;

            case R.id.member:/*会员卡支付*/

                PHT = 3;
                yuan.setImageResource(R.drawable.radio_checked);
                weixinyuan.setImageResource(R.drawable.radio_unchecked);
                quan.setImageResource(R.drawable.radio_unchecked);
                member_card.setVisibility(View.VISIBLE);
                break;

            case R.id.weixinlist:/*微信支付*/

                PHT = 2;
                yuan.setImageResource(R.drawable.radio_unchecked);
                quan.setImageResource(R.drawable.radio_unchecked);
                weixinyuan.setImageResource(R.drawable.radio_checked);
                member_card.setVisibility(View.GONE);
                break;
            case R.id.readTime:
                // The agreement page needs both dates, and getHyphenDateyead cannot work without
                // product and dend, so taps before the status reply and a spinner selection are
                // ignored.
                if (product == null || dend == null) {
                    break;
                }
                Intent intent1 = new Intent(NewMemberBuyActivity.this, DCTprotocolActivity.class);
                intent1.putExtra("dbegin",getHyphenDate());
                intent1.putExtra("dend",getHyphenDateyead());
                 startActivity(intent1);
                break;
        }
    }

    /**
     * Today's date as yyyy-MM-dd in the default time zone. It is used as the purchase date and as
     * the start date handed to WxPayActivity and the success screens.
     */
    public static String getHyphenDate() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date nowTime = new Date();
        return df.format(nowTime);
    }

    /**
     * The day after dend, in DateUtil's ONLY_DAY pattern. The method is static, so it reads the
     * static dend directly.
     */
    public static String getDateyead() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtil.stringToDate(dend, DateUtil.DatePattern.ONLY_DAY));
        calendar.add(calendar.DATE, 1);
        return DateUtil.dateToString(calendar.getTime(), DateUtil.DatePattern.ONLY_DAY);
    }

    /**
     * Adds a term to dend according to the product code: dct001 and any unknown code add one year,
     * dct002 adds three, dct003 adds one hundred. For the three-year option, a dend in year Y
     * gives the same month and day in year Y+3. Calendar clamps the day, so a February 29 end
     * lands on February 28. product and dend must both be non-null.
     */
    public String getHyphenDateyead() {
        int yeadAdd=0;
        if (product.equals("dct001")) {
            yeadAdd = 1;
        }else if (product.equals("dct002")) {
            yeadAdd = 3;
        }else if(product.equals("dct003")) {
            yeadAdd = 100;
        }else {
            yeadAdd = 1;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtil.stringToDate(dend, DateUtil.DatePattern.ONLY_DAY));
        calendar.add(calendar.YEAR, yeadAdd);
        return DateUtil.dateToString(calendar.getTime(), DateUtil.DatePattern.ONLY_DAY);
    }

    /**
     * Handles replies to requests sent with execApi, after the base class has seen them. Blank
     * replies are dropped here without closing the progress dialog.
     */
    @Override
    public void onReceiveData(ApiType apiType, String json) {
        super.onReceiveData(apiType, json);
        if (json == null || json.equals("")) {
            return;
        } else if (json == null && json.equals("")) {
            return;
        }

        // Member-card check: the reply is a JSON array, and code ends up holding the ReturnResult
        // of its last element. Only the exact text 成功 moves on to the purchase. Any other text is
        // shown as a long toast and the dialog is closed; on success the dialog stays up through
        // GET_BUYIPTRACT.
        if (apiType == ApiType.GET_MEMDERSHIPPAY) {
            try {
                String jsons = XMLUtils.xmlReturn(json, NewMemberBuyActivity.this);
                org.json.JSONArray array = new org.json.JSONArray(jsons);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject oj = array.getJSONObject(i);
                    code = oj.getString("ReturnResult");
                }
                if (!code.equals("成功")) {
                    showToastLong(code);
                    disMissDialog();
                } else {
                    GET_BUYIPTRACT();
                }
            } catch (JSONException e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"onReceiveData","GET_MEMDERSHIPPAY.error");


            }

        } else if (apiType == ApiType.GET_BUYCONTRACT) {

            // Reply to goPay's contract request; returnstatus is matched by substring. A status
            // carrying code 9992 sends the card and channel details to AgainAuthentication with
            // limit 0. A status containing 000000 opens the success screen with today's date and
            // the computed end date. Anything else is shown as text.
            if (json != null && !json.equals("")) {
                String jsons = XMLUtils.xmlReturn(json, this);
                System.out.println("<><><><><><><><><>" + jsons);
                try {
                    JSONObject object = new JSONObject(jsons);
                    String result = object.getString("returnstatus");
                    if (result.contains("9992未鉴权，请与管理员联系！")) {
                        showToast(result);
                        Intent intent1 = new Intent(this, AgainAuthentication.class);
                        intent1.putExtra("bankCard", bankCardCode);
                        intent1.putExtra("channelid", channelid);
                        intent1.putExtra("hfsignresult", hfsignresult);
                        intent1.putExtra("paycenterid", paycenterid);
                        intent1.putExtra("channelname", channelname);
                        intent1.putExtra("limit", "0");
                        startActivity(intent1);
                    } else if (result.contains("000000")) {
                        Intent intent = new Intent(this, DctSuccessActivity.class);
                        intent.putExtra("dbegin", getHyphenDate());
                        intent.putExtra("dbend", getHyphenDateyead());
                        startActivity(intent);
                    } else {
                        showToastLong(result);
                    }
                } catch (JSONException e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"onReceiveData","GET_BUYCONTRACT.error");


                }
            }
        }
    }

    /**
     * Builds the card picker opened from tv_xiee2. It is a bottom-anchored dialog as wide as the
     * screen, listing bankLists through BankCardListAdapter together with the banks catalogue. The
     * footer row opens MyBankCard and closes the picker. Each load of the card list replaces the
     * dialog reference.
     */
    public void dialogshow() {
        dialog = new Dialog(NewMemberBuyActivity.this, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(NewMemberBuyActivity.this).inflate(R.layout.dialog_layout, null);
        findViewAddListener(R.id.lv_select);
        ListView banklist = (ListView) view.findViewById(R.id.banklist);  //获取dialog_layout.xml视图
        LinearLayout selectbank = (LinearLayout) view.findViewById(R.id.selectbank);

        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        Display display = NewMemberBuyActivity.this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // Display.getWidth gives the full screen width in pixels, so the sheet spans edge to edge.
        p.width = display.getWidth();//宽度为屏幕宽度
        dialog.getWindow().setAttributes(p);
        banklist.setAdapter(new BankCardListAdapter(this, bankLists, banks));
        // Sizes the ListView to its rows so the whole list lays out inside the dialog.
        Unity.setListViewHeightBasedOnChildren(banklist);
        selectbank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent bankcard = new Intent(NewMemberBuyActivity.this, MyBankCard.class);
                startActivity(bankcard);
                dialog.dismiss();
            }
        });
        banklist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Copies the visible limit text and bank name from the tapped row, and the card
                // details from bankLists at the same position. It then hides the show hint and
                // re-enables the buy button. The 【默认卡】 marker is stripped from the name.
                TextView danbixiee = (TextView) view.findViewById(R.id.danbixiee);
                TextView bankname = (TextView) view.findViewById(R.id.bankname);
                tv_xiee.setText("," + danbixiee.getText().toString());
                tv_xiee1.setText(bankname.getText().toString().replace("【默认卡】", ""));
                NewBankList.DataBean databean = bankLists.get(position);
                bankCardCode = databean.getDepositacct();
                channelid = databean.getChannelid();
                channelname = databean.getChannelname();
                moneyaccount = databean.getMoneyaccount();
                paycenterid = databean.getPaycenterid();
                dialog.dismiss();

                show.setVisibility(View.GONE);
                bt_applydeal.setEnabled(true);
            }
        });


    }

    /**
     * 购买会员
     */
    private void GET_BUYIPTRACT() {
        // Posts the member-card purchase on a new thread once the card check has succeeded. On
        // success it fires GET_UPADTEVIP with the same card number and password, opens the success
        // screen and finishes this one. A false success or a transport failure opens
        // IntegralResultActivity with flag 2 instead.
        new Thread() {
            @Override
            public void run() {
                try {
                    // The body sends the price in fen: unt times 100, so 319 becomes 31900. The
                    // new term starts at the old dend and ends at getHyphenDateyead. sname and the
                    // other trailing fields are fixed strings.
                    JSONObject jsonobjec = new JSONObject();
                    // 金额
                    jsonobjec.put("price", unt * 100);
                    // 购买人
                    jsonobjec.put("displayname", App.getContext().getDepositacctName());
                    // 开始日期
                    jsonobjec.put("dbegin", dend);
                    // 到期日期
                    jsonobjec.put("dend", getHyphenDateyead());
                    // 标题
                    jsonobjec.put("sname", "一年期会员/");
                    jsonobjec.put("createdby", "13776789236870131895588781349156");
                    jsonobjec.put("paymode", "match");
                    jsonobjec.put("status", "checked");
                    jsonobjec.put("emtype", "dct");
                    jsonobjec.put("identify", App.getContext().getIdCard());
                    jsonobjec.put("snote", "会员卡支付");

                    OkHttp3Util.postJson(Url.GET_BUYIPTRACT, jsonobjec, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("==失败返回==：", e.toString() + "");
                            NewMemberBuyActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"GET_BUYIPTRACT","onFailure");
                                    disMissDialog();
                                    showToastCenter("兑换失败");
                                    Intent intent = new Intent(NewMemberBuyActivity.this, IntegralResultActivity.class);
                                    intent.putExtra("flag", "2");
                                    startActivity(intent);
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is read and logged on the callback thread before the UI
                            // work is posted.
                            String json = response.body().string();
                            Log.e("==会员卡支付成功返回==：", json);
                            NewMemberBuyActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            String data = XMLUtils.xmlReturn(json, NewMemberBuyActivity.this, "2");
                                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(data);
                                            // The GET_UPADTEVIP request is started before finish.
                                            // Its reply goes to onReceiveData, which has no branch
                                            // for that type in this class.
                                            if (jsonObject.getBoolean("success")) {
                                                showToastCenter("兑换成功");
                                                RequestParams params = new RequestParams(NewMemberBuyActivity.this);
                                                params.put("Title", cardnumber);
                                                params.put("Password", passw);
                                                execApi(ApiType.GET_UPADTEVIP, params);
                                                Intent intent = new Intent(NewMemberBuyActivity.this, DctSuccessActivity.class);
                                                intent.putExtra("dbegin", getHyphenDate());
                                                intent.putExtra("dbend", getHyphenDateyead());
                                                startActivity(intent);
                                                finish();
                                            } else {
                                                showToastCenter(jsonObject.getString("message"));
                                                Intent intent = new Intent(NewMemberBuyActivity.this, IntegralResultActivity.class);
                                                intent.putExtra("flag", "2");
                                                startActivity(intent);
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"GET_BUYIPTRACT","onResponse");


                                        }

                                    }
                                    // Runs after either outcome and after a parse error, so the
                                    // progress dialog opened at the buy tap closes once a reply
                                    // arrives.
                                    disMissDialog();
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"GET_BUYIPTRACT","error");


                }
            }
        }.start();

    }

    //选择支付方式
    private int PHT = 2;

    /**
     * Starts trade-password entry. When the stored pay setting from TouchId contains "true", the
     * fingerprint prompt is tried first; otherwise the password sheet opens directly. The manager
     * is rebuilt on each call.
     */
    private void initDialog() {
        //验证指纹
        manager = BiometricPromptManager.from(NewMemberBuyActivity.this, "输入交易密码进行交易");
        String touchId = TouchId.getTouchId(NewMemberBuyActivity.this, "pay");
        if (touchId.contains("true")) {
            //调起指纹
            touchId();
        } else {
            //弹框
            inputPassword();
        }
    }

    /**
     * 验证指纹
     */
    private void touchId() {

        // Without fingerprint hardware the user only gets a toast. With hardware but no enrolled
        // fingerprint, the password sheet opens instead.
        boolean hardwareDetected = manager.isHardwareDetected();
        if (hardwareDetected) {
            // 判断是否存在指纹
            boolean fingerprints = manager.hasEnrolledFingerprints();
            if (fingerprints) {
                manager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
                    @Override
                    public void onUsePassword() {
                        // 选择使用密码
                        inputPassword();
                        Log.e("指纹验证", "onUsePassword: ");
                    }

                    @Override
                    public void onSucceeded() {
                        // 指纹识别成功
                        Log.e("指纹验证", "onSucceeded: ");
                        // A fingerprint match takes the stored encoded password as if it had been
                        // typed.
                        PassWord = App.getContext().getEncodePassWord();
                    }

                    @Override
                    public void onFailed() {
                        // 指纹识别失败
                        Log.e("指纹验证", "onFailed: ");
                    }

                    @Override
                    public void onError(int code, String reason) {
                        // 其他错误
                        Log.e("指纹错误", "onError: " + reason);
                    }

                    @Override
                    public void onCancel() {
                        // 用户取消操作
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

    /**
     * 输入密码
     */
    private void inputPassword() {
        // Shows the trade-password sheet anchored at the bottom and as wide as the screen. This
        // dialog is a local, separate from the card picker held in the dialog field.
        Dialog dialog = new Dialog(NewMemberBuyActivity.this, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.pay_edit_password, null);
        ImageView close = (ImageView) view.findViewById(R.id.close);
        TextView forget = (TextView) view.findViewById(R.id.forget);
        mPassWord = (EditText) view.findViewById(R.id.mPassWord);
        TextView sure = (TextView) view.findViewById(R.id.sure);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        Display display = NewMemberBuyActivity.this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = display.getWidth();//宽度为屏幕宽度
        dialog.getWindow().setAttributes(p);

        // Clearing FLAG_ALT_FOCUSABLE_IM lets the password field in this window work with the soft
        // keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyClose(view);
                dialog.dismiss();
            }
        });
        // Forgot-password leaves this screen: ConfirmInformationActivity opens with tar set to
        // "true", and this activity finishes.
        forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(NewMemberBuyActivity.this, ConfirmInformationActivity.class);
                intent.putExtra("tar", "true");
                startActivity(intent);
                NewMemberBuyActivity.this.finish();
            }
        });
        // All three watcher callbacks apply the same rule: blue confirm button when the field has
        // text, grey when it is empty. beforeTextChanged still sees the old text, so the later
        // callbacks settle the final colour.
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
                KeyClose(view);
                // An empty field makes the confirm tap only hide the keyboard.
                if (mPassWord.getText().toString().length() > 0) {
                    desEpt = new MyDES();
                    try {
                        // The typed text goes through DES encryption with MyDES.PASSWORD_KEY and
                        // then URL encoding, the same form as the encoded password held by App,
                        // which it is compared with below. If encryption throws, PassWord keeps
                        // its previous value.
                        PassWord = desEpt.encrypt(mPassWord.getText().toString(), MyDES.PASSWORD_KEY);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    PassWord = URLEncoder.encode(PassWord);

                    // On a match the sheet closes and FYAgreementPayment.order receives the
                    // customer number, the price in fen as a string ("31900" for 319 yuan), the
                    // formtwo label, dend as the start, the computed end date, the slove extra or
                    // an empty string, and the risk level.
                    if (PassWord.equals(App.getContext().getEncodePassWord())) {
                        dialog.dismiss();
                        //执行支付
                        FYAgreementPayment.order(NewMemberBuyActivity.this, App.getContext().getCustno(),
                                "" + unt * 100, formtwo, "0", dend, getHyphenDateyead(), null, "",
                                getIntent().getStringExtra("slove") != null ? getIntent().getStringExtra("slove") : "",
                                App.getContext().getRisklevel());
                    } else {
                        // On a mismatch the sheet closes and a custom dialog reports the error.
                        // Its cancel handler is empty, and its confirm handler restarts
                        // initDialog, so the fingerprint-or-password choice is made again.
                        showToastCenter("密码不正确，请重新输入");
                        dialog.dismiss();
                        dialog1 = new com.telratro.myfund.utils.Dialog(NewMemberBuyActivity.this, R.style.mystyle, R.layout.customdialog2);
                        //设置标题
                        dialog1.setTitle("申请失败");
                        //设置内容
                        dialog1.setMessage("交易密码输入错误");
                        //设置监听 取消
                        dialog1.setNoOnclickListener("", new com.telratro.myfund.utils.Dialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {

                            }
                        });
                        //设置监听 确定
                        dialog1.setYesOnclickListener("确定", new com.telratro.myfund.utils.Dialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                dialog1.dismiss();
                                initDialog();

                            }
                        });
                        dialog1.show();
                    }
                }
            }
        });
        // The keyboard is requested right after show so the password field takes focus.
        // runOnUiThread runs the block immediately when called on the UI thread.
        dialog.show();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        });
    }

    /**
     * Builds the bank-card contract request for the selected card. applicationamount and dbprice
     * are in fen, today is both the start and the transaction date, the end is dend plus the term,
     * product goes in as type, formtwo as sname and channelid as branchcode. The reply is handled
     * in onReceiveData under GET_BUYCONTRACT.
     */
    private void goPay() {
        RequestParams params = new RequestParams(this);
        params.put("sessionId", App.getContext().getSessionid());
        params.put("applicationamount", unt * 100);
        params.put("depositacctname", depositname);
        params.put("depositacct", bankCardCode);
        params.put("dbegin", getHyphenDate());
        params.put("dend", getHyphenDateyead());
        params.put("dtransact", getHyphenDate());
        params.put("dbprice", unt * 100);
        params.put("type", product);
        params.put("sname", formtwo);
        params.put("branchcode", channelid);
        params.put("couponCode", "");
        execApi(ApiType.GET_BUYCONTRACT, params);
    }

    /**
     * Hides the soft keyboard for the window holding view. The hide call comes last, so the
     * keyboard ends up hidden.
     */
    private void KeyClose(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
    }

    /**
     * 显示键盘
     */
    public void showKeyboard() {
        // Does nothing until inputPassword has created mPassWord. Otherwise it makes the field
        // focusable, focuses it and asks the input method to show the keyboard.
        if (mPassWord != null) {
            //设置可获得焦点
            mPassWord.setFocusable(true);
            mPassWord.setFocusableInTouchMode(true);
            //请求获得焦点
            mPassWord.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager)
                    mPassWord.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(mPassWord, 0);
        }
    }

    /**
     * Picks the default card for the summary line. The first entry whose trimmed flag is 1 wins
     * and returns at once; each entry without that flag resets the choice to entry 0. With flags 0
     * then 1, entry 0 is shown first and then replaced by entry 1. With no flagged entry, entry 0
     * stays.
     */
    private void showBank() {
        for (int i = 0; i < bankLists.size(); i++) {
            String flag = bankLists.get(i).getFlag();
            if (flag.trim().equals("1")) {
                NewBankList.DataBean databean = bankLists.get(i);
                if (Integer.parseInt(databean.getFlag().trim()) == 1) {
                    bankCardCode = databean.getDepositacct();
                    moneyaccount = databean.getMoneyaccount();
                    channelid = databean.getChannelid();
                    channelname = databean.getChannelname();
                    // The label joins the bank name looked up from channelid with the last four
                    // characters of the account, so an account ending 1234 shows 尾号1234. The
                    // account must have at least four characters, and the card needs at least one
                    // channel for the limits.
                    tv_xiee.setText(BankInformation.getBankName(channelid) + "(尾号" + bankCardCode.substring((bankCardCode.length() - 4)) + ")");
                    String singledaylimit = databean.getChannel().get(0).getSingledaylimit();
                    String singledeallimit = databean.getChannel().get(0).getSingledeallimit();
                    tv_xiee1.setText(",单笔" + singledeallimit + ",单日" + singledaylimit);
                    return;
                }
            } else {
                NewBankList.DataBean databean = bankLists.get(0);
                bankCardCode = databean.getDepositacct();
                moneyaccount = databean.getMoneyaccount();
                channelid = databean.getChannelid();
                channelname = databean.getChannelname();
                tv_xiee.setText(BankInformation.getBankName(channelid) + "(尾号" + bankCardCode.substring((bankCardCode.length() - 4)) + ")");
                String singledaylimit = databean.getChannel().get(0).getSingledaylimit();
                String singledeallimit = databean.getChannel().get(0).getSingledeallimit();
                tv_xiee1.setText(",单笔" + singledeallimit + ",单日" + singledaylimit);
            }
        }
    }

    /**
     * Sets the price, label and product from the spinner position, using renewal prices when
     * isMember is "true". Only the one-year option offers the member-card route. Choosing three
     * years hides that route and, if it was selected, resets PHT to 0, so the buy button asks for
     * a payment method again.
     */
    class CycleSpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            // Renewal prices: position 0 gives 319 yuan with dct001, position 1 gives 639 yuan
            // with dct002.
            if (isMember.equals("true")) {
                cycleValue = cycleArray[arg2];
                if (arg2 == 0) {
                    unt = 319;
                    formtwo = "一年期会员/￥319";
                    product = "dct001";
                    paymoney.setText("319元");
                    member.setVisibility(View.VISIBLE);


                }
                if (arg2 == 1) {
                    unt = 639;
                    formtwo = "三年期会员/￥639";
                    product = "dct002";
                    paymoney.setText("639元");
                    member.setVisibility(View.GONE);
                    member_card.setVisibility(View.GONE);
                    if (PHT == 3) {
                        PHT = 0;
                        yuan.setImageResource(R.drawable.radio_unchecked);
                    }
                }

            } else {
                // Full prices: position 0 gives 399 yuan with dct001, position 1 gives 799 yuan
                // with dct002.
                cycleValue = cycleArray[arg2];
                if (arg2 == 0) {
                    unt = 399;
                    formtwo = "一年期会员/￥399";
                    product = "dct001";
                    paymoney.setText("399元");
                    member.setVisibility(View.VISIBLE);

                }
                if (arg2 == 1) {
                    unt = 799;
                    formtwo = "三年期会员/￥799";
                    product = "dct002";
                    paymoney.setText("799元");
                    member.setVisibility(View.GONE);
                    member_card.setVisibility(View.GONE);
                    if (PHT == 3) {
                        PHT = 0;
                        yuan.setImageResource(R.drawable.radio_unchecked);
                    }
                }

            }
            // The position is saved as a string so onNothingSelected can restore the same term.
            members = Integer.toString(arg2);

        }

        /**
         * Restores the term from members: null or "0" gives the one-year price and "1" the
         * three-year price, with the same renewal rule as onItemSelected. Any other value keeps
         * the previous price. Unlike onItemSelected, this path neither hides member_card nor
         * resets PHT.
         */
        @Override
        public void onNothingSelected(AdapterView<?> arg0) {

            if (isMember.equals("true")) {
                if (members == null) {
                    cycleValue = cycleArray[0];
                    unt = 319;
                    formtwo = "一年期会员/￥319";
                    product = "dct001";
                    paymoney.setText("319元");
                    member.setVisibility(View.VISIBLE);
                } else if (members.equals("0")) {
                    cycleValue = cycleArray[0];
                    unt = 319;
                    formtwo = "一年期会员/￥319";
                    product = "dct001";
                    paymoney.setText("319元");
                    member.setVisibility(View.VISIBLE);

                } else if (members.equals("1")) {
                    cycleValue = cycleArray[1];
                    unt = 639;
                    formtwo = "三年期会员/￥639";
                    product = "dct002";
                    paymoney.setText("639元");
                    member.setVisibility(View.GONE);
                }

            } else {
                if (members == null) {
                    cycleValue = cycleArray[0];
                    unt = 399;
                    formtwo = "一年期会员/￥399";
                    product = "dct001";
                    paymoney.setText("399元");
                    member.setVisibility(View.VISIBLE);
                } else if (members.equals("0")) {
                    cycleValue = cycleArray[0];
                    unt = 399;
                    formtwo = "一年期会员/￥399";
                    product = "dct001";
                    paymoney.setText("399元");
                    member.setVisibility(View.VISIBLE);

                } else if (members.equals("1")) {
                    cycleValue = cycleArray[1];
                    unt = 799;
                    formtwo = "三年期会员/￥799";
                    product = "dct002";
                    paymoney.setText("799元");
                    member.setVisibility(View.GONE);
                }
                // Logs the end date the chosen term would produce, which needs product to have
                // been set by a branch above.
                Log.e("续费后时间：", "initViews: " + getHyphenDateyead());
            }

        }
    }
}
