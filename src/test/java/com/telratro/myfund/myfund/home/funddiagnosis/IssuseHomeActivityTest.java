/*
 * One Robolectric test of IssuseHomeActivity. Only TOP30_NEW is served. On page 0 it clicks the
 * two portfolio links and checks which screen each starts. It then switches to the fund tab,
 * checks the tab indicator lines and the three recommended funds, opens one fund's diagnosis, and
 * finally checks that the search link opens IssueSerchActivity.
 * ShadowActivity.getNextStartedActivity removes each intent it returns, so every check sees only
 * the latest click.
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

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.myfund.buys.RecordingServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** 基金诊断 home: the portfolio tab's two links and the fund tab's three recommended funds. */
@RunWith(RobolectricTestRunner.class)
public class IssuseHomeActivityTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    private static String top(String code, String name) {
        return "{\"FundCode\":\"" + code + "\",\"FundName\":\"" + name + "\",\"ThreeYearRedound\":\"1\",\"Gjc\":\"\",\"Tags\":\"\"}";
    }

    @Test
    public void portfolioLinksAndTheFundTabsRecommendedFundsLeadToTheirDiagnoses() throws Exception {
        // Four funds are served, but the fund tab lists three.
        server.reply(ApiType.TOP30_NEW.getOpt(), TestServer.soap("[" + top("000001", "华夏成长") + ","
                + top("000002", "华夏回报") + "," + top("000003", "中海可转债") + "," + top("000004", "中海可转债C") + "]")).start();
        IssuseHomeActivity a = Robolectric.buildActivity(IssuseHomeActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(a);
        ViewPager pager = a.findViewById(R.id.viewpagerjjdy);
        // Waits until the pager has built the portfolio page that holds the two links.
        assertTrue(TestServer.await(() -> a.findViewById(R.id.issueReport) != null));
        assertEquals(0, pager.getCurrentItem());
        a.findViewById(R.id.issueReport).performClick();
        assertEquals(GroupIssueReportActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.groupIssue).performClick();
        assertEquals(GroupIssueActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // Tapping the fund tab label moves the pager to page 1 and swaps which indicator line is
        // visible.
        a.findViewById(R.id.fund_diagnose_txt).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, a.findViewById(R.id.fund_diagnose_line).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.group_diagnose_line).getVisibility());
        assertTrue(TestServer.await(() -> ((ListView) a.findViewById(R.id.lv_dztuijian)).getAdapter() != null));
        ListView funds = a.findViewById(R.id.lv_dztuijian);
        assertEquals(3, funds.getAdapter().getCount());
        // Position 2 is the third fund served, the last one shown; the fourth is never listed.
        View row = funds.getAdapter().getView(2, null, funds);
        assertEquals("中海可转债", ((TextView) row.findViewById(R.id.fundname)).getText().toString());
        // The issue button opens IssResultActivity at once, with the fund's code and name as
        // extras.
        row.findViewById(R.id.issue).performClick();
        Intent result = shadow.getNextStartedActivity();
        assertEquals(IssResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("000003", result.getStringExtra("fundcode"));
        assertEquals("中海可转债", result.getStringExtra("fundname"));

        a.findViewById(R.id.search).performClick();
        assertEquals(IssueSerchActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
