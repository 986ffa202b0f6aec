/*
 * Checks the second step of cancelling an order. The screen shows the order's extras, checks the
 * typed trade password against the encoded password in the App context, and only then posts the
 * cancel with the order number. A success reply toasts, starts the success page and finishes. A
 * wrong password shows a dialog, and a refusal toasts the server's message.
 */
package com.telratro.myfund.myfund.simu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.MyDES;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class SimuCancelSecondTest {

    private final RecordingServer server = new RecordingServer();

    @Before
    public void setUp() {
        // The encrypted, URL-encoded form of "123456" is stored as the user's password, so the
        // test expects "123456" to pass the check and "654321" to fail it.
        App.getContext().setEncodePassWord(URLEncoder.encode(MyDES.encrypt("123456", MyDES.PASSWORD_KEY)));
    }

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * Registers the cancel reply, starts the server and opens the screen with the extras asserted
     * in the tests.
     */
    private SimuCancelSecond open(String reply) throws Exception {
        server.reply(Url.GETSMZCDG, reply).start();
        // The extras SMCanceOrder puts for a row's 撤单 button.
        return Robolectric.buildActivity(SimuCancelSecond.class, new Intent().putExtra("name", "远航一号")
                .putExtra("status", "申购").putExtra("time", "2024-05-01 10:00:00").putExtra("money", "100000")
                .putExtra("channelid", "农业银行").putExtra("depositacct", "1234").putExtra("appsheetserialno", "O1"))
                .setup().get();
    }

    @Test
    public void theRightPasswordCancelsTheOrderAndOpensTheSuccessPage() throws Exception {
        // A reply with success true and msg "0000" is treated as a completed cancel.
        SimuCancelSecond a = open("{\"success\":true,\"data\":{\"msg\":\"0000\"}}");
        assertEquals("100000元", ((TextView) a.findViewById(R.id.cancel_second_money)).getText().toString());
        assertEquals("农业银行", ((TextView) a.findViewById(R.id.cancel_second_bank)).getText().toString());
        ((EditText) a.findViewById(R.id.cancel_second_password)).setText("123456");
        a.findViewById(R.id.sure_second).performClick();
        assertTrue(TestServer.await(() -> shadowOf(a).peekNextStartedActivity() != null));
        // The orderNum in the body comes from the appsheetserialno extra.
        assertTrue(server.sent(Url.GETSMZCDG).contains("\"orderNum\":\"O1\""));
        assertEquals(SiMuCancelSuccess.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // After the success page starts, the screen toasts 撤单成功 and finishes.
        assertEquals("撤单成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndARefusalShowsTheServersMessage() throws Exception {
        SimuCancelSecond a = open("{\"success\":false,\"message\":\"订单已确认，不能撤单\"}");
        EditText pwd = a.findViewById(R.id.cancel_second_password);
        pwd.setText("654321");
        a.findViewById(R.id.sure_second).performClick();
        // The wrong password opens a dialog with an ok button and sends no request.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        assertNull(server.sent(Url.GETSMZCDG));

        pwd.setText("123456");
        a.findViewById(R.id.sure_second).performClick();
        // Once the password is right the request is sent, and the refusal message is toasted with
        // no navigation.
        assertTrue(TestServer.await(() -> "订单已确认，不能撤单".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
