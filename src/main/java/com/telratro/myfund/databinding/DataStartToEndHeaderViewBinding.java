/*
 * Abstract binding for a header with a start block and an end block, each a LinearLayout holding a
 * key TextView and a value TextView. A subclass finds the views and passes them to the
 * constructor, which only stores them in public final fields. Callers then set their text
 * directly.
 */
package com.telratro.myfund.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * 布局 data_start_to_end_header_view 的绑定类：开始/结束两个页签及其标题和取值。
 */
public abstract class DataStartToEndHeaderViewBinding extends ViewDataBinding {
    public final LinearLayout llEnd;
    public final LinearLayout llStart;
    public final TextView tvEndKey;
    public final TextView tvEndValue;
    public final TextView tvStartKey;
    public final TextView tvStartValue;

    protected DataStartToEndHeaderViewBinding(Object bindingComponent, View root, int localFieldCount,
                                              LinearLayout llEnd, LinearLayout llStart, TextView tvEndKey,
                                              TextView tvEndValue, TextView tvStartKey, TextView tvStartValue) {
        super(bindingComponent, root, localFieldCount);
        this.llEnd = llEnd;
        this.llStart = llStart;
        this.tvEndKey = tvEndKey;
        this.tvEndValue = tvEndValue;
        this.tvStartKey = tvStartKey;
        this.tvStartValue = tvStartValue;
    }
}
