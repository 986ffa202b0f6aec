// Stands in for Android-PickerView 4.1.x (com.bigkoo.pickerview.view.OptionsPickerView): a dialog
// with one to three linked NumberPicker columns; OK reports the chosen indexes to the listener.
// Items show getPickerViewText() when they have it, else toString().
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String title;
    private final boolean cancelable;
    private final int select1;
    private List<?> items1;
    private List<? extends List<?>> items2;
    private List<? extends List<? extends List<?>>> items3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title, boolean cancelable, int select1) {
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.cancelable = cancelable;
        this.select1 = select1;
    }

    public void setPicker(List<?> options1, List<? extends List<?>> options2, List<? extends List<? extends List<?>>> options3) {
        items1 = options1;
        items2 = options2;
        items3 = options3;
    }

    public void show() {
        if (items1 == null || items1.isEmpty()) return;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        final NumberPicker p1 = column(row), p2 = items2 != null ? column(row) : null, p3 = items3 != null ? column(row) : null;
        fill(p1, items1, Math.min(select1, items1.size() - 1));
        NumberPicker.OnValueChangeListener relink = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Any change in an upper column refills the columns below from their first item.
                // The library does this only with isRestoreItem(true); otherwise it keeps the
                // lower index, clamped to the new list.
                if (p2 != null && picker == p1) fill(p2, at(items2, p1.getValue()), 0);
                if (p3 != null && picker != p3) fill(p3, at(at(items3, p1.getValue()), p2 != null ? p2.getValue() : 0), 0);
            }
        };
        p1.setOnValueChangedListener(relink);
        if (p2 != null) p2.setOnValueChangedListener(relink);
        relink.onValueChange(p1, 0, p1.getValue());
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(row)
                .setCancelable(cancelable)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) listener.onOptionsSelect(p1.getValue(),
                                p2 != null ? p2.getValue() : 0, p3 != null ? p3.getValue() : 0, null);
                    }
                })
                .show();
    }

    private NumberPicker column(LinearLayout row) {
        NumberPicker p = new NumberPicker(context);
        p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        row.addView(p, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return p;
    }

    @SuppressWarnings("unchecked")
    private static <E> E at(List<?> list, int i) {
        return list != null && i < list.size() ? (E) list.get(i) : null;
    }

    private static void fill(NumberPicker p, List<?> items, int value) {
        int n = items == null ? 0 : items.size();
        String[] names = new String[Math.max(n, 1)];
        names[0] = "";
        for (int i = 0; i < n; i++) names[i] = text(items.get(i));
        p.setDisplayedValues(null);
        p.setMinValue(0);
        p.setMaxValue(names.length - 1);
        p.setDisplayedValues(names);
        p.setValue(Math.max(0, value));
        p.setWrapSelectorWheel(false);
    }

    private static String text(Object o) {
        try {
            return String.valueOf(o.getClass().getMethod("getPickerViewText").invoke(o));
        } catch (Exception e) {
            return String.valueOf(o);
        }
    }
}
