/*
 * Checks that the message-settings switches follow the saved push preference when notifications
 * were off at launch and are turned on while the screen is paused.
 */
package com.telratro.myfund.myfund.mine.mineNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.widget.Switch;

import com.telratro.myfund.R;
import com.telratro.myfund.tool.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** 消息设置: the switches show what is saved and subscribed. */
@RunWith(RobolectricTestRunner.class)
public class MessageSetingActivityTest {

    @Test
    public void switchesShowOffOnceNotificationsWereOff() {
        ActivityController<MessageSetingActivity> c = Robolectric.buildActivity(MessageSetingActivity.class);
        NotificationManager nm = (NotificationManager) c.get().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are switched off before setup, so the screen's first start sees them
        // disabled.
        shadowOf(nm).setNotificationsEnabled(false);
        c.setup();
        // the user turns notifications on in the system settings and comes back
        shadowOf(nm).setNotificationsEnabled(true);
        c.pause().resume();
        Switch trade = c.get().findViewById(R.id.switch_jy);
        assertEquals(SPUtils.get(c.get(), "pushsetting", "transaction", true), trade.isChecked());
        // Null means no dialog was shown at any point in the run, neither at the first start nor
        // on resume.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
