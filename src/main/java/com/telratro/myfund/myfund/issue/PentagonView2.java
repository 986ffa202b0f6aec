/*
 * A plain View subclass that only forwards the three standard constructors. It adds no drawing or
 * measuring of its own, so it renders as an empty view.
 */
package com.telratro.myfund.myfund.issue;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PentagonView2 extends View {

    public PentagonView2(Context context) {
        super(context);
    }

    public PentagonView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public PentagonView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
