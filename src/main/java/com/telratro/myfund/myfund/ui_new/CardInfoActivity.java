/*
 * Shows a coupon card's name, date and usage rules from intent extras and routes its two buttons.
 * The version extra and the card name choose one of three rule texts. The "use" button goes to the
 * fund diagnosis home for diagnosis cards and to the fund market for all other cards, while the
 * other button opens the points page.
 */
package com.telratro.myfund.myfund.ui_new;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.home.funddiagnosis.IssuseHomeActivity;

public class CardInfoActivity extends BaseActivity {
    private TextView name;
    private TextView date;
    private TextView shuoming;
    private String version;
    private TextView youhui;
    private TextView shiyong;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_card_info);
    }

    @Override
    protected void initViews() {
        setTitle("卡券详情");
        name = (TextView) findViewById(R.id.name);
        date = (TextView) findViewById(R.id.date);
        shuoming = (TextView) findViewById(R.id.shuoming);
        name.setText(getIntent().getStringExtra("name"));
        date.setText(getIntent().getStringExtra("date"));
        version = getIntent().getStringExtra("version");
        shiyong = (TextView) findViewById(R.id.shiyong);
        youhui = (TextView) findViewById(R.id.youhui);
        // The check is on the character "0": "5" takes this branch and shows "满5元可以使用", but "50"
        // or "100" contain a zero and fall through to the branches below. In this branch both
        // buttons are hidden.
        if (!version.contains("0")) {
            shuoming.setText("1、购买非货币型基金使用；\n" +
                    "2、满" + version + "元可以使用；\n" +
                    "3、在购买基金是选取对应金额的基金立减券，可扣除相应的支付金额；\n" +
                    "4、本优惠券不可转赠他人；\n" +
                    "5、本优惠券仅活动可得。");
            shiyong.setVisibility(View.GONE);
            youhui.setVisibility(View.GONE);
        } else if (name.getText().toString().contains("诊断")) {
            shuoming.setText("1基金诊断时可选用兑换的基金诊断卡进行支付；\n" +
                    "2.限其有效期内使用，过期无效；\n" +
                    "3.基金诊断卡不可转赠他人。");
        } else {

            shuoming.setText("1、在购买基金时选用对应金额的基金立减券，可扣除相应的支付金额。\n" +
                    "2、兑换不限数量，可任意兑换；\n" +
                    "3、购买基金时可叠加使用基金立减券；\n" +
                    "4、本优惠券不可转赠他人。");
        }

        findViewAddListener(R.id.shiyong);
        findViewAddListener(R.id.youhui);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.shiyong:
                // The same name test as in initViews, read again from the intent rather than from
                // the TextView.
                if (getIntent().getStringExtra("name").contains("诊断")) {
                    startActivity(new Intent(this, IssuseHomeActivity.class));
                    finish();
                } else {
                    // Non-diagnosis cards open FundSuperMarket with the session id, index "1" and
                    // postion "0"; this screen then closes.
                    Intent intent = new Intent(CardInfoActivity.this, FundSuperMarket.class);
                    intent.putExtra("sessionId", App.getContext().getSessionid());
                    intent.putExtra("index", "1");
                    intent.putExtra("postion", "0");
                    startActivity(intent);
                    finish();
                }

                break;
            case R.id.youhui:
                Intent intent = new Intent(this, IntegralInfoActivity.class);
                // The points page is opened with flag "4", and this screen stays on the back
                // stack.
                intent.putExtra("flag", "4");
                startActivity(intent);
                break;
        }
    }
}
