/*
 * Checks the claim button on the card-exchange screen through two GetDCTVIP replies on one
 * activity. A ReturnResult of 领取成功 starts DCTDiagnoseCardActivity, while 不能重复领取 only appears as a
 * toast and starts nothing. The server keeps running between the claims and only its reply is
 * swapped.
 */
package com.telratro.myfund.myfund.home.fundmember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.myfund.buys.RecordingServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 兑换诊断卡: claiming the card opens it; a repeated claim is only told. */
@RunWith(RobolectricTestRunner.class)
public class DCTExchangeActivityTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    private static String result(String r) {
        // Builds a one-element array carrying only ReturnResult, passed through TestServer.soap
        // like every other reply here.
        return TestServer.soap("[{\"ReturnResult\":\"" + r + "\"}]");
    }

    @Test
    public void aClaimedCardOpensAndARepeatedClaimIsRefused() throws Exception {
        App.getContext().setCustno("C1");
        server.reply(ApiType.GetDCTVIP.getOpt(), result("领取成功")).start();
        DCTExchangeActivity a = Robolectric.buildActivity(DCTExchangeActivity.class).setup().get();
        a.findViewById(R.id.gotoExchangeDiagnose).performClick();
        // peekNextStartedActivity leaves the intent queued; the next line takes it, which empties
        // the queue for the check after the second claim.
        assertTrue(TestServer.await(() -> shadowOf(a).peekNextStartedActivity() != null));
        assertEquals(DCTDiagnoseCardActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.sent(ApiType.GetDCTVIP.getOpt()).contains("mobile=C1"));

        // The server is already running from the first claim, so only the reply for this path is
        // replaced and start is not called again.
        server.reply(ApiType.GetDCTVIP.getOpt(), result("不能重复领取"));
        a.findViewById(R.id.gotoExchangeDiagnose).performClick();
        assertTrue(TestServer.await(() -> "不能重复领取".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }
}
