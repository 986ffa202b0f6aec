/*
 * Finds the views of a PrivateDealBuyActivity by resource id and stores each one in the activity's
 * matching field, then sets those fields back to null when unbind runs. The one-argument
 * constructor searches the window's decor view, and the two-argument one searches whatever root it
 * is given. Each lookup is required, so the activity's layout must already be in place and must
 * hold every listed id. A binding object can be unbound only once.
 */
package com.telratro.myfund.myfund.home.privatefund;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telratro.myfund.R;

public class PrivateDealBuyActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between construction and unbind. Null means this binding has already
   * been released, which unbind checks before doing anything.
   */
  private PrivateDealBuyActivity target;

  /**
   * Uses the decor view as the search root, so any view in the activity's content hierarchy can be
   * found. If the content view is not set yet, the required lookups fail.
   */
  public PrivateDealBuyActivity_ViewBinding(PrivateDealBuyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrivateDealBuyActivity_ViewBinding(PrivateDealBuyActivity target, View source) {
    // The target is stored before any lookup, so even a failing constructor has already recorded
    // which activity it belongs to.
    this.target = target;

    // Each findRequiredViewAsType call throws if no view has this id under source, or if the view
    // found is not of the given class. The quoted field text appears in that error.
    target.headerFundName = Utils.findRequiredViewAsType(source, R.id.headerFundName, "field 'headerFundName'", TextView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.mEditText, "field 'mEditText'", EditText.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.mRadioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.radio1 = Utils.findRequiredViewAsType(source, R.id.radio1, "field 'radio1'", RadioButton.class);
    target.radio2 = Utils.findRequiredViewAsType(source, R.id.radio2, "field 'radio2'", RadioButton.class);
    target.radio3 = Utils.findRequiredViewAsType(source, R.id.radio3, "field 'radio3'", RadioButton.class);
    target.subscriptionFee = Utils.findRequiredViewAsType(source, R.id.subscriptionFee, "field 'subscriptionFee'", TextView.class);
    target.payFee = Utils.findRequiredViewAsType(source, R.id.payFee, "field 'payFee'", TextView.class);
    target.fundName = Utils.findRequiredViewAsType(source, R.id.fundName, "field 'fundName'", TextView.class);
    target.wordsAmountFee = Utils.findRequiredViewAsType(source, R.id.wordsAmountFee, "field 'wordsAmountFee'", TextView.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'unit'", TextView.class);
    target.disCountType = Utils.findRequiredViewAsType(source, R.id.disCountType, "field 'disCountType'", TextView.class);
    target.minimumFee = Utils.findRequiredViewAsType(source, R.id.minimumFee, "field 'minimumFee'", TextView.class);
    target.disCount = Utils.findRequiredViewAsType(source, R.id.disCount, "field 'disCount'", LinearLayout.class);
    target.disCountNum = Utils.findRequiredViewAsType(source, R.id.disCountNum, "field 'disCountNum'", TextView.class);
    target.additionalFee = Utils.findRequiredViewAsType(source, R.id.additionalFee, "field 'additionalFee'", TextView.class);
    target.xzyhk = Utils.findRequiredViewAsType(source, R.id.xzyhk, "field 'xzyhk'", TextView.class);
    target.vip_status = Utils.findRequiredViewAsType(source, R.id.vip_status, "field 'vip_status'", TextView.class);
    // The second radio group and its four buttons are looked up independently of the first group.
    // A missing id here stops the constructor after the earlier fields are already set.
    target.mRadioGroup2 = Utils.findRequiredViewAsType(source, R.id.mRadioGroup2, "field 'mRadioGroup2'", RadioGroup.class);
    target.bs = Utils.findRequiredViewAsType(source, R.id.bs, "field 'bs'", RadioButton.class);
    target.yin = Utils.findRequiredViewAsType(source, R.id.yin, "field 'yin'", RadioButton.class);
    target.jin = Utils.findRequiredViewAsType(source, R.id.jin, "field 'jin'", RadioButton.class);
    target.baijin = Utils.findRequiredViewAsType(source, R.id.baijin, "field 'baijin'", RadioButton.class);
  }

  @Override
  public void unbind() {
    // Copies the field into a local first, so that clearing this.target below does not lose the
    // reference needed to null out the views.
    PrivateDealBuyActivity target = this.target;
    // A second call to unbind fails here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each field that the constructor set. After this, any code in the activity that reads
    // these fields sees null. The views themselves are not changed.
    target.headerFundName = null;
    target.mEditText = null;
    target.mRadioGroup = null;
    target.radio1 = null;
    target.radio2 = null;
    target.radio3 = null;
    target.subscriptionFee = null;
    target.payFee = null;
    target.fundName = null;
    target.wordsAmountFee = null;
    target.confirm = null;
    target.unit = null;
    target.disCountType = null;
    target.minimumFee = null;
    target.disCount = null;
    target.disCountNum = null;
    target.additionalFee = null;
    target.xzyhk = null;
    target.vip_status = null;
    target.mRadioGroup2 = null;
    target.bs = null;
    target.yin = null;
    target.jin = null;
    target.baijin = null;
  }
}
