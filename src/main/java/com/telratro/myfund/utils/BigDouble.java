/*
 * Money arithmetic that routes doubles through BigDecimal. Double.toString gives the shortest
 * decimal form, so addDouble(0.1, 0.2) is 0.3 rather than 0.30000000000000004.
 */
package com.telratro.myfund.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额的精确加减乘除（避免 double 误差）
 */
public class BigDouble {

    public static double addDouble(double v1, double v2) {
        // NaN or an infinite input makes the BigDecimal(String) constructor throw
        // NumberFormatException.
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double subDouble(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /** 除法，结果保留 scale 位小数（四舍五入） */
    public static double div(double v1, double v2, int scale) {
        // For example, div(10, 3, 2) is 3.33 and div(2, 3, 2) is 0.67. A zero divisor throws
        // ArithmeticException.
        return new BigDecimal(Double.toString(v1)).divide(new BigDecimal(Double.toString(v2)), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
