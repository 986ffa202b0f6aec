/*
 * Resets the trade password after checking the user's ID number, using two chained requests.
 * GET_CHECKINFO goes first with the encrypted certificate number, and only if it succeeds does
 * GET_RESETPASS follow with the encrypted new password. One progress dialog spans both requests
 * and is dismissed on the first failure or after the second reply. The "tar" extra only changes
 * the title.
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
 * 确认身份信息后重设交易密码。"tar" 为 "true" 时是支付弹框里的“忘记密码”，"false" 时是设置里的“修改密码”。
 * 先用 GET_CHECKINFO 核对证件号，通过后用 GET_RESETPASS 设新密码。
 */
public class ConfirmInformationActivity extends BaseActivity {

    private EditText ed_idcard, ed_newpwd, ed_newpwd2;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_confirm_information);
    }

    @Override
    protected void initViews() {
        setTitle("true".equals(getIntent().getStringExtra("tar")) ? "找回交易密码" : "修改交易密码");
        ((TextView) findViewById(R.id.tv_name)).setText(App.getContext().getUserName());
        ed_idcard = (EditText) findViewById(R.id.ed_idcard);
        ed_newpwd = (EditText) findViewById(R.id.ed_newpwd);
        ed_newpwd2 = (EditText) findViewById(R.id.ed_newpwd2);
        findViewAddListener(R.id.bt_confirm);
    }

    @Override
    protected void onViewClick(View v) {
        if (v.getId() != R.id.bt_confirm) {
            return;
        }
        final String idcard = ed_idcard.getText().toString().trim();
        final String pwd = ed_newpwd.getText().toString().trim();
        // Checks run in order and only the first failure is shown: empty ID, then a new password
        // not exactly 6 characters, then a mismatch with the confirmation field.
        if (idcard.length() == 0) {
            showToast("请输入证件号码");
        } else if (pwd.length() != 6) {
            showToast("请输入6位数字交易密码");
        } else if (!pwd.equals(ed_newpwd2.getText().toString().trim())) {
            showToast("两次输入的密码不一致");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("sessionId", App.getContext().getSessionid());
            // Both the ID number and, later, the new password are encrypted with MyDES before
            // sending.
            params.put("certificateno", MyDES.encrypt(idcard, "KEY_HERE"));
            showProgressDialog();
            TradeCall.get(this, Url.GET_CHECKINFO, params, data -> {
                // On success the dialog stays open so it also covers the reset request.
                if (!TradeCall.ok(data)) {
                    disMissDialog();
                    showToast(TradeCall.message(data, "身份信息核对失败"));
                    return;
                }
                // The reset request builds a fresh map and reads the session id again instead of
                // reusing the check request's parameters.
                Map<String, String> p = new HashMap<>();
                p.put("sessionId", App.getContext().getSessionid());
                p.put("passwd", MyDES.encrypt(pwd, "KEY_HERE"));
                TradeCall.get(this, Url.GET_RESETPASS, p, rt -> {
                    disMissDialog();
                    if (TradeCall.ok(rt)) {
                        showToast("交易密码设置成功");
                        finish();
                    } else {
                        showToast(TradeCall.message(rt, "交易密码设置失败"));
                    }
                });
            });
        }
    }
}
