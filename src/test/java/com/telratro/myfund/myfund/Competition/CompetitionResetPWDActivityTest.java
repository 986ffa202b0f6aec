/*
 * Tests step one of the contest password reset, opened with flag "1": phone validation, the SMS
 * code request and code checking. The recording server returns a note code, and the screen must
 * accept only that code before moving on. It then opens step two with the phone number and
 * certificate data and finishes itself.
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
import com.telratro.myfund.myfund.url.Url_8484;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 模拟大赛 forgotten password, step 1 (from CompetitionLoginActivity 忘记密码, flag 1): phone and SMS code. */
@RunWith(RobolectricTestRunner.class)
public class CompetitionResetPWDActivityTest {
    /**
     * Answers each path with its registered reply and records requests; it is stopped after the
     * test.
     */
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    @Test
    public void theSmsCodeSentToThePhoneLeadsToTheNewPasswordStep() throws Exception {
        // The screen compares the entered code with noteCode 4321 from this reply rather than
        // asking the server again.
        server.reply(Url_8484.GET_YANZHENGMA, TestServer.soap("{\"msg\":\"OK\",\"noteCode\":\"4321\"}")).start();
        CompetitionResetPWDActivity screen = Robolectric.buildActivity(CompetitionResetPWDActivity.class,
                new Intent().putExtra("flag", "1")).setup().get();
        EditText phone = screen.findViewById(R.id.et_number);
        EditText code = screen.findViewById(R.id.et_code);

        // Ten digits fail the phone check before any request is made.
        phone.setText("1380013800");
        screen.findViewById(R.id.get_yzm).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        phone.setText("13800138000");
        screen.findViewById(R.id.get_yzm).performClick();
        assertTrue(TestServer.await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast())));
        String sent = server.sent(Url_8484.GET_YANZHENGMA);
        // The SMS request names the rset_pass template and carries the phone.
        assertTrue(sent, sent.contains("tempid=rset_pass") && sent.contains("phone="));

        code.setText("1111");
        screen.findViewById(R.id.btn_next).performClick();
        // 1111 differs from the noteCode 4321, so the step is refused.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        code.setText("4321");
        screen.findViewById(R.id.btn_next).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CompetitionResetPWDActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals("13800138000", next.getStringExtra("CheckNumCode"));
        // This is the phone number followed by seven zeros, passed on as the papers code.
        assertEquals("138001380000000000", next.getStringExtra("PapersCode"));
        assertEquals("0", next.getStringExtra("CertificateType"));
        // Step one finishes itself so that back from step two does not return to it.
        assertTrue(screen.isFinishing());
    }
}
