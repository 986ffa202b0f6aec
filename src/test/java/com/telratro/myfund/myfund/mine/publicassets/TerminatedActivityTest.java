/*
 * Covers the list of ended fixed-investment plans. The test registers a SOAP-wrapped list for the
 * paged ended-plans endpoint, builds TerminatedActivity and waits for the adapter. It then checks
 * the request parameters, the row texts, and which rows open FixedStopActivity. The ListView wraps
 * its adapter in a HeaderViewListAdapter, so rows are read from the wrapped adapter. A second test
 * checks that an empty reply shows the empty-plan note.
 */
package com.telratro.myfund.myfund.mine.publicassets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.HeaderViewListAdapter;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.beans.DTManageSearchResult;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.ui_new.FixedStopActivity;
import com.telratro.myfund.myfund.url.Url;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TerminatedActivityTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheEndedPlansAndOpensAnOperableOne() throws Exception {
        App.getContext().setSessionid("S1");
        // Plan one has status H and a buyplanno; plan two has status P and no buyplanno.
        server.reply(Url.searchSavePlanListPagedEnded, TestServer.soap("[{\"fundname\":\"华夏成长\",\"fundcode\":\"000001\","
                + "\"buyplanno\":\"P1\",\"channelname\":\"农行卡中国农业银行\",\"depositacct\":\"6228480012345678\","
                + "\"continueinvestamount\":\"500.00\",\"periodremark\":\"每月8日\",\"nextinvestdate\":\"20240608\",\"status\":\"H\"},"
                + "{\"fundname\":\"易方达\",\"fundcode\":\"110011\",\"channelname\":\"工行卡中国工商银行\","
                + "\"depositacct\":\"6222020000001111\",\"continueinvestamount\":\"300\",\"status\":\"P\"}]")).start();
        TerminatedActivity a = Robolectric.buildActivity(TerminatedActivity.class).setup().get();
        ListView lv = a.findViewById(R.id.list_dtmanage_list1vs2);
        assertTrue(TestServer.await(() -> lv.getAdapter() != null));
        String sent = server.sent(Url.searchSavePlanListPagedEnded);
        // The request carries the session id, the saved-plan flag and request id 1.
        assertTrue(sent.contains("sessionId=S1") && sent.contains("Saveplanflag=1") && sent.contains("requestid=1"));
        assertEquals(View.VISIBLE, lv.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.no_dtjh).getVisibility());
        // Positions on the ListView's own adapter would count header views, so plan rows come from
        // the wrapped adapter.
        ListAdapter rows = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        assertEquals(2, rows.getCount());
        View plan = rows.getView(0, null, lv);
        assertEquals("华夏成长", text(plan, R.id.tv_dtmanage_fundname));
        // channelname "农行卡中国农业银行" is shown as "关联银行卡 中国农业银行".
        assertEquals("关联银行卡 中国农业银行", text(plan, R.id.bank_fixed));
        // Only the last four digits of depositacct, 5678, are shown.
        assertEquals("( 尾号5678)", text(plan, R.id.bank_number_fixed));
        // periodremark is shown with a colon appended.
        assertEquals("每月8日:", text(plan, R.id.tv_dtmanage_cycle));
        // Status H reads 可操作; status P below reads 暂停 and its button is disabled.
        assertEquals("可操作", text(plan, R.id.bt_dtmanage_stop));
        View paused = rows.getView(1, null, lv);
        assertEquals("暂停", text(paused, R.id.bt_dtmanage_stop));
        assertFalse(paused.findViewById(R.id.bt_dtmanage_stop).isEnabled());

        // Clicking an operable row passes the session id and the plan's bean, carrying its
        // buyplanno, to FixedStopActivity.
        plan.findViewById(R.id.fixed_xq_rl).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(FixedStopActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("S1", open.getStringExtra("sessionId"));
        assertEquals("P1", ((DTManageSearchResult) open.getSerializableExtra("DTManageSearchResult")).getBuyplanno());
        // A paused row opens nothing.
        paused.findViewById(R.id.fixed_xq_rl).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        // Binding position 1 into plan one's reused view must replace the old click behaviour, so
        // the recycled row still opens nothing.
        rows.getView(1, plan, lv).findViewById(R.id.fixed_xq_rl).performClick();// a recycled row
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void noEndedPlanShowsTheEmptyNote() throws Exception {
        // An empty JSON object instead of a list means there are no ended plans.
        server.reply(Url.searchSavePlanListPagedEnded, TestServer.soap("{}")).start();
        TerminatedActivity a = Robolectric.buildActivity(TerminatedActivity.class).setup().get();
        TextView none = a.findViewById(R.id.no_dtjh);
        // Waits for the empty-plan note text; the note then replaces the hidden list.
        assertTrue(TestServer.await(() -> "您没有已终止的定投计划".equals(none.getText().toString())));
        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.list_dtmanage_list1vs2).getVisibility());
    }
}
