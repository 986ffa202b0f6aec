// Stands in for the Tencent X5/TBS CookieManager: hands on to android.webkit.CookieManager.
package com.tencent.smtt.sdk;

import android.webkit.ValueCallback;

public class CookieManager {
    private static final CookieManager INSTANCE = new CookieManager();

    public static CookieManager getInstance() {
        return INSTANCE;
    }

    public void removeSessionCookies(ValueCallback<Boolean> callback) {
        android.webkit.CookieManager.getInstance().removeSessionCookies(callback);
    }

    @SuppressWarnings("deprecation")
    public void removeAllCookie() {
        android.webkit.CookieManager.getInstance().removeAllCookie();
    }

    public void flush() {
        android.webkit.CookieManager.getInstance().flush();
    }
}
