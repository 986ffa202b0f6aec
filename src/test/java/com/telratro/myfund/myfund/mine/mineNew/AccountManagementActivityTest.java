/*
 * Checks the account-management screen against the session state on App. It covers the masking of
 * name, ID number and phone, the logout confirmation, and the saved profile fetched from the
 * server reaching the ID-photo upload screen. State goes onto the shared App context and the
 * Setting preferences before the activity is built, because the asserts run straight after setup.
 */
package com.telratro.myfund.myfund.mine.mineNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountManagementActivityTest {

    @Test
    public void showsMaskedAccountAndLogOutAfterConfirmClearsSessionAndCloses() {
        // These values must be set before buildActivity; the masked texts are checked right after
        // setup with no wait.
        App.getContext().setIdCard("110101199003077777");
        App.getContext().setSessionid("S-42");
        App.getContext().setDepositacctName("张三");
        App.getContext().setMobile("13800138000");
        // The session id is also written to the Setting file so the logout can be shown to clear
        // it there as well as on App.
        App.getContext().getSharedPreferences("Setting", 0).edit().putString("sessionid", "S-42").commit();
        AccountManagementActivity activity = Robolectric.buildActivity(AccountManagementActivity.class).setup().get();

        // Masking as asserted: the name keeps only its last character, the 18-digit ID keeps its
        // first four and last four around six stars (14 characters in all), and the 11-digit phone
        // keeps its first three and last four around four stars.
        assertEquals("*三", ((TextView) activity.findViewById(R.id.userName)).getText().toString());
        assertEquals("1101******7777", ((TextView) activity.findViewById(R.id.idCard_number)).getText().toString());
        assertEquals("138****8000", ((TextView) activity.findViewById(R.id.phonenumber)).getText().toString());

        activity.findViewById(R.id.person_tuichu).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.cancel).performClick();// 取消：仍在登录
        assertEquals("S-42", App.getContext().getSessionid());

        activity.findViewById(R.id.person_tuichu).performClick();
        // A second click opens a fresh dialog, and this time its confirm button is pressed rather
        // than cancel.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        assertNull(App.getContext().getSessionid());
        // Logout does not null the ID number on App; it leaves the value 123456, as asserted here.
        assertEquals("123456", App.getContext().getIdCard());
        assertNull(activity.getSharedPreferences("Setting", 0).getString("sessionid", null));
        // The screen finishes itself once logout completes.
        assertTrue(activity.isFinishing());
    }

    /** The saved profile is loaded, and the ID photo row opens the upload screen with it once the OCR token is there. */
    @Test
    public void idPhotoUploadOpensWithTheSavedProfile() throws Exception {
        App.getContext().setIdCard("110101199003077777");
        App.getContext().setDepositacctName("张三");
        // The recorder answers the anti-money profile lookup with an address, email and validity
        // date; the finally block stops it even when an assertion fails.
        RecordingServer server = new RecordingServer().reply(Url.getAntiMoneySel, TestServer.soap("{\"selInfo\":{\"amlexplain\":\"1\","
                + "\"beneficiary\":\"\",\"vailddate\":\"20301231\",\"address\":\"北京路2号\",\"email\":\"a@b.cn\",\"vocationcode\":\"4\"}}")).start();
        try {
            AccountManagementActivity a = Robolectric.buildActivity(AccountManagementActivity.class).setup().get();
            // The email field filling in shows the profile reply has been applied before the photo
            // row is clicked.
            assertTrue(TestServer.await(() -> "a@b.cn".equals(((TextView) a.findViewById(R.id.Email)).getText().toString())));
            // Camera is granted before the click so the row goes straight on to start the upload
            // screen.
            shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            a.findViewById(R.id.zjzps).performClick();
            Intent upload = shadowOf(a).getNextStartedActivity();
            assertEquals(UploadCertificateActivity.class.getName(), upload.getComponent().getClassName());
            // The address extra matches the server reply, not anything set on App, so the upload
            // screen receives the loaded profile.
            assertEquals("北京路2号", upload.getStringExtra("address"));
        } finally {
            server.stop();
        }
    }
}
