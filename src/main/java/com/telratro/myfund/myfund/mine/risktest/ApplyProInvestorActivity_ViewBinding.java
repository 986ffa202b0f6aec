/*
 * Wires ApplyProInvestorActivity's three annotated fields to their views and clears them again on
 * unbind. Each lookup requires the view and its type to match, so a missing or mistyped view fails
 * at bind time rather than later.
 */
package com.telratro.myfund.myfund.mine.risktest;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telratro.myfund.R;

public class ApplyProInvestorActivity_ViewBinding implements Unbinder {
  private ApplyProInvestorActivity target;

  public ApplyProInvestorActivity_ViewBinding(ApplyProInvestorActivity target) {
    // With no root given, lookups search the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ApplyProInvestorActivity_ViewBinding(ApplyProInvestorActivity target, View source) {
    this.target = target;

    target.edittIdNumber = Utils.findRequiredViewAsType(source, R.id.editt_id_number, "field 'edittIdNumber'", EditText.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", EditText.class);
    target.commit = Utils.findRequiredViewAsType(source, R.id.commit, "field 'commit'", TextView.class);
  }

  @Override
  public void unbind() {
    ApplyProInvestorActivity target = this.target;
    // A second unbind throws, because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so the binding no longer
    // holds the activity.
    this.target = null;

    target.edittIdNumber = null;
    target.userName = null;
    target.commit = null;
  }
}
