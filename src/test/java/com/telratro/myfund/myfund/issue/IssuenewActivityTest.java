/*
 * Launches IssuenewActivity in two ways. With a RecordingServer running, it checks that the
 * single-fund tab requests a path ending in /TOP30_NEW. With no server, it checks that tapping
 * jijia starts GroupZhenShuoMingTest.
 */
package com.telratro.myfund.myfund.issue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.ui_new.GroupZhenShuoMingTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IssuenewActivityTest {

    @Test
    public void diagnosisCardPageOpensWithItsSingleFundTabLoadingTop30() throws Exception {
        RecordingServer server = new RecordingServer().start();
        try {
            Robolectric.buildActivity(IssuenewActivity.class).setup();
            // sent is keyed by request path; endsWith ignores any prefix before TOP30_NEW.
            assertTrue(TestServer.await(() -> server.sent.keySet().stream().anyMatch(p -> p.endsWith("/TOP30_NEW"))));
        } finally {
            // Stopped in finally so a failed wait still frees the server.
            server.stop();
        }
    }

    @Test
    public void tappingTheExplanationOpensIt() {
        IssuenewActivity screen = Robolectric.buildActivity(IssuenewActivity.class).setup().get();
        screen.findViewById(R.id.jijia).performClick();
        assertEquals(GroupZhenShuoMingTest.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
