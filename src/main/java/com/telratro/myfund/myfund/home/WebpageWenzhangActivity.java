/*
 * Shows a web article in a WebView and lets the user share its link from a bottom sheet of
 * platform buttons. initViews reads "title" and "url" from the launching intent, enables
 * JavaScript and storage, exposes a JavaScriptInterface as "Android", converts the url through
 * DynamicLinkUtil and loads it. The url field is then shared state: the WebViewClient compares
 * against it and every share listener may rewrite it. Tapping the top-right view runs showShare,
 * which builds the sheet and then onClicks to bind the platform buttons, and share results return
 * through platformActionListener.
 */
package com.telratro.myfund.myfund.home;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.telratro.myfund.ConfigBean;
import com.telratro.myfund.DynamicLinkUtil;
import com.telratro.myfund.JavaScriptInterface;
import com.telratro.myfund.R;
import com.telratro.myfund.TestActivity;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.onekeyshare.OnekeyShare;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 微信分享文章，加载html
 */
public class WebpageWenzhangActivity extends BaseActivity {
    private WebView webview;
    /**
     * Holds the intent's url, then the DynamicLinkUtil conversion once initViews runs, and later
     * the parameter-stripped form written by any share listener.
     */
    private String url;
    private String title;
    private Intent intent;
    private Dialog dialog;
    /**
     * Share-sheet buttons; null until showShare inflates share_item, and onClicks dereferences
     * them.
     */
    private LinearLayout weChat, pyq, qq, wb, qqkj;
    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_webpage_wenzhang);
    }

    @Override
    protected void initViews() {
        // Kept in a field, though title below is read from a second getIntent() call that returns
        // the same intent.
        intent = getIntent();
        title = getIntent().getStringExtra("title");
        url = intent.getStringExtra("url");
        setTitle(title);
        webview = (WebView) findViewById(R.id.wenzhang);
        ((LinearLayout) findViewAddListener(R.id.ll_top_layout_right_view)).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.iv_mainactivity_top_right)).setImageResource(R.drawable.share_bt);
        //获取WebSettings对象
        WebSettings webSettings = webview.getSettings();
//如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        showProgressDialog();
        // Registered before loadUrl so the bridge object is already in place when the first page's
        // scripts run.
        webview.addJavascriptInterface(new JavaScriptInterface(this), "Android");
        System.out.println(")))))))))" + url);
        // A url carrying this exact query marker is handed to TestActivity under the extra key
        // "Url", and this activity is finished.
        if (url.contains("?gotogiftgivingactivitiey=1")) {
            Intent intent = new Intent(this, TestActivity.class);
            intent.putExtra("Url", url);
            startActivity(intent);
            finish();
        }
        // The field keeps the converted form, so later share links and the override check use it
        // rather than the raw intent value.
        url = DynamicLinkUtil.getInstance().getUrlConvention(url);
        //加载需要显示的网页
        webview.loadUrl(url);
