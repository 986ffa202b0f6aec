/*
 * Checks the points shop screen for a signed-in investor and for a visitor. A session id stored in
 * the Setting preferences selects the branch. With it, the screen posts the id card number to
 * GETUSINTEGRAL, shows the returned points and passes the balance to the details screen. Without
 * it, the sign-in panel shows and its button opens the login screen.
 */
package com.telratro.myfund.myfund.ui_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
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

@RunWith(RobolectricTestRunner.class)
public class IntegralShopActivityTest {
    private final RecordingServer server = new RecordingServer();

    @Before
    public void setUp() throws Exception {
        // The points come back as decimal strings and the screen drops the fraction: 250.00 shows
        // as 250积分 and is handed on as 250, while pointchg 0.50 shows as 0.
        server.reply(Url.GETUSINTEGRAL, "{\"success\":true,\"data\":{\"currpoint\":\"250.00\",\"pointchg\":\"0.50\"}}")
                .start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void signedInInvestorSeesPointsAndOpensDetailsWithBalance() {
        // Writing sessionid into the Setting preferences before the activity is built is what puts
        // the screen in its signed-in state.
        App.getContext().getSharedPreferences("Setting", Context.MODE_PRIVATE).edit().putString("sessionid", "S1").commit();
        App.getContext().setIdCard("110101199001011234");
        IntegralShopActivity a = Robolectric.buildActivity(IntegralShopActivity.class).setup().get();
        final TextView points = a.findViewById(R.id.tv_currpoint);
        assertTrue(TestServer.await(() -> "250积分".equals(points.getText().toString())));
        assertEquals("累计积分：0", ((TextView) a.findViewById(R.id.tv_pointchg)).getText().toString());
        // The request body is JSON and must carry the id card number under identify.
        assertTrue(server.sent(Url.GETUSINTEGRAL).contains("\"identify\":\"110101199001011234\""));
        a.findViewById(R.id.Integral_details).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MyIntegralActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("250", next.getStringExtra("currpoint"));
    }

    @Test
    public void signedOutVisitorIsSentToLoginToSignIn() {
        // With no session id stored, the sign-in panel must be visible right after setup.
        IntegralShopActivity a = Robolectric.buildActivity(IntegralShopActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.unlogin).getVisibility());
        a.findViewById(R.id.Sign_in_immediately).performClick();
        assertTrue(shadowOf(a).getNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));
    }
}
