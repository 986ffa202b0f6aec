/*
 * Robolectric tests of the screen that asks whether the user is a Chinese tax resident before the
 * risk test. Answering yes and continuing moves on, and the name extra decides where. An empty
 * name goes to the risk test and finishes this screen, while "风险测评" goes to real-name checking.
 * Answering no only shows a notice dialog that closes on ok, with no navigation.
 */
package com.telratro.myfund.myfund.mine.risktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.telratro.myfund.R;
import com.telratro.myfund.myfund.mine.OpenBankActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PersonalRiskTestFirstActivityTest {

    /**
     * The name extra is the only input that differs between callers.
     */
    private static PersonalRiskTestFirstActivity open(String name) {
        return Robolectric.buildActivity(PersonalRiskTestFirstActivity.class, new Intent().putExtra("name", name)).setup().get();
    }

    @Test
    public void aChineseTaxResidentGoesOnToTheRiskTestOrFromTheBannerToRealNameCheck() {
        PersonalRiskTestFirstActivity a = open("");// MyActivityGroup, ChangeFragment
        a.findViewById(R.id.yes).performClick();
        a.findViewById(R.id.goRiskTest).performClick();
        assertEquals(StartTestNewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());

        // A second activity is built inside the same test, and it has its own started-activity
        // queue.
        PersonalRiskTestFirstActivity banner = open("风险测评");// BannerAdapter
        banner.findViewById(R.id.yes).performClick();
        banner.findViewById(R.id.goRiskTest).performClick();
        Intent next = shadowOf(banner).getNextStartedActivity();
        assertEquals(OpenBankActivity.class.getName(), next.getComponent().getClassName());
        // The real-name screen receives "实名认证" as its name extra.
        assertEquals("实名认证", next.getStringExtra("name"));
    }

    @Test
    public void aNonResidentIsOnlyToldAndStays() {
        PersonalRiskTestFirstActivity a = open("");
        a.findViewById(R.id.no).performClick();
        a.findViewById(R.id.goRiskTest).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        notice.findViewById(R.id.ok).performClick();
        assertFalse(notice.isShowing());
        // Nothing was started, so the queue of started activities is empty.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }
}
