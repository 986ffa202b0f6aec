/*
 * Checks where the single-page buy button leads for three states kept in the App singleton: not
 * logged in, logged in without a bound card, and logged in with one. buy() builds a fresh page and
 * clicks the button. The single test runs the cases in sequence, and later cases keep the session
 * and mobile set by earlier ones.
 */
package com.telratro.myfund.myfund.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.myfund.buys.NewMemberBuyActivity;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.mine.OpenBankActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SinglePageActivityTest {

    /**
     * A new activity on each call, so each case reads the App state as it stands at that moment.
     */
    private static SinglePageActivity buy() {
        SinglePageActivity a = Robolectric.buildActivity(SinglePageActivity.class, new Intent()).setup().get();
        a.findViewById(R.id.tv_buy_sigle).performClick();
        return a;
    }

    @Test
    public void buyingGoesToLoginToCardBindingOrToTheMembershipPurchase() {
        // With no session, buying starts login and the page finishes itself.
        App.getContext().setSessionid(null);
        SinglePageActivity out = buy();
        assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
        assertTrue(out.isFinishing());

        App.getContext().setSessionid("S1");
        App.getContext().setMobile("13800000000");
        App.getContext().setIdCard("123456");// no card bound yet
        // The short ID number leads to a dialog asking the user to bind a card first. Its positive
        // button opens card binding with sj "true" and the stored phone number.
        SinglePageActivity noCard = buy();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) ask.findViewById(R.id.message)).getText().toString().contains("请先绑定银行卡"));
        ask.findViewById(R.id.positiveButton).performClick();
        Intent bind = shadowOf(noCard).getNextStartedActivity();
        assertEquals(OpenBankActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("true", bind.getStringExtra("sj"));
        assertEquals("13800000000", bind.getStringExtra("Phone"));

        // A full-length ID number skips the dialog, and buying goes straight to the membership
        // purchase with tag "0".
        App.getContext().setIdCard("110101199001011234");
        SinglePageActivity member = buy();
        Intent next = shadowOf(member).getNextStartedActivity();
        assertEquals(NewMemberBuyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("tag"));
    }
}
