/*
 * Checks the precise-finance entry screen for a user whose risk level is empty: the risk text is
 * filled in but hidden, and the lin1 block is shown in its place.
 */
package com.telratro.myfund.myfund.precisefinace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;

import java.util.HashMap;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 精准理财 entry: the risk-type view follows the logged-in user's risk level. */
@RunWith(RobolectricTestRunner.class)
public class JzlcActivityTest {
    /**
     * Each test starts its own server, so stop can shut down whatever that test created.
     */
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void aUserWithoutARiskTestSeesTheTestPrompt() throws Exception {
        // An empty reply map, so no path has a body registered.
        server = TestServer.start(new HashMap<>());
        App.getContext().setSessionid("S-9");
        // The same session id goes both into App and into the "Setting" preferences under
        // "sessionid".
        App.getContext().getSharedPreferences("Setting", Context.MODE_PRIVATE).edit().putString("sessionid", "S-9").commit();
        App.getContext().setRisklevel("");
        JzlcActivity screen = Robolectric.buildActivity(JzlcActivity.class).setup().get();
        TextView type = screen.findViewById(R.id.tv_1);
        // The text ends up naming 保守型 even though the stored level is empty. The test waits for
        // this because it is set asynchronously.
        assertTrue(TestServer.await(() -> "您当前的风险等级为：保守型".contentEquals(type.getText())));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lin1).getVisibility());
        // tv_1 holds that text yet stays GONE while lin1 is shown.
        assertEquals(View.GONE, type.getVisibility());
    }
}
