/*
 * Fills and clears AboutRuixuan100Activity's mWebView field: a constructor finds the required
 * WebView by id under a root view and stores it, and unbind nulls both the field and the held
 * activity.
 */
package com.telratro.myfund.myfund.home.privatefund;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telratro.myfund.R;

public class AboutRuixuan100Activity_ViewBinding implements Unbinder {
  private AboutRuixuan100Activity target;

  public AboutRuixuan100Activity_ViewBinding(AboutRuixuan100Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutRuixuan100Activity_ViewBinding(AboutRuixuan100Activity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    AboutRuixuan100Activity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
