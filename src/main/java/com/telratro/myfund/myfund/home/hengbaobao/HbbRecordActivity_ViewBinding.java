/*
 * Binds the three header views of HbbRecordActivity with ButterKnife. The one-argument constructor
 * looks them up under the activity window's decor view, and the two-argument one looks under any
 * given root. Each lookup fails if an id is absent or has another type. unbind nulls the same
 * fields and may run only once; a second call throws IllegalStateException.
 */
package com.telratro.myfund.myfund.home.hengbaobao;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telratro.myfund.R;

public class HbbRecordActivity_ViewBinding implements Unbinder {
  private HbbRecordActivity target;

  public HbbRecordActivity_ViewBinding(HbbRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HbbRecordActivity_ViewBinding(HbbRecordActivity target, View source) {
    this.target = target;

    target.ivMainactivityTopRight = Utils.findRequiredViewAsType(source, R.id.iv_mainactivity_top_right, "field 'ivMainactivityTopRight'", ImageView.class);
    target.llTopLayoutRightView = Utils.findRequiredViewAsType(source, R.id.ll_top_layout_right_view, "field 'llTopLayoutRightView'", LinearLayout.class);
    target.llMainTopLayout = Utils.findRequiredViewAsType(source, R.id.ll_main_top_layout, "field 'llMainTopLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HbbRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMainactivityTopRight = null;
    target.llTopLayoutRightView = null;
    target.llMainTopLayout = null;
  }
}
