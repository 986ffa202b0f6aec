// Stands in for xUtils 2.x (com.lidroid.xutils.util.LogUtils): logs under the calling class's name.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
    /**
     * The tag is the bare class name; xUtils also adds the calling method and line.
     */
    private static String tag() {
        StackTraceElement[] st = new Throwable().getStackTrace();
        String c = st.length > 2 ? st[2].getClassName() : "xUtils";
        return c.substring(c.lastIndexOf('.') + 1);
    }

    public static void e(String msg) {
        Log.e(tag(), msg);
    }

    public static void i(String msg) {
        Log.i(tag(), msg);
    }
}
