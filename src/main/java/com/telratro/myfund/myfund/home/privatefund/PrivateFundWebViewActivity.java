/*
 * Hosts an H5 contract page in a WebView. The address comes from the "Url" extra, or is built from
 * "appsheetserialno" when "Url" is absent, and goes through DynamicLinkUtil's getUrlConvention
 * before loading. The back key walks the web history before closing the screen.
 */
package com.telratro.myfund.myfund.home.privatefund;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telratro.myfund.DynamicLinkUtil;
import com.telratro.myfund.JavaScriptInterface;
import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

/**
 * 私募合同页（H5）：打开调用方给的 "Url"（合同列表/签署页）；
 * flag "2" 时只带 "appsheetserialno"，打开该申请单的合同查看页。
 */
public class PrivateFundWebViewActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_private_fund_web_view);
    }

    @Override
    protected void initViews() {
        setTitle("电子合同");
        String url = getIntent().getStringExtra("Url");
        // An explicit "Url" extra always takes precedence over the serial number.
        if (url == null && getIntent().getStringExtra("appsheetserialno") != null) {
            url = "https://trade.brokerage.example/contractHistory/checkContractLists?appsheetserialno="
                    + getIntent().getStringExtra("appsheetserialno") + "&schedule=3";
        }
        webView = (WebView) findViewById(R.id.web_contract);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Page scripts reach the JavaScriptInterface object under the name Android, which relies
        // on JavaScript being enabled above.
        webView.addJavascriptInterface(new JavaScriptInterface(this), "Android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String u) {
                view.loadUrl(u);
                return false;
            }
        });
        // With neither extra present, the WebView stays blank but the screen still opens.
        if (url != null) {
            webView.loadUrl(DynamicLinkUtil.getInstance().getUrlConvention(url));
        }
    }

    @Override
    protected void onViewClick(View v) {
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
