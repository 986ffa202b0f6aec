/*
 * Opens a fund account once the customer sets a trading password, using bank-card and identity
 * details passed in by the previous screen. setContentView reads the intent extras, the device
 * UUID and the local IPv4 address, and maps the channel code to a channel name. A watcher on the
 * first password field enables the next button only while the text is 6 to 8 characters long. A
 * click then runs the run/repeat check and compares the two entries before calling Open. Open
 * DES-encrypts the sensitive fields, posts the request, and on success logs the result, fires two
 * background binding posts, calls OpenSiMu and starts the success screen. Fields such as custno
 * and the encrypted values are shared between these steps, so OpenSiMu relies on Open having
 * stored custno first.
 */
package com.telratro.myfund.myfund.mine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.telratro.myfund.App;
import com.telratro.myfund.OnDataReceivedListener;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.api.SameRequest;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.apache.http.conn.util.InetAddressUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in instance fields filled in stages: intent extras at creation, encrypted
 * values in Open and OpenSiMu, and custno in Open's success callback.
 */
public class PWDNewActivity extends BaseActivity {
    /**
     * Channel code from the intent. It is sent as channelid in both requests and matched by
     * substring in setContentView to choose channlname, so it must be non-null.
     */
    private String returnstatus;  //第几个银行卡

    private Bundle bundle;

    private String bank_name;
    private String bank_number;
    private String person_name;
    private String bank_person_number; //身份证号码
    private String bank_phone_number; //预留手机
    private String custno;
    private EditText pwd_number_et;
    private EditText pwd_number_et1;
    /**
     * Reread from both fields on every enabled click before they are compared, so only the
     * click-time values matter.
     */
    private String newpass, newpass1;
    /**
     * First non-loopback IPv4 address, or an empty string when none was found; sent as ipAddress
     * with each step-log request.
     */
    private String localHostIp;
    ByteArrayInputStream tInputStringStream = null;
    /**
     * Identifier from Url.getDeviceUuid, sent as groupID so the success and failure log entries of
     * one device can be grouped.
     */
    private UUID deviceUuid;

    /**
     * Encrypted password, account number, ID number and phone. Open writes them, and OpenSiMu
     * overwrites them with values encrypted from the same inputs.
     */
    private String encodePassWord;
    private String depositacct;
    private String certificateno;
    private String mobileno;

    /**
     * Holds the password one character per entry; IsTure clears and refills it on every call, so
     * it never grows across clicks.
     */
    private List<String> list = new ArrayList<>();//存放字符，进行判断
    /**
     * The next button. The text watcher swaps its background and replaces its click listener on
     * every edit.
     */
    private RelativeLayout next_bank_pwd;

    /**
     * Serialized body for the second account request, built in OpenSiMu and sent URL-encoded as
     * paramMap.
     */
    private String jsonstr;
    private String channlid;
    /**
     * Channel name picked in setContentView and sent only by OpenSiMu; Open sends bank_name
     * instead. It stays null when no code branch matches.
     */
    private String channlname;

