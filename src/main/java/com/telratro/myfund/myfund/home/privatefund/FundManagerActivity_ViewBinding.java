/*
 * Binds the fourteen view fields of FundManagerActivity to views found by id under a root view,
 * and clears them again on unbind. The constructor fills each field through ButterKnife's
 * Utils.findRequiredViewAsType, which throws if a view is missing or has the wrong type, so the
 * layout must contain every listed id. The last string argument of each call names the field in
 * that error message. unbind nulls every field it set, so the activity must not touch these views
 * afterwards.
 */
package com.telratro.myfund.myfund.home.privatefund;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.telratro.myfund.R;
import com.telratro.myfund.view.MyListView;

public class FundManagerActivity_ViewBinding implements Unbinder {
  private FundManagerActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view has to be set
   * before this runs or no id will be found.
   */
  public FundManagerActivity_ViewBinding(FundManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view is the root that each id is looked up under; any view above it is not
   * searched.
   */
  public FundManagerActivity_ViewBinding(FundManagerActivity target, View source) {
    this.target = target;

    target.managerName = Utils.findRequiredViewAsType(source, R.id.managerName, "field 'managerName'", TextView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", TextView.class);
    target.positionTitle = Utils.findRequiredViewAsType(source, R.id.position_title, "field 'positionTitle'", TextView.class);
    target.education = Utils.findRequiredViewAsType(source, R.id.education, "field 'education'", TextView.class);
    target.experience = Utils.findRequiredViewAsType(source, R.id.experience, "field 'experience'", TextView.class);
    target.school = Utils.findRequiredViewAsType(source, R.id.school, "field 'school'", TextView.class);
    target.mPieChart = Utils.findRequiredViewAsType(source, R.id.mPieChart, "field 'mPieChart'", PieChart.class);
    target.nowManageNum = Utils.findRequiredViewAsType(source, R.id.now_manage_num, "field 'nowManageNum'", TextView.class);
    target.everManageNum = Utils.findRequiredViewAsType(source, R.id.ever_manage_num, "field 'everManageNum'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", MyListView.class);
    target.fundNum = Utils.findRequiredViewAsType(source, R.id.fundNum, "field 'fundNum'", TextView.class);
    target.accreceYield = Utils.findRequiredViewAsType(source, R.id.accrece_Yield, "field 'accreceYield'", TextView.class);
    target.yearYield = Utils.findRequiredViewAsType(source, R.id.year_Yield, "field 'yearYield'", TextView.class);
    target.personalSummary = Utils.findRequiredViewAsType(source, R.id.personalSummary, "field 'personalSummary'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before the views are cleared, so a
    // second unbind call finds null and throws instead of running twice.
    FundManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is set back to null here, one for one; a field added
    // above must also be cleared here.
    target.managerName = null;
    target.company = null;
    target.positionTitle = null;
    target.education = null;
    target.experience = null;
    target.school = null;
    target.mPieChart = null;
    target.nowManageNum = null;
    target.everManageNum = null;
    target.mListView = null;
    target.fundNum = null;
    target.accreceYield = null;
    target.yearYield = null;
    target.personalSummary = null;
  }
}
