/*
 * Binds the thirteen TextView fields of SiMuFundXQActivity to views in its layout by resource id,
 * and sets them back to null on unbind. One constructor takes the activity alone and searches from
 * its window decor view; the other searches under any root view it is given. Once unbind has run,
 * the binding holds no target and cannot be unbound again.
 */
package com.telratro.myfund.myfund.simu;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telratro.myfund.R;

public class SiMuFundXQActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; set to null by unbind, which is how a second unbind call
   * is detected.
   */
  private SiMuFundXQActivity target;

  public SiMuFundXQActivity_ViewBinding(SiMuFundXQActivity target) {
    // The decor view is the root of the whole window, so every id below is searched across the
    // activity's full layout.
    this(target, target.getWindow().getDecorView());
  }

  public SiMuFundXQActivity_ViewBinding(SiMuFundXQActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to TextView; Butterknife throws if the id is
    // missing or the view has another type, so a layout change that drops any of these ids fails
    // at bind time.
    target.fundName = Utils.findRequiredViewAsType(source, R.id.fundName, "field 'fundName'", TextView.class);
    target.investStrategy = Utils.findRequiredViewAsType(source, R.id.investStrategy, "field 'investStrategy'", TextView.class);
    target.investManager = Utils.findRequiredViewAsType(source, R.id.investManager, "field 'investManager'", TextView.class);
    target.basicinfoFundManager = Utils.findRequiredViewAsType(source, R.id.basicinfo_fundManager, "field 'basicinfoFundManager'", TextView.class);
    target.fundTrustee = Utils.findRequiredViewAsType(source, R.id.fundTrustee, "field 'fundTrustee'", TextView.class);
    target.broker = Utils.findRequiredViewAsType(source, R.id.broker, "field 'broker'", TextView.class);
    target.structrolStyle = Utils.findRequiredViewAsType(source, R.id.structrol_style, "field 'structrolStyle'", TextView.class);
    target.fundType = Utils.findRequiredViewAsType(source, R.id.fundType, "field 'fundType'", TextView.class);
    target.suriveState = Utils.findRequiredViewAsType(source, R.id.suriveState, "field 'suriveState'", TextView.class);
    target.netUpdateFrequency = Utils.findRequiredViewAsType(source, R.id.netUpdateFrequency, "field 'netUpdateFrequency'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.recordNum = Utils.findRequiredViewAsType(source, R.id.recordNum, "field 'recordNum'", TextView.class);
    target.tzgm = Utils.findRequiredViewAsType(source, R.id.tzgm, "field 'tzgm'", TextView.class);
  }

  @Override
  public void unbind() {
    SiMuFundXQActivity target = this.target;
    // Clearing the target before nulling the fields makes any later unbind call reach this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fundName = null;
    target.investStrategy = null;
    target.investManager = null;
    target.basicinfoFundManager = null;
    target.fundTrustee = null;
    target.broker = null;
    target.structrolStyle = null;
    target.fundType = null;
    target.suriveState = null;
    target.netUpdateFrequency = null;
    target.date = null;
    target.recordNum = null;
    target.tzgm = null;
  }
}
