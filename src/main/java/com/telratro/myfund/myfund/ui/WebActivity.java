/*
 * Reads the URL, title and share texts from Intent extras in initViews, loads the URL into a
 * WebView with a progress bar, and shares the page from the top-right button. Same-host links load
 * in the view, others go to the system through openOtherSite, and links not starting with http are
 * dropped. The back key walks the history first; with none left, back() decides whether to open
 * the home screen before finishing.
 */
package com.telratro.myfund.myfund.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.telratro.myfund.DynamicLinkUtil;
import com.telratro.myfund.JavaScriptInterface;
import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.MyActivityGroup;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.onekeyshare.OnekeyShare;

/**
 * 通用H5页面：加载 "Url"，标题 "title"，右上角分享（"Detail"/"Summary"/"ShareURL"/"picturess"/"Image"）。
 * 由开屏广告（"flag"="true"）或推送（"service"）打开时，返回进入首页。
 */
public class WebActivity extends BaseActivity {
    private WebView webview;
    private ProgressBar progressBar;
    private String urlString, title, detail, summary, shareURL, picture;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_web);
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        urlString = intent.getStringExtra("Url");
        title = intent.getStringExtra("title");
        detail = intent.getStringExtra("Detail");
        summary = intent.getStringExtra("Summary");
        shareURL = intent.getStringExtra("ShareURL");
        picture = intent.getStringExtra("picturess");
        // A blank "picturess" falls back to "Image"; if both are blank no image is shared.
        if (StringUtils.isTrimEmpty(picture)) {
            picture = intent.getStringExtra("Image");
        }
        setTitle(title);
        // Registered through findViewAddListener, so the tap arrives in onViewClick and opens
        // showShare.
        ImageView share = (ImageView) findViewAddListener(R.id.iv_mainactivity_top_right);
        share.setImageResource(R.drawable.share_bt);
        progressBar = findViewById(R.id.progressBar1);
        webview = findViewById(R.id.web_web);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webview.addJavascriptInterface(new JavaScriptInterface(this), "Android");
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http")) {
                    // 本站链接在页面内打开，其他网站的链接交给系统打开
                    if (!openOtherSite(url, urlString)) {
                        view.loadUrl(url);
                    }
                }
                return true;
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        if (urlString != null) {
            // urlString is overwritten with the converted address before loading, so later
            // same-site checks and the shared link both use the converted form.
            urlString = DynamicLinkUtil.getInstance().getUrlConvention(urlString);
            webview.loadUrl(urlString);
        }
    }

    @Override
    protected void onViewClick(View v) {
        if (v.getId() == R.id.iv_mainactivity_top_right) {
            showShare();
        }
    }

    /**
     * 分享当前页面（去掉链接中的用户参数）
     */
    private void showShare() {
        String url = urlString == null ? "" : urlString;
        // A plain substring test: any of the five words anywhere in the URL, e.g. in the path,
        // sends it to the helper that removes these parameters.
        if (url.contains("phone") || url.contains("identify") || url.contains("name")
                || url.contains("custno") || url.contains("ifapp")) {
            url = SimpleUtil.getInstance().spitValueFromUrlStrByParamName(url, "phone", "identify", "name", "custno", "ifapp");
        }
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(StringUtils.isTrimEmpty(detail) ? title : detail);
        oks.setText(StringUtils.isTrimEmpty(summary) ? (shareURL == null ? "" : shareURL) + url : summary);
        oks.setSite("示例理财网");
        if (!StringUtils.isTrimEmpty(picture)) {
            oks.setImageUrl(picture);
        }
        oks.setTitleUrl(url);
        oks.setUrl(url);
        oks.setSiteUrl(url);
        oks.show(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here: history first, then back().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webview != null && webview.canGoBack()) {
                webview.goBack();
            } else {
                back();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        // 开屏广告与推送打开时没有上一页，返回首页
        if ("true".equals(getIntent().getStringExtra("flag")) || getIntent().getStringExtra("service") != null) {
            startActivity(new Intent(this, MyActivityGroup.class));
        }
        finish();
    }
}
