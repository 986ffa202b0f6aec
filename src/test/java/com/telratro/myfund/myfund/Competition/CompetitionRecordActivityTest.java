/*
 * Tests the contest order history screen: a recording server returns four orders, and the test
 * checks each row's business label, amount text and state label. It also checks the date format of
 * a row and that clicking a row opens the detail screen with that order. A second test checks the
 * empty view when no orders come back. The session id is stored before the screen is built so the
 * request carries it.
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

/** 模拟大赛 记录 (from CompetitionMineActivity): every order of the last six months with its state; a row opens it. */
@RunWith(RobolectricTestRunner.class)
public class CompetitionRecordActivityTest {
    /**
     * Path of the order-history request; it is used both to register the reply and to read back
     * what was sent.
     */
    private static final String DEALS = "/appwebnew/ws/webapp-cxf/dealMessage1";
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * Builds one order as JSON with a fixed fund, date and time; only the serial number, business
     * code, amount, volume and status vary between rows.
     */
    private static String row(String no, String code, String amount, String vol, String status) {
        return "{\"appsheetserialno\":\"" + no + "\",\"fundcode\":\"020026\",\"fundname\":\"测试成长混合\",\"businesscode\":\""
                + code + "\",\"applicationamount\":\"" + amount + "\",\"applicationvol\":\"" + vol
                + "\",\"operdate\":\"20240105\",\"opertime\":\"10:30:00\",\"status\":\"" + status + "\"}";
    }

    @Test
    public void listsAllOrdersWithTheirStateAndARowOpensItsRecord() throws Exception {
        // Four orders whose business codes 22, 24, 36 and 39 and statuses 07, 05, 04 and 08 map to
        // the labels in the expected table below.
        server.reply(DEALS, TestServer.soap("[" + row("A-1", "22", "1000", "0", "07") + "," + row("A-2", "24", "0", "300", "05")
                + "," + row("A-3", "36", "0", "0", "04") + "," + row("A-4", "39", "200", "0", "08") + "]")).start();
        RuntimeEnvironment.getApplication().getSharedPreferences("Setting2", Context.MODE_PRIVATE).edit()
                .putString("sessionid", "DS-1").commit();

        CompetitionRecordActivity screen = Robolectric.buildActivity(CompetitionRecordActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.LV);
        assertTrue(TestServer.await(() -> list.getAdapter() != null));
        assertTrue(server.sent(DEALS).contains("sessionId=DS-1"));
        // All four orders are listed, whatever their state.
        assertEquals(4, list.getAdapter().getCount());
        // Each row gives the business label, amount text and state label. Code 22 with amount 1000
        // gives 1000.00元. Code 24 uses the volume 300 and gives 300.00份. Code 36, with zero amount
        // and volume, gives "--". Status 07 gives 已确认, 05 gives 已撤单, 04 gives 废单 and 08 gives 已结束.
        String[][] expected = {{"买入", "1000.00元", "已确认"}, {"卖出", "300.00份", "已撤单"}, {"基金转换", "--", "废单"},
                {"定投", "200.00元", "已结束"}};
        for (int i = 0; i < expected.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            // dl_status holds the business label and dl_type holds the order state, despite the
            // ids.
            assertEquals(expected[i][0], ((TextView) row.findViewById(R.id.dl_status)).getText().toString());
            assertEquals(expected[i][1], ((TextView) row.findViewById(R.id.dl_money)).getText().toString());
            assertEquals(expected[i][2], ((TextView) row.findViewById(R.id.dl_type)).getText().toString());
        }

        View sell = list.getAdapter().getView(1, null, list);
        // operdate 20240105 is split into 2024-01-05 and joined to opertime with two spaces.
        assertEquals("2024-01-05  10:30:00", ((TextView) sell.findViewById(R.id.dl_datas)).getText().toString());
        // The click handler sits on the lv_dl view inside the row, not on the list item itself.
        sell.findViewById(R.id.lv_dl).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CompetitionRecordXqActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("A-2", ((GET_CHAXUNDS) next.getSerializableExtra("dealMessage")).getAppsheetserialno());
    }

    @Test
    public void noOrdersShowTheEmptyView() throws Exception {
        // An empty array means no orders, so the list hides and the empty view shows.
        server.reply(DEALS, TestServer.soap("[]")).start();
        CompetitionRecordActivity screen = Robolectric.buildActivity(CompetitionRecordActivity.class).setup().get();
        assertTrue(TestServer.await(() -> screen.findViewById(R.id.LV).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.kong).getVisibility());
    }
}
