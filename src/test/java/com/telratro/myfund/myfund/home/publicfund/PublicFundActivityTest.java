/*
 * Exercises PublicFundActivity and the DealRuleActivity it opens. Each test starts its own stub
 * with only the service paths it needs, and an @After hook shuts the stub down. The tests wait for
 * the asynchronous replies to reach the views, then check how raw values are formatted: rounding,
 * percent signs, month-day dates and status codes turned into trade-state text. The entry helper
 * reads a whole row of sibling TextViews, so captions and figures are checked together.
 */
package com.telratro.myfund.myfund.home.publicfund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.home.publicfund.fund.JJManagerNewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The public fund detail page: header from GetFundIncreaseInfo, trade state from getFundStatus. */
@RunWith(RobolectricTestRunner.class)
public class PublicFundActivityTest {
    /**
     * Set by each test and shut down in stop; still null if a test fails before starting it.
     */
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        // Guards the case where no stub was started.
        if (server != null) {
            server.shutdown();
        }
    }

    @Test
    public void showsFundDetailAndStateThenOpensManager() throws Exception {
        Map<String, String> replies = new HashMap<>();
        // UnitEquity 1.23456 is expected rounded to four places as 1.2346, and DayBenefit -1.234
        // to two places with a percent sign, -1.23%. The DealDate is cut to 05-17.
        replies.put("/Service/DemoService.svc/GetFundIncreaseInfo", TestServer.soap("[{\"FundCode\":\"161725\","
                + "\"FundName\":\"测试白酒指数\",\"FundType\":\"股票型\",\"RiskLevel\":\"中高\",\"UnitEquity\":\"1.23456\","
                + "\"DayBenefit\":\"-1.234\",\"DealDate\":\"2024-05-17 00:00:00\",\"IsHuobi\":\"False\","
                + "\"FundManager\":\"张三\",\"FundCorp\":\"测试基金公司\"}]"));
        // Status code 5 is expected to read 暂停申购,开放赎回. This reply is plain JSON, not wrapped by
        // TestServer.soap.
        replies.put("/appnew/info/getFundStatus", "{\"success\":true,\"data\":{\"code\":\"5\"}}");
        server = TestServer.start(replies);

        Intent start = new Intent().putExtra("fundCode", "161725").putExtra("fundName", "测试白酒指数");
        PublicFundActivity screen = Robolectric.buildActivity(PublicFundActivity.class, start).setup().get();
        TextView name = screen.findViewById(R.id.headerFundName);
        TextView state = screen.findViewById(R.id.jylx_new);
        // Name and state come from different requests, so both are awaited together; the asserts
        // after rely on GetFundIncreaseInfo having been drawn.
        assertTrue(TestServer.await(() -> "测试白酒指数".contentEquals(name.getText())
                && "暂停申购,开放赎回".contentEquals(state.getText())));
        // FundType and RiskLevel are combined as 股票型(中高风险).
        assertEquals("股票型(中高风险)", ((TextView) screen.findViewById(R.id.textView_jjzsFragment_type1)).getText().toString());
        assertEquals("1.2346", ((TextView) screen.findViewById(R.id.textView_jjzsFragment_unitEquity1)).getText().toString());
        assertEquals("-1.23%", ((TextView) screen.findViewById(R.id.textView_jjzsFragment_dayBenefit1)).getText().toString());
        assertEquals("最新净值(05-17)", ((TextView) screen.findViewById(R.id.tv_jjzsFragment_title_unit1)).getText().toString());
        // For this reply, di is hidden and no_sealing is shown.
        assertEquals(View.GONE, screen.findViewById(R.id.di).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_sealing).getVisibility());

        screen.findViewById(R.id.jjjl_one).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(JJManagerNewActivity.class.getName(), next.getComponent().getClassName());
        // The manager screen gets the code under the lower-case key fundcode, while this activity
        // was started with fundCode.
        assertEquals("161725", next.getStringExtra("fundcode"));
        assertEquals("测试白酒指数", next.getStringExtra("fundName"));
    }

    @Test
    public void decimalRatesShowTheMemberPointsLine() throws Exception {
        Map<String, String> replies = new HashMap<>();
        // Only the fee-rate path is served here: ratevalue 0.30 and feerate 0.80.
        replies.put("/appnew/info/getFundFeeRate", "{\"success\":true,\"data\":{\"ratevalue\":\"0.30\",\"feerate\":\"0.80\"}}");
        server = TestServer.start(replies);

        PublicFundActivity screen = Robolectric.buildActivity(PublicFundActivity.class, new Intent().putExtra("fundCode", "161725")
                .putExtra("fundName", "测试白酒指数")).setup().get();
        TextView now = screen.findViewById(R.id.memberNowRate);
        // ratevalue 0.30 is shown with a percent sign.
        assertTrue(TestServer.await(() -> "0.30%".contentEquals(now.getText())));
        TextView points = screen.findViewById(R.id.memberPoints);
        // With these decimal rates the member points line is expected to be visible, with its
        // fixed text.
        assertEquals(View.VISIBLE, points.getVisibility());
        assertEquals("点财通会员可获22积分/百元,实享一折优惠", points.getText().toString());
    }

    @Test
    public void buyingAFundThatLimitsLargePurchasesIsNotRefused() throws Exception {
        Map<String, String> replies = new HashMap<>();
        // Status code b is expected to read 限制大额申购.
        replies.put("/appnew/info/getFundStatus", "{\"success\":true,\"data\":{\"code\":\"b\"}}");
        // getFundListnew answers an empty array.
        replies.put("/appwebnew/ws/webapp-cxf/getFundListnew", TestServer.soap("[]"));
        server = TestServer.start(replies);
        // The session id and id card are both in place before launch, so the buy tap runs with
        // both values present.
        RuntimeEnvironment.getApplication().getSharedPreferences("Setting", Context.MODE_PRIVATE)
                .edit().putString("sessionid", "S-7").commit();
        App.getContext().setIdCard("110101199001011234");

        // Launched with no fundName extra.
        PublicFundActivity screen = Robolectric.buildActivity(PublicFundActivity.class, new Intent().putExtra("fundCode", "161725")).setup().get();
        assertTrue(TestServer.await(() -> "限制大额申购".contentEquals(((TextView) screen.findViewById(R.id.jylx_new)).getText())));
        screen.findViewById(R.id.fundsingle_buy).performClick();
        // The test expects the data-error toast, with getFundListnew answering an empty array,
        // rather than a refusal over the 限制大额申购 state.
        assertTrue(TestServer.await(() -> "数据异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** The texts of the entry (row) that holds this view. */
    private static List<String> entry(View v) {
        // Assumes the parent is a ViewGroup and every child of it is a TextView; any other child
        // throws ClassCastException.
        ViewGroup row = (ViewGroup) v.getParent();
        List<String> out = new ArrayList<>();
        // Reads the children in their child order, so the list compares caption first, then the
        // figures.
        for (int i = 0; i < row.getChildCount(); i++) {
            out.add(((TextView) row.getChildAt(i)).getText().toString());
        }
        return out;
    }

    @Test
    public void performanceRowsAndTradeRulesShowEachFigureBesideItsCaption() throws Exception {
        // The performance reply is written with single quotes and turned into double quotes by one
        // replace, so no value in it may contain an apostrophe. Week: 0.5 and 0.31 become 0.50%
        // and 0.31%, and rank 812 of 3021 becomes 812/3021. This year: -2.5, 1.1 and 500 of 2700
        // become -2.50%, 1.10% and 500/2700.
        Map<String, String> replies = new HashMap<>();
        // the week and this-year rows filled, the four between them empty ("--")
        replies.put("/Service/DemoService.svc/GetFundIncreaseInfo", TestServer.soap(("[{'FundName':'测试白酒指数','IsHuobi':'False',"
                + "'OneWeek':'3021','OneWeekRedound':'0.5','AveYieldSameKind_OneWeek':'0.31','OneWeekRedoundSort':'812',"
                + "'ThisYear':'2700','ThisYearRedound':'-2.5','AveYieldSameKind_ThisYear':'1.1','ThisYearRedoundSort':'500',"
                + "'OneMonth':'','OneMonthRedound':'','AveYieldSameKind_OneMonth':'','OneMonthRedoundSort':'',"
                + "'ThreeMonth':'','ThreeMonthRedound':'','AveYieldSameKind_ThreeMonth':'','ThreeMonthRedoundSort':'',"
                + "'SixMonth':'','SixMonthRedound':'','AveYieldSameKind_SixMonth':'','SixMonthRedoundSort':'',"
                + "'OneYear':'','OneyearRedound':'','AveYieldSameKind_OneYear':'','OneyearRedoundSort':''}]").replace('\'', '"')));
        // GlfNewList, SgList and RgList are JSON arrays sent as strings inside the outer JSON,
        // hence the doubly escaped quotes. Only the three fee rates are given.
        replies.put("/Service/DemoService.svc/GetFundTradeInfoNew", TestServer.soap("[{\"GlfNewList\":\"[{\\\"ManageRate\\\":\\\"1.20%\\\","
                + "\\\"TrustRate\\\":\\\"0.20%\\\",\\\"ServiceRate\\\":\\\"0.00%\\\"}]\",\"SgList\":\"[]\",\"RgList\":\"[]\"}]"));
        // Each date is joined with its weekday in parentheses: 05-07 and 周二 become 05-07(周二).
        replies.put("/appnew/info/getFundDate", "{\"success\":true,\"data\":{\"expectcfmdate\":\"05-07\",\"expectcfmworkday\":\"周二\","
                + "\"expectpftdate\":\"05-08\",\"expectpftworkday\":\"周三\",\"toaccountdate\":\"05-10\",\"toaccountworkday\":\"周五\"}}");
        server = TestServer.start(replies);

        PublicFundActivity screen = Robolectric.buildActivity(PublicFundActivity.class, new Intent().putExtra("fundCode", "161725")
                .putExtra("fundName", "测试白酒指数")).setup().get();
        // the performance page is made when the fund's details answer: its views are looked up after that
        assertTrue(TestServer.await(() -> "-2.50%".contentEquals(((TextView) screen.findViewById(R.id.ThisYearRedound)).getText())));
        TextView week = screen.findViewById(R.id.OneWeekRedound);
        TextView year = screen.findViewById(R.id.ThisYearRedound);
        // The header row is reached through the first child of tlpj_title.
        assertEquals(List.of("时间段", "涨跌幅", "同类平均", "同类排名"), entry(((ViewGroup) screen.findViewById(R.id.tlpj_title)).getChildAt(0)));
        assertEquals(List.of("近一周", "0.50%", "0.31%", "812/3021"), entry(week));
        assertEquals(List.of("今年以来", "-2.50%", "1.10%", "500/2700"), entry(year));

        // dealRule is looked up inside the jygz view, scoping the search to that section.
        screen.findViewById(R.id.jygz).findViewById(R.id.dealRule).performClick();
        // Robolectric only records the started intent, so the rules screen is built from that same
        // intent and gets whatever extras the tap put in it.
        DealRuleActivity rules = Robolectric.buildActivity(DealRuleActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // Fragment 0 holds the buy rules; its view is read straight after setup, so it must
        // already be attached.
        View buy = rules.getSupportFragmentManager().getFragments().get(0).getView();
        TextView income = buy.findViewById(R.id.incomeDate);
        // The date from getFundDate and the service rate from GetFundTradeInfoNew arrive
        // separately, so both are awaited.
        assertTrue(TestServer.await(() -> "05-08(周三)".contentEquals(income.getText())
                && "0.00%".contentEquals(((TextView) buy.findViewById(R.id.service_rate)).getText())));
        assertEquals(List.of("确认时间", "05-07(周二)"), entry(buy.findViewById(R.id.confirmDate)));
        assertEquals(List.of("收益时间", "05-08(周三)"), entry(income));
        assertEquals(List.of("管理费率", "1.20%"), entry(buy.findViewById(R.id.fundManageRate)));
        // The id fundSellRate carries the 托管费率 row.
        assertEquals(List.of("托管费率", "0.20%"), entry(buy.findViewById(R.id.fundSellRate)));
        assertEquals(List.of("服务费率", "0.00%"), entry(buy.findViewById(R.id.service_rate)));
        // Fragment 1 reuses the id incomeDate for its 到账时间 row, filled with 05-10(周五).
        TextView toAccount = rules.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.incomeDate);
        assertTrue(TestServer.await(() -> "05-10(周五)".contentEquals(toAccount.getText())));
        assertEquals(List.of("到账时间", "05-10(周五)"), entry(toAccount));
        // The main page's own incomeDate row also shows the income date from getFundDate.
        assertEquals(List.of("收益时间", "05-08(周三)"), entry(screen.findViewById(R.id.incomeDate)));
    }
}
