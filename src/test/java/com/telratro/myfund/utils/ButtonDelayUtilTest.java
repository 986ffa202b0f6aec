/*
 * A second ButtonDelayUtil.isFastClick call made right after the first reports false, because it
 * falls within one second.
 */
package com.telratro.myfund.utils;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class ButtonDelayUtilTest {

    @Test
    public void secondClickWithinASecondIsNotValid() {
        ButtonDelayUtil.isFastClick();
        assertFalse(ButtonDelayUtil.isFastClick());
    }
}
