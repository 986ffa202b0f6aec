/*
 * Tests the portfolio rebalancing screen under Robolectric against a RecordingServer, which serves
 * replies by URL and keeps each request body it receives. The screen is reached two ways: from the
 * portfolio detail with the holdings in xmlReturn, where a standard-mix config reply is needed to
 * work out the difference, or from a chosen plan with fund lists in the intent. Clicking confirm
 * then opens a recent-adjustment warning, a too-small-difference notice or the pay-password
 * dialog, depending on tc_xs and the difference. After a correct password, the detail path posts
 * to getTiaocang and the plan path posts to WAREHOUSEADJUSTMENT.
 */
package com.telratro.myfund.myfund.mine.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.beans.hotsearch.MDHot;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.utils.MyDES;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FundPortfolioXQActivityTest {

    /**
     * One server per test: reply registers a body per URL, start serves them, sent returns what
     * was posted to a URL or null, and its replies map can still be changed after start.
     */
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /** 详情页点调仓、查到费用后带的数据 */
    private FundPortfolioXQActivity open(int tcXs, String portfolios) throws Exception {
        // The server must be answering before the activity is built, since the standard config is
        // fetched during setup.
        serve();
        // Copies what the detail screen passes. tc_xs is View.GONE (8) or View.VISIBLE (0) in
        // these tests; with 0 a warning comes before the password, and with 8 it does not.
        Intent fromDetail = new Intent().putExtra("fundname", "步步稳盈 (稳健型)").putExtra("index", 2)
                .putExtra("xmlReturn", portfolios).putExtra("fundCode", "ZHZ002")
                .putExtra("moneyaccount", "M1").putExtra("combinationcode", "ZHZ002").putExtra("transactionaccountid", "T1")
                .putExtra("all", "10500.50").putExtra("charge", "12.5").putExtra("tc_xs", tcXs);
        FundPortfolioXQActivity a = Robolectric.buildActivity(FundPortfolioXQActivity.class, fromDetail).setup().get();
        TextView diff = a.findViewById(R.id.chicangCY);
        // The difference view ends with % only once the standard-config reply has been applied, so
        // this wait is a wait for that reply.
        assertTrue(TestServer.await(() -> diff.getText().toString().endsWith("%")));
        return a;
    }

    private void serve() throws Exception {
        App.getContext().setSessionid("S1");
        App.getContext().setCustno("C1");
        // The stored pay password is DES-encrypted and then URL-encoded; the 135790 typed into the
        // dialogs is checked against it.
        App.getContext().setEncodePassWord(URLEncoder.encode(MyDES.encrypt("135790", MyDES.PASSWORD_KEY)));
        // The config sets the standard stock share at 40% and the bond share at 60%; getTiaocang
        // gets a SOAP body, while WAREHOUSEADJUSTMENT gets bare JSON.
        server.reply(Url_8484.AppJingZhunCombineConfig, TestServer.soap("{\"ConfigList\":[{\"Fundtype\":\"股票型\","
                        + "\"Fundlist\":[{\"FundCode\":\"000001\",\"FundName\":\"甲基金\",\"FundPro\":\"40%\"}]},"
                        + "{\"Fundtype\":\"债券型\",\"Fundlist\":[{\"FundCode\":\"000002\",\"FundName\":\"乙基金\",\"FundPro\":\"60%\"}]}]}"))
                .reply(Url.getTiaocang, TestServer.soap("{\"msg\":\"调仓申请已受理\"}"))
                .reply(ApiType.WAREHOUSEADJUSTMENT.getOpt(), "{\"message\":\"调仓成功\"}").start();
    }

    private static void enterPassword(FundPortfolioXQActivity a) {
        // Assumes the confirm click goes straight to the password dialog, as it does here with a
        // tc_xs of GONE or 1.
        a.findViewById(R.id.queren_tc).performClick();
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.mPassWord)).setText("135790");
        pwd.findViewById(R.id.sure).performClick();
    }

    @Test
    public void comparesHoldingsWithTheStandardAndAdjustsAfterThePassword() throws Exception {
        FundPortfolioXQActivity a = open(View.GONE, FundPortfolioActivityTest.PORTFOLIOS);
        // The charge extra of 12.5 is shown with two decimals.
        assertEquals("12.50", ((TextView) a.findViewById(R.id.feiyong_tc)).getText().toString());
        // The difference is the holding share minus the standard share, with two decimals: 57.1 −
        // 40 = 17.10.
        assertEquals("17.10%", ((TextView) a.findViewById(R.id.chicangCY)).getText().toString());// 57.1% 对 40%
        ListView stocks = a.findViewById(R.id.item_gp);
        View row = stocks.getAdapter().getView(0, null, stocks);
        assertEquals("57.1%", ((TextView) row.findViewById(R.id.cyzh_item)).getText().toString());
        assertEquals("40%", ((TextView) row.findViewById(R.id.bzzh_item)).getText().toString());

        a.findViewById(R.id.queren_tc).performClick();
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.mPassWord)).setText("135790");
        pwd.findViewById(R.id.sure).performClick();
        // Waits for a new dialog with a message view to replace the password dialog; it shows the
        // msg from the getTiaocang reply.
        assertTrue(TestServer.await(() -> ShadowDialog.getLatestDialog() != pwd
                && ShadowDialog.getLatestDialog().findViewById(R.id.custom_message) != null));
        assertEquals("调仓申请已受理", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.custom_message))
                .getText().toString());
        // The detail path sends its parameters as key=value pairs, so the codes are matched in
        // that form.
        String sent = server.sent(Url.getTiaocang);
        assertTrue(sent, sent.contains("combinationcode=ZHZ002") && sent.contains("moneyaccount=M1"));
    }

    @Test
    public void aRecentAdjustmentIsWarnedOfBeforeThePassword() throws Exception {
        // With tc_xs VISIBLE (0), the confirm click shows the recent-adjustment warning first, and
        // its confirm button goes on to the password dialog.
        FundPortfolioXQActivity a = open(View.VISIBLE, FundPortfolioActivityTest.PORTFOLIOS);
        a.findViewById(R.id.queren_tc).performClick();
        Dialog warn = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) warn.findViewById(R.id.custom_message)).getText().toString().contains("近7个工作日内有新的调仓"));
        warn.findViewById(R.id.confirm_btn).performClick();// 继续调仓
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.mPassWord) != null);
    }

    @Test
    public void aDifferenceUnderFivePercentIsRefusedWithoutThePassword() throws Exception {
        // Changing the amount 6000 to 4515.2 in the holdings lowers the stock share to 43%, giving
        // 43 − 40 = 3.00%.
        FundPortfolioXQActivity a = open(View.GONE, FundPortfolioActivityTest.PORTFOLIOS.replace("\"6000\"", "\"4515.2\""));
        assertEquals("3.00%", ((TextView) a.findViewById(R.id.chicangCY)).getText().toString());// 43% 对 40%
        a.findViewById(R.id.queren_tc).performClick();
        Dialog warn = ShadowDialog.getLatestDialog();
        // Under 5%, the click opens only the message dialog and no password field.
        assertEquals(null, warn.findViewById(R.id.mPassWord));// 不进密码框
        String text = ((TextView) warn.findViewById(R.id.custom_message)).getText().toString();
        assertTrue(text, text.contains("差异为3.00%，小于5%"));
    }

    @Test
    public void aFailedAdjustmentClosesTheWaitWithoutCrashing() throws Exception {
        FundPortfolioXQActivity a = open(View.GONE, FundPortfolioActivityTest.PORTFOLIOS);
        // Removed after start, so the config reply has already been served when the adjustment
        // request finds no registered reply.
        server.replies.remove(RecordingServer.path(Url.getTiaocang));// 调仓请求失败（404）
        enterPassword(a);
        // Passes once the request has been sent and the latest dialog is a ProgressDialog that is
        // no longer showing.
        assertTrue(TestServer.await(() -> server.sent(Url.getTiaocang) != null
                && ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing()));
    }

    @Test
    public void aChosenPlanStaysShownAndIsSentWithItsRates() throws Exception {
        serve();
        // tcq holds the current share as a number and tch holds the target share as text with a %.
        MDHot fund = new MDHot();// 精准理财调仓页选定的方案：丙基金 现 57.1%，调后 40%
        fund.setFundName("丙基金");
        fund.setTitle("000003");
        fund.setTcq(57.1);
        fund.setTch("40%");
        ArrayList<MDHot> stocks = new ArrayList<>();
        stocks.add(fund);
        // The plan path gives per-type lists under gp, hh, hb and gs, with fund codes in fclist
        // and rates in bllist, and no xmlReturn.
        Intent fromPlan = new Intent().putExtra("fundname", "稳健型").putExtra("index", 2).putExtra("gp", stocks)
                .putExtra("hh", new ArrayList<MDHot>()).putExtra("hb", new ArrayList<MDHot>()).putExtra("gs", new ArrayList<MDHot>())
                .putExtra("fclist", "000003").putExtra("bllist", "40").putExtra("fundCode", "ZHZ002").putExtra("moneyaccount", "M1")
                .putExtra("combinationcode", "ZHZ002").putExtra("transactionaccountid", "T1").putExtra("all", "10500.50")
                .putExtra("charge", "12.5").putExtra("tc_xs", 1);
        FundPortfolioXQActivity a = Robolectric.buildActivity(FundPortfolioXQActivity.class, fromPlan).setup().get();
        // Checked straight after setup with no wait, because this difference comes from the
        // intent's lists rather than from a server reply.
        assertEquals("17.10%", ((TextView) a.findViewById(R.id.chicangCY)).getText().toString());
        enterPassword(a);
        assertTrue(TestServer.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.custom_message) != null));
        // The plan path posts a JSON body to WAREHOUSEADJUSTMENT, and its ratelist carries the
        // bllist value of 40.
        String sent = server.sent(ApiType.WAREHOUSEADJUSTMENT.getOpt());
        assertTrue(sent, sent.contains("\"ratelist\":\"40\""));
        ListView stocksList = a.findViewById(R.id.item_gp);
        View row = stocksList.getAdapter().getView(0, null, stocksList);
        // After the adjustment, the stock list still shows the chosen fund.
        assertEquals("丙基金", ((TextView) row.findViewById(R.id.fundname_item)).getText().toString());
    }
}
