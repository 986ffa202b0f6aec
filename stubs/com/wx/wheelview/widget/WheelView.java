// Stands in for WheelView (com.wx.wheelview.widget.WheelView): a ListView whose row nearest the
// middle becomes the selection when scrolling stops (or when tapped / set), reported to the
// OnWheelItemSelectedListener.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.List;

public class WheelView<T> extends ListView {
    public enum Skin { Common, Holo, None }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    public static class WheelViewStyle {
        public int textColor = Color.GRAY;
        public int selectedTextColor = Color.BLACK;
        public int textSize = -1;
        public int selectedTextSize = -1;
        public float selectedTextZoom = 1f;
    }

    private WheelViewStyle style = new WheelViewStyle();
    private ArrayWheelAdapter<T> adapter;
    private List<T> data;
    private OnWheelItemSelectedListener<T> listener;
    private int current = -1;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelection(position);
            }
        });
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                if (state == SCROLL_STATE_IDLE && getChildCount() > 0) {
                    int mid = getHeight() / 2, best = 0, dist = Integer.MAX_VALUE;
                    for (int i = 0; i < getChildCount(); i++) {
                        View c = getChildAt(i);
                        int d = Math.abs((c.getTop() + c.getBottom()) / 2 - mid);
                        if (d < dist) {
                            dist = d;
                            best = i;
                        }
                    }
                    setSelection(getFirstVisiblePosition() + best);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
    }

    public WheelViewStyle getStyle() {
        return style;
    }

    /**
     * The skin is ignored in this stub, while in the library it decides how the wheel's background
     * and selection marks are drawn.
     */
    public void setSkin(Skin skin) {
    }

    public void setWheelAdapter(ArrayWheelAdapter<T> adapter) {
        this.adapter = adapter;
        setAdapter(adapter);
        if (data != null) adapter.attach(this, data);
    }

    public void setWheelData(List<T> data) {
        this.data = data;
        if (adapter != null) adapter.attach(this, data);
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> l) {
        listener = l;
    }

    public int getCurrentPosition() {
        return current;
    }

    /** Selects the row, centres it and reports it. */
    @Override
    public void setSelection(final int position) {
        if (data == null || position < 0 || position >= data.size()) return;
        boolean changed = position != current;
        current = position;
        if (adapter != null) adapter.notifyDataSetChanged();
        post(new Runnable() {
            @Override
            public void run() {
                View c = getChildAt(0);
                int h = c != null ? c.getHeight() : 0;
                setSelectionFromTop(position, Math.max(0, (getHeight() - h) / 2));
            }
        });
        if (changed && listener != null) listener.onItemSelected(position, data.get(position));
    }
}
