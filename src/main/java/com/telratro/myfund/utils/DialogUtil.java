package com.telratro.myfund.utils;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telratro.myfund.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 常用对话框
 */
public class DialogUtil {

    /**
     * 合格投资者确认框：点"取消"关闭，点击事件（positiveButton/cancelButton）都交给 listener
     *
     * @param cancelable 是否可以点返回键或框外关闭
     */
    public static Dialog myDialogIfDismiss(Context activity, View.OnClickListener listener, boolean cancelable) {
        // This is android.app.Dialog, not this package's Dialog class.
        final Dialog dialog = new Dialog(activity, R.style.mystyle);
        dialog.setContentView(R.layout.dialog_qualified_investor_confirm);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        // Cancel dismisses before the listener runs. positiveButton does not dismiss, so the
        // listener has to.
        View.OnClickListener click = v -> {
            if (v.getId() == R.id.cancelButton) {
                dialog.dismiss();
            }
            if (listener != null) {
                listener.onClick(v);
            }
        };
        dialog.findViewById(R.id.positiveButton).setOnClickListener(click);
        dialog.findViewById(R.id.cancelButton).setOnClickListener(click);
        dialog.show();
        return dialog;
    }

    /**
     * 选日期，选好后以 yyyy-MM-dd 写入 textView
     */
    public static void onYearMonthDayPicker(Context activity, final TextView textView) {
        Calendar c = Calendar.getInstance();
        // DatePickerDialog months are 0-based, hence month + 1. For example, 2024, 0, 5 becomes
        // "2024-01-05".
        new DatePickerDialog(activity, (view, year, month, dayOfMonth) ->
                textView.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth)),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }
}
