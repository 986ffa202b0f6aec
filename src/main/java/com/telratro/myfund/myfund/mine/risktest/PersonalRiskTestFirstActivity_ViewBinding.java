/*
 * Binds PersonalRiskTestFirstActivity's four annotated fields and nulls them on unbind. Each
 * lookup requires the view to exist with the expected type, so a layout change that drops or
 * retypes one of these ids fails at bind time. The other views that activity uses are not handled
 * here; initViews finds them itself.
 */
package com.telratro.myfund.myfund.mine.risktest;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telratro.myfund.R;

public class PersonalRiskTestFirstActivity_ViewBinding implements Unbinder {
  private PersonalRiskTestFirstActivity target;

  public PersonalRiskTestFirstActivity_ViewBinding(PersonalRiskTestFirstActivity target) {
    // Without an explicit root, views are searched from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalRiskTestFirstActivity_ViewBinding(PersonalRiskTestFirstActivity target,
      View source) {
    this.target = target;

    target.goRiskTest = Utils.findRequiredViewAsType(source, R.id.goRiskTest, "field 'goRiskTest'", TextView.class);
    target.mySpinner = Utils.findRequiredViewAsType(source, R.id.mySpinner, "field 'mySpinner'", Spinner.class);
    target.peopleIntro = Utils.findRequiredViewAsType(source, R.id.peopleIntro, "field 'peopleIntro'", LinearLayout.class);
    target.warn = Utils.findRequiredViewAsType(source, R.id.warn, "field 'warn'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PersonalRiskTestFirstActivity target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is cleared first, then each bound field, so neither side keeps the
    // other's views.
    this.target = null;

    target.goRiskTest = null;
    target.mySpinner = null;
    target.peopleIntro = null;
    target.warn = null;
  }
}
