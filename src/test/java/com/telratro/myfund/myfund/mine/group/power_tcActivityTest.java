/*
 * Tests the power_tc rebalancing screen under Robolectric. Its funds, charge and tc_xs value all
 * come from intent extras, so only the final adjustment request reaches the RecordingServer. The
 * fund helper builds one fund entry, open() wraps the entries into the json extra, and message()
 * reads the text of the latest dialog. The tests cover list placement and percentage display, the
 * pay-password check, the small-difference and recent-adjustment dialogs, an empty rate, and a
 * failed request.
 */
package com.telratro.myfund.myfund.mine.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.MyDES;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class power_tcActivityTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * Builds one fund in combination ZHZ002. fundtype picks the list it lands in, and comrate and
     * stcomrate are the holding and standard shares as fractions; the fund name is F followed by
     * the code.
     */
    private static String fund(String type, String code, String comrate, String stcomrate) {
        return "{\"combinationcode\":\"ZHZ002\",\"fundtype\":\"" + type + "\",\"fundcode\":\"" + code + "\",\"fundname\":\"F" + code
                + "\",\"comrate\":\"" + comrate + "\",\"stcomrate\":\"" + stcomrate + "\"}";
    }

    /** Opened from OneProtfolicXQActivity with the adjustment data it fetched. */
    private static power_tcActivity open(String funds, int limit) {
        // The json extra is an estimatedfee array whose first element holds the charge and whose
        // second holds the funds; limit becomes tc_xs.
        return Robolectric.buildActivity(power_tcActivity.class, new Intent().putExtra("totalamount", "10000")
                .putExtra("fundCode", "ZHZ002").putExtra("transactionaccountid", "T1").putExtra("moneyaccount", "M1")
                .putExtra("tc_xs", limit).putExtra("json", "{\"estimatedfee\":[[{\"charge\":\"12.5\"}],[" + funds + "]]}")).setup().get();
    }

    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.custom_message)).getText().toString();
    }

    @Test
    public void showsTheHoldingAgainstTheStandardAndAdjustsAfterThePayPassword() throws Exception {
        App.getContext().setCustno("C1");
        App.getContext().setSessionid("S1");
        App.getContext().setEncodePassWord(URLEncoder.encode(MyDES.encrypt("135790", MyDES.PASSWORD_KEY)));
        server.reply(Url.getTiaocang, TestServer.soap("{\"msg\":\"组合调仓成功!\"}")).start();
        // Types 0, 1 and 2 fill item_gp, item_zq and item_hb, one fund each.
        power_tcActivity a = open(fund("0", "000001", "0.6", "0.5") + "," + fund("1", "000002", "0.3", "0.4") + ","
                + fund("2", "000003", "0.1", "0.1"), 8);
        assertEquals("12.50", ((TextView) a.findViewById(R.id.feiyong_tc)).getText().toString());
        ListView stocks = a.findViewById(R.id.item_gp);
        assertEquals(1, stocks.getAdapter().getCount());
        // Fractions are shown as percentages with one decimal: 0.6 becomes 60.0% and 0.5 becomes
        // 50.0%.
        assertEquals("60.0%", ((TextView) stocks.getAdapter().getView(0, null, stocks).findViewById(R.id.cyzh_item)).getText().toString());
        assertEquals("50.0%", ((TextView) stocks.getAdapter().getView(0, null, stocks).findViewById(R.id.bzzh_item)).getText().toString());
        ListView bonds = a.findViewById(R.id.item_zq);
        assertEquals("F000002", ((TextView) bonds.getAdapter().getView(0, null, bonds).findViewById(R.id.fundname_item)).getText().toString());
        assertEquals(1, ((ListView) a.findViewById(R.id.item_hb)).getAdapter().getCount());

        a.findViewById(R.id.queren_tc).performClick();// 10% apart: the pay password is asked
        Dialog pay = ShadowDialog.getLatestDialog();
        ((EditText) pay.findViewById(R.id.mPassWord)).setText("111111");
        // A wrong password only shows a toast and keeps the dialog open, so the same dialog is
        // used again for the correct entry.
        pay.findViewById(R.id.sure).performClick();
        assertEquals("密码不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.mPassWord)).setText("135790");
        pay.findViewById(R.id.sure).performClick();
        // The server's msg ends with ! but the dialog shows it without it.
        assertTrue(TestServer.await(() -> "组合调仓成功".equals(message())));
        // The form body is URL-encoded, so it is decoded before the parameters are matched.
        String sent = URLDecoder.decode(server.sent(Url.getTiaocang), "UTF-8");
        assertTrue(sent, sent.contains("combinationcode=ZHZ002"));
        assertTrue(sent.contains("transactionaccountid=T1"));
        assertTrue(sent.contains("moneyaccount=M1"));
        assertTrue(sent.contains("sessionId=S1"));
    }

    @Test
    public void aSmallDifferenceIsNotWorthAnAdjustmentAndARecentOneIsWarnedOf() {
        // 0.52 against 0.5 is a 2.00% difference. Even with tc_xs 0, the small-difference notice
        // comes first, so the size check runs before the recent-adjustment check.
        power_tcActivity near = open(fund("0", "000001", "0.52", "0.5") + "," + fund("1", "000002", "0.48", "0.5"), 0);
        near.findViewById(R.id.queren_tc).performClick();
        assertTrue(message().contains("仓位差异为2.00%，小于5%"));

        // A 10% difference with tc_xs 0 brings up the recent-adjustment warning; the first test
        // used 8 and went straight to the password.
        power_tcActivity recent = open(fund("0", "000001", "0.6", "0.5") + "," + fund("1", "000002", "0.4", "0.5"), 0);
        recent.findViewById(R.id.queren_tc).performClick();
        assertTrue(message().startsWith("此组合近7个工作日内有新的调仓操作"));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();// 继续调仓
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.mPassWord) != null);
    }

    @Test
    public void anEmptyRateIsShownAsNone() {
        // An empty comrate is shown as 0%, with no decimal, unlike the one-decimal form used for
        // other rates.
        power_tcActivity a = open(fund("0", "000001", "", "0.5") + "," + fund("1", "000002", "0.5", ""), 0);
        ListView stocks = a.findViewById(R.id.item_gp);
        assertEquals("0%", ((TextView) stocks.getAdapter().getView(0, null, stocks).findViewById(R.id.cyzh_item)).getText().toString());
    }

    @Test
    public void aFailedAdjustmentClosesTheWaitWithoutCrashing() throws Exception {
        App.getContext().setEncodePassWord(URLEncoder.encode(MyDES.encrypt("135790", MyDES.PASSWORD_KEY)));
        // Started with no replies at all, so the adjustment request gets no registered answer.
        server.start();// 调仓请求失败（404）
        power_tcActivity a = open(fund("0", "000001", "0.6", "0.5") + "," + fund("1", "000002", "0.4", "0.5"), 8);
        a.findViewById(R.id.queren_tc).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        ((EditText) pay.findViewById(R.id.mPassWord)).setText("135790");
        pay.findViewById(R.id.sure).performClick();
        // Passes once the request has been sent and the latest dialog is a ProgressDialog that is
        // no longer showing.
        assertTrue(TestServer.await(() -> server.sent(Url.getTiaocang) != null
                && ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing()));
    }
}
