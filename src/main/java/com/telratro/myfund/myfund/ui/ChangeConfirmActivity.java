/*
 * Shows the fund-conversion target and share amount taken from the launching extras, takes a trade
 * password and submits the conversion through GET_CHANGEFUNDTWODES. The password is encrypted with
 * MyDES before sending, while the share amount and target fund code go out straight from the
 * bundle. A reply containing appsheetserialno counts as success and opens ConversionActivity with
 * that serial, the session id and the target fund name. Any other reply shows the server message
 * or a default.
 */
package com.telratro.myfund.myfund.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.ui_new.ConversionActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.MyDES;

import java.util.HashMap;
import java.util.Map;

/**
 * 基金转换确认：显示转出份额与转入基金（ChangeFenE / ChangeTargetFund / TargetFundCode / TargetFundName），
 * 输入交易密码后用 GET_CHANGEFUNDTWODES 提交，成功后进转换结果页。
 */
public class ChangeConfirmActivity extends BaseActivity {

    private Bundle bundle;
    private EditText ed_password;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_change_confirm);
        // An empty Bundle stands in when there are no extras, so later getString calls return null
        // instead of throwing.
        bundle = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
    }

    @Override
    protected void initViews() {
        setTitle("转换确认");
        ((TextView) findViewById(R.id.tv_target)).setText(bundle.getString("ChangeTargetFund"));
        ((TextView) findViewById(R.id.tv_fene)).setText(bundle.getString("ChangeFenE") + "份");
        ed_password = (EditText) findViewById(R.id.ed_password);
        findViewAddListener(R.id.bt_confirm);
    }

    @Override
    protected void onViewClick(View v) {
        if (v.getId() != R.id.bt_confirm) {
            return;
        }
        // The trimmed password must be exactly 6 characters; this is a length check only.
        if (ed_password.getText().toString().trim().length() != 6) {
            showToast("请输入6位交易密码");
            return;
        }
        // Read once so the same session id goes into the request and is forwarded to the result
        // page.
        final String sessionId = App.getContext().getSessionid();
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", sessionId);
        params.put("passwd", MyDES.encrypt(ed_password.getText().toString().trim(), "KEY_HERE"));
        params.put("applicationamount", bundle.getString("ChangeFenE"));
        params.put("targetfundcode", bundle.getString("TargetFundCode"));
        showProgressDialog();
        TradeCall.get(this, Url.GET_CHANGEFUNDTWODES, params, data -> {
            disMissDialog();
            // Success is decided by the reply text containing appsheetserialno, not by
            // TradeCall.ok.
            if (data != null && data.contains("appsheetserialno")) {
                Intent intent = new Intent(this, ConversionActivity.class);
                try {
                    // If the text contains the key but does not parse as an object with that
                    // field, an empty serial is passed rather than failing.
                    intent.putExtra("appsheetserialno", new org.json.JSONObject(data).getString("appsheetserialno"));
                } catch (Exception e) {
                    intent.putExtra("appsheetserialno", "");
                }
                intent.putExtra("sessionId", sessionId);
                intent.putExtra("newfundname", bundle.getString("ChangeTargetFund"));
                startActivity(intent);
                // Finishing here keeps back navigation from returning to this confirmation page.
                finish();
            } else {
                showToast(TradeCall.message(data, "转换失败"));
            }
        });
    }
}
