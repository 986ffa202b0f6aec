/*
 * Exercises the fund news screen. It loads one column's article list by nodeID from the local
 * server and replaces the list when another column is tapped. A tapped article opens in the web
 * page with its link. Each test answers through a dispatcher keyed on nodeID, so any column the
 * test does not serve gets a 404.
 */
package com.telratro.myfund.myfund.consultation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.ui.WebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** 基金资讯 (home shortcut): each column's article list, read and opened in the web page. */
@RunWith(RobolectricTestRunner.class)
public class ConsultationActivityTest {
    /**
     * Created inside each test, since each one needs its own dispatcher.
     */
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private static String article(String title) {
        // The link's file name is the title length, so links can be told apart: "私募研报" has four
        // characters and ends in 4.html.
        return "{\"AddDate\":\"2026-12-11\",\"Title\":\"" + title + "\",\"ImageUrl\":\"\","
                + "\"Url\":\"https://news.example/" + title.length() + ".html\",\"Summary\":\"摘要\"}";
    }

    private static String title(ListView list) {
        // The row at getHeaderViewsCount() is the first article under the list headers.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        TextView title = row.findViewById(R.id.title); // none while the column's list is empty
        return title == null ? "" : title.getText().toString();
    }

    @Test
    public void eachColumnListsOnlyItsOwnArticles() throws Exception {
        Map<String, String> byNode = new HashMap<>();
        // Column 28 has two articles and column 30 has one, so the row counts show which column is
        // on screen.
        byNode.put("28", TestServer.soap("{\"List\":[" + article("综合视角一") + "," + article("综合视角二") + "]}"));
        byNode.put("30", TestServer.soap("{\"List\":[" + article("私募研报") + "]}"));
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = byNode.get(request.getRequestUrl().queryParameter("nodeID"));
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start(TestServer.PORT);
        ConsultationActivity screen = Robolectric.buildActivity(ConsultationActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.listview_fundchaoshi);
        int headers = list.getHeaderViewsCount();
        // Waits for both column-28 rows to follow the headers.
        assertTrue(TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= headers + 2));
        assertTrue(title(list).startsWith("综合视角一"));

        screen.findViewById(R.id.smyb_relative).performClick();
        assertTrue(TestServer.await(() -> title(list).startsWith("私募研报")));
        RecordedRequest last = null;
        // Drains the recorded requests until none arrives within 100 ms, so last is the newest
        // request, the one for the new column.
        for (RecordedRequest r; (r = server.takeRequest(100, TimeUnit.MILLISECONDS)) != null; ) {
            last = r;
        }
        // Switching columns starts again at page 0 instead of continuing the old column's paging.
        assertEquals("0", last.getRequestUrl().queryParameter("page"));
        // The inner adapter holds exactly one article, so the two old rows were replaced rather
        // than kept alongside the new one.
        assertEquals(1, ((android.widget.BaseAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter())
                .getWrappedAdapter()).getCount());

        // R.id.linear carries the row's click; the Url extra is the article's link, 4.html for the
        // four-character title.
        list.getAdapter().getView(headers, null, list).findViewById(R.id.linear).performClick();
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://news.example/4.html", next.getStringExtra("Url"));
    }

    @Test
    public void switchingColumnThenScrollingBeforeItAnswersKeepsTheList() throws Exception {
        // Ten articles fill more than one screen, so the list can scroll.
        StringBuilder page = new StringBuilder(article("综合视角"));
        for (int i = 1; i < 10; i++) {
            page.append(",").append(article("综合视角" + i));
        }
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() { // only the first column answers
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return "28".equals(request.getRequestUrl().queryParameter("nodeID"))
                        ? new MockResponse().setBody(TestServer.soap("{\"List\":[" + page + "]}"))
                        : new MockResponse().setResponseCode(404);
            }
        });
        server.start(TestServer.PORT);
        ConsultationActivity screen = Robolectric.buildActivity(ConsultationActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.listview_fundchaoshi);
        // Waits until rows are drawn and the last row is still below the visible area, leaving
        // room to scroll.
        assertTrue(TestServer.await(() -> list.getChildCount() > 1 && list.getLastVisiblePosition() < list.getCount() - 1));

        // This column only gets 404, so no rows ever arrive for it.
        screen.findViewById(R.id.gmyb_relative).performClick();
        list.scrollListBy(list.getHeight()); // the user scrolls before the column answers
        // Runs queued main-thread work for 100 ms so any reaction to the scroll has happened.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Only header and footer views remain: scrolling neither brings back the old column's rows
        // nor adds new ones.
        assertEquals(list.getHeaderViewsCount() + list.getFooterViewsCount(), list.getAdapter().getCount());
    }
}
