/*
 * Describes a toast-style message whose setters return IToast, so configuration calls can be
 * chained before show or cancel.
 */
package com.telratro.myfund.utils;

import android.view.View;

public interface IToast {
    void makeTextShow(String jinri, long time);

    IToast setText(String s);

    IToast setMargin(float pixelOffsetX, float pixelOffsetY);

    IToast setView(View view);

    IToast setGravity(int gravity, int xOffset, int yOffset);

    IToast setDuration(long duration);

    void show();

    void cancel();
}
