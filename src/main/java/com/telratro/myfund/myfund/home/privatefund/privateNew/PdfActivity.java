/*
 * Opens the address passed in the "imageUrl" intent extra in a full-screen WebView, titled from
 * the "title" extra. The WebView runs JavaScript with DOM storage and database storage, fits wide
 * pages to the screen, allows pinch zoom and exposes a JavaScriptInterface to the page.
 */
package com.telratro.myfund.myfund.home.privatefund.privateNew;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.telratro.myfund.JavaScriptInterface;
import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

import java.io.UnsupportedEncodingException;

public class PdfActivity extends BaseActivity {

    private String urlString;
    private WebView webView;
    private WebSettings webSettings;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_pdf);
    }

    @Override
    protected void onViewClick(View v) {

    }

    @Override
    protected void initViews() {
        String title = getIntent().getStringExtra("title");
        setTitle(title);
        webView = (WebView) findViewById(R.id.webView);
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 启用localStorage 和 sessionStorage
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Disabling the cache makes every opening fetch the document from the network again.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置不加载缓存
        webView.getSettings().setBlockNetworkImage(false);

        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays active while the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);
        // Page scripts can call this interface's exposed methods through the global name
        // "Android".
        webView.addJavascriptInterface(new JavaScriptInterface(this), "Android");

        urlString = getIntent().getStringExtra("imageUrl");
        System.out.println("显示文件地址：" + urlString);
        webView.loadUrl(urlString);

    }
}
