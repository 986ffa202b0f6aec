/*
 * Tests the contest holdings screen, which makes two requests: one for the total fund market value
 * and one whose first element is a summary and whose remaining elements are holdings. The test
 * stores a session id and customer number, waits for both replies to arrive, then checks the
 * header texts and the two list rows. The rows show the values rounded or padded to two decimals.
 */
package com.telratro.myfund.myfund.Competition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 模拟大赛 持仓 (from CompetitionMineActivity): the competitor's market value, holding profit and holdings. */
@RunWith(RobolectricTestRunner.class)
public class HoldthepositionActivityTest {
    /**
     * Returns the profit summary followed by the per-fund holdings.
     */
    private static final String HOLDINGS = "/appwebnew/ws/webapp-cxf/getFloatSimulation";
    /**
     * Returns only the total market value.
     */
    private static final String VALUE = "/appwebnew/ws/webapp-cxf/getFloatSimulation1";
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    @Test
    public void showsTheContestAccountsValueAndHoldings() throws Exception {
        // The HOLDINGS array's first element is the summary (totalmoneybuy, totalfloatprofit); the
        // other two are holdings, the second with no fundname.
        server.reply(VALUE, TestServer.soap("[{\"totalfundmarketvalue\":\"10520.456\"}]"))
                .reply(HOLDINGS, TestServer.soap("[{\"totalmoneybuy\":\"10000\",\"totalfloatprofit\":\"520.456\"},"
                        + "{\"fundname\":\"测试成长混合\",\"fundcode\":\"020026\",\"mktvalue\":\"6200.5\",\"chushu\":\"6000\",\"floatprofit\":\"200.5\"},"
                        + "{\"fundcode\":\"000001\",\"mktvalue\":\"4319.956\",\"chushu\":\"4000\",\"floatprofit\":\"-19.9\"}]")).start();
        // Both values must be stored before the screen is built: sessionId goes on both requests
        // and custno on the holdings request.
        RuntimeEnvironment.getApplication().getSharedPreferences("Setting2", Context.MODE_PRIVATE).edit()
                .putString("sessionid", "DS-1").putString("custno", "C-88").commit();

        HoldthepositionActivity screen = Robolectric.buildActivity(HoldthepositionActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.public_fund_listview);
        TextView value = screen.findViewById(R.id.public_fund_zzc);
        // The two requests finish independently, so the test waits until both the list and the
        // value text are filled.
        assertTrue(TestServer.await(() -> list.getAdapter() != null && value.getText().length() > 0));
        assertTrue(server.sent(VALUE).contains("sessionId=DS-1"));
        String sent = server.sent(HOLDINGS);
        assertTrue(sent, sent.contains("sessionId=DS-1") && sent.contains("custno=C-88"));
        // 10520.456 is rounded to 10520.46 and framed with the label and 元.
        assertEquals("当前基金市值：10520.46元", value.getText().toString());
        assertEquals("520.46", ((TextView) screen.findViewById(R.id.cy_ll)).getText().toString());
        // The count is two, so the summary element is not counted as a holding.
        assertEquals("2只", ((TextView) screen.findViewById(R.id.zr_ll)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.kong).getVisibility());

        // Only the two holdings become rows; the summary is left out of the adapter.
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("测试成长混合", ((TextView) first.findViewById(R.id.zc_fundname_new)).getText().toString());
        assertEquals("(020026)", ((TextView) first.findViewById(R.id.zc_fundcode_new)).getText().toString());
        // mktvalue 6200.5 shows as 6200.50, chushu 6000 as 6000.00 and floatprofit 200.5 as
        // 200.50.
        assertEquals("6200.50", ((TextView) first.findViewById(R.id.zc_dqsz_new)).getText().toString());
        assertEquals("6000.00", ((TextView) first.findViewById(R.id.zc_zsy_new)).getText().toString());
        assertEquals("200.50", ((TextView) first.findViewById(R.id.zc_cysy_new)).getText().toString());
        View unnamed = list.getAdapter().getView(1, null, list);
        // A holding with no fundname shows the literal text "null".
        assertEquals("null", ((TextView) unnamed.findViewById(R.id.zc_fundname_new)).getText().toString());
        // A negative profit keeps its sign: -19.9 shows as -19.90.
        assertEquals("-19.90", ((TextView) unnamed.findViewById(R.id.zc_cysy_new)).getText().toString());
    }
}
