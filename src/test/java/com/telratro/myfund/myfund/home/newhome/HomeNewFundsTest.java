/*
 * Tests the 重磅首发 list on the home page, hosted here in the activity NewHomePageActivityTest after
 * AppStart.hostSetUp. The newPublishFunds reply is filtered to funds with IsHome 1 and isSale 1
 * and shown in zbsf_lv, sorted by dateEnd with the earliest first. Each row opens the fund page.
 * Buy sends a signed-out user to LoginActivity, and a signed-in user on to NewFundBuyActivity
 * after a GET_DEALSEARCHONENEW lookup. Replies and session state are in place before hostSetUp and
 * the activity build.
 */
package com.telratro.myfund.myfund.home.newhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.AppStart;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.NewFundBuyActivity;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.ui_new.FundSingleRePageActivity;
import com.telratro.myfund.myfund.url.Url;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The home tab's 重磅首发: new funds on sale for the home page, soonest closing first, each opening its page. */
@RunWith(RobolectricTestRunner.class)
public class HomeNewFundsTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * home fills IsHome, sale isSale, end dateEnd, rate ratevalue and fee feerate; the rest is
     * fixed, including a comment made of two parts split by a slash.
     */
    private static String fund(String code, String name, String home, int sale, String end, double rate, double fee) {
        return "{\"FundCode\":\"" + code + "\",\"FundName\":\"" + name + "\",\"IsHome\":\"" + home + "\",\"isSale\":" + sale
                + ",\"dateStart\":\"2024/05/01\",\"dateEnd\":\"" + end + "\",\"first_per_min\":\"10元起购\",\"ratevalue\":" + rate
                + ",\"feerate\":" + fee + ",\"risklevel\":\"03\",\"comment\":\"老将掌舵/均衡配置\",\"comment1\":\"\"}";
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheHomeFundsOnSaleSoonestClosingFirstAndOpensThem() throws Exception {
        // Two funds are on the home page and on sale; of the others, one has IsHome 0 and one has
        // isSale 0, so only two rows should appear, and the one with the earlier dateEnd comes
        // first even though it is second in the reply.
        server.reply(Url.newPublishFunds, "{\"success\":true,\"data\":[" + fund("011001", "新发成长", "1", 1, "2024/06/30", 0.12, 1.2)
                + "," + fund("011002", "新发稳健", "1", 1, "2024/06/10", 0.6, 0.6)
                + "," + fund("011003", "新发未上首页", "0", 1, "2024/06/01", 0.1, 1.0)
                + "," + fund("011004", "新发未开售", "1", 0, "2024/06/01", 0.1, 1.0) + "]}").start();
        AppStart.hostSetUp();
        NewHomePageActivityTest home = Robolectric.buildActivity(NewHomePageActivityTest.class).setup().get();
        // Clears whatever the home page started during setup, so getNextStartedActivity below only
        // sees the row clicks.
        shadowOf(home).clearNextStartedActivities();
        ListView funds = home.findViewById(R.id.zbsf_lv);
        assertTrue(TestServer.await(() -> funds.getAdapter() != null && funds.getAdapter().getCount() == 2));
        // The section container is shown once there are funds to list.
        assertEquals(View.VISIBLE, home.findViewById(R.id.zbsf_lin).getVisibility());

        View first = funds.getAdapter().getView(0, null, funds);
        assertEquals("新发稳健", text(first, R.id.fundname));
        // With feerate equal to ratevalue (0.6 each) only the current rate shows, as 0.60%, and
        // the original-rate view is hidden.
        assertEquals("0.60%", text(first, R.id.memberNowRate));
        assertEquals(View.GONE, first.findViewById(R.id.originalFundRate).getVisibility());
        View second = funds.getAdapter().getView(1, null, funds);
        // When they differ, feerate 1.2 shows as the original 1.20% and ratevalue 0.12 as the
        // current 0.12%.
        assertEquals("1.20%", text(second, R.id.originalFundRate));
        assertEquals("0.12%", text(second, R.id.memberNowRate));
        // comment2 shows the part of comment after the slash.
        assertEquals("均衡配置", text(second, R.id.comment2));

        // The danye area opens the fund page with FundCode passed as fundCode.
        second.findViewById(R.id.danye).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(FundSingleRePageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("011001", page.getStringExtra("fundCode"));

        // No session is set in this test, so buy shows a toast and opens LoginActivity instead of
        // buying.
        second.findViewById(R.id.buy).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSignedInCustomerWithNoSignDateGoesOnToBuy() throws Exception {
        // A session id in Setting, together with mobile, ID card and risk level, makes the buy
        // click take the signed-in path.
        RuntimeEnvironment.getApplication().getSharedPreferences("Setting", Context.MODE_PRIVATE).edit()
                .putString("sessionid", "S-1").commit();
        App.getContext().setMobile("13800138000");
        App.getContext().setIdCard("110101199003077777");
        App.getContext().setRisklevel("3");
        server.reply(Url.newPublishFunds, "{\"success\":true,\"data\":[" + fund("011001", "新发成长", "1", 1, "2024/06/30", 0.12, 1.2) + "]}")
                .reply(Url.GET_DEALSEARCHONENEW, TestServer.soap("[{\"fundcode\":\"011001\"}]")).start();
        AppStart.hostSetUp();
        NewHomePageActivityTest home = Robolectric.buildActivity(NewHomePageActivityTest.class).setup().get();
        ListView funds = home.findViewById(R.id.zbsf_lv);
        assertTrue(TestServer.await(() -> funds.getAdapter() != null && funds.getAdapter().getCount() == 1));
        // Cleared after the list has loaded, so the only activity left to find is the one the buy
        // click starts.
        shadowOf(home).clearNextStartedActivities();
        funds.getAdapter().getView(0, null, funds).findViewById(R.id.buy).performClick();
        Intent[] next = new Intent[1];
        // The buy screen opens only after the deal lookup replies, so the intent is polled into a
        // one-element array.
        assertTrue(TestServer.await(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null));
        assertEquals(NewFundBuyActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
