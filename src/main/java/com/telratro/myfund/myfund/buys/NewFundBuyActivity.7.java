package com.telratro.myfund.myfund.buys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telratro.myfund.App;
import com.telratro.myfund.DynamicLinkUtil;
import com.telratro.myfund.NewChannelTransformationUtil;
import com.telratro.myfund.PayLoadResultActivity;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.DealSearchResult;
import com.telratro.myfund.beans.RedeemSearchResult;
import com.telratro.myfund.myfund.home.publicfund.AgainAuthentication;
import com.telratro.myfund.myfund.mine.mineNew.AccountManagementActivity;
import com.telratro.myfund.myfund.ui.ApplyAcceptActivity;
import com.telratro.myfund.myfund.ui_new.HuiKuanActivity;
import com.telratro.myfund.myfund.ui_new.MrxqActivity;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.req.SimulateRequest;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;

/**
 * 基金交易-买入
 */
public class NewFundBuyActivity extends BaseActivity implements DynamicLinkUtil.DynamicLinkListener {

    private UUID deviceUuid;
    private String appsheetserialno;
    private String liqDate;
    private Dialog dialog, dialog2;
    private EditText ed_deal_jine;
    private String channelid, channelname;
    private String sessionId;
    private String certificateno;
    private String moneyaccount;
    private DealSearchResult res;
    private List<RedeemSearchResult> results1;
    private List<RedeemSearchResult> results2 = new ArrayList<>();
    private String paycenterid;
    private String hfsignresult;
    private TextView hbb;
    private LinearLayout lv_hbb, ly_hbb;
    private String s = "1";
    private TextView show;
    private TextView yuans, ye, tv_moneyin, tv_moneyin2;
    private ImageView yuan;
    private int flagss = 1;
    private double d = 0.00;

    private String msg;
    private Bundle bundle;
    private String fundCode, fundName, bankCardCode;
    private String localHostIp;
    private TextView paymoney;

