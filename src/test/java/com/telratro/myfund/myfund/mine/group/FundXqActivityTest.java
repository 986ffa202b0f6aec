/*
 * Opens FundXqActivity with xmlReturn set to two empty arrays, so the combination has no holdings,
 * and expects the sell button to show the no-redeemable-shares toast instead of going on to a
 * sale.
 */
package com.telratro.myfund.myfund.mine.group;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.telratro.myfund.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FundXqActivityTest {

    @Test
    public void withoutABalanceForTheCombinationNothingCanBeSold() {
        FundXqActivity a = Robolectric.buildActivity(FundXqActivity.class, new Intent().putExtra("combinationcode", "ZHZ002")
                .putExtra("transactionaccountid", "T1").putExtra("zhname", "稳健").putExtra("xmlReturn", "[[],[]]")).setup().get();
        a.findViewById(R.id.sell_new_power_new).performClick();
        assertEquals("没有可赎回份额！", ShadowToast.getTextOfLatestToast());
    }
}
