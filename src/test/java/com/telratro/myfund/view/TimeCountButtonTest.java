/*
 * Checks TimeCountButton's countdown by advancing Robolectric's paused main looper instead of
 * waiting in real time.
 */
package com.telratro.myfund.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimeCountButtonTest {

    /** The send-code button counts down 60 seconds unclickable, then offers to send again. */
    @Test
    public void countsDownThenOffersAgain() {
        TimeCountButton button = new TimeCountButton(RuntimeEnvironment.getApplication());
        button.TimeStart();
        // 10.5 s after the start, 50 seconds are shown as left; the extra half second keeps the
        // check off a tick boundary.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10500));
        assertEquals("50s", button.getText().toString().trim());
        assertFalse(button.isClickable());

        // A further 51 s brings the total to 61.5 s, past the 60-second countdown, so the retry
        // text shows and the button is clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));
        assertEquals("重新获取", button.getText().toString().trim());
        assertTrue(button.isClickable());
    }
}
