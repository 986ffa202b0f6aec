/*
 * ButterKnife binding for PrivateBuyFlowActivity. The constructor looks up thirty views in the
 * given root and assigns them to the activity's fields. unbind clears those same fields so the
 * activity no longer holds the views.
 */
package com.telratro.myfund.myfund.home.privatefund;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telratro.myfund.R;

public class PrivateBuyFlowActivity_ViewBinding implements Unbinder {
    private PrivateBuyFlowActivity target;

    /**
     * Uses the activity's window decor view as the root, so every id below must exist in the
     * content view set before binding.
     */
    public PrivateBuyFlowActivity_ViewBinding(PrivateBuyFlowActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup uses findRequiredViewAsType, which throws an IllegalStateException naming the
     * field if the id is absent or the view is of the wrong type.
     */
    public PrivateBuyFlowActivity_ViewBinding(PrivateBuyFlowActivity target, View source) {
        this.target = target;

        // Despite its name, mRecyclerView is looked up as a ListView, so the layout must declare a
        // ListView or a subclass of it under this id.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", ListView.class);
        target.privateFundName = Utils.findRequiredViewAsType(source, R.id.privateFundName, "field 'privateFundName'", TextView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
        target.vertificateNo = Utils.findRequiredViewAsType(source, R.id.vertificateNo, "field 'vertificateNo'", TextView.class);
        target.bankNo = Utils.findRequiredViewAsType(source, R.id.bankNo, "field 'bankNo'", TextView.class);
        // Some field names differ from their ids: name_Certificate binds nameCertificate and
        // residency_status binds residencyStatus, while yhk_replace and the rest keep the id's
        // spelling.
        target.nameCertificate = Utils.findRequiredViewAsType(source, R.id.name_Certificate, "field 'nameCertificate'", LinearLayout.class);
        target.residencyStatus = Utils.findRequiredViewAsType(source, R.id.residency_status, "field 'residencyStatus'", TextView.class);
        target.riskLevel = Utils.findRequiredViewAsType(source, R.id.riskLevel, "field 'riskLevel'", TextView.class);
        target.riskWarning = Utils.findRequiredViewAsType(source, R.id.riskWarning, "field 'riskWarning'", TextView.class);
        target.riskTest = Utils.findRequiredViewAsType(source, R.id.riskTest, "field 'riskTest'", LinearLayout.class);
        target.inputBuyNum = Utils.findRequiredViewAsType(source, R.id.inputBuyNum, "field 'inputBuyNum'", LinearLayout.class);
        // signFile is a RelativeLayout, while signFile1 through signFile6 below are separate
        // TextViews.
        target.signFile = Utils.findRequiredViewAsType(source, R.id.signFile, "field 'signFile'", RelativeLayout.class);
        target.signFile1 = Utils.findRequiredViewAsType(source, R.id.signFile1, "field 'signFile1'", TextView.class);
        target.signFile2 = Utils.findRequiredViewAsType(source, R.id.signFile2, "field 'signFile2'", TextView.class);
        target.signFile3 = Utils.findRequiredViewAsType(source, R.id.signFile3, "field 'signFile3'", TextView.class);
        target.signFile4 = Utils.findRequiredViewAsType(source, R.id.signFile4, "field 'signFile4'", TextView.class);
        target.signFile5 = Utils.findRequiredViewAsType(source, R.id.signFile5, "field 'signFile5'", TextView.class);
        target.signFile6 = Utils.findRequiredViewAsType(source, R.id.signFile6, "field 'signFile6'", TextView.class);
        // uploadcertificate, confirmApply and transferAccounts are all bound as RelativeLayouts.
        target.uploadcertificate = Utils.findRequiredViewAsType(source, R.id.uploadcertificate, "field 'uploadcertificate'", RelativeLayout.class);
        target.confirmApply = Utils.findRequiredViewAsType(source, R.id.confirmApply, "field 'confirmApply'", RelativeLayout.class);
        target.transferAccounts = Utils.findRequiredViewAsType(source, R.id.transferAccounts, "field 'transferAccounts'", RelativeLayout.class);
        target.inputNumDetail = Utils.findRequiredViewAsType(source, R.id.inputNumDetail, "field 'inputNumDetail'", LinearLayout.class);
        target.privateBuyNum = Utils.findRequiredViewAsType(source, R.id.privateBuyNum, "field 'privateBuyNum'", TextView.class);
        target.privateNetNum = Utils.findRequiredViewAsType(source, R.id.privateNetNum, "field 'privateNetNum'", TextView.class);
        target.allPayNum = Utils.findRequiredViewAsType(source, R.id.allPayNum, "field 'allPayNum'", TextView.class);
        target.uploadHint = Utils.findRequiredViewAsType(source, R.id.uploadHint, "field 'uploadHint'", LinearLayout.class);
        target.file = Utils.findRequiredViewAsType(source, R.id.file, "field 'file'", LinearLayout.class);
        target.buyStatus = Utils.findRequiredViewAsType(source, R.id.buyStatus, "field 'buyStatus'", TextView.class);
        // hearder is bound as a FrameLayout and keeps the id's spelling.
        target.hearder = Utils.findRequiredViewAsType(source, R.id.hearder, "field 'hearder'", FrameLayout.class);
        target.yhk_replace = Utils.findRequiredViewAsType(source, R.id.yhk_replace, "field 'yhk_replace'", TextView.class);
    }

    /**
     * Clears the same thirty fields in the order they were set; the activity must not use these
     * views after this call.
     */
    @Override
    public void unbind() {
        PrivateBuyFlowActivity target = this.target;
        // The binding is single-use: a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the guard above catches any repeat call.
        this.target = null;

        target.mRecyclerView = null;
        target.privateFundName = null;
        target.userName = null;
        target.vertificateNo = null;
        target.bankNo = null;
        target.nameCertificate = null;
        target.residencyStatus = null;
        target.riskLevel = null;
        target.riskWarning = null;
        target.riskTest = null;
        target.inputBuyNum = null;
        target.signFile = null;
        target.signFile1 = null;
        target.signFile2 = null;
        target.signFile3 = null;
        target.signFile4 = null;
        target.signFile5 = null;
        target.signFile6 = null;
        target.uploadcertificate = null;
        target.confirmApply = null;
        target.transferAccounts = null;
        target.inputNumDetail = null;
        target.privateBuyNum = null;
        target.privateNetNum = null;
        target.allPayNum = null;
        target.uploadHint = null;
        target.file = null;
        target.buyStatus = null;
        target.hearder = null;
        target.yhk_replace = null;
    }
}
