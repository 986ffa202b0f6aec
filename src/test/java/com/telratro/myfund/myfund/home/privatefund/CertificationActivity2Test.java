/*
 * Tests for the qualified-investor confirmation screen, opened with the extras a home entry
 * passes. Before each test, user stores a profile in the shared App context. RecordingServer
 * answers GET_MANAGER with a canned SOAP reply and records what the app sent, and stop shuts it
 * down after each test. Confirming should send the profile with the risk type and close the
 * screen. A refused registration keeps the screen open, and declining returns to MyActivityGroup.
 */
package com.telratro.myfund.myfund.home.privatefund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.MyActivityGroup;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CertificationActivity2Test {

    /**
     * JUnit 4 creates a new test instance for each test method, so each test gets its own server
     * and its own replies.
     */
    private final RecordingServer server = new RecordingServer();

    @Before
    public void user() {
        // These values must appear in the registration request; risk level "3" is expected to be
        // sent as test=稳健型.
        App.getContext().setMobile("13800000000");
        App.getContext().setIdCard("110101199001011234");
        App.getContext().setDepositacctName("张三");
        App.getContext().setRisklevel("3");
    }

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /** The extras NewHomePageActivity and BannerAdapter put. */
    private static CertificationActivity2 open() {
        return Robolectric.buildActivity(CertificationActivity2.class, new Intent().putExtra("type", "home")
                .putExtra("Url", "https://example.test/a").putExtra("title", "私募")).setup().get();
    }

    @Test
    public void confirmingRegistersTheQualifiedInvestorWithTheRiskTypeAndCloses() throws Exception {
        // The reply is registered and the server started before the activity is built, so the
        // request made on confirm finds it.
        server.reply(Url.GET_MANAGER, TestServer.soap("{\"returnstatus\":\"注册成功！\"}")).start();
        CertificationActivity2 a = open();
        a.findViewById(R.id.yes_gtzs).performClick();
        // The finish follows the server reply, so it is awaited rather than checked right after
        // the click.
        assertTrue(TestServer.await(a::isFinishing));
        String sent = server.sent(Url.GET_MANAGER);
        // The whole sent text is the assertion message, so a failure prints the request.
        assertTrue(sent, sent.contains("test=稳健型") && sent.contains("phone=13800000000")
                && sent.contains("idcard=110101199001011234") && sent.contains("FullName=张三"));
    }

    @Test
    public void aRefusedRegistrationStaysAndDecliningGoesHome() throws Exception {
        server.reply(Url.GET_MANAGER, TestServer.soap("{\"returnstatus\":\"用户已存在\"}")).start();
        CertificationActivity2 a = open();
        a.findViewById(R.id.yes_gtzs).performClick();
        // A returnstatus of 用户已存在 is expected to show 认证失败 as a toast and leave the screen open.
        assertTrue(TestServer.await(() -> "认证失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(a.isFinishing());

        a.findViewById(R.id.no_gtzs).performClick();
        // Declining needs no server: the home Intent with flag "0" is already recorded right after
        // the click.
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(MyActivityGroup.class.getName(), home.getComponent().getClassName());
        assertEquals("0", home.getStringExtra("flag"));
        assertTrue(a.isFinishing());
    }
}
