/*
 * Robolectric test for the interval-risk page of a private fund's detail screen, opened for a 固定收益
 * fund. The first record fills the fund's column and the second fills the comparison column, which
 * for this fund type is titled 中证综合债. Numbers are shown as percentages with two decimals, and
 * values that are missing, null or not numbers are shown as "--". Pressing the more button changes
 * its label and reveals the hidden row.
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

/** The interval-risk page of a private fund's detail. */
@RunWith(RobolectricTestRunner.class)
public class FXFragmentTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void aBondFundComparesWithTheBondIndexAndShowsTwoDecimals() throws Exception {
        // Each value tests one formatting case: "5.1%" → 5.10%, "3" → 3.00%, "-0.456" → -0.46%,
        // while "%", "abc" and null each become "--".
        server.reply(Url_8484.GetFundIntervalRisk1, TestServer.soap("[{\"yield_of_since_establish_date\":\"5.1%\","
                + "\"yield_of_this_year\":\"-0.456\",\"yield_of_nearly_one_month\":\"%\",\"yield_of_nearly_three_year\":\"abc\"},"
                + "{\"yield_of_since_establish_date\":\"3\",\"yield_of_this_year\":null}]"));
        // The 固定收益 type makes the page compare against the bond index instead of the default one.
        PrivateFundNewActivity a = ManagerFragmentTest.detail(server, "固定收益");
        assertTrue(TestServer.await(() -> text(ManagerFragmentTest.page(a, FXFragment.class), R.id.clyl_syl).equals("5.10%")));
        View page = ManagerFragmentTest.page(a, FXFragment.class);
        assertTrue(server.sent(Url_8484.GetFundIntervalRisk1).contains("fundcode=S001"));
        // The title of the comparison column follows the fund type passed to detail.
        assertEquals("中证综合债", text(page, R.id.hs300_title));
        assertEquals("3.00%", text(page, R.id.clyl_tcl));
        assertEquals("-0.46%", text(page, R.id.jnyl_syl));
        assertEquals("--", text(page, R.id.jnyl_tcl));
        assertEquals("--", text(page, R.id.jyy_syl));
        assertEquals("--", text(page, R.id.jsn_syl));

        // The button's text changes to 收起 and the three-year row (jsn) becomes visible.
        page.findViewById(R.id.chakangeduo).performClick();
        assertEquals("收起", text(page, R.id.chakangeduo));
        assertEquals(View.VISIBLE, page.findViewById(R.id.jsn).getVisibility());
    }
}
