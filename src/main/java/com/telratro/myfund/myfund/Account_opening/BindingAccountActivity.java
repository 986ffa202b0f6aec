/*
 * Runs a phone-number screen that either registers a new account or changes the password of the
 * phone number held in App. The intent extra "flag" chooses the mode. The send-code button checks
 * the number and then requests an SMS code, which is saved in noteCode. The next button checks the
 * typed code against noteCode and then calls updPass or regist. Each network call runs
 * OkHttp3Util.postJson on a new Thread and hands its result back through runOnUiThread. After a
 * successful registration, normalTouristLogin logs in, copies the returned customer fields into
 * App and the "Setting" preferences, and opens RegisterSuccessActivity.
 */
package com.telratro.myfund.myfund.Account_opening;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.OnDataReceivedListener;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.api.RndDataApi;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.mine.mineNew.WebViewActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.Dialog;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.TimeCountButton;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Works in register-only or change-password mode; the mode is fixed once, from the intent extra
 * read in setContentView.
 */
public class BindingAccountActivity extends BaseActivity {
    /**
     * Countdown button. TimeStart runs when a code request begins, and TimeStop runs on each
     * failure path so the user can ask for another code.
     */
    private TimeCountButton send_yzm;
    /**
     * Fields for the phone, SMS code, password, repeated password and optional referrer phone.
     * onViewClick reads them again on every click, so edits between clicks are always seen.
     */
    private EditText et_phone, et_yzm, et_password, et_password_again, et_phone_tjr;
    /**
     * Row holding the referrer phone field, visible only in register mode.
     */
    private LinearLayout tjrsjh;
    private ImageView im_yes;
    /**
     * The verification code returned by the last successful SMS request. It stays empty until a
     * send succeeds, and while it is empty the next button asks the user to send a code first.
     */
    private String noteCode = "";
    private LinearLayout linearLayout;
    /**
     * Agreement tick state. The next button refuses to go on while it is false. It starts true in
     * change-password mode and false in register mode.
     */
    private boolean flag_user = false;
    /**
     * Matches exactly eleven digits: a 1, then a digit from 3 to 9, then nine more digits. For
     * example "13812345678" matches, "12812345678" fails on the second digit, and a ten-digit
     * number fails on length.
     */
    String regExp = "^((1[3-9][0-9]))\\d{8}$";
    /**
     * True selects change-password mode, false selects register mode.
     */
    private boolean flag;
    /**
     * This field and the customer fields below are filled from the login reply in
     * normalTouristLogin, then copied into App and the preferences.
     */
    private String custno;
    private String risklevel;
    private String depositacctname;
    private String countfund;
    private String certificateno;
    private String depositacct;
    private String certificatetype;
    private String channelid;
    private String moneyaccount;
    private String totalfundmarketvalue;
    private String expiredflag;
    /**
     * sessionid comes from the login reply; idCard is set to a fixed value at the start of
     * normalTouristLogin.
     */
    private String sessionid, idCard;
    /**
     * Agreement text whose bracketed titles initData turns into links.
     */
    private TextView agree;


    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_binding_account);
        // initViews branches on flag, so it must be read here before the views are set up; a
        // missing extra gives false, which means register mode.
        flag = getIntent().getBooleanExtra("flag", false);
    }

    @Override
    protected void initViews() {
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_yzm = (EditText) findViewById(R.id.et_yzm);
        send_yzm = (TimeCountButton) findViewById(R.id.send_yzm);
        et_password = (EditText) findViewById(R.id.et_password);
        et_password_again = (EditText) findViewById(R.id.et_password_again);
        et_phone_tjr = (EditText) findViewById(R.id.et_phone_tjr);
        tjrsjh = (LinearLayout) findViewById(R.id.tjrsjh);
        im_yes = (ImageView) findViewById(R.id.im_yes);
        agree = (TextView) findViewById(R.id.agree);
        linearLayout = (LinearLayout) findViewById(R.id.hide_linear);
        // Change-password mode fills in the phone from App, pre-ticks the agreement and hides both
        // the referrer row and hide_linear. Register mode shows them and leaves the box unticked.
        if (flag) {
            setTitle("修改密码");
            tjrsjh.setVisibility(View.GONE);
            et_phone.setText(App.getContext().getMobile());
            flag_user = true;
            im_yes.setImageResource(R.drawable.kh_yes);
            linearLayout.setVisibility(View.GONE);
        } else {
            setTitle("仅注册");
            tjrsjh.setVisibility(View.VISIBLE);
            flag_user = false;
            im_yes.setImageResource(R.drawable.kh_no);
            linearLayout.setVisibility(View.VISIBLE);
        }
        // Registers the three views whose ids onViewClick switches on.
        findViewAddListener(R.id.im_yes);
        findViewAddListener(R.id.next);
        findViewAddListener(R.id.send_yzm);
        initData();
    }

    @Override
    protected void onViewClick(View v) {
        // All five inputs are read before the switch on every click, including agreement toggles
        // that never use them.
        final String phone = et_phone.getText().toString().trim();
        final String yzm = et_yzm.getText().toString().trim();
        final String password = et_password.getText().toString().trim();
        final String password_again = et_password_again.getText().toString().trim();
        final String phone_tjr = et_phone_tjr.getText().toString().trim();

        switch (v.getId()) {
            case R.id.im_yes://用户须知
                // Flips the tick state and swaps the image to match, so the image always shows
                // flag_user.
                if (flag_user) {
                    flag_user = false;
                    im_yes.setImageResource(R.drawable.kh_no);
                } else {
                    flag_user = true;
                    im_yes.setImageResource(R.drawable.kh_yes);
                }
                break;
            case R.id.send_yzm://验证码
                if (StringUtils.isTrimEmpty(phone)) {
                    showToastCenter("请输入手机号");
                } else {
                    // Change-password mode requests a code at once and skips the registration
                    // check. Register mode calls judge first, which calls send only for an
                    // unregistered number.
                    if (phone.matches(regExp)) {
                        if (flag) {
                            send();
                        } else {
                            judge(phone);
                        }
                    } else {
                        showToastCenter("手机号格式错误");
                    }
                }
                break;
            case R.id.next://下一步
                // Checks run in this order, and the first failure shows a toast and stops:
                // agreement ticked, each field non-empty, a code received, code match, password
                // length, then repeat match.
                if (!flag_user) {
                    showToastCenter("请先阅读注册须知的内容,并勾选阅读须知!");
                } else {
                    if (StringUtils.isTrimEmpty(phone)) {
                        showToastCenter("请输入手机号");
                    } else if (StringUtils.isTrimEmpty(yzm)) {
                        showToastCenter("请输入验证码");
                    } else if (StringUtils.isTrimEmpty(password)) {
                        showToastCenter("请设置密码（6-8位）");
                    } else if (StringUtils.isTrimEmpty(password_again)) {
                        showToastCenter("请再输入一次密码");
                    } else if (!StringUtils.isTrimEmpty(yzm)
                            && !StringUtils.isTrimEmpty(phone)
                            && !StringUtils.isTrimEmpty(password)
                            && !StringUtils.isTrimEmpty(password_again)) {
                        // An empty noteCode means no code has been received yet, so nothing can be
                        // compared.
                        if (!StringUtils.isTrimEmpty(noteCode)) {
                            // The countdown stops as soon as a code is checked, whether or not it
                            // matches.
                            send_yzm.TimeStop();
                            // Once the lengths are equal, contains can only succeed on an exact
                            // match. With noteCode "4821", the input "4821" passes, "48211" fails
                            // on length and "4812" fails on contains.
                            if (!yzm.contains(noteCode) || (yzm.length() != noteCode.length())) {
                                showToastCenter("验证码错误");
                            } else if (password.length() < 6 || password.length() > 8) {
                                showToastCenter("密码长度为6~8位");
                            } else if (!password.contains(password_again) || (password.length() != password_again.length())) {
                                showToastCenter("两次密码输入不一致,请重新输入");
                            } else {
                                // flag picks updPass or regist. Only regist also sends the
                                // referrer phone.
                                if (flag) {
                                    updPass(password);
                                } else {
                                    regist(phone, password, phone_tjr);
                                }
                            }
                        } else {
                            showToastCenter("请先发送验证码");
                        }

                    }
                }
                break;
        }
    }

    /**
     * Posts the phone from the field and the new password to Url.updPass. A success reply opens
     * showDialog, and a refusal shows the server's message. Network failures are only logged and
     * passed to SimpleUtil, with nothing shown on screen.
     */
    private void updPass(final String Password) {//修改密码

        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject paramJson = new JSONObject();
                    paramJson.put("Phonenumber", et_phone.getText().toString().trim());
                    paramJson.put("Password", Password);
                    // The Callback methods may run off the main thread, so each one posts its view
                    // work through runOnUiThread.
                    OkHttp3Util.postJson(Url.updPass, paramJson,
                            new Callback() {
                                // 失败返回
                                @Override
                                public void onFailure(Call call, IOException e) {

                                    Log.e("==失败返回==：", e.toString() + "");
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "updPass", "onFailure");
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    // The body is read on the callback's thread before posting,
                                    // and the Runnable only uses the resulting string.
                                    final String msgResp = response.body().string();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (response.isSuccessful()) {
                                                try {
                                                    Log.e("==修改密码成功返回==：", msgResp + "");
                                                    // xmlReturn turns the raw reply into JSON text with
                                                    // success, message and data keys, which fastjson
                                                    // then parses.
                                                    String json = XMLUtils.xmlReturn(msgResp, BindingAccountActivity.this, "2");
                                                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(json);
                                                    // If "success" is missing, unboxing the null Boolean
                                                    // throws; the catch below reports that to
                                                    // SimpleUtil.
                                                    boolean success = jsonObject.getBoolean("success");
                                                    if (success) {
                                                        jsonObject.getJSONObject("data");
                                                        showDialog();
                                                    } else {
                                                        showToastCenter(jsonObject.getString("message"));
                                                    }
                                                } catch (Exception e) {
                                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "updPass", "onResponse");
                                                }
                                            }
                                        }
                                    });
                                }
                            });
                } catch (Exception e) {
                    // Reaches here only if building the request fails, for example a
                    // JSONObject.put exception.
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "updPass", "error");

                }
            }
        }.start();

    }

    /**
     * Confirmation shown after a password change. Pressing confirm closes the dialog and finishes
     * this activity.
     */
    public void showDialog() {
        final Dialog dialog = new Dialog(this, R.style.mystyle, R.layout.customdialog_personal_data);
        dialog.setTitle("");
        dialog.setMessage("密码修改成功,请使用新密码重新登陆");
        dialog.setYesOnclickListener("确认", new Dialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Asks Url.judge about the number's state and branches on data.returnstatus. An unregistered
     * number leads to send(), either registered state leads to a dialog offering login, and any
     * other status text is shown as a toast.
     */
    private void judge(final String phone) {//去验证

        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject paramJson = new JSONObject();
                    paramJson.put("Phonenumber", phone);
                    OkHttp3Util.postJson(Url.judge, paramJson,
                            new Callback() {
                                // 失败返回
                                @Override
                                public void onFailure(Call call, final IOException e) {

                                    // On a network failure, the exception text is shown to the
                                    // user on the UI thread and also reported.
                                    Log.e("==失败返回==：", e.toString() + "");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            disMissDialog();
                                            showToastCenter(e.toString());
                                        }
                                    });
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "judge", "onFailure");
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    final String msgResp = response.body().string();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (response.isSuccessful()) {
                                                try {
                                                    Log.e("==judge成功返回==：", msgResp + "");
                                                    String json = XMLUtils.xmlReturn(msgResp, BindingAccountActivity.this, "2");
                                                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(json);
                                                    boolean success = jsonObject.getBoolean("success");
                                                    if (success) {
                                                        com.alibaba.fastjson.JSONObject data = jsonObject.getJSONObject("data");
                                                        String returnstatus = data.getString("returnstatus");
                                                        // A switch on a null String throws
                                                        // NullPointerException, so a reply without
                                                        // returnstatus ends in the catch below.
                                                        switch (returnstatus) {
                                                            case "该手机号未注册及开户":
                                                                send();
                                                                break;
                                                            case "该手机号已注册未开户":
                                                            case "该手机号已开户":
                                                                // Both registered states share this dialog. Its
                                                                // login button only finishes this screen; it starts
                                                                // no other activity.
                                                                final Dialog dialog = new Dialog(BindingAccountActivity.this, R.style.mystyle, R.layout.customdialog5);
                                                                dialog.setTitle("");
                                                                dialog.setMessage("该手机号已注册,请点击“去登录”进行登录");
                                                                dialog.setNoOnclickListener("取消", new Dialog.onNoOnclickListener() {
                                                                    @Override
                                                                    public void onNoClick() {
                                                                        dialog.dismiss();
                                                                    }
                                                                });
                                                                dialog.setYesOnclickListener("去登录", new Dialog.onYesOnclickListener() {
                                                                    @Override
                                                                    public void onYesClick() {
                                                                        dialog.dismiss();
                                                                        finish();
                                                                    }
                                                                });
                                                                dialog.show();
                                                                break;
                                                            default:
                                                                showToastCenter(returnstatus);
                                                                disMissDialog();
                                                                break;
                                                        }
                                                    } else {
                                                        showToastCenter(jsonObject.getString("message"));
                                                    }

                                                } catch (Exception e) {
                                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "judge", "onResponse");

                                                }
                                                // Runs after every successful HTTP reply, whichever
                                                // branch was taken, including after the catch.
                                                disMissDialog();
                                            }
                                        }
                                    });
                                }
                            });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "judge", "error");

                }
            }
        }.start();

    }

    /**
     * Shows a progress dialog, then posts the phone, password and referrer phone to Url.regist. On
     * success it encrypts the password and calls normalTouristLogin, which keeps the dialog up
     * until the login reply arrives. Every failure branch calls disMissDialog so the progress
     * dialog is taken down.
     */
    private void regist(final String Phonenumber, final String Password, final String Phone) {//注册

        showProgressDialog();
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject paramJson = new JSONObject();
                    paramJson.put("Phonenumber", Phonenumber);
                    paramJson.put("Password", Password);
                    // An empty referrer is replaced by a fixed default number, so the Phone key is
                    // never sent empty.
                    if (StringUtils.isTrimEmpty(Phone)) {
                        paramJson.put("Phone", "13000000000");
                    } else {
                        paramJson.put("Phone", Phone);
                    }
                    OkHttp3Util.postJson(Url.regist, paramJson,
                            new Callback() {
                                // 失败返回
                                @Override
                                public void onFailure(Call call, final IOException e) {

                                    Log.e("==失败返回==：", e.toString() + "");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            disMissDialog();
                                            showToastCenter(e.toString());
                                        }
                                    });
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "regist", "onFailure");
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    final String msgResp = response.body().string();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (response.isSuccessful()) {
                                                try {
                                                    Log.e("==注册成功返回==：", msgResp + "");
                                                    String json = XMLUtils.xmlReturn(msgResp, BindingAccountActivity.this, "2");
                                                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(json);
                                                    boolean success = jsonObject.getBoolean("success");
                                                    if (success) {
                                                        jsonObject.getJSONObject("data");
                                                        // normalTouristLogin declares throws Exception, so
                                                        // this call sits inside the try. Any error it throws
                                                        // is reported and the progress dialog is dismissed.
                                                        String codePass = MyDES.encrypt(Password.trim(), "DES_KEY_PLACEHOLDER");//加密密码
                                                        normalTouristLogin(Phonenumber, codePass);
                                                    } else {
                                                        showToastCenter(jsonObject.getString("message"));
                                                        disMissDialog();
                                                    }
                                                } catch (Exception e) {
                                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "regist", "onResponse");
                                                    disMissDialog();
                                                }
                                            } else {
                                                disMissDialog();
                                            }
                                        }
                                    });
                                }
                            });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "regist", "error");

                }
            }
        }.start();
    }


    // 游客登录
    public void normalTouristLogin(final String Mobile, final String encryptedPass)
            throws Exception {

        // Sends a login request through RndDataApi with ApiType.GET_DEALLOGINTWODES, using a fixed
        // id and a fixed password, each encrypted with MyDES.encrypt2. A reply with a full
        // customer record is stored and the app moves to RegisterSuccessActivity; otherwise the
        // loginflag result is handled.
        idCard = "123456";
        RequestParams param = new RequestParams(this);
        // The password typed in the field is encrypted with MyDES.PASSWORD_KEY; this is the value
        // stored as the password in App and the preferences.
        final String codePass = MyDES.encrypt(et_password.getText().toString(), MyDES.PASSWORD_KEY);

        // A URL-encoded copy of the encrypted password is stored separately as EncodePassWord.
        String encodePass = URLEncoder.encode(codePass);
        final String encryptedPasswd = MyDES.encrypt2("TOURIST_PASSWORD_PLACEHOLDER", "DES_KEY_PLACEHOLDER");
        param.put("id", MyDES.encrypt2("123456", "DES_KEY_PLACEHOLDER"));
        param.put("passwd", encryptedPasswd);
        OnDataReceivedListener _dataListener = new OnDataReceivedListener() {
            @Override
            public void onReceiveData(ApiType type, String xml) {
                // An empty reply is ignored entirely.
                if (!StringUtils.isTrimEmpty(xml)) {
                    xml = XMLUtils.xmlReturn(xml, BindingAccountActivity.this);
                    System.out.println("登录信息  走了这里<><><><><><><><><>");
                    JSONObject info;
                    try {
                        info = new JSONObject(xml);
                        // The test for a full customer record is simply whether "certificateno"
                        // appears anywhere in the text. Each getString throws JSONException on a
                        // missing key, which skips every store after it.
                        if (xml.contains("certificateno")) {

                            risklevel = info.getString("risklevel");
                            depositacctname = info.getString("custname");
                            totalfundmarketvalue = info.getString("totalfundmarketvalue");
                            countfund = info.getString("countfund");
                            certificateno = info.getString("certificateno");
                            depositacct = info.getString("depositacct");
                            certificatetype = info.getString("certificatetype");
                            channelid = info.getString("channelid");
                            moneyaccount = info.getString("moneyaccount");
                            custno = info.getString("custno");
                            expiredflag = info.getString("expiredflag");

                            sessionid = info.getString("sessionid");
                            App.getContext().setCustno(custno);
                            App.getContext().setRisklevel(risklevel);
                            App.getContext().setRisklevel(risklevel);
                            App.getContext().setIdCard(idCard);
                            App.getContext().setUserName(depositacctname);
                            App.getContext().setDepositacctName(depositacctname);
                            App.getContext().setSessionid(sessionid);
                            App.getContext().setMobile(Mobile);
                            App.getContext().setEncodePassWord(encodePass);
                            App.getContext().setPassword(codePass);
                            // Writes the same values to the private "Setting" preferences; apply
                            // queues the write asynchronously instead of blocking the UI thread.
                            SharedPreferences spf = getSharedPreferences(
                                    "Setting", MODE_PRIVATE);
                            android.content.SharedPreferences.Editor editor = spf
                                    .edit();
                            editor.putString("password", codePass);
                            editor.putString("EncodePassWord", encodePass);
                            editor.putString("IDCard", idCard);
                            editor.putString("CustomRiskLevel",
                                    risklevel);
                            editor.putString("DepositacctName",
                                    depositacctname);
                            editor.putString("Mobile", Mobile);
                            editor.putString("UserName", depositacctname);
                            editor.putString("sessionid", sessionid);
                            editor.putString("custno", custno);
                            editor.apply();
                            Intent intent = new Intent(BindingAccountActivity.this,
                                    RegisterSuccessActivity.class);
                            startActivity(intent);
                            finish();
                            // Also closes LoginActivity through its static instance when one is
                            // set, so that screen is finished as well.
                            if (LoginActivity.instance != null) {
                                LoginActivity.instance.finish();
                            }
                        } else {
                            // Without a customer record, loginflag is read instead. "false" clears
                            // the encoded password, user name and session in App, and a missing
                            // loginflag throws JSONException, which the catch reports.
                            JSONObject loginflag = new JSONObject(xml);
                            String flag = loginflag.getString("loginflag");
                            if (flag.equals("false")) {
                                App.getContext().setEncodePassWord(null);
                                App.getContext().setUserName(null);
                                App.getContext().setSessionid(null);
                            }
                            disMissDialog();
                        }
                    } catch (JSONException e) {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "normalTouristLogin", "error");

                    }
                    // Runs after every non-empty reply, including the success path that has
                    // already called finish.
                    disMissDialog();

                }
            }
        };
        RndDataApi.executeNetworkApi(ApiType.GET_DEALLOGINTWODES, param,
                _dataListener);
    }

    /**
     * Starts the countdown and posts the phone with flag "4" to Url.smsMessageSend. A send counts
     * as successful only when the HTTP call succeeds, success is true and data.code contains
     * "1111". data.verifyCode is stored in noteCode for the check in onViewClick.
     */
    private void send() {//获取验证码

        send_yzm.TimeStart();
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject paramJson = new JSONObject();
                    paramJson.put("phoneNum", et_phone.getText().toString().trim());
                    paramJson.put("flag", "4");
                    OkHttp3Util.postJson(Url.smsMessageSend, paramJson,
                            new Callback() {
                                // 失败返回
                                @Override
                                public void onFailure(Call call, IOException e) {

                                    Log.e("==失败返回==：", e.toString() + "");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            send_yzm.TimeStop();
                                            showToastCenter("发送失败");

                                        }
                                    });
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "send", "onFailure");
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    final String msgResp = response.body().string();
                                    // 返回内容含验证码，只记录状态码
                                    Log.e("==发送验证码成功返回==：", response.code() + "");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (response.isSuccessful()) {
                                                try {
                                                    String json = XMLUtils.xmlReturn(msgResp, BindingAccountActivity.this, "2");
                                                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(json);
                                                    Boolean success = jsonObject.getBoolean("success");
                                                    if (success) {
                                                        com.alibaba.fastjson.JSONObject objectData = jsonObject.getJSONObject("data");
                                                        // Each successful reply overwrites noteCode, so only
                                                        // the latest code is accepted.
                                                        noteCode = objectData.getString("verifyCode");
                                                        String code = objectData.getString("code").toString();
                                                        // A contains test, so any code string that includes
                                                        // "1111" counts as sent.
                                                        if (code.contains("1111")) {
                                                            showToastCenter("发送成功");
                                                        } else {
                                                            send_yzm.TimeStop();
                                                            showToastCenter("发送失败");
                                                        }
                                                    } else {
                                                        send_yzm.TimeStop();
                                                        showToastCenter(jsonObject.getString("message"));
                                                    }
                                                } catch (Exception e) {
                                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "send", "onResponse");

                                                }
                                            } else {
                                                send_yzm.TimeStop();
                                                showToastCenter("发送失败");
                                            }

                                        }
                                    });
                                }
                            });
                } catch (Exception e) {

                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "send", "error");
                }
            }
        }.start();
    }

    /**
     * Builds the agreement line: a prompt followed by three clickable titles joined by separators.
     * Each title opens WebViewActivity with its own Url and title extras.
     */
    private void initData() {
        //点击协议名称打开对应页面
        SpannableStringBuilder spannableStringBuilder1_sub = new SpannableStringBuilder("《用户服务协议》");
        SpannableStringBuilder spannableStringBuilder2_sub = new SpannableStringBuilder("《用户权益须知》");
        SpannableStringBuilder spannableStringBuilder3_sub = new SpannableStringBuilder("《星辰财富隐私政策》");

        // The span end of 8 is the full length of this title: two brackets plus six characters.
        // The third title uses 10, which is two brackets plus eight characters.
        spannableStringBuilder1_sub.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(BindingAccountActivity.this, WebViewActivity.class);
                intent.putExtra("Url", "https://trade.portal.example/kfit/page/weixin/userServiceAgreement.html");
                intent.putExtra("title", "用户服务协议");
                startActivity(intent);
            }

            // Overriding without calling super turns off the underline and the default link
            // colour; the colour comes from the ForegroundColorSpan added below instead.
            @Override
            public void updateDrawState(TextPaint ds) {
                //不显示下划线
                ds.setUnderlineText(false);
            }
        }, 0, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder2_sub.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(BindingAccountActivity.this, WebViewActivity.class);
                intent.putExtra("Url", "https://trade.portal.example/kfit/page/weixin/touzirenquanyiAgreement.html");
                intent.putExtra("title", "用户权益须知");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //不显示下划线
                ds.setUnderlineText(false);
            }
        }, 0, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder3_sub.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(BindingAccountActivity.this, WebViewActivity.class);
                intent.putExtra("Url", "https://trade.portal.example/kfit/page/weixin/privacyPolicy.html");
                intent.putExtra("title", "星辰财富隐私政策");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //不显示下划线
                ds.setUnderlineText(false);
            }
        }, 0, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        //设置颜色
        spannableStringBuilder1_sub.setSpan(new ForegroundColorSpan(Color.parseColor("#0071DA")), 0, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder2_sub.setSpan(new ForegroundColorSpan(Color.parseColor("#0071DA")), 0, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Uses the same ranges as the clickable spans, so the colour covers each whole title.
        spannableStringBuilder3_sub.setSpan(new ForegroundColorSpan(Color.parseColor("#0071DA")), 0, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the ClickableSpans get no touch events and tapping a title
        // does nothing.
        agree.setMovementMethod(LinkMovementMethod.getInstance());
        agree.setText("请阅读");
        // append keeps each builder's spans, so the titles stay coloured and clickable after the
        // plain prompt set by setText.
        agree.append(spannableStringBuilder1_sub);
        agree.append("、");
        agree.append(spannableStringBuilder2_sub);
        agree.append("和");
        agree.append(spannableStringBuilder3_sub);
    }

}
