/*
 * Checks how the assets screen builds its totals from separate replies: a fixed-income holding
 * adds to the private total, and the fund's cumulative profit adds the closed profit to the
 * holdings' phase profit. It also checks that a fixed-income request answered without a body does
 * not close the screen. Each test sets the ID card and the eye setting before the screen opens.
 */
package com.telratro.myfund.myfund.ui_new;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MyAssetsActivityTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    @Test
    public void aFixedIncomeHoldingCountsInThePrivateTotal() throws Exception {
        App.getContext().setIdCard("110101199003077777");
        App.getContext().setEye("true");
        // One fixed-income product whose amountvol and costamount are both 1000.
        server.reply(Url.SELECTFIXPRO, "{\"success\":true,\"data\":[{\"amountvol\":\"1000\",\"costamount\":\"1000\",\"sname\":\"定期A\","
                + "\"startdate\":\"20240101\",\"enddate\":\"20241231\",\"preearning\":\"3.5%\"}]}").start();
        MyAssetsActivity a = Robolectric.buildActivity(MyAssetsActivity.class).setup().get();
        TextView total = a.findViewById(R.id.hbb_smzc_new2v);
        // The total is shown with two decimals: 1000 becomes 1000.00.
        assertTrue(TestServer.await(() -> "1000.00".equals(total.getText().toString())));
    }

    @Test
    public void theFundsCumulativeProfitAddsTheClosedProfitToTheHoldingsWhicheverAnswersFirst() throws Exception {
        App.getContext().setIdCard("110101199003077777");
        App.getContext().setEye("true");
        // The total-profit reply gives 10 and the holding's phaseprofit is 5; the cumulative field
        // must show 10 + 5 as +15.00, with a sign and two decimals, whichever reply is handled
        // first.
        server.reply(Url.GetfundTotalProfit, "{\"success\":true,\"data\":[{\"totalfloatprofit\":\"10\"}]}")
                .reply(Url.GET_FUND_NEW_LIEBIAO, TestServer.soap("[[{\"phaseprofit\":\"5\",\"mktvalue\":\"100\","
                        + "\"yestdayprofit\":\"1\",\"navdate\":\"20240105\"}]]")).start();
        MyAssetsActivity a = Robolectric.buildActivity(MyAssetsActivity.class).setup().get();
        TextView cumulative = a.findViewById(R.id.hbb_fundlj_newd2);
        assertTrue(TestServer.await(() -> "+15.00".equals(cumulative.getText().toString())));
    }

    @Test
    public void aFixedIncomeReplyWithoutABodyLeavesTheScreenOpen() throws Exception {
        App.getContext().setIdCard("110101199003077777");
        App.getContext().setEye("true");
        server.start(); // every call answers 404 without a body
        MyAssetsActivity a = Robolectric.buildActivity(MyAssetsActivity.class).setup().get();
        // Waits until the fixed-income request has been sent and OkHttp's dispatcher has no
        // running calls, so every 404 has been handled.
        assertTrue(TestServer.await(() -> server.sent(Url.SELECTFIXPRO) != null
                && OkHttp3Util.getInstance().dispatcher().runningCallsCount() == 0));
        // Runs the callbacks posted to the main thread, so a finish() triggered by a 404 would
        // already have happened before the check.
        ShadowLooper.idleMainLooper();
        assertFalse(a.isFinishing());
    }
}
