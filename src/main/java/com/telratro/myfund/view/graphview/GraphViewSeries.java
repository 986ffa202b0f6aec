/*
 * A plain holder of one line's points and appearance, read directly by GraphView and LineGraphView
 * through package-private fields. A null style falls back to a Color.BLUE line of thickness 3.
 */
package com.telratro.myfund.view.graphview;

import android.graphics.Color;

/**
 * 一条数据线：描述、样式（颜色、线宽）和各点
 */
public class GraphViewSeries {

    final String description;
    final GraphViewSeriesStyle style;
    final GraphView.GraphViewData[] values;

    public GraphViewSeries(String description, GraphViewSeriesStyle style, GraphView.GraphViewData[] values) {
        this.description = description;
        this.style = style == null ? new GraphViewSeriesStyle(Color.BLUE, 3) : style;
        // The array is stored as given, so swapping its elements later shows on the next redraw.
        this.values = values;
    }

    public static class GraphViewSeriesStyle {
        public int color;
        public int thickness;

        public GraphViewSeriesStyle(int color, int thickness) {
            this.color = color;
            this.thickness = thickness;
        }
    }
}
