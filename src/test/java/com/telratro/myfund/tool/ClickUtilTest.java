/*
 * Two back-to-back calls to ClickUtil.isFastDoubleClick report the second call as a double click.
 */
package com.telratro.myfund.tool;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ClickUtilTest {

    @Test
    public void secondClickWithinTheIntervalIsADoubleClick() {
        ClickUtil.isFastDoubleClick();
        assertTrue(ClickUtil.isFastDoubleClick());
    }
}
