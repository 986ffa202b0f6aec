/*
 * Checks the coupon list, which posts the customer number to GETCOUPON and splits the returned
 * coupons by status and end date. The first tab lists coupons still usable. The other tab, opened
 * through fixed_message_ing_relativelayout, lists expired and used ones with a label where the use
 * button was. When nothing is usable the list is hidden, a notice is shown and the button leads to
 * the points shop.
 */
package com.telratro.myfund.myfund.ui_new;

import static com.telratro.myfund.TestServer.soap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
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

@RunWith(RobolectricTestRunner.class)
public class MyCardActivityTest {
    /**
     * Status values as sent in the fixtures. Status alone does not decide the tab, since a USABLE
     * coupon past its end date is shown as expired.
     */
    private static final String USABLE = "14606837237640115126275948196150";
    private static final String USED = "14606836571361999268049020923956";

    private final RecordingServer server = new RecordingServer();

    @Before
    public void setUp() throws Exception {
        // The customer number must be set before loading, as the request is checked for custno C1.
        App.getContext().setCustno("C1");
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Builds one coupon record; only status, validity window, amount and spending threshold vary.
     */
    private static String coupon(String status, String start, String end, String ticket, String threshold) {
        return "{\"status\":\"" + status + "\",\"startdate\":\"" + start + "\",\"enddate\":\"" + end + "\","
                + "\"idcoupons\":\"X\",\"monetary\":\"1\",\"ID\":\"1\",\"sname\":\"立减券\",\"version\":\"1\","
                + "\"ticketamount\":\"" + ticket + "\",\"applicationamount\":\"" + threshold + "\"}";
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void usableCouponsAreListedApartFromExpiredAndUsedOnesAndOneIsSpentInTheFundMarket() {
        // Three coupons are sent: usable and current at 10 off above 100, usable but long ended,
        // and used. Only the first belongs on the usable tab.
        server.reply(Url.GETCOUPON, soap("{\"success\":true,\"data\":["
                + coupon(USABLE, "2024-01-01 09:30:00", "2099-12-31 23:59:59", "10", "100") + ","
                + coupon(USABLE, "2019-01-01 09:30:00", "2020-01-31 23:59:59", "5", "") + ","
                + coupon(USED, "2024-01-01 09:30:00", "2099-12-31 23:59:59", "20", "") + "]}"));
        MyCardActivity a = Robolectric.buildActivity(MyCardActivity.class).setup().get();
        ListView list = a.findViewById(R.id.list_entrustlist);
        assertTrue(TestServer.await(() -> list.getAdapter() != null));
        assertTrue(server.sent(Url.GETCOUPON).contains("\"custno\":\"C1\""));
        // Only one of the three passes the usable filter, which needs both the USABLE status and
        // an end date still ahead.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // Amount and threshold are split across two views: 10 with 元 满 in the first, 100 alone in
        // the second.
        assertEquals("10元 满", text(row, R.id.name));
        assertEquals("100", text(row, R.id.name1));
        // Both timestamps lose their seconds and are joined with 至.
        assertEquals("2024-01-01 09:30至2099-12-31 23:59", text(row, R.id.date));
        row.findViewById(R.id.integral).performClick();
        Intent market = shadowOf(a).getNextStartedActivity();
        assertEquals(FundSuperMarket.class.getName(), market.getComponent().getClassName());
        // The use button opens the fund market with index 1.
        assertEquals("1", market.getStringExtra("index"));

        a.findViewById(R.id.fixed_message_ing_relativelayout).performClick();
        // After switching tabs the adapter holds the other two coupons, expired before used, in
        // the order they were sent.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("已过期", text(list.getAdapter().getView(0, null, list), R.id.integral));
        assertEquals("已使用", text(list.getAdapter().getView(1, null, list), R.id.integral));
    }

    @Test
    public void withNoUsableCouponItSaysSoAndOffersTheExchange() {
        server.reply(Url.GETCOUPON, soap("{\"success\":true,\"data\":["
                + coupon(USED, "2024-01-01 09:30:00", "2099-12-31 23:59:59", "20", "") + "]}"));
        MyCardActivity a = Robolectric.buildActivity(MyCardActivity.class).setup().get();
        TextView none = a.findViewById(R.id.wu);
        // The notice text is set only when the load completes with nothing usable, so the test
        // polls on it.
        assertTrue(TestServer.await(() -> "暂无可用卡券".equals(none.getText().toString())));
        assertEquals(View.GONE, a.findViewById(R.id.list_entrustlist).getVisibility());
        a.findViewById(R.id.btn).performClick();
        Intent shop = shadowOf(a).getNextStartedActivity();
        assertEquals(IntegralShopActivity.class.getName(), shop.getComponent().getClassName());
        // The shop is opened with vip as the string true, not as a boolean extra.
        assertEquals("true", shop.getStringExtra("vip"));
    }
}
