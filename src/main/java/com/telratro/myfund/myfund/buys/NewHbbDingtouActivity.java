/*
 * Lets the user create or change a fixed-investment plan for one fixed fund code and signs it with
 * a single request. setContentView settles flag and the plan fields from explicit extras or,
 * failing that, from the first entry of a DTManageSearchResult list. initViews reuses the general
 * fixed-investment layout and shows a card hint built from depositacct. onViewClick checks the
 * form and calls sign, which adds the plan fields only when flag is "1". sign opens
 * HbbDtSuccessActivity when the reply has no msg.
 */
package com.telratro.myfund.myfund.buys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.CheckBox;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.DTManageSearchResult;
import com.telratro.myfund.myfund.home.hengbaobao.HbbDtSuccessActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 恒宝宝定投（定期定额充值）：flag "0" 新建，"1" 修改（带 saveplanno 等），
 * 或带 DTManageSearchResult 列表时修改第一个计划。签约成功后进 HbbDtSuccessActivity。
 */
public class NewHbbDingtouActivity extends BaseActivity {

    /** 恒宝宝基金代码（与 HbbActivity 查询定投列表用的一致） */
    private static final String HBB_FUNDCODE = "162206";
    /**
     * Assigned in setContentView to the most recently created page.
     */
    public static NewHbbDingtouActivity instance;

    /**
     * These plan fields stay null for a new plan and are sent only when flag is "1".
     */
    private String flag, saveplanno, transactionaccountid, depositacct, branchcode, channelid;
    private EditText ed_amount, ed_day, ed_password;
    private RadioGroup rg_period;
    private CheckBox cb_agree;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_fresh_new_fund_ding_tou);
        instance = this;
        Intent it = getIntent();
        flag = it.getStringExtra("flag");
        saveplanno = it.getStringExtra("saveplanno");
        transactionaccountid = it.getStringExtra("transactionaccountid");
        depositacct = it.getStringExtra("depositacct");
        branchcode = it.getStringExtra("branchcode");
        channelid = it.getStringExtra("channelid");
        Bundle b = it.getExtras();
        // The list is read only when no flag extra was given. A missing key fails the instanceof
        // test, and an empty list leaves flag null, which becomes "0" below.
        if (flag == null && b != null && b.getSerializable("DTManageSearchResult") instanceof List) {
            List<?> list = (List<?>) b.getSerializable("DTManageSearchResult");
            if (!list.isEmpty()) {
                DTManageSearchResult r = (DTManageSearchResult) list.get(0);
                // Taking the first plan switches the page to modify mode with that plan's
                // identifiers.
                flag = "1";
                saveplanno = r.getBuyplanno();
                transactionaccountid = r.getTransactionaccountid();
                depositacct = r.getDepositacct();
                branchcode = r.getBranchcode();
                channelid = r.getChannelid();
            }
        }
        if (flag == null) {
            flag = "0";
        }
    }

    @Override
    protected void initViews() {
        setTitle("1".equals(flag) ? "修改恒宝宝定投" : "恒宝宝定投");
        ((TextView) findViewById(R.id.tv_fundname)).setText("恒宝宝(" + HBB_FUNDCODE + ")");
        TextView tv_bank = (TextView) findViewById(R.id.tv_bank);
        // The last four digits are shown only for accounts longer than four characters. For
        // example, 6222001234 shows 1234, while a null or four-digit account shows the default
        // text.
        if (depositacct != null && depositacct.length() > 4) {
            tv_bank.setText("尾号" + depositacct.substring(depositacct.length() - 4));
        } else {
            tv_bank.setText("默认银行卡");
        }
        ed_amount = (EditText) findViewById(R.id.ed_amount);
        ed_day = (EditText) findViewById(R.id.ed_day);
        ed_password = (EditText) findViewById(R.id.ed_password);
        rg_period = (RadioGroup) findViewById(R.id.rg_period);
        cb_agree = (CheckBox) findViewById(R.id.cb_agree);
        findViewAddListener(R.id.bt_dt_submit);
    }

    @Override
    protected void onViewClick(View v) {
        if (v.getId() != R.id.bt_dt_submit) {
            return;
        }
        String amount = ed_amount.getText().toString().trim();
        String day = ed_day.getText().toString().trim();
        if (!cb_agree.isChecked()) {
            showToast("请阅读并同意定投协议");
        } else if (amount.length() == 0 || parseAmount(amount) <= 0) {
            showToast("请输入每期定投金额");
        } else if (day.length() == 0 || parseDay(day) < 1 || parseDay(day) > 28) {
            showToast("请输入1-28之间的扣款日");
        } else if (ed_password.getText().toString().trim().length() != 6) {
            showToast("请输入6位交易密码");
        } else {
            sign(amount, day);
        }
    }

    private static double parseAmount(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int parseDay(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void sign(String amount, String day) {
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", App.getContext().getSessionid());
        params.put("fundcode", HBB_FUNDCODE);
        params.put("continueinvestamount", amount);
        int id = rg_period.getCheckedRadioButtonId();
        // Uses the same period mapping as the general page: weekly is 1, two-weekly is 2, anything
        // else is 0.
        params.put("investperiods", id == R.id.rb_week ? "1" : id == R.id.rb_twoweek ? "2" : "0");
        params.put("investday", day);
        params.put("passwd", MyDES.encrypt(ed_password.getText().toString().trim(), "KEY_HERE"));
        // Saveplanflag is sent as "1" for both new and changed plans.
        params.put("Saveplanflag", "1");
        if ("1".equals(flag)) {
            params.put("saveplanno", saveplanno);
            params.put("transactionaccountid", transactionaccountid);
            params.put("depositacct", depositacct);
            params.put("branchcode", branchcode);
            params.put("channelid", channelid);
        }
        showProgressDialog("正在提交");
        // No check request comes first; this signing call is the only request.
        OkHttp3Util.doGet2(Url.GET_DTPAYTWO, params, new Callback() {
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
                        // The dialog is closed before the reply is judged, so every outcome leaves
                        // it hidden.
                        disMissDialog();
                        try {
                            org.json.JSONObject jo = new org.json.JSONObject(XMLUtils.xmlReturn(json, NewHbbDingtouActivity.this));
                            // Any msg key is treated as failure and its text is shown. A reply
                            // without msg counts as success.
                            if (jo.has("msg")) {
                                showToast(jo.getString("msg"));
                            } else {
                                startActivity(new Intent(NewHbbDingtouActivity.this, HbbDtSuccessActivity.class));
                            }
                        } catch (Exception e) {
                            // Also reached when the reply returned by XMLUtils is not valid JSON.
                            showToast("提交失败");
                        }
                    }
                });
            }
        });
    }
}