    @Override
    public void onReceiveData(ApiType type, String result) {

        if (result == null) {
            disMissDialog();
            return;
        }
        //验证是否为合格投资者
        if (type == ApiType.GET_ORDERTWODES4) {
            if (!result.equals("")) {
                Log.e("==验证是否为合格投资者成功返回==：", result);
                try {
                    Object stringbuilder1 = XMLUtils.xmlReturn(result, this, "2");
                    com.alibaba.fastjson.JSONObject jsons = JSONObject.parseObject(stringbuilder1.toString());
                    if (jsons.getBoolean("success") || jsons.getString("code").equals("200")) {
                        JSONObject obj = jsons.getJSONObject("data");
                        appsheetserialno = obj.getString("appsheetserialno");
                        if (appsheetserialno == null) {
                            flagss = 2;
                            msg = jsons.getString("msg");
                            dialog2.dismiss();
                            disMissDialog();
                            if (!StringUtils.isTrimEmpty(obj.getString("msg"))){
                                showToast("购买失败！:" + obj.getString("msg"));
                            } else if (!StringUtils.isTrimEmpty(msg)){
                                showToast("购买失败！:" + msg);
                            }else {
                                showToast("购买失败！:");
                            }

                            Map<String, String> parmas = new HashMap<>();
                            parmas.put("银行卡下单失败" + appsheetserialno, msg);
                            parmas.put("姓名", App.getContext().getDepositacctName());
                            parmas.put("优惠金额", "" + (Double.parseDouble(ed_deal_jine.getText().toString().trim()) - Double.parseDouble(paymoney.getText().toString())));
                            jgtj(false, "银行卡买基金", parmas);
                            return;
                        }
                        liqDate = obj.getString("liqdate");
                        bundle.putString("appsheetserialno", appsheetserialno);
                        bundle.putString("liqdate", liqDate);
                        bundle.putString("sessionId", sessionId);
                        bundle.putString("paycenterid", paycenterid);
                        bundle.putString("hfsignresult", hfsignresult);
                        bundle.putString("channelid", channelid);
                        bundle.putString("channelname", channelname);
                        bundle.putString("bankcard", bankCardCode);
                        if (s.contains("1")) {
                            bankPay();
                        } else if (s.contains("2")) {
                            Intent intent = new Intent(this, HuiKuanActivity.class);
                            intent.putExtra("money", ed_deal_jine.getText().toString().trim());
                            intent.putExtra("fundname", fundName);
                            intent.putExtra("appsheetserialno", appsheetserialno);
                            startActivity(intent);
                        } else if (s.contains("0")) {
                            RequestParams params = new RequestParams(this);
                            params.put("sessionId", sessionId);
                            params.put("certIdLength", certificateno.length());
                            params.put("applicationamount", ed_deal_jine.getText().toString().trim());//申购金额
                            params.put("channelid", channelid.trim());// 渠道ID
                            params.put("paycenterid", paycenterid);
                            params.put("passwd", App.getContext().getPassword());
                            params.put("fundtype", res.getFundType());
                            params.put("fundstatus", res.getStatus());
                            params.put("tano", res.getTano());
                            params.put("moneyaccount", moneyaccount);
                            params.put("liqdate", liqDate);
                            params.put("fundcode", res.getFundCode());
                            params.put("appsheetserialno", appsheetserialno);
                            params.put("fundname", res.getFundName());
                            params.put("appsheetserialno2", appsheetserialno);
                            params.put("token", "");
                            try {
                                NewChannelTransformationUtil.getInstance().getHfReadyPay(params, new NewChannelTransformationUtil.NewChannelTransformationListener() {
                                    @Override
                                    public void success(final String resultData) {

                                        Log.d("2022/9/1接口测试", "onReceiveData2: " + hfsignresult);
                                        Log.d("2022/9/1接口测试", "onReceiveData2: " + resultData);
                                        com.alibaba.fastjson.JSONObject body2 = JSONObject.parseObject(XMLUtils.xmlReturn(resultData, NewFundBuyActivity.this, "2"));
                                        if (body2.containsKey("code") && body2.getString("code").equals("FS9") || (body2.containsKey("message") && body2.getString("message").equals("交易处理中"))) {
                                            try {
                                                //交易处理中，查询交易状态
                                                getHfHBBQuery(hfsignresult);
                                            } catch (Exception e) {
                                            }
                                        } else if (body2.getString("code").equals("200")) {
                                            NewFundBuyActivity.this.runOnUiThread(new Runnable() {
                                                public void run() {
                                                    if (PayLoadResultActivity.install != null) {
                                                        PayLoadResultActivity.install.activity_applyaccept_result_text.setText("支付成功");
                                                        PayLoadResultActivity.install.activity_applyaccept_result_image_top.setBackgroundResource(R.drawable.result_success);
                                                    }
                                                    showToast("支付成功！！");
                                                    Log.e("银行卡支付结果", resultData);
                                                    dialog2.dismiss();
                                                    disMissDialog();
                                                    showToast("支付成功！！");
                                                    Intent intent1 = new Intent(NewFundBuyActivity.this, MrxqActivity.class);
                                                    intent1.putExtra("status", "buy");
                                                    intent1.putExtra("fundname", fundName);
                                                    intent1.putExtra("hfsignresult", hfsignresult);
                                                    intent1.putExtra("ishbb", "nohbb");
                                                    intent1.putExtra("className", getClass().getName());
                                                    intent1.putExtra("appsheetserialno", appsheetserialno);
                                                    intent1.putExtra("channelid", channelid);
                                                    intent1.putExtra("channelname", channelname);
                                                    intent1.putExtra("bankcard", bankCardCode);
                                                    selectprofit();
                                                    startActivityForResult(intent1, 274);
                                                    if (PayLoadResultActivity.install != null) {
                                                        PayLoadResultActivity.install.finish();
                                                    }


                                                    RequestParams params = new RequestParams(NewFundBuyActivity.this);
                                                    try {
                                                        params.put("phone", URLEncoder.encode(MyDES.encrypt(App.getContext().getMobile(), "XXXXXXXX")));// 手机号码
                                                    } catch (Exception e) {
                                                        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onReceiveData", "GET_BANKPAYTWO");
                                                    }
                                                    params.put("tempid", "buyFundByBankCard_msg");//短信模板标示
                                                    params.put("source", "Android基金申购");// 渠道来源
                                                    params.put("groupId", deviceUuid.toString());// 设备唯一标示
                                                    params.put("address", localHostIp);// ip地址
                                                    params.put("step", "4");
                                                    params.put("fundcode", fundCode);
                                                    params.put("fundname", fundName);
                                                    params.put("payAmount", ed_deal_jine.getText().toString());
                                                    execApi(ApiType.GET_FUND_JYDX, params);
                                                }
                                            });
                                        } else if (body2.getString("code").equals("2222")) {
                                            NewFundBuyActivity.this.runOnUiThread(new Runnable() {
                                                public void run() {
                                                    dialog2.dismiss();
                                                    disMissDialog();
                                                }
                                            });

                                            Intent intent = new Intent(NewFundBuyActivity.this, AgainAuthentication.class);
                                            intent.putExtra("bankCard", bankCardCode);
                                            intent.putExtra("channelid", channelid);
                                            intent.putExtra("channelname", channelname);
                                            intent.putExtra("paycenterid", paycenterid);
                                            intent.putExtra("limit", "0");
                                            intent.putExtra("hfsignresult", hfsignresult);
                                            intent.putExtra("paycenterid", paycenterid);
                                            startActivityForResult(intent, 273);
                                            Map<String, String> parmas = new HashMap<>();
                                            parmas.put("银行卡支付失败" + appsheetserialno, msg);
                                            parmas.put("姓名", App.getContext().getDepositacctName());
                                            parmas.put("优惠金额", "" + (Double.parseDouble(ed_deal_jine.getText().toString().trim()) - Double.parseDouble(paymoney.getText().toString())));
                                            jgtj(true, "银行卡买基金", parmas);

                                        } else {
                                            msg = body2.getString("message");
                                            NewFundBuyActivity.this.runOnUiThread(new Runnable() {
                                                public void run() {
                                                    disMissDialog();
                                                    showToast(msg);
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void error(final String message) {
                                        NewFundBuyActivity.this.runOnUiThread(new Runnable() {
                                            public void run() {
                                                SimpleUtil.getInstance().sendErrorMessageInfo(
                                                        new Exception(message), this.getClass().toString(), "bankPay", "onFailure");

                                            }
                                        });
                                    }
                                });

                            } catch (Exception e) {
                            }
                            Intent intent = new Intent(this, ApplyAcceptActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }

                    } else {
                        flagss = 2;
                        dialog2.dismiss();
                        Object stringbuilder2 = XMLUtils.xmlReturn(result, this, "2");
                        org.json.JSONObject jsong = new org.json.JSONObject(stringbuilder2.toString());
                        msg = jsong.getString("message");
                        dialog();
                        disMissDialog();
                        Map<String, String> parmas = new HashMap<>();
                        parmas.put("银行卡下单失败" + appsheetserialno, msg);
                        parmas.put("姓名", App.getContext().getDepositacctName());
                        parmas.put("优惠金额", "" + (Double.parseDouble(ed_deal_jine.getText().toString().trim()) - Double.parseDouble(paymoney.getText().toString())));
                        jgtj(false, "银行卡买基金", parmas);
                    }


                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onReceiveData", "GET_ORDERTWODES4.error");
                }

            }
        } else if (type == ApiType.GETHBBBANK) {//查询可用资金
            if (result != null && !result.equals("")) {
                Object stringBuilder = null;
                stringBuilder = XMLUtils.xmlReturn(result, this);
                try {
                    System.out.println("<><><><><><><><><>" + stringBuilder);
                    org.json.JSONObject jsons = new org.json.JSONObject(stringBuilder.toString());
                    org.json.JSONArray obj2 = jsons.getJSONArray("bankList");
                    if (obj2.length() > 0) {
                        results1 = JSON.parseArray(obj2.toString(), RedeemSearchResult.class);
                        results2.addAll(results1);
                        showBank1();
                        tv_moneyin.setVisibility(View.VISIBLE);
                        dialog1show();
                    } else {
                        tv_moneyin.setText("可用余额为0.00元");
                        tv_moneyin.setTextColor(Color.parseColor("#B6B6B6"));
                        yuans.setText("");
                        ye.setText("");
                        yuan.setEnabled(false);
                        ly_hbb.setEnabled(false);
                        lv_hbb.setEnabled(false);
                        tv_moneyin2.setVisibility(View.GONE);
                        hbb.setTextColor(Color.parseColor("#B6B6B6"));
                    }
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onReceiveData", "GETHBBBANK.error");
                }
            }
        } else if (type == ApiType.GET_SELLCHANGEBUY1 || type == ApiType.GET_SELLCHANGEBUY) {
            if (result != null && !result.equals("")) {
                Object stringBuilder = null;
                com.alibaba.fastjson.JSONObject jsons = null;
                // 返回数据已解析出data之后才置为true
                boolean parsed = false;
                try {
                    Log.d("恒宝宝支付返回", result);
                    stringBuilder = XMLUtils.xmlReturn(result, this, "2");
                    jsons = JSONObject.parseObject(stringBuilder.toString());
                    com.alibaba.fastjson.JSONObject obj = jsons.getJSONObject("data");
                    parsed = true;
                    boolean containsKey = obj.containsKey("appsheetserialno");
                    if (!containsKey) {
                        flagss = 2;
                        dialog2.dismiss();
                        Object stringbuilder2 = XMLUtils.xmlReturn(result, this, "2");
                        org.json.JSONObject jsong = new org.json.JSONObject(stringbuilder2.toString());
                        msg = jsong.getString("message");
                        showToast(msg);
                        disMissDialog();
                        Map<String, String> parmas = new HashMap<>();
                        parmas.put("恒宝宝下单失败" + appsheetserialno, msg);
                        parmas.put("姓名", App.getContext().getDepositacctName());
                        parmas.put("优惠金额", "" + (Double.parseDouble(ed_deal_jine.getText().toString().trim()) - Double.parseDouble(paymoney.getText().toString())));
                        jgtj(false, "恒宝宝买基金", parmas);
                        return;
                    }
                    org.json.JSONObject obj2 = new org.json.JSONObject(obj);
                    appsheetserialno = obj2.getString("appsheetserialno");
                    System.out.println("appsheetserialno" + appsheetserialno);
                    if (appsheetserialno != null) {
                        dialog2.dismiss();
                        disMissDialog();
                        showToast("购买成功！！");
                        Intent intent = new Intent(this, MrxqActivity.class);
                        intent.putExtra("status", "buy");
                        intent.putExtra("fundname", fundName);
                        intent.putExtra("ishbb", "hbb");
                        intent.putExtra("className", getClass().getName());
                        intent.putExtra("hfsignresult", hfsignresult);
                        intent.putExtra("appsheetserialno", appsheetserialno);
                        intent.putExtra("channelid", channelid);
                        intent.putExtra("channelname", channelname);
                        intent.putExtra("bankcard", bankCardCode);
                        selectprofit();
                        startActivityForResult(intent, 274);
                        RequestParams params = new RequestParams(this);
                        try {
                            params.put("phone", URLEncoder.encode(MyDES.encrypt(App.getContext().getMobile(), "XXXXXXXX")));// 手机号码
                        } catch (Exception e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onReceiveData", "GET_SELLCHANGEBUY1.mobile");
                        }
                        params.put("tempid", "buyFundByHengbb_msg");//短信模板标示
                        params.put("source", "Android恒宝宝买入");// 渠道来源
                        params.put("groupId", deviceUuid.toString());// 设备唯一标示
                        params.put("address", localHostIp);// ip地址
                        params.put("step", "4");
                        params.put("payAmount", ed_deal_jine.getText().toString());
                        params.put("fundcode", fundCode);
                        params.put("fundname", fundName);
                        Log.i("TAG", res.getFundName() + res.getFundCode());//基金名和fundcode
                        execApi(ApiType.GET_FUND_JYDX, params);
                        Map<String, String> parmas = new HashMap<>();
                        parmas.put("姓名", App.getContext().getDepositacctName());
                        parmas.put("优惠金额", "" + (Double.parseDouble(ed_deal_jine.getText().toString().trim()) - Double.parseDouble(paymoney.getText().toString())));
                        jgtj(true, "恒宝宝买基金", parmas);
                        SimulateRequest.sendLocalNotification(this, SimulateRequest.getContext(5, DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY4), fundName, ed_deal_jine.getText().toString(), null, null));
                        return;

                    } else {
                        flagss = 2;
                        dialog2.dismiss();
                        disMissDialog();
                        msg = obj2.getString("msg");
                        showToast("购买失败！！" + msg);
                        Map<String, String> parmas = new HashMap<>();
                        parmas.put("恒宝宝下单失败" + appsheetserialno, msg);
                        parmas.put("姓名", App.getContext().getDepositacctName());
                        parmas.put("优惠金额", "" + (Double.parseDouble(ed_deal_jine.getText().toString().trim()) - Double.parseDouble(paymoney.getText().toString())));
                        jgtj(false, "恒宝宝买基金", parmas);
                        return;
                    }
                } catch (Exception e) {
                    if (!parsed) {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onReceiveData", "GET_SELLCHANGEBUY1.xmlReturn.error");
                    } else {
                        try {
                            showToast(msg = jsons.getString("message"));
                            dialog2.dismiss();
                            disMissDialog();
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onReceiveData", "GET_SELLCHANGEBUY1.error");
                        } catch (Exception e2) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e2, this.getClass().toString(), "onReceiveData", "GET_SELLCHANGEBUY1.xmlReturn.error");
                        }
                    }
                }
            }
        } else if (type == ApiType.GET_DEALLOGINTWODES) {//登陆
            if (result != null && !result.equals("")) {
                String stringBuilder = null;
                stringBuilder = XMLUtils.xmlReturn(result, this);
                try {
                    org.json.JSONObject jsons = new org.json.JSONObject(stringBuilder.toString());
                    if (jsons.has("loginflag") && jsons.getString("loginflag").equals("false")) {
                        Toast.makeText(this, "登录信息已经过期,请重新登录", Toast.LENGTH_SHORT).show();
                        AccountManagementActivity.deleteAccount(this, "no");
                        return;
                    }
                    String sessionid = jsons.getString("sessionid");
                    App.getContext().setSessionid(sessionid);
                    String risklevel = jsons.getString("risklevel");
                    String signDate = jsons.getString("signdate");
                    String lastdate = jsons.getString("lastdate").trim().equals("") ? "0" : jsons.getString("lastdate");
                    App.getContext().setLastdatem(lastdate);
                    App.getContext().setSigndate(signDate);
                    SharedPreferences mPreferences = this.getSharedPreferences(
                            "Setting", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = mPreferences.edit();
                    editor.putString("CustomRiskLevel", risklevel);       //存贮客户风险等级
                    editor.apply();
                    App.getContext().setRisklevel(risklevel);

                    Map<String, String> parmas = new HashMap<>();
                    parmas.put("custno", App.getContext().getCustno());
                    GetMyActiveBankListnew(parmas);

                } catch (JSONException e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onReceiveData", "GET_DEALLOGINTWODES.error");
                }
            }
        }
    }
}
