/*
 * Covers the home tab's 热销私募 list, which asks SMHotSellFund for funds and, only for a user with a
 * saved session, asks GET_VERIFY with the mobile in a JSON body. With the verify reply 用户已存在！ a
 * row shows the cumulative return, hides rzkj, and its to_danye tap opens PrivateFundNewActivity
 * with the fund code. Signed out, no verify request is made, the return is hidden, rzkj shows, and
 * the tap toasts 请先登录 and opens LoginActivity. start() builds the home screen into the home field
 * that each test then reads.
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
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.home.privatefund.privateNew.PrivateFundNewActivity;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The home tab's 热销私募: returns only for qualified investors, who open the fund; others are sent to log in. */
@RunWith(RobolectricTestRunner.class)
public class HomeHotPrivateFundsTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    private ListView start() throws Exception {
        // Both replies are plain JSON; the hot-fund list is a bare array with one fund.
        server.reply(Url_8484.SMHotSellFund, "[{\"Fundcode\":\"S10001\",\"Fundname\":\"星辰价值一号\",\"FundStrategy\":\"股票多头\","
                        + "\"Reason\":\"十年老将\",\"SinceEstablishYield\":\"86.20%\"}]")
                .reply(Url.GET_VERIFY, "{\"success\":true,\"data\":{\"returnstatus\":\"用户已存在！\"}}").start();
        AppStart.hostSetUp();
        // The home screen is built from NewHomePageActivityTest, and the field is set here so the
        // tests can read intents from it after start returns.
        home = Robolectric.buildActivity(NewHomePageActivityTest.class).setup().get();
        // Clears intents started while the home screen loaded, so getNextStartedActivity later
        // returns only what the row tap started.
        shadowOf(home).clearNextStartedActivities();
        ListView funds = home.findViewById(R.id.rxsm_lv);
        assertTrue(TestServer.await(() -> funds.getAdapter() != null));
        // The 热销私募 section is visible once the funds have loaded.
        assertEquals(View.VISIBLE, home.findViewById(R.id.rxsm_lin).getVisibility());
        return funds;
    }

    /**
     * Null until start() runs; each test calls start before touching it.
     */
    private NewHomePageActivityTest home;

    @Test
    public void aQualifiedInvestorSeesTheReturnAndOpensTheFund() throws Exception {
        // The session id is committed to the Setting preferences before the home screen is built,
        // and together with the mobile and id card this is the signed-in state that sends the
        // verify request.
        RuntimeEnvironment.getApplication().getSharedPreferences("Setting", Context.MODE_PRIVATE).edit()
                .putString("sessionid", "S-1").commit();
        App.getContext().setMobile("13800138000");
        App.getContext().setIdCard("110101199003077777");
        ListView funds = start();
        assertTrue(server.sent(Url.GET_VERIFY).contains("\"phone\":\"13800138000\""));
        View row = funds.getAdapter().getView(0, null, funds);
        assertEquals("星辰价值一号", ((TextView) row.findViewById(R.id.fundname)).getText().toString());
        // The reason is shown after the prefix 推荐理由： and a space.
        assertEquals("推荐理由： 十年老将", ((TextView) row.findViewById(R.id.tjly)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ljsy_tx).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.rzkj).getVisibility());
        row.findViewById(R.id.to_danye).performClick();
        Intent fund = shadowOf(home).getNextStartedActivity();
        assertEquals(PrivateFundNewActivity.class.getName(), fund.getComponent().getClassName());
        assertEquals("S10001", fund.getStringExtra("fundCode"));
    }

    @Test
    public void aSignedOutUserSeesNoReturnAndIsSentToLogIn() throws Exception {
        ListView funds = start();
        View row = funds.getAdapter().getView(0, null, funds);
        assertEquals(View.GONE, row.findViewById(R.id.ljsy_tx).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.rzkj).getVisibility());
        row.findViewById(R.id.to_danye).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Null means no verify request was recorded, so signed out the home screen never asks.
        assertEquals(null, server.sent(Url.GET_VERIFY));
    }
}
