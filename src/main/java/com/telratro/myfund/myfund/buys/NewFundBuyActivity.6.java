package com.telratro.myfund.myfund.buys;

import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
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
import com.telratro.myfund.myfund.home.publicfund.AgainAuthentication;
import com.telratro.myfund.myfund.ui_new.MrxqActivity;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.req.SimulateRequest;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONException;

public class NewFundBuyActivity extends BaseActivity implements DynamicLinkUtil.DynamicLinkListener {
    private String channelid;
    private String paycenterid;
    private String appsheetserialno;
    private TextView paymoney;
    private String id;
    private String transactionaccountid;
    private String moneyaccount2;
    private String hfsignresult;
    private String channelname;
    private String bankCardCode;
    private String msg;
    private Dialog dialog2;
    private View inflate1;
    private DealSearchResult res;
    private EditText ed_deal_jine;
    private UUID deviceUuid;
    private String fundCode;
    private String fundName;
    private String localHostIp;
    private String nPassWord;
    private DecimalFormat df = new DecimalFormat("0.##");

    private void getHfQuery() {

        try {
            NewChannelTransformationUtil
                    .getInstance()
                    .getHfQuery(appsheetserialno, new NewChannelTransformationUtil.NewChannelTransformationListener() {
                        @Override
                        public void success(final String s) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("==qweqweqwe==：", "3");
                                    disMissDialog();
                                    dialog2.dismiss();
                                    JSONObject json = JSONObject
                                            .parseObject(XMLUtils.xmlReturn(s, NewFundBuyActivity.this, "2"));
                                    if (json.containsKey("code") && json.getString("code").equals("200") || json.getBoolean("success")) {
                                        if (PayLoadResultActivity.install != null) {
                                            PayLoadResultActivity.install.activity_applyaccept_result_text.setText("支付成功");
                                            PayLoadResultActivity.install.activity_applyaccept_result_image_top.setBackgroundResource(R.drawable.result_success);
                                        }
                                        showToast("支付成功！！");
                                        Log.e("银行卡支付结果", s);
                                        dialog2.dismiss();
                                        Intent it = new Intent(NewFundBuyActivity.this,
                                                MrxqActivity.class);
                                        it.putExtra("status", "buy");
                                        it.putExtra("fundname", fundName);
                                        it.putExtra("ishbb", "nohbb");
                                        it.putExtra("className", this.getClass().getName());
                                        it.putExtra("appsheetserialno", appsheetserialno);
                                        it.putExtra("hfsignresult", hfsignresult);
                                        it.putExtra("channelid", channelid);
                                        it.putExtra("channelname", channelname);
                                        it.putExtra("bankcard", bankCardCode);
                                        selectprofit();
                                        startActivityForResult(it, 0x112);

                                        // 关闭支付结果页面
                                        if (PayLoadResultActivity.install != null) {
                                            PayLoadResultActivity.install.finish();
                                        }

                                        RequestParams sms = new RequestParams(NewFundBuyActivity.this);
                                        try {
                                            sms.put("phone", URLEncoder.encode(MyDES.encrypt(App.getContext().getMobile(), "CHANGEME")));
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "bankPay", "mobile");
                                        }
                                        sms.put("tempid", "buyFundByBankCard_msg");
                                        sms.put("source", "Android基金申购");
                                        sms.put("groupId", deviceUuid.toString());
                                        sms.put("address", localHostIp);
                                        sms.put("step", "4");
                                        sms.put("fundcode", fundCode);
                                        sms.put("fundname", fundName);
                                        sms.put("payAmount", ed_deal_jine.getText().toString());
                                        execApi(ApiType.GET_FUND_JYDX, sms);
                                        Map<String, String> param = new HashMap();
                                        param.put("姓名", App.getContext().getDepositacctName());
                                        param.put("优惠金额", (Double.parseDouble(ed_deal_jine.getText().toString().trim()) - Double.parseDouble(paymoney.getText().toString())) + "");
                                        jgtj(true, "银行卡买基金", param);
                                        String contexts = SimulateRequest.getContext(1, DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY4), fundName, ed_deal_jine.getText().toString(), null, null);
                                        SimulateRequest.sendLocalNotification(NewFundBuyActivity.this, contexts);
                                    } else if (json.containsKey("code") && json.getString("code").equals("FS9") || json.getString("message").equals("交易处理中")) {
                                        try {
                                            if (PayLoadResultActivity.install != null) {
                                                PayLoadResultActivity.install.activity_applyaccept_result_text.append(".");
                                                if (PayLoadResultActivity.install.activity_applyaccept_result_text.getText().toString().contains("...")) {
                                                    PayLoadResultActivity.install.activity_applyaccept_result_text.setText(PayLoadResultActivity.install.activity_applyaccept_result_text.getText().toString().replace("...", ""));
                                                }
                                            }
                                            disMissDialog();
                                            dialog2.dismiss();
                                            TimerTask task = new TimerTask() {
                                                @Override
                                                public void run() {
                                                    getHfQuery();
                                                }
                                            };
                                            Timer timer = new Timer();
                                            timer.schedule(task, 3000);
                                            Intent intent = new Intent(NewFundBuyActivity.this, PayLoadResultActivity.class);
                                            intent.putExtra("appsheetserialno", appsheetserialno);
                                            intent.putExtra("className", this.getClass().getName());
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        } catch (Exception ignored) {
                                        }
                                    } else if (json.getString("code").equals("2222")) {
                                        runOnUiThread(new Runnable() {
                                                          @Override
                                                          public void run() {
                                                              dialog2.dismiss();
                                                              disMissDialog();
                                                          }
                                                      }

                                        );
                                        Intent intent;
                                        intent = new Intent(NewFundBuyActivity.this, AgainAuthentication.class);
                                        intent.putExtra("bankCard", bankCardCode);
                                        intent.putExtra("channelid", channelid);
                                        intent.putExtra("channelname", channelname);
                                        intent.putExtra("paycenterid", paycenterid);
                                        intent.putExtra("limit", "0");
                                        intent.putExtra("hfsignresult", hfsignresult);
                                        intent.putExtra("paycenterid", paycenterid);
                                        startActivityForResult(intent, 0x111);
                                        final HashMap<String, String> map = new HashMap<>();
                                        map.put("银行卡支付失败" + appsheetserialno, msg);
                                        map.put("姓名", App.getContext().getDepositacctName());
                                        map.put("优惠金额", (Double.parseDouble(ed_deal_jine.getText().toString().trim()) - Double.parseDouble(paymoney.getText().toString())) + "");
                                        jgtj(true, "银行卡买基金", map);
                                    } else {
                                        try {
                                            if (PayLoadResultActivity.install != null) {
                                                PayLoadResultActivity.install.activity_applyaccept_result_text.setText(json.getString("message"));
                                                PayLoadResultActivity.install.activity_applyaccept_result_image_top.setBackgroundResource(R.drawable.result_error);
                                            }
                                            msg = json.getString("message");
                                            dialog2.dismiss();
                                            showToast("支付失败！" + json.getString("message"));
                                        } catch (Exception e) {
                                            msg = e.getMessage();
                                            dialogfh();
                                            showToast("支付失败！");
                                        }
                                    }
                                }
                            });
                        }

                        @Override
                        public void error(final String s) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    msg = s;
                                    dialogfh();
                                    dialog2.dismiss();
                                    showToast("支付失败！" + s);
                                }
                            });
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void showDialog() {
        dialog2 = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate1 = LayoutInflater.from(this).inflate(R.layout.pay_dialog2,
                null);
        dialog2.setContentView(inflate1);
        Window dialogWindow = dialog2.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialog2.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = (int) d.getWidth(); // 宽度设置为屏幕宽度
        dialog2.getWindow().setAttributes(p);
        dialog2.show();
        final TextView message = (TextView) inflate1.findViewById(R.id.custom_message);
        final TextView title = (TextView) inflate1.findViewById(R.id.custom_title);

        CountDownTimer timer = new CountDownTimer(13000, 1300) {
            @Override
            public void onTick(long millisUntilFinished) {
                long time = millisUntilFinished / 1300;
                Log.e("倒计时为", "还剩" + time + "秒");
                message.setText("倒计时(" + time + "s)");
            }

            @Override
            public void onFinish() {
                Log.e("倒计时为", "倒计时完毕了");
                message.setText("交易即将完成");
                title.setVisibility(View.GONE);

            }
        };
        timer.start();
    }

    // 开放式基金场内转场内（赎回到申购）自动转半接口
    void applyDealBuy() {
        try {
            showDialog();
            RequestParams params1 = new RequestParams(NewFundBuyActivity.this);
            params1.put("sessionId", App.getContext().getSessionid());
            params1.put("passwd", nPassWord.replace("%2b", "+").trim());// 交易密码
            params1.put("fundcode", "162206");
            params1.put("applicationamount", ed_deal_jine.getText().toString().trim());// 申请金额
            params1.put("tano", "22");// TA代码
            params1.put("sharetype", res.getShareclasses());// 份额类别
            params1.put("channelid", channelid);// 渠道
            params1.put("moneyaccount", moneyaccount2);// 资金账号
            params1.put("transactionaccountid", transactionaccountid);// 交易账号
            params1.put("vastredeemflag", "1");
            params1.put("targetfundcode", res.getFundCode());// 转入基金代码
            params1.put("targetsharetype", "A");// 转入份额类别
            if (res.getStatus().contains("1")) {
                params1.put("targetbusinesscode", "20");// 目标业务代码
            } else {
                params1.put("targetbusinesscode", "22");// 目标业务代码
            }
            params1.put("ticketamount", df.format(Double.parseDouble(ed_deal_jine.getText().toString().trim()) - Double.parseDouble(paymoney.getText().toString())));// 购物券金额
            Log.d("ticketamount", df.format(Double.parseDouble(ed_deal_jine.getText().toString().trim()) - Double.parseDouble(paymoney.getText().toString())) + "  " + Double.parseDouble(paymoney.getText().toString()) + "    " + df.format(Double.parseDouble(ed_deal_jine.getText().toString().trim())));
            params1.put("ticketids", id);// 购物券id
            Log.d("okhttp3AADDD", "applyDealBuy: " + params1.toString());
            DynamicLinkUtil.getInstance().sync(true, "NewSellChangeBuySiwtch", params1);
        } catch (Exception e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "applyDealBuy", "RequestParams");
        }

    }

}
