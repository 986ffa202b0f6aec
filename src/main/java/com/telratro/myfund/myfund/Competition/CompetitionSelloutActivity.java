/*
 * Lets the user sell (redeem) shares of the fund described by the Redemption passed in the
 * launching intent. setContentView reads the session id and stored encoded password from the
 * "Setting2" preferences and the Redemption from the extras; initViews depends on those values, so
 * it must run afterwards. initViews shows the available shares and starts initData, which fetches
 * the minimum sell amount for the hint. A valid amount opens a password dialog, and a matching
 * password leads to applySellout. The sell result is handled in onReceiveData, which shows a
 * success or failure dialog.
 */
package com.telratro.myfund.myfund.Competition;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.OnDataReceivedListener;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.Competition.Redemption;
import com.telratro.myfund.beans.DealSearchResult;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.utils.CustomDialog;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.XMLUtils;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CompetitionSelloutActivity extends BaseActivity {

    private EditText ed_deal_jine;
    private Button bt_applydeal;
    private Bundle extras;
    private CustomDialog customDialog;
    private SharedPreferences preferences;
    private String fundName;
    private String fundCode;
    private String sessionid;
    private MyDES desEpt;
    private String EncodePassWord;
    private CustomDialog.InputDialogListener inputDialogListener;
    private TextView name;
    /**
     * Parsed fund search results; only the first element is ever read.
     */
    private List<DealSearchResult> list;
    /**
     * After initData this holds the smaller of the server minimum and the available shares, and it
     * is shown only as the input hint.
     */
    private String per_min_24;
    private String per_max_24;
    private String msg;
    private Redemption redemption;
    private TextView all_redeem;
    private TextView shfy;//可卖出份额
    private TextView ky_money;
    private ByteArrayInputStream tInputStringStream;
    /**
     * Available shares as text; initViews overwrites this default with the Redemption's
     * availablevol before anything compares against it.
     */
    private String money="10000.00";
    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_competition_sellout);
        preferences = getSharedPreferences("Setting2",MODE_PRIVATE);
        // Both values are null when the keys are missing; EncodePassWord is later compared with
        // the typed password and sent with the sell request.
        sessionid = preferences.getString("sessionid",null);
        EncodePassWord = preferences.getString("EncodePassWord", null);

        extras = getIntent().getExtras();
        // Expects the launching intent to carry a Redemption under this key; fund name, code,
        // account and tano are all read from it later.
        redemption = (Redemption)extras.getSerializable("Redemption");
        fundName = redemption.getFundname();
        fundCode = redemption.getFundcode();
    }

    @Override
    protected void initViews() {
        setTitle("卖出");
        ky_money = (TextView) findViewById(R.id.ky_money);
        name = (TextView) findViewById(R.id.name);
        bt_applydeal = (Button) findViewById(R.id.bt_applydeal);
        ed_deal_jine = (EditText) findViewById(R.id.ed_deal_jine);
        all_redeem = (TextView) findViewById(R.id.all_redeem);
        shfy = (TextView) findViewById(R.id.shfy);
        // Parsing and concatenating normalises the text, e.g. "1500" becomes "1500.0"; non-numeric
        // availablevol throws here. It is set before initData so the callback's comparison uses
        // real shares.
        money = "" + Double.parseDouble(redemption.getAvailablevol());
        initData();
        shfy.setText("可卖出份额" + money + "份");
        SpannableStringBuilder style = new SpannableStringBuilder("可卖出份额" + money + "份");
        // Index 5 skips the five-character prefix, and the end adds 1 for the trailing unit
        // character. Example: money "1500.0" (length 6) colours indexes 5 to 12, i.e. "1500.0份".
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#0071DA")), 5, 5 + (money+"").length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ky_money.setText(style);
        name.setText(fundName + " ("+fundCode+")");
        bt_applydeal.setEnabled(true);
        findViewAddListener(R.id.bt_applydeal);
        findViewAddListener(R.id.all_redeem);
    }

    private void initData() {
        RequestParams params = new RequestParams(getApplicationContext());
        params.put("sessionId", sessionid);
        params.put("condition", fundCode);
        // The anonymous listener handles this one response itself instead of going through this
        // class's onReceiveData override.
        execApi(ApiType.GET_DSDEALSEARCHONENEW, params, new OnDataReceivedListener() {

            @Override
            public void onReceiveData(ApiType type, String e) {
                if (e != null && !e.equals("")) {
                    String xmlResult = XMLUtils.xmlReturn(e, CompetitionSelloutActivity.this);
                    try {
                        System.out.println("<><><><><><><><><>" + xmlResult.toString());
                        // Any response text containing "loginflag" is treated as an expired
                        // session, and LoginActivity opens with request code 1.
                        if (xmlResult.toString().contains("loginflag")) {
                            showToast("您的账号已过期,请重新登录");
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivityForResult(intent, 1);
                        } else {
                            list = JSON.parseArray(xmlResult, DealSearchResult.class);
                            if (list != null && !list.isEmpty()) {
                                per_min_24 = list.get(0).getPer_min_24();
                                per_max_24 = list.get(0).getPer_max_24();

                                // Hint uses the lower bound that can actually be met. Example:
                                // money "50.0" and server minimum "100" give the hint "50.0";
                                // money "500.0" keeps "100".
                                if (Double.parseDouble(money)> Double.parseDouble(per_min_24)){
                                    per_min_24 =  list.get(0).getPer_min_24();
                                }else {
                                    per_min_24 = money;
                                }
                                ed_deal_jine.setHint("最低卖出份额：" + per_min_24 + "份");
                            }
                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                    // The progress dialog is dismissed only when a non-empty response arrived.
                    disMissDialog();
                }
            }
        });
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.bt_applydeal:
                //判断金额是否为空
                if (ed_deal_jine.getText().toString().trim().length()==0){
                    showToast("请输入卖出份额");
                }else{
                    //判断可用余额是否足够
                    double amount;
                    try {
                        // Non-numeric input gets the same prompt as empty input.
                        amount = Double.parseDouble(ed_deal_jine.getText().toString().trim());
                    } catch (NumberFormatException nfe) {
                        showToast("请输入卖出份额");
                        return;
                    }
                    // An amount equal to the available shares passes; anything above it is
                    // rejected before the password dialog.
                    if (amount > Double.parseDouble(money)) {
                        showToast("您的可卖出份额不足");
                        return;
                    } else {
                        initDialog1();
                    }
                }
                break;
            case R.id.all_redeem:
                //全部卖出：填入全部可卖出份额
                ed_deal_jine.setText(money);
                break;
        }
    }

    /**
     * Builds a new dialog and listener on every valid apply click; the typed password reaches
     * onOK.
     */
    private void initDialog1() {
        customDialog = new CustomDialog(CompetitionSelloutActivity.this,
                R.style.mystyle, R.layout.customdialog);
        inputDialogListener = new CustomDialog.InputDialogListener() {
            private String PassWord;
            @Override
            public void onOK(String passWord) {
                desEpt = new MyDES();//获取DES加密类
                try {
                    PassWord = desEpt.encrypt(passWord,MyDES.PASSWORD_KEY);//加密
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The stored EncodePassWord holds encrypted, URL-encoded text, so the typed
                // password goes through the same two steps before the plain string comparison.
                String allPassWordText = URLEncoder.encode(PassWord);
                if (allPassWordText.equals(EncodePassWord)) {
                    applySellout();
                } else {
                    showToast("密码不正确，请重新输入");
                }
            }
        };
        customDialog.setListener(inputDialogListener);
        customDialog.show();
    }

    private void applySellout() {
        showProgressDialog("正在确认...");
        // Reads the session id again instead of reusing the value cached at start, so any value
        // stored since then is sent.
        sessionid = preferences.getString("sessionid",null);

        RequestParams params = new RequestParams(this);
        params.put("sessionId", sessionid);
        // Sends the stored encoded password; onOK has already confirmed the typed one matches it.
        params.put("passwd", EncodePassWord);
        params.put("fundcode", fundCode);  //基金代码
        params.put("applicationamount", ed_deal_jine.getText().toString().trim());
        params.put("transactionaccountid",redemption.getTransactionaccountid());
        params.put("tano",redemption.getTano());
        params.put("vastredeemflag",0+"");

        // No listener is passed; this class handles the GET_DSsellFundnewDES result in its
        // onReceiveData override below.
        execApi(ApiType.GET_DSsellFundnewDES, params);//赎回接口
    }

    /**
     * 网络请求数据解析
     *
     * @param type
     * @param e
     */
    @Override
    public void onReceiveData(ApiType type, String e) {
        super.onReceiveData(type, e);
        // Only sell responses are handled here; other types go to the superclass alone.
        if (type == ApiType.GET_DSsellFundnewDES && e != null && !e.equals("")) {

            String xmlResult = XMLUtils.xmlReturn(e, CompetitionSelloutActivity.this);
            try {
                System.out.println("<><><><><><><><><>" + xmlResult.toString());
                // Unlike initData, expiry is detected by an exact match and leads to
                // CompetitionLoginActivity with flags "1".
                if (xmlResult.toString().equals("{\"loginflag\":\"false\"}")) {
                    disMissDialog();
                    showToast("您的账号已过期，请重新登录");
                    Intent intent = new Intent(CompetitionSelloutActivity.this, CompetitionLoginActivity.class);
                    intent.putExtra("flags","1");
                    startActivity(intent);
                } else {
                    try {
                        JSONObject fillData = new JSONObject(xmlResult);
                        // Success is judged by the key name appearing anywhere in the text. The
                        // getString value is discarded, but it throws if the key is not a
                        // top-level string, and then neither dialog appears.
                        if (xmlResult.contains("appsheetserialno")){//申请单号
                            fillData.getString("appsheetserialno");
                            disMissDialog();
                            Log.e("赎回结果", "onReceiveData: 赎回成功" );
                            msg="赎回成功";
                            dialogfh();
                        }else{
                            Log.e("赎回结果", "onReceiveData: 赎回失败" );
                            disMissDialog();
                            // A failure response without a "msg" key throws JSONException, so no
                            // dialog is shown.
                            msg = fillData.getString("msg");
                            dialogfh2();
                        }
                    } catch (JSONException jsEx) {
                        jsEx.printStackTrace();
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // Runs for every response type and path, so a progress dialog never stays up after any
        // reply.
        disMissDialog();
    }

    /**
     * Success dialog: its button closes this screen and opens CompetitionMineActivity.
     */
    private void dialogfh() {
        com.telratro.myfund.view.CustomDialog.Builder builder = new com.telratro.myfund.view.CustomDialog.Builder(this);
        builder.setMessage(msg);
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
                startActivity(new Intent(CompetitionSelloutActivity.this,CompetitionMineActivity.class));
            }
        });

        builder.create().show();
    }
    /**
     * Failure dialog: its button only dismisses the dialog, leaving the entered amount so the user
     * can retry.
     */
    private void dialogfh2() {
        com.telratro.myfund.view.CustomDialog.Builder builder = new com.telratro.myfund.view.CustomDialog.Builder(this);
        builder.setMessage(msg);
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });

        builder.create().show();
    }

}
