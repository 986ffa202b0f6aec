/*
 * Tests the new-fund regular-investment sign-up screen: it loads the customer's bank cards and
 * checks amount and day locally. It then sends a check request and, only if that succeeds, a
 * signing request, and finishes on success. A test can override a reply before opening the screen
 * to take the failure path. The open helper waits for the bank card to load before a test fills
 * the form.
 */
package com.telratro.myfund.myfund.buys;

import static com.telratro.myfund.TestServer.soap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.beans.DTSearchResult;
import com.telratro.myfund.myfund.url.Url;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FreshNewFundDingTouActivityTest {
    private final RecordingServer server = new RecordingServer();

    @Before
    public void setUp() throws Exception {
        // The customer number is set before the screen opens, so it is in place when the screen
        // reads it.
        App.getContext().setCustno("1001");
        // The card list returns one card; the check and sign requests both answer with code 0000,
        // which is taken as success.
        server.reply(Url.GetNewMyActiveBankListnew, soap("[{\"depositacct\":\"6222020200005678\",\"channelid\":\"C1\",\"channelname\":\"工行\"}]"))
                .reply(Url.GET_DTAGREEMENTTWODES, soap("{\"code\":\"0000\"}"))
                .reply(Url.GET_DTPAYTWO, soap("{\"code\":\"0000\"}"))
                .start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Opens the screen with a fund whose minimum investment is 100, then waits for the card label.
     * That label is the channel name plus the last four digits of depositacct, 工行(5678). It then
     * ticks the agreement and enters a password so that only amount and day vary per test.
     */
    private FreshNewFundDingTouActivity open() {
        DTSearchResult res = new DTSearchResult();
        res.setFundCode("000001");
        res.setFundName("测试基金");
        res.setPer_min_39("100");
        Bundle b = new Bundle();
        b.putString("sessionId", "S1");
        b.putSerializable("DTSearchResult", res);
        b.putString("CustomRiskLevel", "03");
        b.putString("flag", "");
        final FreshNewFundDingTouActivity a = Robolectric.buildActivity(FreshNewFundDingTouActivity.class,
                new Intent().putExtras(b)).setup().get();
        final TextView bank = a.findViewById(R.id.tv_bank);
        assertTrue(TestServer.await(() -> bank.getText().toString().equals("工行(5678)")));
        ((CheckBox) a.findViewById(R.id.cb_agree)).setChecked(true);
        ((EditText) a.findViewById(R.id.ed_password)).setText("123456");
        return a;
    }

    /**
     * Fills amount and day, then presses submit; the result shows up later as a toast or a
     * request.
     */
    private static void submit(FreshNewFundDingTouActivity a, String amount, String day) {
        ((EditText) a.findViewById(R.id.ed_amount)).setText(amount);
        ((EditText) a.findViewById(R.id.ed_day)).setText(day);
        a.findViewById(R.id.bt_dt_submit).performClick();
    }

    @Test
    public void signUpChecksThenSignsAndCloses() {
        FreshNewFundDingTouActivity a = open();
        submit(a, "500", "8");
        // The screen finishes only after the sign request succeeds, so waiting on isFinishing
        // waits for both requests.
        assertTrue(TestServer.await(a::isFinishing));
        assertEquals("定投签约成功", ShadowToast.getTextOfLatestToast());
        String sign = server.sent(Url.GET_DTPAYTWO);
        // The sign request carries the fund, amount, day and the card's channel id.
        assertTrue(sign, sign.contains("fundcode=000001") && sign.contains("continueinvestamount=500")
                && sign.contains("investday=8") && sign.contains("channelid=C1"));
    }

    @Test
    public void amountBelowMinimumOrBadDayIsRefusedWithoutRequest() {
        FreshNewFundDingTouActivity a = open();
        // 50 is below the fund's minimum of 100.
        submit(a, "50", "8");
        assertEquals("低于该基金定投最低金额", ShadowToast.getTextOfLatestToast());
        // Day 29 is outside the allowed 1 to 28.
        submit(a, "500", "29");
        assertEquals("请输入1-28之间的扣款日", ShadowToast.getTextOfLatestToast());
        // Neither refusal sends the check request.
        assertNull(server.sent(Url.GET_DTAGREEMENTTWODES));
    }

    @Test
    public void failedCheckShowsServerMessageAndDoesNotSign() {
        // A non-0000 code fails the check and its msg is toasted.
        server.reply(Url.GET_DTAGREEMENTTWODES, soap("{\"code\":\"9999\",\"msg\":\"风险等级不匹配\"}"));
        FreshNewFundDingTouActivity a = open();
        submit(a, "500", "8");
        assertTrue(TestServer.await(() -> "风险等级不匹配".equals(ShadowToast.getTextOfLatestToast())));
        // A failed check stops the flow before signing.
        assertNull(server.sent(Url.GET_DTPAYTWO));
    }
}
