/*
 * A ScrollView that reports every scroll-position change to one optional listener, passing the new
 * and previous x and y offsets in pixels. setScrollListener replaces any earlier listener.
 */
package com.telratro.myfund.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObserveScrollView extends ScrollView {




    private ScrollListener mListener;


    public ObserveScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ObserveScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObserveScrollView(Context context) {
        super(context);
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, the change is handled only by ScrollView itself.
        if (mListener != null) {
            mListener.scrollOritention(l, t, oldl, oldt);
        }
    }
    public interface ScrollListener {
        void scrollOritention(int x, int y, int oldX, int oldY);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        mListener = scrollListener;
    }

}
