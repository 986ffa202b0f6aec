/*
 * Converts scaled pixels to device pixels.
 */
package com.telratro.myfund.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DensityUtil {

    public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font-size setting. 14sp at 3.0 gives 42 + 0.5 = 42.5,
        // cast to 42.
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
