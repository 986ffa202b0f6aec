/*
 * Copies the fundCode and fundName arguments into the lowercase keys NewValuationFragment1 reads,
 * before its onCreate runs.
 */
package com.telratro.myfund.myfund.home.publicfund;

import android.os.Bundle;

/**
 * 基金详情页（PublicFundActivity）的估值走势：即 NewValuationFragment1，参数名同 AchievementFragment
 */
public class ValuationFragment extends NewValuationFragment1 {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        AchievementFragment.toPositionArguments(getArguments());
        super.onCreate(savedInstanceState);
    }
}
