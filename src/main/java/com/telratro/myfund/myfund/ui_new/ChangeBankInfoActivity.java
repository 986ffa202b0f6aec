/*
 * Submits a request with GETCHANGEBANKMESSAGE to replace the bank card of one trade account. The
 * launching Intent, kept in `in`, supplies the account id, channel id and old card number. These
 * are shown as the bank name plus the last four characters, then sent back along with the new
 * card, phone and encrypted password. Input needs a card of at least 12 characters after removing
 * spaces, an 11-character phone and a 6-character password, and only the first failure is shown.
 */
package com.telratro.myfund.myfund.ui_new;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.ui.TradeCall;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.BankInformation;
import com.telratro.myfund.utils.MyDES;

import java.util.HashMap;
import java.util.Map;

/**
 * 更换银行卡：显示所选交易账户的原卡，填新卡号、预留手机号和交易密码，用 GETCHANGEBANKMESSAGE 提交。
 */
public class ChangeBankInfoActivity extends BaseActivity {

    private Intent in;
    private EditText ed_bankcard, ed_phone, ed_password;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_change_bank_info);
        in = getIntent();
    }

    @Override
    protected void initViews() {
        setTitle("更换银行卡");
        String acct = in.getStringExtra("depositacct");
        // Accounts longer than 4 characters show only their last 4, so "...1234" shows "1234"; a
        // short value is shown whole, and a missing one appears as "null" through String.valueOf.
        String tail = acct != null && acct.length() > 4 ? acct.substring(acct.length() - 4) : String.valueOf(acct);
        ((TextView) findViewById(R.id.tv_oldbank)).setText(BankInformation.getBankName(in.getStringExtra("channelid")) + "(尾号" + tail + ")");
        String spec = in.getStringExtra("specification");
        ((TextView) findViewById(R.id.tv_specification)).setText(spec == null ? "" : spec);
        ed_bankcard = (EditText) findViewById(R.id.ed_bankcard);
        ed_phone = (EditText) findViewById(R.id.ed_phone);
        ed_password = (EditText) findViewById(R.id.ed_password);
        // The phone is prefilled from App but can be edited; the edited value is what gets sent.
        ed_phone.setText(App.getContext().getMobile());
        findViewAddListener(R.id.bt_submit);
    }

    @Override
    protected void onViewClick(View v) {
        if (v.getId() != R.id.bt_submit) {
            return;
        }
        String card = ed_bankcard.getText().toString().replace(" ", "");
        if (card.length() < 12) {
            showToast("请输入正确的银行卡号");
        } else if (ed_phone.getText().toString().trim().length() != 11) {
            showToast("请输入正确的手机号");
        } else if (ed_password.getText().toString().trim().length() != 6) {
            showToast("请输入6位交易密码");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("sessionId", App.getContext().getSessionid());
            params.put("transactionaccountid", in.getStringExtra("transactionaccountid"));
            params.put("channelid", in.getStringExtra("channelid"));
            // The old card number is sent exactly as it was passed in, while the new one has its
            // spaces removed.
            params.put("olddepositacct", in.getStringExtra("depositacct"));
            params.put("depositacct", card);
            params.put("mobile", ed_phone.getText().toString().trim());
            params.put("passwd", MyDES.encrypt(ed_password.getText().toString().trim(), "KEY_HERE"));
            showProgressDialog();
            TradeCall.get(this, Url.GETCHANGEBANKMESSAGE, params, data -> {
                disMissDialog();
                if (TradeCall.ok(data)) {
                    // Success only means the request was accepted; the screen finishes without
                    // refreshing anything.
                    showToast("更换银行卡申请已提交");
                    finish();
                } else {
                    showToast(TradeCall.message(data, "更换银行卡失败"));
                }
            });
        }
    }
}
