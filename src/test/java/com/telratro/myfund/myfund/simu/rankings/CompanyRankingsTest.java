/*
 * Checks the company-ranking filter screen, where the chosen options are the ones drawn in white
 * text. Confirming posts a Rankings_company event, saves the choice and closes the screen, and the
 * next opening restores that choice. A Listener on the default EventBus records the last event the
 * screen posts. The two tests cover confirm, back and reset, and show that the "CompanyCondition"
 * preferences hold the filter between openings.
 */
package com.telratro.myfund.myfund.simu.rankings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.beans.Rankings_company;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompanyRankingsTest {

    /** Stands where PrivatePlacementRankCompanyFragment listens. */
    public static class Listener {
        public Rankings_company last;

        @Subscribe
        public void on(Rankings_company event) {
            last = event;
        }
    }

    private final Listener listener = new Listener();

    @Before
    public void register() {
        // Registration has to come before the activity is built, or the event posted on confirm or
        // back is missed.
        EventBus.getDefault().register(listener);
    }

    @After
    public void unregister() {
        // The default EventBus outlives a single test, so unregistering keeps this listener from
        // receiving events from later tests.
        EventBus.getDefault().unregister(listener);
    }

    private static boolean chosen(CompanyRankings a, int id) {
        // Selection is read from text colour alone, with white marking the chosen option.
        return ((TextView) a.findViewById(id)).getCurrentTextColor() == Color.WHITE;
    }

    @Test
    public void theChosenFilterIsSavedPostedAndShownAgainNextTime() {
        CompanyRankings a = Robolectric.buildActivity(CompanyRankings.class).setup().get();
        // With no saved preferences, each group starts on its first, unrestricted option.
        assertTrue(chosen(a, R.id.jg_bx) && chosen(a, R.id.nx_bx));
        a.findViewById(R.id.jg_gq).performClick();
        a.findViewById(R.id.nx_35).performClick();
        assertTrue(chosen(a, R.id.jg_gq) && !chosen(a, R.id.jg_bx) && chosen(a, R.id.nx_35));
        a.findViewById(R.id.sx_sure).performClick();
        // Tapping jg_gq and nx_35 maps to 2 and 3, which are posted as ints and saved as the
        // strings "2" and "3".
        assertEquals(2, listener.last.getJg());
        assertEquals(3, listener.last.getNx());
        assertTrue(a.isFinishing());
        SharedPreferences saved = a.getSharedPreferences("CompanyCondition", Context.MODE_PRIVATE);
        assertEquals("2", saved.getString("fund", null));
        assertEquals("3", saved.getString("year", null));

        CompanyRankings again = Robolectric.buildActivity(CompanyRankings.class).setup().get();
        assertTrue(chosen(again, R.id.jg_gq) && chosen(again, R.id.nx_35) && !chosen(again, R.id.nx_bx));
    }

    @Test
    public void backPostsTheSavedFilterNotUnconfirmedTapsAndResetChoosesTheFirstOptions() {
        SharedPreferences saved = org.robolectric.RuntimeEnvironment.getApplication()
                .getSharedPreferences("CompanyCondition", Context.MODE_PRIVATE);
        // commit writes synchronously, so the activity built next reads fund 1 and year 5 and
        // shows jg_tz and nx_10s as chosen.
        saved.edit().putString("fund", "1").putString("year", "5").commit();
        CompanyRankings a = Robolectric.buildActivity(CompanyRankings.class).setup().get();
        assertTrue(chosen(a, R.id.jg_tz) && chosen(a, R.id.nx_10s));
        a.findViewById(R.id.jg_qt).performClick();
        a.findViewById(R.id.iv_mainactivity_top_left).performClick();
        // Back posts the saved 1 and 5, not the unconfirmed jg_qt tap.
        assertEquals(1, listener.last.getJg());
        assertEquals(5, listener.last.getNx());
        assertTrue(a.isFinishing());

        CompanyRankings b = Robolectric.buildActivity(CompanyRankings.class).setup().get();
        b.findViewById(R.id.tv_text_main_publish).performClick();
        assertTrue(chosen(b, R.id.jg_bx) && !chosen(b, R.id.jg_tz) && chosen(b, R.id.nx_bx) && !chosen(b, R.id.nx_10s));
        // Reset changes only the screen; the saved fund stays "1" until sx_sure writes "0".
        assertEquals("1", saved.getString("fund", null));
        b.findViewById(R.id.sx_sure).performClick();
        assertEquals(0, listener.last.getJg());
        assertEquals(0, listener.last.getNx());
        assertEquals("0", saved.getString("fund", null));
    }
}
