/*
 * Shows a web page passed in by intent extras in a WebView, with a share button in the top bar
 * and, for the privacy policy page, an accept/refuse bar. initViews reads the extras and picks
 * defaults for the share image and summary. When the URL carries a marker query it hands the URL
 * to TestActivity; otherwise it configures the WebView and loads the URL after DynamicLinkUtil
 * converts it. A share click opens a bottom dialog whose entries build OnekeyShare requests from
 * the shared fields urlString, title, titlesz, picturess and Summary, preferring titles and texts
 * configured in DynamicLinkUtil's map for the page. Back handling walks the WebView history before
 * finishing, and the flag extra decides whether MyActivityGroup is opened on the way out.
 */
package com.telratro.myfund.myfund.mine.mineNew;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Process;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.telratro.myfund.App;
import com.telratro.myfund.ConfigBean;
import com.telratro.myfund.DynamicLinkUtil;
import com.telratro.myfund.JavaScriptInterface;
import com.telratro.myfund.R;
import com.telratro.myfund.TestActivity;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.MyActivityGroup;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.onekeyshare.OnekeyShare;
import com.telratro.myfund.view.CustomDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 用于加载网页的WebView的Activity
 *
 */
public class WebViewActivity extends BaseActivity {
    /**
     * Assigned in initViews and used later by onPause, onKeyDown and the share flow.
     */
    private WebView webview;
    /**
     * Holds the Url extra; once initViews has run it is the DynamicLinkUtil-converted address,
     * which is what the share entries and the WebViewClient read.
     */
    private String urlString;
    private String detail;
    private String shareURL;
    private String title;
    private String picturess;
    private ProgressBar pg1;
    private WebSettings webSettings;
    // 分享的dialog
    private Dialog dialog;
    /**
     * Share dialog entries, reassigned from a freshly inflated view on each showShare call before
     * onClicks attaches listeners to them.
     */
    private LinearLayout weChat, pyq, qq, qqkj, wb;
    private FrameLayout titles;
    /**
     * The optional titles extra; when non-null it takes precedence over title as the share title
     * and as the QZone site name.
     */
    private String titlesz;
    private String ImageUrl;
    /**
     * 同意拒绝隐私协议
     */
    private TextView accept, refuse;
    /**
     * 隐私布局
     */
    private LinearLayout llPrivacy;

    /**
     * Share text fallback: the Summary extra, or the Url extra as received (before conversion)
     * when that extra is absent.
     */
    private String Summary;
    private Platform platform_sina;
    private Platform platform_qqFriend;
    private Platform platform_qzone;


