/*
 * Checks the 累计盈亏 chart fragment inside NewSinglePositionActivity against a stub that answers the
 * holding query (Url.getSingle) and the daily profit query (Url.getDailyProfit). The first test
 * holds the profit reply on a latch until the activity has been paused, stopped and destroyed,
 * while collecting any uncaught exception. It then requires the late reply to be drawn with no
 * exception. The second test waits for the figure and checks the number format of the chart's left
 * axis.
 */
package com.telratro.myfund.myfund.home.publicfund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.mine.publicassets.NewSinglePositionActivity;
import com.telratro.myfund.myfund.url.Url;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** 累计盈亏, the first chart page of a public-fund holding (NewSinglePositionActivity). */
@RunWith(RobolectricTestRunner.class)
public class CumulativeFragmentTest {

    @Test
    public void leavingTheHoldingBeforeItsProfitLineArrivesStillDrawsItWithoutACrash() throws Exception {
        // Released by the test once the activity is torn down; the profit reply waits on it.
        CountDownLatch left = new CountDownLatch(1);
        // Counted down by the stub when the profit request arrives, so the test knows the request
        // is in flight before tearing down.
        CountDownLatch asked = new CountDownLatch(1);
        // Written from whichever thread throws, hence a thread-safe list.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // The default handler is global to the JVM, so it is saved and restored in the finally
        // block.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Records instead of dying, so a crash on a background thread becomes a failed assertion.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // Matches on the encoded path only, so query strings play no part.
                String path = request.getRequestUrl().encodedPath();
                if (path.equals(RecordingServer.path(Url.getSingle))) {
                    return new MockResponse().setBody(TestServer.soap("[[{\"channelid\":\"002\",\"depositaccount\":\"62281234\","
                            + "\"transactionaccountid\":\"T1\",\"dividendmethod\":\"0\",\"navdate\":\"20240105\","
                            + "\"fundincomeunit\":\"1.0\",\"growthrate\":\"0.02\",\"income\":\"0.8\",\"availbal\":\"100\"}]]"));
                }
                if (path.equals(RecordingServer.path(Url.getDailyProfit))) {
                    asked.countDown();
                    // Blocks this dispatcher thread for up to 20 seconds; if the latch never
                    // opens, the reply is still sent after the timeout.
                    left.await(20, TimeUnit.SECONDS);
                    // 12.5 is the first entry's total and is expected to show as +12.50元.
                    return new MockResponse().setBody("{\"code\":\"200\",\"success\":true,\"data\":{\"profitlist\":"
                            + "[{\"navdate\":\"20240105\",\"totalprofit\":12.5},{\"navdate\":\"20240104\",\"totalprofit\":10}]}}");
                }
                // Any other path gets a 404.
                return new MockResponse().setResponseCode(404);
            }
        });
        // Started on TestServer.PORT rather than a random port, the port the app's requests are
        // expected to reach.
        server.start(TestServer.PORT);
        try {
            ActivityController<NewSinglePositionActivity> holding = Robolectric.buildActivity(NewSinglePositionActivity.class,
                    new Intent().putExtra("fundcode", "000001").putExtra("fundname", "华夏成长").putExtra("fundtype", "0")).setup();
            // Proceeds only once the profit request is being held.
            assertTrue(TestServer.await(() -> asked.getCount() == 0));
            // The fragment is taken while the activity is alive, and the reference is kept after
            // the activity is destroyed.
            CumulativeFragment chart = (CumulativeFragment) holding.get().getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof CumulativeFragment).findFirst().get();

            holding.pause().stop().destroy(); // back, before the profit line answers
            // Lets the held reply go out to a fragment whose activity is gone.
            left.countDown();
            // Stops waiting when the text appears or when a crash is caught, so a crash fails at
            // once instead of timing out.
            assertTrue(TestServer.await(() -> chart.count_data.getText().length() > 0 || !crashes.isEmpty()));
            // The message lists any crashes caught.
            assertTrue(String.valueOf(crashes), crashes.isEmpty());
            assertEquals("+12.50元", chart.count_data.getText().toString());
        } finally {
            // Released again in case an assertion failed first, so the dispatcher thread does not
            // sit out its timeout.
            left.countDown();
            server.shutdown();
            // Puts the JVM-wide handler back for later tests.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    /** The left axis of 累计盈亏 is labelled in the same yuan as the line and the figure above it. */
    @Test
    public void theAxisLabelsTheProfitInYuan() throws Exception {
        // Same two replies, unblocked; Map.of is immutable, which suits a test that never edits
        // them.
        MockWebServer server = TestServer.start(Map.of(
                RecordingServer.path(Url.getSingle), TestServer.soap("[[{\"channelid\":\"002\",\"depositaccount\":\"62281234\","
                        + "\"transactionaccountid\":\"T1\",\"dividendmethod\":\"0\",\"navdate\":\"20240105\","
                        + "\"fundincomeunit\":\"1.0\",\"growthrate\":\"0.02\",\"income\":\"0.8\",\"availbal\":\"100\"}]]"),
                RecordingServer.path(Url.getDailyProfit), "{\"code\":\"200\",\"success\":true,\"data\":{\"profitlist\":"
                        + "[{\"navdate\":\"20240105\",\"totalprofit\":12.5},{\"navdate\":\"20240104\",\"totalprofit\":10}]}}"));
        try {
            NewSinglePositionActivity holding = Robolectric.buildActivity(NewSinglePositionActivity.class,
                    new Intent().putExtra("fundcode", "000001").putExtra("fundname", "华夏成长").putExtra("fundtype", "0")).setup().get();
            // Waits until some CumulativeFragment shows a figure.
            assertTrue(TestServer.await(() -> holding.getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> f instanceof CumulativeFragment && ((CumulativeFragment) f).count_data.getText().length() > 0)));
            CumulativeFragment chart = (CumulativeFragment) holding.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof CumulativeFragment).findFirst().get();
            assertEquals("+12.50元", chart.count_data.getText().toString());
            // The axis formatter renders 12.5 as 12.50: two decimals, with no sign or 元 suffix,
            // unlike the figure above the chart.
            assertEquals("12.50", chart.mMyLineChart.getAxisLeft().getFormattedLabel(12.5f));
        } finally {
            server.shutdown();
        }
    }
}
