/*
 * Checks the interval-yield page of a fund's detail screen, reached through
 * ManagerFragmentTest.detail and page, with a RecordingServer answering GetFundIntervalYield1. The
 * reply is an array: element 0 fills the fund's own cells, element 1 the tcl column and element 2
 * the hs300 column. The page is looked up again on each check of the waits, and the expand link
 * toggles the longer-period rows.
 */
package com.telratro.myfund.myfund.home.privatefund.privateNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url_8484;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The interval-yield page of a private fund's detail. */
@RunWith(RobolectricTestRunner.class)
public class SYFragmentTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    private static TextView cell(View page, int id) {
        return page.findViewById(id);
    }

    @Test
    public void showsTheFundsYieldsBesideItsPeersColouredAndExpandsTheLongerPeriods() throws Exception {
        // Values are shown as sent with a percent sign added, and a null becomes "--".
        server.reply(Url_8484.GetFundIntervalYield1, TestServer.soap("[{\"yield_of_since_establish_date\":\"15.2\","
                + "\"annualized_rate_of_return\":\"0.00\",\"yield_of_this_year\":\"-2.1\",\"yield_of_nearly_one_month\":null,"
                + "\"yield_of_nearly_three_year\":\"40\"},{\"yield_of_since_establish_date\":\"8.1\",\"yield_of_this_year\":\"1.5\"}]"));
        PrivateFundNewActivity a = ManagerFragmentTest.detail(server);
        // Waiting on the first cell means the reply has been applied before the other cells are
        // read.
        assertTrue(TestServer.await(() -> cell(ManagerFragmentTest.page(a, SYFragment.class), R.id.clyl_syl).getText().toString().equals("15.2%")));
        View page = ManagerFragmentTest.page(a, SYFragment.class);
        // The fund code from the detail screen is sent as fundcode.
        assertTrue(server.sent(Url_8484.GetFundIntervalYield1).contains("fundcode=S001"));
        // Positive, zero and negative yields each get their own colour, as the 15.2, 0.00 and -2.1
        // cells below show.
        assertEquals(0xFFED0000, cell(page, R.id.clyl_syl).getCurrentTextColor());
        assertEquals("8.1%", cell(page, R.id.clyl_tcl).getText().toString());
        assertEquals("0.00%", cell(page, R.id.clylnh_syl).getText().toString());
        assertEquals(0xFF333333, cell(page, R.id.clylnh_syl).getCurrentTextColor());
        assertEquals("-2.1%", cell(page, R.id.jnyl_syl).getText().toString());
        assertEquals(0xFF04A000, cell(page, R.id.jnyl_syl).getCurrentTextColor());
        // jyy_syl is the cell whose value came as null.
        assertEquals("--", cell(page, R.id.jyy_syl).getText().toString());
        // The three-year yield of 40 is filled in while its row is collapsed; the toggle below
        // changes only visibility.
        assertEquals("40%", cell(page, R.id.jsn_syl).getText().toString());

        // Each click flips the label between 收起 and 查看更多 and shows or hides the jsn row.
        page.findViewById(R.id.chakangeduo).performClick();
        assertEquals("收起", cell(page, R.id.chakangeduo).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.jsn).getVisibility());
        page.findViewById(R.id.chakangeduo).performClick();
        assertEquals("查看更多", cell(page, R.id.chakangeduo).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.jsn).getVisibility());
    }

    @Test
    public void theIndexColumnShowsTheIndexsOwnYield() throws Exception {
        // With three elements, the third fills the index column.
        server.reply(Url_8484.GetFundIntervalYield1, TestServer.soap("[{\"yield_of_since_establish_date\":\"15.2\"},"
                + "{\"yield_of_since_establish_date\":\"8.1\"},{\"yield_of_since_establish_date\":\"3.3\"}]"));
        PrivateFundNewActivity a = ManagerFragmentTest.detail(server);
        assertTrue(TestServer.await(() -> cell(ManagerFragmentTest.page(a, SYFragment.class), R.id.clyl_syl).getText().toString().equals("15.2%")));
        assertEquals("3.3%", cell(ManagerFragmentTest.page(a, SYFragment.class), R.id.clyl_hs300).getText().toString());
    }
}
