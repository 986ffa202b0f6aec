/*
 * Changes the account's mobile number. The current number from the "IDCard" extra is shown masked,
 * the new number receives an SMS code through GET_SMSOPENCARD, and GET_REBIND submits the number,
 * the code and the encrypted trade password. Both buttons go through onViewClick and share the
 * new-number check. On success the number is saved with App.setMobile, so screens that prefill
 * from getMobile pick it up.
 */
package com.telratro.myfund.myfund.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.MyDES;

import java.util.HashMap;
import java.util.Map;

/**
 * 更换手机号：显示当前号码（调用方以 "IDCard" 传入手机号），输入新号码、验证码和交易密码，用 GET_REBIND 提交。
 */
public class UpdataPhoneAcitivity extends BaseActivity {

    private EditText ed_phone, ed_code, ed_password;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_updata_phone);
    }

    @Override
    protected void initViews() {
        setTitle("更换手机号");
        String old = getIntent().getStringExtra("IDCard");
        // Only 11-character values are masked, for example 12345678901 becomes 123****8901; values
        // of other lengths are shown as they are.
        if (old != null && old.length() == 11) {
            old = old.substring(0, 3) + "****" + old.substring(7);
        }
        ((TextView) findViewById(R.id.tv_oldphone)).setText("当前手机号：" + (old == null ? "" : old));
        ed_phone = (EditText) findViewById(R.id.ed_phone);
        ed_code = (EditText) findViewById(R.id.ed_code);
        ed_password = (EditText) findViewById(R.id.ed_password);
        findViewAddListener(R.id.bt_getcode);
        findViewAddListener(R.id.bt_submit);
    }

    @Override
    protected void onViewClick(View v) {
        final String phone = ed_phone.getText().toString().trim();
        // Checked before either button's action, so requesting a code also needs a valid-length
        // number.
        if (phone.length() != 11) {
            showToast("请输入正确的手机号");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", App.getContext().getSessionid());
        params.put("mobile", phone);
        if (v.getId() == R.id.bt_getcode) {
            TradeCall.get(this, Url.GET_SMSOPENCARD, params, data ->
                    showToast(TradeCall.ok(data) ? "验证码已发送" : TradeCall.message(data, "验证码发送失败")));
        } else if (v.getId() == R.id.bt_submit) {
            // The code must be non-empty, then the password must be exactly 6 characters; only the
            // first failure is shown.
            if (ed_code.getText().toString().trim().length() == 0) {
                showToast("请输入验证码");
                return;
            }
            if (ed_password.getText().toString().trim().length() != 6) {
                showToast("请输入6位交易密码");
                return;
            }
            params.put("verifycode", ed_code.getText().toString().trim());
            params.put("passwd", MyDES.encrypt(ed_password.getText().toString().trim(), "KEY_HERE"));
            showProgressDialog();
            TradeCall.get(this, Url.GET_REBIND, params, data -> {
                disMissDialog();
                if (TradeCall.ok(data)) {
                    // The number saved is the one validated and sent, captured before the request.
                    App.getContext().setMobile(phone);
                    showToast("手机号修改成功");
                    finish();
                } else {
                    showToast(TradeCall.message(data, "手机号修改失败"));
                }
            });
        }
    }
}
