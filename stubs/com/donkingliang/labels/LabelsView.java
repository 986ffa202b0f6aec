// Stands in for LabelsView (com.donkingliang.labels): a wrapping row of text labels. Taps are
// reported to OnLabelClickListener; setSelects() marks labels selected and reports each change.
// Lays out through the flowlayout stand-in's FlowLayout.
package com.donkingliang.labels;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;

import java.util.List;

public class LabelsView extends FlowLayout {
    public interface OnLabelClickListener {
        void onLabelClick(View label, String data, int position);
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(View label, String data, boolean isSelect, int position);
    }

    private static final int SELECTED = 0xFFE5413B, NORMAL = 0xFF666666;
    private OnLabelClickListener clickListener;
    private OnLabelSelectChangeListener selectListener;

    public LabelsView(Context context) {
        this(context, null);
    }

    /**
     * The attrs go only to the layout, whereas the library reads label text colour, size,
     * background and spacing from them; this stub fixes those values in setLabels.
     */
    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLabels(List<String> labels) {
        removeAllViews();
        if (labels == null) return;
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        for (int i = 0; i < labels.size(); i++) {
            final TextView tv = new TextView(getContext());
            final String text = labels.get(i);
            final int position = i;
            tv.setText(text);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setPadding(12 * dp, 5 * dp, 12 * dp, 5 * dp);
            tv.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{SELECTED, NORMAL}));
            StateListDrawable bg = new StateListDrawable();
            bg.addState(new int[]{android.R.attr.state_selected}, box(SELECTED, dp));
            bg.addState(new int[]{}, box(0xFFDDDDDD, dp));
            tv.setBackground(bg);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap only reports the click here, whereas in the library a tap also selects
                    // or deselects the label unless its select type is NONE, a setting this stub
                    // lacks.
                    if (clickListener != null) clickListener.onLabelClick(tv, text, position);
                }
            });
            MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 10 * dp, 10 * dp);
            addView(tv, lp);
        }
    }

    private static GradientDrawable box(int color, int dp) {
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(3 * dp);
        d.setStroke(dp, color);
        return d;
    }

    /** Clears every selection, then selects the given positions. */
    public void setSelects(int... positions) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) change(i, false);
        }
        for (int p : positions) {
            if (p >= 0 && p < getChildCount()) change(p, true);
        }
    }

    private void change(int i, boolean select) {
        TextView tv = (TextView) getChildAt(i);
        tv.setSelected(select);
        if (selectListener != null) selectListener.onLabelSelectChange(tv, tv.getText().toString(), select, i);
    }

    public void setOnLabelClickListener(OnLabelClickListener l) {
        clickListener = l;
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener l) {
        selectListener = l;
    }
}
