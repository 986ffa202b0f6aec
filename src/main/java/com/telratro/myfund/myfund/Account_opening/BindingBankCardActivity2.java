/*
 * Drives the bank-card binding step of account opening: the user enters a card number, the phone
 * number reserved at the bank and an SMS code, and must accept the agreements before going on. The
 * send button runs the server card check (BANK_NEW), which on success requests a code through
 * identifySendLog over the old or new channel chosen by hf. Next then verifies the code
 * (GET_SMSOPENCARD) and opens the account (GET_OPENACCOUNTDES), which in turn binds the phone,
 * updates the CRM, sends an email, opens a second account (OpenSiMu) and logs in. Fields carry
 * state between these asynchronous steps: the channel values and status from the card check, the
 * token from the code request, and custno from the opening reply. Replies to the code request can
 * replace Next's click listener, so what Next does depends on the last such reply.
 */
package com.telratro.myfund.myfund.Account_opening;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mob.pushsdk.MobPush;
import com.telratro.myfund.App;
import com.telratro.myfund.NewChannelTransformationUtil;
import com.telratro.myfund.OnDataReceivedListener;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.api.SameRequest;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.MyActivityGroup;
import com.telratro.myfund.view.CustomDialog;
import com.telratro.myfund.myfund.ui.WebActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.AndroidDeviceInfo;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.tool.SPUtils;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.Accounts;
import com.telratro.myfund.utils.Dialog;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.UploadUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.TimeCountButton;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests here run on OkHttp or execApi callbacks, and each step reads fields written by the
 * reply to the step before it. The order card check, code request, code check, account opening has
 * to hold for those fields to be set when the next request is built.
 */
public class BindingBankCardActivity2 extends BaseActivity {
    /**
     * Apart from custno, the values from here through sessionid are assigned only from the login
     * reply, and login copies most of them into App and SharedPreferences. custno is first set
     * from the account-opening reply and then overwritten by login.
     */
    private String countfund;

    private String custno;
    private String certificateno2;    //账号标识
    private String depositacct;
    private String lastdate;
    private String signdate;  //签约日期
    private String certificatetype;
    /**
     * Both new-channel requests fall back to this value when hfchannelid is empty. It is assigned
     * only in login(), so during the binding steps it is still null.
     */
    private String channelid;
    private String expiredflag;
    private String depositacctname;
    private String risklevel;//风险等级
    /**
     * Channel name taken from the channelname extra of the launching intent. BANK_NEW sends no
     * code when it is blank, and every request passes it on as channelname.
     */
    private String bank_name2;
    private String sessionid;  //登录密钥

