/*
 * Tests the request to become a professional investor. The commit button checks the name field,
 * then the mobile field, and only with both filled posts them to the mail endpoint through a
 * RecordingServer. Success opens ApplyProSuccessActivity and finishes the screen, while a refusal
 * toasts the server's message and stays. A request with no server running must still dismiss the
 * progress dialog.
 */
package com.telratro.myfund.myfund.mine.risktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.url.Url;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApplyProInvestorActivityTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    @Test
    public void bothFieldsAreNeededThenTheRequestIsMailedAndSuccessShown() throws Exception {
        App.getContext().setMobile("13800138000");
        App.getContext().setDepositacctName("张三");
        server.reply(Url.sendMail, "{\"success\":true,\"data\":{}}").start();
        ApplyProInvestorActivity a = Robolectric.buildActivity(ApplyProInvestorActivity.class).setup().get();
        // With both fields empty, the name is asked for first.
        a.findViewById(R.id.commit).performClick();
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.userName)).setText("张三");
        a.findViewById(R.id.commit).performClick();
        assertEquals("请输入您的手机号码", ShadowToast.getTextOfLatestToast());
        // No mail request is sent while a field is missing.
        assertNull(server.sent(Url.sendMail));

        ((EditText) a.findViewById(R.id.editt_id_number)).setText("13800138000");
        a.findViewById(R.id.commit).performClick();
        // The activity finishes once the success reply is handled, so waiting on isFinishing marks
        // the request as done.
        assertTrue(TestServer.await(a::isFinishing));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ApplyProSuccessActivity.class.getName(), next.getComponent().getClassName());
        // The recorded body after the first '|' is the JSON sent: the typed mobile number goes in
        // title, the name in name, and content is fixed.
        JSONObject sent = new JSONObject(server.sent(Url.sendMail).split("\\|", 2)[1]);
        assertEquals("13800138000", sent.getString("title"));
        assertEquals("张三", sent.getString("name"));
        assertEquals("普通转专业", sent.getString("content"));
    }

    @Test
    public void aRefusalShowsTheServersMessageAndStays() throws Exception {
        // success false with a message: the message is expected as a toast.
        server.reply(Url.sendMail, "{\"success\":false,\"message\":\"今日已申请\"}").start();
        ApplyProInvestorActivity a = Robolectric.buildActivity(ApplyProInvestorActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.userName)).setText("张三");
        ((EditText) a.findViewById(R.id.editt_id_number)).setText("13800138000");
        a.findViewById(R.id.commit).performClick();
        assertTrue(TestServer.await(() -> "今日已申请".equals(ShadowToast.getTextOfLatestToast())));
        // A refusal keeps the form open and starts nothing.
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void aFailedRequestClosesTheProgressDialog() {
        // No server is started here, so the request fails.
        ApplyProInvestorActivity a = Robolectric.buildActivity(ApplyProInvestorActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.userName)).setText("张三");
        ((EditText) a.findViewById(R.id.editt_id_number)).setText("13800138000");
        a.findViewById(R.id.commit).performClick();
        assertTrue(TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }
}
