/*
 * Tests the 精准理财 product page against a mock server that answers the login check and the
 * membership contract check. open() fills App with a signed-in user at a given risk level plus an
 * H5 config entry, launches product index 3, and waits until the login reply's lastdate reaches
 * App. At level 04, buying goes straight to the purchase screen. At 02, a mismatch warning comes
 * first, and the purchase opens only after the user continues. A last case taps periods before
 * their figures load and expects the page to keep responding.
 */
package com.telratro.myfund.myfund.precisefinace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.utils.RiskMatchingUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 精准理财 product page (opened from JzlcActivity with index and fundName): buying checks the risk match. */
@RunWith(RobolectricTestRunner.class)
public class JzlcInfoActivityTest {
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        // server is set only inside open(), so it is null if a test failed before that point.
        if (server != null) {
            server.shutdown();
        }
    }

    private JzlcInfoActivity open(String risklevel) throws Exception {
        Map<String, String> replies = new HashMap<>();
        replies.put("/appwebnew/ws/webapp-cxf/validLoginDES", TestServer.soap(
                "{\"sessionid\":\"S-9\",\"lastdate\":\"20991231\"}"));
        // The membership check answers that the user is not a member.
        replies.put("/appnew/member/checkContract", "{\"success\":true,\"data\":[{\"IsMember\":\"false\"}]}");
        server = TestServer.start(replies);
        App app = App.getContext();
        app.setSessionid("S-9");
        app.setIdCard("110101199001011234");
        app.setEncodePassWord("pw");
        app.setRisklevel(risklevel);
        app.setSigndate("20200101");
        app.setH5config("[{\"Title\":\"精准理财免会员活动\",\"ConfigUrl\":\"1\"}]");
        JzlcInfoActivity screen = Robolectric.buildActivity(JzlcInfoActivity.class, new Intent()
                .putExtra("index", "3").putExtra("fundName", "稳健组合(平衡型)")).setup().get();
        // lastdatem comes from the validLoginDES reply, so this waits until the login check has
        // finished before any click.
        assertTrue(TestServer.await(() -> "20991231".equals(App.getContext().getLastdatem())));
        return screen;
    }

    @Test
    public void matchingRiskLevelGoesStraightToBuy() throws Exception {
        JzlcInfoActivity screen = open("04");
        screen.findViewById(R.id.buyax).performClick();

        assertTrue(TestServer.await(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Jzlc_buyActivity.class.getName(), next.getComponent().getClassName());
        // The purchase intent carries "18" as index and the page's own "3" as indexs. The test
        // also pins the fund name and the type "2".
        assertEquals("18", next.getStringExtra("index"));
        assertEquals("3", next.getStringExtra("indexs"));
        assertEquals("稳健组合(平衡型)", next.getStringExtra("type_name"));
        assertEquals("2", next.getStringExtra("type"));
    }

    @Test
    public void lowerRiskLevelWarnsAndBuysOnlyWhenUserContinues() throws Exception {
        JzlcInfoActivity screen = open("02");
        screen.findViewById(R.id.buyax).performClick();

        assertTrue(TestServer.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()));
        Dialog warning = ShadowDialog.getLatestDialog();
        // The expected text is what RiskMatchingUtils builds from 2 and 3, where 2 matches the
        // user's 02.
        assertEquals(RiskMatchingUtils.getConfirmWords(2, 3),
                ((TextView) warning.findViewById(R.id.custom_message)).getText().toString());
        // Nothing is started while the warning is up.
        assertNull(shadowOf(screen).getNextStartedActivity());

        warning.findViewById(R.id.cancel_btn).performClick(); // 继续购买
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Jzlc_buyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("18", next.getStringExtra("index"));
    }

    @Test
    public void choosingAPeriodBeforeItsFiguresArriveKeepsThePage() throws Exception {
        JzlcInfoActivity screen = open("04");
        screen.findViewById(R.id.onemonth).performClick();
        screen.findViewById(R.id.oneyear).performClick();
        // The last tapped period ends with white text, which shows the page kept handling taps
        // before its figures arrived.
        assertEquals(Color.WHITE, ((TextView) screen.findViewById(R.id.oneyear)).getCurrentTextColor());
    }
}
