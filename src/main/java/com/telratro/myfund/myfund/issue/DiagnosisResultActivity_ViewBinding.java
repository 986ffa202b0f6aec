/*
 * Binds fields of DiagnosisResultActivity to views found by id, and later clears them, following
 * the ButterKnife Unbinder pattern. The constructor fills three groups (bdl, xpl, zdhc). Each
 * group is a header TextView, four rows of TextView, TriangleView and TextView, and a LinearLayout
 * container. unbind may run once after binding: it drops the target and nulls every field it set,
 * so the activity stops referencing its views.
 */
package com.telratro.myfund.myfund.issue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telratro.myfund.R;
import com.telratro.myfund.view.TriangleView;

public class DiagnosisResultActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; the constructor sets it and unbind nulls it, and unbind uses that
   * null to detect a repeated call.
   */
  private DiagnosisResultActivity target;

  public DiagnosisResultActivity_ViewBinding(DiagnosisResultActivity target) {
    // Searches the window's decor view, which holds the activity's whole content hierarchy, so the
    // layout must already be set on the window when this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id, and all lookups run in this one constructor, so one
   * missing view aborts the whole binding.
   */
  public DiagnosisResultActivity_ViewBinding(DiagnosisResultActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent from source or the view is not of the given class, so every id here must exist in the
    // layout with a matching type.
    target.tv_bdl = Utils.findRequiredViewAsType(source, R.id.tv_bdl, "field 'tv_bdl'", TextView.class);
    target.tv_bdl1 = Utils.findRequiredViewAsType(source, R.id.tv_bdl1, "field 'tv_bdl1'", TextView.class);
    // The middle entry of each row (suffixes 11, 22, 33, 44) is a TriangleView, not a TextView;
    // changing the layout type behind one of these ids breaks binding.
    target.tv_bdl11 = Utils.findRequiredViewAsType(source, R.id.tv_bdl11, "field 'tv_bdl11'", TriangleView.class);
    target.tv_bdl111 = Utils.findRequiredViewAsType(source, R.id.tv_bdl111, "field 'tv_bdl111'", TextView.class);
    target.tv_bdl2 = Utils.findRequiredViewAsType(source, R.id.tv_bdl2, "field 'tv_bdl2'", TextView.class);
    target.tv_bdl22 = Utils.findRequiredViewAsType(source, R.id.tv_bdl22, "field 'tv_bdl22'", TriangleView.class);
    target.tv_bdl222 = Utils.findRequiredViewAsType(source, R.id.tv_bdl222, "field 'tv_bdl222'", TextView.class);
    target.tv_bdl3 = Utils.findRequiredViewAsType(source, R.id.tv_bdl3, "field 'tv_bdl3'", TextView.class);
    target.tv_bdl33 = Utils.findRequiredViewAsType(source, R.id.tv_bdl33, "field 'tv_bdl33'", TriangleView.class);
    target.tv_bdl333 = Utils.findRequiredViewAsType(source, R.id.tv_bdl333, "field 'tv_bdl333'", TextView.class);
    target.tv_bdl4 = Utils.findRequiredViewAsType(source, R.id.tv_bdl4, "field 'tv_bdl4'", TextView.class);
    target.tv_bdl44 = Utils.findRequiredViewAsType(source, R.id.tv_bdl44, "field 'tv_bdl44'", TriangleView.class);
    target.tv_bdl444 = Utils.findRequiredViewAsType(source, R.id.tv_bdl444, "field 'tv_bdl444'", TextView.class);
    target.bdl = Utils.findRequiredViewAsType(source, R.id.bdl, "field 'bdl'", LinearLayout.class);
    // The field name tvXpl differs from its id tv_xpl, so renaming either side must keep this
    // mapping in step.
    target.tvXpl = Utils.findRequiredViewAsType(source, R.id.tv_xpl, "field 'tvXpl'", TextView.class);
    target.tv_xpl1 = Utils.findRequiredViewAsType(source, R.id.tv_xpl1, "field 'tv_xpl1'", TextView.class);
    target.tv_xpl11 = Utils.findRequiredViewAsType(source, R.id.tv_xpl11, "field 'tv_xpl11'", TriangleView.class);
    target.tv_xpl111 = Utils.findRequiredViewAsType(source, R.id.tv_xpl111, "field 'tv_xpl111'", TextView.class);
    target.tv_xpl2 = Utils.findRequiredViewAsType(source, R.id.tv_xpl2, "field 'tv_xpl2'", TextView.class);
    target.tv_xpl22 = Utils.findRequiredViewAsType(source, R.id.tv_xpl22, "field 'tv_xpl22'", TriangleView.class);
    target.tv_xpl222 = Utils.findRequiredViewAsType(source, R.id.tv_xpl222, "field 'tv_xpl222'", TextView.class);
    target.tv_xpl3 = Utils.findRequiredViewAsType(source, R.id.tv_xpl3, "field 'tv_xpl3'", TextView.class);
    target.tv_xpl33 = Utils.findRequiredViewAsType(source, R.id.tv_xpl33, "field 'tv_xpl33'", TriangleView.class);
    target.tv_xpl333 = Utils.findRequiredViewAsType(source, R.id.tv_xpl333, "field 'tv_xpl333'", TextView.class);
    target.tv_xpl4 = Utils.findRequiredViewAsType(source, R.id.tv_xpl4, "field 'tv_xpl4'", TextView.class);
    target.tv_xpl44 = Utils.findRequiredViewAsType(source, R.id.tv_xpl44, "field 'tv_xpl44'", TriangleView.class);
    target.tv_xpl444 = Utils.findRequiredViewAsType(source, R.id.tv_xpl444, "field 'tv_xpl444'", TextView.class);
    target.xpbl = Utils.findRequiredViewAsType(source, R.id.xpbl, "field 'xpbl'", LinearLayout.class);
    target.tv_zdhc = Utils.findRequiredViewAsType(source, R.id.tv_zdhc, "field 'tv_zdhc'", TextView.class);
    target.tv_zdhc1 = Utils.findRequiredViewAsType(source, R.id.tv_zdhc1, "field 'tv_zdhc1'", TextView.class);
    target.tv_zdhc11 = Utils.findRequiredViewAsType(source, R.id.tv_zdhc11, "field 'tv_zdhc11'", TriangleView.class);
    target.tv_zdhc111 = Utils.findRequiredViewAsType(source, R.id.tv_zdhc111, "field 'tv_zdhc111'", TextView.class);
    target.tv_zdhc2 = Utils.findRequiredViewAsType(source, R.id.tv_zdhc2, "field 'tv_zdhc2'", TextView.class);
    target.tv_zdhc22 = Utils.findRequiredViewAsType(source, R.id.tv_zdhc22, "field 'tv_zdhc22'", TriangleView.class);
    target.tv_zdhc222 = Utils.findRequiredViewAsType(source, R.id.tv_zdhc222, "field 'tv_zdhc222'", TextView.class);
    target.tv_zdhc3 = Utils.findRequiredViewAsType(source, R.id.tv_zdhc3, "field 'tv_zdhc3'", TextView.class);
    target.tv_zdhc33 = Utils.findRequiredViewAsType(source, R.id.tv_zdhc33, "field 'tv_zdhc33'", TriangleView.class);
    target.tv_zdhc333 = Utils.findRequiredViewAsType(source, R.id.tv_zdhc333, "field 'tv_zdhc333'", TextView.class);
    target.tv_zdhc4 = Utils.findRequiredViewAsType(source, R.id.tv_zdhc4, "field 'tv_zdhc4'", TextView.class);
    target.tv_zdhc44 = Utils.findRequiredViewAsType(source, R.id.tv_zdhc44, "field 'tv_zdhc44'", TriangleView.class);
    target.tv_zdhc444 = Utils.findRequiredViewAsType(source, R.id.tv_zdhc444, "field 'tv_zdhc444'", TextView.class);
    target.zdhc = Utils.findRequiredViewAsType(source, R.id.zdhc, "field 'zdhc'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local before clearing the field, so the nulling below still has the
    // activity to work on.
    DiagnosisResultActivity target = this.target;
    // A second unbind finds the field already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here; a field added to one list must be added
    // to the other, or the activity keeps that view after unbind.
    target.tv_bdl = null;
    target.tv_bdl1 = null;
    target.tv_bdl11 = null;
    target.tv_bdl111 = null;
    target.tv_bdl2 = null;
    target.tv_bdl22 = null;
    target.tv_bdl222 = null;
    target.tv_bdl3 = null;
    target.tv_bdl33 = null;
    target.tv_bdl333 = null;
    target.tv_bdl4 = null;
    target.tv_bdl44 = null;
    target.tv_bdl444 = null;
    target.bdl = null;
    target.tvXpl = null;
    target.tv_xpl1 = null;
    target.tv_xpl11 = null;
    target.tv_xpl111 = null;
    target.tv_xpl2 = null;
    target.tv_xpl22 = null;
    target.tv_xpl222 = null;
    target.tv_xpl3 = null;
    target.tv_xpl33 = null;
    target.tv_xpl333 = null;
    target.tv_xpl4 = null;
    target.tv_xpl44 = null;
    target.tv_xpl444 = null;
    target.xpbl = null;
    target.tv_zdhc = null;
    target.tv_zdhc1 = null;
    target.tv_zdhc11 = null;
    target.tv_zdhc111 = null;
    target.tv_zdhc2 = null;
    target.tv_zdhc22 = null;
    target.tv_zdhc222 = null;
    target.tv_zdhc3 = null;
    target.tv_zdhc33 = null;
    target.tv_zdhc333 = null;
    target.tv_zdhc4 = null;
    target.tv_zdhc44 = null;
    target.tv_zdhc444 = null;
    target.zdhc = null;
  }
}
