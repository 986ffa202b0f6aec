/*
 * Shows a diagnosis card's number and password for the current customer. When the content view is
 * set, the layout is bound, a progress dialog is shown and a SelectZdVip request is sent with the
 * customer number as the mobile parameter. onReceiveData then fills the two card views from the
 * reply and closes the dialog. Tapping gotoDiagnose opens IssuenewActivity.
 */
package com.telratro.myfund.myfund.home.fundmember;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.issue.IssuenewActivity;
import com.telratro.myfund.utils.XMLUtils;

public class DCTDiagnoseCardActivity extends BaseActivity {
    @BindView(R.id.fundDiagnoiseTitle)
    TextView fundDiagnoiseTitle;
    @BindView(R.id.gotoDiagnose)
    TextView gotoDiagnose;
    @BindView(R.id.diagnose_card_no)
    TextView diagnoseCardNo;
    @BindView(R.id.diagnose_card_password)
    TextView diagnoseCardPassword;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_dctdiagnose_card);
        ButterKnife.bind(this);
        showProgressDialog();
        // The dialog opened just above is closed only in onReceiveData, so the reply to this
        // request must come back through that callback.
        RequestParams requestParams = new RequestParams(this);
        requestParams.put("mobile", App.getContext().getCustno());
        execApi(ApiType.SelectZdVip, requestParams, this);
    }


    @Override
    protected void initViews() {
        setTitle("兑换诊断卡");
        fundDiagnoiseTitle.getPaint().setFakeBoldText(true);
        // The activity itself is the listener, and onViewClick picks the action by view id.
        gotoDiagnose.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        if(v.getId() == R.id.gotoDiagnose){
            Intent intent = new Intent(DCTDiagnoseCardActivity.this,IssuenewActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onReceiveData(ApiType apiType, String jString) {
        super.onReceiveData(apiType, jString);
        if (apiType == ApiType.SelectZdVip) {
            // Only the first array element is read: its FundName value goes to the card number
            // view and its FundCode value to the password view. An empty array or an unparsable
            // reply throws inside the try and leaves both views unchanged.
            if(!jString.isEmpty()) {
                try {
                    jString = XMLUtils.xmlReturn(jString, this);
                    JSONArray jsonArray = JSON.parseArray(jString);
                    String password = jsonArray.getJSONObject(0).getString("FundCode");
                    String diagnoseCardStr = jsonArray.getJSONObject(0).getString("FundName");
                    diagnoseCardNo.setText(diagnoseCardStr);
                    diagnoseCardPassword.setText(password);
                }catch (Exception e){
                }
            }
        }
        // Sits outside the type check and the try, so the dialog is closed whichever branch is
        // taken above.
        disMissDialog();
    }
}
