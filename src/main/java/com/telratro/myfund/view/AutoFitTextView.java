/*
 * After every draw, onDraw hands the current text to refitText. refitText lowers the pixel size
 * one step at a time until the measured text fits between the paddings, then applies it. The size
 * only ever shrinks from the current one, never growing back for shorter text.
 */
package com.telratro.myfund.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 实现了TextView自适应字体大小的功能的类
 * 用法，在xml里申明 com.telratro.myfund.view.AutoFitTextView
 */
public class AutoFitTextView extends TextView {
    private Paint mTextPaint;// TextView类如何测量文字大小那点事 调用的就是这个内部Paint对象
    private float mTextSize;//TextView当前的 字体大小

    public AutoFitTextView(Context context) {
        super(context);
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 重新测量文字大小
     */
    private void refitText(String text, int textWidth) {
        if ((null == text) || (textWidth <= 0)) {
            return;
        }
        mTextPaint = new Paint();
        mTextPaint.set(this.getPaint());
        // Width between the paddings, e.g. 300 wide with 10 on each side gives 280.
        int targetWidth = getWidth() - this.getPaddingLeft()
                - this.getPaddingRight();

        Rect bounds = new Rect();
        // The first width comes from glyph bounds, while later ones in the loop come from
        // measureText.
        mTextPaint.getTextBounds(text, 0, text.length(), bounds);
        int textRealWidth = bounds.width();

        mTextSize = getTextSize();
        while (textRealWidth > targetWidth) {
            mTextSize = mTextSize - 1;// 重新设定要设置的字体大小
            mTextPaint.setTextSize(mTextSize);// 重新设定画笔的文字大小
            textRealWidth = (int) mTextPaint.measureText(text);
        }
        // Applied in pixels, the same unit getTextSize returns.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        refitText(this.getText().toString(), this.getWidth());
    }
}
