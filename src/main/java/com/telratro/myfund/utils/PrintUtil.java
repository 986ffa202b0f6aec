package com.telratro.myfund.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 */
public class PrintUtil {

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
