/*
 * Checks CompetitionQuerenActivity under Robolectric against a RecordingServer that answers
 * dealMessage1. The screen asks for orders within a date range using the Setting2 session and
 * drops those with status 07. It lists the rest with their direction, amount or shares, time and
 * state, and a row tap opens CompetitionRecordXqActivity with that order. When nothing is left
 * after the filter, the list is hidden and the empty view is shown.
 */
package com.telratro.myfund.myfund.Competition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.beans.Competition.GET_CHAXUNDS;
import com.telratro.myfund.myfund.buys.RecordingServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 模拟大赛 确认中 (from CompetitionMineActivity): the orders still awaiting confirmation; a row opens its record. */
@RunWith(RobolectricTestRunner.class)
public class CompetitionQuerenActivityTest {
    private static final String DEALS = "/appwebnew/ws/webapp-cxf/dealMessage1";
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    @Test
    public void listsOnlyUnconfirmedOrdersAndARowOpensItsRecord() throws Exception {
        // Three orders: a buy of 1000 with status 02, a sell with status 07 that must be dropped,
        // and a sell of 12.5 shares with status 06.
        server.reply(DEALS, TestServer.soap("["
                + "{\"appsheetserialno\":\"A-1\",\"fundcode\":\"020026\",\"fundname\":\"测试成长混合\",\"businesscode\":\"22\","
                + "\"applicationamount\":\"1000\",\"operdate\":\"20240105\",\"opertime\":\"10:30:00\",\"status\":\"02\"},"
                + "{\"appsheetserialno\":\"A-2\",\"fundcode\":\"020026\",\"fundname\":\"测试成长混合\",\"businesscode\":\"24\","
                + "\"applicationvol\":\"300\",\"operdate\":\"20240104\",\"opertime\":\"09:00:00\",\"status\":\"07\"},"
                + "{\"appsheetserialno\":\"A-3\",\"fundcode\":\"000001\",\"fundname\":\"华夏成长\",\"businesscode\":\"24\","
                + "\"applicationvol\":\"12.5\",\"operdate\":\"20240103\",\"opertime\":\"14:00:00\",\"status\":\"06\"}]")).start();
        RuntimeEnvironment.getApplication().getSharedPreferences("Setting2", Context.MODE_PRIVATE).edit()
                .putString("sessionid", "DS-1").commit();

        CompetitionQuerenActivity screen = Robolectric.buildActivity(CompetitionQuerenActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.LV);
        assertTrue(TestServer.await(() -> list.getAdapter() != null));
        String sent = server.sent(DEALS);
        assertTrue(sent, sent.contains("sessionId=DS-1") && sent.contains("begindate=") && sent.contains("enddate="));
        // Two rows remain, A-1 and A-3, kept in the order received.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, screen.findViewById(R.id.kong).getVisibility());

        View buy = list.getAdapter().getView(0, null, list);
        assertEquals("买入", ((TextView) buy.findViewById(R.id.dl_status)).getText().toString());
        // A buy (businesscode 22) shows applicationamount with two decimals and 元, so 1000 becomes
        // 1000.00元.
        assertEquals("1000.00元", ((TextView) buy.findViewById(R.id.dl_money)).getText().toString());
        // operdate 20240105 is split with dashes and joined to opertime with two spaces.
        assertEquals("2024-01-05  10:30:00", ((TextView) buy.findViewById(R.id.dl_datas)).getText().toString());
        assertEquals("确认中", ((TextView) buy.findViewById(R.id.dl_type)).getText().toString());
        View sell = list.getAdapter().getView(1, null, list);
        assertEquals("卖出", ((TextView) sell.findViewById(R.id.dl_status)).getText().toString());
        // A sell (businesscode 24) shows applicationvol instead, so 12.5 becomes 12.50份.
        assertEquals("12.50份", ((TextView) sell.findViewById(R.id.dl_money)).getText().toString());

        sell.findViewById(R.id.lv_dl).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CompetitionRecordXqActivity.class.getName(), next.getComponent().getClassName());
        // The whole order travels as the dealMessage serializable extra; the second row carries
        // A-3 because A-2 was filtered out.
        assertEquals("A-3", ((GET_CHAXUNDS) next.getSerializableExtra("dealMessage")).getAppsheetserialno());
    }

    @Test
    public void aRowReusedForAnUnlistedCodeDoesNotKeepTheEarlierAmount() throws Exception {
        server.reply(DEALS, TestServer.soap("["
                + "{\"businesscode\":\"22\",\"applicationamount\":\"1000\",\"operdate\":\"20240105\",\"status\":\"02\"},"
                + "{\"businesscode\":\"31\",\"applicationamount\":\"50\",\"operdate\":\"20240104\",\"status\":\"02\"}]")).start();
        CompetitionQuerenActivity screen = Robolectric.buildActivity(CompetitionQuerenActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.LV);
        assertTrue(TestServer.await(() -> list.getAdapter() != null));
        // The first row's view, filled for a 1000 buy, is passed back as the convert view for code
        // 31. Its amount must be reset to -- rather than left over.
        View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertEquals("--", ((TextView) row.findViewById(R.id.dl_money)).getText().toString());
    }

    @Test
    public void onlyConfirmedOrdersShowTheEmptyView() throws Exception {
        // The only order has status 07, so nothing is left after the filter.
        server.reply(DEALS, TestServer.soap("[{\"appsheetserialno\":\"A-2\",\"businesscode\":\"24\",\"status\":\"07\"}]")).start();
        CompetitionQuerenActivity screen = Robolectric.buildActivity(CompetitionQuerenActivity.class).setup().get();
        // Waits for the list to be hidden, since the reply arrives asynchronously.
        assertTrue(TestServer.await(() -> screen.findViewById(R.id.LV).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.kong).getVisibility());
    }
}
