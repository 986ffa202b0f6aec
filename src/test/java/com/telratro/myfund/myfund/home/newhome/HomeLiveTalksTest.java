/*
 * Covers the home tab's live talks from AppIndexZhiBo for a signed-in customer whose verify reply
 * is 用户不存在！. A talk of type 市场解读 opens WebActivity with its Url at once. A 私募路演 talk instead
 * toasts 请进行合格投资者认证 and starts CertificationActivity3, carrying the talk's Url and its type as
 * title2.
 */
package com.telratro.myfund.myfund.home.newhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.AppStart;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.ui.WebActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The home tab's live talks: open talks play at once, a private roadshow first asks an unqualified customer to certify. */
@RunWith(RobolectricTestRunner.class)
public class HomeLiveTalksTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * Builds a talk in which only the title, ZbType and Url vary; the author, date, view count and
     * node are fixed and ImageUrl is empty.
     */
    private static String talk(String title, String type, String url) {
        return "{\"Title\":\"" + title + "\",\"ZbType\":\"" + type + "\",\"Url\":\"" + url + "\",\"Author\":\"王经理\","
                + "\"AddDate\":\"2024/05/06\",\"PageView\":\"1200\",\"ImageUrl\":\"\",\"NodeID\":\"1\"}";
    }

    @Test
    public void anOpenTalkPlaysAndAPrivateRoadshowAsksForCertification() throws Exception {
        // A saved session id plus the mobile and id card below make the home screen ask
        // GET_VERIFY, whose reply decides the roadshow case.
        RuntimeEnvironment.getApplication().getSharedPreferences("Setting", Context.MODE_PRIVATE).edit()
                .putString("sessionid", "S-1").commit();
        App.getContext().setMobile("13800138000");
        App.getContext().setIdCard("110101199003077777");
        // 用户不存在！ is the verify reply under which the roadshow asks for certification, as the
        // assertions below show.
        server.reply(Url.GET_VERIFY, "{\"success\":true,\"data\":{\"returnstatus\":\"用户不存在！\"}}")
                .reply(Url_8484.AppIndexZhiBo, "[" + talk("一周市场回顾", "市场解读", "https://live.example/1") + ","
                        + talk("星辰价值路演", "私募路演", "https://live.example/2") + "]").start();
        AppStart.hostSetUp();
        NewHomePageActivityTest home = Robolectric.buildActivity(NewHomePageActivityTest.class).setup().get();
        // Drops intents started during loading, so the next intent read is the one from the tap.
        shadowOf(home).clearNextStartedActivities();
        ListView talks = home.findViewById(R.id.zbj_lv);
        assertTrue(TestServer.await(() -> talks.getAdapter() != null));
        assertEquals(View.VISIBLE, home.findViewById(R.id.zbj_lin).getVisibility());
        View open = talks.getAdapter().getView(0, null, talks);
        // The author is shown after the prefix 演讲人: and a space.
        assertEquals("演讲人: 王经理", ((TextView) open.findViewById(R.id.man)).getText().toString());
        open.findViewById(R.id.jjzb_iv).performClick();
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("https://live.example/1", play.getStringExtra("Url"));

        // Building row 1 fresh gives the roadshow talk, and its jjzb_iv tap goes down the
        // certification branch.
        talks.getAdapter().getView(1, null, talks).findViewById(R.id.jjzb_iv).performClick();
        assertEquals("请进行合格投资者认证", ShadowToast.getTextOfLatestToast());
        Intent certify = shadowOf(home).getNextStartedActivity();
        assertEquals(CertificationActivity3.class.getName(), certify.getComponent().getClassName());
        assertEquals("https://live.example/2", certify.getStringExtra("Url"));
        assertEquals("私募路演", certify.getStringExtra("title2"));
        // Null after taking the certification intent shows the roadshow tap started nothing else,
        // so no WebActivity opened behind it.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }
}
