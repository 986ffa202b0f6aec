package com.telratro.myfund.myfund.issue;

import static org.junit.Assert.assertTrue;

import com.telratro.myfund.TestServer;

import java.util.HashMap;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IssuenewActivityTest {

    @Test
    public void diagnosisCardPageOpensWithItsSingleFundTabLoadingTop30() throws Exception {
        MockWebServer server = TestServer.start(new HashMap<>());
        try {
            Robolectric.buildActivity(IssuenewActivity.class).setup();
            assertTrue(TestServer.await(() -> server.getRequestCount() > 0));
            boolean top30 = false;
            for (int n = server.getRequestCount(); n > 0; n--) {
                top30 |= server.takeRequest().getPath().contains("TOP30_NEW");
            }
            assertTrue(top30);
        } finally {
            server.shutdown();
        }
    }
}
