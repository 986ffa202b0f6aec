/*
 * Checks that the 星辰优选50 screen combines its three independently timed server replies (fund
 * averages, stock index, bond index) in either order of arrival. Each test installs a
 * MockWebServer dispatcher that answers by URL path and holds one reply on a CountDownLatch. The
 * test starts the activity under Robolectric, waits for chosen fields to fill, then releases the
 * held reply. It then reads the chart data sets and the period text views. The expected values are
 * the differences between the two served days.
 */
package com.telratro.myfund.myfund.youxuan50;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.view.linechart.MyLineChart;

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
import org.robolectric.util.ReflectionHelpers;

/** 星辰优选50: the fund averages against 沪深300 (偏股) or 中证综合债 (偏债), over four windows. */
@RunWith(RobolectricTestRunner.class)
public class Zhaneheng50ActivityTest {
    /**
     * Shared by both tests; each test installs its own dispatcher before starting it on the fixed
     * port from TestServer.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * bondReply holds back the bond index in the first test, and fundReply holds back the fund
     * averages in the second.
     */
    private final CountDownLatch bondReply = new CountDownLatch(1);
    private final CountDownLatch fundReply = new CountDownLatch(1);

    @After
    public void stop() throws Exception {
        // Both latches are released first, so a dispatch still blocked in await returns before
        // shutdown; counting down a latch already at zero has no effect.
        bondReply.countDown();
        fundReply.countDown();
        server.shutdown();
    }

    @Test
    public void theBondTabDrawsBeforeItsIndexArrivesAndShowsItWithoutTheStockIndex() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                String path = request.getRequestUrl().encodedPath();
                // Two days of benefits, where both GdayBenefit and ZdayBenefit rise by 0.50 from
                // the first day to the second.
                if (path.endsWith("/GETYX50INFO")) {
                    return new MockResponse().setBody(TestServer.soap("[{\"DealDate\":\"2024/5/6 0:00:00\",\"GdayBenefit\":\"1.00\","
                            + "\"ZdayBenefit\":\"2.00\"},{\"DealDate\":\"2024/5/7 0:00:00\",\"GdayBenefit\":\"1.50\",\"ZdayBenefit\":\"2.50\"}]"));
                } else if (path.endsWith("/GetFundDetailInfo22")) { // the bond index, once the test lets it
                    // The dispatcher thread blocks here for up to 10 seconds, until the test
                    // counts down.
                    bondReply.await(10, TimeUnit.SECONDS);
                    return new MockResponse().setBody(TestServer.soap(
                            "[{\"DealDate\":\"2024/5/6\",\"Pchg\":1.0},{\"DealDate\":\"2024/5/7\",\"Pchg\":1.4}]"));
                }
                // The stock index path also falls through to here, so in this test the stock index
                // never arrives.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start(TestServer.PORT);
        Zhaneheng50Activity screen = Robolectric.buildActivity(Zhaneheng50Activity.class).setup().get();
        // the benefits are in before the bond index is let through
        assertTrue(TestServer.await(() -> ReflectionHelpers.getField(screen, "yxAll") != null));

        // The bond tab is chosen while the bond request is still blocked in the dispatcher.
        screen.findViewById(R.id.pianzhai).performClick(); // before the bond index has arrived
        LineData chart = (LineData) ((MyLineChart) screen.findViewById(R.id.mMyLineChart)).getData();
        // Data set 1 already carries the bond label even though none of its points have been
        // served yet.
        assertEquals("中证综合债", ((LineDataSet) chart.getDataSetByIndex(1)).getLabel());
        bondReply.countDown();
        TextView oneYear = screen.findViewById(R.id.oneYear);
        // 1.4 − 1.0 gives 0.4, shown with one decimal. performClick returns true when a listener
        // is set, so the click is part of the condition and runs again each time the condition is
        // evaluated.
        assertTrue(TestServer.await(() -> screen.findViewById(R.id.tv_hs).performClick() && "0.4%".contentEquals(oneYear.getText())));
    }

    @Test
    public void indexRepliesThatComeBeforeTheFundAveragesAreStillDrawn() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                String path = request.getRequestUrl().encodedPath();
                if (path.endsWith("/GETYX50INFO")) { // the fund averages, once both indexes are handled
                    // Held until both index fields are filled, so the indexes are stored before
                    // any fund data exists.
                    fundReply.await(10, TimeUnit.SECONDS);
                    return new MockResponse().setBody(TestServer.soap("[{\"DealDate\":\"2024/5/6 0:00:00\",\"GdayBenefit\":\"1.00\","
                            + "\"ZdayBenefit\":\"2.00\"},{\"DealDate\":\"2024/5/7 0:00:00\",\"GdayBenefit\":\"1.50\",\"ZdayBenefit\":\"2.50\"}]"));
                } else if (path.endsWith("/GetFundDetailInfo2")) {
                    return new MockResponse().setBody(TestServer.soap(
                            "[{\"DealDate\":\"2024/5/6\",\"Pchg\":1.0},{\"DealDate\":\"2024/5/7\",\"Pchg\":1.4}]"));
                } else if (path.endsWith("/GetFundDetailInfo22")) {
                    return new MockResponse().setBody(TestServer.soap(
                            "[{\"DealDate\":\"2024/5/6\",\"Pchg\":2.0},{\"DealDate\":\"2024/5/7\",\"Pchg\":2.3}]"));
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start(TestServer.PORT);
        Zhaneheng50Activity screen = Robolectric.buildActivity(Zhaneheng50Activity.class).setup().get();
        // Read by reflection, so this wait depends on the activity keeping these exact field
        // names.
        assertTrue(TestServer.await(() -> ReflectionHelpers.getField(screen, "hsAll") != null
                && ReflectionHelpers.getField(screen, "zzAll") != null));
        fundReply.countDown();

        TextView oneMonth = screen.findViewById(R.id.oneMonth);
        // The fund value rises from 1.00 to 1.50, giving 0.50, shown with two decimals.
        assertTrue(TestServer.await(() -> "0.50%".contentEquals(oneMonth.getText())));
        LineData chart = (LineData) ((MyLineChart) screen.findViewById(R.id.mMyLineChart)).getData();
        // The stock index point on the second day is 1.4 − 1.0 = 0.4, drawn from a reply that
        // arrived before the fund data.
        assertEquals(0.4f, ((LineDataSet) chart.getDataSetByIndex(1)).getEntryForIndex(1).getY(), 0.001f);
        screen.findViewById(R.id.pianzhai).performClick();
        screen.findViewById(R.id.tv_hs).performClick();
        // On the bond tab the index column shows 2.3 − 2.0 = 0.3 with one decimal, taken from the
        // bond reply that was stored earlier.
        assertEquals("0.3%", oneMonth.getText().toString());
    }
}
