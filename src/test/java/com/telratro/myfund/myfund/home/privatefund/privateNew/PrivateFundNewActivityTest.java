/*
 * Drives the private-fund detail page against a local stub server. setUp registers one canned
 * reply per service path in a shared map and starts TestServer with it. Each test launches
 * PrivateFundNewActivity with fund extras and polls the views until the asynchronous replies are
 * drawn, and tearDown stops the server. A test that needs a different answer edits or removes its
 * map entry before launching the activity. The tests cover the header and yield figures, the
 * switch between the reservation and buy buttons, and a buy tap when the basics path has no reply.
 */
package com.telratro.myfund.myfund.home.privatefund.privateNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.home.privatefund.PPlaceNetValueActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class PrivateFundNewActivityTest {

    /**
     * Maps a service path to its reply body; filled in setUp and changed by single tests before
     * they launch the activity.
     */
    private final Map<String, String> replies = new HashMap<>();
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // Yields arrive as fractions: 0.1523 is expected on screen as 15.23% and -0.021 as -2.10%,
        // while the rank pair 3 and 120 is shown as 3/120.
        replies.put("/appnew/pfund/app/GetFundInfo", TestServer.soap("{\"Fund_status\":\"运行中\","
                + "\"Yield_of_since_establish_date\":\"0.1523\",\"Yield_of_this_year\":\"-0.021\","
                + "\"Rank_position\":\"3\",\"Rank_total_count\":\"120\"}"));
        replies.put("/appnew/pfund/app/GetFundBasisInfo", TestServer.soap("{\"Classify_strategy_name\":\"股票策略\","
                + "\"Lowest_buy_amount\":\"100万\",\"Establish_date\":\"2016-05-01\",\"Duration\":\"5年\"}"));
        // An open-date answer of 不支持 is what the first test expects to hide buy and show the yuyue
        // button.
        replies.put("/appnew/pfund/app/GetSmOpenDate", TestServer.soap("{\"ReturnResult\":\"不支持\"}"));
        // Builds a JSON array of six net-value rows, newest first.
        StringBuilder navs = new StringBuilder("[");
        for (int i = 0; i < 6; i++) {
            // For i = 0..5 the date runs from 2024-01-06 down to 2024-01-01 and the unit value
            // from 1.00 to 1.05. Only i = 0 gets the negative rate -0.3%, the rest get 0.2%. The
            // comma is skipped for i = 0 so the array stays valid JSON.
            navs.append(i == 0 ? "" : ",").append("{\"End_date\":\"2024-01-0").append(6 - i)
                    .append(" 00:00:00\",\"Unit_value\":\"1.0").append(i).append("\",\"Accumualte_value\":\"1.5\",\"Growty_rate\":\"")
                    .append(i == 0 ? "-0.3%" : "0.2%").append("\"}");
        }
        replies.put("/appnew/pfund/app/SimuFundUnit", TestServer.soap(navs.append("]").toString()));
        // Started only after every path is registered.
        server = TestServer.start(replies);
    }

    @After
    public void tearDown() throws Exception {
        // Stops the stub so each test begins with a fresh one.
        server.shutdown();
    }

    /**
     * Reads a TextView's text by id. A view of another type throws ClassCastException, and an id
     * missing from the layout throws NullPointerException.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsYieldsBasicsRecentNavsAndOpensFullHistory() {
        Intent start = new Intent().putExtra("fundCode", "S001").putExtra("fundName", "稳健一号")
                .putExtra("nav", "1.2345").putExtra("date", "2024-01-06 00:00:00");
        PrivateFundNewActivity activity = Robolectric.buildActivity(PrivateFundNewActivity.class, start).setup().get();

        assertEquals("稳健一号", text(activity, R.id.headerFundName));
        // The date extra 2024-01-06 00:00:00 is cut to its month and day, 01-06; the expected text
        // keeps a trailing space.
        assertEquals("最新净值(01-06) ", text(activity, R.id.zxjz));
        assertEquals("1.2345", text(activity, R.id.newest_netValue));
        // Waits for the GetFundInfo yield, the GetFundBasisInfo date and the open-date answer
        // hiding buy together, since the replies can arrive in any order; the asserts below read
        // values filled by those same replies.
        assertTrue(TestServer.await(() -> text(activity, R.id.accrece_Yield).equals("15.23%")
                && text(activity, R.id.establishDate).equals("2016-05-01")
                && activity.findViewById(R.id.buy).getVisibility() == View.GONE));
        assertEquals("-2.10%", text(activity, R.id.year_Yield));
        assertEquals("3/120", text(activity, R.id.year_rank));
        assertEquals("100万", text(activity, R.id.subscriptionStartPoint));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.yuyue).getVisibility());

        // The wait checks both that the history list exists and that it has an adapter, so the
        // assertions run only after the SimuFundUnit rows are in place.
        assertTrue(TestServer.await(() -> {
            ListView navs = activity.findViewById(R.id.lsjz_listview_one_new);
            return navs != null && navs.getAdapter() != null;
        }));
        ListView navs = activity.findViewById(R.id.lsjz_listview_one_new);
        // Six rows are served but the list is expected to hold four.
        assertEquals(4, navs.getAdapter().getCount());
        View first = navs.getAdapter().getView(0, null, navs);
        // The first row is the i = 0 entry: its time part is dropped and its unit value is 1.00.
        assertEquals("2024-01-06", ((TextView) first.findViewById(R.id.tv_jjzsList_data)).getText().toString());
        assertEquals("1.00", ((TextView) first.findViewById(R.id.tv_jjzsList_unitEquity)).getText().toString());
        // That row carries the only negative rate, -0.3%, and the colour expected for it is
        // 0xFF04A000.
        assertEquals(0xFF04A000, ((TextView) first.findViewById(R.id.tv_jjzsList_dayBenefit)).getCurrentTextColor());

        activity.findViewById(R.id.chakangengduo).performClick();
        // Robolectric records started intents instead of launching them; this one must open the
        // full history page with the same fund code.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PPlaceNetValueActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("S001", next.getStringExtra("fundCode"));
    }

    @Test
    public void anOpenDateReplyWithNoAnswerLeavesTheFundToBuy() {
        // result is static, so it outlives earlier activity instances in the same run; it is
        // cleared before this launch.
        PrivateFundNewActivity.result = null;
        // An empty object carries no ReturnResult, the case the test name treats as no answer.
        replies.put("/appnew/pfund/app/GetSmOpenDate", TestServer.soap("{}"));
        PrivateFundNewActivity activity = Robolectric.buildActivity(PrivateFundNewActivity.class, new Intent()
                .putExtra("fundCode", "S001").putExtra("fundName", "稳健一号").putExtra("nav", "1.2345").putExtra("date", "2024-01-06 00:00:00")).setup().get();
        // The reverse of the first test: yuyue is hidden and buy is shown.
        assertTrue(TestServer.await(() -> activity.findViewById(R.id.yuyue).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buy).getVisibility());
    }

    @Test
    public void tappingBuyWithoutTheFundBasicsDoesNotCrash() {
        // Leaves the basics path without a reply for this test.
        replies.remove("/appnew/pfund/app/GetFundBasisInfo");
        // The id card is set before the launch; the session id is written after it, but before the
        // tap.
        App.getContext().setIdCard("110101199001011234");
        PrivateFundNewActivity activity = Robolectric.buildActivity(PrivateFundNewActivity.class, new Intent()
                .putExtra("fundCode", "S001").putExtra("fundName", "稳健一号")).setup().get();
        activity.getSharedPreferences("Setting", 0).edit().putString("sessionid", "S1").commit();
        // Waiting for the rank from GetFundInfo lets the page handle its replies before buy is
        // tapped.
        assertTrue(TestServer.await(() -> text(activity, R.id.year_rank).equals("3/120")));
        activity.findViewById(R.id.buy).performClick();
        // Passes when the tap neither throws nor starts another screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
