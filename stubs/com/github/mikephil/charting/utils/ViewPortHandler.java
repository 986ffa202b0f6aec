// Stand-in for MPAndroidChart's ViewPortHandler: holds the chart's content area (handed to value formatters).
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF mContentRect = new RectF();

    public RectF getContentRect() {
        return mContentRect;
    }
}
