/*
 * Tests the fund ranking screen FundSuperMarket. It requests GET_SUPERMARKETNEW with the fund type
 * taken from the index extra, an order type for the chosen period, and isDX=1. The list is wrapped
 * in a HeaderViewListAdapter that adds a refresh header and a load-more footer, so the first fund
 * sits at adapter position 1. Choosing a period clears the rows and reloads, switching to the bond
 * tab keeps the chosen period, and a failed request shows a toast and closes the loading dialog.
 */
package com.telratro.myfund.myfund.ui_new;

import static com.telratro.myfund.TestServer.soap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.home.publicfund.PublicFundActivity;
import com.telratro.myfund.myfund.url.Url_8484;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FundSuperMarketTest {
    private final RecordingServer server = new RecordingServer();

    @Before
    public void setUp() throws Exception {
        // The first fund has IsDX 1 and a trailing space in its name. The second has IsDX 0 and
        // empty unitEquity and oneMonthRedound, which are expected to show as "--".
        server.reply(Url_8484.GET_SUPERMARKETNEW, soap("[{\"IsDX\":\"1\",\"fundCode\":\"000001\",\"fundName\":\"华夏成长 \","
                + "\"dealDate\":\"05-06\",\"unitEquity\":\"1.2345\",\"oneMonthRedound\":\"3.40%\",\"oneWeekRedound\":\"-1.25%\"},"
                + "{\"IsDX\":\"0\",\"fundCode\":\"005827\",\"fundName\":\"易方达蓝筹\",\"dealDate\":\"05-06\","
                + "\"unitEquity\":\"\",\"oneMonthRedound\":\"\",\"oneWeekRedound\":\"0.50%\"}]")).start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Fund rows, without the list's refresh header and load-more footer. */
    private static int rows(ListView list) {
        // The wrapped adapter's count excludes the header and footer; the outer adapter's count
        // would include them.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    private static String cell(ListView list, int row, int id) {
        View v = list.getAdapter().getView(row, null, list);// row 0 is the list's header
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void ranksTheFundsByTheChosenPeriodAndOpensOne() {
        // as the coupon list's 使用 opens it
        FundSuperMarket a = Robolectric.buildActivity(FundSuperMarket.class, new Intent()
                .putExtra("index", "1").putExtra("postion", "0")).setup().get();
        ListView list = a.findViewById(R.id.listview_fundchaoshi);
        assertTrue(TestServer.await(() -> list.getAdapter() != null && rows(list) == 2));
        String sent = server.sent(Url_8484.GET_SUPERMARKETNEW);
        // Index "1" gives fundtype=1, and the default ranking is orderType=3, whose column shows
        // the one-month return.
        assertTrue(sent, sent.contains("fundtype=1") && sent.contains("orderType=3") && sent.contains("isDX=1"));
        // The rank is shown zero-padded to two digits: 1 becomes "01".
        assertEquals("01", cell(list, 1, R.id.number));
        // IsDX "1" shows 售, and "0" shows 无.
        assertEquals("售", cell(list, 1, R.id.isDX));
        assertEquals("3.40%", cell(list, 1, R.id.super_rizhnagfu));
        assertEquals("无", cell(list, 2, R.id.isDX));
        assertEquals("--", cell(list, 2, R.id.super_rizhnagfu));
        assertEquals("--", cell(list, 2, R.id.super_jingzhi));

        a.findViewById(R.id.oneweekb).performClick();// 近一周
        // The period label follows the button that was clicked.
        assertEquals("近一周", ((TextView) a.findViewById(R.id.paixu)).getText().toString());
        // Checked without waiting: the rows are cleared as soon as the period is clicked, before
        // the new reply arrives.
        assertEquals(0, rows(list));
        assertTrue(TestServer.await(() -> rows(list) == 2));
        // 近一周 sends orderType=2, and the column then shows oneWeekRedound.
        assertTrue(server.sent(Url_8484.GET_SUPERMARKETNEW).contains("orderType=2"));
        assertEquals("-1.25%", cell(list, 1, R.id.super_rizhnagfu));

        // Position 1 and id 1 pick the first fund, because position 0 is the header.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent fund = shadowOf(a).getNextStartedActivity();
        assertEquals(PublicFundActivity.class.getName(), fund.getComponent().getClassName());
        assertEquals("000001", fund.getStringExtra("fundCode"));
        // The trailing space in the reply's fundName is gone in the extra.
        assertEquals("华夏成长", fund.getStringExtra("fundName"));
    }

    @Test
    public void aFailedRequestClosesTheLoadingDialog() {
        // With no replies registered, the test expects the list request to fail.
        server.replies.clear();
        Robolectric.buildActivity(FundSuperMarket.class, new Intent().putExtra("index", "1").putExtra("postion", "0")).setup();
        assertTrue(TestServer.await(() -> "网络不给力".equals(ShadowToast.getTextOfLatestToast())));
        // The failure path also closes the loading dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theBondTabRanksByTheChosenPeriod() {
        FundSuperMarket a = Robolectric.buildActivity(FundSuperMarket.class, new Intent()
                .putExtra("index", "1").putExtra("postion", "0")).setup().get();
        ListView list = a.findViewById(R.id.listview_fundchaoshi);
        assertTrue(TestServer.await(() -> list.getAdapter() != null && rows(list) == 2));
        a.findViewById(R.id.oneweekb).performClick();// 近一周
        // Waits for the week request to go out, so the tab switch comes after the period change.
        assertTrue(TestServer.await(() -> server.sent(Url_8484.GET_SUPERMARKETNEW).contains("orderType=2")));
        a.findViewById(R.id.tv_zq).performClick();// 债券型
        // The bond tab sends fundtype=5 and keeps orderType=2 from the period chosen before.
        assertTrue(TestServer.await(() -> server.sent(Url_8484.GET_SUPERMARKETNEW).contains("fundtype=5")
                && server.sent(Url_8484.GET_SUPERMARKETNEW).contains("orderType=2")));
    }
}