    /**
     * onComplete posts its toast through runOnUiThread so it runs on the UI thread whatever thread
     * reports the result; cancels do nothing and errors are only logged.
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
            runOnUiThread(new Runnable() {
                public void run() {
                    showToast("分享成功！");
                }
            });
        }

        @Override
        public void onCancel(Platform platform, int action) {

        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            // String.valueOf turns a missing message into the text "null", so the log call always
            // gets a string.
            Log.e("TAG", String.valueOf(throwable.getMessage()));
        }
    };

    @Override
    protected void onPause() {
        // Reloads the current page each time the activity pauses, before the base class pause
        // handling runs.
        webview.reload();
        super.onPause();
    }

    @Override
    protected void setContentView() {
        // Starts with the soft keyboard hidden and resizes the window when it appears, so focused
        // form fields in the page stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_web);

    }

    @Override
    protected void initViews() {
        Intent getIntent = getIntent();

        webview = (WebView) findViewById(R.id.web_web);
        pg1 = (ProgressBar) findViewById(R.id.progressBar1);
        accept = (TextView) findViewById(R.id.activity_privacy_policy_text_accept);
        refuse = (TextView) findViewById(R.id.activity_privacy_policy_text_refuse);
        llPrivacy = (LinearLayout) findViewById(R.id.linear_db);
        // Accept, refuse and the left top-bar view all route their clicks to onViewClick.
        findViewAddListener(R.id.activity_privacy_policy_text_accept);
        findViewAddListener(R.id.activity_privacy_policy_text_refuse);
        findViewAddListener(R.id.ll_top_layout_left_view);

        //重定向的页面
        urlString = getIntent.getStringExtra("Url");
        detail = getIntent.getStringExtra("Detail");
        shareURL = getIntent.getStringExtra("ShareURL");
        title = getIntent.getStringExtra("title");
        titlesz = getIntent.getStringExtra("titles");
        picturess = getIntent.getStringExtra("picturess");
        ImageUrl = getIntent.getStringExtra("ImageUrl");
        // The right top-bar view is the share button; its clicks also reach onViewClick.
        LinearLayout llRightLayout = (LinearLayout) findViewAddListener(R.id.ll_top_layout_right_view);

        // Agreement and privacy pages get no share button; a null title counts as a normal page
        // and keeps it.
        if ((title != null) && (title.contains("用户服务协议") || title.contains("隐私保护政策"))) {
            llRightLayout.setVisibility(View.GONE);
        } else llRightLayout.setVisibility(View.VISIBLE);

        // Only the privacy policy page shows the accept/refuse bar, whose buttons report back to
        // the caller through onViewClick.
        if (title != null && title.contains("隐私保护政策")) {
            llPrivacy.setVisibility(View.VISIBLE);
        }
        ImageView imageView = findViewById(R.id.iv_mainactivity_top_right);
        imageView.setImageResource(R.drawable.share_bt);
        findViewAddListener(R.id.ll_top_layout_right_view);
        // Share image: the picturess extra, or a fixed image address when the extra is missing.
        if (getIntent.getStringExtra("picturess") == null) {
            picturess = "https://www.myfund.com/upload/images/15311965992.jpg";
        } else {
            picturess = getIntent.getStringExtra("picturess");
        }

        if (getIntent.getStringExtra("Summary") != null) {
            Summary = getIntent.getStringExtra("Summary");
        } else {
            Summary = urlString;
        }

        // A URL containing this query marker is forwarded unchanged to TestActivity and this
        // activity is finished. urlString must be non-null here, since contains is called on it.
        if (urlString.contains("?gotogiftgivingactivitiey=1")) {
            Intent intent = new Intent(WebViewActivity.this,
                    TestActivity.class);
            intent.putExtra("Url", urlString);
            startActivity(intent);
            finish();
        }

        webSettings = webview.getSettings();
        // 设置页面上的JavaScript支持的情况 打开webview 支持 WEB 中的JavaScript 的运行。
        webSettings.setJavaScriptEnabled(true);
        // A wide viewport together with overview mode lays the page out at its declared width and
        // zooms out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setBlockNetworkImage(false);

        // 是否使用内置缩放机制
        webSettings.setBuiltInZoomControls(true);
        // 是否显示内置的缩放控件
        webSettings.setDisplayZoomControls(false);

        // Page scripts reach the JavaScriptInterface methods through the global name Android,
        // which depends on JavaScript having been enabled above.
        webview.addJavascriptInterface(new JavaScriptInterface(this), "Android");
        // 设置是否开启DOM存储API的功能
        webSettings.setDomStorageEnabled(true);

        // Enables the Web SQL database API for page scripts, alongside DOM storage.
        webSettings.setDatabaseEnabled(true);

        /* 打开Webview页面加载内容 */
        System.out.println(")))))))))" + urlString);

        Log.e("需要加载的网页", "initViews: ----------" + urlString);

        // The same title extra that decides the share button and privacy bar also becomes the
        // screen title.
        setTitle(title);

        // The converted address replaces urlString, so later sharing and openOtherSite see it,
        // while Summary still holds the address as received.
        urlString= DynamicLinkUtil.getInstance().getUrlConvention(urlString);

