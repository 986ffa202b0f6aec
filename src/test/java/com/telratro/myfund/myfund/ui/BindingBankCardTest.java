/*
 * Exercises the card-binding screen against a RecordingServer. The caller's extras supply the
 * channel, payment centre, bank name, limits and phone. The test then asks for an SMS code, binds
 * the card, and checks the form fields each request carried. Input checks run before any request,
 * so rejected taps leave the bind URL unrequested. A server refusal is shown as a toast and the
 * screen stays open.
 */
package com.telratro.myfund.myfund.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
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
public class BindingBankCardTest {

    private final RecordingServer server = new RecordingServer();

    @Before
    public void setUp() {
        // These are set before each test because the bind request copies the session and customer
        // numbers from App.
        App.getContext().setSessionid("S1");
        App.getContext().setCustno("C1");
    }

    @After
    public void stop() throws Exception {
        server.stop();
    }

    private static BindingBankCard open() {
        // The two limit extras are joined into one line on screen, as the deal limit and the day
        // limit separated by a comma.
        return Robolectric.buildActivity(BindingBankCard.class, new Intent()
                .putExtra("channelid", "7204").putExtra("paycenterid", "P2").putExtra("fullname", "建行-快捷")
                .putExtra("singledeallimit", "5万").putExtra("singledaylimit", "20万")
                .putExtra("phone", "13800000000")).setup().get();
    }

    @Test
    public void sendsTheCodeAndBindsTheCardOnTheChosenChannel() throws Exception {
        // Both replies carry code "0000", which the screen takes as success for the SMS request
        // and the bind request.
        server.reply(Url.GET_SMSOPENCARD, TestServer.soap("{\"code\":\"0000\"}"))
                .reply(Url.ADDBANK, TestServer.soap("{\"code\":\"0000\"}")).start();
        BindingBankCard a = open();
        assertEquals("建行-快捷", ((TextView) a.findViewById(R.id.tv_bankname)).getText().toString());
        assertEquals("单笔限额5万，单日限额20万", ((TextView) a.findViewById(R.id.tv_limit)).getText().toString());
        assertEquals("13800000000", ((EditText) a.findViewById(R.id.ed_phone)).getText().toString());
        ((EditText) a.findViewById(R.id.ed_bankcard)).setText("6217 0000 1000 1234");

        a.findViewById(R.id.bt_getcode).performClick();
        assertTrue(TestServer.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
        String sms = server.sent(Url.GET_SMSOPENCARD);
        // The card number was typed with spaces, and the request is expected to carry it with the
        // spaces removed.
        assertTrue(sms, sms.contains("bankacco=6217000010001234") && sms.contains("mobile=13800000000"));

        ((EditText) a.findViewById(R.id.ed_code)).setText("123456");
        a.findViewById(R.id.bt_binding).performClick();
        // The screen closes only after a successful bind, so waiting on isFinishing ties the
        // checks that follow to the bind reply.
        assertTrue(TestServer.await(a::isFinishing));
        assertEquals("绑卡成功", ShadowToast.getTextOfLatestToast());
        String bind = server.sent(Url.ADDBANK);
        // Each entry is matched as a key=value pair in the recorded form body.
        for (String p : new String[] {"sessionId=S1", "custno=C1", "channelid=7204", "paycenterid=P2",
                "bankacco=6217000010001234", "mobile=13800000000", "verifycode=123456"}) {
            assertTrue(bind, bind.contains(p));
        }
    }

    @Test
    public void refusesABadCardPhoneOrMissingCodeAndStaysOnARefusedBinding() throws Exception {
        // Only the bind URL is answered; the invalid phone never reaches the SMS request.
        server.reply(Url.ADDBANK, TestServer.soap("{\"code\":\"9999\",\"msg\":\"卡号与户名不符\"}")).start();
        BindingBankCard a = open();
        EditText card = a.findViewById(R.id.ed_bankcard);
        EditText phone = a.findViewById(R.id.ed_phone);
        // Both the card and the code are bad at this point, and the card message is the one shown,
        // so the card is checked before the code.
        card.setText("62170000");
        a.findViewById(R.id.bt_binding).performClick();
        assertEquals("请输入正确的银行卡号", ShadowToast.getTextOfLatestToast());
        card.setText("6217000010001234");
        phone.setText("1380000");
        // The phone check is reached through the get-code button.
        a.findViewById(R.id.bt_getcode).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("13800000000");
        a.findViewById(R.id.bt_binding).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // A null from sent shows that no bind request went out during the three refusals.
        assertNull(server.sent(Url.ADDBANK));

        ((EditText) a.findViewById(R.id.ed_code)).setText("123456");
        a.findViewById(R.id.bt_binding).performClick();
        // A code other than "0000" makes the server's msg the toast text.
        assertTrue(TestServer.await(() -> "卡号与户名不符".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(a.isFinishing());
    }
}
