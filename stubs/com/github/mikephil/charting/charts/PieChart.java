// Stand-in for MPAndroidChart's PieChart: draws the PieDataSet's slices (colours cycling), an optional hole,
// slice labels and values (as percentages if asked), and the legend.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;
import java.util.List;

/**
 * The center-text settings and setRotationEnabled are stored but are never drawn or acted on here,
 * whereas the library draws a centre text and lets touch rotate the pie.
 */
public class PieChart extends Chart<PieData> {
    private boolean mDrawHole = true, mDrawCenterText = true, mRotationEnabled = true;
    private boolean mDrawSliceText = true, mUsePercentValues;
    private int mHoleColor = Color.WHITE;
    private float mHoleRadius = 50f, mTransparentCircleRadius = 55f, mRotationAngle = 270f;
    private float mCenterTextSize = 12f, mEntryLabelTextSize = 13f;
    private Typeface mCenterTextTypeface;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    /** 孔半径，占饼半径的百分比 */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setCenterTextSize(float size) {
        mCenterTextSize = size;
    }

    public void setCenterTextTypeface(Typeface tf) {
        mCenterTextTypeface = tf;
    }

    /** 第一块扇区的起始角度（度，0 为三点钟方向） */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void setDrawSliceText(boolean enabled) {
        mDrawSliceText = enabled;
    }

    public void setEntryLabelTextSize(float size) {
        mEntryLabelTextSize = size;
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    @Override
    protected void legendEntries(List<Integer> colors, List<String> labels) {
        PieDataSet s = mData.getDataSet();
        for (int j = 0; j < s.getEntryCount(); j++) {
            colors.add(s.getColor(j));
            labels.add(s.getEntryForIndex(j).getLabel());
        }
    }

    @Override
    protected Highlight getHighlightAt(float px, float py) {
        // This is always null, so touches never select a slice; the library picks the slice under
        // the touch point.
        return null;
    }

    @Override
    protected float[] pixelFor(Highlight h) {
        // Markers always go to the view's centre; the library places them at the highlighted
        // slice.
        return new float[]{getWidth() / 2f, getHeight() / 2f};
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet s = mData.getDataSet();
        boolean legendRight = getLegend().getPosition() != Legend.LegendPosition.BELOW_CHART_LEFT;
        float legend = drawLegend(canvas, true);
        float w = getWidth() - (legendRight ? legend : 0), h = getHeight() - (legendRight ? 0 : legend);
        float radius = Math.min(w, h) / 2f - dp(8);
        if (radius <= 0) return;
        float cx = w / 2f, cy = h / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float total = 0;
        for (int j = 0; j < s.getEntryCount(); j++) total += Math.abs(s.getEntryForIndex(j).getValue());
        if (total == 0) total = 1;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setPathEffect(null);
        float angle = mRotationAngle;
        float[] mids = new float[s.getEntryCount()];
        for (int j = 0; j < s.getEntryCount(); j++) {
            float sweep = Math.abs(s.getEntryForIndex(j).getValue()) / total * 360f * mPhase;
            mPaint.setColor(s.getColor(j));
            canvas.drawArc(oval, angle, sweep, true, mPaint);
            mids[j] = angle + sweep / 2f;
            angle += sweep;
        }
        if (mDrawHole) {
            mPaint.setColor(mHoleColor);
            mPaint.setAlpha(100);
            canvas.drawCircle(cx, cy, radius * mTransparentCircleRadius / 100f, mPaint);
            mPaint.setAlpha(255);
            canvas.drawCircle(cx, cy, radius * mHoleRadius / 100f, mPaint);
        }
        // 扇区文字：放在环的中间
        float inner = mDrawHole ? radius * mHoleRadius / 100f : 0;
        float textR = (radius + inner) / 2f;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.WHITE);
        DecimalFormat df = new DecimalFormat("0.0");
        for (int j = 0; j < s.getEntryCount(); j++) {
            PieEntry e = s.getEntryForIndex(j);
            double rad = Math.toRadians(mids[j]);
            float x = cx + (float) Math.cos(rad) * textR, y = cy + (float) Math.sin(rad) * textR;
            if (mDrawSliceText && e.getLabel() != null) {
                mPaint.setTextSize(dp(mEntryLabelTextSize));
                canvas.drawText(e.getLabel(), x, y, mPaint);
                y += mPaint.getFontSpacing();
            }
            if (mData.isDrawValuesEnabled() && s.isDrawValuesEnabled() && s.getValueTextSize() > 0) {
                mPaint.setTextSize(dp(s.getValueTextSize()));
                // A set formatter gets the raw value even when percent values are on; the library
                // passes it the percentage, and the built-in branch here appends " %" itself.
                String v = s.getValueFormatter() != null
                        ? s.getValueFormatter().getFormattedValue(e.getValue(), e, 0, mViewPortHandler)
                        : mUsePercentValues ? df.format(Math.abs(e.getValue()) / total * 100f) + " %" : df.format(e.getValue());
                canvas.drawText(v, x, y, mPaint);
            }
        }
        drawLegend(canvas, false);
    }
}
