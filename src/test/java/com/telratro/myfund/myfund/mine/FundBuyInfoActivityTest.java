/*
 * Runs the trade-detail screen under Robolectric against a local mock HTTP server whose replies
 * are keyed by request path. Each test stores a session in the app singleton, starts the server,
 * and launches the activity with a dealMessage extra. It then polls with TestServer.await until
 * the asynchronous reply has reached the views. One test checks how a confirmed amount is
 * labelled, and the other takes a pending card purchase through the pay button and password dialog
 * to the next screen.
 */
package com.telratro.myfund.myfund.mine;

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
import com.telratro.myfund.beans.dealMessage;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.MyDES;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FundBuyInfoActivityTest {

    /**
     * Assigned inside each test, because each test serves a different reply map, and shut down by
     * stop() after each test.
     */
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void forcedRedemptionShowsItsConfirmedAmountBesideItsCaption() throws Exception {
        // Set before the activity is built, so the session is already in place when the activity
        // asks for the trade detail during setup.
        App.getContext().setSessionid("S-42");
        Map<String, String> replies = new HashMap<>();
        replies.put("/appwebnew/ws/webapp-cxf/dealMessageInfo", TestServer.soap("[{\"fundname\":\"华夏成长\","
                + "\"transactiondate\":\"20291201\",\"appsheetserialno\":\"AS-9\",\"paymethod\":\"4\","
                + "\"applicationamount\":\"0.00\",\"applicationvol\":\"100.00\",\"confirmedvol\":\"100.00\","
                + "\"confirmedamount\":\"123.45\",\"transactioncfmdate\":\"20291202\",\"channelid\":\"0103\","
                + "\"depositacct\":\"6222001234\",\"charge\":\"0.00\"}]"));
        server = TestServer.start(replies);
        // Only the code, status and serial number are filled in here; the figures shown on screen
        // come from the dealMessageInfo reply.
        dealMessage record = new dealMessage();
        record.setBusinesscode("42");
        record.setTransstatus("01");
        record.setAppsheetserialno("AS-9");
        FundBuyInfoActivity activity = Robolectric.buildActivity(FundBuyInfoActivity.class,
                new Intent().putExtra("dealMessage", record)).setup().get();

        TextView amount = activity.findViewById(R.id.couponmoney);
        // The reply arrives off the main thread, so await polls until the amount view has text
        // before the caption and amount are compared.
        assertTrue(TestServer.await(() -> amount.getText().length() > 0));
        assertEquals("确认金额", ((TextView) activity.findViewById(R.id.couponname)).getText().toString());
        // The amount shown is the reply's confirmedamount of 123.45 plus a 元 suffix, not its
        // applicationamount of 0.00.
        assertEquals("123.45元", amount.getText().toString());
    }

    @Test
    public void payingAPendingPurchaseByCardOpensTheResultScreen() throws Exception {
        App.getContext().setSessionid("S-42");
        App.getContext().setCustno("C1");
        App.getContext().setIdCard("110101199001011234");
        App.getContext().setMobile("13800138000");
        App.getContext().setEncodePassWord(URLEncoder.encode(MyDES.encrypt("135790", MyDES.PASSWORD_KEY)));
        Map<String, String> replies = new HashMap<>();
        replies.put("/appwebnew/ws/webapp-cxf/dealMessageInfo", TestServer.soap("[{\"fundname\":\"华夏成长\","
                + "\"transactiondate\":\"20291201\",\"appsheetserialno\":\"AS-7\",\"paymethod\":\"4\",\"paytype\":\"1\","
                + "\"applicationamount\":\"1000.00\",\"moneyasset\":\"1000.00\",\"operdate\":\"20291201\",\"opertime\":\"10:00:00\","
                + "\"channelid\":\"0103\",\"depositacct\":\"6222001234\"}]"));
        replies.put("/appwebnew/ws/webapp-cxf/unpaidInfo", TestServer.soap("[{\"moneyaccount\":\"M1\",\"applicationamount\":\"1000.00\","
                + "\"channelid\":\"0103\",\"fundcode\":\"000001\",\"transactiondate\":\"20291201\"}]"));
        // The bank-list and pay URLs are full addresses in Url, so the path part is taken as the
        // key. These two endpoints get bare JSON instead of a TestServer.soap body, and the bank
        // entry's moneyaccount M1 matches the one in the unpaidInfo reply.
        replies.put(HttpUrl.get(Url.GetMyActiveBankListnew).encodedPath(),
                "{\"code\":\"200\",\"data\":{\"banklist\":[{\"moneyaccount\":\"M1\",\"hfsignresult\":\"0\"}]}}");
        replies.put(HttpUrl.get(Url.GET_BANKPAYTWO).encodedPath(), "{\"data\":{\"forward\":\"socketPay\",\"code\":\"0000\"}}");
        server = TestServer.start(replies);
        dealMessage record = new dealMessage();// 待支付的银行卡买入
        record.setBusinesscode("22");
        record.setTransstatus("05");
        record.setAppsheetserialno("AS-7");
        FundBuyInfoActivity activity = Robolectric.buildActivity(FundBuyInfoActivity.class,
                new Intent().putExtra("dealMessage", record)).setup().get();
        // The pay button is clicked only after it is shown, which happens once the detail and
        // unpaid replies have been handled.
        assertTrue(TestServer.await(() -> activity.findViewById(R.id.bt_applydeal).isShown()));

        activity.findViewById(R.id.bt_applydeal).performClick();
        // The latest dialog is the password prompt opened by the click; 135790 is the same value
        // stored DES-encrypted and URL-encoded in the app above.
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.dialog_password)).setText("135790");
        pwd.findViewById(R.id.dialog_ok).performClick();
        // After the pay reply, whose forward is socketPay and code 0000, the next started activity
        // is matched only by the suffix of its class name.
        assertTrue(TestServer.await(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().endsWith("MrxqActivity");
        }));
    }
}
