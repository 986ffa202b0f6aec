/*
 * Collects a card number and reserved mobile number for a bank channel chosen on an earlier
 * screen, sends an SMS code request, then binds the card with ADDBANK. setContentView stores the
 * launching Intent in `in` before initViews reads the bank name, limits, prefilled card and phone
 * from it. Both buttons go through onViewClick, which validates the card and phone and builds one
 * shared parameter map; the bind button adds the code to it. On success it also closes
 * SelectBankCard through its static instance before finishing itself.
 */
package com.telratro.myfund.myfund.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.url.Url;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定银行卡：银行（渠道）由 SelectBankCard / BankTypeActivity 选好传入，这里填卡号、预留手机号和验证码，
 * 用 ADDBANK 增加银行卡。
 */
public class BindingBankCard extends BaseActivity {

    /**
     * Static reference to the most recently created instance, assigned in setContentView.
     */
    public static BindingBankCard instance;
    private Intent in;
    private EditText ed_bankcard, ed_phone, ed_code;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_binding_bank_card);
        instance = this;
        in = getIntent();
    }

    @Override
    protected void initViews() {
        setTitle("绑定银行卡");
        // fullname wins; channelname is used only when fullname is absent.
        String bank = in.getStringExtra("fullname") != null ? in.getStringExtra("fullname") : in.getStringExtra("channelname");
        ((TextView) findViewById(R.id.tv_bankname)).setText(bank);
        // The limit text is blank whenever singledeallimit is missing, even if singledaylimit was
        // passed.
        String dealLimit = in.getStringExtra("singledeallimit"), dayLimit = in.getStringExtra("singledaylimit");
        ((TextView) findViewById(R.id.tv_limit)).setText(dealLimit == null ? "" : "单笔限额" + dealLimit + "，单日限额" + dayLimit);
        ed_bankcard = (EditText) findViewById(R.id.ed_bankcard);
        ed_phone = (EditText) findViewById(R.id.ed_phone);
        ed_code = (EditText) findViewById(R.id.ed_code);
        if (in.getStringExtra("bankcard") != null) {
            ed_bankcard.setText(in.getStringExtra("bankcard"));
        }
        // An explicit phone extra takes priority over the logged-in user's mobile from App.
        ed_phone.setText(in.getStringExtra("phone") != null ? in.getStringExtra("phone") : App.getContext().getMobile());
        findViewAddListener(R.id.bt_getcode);
        findViewAddListener(R.id.bt_binding);
    }

    @Override
    protected void onViewClick(View v) {
        // Spaces are stripped so a grouped entry like "6222 0000 1111 2222" counts as 16
        // characters; anything under 12 is rejected before any request is sent.
        String card = ed_bankcard.getText().toString().replace(" ", "");
        String phone = ed_phone.getText().toString().trim();
        if (card.length() < 12) {
            showToast("请输入正确的银行卡号");
            return;
        }
        // Only the length is checked, exactly 11 after trimming; the characters themselves are not
        // validated.
        if (phone.length() != 11) {
            showToast("请输入正确的手机号");
            return;
        }
        // Both buttons send the same base parameters, so the code request and the bind request
        // describe the same card and phone.
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", App.getContext().getSessionid());
        params.put("custno", App.getContext().getCustno());
        params.put("channelid", in.getStringExtra("channelid"));
        params.put("paycenterid", in.getStringExtra("paycenterid"));
        params.put("bankacco", card);
        params.put("mobile", phone);
        if (v.getId() == R.id.bt_getcode) {
            // 发送银行预留手机验证码
            TradeCall.get(this, Url.GET_SMSOPENCARD, params, data ->
                    showToast(TradeCall.ok(data) ? "验证码已发送" : TradeCall.message(data, "验证码发送失败")));
        } else if (v.getId() == R.id.bt_binding) {
            // The code only has to be non-empty; its format is left to the server.
            if (ed_code.getText().toString().trim().length() == 0) {
                showToast("请输入验证码");
                return;
            }
            params.put("verifycode", ed_code.getText().toString().trim());
            // The dialog is dismissed first thing in the callback, on both success and failure.
            showProgressDialog();
            TradeCall.get(this, Url.ADDBANK, params, data -> {
                disMissDialog();
                if (TradeCall.ok(data)) {
                    showToast("绑卡成功");
                    // Null when the bank selection screen was never created; otherwise it is
                    // closed too, so the user lands past it.
                    if (SelectBankCard.instance != null) {
                        SelectBankCard.instance.finish();
                    }
                    finish();
                } else {
                    showToast(TradeCall.message(data, "绑卡失败"));
                }
            });
        }
    }
}
