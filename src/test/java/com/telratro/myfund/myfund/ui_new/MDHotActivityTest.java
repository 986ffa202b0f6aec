/*
 * Checks the hot-fund ranking, which posts type 2 to GETBEST and splits the four returned funds.
 * The first three fill fixed header slots, and the rest go to a RecyclerView numbered from 4.
 * Opening a fund first asks GET_ZHUANGTAI1 about it, and the code in that reply picks the target:
 * 0 opens PublicFundActivity, 1 opens FundSingleRePageActivity. Each click is followed by await,
 * because the choice waits on that reply.
 */
package com.telratro.myfund.myfund.ui_new;

import static com.telratro.myfund.TestServer.soap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.home.publicfund.PublicFundActivity;
import com.telratro.myfund.myfund.url.Url;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MDHotActivityTest {
    private final RecordingServer server = new RecordingServer();

    @Before
    public void setUp() throws Exception {
        // The title field carries the fund code, and returns are sent as strings such as 12.5 and
        // -3.2.
        server.reply(Url.GETBEST, soap("{\"data\":["
                + "{\"fundName\":\"华夏成长\",\"title\":\"000001\",\"oneYearRedound\":\"12.5\"},"
                + "{\"fundName\":\"易方达蓝筹\",\"title\":\"005827\",\"oneYearRedound\":\"-3.2\"},"
                + "{\"fundName\":\"招商中证白酒\",\"title\":\"161725\",\"oneYearRedound\":\"0\"},"
                + "{\"fundName\":\"嘉实增长\",\"title\":\"070002\",\"oneYearRedound\":\"5\"}]}")).start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private static String text(MDHotActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theTopThreeHeadTheRankingTheRestAreNumberedOnAndEachOpensItsFundPage() {
        // as 首页-更多-热销基金 opens it
        MDHotActivity a = Robolectric.buildActivity(MDHotActivity.class, new Intent().putExtra("title", "买入热")).setup().get();
        assertTrue(TestServer.await(() -> "华夏成长".equals(text(a, R.id.paimin1))));
        // With the title extra 买入热, the JSON request carries type 2.
        assertTrue(server.sent(Url.GETBEST).contains("\"type\":\"2\""));
        assertEquals("12.5%", text(a, R.id.sly));
        assertEquals("005827", text(a, R.id.fundcode2));
        assertEquals("-3.2%", text(a, R.id.sly2));
        RecyclerView rest = a.findViewById(R.id.rvlist);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rest.getAdapter();
        assertEquals(1, adapter.getItemCount());
        // The row is created and bound by hand through the adapter, so its content does not depend
        // on the RecyclerView having laid out.
        RecyclerView.ViewHolder fourth = adapter.createViewHolder(rest, adapter.getItemViewType(0));
        adapter.bindViewHolder(fourth, 0);
        View row = fourth.itemView;
        // Rank numbers continue after the three header slots, so list position 0 shows 4.
        assertEquals("4", ((TextView) row.findViewById(R.id.first)).getText().toString());
        assertEquals("嘉实增长", ((TextView) row.findViewById(R.id.fundname)).getText().toString());
        // The list row formats the return as a decimal, so the fourth fund's 5 becomes 5.0%.
        assertEquals("5.0%", ((TextView) row.findViewById(R.id.annual_income)).getText().toString());

        // Queued before the click: code 0 leads to the general fund page.
        server.reply(Url.GET_ZHUANGTAI1, soap("{\"success\":true,\"data\":{\"code\":\"0\"}}"));
        row.findViewById(R.id.ll).performClick();
        assertTrue(TestServer.await(() -> shadowOf(a).peekNextStartedActivity() != null));
        Intent fund = shadowOf(a).getNextStartedActivity();
        assertEquals(PublicFundActivity.class.getName(), fund.getComponent().getClassName());
        assertEquals("070002", fund.getStringExtra("fundCode"));
        // The status query names the clicked fund, here 070002, in its JSON body.
        assertTrue(server.sent(Url.GET_ZHUANGTAI1).contains("\"fundcode\":\"070002\""));

        // Replacing the reply with code 1 makes the next lookup choose the single-fund page.
        server.reply(Url.GET_ZHUANGTAI1, soap("{\"success\":true,\"data\":{\"code\":\"1\"}}"));
        // ckxq belongs to the first header slot, so the resulting intent carries fund 000001.
        a.findViewById(R.id.ckxq).performClick();
        assertTrue(TestServer.await(() -> shadowOf(a).peekNextStartedActivity() != null));
        Intent single = shadowOf(a).getNextStartedActivity();
        assertEquals(FundSingleRePageActivity.class.getName(), single.getComponent().getClassName());
        assertEquals("000001", single.getStringExtra("fundCode"));
        assertEquals("华夏成长", single.getStringExtra("fundName"));
    }
}
