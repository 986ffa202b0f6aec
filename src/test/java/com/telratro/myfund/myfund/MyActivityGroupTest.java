/*
 * Tests the bottom-tab shell, which hosts each tab's screen inside its body view through the local
 * activity manager. With a session and canned server replies, each tab click must replace the body
 * with that tab's screen. Without a session, the selections and private tabs must start login
 * instead. A helper idles the main looper until a condition holds, because tab content loads
 * asynchronously.
 */
package com.telratro.myfund.myfund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.telratro.myfund.App;
import com.telratro.myfund.AppStart;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.home.privatefund.Ruixuan100Activity;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.mine.mineNew.NewMineAllAssetsActivity;
import com.telratro.myfund.myfund.myselect.NewMySelectActivity;
import com.telratro.myfund.myfund.youxuan50.PublicOfferingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;

/** The tab shell: each bottom tab shows its screen in the body; tabs that need a session go to login. */
@RunWith(RobolectricTestRunner.class)
public class MyActivityGroupTest {
    /**
     * Only the first test starts a server, so this stays null in the second and the teardown
     * checks for that.
     */
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        if (server != null) {
            server.shutdown();
        }
    }

    /** Idles the main looper, letting delayed posts come due, until the condition holds. */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    /**
     * True only when the current hosted activity is of the given class and the body holds exactly
     * one view, that activity's decor view.
     */
    private static boolean shows(MyActivityGroup group, Class<?> screen) {
        Activity child = group.getLocalActivityManager().getCurrentActivity();
        ViewGroup body = group.findViewById(R.id.body);
        return screen.isInstance(child) && body.getChildCount() == 1
                && body.getChildAt(0) == child.getWindow().getDecorView();
    }

    @Test
    public void eachTabShowsItsScreenInTheBody() throws Exception {
        // The GetFundCenterList reply carries the date 2026-12-11 that the selections tab must
        // show; staticDataTotal answers with a failure.
        Map<String, String> replies = new HashMap<>();
        replies.put("/appnew/invest/getInvestorsStatus", TestServer.soap(
                "{\"success\":true,\"data\":{\"accreditedflag\":\"1\"}}"));
        replies.put("/Service/FundCenter.svc/GetFundCenterList", TestServer.soap("{\"Date\":\"2026-12-11\","
                + "\"SimilarDate\":\"2026-12-12\",\"FundList\":[],\"SimilarFundList\":[]}"));
        replies.put("/appnew/assets/staticDataTotal", "{\"success\":false}");
        server = TestServer.start(replies);
        // The session is set both in the "Setting" preferences and on the app context, so tabs
        // that read either place see a session.
        RuntimeEnvironment.getApplication().getSharedPreferences("Setting", Context.MODE_PRIVATE).edit()
                .putString("sessionid", "S1").commit();
        App.getContext().setSessionid("S1");
        App.getContext().setIdCard("110101199001011234");
        App.getContext().setRisklevel("3");
        AppStart.hostSetUp();
        ActivityController<MyActivityGroup> controller = Robolectric.buildActivity(MyActivityGroup.class).setup();
        MyActivityGroup group = controller.get();
        // host: Robolectric keeps its own parent field; the home tab's first-run picture sits on it
        Shadows.shadowOf(group.getLocalActivityManager().getCurrentActivity()).setParent(group);
        // Gives the shell window focus after setup, as a real window would get it.
        controller.windowFocusChanged(true);

        group.findViewById(R.id.fund_a).performClick();
        assertTrue(await(() -> shows(group, PublicOfferingActivity.class)));
        // The fund tab is checked by a text it shows as well as by the hosted class.
        assertTrue(AppStart.texts(group).contains("选基指南"));

        group.findViewById(R.id.ruixuan100).performClick();
        assertTrue(await(() -> shows(group, Ruixuan100Activity.class)));

        group.findViewById(R.id.news_a).performClick();
        // Waits until the date from the canned fund-centre reply appears, proving the tab's load
        // finished.
        assertTrue(await(() -> shows(group, NewMySelectActivity.class)
                && AppStart.texts(group).contains("2026-12-11")));

        group.findViewById(R.id.finac_a).performClick();
        assertTrue(await(() -> shows(group, NewMineAllAssetsActivity.class)));
    }

    @Test
    public void withoutSessionSelectionsAndPrivateTabsOpenLogin() throws Exception {
        // No session is set here, so the guarded tabs should not open.
        AppStart.hostSetUp();
        MyActivityGroup group = Robolectric.buildActivity(MyActivityGroup.class).setup().get();
        // Setup may start activities of its own; clearing them means the next one read comes from
        // the click.
        Shadows.shadowOf(group).clearNextStartedActivities();

        group.findViewById(R.id.news_a).performClick();
        Intent next = Shadows.shadowOf(group).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        group.findViewById(R.id.ruixuan100).performClick();
        next = Shadows.shadowOf(group).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The private-fund tab passes flag "false" to login; the selections tab shows 请先登录 first.
        assertEquals("false", next.getStringExtra("flag"));
    }
}
