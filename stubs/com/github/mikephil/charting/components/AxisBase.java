// Stand-in for MPAndroidChart's AxisBase: label, grid, range and limit-line settings of an axis.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    private IAxisValueFormatter mValueFormatter;
    private int mLabelCount = 6;
    private boolean mForceLabels;
    private boolean mDrawGridLines = true;
    private boolean mDrawAxisLine = true;
    private boolean mDrawLabels = true;
    private boolean mCenterAxisLabels;
    private DashPathEffect mGridDash;
    private float mGridLineWidth = 1f;
    /**
     * The grid colour defaults to a light grey here; the library defaults it to Color.GRAY.
     */
    private int mGridColor = Color.rgb(221, 221, 221);
    private int mAxisLineColor = Color.GRAY;
    private final List<LimitLine> mLimitLines = new ArrayList<>();
    private boolean mCustomMin, mCustomMax;
    /** 当前范围：由图表在绘制前算出，或由 setAxisMinimum/Maximum 固定 */
    protected float mAxisMinimum, mAxisMaximum;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    /** 标签文字：有格式化器用它，否则保留两位小数 */
    public String getFormattedLabel(float value) {
        if (mValueFormatter != null) return mValueFormatter.getFormattedValue(value, this);
        return new DecimalFormat("0.##").format(value);
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    public void setLabelCount(int count, boolean force) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = force;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public boolean isForceLabelsEnabled() {
        return mForceLabels;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDash = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return mGridDash;
    }

    public void setGridLineWidth(float width) {
        // The width is kept as given, while the library converts it from dp to pixels.
        mGridLineWidth = width;
    }

    public float getGridLineWidth() {
        return mGridLineWidth;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public int getAxisLineColor() {
        return mAxisLineColor;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void setCenterAxisLabels(boolean enabled) {
        mCenterAxisLabels = enabled;
    }

    public boolean isCenterAxisLabelsEnabled() {
        return mCenterAxisLabels;
    }

    public void addLimitLine(LimitLine l) {
        mLimitLines.add(l);
    }

    public void removeAllLimitLines() {
        mLimitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return mLimitLines;
    }

    public void setAxisMinimum(float min) {
        mCustomMin = true;
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mCustomMax = true;
        mAxisMaximum = max;
    }

    public void resetAxisMinimum() {
        mCustomMin = false;
    }

    public boolean isAxisMinCustom() {
        return mCustomMin;
    }

    public boolean isAxisMaxCustom() {
        return mCustomMax;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    /** 图表绘制前按数据定范围（已固定的一端不变） */
    public void calculate(float dataMin, float dataMax) {
        if (!mCustomMin) mAxisMinimum = dataMin;
        if (!mCustomMax) mAxisMaximum = dataMax;
        // Only an empty or inverted range is widened, by 1 on an end that is not fixed; the
        // library widens any zero-width range by 1 on both ends, fixed or not, and leaves an
        // inverted one as it is.
        if (mAxisMaximum <= mAxisMinimum) {
            if (!mCustomMax) mAxisMaximum = mAxisMinimum + 1f;
            else if (!mCustomMin) mAxisMinimum = mAxisMaximum - 1f;
        }
    }
}
