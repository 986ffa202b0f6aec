package com.telratro.myfund.myfund.buys;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.alibaba.fastjson.JSONObject;
import com.telratro.myfund.App;
import com.telratro.myfund.DynamicLinkUtil;
import com.telratro.myfund.NewChannelTransformationUtil;
import com.telratro.myfund.PayLoadResultActivity;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.NewBankList;
import com.telratro.myfund.beans.RedeemSearchResult;
import com.telratro.myfund.myfund.mine.MyBankCard;
import com.telratro.myfund.myfund.ui_new.MrxqActivity;
import com.telratro.myfund.utils.BankInformation;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.Unity;
import com.telratro.myfund.utils.XMLUtils;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONException;

//新增基金申购
public class NewFundBuyActivity extends BaseActivity implements DynamicLinkUtil.DynamicLinkListener {

    private String channelid;
    private String channelname;
    private String paycenterid;
    private String transactionaccountid;
    private String bankCardCode;
    private String appsheetserialno;
    private String certificateno;
    private String fundCode;
    private String fundName;
    private String localHostIp;
    private UUID deviceUuid;
    private int flags;
    private String msg;
    private EditText ed_deal_jine;
    private Button bt_applydeal;
    private ListView banklist;
    private List<NewBankList.DataBean> bankLists;
    private List<RedeemSearchResult> results1;
    private List<RedeemSearchResult> results2 = new ArrayList<>();
    private LinearLayout selectbank;
    private View inflate, inflate1;
    private String status = "1";
    private String s = "1";
    private double d = 0.0;
    private Dialog dialog, dialog1, dialog2;//付款方式，选择代金券
    private TextView tv_xiee, tv_xiee1;
    private TextView show;
    private ImageView yuan, quan, hk;

    private String moneyaccount, moneyaccount2;
    private String moneyin;
    private String id, singleDealLimit2;
    private LinearLayout lv_paymoney;//非代金券时，实际支付金额
    private TextView tv_moneyin;
    private TextView tv_hbbmoney;
    private View view1, view2, view3;

