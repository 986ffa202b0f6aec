/*
 * ButterKnife binding for PPlaceNetValueActivity: it looks up the one list view into mMyListView
 * and clears it again on unbind.
 */
package com.telratro.myfund.myfund.home.privatefund;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telratro.myfund.R;
import com.telratro.myfund.view.MyListView;

public class PPlaceNetValueActivity_ViewBinding implements Unbinder {
  private PPlaceNetValueActivity target;

  public PPlaceNetValueActivity_ViewBinding(PPlaceNetValueActivity target) {
    // With no view given, the activity's window decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  public PPlaceNetValueActivity_ViewBinding(PPlaceNetValueActivity target, View source) {
    this.target = target;

    target.mMyListView = Utils.findRequiredViewAsType(source, R.id.mMyListView, "field 'mMyListView'", MyListView.class);
  }

  @Override
  public void unbind() {
    PPlaceNetValueActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyListView = null;
  }
}
