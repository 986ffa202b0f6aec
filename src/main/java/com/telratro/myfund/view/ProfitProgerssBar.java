/*
 * Draws one row: the date at the left, a bar whose length is a percentage of the space left
 * between a fixed date column and the amount text, and the amount just past the bar's end in the
 * bar colour. init() stores and clamps the values and invalidates; measuring sets a default
 * height.
 */
package com.telratro.myfund.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 每日收益条：左边日期，中间按比例的彩色条，条后是收益金额
 */
public class ProfitProgerssBar extends View {

    private String date = "";
    private String amount = "";
    private int progress;
    private int color = Color.GRAY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProfitProgerssBar(Context context) {
        super(context);
    }

    public ProfitProgerssBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfitProgerssBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param date     日期文字
     * @param amount   收益文字
     * @param progress 条长占可用宽度的百分比（0-100）
     * @param color    条与收益文字的颜色
     */
    public void init(String date, String amount, int progress, int color) {
        this.date = date == null ? "" : date;
        this.amount = amount == null ? "" : amount;
        this.progress = Math.max(0, Math.min(100, progress));
        this.color = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (36 * getResources().getDisplayMetrics().density);
        // Height defaults to 36 dp, but resolveSize honours an exact or smaller limit from the
        // parent; width takes whatever the parent offers.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float cy = getHeight() / 2f;
        paint.setTextSize(13 * density);
        paint.setColor(Color.parseColor("#666666"));
        canvas.drawText(date, 0, cy + paint.getTextSize() / 3, paint);
        // The bar starts after the width of a ten-character date pattern plus 10 dp, not after the
        // actual date, so bars in stacked rows line up.
        float left = paint.measureText("0000-00-00") + 10 * density;
        float amountWidth = paint.measureText(amount) + 10 * density;
        float barMax = Math.max(0, getWidth() - left - amountWidth);
        // For example, a width of 300 with left at 80 and an amount width of 60 leaves 160 px;
        // progress 50 ends the bar at 160.
        float right = left + barMax * progress / 100f;
        paint.setColor(color);
        canvas.drawRect(left, cy - 6 * density, right, cy + 6 * density, paint);
        canvas.drawText(amount, right + 5 * density, cy + paint.getTextSize() / 3, paint);
    }
}
