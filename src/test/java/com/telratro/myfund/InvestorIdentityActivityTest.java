/*
 * Checks that InvestorIdentityActivity asks GET_INVESTOR_STATUS for the stored id card and builds
 * each attestation URL from the reply. The ordinary kind uses identity=0, the professional kind
 * uses identity=1, and both end with undergo set from the reply's twoyear field. The top bar's
 * left view goes back to the tab shell with Flag 0.
 */
package com.telratro.myfund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telratro.myfund.myfund.MyActivityGroup;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.ui.TestH5Activity;
import com.telratro.myfund.myfund.url.Url;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 合格投资者: the attestation form opens for the chosen kind with the customer's two-year answer. */
@RunWith(RobolectricTestRunner.class)
public class InvestorIdentityActivityTest {

    private static final String ID = "110101199003077777";

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        // Stopping after each test frees the shared port for the next test class.
        server.stop();
    }

    @Test
    public void theFormOfEachKindCarriesTheIdAndTheTwoYearAnswer() throws Exception {
        App.getContext().setIdCard(ID);
        server.reply(Url.GET_INVESTOR_STATUS, "{\"success\":true,\"data\":{\"twoyear\":\"1\"}}").start();
        InvestorIdentityActivity a = Robolectric.buildActivity(InvestorIdentityActivity.class).setup().get();
        String[] url = new String[1];
        // The click is repeated inside await. Before the reply arrives, the URL lacks the undergo
        // suffix, or no screen was started, so getStringExtra throws; await catches that and tries
        // again.
        assertTrue(TestServer.await(() -> {
            a.findViewById(R.id.tv_pt).performClick();
            url[0] = shadowOf(a).getNextStartedActivity().getStringExtra("Url");
            return url[0].endsWith("&undergo=1");
        }));
        // The request body's key is spelled "certificteno" as it stands.
        assertTrue(server.sent(Url.GET_INVESTOR_STATUS).contains("\"certificteno\":\"" + ID + "\""));
        assertTrue(url[0], url[0].contains("identity=0&certificteno=" + ID));

        // The reply is already in, so this click needs no waiting.
        a.findViewById(R.id.tv_zy).performClick();
        Intent professional = shadowOf(a).getNextStartedActivity();
        assertEquals(TestH5Activity.class.getName(), professional.getComponent().getClassName());
        assertTrue(professional.getStringExtra("Url").contains("identity=1&certificteno=" + ID + "&undergo=1"));

        a.findViewById(R.id.ll_top_layout_left_view).performClick();
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(MyActivityGroup.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra("Flag", -1));
    }
}
