/*
 * Tests the electronic signature page reached from the private buy flow. The test stores mobile
 * and ID card in App and lets RecordingServer answer the bank-info and sign calls. It starts the
 * activity with an amount in 万元 and checks the yuan amount in figures and in Chinese capitals, the
 * investor fields from the bank reply, and the sign request. Confirm is refused until the main
 * looper is advanced past the reading delay. After that the page finishes with result 205 and
 * confirm set to true.
 */
package com.telratro.myfund.myfund.home.privatefund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ElectronicSignatureActivityTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheInvestorAndAmountSignsTheContractAndConfirmsAfterReading() throws Exception {
        App.getContext().setMobile("13800000000");
        App.getContext().setIdCard("110101199001011234");
        server.reply(Url.GET_ONLINEBANKINFORTWO, TestServer.soap("[{\"channelid\":\"0102\",\"depositaccount\":\"6222021234567890\","
                        + "\"depositacctname\":\"张三\",\"depositname\":\"张三丰\",\"certificateno\":\"110101199001011234\","
                        + "\"channelname\":\"工行\"}]"))
                .reply(Url.GETSIGN, TestServer.soap("[{\"result\":\"0000\"}]")).start();
        // the extras PrivateBuyFlowActivity puts (amount in 万元, from PrivateDealBuyActivity)
        Intent start = new Intent().putExtra("payFeeNum", "30").putExtra("bankID", "6222021234567890")
                .putExtra("bankName", "工行").putExtra("channelid", "0102");
        ElectronicSignatureActivity a = Robolectric.buildActivity(ElectronicSignatureActivity.class, start).setup().get();
        // payFeeNum "30" 万元 × 10000 = 300000, shown as a double string, hence the trailing .0.
        assertEquals("300000.0", text(a, R.id.numMoney));
        // The same 300000 written in Chinese capital numerals.
        assertEquals("叁拾万元整", text(a, R.id.cnMoney));
        // The test waits for todaty4 to be set in the TIME preferences before it reads the fields
        // and the recorded sign request.
        assertTrue(TestServer.await(() -> a.getSharedPreferences("TIME", Context.MODE_PRIVATE).getString("todaty4", null) != null));
        // userName comes from depositname in the bank reply and accountName from depositacctname,
        // so the two values differ.
        assertEquals("张三丰", text(a, R.id.userName));
        assertEquals("张三", text(a, R.id.accountName));
        assertEquals("13800000000", text(a, R.id.phonenumber));
        String sign = server.sent(Url.GETSIGN);
        // type=4 pairs with the todaty4 key awaited above, as type 1 and type 3 pair with todaty1
        // and todaty3 in the other sign tests.
        assertTrue(sign, sign.contains("srmb=300000.0") && sign.contains("crmb=叁拾万元整")
                && sign.contains("accountNub=6222021234567890") && sign.contains("type=4"));

        a.findViewById(R.id.confirm).performClick();// not yet read
        assertFalse(a.isFinishing());
        // Advancing the paused main looper six seconds runs the delayed reading timer without any
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        a.findViewById(R.id.confirm).performClick();
        assertTrue(a.isFinishing());
        // Each page of the buy flow returns its own code: 205 here, and 201, 202 and 203 in the
        // other tests.
        assertEquals(205, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("confirm", false));
    }
}
