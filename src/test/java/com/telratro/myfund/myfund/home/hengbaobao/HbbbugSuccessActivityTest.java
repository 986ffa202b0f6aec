/*
 * Tests HbbbugSuccessActivity, which reads the amount, order number and an optional Msg from its
 * intent. With no Msg it looks up the order through GET_CHAXUNINFOFINAL and shows the fund name,
 * order number and the confirm and profit dates. With a Msg it shows the failure heading and
 * reason and hides the result block. open registers the lookup reply and seeds the session before
 * building the activity. A separate test checks that an empty lookup reply still dismisses the
 * loading dialog.
 */
package com.telratro.myfund.myfund.home.hengbaobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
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

/** 恒宝宝 recharge result, opened by the recharge screens with the order number (and Msg when payment failed). */
@RunWith(RobolectricTestRunner.class)
public class HbbbugSuccessActivityTest {
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * A null msg gives the accepted path and any text gives the failed one; the lookup reply is a
     * bare JSON array, not wrapped in TestServer.soap.
     */
    private HbbbugSuccessActivity open(String msg) throws Exception {
        server.reply(Url.GET_CHAXUNINFOFINAL, "[{\"fundname\":\"恒宝宝货币\",\"applicationamount\":\"500\",\"appsheetserialno\":\"A-9\","
                + "\"expectcfmdate\":\"05-08\",\"expectcfmworkday\":\"周三\",\"expectpftdate\":\"05-09\",\"expectpftworkday\":\"周四\"}]")
                .start();
        App.getContext().setSessionid("S-7");
        // appsheetserialno from the intent is what the lookup sends, and buymoney is the amount
        // shown.
        return Robolectric.buildActivity(HbbbugSuccessActivity.class, new Intent().putExtra("buymoney", "500")
                .putExtra("appsheetserialno", "A-9").putExtra("Msg", msg)).setup().get();
    }

    @Test
    public void acceptedRechargeShowsTheOrderItLooksUp() throws Exception {
        HbbbugSuccessActivity screen = open(null);
        TextView money = screen.findViewById(R.id.moeny);
        // The amount is shown with 元 appended; the fund name, order and date checks below rely on
        // the lookup reply having landed by the time this wait passes.
        assertTrue(TestServer.await(() -> "500元".contentEquals(money.getText())));
        String sent = server.sent(Url.GET_CHAXUNINFOFINAL);
        assertTrue(sent, sent.contains("appsheetserialno=A-9") && sent.contains("sessionId=S-7"));
        assertEquals("申请已受理", ((TextView) screen.findViewById(R.id.activity_hbbbug_successa_text)).getText().toString());
        assertEquals("恒宝宝货币", ((TextView) screen.findViewById(R.id.fundname)).getText().toString());
        assertEquals("A-9", ((TextView) screen.findViewById(R.id.order)).getText().toString());
        // Each date line is expectcfmdate or expectpftdate and its workday, joined by three-space
        // gaps and followed by fixed labels.
        assertEquals("   05-08   周三   确认份额   开始计算收益", ((TextView) screen.findViewById(R.id.shouyidate)).getText().toString());
        assertEquals("   05-09   周四   查看收益", ((TextView) screen.findViewById(R.id.chakandate)).getText().toString());
        // The failure text view stays hidden when no Msg was passed.
        assertEquals(View.GONE, screen.findViewById(R.id.activity_shibai).getVisibility());
    }

    @Test
    public void anEmptyOrderLookupStillClosesTheSpinner() throws Exception {
        // An empty body for the lookup, with no Msg and no session set.
        server.reply(Url.GET_CHAXUNINFOFINAL, "").start();
        Robolectric.buildActivity(HbbbugSuccessActivity.class, new Intent().putExtra("buymoney", "500")
                .putExtra("appsheetserialno", "A-9")).setup();
        // The latest dialog is the loading spinner, and the test passes once it stops showing even
        // though the reply held no order.
        assertTrue(TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }

    @Test
    public void failedPaymentShowsTheReasonInsteadOfTheDates() throws Exception {
        // A Msg switches the heading to the failed text, shows the reason and hides the dates
        // block, whatever the lookup returns.
        HbbbugSuccessActivity screen = open("银行卡余额不足");
        assertEquals("支付失败", ((TextView) screen.findViewById(R.id.activity_hbbbug_successa_text)).getText().toString());
        assertEquals("银行卡余额不足", ((TextView) screen.findViewById(R.id.activity_shibai)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.activity_shibai).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.activity_hbbbug_successa_result_linear).getVisibility());
    }
}
