/*
 * Shows one group trade record built only from Intent extras, with no network call. setContentView
 * caches the amount, account and channel extras, and initViews binds the views and fills them. A
 * pending-payment record turns the result label into a button that confirms through a dialog and
 * then opens HuiKuanActivity with the name and amount. For records that are not failed and have a
 * positive paid amount, it shows the paid amount and the deduction, computed as total minus paid.
 */
package com.telratro.myfund.myfund.mine.group;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.ui_new.HuiKuanActivity;
import com.telratro.myfund.utils.BankInformation;
import com.telratro.myfund.view.CustomDialog;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;

/**
 * 交易详情
 */
public class Jiaoyi_XQActivity extends BaseActivity {

    private TextView zuhename;
    private TextView zh_all;
    private TextView result;
    private TextView shifu;//实付款
    private TextView dikou;//抵用抵扣金额
    private TextView zuhe_title;
    private TextView cardname;
    private TextView touzijine;
    private TextView time_mr;//时间
    private TextView data_mr;//日期
    private TextView dingdanid;
    private Intent intent;
    /**
     * Amount actually paid. It falls back to the total when the extra is empty, which makes the
     * deduction come out as 0.0.
     */
    private String moneyasset;
    private String money;//总金额
    private String depositacct;
    private String channelid;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_jiaoyi__xq);
        intent = getIntent();
        if (TextUtils.isEmpty(intent.getStringExtra("moneyasset"))) {
            moneyasset = intent.getStringExtra("money");
        } else {
            moneyasset = intent.getStringExtra("moneyasset");
        }
        depositacct = intent.getStringExtra("depositacct");
        channelid = intent.getStringExtra("channelid");
        money = intent.getStringExtra("money");
    }

    @Override
    protected void initViews() {
        setTitle("记录详情");
        zuhe_title = findViewById(R.id.zuhe_title);
        zuhename = findViewById(R.id.zuhe_name);
        zh_all = findViewById(R.id.zh_all);
        result = findViewById(R.id.result);
        cardname = findViewById(R.id.card_name);
        touzijine = findViewById(R.id.touzijine);
        dikou = findViewById(R.id.dikou);
        shifu = findViewById(R.id.shifu);
        data_mr = findViewById(R.id.data_mr);
        time_mr = findViewById(R.id.time_mr);
        dingdanid = findViewById(R.id.dingdan_id);
        zuhe_title.setText(intent.getStringExtra("name"));
        zuhename.setText(intent.getStringExtra("name"));
        zh_all.setText(intent.getStringExtra("money"));

        // The TYPE extra must be present, because a null here throws. A status containing 待支付
        // makes the label clickable instead of showing the status text.
        if (intent.getStringExtra("TYPE").contains("待支付")) {
            result.setText("立即汇款");
            result.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(Jiaoyi_XQActivity.this);
                    builder.setMessage("\n" + "该订单是汇款订单，点击确定查看汇款信息和交易说明，请尽快完成支付" + "\n");
                    builder.setTitle("");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Named intent1 so the field intent, which carries the record extras,
                            // stays readable inside the listener.
                            Intent intent1 = new Intent(Jiaoyi_XQActivity.this, HuiKuanActivity.class);
                            intent1.putExtra("fundname", intent.getStringExtra("name"));
                            intent1.putExtra("money", intent.getStringExtra("money"));
                            startActivity(intent1);
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            });
        } else {
            result.setText(intent.getStringExtra("TYPE"));
        }
        touzijine.setText(intent.getStringExtra("money"));
        // Failed records leave the paid and deduction fields at their layout defaults, as does a
        // paid amount of zero or less.
        if (!intent.getStringExtra("TYPE").contains("失败")) {
            // parseDouble throws on a null or non-numeric extra.
            if (Double.parseDouble(moneyasset) > 0) {
                shifu.setText(Double.parseDouble(moneyasset) + "");
                // BigDecimal.valueOf goes through Double.toString, so total "0.3" and paid "0.1"
                // give 0.2, where plain double subtraction gives 0.19999999999999998. Total
                // "1000.00" and paid "990.50" give 9.5.
                dikou.setText(BigDecimal.valueOf(Double.parseDouble(money))
                        .subtract(BigDecimal.valueOf(Double.parseDouble(moneyasset))).doubleValue() + "");
            }
        }

        data_mr.setText(intent.getStringExtra("operdate"));
        time_mr.setText(intent.getStringExtra("opertime"));
        dingdanid.setText(intent.getStringExtra("combuyappsheetno"));
        // The card label is set only when a channel id is present. It combines the bank name
        // looked up by channel with the account text after "**".
        if(!TextUtils.isEmpty(channelid)){
            cardname.setText("银行卡支付（" + BankInformation.getBankName(channelid) + "**" + depositacct + "）");
        }

    }

    /**
     * No view is registered with the base click handler; the result label uses its own listener.
     */
    @Override
    protected void onViewClick(View v) {
    }
}
