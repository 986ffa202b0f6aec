/*
 * Drives the first steps of binding a bank card under Robolectric, against a RecordingServer that
 * answers chosen URLs and records what each request sent. For an ID whose status is not yet
 * opened, the name and ID form on BindingBankCardActivity1 leads to SelectAccountBankActivity and
 * from there to the card form BindingBankCardActivity2. The card form itself is exercised on two
 * channels, chosen by the BANK_NEW reply. Every test registers its replies and calls start before
 * building any activity, and stop closes the server after each test. Results are read from the
 * latest dialog's message, the next started intent and the recorded request bodies.
 */
package com.telratro.myfund.myfund.Account_opening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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

@RunWith(RobolectricTestRunner.class)
public class BindingBankCardActivity1Test {

    /**
     * JUnit makes a fresh instance for each test, so every test gets its own server and none of
     * the replies or recorded requests carry over.
     */
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * Builds and sets up a new BindingBankCardActivity1, types the name and ID, and presses next.
     * It returns at once without waiting, so callers must await whatever network result they
     * expect. Each call makes a separate activity, which lets one test try several IDs.
     */
    private static BindingBankCardActivity1 fill(String name, String id) {
        BindingBankCardActivity1 a = Robolectric.buildActivity(BindingBankCardActivity1.class).setup().get();
        ((EditText) a.findViewById(R.id.et_name)).setText(name);
        ((EditText) a.findViewById(R.id.et_idcard)).setText(id);
        a.findViewById(R.id.next).performClick();
        return a;
    }

