/*
 * Checks that RemitActivity pays from the card flagged as default even when the bank list returns
 * it second. A RecordingServer answers the bank-list request and keeps the body it receives on
 * each path. The test waits for the card label, enters the pay password in the dialog, then reads
 * the recorded buy request.
 */
package com.telratro.myfund.myfund.mine;

import static com.telratro.myfund.TestServer.soap;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.utils.MyDES;

import java.net.URLEncoder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RemitActivityTest {
    /**
     * The path whose recorded request body is inspected after payment.
     */
    private static final String BUY = "/appwebnew/ws/webapp-cxf/buyFundStepnewDES2";
    private final RecordingServer server = new RecordingServer();

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Builds one bank-card JSON entry. The channel and account are woven into several fields so
     * each card is recognisable in the sent request, for example channel 0105 gives moneyaccount
     * M0105.
     */
    private static String card(String channel, String account, String flag) {
        return "{\"channelname\":\"银行" + channel + "\",\"depositacctByConfusion\":\"**" + account + "\",\"depositacct\":\"" + account
                + "\",\"depositaccount\":\"622800" + account + "\",\"channelid\":\"" + channel + "\",\"moneyaccount\":\"M" + channel
                + "\",\"paycenterid\":\"P\",\"transactionaccountid\":\"T\",\"flag\":\"" + flag + "\"}";
    }

    @Test
    public void theDefaultCardPaysWhenItIsNotFirst() throws Exception {
        App.getContext().setSessionid("S1");
        // The stored password is the DES encryption of 135790, URL-encoded, and the dialog input
        // below has to match it before the buy is sent.
        App.getContext().setEncodePassWord(URLEncoder.encode(MyDES.encrypt("135790", MyDES.PASSWORD_KEY)));
        // The first card has flag 0 and the second has flag 1, so the default card is not at index
        // 0.
        server.reply("/appwebnew/ws/webapp-cxf/getMyActiveBankListnew",
                soap("[" + card("0103", "1111", "0") + "," + card("0105", "2222", "1") + "]")).start();
        RemitActivity a = Robolectric.buildActivity(RemitActivity.class, new Intent()
                .putExtra("fundcode", "000001").putExtra("applicationamount", "60000").putExtra("flag", "fund")).setup().get();
        TextView card = a.findViewById(R.id.bankcard);
        // A label ending in [2222] means the flag-1 card was picked over the first one in the
        // list.
        assertTrue(TestServer.await(() -> card.getText().toString().endsWith("[2222]")));

        a.findViewById(R.id.applyRemit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_password)).setText("135790");
        dialog.findViewById(R.id.dialog_ok).performClick();
        assertTrue(TestServer.await(() -> server.sent(BUY) != null));
        // The sent body is used as the failure message, and both the channel and the money account
        // must come from the 0105 card.
        assertTrue(server.sent(BUY), server.sent(BUY).contains("\"channelid\":\"0105\"") && server.sent(BUY).contains("\"moneyaccount\":\"M0105\""));
    }
}
