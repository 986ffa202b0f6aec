/*
 * Takes a paid purchase through the Fuiou payment SDK using a chain of server requests. order
 * posts the purchase details to Url.order, and a successful reply's data object goes to ToPay,
 * which fills an FUPayParamModel and opens the SDK payment flow. When the SDK callback reports a
 * code containing 8000, query asks Url.query for the order state. On a paid order it either
 * finishes the calling screen (type 0) or, for type 1, calls GETISSUE to store the
 * CombinedDiagnosis record. Requests run off the main thread and post their UI work back with
 * runOnUiThread, while a progress dialog shown by order and by query is dismissed as each step
 * ends.
 */
package com.telratro.myfund.myfund.buys;

import android.content.Intent;
import android.util.Log;

import com.fuiou.pay.sdk.EnvType;
import com.fuiou.pay.sdk.FUPayCallBack;
import com.fuiou.pay.sdk.FUPayParamModel;
import com.fuiou.pay.sdk.FUPaySDK;
import com.fuiou.pay.sdk.FUPayType;
import com.fuiou.pay.sdk.QuickPayType;
import com.telratro.myfund.App;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.SameRequest;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.diagnos.CombinedDiagnosis;
import com.telratro.myfund.myfund.issue.IssueSussectActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 富友协议支付
 */
public class FYAgreementPayment {

    /**
     * Shared, mutable settings that ToPay reads each time it starts a payment: the SDK payment
     * type and the environment passed to FUPaySDK.setPayEnvType. Changing them affects every later
     * payment in the process.
     */
    public static FUPayType curFuPayType = FUPayType.QUICK_PAY;
    public static EnvType curEnv = EnvType.PRO;

    /**
     * 下单
     */
    public static void order(final BaseActivity activity, final String custno, final String applicationamount, final String goodsName, final String type
            , final String dbegin, final String dend, final CombinedDiagnosis diagnosis,
                             final String description, final String solve, final String riskLevel) {
        // The request callbacks dismiss this dialog: onFailure does so directly, and onResponse
        // does so after handling whatever reply arrives.
        activity.showProgressDialog();

        // The JSON is built and the request is issued on a plain worker thread. The Callback
        // methods then switch back to the UI thread with runOnUiThread before they touch the
        // activity.
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject();

                    object.put("custno", custno);
                    object.put("applicationamount", applicationamount);
                    object.put("goodsName", goodsName);
                    object.put("type", type);
                    object.put("dbegin", dbegin);
                    object.put("dend", dend);
                    // The description argument is sent under the key fundcode and solve is sent
                    // under question, so the request keys differ from the parameter names.
                    object.put("fundcode", description);
                    object.put("question", solve);
                    object.put("riskLevel", riskLevel);


                    Log.e("富有协议支付下单参数", object.toString());
                    OkHttp3Util.postJson(Url.order, object, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "order", "onFailure");
                                    activity.disMissDialog();
                                    activity.showToast("下单失败:" + e.getMessage());
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            // The body is read here on the callback thread, before the switch to
                            // the UI thread, which keeps the network read off the main thread.
                            // OkHttp's string() consumes the body, so it can be read only once.
                            final String json = response.body().string();
                            Log.e("==富有协议支付下单成功返回==：", json);

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A non-2xx reply skips parsing entirely but still reaches
                                    // disMissDialog below.
                                    if (response.isSuccessful()) {
                                        try {

                                            // The raw body first goes through XMLUtils.xmlReturn
                                            // with the argument "2". The result must parse as a
                                            // fastjson object that carries success and then either
                                            // data or message.
                                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, activity, "2"));

                                            // getBoolean returns a boxed value, so a reply without
                                            // success throws on unboxing. That error, and any
                                            // parse or number error thrown from ToPay, ends up in
                                            // the catch below, which only prints the stack trace.
                                            boolean success = jsonObject.getBoolean("success");
                                            if (success) {
                                                com.alibaba.fastjson.JSONObject data = jsonObject.getJSONObject("data");

                                                // goodsName is passed on as the SDK's goodsDetail,
                                                // while ToPay chooses the SDK goods name from type.
                                                ToPay(activity, data, goodsName, type, diagnosis);

                                            } else {
                                                activity.showToastCenter(jsonObject.getString("message"));
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();

                                        }
                                    }

