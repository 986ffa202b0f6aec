/*
 * A spinner of 12 dots with a moving fade. Each onDraw paints the dots and then advances step, so
 * the animation moves only as often as something else invalidates the view.
 */
package com.telratro.myfund.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载框中的转圈图形：每次重绘前进一格（由外部定时 postInvalidate 驱动）
 */
public class CustomDialogView extends View {

    /**
     * The number of dots, spaced 30 degrees apart.
     */
    private static final int COUNT = 12;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The index of the faintest dot. It is advanced after every draw and wraps at COUNT.
     */
    private int step;

    public CustomDialogView(Context context) {
        super(context);
    }

    public CustomDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The ring uses 80% of the smaller half-dimension, and the dot radius is a sixth of that,
        // but at least 2. A 100×100 view gives r = 40 and dots of about 6.7.
        float r = Math.min(cx, cy) * 0.8f;
        float dot = Math.max(2f, r / 6f);
        for (int i = 0; i < COUNT; i++) {
            double angle = 2 * Math.PI * i / COUNT;
            // The dot at step gets alpha 40 and the dot just before it gets 255, in whole-number
            // steps of 215/11. Advancing step moves the bright head clockwise.
            int alpha = 40 + 215 * ((i + COUNT - step) % COUNT) / (COUNT - 1);
            paint.setColor(Color.argb(alpha, 0, 113, 218));
            // Measuring angle with sin for x and minus cos for y puts dot 0 at the top and goes
            // clockwise in screen coordinates.
            canvas.drawCircle(cx + (float) (r * Math.sin(angle)), cy - (float) (r * Math.cos(angle)), dot, paint);
        }
        step = (step + 1) % COUNT;
    }
}
