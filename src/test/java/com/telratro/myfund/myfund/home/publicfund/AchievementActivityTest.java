/*
 * Checks AchievementActivity's table of period returns, peer averages and ranks for one fund. The
 * served SOAP list holds two records and the screen reads the latest one. The test waits for the
 * adapter, then inflates the week and year rows through it.
 */
package com.telratro.myfund.myfund.home.publicfund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url_8484;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 业绩表现 of a fund (from FundSingleZoushi with FundName and InputFundValue): returns, averages, ranks. */
@RunWith(RobolectricTestRunner.class)
public class AchievementActivityTest {
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsEachPeriodsReturnAgainstItsPeersFromTheLatestRecord() throws Exception {
        // The first record's OneWeekRedound 9 never shows; the displayed 1.23% comes from the
        // second record.
        server.reply(Url_8484.GET_FUND_DETAIL_INFO, TestServer.soap("[{\"OneWeekRedound\":\"9\"},{\"OneWeekRedound\":\"1.234\","
                + "\"AveYieldSameKind_OneWeek\":\"0.5\",\"OneWeekRedoundSort\":\"12.0\",\"OneWeek\":\"800\","
                + "\"OneyearRedound\":\"-3.456\",\"AveYieldSameKind_OneYear\":\"\",\"OneyearRedoundSort\":\"0\",\"OneYear\":\"700\"}]"))
                .start();
        AchievementActivity screen = Robolectric.buildActivity(AchievementActivity.class, new Intent()
                .putExtra("FundName", "测试成长混合").putExtra("InputFundValue", "020026")).setup().get();
        ListView periods = screen.findViewById(R.id.lv_achievement);
        assertTrue(TestServer.await(() -> periods.getAdapter() != null));
        // The fund code from InputFundValue is sent as fundCode.
        assertTrue(server.sent(Url_8484.GET_FUND_DETAIL_INFO).contains("fundCode=020026"));
        assertEquals("测试成长混合(020026)", ((TextView) screen.findViewById(R.id.tv_fund_name)).getText().toString());
        // There are six period rows, though the reply fills only the week and year fields.
        assertEquals(6, periods.getAdapter().getCount());
        View week = periods.getAdapter().getView(0, null, periods);
        assertEquals("近一周", text(week, R.id.tv_period));
        // Values are rounded to two decimals with a percent sign: 1.234 becomes 1.23%, 0.5 becomes
        // 0.50%, and -3.456 becomes -3.46%.
        assertEquals("1.23%", text(week, R.id.tv_redound));
        assertEquals("0.50%", text(week, R.id.tv_average));
        // Rank "12.0" and peer count "800" combine as 12/800, with the decimal dropped.
        assertEquals("12/800", text(week, R.id.tv_sort));
        // Row 4 holds the year period.
        View year = periods.getAdapter().getView(4, null, periods);
        assertEquals("近一年", text(year, R.id.tv_period));
        assertEquals("-3.46%", text(year, R.id.tv_redound));
        // An empty average and a rank of 0 both show "--".
        assertEquals("--", text(year, R.id.tv_average));
        assertEquals("--", text(year, R.id.tv_sort));
    }
}
