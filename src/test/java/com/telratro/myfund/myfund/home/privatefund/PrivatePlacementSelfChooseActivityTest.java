/*
 * Robolectric test for the customer's chosen-funds list. It sets a phone number and customer
 * number on App, serves a two-fund reply from a RecordingServer and checks that both values are
 * sent. It then checks the rows and that tapping a row opens the fund detail screen. The short
 * name is passed as the fund name, falling back to the full name when the short name is "--".
 */
package com.telratro.myfund.myfund.home.privatefund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.home.privatefund.privateNew.PrivateFundNewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivatePlacementSelfChooseActivityTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    @Test
    public void listsTheCustomersChosenFundsAndOpensOneByItsShortOrFullName() throws Exception {
        // The list request reads these from App, and they are sent as Mobile and custno.
        App.getContext().setMobile("13800000000");
        App.getContext().setCustno("C1");
        String optional = ApiType.GetSMFundOptional1.getOpt();
        // The second fund has Short_name "--" and no yield field, so it takes the full-name
        // fallback.
        server.reply(optional, TestServer.soap("[{\"Fundcode\":\"S1\",\"Full_name\":\"稳健一号私募证券投资基金\",\"Short_name\":\"稳健一号\","
                + "\"Unit_value\":\"1.2345\",\"Yield_of_since_establish_date\":\"23.45%\"},{\"Fundcode\":\"S2\","
                + "\"Full_name\":\"进取二号私募证券投资基金\",\"Short_name\":\"--\",\"Unit_value\":\"0.98\"}]")).start();
        PrivatePlacementSelfChooseActivity a = Robolectric.buildActivity(PrivatePlacementSelfChooseActivity.class).setup().get();
        ListView list = a.findViewById(R.id.mAutoListView);
        // The adapter is set only once the reply has been handled, so its presence signals the
        // load is done.
        assertTrue(TestServer.await(() -> list.getAdapter() != null));
        String asked = server.sent(optional);
        assertTrue(asked, asked.contains("Mobile=13800000000") && asked.contains("custno=C1"));
        // Unlike the ranking lists there is no header, so the count equals the number of funds and
        // position 0 is the first fund.
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        // Rows show Full_name even when a short name exists.
        assertEquals("稳健一号私募证券投资基金", ((TextView) first.findViewById(R.id.textView2)).getText().toString());
        assertEquals("23.45%", ((TextView) first.findViewById(R.id.textView4)).getText().toString());

        list.performItemClick(first, 0, 0);
        Intent fund = shadowOf(a).getNextStartedActivity();
        assertEquals(PrivateFundNewActivity.class.getName(), fund.getComponent().getClassName());
        assertEquals("S1", fund.getStringExtra("fundCode"));
        // The detail screen gets the short name when it isn't "--".
        assertEquals("稳健一号", fund.getStringExtra("fundName"));
        // A null view is passed; the item click is handled from the position alone.
        list.performItemClick(null, 1, 1);
        // With Short_name "--", Full_name is passed as fundName.
        assertEquals("进取二号私募证券投资基金", shadowOf(a).getNextStartedActivity().getStringExtra("fundName"));
    }
}
