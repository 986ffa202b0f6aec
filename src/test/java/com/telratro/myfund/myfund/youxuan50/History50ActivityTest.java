/*
 * Tests the 优选50 history screen against a MockWebServer keyed by service path. It serves three
 * replies: period yields, the yield chart's points, and the monthly adjustment list. The first
 * test checks the yield fields, which come from two period rows (the portfolio, then a benchmark),
 * and a month row's incoming-fund list. The second taps the hunhe and pianzhai tabs and checks
 * each chart's labels, point counts and the yields stored on App. The third opens the outgoing
 * list of a month that has no outgoing funds. stop() shuts the server only when a test got as far
 * as starting it.
 */
package com.telratro.myfund.myfund.youxuan50;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.view.linechart.MyLineChart;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 优选50 history, opened from OptimizationFragment: period yields and the monthly adjustments. */
@RunWith(RobolectricTestRunner.class)
public class History50ActivityTest {
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        // The server stays null if a test fails before TestServer.start, so the guard keeps
        // shutdown from throwing.
        if (server != null) {
            server.shutdown();
        }
    }

    @Test
    public void showsPeriodYieldsAndAdjustmentMonths() throws Exception {
        Map<String, String> replies = new HashMap<>();
        // Row 0 (优选组合) fills the lx_* fields and row 1 fills the hs_* fields, as the later asserts
        // on lx_one, lx_jn and hs_jn show.
        replies.put("/Service/DemoService.svc/YouXuanPeriodYield", TestServer.soap(
                "[{\"TypeName\":\"优选组合\",\"ThisYearYield\":\"5.10%\",\"OneMonthYield\":\"-1.20%\","
                + "\"ThreeMonthYield\":\"2.30%\",\"SixMonthYield\":\"4.40%\"},"
                + "{\"TypeName\":\"沪深300\",\"ThisYearYield\":\"3.00%\",\"OneMonthYield\":\"0.50%\","
                + "\"ThreeMonthYield\":\"1.00%\",\"SixMonthYield\":\"2.00%\"}]"));
        replies.put("/Service/DemoService.svc/YouXuanYieldPicture", TestServer.soap(
                "{\"DealdateList\":[\"2024-01-02\",\"2024-01-03\"],\"HSYieldList\":[\"0%\",\"1.5%\"],"
                + "\"YouXuanYieldList\":[\"0%\",\"2.5%\"],\"ZZYieldList\":[\"0%\",\"0.3%\"]}"));
        // The transfer list is plain JSON, not wrapped by soap(). The month has one incoming fund
        // and an empty outgoing list.
        replies.put("/Service/MyfundDemo.svc/GetRansferList2", "[{\"Month\":\"2024年05月\","
                + "\"OnlineList\":[{\"FundCode\":\"000001\",\"FundName\":\"调入基金甲\",\"Summary\":\"稳\",\"Type\":\"股票型\"}],"
                + "\"OutlineList\":[]}]");
        server = TestServer.start(replies);

        History50Activity screen = Robolectric.buildActivity(History50Activity.class,
                new Intent().putExtra("TiaoCangFlag", "YouXuan50")).setup().get();
        TextView oneMonth = screen.findViewById(R.id.lx_one);
        ListView months = screen.findViewById(R.id.lv_history);
        // Period yields and the month list come from separate requests, so the test waits for
        // both.
        assertTrue(TestServer.await(() -> "-1.20%".contentEquals(oneMonth.getText())
                && months.getAdapter() != null));
        assertEquals("5.10%", ((TextView) screen.findViewById(R.id.lx_jn)).getText().toString());
        assertEquals("3.00%", ((TextView) screen.findViewById(R.id.hs_jn)).getText().toString());
        // The stock tab is shown first, labelled 优选50-股票型, even though the TiaoCangFlag extra is
        // passed.
        assertEquals("优选50-股票型", ((TextView) screen.findViewById(R.id.types)).getText().toString());

        View row = months.getAdapter().getView(0, null, months);
        assertEquals("2024年05月", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("调入基金", ((TextView) row.findViewById(R.id.tv_in)).getText().toString());
        // The month row's content is visible without a tap.
        assertEquals(View.VISIBLE, row.findViewById(R.id.content).getVisibility());
    }

    /**
     * Returns the data set at the given index of mMyLineChart. Index 0 is the tab's own line and
     * index 1 its benchmark, as the asserts use them.
     */
    private static LineDataSet line(History50Activity screen, int index) {
        return (LineDataSet) ((LineData) ((MyLineChart) screen.findViewById(R.id.mMyLineChart)).getData()).getDataSetByIndex(index);
    }

    @Test
    public void eachTabDrawsItsOwnPointsAndBenchmark() throws Exception {
        Map<String, String> replies = new HashMap<>();
        // An empty period reply, since only the chart matters in this test.
        replies.put("/Service/DemoService.svc/YouXuanPeriodYield", TestServer.soap("[]"));
        replies.put("/Service/DemoService.svc/YouXuanYieldPicture", TestServer.soap(
                "{\"DealdateList\":[\"2024-01-02\",\"2024-01-03\"],\"HSYieldList\":[\"0%\",\"1.5%\"],"
                + "\"YouXuanYieldList\":[\"0%\",\"2.5%\"],\"ZZYieldList\":[\"0%\",\"0.3%\"]}"));
        server = TestServer.start(replies);

        History50Activity screen = Robolectric.buildActivity(History50Activity.class).setup().get();
        assertTrue(TestServer.await(() -> "优选50-股票型".equals(line(screen, 0).getLabel())));
        screen.findViewById(R.id.hunhe).performClick();
        // The test waits for both the new label and App's getYields2 to be filled, because the
        // later return to this tab draws from that stored data.
        assertTrue(TestServer.await(() -> "优选50-混合型".equals(line(screen, 0).getLabel()) && App.getContext().getYields2() != null));
        assertEquals(2, line(screen, 0).getEntryCount());
        screen.findViewById(R.id.pianzhai).performClick();
        // The pianzhai tab switches the benchmark line at index 1 to the bond-index label and
        // stores its yields in getYields3.
        assertTrue(TestServer.await(() -> "中证综合债".equals(line(screen, 1).getLabel()) && App.getContext().getYields3() != null));

        screen.findViewById(R.id.hunhe).performClick(); // drawn again from the 混合型 tab's cache
        // The return to hunhe is checked without waiting: the benchmark goes back to the
        // stock-index label with both points.
        assertEquals("沪深300", line(screen, 1).getLabel());
        assertEquals(2, line(screen, 1).getEntryCount());
    }

    @Test
    public void aMonthWithNoOutgoingFundsShowsItsEmptyList() throws Exception {
        Map<String, String> replies = new HashMap<>();
        // Only the transfer list has a reply here; the period and chart requests get nothing
        // registered.
        replies.put("/Service/MyfundDemo.svc/GetRansferList2", "[{\"Month\":\"2024年05月\",\"OnlineList\":[],\"OutlineList\":[]}]");
        server = TestServer.start(replies);

        History50Activity screen = Robolectric.buildActivity(History50Activity.class).setup().get();
        ListView months = screen.findViewById(R.id.lv_history);
        assertTrue(TestServer.await(() -> months.getAdapter() != null));
        View row = months.getAdapter().getView(0, null, months);
        // Opening the outgoing section must show lv_out with an adapter of zero rows rather than
        // leaving it without one.
        row.findViewById(R.id.ly_out).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.lv_out).getVisibility());
        assertEquals(0, ((ListView) row.findViewById(R.id.lv_out)).getAdapter().getCount());
    }
}
