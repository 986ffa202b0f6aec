/*
 * Loads the user's confirmation records from GETCONFIRMINFO using the session id and customer
 * number, then lists them through TradeCall.rows.
 */
package com.telratro.myfund.myfund.ui_new;

import android.view.View;
import android.widget.LinearLayout;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.ui.TradeCall;
import com.telratro.myfund.myfund.url.Url;

import java.util.HashMap;
import java.util.Map;

/**
 * 基金确认信息：列出 GETCONFIRMINFO 返回的交易确认记录。
 */
public class ConfirmInfoActivity extends BaseActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_confirm_info);
    }

    @Override
    protected void initViews() {
        setTitle("确认信息");
        final LinearLayout box = (LinearLayout) findViewById(R.id.ll_confirm);
        final View zanwu = findViewById(R.id.zanwu);
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", App.getContext().getSessionid());
        params.put("custno", App.getContext().getCustno());
        showProgressDialog();
        TradeCall.get(this, Url.GETCONFIRMINFO, params, data -> {
            disMissDialog();
            // rows runs only for a non-null reply; the placeholder shows when the reply is null or
            // produces no object rows.
            zanwu.setVisibility(data != null && TradeCall.rows(box, data) > 0 ? View.GONE : View.VISIBLE);
        });
    }

    @Override
    protected void onViewClick(View v) {
    }
}
