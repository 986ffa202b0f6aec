/*
 * Robolectric tests of the fund buy screen against a MockWebServer these tests set up themselves.
 * The dispatcher records each request's query and body under its path in sent, and answers from
 * replies by path, with 404 for any path not primed. setUp stores a logged-in customer and fills
 * replies with a complete file, switches off, an empty coupon list and one active card. open()
 * builds the screen for a fund with a range of 100..100000 and waits for the card label. The tests
 * cover amount and agreement checks, the card limit, the order and payment calls, dialog closing
 * on failure, and the login password being reused for the buy.
 */
package com.telratro.myfund.myfund.buys;

import static com.telratro.myfund.TestServer.soap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.beans.DealSearchResult;
import com.telratro.myfund.myfund.mine.PwdActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.view.CustomDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class NewFundBuyActivityTest {
    private MockWebServer server;
    /**
     * Both maps are concurrent because MockWebServer dispatches on its own threads while the test
     * thread reads and edits them.
     */
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private final Map<String, String> sent = new ConcurrentHashMap<>();

    static String path(String url) {
        // Keys are the encoded path only, so a reply matches whatever host and port the app's URLs
        // use.
        return HttpUrl.get(url).encodedPath();
    }

    @Before
    public void setUp() throws Exception {
        App app = App.getContext();
        app.setSessionid("S1");
        app.setCustno("1001");
        app.setIdCard("110101199001011234");
        app.setEncodePassWord(URLEncoder.encode(MyDES.encrypt("123456", MyDES.PASSWORD_KEY)));
        // as in a fresh process: a remittance (NewHuiKuanActivity) earlier in this JVM moves the order path
        ApiType.GET_ORDERTWODES4.setOpt("/appnew/member/buyFundStepnewDES2");
        // A complete file with a long-term ID card, so the screen never asks for missing details.
        replies.put(path(Url.queryAllInfo), "{\"success\":true,\"data\":{\"accountAddress\":{},\"accountInfo\":{},"
                + "\"accountControl\":{},\"accountTax\":{},\"accountBenefit\":{},\"accountIdcard\":{\"valid\":\"长期\"}}}");
        replies.put("/appnew/info/querySwitch", "{\"code\":\"200\",\"data\":{\"switchName\":\"\",\"status\":\"0\"}}"); // order/sell switches off
        replies.put(path(Url.RiskHints), "{\"success\":true,\"data\":{\"Msg\":\"0\"}}");
        replies.put(path(Url.GETHBBBANK), soap("{\"bankList\":[]}"));
        replies.put(path(Url_8484.GET_FUND_DETAIL_INFO), soap("[]"));
        replies.put(path(Url.GETCOUPON), "{\"success\":true,\"data\":[]}");
        replies.put(path(Url.GET_OPENACCOUNTBANKS2), "{\"success\":true,\"data\":[]}");
        // One active card ending 1234, with limits of 5万 a deal and a day. One test rewrites its
        // per-deal limit.
        replies.put(path(Url.GetNewMyActiveBankListnew), soap("[{\"flag\":\"1\",\"depositacct\":\"6222020200001234\","
                + "\"moneyaccount\":\"M1\",\"paycenterid\":\"P1\",\"channelid\":\"C1\",\"channelname\":\"工行\","
                + "\"channel\":[{\"singledaylimit\":\"5万\",\"singledeallimit\":\"5万\"}]}]"));
        server = new MockWebServer();
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public okhttp3.mockwebserver.MockResponse dispatch(RecordedRequest request) {
                String p = request.getRequestUrl().encodedPath();
                // Only the latest request per path is kept. A request without a query string is
                // stored with the text "null" before the bar.
                sent.put(p, request.getRequestUrl().query() + "|" + request.getBody().readUtf8());
                String body = replies.get(p);
                return body == null ? new okhttp3.mockwebserver.MockResponse().setResponseCode(404)
                        : new okhttp3.mockwebserver.MockResponse().setBody(body);
            }
        });
        // It binds TestServer.PORT rather than a random port, so tearDown must shut it down before
        // the next test binds it again.
        server.start(TestServer.PORT);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private NewFundBuyActivity open() {
        DealSearchResult fund = new DealSearchResult();
        fund.setFundCode("000001");
        fund.setFundName("测试基金");
        fund.setFundType("0");
        fund.setTano("22");
        fund.setStatus("1");
        fund.setShareclasses("A");
        fund.setRisklevel("3");
        // First-purchase limits of 100 and 100000 drive the minimum and maximum messages below.
        fund.setFirst_per_min_22("100");
        fund.setFirst_per_max_22("100000");
        Bundle b = new Bundle();
        b.putString("IDCard", "110101199001011234");
        b.putSerializable("DealSearchResult", fund);
        b.putString("flag", " ");
        b.putString("FUND_FXDJ", "3");
        final NewFundBuyActivity a = Robolectric.buildActivity(NewFundBuyActivity.class,
                new Intent().putExtras(b)).setup().get();
        final TextView card = a.findViewById(R.id.tv_xiee);
        // The card label shows once the card list reply has been read, so the later steps can
        // count on a chosen card.
        assertTrue(TestServer.await(() -> card.getText().toString().contains("尾号1234")));
        return a;
    }

    /**
     * Up to four await calls in a row, returning true as soon as one succeeds and false after four
     * misses.
     */
    static boolean waitLong(java.util.function.BooleanSupplier c) {
        for (int i = 0; i < 4; i++) {
            if (TestServer.await(c)) {
                return true;
            }
        }
        return false;
    }

    private void buy(NewFundBuyActivity a, String amount) {
        ((EditText) a.findViewById(R.id.ed_deal_jine)).setText(amount);
        a.findViewById(R.id.bt_applydeal).performClick();
    }

    @Test
    public void amountBelowMinimumOrWithoutAgreementIsRefused() {
        NewFundBuyActivity a = open();
        // Without the agreement ticked, 500 must not bring up the below-minimum message.
        buy(a, "500");
        assertNotEqualsShown(a, "低于该基金起购金额");
        a.findViewById(R.id.checkImg).performClick();
        // 50 is below the minimum of 100, and 200000 (next) is above the maximum of 100000.
        buy(a, "50");
        TextView show = a.findViewById(R.id.show);
        assertEquals(View.VISIBLE, show.getVisibility());
        assertEquals("低于该基金起购金额", show.getText().toString());
        buy(a, "200000");
        assertEquals("该基金最高可购金额为100000元", show.getText().toString());
    }

    @Test
    public void aCardLimitOfOnePointFiveWanLetsAThousandThrough() {
        String cards = replies.get(path(Url.GetNewMyActiveBankListnew));
        // A per-deal limit of 1.5万 is 15000, which is more than 1000, so the buy reaches the
        // password dialog.
        replies.put(path(Url.GetNewMyActiveBankListnew), cards.replace("\"singledeallimit\":\"5万\"", "\"singledeallimit\":\"1.5万\""));
        NewFundBuyActivity a = open();
        a.findViewById(R.id.checkImg).performClick();
        buy(a, "1000");
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.mPassWord));
    }

    private static void assertNotEqualsShown(NewFundBuyActivity a, String text) {
        TextView show = a.findViewById(R.id.show);
        // The check passes when the message is hidden or shows other text.
        assertTrue(show.getVisibility() != View.VISIBLE || !text.equals(show.getText().toString()));
    }

    @Test
    public void buyWithCardSendsOrderThenUnpaidPaymentOpensNoResult() {
        replies.put(path(Url.GET_CHECKBANKINFODESNEW), "{\"success\":true,\"code\":\"200\",\"data\":{\"status\":\"1\"}}");
        // The order answers serial AS9, and the payment (next) answers unpaid with code 0001.
        replies.put("/appnew/member/buyFundStepnewDES2",
                "{\"success\":true,\"code\":\"200\",\"data\":{\"appsheetserialno\":\"AS9\",\"liqdate\":\"20240102\"}}");
        replies.put(path(Url.NewReadyPay), "{\"code\":\"0001\",\"message\":\"未支付\"}");
        NewFundBuyActivity a = open();
        payWithCard(a);
        // the order switch look-up (DynamicLinkUtil) fails on its own host before the order goes out
        assertTrue(waitLong(() -> sent.containsKey(path(Url.NewReadyPay))));
        // The order goes out as JSON with the fund, the amount and the card's money account.
        String order = sent.get("/appnew/member/buyFundStepnewDES2");
        assertTrue(order, order.contains("\"fundcode\":\"000001\"") && order.contains("\"applicationamount\":\"1000\"")
                && order.contains("\"moneyaccount\":\"M1\""));
        String pay = sent.get(path(Url.NewReadyPay));
        assertTrue(pay, pay.contains("\"appsheetserialno\":\"AS9\""));
        // The unpaid message is shown in a CustomDialog, and no result screen may be opened for
        // it.
        assertTrue(TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog));
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        assertEquals("未支付", message.getText().toString());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertTrue(next == null || !next.getComponent().getClassName().endsWith("MrxqActivity"));
    }

    /** 用已开通的卡买 1000 元，输对交易密码 */
    private void payWithCard(NewFundBuyActivity a) {
        a.findViewById(R.id.checkImg).performClick();
        buy(a, "1000");
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.mPassWord)).setText("123456");
        pwd.findViewById(R.id.sure).performClick();
    }

    /** 卡已开通：买 1000 元、输对密码，之后的请求失败时交易倒计时框要关上 */
    private void buyAndSeeTheCountdownClose() {
        replies.put(path(Url.GET_CHECKBANKINFODESNEW), "{\"success\":true,\"code\":\"200\",\"data\":{\"status\":\"1\"}}");
        NewFundBuyActivity a = open();
        payWithCard(a);
        // Done once the order was sent and the newest dialog, the trade dialog with
        // custom_message, has closed.
        assertTrue(waitLong(() -> sent.containsKey("/appnew/member/buyFundStepnewDES2") && !ShadowDialog.getLatestDialog().isShowing()));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.custom_message));
    }

    @Test
    public void aFailedOrderRequestClosesTheTradeInProgressDialog() {
        // No order reply is primed, so the order request gets a 404.
        buyAndSeeTheCountdownClose();
    }

    @Test
    public void anOrderSwitchLookUpTheServerRefusesStillSendsTheOrder() {
        // Without the switch reply the look-up gets a 404, yet the order must still be sent.
        replies.remove("/appnew/info/querySwitch");
        buyAndSeeTheCountdownClose();
    }

    @Test
    public void aCardPaymentThatCannotConnectClosesTheTradeInProgressDialog() {
        // The order succeeds, so the failure comes at the payment step, which cannot connect.
        replies.put("/appnew/member/buyFundStepnewDES2",
                "{\"success\":true,\"code\":\"200\",\"data\":{\"appsheetserialno\":\"AS9\",\"liqdate\":\"20240102\"}}");
        String readyPay = Url.NewReadyPay;
        Url.NewReadyPay = "http://127.0.0.1:1/readyPay";// no connection for the payment
        try {
            buyAndSeeTheCountdownClose();
        } finally {
            // NewReadyPay is a static field, restored so later tests reach the mock server again.
            Url.NewReadyPay = readyPay;
        }
    }

    @Test
    public void thePasswordLoggedInWithPassesTheBuyCheck() {
        replies.put("/appwebnew/ws/webapp-cxf/validLoginDES", soap("{\"certificateno\":\"110101199001011234\","
                + "\"custno\":\"1001\",\"sessionid\":\"S1\"}"));
        replies.put(path(Url.GET_CHECKBANKINFODESNEW), "{\"success\":true,\"code\":\"200\",\"data\":{\"status\":\"1\"}}");
        // Logs in through the password screen with abc123. The server's reply carries the same
        // certificate, customer and session.
        PwdActivity login = Robolectric.buildActivity(PwdActivity.class, new Intent()
                .putExtra("Mobbile", "110101199001011234").putExtra("status", "该手机号已开户")).setup().get();
        ((EditText) login.findViewById(R.id.et_password)).setText("abc123");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(TestServer.await(login::isFinishing));
        // After the login, typing the same abc123 into the buy dialog must let the order go out.
        NewFundBuyActivity a = open();
        a.findViewById(R.id.checkImg).performClick();
        buy(a, "1000");
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.mPassWord)).setText("abc123");
        pwd.findViewById(R.id.sure).performClick();
        assertTrue(waitLong(() -> sent.containsKey("/appnew/member/buyFundStepnewDES2")));
    }
}
