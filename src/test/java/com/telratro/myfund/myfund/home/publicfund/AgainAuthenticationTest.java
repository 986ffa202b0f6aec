/*
 * Checks AgainAuthentication, a bank-card verification screen. It asks the server to send an SMS
 * code to the reserved phone, then submits the typed code and returns to the payment screen once
 * the code is accepted. open() registers the three replies, puts a session and ID into App's
 * shared context and launches with the card, channel and pay-center extras. body() reads the JSON
 * that a request carried.
 */
package com.telratro.myfund.myfund.home.publicfund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 安全验证 of a bank card (from NewIssueOnePayActivity when the payment channel asks for it, limit 0). */
@RunWith(RobolectricTestRunner.class)
public class AgainAuthenticationTest {
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * The verify reply varies per test; the bank and SMS replies are fixed.
     */
    private AgainAuthentication open(String verifyReply) throws Exception {
        server.reply(Url.BANK_NEW, "{\"success\":true,\"data\":{\"hfchannelid\":\"H1\",\"bankname\":\"工商银行\"}}")
                .reply(Url.hfidentihySend, "{\"code\":\"0000\",\"message\":\"验证码已发送\"}")
                .reply(Url.NewverifySend, verifyReply).start();
        App.getContext().setSessionid("S-7");
        App.getContext().setIdCard("110101199001011234");
        AgainAuthentication screen = Robolectric.buildActivity(AgainAuthentication.class, new Intent()
                .putExtra("bankCard", "6222020200001234567").putExtra("channelid", "7103").putExtra("channelname", "工商银行")
                .putExtra("paycenterid", "2000").putExtra("limit", "0")).setup().get();
        // The passed card number is shown on the screen before anything is typed.
        assertEquals("6222020200001234567", ((TextView) screen.findViewById(R.id.edit_bankcard)).getText().toString());
        return screen;
    }

    private static JSONObject body(String sent) throws Exception {
        // Takes everything after the first '|' of a recorded request; without a '|', indexOf gives
        // -1 and the whole string is parsed.
        return new JSONObject(sent.substring(sent.indexOf('|') + 1));
    }

    @Test
    public void theSmsCodeIsAskedForThePhoneAndAVerifiedCodeReturnsToThePayment() throws Exception {
        AgainAuthentication screen = open("{\"code\":\"200\"}");
        EditText phone = screen.findViewById(R.id.edit_phonecard);
        EditText code = screen.findViewById(R.id.edit_code);
        screen.findViewById(R.id.shortcut_newregister_gaincode).performClick();
        // An empty phone is refused on the screen before any request.
        assertEquals("预留手机号不能为空", ShadowToast.getTextOfLatestToast());

        phone.setText("13800138000");
        screen.findViewById(R.id.shortcut_newregister_gaincode).performClick();
        assertTrue(TestServer.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
        // The SMS request takes the phone as typed, the card number as depositacct and the
        // channelid extra 7103, not the hfchannelid H1 from the bank reply.
        JSONObject ask = body(server.sent(Url.hfidentihySend));
        assertEquals("13800138000", ask.getString("mobiletelno"));
        assertEquals("6222020200001234567", ask.getString("depositacct"));
        assertEquals("7103", ask.getString("channelid"));

        code.setText("12345");
        screen.findViewById(R.id.btn_configer_jq).performClick();
        // A five-digit code is refused; a six-digit code goes to the server.
        assertEquals("验证码位数不正确", ShadowToast.getTextOfLatestToast());
        code.setText("123456");
        screen.findViewById(R.id.btn_configer_jq).performClick();
        assertTrue(TestServer.await(screen::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // A verified code returns RESULT_OK with flags 2 in the result Intent.
        assertEquals(2, shadowOf(screen).getResultIntent().getIntExtra("flags", 0));
        JSONObject verify = body(server.sent(Url.NewverifySend));
        assertEquals("123456", verify.getString("authcode"));
        assertEquals("13800138000", verify.getString("mobiletelno"));
        // The verify request repeats the phone and adds the typed code and the paycenterid extra.
        assertEquals("2000", verify.getString("paycenterid"));
    }

    @Test
    public void aRefusedCodeShowsTheErrorAndKeepsTheScreen() throws Exception {
        // Code 500, unlike 200 in the test above, is treated as a refusal.
        AgainAuthentication screen = open("{\"code\":\"500\"}");
        ((EditText) screen.findViewById(R.id.edit_phonecard)).setText("13800138000");
        ((EditText) screen.findViewById(R.id.edit_code)).setText("123456");
        View verify = screen.findViewById(R.id.btn_configer_jq);
        verify.performClick();
        // The verify view is disabled while the request is pending and enabled again once the
        // reply arrives.
        assertFalse(verify.isEnabled()); // until the reply
        assertTrue(TestServer.await(verify::isEnabled));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.error).getVisibility());
        assertFalse(screen.isFinishing());
    }
}
