/*
 * Tests the message centre's unread badges and the per-type message list, each fed by a local stub
 * server keyed by request path. The list helper seeds the login state and a two-item reply, builds
 * MessageListActivity for one type, and waits until its list has an adapter. The tests then use
 * rows to see past the list's header wrapper. The After hook shuts down whichever server the test
 * started.
 */
package com.telratro.myfund.myfund.mine.mineNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.beans.mine.PushList;
import com.telratro.myfund.myfund.ui.WebActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    /**
     * Path of the list endpoint; the error test replaces its reply with an HTML page.
     */
    private static final String LIST = "/appnew/user/getPushList";

    /**
     * A plain HashMap is enough because each test fills it before starting the server and never
     * changes it afterwards.
     */
    private final Map<String, String> replies = new HashMap<>();
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private static ListAdapter rows(ListView list) {
        // The list's adapter is a HeaderViewListAdapter, and its wrapped adapter counts only the
        // message rows. Null is returned while no adapter is set, which both the wait in list and
        // the error test rely on.
        return list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void centerShowsUnreadCountsAndOpensAKind() throws Exception {
        // Counts per kind as asserted: 3 is shown, 0 hides its badge, "1|2" also hides its badge,
        // and 12 is shown as is.
        replies.put("/appwebnew/ws/webapp-cxf/pushList", TestServer.soap("{\"transaction\":{\"num\":\"3\"},"
                + "\"remind\":{\"num\":\"0\"},\"information\":{\"num\":\"1|2\"},\"notice\":{\"num\":\"12\"}}"));
        server = TestServer.start(replies);
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        TextView trade = activity.findViewById(R.id.num_jy);
        assertTrue(TestServer.await(() -> "3".equals(trade.getText().toString())));
        assertEquals(View.VISIBLE, trade.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.num_tx).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.num_zx).getVisibility());
        assertEquals("12", ((TextView) activity.findViewById(R.id.num_gg)).getText().toString());

        activity.findViewById(R.id.ll_gg).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), next.getComponent().getClassName());
        // The notice row opens the list screen with its kind passed as the type extra.
        assertEquals("公告", next.getStringExtra("type"));
    }

    private MessageListActivity list(String type) throws Exception {
        App.getContext().setIdCard("110101199003077777");
        App.getContext().setCustno("C001");
        // The session id lives in the Setting file while the ID number and custno sit on App; all
        // are seeded before the list request goes out.
        App.getContext().getSharedPreferences("Setting", 0).edit().putString("sessionid", "S-42").commit();
        // The first item has a summary and no link, the second a link and an empty summary. This
        // reply is sent raw, not wrapped by TestServer.soap.
        replies.put(LIST, "{\"success\":true,\"data\":[{\"Title\":\"系统升级\",\"Summary\":\"周六停机\","
                + "\"AddDate\":\"2029-12-01 10:00\",\"LinkUrl\":\"\"},{\"Title\":\"新基金发行\",\"Summary\":\"\","
                + "\"AddDate\":\"2029-12-02 09:00\",\"LinkUrl\":\"https://news.example/a\"}]}");
        server = TestServer.start(replies);
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class,
                new Intent().putExtra("type", type)).setup().get();
        ListView lv = activity.findViewById(R.id.message_lv);
        assertTrue(TestServer.await(() -> rows(lv) != null));
        return activity;
    }

    @Test
    public void noticeListOpensDetailOrLink() throws Exception {
        MessageListActivity activity = list("公告");
        ListView lv = activity.findViewById(R.id.message_lv);
        assertEquals(2, rows(lv).getCount());
        View first = rows(lv).getView(0, null, lv);
        assertEquals("系统升级", ((TextView) first.findViewById(R.id.title)).getText().toString());
        // Only the date part of AddDate is shown; everything from the space on is dropped.
        assertEquals("2029-12-01", ((TextView) first.findViewById(R.id.date2)).getText().toString());
        View second = rows(lv).getView(1, null, lv);
        // An empty Summary hides that row's message line.
        assertEquals(View.GONE, second.findViewById(R.id.message).getVisibility());

        first.findViewById(R.id.linear).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // A row without a link opens the detail screen with the PushList itself as the message
        // extra. A row with a link opens the web screen with the link as Url.
        assertEquals(MessageActivity2.class.getName(), detail.getComponent().getClassName());
        assertEquals("系统升级", ((PushList) detail.getSerializableExtra("message")).getTitle());
        second.findViewById(R.id.linear).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://news.example/a", web.getStringExtra("Url"));

        // The first recorded request is the list call; its body must carry type 4 for notices and
        // the seeded custno.
        RecordedRequest sent = server.takeRequest();
        String body = sent.getBody().readUtf8();
        assertTrue(body, body.contains("\"type\":\"4\"") && body.contains("\"custno\":\"C001\""));
    }

    @Test
    public void tradeMessagesDoNotNavigate() throws Exception {
        MessageListActivity activity = list("交易");
        ListView lv = activity.findViewById(R.id.message_lv);
        rows(lv).getView(0, null, lv).findViewById(R.id.linear).performClick();
        // Rows in the trade list start nothing when clicked.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** An error page in place of the list is reported, not thrown on the UI thread, and the loading dialog closes. */
    @Test
    public void anErrorPageClosesTheLoadingDialog() throws Exception {
        // An HTML error page stands where the JSON list is expected.
        replies.put(LIST, "<html><body>502 Bad Gateway</body></html>");
        server = TestServer.start(replies);
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class,
                new Intent().putExtra("type", "公告")).setup().get();
        assertTrue(TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing()));
        // Parsing fails before any adapter is set, so the list stays without one.
        assertNull(activity.<ListView>findViewById(R.id.message_lv).getAdapter());
    }
}
