/*
 * Robolectric tests of the security settings screen. Each test seeds the App singleton and the
 * "Setting" preferences, starts a mock server that answers from the replies map, then builds
 * SetingActivity and drives it by clicks. The holder test checks three things: the phone number
 * taken from App, the email loaded from queryAllInfo, and the navigation to password change. The
 * guest test checks that a toggle click leads through a dialog to account opening.
 */
package com.telratro.myfund.myfund.mine.mineNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.Account_opening.NewBindingAccountActivity;
import com.telratro.myfund.myfund.ui.ConfirmInformationActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SetingActivityTest {

    /**
     * Path-to-body table passed to TestServer.start. Tests must fill it before calling open,
     * because open is what starts the server.
     */
    private final Map<String, String> replies = new HashMap<>();
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * The order matters. Session data and the server must be in place before setup runs the
     * activity lifecycle, because the screen's first request goes out while it is created. The
     * idCard argument picks the case: an 18-digit number for a holder, "123456" for a guest.
     */
    private SetingActivity open(String idCard) throws Exception {
        App.getContext().setIdCard(idCard);
        App.getContext().setMobile("13800138000");
        App.getContext().getSharedPreferences("Setting", 0).edit().putString("sessionid", "S-42").commit();
        server = TestServer.start(replies);
        return Robolectric.buildActivity(SetingActivity.class).setup().get();
    }

    @Test
    public void securityPageShowsPhoneAndBoundEmailAndOpensPasswordChange() throws Exception {
        replies.put("/appnew/user/queryAllInfo", "{\"success\":true,\"data\":{\"account\":{\"isemail\":\"1\","
                + "\"noticeemail\":\"zs@example.com\"}}}");
        SetingActivity activity = open("110101199003077777");
        assertEquals("13800138000", ((TextView) activity.findViewById(R.id.phonenumber)).getText().toString());
        TextView email = activity.findViewById(R.id.Cancellation_of_email_id);
        // The email arrives asynchronously, so the check polls until the text matches. The reply
        // has isemail "1" together with noticeemail, which is the bound-email case.
        assertTrue(TestServer.await(() -> "zs@example.com".equals(email.getText().toString())));

        activity.findViewById(R.id.rl_mima).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmInformationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("false", next.getStringExtra("tar"));
    }

    @Test
    public void guestIsAskedToOpenAnAccountFirst() throws Exception {
        // No replies are registered here, yet the guest path still reaches account opening.
        SetingActivity activity = open("123456");
        activity.findViewById(R.id.img_setting_toggle2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewBindingAccountActivity.class.getName(), next.getComponent().getClassName());
        // type "3" is the extra the binding screen receives on this path.
        assertEquals("3", next.getStringExtra("type"));
    }
}
