/*
 * Checks the screen that lists an order's signed documents, running under Robolectric against a
 * RecordingServer. The test puts the session and customer number in the shared App context and
 * registers replies for the bank-info and notice-book endpoints. It then opens the screen with the
 * order's extras. A document's address takes the account holder's name and certificate number from
 * the first reply and a notice number from the second, so the test keeps clicking until both
 * replies have arrived. It then checks the request bodies and the viewer intents that the other
 * document rows start.
 */
package com.telratro.myfund.myfund.simu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.telratro.myfund.App;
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
public class ContractActivityTest {

    /**
     * A new RecordingServer is made for each test instance, and stop() shuts it down after each
     * test. Replies are registered with reply() and only served once start() is called.
     */
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    @Test
    public void opensTheSignedDocumentsOfTheOrderWithTheHoldersNameAndNoticeNumbers() throws Exception {
        // The activity reads the session id and customer number from the App context when it
        // builds its requests, so both are set before setup() fires the first calls.
        App.getContext().setSessionid("S1");
        App.getContext().setCustno("C1");
        server.reply(Url.GET_ONLINEBANKINFORTWO, TestServer.soap("[{\"depositacct\":\"6222020200001234\","
                        + "\"channelname\":\"农业银行\",\"depositacctname\":\"张三\",\"channelid\":\"0103\","
                        + "\"certificateno\":\"110101199001011234\"}]"))
                .reply(Url.GETSMSEAL, "{\"success\":true,\"data\":[{\"noticeBook1\":\"N1\",\"noticeBook2\":\"N2\","
                        + "\"noticeBook3\":\"N3\",\"noticeBook4\":\"N4\"}]}")
                .start();
        // The extras SiMuBuyInfo2 puts for 查看合同.
        ContractActivity a = Robolectric.buildActivity(ContractActivity.class, new Intent()
                .putExtra("names", "远航一号").putExtra("OrderNum", "A22").putExtra("Fundcode", "S001")).setup().get();
        assertEquals("远航一号", ((TextView) a.findViewById(R.id.signFile1)).getText().toString());
        // The expected address for the third document is the base path, then the holder name and
        // certificate number from the bank-info reply, then noticeBook3 ("N3") with a trailing
        // "3". The second document's address below ends in "N1" plus "1" in the same way.
        String notice = "https://files.demo-broker.example:9091/appwebnew/pdf/张三110101199001011234N33.png";
        // The document address is built from both replies: open it until both have come.
        assertTrue(TestServer.await(() -> {
            a.findViewById(R.id.signFile3).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            return next != null && notice.equals(next.getStringExtra("Url"));
        }));
        // sent(url) returns the body recorded for that endpoint, and the assertion message prints
        // the body when a field is missing.
        String asked = server.sent(Url.GETSMSEAL);
        assertTrue(asked, asked.contains("\"orderNum\":\"A22\"") && asked.contains("\"fundcode\":\"S001\"")
                && asked.contains("\"custno\":\"C1\""));
        // The bank-info request is wrapped in SOAP, so the test only checks that its body holds
        // the session id.
        assertTrue(server.sent(Url.GET_ONLINEBANKINFORTWO).contains("S1"));

        // Both replies are already in after the wait above, so one click is enough here.
        a.findViewById(R.id.signFile2).performClick();
        Intent book = shadowOf(a).getNextStartedActivity();
        assertEquals(ContractActivity2.class.getName(), book.getComponent().getClassName());
        assertEquals("https://files.demo-broker.example:9091/appwebnew/pdf/张三110101199001011234N11.png", book.getStringExtra("Url"));
        assertEquals("电子签名约定书", book.getStringExtra("title"));
        assertEquals(202, book.getIntExtra("transNum", 0));
        a.findViewById(R.id.signFile4).performClick();
        assertEquals("基金风险揭示书", shadowOf(a).getNextStartedActivity().getStringExtra("title"));
    }
}
