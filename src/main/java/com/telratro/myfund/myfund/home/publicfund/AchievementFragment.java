/*
 * Adapts fund detail arguments for NewAchievementFragment1 by copying fundCode and fundName into
 * the lowercase keys before the parent's onCreate runs.
 */
package com.telratro.myfund.myfund.home.publicfund;

import android.os.Bundle;

/**
 * 基金详情页（PublicFundActivity）的收益走势：即 NewAchievementFragment1，
 * 详情页传的参数名是 "fundCode"/"fundName"
 */
public class AchievementFragment extends NewAchievementFragment1 {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        toPositionArguments(getArguments());
        super.onCreate(savedInstanceState);
    }

    /**
     * Requires non-null arguments; the camelCase keys stay in place alongside the copies.
     */
    static void toPositionArguments(Bundle args) {
        args.putString("fundcode", args.getString("fundCode"));
        args.putString("fundname", args.getString("fundName"));
    }
}
