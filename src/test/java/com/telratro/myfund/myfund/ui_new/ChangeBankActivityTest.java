/*
 * Verifies the list of card-change requests. On start the activity fetches them with the session
 * id and shows one row per entry, giving the old card, the new card and the status. Tapping a row
 * opens the change detail. An empty list hides the ListView and shows the no-data view instead.
 */
package com.telratro.myfund.myfund.ui_new;

import static com.telratro.myfund.TestServer.soap;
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
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangeBankActivityTest {
    private final RecordingServer server = new RecordingServer();

    @Before
    public void setUp() throws Exception {
        // The session is set before the server starts, because the fetch runs as soon as the
        // activity is set up.
        App.getContext().setSessionid("S1");
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void cardChangesAreListedAndOneOpensItsDetails() {
        // One change: specification is the old card and depositacct the new one, each shown as a
        // bank name and the last four digits. channelid decides the bank name on both sides, and
        // status "07" is shown as 已确认.
        server.reply(Url.GETCHANGEBANKMESSAGE, soap("{\"bankList\":[{\"specification\":\"6222001111\",\"depositacct\":\"6222002222\","
                + "\"channelid\":\"0103\",\"status\":\"07\",\"transactionaccountid\":\"T1\"}]}"));
        ChangeBankActivity a = Robolectric.buildActivity(ChangeBankActivity.class).setup().get();
        final ListView lv = a.findViewById(R.id.listview);
        // The adapter is set only after the reply is parsed, so both its presence and its count
        // are polled.
        assertTrue(TestServer.await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1));
        // Passing a null convertView inflates a fresh row that can be inspected directly.
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("农业银行|1111", ((TextView) row.findViewById(R.id.leftbank)).getText().toString());
        assertEquals("农业银行|2222", ((TextView) row.findViewById(R.id.rightbank)).getText().toString());
        assertEquals("已确认", ((TextView) row.findViewById(R.id.status)).getText().toString());
        // The tap opens the detail with the new card (depositacct) and the transaction account id.
        lv.performItemClick(row, 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ChangeBankInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6222002222", next.getStringExtra("depositacct"));
        assertEquals("T1", next.getStringExtra("transactionaccountid"));
    }

    @Test
    public void noCardChangeShowsEmptyNote() {
        server.reply(Url.GETCHANGEBANKMESSAGE, soap("{\"bankList\":[]}"));
        ChangeBankActivity a = Robolectric.buildActivity(ChangeBankActivity.class).setup().get();
        // An empty bankList swaps the list for the no-data view.
        assertTrue(TestServer.await(() -> a.findViewById(R.id.listview).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, a.findViewById(R.id.no).getVisibility());
    }
}
