/*
 * Drives the phone-number registration screen. The send button validates the number and asks the
 * server whether it is already registered; only an unregistered number leads to an SMS code
 * request. The register button checks the fields against the code the server returned and posts
 * the registration. It then runs a follow-up login whose response is copied into the App singleton
 * and the "Setting" preferences before moving to MyActivityGroup. Each network call is started on
 * a new thread with an OkHttp callback, and UI changes are posted back through runOnUiThread.
 * noteCode is the state shared by the send and register steps, so a send response must arrive
 * before registration can proceed.
 */
package com.telratro.myfund.myfund.Account_opening;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.OnDataReceivedListener;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.api.RndDataApi;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.MyActivityGroup;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.Dialog;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.TimeCountButton;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NewRegistActivity extends BaseActivity {

    /**
     * Input fields bound in initViews: phone number, SMS code, password, password confirmation,
     * and an optional value that regist sends under the "Phone" key.
     */
    private EditText phone,yzm,password,password1,tjr;
    private String idCard;
    private TimeCountButton send_yzm;
    private TextView zc;
    /**
     * Filled by normalTouristLogin from the login response; only some of them are later copied
     * into App and the preferences.
     */
    private String risklevel,depositacctname,totalfundmarketvalue,countfund,certificateno;
    private String depositacct,certificatetype,channelid,moneyaccount;
    private String custno,sessionid,expiredflag;
    /**
     * Holds the code from the last send response; while it is empty, the register branch refuses
     * to go further.
     */
    private String noteCode = "";//短信验证码

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_new_regist);
    }

    @Override
    protected void initViews() {
        setTitle("注册");
        zc = (TextView) findViewById(R.id.zc);
        phone = (EditText) findViewById(R.id.phone);
        yzm = (EditText) findViewById(R.id.yzm);
        password = (EditText) findViewById(R.id.password);
        password1 = (EditText) findViewById(R.id.password1);
        send_yzm = (TimeCountButton) findViewById(R.id.send_yzm);
        tjr = (EditText) findViewById(R.id.tjr);

        // Only these two views route clicks into onViewClick; the other views are just read there.
        findViewAddListener(R.id.zc);
        findViewAddListener(R.id.send_yzm);
    }

    @Override
    protected void onViewClick(View v) {
        // All five fields are read and trimmed on every click, for either button, before the
        // switch chooses the action.
        String phoneText = phone.getText().toString().trim();
        String yzmText = yzm.getText().toString().trim();
        String passwordText = password.getText().toString().trim();
        String password1Text = password1.getText().toString().trim();
        String tjrText = tjr.getText().toString().trim();
        switch (v.getId()) {
            case R.id.zc://註冊

                // The checks run in field order and return at the first empty one, so a click
                // shows at most one of these toasts.
                if (StringUtils.isTrimEmpty(phoneText)) {
                    showToastCenter("请输入手机号");
                    return;
                }
                if (StringUtils.isTrimEmpty(yzmText)) {
                    showToastCenter("请输入验证码");
                    return;
                }
                if (StringUtils.isTrimEmpty(passwordText)) {
                    showToastCenter("请设置密码（6-8位）");
                    return;
                }
                if (StringUtils.isTrimEmpty(password1Text)) {
                    showToastCenter("请再输入一次密码");
                    return;
                }
                if(!StringUtils.isTrimEmpty(yzmText)&&!StringUtils.isTrimEmpty(phoneText)&&!StringUtils.isTrimEmpty(passwordText)&&!StringUtils.isTrimEmpty(password1Text)){
                // noteCode stays empty until a send response has been handled, so registering
                // before requesting a code only shows the "send code first" toast.
                if (!StringUtils.isTrimEmpty(noteCode)) {
                    // The countdown is stopped before the comparison, so it ends even when the
                    // entered code turns out to be wrong.
                    send_yzm.TimeStop();
                    // Containing the code plus having equal length means the strings are equal:
                    // "123456" against code "123456" passes, while "1234567" fails on length.
                    if (yzmText.contains(noteCode) && yzmText.length() == noteCode.length()) {
                        // The length is taken from the raw field text, not the trimmed
                        // passwordText, so surrounding spaces count toward the limit; "abc123" (6)
                        // passes and "abc12" (5) fails.
                        if (password.getText().length()>=6&&password.getText().length()<=8){
                            // The same contains-plus-length test as above, so the confirmation
                            // must equal the password exactly after trimming.
                            if (passwordText.contains(password1Text) && passwordText.length() == password1Text.length()) {
                            // Trimmed values are passed on; the referrer text may be empty, and
                            // regist substitutes its own value in that case.
                            regist(phoneText,passwordText,tjrText);
                            } else {
                                showToastCenter("两次密码输入不一致,请重新输入");
                            }
                        }else {
                            showToastCenter("密码长度为6~8位");
                        }
                    } else {
                        showToastCenter("验证码错误");
                    }
                } else {
                showToastCenter("请先发送验证码");
                }
                }

            break;
            case R.id.send_yzm:
                if (StringUtils.isTrimEmpty(phoneText)) {
                    showToastCenter("请输入手机号");
                    return;
                }
                // Accepts eleven digits: a 1, then a digit from 3 to 9, then nine more digits. For
                // example, "13812345678" passes and "12812345678" fails at the second digit.
                if (phoneText.matches("^((1[3-9][0-9]))\\d{8}$")) {
                    // A well-formed number is first checked against the server; send is only
                    // reached from judge's callback.
                    judge(phoneText);
                }else{
                    showToastCenter("手机号格式错误");
                }

                break;
        }


    }



    /**
     * 判断是否注册
     *
     * @param Mobile
     */
    private void judge(final String Mobile) {
        // The request is built and posted from a new thread, and the callback reports any failure
        // to SimpleUtil and shows it as a toast.
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("Phonenumber", Mobile);
                    OkHttp3Util.postJson(Url.judge, jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            // OkHttp calls back off the UI thread, so the dialog and toast changes
                            // are posted through runOnUiThread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    disMissDialog();
                                    showToastCenter(e.toString());
                                }
                            });
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "judge", "onFailure");
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            // The body is read here on the callback thread, before switching
                            // threads, and only once, since an OkHttp body can be consumed a
                            // single time.
                            final String json = response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            Log.e("==judge成功返回==：", json);
                                            com.alibaba.fastjson.JSONObject userInfo = com.alibaba.fastjson.JSONObject
                                                    .parseObject(XMLUtils.xmlReturn(json, NewRegistActivity.this, "2"));
                                            if (userInfo.getBoolean("success")) {
                                                //用户验证成功
                                               String message = userInfo.getJSONObject("data").getString("returnstatus");

                                                // Branches on the server's status text. Both
                                                // registered states show the login prompt, the
                                                // unregistered state requests a code, and any other
                                                // text is shown as a toast.
                                                switch (message){
                                                    case "该手机号已开户":
                                                    case "该手机号已注册未开户": {
                                                        // 已注册的手机号提示去登录
                                                        final Dialog dialog = new Dialog(NewRegistActivity.this, R.style.mystyle, R.layout.customdialog5);
                                                        dialog.setTitle("");
                                                        dialog.setMessage("该手机号已注册，请点击\"去登录\"使用手机号登录后进行下一步操作");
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
                                                                // Finishing this screen returns to whatever screen
                                                                // opened it; no login screen is started from here.
                                                                NewRegistActivity.this.finish();
                                                            }
                                                        });
                                                        dialog.show();
                                                    }
                                                    break;
                                                    case "该手机号未注册及开户":


                                                        // This is the only call to send, so a code is
                                                        // requested only for a number the server reports as
                                                        // unregistered.
                                                        send();
                                                        break;
                                                        default:
                                                        showToastCenter(message);
                                                        disMissDialog();
                                                    break;
                                                }

                                            } else {
                                            showToastCenter(userInfo.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "judge", "onResponse");
                                        }
                                        // Runs after every successful HTTP response, whichever
                                        // branch or catch ran above.
                                        disMissDialog();
                                    }
                                }
                            });


                        }
                    });
                } catch (Exception e) {
                    // Exceptions raised while building the JSON body or posting the request are
                    // reported here.
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "judge", "error");
                }
            }
        }.start();
    }
    /**
     * 发送验证码
     */
    private void send() {
        //开始倒计时
        send_yzm.TimeStart();
        // The countdown started just above keeps running only while the request is pending or
        // after it succeeds; the failure branches below stop it.
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    // The phone field is read again here rather than passed in; flag "4" is sent
                    // exactly as given.
                    jsonObject.put("phoneNum",  phone.getText().toString().trim());
                    jsonObject.put("flag", "4");
                    OkHttp3Util.postJson(Url.smsMessageSend, jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                  send_yzm.TimeStop();
                                    showToastCenter("发送失败");
                                }
                            });
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "send", "onFailure");
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String json = response.body().string();
                            Log.e("==发送验证码成功返回==：", "" + response.code());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            com.alibaba.fastjson.JSONObject userInfo = com.alibaba.fastjson.JSONObject
                                                    .parseObject(XMLUtils.xmlReturn(json, NewRegistActivity.this, "2"));
                                            if (userInfo.getBoolean("success")) {
                                                //发送成功
                                                com.alibaba.fastjson.JSONObject data = userInfo.getJSONObject("data");
                                                // noteCode is set before the code flag is checked,
                                                // so it holds the returned value even when the send
                                                // is reported as failed.
                                                noteCode = data.getString("verifyCode");
                                                String flag = data.getString("code");
                                                // Success means the returned code field contains
                                                // "1111"; for example, "1111" shows the success
                                                // toast, and anything else stops the countdown.
                                                if (flag.contains("1111")) {
                                                    showToastCenter("发送成功");
                                                } else {
                                                    send_yzm.TimeStop();
                                                    showToastCenter("发送失败");
                                                }

                                            } else {
                                                send_yzm.TimeStop();
                                                showToastCenter(userInfo.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            // A parse error here is only reported; this path
                                            // neither stops the countdown nor shows a toast.
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "send", "onResponse");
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
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "send", "error");
                }
            }
        }.start();
    }
    /**
     * 注册
     *
     * @param mobile 手机号

     */
    private void regist(final String mobile,final String mima,final String tjr) {
        // On success, the progress dialog opened here stays up through normalTouristLogin; the
        // callback's failure paths in this method dismiss it.
        showProgressDialog();
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("Phonenumber", mobile);
                    jsonObject.put("Password", mima);
                    // A blank referrer is replaced by a fixed number, so the "Phone" key is always
                    // present in the request.
                    if (StringUtils.isTrimEmpty(tjr)) {
                        jsonObject.put("Phone", "13000000000");
                    } else {
                        jsonObject.put("Phone", tjr);
                    }
                    OkHttp3Util.postJson(Url.regist, jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    showToastCenter(e.toString());
                                }
                            });
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "regist", "onFailure");
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String json = response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {

                                            Log.e("==注册成功返回==：", json);
                                            com.alibaba.fastjson.JSONObject userInfo = com.alibaba.fastjson.JSONObject
                                                    .parseObject(XMLUtils.xmlReturn(json, NewRegistActivity.this, "2"));
                                            if (userInfo.getBoolean("success")) {

                                                userInfo.getJSONObject("data");

                                                String EncodePassWord;//加密后的密码
                                                // The trimmed password is DES-encrypted with
                                                // MyDES.PASSWORD_KEY; normalTouristLogin then stores
                                                // this encrypted value as the password.
                                                EncodePassWord = MyDES.encrypt(mima.trim(), MyDES.PASSWORD_KEY);//密码
                                               // normalTouristLogin can throw from its encryption
                                               // calls; that lands in the catch below, which
                                               // reports it and dismisses the dialog.
                                               normalTouristLogin(mobile,EncodePassWord);


                                            } else {
                                                showToastCenter(userInfo.getString("message"));
                                                disMissDialog();
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "regist", "onResponse");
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
                    // Exceptions raised while building or posting the registration request are
                    // reported here.
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "regist", "error");
                }
            }
        }.start();
    }

    /**
     * Performs the login that follows registration. The request parameters are built from constant
     * strings through MyDES.encrypt2, while Mobile and passWord are only stored locally. A
     * response carrying customer data is saved as the session and opens the main screen.
     */
    public void normalTouristLogin (final String Mobile, final String passWord) throws Exception {
        // idCard is set to a constant before the call and is later saved to both App and the
        // preferences.
        idCard = "123456";
        RequestParams params = new RequestParams(this);
        final String encodePassWord = MyDES.encrypt2("TOURIST_PASSWORD", "DES_KEY_");
        params.put("id", MyDES.encrypt2("123456", "DES_KEY_"));
        params.put("passwd", encodePassWord);
        RndDataApi.executeNetworkApi(ApiType.GET_DEALLOGINTWODES, params,
                new OnDataReceivedListener() {

                    @Override
                    public void onReceiveData(ApiType apiType, String data) {

                        // An empty reply skips all handling below.
                        if (!StringUtils.isTrimEmpty(data)) {
                            // This call to xmlReturn has no mode argument, unlike the calls that
                            // feed fastjson in the methods above.
                            String xmltoJson = XMLUtils.xmlReturn(data, NewRegistActivity.this);
                            System.out.println("登录信息  走了这里<><><><><><><><><>");
                            try {
                                JSONObject jsonObject = new JSONObject(xmltoJson);
                                // The presence of "certificateno" anywhere in the converted text
                                // selects the success branch. Each getString below throws
                                // JSONException if its key is missing, which skips both the saving
                                // and the navigation.
                                if (xmltoJson.contains("certificateno")) {


                                    risklevel = jsonObject.getString("risklevel");
                                    depositacctname = jsonObject.getString("custname");
                                    totalfundmarketvalue = jsonObject.getString("totalfundmarketvalue");
                                    countfund = jsonObject.getString("countfund");
                                    certificateno = jsonObject.getString("certificateno");
                                    depositacct = jsonObject.getString("depositacct");
                                    certificatetype = jsonObject.getString("certificatetype");
                                    channelid = jsonObject.getString("channelid");
                                    moneyaccount = jsonObject.getString("moneyaccount");
                                    custno = jsonObject.getString("custno");
                                    //是否过期
                                    expiredflag = jsonObject.getString("expiredflag");
                                    sessionid = jsonObject.getString("sessionid");


                                    // Session values go into the App singleton for in-memory use.
                                    // encodePassWord here is the value built from constants, while
                                    // passWord is the DES result from regist.
                                    App.getContext().setCustno(custno);
                                    App.getContext().setRisklevel(risklevel);

                                    App.getContext().setRisklevel(risklevel);
                                    App.getContext().setIdCard(idCard);
                                    App.getContext().setUserName(depositacctname);
                                    App.getContext().setDepositacctName(depositacctname);
                                    App.getContext().setSessionid(sessionid);
                                    App.getContext().setMobile(Mobile);

                                    App.getContext().setEncodePassWord(encodePassWord);
                                    App.getContext().setPassword(passWord);

                                    // The same values are persisted in the "Setting" preferences;
                                    // apply writes them asynchronously.
                                    SharedPreferences.Editor editor = getSharedPreferences(
                                            "Setting", MODE_PRIVATE).edit();

                                    editor.putString("password", passWord);
                                    editor.putString("EncodePassWord", encodePassWord);
                                    editor.putString("IDCard", idCard);

                                    // 将用户风险承受能力等级保存到本地
                                    editor.putString("CustomRiskLevel", risklevel);
                                    editor.putString("DepositacctName", depositacctname);
                                    editor.putString("Mobile", Mobile);

                                    editor.putString("UserName", depositacctname);
                                    editor.putString("sessionid", sessionid);
                                    editor.putString("custno", custno);

                                    editor.apply();
                                    // Flag 0 is passed to MyActivityGroup, and this screen plus
                                    // any live LoginActivity instance are finished, so back
                                    // navigation skips both.
                                    Intent mIntent = new Intent(NewRegistActivity.this, MyActivityGroup.class);
                                    mIntent.putExtra("Flag", 0);
                                    startActivity(mIntent);
                                    finish();
                                    if (LoginActivity.instance != null) {
                                        LoginActivity.instance.finish();
                                    }

                                } else {
                                    JSONObject object = new JSONObject(xmltoJson);
                                    // A "false" login flag clears the cached encoded password,
                                    // user name and session from App; a missing loginflag key
                                    // throws and goes to the catch.
                                    if (object.getString("loginflag").equals("false")) {
                                        App.getContext().setEncodePassWord(null);
                                        App.getContext().setUserName(null);
                                        App.getContext().setSessionid(null);
                                    }
                                    disMissDialog();
                                }
                            } catch (JSONException e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "normalTouristLogin", "error");
                            }
                            // Runs after both branches and after a JSON error, so once non-empty
                            // data arrives the dialog closes whatever the outcome.
                            disMissDialog();

                        }
                    }
                });
    }
}
