/*
 * Wraps ViewPager with a flag that, when false, stops finger swipes from changing pages while
 * setCurrentItem still works.
 */
package com.telratro.myfund.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可关闭左右滑动的 ViewPager（setScroll(false) 后只能通过 setCurrentItem 切换）
 */
public class ViewPagerSlide extends ViewPager {

    private boolean isScroll = true;

    public ViewPagerSlide(Context context) {
        super(context);
    }

    public ViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so with swiping off the pager never sees the event, leaves it to
        // children and never starts a drag.
        return isScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isScroll && super.onTouchEvent(ev);
    }
}
