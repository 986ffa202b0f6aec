// Stand-in for MPAndroidChart's BarLineChartBase: a chart with an x axis and left/right y axes. It fits the axes
// to the data, draws grid lines, axis labels (through the axes' formatters) and limit lines, then lets
// LineChart/BarChart draw the data inside the content area.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Fits the axes and lays out the chart for MPAndroidChart's BarLineChartBase API, but with no
 * panning, zooming or axis dependency: every data set and both y axes are placed by the left
 * axis's range.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mDragEnabled = true, mScaleEnabled = true, mPinchZoom, mDragDeceleration = true;
    private boolean mDrawGridBackground, mDrawBorders;
    /** 数据区（像素） */
    protected final RectF mContent = new RectF();

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    // 拖动/缩放设置：只保存（本替身不平移、不缩放）
    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDragDecelerationEnabled(boolean enabled) {
        mDragDeceleration = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /** 数据范围 {xMin, xMax, yMin, yMax} */
    protected float[] dataRange() {
        float[] r = {Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE};
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            DataSet<?> s = set(i);
            for (int j = 0; j < s.getEntryCount(); j++) {
                Entry e = s.getEntryForIndex(j);
                r[0] = Math.min(r[0], e.getX());
                r[1] = Math.max(r[1], e.getX());
                r[2] = Math.min(r[2], e.getY());
                r[3] = Math.max(r[3], e.getY());
            }
        }
        return r;
    }

    protected float px(float x) {
        float min = mXAxis.getAxisMinimum(), max = mXAxis.getAxisMaximum();
        return mContent.left + (x - min) / (max - min) * mContent.width();
    }

    protected float py(float y) {
        float min = mAxisLeft.getAxisMinimum(), max = mAxisLeft.getAxisMaximum();
        return mContent.bottom - (y - min) / (max - min) * mContent.height();
    }

    /** 画各数据集（含选中标记） */
    protected abstract void drawData(Canvas canvas);

    private float[] labelValues(AxisBase axis) {
        int n = axis.getLabelCount();
        float min = axis.getAxisMinimum(), max = axis.getAxisMaximum();
        boolean center = axis.isCenterAxisLabelsEnabled();
        float[] v = new float[n];
        for (int k = 0; k < n; k++) {
            // Labels split the range into equal steps, which MPAndroidChart does only when a label
            // count is forced; otherwise it rounds the interval to readable numbers.
            v[k] = center ? min + (k + 0.5f) * (max - min) / n : min + k * (max - min) / (n - 1);
        }
        return v;
    }

    private float labelWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) return dp(5);
        textPaint(axis);
        float w = 0;
        for (float v : labelValues(axis)) w = Math.max(w, mPaint.measureText(String.valueOf(axis.getFormattedLabel(v))));
        return w + dp(10);
    }

    private void textPaint(AxisBase axis) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(dp(axis.getTextSize()));
        mPaint.setColor(axis.getTextColor());
        mPaint.setTypeface(axis.getTypeface());
    }

    private void gridPaint(AxisBase axis) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(axis.getGridColor());
        mPaint.setStrokeWidth(dp(axis.getGridLineWidth()));
        mPaint.setPathEffect(axis.getGridDashPathEffect());
    }

    @Override
    protected void drawChart(Canvas canvas) {
        float[] r = dataRange();
        mXAxis.calculate(r[0], r[1]);
        mAxisLeft.calculate(r[2], r[3]);
        mAxisRight.calculate(r[2], r[3]);

        // 数据区：四周留出轴标签和图例的位置
        textPaint(mXAxis);
        float xLabelH = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? mPaint.getFontSpacing() + dp(4) : 0;
        boolean xBottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        Legend legend = getLegend();
        float legendSize = drawLegend(canvas, true);
        boolean legendRight = legend.getPosition() != Legend.LegendPosition.BELOW_CHART_LEFT;
        mContent.set(labelWidth(mAxisLeft), dp(8) + (xBottom ? 0 : xLabelH),
                getWidth() - labelWidth(mAxisRight) - (legendRight ? legendSize : 0),
                getHeight() - dp(8) - (xBottom ? xLabelH : 0) - (legendRight ? 0 : legendSize));
        if (mContent.width() <= 0 || mContent.height() <= 0) return;
        mViewPortHandler.getContentRect().set(mContent);

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        // y 轴：网格和标签
        float[] yv = labelValues(mAxisLeft);
        for (int k = 0; k < yv.length; k++) {
            float y = py(yv[k]);
            // Only the left axis draws grid lines here, while MPAndroidChart also draws the right
            // axis's grid when it is enabled.
            if (mAxisLeft.isDrawGridLinesEnabled() && mAxisLeft.isEnabled()) {
                gridPaint(mAxisLeft);
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
                mPaint.setPathEffect(null);
            }
            boolean top = k == yv.length - 1;
            if (top && !mAxisLeft.isDrawTopYLabelEntryEnabled()) continue;
            for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
                if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) continue;
                textPaint(axis);
                boolean left = axis == mAxisLeft;
                mPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
                // Right-axis labels show the left axis's values at the left axis's positions,
                // whereas MPAndroidChart scales the right axis by its own range.
                canvas.drawText(String.valueOf(axis.getFormattedLabel(yv[k])),
                        left ? mContent.left - dp(5) : mContent.right + dp(5), y + mPaint.getTextSize() / 3f, mPaint);
            }
        }
        // x 轴：网格和标签
        if (mXAxis.isEnabled()) {
            float[] xv = labelValues(mXAxis);
            for (float v : xv) {
                float x = px(v);
                if (mXAxis.isDrawGridLinesEnabled()) {
                    gridPaint(mXAxis);
                    canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
                    mPaint.setPathEffect(null);
                }
                if (!mXAxis.isDrawLabelsEnabled()) continue;
                textPaint(mXAxis);
                String label = String.valueOf(mXAxis.getFormattedLabel(v));
                float half = mPaint.measureText(label) / 2f;
                float cx = Math.max(half, Math.min(getWidth() - half, x));
                mPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(label, cx, xBottom ? mContent.bottom + mPaint.getFontSpacing() : mContent.top - dp(6), mPaint);
            }
            if (mXAxis.isDrawAxisLineEnabled()) {
                axisLinePaint(mXAxis);
                float y = xBottom ? mContent.bottom : mContent.top;
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            axisLinePaint(mAxisLeft);
            canvas.drawLine(mContent.left, mContent.top, mContent.left, mContent.bottom, mPaint);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) {
            axisLinePaint(mAxisRight);
            canvas.drawLine(mContent.right, mContent.top, mContent.right, mContent.bottom, mPaint);
        }
        if (mDrawBorders) {
            axisLinePaint(mXAxis);
            canvas.drawRect(mContent, mPaint);
        }

        drawData(canvas);

        // 限制线：x 轴的竖线，y 轴的横线，标签可多行
        for (LimitLine l : mXAxis.getLimitLines()) drawLimitLine(canvas, l, true);
        // Limit lines of the right axis are not drawn, unlike in MPAndroidChart.
        for (LimitLine l : mAxisLeft.getLimitLines()) drawLimitLine(canvas, l, false);
        drawLegend(canvas, false);
    }

    private void axisLinePaint(AxisBase axis) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setPathEffect(null);
        mPaint.setStrokeWidth(dp(1));
        mPaint.setColor(axis.getAxisLineColor());
    }

    private void drawLimitLine(Canvas canvas, LimitLine l, boolean vertical) {
        if (!l.isEnabled()) return;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setPathEffect(null);
        // The limit line's width and dash settings are ignored here: it is always a solid 1 dp
        // line with its label at the top right, where MPAndroidChart honours the line's width,
        // dash and label position.
        mPaint.setStrokeWidth(dp(1));
        mPaint.setColor(l.getLineColor());
        float p = vertical ? px(l.getLimit()) : py(l.getLimit());
        if (vertical) canvas.drawLine(p, mContent.top, p, mContent.bottom, mPaint);
        else canvas.drawLine(mContent.left, p, mContent.right, p, mPaint);
        if (l.getLabel() == null || l.getLabel().isEmpty()) return;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(l.getTextColor());
        mPaint.setTextSize(dp(l.getTextSize()));
        mPaint.setTypeface(l.getTypeface());
        mPaint.setTextAlign(Paint.Align.RIGHT);
        String[] lines = l.getLabel().replace("\r", "").split("\n");
        float x = vertical ? p - dp(3) : mContent.right - dp(3);
        float y = vertical ? mContent.top + mPaint.getFontSpacing() : p - dp(3) - (lines.length - 1) * mPaint.getFontSpacing();
        for (String line : lines) {
            canvas.drawText(line, x, y, mPaint);
            y += mPaint.getFontSpacing();
        }
    }

    @Override
    protected Highlight getHighlightAt(float tx, float ty) {
        Highlight best = null;
        float bestDx = Float.MAX_VALUE, bestDy = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            DataSet<?> s = set(i);
            if (!s.isHighlightEnabled()) continue;
            for (int j = 0; j < s.getEntryCount(); j++) {
                Entry e = s.getEntryForIndex(j);
                float dx = Math.abs(px(e.getX()) - tx), dy = Math.abs(py(e.getY()) - ty);
                if (dx < bestDx - 0.5f || (Math.abs(dx - bestDx) <= 0.5f && dy < bestDy)) {
                    bestDx = dx;
                    bestDy = dy;
                    best = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        return best;
    }

    @Override
    protected float[] pixelFor(Highlight h) {
        return new float[]{px(h.getX()), py(h.getY() * mPhase)};
    }

    /** 数值文字：有格式化器用它，否则保留两位小数 */
    protected String valueText(DataSet<?> s, Entry e, int setIndex) {
        if (s.getValueFormatter() != null) {
            return s.getValueFormatter().getFormattedValue(e.getY(), e, setIndex, mViewPortHandler);
        }
        return new java.text.DecimalFormat("0.##").format(e.getY());
    }
}
