/*
 * Holds two static int arrays of colors built with Color.rgb. VORDIPLOM_COLORS has five entries
 * and SiMuPie_COLORS has six, so valid indexes are 0..4 and 0..5.
 */
package com.telratro.myfund.myfund.ui_new;

import android.graphics.Color;

/**
 * 颜色（颜色）表：公司/经理饼图与私募饼图的分区颜色。
 */
public class YanseActivity {

    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(192, 255, 140), Color.rgb(255, 247, 140), Color.rgb(255, 208, 140),
            Color.rgb(140, 234, 255), Color.rgb(255, 140, 157)
    };

    public static final int[] SiMuPie_COLORS = {
            Color.rgb(31, 120, 212), Color.rgb(255, 138, 76), Color.rgb(94, 196, 120),
            Color.rgb(250, 200, 80), Color.rgb(160, 110, 220), Color.rgb(230, 80, 90)
    };
}
