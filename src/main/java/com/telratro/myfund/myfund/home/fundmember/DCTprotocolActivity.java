/*
 * Shows the membership service agreement filled with the signed-in user's account name and ID
 * number from the App context, plus a service period built from the dbegin and dend extras, all
 * set once in initViews.
 */
package com.telratro.myfund.myfund.home.fundmember;

import android.view.View;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

/**
 * 点财通会员服务协议：会员购买页点协议进入。
 * extras：dbegin 服务开始日、dend 服务结束日（yyyy-MM-dd），协议中填入当前用户姓名、证件号和服务期限。
 */
public class DCTprotocolActivity extends BaseActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_dctprotocol);
    }

    @Override
    protected void initViews() {
        setTitle("点财通会员服务协议");
        ((TextView) findViewById(R.id.tv_name)).setText("甲方：" + nonNull(App.getContext().getDepositacctName()));
        ((TextView) findViewById(R.id.tv_idcard)).setText("证件号码：" + nonNull(App.getContext().getIdCard()));
        ((TextView) findViewById(R.id.tv_time)).setText("服务期限：" + nonNull(getIntent().getStringExtra("dbegin"))
                + " 至 " + nonNull(getIntent().getStringExtra("dend")));
    }

    /**
     * Turns a missing value into an empty string, so an absent extra or profile field leaves its
     * part of the line blank instead of printing null.
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    @Override
    protected void onViewClick(View v) {

    }
}
