/*
 * Tests the 模拟大赛 record detail screen, built with a GET_CHAXUNDS order in the dealMessage extra,
 * against a RecordingServer. open writes a session id and an encoded password into the Setting2
 * preferences before building the screen. order fixes every field except businesscode and status,
 * so each test picks its case by those two codes. The cases are 24/07 for a confirmed sale, 20/01
 * and 45/07 for a confirmed subscription and a forced adjustment, 22/02 for a pending buy that is
 * cancelled, and 20/05 for an unpaid subscription. Replies on the history, cancel and unpaid paths
 * feed the screen, and the recorded request bodies are checked for the session and the order's
 * fields.
 */
package com.telratro.myfund.myfund.Competition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.beans.Competition.GET_CHAXUNDS;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.ui_new.MrxqActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.MyDES;

import java.net.URLEncoder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 模拟大赛 record detail, opened from the record lists with the order as dealMessage. */
@RunWith(RobolectricTestRunner.class)
public class CompetitionRecordXqActivityTest {
    private static final String HISTORY = "/appwebnew/ws/webapp-cxf/getSearchHistoryTrades";
    private static final String CANCEL = "/appwebnew/ws/webapp-cxf/deleteMyTradesxn1";
    private static final String UNPAID = "/appwebnew/ws/webapp-cxf/unpaidInfo";
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * Builds an order with serial A-2, fund 020026, amount 1000, volume 300 and pay status 00,
     * plus a fixed operation date and time and a transaction date. Only the business code and
     * status vary between tests.
     */
    private static GET_CHAXUNDS order(String code, String status) {
        GET_CHAXUNDS o = new GET_CHAXUNDS();
        o.setAppsheetserialno("A-2");
        o.setFundcode("020026");
        o.setFundname("测试成长混合");
        o.setBusinesscode(code);
        o.setStatus(status);
        o.setPaystatus("00");
        o.setApplicationamount("1000");
        o.setApplicationvol("300");
        o.setOperdate("20240105");
        o.setOpertime("10:30:00");
        o.setTransactiondate("20240108");
        return o;
    }

    /**
     * Stores session DS-1, which requests must echo as sessionId, and 246810 MyDES-encrypted and
     * then URL-encoded, the same digits the tests type into the password dialog. commit writes
     * synchronously, so the values are in place before the activity is built.
     */
    private CompetitionRecordXqActivity open(GET_CHAXUNDS order) {
        RuntimeEnvironment.getApplication().getSharedPreferences("Setting2", Context.MODE_PRIVATE).edit()
                .putString("sessionid", "DS-1")
                .putString("EncodePassWord", URLEncoder.encode(MyDES.encrypt("246810", MyDES.PASSWORD_KEY))).commit();
        return Robolectric.buildActivity(CompetitionRecordXqActivity.class, new Intent().putExtra("dealMessage", order))
                .setup().get();
    }

    @Test
    public void confirmedSaleShowsTheConfirmedSharesNavAndNetAmount() throws Exception {
        // The history reply holds two trades. Only the one whose serial matches the order's A-2
        // should supply the shown numbers; the A-1 row has different values, so picking it would
        // show up in the checks.
        server.reply(HISTORY, TestServer.soap("[{\"appsheetserialno\":\"A-1\",\"confirmedvol\":\"1\",\"nav\":\"1\",\"charge\":\"0\"},"
                + "{\"appsheetserialno\":\"A-2\",\"fundname\":\"测试成长混合\",\"confirmedvol\":\"300\",\"nav\":\"1.2\",\"charge\":\"1.5\"}]")).start();
        CompetitionRecordXqActivity screen = open(order("24", "07"));
        TextView net = screen.findViewById(R.id.conmoeny);
        // Waits until the net amount has been filled in from the history reply.
        assertTrue(TestServer.await(() -> net.getText().length() > 0));
        String sent = server.sent(HISTORY);
        assertTrue(sent, sent.contains("sessionId=DS-1") && sent.contains("businesscode=24") && sent.contains("fundcode=020026"));
        // 300 × 1.2 = 360, and 360 − 1.5 = 358.50, shown with two decimals and 元.
        assertEquals("358.50元", net.getText().toString()); // 300 份 × 1.2 − 1.5
        assertEquals("300份", ((TextView) screen.findViewById(R.id.sharemoeny)).getText().toString());
        assertEquals("1.2", ((TextView) screen.findViewById(R.id.conworth)).getText().toString());
        assertEquals("卖出成功", ((TextView) screen.findViewById(R.id.fundstatus)).getText().toString());
        assertEquals("卖出确认", ((TextView) screen.findViewById(R.id.tvcon)).getText().toString());
        // The operation date is reformatted with dashes and followed by two spaces and the time.
        assertEquals("2024-01-05  10:30:00", ((TextView) screen.findViewById(R.id.date)).getText().toString());
    }

