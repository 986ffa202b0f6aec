/*
 * Drives the diagnosis-card screen against a recording server. With a customer number set, the
 * screen asks SelectZdVip for the card and fills the card-number and password views from the
 * reply, and its gotoDiagnose button starts IssuenewActivity. The reply is registered and the
 * server started before the activity is built, so the answer is waiting when the screen asks.
 */
package com.telratro.myfund.myfund.home.fundmember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.issue.IssuenewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 诊断卡: the customer's card number and password, and on to the diagnosis. */
@RunWith(RobolectricTestRunner.class)
public class DCTDiagnoseCardActivityTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        // Runs after every test, so no recording server is left running into the next one.
        server.stop();
    }

    private static String text(Activity a, int id) {
        // Casts whatever view has this id to TextView, so an id for any other view type fails with
        // a ClassCastException instead of returning text.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCardNumberAndPasswordAndGoesOnToDiagnose() throws Exception {
        App.getContext().setCustno("C1");
        // The fields cross over: FundName carries the value the screen must show as the card
        // number, and FundCode the value shown as the password, as the two assertions below check.
        server.reply(ApiType.SelectZdVip.getOpt(), TestServer.soap("[{\"FundCode\":\"PW-8842\",\"FundName\":\"ZD-000123\"}]")).start();
        DCTDiagnoseCardActivity a = Robolectric.buildActivity(DCTDiagnoseCardActivity.class).setup().get();
        // The reply is handled asynchronously, so this polls until the card-number view has text
        // before anything is read from it or from the server's record.
        assertTrue(TestServer.await(() -> text(a, R.id.diagnose_card_no).length() > 0));
        // The customer number set above goes out under the parameter name mobile.
        assertTrue(server.sent(ApiType.SelectZdVip.getOpt()).contains("mobile=C1"));
        assertEquals("ZD-000123", text(a, R.id.diagnose_card_no));
        assertEquals("PW-8842", text(a, R.id.diagnose_card_password));
        a.findViewById(R.id.gotoDiagnose).performClick();
        assertEquals(IssuenewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
