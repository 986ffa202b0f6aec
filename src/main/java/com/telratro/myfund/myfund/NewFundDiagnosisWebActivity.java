/*
 * Shows the web page whose address arrives in the Url intent extra, under a fixed title.
 */
package com.telratro.myfund.myfund;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

public class NewFundDiagnosisWebActivity extends BaseActivity {

    /**
     * Address from the launching intent; it is loaded once in initViews.
     */
    private String url;
    private WebView webView;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_zd_webview);

        Intent intent = getIntent();
        url = intent.getStringExtra("Url");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews() {
        setTitle("AI啄木鸟");
        webView = (WebView) findViewById(R.id.web_view);
        // The WebView is configured before loadUrl, so the first page load already uses these
        // settings.
        WebSettings webSetting = webView.getSettings();
        webSetting.setSavePassword(false);
        webSetting.setSaveFormData(false);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setSupportZoom(false);

        Log.e("进来的url：", url);
        webView.loadUrl(url);

    }

    @Override
    protected void onViewClick(View v) {

    }
}
