/*
 * Second login step: the password typed here is DES-encrypted and exchanged for a trading session.
 * A null or 11-character account is first checked through Url.login. After that check, dealLogin
 * runs with the resolved ID number for opened accounts, or with the fixed tourist credentials for
 * all others. Any other account goes straight to dealLogin. The GET_DEALLOGINTWODES reply arrives
 * in onReceiveData, which passes the account info to saveLogin and then either closes the login
 * screen or opens the main group. login and dealLogin set codePass, encodePass and loginId, and
 * onReceiveData reads them later, so those fields must be filled before the reply comes back.
 */
package com.telratro.myfund.myfund.mine;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.api.RndDataApi;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.Account_opening.BindingAccountActivity;
import com.telratro.myfund.myfund.MyActivityGroup;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.Accounts;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 登录第二步：输入登录密码。
 * 由 LoginActivity（账号已注册/已开户）和 AccountsActivity（切换账号）打开，
 * extras：Mobbile 账号（手机号或身份证号）、status 账号状态、Idcard 切换账号时的身份证号、
 * resultCode 有值时登录后关掉登录页回到调用页。
 * 先用 Url.login 校验手机号和密码，再用 GET_DEALLOGINTWODES 取交易账户信息和会话号；
 * 已注册未开户的账号按游客身份取会话。
 */
