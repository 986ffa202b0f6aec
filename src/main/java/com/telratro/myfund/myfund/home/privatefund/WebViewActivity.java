/*
 * Opens a URL passed in the intent in an in-app WebView with JavaScript, DOM storage and a
 * JavaScript bridge, and lets the user share the page. Links to the same host stay in the WebView,
 * and other links go to an outside app. Sharing strips user parameters from the URL and takes
 * title and text from a per-URL config map when there is one, falling back to intent extras.
 */
package com.telratro.myfund.myfund.home.privatefund;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telratro.myfund.ConfigBean;
import com.telratro.myfund.DynamicLinkUtil;
import com.telratro.myfund.JavaScriptInterface;
import com.telratro.myfund.R;
import com.telratro.myfund.TestActivity;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.onekeyshare.OnekeyShare;

import java.io.File;
import java.util.Map;
import java.util.Objects;

public class WebViewActivity extends BaseActivity {
    private WebView webview;
    private String now;
    private String urlString, shareURL, detail, title;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_web_view);
    }

    @Override
    protected void initViews() {
        webview = (WebView) findViewById(R.id.web_web);

        Intent intent = getIntent();
        // The "Url" extra must be present, because contains below is called on it directly.
        urlString = intent.getStringExtra("Url");
        detail = intent.getStringExtra("Detail");
        shareURL = intent.getStringExtra("ShareURL");
        title = intent.getStringExtra("title");
        //礼品赠送
        if (urlString.contains("?gotogiftgivingactivitiey=1")) {
            Intent intent1 = new Intent(this, TestActivity.class);
            intent1.putExtra("Url", urlString);
            startActivity(intent1);
            // finish() does not return from this method, so the settings and the load below still
            // run for this URL.
            finish();
        }

        WebSettings mWebSettings = webview.getSettings();
        //是否支持JavaScript
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setDatabaseEnabled(true);
        webview.addJavascriptInterface(new JavaScriptInterface(this), "Android");

        System.out.println(")))))))))" + urlString);
        setTitle("风险揭示书—投资者声明");
        // urlString is replaced by the converted URL, so the host check in webViewClient and the
        // shared link both use the converted form.
        urlString = DynamicLinkUtil.getInstance().getUrlConvention(urlString);
        webview.loadUrl(urlString);
        webview.setWebViewClient(new webViewClient());

    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_mainactivity_top_right:
                showShare();
                break;
        }

    }

    @Override
    protected void onPause() {
        // The page reloads each time the activity pauses.
        webview.reload();
        super.onPause();
    }

    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String host = Uri.parse(url).getHost();
            // A link with no host, or with a host that differs from the loaded page, goes to an
            // outside app, while a link with the same host stays inside. For example, a page on
            // a.com sends links to b.com outside.
            if (host == null || !host.equalsIgnoreCase(Uri.parse(urlString).getHost())) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                // Returning true stops the WebView from loading the URL itself, including when no
                // app can handle it.
                return true;
            }
            view.loadUrl(url);
            return false;
        }

    }

    //分享
    private void showShare() {
        String url = urlString;
        //含有用户参数时先去掉这些参数
        if (!StringUtils.isTrimEmpty(url) && (urlString.contains("phone") || urlString.contains("identify") || urlString.contains("name") || urlString.contains("custno") || urlString.contains("ifapp"))) {
            // Removes the phone, identify, name, custno and ifapp parameters, so the shared link
            // carries no user values.
            url = SimpleUtil.getInstance().spitValueFromUrlStrByParamName(urlString, "phone", "identify", "name", "custno", "ifapp");
        }


        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        //截取小于？之前的url
        String q = url.split("\\?")[0];
        //查询map中是否包含该url
        Map configMap = DynamicLinkUtil.getInstance().getConfigMap();
        if (configMap != null && configMap.containsKey(q)) {
            try {
                oks.setTitle(((ConfigBean) Objects.requireNonNull(configMap.get(q))).getShareTitle());
            } catch (Exception e) {
                oks.setTitle(detail);
            }
            try {
                oks.setSite(((ConfigBean) Objects.requireNonNull(configMap.get(q))).getShareTitle());
            } catch (Exception e) {
                oks.setSite("示例理财网");
            }
            try {
                // Chooses one of the configured share texts at an index from getRandom(size). Any
                // exception, such as a missing config or an empty list, falls back to shareURL
                // plus the URL.
                oks.setText(((ConfigBean) Objects.requireNonNull(configMap.get(q))).getShareDetail().get(DynamicLinkUtil.getInstance().getRandom(((ConfigBean) Objects.requireNonNull(configMap.get(q))).getShareDetail().size())));
            } catch (Exception e) {
                oks.setText(shareURL + url);
            }
        } else {
            oks.setTitle(detail);
            oks.setText(shareURL + url);
            oks.setSite("示例理财网");
        }
        oks.setTitleUrl(url);
        oks.setImagePath(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "MyFund.jpg");//确保SDcard下面存在此张图片
        oks.setUrl(url);
        oks.setSiteUrl(url);
        // 启动分享GUI
        oks.show(this);
    }
}
