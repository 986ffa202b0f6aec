// Stand-in for SmartTable's FontStyle: a text size (dp), colour and alignment applied to a paint.
package com.bin.david.form.data.style;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;

public class FontStyle {
    private float textSize = 13f;
    private int textColor = Color.rgb(51, 51, 51);
    private Paint.Align align = Paint.Align.CENTER;

    public void fillPaint(Paint paint) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize * Resources.getSystem().getDisplayMetrics().density);
        paint.setColor(textColor);
        paint.setTextAlign(align);
    }
}
