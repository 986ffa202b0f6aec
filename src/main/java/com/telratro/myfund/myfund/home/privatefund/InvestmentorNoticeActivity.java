/*
 * Shows the notice a buyer signs before buying a fund, and returns to the caller once signing
 * completes. initViews fills the fund name, investor name and two sign-date lines, fills
 * risk-level placeholders in the notice text, starts a five-second reading countdown and requests
 * SELECTDURATION, whose reply fills the duration placeholders in onReceiveData. When the countdown
 * ends, the check row and the confirm button are enabled. Confirming builds a yyyyMMddHHmmss
 * timestamp in now and sends the signing request in initData. On completion the timestamp is saved
 * in the TIME preferences under todaty3, and result 203 is returned with confirm=true.
 */
package com.telratro.myfund.myfund.home.privatefund;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.simu.SmBuyFlowActivity2;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.RiskMatchingUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 投资者须知
public class InvestmentorNoticeActivity extends BaseActivity {

    /**
     * Each annotated view is assigned by the binding class when ButterKnife.bind runs in
     * setContentView.
     */
    @BindView(R.id.fundName)
    TextView fundName;
    @BindView(R.id.riskAdvise)
    TextView riskAdvise;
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
    @BindView(R.id.investorName)
    TextView investorName;
    @BindView(R.id.signDate)
    TextView signDate;
    @BindView(R.id.signDate1)
    TextView signDate1;
    @BindView(R.id.duration)
    TextView duration;

    /**
     * Started in initViews and cancelled in onDestroy.
     */
    private MyCountDownTimer myCountDownTimer;
    /**
     * productRiskLivelStr comes from the user's risk level and productRiskLivelStr1 from the
     * fund's; initData sends them as risklevel and risk.
     */
    private String fundNameStr, fundRiskLevel, productRiskLivelStr, productRiskLivelStr1;
    /**
     * fundcode is the only parameter of the SELECTDURATION request.
     */
    private String fundcode, userName;

