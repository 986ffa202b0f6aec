/*
 * Draws a radar chart with one spoke per title: a four-ring grid, an optional comparison polygon
 * from data2, the main polygon from data, and each title with an optional text line under it.
 * Nothing is drawn with fewer than three titles or when the view is too small; titles set the
 * spoke count, and shorter value arrays leave the missing spokes at the centre. All polygons go
 * through the one shared path, which polygon() fills and the caller draws straight away.
 */
package com.telratro.myfund.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 雷达图：每个角一个维度（titles），data 为各维度得分（满分 maxValue），data1 为显示在标题下的分数文字；
 * 可再画一组对比值（data2，如同类平均）
 */
public class RadarView1 extends View {

    protected String[] titles = {};
    protected double[] data = {};
    protected String[] data1;
    protected double[] data2;
    protected double maxValue = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public RadarView1(Context context) {
        super(context);
    }

    public RadarView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    /** 设置各角的标题并重画 */
    public void setTitlesAndRedraw(String[] titles) {
        this.titles = titles;
        invalidate();
    }

    /**
     * Stores the array without redrawing; call invalidate or setTitlesAndRedraw afterwards to see
     * it.
     */
    public void setData(double[] data) {
        this.data = data;
    }

    /** 标题下方显示的分数文字 */
    public void setData1(String[] data1) {
        this.data1 = data1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = titles.length;
        if (count < 3) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float textSize = 12 * density;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // Three text heights are kept clear around the chart for the titles and the score text
        // below them.
        float radius = Math.min(cx, cy) - textSize * 3;
        if (radius <= 0) {
            return;
        }
        // 网格：四层多边形和各角的连线
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(Color.parseColor("#DDDDDD"));
        // Rings at a quarter, half, three quarters and the full radius.
        for (int level = 1; level <= 4; level++) {
            polygon(cx, cy, radius * level / 4, count, null);
            canvas.drawPath(path, paint);
        }
        for (int i = 0; i < count; i++) {
            canvas.drawLine(cx, cy, x(cx, radius, i, count), y(cy, radius, i, count), paint);
        }
        // 对比值、得分
        if (data2 != null) {
            // Comparison values are drawn first so the main scores sit on top.
            drawValues(canvas, cx, cy, radius, count, data2, Color.parseColor("#F4A11F"));
        }
        drawValues(canvas, cx, cy, radius, count, data, Color.parseColor("#0071DA"));
        // 标题和分数文字
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < count; i++) {
            float tx = x(cx, radius + textSize * 1.5f, i, count);
            float ty = y(cy, radius + textSize * 1.5f, i, count);
            paint.setColor(Color.parseColor("#333333"));
            canvas.drawText(titles[i], tx, ty, paint);
            if (data1 != null && i < data1.length && data1[i] != null) {
                paint.setColor(Color.parseColor("#0071DA"));
                canvas.drawText(data1[i], tx, ty + textSize * 1.2f, paint);
            }
        }
    }

    private void drawValues(Canvas canvas, float cx, float cy, float radius, int count, double[] values, int color) {
        polygon(cx, cy, radius, count, values);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        // setColor resets alpha, so alpha is set after it: a faint fill at 70 of 255, then the
        // outline at full opacity with the grid's stroke width.
        paint.setAlpha(70);
        canvas.drawPath(path, paint);
        paint.setAlpha(255);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
    }

    /** 把多边形放进 path；values 为null时为正多边形，否则各顶点按得分缩放 */
    private void polygon(float cx, float cy, float radius, int count, double[] values) {
        path.reset();
        for (int i = 0; i < count; i++) {
            float r = radius;
            if (values != null) {
                double v = i < values.length ? values[i] : 0;
                // Values are clamped to 0..maxValue and scaled linearly: with maxValue 100 and
                // radius 200, a score of 80 sits 160 px out and 120 is capped at 200.
                r = (float) (radius * Math.max(0, Math.min(v, maxValue)) / maxValue);
            }
            if (i == 0) {
                path.moveTo(x(cx, r, i, count), y(cy, r, i, count));
            } else {
                path.lineTo(x(cx, r, i, count), y(cy, r, i, count));
            }
        }
        path.close();
    }

    private float x(float cx, float r, int i, int count) {
        // Spoke i sits at angle 2πi/count, measured clockwise from straight up because y grows
        // downward; with five titles the spokes are 72 degrees apart.
        return cx + (float) (r * Math.sin(2 * Math.PI * i / count));
    }

    private float y(float cy, float r, int i, int count) {
        return cy - (float) (r * Math.cos(2 * Math.PI * i / count));
    }
}
