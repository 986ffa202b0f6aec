package com.telratro.myfund.utils;

/**
 * 数字校验
 */
public class NumericUtils {

    /** 是否由数字组成（不含小数点、符号） */
    public static boolean isNumeric(String str) {
        if (str == null || str.isEmpty()) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
