/*
 * Binds seven views of HbbRecordDetailActivity with ButterKnife's Utils.findRequiredViewAsType.
 * Each call looks up an id under the source view, casts it to the given class and fails with a
 * message naming the field when the view is missing. The one-argument constructor uses the
 * activity's window decor view as the root.
 */
package com.telratro.myfund.myfund.home.hengbaobao;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telratro.myfund.R;

public class HbbRecordDetailActivity_ViewBinding implements Unbinder {
  private HbbRecordDetailActivity target;

  public HbbRecordDetailActivity_ViewBinding(HbbRecordDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HbbRecordDetailActivity_ViewBinding(HbbRecordDetailActivity target, View source) {
    this.target = target;

    target.transactionType = Utils.findRequiredViewAsType(source, R.id.transactionType, "field 'transactionType'", TextView.class);
    target.transactionTime = Utils.findRequiredViewAsType(source, R.id.transactionTime, "field 'transactionTime'", TextView.class);
    // left and rootView must be LinearLayouts and the others TextViews; a layout that uses other
    // types for these ids fails at bind time.
    target.left = Utils.findRequiredViewAsType(source, R.id.left, "field 'left'", LinearLayout.class);
    target.valueNum = Utils.findRequiredViewAsType(source, R.id.valueNum, "field 'valueNum'", TextView.class);
    target.statusType = Utils.findRequiredViewAsType(source, R.id.statusType, "field 'statusType'", TextView.class);
    target.transactionTypeName = Utils.findRequiredViewAsType(source, R.id.transactionTypeName, "field 'transactionTypeName'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HbbRecordDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any later unbind call throw, so the fields
    // are released exactly once.
    this.target = null;

    target.transactionType = null;
    target.transactionTime = null;
    target.left = null;
    target.valueNum = null;
    target.statusType = null;
    target.transactionTypeName = null;
    target.rootView = null;
  }
}
