/*
 * Tests the list of private fund orders still in progress. Loading the list posts status 0 and the
 * stored ID card number to PRIVATE_SURE_TTD. Each order shows its state and amount, and tapping
 * one opens the contract web page with the order's details and closes the list. A second test
 * pauses and resumes the screen; the resume reloads the list, and when that reload fails the list
 * ends up empty. RecordingServer records each request body by path and answers with canned
 * replies; it is stopped after every test.
 */
package com.telratro.myfund.myfund.simu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.home.privatefund.PrivateFundWebViewActivity;
import com.telratro.myfund.myfund.url.Url;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SiMuSureOneTest {

    /**
     * A single order: state 10003 is expected to read 合同待投资者签署, and amount "1000000.00" is used
     * both for the row and for the amount extra.
     */
    private static final String ORDER = "{\"success\":true,\"data\":[{\"orderNo\":\"O7\",\"productName\":\"远航一号\","
            + "\"fundcode\":\"S001\",\"amount\":\"1000000.00\",\"bookDate\":\"2024-05-01 10:00:00.0\",\"state\":\"10003\","
            + "\"channelid\":\"0103\",\"tano\":\"T9\",\"moneyaccount\":\"M1\"}]}";
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    @Test
    public void listsTheOrdersInProgressAndOpensTheContractsOfOne() throws Exception {
        // Set before the activity starts, because both the list request and the contract URL carry
        // this ID number.
        App.getContext().setIdCard("110101199001011234");
        server.reply(Url.PRIVATE_SURE_TTD, ORDER).start();
        SiMuSureOne a = Robolectric.buildActivity(SiMuSureOne.class).setup().get();
        ListView list = a.findViewById(R.id.smsure_lv1);
        assertTrue(TestServer.await(() -> list.getAdapter() != null));
        // The recorded body of the last PRIVATE_SURE_TTD request; it is also used as the assertion
        // message, so a failure prints it.
        String asked = server.sent(Url.PRIVATE_SURE_TTD);
        // The request must ask for status 0 by ID card, and must carry no fundcode field.
        assertTrue(asked, asked.contains("\"status\":\"0\"") && asked.contains("\"idCardNo\":\"110101199001011234\"")
                && !asked.contains("fundcode"));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("合同待投资者签署", ((TextView) row.findViewById(R.id.sure_zt)).getText().toString());
        assertEquals("1000000.00元", ((TextView) row.findViewById(R.id.sure_money)).getText().toString());
        // With one order loaded, the empty-list view stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.kong).getVisibility());

        list.performItemClick(row, 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PrivateFundWebViewActivity.class.getName(), next.getComponent().getClassName());
        // The contract URL's query is built from the order's orderNo, the stored ID number and the
        // order's fundcode.
        assertTrue(next.getStringExtra("Url"), next.getStringExtra("Url").endsWith(
                "contractLists?appsheetserialno=O7&idNo=110101199001011234&fundCode=S001"));
        // Unlike the row text, the extra drops the trailing two zeros: "1000000.00" becomes
        // "1000000.".
        assertEquals("1000000.", next.getStringExtra("applicationamount"));
        assertEquals("T9", next.getStringExtra("tano"));
        assertEquals("M1", next.getStringExtra("moneyaccount"));
        assertEquals("O7", next.getStringExtra("orderno"));
        // Opening the contracts also finishes this list.
        assertTrue(a.isFinishing());
    }

    @Test
    public void comingBackWhileTheReloadFailsTellsTheListItWasEmptied() throws Exception {
        server.reply(Url.PRIVATE_SURE_TTD, ORDER).start();
        ActivityController<SiMuSureOne> c = Robolectric.buildActivity(SiMuSureOne.class).setup();
        ListView list = c.get().findViewById(R.id.smsure_lv1);
        assertTrue(TestServer.await(() -> list.getAdapter() != null));
        // With no replies left, the test expects the reload that resume triggers to fail.
        server.replies.clear();
        c.pause().resume();
        // Checked without waiting, so the list must already be empty by the time resume returns.
        assertEquals(0, list.getCount());
    }
}
