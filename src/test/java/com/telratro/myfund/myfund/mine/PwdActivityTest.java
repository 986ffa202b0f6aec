/*
 * Checks the login-by-password screen against a mock server whose replies each test fills before
 * starting it. A good password runs two requests, login then the session check, after which the
 * session, ID card and mobile are stored and the home screen opens. A failed session check shows a
 * fixed message, while a login status other than success is shown as it came and stops the flow
 * after one request. The last test follows a login into the settings screen to show that its
 * gesture switch opens gesture editing.
 */
package com.telratro.myfund.myfund.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.MyActivityGroup;
import com.telratro.myfund.myfund.mine.mineNew.SetingActivity;
import com.telratro.myfund.view.gesturespassword.GestureEditActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PwdActivityTest {

    /**
     * A successful login reply shared by three tests; it moves the flow on to the session check.
     */
    private static final String LOGIN_OK = TestServer.soap(
            "{\"success\":true,\"data\":{\"returnstatus\":\"登录成功\",\"certificateno\":\"110101199003077777\"}}");

    /**
     * Endpoint paths mapped to reply bodies; each test fills it before loginWith starts the
     * server.
     */
    private final Map<String, String> replies = new HashMap<>();
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Starts the server with the current replies, builds the screen with the mobile and opened
     * status extras, types the password and presses login; the requests then run in the
     * background.
     */
    private PwdActivity loginWith(String pwd) throws Exception {
        server = TestServer.start(replies);
        PwdActivity activity = Robolectric.buildActivity(PwdActivity.class, new Intent()
                .putExtra("Mobbile", "13800138000").putExtra("status", "该手机号已开户")).setup().get();
        ((EditText) activity.findViewById(R.id.et_password)).setText(pwd);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void rightPasswordOpensSessionAndGoesHome() throws Exception {
        replies.put("/appnew/LoginIn/login", LOGIN_OK);
        replies.put("/appwebnew/ws/webapp-cxf/validLoginDES", TestServer.soap(
                "{\"certificateno\":\"110101199003077777\",\"custno\":\"C001\",\"custname\":\"张三\","
                        + "\"risklevel\":\"03\",\"sessionid\":\"S-42\",\"lastdate\":\"\"}"));
        PwdActivity activity = loginWith("abc123");

        // Peeking leaves the started intent in place, so the next line can still take it.
        assertTrue(TestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyActivityGroup.class.getName(), next.getComponent().getClassName());
        assertEquals("S-42", App.getContext().getSessionid());
        assertEquals("110101199003077777", App.getContext().getIdCard());
        assertEquals("13800138000", App.getContext().getMobile());
        // The session is also written to the Setting preferences, not only kept in the app
        // context.
        assertEquals("S-42", activity.getSharedPreferences("Setting", 0).getString("sessionid", null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordShowsErrorAndStays() throws Exception {
        replies.put("/appnew/LoginIn/login", LOGIN_OK);
        // The session check answers with an error field, which the screen turns into its
        // wrong-password message.
        replies.put("/appwebnew/ws/webapp-cxf/validLoginDES", TestServer.soap("{\"error\":\"-1\"}"));
        PwdActivity activity = loginWith("wrong");

        assertTrue(TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("密码不正确！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refusedLoginShowsServerStatusAndMakesNoSession() throws Exception {
        // The login returns a status other than the success text, so the screen shows that status
        // itself.
        replies.put("/appnew/LoginIn/login", TestServer.soap(
                "{\"success\":true,\"data\":{\"returnstatus\":\"密码错误，还可尝试4次\"}}"));
        PwdActivity activity = loginWith("wrong");

        assertTrue(TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("密码错误，还可尝试4次", ShadowToast.getTextOfLatestToast());
        // Only the login request was made: a refused login never reaches the session check.
        assertEquals(1, server.getRequestCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void afterLoginTheGestureSwitchOpensGestureEdit() throws Exception {
        replies.put("/appnew/LoginIn/login", LOGIN_OK);
        replies.put("/appwebnew/ws/webapp-cxf/validLoginDES", TestServer.soap(
                "{\"certificateno\":\"110101199003077777\",\"custno\":\"C001\",\"sessionid\":\"S-42\"}"));
        // The gesture query and the gesture setting are answered too, since they are requested
        // after the login.
        replies.put("/Service/MyfundDemo.svc/GetSetTheGesturesDES", TestServer.soap(
                "[{\"GesturePass\":\"\",\"PwdGestureSetTime\":\"\",\"PwdGestureStatus\":\"0\"}]"));
        replies.put("/Service/MyfundDemo.svc/SetTheGesturesDES", TestServer.soap("{\"Code\":\"0000\",\"Hint\":\"\",\"Info\":\"\"}"));
        loginWith("abc123");
        // The login flow stores a gesture status once it finishes, so the test waits for that
        // before opening settings.
        assertTrue(TestServer.await(() -> App.getContext().getGestureStatus() != null));

        SetingActivity seting = Robolectric.buildActivity(SetingActivity.class).setup().get();
        shadowOf(seting).clearNextStartedActivities();// the login's way home
        // With the gesture status off, turning the switch on leads to gesture editing.
        seting.findViewById(R.id.img_setting_toggle2).performClick();
        assertTrue(TestServer.await(() -> shadowOf(seting).peekNextStartedActivity() != null));
        assertEquals(GestureEditActivity.class.getName(), shadowOf(seting).getNextStartedActivity().getComponent().getClassName());
    }
}
