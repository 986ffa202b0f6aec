/*
 * Displays one private-fund order record, all of which the launching screen passes in as Intent
 * extras; nothing is loaded here. setContentView copies the extras into fields and initViews binds
 * the views. setValue then fills the views from those fields, and setViewHide trims the layout
 * when flag is 1. Clicks go to onViewClick, which opens the contract or transaction screen. For a
 * flag 1 order still 确认中, it instead posts a cancel request through GETSMZCDG, whose reply is
 * parsed on the UI thread and either opens SiMuCancelSuccess or shows the server message.
 */
package com.telratro.myfund.myfund.simu;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 记录详情
 */

public class SiMuBuyInfo2 extends BaseActivity {
    private TextView buy_time;//购买时间
    private TextView buy_time2;//交易时间
    private TextView buy_status;//订单状态
    private TextView buy_name;//姓名
    private TextView buy_payinfo;//支付银行
    private TextView buy_bank;//银行卡尾是
    private TextView buy_money;//购买金额
    private TextView buy_number;//购买份额
    private TextView buy_money2;//手续费
    private TextView buy_money3;//折算净值
    private TextView buy_status2;//处理状态
    private ImageView buy_look1;//查看合同
    private ImageView buy_look2;//修改/查看交易
    /**
     * Intent extras copied in setContentView; every String here except orderNum becomes an empty
     * string when its extra is absent, so the equals and length calls in setValue and setViewHide
     * never see null.
     */
    private String addDate;
    private String status;
    private Double buyAmount;
    private String amount;
    private String name;
    private String charge;
    private String businessType;
    private String depositacct;
    private String time;
    private String nav;
    private String specification;
    private String Fundcode;
    private String orderNum;
    private TextView why_buy;
    private String CONFIRMEDVOL;
    private String CANCELFLAG;
    private String DEFDIVIDENDMETHOD;
    private TextView tv1, fundname, tv2, tv3, tv4, tv5;
    private RelativeLayout linear1, linear2;
    /**
     * Display mode from the extra of the same name, 0 when absent; only the value 1 changes
     * anything, hiding rows in setViewHide and allowing the cancel button in setValue.
     */
    private int flag;
    private View header;


    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_si_mu_buy_info);
        orderNum = getIntent().getStringExtra("orderNum");
        addDate = getIntent().getStringExtra("addDate");
        if (addDate == null) {
            addDate = "";
        }
        status = getIntent().getStringExtra("status");
        if (status == null) {
            status = "";
        }
        // A missing extra yields 0, which setValue shows as 0.0元 because the Double is
        // concatenated directly.
        buyAmount = getIntent().getDoubleExtra("buyAmount", 0);
        amount = getIntent().getStringExtra("amount");
        if (amount == null) {
            amount = "";
        }
        name = getIntent().getStringExtra("name");
        if (name == null) {
            name = "";
        }
        charge = getIntent().getStringExtra("charge");
        if (charge == null) {
            charge = "";
        }
        businessType = getIntent().getStringExtra("businessType");

        if (businessType == null) {
            businessType = "";
        }
        depositacct = getIntent().getStringExtra("depositacct");
        if (depositacct == null) {
            depositacct = "";
        }
        // Read from the "transaction" extra, not "time", and shown as the trade time in buy_time2.
        time = getIntent().getStringExtra("transaction");
        if (time == null) {
            time = "";
        }
        nav = getIntent().getStringExtra("nav");
        if (nav == null) {
            nav = "";
        }
        specification = getIntent().getStringExtra("specification");
        if (specification == null) {
            specification = "";
        }
        Fundcode = getIntent().getStringExtra("Fundcode");
        if (Fundcode == null) {
            Fundcode = "";
        }
        CONFIRMEDVOL = getIntent().getStringExtra("CONFIRMEDVOL");
        if (CONFIRMEDVOL == null) {
            CONFIRMEDVOL = "";
        }
        CANCELFLAG = getIntent().getStringExtra("CANCELFLAG");
        if (CANCELFLAG == null) {
            CANCELFLAG = "";
        }
        DEFDIVIDENDMETHOD = getIntent().getStringExtra("DEFDIVIDENDMETHOD");
        if (DEFDIVIDENDMETHOD == null) {
            DEFDIVIDENDMETHOD = "";
        }
        flag = getIntent().getIntExtra("flag", 0);


    }

    @Override
    protected void initViews() {
        setTitle("记录详情");
        buy_time = (TextView) findViewById(R.id.buy_time);
        header = findViewById(R.id.head);
        ImmersionBar.with(this).titleBar(header).init();


        fundname = (TextView) findViewById(R.id.fundname);
        buy_time2 = (TextView) findViewById(R.id.buy_time2);
        buy_status = (TextView) findViewById(R.id.buy_status);
        buy_name = (TextView) findViewById(R.id.buy_name);
        buy_payinfo = (TextView) findViewById(R.id.buy_payinfo);
        buy_bank = (TextView) findViewById(R.id.buy_bank);
        buy_money = (TextView) findViewById(R.id.buy_money);
        buy_number = (TextView) findViewById(R.id.buy_number);
        buy_money2 = (TextView) findViewById(R.id.buy_money2);
        buy_money3 = (TextView) findViewById(R.id.buy_money3);
        buy_status2 = (TextView) findViewById(R.id.buy_status2);
        buy_look1 = (ImageView) findViewById(R.id.buy_look1);
        buy_look2 = (ImageView) findViewById(R.id.buy_look2);
        why_buy = (TextView) findViewById(R.id.why_buy);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        tv5 = (TextView) findViewById(R.id.tv5);
        linear1 = (RelativeLayout) findViewById(R.id.linear1);
        linear2 = (RelativeLayout) findViewById(R.id.linear2);

        // setViewHide runs after setValue: when flag is 1 it writes the dividend method into
        // buy_status over the business type that setValue shows there.
        setValue();
        setViewHide();
        findViewAddListener(R.id.buy_look1);
        findViewAddListener(R.id.buy_look2);

    }

    private void setViewHide() {
        // Only flag 1 alters the layout; other values leave the views as setValue set them.
        if (flag == 1) {
            findViewById(R.id.hide_flag_linear1).setVisibility(View.GONE);
            findViewById(R.id.hide_flag_text_type).setVisibility(View.GONE);
            // Reuses buy_status for the dividend method: "0" shows 红利再投, and any other value,
            // including the empty default, shows 现金分红.
            buy_status.setText(DEFDIVIDENDMETHOD.equals("0") ? "红利再投" : "现金分红");

            findViewById(R.id.hide_flag_linear2).setVisibility(View.GONE);
            findViewById(R.id.hide_flag_linear3).setVisibility(View.GONE);
            findViewById(R.id.hide_flag_linear4).setVisibility(View.GONE);
            findViewById(R.id.hide_flag_linear5).setVisibility(View.GONE);
            findViewById(R.id.hide_flag_linear6).setVisibility(View.GONE);
            findViewById(R.id.hide_flag_linear7).setVisibility(View.GONE);
            TextView tvStatus = ((TextView) findViewById(R.id.hide_flag_text_status));
            // Relabels the status row heading to 状态 for this mode.
            tvStatus.setText("状态");
            linear1.setVisibility(View.GONE);
            linear2.setVisibility(View.GONE);
        }
    }

    private void setValue() {
        // Longer dates are cut to their first 21 characters: a 25-character addDate keeps
        // characters 0 to 20, while one of 20 or fewer is shown whole, so substring never runs
        // past the end.
        if (addDate.length() > 20) {
            buy_time.setText(addDate.substring(0, 21));
        } else {
            buy_time.setText(addDate);
        }


        buy_number.setText(CONFIRMEDVOL);
        buy_time2.setText(time);
        buy_name.setText(name);
        fundname.setText(name);
        // Double concatenation prints a decimal part, e.g. 5000 becomes 5000.0元.
        buy_money.setText(buyAmount + "元");
        buy_bank.setText(depositacct);
        buy_money2.setText(charge + "元");
        buy_money3.setText(nav + "元");
        buy_status2.setText(status);
        buy_status.setText(businessType);
        // A failed confirmation appends the specification text in parentheses: specification X
        // gives 确认失败(X).
        if (status.equals("确认失败")) {
            buy_status2.setText(status + "(" + specification + ")");
        }

        // Codes 20 and 22 and the label 买入 all display as 申购; any other businessType is shown as
        // received.
        if (businessType.equals("20") || businessType.equals("22") || businessType.equals("买入")) {
            buy_status.setText("申购");
        }

        // The cancel button is shown only for flag 1 orders whose status is 确认中, and only here is
        // it passed to findViewAddListener, so its clicks can reach the re_cance_llation_button
        // case in onViewClick.
        if (flag == 1 && status.equals("确认中")) {
            findViewById(R.id.re_cance_llation_button).setVisibility(View.VISIBLE);
            findViewAddListener(R.id.re_cance_llation_button);
        }


        // Runs last in setValue, so a cancelled order overrides the status set above, including
        // the 确认失败 suffix, and blanks the net value, share count and fee.
        if (CANCELFLAG.equals("T")) {//已撤单
            buy_status2.setText("已撤单");
            linear1.setVisibility(View.GONE);
            linear2.setVisibility(View.GONE);
            buy_money3.setText("--");
            buy_number.setText("--份");
            buy_money2.setText("--");
            why_buy.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.buy_look1: {
                // The contract screen gets the fund name under "names" and the order number under
                // "OrderNum", keys that differ from this screen's own extras.
                Intent intent = new Intent(this, ContractActivity.class);
                intent.putExtra("names", name);
                intent.putExtra("OrderNum", orderNum);
                intent.putExtra("Fundcode", Fundcode);
                startActivity(intent);
                break;
            }
            case R.id.buy_look2: {
                // Passes the order number under the key "dingdnahao" together with flag 2.
                Intent intent = new Intent(this, SiMuTransfer2.class);
                intent.putExtra("dingdnahao", orderNum);
                intent.putExtra("flag", 2);
                startActivity(intent);
                break;
            }
            case R.id.re_cance_llation_button: {
                GETSMZCDG();
                break;
            }
        }
    }

    private void GETSMZCDG() {
        // Request setup runs on a new thread; both callbacks switch to the UI thread with
        // runOnUiThread before touching dialogs, toasts or activities.
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("orderNum", orderNum);
                    // orderNum is the only field sent.
                    OkHttp3Util.postJson(Url.GETSMZCDG, json, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            // On a network failure the exception is logged and reported tagged
                            // onFailure, the dialog is dismissed, and the screen stays open.
                            Log.e("==失败返回==：", e.toString() + "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    SimpleUtil.getInstance()
                                            .sendErrorMessageInfo(e, getClass().toString(),
                                                    "GETSMZCDG", "onFailure");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            // The body is read once here on the callback thread, before the UI
                            // hop, and the captured string is used below.
                            final String string = response.body().string();
                            Log.e("==私募单个撤单成功返回==：", string);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A non-2xx reply skips parsing and only reaches
                                    // disMissDialog.
                                    if (response.isSuccessful()) {
                                        try {
                                            // The raw body goes through XMLUtils.xmlReturn before
                                            // fastjson parses the result; exceptions from parsing
                                            // or from absent success or data fields end in the
                                            // catch below.
                                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils
                                                    .xmlReturn(string, SiMuBuyInfo2.this, "2"));
                                            Boolean success = jsonObject.getBoolean("success");
                                            if (success) {
                                                String msg = jsonObject.getJSONObject("data").getString("msg");
                                                Log.e("撤单返回数据  ", msg);
                                                // "0000" shows 撤单成功 and opens SiMuCancelSuccess;
                                                // "1111" shows the top-level message; any other code
                                                // shows nothing.
                                                if (msg.equals("0000")) {
                                                    showToastCenter("撤单成功");
                                                    startActivity(new Intent(SiMuBuyInfo2.this, SiMuCancelSuccess.class));
                                                } else {
                                                    if (msg.equals("1111")) {
                                                        showToastCenter(jsonObject.getString("message"));
                                                    }
                                                }
                                                // Reached for every msg once success is true, so
                                                // this screen closes even when no toast was shown.
                                                finish();
                                            } else {
                                                // When success is false the screen stays open and
                                                // the server message is shown.
                                                showToastCenter(jsonObject.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance()
                                                    .sendErrorMessageInfo(e, getClass().toString(), "GETSMZCDG", "onResponse");
                                        }
                                    }
                                    // Runs whether the reply was successful, parsed, or threw.
                                    disMissDialog();
                                }
                            });

                        }
                    });
                } catch (Exception e) {
                    // Catches failures while building the JSON or calling postJson, reported with
                    // the tag "error"; no UI update follows.
                    SimpleUtil.getInstance()
                            .sendErrorMessageInfo(e, getClass().toString(),
                                    "GETSMZCDG", "error");
                }
            }
        }.start();

    }


}
