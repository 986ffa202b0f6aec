/*
 * Checks the login screen's first step under Robolectric: a typed phone number is checked locally,
 * then sent to a judge endpoint on a mock server, and the answer decides whether the password
 * screen opens or a toast is shown. Tests fill a shared reply map, then call start(), which brings
 * up the server and the activity with a typed number. The privacy consent kept in the app
 * singleton is set at the start of each test. The activity's started intents, toasts and dialogs
 * are then read through Robolectric shadows.
 */
package com.telratro.myfund.myfund.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.mine.mineNew.WebViewActivity;
import com.telratro.myfund.tool.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Filled by each test before start(), which hands it to the server; a test that adds nothing
     * starts a server with no replies at all.
     */
    private final Map<String, String> replies = new HashMap<>();
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        // Guarded because every test here calls start(), but stop() must not throw if a test fails
        // before that.
        if (server != null) {
            server.shutdown();
        }
    }

    /**
     * Starts the server on the replies gathered so far before the activity exists, passes a
     * resultCode of 002 for the activity to forward, and types the number; it clicks nothing.
     */
    private LoginActivity start(String phone) throws Exception {
        server = TestServer.start(replies);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("resultCode", "002")).setup().get();
        ((EditText) activity.findViewById(R.id.editt_id_number)).setText(phone);
        return activity;
    }

    @Test
    public void registeredPhoneGoesToPasswordStep() throws Exception {
        App.getContext().setPrivacyPolicy(true);
        replies.put("/appnew/LoginIn/judge",
                TestServer.soap("{\"success\":true,\"data\":{\"returnstatus\":\"该手机号已开户\"}}"));
        LoginActivity activity = start("13800138000");
        // The login button sends the typed number to the judge endpoint; the rest of the test
        // waits for the reply.
        activity.findViewById(R.id.butt_register_on).performClick();

        // Peeks so the wait does not consume the intent, which getNextStartedActivity then takes.
        assertTrue(TestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PwdActivity.class.getName(), next.getComponent().getClassName());
        // The number comes back under the extra key Mobbile, the server's returnstatus under
        // status, and the resultCode given at start passes through unchanged.
        assertEquals("13800138000", next.getStringExtra("Mobbile"));
        assertEquals("该手机号已开户", next.getStringExtra("status"));
        assertEquals("002", next.getStringExtra("resultCode"));
        // The one request the server got carries the typed number in its JSON body under
        // Phonenumber.
        RecordedRequest sent = TestServer.take(server);
        assertTrue(sent.getBody().readUtf8().contains("\"Phonenumber\":\"13800138000\""));
    }

    /** The policy link opens the policy; coming back from it with OK gives the consent, so the login goes on. */
    @Test
    public void readingThePrivacyPolicyGivesTheConsent() throws Exception {
        App.getContext().setPrivacyPolicy(false);
        replies.put("/appnew/LoginIn/judge",
                TestServer.soap("{\"success\":true,\"data\":{\"returnstatus\":\"该手机号已开户\"}}"));
        LoginActivity activity = start("13800138000");
        activity.findViewById(R.id.activity_login_privacy_policy_text_show).performClick();
        // The policy link is started for a result, which is what lets receiveResult below return
        // RESULT_OK to it.
        ShadowActivity.IntentForResult policy = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WebViewActivity.class.getName(), policy.intent.getComponent().getClassName());
        // The same start also sits in the plain started-activity queue; taking it here stops the
        // await below from being satisfied by the policy screen instead of the password step.
        shadowOf(activity).getNextStartedActivity();

        // Returning RESULT_OK for the policy intent turns consent on by itself; the consent row is
        // not clicked in this test.
        shadowOf(activity).receiveResult(policy.intent, Activity.RESULT_OK, null);
        activity.findViewById(R.id.butt_register_on).performClick();
        assertTrue(TestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals(PwdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unregisteredPhoneAsksToRegisterAndStays() throws Exception {
        App.getContext().setPrivacyPolicy(true);
        replies.put("/appnew/LoginIn/judge",
                TestServer.soap("{\"success\":true,\"data\":{\"returnstatus\":\"该手机号未注册及开户\"}}"));
        LoginActivity activity = start("13800138000");
        activity.findViewById(R.id.butt_register_on).performClick();

        // Waits on any toast, checks its text, and confirms that no screen was started for an
        // unregistered number.
        assertTrue(TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("该手机号未注册，请点击“立即注册”去注册", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void badAccountFormatsAndUnagreedPolicyStopBeforeAnyCall() throws Exception {
        App.getContext().setPrivacyPolicy(false);
        LoginActivity activity = start("13800138000");
        // With consent off, this first click only opens a dialog and sends nothing.
        activity.findViewById(R.id.butt_register_on).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());// 先同意隐私政策

        // Clicking the consent row turns consent on, so the next clicks reach the account checks.
        activity.findViewById(R.id.activity_login_privacy_policy_linear).performClick();
        ((EditText) activity.findViewById(R.id.editt_id_number)).setText("12345");
        // A five-digit account fails the length check.
        activity.findViewById(R.id.butt_register_on).performClick();
        // The result of this wait is not asserted; the assertEquals below is the real check.
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("交易帐号位数不正确!", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.editt_id_number)).setText("12800138000");
        // Eleven digits pass the length check, but a number starting with 12 fails the
        // phone-format check.
        activity.findViewById(R.id.butt_register_on).performClick();
        TestServer.await(() -> "手机号格式不正确！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("手机号格式不正确！", ShadowToast.getTextOfLatestToast());
        // No replies were registered and the request count is zero, so none of the three clicks
        // reached the server.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void aSavedAccountWithoutIdCardCanBeDeleted() throws Exception {
        App.getContext().setIdCard("110101199003077777");
        // Saves one account whose map holds only the moblie key (no id-card entry), under the
        // accounts file and user key that the screen reads.
        SPUtils.saveInfo(App.getContext(), "accounts", "user",
                java.util.Collections.singletonList(java.util.Collections.singletonMap("moblie", "13800138000")));
        LoginActivity activity = start("13800138000");
        // Opening the drop-down fills list_account; the first row is built straight from its
        // adapter so its delete button can be clicked.
        activity.findViewById(R.id.drop_down).performClick();
        ListView list = activity.findViewById(R.id.list_account);
        list.getAdapter().getView(0, null, list).findViewById(R.id.delete).performClick();
        // Deleting the only saved account leaves the stored list empty.
        assertTrue(SPUtils.getInfo(App.getContext(), "accounts", "user").isEmpty());
    }
}
