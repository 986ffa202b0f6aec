/*
 * Null-tolerant string checks, plus a TextView setter that substitutes a default for blank text.
 */
package com.telratro.myfund.tool;

import android.widget.TextView;

/**
 * 字符串工具
 */
public class StringUtils {

    /** null、空串或只有空白时为true */
    public static boolean isTrimEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** null 或空串时为true */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** 是否全是数字 */
    public static boolean isNumeric(String s) {
        if (isEmpty(s)) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, while a sign or decimal
            // point makes the result false, so "-1" and "1.5" both return false.
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** text 为空时显示默认文字 */
    public static void setNotNullText(TextView view, String text, String defaultText) {
        // Blankness is judged on the trimmed text, but a non-blank text is shown as passed,
        // surrounding spaces included.
        view.setText(isTrimEmpty(text) ? defaultText : text);
    }
}
