/*
 * One Robolectric test of SearchVideoActivity. It serves a single getZhiBoSearch entry, launches
 * the screen with the term under "key" and waits for a row after the header views. It then checks
 * that the row shows the Summary text, and that clicking it while nobody is signed in opens
 * LoginActivity with a toast asking the user to log in.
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
import com.telratro.myfund.myfund.mine.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

/** The video list that the search page's 直播视频 link opens; watching needs a login. */
@RunWith(RobolectricTestRunner.class)
public class SearchVideoActivityTest {
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void videosForTheTermAreListedAndASignedOutViewerIsSentToLogin() throws Exception {
        Map<String, String> replies = new HashMap<>();
        // The row text comes from Summary. ImageUrl and Mp4Url are empty, which the list must
        // handle without failing.
        replies.put("/Service/DemoService.svc/getZhiBoSearch", TestServer.soap("{\"List\":[{\"ImageUrl\":\"\","
                + "\"Mp4Url\":\"\",\"Summary\":\"白酒基金经理直播\",\"Url\":\"https://live.example/v1\"}]}"));
        server = TestServer.start(replies);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchVideoActivity.class);
        intent.putExtra("key", "白酒");
        SearchVideoActivity screen = Robolectric.buildActivity(SearchVideoActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.listview_fundchaoshi);
        int headers = list.getHeaderViewsCount();
        // A count greater than the header count means at least one video row has been added.
        assertTrue(TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > headers));

        View first = list.getAdapter().getView(headers, null, list);
        assertEquals("白酒基金经理直播", ((TextView) first.findViewById(R.id.text)).getText().toString());
        // This test sets no login, so the click sends the viewer to LoginActivity instead of
        // playing the video.
        first.findViewById(R.id.ll).performClick();

        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }
}
