// Stands in for AndroidPicker (cn.qqtheme.framework.picker.DatePicker): a bottom dialog made of a
// header, a centre (the platform date picker) and a footer, each of which a subclass may supply.
// onSubmit() closes it and reports the picked day to the OnYearMonthDayPickListener.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import java.util.Locale;

public class DatePicker {
    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    private final Activity activity;
    private Dialog dialog;
    private android.widget.DatePicker picker;
    private OnYearMonthDayPickListener listener;

    public DatePicker(Activity activity) {
        this.activity = activity;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener l) {
        listener = l;
    }

    public void show() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        for (View v : new View[]{makeHeaderView(), makeCenterView(), makeFooterView()}) {
            if (v != null) root.addView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window w = dialog.getWindow();
        if (w != null) {
            w.setGravity(Gravity.BOTTOM);
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    /** The header (the app's subclass supplies one with its own buttons). */
    protected View makeHeaderView() {
        // Null gives no header and so no buttons, unlike AndroidPicker, whose default header has
        // cancel and submit.
        return null;
    }

    protected View makeCenterView() {
        picker = new android.widget.DatePicker(activity);
        return picker;
    }

    protected View makeFooterView() {
        return null;
    }

    protected void onSubmit() {
        dismiss();
        if (listener != null && picker != null) {
            listener.onDatePicked(String.valueOf(picker.getYear()),
                    String.format(Locale.CHINA, "%02d", picker.getMonth() + 1),
                    String.format(Locale.CHINA, "%02d", picker.getDayOfMonth()));
        }
    }

    protected void onCancel() {
    }
}
