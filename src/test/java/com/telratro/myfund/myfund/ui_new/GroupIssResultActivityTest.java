/*
 * Checks that the diagnosis-result screen draws the report chosen by the intent's flag, using a
 * recording server. The first test registers an issue-result reply holding two reports and opens
 * the screen with flag "1". It then polls until the chartv1 pie has data and reads the first
 * slice's label and value. The second test starts the server with no reply, so the request fails.
 * It waits for the "请求失败" toast and then taps a tab. stop() shuts the server after every test.
 */
package com.telratro.myfund.myfund.ui_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.myfund.buys.RecordingServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 诊断报告: the report chosen from the list (flag) shows its own risk distribution in the pie. */
@RunWith(RobolectricTestRunner.class)
public class GroupIssResultActivityTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * Builds one report as JSON text in which only Guard varies. The other shares stay fixed at
     * Steady 20, Poise 20, Growth 20 and Spirit 10, and twenty empty FundName1..FundName20 fields
     * follow. Example: report("30") yields Guard "30" with those fixed values.
     */
    private static String report(String guard) {
        StringBuilder s = new StringBuilder("{\"RiskScore\":\"60\",\"MatchScore\":\"70\",\"OutPerform\":\"80\",\"OneMonthImg\":\"@/m.png\","
                + "\"Guard\":\"" + guard + "\",\"Steady\":\"20\",\"Poise\":\"20\",\"Growth\":\"20\",\"Spirit\":\"10\"");
        for (int i = 1; i <= 20; i++) {
            s.append(",\"FundName").append(i).append("\":\"\"");
        }
        return s.append('}').toString();
    }

    @Test
    public void theChosenReportFillsThePieChart() throws Exception {
        App.getContext().setCustno("C1");
        // The flag-0 report (Guard 10) comes first and the flag-1 report (Guard 30) second. A
        // first slice of 30 and 低风险30% therefore shows that the second report was drawn, not the
        // first.
        server.reply(ApiType.ISSUERESULT.getOpt(), TestServer.soap("[" + report("10") + "," + report("30") + "]")).start();
        GroupIssResultActivity a = Robolectric.buildActivity(GroupIssResultActivity.class,
                new Intent().putExtra("flag", "1")).setup().get();
        PieChart pie = a.findViewById(R.id.chartv1);
        // The reply arrives asynchronously, so the test polls until the chart holds data before
        // reading any entry.
        assertTrue(TestServer.await(() -> pie.getData() != null));
        PieData data = (PieData) pie.getData();
        assertEquals("低风险30%", data.getDataSet().getEntryForIndex(0).getLabel());
        assertEquals(30f, data.getDataSet().getEntryForIndex(0).getValue(), 0f);
    }

    @Test
    public void aTabTappedAfterAFailedRequestDoesNothing() throws Exception {
        // No reply is registered for the issue-result path, so the screen's request fails.
        server.start();
        GroupIssResultActivity a = Robolectric.buildActivity(GroupIssResultActivity.class,
                new Intent().putExtra("flag", "0")).setup().get();
        assertTrue(TestServer.await(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast())));
        // No assertion follows: the test passes as long as this click does not throw.
        a.findViewById(R.id.threemonth).performClick();
    }
}
