/*
 * Checks CashierInputFilter, a money-amount InputFilter capped at 9999999.99, by simulating
 * keystrokes at the end of a field through the type helper.
 */
package com.telratro.myfund.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.SpannedString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CashierInputFilterTest {

    private final CashierInputFilter filter = new CashierInputFilter(9999999.99);

    /** Types text at the end of what the field holds; null keeps it, "" refuses it. */
    private CharSequence type(String held, String typed) {
        // dstart and dend both equal the held length, so the typed text is inserted at the end and
        // replaces nothing.
        return filter.filter(typed, 0, typed.length(), new SpannedString(held), held.length(), held.length());
    }

    @Test
    public void takesDigitsAndOnePointWithUpToTwoDecimals() {
        assertNull(type("12", "3"));
        assertNull(type("12", "."));
        assertNull(type("0.1", "2"));
        // A third decimal digit is refused, and so is a second point.
        assertEquals("", type("12.34", "5"));
        assertEquals("", type("12.3", "."));
    }

    @Test
    public void refusesLettersLeadingPointAndLeadingZero() {
        assertEquals("", type("12", "a"));
        assertEquals("", type("", "."));
        // A digit typed after a lone 0 would make a leading zero.
        assertEquals("", type("0", "5"));
    }

    @Test
    public void refusesAmountsAboveTheMaximum() {
        // 9999999 stays within the maximum, but one more digit makes 99999990, which exceeds it.
        assertNull(type("999999", "9"));
        assertEquals("", type("9999999", "0"));
    }

    @Test
    public void deletingIsAlwaysAllowed() {
        // An empty source replacing the range 4 to 5 of 12.34 deletes the last digit.
        assertNull(filter.filter("", 0, 0, new SpannedString("12.34"), 4, 5));
    }
}
