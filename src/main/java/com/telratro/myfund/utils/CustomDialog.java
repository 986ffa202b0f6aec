/*
 * A dialog that collects a password and hands it to a listener once the OK button is pressed.
 * setListener may be called before or after show.
 */
package com.telratro.myfund.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.telratro.myfund.R;

/**
 * 交易密码输入框：输入密码后点确定，关闭对话框并把密码交给 InputDialogListener
 * 布局需要 dialog_password（EditText）、dialog_ok、back（关闭）
 */
public class CustomDialog extends Dialog implements View.OnClickListener {

    Context context;
    int layoutRes;
    private InputDialogListener mDialogListener;
    EditText password;

    public CustomDialog(Context context, int themeResId, int layoutRes) {
        super(context, themeResId);
        this.context = context;
        this.layoutRes = layoutRes;
    }

    public void setListener(InputDialogListener mDialogListener) {
        this.mDialogListener = mDialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
        // onCreate runs when the dialog is first shown, so password is null before that; onClick
        // guards for it.
        password = (EditText) findViewById(R.id.dialog_password);
        findViewById(R.id.dialog_ok).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            dismiss();
        } else if (id == R.id.dialog_ok) {
            // The text is read before dismissing, and the listener is called only after the dialog
            // has closed. The back button closes it without calling the listener.
            String s = password == null ? "" : password.getText().toString();
            dismiss();
            if (mDialogListener != null) {
                mDialogListener.onOK(s);
            }
        }
    }

    public interface InputDialogListener {
        void onOK(String s);
    }
}
