/*
 * Joins three date parts with hyphens. pad adds a zero only in front of a one-character string, so
 * "7" becomes "07".
 */
package com.telratro.myfund.view.timePicket;

/**
 * 年月日滚轮选择器的结果拼接
 */
public class WheelMain {

    /** 拼成 yyyy-MM-dd，月、日不足两位时补0 */
    public String getTime(String year, String month, String day) {
        return year + "-" + pad(month) + "-" + pad(day);
    }

    private static String pad(String s) {
        return s != null && s.length() == 1 ? "0" + s : s;
    }
}
