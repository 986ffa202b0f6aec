// Stand-in for SmartTable's CellInfo: what a cell format is told about the cell it handles.
package com.bin.david.form.data;

import com.bin.david.form.data.column.Column;

public class CellInfo<T> {
    /** 行数据对象 */
    public Object data;
    public int row;
    public int col;
    public Column<T> column;
    public T value;

    public CellInfo() {
    }

    public CellInfo(Object data, int row, int col, Column<T> column, T value) {
        this.data = data;
        this.row = row;
        this.col = col;
        this.column = column;
        this.value = value;
    }
}
