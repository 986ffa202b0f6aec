/*
 * Shows the user's accumulated earnings breakdown. As soon as the layout is set, a session-scoped
 * GET_SHOWMYFAST request is sent and a progress dialog is shown. onReceiveData then fills three
 * text views from the reply, which XMLUtils.xmlReturn turns into JSON text before parsing. A tap
 * on the lv_yijie row opens HbbShouyiInfo.
 */
package com.telratro.myfund.myfund.home.hengbaobao;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.ui_new.HbbShouyiInfo;
import com.telratro.myfund.utils.XMLUtils;

import java.io.ByteArrayInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class HbbLeiJi extends BaseActivity {

    ByteArrayInputStream tInputStringStream = null;

    private TextView tv_mktvalue, moneyin, moneyout;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_hbb_lei_ji);
        RequestParams params = new RequestParams(this);
        params.put("sessionId", App.getContext().getSessionid());
        // The request carries only the session id from the App context, and its reply comes back
        // through onReceiveData tagged ApiType.GET_SHOWMYFAST.
        execApi(ApiType.GET_SHOWMYFAST, params);
        showProgressDialog();
    }

    @Override
    protected void initViews() {
        setTitle("收益明细");
        tv_mktvalue = (TextView) findViewById(R.id.tv_mktvalue);
        moneyin = (TextView) findViewById(R.id.moneyin);
        moneyout = (TextView) findViewById(R.id.moneyout);
        findViewAddListener(R.id.lv_yijie);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.lv_yijie:
                startActivity(new Intent(HbbLeiJi.this,HbbShouyiInfo.class));
                break;
        }
    }

    @Override
    public void onReceiveData(ApiType apiType, String response) {
        super.onReceiveData(apiType, response);
        // A null response means the request itself failed, so the dialog is closed here before
        // returning instead of at the end of the method.
        if (response == null) {
            showToast("请求失败");
            disMissDialog();
            return;
        }
        if (apiType == ApiType.GET_SHOWMYFAST) {
            try {
                if (response != null && !response.trim().equals("")) {
                    response = XMLUtils.xmlReturn(response, this);
                    JSONObject json = new JSONObject(response);
                    JSONArray result = json.getJSONArray("mydetails");
                    // Every element writes to the same three views, so with several elements the
                    // last one's total, paid and unpaid values are what remain; an empty array
                    // leaves the views as they were.
                    for (int i = 0; i < result.length(); i++) {
                        JSONObject item = result.getJSONObject(i);
                        tv_mktvalue.setText(item.getString("total"));
                        moneyin.setText(item.getString("paid"));
                        moneyout.setText(item.getString("unpaid"));
                    }
                }
            } catch (Exception e) {
                // On any parse or missing-key error the dialog is closed and the user is told.
                showToast("请求失败");
                disMissDialog();
                return;
            }
            disMissDialog();
        }
    }
}
