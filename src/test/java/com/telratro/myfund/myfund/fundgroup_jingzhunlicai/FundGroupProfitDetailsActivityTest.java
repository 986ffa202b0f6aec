/*
 * One Robolectric test of FundGroupProfitDetailsActivity. It serves a two-row selectprofitGroup
 * reply, launches the screen with a combination code, an account id and a name extra, and waits
 * for the daily list. It then checks the title, the row count and the text of each row, and
 * confirms that the request body carried both ids.
 */
package com.telratro.myfund.myfund.fundgroup_jingzhunlicai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;

import java.util.Collections;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 基金组合 profit details (opened from OneProtfolicXQActivity): daily income rows from selectprofitGroup. */
@RunWith(RobolectricTestRunner.class)
public class FundGroupProfitDetailsActivityTest {
    /**
     * Assigned inside the test, so stop() checks for null in case the test failed before the
     * server started.
     */
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        if (server != null) {
            server.shutdown();
        }
    }

    @Test
    public void showsDailyIncomeOfTheGroup() throws Exception {
        server = TestServer.start(Collections.singletonMap("/appnew/assets/selectprofitGroup",
                "{\"code\":\"200\",\"success\":true,\"data\":["
                + "{\"funddesc\":\"稳健组合A\",\"yestdayprofit\":\"1.234\",\"date\":\"20240517\",\"comtotalfloatprofit\":\"12.345\"},"
                + "{\"funddesc\":\"稳健组合A\",\"yestdayprofit\":\"-3\",\"date\":\"20240516\",\"comtotalfloatprofit\":\"11.1\"}]}"));

        FundGroupProfitDetailsActivity screen = Robolectric.buildActivity(FundGroupProfitDetailsActivity.class,
                new Intent().putExtra("combinationcode", "Z001").putExtra("transactionaccountid", "T01")
                        .putExtra("funddesc", "我的组合")).setup().get();
        // Both the list and its adapter are null-checked, because the adapter is set only once the
        // reply has been handled.
        assertTrue(TestServer.await(() -> {
            ListView rows = screen.findViewById(R.id.lv_month_daily);
            return rows != null && rows.getAdapter() != null;
        }));
        // The title comes from funddesc in the reply, not from the "funddesc" extra passed in the
        // intent.
        assertEquals("稳健组合A", screen.getTitle().toString());
        ListView rows = screen.findViewById(R.id.lv_month_daily);
        assertEquals(2, rows.getAdapter().getCount());
        View first = rows.getAdapter().getView(0, null, rows);
        // The yyyyMMdd date in the reply is shown with slashes as yyyy/MM/dd.
        assertEquals("2024/05/17", ((TextView) first.findViewById(R.id.hbb_data)).getText().toString());
        // 1.234 is shown cut to two decimals as 1.23.
        assertEquals("1.23", ((TextView) first.findViewById(R.id.hbb_shouyi)).getText().toString());
        View second = rows.getAdapter().getView(1, null, rows);
        // -3 comes out as -3.0 rather than -3.00, so the income text is not padded to a fixed two
        // decimals.
        assertEquals("-3.0", ((TextView) second.findViewById(R.id.hbb_shouyi)).getText().toString());
        // TestServer.take gives the recorded request, and its body must hold both the combination
        // code and the account id.
        String sent = TestServer.take(server).getBody().readUtf8();
        assertTrue(sent, sent.contains("Z001") && sent.contains("T01"));
    }
}
