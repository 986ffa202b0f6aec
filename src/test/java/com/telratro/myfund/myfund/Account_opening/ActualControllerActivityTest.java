/*
 * Drives the 实际控制人 screen through Robolectric against a RecordingServer that answers
 * Url.saveControl. One test chooses another person and walks each validation toast in the order
 * the screen raises it, then checks the saved JSON and the result handed back. The other test
 * opens the screen with another person already filled in, switches to oneself, and saves without
 * any checks. The isControl value sent is "1" for oneself (Controller_yes) and "0" for another
 * person (Controller_no).
 */
package com.telratro.myfund.myfund.Account_opening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 实际控制人: oneself, or another person whose ID, validity, phone and account are checked before saving. */
@RunWith(RobolectricTestRunner.class)
public class ActualControllerActivityTest {

    /**
     * Holds the canned reply for each Url and records the body sent to it; each test starts it
     * after registering its replies and stop() shuts it down.
     */
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * Sets the field's text directly, so spaces typed here reach the screen unchanged.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Every refusal on this screen is a toast, so tapping 确定 and reading the latest toast gives
     * the validation result.
     */
    private static String sureToast(Activity a) {
        a.findViewById(R.id.sure).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** the picker's first choice */
    private static void pick(Activity a, int row) {
        // Opens the picker for this row and confirms it without moving the wheel; idling the main
        // looper lets the posted selection write into the row's text before the next assertion.
        a.findViewById(row).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anotherControllerIsCheckedThenSavedAndReturned() throws Exception {
        App.getContext().setCustno("C1");
        server.reply(Url.saveControl, "{\"success\":true,\"data\":{}}").start();
        ActualControllerActivity a = Robolectric.buildActivity(ActualControllerActivity.class,
                new Intent().putExtra("isControl", "1")).setup().get();
        // Choosing another person reveals the section holding name, ID, validity, phone and
        // description.
        a.findViewById(R.id.Controller_no).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.Controller_no_info).getVisibility());
        type(a, R.id.Controller_name, "李 四");
        // Only the name is filled, so the first failing check is the missing ID type.
        assertEquals("请选择实际控制人证件类型", sureToast(a));
        pick(a, R.id.Controller_zjlx_lin);
        pick(a, R.id.Controller_zjyxq_lin);
        assertEquals("身份证", ((TextView) a.findViewById(R.id.Controller_zjlx)).getText().toString());
        assertEquals("长期", ((TextView) a.findViewById(R.id.Controller_zjyxq)).getText().toString());
        type(a, R.id.Controller_zjhm, "11010119800101001A");
        type(a, R.id.Controller_lxfs, "12800138000");
        type(a, R.id.Input_content, "亲属代为管理");
        // Three fields are wrong at once, and the expected toasts show the check order: an ID
        // number ending in a letter fails first, then the phone 12800138000, then the 6-character
        // description.
        assertEquals("证件号码格式不正确！", sureToast(a));
        type(a, R.id.Controller_zjhm, "110101198001010011");
        assertEquals("手机号格式错误", sureToast(a));
        type(a, R.id.Controller_lxfs, "13800138000");
        assertEquals("情况说明不得少于8个字", sureToast(a));
        // No request goes out while any check fails.
        assertEquals(null, server.sent(Url.saveControl));

        // Ten characters meet the 8-character minimum, so the save goes through.
        type(a, R.id.Input_content, "亲属代为管理账户资金");
        a.findViewById(R.id.sure).performClick();
        assertTrue(TestServer.await(a::isFinishing));
        String sent = server.sent(Url.saveControl);
        // The typed name "李 四" arrives as "李四", with its space removed, and isControl is "0" even
        // though the screen was opened with "1".
        assertTrue(sent, sent.contains("\"custno\":\"C1\"") && sent.contains("\"isControl\":\"0\"")
                && sent.contains("\"name\":\"李四\"") && sent.contains("\"identifyNo\":\"110101198001010011\"")
                && sent.contains("\"valid\":\"长期\""));
        // The caller gets result code 3 with the chosen isControl and the phone number as extras.
        assertEquals(3, shadowOf(a).getResultCode());
        assertEquals("0", shadowOf(a).getResultIntent().getStringExtra("isControl"));
        assertEquals("13800138000", shadowOf(a).getResultIntent().getStringExtra("contact"));
    }

    @Test
    public void choosingOneselfClearsTheOtherPersonAndSavesWithoutChecks() throws Exception {
        server.reply(Url.saveControl, "{\"success\":true,\"data\":{}}").start();
        // Opened as another person with a name and ID number already filled in.
        ActualControllerActivity a = Robolectric.buildActivity(ActualControllerActivity.class, new Intent()
                .putExtra("isControl", "0").putExtra("name", "李四").putExtra("identifyNo", "110101198001010011")).setup().get();
        assertEquals("李四", ((TextView) a.findViewById(R.id.Controller_name)).getText().toString());
        a.findViewById(R.id.Controller_yes).performClick();
        // Switching to oneself empties the other person's fields.
        assertEquals("", ((TextView) a.findViewById(R.id.Controller_name)).getText().toString());
        a.findViewById(R.id.sure).performClick();
        assertTrue(TestServer.await(a::isFinishing));
        String sent = server.sent(Url.saveControl);
        // None of the other-person checks apply, so the first tap saves, sending isControl "1" and
        // an empty name.
        assertTrue(sent, sent.contains("\"isControl\":\"1\"") && sent.contains("\"name\":\"\""));
        assertEquals("1", shadowOf(a).getResultIntent().getStringExtra("isControl"));
    }
}
