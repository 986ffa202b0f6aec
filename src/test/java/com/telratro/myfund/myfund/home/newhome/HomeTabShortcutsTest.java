/*
 * Robolectric tests that tap the home tab's shortcut views and check which screen each one starts
 * and with which extras. Before each test the activity is built through its whole lifecycle and
 * the recorded launches are cleared. The click helper then performs a click on a view id and reads
 * the next Intent the shadow recorded, so each assertion sees only the launch that click caused.
 * The second test first switches the search selector to 私募 and, with no user set up by the test,
 * expects the search box to open the login screen with a toast.
 */
package com.telratro.myfund.myfund.home.newhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import com.telratro.myfund.AppStart;
import com.telratro.myfund.R;
import com.telratro.myfund.myfund.consultation.ConsultationActivity;
import com.telratro.myfund.myfund.home.NewSearchActivity;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.ui.WebActivity;
import com.telratro.myfund.myfund.youxuan50.PublicOfferingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The home tab's shortcuts open their screens; the private search needs a login. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabShortcutsTest {
    /**
     * The activity under test and its shadow, rebuilt before every test by start.
     */
    private NewHomePageActivityTest home;
    private ShadowActivity shadow;

    /**
     * clearNextStartedActivities drops any launches made while the activity was being created, so
     * the first Intent a test reads comes from its own click.
     */
    @Before
    public void start() throws Exception {
        AppStart.hostSetUp();
        home = Robolectric.buildActivity(NewHomePageActivityTest.class).setup().get();
        shadow = Shadows.shadowOf(home);
        shadow.clearNextStartedActivities();
    }

    /**
     * getNextStartedActivity returns null when the click started nothing, so a caller that reads
     * the result fails with a NullPointerException rather than a failed assertion.
     */
    private Intent click(int id) {
        home.findViewById(id).performClick();
        return shadow.getNextStartedActivity();
    }

    @Test
    public void shortcutsOpenTheirScreens() {
        Intent ranking = click(R.id.jjph);
        assertEquals(FundRankingActivity.class.getName(), ranking.getComponent().getClassName());
        // The default of -1 makes a missing LOGIN extra fail this check instead of passing as 0.
        assertEquals(0, ranking.getIntExtra("LOGIN", -1));

        assertEquals(ConsultationActivity.class.getName(), click(R.id.jjzx).getComponent().getClassName());

        Intent diagnosis = click(R.id.jjzd);// the 基金诊断 word, as its cell jjzd_rl
        assertEquals(WebActivity.class.getName(), diagnosis.getComponent().getClassName());
        // The diagnosis page opens in the generic WebActivity, so its title extra is what
        // identifies it.
        assertEquals("基金诊断", diagnosis.getStringExtra("title"));

        Intent theme = click(R.id.ztxj);
        assertEquals(PublicOfferingActivity.class.getName(), theme.getComponent().getClassName());
        // The default of 0 makes a missing flag2 extra fail instead of matching.
        assertEquals(2, theme.getIntExtra("flag2", 0));

        Intent search = click(R.id.wenzi);
        assertEquals(NewSearchActivity.class.getName(), search.getComponent().getClassName());
        // Only the presence of the serializable zhview extra is checked, not its content.
        assertNotNull(search.getExtras().getSerializable("zhview"));
    }

    @Test
    public void privateSearchAsksASignedOutUserToLogIn() {
        // One click on the selector is expected to switch its label to 私募; the search click that
        // follows depends on that state.
        click(R.id.select);
        assertEquals("私募", ((TextView) home.findViewById(R.id.select)).getText().toString());

        Intent next = click(R.id.wenzi);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The toast and the login launch come from the same search click.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }
}
