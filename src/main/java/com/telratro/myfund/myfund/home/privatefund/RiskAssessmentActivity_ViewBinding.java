/*
 * Binds the five view fields of RiskAssessmentActivity by id for the activity's @BindView fields,
 * and sets them back to null on unbind.
 */
package com.telratro.myfund.myfund.home.privatefund;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telratro.myfund.R;

public class RiskAssessmentActivity_ViewBinding implements Unbinder {
  private RiskAssessmentActivity target;

  public RiskAssessmentActivity_ViewBinding(RiskAssessmentActivity target) {
    // Views are searched from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RiskAssessmentActivity_ViewBinding(RiskAssessmentActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field's type; the quoted field name
    // appears in the error raised if the view is absent.
    target.checkImg = Utils.findRequiredViewAsType(source, R.id.checkImg, "field 'checkImg'", ImageView.class);
    target.readTxt = Utils.findRequiredViewAsType(source, R.id.readTxt, "field 'readTxt'", TextView.class);
    target.readTime = Utils.findRequiredViewAsType(source, R.id.readTime, "field 'readTime'", TextView.class);
    target.clickCheck = Utils.findRequiredViewAsType(source, R.id.clickCheck, "field 'clickCheck'", LinearLayout.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
  }

  @Override
  public void unbind() {
    RiskAssessmentActivity target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkImg = null;
    target.readTxt = null;
    target.readTime = null;
    target.clickCheck = null;
    target.confirm = null;
  }
}
