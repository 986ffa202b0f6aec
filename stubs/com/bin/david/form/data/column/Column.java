// Stand-in for SmartTable's Column: a titled column whose values are read from each row object's field of the
// given name; drawn by its draw format (text by default), equal neighbours merged when auto-merge is on.
package com.bin.david.form.data.column;

import android.graphics.Paint;

import com.bin.david.form.data.format.draw.IDrawFormat;
import com.bin.david.form.data.format.draw.TextDrawFormat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class Column<T> {
    private final String columnName;
    private final String fieldName;
    private final IDrawFormat<T> drawFormat;
    private boolean autoMerge;
    private Paint.Align textAlign;
    private final List<T> datas = new ArrayList<>();

    public Column(String columnName, String fieldName) {
        this(columnName, fieldName, new TextDrawFormat<T>());
    }

    public Column(String columnName, String fieldName, IDrawFormat<T> drawFormat) {
        this.columnName = columnName;
        this.fieldName = fieldName;
        this.drawFormat = drawFormat;
    }

    public String getColumnName() {
        return columnName;
    }

    public IDrawFormat<T> getDrawFormat() {
        return drawFormat;
    }

    public void setAutoMerge(boolean autoMerge) {
        this.autoMerge = autoMerge;
    }

    public boolean isAutoMerge() {
        return autoMerge;
    }

    public Paint.Align getTextAlign() {
        return textAlign;
    }

    public void setTextAlign(Paint.Align textAlign) {
        this.textAlign = textAlign;
    }

    public List<T> getDatas() {
        return datas;
    }

    /** 第 position 行的文字（空值为 ""） */
    public String format(int position) {
        T v = position >= 0 && position < datas.size() ? datas.get(position) : null;
        return v == null ? "" : String.valueOf(v);
    }

    /** 从每行对象取本列的值：先找同名字段，再找 getter */
    @SuppressWarnings("unchecked")
    public void fillData(List<?> rows) {
        datas.clear();
        for (Object row : rows) {
            Object v = null;
            if (row != null) {
                try {
                    Field f = findField(row.getClass());
                    if (f != null) {
                        f.setAccessible(true);
                        v = f.get(row);
                    } else {
                        // The field name is used whole, so a dotted path such as a.b gives null
                        // here, whereas the library follows it into nested objects.
                        Method m = row.getClass().getMethod("get" + Character.toUpperCase(fieldName.charAt(0)) + fieldName.substring(1));
                        v = m.invoke(row);
                    }
                } catch (Exception e) {
                    v = null;
                }
            }
            datas.add((T) v);
        }
    }

    private Field findField(Class<?> c) {
        for (; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(fieldName);
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }
}
