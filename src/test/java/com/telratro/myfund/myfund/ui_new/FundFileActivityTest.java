/*
 * Tests the fund file screen in two modes set by the intent. With only a fund code it shows the
 * fund's profile, fetched from the Url_8484 profile endpoint with InputFundValue. With flag 3 it
 * opens on the announcements list, fetched from GET_JJGG with FundCode. Tapping an announcement
 * sends its Content path to GET_PDF, and the returned data is passed to WebActivity as the Url
 * extra.
 */
package com.telratro.myfund.myfund.ui_new;

import static com.telratro.myfund.TestServer.soap;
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
import com.telratro.myfund.myfund.ui.WebActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FundFileActivityTest {
    private final RecordingServer server = new RecordingServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private static String text(FundFileActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theOverviewShowsTheFundsProfile() {
        // Worked value: QuarterEquity 1234567890 is shown as 12.35亿元, that is, divided by 10^8 and
        // rounded to two places. Fields given as "0" or empty are shown as placeholders (-- or
        // 暂无信息) instead of their raw values.
        server.reply(Url_8484.GET_FUND_PROFILE, soap("[{\"FundName\":\"华夏成长混合\",\"FundType\":\"混合型\","
                + "\"StartDate\":\"2001-12-18\",\"QuarterEquity\":\"1234567890\",\"FundSupervise\":\"0\","
                + "\"FundTrustor\":\"建设银行\",\"CompBenchmark\":\"沪深300指数收益率\",\"InvestTarget\":\"\","
                + "\"AssignTenet\":\"0\"}]"));
        FundFileActivity a = Robolectric.buildActivity(FundFileActivity.class,
                new Intent().putExtra("fundCode", "000001")).setup().get();
        // Polling on the name waits until the reply has been applied before the other fields are
        // read.
        assertTrue(TestServer.await(() -> "华夏成长混合".equals(text(a, R.id.da_name))));
        assertTrue(server.sent(Url_8484.GET_FUND_PROFILE).contains("InputFundValue=000001"));
        // The fund code shown comes from the intent, not from the reply.
        assertEquals("000001", text(a, R.id.fundcode));
        assertEquals("12.35亿元", text(a, R.id.da_zcgm));
        assertEquals("--", text(a, R.id.da_personname));
        assertEquals("建设银行", text(a, R.id.da_tgr));
        assertEquals("沪深300指数收益率", text(a, R.id.yjbjj));
        assertEquals("暂无信息", text(a, R.id.tzmb));
        assertEquals("暂无信息", text(a, R.id.fhzc));
    }

    @Test
    public void openedOnTheAnnouncementsAnAnnouncementOpensItsDocument() {
        // Two replies. The first is the announcement list, whose Content is a storage path. The
        // second is the document lookup that turns that path into the address the viewer opens.
        server.reply(Url_8484.GET_JJGG, soap("[{\"ID\":\"N1\",\"InfoTitle\":\"2024年第一季度报告\",\"MS\":\"定期报告\","
                + "\"XGRQ\":\"2024-04-20\",\"Content\":\"NOTICE-2024-Q1.pdf\"}]"))
                .reply(Url.GET_PDF, soap("{\"success\":true,\"data\":\"https://docs.fund.example/q1.html\"}"));
        // as the announcement detail's 交易公告 link opens it
        FundFileActivity a = Robolectric.buildActivity(FundFileActivity.class,
                new Intent().putExtra("fundCode", "000001").putExtra("flag", 3)).setup().get();
        ListView notices = a.findViewById(R.id.jjgg_listview);
        // The adapter appears only once the announcement reply is parsed; the no-data view is then
        // gone.
        assertTrue(TestServer.await(() -> notices.getAdapter() != null));
        assertTrue(server.sent(Url_8484.GET_JJGG).contains("FundCode=000001"));
        assertEquals(View.GONE, a.findViewById(R.id.zanwu).getVisibility());
        View row = notices.getAdapter().getView(0, null, notices);
        assertEquals("2024年第一季度报告", ((TextView) row.findViewById(R.id.Notice_title)).getText().toString());
        assertEquals("定期报告", ((TextView) row.findViewById(R.id.Notice_type)).getText().toString());

        // The click handler sits on Notice_linear inside the row, so the test clicks that view
        // rather than the list item. The path goes out as s3Path, and the returned data becomes
        // the Url extra.
        row.findViewById(R.id.Notice_linear).performClick();
        assertTrue(TestServer.await(() -> shadowOf(a).peekNextStartedActivity() != null));
        Intent doc = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), doc.getComponent().getClassName());
        assertEquals("https://docs.fund.example/q1.html", doc.getStringExtra("Url"));
        assertTrue(server.sent(Url.GET_PDF).contains("\"s3Path\":\"NOTICE-2024-Q1.pdf\""));
    }
}
