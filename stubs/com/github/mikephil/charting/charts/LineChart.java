// Stand-in for MPAndroidChart's LineChart: draws each LineDataSet as a polyline with optional fill, dots,
// value texts and highlight cross-hair.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;

/**
 * The fill uses the line colour at a fixed alpha of 85, while the library fills with the data
 * set's own fill colour and fill alpha, which are set apart from the line colour.
 */
public class LineChart extends BarLineChartBase<LineData> implements LineDataProvider {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void drawData(Canvas canvas) {
        mPaint.setPathEffect(null);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            LineDataSet s = (LineDataSet) mData.getDataSetByIndex(i);
            int n = s.getEntryCount();
            if (n == 0) continue;
            Path path = new Path();
            for (int j = 0; j < n; j++) {
                Entry e = s.getEntryForIndex(j);
                if (j == 0) path.moveTo(px(e.getX()), py(e.getY() * mPhase));
                else path.lineTo(px(e.getX()), py(e.getY() * mPhase));
            }
            if (s.isDrawFilledEnabled() && n > 1) {
                float min = getAxisLeft().getAxisMinimum(), max = getAxisLeft().getAxisMaximum();
                float fillY = s.getFillFormatter() != null ? s.getFillFormatter().getFillLinePosition(s, this)
                        : (min <= 0 && max >= 0 ? 0 : min);
                Path fill = new Path(path);
                fill.lineTo(px(s.getEntryForIndex(n - 1).getX()), py(fillY));
                fill.lineTo(px(s.getEntryForIndex(0).getX()), py(fillY));
                fill.close();
                Drawable d = s.getFillDrawable();
                if (d != null) {
                    int saved = canvas.save();
                    canvas.clipPath(fill);
                    d.setBounds((int) mContent.left, (int) mContent.top, (int) mContent.right, (int) mContent.bottom);
                    d.draw(canvas);
                    canvas.restoreToCount(saved);
                } else {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(s.getColor());
                    mPaint.setAlpha(85);
                    canvas.drawPath(fill, mPaint);
                    mPaint.setAlpha(255);
                }
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(s.getLineWidth()));
            mPaint.setColor(s.getColor());
            canvas.drawPath(path, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            for (int j = 0; j < n; j++) {
                Entry e = s.getEntryForIndex(j);
                float x = px(e.getX()), y = py(e.getY() * mPhase);
                if (s.isDrawCirclesEnabled()) {
                    float r = dp(s.getCircleRadius());
                    mPaint.setColor(s.getCircleColor(j));
                    canvas.drawCircle(x, y, r, mPaint);
                    // The hole is always white and half the dot radius, and it is drawn only for
                    // dots wider than 2 dp; the library draws it in the set's hole colour at its
                    // own hole radius.
                    if (s.isDrawCircleHoleEnabled() && r > dp(2)) {
                        mPaint.setColor(Color.WHITE);
                        canvas.drawCircle(x, y, r / 2f, mPaint);
                    }
                }
                if (s.isDrawValuesEnabled() && s.getValueTextSize() > 0) {
                    mPaint.setColor(Color.BLACK);
                    mPaint.setTextSize(dp(s.getValueTextSize()));
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(valueText(s, e, i), x, y - dp(s.getCircleRadius()) - dp(3), mPaint);
                }
            }
            // 选中点的十字线
            if (mHighlight != null && mHighlight.getDataSetIndex() == i && s.isHighlightEnabled()
                    && s.getHighlightLineWidth() > 0) {
                float[] p = pixelFor(mHighlight);
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(dp(s.getHighlightLineWidth()));
                mPaint.setColor(s.getHighLightColor());
                canvas.drawLine(p[0], mContent.top, p[0], mContent.bottom, mPaint);
                canvas.drawLine(mContent.left, p[1], mContent.right, p[1], mPaint);
            }
        }
    }
}
