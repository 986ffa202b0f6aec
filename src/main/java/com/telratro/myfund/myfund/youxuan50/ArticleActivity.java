/*
 * Shows a web article in a WebView, taking its title and URL from the launching intent. initViews
 * enables JavaScript, DOM and database storage and exposes a JavaScriptInterface to page scripts
 * under the name "Android". A URL carrying the gift-giving marker is handed to TestActivity; the
 * URL is then rewritten by DynamicLinkUtil and loaded. The inner client routes link clicks through
 * openOtherSite, hides the progress dialog when a page finishes, and closes the activity when the
 * main page fails to load.
 */
package com.telratro.myfund.myfund.youxuan50;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import com.telratro.myfund.DynamicLinkUtil;
import com.telratro.myfund.JavaScriptInterface;
import com.telratro.myfund.R;
import com.telratro.myfund.TestActivity;
import com.telratro.myfund.base.BaseActivity;

import java.io.UnsupportedEncodingException;

public class ArticleActivity extends BaseActivity {

    private WebView webview;//webview
    private String url;//url
    private Intent intent;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_article);
    }


    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void initViews() {
        intent = getIntent();
        setTitle(getIntent().getStringExtra("title"));
        // The launching intent must supply a "url" extra, because the contains check below is
        // called on it directly.
        url = intent.getStringExtra("url");
        webview = (WebView) findViewById(R.id.wenzhang);
        WebSettings webSettings = webview.getSettings();
        //明确声明支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        // 设置DOM存储是否可用
        webSettings.setDomStorageEnabled(true);

        // 设置数据库存储是否可用
        webSettings.setDatabaseEnabled(true);
        showProgressDialog();

        // Scripts on loaded pages reach this object as window.Android.
        webview.addJavascriptInterface(new JavaScriptInterface(this), "Android");
        System.out.println(")))))))))" +url);
        //判断是否是活动连接
        if (url.contains("?gotogiftgivingactivitiey=1")){
            Intent intent1=new Intent(ArticleActivity.this, TestActivity.class);
            // TestActivity receives the raw URL under the key "Url", before the conversion below
            // is applied.
            intent1.putExtra("Url",url);
            startActivity(intent1);
            finish();
        }
        url=DynamicLinkUtil.getInstance().getUrlConvention(url);
        webview.loadUrl(url);
        webview.setWebViewClient(new webViewClient());
        disMissDialog();
    }

    @Override
    protected void onPause() {
        webview.reload();
        disMissDialog();
        super.onPause();
    }

    @Override
    protected void onViewClick(View view) {
    }

    //    webview设置
    private class webViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // The clicked URL is compared with the activity's converted URL; returning true tells
            // the WebView the link was handled and must not be loaded here.
            if (openOtherSite(url, ArticleActivity.this.url)) {
                return true;
            }
            webView.loadUrl(url);
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs for every finished page, redirects included, so repeated dismiss calls must be
            // harmless.
            disMissDialog();
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Failures of sub-resources such as images or scripts are ignored; only a failed main
            // page closes the screen.
            if (!request.isForMainFrame()) {
                return;
            }
            showToast("加载失败");
            ArticleActivity.this.finish();
        }

    }

    private class AppWebViewClients extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            view.loadUrl("http://view.officeapps.live.com/op/view.aspx?src=" + url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            showToast("加载失败");
            ArticleActivity.this.finish();
        }
    }
}
