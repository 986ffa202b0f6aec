/*
 * Shows a subscription agreement for the user to sign. It fills in the investor and bank details,
 * runs a five-second reading countdown, and then lets the user tick the agreement and confirm,
 * which returns result 205 with a confirm flag to the caller. When a payFeeNum extra is present,
 * initViews shows the amount and calls initData, which fetches bank info using the stored session
 * id. If that reply is the loginflag false marker, the activity logs in again through
 * GET_DEALLOGINTWODES, and onReceiveData then stores the new session and repeats the bank info
 * request through execApi. Every bank info entry triggers a GETSIGN request, and a 0000 result
 * saves the now timestamp.
 */
package com.telratro.myfund.myfund.home.privatefund;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.mine.mineNew.AccountManagementActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.BankInformation;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.NumberToCNUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * setContentView, initViews, onViewClick and onReceiveData override BaseActivity hooks. The views
 * below are bound by ButterKnife in setContentView, so they are null until it has run.
 */
public class ElectronicSignatureActivity extends BaseActivity {
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.idName)
    TextView idName;
    @BindView(R.id.idNumber)
    TextView idNumber;
    @BindView(R.id.phonenumber)
    TextView phonenumber;
    @BindView(R.id.email)
    TextView email;
    @BindView(R.id.cnMoney)
    TextView cnMoney;
    @BindView(R.id.numMoney)
    TextView numMoney;
    @BindView(R.id.accountName)
    TextView accountName;
    @BindView(R.id.bankNum)
    TextView bankNum;
    @BindView(R.id.bankName)
    TextView bankName;
    @BindView(R.id.checkImg)
    ImageView checkImg;
    @BindView(R.id.readTxt)
    TextView readTxt;
    @BindView(R.id.readTime)
    TextView readTime;
    @BindView(R.id.clickCheck)
    LinearLayout clickCheck;
    @BindView(R.id.confirm)
    TextView confirm;
    /**
     * numMoney shows payFeeNum times 10000 and is sent as the amount in yuan, so payFeeNum is read
     * as a count of ten thousands. now is built once in initViews and is both sent and saved by
     * the GETSIGN step. channelid and bankID come from the intent and feed the GETSIGN request
     * built in initData.
     */
    private String payFeeNum,now,channelid,bankID;
    @BindView(R.id.investorName)
    TextView investorName;
    @BindView(R.id.signDate)
    TextView signDate;
    /**
     * Started in initViews and cancelled in onDestroy, so its tick and finish callbacks stop
     * touching views once the activity is gone.
     */
    private MyCountDownTimer myCountDownTimer;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_electronic_signature);
        // Binding must follow setContentView so that the ids resolve against the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        Calendar calendar = Calendar.getInstance();
        // Fields are appended with no padding, so month 3, day 7, hour 9, minute 5 and second 4
        // add "37954" after the year. The length of the string therefore varies with the date.
        now = "" + calendar.get(Calendar.YEAR) + (calendar.get(Calendar.MONTH) + 1)
                + calendar.get(Calendar.DAY_OF_MONTH)
                + calendar.get(Calendar.HOUR_OF_DAY) + calendar.get(Calendar.MINUTE)
                + calendar.get(Calendar.SECOND);
        // Only a payFeeNum extra starts the data load. Without it the detail fields stay empty and
        // no request is sent.
        if (getIntent() != null && getIntent().getStringExtra("payFeeNum") != null) {
            payFeeNum = getIntent().getStringExtra("payFeeNum");
            // A payFeeNum of "1.5" shows "15000.0" here. The uppercase amount below uses exact
            // BigDecimal multiplication of the same value.
            numMoney.setText(String.valueOf(Double.parseDouble(payFeeNum) * 10000));
            cnMoney.setText(NumberToCNUtils.number2CNMontrayUnit(new BigDecimal(payFeeNum).multiply(new BigDecimal(10000))));
            // For now, bankNum shows the bankID extra. The onReceiveData path later overwrites it
            // with the entry's depositaccount, but the initData path does not.
            bankNum.setText(getIntent().getStringExtra("bankID"));
            bankName.setText(getIntent().getStringExtra("bankName"));
            channelid = getIntent().getStringExtra("channelid");
            bankID = getIntent().getStringExtra("bankID");
            // The dialog is dismissed in initData's failure callback or at the end of
            // onReceiveData.
            showProgressDialog();
            initData();
        }

        // A true confirm extra closes the activity at once. finish() does not return from
        // initViews, so the title, date and timer below are still set up.
        if (getIntent() != null && getIntent().getBooleanExtra("confirm", false)) {
            if (App.getContext().getMobile().equals("10000000001") ||
                    App.getContext().getMobile().equals("10000000002") ||
                    App.getContext().getMobile().equals("10000000003") ||
                    App.getContext().getMobile().equals("10000000004") ||
                    App.getContext().getMobile().equals("10000000005") ||
                    App.getContext().getMobile().equals("10000000006")) {

            }
            Log.e("5555555","6");
            finish();
        }
        setTitle("电子签署页");
        // Unlike now, these patterns zero-pad the month and day, so the signing date reads as
        // two-digit month and day values.
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy");
        String year = formatter1.format(new Date());//年
        SimpleDateFormat formatter2 = new SimpleDateFormat("MM");
        String month = formatter2.format(new Date());//月
        SimpleDateFormat formatter3 = new SimpleDateFormat("dd");
        String day = formatter3.format(new Date());
        signDate.setText(year+"年"+month+"月"+day+"日");
        // Counts down 5000 ms with 1000 ms ticks, and onFinish then unlocks the agreement
        // controls.
        myCountDownTimer = new MyCountDownTimer(5*1000, 1000);
        myCountDownTimer.start();
    }

    private void initData() {
        Map<String , String> map = new HashMap<>();
        map.put("sessionId", App.getContext().getSessionid());
        // Both callbacks move to the UI thread with runOnUiThread before touching the dialog or
        // the views.
        OkHttp3Util.doGet2(Url.GET_ONLINEBANKINFORTWO, map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        // A network failure only dismisses the dialog and reports the error. There
                        // is no retry, so the fields stay empty.
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"initData","onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read into a string on the callback thread before posting, so the UI
                // runnable works only with the finished text.
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    public void run() {
                        String string = XMLUtils.xmlReturn(json, ElectronicSignatureActivity.this);
                        // Expired-session marker, compared as an exact string. Any other text
                        // falls into the else branch and is parsed as a JSON array.
                        String negative = "{\"loginflag\":\"false\"}";
                        try {
                            if (string.equals(negative))
                            {
                                RequestParams param = new RequestParams(ElectronicSignatureActivity.this);
                                try {
                                    // The id card number is DES-encrypted and every '+' is
                                    // replaced by %2b so that it survives as a URL parameter. The
                                    // reply is handled in onReceiveData under GET_DEALLOGINTWODES.
                                    param.put("id", MyDES.encrypt(App.getContext().getIdCard(), "MyFund0k").replace("+", "%2b").trim());
                                    param.put("passwd", App.getContext().getEncodePassWord());
                                    execApi(ApiType.GET_DEALLOGINTWODES, param);
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"initData","RequestParams");
                                }
                            } else {
                                try {
                                    // A reply that is not a JSON array throws JSONException, which
                                    // the catch below reports without filling the views.
                                    JSONArray jsonArray = new JSONArray(string);
                                    String channelName = "";
                                    String depositAcctName = "";
                                    String certificateNo = "";
                                    String DepositName = "";
                                    if (string.length() > 0) {
                                        // Each entry overwrites the same views, so the last
                                        // entry's values stay on screen. A separate GETSIGN
                                        // request is sent for every entry.
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            // getString throws JSONException when a key is
                                            // missing, which ends the loop and skips the GETSIGN
                                            // for that entry and any later ones.
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                                            Log.i("获取信息", string + "-----");
                                            //银行账号
                                            jsonObject.getString("depositaccount");
                                            // 户名
                                            depositAcctName = jsonObject.getString("depositacctname");
                                            //存款人名称
                                            DepositName = jsonObject.getString("depositname");
                                            // 身份证号码
                                            certificateNo = jsonObject.getString("certificateno");
                                            //银行类型
                                            channelName = jsonObject.getString("channelname");
                                            userName.setText(DepositName);
                                            accountName.setText(depositAcctName);
                                            idNumber.setText(certificateNo);
                                            phonenumber.setText(App.getContext().getMobile());
                                            investorName.setText(DepositName);
                                            Log.i("获取信息", channelid + channelName);
                                            RequestParams param = new RequestParams(ElectronicSignatureActivity.this);
                                            param.put("name", (App.getContext().getDepositacctName()));//姓名
                                            param.put("idcard", (App.getContext().getIdCard()));//身份证号码
                                            param.put("type", "4");//合同类型
                                            param.put("fundname", "sd");//产品名称
                                            param.put("risklevel", "sd");//适配产品的风险等级
                                            param.put("risk", "sd");//用户的风险等级
                                            param.put("mobile", App.getContext().getMobile());//手机号
                                            // Both amounts are read back from the text views set
                                            // in initViews, which is why initData is only called
                                            // after they are filled.
                                            param.put("crmb", cnMoney.getText().toString());//认购金额（人民币大写）
                                            param.put("srmb", numMoney.getText().toString());//认购金额（单位：元）
                                            // This path sends the intent's bankID and the bank
                                            // name looked up from the intent's channelid, whereas
                                            // the onReceiveData path uses the entry's own values.
                                            param.put("accountNub",bankID);//银行账号
                                            param.put("Bank", BankInformation.getBankName(channelid));//银行名称
                                            param.put("todaty", now);//当前时间
                                            execApi(ApiType.GETSIGN, param);
                                        }
                                    }

                                } catch (JSONException e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"initData","else.RequestParams");
                                }
                            }
                        } catch (Exception e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"initData","error");
                        }
                    }
                });
            }
        });


    }


    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.clickCheck:
                // This class attaches the clickCheck listener only in onFinish, so this case can
                // only fire after the countdown. It reapplies the checked state and attaches the
                // confirm listener.
                checkImg.setImageResource(R.drawable.radio_checked);
                confirm.setBackgroundColor(getResources().getColor(R.color.text_blue));
                confirm.setOnClickListener(this);
                break;
            case R.id.confirm:
                // Result 205 with confirm=true goes back to the activity that started this one,
                // and then this screen closes.
                Intent intent = new Intent(ElectronicSignatureActivity.this, PrivateBuyFlowActivity.class);
                intent.putExtra("confirm", true);
                setResult(205, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 205 is passed back as result 205, and 300 is mapped to result 206. Both
        // carry confirm=true, and any other request code is ignored.
        switch (requestCode){
            case 205:
                Intent intent = new Intent(ElectronicSignatureActivity.this, PrivateBuyFlowActivity.class);
                intent.putExtra("confirm", true);
                setResult(205, intent);
                finish();
                break;
            case 300:
                Intent intent3 = new Intent(ElectronicSignatureActivity.this, PrivateBuyFlowActivity.class);
                intent3.putExtra("confirm", true);
                setResult(206, intent3);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onReceiveData(ApiType code, String data) {
        super.onReceiveData(code, data);
        // An empty reply only schedules a dismiss. The GETSIGN check and the final dismiss below
        // still run.
        if(data==null||data.isEmpty()){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    disMissDialog();
                }
            });
        }else{
            // This branch is reached when the bank info request is made through execApi, which
            // happens after a successful re-login.
            if (code == ApiType.GET_ONLINEBANKINFORTWO) {
                String string = com.telratro.myfund.utils.XMLUtils.xmlReturn(data, this);
                try {
                    final String negative = "{\"loginflag\":\"false\"}";
                    if (string.equals(negative))
                    {
                        RequestParams param = new RequestParams(this);
                        try {

                            param.put("id", MyDES.encrypt(App.getContext().getIdCard(), "MyFund0k").replace("+", "%2b").trim());
                            param.put("passwd", App.getContext().getEncodePassWord());
                            execApi(ApiType.GET_DEALLOGINTWODES, param);
                        } catch (Exception e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"onReceiveData","GET_ONLINEBANKINFORTWO");
                        }
                    } else {
                        try {
                            JSONArray jsonArray = new JSONArray(string);
                            if (string.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    Log.i("获取信息", string + "-----");
                                    // 渠道标识
                                    final String channelid = jsonObject.getString("channelid");
                                    //银行账号
                                    final String DepositAccount1 = jsonObject.getString("depositaccount");
                                    // 户名
                                    final String DepositAcctName = jsonObject.getString("depositacctname");
                                    //存款人名称
                                    final String DepositName = jsonObject.getString("depositname");
                                    // 身份证号码
                                    final String CertificateNo = jsonObject.getString("certificateno");
                                    //银行类型
                                    final String ChannelName = jsonObject.getString("channelname");
                                    // The view updates are posted to the UI thread, and the bank
                                    // fields are overwritten with the entry's account and bank
                                    // name.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            userName.setText(DepositName);
                                            accountName.setText(DepositAcctName);
                                            idNumber.setText(CertificateNo);
                                            phonenumber.setText(App.getContext().getMobile());
                                            bankNum.setText(DepositAccount1);
                                            bankName.setText(BankInformation.getBankName(channelid));
                                            investorName.setText(DepositName);
                                        }
                                    });
                                    Log.i("获取信息", channelid + ChannelName);
                                    RequestParams param = new RequestParams(this);
                                    param.put("name", (App.getContext().getDepositacctName()));//姓名
                                    param.put("idcard", (App.getContext().getIdCard()));//身份证号码
                                    param.put("type", "4");//合同类型
                                    param.put("fundname", "sd");//产品名称
                                    param.put("risklevel", "sd");//适配产品的风险等级
                                    param.put("risk", "sd");//用户的风险等级
                                    param.put("mobile", App.getContext().getMobile());//手机号
                                    param.put("crmb", cnMoney.getText().toString());//认购金额（人民币大写）
                                    param.put("srmb", numMoney.getText().toString());//认购金额（单位：元）
                                    param.put("accountNub", DepositAccount1);//银行账号
                                    param.put("Bank", BankInformation.getBankName(channelid));//银行名称
                                    param.put("todaty", now);//当前时间
                                    // As in initData, one GETSIGN request is sent for each array
                                    // entry.
                                    execApi(ApiType.GETSIGN, param);
                                }
                            }

                        } catch (JSONException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"onReceiveData","else.GET_ONLINEBANKINFORTWO");
                        }
                    }
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"onReceiveData","GET_ONLINEBANKINFORTWO.error");
                }
            }
            else if (code == ApiType.GET_DEALLOGINTWODES) {
                if (data != null && !data.equals("")) {
                    String string = com.telratro.myfund.utils.XMLUtils.xmlReturn(data, this);
                    try {
                        try {
                            String sessionId = null;
                            JSONObject jsonObject = new JSONObject(string);
                            boolean flag = false;
                            if (jsonObject.has("loginflag")) {
                                // flag is true only when loginflag exists and equals "false". An
                                // object without loginflag is treated as a successful login.
                                flag = jsonObject.getString("loginflag").equals("false");
                            }
                            if (flag) {
                                Toast.makeText(this, "登录信息已经过期,请重新登录", Toast.LENGTH_SHORT).show();
                                // Clears the stored account and returns early, which skips the
                                // trailing dismiss at the end of this method.
                                AccountManagementActivity.deleteAccount(this, "no");
                                return;
                            } else {
                                // sessionid, risklevel, signdate and lastdate are all required,
                                // and a missing one throws JSONException into the catch below.
                                sessionId = jsonObject.getString("sessionid");
                                App.getContext().setSessionid(sessionId);
                                String risklevel = jsonObject.getString("risklevel");
                                String signdate = jsonObject.getString("signdate");
                                String lastdate =jsonObject.getString("lastdate").toString().trim();

                                // A lastdate that is blank after trimming is stored as "0".
                                // Otherwise the value is read again untrimmed.
                                if (lastdate.equals("") || lastdate == null) {
                                    lastdate = "0";
                                } else {
                                    lastdate = jsonObject.getString("lastdate");
                                }
                                App.getContext().setLastdatem(lastdate);
                                App.getContext().setSigndate(signdate);
                                // The risk level is persisted under CustomRiskLevel in the
                                // "Setting" preferences. commit() writes synchronously before the
                                // next request is sent.
                                SharedPreferences settings = getSharedPreferences(
                                        "Setting", Context.MODE_PRIVATE);
                                SharedPreferences.Editor edit = settings.edit();
                                edit.putString("CustomRiskLevel", risklevel);
                                edit.commit();
                                App.getContext().setRisklevel(risklevel);
                                RequestParams params = new RequestParams(ElectronicSignatureActivity.this);
                                params.put("sessionId", App.getContext().getSessionid());
                                // Repeats the bank info request with the new session id. Going
                                // through execApi brings the reply back to the
                                // GET_ONLINEBANKINFORTWO branch above.
                                execApi(ApiType.GET_ONLINEBANKINFORTWO, params);
                            }
                        } catch (JSONException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"onReceiveData","GET_DEALLOGINTWODES");
                        }
                    } catch (Exception e) {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"onReceiveData","GET_DEALLOGINTWODES.error");
                    }
                }
            }
        }


        // This check sits outside the empty-data branch, so it runs for GETSIGN replies whether or
        // not data was empty.
        if (code == ApiType.GETSIGN) {
            String xmlReturns = com.telratro.myfund.utils.XMLUtils.xmlReturn(data, this);
            try {
                try {
                    JSONArray jsonArray = new JSONArray(xmlReturns);
                    // Only the first element's result is checked. An empty array throws
                    // JSONException, which the catch reports.
                    if (jsonArray.getJSONObject(0).getString("result").equals("0000")) {
                        SharedPreferences settings = getSharedPreferences("TIME",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = settings.edit();
                        // Saves the same now string that was sent as todaty, under the key todaty4
                        // in the "TIME" preferences.
                        edit.putString("todaty4", now);
                        edit.commit();
                    }
                } catch (JSONException e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"onReceiveData","GETSIGN");
                }
            } catch (Exception e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"onReceiveData","error");
            }
        }
        // Every path through this method ends with this dismiss, except the early return for an
        // expired login.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                disMissDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls from touching this activity's views
        // after destruction.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
    }

    /**
     * It is a non-static inner class, so its callbacks reach the activity's bound views and its
     * click handling directly.
     */
    class MyCountDownTimer extends CountDownTimer {


        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 3999 ms remaining shows "(3s)".
            readTime.setText("(" + millisUntilFinished / 1000 + "s)");
        }

        @Override
        public void onFinish() {
            // Once the reading time ends, the agreement is marked as read, the checkbox row
            // becomes clickable, and the confirm button gets its listener. Before this point, this
            // class registers no click listener on either control.
            readTime.setVisibility(View.GONE);
            readTxt.setTextColor(getResources().getColor(R.color.text_blue));
            clickCheck.setOnClickListener(ElectronicSignatureActivity.this);
            //已经阅读
            checkImg.setImageResource(R.drawable.radio_checked);
            confirm.setBackgroundColor(getResources().getColor(R.color.text_blue));
            confirm.setOnClickListener(ElectronicSignatureActivity.this);
        }
    }
}
