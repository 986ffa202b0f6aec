/*
 * A TextView that replaces its measured height after the normal measure pass, while keeping the
 * width that pass produced. Once a text layout exists, the height becomes the font's line height
 * times the line count times two, plus the compound top and bottom padding. getMaxLineHeight
 * computes that line total, and it calls getActivity, which walks the Context wrappers to find the
 * hosting Activity.
 */
package com.telratro.myfund.myfund.issue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Like MyTextView but allows twice the font height per line.
 */
public class MyTextView2 extends AppCompatTextView {
    public MyTextView2(Context context) {
        super(context);
    }

    public MyTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call must come first, because it builds the layout whose line count is read
        // and sets the width that is kept.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (null != getLayout()) {
            int measuredHeight = (int) Math.ceil(getMaxLineHeight(this.getText().toString())) + this.getCompoundPaddingTop() + this.getCompoundPaddingBottom();
            int measuredWidth = this.getMeasuredWidth();
            setMeasuredDimension(measuredWidth, measuredHeight);
        }
    }

    private float getMaxLineHeight(String text) {
        float width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        float height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // The parent's padding is read from any View parent.
        float parentPaddingLeft = ((View) getParent()).getPaddingLeft();
        float parentPaddingRight = ((View) getParent()).getPaddingRight();
        float parentPaddingTop = ((View) getParent()).getPaddingTop();
        float parentPaddingBottom = ((View) getParent()).getPaddingBottom();
        // Line count is taken from the laid-out text, which wraps at the view's own width and
        // honours line breaks and word wrapping. Empty text gives 0 lines.
        int lineCountCeilInt = text.isEmpty() ? 0 : getLayout().getLineCount();

        // Example: ascent -28 and descent 7 give 35 per line. Three lines give 35 × 6 = 210, and
        // with compound padding of 10 top and 10 bottom, onMeasure sets the height to 230.
        float maxLineHeight = (getPaint().getFontMetrics().descent - getPaint().getFontMetrics().ascent) * (lineCountCeilInt * 2);
        return maxLineHeight;
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is found. A chain with no Activity ends in
     * IllegalStateException, and since this runs on every measure with a layout, measurement
     * fails.
     */
    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalStateException("The MediaRouteButton's Context is not an Activity.");
    }
}
