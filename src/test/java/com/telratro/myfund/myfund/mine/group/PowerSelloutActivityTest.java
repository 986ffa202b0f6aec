/*
 * Robolectric tests cover selling a whole portfolio from its detail screen, with stubbed date,
 * redeemability, sale and result services on a RecordingServer. The helper open builds the sell
 * screen from the detail screen's comma-led list extras and waits for the arrival date to load.
 * The first test follows the full path: a redeemability check, a password dialog that rejects a
 * wrong entry, the sale request, and the result screen that shows the order number and finishes.
 * The second test uses the redeemability reply and the card choice to block the sale, and confirms
 * that no sale request is sent.
 */
package com.telratro.myfund.myfund.mine.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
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

import java.net.URLEncoder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PowerSelloutActivityTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * The tap argument is the only field that changes the IsRedeemable reply; every other stub and
     * extra is fixed.
     */
    private PowerSelloutActivity open(String tap) throws Exception {
        App.getContext().setSessionid("S1");
        App.getContext().setEncodePassWord(URLEncoder.encode(MyDES.encrypt("135790", MyDES.PASSWORD_KEY)));
        // The toaccountdate "20240508" in the getFundDate reply is the text the times field ends
        // up showing, and open waits for exactly that string.
        server.reply(Url.getFundDate, TestServer.soap("{\"success\":true,\"data\":{\"expectcfmdate\":\"2024-05-06\","
                        + "\"expectcfmworkday\":\"T+1\",\"toaccountdate\":\"20240508\",\"toaccountworkday\":\"T+3\"}}"))
                .reply(Url.IsRedeemable, TestServer.soap("{\"data\":{\"shuHui\":[[{\"tap\":\"" + tap + "\"}]]}}"))
                .reply(Url.GET_FUND_GROUP, TestServer.soap("{\"sellInfo\":[{\"code\":\"0000\",\"combuyappsheetno\":\"AS77\"}]}"))
                .reply(Url.GET_GROUPRESULT, TestServer.soap("[[{\"expectcfmdate\":\"2024-05-06\",\"expectcfmworkday\":\"周一\","
                        + "\"expectpftdate\":\"2024-05-07\",\"expectpftworkday\":\"周二\",\"expect2acctdate\":\"2024-05-08\","
                        + "\"expect2acctworkday\":\"周三\"}]]"))
                .start();
        Robolectric.buildActivity(OneProtfolicXQActivity.class, OneProtfolicXQActivityTest.fromList()).create();// 卖出成功后关掉的详情页
        // stan, staa and stac start with a comma, and fundcodename starts with "null,". The screen
        // drops that leading empty entry, so two funds reach the list and the sale request.
        Intent fromDetail = new Intent().putExtra("stan", ",000001,000002").putExtra("staa", ",100.5,20")
                .putExtra("stac", ",98,97").putExtra("name", "步步稳盈 (稳健型)").putExtra("transactionaccountid", "T1")
                .putExtra("combinationcode", "ZHZ002").putExtra("fundcodename", "null,甲基金,乙基金")
                .putExtra("channelid", "0103").putExtra("depositaccount", "6222000011112222");
        PowerSelloutActivity a = Robolectric.buildActivity(PowerSelloutActivity.class, fromDetail).setup().get();
        TextView times = a.findViewById(R.id.times);
        assertTrue(TestServer.await(() -> "20240508".equals(times.getText().toString())));
        return a;
    }

    @Test
    public void sellsAllFundsToTheCardAfterThePasswordAndShowsTheResult() throws Exception {
        PowerSelloutActivity a = open("1");
        // Only the last four digits of depositaccount 6222000011112222 are shown.
        assertEquals("(尾号2222)", ((TextView) a.findViewById(R.id.bank_card)).getText().toString());
        ListView funds = a.findViewById(R.id.pzjj);
        assertEquals(2, funds.getAdapter().getCount());
        // The amount "100.5" from staa is shown with two decimals as "100.50".
        assertEquals("100.50", ((TextView) funds.getAdapter().getView(0, null, funds).findViewById(R.id.amount))
                .getText().toString());

        a.findViewById(R.id.sellout_power_dd).performClick();
        assertTrue(TestServer.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.mPassWord) != null));
        // The redeemability request carries the amounts without the leading empty entry, as
        // "100.5,20", and tap "1" in its reply is what leads to the password dialog.
        assertTrue(server.sent(Url.IsRedeemable), server.sent(Url.IsRedeemable).contains("\"comfundvol\":\"100.5,20\""));
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.mPassWord)).setText("111111");
        pwd.findViewById(R.id.sure).performClick();
        // A wrong entry only raises a toast and leaves the same dialog open, so the next setText
        // reuses the same dialog.
        assertEquals("密码不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        ((EditText) pwd.findViewById(R.id.mPassWord)).setText("135790");
        pwd.findViewById(R.id.sure).performClick();

        assertTrue(TestServer.await(() -> shadowOf(a).peekNextStartedActivity() != null));
        Intent done = shadowOf(a).getNextStartedActivity();
        // The sale reply's combuyappsheetno AS77 is passed on as appsheetserialno, together with
        // type "sell".
        assertEquals(GroupMrxqActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("sell", done.getStringExtra("type"));
        assertEquals("AS77", done.getStringExtra("appsheetserialno"));
        String sale = server.sent(Url.GET_FUND_GROUP);
        // All three lists lose their leading empty entry in the sale request: fundcode,
        // applicationamount and tanolist each carry exactly two values.
        assertTrue(sale, sale.contains("fundcode=000001,000002") && sale.contains("applicationamount=100.5,20")
                && sale.contains("tanolist=98,97"));

        // The result screen is built from the intent the sell screen started, so it loads
        // GET_GROUPRESULT itself and shows AS77 as the order.
        GroupMrxqActivity result = Robolectric.buildActivity(GroupMrxqActivity.class, done).setup().get();
        TextView order = result.findViewById(R.id.order);
        assertTrue(TestServer.await(() -> "AS77".equals(order.getText().toString())));
        result.findViewById(R.id.tv_text_main_publish).performClick();// 完成
        assertTrue(result.isFinishing());
    }

    @Test
    public void frozenSharesStopTheSaleAndNoWayChosenIsAsked() throws Exception {
        PowerSelloutActivity a = open("0");
        a.findViewById(R.id.yhk_linear).performClick();// 取消银行卡
        a.findViewById(R.id.sellout_power_dd).performClick();
        // With the card deselected no redemption way is chosen, so the sell tap only raises a
        // toast.
        assertEquals("请选择赎回方式", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.yhk_linear).performClick();
        a.findViewById(R.id.sellout_power_dd).performClick();
        // With tap "0" the dialog that appears has no password field. The sale stops there, and
        // the assertion below shows that no sale request ever reaches the server.
        assertTrue(TestServer.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.mPassWord) == null;
        }));
        assertEquals(null, server.sent(Url.GET_FUND_GROUP));
    }
}
