/*
 * Shows a risk-assessment web page in a WebView and lets that page upload a recorded video. The
 * page address comes from the "Url" intent extra read in setContentView. initViews configures the
 * WebView, loads the page and installs a client that closes the activity once a fixed page address
 * is loaded. When the page asks for a file, MyChromeWebClient stores the WebView's callback in
 * mUploadMessage or mUploadCallbackAboveL and starts the camera. onActivityResult later answers
 * the stored callback and clears it.
 */
package com.telratro.myfund.myfund.simu;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

import java.io.File;

public class RiskWebActivity extends BaseActivity {
    private WebView webView;

    private String url;
    private Uri imageUri;
    private String flag;
    /**
     * Set by onShowFileChooser on the array-based upload path; onActivityResult answers this one
     * first when both callbacks are set.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Never changed in this class, so every file-chooser request starts video capture.
     */
    private boolean videoFlag = true;
    private final static int PHOTO_REQUEST = 100;
    /**
     * Single-URI callback stored by the openFileChooser overloads; reset to null once answered.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Request codes that route camera results in onActivityResult; recordVideo uses VIDEO_REQUEST.
     */
    private final static int VIDEO_REQUEST = 120;
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/" + SystemClock.currentThreadTimeMillis() + ".jpg");

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_zh_webview);
        // Read here rather than in initViews, which passes it straight to loadUrl, so this method
        // must run before initViews.
        url = getIntent().getStringExtra("Url");

    }

    @Override
    protected void initViews() {
        setTitle("风险测评");
        webView = (WebView) findViewById(R.id.web_view);

        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        // File and content access stay on, but pages loaded from file URLs may not read other file
        // or cross-origin content.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptEnabled(true);
        // 支持缩放
        webSettings.setSupportZoom(true);

        webView.loadUrl(url);
        Log.e("跳转的URl", url);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                Log.e("hao", "WebView3:" + view.getUrl() + "\n URL3:" + url);
                super.onLoadResource(view, url);
                // onLoadResource fires for every resource a page requests, subresources included,
                // so the check uses contains; as soon as any requested URL includes the fixed
                // address, the screen finishes.
                if (url != null && url.contains("https://trade.broker.example/contractHistory/index.html/" + "riskAppraisalsneedcpin.html")) {
                    finish();
                }
            }
        });
        webView.setWebChromeClient(new MyChromeWebClient());

    }

    private void recordVideo() {
        //调用系统录像的Intent
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        //指定视频录制质量，1为高质量
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        //指定视频最大限制，10s
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        // The outcome returns to onActivityResult under VIDEO_REQUEST, which hands it to whichever
        // upload callback is stored.
        this.startActivityForResult(intent, VIDEO_REQUEST);
    }

    //处理返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {// 按返回键时Webview是否可以回退
            webView.goBack();// 将Webview的页面回退
            return true;// 返回true表示后续操作自己处理
        }
        return super.onKeyDown(keyCode, event);// 交给系统处理
    }

    @Override
    protected void onViewClick(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PHOTO_REQUEST) {
            // No page is waiting for a file, so there is nothing to answer.
            if (null == mUploadMessage && null == mUploadCallbackAboveL) {
                return;
            }
            Uri uri = null;
            if (data != null && resultCode == RESULT_OK) {
                uri = data.getData();
            }
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(uri);
                mUploadMessage = null;
            }
        } else if (requestCode == VIDEO_REQUEST) {
            if (null == mUploadMessage && null == mUploadCallbackAboveL) {
                return;
            }
            // Null when the capture was cancelled or returned no Intent.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (mUploadCallbackAboveL != null) {
                if (resultCode == RESULT_OK) {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{result});
                    mUploadCallbackAboveL = null;
                } else {
                    // An empty array tells the page no file was chosen, e.g. cancelling the
                    // recording gives RESULT_CANCELED and the page receives an empty array;
                    // nulling the field lets the next chooser request store a fresh callback.
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{});
                    mUploadCallbackAboveL = null;
                }
            } else if (mUploadMessage != null) {
                if (resultCode == RESULT_OK) {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                } else {
                    // The single-URI callback gets Uri.EMPTY on cancel rather than null.
                    mUploadMessage.onReceiveValue(Uri.EMPTY);
                    mUploadMessage = null;
                }
            }
        }
    }

    public class MyChromeWebClient extends WebChromeClient {
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            Log.d(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg)");
            mUploadMessage = uploadMsg;
            if (videoFlag) {
                recordVideo();
            }
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            Log.d(TAG, "openFileChoose( ValueCallback uploadMsg, String acceptType )");
            mUploadMessage = uploadMsg;
            if (videoFlag) {
                recordVideo();
            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            Log.d(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
            mUploadMessage = uploadMsg;
            if (videoFlag) {
                recordVideo();
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            Log.d(TAG, "onShowFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
            mUploadCallbackAboveL = filePathCallback;
            if (videoFlag) {
                recordVideo();
            }
            // Returning true tells the WebView this client will answer filePathCallback, which
            // onActivityResult does after recording.
            return true;
        }
    }

    /**
     * Builds the Uri array for the array-based callback from a PHOTO_REQUEST result. Example:
     * RESULT_OK with three ClipData items and a non-null data string gives a one-element array
     * from the data string, because that branch runs last. With no data string, the three item
     * URIs are used. Any other result code passes null.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != PHOTO_REQUEST || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent == null) {
                // A successful result without an Intent falls back to imageUri.
                results = new Uri[]{imageUri};
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Both clients are detached first so no callback reaches this finishing activity; then
            // the page and history are blanked before destroy, and the field is nulled to drop the
            // destroyed view.
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
    }


}
