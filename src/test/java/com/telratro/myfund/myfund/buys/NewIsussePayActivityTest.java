/*
 * Drives the paid expert-diagnosis checkout under Robolectric against a RecordingServer that
 * answers the diagnosis-card list, the card payment and the diagnosis filing requests. open
 * registers those replies with the card list each test gives, starts the server, and launches the
 * activity with a one-fund portfolio, a price of 99 and the user's question. Each test chooses a
 * payment way: the diagnosis card, the bank-card agreement, or WeChat Pay when nothing is chosen.
 * It then accepts the risk notice and confirms. The tests check the requests sent, the price in
 * fen, the extras passed to WxPayActivity, or the toast shown when no card is available.
 */
package com.telratro.myfund.myfund.buys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.beans.Myselect.GMFundOptionals;
import com.telratro.myfund.myfund.issue.IssueSussectActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class NewIsussePayActivityTest {
    private final RecordingServer server = new RecordingServer();

    @Before
    public void setUp() {
        // Customer number C1 is what the card lookup and the filed diagnosis are expected to
        // carry.
        App.getContext().setCustno("C1");
        App.getContext().setRisklevel("03");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Opened as IssueComActivity opens it for a portfolio of one fund. */
    private NewIsussePayActivity open(String cards) throws Exception {
        // The server is configured and started here rather than in setUp because each test passes
        // its own card list.
        server.reply(Url_8484.SelectZdVip, TestServer.soap(cards))
                .reply(Url_8484.GET_MEMDERZDPPAY, TestServer.soap("[{\"ReturnResult\":\"成功\"}]"))
                .reply(Url_8484.GETISSUE, TestServer.soap("[{\"ReturnResult\":\"0000\"}]"))
                .start();
        GMFundOptionals fund = new GMFundOptionals();
        fund.setFundCode("000001");
        fund.setFundName("测试基金");
        fund.setMoney("1000");
        ArrayList<GMFundOptionals> op = new ArrayList<>();
        op.add(fund);
        ArrayList<String> list = new ArrayList<>();
        // Each list entry has the form code:money-name, here fund 000001 with 1000.
        list.add("000001:1000-测试基金");
        return Robolectric.buildActivity(NewIsussePayActivity.class, new Intent().putStringArrayListExtra("list", list)
                .putExtra("op", op).putExtra("price", "99").putExtra("newprice", "0").putExtra("slove", "想要稳健"))
                .setup().get();
    }

    private static void payAndConfirm(NewIsussePayActivity a) {
        // The first click is refused with a toast because the risk notice box is not yet ticked;
        // ticking checkImg lets the second click open the confirm dialog with the price.
        a.findViewById(R.id.bt_applydeal).performClick();
        assertEquals("请仔细阅读风险提示", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.checkImg).performClick();
        a.findViewById(R.id.bt_applydeal).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认支付99元", ((TextView) confirm.findViewById(R.id.success_title)).getText().toString());
        confirm.findViewById(R.id.confirm_btn).performClick();
    }

    @Test
    public void aDiagnosisCardPaysAndFilesTheRequest() throws Exception {
        NewIsussePayActivity a = open("[{\"FundCode\":\"pw9\",\"FundName\":\"ZD0001\"}]");
        // Waits until the card list has arrived, so that choosing the card finds it.
        awaitCards(a);
        assertTrue(server.sent(Url_8484.SelectZdVip).contains("C1"));
        assertEquals("99元", ((TextView) a.findViewById(R.id.paymoney)).getText().toString());
        a.findViewById(R.id.ly_zdk).performClick();
        payAndConfirm(a);
        assertTrue(NewFundBuyActivityTest.waitLong(() -> shadowOf(a).peekNextStartedActivity() != null));
        String card = server.sent(Url_8484.GET_MEMDERZDPPAY);
        // The card payment request carries the card's FundName ZD0001 and FundCode pw9 from the
        // card list reply.
        assertTrue(card, card.contains("ZD0001") && card.contains("pw9"));
        String issue = server.sent(Url_8484.GETISSUE);
        // The filed portfolio is written as code:money/ for each fund, together with the customer
        // number and the question.
        assertTrue(issue, issue.contains("000001:1000/") && issue.contains("C1") && issue.contains("想要稳健"));
        assertEquals(IssueSussectActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // After filing, the pay screen finishes itself on the way to the success page.
        assertTrue(a.isFinishing());
    }

    @Test
    public void aCardAgreementPaymentOrdersThePriceInFen() throws Exception {
        NewIsussePayActivity a = open("[]");
        // Selects the bank-card agreement payment; checkImg is ticked before the first click, so
        // no risk toast comes up.
        a.findViewById(R.id.ly_yhk).performClick();
        a.findViewById(R.id.checkImg).performClick();
        a.findViewById(R.id.bt_applydeal).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        assertTrue(TestServer.await(() -> server.sent(Url.order) != null));
        // 99 yuan is ordered as 99 × 100 = 9900 fen.
        assertTrue(server.sent(Url.order), server.sent(Url.order).contains("\"applicationamount\":\"9900\""));
    }

    @Test
    public void weChatPayOpensThePaymentPageWithThePortfolio() throws Exception {
        NewIsussePayActivity a = open("[]");
        // With no payment way chosen, confirming opens the WeChat Pay page.
        payAndConfirm(a);
        Intent wx = shadowOf(a).getNextStartedActivity();
        assertEquals(WxPayActivity.class.getName(), wx.getComponent().getClassName());
        assertEquals("99", wx.getStringExtra("price"));
        // The description is name:code:money/ for each fund, here a single fund.
        assertEquals("测试基金:000001:1000/", wx.getStringExtra("description"));
        assertEquals("想要稳健", wx.getStringExtra("slove"));
        // Paying by WeChat does not file the card payment request.
        assertNull(server.sent(Url_8484.GET_MEMDERZDPPAY));
    }

    @Test
    public void tappingChangeCardWithNoCardListKeepsTheScreen() throws Exception {
        NewIsussePayActivity a = open("[]");
        // With an empty card list, the change-card tap must leave the activity open.
        a.findViewById(R.id.tv_xiee2).performClick();
        assertFalse(a.isFinishing());
    }

    @Test
    public void withoutADiagnosisCardTheCardPaymentSaysSo() throws Exception {
        NewIsussePayActivity a = open("[]");
        awaitCards(a);
        a.findViewById(R.id.ly_zdk).performClick();
        payAndConfirm(a);
        // An empty card list makes the card payment end in this toast, with no payment request
        // sent.
        assertEquals("您的卡券中没有可用的诊断卡", ShadowToast.getTextOfLatestToast());
        assertNull(server.sent(Url_8484.GET_MEMDERZDPPAY));
    }

    /** The card list has no view of its own: waits for the screen to hold it. */
    private static void awaitCards(NewIsussePayActivity a) throws Exception {
        // Reads the private FundName field by reflection; the wait treats a non-null value as the
        // card list having been loaded.
        java.lang.reflect.Field cards = NewIsussePayActivity.class.getDeclaredField("FundName");
        cards.setAccessible(true);
        assertTrue(TestServer.await(() -> {
            try {
                return cards.get(a) != null;
            } catch (IllegalAccessException e) {
                return false;
            }
        }));
    }
}
