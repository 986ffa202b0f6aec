/*
 * A RelativeLayout that inflates item_diginfo with attachToRoot set, so the layout's views become
 * its own children. It has only the XML-attribute constructor, so it is meant to be created from
 * layout files.
 */
package com.telratro.myfund.view.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.telratro.myfund.R;

public class ZhenView extends RelativeLayout {

    public ZhenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_diginfo, this, true);
    }

    // Child views are positioned by the RelativeLayout implementation.
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
}
