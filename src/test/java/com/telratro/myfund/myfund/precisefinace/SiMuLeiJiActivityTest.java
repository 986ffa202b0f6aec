/*
 * Robolectric test of the private fund NAV history list. The fundcode extra is sent to the
 * GETSMLJSY endpoint, and each returned day becomes one row in the list. The test registers the
 * reply, builds the screen and waits for the adapter. It then checks the request parameter, the
 * row count and how the first row's fields are shown.
 */
package com.telratro.myfund.myfund.precisefinace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.myfund.buys.RecordingServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 历史净值 of a private fund (from JzlcInfoSiActivity with its fundcode). */
@RunWith(RobolectricTestRunner.class)
public class SiMuLeiJiActivityTest {
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    @Test
    public void listsTheNavHistoryByDay() throws Exception {
        // Dates arrive with a time of day (0:00:00), and the rows drop it.
        server.reply(ApiType.GETSMLJSY.getOpt(), TestServer.soap("[{\"date\":\"2024/5/6 0:00:00\",\"undity\":\"1.2345\","
                + "\"nav\":\"1.4345\",\"accumulate_value\":\"1.5012\"},{\"date\":\"2024/4/30 0:00:00\",\"undity\":\"1.2001\","
                + "\"nav\":\"1.4001\",\"accumulate_value\":\"1.4668\"}]")).start();
        SiMuLeiJiActivity screen = Robolectric.buildActivity(SiMuLeiJiActivity.class,
                new Intent().putExtra("fundcode", "SM001")).setup().get();
        ListView days = screen.findViewById(R.id.listview);
        assertTrue(TestServer.await(() -> days.getAdapter() != null));
        // The recorded request for the endpoint must carry the fund code from the intent.
        assertTrue(server.sent(ApiType.GETSMLJSY.getOpt()).contains("fundcode=SM001"));
        assertEquals(2, days.getAdapter().getCount());
        View first = days.getAdapter().getView(0, null, days);
        // "2024/5/6 0:00:00" shows as "2024/5/6": only the time part is cut, and the date keeps
        // its slashes and unpadded month.
        assertEquals("2024/5/6", ((TextView) first.findViewById(R.id.date)).getText().toString());
        // The JSON fields map to views as undity to dwjz, nav to ljdwjz and accumulate_value to
        // fqdwjz. The values are shown as received.
        assertEquals("1.2345", ((TextView) first.findViewById(R.id.dwjz)).getText().toString());
        assertEquals("1.4345", ((TextView) first.findViewById(R.id.ljdwjz)).getText().toString());
        assertEquals("1.5012", ((TextView) first.findViewById(R.id.fqdwjz)).getText().toString());
    }
}