    /**
     * Handles the reply to the payment-result query for appsheetserialno. It picks one of three
     * outcomes (paid, still pending, failed) and mirrors that outcome onto
     * PayLoadResultActivity.install when that page is open. hfsignresult is only forwarded to
     * MrxqActivity on success.
     */
    private void getHfHBBQuery(String hfsignresult){
        try {
        NewChannelTransformationUtil.getInstance().getHfQuery(appsheetserialno, new NewChannelTransformationUtil.NewChannelTransformationListener() {
            @Override
            public void success(String message) {
                // The listener may be called off the main thread, and every step below touches
                // views and dialogs, so all of it is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // dialog2 must already exist here; each branch dismisses it, and in the
                        // success branch the dismiss and the toast run twice.
                        dialog2.dismiss();
                        disMissDialog();
                        JSONObject whQueryJson = JSONObject.parseObject(XMLUtils.xmlReturn(message, NewFundBuyActivity.this, "2"));
                        // Either a "code" of "200" or a true "success" flag counts as paid.
                        // Because && binds tighter than ||, a reply without "code" still reaches
                        // getBoolean("success"), and a null result there throws when it is
                        // unboxed.
                        if (whQueryJson.containsKey("code") && whQueryJson.getString("code").equals("200") || whQueryJson.getBoolean("success")) {
                            if (PayLoadResultActivity.install != null) {
                                PayLoadResultActivity.install.activity_applyaccept_result_text.setText("支付成功");
                                PayLoadResultActivity.install.activity_applyaccept_result_image_top.setBackgroundResource(R.drawable.result_success);
                            }
                            showToast("支付成功！！");
                            Log.e("银行卡支付结果", message);
                            dialog2.dismiss();
                            disMissDialog();
                            showToast("支付成功！！");
                            Intent intent = new Intent(NewFundBuyActivity.this, MrxqActivity.class);
                            intent.putExtra("status", "buy");
                            intent.putExtra("fundname", fundName);
                            intent.putExtra("hfsignresult", hfsignresult);
                            intent.putExtra("ishbb", "nohbb");
                            intent.putExtra("className", getClass().getName());
                            intent.putExtra("appsheetserialno", appsheetserialno);
                            intent.putExtra("channelid", channelid);
                            intent.putExtra("channelname", channelname);
                            intent.putExtra("bankcard", bankCardCode);
                            selectprofit();
                            // Request code 274 is matched in onActivityResult, which closes this
                            // screen once MrxqActivity returns RESULT_OK.
                            startActivityForResult(intent, 274);
                            // The result page is closed only after MrxqActivity has been started,
                            // so the user never lands back on the pending screen.
                            if (PayLoadResultActivity.install != null) {
                                PayLoadResultActivity.install.finish();// 关闭支付结果
                            }
                            RequestParams requestDIS = new RequestParams(NewFundBuyActivity.this);
                            try {
                                // The phone number is DES-encrypted and then URL-encoded. If that
                                // fails, the error is reported and the request is still sent
                                // without a "phone" field.
                                requestDIS.put("phone", URLEncoder.encode(MyDES.encrypt(App.getContext().getMobile(), "YOUR_KEY")));
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveData", "GET_BANKPAYTWO");
                            }
                            requestDIS.put("tempid", "buyFundByBankCard_msg");
                            requestDIS.put("source", "Android基金申购");
                            // deviceUuid must be set before a successful payment, or toString()
                            // throws here.
                            requestDIS.put("groupId", deviceUuid.toString());
                            requestDIS.put("address", localHostIp);
                            requestDIS.put("step", "4");
                            requestDIS.put("fundcode", fundCode);
                            requestDIS.put("fundname", fundName);
                            // The amount is read back from the input field at the moment of
                            // success, so any edit made while polling changes what is reported.
                            requestDIS.put("payAmount", ed_deal_jine.getText().toString());
                            execApi(ApiType.GET_FUND_JYDX, requestDIS);
                        } else if (whQueryJson.containsKey("code") && whQueryJson.getString("code").equals("FS9") || whQueryJson.getString("message").equals("交易处理中")) {
                            try {
                                if (PayLoadResultActivity.install != null) {
                                    // Each pending poll appends one dot to the result page's text.
                                    // Once three dots have built up they are stripped again, so
                                    // the text cycles through one, two and three dots while the
                                    // query repeats.
                                    PayLoadResultActivity.install.activity_applyaccept_result_text.append(".");
                                    if (PayLoadResultActivity.install.activity_applyaccept_result_text.getText().toString().contains("...")) {
                                        PayLoadResultActivity.install.activity_applyaccept_result_text.setText(PayLoadResultActivity.install.activity_applyaccept_result_text.getText().toString().replace("...", ""));
                                    }
                                }
                                disMissDialog();
                                dialog2.dismiss();
                                // 3 秒后再次查询支付结果
                                TimerTask task = new TimerTask() {
                                    public void run() {
                                        // This runs on the Timer's own thread, not the UI thread.
                                        getHfQuery();
                                    }
                                };
                                Timer timer = new Timer();
                                timer.schedule(task, 3000);
                                // The result page is started on every pending poll.
                                // FLAG_ACTIVITY_CLEAR_TOP keeps the existing PayLoadResultActivity
                                // on top instead of stacking a new one each time.
                                Intent intent = new Intent(NewFundBuyActivity.this, PayLoadResultActivity.class);
                                intent.putExtra("appsheetserialno", appsheetserialno);
                                intent.putExtra("className", getClass().getName());
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                NewFundBuyActivity.this.startActivity(intent);
                            } catch (Exception e) {
                            }
                        } else {
                            try {
                                if (PayLoadResultActivity.install != null) {
                                    PayLoadResultActivity.install.activity_applyaccept_result_text.setText(whQueryJson.getString("message"));
                                    PayLoadResultActivity.install.activity_applyaccept_result_image_top.setBackgroundResource(R.drawable.result_error);
                                }
                                msg = whQueryJson.getString("message") ;
                                dialog2.dismiss();
                                showToast("支付失败！" + whQueryJson.getString("message"));
                            } catch (Exception e) {
                                msg = e.getMessage();
                                dialogfh();
                                dialog2.dismiss();
                                showToast("支付失败！");
                            }
                        }
                    }
                });

            }

            @Override
            public void error(String message) {
            }
        });
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 274 is the success page started after payment. 273 is honoured only while flags == 2,
        // and flags is reset to 1 so that a repeated result is not handled twice.
        if (resultCode == RESULT_OK && requestCode == 274) {
            finish();
        } else if (resultCode == RESULT_OK && requestCode == 273 && flags == 2) {
            flags = 1;
            // An extra "flags" of 2 means the user re-signed, so the order must be placed again; 1
            // asks the user to pass the security check. A missing extra reads as 0 and does
            // nothing.
            int flagresult = data.getIntExtra("flags", 0);
            if (flagresult == 2) {
                showToast("已重新签约,请重新下单");
                finish();
            } else if (flagresult == 1) {
                Toast.makeText(this, "为确保您的交易安全，请您进行安全验证", Toast.LENGTH_SHORT).show();
            }
        }


    }

    /**
     * Builds the bottom sheet shown when there is no card to pick. The list is hidden and only the
     * "add card" row is visible, and tapping it opens MyBankCard. The dialog is stored in the
     * shared dialog field, replacing any card-list dialog built earlier.
     */
    private void dialog2show() {
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate1 = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);
        findViewAddListener(R.id.lv_select1);
        ListView banklist = (ListView) inflate1.findViewById(R.id.banklist);
        TextView titltext = (TextView) inflate1.findViewById(R.id.takePhoto);
        selectbank = (LinearLayout) inflate1.findViewById(R.id.selectbank);
        selectbank.setVisibility(View.VISIBLE);
        banklist.setVisibility(View.GONE);
        titltext.setText("选择关联银行卡");
        dialog.setContentView(inflate1);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
        p.width = d.getWidth(); //宽度设置为屏幕
        dialog.getWindow().setAttributes(p); //设置生效
        selectbank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Open_an_account();
            }
        });
    }

    /**
     * Builds the sheet for picking a linked account from results2. Selecting an entry sets the
     * payment mode status and s to "0".
     */
    private void dialog1show() {
        dialog1 = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate1 = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);
        findViewAddListener(R.id.lv_select1);
        ListView banklist = (ListView) inflate1.findViewById(R.id.banklist);
        TextView titltext = (TextView) inflate1.findViewById(R.id.takePhoto);
        selectbank = (LinearLayout) inflate1.findViewById(R.id.selectbank);
        selectbank.setVisibility(View.GONE);
        titltext.setText("选择关联银行卡");
        dialog1.setContentView(inflate1);
        dialog1.getWindow().setGravity(Gravity.BOTTOM);
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog1.getWindow().getAttributes(); //获取对话框当前的参数值
        p.width = d.getWidth(); //宽度设置为屏幕
        dialog1.getWindow().setAttributes(p); //设置生效
        // The adapter's size is checked against results2, but taps index into results1, so both
        // lists must hold the same entries in the same order.
        if (results2.size() > 0) {
            banklist.setAdapter(new BankSearchAdapter1());
            Unity.setListViewHeightBasedOnChildren(banklist);
            banklist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    status = "0";
                    tv_hbbmoney.setText(results1.get(position).getAvailbal());
                    tv_moneyin.setText(BankInformation.getBankName(results1.get(position).getChannelid()) +
                            "(尾号" + results1.get(position).getDepositaccount().substring(results1.get(position).getDepositaccount().length() - 4) + "),");
                    transactionaccountid = results1.get(position).getTransactionaccountid();
                    channelid = results1.get(position).getChannelid();
                    moneyin = results1.get(position).getAvailbal();
                    moneyaccount2 = results1.get(position).getMoneyaccount();
                    dialog1.dismiss();
                    if (status.contains("0")) {
                        yuan.setImageResource(R.drawable.radio_checked);
                        quan.setImageResource(R.drawable.radio_unchecked);
                        hk.setImageResource(R.drawable.radio_unchecked);
                        s = "0";
                        status = "0";
                        showCoupon();
                        lv_paymoney.setVisibility(View.VISIBLE);
                    }

                }
            });
        }
    }

    /**
     * Builds the bank-card sheet from bankLists, which must be non-null. With an empty list, no
     * adapter or listeners are attached.
     */
    private void dialogshow() {
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);
        findViewAddListener(R.id.lv_select);
        banklist = (ListView) inflate.findViewById(R.id.banklist);
        selectbank = (LinearLayout) inflate.findViewById(R.id.selectbank);
        dialog.setContentView(inflate);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
        p.width = d.getWidth(); //宽度设置为屏幕
        dialog.getWindow().setAttributes(p); //设置生效
        if (bankLists.size() > 0) {
            banklist.setAdapter(new NewBankCardListAdapter(this, bankLists));
            selectbank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Open_an_account();
                }
            });
            banklist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    status = "1";
                    TextView danbixiee = (TextView) view.findViewById(R.id.danbixiee);
                    TextView bankname = (TextView) view.findViewById(R.id.bankname);
                    // The per-transaction limit is taken from the row's own text, e.g.
                    // "单笔5万,单日10万" gives "5万". It stays a display string and is not turned into a
                    // number here.
                    singleDealLimit2 = danbixiee.getText().toString().split(",")[0].replace("单笔", "");
                    tv_xiee1.setText("," + danbixiee.getText().toString());
                    tv_xiee.setText(bankname.getText().toString().replace("【默认卡】", ""));
                    NewBankList.DataBean bankListData = bankLists.get(position);
                    // Selecting a card sets status and s to "1" and stores the card fields that
                    // the later payment and result requests read.
                    bankCardCode = bankListData.getDepositacct();

                    channelid = bankListData.getChannelid();
                    paycenterid = bankListData.getPaycenterid();
                    channelname = bankListData.getChannelname();
                    moneyaccount = bankListData.getMoneyaccount();

                    dialog.dismiss();
                    show.setVisibility(View.GONE);
                    Log.d("QWEQAZ", "run: 7");
                    bt_applydeal.setEnabled(true);

                    Log.e("支付方式为：", status);
                    if (status.contains("1")) {
                        yuan.setImageResource(R.drawable.radio_unchecked);
                        quan.setImageResource(R.drawable.radio_checked);
                        hk.setImageResource(R.drawable.radio_unchecked);
                        s = "1";
                        showCoupon();
                        lv_paymoney.setVisibility(View.VISIBLE);

                    }
                }
            });

        }


    }

    /**
     * Called from the sheets above. It dismisses the shared dialog field, so it relies on dialog
     * having been built by dialogshow or dialog2show.
     */
    public void Open_an_account() {
        startActivity(new Intent(NewFundBuyActivity.this, MyBankCard.class));
        dialog.dismiss();
    }


}
