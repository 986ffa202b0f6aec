/*
 * A GraphView subclass that turns each series into one Path. Each point is mapped into the plot
 * rectangle, optionally marked with a filled dot, and joined to the point before it. An optional
 * see-through fill closes a copy of the path down to the bottom edge. The line is stroked last, so
 * it sits above the dots and the fill.
 */
package com.telratro.myfund.view.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * 折线图：可画数据点圆点，可在线下填充颜色
 */
public class LineGraphView extends GraphView {

    private boolean drawBackground;
    /**
     * Dots are 10 px by default; a zero or negative radius turns them off.
     */
    private float dataPointsRadius = 10f;
    private final Path path = new Path();

    public LineGraphView(Context context, String title) {
        super(context, title);
    }

    public void setDrawBackground(boolean drawBackground) {
        this.drawBackground = drawBackground;
        invalidate();
    }

    public void setDataPointsRadius(float radius) {
        this.dataPointsRadius = radius;
        invalidate();
    }

    @Override
    protected void drawSeries(Canvas canvas, GraphViewSeries s, float left, float top, float width, float height,
                              double minX, double diffX, double minY, double diffY) {
        if (s.values.length == 0) {
            return;
        }
        path.reset();
        float firstX = 0, lastX = 0;
        for (int i = 0; i < s.values.length; i++) {
            GraphView.GraphViewData d = s.values[i];
            // X maps linearly from minX..minX+diffX onto left..left+width: value 50 in 0..100 with
            // width 400 lands at left+200. A zero span puts every point on the left edge.
            float x = left + (float) (diffX == 0 ? 0 : (d.valueX - minX) / diffX * width);
            // Y is flipped because screen y grows downward, so the minimum lands on the bottom
            // edge and the maximum on the top.
            float y = top + height - (float) ((d.valueY - minY) / diffY * height);
            if (i == 0) {
                path.moveTo(x, y);
                firstX = x;
            } else {
                path.lineTo(x, y);
            }
            lastX = x;
            if (dataPointsRadius > 0) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(s.style.color);
                canvas.drawCircle(x, y, dataPointsRadius, paint);
            }
        }
        if (drawBackground) {
            // A copy is closed and filled, so the original path stays open for the stroke.
            Path fill = new Path(path);
            fill.lineTo(lastX, top + height);
            fill.lineTo(firstX, top + height);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(s.style.color);
            // Alpha is set after the color because setColor replaces it; it goes back to 255
            // before the stroke.
            paint.setAlpha(60);
            canvas.drawPath(fill, paint);
            paint.setAlpha(255);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(s.style.thickness);
        paint.setColor(s.style.color);
        canvas.drawPath(path, paint);
        // Resets the shared paint to width 1 and FILL, so the next series' dots and the next draw
        // start from the same state.
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL);
    }
}
