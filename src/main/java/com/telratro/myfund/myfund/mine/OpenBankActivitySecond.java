/*
 * Collects a bank card number and the card's reserved mobile number during account opening, checks
 * the card with the server, requests an SMS code and then checks that code before moving on to
 * password setup. Tapping the code button validates the phone field and the card length, then
 * BANK_NEW posts the card number. A good reply stores status and returnstatus and, once a channel
 * name is found, calls sendYzm. sendYzm sends a GET on a worker thread and hands the reply to a
 * main-thread Handler, which rewires the next button according to the result code. The code-check
 * request returns through onReceiveData, which opens the password screen on success. Fields such
 * as returnstatus, bank_name2 and token carry state between these steps, so each step must run
 * before the next one reads them.
 */
package com.telratro.myfund.myfund.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.ui.BankTypeActivity;
import com.telratro.myfund.myfund.ui.WebActivity;
import com.telratro.myfund.myfund.ui_new.FundSelectActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.BankInformation;
import com.telratro.myfund.utils.HttpUtil;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.TimeCountButton;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开户绑卡界面
 */
public class OpenBankActivitySecond extends BaseActivity {
    JSONObject jsonObj;
    private TextView one_tv, two_tv, three_tv, four_tv;
    private TextView shortcut_dredgede_newreaded;
    private LinearLayout bank_phone_cwts, yanzhengma_ll;
    private TimeCountButton shortcut_newregister_gaincode;
    private RelativeLayout bank_sfz_cwts;
    private EditText bank_phone_number, bank_number_et,yanzhengma_et;
    private TextView bank_mobile_tv;
    /**
     * Card error text inside bank_sfz_cwts, written both by the card-length watcher and by the
     * server reply handlers.
     */
    private static TextView bank_fz_gs;
    private UUID deviceUuid;
    /**
     * name and idcard come from the launching Intent. status, returnstatus and bank_name2 are set
     * by the card check. token is set by a successful SMS reply and sent back with the code check.
     */
    private String localHostIp, idcard, name, status, returnstatus, bank_name, bank_name2, type, captcha, token;
    private RelativeLayout shifoukaihu,next_bank2;
    private Bundle bundle;
    ByteArrayInputStream tInputStringStream = null;
    /**
     * Created again on every sendYzm call. The worker thread posts through this field, so it has
     * to be assigned before that thread starts.
     */
    private Handler handler;

    @Override
    protected void setContentView() {
        setContentView(R.layout.open_bank_second_activity);
        // Extras are read before any view exists. name and idcard are later trimmed when requests
        // are built, so the launcher must supply both.
        bundle = getIntent().getExtras();
        name = getIntent().getStringExtra("name");
        idcard = getIntent().getStringExtra("idcard");
        // Captured once and sent with both SMS requests, as groupId and IpAddress.
        deviceUuid = Url.getDeviceUuid();
        localHostIp = Url.getLocalHostIp();
    }

    @Override
    protected void initViews() {
        // The title depends on the static FundSelectActivity.sm. Any value containing "false"
        // selects the confirmation title, and null falls back to the account-opening title.
        if (FundSelectActivity.sm != null && FundSelectActivity.sm.contains("false")) {
            setTitle("特定对象确认");
        } else {
            setTitle("开户绑卡");
        }
        shortcut_dredgede_newreaded = (TextView) findViewById(R.id.shortcut_dredgede_newreadedv);
        shortcut_dredgede_newreaded.setOnClickListener(this);
        shifoukaihu = (RelativeLayout) findViewById(R.id.shifoukaihu);
        yanzhengma_ll=(LinearLayout) findViewById(R.id.yanzhengma_ll);
        yanzhengma_et=(EditText) findViewById(R.id.yanzhengma_et);
        next_bank2=(RelativeLayout) findViewById(R.id.next_bank2);
        bank_phone_cwts = (LinearLayout) findViewById(R.id.bank_phone_cwts);
        bank_mobile_tv = (TextView) findViewById(R.id.bank_mobile_tv);
        bank_phone_number = (EditText) findViewById(R.id.bank_phone_number);
        bank_sfz_cwts = (RelativeLayout) findViewById(R.id.bank_sfz_cwts);
        bank_fz_gs = (TextView) findViewById(R.id.bank_fz_gs);
        bank_number_et = (EditText) findViewById(R.id.bank_card);
        shortcut_newregister_gaincode = (TimeCountButton) findViewById(R.id.bank_timecountButton);
        shortcut_newregister_gaincode.setOnClickListener(this);
        // onViewClick has a case for this id and for each id registered below.
        findViewAddListener(R.id.textv_dealphone);
        // The card watcher flags input longer than 19 characters. The phone watcher only records
        // the text, because the 11-digit rule is checked in onViewClick.
        bank_number_et.addTextChangedListener(new EditChangedListener());
        bank_phone_number.addTextChangedListener(new EditChangedListener2());
        findViewAddListener(R.id.bank_ed);
        findViewAddListener(R.id.one_tv);
        findViewAddListener(R.id.two_tv);
        findViewAddListener(R.id.three_tv);
        findViewAddListener(R.id.four_tv);
    }

