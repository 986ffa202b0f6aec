/*
 * A PopupWindow made only through Builder. create() inflates the layout, sizes the popup, gives it
 * a transparent background and ties focus to outside-touch dismissal. When the context is an
 * Activity and the level is below 1, it also dims that Activity's window and restores full opacity
 * on dismiss. The window field keeps the dimmed window for that restore.
 */
package com.telratro.myfund.view.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 通用弹窗：Builder 指定布局、大小、背景变暗程度；弹出后用 getContentView() 初始化其中的控件
 */
public class CommonPopupWindow extends PopupWindow {

    private Window window;

    /**
     * Private, so every instance comes from Builder.create().
     */
    private CommonPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    /** 页面实现它来初始化弹窗里的控件 */
    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    public static class Builder {
        private final Context context;
        private int layoutResId;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * A level of 1.0 means no dimming; create() leaves the window alone at that value or
         * above.
         */
        private float backGroundLevel = 1.0f;
        private boolean outsideTouchable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** 弹出时页面的透明度（0-1，越小越暗） */
        public Builder setBackGroundLevel(float level) {
            this.backGroundLevel = level;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public CommonPopupWindow create() {
            // Inflated with no parent, so the popup's size comes from width and height rather than
            // the layout root's params; setView must be called first.
            View view = LayoutInflater.from(context).inflate(layoutResId, null);
            final CommonPopupWindow popup = new CommonPopupWindow(view, width, height);
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popup.setOutsideTouchable(outsideTouchable);
            // Focus follows the same flag: when true, outside taps dismiss the popup and it also
            // takes key events such as Back. When false, it does neither.
            popup.setFocusable(outsideTouchable);
            if (context instanceof Activity && backGroundLevel < 1.0f) {
                popup.window = ((Activity) context).getWindow();
                setAlpha(popup.window, backGroundLevel);
                // This dismiss listener undoes the dimming; calling setOnDismissListener again
                // later would replace it.
                popup.setOnDismissListener(() -> setAlpha(popup.window, 1.0f));
            }
            return popup;
        }

        private static void setAlpha(Window window, float alpha) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Lowering the whole Activity window's alpha, for example to 0.5, makes the page
            // behind the popup look darker.
            params.alpha = alpha;
            window.setAttributes(params);
        }
    }
}
