/*
 * Checks that the trade-detail screen shows the deduction as money minus moneyasset with no binary
 * floating-point residue: 1000.1 − 990.2 must read exactly 9.9.
 */
package com.telratro.myfund.myfund.mine.group;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.telratro.myfund.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Jiaoyi_XQActivityTest {

    @Test
    public void showsTheDiscountAsTheExactDifference() {
        Jiaoyi_XQActivity a = Robolectric.buildActivity(Jiaoyi_XQActivity.class, new Intent()// PowerMessage
                .putExtra("TYPE", "已撤单").putExtra("money", "1000.1").putExtra("moneyasset", "990.2")).setup().get();
        assertEquals("9.9", ((TextView) a.findViewById(R.id.dikou)).getText().toString());
    }
}
