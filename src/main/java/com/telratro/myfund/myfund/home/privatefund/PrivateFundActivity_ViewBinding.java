/*
 * Finds the views of a PrivateFundActivity by resource id, stores each one in the activity's
 * matching field, and clears them again in unbind. The constructor walks one root view, by default
 * the window's decor view, and covers several areas: the header and search bar, the fund detail
 * texts, two tab titles with their underline views, a ViewPager, a LabelsView, a MyLineChart,
 * seven numbered rows of ratio texts, and a consultation layout with its buttons. Every lookup is
 * required, so the layout must contain each listed id with a compatible view class. Otherwise
 * construction stops with an exception at the first id it cannot satisfy. unbind reverses every
 * assignment and can be called only once.
 */
package com.telratro.myfund.myfund.home.privatefund;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.telratro.myfund.R;
import com.telratro.myfund.view.ReboundScrollView;
import com.telratro.myfund.view.linechart.MyLineChart;

public class PrivateFundActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between construction and unbind. Null marks a binding that has already
   * been released, which unbind checks for.
   */
  private PrivateFundActivity target;

  /**
   * Delegates with the decor view as the root, so the lookups search the whole window hierarchy.
   * The activity's content view has to be set before this runs.
   */
  public PrivateFundActivity_ViewBinding(PrivateFundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrivateFundActivity_ViewBinding(PrivateFundActivity target, View source) {
    // The target is stored before the lookups, so it is set even if a later lookup throws.
    this.target = target;

    // Lookups run top to bottom and stop at the first failure. When an id is missing, every field
    // after it stays unassigned while the ones before it are already set.
    target.ivMainactivityTopLeft = Utils.findRequiredViewAsType(source, R.id.iv_mainactivity_top_left, "field 'ivMainactivityTopLeft'", ImageView.class);
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
    target.llTopLayoutLeftView = Utils.findRequiredViewAsType(source, R.id.ll_top_layout_left_view, "field 'llTopLayoutLeftView'", LinearLayout.class);
    target.tvMainactivityTopCenter = Utils.findRequiredViewAsType(source, R.id.tv_mainactivity_top_center, "field 'tvMainactivityTopCenter'", TextView.class);
    target.ivMainactivityTopCenterImg = Utils.findRequiredViewAsType(source, R.id.iv_mainactivity_top_center_img, "field 'ivMainactivityTopCenterImg'", ImageView.class);
    target.topLayoutCenterView = Utils.findRequiredViewAsType(source, R.id.top_layout_center_view, "field 'topLayoutCenterView'", LinearLayout.class);
    target.ivMainactivityTopRight = Utils.findRequiredViewAsType(source, R.id.iv_mainactivity_top_right, "field 'ivMainactivityTopRight'", ImageView.class);
    target.llTopLayoutRightView = Utils.findRequiredViewAsType(source, R.id.ll_top_layout_right_view, "field 'llTopLayoutRightView'", LinearLayout.class);
    // This view is checked against Button, so the layout must place a Button, or a subclass of it,
    // under this id.
    target.tvTextMainPublish = Utils.findRequiredViewAsType(source, R.id.tv_text_main_publish, "field 'tvTextMainPublish'", Button.class);
    target.llMainTopLayout = Utils.findRequiredViewAsType(source, R.id.ll_main_top_layout, "field 'llMainTopLayout'", RelativeLayout.class);
    target.etMainSearch = Utils.findRequiredViewAsType(source, R.id.et_main_search, "field 'etMainSearch'", EditText.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    target.imgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'imgSearch'", ImageView.class);
    target.biaoti = Utils.findRequiredViewAsType(source, R.id.biaoti, "field 'biaoti'", LinearLayout.class);
    target.tvTextOfRight = Utils.findRequiredViewAsType(source, R.id.tv_text_of_right, "field 'tvTextOfRight'", TextView.class);
    target.layoutTitleSearch = Utils.findRequiredViewAsType(source, R.id.layout_title_search, "field 'layoutTitleSearch'", LinearLayout.class);
    // headerFundName and fundName use the same id names as the buy screen's binding. Each binding
    // searches only its own activity's root, so the two do not interfere.
    target.headerFundName = Utils.findRequiredViewAsType(source, R.id.headerFundName, "field 'headerFundName'", TextView.class);
    target.yearRank = Utils.findRequiredViewAsType(source, R.id.year_rank, "field 'yearRank'", TextView.class);
    target.newestNetValue = Utils.findRequiredViewAsType(source, R.id.newest_netValue, "field 'newestNetValue'", TextView.class);
    target.fundName = Utils.findRequiredViewAsType(source, R.id.fundName, "field 'fundName'", TextView.class);
    target.investStrategy = Utils.findRequiredViewAsType(source, R.id.investStrategy, "field 'investStrategy'", TextView.class);
    target.fundManager = Utils.findRequiredViewAsType(source, R.id.fundManager, "field 'fundManager'", TextView.class);
    target.investManager = Utils.findRequiredViewAsType(source, R.id.investManager, "field 'investManager'", TextView.class);
    target.basicinfoFundManager = Utils.findRequiredViewAsType(source, R.id.basicinfo_fundManager, "field 'basicinfoFundManager'", TextView.class);
    target.fundTrustee = Utils.findRequiredViewAsType(source, R.id.fundTrustee, "field 'fundTrustee'", TextView.class);
    target.broker = Utils.findRequiredViewAsType(source, R.id.broker, "field 'broker'", TextView.class);
    target.structrolStyle = Utils.findRequiredViewAsType(source, R.id.structrol_style, "field 'structrolStyle'", TextView.class);
    target.fundType = Utils.findRequiredViewAsType(source, R.id.fundType, "field 'fundType'", TextView.class);
    target.suriveState = Utils.findRequiredViewAsType(source, R.id.suriveState, "field 'suriveState'", TextView.class);
    target.netUpdateFrequency = Utils.findRequiredViewAsType(source, R.id.netUpdateFrequency, "field 'netUpdateFrequency'", TextView.class);
    target.accreceYield = Utils.findRequiredViewAsType(source, R.id.accrece_Yield, "field 'accreceYield'", TextView.class);
    target.yearYield = Utils.findRequiredViewAsType(source, R.id.year_Yield, "field 'yearYield'", TextView.class);
    // The class check uses the androidx ViewPager, so the layout must declare that widget or a
    // subclass of it under this id.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.fundManagerTxt = Utils.findRequiredViewAsType(source, R.id.fundManagerTxt, "field 'fundManagerTxt'", TextView.class);
    // blueLine1 and blueLine2 are found with findRequiredView and no class, so any View type is
    // accepted. They are checked only for presence.
    target.blueLine1 = Utils.findRequiredView(source, R.id.blueLine1, "field 'blueLine1'");
    target.fundCompanyTxt = Utils.findRequiredViewAsType(source, R.id.fundCompanyTxt, "field 'fundCompanyTxt'", TextView.class);
    target.blueLine2 = Utils.findRequiredView(source, R.id.blueLine2, "field 'blueLine2'");
    target.subscriptionNotice = Utils.findRequiredViewAsType(source, R.id.subscriptionNotice, "field 'subscriptionNotice'", LinearLayout.class);
    target.titleFundManager = Utils.findRequiredViewAsType(source, R.id.titleFundManager, "field 'titleFundManager'", LinearLayout.class);
    target.titleFundCompany = Utils.findRequiredViewAsType(source, R.id.titleFundCompany, "field 'titleFundCompany'", LinearLayout.class);
    // LabelsView and MyLineChart are checked by class, so the layout must declare exactly these
    // custom classes or subclasses of them.
    target.mLineLableView = Utils.findRequiredViewAsType(source, R.id.mLineLableView, "field 'mLineLableView'", LabelsView.class);
    target.mMyLineChart = Utils.findRequiredViewAsType(source, R.id.mMyLineChart, "field 'mMyLineChart'", MyLineChart.class);
    target.HeaderNetValue = Utils.findRequiredViewAsType(source, R.id.HeaderNetValue, "field 'HeaderNetValue'", LinearLayout.class);
    target.buy = Utils.findRequiredViewAsType(source, R.id.buy, "field 'buy'", TextView.class);
    target.yuyue = Utils.findRequiredViewAsType(source, R.id.yuyue, "field 'yuyue'", TextView.class);
    target.myfund = Utils.findRequiredViewAsType(source, R.id.myfund, "field 'myfund'", TextView.class);
    // The ratio texts come in seven numbered triples, always in the order sharpe, sortino, kumar.
    // The number in each field name matches the number in its id. Adding an eighth row would need
    // a new id, a field, a lookup here and a matching null assignment in unbind.
    target.sharpeRatio1 = Utils.findRequiredViewAsType(source, R.id.sharpe_ratio1, "field 'sharpeRatio1'", TextView.class);
    target.sortinoRatio1 = Utils.findRequiredViewAsType(source, R.id.sortino_ratio1, "field 'sortinoRatio1'", TextView.class);
    target.kumarRatio1 = Utils.findRequiredViewAsType(source, R.id.kumar_ratio1, "field 'kumarRatio1'", TextView.class);
    target.sharpeRatio2 = Utils.findRequiredViewAsType(source, R.id.sharpe_ratio2, "field 'sharpeRatio2'", TextView.class);
    target.sortinoRatio2 = Utils.findRequiredViewAsType(source, R.id.sortino_ratio2, "field 'sortinoRatio2'", TextView.class);
    target.kumarRatio2 = Utils.findRequiredViewAsType(source, R.id.kumar_ratio2, "field 'kumarRatio2'", TextView.class);
    target.sharpeRatio3 = Utils.findRequiredViewAsType(source, R.id.sharpe_ratio3, "field 'sharpeRatio3'", TextView.class);
    target.sortinoRatio3 = Utils.findRequiredViewAsType(source, R.id.sortino_ratio3, "field 'sortinoRatio3'", TextView.class);
    target.kumarRatio3 = Utils.findRequiredViewAsType(source, R.id.kumar_ratio3, "field 'kumarRatio3'", TextView.class);
    target.sharpeRatio4 = Utils.findRequiredViewAsType(source, R.id.sharpe_ratio4, "field 'sharpeRatio4'", TextView.class);
    target.sortinoRatio4 = Utils.findRequiredViewAsType(source, R.id.sortino_ratio4, "field 'sortinoRatio4'", TextView.class);
    target.kumarRatio4 = Utils.findRequiredViewAsType(source, R.id.kumar_ratio4, "field 'kumarRatio4'", TextView.class);
    target.sharpeRatio5 = Utils.findRequiredViewAsType(source, R.id.sharpe_ratio5, "field 'sharpeRatio5'", TextView.class);
    target.sortinoRatio5 = Utils.findRequiredViewAsType(source, R.id.sortino_ratio5, "field 'sortinoRatio5'", TextView.class);
    target.kumarRatio5 = Utils.findRequiredViewAsType(source, R.id.kumar_ratio5, "field 'kumarRatio5'", TextView.class);
    target.sharpeRatio6 = Utils.findRequiredViewAsType(source, R.id.sharpe_ratio6, "field 'sharpeRatio6'", TextView.class);
    target.sortinoRatio6 = Utils.findRequiredViewAsType(source, R.id.sortino_ratio6, "field 'sortinoRatio6'", TextView.class);
    target.kumarRatio6 = Utils.findRequiredViewAsType(source, R.id.kumar_ratio6, "field 'kumarRatio6'", TextView.class);
    target.sharpeRatio7 = Utils.findRequiredViewAsType(source, R.id.sharpe_ratio7, "field 'sharpeRatio7'", TextView.class);
    target.sortinoRatio7 = Utils.findRequiredViewAsType(source, R.id.sortino_ratio7, "field 'sortinoRatio7'", TextView.class);
    target.kumarRatio7 = Utils.findRequiredViewAsType(source, R.id.kumar_ratio7, "field 'kumarRatio7'", TextView.class);
    target.warnImg = Utils.findRequiredViewAsType(source, R.id.warnImg, "field 'warnImg'", ImageView.class);
    target.subscriptionStartPoint = Utils.findRequiredViewAsType(source, R.id.subscriptionStartPoint, "field 'subscriptionStartPoint'", TextView.class);
    target.addicationalStartPoint = Utils.findRequiredViewAsType(source, R.id.addicationalStartPoint, "field 'addicationalStartPoint'", TextView.class);
    target.establishDate = Utils.findRequiredViewAsType(source, R.id.establishDate, "field 'establishDate'", TextView.class);
    target.subscriptionRate = Utils.findRequiredViewAsType(source, R.id.subscriptionRate, "field 'subscriptionRate'", TextView.class);
    target.redemptionRate = Utils.findRequiredViewAsType(source, R.id.redemptionRate, "field 'redemptionRate'", TextView.class);
    target.manageRate = Utils.findRequiredViewAsType(source, R.id.manageRate, "field 'manageRate'", TextView.class);
    target.openPeriod = Utils.findRequiredViewAsType(source, R.id.openPeriod, "field 'openPeriod'", TextView.class);
    target.closedPeriod = Utils.findRequiredViewAsType(source, R.id.closedPeriod, "field 'closedPeriod'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.recordNum = Utils.findRequiredViewAsType(source, R.id.recordNum, "field 'recordNum'", TextView.class);
    target.headerWarnImg = Utils.findRequiredViewAsType(source, R.id.headerWarnImg, "field 'headerWarnImg'", ImageView.class);
    // The view under this id must be a ReboundScrollView or a subclass of it. A plain ScrollView
    // in the layout would make this lookup throw.
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ReboundScrollView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.comfirm = Utils.findRequiredViewAsType(source, R.id.comfirm, "field 'comfirm'", TextView.class);
    target.fundstatus = Utils.findRequiredViewAsType(source, R.id.fundstatus, "field 'fundstatus'", TextView.class);
    // cancel, comfirm and fundstatus just above are found from the same root as this
    // RelativeLayout. They do not need to be its children for their lookups to succeed.
    target.dialogConsultation = Utils.findRequiredViewAsType(source, R.id.dialog_consultation, "field 'dialogConsultation'", RelativeLayout.class);
    // These long snake-case field names are used exactly as declared in the activity. The quoted
    // text repeats them, so an error message names the right field.
    target.fundsingle_activity_linear_layout_notify_private_old = Utils.findRequiredViewAsType(source, R.id.fundsingle_activity_linear_layout_notify_private_old, "field 'fundsingle_activity_linear_layout_notify_private_old'", LinearLayout.class);
    target.fundsingle_activity_text_notify_private_old = Utils.findRequiredViewAsType(source, R.id.fundsingle_activity_text_notify_private_old, "field 'fundsingle_activity_text_notify_private_old'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the field into a local first, so that clearing this.target below still leaves a
    // reference for nulling the view fields.
    PrivateFundActivity target = this.target;
    // A second unbind on the same binding throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor assigned, so the activity no longer holds references into
    // the view tree. A field bound above but left out here would keep its view reachable after
    // unbind. The views themselves are not changed.
    target.ivMainactivityTopLeft = null;
    target.tvHead = null;
    target.llTopLayoutLeftView = null;
    target.tvMainactivityTopCenter = null;
    target.ivMainactivityTopCenterImg = null;
    target.topLayoutCenterView = null;
    target.ivMainactivityTopRight = null;
    target.llTopLayoutRightView = null;
    target.tvTextMainPublish = null;
    target.llMainTopLayout = null;
    target.etMainSearch = null;
    target.imgDelete = null;
    target.imgSearch = null;
    target.biaoti = null;
    target.tvTextOfRight = null;
    target.layoutTitleSearch = null;
    target.headerFundName = null;
    target.yearRank = null;
    target.newestNetValue = null;
    target.fundName = null;
    target.investStrategy = null;
    target.fundManager = null;
    target.investManager = null;
    target.basicinfoFundManager = null;
    target.fundTrustee = null;
    target.broker = null;
    target.structrolStyle = null;
    target.fundType = null;
    target.suriveState = null;
    target.netUpdateFrequency = null;
    target.accreceYield = null;
    target.yearYield = null;
    // Only the activity's reference is dropped here. Any adapter or listeners already set on the
    // ViewPager stay attached to it.
    target.mViewPager = null;
    target.fundManagerTxt = null;
    target.blueLine1 = null;
    target.fundCompanyTxt = null;
    target.blueLine2 = null;
    target.subscriptionNotice = null;
    target.titleFundManager = null;
    target.titleFundCompany = null;
    target.mLineLableView = null;
    target.mMyLineChart = null;
    target.HeaderNetValue = null;
    target.buy = null;
    target.yuyue = null;
    target.myfund = null;
    // The ratio fields are cleared in the same triple order as they were bound. Any row added
    // above needs its three null assignments here as well.
    target.sharpeRatio1 = null;
    target.sortinoRatio1 = null;
    target.kumarRatio1 = null;
    target.sharpeRatio2 = null;
    target.sortinoRatio2 = null;
    target.kumarRatio2 = null;
    target.sharpeRatio3 = null;
    target.sortinoRatio3 = null;
    target.kumarRatio3 = null;
    target.sharpeRatio4 = null;
    target.sortinoRatio4 = null;
    target.kumarRatio4 = null;
    target.sharpeRatio5 = null;
    target.sortinoRatio5 = null;
    target.kumarRatio5 = null;
    target.sharpeRatio6 = null;
    target.sortinoRatio6 = null;
    target.kumarRatio6 = null;
    target.sharpeRatio7 = null;
    target.sortinoRatio7 = null;
    target.kumarRatio7 = null;
    target.warnImg = null;
    target.subscriptionStartPoint = null;
    target.addicationalStartPoint = null;
    target.establishDate = null;
    target.subscriptionRate = null;
    target.redemptionRate = null;
    target.manageRate = null;
    target.openPeriod = null;
    target.closedPeriod = null;
    target.duration = null;
    target.recordNum = null;
    target.headerWarnImg = null;
    // After this, code in the activity that still touches scroll, such as a delayed callback, sees
    // null.
    target.scroll = null;
    target.cancel = null;
    target.comfirm = null;
    target.fundstatus = null;
    target.dialogConsultation = null;
    target.fundsingle_activity_linear_layout_notify_private_old = null;
    target.fundsingle_activity_text_notify_private_old = null;
  }
}
