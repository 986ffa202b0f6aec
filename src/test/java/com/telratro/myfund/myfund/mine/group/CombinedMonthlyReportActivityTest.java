/*
 * Checks the portfolio monthly-report list and the report page it opens. The list asks the server
 * for reports with the index from its intent as the first form parameter, shows the fund name from
 * the intent as its heading, and hides the empty view when reports arrive. Clicking a row passes
 * that report to the item screen, which is built from the started intent and shows the portfolio
 * name with its type, the month and both review texts.
 */
package com.telratro.myfund.myfund.mine.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url_8484;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CombinedMonthlyReportActivityTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * Reads a TextView's text from an activity, so assertions compare plain strings.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void listsThePortfoliosReportsAndOpensOneWithItsReview() throws Exception {
        // Two reports; only the first carries the fields the item screen shows, while the second
        // has a title alone.
        server.reply(Url_8484.AppJingZhunMonthReport, TestServer.soap("[{\"Title\":\"2024年5月月报\",\"CombineName\":\"稳健组合\","
                + "\"CombineType\":\"平衡型\",\"ReportMonthName\":\"2024年5月\",\"HistoryMarket\":\"市场回顾\","
                + "\"FutureMarket\":\"后市展望\",\"YieldPicture\":\"\"},{\"Title\":\"2024年4月月报\",\"YieldPicture\":\"\"}]")).start();
        // The index extra is sent as the report id, and fundName becomes the heading.
        CombinedMonthlyReportActivity a = Robolectric.buildActivity(CombinedMonthlyReportActivity.class, new Intent()
                .putExtra("index", "7").putExtra("fundName", "稳健组合")).setup().get();
        ListView lv = a.findViewById(R.id.lv);
        assertTrue(TestServer.await(() -> lv.getAdapter() != null));
        // The request is form-encoded with the id first, so it must begin with id=7 followed by
        // more parameters.
        assertTrue(server.sent(Url_8484.AppJingZhunMonthReport).startsWith("id=7&"));
        assertEquals("稳健组合", text(a, R.id.name));
        // The kong view stays hidden once the list has rows.
        assertEquals(View.GONE, a.findViewById(R.id.kong).getVisibility());
        assertEquals(2, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("2024年5月月报", ((TextView) row.findViewById(R.id.name)).getText().toString());

        lv.performItemClick(row, 0, 0);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(CombinedMonthlyReportItemActivity.class.getName(), open.getComponent().getClassName());
        // The item screen is built from the started intent, so it only sees what the list put in
        // the extras.
        CombinedMonthlyReportItemActivity item = Robolectric.buildActivity(CombinedMonthlyReportItemActivity.class, open).setup().get();
        // The name and the type are joined as name with the type in parentheses.
        assertEquals("稳健组合(平衡型)", text(item, R.id.fund_name));
        assertEquals("2024年5月", text(item, R.id.fund_time));
        assertEquals("市场回顾", text(item, R.id.review));
        assertEquals("后市展望", text(item, R.id.hszw));
    }
}
