/*
 * Tests the private fund company page. RecordingServer serves two canned replies, the company info
 * and the funds it holds, keyed by the ApiType option strings. The activity is started with a
 * companyCode that must appear in the info request. The test waits for the company name, checks
 * the formatted figures, then waits for the fund list adapter. It renders the first row and clicks
 * it, which should open PrivateFundNewActivity with that row's fund code.
 */
package com.telratro.myfund.myfund.home.privatefund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.home.privatefund.privateNew.PrivateFundNewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FundCompanyActivityTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCompanyAndItsFundsAndOpensOne() throws Exception {
        // Resume is empty so that the summary falls back to 暂无公司简介.
        server.reply(ApiType.SimuCompanyInfo.getOpt(), TestServer.soap("[{\"Org_short_name\":\"稳健资产\",\"Counter_dur\":\"5\","
                        + "\"Counter_total\":\"9\",\"Yield_of_since_establish_date1\":\"42.1\",\"Org_accumulate_Yield1\":\"-3.2\","
                        + "\"Org_record_code\":\"P100\",\"City\":\"上海\",\"Register_capital\":\"1000万\",\"Establish_date\":\"2015-01-01\","
                        + "\"Resume\":\"\",\"Counter_arbitrage\":\"--\",\"Counter_bond\":\"2\",\"Counter_cta\":\"--\",\"Counter_multi\":\"--\","
                        + "\"Counter_neutrality\":\"--\",\"Counter_stock_shorting\":\"--\",\"Counter_stock_unilateral\":\"3\"}]"))
                .reply(ApiType.SimuCompanyHold.getOpt(), TestServer.soap("[{\"Fund_code\":\"S1\",\"Short_name\":\"稳健一号\","
                        + "\"Yield_of_since_establish_date\":\"20.5\",\"Annual_yield_of_since_establish_date\":\"6.1\"}]"))
                .start();
        FundCompanyActivity a = Robolectric.buildActivity(FundCompanyActivity.class,
                new Intent().putExtra("companyCode", "C9")).setup().get();
        // The info reply arrives after setup returns, so the name is awaited before the other
        // fields are read.
        assertTrue(TestServer.await(() -> text(a, R.id.managerName).equals("稳健资产")));
        assertTrue(server.sent(ApiType.SimuCompanyInfo.getOpt()).contains("companycode=C9"));
        // Counter_dur "5" is shown with 只 appended, while Counter_total "9" is shown unchanged.
        assertEquals("5只", text(a, R.id.fund_num));
        // Both yields gain a % suffix and keep their sign: 42.1 becomes 42.1% and -3.2 becomes
        // -3.2%.
        assertEquals("42.1%", text(a, R.id.accrece_Yield));
        assertEquals("-3.2%", text(a, R.id.year_Yield));
        assertEquals("暂无公司简介", text(a, R.id.companySummary));
        assertEquals("9", text(a, R.id.ever_manage_num));

        ListView funds = a.findViewById(R.id.mListView);
        // The holdings come from a second request, so the adapter is awaited separately.
        assertTrue(TestServer.await(() -> funds.getAdapter() != null));
        // The row is built straight from the adapter, since the list is never laid out in this
        // test.
        View row = funds.getAdapter().getView(0, null, funds);
        // textView3 shows Annual_yield_of_since_establish_date (6.1%), not the since-establishment
        // yield of 20.5.
        assertEquals("6.1%", ((TextView) row.findViewById(R.id.textView3)).getText().toString());
        // performItemClick passes the built row and position 0 to the list's item listener.
        funds.performItemClick(row, 0, 0);
        Intent fund = shadowOf(a).getNextStartedActivity();
        assertEquals(PrivateFundNewActivity.class.getName(), fund.getComponent().getClassName());
        assertEquals("S1", fund.getStringExtra("fundCode"));
    }
}
