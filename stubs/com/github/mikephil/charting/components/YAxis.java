// Stand-in for MPAndroidChart's YAxis: a vertical axis with space above/below the data.
package com.github.mikephil.charting.components;

/**
 * Flat data pads by the value's size, or by 1 at zero; the library first widens the range by 1
 * each way.
 */
public class YAxis extends AxisBase {
    private boolean mDrawTopYLabelEntry = true;
    private float mSpaceTop = 10f;
    private float mSpaceBottom = 10f;

    /** true：轴从 0 起；false：取消 */
    public void setStartAtZero(boolean startAtZero) {
        if (startAtZero) setAxisMinimum(0f);
        else resetAxisMinimum();
    }

    public void setDrawTopYLabelEntry(boolean enabled) {
        mDrawTopYLabelEntry = enabled;
    }

    public boolean isDrawTopYLabelEntryEnabled() {
        return mDrawTopYLabelEntry;
    }

    /** 数据上方留白，占范围的百分比 */
    public void setSpaceTop(float percent) {
        mSpaceTop = percent;
    }

    public void setSpaceBottom(float percent) {
        mSpaceBottom = percent;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        float range = Math.abs(dataMax - dataMin);
        if (range == 0f) range = Math.abs(dataMax) > 0 ? Math.abs(dataMax) : 1f;
        super.calculate(dataMin - range / 100f * mSpaceBottom, dataMax + range / 100f * mSpaceTop);
    }
}
