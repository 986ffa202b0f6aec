/*
 * Changes the per-period amount of an existing fixed investment plan. The plan fields are copied
 * from whichever plan bean the caller supplied. The same plan number and terms are then sent to
 * Url.GET_DTPAYTWO with only the amount replaced. A reply containing appsheetserialno counts as
 * accepted and closes the page; any other reply shows the server's msg or a generic failure.
 */
package com.telratro.myfund.myfund.mine.publicassets;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.mine.AdmindetailsTwo;
import com.telratro.myfund.beans.mine.NewAdmindetailsTwo;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 修改定投：定投详情页点“修改”进入。
 * extras：DTSearchResult 该基金的定投查询结果；定投协议 Admindetails（AllFixedInfoActivity，AdmindetailsTwo）
 * 或 Admindetailss（NewAllFixedInfoActivity，NewAdmindetailsTwo.DataBean.DetailsBean）。
 * 显示扣款周期和当前每期金额，输入新金额后按原协议号重新签约（Url.GET_DTPAYTWO），
 * 返回带 appsheetserialno 为受理成功。
 */
public class ModifyFixedInvestmentActivity extends BaseActivity {
    private EditText et_amount;
    /**
     * Copied from the plan bean in setContentView; all of them except amount are sent back
     * unchanged when the plan is re-signed.
     */
    private String buyplanno, transactionaccountid, depositacct, branchcode, channelid, periodremark, amount;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_modify_fixed_investment);
        Bundle bundle = getIntent().getExtras();
        // Admindetails takes precedence; only when it is absent is Admindetailss cast and used.
        if (bundle.getSerializable("Admindetails") != null) {
            AdmindetailsTwo plan = (AdmindetailsTwo) bundle.getSerializable("Admindetails");
            buyplanno = plan.getBuyplanno();
            transactionaccountid = plan.getTransactionaccountid1();
            depositacct = plan.getDepositacct();
            branchcode = plan.getBranchcode();
            channelid = plan.getChannelid();
            periodremark = plan.getPeriodremark();
            // The amount shown as the current one is the plan's firstinvestamount, and a new value
            // is sent under the same key.
            amount = plan.getFirstinvestamount();
        } else {
            NewAdmindetailsTwo.DataBean.DetailsBean plan = (NewAdmindetailsTwo.DataBean.DetailsBean) bundle.getSerializable("Admindetailss");
            buyplanno = plan.getBuyplanno();
            transactionaccountid = plan.getTransactionaccountid();
            depositacct = plan.getDepositacct();
            branchcode = plan.getBranchcode();
            channelid = plan.getChannelid();
            periodremark = plan.getPeriodremark();
            amount = plan.getFirstinvestamount();
        }
    }

    @Override
    protected void initViews() {
        setTitle("修改定投");
        ((TextView) findViewById(R.id.tv_period)).setText(periodremark);
        ((TextView) findViewById(R.id.tv_amount)).setText(amount);
        et_amount = (EditText) findViewById(R.id.et_amount);
        findViewAddListener(R.id.btn_sure);
    }

    @Override
    protected void onViewClick(View v) {
        if (v.getId() != R.id.btn_sure) {
            return;
        }
        String money = et_amount.getText().toString().trim();
        // Accepts digits with up to two decimals: "100" and "100.5" pass, "100.555" and ".5" fail,
        // and "0" or "0.00" fail the positive check.
        if (StringUtils.isTrimEmpty(money) || !money.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(money) <= 0) {
            showToast("请输入每期定投金额");
            return;
        }
        showProgressDialog();
        Map<String, String> maps = new HashMap<>();
        maps.put("sessionId", App.getContext().getSessionid());
        // The existing plan number is sent as saveplanno so the server updates that plan instead
        // of creating a new one.
        maps.put("saveplanno", buyplanno);
        maps.put("transactionaccountid", transactionaccountid);
        maps.put("depositacct", depositacct);
        maps.put("branchcode", branchcode);
        maps.put("channelid", channelid);
        maps.put("periodremark", periodremark);
        maps.put("firstinvestamount", money);
        OkHttp3Util.doGet2(Url.GET_DTPAYTWO, maps, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only closes the dialog; no message is shown.
                runOnUiThread(() -> disMissDialog());
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "modify", "onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                runOnUiThread(() -> {
                    disMissDialog();
                    String message = XMLUtils.xmlReturn(json, ModifyFixedInvestmentActivity.this);
                    // Success is detected by substring. A null message goes to the else branch,
                    // where the JSON parse fails and the generic failure text is shown.
                    if (message != null && message.contains("appsheetserialno")) {
                        showToast("修改成功");
                        finish();
                    } else {
                        try {
                            // Uses the server's msg field when the reply is JSON, otherwise falls
                            // back to 修改失败.
                            showToastCenter(new JSONObject(message).optString("msg", "修改失败"));
                        } catch (Exception e) {
                            showToastCenter("修改失败");
                        }
                    }
                });
            }
        });
    }
}
