/*
 * Binds the two TextViews of DCTExchangeActivity from a view tree and sets them to null on unbind.
 * The one-argument constructor searches the activity window's decor view.
 */
package com.telratro.myfund.myfund.home.fundmember;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telratro.myfund.R;

public class DCTExchangeActivity_ViewBinding implements Unbinder {
  private DCTExchangeActivity target;

  public DCTExchangeActivity_ViewBinding(DCTExchangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DCTExchangeActivity_ViewBinding(DCTExchangeActivity target, View source) {
    this.target = target;

    // A missing id, or a view that is not a TextView, makes the lookup throw, so the layout must
    // define both ids.
    target.fundDiagnoiseTitle = Utils.findRequiredViewAsType(source, R.id.fundDiagnoiseTitle, "field 'fundDiagnoiseTitle'", TextView.class);
    target.gotoExchangeDiagnose = Utils.findRequiredViewAsType(source, R.id.gotoExchangeDiagnose, "field 'gotoExchangeDiagnose'", TextView.class);
  }

  @Override
  public void unbind() {
    DCTExchangeActivity target = this.target;
    // Guards against unbinding twice, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fundDiagnoiseTitle = null;
    target.gotoExchangeDiagnose = null;
  }
}
