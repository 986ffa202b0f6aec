/*
 * Checks that isNumeric accepts unsigned integers and decimals with digits on both sides of the
 * point, leading zeros included, and rejects signs, letters, a trailing point, empty text and
 * null.
 */
package com.telratro.myfund.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NumericUtilsTest {

    @Test
    public void unsignedIntegersAndDecimalsCount() {
        assertTrue(NumericUtils.isNumeric("0123"));
        assertTrue(NumericUtils.isNumeric("0.30"));
        assertFalse(NumericUtils.isNumeric("1."));
        assertFalse(NumericUtils.isNumeric("-1"));
        assertFalse(NumericUtils.isNumeric("1a"));
        assertFalse(NumericUtils.isNumeric(""));
        assertFalse(NumericUtils.isNumeric(null));
    }
}
