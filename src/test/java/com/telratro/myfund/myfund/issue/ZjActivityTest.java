package com.telratro.myfund.myfund.issue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;

import java.util.HashMap;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Expert diagnosis page with no funds added. Starting the consultation is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ZjActivityTest {

    @Test
    public void expertDiagnosisOpensAndRefusesAnEmptyFundList() throws Exception {
        App.getContext().setMobile("13800138000");
        // No replies are registered. The test only checks the page's own refusal.
        MockWebServer server = TestServer.start(new HashMap<>());
        try {
            ZjActivity activity = Robolectric.buildActivity(ZjActivity.class).setup().get();
            activity.findViewById(R.id.tv_huizhen).performClick();
            assertEquals("您还没有添加基金！", ShadowToast.getTextOfLatestToast());
            // After the refusal, no activity is started.
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            server.shutdown();
        }
    }
}
