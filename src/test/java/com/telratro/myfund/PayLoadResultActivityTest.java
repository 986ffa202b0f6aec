/*
 * Checks that PayLoadResultActivity looks up an order by the appsheetserialno extra. It first
 * shows a pending message, then asks GET_CHAXUNINFOFINAL with the serial number and the session
 * id, and fills in the fund name, amount and order number from the first row of the reply.
 * Business code 22 shows applicationamount with 元, and 24 shows applicationvol with 份. Where the
 * done button leads depends on the className extra.
 */
package com.telratro.myfund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.telratro.myfund.myfund.buys.NewHbbRechargeActivity;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.home.SearchActivity;
import com.telratro.myfund.myfund.home.hengbaobao.HbbRecordActivity;
import com.telratro.myfund.myfund.url.Url;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 买入结果: the order looked up by its serial number, shown in money or shares by its business code. */
@RunWith(RobolectricTestRunner.class)
public class PayLoadResultActivityTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Every test gets the same reply row except for businesscode, so each test's outcome rests
     * only on the code and the className passed here.
     */
    private PayLoadResultActivity start(String code, String className) throws Exception {
        App.getContext().setSessionid("S-1");
        server.reply(Url.GET_CHAXUNINFOFINAL, TestServer.soap("[{\"businesscode\":\"" + code + "\",\"fundname\":\"华夏成长\","
                + "\"applicationamount\":\"1000.00\",\"applicationvol\":\"812.34\",\"appsheetserialno\":\"AS-77\"}]")).start();
        PayLoadResultActivity a = Robolectric.buildActivity(PayLoadResultActivity.class, new Intent()
                .putExtra("appsheetserialno", "AS-77").putExtra("className", className)).setup().get();
        // Checked straight after setup, before the main looper has handled any reply.
        assertEquals("支付结果查询中", text(a, R.id.activity_applyaccept_result_text));
        // fundname is filled only from the reply, so non-empty text means the lookup finished.
        assertTrue(TestServer.await(() -> text(a, R.id.fundname).length() > 0));
        return a;
    }

    @Test
    public void aPurchaseShowsItsAmountAndBuyingMoreOpensTheSearch() throws Exception {
        PayLoadResultActivity a = start("22", "FundBuyInfoActivity");
        String sent = server.sent(Url.GET_CHAXUNINFOFINAL);
        // The recorded request must carry the serial number from the extra and the session set
        // above.
        assertTrue(sent, sent.contains("appsheetserialno=AS-77") && sent.contains("sessionId=S-1"));
        assertEquals("华夏成长", text(a, R.id.fundname));
        // With code 22, the amount is applicationamount "1000.00" plus 元.
        assertEquals("1000.00元", text(a, R.id.moeny));
        assertEquals("AS-77", text(a, R.id.order));
        a.findViewById(R.id.activity_mrxq_button_add).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aShareOrderShowsItsSharesAndDoneCloses() throws Exception {
        PayLoadResultActivity a = start("24", "FundBuyInfoActivity");
        // With code 24, the amount shows applicationvol "812.34" plus 份 instead.
        assertEquals("812.34份", text(a, R.id.moeny));
        a.findViewById(R.id.tv_text_main_publish).performClick();
        // With this className, done starts nothing and only finishes the screen.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aCashFundRechargeDoneOpensItsRecords() throws Exception {
        // The "$7" suffix names an inner class of NewHbbRechargeActivity, passed as it stands;
        // with it, done opens the cash-fund records.
        PayLoadResultActivity a = start("22", NewHbbRechargeActivity.class.getName() + "$7");
        a.findViewById(R.id.tv_text_main_publish).performClick();
        assertEquals(HbbRecordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
