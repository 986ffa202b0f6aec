/*
 * Drives the fund redemption screen under Robolectric against a local RecordingServer that answers
 * the fund-limit, switch and redemption requests. Before each test, setUp stores a session and the
 * encrypted trading password, registers the canned replies and starts the server; tearDown stops
 * the server afterwards. open builds the activity from a RedeemSearchResult and waits for the
 * range text. The tests then enter shares, pass the password dialog and check the validation
 * message, the request sent and the result screen, or that the progress dialog closes when the
 * sale request fails.
 */
package com.telratro.myfund.myfund.buys;

import static com.telratro.myfund.TestServer.soap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.beans.RedeemSearchResult;
import com.telratro.myfund.myfund.ui_new.MrxqActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.MyDES;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class NewFundRedeemActivityTest {
    private final RecordingServer server = new RecordingServer();

    @Before
    public void setUp() throws Exception {
        App.getContext().setSessionid("S1");
        // The password is kept DES-encrypted with PASSWORD_KEY and URL-encoded; the tests type
        // 123456 into the password dialog to match it.
        App.getContext().setEncodePassWord(URLEncoder.encode(MyDES.encrypt("123456", MyDES.PASSWORD_KEY)));
        // The limit reply gives a minimum of 10 shares, and the sale reply's appsheetserialno R1
        // is what the result screen is expected to receive.
        server.reply(Url.GET_DEALSEARCHONETWO, soap("[{\"per_min_24\":\"10\",\"per_max_24\":\"100000\",\"moneyaccount\":\"M1\",\"channelid\":\"C1\"}]"))
                .reply("/appnew/info/querySwitch", "{\"code\":\"200\",\"data\":{\"switchName\":\"\",\"status\":\"0\"}}")
                .reply(Url.GET_DEALREDEEMTWODES, soap("{\"appsheetserialno\":\"R1\"}"))
                .start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private NewFundRedeemActivity open() {
        RedeemSearchResult res = new RedeemSearchResult();
        res.setFundcode("000001");
        res.setFundcodename("测试基金");
        res.setFundvol("1000");
        res.setAvailbal("1000");
        res.setTransactionaccountid("T1");
        res.setChannelid("C1");
        res.setDepositaccount("6222020200001234");
        Bundle b = new Bundle();
        b.putString("flag", "1");
        b.putString("biaoshi", "1");
        b.putSerializable("RedeemSearchResultv", res);
        b.putString("Availbal", "1000");
        // setup() takes the activity through create, start and resume, so its first requests go
        // out before the wait below.
        final NewFundRedeemActivity a = Robolectric.buildActivity(NewFundRedeemActivity.class,
                new Intent().putExtras(b)).setup().get();
        final TextView show = a.findViewById(R.id.show);
        // The range uses the minimum 10 from the limit reply and the 1000 available shares, shown
        // as 1000.00; waiting for this text means the limits have loaded before any test enters
        // shares.
        assertTrue(TestServer.await(() -> "本基金赎回范围（10~1000.00）份".equals(show.getText().toString())));
        return a;
    }

    private static void sell(NewFundRedeemActivity a, String shares) {
        ((EditText) a.findViewById(R.id.ed_deal_jine)).setText(shares);
        a.findViewById(R.id.bt_applydeal).performClick();
    }

    /** 全部份额中卖出 500 份到银行卡，输入正确的交易密码 */
    private static void sellToCard(NewFundRedeemActivity a) {
        a.findViewById(R.id.quan).performClick();
        sell(a, "500");
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.mPassWord)).setText("123456");
        pwd.findViewById(R.id.sure).performClick();
    }

    @Test
    public void sharesOutsideRangeAreRefused() {
        NewFundRedeemActivity a = open();
        TextView show = a.findViewById(R.id.show);
        // 5 is under the minimum of 10 and 2000 is over the 1000 held, so each click stops at
        // validation and only changes the show text.
        sell(a, "5");
        assertEquals("输入金额小于最低可赎回份额，请重新输入", show.getText().toString());
        sell(a, "2000");
        assertEquals("输入金额大于持有份额，请重新输入", show.getText().toString());
    }

    @Test
    public void redeemToCardSendsSaleAndOpensResult() {
        NewFundRedeemActivity a = open();
        sellToCard(a);
        // The sale must pass the password check and a server round trip before the next activity
        // starts, so the longer wait is used.
        assertTrue(NewFundBuyActivityTest.waitLong(() -> shadowOf(a).peekNextStartedActivity() != null));
        String sale = server.sent(Url.GET_DEALREDEEMTWODES);
        assertTrue(sale, sale.contains("fundcode=000001") && sale.contains("applicationamount=500"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MrxqActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("sell", next.getStringExtra("status"));
        assertEquals("R1", next.getStringExtra("appsheetserialno"));
    }

    @Test
    public void aFailedSaleRequestClosesTheTradeInProgressDialog() {
        // Removing the canned reply for the sale path before the server starts makes the sale
        // request fail once the password is accepted.
        server.replies.remove(RecordingServer.path(Url.GET_DEALREDEEMTWODES));
        NewFundRedeemActivity a = open();
        sellToCard(a);
        // The latest dialog after confirming the password is the trade-in-progress dialog,
        // recognised by its custom_message view.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertNotNull(progress.findViewById(R.id.custom_message));
        // This passes only when the sale request was recorded and that dialog was then dismissed.
        assertTrue(TestServer.await(() -> server.sent(Url.GET_DEALREDEEMTWODES) != null && !progress.isShowing()));
    }
}