    @Override
    protected void onViewClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.bank_ed:
                startActivity(new Intent(OpenBankActivitySecond.this, BankTypeActivity.class));
                break;
            // Checks run in order: empty phone, then a phone length other than 11, and only then
            // the card length. A phone error shows in bank_phone_cwts, and the card is not checked
            // until the phone passes.
            case R.id.bank_timecountButton:
                String bank_number = bank_number_et.getText().toString().trim();
                if (bank_phone_number.getText().toString().length() == 0) {
                    bank_phone_cwts.setVisibility(View.VISIBLE);
                    bank_mobile_tv.setText("手机号码不能为空");
                } else if (bank_phone_number.getText().toString().length() != 11) {
                    bank_phone_cwts.setVisibility(View.VISIBLE);
                    bank_mobile_tv.setText("手机号码位数不正确");
                } else {
                    // The card length picks type and the same BANK_NEW call. For example, 19
                    // digits gives "1" and 12 digits gives "0". With 5 or 20 digits neither branch
                    // matches, so nothing is sent and no message is shown.
                    if (bank_number.length() >= 16 && bank_number.length() <= 19) {
                        type = "1";
                        BANK_NEW();
                    } else if (bank_number.length() >= 6 && bank_number.length() < 16) {
                        type = "0";
                        BANK_NEW();
                    }
                }
                break;
            case R.id.one_tv:
                intent = new Intent(OpenBankActivitySecond.this, WebActivity.class);
                // Each agreement page opens in WebActivity under the extra key "Url". The pages
                // for the first, third and fourth links also get the user's name appended as the
                // userName parameter.
                intent.putExtra("Url", "https://trade.brokerage.example/kfit/page/weixin/userServiceAgreement.html?userName=" + name);
                startActivity(intent);
                break;
            case R.id.two_tv:
                intent = new Intent(OpenBankActivitySecond.this, WebActivity.class);
                intent.putExtra("Url", "https://trade.brokerage.example/kfit/page/weixin/touzirenquanyiAgreement.html");
                startActivity(intent);
                break;
            case R.id.three_tv:
                intent = new Intent(OpenBankActivitySecond.this, WebActivity.class);
                intent.putExtra("Url", "https://trade.brokerage.example/kfit/page/weixin/appTransactionsServiceAgreement.html?userName=" + name);
                startActivity(intent);
                break;
            case R.id.four_tv:
                intent = new Intent(OpenBankActivitySecond.this, WebActivity.class);
                intent.putExtra("Url", "https://trade.brokerage.example/kfit/page/weixin/entrustmentPayment.html?userName=" + name);
                startActivity(intent);
                break;
            case R.id.textv_dealphone:
                intent = new Intent();
                // ACTION_DIAL only opens the dialer with the number filled in. It places no call,
                // so no call permission is needed.
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + "400-000-0000"));
                startActivity(intent);
                break;
        }
    }

    /**
     * 验证银行卡
     */
    private void BANK_NEW() {
        // The OkHttp callbacks below run off the main thread, so every view update is moved onto
        // it with runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("bankcard", bank_number_et.getText().toString());
                    OkHttp3Util.postJson(Url.BANK_NEW, json, new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            // Failures are only reported through SimpleUtil. The user sees no
                            // message, and the countdown has not started yet, so the button can be
                            // tapped again.
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "BANK_NEW", "onFailure");
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is read here, on the callback thread, because a response
                            // body can be consumed only once and network reads must stay off the
                            // main thread.
                            final String str = response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("==验证银行卡成功返回==：", str);
                                    try {
                                    // After XMLUtils unwraps it, the reply must be a fastjson
                                    // object with a success flag and a data object holding status
                                    // and returnstatus.
                                    com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(str, OpenBankActivitySecond.this, "2"));
                                    if (result.getBoolean("success")) {
                                        com.alibaba.fastjson.JSONObject obj = result.getJSONObject("data");
                                        status = obj.getString("status");
                                        returnstatus = obj.getString("returnstatus");
                                        System.out.println(status + "***" + returnstatus);
                                        // BankInformation maps returnstatus to the channel name
                                        // that is sent later as channelname. A blank result means
                                        // the card type is unsupported, and this is checked before
                                        // the format status.
                                        bank_name2 = BankInformation.getBankName2(returnstatus);
                                        if (StringUtils.isTrimEmpty(bank_name2)) {
                                            bank_sfz_cwts.setVisibility(View.VISIBLE);
                                            showToast("暂不支持此类型银行卡");
                                        } else {
                                            // status arrives as a string. parseBoolean is true
                                            // only for "true", in any letter case, so null or any
                                            // other text is treated as a format error.
                                            if (Boolean.parseBoolean(status)) {
                                                sendYzm();
                                            } else {
                                                bank_sfz_cwts.setVisibility(View.VISIBLE);
                                                bank_fz_gs.setText("银行卡格式错误");
                                                showToast("银行卡格式有误，请重新输入");
                                            }
                                        }
                                    } else {
                                        showToastCenter(result.getString("message"));
                                    }
                                    } catch (Exception e) {
                                        // Catches parse errors too. For example, if the success
                                        // key is missing, getBoolean returns null and unboxing it
                                        // throws here.
                                        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "BANK_NEW", "onResponse");
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "BANK_NEW", "error");
                }
            }
        }.start();
    }
    /**
     * Called only from main-thread callbacks. That matters because new Handler() with no Looper
     * argument binds to the looper of the calling thread.
     */
    public void sendYzm(){
        bank_phone_cwts.setVisibility(View.GONE);
        System.out.println("开始计时");
        // The countdown starts before the request is sent, so the button stays locked even while
        // the reply is pending. The branches for other result codes call TimeStop to release it.
        shortcut_newregister_gaincode.TimeStart();
        // round(random * 8999 + 1000) falls in 1000..9999. For example, random 0.5 gives
        // round(5499.5), which is 5500.
        captcha = (Math.round(Math.random() * 8999 + 1000)) + "";
        // mobiletelno is the logged-in account's mobile from App. Keep_phone_num1 is the card's
        // reserved number typed on this screen, and it can differ from the account mobile.
        final String CEMETEEY_URL=Url.IDENTIFYSENDLOG +
                "channelid="+ returnstatus+
                "&channelname="+bank_name2+
                "&certificateno="+idcard+
                "&depositacct="+ bank_number_et.getText().toString().trim()+
                "&depositacctname="+ name.trim()+
                "&mobiletelno="+ App.getContext().getMobile()+//账户中id
                "&Keep_phone_num1="+bank_phone_number.getText().toString()+
                "&groupId="+deviceUuid.toString()+
                "&IpAddress="+localHostIp+
                "&source=" + "Android获取手机验证码Brokerage";
        System.out.println("CEMETEEY_URL=====>"+CEMETEEY_URL);
        // started only after the handler below is assigned
        Thread sendThread = new Thread() {
            @Override
            public void run() {
                // sendGet blocks this worker thread. Its reply, possibly null or empty, travels as
                // msg.obj with what set to 1.
                final String vale = HttpUtil.sendGet(CEMETEEY_URL);
                Message msg=Message.obtain();
                msg.what=1;
                msg.obj=vale;
                handler.sendMessage(msg);
            }
        };
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if (msg.what==1) {
                    String Vale = (String) msg.obj;
                    System.out.println("Vale===============>" + Vale);
                    // A null or empty reply is dropped silently, so the countdown keeps running
                    // and no message is shown.
                    if (Vale != null && !Vale.equals("")) {
                        try {
                            String json = XMLUtils.xmlReturn(Vale, OpenBankActivitySecond.this);
                            JSONObject jsonObject = new JSONObject(json);
                            // getString throws JSONException when "code" is absent. The catch
                            // below reports it, and the next button keeps its earlier listener.
                            switch (jsonObject.getString("code")) {
                                case "0000":
                                    if(jsonObject.getString("code").equals("0000")){
                                        // The token ties the later code check to this send. If it
                                        // is missing, getString throws, and the code field and the
                                        // next button's listener are never set up.
                                        token=jsonObject.getString("token");
                                    }
                                    showToast(jsonObject.getString("msg"));
                                    yanzhengma_ll.setVisibility(View.VISIBLE);
                                    next_bank2.setBackgroundResource(R.drawable.txt_bg_blue);
                                    // Each successful send replaces the listener, so the code
                                    // check always uses the fields as they are when it is clicked,
                                    // including the latest token.
                                    next_bank2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (bank_phone_number.getText().toString().length()==0){
                                                showToast("预留手机号不能为空");
                                            }else if (yanzhengma_et.getText().toString().length()==0){
                                                showToast("验证码不能为空");
                                            }else if (yanzhengma_et.getText().toString().length()!=6){
                                                showToast("验证码位数不正确");
                                            }else {
                                                RequestParams params = new RequestParams(OpenBankActivitySecond.this);
                                                params.put("channelid", returnstatus);
                                                params.put("channelname", bank_name2);
                                                params.put("certificateno", idcard.trim());
                                                params.put("depositacct", bank_number_et.getText().toString().trim());
                                                params.put("depositacctname", name.trim());
                                                params.put("mobiletelno",  App.getContext().getMobile());
                                                params.put("Keep_phone_num1", bank_phone_number.getText().toString());
                                                params.put("token", token);
                                                params.put("keep_phone_code_num1", yanzhengma_et.getText().toString());
                                                params.put("IpAddress", localHostIp);
                                                params.put("groupId", deviceUuid.toString());
                                                params.put("source", "Android核对手机验证码Brokerage");
                                                // The reply to this request comes back through
                                                // onReceiveData as ApiType.GET_SMSOPENCARD.
                                                execApi(ApiType.GET_SMSOPENCARD, params);
                                            }
                                        }
                                    });
                                    break;
                                case "1001":
                                case "-1000":
                                    // card already bound: go straight to setting the password
                                    yanzhengma_ll.setVisibility(View.GONE);
                                    // The countdown is stopped because no SMS is expected in this
                                    // case. The reserved-phone row is reused to show the notice.
                                    shortcut_newregister_gaincode.TimeStop();
                                    bank_phone_cwts.setVisibility(View.VISIBLE);
                                    bank_mobile_tv.setText("您已绑定银行卡，可直接点击下一步设置密码");
                                    next_bank2.setBackgroundResource(R.drawable.txt_bg_blue);
                                    next_bank2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // These extra keys match the ones the success path in
                                            // onReceiveData sends. A key renamed in one place must
                                            // be renamed in the other.
                                            Intent intent = new Intent(OpenBankActivitySecond.this, PWDNewActivity.class);
                                            intent.putExtra("bank_name", bank_name2);
                                            intent.putExtra("bank_number", bank_number_et.getText().toString().trim());
                                            intent.putExtra("bank_person_number", idcard.trim());
                                            intent.putExtra("returnstatus", returnstatus);
                                            intent.putExtra("bank_person_name", name);
                                            intent.putExtra("bank_phone_number", bank_phone_number.getText().toString().trim());
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                    break;
                                default:
                                    // The button is unlocked so the user can correct the input and
                                    // request again.
                                    shortcut_newregister_gaincode.TimeStop();
                                    // The substrings are tested in order, so a message containing
                                    // both phrases shows the over-limit text.
                                    if (jsonObject.getString("msg").contains("超限")) {
                                        showToast("身份信息填写错误次数超限");
                                    }else if (jsonObject.getString("msg").contains("不一致")) {
                                        showToast("身份信息填写不一致");
                                    } else {
                                        showToast(jsonObject.getString("msg"));
                                    }
                                    break;
                            }
                        } catch (Exception e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "sendYzm", "error");
                        }
                    }
                }
            }
        };
        sendThread.start();
    }

    @Override
    public void onReceiveData(ApiType type, String data) {
        super.onReceiveData(type, data);
        // Null data means the request failed. Empty data is ignored in every branch below without
        // dismissing the dialog.
        if (data == null) {
            showToast("请求失败!");
            disMissDialog();
        } else {
            if (type == ApiType.GET_SMSOPENCARD) {
                if (!data.equals("")) {
                    String json = XMLUtils.xmlReturn(data, this);
                    System.out.println("<><><><><><><><><>" + json);

                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        jsonObject.getString("code");
                        // The server's message is always shown first. Success adds a second toast,
                        // and failure leaves the user on this screen with only the server's
                        // message.
                        showToastCenter(jsonObject.getString("msg"));
                        // The check passes on code 0000 or 300030, or when msg equals either of
                        // the two listed strings exactly. Any other combination leaves the screen
                        // unchanged.
                        if (jsonObject.getString("code").equals("0000") || jsonObject.getString("code").equals("300030") || jsonObject.getString("msg").equals("代收付") || jsonObject.getString("msg").equals("无此商户")) {
                            showToastCenter("验证成功");
                            Intent intent = new Intent(OpenBankActivitySecond.this, PWDNewActivity.class);
                            intent.putExtra("bank_name", bank_name2);
                            intent.putExtra("bank_number", bank_number_et.getText().toString().trim());
                            intent.putExtra("bank_person_number", idcard.trim());
                            intent.putExtra("returnstatus", returnstatus);
                            intent.putExtra("bank_person_name", name);
                            intent.putExtra("bank_phone_number", bank_phone_number.getText().toString().trim());
                            startActivity(intent);
                            finish();
                        }
                    } catch (Exception e) {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onReceiveData", " ApiType.GET_SMSOPENCARD");
                    }
                }
            } else if (type == ApiType.GET_OPENACCOUNTSTATUS) {
                if (!data.equals("")) {
                    String json = XMLUtils.xmlReturn(data, this);
                    System.out.println("<><><><><><><><><>" + json);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String code = jsonObject.getString("openstat");
                        // Only openstat "w" shows the section that needs SMS checking. Any other
                        // value, including an empty one, is treated as already opened, and the
                        // next button is pointed at LoginActivity.
                        if (code.equals("w")) {//未开户允许开户（需要短信验证）
                            disMissDialog();
                            shifoukaihu.setVisibility(View.VISIBLE);
                        } else {//已开户不需要短信验证
                            disMissDialog();
                            shifoukaihu.setVisibility(View.GONE);
                            bank_sfz_cwts.setVisibility(View.VISIBLE);
                            bank_fz_gs.setText("该银行卡对应身份证号已开户，请直接点击下一步通过身份证号登录");
                            next_bank2.setBackgroundResource(R.drawable.txt_bg_blue);
                            next_bank2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(OpenBankActivitySecond.this, LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onReceiveData", " ApiType.GET_OPENACCOUNTSTATUS");
                    }
                }
            } else if (type == ApiType.BANK_NEW) {
                if (!data.equals("")) {
                    // This branch repeats the card check for replies delivered through execApi,
                    // using a local code table instead of BankInformation.
                    String json = XMLUtils.xmlReturn(data, this);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        status = jsonObject.getString("status");
                        returnstatus = jsonObject.getString("returnstatus");
                        System.out.println(status + "***" + returnstatus);
                        // Only return codes 7101 through 7113 are accepted, and any other code
                        // shows the unsupported-card message. Inside that range, only the exact
                        // string "false" blocks the request. For example, returnstatus "7108" with
                        // status "true" sets the names and calls sendYzm.
                        if (returnstatus.equals("7101") || returnstatus.equals("7102") || returnstatus.equals("7103") || returnstatus.equals("7104") || returnstatus.equals("7105") || returnstatus.equals("7106") || returnstatus.equals("7107") || returnstatus.equals("7108") || returnstatus.equals("7109") || returnstatus.equals("7110") || returnstatus.equals("7111") || returnstatus.equals("7112") || returnstatus.equals("7113")) {
                            bank_sfz_cwts.setVisibility(View.GONE);
                            if (status.equals("false")) {
                                bank_sfz_cwts.setVisibility(View.VISIBLE);
                                bank_fz_gs.setText("银行卡格式错误");
                                showToast("银行卡格式有误，请重新输入");
                            } else {
                                // bank_name2 is the value sent as channelname and passed on to
                                // PWDNewActivity. bank_name holds the display name for the same
                                // code.
                                if (returnstatus.equals("7101")) {
                                    bank_name = "工商银行";
                                    bank_name2 = "富友-工行";
                                } else if (returnstatus.equals("7102")) {
                                    bank_name = "农业银行";
                                    bank_name2 = "富友-农行";
                                } else if (returnstatus.equals("7103")) {
                                    bank_name = "建设银行";
                                    bank_name2 = "富友-建行";
                                } else if (returnstatus.equals("7104")) {
                                    bank_name = "中国银行";
                                    bank_name2 = "富友-中行";
                                } else if (returnstatus.equals("7105")) {
                                    bank_name = "平安银行";
                                    bank_name2 = "富友-平安银行";
                                } else if (returnstatus.equals("7106")) {
                                    bank_name = "兴业银行";
                                    bank_name2 = "富友-兴业银行";
                                } else if (returnstatus.equals("7107")) {
                                    bank_name = "浦发银行";
                                    bank_name2 = "富友-浦发银行";
                                } else if (returnstatus.equals("7108")) {
                                    bank_name = "交通银行";
                                    bank_name2 ="富友-交行";
                                } else if (returnstatus.equals("7109")) {
                                    bank_name = "邮政储蓄银行";
                                    bank_name2 = "富友-邮储";
                                } else if (returnstatus.equals("7110")) {
                                    bank_name = "中信银行";
                                    bank_name2 ="富友-中信银行";
                                } else if (returnstatus.equals("7111")) {
                                    bank_name = "光大银行";
                                    bank_name2 ="富友-光大银行";
                                } else if (returnstatus.equals("7112")) {
                                    bank_name = "招商银行";
                                    bank_name2 ="富友-招行";
                                } else if (returnstatus.equals("7113")) {
                                    bank_name = "广发银行";
                                    bank_name2 ="富友-广发";
                                }
                                sendYzm();
                            }
                        } else {
                            bank_sfz_cwts.setVisibility(View.VISIBLE);
                            showToast("暂不支持此类型银行卡");
                        }
                    } catch (Exception e) {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onReceiveData", " ApiType.BANK_NEW");
                    }
                }
            }
        }
    }


    /**
     * Watches the card field. temp is captured in beforeTextChanged and its length is compared
     * with charMaxNum in afterTextChanged.
     */
    class EditChangedListener implements TextWatcher {
        private CharSequence temp = "";//监听前的文本
        private int editStart;//光标开始位置
        private int editEnd;//光标结束位置
        private final int charMaxNum = 19;//最大输入长度
        boolean DEBUG = false;
        String TAG = "测试：";


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (DEBUG)
                Log.i(TAG, "输入文本之前的状态");
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (DEBUG)
                Log.i(TAG, "输入文字中的状态，count是一次性输入字符数");
            // The remaining count can go negative. For example, 21 characters prints -2.
            System.out.println("还能输入" + (charMaxNum - s.length()) + "字符");
            System.out.println("已经输入了" + (s.length()) + "个字符");
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (DEBUG)
                Log.i(TAG, "输入文字后的状态");
            try {
                // Above 19 characters the length error is shown. Otherwise the row is hidden,
                // which also hides any server error shown in that same row until the next reply.
                if (temp.length() > charMaxNum) {

                    System.out.println("你输入的字数已经超过了19个限制！");
                    bank_sfz_cwts.setVisibility(View.VISIBLE);
                    bank_fz_gs.setText("银行卡位数超限");
                } else {
                    bank_sfz_cwts.setVisibility(View.GONE);

                }
            } catch (Exception e) {

            }

        }
    }

    /**
     * Watches the phone field. It only stores the text in temp and shows nothing, so charMaxNum of
     * 11 has no effect here.
     */
    class EditChangedListener2 implements TextWatcher {
        private CharSequence temp = "";//监听前的文本
        private int editStart;//光标开始位置
        private int editEnd;//光标结束位置
        private final int charMaxNum = 11;//最大输入长度
        boolean DEBUG = false;
        String TAG = "测试：";


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (DEBUG)
                Log.i(TAG, "输入文本之前的状态");
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (DEBUG)
                Log.i(TAG, "输入文字中的状态，count是一次性输入字符数");
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (DEBUG)
                Log.i(TAG, "输入文字后的状态");
        }
    }
}
