/*
 * One Robolectric test of GroupIssueReportActivity. It sets a mobile and a customer number, serves
 * two reports from ISSUERESULT and one fund from TOP30_NEW, and checks that the screen opens on
 * the report page. It then checks how a report row is labelled and that clicking a report opens
 * GroupIssResultActivity. Finally it switches to the other page and opens the diagnosis of the
 * recommended fund. Replies are keyed by each ApiType's getOpt(), which RecordingServer accepts
 * either as a path or as a full URL.
 */
package com.telratro.myfund.myfund.home.funddiagnosis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.ui_new.GroupIssResultActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 诊断报告: the customer's portfolio reports by date, each opening its result; the other tab recommends funds. */
@RunWith(RobolectricTestRunner.class)
public class GroupIssueReportActivityTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    @Test
    public void listsTheReportsByDateAndOpensTheChosenOne() throws Exception {
        App.getContext().setMobile("13800138000");
        // The report request sends this customer number, not the phone number, under the parameter
        // name "mobile".
        App.getContext().setCustno("C1");
        server.reply(ApiType.ISSUERESULT.getOpt(), TestServer.soap("[{\"AddDate\":\"2024-05-06 10:00:00\"},{\"AddDate\":\"2024-06-01 09:30:00\"}]"))
                .reply(ApiType.TOP30_NEW.getOpt(), TestServer.soap("[{\"FundCode\":\"000001\",\"FundName\":\"华夏成长\","
                        + "\"ThreeYearRedound\":\"1\",\"Gjc\":\"\",\"Tags\":\"\"}]")).start();
        GroupIssueReportActivity a = Robolectric.buildActivity(GroupIssueReportActivity.class).setup().get();
        // The screen starts on page 1, the report list, rather than on page 0.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewpagerjjdy)).getCurrentItem());
        assertTrue(TestServer.await(() -> ((ListView) a.findViewById(R.id.listView)).getAdapter() != null));
        assertTrue(server.sent(ApiType.ISSUERESULT.getOpt()).contains("mobile=C1"));
        ListView reports = a.findViewById(R.id.listView);
        assertEquals(2, reports.getAdapter().getCount());
        // The label is a fixed prefix, then the date part of AddDate with the time dropped, then a
        // trailing space.
        assertEquals("诊断报告-2024-06-01 ", ((TextView) reports.getAdapter().getView(1, null, reports)
                .findViewById(R.id.textView1)).getText().toString());
        // The groupissue view is hidden while reports are listed.
        assertEquals(View.GONE, a.findViewById(R.id.groupissue).getVisibility());
        // Choosing the report at position 1 passes "1" as the "flag" extra.
        reports.performItemClick(null, 1, 1);
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(GroupIssResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("1", result.getStringExtra("flag"));

        // danzhen switches the pager to page 0, where the recommended funds are loaded.
        a.findViewById(R.id.danzhen).performClick();
        assertEquals(0, ((ViewPager) a.findViewById(R.id.viewpagerjjdy)).getCurrentItem());
        ListView funds = a.findViewById(R.id.lv_dztuijian);
        assertTrue(TestServer.await(() -> funds.getAdapter() != null));
        // The issue button on the fund row opens IssResultActivity with that fund's code.
        funds.getAdapter().getView(0, null, funds).findViewById(R.id.issue).performClick();
        Intent diagnosis = shadowOf(a).getNextStartedActivity();
        assertEquals(IssResultActivity.class.getName(), diagnosis.getComponent().getClassName());
        assertEquals("000001", diagnosis.getStringExtra("fundcode"));
    }
}
