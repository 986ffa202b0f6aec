/*
 * A ViewPager whose swiping can be switched off. With noScroll set, both touch hooks return false,
 * so the pager neither consumes nor intercepts gestures and they pass to the enclosing layout.
 * setCurrentItem still changes pages.
 */
package com.telratro.myfund.myfund.home.publicfund;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 嵌在滚动页面里的 ViewPager；setNoScroll(true) 时禁止左右滑动（只能 setCurrentItem 切换）
 */
public class ChildViewPager extends ViewPager {
    private boolean noScroll = false;

    public ChildViewPager(Context context) {
        super(context);
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !noScroll && super.onInterceptTouchEvent(ev);
    }
}
