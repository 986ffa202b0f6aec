/*
 * Tests the holding-details screen of one public fund, opened with a fund code, name and type,
 * against a RecordingServer whose replies are set per path. Tapping daily profit with no holding
 * reply must open the fund's daily-profit page. An error object and then a holding without a
 * growth rate must not crash the app, and the second must show its income.
 */
package com.telratro.myfund.myfund.mine.publicassets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.DetailsMingxiActivity;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

/** 资产详情 of one public-fund holding (from the public assets list). */
@RunWith(RobolectricTestRunner.class)
public class NewSinglePositionActivityTest {
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    @Test
    public void tappingDailyProfitBeforeTheHoldingLoadsOpensTheFundsDailyProfit() throws Exception {
        server.start(); // the holding does not answer
        NewSinglePositionActivity holding = Robolectric.buildActivity(NewSinglePositionActivity.class,
                new Intent().putExtra("fundcode", "000001").putExtra("fundname", "华夏成长").putExtra("fundtype", "0")).setup().get();
        // The tap needs only the intent extras, so it works before any holding reply.
        holding.findViewById(R.id.ll_mryk).performClick();
        Intent next = Shadows.shadowOf(holding).getNextStartedActivity();
        assertEquals(DetailsMingxiActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("000001", next.getStringExtra("fundcode"));
        assertEquals("华夏成长", next.getStringExtra("fundname"));
    }

    @Test
    public void anErrorObjectOrASummaryWithoutAGrowthRateDoesNotCloseTheApp() throws Exception {
        AtomicReference<Throwable> crash = new AtomicReference<>();
        Thread.UncaughtExceptionHandler given = Thread.getDefaultUncaughtExceptionHandler();
        // Uncaught exceptions from any thread are recorded instead of ending the run. The previous
        // handler is put back in finally, so later tests are unaffected.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash.set(e));
        try {
            server.reply(Url.getSingle, TestServer.soap("{\"success\":false,\"message\":\"系统繁忙\"}")).start();
            open();
            // Waits until either a crash is recorded or the SimpleUtil log mentions setBank, which
            // shows the error reply was handled. The next line then requires that no crash
            // happened.
            assertTrue(TestServer.await(() -> crash.get() != null
                    || ShadowLog.getLogsForTag("SimpleUtil").stream().anyMatch(l -> l.msg.contains("setBank"))));
            assertNull(crash.get());

            // Changes the reply on the running server. A fresh screen is then opened so that it
            // requests the holding again.
            server.reply(Url.getSingle, TestServer.soap("[[{\"channelid\":\"002\",\"depositaccount\":\"62281234\","
                    + "\"transactionaccountid\":\"T1\",\"dividendmethod\":\"0\",\"income\":\"0.8\"}]]"));
            TextView income = open().findViewById(R.id.wfsy);
            // The income "0.8" from the reply is shown padded to two decimals, as "0.80".
            assertTrue(TestServer.await(() -> "0.80".equals(income.getText().toString())));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(given);
        }
    }

    private NewSinglePositionActivity open() {
        return Robolectric.buildActivity(NewSinglePositionActivity.class,
                new Intent().putExtra("fundcode", "000001").putExtra("fundname", "华夏成长").putExtra("fundtype", "0")).setup().get();
    }
}
