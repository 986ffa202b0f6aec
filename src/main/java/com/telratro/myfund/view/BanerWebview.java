/*
 * Shows a URL passed in the "url" extra inside a WebView with JavaScript on and file access off,
 * keeping every followed link inside the same view. initViews reads the URL, hands links carrying
 * a particular query flag to TestActivity, then rewrites the URL through DynamicLinkUtil and loads
 * it. initViews calls webview.loadUrl, so it relies on setContentView having created the WebView
 * first. The back key walks back through the WebView history before closing the page.
 */
package com.telratro.myfund.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.telratro.myfund.DynamicLinkUtil;
import com.telratro.myfund.R;
import com.telratro.myfund.TestActivity;
import com.telratro.myfund.base.BaseActivity;

public class BanerWebview extends BaseActivity {

    private String str;
    private WebView webview = null;
    private TextView mBack;
    private String urlString;

    @Override
    protected void setContentView() {
        setContentView(R.layout.new_baner);
        webview = (WebView) findViewById(R.id.webview_1);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);// 可与对应JS交互的接口
        settings.setAllowFileAccess(false);// 不允许访问本地文件
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setBuiltInZoomControls(true);
        webview.loadUrl(urlString);
        webview.setWebViewClient(new webViewClient());

    }

    // Web视图
    @SuppressLint("JavascriptInterface")
    private class webViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL in the same view and returning true keeps navigation inside this
            // WebView.
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back pops WebView history first; only when there is no earlier page does it close the
        // activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        finish();// 关闭当前页面
        return false;

    }


    @SuppressLint("NewApi")
    @Override
    protected void initViews() {
        setTitle("详情");
        urlString = getIntent().getStringExtra("url");

        // URLs carrying this query flag are passed unconverted to TestActivity under the "Url"
        // extra, and this page finishes.
        if (urlString.contains("?gotogiftgivingactivitiey=1")) {
            Intent intent = new Intent(this, TestActivity.class);
            intent.putExtra("Url", urlString);
            startActivity(intent);
            finish();
        }
        // The URL is rewritten by DynamicLinkUtil before loading.
        urlString = DynamicLinkUtil.getInstance().getUrlConvention(urlString);
        webview.loadUrl(urlString);
    }

    @Override
    protected void onViewClick(View v) {

    }

}