    @Override
    protected void setContentView() {
        setContentView(R.layout.pwdnew_activity);
        //获取填写资料好的银行名字
        bundle = getIntent().getExtras();
        // The launching intent must carry these extras. returnstatus in particular is used without
        // a null check below.
        bank_name = bundle.getString("bank_name");
        bank_number = bundle.getString("bank_number");
        person_name = bundle.getString("bank_person_name");
        // The ID number is used three ways: encrypted as certificateno, sliced for the birthday,
        // and sent in plain form in the binding posts.
        bank_person_number = bundle.getString("bank_person_number");
        //传过来的那个银行
        returnstatus = bundle.getString("returnstatus");
        // The reserved phone comes from the app-wide context, not from the intent. It is trimmed
        // before being encrypted as mobileno.
        bank_phone_number = App.getContext().getMobile().trim();

        // 拨打电话
        findViewAddListener(R.id.textv_dealphone);
        /** 自定义记录标示 */
        deviceUuid = Url.getDeviceUuid();

        // Looked up once at creation and reused by every log request in the callbacks.
        localHostIp = getLocalHostIp();

        // Branches are tested in order and use substring matching, so the first code found wins.
        // For example, "7203" fails the 7101, 7201, 7102, 7202, 7103 and 7204 tests and then
        // matches the fourth branch, giving 汇款-中行. The "0306" test uses equals and so needs an
        // exact match.
        if (returnstatus.contains("7101") || returnstatus.contains("7201")) {
            channlname = "汇款-工行";
        } else if (returnstatus.contains("7102") || returnstatus.contains("7202")) {
            channlname = "汇款-农行";
        } else if (returnstatus.contains("7103") || returnstatus.contains("7204")) {
            channlname = "汇款-建行";
        } else if (returnstatus.contains("7104") || returnstatus.contains("7203")) {
            channlname = "汇款-中行";
        } else if (returnstatus.contains("7105") || returnstatus.contains("7214")) {
            channlname = "汇款-平安银行";
        } else if (returnstatus.contains("7106") || returnstatus.contains("7212")) {
            channlname = "汇款-兴业";
        } else if (returnstatus.contains("7107") || returnstatus.contains("7213")) {
            channlname = "汇款-浦发";
        } else if (returnstatus.contains("7108") || returnstatus.contains("7205")) {
            channlname = "汇款-交行";
        } else if (returnstatus.contains("7109") || returnstatus.contains("7216")) {
            channlname = "汇款-邮政储蓄";
        } else if (returnstatus.contains("7110") || returnstatus.contains("7206")) {
            channlname = "汇款-中信银行";
        } else if (returnstatus.contains("7111") || returnstatus.contains("7207")) {
            channlname = "汇款-光大";
        } else if (returnstatus.contains("7112") || returnstatus.contains("7211")) {
            channlname = "汇款-招行";
        } else if (returnstatus.contains("7113") || returnstatus.equals("0306") || returnstatus.contains("7210")) {
            channlname = "汇款-广发";
        } else if (returnstatus.contains("7114") || returnstatus.contains("0304") || returnstatus.contains("7208")) {
            channlname = "汇款-华夏";
        } else if (returnstatus.contains("9006") || returnstatus.contains("0401") || returnstatus.contains("7217")) {
            channlname = "汇款-上海";
        }

    }

