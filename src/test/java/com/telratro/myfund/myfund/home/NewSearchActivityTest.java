/*
 * Drives the search screen against a local server that answers from a path-to-body map. Typing a
 * term and pressing search lists the matching funds. Tapping a row first asks for the fund's
 * status and then picks a detail page from it. Status code 0 opens one page, code 1 opens another,
 * and a failed status shows the server's message and stays put. Searched terms are also kept in a
 * saved history.
 */
package com.telratro.myfund.myfund.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telratro.myfund.AppStart;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.home.publicfund.PublicFundActivity;
import com.telratro.myfund.myfund.ui_new.FundSingleRePageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Searching a fund from the home search box and opening its detail page. */
@RunWith(RobolectricTestRunner.class)
public class NewSearchActivityTest {
    /**
     * The second test replaces a reply here between clicks and relies on the next request getting
     * the new body.
     */
    private final Map<String, String> replies = new HashMap<>();
    private MockWebServer server;
    private NewSearchActivity screen;

    @Before
    public void start() throws Exception {
        replies.put("/Service/DemoService.svc/GetFundKeywordMate", TestServer.soap(
                "[{\"FundCode\":\"161725\",\"FundName\":\"招商中证白酒\",\"FundType\":\"股票型\",\"IsDX\":\"1\"}]"));
        replies.put("/appnew/info/getFundStatus", TestServer.soap("{\"success\":true,\"data\":{\"code\":\"0\"}}"));
        server = TestServer.start(replies);
        AppStart.hostSetUp();
        // as the home tab's search box starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewSearchActivity.class);
        Bundle bundle = new Bundle();
        // An empty list goes in under "zhview", as the home search box passes one.
        bundle.putSerializable("zhview", new ArrayList<>());
        intent.putExtras(bundle);
        screen = Robolectric.buildActivity(NewSearchActivity.class, intent).setup().get();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private View searchFirstRow(String term) {
        ((EditText) screen.findViewById(R.id.et_main_search)).setText(term);
        screen.findViewById(R.id.img_search).performClick();
        RecyclerView funds = screen.findViewById(R.id.rv_funds);
        // Waits for exactly one result, the single fund in the canned reply.
        assertTrue(TestServer.await(() -> funds.getAdapter() != null && funds.getAdapter().getItemCount() == 1));
        // A RecyclerView only creates row views during layout, so it is measured and laid out at
        // 1080 by 1920 before the first child is taken.
        funds.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        funds.layout(0, 0, 1080, 1920);
        return funds.getChildAt(0);
    }

    private Intent clickAndAwaitNext(View row) {
        row.findViewById(R.id.rl).performClick();
        // The one-element array lets the lambda store the intent; if the wait runs out, null is
        // returned.
        Intent[] next = new Intent[1];
        TestServer.await(() -> (next[0] = Shadows.shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void searchShowsMatchingFundAndOpensItsDetail() throws Exception {
        View row = searchFirstRow("白酒");

        RecordedRequest sent;
        // Other requests may arrive first, so requests are taken one at a time, waiting up to a
        // second each, until the keyword search shows up.
        do {
            sent = server.takeRequest(1, TimeUnit.SECONDS);
        } while (!sent.getPath().startsWith("/Service/DemoService.svc/GetFundKeywordMate"));
        // The term is sent as the InputFundPartValue query parameter.
        assertEquals("白酒", sent.getRequestUrl().queryParameter("InputFundPartValue"));
        assertEquals("161725", ((TextView) row.findViewById(R.id.fundcode)).getText().toString());
        assertEquals("招商中证白酒", ((TextView) row.findViewById(R.id.fundname)).getText().toString());

        // Status code 0 opens PublicFundActivity with the fund's code and name as extras.
        Intent next = clickAndAwaitNext(row);
        assertEquals(PublicFundActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("161725", next.getStringExtra("fundCode"));
        assertEquals("招商中证白酒", next.getStringExtra("fundName"));
    }

    @Test
    public void fundStatusPicksTheDetailPageOrShowsTheServerMessage() throws Exception {
        View row = searchFirstRow("161725");

        // With the status now answering code 1, the same row opens FundSingleRePageActivity
        // instead.
        replies.put("/appnew/info/getFundStatus", TestServer.soap("{\"success\":true,\"data\":{\"code\":\"1\"}}"));
        Intent next = clickAndAwaitNext(row);
        assertEquals(FundSingleRePageActivity.class.getName(), next.getComponent().getClassName());

        // A reply with success false carries a message, which the screen shows as a toast.
        replies.put("/appnew/info/getFundStatus", TestServer.soap("{\"success\":false,\"message\":\"基金暂停交易\"}"));
        row.findViewById(R.id.rl).performClick();
        assertTrue(TestServer.await(() -> "基金暂停交易".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, Shadows.shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void anEmptyBoxWithoutAHotWordStaysOnTheStartPanel() {
        // An empty box with no hot word to fall back on leaves the start panel visible.
        screen.findViewById(R.id.img_search).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ss_first).getVisibility());
    }

    @Test
    public void aTermSearchedTwiceIsKeptOnceInTheHistory() throws Exception {
        // The first term has spaces around it; it is trimmed before being saved, so the second,
        // plain search matches it and is not stored again.
        searchFirstRow(" 白酒 ");
        searchFirstRow("白酒");

        // History is read back through ListDataSave from store "his", key "history".
        ArrayList<String> history = new ArrayList<>(new com.telratro.myfund.utils.ListDataSave(
                RuntimeEnvironment.getApplication(), "his").getDataList("history"));
        assertNotNull(history);
        assertEquals(java.util.Collections.singletonList("白酒"), history);
    }
}
