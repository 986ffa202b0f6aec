// Stand-in for SmartTable's DrawUtils: text measuring helpers for table cells.
package com.bin.david.form.utils;

import android.graphics.Paint;

public class DrawUtils {
    /** 按画笔的对齐方式，给出文字在 [left, right] 中的绘制 x */
    public static int getTextCenterX(int left, int right, Paint paint) {
        Paint.Align align = paint.getTextAlign();
        if (align == Paint.Align.LEFT) return left;
        if (align == Paint.Align.RIGHT) return right;
        return (left + right) / 2;
    }

    public static int getMultiTextWidth(Paint paint, String[] values) {
        int max = 0;
        for (String v : values) max = Math.max(max, (int) Math.ceil(paint.measureText(v)));
        return max;
    }

    public static int getMultiTextHeight(Paint paint, String[] values) {
        return (int) Math.ceil(paint.getFontSpacing() * values.length);
    }
}
