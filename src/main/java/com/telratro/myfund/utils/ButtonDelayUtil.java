/*
 * One global click throttle shared by every caller in the process.
 */
package com.telratro.myfund.utils;

/**
 * 按钮防重复点击：距上次允许的点击超过间隔才返回true
 */
public class ButtonDelayUtil {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starts at 0, so the first call always passes.
     */
    private static long lastClickTime;

    /** 返回true表示这次点击有效，false表示点得太快、应忽略 */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // With the first accepted click at t, a click at t+500 returns false and one at t+1200
        // returns true. A rejected click does not restart the interval.
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
