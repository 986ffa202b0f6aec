/*
 * Wraps a ViewPager2 in a FrameLayout whose height follows the page being shown. If the adapter
 * implements AutoHeightPager, it hands back each page's view, and getViewHeight measures that view
 * with the last width spec seen in onMeasure. While the user drags, the page-change callback
 * blends the heights of the two pages involved into currentHeight and requests layout, and
 * onMeasure forces that height. Once the pager settles, onMeasure uses the current item's measured
 * height instead.
 */
package com.telratro.myfund.myfund.youxuan50;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

@SuppressLint({"ViewConstructor", "ObsoleteSdkInt"})
public class AutoHeightV2Pager extends FrameLayout {

    private ViewPager2 viewPager2;

    public AutoHeightV2Pager(Context context) {
        this(context, null);
    }

    public AutoHeightV2Pager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoHeightV2Pager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    // Reference position that onPageScrolled compares against to choose which page the height
    // blends from and to; it starts at 0.
    private int lastPosition = 0;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initialize(Context context, AttributeSet attrs) {
        viewPager2 = new ViewPager2(context);
        viewPager2.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.e("vic_ddd", "position = " + position + " positionOffset = " + positionOffset + " positionOffsetPixels=" + positionOffsetPixels);

                // An offset of exactly 0 means the pager rests on a page, so the forced height is
                // dropped and the next measure uses the current item's own height.
                if (positionOffset == 0) {
                    isScrolling = false;
                    requestLayout();
                } else {
                    int srcHeight, destHeight;
                    float p;
                    // Going forward, the height moves from page position to position + 1; going
                    // back it runs the other way, and p is flipped so it measures progress away
                    // from the source page.
                    int srcIndex = position >= lastPosition ? position : position + 1;
                    int destIndex = position >= lastPosition ? position + 1 : position;
                    srcHeight = getViewHeight(srcIndex);
                    destHeight = getViewHeight(destIndex);
                    Log.e("vic_ddd_2", "srcHeight = " + srcHeight + "  destHeight=" + destHeight);
                    if (position < lastPosition) {
                        p = 1 - positionOffset;
                    } else {
                        p = positionOffset;
                    }
                    Log.e("vic_ddd_2", "p = " + p);
                    Log.e("vic_ddd_2", "destHeight - srcHeight = " + (destHeight - srcHeight));
                    // Linear blend: a source of 400 px, a destination of 600 px and p of 0.25 give
                    // 400 + 200 * 0.25 = 450.
                    currentHeight = (int) (srcHeight + ((destHeight - srcHeight) * p));
                    isScrolling = true;
                    requestLayout();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Reaching idle also clears the flag, so the next measure takes the current item's
                // height.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    isScrolling = false;
                }
            }
        });
        addView(viewPager2);
    }

    public void setAdapter(FragmentStateAdapter adapter) {
        viewPager2.setAdapter(adapter);
    }

    // Set while a drag is in progress; it tells onMeasure to use currentHeight rather than
    // measuring the current page.
    private boolean isScrolling = false;
    private int currentHeight = 0;
    // Width spec from the latest onMeasure, reused to measure page views at the pager's width; it
    // is 0 until the first measure.
    private int lastWidthMeasureSpec;

    /**
     * 获取指定位置的控件高度，需要双方协助，selfHeightViewPager 向 adapter 获取控件，而 adapter 需要在 createView 中保存
     *
     * @param index 指定位置
     */
    private int getViewHeight(int index) {
        FragmentStateAdapter adapter = (FragmentStateAdapter) getViewPager2().getAdapter();
        // Only adapters implementing AutoHeightPager can report views; any other adapter, or a
        // page whose view does not exist yet, yields height 0.
        View view = (adapter instanceof AutoHeightPager) ? ((AutoHeightPager) adapter).getView(index) : null;
        if (view != null) {
            // Height mode 0 is MeasureSpec.UNSPECIFIED, so the view reports its full content
            // height rather than a height bounded by the pager.
            view.measure(lastWidthMeasureSpec, MeasureSpec.makeMeasureSpec(0, 0));
        }
        Log.e("vic_ddd_2", "view?.measuredHeight = " + (view != null ? view.getMeasuredHeight() : null) + " view = " + view);
        return view != null ? view.getMeasuredHeight() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Saved before getViewHeight runs, so page views are measured against this pass's width.
        lastWidthMeasureSpec = widthMeasureSpec;
        if (isScrolling) {
            Log.e("vic_ddd_2", "currentHeight = " + currentHeight);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(currentHeight, MeasureSpec.EXACTLY);
        } else {
            int height = getViewHeight(getViewPager2().getCurrentItem());
            // With no measurable page, the parent's height spec is kept unchanged.
            if (height > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public ViewPager2 getViewPager2() {
        return viewPager2;
    }
}
