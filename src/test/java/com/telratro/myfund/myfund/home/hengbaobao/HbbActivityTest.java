/*
 * Robolectric tests that open HbbActivity for a signed-in user against a RecordingServer that
 * answers by URL. open registers the replies for totals, money in transit and fund status, starts
 * the server, sets the session, id card and customer number on App, and only then builds the
 * activity. A test that needs another reply (GET_ONEMONTH, searchSavePlanListHbb) registers it
 * before calling open, so it is served once the server starts. Replies land asynchronously, so
 * each check on a view waits in TestServer.await before comparing text, the requests the server
 * recorded, or the Intent a click started.
 */
package com.telratro.myfund.myfund.home.hengbaobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.beans.DTManageSearchResult;
import com.telratro.myfund.myfund.buys.NewHbbDingtouActivity;
import com.telratro.myfund.myfund.buys.NewHbbRedeemActivity;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** 恒宝宝 page (from MyAssetsActivity / MineAllAssetsActivity) of a signed-in user with a bank card. */
@RunWith(RobolectricTestRunner.class)
public class HbbActivityTest {
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * fundStatus becomes the code in the GET_ZHUANGTAI1 reply: "0" leaves recharge and withdraw
     * usable, while "2" makes the screen show the suspended labels checked in
     * aSuspendedFundDisablesRechargeAndWithdraw.
     */
    private HbbActivity open(String fundStatus) throws Exception {
        server.reply(Url.staticDataTotal, "{\"success\":true,\"data\":[{\"mktvalue\":1234.5,\"yestdayprofit\":0.26,"
                + "\"sumprofit\":88.1,\"availbal\":1200.50,\"navdate\":\"\"}]}")
                .reply(Url.GET_HOLD_DETAILFAST, TestServer.soap("[{\"moneyout\":\"300.50\"}]"))
                .reply(Url.GET_ZHUANGTAI1, "{\"success\":true,\"data\":{\"code\":\"" + fundStatus + "\"}}").start();
        // Set after the server starts but before the activity is built, so the first requests
        // already carry them; S-7 is the session the tests later find in the sent requests.
        App.getContext().setSessionid("S-7");
        App.getContext().setIdCard("110101199001011234");
        App.getContext().setCustno("C-1");
        return Robolectric.buildActivity(HbbActivity.class).setup().get();
    }

