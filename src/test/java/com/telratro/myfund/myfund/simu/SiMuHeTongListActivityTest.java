/*
 * Checks a fund's contract list. The screen sends the fund code and the ID card number from the
 * App context, lists each order's name, booking time, amount and state text, and opens a web view
 * of the chosen contract's check page. The screen then finishes. An empty data array hides the
 * list and shows the empty view.
 */
package com.telratro.myfund.myfund.simu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.home.privatefund.PrivateFundWebViewActivity;
import com.telratro.myfund.myfund.url.Url;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SiMuHeTongListActivityTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * Sets the ID card number sent in the request, registers one reply for the contract endpoint,
     * starts the server and opens the screen with the fund code extra.
     */
    private SiMuHeTongListActivity open(String reply) throws Exception {
        App.getContext().setIdCard("110101199001011234");
        server.reply(Url.PRIVATE_SURE_TTD, reply).start();
        // The extra SiMuAssestInfo puts for 基金合同.
        return Robolectric.buildActivity(SiMuHeTongListActivity.class,
                new Intent().putExtra("fundcode", "S001")).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheFundsContractsAndOpensOne() throws Exception {
        // The two orders differ in state ("10007" and "10022"), and only the first booking time
        // has a ".0" fraction.
        SiMuHeTongListActivity a = open("{\"success\":true,\"data\":[{\"orderNo\":\"O1\",\"productName\":\"远航一号\","
                + "\"fundcode\":\"S001\",\"amount\":\"500000.00\",\"bookDate\":\"2024-05-01 10:00:00.0\",\"state\":\"10007\"},"
                + "{\"orderNo\":\"O2\",\"productName\":\"远航一号\",\"fundcode\":\"S001\",\"amount\":\"300000.00\","
                + "\"bookDate\":\"2024-06-01\",\"state\":\"10022\"}]}");
        ListView list = a.findViewById(R.id.smsure_lv1);
        assertTrue(TestServer.await(() -> list.getAdapter() != null));
        String asked = server.sent(Url.PRIVATE_SURE_TTD);
        // The request body is JSON with fundcode and idCardNo.
        assertTrue(asked, asked.contains("\"fundcode\":\"S001\"") && asked.contains("\"idCardNo\":\"110101199001011234\""));
        assertEquals(2, list.getAdapter().getCount());
        View signed = list.getAdapter().getView(0, null, list);
        assertEquals("远航一号", text(signed, R.id.sure_name));
        // The ".0" fraction is cut from bookDate. The amount is shown as sent, with 元 appended.
        assertEquals("2024-05-01 10:00:00", text(signed, R.id.sure_time));
        assertEquals("500000.00元", text(signed, R.id.sure_money));
        // State "10007" shows as 签约成功, and "10022" shows as the text asserted for the second row
        // below.
        assertEquals("签约成功", text(signed, R.id.sure_zt));
        View toSign = list.getAdapter().getView(1, null, list);
        assertEquals("2024-06-01", text(toSign, R.id.sure_time));
        assertEquals("风险揭示书待投资者签署", text(toSign, R.id.sure_zt));

        // Tapping row 1 builds the check page address from that row's orderNo (O2), with
        // schedule=3, and finishes the list screen.
        list.performItemClick(toSign, 1, 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PrivateFundWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("Url"), next.getStringExtra("Url").endsWith("checkContractLists?appsheetserialno=O2&schedule=3"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void noContractsShowTheEmptyView() throws Exception {
        SiMuHeTongListActivity a = open("{\"success\":true,\"data\":[]}");
        // An empty data array hides the list and shows the kong view.
        assertTrue(TestServer.await(() -> a.findViewById(R.id.smsure_lv1).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, a.findViewById(R.id.kong).getVisibility());
    }
}
