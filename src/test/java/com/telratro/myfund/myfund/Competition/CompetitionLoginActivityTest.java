/*
 * Drives the 模拟大赛 sign-in screen opened with flags "1" against a MockWebServer that answers
 * verifyEliminate and validLoginDES. With the mobiletelno flag "0", a tap on sign-in leads to
 * CompetitionMineActivity carrying the session, custno, custname and flags, and custno is saved to
 * Setting2. With the flag "1", a Dialog3 appears and nothing starts. Separately, a 7-digit account
 * is refused with a toast.
 */
package com.telratro.myfund.myfund.Competition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 模拟大赛 sign-in (CompetitionWebActivity/CompetitionMineActivity open it with flags=1). */
@RunWith(RobolectricTestRunner.class)
public class CompetitionLoginActivityTest {
    /**
     * The validLoginDES reply; the test checks its sessionid, custno and custname on the next
     * screen.
     */
    static final String SIGNED_IN = TestServer.soap("{\"certificateno\":\"110101199001011234\","
            + "\"risklevel\":\"03\",\"depositacctname\":\"银行\",\"totalfundmarketvalue\":\"0\",\"countfund\":\"0\","
            + "\"depositacct\":\"6222\",\"certificatetype\":\"0\",\"moneyaccount\":\"2398\",\"custno\":\"C-88\","
            + "\"expiredflag\":\"0\",\"sessionid\":\"DS-1\",\"custname\":\"选手甲\"}");
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        if (server != null) {
            server.shutdown();
        }
    }

    /**
     * mobileFlag becomes the mobiletelno in the verifyEliminate reply and chooses the branch; the
     * helper taps sign-in and returns without waiting for replies.
     */
    private CompetitionLoginActivity signIn(String mobileFlag, String account) throws Exception {
        Map<String, String> replies = new HashMap<>();
        replies.put("/appwebnew/ws/webapp-cxf/verifyEliminate", TestServer.soap("[{\"mobiletelno\":\"" + mobileFlag + "\"}]"));
        replies.put("/appwebnew/ws/webapp-cxf/validLoginDES", SIGNED_IN);
        server = TestServer.start(replies);
        CompetitionLoginActivity screen = Robolectric.buildActivity(CompetitionLoginActivity.class,
                new Intent().putExtra("flags", "1")).setup().get();
        ((EditText) screen.findViewById(R.id.editt_id_number)).setText(account);
        ((EditText) screen.findViewById(R.id.editt_pwd)).setText("123456");
        screen.findViewById(R.id.butt_register_on).performClick();
        return screen;
    }

    @Test
    public void signInOpensContestAccountAndKeepsSession() throws Exception {
        CompetitionLoginActivity screen = signIn("0", "13800000000");

        // Peeks first so the wait does not consume the intent that getNextStartedActivity reads
        // next.
        assertTrue(TestServer.await(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CompetitionMineActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("DS-1", next.getStringExtra("sessionid"));
        assertEquals("C-88", next.getStringExtra("custno"));
        assertEquals("选手甲", next.getStringExtra("custname"));
        assertEquals("1", next.getStringExtra("flags"));
        // custno from the reply is also stored in the Setting2 preferences.
        assertEquals("C-88", screen.getSharedPreferences("Setting2", Context.MODE_PRIVATE).getString("custno", null));
        String mobile = null;
        // Drains every recorded request without assuming their order, keeping the mobile parameter
        // from the verifyEliminate call.
        for (int i = server.getRequestCount(); i > 0; i--) {
            okhttp3.HttpUrl sent = server.takeRequest().getRequestUrl();
            if (sent.encodedPath().endsWith("verifyEliminate")) {
                mobile = sent.queryParameter("mobile");
            }
        }
        // The typed account is what verifyEliminate receives as mobile.
        assertEquals("13800000000", mobile);
    }

    @Test
    public void eliminatedAccountIsToldSoAndShortAccountIsRefused() throws Exception {
        CompetitionLoginActivity screen = signIn("1", "13800000000");
        // The flag "1" shows a Dialog3 instead of signing in.
        assertTrue(TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof Dialog3
                && ShadowDialog.getLatestDialog().isShowing()));
        // No screen is started for this account.
        assertNull(shadowOf(screen).getNextStartedActivity());

        ((EditText) screen.findViewById(R.id.editt_id_number)).setText("1380000");
        screen.findViewById(R.id.butt_register_on).performClick();
        assertEquals("请输入正确的比赛账号", ShadowToast.getTextOfLatestToast());
    }
}
