/*
 * Tests PowerMessage2, the trade list across all portfolios. A RecordingServer returns
 * GET_GROUPRECORD JSON, and the tests parse the recorded request, whose JSON part follows the
 * first '|', to check the query fields. The first test covers the all-trades list, a row click
 * into the detail screen, and the filter popup that switches to the confirming list. The second
 * test pages forward and then expects a return to the screen to reload from page 1.
 */
package com.telratro.myfund.myfund.mine.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.view.CustomListView;

import java.util.Date;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PowerMessage2Test {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * Builds one record. The combination, sheet number and statuses vary, while depositacct is
     * fixed at 16 digits, so the detail screen should receive its last four digits, 2222.
     */
    private static String record(String code, String no, String status, String orderstatus) {
        return "{\"combinationcode\":\"" + code + "\",\"combuyappsheetno\":\"" + no + "\",\"status\":\"" + status
                + "\",\"orderstatus\":\"" + orderstatus + "\",\"investamount\":\"1000\",\"operdate\":\"20240506\","
                + "\"opertime\":\"10:00:00\",\"paystatus\":\"1\",\"depositacct\":\"6222000011112222\",\"businesskind\":\"022\"}";
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheTradesOfAllPortfoliosAndFiltersThoseBeingConfirmed() throws Exception {
        App.getContext().setCustno("C1");
        App.getContext().setApplyCode("0000");// FundPortfolioActivity
        server.reply(Url.GET_GROUPRECORD, "{\"data\":{\"funds\":[" + record("ZHZ002", "B1", "02", "0") + ","
                + record("ZHZ003", "B2", "02", "3") + "]}}").start();
        PowerMessage2 a = Robolectric.buildActivity(PowerMessage2.class).setup().get();
        ListView all = a.findViewById(R.id.power_message_more);
        assertTrue(TestServer.await(() -> all.getAdapter() != null));
        // The split limit of 2 cuts at the first '|' only, so the JSON after it stays whole even
        // if it contains '|'.
        JSONObject asked = new JSONObject(server.sent(Url.GET_GROUPRECORD).split("\\|", 2)[1]);
        assertEquals("C1", asked.getString("custno"));
        // The all-trades query starts from a fixed begindate.
        assertEquals("20160101", asked.getString("begindate"));
        // An empty combinationcode leaves the query open to every portfolio.
        assertEquals("", asked.getString("combinationcode"));
        ListAdapter rows = ((HeaderViewListAdapter) all.getAdapter()).getWrappedAdapter();
        assertEquals(2, rows.getCount());
        View failed = rows.getView(0, null, all);
        // status 02 with orderstatus 0 renders as payment failed.
        assertEquals("支付失败", text(failed, R.id.power_type));
        // Display names come from the combination code, so ZHZ002 and ZHZ003 get different names.
        assertEquals("步步稳盈 (稳健型)", text(failed, R.id.power_fundname));
        assertEquals("薪满益足 (平衡型)", text(rows.getView(1, null, all), R.id.power_fundname));
        failed.findViewById(R.id.power_clisk_message).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(Jiaoyi_XQActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("B1", detail.getStringExtra("combuyappsheetno"));
        assertEquals("2222", detail.getStringExtra("depositacct"));
        // applyCode was 0000 before the click and 1111 after it, so opening a record is expected
        // to overwrite it.
        assertEquals("1111", App.getContext().getApplyCode());

        a.findViewById(R.id.linear).performClick();
        PopupWindow filter = shadowOf(a.getApplication()).getLatestPopupWindow();
        filter.getContentView().findViewById(R.id.sure).performClick();// 确认中
        ListView confirming = a.findViewById(R.id.power_message_more2);
        assertTrue(TestServer.await(() -> confirming.getAdapter() != null));
        // The filter label is read from the decor view, because the select view sits outside
        // either list.
        assertEquals("确认中", text(a.getWindow().getDecorView(), R.id.select));
        // The confirming results go to a second list, power_message_more2, and the all list is
        // hidden.
        assertEquals(View.GONE, all.getVisibility());
        asked = new JSONObject(server.sent(Url.GET_GROUPRECORD).split("\\|", 2)[1]);
        // The confirming filter sends transcode 3 and a begindate one month back from today.
        assertEquals("3", asked.getString("transcode"));
        assertEquals(PowerMessage2.getMonthAgo(new Date(), -1), asked.getString("begindate"));
    }

    @Test
    public void comingBackLoadsTheAllListAgainFromTheFirstPage() throws Exception {
        App.getContext().setCustno("C1");
        App.getContext().setApplyCode("0000");
        server.reply(Url.GET_GROUPRECORD, "{\"data\":{\"funds\":[" + record("ZHZ002", "B1", "02", "0") + "]}}").start();
        ActivityController<PowerMessage2> screen = Robolectric.buildActivity(PowerMessage2.class).setup();
        CustomListView all = screen.get().findViewById(R.id.power_message_more);
        assertTrue(TestServer.await(() -> all.getAdapter() != null));
        // An idle scroll event triggers the next page, which the recorded body shows as requestid
        // 2.
        all.onScrollStateChanged(all, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);// page 2
        assertTrue(TestServer.await(() -> server.sent(Url.GET_GROUPRECORD).contains("\"requestid\":\"2\"")));
        // Drives the lifecycle as a return to the screen, and the reload is expected to ask for
        // requestid 1.
        screen.pause().stop().restart().resume();// back without opening a record
        assertTrue(TestServer.await(() -> server.sent(Url.GET_GROUPRECORD).contains("\"requestid\":\"1\"")));
    }
}
