/*
 * Checks the 精准理财 entry screen. With a session id saved in "Setting" and no risk level, tapping
 * go_zntg must start Zntg2Activity with rlv "1", the first level.
 */
package com.telratro.myfund.myfund.ui_new;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.telratro.myfund.App;
import com.telratro.myfund.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 精准理财 entry: the risk wheel starts at the logged-in user's risk level. */
@RunWith(RobolectricTestRunner.class)
public class ZntgActivityTest {

    @Test
    public void aUserWithoutARiskLevelStartsAtTheFirstLevel() {
        // The session id is committed before launch so the screen starts as a logged-in user.
        App.getContext().getSharedPreferences("Setting", Context.MODE_PRIVATE).edit().putString("sessionid", "S-9").commit();
        // A null risk level is the case under test; the default it leads to is read from rlv.
        App.getContext().setRisklevel(null);
        ZntgActivity screen = Robolectric.buildActivity(ZntgActivity.class).setup().get();
        screen.findViewById(R.id.go_zntg).performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Zntg2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("rlv"));
    }
}
