/*
 * Lets the customer claim a diagnosis card. Tapping gotoExchangeDiagnose shows a progress dialog
 * and sends a GetDCTVIP request with the customer number as mobile. onReceiveData reads the
 * ReturnResult string from the reply and shows it as a toast for three recognised values. On the
 * success value it opens DCTDiagnoseCardActivity to display the card.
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
import com.telratro.myfund.utils.XMLUtils;

public class DCTExchangeActivity extends BaseActivity {
    @BindView(R.id.gotoExchangeDiagnose)
    TextView gotoExchangeDiagnose;
    @BindView(R.id.fundDiagnoiseTitle)
    TextView fundDiagnoiseTitle;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_dctexchange);
        ButterKnife.bind(this);
    }


    @Override
    protected void initViews() {
        setTitle("兑换诊断卡");
        fundDiagnoiseTitle.getPaint().setFakeBoldText(true);
        gotoExchangeDiagnose.setOnClickListener(this);

    }

    @Override
    protected void onViewClick(View v) {
        // Each tap sends a new request, and the button stays enabled while one is pending.
        if(v.getId() == R.id.gotoExchangeDiagnose){
           showProgressDialog();
           RequestParams requestParams = new RequestParams(this);
           requestParams.put("mobile", App.getContext().getCustno());
           execApi(ApiType.GetDCTVIP,requestParams,this);
        }
    }

    @Override
    public void onReceiveData(ApiType apiType, String jString) {
        super.onReceiveData(apiType, jString);
        if (apiType == ApiType.GetDCTVIP) {
            if(!jString.isEmpty()) {
                try {
                    jString = XMLUtils.xmlReturn(jString, this);
                    JSONArray jsonArray = JSON.parseArray(jString);
                    // Only the first element's ReturnResult is checked. A value other than the
                    // three listed below gets no toast and no navigation. A missing field makes
                    // equals throw, and the catch absorbs that.
                    String returnResult = jsonArray.getJSONObject(0).getString("ReturnResult");
                    if (returnResult.equals("领取成功")) {
                        showToast(returnResult);
                        // Only the success value moves on, to the screen that queries and shows
                        // the claimed card's number and password.
                        Intent intent = new Intent(DCTExchangeActivity.this,DCTDiagnoseCardActivity.class);
                        startActivity(intent);
                    }else if(returnResult.equals("领取失败")){
                        showToast(returnResult);
                    }else if(returnResult.equals("不能重复领取")){
                        showToast(returnResult);
                    }
                }catch (Exception e){
                }
            }
        }
        // Closes the dialog opened in onViewClick, whatever the outcome of the parse above.
        disMissDialog();
    }
}
