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

/**
 * Entering a name and ID number on the first binding screen: a well-formed ID not yet opened leads
 * to the bank choice, then to the card form.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingBankCardActivity1Test {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * Builds a fresh activity on every call, types both fields and taps next. Earlier activities
     * and their dialogs stay around, so checks go through the latest dialog.
     */
    private static BindingBankCardActivity1 fill(String name, String id) {
        BindingBankCardActivity1 a = Robolectric.buildActivity(BindingBankCardActivity1.class).setup().get();
        ((EditText) a.findViewById(R.id.et_name)).setText(name);
        ((EditText) a.findViewById(R.id.et_idcard)).setText(id);
        a.findViewById(R.id.next).performClick();
        return a;
    }

    /**
     * Expects a dialog to have been shown. Returns "" when that dialog has no custom_message view,
     * so await polls can call contains without a null check.
     */
    private static String shownMessage() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.custom_message);
        return message == null ? "" : message.getText().toString();
    }

    @Test
    public void aNewIdGoesOnToChooseABankWhoseListOpensTheCardForm() throws Exception {
        // The bank list path is matched by the trimmed constant.
        server.reply(Url.GET_OPENACCOUNTSTATUS, TestServer.soap("{\"openstat\":\"w\"}"))
                .reply(Url.getBankList.trim(), "{\"data\":[{\"Channelid\":\"0103\",\"SingleDealLimit\":\"5万\","
                        + "\"SingleDayLimit\":\"20万\"}]}").start();
        // The check character is typed in lower case on purpose. The query below must carry it
        // upper-cased, "...7777x" becoming "...7777X".
        BindingBankCardActivity1 a = fill("张三", "11010119900307777x");
        // The status query runs off the main thread, so poll until a screen has been started.
        assertTrue(TestServer.await(() -> shadowOf(a).peekNextStartedActivity() != null));
        assertTrue(server.sent(Url.GET_OPENACCOUNTSTATUS).contains("certificateno=11010119900307777X"));
        Intent banks = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectAccountBankActivity.class.getName(), banks.getComponent().getClassName());
        assertEquals("张三", banks.getStringExtra("name"));

        SelectAccountBankActivity select = Robolectric.buildActivity(SelectAccountBankActivity.class, banks).setup().get();
        ListView list = select.findViewById(R.id.list_banktype);
        assertTrue(TestServer.await(() -> list.getAdapter() != null));
        View row = list.getAdapter().getView(0, null, list);
        // A row joins the single-deal and single-day limits with "/": "5万" and "20万" give
        // "5万/20万".
        assertEquals("5万/20万", ((TextView) row.findViewById(R.id.tv_bankxiane)).getText().toString());
        row.performClick();
        Intent form = shadowOf(select).getNextStartedActivity();
        assertEquals(BindingBankCardActivity2.class.getName(), form.getComponent().getClassName());
        // The card form receives the upper-cased ID, not the typed one.
        assertEquals("11010119900307777X", form.getStringExtra("idcard"));
    }

    @Test
    public void badIdsAreRefusedAndAnOpenedOneIsSentToLogIn() throws Exception {
        server.reply(Url.GET_OPENACCOUNTSTATUS, TestServer.soap("{\"openstat\":\"already\"}")).start();
        // 16 characters instead of 18 is refused locally.
        fill("张三", "1101011990030777");
        assertEquals("身份证号格式不正确！", shownMessage());
        // A trailing letter other than x or X is refused too.
        fill("张三", "11010119900307777Y");
        assertEquals("身份证号格式不正确！", shownMessage());
        // Neither bad ID reached the server.
        assertEquals(null, server.sent(Url.GET_OPENACCOUNTSTATUS));

        // Well formed, but the status reply says the account is already open.
        fill("张三", "110101199003077777");
        assertTrue(TestServer.await(() -> shownMessage().contains("已开户")));
    }
}
