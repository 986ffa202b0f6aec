/*
 * Robolectric tests for PrivateFundActivity, opened with a fund code and name in its Intent,
 * against a RecordingServer answering by ApiType operation or Url_8484 URL. Each test registers
 * its replies and starts the server before building the activity, then waits for the header, the
 * buy flow Intent or the chart data. The tests cover header formatting, adding the fund to the
 * customer's choice, buying through the deal search, and the this-year curve.
 */
package com.telratro.myfund.myfund.home.privatefund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The older private fund detail page. */
@RunWith(RobolectricTestRunner.class)
public class PrivateFundActivityTest {

    /**
     * Replies are registered per test and the server is stopped after each one.
     */
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * Reads the text of a TextView found by id.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheFundsHeaderAndAddsItToTheCustomersChoice() throws Exception {
        App.getContext().setSessionid("SID");
        App.getContext().setMobile("13800000000");
        App.getContext().setCustno("C1");
        // Short_name "--" counts as absent, so the header uses Full_name; 0.1523 shows as
        // "15.23%", "--" stays as it is, rank reads "3/120", and End_date "2024/1/6 0:00:00" plus
        // Unit_value gives "1.2345(1/6)".
        server.reply(ApiType.SimuFundInfo.getOpt(), TestServer.soap("[{\"Short_name\":\"--\",\"Full_name\":\"稳健一号私募\","
                        + "\"Fund_status\":\"运行中\",\"Yield_of_since_establish_date\":\"0.1523\",\"Yield_of_this_year\":\"--\","
                        + "\"Rank_position\":\"3\",\"Rank_total_count\":\"120\",\"End_date\":\"2024/1/6 0:00:00\",\"Unit_value\":\"1.2345\"}]"))
                .reply(ApiType.GetSMFundOptiona.getOpt(), TestServer.soap("[{\"ReturnResult\":\"1111\"}]"))
                .reply(ApiType.AddSMMyFundCenter.getOpt(), TestServer.soap("[{\"ReturnResult\":2}]")).start();
        PrivateFundActivity a = Robolectric.buildActivity(PrivateFundActivity.class,
                new Intent().putExtra("fundCode", "S001").putExtra("fundName", "稳健一号")).setup().get();
        assertTrue(TestServer.await(() -> text(a, R.id.headerFundName).equals("稳健一号私募")
                && text(a, R.id.myfund).equals("加自选")));
        assertEquals("15.23%", text(a, R.id.accrece_Yield));
        assertEquals("--", text(a, R.id.year_Yield));
        assertEquals("3/120", text(a, R.id.year_rank));
        assertEquals("1.2345(1/6)", text(a, R.id.newest_netValue));

        // Tapping sends AddSMMyFundCenter; ReturnResult 2 produces the toast and the new button
        // text.
        a.findViewById(R.id.myfund).performClick();
        assertTrue(TestServer.await(() -> text(a, R.id.myfund).equals("删除自选")));
        assertEquals("添加成功!", ShadowToast.getTextOfLatestToast());
        String sent = server.sent(ApiType.AddSMMyFundCenter.getOpt());
        // UserName is the mobile number, and FundCode and FundName come from the Intent extras,
        // not from Full_name.
        assertTrue(sent, sent.contains("UserName=13800000000") && sent.contains("FundCode=S001") && sent.contains("FundName=稳健一号"));
    }

    @Test
    public void aHeaderWithoutShortNameShowsTheFullName() throws Exception {
        // Here Short_name is missing from the reply altogether, and Full_name is used again.
        server.reply(ApiType.SimuFundInfo.getOpt(), TestServer.soap("[{\"Full_name\":\"稳健一号私募\",\"Fund_status\":\"运行中\","
                + "\"Yield_of_since_establish_date\":\"--\",\"Yield_of_this_year\":\"--\",\"End_date\":\"2024/1/6 0:00:00\"}]")).start();
        PrivateFundActivity a = Robolectric.buildActivity(PrivateFundActivity.class,
                new Intent().putExtra("fundCode", "S001").putExtra("fundName", "稳健一号")).setup().get();
        assertTrue(TestServer.await(() -> text(a, R.id.headerFundName).equals("稳健一号私募")));
    }

