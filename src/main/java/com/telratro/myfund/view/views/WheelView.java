/*
 * A bare View subclass with two standard constructors; it adds no drawing, measuring or touch
 * handling of its own.
 */
package com.telratro.myfund.view.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 滚轮选择控件（OnWheelChangedListener / OnWheelScrollListener 的事件源）
 */
public class WheelView extends View {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
