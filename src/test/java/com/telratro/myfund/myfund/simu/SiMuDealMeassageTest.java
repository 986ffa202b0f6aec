/*
 * Checks the private-fund trade-record list against a RecordingServer that serves records from
 * GETSMZCLB. The first test switches between the two filters and checks that the list changes
 * visibility with the matches. The second feeds a record with differently named fields and checks
 * how its row is labelled.
 */
package com.telratro.myfund.myfund.simu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 私募交易记录: the buy and sell filters. */
@RunWith(RobolectricTestRunner.class)
public class SiMuDealMeassageTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    @Test
    public void aFilterWithMatchesShowsThemAfterOneWithout() throws Exception {
        // One record with BUSINESSCODE 22; the buy2_deal filter finds no match for it and the
        // buy_deal filter finds it.
        server.reply(Url.GETSMZCLB, "{\"success\":true,\"data\":[{\"CUSTNO\":\"C1\",\"FUNDNAME\":\"远航一号\",\"OPERDATE\":\"20240501\","
                + "\"OPERTIME\":\"103000\",\"APPLICATIONAMOUNT\":\"10000\",\"APPSHEETSERIALNO\":\"A1\",\"DEPOSITACCT\":\"6222020200001234\","
                + "\"TRANSACTIONDATE\":\"20240502\",\"DEFDIVIDENDMETHOD\":\"0\",\"CANCELFLAG\":\"F\",\"BUSINESSCODE\":\"22\",\"STATUS\":\"01\"}]}").start();
        SiMuDealMeassage a = Robolectric.buildActivity(SiMuDealMeassage.class).setup().get();
        ListView history = a.findViewById(R.id.history);
        assertTrue(TestServer.await(() -> history.getAdapter() != null && history.getAdapter().getCount() == 1));
        a.findViewById(R.id.buy2_deal).performClick();
        // The list is hidden when the chosen filter has nothing to show.
        assertEquals(View.GONE, history.getVisibility());
        a.findViewById(R.id.buy_deal).performClick();
        // Switching back may reload, so the test waits until the list is visible again and the
        // kong view is hidden.
        assertTrue(TestServer.await(() -> history.getVisibility() == View.VISIBLE && a.findViewById(R.id.kong).getVisibility() == View.GONE));
        assertEquals(1, history.getAdapter().getCount());
    }

    @Test
    public void anOfflineTradeIsShown() throws Exception {
        // Mixed-case keys such as fundName and businessType replace the upper-case ones of the
        // first test; with businessType 1 the row's type reads 买入.
        server.reply(Url.GETSMZCLB, "{\"success\":true,\"data\":[{\"fundName\":\"远航一号\",\"AddDate\":\"2024-05-01\",\"Amount\":\"0\","
                + "\"buyAmount\":\"10000\",\"Status\":\"1\",\"businessType\":\"1\",\"cancelStatus\":\"0\",\"clientVisit\":\"0\","
                + "\"ManagerConfirm\":\"1\",\"time\":\"2024-05-02\",\"BankID\":\"6222020200001234\"}]}").start();
        ListView history = Robolectric.buildActivity(SiMuDealMeassage.class).setup().get().findViewById(R.id.history);
        assertTrue(TestServer.await(() -> history.getAdapter() != null));
        View row = history.getAdapter().getView(0, null, history);
        assertEquals("买入", ((TextView) row.findViewById(R.id.sure_lx)).getText().toString());
    }
}
