// Stand-in for MPAndroidChart's BarChart: draws each BarDataSet's entries as bars from zero (colour per entry),
// with optional value texts and a shade over the selected bar.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * Draws bars for MPAndroidChart's BarChart API with fewer styles: value texts are always black and
 * the bar shadow is always light grey, where MPAndroidChart uses each data set's value text colour
 * and bar shadow colour.
 */
public class BarChart extends BarLineChartBase<BarData> {
    private boolean mDrawBarShadow;
    private boolean mDrawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BarData getBarData() {
        return mData;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    /** 分组并排：见 BarData.groupBars */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (mData == null) throw new RuntimeException("You need to set data for the chart before grouping bars.");
        mData.groupBars(fromX, groupSpace, barSpace);
        notifyDataSetChanged();
    }

    @Override
    protected float[] dataRange() {
        float[] r = super.dataRange();
        // The x range is always widened by half a bar width on each side, whereas MPAndroidChart
        // does that only when fit-bars is turned on.
        float half = mData.getBarWidth() / 2f;
        return new float[]{r[0] - half, r[1] + half, Math.min(0, r[2]), Math.max(0, r[3])};
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        float base = Math.max(getAxisLeft().getAxisMinimum(), Math.min(0, getAxisLeft().getAxisMaximum()));
        mPaint.setPathEffect(null);
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            BarDataSet s = mData.getDataSetByIndex(i);
            for (int j = 0; j < s.getEntryCount(); j++) {
                BarEntry e = s.getEntryForIndex(j);
                float l = px(e.getX() - half), r = px(e.getX() + half);
                float y = e.getY() * mPhase;
                float top = py(Math.max(y, base)), bottom = py(Math.min(y, base));
                if (mDrawBarShadow) {
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(l, mContent.top, r, mContent.bottom, mPaint);
                }
                mPaint.setColor(s.getColor(j));
                canvas.drawRect(l, top, r, bottom, mPaint);
                if (mHighlight != null && mHighlight.getDataSetIndex() == i && mHighlight.getX() == e.getX()
                        && s.isHighlightEnabled()) {
                    mPaint.setColor(Color.BLACK);
                    mPaint.setAlpha(s.getHighLightAlpha());
                    canvas.drawRect(l, top, r, bottom, mPaint);
                    mPaint.setAlpha(255);
                }
                if (s.isDrawValuesEnabled() && s.getValueTextSize() > 0) {
                    mPaint.setColor(Color.BLACK);
                    mPaint.setTextSize(dp(s.getValueTextSize()));
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    float ty = y >= 0 ? (mDrawValueAboveBar ? top - dp(3) : top + mPaint.getTextSize())
                            : (mDrawValueAboveBar ? bottom + mPaint.getTextSize() : bottom - dp(3));
                    canvas.drawText(valueText(s, e, i), (l + r) / 2f, ty, mPaint);
                }
            }
        }
    }
}
