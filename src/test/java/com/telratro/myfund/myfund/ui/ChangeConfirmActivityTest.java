/*
 * Covers the fund-conversion confirm step. The activity reads the share count and target fund from
 * a Bundle and shows them. It sends the conversion request only after a six-digit password is
 * entered. On a reply with an appsheetserialno it opens ConversionActivity and finishes; a reply
 * without that number is shown as a toast and the screen stays open.
 */
package com.telratro.myfund.myfund.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.ui_new.ConversionActivity;
import com.telratro.myfund.myfund.url.Url;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangeConfirmActivityTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /** Opened with the bundle CompetitionConvertXqActivity builds. */
    private static ChangeConfirmActivity open() {
        // The session number must be set before the activity is built, because the request copies
        // it from App.
        App.getContext().setSessionid("S1");
        Bundle b = new Bundle();
        // Shares are passed as text: "300" shows as "300份" and goes out as applicationamount=300.
        b.putString("ChangeFenE", "300");
        b.putString("ChangeTargetFund", "[000002]目标基金");
        b.putString("TargetFundCode", "000002");
        b.putString("TargetFundName", "目标基金");
        return Robolectric.buildActivity(ChangeConfirmActivity.class, new Intent().putExtras(b)).setup().get();
    }

    /**
     * The request is sent only through this path of filling in the password and tapping confirm.
     */
    private static void confirm(ChangeConfirmActivity a, String pwd) {
        ((EditText) a.findViewById(R.id.ed_password)).setText(pwd);
        a.findViewById(R.id.bt_confirm).performClick();
    }

    @Test
    public void convertsTheSharesWithThePasswordAndOpensTheResult() throws Exception {
        server.reply(Url.GET_CHANGEFUNDTWODES, TestServer.soap("{\"appsheetserialno\":\"Z1\"}")).start();
        ChangeConfirmActivity a = open();
        assertEquals("[000002]目标基金", ((TextView) a.findViewById(R.id.tv_target)).getText().toString());
        assertEquals("300份", ((TextView) a.findViewById(R.id.tv_fene)).getText().toString());
        confirm(a, "123456");
        // peek waits without consuming the started intent, so getNextStartedActivity below still
        // returns it.
        assertTrue(TestServer.await(() -> shadowOf(a).peekNextStartedActivity() != null));
        String order = server.sent(Url.GET_CHANGEFUNDTWODES);
        // A passwd field is required, but the typed digits must not appear in it as entered.
        assertTrue(order, order.contains("applicationamount=300") && order.contains("targetfundcode=000002")
                && order.contains("sessionId=S1") && order.contains("passwd=") && !order.contains("passwd=123456"));
        Intent done = shadowOf(a).getNextStartedActivity();
        assertEquals(ConversionActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("Z1", done.getStringExtra("appsheetserialno"));
        // newfundname carries the display label with the code in brackets, not the bare fund name.
        assertEquals("[000002]目标基金", done.getStringExtra("newfundname"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aShortPasswordIsNotSentAndARefusalIsShown() throws Exception {
        server.reply(Url.GET_CHANGEFUNDTWODES, TestServer.soap("{\"msg\":\"份额不足\"}")).start();
        ChangeConfirmActivity a = open();
        // Four digits fail the length check locally, and the null from sent proves no request was
        // made.
        confirm(a, "1234");
        assertEquals("请输入6位交易密码", ShadowToast.getTextOfLatestToast());
        assertNull(server.sent(Url.GET_CHANGEFUNDTWODES));
        confirm(a, "123456");
        // The reply holds only msg, which becomes the toast.
        assertTrue(TestServer.await(() -> "份额不足".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(a.isFinishing());
        // No result screen is started on a refusal.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
