/*
 * Concrete binding that walks the inflated header layout once, collects the root and its six child
 * views by id into an array, and passes them to the abstract parent. The layout has no variables,
 * so nothing is bound after construction.
 */
package com.telratro.myfund.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.telratro.myfund.R;

/**
 * 布局 data_start_to_end_header_view 的绑定实现：布局没有变量和表达式，只按 id 取出各个视图。
 */
public class DataStartToEndHeaderViewBindingImpl extends DataStartToEndHeaderViewBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so the six
        // children take slots 1 to 6, which is why mapBindings is asked for 7 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llStart, 1);
        sViewsWithIds.put(R.id.tvStartKey, 2);
        sViewsWithIds.put(R.id.tvStartValue, 3);
        sViewsWithIds.put(R.id.llEnd, 4);
        sViewsWithIds.put(R.id.tvEndKey, 5);
        sViewsWithIds.put(R.id.tvEndValue, 6);
    }

    private final LinearLayout mboundView0;

    public DataStartToEndHeaderViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private DataStartToEndHeaderViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array indexes must match the id table above: 4 and 1 are the end and start layouts,
        // 5 and 6 the end texts, and 2 and 3 the start texts. A wrong index would cast the wrong
        // view.
        super(bindingComponent, root, 0,
                (LinearLayout) bindings[4],
                (LinearLayout) bindings[1],
                (TextView) bindings[5],
                (TextView) bindings[6],
                (TextView) bindings[2],
                (TextView) bindings[3]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 布局中没有变量
        return true;
    }
}
