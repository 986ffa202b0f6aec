/*
 * Drives a screen on which a user proves their identity, verifies a mobile number and opens a fund
 * trading account, then is logged in automatically. Identity data arrives in one of two ways: from
 * the ID-card upload screen through onActivityResult, or from manual entry once the hint link sets
 * auth_status. The phone path runs a local image captcha, a server check of the number and an SMS
 * send, and the server returns the expected code into noteCode. Submitting first checks opening
 * status by ID number, then either registers the phone and calls the open-account API, or, for
 * type "3", opens with the mobile and password already held by App. A successful opening starts
 * several independent requests; login or login1 then stores the session in App and
 * SharedPreferences and moves to the success screen, and every step reads shared fields such as
 * idcard, name, address and custno that earlier steps wrote.
 */
package com.telratro.myfund.myfund.Account_opening;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mob.pushsdk.MobPush;
import com.telratro.myfund.App;
import com.telratro.myfund.OnDataReceivedListener;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.api.RndDataApi;
import com.telratro.myfund.api.SameRequest;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.MyActivityGroup;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.mine.mineNew.WebViewActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.AddressSubUtils;
import com.telratro.myfund.tool.AndroidDeviceInfo;
import com.telratro.myfund.tool.Base64Utils;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.tool.KeyBoardUtils;
import com.telratro.myfund.tool.SPUtils;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.tool.Validator;
import com.telratro.myfund.utils.Accounts;
import com.telratro.myfund.utils.Captcha;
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

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clicks registered through findViewAddListener or setOnClickListener(this) all arrive in the
 * switch in onViewClick, which starts every user-driven flow here. Network results come back on
 * OkHttp or execApi callbacks. Any code that touches views is posted with runOnUiThread.
 */
public class NewBindingAccountActivity extends BaseActivity {

    private static final Log log = LogFactory.getLog(NewBindingAccountActivity.class);

    /**
     * Hint text under the ID section; initTestView appends the clickable manual-entry link to it.
     */
    private TextView card_text_view_hint;

    /**
     * Tap target that opens the ID upload screen. Its listener is cleared once the user switches
     * to manual entry.
     */
    private LinearLayout card_linear_layout_auth;

    /**
     * Starts false and is set to true only by the manual-entry link in initTestView; nothing in
     * this class sets it back. When true, submitting validates the typed name and ID number and
     * blanks address, and uploadPicture returns at once because no photos exist.
     */
    private boolean auth_status;

    private EditText etCaptcha;
    private ImageView ivCaptcha;
    private TextView tvCaptchaAgain;
    /**
     * Shared captcha generator. create() produces a new image, and captchaIsTrue compares the
     * typed text with getCode(), so the user must answer the image most recently set on ivCaptcha.
     */
    private Captcha mCaptcha;


