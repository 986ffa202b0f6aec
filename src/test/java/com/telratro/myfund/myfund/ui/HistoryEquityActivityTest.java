/*
 * Checks the history net-value list for a fund. open serves two daily rows and starts
 * HistoryEquityActivity with the fund name, the code and a FundType of "True" or "False". "True"
 * switches the headers and columns to money-fund figures. loaded waits until both rows reach the
 * adapter; the rows are then built through getView and their text and colours compared.
 */
package com.telratro.myfund.myfund.ui;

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

@RunWith(RobolectricTestRunner.class)
public class HistoryEquityActivityTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * Works for a list row and for the whole window, since the headers sit outside the list rows.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opened as the fund page (FundSinglelsjz / FundSingleZoushi) opens it: FundType is its "ishuobi", "True" or "False". */
    private HistoryEquityActivity open(String ishuobi) throws Exception {
        // The first row's dealDate has a time part and the second has none, so the first row
        // checks the trimming and the second shows a plain date passes through.
        server.reply(Url_8484.GET_HISTORY_EQUITY, TestServer.soap("[{\"dealDate\":\"2024-05-06 00:00:00\",\"unitEquity\":\"1.2345\","
                + "\"totalEquity\":\"2.3456\",\"dayBenefit\":\"-0.52\"},{\"dealDate\":\"2024-05-05\",\"unitEquity\":\"1.2410\","
                + "\"totalEquity\":\"2.3521\",\"dayBenefit\":\"0.31\"}]")).start();
        return Robolectric.buildActivity(HistoryEquityActivity.class, new Intent().putExtra("FundName", "测试基金")
                .putExtra("InputFundValue", "000001").putExtra("FundType", ishuobi)).setup().get();
    }

    private static ListView loaded(HistoryEquityActivity a) {
        ListView lv = a.findViewById(R.id.lv_history);
        // A count of 2 means both reply rows were parsed; checking earlier could see the list
        // still filling.
        assertTrue(TestServer.await(() -> lv.getAdapter().getCount() == 2));
        return lv;
    }

    @Test
    public void listsTheFundsDailyValuesWithTheDayChangeColoured() throws Exception {
        HistoryEquityActivity a = open("False");
        ListView lv = loaded(a);
        // The fund code goes out under the InputFundValue key.
        assertTrue(server.sent(Url_8484.GET_HISTORY_EQUITY).contains("InputFundValue=000001"));
        assertEquals("单位净值", text(a.getWindow().getDecorView(), R.id.tv_head_unit));
        assertEquals("累计净值", text(a.getWindow().getDecorView(), R.id.tv_head_total));
        View down = lv.getAdapter().getView(0, null, lv);
        assertEquals("2024-05-06", text(down, R.id.tv_date));
        assertEquals("1.2345", text(down, R.id.tv_unit));
        assertEquals("2.3456", text(down, R.id.tv_total));
        // dayBenefit gets a "%" appended, so "-0.52" becomes "-0.52%".
        assertEquals("-0.52%", text(down, R.id.tv_rate));
        // A negative day change is drawn in green, 0xFF2EAE5B, and a positive one in red,
        // 0xFFE53935, as checked below.
        assertEquals(0xFF2EAE5B, ((TextView) down.findViewById(R.id.tv_rate)).getCurrentTextColor());
        View up = lv.getAdapter().getView(1, null, lv);
        assertEquals("0.31%", text(up, R.id.tv_rate));
        assertEquals(0xFFE53935, ((TextView) up.findViewById(R.id.tv_rate)).getCurrentTextColor());
        // zanwu stays hidden once rows exist.
        assertEquals(View.GONE, a.findViewById(R.id.zanwu).getVisibility());
    }

    @Test
    public void aMoneyFundShowsIncomePerTenThousandAndSevenDayYield() throws Exception {
        HistoryEquityActivity a = open("True");
        ListView lv = loaded(a);
        assertEquals("万份收益", text(a.getWindow().getDecorView(), R.id.tv_head_unit));
        assertEquals("七日年化", text(a.getWindow().getDecorView(), R.id.tv_head_total));
        View row = lv.getAdapter().getView(0, null, lv);
        // For a money fund, totalEquity "2.3456" is shown in the total column as a yield,
        // "2.3456%".
        assertEquals("2.3456%", text(row, R.id.tv_total));
        // For money funds the day-change column is left empty.
        assertEquals("", text(row, R.id.tv_rate));
    }
}
