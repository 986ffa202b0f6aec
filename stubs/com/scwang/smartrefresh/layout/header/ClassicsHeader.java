// Stands in for SmartRefreshLayout 1.x ClassicsHeader. The SmartRefreshLayout stand-in shows the
// platform's refresh spinner, so the header's text settings have nothing to change.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class ClassicsHeader extends LinearLayout implements RefreshHeader {
    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClassicsHeader setLastUpdateText(CharSequence text) {
        return this;
    }

    public ClassicsHeader setEnableLastTime(boolean enable) {
        return this;
    }
}
