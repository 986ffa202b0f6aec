// Stand-in for SmartTable's TextDrawFormat: a cell's text (lines split at '\n'), centred in the cell.
package com.bin.david.form.data.format.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.utils.DrawUtils;

public class TextDrawFormat<T> implements IDrawFormat<T> {
    @Override
    public int measureWidth(Column<T> column, int position, TableConfig config) {
        Paint paint = config.getPaint();
        config.getContentStyle().fillPaint(paint);
        return DrawUtils.getMultiTextWidth(paint, getSplitString(column.format(position)));
    }

    @Override
    public int measureHeight(Column<T> column, int position, TableConfig config) {
        Paint paint = config.getPaint();
        config.getContentStyle().fillPaint(paint);
        return DrawUtils.getMultiTextHeight(paint, getSplitString(column.format(position)));
    }

    @Override
    public void draw(Canvas c, Rect rect, CellInfo<T> cellInfo, TableConfig config) {
        Paint paint = config.getPaint();
        setTextPaint(config, cellInfo, paint);
        if (cellInfo.column.getTextAlign() != null) paint.setTextAlign(cellInfo.column.getTextAlign());
        drawText(c, cellInfo.column.format(cellInfo.row), rect, paint);
    }

    /** 内容字体，再套用单元格背景格式给的文字颜色 */
    public void setTextPaint(TableConfig config, CellInfo<T> cellInfo, Paint paint) {
        // Text size is never scaled by a zoom factor here, unlike the library, which multiplies it
        // for a zoomed table.
        config.getContentStyle().fillPaint(paint);
        if (config.getContentCellBackgroundFormat() != null) {
            int color = config.getContentCellBackgroundFormat().getTextColor(cellInfo);
            if (color != 0) paint.setColor(color);
        }
    }

    protected void drawText(Canvas c, String value, Rect rect, Paint paint) {
        String[] lines = getSplitString(value);
        float lineH = paint.getFontSpacing();
        float x = DrawUtils.getTextCenterX(rect.left, rect.right, paint);
        float y = rect.centerY() - lineH * (lines.length - 1) / 2f - (paint.ascent() + paint.descent()) / 2f;
        for (String line : lines) {
            c.drawText(line, x, y, paint);
            y += lineH;
        }
    }

    protected String[] getSplitString(String val) {
        return (val == null ? "" : val).split("\n");
    }
}
