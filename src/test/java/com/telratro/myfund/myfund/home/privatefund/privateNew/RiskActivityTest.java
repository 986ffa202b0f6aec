/*
 * Checks RiskActivity, a risk notice that, once confirmed, is signed on the server before the
 * screen finishes. start() builds the launching Intent. App's risk level decides the customer risk
 * wording that is sent, the title decides the sign type, and the type extra decides whether the
 * confirm view appears.
 */
package com.telratro.myfund.myfund.home.privatefund.privateNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RiskActivityTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    private static Intent start(String title, String type) {
        // The image URL points at the local test server's port, so loading it goes there rather
        // than to a remote host.
        return new Intent().putExtra("title", title).putExtra("type", type).putExtra("fundRiskLevel", "R4")
                .putExtra("fundname", "稳健一号").putExtra("imageUrl", "http://127.0.0.1:" + TestServer.PORT + "/risk.png");
    }

    @Test
    public void confirmingTheRiskNoticeSignsItWithTheCustomersLevelAndRecordsTheSignedCopy() throws Exception {
        App.getContext().setRisklevel("3");
        // Cleared first, so the later assertTrue shows that the successful sign set it.
        App.getContext().setIsFxpp(false);
        server.reply(Url.GET_SIGN2, TestServer.soap("[{\"result\":\"0000\",\"png\":\"/pdf/fx.png\"}]")).start();
        RiskActivity a = Robolectric.buildActivity(RiskActivity.class, start("风险匹配告知书", "1")).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.sure).getVisibility());
        a.findViewById(R.id.sure).performClick();
        assertTrue(TestServer.await(a::isFinishing));
        String sent = server.sent(Url.GET_SIGN2);
        // Level 3 is sent as 平衡型 and 中风险, and this title as type 9.
        assertTrue(sent, sent.contains("type=9") && sent.contains("riskType=平衡型") && sent.contains("custRiskLevel=中风险")
                && sent.contains("fundRiskLevel=R4") && sent.contains("productName=稳健一号"));
        assertTrue(App.getContext().isFxpp());
        assertEquals("/pdf/fx.png", App.getContext().getFxppaddress());
    }

    @Test
    public void theMismatchWarningIsSignedAsSuchAndARefusalIsShown() throws Exception {
        App.getContext().setRisklevel("1");
        // A result of 签章失败 instead of 0000 is shown as the toast, and the screen stays open.
        server.reply(Url.GET_SIGN2, TestServer.soap("[{\"result\":\"签章失败\"}]")).start();
        RiskActivity a = Robolectric.buildActivity(RiskActivity.class, start("风险不匹配警示函", "1")).setup().get();
        a.findViewById(R.id.sure).performClick();
        assertTrue(TestServer.await(() -> "签章失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(a.isFinishing());
        String sent = server.sent(Url.GET_SIGN2);
        // Level 1 maps to 保守型 and 低风险, and the mismatch title to type 8.
        assertTrue(sent, sent.contains("type=8") && sent.contains("riskType=保守型") && sent.contains("custRiskLevel=低风险"));

        // Type 2 hides the confirm view.
        RiskActivity view = Robolectric.buildActivity(RiskActivity.class, start("风险匹配告知书", "2")).setup().get();
        assertEquals(View.GONE, view.findViewById(R.id.sure).getVisibility());
    }
}
