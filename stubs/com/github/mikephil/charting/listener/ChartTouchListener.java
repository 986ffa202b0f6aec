// Stand-in for MPAndroidChart's ChartTouchListener: only its ChartGesture kinds, reported to gesture listeners.
package com.github.mikephil.charting.listener;

public class ChartTouchListener {
    public enum ChartGesture {
        NONE, DRAG, SINGLE_TAP
    }
}
