/*
 * Covers the screen that summarises and lists every fixed-investment plan. Tests put session
 * values on App, register a reply for the plan endpoint on a RecordingServer, and build
 * NewAllFixedActivity. They wait for the list adapter before reading header figures and row views.
 * One test uses a raw MockWebServer with delayed replies on TestServer.PORT, so that a pause and
 * resume issue a second load before the first answer arrives. The last test covers an empty plan
 * list.
 */
package com.telratro.myfund.myfund.mine.publicassets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.ui.DealDTActivity;
import com.telratro.myfund.myfund.url.Url;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NewAllFixedActivityTest {

    /**
     * A one-plan reply, queued twice in the race test so that both loads get the same single row.
     */
    private static final String ONE_PLAN = "{\"success\":true,\"data\":{\"details\":[{\"day\":\"30\",\"costmoney\":\"500\"}],"
            + "\"details2\":[{\"fundcode\":\"000001\",\"fundname\":\"华夏成长\",\"nextinvestday\":\"20240608\",\"weekday\":\"周六\","
            + "\"nextinvestamount\":\"500\",\"costmoney\":\"500\",\"tt\":\"1\",\"status\":\"A\"}]}}";
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void summarisesAndListsAllPlansAndStartsANewOne() throws Exception {
        // custno must reach the request, while sessionid and risklevel are expected as extras on
        // the new-plan intent.
        App.getContext().setCustno("C1");
        App.getContext().setSessionid("S1");
        App.getContext().setRisklevel("3");
        // Two plans: 000001 is running (status A) with a next date, and 110011 is paused (status
        // P) with an empty nextinvestday. The summary's count field says 9 while only two plans
        // are listed.
        server.reply(Url.administrationnew, "{\"success\":true,\"data\":{\"details\":[{\"day\":\"120\",\"costmoney\":\"2345.6\",\"count\":\"9\"}],"
                + "\"details2\":[{\"fundcode\":\"000001\",\"fundname\":\"华夏成长\",\"nextinvestday\":\"20240608\",\"weekday\":\"周六\","
                + "\"nextinvestamount\":\"500\",\"costmoney\":\"1500\",\"tt\":\"3\",\"status\":\"A\"},"
                + "{\"fundcode\":\"110011\",\"fundname\":\"易方达\",\"nextinvestday\":\"\",\"nextinvestamount\":\"300\","
                + "\"costmoney\":\"845.6\",\"tt\":\"2\",\"status\":\"P\"}]}}").start();
        NewAllFixedActivity a = Robolectric.buildActivity(NewAllFixedActivity.class).setup().get();
        ListView lv = a.findViewById(R.id.list_dtmanage_list1vs);
        assertTrue(TestServer.await(() -> lv.getAdapter() != null));
        assertTrue(server.sent(Url.administrationnew).contains("\"custno\":\"C1\""));
        // costmoney "2345.6" is shown with two decimals.
        assertEquals("2345.60", text(a, R.id.total_assets));
        // day "120" gets the 天 suffix.
        assertEquals("120天", text(a, R.id.dingtou_total_day));
        // Shows 2, the number of listed plans, not the summary's count of 9.
        assertEquals("2", text(a, R.id.dingtou_count));
        View running = lv.getAdapter().getView(0, null, lv);
        // nextinvestday 20240608 is reformatted with dashes, and the weekday from the reply is
        // appended in brackets.
        assertEquals("2024-06-08(周六)", text(running, R.id.dingtou_time));
        // nextinvestamount "500" is shown with two decimals.
        assertEquals("500.00", text(running, R.id.every_dingtou));
        // A running plan shows its next-investment line; the paused plan below shows its status
        // line and hides the time line.
        assertEquals(View.VISIBLE, running.findViewById(R.id.dingtou_time_linear).getVisibility());
        View paused = lv.getAdapter().getView(1, null, lv);
        assertEquals(View.VISIBLE, paused.findViewById(R.id.dingtou_status_linear).getVisibility());
        assertEquals(View.GONE, paused.findViewById(R.id.dingtou_time_linear).getVisibility());

        // The new-plan button opens DealDTActivity with the session id and risk level that were
        // set on App above.
        a.findViewById(R.id.new_FixedInvestment).performClick();
        Intent plan = shadowOf(a).getNextStartedActivity();
        assertEquals(DealDTActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals("S1", plan.getStringExtra("sessionId"));
        assertEquals("3", plan.getStringExtra("CustomRiskLevel"));
    }

    @Test
    public void comingBackBeforeTheListArrivesShowsEachPlanOnce() throws Exception {
        MockWebServer slow = new MockWebServer();// both requests are out before either reply
        slow.enqueue(new MockResponse().setBodyDelay(300, TimeUnit.MILLISECONDS).setBody(ONE_PLAN));
        slow.enqueue(new MockResponse().setBodyDelay(300, TimeUnit.MILLISECONDS).setBody(ONE_PLAN));
        slow.start(TestServer.PORT);
        try {
            // pause() then resume() fires a second load while the first is still held by its 300
            // ms body delay.
            NewAllFixedActivity a = Robolectric.buildActivity(NewAllFixedActivity.class).setup().pause().resume().get();
            ListView lv = a.findViewById(R.id.list_dtmanage_list1vs);
            assertTrue(TestServer.await(() -> lv.getAdapter() != null));
            Thread.sleep(500);// the second reply too
            // Runs the callbacks the late reply posted to the main thread, so the count below
            // reflects both replies.
            ShadowLooper.idleMainLooper();
            // Two identical replies must still leave one row, so the second reply must not append
            // a duplicate.
            assertEquals(1, lv.getAdapter().getCount());
        } finally {
            slow.shutdown();
        }
    }

    @Test
    public void noPlanShowsTheEmptyNote() throws Exception {
        // An empty details2 array means there are no plans.
        server.reply(Url.administrationnew, "{\"success\":true,\"data\":{\"details\":[{\"day\":\"0\",\"costmoney\":\"0\"}],\"details2\":[]}}").start();
        NewAllFixedActivity a = Robolectric.buildActivity(NewAllFixedActivity.class).setup().get();
        // Waits for the empty-plan message to appear, which marks the reply as handled.
        assertTrue(TestServer.await(() -> "您没有进行中的定投计划".equals(text(a, R.id.no_dtjh))));
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_dtjh).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.list_dtmanage_list1vs).getVisibility());
        // The count drops to 0 along with the empty list.
        assertEquals("0", text(a, R.id.dingtou_count));
    }
}
