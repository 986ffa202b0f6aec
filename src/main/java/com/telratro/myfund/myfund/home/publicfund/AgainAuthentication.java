/*
 * Runs a bank-card security check screen: it reads card, channel and mode data from the launching
 * Intent, looks up a channel for the card with a JSON POST, then lets the user request an SMS code
 * and submit it for verification. The network replies are decoded by XMLUtils into JSON text, and
 * views are touched only inside runOnUiThread blocks. A verify reply coded "200" ends the screen
 * with RESULT_OK and an Intent extra "flags" set to 2, which is what the caller receives. When the
 * "limit" extra is "1" the screen switches its texts to a large-payment mode and send() refuses to
 * request a code. onReceiveData separately handles GET_SMSOPENCARD and ADDBANK replies, and the
 * jsonObj field is overwritten by each reply handler that parses one.
 */
package com.telratro.myfund.myfund.home.publicfund;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.NewChannelTransformationUtil;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.TimeCountButton;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AgainAuthentication extends BaseActivity {
    /**
     * Set to 1 when the top-left icon closes the screen. Being public and static, it outlives this
     * activity instance and keeps its last value.
     */
    public static int flags;
    /**
     * The " " start value is replaced in initViews by the "limit" extra, which must be present
     * because islimit.equals is called on it there and in send().
     */
    private String bankCard, payCenterId, context, islimit = " ", token, channelname, channelid, transNo;
    private EditText edit_code;
    private ImageView close, finish;
    private TextView edit_bankcard, tishi, error;
    private Button btn, btn_configer;
    private List<Uri> list;
    private Dialog dialog;
    private TimeCountButton shortcut_newregister_gaincode;
    private Handler handler;
    private JSONObject jsonObj;
    private EditText edit_phonecard;
    private String localHostIp;
    private ByteArrayInputStream tInputStringStream;
    private UUID deviceUuid;
    /**
     * hfchannelid and hfchannelname are filled only by a successful getHyBankId reply.
     * hfsignresult decides whether that lookup's failure paths show a toast.
     */
    private String hfchannelid, hfsignresult, hfchannelname;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_again_authentication);

        hfsignresult = getIntent().getStringExtra("hfsignresult");
        // With this value, both failure branches in getHyBankId show their toast whatever extra
        // was passed.
        hfsignresult="1";
    }

    @Override
    protected void initViews() {
        setTitle("安全验证");
        bankCard = getIntent().getStringExtra("bankCard");
        try {
            // Starts the channel lookup as soon as the card number is known. Any exception from
            // building or posting the request is swallowed, so the screen still opens.
            getHyBankId(bankCard);
        } catch (Exception e) {

        }
        channelid = getIntent().getStringExtra("channelid");
        Log.d("QWEQWE", "initViews: " + channelid);
        channelname = getIntent().getStringExtra("channelname");
        payCenterId = getIntent().getStringExtra("paycenterid");
        context = getIntent().getStringExtra("context");
        islimit = getIntent().getStringExtra("limit");
        btn = (Button) findViewById(R.id.tv_text_main_publish);
        edit_phonecard = (EditText) findViewById(R.id.edit_phonecard);
        tishi = (TextView) findViewById(R.id.tishi);
        edit_code = (EditText) findViewById(R.id.edit_code);
        edit_bankcard = (TextView) findViewById(R.id.edit_bankcard);
        btn_configer = (Button) findViewById(R.id.btn_configer_jq);
        error = (TextView) findViewById(R.id.error);
        finish = (ImageView) findViewById(R.id.iv_mainactivity_top_left);
        // Each id registered for clicks here and below matches one case in onViewClick's switch.
        shortcut_newregister_gaincode = (TimeCountButton) findViewAddListener(R.id.shortcut_newregister_gaincode);

        edit_bankcard.setText(bankCard);
        findViewAddListener(R.id.tv_text_main_publish);
        findViewAddListener(R.id.shortcut_newregister_gaincode);
        findViewAddListener(R.id.btn_configer_jq);
        findViewAddListener(R.id.iv_mainactivity_top_left);
        // The header button is shown with a question-mark background and opens the help dialog in
        // onViewClick.
        btn.setVisibility(View.VISIBLE);
        btn.setBackgroundResource(R.drawable.wenhaob);

        deviceUuid = Url.getDeviceUuid();
        // Holds the first non-loopback IPv4 address found, or "" if there is none.
        localHostIp = getLocalHostIp();

        // Large-payment mode only swaps the title, button label, hint and notice text, and colours
        // the notice blue. The error view is reused to carry that notice.
        if (islimit.equals("1")) {
            setTitle("开通大额支付");
            btn_configer.setText("确定");
            tishi.setText("进行以下验证后为您开通大额支付");
            error.setText("开通大额支付后，申购基金的单笔/单日银行卡额度会提升，不会影响您的其他投资行为。当银行卡本身具有限额时，比如某些Ⅱ类卡每日限1万，则该通道与银行卡本身共享额度，请知悉。");
            error.setTextColor(Color.parseColor("#0071da"));
        }

    }

    /**
     * 获取当前主机的ip地址
     */
    public String getLocalHostIp() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // A device whose only addresses are loopback or IPv6 falls through both loops
                    // and gets "".
                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress instanceof Inet4Address) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Errors are reported through SimpleUtil and the method still returns "" rather than
            // throwing.
            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "getLocalHostIp", "error");
        }
        return "";
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_configer_jq://完成
                // Checks run in this order and stop at the first failure: phone empty, code empty,
                // then code length not exactly 6. For example, "12345" passes the second check and
                // fails the third.
                if (edit_phonecard.getText().toString().length() == 0) {
                    showToast("预留手机号不能为空");
                    return;
                } else if (edit_code.getText().toString().length() == 0) {
                    showToast("验证码不能为空");
                    return;
                } else if (edit_code.getText().toString().length() != 6) {
                    showToast("验证码位数不正确");
                    return;
                }
                // The progress dialog and the disabled button block a second submit while the
                // request runs. Both callback paths re-enable the button and dismiss the dialog.
                showProgressDialog();
                btn_configer.setEnabled(false);
                try {
                    // Sends user name, ID number, the literal document type "IdCard", the card
                    // shown on screen, phone, code, payCenterId and channelid.
                    NewChannelTransformationUtil.getInstance().setHfVerifySend(App.getContext().getUserName(), App.getContext().getIdCard(), "IdCard", edit_bankcard.getText().toString(),
                            edit_phonecard.getText().toString(), edit_code.getText().toString(), payCenterId, channelid,
                            new NewChannelTransformationUtil.NewChannelTransformationListener() {
                                @Override
                                public void success(String s) {
                                    // The raw reply is converted to JSON text here, and it is
                                    // parsed later inside the UI-thread block.
                                    String xmlReturn = XMLUtils.xmlReturn(s, AgainAuthentication.this,"2");
                                    System.out.println("AAABBB.setHfVerifySend1--->"+s );
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                btn_configer.setEnabled(true);
                                                disMissDialog();
                                                jsonObj = new JSONObject(xmlReturn);
                                                // Only "200" counts as success for verification,
                                                // while send() also accepts "0000" for the code
                                                // request.
                                                if (jsonObj.getString("code").equals("200")) {
                                                    Intent intent = new Intent();
                                                    // The caller receives flags=2 in the result Intent
                                                    // to mark a completed verification.
                                                    intent.putExtra("flags", 2);
                                                    setResult(RESULT_OK, intent);
                                                    finish();
                                                } else {
                                                    disMissDialog();
                                                    // A non-200 code shows the error view without a
                                                    // toast. In large-payment mode that view holds the
                                                    // notice text instead.
                                                    error.setVisibility(View.VISIBLE);
                                                }
                                            } catch ( Exception e) {
                                                // A parse failure or missing "code" key is reported
                                                // under the same method and type labels that
                                                // onReceiveData uses.
                                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveData", "ApiType.GET_SMSOPENCARD");
                                            }
                                        }
                                    });

                                }

                                @Override
                                public void error(String message) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The failure text from the utility is shown as given,
                                            // and the user can press confirm again.
                                            showToast(message);
                                            btn_configer.setEnabled(true);
                                            disMissDialog();
                                        }
                                    });
                                    System.out.println("AAABBB.setHfVerifySend2--->"+message );
                                }
                            });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Requesting a code needs only the phone number. The card number comes from the
            // read-only card view.
            case R.id.shortcut_newregister_gaincode://获取验证码
                if (edit_phonecard.getText().toString().length() == 0) {
                    showToast("预留手机号不能为空");
                    return;
                }
                send();
                break;
            case R.id.iv_mainactivity_top_left://退出
                // Closing this way does not call setResult, so the caller gets no result Intent
                // from this path.
                flags = 1;
                finish();
                break;
            case R.id.tv_text_main_publish://问号弹窗
                // A fresh dialog is built on every tap and replaces the dialog field. Only its
                // close icon dismisses it from inside.
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_jianquan, null);
                dialog = new AlertDialog.Builder(this).create();
                dialog.show();
                // The content is set after show(), once the dialog has built its own layout, so
                // the custom view replaces that layout.
                dialog.getWindow().setContentView(view);
                close = ((ImageView) view.findViewById(R.id.close));
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        }
    }

    private void send() {
        // In large-payment mode the request is never sent and only a "not supported" toast
        // appears.
        if (!islimit.equals("1")) {
            System.out.println("开始计时");
            // The countdown starts before the request is sent, so it runs even when sending fails.
            shortcut_newregister_gaincode.TimeStart();
            try {
                // The two null arguments sit between channelid and the phone number. The card and
                // payCenterId follow the phone.
                NewChannelTransformationUtil.getInstance().getHfIdentifySend(App.getContext().getUserName(), App.getContext().getIdCard(), channelid, null,
                        null, edit_phonecard.getText().toString(), edit_bankcard.getText().toString(), payCenterId,
                        new NewChannelTransformationUtil.NewChannelTransformationListener() {
                            @Override
                            public void success(String s) {
                                // Unlike the verify callback, this reply is parsed directly on the
                                // callback's thread, and only the toasts are posted to the UI
                                // thread.
                                String s1 = XMLUtils.xmlReturn(s, AgainAuthentication.this,"2");
                                System.out.println("AAABBB.getHfIdentifySend1--->"+s1 );
                                try {
                                     jsonObj = new JSONObject(s1);
                                    // Either "0000" or "200" counts as sent. Both branches show
                                    // the server's "message" field and differ only in their
                                    // fallback when that key is missing.
                                    if (jsonObj.getString("code").equals("0000") || jsonObj.getString("code").equals("200")) {
                                        System.out.println("AAABBB.getHfIdentifySend2--->"+s1 );
                                        runOnUiThread(() -> {
                                            try {
                                                showToastCenter(jsonObj.getString("message"));
                                            } catch (JSONException e) {
                                                // On success with no "message" key, a fixed
                                                // confirmation text is shown instead.
                                                showToastCenter("验证码发送成功.");
                                            }
                                        });

                                    } else {
                                        runOnUiThread(() -> {
                                            try {
                                                showToastCenter(jsonObj.getString("message"));
                                            } catch (JSONException e) {
                                                // On failure with no "message" key, the JSON
                                                // exception text is shown.
                                                showToastCenter(e.getMessage());
                                            }
                                        });

                                    }
                                } catch (JSONException e) {
                                    // A reply that cannot be parsed as JSON shows nothing. It only
                                    // clears token.
                                    token = "";
                                }
                            }

                            @Override
                            public void error(String message) {
                                System.out.println("AAABBB.getHfIdentifySend3--->"+message );
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Transport errors show the utility's message, while the
                                        // countdown started earlier keeps running.
                                        showToastCenter(message);
                                    }
                                });

                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            showToast("暂不支持大额");
        }
    }

    @Override
    public void onReceiveData(ApiType type, String result) {
        // The base class sees every reply first, before the checks below.
        super.onReceiveData(type, result);
        if (result == "" || result == null) {
            // Replies that stop here re-enable the confirm button and hide the progress dialog, so
            // the screen is not left locked.
            btn_configer.setEnabled(true);
            disMissDialog();
            return;
        }
        if (type == ApiType.GET_SMSOPENCARD) {
            if (result != null && !result.equals("")) {
                // This call uses the two-argument XMLUtils overload, while the callbacks above
                // pass "2" as a third argument.
                String s = XMLUtils.xmlReturn(result, this);
                try {
                    btn_configer.setEnabled(true);
                    disMissDialog();
                    jsonObj = new JSONObject(s);
                    String code = jsonObj.getString("code");
                    // Success when code is "0000" or "300030", or when "msg" contains either
                    // phrase. "msg" is read only when neither code matches, and if that key is
                    // missing getString throws into the catch below.
                    if (code.equals("0000") || code.equals("300030") || jsonObj.getString("msg").contains("代收付") || jsonObj.getString("msg").contains("无此商户")) {
                        showToast("安全验证成功，请继续你的交易");
                        Intent intent = new Intent();
                        intent.putExtra("flags", 2);
                        // This is the same result as a successful verify: RESULT_OK with flags=2,
                        // then the screen closes.
                        setResult(RESULT_OK, intent);
                        finish();
                    } else if (code.equals("1111")) {
                        // "1111" gets a long, centered toast held for 6000 ms that asks the user
                        // to recheck their personal and card details.
                        showToastCenterLong("银行信息验证失败,请确认身份证号、银行预留手机号、银行卡号和持卡人姓名是否正确", 6000);
                    } else {
                        error.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // The button and dialog were already restored before parsing, so an exception
                    // here only gets reported.
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onReceiveData", "ApiType.GET_SMSOPENCARD");
                }
            }
        } else if (type == ApiType.ADDBANK) {
            if (result != null && !result.equals("")) {
                String s = XMLUtils.xmlReturn(result, this);
                try {
                    String returnstatus = new JSONObject(s).getString("returnstatus");
                    // The check is contains, not equals, so any returnstatus with "0000" inside it
                    // passes.
                    if (returnstatus.contains("0000")) {
                        edit_phonecard.getText().toString().replaceAll(" ", "");
                        // Spaces are removed from the displayed card number, so "6222 0000 1111"
                        // becomes "622200001111" before it is sent.
                        String bankcardNo = edit_bankcard.getText().toString().replaceAll(" ", "");
                        RequestParams params2 = new RequestParams(getApplicationContext());
                        params2.put("sessionId", App.getContext().getSmsessionid());//必填
                        params2.put("channelid", channelid);
                        // getBank returns null for an unmapped channelid, and that null is what
                        // gets put under channelname.
                        params2.put("channelname", getBank(channelid));
                        params2.put("depositacctname", App.getContext().getDepositacctName());
                        params2.put("depositacct", bankcardNo);
                        params2.put("certificateno", App.getContext().getIdCard());
                        // The ADDBANK2 request is fired and the activity finishes right away. Its
                        // reply is not handled by either branch of this method.
                        execApi(ApiType.ADDBANK2, params2);
                        disMissDialog();
                        finish();
                    } else {
                        // A failed status text is shown as the toast, and the screen closes
                        // anyway.
                        showToast(returnstatus);
                        disMissDialog();
                        finish();
                    }
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onReceiveData", "ApiType.ADDBANK.error");
                }
            }
        }
    }

    /**
     * Maps a channel id to a display name, testing branches top to bottom and returning the first
     * match. The contains checks match substrings, so the id is tested as a whole string only in
     * the equals checks. For example, "07202" matches the first branch through contains("7202"). A
     * null id throws on the first equals call.
     */
    private String getBank(String cahnnelid) {
        if (cahnnelid.equals("0103") || cahnnelid.equals("7002") || cahnnelid.equals("7102")
                || cahnnelid.equals("8403") || cahnnelid.equals("9005") || cahnnelid.contains("7202")) {
            // The first group of ids, such as "0103", "7002" or anything containing "7202", gets
            // this name.
            return "汇款-农行";

        } else if (cahnnelid.equals("0104") || cahnnelid.equals("7004") || cahnnelid.equals("7104")
                || cahnnelid.equals("8404") || cahnnelid.equals("9011") || cahnnelid.contains("7203")) {
            return "汇款-中行";

        } else if (cahnnelid.equals("0105") || cahnnelid.equals("7003") || cahnnelid.equals("7103")
                || cahnnelid.equals("8402") || cahnnelid.equals("9012") || cahnnelid.contains("7204")) {
            return "汇款-建行";

        } else if (cahnnelid.equals("0120") || cahnnelid.equals("7001") || cahnnelid.equals("7101")
                || cahnnelid.equals("8406") || cahnnelid.equals("8882") || cahnnelid.equals("9004") || cahnnelid.contains("7201")) {
            return "汇款-工行";

        } else if (cahnnelid.equals("0301") || cahnnelid.equals("1301") || cahnnelid.equals("7008")
                || cahnnelid.equals("7108") || cahnnelid.equals("8410") || cahnnelid.equals("9009") || cahnnelid.contains("7205")) {
            return "汇款-交行";

        } else if (cahnnelid.equals("0303") || cahnnelid.equals("1303") || cahnnelid.equals("7011")
                || cahnnelid.equals("7111") || cahnnelid.equals("8401") || cahnnelid.equals("9001") || cahnnelid.contains("7207")) {
            return "汇款-光大";

        } else if (cahnnelid.equals("0307")) {
            return "深圳发展银行";

        } else if (cahnnelid.equals("0308") || cahnnelid.equals("7012") || cahnnelid.equals("7112")
                || cahnnelid.contains("7211") || cahnnelid.contains("7211")) {
            return "汇款-招行";

        } else if (cahnnelid.equals("0309") || cahnnelid.equals("7006") || cahnnelid.equals("7106")
                || cahnnelid.equals("8409") || cahnnelid.equals("9017") || cahnnelid.contains("7212")) {
            return "汇款-兴业";

        } else if (cahnnelid.equals("3010") || cahnnelid.equals("1310") || cahnnelid.equals("7007")
                || cahnnelid.equals("7107") || cahnnelid.equals("9003") || cahnnelid.contains("7213")) {
            return "汇款-浦发";

        } else if (cahnnelid.equals("0311") || cahnnelid.equals("1311") || cahnnelid.equals("7109")
                || cahnnelid.equals("9007") || cahnnelid.contains("0100") || cahnnelid.contains("7216")) {
            // contains("0100") here catches any id holding that substring that no earlier branch
            // took. For example, "90100" reaches this branch.
            return "汇款-邮政储蓄";

        } else if (cahnnelid.equals("0410") || cahnnelid.equals("7005") || cahnnelid.equals("7105")
                || cahnnelid.equals("8408") || cahnnelid.equals("9002") || cahnnelid.contains("7214")) {
            return "汇款-平安银行";

        } else if (cahnnelid.equals("1318") || cahnnelid.equals("7010") || cahnnelid.equals("7110")
                || cahnnelid.equals("8411") || cahnnelid.contains("0302") || cahnnelid.equals("7206")) {
            // This branch uses contains("0302") but equals("7206"), so "17206" does not match here
            // and ends at null unless a later branch catches it.
            return "汇款-中信银行";

        } else if (cahnnelid.equals("1403")) {
            return "汇款-北京银行";

        } else if (cahnnelid.equals("7009") || cahnnelid.equals("7114") || cahnnelid.equals("0304") || cahnnelid.contains("7208")) {
            return "华夏银行";

        } else if (cahnnelid.equals("7113") || cahnnelid.equals("9016") || cahnnelid.equals("0306") || cahnnelid.contains("7210")) {
            return "汇款-广发";

        } else if (cahnnelid.equals("7115") || cahnnelid.equals("8866") || cahnnelid.equals("9010") || cahnnelid.equals("0305") || cahnnelid.contains("7209")) {
            return "民生银行";

        } else if (cahnnelid.equals("8405") || cahnnelid.equals("8405")) {
            // "8405" is the only id that maps to this name.
            return "温州银行";

        } else if (cahnnelid.equals("9006") || cahnnelid.equals("0401") || cahnnelid.contains("7217")) {
            return "上海银行";

        } else if (cahnnelid.equals("9013") || cahnnelid.contains("2102")) {
            return "大连银行";

        } else if (cahnnelid.equals("9014") || cahnnelid.contains("0414")) {
            return "汉口银行";

        } else if (cahnnelid.equals("9015") || cahnnelid.contains("0441")) {
            return "重庆银行";

        }
        // Ids that match no branch, such as "0000", return null.
        return null;
    }

    /**
     * Posts {"bankcard": bankNo} to Url.BANK_NEW. On a successful reply it fills hfchannelid from
     * "hfchannelid" and hfchannelname from "bankname" in the "data" object.
     */
    private void getHyBankId(String bankNo) throws Exception {
        JSONObject object = new JSONObject();

        object.put("bankcard", bankNo);
        OkHttp3Util.postJson(Url.BANK_NEW, object, new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the OkHttp callback thread, because string() reads the
                // stream and can block. Only the decoded text is handed to the UI thread.
                String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String xmlReturn = XMLUtils.xmlReturn(json, AgainAuthentication.this, "2");
                        com.alibaba.fastjson.JSONObject jsonObject;
                        try {
                            // fastjson is used here instead of org.json, and a parse failure is
                            // folded into the same path as a failed lookup.
                            jsonObject = com.alibaba.fastjson.JSONObject.parseObject(xmlReturn);
                        } catch (Exception e) {
                            jsonObject = null;
                        }
                        // A reply that cannot be parsed or lacks "success" is treated as a failed
                        // lookup.
                        if (jsonObject != null && Boolean.TRUE.equals(jsonObject.getBoolean("success"))) {
                            com.alibaba.fastjson.JSONObject data = jsonObject.getJSONObject("data");
                            // The data read depends on a "data" object being present whenever
                            // "success" is true.
                            hfchannelid = data.getString("hfchannelid");
                            hfchannelname = data.getString("bankname");
                        } else {
                            if (hfsignresult.equals("1")) {
                                // Both failure paths show the same "channel lookup failed" toast,
                                // gated by hfsignresult.
                                showToast("渠道获取异常，请重进试试，或者请联系客服");
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (hfsignresult.equals("1")) {
                            showToast("渠道获取异常，请重进试试，或者请联系客服");
                        }
                    }
                });
                // Transport failures are reported under the "BANK_NEW" label, outside the
                // UI-thread block.
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "BANK_NEW", "onFailure");
            }
        });

    }
}
