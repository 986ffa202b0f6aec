/*
 * Checks each edit of an amount field by building the text that would result. Returning null keeps
 * the edit and returning "" rejects it.
 */
package com.telratro.myfund.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入过滤：只能输入数字和一个小数点，最多两位小数，不超过最大值
 */
public class CashierInputFilter implements InputFilter {

    private static final int POINTER_LENGTH = 2;
    private static final String POINTER = ".";
    private final double maxValue;

    public CashierInputFilter(double maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Only the inserted range of source counts. dest is the text before the edit.
        String sourceText = source.subSequence(start, end).toString();
        String destText = dest.toString();
        // 删除等情况
        if (sourceText.isEmpty()) {
            // Empty insertions are deletions or replacements with nothing. They are always
            // allowed, even if the remaining text breaks the rules below.
            return null;
        }
        for (int i = 0; i < sourceText.length(); i++) {
            char c = sourceText.charAt(i);
            if (!Character.isDigit(c) && c != '.') {
                // One disallowed character rejects the whole insertion, so a pasted "1,000" is
                // refused outright.
                return "";
            }
        }
        // The candidate text: dest with dstart..dend replaced by the new text, so edits in the
        // middle are judged in place.
        String result = destText.substring(0, dstart) + sourceText + destText.substring(dend);
        // 第一位不能是小数点
        if (result.startsWith(POINTER)) {
            return "";
        }
        // With a point, "12.34" is allowed but "12.345" (three decimals) and "1.2.3" are refused.
        // Without one, "05" is refused while "0" and "50" pass.
        int point = result.indexOf(POINTER);
        if (point >= 0) {
            // 只能有一个小数点，小数不超过两位
            if (result.indexOf(POINTER, point + 1) >= 0 || result.length() - point - 1 > POINTER_LENGTH) {
                return "";
            }
        } else if (result.length() > 1 && result.startsWith("0")) {
            // 整数部分不能以0开头
            return "";
        }
        try {
            // Exceeding maxValue is refused but equalling it is allowed. With a maximum of 1000,
            // "1000" passes and "1000.1" does not.
            if (Double.parseDouble(result) > maxValue) {
                return "";
            }
        } catch (NumberFormatException e) {
            return "";
        }
        // null tells the framework to keep the source unchanged.
        return null;
    }
}
