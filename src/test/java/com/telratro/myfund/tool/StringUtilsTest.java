/*
 * Checks StringUtils' emptiness tests and setNotNullText, which writes a default into a TextView
 * when the text is missing; Robolectric supplies the context the TextView needs.
 */
package com.telratro.myfund.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    @Test
    public void blankCountsAsTrimEmptyButNotEmpty() {
        // Whitespace alone counts as empty once trimmed, but isEmpty sees its characters and
        // returns false; null counts as empty.
        assertTrue(StringUtils.isTrimEmpty(" \t"));
        assertFalse(StringUtils.isEmpty(" \t"));
        assertTrue(StringUtils.isEmpty(null));
    }

    @Test
    public void notNullTextShowsTheDefaultForBlankOrNull() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // A null value shows the default, and a real value then replaces it on the same view.
        StringUtils.setNotNullText(view, null, "0.00");
        assertEquals("0.00", view.getText().toString());
        StringUtils.setNotNullText(view, "12.50", "0.00");
        assertEquals("12.50", view.getText().toString());
    }
}
