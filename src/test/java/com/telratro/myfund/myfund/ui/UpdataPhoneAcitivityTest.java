/*
 * Exercises the screen for rebinding the phone number. The user requests an SMS code for the new
 * number, then submits number, code and trade password to the rebind endpoint. The RecordingServer
 * answers with bodies built by TestServer.soap and records each request. setUp stores the session
 * and current mobile in App, and open() passes that mobile in under the extra "IDCard". A
 * successful rebind must replace the stored mobile, while a refusal or a bad form must leave it
 * unchanged.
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
public class UpdataPhoneAcitivityTest {

    private final RecordingServer server = new RecordingServer();

    @Before
    public void setUp() {
        App.getContext().setSessionid("S1");
        // This number is both the masked value shown on screen and the value the tests expect to
        // be replaced or kept.
        App.getContext().setMobile("13800001111");
    }

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /** Opened as the settings screens open it: the current mobile under "IDCard". */
    private static UpdataPhoneAcitivity open() {
        // The mobile is read back from App when the activity is built, so the extra always matches
        // what setUp stored.
        return Robolectric.buildActivity(UpdataPhoneAcitivity.class,
                new Intent().putExtra("IDCard", App.getContext().getMobile())).setup().get();
    }

    private static void fill(UpdataPhoneAcitivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void rebindsTheNewNumberWithCodeAndPasswordAndKeepsIt() throws Exception {
        // Code "0000" is the success answer for both endpoints here.
        server.reply(Url.GET_SMSOPENCARD, TestServer.soap("{\"code\":\"0000\"}"))
                .reply(Url.GET_REBIND, TestServer.soap("{\"code\":\"0000\"}")).start();
        UpdataPhoneAcitivity a = open();
        // The old number is masked to its first three and last four digits: 13800001111 is shown
        // as 138****1111.
        assertEquals("当前手机号：138****1111", ((TextView) a.findViewById(R.id.tv_oldphone)).getText().toString());
        fill(a, R.id.ed_phone, "13900002222");
        a.findViewById(R.id.bt_getcode).performClick();
        assertTrue(TestServer.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
        // The code request is sent as key=value pairs, with the new number as mobile.
        assertTrue(server.sent(Url.GET_SMSOPENCARD).contains("mobile=13900002222"));

        fill(a, R.id.ed_code, "8888");
        fill(a, R.id.ed_password, "123456");
        a.findViewById(R.id.bt_submit).performClick();
        // Finishing shows the rebind reply was handled. The request must carry the new number, the
        // code and the session id.
        assertTrue(TestServer.await(a::isFinishing));
        String rebind = server.sent(Url.GET_REBIND);
        assertTrue(rebind, rebind.contains("mobile=13900002222") && rebind.contains("verifycode=8888")
                && rebind.contains("sessionId=S1"));
        // The passwd field is present, but its value is not the typed digits. The test only checks
        // that it differs, not how it is transformed.
        assertTrue(rebind, rebind.contains("passwd=") && !rebind.contains("passwd=123456"));
        // Success writes the new number back into App.
        assertEquals("13900002222", App.getContext().getMobile());
        assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checksTheFormAndKeepsTheOldNumberWhenRefused() throws Exception {
        // Only the rebind reply is registered. It carries a non-success code, and its msg becomes
        // the toast.
        server.reply(Url.GET_REBIND, TestServer.soap("{\"code\":\"1001\",\"msg\":\"验证码错误\"}")).start();
        UpdataPhoneAcitivity a = open();
        // Fields are checked in this order: a seven-digit phone is refused, then a missing code,
        // then a password that is not six digits. None of these refusals reach the server.
        fill(a, R.id.ed_phone, "1390000");
        a.findViewById(R.id.bt_submit).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        fill(a, R.id.ed_phone, "13900002222");
        a.findViewById(R.id.bt_submit).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        fill(a, R.id.ed_code, "8888");
        fill(a, R.id.ed_password, "1234");
        a.findViewById(R.id.bt_submit).performClick();
        assertEquals("请输入6位交易密码", ShadowToast.getTextOfLatestToast());
        assertNull(server.sent(Url.GET_REBIND));

        fill(a, R.id.ed_password, "123456");
        a.findViewById(R.id.bt_submit).performClick();
        // A refused rebind shows the server's msg, keeps the screen open and leaves the old number
        // stored.
        assertTrue(TestServer.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(a.isFinishing());
        assertEquals("13800001111", App.getContext().getMobile());
    }
}
