/*
 * Tests the qualified-investor notice page of the private buy flow against a MockWebServer serving
 * two paths. setUp registers a SelectDuration reply and a signed reply, starts the server and
 * stores the user in App. take reads recorded requests until one matches a given path, so the
 * app's other calls do not break the checks. The test checks the fund name and the duration
 * lookup, and that nothing is signed before the reading delay ends. It then checks the risk words
 * and type 3 in the sign request, result 203 on finish, and the stored sign time.
 */
package com.telratro.myfund.myfund.home.privatefund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class InvestmentorNoticeActivityTest {

    /**
     * The sign endpoint's path, and also the key of its canned reply.
     */
    private static final String SIGN = "/appwebnew/ws/webapp-cxf/signed";
    private final Map<String, String> replies = new HashMap<>();
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        replies.put("/Service/MyfundDemo.svc/SelectDuration",
                TestServer.soap("[{\"Fundcode\":\"S001\",\"IsDt\":\"否\",\"IsDx\":\"否\"}]"));
        replies.put(SIGN, TestServer.soap("[{\"result\":\"success\"}]"));
        server = TestServer.start(replies);
        App.getContext().setMobile("13800138000");
        // User risk level "03" is expected in the sign request as risklevel 中, and fund level "04"
        // as risk 中高.
        App.getContext().setRisklevel("03");
        App.getContext().setDepositacctName("张三");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The next request to the path, skipping the app's other calls (e.g. the dynamic-link config). */
    private RecordedRequest take(String path, long millis) throws InterruptedException {
        // One deadline covers all skipped requests: each takeRequest waits only for the time left,
        // at least 1 ms, so the total wait stays about millis. Requests that are skipped are
        // removed from the server's queue.
        long end = System.currentTimeMillis() + millis;
        RecordedRequest r;
        while ((r = server.takeRequest(Math.max(1, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS)) != null) {
            if (path.equals(r.getRequestUrl().encodedPath())) {
                return r;
            }
        }
        // null means no matching request arrived before the deadline.
        return null;
    }

    @Test
    public void signingTheNoticeSendsLevelsAndReturnsConfirmedToBuyFlow() throws Exception {
        // The extras PrivateBuyFlowActivity puts for the notice (signFile3).
        Intent start = new Intent().putExtra("fundName", "稳健一号").putExtra("userName", "张三")
                .putExtra("fundRiskLevel", "04").putExtra("fundcode", "S001");
        InvestmentorNoticeActivity activity = Robolectric.buildActivity(InvestmentorNoticeActivity.class, start)
                .setup().get();
        // The fundName extra is shown with 基金 appended.
        assertEquals("稳健一号基金", ((TextView) activity.findViewById(R.id.fundName)).getText().toString());
        RecordedRequest duration = take("/Service/MyfundDemo.svc/SelectDuration", 5000);
        assertEquals("S001", duration.getRequestUrl().queryParameter("fundcode"));

        // The notice must be read for five seconds before the check row answers.
        activity.findViewById(R.id.clickCheck).performClick();
        // Confirm is pressed too, but while the check tap is ignored it must not sign.
        activity.findViewById(R.id.confirm).performClick();
        // A 300 ms wait with no sign request shows that the early taps did nothing.
        assertEquals(null, take(SIGN, 300));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Once the delay is over, the readTime view is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.readTime).getVisibility());
        // The check is tapped again because the earlier tap was ignored.
        activity.findViewById(R.id.clickCheck).performClick();
        activity.findViewById(R.id.confirm).performClick();
        RecordedRequest sign = take(SIGN, 5000);
        HttpUrl url = sign.getRequestUrl();
        assertEquals(SIGN, url.encodedPath());
        assertEquals("稳健一号", url.queryParameter("fundname"));
        assertEquals("中", url.queryParameter("risklevel"));
        assertEquals("中高", url.queryParameter("risk"));
        // type 3 pairs with the todaty3 key read below.
        assertEquals("3", url.queryParameter("type"));

        assertTrue(TestServer.await(activity::isFinishing));
        assertEquals(203, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("confirm", false));
        String signedAt = activity.getSharedPreferences("TIME", Context.MODE_PRIVATE).getString("todaty3", null);
        // The stored time equals the todaty value sent, a 14-character timestamp.
        assertEquals(url.queryParameter("todaty"), signedAt);
        assertEquals(14, signedAt.length());
    }
}
