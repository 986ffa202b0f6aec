package com.telratro.myfund.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字格式化
 */
public class NumberUtils {

    /**
     * 保留 scale 位小数；roundDown 为true时直接舍去，否则四舍五入
     */
    public static double formatNumber(double number, int scale, boolean roundDown) {
        // DOWN cuts toward zero: formatNumber(-1.239, 2, true) gives -1.23.
        return new BigDecimal(Double.toString(number))
                .setScale(scale, roundDown ? RoundingMode.DOWN : RoundingMode.HALF_UP).doubleValue();
    }

    /** 补足两位小数，如 12.3 -> "12.30" */
    public static String zeroFill(double number) {
        return new BigDecimal(Double.toString(number)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** 金额简写：万元以上写作"x.xx万"，亿元以上写作"x.xx亿" */
    public static String amountConversion(double amount) {
        double abs = Math.abs(amount);
        // The thresholds use the absolute value, so negative amounts keep their sign. Results are
        // rounded to two places: 123456 gives "12.35万".
        if (abs >= 100000000) {
            return zeroFill(amount / 100000000) + "亿";
        } else if (abs >= 10000) {
            return zeroFill(amount / 10000) + "万";
        }
        return zeroFill(amount);
    }
}
