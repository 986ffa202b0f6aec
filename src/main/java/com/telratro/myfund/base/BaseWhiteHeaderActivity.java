/*
 * Gives the status bar a white background with dark icons, then runs the usual BaseActivity
 * creation sequence.
 */
package com.telratro.myfund.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * 白色标题栏页面的基类：状态栏为白底深色字，其余与 BaseActivity 相同
 * （先 setContentView()，再 initViews()）。
 */
public abstract class BaseWhiteHeaderActivity extends BaseActivity {

    /** 页面参数，由子类在 setContentView() 里从 Intent 取得 */
    protected Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        // The light-status-bar flag needs API 23 (M); below that nothing changes, so white icons
        // never end up on a white bar.
        if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Styling happens before super.onCreate, so it is already applied when the base class sets
        // up the content.
        super.onCreate(savedInstanceState);
    }
}
