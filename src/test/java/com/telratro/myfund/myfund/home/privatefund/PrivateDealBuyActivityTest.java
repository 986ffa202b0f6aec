/*
 * Robolectric tests for the private fund buy-amount screen, started with the extras a first buy
 * (flags 1) or an additional buy (flags 2) would pass. A mock server answers the startup VIP-class
 * query with a non-VIP reply. Each test picks radio1, types an amount in 万 and presses confirm. It
 * then checks either the fee worked out and the amount handed back to the caller, or the refusal
 * dialog shown when the amount is under the minimum for that kind of buy.
 */
package com.telratro.myfund.myfund.home.privatefund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class PrivateDealBuyActivityTest {

    /**
     * Maps each request path to the SOAP body the mock server returns for it; TestServer.start
     * reads it.
     */
    private final Map<String, String> replies = new HashMap<>();
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // The activity queries getVipClass on startup, so it needs a reply; "vip":"N" gives the
        // non-VIP case.
        replies.put("/appwebnew/ws/webapp-cxf/getVipClass", TestServer.soap("{\"vip\":\"N\"}"));
        server = TestServer.start(replies);
    }

    @After
    public void tearDown() throws Exception {
        // Shut down after every test so the next test can start a fresh server.
        server.shutdown();
    }

    /** The extras SiMuAddBuy (flags 2, additional buy) and PrivateBuyFlowActivity (flags 1) put. */
    private static Intent start(int flags) {
        // Limits are given in yuan and shown in 万, so first_per_min 1000000 appears as 100.00 and
        // con_per_min 100000 as 10.00.
        return new Intent().putExtra("fundName", "稳健一号").putExtra("fundRate", "1")
                .putExtra("first_per_min_22", "1000000").putExtra("first_per_max_22", "30000000")
                .putExtra("con_per_min_22", "100000").putExtra("con_per_max_22", "5000000")
                .putExtra("flags", flags);
    }

    /**
     * Casts to TextView, so an id that names any other kind of view throws ClassCastException.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void additionalBuyComputesFeeAndReturnsAmountToCaller() {
        PrivateDealBuyActivity activity = Robolectric.buildActivity(PrivateDealBuyActivity.class, start(2)).setup().get();
        assertEquals("10.00", text(activity, R.id.minimumFee));
        activity.findViewById(R.id.radio1).performClick();
        ((EditText) activity.findViewById(R.id.mEditText)).setText("30");
        // The figures fit a rate of 1 read as 1%: 30 × 1.01 = 30.3 in total, and 300000 yuan × 1%
        // = 3,000 yuan in fees.
        assertEquals("30.3", text(activity, R.id.payFee));
        assertEquals("3,000", text(activity, R.id.subscriptionFee));

        activity.findViewById(R.id.confirm).performClick();
        assertTrue(activity.isFinishing());
        // A confirmed additional buy finishes with result code 100 and returns both the typed
        // amount and the total as strings.
        assertEquals(100, shadowOf(activity).getResultCode());
        Intent back = shadowOf(activity).getResultIntent();
        assertEquals("30", back.getStringExtra("accountNum"));
        assertEquals("30.3", back.getStringExtra("payFeeNum"));
    }

    @Test
    public void amountBelowAdditionalMinimumIsRefused() {
        PrivateDealBuyActivity activity = Robolectric.buildActivity(PrivateDealBuyActivity.class, start(2)).setup().get();
        activity.findViewById(R.id.radio1).performClick();
        ((EditText) activity.findViewById(R.id.mEditText)).setText("5");
        // 5 is below the 10万 additional minimum, so confirm shows a dialog and the screen stays
        // open.
        activity.findViewById(R.id.confirm).performClick();
        assertTrue(!activity.isFinishing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        assertEquals("请输入10.0万元以上金额", message.getText().toString());
    }

    @Test
    public void firstBuyBelowFirstMinimumIsRefused() {
        PrivateDealBuyActivity activity = Robolectric.buildActivity(PrivateDealBuyActivity.class, start(1)).setup().get();
        // With flags 1 the first-buy minimum is used instead (1000000 → 100.00), so even 50 is
        // refused.
        assertEquals("100.00", text(activity, R.id.minimumFee));
        activity.findViewById(R.id.radio1).performClick();
        ((EditText) activity.findViewById(R.id.mEditText)).setText("50");
        activity.findViewById(R.id.confirm).performClick();
        assertTrue(!activity.isFinishing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        assertEquals("请输入100.0万元以上金额", message.getText().toString());
    }
}
