/*
 * Drives the private-fund purchase screen under Robolectric against a RecordingServer, which
 * answers each endpoint with a canned body and keeps what the app sent. start() builds the launch
 * extras. Each test registers replies, starts the server and builds the activity, then uses
 * TestServer.await because the fee tiers, bank card and product replies arrive off the click or
 * creation path. The first test walks the whole path: fee display, amount entry, order creation,
 * contract signing and the hand-off to the web view. The others cover an order reply without
 * success and the local amount checks that stop before any request.
 */
package com.telratro.myfund.myfund.home.privatefund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrivateFundNewBuyActivityTest {

    /**
     * Each test gets a new instance, and stop() runs after every test, including failing ones.
     */
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /** The extras PrivateFundNewActivity.againBuy puts. */
    private static Intent start() {
        // Amounts in these extras are in yuan while the screen takes 万元: 1000000 appears as the
        // 100.00万 minimum and 100000 as the 10.00万 step in the refusal messages checked below.
        return new Intent().putExtra("fundname", "稳健一号").putExtra("fundcode", "S001").putExtra("tano", "T1")
                .putExtra("custno", "C1").putExtra("first_per_min_22", "1000000").putExtra("first_per_max_22", "30000000")
                .putExtra("con_per_min_22", "100000").putExtra("con_per_max_22", "5000000").putExtra("flags", 1);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads a private field by reflection, looking only at the object's own class because
     * getDeclaredField does not search superclasses, so it throws if the field is renamed or
     * declared higher up.
     */
    private static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void showsCardAndFeeCreatesTheOrderSignsAndOpensTheContracts() throws Exception {
        // The ID card set here reappears as idNo in the contract web view URL checked at the end
        // of this test.
        App.getContext().setIdCard("110101199001011234");
        server.reply(Url.getFundFeeRatesm, TestServer.soap("[{\"feerate\":\"1.0\",\"downamount\":\"0\",\"upamount\":\"5000000\","
                        + "\"rateStr\":\"\",\"feepolicy\":\"1\"},{\"feerate\":\"0\",\"downamount\":\"5000000\",\"upamount\":\"999999999\","
                        + "\"rateStr\":\"1000\",\"feepolicy\":\"2\"}]"))
                .reply(Url.QUERY_PRODUCT, "{\"data\":{\"productName\":\"稳健一号A\",\"productSerialNo\":\"P77\"}}")
                .reply(Url.GET_ONLINEBANKINFORTHREE, TestServer.soap("[{\"depositacct\":\"6222021234567890\",\"channelname\":\"工行\","
                        + "\"channelid\":\"0102\",\"transactionaccountid\":\"TA9\",\"moneyaccount\":\"M9\"}]"))
                .reply(Url.TTD_CREATE_ORDER, "{\"success\":true,\"data\":{\"orderNo\":\"O1\"}}")
                .reply(Url.SIGN_FILE, "{\"success\":true}").start();
        PrivateFundNewBuyActivity a = Robolectric.buildActivity(PrivateFundNewBuyActivity.class, start()).setup().get();
        assertEquals("100.00", text(a, R.id.shouxufei));
        assertEquals("10.00", text(a, R.id.zhehoufei));
        // Once the bank-info reply is shown, the card line ends with the last four digits of
        // depositacct.
        assertTrue(TestServer.await(() -> text(a, R.id.tv_xiee).endsWith("(尾号7890)")));
        assertTrue(TestServer.await(() -> server.sent(Url.getFundFeeRatesm).contains("fundcode=S001")));
        EditText amount = a.findViewById(R.id.ed_deal_jine);
        // the fee tiers arrive on their own: type again until they are in
        assertTrue(TestServer.await(() -> {
            amount.setText("600");
            // Worked case: 600 means 600万, or 6,000,000 yuan, which is in the second tier (from
            // 5000000 up) with a flat rateStr of 1000 yuan, shown as 0.1000万, so paymoney is
            // 600.1000.
            return text(a, R.id.count).equals("0.1000");
        }));
        assertEquals("600.1000", text(a, R.id.paymoney));
        // 100 means 1,000,000 yuan, which is in the first tier at 1.0%, so the fee is 1.0000万 and
        // the payment is 101.0000.
        amount.setText("100");
        assertEquals("1.0000", text(a, R.id.count));
        assertEquals("101.0000", text(a, R.id.paymoney));
        // A click before the product reply has set productNo would send the order without P77, so
        // the test waits on the private field.
        assertTrue(TestServer.await(() -> {
            try {
                return field(a, "productNo") != null;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));

        // The click creates the order and then signs with the orderNo from that reply, so waiting
        // for a started activity means both requests have gone out.
        a.findViewById(R.id.bt_applydeal).performClick();
        assertTrue(TestServer.await(() -> shadowOf(a).peekNextStartedActivity() != null));
        String order = server.sent(Url.TTD_CREATE_ORDER);
        // An amount of 100 goes out as 100000000, the entered figure times 1,000,000; channelid
        // and moneyaccount come from the bank-info reply.
        assertTrue(order, order.contains("\"productNo\":\"P77\"") && order.contains("\"amount\":\"100000000\"")
                && order.contains("\"channelid\":\"0102\"") && order.contains("\"moneyaccount\":\"M9\""));
        String sign = server.sent(Url.SIGN_FILE);
        assertTrue(sign, sign.contains("\"orderNo\":\"O1\"") && sign.contains("\"typeCode\":\"FXGZ\""));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PrivateFundWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("Url").contains("appsheetserialno=O1&idNo=110101199001011234&fundCode=S001"));
        assertEquals("O1", next.getStringExtra("orderno"));
        // applicationamount is the amount in yuan, 100 × 10000.
        assertEquals("1000000", next.getStringExtra("applicationamount"));
        assertEquals("TA9", next.getStringExtra("transactionaccountid"));
    }

    @Test
    public void aFractionalAmountIsOrderedInFullAndAReplyWithoutSuccessShowsItsMessage() throws Exception {
        // Only the order endpoint answers, and its reply has no success flag, so its message is
        // toasted.
        server.reply(Url.TTD_CREATE_ORDER, "{\"message\":\"下单失败\"}").start();
        // With con_per_min_22 at 0, the step rule does not refuse 100.5.
        PrivateFundNewBuyActivity a = Robolectric.buildActivity(PrivateFundNewBuyActivity.class,
                start().putExtra("con_per_min_22", "0")).setup().get();
        ((EditText) a.findViewById(R.id.ed_deal_jine)).setText("100.5");
        a.findViewById(R.id.bt_applydeal).performClick();
        assertTrue(TestServer.await(() -> "下单失败".equals(ShadowToast.getTextOfLatestToast())));
        String order = server.sent(Url.TTD_CREATE_ORDER);
        // 100.5 is sent as 100500000, so the fraction is carried into the order rather than
        // dropped.
        assertTrue(order, order.contains("\"amount\":\"100500000\""));
    }

    @Test
    public void amountsOutsideTheLimitsOrOffTheStepAreRefused() throws Exception {
        // No replies are registered, and the assertNull at the end shows that no order request was
        // made.
        server.start();
        PrivateFundNewBuyActivity a = Robolectric.buildActivity(PrivateFundNewBuyActivity.class, start()).setup().get();
        EditText amount = a.findViewById(R.id.ed_deal_jine);
        // Against the limits from start(): 50 is under the 100万 minimum, 3001 is over the 3000万
        // maximum, and 105 is not on the 10万 step.
        String[][] cases = {{"50", "请输入100.00万元以上金额"}, {"3001", "请输入3000.00万元以下金额"},
                {"105", "递增金额为10.00万元，请输入正确的购买金额"}};
        for (String[] c : cases) {
            amount.setText(c[0]);
            a.findViewById(R.id.bt_applydeal).performClick();
            // Each refusal opens a new latest dialog, so reading it right after the click gives
            // this case's message.
            TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.message);
            assertEquals(c[1], message.getText().toString());
        }
        assertNull(server.sent(Url.TTD_CREATE_ORDER));
    }
}
