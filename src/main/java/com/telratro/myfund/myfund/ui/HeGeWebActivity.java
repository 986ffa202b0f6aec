/*
 * Loads the page named by the "Url" extra in a WebView with JavaScript, DOM storage and a
 * JavaScriptInterface bridge under the name "Android". Same-host links load inside the view,
 * others go to the system, and the back key walks the view's history before leaving.
 */
package com.telratro.myfund.myfund.ui;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telratro.myfund.JavaScriptInterface;
import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

/**
 * 合格投资者认证（电子合同）H5页面，加载 "Url"
 */
public class HeGeWebActivity extends BaseActivity {
    private WebView webview;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_web);
    }

    @Override
    protected void initViews() {
        setTitle("合格投资者认证");
        // The shared web layout's top-right button and progress bar stay hidden; no progress
        // callback is set here.
        findViewById(R.id.iv_mainactivity_top_right).setVisibility(View.GONE);
        findViewById(R.id.progressBar1).setVisibility(View.GONE);
        webview = findViewById(R.id.web_web);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webview.addJavascriptInterface(new JavaScriptInterface(this), "Android");
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 本站链接在页面内打开，其他网站的链接交给系统打开
                if (!openOtherSite(url, getIntent().getStringExtra("Url"))) {
                    view.loadUrl(url);
                }
                // True in every case, so the WebView never navigates by itself; same-host links
                // load only through loadUrl above.
                return true;
            }
        });
        String url = getIntent().getStringExtra("Url");
        if (url != null) {
            webview.loadUrl(url);
        }
    }

    @Override
    protected void onViewClick(View v) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first goes back in the page's history; with none left, the base handling closes the
        // page.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview != null && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
