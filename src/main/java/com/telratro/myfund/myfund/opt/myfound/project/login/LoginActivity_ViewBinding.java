/*
 * Connects LoginActivity's layout to the activity through ButterKnife. The constructor looks up
 * each view by id and assigns it to the activity's matching field, and for clickable views it
 * attaches a listener that forwards to the activity's handler. Views with a listener are also held
 * here so unbind can detach them. unbind clears the activity's fields, removes every listener it
 * added and drops the activity reference. Two views, close and ljzc, get only a listener and no
 * field.
 */
package com.telratro.myfund.myfund.opt.myfound.project.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telratro.myfund.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; once it is null, unbind has already run.
   */
  private LoginActivity target;

  /**
   * Each of these view fields holds a view that was given a click listener, kept only so unbind
   * can remove that listener.
   */
  private View view2131298349;

  private View view2131296571;

  private View view2131298587;

  private View view2131297204;

  private View view2131297287;

  private View view2131296572;

  private View view2131296573;

  private View view2131296868;

  private View view2131297016;

  private View view2131297330;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws when an id is absent under source, using the quoted description in its
   * message, and castView throws when the view is not of the expected class, so a missing or
   * mistyped view stops binding at that point.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.editt_id_number, "field 'editt_id_number' and method 'etNumberOnClick'");
    target.editt_id_number = Utils.castView(view, R.id.editt_id_number, "field 'editt_id_number'", EditText.class);
    view2131297330 = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a rapid double
    // tap reaches etNumberOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.etNumberOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.butt_register_on, "field 'butt_register_on' and method 'tvRegisterOnClick'");
    target.butt_register_on = Utils.castView(view, R.id.butt_register_on, "field 'butt_register_on'", Button.class);
    view2131296868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvRegisterOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mScrollView, "field 'mScrollView' and method 'slScrollViewOnClick'");
    target.mScrollView = Utils.castView(view, R.id.mScrollView, "field 'mScrollView'", ScrollView.class);
    view2131298587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.slScrollViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'tvDeleteOnClick'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", LinearLayout.class);
    view2131297204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvDeleteOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.drop_down, "field 'drop_down' and method 'tvDropOnClick'");
    target.drop_down = Utils.castView(view, R.id.drop_down, "field 'drop_down'", LinearLayout.class);
    view2131297287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvDropOnClick(p0);
      }
    });
    // These two have no click handler, so they are looked up with findRequiredViewAsType and no
    // view reference is kept for unbinding.
    target.drop_down_img = Utils.findRequiredViewAsType(source, R.id.drop_down_img, "field 'drop_down_img'", ImageView.class);
    target.list_account = Utils.findRequiredViewAsType(source, R.id.list_account, "field 'list_account'", ListView.class);
    view = Utils.findRequiredView(source, R.id.activity_login_privacy_policy_linear, "field 'rlClickItem' and method 'tvPrivacyOnClick'");
    target.rlClickItem = Utils.castView(view, R.id.activity_login_privacy_policy_linear, "field 'rlClickItem'", RelativeLayout.class);
    view2131296571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvPrivacyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_privacy_policy_text_show, "field 'tvPrivacyPolicy' and method 'tvPrivacyPolicyOnClick'");
    target.tvPrivacyPolicy = Utils.castView(view, R.id.activity_login_privacy_policy_text_show, "field 'tvPrivacyPolicy'", TextView.class);
    view2131296573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvPrivacyPolicyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_privacy_policy_text_refuse, "field 'tvRefuse' and method 'tvRefuseOnClick'");
    target.tvRefuse = Utils.castView(view, R.id.activity_login_privacy_policy_text_refuse, "field 'tvRefuse'", TextView.class);
    view2131296572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvRefuseOnClick(p0);
      }
    });
    target.ivClickShow = Utils.findRequiredViewAsType(source, R.id.activity_login_privacy_policy_image_show, "field 'ivClickShow'", ImageView.class);
    // close has a handler but no activity field, so only the view reference needed for unbinding
    // is stored.
    view = Utils.findRequiredView(source, R.id.close, "method 'tvCloseOnClick'");
    view2131297016 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvCloseOnClick(p0);
      }
    });
    // ljzc follows the same pattern: a listener and a stored view, with no activity field.
    view = Utils.findRequiredView(source, R.id.ljzc, "method 'tvLjzcOnClick'");
    view2131298349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvLjzcOnClick(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException because the first one set target to null.
   */
  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be released even if the activity object lives
    // on.
    target.editt_id_number = null;
    target.butt_register_on = null;
    target.mScrollView = null;
    target.delete = null;
    target.drop_down = null;
    target.drop_down_img = null;
    target.list_account = null;
    target.rlClickItem = null;
    target.tvPrivacyPolicy = null;
    target.tvRefuse = null;
    target.ivClickShow = null;

    // Removing each listener drops that anonymous listener's reference to the activity before the
    // stored view is nulled.
    view2131297330.setOnClickListener(null);
    view2131297330 = null;
    view2131296868.setOnClickListener(null);
    view2131296868 = null;
    view2131298587.setOnClickListener(null);
    view2131298587 = null;
    view2131297204.setOnClickListener(null);
    view2131297204 = null;
    view2131297287.setOnClickListener(null);
    view2131297287 = null;
    view2131296571.setOnClickListener(null);
    view2131296571 = null;
    view2131296573.setOnClickListener(null);
    view2131296573 = null;
    view2131296572.setOnClickListener(null);
    view2131296572 = null;
    view2131297016.setOnClickListener(null);
    view2131297016 = null;
    view2131298349.setOnClickListener(null);
    view2131298349 = null;
  }
}
