/*
 * Checks NumberUtils' decimal cutting and rounding, its two-decimal padding and its 万/亿
 * abbreviation.
 */
package com.telratro.myfund.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberUtilsTest {

    @Test
    public void formatNumberCutsOrRounds() {
        // true cuts 1.239 to 1.23, while false rounds 1.235 half up to 1.24.
        assertEquals(1.23, NumberUtils.formatNumber(1.239, 2, true), 0);
        assertEquals(1.24, NumberUtils.formatNumber(1.235, 2, false), 0);
    }

    @Test
    public void zeroFillShowsTwoDecimals() {
        assertEquals("12.30", NumberUtils.zeroFill(12.3));
        // The double 1.005 gives 1.01, so rounding follows the written decimal value.
        assertEquals("1.01", NumberUtils.zeroFill(1.005));
    }

    @Test
    public void amountConversionUsesWanAndYi() {
        assertEquals("9999.00", NumberUtils.amountConversion(9999));
        // 12345 / 10000 = 1.2345, shown as 1.23万; amounts below ten thousand stay in yuan with two
        // decimals, and from 亿 up, 123456789 gives 1.23亿.
        assertEquals("1.23万", NumberUtils.amountConversion(12345));
        assertEquals("-1.50万", NumberUtils.amountConversion(-15000));
        assertEquals("1.23亿", NumberUtils.amountConversion(123456789));
    }
}
