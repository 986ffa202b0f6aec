/*
 * Methods marked @JavascriptInterface are called from page script on a WebView background thread,
 * not the UI thread. For that reason the toast is posted to the Activity's UI thread.
 */
package com.telratro.myfund;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

/**
 * 网页里的 window.Android 对象：提示、关闭页面，读取登录用户的客户号与手机号。
 */
public class JavaScriptInterface {

    private final Context context;

    public JavaScriptInterface(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void showToast(final String msg) {
        // The toast is shown only when the interface was built with an Activity; with any other
        // Context the message is dropped.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @JavascriptInterface
    public void closePage() {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    @JavascriptInterface
    public String getCustno() {
        // Returns null if the application object does not exist yet or no customer number has been
        // set.
        return App.getContext() == null ? null : App.getContext().getCustno();
    }

    @JavascriptInterface
    public String getMobile() {
        return App.getContext() == null ? null : App.getContext().getMobile();
    }
}
