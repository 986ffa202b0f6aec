/*
 * Tests the screen for a stopped auto-investment plan. It receives the plan as a serialized
 * DTManageSearchResult together with a session id, shows the plan's bank, card tail, amount and
 * running total, and searches GET_DTSEARCHTWO for the plan's fund. The update button hands the
 * found fund and the plan to FreshNewFundDingTouActivity, and does nothing when the search found
 * no fund. The stop button posts to GET_DTSTOPTWO: an answer with msg shows that message in the
 * app's dialog, while an answer with appsheetserialno opens MinePublicAssetsActivity. Replies are
 * looked up when each request arrives, so a test can register or swap a reply after the server has
 * started.
 */
package com.telratro.myfund.myfund.ui_new;

import static com.telratro.myfund.TestServer.soap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.beans.DTManageSearchResult;
import com.telratro.myfund.beans.DTSearchResult;
import com.telratro.myfund.myfund.buys.FreshNewFundDingTouActivity;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.mine.publicassets.MinePublicAssetsActivity;
import com.telratro.myfund.myfund.url.Url;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FixedStopActivityTest {
    private final RecordingServer server = new RecordingServer();

    @Before
    public void setUp() throws Exception {
        // Set on the app before any activity starts; the plan bundle also carries the same id as
        // sessionId.
        App.getContext().setSessionid("S1");
        // Bank info answers an empty array, and the fund search finds one fund that matches the
        // plan's code.
        server.reply(Url.GET_ONLINEBANKINFORTWO, soap("[]"))
                .reply(Url.GET_DTSEARCHTWO, soap("[{\"fundCode\":\"000001\",\"fundName\":\"华夏成长\"}]")).start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Opened from the plan list (TerminatedActivity) with the session and the plan. */
    private FixedStopActivity open() {
        DTManageSearchResult plan = new DTManageSearchResult();
        plan.setFundcode("000001");
        plan.setFundname("华夏成长");
        plan.setBuyplanno("P100");
        plan.setTransactionaccountid("A1");
        plan.setBranchcode("B7");
        plan.setChannelid("0103");
        // The channel name has the 银联通 prefix, which the screen drops to show 农业银行.
        plan.setChannelname("银联通农业银行");
        // Only the last four digits are shown, in brackets: "(1234)".
        plan.setDepositacct("6228480000001234");
        // 500 per run over 3 runs is expected as the running total 1500.0元.
        plan.setContinueinvestamount("500");
        plan.setTotalexecutetimes("3");
        plan.setPeriodremark("每月8日");
        plan.setOperdate("20240108");
        plan.setNextinvestdate("20240608");
        Bundle b = new Bundle();
        b.putString("sessionId", "S1");
        b.putSerializable("DTManageSearchResult", plan);
        FixedStopActivity a = Robolectric.buildActivity(FixedStopActivity.class, new Intent().putExtras(b)).setup().get();
        // Taken right after setup, when the newest dialog is the loading dialog shown for the fund
        // search.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(TestServer.await(() -> !loading.isShowing()));// the fund search has answered
        return a;
    }

    private static String text(FixedStopActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePlanAndEditingGoesOnWithTheFundFound() {
        FixedStopActivity a = open();
        // The search is made with the plan's fund code as its condition.
        assertTrue(server.sent(Url.GET_DTSEARCHTWO).contains("condition=000001"));
        assertEquals("农业银行", text(a, R.id.stop_bank));
        assertEquals("(1234)", text(a, R.id.stop_bank_number));
        assertEquals("500元", text(a, R.id.je_stop_number));
        assertEquals("1500.0元", text(a, R.id.lj_stop));

        a.findViewById(R.id.fixed_update).performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(FreshNewFundDingTouActivity.class.getName(), edit.getComponent().getClassName());
        // The flag is passed as the string "1", not as an int.
        assertEquals("1", edit.getStringExtra("flag"));
        assertEquals("000001", ((DTSearchResult) edit.getSerializableExtra("DTSearchResult")).getFundCode());
        assertEquals("P100", ((DTManageSearchResult) edit.getSerializableExtra("DTManageSearchResult")).getBuyplanno());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aRefusedStopShowsTheServersMessageAndAnAcceptedOneGoesToTheAssets() {
        // Registered after setUp has started the server; this works because replies are read per
        // request.
        server.reply(Url.GET_DTSTOPTWO, soap("{\"msg\":\"该协议已终止\"}"));
        FixedStopActivity a = open();
        a.findViewById(R.id.fixed_zhongzhi).performClick();
        // Waits until the newest dialog is the app's own Dialog class, which tells it apart from
        // the loading dialog.
        assertTrue(TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof com.telratro.myfund.utils.Dialog));
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("该协议已终止", ((TextView) refused.findViewById(R.id.custom_message)).getText().toString());
        String sent = server.sent(Url.GET_DTSTOPTWO);
        // Sent as form fields: saveplanno from the plan's buyplanno, direction B, the plan's
        // deposit account and the session id.
        assertTrue(sent, sent.contains("saveplanno=P100") && sent.contains("direction=B")
                && sent.contains("depositacct=6228480000001234") && sent.contains("sessionId=S1"));

        // Swaps the reply to a successful one, so a second click on the same screen takes the
        // success path.
        server.reply(Url.GET_DTSTOPTWO, soap("{\"appsheetserialno\":\"20240601001\"}"));
        a.findViewById(R.id.fixed_zhongzhi).performClick();
        assertTrue(TestServer.await(() -> shadowOf(a).peekNextStartedActivity() != null));
        assertEquals(MinePublicAssetsActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void editingDoesNothingWhenTheFundSearchFoundNone() {
        // Overrides setUp's reply so the search finds nothing, leaving no fund to pass on.
        server.reply(Url.GET_DTSEARCHTWO, soap("[]"));
        FixedStopActivity a = open();
        a.findViewById(R.id.fixed_update).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
