/*
 * Checks the diagnosis-report grid, where a customer's reports are fetched from the APPISSUE
 * endpoint. Each report becomes a card with its state, solve date and fund list. Description packs
 * the funds as name:code pairs separated by slashes. The tests show how a card formats them and
 * that an empty Description still gets its own card.
 */
package com.telratro.myfund.myfund.mine.mineNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url_8484;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyIssueActivity2Test {

    /**
     * Started by each test with its reply and stopped after every test.
     */
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCustomersDiagnosisReportsWithTheirFundsAndState() throws Exception {
        App.getContext().setCustno("C1");
        server.reply(Url_8484.APPISSUE, TestServer.soap("["
                + "{\"Solution\":\"\",\"SolveDate\":\"2024-05-06 10:00:00\",\"Status\":\"1\","
                + "\"Description\":\"华夏成长:000001/易方达:110011/a:1/b:2\"},"
                + "{\"Solution\":\"https://example.com/r.pdf\",\"SolveDate\":\"\",\"Status\":\"0\",\"Description\":\"南方:202001\"}]")).start();
        MyIssueActivity2 a = Robolectric.buildActivity(MyIssueActivity2.class).setup().get();
        GridView grid = a.findViewById(R.id.mineMainview);
        assertTrue(TestServer.await(() -> grid.getAdapter() != null));
        // The custno set on App is sent under the mobile parameter.
        assertTrue(server.sent(Url_8484.APPISSUE).contains("mobile=C1"));
        // With reports present, the isseReport view is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.isseReport).getVisibility());
        assertEquals(2, grid.getAdapter().getCount());
        View done = grid.getAdapter().getView(0, null, grid);
        // Status 1 shows the finished label; the second card shows that 0 shows the in-progress
        // one.
        assertEquals("诊断成功", text(done, R.id.report));
        // Only the date part of SolveDate is kept.
        assertEquals("2024-05-06", text(done, R.id.date));
        // Worked example: each fund line is a space plus name(code). The four pairs here give
        // three fund lines and then a line of dots, so b:2 is not shown.
        assertEquals(" 华夏成长(000001)\n 易方达(110011)\n a(1)\n ......", text(done, R.id.hao));
        View running = grid.getAdapter().getView(1, null, grid);
        assertEquals("诊断中...", text(running, R.id.report));
        // A single pair gives its fund line followed by a newline and a lone space.
        assertEquals(" 南方(202001)\n ", text(running, R.id.hao));

        done.findViewById(R.id.lv).performClick();
        // An empty Solution gives a toast saying there is no report, rather than opening one.
        assertEquals("暂无该诊断报告", ShadowToast.getTextOfLatestToast());
    }

    /** A report without funds keeps its own card, so the next card shows its own state. */
    @Test
    public void aReportWithoutFundsKeepsTheCardsInStep() throws Exception {
        // The first report's Description is empty, and the second report must still show its own
        // state.
        server.reply(Url_8484.APPISSUE, TestServer.soap("["
                + "{\"Solution\":\"\",\"SolveDate\":\"\",\"Status\":\"0\",\"Description\":\"\"},"
                + "{\"Solution\":\"\",\"SolveDate\":\"2024-05-06 10:00:00\",\"Status\":\"1\",\"Description\":\"南方:202001\"}]")).start();
        MyIssueActivity2 a = Robolectric.buildActivity(MyIssueActivity2.class).setup().get();
        GridView grid = a.findViewById(R.id.mineMainview);
        assertTrue(TestServer.await(() -> grid.getAdapter() != null));
        assertEquals(2, grid.getAdapter().getCount());
        // Card 1 shows the second report's status and fund, so the empty first report did not
        // shift the later cards.
        View done = grid.getAdapter().getView(1, null, grid);
        assertEquals("诊断成功", text(done, R.id.report));
        assertEquals(" 南方(202001)\n ", text(done, R.id.hao));
    }
}
