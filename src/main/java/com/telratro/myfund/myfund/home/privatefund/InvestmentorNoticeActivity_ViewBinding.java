/*
 * Binds the eleven view fields of InvestmentorNoticeActivity to views found by id under a root
 * view, and nulls them on unbind. Each lookup uses ButterKnife's Utils.findRequiredViewAsType,
 * which throws if the layout lacks an id or the view has the wrong type. unbind clears the stored
 * target first, so it can run only once.
 */
package com.telratro.myfund.myfund.home.privatefund;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telratro.myfund.R;

public class InvestmentorNoticeActivity_ViewBinding implements Unbinder {
  private InvestmentorNoticeActivity target;

  /**
   * The decor view is used as the root, so this must run after the activity's content view is set;
   * the activity does this in setContentView.
   */
  public InvestmentorNoticeActivity_ViewBinding(InvestmentorNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The field types must match the layout: checkImg is an ImageView, clickCheck is a LinearLayout,
   * and every other field is a TextView.
   */
  public InvestmentorNoticeActivity_ViewBinding(InvestmentorNoticeActivity target, View source) {
    this.target = target;

    target.fundName = Utils.findRequiredViewAsType(source, R.id.fundName, "field 'fundName'", TextView.class);
    target.riskAdvise = Utils.findRequiredViewAsType(source, R.id.riskAdvise, "field 'riskAdvise'", TextView.class);
    target.checkImg = Utils.findRequiredViewAsType(source, R.id.checkImg, "field 'checkImg'", ImageView.class);
    target.readTxt = Utils.findRequiredViewAsType(source, R.id.readTxt, "field 'readTxt'", TextView.class);
    target.readTime = Utils.findRequiredViewAsType(source, R.id.readTime, "field 'readTime'", TextView.class);
    target.clickCheck = Utils.findRequiredViewAsType(source, R.id.clickCheck, "field 'clickCheck'", LinearLayout.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
    target.investorName = Utils.findRequiredViewAsType(source, R.id.investorName, "field 'investorName'", TextView.class);
    target.signDate = Utils.findRequiredViewAsType(source, R.id.signDate, "field 'signDate'", TextView.class);
    target.signDate1 = Utils.findRequiredViewAsType(source, R.id.signDate1, "field 'signDate1'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
  }

  @Override
  public void unbind() {
    // Nulling the stored target before clearing the fields makes any second unbind throw
    // IllegalStateException.
    InvestmentorNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fundName = null;
    target.riskAdvise = null;
    target.checkImg = null;
    target.readTxt = null;
    target.readTime = null;
    target.clickCheck = null;
    target.confirm = null;
    target.investorName = null;
    target.signDate = null;
    target.signDate1 = null;
    target.duration = null;
  }
}
