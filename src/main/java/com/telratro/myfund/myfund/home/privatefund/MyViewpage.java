/*
 * Makes a ViewPager size itself to the current page. Pages register their root views by index
 * through setViewPosition. A page change should then call updateHeight, which measures that view
 * at the pager's width and writes the height into the layout params. onMeasure covers the time
 * before a positive height is set, using the view of the last requested page.
 */
package com.telratro.myfund.myfund.home.privatefund;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * 高度随当前页变化的 ViewPager（放在滚动布局里用）：各页在创建时用 setViewPosition 登记自己的根 View，
 * 翻页时 updateHeight(position) 把 ViewPager 的高度设为该页内容的高度。
 */
public class MyViewpage extends ViewPager {

    private final Map<Integer, View> views = new HashMap<>();
    private int current;

    public MyViewpage(Context context) {
        super(context);
    }

    public MyViewpage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 登记第 position 页的根 View
     */
    public void setViewPosition(View view, int position) {
        views.put(position, view);
    }

    /**
     * 按第 position 页的内容高度重设 ViewPager 高度
     */
    public void updateHeight(int position) {
        current = position;
        // An unregistered page leaves the height unchanged, but it still becomes the page
        // onMeasure looks up.
        View view = views.get(position);
        if (view == null) {
            return;
        }
        // Before the first layout the width is 0, so the screen width is used for measuring
        // instead.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = view.getMeasuredHeight();
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View view = views.get(current);
        // Only a height of zero or below (match_parent, wrap_content or 0) triggers this; once
        // updateHeight has set a positive height, the normal measure is kept.
        if (view != null && getLayoutParams() != null && getLayoutParams().height <= 0) {
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
