/*
 * Checks that the help list's adapter resets a recycled row. It opens the answer on position 3,
 * then passes that same row view back as the convertView for position 5 and expects that answer
 * hidden.
 */
package com.telratro.myfund.myfund.ui_new;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.telratro.myfund.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 帮助: one answer opens under its question. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {
    @Test
    public void aRowReusedForAnotherQuestionShowsThatAnswerClosed() {
        HelpActivity screen = Robolectric.buildActivity(HelpActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lvhelp);
        // A null convertView makes the adapter inflate a fresh row. That row is later handed back
        // as convertView, which is how ListView recycles rows on scroll.
        View row = list.getAdapter().getView(3, null, list);
        row.findViewById(R.id.yestoday).performClick();// opens the answer to 累计收益
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvhelp).getVisibility());
        View reused = list.getAdapter().getView(5, row, list);// scrolled: the row now shows 摊薄成本
        assertEquals(View.GONE, reused.findViewById(R.id.tvhelp).getVisibility());
    }
}
