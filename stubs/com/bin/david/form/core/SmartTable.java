// Stand-in for SmartTable's SmartTable view: draws the table data as a grid (optional title row, a header row of
// column names, then one row per object), cells measured and drawn by each column's draw format.
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;

import java.util.List;

/**
 * The library's SmartTable scrolls and zooms its grid inside its own bounds, but this stub has no
 * touch or zoom handling and sizes itself to the whole table.
 */
public class SmartTable<T> extends View {
    private final TableConfig config = new TableConfig();
    private TableData<T> tableData;
    private int[] colWidths = new int[0];
    private int[] rowHeights = new int[0];
    private int titleHeight, headerHeight;

    public SmartTable(Context context) {
        super(context);
    }

    public SmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TableConfig getConfig() {
        return config;
    }

    public TableData<T> getTableData() {
        return tableData;
    }

    /** 可在任意线程调用：取值在此完成，重新布局和重画投递到界面线程 */
    public void setTableData(TableData<T> data) {
        tableData = data;
        if (data != null) {
            for (Column c : data.getColumns()) c.fillData(data.getT());
        }
        post(() -> {
            requestLayout();
            invalidate();
        });
    }

    private int pad() {
        return (int) (10 * getResources().getDisplayMetrics().density);
    }

    @SuppressWarnings("unchecked")
    private void measureTable() {
        List<Column> cols = tableData.getColumns();
        int rows = tableData.getT().size();
        Paint paint = config.getPaint();
        colWidths = new int[cols.size()];
        rowHeights = new int[rows];
        config.getContentStyle().fillPaint(paint);
        headerHeight = (int) paint.getFontSpacing() + 2 * pad();
        titleHeight = config.isShowTableTitle() ? headerHeight : 0;
        int total = 0;
        for (int c = 0; c < cols.size(); c++) {
            Column col = cols.get(c);
            config.getContentStyle().fillPaint(paint);
            int w = (int) paint.measureText(String.valueOf(col.getColumnName()));
            for (int r = 0; r < rows; r++) {
                w = Math.max(w, col.getDrawFormat().measureWidth(col, r, config));
                rowHeights[r] = Math.max(rowHeights[r], col.getDrawFormat().measureHeight(col, r, config) + 2 * pad());
            }
            colWidths[c] = w + 2 * pad();
            total += colWidths[c];
        }
        int min = Math.max(config.getMinTableWidth(), 0);
        if (total < min && cols.size() > 0) {
            int extra = (min - total) / cols.size();
            for (int c = 0; c < cols.size(); c++) colWidths[c] += extra;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = 0, h = 0;
        if (tableData != null) {
            measureTable();
            for (int cw : colWidths) w += cw;
            h = titleHeight + headerHeight;
            for (int rh : rowHeights) h += rh;
        }
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tableData == null) return;
        measureTable();
        List<Column> cols = tableData.getColumns();
        Paint paint = config.getPaint();
        int width = 0;
        for (int cw : colWidths) width += cw;
        int y = 0;
        if (titleHeight > 0) {
            config.getContentStyle().fillPaint(paint);
            canvas.drawText(String.valueOf(tableData.getTableName()), width / 2f,
                    titleHeight / 2f - (paint.ascent() + paint.descent()) / 2f, paint);
            y += titleHeight;
        }
        // 表头：列名
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(245, 245, 245));
        canvas.drawRect(0, y, width, y + headerHeight, paint);
        int x = 0;
        for (int c = 0; c < cols.size(); c++) {
            config.getContentStyle().fillPaint(paint);
            canvas.drawText(String.valueOf(cols.get(c).getColumnName()), x + colWidths[c] / 2f,
                    y + headerHeight / 2f - (paint.ascent() + paint.descent()) / 2f, paint);
            gridRect(canvas, new Rect(x, y, x + colWidths[c], y + headerHeight));
            x += colWidths[c];
        }
        y += headerHeight;
        // 内容：自动合并的列把相邻相同值画成一格
        x = 0;
        for (int c = 0; c < cols.size(); c++) {
            Column col = cols.get(c);
            int top = y;
            for (int r = 0; r < rowHeights.length; ) {
                int end = r + 1, h = rowHeights[r];
                while (col.isAutoMerge() && end < rowHeights.length && col.format(end).equals(col.format(r))) {
                    h += rowHeights[end++];
                }
                Rect rect = new Rect(x, top, x + colWidths[c], top + h);
                Object value = r < col.getDatas().size() ? col.getDatas().get(r) : null;
                CellInfo info = new CellInfo(tableData.getT().get(r), r, c, col, value);
                if (config.getContentCellBackgroundFormat() != null) {
                    config.getContentCellBackgroundFormat().drawBackground(canvas, rect, info, paint);
                }
                col.getDrawFormat().draw(canvas, rect, info, config);
                gridRect(canvas, rect);
                top += h;
                r = end;
            }
            x += colWidths[c];
        }
    }

    private void gridRect(Canvas canvas, Rect rect) {
        Paint paint = config.getPaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(Color.rgb(221, 221, 221));
        canvas.drawRect(rect, paint);
    }
}
