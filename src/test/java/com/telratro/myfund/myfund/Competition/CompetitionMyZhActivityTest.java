/*
 * Checks CompetitionMyZhActivity under Robolectric. The account sums arrive as string extras and
 * are shown as given. Profit and rate are derived from the total and the starting money. The
 * ranking is fetched from getLeaderboard2 using the session and customer number in the Setting2
 * preferences.
 */
package com.telratro.myfund.myfund.Competition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 模拟大赛 我的资产 (from CompetitionMineActivity with the account sums): assets, profit, rate and ranking. */
@RunWith(RobolectricTestRunner.class)
public class CompetitionMyZhActivityTest {
    private static final String RANKING = "/appwebnew/ws/webapp-cxf/getLeaderboard2";
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    @Test
    public void showsTheAssetsTheProfitOnTheStartingMoneyAndTheRanking() throws Exception {
        server.reply(RANKING, TestServer.soap("[{\"rn\":\"17\"}]")).start();
        RuntimeEnvironment.getApplication().getSharedPreferences("Setting2", Context.MODE_PRIVATE).edit()
                .putString("sessionid", "DS-1").putString("custno", "C-88").commit();

        CompetitionMyZhActivity screen = Robolectric.buildActivity(CompetitionMyZhActivity.class, new Intent()
                .putExtra("AllAsset", "10500.00").putExtra("moneyFundInFloat", "300.00").putExtra("moneyAsset", "4000.00")
                .putExtra("totalmoney", "6200.00").putExtra("moneyAsset2", "10000.00")).setup().get();
        TextView ranking = screen.findViewById(R.id.ljsy);
        // The rn field of the first ranking entry, 17, appears in the ljsy view once the reply
        // arrives.
        assertTrue(TestServer.await(() -> "17".contentEquals(ranking.getText())));
        String sent = server.sent(RANKING);
        // The request text is passed as the failure message, so a mismatch shows what was actually
        // sent.
        assertTrue(sent, sent.contains("sessionId=DS-1") && sent.contains("Custno=C-88"));
        assertEquals("10500.00", ((TextView) screen.findViewById(R.id.All)).getText().toString());
        assertEquals("4000.00", ((TextView) screen.findViewById(R.id.CanUse)).getText().toString());
        assertEquals("6200.00", ((TextView) screen.findViewById(R.id.FundValue)).getText().toString());
        assertEquals("300.00", ((TextView) screen.findViewById(R.id.OnWay)).getText().toString());
        // Profit is AllAsset minus moneyAsset2: 10500.00 - 10000.00 = 500.00.
        assertEquals("500.00", ((TextView) screen.findViewById(R.id.zrsy)).getText().toString());
        // Rate is profit over the starting money: 500 / 10000 = 5.00%.
        assertEquals("5.00%", ((TextView) screen.findViewById(R.id.cysy)).getText().toString());
    }

    @Test
    public void aCommaDecimalLocaleStillShowsTheProfit() throws Exception {
        server.reply(RANKING, TestServer.soap("[{\"rn\":\"17\"}]")).start();
        Locale before = Locale.getDefault();
        // Under the German locale the default decimal separator is a comma. The rate must still
        // read 5.00%, so neither parsing nor formatting may depend on the default locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            CompetitionMyZhActivity screen = Robolectric.buildActivity(CompetitionMyZhActivity.class, new Intent()
                    .putExtra("AllAsset", "10500.00").putExtra("moneyAsset2", "10000.00")).setup().get();
            assertEquals("5.00%", ((TextView) screen.findViewById(R.id.cysy)).getText().toString());
        } finally {
            // The default locale is global to the JVM, so it is restored even when the assertion
            // fails.
            Locale.setDefault(before);
        }
    }
}
