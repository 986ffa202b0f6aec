/*
 * Tests CertificationActivity3. On the yes button it sends the customer's mobile and a risk type
 * derived from the App risk level to the GET_MANAGER service. When the reply's returnstatus is
 * 注册成功！ it opens WebActivity with the intent's Url and titles and finishes; otherwise it shows a
 * toast and stays. start seeds the risk level and mobile, registers the reply and builds the
 * activity. A last test builds with no risk level and an empty intent to check that the notice
 * still opens and closes.
 */
package com.telratro.myfund.myfund.home.newhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.ui.WebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 合格投资者确认书: accepting registers the customer with their risk type, then the talk's page opens. */
@RunWith(RobolectricTestRunner.class)
public class CertificationActivity3Test {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * status becomes returnstatus in the GET_MANAGER reply.
     */
    private CertificationActivity3 start(String status) throws Exception {
        // Risk level 3 is sent as 稳健型 in the registration request.
        App.getContext().setRisklevel("3");
        App.getContext().setMobile("13800138000");
        server.reply(ApiType.GET_MANAGER.getOpt(), TestServer.soap("{\"returnstatus\":\"" + status + "\"}")).start();
        return Robolectric.buildActivity(CertificationActivity3.class, new Intent().putExtra("Url", "https://live.example/room/7")
                .putExtra("title", "私募策略会").putExtra("title2", "直播")).setup().get();
    }

    @Test
    public void acceptingRegistersWithTheRiskTypeAndOpensTheTalk() throws Exception {
        CertificationActivity3 a = start("注册成功！");
        a.findViewById(R.id.yes_gtzs).performClick();
        Intent[] next = new Intent[1];
        // The page opens only after the server replies, so the intent is polled and kept in a
        // one-element array, because a lambda can only write into an effectively final holder.
        assertTrue(TestServer.await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null));
        assertEquals(WebActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("https://live.example/room/7", next[0].getStringExtra("Url"));
        assertEquals("直播", next[0].getStringExtra("title2"));
        String sent = server.sent(ApiType.GET_MANAGER.getOpt());
        assertTrue(sent, sent.contains("稳健型") && sent.contains("13800138000"));
        // The notice finishes itself after opening the page.
        assertTrue(a.isFinishing());
    }

    @Test
    public void aRefusedRegistrationStaysOnTheNotice() throws Exception {
        // Any other returnstatus, here 已注册, is treated as a refusal.
        CertificationActivity3 a = start("已注册");
        a.findViewById(R.id.yes_gtzs).performClick();
        assertTrue(TestServer.await(() -> "认证失败".equals(ShadowToast.getTextOfLatestToast())));
        // No page is opened after a refusal.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        // The no button closes the notice without a server call.
        a.findViewById(R.id.no_gtzs).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aCustomerWithNoRiskLevelCanStillReadTheNotice() throws Exception {
        // No server is started in this test, so only the no button, which needs no reply, is
        // exercised.
        App.getContext().setRisklevel(null);
        CertificationActivity3 a = Robolectric.buildActivity(CertificationActivity3.class, new Intent()).setup().get();
        a.findViewById(R.id.no_gtzs).performClick();
        assertTrue(a.isFinishing());
    }
}
