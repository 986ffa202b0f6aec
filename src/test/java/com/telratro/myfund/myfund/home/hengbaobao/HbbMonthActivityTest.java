/*
 * Checks the 七日年化收益率 screen, which asks GET_ONEMONTH with the session id and lists one row per day
 * in reply order. Each growthrate arrives as a fraction and is shown as a percentage, and tv_month
 * shows their average to two decimal places.
 */
package com.telratro.myfund.myfund.home.hengbaobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 恒宝宝 七日年化收益率 (from NewHbbActivity / HbbActivity): the daily rates and their average. */
@RunWith(RobolectricTestRunner.class)
public class HbbMonthActivityTest {
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    @Test
    public void listsTheDailyRatesInPercentAndTheirAverage() throws Exception {
        // The rates are fractions: 0.02345 is shown as 2.345% and 0.0190 as 1.9%, so trailing
        // zeros are dropped.
        server.reply(Url.GET_ONEMONTH, TestServer.soap("{\"result\":[{\"navdate\":\"20240506\",\"growthrate\":\"0.02345\"},"
                + "{\"navdate\":\"20240505\",\"growthrate\":\"0.0200\"},{\"navdate\":\"20240504\",\"growthrate\":\"0.0190\"}]}")).start();
        App.getContext().setSessionid("S-7");

        HbbMonthActivity screen = Robolectric.buildActivity(HbbMonthActivity.class).setup().get();
        ListView days = screen.findViewById(R.id.lv_month);
        // The adapter is only set once the reply is handled, so its presence marks the data as
        // loaded.
        assertTrue(TestServer.await(() -> days.getAdapter() != null));
        assertTrue(server.sent(Url.GET_ONEMONTH).contains("sessionId=S-7"));
        // 2.345 + 2 + 1.9 = 6.245, divided by 3 is 2.0816…, which is shown to two places as 2.08.
        assertEquals("2.08%", ((TextView) screen.findViewById(R.id.tv_month)).getText().toString()); // (2.345 + 2 + 1.9) / 3
        assertEquals(3, days.getAdapter().getCount());
        // A null convertView makes the adapter inflate a fresh row; position 0 is the first day in
        // the reply.
        View first = days.getAdapter().getView(0, null, days);
        // The navdate arrives as eight digits with no separators and is shown split into year,
        // month and day with dashes.
        assertEquals("2024-05-06", ((TextView) first.findViewById(R.id.hbb_data)).getText().toString());
        assertEquals("2.345%", ((TextView) first.findViewById(R.id.hbb_shouyi)).getText().toString());
        View last = days.getAdapter().getView(2, null, days);
        assertEquals("1.9%", ((TextView) last.findViewById(R.id.hbb_shouyi)).getText().toString());
    }
}
