package com.telratro.myfund.myfund.issue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView whose height is computed from the line count of its laid-out text, using 1.3 times
 * the font height per line.
 */
public class MyTextView extends AppCompatTextView {
    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without a layout the text has not been laid out yet, so the size from super is kept.
        if (null != getLayout()){
            int measuredHeight = (int)Math.ceil(getMaxLineHeight(this.getText().toString())) + this.getCompoundPaddingTop() + this.getCompoundPaddingBottom();
            int measuredWidth = this.getMeasuredWidth();
            setMeasuredDimension(measuredWidth, measuredHeight);
        }
    }
    private float getMaxLineHeight(String text){
        float width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        float height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // The parent's padding is read from any View parent.
        float parentPaddingLeft = ((View) getParent()).getPaddingLeft();
        float parentPaddingRight = ((View) getParent()).getPaddingRight();
        float parentPaddingTop = ((View) getParent()).getPaddingTop();
        float parentPaddingBottom = ((View) getParent()).getPaddingBottom();
        // Line count is taken from the laid-out text, which wraps at the view's own width and
        // honours line breaks and word wrapping. Empty text gives 0
        // lines and a height of padding only.
        int lineCountCeilInt = text.isEmpty() ? 0 : getLayout().getLineCount();

        float maxLineHeight = (float) ((getPaint().getFontMetrics().descent - getPaint().getFontMetrics().ascent) * (lineCountCeilInt * 1.3));
        return maxLineHeight;
    }

    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity)context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        // Reached when unwrapping base contexts finds no Activity; measuring needs the activity's
        // window manager.
        throw new IllegalStateException("The MediaRouteButton's Context is not an Activity.");
    }
}
