/*
 * Static helpers for screen metrics from the display's DisplayMetrics and for the status bar
 * colour.
 */
package com.telratro.myfund.tool;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * 屏幕相关工具
 */
public class ScreenUtil {

    /** 设置状态栏颜色（5.0以上） */
    public static void setWindowStatusBarColor(Activity activity, int color) {
        // setStatusBarColor exists only from API 21, so older devices are left unchanged. The
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag is what lets the window paint that colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    public static int dp2px(float dp, Context context) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
