/*
 * Robolectric test of the public fund assets screen. It seeds login state in App and in
 * preferences, answers the totals and holdings requests, and checks both the summary figures and
 * the holdings list. Holdings of the same fund under different trading accounts are merged into
 * one row with summed amounts, and rows are ordered by market value. Clicking a row opens the
 * single-position screen for that fund.
 */
package com.telratro.myfund.myfund.mine.publicassets;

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

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewMinePublicAssetsActivityTest {

    private final Map<String, String> replies = new HashMap<>();
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Builds one holdings JSON object. value, yest and hold map to mktvalue, yestdayprofit and
     * phaseprofit, while navdate, fundtype and nav stay fixed.
     */
    private static String holding(String account, String code, String name, double value, double yest, double hold) {
        return "{\"transactionaccountid\":\"" + account + "\",\"fundcode\":\"" + code + "\",\"fundcodename\":\"" + name
                + "\",\"fundtype\":0,\"navdate\":\"20200102\",\"mktvalue\":" + value + ",\"yestdayprofit\":" + yest
                + ",\"phaseprofit\":" + hold + ",\"nav\":1.5}";
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTotalsAndHoldingsMergedByFundAndOpensOne() throws Exception {
        App.getContext().setIdCard("110101199003077777");
        App.getContext().setCustno("C001");
        App.getContext().setSessionid("S-42");
        App.getContext().setEye("true");
        App.getContext().getSharedPreferences("Setting", 0).edit()
                .putString("sessionid", "S-42").putString("IDCard", "110101199003077777").commit();
        replies.put("/appnew/assets/staticDataTotal", "{\"success\":true,\"data\":[{\"mktvalue\":12345.6,"
                + "\"yestdayprofit\":1.2,\"phaseprofit\":-30.5,\"sumprofit\":88}]}");
        replies.put("/appnew/assets/staticData", "{\"success\":true,\"data\":["
                + holding("A1", "000001", "华夏成长", 1000, 1.0, 10) + ","
                + holding("A2", "000001", "华夏成长", 500, 0.5, -2) + ","
                + holding("A1", "110022", "易方达消费", 3000, -2.0, 100) + "]}");
        server = TestServer.start(replies);
        NewMinePublicAssetsActivity activity = Robolectric.buildActivity(NewMinePublicAssetsActivity.class).setup().get();

        TextView total = activity.findViewById(R.id.total_assets);
        // Totals are shown at two decimals, so 12345.6 becomes 12345.60. Polling is needed because
        // the reply arrives asynchronously.
        assertTrue(TestServer.await(() -> "12345.60".equals(total.getText().toString())));
        // Profits carry an explicit sign: 1.2 shows as +1.20 and -30.5 as -30.50.
        assertEquals("+1.20", ((TextView) activity.findViewById(R.id.yesterday)).getText().toString());
        assertEquals("-30.50", ((TextView) activity.findViewById(R.id.hold)).getText().toString());

        ListView list = activity.findViewById(R.id.public_fund_listview);
        // The test waits for both the adapter and the item click listener, because the click below
        // needs both.
        assertTrue(TestServer.await(() -> list.getAdapter() != null && list.getOnItemClickListener() != null));
        assertEquals(2, list.getAdapter().getCount());// 同一基金的两个交易账户合并为一行
        // Fund 110022 has value 3000 and the merged 000001 row has 1000 + 500 = 1500, so 110022
        // sorts first.
        View first = list.getAdapter().getView(0, null, list);// 默认按当前市值排序
        assertEquals("易方达消费", text(first, R.id.zc_fundname_new));
        View merged = list.getAdapter().getView(1, null, list);
        assertEquals("000001", text(merged, R.id.zc_fundcode_new));
        // The merged row sums across accounts A1 and A2: value 1000 + 500 = 1500.00, yesterday 1.0
        // + 0.5 = +1.50, holding profit 10 + (-2) = +8.00.
        assertEquals("1500.00", text(merged, R.id.zc_dqsz_new));
        assertEquals("+1.50", text(merged, R.id.zc_zsy_new));
        assertEquals("+8.00", text(merged, R.id.zc_cysy_new));

        // Position 1 is the merged row. The click passes that fund's code and name on to the next
        // screen.
        list.performItemClick(merged, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewSinglePositionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("000001", next.getStringExtra("fundcode"));
        assertEquals("华夏成长", next.getStringExtra("fundname"));
    }
}
