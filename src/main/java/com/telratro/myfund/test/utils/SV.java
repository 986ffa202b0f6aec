/*
 * Single helper that puts the given text into a TextView.
 */
package com.telratro.myfund.test.utils;

import android.widget.TextView;

/**
 * 给视图填值的小工具。
 */
public class SV {

    public static void show(TextView view, String text) {
        view.setText(text);
    }
}
