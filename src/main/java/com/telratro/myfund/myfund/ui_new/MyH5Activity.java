package com.telratro.myfund.myfund.ui_new;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telratro.myfund.JavaScriptInterface;
import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

import java.net.URISyntaxException;
import java.util.List;

/**
 * H5跳转页面
 */
public class MyH5Activity extends BaseActivity {
    private WebView webview;
    /**
     * Its shadowed copy is read in the link handler as MyH5Activity.this.url.
     */
    private String url;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_web);
        url = getIntent().getStringExtra("Url");

    }

    @Override
    protected void initViews() {

        webview = (WebView) findViewById(R.id.web_web);

        WebSettings settings = webview.getSettings();
        // Page scripts need JavaScript to run and to reach the "Android" bridge added below.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        // With overview mode, pages lay out at their declared width and are then scaled to fit the
        // screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBlockNetworkImage(false);
        settings.setTextSize(WebSettings.TextSize.NORMAL);

        // Pinch zoom works while the on-screen zoom buttons stay hidden.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);


        webview.addJavascriptInterface(new JavaScriptInterface(this), "Android");
        webview.loadUrl(url);
        Log.e("我穿的URL：", url);

        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView from loading the link; the super call at the
                // end lets it load as usual.
                try {
                    // 处理intent协议
                    if (url.startsWith("intent://")) {
                        Intent intent;
                        try {
                            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            intent.addCategory("android.intent.category.BROWSABLE");
                            // With no component or selector, the system picks the activity only by
                            // action, data and the BROWSABLE category.
                            intent.setComponent(null);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                intent.setSelector(null);
                            }

                            // 查找符合intent协议的APP
                            PackageManager packageManager = getPackageManager();
                            List<ResolveInfo> info = packageManager.queryIntentActivities(intent, 0);
                            if (info.size() > 0) {
                                // 0xFFFFFFFF is -1 as an int, so no result comes back.
                                startActivityIfNeeded(intent, 0xFFFFFFFF);
                            }
                            // True is returned even when no app matched, so the page stays where
                            // it is.
                            return true;
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                    // "https" also begins with "http", so secure web links skip this branch.
                    if (!url.startsWith("http")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(url));
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // 打开失败
                            showToast("您所打开的第三方App未安装！");
                        }
                        return true;
                    }

                    // 其他网站的链接交给系统打开
                    if (openOtherSite(url, MyH5Activity.this.url)) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached by web links that openOtherSite declines, or after any exception above.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });


    }

    @Override
    protected void onViewClick(View v) {

    }
}
