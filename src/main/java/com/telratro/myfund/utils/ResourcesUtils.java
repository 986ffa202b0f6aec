package com.telratro.myfund.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * 资源读取
 */
public class ResourcesUtils {

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }
}