public class PwdActivity extends BaseActivity {
    private TextView tv_account;
    private EditText et_password;
    private String mobile;      // 账号
    private String status;      // 该手机号已开户 / 该手机号已注册未开户
    private String idCard;      // 身份证号（切换账号时带入）
    /**
     * Only tested for null: any value, even an empty string, makes a successful login return to
     * the calling page instead of opening the main group.
     */
    private String resultCode;
    private String codePass;    // DES 加密后的密码
    private String encodePass;  // 加密并 URL 编码后的密码（交易接口用）
    /**
     * In tourist mode this holds the fixed tourist id, which saveLogin compares against to keep
     * tourists out of the saved account list.
     */
    private String loginId;     // 本次登录用的身份证号

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_pwd);
        mobile = getIntent().getStringExtra("Mobbile");
        status = getIntent().getStringExtra("status");
        idCard = getIntent().getStringExtra("Idcard");
        resultCode = getIntent().getStringExtra("resultCode");
    }

    @Override
    protected void initViews() {
        setTitle("登录");
        tv_account = (TextView) findViewById(R.id.tv_account);
        et_password = (EditText) findViewById(R.id.et_password);
        tv_account.setText(mobile);
        findViewAddListener(R.id.btn_login);
        findViewAddListener(R.id.tv_forget);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Leading and trailing spaces are dropped before encryption, so a whitespace-only
                // entry is caught by the empty check and never sent.
                String pwd = et_password.getText().toString().trim();
                if (StringUtils.isTrimEmpty(pwd)) {
                    showToast("请输入登录密码");
                    return;
                }
                // The dialog is closed on every failure branch of login and at the start of
                // onReceiveData.
                showProgressDialog("登录中");
                login(pwd);
                break;
            case R.id.tv_forget:// 忘记密码：短信验证后重设
                Intent intent = new Intent(this, BindingAccountActivity.class);
                intent.putExtra("flag", true);
                startActivity(intent);
                break;
        }
    }

    /**
     * 校验账号密码
     */
    private void login(final String pwd) {
        try {
            // codePass goes raw into the Url.login JSON body; encodePass is its URL-encoded form,
            // sent as passwd by dealLogin and saved by saveLogin.
            codePass = MyDES.encrypt(pwd, MyDES.PASSWORD_KEY);
            encodePass = URLEncoder.encode(codePass);
            // A null account does not take this branch and is sent to Url.login as a null
            // Phonenumber.
            if (mobile != null && mobile.length() != 11) {// 用身份证号登录（LoginActivity 已查到已开户）
                loginId = mobile;
                dealLogin(false);
                return;
            }
            JSONObject json = new JSONObject();
            json.put("Phonenumber", mobile);
            json.put("Password", codePass);
            json.put("type", "1");
            OkHttp3Util.postJson(Url.login, json, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // OkHttp runs callbacks on a background thread, so dialog and toast work is
                    // posted to the UI thread.
                    runOnUiThread(() -> {
                        disMissDialog();
                        showToastCenter("网络异常，请稍后重试");
                    });
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "login", "onFailure");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The whole body is read here on the callback thread so the network read stays
                    // off the UI thread.
                    final String result = response.body().string();
                    Log.e("==登录返回==：", result);
                    runOnUiThread(() -> {
                        try {
                            com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject
                                    .parseObject(XMLUtils.xmlReturn(result, PwdActivity.this, "2"));
                            if (!object.getBoolean("success")) {
                                disMissDialog();
                                showToastCenter(object.getString("message"));
                                return;
                            }
                            com.alibaba.fastjson.JSONObject data = object.getJSONObject("data");
                            String returnstatus = data.getString("returnstatus");
                            // A success flag alone is not enough: returnstatus must also contain
                            // 成功, otherwise its text is shown as the error.
                            if (StringUtils.isTrimEmpty(returnstatus) || !returnstatus.contains("成功")) {
                                disMissDialog();
                                showToastCenter(returnstatus);
                                return;
                            }
                            if ("该手机号已开户".equals(status)) {
                                // An ID number passed in by account switching takes priority over
                                // the certificateno returned by the server.
                                loginId = !StringUtils.isTrimEmpty(idCard) ? idCard : data.getString("certificateno");
                                dealLogin(false);
                            } else {// 已注册未开户：游客身份
                                dealLogin(true);
                            }
                        } catch (Exception e) {
                            disMissDialog();
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "login", "onResponse");
                        }
                    });
                }
            });
        } catch (Exception e) {
            disMissDialog();
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "login", "error");
        }
    }

    /**
     * 取交易账户信息和会话号
     *
     * @param tourist 已注册未开户的账号用游客身份
     */
    private void dealLogin(boolean tourist) throws Exception {
        RequestParams params = new RequestParams(this);
        if (tourist) {
            // The same fixed id is written to loginId so saveLogin stores it and recognises the
            // tourist.
            loginId = "123456";
            params.put("id", MyDES.encrypt2("123456", "YOUR_DES_KEY"));
            params.put("passwd", MyDES.encrypt2("YOUR_TOURIST_PASSWORD", "YOUR_DES_KEY"));
        } else {
            // '+' in the ciphertext is escaped as %2b so it is not read back as a space when the
            // query is decoded, and trim drops trailing whitespace from the encryption output.
            params.put("id", MyDES.encrypt(loginId, "YOUR_KEY").replace("+", "%2b").trim());
            params.put("passwd", encodePass);
        }
        // The reply comes back asynchronously through onReceiveData.
        execApi(ApiType.GET_DEALLOGINTWODES, params);
    }

    @Override
    public void onReceiveData(ApiType type, String result) {
        // super runs for every reply type; only GET_DEALLOGINTWODES is handled below.
        super.onReceiveData(type, result);
        if (type != ApiType.GET_DEALLOGINTWODES) {
            return;
        }
        runOnUiThread(() -> {
            disMissDialog();
            try {
                JSONObject info = new JSONObject(XMLUtils.xmlReturn(result, PwdActivity.this));
                // Any reply without certificateno, whatever its shape, is reported as a wrong
                // password.
                if (!info.has("certificateno")) {
                    showToastCenter("密码不正确！");
                    return;
                }
                // An 11-character account is kept as the phone; for an ID login, for example an
                // 18-character account, mobileno from the reply is used, falling back to the
                // account itself.
                String phone = mobile != null && mobile.length() == 11 ? mobile : info.optString("mobileno", mobile);
                saveLogin(PwdActivity.this, info, loginId, phone, codePass, encodePass);
                // Finishing the login screen and then this one leaves the page that asked for
                // login on top.
                if (resultCode != null) {// 从购买等页面来的登录，回到原页面
                    if (LoginActivity.instance != null) {
                        LoginActivity.instance.finish();
                    }
                } else {
                    // CLEAR_TOP with SINGLE_TOP reuses an existing MyActivityGroup and removes the
                    // screens above it.
                    Intent intent = new Intent(PwdActivity.this, MyActivityGroup.class);
                    intent.putExtra("Flag", "0");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
                finish();
            } catch (Exception e) {
                // The dialog is already closed, so a parse failure here leaves the user on this
                // page with no message.
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveData", "GET_DEALLOGINTWODES");
            }
        });
    }

    /**
     * 保存登录信息：App 会话、Setting 配置和最近登录账号列表（LoginActivity 下拉账号）
     *
     * @param info GET_DEALLOGINTWODES 返回的账户信息
     */
    static void saveLogin(Activity activity, JSONObject info, String idCard, String mobile,
                          String codePass, String encodePass) {
        // Static so ShortcutSuccesActiviyt can store its new account the same way. optString
        // returns an empty string for a missing key, so absent fields are saved as empty strings
        // rather than null.
        String custno = info.optString("custno");
        String custname = info.optString("custname");
        String risklevel = info.optString("risklevel");
        String sessionid = info.optString("sessionid");
        // A missing or blank lastdate, for example "  ", is stored as "0"; any other value is kept
        // untrimmed.
        String lastdate = info.optString("lastdate").trim().equals("") ? "0" : info.optString("lastdate");
        // The App session and the Setting preferences receive the same values, so later reads from
        // either source agree.
        App.getContext().setIdCard(idCard);
        App.getContext().setCustno(custno);
        App.getContext().setRisklevel(risklevel);
        App.getContext().setUserName(custname);
        App.getContext().setDepositacctName(custname);
        App.getContext().setSessionid(sessionid);
        App.getContext().setMobile(mobile);
        App.getContext().setEncodePassWord(encodePass);
        App.getContext().setPassword(codePass);
        App.getContext().setSigndate(info.optString("signdate"));
        App.getContext().setLastdatem(lastdate);
        SharedPreferences.Editor editor = activity.getSharedPreferences("Setting", MODE_PRIVATE).edit();
        editor.putString("password", codePass);
        editor.putString("EncodePassWord", encodePass);
        editor.putString("IDCard", idCard);
        editor.putString("CustomRiskLevel", risklevel);
        editor.putString("DepositacctName", custname);
        editor.putString("UserName", custname);
        editor.putString("Mobile", mobile);
        editor.putString("sessionid", sessionid);
        editor.putString("signdate", info.optString("signdate"));
        editor.putString("lastdate", lastdate);
        editor.putString("custno", custno);
        // apply writes to disk asynchronously; the values are already visible through this
        // preferences object.
        editor.apply();
        if (!"123456".equals(idCard)) {// 游客不进最近登录账号列表
            Accounts.SaveAccounts(activity, idCard, codePass, mobile, custno, custname);
            // 同启动时的 WelcomeActivity.Gestures()：取手势密码及其开关状态，账户安全的手势开关要用
            RequestParams params = new RequestParams(activity);
            try {
                // If encryption fails, the request still goes out, but without a Mobile parameter.
                params.put("Mobile", MyDES.encrypt(mobile, "YOUR_DES_KEY").replace("+", "%2b").trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
            RndDataApi.executeNetworkApi(ApiType.GET_GESTURESPASS, params, (type, data) -> {
                try {
                    JSONArray jsonArray = new JSONArray(XMLUtils.xmlReturn(data, activity));
                    // Every entry overwrites the previous one, so with two entries the second
                    // entry's gesture values win.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        App.getContext().setGesturespass(jsonArray.getJSONObject(i).getString("GesturePass"));
                        App.getContext().setGestureStatus(jsonArray.getJSONObject(i).getString("PwdGestureStatus"));
                    }
                } catch (Exception e) {// 无回复或解析错误：与启动时一样不设
                }
            });
        }
    }
}
