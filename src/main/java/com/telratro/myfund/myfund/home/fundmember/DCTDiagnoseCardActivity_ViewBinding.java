/*
 * Looks up the four TextViews of DCTDiagnoseCardActivity in a view tree and stores them in its
 * fields, then clears them again on unbind. The one-argument constructor uses the activity
 * window's decor view as the root to search.
 */
package com.telratro.myfund.myfund.home.fundmember;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telratro.myfund.R;

public class DCTDiagnoseCardActivity_ViewBinding implements Unbinder {
  private DCTDiagnoseCardActivity target;

  public DCTDiagnoseCardActivity_ViewBinding(DCTDiagnoseCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DCTDiagnoseCardActivity_ViewBinding(DCTDiagnoseCardActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not a TextView, so the
    // layout must contain all four ids.
    target.fundDiagnoiseTitle = Utils.findRequiredViewAsType(source, R.id.fundDiagnoiseTitle, "field 'fundDiagnoiseTitle'", TextView.class);
    target.diagnoseCardNo = Utils.findRequiredViewAsType(source, R.id.diagnose_card_no, "field 'diagnoseCardNo'", TextView.class);
    target.diagnoseCardPassword = Utils.findRequiredViewAsType(source, R.id.diagnose_card_password, "field 'diagnoseCardPassword'", TextView.class);
    target.gotoDiagnose = Utils.findRequiredViewAsType(source, R.id.gotoDiagnose, "field 'gotoDiagnose'", TextView.class);
  }

  @Override
  public void unbind() {
    DCTDiagnoseCardActivity target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fundDiagnoiseTitle = null;
    target.diagnoseCardNo = null;
    target.diagnoseCardPassword = null;
    target.gotoDiagnose = null;
  }
}
