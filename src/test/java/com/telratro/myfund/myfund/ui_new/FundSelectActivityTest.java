/*
 * Drives the watch-list screen under Robolectric against a local RecordingServer that answers the
 * GET_FUND_OPTIONAL address with canned fund lists. Each test sets the signed-in mobile number and
 * starts the server, then queues a reply and builds the activity. It waits with TestServer.await
 * until the asynchronous load has filled the views before asserting. The first test follows one
 * list through a column choice, two sort clicks and a row tap. The second checks the empty-list
 * branch, which hides the list panel and shows the search prompt.
 */
package com.telratro.myfund.myfund.ui_new;

import static com.telratro.myfund.TestServer.soap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.ServerInterface;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.home.SearchActivity;
import com.telratro.myfund.myfund.home.publicfund.PublicFundActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FundSelectActivityTest {
    /**
     * Resolved once from ServerInterface, so the queued reply and the inspected request use the
     * same address the activity calls.
     */
    private static final String OPTIONAL = new ServerInterface().getUrl(ApiType.GET_FUND_OPTIONAL);
    private final RecordingServer server = new RecordingServer();

    @Before
    public void setUp() throws Exception {
        // The mobile number must be set before the activity loads, since the request is later
        // checked for it as the UserName parameter.
        App.getContext().setMobile("13800000000");
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Builds one fund record as JSON text. Only name, code, DayBenefit and OneMonthRedound vary;
     * the other returns, the unit value 1.2345 and the deal timestamp are the same for every fund.
     */
    private static String fund(String name, String code, String day, String month) {
        return "{\"FundName\":\"" + name + "\",\"FundCode\":\"" + code + "\",\"OneMonthRedound\":\"" + month + "\","
                + "\"OneWeekRedound\":\"0.1\",\"OneyearRedound\":\"5\",\"SixMonthRedound\":\"3\",\"ThisYearRedound\":\"4\","
                + "\"ThreeMonthRedound\":\"2\",\"DayBenefit\":\"" + day + "\",\"UnitEquity\":\"1.2345\","
                + "\"DealDate\":\"2024-05-06 00:00:00\"}";
    }

    /**
     * Reads one cell by asking the adapter for a fresh row view, so it reflects the adapter's
     * current order and column choice rather than what was last drawn.
     */
    private static String column(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheUsersFundsShowsTheChosenReturnSortsByItAndOpensAFund() {
        server.reply(OPTIONAL, soap("[" + fund("华夏成长", "000001", "-0.50", "1.20") + ","
                + fund("易方达蓝筹", "005827", "0.80", "-2.10") + "]"));
        FundSelectActivity a = Robolectric.buildActivity(FundSelectActivity.class).setup().get();
        ListView list = a.findViewById(R.id.lv_manage);
        // The list is filled asynchronously, so the adapter stays null until the reply has been
        // handled.
        assertTrue(TestServer.await(() -> list.getAdapter() != null));
        assertTrue(server.sent(OPTIONAL).contains("UserName=13800000000"));
        assertEquals("华夏成长", column(list, 0, R.id.tv_lv_product));
        assertEquals("1.2345", column(list, 0, R.id.tv_lv_rate));
        // The deal timestamp is cut down to month and day only.
        assertEquals("05-06", column(list, 0, R.id.tv_lv_date));
        // Before any column is chosen, the last column shows DayBenefit with a percent sign, so
        // -0.50 becomes -0.50%.
        assertEquals("-0.50%", column(list, 0, R.id.tv_lv_day));

        a.findViewById(R.id.ll_change_choice2).performClick();// the column picker
        ListView columns = a.findViewById(R.id.lv_title);
        columns.performItemClick(columns.getAdapter().getView(2, null, columns), 2, 2);// 月涨幅
        assertEquals("月涨幅", ((TextView) a.findViewById(R.id.tv_change_choice)).getText().toString());
        // After picking position 2, the row for fund 000001 shows its OneMonthRedound of 1.20 in
        // place of its DayBenefit.
        assertEquals("1.20%", column(list, 0, R.id.tv_lv_day));

        a.findViewById(R.id.ll_change_choice).performClick();// highest first
        assertEquals("华夏成长", column(list, 0, R.id.tv_lv_product));
        a.findViewById(R.id.ll_change_choice).performClick();// lowest first
        // Sorting uses the chosen monthly column: 1.20 beats -2.10, so fund 000001 stays on top on
        // the first click, and the second click reverses the order and brings 005827 with -2.10%
        // to the top.
        assertEquals("易方达蓝筹", column(list, 0, R.id.tv_lv_product));
        assertEquals("-2.10%", column(list, 0, R.id.tv_lv_day));

        // The top row after the reverse sort must open the fund now first, which shows the click
        // reads the sorted data rather than the load order.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent fund = shadowOf(a).getNextStartedActivity();
        assertEquals(PublicFundActivity.class.getName(), fund.getComponent().getClassName());
        assertEquals("005827", fund.getStringExtra("fundCode"));
        assertEquals("易方达蓝筹", fund.getStringExtra("fundName"));
    }

    @Test
    public void withNoFundsChosenItOffersTheSearch() {
        server.reply(OPTIONAL, soap("[]"));
        FundSelectActivity a = Robolectric.buildActivity(FundSelectActivity.class).setup().get();
        // An empty array hides the list panel; waiting for GONE covers the asynchronous load.
        assertTrue(TestServer.await(() -> a.findViewById(R.id.you_zixuan1).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, a.findViewById(R.id.wu_zixuan).getVisibility());
        a.findViewById(R.id.wu_zixuan).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
