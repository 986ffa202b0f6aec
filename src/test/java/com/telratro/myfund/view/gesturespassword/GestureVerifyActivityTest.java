/*
 * Robolectric tests of the gesture unlock screen: open() stores a gesture through points 1, 2, 3,
 * 6, 9 in App.getContext() and starts the screen with the extras it expects, then each test draws
 * on the pad with Gestures.draw. A correct gesture should lead to MyActivityGroup and finish the
 * screen. Five wrong ones should lead to LoginActivity, clear the stored gesture and finish. The
 * count of wrong tries must outlive one screen instance.
 */
package com.telratro.myfund.view.gesturespassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.myfund.MyActivityGroup;
import com.telratro.myfund.myfund.mine.LoginActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GestureVerifyActivityTest {

    private GestureVerifyActivity activity;

    /** WelcomeActivity stores the user's gesture and opens the screen with these extras. */
    @Before
    public void open() {
        App.getContext().setGesturespass("12369");
        Intent intent = new Intent(App.getContexts(), GestureVerifyActivity.class)
                .putExtra("pwdGestureSetTime", "2023-05-07 10:00")
                .putExtra("touchId", false);
        // setup() runs the activity through create, start and resume, so its views exist before a
        // test draws.
        activity = Robolectric.buildActivity(GestureVerifyActivity.class, intent).setup().get();
    }

    /** A user who has agreed to the user agreement goes on to the tab shell. */
    @Test
    public void rightGestureGoesHome() {
        // With this flag false before drawing, the screen is expected to open MyActivityGroup.
        App.getContext().setUser_agreement(false);
        Gestures.draw(activity.findViewById(R.id.gesture_lock), "12369");

        // Returns the next intent the screen started, or null if none was started, in which case
        // the next line fails with a NullPointerException.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyActivityGroup.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fiveWrongGesturesSendToLogin() {
        View pad = activity.findViewById(R.id.gesture_lock);
        TextView tip = activity.findViewById(R.id.gesture_tip);
        // Five wrong draws use up the allowed tries; the tip is checked only after the first, when
        // 5 - 1 = 4 remain.
        for (int i = 0; i < 5; i++) {
            Gestures.draw(pad, "1478");
            if (i == 0) {
                assertEquals("密码错误，还可以再输入4次", tip.getText().toString());
            }
            // Advances the main looper by one second so work the screen posted with a delay runs
            // before the next draw.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The flag extra is a String, not a boolean.
        assertEquals("false", next.getStringExtra("flag"));
        assertNull(App.getContext().getGesturespass());
        assertTrue(activity.isFinishing());
    }

    /** Wrong gestures still count when the screen is opened again, e.g. on the next app start. */
    @Test
    public void wrongGesturesCountAfterReopening() {
        Gestures.draw(activity.findViewById(R.id.gesture_lock), "1478");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // A fresh instance built from the same intent; only state kept outside the first instance
        // can carry the earlier wrong try.
        GestureVerifyActivity again = Robolectric.buildActivity(GestureVerifyActivity.class,
                activity.getIntent()).setup().get();
        Gestures.draw(again.findViewById(R.id.gesture_lock), "1478");
        TextView tip = again.findViewById(R.id.gesture_tip);
        // Two wrong tries across both instances leave 5 - 2 = 3.
        assertEquals("密码错误，还可以再输入3次", tip.getText().toString());
    }
}
