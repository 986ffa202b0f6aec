/*
 * Exercises the private-fund redeem screen against a RecordingServer that has canned holding,
 * sell-rate and sell-out replies set up before each test. open() builds the screen with the extras
 * the holdings page passes and waits until both the holding and the rate list have loaded, since
 * they arrive asynchronously. Tests check the displayed holding, the share shortcuts and limits,
 * and the path from the apply button through the password dialog to the sell-out request and the
 * result screen. Other tests remove a reply to cover a holding that never loads or a sale with no
 * answer.
 */
package com.telratro.myfund.myfund.simu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.touchId.TouchId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class NewSiMuRedeemActivityTest {

    private final RecordingServer server = new RecordingServer();

    @Before
    public void setUp() throws Exception {
        // The stored trade password is kept DES-encrypted and then URL-encoded; the password
        // dialog checks what is typed against it, so the same plain value passes and any other is
        // refused.
        App.getContext().setEncodePassWord(URLEncoder.encode(MyDES.encrypt("123456", MyDES.PASSWORD_KEY)));
        // A holding of 1000 shares with a minimum redemption of 100; these two values bound the
        // share checks in the refusal test.
        server.reply(Url.SIMU_REDEEM, "{\"success\":true,\"data\":[{\"fundcode\":\"S001\",\"fundname\":\"远航一号\","
                        + "\"depositacct\":\"6222020200001234\",\"channelid\":\"0103\",\"availbal\":\"1000\",\"per_min\":\"100\","
                        + "\"nextsellday\":\"20240615\",\"tano\":\"T9\",\"transactionaccountid\":\"TA1\"}]}")
                .reply(Url.SIMU_SELL_RATE, "{\"success\":true,\"data\":[{\"fundcode\":\"S001\",\"downhold\":\"0\","
                        + "\"uphold\":\"365\",\"feepolicy\":\"无\",\"feerate\":\"1.5%\"}]}")
                .reply(Url.SIMU_SELLOUT, TestServer.soap("{\"appsheetserialno\":\"R1\",\"fundname\":\"远航一号\","
                        + "\"applicationvol\":\"500.00\"}"))
                .start();
    }

    @After
    public void stop() throws Exception {
        server.stop();
    }

    private static String text(NewSiMuRedeemActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private NewSiMuRedeemActivity open() {
        // The extras SiMuAssestInfo puts for 卖出.
        NewSiMuRedeemActivity a = Robolectric.buildActivity(NewSiMuRedeemActivity.class, new Intent()
                .putExtra("fundcode", "S001").putExtra("custNo", "C1").putExtra("sessionid", "SS1")).setup().get();
        ListView rates = a.findViewById(R.id.listView_historyEquity_list);
        // Waits for both the fund name from the holding and the rate adapter, since the two
        // replies can arrive in either order.
        assertTrue(TestServer.await(() -> text(a, R.id.name).equals("远航一号") && rates.getAdapter() != null));
        return a;
    }

    @Test
    public void showsTheHoldingAndRatesAndRedeemsHalfAfterThePassword() throws Exception {
        NewSiMuRedeemActivity a = open();
        // The holding query is sent as JSON carrying the custNo extra.
        assertTrue(server.sent(Url.SIMU_REDEEM).contains("\"custno\":\"C1\""));
        assertEquals("1000.00份", text(a, R.id.availbal));
        // The bank name comes from the holding's channel id; the reply carries no bank name as
        // text.
        assertEquals("农业银行", text(a, R.id.availbal_bank));
        // nextsellday is shown as month and day only.
        assertEquals("06月15日", text(a, R.id.time));
        ListView rates = a.findViewById(R.id.listView_historyEquity_list);
        TextView rate = rates.getAdapter().getView(0, null, rates).findViewById(R.id.tv_jjzsList_totalEquity);
        assertEquals("1.5%", rate.getText().toString());

        // Tapping buy12 fills 500.00, half of the 1000-share holding.
        a.findViewById(R.id.buy12).performClick();
        assertEquals("500.00", text(a, R.id.ed_deal_jine));
        a.findViewById(R.id.bt_applydeal).performClick();
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.mPassWord)).setText("123456");
        pwd.findViewById(R.id.sure).performClick();
        // The sale runs asynchronously; peek waits for the next screen without consuming it, so
        // getNextStartedActivity below still returns it.
        assertTrue(TestServer.await(() -> shadowOf(a).peekNextStartedActivity() != null));
        String sale = server.sent(Url.SIMU_SELLOUT);
        // The sale carries the sessionid extra, the chosen amount, and the tano and transaction
        // account from the holding reply.
        assertTrue(sale, sale.contains("sessionId=SS1") && sale.contains("applicationamount=500.00")
                && sale.contains("tano=T9") && sale.contains("transactionaccountid=TA1"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SiMuRedeemResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("R1", next.getStringExtra("appsheetserialno"));
        // The result screen gets the serial number and volume from the sell-out reply.
        assertEquals("500.00", next.getStringExtra("applicationvol"));
    }

    @Test
    public void sharesOutsideTheHoldingOrUnderTheMinimumAndAWrongPasswordAreRefused() {
        NewSiMuRedeemActivity a = open();
        EditText shares = a.findViewById(R.id.ed_deal_jine);
        // 2000 exceeds the 1000-share holding.
        shares.setText("2000");
        a.findViewById(R.id.bt_applydeal).performClick();
        assertEquals("输入份额大于持有份额，请重新输入", ShadowToast.getTextOfLatestToast());
        // 50 is below the 100-share minimum.
        shares.setText("50");
        a.findViewById(R.id.bt_applydeal).performClick();
        assertEquals("输入份额小于最低可赎回份额，请重新输入", ShadowToast.getTextOfLatestToast());
        // Neither refused amount opened the password dialog.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.mPassWord));

        // An amount equal to the holding is accepted, so the upper limit is inclusive.
        shares.setText("1000");
        a.findViewById(R.id.bt_applydeal).performClick();
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.mPassWord)).setText("654321");
        pwd.findViewById(R.id.sure).performClick();
        assertEquals("密码不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        // A wrong password stops before any sell-out request is sent.
        assertNull(server.sent(Url.SIMU_SELLOUT));
    }

    @Test
    public void aShareButtonTappedBeforeTheHoldingLoadsLeavesTheAmountEmpty() {
        // Without the holding reply the screen never learns the holding, so the share shortcut has
        // nothing to work from and leaves the field empty.
        server.replies.remove(RecordingServer.path(Url.SIMU_REDEEM));
        NewSiMuRedeemActivity a = Robolectric.buildActivity(NewSiMuRedeemActivity.class, new Intent()
                .putExtra("fundcode", "S001").putExtra("custNo", "C1")).setup().get();
        a.findViewById(R.id.buyall).performClick();
        assertEquals("", text(a, R.id.ed_deal_jine));
    }

    @Test
    public void clearingOrTypingSharesBeforeTheHoldingLoadsDoesNotCrash() {
        server.replies.remove(RecordingServer.path(Url.SIMU_REDEEM));
        NewSiMuRedeemActivity a = Robolectric.buildActivity(NewSiMuRedeemActivity.class, new Intent()
                .putExtra("fundcode", "S001").putExtra("custNo", "C1")).setup().get();
        // Clearing and typing run the field's handlers with no holding loaded; applying must not
        // open the password dialog either.
        a.findViewById(R.id.del_edit).performClick();
        ((EditText) a.findViewById(R.id.ed_deal_jine)).setText("500");
        a.findViewById(R.id.bt_applydeal).performClick();
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.mPassWord));
    }

    @Test
    public void aRedeemTheServerAnswersWithAnErrorClosesTheWait() {
        // With the sell-out reply removed, the sale gets no usable answer; the wait dialog shown
        // after the password must still be dismissed.
        server.replies.remove(RecordingServer.path(Url.SIMU_SELLOUT));
        NewSiMuRedeemActivity a = open();
        ((EditText) a.findViewById(R.id.ed_deal_jine)).setText("500");
        a.findViewById(R.id.bt_applydeal).performClick();
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.mPassWord)).setText("123456");
        pwd.findViewById(R.id.sure).performClick();
        // After the password is confirmed, the latest dialog is the wait dialog.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        assertTrue(TestServer.await(() -> server.sent(Url.SIMU_SELLOUT) != null && !wait.isShowing()));
    }

    @Test
    public void fingerprintPayOnAPhoneWithoutASensorAsksForThePassword() {
        NewSiMuRedeemActivity a = open();
        App.getContext().setIdCard("110101199001011234");
        // Stores a fingerprint-pay setting for this user; the test device has no sensor, so
        // applying still falls back to the password dialog.
        TouchId.SetTouchId(a, "pay", "true", "false", "false", "false");
        ((EditText) a.findViewById(R.id.ed_deal_jine)).setText("500");
        a.findViewById(R.id.bt_applydeal).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.mPassWord));
    }
}
