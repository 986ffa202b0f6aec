/*
 * Drives the 模拟大赛 cancel list, which asks getShowMyTrades for open orders using the session id
 * saved in the Setting2 preferences. It fills the list when the reply arrives. Each row formats
 * its order, and tapping it starts CompetitionChedanXqActivity with the order's raw values.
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

import java.util.Collections;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 模拟大赛 cancel list (from CompetitionMineActivity): open orders, a row leads to the cancel detail. */
@RunWith(RobolectricTestRunner.class)
public class CompetitionChedanActivityTest {
    /**
     * Stays null if the test fails before starting, so stop() checks it before shutdown.
     */
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        if (server != null) {
            server.shutdown();
        }
    }

    @Test
    public void listsOpenOrdersAndOpensCancelDetail() throws Exception {
        // Only this path is answered; TestServer.soap wraps the JSON array into the body the
        // screen expects.
        server = TestServer.start(Collections.singletonMap("/appwebnew/ws/webapp-cxf/getShowMyTrades", TestServer.soap(
                "[{\"appsheetserialno\":\"A-1\",\"fundcode\":\"020026\",\"fundname\":\"测试成长混合\",\"businesscode\":\"24\","
                + "\"applicationamount\":\"0\",\"applicationvol\":\"300\",\"operdate\":\"20240105\",\"opertime\":\"10:30:00\","
                + "\"status\":\"03\"}]")));
        // The session id must be committed before the screen is built, because the request is made
        // during setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("Setting2", Context.MODE_PRIVATE).edit()
                .putString("sessionid", "DS-1").commit();

        CompetitionChedanActivity screen = Robolectric.buildActivity(CompetitionChedanActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.LV);
        // The adapter is set only once the reply has been parsed.
        assertTrue(TestServer.await(() -> list.getAdapter() != null));
        // The stored sessionid is sent as the sessionId query parameter.
        assertEquals("DS-1", TestServer.take(server).getRequestUrl().queryParameter("sessionId"));
        // Builds the first row directly from the adapter, with no layout pass.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("卖出", ((TextView) row.findViewById(R.id.dl_status)).getText().toString());
        // applicationvol "300" is shown with two decimals and 份.
        assertEquals("300.00份", ((TextView) row.findViewById(R.id.dl_money)).getText().toString());
        // The eight-digit operdate gets dashes and is joined to opertime with two spaces.
        assertEquals("2024-01-05  10:30:00", ((TextView) row.findViewById(R.id.dl_datas)).getText().toString());
        // The expected texts show how this reply's businesscode and status are labelled.
        assertEquals("确认中", ((TextView) row.findViewById(R.id.dl_type)).getText().toString());

        row.findViewById(R.id.lv).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CompetitionChedanXqActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("卖出", next.getStringExtra("Type"));
        // The detail screen gets the unformatted volume, not the "300.00份" shown in the row.
        assertEquals("300", next.getStringExtra("Money"));
        assertEquals("A-1", next.getStringExtra("Appsheetserialno"));
    }
}
