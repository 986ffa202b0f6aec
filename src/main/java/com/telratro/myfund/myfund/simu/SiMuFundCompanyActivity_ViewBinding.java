/*
 * Connects each annotated view field of SiMuFundCompanyActivity to the view with the matching id,
 * and clears them again on unbind. ButterKnife.bind(activity) finds this class by the target's
 * class name plus "_ViewBinding" and calls its one-argument constructor, which searches the
 * window's decor view.
 */
package com.telratro.myfund.myfund.simu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.telratro.myfund.R;
import com.telratro.myfund.view.ListViewForScrollView;

public class SiMuFundCompanyActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind so that a second call can detect the bindings are already cleared.
   */
  private SiMuFundCompanyActivity target;

  public SiMuFundCompanyActivity_ViewBinding(SiMuFundCompanyActivity target) {
    // The decor view covers the whole window, so every id set by setContentView can be found from
    // it; the activity must have set its layout before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SiMuFundCompanyActivity_ViewBinding(SiMuFundCompanyActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the source or the view is not of the given
    // class; the quoted string names the field in that error.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.smgs, "field 'rootLayout'", LinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.countManage = Utils.findRequiredViewAsType(source, R.id.count_manage, "field 'countManage'", TextView.class);
    target.income = Utils.findRequiredViewAsType(source, R.id.income, "field 'income'", TextView.class);
    target.incomeYear = Utils.findRequiredViewAsType(source, R.id.income_year, "field 'incomeYear'", TextView.class);
    target.introduction = Utils.findRequiredViewAsType(source, R.id.introduction, "field 'introduction'", TextView.class);
    target.textMoreIntroduction = Utils.findRequiredViewAsType(source, R.id.text_more_introduction, "field 'textMoreIntroduction'", TextView.class);
    target.imageMoreIntroduction = Utils.findRequiredViewAsType(source, R.id.image_more_introduction, "field 'imageMoreIntroduction'", ImageView.class);
    target.moreIntroduction = Utils.findRequiredViewAsType(source, R.id.more_introduction, "field 'moreIntroduction'", LinearLayout.class);
    target.chartv = Utils.findRequiredViewAsType(source, R.id.chartv, "field 'chartv'", PieChart.class);
    target.countFundRun = Utils.findRequiredViewAsType(source, R.id.count_fund_run, "field 'countFundRun'", TextView.class);
    target.lvFundRun = Utils.findRequiredViewAsType(source, R.id.lv_fund_run, "field 'lvFundRun'", ListViewForScrollView.class);
    target.countFundStop = Utils.findRequiredViewAsType(source, R.id.count_fund_stop, "field 'countFundStop'", TextView.class);
    target.lvFundStop = Utils.findRequiredViewAsType(source, R.id.lv_fund_stop, "field 'lvFundStop'", ListViewForScrollView.class);
    target.setData = Utils.findRequiredViewAsType(source, R.id.set_data, "field 'setData'", TextView.class);
    target.setCapital = Utils.findRequiredViewAsType(source, R.id.set_capital, "field 'setCapital'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.fileNum = Utils.findRequiredViewAsType(source, R.id.file_num, "field 'fileNum'", TextView.class);
    target.boss = Utils.findRequiredViewAsType(source, R.id.boss, "field 'boss'", TextView.class);
    target.zw_qs = Utils.findRequiredViewAsType(source, R.id.zw_qs, "field 'zw_qs'", TextView.class);
    target.zw_qp = Utils.findRequiredViewAsType(source, R.id.zw_qp, "field 'zw_qp'", TextView.class);
    target.titleFundStop = Utils.findRequiredViewAsType(source, R.id.titleFundStop, "field 'titleFundStop'", LinearLayout.class);
    target.yqs = Utils.findRequiredViewAsType(source, R.id.yqs, "field 'yqs'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SiMuFundCompanyActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above catches any later call.
    this.target = null;

    // Nulling the fields drops the activity's references to its views; using any of them
    // afterwards throws a NullPointerException.
    target.rootLayout = null;
    target.name = null;
    target.countManage = null;
    target.income = null;
    target.incomeYear = null;
    target.introduction = null;
    target.textMoreIntroduction = null;
    target.imageMoreIntroduction = null;
    target.moreIntroduction = null;
    target.chartv = null;
    target.countFundRun = null;
    target.lvFundRun = null;
    target.countFundStop = null;
    target.lvFundStop = null;
    target.setData = null;
    target.setCapital = null;
    target.location = null;
    target.fileNum = null;
    target.boss = null;
    target.zw_qs = null;
    target.zw_qp = null;
    target.titleFundStop = null;
    target.yqs = null;
  }
}
