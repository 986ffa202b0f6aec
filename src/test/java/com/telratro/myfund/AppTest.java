/*
 * Checks that what screens write to the "Setting" preferences is read back by a fresh App after a
 * simulated restart. restart() builds a new SampleApplication on the base context of Robolectric's
 * application and runs its onCreate, which replaces the App singleton. Each test first drives a
 * real screen: a password login against a TestServer reply, or the agreement's tick and agree
 * buttons. It then restarts and checks App's getters. The login test also checks that the id and
 * password arrive at the server DES-encrypted.
 */
package com.telratro.myfund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.widget.EditText;

import com.telratro.myfund.myfund.UserAgreementActivity;
import com.telratro.myfund.myfund.mine.PwdActivity;
import com.telratro.myfund.tool.LoginStatus;
import com.telratro.myfund.utils.MyDES;

import java.lang.reflect.Method;
import java.util.Collections;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The state App reads back from the "Setting" preferences at start: what the screens wrote before
 * the process ended is what the next start's screens see.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /** A new process: the manifest's application (Tinker's entry) brings up a new App. */
    private static App restart() throws Exception {
        // Kept so the check below can prove onCreate installed a new App rather than leaving the
        // old one in place.
        App before = App.getContext();
        SampleApplication app = new SampleApplication();
        // attachBaseContext is protected, so it is reached by reflection; giving the new
        // application the same base context lets it read the preferences the earlier screens
        // wrote.
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(app, RuntimeEnvironment.getApplication().getBaseContext());
        app.onCreate();
        assertNotSame(before, App.getContext());
        return App.getContext();
    }

    @Test
    public void logInSurvivesRestart() throws Exception {
        String id = "110101199001011234";
        // Only the validLoginDES path answers, with a SOAP envelope whose return element holds the
        // customer JSON; any other path gets a 404.
        MockWebServer server = TestServer.start(Collections.singletonMap(
                "/appwebnew/ws/webapp-cxf/validLoginDES", TestServer.soap("{\"certificateno\":\"" + id
                        + "\",\"custno\":\"C-9\",\"custname\":\"张三\",\"risklevel\":\"3\",\"sessionid\":\"S-7\"}")));
        try {
            // The extras are keyed as the screen reads them, with "Mobbile" spelled as it stands.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PwdActivity.class)
                    .putExtra("Mobbile", id).putExtra("status", "该手机号已开户");
            PwdActivity screen = Robolectric.buildActivity(PwdActivity.class, intent).setup().get();
            ((EditText) screen.findViewById(R.id.et_password)).setText("abc123");
            screen.findViewById(R.id.btn_login).performClick();
            // The screen finishes only once the login reply has been handled on the main looper,
            // so this waits up to 30 seconds for it.
            assertTrue(TestServer.await(screen::isFinishing));
            // The screen URL-encodes the DES text itself; the server must get that text back.
            HttpUrl sent = server.takeRequest().getRequestUrl();
            // queryParameter URL-decodes once, so the values match only if the screen's own
            // encoding was undone exactly once and the DES text arrived intact.
            assertEquals(MyDES.encrypt("abc123", "YOUR_KEY"), sent.queryParameter("passwd"));
            assertEquals(MyDES.encrypt(id, "YOUR_KEY"), sent.queryParameter("id"));
        } finally {
            server.shutdown();
        }

        App app = restart();
        // After the restart, the status must be 2, and the session, customer number and risk level
        // must come from the reply's sessionid, custno and risklevel fields.
        assertEquals(2, LoginStatus.getLoginStatus(app));
        assertEquals("S-7", app.getSessionid());
        assertEquals("C-9", app.getCustno());
        assertEquals("3", app.getRisklevel());
        assertTrue(app.getEncodePassWord() != null); // WelcomeActivity re-checks the user when set
    }

    @Test
    public void agreementSurvivesRestartAndQuitClosesScreens() throws Exception {
        assertTrue(App.getContext().isUser_agreement()); // first start: the agreement is shown
        UserAgreementActivity screen = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
        screen.findViewById(R.id.checkImg).performClick();
        screen.findViewById(R.id.agree).performClick();
        // Ticking checkImg before agree is the order that lets agree finish the screen.
        assertTrue(screen.isFinishing());

        assertFalse(restart().isUser_agreement());

        // This screen is opened after the restart, so quit on the new App must reach screens
        // created under it.
        UserAgreementActivity open = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
        App.getContext().quit();
        assertTrue(open.isFinishing());
    }
}
