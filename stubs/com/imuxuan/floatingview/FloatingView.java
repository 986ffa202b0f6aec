// Stands in for FloatingView (com.imuxuan.floatingview.FloatingView): one floating icon button
// shown over whichever activity is attached, until removed.
package com.imuxuan.floatingview;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FloatingView {
    private static final FloatingView INSTANCE = new FloatingView();
    private FloatingMagnetView view;
    private boolean added;
    private int iconRes;
    private MagnetViewListener listener;
    private FrameLayout container;

    public static FloatingView get() {
        return INSTANCE;
    }

    public FloatingView icon(int resId) {
        iconRes = resId;
        if (view != null) view.icon.setImageResource(resId);
        return this;
    }

    public FloatingView listener(MagnetViewListener l) {
        listener = l;
        if (view != null) view.listener = l;
        return this;
    }

    /** Shows the button in the attached activity (now, or when one is attached). */
    public FloatingView add() {
        added = true;
        if (container != null) show();
        return this;
    }

    public FloatingView remove() {
        added = false;
        if (view != null) {
            if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
            FloatingMagnetView old = view;
            view = null;
            if (listener != null) listener.onRemove(old);
        }
        return this;
    }

    public FloatingView attach(Activity activity) {
        container = activity.findViewById(android.R.id.content);
        if (added) show();
        return this;
    }

    public FloatingView detach(Activity activity) {
        FrameLayout c = activity.findViewById(android.R.id.content);
        if (view != null && view.getParent() == c && c != null) c.removeView(view);
        if (container == c) container = null;
        return this;
    }

    private void show() {
        if (view == null) {
            view = new FloatingMagnetView(container.getContext().getApplicationContext());
            view.icon.setImageResource(iconRes);
            view.listener = listener;
        }
        if (view.getParent() == container) return;
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM);
        lp.setMargins(0, 0, 13, 300);
        container.addView(view, lp);
    }
}
