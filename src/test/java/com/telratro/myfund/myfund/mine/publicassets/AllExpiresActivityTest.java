/*
 * Drives the screen that lists maturing wealth products against a RecordingServer. Each test
 * registers a canned JSON reply for an endpoint, starts the server, and builds AllExpiresActivity
 * with a trade-account extra. It then polls with TestServer.await until the asynchronous load
 * lands. The first test checks what the request carried, how rows are ordered and formatted, and
 * what a row click hands to SingleExpiresActivity. The second checks that the progress dialog
 * closes when the load has no registered reply.
 */
package com.telratro.myfund.myfund.mine.publicassets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AllExpiresActivityTest {

    /**
     * One server per test instance, shut down after every test by stop().
     */
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheMaturingProductsEarliestWindowFirstAndOpensOne() throws Exception {
        // The products arrive latest-first: 000002's window ends 20240930 and 000001's ends
        // 20240630, so the list is expected to show them in reverse order.
        server.reply(Url.remindProductDetails, "{\"success\":true,\"data\":["
                + "{\"fundCode\":\"000002\",\"fundName\":\"理财B\",\"shareNumTotal\":\"500\",\"shareNUM\":\"200\","
                + "\"tradeDate\":\"20240930\",\"tradeDateNextDay\":\"20240901\"},"
                + "{\"fundCode\":\"000001\",\"fundName\":\"理财A\",\"shareNumTotal\":\"1000.456\",\"shareNUM\":\"300.5\","
                + "\"tradeDate\":\"20240630\",\"tradeDateNextDay\":\"20240601\"}]}").start();
        // The extra starts with a comma, and the request is later expected to carry "T1,T2".
        AllExpiresActivity a = Robolectric.buildActivity(AllExpiresActivity.class,
                new Intent().putExtra("tradeAccount", ",T1,T2")).setup().get();
        ListView lv = a.findViewById(R.id.listview);
        assertTrue(TestServer.await(() -> lv.getAdapter() != null));
        assertTrue(server.sent(Url.remindProductDetails).contains("T1,T2"));
        assertEquals(2, lv.getAdapter().getCount());
        View first = lv.getAdapter().getView(0, null, lv);
        assertEquals("理财A", text(first, R.id.fundname));
        assertEquals("000001", text(first, R.id.fundcode));
        // "1000.456" is rounded to two decimals, 1000.46, and gets the 份 unit; "300.5" is padded
        // to 300.50.
        assertEquals("1000.46份", text(first, R.id.total_share));
        assertEquals("300.50份", text(first, R.id.Redeemable_share));
        // The window runs from tradeDateNextDay 20240601 to tradeDate 20240630, both at 15:00.
        assertEquals("2024/06/01 15:00~2024/06/30 15:00", text(first, R.id.Redeemable_date));

        first.findViewById(R.id.layout).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(SingleExpiresActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(",T1,T2", open.getStringExtra("tradeAccount"));
        assertEquals("000001", open.getStringExtra("fundcode"));
        assertEquals("理财A", open.getStringExtra("fundname"));
        // kyfe carries the rounded total share, without the unit.
        assertEquals("1000.46", open.getStringExtra("kyfe"));
    }

    @Test
    public void anUnansweredLoadClosesTheSpinner() throws Exception {
        server.start();
        Robolectric.buildActivity(AllExpiresActivity.class, new Intent().putExtra("tradeAccount", ",T1")).setup();
        // No reply is registered, so the load cannot succeed, yet the latest dialog must still be
        // dismissed.
        assertTrue(TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }
}