        webview.loadUrl(urlString);

        // Link navigation inside the page goes through webViewClient from here on.
        webview.setWebViewClient(new webViewClient());

    }


    /**
     * Dispatches the clicks registered through findViewAddListener.
     */
    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.activity_privacy_policy_text_accept://同意 跳转登录页面
                // Accepting returns RESULT_OK to the caller with an intent naming LoginActivity
                // and closes this page; the caller decides what to do with that result.
                final Intent intent = new Intent(this, LoginActivity.class);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.activity_privacy_policy_text_refuse://拒绝 退出应用
                // Refusing first asks for confirmation: the positive button only closes the
                // dialog, while the negative one quits the app.
                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                builder.setMessage("如您拒绝《展恒基金隐私政策》，展恒基金将不能再为您提供之后的服务。点击下方拒绝按钮，将退出APP。");
                builder.setTitle("提示");
                builder.setPositiveButton("我需要再仔细阅读一遍隐私策略", (di, i) ->di.dismiss());
                builder.setNegativeButton("我已了解，仍要拒绝", (di, i) -> {
                    di.dismiss();
                    // App.quit runs before the process is killed, so whatever it does happens
                    // while the app is still alive.
                    App.getContext().quit();
                    Process.killProcess(Process.myPid());
                    System.exit(0);//正常退出App
                });
                builder.create().show();
                break;
            case R.id.ll_top_layout_left_view:
                // 按下返回键操作
                if (getIntent().getStringExtra("flag") != null) {
                    if (getIntent().getStringExtra("flag").equals("true")) {
                        System.out.println("按下了back键NOonKeyDown2()");
                        Intent intent2 = new Intent(WebViewActivity.this,
                                MyActivityGroup.class);
                        intent2.putExtra("Flag", "0");
                        startActivity(intent2);
                        finish();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
                break;
            case R.id.ll_top_layout_right_view://分享
                // The share sheet opens 500 ms after the click, posted through a Handler on the UI
                // thread's looper.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        showShare();
                    }
                }, 500);
                break;
        }
    }

    //分享点击
    private void showShare() {
        // A new Dialog is built on every share click, replacing the dialog field that the entry
        // listeners later dismiss.
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        // 填充对话框的布局
        View view = LayoutInflater.from(this).inflate(R.layout.share_item, null);
        weChat = (LinearLayout) view.findViewById(R.id.weChat);
        pyq = (LinearLayout) view.findViewById(R.id.pyq);
        qq = (LinearLayout) view.findViewById(R.id.qq);
        qqkj = (LinearLayout) view.findViewById(R.id.qqkj);
        wb = (LinearLayout) view.findViewById(R.id.wb);

        // 设置对话框布局
        dialog.setContentView(view);
        // 获取当前屏幕的大小，让对话框宽度与屏幕一致
        Window mWindow = dialog.getWindow();
        mWindow.setGravity(Gravity.BOTTOM);
        // The window width is set to the full display width in pixels, so the bottom-anchored
        // sheet spans the screen.
        Display mDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = mWindow.getAttributes();
        p.width = mDisplay.getWidth();

        mWindow.setAttributes(p); // 设置生效
        // 设置显示
        dialog.show();
        // Must follow the findViewById calls above, since onClicks attaches listeners to the
        // fields they assign.
        onClicks();

    }

    /****
     * 分享各种点击
     *
     *****/
    private void onClicks() {
        //微信分享功能
        weChat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each entry builds one OnekeyShare request. The page URL is the current
                // urlString, passed through SimpleUtil with the five parameter names when any of
                // them appears anywhere in it as plain text, so a path merely containing "name"
                // also qualifies.
                OnekeyShare oks = new OnekeyShare();

                oks.setImageUrl(picturess);
                String pageUrl = urlString;
                if (!StringUtils.isTrimEmpty(urlString) && (urlString.contains("phone") || urlString.contains("identify") || urlString.contains("name") || urlString.contains("custno") || urlString.contains("ifapp"))) {//检查并拼接url
                    pageUrl = SimpleUtil.getInstance().spitValueFromUrlStrByParamName(urlString, "phone", "identify", "name", "custno", "ifapp");
                }
                // The config lookup key is the page URL up to its first '?': for page/a.html?x=1
                // it is page/a.html, and with no '?' the whole URL is the key.
                String shareUrl = pageUrl.split("\\?")[0];
                Map<String, ConfigBean> configBeanMap = DynamicLinkUtil.getInstance().getConfigMap();
                // A page with a config entry takes its title from that entry and its text from the
                // shareDetail list at an index from getRandom. Any exception in either lookup,
                // such as a null entry rejected by requireNonNull, falls back to the same title or
                // Summary used when no entry exists.
                if (configBeanMap != null && configBeanMap.containsKey(shareUrl)) {
                    try {
                        oks.setTitle(Objects.requireNonNull(configBeanMap.get(shareUrl)).getShareTitle());//标题信息
                    } catch (Exception e) {
                        if (titlesz == null) {
                            oks.setTitle(title);
                        } else {
                            oks.setTitle(titlesz);
                        }
                    }
                    try {
                        oks.setText(Objects.requireNonNull(configBeanMap.get(shareUrl)).getShareDetail().get(DynamicLinkUtil.getInstance().getRandom(Objects.requireNonNull(configBeanMap.get(shareUrl)).getShareDetail().size())));
                    } catch (Exception e) {
                        oks.setText(Summary);
                    }
                } else {
                    // Without a config entry, titlesz wins over title whenever it is non-null.
                    if (titlesz == null) {
                        oks.setTitle(title);
                    } else {
                        oks.setTitle(titlesz);
                    }
                    oks.setText(Summary);
                }

                // The Wechat.NAME share carries the page as its link URL, and its result comes
                // back through platformActionListener.
                oks.setUrl(pageUrl);
                oks.setPlatform(Wechat.NAME);
                oks.setCallback(platformActionListener);
                // 启动分享界面
                oks.show(WebViewActivity.this);
                //消失对话框
                dialog.dismiss();
            }
        });

        //朋友圈分享，功能同上
        pyq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Builds the same request as the Wechat entry; only the platform differs,
                // WechatMoments.NAME.
                OnekeyShare oks = new OnekeyShare();

                oks.setImageUrl(picturess);
                String pageUrl = urlString;
                if (!StringUtils.isTrimEmpty(urlString) && (urlString.contains("phone") || urlString.contains("identify") || urlString.contains("name") || urlString.contains("custno") || urlString.contains("ifapp"))) {//检查并拼接url
                    pageUrl = SimpleUtil.getInstance().spitValueFromUrlStrByParamName(urlString, "phone", "identify", "name", "custno", "ifapp");
                }
                String shareUrl = pageUrl.split("\\?")[0];
                Map<String, ConfigBean> configBeanMap = DynamicLinkUtil.getInstance().getConfigMap();
                if (configBeanMap != null && configBeanMap.containsKey(shareUrl)) {
                    try {
                        oks.setTitle(Objects.requireNonNull(configBeanMap.get(shareUrl)).getShareTitle());//标题信息
                    } catch (Exception e) {
                        if (titlesz == null) {
                            oks.setTitle(title);
                        } else {
                            oks.setTitle(titlesz);
                        }
                    }
                    try {
                        oks.setText(Objects.requireNonNull(configBeanMap.get(shareUrl)).getShareDetail().get(DynamicLinkUtil.getInstance().getRandom(Objects.requireNonNull(configBeanMap.get(shareUrl)).getShareDetail().size())));
                    } catch (Exception e) {
                        oks.setText(Summary);
                    }
                } else {
                    if (titlesz == null) {
                        oks.setTitle(title);
                    } else {
                        oks.setTitle(titlesz);
                    }
                    oks.setText(Summary);
                }
                oks.setUrl(pageUrl);
                oks.setPlatform(WechatMoments.NAME);
                oks.setCallback(platformActionListener);
                // 启动分享界面
                oks.show(WebViewActivity.this);
                //消失对话框
                dialog.dismiss();

            }
        });
        // QQ分享
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnekeyShare oks = new OnekeyShare();

                oks.setImageUrl(picturess);
                String pageUrl = urlString;
                if (!StringUtils.isTrimEmpty(urlString) && (urlString.contains("phone") || urlString.contains("identify") || urlString.contains("name") || urlString.contains("custno") || urlString.contains("ifapp"))) {//检查并拼接url
                    pageUrl = SimpleUtil.getInstance().spitValueFromUrlStrByParamName(urlString, "phone", "identify", "name", "custno", "ifapp");
                }
                // The QQ and QZone entries pass the page URL as the title URL, and neither calls
                // setUrl.
                oks.setTitleUrl(pageUrl);
                String shareUrl = pageUrl.split("\\?")[0];
                Map<String, ConfigBean> configBeanMap = DynamicLinkUtil.getInstance().getConfigMap();
                if (configBeanMap != null && configBeanMap.containsKey(shareUrl)) {
                    try {
                        oks.setTitle(Objects.requireNonNull(configBeanMap.get(shareUrl)).getShareTitle());//标题信息
                    } catch (Exception e) {
                        if (titlesz == null) {
                            oks.setTitle(title);
                        } else {
                            oks.setTitle(titlesz);
                        }
                    }
                    try {
                        oks.setText(Objects.requireNonNull(configBeanMap.get(shareUrl)).getShareDetail().get(DynamicLinkUtil.getInstance().getRandom(Objects.requireNonNull(configBeanMap.get(shareUrl)).getShareDetail().size())));
                    } catch (Exception e) {
                        oks.setText(Summary);
                    }
                } else {
                    if (titlesz == null) {
                        oks.setTitle(title);
                    } else {
                        oks.setTitle(titlesz);
                    }
                    oks.setText(Summary);
                }
                oks.setPlatform(QQ.NAME);
                oks.setCallback(platformActionListener);
                // 启动分享界面
                oks.show(WebViewActivity.this);
                //消失对话框
                dialog.dismiss();
            }
        });
        // Qzone分享
        qqkj.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Like the QQ entry, but it also sets a site name through the same title fallback
                // chain, plus the page URL as the site URL.
                OnekeyShare oks = new OnekeyShare();

                oks.setImageUrl(picturess);
                String pageUrl = urlString;
                if (!StringUtils.isTrimEmpty(urlString) && (urlString.contains("phone") || urlString.contains("identify") || urlString.contains("name") || urlString.contains("custno") || urlString.contains("ifapp"))) {//检查并拼接url
                    pageUrl = SimpleUtil.getInstance().spitValueFromUrlStrByParamName(urlString, "phone", "identify", "name", "custno", "ifapp");
                }
                oks.setTitleUrl(pageUrl);
                String shareUrl = pageUrl.split("\\?")[0];
                Map<String, ConfigBean> configBeanMap = DynamicLinkUtil.getInstance().getConfigMap();
                if (configBeanMap != null && configBeanMap.containsKey(shareUrl)) {
                    try {
                        oks.setTitle(Objects.requireNonNull(configBeanMap.get(shareUrl)).getShareTitle());//标题信息
                    } catch (Exception e) {
                        if (titlesz == null) {
                            oks.setTitle(title);
                        } else {
                            oks.setTitle(titlesz);
                        }
                    }
                    try {
                        oks.setSite(Objects.requireNonNull(configBeanMap.get(shareUrl)).getShareTitle());//标题信息
                    } catch (Exception e) {
                        if (titlesz == null) {
                            oks.setSite(title);
                        } else {
                            oks.setSite(titlesz);
                        }
                    }
                    try {
                        oks.setText(Objects.requireNonNull(configBeanMap.get(shareUrl)).getShareDetail().get(DynamicLinkUtil.getInstance().getRandom(Objects.requireNonNull(configBeanMap.get(shareUrl)).getShareDetail().size())));
                    } catch (Exception e) {
                        oks.setText(Summary);
                    }
                } else {
                    if (titlesz == null) {
                        oks.setTitle(title);
                        oks.setSite(title);
                    } else {
                        oks.setTitle(titlesz);
                        oks.setSite(titlesz);
                    }
                    oks.setText(Summary);
                }
                oks.setPlatform(QZone.NAME);
                oks.setSiteUrl(pageUrl);
                // The callback is attached to the QZone Platform object from ShareSDK rather than
                // through oks.setCallback as in the other entries.
                ShareSDK.getPlatform(QZone.NAME).setPlatformActionListener(platformActionListener);
                // 启动分享界面
                oks.show(WebViewActivity.this);
                //消失对话框
                dialog.dismiss();

            }
        });
    }

    // 返回drawable资源的uri
    public Uri getUriFromDrawableRes(Context context, int id) {
        // Joins the resource scheme, then the package, type and entry names separated by slashes;
        // a drawable named share_bt in package p ends in p/drawable/share_bt.
        Resources resources = context.getResources();
        String path = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + resources.getResourcePackageName(id) + '/' + resources.getResourceTypeName(id) + '/' + resources.getResourceEntryName(id);
        return Uri.parse(path);
    }

    /**
     * Resolves a Uri to a filesystem path. A null Uri gives null, a Uri with no scheme or with the
     * file scheme gives its path, a content Uri is queried for the MediaStore DATA column of its
     * first row, and any other scheme gives null.
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // If the query returns no cursor, no rows or no DATA column, the result stays null;
            // the cursor is closed after reading.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /**
     * webViewClient 相关操作。
     *
     */
    private class webViewClient extends WebViewClient {

        /**
         * Returning true stops the WebView from loading the URL, which happens only when
         * openOtherSite, given the clicked URL and the current page address, reports true.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("返回的url", "shouldOverrideUrlLoading: " + url);
            if (openOtherSite(url, urlString)) {
                return true;
            }
            return false;
        }

    }

    /**
     * 按下back键的操作
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key: when the WebView has history it steps back one page and consumes the event,
        // whatever the flag. Without history, flag "true" also starts MyActivityGroup with Flag
        // "0"; every such branch then finishes and still passes the event to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getIntent().getStringExtra("flag") != null) {
                if (getIntent().getStringExtra("flag").equals("true")) {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && webview.canGoBack()) {
                        webview.goBack();
                        return true;
                    } else {
                        Intent intent = new Intent(WebViewActivity.this,
                                MyActivityGroup.class);
                        intent.putExtra("Flag", "0");
                        startActivity(intent);
                        finish();
                        System.out.println("按下了back键onKeyDown()");
                        return super.onKeyDown(keyCode, event);
                    }
                } else {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && webview.canGoBack()) {
                        webview.goBack();
                        System.out.println("按下了back键NOonKeyDown2444()");
                        return true;
                    } else {
                        finish();
                        System.out.println("按下了back键NOonKeyDown2555()");
                        return super.onKeyDown(keyCode, event);
                    }
                }
            } else {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && webview.canGoBack()) {
                    webview.goBack();
                    System.out.println("按下了back键NOonKeyDown2444()");

                    return true;
                } else {
                    finish();
                    System.out.println("按下了back键NOonKeyDown2555()");
                    return super.onKeyDown(keyCode, event);
                }
            }
        }
        // Reached only for keys other than back, which go straight to the superclass.
        System.out.println("按下了back键NOonKeyDown()");
        return super.onKeyDown(keyCode, event);
    }
}
