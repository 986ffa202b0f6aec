/*
 * Tests the two ways SelectBankCard fills its bank list and opens BindingBankCard. By default the
 * banks and their limits come from GET_OPENACCOUNTBANKS2. A tap then asks GET_PAYMENTCHANEL for
 * the channels of the tapped bank's id, and the bind intent carries the chosen channel plus the
 * bankcard and phone extras passed in. With hf true the list comes from getBankList, and each
 * entry already carries its channel, so a tap binds at once with the caller's name and ID number.
 * RecordingServer answers each path with its registered reply and records what was sent.
 */
package com.telratro.myfund.myfund.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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

@RunWith(RobolectricTestRunner.class)
public class SelectBankCardTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * Every test here answers with exactly one bank, so a count of 1 means the list has loaded.
     */
    private static ListView loaded(SelectBankCard a) {
        ListView lv = a.findViewById(R.id.lv_bankcard);
        assertTrue(TestServer.await(() -> lv.getAdapter().getCount() == 1));
        return lv;
    }

    /**
     * Taps adapter position 0 with id 0.
     */
    private static void tap(ListView lv) {
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
    }

    @Test
    public void listsTheBanksWithLimitsAndBindsTheSecondChannelOfTheTappedBank() throws Exception {
        // These limits are plain numbers and are shown unformatted as "50000/200000".
        server.reply(Url.GET_OPENACCOUNTBANKS2, "{\"data\":[{\"BankCardListID\":\"0105\",\"Channelid\":\"7103\","
                        + "\"SingleDealLimit\":\"50000\",\"SingleDayLimit\":\"200000\"}]}")
                .reply(Url.GET_PAYMENTCHANEL, "{\"data\":[{\"channelid\":\"7003\",\"fullname\":\"建行-通联\"},"
                        + "{\"channelid\":\"7204\",\"fullname\":\"建行-快捷\",\"paycenterid\":\"P2\",\"paycentername\":\"快捷\","
                        + "\"SingleDealLimit\":\"5万\",\"SingleDayLimit\":\"20万\"}]}")
                .start();
        SelectBankCard a = Robolectric.buildActivity(SelectBankCard.class, new Intent()
                .putExtra("bankcard", "6217000010001234").putExtra("phone", "13800000000")).setup().get();
        ListView lv = loaded(a);
        View row = lv.getAdapter().getView(0, null, lv);
        // The reply holds no name field, yet the row must read 建设银行.
        assertEquals("建设银行", ((TextView) row.findViewById(R.id.tv_banktype_bankname)).getText().toString());
        assertEquals("50000/200000", ((TextView) row.findViewById(R.id.tv_bankxiane)).getText().toString());

        tap(lv);
        // The tap first makes the channel request, so the started activity appears only after that
        // answer.
        assertTrue(TestServer.await(() -> shadowOf(a).peekNextStartedActivity() != null));
        String lookup = server.sent(Url.GET_PAYMENTCHANEL);
        // The channel lookup is keyed by bankid, taken from the list entry's BankCardListID.
        assertTrue(lookup, lookup.contains("\"bankid\":\"0105\""));
        Intent bind = shadowOf(a).getNextStartedActivity();
        assertEquals(BindingBankCard.class.getName(), bind.getComponent().getClassName());
        assertEquals("7204", bind.getStringExtra("channelid"));
        assertEquals("P2", bind.getStringExtra("paycenterid"));
        assertEquals("建行-快捷", bind.getStringExtra("fullname"));
        assertEquals("0105", bind.getStringExtra("bankId"));
        assertEquals("5万", bind.getStringExtra("singledeallimit"));
        assertEquals("6217000010001234", bind.getStringExtra("bankcard"));
        assertEquals("13800000000", bind.getStringExtra("phone"));
        // The default of true makes this check prove that hf false was actually put as an extra.
        assertEquals(false, bind.getBooleanExtra("hf", true));
    }

    @Test
    public void theHfListOpensBindingWithTheTappedChannelAndTheCallersDetails() throws Exception {
        // In hf mode each entry carries channelid, bankid, paycenterid and limits itself, so a tap
        // needs no second request.
        server.reply(Url.getBankList, "{\"data\":[{\"channelid\":\"7201\",\"bankid\":\"0102\",\"fullname\":\"工商银行\","
                + "\"paycenterid\":\"P1\",\"SingleDealLimit\":\"1万\",\"SingleDayLimit\":\"5万\"}]}").start();
        SelectBankCard a = Robolectric.buildActivity(SelectBankCard.class, new Intent().putExtra("hf", true)
                .putExtra("name", "张三").putExtra("idcard", "110101199001011234")).setup().get();
        ListView lv = loaded(a);
        assertEquals("1万/5万", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_bankxiane)).getText().toString());
        tap(lv);
        // Read without waiting, because in hf mode the bind starts directly on the tap.
        Intent bind = shadowOf(a).getNextStartedActivity();
        assertEquals(BindingBankCard.class.getName(), bind.getComponent().getClassName());
        assertEquals("7201", bind.getStringExtra("channelid"));
        assertEquals("0102", bind.getStringExtra("bankId"));
        assertEquals("P1", bind.getStringExtra("paycenterid"));
        assertEquals("张三", bind.getStringExtra("name"));
        assertEquals("110101199001011234", bind.getStringExtra("idcard"));
        assertEquals(true, bind.getBooleanExtra("hf", false));
    }

    @Test
    public void aBankWithASingleChannelBindsThatChannel() throws Exception {
        // A bank with no limit fields, whose channel lookup returns a single channel.
        server.reply(Url.GET_OPENACCOUNTBANKS2, "{\"data\":[{\"BankCardListID\":\"0105\",\"Channelid\":\"7103\"}]}")
                .reply(Url.GET_PAYMENTCHANEL, "{\"data\":[{\"channelid\":\"7204\",\"fullname\":\"建行-快捷\"}]}").start();
        SelectBankCard a = Robolectric.buildActivity(SelectBankCard.class).setup().get();
        tap(loaded(a));
        assertTrue(TestServer.await(() -> shadowOf(a).peekNextStartedActivity() != null));
        // With only one channel returned, that channel is the one bound.
        assertEquals("7204", shadowOf(a).getNextStartedActivity().getStringExtra("channelid"));
    }
}
