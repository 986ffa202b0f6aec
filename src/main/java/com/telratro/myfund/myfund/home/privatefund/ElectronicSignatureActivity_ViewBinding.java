/*
 * Attaches seventeen views to fields of an ElectronicSignatureActivity and later detaches them.
 * The constructor looks up each view id in a source view hierarchy, checks the view's class and
 * stores it in the matching activity field. unbind then sets the same fields back to null and
 * drops the activity reference, so each binding can be unbound once.
 */
package com.telratro.myfund.myfund.home.privatefund;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telratro.myfund.R;

public class ElectronicSignatureActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value marks the binding as already cleared.
     */
    private ElectronicSignatureActivity target;

    public ElectronicSignatureActivity_ViewBinding(ElectronicSignatureActivity target) {
        // Searches from the window's decor view, so the activity must already have its content
        // view set or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    public ElectronicSignatureActivity_ViewBinding(ElectronicSignatureActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class; the quoted text names the field in that error.
        target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
        target.idName = Utils.findRequiredViewAsType(source, R.id.idName, "field 'idName'", TextView.class);
        target.idNumber = Utils.findRequiredViewAsType(source, R.id.idNumber, "field 'idNumber'", TextView.class);
        target.phonenumber = Utils.findRequiredViewAsType(source, R.id.phonenumber, "field 'phonenumber'", TextView.class);
        target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
        target.cnMoney = Utils.findRequiredViewAsType(source, R.id.cnMoney, "field 'cnMoney'", TextView.class);
        target.numMoney = Utils.findRequiredViewAsType(source, R.id.numMoney, "field 'numMoney'", TextView.class);
        target.accountName = Utils.findRequiredViewAsType(source, R.id.accountName, "field 'accountName'", TextView.class);
        target.bankNum = Utils.findRequiredViewAsType(source, R.id.bankNum, "field 'bankNum'", TextView.class);
        target.bankName = Utils.findRequiredViewAsType(source, R.id.bankName, "field 'bankName'", TextView.class);
        // Only checkImg and clickCheck are bound to types other than TextView.
        target.checkImg = Utils.findRequiredViewAsType(source, R.id.checkImg, "field 'checkImg'", ImageView.class);
        target.readTxt = Utils.findRequiredViewAsType(source, R.id.readTxt, "field 'readTxt'", TextView.class);
        target.readTime = Utils.findRequiredViewAsType(source, R.id.readTime, "field 'readTime'", TextView.class);
        target.clickCheck = Utils.findRequiredViewAsType(source, R.id.clickCheck, "field 'clickCheck'", LinearLayout.class);
        target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
        target.investorName = Utils.findRequiredViewAsType(source, R.id.investorName, "field 'investorName'", TextView.class);
        target.signDate = Utils.findRequiredViewAsType(source, R.id.signDate, "field 'signDate'", TextView.class);
    }

    @Override
    public void unbind() {
        ElectronicSignatureActivity target = this.target;
        // A second unbind call fails here instead of clearing fields of an activity the binding no
        // longer tracks.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field lets the activity stop referencing its views once unbound.
        target.userName = null;
        target.idName = null;
        target.idNumber = null;
        target.phonenumber = null;
        target.email = null;
        target.cnMoney = null;
        target.numMoney = null;
        target.accountName = null;
        target.bankNum = null;
        target.bankName = null;
        target.checkImg = null;
        target.readTxt = null;
        target.readTime = null;
        target.clickCheck = null;
        target.confirm = null;
        target.investorName = null;
        target.signDate = null;
    }
}
