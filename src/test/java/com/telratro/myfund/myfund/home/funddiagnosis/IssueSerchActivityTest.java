/*
 * Robolectric tests of IssueSerchActivity against a RecordingServer. `start` serves the
 * recommended funds, the user's optional funds, name-search results, diagnosis info and a
 * fund-centre reply, then waits for the recommended and recent lists. From a recommended row or
 * from a search result, the diagnosis request is sent and IssResultActivity opens; `awaitResult`
 * polls for it and checks the class. The second test also checks that cancelling a search swaps
 * the result list back for the two lists.
 */
package com.telratro.myfund.myfund.home.funddiagnosis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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

/** 基金诊断 search: three recommended funds, the user's recent funds and a name search, each leading to the diagnosis. */
@RunWith(RobolectricTestRunner.class)
public class IssueSerchActivityTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * Builds one TOP30_NEW row; only the code and the name differ between rows.
     */
    private static String top(String code, String name) {
        return "{\"FundCode\":\"" + code + "\",\"FundName\":\"" + name + "\",\"ThreeYearRedound\":\"1\",\"Gjc\":\"\",\"Tags\":\"\"}";
    }

    private IssueSerchActivity start() throws Exception {
        // Four funds are served, but the screen shows only three of them.
        server.reply(ApiType.TOP30_NEW.getOpt(), TestServer.soap("[" + top("000001", "华夏成长") + "," + top("000002", "华夏回报") + ","
                        + top("000003", "中海可转债") + "," + top("000004", "中海可转债C") + "]"))
                .reply(ApiType.GET_FUND_OPTIONAL1.getOpt(), TestServer.soap("[{\"FundName\":\"易方达蓝筹\",\"FundCode\":\"005827\"}]"))
                .reply(ApiType.SEARCH_FUND1.getOpt(), TestServer.soap("[{\"FundCode\":\"161725\",\"FundName\":\"招商中证白酒\"}]"))
                .reply(ApiType.GETISSUEINFO.getOpt(), TestServer.soap("[{\"IntegratedScore\":\"80\"}]"))
                .reply(ApiType.GET_MY_FUND_CENTER1.getOpt(), TestServer.soap("[]")).start();
        IssueSerchActivity a = Robolectric.buildActivity(IssueSerchActivity.class).setup().get();
        ListView recommended = a.findViewById(R.id.lv_dztuijian);
        ListView recent = a.findViewById(R.id.lv_lishi);
        assertTrue(TestServer.await(() -> recommended.getAdapter() != null && recent.getAdapter() != null));
        return a;
    }

    /**
     * The diagnosis screen opens only after the GETISSUEINFO reply, so this polls. The one-element
     * array keeps the intent that getNextStartedActivity removes.
     */
    private Intent awaitResult(IssueSerchActivity a) {
        Intent[] next = new Intent[1];
        assertTrue(TestServer.await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null));
        assertEquals(IssResultActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    @Test
    public void aSignedInUserChecksARecommendedFundBeforeItsDiagnosisOpens() throws Exception {
        // With a mobile set, the optional-funds request carries it as UserName.
        App.getContext().setMobile("13800138000");
        IssueSerchActivity a = start();
        ListView recommended = a.findViewById(R.id.lv_dztuijian);
        // Only the first three of the four served funds are listed.
        assertEquals(3, recommended.getAdapter().getCount());
        assertTrue(server.sent(ApiType.GET_FUND_OPTIONAL1.getOpt()).contains("UserName=13800138000"));
        View second = recommended.getAdapter().getView(1, null, recommended);
        assertEquals("华夏回报", ((TextView) second.findViewById(R.id.fundname)).getText().toString());
        // Clicking lv_issue on row 1 sends the diagnosis request for that fund before the result
        // screen starts.
        second.findViewById(R.id.lv_issue).performClick();

        Intent result = awaitResult(a);
        assertTrue(server.sent(ApiType.GETISSUEINFO.getOpt()).contains("fundcode=000002"));
        assertEquals("000002", result.getStringExtra("fundcode"));
        assertEquals("华夏回报", result.getStringExtra("fundname"));
        // The fund-centre request may come after the result screen has started, so it is polled
        // for. It carries the chosen fund's code.
        assertTrue(TestServer.await(() -> server.sent(ApiType.GET_MY_FUND_CENTER1.getOpt()) != null));
        assertTrue(server.sent(ApiType.GET_MY_FUND_CENTER1.getOpt()).contains("FundCode=000002"));

        ListView recent = a.findViewById(R.id.lv_lishi);
        // The recent list shows the fund returned by the optional-funds request.
        assertEquals("易方达蓝筹", ((TextView) recent.getAdapter().getView(0, null, recent)
                .findViewById(R.id.fundname)).getText().toString());
    }

    @Test
    public void aSearchedFundIsDiagnosedAndCancelReturnsToTheLists() throws Exception {
        IssueSerchActivity a = start();
        ((EditText) a.findViewById(R.id.new_sousuo)).setText("白酒");
        ListView found = a.findViewById(R.id.lv_fundinfo);
        assertTrue(TestServer.await(() -> found.getAdapter() != null));
        assertTrue(server.sent(ApiType.SEARCH_FUND1.getOpt()).contains("InputFundPartValue=白酒"));
        assertEquals(View.VISIBLE, found.getVisibility());
        // While results are shown, the scroll view holding the two lists is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.scroll).getVisibility());
        found.performItemClick(null, 0, 0);
        Intent result = awaitResult(a);
        assertEquals("161725", result.getStringExtra("fundcode"));
        assertEquals("招商中证白酒", result.getStringExtra("fundname"));

        // canle swaps back: the lists are shown again and the results are hidden.
        a.findViewById(R.id.canle).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.scroll).getVisibility());
        assertEquals(View.GONE, found.getVisibility());
    }
}
