/*
 * Tests FYAgreementPayment.order from a bare activity: the order request goes out with the
 * customer number and amount, and with an empty order reply data the payment is reported as unpaid
 * without a query. A server refusal must show the server's message, and no query is made. Replies
 * are registered before each test; a test can override one before it calls order.
 */
package com.telratro.myfund.myfund.buys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telratro.myfund.TestServer;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.url.Url;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FYAgreementPaymentTest {
    /** any screen of the app: order() only needs a BaseActivity to show its dialog and toasts */
    public static class Host extends BaseActivity {
    }

    /**
     * Answers each path with its registered reply and records requests; it is started before each
     * test and stopped after it.
     */
    private final RecordingServer server = new RecordingServer();

    @Before
    public void setUp() throws Exception {
        // A successful order reply whose data fills the payment fields; the query reply has empty
        // data.
        server.reply(Url.order, "{\"success\":true,\"data\":{\"mchntCd\":\"M\",\"orderDate\":\"20240101\",\"orderAmt\":\"1900\","
                + "\"orderId\":\"O1\",\"backNotifyUrl\":\"\",\"orderTmStart\":\"\",\"orderTmEnd\":\"\",\"token\":\"t\"}}")
                .reply(Url.query, "{\"success\":true,\"data\":{}}")
                .start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void memberOrderIsSentAndUnpaidPaymentIsNotConfirmed() {
        Host a = Robolectric.buildActivity(Host.class).setup().get();
        // The customer number 1001 and amount 19 are the arguments checked in the request below.
        FYAgreementPayment.order(a, "1001", "19", "会员", "0", "20240101", "20250101", null, "", "", "3");
        // 未支付 is reported without any payment query being sent.
        assertTrue(TestServer.await(() -> "未支付".equals(ShadowToast.getTextOfLatestToast())));
        String order = server.sent(Url.order);
        assertTrue(order, order.contains("\"custno\":\"1001\"") && order.contains("\"applicationamount\":\"19\""));
        // A null from sent() means the query path was never requested.
        assertNull(server.sent(Url.query));
    }

    @Test
    public void refusedOrderShowsServerMessageAndStartsNoPayment() {
        // Re-registering the path replaces the reply from setUp, and must come before order is
        // called.
        server.reply(Url.order, "{\"success\":false,\"message\":\"订单已存在\"}");
        Host a = Robolectric.buildActivity(Host.class).setup().get();
        FYAgreementPayment.order(a, "1001", "19", "会员", "0", "20240101", "20250101", null, "", "", "3");
        assertTrue(TestServer.await(() -> "订单已存在".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, server.sent(Url.query));
    }
}
