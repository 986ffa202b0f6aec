/*
 * Shows a competition sign-up page in a WebView with JavaScript, DOM storage, database storage and
 * an "Android" JavaScript bridge turned on. The target URL comes from the "jumpWebUrl" intent
 * extra, read in setContentView, and initViews relies on it already being set. initViews either
 * passes a gift-giving link to TestActivity or converts the link and loads it. A nested
 * WebViewClient sends the page's login URL to CompetitionLoginActivity and asks openOtherSite
 * about other navigations, while its other callbacks only log.
 */
package com.telratro.myfund.myfund.Competition;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telratro.myfund.DynamicLinkUtil;
import com.telratro.myfund.JavaScriptInterface;
import com.telratro.myfund.R;
import com.telratro.myfund.TestActivity;
import com.telratro.myfund.base.BaseActivity;

import java.io.UnsupportedEncodingException;

public class CompetitionWebActivity extends BaseActivity {
    private WebView web_competition;
    private String url = "https://trade.example/kfit/page/forumApp/apply.html";
    private String jumpWebUrl;
    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_competition_web);
        // Kept in a field so initViews and the nested client's openOtherSite check can both use
        // it.
        jumpWebUrl = getIntent().getStringExtra("jumpWebUrl");
    }

    @Override
    protected void initViews() {
        web_competition = (WebView) findViewById(R.id.web_competition);
        WebSettings webSettings = web_competition.getSettings();
        //让WebView能够执行javaScript
        webSettings.setJavaScriptEnabled(true);
        //启用DOM存储
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Page scripts reach JavaScriptInterface as the global object Android.
        web_competition.addJavascriptInterface(new JavaScriptInterface(this), "Android");
        System.out.println(")))))))))"+jumpWebUrl);
        // finish() only requests closing, so the title, conversion and load below still run after
        // TestActivity starts.
        if (jumpWebUrl.contains("?gotogiftgivingactivitiey=1")){
            Intent intent = new Intent(this,TestActivity.class);
            intent.putExtra("Url",jumpWebUrl);
            startActivity(intent);
            finish();
        }
        setTitle("大赛报名");
        // The link passes through DynamicLinkUtil's conversion before loading, and the converted
        // form replaces the field.
        jumpWebUrl = DynamicLinkUtil.getInstance().getUrlConvention(jumpWebUrl);
        web_competition.loadUrl(jumpWebUrl);
        web_competition.setWebViewClient(new webViewClient());
    }

    @Override
    protected void onViewClick(View v) {

    }
    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // This is an exact string match, so any extra or reordered query text skips the login
            // hand-off.
            if (url.equals("https://trade.example/kfit/page/forumApp/apply.html?login=1")){
                Intent intent = new Intent(CompetitionWebActivity.this, CompetitionLoginActivity.class);
                intent.putExtra("flags","1");
                startActivity(intent);
                finish();
            } else if (openOtherSite(url, jumpWebUrl)) {
                return true;
            }
            return false;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            Log.e("网址是", "shouldOverrideUrlLoading: "+url );
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.e("网址是4", "onReceivedError: "+failingUrl );

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.e("网址是3", "onPageStarted: "+url );
            super.onPageStarted(view, url, favicon);

        }
    }

}
