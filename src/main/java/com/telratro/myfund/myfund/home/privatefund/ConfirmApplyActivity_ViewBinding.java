/*
 * Connects ConfirmApplyActivity's fifteen view fields to its layout. The constructor looks each
 * one up by id under a root view, casts it to the listed class and assigns it. unbind nulls every
 * one of those fields along with the stored activity, after which another unbind throws.
 */
package com.telratro.myfund.myfund.home.privatefund;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telratro.myfund.R;
import com.telratro.myfund.view.TimeCountButton;

public class ConfirmApplyActivity_ViewBinding implements Unbinder {
  private ConfirmApplyActivity target;

  public ConfirmApplyActivity_ViewBinding(ConfirmApplyActivity target) {
    // Without an explicit root, lookups search the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmApplyActivity_ViewBinding(ConfirmApplyActivity target, View source) {
    this.target = target;

    // Each lookup is required, so an id missing from the layout, or a view of another class, stops
    // binding with an exception that names the field.
    target.bankName = Utils.findRequiredViewAsType(source, R.id.bankName, "field 'bankName'", TextView.class);
    target.bankNo = Utils.findRequiredViewAsType(source, R.id.bankNo, "field 'bankNo'", TextView.class);
    target.forgetSercet = Utils.findRequiredViewAsType(source, R.id.forgetSercet, "field 'forgetSercet'", TextView.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
    target.fundName = Utils.findRequiredViewAsType(source, R.id.fundName, "field 'fundName'", TextView.class);
    target.payFee = Utils.findRequiredViewAsType(source, R.id.payFee, "field 'payFee'", TextView.class);
    target.CNPayFee = Utils.findRequiredViewAsType(source, R.id.CNPayFee, "field 'CNPayFee'", TextView.class);
    target.buyFee = Utils.findRequiredViewAsType(source, R.id.buyFee, "field 'buyFee'", TextView.class);
    target.subscriptionFee = Utils.findRequiredViewAsType(source, R.id.subscriptionFee, "field 'subscriptionFee'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.orderTime, "field 'orderTime'", TextView.class);
    target.payType = Utils.findRequiredViewAsType(source, R.id.payType, "field 'payType'", TextView.class);
    // Despite its name, this field is bound as a TextView, so the layout view only has to be a
    // TextView.
    target.mPhoneEditText = Utils.findRequiredViewAsType(source, R.id.mPhoneEditText, "field 'mPhoneEditText'", TextView.class);
    target.mCodeEditText = Utils.findRequiredViewAsType(source, R.id.mCodeEditText, "field 'mCodeEditText'", EditText.class);
    // TimeCountButton is the app's own view class, so the layout must declare that class or a
    // subclass of it.
    target.getCode = Utils.findRequiredViewAsType(source, R.id.getCode, "field 'getCode'", TimeCountButton.class);
    target.mPassWord = Utils.findRequiredViewAsType(source, R.id.mPassWord, "field 'mPassWord'", EditText.class);
  }

  @Override
  public void unbind() {
    ConfirmApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the activity no longer holds any of these views after unbinding.
    target.bankName = null;
    target.bankNo = null;
    target.forgetSercet = null;
    target.confirm = null;
    target.fundName = null;
    target.payFee = null;
    target.CNPayFee = null;
    target.buyFee = null;
    target.subscriptionFee = null;
    target.orderTime = null;
    target.payType = null;
    target.mPhoneEditText = null;
    target.mCodeEditText = null;
    target.getCode = null;
    target.mPassWord = null;
  }
}
