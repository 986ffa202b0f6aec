/*
 * Tests the private-fund add-purchase screen against a MockWebServer whose dispatcher serves
 * canned replies by request path. start() registers the replies and a latch that holds the
 * investor check until a bank-card query with a live session has been answered, so the screen sees
 * the order a real server would give. One test sets an expired private session and checks that the
 * screen logs in again and shows the card. The other walks from the amount screen through
 * confirmation to the transfer screen, feeding each started activity's result back with
 * receiveResult. The server is shut down after each test.
 */
package com.telratro.myfund.myfund.simu;

import static com.telratro.myfund.TestServer.soap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.home.privatefund.ConfirmApplyActivity;
import com.telratro.myfund.myfund.home.privatefund.PrivateDealBuyActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class SiMuAddBuyTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /** Answers the screen's calls; the investor check waits until the bank cards have been served, as a real server's order would be.
     *  The card query with the private session OLD answers that the session has expired. */
    private void start() throws Exception {
        // Maps each request path to its reply body; any path not in the map gets a 404.
        final Map<String, String> replies = new HashMap<>();
        replies.put(RecordingServer.path(Url.getFundFeeRatesm), soap("[{\"feerate\":\"1.0%\"}]"));
        replies.put(RecordingServer.path(Url.GET_ONLINEBANKINFORTHREE), soap("[{\"depositacct\":\"6222020200001234\","
                + "\"channelname\":\"农业银行\",\"depositacctname\":\"张三\",\"channelid\":\"0103\",\"certificateno\":\"110101199001011234\","
                + "\"depositacctByConfusion\":\"6222****1234\",\"transactionaccountid\":\"TA1\",\"moneyaccount\":\"M1\"}]"));
        replies.put(RecordingServer.path(Url.GET_VERIFY), "{\"success\":true,\"data\":{\"returnstatus\":\"用户已存在！\"}}");
        replies.put(RecordingServer.path(Url_8484.getSiMuOpenDate), soap("[{\"ReturnResult\":\"2024-06-30\"}]"));
        replies.put(RecordingServer.path(Url.GET_DEALSEARCHONETHREE), soap("[{\"fundCode\":\"S001\",\"fundName\":\"远航一号\","
                + "\"fundType\":\"1\",\"tano\":\"T9\",\"status\":\"0\",\"risklevel\":\"03\",\"shareclasses\":\"A\","
                + "\"first_per_min_22\":\"1000000\",\"first_per_max_22\":\"99999999\",\"con_per_min_22\":\"100000\","
                + "\"con_per_max_22\":\"99999999\"}]"));
        replies.put(RecordingServer.path(Url.GET_DEALLOGINTWODES2), soap("{\"sessionid\":\"SM1\",\"certificateno\":\"110101199001011234\"}"));
        // Released once a card query without the OLD session has been answered.
        final CountDownLatch cards = new CountDownLatch(1);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                String p = request.getRequestUrl().encodedPath();
                if (p.equals(RecordingServer.path(Url.GET_VERIFY))) {
                    // Holds the investor check for up to ten seconds while the cards are served;
                    // if they never are, the wait times out and the reply goes out anyway.
                    cards.await(10, TimeUnit.SECONDS);
                }
                String body = replies.get(p);
                if (p.equals(RecordingServer.path(Url.GET_ONLINEBANKINFORTHREE))) {
                    // The session id may sit in the query or in the form body, so both are joined
                    // before matching. A request with OLD gets loginflag false, telling the screen
                    // its session has expired, and does not release the latch.
                    if ((request.getRequestUrl().query() + "|" + request.getBody().readUtf8()).contains("sessionId=OLD")) {
                        body = soap("{\"loginflag\":\"false\"}");
                    } else {
                        cards.countDown();
                    }
                }
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start(TestServer.PORT);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void anExpiredPrivateSessionIsRenewedAndTheBankCardShows() throws Exception {
        App.getContext().setIdCard("110101199001011234");
        App.getContext().setSessionid("S1");
        // OLD makes the first card query answer that the session has expired.
        App.getContext().setSmsessionid("OLD");
        App.getContext().setMobile("13800000000");
        start();
        SiMuAddBuy a = Robolectric.buildActivity(SiMuAddBuy.class, new Intent()
                .putExtra("names", "远航一号").putExtra("fundcode", "S001")).setup().get();
        // The card line joins channelname and the masked account with a space; it can only appear
        // after a second card query made with the renewed session.
        assertTrue(TestServer.await(() -> text(a, R.id.bankNo).equals("农业银行 6222****1234")));
        // The session from the login reply has replaced OLD in App.
        assertEquals("SM1", App.getContext().getSmsessionid());
    }

    @Test
    public void addingToAHoldingEntersTheAmountConfirmsAndGoesOnToTheTransfer() throws Exception {
        App.getContext().setIdCard("110101199001011234");
        App.getContext().setSmsessionid("SM1");
        App.getContext().setMobile("13800000000");
        App.getContext().setRisklevel("03");
        start();
        // The extras SiMuAssestInfo puts for 追加.
        SiMuAddBuy a = Robolectric.buildActivity(SiMuAddBuy.class, new Intent()
                .putExtra("names", "远航一号").putExtra("fundcode", "S001")).setup().get();
        // One-element holder so the lambda can hand the started intent out.
        Intent[] amount = new Intent[1];
        // The amount screen gets the fund's limits once the fund search has been answered.
        assertTrue(TestServer.await(() -> {
            // Each poll taps again and takes the new intent; early intents lack the limits, so the
            // loop runs until the fund search has been answered.
            a.findViewById(R.id.inputBuyNum).performClick();
            amount[0] = shadowOf(a).getNextStartedActivity();
            return "100000".equals(amount[0].getStringExtra("con_per_min_22"));
        }));
        assertEquals(PrivateDealBuyActivity.class.getName(), amount[0].getComponent().getClassName());
        assertEquals("1000000", amount[0].getStringExtra("first_per_min_22"));
        assertEquals("1.0%", amount[0].getStringExtra("fundRate"));
        assertEquals(2, amount[0].getIntExtra("flags", 0));
        assertEquals("农业银行 6222****1234", text(a, R.id.bankNo));

        // The amount screen returns plain numbers and this screen shows them with 万元 appended, so
        // 100 becomes 100万元 and 101 becomes 101万元.
        shadowOf(a).receiveResult(amount[0], Activity.RESULT_OK,
                new Intent().putExtra("accountNum", "100").putExtra("payFeeNum", "101"));
        assertEquals("100万元", text(a, R.id.privateBuyNum));
        assertEquals("101万元", text(a, R.id.allPayNum));
        a.findViewById(R.id.confirmApply).performClick();
        Intent confirm = shadowOf(a).getNextStartedActivity();
        assertEquals(ConfirmApplyActivity.class.getName(), confirm.getComponent().getClassName());
        // buyFee is the accountNum result, not the total with fees; tano comes from the fund
        // search, and the account fields come from the bank-card reply.
        assertEquals("100", confirm.getStringExtra("buyFee"));
        assertEquals("S001", confirm.getStringExtra("fundcode"));
        assertEquals("T9", confirm.getStringExtra("tano"));
        assertEquals("TA1", confirm.getStringExtra("transactionaccountid"));
        assertEquals("6222020200001234", confirm.getStringExtra("depositacct"));
        assertEquals("M1", confirm.getStringExtra("moneyaccount"));

        // The confirm screen's serial number becomes the transfer screen's dingdnahao; this screen
        // passes flag 1, while the record detail screen passes 2.
        shadowOf(a).receiveResult(confirm, Activity.RESULT_OK,
                new Intent().putExtra("appsheetserialno", "AS1").putExtra("confirmApply", true));
        a.findViewById(R.id.transferAccounts).performClick();
        Intent transfer = shadowOf(a).getNextStartedActivity();
        assertEquals(SiMuTransfer.class.getName(), transfer.getComponent().getClassName());
        assertEquals("AS1", transfer.getStringExtra("dingdnahao"));
        assertEquals(1, transfer.getIntExtra("flag", 0));
    }
}
