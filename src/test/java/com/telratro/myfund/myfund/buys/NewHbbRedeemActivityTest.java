/*
 * Drives the cash-fund withdrawal screen under Robolectric against a RecordingServer that answers
 * the bank-card list, arrival-date, switch and redemption requests. Before each test the session
 * and the encrypted password 123456 are stored and the replies are registered. open starts the
 * activity with a moneyin extra of 800 and waits until the card and the arrival date are shown.
 * The tests then enter an amount and click apply. They check the balance refusal, pass the
 * password dialog or its retry dialog, and check the sale request, the success screen, or that the
 * progress dialog closes on a failed request.
 */
package com.telratro.myfund.myfund.buys;

import static com.telratro.myfund.TestServer.soap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.MyDES;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class NewHbbRedeemActivityTest {
    private final RecordingServer server = new RecordingServer();

    @Before
    public void setUp() throws Exception {
        App.getContext().setSessionid("S1");
        App.getContext().setEncodePassWord(URLEncoder.encode(MyDES.encrypt("123456", MyDES.PASSWORD_KEY)));
        // The single card in bankList holds 800 and transaction account T9, which the withdrawal
        // request must carry; its deposit account ends in 4321.
        server.reply(Url.GETHBBBANK, soap("{\"bankList\":[{\"availbal\":\"800\",\"transactionaccountid\":\"T9\","
                        + "\"depositaccount\":\"6222020200004321\",\"channelid\":\"0103\"}]}"))
                .reply(Url.GET_DATA, "{\"success\":true,\"data\":{\"afterData\":\"2024-01-03\"}}")
                .reply("/appnew/info/querySwitch", "{\"code\":\"200\",\"data\":{\"switchName\":\"\",\"status\":\"0\"}}")
                .reply(Url.GET_DEALREDEEMTWODES, soap("{\"appsheetserialno\":\"H1\"}"))
                .start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private NewHbbRedeemActivity open() {
        final NewHbbRedeemActivity a = Robolectric.buildActivity(NewHbbRedeemActivity.class,
                new Intent().putExtra("moneyin", "800")).setup().get();
        final TextView time = a.findViewById(R.id.time);
        final TextView card = a.findViewById(R.id.tv_xiee);
        // Both texts come from server replies: the card label shows the last four digits 4321 of
        // the deposit account, and the date is afterData from the date reply. Waiting for both
        // means each load has finished before a test starts.
        assertTrue(TestServer.await(() -> card.getText().toString().equals("农业银行(尾号4321)")
                && "预计 2024-01-03 到账".equals(time.getText().toString())));
        return a;
    }

    private static void withdraw(NewHbbRedeemActivity a, String amount) {
        ((EditText) a.findViewById(R.id.editText1)).setText(amount);
        a.findViewById(R.id.bt_applydeal).performClick();
    }

    @Test
    public void amountAboveBalanceIsRefused() {
        NewHbbRedeemActivity a = open();
        // 900 exceeds the 800 balance, so the click stops at validation and no password dialog is
        // needed.
        withdraw(a, "900");
        assertEquals("大于该账户余额，请重新输入", ((TextView) a.findViewById(R.id.show)).getText().toString());
    }

    @Test
    public void withdrawalSendsSaleOfCashFundAndOpensSuccess() {
        NewHbbRedeemActivity a = open();
        withdraw(a, "300");
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.mPassWord)).setText("123456");
        pwd.findViewById(R.id.sure).performClick();
        assertTrue(NewFundBuyActivityTest.waitLong(() -> shadowOf(a).peekNextStartedActivity() != null));
        String sale = server.sent(Url.GET_DEALREDEEMTWODES);
        // Fund code 162206 appears in no reply, so the activity supplies it itself; the amount 300
        // comes from the test input and account T9 from the card reply.
        assertTrue(sale, sale.contains("fundcode=162206") && sale.contains("applicationamount=300")
                && sale.contains("transactionaccountid=T9"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName().endsWith("HbbRedommSucessActivity"));
        // The success screen gets flag "false" and the serial number H1 from the sale reply.
        assertEquals("false", next.getStringExtra("flag"));
        assertEquals("H1", next.getStringExtra("appsheetserialno"));
    }

    @Test
    public void theRightPasswordInTheRetryDialogSendsTheWithdrawal() {
        NewHbbRedeemActivity a = open();
        withdraw(a, "300");
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.mPassWord)).setText("111111");
        pwd.findViewById(R.id.sure).performClick();
        // Calling applyRedeem directly after the wrong password brings up the retry dialog, which
        // has its own dialog_password and dialog_ok views.
        a.applyRedeem();
        Dialog retry = ShadowDialog.getLatestDialog();
        ((EditText) retry.findViewById(R.id.dialog_password)).setText("123456");
        retry.findViewById(R.id.dialog_ok).performClick();
        // The sale only goes out once the retry dialog gets the right password.
        assertTrue(TestServer.await(() -> server.sent(Url.GET_DEALREDEEMTWODES) != null));
    }

    @Test
    public void aFailedWithdrawalRequestClosesTheTradeInProgressDialog() {
        // Without the canned sale reply, the request fails after the password is accepted.
        server.replies.remove(RecordingServer.path(Url.GET_DEALREDEEMTWODES));
        NewHbbRedeemActivity a = open();
        withdraw(a, "300");
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.mPassWord)).setText("123456");
        pwd.findViewById(R.id.sure).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.findViewById(R.id.custom_message) != null);
        // This passes only when the sale was recorded and the progress dialog was then dismissed.
        assertTrue(TestServer.await(() -> server.sent(Url.GET_DEALREDEEMTWODES) != null && !progress.isShowing()));
    }
}
