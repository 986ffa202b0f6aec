/*
 * Checks the real-name step of account opening: the next button validates the name, then the ID
 * number, and only after both pass asks the server for the account status. Each failed check
 * writes its message into the tishi view and sends nothing. A new customer, openstat "w", goes on
 * to bank selection with the trimmed name and an upper-cased ID. An already opened ID, "y", first
 * shows a notice and stays; a second click goes to login, sets a shared static flag and finishes.
 */
package com.telratro.myfund.myfund.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.ui.BankTypeActivity;
import com.telratro.myfund.myfund.ui_new.FundSelectActivity;
import com.telratro.myfund.myfund.url.Url;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenBankActivityTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
        // The static field on FundSelectActivity outlives a test, so it is reset here and the next
        // test starts from the same value.
        FundSelectActivity.sm = "";
    }

    /**
     * Queues the status reply with the given openstat and starts the server before the activity is
     * built, since each test's result depends on that reply.
     */
    private OpenBankActivity open(String openstat) throws Exception {
        server.reply(Url.GET_OPENACCOUNTSTATUS, TestServer.soap("{\"openstat\":\"" + openstat + "\"}")).start();
        return Robolectric.buildActivity(OpenBankActivity.class, new Intent().putExtra("name", "实名认证")).setup().get();
    }

    /**
     * Reads the tishi view, where every validation message and the opened-ID notice are written.
     */
    private static String tishi(OpenBankActivity a) {
        return ((TextView) a.findViewById(R.id.tishi)).getText().toString();
    }

    @Test
    public void checksNameAndIdThenANewCustomerGoesOnToChooseABank() throws Exception {
        OpenBankActivity a = open("w");
        EditText name = a.findViewById(R.id.name);
        EditText id = a.findViewById(R.id.idcard);
        // Clicking with both fields empty shows the name message first, so the name is checked
        // before the ID.
        a.findViewById(R.id.next_bank).performClick();
        assertEquals("姓名不能为空", tishi(a));
        name.setText(" 张三 ");
        a.findViewById(R.id.next_bank).performClick();
        assertEquals("身份证号码不能为空", tishi(a));
        // Seventeen characters, one short of a full ID, so the format check rejects it.
        id.setText("11010119900101123");
        a.findViewById(R.id.next_bank).performClick();
        assertEquals("身份证号格式不正确", tishi(a));
        // Eighteen characters with a letter in a position other than the last are rejected too.
        id.setText("1101011990010112Y3");
        a.findViewById(R.id.next_bank).performClick();
        assertEquals("身份证号格式不正确", tishi(a));
        // None of the failed attempts may reach the server; the status request is sent only after
        // the input passes.
        assertNull(server.sent(Url.GET_OPENACCOUNTSTATUS));

        id.setText("11010119900101123x");
        a.findViewById(R.id.next_bank).performClick();
        assertTrue(TestServer.await(a::isFinishing));
        assertTrue(server.sent(Url.GET_OPENACCOUNTSTATUS).contains("11010119900101123X"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BankTypeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("张三", next.getStringExtra("name"));
        assertEquals("11010119900101123X", next.getStringExtra("idcard"));
    }

    @Test
    public void anOpenedIdIsSentToLogIn() throws Exception {
        FundSelectActivity.sm = "false";
        OpenBankActivity a = open("y");
        ((EditText) a.findViewById(R.id.name)).setText("张三");
        ((EditText) a.findViewById(R.id.idcard)).setText("110101199001011234");
        a.findViewById(R.id.next_bank).performClick();
        // The opened-ID notice is written into the same tishi view, and the first click starts no
        // screen.
        assertTrue(TestServer.await(() -> tishi(a).startsWith("您的身份证号已开户")));
        assertNull(shadowOf(a).getNextStartedActivity());

        // A second click on the same button, now showing the notice, opens login, sets the flag to
        // "true" and finishes this screen.
        a.findViewById(R.id.next_bank).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("true", FundSelectActivity.sm);
        assertTrue(a.isFinishing());
    }
}
