/*
 * An abstract chart view. onDraw scans every series for the data range and widens a flat Y range.
 * It reserves label space from the style, then draws the title, the horizontal grid lines with Y
 * labels and the vertical grid lines with X labels. It then passes the plot rectangle and ranges
 * to each subclass's drawSeries. Labels go through format, which prefers a CustomLabelFormatter
 * result and otherwise prints two decimals. X labels are cached; Y labels are formatted on every
 * draw.
 */
package com.telratro.myfund.view.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 简单的坐标图：网格、纵横坐标标签（可用 CustomLabelFormatter 自定义），数据由子类画出
 */
public abstract class GraphView extends View {

    /** 一个数据点 */
    public static class GraphViewData {
        /**
         * A point's X and Y are scaled against ranges shared by all series.
         */
        public final double valueX;
        public final double valueY;

        public GraphViewData(double valueX, double valueY) {
            this.valueX = valueX;
            this.valueY = valueY;
        }
    }

    /** 网格与标签样式 */
    public static class GraphViewStyle {
        private int gridColor = Color.LTGRAY;
        private int horizontalLabelsColor = Color.GRAY;
        private int verticalLabelsColor = Color.GRAY;
        private int numHorizontalLabels = 5;
        private int numVerticalLabels = 5;
        private float textSize = 30;
        private Paint.Align verticalLabelsAlign = Paint.Align.LEFT;
        /**
         * Zero means unset, and onDraw then reserves three text heights for the Y labels.
         */
        private int verticalLabelsWidth;

        public void setGridColor(int c) {
            gridColor = c;
        }

        public void setHorizontalLabelsColor(int c) {
            horizontalLabelsColor = c;
        }

        public void setVerticalLabelsColor(int c) {
            verticalLabelsColor = c;
        }

        public void setNumHorizontalLabels(int n) {
            numHorizontalLabels = n;
        }

        public void setNumVerticalLabels(int n) {
            numVerticalLabels = n;
        }

        public void setTextSize(float size) {
            textSize = size;
        }

        public void setVerticalLabelsAlign(Paint.Align align) {
            verticalLabelsAlign = align;
        }

        public void setVerticalLabelsWidth(int width) {
            verticalLabelsWidth = width;
        }
    }

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final List<GraphViewSeries> series = new ArrayList<>();
    /**
     * getGraphViewStyle returns this object for in-place edits. Nothing here invalidates on a
     * change, so edits show on the next redraw.
     */
    private final GraphViewStyle style = new GraphViewStyle();
    private final String title;
    private CustomLabelFormatter customLabelFormatter;
    /** 横坐标标签只生成一次，数据变化时重新生成 */
    private String[] horLabels;
    private float horLabelWidth;

    public GraphView(Context context, String title) {
        super(context);
        // A null title becomes empty, which onDraw treats as having no title.
        this.title = title == null ? "" : title;
    }

    public GraphViewStyle getGraphViewStyle() {
        return style;
    }

    public void addSeries(GraphViewSeries s) {
        series.add(s);
        // Dropping the cached X labels makes them rebuild from the new range on the next draw.
        horLabels = null;
        invalidate();
    }

    public void setCustomLabelFormatter(CustomLabelFormatter formatter) {
        this.customLabelFormatter = formatter;
        horLabels = null;
        invalidate();
    }

