// Stand-in for SmartTable's BaseCellBackgroundFormat: fills the cell with getBackGroundColor(t) unless it is 0.
package com.bin.david.form.data.format.bg;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public abstract class BaseCellBackgroundFormat<T> implements ICellBackgroundFormat<T> {
    @Override
    public void drawBackground(Canvas canvas, Rect rect, T t, Paint paint) {
        int color = getBackGroundColor(t);
        if (color != 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            canvas.drawRect(rect, paint);
        }
    }

    public abstract int getBackGroundColor(T t);

    @Override
    public int getTextColor(T t) {
        return 0;
    }
}
