/*
 * Tests the contest sell list screen against a recording server that answers the assets request
 * with canned holdings. The first test stores a session id, waits for the list to load and checks
 * how each field is formatted. It then clicks a row and checks what the sell form is handed. The
 * second test checks that an empty reply hides the list and shows the empty view.
 */
package com.telratro.myfund.myfund.Competition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.beans.Competition.Redemption;
import com.telratro.myfund.myfund.buys.RecordingServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 模拟大赛 sell list (from CompetitionMineActivity 卖出): the competitor's holdings, a row opens the sell form. */
@RunWith(RobolectricTestRunner.class)
public class CompetitionMaichuActivityTest {
    /**
     * Answers each path with the reply registered for it and keeps what was sent, so tests can
     * check outgoing parameters; each test registers replies, then calls start().
     */
    private final RecordingServer server = new RecordingServer();

    /**
     * Runs after every test, so no server outlives the test that started it.
     */
    @After
    public void stop() throws Exception {
        server.stop();
    }

    @Test
    public void listsHoldingsAndARowOpensTheSellFormWithTheHolding() throws Exception {
        // Values chosen to show rounding and padding: fundmarketvalue -12.345 shows as -12.35,
        // last_fundvol 1000 as 1000.00, availablevol 800.5 as 800.50.
        server.reply("/appwebnew/ws/webapp-cxf/getQueryAssets", TestServer.soap(
                "[{\"fundcode\":\"020026\",\"fundname\":\"测试成长混合\",\"tano\":\"02\",\"transactionaccountid\":\"T-9\","
                + "\"availablevol\":\"800.5\",\"last_fundvol\":\"1000\",\"fundmarketvalue\":\"-12.345\",\"navdate\":\"2024-05-06\"}]"))
                .start();
        // Must happen before the screen is built, because the request it sends on creation reads
        // the session id from the "Setting2" preferences and carries it as sessionId=DS-1.
        RuntimeEnvironment.getApplication().getSharedPreferences("Setting2", Context.MODE_PRIVATE).edit()
                .putString("sessionid", "DS-1").commit();

        CompetitionMaichuActivity screen = Robolectric.buildActivity(CompetitionMaichuActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.LV);
        // The load is asynchronous; await polls until the adapter has been set from the reply.
        assertTrue(TestServer.await(() -> list.getAdapter() != null));
        assertTrue(server.sent("/appwebnew/ws/webapp-cxf/getQueryAssets").contains("sessionId=DS-1"));
        assertEquals(View.GONE, screen.findViewById(R.id.kong).getVisibility());
        // Passing a null convertView makes the adapter inflate a fresh row to inspect.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("测试成长混合", ((TextView) row.findViewById(R.id.zc_fundname_new)).getText().toString());
        assertEquals("(020026)", ((TextView) row.findViewById(R.id.zc_fundcode_new)).getText().toString());
        // The ids do not match the field names: zc_dqsz_new shows fundmarketvalue, zc_zsy_new
        // shows last_fundvol and zc_cysy_new shows availablevol, each to two decimals.
        assertEquals("-12.35", ((TextView) row.findViewById(R.id.zc_dqsz_new)).getText().toString());
        assertEquals("1000.00", ((TextView) row.findViewById(R.id.zc_zsy_new)).getText().toString());
        assertEquals("800.50", ((TextView) row.findViewById(R.id.zc_cysy_new)).getText().toString());

        // KyMoney carries the raw availablevol string "800.5", not the two-decimal text shown in
        // the row.
        row.findViewById(R.id.dj_xxx).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CompetitionSelloutActivity.class.getName(), next.getComponent().getClassName());
        Redemption holding = (Redemption) next.getSerializableExtra("Redemption");
        assertEquals("T-9", holding.getTransactionaccountid());
        assertEquals("800.5", next.getStringExtra("KyMoney"));
        assertEquals("02", next.getStringExtra("tano"));
    }

    @Test
    public void noHoldingsShowsTheEmptyView() throws Exception {
        // An empty JSON array means the competitor has no holdings.
        server.reply("/appwebnew/ws/webapp-cxf/getQueryAssets", TestServer.soap("[]")).start();
        CompetitionMaichuActivity screen = Robolectric.buildActivity(CompetitionMaichuActivity.class).setup().get();
        // The list is hidden only after the reply arrives, so the test waits for that before
        // checking the empty view.
        assertTrue(TestServer.await(() -> screen.findViewById(R.id.LV).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.kong).getVisibility());
    }
}
