/*
 * Checks that BankTypeActivity combines two separate answers: the bank list, a SOAP reply from
 * GET_OPENACCOUNTBANKS, and the per-channel limits, JSON from GET_OPENACCOUNTBANKS2. The two are
 * joined on channel id. A MockWebServer dispatcher holds one reply back on a latch, so each test
 * fixes the order in which they arrive: limits first in one test, list first in the other. In both
 * orders the 7204 row must end up with "5万/20万" and the bank name 建设银行. Tapping that row starts
 * BindingBankCard with the channel and the caller's name, ID number and hf flag, and closes this
 * screen.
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

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BankTypeActivityTest {

    /**
     * Bound to TestServer.PORT in start() or in the test, so the activity's requests reach this
     * dispatcher.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Count 1: one countDown releases any dispatcher thread blocked in await.
     */
    private final CountDownLatch limitsIn = new CountDownLatch(1);

    @After
    public void stop() throws Exception {
        // Releases a dispatcher thread that may still be waiting, so shutdown does not sit out the
        // 10-second await.
        limitsIn.countDown();
        server.shutdown();
    }

    /** The bank list is answered once the test has seen the limits arrive. */
    private void start() throws Exception {
        // Paths come from RecordingServer.path so they can be compared with the request's
        // encodedPath.
        final String limits = RecordingServer.path(Url.GET_OPENACCOUNTBANKS2), list = RecordingServer.path(Url.GET_OPENACCOUNTBANKS);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                String p = request.getRequestUrl().encodedPath();
                if (p.equals(limits)) {
                    return new MockResponse().setBody("{\"data\":[{\"Channelid\":\"7204\",\"SingleDealLimit\":\"5万\",\"SingleDayLimit\":\"20万\"}]}");
                } else if (p.equals(list)) {
                    // Holds the bank list back until the test counts down, so the limits are
                    // answered first; after 10 seconds the await gives up and the list is answered
                    // anyway.
                    limitsIn.await(10, TimeUnit.SECONDS);
                    return new MockResponse().setBody(TestServer.soap("[{\"channelid\":\"7204\",\"channelname\":\"建行快捷\"},"
                            + "{\"channelid\":\"8888\",\"channelname\":\"不支持\"}]"));
                }
                // Any other path gets a 404.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start(TestServer.PORT);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheSupportedChannelsWithLimitsAndBindsTheTappedOne() throws Exception {
        start();
        // OpenBankActivity opens it with the applicant's name and ID number
        BankTypeActivity a = Robolectric.buildActivity(BankTypeActivity.class, new Intent().putExtra("hf", false)
                .putExtra("name", "张三").putExtra("idcard", "110101199001011234")).setup().get();
        // Reads the private field banks by reflection; the test treats non-null as the sign that
        // the limits have been handled. Renaming the field fails here with NoSuchFieldException.
        Field banks = BankTypeActivity.class.getDeclaredField("banks");
        banks.setAccessible(true);
        // An IllegalAccessException counts as not ready yet, so the wait simply times out instead
        // of throwing.
        assertTrue(TestServer.await(() -> {
            try {
                return banks.get(a) != null;
            } catch (IllegalAccessException e) {
                return false;
            }
        }));
        // Only now is the held-back bank list answered.
        limitsIn.countDown();
        ListView lv = a.findViewById(R.id.list_banktype);
        assertTrue(TestServer.await(() -> lv.getAdapter() != null));
        // Shown as SingleDealLimit, "/", SingleDayLimit: "5万" + "/" + "20万".
        assertEquals("5万/20万", text(lv.getAdapter().getView(0, null, lv), R.id.tv_bankxiane));
        // The list reply has two channels, but only 7204 becomes a row; 8888 is left out.
        assertEquals(1, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        // The row name 建设银行 is not the channelname 建行快捷, which is still passed on unchanged as an
        // extra.
        assertEquals("建设银行", text(row, R.id.tv_banktype_bankname));

        lv.performItemClick(row, 0, 0);
        Intent bind = shadowOf(a).getNextStartedActivity();
        assertEquals(BindingBankCard.class.getName(), bind.getComponent().getClassName());
        assertEquals("7204", bind.getStringExtra("channelid"));
        assertEquals("建行快捷", bind.getStringExtra("channelname"));
        assertEquals("张三", bind.getStringExtra("name"));
        assertEquals("110101199001011234", bind.getStringExtra("idcard"));
        // The default of true makes this check prove that false was actually put as an extra.
        assertEquals(false, bind.getBooleanExtra("hf", true));
        assertTrue(a.isFinishing());
    }

    @Test
    public void limitsArrivingAfterTheListShowInTheRowOfTheirChannel() throws Exception {
        // The reverse order: the list is answered at once, and every other request, the limits,
        // waits on the latch.
        final String list = RecordingServer.path(Url.GET_OPENACCOUNTBANKS);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                if (request.getRequestUrl().encodedPath().equals(list)) {
                    return new MockResponse().setBody(TestServer.soap("[{\"channelid\":\"7101\",\"channelname\":\"工行快捷\"},"
                            + "{\"channelid\":\"7204\",\"channelname\":\"建行快捷\"}]"));
                }
                // Any path other than the list is answered as the limits request.
                limitsIn.await(10, TimeUnit.SECONDS);
                return new MockResponse().setBody("{\"data\":[{\"Channelid\":\"7204\",\"SingleDealLimit\":\"5万\",\"SingleDayLimit\":\"20万\"}]}");
            }
        });
        server.start(TestServer.PORT);
        BankTypeActivity a = Robolectric.buildActivity(BankTypeActivity.class).setup().get();
        ListView lv = a.findViewById(R.id.list_banktype);
        // Waiting for the adapter first means the list is shown before any limits exist.
        assertTrue(TestServer.await(() -> lv.getAdapter() != null));
        limitsIn.countDown();
        // Limits that arrive later must reach the existing row for channel 7204 at position 1; the
        // view is rebuilt on every poll, so the wait sees the update.
        assertTrue(TestServer.await(() -> "5万/20万".equals(text(lv.getAdapter().getView(1, null, lv), R.id.tv_bankxiane))));
        // Both channels are kept here, 7101 at position 0 and 7204 at position 1.
        assertEquals("建设银行", text(lv.getAdapter().getView(1, null, lv), R.id.tv_banktype_bankname));
    }
}
