/*
 * Generates a random text captcha and renders it to a bitmap. A single shared instance holds both
 * the drawing settings and the last code. The fluent setters change settings for later create
 * calls, create replaces the code, and getCode must be read after the create that produced the
 * image being shown.
 */
package com.telratro.myfund.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图形验证码：生成随机字符并画成图片，getCode() 取当前的字符
 */
public class Captcha {

    public enum TYPE {
        NUMBER, LETTER, CHARS
    }

    private static final String NUMBERS = "0123456789";
    /**
     * The letters i, l and o in both cases are left out. With digits, the CHARS pool has 56
     * symbols.
     */
    private static final String LETTERS = "abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ";

    /**
     * Lazily created in getInstance without locking, and shared, so settings made by one screen
     * carry over to others.
     */
    private static Captcha captcha;
    private final Random random = new Random();

    private TYPE type = TYPE.CHARS;
    private int width = 200, height = 80;
    private int backgroundColor = Color.WHITE;
    private int length = 4;
    private int lineNumber = 2;
    private int fontSize = 50;
    private int paddingLeft = 20, paddingTop = 20, paddingRandomLeft = 45, paddingRandomTop = 15;
    /**
     * Stays "" until create has run.
     */
    private String code = "";

    public static Captcha getInstance() {
        if (captcha == null) {
            captcha = new Captcha();
        }
        return captcha;
    }

    public Captcha setType(TYPE type) {
        this.type = type;
        return this;
    }

    public Captcha setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public Captcha setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public Captcha setLength(int length) {
        this.length = length;
        return this;
    }

    public Captcha setLineNumber(int lineNumber) {
        this.lineNumber = lineNumber;
        return this;
    }

    public Captcha setFontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    /** 首字左边距、上边距，以及每个字的随机横向间距、随机上边距 */
    public Captcha setFontPadding(int left, int top, int randomLeft, int randomTop) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRandomLeft = randomLeft;
        this.paddingRandomTop = randomTop;
        return this;
    }

    /** 生成新的验证码图片 */
    public Bitmap create() {
        // NUMBER uses digits only, LETTER uses letters only, and CHARS uses both.
        String source = type == TYPE.NUMBER ? NUMBERS : (type == TYPE.LETTER ? LETTERS : NUMBERS + LETTERS);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(source.charAt(random.nextInt(source.length())));
        }
        // The code is stored before drawing so that getCode matches this bitmap.
        code = sb.toString();

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(backgroundColor);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(fontSize);
        int x = paddingLeft;
        for (int i = 0; i < code.length(); i++) {
            // Each channel is kept below 150 so that the glyphs stay dark enough on the default
            // white background.
            paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            paint.setFakeBoldText(random.nextBoolean());
            // The baseline is paddingTop plus half the font size plus up to paddingRandomTop. With
            // the defaults that is 20 + 25 + 0..15, or 45 to 60.
            int y = paddingTop + fontSize / 2 + random.nextInt(paddingRandomTop + 1);
            // The baseline is capped 4 pixels above the bottom edge so that a large random offset
            // cannot push a glyph out of the image.
            canvas.drawText(String.valueOf(code.charAt(i)), x, Math.min(y, height - 4), paint);
            // Each step is half of paddingRandomLeft plus a random extra up to the other half.
            // With 45 that is 22 + 0..22, so 22 to 44 pixels.
            x += paddingRandomLeft / 2 + random.nextInt(paddingRandomLeft / 2 + 1);
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < lineNumber; i++) {
            // Noise lines may use any colour and run between random points anywhere in the image.
            paint.setColor(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
            canvas.drawLine(random.nextInt(width), random.nextInt(height), random.nextInt(width), random.nextInt(height), paint);
        }
        return bitmap;
    }

    /** 当前图片上的验证码 */
    public String getCode() {
        return code;
    }
}
