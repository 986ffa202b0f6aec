/*
 * Looks up eight views of RemitActivity's layout and assigns them to the activity's fields, then
 * clears them again on unbind. The one-argument constructor searches from the window's decor view,
 * while the two-argument form accepts any root view. Each lookup uses ButterKnife's
 * findRequiredViewAsType, which fails with a message naming the field if the id is missing or the
 * view has the wrong type.
 */
package com.telratro.myfund.myfund.mine;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telratro.myfund.R;

public class RemitActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; setting it to null is how a second unbind is detected.
   */
  private RemitActivity target;

  public RemitActivity_ViewBinding(RemitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RemitActivity_ViewBinding(RemitActivity target, View source) {
    this.target = target;

    target.applyRemit = Utils.findRequiredViewAsType(source, R.id.applyRemit, "field 'applyRemit'", TextView.class);
    target.backAccountName = Utils.findRequiredViewAsType(source, R.id.backAccountName, "field 'backAccountName'", TextView.class);
    target.backAccountNum = Utils.findRequiredViewAsType(source, R.id.backAccountNum, "field 'backAccountNum'", TextView.class);
    target.backDepositName = Utils.findRequiredViewAsType(source, R.id.backDepositName, "field 'backDepositName'", TextView.class);
    target.spDealapplySpinner1 = Utils.findRequiredViewAsType(source, R.id.sp_dealapply_spinner1, "field 'spDealapplySpinner1'", Spinner.class);
    target.tvXiee1 = Utils.findRequiredViewAsType(source, R.id.tv_xiee1, "field 'tvXiee1'", TextView.class);
    target.bankcard = Utils.findRequiredViewAsType(source, R.id.bankcard, "field 'bankcard'", TextView.class);
    target.bank_xz = Utils.findRequiredViewAsType(source, R.id.bank_xz, "field 'bank_xz'", TextView.class);
  }

  @Override
  public void unbind() {
    RemitActivity target = this.target;
    // unbind works once; any later call throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field keeps the activity from holding views after unbinding.
    target.applyRemit = null;
    target.backAccountName = null;
    target.backAccountNum = null;
    target.backDepositName = null;
    target.spDealapplySpinner1 = null;
    target.tvXiee1 = null;
    target.bankcard = null;
    target.bank_xz = null;
  }
}
