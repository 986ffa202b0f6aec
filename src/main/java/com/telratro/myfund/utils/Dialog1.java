package com.telratro.myfund.utils;

import android.content.Context;

/**
 * 带输入框的提示框（customdialog8：是否接受回访，可留联系方式）
 */
public class Dialog1 extends Dialog {

    public Dialog1(Context context, int themeResId, int layoutRes) {
        super(context, themeResId, layoutRes);
    }

    /** 输入框中的文字 */
    public String getMessage() {
        // Empty until the dialog has been created.
        return getstr();
    }
}
