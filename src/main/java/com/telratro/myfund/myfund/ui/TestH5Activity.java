/*
 * Loads the page named by the "Url" extra in a WebView and connects the page's file inputs to the
 * system image picker. When the page asks for a file, MyWebChromeClient stores the WebView's
 * callback in a static field and openSelectDialog starts an image chooser. onActivityResult passes
 * a successful pick to uploadPhoto, which builds the URI array and answers the stored callback.
 * onResume answers pending callbacks with null while the last recorded result is a cancel.
 * webViewClient watches finished page URLs and closes the screen on two fixed contract pages, the
 * first also bringing MyActivityGroup to the front.
 */
package com.telratro.myfund.myfund.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.MyActivityGroup;

import java.io.File;

public class TestH5Activity extends BaseActivity {
    private WebView webview;
    private String url;

    //Android图库
    private static ValueCallback<Uri> mUploadMessage;
    /**
     * Callback for the Android 5.0+ file chooser, taking a Uri array; uploadPhoto nulls it after
     * answering.
     */
    private static ValueCallback<Uri[]> mUploadMessageLollipop;
    /**
     * Request code that marks picker results in onActivityResult.
     */
    private final static int FILE_SELECT_CODE = 1;
    private String mCameraPhotoPath = null;
    /**
     * Starts as RESULT_CANCELED and changes only when onActivityResult gets a FILE_SELECT_CODE
     * result; onResume reads it.
     */
    private int mResultCode = Activity.RESULT_CANCELED;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_web);
        // The page address comes from the "Url" string extra.
        url = getIntent().getStringExtra("Url");
    }

    @Override
    protected void initViews() {
        webview = findViewById(R.id.web_web);
        WebSettings webSettings = webview.getSettings();

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        webSettings.setAllowFileAccess(true);    // 是否可访问本地文件，默认值 true
        // 是否允许通过file url加载的Javascript读取本地文件，默认值 false
        webSettings.setAllowFileAccessFromFileURLs(false);
        // 是否允许通过file url加载的Javascript读取全部资源(包括文件,http,https)，默认值 false
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        //开启JavaScript支持
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);

        webview.loadUrl(url);
        Log.e("跳转的URl", url);
        webview.setWebChromeClient(new MyWebChromeClient());
        webview.setWebViewClient(new webViewClient());
    }

    private void openSelectDialog() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        // EXTRA_ALLOW_MULTIPLE lets the picker return several images as ClipData, which
        // uploadPhoto reads item by item.
        i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        i.setType("image/*");

        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INTENT, i);
        chooser.putExtra(Intent.EXTRA_TITLE, "请拍照或选择图片");

        // The result comes back to onActivityResult with FILE_SELECT_CODE.
        startActivityForResult(Intent.createChooser(chooser, "选择图片"), FILE_SELECT_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.d(TAG, "onActivityResult requestCode=" + requestCode + ", resultCode=" + resultCode);
        // Picker results are handled only while a web callback is waiting; anything else goes to
        // the superclass.
        if (requestCode == FILE_SELECT_CODE && (mUploadMessage != null || mUploadMessageLollipop != null)) {
            mResultCode = resultCode;
            Log.d(TAG, "mCameraPhotoPath=" + mCameraPhotoPath);
            // A non-OK result leaves the callback pending; because mResultCode now holds
            // RESULT_CANCELED, onResume answers it with null.
            if (resultCode == RESULT_OK) {
                uploadPhoto(resultCode, intent);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    private void uploadPhoto(int resultCode, Intent intent) {
        // fileSize stays 0 when mCameraPhotoPath is null, since replace throws and the exception
        // is caught, or when no file exists at that path.
        long fileSize = 0;
        try {
            String _filePath = mCameraPhotoPath.replace("file:", "");
            fileSize = new File(_filePath).length();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With neither a returned intent nor a camera path, the callback is left unanswered.
        if (intent == null && mCameraPhotoPath == null) {
            return;
        }

        ClipData clipData = null;
        try {
            // A null intent throws here and is caught, leaving clipData null.
            clipData = intent.getClipData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The length of the results array comes from this size; with ClipData there is one slot
        // per item, so three picked images give Uri[3], filled by the loop below.
        Integer size = 1;
        if (clipData == null && intent != null && intent.getDataString() != null) {
            size = intent.getDataString().length();
        } else if (clipData != null) {
            size = clipData.getItemCount();
        }

        Uri[] results = new Uri[size];
        if (resultCode == Activity.RESULT_OK) {
            Log.d(TAG, "fileSize=" + fileSize);
            if (fileSize != 0) {//如果为0，则没拿到相机拍照的照片，取第一个，或者拿不到其他照片，取拍照照片

                // A non-zero fileSize means a camera photo exists, and its single URI replaces any
                // picked items.
                if (mCameraPhotoPath != null) {
                    results = new Uri[]{Uri.parse(mCameraPhotoPath)};
                }

            } else if (intent.getClipData() == null) {
                // A single pick becomes a one-element array from the data string, or null when the
                // intent carries no data.
                results = intent.getDataString() == null ? null : new Uri[]{Uri.parse(intent.getDataString())};
            } else {
                // Copies one URI per ClipData item into the slots sized earlier.
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    results[i] = clipData.getItemAt(i).getUri();
                }
            }
        }
        // API 21+ answers the array callback; older versions get only the first URI. Nulling the
        // field afterwards means later results go to the superclass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mUploadMessageLollipop.onReceiveValue(results);
            mUploadMessageLollipop = null;
        } else {
            mUploadMessage.onReceiveValue(results == null ? null : results[0]);
            mUploadMessage = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The condition also holds before any picker result, since mResultCode starts as
        // RESULT_CANCELED; pending callbacks get null, and exceptions are caught.
        if (mResultCode == Activity.RESULT_CANCELED) {
            try {
                if (mUploadMessageLollipop != null)
                    mUploadMessageLollipop.onReceiveValue(null);
                if (mUploadMessage != null)
                    mUploadMessage.onReceiveValue(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onViewClick(View v) {

    }

    private class MyWebChromeClient extends WebChromeClient {
        // For Android 4.*
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            Log.d(TAG, "openFileChooser 4.*");
            mUploadMessage = uploadMsg;
            openSelectDialog();
        }

        // For Android 5.0+
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
            Log.d(TAG, "openFileChooser 5.0+");
            mUploadMessageLollipop = uploadMsg;
            openSelectDialog();
            return true;
        }
    }

    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            Log.e("网址是", "shouldOverrideUrlLoading: " + url);
            super.onLoadResource(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            Log.e("网址是4", "onReceivedError: " + failingUrl);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.e("网址是2", "onPageFinished: " + url);
            // This is an exact string match including the fragment, so the same page with any
            // extra query text does not trigger it.
            if (url.equals("https://trade.portal.example/contract/#/LPAttestationneedcpin.html")) {//协议页面
                //直接跳入Activity
                Intent intent1 = new Intent(TestH5Activity.this, MyActivityGroup.class);
                intent1.putExtra("Flag", 0);
                // CLEAR_TOP with SINGLE_TOP reuses an existing MyActivityGroup and drops the
                // activities above it, instead of stacking a new copy.
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent1);
                finish();
            } else if (url.equals("https://trade.portal.example/contract/#/LPLastStepneedcpin.html")) {//结果页面
                // The result page only closes this screen and returns to the previous one.
                finish();
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap facIcon) {
            Log.e("网址是3", "onPageStarted: " + url);
            super.onPageStarted(view, url, facIcon);
        }
    }
}