    @Test
    public void showsAssetsAndMoneyInTransitAndWithdrawCarriesTheAvailableBalance() throws Exception {
        HbbActivity screen = open("0");
        TextView available = screen.findViewById(R.id.kymoney);
        TextView inTransit = screen.findViewById(R.id.ztmoney);
        // The two fields use different formats: availbal 1200.50 is shown with grouping as
        // "1,200.50", while the SOAP moneyout "300.50" is shown without its trailing zero as
        // "300.5".
        assertTrue(TestServer.await(() -> "1,200.50".contentEquals(available.getText()) && "300.5".contentEquals(inTransit.getText())));
        // mktvalue 1234.5 gets grouping and two decimals ("1,234.50"); sumprofit 88.1 becomes
        // "88.10".
        assertEquals("1,234.50", ((TextView) screen.findViewById(R.id.tv_mktvalue)).getText().toString());
        assertEquals("0.26", ((TextView) screen.findViewById(R.id.tv_totalmoneyin)).getText().toString());
        assertEquals("88.10", ((TextView) screen.findViewById(R.id.totalfloatprofit)).getText().toString());
        assertTrue(server.sent(Url.GET_HOLD_DETAILFAST).contains("sessionId=S-7"));
        String asked = server.sent(Url.staticDataTotal);
        // The totals request must name customer C-1 and contain "5"; the message argument prints
        // the whole request when the check fails.
        assertTrue(asked, asked.contains("C-1") && asked.contains("5"));

        screen.findViewById(R.id.hbb_btn_tixian).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewHbbRedeemActivity.class.getName(), next.getComponent().getClassName());
        // The extra is the raw balance "1200.5", not the shown "1,200.50", so the redeem screen
        // gets a number without grouping or padding.
        assertEquals("1200.5", next.getStringExtra("moneyin"));
    }

    @Test
    public void anExpiredSessionLogsInOnceAndTheMoneyInTransitIsAskedWithTheNewSession() throws Exception {
        // Both URLs are reduced to paths so the dispatcher can compare them with encodedPath().
        final String hold = RecordingServer.path(Url.GET_HOLD_DETAILFAST);
        final String login = RecordingServer.path(Url.GET_DEALLOGINTWODES);
        // Counts login calls; the final assertion of 1 shows that the expired session triggers
        // exactly one login.
        final AtomicInteger logins = new AtomicInteger();
        MockWebServer web = new MockWebServer();
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                String p = r.getRequestUrl().encodedPath();
                // Query and body are joined with "|" so the session check below finds sessionId
                // whether it was sent in the URL or in the body.
                String sent = r.getRequestUrl().query() + "|" + r.getBody().readUtf8();
                if (p.equals(login)) {
                    logins.incrementAndGet();
                    return new MockResponse().setBody(TestServer.soap("{\"sessionid\":\"S-8\",\"risklevel\":\"03\",\"signdate\":\"\",\"lastdate\":\"\"}"));
                }
                if (p.equals(hold)) {
                    // Until a request carries S-8 the hold reply is loginflag false, which sends
                    // the screen to log in; the login returns S-8 and the retried request then
                    // gets 300.50.
                    return new MockResponse().setBody(TestServer.soap(sent.contains("sessionId=S-8") ? "[{\"moneyout\":\"300.50\"}]" : "{\"loginflag\":\"false\"}"));
                }
                // Every other path, totals and status included, gets 404, so this test checks only
                // the money in transit.
                return new MockResponse().setResponseCode(404);
            }
        });
        web.start(TestServer.PORT);
        // The finally block shuts this server down even when an assertion fails.
        try {
            App.getContext().setSessionid("S-7");
            App.getContext().setIdCard("110101199001011234");
            TextView inTransit = Robolectric.buildActivity(HbbActivity.class).setup().get().findViewById(R.id.ztmoney);
            assertTrue(TestServer.await(() -> "300.5".contentEquals(inTransit.getText())));
            assertEquals(1, logins.get());
        } finally {
            web.shutdown();
        }
    }

    /**
     * Builds a SOAP reply of eight days, newest first, from "2026120" + last down to "2026120" +
     * (last - 7), each with growthrate 0.02; last must be 7 to 9 so that every day stays one
     * digit.
     */
    private static String week(int last) {
        StringBuilder days = new StringBuilder();
        // Eight days for a seven-label chart: with last = 8 the days run 08 down to 01, and the
        // chart labels only 12-02 to 12-08.
        for (int d = last; d >= last - 7; d--) {
            // A comma goes before every item except the first, where d == last.
            days.append(d < last ? "," : "").append("{\"navdate\":\"2026120").append(d).append("\",\"growthrate\":\"0.02\"}");
        }
        return TestServer.soap("{\"result\":[" + days + "]}");
    }

    @Test
    public void theSevenDayChartLabelsEachDayOnceInOrderAndTheNextVisitShowsTheFreshWeek() throws Exception {
        server.reply(Url.GET_ONEMONTH, week(8));
        HbbActivity screen = open("0");
        ViewGroup holder = screen.findViewById(R.id.char_layout);
        // The chart is added to char_layout as its second child once the week's reply arrives.
        assertTrue(TestServer.await(() -> holder.getChildCount() > 1));
        View chart = holder.getChildAt(1);
        assertEquals("[12-02, 12-03, 12-04, 12-05, 12-06, 12-07, 12-08]", NewHbbActivityTest.labels(chart));

        server.reply(Url.GET_ONEMONTH, week(9)); // a day later: the saved week is drawn first, then the fresh one
        ViewGroup next = Robolectric.buildActivity(HbbActivity.class).setup().get().findViewById(R.id.char_layout);
        String fresh = "[12-03, 12-04, 12-05, 12-06, 12-07, 12-08, 12-09]";
        // Waits until the last child shows the fresh week 12-03 to 12-09; the count of 2 shows
        // that the fresh chart took the place of the saved one instead of being added next to it.
        assertTrue(TestServer.await(() -> fresh.equals(NewHbbActivityTest.labels(next.getChildAt(next.getChildCount() - 1)))));
        assertEquals(2, next.getChildCount());
    }

    @Test
    public void aSuspendedFundDisablesRechargeAndWithdraw() throws Exception {
        HbbActivity screen = open("2");
        TextView recharge = screen.findViewById(R.id.hbb_btn_chongzhi);
        // With status "2" both buttons get the suspended labels, and recharge can no longer be
        // clicked.
        assertTrue(TestServer.await(() -> "暂停申购".contentEquals(recharge.getText())));
        assertEquals("暂停赎回", ((TextView) screen.findViewById(R.id.hbb_btn_tixian)).getText().toString());
        assertFalse(recharge.isClickable());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void thePlanButtonOpensTheFixedInvestmentScreenWithTheExistingPlansOrANewOne() throws Exception {
        // One saved plan in the reply, so the started Intent carries a list of size 1; the request
        // must echo fundcode 162206 and session S-7.
        server.reply(Url.searchSavePlanListHbb, TestServer.soap("[{\"buyplanno\":\"P-1\",\"fundcode\":\"162206\"}]"));
        HbbActivity screen = open("0");
        screen.findViewById(R.id.dtjh_hbb).performClick();
        // The plan list is fetched after the click, so the started activity is awaited before it
        // is read.
        assertTrue(TestServer.await(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent plans = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewHbbDingtouActivity.class.getName(), plans.getComponent().getClassName());
        assertEquals(1, ((List<DTManageSearchResult>) plans.getSerializableExtra("DTManageSearchResult")).size());
        String asked = server.sent(Url.searchSavePlanListHbb);
        assertTrue(asked, asked.contains("fundcode=162206") && asked.contains("sessionId=S-7"));

        // An empty object means no saved plans, so the same button opens the plan screen with flag
        // "0" instead of a list.
        server.reply(Url.searchSavePlanListHbb, TestServer.soap("{}"));
        screen.findViewById(R.id.dtjh_hbb).performClick();
        assertTrue(TestServer.await(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent fresh = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewHbbDingtouActivity.class.getName(), fresh.getComponent().getClassName());
        assertEquals("0", fresh.getStringExtra("flag"));
    }
}
