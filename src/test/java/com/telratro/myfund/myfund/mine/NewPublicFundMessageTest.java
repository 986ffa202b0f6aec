/*
 * Tests the fund trade-records screen under Robolectric, with a mock server answering the
 * hbbMessage3 query. The open() helper stores a session, serves a given records array, launches
 * the activity, and waits until the list has an adapter. Rows are then built directly from the
 * wrapped adapter and read field by field. The tests check amount and date formatting, how rows
 * are hidden on the in-progress tab, tab switching after a filter, and the date range sent when
 * one comes in the intent.
 */
package com.telratro.myfund.myfund.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewPublicFundMessageTest {

    private MockWebServer server;
    /**
     * Kept as a field so a test can reach the activity's tabs and views after open() returns.
     */
    private NewPublicFundMessage activity;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private static ListAdapter rows(ListView list) {
        // The list carries header or footer views, so its adapter is a HeaderViewListAdapter
        // around the row adapter; the value is null until an adapter is set, which open() waits
        // on.
        return list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens the records screen as the app does, on the records the server answers; its list once filled. */
    private ListView open(String records) throws Exception {
        // Stored before the server and activity start, since the records query is sent while the
        // activity is set up.
        App.getContext().setSessionid("S-42");
        App.getContext().setCustno("C001");
        Map<String, String> replies = new HashMap<>();
        replies.put("/appwebnew/ws/webapp-cxf/hbbMessage3", TestServer.soap(records));
        server = TestServer.start(replies);
        activity = Robolectric.buildActivity(NewPublicFundMessage.class,
                new Intent().putExtra("ss", "111").putExtra("IfCheDan", "no")).setup().get();

        ListView list = activity.findViewById(R.id.list_entrustlist);
        assertTrue(TestServer.await(() -> rows(list) != null));
        return list;
    }

    @Test
    public void tradeRecordsOpenOnInProgressTabAndShowEachTrade() throws Exception {
        ListView list = open("[{\"fundname\":\"华夏成长\","
                + "\"operdate\":\"20291201\",\"opertime\":\"14:02:11\",\"amounttype\":\"M\",\"transamount\":\"1000\","
                + "\"businesscode\":\"022\",\"transstatus\":\"0\"},{\"fundname\":\"易方达消费\",\"operdate\":\"\","
                + "\"opertdate\":\"20291202\",\"opertime\":\"09:30:00\",\"amounttype\":\"S\",\"transamount\":\"200.5\","
                + "\"businesscode\":\"24\",\"transstatus\":\"0\"}]");
        // The screen comes up with tab index 1 selected, which is the in-progress tab.
        assertEquals(1, ((TabLayout) activity.findViewById(R.id.tabLayout)).getSelectedTabPosition());
        assertEquals(2, rows(list).getCount());
        View buy = rows(list).getView(0, null, list);
        assertEquals("华夏成长", text(buy, R.id.dl_fundname));
        // Amount type M shows transamount with two decimals and 元, so 1000 becomes 1000.00元; this
        // row's business code is 022, with a leading zero.
        assertEquals("1000.00元", text(buy, R.id.dl_money));
        assertEquals("买入", text(buy, R.id.dl_status));
        // The eight-digit operdate is split with dashes into year, month and day, then joined to
        // opertime by two spaces.
        assertEquals("2029-12-01  14:02:11", text(buy, R.id.dl_datas));
        View sell = rows(list).getView(1, null, list);
        assertEquals("200.50份", text(sell, R.id.dl_money));
        assertEquals("卖出", text(sell, R.id.dl_status));
        // This record's operdate is empty, so the date shown comes from its opertdate field.
        assertEquals("2029-12-02  09:30:00", text(sell, R.id.dl_datas));
    }

    /** The row's height as the list would lay it out. */
    private static int height(View row) {
        // Measures at an exact 1080 px width with no height limit, so the result is the row's own
        // height, and a row collapsed on purpose reports 0.
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        return row.getMeasuredHeight();
    }

    @Test
    public void inProgressTabHidesConfirmedRows() throws Exception {
        ListView list = open("[{\"fundname\":\"华夏成长\","
                + "\"operdate\":\"20291201\",\"opertime\":\"14:02:11\",\"amounttype\":\"M\",\"transamount\":\"1000\","
                + "\"businesscode\":\"22\",\"transstatus\":\"01\"},{\"fundname\":\"易方达消费\",\"operdate\":\"20291202\","
                + "\"opertime\":\"09:30:00\",\"amounttype\":\"M\",\"transamount\":\"500\","
                + "\"businesscode\":\"22\",\"transstatus\":\"03\"}]");
        // Status 01 shows the confirmed label and collapses to zero height on this tab, while
        // status 03 below keeps its height. The adapter still builds both rows, so hidden rows are
        // not removed from the list.
        View confirmed = rows(list).getView(0, null, list);
        assertEquals("确认成功", text(confirmed, R.id.dl_type));
        assertEquals(0, height(confirmed));
        View confirming = rows(list).getView(1, null, list);
        assertEquals("确认中", text(confirming, R.id.dl_type));
        assertTrue(height(confirming) > 0);
    }

    @Test
    public void typeFilterAfterAnUnconfirmedCustomRangeLeavesTheNextTabTapWorking() throws Exception {
        // Starts with no records, so only the tab and filter controls are exercised.
        open("[]");
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // Moves to the first tab, opens the month range and then the filter choices, and picks a
        // type filter without confirming any custom range, before going back to tab 1.
        tabs.getTabAt(0).select();
        activity.findViewById(R.id.rl_month).performClick();
        activity.findViewById(R.id.rl_choice).performClick();
        activity.findViewById(R.id.fixed_mairu).performClick();
        tabs.getTabAt(1).select();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_all).getVisibility());
    }

    @Test
    public void aDateRangePassedInTheIntentIsTheRangeQueried() throws Exception {
        App.getContext().setSessionid("S-42");
        App.getContext().setCustno("C001");
        Map<String, String> replies = new HashMap<>();
        replies.put("/appwebnew/ws/webapp-cxf/hbbMessage3", TestServer.soap("[]"));
        server = TestServer.start(replies);
        // This intent carries only startdate, enddate and titletext, and none of the extras that
        // open() passes.
        activity = Robolectric.buildActivity(NewPublicFundMessage.class, new Intent().putExtra("startdate", "20240101")
                .putExtra("enddate", "20240131").putExtra("titletext", "自定义")).setup().get();
        for (int i = 0; i < 2; i++) { // the start's tab selection and onResume each ask once
            // take returns requests in arrival order, and each of the two must carry the intent's
            // range as begindate and enddate.
            String asked = TestServer.take(server).getBody().readUtf8();
            assertTrue(asked, asked.contains("\"begindate\":\"20240101\"") && asked.contains("\"enddate\":\"20240131\""));
        }
    }
}
