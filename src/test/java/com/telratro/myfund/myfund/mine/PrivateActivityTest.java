/*
 * Checks the private-fund holdings screen and the redeem flow that starts from it. The screen
 * sends the stored ID card, lists one row per holding, and sums current amounts into a total; a
 * refusal shows the server's message and the empty note. The third test logs in through the
 * password screen first, so the stored session id and customer number are the ones the later
 * requests carry. It then follows each started intent by building the next activity from it:
 * holding detail, redeem form, password dialog, and the result screen. The recording server
 * answers every endpoint in the flow and keeps what each request sent.
 */
package com.telratro.myfund.myfund.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.simu.NewSiMuRedeemActivity;
import com.telratro.myfund.myfund.simu.SiMuAssestInfo;
import com.telratro.myfund.myfund.simu.SiMuRedeemResultActivity;
import com.telratro.myfund.myfund.url.Url;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrivateActivityTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * Reads a TextView's text under any view, so assertions compare plain strings.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void listsThePrivateHoldingsOfTheIdAndTotalsThem() throws Exception {
        App.getContext().setIdCard("110101199003077777");
        // Two holdings: one in gain, 12000.5 against a cost of 10000, and one at a loss, 800
        // against 1000.
        server.reply(Url.GET_PROBATEPOSION, "{\"success\":true,\"data\":["
                + "{\"sname\":\"稳健一号\",\"curramount\":12000.5,\"costamount\":10000,\"currnav\":1.2,\"navdate\":\"2024-05-31\"},"
                + "{\"sname\":\"成长二号\",\"curramount\":800,\"costamount\":1000,\"currnav\":0.8,\"navdate\":\"2024-05-31\"}]}").start();
        PrivateActivity a = Robolectric.buildActivity(PrivateActivity.class, new Intent().putExtra("zichan", "9,999.00")).setup().get();
        ListView lv = a.findViewById(R.id.lv_private);
        assertTrue(TestServer.await(() -> lv.getAdapter().getCount() == 2));
        // The request identifies the customer by the stored ID card under the identify key.
        assertTrue(server.sent(Url.GET_PROBATEPOSION).contains("\"identify\":\"110101199003077777\""));
        // The total is the sum of the current amounts, 12000.5 + 800 = 12800.5, shown with
        // grouping and two decimals.
        assertEquals("12,800.50", text(a.getWindow().getDecorView(), R.id.tv_total));
        assertEquals(View.GONE, a.findViewById(R.id.tv_empty).getVisibility());
        View gain = lv.getAdapter().getView(0, null, lv);
        assertEquals("稳健一号", text(gain, R.id.tv_name));
        assertEquals("12,000.50", text(gain, R.id.tv_amount));
        // Profit is current minus cost, 12000.5 - 10000 = 2000.5, shown with an explicit plus
        // sign.
        assertEquals("+2,000.50", text(gain, R.id.tv_profit));
        // The net value is followed by its nav date in parentheses.
        assertEquals("1.2(2024-05-31)", text(gain, R.id.tv_nav));
        // The loss row gives 800 - 1000 = -200, shown with its minus sign and two decimals.
        assertEquals("-200.00", text(lv.getAdapter().getView(1, null, lv), R.id.tv_profit));
    }

    @Test
    public void aRefusalShowsTheMessageAndTheEmptyNote() throws Exception {
        server.reply(Url.GET_PROBATEPOSION, "{\"success\":false,\"message\":\"用户不存在！\"}").start();
        PrivateActivity a = Robolectric.buildActivity(PrivateActivity.class, new Intent().putExtra("zichan", "--")).setup().get();
        assertTrue(TestServer.await(() -> "用户不存在！".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_empty).getVisibility());
        // On refusal the total shows the same text as the extra, "--", rather than a computed sum.
        assertEquals("--", text(a.getWindow().getDecorView(), R.id.tv_total));
    }

    @Test
    public void aRowOpensItsAssetDetailWhoseRedeemTakesTheLoginPassword() throws Exception {
        // Replies for the whole flow are queued at once: login, the session check that yields
        // customer C001 and session S-42, the holdings, the redeem data, an empty fee table and
        // the sale.
        server.reply("/appnew/LoginIn/login", TestServer.soap("{\"success\":true,\"data\":{\"returnstatus\":\"登录成功\",\"certificateno\":\"110101199003077777\"}}"))
                .reply("/appwebnew/ws/webapp-cxf/validLoginDES", TestServer.soap("{\"certificateno\":\"110101199003077777\",\"custno\":\"C001\",\"sessionid\":\"S-42\"}"))
                .reply(Url.GET_PROBATEPOSION, "{\"success\":true,\"data\":[{\"sname\":\"远航一号\",\"fundcode\":\"S001\",\"innerCode\":\"SX1234\","
                        + "\"floatprofit\":1234.5678,\"curramount\":105000,\"costamount\":100000,\"amountvol\":100000,\"currnav\":1.05,"
                        + "\"navdate\":\"2024-05-31\",\"dividendmethod\":\"1\",\"appsheetserialno\":\"D1\"}]}")
                .reply(Url.SIMU_REDEEM, "{\"success\":true,\"data\":[{\"fundcode\":\"S001\",\"fundname\":\"远航一号\",\"depositacct\":\"6222020200001234\","
                        + "\"channelid\":\"0103\",\"availbal\":\"1000\",\"per_min\":\"100\",\"nextsellday\":\"20240615\",\"tano\":\"T9\",\"transactionaccountid\":\"TA1\"}]}")
                .reply(Url.SIMU_SELL_RATE, "{\"success\":true,\"data\":[]}")
                .reply(Url.SIMU_SELLOUT, TestServer.soap("{\"appsheetserialno\":\"R1\",\"fundname\":\"远航一号\",\"applicationvol\":\"500.00\"}")).start();
        PwdActivity login = Robolectric.buildActivity(PwdActivity.class, new Intent()
                .putExtra("Mobbile", "13800138000").putExtra("status", "该手机号已开户")).setup().get();
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(TestServer.await(login::isFinishing));

        PrivateActivity list = Robolectric.buildActivity(PrivateActivity.class, new Intent().putExtra("zichan", "105,000.00")).setup().get();
        ListView lv = list.findViewById(R.id.lv_private);
        assertTrue(TestServer.await(() -> lv.getAdapter().getCount() == 1));
        // Each step builds the next activity from the intent the previous one started, so the
        // extras it receives are the ones the app really passes.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        SiMuAssestInfo info = Robolectric.buildActivity(SiMuAssestInfo.class, shadowOf(list).getNextStartedActivity()).setup().get();
        View page = info.getWindow().getDecorView();
        // The detail page formats each field on its own: floatprofit 1234.5678 rounds to 1234.57
        // with no grouping, while curramount 105000 and amountvol 100000 get grouping and two
        // decimals.
        assertEquals("远航一号 SX1234 105,000.00 2024-05-31 1234.57 1.05 100,000.00", text(page, R.id.fundname) + " " + text(page, R.id.fundcode) + " "
                + text(page, R.id.one_fixed_zc) + " " + text(page, R.id.zr_ss) + " " + text(page, R.id.cy_ss) + " " + text(page, R.id.zxjzs) + " " + text(page, R.id.jjfe));

        info.findViewById(R.id.bt_applydeal).performClick();
        NewSiMuRedeemActivity redeem = Robolectric.buildActivity(NewSiMuRedeemActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        // The redeem form loads its data on a background request; 1000 available shares show as
        // "1000.00份", without grouping.
        assertTrue(TestServer.await(() -> "1000.00份".equals(text(redeem.getWindow().getDecorView(), R.id.availbal))));
        redeem.findViewById(R.id.buy12).performClick();
        redeem.findViewById(R.id.bt_applydeal).performClick();
        // Applying opens a password dialog; confirming it sends the sale.
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.mPassWord)).setText("123456");
        pwd.findViewById(R.id.sure).performClick();
        assertTrue(TestServer.await(() -> "赎回成功".equals(ShadowToast.getTextOfLatestToast())));
        String sale = server.sent(Url.SIMU_SELLOUT);
        // The sale is sent as key=value pairs carrying the session id from login, while the redeem
        // query sent JSON with the customer number.
        assertTrue(sale, sale.contains("sessionId=S-42") && sale.contains("fundcode=S001") && sale.contains("applicationamount=500.00")
                && server.sent(Url.SIMU_REDEEM).contains("\"custno\":\"C001\""));
        assertEquals(SiMuRedeemResultActivity.class.getName(), shadowOf(redeem).getNextStartedActivity().getComponent().getClassName());
    }
}
