/*
 * Lets the user create or change a fixed-investment plan for one fund, then sends it in two steps.
 * setContentView reads the extras. initViews fills in the fund name, the minimum amount and any
 * existing amount, and starts an asynchronous card lookup that sets the shared bank field.
 * onViewClick checks the form in a fixed order and calls submit, which builds one parameter map
 * and sends the check request. On a clean reply, the Step callback reuses that same map for the
 * signing request and closes the page once signing succeeds.
 */
package com.telratro.myfund.myfund.buys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.DTManageSearchResult;
import com.telratro.myfund.beans.DTSearchResult;
import com.telratro.myfund.beans.NewBankList;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 基金定投设置：新建（flag 空）或修改（flag "1"，带 DTManageSearchResult）一只基金的定投计划。
 * 先用 GET_DTAGREEMENTTWODES 校验，再用 GET_DTPAYTWO 签约。
 */
public class FreshNewFundDingTouActivity extends BaseActivity {

    /**
     * res is the fund chosen for a new plan and plan is the existing plan being changed. submit
     * takes the fund code from res when it is present, otherwise from plan.
     */
    private DTSearchResult res;
    private DTManageSearchResult plan;
    private String flag, sessionId, customRiskLevel;
    private TextView tv_fundname, tv_bank, tv_limit;
    private EditText ed_amount, ed_day, ed_password;
    private RadioGroup rg_period;
    private CheckBox cb_agree;
    /**
     * Set only by the reply in loadBank. Until then it is null, and pressing submit shows only a
     * toast.
     */
    private NewBankList.DataBean bank;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_fresh_new_fund_ding_tou);
        Bundle bundle = getIntent().getExtras();
        res = (DTSearchResult) bundle.getSerializable("DTSearchResult");
        plan = (DTManageSearchResult) bundle.getSerializable("DTManageSearchResult");
        flag = bundle.getString("flag", "");
        // sessionId falls back to the app's session when the caller passes none.
        sessionId = bundle.getString("sessionId", App.getContext().getSessionid());
        customRiskLevel = bundle.getString("CustomRiskLevel");
    }

    @Override
    protected void initViews() {
        setTitle("1".equals(flag) ? "修改定投" : "基金定投");
        tv_fundname = (TextView) findViewById(R.id.tv_fundname);
        tv_bank = (TextView) findViewById(R.id.tv_bank);
        tv_limit = (TextView) findViewById(R.id.tv_limit);
        ed_amount = (EditText) findViewById(R.id.ed_amount);
        ed_day = (EditText) findViewById(R.id.ed_day);
        ed_password = (EditText) findViewById(R.id.ed_password);
        rg_period = (RadioGroup) findViewById(R.id.rg_period);
        cb_agree = (CheckBox) findViewById(R.id.cb_agree);
        Button bt = (Button) findViewById(R.id.bt_dt_submit);
        bt.setOnClickListener(this);
        // The minimum shown here is the same value that onViewClick checks the amount against.
        if (res != null) {
            tv_fundname.setText(res.getFundName() + "(" + res.getFundCode() + ")");
            tv_limit.setText("每期最低" + res.getPer_min_39() + "元");
        }
        if (plan != null) {
            // When modifying, only the amount is prefilled; the day and period start empty.
            ed_amount.setText(plan.getContinueinvestamount());
        }
        loadBank();
    }

    /**
     * 取已绑定银行卡，默认用第一张（修改时用原计划的渠道）
     */
    private void loadBank() {
        Map<String, String> map = new HashMap<>();
        map.put("custno", App.getContext().getCustno());
        showProgressDialog();
        OkHttp3Util.doPost(Url.GetNewMyActiveBankListnew, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the network thread, and only the view updates run on the UI
                // thread.
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        try {
                            List<NewBankList.DataBean> list = JSON.parseArray(XMLUtils.xmlReturn(json, FreshNewFundDingTouActivity.this), NewBankList.DataBean.class);
                            // Takes the first card, then replaces it with any card whose channelid
                            // matches the plan, so the last match wins. For example, cards [A, B]
                            // with the plan on B end at B; with no plan they end at A.
                            for (NewBankList.DataBean b : list) {
                                if (bank == null || (plan != null && b.getChannelid().equals(plan.getChannelid()))) {
                                    bank = b;
                                }
                            }
                            if (bank != null) {
                                String acct = bank.getDepositacct();
                                // Shows the last four characters of the account, or the whole
                                // account if it is shorter. For example, 6222001234 shows 1234.
                                tv_bank.setText(bank.getChannelname() + "(" + acct.substring(Math.max(0, acct.length() - 4)) + ")");
                            } else {
                                tv_bank.setText("无绑定银行卡");
                            }
                        } catch (Exception e) {
                            // A parse failure is reported through SimpleUtil, and the user sees no
                            // message.
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "loadBank", "onResponse");
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onViewClick(View v) {
        if (v.getId() != R.id.bt_dt_submit) {
            return;
        }
        String amount = ed_amount.getText().toString().trim();
        String day = ed_day.getText().toString().trim();
        // The checks run in this order, and only the first failure is shown.
        if (!cb_agree.isChecked()) {
            showToast("请阅读并同意定投协议");
        } else if (bank == null) {
            showToast("请先绑定银行卡");
        } else if (amount.length() == 0) {
            showToast("请输入每期定投金额");
        } else if (res != null && res.getPer_min_39() != null && toDouble(amount, Double.NEGATIVE_INFINITY) < toDouble(res.getPer_min_39(), 0)) {
            showToast("低于该基金定投最低金额");
        } else if (day.length() == 0 || toDouble(day, 0) < 1 || toDouble(day, 0) > 28) {
            showToast("请输入1-28之间的扣款日");
        } else if (ed_password.getText().toString().trim().length() != 6) {
            showToast("请输入6位交易密码");
        } else {
            submit(amount, day);
        }
    }

    /**
     * Returns def for any text that Double.parseDouble rejects.
     */
    private static double toDouble(String s, double def) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private String period() {
        int id = rg_period.getCheckedRadioButtonId();
        // Weekly maps to "1" and two-weekly to "2". Any other choice, including no selection (id
        // -1), maps to "0".
        return id == R.id.rb_week ? "1" : id == R.id.rb_twoweek ? "2" : "0";
    }

    /**
     * 先校验（checkBeforeAutoSavePlan），通过后签约（signSend）
     */
    private void submit(String amount, String day) {
        final Map<String, String> params = new HashMap<>();
        params.put("sessionId", sessionId);
        // For a new plan the fund comes from res; when changing a plan it comes from the plan.
        params.put("fundcode", res == null ? plan.getFundcode() : res.getFundCode());
        params.put("continueinvestamount", amount);
        params.put("investperiods", period());
        params.put("investday", day);
        params.put("channelid", bank.getChannelid());
        params.put("depositacct", bank.getDepositacct());
        // Only the MyDES-encrypted password goes into the map, not the typed text.
        params.put("passwd", MyDES.encrypt(ed_password.getText().toString().trim(), "KEY_HERE"));
        params.put("custrisk", customRiskLevel == null ? "" : customRiskLevel);
        // The plan number and transaction account are added only when an existing plan is being
        // changed.
        if (plan != null) {
            params.put("saveplanno", plan.getBuyplanno());
            params.put("transactionaccountid", plan.getTransactionaccountid());
        }
        showProgressDialog("正在提交");
        // The first request is the check. Step with last false chains on to the signing request.
        OkHttp3Util.doGet2(Url.GET_DTAGREEMENTTWODES, params, new Step(params, false));
    }

    /** 两步请求共用的回调：第一步成功后发第二步 */
    private class Step implements Callback {
        /**
         * The same map is sent in both steps, so the signing request carries exactly the values
         * that were checked.
         */
        private final Map<String, String> params;
        private final boolean last;

        Step(Map<String, String> params, boolean last) {
            this.params = params;
            this.last = last;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    disMissDialog();
                    showToast("请求失败,网络错误");
                }
            });
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            final String json = response.body().string();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String rt = XMLUtils.xmlReturn(json, FreshNewFundDingTouActivity.this);
                    try {
                        org.json.JSONObject jo = new org.json.JSONObject(rt);
                        // This reads as "msg is present, or code is non-empty and lacks 0000",
                        // because && binds tighter than ||. An empty code alone is therefore not
                        // an error.
                        if (jo.has("msg") || jo.optString("code").length() > 0 && !jo.optString("code").contains("0000")) {
                            disMissDialog();
                            showToast(jo.optString("msg", jo.optString("message", "提交失败")));
                        } else if (!last) {
                            // The dialog stays open here; the second Step, with last set to true,
                            // handles the signing reply.
                            OkHttp3Util.doGet2(Url.GET_DTPAYTWO, params, new Step(params, true));
                        } else {
                            disMissDialog();
                            showToast("1".equals(flag) ? "定投修改成功" : "定投签约成功");
                            // Only a successful signing reply closes the page.
                            finish();
                        }
                    } catch (Exception e) {
                        // A reply that cannot be parsed ends the flow with a generic message, and
                        // no second request is sent.
                        disMissDialog();
                        showToast("提交失败");
                    }
                }
            });
        }
    }
}