    @Test
    public void buyingAFundSoldOnlineSearchesTheDealAndOpensTheBuyFlow() throws Exception {
        // The session is read from the "Setting" preferences; risk level "3" is the same as the
        // risklevel of the fund in the deal reply.
        App.getContext().getSharedPreferences("Setting", Context.MODE_PRIVATE).edit().putString("sessionid", "SID").commit();
        App.getContext().setIdCard("110101199001011234");
        App.getContext().setRisklevel("3");
        // The basis info gives Trade_code T001, unlike the S001 the page was opened with, and the
        // buy flow receives T001 together with the open date as appointbuydate.
        server.reply(Url_8484.SimuBasisInfo, TestServer.soap("[{\"Short_name\":\"稳健一号\",\"Trade_code\":\"T001\"}]"))
                .reply(Url_8484.getSiMuOpenDate1, TestServer.soap("[{\"ReturnResult\":\"2024-01-10\"}]"))
                .reply(Url.GET_DEALSEARCHONETHREE, TestServer.soap("[{\"fundCode\":\"T001\",\"risklevel\":\"3\",\"tano\":\"TA\"}]")).start();
        PrivateFundActivity a = Robolectric.buildActivity(PrivateFundActivity.class,
                new Intent().putExtra("fundCode", "S001").putExtra("fundName", "稳健一号")).setup().get();
        assertTrue(TestServer.await(() -> text(a, R.id.fundName).equals("稳健一号")));

        a.findViewById(R.id.buy).performClick();
        assertTrue(TestServer.await(() -> shadowOf(a).peekNextStartedActivity() != null));
        Intent flow = shadowOf(a).getNextStartedActivity();
        assertEquals(PrivateBuyFlowActivity.class.getName(), flow.getComponent().getClassName());
        assertEquals("T001", flow.getStringExtra("fundcode"));
        assertEquals("2024-01-10", flow.getStringExtra("appointbuydate"));
    }

    @Test
    public void thisYearsCurveOfAFundWithOnlyThisYearsValuesShowsThemAll() throws Exception {
        // Six month-end values, all in 2024; a comma goes before every item after the first, once
        // the builder holds more than "[".
        StringBuilder line = new StringBuilder("[");
        for (String day : new String[]{"1/31", "2/29", "3/29", "4/30", "5/31", "6/28"}) {
            line.append(line.length() > 1 ? "," : "").append("{\"End_date\":\"2024/").append(day).append(" 0:00:00\",")
                    .append("\"Yield_of_simaliar_since_established\":\"1.1\",\"Yield_of_since_establish_date\":\"1.2\"}");
        }
        String values = line.append("]").toString();
        // The same six values serve both the market curve and the fund curve.
        server.reply(Url_8484.SimuBasisInfo, TestServer.soap("[{\"Short_name\":\"稳健一号\",\"Classify_strategy_name\":\"股票策略\"}]"))
                .reply(ApiType.SimuMarkZoushi.getOpt(), values).reply(ApiType.SimuFundZoushi.getOpt(), values).start();
        PrivateFundActivity a = Robolectric.buildActivity(PrivateFundActivity.class,
                new Intent().putExtra("fundCode", "S001").putExtra("fundName", "稳健一号")).setup().get();
        // The chart and its label view are read directly from the activity's fields.
        assertTrue(TestServer.await(() -> a.mMyLineChart.getData() != null));

        // Taps the sixth period label, the one the test name calls this year's curve.
        a.mLineLableView.getChildAt(5).performClick();
        // All six values are in the current year, so none is dropped and the first data set keeps
        // six entries.
        assertEquals(6, a.mMyLineChart.getData().getDataSetByIndex(0).getEntryCount());
    }
}
