/*
 * Checks that pressing back, dispatched as a key-down followed by a key-up, finishes the
 * qualified-investor screen.
 */
package com.telratro.myfund.myfund.ui_new;

import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewQualifiedInvestorActivityTest {
    @Test
    public void theBackKeyClosesTheScreen() {
        NewQualifiedInvestorActivity a = Robolectric.buildActivity(NewQualifiedInvestorActivity.class).setup().get();
        // Both halves are dispatched because Android tracks the back key on ACTION_DOWN and
        // performs the back action on ACTION_UP.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }
}
