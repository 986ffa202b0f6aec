/*
 * A LineChart subclass that adds nothing but the three standard view constructors, so all its
 * behavior, markers included, comes from LineChart and the data it is given.
 */
package com.telratro.myfund.view.linechart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;

/**
 * 带标记点（买卖点小圆圈）的折线图，标记点颜色由数据集的 circleColors 给出
 */
public class LineCircleChart extends LineChart {

    public LineCircleChart(Context context) {
        super(context);
    }

    public LineCircleChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineCircleChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
