/*
 * One Robolectric test of SearchArticleActivity. It serves two articles from getYanBaoSearch,
 * launches the screen with the term under "key" and waits until both rows follow the header views.
 * It then checks the first title, and that clicking the row starts WebActivity with the article's
 * URL and title.
 */
package com.telratro.myfund.myfund.home;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

/** The article list that the search page's 研报文章 link opens with its term. */
@RunWith(RobolectricTestRunner.class)
public class SearchArticleActivityTest {
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void articlesForTheTermAreListedAndOpenInTheWebPage() throws Exception {
        Map<String, String> replies = new HashMap<>();
        // After JSON decoding, the first Url still has a backslash before each slash, while the
        // second is plain. The intent is expected to carry the clean URL, so the screen has to
        // remove those backslashes.
        replies.put("/Service/DemoService.svc/getYanBaoSearch", TestServer.soap("{\"List\":["
                + "{\"Title\":\"白酒行业周报\",\"Url\":\"https:\\\\/\\\\/news.example\\\\/a1.html\"},"
                + "{\"Title\":\"消费板块展望\",\"Url\":\"https://news.example/a2.html\"}]}"));
        server = TestServer.start(replies);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchArticleActivity.class);
        intent.putExtra("key", "白酒");
        SearchArticleActivity screen = Robolectric.buildActivity(SearchArticleActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.listview_fundchaoshi);
        // The adapter count and positions include the header views, so rows start at this offset.
        int headers = list.getHeaderViewsCount();
        // Waits until both articles are present after the headers: with no headers, a count of at
        // least 2.
        assertTrue(TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= headers + 2));

        View first = list.getAdapter().getView(headers, null, list);
        assertEquals("白酒行业周报", ((TextView) first.findViewById(R.id.text)).getText().toString());
        // The click is on the row's ll view, not an item click on the list.
        first.findViewById(R.id.ll).performClick();

        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://news.example/a1.html", next.getStringExtra("Url"));
        assertEquals("白酒行业周报", next.getStringExtra("titles"));
    }
}
