/*
 * Checks the redeem result screen, which works only from intent extras. An order number marks the
 * redeem as accepted and shows the fund, shares and order. Without one, the screen shows the
 * failure layout.
 */
package com.telratro.myfund.myfund.simu;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telratro.myfund.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SiMuRedeemResultActivityTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void anAcceptedRedeemShowsItsOrderAndSharesAndOneWithoutAnOrderShowsTheFailure() {
        // The extras NewSiMuRedeemActivity puts after the server accepts the sale.
        SiMuRedeemResultActivity ok = Robolectric.buildActivity(SiMuRedeemResultActivity.class, new Intent()
                .putExtra("appsheetserialno", "R1").putExtra("fundName", "远航一号").putExtra("applicationvol", "500.00"))
                .setup().get();
        // With appsheetserialno present, the screen shows 申请已受理, and applicationvol is shown with
        // 份 appended.
        assertEquals("申请已受理", text(ok, R.id.activity_hbbbug_successa_text));
        assertEquals("远航一号", text(ok, R.id.fundname));
        assertEquals("500.00份", text(ok, R.id.moeny));
        assertEquals("R1", text(ok, R.id.order));
        assertEquals(View.GONE, ok.findViewById(R.id.activity_shibai).getVisibility());

        // Leaving out appsheetserialno is enough to select the failure layout: lv_sibai is hidden
        // and activity_shibai is shown.
        SiMuRedeemResultActivity failed = Robolectric.buildActivity(SiMuRedeemResultActivity.class, new Intent()
                .putExtra("fundName", "远航一号")).setup().get();
        assertEquals("赎回失败", text(failed, R.id.activity_hbbbug_successa_text));
        assertEquals(View.GONE, failed.findViewById(R.id.lv_sibai).getVisibility());
        assertEquals(View.VISIBLE, failed.findViewById(R.id.activity_shibai).getVisibility());
    }
}
