/*
 * Looks up a fund code with GET_DTSEARCHTWO to see whether it supports a regular investment plan;
 * if it does, opens FreshNewFundDingTouActivity with the first search result. setContentView reads
 * the session id and risk level once from the launching Intent, with fallbacks, and forwards them
 * unchanged to the next screen. A null or blank reply, any reply containing "[]", and any reply
 * that fails to parse all end in the same not-supported message.
 */
package com.telratro.myfund.myfund.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.DTSearchResult;
import com.telratro.myfund.myfund.buys.FreshNewFundDingTouActivity;
import com.telratro.myfund.myfund.url.Url;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 定投查询：输入基金代码，用 GET_DTSEARCHTWO 查该基金是否支持定投，支持则进入定投设置页。
 */
public class DealDTActivity extends BaseActivity {

    private EditText ed_fundcode;
    private String sessionId, riskLevel;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_deal_dt);
        sessionId = getIntent().getStringExtra("sessionId");
        // Uses App's session when the caller passes none.
        if (sessionId == null) {
            sessionId = App.getContext().getSessionid();
        }
        // FixedInvestmentActivity 传 "risklevel"，定投管理页传 "CustomRiskLevel"
        riskLevel = getIntent().getStringExtra("risklevel");
        if (riskLevel == null) {
            riskLevel = getIntent().getStringExtra("CustomRiskLevel");
        }
    }

    @Override
    protected void initViews() {
        setTitle("定投查询");
        ed_fundcode = (EditText) findViewById(R.id.ed_fundcode);
        findViewAddListener(R.id.bt_search);
    }

    @Override
    protected void onViewClick(View v) {
        if (v.getId() != R.id.bt_search) {
            return;
        }
        String code = ed_fundcode.getText().toString().trim();
        if (code.length() == 0) {
            showToast("请输入基金代码");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("condition", code);
        params.put("sessionId", sessionId);
        showProgressDialog("正在加载");
        TradeCall.get(this, Url.GET_DTSEARCHTWO, params, data -> {
            disMissDialog();
            // Any "[]" substring takes this branch, even one nested inside an otherwise non-empty
            // result.
            if (data == null || data.trim().length() == 0 || data.contains("[]")) {
                showToast("您好，本只基金不支持定投");
                return;
            }
            try {
                // An empty parsed list makes list.get(0) throw, which the catch turns into the
                // not-supported message.
                List<DTSearchResult> list = JSON.parseArray(data, DTSearchResult.class);
                Intent intent = new Intent(this, FreshNewFundDingTouActivity.class);
                Bundle b = new Bundle();
                b.putString("sessionId", sessionId);
                b.putSerializable("DTSearchResult", list.get(0));
                b.putString("CustomRiskLevel", riskLevel);
                // This screen always sends flag as an empty string.
                b.putString("flag", "");
                intent.putExtras(b);
                startActivity(intent);
            } catch (Exception e) {
                showToast("您好，本只基金不支持定投");
            }
        });
    }
}
