/*
 * Checks DataConversion's two-decimal formatting, trimmed-string formatting and percentage
 * formatting.
 */
package com.telratro.myfund.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class DataConversionTest {

    @Test
    public void twoDecimalsRoundHalfUpOnTheWrittenValue() {
        // The double 1.005 lies slightly below 1.005 yet gives 1.01, so rounding follows the
        // decimal text of the value and not its binary value.
        assertEquals("1.01", DataConversion.getDecimal2(1.005));
        assertEquals("3.14", DataConversion.getDecimal4(" 3.14159 "));
    }

    @Test
    public void decimal4GivesNullForNoNumber() {
        // Non-numeric text and null give null instead of an exception.
        assertNull(DataConversion.getDecimal4("abc"));
        assertNull(DataConversion.getDecimal4(null));
    }

    @Test
    public void percentageOfAFraction() {
        // 0.1234 × 100 = 12.34, kept to one decimal as 12.3%.
        assertEquals("12.3%", DataConversion.getPercentage(0.1234, 1));
        assertEquals("-5.0%", DataConversion.getPercentage(-0.05, 1));
    }
}
