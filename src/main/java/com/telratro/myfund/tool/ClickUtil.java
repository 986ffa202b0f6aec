/*
 * lastClickTime is static, so a recent click blocks fast clicks from every caller in the app.
 */
package com.telratro.myfund.tool;

/**
 * 防止连续点击
 */
public class ClickUtil {

    private static final long MIN_INTERVAL = 800;
    private static long lastClickTime;

    /** 与上一次点击相隔不足 MIN_INTERVAL 毫秒时返回true */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        // Only accepted clicks move the mark. Clicks at 0, 500 and 900 ms return false, true and
        // false.
        lastClickTime = now;
        return false;
    }
}
