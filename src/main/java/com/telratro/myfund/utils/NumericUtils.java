package com.telratro.myfund.utils;

/**
 * 数字校验
 */
public class NumericUtils {

    /** 是否为不带符号的整数或小数（如 0123、0.30；不含符号、空格） */
    public static boolean isNumeric(String str) {
        // Digits are required on both sides of a point, so ".5" and "5." fail. Null and empty
        // strings return false.
        return str != null && str.matches("\\d+(\\.\\d+)?");
    }
}