    private String format(double value, boolean isValueX) {
        if (customLabelFormatter != null) {
            String s = customLabelFormatter.formatLabel(value, isValueX);
            if (s != null) {
                return s;
            }
        }
        // Keeps at least one integer digit and exactly two decimals: 3.14159 gives "3.14", 0.5
        // gives "0.50".
        return new DecimalFormat("#0.00").format(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Starting from opposite extremes lets the first point set all four bounds.
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (GraphViewSeries s : series) {
            for (GraphViewData d : s.values) {
                minX = Math.min(minX, d.valueX);
                maxX = Math.max(maxX, d.valueX);
                minY = Math.min(minY, d.valueY);
                maxY = Math.max(maxY, d.valueY);
            }
        }
        // Bounds that are still inverted mean there are no points at all, so nothing is drawn.
        if (minX > maxX) {
            return;
        }
        // A flat series would give drawSeries a zero Y span to divide by. Widening it by one each
        // way centers the line; all values 5 plot on 4..6.
        if (maxY == minY) {
            maxY += 1;
            minY -= 1;
        }
        float textSize = style.textSize;
        float border = textSize;
        // The left margin is the set label width plus half a text size, else three text sizes;
        // text size 30 with no width gives 90 px.
        float left = style.verticalLabelsWidth > 0 ? style.verticalLabelsWidth + textSize / 2 : textSize * 3;
        paint.setTextSize(textSize);
        // At least two labels, because positions are spread over nh - 1 gaps.
        int nh = Math.max(2, style.numHorizontalLabels);
        if (horLabels == null || horLabels.length != nh) {
            // 先取一个横坐标标签量出宽度（调用方的格式器把这第一次调用当作量宽，之后依次给出各标签），最后一个标签不出界
            horLabelWidth = paint.measureText(format(maxX, true));
            horLabels = new String[nh];
            for (int i = 0; i < nh; i++) {
                // Evenly spaced values; with X from 0 to 100 and five labels they are 0, 25, 50,
                // 75, 100.
                horLabels[i] = format(minX + (maxX - minX) * i / (nh - 1), true);
            }
        }
        // The right margin is the larger of one text size and half the last label's width, so the
        // centered last label stays inside. A view 600 wide with text 30 and label width 80 gives
        // 600 - 90 - 40 = 470.
        float width = getWidth() - left - Math.max(textSize, horLabelWidth / 2);
        // Leaves one border above for the title, and one border plus one text size below for the X
        // labels.
        float height = getHeight() - border * 2 - textSize;
        // If the view is too small for the margins, nothing is drawn beyond the background.
        if (width <= 0 || height <= 0) {
            return;
        }
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL);
        if (!title.isEmpty()) {
            paint.setColor(style.verticalLabelsColor);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(title, left + width / 2, border - 4, paint);
        }
        // 横向网格与纵坐标标签
        int nv = Math.max(2, style.numVerticalLabels);
        for (int i = 0; i < nv; i++) {
            // Rows run top to bottom, so row i shows maxY minus i steps; Y 0..100 with five rows
            // reads 100, 75, 50, 25, 0.
            float y = border + height * i / (nv - 1);
            paint.setColor(style.gridColor);
            canvas.drawLine(left, y, left + width, y, paint);
            paint.setColor(style.verticalLabelsColor);
            paint.setTextAlign(style.verticalLabelsAlign);
            // Right-aligned labels end just left of the plot; left-aligned ones start at the
            // view's edge.
            float x = style.verticalLabelsAlign == Paint.Align.RIGHT ? left - textSize / 4 : 0;
            // Adding a third of the text size brings the text roughly level with its grid line.
            canvas.drawText(format(maxY - (maxY - minY) * i / (nv - 1), false), x, y + textSize / 3, paint);
        }
        // 纵向网格与横坐标标签
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < nh; i++) {
            float x = left + width * i / (nh - 1);
            paint.setColor(style.gridColor);
            canvas.drawLine(x, border, x, border + height, paint);
            paint.setColor(style.horizontalLabelsColor);
            canvas.drawText(horLabels[i], x, border + height + textSize * 1.2f, paint);
        }
        for (GraphViewSeries s : series) {
            // Ranges are passed as a minimum plus a span; the Y span is never zero here, but the X
            // span is zero when all points share one X.
            drawSeries(canvas, s, left, border, width, height, minX, maxX - minX, minY, maxY - minY);
        }
    }

    /**
     * 画一条数据线；(left, top, width, height) 为绘图区，数据范围为 minX..minX+diffX、minY..minY+diffY
     */
    protected abstract void drawSeries(Canvas canvas, GraphViewSeries s, float left, float top, float width,
                                       float height, double minX, double diffX, double minY, double diffY);
}
