/*
 * A ScrollView whose three constructors each set OVER_SCROLL_ALWAYS after super(), so the platform
 * edge effect also shows when the content is shorter than the view.
 */
package com.telratro.myfund.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滑到顶部或底部时可回弹的 ScrollView（用系统的越界回弹效果）
 */
public class ReboundScrollView extends ScrollView {

    public ReboundScrollView(Context context) {
        super(context);
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super() so it replaces any overScrollMode that the XML attributes gave.
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }

    public ReboundScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }
}
