/*
 * Tests the private fund manager page started with a managerCode. RecordingServer serves the
 * manager profile and the funds the manager holds. The test waits for the name, checks that the
 * request carried managercode=M1, checks the formatted profile and that the pie chart is visible.
 * It then waits for the fund list and checks that the hold request carried mangercode=M1. Finally
 * it renders the first row and clicks it to open PrivateFundNewActivity with the fund's code and
 * name.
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
public class FundManagerActivityTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheManagersProfileAndFundsAndOpensOne() throws Exception {
        server.reply(ApiType.SimuMangerInfo.getOpt(), TestServer.soap("[{\"Manager_name\":\"李四\",\"Counter_present\":\"3\","
                        + "\"Counter_total\":\"7\",\"Manger_yield_establish\":\"35.2\",\"Manger_yield_YTD\":\"-4.1\",\"Post\":\"投资总监\","
                        + "\"Education\":\"硕士\",\"Work_year\":\"12年\",\"College\":\"复旦大学\",\"Org_name\":\"稳健资产\",\"Resume\":\"简历\","
                        + "\"Counter_arbitrage\":\"--\",\"Counter_bond\":\"1\",\"Counter_cta\":\"--\",\"Counter_multi\":\"--\","
                        + "\"Counter_neutrality\":\"--\",\"Counter_stock_shorting\":\"--\",\"Counter_stock_unilateral\":\"2\"}]"))
                .reply(ApiType.SimuMangerHold.getOpt(), TestServer.soap("[{\"Fund_code\":\"S1\",\"Short_name\":\"稳健一号\","
                        + "\"Yield_of_since_establish_date\":\"20.5\",\"Annual_yield_of_since_establish_date\":\"6.1\"}]"))
                .start();
        // the extra PrivatePlacementRankSearchActivity and FundDetailManagerFragment put
        FundManagerActivity a = Robolectric.buildActivity(FundManagerActivity.class,
                new Intent().putExtra("managerCode", "M1")).setup().get();
        assertTrue(TestServer.await(() -> text(a, R.id.managerName).equals("李四")));
        assertTrue(server.sent(ApiType.SimuMangerInfo.getOpt()).contains("managercode=M1"));
        // fundNum shows Counter_present with 只 appended, while ever_manage_num shows Counter_total
        // unchanged.
        assertEquals("3只", text(a, R.id.fundNum));
        assertEquals("35.2%", text(a, R.id.accrece_Yield));
        assertEquals("-4.1%", text(a, R.id.year_Yield));
        // company shows Org_name from the profile.
        assertEquals("稳健资产", text(a, R.id.company));
        assertEquals("7", text(a, R.id.ever_manage_num));
        // With this reply, where two Counter_* values are numbers and the rest are "--", the pie
        // chart is expected to be visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.mPieChart).getVisibility());

        ListView funds = a.findViewById(R.id.mListView);
        assertTrue(TestServer.await(() -> funds.getAdapter() != null));
        // The hold request spells the key mangercode, unlike the profile request's managercode;
        // each is matched exactly.
        assertTrue(server.sent(ApiType.SimuMangerHold.getOpt()).contains("mangercode=M1"));
        View row = funds.getAdapter().getView(0, null, funds);
        // In this row textView2 shows the since-establishment yield, 20.5 with % appended.
        assertEquals("20.5%", ((TextView) row.findViewById(R.id.textView2)).getText().toString());
        funds.performItemClick(row, 0, 0);
        Intent fund = shadowOf(a).getNextStartedActivity();
        assertEquals(PrivateFundNewActivity.class.getName(), fund.getComponent().getClassName());
        assertEquals("S1", fund.getStringExtra("fundCode"));
        // The fundName extra is the row's Short_name.
        assertEquals("稳健一号", fund.getStringExtra("fundName"));
    }
}
