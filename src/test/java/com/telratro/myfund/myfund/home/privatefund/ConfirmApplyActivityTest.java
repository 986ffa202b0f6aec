/*
 * Tests the private-fund order confirmation, where the trade password typed in is checked before
 * any order is sent. setUp registers the canned order reply, starts a MockWebServer, stores an
 * encoded password and a session id in App, and sets PrivateFundNewActivity.result to today;
 * tearDown shuts the server down. With the right password the order is posted to the
 * createPrivateFundOrder path, and the test checks the JSON body and the serial number saved in
 * App. With a wrong password the test expects a toast and no request at all.
 */
package com.telratro.myfund.myfund.home.privatefund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.home.privatefund.privateNew.PrivateFundNewActivity;
import com.telratro.myfund.utils.MyDES;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ConfirmApplyActivityTest {

    /**
     * The encoded path the order must be posted to, and also the key under which setUp registers
     * its reply.
     */
    private static final String ORDER = "/appnew/invest/createPrivateFundOrder";
    /**
     * Path-to-reply map handed to TestServer.start in setUp.
     */
    private final Map<String, String> replies = new HashMap<>();
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        replies.put(ORDER, TestServer.soap("{\"appsheetserialno\":\"A20240106001\"}"));
        server = TestServer.start(replies);
        // What sign-in leaves behind: the encoded trade password and the private-fund session.
        App.getContext().setEncodePassWord(URLEncoder.encode(MyDES.encrypt("135790", MyDES.PASSWORD_KEY)));
        App.getContext().setSmsessionid("SM-1");
        // The open day the fund detail read: today, so the order is placed at once (not booked).
        PrivateFundNewActivity.result = new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The extras PrivateDealBuyActivity puts for a first purchase. */
    private static Intent start() {
        return new Intent().putExtra("fundName", "稳健一号").putExtra("buyFee", "130").putExtra("payFeeNum", "131.3")
                .putExtra("subscriptionFee", "1.3").putExtra("bankName", "工商银行").putExtra("bankId", "6222000011112222")
                .putExtra("fundcode", "S001").putExtra("fundtype", "1").putExtra("fundstatus", "0").putExtra("tano", "T1")
                .putExtra("sharetype", "A").putExtra("userNameTxt", "张三").putExtra("flags", 1)
                .putExtra("userrisklevel", "04").putExtra("fundrisklevel", "04").putExtra("fundCodeNum", "S001")
                .putExtra("moneyaccount", "M1").putExtra("channelid", "002").putExtra("transactionaccountid", "TA1")
                .putExtra("depositacct", "6222000011112222");
    }

    @Test
    public void rightPasswordPlacesOrderWithAmountInYuan() throws Exception {
        ConfirmApplyActivity activity = Robolectric.buildActivity(ConfirmApplyActivity.class, start()).setup().get();
        ((EditText) activity.findViewById(R.id.mPassWord)).setText("135790");
        activity.findViewById(R.id.confirm).performClick();

        // takeRequest waits up to five seconds and returns null on timeout, so a missing request
        // fails on the next line with a NullPointerException.
        RecordedRequest sent = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals(ORDER, sent.getRequestUrl().encodedPath());
        assertEquals("POST", sent.getMethod());
        JSONObject body = new JSONObject(sent.getBody().readUtf8());
        // buyFee "130" is in 万元: 130 × 10000 = 1300000 yuan, sent as a whole-number string. The
        // fee is left out; using payFeeNum 131.3 would have given 1313000.
        assertEquals("1300000", body.getString("applicationamount"));
        assertEquals("S001", body.getString("fundcode"));
        // The session id comes from App, set in setUp, not from an Intent extra.
        assertEquals("SM-1", body.getString("sessionId"));
        assertEquals("6222000011112222", body.getString("depositacct"));
        // The serial number is saved into App only after the reply is handled, so it is awaited.
        assertTrue(TestServer.await(() -> "A20240106001".equals(App.getContext().getAppsheetserialno())));
    }

    @Test
    public void wrongPasswordSendsNothing() throws Exception {
        ConfirmApplyActivity activity = Robolectric.buildActivity(ConfirmApplyActivity.class, start()).setup().get();
        ((EditText) activity.findViewById(R.id.mPassWord)).setText("000000");
        activity.findViewById(R.id.confirm).performClick();
        // A wrong password is rejected on the click itself, so the toast is already there.
        assertEquals("密码不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        // A 500 ms wait that returns null shows that nothing reached the server.
        assertEquals(null, server.takeRequest(500, TimeUnit.MILLISECONDS));
    }
}
