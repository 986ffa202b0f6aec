/*
 * Adds nothing to NoScrollListview: its three constructors each pass their arguments straight to
 * the matching superclass constructor, so layouts can use it under this name.
 */
package com.telratro.myfund.view;

import android.content.Context;
import android.util.AttributeSet;

import com.telratro.myfund.utils.NoScrollListview;

/**
 * 嵌在 ScrollView 中、显示全部子项的 ListView
 */
public class ListViewForScrollView extends NoScrollListview {

    public ListViewForScrollView(Context context) {
        super(context);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
