/*
 * Checks the new-fund subscription page: its countdown thread must end when the page is destroyed,
 * and a failed period request must close the loading dialog. countdowns() lists live countdown
 * threads, and the first test compares that list before the page opens and after it is destroyed.
 */
package com.telratro.myfund.myfund.ui_new;

import static com.telratro.myfund.TestServer.soap;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** 认购: the subscription page of a new fund. */
@RunWith(RobolectricTestRunner.class)
public class FundSingleRePageActivityTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * Scans every live thread in the JVM, so TimeThreads left by earlier tests are included too;
     * this is why the test compares against a snapshot and not against an empty list.
     */
    private static List<Thread> countdowns() {
        List<Thread> running = new ArrayList<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof FundSingleRePageActivity.TimeThread && t.isAlive()) {
                running.add(t);
            }
        }
        return running;
    }

    @Test
    public void leavingThePageStopsTheCountdown() throws Exception {
        // The subscription period ends far in the future, so the page has days left to count down.
        server.reply(Url.GET_SUBSCRIBE, soap("{\"ipostartdate\":\"20240101\",\"ipoenddate\":\"20991231\"}")).start();
        List<Thread> before = countdowns();
        ActivityController<FundSingleRePageActivity> c = Robolectric.buildActivity(FundSingleRePageActivity.class,
                new Intent().putExtra("fundName", "新发混合").putExtra("fundCode", "000001")).setup();
        TextView date = c.get().findViewById(R.id.date);
        // 天 appears once the countdown has written its first text.
        assertTrue(TestServer.await(() -> date.getText().toString().contains("天")));
        // Runs the page through its whole lifecycle down to destroy.
        c.pause().stop().destroy();
        // Each TimeThread still alive was already alive before the page opened, so the page's own
        // countdown has stopped.
        assertTrue(TestServer.await(() -> before.containsAll(countdowns())));
    }

    @Test
    public void aFailedPeriodRequestClosesTheLoadingDialog() {
        // The server is never started in this test, so the period request cannot connect.
        Robolectric.buildActivity(FundSingleRePageActivity.class,
                new Intent().putExtra("fundName", "新发混合").putExtra("fundCode", "000001")).setup();
        assertTrue(TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }
}
