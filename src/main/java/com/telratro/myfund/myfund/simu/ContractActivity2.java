/*
 * Shows a contract either as an image or as a web page, chosen by the integer "transNum" extra.
 * setContentView reads the "Url", "title" and "transNum" extras into fields, and initViews uses
 * them, so it must run after. For the web case, webView() configures the WebView, rewrites
 * urlString through DynamicLinkUtil and installs webViewClient, which passes each navigation
 * through openOtherSite. After either display path, a URL carrying the gift marker hands off to
 * TestActivity and closes this screen.
 */
package com.telratro.myfund.myfund.simu;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;
import com.telratro.myfund.DynamicLinkUtil;
import com.telratro.myfund.JavaScriptInterface;
import com.telratro.myfund.R;
import com.telratro.myfund.TestActivity;
import com.telratro.myfund.base.BaseActivity;

public class ContractActivity2 extends BaseActivity {

    private String urlString;
    private String title;
    private int transNum;

    private ImageView contract;
    private WebView contract_webview;
    private ScrollView scrollview;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_contract2);

        urlString = getIntent().getStringExtra("Url");
        title = getIntent().getStringExtra("title");
        // Defaults to 0 when the extra is absent; then no branch below matches and both views keep
        // their layout visibility.
        transNum = getIntent().getIntExtra("transNum", 0);
    }

    @Override
    protected void initViews() {

        setTitle(title);
        contract = findViewById(R.id.contract);
        contract_webview = findViewById(R.id.contract_webview);
        scrollview = findViewById(R.id.scrollview);

        // The Glide caches are cleared first, so the contract image is not served from a cached
        // copy of an earlier load.
        GlideCacheUtil.getInstance().clearImageAllCache(ContractActivity2.this);
        GlideCacheUtil.getInstance().clearImageDiskCache(ContractActivity2.this);
        GlideCacheUtil.getInstance().clearImageMemoryCache(ContractActivity2.this);

        Log.e("当前地址是", "initViews: " + urlString);

        // Codes 202, 203, 204 and 206 all show urlString as an image with the scroll view hidden;
        // only 205 takes the WebView path.
        if(transNum==202){
            scrollview.setVisibility(View.GONE);
            contract.setVisibility(View.VISIBLE);
            Glide.with(ContractActivity2.this).load(urlString).into(contract);
        }
        if(transNum==203){
            scrollview.setVisibility(View.GONE);
            contract.setVisibility(View.VISIBLE);
            Glide.with(ContractActivity2.this).load(urlString).into(contract);
        }
        if(transNum==204){
            scrollview.setVisibility(View.GONE);
            contract.setVisibility(View.VISIBLE);
            Glide.with(ContractActivity2.this).load(urlString).into(contract);
        }
        if(transNum==205){
            scrollview.setVisibility(View.VISIBLE);
            contract.setVisibility(View.GONE);

            webView();
        }

        if(transNum==206){
            scrollview.setVisibility(View.GONE);
            contract.setVisibility(View.VISIBLE);
            Glide.with(ContractActivity2.this).load(urlString).into(contract);
        }

        if(urlString.contains("?gotogiftgivingactivitiey=1")){
            Intent intent = new Intent(ContractActivity2.this, TestActivity.class);
            intent.putExtra("Url", urlString);
            startActivity(intent);
            finish();
        }

    }

    /**
     * 在当前WebView中加载链接
     */
    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // If openOtherSite handles the URL, returning true stops this WebView from loading it;
            // otherwise the URL is loaded here and false is returned.
            if (openOtherSite(url, urlString)) {
                return true;
            }
            view.loadUrl(url);
            return false;
        }
    }


    private void webView() {

        WebSettings webSettings = contract_webview.getSettings();
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript；
        webSettings.setJavaScriptEnabled(true);//使用js
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        //设置js交互
        contract_webview.addJavascriptInterface(new JavaScriptInterface(ContractActivity2.this), "Android");

        // Reassigns the field, so the redirect check in initViews and every openOtherSite
        // comparison use the converted URL, not the original extra.
        urlString = DynamicLinkUtil.getInstance().getUrlConvention(urlString);
        contract_webview.loadUrl(urlString);

        //复写 WebviewClient 的方法
        contract_webview.setWebViewClient(new webViewClient());
    }


    /**
     * Left empty, so no click is handled by this screen.
     */
    @Override
    protected void onViewClick(View view) {

    }

}
