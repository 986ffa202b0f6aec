/*
 * A ViewPager that sizes its height to one registered page. Pages register their root View by
 * position, and resetHeight records which page is current and requests a layout. onMeasure then
 * measures that View with unbounded height and uses the result as the pager's exact height.
 */
package com.telratro.myfund.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * 放在 ScrollView 中的 ViewPager：高度随当前页内容变化
 * 各页面通过 setObjectForPosition 登记自己的 View，切换页面时调用 resetHeight
 */
public class ViewPagerForScrollView extends ViewPager {

    private final Map<Integer, View> views = new HashMap<>();
    /**
     * Starts at 0, so before any resetHeight call the View registered for position 0 sets the
     * height.
     */
    private int current;

    public ViewPagerForScrollView(Context context) {
        super(context);
    }

    public ViewPagerForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObjectForPosition(View view, int position) {
        views.put(position, view);
    }

    /** 按第 position 页的内容重新计算高度 */
    public void resetHeight(int position) {
        current = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = views.get(current);
        if (child != null) {
            // UNSPECIFIED lets the page report its full content height instead of being clipped to
            // the pager's current spec.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            // A zero height, or no View registered for the current position, leaves the incoming
            // height spec as it was.
            if (h > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
