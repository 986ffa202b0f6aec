package com.telratro.myfund.view.gesturespassword;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** Draws a gesture on the nine-point pad the way a finger does: down, through each point, up. */
final class Gestures {

    private Gestures() {
    }

    /** code holds the points 1-9, row by row. */
    static void draw(View pad, String code) {
        // Rows also use the width, so this needs a square pad.
        float cell = pad.getWidth() / 3f;
        long t = SystemClock.uptimeMillis();
        for (int k = 0; k < code.length(); k++) {
            // '1' gives index 0. Point 6 gives index 5: x = 2.5 cells, y = 1.5 cells.
            int i = code.charAt(k) - '1';
            float x = cell * (i % 3) + cell / 2;
            float y = cell * (i / 3) + cell / 2;
            send(pad, t, k == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
        }
        // The lift happens at (0,0), the top-left corner, not at the last point.
        send(pad, t, MotionEvent.ACTION_UP, 0, 0);
    }

    private static void send(View pad, long t, int action, float x, float y) {
        // Every event shares down time t, as the events of one gesture must.
        MotionEvent e = MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, y, 0);
        pad.dispatchTouchEvent(e);
        e.recycle();
    }
}
