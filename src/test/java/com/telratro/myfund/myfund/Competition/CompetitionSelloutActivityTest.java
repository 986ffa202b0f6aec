/*
 * Drives CompetitionSelloutActivity under Robolectric against a RecordingServer that answers the
 * fund limits and the sell request. open registers those replies, starts the server and runs a
 * sign-in step. It then builds the screen with a Redemption holding of 800.5 shares and waits for
 * the minimum to reach the hint. The tests cover selling everything, the share and password checks
 * made before any request, a refusal returned by the server, and a lone point as input. They also
 * cover a password that came from the contest login screen rather than being written into
 * preferences.
 */
package com.telratro.myfund.myfund.Competition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.beans.Competition.Redemption;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.utils.MyDES;

import java.net.URLEncoder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 模拟大赛 sell form, opened from CompetitionMaichuActivity with the holding's Redemption. */
@RunWith(RobolectricTestRunner.class)
public class CompetitionSelloutActivityTest {
    private static final String SELL = "/appwebnew/ws/webapp-cxf/sellFundnewDES";
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    private CompetitionSelloutActivity open(String sellReply) throws Exception {
        // The default sign-in writes the session and the password 246810, DES-encrypted with
        // MyDES.PASSWORD_KEY and then URL-encoded, straight into the Setting2 preferences.
        return open(sellReply, () -> RuntimeEnvironment.getApplication().getSharedPreferences("Setting2", Context.MODE_PRIVATE)
                .edit().putString("sessionid", "DS-1")
                .putString("EncodePassWord", URLEncoder.encode(MyDES.encrypt("246810", MyDES.PASSWORD_KEY))).commit());
    }

    /**
     * signIn runs after start, so a sign-in driven through CompetitionLoginActivity can reach the
     * server. Replies registered before calling this are kept, because start follows all the reply
     * calls.
     */
    private CompetitionSelloutActivity open(String sellReply, Runnable signIn) throws Exception {
        // per_min_24 of 100 becomes the minimum in the hint, 最低卖出份额：100份.
        server.reply("/appwebnew/ws/webapp-cxf/getFundListnew", TestServer.soap("[{\"per_min_24\":\"100\",\"per_max_24\":\"0\"}]"))
                .reply(SELL, TestServer.soap(sellReply)).start();
        signIn.run();
        Redemption holding = new Redemption();
        holding.setFundname("测试成长混合");
        holding.setFundcode("020026");
        holding.setTano("02");
        holding.setTransactionaccountid("T-9");
        holding.setAvailablevol("800.5");
        CompetitionSelloutActivity screen = Robolectric.buildActivity(CompetitionSelloutActivity.class,
                new Intent().putExtra("Redemption", holding)).setup().get();
        EditText shares = screen.findViewById(R.id.ed_deal_jine);
        assertTrue(TestServer.await(() -> "最低卖出份额：100份".equals(String.valueOf(shares.getHint()))));
        return screen;
    }

