/*
 * Drives the bank card detail screen under Robolectric against a RecordingServer, which answers
 * each request path with a registered body and records what was sent to it. setUp stores the
 * session, customer number, ID card and encrypted trade password in the app context. It then
 * registers the active-card-list reply, which offers two payment channels, and starts the server.
 * Each test adds its own reply for the delete or change-default path, then calls open(). open()
 * returns only after that list reply has filled the screen.
 */
package com.telratro.myfund.myfund.ui_new;

import static com.telratro.myfund.TestServer.soap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.beans.NewBankList;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.MyDES;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BankInfoActivityTest {
    /**
     * A new server per test instance, stopped in tearDown after each test.
     */
    private final RecordingServer server = new RecordingServer();

    @Before
    public void setUp() throws Exception {
        App.getContext().setSessionid("S1");
        App.getContext().setCustno("C1");
        App.getContext().setIdCard("110101199001011234");
        // The stored trade password is the URL-encoded DES form of 135790; the first test shows
        // that typing 111111 is refused while 135790 goes through.
        App.getContext().setEncodePassWord(URLEncoder.encode(MyDES.encrypt("135790", MyDES.PASSWORD_KEY)));
        // The first channel's P1 and M1 match the card's own paycenterid and moneyaccount, and its
        // 5万/20万 limits are what the screen shows after loading; the second channel (P2, M2,
        // 1万/3万) is the one the change tests pick.
        server.reply(Url.GetNewMyActiveBankListnew, soap("[{\"modidate\":\"20240506\",\"moneyaccount\":\"M1\","
                + "\"paycenterid\":\"P1\",\"channelid\":\"0103\",\"depositacct\":\"6228480000001234\",\"channel\":["
                + "{\"paycentername\":\"快捷支付\",\"paycenterid\":\"P1\",\"channelid\":\"0103\",\"moneyaccount\":\"M1\","
                + "\"singledeallimit\":\"5万\",\"singledaylimit\":\"20万\"},"
                + "{\"paycentername\":\"网银支付\",\"paycenterid\":\"P2\",\"channelid\":\"0104\",\"moneyaccount\":\"M2\","
                + "\"singledeallimit\":\"1万\",\"singledaylimit\":\"3万\"}],\"channelNot\":[]}]")).start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Opened from the bank card list with the extras MyBankCard puts. */
    private BankInfoActivity open() {
        // Both Channelid and channelid are put, and both payment lists are empty, so the channel
        // data the tests check can only come from the server reply.
        BankInfoActivity a = Robolectric.buildActivity(BankInfoActivity.class, new Intent()
                .putExtra("Channelid", "0103").putExtra("channelid", "0103").putExtra("channelname", "农业银行")
                .putExtra("account", "6228480000001234").putExtra("bankcard", "6228********1234")
                .putExtra("Certificateno", "110101199001011234").putExtra("Depositacct", "6228480000001234")
                .putExtra("paymentList", new ArrayList<NewBankList.DataBean.ChannelBean>())
                .putExtra("notPaymentList", new ArrayList<NewBankList.DataBean.ChannelNotBean>())).setup().get();
        TextView date = a.findViewById(R.id.date);
        // The date field shows the reply's modidate, so waiting for 20240506 means the
        // asynchronous list request has answered and the views are filled.
        assertTrue(TestServer.await(() -> "20240506".equals(date.getText().toString())));
        return a;
    }

    @Test
    public void showsTheCardAndItsLimitsAndDeletesItAfterTheTradePassword() {
        // Replies can be added while the server runs; this one answers only the delete path.
        server.reply(Url.DELETEBANK, soap("{\"returnstatus\":\"0000删除成功\"}"));
        BankInfoActivity a = open();
        // The list request is sent as JSON that carries the card's deposit account.
        assertTrue(server.sent(Url.GetNewMyActiveBankListnew).contains("\"depositacct\":\"6228480000001234\""));
        assertEquals("农业银行", ((TextView) a.findViewById(R.id.tv_card_name)).getText().toString());
        // The card number is shown masked, keeping only its last four digits after four masked
        // groups.
        assertEquals("**** **** **** **** 1234", ((TextView) a.findViewById(R.id.tv_card_number)).getText().toString());
        // The limits line joins the first channel's single-deal limit (5万) and single-day limit
        // (20万).
        assertEquals("单笔5万，单日累计20万", ((TextView) a.findViewById(R.id.xiee)).getText().toString());

        a.findViewById(R.id.delete).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        ((EditText) pay.findViewById(R.id.mPassWord)).setText("111111");
        pay.findViewById(R.id.sure).performClick();
        // A wrong password is refused on the device with a toast.
        assertEquals("密码不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        // Nothing has been sent to the delete path yet, so the refusal happened before any
        // request.
        assertNull(server.sent(Url.DELETEBANK));

        ((EditText) pay.findViewById(R.id.mPassWord)).setText("135790");
        pay.findViewById(R.id.sure).performClick();
        // The delete reply arrives asynchronously; a success finishes the activity.
        assertTrue(TestServer.await(a::isFinishing));
        assertEquals("删除银行卡成功", ShadowToast.getTextOfLatestToast());
        String sent = server.sent(Url.DELETEBANK);
        // Unlike the list request, the delete goes out as key=value pairs: the card account, the
        // first channel's moneyaccount and paycenterid, and the session from setUp.
        assertTrue(sent, sent.contains("depositacct=6228480000001234") && sent.contains("moneyaccount=M1")
                && sent.contains("paycenterid=P1") && sent.contains("sessionId=S1"));
    }

    @Test
    public void choosingAnotherPaymentChannelMakesItTheDefaultAndShowsItsLimits() {
        // A code of 200 is the reply the screen treats as an accepted change.
        server.reply(Url.CHANGEDEFAULTCHANELL, soap("{\"code\":\"200\"}"));
        BankInfoActivity a = open();
        a.findViewById(R.id.tv_change).performClick();
        Dialog channels = ShadowDialog.getLatestDialog();
        ListView list = channels.findViewById(R.id.qudaoList);
        // The dialog lists both channels from the reply, in their order.
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is the second channel, P2.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        TextView limits = a.findViewById(R.id.xiee);
        // The limits switch to that channel's 1万/3万 only after the server's reply is handled, so
        // the test waits.
        assertTrue(TestServer.await(() -> "单笔1万，单日累计3万".equals(limits.getText().toString())));
        assertEquals("网银支付", ((TextView) a.findViewById(R.id.Payment)).getText().toString());
        String sent = server.sent(Url.CHANGEDEFAULTCHANELL);
        // This request carries the chosen channel's fields as JSON.
        assertTrue(sent, sent.contains("\"paycenterid\":\"P2\"") && sent.contains("\"moneyaccount\":\"M2\"")
                && sent.contains("\"channelid\":\"0104\""));
    }

    @Test
    public void aChannelChangeTheServerRejectsShowsItsMessageAndKeepsTheCardsChannelAndLimits() {
        // A code other than 200, here with a message, makes the server refuse the change.
        server.reply(Url.CHANGEDEFAULTCHANELL, soap("{\"code\":\"500\",\"message\":\"该渠道暂不能设为默认\"}"));
        BankInfoActivity a = open();
        a.findViewById(R.id.tv_change).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.qudaoList);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // The server's message is shown unchanged as a toast.
        assertTrue(TestServer.await(() -> "该渠道暂不能设为默认".equals(ShadowToast.getTextOfLatestToast())));
        // The limits stay those of the first channel, and the Payment label stays empty, as it was
        // after loading.
        assertEquals("单笔5万，单日累计20万", ((TextView) a.findViewById(R.id.xiee)).getText().toString());
        assertEquals("", ((TextView) a.findViewById(R.id.Payment)).getText().toString());
    }
}
