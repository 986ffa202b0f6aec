// Stands in for Android-PickerView 4.1.x (com.bigkoo.pickerview.view.TimePickerView): a dialog
// with the platform DatePicker, bounded by the range and starting at the given date; OK reports
// the chosen day to the listener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Context context;
    private final OnTimeSelectListener listener;
    private final String title;
    private final boolean cancelable;
    private final Calendar start, end, date;

    public TimePickerView(Context context, OnTimeSelectListener listener, String title, boolean cancelable,
                          Calendar start, Calendar end, Calendar date) {
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.cancelable = cancelable;
        this.start = start;
        this.end = end;
        this.date = date;
    }

    public void show() {
        // The platform DatePicker replaces the library's scrolling wheel columns, so only a day
        // can be picked, never a time of day.
        final DatePicker picker = new DatePicker(context);
        Calendar c = date != null ? date : Calendar.getInstance();
        picker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
        if (start != null) picker.setMinDate(start.getTimeInMillis());
        if (end != null) picker.setMaxDate(end.getTimeInMillis());
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(picker)
                .setCancelable(cancelable)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar picked = Calendar.getInstance();
                        picked.clear();
                        picked.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                        // The listener gets null as its view argument, while the library passes
                        // the view that was clicked.
                        if (listener != null) listener.onTimeSelect(picked.getTime(), null);
                    }
                })
                .show();
    }
}
