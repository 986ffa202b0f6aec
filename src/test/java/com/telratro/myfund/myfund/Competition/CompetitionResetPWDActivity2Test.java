/*
 * Tests step two of the contest password reset. The screen is opened with the papers code and
 * certificate type from step one, both passwords are filled in, and the next button is clicked.
 * Local checks must refuse bad input with a toast and send nothing. A good password must go out
 * DES-encrypted with the certificate fields and lead to the success page. A server message must be
 * toasted, and no screen is opened.
 */
package com.telratro.myfund.myfund.Competition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.utils.DESEncrypt;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 模拟大赛 forgotten password, step 2 (from CompetitionResetPWDActivity with the papers code): the new password. */
@RunWith(RobolectricTestRunner.class)
public class CompetitionResetPWDActivity2Test {
    /**
     * Path of the reset request; it is used both to register replies and to read back what was
     * sent.
     */
    private static final String RESET = "/appwebnew/ws/webapp-cxf/resetTPassword";
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * The reply is registered and the server started before the screen is built; the two extras
     * are what later appear in the request as certificateno and certificatetype.
     */
    private CompetitionResetPWDActivity2 open(String reply) throws Exception {
        server.reply(RESET, reply).start();
        return Robolectric.buildActivity(CompetitionResetPWDActivity2.class, new Intent()
                .putExtra("PapersCode", "138001380000000000").putExtra("CertificateType", "0")).setup().get();
    }

    /**
     * Returns the latest toast, so each call reads the message this submission produced.
     */
    private static String submit(CompetitionResetPWDActivity2 screen, String password, String again) {
        ((EditText) screen.findViewById(R.id.new_pwd)).setText(password);
        ((EditText) screen.findViewById(R.id.again_pwd)).setText(again);
        screen.findViewById(R.id.btn_next).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void weakOrMismatchedPasswordsAreRefusedBeforeAnythingIsSent() throws Exception {
        // The reply is never reached, since every submission in this test fails a local check.
        CompetitionResetPWDActivity2 screen = open("{}");
        // Rules are checked in this order: password empty; shorter than six ("a1b2c" has five);
        // confirmation empty; the two differ; three consecutive letters or digits ("abc"); three
        // identical characters ("777").
        assertEquals("密码为空", submit(screen, "", ""));
        assertEquals("密码不小于6位", submit(screen, "a1b2c", "a1b2c"));
        assertEquals("确认密码为空", submit(screen, "a1b2c3", ""));
        assertEquals("两次密码不一致", submit(screen, "a1b2c3", "a1b2c4"));
        assertEquals("密码不能有三个以上(含三个)的连续数字或字母！", submit(screen, "x9abc7", "x9abc7"));
        assertEquals("密码内不能含有3个连续相同的字符！", submit(screen, "x9777a", "x9777a"));
        // A null from sent() means no request reached the reset path.
        assertEquals(null, server.sent(RESET));
    }

    @Test
    public void aGoodPasswordIsSentEncryptedAndLeadsToTheSuccessPage() throws Exception {
        // A reply carrying an appsheetserialno is taken as success.
        CompetitionResetPWDActivity2 screen = open("{\"appsheetserialno\":\"R-1\"}");
        submit(screen, "a1b2c3", "a1b2c3");
        // peek leaves the started intent in place, so getNextStartedActivity below still finds it.
        assertTrue(TestServer.await(() -> shadowOf(screen).peekNextStartedActivity() != null));
        assertEquals(DealResetSuccessActivity2.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        String sent = server.sent(RESET);
        // The recorded request holds the JSON body after its first '|'.
        JSONObject body = new JSONObject(sent.substring(sent.indexOf('|') + 1));
        assertEquals("138001380000000000", body.getString("certificateno"));
        assertEquals("0", body.getString("certificatetype"));
        // The new password must match what DESEncrypt produces for the same plain text.
        assertEquals(new DESEncrypt().encrypt("a1b2c3"), body.getString("newpwd"));
    }

    @Test
    public void theServersRefusalIsShown() throws Exception {
        // A reply carrying only a message is a refusal, and that message is toasted.
        CompetitionResetPWDActivity2 screen = open("{\"message\":\"证件号不存在\"}");
        submit(screen, "a1b2c3", "a1b2c3");
        assertTrue(TestServer.await(() -> "证件号不存在".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }
}
