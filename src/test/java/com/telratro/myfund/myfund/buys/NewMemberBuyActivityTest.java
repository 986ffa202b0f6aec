/*
 * Robolectric tests of NewMemberBuyActivity, the membership purchase screen, driven against a
 * RecordingServer. The server answers three endpoints: the contract check, the membership-card
 * payment and the contract submission. `open` registers the replies, starts the server, launches
 * the screen and waits for the first price. Each test then drives the spinner, the risk checkbox
 * and the buttons, and checks the toasts, the recorded requests and the next started activity.
 * setUp stores the id card that `open` expects in the check-contract request, and tearDown stops
 * the server.
 */
package com.telratro.myfund.myfund.buys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.home.fundmember.DctSuccessActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewMemberBuyActivityTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own server; `open`
     * starts it and tearDown stops it.
     */
    private final RecordingServer server = new RecordingServer();

    @Before
    public void setUp() {
        // `open` asserts that the check-contract request carries this id card.
        App.getContext().setIdCard("110101199001011234");
    }

    @After
    public void tearDown() throws Exception {
        // The server binds TestServer's fixed port, so it must be shut down before the next test
        // can start another one on that port.
        server.stop();
    }

    /**
     * isMember is spliced into the IsMember field of the contract-check reply. price is the text
     * paymoney must show once that reply is handled: "true" gives 319元 and "false" gives 399元 in
     * these tests.
     */
    private NewMemberBuyActivity open(String isMember, String price) throws Exception {
        server.reply(Url.GET_CHECKCONTRACT, "{\"success\":true,\"data\":[{\"IsMember\":\"" + isMember + "\",\"dend\":\"2025-06-30\"}]}")
                .reply(Url_8484.GET_MEMDERSHIPPAY, TestServer.soap("[{\"ReturnResult\":\"成功\"}]"))
                .reply(Url.GET_BUYIPTRACT, "{\"success\":true}")
                .start();
        // setup() runs the create, start and resume steps, and the screen then fires the contract
        // check. The reply arrives on another thread, so the price has to be polled for.
        NewMemberBuyActivity a = Robolectric.buildActivity(NewMemberBuyActivity.class, new Intent()).setup().get();
        TextView pay = a.findViewById(R.id.paymoney);
        // The assertion fails if await reports that the price never appeared.
        assertTrue(TestServer.await(() -> price.equals(pay.getText().toString())));
        assertTrue(server.sent(Url.GET_CHECKCONTRACT).contains("110101199001011234"));
        return a;
    }

    @Test
    public void aMemberRenewsForThreeYearsAtTheDiscountThroughWeChat() throws Exception {
        NewMemberBuyActivity a = open("true", "319元");
        // Only a member (IsMember true) sees the huiyuan discount block.
        assertEquals(View.VISIBLE, a.findViewById(R.id.huiyuan).getVisibility());
        ((Spinner) a.findViewById(R.id.sp_UserType)).setSelection(1);
        TextView pay = a.findViewById(R.id.paymoney);
        assertTrue(TestServer.await(() -> "639元".equals(pay.getText().toString())));
        // On this path the membership-card button is hidden, so the only way to pay is through
        // WxPayActivity.
        assertEquals(View.GONE, a.findViewById(R.id.member).getVisibility());

        a.findViewById(R.id.bt_applydeal).performClick();
        // Until the checkbox is ticked, applying only shows a toast asking the user to read the
        // risk notice, and nothing is started.
        assertEquals("请仔细阅读风险提示", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        a.findViewById(R.id.checkImg).performClick();
        a.findViewById(R.id.bt_applydeal).performClick();
        Intent wx = shadowOf(a).getNextStartedActivity();
        assertEquals(WxPayActivity.class.getName(), wx.getComponent().getClassName());
        // The price goes to WxPayActivity as an int in yuan, the same 639 that the screen shows.
        assertEquals(639, wx.getIntExtra("price", 0));
        assertEquals("dct002", wx.getStringExtra("product"));
        // The new end date is the server's dend moved three years later.
        assertEquals("2028-06-30", wx.getStringExtra("dend"));
    }

    @Test
    public void aNewMemberPaysTheYearWithAMembershipCard() throws Exception {
        NewMemberBuyActivity a = open("false", "399元");
        // Non-members do not see the discount block and pay the one-year price of 399元.
        assertEquals(View.GONE, a.findViewById(R.id.huiyuan).getVisibility());
        a.findViewById(R.id.checkImg).performClick();
        // The member button reveals the card-number and password fields.
        a.findViewById(R.id.member).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.member_card).getVisibility());
        a.findViewById(R.id.bt_applydeal).performClick();
        // Validation checks the card number first and then the password. Each failure shows a
        // toast and sends nothing, so the card-payment path still has no recorded request.
        assertEquals("请输入会员卡卡号", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.editt_cardnumber)).setText("VIP0001");
        a.findViewById(R.id.bt_applydeal).performClick();
        assertEquals("请输入会员卡密码", ShadowToast.getTextOfLatestToast());
        assertNull(server.sent(Url_8484.GET_MEMDERSHIPPAY));

        ((EditText) a.findViewById(R.id.editt_passw)).setText("pw1");
        a.findViewById(R.id.bt_applydeal).performClick();
        // This succeeds only after the card payment and the contract submission have both been
        // answered and the success screen has been started.
        assertTrue(NewFundBuyActivityTest.waitLong(() -> shadowOf(a).peekNextStartedActivity() != null));
        String card = server.sent(Url_8484.GET_MEMDERSHIPPAY);
        assertTrue(card, card.contains("VIP0001") && card.contains("pw1"));
        String contract = server.sent(Url.GET_BUYIPTRACT);
        // The contract price is in fen (399元 × 100 = 39900). dbegin is the server's dend, and dend
        // is one year after it.
        assertTrue(contract, contract.contains("\"price\":39900") && contract.contains("\"dbegin\":\"2025-06-30\"")
                && contract.contains("\"dend\":\"2026-06-30\""));
        Intent done = shadowOf(a).getNextStartedActivity();
        assertEquals(DctSuccessActivity.class.getName(), done.getComponent().getClassName());
        // The success screen receives the new end date under the key "dbend", and the buy screen
        // finishes itself.
        assertEquals("2026-06-30", done.getStringExtra("dbend"));
        assertTrue(a.isFinishing());
    }
}
