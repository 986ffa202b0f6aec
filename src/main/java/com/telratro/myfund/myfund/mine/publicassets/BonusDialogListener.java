/*
 * Shows a dividend options dialog each time the watched view is clicked, building a new Dialog and
 * view tree on every click. Two entries open WebActivity on fixed article pages, and three open
 * record or notice screens for the fund code held in NewSinglePositionActivity's static fundcode
 * field. The last entry starts a network lookup whose SingleDetailCallback opens the dividend
 * change screen. The owning activity is kept so that every Intent, the inflater and the progress
 * dialog use it.
 */
package com.telratro.myfund.myfund.mine.publicassets;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.myfund.ui.WebActivity;
import com.telratro.myfund.myfund.ui_new.DealRecordActivity;
import com.telratro.myfund.myfund.ui_new.FundFileActivity;
import com.telratro.myfund.myfund.url.Url;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

class BonusDialogListener implements View.OnClickListener {
    /**
     * Context for the dialog, the inflater and every Intent; SingleDetailCallback also reaches the
     * activity's fields, startActivity and disMissDialog through this field.
     */
    final NewSinglePositionActivity activity;

    BonusDialogListener(NewSinglePositionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        showAlertDialog();
    }

    private void showAlertDialog() {
        // Only a tap on the outer layout, a back press or a touch outside closes it, so the entry
        // handlers below leave it open when they launch another screen.
        final Dialog dialog = new Dialog(activity, R.style.bind_email);

        // Inflated without a parent; it is attached only when passed to setContentView further
        // down.
        View dialog_view = LayoutInflater.from(activity).inflate(R.layout.bonus_dialog, null);

        TextView ggdeails_text_dividend_fund_mean = dialog_view.findViewById(R.id.ggdeails_text_dividend_fund_mean);

        TextView ggdeails_text_dividend_fund_influence = dialog_view.findViewById(R.id.ggdeails_text_dividend_fund_influence);

        TextView ggdeails_text_dividend_fund_modify = dialog_view.findViewById(R.id.ggdeails_text_dividend_fund_modify);

        TextView ggdeails_text_transaction_record = dialog_view.findViewById(R.id.ggdeails_text_transaction_record);

        TextView ggdeails_text_transaction_notice = dialog_view.findViewById(R.id.ggdeails_text_transaction_notice);

        TextView ggdeails_text_dividend_fund_distribution_record = dialog_view.findViewById(R.id.ggdeails_text_dividend_fund_distribution_record);

        LinearLayout activity_dialog_bonus_dialog_linearLayout = dialog_view.findViewById(R.id.activity_dialog_bonus_dialog_linearLayout);

        ggdeails_text_dividend_fund_mean.setOnClickListener(v -> {
            //设置分红含义
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra("Url", "https://www.finance-portal.example/article/32759.html");
            intent.putExtra("title", "基金分红");
            activity.startActivity(intent);
        });

        ggdeails_text_dividend_fund_influence.setOnClickListener(v -> {
            //设置分红影响
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra("Url", "https://www.finance-portal.example/article/32714.html");
            intent.putExtra("title", "分红影响");
            activity.startActivity(intent);
        });

        ggdeails_text_transaction_record.setOnClickListener(v -> {
            //设置分红交易记录
            Intent intent1 = new Intent(activity, DealRecordActivity.class);
            intent1.putExtra("fundcode",NewSinglePositionActivity.fundcode);
            activity.startActivity(intent1);
        });

        ggdeails_text_transaction_notice.setOnClickListener(v -> {
            //设置分红交易公告
            Intent intent = new Intent(activity, FundFileActivity.class);
            intent.putExtra("fundCode", NewSinglePositionActivity.fundcode);
            // Both FundFileActivity entries send the same fund code and differ only in this flag,
            // 3 here and 2 for the distribution-record entry below.
            intent.putExtra("flag", 3);
            activity.startActivity(intent);
        });

        ggdeails_text_dividend_fund_distribution_record.setOnClickListener(v -> {
            //基金分布记录
            Intent intent = new Intent(activity, FundFileActivity.class);
            intent.putExtra("fundCode", NewSinglePositionActivity.fundcode);
            intent.putExtra("flag", 2);
            activity.startActivity(intent);
        });
        ggdeails_text_dividend_fund_modify.setOnClickListener(v -> {
            //调整分红方式
            activity.showProgressDialog();
            Map<String, String> map = new HashMap<>();
            map.put("sessionId", App.getContext().getSessionid());
            map.put("fundcode", NewSinglePositionActivity.fundcode);
            // Inside the lambda, this is still the BonusDialogListener, which the callback needs
            // to reach the activity; the dividend change screen opens only from that callback,
            // after this session id and fund code lookup returns.
            OkHttp3Util.doGet2(Url.getSingle, map, new SingleDetailCallback(this));
        });
        activity_dialog_bonus_dialog_linearLayout.setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.setContentView(dialog_view);
        dialog.setCancelable(true);
        //去掉dialog自身的背景和边框
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
