/*
 * Drives the quick-pay channel signing screen under Robolectric against a RecordingServer, which
 * answers each URL with a reply set up in advance and records the request body it was sent. setUp
 * puts the session, user name and ID number into the App singleton. open() launches the activity
 * with the extras its caller passes, so each test starts from one unsigned channel. The first test
 * walks through four steps in order: requesting the SMS code, the channel lock, checking the code,
 * and adding the channel. The second test covers the local form checks and a code the server
 * rejects.
 */
package com.telratro.myfund.myfund.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.beans.NewBankList;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class NewChannelsActivityTest {

    /**
     * Each test instance gets its own server. Replies are registered before start(), and sent()
     * returns null for a URL that was never called.
     */
    private final RecordingServer server = new RecordingServer();

    @Before
    public void setUp() {
        // These values live in the App singleton and outlive a single test, so each test sets them
        // again instead of relying on test order.
        App.getContext().setSessionid("S1");
        App.getContext().setUserName("张三");
        App.getContext().setIdCard("110101199001011234");
    }

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /** Opened as BankInfoActivity opens it for a card whose quick-pay channel is not signed yet. */
    static NewChannelsActivity open() {
        // One unsigned channel whose limits feed the label checked later: 50000 per deal and
        // 200000 per day are shown as 单笔50000元,单日200000元.
        NewBankList.DataBean.ChannelNotBean channel = new NewBankList.DataBean.ChannelNotBean();
        channel.setPaycentername("快捷支付");
        channel.setPaycenterid("0201");
        channel.setChannelid("7204");
        channel.setSingledeallimit("50000");
        channel.setSingledaylimit("200000");
        ArrayList<NewBankList.DataBean.ChannelNotBean> notPay = new ArrayList<>();
        notPay.add(channel);
        // bankCard is the card later sent as depositacct and as moneyaccount. setup() takes the
        // activity through create, start and resume, so its views exist when the method returns.
        return Robolectric.buildActivity(NewChannelsActivity.class, new Intent().putExtra("hf", true).putExtra("channelid", "7204")
                .putExtra("notPayList", notPay).putExtra("paycenterid", "0201").putExtra("channelname", "建行")
                .putExtra("bankCard", "6217000010001234").putExtra("hfsignresult", "0").putExtra("limit", "0")).setup().get();
    }

    /**
     * Sets both fields in one call; passing "" for the code leaves the code field blank.
     */
    private static void fill(NewChannelsActivity a, String phone, String code) {
        ((EditText) a.findViewById(R.id.edit_phonecard)).setText(phone);
        ((EditText) a.findViewById(R.id.edit_code)).setText(code);
    }

    @Test
    public void signsTheChannelWithTheSmsCodeAndAddsItToTheCard() throws Exception {
        // One reply per step: sending the SMS code, verifying it, then adding the channel. Code
        // 200 means success, and the send reply's message is the toast the test waits for.
        server.reply(Url.hfidentihySend, "{\"code\":\"200\",\"message\":\"验证码已发送\"}")
                .reply(Url.NewverifySend, "{\"code\":\"200\"}")
                .reply(Url.AddChannel, "{\"code\":\"200\"}").start();
        NewChannelsActivity a = open();
        assertEquals("快捷支付", ((TextView) a.findViewById(R.id.Payment)).getText().toString());
        assertEquals("单笔50000元,单日200000元", ((TextView) a.findViewById(R.id.singLimt)).getText().toString());
        assertEquals("6217000010001234", ((TextView) a.findViewById(R.id.edit_bankcard)).getText().toString());

        fill(a, "13800000000", "");
        a.findViewById(R.id.shortcut_newregister_gaincode).performClick();
        // The reply is handled off the click, so the toast is polled for instead of being read
        // right after performClick.
        assertTrue(TestServer.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
        // The send request must carry the typed phone number, plus the card, channel id and
        // pay-center id taken from the intent extras.
        String send = server.sent(Url.hfidentihySend);
        assertTrue(send, send.contains("\"mobiletelno\":\"13800000000\"") && send.contains("\"depositacct\":\"6217000010001234\"")
                && send.contains("\"channelid\":\"7204\"") && send.contains("\"paycenterid\":\"0201\""));
        // the channel is locked on the reply's thread just after the message is posted
        assertTrue(TestServer.await(() -> {
            a.findViewById(R.id.Payment).performClick();
            return "获取验证码后支付渠道不能更换".equals(ShadowToast.getTextOfLatestToast());
        }));

        fill(a, "13800000000", "123456");
        // Confirm leads to the verify call and then the add call. The test waits for the activity
        // to finish before reading either recorded request.
        a.findViewById(R.id.btn_configer_jq).performClick();
        assertTrue(TestServer.await(a::isFinishing));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The six-digit code entered above goes out as authcode in the verify call.
        assertTrue(server.sent(Url.NewverifySend).contains("\"authcode\":\"123456\""));
        String add = server.sent(Url.AddChannel);
        // The add call names the card moneyaccount, where the SMS request named it depositacct.
        assertTrue(add, add.contains("\"moneyaccount\":\"6217000010001234\"") && add.contains("\"channelid\":\"7204\"")
                && add.contains("\"paycenterid\":\"0201\""));
    }

    @Test
    public void checksPhoneAndCodeAndShowsTheErrorOfAWrongCode() throws Exception {
        // Only the verify reply is registered, and it answers 500. The final null check on
        // AddChannel shows no add request followed the rejection.
        server.reply(Url.NewverifySend, "{\"code\":\"500\"}").start();
        NewChannelsActivity a = open();
        // The form checks answer on the spot, so each toast can be read right after the click.
        // Order: empty phone, then empty code, then a four-digit code, which is refused while six
        // digits pass.
        a.findViewById(R.id.btn_configer_jq).performClick();
        assertEquals("预留手机号不能为空", ShadowToast.getTextOfLatestToast());
        fill(a, "13800000000", "");
        a.findViewById(R.id.btn_configer_jq).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        fill(a, "13800000000", "1234");
        a.findViewById(R.id.btn_configer_jq).performClick();
        assertEquals("验证码位数不正确", ShadowToast.getTextOfLatestToast());
        // None of the three refusals reached the server.
        assertNull(server.sent(Url.NewverifySend));

        fill(a, "13800000000", "654321");
        View confirm = a.findViewById(R.id.btn_configer_jq);
        confirm.performClick();
        assertFalse(confirm.isEnabled());// until the check answers
        // The button coming back on shows the 500 reply was handled. After that the error view is
        // visible, no add was sent and the screen stays open.
        assertTrue(TestServer.await(confirm::isEnabled));
        assertEquals(View.VISIBLE, a.findViewById(R.id.error).getVisibility());
        assertNull(server.sent(Url.AddChannel));
        assertFalse(a.isFinishing());
    }
}
