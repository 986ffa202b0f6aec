/*
 * Checks DealRuleActivity, a fund's trading rules split into a buy-in fragment and a sell-out
 * fragment. Two server calls feed it: a SOAP-wrapped record whose list fields are themselves JSON
 * strings, and a JSON reply with the confirmation and income dates. The test waits until both fee
 * lists and the confirmation date are shown. It then reads fees from the fragment views and from
 * rows inflated through each adapter.
 */
package com.telratro.myfund.myfund.home.publicfund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 交易规则 of a fund (from FundSingleRePageActivity, flag 2): buy-in and sell-out fees and dates. */
@RunWith(RobolectricTestRunner.class)
public class DealRuleActivityTest {
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * Throws instead of returning null, so a missing fragment fails with its class name rather
     * than a NullPointerException.
     */
    private static View page(DealRuleActivity screen, Class<? extends Fragment> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new IllegalStateException("no " + type.getSimpleName() + " yet");
    }

    private static String rate(ListView list, int row, int id) {
        // Inflates the row afresh with a null convertView; the cast assumes the id belongs to a
        // TextView.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheFeesOfBuyingAndSellingAndTheConfirmationDates() throws Exception {
        // GlfNewList, SgList, RgList and ShList are strings holding escaped JSON arrays, so the
        // screen has to parse each one a second time.
        server.reply(Url_8484.GetFundTradeInfoNEW, TestServer.soap("[{\"GlfNewList\":\"[{\\\"ManageRate\\\":\\\"1.50%\\\","
                + "\\\"TrustRate\\\":\\\"0.25%\\\",\\\"ServiceRate\\\":\\\"0.00%\\\"}]\",\"SgList\":\"[{\\\"Chgrf1\\\":\\\"100万以下\\\","
                + "\\\"Chgrf2\\\":\\\"1.50%\\\"}]\",\"RgList\":\"[]\",\"ShList\":\"[{\\\"Chgrf1\\\":\\\"7天以内\\\",\\\"Chgrf2\\\":\\\"1.50%\\\"},"
                + "{\\\"Chgrf1\\\":\\\"2年以上\\\",\\\"Chgrf2\\\":\\\"null\\\"}]\"}]"))
                .reply(Url.getFundDate, "{\"success\":true,\"data\":{\"expectcfmdate\":\"05-07\",\"expectcfmworkday\":\"周二\","
                + "\"expectpftdate\":\"05-08\",\"expectpftworkday\":\"周三\"}}").start();
        DealRuleActivity screen = Robolectric.buildActivity(DealRuleActivity.class, new Intent().putExtra("fundCode", "020026")
                .putExtra("fundType", "混合型").putExtra("flag", "2").putExtra("isHuoBi", "False")).setup().get();

        // The two replies arrive independently, so the wait covers both lists and the date from
        // the second call; contentEquals compares the CharSequence from getText without converting
        // it.
        assertTrue(TestServer.await(() -> ((ListView) page(screen, BuyInRuleFragment.class).findViewById(R.id.mListView)).getAdapter() != null
                && ((ListView) page(screen, SellOutRuleFragment.class).findViewById(R.id.mListView)).getAdapter() != null
                && "05-07(周二)".contentEquals(((TextView) page(screen, BuyInRuleFragment.class).findViewById(R.id.confirmDate)).getText())));
        assertTrue(server.sent(Url_8484.GetFundTradeInfoNEW).contains("fundCode=020026"));
        View buy = page(screen, BuyInRuleFragment.class);
        assertEquals("1.50%", ((TextView) buy.findViewById(R.id.fundManageRate)).getText().toString());
        // The fundSellRate view shows the TrustRate value.
        assertEquals("0.25%", ((TextView) buy.findViewById(R.id.fundSellRate)).getText().toString());
        // The date and the weekday from the date reply are joined as date(weekday).
        assertEquals("05-08(周三)", ((TextView) buy.findViewById(R.id.incomeDate)).getText().toString());
        ListView buyFees = buy.findViewById(R.id.mListView);
        assertEquals(1, buyFees.getAdapter().getCount()); // no subscription fees: the purchase fees
        assertEquals("100万以下", rate(buyFees, 0, R.id.rateItem));
        assertEquals("1.50%", rate(buyFees, 0, R.id.rateNum));

        ListView sellFees = page(screen, SellOutRuleFragment.class).findViewById(R.id.mListView);
        assertEquals(2, sellFees.getAdapter().getCount());
        assertEquals("7天以内", rate(sellFees, 0, R.id.rateItem));
        // A rate given as the string "null" is shown as "--".
        assertEquals("--", rate(sellFees, 1, R.id.rateNum));
    }
}
