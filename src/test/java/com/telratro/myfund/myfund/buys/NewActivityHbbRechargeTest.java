/*
 * Robolectric tests of the recharge screen against a RecordingServer. On opening, the screen
 * fetches the customer's file through queryAllInfo. An incomplete file or an expired ID card
 * brings up a dialog whose confirm button finishes the screen and opens the matching upload or
 * details screen. A complete file leads on to the card list and limits. From there the tests cover
 * the amount checks, the remittance branch, and the card order followed by the payment request.
 * The failure tests check that the trade-in-progress dialog closes. Each test starts the server
 * itself, and some add replies after it has started.
 */
package com.telratro.myfund.myfund.buys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.Account_opening.ImproveInformationActivity;
import com.telratro.myfund.myfund.Account_opening.UploadCertificateActivity;
import com.telratro.myfund.myfund.Account_opening.UploadIDCardActivity;
import com.telratro.myfund.myfund.url.Url;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Before a recharge the screen checks the customer's file: missing parts or an expired ID card send them to fill it in. */
@RunWith(RobolectricTestRunner.class)
public class NewActivityHbbRechargeTest {
    private final RecordingServer server = new RecordingServer();

    @Before
    public void setUp() {
        App.getContext().setSessionid("S1");
        // Customer number 1001 is what the requests are checked to carry.
        App.getContext().setCustno("1001");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Five file sections, all empty, and no accountIdcard section.
     */
    private static final String PARTS = "\"accountAddress\":{},\"accountInfo\":{},\"accountControl\":{},\"accountTax\":{},\"accountBenefit\":{}";

    /** Opens the screen with the given file and answers the dialog it asks with the given button. */
    private NewActivityHbbRecharge openAndAnswer(String data, String message) throws Exception {
        server.reply(Url.queryAllInfo, "{\"success\":true,\"data\":{" + data + "}}");
        // The dialog seen before opening is kept so the wait accepts only a dialog this screen
        // shows.
        Dialog before = ShadowDialog.getLatestDialog();
        NewActivityHbbRecharge a = Robolectric.buildActivity(NewActivityHbbRecharge.class, new Intent()).setup().get();
        assertTrue(TestServer.await(() -> ShadowDialog.getLatestDialog() != before
                && message.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.custom_message)).getText().toString())));
        // The file query must be sent as JSON with the customer number.
        assertTrue(server.sent(Url.queryAllInfo).contains("\"custno\":\"1001\""));
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.confirm_btn).performClick();
        // Confirming the dialog finishes the screen as well as opening the next one.
        assertTrue(a.isFinishing());
        return a;
    }

    @Test
    public void anIncompleteFileSendsToTheIdCardUploadOrToTheMissingDetails() throws Exception {
        server.start();
        // Without an ID card section the screen goes to the ID card upload.
        NewActivityHbbRecharge a = openAndAnswer(PARTS, "请先补充完善个人资料");
        assertEquals(UploadIDCardActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // A long-term (长期) ID card is present, but the control, tax and benefit sections are
        // missing, so the screen goes to the details form instead.
        NewActivityHbbRecharge b = openAndAnswer("\"accountIdcard\":{\"front\":\"f.jpg\",\"back\":\"b.jpg\",\"valid\":\"长期\"},"
                + "\"accountAddress\":{},\"accountInfo\":{}", "请先补充完善个人资料");
        assertEquals(ImproveInformationActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anExpiredIdCardSendsToTheCertificateUploadWithItsDate() throws Exception {
        server.start();
        // A validity date long past counts as expired. That date is passed on to the certificate
        // upload together with show "1".
        NewActivityHbbRecharge a = openAndAnswer("\"accountIdcard\":{\"front\":\"f.jpg\",\"back\":\"b.jpg\",\"valid\":\"20000101\"},"
                + PARTS, "身份证已过期，请重新上传");
        Intent upload = shadowOf(a).getNextStartedActivity();
        assertEquals(UploadCertificateActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals("20000101", upload.getStringExtra("vailddate"));
        assertEquals("1", upload.getStringExtra("show"));
    }

    /** Opens the screen for a complete file and a bound card of 5万 a deal. */
    private NewActivityHbbRecharge openWithCard() throws Exception {
        // A complete file, limits listed for channel 7204, and one active card on that channel
        // with 5万 a deal and 20万 a day.
        server.reply(Url.queryAllInfo, "{\"success\":true,\"data\":{\"accountIdcard\":{\"front\":\"f.jpg\",\"back\":\"b.jpg\","
                        + "\"valid\":\"长期\"}," + PARTS + "}}")
                .reply(Url.GET_OPENACCOUNTBANKS2, "{\"data\":[{\"Channelid\":\"7204\",\"SingleDealLimit\":\"5万\",\"SingleDayLimit\":\"20万\"}]}")
                .reply(Url.GetNewMyActiveBankListnew, TestServer.soap("[{\"flag\":\"1\",\"depositacct\":\"6217000010001234\","
                        + "\"moneyaccount\":\"M1\",\"channelid\":\"7204\",\"paycenterid\":\"P2\",\"channelname\":\"建行快捷\","
                        + "\"channel\":[{\"singledeallimit\":\"5万\",\"singledaylimit\":\"20万\"}]}]"))
                .start();
        NewActivityHbbRecharge a = Robolectric.buildActivity(NewActivityHbbRecharge.class, new Intent()).setup().get();
        TextView limit = a.findViewById(R.id.tv_xiee1);
        // The limit line is built from the card's per-deal and per-day figures.
        assertTrue(TestServer.await(() -> "单笔5万,单日20万".equals(limit.getText().toString())));
        return a;
    }

    @Test
    public void aCompleteFileRechargesWithinTheCardsLimitOrGoesToRemittance() throws Exception {
        NewActivityHbbRecharge a = openWithCard();
        // The card label joins a bank name with the last four digits of depositacct.
        assertEquals("建设银行(尾号1234)", ((TextView) a.findViewById(R.id.hk_bank)).getText().toString());
        // The card list request must carry the customer number.
        assertTrue(server.sent(Url.GetNewMyActiveBankListnew).contains("\"custno\":\"1001\""));

        TextView show = a.findViewById(R.id.show);
        android.widget.EditText amount = a.findViewById(R.id.ed_deal_jine);
        a.findViewById(R.id.bt_applydeal).performClick();
        assertEquals("请输入充值金额", show.getText().toString());
        // 60000 is more than the card's per-deal limit of 5万, which is 50000.
        amount.setText("60000");
        org.robolectric.shadows.ShadowToast.reset();// typing warns too: the button must say it again
        a.findViewById(R.id.bt_applydeal).performClick();
        assertEquals("您输入的金额超过银行卡单笔限额！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // After the remittance option is chosen, the same 60000 is not blocked by the card limit
        // and opens the remittance screen.
        a.findViewById(R.id.select_ll3).performClick();// 汇款
        a.findViewById(R.id.bt_applydeal).performClick();
        Intent remit = shadowOf(a).getNextStartedActivity();
        assertEquals(com.telratro.myfund.myfund.ui_new.NewHuiKuanActivity.class.getName(), remit.getComponent().getClassName());
        assertEquals("60000", remit.getStringExtra("applicationamount"));
        // The recharge buys fund 162206, and the remittance screen gets that code with the card's
        // channel and money account.
        assertEquals("162206", remit.getStringExtra("fundcode"));
        assertEquals("建设银行(尾号1234)", remit.getStringExtra("bankCard"));
        assertEquals("7204", remit.getStringExtra("channelid"));
        assertEquals("M1", remit.getStringExtra("moneyaccount"));
        assertEquals("hbb", remit.getStringExtra("flag"));
    }

    @Test
    public void aCardRechargeSendsTheOrderAndShowsTheUnpaidPayment() throws Exception {
        App.getContext().setIdCard("110101199001011234");
        App.getContext().setEncodePassWord(java.net.URLEncoder.encode(
                com.telratro.myfund.utils.MyDES.encrypt("123456", com.telratro.myfund.utils.MyDES.PASSWORD_KEY)));
        // The card check answers status 1, switches are off, and the payment answers code 0001
        // with its message "未支付".
        server.reply(Url.GET_CHECKBANKINFODESNEW, "{\"success\":true,\"code\":\"200\",\"data\":{\"status\":\"1\"}}")
                .reply("/appnew/info/querySwitch", "{\"code\":\"200\",\"data\":{\"switchName\":\"\",\"status\":\"0\"}}")
                .reply(Url.NewReadyPay, "{\"code\":\"0001\",\"message\":\"未支付\"}");
        // an earlier screen's switch look-up may have moved the order to the other address
        for (String path : ORDER_PATHS) {
            server.reply(path, "{\"success\":true,\"code\":\"200\",\"data\":{\"appsheetserialno\":\"AS9\",\"liqdate\":\"20240102\"}}");
        }
        NewActivityHbbRecharge a = openWithCard();
        topUp(a);
        assertTrue(NewFundBuyActivityTest.waitLong(() -> shadowOf(a).peekNextStartedActivity() != null));
        // The order may have used either path, so whichever one was recorded is read.
        String order = server.sent(ORDER_PATHS[0]) != null ? server.sent(ORDER_PATHS[0]) : server.sent(ORDER_PATHS[1]);
        assertTrue(order, order.contains("\"fundcode\":\"162206\"") && order.contains("\"applicationamount\":\"1000\"")
                && order.contains("\"moneyaccount\":\"M1\"") && order.contains("\"channelid\":\"7204\""));
        String pay = server.sent(Url.NewReadyPay);
        // The payment request uses the order's serial AS9 and the card's paycenterid P2.
        assertTrue(pay, pay.contains("\"appsheetserialno\":\"AS9\"") && pay.contains("\"paycenterid\":\"P2\""));
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(com.telratro.myfund.myfund.home.hengbaobao.HbbbugSuccessActivity.class.getName(), result.getComponent().getClassName());
        // The unpaid message is handed to the result screen as Msg rather than stopping the flow.
        assertEquals("未支付", result.getStringExtra("Msg"));
        assertEquals("1000", result.getStringExtra("buymoney"));
        assertEquals("AS9", result.getStringExtra("appsheetserialno"));
    }

    /**
     * The two addresses the order may go to.
     */
    private static final String[] ORDER_PATHS = {"/appnew/member/buyFundStepnewDES2", "/appnew/trade/buyFundStepnewDES"};

    /** 充值 1000 元，输对交易密码 */
    private static void topUp(NewActivityHbbRecharge a) {
        ((android.widget.EditText) a.findViewById(R.id.ed_deal_jine)).setText("1000");
        // The click must open the password dialog for the lines below to find mPassWord.
        a.findViewById(R.id.bt_applydeal).performClick();
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) pwd.findViewById(R.id.mPassWord)).setText("123456");
        pwd.findViewById(R.id.sure).performClick();
    }

    /** 卡已开通：充值 1000 元、输对密码，之后的请求失败时交易倒计时框要关上 */
    private void topUpAndSeeTheCountdownClose() throws Exception {
        // This helper primes only the card check and the switch. Each caller decides how the order
        // and payment answer.
        App.getContext().setIdCard("110101199001011234");
        App.getContext().setEncodePassWord(java.net.URLEncoder.encode(
                com.telratro.myfund.utils.MyDES.encrypt("123456", com.telratro.myfund.utils.MyDES.PASSWORD_KEY)));
        server.reply(Url.GET_CHECKBANKINFODESNEW, "{\"success\":true,\"code\":\"200\",\"data\":{\"status\":\"1\"}}")
                .reply("/appnew/info/querySwitch", "{\"code\":\"200\",\"data\":{\"switchName\":\"\",\"status\":\"0\"}}");
        NewActivityHbbRecharge a = openWithCard();
        topUp(a);
        // Done once an order was sent on either path and the newest dialog has closed.
        assertTrue(NewFundBuyActivityTest.waitLong(() -> (server.sent(ORDER_PATHS[0]) != null || server.sent(ORDER_PATHS[1]) != null)
                && !ShadowDialog.getLatestDialog().isShowing()));
        // The closed dialog must be the trade dialog, which holds custom_message, and not some
        // other one.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.custom_message) != null);
    }

    @Test
    public void aFailedOrderRequestClosesTheTradeInProgressDialog() throws Exception {
        // No order reply is set, so the order request has no prepared answer.
        topUpAndSeeTheCountdownClose();// no order address answers
    }

    @Test
    public void aPaymentRequestThatCannotConnectClosesTheTradeInProgressDialog() throws Exception {
        // Here the order succeeds, so the failure comes at the payment step.
        for (String path : ORDER_PATHS) {
            server.reply(path, "{\"success\":true,\"code\":\"200\",\"data\":{\"appsheetserialno\":\"AS9\",\"liqdate\":\"20240102\"}}");
        }
        String readyPay = Url.NewReadyPay;
        // Port 1 on the loopback address takes no connection, so the payment request fails to
        // connect.
        Url.NewReadyPay = "http://127.0.0.1:1/readyPay";// no connection for the payment
        try {
            topUpAndSeeTheCountdownClose();
        } finally {
            // NewReadyPay is a static field shared by later tests in the same JVM, so it is
            // restored even when the test fails.
            Url.NewReadyPay = readyPay;
        }
    }
}
