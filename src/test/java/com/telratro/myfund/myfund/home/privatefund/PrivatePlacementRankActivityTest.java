/*
 * Robolectric tests for the fund tab of the private fund rankings, run against a mock server whose
 * rank reply holds two funds. The first test checks the default request, the rows it draws and the
 * opening of a fund's detail screen. The second swaps in a new reply before choosing a strategy
 * from the popup. It then checks that the strategy is sent with paging reset to 0 and that the
 * rows are replaced. The company tab sends its own request at the same time, so rank requests are
 * picked out by path.
 */
package com.telratro.myfund.myfund.home.privatefund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.home.privatefund.privateNew.PrivateFundNewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivatePlacementRankActivityTest {

    /**
     * Path of the fund-rank call; rankRequest matches recorded requests against it exactly.
     */
    private static final String RANK = "/Service/DemoService.svc/SiMuFundRank2";
    private final Map<String, String> replies = new HashMap<>();
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // The second fund has "-" as its yield, so a non-numeric yield is part of the reply.
        replies.put(RANK, TestServer.soap("[{\"Fundcode\":\"S001\",\"Fundname\":\"稳健一号\",\"Yield_of_this_year\":\"12.5%\"},"
                + "{\"Fundcode\":\"S002\",\"Fundname\":\"进取二号\",\"Yield_of_this_year\":\"-\"}]"));
        server = TestServer.start(replies);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static ListView fundList(PrivatePlacementRankActivity activity) {
        return activity.findViewById(R.id.mListView);
    }

    /** The next fund-rank request (the company tab asks its own list beside it). */
    private RecordedRequest rankRequest() throws InterruptedException {
        // Takes recorded requests in order and skips any whose path is not RANK; it returns null
        // if no request arrives within 5 seconds.
        RecordedRequest r;
        do {
            r = server.takeRequest(5, TimeUnit.SECONDS);
        } while (r != null && !RANK.equals(r.getRequestUrl().encodedPath()));
        return r;
    }

    /** Fund rows shown (the list has a header and a footer of its own). */
    private static int rows(PrivatePlacementRankActivity activity) {
        ListView list = fundList(activity);
        // Returns -1 while the list or its adapter does not exist yet, so await can keep polling
        // instead of failing on null.
        return list == null || list.getAdapter() == null ? -1
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void fundTabListsRankedFundsAndRowOpensFundDetail() throws Exception {
        PrivatePlacementRankActivity activity = Robolectric.buildActivity(PrivatePlacementRankActivity.class)
                .setup().get();
        assertTrue(TestServer.await(() -> rows(activity) == 2));
        RecordedRequest first = rankRequest();
        // The first load uses the default category 0 and page 0.
        assertEquals("0", first.getRequestUrl().queryParameter("classifyname"));
        assertEquals("0", first.getRequestUrl().queryParameter("num"));

        ListView list = fundList(activity);
        // Position 0 is the list header, so the first fund sits at position 1.
        android.view.View row = list.getAdapter().getView(1, null, list);
        // textView1 holds the rank, counted from 1.
        assertEquals("1", ((TextView) row.findViewById(R.id.textView1)).getText().toString());
        assertEquals("稳健一号", ((TextView) row.findViewById(R.id.textView2)).getText().toString());
        assertEquals("12.5%", ((TextView) row.findViewById(R.id.textView4)).getText().toString());

        // Tapping a fund opens PrivateFundNewActivity with the fund's code and name.
        list.performItemClick(row, 1, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivateFundNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("S001", next.getStringExtra("fundCode"));
        assertEquals("稳健一号", next.getStringExtra("fundName"));
    }

    @Test
    public void choosingStrategyAsksFirstPageOfThatStrategyAndReplacesRows() throws Exception {
        PrivatePlacementRankActivity activity = Robolectric.buildActivity(PrivatePlacementRankActivity.class)
                .setup().get();
        assertTrue(TestServer.await(() -> rows(activity) == 2));
        // Consumes the initial request so that the next rankRequest returns the one caused by the
        // strategy change.
        rankRequest();
        // The reply is replaced before the strategy is chosen, so the new request gets the
        // one-fund list.
        replies.put(RANK, TestServer.soap("[{\"Fundcode\":\"S009\",\"Fundname\":\"股票精选\",\"Yield_of_this_year\":\"3%\"}]"));

        activity.findViewById(R.id.fund_stratergy).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) popup.getContentView();
        // Popup item 1 is 股票策略 and is sent as classifyname=1.
        items.performItemClick(null, 1, 1);

        assertEquals("股票策略", ((TextView) activity.findViewById(R.id.investStrategyTxt)).getText().toString());
        RecordedRequest asked = rankRequest();
        assertEquals("1", asked.getRequestUrl().queryParameter("classifyname"));
        // Changing strategy starts again from page 0.
        assertEquals("0", asked.getRequestUrl().queryParameter("num"));
        // The two earlier rows are replaced, not added to, leaving one.
        assertTrue(TestServer.await(() -> rows(activity) == 1));
        ListView list = fundList(activity);
        android.view.View row = list.getAdapter().getView(1, null, list);
        assertEquals("股票精选", ((TextView) row.findViewById(R.id.textView2)).getText().toString());
    }
}
