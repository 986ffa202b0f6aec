/*
 * Checks the list of cancellable private-fund orders. The certificate number in the App context is
 * sent as the query, and the activity fills a ListView once the reply is parsed. The test reads
 * each row through the adapter's getView. It checks that the newer order comes first, that
 * businessType and time are formatted, and that a row's cancel button starts the second step with
 * that order's fields.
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
import com.telratro.myfund.myfund.url.Url;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SMCanceOrderTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * Reads the displayed text of a TextView inside a list row built by the adapter.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheCancellableOrdersNewestFirstAndCancelsOneOnTheNextStep() throws Exception {
        App.getContext().setIdCard("110101199001011234");
        // The reply holds two orders. The older one has businessType "1" and a time with a ".0"
        // fraction. The newer one has businessType "3" and a fractional amount.
        server.reply(Url.GETSMZCLBCD, "{\"success\":true,\"data\":["
                + "{\"fundName\":\"远航一号\",\"AddDate\":\"2024-05-01 10:00:00.0\",\"businessType\":\"1\",\"Status\":\"待确认\","
                + "\"buyAmount\":\"100000.00\",\"Amount\":\"100000\",\"BankName\":\"农业银行\",\"BankID\":\"1234\",\"OrderNum\":\"O1\"},"
                + "{\"fundName\":\"远航二号\",\"AddDate\":\"2024-06-01\",\"businessType\":\"3\",\"Status\":\"待确认\","
                + "\"buyAmount\":\"2500.5\",\"Amount\":\"2500.5\",\"BankName\":\"工商银行\",\"BankID\":\"5678\",\"OrderNum\":\"O2\"}]}")
                .start();
        SMCanceOrder a = Robolectric.buildActivity(SMCanceOrder.class).setup().get();
        ListView list = a.findViewById(R.id.lv_canael);
        // The adapter is only set after the reply is parsed, so a non-null adapter means the list
        // is ready.
        assertTrue(TestServer.await(() -> list.getAdapter() != null));
        assertTrue(server.sent(Url.GETSMZCLBCD).contains("\"certificateno\":\"110101199001011234\""));
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 is the order listed second in the reply (O2), so the list reverses the reply
        // order. Type "3" shows as 赎回, and "2500.5" is shown unchanged with 元 appended.
        View redeem = list.getAdapter().getView(0, null, list);
        assertEquals("远航二号", text(redeem, R.id.cancel_name));
        assertEquals("赎回", text(redeem, R.id.tv_cancel_status));
        assertEquals("2500.5元", text(redeem, R.id.tv_cancel_money));
        View buy = list.getAdapter().getView(1, null, list);
        assertEquals("申购", text(buy, R.id.tv_cancel_status));
        // The ".0" fraction is cut from the time, and the amount shows as "100000元" with no
        // decimals.
        assertEquals("2024-05-01 10:00:00", text(buy, R.id.tv_cancel_time));
        assertEquals("100000元", text(buy, R.id.tv_cancel_money));

        // The channelid extra carries the bank name and depositacct carries BankID, not an account
        // number or a channel code.
        buy.findViewById(R.id.btn_cancel).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SimuCancelSecond.class.getName(), next.getComponent().getClassName());
        assertEquals("O1", next.getStringExtra("appsheetserialno"));
        assertEquals("远航一号", next.getStringExtra("name"));
        assertEquals("申购", next.getStringExtra("status"));
        assertEquals("农业银行", next.getStringExtra("channelid"));
        assertEquals("1234", next.getStringExtra("depositacct"));
    }
}
