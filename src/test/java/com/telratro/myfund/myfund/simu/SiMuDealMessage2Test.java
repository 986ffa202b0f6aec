/*
 * Checks a fund's transaction history. The screen sends the fund code, the SM session id and the
 * certificate number, then lists the trades the reply returns. The test checks how the business
 * and status codes are shown as text, and that tapping a row starts the buy-info screen with the
 * order number, a bank-and-tail label and a total amount.
 */
package com.telratro.myfund.myfund.simu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SiMuDealMessage2Test {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * Builds one trade record. code is used both as BUSINESSCODE and as the suffix of
     * APPSHEETSERIALNO ("A" + code), and extra is raw JSON added before the closing brace, so it
     * must start with a comma.
     */
    private static String row(String code, String status, String extra) {
        return "{\"FUNDNAME\":\"远航一号\",\"OPERDATE\":\"20240501\",\"OPERTIME\":\"103000\",\"APPLICATIONAMOUNT\":\"10000\","
                + "\"APPSHEETSERIALNO\":\"A" + code + "\",\"DEPOSITACCT\":\"6222020200001234\",\"APPLICATIONVOL\":\"0\","
                + "\"TRANSACTIONDATE\":\"20240502\",\"DEFDIVIDENDMETHOD\":\"0\",\"CANCELFLAG\":\"F\",\"BUSINESSCODE\":\""
                + code + "\",\"STATUS\":\"" + status + "\",\"BANKNAME\":\"农业银行\"" + extra + "}";
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheFundsTradesAndOpensOneWithItsDetails() throws Exception {
        // The SM session id is a separate value from the session id the other screens use, and it
        // is the one sent here.
        App.getContext().setSmsessionid("SM1");
        App.getContext().setIdCard("110101199001011234");
        // The reply has a purchase (code 22, status "0000", with a CHARGE) and a settings record
        // (code 29, status "06", with no charge).
        server.reply(Url.GETSMDZJYJLNEWTrlist, "{\"data\":[" + row("22", "0000", ",\"CHARGE\":\"100.50\"")
                + "," + row("29", "06", "") + "]}").start();
        // The extra SiMuAssestInfo puts for 交易记录.
        SiMuDealMessage2 a = Robolectric.buildActivity(SiMuDealMessage2.class,
                new Intent().putExtra("fundcode", "S001")).setup().get();
        ListView history = a.findViewById(R.id.history);
        assertTrue(TestServer.await(() -> history.getAdapter() != null));
        String asked = server.sent(Url.GETSMDZJYJLNEWTrlist);
        assertTrue(asked, asked.contains("\"fundcode\":\"S001\"") && asked.contains("\"sessionId\":\"SM1\"")
                && asked.contains("\"certificateno\":\"110101199001011234\""));
        assertEquals(2, history.getAdapter().getCount());

        View buy = history.getAdapter().getView(0, null, history);
        // The time is OPERDATE and OPERTIME joined by a space.
        assertEquals("20240501 103000", text(buy, R.id.sure_time));
        // Code 22 shows as 申购 and 买入. The amount is APPLICATIONAMOUNT plus 元, and status "0000"
        // shows as 确认成功.
        assertEquals("申购", text(buy, R.id.sure_stata));
        assertEquals("买入", text(buy, R.id.sure_lx));
        assertEquals("10000元", text(buy, R.id.sure_money));
        assertEquals("确认成功", text(buy, R.id.sure_zt));
        View dividend = history.getAdapter().getView(1, null, history);
        // For code 29 the amount column shows the dividend method instead: DEFDIVIDENDMETHOD "0"
        // becomes 红利再投. Status "06" shows as 交易待确认.
        assertEquals("设置", text(dividend, R.id.sure_stata));
        assertEquals("红利再投", text(dividend, R.id.sure_money));
        assertEquals("交易待确认", text(dividend, R.id.sure_zt));

        history.performItemClick(buy, 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SiMuBuyInfo2.class.getName(), next.getComponent().getClassName());
        assertEquals("A22", next.getStringExtra("orderNum"));
        // The label is the bank name followed by the last four digits of DEPOSITACCT.
        assertEquals("农业银行（尾号1234)", next.getStringExtra("depositacct"));
        assertEquals("S001", next.getStringExtra("Fundcode"));
        // buyAmount adds the charge to the amount: 10000 + 100.50 = 10100.5. The double is
        // compared with a small tolerance.
        assertEquals(10100.5, next.getDoubleExtra("buyAmount", 0), 1e-9);
        // Purchase rows start the next screen with no flag extra.
        assertFalse(next.hasExtra("flag"));
        history.performItemClick(dividend, 1, 1);
        next = shadowOf(a).getNextStartedActivity();
        // The settings row sends a text business type and flag 1. Its buyAmount is 10000.0, since
        // it has no CHARGE.
        assertEquals("设置分红", next.getStringExtra("businessType"));
        assertEquals(1, next.getIntExtra("flag", 0));
        assertEquals(10000.0, next.getDoubleExtra("buyAmount", 0), 1e-9);
    }
}
