/*
 * Tests the private-fund tab of the watch-list screen with a RecordingServer. openPrivateTab
 * builds the screen, switches to the tab and runs the main looper so the switch takes effect. One
 * case loads a single watched fund, holds its row, and expects the remove popup without the fund
 * page also opening. The other opens add-fund for a user whose investor status says not
 * accredited, confirms the dialog and leaves the screen before the add-investor reply arrives,
 * expecting no crash.
 */
package com.telratro.myfund.myfund.myselect;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;

import java.util.concurrent.TimeUnit;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** 我的自选, 私募 tab: the private funds watched, removed by a long press; adding one checks the investor first. */
@RunWith(RobolectricTestRunner.class)
public class SimuFragmentTest {
    /**
     * A single fund, so the list count becomes 1 once the reply is applied.
     */
    private static final String FUNDS = TestServer.soap("[{\"Fundcode\":\"S20001\",\"Short_name\":\"星辰一号\",\"Full_name\":\"星辰一号私募\","
            + "\"End_date\":\"2024-05-10\",\"Unit_value\":\"1.2030\",\"Yield_of_since_establish_date\":\"20.3%\"}]");

    private static MySelectActivity openPrivateTab(ActivityController<MySelectActivity> controller) {
        MySelectActivity screen = controller.setup().get();
        screen.findViewById(R.id.tv_simu).performClick();
        // Runs the pending main-thread work, so the tab switch is complete before the caller looks
        // at the screen.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    @Test
    public void holdingARowOpensTheRemoveMenuAlone() throws Exception {
        RecordingServer server = new RecordingServer().reply(Url_8484.GetSMFundOptionalNew1, FUNDS).start();
        try {
            MySelectActivity screen = openPrivateTab(Robolectric.buildActivity(MySelectActivity.class));
            ListView list = screen.findViewById(R.id.lv_simu);
            assertTrue(TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
            // The list is measured 1080 wide and at most 1920 high, then laid out, so the row view
            // exists to receive touches.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, 1920);
            View row = list.getChildAt(0).findViewById(R.id.item);

            long down = SystemClock.uptimeMillis();
            // Touches at (5,5) inside the row. The up event reuses the same down time, so both
            // events belong to one gesture.
            row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // held past the long-press time
            row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
            ShadowLooper.idleMainLooper();

            assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
            // No activity was started, so the long press was not also taken as a tap.
            assertNull(shadowOf(screen).getNextStartedActivity()); // the fund's page is not opened as well
        } finally {
            server.stop();
        }
    }

    /** The user confirms becoming a qualified investor, then leaves before the server answers: no crash. */
    @Test
    public void leavingBeforeTheAddInvestorReplyDoesNotCrash() throws Exception {
        App.getContext().setIdCard("110101199003077777");
        // crashAfterLeaving gets the investor status reply by path, the add-investor path with its
        // failure reply, and the scenario. assertNull expects it to report no crash.
        assertNull(TestServer.crashAfterLeaving(
                java.util.Collections.singletonMap(RecordingServer.path(Url.GET_INVESTOR_STATUS), "{\"success\":true,\"data\":{\"accreditedflag\":\"0\"}}"),
                RecordingServer.path(Url.ADD_INVESTOR), "{\"success\":false,\"message\":\"稍后再试\"}", () -> {
                    ActivityController<MySelectActivity> controller = Robolectric.buildActivity(MySelectActivity.class);
                    MySelectActivity screen = openPrivateTab(controller);
                    // With accreditedflag "0" in the status reply, add-fund is expected to bring
                    // up a dialog with a positive button, which the next lines wait for and press.
                    screen.findViewById(R.id.addfund).performClick();
                    assertTrue(TestServer.await(() -> ShadowDialog.getLatestDialog() != null
                            && ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton) != null));
                    ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
                    // Returns the controller, which the helper uses to leave the screen while the
                    // add-investor reply is still pending.
                    return controller;
                }));
    }
}
