/*
 * Robolectric tests of the share change list for one fund, served by a RecordingServer that also
 * keeps what was sent. open() registers two records, a purchase and a redemption, then builds the
 * screen with fund code, name and the huobi flag. It waits for the list adapter before returning.
 * The flag decides whether net values are hidden, both in the header and in each row.
 */
package com.telratro.myfund.myfund.mine.publicassets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
public class ShareDeclineActivityTest {

    /**
     * JUnit creates a new instance for each test, so each test gets its own server. stop()
     * releases it afterwards.
     */
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private ListView open(boolean huobi) throws Exception {
        App.getContext().setCustno("C1");
        // businesscode 122 is shown as 申购 and 124 as 赎回. The second record has a blank
        // transactiondate on purpose.
        server.reply(Url.getIncrease, TestServer.soap("{\"increase\":["
                + "{\"businesscode\":\"122\",\"transactiondate\":\"20240502\",\"transactioncfmdate\":\"20240506\",\"nav\":\"1.23456\",\"confirmedvol\":\"100\"},"
                + "{\"businesscode\":\"124\",\"transactiondate\":\" \",\"transactioncfmdate\":\"20240610\",\"nav\":\"1.3\",\"confirmedvol\":\"40.555\"}]}")).start();
        ShareDeclineActivity a = Robolectric.buildActivity(ShareDeclineActivity.class, new Intent()
                .putExtra("fundcode", "000001").putExtra("fundname", "华夏成长").putExtra("huobi", huobi)).setup().get();
        ListView lv = a.findViewById(R.id.fedj_lv);
        assertTrue(TestServer.await(() -> lv.getAdapter() != null));
        // The qrjz header is hidden for a money fund and shown otherwise.
        assertEquals(huobi ? View.GONE : View.VISIBLE, a.findViewById(R.id.qrjz).getVisibility());
        return lv;
    }

    @Test
    public void listsTheFundsShareChangesWithSignsAndNetValues() throws Exception {
        ListView lv = open(false);
        assertTrue(server.sent(Url.getIncrease).contains("custno=C1"));
        assertTrue(server.sent(Url.getIncrease).contains("fundcode=000001"));
        View buy = lv.getAdapter().getView(0, null, lv);
        assertEquals("申购\n2024-05-02", text(buy, R.id.lx));
        // nav 1.23456 is rounded to four places, giving 1.2346. It is shown above the confirm
        // date, with 20240506 written as 2024-05-06.
        assertEquals("1.2346\n2024-05-06", text(buy, R.id.jz));
        // Purchases add shares: confirmedvol 100 shows as +100.00份.
        assertEquals("+100.00份", text(buy, R.id.bd));
        View redeem = lv.getAdapter().getView(1, null, lv);
        // With a blank transactiondate, the row shows the confirm date 2024-06-10 instead.
        assertEquals("赎回\n2024-06-10", text(redeem, R.id.lx));
        // Redemptions subtract shares: 40.555 rounds to 40.56 and gets a minus sign.
        assertEquals("-40.56份", text(redeem, R.id.bd));
    }

    @Test
    public void aMoneyFundHidesTheNetValue() throws Exception {
        ListView lv = open(true);
        // In a money fund, each row's jz cell is hidden as well, not only the header.
        assertEquals(View.GONE, lv.getAdapter().getView(0, null, lv).findViewById(R.id.jz).getVisibility());
    }
}
