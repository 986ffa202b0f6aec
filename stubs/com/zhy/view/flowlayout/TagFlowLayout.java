// Stands in for hongyang flowlayout (com.zhy.view.flowlayout.TagFlowLayout): shows the adapter's
// tag views in a FlowLayout and reports taps on them.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private OnTagClickListener listener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            @SuppressWarnings("unchecked")
            View v = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            // A tap only reaches the listener in this stub, whose returned value is ignored; the
            // library's TagFlowLayout also wraps each tag in a TagView and toggles its selected
            // state.
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) listener.onTagClick(view, position, TagFlowLayout.this);
                }
            });
            addView(v);
        }
    }

    public void setOnTagClickListener(OnTagClickListener l) {
        listener = l;
    }
}
