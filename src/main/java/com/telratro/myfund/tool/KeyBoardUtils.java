/*
 * Shows or hides the soft keyboard for an EditText through the system InputMethodManager. Each
 * call is skipped when the service is unavailable.
 */
package com.telratro.myfund.tool;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘打开/关闭
 */
public class KeyBoardUtils {

    public static void openKeybord(EditText editText, Context context) {
        // The view must hold focus before showSoftInput will act on it. SHOW_IMPLICIT only asks
        // for the keyboard; it does not force it open.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding works by the window token of the EditText, so any view in the same window
            // would do, and flag 0 sets no extra hide conditions.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
