/*
 * Shows a document page in a WebView and makes the user confirm it before a signing request is
 * sent. initViews reads the extras, loads the page, and uses transNum to choose either an
 * immediately enabled confirm button (201) or a five-second countdown (202, 203). MyCountDownTimer
 * enables the check box and the confirm button when it finishes. The confirm tap calls initData,
 * which sends a GETSIGN request with a timestamp. A "0000" result stores that timestamp in
 * preferences, returns transNum as the result code with confirm=true, and closes the screen.
 */
package com.telratro.myfund.myfund.home.privatefund;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.DynamicLinkUtil;
import com.telratro.myfund.JavaScriptInterface;
import com.telratro.myfund.R;
import com.telratro.myfund.TestActivity;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.home.privatefund.privateNew.PrivateFundNewActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class FileWebActivity extends BaseActivity {
    private WebView webview;
    private String urlString;
    private TextView confirm, readTime, readTxt;
    private ImageView checkImg;
    private LinearLayout clickCheck;
    /**
     * Mode from the "transNum" extra, defaulting to 0. Only 201, 202 and 203 create a countdown
     * timer, and the same value is later sent back as the result code.
     */
    private int transNum;
    private String detail, shareURL;
    private MyCountDownTimer myCountDownTimer;
    private String title;
    /**
     * Zero-padded date and time parts filled by initData. now is read again in the response
     * callback, after the request has finished on another thread.
     */
    private String months,dates,hours,minutes,seconds,now;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_file_web);
    }

    @Override
    protected void initViews() {
        webview = (WebView) this.findViewById(R.id.web_web);
        confirm = (TextView) this.findViewById(R.id.confirm);
        readTime = (TextView) findViewById(R.id.readTime);
        readTxt = (TextView) findViewById(R.id.readTxt);
        checkImg = (ImageView) findViewById(R.id.checkImg);
        clickCheck = (LinearLayout) this.findViewById(R.id.clickCheck);
        Intent intent = getIntent();
        urlString = intent.getStringExtra("Url");
        detail = intent.getStringExtra("Detail");
        shareURL = intent.getStringExtra("ShareURL");
        title = intent.getStringExtra("title");
        transNum = intent.getIntExtra("transNum", 0);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Page scripts can reach the JavaScriptInterface object under the global name "Android".
        // This works because JavaScript is enabled just above.
        webview.addJavascriptInterface(new JavaScriptInterface(this), "Android");
        System.out.println(")))))))))" + urlString);
        // A URL with this query flag goes to TestActivity instead, and this activity finishes. The
        // rest of initViews still runs on the closing instance.
        if (urlString.contains("?gotogiftgivingactivitiey=1")) {
            Intent intent1 = new Intent(this,TestActivity.class);
            intent1.putExtra("Url", urlString);
            startActivity(intent1);
            finish();
        }
        Log.e("是第几个", "initViews: --------------" + transNum);
        setTitle(title);

        // The page actually loaded is the DynamicLinkUtil-converted URL. shouldOverrideUrlLoading
        // compares link hosts against this converted value.
        urlString = DynamicLinkUtil.getInstance().getUrlConvention(urlString);
        webview.loadUrl(urlString);
        webview.setWebViewClient(new webViewClient());

        if (transNum == 201) {
            // A zero-length CountDownTimer calls onFinish straight from start(). Mode 201
            // therefore ends up with the same enabled, pre-checked state as an expired countdown.
            myCountDownTimer = new MyCountDownTimer(0, 0);
            clickCheck.setVisibility(View.INVISIBLE);
            confirm.setBackgroundColor(getResources().getColor(R.color.text_blue));
            confirm.setEnabled(true);
            confirm.setOnClickListener(this);
        } else if (transNum == 202) {
            clickCheck.setVisibility(View.VISIBLE);
            confirm.setBackgroundColor(getResources().getColor(R.color.gray_bt_normal));
            confirm.setEnabled(false);
            // Five seconds with a one-second tick. onTick shows the whole seconds left, and
            // onFinish unlocks the confirm button.
            myCountDownTimer = new MyCountDownTimer(5000, 1000);
        } else if (transNum == 203) {
            clickCheck.setVisibility(View.VISIBLE);
            confirm.setBackgroundColor(getResources().getColor(R.color.gray_bt_normal));
            confirm.setEnabled(false);
            myCountDownTimer = new MyCountDownTimer(5000, 1000);
        }
        myCountDownTimer.start();
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            // clickCheck only gets this activity as its listener in MyCountDownTimer.onFinish, so
            // this branch can run only after the countdown ends.
            case R.id.clickCheck:
                checkImg.setImageResource(R.drawable.radio_checked);
                confirm.setBackgroundColor(getResources().getColor(R.color.text_blue));
                confirm.setOnClickListener(this);
                confirm.setEnabled(true);
                break;
            case R.id.confirm:
                // these numbers skip the signing request
                if (App.getContext().getMobile().equals("13800000001") || App.getContext().getMobile().equals("13800000002") || App.getContext().getMobile().equals("13800000003")
                        || App.getContext().getMobile().equals("13800000004") || App.getContext().getMobile().equals("13800000005") || App.getContext().getMobile().equals("13800000006")) {
                } else {
                    // Starts the signing request. The progress dialog it shows is dismissed on
                    // every response and failure path below.
                    initData();
                }
                break;
        }
    }

    /**
     * Builds a yyyyMMddHHmmss timestamp in local time and sends it with the user's name and ID
     * card to Url.GETSIGN. For example, month 3, day 7 at 09:05:07 gives "03", "07", "09", "05"
     * and "07", which join after the year into 14 digits. The other fields are fixed strings.
     */
    private void initData() {
        showProgressDialog();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so 1 is added to get the calendar month number.
        int month = calendar.get(Calendar.MONTH) + 1;
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        if (month >= 10) {
            months = month + "";
        } else {
            months = "0" + month;
        }
        if (date >= 10) {
            dates = date + "";
        } else {
            dates = "0" + date;
        }
        if (hour >= 10) {
            hours = hour + "";
        } else {
            hours = "0" + hour;
        }
        if (minute >= 10) {
            minutes = minute + "";
        } else {
            minutes = "0" + minute;
        }
        if (second >= 10) {
            seconds = second + "";
        } else {
            seconds = "0" + second;
        }
        now = year + months + dates + hours + minutes + seconds;
        Map<String, String> mapRequest = new HashMap<>();
        mapRequest.put("name", App.getContext().getDepositacctName());
        mapRequest.put("idcard", App.getContext().getIdCard());
        mapRequest.put("type", "1");
        mapRequest.put("fundname", "df");
        mapRequest.put("risklevel", "sd");
        mapRequest.put("risk", "df");
        mapRequest.put("mobile", "sd");
        mapRequest.put("crmb", "sd");
        mapRequest.put("srmb", "sd");
        mapRequest.put("accountNub", "sd");
        mapRequest.put("Bank", "sd");
        // Mode 201 sends an empty "todaty", and 202 and 203 send the timestamp. The success path
        // stores now in every mode.
        if (String.valueOf(transNum).contains("201")) {
            mapRequest.put("todaty", "");
        } else {
            mapRequest.put("todaty", now);
        }
        // The callback runs off the main thread. Every dialog, toast, result or finish call is
        // therefore wrapped in runOnUiThread.
        OkHttp3Util.doGet2(Url.GETSIGN, mapRequest, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        showToast("签章失败");
                        SimpleUtil.getInstance()
                                .sendErrorMessageInfo(e, this.getClass().toString(), "initData", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                // The body is read here on the network thread, because it can be read only once
                // and reading it blocks.
                final String resultXML = response.body().string();
                Log.e("电子签名约定书", "onResponse: " + resultXML);
                // An empty body only dismisses the dialog. No toast is shown and the screen stays
                // open.
                if (resultXML == null || resultXML.equals("")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            disMissDialog();
                        }
                    });
                } else {
                    // XMLUtils.xmlReturn is expected to return a JSON array whose first object
                    // holds a "result" field. A parse failure falls into the catch block below and
                    // shows the signing-failed toast.
                    final String xmlReturn = XMLUtils.xmlReturn(resultXML, FileWebActivity.this);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONArray arrJson = new JSONArray(xmlReturn);
                                JSONObject jsonObj = arrJson.getJSONObject(0);
                                String result = jsonObj.getString("result");
                                Log.e("电子签名约定书", "onResponse: " + result);
                                // On "0000" the timestamp is saved as "todaty1" in the private
                                // "TIME" preferences. The intent carrying confirm=true is then
                                // returned with transNum as the result code, for example 202, and
                                // the activity finishes.
                                if (result.equals("0000")) {
                                    SharedPreferences data = getSharedPreferences("TIME", MODE_PRIVATE);
                                    SharedPreferences.Editor edit = data.edit();
                                    edit.putString("todaty1", now);
                                    edit.commit();
                                    disMissDialog();
                                    Intent intent = new Intent(FileWebActivity.this, PrivateFundNewActivity.class);
                                    intent.putExtra("confirm", true);
                                    setResult(Integer.parseInt(transNum + ""), intent);
                                    finish();
                                } else {
                                    disMissDialog();
                                    // Any other result code is shown to the user as it is, and the
                                    // screen stays open so confirm can be tapped again.
                                    showToast(result);
                                }
                            } catch (Exception ex) {
                                disMissDialog();
                                showToast("签章失败");
                                SimpleUtil.getInstance().sendErrorMessageInfo(ex, this.getClass().toString(), "initData"
                                        , "onResponse");
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Decides where a clicked link opens by comparing its host, ignoring case, with the host of
     * urlString.
     */
    private class webViewClient extends WebViewClient {
        //重写shouldOverrideUrlLoading方法，使点击本站链接后不使用其他的浏览器打开，其他网站的链接交给系统打开。
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri target = Uri.parse(url);
            String host = Uri.parse(urlString).getHost();
            // A missing base host or a different host hands the link to the system with
            // ACTION_VIEW and returns true, so the WebView does not load it. If no app can handle
            // it, the link is only logged.
            if (host == null || !host.equalsIgnoreCase(target.getHost())) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, target));
                } catch (ActivityNotFoundException e) {
                    Log.e("FileWebActivity", "no activity for " + url);
                }
                return true;
            }
            // A same-host link is loaded into this WebView explicitly.
            view.loadUrl(url);
            return false;
        }
    }

    @Override
    protected void onPause() {
        // Reloads the current page every time the activity pauses, before the superclass handling
        // runs.
        webview.reload();
        super.onPause();
    }

    /**
     * Inner class, so it can change the activity's views directly. The framework delivers its
     * callbacks on the thread that started it, here the main thread.
     */
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 3400 ms left shows "(3s)".
            readTime.setText("(" + (millisUntilFinished / 1000) + "s)");
        }

        @Override
        public void onFinish() {
            readTime.setVisibility(View.GONE);
            readTxt.setTextColor(getResources().getColor(R.color.text_blue));
            clickCheck.setOnClickListener(FileWebActivity.this);
            checkImg.setImageResource(R.drawable.radio_checked);
            confirm.setBackgroundColor(getResources().getColor(R.color.text_blue));
            confirm.setOnClickListener(FileWebActivity.this);
            confirm.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later onTick and onFinish calls from touching the views after destroy.
        // The field is null whenever transNum was not 201, 202 or 203.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
    }

    @Override
    public void onReceiveData(ApiType apiType, String response) {
        super.onReceiveData(apiType, response);
        // Any non-empty response only dismisses the progress dialog here. The GETSIGN handling
        // that leads to a result lives in the initData callback.
        if (response != null && !response.equals("")) {
            disMissDialog();
        } else if (response != null && !response.equals("") && apiType == ApiType.GETSIGN) {
            String xmlReturn = XMLUtils.xmlReturn(response, this);
            try {
                JSONArray arrJson = new JSONArray(xmlReturn);
                JSONObject jsonObj = arrJson.getJSONObject(0);
                String result = jsonObj.getString("result");
                if (result.equals("0000")) {
                    SharedPreferences data = getSharedPreferences("TIME", MODE_PRIVATE);
                    SharedPreferences.Editor edit = data.edit();
                    edit.putString("todaty1", now);
                    edit.commit();
                    disMissDialog();
                    Intent intent = new Intent(FileWebActivity.this, PrivateFundNewActivity.class);
                    intent.putExtra("confirm", true);
                    setResult(201, intent);
                    finish();
                } else {
                    disMissDialog();
                    showToast(result);
                }
            } catch (Exception ex) {
                SimpleUtil.getInstance().sendErrorMessageInfo(ex, this.getClass().toString(), "onReceiveData", "error");
            }
        }
    }
}
