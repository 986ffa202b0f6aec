/*
 * Drives the launch screen under Robolectric and checks where it hands off. A returning user
 * reaches the tab shell showing the home tab's fund list, a signed-in user on mobile data also
 * reaches the shell, and a first run goes to the agreement screen. Each test writes the Setting
 * preferences and App session state before launch, and a mock server answers the banner and other
 * start-up calls by path. The server field exists only so teardown can stop whichever server a
 * test started.
 */
package com.telratro.myfund.myfund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.telratro.myfund.App;
import com.telratro.myfund.AppStart;
import com.telratro.myfund.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;

/** The start job: splash, then the agreement on a first run, else the tab shell's home tab. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        // firstRunLeadsToAgreement never starts a server, so the field stays null there and
        // shutdown is skipped.
        if (server != null) {
            server.shutdown();
        }
    }

    @Test
    public void agreedUserReachesHomeTabShowingServerFunds() throws Exception {
        Map<String, String> replies = new HashMap<>();
        replies.put("/Service/MyfundDemo.svc/SHGetBanner", TestServer.soap(
                "[{\"BannerPic\":\"/upload/images/2018/2/20180222.png\",\"Title\":\"开屏广告\"}]"));
        replies.put("/appnew/info/rade", "{\"success\":true,\"data\":[{\"title\":\"测试优选混合\","
                + "\"fundcode\":\"161725\",\"ThisYearRedound\":\"-3.21\",\"Score\":\"77\","
                + "\"remreason\":\"回撤控制好\",\"starLevel\":\"3\",\"picRoute\":\"\"}]}");
        server = TestServer.start(replies);
        // commit writes the flags synchronously, so the launch screen sees them on its first read;
        // both flags false is the set-up these tests expect to skip the agreement.
        RuntimeEnvironment.getApplication().getSharedPreferences("Setting", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirst", false).putBoolean("User_agreement", false).commit();

        Activity screen = AppStart.run();

        assertTrue(screen instanceof MyActivityGroup);
        // Joining the visible texts with | lets one contains check also prove field order: for the
        // reply above the row reads the name, (161725), the reason, -3.21 with a percent sign
        // added, then the score 77.
        String shown = String.join("|", AppStart.texts(screen));
        assertTrue(shown, shown.contains("测试优选混合|(161725)|回撤控制好|-3.21%|77"));
    }

    @Test
    public void signedInUserOnMobileDataWithNoGestureSetReachesHome() throws Exception {
        Map<String, String> replies = new HashMap<>();
        replies.put("/Service/MyfundDemo.svc/SHGetBanner", TestServer.soap(
                "[{\"BannerPic\":\"/upload/images/2018/2/20180222.png\",\"Title\":\"开屏广告\"}]"));
        replies.put("/appnew/user/findUserInfoNew", "{\"success\":true,\"data\":{\"custno\":\"1001\"}}");
        replies.put("/Service/MyfundDemo.svc/GetSetTheGesturesDES", TestServer.soap("[]"));
        server = TestServer.start(replies);
        RuntimeEnvironment.getApplication().getSharedPreferences("Setting", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirst", false).putBoolean("User_agreement", false).commit();
        // Storing an ID card on App makes this run a signed-in one, which sends start-up through
        // the user-info and gesture calls answered above; the gesture reply of [] is the
        // no-gesture-set case.
        App.getContext().setIdCard("110101199003077777");
        // no host set-up: Robolectric's default network is a mobile one with no APN
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        // Each poll advances the main looper by 100 ms so delayed posts and server callbacks get
        // to run, and stops once any activity start is recorded; peek leaves that start in place
        // for the assertion below.
        assertTrue(TestServer.await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return Shadows.shadowOf(welcome).peekNextStartedActivity() != null;
        }));
        assertEquals(MyActivityGroup.class.getName(),
                Shadows.shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstRunLeadsToAgreement() throws Exception {
        AppStart.hostSetUp();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // One second of looper time lets the delayed hand-off run before the started intent is
        // read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Intent next = Shadows.shadowOf(welcome).getNextStartedActivity();
        assertEquals(UserAgreementActivity.class.getName(), next.getComponent().getClassName());
    }
}