    /**
     * Only inflates the layout. Every findViewById in initViews and initTestView needs the ids
     * defined in it.
     */
    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_new_binding_account);

    }


    /**
     * Wires up all views and the captcha, fills the agreement text, reads the launch extras and
     * installs the manual-entry link. The calls come in dependency order: views are looked up
     * before initData and initTestView touch them.
     */
    @Override
    protected void initViews() {
        // Configures a 4-character captcha drawn on a 200 by 80 white bitmap with 2 noise lines
        // and font size 50. The same instance is reused for every refresh.
        mCaptcha = Captcha.getInstance().setType(Captcha.TYPE.CHARS)
                .setSize(200, 80).setBackgroundColor(Color.WHITE)
                .setLength(4).setLineNumber(2)
                .setFontSize(50).setFontPadding(20, 20, 45, 15);

        etCaptcha = findViewById(R.id.etCaptcha);
        ivCaptcha = findViewById(R.id.ivCaptcha);
        tvCaptchaAgain = findViewById(R.id.tvCaptchaAgain);
        // Shows the first captcha image at once, so that an answer can be checked before the user
        // asks for a refresh.
        ivCaptcha.setImageBitmap(mCaptcha.create());

        // Screen title reads "Open fund trading account".
        setTitle("开设基金交易账户");
        et_name = (EditText) findViewById(R.id.et_name);
        et_idcard = (EditText) findViewById(R.id.et_idcard);
        jkh = (LinearLayout) findViewById(R.id.jkh);
        sfyz = (ImageView) findViewById(R.id.sfyz);
        agree = (TextView) findViewById(R.id.agree);
        phone = (EditText) findViewById(R.id.phone);
        send_yzm = (TimeCountButton) findViewById(R.id.send_yzm);
        yzm = (EditText) findViewById(R.id.yzm);
        password = (EditText) findViewById(R.id.password);
        password1 = (EditText) findViewById(R.id.password1);
        tjr = (EditText) findViewById(R.id.tjr);
        et_name_dialog = (LinearLayout) findViewById(R.id.et_name_dialog);
        et_idcard_dialog = (LinearLayout) findViewById(R.id.et_idcard_dialog);
        zc = (TextView) findViewById(R.id.zc);
        kh = (TextView) findViewById(R.id.kh);
        im_yes = (ImageView) findViewById(R.id.im_yes);
        // Each id registered here, plus ivCaptcha and tvCaptchaAgain below, needs a matching case
        // in onViewClick. An id without a case is ignored.
        findViewAddListener(R.id.im_yes);
        findViewAddListener(R.id.sfyz);
        findViewAddListener(R.id.send_yzm);
        findViewAddListener(R.id.kh);
        findViewAddListener(R.id.zc);
        findViewAddListener(R.id.go_yz);
        findViewAddListener(R.id.et_name_dialog);
        findViewAddListener(R.id.et_idcard_dialog);

        ivCaptcha.setOnClickListener(this);
        tvCaptchaAgain.setOnClickListener(this);
        // Must run after agree has been looked up above, because initData writes the agreement
        // links into that view.
        initData();

        //获取设备标识和IP地址
        deviceUuid = Url.getDeviceUuid();
        // The device UUID and local IP are only read later, when the open-account callbacks send
        // their step log as groupID and ipAddress. A null IP is sent as an empty string there.
        localHostIp = Url.getLocalHostIp();
        //页面类型
        type = getIntent().getStringExtra("type");
        // A value of "mine" is forwarded to LoginActivity as the "flag" extra whenever this screen
        // redirects to login.
        flag_private = getIntent().getStringExtra("flag_private");
        // The type extra replaces the default "1", and it becomes null when the extra is absent.
        // With null or "1" both layouts stay visible. With "2" they are hidden and then shown
        // again, and the identity is prefilled. Any other value, for example "3", leaves jkh and
        // zc hidden.
        if (type != null && !type.equals("1")) {
            jkh.setVisibility(View.GONE);
            zc.setVisibility(View.GONE);
            if (type.equals("2")) {
                jkh.setVisibility(View.VISIBLE);
                zc.setVisibility(View.VISIBLE);
                // Type "2" arrives with identity data already collected, so the same five values
                // that onActivityResult would deliver are read from the launch intent instead.
                address = getIntent().getStringExtra("address");
                name = getIntent().getStringExtra("name");
                idcard = getIntent().getStringExtra("idcard");
                frontpath = getIntent().getStringExtra("zmpath");
                backpath = getIntent().getStringExtra("bmpath");
                // Fixed validity string, the same literal that the open-account requests send for
                // vailddate.
                vailddate = "20480101";
                et_name.setText(name);
                et_idcard.setText(idcard);

                android.util.Log.e(TAG, "setContentView: 选择时间页面传进来的值" + address + idcard + "   " + frontpath + "   " + backpath);

            }
        }
        // Called last because it attaches listeners and hints to et_name and et_idcard, which must
        // already be assigned.
        initTestView();
    }


    /**
     * Form views; go_yz is declared but only its id is used, through findViewAddListener.
     */
    private EditText et_name, et_idcard;
    private ImageView sfyz;
    private EditText phone, yzm, password, password1, tjr;
    private TimeCountButton send_yzm;
    private TextView zc, kh, agree;
    private TextView go_yz;
    private ImageView im_yes;
    private LinearLayout jkh;

    /**
     * Whether the account-opening notice is ticked. im_yes toggles it and swaps the tick image,
     * and the kh button refuses to proceed while it is false.
     */
    private boolean flag = false;

    /**
     * Residential address from the ID upload result. It is blanked in manual mode, and it stays
     * null until one of those happens. The non-type-"3" submit path requires it to be non-null.
     */
    private String address;

    private String name;
    private String idcard;

    /**
     * File paths of the back and front ID images. uploadPicture converts them to Base64, and they
     * are set only by the upload result or type "2" extras.
     */
    private String backpath;
    private String frontpath;

    /**
     * Expected SMS code as returned by the server in send(). It starts empty, and because submit
     * first demands exactly 6 typed digits, the empty initial value can never match.
     */
    private String noteCode = "";
    /**
     * Referrer text, captured from the tjr field when the status check allows opening, and passed
     * to regist.
     */
    private String tjr1;
    /**
     * Default page type. initViews overwrites it with the intent extra, and type "3" switches
     * submit and opening to the credentials already stored in App.
     */
    private String type = "1";
    private LinearLayout et_name_dialog, et_idcard_dialog;
    /**
     * Launch extra. Only the value "mine" has an effect: it is copied onto redirects to
     * LoginActivity.
     */
    private String flag_private = "";

    /**
     * Dispatches every registered click. The kh case is the submit path: it validates in a fixed
     * order and stops at the first failure, each failure giving its own message.
     */
    @Override
    protected void onViewClick(View v) {
        // Read once before the switch; only the send_yzm case uses it.
        String number = phone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.et_name_dialog:
            case R.id.et_idcard_dialog:
                showdialog();
                break;

            case R.id.go_yz:
                showdialog();
                break;
            case R.id.zc:
                // Marks the flow as registration-only before leaving for the other binding screen.
                // regist reads iszc to decide whether to open an account or log in as a tourist.
                iszc = "0";
                startActivity(new Intent(App.getContexts(), BindingAccountActivity.class));
                break;

            case R.id.kh:
                // Set to "1" before any validation, so that if the status check later calls
                // regist, regist continues into GET_OPENACCOUNTDES rather than the tourist login.
                iszc = "1";
                if (!flag) {
                    showToast("请先勾选开户须知！");
                    break;
                }
                // Manual mode takes name and ID number from the text fields. The checks run in
                // this order: empty ID, ID format, empty name, and a name that must pass
                // Validator.isChinese. Each failure shows its toast and returns.
                if (auth_status) {
                    if (StringUtils.isTrimEmpty(et_idcard.getText().toString().trim())) {
                        showToast("请输入身份证！");
                        return;
                    }
                    if (!Validator.isIDCard(et_idcard.getText().toString().trim())) {
                        showToast("身份证格式错误！");
                        return;
                    }
                    idcard = et_idcard.getText().toString().trim();
                    if (StringUtils.isTrimEmpty(et_name.getText().toString().trim())) {
                        showToast("请输入姓名！");
                        return;
                    }
                    if (!Validator.isChinese(et_name.getText().toString().trim())) {
                        showToast("请输入正确的姓名！");
                        return;
                    }
                    name = et_name.getText().toString().trim();
                    // Manual entry has no address, so it is set to an empty string. That lets the
                    // non-null check below pass while queryAllInfo can still see it as present.
                    address = "";
                }

                // Type "3" skips the phone, SMS and password checks entirely. The opening later
                // uses the mobile and password already held by App.
                if ("3".equals(type)) {
                    // Disabled to block repeated submits while the status request is in flight;
                    // the GET_OPENACCOUNTSTATUS callbacks enable it again.
                    kh.setEnabled(false);
                    GET_OPENACCOUNTSTATUS(idcard);
                } else {
                    // Requires the identity fields to be non-null and both password fields
                    // non-empty before the per-field checks. For example, an SMS code "12345"
                    // fails as having the wrong length, and "123456" passes only if it equals
                    // noteCode exactly.
                    if (name != null && address != null && idcard != null && !TextUtils.isEmpty(password.getText().toString()) && !TextUtils.isEmpty(password1.getText().toString())) {
                        if (phone.getText().toString().length() == 0) {
                            // An empty phone number is reported through the modal dialog rather
                            // than a toast, unlike the other field errors.
                            showDialog("预留手机号不能为空");
                        } else if (yzm.getText().toString().length() == 0) {
                            showToast("验证码不能为空");
                        } else if (yzm.getText().toString().length() != 6) {
                            showToast("验证码位数不正确");
                        } else if (!password.getText().toString().equals(password1.getText().toString())) {
                            showToast("两次密码输入不一致,请重新输入");
                        } else if (yzm.getText().toString().equals(noteCode)) {
                            kh.setEnabled(false);
                            GET_OPENACCOUNTSTATUS(idcard);
                        } else {
                            showToast("验证码不正确");
                        }

                    } else {
                        showToast("请正确填写上述信息！");
                    }
                }
                break;
            case R.id.sfyz:
                showdialog();
                break;
            case R.id.send_yzm:
                // The pattern accepts exactly 11 digits starting with 1 followed by 3 to 9. For
                // example, 13812345678 passes and 12812345678 fails.
                if (StringUtils.isTrimEmpty(number)) {
                    showToastCenter("请输入手机号");
                    return;
                }
                if (!number.matches("^((1[3-9][0-9]))\\d{8}$")) {
                    showToastCenter("手机号格式错误");
                    return;
                }
                // On a correct answer the image is regenerated before the server check, so one
                // captcha answer covers one send attempt. A wrong answer keeps the same image for
                // another try.
                if(captchaIsTrue()){
                    ivCaptcha.setImageBitmap(mCaptcha.create());
                    judge(number);
                } else{
                    showToastCenter("图形验证码错误");
                }
                break;
            case R.id.im_yes:
                // Toggles the agreement flag and its tick image. No other code changes flag.
                if (flag) {
                    flag = false;
                    im_yes.setImageResource(R.drawable.kh_no);

                } else {
                    flag = true;
                    im_yes.setImageResource(R.drawable.kh_yes);
                }
                break;
            // Both the image and the "again" text refresh the captcha. Any earlier answer becomes
            // invalid, because the comparison uses the newest code.
            case R.id.ivCaptcha:
            case R.id.tvCaptchaAgain:
                ivCaptcha.setImageBitmap(mCaptcha.create());
                break;

        }
    }


    /**
     * Compares the typed text with the captcha code using String.equals, so the comparison is
     * case-sensitive and surrounding spaces make it fail.
     */
    private Boolean captchaIsTrue(){
        return etCaptcha.getText().toString().equals(mCaptcha.getCode());
    }


    private void zc1() {
        String number = phone.getText().toString();
        regist(number, password.getText().toString(), tjr1);
    }

    //发送短信
    private void send() {
        // Starts the button countdown before the request is sent. Every failure path that reaches
        // the UI calls TimeStop, so the button becomes usable again.
        send_yzm.TimeStart();
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("phoneNum", phone.getText().toString().trim());
                    // Fixed request parameters: the phone number from the field and flag "4".
                    json.put("flag", "4");
                    OkHttp3Util.postJson(Url.smsMessageSend, json, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "send", "onFailure");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    send_yzm.TimeStop();
                                    showToastCenter("发送失败");
                                }
                            });

                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            // The body is read on the OkHttp callback thread, before moving to the
                            // UI thread, because it can be consumed only once and reading it is
                            // I/O.
                            final String result = response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            // xmlReturn with "2" unwraps the response, and
                                            // fastjson then reads the success, data and message
                                            // fields from the result.
                                            String xml = XMLUtils.xmlReturn(result, NewBindingAccountActivity.this, "2");
                                            com.alibaba.fastjson.JSONObject fastjson = com.alibaba.fastjson.JSONObject.parseObject(xml);
                                            if (fastjson.getBoolean("success")) {
                                                com.alibaba.fastjson.JSONObject object = fastjson.getJSONObject("data");
                                                // noteCode is stored before the code field is
                                                // checked, so it holds the server value even when
                                                // the send is reported as failed. Only a code
                                                // containing "1111" counts as sent.
                                                noteCode = object.getString("verifyCode");
                                                if (object.getString("code").contains("1111")) {
                                                    showToastCenter("发送成功");

                                                } else {
                                                    send_yzm.TimeStop();
                                                    showToastCenter("发送失败");
                                                }
                                            } else {
                                                send_yzm.TimeStop();
                                                showToastCenter(fastjson.getString("message"));
                                            }
                                        } catch (Exception e) {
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
     * Asks the server whether the number is already registered or has an account, and sends the
     * SMS only for a new number. It runs right after a correct captcha.
     */
    private void judge(final String number) {
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("Phonenumber", number);
                    OkHttp3Util.postJson(Url.judge, json, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "judge", "onFailure");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String result = response.body().string();
                            runOnUiThread(() -> {
                                if (response.isSuccessful()) {
                                    try {
                                        android.util.Log.e("==judge成功返回==：", result);
                                        String xml = XMLUtils.xmlReturn(result, NewBindingAccountActivity.this, "2");
                                        com.alibaba.fastjson.JSONObject fastjson = com.alibaba.fastjson.JSONObject.parseObject(xml);
                                        if (fastjson.getBoolean("success")) {
                                            com.alibaba.fastjson.JSONObject object = fastjson.getJSONObject("data");
                                            // Branches on the exact returnstatus text. "Not
                                            // registered and no account" continues to send().
                                            // "Registered without account" and "account opened"
                                            // both show the go-to-login dialog. Any other text is
                                            // shown as a toast.
                                            switch (object.getString("returnstatus")) {
                                                case "该手机号未注册及开户":
                                                    send();
                                                    break;
                                                case "该手机号已注册未开户":
                                                case "该手机号已开户":
                                                    Dialog dialog = new Dialog(NewBindingAccountActivity.this, R.style.mystyle,
                                                            R.layout.customdialog5);
                                                    dialog.setTitle("");
                                                    dialog.setMessage("该手机号已注册，请点击\"去登录\"使用手机号登录后进行下一步操作");
                                                    dialog.setNoOnclickListener("取消", dialog::dismiss);
                                                    // Redirects to LoginActivity and clears the
                                                    // activities above it. It passes the typed ID number
                                                    // as IdNumber, and flag when flag_private is "mine",
                                                    // then finishes this screen.
                                                    dialog.setYesOnclickListener("去登录", () -> {
                                                        Intent intent = new Intent(NewBindingAccountActivity.this, LoginActivity.class);
                                                        if (!StringUtils.isTrimEmpty(flag_private) && flag_private.equals("mine")) {
                                                            intent.putExtra("flag", flag_private);
                                                        }
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                        intent.putExtra("IdNumber",et_idcard.getText().toString().trim());
                                                        startActivity(intent);
                                                        finish();
                                                        dialog.dismiss();
                                                    });
                                                    dialog.show();
                                                    break;
                                                // Unknown statuses are shown to the user as they
                                                // are, and any progress dialog is closed.
                                                default:
                                                    showToastCenter(object.getString("returnstatus"));
                                                    disMissDialog();
                                                    break;
                                            }
                                        } else {
                                            // A success of false shows the server message, and no
                                            // SMS is sent.
                                            showToastCenter(fastjson.getString("message"));
                                        }
                                    } catch (Exception e) {
                                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "judge", "onResponse");
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "judge", "error");
                }
            }
        }.start();
    }


    /**
     * Builds the agreement line: "Please read", then three clickable titles separated by a list
     * comma and "and". Each title opens WebViewActivity with a page address and a title.
     */
    private void initData() {
        SpannableStringBuilder yonghu = new SpannableStringBuilder("《用户服务协议》");
        SpannableStringBuilder yonghu1 = new SpannableStringBuilder("《用户权益须知》");
        SpannableStringBuilder yonghu2 = new SpannableStringBuilder("《示例平台隐私政策》");

        // The span covers the whole title string, from 0 to its length, so a tap anywhere on the
        // title opens the page.
        yonghu.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(NewBindingAccountActivity.this,
                        WebViewActivity.class);
                intent.putExtra("Url",
                        "https://trade.example/kfit/page/weixin/userServiceAgreement.html");
                intent.putExtra("title", "用户服务协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Turns off the default link underline, leaving only the blue colour set below.
                ds.setUnderlineText(false);

            }
        }, 0, yonghu.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        yonghu1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(NewBindingAccountActivity.this,
                        WebViewActivity.class);
                intent.putExtra(
                        "Url",
                        "https://trade.example/kfit/page/weixin/touzirenquanyiAgreement.html");
                intent.putExtra("title", "用户权益须知");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);

            }
        }, 0, yonghu1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        yonghu2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(NewBindingAccountActivity.this,
                        WebViewActivity.class);
                intent.putExtra("Url",
                        "https://trade.example/kfit/page/weixin/privacyPolicy.html");
                intent.putExtra("title", "示例平台隐私政策");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);

            }
        }, 0, yonghu2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // 设置颜色
        yonghu.setSpan(new ForegroundColorSpan(Color.parseColor("#0071DA")), 0,
                yonghu.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Colour spans over the same full ranges, so each title shows in the same blue as the
        // other links on this screen.
        yonghu1.setSpan(new ForegroundColorSpan(Color.parseColor("#0071DA")), 0,
                yonghu1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        yonghu2.setSpan(new ForegroundColorSpan(Color.parseColor("#0071DA")), 0,
                yonghu2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // ClickableSpan receives taps only when the TextView uses LinkMovementMethod, so without
        // this the titles would not respond.
        agree.setMovementMethod(LinkMovementMethod.getInstance());
        // setText resets the text and each append adds after it. Any reordering changes the order
        // of the sentence.
        agree.setText("请阅读");
        agree.append(yonghu);
        agree.append("、");
        agree.append(yonghu1);
        agree.append("和");
        agree.append(yonghu2);
    }


    /**
     * Receives the ID upload result for every request code. The identity fields are replaced only
     * when all five extras are present.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All or nothing: if data or any one of address, idcard, zmpath, bmpath or name is
        // missing, the earlier values stay unchanged.
        if (data == null || data.getStringExtra("address") == null || data.getStringExtra("idcard") == null || data.getStringExtra("zmpath") == null || data.getStringExtra("bmpath") == null || data.getStringExtra("name") == null)
            return;
        address = data.getStringExtra("address");
        name = data.getStringExtra("name");
        idcard = data.getStringExtra("idcard");
        frontpath = data.getStringExtra("zmpath");
        backpath = data.getStringExtra("bmpath");
        // Same fixed validity string as the type "2" path, so both entry routes leave identical
        // state.
        vailddate = "20480101";
        et_name.setText(name);
        et_idcard.setText(idcard);

        android.util.Log.e(TAG, "setContentView: 选择时间页面传进来的值" + address + idcard + "   " + frontpath + "   " + backpath);
    }

    /**
     * Queries whether this ID number already holds an account, and routes the result: allow
     * opening, redirect to login, or show the server message.
     */
    private void GET_OPENACCOUNTSTATUS(String idcard) {
        // The progress dialog opened here stays up through the whole opening chain; later steps,
        // or an error branch, close it.
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("certificateno", idcard);

        // Empty deposit account and certificate type "0", the same type code the opening requests
        // send.
        params.put("depositacct", "");
        params.put("certificatetype", "0");
        OkHttp3Util.doGet2(Url.GET_OPENACCOUNTSTATUS, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_OPENACCOUNTSTATUS", "onFailure");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        // Restores the submit button disabled in onViewClick, so the user can
                        // retry after a network failure.
                        kh.setEnabled(true);
                    }
                });
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_OPENACCOUNTSTATUS", "onFailure");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String result = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The button is enabled again before parsing, so a parse failure also
                        // leaves it usable.
                        kh.setEnabled(true);
                        if (response.isSuccessful()) {
                            android.util.Log.e("查询开户信息", "run: " + result);
                            try {
                                // This endpoint is unwrapped by the single-argument xmlReturn and
                                // read with org.json, unlike the fastjson-based calls.
                                String xml = XMLUtils.xmlReturn(result, NewBindingAccountActivity.this);
                                JSONObject json = new JSONObject(xml);
                                // A status containing "w" or "freeze" allows opening, one
                                // containing "already" redirects to login, and anything else shows
                                // backmsg. The "w" test runs first, so any status with that letter
                                // anywhere takes the opening path.
                                if (json.getString("openstat").contains("w") || json.getString("openstat").contains("freeze")) {
                                    // Referrer captured here, at the moment opening is allowed,
                                    // and then passed to regist.
                                    tjr1 = tjr.getText().toString().trim();

                                    // Type "3" opens an account directly with App-held
                                    // credentials. Other types first register the phone and
                                    // password, and regist then calls GET_OPENACCOUNTDES.
                                    if ("3".equals(type)) {
                                        GET_OPENACCOUNTDES1();
                                    } else {
                                        regist(phone.getText().toString(), password.getText().toString(), tjr1);

                                    }

                                } else if (json.getString("openstat").contains("already")) {
                                    disMissDialog();
                                    // The ID number already has an account. The confirm button
                                    // sends the user to LoginActivity with that ID number and
                                    // finishes this screen.
                                    Dialog dialog = new Dialog(NewBindingAccountActivity.this, R.style.mystyle,
                                            R.layout.customdialog_personal_data);
                                    dialog.setTitle("");
                                    dialog.setMessage("您的身份证号已开户，请使用该身份证号登录");
                                    // Empty label for the secondary button; its handler only
                                    // dismisses the dialog.
                                    dialog.setNoOnclickListener("", new Dialog.onNoOnclickListener() {
                                        @Override
                                        public void onNoClick() {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.setYesOnclickListener("确认", new Dialog.onYesOnclickListener() {
                                        @Override
                                        public void onYesClick() {
                                            Intent intent = new Intent(NewBindingAccountActivity.this, LoginActivity.class);
                                            if (!StringUtils.isTrimEmpty(flag_private) && flag_private.equals("mine")) {
                                                intent.putExtra("flag", flag_private);
                                            }
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            intent.putExtra("IdNumber", et_idcard.getText().toString().trim());
                                            startActivity(intent);
                                            finish();
                                            dialog.dismiss();
                                        }

                                    });
                                    dialog.show();
                                } else {
                                    // Any other status ends the flow: the progress dialog closes
                                    // and backmsg is shown.
                                    disMissDialog();
                                    showDialog(json.getString("backmsg"));
                                }
                            } catch (Exception e) {
                                // Parse or field errors close the progress dialog and enable
                                // submit again before the error is reported.
                                disMissDialog();
                                kh.setEnabled(true);
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_OPENACCOUNTSTATUS", "onResponse");
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * Shows a one-button message dialog and can be called from any thread, because both showing
     * and confirming go through runOnUiThread.
     */
    private void showDialog(final String msg) {

        final Dialog dialog = new Dialog(NewBindingAccountActivity.this, R.style.mystyle,
                R.layout.customdialog_personal_data);
        dialog.setTitle("");
        dialog.setMessage(msg);
        dialog.setYesOnclickListener("确认", new Dialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                runOnUiThread(() -> {
                    // Exact string match. Only this duplicate-account message, shown by the
                    // open-account callbacks, turns confirm into a redirect to login. Any other
                    // message just closes the dialog.
                    if (msg.equals("您已开户，无需重复开户，点击确定前往登录页使用身份证登录 。")) {
                        Intent intent = new Intent(NewBindingAccountActivity.this, LoginActivity.class);
                        if (!StringUtils.isTrimEmpty(flag_private) && flag_private.equals("mine")) {
                            intent.putExtra("flag", flag_private);
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("IdNumber", et_idcard.getText().toString().trim());
                        startActivity(intent);
                        finish();
                    }
                    dialog.dismiss();
                });
            }
        });
        runOnUiThread(() -> dialog.show());
    }

    /**
     * Account values copied from open-account and login responses. custno is written by several
     * callbacks and read by the follow-up requests, so whichever response arrived last decides its
     * value.
     */
    private String custno;
    private String sessionid;
    private String risklevel;
    private String depositacctname;
    private String countfund;
    private String busidate;
    private String signdate;
    /**
     * Validity string set with the identity data. The requests send their own literal instead of
     * reading this field.
     */
    private String vailddate;

    /**
     * Values filled only by normalTouristLogin from its response, and used to build the extras for
     * MyActivityGroup.
     */
    private String certificateno;
    private String depositacct;
    private String lastdate;
    private String moneyaccount;
    private String totalfundmarketvalue;
    private String mobileno;

    /**
     * Uploads a problem report for a failed opening step. The report carries the customer number,
     * name, masked ID number, the API name, the server message and device details.
     */
    private void sendbug(String message, String json) {
        try {
            // Replaces characters 4 to 13 with one asterisk. An 18-character ID number therefore
            // becomes its first 4 characters, "*" and its last 4, 9 characters in all.
            StringBuffer maskedIdCard = new StringBuffer(idcard);
            maskedIdCard.replace(4, 14, "*");
            String info;
            // If any device-info call throws, the report is rebuilt without the device section, so
            // the report is still sent.
            try {
                info = "客户号为：" + custno + ",姓名为:" + name + "ID为" + maskedIdCard.toString() + "开户绑卡遇到问题接口为:" + message + ",返回错误信息:" + json + ",请相关人员协助查看。    此信息为系统自动发送，如需回访指导客户开户请注意措辞！android:版本号为:" + AndroidDeviceInfo.getAppVersionName() + "->SDK版本:" + AndroidDeviceInfo.getSDKVersion() + "-->当前系统版本:" + AndroidDeviceInfo.getSystemVersion() + "--->手机型号:" + AndroidDeviceInfo.getIMEI(this) + "---->手机厂商:" + AndroidDeviceInfo.getBRAND() + ">> 类名:" + getClass().toString();
            } catch (Exception e) {
                info = "客户号为：" + custno + ",姓名为:" + name + "ID为" + maskedIdCard.toString() + "开户绑卡遇到问题接口为:" + message + ",返回错误信息:" + json + ",请相关人员协助查看。    此信息为系统自动发送，如需回访指导客户开户请注意措辞！android>> 类名:" + getClass().toString();
            }

            // The list passed as attachments is never filled in this class. The response is
            // ignored and only transport failures are reported.
            UploadUtil.getInstance().uploadgg(NewBindingAccountActivity.this, Url.POSTFEEDBACK, list, "开户绑卡错误", info, new Callback() {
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

    private String certificatetype;

    private String channelid;
    /**
     * Attachment list for sendbug; no code in this class adds to it.
     */
    private List<Uri> list = new ArrayList<Uri>();
    private UUID deviceUuid;
    private String localHostIp;

    // 开户接口
    private void GET_OPENACCOUNTDES() {
        // Opens the account for a newly registered phone, using the form's phone and password. The
        // ID number, mobile, password and sixteen zeros are DES-encrypted before sending, and all
        // other fields are fixed or empty. On success it starts the follow-up requests, and
        // login(...) finishes the screen.
        try {
            new MyDES();
            // A string of sixteen zeros, encrypted and sent as depositacct in place of a real bank
            // account number.
            String ht = "0000000000000000";
            String ht1 = MyDES.encrypt(ht, "YOUR_DES_KEY").trim();
            String idcard1 = MyDES.encrypt(idcard, "YOUR_DES_KEY").trim();
            String mobile1 = MyDES.encrypt(phone.getText().toString().trim(), "YOUR_DES_KEY").trim();
            String password1 = MyDES.encrypt(password.getText().toString().trim(), "YOUR_DES_KEY").trim();

            RequestParams params = new RequestParams(NewBindingAccountActivity.this);
            params.put("referralprovincename", "");
            params.put("transactorcerttype", "");
            params.put("minorflag", "");
            params.put("referralmobile", "");
            params.put("depositprov", "");
            // The same name fills depositacctname, custfullname and custname.
            params.put("depositacctname", name);
            params.put("ismainback", "");
            params.put("officetelno", "");
            params.put("smallflag", "0");
            params.put("fax", "");
            params.put("nickname", "");
            params.put("bankname", "");
            params.put("tpasswd", password1);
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
            // Pay-centre code "0206" for this request; OpenSiMu sends "2000" for its request.
            params.put("paycenterid", "0206");
            params.put("lpasswd", password1);
            params.put("certificatetype", "0");
            params.put("sex", "");
            params.put("channelname", "默认传值");
            params.put("referral", "");
            params.put("telno", "");
            params.put("hometelno", "");
            params.put("depositcity", "未填写");
            params.put("vocationcode", "");
            params.put("channelid", "7102");
            params.put("ismainpay", "");
            params.put("referralcityname", "");
            params.put("deliverway", "00000000");
            params.put("_", "");
            params.put("transactorcertno", "");
            params.put("custname", name);
            params.put("depositacct", ht1);
            params.put("certificateno", idcard1);
            params.put("mobileno", mobile1);
            params.put("transactorvalidate", "");
            params.put("firstname", "");
            params.put("shsecuritiesaccountid", "");
            params.put("vailddate", "20480101");
            // Characters 6 to 13 of an 18-digit resident ID number are the birth date in YYYYMMDD
            // form. This throws for IDs shorter than 14 characters, and the outer catch then
            // reports it.
            params.put("investorsbirthday", idcard.substring(6, 14));
            params.put("address", address);
            params.put("transactorcertrefer", "");
            params.put("transactortel", "");
            params.put("custmanagerid", "");
            params.put("szsecuritiesaccountid", "");
            params.put("bank_branch", "");
            params.put("mobiletelno", "");
            // Sent as POST. The response is handled on the UI thread because the branches below
            // show dialogs and start activities.
            execApi(ApiType.GET_OPENACCOUNTDES.setMethod(ApiType.RequestMethod.POST),
                    params, new OnDataReceivedListener() {
                        @Override
                        public void onReceiveData(final ApiType api,
                                                  final String json) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // An empty or null response is ignored; nothing here closes
                                    // the progress dialog.
                                    if (json != null && !json.equals("")) {
                                        try {

                                            android.util.Log.e("==验证银行卡成功返回==：", json);
                                            String xml = XMLUtils.xmlReturn(json, NewBindingAccountActivity.this, "2");
                                            // The presence of the appsheetserialno key tells an
                                            // opening attempt apart from an error payload. An
                                            // attempt can still fail if the serial number is
                                            // empty.
                                            if (xml.contains("appsheetserialno")) {
                                                try {
                                                    // Reads the first element of data.custInfo. A
                                                    // missing level throws JSONException, which the
                                                    // inner catch reports.
                                                    String custInfo = new JSONObject(xml).getJSONObject("data").getJSONArray("custInfo").getJSONObject(0).toString();
                                                    JSONObject json1 = new JSONObject(custInfo);
                                                    // An empty serial number means signing failed. The
                                                    // failure is reported through sendbug and the dialog
                                                    // reads "Customer signing failed".
                                                    if (json1.getString("appsheetserialno").length() == 0) {
                                                        sendbug(api.getOpt(), json1.getString("message"));
                                                        disMissDialog();
                                                        showDialog("客户签约失败");
                                                    } else {

                                                        // custno must be set before the calls below, because
                                                        // GETCREATEBING, GETADDACCOUNT, OpenSiMu and
                                                        // queryAllInfo all read it.
                                                        custno = json1.getString("custno");
                                                        String appsheetserialno = json1.getString("appsheetserialno");
                                                        String moneyaccount = json1.getString("moneyaccount");

                                                        // Records step 5 of the flow as succeeded, together
                                                        // with the device UUID, the IP and the returned
                                                        // identifiers.
                                                        RequestParams params1 = new RequestParams(NewBindingAccountActivity.this.getApplicationContext());
                                                        params1.put("mobile", phone.getText().toString().trim());
                                                        params1.put("status", "1");
                                                        params1.put("source", "Android开户成功Myfund");
                                                        params1.put("stepNum", "5");
                                                        params1.put("groupID", deviceUuid.toString());
                                                        params1.put("Remarks", "开户返回：custno:" + custno + ",appsheetserialno:" + appsheetserialno + ",moneyaccount:" + moneyaccount);
                                                        if (localHostIp != null) {
                                                            params1.put("ipAddress", localHostIp);
                                                        } else {
                                                            params1.put("ipAddress", "");
                                                        }
                                                        execApi(ApiType.GET_SMSMSSDRAIY, params1);
                                                        // Binds the phone to the new customer number so it
                                                        // can be used to log in.
                                                        JSONObject json2 = new JSONObject();
                                                        json2.put("custno", custno);
                                                        json2.put("mobile", phone.getText().toString().trim());
                                                        json2.put("sdzjnumber", idcard);
                                                        GETCREATEBING(json2);
                                                        // Customer record holding name, phone and ID number.
                                                        // The email, postcode and address fields are sent
                                                        // empty.
                                                        JSONObject json3 = new JSONObject();
                                                        json3.put("custno", custno);
                                                        json3.put("name", name);
                                                        json3.put("realname", name);
                                                        json3.put("delivertype", "1");
                                                        json3.put("deliverway", "");
                                                        json3.put("sdmobile", phone.getText().toString().trim());
                                                        json3.put("sdfirstconne", phone.getText().toString().trim());
                                                        json3.put("semail", "");
                                                        json3.put("spostcode", "");
                                                        json3.put("saddress", "");
                                                        json3.put("sdzjtype", "");
                                                        json3.put("sdzjnumber", idcard);

                                                        // These calls run in sequence but their requests
                                                        // complete independently. Only login(...) closes the
                                                        // progress dialog and moves on to the success
                                                        // screen, and the others report their own errors.
                                                        GETADDACCOUNT(json3);
                                                        OpenSiMu();
                                                        uploadPicture();
                                                        login(idcard1);
                                                        queryAllInfo();
                                                        sendMessageToService("app开户成功");
                                                    }

                                                } catch (JSONException e) {
                                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_OPENACCOUNTDES", "onReceiveData.ApiType.GET_SMSMSSDRAIY");
                                                }
                                            } else {
                                                JSONObject json1 = new JSONObject(xml);
                                                RequestParams params1 = new RequestParams(NewBindingAccountActivity.this.getApplicationContext());
                                                params1.put("mobile", phone.getText().toString().trim());
                                                params1.put("status", "1");
                                                params1.put("source", "Android开户失败Myfund");
                                                params1.put("stepNum", "5");
                                                params1.put("groupID", deviceUuid.toString());
                                                params1.put("Remarks", "开户返回：" + json1.getString("message"));

                                                if (localHostIp != null) {
                                                    params1.put("ipAddress", localHostIp);
                                                } else {
                                                    params1.put("ipAddress", "");
                                                }
                                                execApi(ApiType.GET_SMSMSSDRAIY, params1);
                                                // A message containing "already exists" is treated
                                                // as a finished opening: the secondary account is
                                                // opened, login runs and the duplicate-account
                                                // dialog is shown.
                                                if (json1.getString("message").contains("已存在")) {
                                                    OpenSiMu();
                                                    login(idcard1);
                                                    showDialog("您已开户，无需重复开户，点击确定前往登录页使用身份证登录 。");
                                                } else {
                                                    sendbug(api.getOpt(), json1.getString("message"));
                                                    showDialog(json1.getString("message"));
                                                }
                                                // Closed after either branch. A login started above
                                                // may still be running and closes the dialog again
                                                // when it finishes.
                                                disMissDialog();

                                            }

                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_OPENACCOUNTDES", "onReceiveData");

                                        }
                                    }
                                }
                            });
                        }

                    });
        } catch (Exception e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_OPENACCOUNTDES", "error");
        }
    }

    // 开户接口
    private void GET_OPENACCOUNTDES1() {
        // Type "3" variant of GET_OPENACCOUNTDES. The mobile and both password fields come from
        // App instead of the form. The response is unwrapped without the "2" argument, and success
        // continues with OpenSiMu1 and login1.
        try {
            new MyDES();
            String ht = "0000000000000000";
            String ht1 = MyDES.encrypt(ht, "YOUR_DES_KEY").trim();
            String idcard1 = MyDES.encrypt(idcard, "YOUR_DES_KEY").trim();
            // Mobile held by App from an earlier login, not the phone field, which type "3" never
            // validates.
            String mobile1 = MyDES.encrypt(App.getContext().getMobile(), "YOUR_DES_KEY").trim();

            RequestParams params = new RequestParams(NewBindingAccountActivity.this);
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
            // App's password is sent as it is stored, without encrypting it here.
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
            params.put("paycenterid", "0206");
            params.put("lpasswd", App.getContext().getPassword());
            params.put("certificatetype", "0");
            params.put("sex", "");
            params.put("channelname", "默认传值");
            params.put("referral", "");
            params.put("telno", "");
            params.put("hometelno", "");
            params.put("depositcity", "未填写");
            params.put("vocationcode", "");
            params.put("channelid", "7102");
            params.put("ismainpay", "");
            params.put("referralcityname", "");
            params.put("deliverway", "00000000");
            params.put("_", "");
            params.put("transactorcertno", "");
            params.put("custname", name);
            params.put("depositacct", ht1);
            params.put("certificateno", idcard1);
            params.put("mobileno", mobile1);
            params.put("transactorvalidate", "");
            params.put("firstname", "");
            params.put("shsecuritiesaccountid", "");
            params.put("vailddate", "20480101");
            params.put("investorsbirthday", idcard.substring(6, 14));
            params.put("address", address);
            params.put("transactorcertrefer", "");
            params.put("transactortel", "");
            params.put("custmanagerid", "");
            params.put("szsecuritiesaccountid", "");
            params.put("bank_branch", "");
            params.put("mobiletelno", "");
            execApi(ApiType.GET_OPENACCOUNTDES.setMethod(ApiType.RequestMethod.POST),
                    params, new OnDataReceivedListener() {
                        @Override
                        public void onReceiveData(final ApiType api,
                                                  final String json) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (json != null && !json.equals("")) {
                                        try {

                                            android.util.Log.e("==验证银行卡成功返回==：", json);
                                            // Unwrapped by the single-argument xmlReturn, unlike
                                            // GET_OPENACCOUNTDES, which passes "2".
                                            String xml = XMLUtils.xmlReturn(json, NewBindingAccountActivity.this);
                                            if (xml.contains("appsheetserialno")) {
                                                try {
                                                    String custInfo = new JSONObject(xml).getJSONObject("data").getJSONArray("custInfo").getJSONObject(0).toString();
                                                    JSONObject json1 = new JSONObject(custInfo);
                                                    if (json1.getString("appsheetserialno").length() == 0) {
                                                        sendbug(api.getOpt(), json1.getString("message"));
                                                        disMissDialog();
                                                        showDialog("客户签约失败");
                                                    } else {

                                                        custno = json1.getString("custno");
                                                        String appsheetserialno = json1.getString("appsheetserialno");
                                                        String moneyaccount = json1.getString("moneyaccount");

                                                        RequestParams params1 = new RequestParams(NewBindingAccountActivity.this.getApplicationContext());
                                                        // The step log uses App's mobile, matching the
                                                        // mobile sent in the opening request.
                                                        params1.put("mobile", App.getContext().getMobile());
                                                        params1.put("status", "1");
                                                        params1.put("source", "Android开户成功Myfund");
                                                        params1.put("stepNum", "5");
                                                        params1.put("groupID", deviceUuid.toString());
                                                        params1.put("Remarks", "开户返回：custno:" + custno + ",appsheetserialno:" + appsheetserialno + ",moneyaccount:" + moneyaccount);
                                                        if (localHostIp != null) {
                                                            params1.put("ipAddress", localHostIp);
                                                        } else {
                                                            params1.put("ipAddress", "");
                                                        }
                                                        execApi(ApiType.GET_SMSMSSDRAIY, params1);
                                                        JSONObject json2 = new JSONObject();
                                                        json2.put("custno", custno);
                                                        json2.put("mobile", App.getContext().getMobile());
                                                        json2.put("sdzjnumber", idcard);
                                                        GETCREATEBING(json2);
                                                        JSONObject json3 = new JSONObject();
                                                        json3.put("custno", custno);
                                                        json3.put("name", name);
                                                        json3.put("realname", name);
                                                        json3.put("delivertype", "1");
                                                        json3.put("deliverway", "");
                                                        json3.put("sdmobile", App.getContext().getMobile());
                                                        json3.put("sdfirstconne", App.getContext().getMobile());
                                                        json3.put("semail", "");
                                                        json3.put("spostcode", "");
                                                        json3.put("saddress", "");
                                                        json3.put("sdzjtype", "");
                                                        json3.put("sdzjnumber", idcard);

                                                        GETADDACCOUNT(json3);
                                                        // App-credential counterparts of OpenSiMu and login;
                                                        // the success path of login1 finishes this screen.
                                                        OpenSiMu1();
                                                        uploadPicture();
                                                        login1();
                                                        queryAllInfo();
                                                        sendMessageToService("app开户成功");
                                                    }

                                                } catch (JSONException e) {
                                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_OPENACCOUNTDES1", "onReceiveData.ApiType.GET_SMSMSSDRAIY");
                                                }
                                            } else {
                                                JSONObject json1 = new JSONObject(xml);
                                                RequestParams params1 = new RequestParams(NewBindingAccountActivity.this.getApplicationContext());
                                                // The failure log takes the phone field text, which
                                                // may be empty on the type "3" path.
                                                params1.put("mobile", phone.getText().toString().trim());
                                                params1.put("status", "1");
                                                params1.put("source", "Android开户失败Myfund");
                                                params1.put("stepNum", "5");
                                                params1.put("groupID", deviceUuid.toString());
                                                params1.put("Remarks", "开户返回：" + json1.getString("message"));

                                                if (localHostIp != null) {
                                                    params1.put("ipAddress", localHostIp);
                                                } else {
                                                    params1.put("ipAddress", "");
                                                }
                                                execApi(ApiType.GET_SMSMSSDRAIY, params1);
                                                if (json1.getString("message").contains("已存在")) {
                                                    OpenSiMu1();
                                                    login1();
                                                    showDialog("您已开户，无需重复开户，点击确定前往登录页使用身份证登录 。");
                                                } else {
                                                    sendbug(api.getOpt(), json1.getString("message"));
                                                    showDialog(json1.getString("message"));
                                                }
                                                disMissDialog();

                                            }

                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_OPENACCOUNTDES1", "onReceiveData");

                                        }
                                    }
                                }
                            });
                        }

                    });
        } catch (Exception e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_OPENACCOUNTDES1", "error");
        }
    }

    /**
     * "1" makes regist continue into account opening. "0" makes it log in as a tourist and open
     * MyActivityGroup.
     */
    private String iszc = "1";

    /**
     * Opens the secondary account with the same identity fields, the new custno and pay-centre
     * "2000". When that succeeds, it logs in to that service and stores the returned session as
     * smsessionid.
     */
    private void OpenSiMu() {
        try {
            new MyDES();
            String ht = "0000000000000000";
            String ht1 = MyDES.encrypt(ht, "YOUR_DES_KEY").trim();
            String idcard1 = MyDES.encrypt(idcard, "YOUR_DES_KEY").trim();
            String mobile1 = MyDES.encrypt(phone.getText().toString().trim(), "YOUR_DES_KEY").trim();
            String password1 = MyDES.encrypt(password.getText().toString().trim(), "YOUR_DES_KEY").trim();
            JSONObject paramMap = new JSONObject();
            paramMap.put("custno", custno);
            paramMap.put("transactionaccountid", "");
            paramMap.put("referralprovincename", "");
            paramMap.put("transactorcerttype", "");
            paramMap.put("minorflag", "");
            paramMap.put("referralmobile", "");
            paramMap.put("depositprov", "");
            paramMap.put("depositacctname", name);
            paramMap.put("ismainback", "");
            paramMap.put("officetelno", "");
            paramMap.put("smallflag", "0");
            paramMap.put("fax", "");
            paramMap.put("nickname", "");
            paramMap.put("bankname", "");
            paramMap.put("tpasswd", password1);
            paramMap.put("annualincome", "");
            paramMap.put("educationlevel", "");
            paramMap.put("postcode", "未填写");
            paramMap.put("minorid", "");
            paramMap.put("transactorname", "");
            paramMap.put("familyname", "");
            paramMap.put("country", "156");
            paramMap.put("custfullname", name);
            paramMap.put("email", "");
            paramMap.put("delivertype", "1");
            paramMap.put("signflag", "1");
            // The pay-centre code differs from the main opening request; the other fields match
            // it.
            paramMap.put("paycenterid", "2000");
            paramMap.put("lpasswd", password1);
            paramMap.put("certificatetype", "0");
            paramMap.put("sex", "");
            paramMap.put("channelname", "默认传值");
            paramMap.put("referral", "");
            paramMap.put("telno", "");
            paramMap.put("hometelno", "");
            paramMap.put("depositcity", "未填写");
            paramMap.put("vocationcode", "");
            paramMap.put("channelid", "7102");
            paramMap.put("ismainpay", "");
            paramMap.put("referralcityname", "");
            paramMap.put("deliverway", "00000000");
            paramMap.put("_", "");
            paramMap.put("transactorcertno", "");
            paramMap.put("custname", name);
            paramMap.put("depositacct", ht1);
            paramMap.put("certificateno", idcard1);
            paramMap.put("mobileno", mobile1);
            paramMap.put("transactorvalidate", "");
            paramMap.put("firstname", "");
            paramMap.put("shsecuritiesaccountid", "");
            paramMap.put("vailddate", "20480101");
            paramMap.put("investorsbirthday", idcard.substring(6, 14));
            paramMap.put("address", address);
            paramMap.put("transactorcertrefer", "");
            paramMap.put("transactortel", "");
            paramMap.put("custmanagerid", "");
            paramMap.put("szsecuritiesaccountid", "");

            RequestParams params = new RequestParams(NewBindingAccountActivity.this);
            // The whole field set travels as one URL-encoded JSON string under the key paramMap,
            // not as separate parameters.
            params.put("paramMap", URLEncoder.encode(paramMap.toString()));
            execApi(ApiType.GET_OPENACCOUNTDES2, params, new OnDataReceivedListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onReceiveData(ApiType api, final String json) {
                    // This callback is not moved to the UI thread. It only writes App state and
                    // SharedPreferences and touches no views.
                    if (json != null && !json.equals("")) {
                        try {

                            android.util.Log.e("==验证银行卡私募成功返回==：", json);
                            String xml = XMLUtils.xmlReturn(json, NewBindingAccountActivity.this);
                            if (xml.contains("appsheetserialno")) {
                                try {
                                    // The encrypted ID number and password are URL-encoded for the
                                    // secondary login. Base64 output can contain characters with a
                                    // special meaning in URLs.
                                    String id = URLEncoder.encode(idcard1);
                                    String passw = URLEncoder.encode(password1);
                                    RequestParams params1 = new RequestParams(NewBindingAccountActivity.this.getApplicationContext());
                                    params1.put("id", id.trim());
                                    params1.put("passwd", passw);
                                    execApi(ApiType.GET_DEALLOGINTWODES2, params1, new OnDataReceivedListener() {
                                        @Override
                                        public void onReceiveData(ApiType api, String json) {

                                            if (json != null && !json.equals("")) {
                                                String xml = XMLUtils.xmlReturn(json, NewBindingAccountActivity.this);
                                                try {
                                                    JSONObject json1 = new JSONObject(xml);
                                                    // A certificateno in the response marks a successful
                                                    // login. The session id is stored in App and under
                                                    // smsessionid in the Setting preferences.
                                                    if (xml.contains("certificateno")) {
                                                        String smsessionid = json1.getString("sessionid");
                                                        App.getContext().setSmsessionid(smsessionid);
                                                        SharedPreferences pre = getSharedPreferences("Setting", MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = pre.edit();
                                                        editor.putString("smsessionid", smsessionid);
                                                        editor.apply();
                                                    }
                                                } catch (JSONException e) {
                                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "OpenSiMu", "onReceiveData.ApiType.GET_DEALLOGINTWODES2.onReceiveData");
                                                }
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "OpenSiMu", "onReceiveData.ApiType.GET_DEALLOGINTWODES2");
                                }

                            }

                        } catch (Exception e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "OpenSiMu", "onReceiveData");
                        }
                    }
                }
            });
        } catch (Exception e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "OpenSiMu1", "error");
        }
    }

    /**
     * Type "3" variant of OpenSiMu. The mobile and passwords come from App, and the secondary
     * login sends App's already URL-encoded password.
     */
    private void OpenSiMu1() {
        try {
            new MyDES();
            String ht = "0000000000000000";
            String ht1 = MyDES.encrypt(ht, "YOUR_DES_KEY").trim();
            String idcard1 = MyDES.encrypt(idcard, "YOUR_DES_KEY").trim();
            String mobile1 = MyDES.encrypt(App.getContext().getMobile(), "YOUR_DES_KEY").trim();
            JSONObject paramMap = new JSONObject();
            paramMap.put("custno", custno);
            paramMap.put("transactionaccountid", "");
            paramMap.put("referralprovincename", "");
            paramMap.put("transactorcerttype", "");
            paramMap.put("minorflag", "");
            paramMap.put("referralmobile", "");
            paramMap.put("depositprov", "");
            paramMap.put("depositacctname", name);
            paramMap.put("ismainback", "");
            paramMap.put("officetelno", "");
            paramMap.put("smallflag", "0");
            paramMap.put("fax", "");
            paramMap.put("nickname", "");
            paramMap.put("bankname", "");
            paramMap.put("tpasswd", App.getContext().getPassword());
            paramMap.put("annualincome", "");
            paramMap.put("educationlevel", "");
            paramMap.put("postcode", "未填写");
            paramMap.put("minorid", "");
            paramMap.put("transactorname", "");
            paramMap.put("familyname", "");
            paramMap.put("country", "156");
            paramMap.put("custfullname", name);
            paramMap.put("email", "");
            paramMap.put("delivertype", "1");
            paramMap.put("signflag", "1");
            paramMap.put("paycenterid", "2000");
            paramMap.put("lpasswd", App.getContext().getPassword());
            paramMap.put("certificatetype", "0");
            paramMap.put("sex", "");
            paramMap.put("channelname", "默认传值");
            paramMap.put("referral", "");
            paramMap.put("telno", "");
            paramMap.put("hometelno", "");
            paramMap.put("depositcity", "未填写");
            paramMap.put("vocationcode", "");
            paramMap.put("channelid", "7102");
            paramMap.put("ismainpay", "");
            paramMap.put("referralcityname", "");
            paramMap.put("deliverway", "00000000");
            paramMap.put("_", "");
            paramMap.put("transactorcertno", "");
            paramMap.put("custname", name);
            paramMap.put("depositacct", ht1);
            paramMap.put("certificateno", idcard1);
            paramMap.put("mobileno", mobile1);
            paramMap.put("transactorvalidate", "");
            paramMap.put("firstname", "");
            paramMap.put("shsecuritiesaccountid", "");
            paramMap.put("vailddate", "20480101");
            paramMap.put("investorsbirthday", idcard.substring(6, 14));
            paramMap.put("address", address);
            paramMap.put("transactorcertrefer", "");
            paramMap.put("transactortel", "");
            paramMap.put("custmanagerid", "");
            paramMap.put("szsecuritiesaccountid", "");

            RequestParams params = new RequestParams(NewBindingAccountActivity.this);
            params.put("paramMap", URLEncoder.encode(paramMap.toString()));
            execApi(ApiType.GET_OPENACCOUNTDES2, params, new OnDataReceivedListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onReceiveData(ApiType api, final String json) {
                    if (json != null && !json.equals("")) {
                        try {

                            android.util.Log.e("==验证银行卡私募成功返回==：", json);
                            String xml = XMLUtils.xmlReturn(json, NewBindingAccountActivity.this);
                            if (xml.contains("appsheetserialno")) {
                                new MyDES();
                                try {
                                    String id = URLEncoder.encode(idcard1);
                                    RequestParams params1 = new RequestParams(NewBindingAccountActivity.this.getApplicationContext());
                                    params1.put("id", id.trim());
                                    // Already URL-encoded by login, so it is sent without encoding
                                    // again.
                                    params1.put("passwd", App.getContext().getEncodePassWord());

                                    execApi(ApiType.GET_DEALLOGINTWODES2, params1, new OnDataReceivedListener() {
                                        @Override
                                        public void onReceiveData(ApiType api, String json) {

                                            if (json != null && !json.equals("")) {
                                                String xml = XMLUtils.xmlReturn(json, NewBindingAccountActivity.this);
                                                try {
                                                    JSONObject json1 = new JSONObject(xml);
                                                    if (xml.contains("certificateno")) {
                                                        String smsessionid = json1.getString("sessionid");
                                                        App.getContext().setSmsessionid(smsessionid);
                                                        SharedPreferences pre = getSharedPreferences("Setting", MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = pre.edit();
                                                        editor.putString("smsessionid", smsessionid);
                                                        editor.apply();
                                                    }
                                                } catch (JSONException e) {
                                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "OpenSiMu1", "onReceiveData.ApiType.GET_DEALLOGINTWODES2.onReceiveData");
                                                }
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "OpenSiMu1", "onReceiveData.ApiType.GET_DEALLOGINTWODES2");
                                }

                            }

                        } catch (Exception e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "OpenSiMu1", "onReceiveData");
                        }
                    }
                }
            });
        } catch (Exception e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "OpenSiMu1", "error");
        }
    }

    /**
     * Posts the customer record built after opening. Success and failure are only reported; no UI
     * changes and no later step waits on it.
     */
    private void GETADDACCOUNT(final JSONObject json) {
        new Thread() {
            @Override
            public void run() {
                try {
                    OkHttp3Util.postJson(Url.GET_ADDACCOUNT, json, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETADDACCOUNT", "onFailure");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {


                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String result = response.body().string();
                            android.util.Log.e("==开户更新CRM成功返回==：", result);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            String xml = XMLUtils.xmlReturn(result, NewBindingAccountActivity.this, "2");
                                            com.alibaba.fastjson.JSONObject fastjson = com.alibaba.fastjson.JSONObject
                                                    .parseObject(xml);
                                            // The parsed fields are not acted on. Only a malformed
                                            // body has an effect, reported through the catch.
                                            fastjson.getJSONObject("data");
                                            fastjson.getBoolean("success");
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETADDACCOUNT", "onResponse");
                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETADDACCOUNT", "error");
                }
            }
        }.start();
    }

    /**
     * Logs in with the new account's ID number and the form password, stores the session in App,
     * SharedPreferences and the account store, and opens NewBindingSucceededActivity. Every path
     * ends by closing the progress dialog.
     */
    public void login(final String encryptedIdcard) {
        try {
            new MyDES();
            String code = "YOUR_DES_KEY";
            String password1 = password.getText().toString();
            // The password is encrypted with MyDES.PASSWORD_KEY. The same ciphertext is stored as
            // password, and in URL-encoded form as EncodePassWord.
            String encryptPwd = MyDES.encrypt(password1, MyDES.PASSWORD_KEY);

            RequestParams params = new RequestParams(NewBindingAccountActivity.this.getApplicationContext());
            // The DES output is Base64, so each "+" is written as "%2b"; otherwise form decoding
            // on the server would read it as a space.
            params.put("id", MyDES.encrypt(idcard, code).replace("+", "%2b").trim());
            params.put("passwd", URLEncoder.encode(encryptPwd));
            execApi(ApiType.GET_DEALLOGINTWODES, params, new OnDataReceivedListener() {
                @Override
                public void onReceiveData(ApiType api, String json) {
                    if (json != null && !json.equals("")) {
                        String xml = XMLUtils.xmlReturn(json, NewBindingAccountActivity.this);
                        try {
                            JSONObject json1 = new JSONObject(xml);
                            if (xml.contains("certificateno")) {
                                signdate = json1.getString("signdate");
                                // An empty lastdate is stored as "0", so later readers always find
                                // a value.
                                if (json1.getString("lastdate").toString().trim().equals("")) {
                                    lastdate = "0";
                                } else {
                                    lastdate = json1.getString("lastdate");
                                }
                                risklevel = json1.getString("risklevel");
                                App.getContext().setRisklevel(risklevel);
                                depositacctname = json1.getString("custname");
                                custno = json1.getString("custno");
                                sessionid = json1.getString("sessionid");
                                // Mobile is taken from the phone field here. login1 keeps App's
                                // existing mobile instead.
                                App.getContext().setMobile(phone.getText().toString().trim());
                                App.getContext().setPassword(encryptPwd);
                                App.getContext().setSigndate(signdate);
                                App.getContext().setLastdatem(lastdate);
                                App.getContext().setCustno(custno);
                                App.getContext().setRisklevel(risklevel);
                                App.getContext().setIdCard(idcard);
                                App.getContext().setUserName(depositacctname);
                                App.getContext().setDepositacctName(depositacctname);
                                App.getContext().setSessionid(sessionid);
                                App.getContext().setEncodePassWord(URLEncoder.encode(encryptPwd));
                                // 设置Android系统的登录信息到/data/data/目录下文的SharePreferences文件里
                                SharedPreferences pre = getSharedPreferences("Setting", MODE_PRIVATE);
                                // Same keys as login1 and normalTouristLogin, so each login path
                                // overwrites the same saved session.
                                SharedPreferences.Editor editor = pre.edit();
                                editor.putString("password", encryptPwd);
                                editor.putString("EncodePassWord", URLEncoder.encode(encryptPwd));
                                editor.putString("IDCard", idcard);
                                editor.putString("CustomRiskLevel", risklevel);
                                editor.putString("DepositacctName", depositacctname);
                                editor.putString("Mobile", phone.getText().toString().trim());
                                editor.putString("UserName", depositacctname);
                                editor.putString("sessionid", sessionid);
                                editor.putString("signdate", signdate);
                                editor.putString("lastdate", lastdate);
                                editor.putString("custno", custno);
                                editor.apply();
                                //mobpush登陆成功之后设置别名
                                MobPush.setAlias(custno);
                                //存储登录成功的时间点
                                SPUtils.put(NewBindingAccountActivity.this, idcard, "loginTime", DateUtil.getNowDate(DateUtil.DatePattern.ONLY_MINUTE).replace("-", "/"));

                                // Saves this account to the local account store with the
                                // URL-encoded password, phone, customer number and name.
                                Accounts.SaveAccounts(NewBindingAccountActivity.this, idcard, URLEncoder.encode(encryptPwd),
                                        phone.getText().toString().trim(), custno, depositacctname);
                                // Success is the only path that leaves the screen: it closes the
                                // progress dialog, opens the success screen and finishes this one.
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        disMissDialog();
                                        startActivity(new Intent(NewBindingAccountActivity.this, NewBindingSucceededActivity.class));
                                        finish();
                                    }
                                });
                            } else {
                                // A response without certificateno is treated as a wrong password.
                                // If loginflag is "false", the stored password, user name and
                                // session are cleared first.
                                JSONObject json3 = new JSONObject(xml);
                                if (json3.getString("loginflag").equals("false")) {
                                    App.getContext().setEncodePassWord(null);
                                    App.getContext().setUserName(null);
                                    App.getContext().setSessionid(null);
                                }
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        showDialog("密码不正确！");
                                        disMissDialog();

                                    }
                                });
                            }
                        } catch (JSONException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "login", "onReceiveData");
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    showDialog("自动登录失败，请返回，点击安全退出，然后使用手机号或身份证号和您设定的密码登录，登录成功后可进行完善信息等后续操作！");
                                    disMissDialog();
                                }
                            });

                        }
                    }
                    // Runs after every branch, including an empty response, so the progress dialog
                    // never stays open once login answers.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            disMissDialog();


                        }
                    });

                }
            });
        } catch (Exception e) {
            // Errors while building or sending the request show the same manual-login advice as a
            // parse failure.
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "login", "error");
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    showDialog("自动登录失败，请返回，点击安全退出，然后使用手机号或身份证号和您设定的密码登录，登录成功后可进行完善信息等后续操作！");
                    disMissDialog();

                }
            });
        }

    }

    /**
     * Type "3" login. It uses App's URL-encoded password and mobile instead of the form fields,
     * and otherwise stores and navigates exactly as login does.
     */
    public void login1() {
        try {
            RequestParams params = new RequestParams(NewBindingAccountActivity.this.getApplicationContext());
            params.put("id", MyDES.encrypt(idcard, "YOUR_DES_KEY").replace("+", "%2b").trim());
            // Taken from App as stored by an earlier login, already encrypted and URL-encoded.
            params.put("passwd", App.getContext().getEncodePassWord());
            android.util.Log.d("密码", idcard);
            execApi(ApiType.GET_DEALLOGINTWODES, params, new OnDataReceivedListener() {
                @Override
                public void onReceiveData(ApiType api, String json) {
                    if (json != null && !json.equals("")) {
                        String xml = XMLUtils.xmlReturn(json, NewBindingAccountActivity.this);
                        try {
                            JSONObject json1 = new JSONObject(xml);
                            if (xml.contains("certificateno")) {
                                signdate = json1.getString("signdate");
                                if (json1.getString("lastdate").toString().trim().equals("")) {
                                    lastdate = "0";
                                } else {
                                    lastdate = json1.getString("lastdate");
                                }
                                risklevel = json1.getString("risklevel");
                                App.getContext().setRisklevel(risklevel);
                                depositacctname = json1.getString("custname");
                                custno = json1.getString("custno");
                                sessionid = json1.getString("sessionid");
                                App.getContext().setSigndate(signdate);
                                App.getContext().setLastdatem(lastdate);
                                App.getContext().setCustno(custno);
                                App.getContext().setRisklevel(risklevel);
                                App.getContext().setIdCard(idcard);
                                App.getContext().setMobile(App.getContext().getMobile());
                                App.getContext().setUserName(depositacctname);
                                App.getContext().setDepositacctName(depositacctname);
                                App.getContext().setSessionid(sessionid);
                                App.getContext().setEncodePassWord(App.getContext().getEncodePassWord());
                                // 设置Android系统的登录信息到/data/data/目录下文的SharePreferences文件里
                                SharedPreferences pre = getSharedPreferences("Setting", MODE_PRIVATE);
                                SharedPreferences.Editor editor = pre.edit();
                                // The plain password entry comes from App's stored value, which
                                // login saved as the encrypted password.
                                editor.putString("password", App.getContext().getPassword());
                                editor.putString("EncodePassWord", App.getContext().getEncodePassWord());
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
                                //mobpush登陆成功之后设置别名
                                MobPush.setAlias(custno);
                                //存储登录成功的时间点
                                SPUtils.put(NewBindingAccountActivity.this, idcard, "loginTime", DateUtil.getNowDate(DateUtil.DatePattern.ONLY_MINUTE).replace("-", "/"));

                                Accounts.SaveAccounts(NewBindingAccountActivity.this, idcard, App.getContext().getEncodePassWord(),
                                        App.getContext().getMobile(), custno, depositacctname);
                                // Opens the success screen and finishes, as login does.
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        disMissDialog();
                                        startActivity(new Intent(NewBindingAccountActivity.this, NewBindingSucceededActivity.class));
                                        finish();
                                    }
                                });
                            } else {
                                JSONObject json3 = new JSONObject(xml);
                                if (json3.getString("loginflag").equals("false")) {
                                    App.getContext().setEncodePassWord(null);
                                    App.getContext().setUserName(null);
                                    App.getContext().setSessionid(null);
                                }
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        showDialog("密码不正确！");
                                        disMissDialog();

                                    }
                                });
                            }
                        } catch (JSONException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "login1", "onReceiveData");
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    showDialog("自动登录失败，请返回，点击安全退出，然后使用手机号或身份证号和您设定的密码登录，登录成功后可进行完善信息等后续操作！");
                                    disMissDialog();
                                }
                            });

                        }
                    }
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            disMissDialog();


                        }
                    });

                }
            });
        } catch (Exception e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "login1", "error");
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    showDialog("自动登录失败，请返回，点击安全退出，然后使用手机号或身份证号和您设定的密码登录，登录成功后可进行完善信息等后续操作！");
                    disMissDialog();

                }
            });
        }

    }

    //发送邮件
    private void sendMessageToService(String msg) {
        // Reports the outcome with the phone field text and name. On the type "3" path the phone
        // field may be empty.
        SameRequest.sendEmail(phone.getText().toString(), name, msg);
    }

    // 绑定手机号作为登录账号
    private void GETCREATEBING(final JSONObject json) {
        // Runs off the UI thread. A success of false shows the server message in a dialog, and the
        // rest of the opening chain goes on regardless.
        new Thread() {
            @Override
            public void run() {
                try {
                    OkHttp3Util.postJson(Url.GET_CREATEBING, json, new Callback() {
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
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String result = response.body().string();
                            android.util.Log.e("==绑定手机号成功返回==：", result);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            String xml = XMLUtils.xmlReturn(result, NewBindingAccountActivity.this, "2");
                                            com.alibaba.fastjson.JSONObject fastjson = com.alibaba.fastjson.JSONObject
                                                    .parseObject(xml);
                                            // Only a failure produces visible output; a successful
                                            // response is silent.
                                            if (!fastjson.getBoolean("success")) {
                                                showDialog(fastjson.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETCREATEBING", "onResponse");
                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETCREATEBING", "error");
                }
            }
        }.start();
    }

    /**
     * Fetches the customer's full profile after opening. If no address is stored on the server but
     * one is known here, it parses the address and saves it through saveAddress.
     */
    private void queryAllInfo() {
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    // custno is read when the thread runs, so a login response arriving first
                    // could already have overwritten it with the value the server returned.
                    json.put("custno", custno);

                    OkHttp3Util.postJson(Url.queryAllInfo, json, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "queryAllInfo", "onFailure");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();

                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String result = response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            android.util.Log.e("==用户完善信息查询成功返回==：", result);
                                            String xml = XMLUtils.xmlReturn(result, NewBindingAccountActivity.this, "2");
                                            com.alibaba.fastjson.JSONObject fastjson = com.alibaba.fastjson.JSONObject
                                                    .parseObject(xml);
                                            if (fastjson.getBoolean("success")) {
                                                com.alibaba.fastjson.JSONObject data = fastjson.getJSONObject("data");
                                                // The other sections are read but not used. A
                                                // missing data object throws and the catch reports
                                                // it.
                                                com.alibaba.fastjson.JSONObject accountAddress = data.getJSONObject("accountAddress");
                                                data.getJSONObject("accountInfo");
                                                data.getJSONObject("accountControl");
                                                data.getJSONObject("accountTax");
                                                data.getJSONObject("accountBenefit");
                                                // Only when the server has no address and the local
                                                // address is non-null. In manual mode address is an
                                                // empty string, which still goes to
                                                // addressResolution.
                                                if (accountAddress == null) {
                                                    if (address != null) {
                                                        Map<String, String> addressMap = AddressSubUtils.addressResolution(address);
                                                        saveAddress(addressMap);
                                                    }
                                                }
                                            } else {
                                                showToastCenter(fastjson.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "queryAllInfo", "onResponse");
                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "queryAllInfo", "error");
                }
            }
        }.start();
    }

    /**
     * Saves the parsed address under custno. County is sent as area, and town and village are
     * joined into the address line.
     */
    private void saveAddress(final Map<String, String> addressMap) {
        new Thread() {
            @Override
            public void run() {
                try {
                    android.util.Log.d("省份信息返回:", custno + "    " + addressMap.get("province") + "    " + addressMap.get("city") + "   " + addressMap.get("county") + "   address" + addressMap.get("town") + addressMap.get("village"));
                    JSONObject json = new JSONObject();
                    json.put("custno", custno);
                    json.put("province", addressMap.get("province"));
                    json.put("city", addressMap.get("city"));
                    json.put("area", addressMap.get("county"));
                    // String concatenation turns a null town or village into the text "null" in
                    // the saved address.
                    json.put("address", addressMap.get("town") + addressMap.get("village"));
                    OkHttp3Util.postJson(Url.saveAddress, json, new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "saveAddress", "onFailure");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    // Network errors are shown to the user as they are, and the
                                    // progress dialog closes.
                                    showToastCenter(e.toString());
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String result = response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            android.util.Log.e("==完善信息1成功返回==：", result);
                                            String xml = XMLUtils.xmlReturn(result, NewBindingAccountActivity.this, "2");
                                            com.alibaba.fastjson.JSONObject fastjson = com.alibaba.fastjson.JSONObject
                                                    .parseObject(xml);
                                            if (fastjson.getBoolean("success")) {
                                                fastjson.getJSONObject("data");
                                            } else {
                                                showToastCenter(fastjson.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "saveAddress", "onResponse");
                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "saveAddress", "error");
                }
            }
        }.start();
    }

    // 上传照片
    private void uploadPicture() {
        // Manual entry has no photos, so the upload is skipped whenever auth_status is set.
        if (auth_status) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("identify", idcard);
                    // Both images are read from the paths given by the upload screen and sent as
                    // Base64. A read error is reported through the outer catch.
                    json.put("front", Base64Utils.imageToBase64(frontpath));
                    json.put("back", Base64Utils.imageToBase64(backpath));
                    // Fixed validity value sent with the photos, unrelated to vailddate.
                    json.put("valid", "21480404");
                    OkHttp3Util.postJson(Url.saveIdPic, json, new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "uploadPicture", "onFailure");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToastCenter("上传失败：" + e.toString());
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String result = response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            android.util.Log.e("==保存身份证图片成功返回==：", result);
                                            String xml = XMLUtils.xmlReturn(result, NewBindingAccountActivity.this, "2");
                                            com.alibaba.fastjson.JSONObject fastjson = com.alibaba.fastjson.JSONObject
                                                    .parseObject(xml);
                                            if (!fastjson.getBoolean("success")) {
                                                showToastCenter(fastjson.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "uploadPicture", "onResponse");
                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "uploadPicture", "error");
                }
            }
        }.start();
    }

    /**
     * 具体服务器端的注册方法
     */
    private void regist(final String number, final String pass, final String tjr) {
        // Posts the phone, password and referrer. On success, iszc decides between opening an
        // account and a tourist login, and any failure closes the progress dialog.
        new Thread() {
            @Override
            public void run() {
                try {

                    JSONObject json = new JSONObject();
                    json.put("Phonenumber", number);
                    // The password is sent as passed in, the unencrypted form text.
                    json.put("Password", pass);
                    // A blank referrer is replaced by the fixed number 13000000000, so the Phone
                    // field is never empty.
                    if (StringUtils.isTrimEmpty(tjr)) {
                        json.put("Phone", "13000000000");
                    } else {
                        json.put("Phone", tjr);
                    }
                    OkHttp3Util.postJson(Url.regist, json, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "regist", "onFailure");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    showToastCenter(e.toString());
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String result = response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            android.util.Log.e("==注册成功返回==：", result);
                                            String xml = XMLUtils.xmlReturn(result, NewBindingAccountActivity.this, "2");
                                            com.alibaba.fastjson.JSONObject fastjson = com.alibaba.fastjson.JSONObject
                                                    .parseObject(xml);
                                            if (fastjson.getBoolean("success")) {

                                                // "1", set by the kh button, continues to account
                                                // opening. Any other value logs in as a tourist and
                                                // opens MyActivityGroup with Flag 2 straight away.
                                                if (iszc.equals("1")) {
                                                    GET_OPENACCOUNTDES();
                                                } else {

                                                    // Started without waiting; its callbacks complete
                                                    // after this screen has started navigating and
                                                    // finished.
                                                    touristLogin();
                                                    Intent i = new Intent(NewBindingAccountActivity.this, MyActivityGroup.class);
                                                    i.putExtra("Flag", 2);
                                                    startActivity(i);
                                                    finish();
                                                }

                                            } else {
                                                showToastCenter(fastjson.getString("message"));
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
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "regist", "error");
                }
            }
        }.start();
    }

    /**
     * Logs the phone user in with the DES-encrypted form password and type "1". A returnstatus
     * containing "success" continues to normalTouristLogin with the same ciphertext.
     */
    private void touristLogin() {
        new Thread() {
            @Override
            public void run() {
                try {
                    String encryptPwd = MyDES.encrypt(password.getText().toString().trim(), "YOUR_DES_KEY");
                    JSONObject json = new JSONObject();
                    json.put("Phonenumber", phone.getText().toString().trim());
                    //加密
                    json.put("Password", encryptPwd);
                    json.put("type", "1");
                    OkHttp3Util.postJson(Url.login, json, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "touristLogin", "onFailure");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    showToastCenter(e.toString());
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String result = response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        // The progress dialog closes on any successful HTTP
                                        // response, before the body is parsed.
                                        disMissDialog();
                                        try {
                                            android.util.Log.e("==新版登录成功返回==：", result);
                                            String xml = XMLUtils.xmlReturn(result, NewBindingAccountActivity.this, "2");
                                            com.alibaba.fastjson.JSONObject fastjson = com.alibaba.fastjson.JSONObject
                                                    .parseObject(xml);
                                            if (fastjson.getBoolean("success")) {
                                                com.alibaba.fastjson.JSONObject data = fastjson.getJSONObject("data");
                                                String returnstatus = data.getString("returnstatus");
                                                // A non-blank status containing the word for
                                                // "success" counts as logged in; any other status is
                                                // shown as a toast.
                                                if (!StringUtils.isTrimEmpty(returnstatus) && returnstatus.contains("成功")) {
                                                    // Declared to throw Exception, so building the
                                                    // request can fail. The catch below reports such a
                                                    // failure.
                                                    normalTouristLogin(encryptPwd);
                                                } else {
                                                    showToastCenter(returnstatus);
                                                    disMissDialog();
                                                }
                                            } else {
                                                disMissDialog();
                                                showToastCenter(fastjson.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "touristLogin", "onResponse");
                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "touristLogin", "error");
                }
            }
        }.start();
    }

    private String idCard1;
    private String expiredflag;

    /**
     * Logs in with a fixed shared identity and password through RndDataApi directly. It stores the
     * returned account together with this user's phone and password, then opens MyActivityGroup
     * and finishes this screen and any open LoginActivity.
     */
    @SuppressWarnings("deprecation")
    public void normalTouristLogin(final String encryptPwd) throws Exception {
        idCard1 = "123456";
        RequestParams params = new RequestParams(NewBindingAccountActivity.this);
        // The user's own password, encrypted and URL-encoded. App and the preferences store it
        // even though the request below authenticates with the fixed credentials.
        String password1 = MyDES.encrypt(password.getText().toString(), MyDES.PASSWORD_KEY);
        String getEncodePassWord = URLEncoder.encode(password1);
        // Fixed identity and password, both encrypted with encrypt2, which differs from the
        // encrypt used elsewhere here.
        String passWord = MyDES.encrypt2("YOUR_TOURIST_PASSWORD", "YOUR_DES_KEY");
        String idcard1 = MyDES.encrypt2("123456", "YOUR_DES_KEY");


        params.put("id", idcard1);
        params.put("passwd", passWord);


        android.util.Log.d("密码", idcard1);
        RndDataApi.executeNetworkApi(ApiType.GET_DEALLOGINTWODES,
                params, new OnDataReceivedListener() {
                    @Override
                    public void onReceiveData(ApiType api, String json) {
                        if (!StringUtils.isTrimEmpty(json)) {
                            String xml1 = XMLUtils.xmlReturn(json, NewBindingAccountActivity.this);
                            System.out.println("登录信息  走了这里<><><><><><><><><>" + xml1);
                            try {
                                JSONObject json1 = new JSONObject(xml1);
                                // A certificateno marks success. The response fills the account
                                // fields that the intent extras are built from.
                                if (xml1.contains("certificateno")) {
                                    idCard1 = json1.getString("certificateno");
                                    risklevel = json1.getString("risklevel");
                                    depositacctname = json1.getString("custname");
                                    totalfundmarketvalue = json1.getString("totalfundmarketvalue");
                                    countfund = json1.getString("countfund");
                                    certificateno = json1.getString("certificateno");
                                    depositacct = json1.getString("depositacct");
                                    certificatetype = json1.getString("certificatetype");
                                    channelid = json1.getString("channelid");
                                    moneyaccount = json1.getString("moneyaccount");
                                    custno = json1.getString("custno");
                                    expiredflag = json1.getString("expiredflag");
                                    sessionid = json1.getString("sessionid");
                                    App.getContext().setCustno(custno);
                                    App.getContext().setRisklevel(risklevel);
                                    App.getContext().setRisklevel(risklevel);
                                    App.getContext().setIdCard(idCard1);
                                    App.getContext().setUserName(depositacctname);
                                    App.getContext().setDepositacctName(depositacctname);
                                    App.getContext().setSessionid(sessionid);
                                    // The phone field and the user's password are saved alongside
                                    // the shared account's customer number and session.
                                    App.getContext().setMobile(phone.getText().toString().trim());
                                    App.getContext().setEncodePassWord(getEncodePassWord);
                                    App.getContext().setPassword(password1);
                                    // 设置Android系统的登录信息到/data/data/目录下文的SharePreferences文件里
                                    SharedPreferences pre = getSharedPreferences("Setting", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = pre.edit();
                                    editor.putString("password", password1);
                                    editor.putString("EncodePassWord", getEncodePassWord);
                                    editor.putString("IDCard", idCard1);
                                    editor.putString("CustomRiskLevel", risklevel);
                                    editor.putString("DepositacctName", depositacctname);
                                    editor.putString("Mobile", phone.getText().toString().trim());
                                    editor.putString("UserName", depositacctname);
                                    editor.putString("sessionid", sessionid);
                                    // signdate and lastdate are written from whatever earlier
                                    // logins left in the fields, possibly null on this path.
                                    editor.putString("signdate", signdate);
                                    editor.putString("lastdate", lastdate);
                                    editor.putString("custno", custno);
                                    editor.apply();
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            showToastCenter("注册成功！");
                                        }
                                    });
                                    // PassWord carries the encrypted fixed password.
                                    // CustomRiskLevel is sent empty, and Mobile comes from this
                                    // screen's own launch intent.
                                    Intent intent3 = new Intent(NewBindingAccountActivity.this,
                                            MyActivityGroup.class);
                                    intent3.putExtra("IDCard", idCard1);
                                    intent3.putExtra("PassWord", passWord);
                                    intent3.putExtra("CustomRiskLevel", "");
                                    intent3.putExtra("DepositacctName", depositacctname);
                                    intent3.putExtra("TotalFundMarketValue", totalfundmarketvalue);
                                    intent3.putExtra("CountFund", countfund);
                                    intent3.putExtra("certificateno", certificateno);
                                    intent3.putExtra("depositacct", depositacct);
                                    intent3.putExtra("certificatetype", certificatetype);
                                    intent3.putExtra("Moneyaccount", moneyaccount);
                                    intent3.putExtra("Custno", custno);
                                    intent3.putExtra("channelid", channelid);
                                    intent3.putExtra("sessionid", sessionid);
                                    intent3.putExtra("UserName", depositacctname);
                                    intent3.putExtra("Mobile", getIntent().getStringExtra("Mobile"));
                                    intent3.putExtra("Flag", "0");

                                    // Navigation runs on the UI thread. LoginActivity.flag guards
                                    // use of the static LoginActivity.instance when that screen is
                                    // also closed.
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            disMissDialog();
                                            startActivity(intent3);
                                            finish();
                                            if (LoginActivity.flag) {
                                                LoginActivity.instance.finish();
                                            }
                                        }
                                    });
                                } else {
                                    // Without certificateno, loginflag "false" clears App's stored
                                    // password, user name and session, and the toast says the
                                    // password is incorrect.
                                    JSONObject json3 = new JSONObject(xml1);
                                    if (json3.getString("loginflag").equals("false")) {
                                        App.getContext().setEncodePassWord(null);
                                        App.getContext().setUserName(null);
                                        App.getContext().setSessionid(null);
                                    }
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            showToastCenter("密码不正确！");
                                            disMissDialog();
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "normalTouristLogin", "error");
                            }
                            // Runs after either branch or a caught error, so the progress dialog
                            // closes whenever a non-empty response arrives.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Explains that anti-money-laundering rules require ID verification. The confirm button opens
     * the upload screen with request code 1, and onActivityResult receives the result.
     */
    private void showdialog() {
        Dialog dialog = new Dialog(this, R.style.mystyle, R.layout.customdialog5);
        dialog.setMessage("根据反洗钱法律法规和基金公司要求，也为了您的交易安全，需要使用身份证件通过验证后才可在本平台开设账户基金交易账户。您的身份信息我们会为您严密保管。");
        dialog.setNoOnclickListener("取消", new Dialog.onNoOnclickListener() {

            @Override
            public void onNoClick() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                });
            }
        });
        dialog.setYesOnclickListener("我已了解，去验证", new Dialog.onYesOnclickListener() {

            @Override
            public void onYesClick() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        dialog.dismiss();
                        Intent intent = new Intent(NewBindingAccountActivity.this,
                                NewUploadIDCardActivity.class);
                        // onActivityResult ignores the request code, so the 1 here is not checked
                        // when the result comes back.
                        startActivityForResult(intent, 1);
                    }
                });
            }
        });
        // Shown through runOnUiThread, like the button handlers, so this dialog can be requested
        // from any thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                dialog.show();
            }
        });
    }

    /**
     * Starts the ID section in upload mode, where tapping the card, name or ID field opens the
     * upload screen. Appends a link that switches the section to manual typing.
     */
    void initTestView() {

        card_linear_layout_auth = findViewById(R.id.card_linear_layout_auth);
        card_text_view_hint = findViewById(R.id.card_text_view_hint);
        // All three targets open the same upload screen with request code 1. The manual-entry link
        // removes these listeners.
        card_linear_layout_auth.setOnClickListener(v -> {

            startActivityForResult(new Intent(this, NewUploadIDCardActivity.class), 1);
        });
        et_name.setOnClickListener(v -> {

            startActivityForResult(new Intent(this, NewUploadIDCardActivity.class), 1);

        });
        et_idcard.setOnClickListener(v -> {
            //点击后弹出图片上传
            startActivityForResult(new Intent(this, NewUploadIDCardActivity.class), 1);

        });
        // The "Go verify" hints in link blue mark the fields as tap targets rather than text
        // inputs.
        et_name.setHint("去验证");
        et_idcard.setHint("去验证");
        et_name.setHintTextColor(Color.parseColor("#0071DA"));
        et_idcard.setHintTextColor(Color.parseColor("#0071DA"));
        SpannableStringBuilder spanString = new SpannableStringBuilder(
                "身份证不在身边?先手动填写，之后再上传");
        // Switches to manual entry. The hints become input prompts and both fields become editable
        // and focusable, with black text and grey hints; the name field gets focus and the
        // keyboard opens.
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                et_name.setHint("请输入姓名");
                et_idcard.setHint("请输入身份证号");


                et_name.setEnabled(true);
                et_name.setFocusable(true);
                et_name.setCursorVisible(true);
                et_name.setFocusableInTouchMode(true);
                et_name.setTextColor(Color.BLACK);
                et_name.setHintTextColor(Color.parseColor("#B1B1B1"));
                et_name.requestFocus();
                //打开软键盘
                KeyBoardUtils.openKeybord(et_name, NewBindingAccountActivity.this);


                et_idcard.setEnabled(true);
                et_idcard.setFocusable(true);
                et_idcard.setCursorVisible(true);
                et_idcard.setFocusableInTouchMode(true);
                et_idcard.setTextColor(Color.BLACK);
                et_idcard.setHintTextColor(Color.parseColor("#B1B1B1"));
                // From here on, submit validates the typed values and photo upload is skipped;
                // nothing in this class reverts to upload mode.
                auth_status = true;
                // Removing the listeners stops taps on the card or fields from opening the upload
                // screen, so typing is not interrupted.
                card_linear_layout_auth.setOnClickListener(null);
                et_name.setOnClickListener(null);
                et_idcard.setOnClickListener(null);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 0, 19, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // 19 is the length of the link text, so both the click span and the colour span cover the
        // whole sentence.
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#0071DA")),
                0, 19, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Needed so the appended ClickableSpan receives taps, as with the agreement line.
        card_text_view_hint.setMovementMethod(LinkMovementMethod.getInstance());
        // The explanation is set first and the manual-entry link is appended after it, so the link
        // ends the hint text.
        card_text_view_hint.setText("根据相关法律法规和基金公司要求，也为了您的交易安全，请使用身份证进行验证，身份信息我们将为您严格保管。");
        card_text_view_hint.append(spanString);
    }


}
