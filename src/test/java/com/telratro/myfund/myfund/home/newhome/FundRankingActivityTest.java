/*
 * Drives FundRankingActivity, which hosts its body as a child activity via its
 * LocalActivityManager: FundSuperMarket for the public ranking, and PrivatePlacementRankActivity
 * for a logged-in investor whose accreditedflag is 1 or 2. Replies come from a MockWebServer built
 * by TestServer.start from a path-to-body map. The private test changes that map between
 * activities, and its last case relies on the new investor-status reply being the one served.
 * Sorting is checked both on screen and through the orderType query parameter of the recorded
 * ranking requests.
 */
package com.telratro.myfund.myfund.home.newhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.AppStart;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.home.privatefund.PrivatePlacementRankActivity;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.ui_new.FundSuperMarket;
import com.telratro.myfund.myfund.ui_new.NewQualifiedInvestorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The home tab's fund ranking: public ranking sorted by a column, private ranking behind login and investor status. */
@RunWith(RobolectricTestRunner.class)
public class FundRankingActivityTest {
    /**
     * Request path to reply body; privateRankingFollowsLoginAndInvestorStatus replaces the
     * investor-status entry partway through.
     */
    private final Map<String, String> replies = new HashMap<>();
    private MockWebServer server;

    @Before
    public void start() throws Exception {
        // One public fund whose month and week returns differ, so the shared return column shows
        // which sort is active.
        replies.put("/Service/DemoService.svc/GetGMFundRank", TestServer.soap("[{\"IsDX\":\"1\",\"fundCode\":\"161725\","
                + "\"fundName\":\"招商中证白酒\",\"unitEquity\":\"1.2345\",\"oneMonthRedound\":\"5.67%\","
                + "\"oneWeekRedound\":\"-1.23%\",\"dealDate\":\"2026-12-11\"}]"));
        replies.put("/appnew/invest/getInvestorsStatus", TestServer.soap("{\"success\":true,\"data\":{\"accreditedflag\":\"1\"}}"));
        server = TestServer.start(replies);
        AppStart.hostSetUp();
        com.telratro.myfund.App.getContext().setIdCard("110101199001011234");
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /** As the home tab's 基金排行 shortcut starts it. */
    private FundRankingActivity open(int login) {
        // LOGIN 1 stands for a logged-in user and 0 for a signed-out one, as the two
        // private-ranking cases show; ZIGE is always 0 here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FundRankingActivity.class);
        intent.putExtra("LOGIN", login);
        intent.putExtra("ZIGE", 0);
        return Robolectric.buildActivity(FundRankingActivity.class, intent).setup().get();
    }

    /** Lets the investor-status reply arrive (nothing on screen tells it has). */
    private static void settle() throws InterruptedException {
        // 40 rounds of 25 ms give the reply about a second, and each round idles the main looper
        // so callbacks posted from the network thread run.
        for (int i = 0; i < 40; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
    }

    private static String cell(ListView list, int id) {
        // The first data row comes after any header views, so its position equals the header
        // count.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void sortingByWeekAsksForTheWeekOrderAndShowsWeekReturns() throws Exception {
        FundRankingActivity ranking = open(1);
        Activity market = ranking.getLocalActivityManager().getCurrentActivity();
        assertTrue(market instanceof FundSuperMarket);
        ListView list = market.findViewById(R.id.listview_fundchaoshi);
        assertTrue(TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount()));
        // Before any sort is picked, the super_rizhnagfu column shows the one-month return.
        assertEquals("5.67%", cell(list, R.id.super_rizhnagfu));

        // sxjiantou1 opens the sort choices and oneweekb picks one week.
        market.findViewById(R.id.sxjiantou1).performClick();
        market.findViewById(R.id.oneweekb).performClick();
        // The wait ends only once the same cell holds the week return, so the re-sorted reply has
        // been bound.
        assertTrue(TestServer.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount()
                && "-1.23%".equals(cell(list, R.id.super_rizhnagfu))));

        String order = null;
        // Drains every recorded request with a 100 ms timeout and keeps the orderType of the last
        // ranking request, which is the one made for the chosen sort.
        for (RecordedRequest r; (r = server.takeRequest(100, TimeUnit.MILLISECONDS)) != null; ) {
            if (r.getPath().startsWith("/Service/DemoService.svc/GetGMFundRank")) {
                order = r.getRequestUrl().queryParameter("orderType");
            }
        }
        // One week is asked for as orderType 2.
        assertEquals("2", order);
        assertEquals("近一周", ((TextView) market.findViewById(R.id.paixu)).getText().toString());
        assertEquals("招商中证白酒", cell(list, R.id.super_fundname));
    }

    @Test
    public void privateRankingFollowsLoginAndInvestorStatus() throws Exception {
        FundRankingActivity ranking = open(0);
        // Signed out, the private tab opens LoginActivity and the ranking screen finishes.
        ranking.findViewById(R.id.smph_lin).performClick();
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(ranking).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ranking.isFinishing());

        // accreditedflag "1" or "2" is qualified: the private ranking shows in the body
        FundRankingActivity qualified = open(1);
        // Nothing on screen changes when the investor status arrives, so the looper is run for a
        // fixed time before the tap.
        settle();
        qualified.findViewById(R.id.smph_lin).performClick();
        assertTrue(qualified.getLocalActivityManager().getCurrentActivity() instanceof PrivatePlacementRankActivity);

        // any other flag is an expired certification
        replies.put("/appnew/invest/getInvestorsStatus", TestServer.soap("{\"success\":true,\"data\":{\"accreditedflag\":\"3\"}}"));
        // A new activity is opened because the status is fetched per instance, so this one reads
        // flag 3.
        FundRankingActivity expired = open(1);
        settle();
        expired.findViewById(R.id.smph_lin).performClick();
        assertEquals(NewQualifiedInvestorActivity.class.getName(),
                Shadows.shadowOf(expired).getNextStartedActivity().getComponent().getClassName());
    }
}