    /**
     * Fills in and confirms whichever password dialog is newest.
     */
    private static void enterPassword(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_password)).setText(password);
        dialog.findViewById(R.id.dialog_ok).performClick();
    }

    @Test
    public void sellAllWithContestPasswordSendsOrderAndReturnsToTheAccount() throws Exception {
        CompetitionSelloutActivity screen = open("{\"appsheetserialno\":\"A-7\"}");
        assertEquals("测试成长混合 (020026)", ((TextView) screen.findViewById(R.id.name)).getText().toString());
        assertEquals("可卖出份额800.5份", ((TextView) screen.findViewById(R.id.ky_money)).getText().toString());
        // The fund limits are requested with this holding's code as the condition.
        assertTrue(server.sent("/appwebnew/ws/webapp-cxf/getFundListnew").contains("condition=020026"));

        screen.findViewById(R.id.all_redeem).performClick();
        // Sell-all copies availablevol into the field unchanged, as 800.5.
        assertEquals("800.5", ((EditText) screen.findViewById(R.id.ed_deal_jine)).getText().toString());
        screen.findViewById(R.id.bt_applydeal).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        enterPassword("246810");
        // The result dialog is told apart from the password dialog both by identity and by having
        // a positiveButton.
        assertTrue(TestServer.await(() -> ShadowDialog.getLatestDialog() != password
                && ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton) != null));
        String sent = server.sent(SELL);
        assertTrue(sent, sent.contains("fundcode=020026") && sent.contains("applicationamount=800.5")
                && sent.contains("transactionaccountid=T-9") && sent.contains("tano=02") && sent.contains("sessionId=DS-1"));

        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick(); // 赎回成功 -> 确定
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CompetitionMineActivity.class.getName(), next.getComponent().getClassName());
        // Confirming success opens CompetitionMineActivity and finishes this screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusesTooManySharesOrAWrongPasswordAndShowsTheServersRefusal() throws Exception {
        CompetitionSelloutActivity screen = open("{\"msg\":\"超出可赎回份额\"}");
        EditText shares = screen.findViewById(R.id.ed_deal_jine);
        shares.setText("900");
        screen.findViewById(R.id.bt_applydeal).performClick();
        // 900 exceeds the 800.5 available, so only a toast appears and no password dialog opens.
        assertEquals("您的可卖出份额不足", ShadowToast.getTextOfLatestToast());

        shares.setText("300");
        screen.findViewById(R.id.bt_applydeal).performClick();
        enterPassword("111111");
        assertEquals("密码不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        // A wrong password stops the sale before any sell request is made.
        assertEquals(null, server.sent(SELL));

        screen.findViewById(R.id.bt_applydeal).performClick();
        enterPassword("246810");
        assertTrue(TestServer.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton) != null));
        Dialog refusal = ShadowDialog.getLatestDialog();
        // The server's msg text is shown as the dialog message.
        assertEquals("超出可赎回份额", ((TextView) refusal.findViewById(R.id.message)).getText().toString());
        refusal.findViewById(R.id.positiveButton).performClick();
        // Closing a refusal starts nothing and leaves the user on the form.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aLonePointIsAskedForAgain() throws Exception {
        CompetitionSelloutActivity screen = open("{\"appsheetserialno\":\"A-7\"}");
        ((EditText) screen.findViewById(R.id.ed_deal_jine)).setText(".");
        // A lone point holds no number and is refused like an empty amount.
        screen.findViewById(R.id.bt_applydeal).performClick();
        assertEquals("请输入卖出份额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePasswordOfTheContestLoginPassesTheSellCheck() throws Exception {
        // These replies are added before open, which adds its own and then starts the server.
        server.reply("/appwebnew/ws/webapp-cxf/verifyEliminate", TestServer.soap("[{\"mobiletelno\":\"0\"}]"))
                .reply("/appwebnew/ws/webapp-cxf/validLoginDES", CompetitionLoginActivityTest.SIGNED_IN);
        // The sign-in goes through CompetitionLoginActivity with flags 1 instead of writing
        // preferences, and waits until the login screen starts its next activity.
        CompetitionSelloutActivity screen = open("{\"appsheetserialno\":\"A-7\"}", () -> {
            CompetitionLoginActivity login = Robolectric.buildActivity(CompetitionLoginActivity.class,
                    new Intent().putExtra("flags", "1")).setup().get();
            ((EditText) login.findViewById(R.id.editt_id_number)).setText("13800000000");
            ((EditText) login.findViewById(R.id.editt_pwd)).setText("135790");
            login.findViewById(R.id.butt_register_on).performClick();
            assertTrue(TestServer.await(() -> shadowOf(login).peekNextStartedActivity() != null));
        });
        screen.findViewById(R.id.all_redeem).performClick();
        screen.findViewById(R.id.bt_applydeal).performClick();
        // The password typed at the contest login is the one the sell check accepts.
        enterPassword("135790");
        // Reaching the sell request is enough to show that the password check passed.
        assertTrue(TestServer.await(() -> server.sent(SELL) != null));
    }
}