                                    // Runs after every outcome of a 2xx or non-2xx reply,
                                    // including when ToPay has already opened the payment screen.
                                    activity.disMissDialog();
                                }
                            });

                        }
                    });

                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "order", "error");
                }
            }
        }.start();
    }

    /**
     * 支付
     */
    private static void ToPay(final BaseActivity activity, final com.alibaba.fastjson.JSONObject data, final String goodsDetail, final String type, final CombinedDiagnosis diagnosis) {
        // Copies the order fields the server returned into the SDK model and starts payment. Every
        // key read from data is expected to be present, and orderAmt must be a decimal integer
        // string: "1500" becomes 1500L, and anything else makes parseLong throw back into order's
        // catch.
        FUPayParamModel model = new FUPayParamModel();
        //商户号
        model.mchntCd = data.getString("mchntCd");
        //商户订单日期
        model.orderDate = data.getString("orderDate");
        //商户订单金额
        model.orderAmt = Long.parseLong(data.getString("orderAmt"));
        //商户订单号
        model.orderId = data.getString("orderId");
        // Only the back-end notify URL comes from the server; the page notify URL is left empty.
        model.pageNotifyUrl = "";
        //支付结果通知地址
        model.backNotifyUrl = data.getString("backNotifyUrl");
        // type must parse as an int. A value of 0 selects the first fixed goods name, and any
        // other number selects the second.
        if (Integer.parseInt(type) == 0) {
            model.goodsName = "点财通会员";
        } else {
            model.goodsName = "基金诊断";
        }
        model.goodsDetail = goodsDetail;
        //订单开始时间
        model.orderTmStart = data.getString("orderTmStart");
        //订单结束时间
        model.orderTmEnd = data.getString("orderTmEnd");
        //签名值
        model.order_token = data.getString("token");
        //快捷签约类型
        model.quickPayType = QuickPayType.DEBIT;
        //生产付款完成跳转地址
        model.appScheme = "fuioupay://0001000F3646151/01";
        //设置当前接入环境
        FUPaySDK.setPayEnvType(curEnv);

        FUPaySDK.setShowFUResultView(false);
        // The isSuc flag from the callback is only logged; the branch below decides on code alone.
        FUPaySDK.startPayType(activity, curFuPayType, model, new FUPayCallBack() {
            @Override
            public void payResultCallBack(boolean isSuc, String msg, String code) {
                Log.e("协议支付返回信息", "isSuc=" + isSuc + "\ncode=" + code + "\nmsg=" + msg);
                // This is a substring test, so any code containing 8000 counts. Even then, the
                // order is confirmed through query against the server, using the orderId from the
                // same data object along with the original type and diagnosis. Any other code just
                // shows the SDK's message.
                if (code.contains("8000")) {
                    query(activity, data.getString("orderId"), type, diagnosis);
                } else {
                    activity.showToastCenter("" + msg);
                }

            }
        });
    }

    /**
     * 查询订单支付状态
     */
    public static void query(final BaseActivity activity, final String orderId, final String type, final CombinedDiagnosis diagnosis) {
        // query shows its own dialog. For a paid type-1 order it is left open so GETISSUE can
        // dismiss it.
        activity.showProgressDialog();
        new Thread() {
            @Override
            public void run() {

                try {
                    JSONObject object = new JSONObject();
                    // Only the order id is sent; the reply's data carries order_st and order_des.
                    object.put("order_id", orderId);
                    OkHttp3Util.postJson(Url.query, object, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    activity.disMissDialog();
                                    activity.showToast("添加失败，请联系客服");
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "query", "onFailure");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String json = response.body().string();
                            Log.e("==富有协议支付查询成功返回==：", json);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A non-2xx reply only closes the dialog and shows no message.
                                    if (response.isSuccessful()) {
                                        try {
                                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, activity, "2"));
                                            boolean success = jsonObject.getBoolean("success");
                                            if (success) {
                                                com.alibaba.fastjson.JSONObject data = jsonObject.getJSONObject("data");
                                                String order_st = data.getString("order_st");
                                                String order_des = data.getString("order_des");

                                                // order_st is parsed only after the StringUtils
                                                // blank and numeric checks pass; otherwise order_des
                                                // is shown. For example, order_st "1" with type "1"
                                                // shows the success toast and moves on to GETISSUE,
                                                // while order_st "2" closes the dialog and shows
                                                // order_des.
                                                if (!StringUtils.isTrimEmpty(order_st) && StringUtils.isNumeric(order_st)) {
                                                    if (Integer.parseInt(order_st) == 1) {
                                                        activity.showToastCenter("支付成功");

                                                        // Type 0 just closes the dialog and the calling
                                                        // activity. Type 1 leaves the dialog open because
                                                        // GETISSUE dismisses it when its own request ends.
                                                        if (Integer.parseInt(type) == 0) {

                                                            activity.disMissDialog();

                                                            activity.finish();
                                                        } else if (Integer.parseInt(type) == 1) {

                                                            GETISSUE(activity, diagnosis);
                                                        }
                                                    } else {
                                                        activity.disMissDialog();

                                                        activity.showToastCenter(order_des);
                                                    }
                                                } else {
                                                    activity.showToastCenter(order_des);
                                                }
                                            } else {
                                                activity.disMissDialog();
                                                activity.showToastCenter(jsonObject.getString("message"));
                                            }

                                        } catch (Exception e) {
                                            // Errors raised while handling the reply are reported
                                            // through SimpleUtil and are not shown to the user.
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "query", "onResponse");

                                        }
                                    } else {
                                        activity.disMissDialog();

                                    }
                                }
                            });

                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "query", "error");
                }
            }
        }.start();
    }

    /**
     * 请求接口插入数据
     */
    private static void GETISSUE(final BaseActivity activity, CombinedDiagnosis diagnosis) {
        // The CombinedDiagnosis is the one originally given to order, passed unchanged through
        // ToPay and query. Its six fields become the request parameters of a GET.
        Map<String, String> re = new HashMap<>();
        re.put("mobile", diagnosis.getMobile());
        re.put("description", diagnosis.getDescription());
        re.put("addDate", diagnosis.getAddDate());
        re.put("riskLevel", diagnosis.getRiskLevel());
        re.put("issueCount", diagnosis.getIssueCount());
        re.put("solve", diagnosis.getSolve());

        // Called from query's UI-thread handler. Both callbacks switch back to the UI thread
        // before they touch the activity.
        OkHttp3Util.doGet2(Url_8484.GETISSUE, re, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.disMissDialog();
                        activity.showToastCenter(e.getMessage());
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETISSUE", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                Log.e("插入基金诊断记录成功返回", json);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            // An empty body skips parsing and only closes the dialog.
                            if (json != null && !json.equals("")) {
                                try {
                                    String s = XMLUtils.xmlReturn(json, activity, "2");
                                    // Unlike the other replies, this one is read with org.json and
                                    // must be a JSON array whose elements carry ReturnResult.
                                    JSONArray jsonarray = new JSONArray(s);
                                    for (int i = 0; i < jsonarray.length(); i++) {
                                        String result = jsonarray.getJSONObject(0).getString("ReturnResult");
                                        // A result of 0000 opens IssueSussectActivity, passes the
                                        // user's mobile and account name from App to
                                        // SameRequest.sendEmail, and finishes the calling screen.
                                        // Any other result shows a failure toast.
                                        if (result.equals("0000")) { //跳转页面成功

                                            Intent intent = new Intent(activity, IssueSussectActivity.class);
                                            activity.startActivity(intent);
                                            SameRequest.sendEmail(App.getContext().getMobile(), App.getContext().getDepositacctName(), "App组合诊断购买-支付成功");
                                            activity.finish();
                                        } else {
                                            activity.showToast("提交失败");
                                        }
                                    }

                                } catch (JSONException e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETISSUE", "onResponse");
                                }
                            }
                        } else {
                            activity.showToast("提交失败");
                        }
                        // Reached after every response outcome, so the dialog that query left open
                        // is closed here.
                        activity.disMissDialog();
                    }
                });

            }
        });
    }
}
