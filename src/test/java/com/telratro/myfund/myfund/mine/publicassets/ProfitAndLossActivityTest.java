/*
 * Checks that the profit-and-loss list puts the latest figures from the zxdata extra ahead of the
 * history returned by the selectprofit endpoint. It also checks how each row's change column is
 * formatted.
 */
package com.telratro.myfund.myfund.mine.publicassets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
public class ProfitAndLossActivityTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    @Test
    public void todaysRowFromThePositionScreenShowsItsChangeAsGiven() throws Exception {
        // A single history row whose dailyincreases is the fraction 0.01.
        server.reply(Url.selectprofit, "{\"success\":true,\"data\":{\"profit\":[{\"data\":\"2024-06-02\",\"dailyincreases\":0.01,"
                + "\"yestdayprofit\":2}]}}").start();
        // as SinglePositionActivity puts it: nav date, unit income, daily change in percent, yesterday's profit
        ProfitAndLossActivity a = Robolectric.buildActivity(ProfitAndLossActivity.class, new Intent().putExtra("fundcode", "000001")
                .putExtra("fundname", "华夏成长").putExtra("zxdata", "20240603,0,1.25%,3.00")).setup().get();
        ListView lv = a.findViewById(R.id.fedj_lv);
        // Two rows are expected: one built from zxdata plus the one from the server.
        assertTrue(TestServer.await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2));
        // The change from zxdata, "1.25%", is shown as given.
        assertEquals("1.25%", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.jz)).getText().toString());
        // The server's 0.01 becomes "1.00%", multiplied by 100 and shown with two decimals.
        assertEquals("1.00%", ((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.jz)).getText().toString());
    }
}
