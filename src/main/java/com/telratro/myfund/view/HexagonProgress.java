/*
 * Draws a grey hexagon outline, then retraces the first part of it in the progress colour, the
 * traced length being progress/max of the perimeter, with the rounded percentage in the centre.
 * Each setter stores its value and invalidates, and the outline is rebuilt on every draw from the
 * current size.
 */
package com.telratro.myfund.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

/**
 * 六边形进度：灰色六边形边框上，按 progress/max 的比例画出进度颜色的一段，中间显示百分比
 */
public class HexagonProgress extends View {

    private int cricleColor = Color.parseColor("#D0D0D0");
    private int cricleProgressColor = Color.parseColor("#0071DA");
    private int max = 100;
    private double progress;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path hexagon = new Path();
    private final Path part = new Path();

    public HexagonProgress(Context context) {
        super(context);
    }

    public HexagonProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HexagonProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCricleColor(int color) {
        this.cricleColor = color;
        invalidate();
    }

    public void setCricleProgressColor(int color) {
        this.cricleProgressColor = color;
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(double progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float stroke = 4 * density;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // Pulling the radius in by the stroke width keeps the outline inside the view.
        float r = Math.min(cx, cy) - stroke;
        if (r <= 0) {
            return;
        }
        hexagon.reset();
        // Seven points: i from 0 to 6 steps 60 degrees clockwise from the top vertex, and the
        // seventh repeats the first so the path, measured unclosed, covers all six sides.
        for (int i = 0; i <= 6; i++) {
            double a = Math.PI / 3 * i;
            float x = cx + (float) (r * Math.sin(a));
            float y = cy - (float) (r * Math.cos(a));
            if (i == 0) {
                hexagon.moveTo(x, y);
            } else {
                hexagon.lineTo(x, y);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(cricleColor);
        canvas.drawPath(hexagon, paint);

        // Clamped to 0..1, and 0 when max is not positive: progress 25 of 100 gives 0.25, a
        // segment of 1.5 of the six sides, each r long; progress 150 gives a full outline.
        float ratio = max > 0 ? (float) Math.max(0, Math.min(1, progress / max)) : 0;
        PathMeasure measure = new PathMeasure(hexagon, false);
        part.reset();
        measure.getSegment(0, measure.getLength() * ratio, part, true);
        paint.setColor(cricleProgressColor);
        canvas.drawPath(part, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(r / 2.5f);
        canvas.drawText(Math.round(ratio * 100) + "%", cx, cy + paint.getTextSize() / 3, paint);
    }
}
