package com.telratro.myfund.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

/** 总资产 daily-profit page (from 我的): the year's totals, hidden and shown again by the eye. */
@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private static String text(CalendarActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void totalsShowAndTheEyeHidesThem() throws Exception {
        Map<String, String> replies = new HashMap<>();
        replies.put("/appnew/assets/getDailyProfit", "{\"code\":\"200\",\"success\":true,\"data\":{\"mktvalue\":12345.678,"
                + "\"totalprofit\":-23.4,\"totalprofitpercent\":\"-0.19\",\"hushen300\":\"3.20%\",\"excesspercent\":\"-3.39%\","
                + "\"profitlist\":[{\"navdate\":\"20261211\",\"profit\":-3.5,\"profitpercent\":\"-0.03\",\"hushen\":\"0.10\",\"dailymkt\":12345.67},"
                + "{\"navdate\":\"20261210\",\"profit\":1.2,\"profitpercent\":\"0.01\",\"hushen\":\"0.20\",\"dailymkt\":12349.17}]}}");
        server = TestServer.start(replies);
        CalendarActivity screen = Robolectric.buildActivity(CalendarActivity.class).setup().get();

        assertTrue(TestServer.await(() -> text(screen, R.id.mktvalue).equals("12345.68")));
        assertEquals("-23.40", text(screen, R.id.totalprofit));
        assertEquals("今年以来沪深300收益率:3.20%，超额收益:-3.39%", text(screen, R.id.hushen300));

        screen.findViewById(R.id.display_eyes).performClick();
        assertEquals("****", text(screen, R.id.mktvalue));
        screen.findViewById(R.id.display_eyes).performClick();
        assertEquals("12345.68", text(screen, R.id.mktvalue));
    }
}
