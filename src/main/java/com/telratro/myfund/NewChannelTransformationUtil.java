/*
 * Sends a set of payment-channel requests through one shared instance: a sign-status check, SMS
 * send, sign verification, adding a channel or bank, an order query, a pre-order and a bank list.
 * Each request method builds a body, hands it to OkHttp3Util with a callback and reports the
 * result to the NewChannelTransformationListener the caller passes in. Nothing here switches
 * threads, so listeners run on whatever thread OkHttp3Util calls back on. showSignContractDialog
 * is the only UI method, and the dialog field is the only state shared between calls.
 */
package com.telratro.myfund;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.myfund.home.publicfund.AgainAuthentication;
import com.telratro.myfund.myfund.ui.SelectBankCard;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NewChannelTransformationUtil {
    /**
     * volatile makes a fully built instance visible to other threads under the double-checked
     * locking in getInstance.
     */
    private static volatile NewChannelTransformationUtil mInstance;
    /**
     * Points to the most recently shown sign dialog; each showSignContractDialog call replaces it,
     * and the button handlers dismiss the dialog through this field.
     */
    private Dialog dialog;
    private NewChannelTransformationListener newChannelTransformationListener;

    public static NewChannelTransformationUtil getInstance() {
        // The outer check avoids locking once the instance exists. The inner check stops two
        // threads that both passed the outer check from each creating an instance.
        if (mInstance == null) {
            synchronized (NewChannelTransformationUtil.class) {
                if (mInstance == null) {
                    mInstance = new NewChannelTransformationUtil();
                }
            }
        }
        return mInstance;
    }

    private NewChannelTransformationUtil() {
    }

    /**
     * 判读钱包是否签约
     *
     * @param context
     */
    public void judgeWhetherSignContract(final Context context, String idcode, String depositacct,
                                         String deviceId, String paycenterid, String channelid, String encrykey, NewChannelTransformationListener newChannelTransformationListener) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("idcode", idcode);
        json.put("depositacct", depositacct);
        json.put("deviceId", deviceId);
        // The listener gets error for a non-success HTTP status, for a code other than "200", or
        // when data.status is "0". success gets the raw response text, not the xmlReturn output.
        // For example, a reply that decodes to success true, code "200" and data.status "1" calls
        // success with the undecoded body.
        OkHttp3Util.postJson(Url.GET_CHECKBANKINFODESNEW, json, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                newChannelTransformationListener.error(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Stored in a local because an OkHttp body can be read only once, and the text is
                // needed both for parsing and for success.
                String json = response.body().string();
                if (response.isSuccessful()) {
                    com.alibaba.fastjson.JSONObject jsonobj2 = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, context, "2"));
                    // When success is false, the server message is passed to error.
                    if (jsonobj2.getBoolean("success")) {
                        // fastjson getString turns a numeric code into text, so 200 and "200" both
                        // match. A missing code makes getString return null, and equals then
                        // throws NullPointerException.
                        if (jsonobj2.getString("code").equals("200")) {
                            // data is taken as a string and parsed again into its own object
                            // before status is read.
                            com.alibaba.fastjson.JSONObject datJSON = com.alibaba.fastjson.JSONObject.parseObject(jsonobj2.getString("data"));
                            if (datJSON.getString("status").equals("0")) {
                                newChannelTransformationListener.error("请进行安全验证后重新下单");
                            } else {
                                newChannelTransformationListener.success(json);
                            }
                        } else {
                            newChannelTransformationListener.error(jsonobj2.getString("message"));
                        }
                    } else {
                        newChannelTransformationListener.error(jsonobj2.getString("message"));
                    }
                } else {
                    newChannelTransformationListener.error("访问网络异常,请重新试试.");
                }
            }
        });
    }

    /**
     * 验证签约情况
     */
    public void showSignContractDialog(Context hcontext, String channelId, String banknam, String bankcode) {
        // Defaults flag to "yes", which keeps the sign button visible.
        showSignContractDialog(hcontext, channelId, banknam, bankcode, "yes");
    }

    public void showSignContractDialog(final Context hcontext, String channelId, String banknam, String bankcode, String flag) {
        dialog = new Dialog(hcontext, R.style.bind_email);
        View v = LayoutInflater.from(hcontext).inflate(R.layout.custom_sign_contract_layout, null);
        Button signButton = (Button) v.findViewById(R.id.activity_new_channel_dialog_sign_contract);
        Button quotaButton = (Button) v.findViewById(R.id.activity_new_channel_dialog_show_quota);
        Button noSignButton = (Button) v.findViewById(R.id.activity_new_channel_dialog_no_sign_contract);
        // Only the exact text "no" hides the sign button; any other value shows it, and a null
        // flag throws NullPointerException.
        if (flag.equals("no")) {
            signButton.setVisibility(View.GONE);
        } else {
            signButton.setVisibility(View.VISIBLE);
        }
        // Signing opens AgainAuthentication with the channel and card data, putting the card
        // number under both the bankcard and bankCard keys. It then dismisses the dialog and
        // finishes the host; hcontext must be an Activity, or the cast throws ClassCastException.
        signButton.setOnClickListener(v1 -> {
            //签约
            Intent intent = new Intent(hcontext, AgainAuthentication.class);
            intent.putExtra("hf", true);
            intent.putExtra("channelid", channelId);
            intent.putExtra("channelname", banknam);
            intent.putExtra("bankcard", bankcode);
            intent.putExtra("bankCard", bankcode);
            intent.putExtra("hfsignresult", "1");
            intent.putExtra("limit", "0");
            hcontext.startActivity(intent);
            dialog.dismiss();
            ((Activity) hcontext).finish();
        });
        // Viewing the quota opens SelectBankCard, then closes the dialog and finishes the host
        // Activity the same way.
        quotaButton.setOnClickListener(view -> {
            //查看额度
            Intent intent = new Intent(hcontext, SelectBankCard.class);
            intent.putExtra("hf", true);
            hcontext.startActivity(intent);
            dialog.dismiss();
            ((Activity) hcontext).finish();
        });
        // Declining only closes the dialog; the host Activity keeps running.
        noSignButton.setOnClickListener(v1 -> {
            //不签约
            dialog.dismiss();
        });
        dialog.setContentView(v);
        dialog.setCancelable(true);
        // getWindow can return null. requireNonNull then throws, the exception is swallowed, and
        // the dialog shows with its default background instead of a transparent one.
        try {
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception ignored) {
        }
        // Pressing back or touching outside closes the dialog with the same effect as declining.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 短信发送
     *
     * @param depositacctname 用户名
     * @param cardno          身份证号码
     * @param channelId       渠道号
     * @param cardpro         省code
     * @param cardcity        市code
     * @param mobiletelno     手机号
     * @param bankAcct        银行卡号
     * @param payCenterId     支付中心 id
     */
    public void getHfIdentifySend(String depositacctname, String cardno, String channelId,
                                  String cardpro, String cardcity, String mobiletelno,
                                  String bankAcct, String payCenterId,
                                  NewChannelTransformationListener newChannelTransformationListener) throws JSONException {
        // The session and device ids are read from App at call time, not passed in.
        JSONObject json = new JSONObject();
        json.put("depositacctname", depositacctname);
        json.put("sessionId", App.getContext().getSessionid());
        json.put("deviceId", App.getContext().getDeviceid());
        json.put("paycenterid", payCenterId);
        json.put("certificateno", cardno);
        json.put("channelid", channelId);
        // A null province or city code is replaced by a fixed default; an empty string is not null
        // and is sent unchanged.
        json.put("BankProvinceCode", cardpro == null ? "0011" : cardpro);
        json.put("BankRegionCode", cardcity == null ? "1100" : cardcity);
        json.put("mobiletelno", mobiletelno);
        json.put("depositacct", bankAcct);
        Log.d("发送短信", "getHfIdentifySend");
        // Any HTTP response, including one with an error status, reaches success with its raw
        // body. error is called only when the call itself fails, and it gets the IOException
        // message, which may be null.
        OkHttp3Util.postJson(Url.hfidentihySend, json, new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {

                newChannelTransformationListener.success(response.body().string());
            }

            @Override
            public void onFailure(Call call, IOException e) {
                newChannelTransformationListener.error(e.getMessage());

            }
        });

    }

    public void setHfVerifySend(String depositacctname, String cardno, String BankRegionCode, String depositacct,
                                String mobiletelno, String authcode, String paycenterid, String channelid, NewChannelTransformationListener newChannelTransformationListener) throws JSONException {
        // Sends authcode together with the same identity, channel, account and phone fields as
        // getHfIdentifySend, but without the province and region codes.
        JSONObject json = new JSONObject();
        json.put("depositacctname", depositacctname);
        json.put("certificateno", cardno);
        json.put("paycenterid", paycenterid);
        json.put("channelid", channelid);
        json.put("sessionId", App.getContext().getSessionid());
        json.put("deviceId", App.getContext().getDeviceid());
        json.put("depositacct", depositacct);
        json.put("mobiletelno", mobiletelno);
        json.put("authcode", authcode);
        Log.d("支付渠道签约", "setHfVerifySend");
        // As in getHfIdentifySend, every HTTP response goes to success unparsed.
        OkHttp3Util.postJson(Url.NewverifySend, json, new Callback() {

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                newChannelTransformationListener.success(response.body().string());
            }

            @Override
            public void onFailure(Call call, IOException e) {
                newChannelTransformationListener.error(e.getMessage());
            }
        });

    }

    /**
     * 加入渠道
     *
     * @param moneyaccount
     * @param paycenterid
     * @param channelid
     * @param newChannelTransformationListener
     * @throws JSONException
     */

    public void addChannel(String moneyaccount, String paycenterid, String channelid, NewChannelTransformationListener newChannelTransformationListener) throws JSONException {
        // Posts moneyaccount, paycenterid and channelid to Url.AddChannel, adding the session and
        // device ids from App.
        JSONObject json = new JSONObject();
        json.put("moneyaccount", moneyaccount);
        json.put("paycenterid", paycenterid);
        json.put("channelid", channelid);
        json.put("sessionId", App.getContext().getSessionid());
        json.put("deviceId", App.getContext().getDeviceid());
        OkHttp3Util.postJson(Url.AddChannel, json, new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                newChannelTransformationListener.success(response.body().string());
            }

            @Override
            public void onFailure(Call call, IOException e) {
                newChannelTransformationListener.error(e.getMessage());
            }
        });
    }

    public void addBank(String paycenterid, String channelid, String depositacctname, String bankcard, String bankName, String mobiletelno
            , String transchannel, NewChannelTransformationListener newChannelTransformationListener) throws JSONException {
        // Sends the given values plus the session and device ids from App to Url.AddBank; the raw
        // reply goes to success.
        JSONObject json = new JSONObject();
        json.put("paycenterid", paycenterid);
        json.put("channelname", channelid);
        json.put("depositacctname", depositacctname);
        json.put("bankname", bankcard);
        json.put("depositname", bankName);
        json.put("depositacct", mobiletelno);
        json.put("channelid", transchannel);
        json.put("sessionId", App.getContext().getSessionid());
        json.put("deviceId", App.getContext().getDeviceid());
        OkHttp3Util.postJson(Url.AddBank, json, new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                newChannelTransformationListener.success(response.body().string());
            }

            @Override
            public void onFailure(Call call, IOException e) {
                newChannelTransformationListener.error(e.getMessage());
            }
        });

    }

    public void getHfQuery(String appsheetserialno, NewChannelTransformationListener newChannelTransformationListener) throws JSONException {
        // The serial number is the only field sent, and the reply is not checked here.
        JSONObject json = new JSONObject();
        json.put("appsheetserialno", appsheetserialno);
        OkHttp3Util.postJson(Url.hfquery, json, new Callback() {

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                newChannelTransformationListener.success(json);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                newChannelTransformationListener.error(e.getMessage());
            }
        });

    }

    /**
     * 支付中心预下单
     *
     * @param hashMap
     * @throws JSONException
     */

    public void getHfReadyPay(Map<String, String> hashMap,
                              NewChannelTransformationListener newChannelTransformationListener) throws JSONException {
        // The caller's map is handed to OkHttp3Util.doPost as it is, not built into a JSONObject,
        // so the caller supplies every field; no session or device id is added here.
        OkHttp3Util.doPost(Url.NewReadyPay, hashMap, new Callback() {

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                newChannelTransformationListener.success(json);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                newChannelTransformationListener.error(e.getMessage());
            }
        });
    }

    public void getHfBankLimit(NewChannelTransformationListener newChannelTransformationListener) throws JSONException {
        // An empty JSON object is posted as the body.
        JSONObject json = new JSONObject();
        OkHttp3Util.postJson(Url.getBankList, json, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                newChannelTransformationListener.error(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                newChannelTransformationListener.success(response.body().string());
            }
        });

    }

    /**
     * Shared callback for every request method here. success gets the response text as received;
     * judgeWhetherSignContract checks it first, and the others pass it straight through. error
     * gets a message string, which may be null when it comes from an IOException.
     */
    public interface NewChannelTransformationListener {
        void success(String result);

        void error(String msg);
    }
}
