/*
 * Robolectric tests cover the "mine" tab's asset summary, served by a MockWebServer that answers
 * from a path-to-body map. Login state is the ID number plus a sessionid in the "Setting"
 * preferences. Logged in, the tab shows formatted totals, can mask them, and opens the fund assets
 * screen; logged out, the same entry leads to login. The last two tests show that the tab re-reads
 * login state when it resumes. The final test runs the real login and password screens from the
 * tab's own intent before returning to the same tab.
 */
package com.telratro.myfund.myfund.mine.mineNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.mine.PwdActivity;
import com.telratro.myfund.myfund.mine.publicassets.NewMinePublicAssetsActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NewMineAllAssetsActivityTest {

    /**
     * Replies keyed by request path. JUnit makes a fresh instance per test, so each test fills its
     * own map before TestServer.start.
     */
    private final Map<String, String> replies = new HashMap<>();
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private static String text(NewMineAllAssetsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedInUserSeesTotalsHidesThemAndOpensFundAssets() throws Exception {
        // A set ID number and a sessionid in "Setting" form the logged-in state; the later tests
        // clear both to get the logged-out state.
        App.getContext().setIdCard("110101199003077777");
        App.getContext().setCustno("C001");
        App.getContext().setDepositacctName("张三");
        // Eye "true" starts with the amounts visible.
        App.getContext().setEye("true");
        App.getContext().getSharedPreferences("Setting", 0).edit().putString("sessionid", "S-42").commit();
        replies.put("/appnew/assets/staticDataTotal", "{\"success\":true,\"data\":[{\"mktvalue\":20000,"
                + "\"yestdayprofit\":-3.5,\"sumprofit\":120,\"singmktvalue\":15000,\"singyestdayprofit\":2,"
                + "\"hbbmktvalue\":5000}]}");
        server = TestServer.start(replies);
        NewMineAllAssetsActivity activity = Robolectric.buildActivity(NewMineAllAssetsActivity.class).setup().get();

        // Totals arrive asynchronously and are shown with two decimals: mktvalue 20000 becomes
        // "20000.00", and yestdayprofit -3.5 becomes "-3.50" in profit. singmktvalue and
        // hbbmktvalue fill fund_zc and hbb_zc.
        assertTrue(TestServer.await(() -> "20000.00".equals(text(activity, R.id.allAsset))));
        assertEquals("张三", text(activity, R.id.userName));
        assertEquals("-3.50", text(activity, R.id.profit));
        assertEquals("15000.00", text(activity, R.id.fund_zc));
        assertEquals("5000.00", text(activity, R.id.hbb_zc));

        activity.findViewById(R.id.display_eyes).performClick();// 隐藏金额
        // The main looper is idled so that any work the click posted has run before the masked
        // "*****" and the stored eye value "false" are read.
        ShadowLooper.idleMainLooper();
        assertEquals("*****", text(activity, R.id.allAsset));
        assertEquals("false", App.getContext().getEye());

        // When logged in, linear5 opens the public assets screen; the logged-out test shows the
        // same tap opening the login screen.
        activity.findViewById(R.id.linear5).performClick();
        assertEquals(NewMinePublicAssetsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedOutUserIsAskedToLogIn() throws Exception {
        App.getContext().setIdCard(null);
        App.getContext().getSharedPreferences("Setting", 0).edit().remove("sessionid").commit();
        server = TestServer.start(replies);
        NewMineAllAssetsActivity activity = Robolectric.buildActivity(NewMineAllAssetsActivity.class).setup().get();
        // With no ID and no session, "未登录" and the unlogin area show without any reply being
        // stubbed.
        assertEquals("未登录", text(activity, R.id.userName));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.unlogin_linear).getVisibility());
        activity.findViewById(R.id.linear5).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginEntryShowsOnlyWhileLoggedOut() throws Exception {
        App.getContext().setIdCard(null);
        App.getContext().getSharedPreferences("Setting", 0).edit().remove("sessionid").commit();
        // The totals reply reports failure, so no loaded data affects the views while the login
        // entry is checked.
        replies.put("/appnew/assets/staticDataTotal", "{\"success\":false}");
        server = TestServer.start(replies);
        ActivityController<NewMineAllAssetsActivity> controller = Robolectric.buildActivity(NewMineAllAssetsActivity.class).setup();
        assertTrue(controller.get().findViewById(R.id.gotoLogin).isShown());

        App.getContext().setIdCard("110101199003077777");
        App.getContext().getSharedPreferences("Setting", 0).edit().putString("sessionid", "S-42").commit();
        // Pausing and resuming is enough to hide the login entry after the ID and session are set,
        // without rebuilding the activity.
        controller.pause().resume();
        assertFalse(controller.get().findViewById(R.id.gotoLogin).isShown());
    }

    @Test
    public void afterLoginFromTheTabItShowsSettingAndMessage() throws Exception {
        App.getContext().setIdCard(null);
        App.getContext().setPrivacyPolicy(true);
        App.getContext().getSharedPreferences("Setting", 0).edit().remove("sessionid").commit();
        // The judge reply says the phone already has an account, which moves the login screen on
        // to the password screen; login and validLoginDES then return the identity and the
        // session.
        replies.put("/appnew/LoginIn/judge", TestServer.soap("{\"success\":true,\"data\":{\"returnstatus\":\"该手机号已开户\"}}"));
        replies.put("/appnew/LoginIn/login", TestServer.soap(
                "{\"success\":true,\"data\":{\"returnstatus\":\"登录成功\",\"certificateno\":\"110101199003077777\"}}"));
        replies.put("/appwebnew/ws/webapp-cxf/validLoginDES", TestServer.soap(
                "{\"certificateno\":\"110101199003077777\",\"custno\":\"C001\",\"custname\":\"张三\",\"sessionid\":\"S-42\"}"));
        server = TestServer.start(replies);
        ActivityController<NewMineAllAssetsActivity> tab = Robolectric.buildActivity(NewMineAllAssetsActivity.class).setup();
        tab.get().findViewById(R.id.gotoLogin).performClick();
        // The tab is paused and stopped as it would be under the login screen, so the later
        // restart and resume follow the real return path.
        tab.pause().stop();
        // The login screen is built from the intent the tab's button started, not from a fresh
        // intent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(tab.get()).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.editt_id_number)).setText("13800138000");
        login.findViewById(R.id.butt_register_on).performClick();
        assertTrue(TestServer.await(() -> shadowOf(login).peekNextStartedActivity() != null));
        PwdActivity pwd = Robolectric.buildActivity(PwdActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) pwd.findViewById(R.id.et_password)).setText("abc123");
        pwd.findViewById(R.id.btn_login).performClick();
        assertTrue(TestServer.await(pwd::isFinishing));

        NewMineAllAssetsActivity activity = tab.restart().resume().get();// 回到同一个“我的”页签
        assertTrue(activity.findViewById(R.id.setting).isShown());
        assertTrue(activity.findViewById(R.id.message).isShown());
        // Clears any intents the tab started earlier, so the next one read is the one started by
        // the message button.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.message).performClick();
        assertEquals(MessageCenterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
