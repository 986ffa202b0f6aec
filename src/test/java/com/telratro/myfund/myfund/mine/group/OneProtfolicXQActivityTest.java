/*
 * Tests OneProtfolicXQActivity opened with the extras the portfolio list passes. open answers the
 * portfolio and profit requests through a RecordingServer, sets session and customer, launches the
 * screen and waits for the fund list. The tests press the sell, records and adjust buttons and
 * read the intent each one starts through the activity shadow. The fee request behind the adjust
 * button is answered in one test and left unanswered in the other, which gives a 404 and a warning
 * dialog.
 */
package com.telratro.myfund.myfund.mine.group;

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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OneProtfolicXQActivityTest {

    /**
     * A new server for each test instance, stopped in stop() after every test.
     */
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /** 组合列表点开一个组合时带的数据 */
    static Intent fromList() {
        // tc_xs and JJZG_tc are passed as int visibility constants, while every other value is a
        // string.
        return new Intent().putExtra("fundname", "步步稳盈 (稳健型)").putExtra("zh", "10500.50").putExtra("zrsy", "-3.20")
                .putExtra("cysy", "+500.50").putExtra("tc_xs", View.GONE).putExtra("combinationcode", "ZHZ002")
                .putExtra("transactionaccountid", "T1").putExtra("zhname", "稳健").putExtra("channelid", "0103")
                .putExtra("depositaccount", "6222000011112222").putExtra("moneyaccount", "M1")
                .putExtra("totalamount", "10500.5").putExtra("JJZG_tc", View.GONE).putExtra("navdate", "20200102");
    }

    private OneProtfolicXQActivity open() throws Exception {
        App.getContext().setSessionid("S1");
        App.getContext().setCustno("C1");
        // The portfolio answer reuses the PORTFOLIOS fixture from FundPortfolioActivityTest, and
        // the profit list is empty. Replies are registered before start().
        server.reply(Url.FUNDPORTFOLIO, TestServer.soap(FundPortfolioActivityTest.PORTFOLIOS))
                .reply(Url.getGrayProfit, TestServer.soap("{\"list\":[]}")).start();
        OneProtfolicXQActivity a = Robolectric.buildActivity(OneProtfolicXQActivity.class, fromList()).setup().get();
        ListView funds = a.findViewById(R.id.fund_lv);
        assertTrue(TestServer.await(() -> funds.getAdapter() != null));
        return a;
    }

    @Test
    public void showsThePortfoliosFundsAndSellsThoseWithShares() throws Exception {
        OneProtfolicXQActivity a = open();
        assertEquals("步步稳盈 (稳健型)", ((TextView) a.findViewById(R.id.power_name)).getText().toString());
        assertEquals("10500.50", ((TextView) a.findViewById(R.id.zh_all)).getText().toString());
        ListView funds = a.findViewById(R.id.fund_lv);
        assertEquals(2, funds.getAdapter().getCount());// 只列本组合的基金
        View row = funds.getAdapter().getView(0, null, funds);
        assertEquals("甲基金", ((TextView) row.findViewById(R.id.fund_name)).getText().toString());
        // The market value is expected with two decimals.
        assertEquals("6000.00", ((TextView) row.findViewById(R.id.shizhi)).getText().toString());

        a.findViewById(R.id.prot_exit).performClick();
        Intent sell = shadowOf(a).getNextStartedActivity();
        assertEquals(PowerSelloutActivity.class.getName(), sell.getComponent().getClassName());
        // Each sell extra is a comma-joined list with a leading comma. Only one fund holds shares,
        // so every list has one entry.
        assertEquals(",000001", sell.getStringExtra("stan"));// 份额为 0 的乙基金不卖
        // The amount 100.5 and the value 98 both come from the shared PORTFOLIOS fixture for that
        // same fund.
        assertEquals(",100.5", sell.getStringExtra("staa"));
        assertEquals(",98", sell.getStringExtra("stac"));
        assertTrue(sell.getStringExtra("fundcodename").endsWith(",甲基金"));

        a.findViewById(R.id.prot_jyjl).performClick();
        Intent records = shadowOf(a).getNextStartedActivity();
        assertEquals(PowerMessage.class.getName(), records.getComponent().getClassName());
        assertEquals("ZHZ002", records.getStringExtra("combinationcode"));
        assertEquals("T1", records.getStringExtra("transactionaccountid"));
    }

    @Test
    public void adjustingAsksTheFeeFirstAndOpensTheAdjustScreenWithIt() throws Exception {
        OneProtfolicXQActivity a = open();
        // A reply can be added after the server has started, and it must be in place before the
        // click that sends the fee request.
        server.reply(Url.getEstimatedFee, TestServer.soap("{\"estimatedfee\":{\"charge\":\"12.5\"}}"));
        a.findViewById(R.id.prot_tc).performClick();
        // The fee request is asynchronous, so the test polls with peek, which leaves the intent in
        // place for the get on the next line.
        assertTrue(TestServer.await(() -> shadowOf(a).peekNextStartedActivity() != null));
        Intent adjust = shadowOf(a).getNextStartedActivity();
        assertEquals(FundPortfolioXQActivity.class.getName(), adjust.getComponent().getClassName());
        assertEquals("12.5", adjust.getStringExtra("charge"));
        assertEquals(2, adjust.getIntExtra("index", -1));
        // all carries the zh extra through unchanged.
        assertEquals("10500.50", adjust.getStringExtra("all"));
        // The fee request sends the combination code in a form-encoded body.
        assertTrue(server.sent(Url.getEstimatedFee).contains("combinationcode=ZHZ002"));
    }

    @Test
    public void aRefusedFeeRequestWarnsThatNoAdjustmentIsAvailable() throws Exception {
        OneProtfolicXQActivity a = open();
        a.findViewById(R.id.prot_tc).performClick();// the fee request is answered 404
        // The warning dialog's message is polled, because the refused request completes on another
        // thread.
        assertTrue(TestServer.await(() -> "目前暂无可选择的调仓方案".equals(((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.custom_message)).getText().toString())));
    }
}
