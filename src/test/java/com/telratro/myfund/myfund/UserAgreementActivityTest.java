/*
 * Tests the consent screen UserAgreementActivity. tv1 holds clickable links, and the second one
 * opens WebViewActivity for a result. Returning RESULT_OK from it and then pressing agree must
 * start GuideActivity.
 */
package com.telratro.myfund.myfund;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.myfund.mine.mineNew.WebViewActivity;
import com.telratro.myfund.myfund.ui.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class UserAgreementActivityTest {

    /** The privacy link opens the policy, and coming back from it with OK ticks the box, so 同意 goes on. */
    @Test
    public void readingThePrivacyPolicyTicksTheConsentBox() {
        UserAgreementActivity screen = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
        TextView tv1 = screen.findViewById(R.id.tv1);
        // Collects the clickable spans in tv1's text. Index 1 is the privacy link, so the text
        // must hold at least two.
        ClickableSpan[] links = ((Spanned) tv1.getText()).getSpans(0, tv1.length(), ClickableSpan.class);
        links[1].onClick(tv1);

        // The policy page is started for a result, so it is read from the for-result queue, and
        // its intent is returned with RESULT_OK and no data.
        ShadowActivity.IntentForResult policy = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(WebViewActivity.class.getName(), policy.intent.getComponent().getClassName());
        shadowOf(screen).receiveResult(policy.intent, Activity.RESULT_OK, null);
        // With the box ticked by that result, agree moves on to GuideActivity.
        screen.findViewById(R.id.agree).performClick();
        assertEquals(GuideActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
