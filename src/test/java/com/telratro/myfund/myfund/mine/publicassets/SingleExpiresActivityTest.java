/*
 * Exercises the screen showing one maturing product's redemption windows. open() registers three
 * replies: the window list, the SOAP-wrapped holding lookup and the redemption-status check. It
 * builds the activity with the extras AllExpiresActivity sends and waits until the list is set and
 * the loading dialog is gone. Dates come from day() relative to now, so the first window is always
 * open and the far-future second one is locked. Tests then click a row's redeem or convert button
 * and check which activity, toast or request follows.
 */
package com.telratro.myfund.myfund.mine.publicassets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.beans.RedeemSearchResult;
import com.telratro.myfund.myfund.buys.FundChangeOrRedeemActivity;
import com.telratro.myfund.myfund.buys.NewFundRedeemActivity;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SingleExpiresActivityTest {

    /**
     * Milliseconds in a day, used for day()'s offsets.
     */
    private static final long DAY = 24L * 3600 * 1000;
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * Formats now plus the given number of whole days in the given pattern; a negative offset
     * gives a past date.
     */
    private static String day(long offset, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(System.currentTimeMillis() + offset * DAY));
    }

    /** Opened from AllExpiresActivity; the first window is open now, the second is still locked. */
    private SingleExpiresActivity open(String status) throws Exception {
        App.getContext().setSessionid("S1");
        // Window one runs from two days ago to two days ahead, so it is open; window two ends
        // 20991231 and is still locked. The status reply's code is the status argument.
        server.reply(Url.remindSingleDetails, "{\"success\":true,\"data\":["
                        + "{\"shareNUM\":\"300.5\",\"tradeDate\":\"" + day(2, "yyyyMMdd") + "\",\"tradeDateNextDay\":\""
                        + day(-2, "yyyyMMdd") + "\",\"depositacct\":\"6228\"},"
                        + "{\"shareNUM\":\"200\",\"tradeDate\":\"20991231\",\"tradeDateNextDay\":\"20991201\",\"depositacct\":\"6228\"}]}")
                .reply(Url.getSingle, TestServer.soap("[[{\"transactionaccountid\":\"T1\",\"fundcode\":\"000001\",\"depositaccount\":\"6228\"}]]"))
                .reply(Url.GET_ZHUANGTAI1, "{\"success\":true,\"data\":{\"code\":\"" + status + "\"}}").start();
        SingleExpiresActivity a = Robolectric.buildActivity(SingleExpiresActivity.class, new Intent().putExtra("tradeAccount", ",T1")
                .putExtra("fundcode", "000001").putExtra("fundname", "理财A").putExtra("kyfe", "500.00")).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        ListView lv = a.findViewById(R.id.listview);
        assertTrue(TestServer.await(() -> lv.getAdapter() != null && !loading.isShowing()));// both calls answered
        return a;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsEachWindowAndAnOpenOneRedeemsOrConvertsTheHolding() throws Exception {
        SingleExpiresActivity a = open("0");
        // The recorded request is split at the first '|', and the part after it is parsed as the
        // JSON body.
        JSONObject asked = new JSONObject(server.sent(Url.remindSingleDetails).split("\\|", 2)[1]);
        // The leading comma of the ",T1" extra is gone from the request.
        assertEquals("T1", asked.getString("tradeAccount"));
        assertEquals("000001", asked.getString("fundCode"));
        assertTrue(server.sent(Url.getSingle).contains("sessionId=S1"));
        ListView lv = a.findViewById(R.id.listview);
        View open = lv.getAdapter().getView(0, null, lv);
        assertEquals("已到期", text(open, R.id.status));
        // shareNUM "300.5" over the kyfe extra "500.00", both shown with two decimals.
        assertEquals("300.50/500.00", text(open, R.id.share));
        // An open window shows only its tradeDate, as the last day to redeem before 15:00.
        assertEquals(day(2, "yyyy/MM/dd") + " 15:00前可赎回", text(open, R.id.Redemption_time));
        View locked = lv.getAdapter().getView(1, null, lv);
        assertEquals("未到期", text(locked, R.id.status));
        assertEquals("2099/12/01 15:00 ~ 2099/12/31 15:00", text(locked, R.id.Redemption_time));
        // Redeeming in a locked window shows a toast naming the window's tradeDate and starts no
        // activity.
        locked.findViewById(R.id.redeem).performClick();
        assertEquals("此基金为理财型产品，目前处于锁定期，最近可赎回的日期为2099年12月31日", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        // Convert uses the holding from the getSingle reply; availablevol is the raw shareNUM, not
        // the formatted one.
        open.findViewById(R.id.transformation).performClick();
        Intent convert = shadowOf(a).getNextStartedActivity();
        assertEquals(FundChangeOrRedeemActivity.class.getName(), convert.getComponent().getClassName());
        assertEquals("300.5", convert.getStringExtra("availablevol"));
        assertEquals("T1", ((RedeemSearchResult) convert.getSerializableExtra("RedeemSearchResultv")).getTransactionaccountid());

        // Redeem first posts the fund code to the status endpoint and waits for its answer, hence
        // the await; code "0" lets NewFundRedeemActivity open.
        open.findViewById(R.id.redeem).performClick();
        assertTrue(TestServer.await(() -> shadowOf(a).peekNextStartedActivity() != null));
        assertTrue(server.sent(Url.GET_ZHUANGTAI1).contains("\"fundcode\":\"000001\""));
        Intent redeem = shadowOf(a).getNextStartedActivity();
        assertEquals(NewFundRedeemActivity.class.getName(), redeem.getComponent().getClassName());
        assertEquals("300.5", redeem.getStringExtra("Availbal"));
        assertEquals("1", redeem.getStringExtra("biaoshi"));
    }

    @Test
    public void withoutTheHoldingConvertAndReturningDoNotCrash() throws Exception {
        // Only the window list is registered, so the holding lookup gets no reply, and no kyfe
        // extra is given.
        server.reply(Url.remindSingleDetails, "{\"success\":true,\"data\":[{\"shareNUM\":\"300.5\",\"tradeDate\":\""
                + day(2, "yyyyMMdd") + "\",\"tradeDateNextDay\":\"" + day(-2, "yyyyMMdd") + "\",\"depositacct\":\"6228\"}]}").start();
        ActivityController<SingleExpiresActivity> c = Robolectric.buildActivity(SingleExpiresActivity.class,
                new Intent().putExtra("tradeAccount", ",T1").putExtra("fundcode", "000001").putExtra("fundname", "理财A")).setup();
        ListView lv = c.get().findViewById(R.id.listview);
        assertTrue(TestServer.await(() -> lv.getAdapter() != null && !ShadowDialog.getLatestDialog().isShowing()));
        // Without a holding, convert starts nothing.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.transformation).performClick();
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        // Pausing and resuming must not throw while the holding is still missing.
        c.pause().resume();
    }

    @Test
    public void aFundWhoseRedemptionIsSuspendedIsNotRedeemed() throws Exception {
        // Status code "1" means redemption is suspended: the test expects a toast and no redeem
        // screen.
        SingleExpiresActivity a = open("1");
        ListView lv = a.findViewById(R.id.listview);
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.redeem).performClick();
        assertTrue(TestServer.await(() -> "此基金暂停赎回！".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
