/*
 * Checks the fund-portfolio screen against a mock server that answers several endpoints, one
 * portfolio list, pending confirmations, totals, hold changes and rebalance tips. The list reply
 * nests two arrays: portfolio rows first, then fund rows tagged with their portfolio code. The
 * screen shows one row per portfolio, fills its totals from a separate request, and marks a row
 * whose code and account match a tip. The second test starts with a stale session: the list reply
 * asks for a login again, the screen renews the session with the stored ID card, and the list is
 * then asked again with the new session.
 */
package com.telratro.myfund.myfund.mine.group;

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

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FundPortfolioActivityTest {

    /**
     * One portfolio, ZHZ002, in the first array; the second array holds two funds of ZHZ002 and
     * one of ZHZ003, which has no portfolio row.
     */
    static final String PORTFOLIOS = "[[{\"combinationcode\":\"ZHZ002\",\"transactionaccountid\":\"T1\",\"channelid\":\"CH\","
            + "\"depositaccount\":\"D1\",\"moneyaccount\":\"M1\",\"mktvalue\":\"10500.5\",\"yestdayprofit\":\"-3.2\","
            + "\"phaseprofit\":\"500.5\",\"navdate\":\"20200102\",\"funddesc\":\"稳健\"}],"
            + "[{\"combinationcode\":\"ZHZ002\",\"fundcode\":\"000001\",\"fundcodename\":\"甲基金\",\"fundtype\":\"0\",\"tano\":\"98\","
            + "\"availbal\":\"100.5\",\"mktvalue\":\"6000\",\"yestdayprofit\":\"1\",\"phaseprofit\":\"-2\",\"navdate\":\"20200102\"},"
            + "{\"combinationcode\":\"ZHZ002\",\"fundcode\":\"000002\",\"fundcodename\":\"乙基金\",\"fundtype\":\"1\",\"tano\":\"97\","
            + "\"availbal\":\"0\",\"mktvalue\":\"4500.5\",\"yestdayprofit\":\"0\",\"phaseprofit\":\"2\",\"navdate\":\"20200102\"},"
            + "{\"combinationcode\":\"ZHZ003\",\"fundcode\":\"000003\",\"fundcodename\":\"丙基金\",\"fundtype\":\"3\",\"tano\":\"96\","
            + "\"availbal\":\"9\",\"mktvalue\":\"1\",\"yestdayprofit\":\"0\",\"phaseprofit\":\"0\",\"navdate\":\"20200102\"}]]";

    /**
     * Endpoint paths mapped to reply bodies; the server reads it on each request, so a reply can
     * be swapped while a test runs.
     */
    private final Map<String, String> replies = new HashMap<>();
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void listsPortfoliosWithTotalsAndOpensOneWithItsAccounts() throws Exception {
        // A session id is stored so the list request has one to send.
        App.getContext().setSessionid("S1");
        replies.put("/appwebnew/ws/webapp-cxf/getPrecisionList", TestServer.soap(PORTFOLIOS));
        replies.put("/appwebnew/ws/webapp-cxf/getFundConfirm",
                TestServer.soap("{\"jjzh_confirm\":[{\"orderintocount\":\"2\",\"orderoutcount\":\"1\"}]}"));
        // The totals come from their own request; sumprofit 1234.5 is what the total-profit view
        // must show.
        replies.put("/appnew/assets/staticDataTotal", "{\"success\":true,\"data\":[{\"navdate\":\"20200102\","
                + "\"mktvalue\":10500.5,\"yestdayprofit\":-3.2,\"phaseprofit\":500.5,\"sumprofit\":1234.5}]}");
        replies.put("/Service/DemoService.svc/AppJingZhunIsWillChangeHold", "[]");
        // The tip matches both the portfolio code ZHZ002 and account T1 of the row, so that row
        // shows the rebalance mark.
        replies.put("/appwebnew/ws/webapp-cxf/getTiaocangTips", TestServer.soap("{\"tipsInfo\":[{\"combinationcode\":\"ZHZ002\","
                + "\"transactionaccountid\":\"T1\",\"tap\":\"1\"}]}"));
        server = TestServer.start(replies);
        FundPortfolioActivity activity = Robolectric.buildActivity(FundPortfolioActivity.class).setup().get();

        ListView list = activity.findViewById(R.id.jjzh_listview);
        // The list and the totals arrive from separate requests, so the test waits for both before
        // reading either.
        assertTrue(TestServer.await(() -> list.getAdapter() != null
                && "1,234.50".equals(((TextView) activity.findViewById(R.id.zh_ljsy_new2)).getText().toString())));
        // The portfolio market value 10500.5 is shown with grouping and two decimals, "10,500.50".
        assertEquals("10,500.50", ((TextView) activity.findViewById(R.id.zh_all)).getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_jy)).getText().toString());// 确认中 2 笔买入 + 1 笔卖出
        // Only one row, though the fund rows name two portfolio codes; a row is made per portfolio
        // entry, not per code among the funds.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // The shown title is not any field of the reply as given, so the row does not copy
        // funddesc alone.
        assertEquals("步步稳盈 (稳健型)", ((EditText) row.findViewById(R.id.JJZH_fundname)).getText().toString());
        // A negative yesterday profit keeps its minus sign and gets two decimals, with no plus
        // added.
        assertEquals("-3.20", ((TextView) row.findViewById(R.id.JJZH_zrsy)).getText().toString());
        // A positive stage profit gets an explicit plus sign, 500.5 giving "+500.50".
        assertEquals("+500.50", ((TextView) row.findViewById(R.id.JJZH_sy)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.JJZG_tc).getVisibility());// 调仓提示

        row.findViewById(R.id.zhxqcount).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OneProtfolicXQActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("ZHZ002", detail.getStringExtra("combinationcode"));
        assertEquals("T1", detail.getStringExtra("transactionaccountid"));
        assertEquals("M1", detail.getStringExtra("moneyaccount"));
        // The value passed on has two decimals but no grouping, "10500.50", unlike the figure on
        // screen.
        assertEquals("10500.50", detail.getStringExtra("zh"));
        // The row passes its tip mark as a visibility int, so the detail screen receives
        // View.VISIBLE.
        assertEquals(View.VISIBLE, detail.getIntExtra("JJZG_tc", -1));
    }

    @Test
    public void expiredSessionLogsInAgainAndThenLists() throws Exception {
        App.getContext().setSessionid("OLD");
        App.getContext().setIdCard("110101199003077777");
        // The list reply carries loginflag false, which makes the screen log in again instead of
        // listing.
        replies.put("/appwebnew/ws/webapp-cxf/getPrecisionList", TestServer.soap("{\"loginflag\":\"false\"}"));
        replies.put("/appnew/assets/staticDataTotal", "{\"success\":false}");
        // The session check answers with the new session NEW and customer C7, which the screen
        // stores.
        replies.put("/appwebnew/ws/webapp-cxf/validLoginDES", TestServer.soap("{\"sessionid\":\"NEW\",\"risklevel\":\"3\","
                + "\"signdate\":\"20290101\",\"custno\":\"C7\",\"lastdate\":\"\"}"));
        server = TestServer.start(replies);
        FundPortfolioActivity activity = Robolectric.buildActivity(FundPortfolioActivity.class).setup().get();

        // The renewed session is stored before the list is asked again, so the test waits for it.
        assertTrue(TestServer.await(() -> "NEW".equals(App.getContext().getSessionid())));
        assertEquals("C7", App.getContext().getCustno());
        // Swapping the reply now means the repeated list request gets real portfolios.
        replies.put("/appwebnew/ws/webapp-cxf/getPrecisionList", TestServer.soap(PORTFOLIOS));
        // the list asked again with the new session shows the portfolio (no reply is left on its way)
        ListView list = activity.findViewById(R.id.jjzh_listview);
        assertTrue(TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        // Recorded requests are taken in order until one is the list request carrying the new
        // session in its path, so the repeat must use NEW rather than OLD.
        String asked = TestServer.take(server).getPath();
        while (!asked.contains("getPrecisionList") || !asked.contains("NEW")) {
            asked = TestServer.take(server).getPath();
        }
    }
}
