// Stand-in for SmartTable's ICellBackgroundFormat: paints a cell's background and may choose its text colour.
package com.bin.david.form.data.format.bg;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public interface ICellBackgroundFormat<T> {
    void drawBackground(Canvas canvas, Rect rect, T t, Paint paint);

    /** 0 表示不改文字颜色 */
    int getTextColor(T t);
}
