package com.telratro.myfund.myfund.buys;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telratro.myfund.App;
import com.telratro.myfund.DynamicLinkUtil;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.Banks;
import com.telratro.myfund.beans.NewBankList;
import com.telratro.myfund.beans.RedeemSearchResult;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.GloableConfig;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.CustomDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/*
 * Fund purchase screen. Loads the bound bank cards and the balance account data from the
 * server, decides which payment method is usable, validates the entered amount against the
 * fund limits, and opens the matching confirmation dialogs.
 */
public class NewFundBuyActivity extends BaseActivity implements DynamicLinkUtil.DynamicLinkListener {

    private TextView ye, show, tv_moneyin, tv_moneyin2, yuans, tv_xiee, hbb;
    private String s = "1";
    private ImageView yuan, quan;
    private EditText ed_deal_jine;
    private String shareType, moneyin, per_min_22, per_max_22, singleDealLimit2, code;
    private com.telratro.myfund.utils.Dialog dialog5;
    private int version = 0;
    private boolean stat = false;
    private double delete = 0.0;
    private LinearLayout lv_yhk, ly_coupon, ly_coupon1, lv_hbb, ly_hbb;
    private Bundle bundle;
    private List<NewBankList.DataBean> bankLists;

    private void GetMyActiveBankListnew(Map<String, String> params) {
        // Reports the bound card list. Runs after the open-account bank list has loaded, because
        // GET_OPENACCOUNTBANKS2 only calls this from its own success path. Every outcome dismisses
        // the loading dialog, including network failure.
        OkHttp3Util.doPost(Url.GetNewMyActiveBankListnew, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GetMyActiveBankListnew", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the OkHttp thread because it can only be consumed once. Only
                // the string is handed to the UI thread.
                final String json = response.body().string();
                NewFundBuyActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String s = XMLUtils.xmlReturn(json, GloableConfig.getContext());
                        try {
                            // Only status 200 is handled. Any other code falls through and just
                            // dismisses the dialog, leaving the payment section as it was.
                            switch (response.code()) {
                                case 200:
                                    Log.e("银行卡信息", "run: 3" + json);
                                    try {
                                        // The parsed list is kept in a field for showBank() and
                                        // the dialogs. The raw response, not the parsed text, is
                                        // cached in the App and in the "Setting" preferences under
                                        // "banklistnew".
                                        bankLists = JSON.parseArray(s, NewBankList.DataBean.class);
                                        if (bankLists.size() > 0) {
                                            tv_xiee.setVisibility(View.VISIBLE);
                                            showBank();
                                            dialogshow();
                                            App.getContext().setBanklistnew(json);
                                            SharedPreferences.Editor sp = getSharedPreferences("Setting", MODE_PRIVATE).edit();
                                            sp.putString("banklistnew", json);
                                            sp.apply();
                                        } else {
                                            lv_yhk.setVisibility(View.GONE);
                                            lv_yhk.setEnabled(false);
                                            tv_xiee.setText("无绑定银行卡");
                                            quan.setImageResource(R.drawable.circular);
                                            // "5" is the payment-method code meaning none
                                            // selected. checkpay() checks for it first and refuses
                                            // to continue. This sets the field, not the local
                                            // variable s declared above.
                                            NewFundBuyActivity.this.s = "5";
                                            dialog2show();
                                        }
                                    } catch (Exception e) {
                                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GetMyActiveBankListnew", "onResponse");
                                    }
                                    break;
                            }
                        } catch (NullPointerException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GetMyActiveBankListnew", "error");
                            showToast("请求失败" + "," + "网络错误");
                        }
                        disMissDialog();
                    }
                });
            }
        });
    }

    private List<RedeemSearchResult> results1;

    @Override
    protected void onResume() {
        super.onResume();
        GET_OPENACCOUNTBANKS2();
        initData();
        Map<String, String> map = new HashMap<>();
        map.put("sessionId", App.getContext().getSessionid());
        GETHBBBANK(map);
        // If a coupon panel was left open ("关闭" label), it is toggled through its own click
        // handler, so it reopens in its collapsed state.
        if (yhq.contains("关闭")) {
            ly_coupon.performClick();
        }
        if (yhq1.contains("关闭")) {
            ly_coupon1.performClick();
        }
    }

    /**
     * Loads the balance-account (恒宝宝) card list. With an empty list, every balance-payment control
     * is greyed out and disabled, and the balance reads 0.00.
     */
    private void GETHBBBANK(Map<String, String> map) {
        OkHttp3Util.doGet2(Url.GETHBBBANK, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETHBBBANK", "onFailure");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                NewFundBuyActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An unsuccessful, null or empty response changes nothing. The balance
                        // section then keeps whatever it showed before.
                        if (response.isSuccessful() && json != null && !json.equals("")) {
                            String s = XMLUtils.xmlReturn(json, NewFundBuyActivity.this);
                            try {
                                System.out.println("<><><><><><><><><>" + s);
                                org.json.JSONObject jsonObject = new org.json.JSONObject(s);
                                org.json.JSONArray bankList = jsonObject.getJSONArray("bankList");
                                Log.e("恒宝宝数据长度", bankList.length() + "条");
                                if (bankList.length() > 0) {
                                    results1 = JSON.parseArray(bankList.toString(), RedeemSearchResult.class);
                                    // Results are appended to results2, which lives for the whole
                                    // activity. Repeated calls therefore accumulate entries.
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
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETHBBBANK", "onReponse");
                            }
                        }
                    }
                });
            }
        });
    }

    private List<Banks> banks = new ArrayList<>();
    private String yhq = "展开", yhq1 = "展开";
    private List<RedeemSearchResult> results2 = new ArrayList<>();

    /**
     * Loads the banks available for account opening, then chains into GetMyActiveBankListnew. A
     * failed or unparseable response here means the bound-card list is never requested.
     */
    private void GET_OPENACCOUNTBANKS2() {
        RequestParams params = new RequestParams(this);
        OkHttp3Util.doPost(Url.GET_OPENACCOUNTBANKS2, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_OPENACCOUNTBANKS2", "onFailure");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                NewFundBuyActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject jsonObject = JSON.parseObject(XMLUtils.xmlReturn(json, NewFundBuyActivity.this, "2"));
                                List<Banks> banksList = JSON.parseArray(jsonObject.getString("data"), Banks.class);
                                banks.addAll(banksList);
                                Map<String, String> map = new HashMap<>();
                                map.put("custno", App.getContext().getCustno());
                                GetMyActiveBankListnew(map);
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_OPENACCOUNTBANKS2", "onResposne");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Validates the purchase before opening a confirmation dialog. The payment code s picks the
     * branch: "5" none chosen, "1" bank card, "0" balance account, "2" a path that ends in risk().
     * The checks use contains(), so the order of tests matters if s ever holds more than one
     * character.
     */
    private void checkpay() {
        if (!stat) {
            showToast("请阅读并同意《风险揭示书》和产品相关资料");
            return;
        }
        Log.e("支付方式为：", "onViewClick: " + s);
        if (s.contains("5")) {
            showToast("请选择支付方式");
        } else if (s.contains("1")) {
            // "请选择" on the card label means no usable card was shown. The user is told to bind one
            // before any amount check.
            if (tv_xiee.getText().toString().trim().contains("请选择")) {
                dialog5 = new com.telratro.myfund.utils.Dialog(NewFundBuyActivity.this, R.style.mystyle, R.layout.customdialog2);
                dialog5.setTitle("温馨提示");
                dialog5.setMessage("您尚未绑定银行卡，请先绑定");
                dialog5.setYesOnclickListener("确定", new com.telratro.myfund.utils.Dialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        dialog5.dismiss();
                    }
                });
                dialog5.show();
            } else {
                if (ed_deal_jine.getText().toString().trim().length() == 0) {
                    show.setVisibility(View.VISIBLE);
                    show.setText("投资金额为空，请输入购买金额！");
                } else if (Double.parseDouble(ed_deal_jine.getText().toString().trim()) < Double.parseDouble(per_min_22.trim())) {
                    show.setVisibility(View.VISIBLE);
                    show.setText("低于该基金起购金额");
                } else if (Double.parseDouble(ed_deal_jine.getText().toString().trim()) > Double.parseDouble(per_max_22.trim())) {
                    show.setVisibility(View.VISIBLE);
                    show.setText("该基金最高可购金额为" + per_max_22.trim() + "元");
                } else {
                    double a = 0.0;
                    // version is the coupon threshold. The entered amount minus it must not be
                    // negative. For example, 80 entered with a threshold of 100 gives -20, so the
                    // coupon is rejected.
                    a = Double.parseDouble(ed_deal_jine.getText().toString()) - version;
                    if (a < 0) {
                        show.setVisibility(View.GONE);
                        CustomDialog.Builder builder = new CustomDialog.Builder(NewFundBuyActivity.this);
                        builder.setMessage("               优惠券未达到使用要求。\n");
                        builder.setTitle("");
                        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    } else if (Double.parseDouble(ed_deal_jine.getText().toString().trim()) < delete) {
                        show.setVisibility(View.GONE);
                        CustomDialog.Builder builder = new CustomDialog.Builder(NewFundBuyActivity.this);
                        builder.setMessage("\n投资金额需大于等于优惠券金额\n");
                        builder.setTitle("温馨提示");
                        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    } else {
                        show.setVisibility(View.GONE);
                        if (singleDealLimit2 != null) {
                            // the card's single-deal limit may be written with "万" (ten thousand)
                            if (singleDealLimit2.contains("万")) {
                                // A limit written with "万" is turned into a plain number by
                                // textual substitution. "5万" becomes "50000", which is 5 × 10,000.
                                // A decimal form such as "1.5万" would become "1.50000", which is
                                // 1.5.
                                double v = Double.parseDouble(singleDealLimit2.replace("万", "0000"));
                                if (Double.parseDouble(ed_deal_jine.getText().toString()) > v) {
                                    // Within this branch s is always "1", so going over the limit
                                    // always stops here. The initDialog() fallback only matters if
                                    // the codes change.
                                    if (s.equals("1")) {
                                        showToast("您输入的金额超过银行卡单笔限额！");
                                        show.setVisibility(View.VISIBLE);
                                        show.setText("您输入的金额超过银行卡单笔限额！");
                                    } else {
                                        initDialog();
                                    }
                                } else {
                                    initDialog();
                                }
                            }
                            // Each limit format is handled by its own if, so exactly one of the
                            // two blocks runs for a given string.
                            if (!singleDealLimit2.contains("万")) {
                                double v = Double.parseDouble(singleDealLimit2);
                                if (Double.parseDouble(ed_deal_jine.getText().toString()) > v) {
                                    if (s.equals("1")) {
                                        showToast("您输入的金额超过银行卡单笔限额！");
                                        show.setVisibility(View.VISIBLE);
                                        show.setText("您输入的金额超过银行卡单笔限额！");
                                    } else {
                                        initDialog();
                                    }
                                } else {
                                    initDialog();
                                }
                            }
                        } else {
                            showToast("无法获取银行卡信息，请联系客服或稍后再试！");
                        }
                    }
                }
            }
        } else {
            // The fund's minimum and maximum come from a separate load. Balance and other payments
            // wait until both are present.
            if (StringUtils.isTrimEmpty(per_min_22) || StringUtils.isTrimEmpty(per_max_22)) {
                showToast("网络不好,请稍等一下再试试,或重进一下.");
            } else {
                if (s.contains("0")) {
                    // The share type and amount are written into bundle before validation. They
                    // hold the latest entry even when validation then fails.
                    bundle.putString("ShareType", shareType);
                    bundle.putString("JinE", ed_deal_jine.getText().toString().trim());

                    if (ed_deal_jine.getText().toString().trim().length() == 0) {
                        show.setVisibility(View.VISIBLE);
                        show.setText("投资金额为空，请输入购买金额！");
                    } else if (Double.parseDouble(ed_deal_jine.getText().toString().trim()) < Double.parseDouble(per_min_22.trim())) {
                        show.setVisibility(View.VISIBLE);
                        show.setText("低于该基金起购金额");
                    } else if (Double.parseDouble(ed_deal_jine.getText().toString().trim()) > Double.parseDouble(per_max_22.trim())) {
                        show.setVisibility(View.VISIBLE);
                        show.setText("该基金最高可购金额为" + per_max_22.trim() + "元");
                    } else if (Double.parseDouble(ed_deal_jine.getText().toString().trim()) - delete > Double.parseDouble(moneyin)) {
                        show.setVisibility(View.VISIBLE);
                        show.setText("恒宝宝账户可用余额不足");
                    } else {
                        show.setVisibility(View.GONE);
                        // This cannot succeed once the amount has passed the balance check with a
                        // coupon larger than it. The guard keeps the coupon rule consistent with
                        // the card path.
                        if (Double.parseDouble(ed_deal_jine.getText().toString().trim()) < delete) {
                            CustomDialog.Builder builder = new CustomDialog.Builder(NewFundBuyActivity.this);
                            builder.setMessage("\n投资金额需大于等于优惠券金额\n");
                            builder.setTitle("温馨提示");
                            builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                                public void onClick(android.content.DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        } else {
                            initDialog();
                        }
                    }
                } else if (s.contains("2")) {
                    bundle.putString("ShareType", shareType);
                    bundle.putString("JinE", ed_deal_jine.getText().toString().trim());

                    if (ed_deal_jine.getText().toString().trim().length() == 0) {
                        show.setVisibility(View.VISIBLE);
                        show.setText("投资金额为空，请输入购买金额！");
                    } else if (Double.parseDouble(ed_deal_jine.getText().toString().trim()) < Double.parseDouble(per_min_22.trim())) {
                        show.setVisibility(View.VISIBLE);
                        show.setText("低于该基金起购金额");
                    } else if (Double.parseDouble(ed_deal_jine.getText().toString().trim()) > Double.parseDouble(per_max_22.trim())) {
                        show.setVisibility(View.VISIBLE);
                        show.setText("该基金最高可购金额为" + per_max_22.trim() + "元");
                    } else {
                        show.setVisibility(View.GONE);
                        // This path skips the coupon and balance checks and goes straight to
                        // risk().
                        risk();
                    }
                }
            }
        }
    }


}
