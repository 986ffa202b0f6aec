// Stand-in for MPAndroidChart's Chart: a view that keeps its data, description, legend, listeners and marker,
// selects the point nearest a tap or drag, and draws the marker over it. Subclasses draw the data.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps chart state and handles touches for MPAndroidChart's Chart API, with fewer gestures: only
 * gesture start, single tap and gesture end reach the gesture listener, never double tap, long
 * press, fling, scale or translate.
 */
public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    private Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private String mNoDataText = "No chart data available.";
    private int mNoDataTextColor = Color.rgb(247, 189, 51);
    private boolean mTouchEnabled = true;
    private boolean mHighlightPerTap = true;
    private boolean mHighlightPerDrag = true;
    private OnChartValueSelectedListener mSelectionListener;
    private OnChartGestureListener mGestureListener;
    private MarkerView mMarker;
    protected Highlight mHighlight;
    /** 动画进度 0..1，画数据时乘到 y 上 */
    protected float mPhase = 1f;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mDownX, mDownY;
    private boolean mDragging;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        mData = data;
        mHighlight = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void clear() {
        mData = null;
        mHighlight = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mNoDataTextColor = color;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTap = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDrag = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    public void setOnChartGestureListener(OnChartGestureListener l) {
        mGestureListener = l;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
        invalidate();
    }

    /** 设定选中点（不通知监听器）；null 取消选中 */
    public void highlightValue(Highlight h) {
        mHighlight = h;
        invalidate();
    }

    /**
     * Only the first highlight is kept, while MPAndroidChart keeps all of them.
     */
    public void highlightValues(Highlight[] highs) {
        highlightValue(highs == null || highs.length == 0 ? null : highs[0]);
    }

    public void animateY(int durationMillis) {
        // No interpolator is set, so the phase follows ValueAnimator's default
        // accelerate-decelerate curve, while MPAndroidChart's animateY without an easing runs
        // linearly.
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        a.addUpdateListener(an -> {
            mPhase = (Float) an.getAnimatedValue();
            invalidate();
        });
        a.start();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        // Only y is animated, over the longer of the two durations; MPAndroidChart also reveals
        // the entries along x.
        animateY(Math.max(durationMillisX, durationMillisY));
    }

    protected float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    /** 第 i 个数据集（各数据集都是 DataSet） */
    protected DataSet<?> set(int i) {
        return (DataSet<?>) mData.getDataSetByIndex(i);
    }

    protected boolean isEmpty() {
        if (mData == null) return true;
        for (int i = 0; i < mData.getDataSetCount(); i++) if (set(i).getEntryCount() > 0) return false;
        return true;
    }

    /** 选中点对应的条目：其数据集中 x 最近的一个 */
    protected Entry entryFor(Highlight h) {
        if (mData == null || h == null || h.getDataSetIndex() >= mData.getDataSetCount()) return null;
        DataSet<?> s = set(h.getDataSetIndex());
        Entry best = null;
        for (int i = 0; i < s.getEntryCount(); i++) {
            Entry e = s.getEntryForIndex(i);
            if (best == null || Math.abs(e.getX() - h.getX()) < Math.abs(best.getX() - h.getX())) best = e;
        }
        return best;
    }

    /** 触点处的选中点；子类实现，无则 null */
    protected abstract Highlight getHighlightAt(float px, float py);

    /** 选中点在视图中的像素位置 */
    protected abstract float[] pixelFor(Highlight h);

    protected abstract void drawChart(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mViewPortHandler.getContentRect().set(0, 0, getWidth(), getHeight());
        if (isEmpty()) {
            mPaint.setColor(mNoDataTextColor);
            mPaint.setTextSize(dp(12));
            mPaint.setTextAlign(Paint.Align.CENTER);
            if (mNoDataText != null) canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        drawChart(canvas);
        if (mDescription != null && mDescription.isEnabled() && mDescription.getText() != null) {
            mPaint.setColor(mDescription.getTextColor());
            mPaint.setTextSize(dp(mDescription.getTextSize()));
            mPaint.setTypeface(mDescription.getTypeface());
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - dp(5), getHeight() - dp(5), mPaint);
        }
        Entry e = entryFor(mHighlight);
        if (mMarker != null && e != null) {
            mMarker.refreshContent(e, mHighlight);
            float[] p = pixelFor(mHighlight);
            mMarker.draw(canvas, p[0], p[1]);
        }
    }

    /** 图例条目：颜色和文字，按数据集（饼图按扇区） */
    protected void legendEntries(List<Integer> colors, List<String> labels) {
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            DataSet<?> s = set(i);
            colors.add(s.getColor());
            labels.add(s.getLabel());
        }
    }

    /** 画图例：默认在底部一行，RIGHT_OF_CHART* 时在右侧一列；返回占用的高度（底部）或宽度（右侧） */
    protected float drawLegend(Canvas canvas, boolean measureOnly) {
        if (!mLegend.isEnabled()) return 0;
        List<Integer> colors = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        legendEntries(colors, labels);
        mPaint.setTextSize(dp(mLegend.getTextSize()));
        mPaint.setTypeface(mLegend.getTypeface());
        mPaint.setTextAlign(Paint.Align.LEFT);
        float form = mLegend.getForm() == Legend.LegendForm.NONE ? 0 : dp(8) + dp(mLegend.getFormToTextSpace());
        float lineH = mPaint.getFontSpacing();
        // Every position except BELOW_CHART_LEFT is laid out as one right-hand column, whereas
        // MPAndroidChart places the legend as each position names.
        boolean right = mLegend.getPosition() != Legend.LegendPosition.BELOW_CHART_LEFT;
        float maxW = 0, total = 0;
        for (String l : labels) {
            if (l == null || l.trim().isEmpty()) continue;
            float w = form + mPaint.measureText(l);
            maxW = Math.max(maxW, w);
            total += w + dp(mLegend.getXEntrySpace());
        }
        if (maxW == 0) return 0;
        if (measureOnly) return right ? maxW + dp(10) : lineH + dp(6);
        float x = right ? getWidth() - maxW - dp(5) : dp(5);
        if (!right && mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) x = getWidth() - total;
        int count = 0;
        for (String l : labels) if (l != null && !l.trim().isEmpty()) count++;
        float y = right ? (getHeight() - count * lineH) / 2f + lineH : getHeight() - dp(5);
        for (int i = 0; i < labels.size(); i++) {
            String l = labels.get(i);
            if (l == null || l.trim().isEmpty()) continue;
            if (form > 0) {
                mPaint.setColor(colors.get(i));
                // Legend forms are always drawn as squares, unlike MPAndroidChart, which also
                // draws circles and lines as the legend form sets.
                canvas.drawRect(new RectF(x, y - dp(8), x + dp(8), y), mPaint);
            }
            mPaint.setColor(mLegend.getTextColor());
            canvas.drawText(l, x + form, y, mPaint);
            if (right) y += lineH;
            else x += form + mPaint.measureText(l) + dp(mLegend.getXEntrySpace());
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mTouchEnabled || mData == null) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                if (mGestureListener != null) mGestureListener.onChartGestureStart(ev, ChartTouchListener.ChartGesture.NONE);
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!mDragging && Math.hypot(ev.getX() - mDownX, ev.getY() - mDownY) > slop) {
                    mDragging = true;
                    // 横向拖动时留在图表里（不让外层滚动视图抢走）
                    boolean horizontal = Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY);
                    if (horizontal && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging && mHighlightPerDrag) select(getHighlightAt(ev.getX(), ev.getY()), false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                if (!mDragging && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (mGestureListener != null) mGestureListener.onChartSingleTapped(ev);
                    if (mHighlightPerTap) select(getHighlightAt(ev.getX(), ev.getY()), true);
                    performClick();
                }
                if (mGestureListener != null) mGestureListener.onChartGestureEnd(ev,
                        mDragging ? ChartTouchListener.ChartGesture.DRAG : ChartTouchListener.ChartGesture.SINGLE_TAP);
                break;
        }
        return true;
    }

    /** 选中 h 并通知；点同一点（tap）或无点时取消选中 */
    private void select(Highlight h, boolean tap) {
        if (h == null || (tap && h.equals(mHighlight))) {
            if (mHighlight == null && h == null) return;
            mHighlight = null;
            if (mSelectionListener != null) mSelectionListener.onNothingSelected();
        } else if (!h.equals(mHighlight)) {
            mHighlight = h;
            if (mSelectionListener != null) mSelectionListener.onValueSelected(entryFor(h), h);
        }
        invalidate();
    }
}
