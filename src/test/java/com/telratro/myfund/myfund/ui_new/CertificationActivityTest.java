/*
 * Tests the investor certification prompt opened with type "first". Confirming sends the
 * registration to GET_MANAGER; on success it returns to the home activity group, and on failure it
 * stays. Declining returns home without a server call. setUp fills App with risk level, mobile and
 * ID number and starts the server. Each test adds its GET_MANAGER reply after start().
 */
package com.telratro.myfund.myfund.ui_new;

import static com.telratro.myfund.TestServer.soap;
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
public class CertificationActivityTest {
    private final RecordingServer server = new RecordingServer();

    @Before
    public void setUp() throws Exception {
        // Risk level "3" appears in the registration request as the text 稳健型.
        App.getContext().setRisklevel("3");
        App.getContext().setMobile("13800000000");
        App.getContext().setIdCard("110101199001011234");
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private CertificationActivity open() {
        // as the private-fund purchase and the assets screen open it
        return Robolectric.buildActivity(CertificationActivity.class, new Intent().putExtra("type", "first")).setup().get();
    }

    @Test
    public void confirmingRegistersTheInvestorWithTheRiskTypeAndReturnsHome() {
        // Success is recognised from the returnstatus text 注册成功！; there is no code field in the
        // reply.
        server.reply(Url.GET_MANAGER, soap("{\"returnstatus\":\"注册成功！\"}"));
        CertificationActivity a = open();
        a.findViewById(R.id.yes_gtzs).performClick();
        // Home is started from the reply's handler, so the test polls until an activity has been
        // started before reading it.
        assertTrue(TestServer.await(() -> shadowOf(a).peekNextStartedActivity() != null));
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(MyActivityGroup.class.getName(), home.getComponent().getClassName());
        // This path is asserted with the key "Flag", while the decline path below is asserted with
        // "flag". Each check uses the key exactly as written.
        assertEquals("0", home.getStringExtra("Flag"));
        assertTrue(a.isFinishing());
        String sent = server.sent(Url.GET_MANAGER);
        // The request carries the phone, the ID number and the risk type in words.
        assertTrue(sent, sent.contains("phone=13800000000") && sent.contains("idcard=110101199001011234")
                && sent.contains("test=稳健型"));
    }

    @Test
    public void aFailedRegistrationSaysSoAndStaysAndDecliningReturnsHome() {
        // Any other returnstatus counts as a failure: the screen shows 认证失败 and does not close.
        server.reply(Url.GET_MANAGER, soap("{\"returnstatus\":\"用户不存在\"}"));
        CertificationActivity a = open();
        a.findViewById(R.id.yes_gtzs).performClick();
        assertTrue(TestServer.await(() -> "认证失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(a.isFinishing());

        // Declining needs no reply: home is started and the screen finishes at once.
        a.findViewById(R.id.no_gtzs).performClick();
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(MyActivityGroup.class.getName(), home.getComponent().getClassName());
        assertEquals("0", home.getStringExtra("flag"));
        assertTrue(a.isFinishing());
    }
}
