/*
 * Robolectric test of the rate screen. The extras supply the name, the portfolio index and the
 * purchase rate, and the redemption fee tiers are fetched from AppJingZhunSHFee and listed. The
 * fee reply is registered before the screen is built. The test then waits for the list adapter and
 * checks both the request parameter and the rendered rows.
 */
package com.telratro.myfund.myfund.precisefinace;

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

/** 交易费率 of a precise-finance portfolio (from JzlcInfoActivity with its index and purchase rate). */
@RunWith(RobolectricTestRunner.class)
public class RateActivityTest {
    /**
     * Each test instance gets its own server, and stop() shuts it down after the test.
     */
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    @Test
    public void showsThePurchaseRateAndTheRedemptionFeesByHoldingTime() throws Exception {
        // Two tiers, each with a TimeInterval and a ShuHuiRate, listed in the order they are
        // received.
        server.reply(Url_8484.AppJingZhunSHFee, TestServer.soap("[{\"TimeInterval\":\"持有不足7天\",\"ShuHuiRate\":\"1.50%\"},"
                + "{\"TimeInterval\":\"持有7天及以上\",\"ShuHuiRate\":\"0.00%\"}]")).start();
        RateActivity screen = Robolectric.buildActivity(RateActivity.class, new Intent().putExtra("fundName", "稳健组合")
                .putExtra("index", "12").putExtra("purchaseRate", "0.12%")).setup().get();
        ListView fees = screen.findViewById(R.id.times);
        assertTrue(TestServer.await(() -> fees.getAdapter() != null));
        // The index extra "12" goes out as the id parameter.
        assertTrue(server.sent(Url_8484.AppJingZhunSHFee).contains("id=12"));
        assertEquals("稳健组合", ((TextView) screen.findViewById(R.id.name)).getText().toString());
        // The purchase rate extra is shown unchanged after a fixed label.
        assertEquals("组合预估申购费率：0.12%", ((TextView) screen.findViewById(R.id.fl)).getText().toString());
        assertEquals(2, fees.getAdapter().getCount());
        View first = fees.getAdapter().getView(0, null, fees);
        // The list and the row's text view share the id times. Looking it up on the row finds the
        // row's TextView, not the list.
        assertEquals("持有不足7天", ((TextView) first.findViewById(R.id.times)).getText().toString());
        assertEquals("1.50%", ((TextView) first.findViewById(R.id.fees)).getText().toString());
    }
}
