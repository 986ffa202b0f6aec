/*
 * Formatting helpers that turn doubles or numeric strings into fixed-decimal, percentage and
 * thousands-separated text.
 */
package com.telratro.myfund.tool;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 数值显示格式转换
 */
public class DataConversion {

    /** 保留两位小数（四舍五入） */
    public static String getDecimal2(double value) {
        // Going through Double.toString keeps the shortest decimal form. So 1.005 rounds to
        // "1.01", not the "1.00" its exact binary value would give.
        return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** 按给定格式输出，如 getDecimal3("%.2f", 1.005) */
    public static String getDecimal3(String format, double value) {
        return String.format(format, value);
    }

    /** 数字串保留两位小数；不是数字时返回null */
    public static String getDecimal4(String value) {
        try {
            // Null or non-numeric input throws inside the try and returns null.
            return getDecimal2(Double.parseDouble(value.trim()));
        } catch (Exception e) {
            return null;
        }
    }

    /** 小数转百分比，digits为百分数保留的小数位，如 (0.1234, 1) -> "12.3%" */
    public static String getPercentage(double value, int digits) {
        return new BigDecimal(Double.toString(value)).multiply(new BigDecimal(100))
                .setScale(digits, RoundingMode.HALF_UP).toPlainString() + "%";
    }

    /** 千位分隔，保留两位小数，如 500000000 -> "500,000,000.00" */
    public static String qianweifenge(double value) {
        return new DecimalFormat("#,##0.00").format(value);
    }
}
