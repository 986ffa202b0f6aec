/*
 * Drives CompetitionBuyActivity under Robolectric against a MockWebServer whose replies open fixes
 * per path. The contest session, customer number and DES-encoded password are written to the
 * Setting2 preferences before the activity is built. open then waits until the fund minimum, the
 * balance and the bank card have all arrived. The tests cover a full buy through the password
 * dialog and payment, a retry after a wrong password, and the two amount checks the screen makes
 * before any order.
 */
package com.telratro.myfund.myfund.Competition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.beans.DealSearchResult;
import com.telratro.myfund.utils.MyDES;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 模拟大赛 buy, opened from PublicFundActivity for a competitor with the fund's DealSearchResult. */
@RunWith(RobolectricTestRunner.class)
public class CompetitionBuyActivityTest {
    /**
     * Started per test by open and shut down in stop; it stays null when a test fails before open
     * gets that far.
     */
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        if (server != null) {
            server.shutdown();
        }
    }

    private CompetitionBuyActivity open() throws Exception {
        Map<String, String> replies = new HashMap<>();
        // first_per_min_22 of 100 becomes the minimum shown in the amount hint, 100元起申购.
        replies.put("/appwebnew/ws/webapp-cxf/getFundListnew", TestServer.soap(
                "[{\"con_per_min_22\":\"10\",\"first_per_min_22\":\"100\"}]"));
        // moneyasset 9000.00 is the balance that caps the amount and is shown as 可用金额9000.00元.
        replies.put("/appwebnew/ws/webapp-cxf/getZJ", TestServer.soap("{\"bankList\":{\"moneyasset\":\"9000.00\"}}"));
        replies.put("/appwebnew/ws/webapp-cxf/getMyActiveBankList", TestServer.soap(
                "[{\"custno\":\"C-88\",\"channelid\":\"7103\",\"moneyaccount\":\"2398\"}]"));
        // The order reply lists serial numbers; readyPayStepnew answering code 0000 then lets the
        // purchase end in the success dialog.
        replies.put("/appwebnew/ws/webapp-cxf/buyFundStepnewDES2", TestServer.soap("{\"requestMap\":{"
                + "\"appsheetserial\":[{\"appsheetserialno\":\"A-1\",\"liqdate\":\"20240520\"}],"
                + "\"buymn\":[{\"appsheetserialno\":\"M-1\"}]}}"));
        replies.put("/appwebnew/ws/webapp-cxf/readyPayStepnew", TestServer.soap("{\"forward\":\"socketPay\",\"code\":\"0000\"}"));
        server = TestServer.start(replies);
        // commit writes synchronously, so the values are in place when the activity reads them
        // during setup. The stored password is 246810, DES-encrypted and then URL-encoded, and the
        // dialog entry must match it.
        RuntimeEnvironment.getApplication().getSharedPreferences("Setting2", Context.MODE_PRIVATE).edit()
                .putString("sessionid", "DS-1").putString("custno", "C-88")
                .putString("EncodePassWord", URLEncoder.encode(MyDES.encrypt("246810", MyDES.PASSWORD_KEY))).commit();
        DealSearchResult fund = new DealSearchResult();
        fund.setFundName("测试成长混合");
        fund.setFundCode("020026");
        fund.setTano("02");
        Bundle extras = new Bundle();
        extras.putSerializable("DealSearchResult", fund);
        extras.putString("xinfa", null);
        CompetitionBuyActivity screen = Robolectric.buildActivity(CompetitionBuyActivity.class,
                new Intent().putExtras(extras)).setup().get();
        EditText amount = screen.findViewById(R.id.ed_deal_jine);
        TextView balance = screen.findViewById(R.id.ky_money);
        // custno1 is private, so it is read through reflection. It turns non-null once the
        // getMyActiveBankList reply is handled, and the order needs that reply for custno and
        // channelid.
        java.lang.reflect.Field card = CompetitionBuyActivity.class.getDeclaredField("custno1");// 银行卡回复已处理
        card.setAccessible(true);
        // All three conditions are awaited together because their replies arrive independently,
        // and the order must not be placed before the card is known.
        assertTrue(TestServer.await(() -> {
            try {
                return "100元起申购".equals(String.valueOf(amount.getHint())) && balance.getText().length() > 0
                        && card.get(screen) != null;
            } catch (IllegalAccessException e) {
                return false;
            }
        }));
        return screen;
    }

    @Test
    public void buyWithContestPasswordSendsOrderAndPays() throws Exception {
        CompetitionBuyActivity screen = open();
        assertEquals("测试成长混合 (020026)", ((TextView) screen.findViewById(R.id.name)).getText().toString());
        assertEquals("可用金额9000.00元", ((TextView) screen.findViewById(R.id.ky_money)).getText().toString());

        ((EditText) screen.findViewById(R.id.ed_deal_jine)).setText("500");
        screen.findViewById(R.id.bt_applydeal).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.dialog_password)).setText("246810");
        password.findViewById(R.id.dialog_ok).performClick();

        // The success dialog is recognised as a new, showing dialog with a positiveButton, so it
        // cannot be mistaken for the password dialog.
        assertTrue(TestServer.await(() -> ShadowDialog.getLatestDialog() != password
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton) != null));
        HttpUrl order = null;
        // getRequestCount counts every request received, so exactly that many takeRequest calls
        // drain the queue without blocking; the last order request seen is kept.
        for (int i = server.getRequestCount(); i > 0; i--) {
            RecordedRequest r = server.takeRequest();
            if (r.getPath().contains("buyFundStepnewDES2")) {
                order = r.getRequestUrl();
            }
        }
        assertEquals("020026", order.queryParameter("fundcode"));
        assertEquals("500", order.queryParameter("applicationamount"));
        assertEquals("C-88", order.queryParameter("custno"));
        // custno and channelid come from the bank-card reply, while fundcode and tano come from
        // the DealSearchResult extra.
        assertEquals("7103", order.queryParameter("channelid"));
        assertEquals("02", order.queryParameter("tano"));

        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick(); // 支付成功 -> 确定
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CompetitionMineActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void rightPasswordAfterAWrongOneSendsTheOrder() throws Exception {
        CompetitionBuyActivity screen = open();
        ((EditText) screen.findViewById(R.id.ed_deal_jine)).setText("500");
        screen.findViewById(R.id.bt_applydeal).performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        ((EditText) first.findViewById(R.id.dialog_password)).setText("111111");
        first.findViewById(R.id.dialog_ok).performClick();
        // A wrong password leaves a fresh password dialog, which becomes the latest one and takes
        // the second try.
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.dialog_password)).setText("246810");
        again.findViewById(R.id.dialog_ok).performClick();

        assertTrue(TestServer.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton) != null));
        boolean ordered = false;
        for (int i = server.getRequestCount(); i > 0; i--) {
            ordered |= server.takeRequest().getPath().contains("buyFundStepnewDES2");
        }
        assertTrue(ordered);
    }

    @Test
    public void amountBelowMinimumOrAboveBalanceIsRefused() throws Exception {
        CompetitionBuyActivity screen = open();
        TextView show = screen.findViewById(R.id.show);
        EditText amount = screen.findViewById(R.id.ed_deal_jine);

        amount.setText("50");
        screen.findViewById(R.id.bt_applydeal).performClick();
        // 50 is below the 100 minimum; the screen shows this in its show view without opening a
        // password dialog.
        assertEquals("低于该基金起购金额", show.getText().toString());

        amount.setText("20000");
        screen.findViewById(R.id.bt_applydeal).performClick();
        // 20000 passes the minimum but exceeds the 9000.00 balance.
        assertEquals("您的可用余额不足", show.getText().toString());
    }
}