//设置Web视图
        webview.setWebViewClient(new webViewClient());
        // Closes the dialog opened above right after loading starts; onPageFinished closes it
        // again when the page completes.
        disMissDialog();
    }

    @Override
    protected void onViewClick(View v) {
        // Only the top-right view is registered through findViewAddListener, so this is the one
        // case handled.
        switch (v.getId()) {
            case R.id.ll_top_layout_right_view:
                showShare();
                break;
        }
    }

    @Override
    protected void onPause() {
        // Each time the activity leaves the foreground the current page is reloaded and any
        // progress dialog is closed.
        webview.reload();
        disMissDialog();
        super.onPause();
    }


    //Web视图
    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // openOtherSite receives both the clicked url and the activity's url field; when it
            // returns true the navigation is cancelled here, otherwise the link is loaded into the
            // same view.
            if (openOtherSite(url, WebpageWenzhangActivity.this.url)) {
                return true;
            }
            view.loadUrl(url);
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {//页面加载完成
            disMissDialog();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Failures of subresources such as images or scripts are ignored; only a failed main
            // document shows the toast and closes the activity.
            if (!request.isForMainFrame()) {
                return;
            }
            showToast("加载失败");
            finish();
        }
    }

    /**
     * 分享
     */
    private void showShare() {
        // Each call creates a new Dialog and inflates a fresh share_item, so the button fields
        // always point at the latest sheet.
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        View inflate = LayoutInflater.from(this).inflate(R.layout.share_item, null);
        weChat = (LinearLayout) inflate.findViewById(R.id.weChat);
        pyq = (LinearLayout) inflate.findViewById(R.id.pyq);
        qq = (LinearLayout) inflate.findViewById(R.id.qq);
        qqkj = (LinearLayout) inflate.findViewById(R.id.qqkj);
        wb = (LinearLayout) inflate.findViewById(R.id.wb);
        //将布局设置给Dialog
        dialog.setContentView(inflate);
        //获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        //获得窗体的属性
        Display d = getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
        // Bottom gravity plus a width equal to the display width in pixels makes the sheet span
        // the screen along its lower edge.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = d.getWidth(); //宽度
        dialog.getWindow().setAttributes(lp);
        dialog.show();//显示对话框
        // Must run after the inflate above, because the listeners are attached to the button
        // fields assigned there.
        onClicks();

    }

    /**
     * Each listener builds a new OnekeyShare, uses the launcher icon's path as the image, and
     * dismisses the sheet after handing the share to the chosen platform.
     */
    private void onClicks() {
        weChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnekeyShare onekeyShare = new OnekeyShare();
                onekeyShare.setImagePath(getRealFilePath(WebpageWenzhangActivity.this, getUriFromDrawableRes(WebpageWenzhangActivity.this, R.drawable.ic_launcher)));
                // A substring match anywhere in url triggers stripping, and the result is written
                // back to the field, so later shares and the override check see the stripped url.
                if (url.contains("phone") || url.contains("identify") || url.contains("name") || url.contains("custno") || url.contains("ifapp")) {
                    url = SimpleUtil.getInstance().spitValueFromUrlStrByParamName(url, "phone", "identify", "name", "custno", "ifapp");
                }
                String[] split = url.split("\\?");
                String urlStr = split[0];
                Map<String, ConfigBean> configMap = DynamicLinkUtil.getInstance().getConfigMap();
                // requireNonNull turns a key mapped to null into an exception, so the catch falls
                // back to the default title instead of passing null on.
                if (configMap != null && configMap.containsKey(urlStr)) {
                    try {
                        onekeyShare.setTitle(Objects.requireNonNull(configMap.get(urlStr)).getShareTitle());
                    } catch (Exception e) {
                        onekeyShare.setTitle("示例理财网");
                    }
                    try {
                        // Picks one detail string at index getRandom(size); a null list or any
                        // exception during the pick falls back to the page title.
                        String text = Objects.requireNonNull(configMap.get(urlStr)).getShareDetail().get(DynamicLinkUtil.getInstance().getRandom(Objects.requireNonNull(configMap.get(urlStr)).getShareDetail().size()));
                        onekeyShare.setText(text);
                    } catch (Exception e) {
                        onekeyShare.setText(title);
                    }
                } else {
                    onekeyShare.setText(title);
                    onekeyShare.setTitle("示例理财网");
                }
                // WeChat receives the same url as both the title link and the content link.
                onekeyShare.setTitleUrl(url);
                onekeyShare.setUrl(url);
                onekeyShare.setPlatform(Wechat.NAME);
                onekeyShare.setCallback(platformActionListener);
                onekeyShare.show(WebpageWenzhangActivity.this);
                dialog.dismiss();
            }
        });
        pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnekeyShare onekeyShare = new OnekeyShare();
                onekeyShare.setImagePath(getRealFilePath(WebpageWenzhangActivity.this, getUriFromDrawableRes(WebpageWenzhangActivity.this, R.drawable.ic_launcher)));
                if (url.contains("phone") || url.contains("identify") || url.contains("name") || url.contains("custno") || url.contains("ifapp")) {
                    url = SimpleUtil.getInstance().spitValueFromUrlStrByParamName(url, "phone", "identify", "name", "custno", "ifapp");
                }
                // Same steps as the WeChat listener, sent to WechatMoments; the title link is set
                // right after stripping.
                onekeyShare.setTitleUrl(url);
                String[] split = url.split("\\?");
                String urlStr = split[0];
                Map<String, ConfigBean> configMap = DynamicLinkUtil.getInstance().getConfigMap();
                if (configMap != null && configMap.containsKey(urlStr)) {
                    try {
                        onekeyShare.setTitle(Objects.requireNonNull(configMap.get(urlStr)).getShareTitle());
                    } catch (Exception e) {
                        onekeyShare.setTitle("示例理财网");
                    }
                    try {
                        String text = Objects.requireNonNull(configMap.get(urlStr)).getShareDetail().get(DynamicLinkUtil.getInstance().getRandom(Objects.requireNonNull(configMap.get(urlStr)).getShareDetail().size()));
                        onekeyShare.setText(text);
                    } catch (Exception e) {
                        onekeyShare.setText(title);
                    }
                } else {
                    onekeyShare.setText(title);
                    onekeyShare.setTitle("示例理财网");
                }
                onekeyShare.setUrl(url);
                onekeyShare.setPlatform(WechatMoments.NAME);
                onekeyShare.setCallback(platformActionListener);
                onekeyShare.show(WebpageWenzhangActivity.this);
                dialog.dismiss();
            }
        });
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnekeyShare onekeyShare = new OnekeyShare();
                onekeyShare.setImagePath(getRealFilePath(WebpageWenzhangActivity.this, getUriFromDrawableRes(WebpageWenzhangActivity.this, R.drawable.ic_launcher)));
                if (url.contains("phone") || url.contains("identify") || url.contains("name") || url.contains("custno") || url.contains("ifapp")) {
                    url = SimpleUtil.getInstance().spitValueFromUrlStrByParamName(url, "phone", "identify", "name", "custno", "ifapp");
                }
                // QQ receives only the title link; no content url is set on this path.
                onekeyShare.setTitleUrl(url);
                String[] split = url.split("\\?");
                String urlStr = split[0];
                Map<String, ConfigBean> configMap = DynamicLinkUtil.getInstance().getConfigMap();
                if (configMap != null && configMap.containsKey(urlStr)) {
                    try {
                        onekeyShare.setTitle(Objects.requireNonNull(configMap.get(urlStr)).getShareTitle());
                    } catch (Exception e) {
                        onekeyShare.setTitle("示例理财网");
                    }
                    try {
                        String text = Objects.requireNonNull(configMap.get(urlStr)).getShareDetail().get(DynamicLinkUtil.getInstance().getRandom(Objects.requireNonNull(configMap.get(urlStr)).getShareDetail().size()));
                        onekeyShare.setText(text);
                    } catch (Exception e) {
                        onekeyShare.setText(title);
                    }
                } else {
                    onekeyShare.setText(title);
                    onekeyShare.setTitle("示例理财网");
                }
                onekeyShare.setPlatform(QQ.NAME);
                onekeyShare.setCallback(platformActionListener);
                onekeyShare.show(WebpageWenzhangActivity.this);
                dialog.dismiss();
            }
        });
        qqkj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnekeyShare onekeyShare = new OnekeyShare();
                onekeyShare.setImagePath(getRealFilePath(WebpageWenzhangActivity.this, getUriFromDrawableRes(WebpageWenzhangActivity.this, R.drawable.ic_launcher)));
                if (url.contains("phone") || url.contains("identify") || url.contains("name") || url.contains("custno") || url.contains("ifapp")) {
                    url = SimpleUtil.getInstance().spitValueFromUrlStrByParamName(url, "phone", "identify", "name", "custno", "ifapp");
                }
                onekeyShare.setTitleUrl(url);
                String[] split = url.split("\\?");
                String urlStr = split[0];
                Map<String, ConfigBean> configMap = DynamicLinkUtil.getInstance().getConfigMap();
                if (configMap != null && configMap.containsKey(urlStr)) {
                    try {
                        onekeyShare.setTitle(Objects.requireNonNull(configMap.get(urlStr)).getShareTitle());
                    } catch (Exception e) {
                        onekeyShare.setTitle("示例理财网");
                    }
                    try {
                        // QZone also needs a site name: the config entry's share title, or
                        // app_name when the lookup throws.
                        String site = Objects.requireNonNull(configMap.get(urlStr)).getShareTitle();
                        onekeyShare.setSite(site);
                    } catch (Exception e) {
                        String site = getString(R.string.app_name);
                        onekeyShare.setSite(site);
                    }
                    try {
                        String text = Objects.requireNonNull(configMap.get(urlStr)).getShareDetail().get(DynamicLinkUtil.getInstance().getRandom(Objects.requireNonNull(configMap.get(urlStr)).getShareDetail().size()));
                        onekeyShare.setText(text);
                    } catch (Exception e) {
                        onekeyShare.setText(title);
                    }
                } else {
                    onekeyShare.setText(title);
                    // The default title on this path differs from the one used by the other three
                    // buttons.
                    onekeyShare.setTitle("示例理财");
                    String site = getString(R.string.app_name);
                    onekeyShare.setSite(site);
                }
                onekeyShare.setPlatform(QZone.NAME);
                // The stripped url is sent as the site link in addition to the title link set
                // above.
                onekeyShare.setSiteUrl(url);
                // 为分享平台注册监听器
                cn.sharesdk.framework.Platform platform = ShareSDK.getPlatform(QZone.NAME);
                platform.setPlatformActionListener(platformActionListener);
                onekeyShare.show(WebpageWenzhangActivity.this);
                dialog.dismiss();
            }
        });

    }

    /**
     * Shared by every button; onComplete posts its toast through runOnUiThread so it runs on the
     * main thread whichever thread calls back.
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {
        public void onComplete(cn.sharesdk.framework.Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
            runOnUiThread(new Runnable() {
                public void run() {
                    showToast("分享成功！");
                }
            });
        }

        public void onError(cn.sharesdk.framework.Platform platform, int i, Throwable throwable) {
            // Share errors are only logged, and onCancel does nothing, so the user sees feedback
            // only on success.
            Log.e("TAG", "share error", throwable);

        }

        public void onCancel(cn.sharesdk.framework.Platform platform, int i) {
        }
    };

    public Uri getUriFromDrawableRes(Context context, int id) {
        Resources resources = context.getResources();
        String path = ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + resources.getResourcePackageName(id) + "/"
                + resources.getResourceTypeName(id) + "/"
                + resources.getResourceEntryName(id);
        return Uri.parse(path);
    }

    /**
     * @return path:返回文件内容的URI真实文件路径
     */

    public static String getRealFilePath(final Context context, final Uri uri) {
        // A null uri returns null; a missing scheme or the file scheme returns the uri's path as
        // is.
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // For content URIs the first row's image DATA column is read; a null cursor, an empty
            // result or a missing column leaves data null, and any other scheme also returns null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whenever it was returned, whether or not a row was read.
                cursor.close();
            }
        }
        return data;
    }
}