    private EditText bank_number;
    EditText iphone_number, et_yzm;
    /**
     * Set when a code request returns 0000. The old-channel verify request sends it back; until
     * such a reply arrives it is null.
     */
    String token;
    private String name;
    private String idcard;
    /**
     * Cached in initViews and sent as groupID in the step logs written after account opening. The
     * code send and verify requests call Url.getDeviceUuid() again instead of using this field.
     */
    private UUID deviceUuid;
    private String localHostIp;
    private String moneyaccount2;
    TextView next;
    TimeCountButton send_yzm;
    private ImageView xy_dh;
    private TextView xy;
    private LinearLayout ll_call;
    /**
     * True while the agreements count as accepted. Opening any agreement link sets it, tapping the
     * agreement row toggles it, and every path that verifies a code or opens the account checks it
     * first. The xy_dh check image is shown exactly when it is true.
     */
    boolean flag = false;
    /**
     * Chooses the request channel. True sends code requests and code checks through
     * NewChannelTransformationUtil; false uses the direct GET endpoints. It defaults to true when
     * the intent has no hf extra.
     */
    private boolean hf;
    private String islimit = " ";
    private String transNo = "";
    /**
     * Attachment list passed to the feedback upload in sendbug. Nothing in this class adds to it,
     * so reports go out with an empty list.
     */
    private List<Uri> list = new ArrayList<>();
    private TextView tv_call;
    /**
     * Both come from the BANK_NEW reply. hfchannelid is the channel id preferred by the new
     * channel and by account opening. returnstatus is what the old-channel requests send as
     * channelid.
     */
    private String hfchannelid,returnstatus;
    /**
     * Comes from the intent and is passed to both new-channel calls. The two account-opening
     * requests do not use it; each sends its own fixed paycenterid literal.
     */
    private String paycenterid = "";
    private String totalfundmarketvalue;
    /**
     * Card-check result kept as text. Boolean.parseBoolean returns true only for the word true in
     * any letter case, so null or any other value blocks the code request.
     */
    private String status;
    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_binding_bank_card2);
        // name and idcard come from the previous screen. name is appended to the agreement page
        // addresses and sent in every request. idcard needs at least 14 characters, because
        // account opening takes substring(6, 14) from it.
        name = getIntent().getStringExtra("name");
        idcard = getIntent().getStringExtra("idcard");
        hf = getIntent().getBooleanExtra("hf", true);
        paycenterid = getIntent().getStringExtra("paycenterid");
        bank_name2 = getIntent().getStringExtra("channelname");
        Log.d("123", "paycenterid: ===============" + paycenterid+"   channelname:==="+bank_name2);

    }

    @Override
    protected void initViews() {
        setTitle("绑定银行卡");
        bank_number = (EditText) findViewById(R.id.bank_number);
        iphone_number = (EditText) findViewById(R.id.iphone_number);
        et_yzm = (EditText) findViewById(R.id.et_yzm);
        send_yzm = (TimeCountButton) findViewById(R.id.send_yzm);
        ll_call = (LinearLayout) findViewById(R.id.ll_call);

        next = (TextView) findViewById(R.id.next);

        xy_dh = (ImageView) findViewById(R.id.xy_dh);
        xy = (TextView) findViewById(R.id.xy);
        tv_call = (TextView) findViewById(R.id.tv_call);
        // setFlags replaces the whole flag set of the paint with the underline flag alone. Any
        // other paint flags on this TextView are dropped, not combined.
        tv_call.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // send_yzm and next use the activity as their listener, so their taps arrive in
        // onViewClick. The two rows are registered through findViewAddListener. identifySendLog
        // can later give next its own listener, and from then on onViewClick no longer handles
        // that button.
        send_yzm.setOnClickListener(this);
        next.setOnClickListener(this);
        findViewAddListener(R.id.ll_call);
        findViewAddListener(R.id.xy_linear);
        setXy();

        // Device id and local IP are looked up once here for the step logs sent after account
        // opening.
        deviceUuid = Url.getDeviceUuid();
        localHostIp = Url.getLocalHostIp();
    }



    /**
     * Builds the agreement sentence in xy from a plain prefix and four clickable titles separated
     * by spaces. Each title opens its agreement page in WebActivity.
     */
    private void setXy() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("《用户服务协议》");
        SpannableStringBuilder spannableStringBuilder1 = new SpannableStringBuilder("《用户权益须知》");
        SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder("《电子交易服务协议》");
        SpannableStringBuilder spannableStringBuilder3 = new SpannableStringBuilder("《委托支付协议》");
        // Each of the four links marks the agreements as accepted and shows the check image.
        // Opening any single agreement is therefore enough to pass the flag checks on Next.
        ClickableSpan span1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Intent intent = new Intent(BindingBankCardActivity2.this, WebActivity.class);
                // WebActivity gets the page address under the Url key and the screen title under
                // title. The user's name is appended to the query string as it is.
                intent.putExtra("Url", "https://trade.example/kfit/page/weixin/userServiceAgreement.html?userName=" + name);
                intent.putExtra("title", "用户服务协议");
                startActivity(intent);
                flag = true;
                xy_dh.setVisibility(View.VISIBLE);
            }

            // This override does not call super, so ClickableSpan's default link colour and
            // underline are both skipped. The blue comes from the ForegroundColorSpan set on the
            // same range below.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);// 去掉下划线
            }
        };

        ClickableSpan span2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Intent intent = new Intent(BindingBankCardActivity2.this, WebActivity.class);
                intent.putExtra("Url", "https://trade.example/kfit/page/weixin/touzirenquanyiAgreement.html");
                intent.putExtra("title", "用户权益须知");
                startActivity(intent);
                flag = true;
                xy_dh.setVisibility(View.VISIBLE);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);// 去掉下划线
            }
        };
        ClickableSpan span3 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Intent intent = new Intent(BindingBankCardActivity2.this, WebActivity.class);
                intent.putExtra("Url", "https://trade.example/kfit/page/weixin/appTransactionsServiceAgreement.html?userName=" + name);
                intent.putExtra("title", "电子交易服务协议");
                startActivity(intent);
                flag = true;
                xy_dh.setVisibility(View.VISIBLE);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);// 去掉下划线
            }
        };
        ClickableSpan span4 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Intent intent = new Intent(BindingBankCardActivity2.this, WebActivity.class);
                intent.putExtra("Url", "https://trade.example/kfit/page/weixin/entrustmentPayment.html?userName=" + name);
                intent.putExtra("title", "委托支付协议");
                startActivity(intent);
                flag = true;
                xy_dh.setVisibility(View.VISIBLE);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);// 去掉下划线
            }
        };
        // Each title gets its own colour span. After appending, all titles share one text, and a
        // single span object can mark only one range in it, so a shared instance would colour only
        // one title.
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#0071DA"));
        ForegroundColorSpan span5 = new ForegroundColorSpan(Color.parseColor("#0071DA"));
        ForegroundColorSpan span6 = new ForegroundColorSpan(Color.parseColor("#0071DA"));
        ForegroundColorSpan span7 = new ForegroundColorSpan(Color.parseColor("#0071DA"));
        // End indexes equal the title lengths: 8 for titles with six characters between the
        // brackets, and 10 for the third, which has eight. If a title's text changes, its indexes
        // must change too, because setSpan throws when the end is past the text length.
        spannableStringBuilder.setSpan(span1, 0, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder1.setSpan(span2, 0, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder2.setSpan(span3, 0, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder3.setSpan(span4, 0, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(span, 0, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder1.setSpan(span5, 0, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder2.setSpan(span6, 0, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder3.setSpan(span7, 0, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what passes taps on the text to ClickableSpan.onClick. Without it
        // the titles are drawn but do nothing when tapped.
        xy.setMovementMethod(LinkMovementMethod.getInstance());
        // setText clears what was there before, so the appends below rebuild the whole sentence
        // each time setXy runs.
        xy.setText("点击按钮表示您已阅读并同意");

        xy.append(spannableStringBuilder);
        xy.append(" ");
        xy.append(spannableStringBuilder1);
        xy.append(" ");
        xy.append(spannableStringBuilder2);
        xy.append(" ");
        xy.append(spannableStringBuilder3);
    }

    @Override
    protected void onViewClick(View view) {
        // Spaces are removed after trimming, so a formatted entry such as 6222 0200 1234 is
        // checked and sent as 622202001234. All three inputs are read on every click, including
        // clicks on rows that do not use them.
        final String account = bank_number.getText().toString().trim().replace(" ", "");
        String phone = iphone_number.getText().toString().trim();
        String yzm = et_yzm.getText().toString().trim();

        switch (view.getId()) {
            case R.id.next://点击下一步
                // Until identifySendLog replaces this button's listener, Next goes straight to
                // code verification once all three fields are filled and the agreements are
                // accepted.
                if (flag) {
                    if (TextUtils.isEmpty(account)) {
                        showDialog("请输入银行卡号");
                    } else if (TextUtils.isEmpty(phone)) {
                        showDialog("请输入银行卡预留手机号");
                    } else if (TextUtils.isEmpty(yzm)) {
                        showDialog("请输入验证码");
                    } else {
                        Log.d("123", "flag: ==-============" + flag);
                        GET_SMSOPENCARD();
                    }
                } else {
                    showDialog("请仔细阅读上述材料");

                }
                break;

            case R.id.send_yzm://点击验证
                // The local card-number check only shows a warning toast. The empty checks and the
                // server check below still run whatever it returns.
                if (!SimpleUtil.getInstance().checkBankCard((account))) {
                    showToast("银行卡号可能有误,请检查!");
                }
                if (TextUtils.isEmpty(account)) {
                    showDialog("请输入银行卡号");
                } else if (TextUtils.isEmpty(phone)) {
                    showDialog("请输入银行卡预留手机号");
                } else if (StringUtils.isTrimEmpty(phone)) {
                    showDialog("请输入手机号");
                } else {

                    // Accepts exactly 11 digits: a 1, then a digit from 3 to 9, then nine more
                    // digits. 13912345678 passes. 12345678901 fails on its second digit, and
                    // 1391234567 fails because it is one digit short.
                    if (phone.matches("^((1[3-9][0-9]))\\d{8}$")) {
                        BANK_NEW(account);
                    } else {
                        showDialog("手机号格式错误");
                    }
                }
                break;
            // Tapping the agreement row flips acceptance and the check image together, so a user
            // can also withdraw acceptance.
            case R.id.xy_linear:
                if (flag) {
                    flag = false;
                    xy_dh.setVisibility(View.GONE);
                } else {
                    flag = true;
                    xy_dh.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_call:
                // The positive button is the one labelled cancel and only closes the dialog; the
                // negative button opens the dialer.
                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                builder.setTitle("服务时间");
                builder.setPositiveButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.setNegativeButton("拨打",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // ACTION_DIAL only opens the dialer with the number filled in and
                                // lets the user place the call, so the app needs no call
                                // permission.
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:400-000-0000"));
                                startActivity(intent);
                            }
                        });
                builder.create().show();
                break;
        }

    }

    //银行卡校检 银行卡返回
    private void BANK_NEW(final String bank_numbers) {
        // Sends the card number to the server check on a new thread. The reply decides whether a
        // verification code is requested. status, hfchannelid and returnstatus are written here
        // and read by every later request.
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject();
                    object.put("bankcard", bank_numbers);
                    OkHttp3Util.postJson(Url.BANK_NEW, object, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "BANK_NEW", "onFailure");
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is read on the callback thread, before the hop to the UI
                            // thread, because a response body can be read only once. Dialogs and
                            // views are only touched inside runOnUiThread.
                            final String json = response.body().string();
                            runOnUiThread(() -> {
                                try {
                                    Log.e("==验证银行卡成功返回==：", json);
                                    String s = XMLUtils.xmlReturn(json, BindingBankCardActivity2.this, "2");
                                    // fastjson's getBoolean returns null when success is missing.
                                    // Unboxing that null in the if throws, and the catch below
                                    // reports it without telling the user.
                                    com.alibaba.fastjson.JSONObject object1 = com.alibaba.fastjson.JSONObject.parseObject(s);

                                    if (object1.getBoolean("success")) {
                                        com.alibaba.fastjson.JSONObject data = object1.getJSONObject("data");
                                        status =data.getString("status");
                                        hfchannelid = data.getString("hfchannelid");
                                        returnstatus = data.getString("returnstatus");
                                        System.out.println(status+"***"+returnstatus);
                                        // A code is requested only when both gates pass: a
                                        // non-blank channel name from the intent, then a card
                                        // status of true.
                                        if (!StringUtils.isTrimEmpty(bank_name2)) {
                                            if (!Boolean.parseBoolean(status)){
                                                showDialog("银行卡格式有误，请重新输入");
                                            }else {
                                                identifySendLog();
                                            }
                                        } else {
                                            showDialog("暂不支持此类型银行卡");

                                        }
                                    } else {
                                        // A reply with success false is shown to the user and also
                                        // reported through sendbug, with the endpoint and the
                                        // server message.
                                        showDialog(object1.getString("message"));
                                        sendbug(Url.BANK_NEW, object1.getString("message"));
                                    }
                                } catch (Exception e1) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e1, getClass().toString(), "BANK_NEW", "onResponse");
                                }
                            });
                        }
                    });
                } catch (Exception e2) {
                    // Only exceptions thrown while building or starting the request reach this
                    // catch. Network failures arrive in onFailure above, which reports them and
                    // shows nothing to the user.
                    SimpleUtil.getInstance().sendErrorMessageInfo(e2, getClass().toString(), "BANK_NEW", "error");
                }
            }
        }.start();
    }


    //发送验证码
    private void identifySendLog() {
        // Requests the SMS code, and from the reply decides what Next does by replacing its click
        // listener. The old channel (hf false) starts the countdown and makes a direct GET. The
        // new channel goes through NewChannelTransformationUtil and does not start the countdown
        // in this method.
        if (!hf) {
            send_yzm.TimeStart();

            Map<String, String> paramMap = new HashMap<>();
            // This endpoint receives returnstatus from the card check as its channelid, not the
            // channelid field.
            paramMap.put("channelid", returnstatus);
            paramMap.put("channelname", bank_name2);
            paramMap.put("certificateno", idcard);
            paramMap.put("depositacct", bank_number.getText().toString().trim().replace(" ", ""));
            paramMap.put("depositacctname", name);
            paramMap.put("mobiletelno", iphone_number.getText().toString().trim());

            // The reserved phone number is sent twice, under mobiletelno and under
            // Keep_phone_num1.
            paramMap.put("Keep_phone_num1", iphone_number.getText().toString().trim());
            paramMap.put("groupId", Url.getDeviceUuid().toString());
            paramMap.put("IpAddress", Url.getLocalHostIp());
            paramMap.put("source", "Android获取手机验证码Demoapp");
            OkHttp3Util.doGet2(Url.GET_OPENCARD, paramMap, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "identifySendLog", "onFailure");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String json = response.body().string();
                    runOnUiThread(() -> {
                        // The body is parsed only when the HTTP status is 2xx. Other statuses
                        // change nothing, and the countdown keeps running.
                        if (response.isSuccessful()){
                            try {
                                Log.e("==获取验证码成功返回==：", json);
                                String s = XMLUtils.xmlReturn(json,BindingBankCardActivity2.this, "2");
                                JSONObject object = new JSONObject(s);
                                // The reply code selects one of three outcomes. 0000 means a code
                                // was sent, and the normal verify path stays. 1001, -1000 and
                                // 300030, or a message containing 代收付, mean the card is already
                                // verified, and Next opens the account directly. Any other reply
                                // shows an error and leaves Next only repeating it.
                                switch (object.getString("code")) {
                                    case "0000":
                                        if (object.getString("code").equals("0000")) {
                                            token = object.getString("token");
                                        }
                                        // This listener replaces onViewClick for Next and adds a
                                        // length check. The code must be exactly 6 characters, so
                                        // 12345 is rejected before the agreement check.
                                        next.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (iphone_number.getText().toString().length() == 0) {
                                                    showDialog("预留手机号不能为空");
                                                } else if (et_yzm.getText().toString().length() == 0) {
                                                    showToast("验证码不能为空");
                                                } else if (et_yzm.getText().toString().length() != 6) {
                                                    showToast("验证码位数不正确");
                                                } else if (flag){
                                                    Log.d("123", "flag: ==-============" + flag);
                                                    GET_SMSOPENCARD();
                                                }else{
                                                    showDialog("请仔细阅读上述材料");
                                                }
                                            }
                                        });
                                        break;

                                    case "1001":
                                    case "-1000":
                                    case "300030":
                                        // Stopping the countdown frees the send button. From now
                                        // on Next skips code verification and calls
                                        // GET_OPENACCOUNTDES, still after the agreement check.
                                        send_yzm.TimeStop();
                                        showToastCenter("银行卡已鉴权，点击下一步为您开设账户");

                                        next.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (flag) {
                                                    GET_OPENACCOUNTDES();
                                                } else {
                                                    showDialog("请仔细阅读上述材料");
                                                }
                                            }
                                        });
                                        break;

                                    default:
                                        // Branches here depend on substrings of the server's
                                        // message text, so a change in the server's wording
                                        // changes which branch runs.
                                        if (object.getString("msg").contains("代收付")) {
                                            send_yzm.TimeStop();
                                            showToastCenter("银行卡已鉴权，点击下一步为您开设账户");
                                            next.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if (flag) {
                                                        GET_OPENACCOUNTDES();
                                                    } else {
                                                        showDialog("请仔细阅读上述材料");
                                                    }
                                                }
                                            });
                                        } else {
                                            // Known message fragments map to fixed explanations.
                                            // Only a message that matches none of them is shown
                                            // word for word and reported through sendbug.
                                            if (object.getString("msg").contains("超限")) {
                                                showDialog("身份信息填写错误次数超限");
                                            } else if (object.getString("msg").contains("不一致")) {
                                                showDialog("身份信息填写不一致");
                                            } else if (object.getString("msg").contains("非可信手机")) {
                                                showDialog("请检查你输入的手机号是否为银行预留手机号");
                                            } else {
                                                showDialog(object.getString("msg"));
                                                sendbug(Url.GET_OPENCARD, object.getString("msg"));
                                            }
                                            // The listener holds on to object and reads msg again
                                            // on each tap. A getString failure here is only
                                            // printed, and no toast is shown.
                                            next.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    try {
                                                        showToastCenter("银行卡未鉴权，请确认您的信息" + object.getString("msg"));
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                        }
                                        break;
                                }
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "identifySendLog", "error");
                            }
                        }

                    });
                }
            });
        } else {//新通道
            try {
                // The new channel takes the user name and ID from App rather than this screen's
                // name and idcard. It uses hfchannelid unless that is empty, in which case it uses
                // channelid, which only login assigns.
                NewChannelTransformationUtil.getInstance().getHfIdentifySend(App.getContext().getUserName(), App.getContext().getIdCard(),
                        StringUtils.isEmpty(hfchannelid) ? channelid : hfchannelid, null, null, iphone_number.getText().toString().trim(), bank_number.getText().toString().trim().replace(" ", ""),paycenterid, new NewChannelTransformationUtil.NewChannelTransformationListener() {
                            @Override
                            public void success(String s1) {
                                runOnUiThread(() -> {
                                    try {
                                        Log.e("==获取验证码成功返回==：", s1);
                                        String s = XMLUtils.xmlReturn(s1, BindingBankCardActivity2.this, "2");
                                        JSONObject object = new JSONObject(s);
                                        switch (object.getString("code")) {
                                            // Unlike the old channel, a 0000 reply here leaves
                                            // Next's current listener in place. If nothing has
                                            // replaced it, Next still goes through onViewClick to
                                            // code verification.
                                            case "0000":
                                                if (object.getString("code").equals("0000") || object.getString("code").equals("200")) {
                                                    token = object.getString("token");
                                                    showToast("验证码发送成功");
                                                }
                                                break;

                                            case "1001":
                                            case "-1000":
                                            case "300030":
                                                send_yzm.TimeStop();
                                                showToastCenter("银行卡已鉴权，点击下一步为您开设账户");

                                                next.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        if (flag) {
                                                            GET_OPENACCOUNTDES();
                                                        } else {
                                                            showDialog("请仔细阅读上述材料");
                                                        }
                                                    }
                                                });
                                                break;

                                            default:
                                                // The already-verified cases work as in the old
                                                // channel: the countdown stops and Next opens the
                                                // account once the agreements are accepted.
                                                if (object.getString("msg").contains("代收付")) {
                                                    send_yzm.TimeStop();
                                                    showToastCenter("银行卡已鉴权，点击下一步为您开设账户");
                                                    next.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            if (flag) {
                                                                GET_OPENACCOUNTDES();
                                                            } else {
                                                                showDialog("请仔细阅读上述材料");
                                                            }
                                                        }
                                                    });
                                                } else {
                                                    if (object.getString("msg").contains("超限")) {
                                                        showDialog("身份信息填写错误次数超限");
                                                    } else if (object.getString("msg").contains("不一致")) {
                                                        showDialog("身份信息填写不一致");
                                                    } else if (object.getString("msg").contains("非可信手机")) {
                                                        showDialog("请检查你输入的手机号是否为银行预留手机号");
                                                    } else {
                                                        showDialog(object.getString("msg"));
                                                        sendbug(Url.GET_OPENCARD, object.getString("msg"));
                                                    }
                                                    next.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            try {
                                                                showToastCenter("银行卡未鉴权，请确认您的信息" + object.getString("msg"));
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    });
                                                }
                                                break;
                                        }
                                    } catch (Exception e) {
                                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "identifySendLog", "error");
                                    }
                                });
                            }

                            @Override
                            public void error(String message) {
                                // A transport error from the utility is printed and shown as a
                                // centred toast. The countdown and Next's listener stay as they
                                // were.
                                System.out.println("AAABBB.getHfIdentifySend3--->" + message);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToastCenter(message);
                                    }
                                });
                            }
                        });
            } catch (JSONException e) {
                // A JSONException thrown while the new-channel request is built is only printed,
                // and the user sees no message.
                e.printStackTrace();
            }
        }

    }

    //校验短验
    private void GET_SMSOPENCARD() {
        // Checks the entered SMS code and opens the account when it passes. The old channel needs
        // token from identifySendLog. The new channel hands the code to setHfVerifySend and counts
        // code 200 as success.
        if (!hf) {
            //短验校验接口
            showProgressDialog();
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("channelid", returnstatus);
            paramMap.put("channelname", bank_name2);
            paramMap.put("certificateno", idcard.trim());
            paramMap.put("depositacct", bank_number.getText().toString().trim().replace(" ", ""));
            paramMap.put("depositacctname", name.trim());
            // mobiletelno here is the logged-in mobile from App. Keep_phone_num1 carries the phone
            // typed on this screen, without trimming.
            paramMap.put("mobiletelno", App.getContext().getMobile());
            paramMap.put("Keep_phone_num1", iphone_number.getText().toString());
            paramMap.put("token", token);
            paramMap.put("keep_phone_code_num1", et_yzm.getText().toString().trim());
            paramMap.put("IpAddress", Url.getLocalHostIp());
            paramMap.put("groupId", Url.getDeviceUuid().toString());
            paramMap.put("source", "Android核对手机验证码Demoapp");
            OkHttp3Util.doGet2(Url.GET_SMSOPENCARD, paramMap, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_SMSOPENCARD", "onFailure");
                    // On a network failure the progress dialog is closed, and nothing is shown to
                    // the user.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            disMissDialog();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String json = response.body().string();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.isSuccessful()) {
                                try {
                                    Log.e("==验证验证码成功返回==：", json);
                                    String s = XMLUtils.xmlReturn(json, BindingBankCardActivity2.this);
                                    JSONObject object = new JSONObject(s);
                                    String code = object.getString("code");
                                    String msg = object.getString("msg");
                                    Log.e(TAG, "run: " + msg);
                                    // The code passes when any of four tests holds: code 0000,
                                    // code 300030, a message containing 代收付, or a message
                                    // containing 无此商户. For example, code 1234 with a message
                                    // holding neither fragment fails all four, so it is shown,
                                    // reported and the dialog closed.
                                    if (!code.equals("0000") && !code.equals("300030") && !object.getString("msg").contains("代收付") && !object.getString("msg").contains("无此商户")) {
                                        showDialog(msg);
                                        sendbug(Url.GET_SMSOPENCARD, object.getString("msg"));
                                        disMissDialog();
                                    } else {
                                        // The progress dialog stays up on success, because
                                        // GET_OPENACCOUNTDES shows it again and its follow-up
                                        // calls close it.
                                        showToastCenter("验证成功");
                                        GET_OPENACCOUNTDES();
                                    }
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_SMSOPENCARD", "onResponse");
                                    disMissDialog();
                                }
                            } else {
                                // A non-2xx status closes the dialog and shows a generic retry
                                // message. Nothing is reported.
                                disMissDialog();
                                showDialog("验证失败，请稍后重试");
                            }
                        }
                    });
                }
            });
        } else {//新通道开卡
            try {
                // The literal IdCard is passed as the document type. The phone and the code go
                // through as typed, without trimming.
                NewChannelTransformationUtil.getInstance().setHfVerifySend(App.getContext().getUserName(), App.getContext().getIdCard(),
                        "IdCard", bank_number.getText().toString().trim().replace(" ", ""), iphone_number.getText().toString(),
                        et_yzm.getText().toString(), paycenterid ,StringUtils.isEmpty(hfchannelid) ? channelid : hfchannelid, new NewChannelTransformationUtil.NewChannelTransformationListener() {
                            @Override
                            public void success(String message) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Log.e("==验证验证码成功返回==：", message);
                                            JSONObject object = new JSONObject(XMLUtils.xmlReturn(message, BindingBankCardActivity2.this, "2"));
                                            if (object.getString("code").equals("200")) {
                                                GET_OPENACCOUNTDES();
                                            } else {
                                                // optString falls back to a generic failure text
                                                // when the reply has no message key. On this path
                                                // the progress dialog is not closed here.
                                                showDialog(object.optString("message", "验证失败，请稍后重试"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_SMSOPENCARD", "onResponse");
                                            disMissDialog();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void error(String message) {
                                System.out.println("AAABBB.setHfVerifySend2--->" + message);
                                // Transport errors are shown as a centred toast only.
                                runOnUiThread(() -> showToastCenter(message));
                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    //开户接口
    final void GET_OPENACCOUNTDES() {
        // Opens the fund account. The card number, ID number and App mobile are DES-encrypted with
        // MyDES and posted together with a profile whose other fields are mostly empty or fixed
        // placeholders. On success it goes on to step logging, phone binding, the CRM update, an
        // email, the second account opening and login.
        showProgressDialog();
        try {
            // The MyDES instance is thrown away; encrypt is called as a static method.
            new MyDES();
            // trim removes whitespace around each encrypted result before it is sent.
            String bank = MyDES.encrypt(bank_number.getText().toString().trim().replace(" ", ""), "CHANGEME").trim();
            String ID_Card = MyDES.encrypt(idcard, "CHANGEME").trim();
            String moble_text = MyDES.encrypt(App.getContext().getMobile(), "CHANGEME").trim();
            RequestParams params = new RequestParams(this);
            params.put("referralprovincename", "");
            params.put("transactorcerttype", "");
            params.put("minorflag", "");
            params.put("referralmobile", "");
            params.put("depositprov", "");
            params.put("depositacctname", name);
            params.put("ismainback", "");
            params.put("officetelno", "");
            params.put("smallflag", "0");
            params.put("fax", "");
            params.put("nickname", "");
            params.put("bankname", "");
            // The App password is sent as both tpasswd and lpasswd.
            params.put("tpasswd", App.getContext().getPassword());
            params.put("annualincome", "");
            params.put("educationlevel", "");
            params.put("postcode", "未填写");
            params.put("minorid", "");
            params.put("transactorname", "");
            params.put("familyname", "");
            params.put("country", "156");
            params.put("custfullname", name);
            params.put("email", "");
            params.put("delivertype", "1");
            params.put("signflag", "1");
            params.put("paycenterid", "0207");
            params.put("lpasswd", App.getContext().getPassword());
            params.put("certificatetype", "0");
            params.put("sex", "");
            params.put("channelname", bank_name2);
            params.put("referral", "");
            params.put("telno", "");
            params.put("hometelno", "");
            params.put("depositcity", "未填写");
            params.put("vocationcode", "");
            // channelid is hfchannelid from the card check with no fallback, unlike the
            // new-channel code calls, which fall back to channelid.
            params.put("channelid", hfchannelid);
            params.put("ismainpay", "");
            params.put("referralcityname", "");
            params.put("deliverway", "00000000");
            params.put("_", "");
            params.put("transactorcertno", "");
            params.put("custname", name);
            params.put("depositacct", bank);
            params.put("certificateno", ID_Card);
            params.put("mobileno", moble_text);
            params.put("transactorvalidate", "");
            params.put("firstname", "");
            params.put("shsecuritiesaccountid", "");
            params.put("vailddate", "20591231");
            // The ID characters at indexes 6 to 13 are sent as the birthday; on an 18-character ID
            // number these are the eight date-of-birth digits. An ID shorter than 14 characters
            // makes substring throw, and the outer catch reports it.
            params.put("investorsbirthday", idcard.substring(6, 14));
            params.put("address", "未填写");
            params.put("transactorcertrefer", "");
            params.put("transactortel", "");
            params.put("custmanagerid", "");
            params.put("szsecuritiesaccountid", "");
            params.put("bank_branch", "");
            params.put("mobiletelno", "");
            execApi(ApiType.GET_OPENACCOUNTDES.setMethod(ApiType.RequestMethod.POST), params, new OnDataReceivedListener() {
                @Override
                public void onReceiveData(ApiType type, String result) {
                    // Only a non-empty result is looked at; a null or empty one changes nothing
                    // here.
                    if (result != null && !result.equals("")) {
                        try {
                            Log.e("==验证银行卡成功返回==：", result);

                            String s = XMLUtils.xmlReturn(result, BindingBankCardActivity2.this, "2");
                            // Success is found by substring: any reply text containing
                            // appsheetserialno counts as an opened account and is parsed from
                            // data.custInfo[0].
                            if (s.contains("appsheetserialno")) {
                                try {
                                    JSONObject object = new JSONObject(s).getJSONObject("data").getJSONArray("custInfo").getJSONObject(0);
                                    // A record whose serial number is an empty string still counts
                                    // as a failed signing.
                                    if (object.getString("appsheetserialno").length() == 0) {
                                        disMissDialog();
                                        showDialog("客户签约失败");
                                    } else {
                                        // OpenSiMu and the follow-up requests read this custno.
                                        // login later overwrites it with the value from the login
                                        // reply.
                                        custno = object.getString("custno");
                                        String appsheetserialno = object.getString("appsheetserialno");
                                        String moneyaccount = object.getString("moneyaccount");
                                        RequestParams params = new RequestParams(BindingBankCardActivity2.this.getApplicationContext());
                                        params.put("mobile", App.getContext().getMobile());
                                        params.put("status", "1");
                                        params.put("source", "Android开户成功Demoapp");
                                        // A step-5 log goes to GET_SMSMSSDRAIY on both success and
                                        // failure. Both send status 1; the outcome is carried in
                                        // source and in Remarks.
                                        params.put("stepNum", "5");
                                        params.put("groupID", deviceUuid.toString());
                                        params.put("Remarks", "开户返回：custno:" + custno + ",appsheetserialno:" + appsheetserialno +
                                                ",moneyaccount:" + moneyaccount);
                                        // A null localHostIp is sent as an empty string, so the
                                        // ipAddress parameter is always present.
                                        if (localHostIp != null) {
                                            params.put("ipAddress", localHostIp);
                                        } else {
                                            params.put("ipAddress", "");
                                        }
                                        execApi(ApiType.GET_SMSMSSDRAIY, params);

                                        //绑定手机号
                                        JSONObject jsonObject = new JSONObject();
                                        // Binds the App mobile and ID to the new customer number
                                        // on its own thread. Its reply does not hold up the rest
                                        // of this method.
                                        jsonObject.put("custno", custno);
                                        jsonObject.put("mobile", App.getContext().getMobile());
                                        jsonObject.put("sdzjnumber", idcard);
                                        GETCREATEBING(jsonObject);

                                        //更新下CRM
                                        JSONObject addAccount = new JSONObject();
                                        // Copies the profile into the CRM. On this path, the
                                        // GETADDACCOUNT reply is what closes the progress dialog.
                                        addAccount.put("custno", custno);
                                        addAccount.put("name", name);
                                        addAccount.put("realname", name);
                                        addAccount.put("delivertype", "1");
                                        addAccount.put("deliverway", "");
                                        addAccount.put("sdmobile", App.getContext().getMobile());
                                        addAccount.put("sdfirstconne", App.getContext().getMobile());
                                        addAccount.put("semail", "");
                                        addAccount.put("spostcode", "");
                                        addAccount.put("saddress", "");
                                        addAccount.put("sdzjtype", "");
                                        addAccount.put("sdzjnumber", idcard);
                                        GETADDACCOUNT(addAccount);

                                        //开户成功后发送邮件
                                        sendMessageToService("app开户成功");

                                        // The second account opening and the login are both sent
                                        // from here without waiting for each other or for the
                                        // binding and CRM calls. login is passed the encrypted ID,
                                        // not idcard.
                                        OpenSiMu();
                                        login(ID_Card);
                                    }
                                } catch (JSONException e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_OPENACCOUNTDES", "onReceiveData.appsheetserialno");
                                }
                            } else {
                                JSONObject object = new JSONObject(s);
                                RequestParams params = new RequestParams(BindingBankCardActivity2.this.getApplicationContext());
                                params.put("mobile", App.getContext().getMobile());
                                params.put("status", "1");
                                params.put("source", "Android开户失败Demoapp");
                                params.put("stepNum", "5");
                                params.put("groupID", deviceUuid.toString());
                                params.put("Remarks", "开户返回：" + object.getString("message"));
                                if (localHostIp != null) {
                                    params.put("ipAddress", localHostIp);
                                } else {
                                    params.put("ipAddress", "");
                                }
                                execApi(ApiType.GET_SMSMSSDRAIY, params);
                                // An account that already exists is handled as recoverable. The
                                // dialog text below has to stay identical to the string compared
                                // in showDialog, which moves to the login tab on confirm. The
                                // second account opening and login still run.
                                if (object.getString("message").contains("已存在")) {
                                    showDialog("您已开户，无需重复开户，点击确定前往登录页使用身份证登录 。");
                                    OpenSiMu();
                                    login(ID_Card);
                                } else {
                                    showDialog(object.getString("message"));
                                    // type.getOpt() names the endpoint in the error report, which
                                    // goes out with the server message.
                                    sendbug(type.getOpt(), object.getString("message"));

                                }
                                disMissDialog();
                            }
                        } catch (Exception e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_OPENACCOUNTDES", "onReceiveData");
                        }
                    }
                }
            });
        } catch (Exception e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_OPENACCOUNTDES", "error");
        }
    }

    /**
     * Posts the phone-binding JSON on a new thread. A successful reply is not used further, and a
     * reply with success false shows its message. This method does not close the progress dialog.
     */
    private void GETCREATEBING(final JSONObject jsonObject) {
        new Thread() {
            @Override
            public void run() {
                try {
                    OkHttp3Util.postJson(Url.GET_CREATEBING, jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETCREATEBING", "onFailure");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            final String json = response.body().string();
                            Log.e("==绑定手机号成功返回==：", json);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, BindingBankCardActivity2.this, "2"));
                                            if (jsonObject.getBoolean("success")) {
                                                jsonObject.getJSONArray("data");

                                            } else {
                                                showDialog(jsonObject.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETCREATEBING", "onResponse");
                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e2) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e2, getClass().toString(), "GETADDACCOUNT", "error");
                }
            }
        }.start();
    }

    /**
     * Same shape as GETCREATEBING, but for the CRM update. It closes the progress dialog on
     * network failure and after any response, which ends the spinner on the account-opening
     * success path.
     */
    private void GETADDACCOUNT(final JSONObject jsonObject) {
        new Thread() {
            @Override
            public void run() {
                try {
                    OkHttp3Util.postJson(Url.GET_ADDACCOUNT, jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETADDACCOUNT", "onFailure");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            final String json = response.body().string();
                            Log.e("==开户更新CRM成功返回==：", json);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, BindingBankCardActivity2.this, "2"));
                                            if (jsonObject.getBoolean("success")) {
                                                jsonObject.getJSONArray("data");
                                            } else {
                                                showDialog(jsonObject.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETADDACCOUNT", "onResponse");
                                        }
                                    }
                                    // This runs for non-2xx responses too, so the dialog closes
                                    // whatever the HTTP status is.
                                    disMissDialog();
                                }
                            });
                        }
                    });
                } catch (Exception e2) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e2, getClass().toString(), "GETADDACCOUNT", "error");
                }
            }
        }.start();
    }

    /**
     * 登录
     *
     * @param ID
     */
    public void login(String ID) {

        try {
            // The one-argument URLEncoder.encode uses the platform's default charset. Both encoded
            // values are trimmed again when put into the parameters.
            String encodePassWord = URLEncoder.encode(App.getContext().getPassword());//编码后的交易密码
            String name = URLEncoder.encode(ID);//身份证号码
            RequestParams params = new RequestParams(getApplicationContext());
            params.put("id", name.trim());
            params.put("passwd", encodePassWord.trim());
            execApi(ApiType.GET_DEALLOGINTWODES, params, new OnDataReceivedListener() {
                @Override
                public void onReceiveData(ApiType type, String result) {
                    if (result != null && !result.equals("")) {
                        String s = XMLUtils.xmlReturn(result, BindingBankCardActivity2.this);
                        try {
                            JSONObject object = new JSONObject(s);
                            // Success is found by the reply containing certificateno; any other
                            // reply is treated as a wrong password.
                            if (s.contains("certificateno")) {


                                signdate = object.getString("signdate");
                                // An empty lastdate is stored as 0, so later readers never get a
                                // blank value.
                                if (object.getString("lastdate").toString().trim().equals("")) {
                                    lastdate = "0";
                                } else {
                                    lastdate = object.getString("lastdate");
                                }
                                risklevel = object.getString("risklevel");
                                App.getContext().setRisklevel(BindingBankCardActivity2.this.risklevel);
                                depositacctname = object.getString("custname");
                                totalfundmarketvalue = object.getString("totalfundmarketvalue");
                                countfund = object.getString("countfund");
                                certificateno2 = object.getString("certificateno");
                                depositacct = object.getString("depositacct");
                                certificatetype = object.getString("certificatetype");
                                channelid = object.getString("channelid");
                                moneyaccount2 = object.getString("moneyaccount");
                                custno = object.getString("custno");
                                expiredflag = object.getString("expiredflag");
                                sessionid = object.getString("sessionid");
                                App.getContext().setSigndate(signdate);
                                App.getContext().setLastdatem(lastdate);
                                App.getContext().setCustno(custno);
                                showToastCenter("登录成功！");
                                App.getContext().setRisklevel(risklevel);
                                // App and the preferences get this screen's plain idcard, not the
                                // ID passed to login.
                                App.getContext().setIdCard(idcard);
                                App.getContext().setUserName(depositacctname);
                                App.getContext().setDepositacctName(depositacctname);
                                App.getContext().setSessionid(sessionid);
                                App.getContext().setEncodePassWord(encodePassWord);

                                // The same values are written to the Setting preferences so they
                                // outlast a restart. apply writes them in the background.
                                SharedPreferences sp = getSharedPreferences("Setting", MODE_PRIVATE);
                                SharedPreferences.Editor editor = sp.edit();//获取编辑器
                                editor.putString("password", App.getContext().getPassword());
                                editor.putString("EncodePassWord", encodePassWord);
                                editor.putString("IDCard", idcard);
                                editor.putString("CustomRiskLevel", risklevel);
                                editor.putString("DepositacctName", depositacctname);
                                editor.putString("Mobile", App.getContext().getMobile());
                                editor.putString("UserName", depositacctname);
                                editor.putString("sessionid", sessionid);
                                editor.putString("signdate", signdate);
                                editor.putString("lastdate", lastdate);
                                editor.putString("custno", custno);
                                editor.apply();
                                // The customer number becomes the push alias for this device.
                                MobPush.setAlias(custno);
                                // The login time is stored under the ID-card key, with dashes in
                                // the formatted time replaced by slashes.
                                SPUtils.put(BindingBankCardActivity2.this, idcard, "loginTime", DateUtil.getNowDate(DateUtil.DatePattern.ONLY_MINUTE).replace("-", "/"));
                                Accounts.SaveAccounts(BindingBankCardActivity2.this, idcard, encodePassWord, App.getContext().getMobile(), custno, depositacctname);

                                startActivity(new Intent(BindingBankCardActivity2.this, BindingSucceededActivity.class));
                                // SelectAccountBankActivity is finished through its static
                                // instance. Any exception, for example when that instance is null,
                                // is ignored, so this screen still finishes.
                                try {
                                    SelectAccountBankActivity.instance.finish();
                                } catch (Exception e) {

                                }
                                finish();
                                disMissDialog();
                            } else {
                                JSONObject object1 = new JSONObject(s);
                                // A loginflag of false clears the App session values. The
                                // wrong-password dialog is shown either way, and a missing
                                // loginflag key throws into the catch below.
                                if (object1.getString("loginflag").equals("false")) {
                                    App.getContext().setEncodePassWord(null);
                                    App.getContext().setUserName(null);
                                    App.getContext().setSessionid(null);
                                }


                                showDialog("密码不正确！");
                                disMissDialog();
                            }
                        } catch (JSONException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "login", "onReceiveData");
                            // A parse failure of the login reply is reported and the user is told
                            // to log in manually.
                            showDialog("自动登录失败，请返回，点击安全退出，然后使用手机号或身份证号和您设定的密码登录，登录成功后可进行完善信息等后续操作！");
                            disMissDialog();
                        }

                    }
                    // Closes the dialog again, including after empty results, which skip every
                    // branch above.
                    disMissDialog();
                }
            });

        } catch (Exception e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "login", "error");
            showDialog("自动登录失败，请返回，点击安全退出，然后使用手机号或身份证号和您设定的密码登录，登录成功后可进行完善信息等后续操作！");
            disMissDialog();
        }

    }




    //私募开户
    private void OpenSiMu() {
        // Opens the second account with the same profile as GET_OPENACCOUNTDES plus custno, a
        // different paycenterid and an empty transactionaccountid. On success it logs in to that
        // account and stores its separate session id.
        try {
            new MyDES();
            String bank = MyDES.encrypt(bank_number.getText().toString().trim().replace(" ", ""), "CHANGEME").trim();
            String ID_Card = MyDES.encrypt(idcard, "CHANGEME").trim();
            String moble_text = MyDES.encrypt(App.getContext().getMobile(), "CHANGEME").trim();

            JSONObject jsonObject = new JSONObject();
            // custno must already be set. On the success path the opening reply sets it; on the
            // already-exists path it holds whatever the field had before.
            jsonObject.put("custno", custno);
            jsonObject.put("transactionaccountid", "");
            jsonObject.put("referralprovincename", "");
            jsonObject.put("transactorcerttype", "");
            jsonObject.put("minorflag", "");
            jsonObject.put("referralmobile", "");
            jsonObject.put("depositprov", "");
            jsonObject.put("depositacctname", name);
            jsonObject.put("ismainback", "");
            jsonObject.put("officetelno", "");
            jsonObject.put("smallflag", "0");
            jsonObject.put("fax", "");
            jsonObject.put("nickname", "");
            jsonObject.put("bankname", "");
            jsonObject.put("tpasswd", App.getContext().getPassword());
            jsonObject.put("annualincome", "");
            jsonObject.put("educationlevel", "");
            jsonObject.put("postcode", "未填写");
            jsonObject.put("minorid", "");
            jsonObject.put("transactorname", "");
            jsonObject.put("familyname", "");
            jsonObject.put("country", "156");
            jsonObject.put("custfullname", name);
            jsonObject.put("email", "");
            jsonObject.put("delivertype", "1");
            jsonObject.put("signflag", "1");
            jsonObject.put("paycenterid", "2000");
            jsonObject.put("lpasswd", App.getContext().getPassword());
            jsonObject.put("certificatetype", "0");
            jsonObject.put("sex", "");
            jsonObject.put("channelname", bank_name2);
            jsonObject.put("referral", "");
            jsonObject.put("telno", "");
            jsonObject.put("hometelno", "");
            jsonObject.put("depositcity", "未填写");
            jsonObject.put("vocationcode", "");
            jsonObject.put("channelid", hfchannelid);
            jsonObject.put("ismainpay", "");
            jsonObject.put("referralcityname", "");
            jsonObject.put("deliverway", "00000000");
            jsonObject.put("_", "");
            jsonObject.put("transactorcertno", "");
            jsonObject.put("custname", name);
            jsonObject.put("depositacct", bank);
            jsonObject.put("certificateno", ID_Card);
            jsonObject.put("mobileno", moble_text);
            jsonObject.put("transactorvalidate", "");
            jsonObject.put("firstname", "");
            jsonObject.put("shsecuritiesaccountid", "");
            jsonObject.put("vailddate", "20591231");
            // The same substring(6, 14) birthday rule applies here, so a short ID throws into the
            // outer catch.
            jsonObject.put("investorsbirthday", idcard.substring(6, 14));
            jsonObject.put("address", "未填写");
            jsonObject.put("transactorcertrefer", "");
            jsonObject.put("transactortel", "");
            jsonObject.put("custmanagerid", "");
            jsonObject.put("szsecuritiesaccountid", "");

            RequestParams params = new RequestParams(this);
            // The whole JSON object is URL-encoded into one paramMap parameter rather than sent as
            // separate fields.
            params.put("paramMap", URLEncoder.encode(jsonObject.toString()));
            execApi(ApiType.GET_OPENACCOUNTDES2, params, (type, result) -> {
                if (result != null && !result.equals("")) {
                    try {
                        Log.e("==验证银行卡私募成功返回==：", result);
                        String s = XMLUtils.xmlReturn(result, BindingBankCardActivity2.this);
                        // As in the main opening, a reply containing appsheetserialno counts as
                        // success. Any other reply is ignored and the user sees nothing.
                        if (s.contains("appsheetserialno")) {
                            new MyDES();
                            try {
                                String encodePassWord = URLEncoder.encode(App.getContext().getPassword());
                                // The encrypted ID is used as the login id, the same form that
                                // login() receives.
                                String encodedIdCard = URLEncoder.encode(ID_Card);//身份证号码
                                RequestParams params2 = new RequestParams(getApplicationContext());
                                params2.put("id", encodedIdCard.trim());
                                params2.put("passwd", encodePassWord.trim());
                                execApi(ApiType.GET_DEALLOGINTWODES2, params2, new OnDataReceivedListener() {
                                    @Override
                                    public void onReceiveData(ApiType type, String result) {
                                        if (result != null && !result.equals("")) {
                                            String s = XMLUtils.xmlReturn(result, BindingBankCardActivity2.this);
                                            try {
                                                JSONObject object = new JSONObject(s);
                                                // Only the session id is kept, as smsessionid in App
                                                // and in the Setting preferences. The main sessionid
                                                // is not touched.
                                                if (s.contains("certificateno")) {
                                                    String sessionid = object.getString("sessionid");
                                                    App.getContext().setSmsessionid(sessionid);
                                                    SharedPreferences sp = getSharedPreferences("Setting", MODE_PRIVATE);
                                                    SharedPreferences.Editor editor = sp.edit();
                                                    editor.putString("smsessionid", sessionid);
                                                    editor.apply();
                                                }

                                            } catch (Exception e) {
                                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "OpenSiMu", "onResponse.ApiType.GET_DEALLOGINTWODES2.onReceiveData");
                                            }
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "OpenSiMu", "onResponse.ApiType.GET_DEALLOGINTWODES2.error");
                            }
                        }
                    } catch (Exception e) {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "OpenSiMu", "onResponse");
                    }
                }
            });


        } catch (Exception e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "OpenSiMu", "error");
        }
    }



    private void sendMessageToService(String str) {
        // Sends a notification email through SameRequest with the App mobile, the account name
        // held in App and the given text.
        SameRequest.sendEmail(App.getContext().getMobile(), App.getContext().getDepositacctName(), str);
    }


    /**
     * Shows a one-button dialog. Confirming only closes it, except for the exact already-opened
     * message, which also opens MyActivityGroup with Flag 4. That text must match character for
     * character, including the space before the final full stop.
     */
    private void showDialog(final String msg) {
        final Dialog dialog = new Dialog(this, R.style.mystyle, R.layout.customdialog_personal_data);
        dialog.setTitle("");
        dialog.setMessage(msg);
        dialog.setYesOnclickListener("确认", new Dialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                dialog.dismiss();
                if (msg.equals("您已开户，无需重复开户，点击确定前往登录页使用身份证登录 。")) {
                    Intent intent = new Intent(BindingBankCardActivity2.this, MyActivityGroup.class);
                    intent.putExtra("Flag", "4");
                    // CLEAR_TOP together with SINGLE_TOP reuses a MyActivityGroup already in the
                    // task and removes the activities above it, rather than stacking a new copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    BindingBankCardActivity2.this.startActivity(intent);
                }
            }
        });

        dialog.show();
    }


    /*
    *上报开户绑卡错误
     */
    final void sendbug(String url, String errorMsg) {
        // Uploads a feedback report naming the failing endpoint and the server message, together
        // with the customer number, name, masked ID and device details.
        try {

            StringBuffer maskedIdCard = new StringBuffer(idcard);
            // replace swaps indexes 4 to 13 for a single asterisk, so an 18-character ID keeps its
            // first four and last four characters around one asterisk, 9 characters in all. For
            // IDs of 4 to 14 characters the end is clamped to the length; a shorter ID throws.
            maskedIdCard.replace(4, 14, "*");
            String sbfString;
            try {
                sbfString = "客户号为：" + App.getContext().getCustno() + ",姓名为:" + name + "ID为" + maskedIdCard.toString() + "开户绑卡遇到问题接口为:" + url + ",返回错误信息:" + errorMsg + ",请相关人员协助查看。" +
                        "    此信息为系统自动发送，如需回访指导客户开户请注意措辞！android:版本号为:" + AndroidDeviceInfo.getAppVersionName() +
                        "->SDK版本:" + AndroidDeviceInfo.getSDKVersion() +
                        "-->当前系统版本:" + AndroidDeviceInfo.getSystemVersion() +
                        "--->手机型号:" + AndroidDeviceInfo.getIMEI(this) +
                        "---->手机厂商:" + AndroidDeviceInfo.getBRAND() +
                        ">> 类名:" + this.getClass().toString();
            } catch (Exception e) {
                // If any device-info call throws, the report is rebuilt without the device
                // details, so a report is still sent.
                sbfString = "客户号为：" + App.getContext().getCustno() + ",姓名为:" + name + "ID为" + maskedIdCard.toString() + "开户绑卡遇到问题接口为:" + url + ",返回错误信息:" + errorMsg + ",请相关人员协助查看。" +
                        "    此信息为系统自动发送，如需回访指导客户开户请注意措辞！android" +
                        ">> 类名:" + this.getClass().toString();
            }
            // Upload failures are only logged, and the response of a completed upload is not read.
            UploadUtil.getInstance().uploadgg(this, Url.POSTFEEDBACK, list,
                    "开户绑卡错误", sbfString, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "sendbug", "onFailure");
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {

                        }
                    });
        } catch (IOException e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "sendbug", "error");
        }
    }

}
