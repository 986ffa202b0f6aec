/*
 * Tests the bank-remittance purchase screen, opened with the extras of a top-up. open() builds the
 * screen and checks the amount shown. pay() presses apply, types a password into the dialog and
 * confirms. setUp stores the session and encrypted trade password and starts a server with no
 * replies. Each test then registers the order reply it needs, or leaves it out so the order gets a
 * 404.
 */
package com.telratro.myfund.myfund.ui_new;

import static com.telratro.myfund.TestServer.soap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.utils.MyDES;

import java.net.URLEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewHuiKuanActivityTest {
    /**
     * The path of the purchase order request.
     */
    private static final String BUY = "/appnew/trade/buyFundStepnewDES";
    private final RecordingServer server = new RecordingServer();

    @Before
    public void setUp() throws Exception {
        App.getContext().setSessionid("S1");
        // the key this screen encrypts the typed password with
        App.getContext().setEncodePassWord(URLEncoder.encode(MyDES.encrypt("135790", MyDES.PASSWORD_KEY)));
        // Started with no replies; every call answers 404 until a test adds the order reply.
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Opened by the 恒宝宝 top-up with a bank remittance, as NewActivityHbbRecharge does. */
    private NewHuiKuanActivity open() {
        NewHuiKuanActivity a = Robolectric.buildActivity(NewHuiKuanActivity.class, new Intent()
                .putExtra("fundcode", "162206").putExtra("applicationamount", "2000").putExtra("fundname", "恒宝宝")
                .putExtra("bankCard", "6228****1234").putExtra("fundtype", "2").putExtra("fundstatus", "0")
                .putExtra("tano", "22").putExtra("sharetype", "A").putExtra("channelid", "0103")
                .putExtra("moneyaccount", "M1").putExtra("flag", "hbb")).setup().get();
        // The amount extra is shown with 元 after it.
        assertEquals("2000元", ((TextView) a.findViewById(R.id.zzValue)).getText().toString());
        return a;
    }

    /**
     * Each call opens a new password dialog through the apply button and confirms it.
     */
    private static void pay(NewHuiKuanActivity a, String password) {
        a.findViewById(R.id.bt_applydeal).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.mPassWord)).setText(password);
        dialog.findViewById(R.id.sure).performClick();
    }

    @Test
    public void theTradePasswordPlacesTheRemittanceOrderAndTheRemitDayIsShown() {
        server.reply(BUY, soap("{\"success\":true,\"data\":{\"appsheetserialno\":\"A9\",\"transactiondate\":\"20240506\"}}"));
        NewHuiKuanActivity a = open();
        pay(a, "111111");
        // A wrong password is refused on the device, and no order is sent.
        assertEquals("密码不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        assertNull(server.sent(BUY));

        pay(a, "135790");
        TextView submit = a.findViewById(R.id.bt_applydeal);
        // After a successful order, the button reads 已提交 and is disabled.
        assertTrue(TestServer.await(() -> "已提交".equals(submit.getText().toString())));
        assertFalse(submit.isEnabled());
        // The remittance deadline popup formats the reply's transactiondate 20240506 as 05月06日.
        PopupWindow remit = shadowOf(a.getApplication()).getLatestPopupWindow();
        assertTrue(((TextView) remit.getContentView().findViewById(R.id.message)).getText().toString()
                .startsWith("请您于05月06日15：00前"));
        String sent = server.sent(BUY);
        // The order goes out as JSON with the fund code, the amount, paytype 2, the money account
        // and the session.
        assertTrue(sent, sent.contains("\"fundcode\":\"162206\"") && sent.contains("\"applicationamount\":\"2000\"")
                && sent.contains("\"paytype\":\"2\"") && sent.contains("\"moneyaccount\":\"M1\"")
                && sent.contains("\"sessionId\":\"S1\""));
    }

    @Test
    public void aRefusedOrderTellsWhyAndCanBeSentAgain() {
        server.reply(BUY, soap("{\"success\":false,\"message\":\"超过单日限额\",\"data\":{}}"));
        NewHuiKuanActivity a = open();
        pay(a, "135790");
        // The refusal toast ends with the server's message.
        assertTrue(TestServer.await(() -> "2购买失败！！超过单日限额".equals(ShadowToast.getTextOfLatestToast())));
        // The apply button stays enabled after a refusal, so the order can be sent again.
        assertTrue(a.findViewById(R.id.bt_applydeal).isEnabled());
    }

    @Test
    public void aFailedOrderRequestClosesTheTradeInProgressDialog() {
        NewHuiKuanActivity a = open();
        pay(a, "135790");
        Dialog trade = ShadowDialog.getLatestDialog();
        // The latest dialog right after confirming is the trade-in-progress one, recognised by its
        // custom_message view.
        assertTrue(trade.findViewById(R.id.custom_message) != null);
        // No order reply is registered, so the request gets a 404 without a body; the dialog must
        // still close once the request is sent.
        assertTrue(TestServer.await(() -> server.sent(BUY) != null && !trade.isShowing()));
    }
}
