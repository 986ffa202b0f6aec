/*
 * One Robolectric test for PrivateBuyFlowActivity whose bank card list is refused until it is
 * asked with a renewed private session. The dispatcher answers the second login with SM2 and
 * returns the card only to a request carrying SM2, so a shown card proves the screen logged in
 * again and retried. The test then checks that App still holds the trade session S1 and now holds
 * SM2 as the private one.
 */
package com.telratro.myfund.myfund.home.privatefund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class PrivateBuyFlowActivityTest {

    /**
     * Shut down after the test; it is started on TestServer.PORT once the dispatcher is set.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void anExpiredPrivateSessionIsRenewedAndTheTradeSessionKept() throws Exception {
        // S1 and OLD differ, so the end checks can tell which of the two sessions was replaced.
        App.getContext().setSessionid("S1");
        App.getContext().setSmsessionid("OLD");
        App.getContext().setIdCard("110101199001011234");
        final String cards = RecordingServer.path(Url.GET_ONLINEBANKINFORTHREE);
        final String login = RecordingServer.path(Url.GET_DEALLOGINTWODES2);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                String p = r.getRequestUrl().encodedPath();
                // Query and body are joined so sessionId is found wherever the request carries it.
                String sent = r.getRequestUrl().query() + "|" + r.getBody().readUtf8();
                if (p.equals(login)) {
                    return new MockResponse().setBody(TestServer.soap("{\"sessionid\":\"SM2\",\"risklevel\":\"03\",\"signdate\":\"\",\"lastdate\":\"\"}"));
                }
                if (p.equals(cards)) {
                    // Without SM2 the reply is loginflag false, which sends the screen to the
                    // GET_DEALLOGINTWODES2 login; with it the reply lists one card.
                    return new MockResponse().setBody(TestServer.soap(!sent.contains("sessionId=SM2") ? "{\"loginflag\":\"false\"}"
                            : "[{\"depositacctByConfusion\":\"6222****4321\",\"depositacct\":\"6222020200004321\",\"channelname\":\"农行\","
                            + "\"depositacctname\":\"张三\",\"channelid\":\"0103\",\"certId18vByConfusion\":\"1101****1234\","
                            + "\"certificateno\":\"110101199001011234\",\"transactionaccountid\":\"T9\",\"moneyaccount\":\"M9\"}]"));
                }
                // Any other path gets 404.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start(TestServer.PORT);
        PrivateBuyFlowActivity a = Robolectric.buildActivity(PrivateBuyFlowActivity.class, new Intent()
                .putExtra("fundName", "稳健一号").putExtra("fundCodeNum", "S001").putExtra("fundcode", "S001")).setup().get();
        TextView bank = a.findViewById(R.id.bankNo);
        // The line shows a bank name that is not the channelname in the reply, followed by the
        // masked depositacctByConfusion, never the full depositacct.
        assertTrue(TestServer.await(() -> bank.getText().toString().equals("农业银行 6222****4321")));
        assertEquals("S1", App.getContext().getSessionid());
        // Only the private session is renewed; the trade session is left as it was.
        assertEquals("SM2", App.getContext().getSmsessionid());
    }
}
