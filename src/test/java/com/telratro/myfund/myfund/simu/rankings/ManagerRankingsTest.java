/*
 * Checks the manager-ranking filter screen in the same way across three groups: resume, education
 * and years. Chosen options show as white text. sx_sure posts a Rankings_manager event to the
 * default EventBus, writes the "ManagerCondition" preferences and closes the screen, and a new
 * activity restores those values. A Listener registered around each test keeps the last event.
 */
package com.telratro.myfund.myfund.simu.rankings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.beans.Rankings_manager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ManagerRankingsTest {

    /** Stands where PrivatePlacementRankManagerFragment listens. */
    public static class Listener {
        public Rankings_manager last;

        @Subscribe
        public void on(Rankings_manager event) {
            last = event;
        }
    }

    private final Listener listener = new Listener();

    @Before
    public void register() {
        // The listener is registered before any activity is built, since back and confirm post
        // while the test is still clicking.
        EventBus.getDefault().register(listener);
    }

    @After
    public void unregister() {
        // Unregistering matters because EventBus.getDefault() is shared by every test in the run.
        EventBus.getDefault().unregister(listener);
    }

    private static boolean chosen(ManagerRankings a, int id) {
        // White text is the only selection signal the screen gives.
        return ((TextView) a.findViewById(id)).getCurrentTextColor() == Color.WHITE;
    }

    @Test
    public void theChosenFilterIsSavedPostedAndShownAgainNextTime() {
        ManagerRankings a = Robolectric.buildActivity(ManagerRankings.class).setup().get();
        // Fresh preferences leave each of the three groups on its first option.
        assertTrue(chosen(a, R.id.ll_bx) && chosen(a, R.id.xl_bx) && chosen(a, R.id.nx_bx));
        a.findViewById(R.id.ll_hw).performClick();
        a.findViewById(R.id.xl_bsh).performClick();
        a.findViewById(R.id.nx_510).performClick();
        // Picking ll_hw clears ll_bx, and xl_bs stays unchosen next to xl_bsh.
        assertTrue(chosen(a, R.id.ll_hw) && !chosen(a, R.id.ll_bx) && chosen(a, R.id.xl_bsh) && !chosen(a, R.id.xl_bs));
        a.findViewById(R.id.sx_sure).performClick();
        // ll_hw, xl_bsh and nx_510 map to resume 5, education 1 and year 4, and the same numbers
        // are stored in string form.
        assertEquals(5, listener.last.getLlbg());
        assertEquals(1, listener.last.getXl());
        assertEquals(4, listener.last.getNx());
        assertTrue(a.isFinishing());
        SharedPreferences saved = a.getSharedPreferences("ManagerCondition", Context.MODE_PRIVATE);
        assertEquals("5", saved.getString("resume", null));
        assertEquals("1", saved.getString("education", null));
        assertEquals("4", saved.getString("year", null));

        ManagerRankings again = Robolectric.buildActivity(ManagerRankings.class).setup().get();
        assertTrue(chosen(again, R.id.ll_hw) && chosen(again, R.id.xl_bsh) && chosen(again, R.id.nx_510)
                && !chosen(again, R.id.xl_bx));
    }

    @Test
    public void backPostsTheSavedFilterNotUnconfirmedTapsAndResetChoosesTheFirstOptions() {
        SharedPreferences saved = org.robolectric.RuntimeEnvironment.getApplication()
                .getSharedPreferences("ManagerCondition", Context.MODE_PRIVATE);
        // The saved values education 2, year 1 and resume 10 come back as xl_bs, nx_1x and ll_qt.
        saved.edit().putString("education", "2").putString("year", "1").putString("resume", "10").commit();
        ManagerRankings a = Robolectric.buildActivity(ManagerRankings.class).setup().get();
        assertTrue(chosen(a, R.id.xl_bs) && chosen(a, R.id.nx_1x) && chosen(a, R.id.ll_qt));
        a.findViewById(R.id.xl_qt).performClick();
        a.findViewById(R.id.iv_mainactivity_top_left).performClick();
        // Back reposts these saved numbers and ignores the unconfirmed xl_qt tap.
        assertEquals(10, listener.last.getLlbg());
        assertEquals(2, listener.last.getXl());
        assertEquals(1, listener.last.getNx());

        ManagerRankings b = Robolectric.buildActivity(ManagerRankings.class).setup().get();
        b.findViewById(R.id.tv_text_main_publish).performClick();
        assertTrue(chosen(b, R.id.ll_bx) && chosen(b, R.id.xl_bx) && chosen(b, R.id.nx_bx) && !chosen(b, R.id.ll_qt));
        // Reset only redraws the screen, so "10" stays saved until sx_sure replaces the values
        // with zeros.
        assertEquals("10", saved.getString("resume", null));
        b.findViewById(R.id.sx_sure).performClick();
        // The three posted values are checked together through their sum.
        assertEquals(0, listener.last.getLlbg() + listener.last.getXl() + listener.last.getNx());
        assertEquals("0", saved.getString("education", null));
    }
}