    /**
     * Walks every network interface and each of its addresses in enumeration order. It returns the
     * first address that is not loopback and whose text form is IPv4.
     */
    public String getLocalHostIp() {
        String ipaddress = "";
        try {
            Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces();
            // 遍历所用的网络接口
            while (en.hasMoreElements()) {
                NetworkInterface nif = en.nextElement();// 得到每一个网络接口绑定的所有ip
                Enumeration<InetAddress> inet = nif.getInetAddresses();
                // 遍历每一个接口绑定的所有ip
                while (inet.hasMoreElements()) {
                    InetAddress ip = inet.nextElement();
                    // IPv6 addresses are skipped by testing their string form with isIPv4Address,
                    // not by checking the address class.
                    if (!ip.isLoopbackAddress()
                            && InetAddressUtils.isIPv4Address(ip
                            .getHostAddress())) {
                        return ip.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // On SocketException the error is logged and reported, and the method falls through to
            // return the empty string.
            Log.e("localip", "获取本地ip地址失败");
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getLocalHostIp", "error");
        }
        // Reached when no interface has a matching address or when enumeration failed.
        return ipaddress;
    }

    @Override
    protected void initViews() {
        //绑定标题
        setTitle("设置密码");
        //密码输入框
        pwd_number_et = (EditText) findViewById(R.id.pwd_number_etvv);
        // Both fields are bound here. Only the first one gets the length watcher, so editing just
        // the second field never changes the button state.
        pwd_number_et1 = (EditText) findViewById(R.id.pwd_number_etvv1);
        // Captured when the views are built, before any typing. The click handler rereads the
        // fields, so this value is not the one compared.
        newpass = pwd_number_et.getText().toString().trim();
        newpass1 = pwd_number_et.getText().toString().trim();
        //下一步按钮
        next_bank_pwd = (RelativeLayout) findViewById(R.id.next_bank_pwd);
        // The base class's listener covers the button only until the watcher first fires. After
        // that, setOnClickListener in the watcher replaces it.
        findViewAddListener(R.id.next_bank_pwd);
        pwd_number_et.addTextChangedListener(new EditChangedListener());
    }

    /**
     * Gates the next button on the length of the first password field and warns when the text
     * grows past the maximum.
     */
    class EditChangedListener implements TextWatcher {
        /**
         * Keeps a reference to the sequence handed to beforeTextChanged. For an EditText this is
         * the live Editable, so in afterTextChanged it already reflects the edit.
         */
        private CharSequence temp = ""; // 监听前的文本
        private int editStart; // 光标开始位置
        private int editEnd; // 光标结束位置
        /**
         * Used only for the warning toast. Longer input is not cut back.
         */
        private final int charMaxNum = 8; // 最大输入长度
        boolean DEBUG = false;
        String TAG = "测试：";

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            if (DEBUG) {
                Log.i(TAG, "输入文本之前的状态");
            }
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (DEBUG) {
                Log.i(TAG, "输入文字中的状态，count是一次性输入字符数");
            }
            // Runs on every change, including deletions.
            System.out.println("已经输入了" + s.length() + "个字符");

            // The range is inclusive. At length 5 the button turns grey with a no-op listener; at
            // length 6, 7 or 8 it turns blue with the real handler.
            if (s.length() >= 6 && s.length() <= 8) {
                next_bank_pwd.setBackgroundResource(R.drawable.txt_bg_blue);
                // A new listener is created on every qualifying keystroke and replaces the
                // previous one, so only the latest is active.
                next_bank_pwd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The run/repeat check runs first, and the two fields are compared only
                        // when it passes.
                        if (IsTure()) {
                            newpass = pwd_number_et.getText().toString().trim();
                            newpass1 = pwd_number_et1.getText().toString().trim();
                            // The comparison is case-sensitive and uses trimmed text, so
                            // surrounding spaces do not cause a mismatch.
                            if (newpass1.equals(newpass)) {
                                Open();
                            } else {
                                showToast("两次输入密码不一致");
                            }
                        } else {
                            // IsTure may already have shown its own toast for the specific rule,
                            // so the user can see two messages.
                            showToastLong("密码不能有三个以上(含三个)的连续数字或字母！");
                        }
                    }
                });
            } else {
                next_bank_pwd.setBackgroundResource(R.drawable.button_tc);
                // An empty listener leaves the button clickable but inert, instead of clearing it.
                next_bank_pwd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (DEBUG) {
                Log.i(TAG, "输入文字后的状态");
            }
            // Typing a ninth character makes the length 9, which is over 8, so the toast appears.
            // The text itself is kept.
            if (temp.length() > charMaxNum) {
                System.out.println("你输入的字数已经超过" + charMaxNum + "了限制！");
                showToast("密码长度为6~8位");
            }
        }
    }

