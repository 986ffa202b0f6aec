/*
 * Checks that number2CNMontrayUnit writes an amount as Chinese capital-numeral money text.
 */
package com.telratro.myfund.utils;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;

public class NumberToCNUtilsTest {

    private static String cn(String amount) {
        return NumberToCNUtils.number2CNMontrayUnit(new BigDecimal(amount));
    }

    @Test
    public void wholeYuanEndsWithZhengAndInnerZerosReadOnce() {
        assertEquals("壹佰元整", cn("100"));
        // A run of zeros inside the number is read as a single 零, and an amount ending in 角 takes
        // no 整.
        assertEquals("壹仟零壹元伍角", cn("1001.5"));
    }

    @Test
    public void zeroYuanBeforeFenIsRead() {
        // With no 角, a 零 marks the gap before the 分.
        assertEquals("壹拾元零壹分", cn("10.01"));
    }

    @Test
    public void wanAndYiUnitsStandForTheirGroups() {
        assertEquals("壹拾万元整", cn("100000"));
        assertEquals("壹仟万元整", cn("10000000"));
        assertEquals("壹亿元整", cn("100000000"));
        // The zeros that span the 万 group are read as a single 零 before 壹万.
        assertEquals("壹亿零壹万元整", cn("100010000"));
    }

    @Test
    public void zeroNegativeAndFenRounding() {
        assertEquals("零元整", cn("0"));
        assertEquals("负壹元贰角叁分", cn("-1.23"));
        // 1.005 rounds half up at the 分 to 1.01.
        assertEquals("壹元零壹分", cn("1.005"));
    }
}
