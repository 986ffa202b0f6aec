/*
 * Binds the welcome activity's views with ButterKnife. The constructor finds the required button
 * and image in the source view, assigns them to the activity's fields, and sends button clicks
 * through a debouncing listener to btWelcomeOnClick. unbind undoes this only once: it nulls those
 * fields and the listener, and a second call throws because target is already cleared.
 */
package com.telratro.myfund.myfund.opt.myfound.welcome;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telratro.myfund.R;

public class WelComeActivity_ViewBinding implements Unbinder {
  private WelComeActivity target;

  private View btWelcomeView;

  public WelComeActivity_ViewBinding(WelComeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WelComeActivity_ViewBinding(final WelComeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_welcome, "field 'bt_welcome' and method 'btWelcomeOnClick'");
    target.bt_welcome = Utils.castView(view, R.id.bt_welcome, "field 'bt_welcome'", Button.class);
    // Kept so that unbind can detach the click listener after the activity's fields are cleared.
    btWelcomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btWelcomeOnClick(clicked);
      }
    });
    target.wel = Utils.findRequiredViewAsType(source, R.id.wel, "field 'wel'", ImageView.class);
  }

  @Override
  public void unbind() {
    WelComeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_welcome = null;
    target.wel = null;

    btWelcomeView.setOnClickListener(null);
    btWelcomeView = null;
  }
}
