/*
 * Connects a FundCompanyActivity to thirteen views of its current layout and later releases them,
 * in the ButterKnife manner. The one-argument constructor searches the activity window's decor
 * view and hands off to the two-argument constructor. That constructor fills each field with
 * Utils.findRequiredViewAsType, passing the id, a field description for error messages and the
 * expected class. unbind() nulls the same fields and can run only once per instance, because the
 * first call clears the stored target.
 */
package com.telratro.myfund.myfund.home.privatefund;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.telratro.myfund.R;
import com.telratro.myfund.view.MyListView;

/**
 * 基金公司
 *
 */
public class FundCompanyActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); that null is how a repeated unbind() is detected.
   */
  private FundCompanyActivity target;

  public FundCompanyActivity_ViewBinding(FundCompanyActivity target) {
    // The decor view is the root of the whole window, so every id in the content layout can be
    // found; the layout must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public FundCompanyActivity_ViewBinding(FundCompanyActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class raises an exception naming
    // the quoted field, rather than leaving the field null.
    target.managerName = Utils.findRequiredViewAsType(source, R.id.managerName, "field 'managerName'", TextView.class);
    target.fundNum = Utils.findRequiredViewAsType(source, R.id.fund_num, "field 'fundNum'", TextView.class);
    target.accreceYield = Utils.findRequiredViewAsType(source, R.id.accrece_Yield, "field 'accreceYield'", TextView.class);
    target.yearYield = Utils.findRequiredViewAsType(source, R.id.year_Yield, "field 'yearYield'", TextView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", TextView.class);
    target.positionTitle = Utils.findRequiredViewAsType(source, R.id.position_title, "field 'positionTitle'", TextView.class);
    target.education = Utils.findRequiredViewAsType(source, R.id.education, "field 'education'", TextView.class);
    target.experience = Utils.findRequiredViewAsType(source, R.id.experience, "field 'experience'", TextView.class);
    target.companySummary = Utils.findRequiredViewAsType(source, R.id.companySummary, "field 'companySummary'", TextView.class);
    target.mPieChart = Utils.findRequiredViewAsType(source, R.id.mPieChart, "field 'mPieChart'", PieChart.class);
    target.nowManageNum = Utils.findRequiredViewAsType(source, R.id.now_manage_num, "field 'nowManageNum'", TextView.class);
    target.everManageNum = Utils.findRequiredViewAsType(source, R.id.ever_manage_num, "field 'everManageNum'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", MyListView.class);
  }

  @Override
  public void unbind() {
    FundCompanyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call hits the check above and throws instead of
    // running again.
    this.target = null;

    // Dropping these references means the activity no longer holds its views after unbinding.
    target.managerName = null;
    target.fundNum = null;
    target.accreceYield = null;
    target.yearYield = null;
    target.company = null;
    target.positionTitle = null;
    target.education = null;
    target.experience = null;
    target.companySummary = null;
    target.mPieChart = null;
    target.nowManageNum = null;
    target.everManageNum = null;
    target.mListView = null;
  }
}
