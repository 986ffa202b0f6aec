/*
 * A Robolectric test covers the message list against a stubbed page reply on a RecordingServer.
 * The screen asks for the first page and shows label, date, title and text for each message. A
 * message row opens a web page only when its class is the web one, so a plain notice with no link
 * opens nothing.
 */
package com.telratro.myfund.myfund.mine.mineNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.ui.WebActivity;
import com.telratro.myfund.myfund.url.Url_8484;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheFirstPageOfMessagesAndOpensAWebPageMessage() throws Exception {
        // Two messages cover both click outcomes: class "其他" with an empty Url, and class "网页"
        // with a link.
        server.reply(Url_8484.MessagePushListnew, TestServer.soap("{\"List\":["
                + "{\"LastEditDate\":\"2024-05-06\",\"Title\":\"分红公告\",\"Url\":\"\",\"Content\":\"本月分红\",\"ClassName\":\"其他\",\"FenLei\":\"公告\"},"
                + "{\"LastEditDate\":\"2024-05-01\",\"Title\":\"新基金发行\",\"Url\":\"https://example.com/new\",\"Content\":\"认购开始\","
                + "\"ClassName\":\"网页\",\"FenLei\":\"活动\"}]}")).start();
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView lv = a.findViewById(R.id.message_lv);
        assertTrue(TestServer.await(() -> lv.getAdapter() != null));
        // The recorded body is split at the first '|' only, and the JSON after it asks for page
        // "0" with pageNum "10".
        JSONObject sent = new JSONObject(server.sent(Url_8484.MessagePushListnew).split("\\|", 2)[1]);
        assertEquals("0", sent.getString("page"));
        assertEquals("10", sent.getString("pageNum"));
        // The list has header or footer views, so its adapter is a HeaderViewListAdapter, and the
        // rows come from the adapter it wraps.
        ListAdapter adapter = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        assertEquals(2, adapter.getCount());
        View row = adapter.getView(0, null, lv);
        // Label shows FenLei, not ClassName; date, title and message show LastEditDate, Title and
        // Content.
        assertEquals("公告", text(row, R.id.Label));
        assertEquals("2024-05-06", text(row, R.id.date));
        assertEquals("分红公告", text(row, R.id.title));
        assertEquals("本月分红", text(row, R.id.message));
        row.findViewById(R.id.linear).performClick();// neither text nor web page: nothing opens
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        View web = adapter.getView(1, null, lv);
        web.findViewById(R.id.linear).performClick();
        // A "网页" row starts WebActivity with the message's Title and Url as extras.
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("新基金发行", open.getStringExtra("title"));
        assertEquals("https://example.com/new", open.getStringExtra("Url"));
    }
}
