package com.telratro.myfund.myfund.issue;

import static org.junit.Assert.assertTrue;

import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * This test only checks that opening the page makes its default single-fund tab request a path
 * ending in /TOP30_NEW. No reply content is checked.
 */
@RunWith(RobolectricTestRunner.class)
public class IssuenewActivityTest {

    @Test
    public void diagnosisCardPageOpensWithItsSingleFundTabLoadingTop30() throws Exception {
        RecordingServer server = new RecordingServer().start();
        try {
            Robolectric.buildActivity(IssuenewActivity.class).setup();
            // sent is keyed by request path, so the path suffix is matched.
            assertTrue(TestServer.await(() -> server.sent.keySet().stream().anyMatch(p -> p.endsWith("/TOP30_NEW"))));
        } finally {
            server.stop();
        }
    }
}
