/*
 * Checks the theme detail screen, which loads GetfundRedound for the FundStyleCode extra and lists
 * the theme's funds. A toggle switches between buyable funds only and all funds. A column header
 * sorts by latest position ratio. Rows open the fund page, and a buy tap looks the fund up. Each
 * test queues its reply, builds the screen and waits until the adapter is set before reading rows
 * through it.
 */
package com.telratro.myfund.myfund.youxuan50;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.home.publicfund.PublicFundActivity;
import com.telratro.myfund.myfund.url.Url_8484;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 主题详情 (from AllThemesActivity with the theme's code and name): the theme's funds, buyable first. */
@RunWith(RobolectricTestRunner.class)
public class ThemeDetailsActivityTest {
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Builds one fund. The counts checked below show that FundIsBuy 0 marks a buyable fund and 1
     * one that is not; return and ratio are passed as display text.
     */
    private static String fund(String code, String buy, String year, String ratio) {
        return "{\"FundCode\":\"" + code + "\",\"FundName\":\"基金" + code + "\",\"FundIsBuy\":\"" + buy
                + "\",\"OneYearRedound\":\"" + year + "\",\"FundRatio\":\"" + ratio + "\",\"RiskLevel\":\"3\"}";
    }

    @Test
    public void showsTheBuyableFundsThenAllSortedByPositionAndOpensOne() throws Exception {
        // Funds 000001 and 000003 have FundIsBuy 0. Fund 000002 has 1, an empty return and a dash
        // ratio, so the buyable view holds two rows and the full view three.
        server.reply(Url_8484.GetfundRedound, "[" + fund("000001", "0", "-3.2%", "12.50%") + "," + fund("000002", "1", "", "-")
                + "," + fund("000003", "0", "8.8%", "35.10%") + "]").start();
        ThemeDetailsActivity screen = Robolectric.buildActivity(ThemeDetailsActivity.class, new Intent()
                .putExtra("FundStyleCode", "T2").putExtra("FundStyleName", "医药")).setup().get();
        ListView funds = screen.findViewById(R.id.details_list);
        assertTrue(TestServer.await(() -> funds.getAdapter() != null));
        assertTrue(server.sent(Url_8484.GetfundRedound).contains("FundStyleCode=T2"));
        assertEquals("医药", ((TextView) screen.findViewById(R.id.name)).getText().toString());
        // The toggle starts on 可购买, so the first load shows only buyable funds.
        assertEquals("可购买", ((TextView) screen.findViewById(R.id.switchs)).getText().toString());
        assertEquals(2, funds.getAdapter().getCount());
        View first = funds.getAdapter().getView(0, null, funds);
        assertEquals("000001", text(first, R.id.fundcode));
        assertEquals("-3.2%", text(first, R.id.jnylsy));
        assertEquals(View.VISIBLE, first.findViewById(R.id.buy).getVisibility());

        screen.findViewById(R.id.switchs).performClick();
        assertEquals("全部", ((TextView) screen.findViewById(R.id.switchs)).getText().toString());
        // The full view keeps the order sent, so position 1 is fund 000002.
        assertEquals(3, funds.getAdapter().getCount());
        View closed = funds.getAdapter().getView(1, null, funds);
        // An empty return and a dash ratio both display as --. The buy button is hidden but keeps
        // its space.
        assertEquals("--", text(closed, R.id.jnylsy));
        assertEquals("--", text(closed, R.id.zxccb));
        assertEquals(View.INVISIBLE, closed.findViewById(R.id.buy).getVisibility());

        screen.findViewById(R.id.switchs).performClick(); // back to 可购买
        // Sorting by position ratio puts 000003 at 35.10% above 000001 at 12.50% in the buyable
        // list.
        screen.findViewById(R.id.Latest_position_ratio).performClick();
        View top = funds.getAdapter().getView(0, null, funds);
        assertEquals("000003", text(top, R.id.fundcode));
        assertEquals("35.10%", text(top, R.id.zxccb));

        top.findViewById(R.id.details_lin).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PublicFundActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("000003", next.getStringExtra("fundCode"));
        assertEquals("基金000003", next.getStringExtra("fundName"));
    }

    /**
     * Opens the screen with the same theme extras as the first test, for tests that need no other
     * setup.
     */
    private static ThemeDetailsActivity open() {
        return Robolectric.buildActivity(ThemeDetailsActivity.class, new Intent()
                .putExtra("FundStyleCode", "T2").putExtra("FundStyleName", "医药")).setup().get();
    }

    @Test
    public void aFundWithNoOneYearReturnShowsDashes() throws Exception {
        // OneYearRedound is left out entirely here, and must show the same dashes as an empty
        // value.
        server.reply(Url_8484.GetfundRedound, "[{\"FundCode\":\"000004\",\"FundName\":\"基金000004\",\"FundIsBuy\":\"0\","
                + "\"FundRatio\":\"5.00%\",\"RiskLevel\":\"3\"}]").start();
        ListView funds = open().findViewById(R.id.details_list);
        assertTrue(TestServer.await(() -> funds.getAdapter() != null));
        assertEquals("--", text(funds.getAdapter().getView(0, null, funds), R.id.jnylsy));
    }

    @Test
    public void aFailedFundLookupOnBuyClosesTheProgressAndSaysSo() throws Exception {
        server.reply(Url_8484.GetfundRedound, "[" + fund("000001", "0", "-3.2%", "12.50%") + "]").start(); // the lookup answers 404
        ListView funds = open().findViewById(R.id.details_list);
        assertTrue(TestServer.await(() -> funds.getAdapter() != null));
        // The buy tap starts a fund lookup behind a progress dialog, and its failure is what the
        // assertions below check for.
        funds.getAdapter().getView(0, null, funds).findViewById(R.id.buy).performClick();
        assertTrue(TestServer.await(() -> "获取基金信息失败".equals(ShadowToast.getTextOfLatestToast())));
        // The latest dialog is the progress dialog opened by the buy tap; after the failure it
        // must be dismissed, not left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
