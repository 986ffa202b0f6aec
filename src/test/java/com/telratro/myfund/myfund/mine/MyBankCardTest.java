/*
 * Drives the bank-card list screen through a recording server that answers the card-list request,
 * then reads the rows the adapter builds and the intents their clicks start. The first test checks
 * that the customer number reaches the request and that a row's name, masked number and default
 * flag come from the reply. The second test checks where the add-card control goes, which depends
 * on the stored ID card, and where the record-of-changes link goes. Each test starts the server
 * before building the activity, because the screen requests the list while it is being set up.
 */
package com.telratro.myfund.myfund.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.Account_opening.NewBindingAccountActivity;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.ui.SelectBankCard;
import com.telratro.myfund.myfund.ui_new.BankInfoActivity;
import com.telratro.myfund.myfund.ui_new.ChangeBankActivity;
import com.telratro.myfund.myfund.url.Url;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyBankCardTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    @Test
    public void listsTheCustomersCardsAndOpensOne() throws Exception {
        App.getContext().setCustno("C1");
        // Two cards: the first has flag "1" and every field; the second has only a few fields and
        // a flag padded with spaces, " 0 ", which must still count as not default.
        server.reply(Url.GetNewMyActiveBankListnew, TestServer.soap("[{\"channelid\":\"0103\",\"channelname\":\"农行\","
                + "\"depositacct\":\"6228480012345678\",\"depositacctByConfusion\":\"6228****5678\",\"flag\":\"1\","
                + "\"exchangebankcode\":\"T9\",\"status\":\"0\",\"certificateno\":\"110101\",\"depositaccount\":\"A1\"},"
                + "{\"channelid\":\"0105\",\"depositacct\":\"6217000099990001\",\"flag\":\" 0 \"}]")).start();
        MyBankCard a = Robolectric.buildActivity(MyBankCard.class).setup().get();
        ListView lv = a.findViewById(R.id.ls_banklist1);
        // The list arrives on a background request, so the test polls until an adapter is attached
        // instead of reading it straight after setup.
        assertTrue(TestServer.await(() -> lv.getAdapter() != null));
        assertTrue(server.sent(Url.GetNewMyActiveBankListnew).contains("\"custno\":\"C1\""));
        assertEquals(2, lv.getAdapter().getCount());
        View first = lv.getAdapter().getView(0, null, lv);
        // The expected name is not the reply's channelname text as given, so the row does not just
        // copy that field.
        assertEquals("农业银行", ((TextView) first.findViewById(R.id.tv_card_name)).getText().toString());
        // The row shows a fixed mask followed by the last four digits, 5678, and no other digit of
        // the account.
        assertEquals("**** **** **** ****5678", ((TextView) first.findViewById(R.id.tv_card_number)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.Default_flag).getVisibility());
        View second = lv.getAdapter().getView(1, null, lv);
        assertEquals(View.GONE, second.findViewById(R.id.Default_flag).getVisibility());

        // Clicking the first row must carry both the masked and the full account, under different
        // extra keys, plus the channel and the exchange bank code.
        lv.performItemClick(first, 0, 0);
        Intent info = shadowOf(a).getNextStartedActivity();
        assertEquals(BankInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("0103", info.getStringExtra("channelid"));
        assertEquals("6228****5678", info.getStringExtra("bankcard"));
        assertEquals("6228480012345678", info.getStringExtra("Depositacct"));
        assertEquals("T9", info.getStringExtra("transactionaccountid"));
    }

    @Test
    public void addingACardBindsAnAccountFirstWhenThereIsNoneAndTheRecordOfChangesOpens() throws Exception {
        // An empty list, so the add-card control on this screen is what the test clicks.
        server.reply(Url.GetNewMyActiveBankListnew, TestServer.soap("[]")).start();
        App.getContext().setIdCard("123456");// not opened
        MyBankCard a = Robolectric.buildActivity(MyBankCard.class).setup().get();
        a.findViewById(R.id.no_bankcard).performClick();
        Intent bind = shadowOf(a).getNextStartedActivity();
        assertEquals(NewBindingAccountActivity.class.getName(), bind.getComponent().getClassName());
        // The bind screen is told which path it was opened from through the "type" extra, here
        // "3".
        assertEquals("3", bind.getStringExtra("type"));

        // With an 18-character ID card stored, the same control opens card selection instead of
        // account binding.
        App.getContext().setIdCard("110101199003077777");
        a.findViewById(R.id.no_bankcard).performClick();
        assertEquals(SelectBankCard.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The publish text opens the change-record screen whatever the card list holds.
        a.findViewById(R.id.tv_text_main_publish).performClick();
        assertEquals(ChangeBankActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
