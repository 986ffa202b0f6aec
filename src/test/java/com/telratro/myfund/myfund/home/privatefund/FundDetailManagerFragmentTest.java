/*
 * Tests the manager page of the older private fund detail. PrivateFundActivity is started with a
 * fund code and name, and its FundDetailManagerFragment requests SimuManger for that fund. The
 * test checks the figures shown, then clicks lookMore and expects FundManagerActivity to start
 * with the manager code. page finds the fragment among the activity's fragments and returns its
 * root view.
 */
package com.telratro.myfund.myfund.home.privatefund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.myfund.buys.RecordingServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The manager page of the older private fund detail (PrivateFundActivity). */
@RunWith(RobolectricTestRunner.class)
public class FundDetailManagerFragmentTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * Returns null when no FundDetailManagerFragment is attached; the fragment is looked up fresh
     * on every call rather than cached.
     */
    private static View page(PrivateFundActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof FundDetailManagerFragment) {
                return f.getView();
            }
        }
        return null;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheFundsManagerAndOpensHisPage() throws Exception {
        server.reply(ApiType.SimuManger.getOpt(), TestServer.soap("[{\"Manager_code\":\"M1\",\"Manager_name\":\"李四\","
                + "\"Manger_yield_establish\":\"35.2\",\"Manger_yield_YTD\":\"-4.1\",\"Work_year\":\"12\",\"Counter_present\":\"3\"}]")).start();
        PrivateFundActivity a = Robolectric.buildActivity(PrivateFundActivity.class,
                new Intent().putExtra("fundCode", "S001").putExtra("fundName", "稳健一号")).setup().get();
        // page(a) is called inside the lambda so each poll sees the fragment's current view.
        assertTrue(TestServer.await(() -> text(page(a), R.id.managerName).equals("李四")));
        View page = page(a);
        // The fundCode extra is expected in the request as fundcode.
        assertTrue(server.sent(ApiType.SimuManger.getOpt()).contains("fundcode=S001"));
        assertEquals("35.2%", text(page, R.id.accrece_Yield));
        assertEquals("-4.1%", text(page, R.id.year_Yield));
        // Work_year "12" gains 年 and Counter_present "3" gains 只, while the yields gain %.
        assertEquals("12年", text(page, R.id.workYear));
        assertEquals("3只", text(page, R.id.fund_num));
        // The managerCode extra is the Manager_code from the reply, not a value from the starting
        // Intent.
        page.findViewById(R.id.lookMore).performClick();
        Intent manager = shadowOf(a).getNextStartedActivity();
        assertEquals(FundManagerActivity.class.getName(), manager.getComponent().getClassName());
        assertEquals("M1", manager.getStringExtra("managerCode"));
    }
}