    /**
     * 开户
     */
    public void Open() {
        // The key string passed to encrypt is the same for every field in this method.
        MyDES des = new MyDES();
        try {
            // If any encryption throws, the catch reports it and the remaining fields keep their
            // earlier values, null on the first call. The request is still built and sent.
            encodePassWord = des.encrypt(pwd_number_et.getText().toString(), "YOUR_KEY").trim();
            depositacct = des.encrypt(bank_number, "YOUR_KEY").trim();
            certificateno = des.encrypt(bank_person_number, "YOUR_KEY").trim();
            System.out.println("certificateno------>" + certificateno);
            mobileno = des.encrypt(bank_phone_number, "YOUR_KEY").trim();
            System.out.println("mobileno============>" + mobileno);
        } catch (Exception e2) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e2, getClass().toString(), "Open", "encrypt.error");
        }
        // Most keys are sent as empty strings or fixed defaults; only the name, encrypted values,
        // channel and birthday vary per customer.
        RequestParams requestParams = new RequestParams(this);
        try {
            requestParams.put("referralprovincename", "");
            requestParams.put("transactorcerttype", "");
            requestParams.put("minorflag", "");
            requestParams.put("referralmobile", "");
            requestParams.put("depositprov", "");
            requestParams.put("depositacctname", person_name);
            requestParams.put("ismainback", "");
            requestParams.put("officetelno", "");
            requestParams.put("smallflag", "0");
            requestParams.put("fax", "");
            requestParams.put("nickname", "");
            requestParams.put("bankname", "");
            // The same encrypted password is sent as both tpasswd and lpasswd.
            requestParams.put("tpasswd", encodePassWord);
            requestParams.put("annualincome", "");
            requestParams.put("educationlevel", "");
            requestParams.put("postcode", "未填写");
            requestParams.put("minorid", "");
            requestParams.put("transactorname", "");
            requestParams.put("familyname", "");
            requestParams.put("country", "156");
            requestParams.put("custfullname", person_name);
            requestParams.put("email", "");
            requestParams.put("delivertype", "1");
            requestParams.put("signflag", "1");
            requestParams.put("paycenterid", "0207");
            requestParams.put("lpasswd", encodePassWord);
            requestParams.put("certificatetype", "0");
            requestParams.put("sex", "");
            // Here the channel name is the bank name from the intent, not the mapped channlname
            // that OpenSiMu uses.
            requestParams.put("channelname", bank_name);
            requestParams.put("referral", "");
            requestParams.put("telno", "");
            requestParams.put("hometelno", "");
            requestParams.put("depositcity", "未填写");
            requestParams.put("vocationcode", "");
            requestParams.put("channelid", returnstatus);
            requestParams.put("ismainpay", "");
            requestParams.put("referralcityname", "");
            requestParams.put("deliverway", "00000000");
            requestParams.put("_", "");
            requestParams.put("transactorcertno", "");
            requestParams.put("custname", person_name);
            requestParams.put("depositacct", depositacct);
            requestParams.put("certificateno", certificateno);
            requestParams.put("mobileno", mobileno);
            requestParams.put("transactorvalidate", "");
            requestParams.put("firstname", "");
            requestParams.put("shsecuritiesaccountid", "");
            requestParams.put("vailddate", "20591231");
            // Takes characters at indices 6 to 13 of the ID number as the birthday. For example,
            // "110101199001011234" yields "19900101". A number shorter than 14 characters throws,
            // the catch reports it, and the keys after this one are not added.
            requestParams.put("investorsbirthday", bank_person_number.substring(6, 14));
            requestParams.put("address", "未填写");
            requestParams.put("transactorcertrefer", "");
            requestParams.put("transactortel", "");
            requestParams.put("custmanagerid", "");
            requestParams.put("szsecuritiesaccountid", "");
            requestParams.put("bank_branch", "");
            requestParams.put("mobiletelno", "");
        } catch (Exception e2) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e2, getClass().toString(), "Open", "jsonobj.error");
        }
        System.out.println("jjjjjjjjjjjjjjjjjjjjjjjjjj" + requestParams.toString());
        // Sent as POST. The response is handled only through the listener below; nothing is
        // awaited here.
        execApi(ApiType.GET_OPENACCOUNTDES.setMethod(ApiType.RequestMethod.POST), requestParams, new OnDataReceivedListener() {
            @Override
            public void onReceiveData(ApiType apiType, String response) {
                // A null or empty response is dropped silently, with no toast.
                if (response != null && !response.equals("")) {
                    // The unwrapped text is treated as JSON from here on.
                    String str = XMLUtils.xmlReturn(response, PWDNewActivity.this, "2");
                    try {
                        System.out.println("<><><><><><><><><>" + str);
                        // Success is decided by whether the substring "appsheetserialno" appears
                        // anywhere in the text. Anything else is parsed as an error object with a
                        // message.
                        if (!str.contains("appsheetserialno")) {
                            JSONObject jsonobj = new JSONObject(str);
                            RequestParams requestParams = new RequestParams(getApplicationContext());
                            requestParams.put("mobile", App.getContext().getMobile());
                            requestParams.put("status", "1");
                            requestParams.put("source", "Android开户失败Myfund");
                            requestParams.put("stepNum", "5");
                            requestParams.put("groupID", deviceUuid.toString());
                            requestParams.put("Remarks", "开户返回：" + jsonobj.getString("message"));
                            if (localHostIp != null) {
                                requestParams.put("ipAddress", localHostIp);
                            } else {
                                requestParams.put("ipAddress", "");
                            }
                            // The failure is logged to the step-log endpoint with step 5 and the
                            // server message before the user sees a toast.
                            execApi(ApiType.GET_SMSMSSDRAIY, requestParams);
                            // A message containing 已存在 is shown as the already-opened toast; other
                            // messages are shown as they are.
                            if (jsonobj.getString("message").contains("已存在")) {
                                showToast("您已开户，无需重复开户");
                            } else {
                                showToast(jsonobj.getString("message"));
                            }
                        } else {
                            try {
                                String sessionid = App.getContext().getSessionid();
                                System.out.println("开户sessionid----------------->" + sessionid);
                                // Reads the first entry of data.custInfo. A missing path throws
                                // JSONException, which is reported by the inner catch.
                                JSONObject jsonobj = new JSONObject(str).getJSONObject("data").
                                        getJSONArray("custInfo").getJSONObject(0);
                                // The key can be present but empty, which is treated as a signing
                                // failure.
                                if (jsonobj.getString("appsheetserialno").length() == 0) {
                                    disMissDialog();
                                    showToast("客户签约失败");
                                } else {
                                    // Stored in the field because OpenSiMu, called further down,
                                    // sends it as custno.
                                    custno = jsonobj.getString("custno");

                                    String appsheetserialno = jsonobj.getString("appsheetserialno");
                                    String moneyaccount = jsonobj.getString("moneyaccount");

                                    RequestParams requestParams = new RequestParams(getApplicationContext());
                                    requestParams.put("mobile", App.getContext().getMobile());
                                    requestParams.put("status", "1");
                                    requestParams.put("source", "Android开户成功Myfund");
                                    requestParams.put("stepNum", "5");
                                    requestParams.put("groupID", deviceUuid.toString());
                                    requestParams.put("Remarks", "开户返回：" + "custno:" + custno + "," + "appsheetserialno:" + appsheetserialno + ","
                                            + "moneyaccount:" + moneyaccount);
                                    if (localHostIp != null) {
                                        requestParams.put("ipAddress", localHostIp);
                                    } else {
                                        requestParams.put("ipAddress", "");
                                    }
                                    // The success log records custno, the serial number and the
                                    // money account in one remarks string.
                                    execApi(ApiType.GET_SMSMSSDRAIY, requestParams);

                                    //开户成功绑定手机号
                                    JSONObject bingdingNumber = new JSONObject();
                                    bingdingNumber.put("custno", custno);
                                    bingdingNumber.put("mobile", App.getContext().getMobile());
                                    bingdingNumber.put("sdzjnumber", bank_person_number);

                                    // Runs on its own thread; this method continues without
                                    // waiting for its result.
                                    GETCREATEBING(bingdingNumber);

                                    //开户成功，进行新数据库更新信息：app开户绑定之后进行信息更新,新开户绑定机构
                                    JSONObject sdDataJson = new JSONObject();

                                    sdDataJson.put("custno", custno);//机构账号
                                    sdDataJson.put("name", person_name);//机构名
                                    sdDataJson.put("realname", person_name);//负责人名字
                                    sdDataJson.put("delivertype", "1");//快递方式
                                    sdDataJson.put("deliverway", "");//快递地址
                                    sdDataJson.put("sdmobile", bank_phone_number);//联系人手机
                                    sdDataJson.put("sdfirstconne", App.getContext().getMobile());//首选联系人手机
                                    sdDataJson.put("semail", "");//邮箱
                                    sdDataJson.put("spostcode", "");//邮编
                                    sdDataJson.put("saddress", "");//地址
                                    sdDataJson.put("sdzjtype", "");//证件类型
                                    sdDataJson.put("sdzjnumber", bank_person_number);//证件号码
                                    // Also fire-and-forget. Its outcome only affects a possible
                                    // toast.
                                    GETADDACCOUNT(sdDataJson);

                                    sendMessageToService("app开户成功");
                                    // Starts the second account request, whose callbacks can
                                    // arrive after this activity has finished.
                                    OpenSiMu();

                                    Intent intent = new Intent(PWDNewActivity.this, ShortcutSuccesActiviyt.class);
                                    intent.putExtra("DisplayName", person_name);
                                    intent.putExtra("Mobile", App.getContext().getMobile());
                                    intent.putExtra("IDcard", bank_person_number);
                                    intent.putExtra("sessionId", sessionid);
                                    // The typed password is passed to the success screen as a
                                    // plain extra, together with the session id read above.
                                    intent.putExtra("pwd", pwd_number_et.getText().toString());
                                    startActivity(intent);
                                    // Closes this screen so back navigation does not return to the
                                    // password form.
                                    finish();
                                }
                            } catch (JSONException e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "Open", "GET_OPENACCOUNTDES.error");
                            }
                        }
                    } catch (Exception e1) {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e1, getClass().toString(), "Open", "GET_OPENACCOUNTDES.onReceiveData");
                    }
                }
            }
        });
    }

    //开户成功进行账号绑定
    private void GETCREATEBING(final JSONObject jsonObject) {
        // The post runs on a new thread, and its callback hops back to the UI thread before
        // touching views or toasts.
        new Thread() {
            @Override
            public void run() {
                try {
                    // Posts the custno, mobile and plain ID number to the binding endpoint.
                    OkHttp3Util.postJson(Url.GET_CREATEBING, jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETCREATEBING", "onFailure");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            // The body is read on the callback thread before switching threads,
                            // because runOnUiThread only receives the final string.
                            final String result = response.body().string();
                            Log.e("==绑定手机号成功返回==：", result);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A non-2xx response skips parsing entirely and shows nothing.
                                    if (response.isSuccessful()) {
                                        try {
                                            // Unwrapped the same way as the account response, then
                                            // parsed with fastjson instead of org.json.
                                            String res = XMLUtils.xmlReturn(result, PWDNewActivity.this, "2");
                                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(res);
                                            boolean success = jsonObject.getBoolean("success");

                                            if (success) {
                                                jsonObject.getJSONArray("data");
                                            } else {
                                                // Only a failure flag leads to visible feedback,
                                                // through the server's message.
                                                showToastCenter(jsonObject.getString("message"));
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
     * 开户成功后更改CRM数据库-新增机构（app开户绑定，开户状态更新）
     */
    private void GETADDACCOUNT(final JSONObject jsonObject) {
        // Follows the same thread, post and UI-hop pattern as GETCREATEBING, but sends the CRM
        // record built in Open.
        new Thread() {
            @Override
            public void run() {
                try {
                    OkHttp3Util.postJson(Url.GET_ADDACCOUNT, jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            // Network failures are logged and reported but never shown to the
                            // user.
                            Log.e("==失败返回==：", "" + e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETADDACCOUNT", "onFailure");
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String result = response.body().string();
                            Log.e("==开户更新CRM成功返回==：", result);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // As in the binding post, only successful HTTP responses are
                                    // parsed.
                                    if (response.isSuccessful()) {
                                        try {
                                            String res = XMLUtils.xmlReturn(result, PWDNewActivity.this, "2");
                                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(res);
                                            boolean success = jsonObject.getBoolean("success");
                                            if (success) {
                                                jsonObject.getJSONArray("data");
                                            } else {
                                                // A failure flag from the server shows its message
                                                // centred on screen.
                                                showToastCenter(jsonObject.getString("message"));
                                            }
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
     * 开通私募账户，成功后登录并保存私募会话
     */
    public void OpenSiMu() {
        // Re-encrypts from the same inputs and overwrites the fields Open filled in. An exception
        // leaves the earlier values in place.
        MyDES des = new MyDES();
        try {
            encodePassWord = des.encrypt(pwd_number_et.getText().toString(), "YOUR_KEY").trim();
            depositacct = des.encrypt(bank_number, "YOUR_KEY").trim();
            certificateno = des.encrypt(bank_person_number, "YOUR_KEY").trim();
            System.out.println("certificateno------>" + certificateno);
            mobileno = des.encrypt(bank_phone_number, "YOUR_KEY").trim();
            System.out.println("mobileno============>" + mobileno);
        } catch (Exception e2) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e2, getClass().toString(), "OpenSiMu", "encrypt.error");
        }
        try {
            JSONObject object = new JSONObject();
            // custno must already be set by Open's success callback, which is the only caller
            // shown.
            object.put("custno", custno);
            object.put("transactionaccountid", "");
            object.put("referralprovincename", "");
            object.put("transactorcerttype", "");
            object.put("minorflag", "");
            object.put("referralmobile", "");
            object.put("depositprov", "");
            object.put("depositacctname", person_name);
            object.put("ismainback", "");
            object.put("officetelno", "");
            object.put("smallflag", "0");
            object.put("fax", "");
            object.put("nickname", "");
            object.put("bankname", "");
            object.put("tpasswd", encodePassWord);
            object.put("annualincome", "");
            object.put("educationlevel", "");
            object.put("postcode", "未填写");
            object.put("minorid", "");
            object.put("transactorname", "");
            object.put("familyname", "");
            object.put("country", "156");
            object.put("custfullname", person_name);
            object.put("email", "");
            object.put("delivertype", "1");
            object.put("signflag", "1");
            // Differs from Open, which sends paycenterid "0207"; the rest of the body mostly
            // mirrors Open's request.
            object.put("paycenterid", "2000");
            object.put("lpasswd", encodePassWord);
            object.put("certificatetype", "0");
            object.put("sex", "");
            // Uses the channel name mapped from returnstatus, which is null when no code branch
            // matched.
            object.put("channelname", channlname);
            object.put("referral", "");
            object.put("telno", "");
            object.put("hometelno", "");
            object.put("depositcity", "未填写");
            object.put("vocationcode", "");
            object.put("channelid", returnstatus);
            object.put("ismainpay", "");
            object.put("referralcityname", "");
            object.put("deliverway", "00000000");
            object.put("_", "");
            object.put("transactorcertno", "");
            object.put("custname", person_name);
            object.put("depositacct", depositacct);
            object.put("certificateno", certificateno);
            object.put("mobileno", mobileno);
            object.put("transactorvalidate", "");
            object.put("firstname", "");
            object.put("shsecuritiesaccountid", "");
            object.put("vailddate", "20591231");
            // Uses the same birthday slice as Open, so the same 14-character minimum applies.
            object.put("investorsbirthday", bank_person_number.substring(6, 14));
            object.put("address", "未填写");
            object.put("transactorcertrefer", "");
            object.put("transactortel", "");
            object.put("custmanagerid", "");
            object.put("szsecuritiesaccountid", "");
            jsonstr = object.toString();
        } catch (JSONException e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "OpenSiMu", "jsonstr.error");
        }
        RequestParams requestParams = new RequestParams(this);
        // The whole JSON body travels as one URL-encoded value. The single-argument
        // URLEncoder.encode uses the platform default charset.
        requestParams.put("paramMap", URLEncoder.encode(jsonstr));
        execApi(ApiType.GET_OPENACCOUNTDES2, requestParams, new OnDataReceivedListener() {
            @Override
            public void onReceiveData(ApiType apiType, String response) {
                if (response != null && !response.equals("")) {
                    // Unwrapped without the extra "2" argument that Open's callback passes.
                    String str = XMLUtils.xmlReturn(response, PWDNewActivity.this);
                    try {
                        System.out.println("<><><><><><><><><>" + str);
                        // As in Open, success is detected by the substring "appsheetserialno"; any
                        // other reply is ignored without a message.
                        if (str.contains("appsheetserialno")) {
                            MyDES des = new MyDES();
                            try {
                                // The encrypted password and ID number from above are URL-encoded
                                // and then used as the login credentials for the new account.
                                final String pwd = URLEncoder.encode(encodePassWord);
                                final String cer = URLEncoder.encode(certificateno);

                                RequestParams requestParams = new RequestParams(getApplicationContext());
                                requestParams.put("id", cer.trim());
                                requestParams.put("passwd", pwd.trim());
                                execApi(ApiType.GET_DEALLOGINTWODES2, requestParams, new OnDataReceivedListener() {
                                    @Override
                                    public void onReceiveData(ApiType apiType, String response) {
                                        if (response != null && !response.equals("")) {
                                            String str = XMLUtils.xmlReturn(response, PWDNewActivity.this);
                                            try {
                                                JSONObject jsonobj = new JSONObject(str);
                                                // A reply containing "certificateno" counts as a
                                                // successful login. Its sessionid is kept both in
                                                // the app context and in preferences.
                                                if (str.contains("certificateno")) {
                                                    //总账号识别码
                                                    String smsessionid = jsonobj.getString("sessionid");
                                                    App.getContext().setSmsessionid(smsessionid);
                                                    SharedPreferences setting = getSharedPreferences("Setting",
                                                            Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor editor = setting.edit();
                                                    editor.putString("smsessionid", smsessionid);
                                                    // commit writes synchronously, so the session id is
                                                    // on disk once this call returns.
                                                    editor.commit();
                                                }
                                            } catch (Exception e) {
                                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "OpenSiMu", "GET_DEALLOGINTWODES2.error");
                                            }
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "OpenSiMu", "GET_OPENACCOUNTDES2.error");
                            }
                        }
                    } catch (Exception e1) {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e1, getClass().toString(), "OpenSiMu", "GET_OPENACCOUNTDES2.onReceiveData");
                    }
                }
            }
        });
    }

    //密码不能有三个以上（含三个）的连续数字或字母
    boolean IsTure() {
        // Returns false at the first failing triple and shows a toast for the rule that failed.
        // Passwords shorter than three characters always pass.
        boolean istrue = true;
        //先清空，以防一直往里边添加
        list.clear();
        // Each character becomes a one-character string, so list indices line up with charAt
        // indices of the same trimmed text.
        for (int z = 0; z < pwd_number_et.getText().toString().trim().length(); z++) {
            list.add(pwd_number_et.getText().toString().trim().substring(z, z + 1));
        }

        for (int x = 0; x < list.size(); x++) {
            String y = list.get(x);
            char b = pwd_number_et.getText().toString().trim().charAt(x);
            char c;
            // Only positions that have two following characters are checked, so the last two
            // positions never start a triple.
            if (x + 2 < list.size()) {
                y = list.get(x + 1);
                c = pwd_number_et.getText().toString().trim().charAt(x + 1);
                String z = list.get(x + 2);
                int d = pwd_number_et.getText().toString().trim().charAt(x + 2);

                // Catches ascending runs only. For "123", b is '1', c - 1 is '1' and d - 2 is '1',
                // so it is rejected. "321" does not match this test.
                if (b == c - 1) {
                    if (b == d - 2) {
                        showToast("密码不能有三个以上(含三个)的连续数字或字母！");
                        istrue = false;
                        break;
                    }
                }

                //三个字符都相同
                if (y.contains(z) && b == c) {
                    showToastLong("密码内不能含有3个连续相同的字符！");
                    istrue = false;
                    break;
                } else {
                    // A passing triple resets the flag. Any failure has already left the loop
                    // through break, so a passing result is never overwritten by a later failure.
                    istrue = true;
                }
            }
        }
        return istrue;
    }


    @Override
    protected void onViewClick(View v) {
        // Only the dial link is handled here; the next button works through the watcher's own
        // listeners.
        if (v.getId() == R.id.textv_dealphone) { //拨打电话
            Intent intent = new Intent();
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed.
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:400-000-0000"));
            startActivity(intent);
        }
    }

    /**
     * 功能描述:用户号码，用户姓名，操作行为
     */
    private void sendMessageToService(final String action) {

        // Sends the app-wide mobile and deposit account name together with the action text given
        // by the caller.
        SameRequest.sendEmail(App.getContext().getMobile(), App.getContext().getDepositacctName(), action);
    }

}
