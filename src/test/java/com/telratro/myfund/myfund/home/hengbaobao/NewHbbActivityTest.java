/*
 * Robolectric tests for NewHbbActivity against a MockWebServer started by TestServer from a map of
 * path to reply body. Each test saves the session in the "Setting" preferences, sets the App
 * fields, builds the activity and waits for the replies to land on the views. The eye flag decides
 * whether amounts are shown or masked, and the withdraw button passes the available balance either
 * way. labels() measures, lays out and draws a chart on a recording Canvas; HbbActivityTest uses
 * it too to read the x-axis labels.
 */
package com.telratro.myfund.myfund.home.hengbaobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.NewHbbRedeemActivity;
import com.telratro.myfund.view.graphview.GraphView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

/** 恒宝宝 (cash fund) page of a signed-in user: assets from staticDataTotal, then withdraw. */
@RunWith(RobolectricTestRunner.class)
public class NewHbbActivityTest {
    /**
     * Null until a test starts it; stop() checks for null before shutting it down.
     */
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        if (server != null) {
            server.shutdown();
        }
    }

    @Test
    public void showsAssetsAndWithdrawCarriesAvailableBalance() throws Exception {
        // Keys are request paths, answered as given; paths with no entry get no useful reply.
        Map<String, String> replies = new HashMap<>();
        replies.put("/appnew/assets/staticDataTotal", "{\"success\":true,\"data\":[{\"mktvalue\":1234.5,"
                + "\"yestdayprofit\":0.26,\"sumprofit\":88.1,\"availbal\":1200.50,\"growthrate\":2.1,"
                + "\"fundincomeunit\":0.65432,\"navdate\":\"\"}]}");
        replies.put("/appnew/info/getFundStatus", "{\"success\":true,\"data\":{\"code\":\"0\"}}");
        server = TestServer.start(replies);
        // The session is written both to the "Setting" preferences and to App before the activity
        // is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("Setting", Context.MODE_PRIVATE)
                .edit().putString("sessionid", "S-7").commit();
        App.getContext().setSessionid("S-7");
        App.getContext().setIdCard("110101199001011234");
        App.getContext().setCustno("C-1");
        // "true" shows amounts; "false" masks them as "*****", as the second test checks.
        App.getContext().setEye("true");

        NewHbbActivity screen = Robolectric.buildActivity(NewHbbActivity.class).setup().get();
        TextView value = screen.findViewById(R.id.tv_mktvalue);
        // The formats differ from HbbActivity: mktvalue 1234.5 shows without grouping as
        // "1234.50", and yestdayprofit 0.26 gets a sign, "+0.26".
        assertTrue(TestServer.await(() -> "1234.50".contentEquals(value.getText())));
        assertEquals("+0.26", ((TextView) screen.findViewById(R.id.tv_totalmoneyin)).getText().toString());
        assertEquals("88.10", ((TextView) screen.findViewById(R.id.totalfloatprofit)).getText().toString());
        // The growthrate view shows fundincomeunit 0.65432 cut to four decimals, "0.6543", not the
        // growthrate 2.1 field.
        assertEquals("0.6543", ((TextView) screen.findViewById(R.id.growthrate)).getText().toString());
        RecordedRequest sent = null;
        // Takes at most the number of requests recorded so far, so takeRequest never waits; if
        // none is staticDataTotal, sent stays null and the test fails at readUtf8.
        for (int i = server.getRequestCount(); i > 0 && sent == null; i--) {
            RecordedRequest r = server.takeRequest();
            if (r.getPath().endsWith("staticDataTotal")) {
                sent = r;
            }
        }
        String body = sent.getBody().readUtf8();
        // This screen sends its request as a JSON body with custno and type fields.
        assertTrue(body, body.contains("\"custno\":\"C-1\"") && body.contains("\"type\":\"5\""));

        screen.findViewById(R.id.hbb_btn_tixian).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewHbbRedeemActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1200.5", next.getStringExtra("moneyin"));
    }

    @Test
    public void withAmountsHiddenWithdrawStillCarriesAvailableBalance() throws Exception {
        Map<String, String> replies = new HashMap<>();
        // Only totals are answered; the fund status request gets no reply here.
        replies.put("/appnew/assets/staticDataTotal", "{\"success\":true,\"data\":[{\"mktvalue\":1234.5,\"availbal\":1200.50}]}");
        server = TestServer.start(replies);
        RuntimeEnvironment.getApplication().getSharedPreferences("Setting", Context.MODE_PRIVATE)
                .edit().putString("sessionid", "S-7").commit();
        App.getContext().setIdCard("110101199001011234");
        App.getContext().setEye("false");

        NewHbbActivity screen = Robolectric.buildActivity(NewHbbActivity.class).setup().get();
        // The click is repeated on every poll until an Intent is recorded, so the test does not
        // depend on when the totals reply arrives.
        assertTrue(TestServer.await(() -> {
            screen.findViewById(R.id.hbb_btn_tixian).performClick();
            return shadowOf(screen).peekNextStartedActivity() != null;
        }));
        assertEquals("1200.5", shadowOf(screen).getNextStartedActivity().getStringExtra("moneyin"));
        // With eye "false" the value is masked, yet the withdraw Intent above still carried
        // 1200.5.
        assertEquals("*****", ((TextView) screen.findViewById(R.id.tv_mktvalue)).getText().toString());
    }

    /** The seven x-axis labels the chart draws last. */
    static String labels(View chart) {
        // A fixed 1000 by 600 size is needed because a view that is never measured and laid out
        // draws nothing useful.
        chart.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 1000, 600);
        List<String> drawn = new ArrayList<>();
        // The Canvas subclass records the string of every drawText call instead of drawing it.
        chart.draw(new Canvas(Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        // The last seven texts are taken as the x-axis labels, e.g. "[12-02, ..., 12-08]"; fewer
        // than seven drawn texts would make subList throw.
        return drawn.subList(drawn.size() - 7, drawn.size()).toString();
    }

    @Test
    public void theSevenDayChartLabelsEachDayOnceInOrderAlsoWhenBuiltAgain() throws Exception {
        StringBuilder days = new StringBuilder();
        // Eight days, 20261208 down to 20261201, newest first; the chart labels only the last
        // seven.
        for (int d = 8; d >= 1; d--) {
            days.append(d < 8 ? "," : "").append("{\"navdate\":\"2026120").append(d).append("\",\"growthrate\":\"0.02\"}");
        }
        Map<String, String> replies = new HashMap<>();
        replies.put("/appwebnew/ws/webapp-cxf/getOneMonth", TestServer.soap("{\"result\":[" + days + "]}"));
        server = TestServer.start(replies);
        App.getContext().setEye("false");
        ActivityController<NewHbbActivity> screen = Robolectric.buildActivity(NewHbbActivity.class).setup();
        ViewGroup holder = screen.get().findViewById(R.id.char_layout);
        // Waits until the last child of char_layout is the GraphView built from the reply.
        assertTrue(TestServer.await(() -> holder.getChildAt(holder.getChildCount() - 1) instanceof GraphView));
        String week = "[12-02, 12-03, 12-04, 12-05, 12-06, 12-07, 12-08]";
        assertEquals(week, labels(holder.getChildAt(holder.getChildCount() - 1)));
        // The child count and chart instance are kept to show that the rebuild replaces the chart
        // rather than adding one.
        int shown = holder.getChildCount();
        View chart = holder.getChildAt(shown - 1);
        screen.pause().resume(); // coming back builds the chart again, in place of the one shown
        // Compared by identity: a different view at the end means the chart was rebuilt.
        assertTrue(TestServer.await(() -> holder.getChildAt(holder.getChildCount() - 1) != chart));
        assertEquals(shown, holder.getChildCount());
        assertEquals(week, labels(holder.getChildAt(holder.getChildCount() - 1)));
    }
}