    @Override
    protected void setContentView() {
        // bind has to follow setContentView, because the binding looks up views in the window's
        // decor view.
        setContentView(R.layout.activity_investmentor_notice);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        setTitle("普通投资者告知书");
        if (getIntent() != null) {
            // Extras are read only when a fundName extra exists; otherwise fundNameStr,
            // fundRiskLevel, userName and fundcode all stay null for the rest of the screen.
            if (getIntent().getStringExtra("fundName") != null) {
                fundNameStr = getIntent().getStringExtra("fundName");
                fundName.setText(fundNameStr + "基金");
                fundRiskLevel = getIntent().getStringExtra("fundRiskLevel");
                userName = getIntent().getStringExtra("userName");
                investorName.setText(userName);
                fundcode = getIntent().getStringExtra("fundcode");
            }
        }
        // Year, month and day come from three separate format passes; the result reads
        // year年MM月dd日, with a two-digit month and day, and both sign-date lines show it.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        Date curDate = new Date(System.currentTimeMillis());//获取当前的时间
        String year = formatter.format(curDate);

        formatter = new SimpleDateFormat("MM");
        curDate = new Date(System.currentTimeMillis());//获取当前的时间
        String month = formatter.format(curDate);

        formatter = new SimpleDateFormat("dd");
        curDate = new Date(System.currentTimeMillis());//获取当前的时间
        String date = formatter.format(curDate);
        signDate.setText(year + "年" + month + "月" + date + "日");
        signDate1.setText(year + "年" + month + "月" + date + "日");

        // Five seconds in one-second steps: onTick shows the seconds left, and onFinish unlocks
        // the confirm controls.
        myCountDownTimer = new MyCountDownTimer(5000, 1000);
        myCountDownTimer.start();

        // The layout text holds the placeholders 【1】, 【2】 and 【3】. They are replaced by the user's
        // risk level name, the product risk level matching the user, and the fund's product risk
        // level; a placeholder that is not present leaves the text unchanged.
        String riskAdviseStr = riskAdvise.getText().toString();
        String riskLivelStr = RiskMatchingUtils.getRiskLivelStr(App.getContext().getRisklevel());
        productRiskLivelStr = RiskMatchingUtils.getProductRiskLivelStr(App.getContext().getRisklevel());
        productRiskLivelStr1 = RiskMatchingUtils.getProductRiskLivelStr(fundRiskLevel);
        riskAdviseStr = riskAdviseStr.replace("【1】", "【" + riskLivelStr + "】")
                .replace("【2】", "【" + productRiskLivelStr + "】")
                .replace("【3】", "【" + productRiskLivelStr1 + "】");
        riskAdvise.setText(riskAdviseStr);
        // The reply comes back through onReceiveData under ApiType.SELECTDURATION.
        RequestParams requestParams = new RequestParams(this);
        requestParams.put("fundcode", fundcode);
        execApi(ApiType.SELECTDURATION, requestParams);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            // clickCheck only gets this activity as its listener in MyCountDownTimer.onFinish, so
            // this case can only run after the countdown. It marks the box and attaches the
            // confirm listener.
            case R.id.clickCheck:
                checkImg.setImageResource(R.drawable.radio_checked);
                confirm.setBackgroundColor(getResources().getColor(R.color.text_blue));
                confirm.setOnClickListener(this);
                break;
            case R.id.confirm:
                // For any of these six mobile numbers, confirm does nothing. Any other number
                // builds the timestamp and starts initData.
                if (!App.getContext().getMobile().equals("10000000001") &&
                        !App.getContext().getMobile().equals("10000000002") && !App.getContext().getMobile().equals("10000000003")
                        && !App.getContext().getMobile().equals("10000000004") && !App.getContext().getMobile().equals("10000000005")
                        && !App.getContext().getMobile().equals("10000000006")) {
                    Calendar cal = Calendar.getInstance();
                    int year = cal.get(Calendar.YEAR);
                    int month = cal.get(Calendar.MONTH) + 1;//月份数加1
                    int day = cal.get(Calendar.DAY_OF_MONTH);
                    int hour = cal.get(Calendar.HOUR_OF_DAY);
                    int minute = cal.get(Calendar.MINUTE);
                    int second = cal.get(Calendar.SECOND);
                    // Each part is zero-padded to two digits, so now is always year followed by
                    // MMddHHmmss; for example hour 9, minute 5 and second 30 give "090530".
                    if (month >= 10) {
                        months = "" + month;
                    } else {
                        months = "0" + month;
                    }
                    if (day >= 10) {
                        dates = "" + day;
                    } else {
                        dates = "0" + day;
                    }
                    if (hour >= 10) {
                        hours = "" + hour;
                    } else {
                        hours = "0" + hour;
                    }
                    if (minute >= 10) {
                        minutes = "" + minute;
                    } else {
                        minutes = "0" + minute;
                    }
                    if (second >= 10) {
                        seconds = "" + second;
                    } else {
                        seconds = "0" + second;
                    }
                    // year is an int, but adding the String months makes the whole expression
                    // string concatenation rather than a sum.
                    now = year + months + dates + hours + minutes + seconds;

                    initData();
                }
                break;
        }
    }

    /**
     * These are written only on the confirm path; now is read by initData and by every branch that
     * saves todaty3.
     */
    private String now, months, dates, hours, minutes, seconds;

    /**
     * Every outcome, including network failure, an empty body and any parsed result, stores now
     * under todaty3, returns 203 with confirm=true and finishes. Only an exception while parsing
     * dismisses the dialog and leaves the screen open.
     */
    private void initData() {
        // Every callback branch dismisses this dialog, and that includes the catch branch.
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        // Name and ID card come from the app context; the fixed "1" values fill the remaining
        // request fields, and todaty carries the confirm timestamp.
        params.put("name", App.getContext().getDepositacctName());
        params.put("idcard", App.getContext().getIdCard());
        params.put("type", "3");
        params.put("fundname", fundNameStr);
        params.put("risklevel", productRiskLivelStr);
        params.put("risk", productRiskLivelStr1);
        params.put("mobile", "1");
        params.put("crmb", "1");
        params.put("srmb", "1");
        params.put("accountNub", "1");
        params.put("Bank", "1");
        params.put("todaty", now);
        // OkHttp calls these callbacks off the main thread, so each one posts its work through
        // runOnUiThread before it touches preferences, the dialog or the result.
        OkHttp3Util.doGet2(Url.GETSIGN, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                InvestmentorNoticeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferences.Editor editor = getSharedPreferences("TIME", Context.MODE_PRIVATE).edit();
                        editor.putString("todaty3", now);
                        editor.commit();
                        disMissDialog();
                        Intent i = new Intent(InvestmentorNoticeActivity.this, SmBuyFlowActivity2.class);
                        i.putExtra("confirm", true);
                        setResult(203, i);
                        InvestmentorNoticeActivity.this.finish();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read to a string on the network thread, before posting, and the
                // final local lets the Runnable capture it.
                final String json = response.body().string();
                InvestmentorNoticeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == json || json == "") {
                            SharedPreferences.Editor editor = getSharedPreferences("TIME", Context.MODE_PRIVATE).edit();
                            editor.putString("todaty3", now);
                            editor.commit();
                            disMissDialog();
                            Intent i = new Intent(InvestmentorNoticeActivity.this, SmBuyFlowActivity2.class);
                            i.putExtra("confirm", true);
                            setResult(203, i);
                            InvestmentorNoticeActivity.this.finish();
                        } else {
                            String strErrorContent = XMLUtils.xmlReturn(json, InvestmentorNoticeActivity.this);
                            try {
                                // If xmlReturn returned null, isEmpty throws, and the catch below
                                // handles it like a parse failure.
                                if (strErrorContent.isEmpty()) {
                                    SharedPreferences.Editor editor = getSharedPreferences("TIME", Context.MODE_PRIVATE).edit();
                                    editor.putString("todaty3", now);
                                    editor.commit();
                                    disMissDialog();
                                    Intent i = new Intent(InvestmentorNoticeActivity.this, SmBuyFlowActivity2.class);
                                    i.putExtra("confirm", true);
                                    setResult(203, i);
                                    InvestmentorNoticeActivity.this.finish();
                                } else {
                                    // The result field is read but not used; a missing array,
                                    // element or key throws into the catch, where the dialog is
                                    // dismissed.
                                    JSONArray jsonArray = new JSONArray(strErrorContent);
                                    JSONObject jsonObj = jsonArray.getJSONObject(0);
                                    String result = jsonObj.getString("result");
                                    SharedPreferences.Editor editor = getSharedPreferences("TIME", Context.MODE_PRIVATE).edit();
                                    editor.putString("todaty3", now);
                                    editor.commit();
                                    disMissDialog();
                                    Intent i = new Intent(InvestmentorNoticeActivity.this, SmBuyFlowActivity2.class);
                                    i.putExtra("confirm", true);
                                    setResult(203, i);
                                    InvestmentorNoticeActivity.this.finish();
                                }
                            } catch (Exception e) {
                                // The error is reported and the dialog is closed, but the screen
                                // stays open and the confirm listener stays attached, so the user
                                // can tap confirm again.
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "onResponse");
                                disMissDialog();
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * Handles replies to requests made through execApi; super runs first so BaseActivity sees
     * every reply.
     */
    @Override
    public void onReceiveData(ApiType apiType, String data) {
        super.onReceiveData(apiType, data);
        if (data != null && data != "") {
            if (apiType == ApiType.SELECTDURATION) {
                try {
                    // Reads the first array element and puts its Fundcode, IsDt and IsDx values
                    // into the 【4】, 【5】 and 【6】 placeholders of the duration text.
                    String strErrorContent = XMLUtils.xmlReturn(data, this);
                    JSONArray jsonArray = new JSONArray(strErrorContent);
                    JSONObject jsonObj = jsonArray.getJSONObject(0);
                    String fundcode = jsonObj.getString("Fundcode");
                    String isDt = jsonObj.getString("IsDt");
                    String isDx = jsonObj.getString("IsDx");
                    String durationStr = duration.getText().toString();
                    durationStr = durationStr.replace("【4】", "【" + fundcode + "】")
                            .replace("【5】", "【" + isDt + "】")
                            .replace("【6】", "【" + isDx + "】");
                    duration.setText(durationStr);
                } catch (JSONException e) {
                    // A JSON failure leaves the duration text with its placeholders unfilled.
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveData", "SELECTDURATION.error");
                }
            } else if (apiType == ApiType.GETSIGN) {
                String strErrorContent = XMLUtils.xmlReturn(data, this);
                try {
                    JSONArray jsonArray = new JSONArray(strErrorContent);
                    JSONObject jsonObj = jsonArray.getJSONObject(0);
                    String result = jsonObj.getString("result");
                    SharedPreferences.Editor editor = getSharedPreferences("TIME", Context.MODE_PRIVATE).edit();
                    editor.putString("todaty3", now);
                    editor.commit();
                    disMissDialog();
                    // This branch targets PrivateBuyFlowActivity while the others target
                    // SmBuyFlowActivity2; only the extra and the result code 203 reach the caller
                    // through setResult.
                    Intent i = new Intent(InvestmentorNoticeActivity.this, PrivateBuyFlowActivity.class);
                    i.putExtra("confirm", true);
                    setResult(203, i);
                    finish();
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveData", "GETSIGN.error");
                }
            }
        } else if (apiType != ApiType.SELECTDURATION) {
            // A null or empty reply for any request other than SELECTDURATION finishes the screen
            // as if signing had been confirmed.
            SharedPreferences.Editor editor = getSharedPreferences("TIME", Context.MODE_PRIVATE).edit();
            editor.putString("todaty3", now);
            editor.commit();
            disMissDialog();
            Intent i = new Intent(InvestmentorNoticeActivity.this, SmBuyFlowActivity2.class);
            i.putExtra("confirm", true);
            setResult(203, i);
            InvestmentorNoticeActivity.this.finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls, which would otherwise still update
        // this activity's views after it is destroyed.
        if (null != myCountDownTimer) {
            myCountDownTimer.cancel();
        }
    }

    /**
     * Inner class, so its callbacks can reach the activity's bound views and listener directly.
     */
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder; for example 3987 ms left shows "(3s)".
            readTime.setText("(" + (millisUntilFinished / 1000) + "s" + ")");
        }

        @Override
        public void onFinish() {
            // Besides enabling clickCheck, this also checks the box and enables confirm itself, so
            // confirm works without tapping the check row.
            readTime.setVisibility(View.GONE);
            readTxt.setTextColor(getResources().getColor(R.color.text_blue));
            clickCheck.setOnClickListener(InvestmentorNoticeActivity.this);

            checkImg.setImageResource(R.drawable.radio_checked);
            confirm.setBackgroundColor(getResources().getColor(R.color.text_blue));
            confirm.setOnClickListener(InvestmentorNoticeActivity.this);
        }
    }

    /**
     * keys is compiled as a case-insensitive regular expression, so special characters in it act
     * as regex syntax. Every match gets a blue span; for example, touchStr "Risk and risk" with
     * keys "risk" colours 0–4 and 9–13.
     */
    public static void richText(TextView editText, String touchStr, String keys) {
        SpannableStringBuilder builder = new SpannableStringBuilder(touchStr);
        Pattern p = Pattern.compile(keys, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(touchStr);
        while (m.find()) {
            int start = m.start(0);
            int end = m.end(0);

            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLUE);
            builder.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        editText.setText(builder);
    }
}