    /**
     * Returns the custom_message text of the most recent dialog, or an empty string when that
     * dialog has no such view. This lets awaits compare against it safely while some other dialog
     * is the latest one.
     */
    private static String shownMessage() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.custom_message);
        return message == null ? "" : message.getText().toString();
    }

    @Test
    public void aNewIdGoesOnToChooseABankWhoseListOpensTheCardForm() throws Exception {
        // The status reply gives openstat "w" for the ID. The bank list has a single entry whose
        // two limits the list row must show joined by a slash.
        server.reply(Url.GET_OPENACCOUNTSTATUS, TestServer.soap("{\"openstat\":\"w\"}"))
                .reply(Url.getBankList.trim(), "{\"data\":[{\"Channelid\":\"0103\",\"SingleDealLimit\":\"5万\","
                        + "\"SingleDayLimit\":\"20万\"}]}").start();
        // The ID is typed with a lowercase x. Both the status request and the card form's idcard
        // extra are expected to carry it uppercased.
        BindingBankCardActivity1 a = fill("张三", "11010119900307777x");
        // Peeking leaves the started intent queued, so the getNextStartedActivity call below can
        // still take it.
        assertTrue(TestServer.await(() -> shadowOf(a).peekNextStartedActivity() != null));
        assertTrue(server.sent(Url.GET_OPENACCOUNTSTATUS).contains("certificateno=11010119900307777X"));
        Intent banks = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectAccountBankActivity.class.getName(), banks.getComponent().getClassName());
        assertEquals("张三", banks.getStringExtra("name"));

        // The bank list screen is built from the very intent the first screen started, so the name
        // extra travels on to it.
        SelectAccountBankActivity select = Robolectric.buildActivity(SelectAccountBankActivity.class, banks).setup().get();
        ListView list = select.findViewById(R.id.list_banktype);
        // Polls until the list has an adapter before building row 0 from it.
        assertTrue(TestServer.await(() -> list.getAdapter() != null));
        View row = list.getAdapter().getView(0, null, list);
        // SingleDealLimit 5万 and SingleDayLimit 20万 are expected to be shown together as "5万/20万".
        assertEquals("5万/20万", ((TextView) row.findViewById(R.id.tv_bankxiane)).getText().toString());
        // Clicking the row must open the card form and pass along the uppercased ID from the first
        // screen.
        row.performClick();
        Intent form = shadowOf(select).getNextStartedActivity();
        assertEquals(BindingBankCardActivity2.class.getName(), form.getComponent().getClassName());
        assertEquals("11010119900307777X", form.getStringExtra("idcard"));
    }

    @Test
    public void onTheOldChannelNextChecksTheCodeThatWasSent() throws Exception {
        // This BANK_NEW reply carries returnstatus but no hfchannelid, and the intent sets hf to
        // false. GET_OPENCARD answers code 0000 with a token, and no reply is registered for
        // GET_SMSOPENCARD.
        server.reply(Url.BANK_NEW, "{\"success\":true,\"data\":{\"status\":\"true\",\"returnstatus\":\"0103\"}}")
                .reply(Url.GET_OPENCARD, TestServer.soap("{\"code\":\"0000\",\"token\":\"t1\"}")).start();
        BindingBankCardActivity2 a = Robolectric.buildActivity(BindingBankCardActivity2.class, new Intent()
                .putExtra("name", "张三").putExtra("idcard", "110101199003077777").putExtra("hf", false)
                .putExtra("channelname", "工商银行")).setup().get();
        ((EditText) a.findViewById(R.id.bank_number)).setText("6222020200112233445");
        ((EditText) a.findViewById(R.id.iphone_number)).setText("13800138000");
        a.findViewById(R.id.xy_linear).performClick();// 已阅读协议
        a.findViewById(R.id.send_yzm).performClick();
        View next = a.findViewById(R.id.next);
        // Sending the code is judged finished once next's click listener is no longer the activity
        // itself.
        assertTrue(TestServer.await(() -> shadowOf(next).getOnClickListener() != a));// 验证码已发送

        ((EditText) a.findViewById(R.id.et_yzm)).setText("123456");
        next.performClick();
        assertTrue(TestServer.await(() -> shownMessage().equals("验证失败，请稍后重试")));// 校验接口未答复
        // Whatever the check's outcome, its request must have carried the typed code under
        // keep_phone_code_num1.
        assertTrue(server.sent(Url.GET_SMSOPENCARD).contains("keep_phone_code_num1=123456"));
    }

    @Test
    public void onTheNewChannelAWrongCodeOpensNoAccount() throws Exception {
        // Here BANK_NEW returns hfchannelid and no hf extra is set. NewverifySend answers code 500
        // with the message the dialog must show.
        server.reply(Url.BANK_NEW, "{\"success\":true,\"data\":{\"status\":\"true\",\"hfchannelid\":\"0103\"}}")
                .reply(Url.NewverifySend, TestServer.soap("{\"code\":\"500\",\"message\":\"验证码错误\"}")).start();
        BindingBankCardActivity2 a = Robolectric.buildActivity(BindingBankCardActivity2.class, new Intent()
                .putExtra("name", "张三").putExtra("idcard", "110101199003077777")
                .putExtra("channelname", "工商银行")).setup().get();
        ((EditText) a.findViewById(R.id.bank_number)).setText("6222020200112233445");
        ((EditText) a.findViewById(R.id.iphone_number)).setText("13800138000");
        ((EditText) a.findViewById(R.id.et_yzm)).setText("111111");
        a.findViewById(R.id.xy_linear).performClick();// 已阅读协议
        a.findViewById(R.id.next).performClick();
        assertTrue(TestServer.await(() -> shownMessage().equals("验证码错误")));
        // A null recorded body means no request reached GET_OPENACCOUNTDES, so the refused code
        // opened no account.
        assertEquals(null, server.sent(Url.GET_OPENACCOUNTDES));
    }

    @Test
    public void badIdsAreRefusedAndAnOpenedOneIsSentToLogIn() throws Exception {
        server.reply(Url.GET_OPENACCOUNTSTATUS, TestServer.soap("{\"openstat\":\"already\"}")).start();
        // Sixteen characters is too short, and Y is not accepted as the last character. Both are
        // refused with the same format message.
        fill("张三", "1101011990030777");
        assertEquals("身份证号格式不正确！", shownMessage());
        fill("张三", "11010119900307777Y");
        assertEquals("身份证号格式不正确！", shownMessage());
        // Confirms that neither bad ID reached the status endpoint.
        assertEquals(null, server.sent(Url.GET_OPENACCOUNTSTATUS));

        // A valid 18-character ID gets "already" from the status reply, and the dialog is expected
        // to mention 已开户.
        fill("张三", "110101199003077777");
        assertTrue(TestServer.await(() -> shownMessage().contains("已开户")));
    }
}
