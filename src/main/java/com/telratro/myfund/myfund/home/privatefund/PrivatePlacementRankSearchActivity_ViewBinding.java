/*
 * Binds the three view fields of PrivatePlacementRankSearchActivity by id and clears them again on
 * unbind.
 */
package com.telratro.myfund.myfund.home.privatefund;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telratro.myfund.R;
import com.telratro.myfund.view.MyListView;

public class PrivatePlacementRankSearchActivity_ViewBinding implements Unbinder {
  private PrivatePlacementRankSearchActivity target;

  public PrivatePlacementRankSearchActivity_ViewBinding(PrivatePlacementRankSearchActivity target) {
    // With only an activity given, views are searched from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PrivatePlacementRankSearchActivity_ViewBinding(PrivatePlacementRankSearchActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType finds the view by id and casts it; the quoted field name appears in
    // the error raised if the view is missing.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.mEditText, "field 'mEditText'", EditText.class);
    target.mMyListView = Utils.findRequiredViewAsType(source, R.id.mMyListView, "field 'mMyListView'", MyListView.class);
    target.txtDel = Utils.findRequiredViewAsType(source, R.id.txtDel, "field 'txtDel'", ImageView.class);
  }

  @Override
  public void unbind() {
    PrivatePlacementRankSearchActivity target = this.target;
    // A second unbind throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mMyListView = null;
    target.txtDel = null;
  }
}
