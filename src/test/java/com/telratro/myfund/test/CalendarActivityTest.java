/*
 * Drives the calendar screen under Robolectric against a MockWebServer that answers the
 * daily-profit call, then checks the request the screen sent, the header totals, a text color and
 * the per-day cells of the calendar grid. Each server-backed test stores its server in the field
 * that the @After method shuts down, so the server is started before the activity is built. Day
 * cells are read through dayProfit, which finds the GridView with the recursive find and asks its
 * adapter for the cell whose item equals a day label. The third test skips the activity and drives
 * the calendar adapter directly under a German default locale.
 */
package com.telratro.myfund.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.test.calendar.CalendarAdapter;

import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {

    /**
     * Set by the tests that need a server; it stays null in the adapter-only test, which is why
     * stop checks it.
     */
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        if (server != null) {
            server.shutdown();
        }
    }

    /** The total-assets calendar (opened from MineAllAssetsActivity) shows the totals and each day's profit. */
    @Test
    public void dailyProfitFillsTotalsAndCalendarDays() throws Exception {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        // Current month as yyyyMM, e.g. May 2023 gives 202305. Locale.ROOT keeps the digits ASCII
        // whatever the default locale is, so appending 01 or 02 gives navdate values inside the
        // month the calendar shows.
        String month = String.format(java.util.Locale.ROOT, "%d%02d", year, now.get(Calendar.MONTH) + 1);
        // The reply holds two days: the 2nd has a profit above ten thousand, which exercises the 万
        // abbreviation, and the 1st has a small negative profit.
        server = TestServer.start(Collections.singletonMap("/appnew/assets/getDailyProfit",
                "{\"code\":\"200\",\"success\":true,\"data\":{\"mktvalue\":12345.678,\"totalprofit\":-150.5,"
                        + "\"totalprofitpercent\":\"-1.20%\",\"hushen300\":\"5.00%\",\"excesspercent\":\"1.00%\","
                        + "\"profitlist\":[{\"navdate\":\"" + month + "02\",\"profit\":12345.6,\"profitpercent\":\"0.5%\",\"hushen\":\"0.3%\"},"
                        + "{\"navdate\":\"" + month + "01\",\"profit\":-8.5,\"profitpercent\":\"0.1%\",\"hushen\":\"-0.2%\"}]}}"));
        // The request body is checked for this customer number, so it is set before the activity
        // is built and sends its call.
        App.getContext().setCustno("C001");
        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class).setup().get();

        // takeRequest returns null after ten seconds with no request, and the loop below would
        // then fail with a NullPointerException rather than an assertion.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        while (!request.getPath().startsWith("/appnew/assets/getDailyProfit")) { // late calls of earlier screens
            request = server.takeRequest(10, TimeUnit.SECONDS);
        }
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        assertEquals("C001", body.getString("custno"));
        // The query starts on 1 January of the current year, e.g. 20230101 for 2023.
        assertEquals(year + "0101", body.getString("begindate"));

        TextView total = activity.findViewById(R.id.mktvalue);
        // The reply is handled asynchronously, so the test polls until the total appears;
        // 12345.678 shows as 12345.68, rounded to two decimals.
        assertTrue(TestServer.await(() -> "12345.68".equals(total.getText().toString())));
        // -150.5 is padded to two decimals.
        assertEquals("-150.50", ((TextView) activity.findViewById(R.id.totalprofit)).getText().toString());
        TextView percent = activity.findViewById(R.id.totalprofitpercent);
        // The total percent is negative (-1.20%) and is drawn in this green.
        assertEquals(Color.parseColor("#FF088B00"), percent.getCurrentTextColor());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mMyLineChart).getVisibility());
        // 12345.6 / 10000 = 1.23456, shown as 1.23万; -8.5 is too small for the abbreviation and
        // shows as -8.50.
        assertEquals("1.23万", dayProfit(activity, "2"));
        assertEquals("-8.50", dayProfit(activity, "1"));
    }

    /** Hiding and re-showing the amounts after an unsuccessful reply keeps them hidden instead of crashing. */
    @Test
    public void eyeAfterAFailedReplyKeepsAmountsHidden() throws Exception {
        server = TestServer.start(Collections.singletonMap("/appnew/assets/getDailyProfit",
                "{\"code\":\"500\",\"success\":false}"));
        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        // A failed reply brings no data, so the test can only wait for the loading dialog to close
        // before it toggles the eye.
        assertTrue(TestServer.await(() -> !activity.dialog.isShowing()));

        View eye = activity.findViewById(R.id.display_eyes);
        // Two clicks hide the amounts and show them again; with no data to restore, the total
        // still shows the mask.
        eye.performClick();
        eye.performClick();

        assertEquals("****", ((TextView) activity.findViewById(R.id.mktvalue)).getText().toString());
    }

    /** On a device whose locale writes a decimal comma, the calendar still shows each day's profit. */
    @Test
    public void dayProfitShowsOnACommaLocale() {
        Locale locale = Locale.getDefault();
        // This changes the JVM-wide default locale, so the finally block restores it even when the
        // assertion fails, which keeps other tests unaffected.
        Locale.setDefault(Locale.GERMANY);
        try {
            Calendar now = Calendar.getInstance();
            CalendarBean.DataBean.ProfitlistBean day = new CalendarBean.DataBean.ProfitlistBean();
            // Built with Locale.ROOT so that the date text does not depend on the German default
            // set above.
            day.setNavdate(String.format(Locale.ROOT, "%d%02d01", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1));
            day.setProfit(-8.5);
            // The adapter gets a single day label "1", so position 0 in getView is that day.
            CalendarAdapter adapter = new CalendarAdapter(RuntimeEnvironment.getApplication(), Collections.singletonList("1"));
            adapter.setMkValue(Collections.singletonList(day));

            // The FrameLayout only serves as the parent that the cell layout is inflated against.
            View cell = adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));

            // Under German formatting, -8.5 would be written with a decimal comma; the cell still
            // has to show a point.
            assertEquals("-8.50", ((TextView) cell.findViewById(R.id.calendar_data)).getText().toString());
        } finally {
            Locale.setDefault(locale);
        }
    }

    /** The profit line the calendar cell of the given day shows. */
    private static String dayProfit(CalendarActivity activity, String day) {
        // The calendar view wraps its grid, so the GridView is found by a depth-first search below
        // R.id.calendar.
        GridView grid = find(activity.findViewById(R.id.calendar), GridView.class);
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Items are compared with the day label strings, and a fresh cell view is built for
            // the matching position instead of being read from the screen.
            if (day.equals(adapter.getItem(i))) {
                View cell = adapter.getView(i, null, grid);
                return ((TextView) cell.findViewById(R.id.calendar_data)).getText().toString();
            }
        }
        // Reached only when no grid item equals the day.
        throw new AssertionError("no day " + day);
    }

    /**
     * Depth-first, pre-order search that returns the first view of the given type, root included,
     * or null when none is found under root.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
