/*
 * A ListView whose measure pass ignores the height spec it is given and uses an AT_MOST spec with
 * a very large limit, so it reports the full height of all its rows.
 */
package com.telratro.myfund.myfund.issue;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class LIstViews extends ListView {

    public LIstViews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LIstViews(Context context) {
        super(context);
    }

    public LIstViews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //重新计算ListView的高度
        int HeightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
        // The limit is shifted right by two because MeasureSpec keeps the mode in its top two
        // bits, so the size must fit in the remaining 30 bits.
        super.onMeasure(widthMeasureSpec, HeightSpec);
    }
}
