/*
 * Runs the buy screen for a competition fund. setContentView reads the session id, customer number
 * and stored encoded password from the "Setting2" preferences, and takes the chosen
 * DealSearchResult from the intent extras. initViews then sends three requests: the minimum
 * purchase lookup, the available-funds query (GET_ZJ) and the active bank list. A click checks the
 * typed amount against a balance string and the fetched minimum, then asks for a password. The
 * password is encrypted and URL-encoded on the device and must equal the stored value before
 * apply() submits the order. That reply drives dealfund2(), whose response shows either a success
 * dialog leading to CompetitionMineActivity or an error dialog.
 */
package com.telratro.myfund.myfund.Competition;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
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
import com.telratro.myfund.beans.DealSearchResult;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.utils.CashierInputFilter;
import com.telratro.myfund.utils.CustomDialog;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.XMLUtils;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//竞赛交易 买入

public class CompetitionBuyActivity extends BaseActivity {
    /**
     * The balance that onViewClick compares the typed amount against. It is a fixed string, and
     * the GET_ZJ reply writes only moneyAsset, never this field.
     */
    private String money = "10000.00";
    private Intent intent;
    private ByteArrayInputStream tInputStringStream;
    private List<DealSearchResult> list;
    /**
     * Null until the buy() reply is parsed. onViewClick treats null as "minimum not known yet" and
     * sends the lookup again.
     */
    private String per_min_22;
    private String per_max_22;
    private TextView ky_money, name;
    private TextView show;
    private EditText ed_deal_jine;
    private Button bt_applydeal;
    /**
     * Hides the red warning line once the amount field is cleared. Any other edit leaves a
     * previous warning on screen until the next button click.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (ed_deal_jine.getText().toString().length() == 0) {
                show.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private Bundle bundle;
    private String fundName;
    private String fundCode;
    private String xinfa;
    private String sessionid;
    private String custno;
    private String moneyAsset;
    private MyDES desEpt;
    /**
     * Read from preferences in the same encrypted, URL-encoded form that the dialog listeners
     * produce, so checking the password is a plain string equality.
     */
    private String EncodePassWord;
    private String PassWord;
    /**
     * appsheetserialno is read from the first "appsheetserial" row and appsheetserialno1 from the
     * first "buymn" row. dealfund2() sends them as appsheetserialno and mnappsheetserialno.
     */
    private String appsheetserialno;
    private String appsheetserialno1;
    /**
     * Taken from the bank list reply and sent by apply(). It is separate from custno, which comes
     * from preferences and is used only for the GET_ZJ query.
     */
    private String custno1;
    private String channelid;
    private String moneyaccount;
    private String liqDate;
    private CustomDialog customDialog;
    private CustomDialog.InputDialogListener inputDialogListener;
    private String fundType;
    private String fundstatus;
    private String tano;
    private String msg;
    private String passWord2;
    private DealSearchResult res;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_competition_buy);
        // Keys missing from this preference file come back as null, and those nulls are passed on
        // into every request parameter built from them.
        preferences = getSharedPreferences("Setting2", MODE_PRIVATE);
        editor = preferences.edit();
        String id = preferences.getString("id", null);
        Log.e("手机号", "setContentView: " + id);
        sessionid = preferences.getString("sessionid", null);
        custno = preferences.getString("custno", null);
        EncodePassWord = preferences.getString("EncodePassWord", null);
        // The activity must be started with a "DealSearchResult" extra. getExtras() returns null
        // when no extras were passed, and the reads below then throw before the layout is usable.
        bundle = getIntent().getExtras();
        xinfa = bundle.getString("xinfa");
        res = (DealSearchResult) bundle.getSerializable("DealSearchResult");

        fundName = res.getFundName();
        fundCode = res.getFundCode();
        tano = res.getTano();

        fundType = res.getFundType();
        fundstatus = res.getStatus();

    }

    //查询基金起购金额
    private void buy() {
        // buy() passes its own listener, so this reply is handled here and not by the
        // activity-wide onReceiveData below.
        RequestParams params = new RequestParams(getApplicationContext());
        params.put("sessionId", sessionid);
        params.put("condition", fundCode);
        execApi(ApiType.GET_DSDEALSEARCHONENEW, params, new OnDataReceivedListener() {
            @Override
            public void onReceiveData(ApiType type, String content) {
                // An empty reply returns before disMissDialog, so any progress dialog stays open.
                if (content == null || content.equals("")) {
                    return;
                }
                String infor = XMLUtils.xmlReturn(content, CompetitionBuyActivity.this);
                try {
                    System.out.println("<><><><><><><><><>" + infor);
                    // Any reply containing "loginflag" counts as an expired session here.
                    // onReceiveData instead compares against one exact JSON string.
                    if (infor.contains("loginflag")) {
                        showToast("您的账号已过期,请重新登录");
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivityForResult(intent, 1);
                    } else {
                        // If the array is empty, list.get(0) below throws. The catch swallows it,
                        // per_min_22 stays null, and the next button click asks for the minimum
                        // again.
                        list = JSON.parseArray(infor, DealSearchResult.class);

                        String listText = String.valueOf(list);
                        if (listText.equals("[]") || listText.equals("") || listText != null) {

                            // 取追加与首次起购金额中的较大者
                            if (Double.parseDouble(list.get(0).getCon_per_min_22()) >
                                    Double.parseDouble(list.get(0).getFirst_per_min_22())) {
                                per_min_22 = list.get(0).getCon_per_min_22();
                            } else {
                                // Example: a subsequent minimum of 100.00 and a first-purchase
                                // minimum of 1000.00 take this branch and give 1000.00. Equal
                                // values also land here, with the same result.
                                per_min_22 = list.get(0).getFirst_per_min_22();
                            }

                            // The hint shows the minimum only. The real check against per_min_22
                            // happens in onViewClick.
                            ed_deal_jine.setHint(per_min_22 + "元起申购");

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs in both the expired-session branch and the parsed branch, and also after a
                // caught parsing exception.
                disMissDialog();
            }
        });

    }

    @Override
    protected void initViews() {
        setTitle("买入");
        ky_money = (TextView) findViewById(R.id.ky_money);
        name = (TextView) findViewById(R.id.name);
        show = (TextView) findViewById(R.id.show);
        bt_applydeal = (Button) findViewById(R.id.bt_applydeal);
        ed_deal_jine = (EditText) findViewById(R.id.ed_deal_jine);
        // setFilters replaces any input filters declared in the layout, so this cashier filter is
        // the only one on the amount field.
        CashierInputFilter filter = new CashierInputFilter(Double.valueOf(Double.parseDouble("9999999.99")));
        InputFilter[] filters = {filter};
        ed_deal_jine.setFilters(filters);
        ed_deal_jine.addTextChangedListener(textWatcher);
        name.setText(fundName + " (" + fundCode + ")");
        bt_applydeal.setEnabled(true);
        findViewAddListener(R.id.bt_applydeal);
        // The three requests are sent back to back without waiting. Their replies can arrive in
        // any order, and each one fills fields that later steps read.
        buy();

        RequestParams params = new RequestParams(this);
        params.put("sessionId", sessionid);
        params.put("custno", custno);
        // These two calls use execApi without a listener, so their replies arrive in this
        // activity's onReceiveData override and are told apart by ApiType.
        execApi(ApiType.GET_ZJ, params);

        RequestParams params1 = new RequestParams(this);
        params1.put("sessionId", sessionid);
        execApi(ApiType.GET_DSgetMyActiveBankList, params1);

    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.bt_applydeal:
                if (ed_deal_jine.getText().toString().trim().length() == 0) {
                    showToast("请输入购买金额");
                } else {
                    // Checks run in this order: balance, then whether the minimum is known, then
                    // the minimum itself. Example: typing 20000 fails the first check against
                    // 10000.00 and shows the balance warning without opening the password dialog.
                    if (Double.parseDouble(ed_deal_jine.getText().toString().trim()) > Double.parseDouble(money)) {
                        show.setVisibility(View.VISIBLE);
                        show.setText("您的可用余额不足");
                        return;
                    } else if (per_min_22 == null) {
                        showToast("正在获取起购金额，请稍后重试");
                        // The lookup is sent again, but the purchase does not go ahead. The user
                        // has to tap the button once more after the reply arrives.
                        buy();
                    } else if (Double.parseDouble(ed_deal_jine.getText().toString().trim()) < Double.parseDouble(per_min_22)) {
                        show.setVisibility(View.VISIBLE);
                        show.setText("低于该基金起购金额");
                    } else {

                        show.setVisibility(View.GONE);
                        initDialog();
                    }
                }
                break;
        }
    }

    /**
     * A new CustomDialog with the customdialog layout is built on every call. Its listener
     * performs the password check.
     */
    private void initDialog() {
        customDialog = new CustomDialog(this, R.style.mystyle, R.layout.customdialog);
        inputDialogListener = new CustomDialog.InputDialogListener() {

            @Override
            public void onOK(String str) {
                desEpt = new MyDES();
                try {
                    // If encryption throws, PassWord keeps the value it held before, and that
                    // value is the one encoded and compared below.
                    PassWord = desEpt.encrypt(str, MyDES.PASSWORD_KEY);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // URL-encoding puts the ciphertext into the same form as EncodePassWord so the two
                // can be compared directly.
                PassWord = URLEncoder.encode(PassWord);
                if (!PassWord.equals(EncodePassWord)) {
                    showToast("密码不正确，请重新输入");
                    // A mismatch switches to initDialog2, which uses the customdialog4 layout and
                    // keeps reopening itself until the password matches.
                    initDialog2();
                } else {
                    apply();
                }

            }
        };
        customDialog.setListener(inputDialogListener);
        customDialog.show();
    }

    private void apply() {
        // The progress dialog stays open until a later reply branch calls disMissDialog.
        showProgressDialog("正在确认...");

        RequestParams params = new RequestParams(CompetitionBuyActivity.this);
        params.put("sessionId", sessionid);
        // After URL-encoding, any remaining '+' is rewritten as "%2b" and surrounding whitespace
        // is trimmed before sending.
        params.put("passwd", PassWord.replace("+", "%2b").trim());
        params.put("fundcode", fundCode);
        params.put("applicationamount", ed_deal_jine.getText().toString().trim());
        params.put("tano", tano);
        // channelid, moneyaccount and custno1 are filled only by the bank list reply. They are
        // still null if that reply has not arrived or held no rows.
        params.put("channelid", channelid);
        params.put("moneyaccount", moneyaccount);
        params.put("ticketamount", "0");
        params.put("custno", custno1);
        execApi(ApiType.GET_DSbuyFundStepnewDES2, params);

    }

    /**
     * Repeats the initDialog check but stores the result in passWord2. The shared PassWord field
     * changes only after the input matches.
     */
    private void initDialog2() {
        CustomDialog.InputDialogListener inputDialogListener2 = new CustomDialog.InputDialogListener() {

            @Override
            public void onOK(String str) {
                desEpt = new MyDES();
                try {
                    passWord2 = desEpt.encrypt(str, MyDES.PASSWORD_KEY);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                passWord2 = URLEncoder.encode(passWord2);

                if (!passWord2.equals(EncodePassWord)) {

                    showToast("密码不正确，请重新输入");
                    initDialog2();
                } else {
                    // Copying the value across makes apply() send the password that was just
                    // checked.
                    PassWord = passWord2;
                    apply();
                }
            }
        };
        CustomDialog customDialog2 = new CustomDialog(this, R.style.mystyle, R.layout.customdialog4);
        customDialog2.setListener(inputDialogListener2);
        customDialog2.show();
    }

    @Override
    public void onReceiveData(ApiType type, String content) {
        // The base class sees every reply first, before this method routes on type.
        super.onReceiveData(type, content);
        if (type == ApiType.GET_ZJ) {
            if (content == null || content.equals("")) {
                return;
            }
            String result = XMLUtils.xmlReturn(content, this);
            try {
                // Only this exact string is treated as an expired session. Any other
                // non-JSON-object reply makes getJSONObject throw, and the empty catch below drops
                // it.
                if (result.equals("{\"loginflag\":\"false\"}")) {
                    showToast("您的账号已过期，请重新登录");
                    Intent intent = new Intent(this, CompetitionLoginActivity.class);
                    intent.putExtra("flags", "1");
                    startActivity(intent);
                } else {
                    JSONObject zjData = new JSONObject(result).getJSONObject("bankList");
                    // A non-empty bankList object supplies moneyasset. An empty one falls back to
                    // "0.00" so the label still shows a figure.
                    if (zjData.length() > 0) {
                        moneyAsset = zjData.getString("moneyasset");
                        SpannableStringBuilder build2 = new SpannableStringBuilder("可用金额" + moneyAsset + "元");
                        ForegroundColorSpan buleSpan2 = new ForegroundColorSpan(Color.parseColor("#0071DA"));
                        // The span starts at 4, right after the four-character label, and ends one
                        // past the amount so the trailing yuan sign is blue too. Example: "123.45"
                        // has length 6, giving span 4 to 11.
                        build2.setSpan(buleSpan2, 4, 4 + moneyAsset.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ky_money.setText(build2);
                    } else {
                        moneyAsset = "0.00";
                        SpannableStringBuilder build2 = new SpannableStringBuilder("可用金额" + moneyAsset + "元");
                        ForegroundColorSpan buleSpan2 = new ForegroundColorSpan(Color.parseColor("#0071DA"));
                        build2.setSpan(buleSpan2, 4, 4 + moneyAsset.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ky_money.setText(build2);
                    }
                }
            } catch (Exception E) {

            }

        } else if (type == ApiType.GET_DSgetMyActiveBankList) {
            if (content == null || content.equals("")) {
                return;
            }
            String result0 = XMLUtils.xmlReturn(content, this);
            try {

                JSONArray dataArray = new JSONArray(result0);
                // Only the first bank row is used. An empty array leaves the three fields
                // unchanged.
                if (dataArray.length() > 0) {
                    JSONObject dataRow = dataArray.getJSONObject(0);
                    custno1 = dataRow.getString("custno");
                    channelid = dataRow.getString("channelid");
                    moneyaccount = dataRow.getString("moneyaccount");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (type == ApiType.GET_DSbuyFundStepnewDES2) {
            if (content == null || content.equals("")) {
                return;
            }
            String result0 = XMLUtils.xmlReturn(content, this);
            try {

                if (result0.equals("{\"loginflag\":\"false\"}")) {
                    showToast("登录过期，请重新登录");
                    Intent intent = new Intent(this, CompetitionLoginActivity.class);
                    intent.putExtra("flags","1");
                    startActivity(intent);
                } else if (result0.contains("appsheetserialno")) {
                    JSONObject requestMap = new JSONObject(result0).getJSONObject("requestMap");
                    JSONArray appsheetserial = requestMap.getJSONArray("appsheetserial");
                    appsheetserialno = appsheetserial.getJSONObject(0).getString("appsheetserialno");

                    JSONArray buymn = requestMap.getJSONArray("buymn");
                    appsheetserialno1 = buymn.getJSONObject(0).getString("appsheetserialno");
                    Log.e(TAG, "onReceiveData: " + appsheetserialno + "--------------" + appsheetserialno1);
                    if (appsheetserialno != null) {
                        // liqdate comes from the same first appsheetserial row as the serial
                        // number and is sent on by dealfund2().
                        liqDate = appsheetserial.getJSONObject(0).getString("liqdate").toString();
                        dealfund2();
                    }
                } else if (!result0.contains("appsheetserialno")) {
                    // Without a serial number, the reply's infoMap.msg is shown through dialogfh,
                    // and the progress dialog is closed.
                    JSONObject data = new JSONObject(result0).getJSONObject("infoMap");
                    msg = data.getString("msg");
                    dialogfh();
                    disMissDialog();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //购买证券
    private void dealfund2() {
        RequestParams params = new RequestParams(CompetitionBuyActivity.this);
        params.put("sessionId", sessionid);
        params.put("certIdLength", 18);
        params.put("applicationamount", ed_deal_jine.getText().toString().trim());  //申请金额
        // channelid and moneyaccount here are fixed strings, not the values from the bank list
        // that apply() sends.
        params.put("channelid", "7103");
        params.put("fundtype", fundType);
        params.put("fundstatus", fundstatus);
        params.put("tano", tano);
        params.put("moneyaccount", "2398");
        params.put("liqdate", liqDate);
        params.put("fundcode", fundCode);
        params.put("appsheetserialno", appsheetserialno);
        params.put("mnappsheetserialno", appsheetserialno1);
        try {
            // The encoder turns spaces into '+', which is then replaced with "%20". Example: "A B"
            // becomes "A+B" and then "A%20B".
            params.put("fundname", URLEncoder.encode(fundName, "utf-8").replaceAll("\\+", "%20"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        execApi(ApiType.GET_DSreadyPayStepnew, params, new OnDataReceivedListener() {
            @Override
            public void onReceiveData(ApiType type, String content) {
                if (content == null || content.equals("")) {
                    return;
                }
                String Results1 = XMLUtils.xmlReturn(content, CompetitionBuyActivity.this);
                try {
                    // The exact expired-session string is checked before JSON parsing, because it
                    // has no "forward" key and getString would throw.
                    if (Results1.equals("{\"loginflag\":\"false\"}")) {
                        disMissDialog();
                        showToast("登录过期，请重新登录");
                        startActivity(new Intent(CompetitionBuyActivity.this, CompetitionLoginActivity.class));
                        return;
                    }
                    JSONObject dataObject = new JSONObject(Results1);
                    String forward = dataObject.getString("forward");
                    // Success needs both forward equal to "socketPay" and code equal to "0000".
                    // Every other combination reads a message and shows the error dialog.
                    if (forward.equals("socketPay")) {
                        if (Results1.equals("{\"loginflag\":\"false\"}")) {
                            showToast("登录过期，请重新登录");
                            startActivity(new Intent(CompetitionBuyActivity.this, CompetitionLoginActivity.class));
                        }
                        String code = dataObject.getString("code");
                        if (code.equals("0000")) {
                            disMissDialog();
                            Log.i("银行卡支付结果", content);
                            dialogfh2();
                        } else {
                            // infoMap is read as a string and parsed again to get its msg.
                            String info = dataObject.getString("infoMap");
                            JSONObject dataRow0 = new JSONObject(info);
                            msg = dataRow0.getString("msg");
                            disMissDialog();
                            dialogfh();
                            showToast("支付失败！！");
                        }
                    } else {
                        // When forward is not "socketPay", the failure text sits under readyPayMsg
                        // instead of infoMap.
                        String info = dataObject.getString("readyPayMsg");
                        JSONObject dataRow0 = new JSONObject(info);
                        msg = dataRow0.getString("msg");
                        dialogfh();
                        disMissDialog();
                        showToast("支付失败！！");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Shows the current msg. The button only closes the dialog, so the user stays on this screen
     * and can try again.
     */
    private void dialogfh() {
        com.telratro.myfund.view.CustomDialog.Builder builder = new com.telratro.myfund.view.CustomDialog.Builder(this);
        builder.setMessage(msg);
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * The button closes this activity and opens CompetitionMineActivity, so Back does not return
     * to the finished purchase.
     */
    private void dialogfh2() {
        com.telratro.myfund.view.CustomDialog.Builder builder = new com.telratro.myfund.view.CustomDialog.Builder(this);
        builder.setMessage(msg);
        builder.setTitle("支付成功");
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
                Intent intent = new Intent(CompetitionBuyActivity.this,CompetitionMineActivity.class);
                startActivity(intent);
            }
        });
        builder.create().show();
    }


    /**
     * Maps the three listed password-error messages to one generic text, shows any other msg as it
     * is, and reopens the password dialog when the button is pressed.
     */
    protected void dialog() {
        com.telratro.myfund.view.CustomDialog.Builder builder = new com.telratro.myfund.view.CustomDialog.Builder(this);

        if (msg.equals("用户不存在或密码输入错误，请重新输入!错误次数[1次] 还可尝试次数[2次]") ||
                msg.equals("用户不存在或密码输入错误，请重新输入!错误次数[2次] 还可尝试次数[1次]") ||
                msg.equals("您的密码已被锁定，请联系客服!")) {
            builder.setMessage("密码输入错误，请重新输入。");
        } else {
            builder.setMessage(msg);
        }
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                initDialog();

                dialog.dismiss();

            }
        });

        builder.create().show();
    }

}
