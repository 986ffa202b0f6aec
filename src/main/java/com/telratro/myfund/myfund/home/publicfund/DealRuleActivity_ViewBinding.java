/*
 * Binds the views of a DealRuleActivity layout into the activity's fields, and clears them again
 * on unbind. The one-argument constructor uses the window's decor view as the search root and
 * delegates to the two-argument one. That constructor looks up each view by id as a required view,
 * so a missing id fails at bind time.
 */
package com.telratro.myfund.myfund.home.publicfund;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telratro.myfund.R;

public class DealRuleActivity_ViewBinding implements Unbinder {
    private DealRuleActivity target;

    public DealRuleActivity_ViewBinding(DealRuleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DealRuleActivity_ViewBinding(DealRuleActivity target, View source) {
        this.target = target;

        target.buyinTxt = Utils.findRequiredViewAsType(source, R.id.buyinTxt, "field 'buyinTxt'", TextView.class);
        target.buyinLine = Utils.findRequiredView(source, R.id.buyinLine, "field 'buyinLine'");
        target.selloutTxt = Utils.findRequiredViewAsType(source, R.id.selloutTxt, "field 'selloutTxt'", TextView.class);
        target.selloutLine = Utils.findRequiredView(source, R.id.selloutLine, "field 'selloutLine'");
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        DealRuleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target first makes a second unbind call throw instead of silently clearing
        // fields again.
        this.target = null;

        target.buyinTxt = null;
        target.buyinLine = null;
        target.selloutTxt = null;
        target.selloutLine = null;
        target.mViewPager = null;
    }
}
