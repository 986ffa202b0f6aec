/*
 * Checks the dividend-method screen. It starts with the current method from an extra, lets the
 * user switch between cash payout and reinvestment with radio buttons, and posts the choice to a
 * form endpoint. On success it starts the result screen and finishes. On refusal it toasts the
 * server's message and leaves the confirm button enabled. With no preselected method, confirming
 * is refused before any request is sent.
 */
package com.telratro.myfund.myfund.simu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.ui_new.ChangeFinalActivity;
import com.telratro.myfund.myfund.url.Url;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SiMuBounsTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * Sets the session, registers one reply and starts the server. The dividendmethod extra is
     * added only when method is non-null, so passing null tests a missing extra.
     */
    private SiMuBouns open(String method, String reply) throws Exception {
        App.getContext().setSessionid("S1");
        server.reply(Url.GET_SET_FUNDTWO2, reply).start();
        // The extras SiMuAssestInfo puts for 分红方式.
        Intent start = new Intent().putExtra("dingdnahao", "D1").putExtra("Fundcode", "S001").putExtra("names", "远航一号");
        if (method != null) {
            start.putExtra("dividendmethod", method);
        }
        return Robolectric.buildActivity(SiMuBouns.class, start).setup().get();
    }

    @Test
    public void switchingFromCashToReinvestSendsTheNewMethodAndOpensTheResult() throws Exception {
        SiMuBouns a = open("1", "{\"success\":true,\"appsheetserialno\":\"FH1\"}");
        TextView info = a.findViewById(R.id.si_mu_bouns_info_text);
        // Method "1" preselects cash payout and shows the text for it.
        assertEquals("分红金额直接兑付至份额相关银行卡", info.getText().toString());
        assertEquals("远航一号", ((TextView) a.findViewById(R.id.fundname)).getText().toString());
        // Selecting radio2 changes the text at once, and the request then carries
        // dividendmethod=0.
        a.findViewById(R.id.radio2).performClick();
        assertEquals("分红所得资金直接用于购买该基金", info.getText().toString());
        a.findViewById(R.id.sure).performClick();
        // peekNextStartedActivity leaves the intent in place, so polling does not consume it
        // before it is read below.
        assertTrue(TestServer.await(() -> shadowOf(a).peekNextStartedActivity() != null));
        String sent = server.sent(Url.GET_SET_FUNDTWO2);
        // The body is form-encoded. transactionaccountid carries the dingdnahao extra and
        // sessionId carries the App context's session.
        assertTrue(sent, sent.contains("dividendmethod=0") && sent.contains("fundcode=S001")
                && sent.contains("transactionaccountid=D1") && sent.contains("sessionId=S1"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ChangeFinalActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("FH1", next.getStringExtra("appsheetserialno"));
        assertEquals("0", next.getStringExtra("biaozhi"));
        assertEquals("远航一号", next.getStringExtra("fundName"));
        // The screen finishes itself once the result screen is started.
        assertTrue(a.isFinishing());
    }

    @Test
    public void noChosenMethodIsRefusedAndARefusalShowsTheServersMessage() throws Exception {
        SiMuBouns a = open(null, "{\"success\":false,\"message\":\"该基金暂不支持修改分红方式\"}");
        a.findViewById(R.id.sure).performClick();
        assertEquals("请选择分红方式！", ShadowToast.getTextOfLatestToast());
        // A null body shows that the missing choice stopped the request before it was sent.
        assertNull(server.sent(Url.GET_SET_FUNDTWO2));

        a.findViewById(R.id.radio1).performClick();
        a.findViewById(R.id.sure).performClick();
        assertTrue(TestServer.await(() -> "该基金暂不支持修改分红方式".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(server.sent(Url.GET_SET_FUNDTWO2).contains("dividendmethod=1"));
        assertNull(shadowOf(a).getNextStartedActivity());
        // The button is enabled again after the refusal, so the user can retry.
        assertTrue(a.findViewById(R.id.sure).isEnabled());
    }
}
