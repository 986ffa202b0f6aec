/*
 * Drives the fund-manager screen against a RecordingServer that answers GetManagerSearchInfo with
 * one canned manager. It checks the request, the rendered profile, the first managed-fund row and
 * the tap that opens that fund. The activity gets the manager id in its intent and loads in the
 * background. The test therefore waits for the fund list adapter before reading any view, since
 * the adapter appears only once the reply has been bound.
 */
package com.telratro.myfund.myfund.home.publicfund.fund;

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
import com.telratro.myfund.myfund.home.publicfund.PublicFundActivity;
import com.telratro.myfund.myfund.url.Url_8484;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 基金经理 (from NewSearchActivity with the manager's id): profile, managed funds, open a fund. */
@RunWith(RobolectricTestRunner.class)
public class ManagerInfoNewActivityTest {
    /**
     * A fresh server for each test instance; it serves a canned body for each endpoint and keeps
     * what each request sent, for later checks through sent.
     */
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        // Shuts the server down after each test so the next test can start its own.
        server.stop();
    }

    @Test
    public void showsTheManagerAndOpensAManagedFund() throws Exception {
        server.reply(Url_8484.GetManagerSearchInfo, "[{\"ManagerID\":\"M-9\",\"ManagerName\":\"张三\",\"Education\":\"硕士\","
                + "\"WorkYear\":\"8年\",\"FundScale\":\"120亿\",\"InOfficeBenefit\":\"85.2%\",\"ThisYearBenefit\":\"6.1%\","
                + "\"Resumes\":\"曾任研究员\",\"OnlineFundInfo\":[{\"FundCode\":\"020026\",\"FundName\":\"测试成长混合\","
                + "\"InOfficeDay\":\"2019-01-02\",\"OutOfficeDay\":\"至今\",\"InOfficeBenefit\":\"60.3%\"}]}]").start();
        ManagerInfoNewActivity screen = Robolectric.buildActivity(ManagerInfoNewActivity.class,
                new Intent().putExtra("id", "M-9")).setup().get();
        ListView funds = screen.findViewById(R.id.lv_manager_funds);
        // The adapter is set only after the reply is parsed, so this poll is the point after which
        // every other view on the screen is filled in.
        assertTrue(TestServer.await(() -> funds.getAdapter() != null));
        assertTrue(server.sent(Url_8484.GetManagerSearchInfo).contains("ManagerID=M-9"));
        assertEquals("张三", ((TextView) screen.findViewById(R.id.tv_manager_name)).getText().toString());
        // The five profile fields Education, WorkYear, FundScale, InOfficeBenefit and
        // ThisYearBenefit each get a label and are joined with newlines into a single text view.
        assertEquals("学历：硕士\n从业年限：8年\n管理规模：120亿\n任职回报：85.2%\n今年以来回报：6.1%",
                ((TextView) screen.findViewById(R.id.tv_manager_info)).getText().toString());
        assertEquals("曾任研究员", ((TextView) screen.findViewById(R.id.tv_manager_resumes)).getText().toString());
        View fund = funds.getAdapter().getView(0, null, funds);
        assertEquals("测试成长混合(020026)", ((TextView) fund.findViewById(R.id.tv_fund_name)).getText().toString());
        // The row joins InOfficeDay and OutOfficeDay with a separator, so an open-ended term reads
        // as the start date followed by the reply's end text as given.
        assertEquals("任职：2019-01-02 至 至今", ((TextView) fund.findViewById(R.id.tv_fund_day)).getText().toString());

        // Clicking the first row must start the fund page with that row's FundCode in the
        // "fundCode" extra.
        funds.performItemClick(fund, 0, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PublicFundActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("020026", next.getStringExtra("fundCode"));
    }
}
