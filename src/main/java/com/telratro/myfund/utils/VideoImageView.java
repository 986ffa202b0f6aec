/*
 * Draws the image as usual, then overlays a play badge centred on the view: a translucent dark
 * circle with a white triangle pointing right. The circle's radius scales with the view's shorter
 * side, so the badge grows and shrinks with the thumbnail.
 */
package com.telratro.myfund.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 视频封面：图片中间画一个播放标志
 */
public class VideoImageView extends AppCompatImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public VideoImageView(Context context) {
        super(context);
    }

    public VideoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // One eighth of the shorter side, so a 400 by 300 view gets a 37.5 px radius; a view not
        // yet laid out gets 0 and draws no badge.
        float r = Math.min(getWidth(), getHeight()) / 8f;
        if (r <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(120, 0, 0, 0));
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(Color.WHITE);
        path.reset();
        path.moveTo(cx - r * 0.35f, cy - r * 0.5f);
        path.lineTo(cx + r * 0.55f, cy);
        path.lineTo(cx - r * 0.35f, cy + r * 0.5f);
        path.close();
        canvas.drawPath(path, paint);
    }
}
