/*
 * Robolectric test of the risk test result screen. App holds a stored two-digit level and an
 * expiry date. On start the screen calls validLoginDES, and the lastdate in the reply replaces the
 * expiry shown. The stored level "02" maps to 稳健型 with the ranges 低风险、中低风险. The retake button
 * starts the test again and closes this screen.
 */
package com.telratro.myfund.myfund.mine.risktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTestShowActivityTest {

    private final Map<String, String> replies = new HashMap<>();
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private static String text(StartTestShowActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTwoDigitLevelWithRefreshedExpiryAndRetakes() throws Exception {
        App.getContext().setIdCard("110101199003077777");
        App.getContext().setRisklevel("02");// 风测提交返回的两位代码
        App.getContext().setLastdatem("20301231");
        // The reply's risklevel is empty, yet the level shown still comes from the stored "02".
        // Only lastdate changes the display, replacing the stored 20301231 with 20311231.
        replies.put("/appwebnew/ws/webapp-cxf/validLoginDES", TestServer.soap(
                "{\"certificateno\":\"110101199003077777\",\"risklevel\":\"\",\"lastdate\":\"20311231\"}"));
        server = TestServer.start(replies);
        StartTestShowActivity activity = Robolectric.buildActivity(StartTestShowActivity.class).setup().get();
        // The expiry text changing is the signal that the reply was applied, so the check polls on
        // it.
        assertTrue(TestServer.await(() -> "有效期：20311231".equals(text(activity, R.id.tv_1))));// 有效期刷新
        assertEquals("稳健型", text(activity, R.id.tv_2));
        assertEquals("低风险、中低风险", text(activity, R.id.tv_3));

        activity.findViewById(R.id.btn_cx).performClick();
        assertEquals(StartTestNewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Starting the retake also finishes this result screen.
        assertTrue(activity.isFinishing());
    }
}
