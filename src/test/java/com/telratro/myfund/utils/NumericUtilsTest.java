package com.telratro.myfund.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NumericUtilsTest {

    @Test
    public void onlyDigitsCount() {
        assertTrue(NumericUtils.isNumeric("0123"));
        assertFalse(NumericUtils.isNumeric("12.3"));
        assertFalse(NumericUtils.isNumeric("-1"));
        assertFalse(NumericUtils.isNumeric(""));
        assertFalse(NumericUtils.isNumeric(null));
    }
}
