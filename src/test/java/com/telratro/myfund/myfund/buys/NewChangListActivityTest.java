/*
 * Tests the fund conversion target list, opened with the source fund's tano, code and share type.
 * The server returns candidate target funds; picking one must return its code, label and risk
 * level as the activity result and finish the list. An empty reply must hide the list and show the
 * no-data note.
 */
package com.telratro.myfund.myfund.buys;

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
import com.telratro.myfund.myfund.url.Url;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewChangListActivityTest {
    private final RecordingServer server = new RecordingServer();

    @Before
    public void setUp() throws Exception {
        // Set before the screen builds its request.
        App.getContext().setSessionid("S1");
        // Started with no replies; each test registers its reply before opening the screen.
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private NewChangListActivity open() {
        return Robolectric.buildActivity(NewChangListActivity.class, new Intent().putExtra("tano", "22")
                .putExtra("fundCode", "000001").putExtra("shareType", "A")).setup().get();
    }

    @Test
    public void pickingATargetFundReturnsItToTheConversion() {
        // The return rate is a JSON number here, not a string.
        server.reply(Url.GET_CHANGEFORFUNDTWONEW, "{\"success\":true,\"data\":[{\"targetfundcode\":\"000002\","
                + "\"fundname\":\"目标基金\",\"risklevel\":\"3\",\"oneYearRedound\":12.5}]}");
        NewChangListActivity a = open();
        final ListView lv = a.findViewById(R.id.bottom_list_view);
        assertTrue(TestServer.await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1));
        View row = lv.getAdapter().getView(0, null, lv);
        // The number 12.5 is shown with a percent sign added.
        assertEquals("12.5%", ((TextView) row.findViewById(R.id.fund_one_year_redound)).getText().toString());
        // The request body is JSON carrying the source fund code from the intent.
        assertTrue(server.sent(Url.GET_CHANGEFORFUNDTWONEW).contains("\"fundcode\":\"000001\""));
        // The pick button sits inside the row, and the result is set before the screen finishes.
        row.findViewById(R.id.submit).performClick();
        Intent back = shadowOf(a).getResultIntent();
        assertEquals("000002", back.getStringExtra("targetFundCode"));
        // The label is the target code in brackets followed by the fund name.
        assertEquals("[000002]目标基金", back.getStringExtra("changeTargetFund"));
        assertEquals("3", back.getStringExtra("FxDj"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void noTargetFundShowsEmptyNote() {
        // An empty data array gives no rows, so the list hides and ll_noData shows.
        server.reply(Url.GET_CHANGEFORFUNDTWONEW, "{\"success\":true,\"data\":[]}");
        NewChangListActivity a = open();
        assertTrue(TestServer.await(() -> a.findViewById(R.id.bottom_list_view).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_noData).getVisibility());
    }
}
