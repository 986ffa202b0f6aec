/*
 * Tests the points-exchange screen. setUp sets the customer and ID card and registers an
 * available-points reply of 500.00. open() starts the screen with the shop's extras and waits
 * until keyong shows 500. Each test then types a count and taps duihuan. The tests check the
 * points used (count × jifen), the refusals raised before any request, and the exchange body. They
 * also check the flag passed to IntegralResultActivity: 1 after a success, 2 after a server
 * refusal, 3 for a membership card. A card exchange is followed by a contract request whose dates
 * come from the enddate extra.
 */
package com.telratro.myfund.myfund.ui_new;

import static com.telratro.myfund.TestServer.soap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class IntegralInfoActivityTest {
    private final RecordingServer server = new RecordingServer();

    @Before
    public void setUp() throws Exception {
        App.getContext().setCustno("C1");
        App.getContext().setIdCard("110101199001011234");
        // This reply is registered before start(); each test adds its GETEXCHANGE reply later, on
        // the already running server.
        server.reply(Url.GETUSINTEGRAL, soap("{\"success\":true,\"data\":{\"currpoint\":\"500.00\"}}")).start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Starts the screen as the points shop does for a threshold coupon or the membership card. */
    private IntegralInfoActivity open(String flag, String name, String points) {
        // Every launch shares the id P7, monetary 1, je 10 and one end date. Only flag, name and
        // jifen (the points per unit) differ between tests.
        IntegralInfoActivity a = Robolectric.buildActivity(IntegralInfoActivity.class, new Intent()
                .putExtra("jifen", points).putExtra("name", name).putExtra("id", "P7")
                .putExtra("enddate", "2025-03-31").putExtra("monetary", "1").putExtra("je", "10")
                .putExtra("flag", flag)).setup().get();
        TextView available = a.findViewById(R.id.keyong);
        // The server's "500.00" is displayed as "500". Waiting for it means the available points
        // are loaded before any test compares against them.
        assertTrue(TestServer.await(() -> "500".equals(available.getText().toString())));
        return a;
    }

    @Test
    public void exchangingCouponsSpendsPointsPerCouponAndOpensTheResult() {
        server.reply(Url.GETEXCHANGE, soap("{\"success\":true,\"code\":\"0000\",\"message\":\"ok\"}"));
        // Flag "2" is shown as the threshold-coupon type 基金满减券, priced at 100 points each.
        IntegralInfoActivity a = open("2", "满100减10", "100");
        assertEquals("基金满减券", ((TextView) a.findViewById(R.id.type)).getText().toString());
        ((EditText) a.findViewById(R.id.count)).setText("3");
        // The points used update as soon as the count changes, before any tap: 3 × 100 = 300. The
        // shop line joins the count and name as "3张满100减10".
        assertEquals("300", ((TextView) a.findViewById(R.id.shiyong)).getText().toString());
        assertEquals("3张满100减10", ((TextView) a.findViewById(R.id.shop)).getText().toString());

        a.findViewById(R.id.duihuan).performClick();
        assertTrue(TestServer.await(() -> shadowOf(a).peekNextStartedActivity() != null));
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(IntegralResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("1", result.getStringExtra("flag"));
        // The exchange body must carry the count, the item id, the per-unit points and the
        // customer number.
        String sent = server.sent(Url.GETEXCHANGE);
        assertTrue(sent, sent.contains("\"count\":\"3\"") && sent.contains("\"id\":\"P7\"")
                && sent.contains("\"integral\":\"100\"") && sent.contains("\"custno\":\"C1\""));
    }

    @Test
    public void moreThanTheAvailablePointsOrNoCountIsRefusedAndARefusalOpensTheFailedResult() {
        server.reply(Url.GETEXCHANGE, soap("{\"success\":false,\"code\":\"9999\",\"message\":\"库存不足\"}"));
        // Each unit costs 200 points against 500 available.
        IntegralInfoActivity a = open("1", "立减10元", "200");
        a.findViewById(R.id.duihuan).performClick();
        // An empty count is refused with a toast before anything is sent.
        assertEquals("请输入兑换张数", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.count)).setText("3");// 600 > 500
        a.findViewById(R.id.duihuan).performClick();
        assertEquals("使用积分不能超过可用积分", ShadowToast.getTextOfLatestToast());
        // Neither refusal reached the server, so nothing was recorded for the exchange path.
        assertNull(server.sent(Url.GETEXCHANGE));

        ((EditText) a.findViewById(R.id.count)).setText("2");
        // 2 × 200 = 400 fits under 500, so the request goes out. The server's failure reply (code
        // 9999) leads to the result screen with flag 2.
        a.findViewById(R.id.duihuan).performClick();
        assertTrue(TestServer.await(() -> shadowOf(a).peekNextStartedActivity() != null));
        assertEquals("2", shadowOf(a).getNextStartedActivity().getStringExtra("flag"));
    }

    @Test
    public void aMembershipCardExchangeSignsTheContractFromTheDayAfterTheLastEndForTheCountInYears() {
        server.reply(Url.GETEXCHANGE, soap("{\"success\":true,\"code\":\"0000\",\"message\":\"ok\"}"))
                .reply(Url.GET_BUYIPTRACT, soap("{\"success\":true}"));
        // Flag "4" is the membership card; the exchange succeeds and the contract request follows
        // it.
        IntegralInfoActivity a = open("4", "点财通会员卡", "100");
        ((EditText) a.findViewById(R.id.count)).setText("2");
        a.findViewById(R.id.duihuan).performClick();
        assertTrue(TestServer.await(() -> shadowOf(a).peekNextStartedActivity() != null));
        Intent result = shadowOf(a).getNextStartedActivity();
        // With a count of 2, the new end is the old end date moved two years forward. dbend
        // carries that end on to the result screen.
        assertEquals("3", result.getStringExtra("flag"));
        assertEquals("2027-03-31", result.getStringExtra("dbend"));
        // The contract starts on the day after the old end date, ends on the new end, and carries
        // the customer's ID card.
        String sent = server.sent(Url.GET_BUYIPTRACT);
        assertTrue(sent, sent.contains("\"dbegin\":\"2025-04-01\"") && sent.contains("\"dend\":\"2027-03-31\"")
                && sent.contains("\"identify\":\"110101199001011234\""));
    }

    @Test
    public void aMembershipCardOpenedWithoutAnEndDateStartsTodayEvenAfterAScreenThatHadOne() {
        server.reply(Url.GETEXCHANGE, soap("{\"success\":true,\"code\":\"0000\",\"message\":\"ok\"}"))
                .reply(Url.GET_BUYIPTRACT, soap("{\"success\":true}"));
        // This first screen has an end date. It is opened only so that an end date kept over from
        // it would show up in the second screen's contract.
        open("4", "点财通会员卡", "100");// a member's screen, ending 2025-03-31
        // This launch has no enddate, name, monetary or je extras.
        IntegralInfoActivity a = Robolectric.buildActivity(IntegralInfoActivity.class, new Intent()
                .putExtra("jifen", "100").putExtra("id", "P7").putExtra("flag", "4")).setup().get();
        assertTrue(TestServer.await(() -> "500".equals(((TextView) a.findViewById(R.id.keyong)).getText().toString())));
        ((EditText) a.findViewById(R.id.count)).setText("1");
        a.findViewById(R.id.duihuan).performClick();
        // The contract request is sent after the exchange reply, so the test waits until it has
        // been recorded.
        assertTrue(TestServer.await(() -> server.sent(Url.GET_BUYIPTRACT) != null));
        // Today is formatted in the same yyyy-MM-dd form as the contract dates.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(server.sent(Url.GET_BUYIPTRACT).contains("\"dbegin\":\"" + today + "\""));
    }
}
