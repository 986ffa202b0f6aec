/*
 * Robolectric test for the risk disclosure screen's timed confirm. Main-looper time is advanced by
 * hand to check that a tick and confirm at 10 seconds don't finish the screen. After 31 seconds,
 * confirm without a fresh tick still doesn't finish it, while tick then confirm finishes with
 * result 206 and a true "confirm" extra.
 */
package com.telratro.myfund.myfund.home.privatefund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telratro.myfund.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RiskAssessmentActivityTest {

    @Test
    public void theDisclosureIsConfirmedOnlyAfterThirtySecondsAndTheTick() {
        RiskAssessmentActivity a = Robolectric.buildActivity(RiskAssessmentActivity.class).setup().get();
        // Moves the main looper clock forward 10 seconds, under the 30 seconds the screen makes
        // the user wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        a.findViewById(R.id.clickCheck).performClick();
        a.findViewById(R.id.confirm).performClick();
        // Confirming before the wait is over leaves the screen open.
        assertFalse(a.isFinishing());

        // Adds 21 seconds for 31 in total, past the 30-second wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        a.findViewById(R.id.confirm).performClick();// not ticked yet
        assertFalse(a.isFinishing());
        // The tick made at 10 seconds doesn't count now, so the box is ticked again after the
        // wait.
        a.findViewById(R.id.clickCheck).performClick();
        a.findViewById(R.id.confirm).performClick();
        assertTrue(a.isFinishing());
        // The caller receives result code 206 together with confirm=true.
        assertEquals(206, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("confirm", false));
    }
}
