/*
 * Checks one row of the points history from GETINTEGRAL. A date already in yyyy-MM-dd form is
 * shown unchanged, and a whole-number change of 10 is shown as "+10".
 */
package com.telratro.myfund.myfund.ui_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyIntegralActivityTest {
    private final RecordingServer server = new RecordingServer();

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void aRecordWithAShortDateAndAWholeNumberChangeIsShownAsItIs() throws Exception {
        // The reply is plain JSON; its only record carries the short date and the whole-number
        // change.
        server.reply(Url.GETINTEGRAL, "{\"success\":true,\"data\":[{\"sname\":\"签到\",\"date\":\"2025-03-01\",\"pointchg\":\"10\"}]}").start();
        MyIntegralActivity a = Robolectric.buildActivity(MyIntegralActivity.class, new Intent().putExtra("currpoint", "250")).setup().get();
        ListView records = a.findViewById(R.id.list_entrustlist);
        assertTrue(TestServer.await(() -> records.getAdapter() != null));
        // A null convertView makes the adapter build the first row directly, so no layout pass is
        // needed.
        View row = records.getAdapter().getView(0, null, records);
        assertEquals("2025-03-01", ((TextView) row.findViewById(R.id.date)).getText().toString());
        assertEquals("+10", ((TextView) row.findViewById(R.id.integral)).getText().toString());
    }
}
