/*
 * Glide bitmap transformation that copies each loaded image onto a new ARGB_8888 bitmap at the
 * source's own size and stamps the video_play drawable on a filled blue strip in the bottom-right
 * corner. The icon bitmap and paint are static, so they are decoded and set up once when the class
 * loads, which needs App.getContexts() to return a context by then.
 */
package com.telratro.myfund.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.telratro.myfund.App;
import com.telratro.myfund.R;

import java.security.MessageDigest;

public class IconTransformation extends BitmapTransformation {

    private static Bitmap gifbmp = BitmapFactory.decodeResource(App.getContexts().getResources(),R.drawable.video_play);
    private static Paint paint = new Paint();

    static {
        paint.setColor(Color.parseColor("#469de6"));
        paint.setStyle(Paint.Style.FILL);
    }

    public IconTransformation(Context context) {
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return addGifIcon(toTransform);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    /**
     * 给图片加上gif标志
     */
    private Bitmap addGifIcon(Bitmap bmp) {
        int widht = bmp.getWidth();
        int height = bmp.getHeight();
        int icon_widht = gifbmp.getWidth();
        int icon_height = gifbmp.getHeight();

        Bitmap bitmap = Bitmap.createBitmap(widht, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bmp, 0, 0, null);
        // For a 200-pixel-wide image and a 40x40 icon, the strip spans x 142 to 200 and the icon
        // is drawn from x 151 to 191, leaving 9 pixels of strip on each side. Both cover the
        // bottom 40 rows.
        canvas.drawRect(widht - icon_widht - 18, height - icon_height, widht, height, paint);
        canvas.drawBitmap(gifbmp, widht - icon_widht - 9, height - icon_height, null);

        return bitmap;
    }


}