    @Test
    public void confirmedSubscriptionAndForcedAdjustmentShowTheConfirmedSharesNavAndFee() throws Exception {
        server.reply(HISTORY, TestServer.soap("[{\"appsheetserialno\":\"A-2\",\"confirmedvol\":\"500\",\"nav\":\"1.02\","
                + "\"charge\":\"2.5\",\"transactioncfmdate\":\"20240109\"}]")).start();
        // 20/01 must show the shares, nav and fee from the single history row. A second screen
        // opened for 45/07 on the same reply shows the 500 shares in purmoney rather than
        // sharemoeny.
        CompetitionRecordXqActivity screen = open(order("20", "01"));
        TextView shares = screen.findViewById(R.id.sharemoeny);
        assertTrue(TestServer.await(() -> shares.getText().toString().equals("500份")));
        assertEquals("1.02", ((TextView) screen.findViewById(R.id.conworth)).getText().toString());
        assertEquals("2.5", ((TextView) screen.findViewById(R.id.charge)).getText().toString());
        TextView confirmed = open(order("45", "07")).findViewById(R.id.purmoney);
        assertTrue(TestServer.await(() -> confirmed.getText().toString().equals("500份")));
    }

    @Test
    public void cancellingAPendingBuyWithThePasswordSendsTheOrderAndCloses() throws Exception {
        // The cancel reply returns a new appno C-1, after which the success dialog is expected.
        server.reply(CANCEL, TestServer.soap("{\"requestMap\":{\"appno\":[{\"appsheetserialno\":\"C-1\"}]}}")).start();
        CompetitionRecordXqActivity screen = open(order("22", "02"));
        assertEquals("份额待确认", ((TextView) screen.findViewById(R.id.fundstatus)).getText().toString());
        // While the buy waits, the month and day of the transaction date are shown before 金额确认.
        assertEquals("01-08金额确认", ((TextView) screen.findViewById(R.id.querendate)).getText().toString());

        screen.findViewById(R.id.tv_text_main_publish).performClick(); // 撤销
        // The cancel click is expected to show a password dialog, which is then the latest dialog.
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.dialog_password)).setText("246810");
        password.findViewById(R.id.dialog_ok).performClick();
        // Waits until the newest dialog is the result dialog, recognised by its positiveButton.
        assertTrue(TestServer.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton) != null));
        String sent = server.sent(CANCEL);
        // The cancel request must name A-2 as originalappsheetno and carry the order's amount and
        // the stored session.
        assertTrue(sent, sent.contains("originalappsheetno=A-2") && sent.contains("applicationamount=1000")
                && sent.contains("sessionId=DS-1"));
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("撤单成功！！", ((TextView) done.findViewById(R.id.message)).getText().toString());
        // Confirming the result dialog finishes the detail screen.
        done.findViewById(R.id.positiveButton).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void payingAPendingSubscriptionWithThePasswordStartsThePaymentOfThatOrder() throws Exception {
        App.getContext().setIdCard("110101199003077777");
        // The unpaid reply gives money account M-1. The active bank list shows M-1 with
        // hfsignresult 0, and GET_BANKPAYTWO answers with forward socketPay and code 0000.
        server.reply(UNPAID, TestServer.soap("[{\"moneyaccount\":\"M-1\",\"applicationamount\":\"1000\",\"fundcode\":\"020026\"}]"))
                .reply(Url.GetMyActiveBankListnew, "{\"code\":\"200\",\"data\":{\"banklist\":[{\"moneyaccount\":\"M-1\",\"hfsignresult\":\"0\"}]}}")
                .reply(Url.GET_BANKPAYTWO, "{\"data\":{\"forward\":\"socketPay\",\"code\":\"0000\"}}")
                .start();
        CompetitionRecordXqActivity screen = open(order("20", "05"));
        assertEquals("待支付", ((TextView) screen.findViewById(R.id.fundstatus)).getText().toString());
        // Status 05 shows 待支付 and the order amount 1000 followed by 元.
        assertEquals("1000元", ((TextView) screen.findViewById(R.id.money)).getText().toString());
        assertEquals("测试成长混合", ((TextView) screen.findViewById(R.id.fundname)).getText().toString());

        screen.findViewById(R.id.bt_applydeal).performClick(); // 申请处理
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.dialog_password)).setText("246810");
        password.findViewById(R.id.dialog_ok).performClick();
        // Waits for the pay request. It then checks that the unpaid query used the order's serial
        // and that the pay body carries the serial and fund name as JSON fields.
        assertTrue(TestServer.await(() -> server.sent(Url.GET_BANKPAYTWO) != null));
        assertTrue(server.sent(UNPAID), server.sent(UNPAID).contains("appsheetserialno=A-2"));
        String pay = server.sent(Url.GET_BANKPAYTWO);
        assertTrue(pay, pay.contains("\"appsheetserialno\":\"A-2\"") && pay.contains("\"fundname\":\"测试成长混合\""));
        // The pay reply must lead to MrxqActivity.
        assertTrue(TestServer.await(() -> shadowOf(screen).peekNextStartedActivity() != null));
        assertEquals(MrxqActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
