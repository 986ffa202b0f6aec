/*
 * Loads an H5 page from the intent's "Url" extra into a WebView that exposes a JavaScript bridge
 * named "Android", and opens a share sheet when the top-right icon is tapped. initViews reads the
 * extras, enables JavaScript and storage, and hands URLs carrying a gift-giving marker to
 * TestActivity. It then converts the URL through DynamicLinkUtil and loads it. The converted
 * urlString is shared state: link handling compares against it and showShare builds the shared
 * link from it.
 */
package com.telratro.myfund.myfund.buys;

import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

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

/**
 * 加载H5页面并提供分享
 */
public class NewWebActivity extends BaseActivity {
    private WebView webview;
    /**
     * urlString holds the converted URL once initViews has run; detail and shareURL are only used
     * as share fallbacks.
     */
    private String urlString, detail, shareURL, title;
    private FrameLayout titles;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_web);
    }

    @Override
    protected void initViews() {
        webview = findViewById(R.id.web_web);
        Intent intent = getIntent();
        urlString = intent.getStringExtra("Url");
        detail = intent.getStringExtra("Detail");
        shareURL = intent.getStringExtra("ShareURL");
        title = intent.getStringExtra("title");
        WebSettings settings = webview.getSettings();
        //设置与Js交互的权限
        settings.setJavaScriptEnabled(true);
        //启用DOM存储
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        //通过addJavascriptInterface()将Java对象映射到JS对象
        //参数1：Java对象
        //参数2：Javascript对象名
        webview.addJavascriptInterface(new JavaScriptInterface(this), "Android");//映射到js的Android对象
        System.out.println(")))))))))" + urlString);
        // A URL carrying this marker is forwarded unchanged to TestActivity under the same "Url"
        // key, and this activity is finished.
        if (urlString.contains("?gotogiftgivingactivitiey=1")) {
            Intent intent1 = new Intent(this, TestActivity.class);
            intent1.putExtra("Url", urlString);
            startActivity(intent1);
            finish();
        }
        setTitle(title);
        // Converting before loadUrl means the WebView, openOtherSite and showShare all see the
        // same converted form.
        urlString = DynamicLinkUtil.getInstance().getUrlConvention(urlString);
        webview.loadUrl(urlString);
        Log.e("H5评论区链接", urlString);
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

    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // When openOtherSite handles the link, returning true keeps the WebView from loading
            // it; otherwise the link loads in this same WebView.
            if (openOtherSite(url, urlString)) {
                return true;
            }
            view.loadUrl(url);
            return false;
        }

    }

    @Override
    protected void onPause() {
        webview.reload();
        super.onPause();
    }

    /**
     * 调用分享界面
     */
    private void showShare() {
        String newUrlString = urlString;
        // 分享前去掉URL中的用户参数
        if (!StringUtils.isTrimEmpty(newUrlString) && (newUrlString.contains("phone")
                || newUrlString.contains("identify")
                || newUrlString.contains("name")
                || newUrlString.contains("custno")
                || newUrlString.contains("ifapp"))) {
            // The removal only runs when one of these parameter names appears somewhere in the
            // URL, and it cannot run on a blank URL.
            newUrlString = SimpleUtil.getInstance().spitValueFromUrlStrByParamName(newUrlString, "phone", "identify", "name", "custno", "ifapp");
        }
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        String shareString = newUrlString.split("\\?")[0];
        Map<String, ConfigBean> map = DynamicLinkUtil.getInstance().getConfigMap();
        // Each share field is read in its own try block, so a missing entry or empty list only
        // drops that one field back to the intent-supplied values.
        if (map != null && map.containsKey(shareString)) {
            try {
                oks.setTitle(Objects.requireNonNull(map.get(shareString)).getShareTitle());

            } catch (Exception e) {
                oks.setTitle(detail);
            }

            try {

                oks.setSite(Objects.requireNonNull(map.get(shareString)).getShareTitle());

            } catch (Exception e) {
                oks.setSite("示例理财网");
            }

            try {

                // The text is one item from the configured detail list, at the index getRandom
                // returns for the list size.
                oks.setText(Objects.requireNonNull(map.get(shareString)).getShareDetail().get(DynamicLinkUtil.getInstance().getRandom(Objects.requireNonNull(map.get(shareString)).getShareDetail().size())));

            } catch (Exception e) {
                oks.setText(shareURL + newUrlString);
            }

        } else {
            oks.setTitle(detail);
            oks.setText(shareURL + newUrlString);
            oks.setSite("示例理财网");
        }
        oks.setTitleUrl(newUrlString);
        // The share image is a fixed file named MyFund.jpg at the root of external storage.
        oks.setImagePath(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "MyFund.jpg");
        oks.setUrl(newUrlString);
        oks.setSiteUrl(newUrlString);
        oks.show(this);
    }

}
