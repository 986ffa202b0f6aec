/*
 * Robolectric tests cover the qualified-investor confirmation screen against a stubbed
 * registration reply on a RecordingServer. The user fields seeded before each test are what the
 * confirm button sends. A "注册成功！" status finishes the screen and opens the private fund screen.
 * Any other status only raises a failure toast, and the decline button closes the screen.
 */
package com.telratro.myfund.myfund.mine.mineNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.home.privatefund.Ruixuan100Activity;
import com.telratro.myfund.myfund.url.Url;

import java.net.URLDecoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CertificationActivityTest {

    private final RecordingServer server = new RecordingServer();

    @Before
    public void user() {
        App.getContext().setRisklevel("3");
        App.getContext().setMobile("13800138000");
        App.getContext().setIdCard("110101199003077777");
        App.getContext().setDepositacctName("张三");
    }

    @After
    public void stop() throws Exception {
        server.stop();
    }

    @Test
    public void confirmingRegistersTheQualifiedInvestorWithTheRiskTypeAndGoesOnToThePrivateFunds() throws Exception {
        server.reply(Url.GET_MANAGER, TestServer.soap("{\"returnstatus\":\"注册成功！\"}")).start();
        CertificationActivity a = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        a.findViewById(R.id.yes_gtzs).performClick();
        assertTrue(TestServer.await(a::isFinishing));
        // The request is URL-decoded first because its Chinese values travel encoded.
        String sent = URLDecoder.decode(server.sent(Url.GET_MANAGER), "UTF-8");
        assertTrue(sent, sent.contains("test=稳健型"));
        assertTrue(sent.contains("phone=13800138000"));
        assertTrue(sent.contains("idcard=110101199003077777"));
        assertTrue(sent.contains("FullName=张三"));
        // The success status leads on: the screen finishes and starts the private fund screen with
        // int extra Flag 1.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Ruixuan100Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("Flag", 0));
    }

    @Test
    public void aRefusalIsReportedAndDecliningCloses() throws Exception {
        server.reply(Url.GET_MANAGER, TestServer.soap("{\"returnstatus\":\"已注册\"}")).start();
        CertificationActivity a = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        a.findViewById(R.id.yes_gtzs).performClick();
        // The reply arrives asynchronously, so the toast is polled; with "已注册" the screen stays
        // open and starts nothing.
        assertTrue(TestServer.await(() -> "认证失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        // Declining closes the screen at once, without waiting for any reply.
        a.findViewById(R.id.no_gtzs).performClick();
        assertTrue(a.isFinishing());
    }
}
