/*
 * Shows one fixed-investment plan and lets the user manage it; the plan summary arrives as the
 * serialized "Administration" extra. Each onResume posts for the plan's details, fills the header
 * fields from the first detail row and feeds the deduction records to the Detailed adapter.
 * Separately, initBuy fetches the fund's purchase status code, which onClick checks before dealBuy
 * runs a risk match and opens the purchase screen. A menu toggled by the publish button offers
 * modify, pause/resume and terminate; each sends a request keyed by the plan number and reloads
 * the details when it succeeds. Every network callback moves to the UI thread with runOnUiThread
 * before it touches views or fields.
 */
package com.telratro.myfund.myfund.mine.publicassets;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.DTSearchResult;
import com.telratro.myfund.beans.GetFundDetailInfo;
import com.telratro.myfund.beans.RedeemSearchResult;
import com.telratro.myfund.beans.mine.Admindetails;
import com.telratro.myfund.beans.mine.AdmindetailsTwo;
import com.telratro.myfund.beans.mine.NewAdmindetailsTwo;
import com.telratro.myfund.myfund.buys.NewFundBuyActivity;
import com.telratro.myfund.myfund.buys.FreshNewFundDingTouActivity;
import com.telratro.myfund.myfund.mine.risktest.PersonalRiskTestFirstActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.tool.DataConversion;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.utils.BankInformation;
import com.telratro.myfund.utils.NumberUtils;
import com.telratro.myfund.utils.RiskMatchingUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.req.SimulateRequest;
import com.telratro.myfund.view.CustomDialog;
import com.telratro.myfund.view.MyListView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The onClick switch handles the new-plan link, the buy link, the manage button and the four menu
 * entries, all told apart by view id.
 */
public class NewAllFixedInfoActivity extends BaseActivity implements View.OnClickListener {

    TextView  new_FixedInvestment, plan_count,
            Deduction_succeeded,fundname, fundcode,status, bank, mode, Invested_count, Invested, next_mode;
    Button  tv_text_main_publish;
    LinearLayout menuLayout;
    TextView total_assets, cost, profit;
    TextView modify, suspend, stop, cancel, buy;
    TextView Days;
    /**
     * Tracks whether the manage menu is shown. The manage button flips it, and the cancel entry
     * forces it back to false.
     */
    private boolean lv_result;
    /**
     * The purchase status code from initBuy's response. It stays null until that response arrives,
     * and the buy branch of onClick switches on it.
     */
    private String code;
    /**
     * The first DTSearchResult from the latest initDataFixed response; it is passed on to the
     * new-plan or modify screen.
     */
    private DTSearchResult ress;
    /**
     * The failure text parsed from initZZ's response and shown in the "申请失败" dialog. If a later
     * response has no "msg" field, the old text stays.
     */
    private String msg;

    /**
     * The plan summary taken from the intent extras. It supplies the fund code, fund name, plan
     * number and transaction account id for every request on this screen.
     */
    private NewAdministration.DataBean.DetailsBean administration;
    /**
     * Detail rows parsed by admindetailsTWO. Only index 0 is read, both for the status display and
     * as the argument passed to modify, pause, resume and stop.
     */
    List<NewAdmindetailsTwo.DataBean.DetailsBean> list;
    /**
     * Backs the Detailed adapter. admindetailsTWO clears it before each request and refills it
     * from the "details2" array of the response.
     */
    private List<Admindetails> admindetails1 = new ArrayList<>();
    private List<AdmindetailsTwo> admindetailsTwos = new ArrayList<>();

    MyListView plan_lv;
    MyListView detailed_lv;
    LinearLayout linear4;
    /**
     * The customer's risk level, read from App once in initViews. dealBuy compares it as an
     * integer against level3, and a null value sends the user to the risk test instead.
     */
    private String risklevel;
    /**
     * The fund's risk level as a numeric string. dealBuy sets it from the fund detail through
     * RiskMatchingUtils.riskLevel3, or to "1" when the fund gives no rating.
     */
    private String level3;
    private View header;
    /**
     * Set by checkFundType once it finds this plan's fund in the cached redeem results. It is true
     * when the fund type contains "2".
     */
    private  boolean currencyFlag;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.new_activity_all_fixed_info);
        administration = (NewAdministration.DataBean.DetailsBean) getIntent().getExtras().getSerializable("Administration");
    }

    @Override
    protected void initViews() {
        // Binds every view, attaches the title bar to ImmersionBar, and reads the customer's risk
        // level. Then checkFundType decides how the manage button behaves and initBuy starts the
        // status fetch. Plan details are not loaded here; onResume loads them.
        setTitle("定投详情");
        tv_text_main_publish = (Button) findViewById(R.id.tv_text_main_publish);
        tv_text_main_publish.setText("管理");
        header = findViewById(R.id.header);
        // ImmersionBar's titleBar lets the header view sit clear of the status bar when immersive
        // mode is on.
        ImmersionBar.with(this)
                .titleBar(header)
                .init();
        // Made visible by default. checkFundType runs later in this method and may hide it again
        // when the fund is missing from the cached redeem results.
        tv_text_main_publish.setVisibility(View.VISIBLE);
        total_assets = (TextView) findViewById(R.id.total_assets);
        menuLayout = (LinearLayout) findViewById(R.id.lv);
        modify = (TextView) findViewById(R.id.modify);
        suspend = (TextView) findViewById(R.id.suspend);
        stop = (TextView) findViewById(R.id.stop);
        cancel = (TextView) findViewById(R.id.cancel);
        Days = (TextView) findViewById(R.id.Days);
        cost = (TextView) findViewById(R.id.cost);
        profit = (TextView) findViewById(R.id.profit);
        new_FixedInvestment = (TextView) findViewAddListener(R.id.new_FixedInvestment);
        plan_count = (TextView) findViewById(R.id.plan_count);
        plan_lv = (MyListView) findViewById(R.id.plan_lv);
        buy = (TextView) findViewAddListener(R.id.buy);
        Deduction_succeeded = (TextView) findViewById(R.id.Deduction_succeeded);
        linear4 = (LinearLayout) findViewById(R.id.linear4);
        detailed_lv = (MyListView) findViewById(R.id.detailed_lv);
        fundname = (TextView) findViewById(R.id.fundname);
        fundcode = (TextView) findViewById(R.id.fundcode);
        status = (TextView) findViewById(R.id.status);
        bank = (TextView) findViewById(R.id.bank);
        mode = (TextView) findViewById(R.id.mode);
        Invested_count = (TextView) findViewById(R.id.Invested_count);
        Invested = (TextView) findViewById(R.id.Invested);
        next_mode = (TextView) findViewById(R.id.next_mode);
        findViewAddListener(R.id.modify);
        findViewAddListener(R.id.suspend);
        findViewAddListener(R.id.stop);
        findViewAddListener(R.id.cancel);
        findViewAddListener(R.id.tv_text_main_publish);
        risklevel = App.getContext().getRisklevel();
        // The top-left back icon gets its own listener that simply finishes the activity, so it
        // never goes through onClick.
        findViewById(R.id.iv_mainactivity_top_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must come after tv_text_main_publish is bound, because checkFundType sets that button's
        // visibility and click listener.
        checkFundType();
        initBuy();
    }

    /**
     * Posts the plan number and transaction account id. From the response it fills list from
     * data.details and admindetails1 from data.details2, then rebinds detailed_lv. Both lists are
     * cleared before the request is sent, so the record list is empty until the response is
     * parsed.
     */
    private void admindetailsTWO() {
        admindetailsTwos.clear();
        admindetails1.clear();
        Map<String, String> maps = new HashMap<>();
        maps.put("buyplanno", administration.getBuyplanno());
        maps.put("transactionaccountid", administration.getTransactionaccountid());
        OkHttp3Util.doPost(Url.admindetailstwo, maps, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"admindetailsTWO","onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on OkHttp's callback thread because string() blocks. Only the
                // final string is handed to the UI thread.
                final String json = response.body().string();
                Log.e("请求数据为", "onResponse: " + json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            // XMLUtils.xmlReturn with "2" unwraps the raw body into the JSON text
                            // parsed next. That text is expected to hold data.details and
                            // data.details2.
                            String s = XMLUtils.xmlReturn(json, NewAllFixedInfoActivity.this,"2");
                            try {
                                JSONObject jsonObject = JSONObject.parseObject(s);
                                JSONObject data = jsonObject.getJSONObject("data");
                                list = JSONObject
                                        .parseArray(data.getJSONArray("details").toJSONString(), NewAdmindetailsTwo.DataBean.DetailsBean.class);

                                fundname.setText(administration.getFundname());
                                fundcode.setText(administration.getFundcode());
                                // The first row's status code picks the display state. A code
                                // containing "N" shows 进行中 and labels the menu entry 暂停, and one
                                // containing "P" shows 已暂停 with 恢复. Any other code shows 已终止 and
                                // leaves the menu label unchanged. onClick tests the same letters
                                // in the same order.
                                if (list.get(0).getStatus().contains("N")) {
                                    status.setText("进行中");
                                    status.setBackgroundResource(R.drawable.jinxingzhong);
                                    status.setTextColor(Color.parseColor("#FF267DDD"));
                                    suspend.setText("暂停");
                                    suspend.setTextColor(Color.parseColor("#FF267DDE"));
                                } else if (list.get(0).getStatus().contains("P")) {
                                    status.setText("已暂停");
                                    status.setBackgroundResource(R.drawable.jinxingzhonghuise);
                                    status.setTextColor(Color.parseColor("#666666"));
                                    suspend.setText("恢复");
                                    suspend.setTextColor(Color.parseColor("#FF267DDE"));
                                } else {
                                    status.setText("已终止");
                                    status.setBackgroundResource(R.drawable.jinxingzhonghuise);
                                    status.setTextColor(Color.parseColor("#666666"));
                                }

                                // This inner try catches only NumberFormatException. A non-numeric
                                // amount therefore stops the remaining header fields from filling,
                                // but the records below still load. Other exceptions, such as an
                                // index error from a short string, fall to the outer catch, which
                                // skips the records as well.
                                try {
                                    // Keeps the last four characters of the deposit account for
                                    // the bank label. An account shorter than four characters
                                    // throws StringIndexOutOfBoundsException, which the outer
                                    // catch reports.
                                    String bankcode = list.get(0).getDepositacct().substring(list.get(0).getDepositacct().length() - 4);
                                    bank.setText(BankInformation.getBankName(list.get(0).getChannelid()) + "[" + bankcode + "]");
                                    // The "###.00" pattern always prints two decimals and has no
                                    // required integer digit. So 1000 prints as "1000.00" and 0.5
                                    // as ".50".
                                    DecimalFormat decimalFormat = new DecimalFormat("###.00");

                                    mode.setText(list.get(0).getPeriodremark() + "定投"
                                            + decimalFormat.format(Double.parseDouble(list.get(0).getContinueinvestamount())) + "元");
                                    double x = Double.parseDouble(list.get(0).getTotalsuccamount());
                                    double z = NumberUtils.formatNumber(x, 2, false);
                                    Invested_count.setText(NumberUtils.zeroFill(z));
                                    Invested.setText(list.get(0).getCount());

                                    // nextinvestday is expected as eight digits: year, month and
                                    // day. It is split after the fourth and sixth characters and
                                    // joined with dashes. An empty value leaves next_mode
                                    // unchanged.
                                    if (!TextUtils.isEmpty(list.get(0).getNextinvestday())) {
                                        String s1 = list.get(0).getNextinvestday().substring(0, 4) + "-" + list.get(0).getNextinvestday().substring(4, 6)
                                                + "-" + list.get(0).getNextinvestday().substring(6);
                                        next_mode.setText(s1 + "(" + list.get(0).getWeekday() + ")"
                                                + "将转入" + decimalFormat.format(Double.parseDouble(list.get(0).getContinueinvestamount())) + "元");
                                    }
                                } catch (NumberFormatException e) {
                                }
                                // Each details2 entry is copied field by field into an
                                // Admindetails record, which is the type that Detailed reads.
                                com.alibaba.fastjson.JSONArray details2 = data.getJSONArray("details2");
                                List<NewAdmindetailsTwo.DataBean.Details2Bean> details2Beanlist = JSONObject.parseArray
                                        (details2.toJSONString(), NewAdmindetailsTwo.DataBean.Details2Bean.class);
                                for (NewAdmindetailsTwo.DataBean.Details2Bean details2Bean : details2Beanlist) {
                                    Admindetails admindetails = new Admindetails();
                                    admindetails.setTransactionaccountid(details2Bean.getOperdate());
                                    admindetails.setConfirmedamount(details2Bean.getMoneyasset());
                                    admindetails.setNav(details2Bean.getNav());
                                    admindetails.setConfirmedamount(details2Bean.getConfirmedamount());
                                    admindetails.setOperdate(details2Bean.getOperdate());
                                    admindetails.setConfirmedvol(details2Bean.getConfirmedvol());
                                    admindetails1.add(admindetails);
                                }

                                // A fresh adapter is attached on each load instead of notifying
                                // the old one, so the list rebinds to the refilled admindetails1.
                                Detailed detailed = new Detailed();
                                detailed_lv.setAdapter(detailed);
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"admindetailsTWO","error");
                            }
                        }
                        // Runs whatever the outcome: HTTP error, parse failure or success. It
                        // closes the progress dialog opened by onResume, by pause or resume, or by
                        // initZZ.
                        disMissDialog();
                    }
                });
            }
        });
    }

    private void checkFundType() {
        // Reads MinePublicAssetsActivity.xmlReturn1, a JSON array string whose first element holds
        // RedeemSearchResult rows. If the array is empty or the string does not contain this fund
        // code, the manage button is hidden. On an exact code match it wires the button to onClick
        // and sets currencyFlag, then returns. If the code appears in the string but no row
        // matches, the button stays visible without this listener.
        try {
            JSONArray jsonObject = new JSONArray(MinePublicAssetsActivity.xmlReturn1);//xmlReturn1货币判断
            if (jsonObject.length() > 0 && MinePublicAssetsActivity.xmlReturn1.contains(administration.getFundcode())) {
                List<RedeemSearchResult> resultss = JSON.parseArray(jsonObject.get(0).toString(), RedeemSearchResult.class);
                for (int i = 0; i < resultss.size(); i++) {
                    RedeemSearchResult re = resultss.get(i);
                    String fundcode = re.getFundcode();
                    // contains plus equal length amounts to exact equality. "000001" does not
                    // match "0000012", because the lengths differ (6 against 7).
                    if (fundcode.contains(administration.getFundcode()) && fundcode.length() == administration.getFundcode().length()) {
                        tv_text_main_publish.setVisibility(View.VISIBLE);
                        tv_text_main_publish.setOnClickListener(this);
                        // The fund type counts only when it is non-empty, does not contain the
                        // text "null" and contains "2".
                        if (re.getFundtype().length() > 0 && !re.getFundtype().contains("null") && re.getFundtype().contains("2")) {
                            currencyFlag = true;//货币基金
                        } else {
                            currencyFlag = false;//非货币基金
                        }
                        return;
                    }
                }
            } else {
                tv_text_main_publish.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // A malformed xmlReturn1 is reported and leaves the button as initViews set it.
            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"caxq","error");
        }
    }

    private void admindetails() {
        // Single entry point for reloading the plan. onResume, a successful pause or resume, and
        // the termination confirmation all reload through here.
        admindetailsTWO();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_FixedInvestment:
                // true asks initDataFixed to open the new-plan screen, so no detail row is needed.
                initDataFixed(true, null);
                break;
            case R.id.tv_text_main_publish:
                // Shows the menu when lv_result is false and hides it when true, then flips the
                // flag. Consecutive taps alternate.
                if (!lv_result) {
                    menuLayout.setVisibility(View.VISIBLE);
                } else {
                    menuLayout.setVisibility(View.GONE);
                }
                lv_result = !lv_result;
                break;
            case R.id.modify:
                menuLayout.setVisibility(View.GONE);
                // false with the first detail row makes initDataFixed open the modify screen with
                // the current plan parameters.
                initDataFixed(false, list.get(0));
                break;
            case R.id.suspend:
                menuLayout.setVisibility(View.GONE);
                // Applies the same status letters as the display: "N" sends a pause request, "P"
                // sends a resume request, and anything else only shows a toast.
                if (list.get(0).getStatus().contains("N")) {
                    periodicPaymentPause(list.get(0));
                } else if (list.get(0).getStatus().contains("P")) {
                    periodicPaymentStart(list.get(0));
                } else {
                    showToastCenter("该定投计划已终止");
                }
                break;
            case R.id.stop:
                // Opens the confirmation sheet; the stop request itself is sent only from that
                // sheet's confirm button.
                initZZs(list.get(0));
                menuLayout.setVisibility(View.GONE);
                break;
            case R.id.cancel:
                lv_result = false;
                menuLayout.setVisibility(View.GONE);
                break;
            case R.id.buy:
                // Routes on the status code from initBuy. "0", "1", "6", "7", "8" and "b" show
                // progress and run dealBuy. "2" to "5", "9" and "a" toast that purchase is
                // suspended. Any other value toasts that the fund is not open for purchase.
                switch (code) {
                    case "0":
                        showProgressDialog();
                        dealBuy();
                        break;
                    case "1":
                        showProgressDialog();
                        dealBuy();
                        break;
                    case "2":
                        showToast("此基金暂停申购！");
                        break;
                    case "3":
                        showToast("此基金暂停申购！");
                        break;
                    case "4":
                        showToast("此基金暂停申购！");
                        break;
                    case "5":
                        showToast("此基金暂停申购！");
                        break;
                    case "6":
                        showProgressDialog();
                        dealBuy();
                        break;
                    case "7":
                        showProgressDialog();
                        dealBuy();
                        break;
                    case "8":
                        showProgressDialog();
                        dealBuy();
                        break;
                    case "9":
                        showToast("此基金暂停申购！");
                        break;
                    case "a":
                        showToast("此基金暂停申购！");
                        break;
                    case "b":
                        showProgressDialog();
                        dealBuy();
                        break;
                    default:
                        showToast("此基金没有开放购买！");
                        break;
                }
                break;
        }
    }

    /**
     * Queries the plan search endpoint with the fund code and session id. A body of exactly "[]"
     * means the fund has no plan offer, and the toast wording depends on flag. Otherwise the first
     * result goes into ress. flag true opens FreshNewFundDingTouActivity with the session and risk
     * level, and false opens ModifyFixedInvestmentActivity with the result and the given detail
     * row.
     */
    private void initDataFixed(final boolean flag, final NewAdmindetailsTwo.DataBean.DetailsBean admindetailsTwo) {
        showProgressDialog();
        Map<String, String> maps = new HashMap<>();
        maps.put("condition", administration.getFundcode());
        maps.put("sessionId", App.getContext().getSessionid());
        OkHttp3Util.doGet2(Url.GET_DTSEARCHTWO, maps, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                disMissDialog();
                                showToast("您好，本只基金不支持定投");
                                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"initDataFixed","onFailure");
                            }
                        });
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a non-empty body is parsed; the progress dialog is closed at the
                        // end of that branch.
                        if (json != null && !json.equals("")) {
                            String message = XMLUtils.xmlReturn(json, NewAllFixedInfoActivity.this);
                            try {
                                System.out.println("<><><><><><><><><>" + message);
                                Log.i("TAG", "******************" + message);
                                // The comparison is on the exact text, so an empty array with
                                // whitespace would fall through to parseArray instead.
                                if (message.equals("[]")) {
                                    if (flag) {
                                        showToast("您好，本只基金不支持定投");
                                    } else {
                                        showToast("您好，本只基金暂不支持修改定投");
                                    }
                                } else {
                                    final List<DTSearchResult> rl = JSON.parseArray(message, DTSearchResult.class);
                                    ress = rl.get(0);
                                    if (flag) {
                                        Intent intent = new Intent(NewAllFixedInfoActivity.this, FreshNewFundDingTouActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("sessionId", App.getContext().getSessionid());
                                        bundle.putSerializable("DTSearchResult", ress);
                                        bundle.putString("CustomRiskLevel", risklevel);
                                        bundle.putString("flag", "");
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(NewAllFixedInfoActivity.this, ModifyFixedInvestmentActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("DTSearchResult", ress);
                                        bundle.putSerializable("Admindetailss", admindetailsTwo);
                                        bundle.putBoolean("type", true);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                }
                            } catch (Exception e) {
                                if (flag) {
                                    showToast("您好，本只基金不支持定投");
                                } else {
                                    showToast("您好，本只基金暂不支持修改定投");
                                }
                            }
                            disMissDialog();
                        }
                    }
                });
            }
        });
    }

    private void initBuy() {
        // A background thread builds the JSON body holding the fund code and posts it; the reply
        // arrives through the callback. On success, data.code is stored in code for the buy switch
        // in onClick. On failure, the server's message is shown. Until the reply arrives, code
        // stays null.
        new Thread() {
            @Override
            public void run() {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject();
                    //基金代码
                    jsonObject.put("fundcode", administration.getFundcode());
                    OkHttp3Util.postJson(Url.GET_ZHUANGTAI1, jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"initBuy","onFailure");
                                }
                            });

                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String json = response.body().string();
                            Log.e("==判断基金状态成功返回==：", json);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            // The wrapped response is unwrapped with the same "2"
                                            // form as the details call, then read as success,
                                            // data.code and message.
                                            JSONObject jsonObject = JSONObject.parseObject(XMLUtils.xmlReturn(json, NewAllFixedInfoActivity.this, "2"));
                                            boolean success = jsonObject.getBoolean("success");
                                            if (success) {
                                                JSONObject data = jsonObject.getJSONObject("data");
                                                code = data.getString("code");
                                            } else {
                                                String message = jsonObject.getString("message");
                                                showToastCenter(message);
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"initBuy","onResponse");
                                        }
                                    }
                                    disMissDialog();
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"initBuy","error");
                }
            }
        }.start();
    }

    private void dealBuy() {
        //适当性匹配
        Map<String, String> maps = new HashMap<>();
        maps.put("fundCode", administration.getFundcode());
        OkHttp3Util.doGet2(Url_8484.GET_FUND_DETAIL_INFO, maps, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"dealBuy","onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                Log.e("请求数据为", "onResponse: " + json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                String getFundDetailStr = XMLUtils.xmlReturn(json, NewAllFixedInfoActivity.this);
                                // An empty list means the fund has no detail record; the code then
                                // shows 该基金暂不销售, as it does for an unsuccessful HTTP reply.
                                List<GetFundDetailInfo> Details = JSON.parseArray(getFundDetailStr, GetFundDetailInfo.class);
                                if (Details.size() > 0) {
                                    GetFundDetailInfo fundDetailInfo = Details.get(0);
                                    if (fundDetailInfo.getRiskLevel() != null && !fundDetailInfo.getRiskLevel().contains("null") &&
                                            fundDetailInfo.getRiskLevel().trim().length() > 0) {
                                        // RiskMatchingUtils.riskLevel3 turns the fund's rating
                                        // into the numeric string compared below. A null, "null"
                                        // or blank rating is treated as "1", the lowest level.
                                        level3 = RiskMatchingUtils.riskLevel3(fundDetailInfo.getRiskLevel());
                                    } else {
                                        level3 = "1";
                                    }


                                    // A customer at risk level "01" buying any product rated above
                                    // it gets only "取消" or "重新测评", with no way to continue. The
                                    // levels are compared as integers, so "01" counts as 1. A
                                    // customer with no risk level is sent to the risk test.
                                    if (risklevel == null) {
                                        disMissDialog();
                                        Intent intent = new Intent(NewAllFixedInfoActivity.this, PersonalRiskTestFirstActivity.class);
                                        intent.putExtra("name", "");
                                        startActivity(intent);
                                    } else if (risklevel.equals("01") && Integer.parseInt(level3) > Integer.parseInt(risklevel)) {
                                        CustomDialog.Builder builder = new CustomDialog.Builder(NewAllFixedInfoActivity.this);
                                        builder.setMessage("\n经核实，您申请购买的产品风险等级为" + RiskMatchingUtils.riskLevel(level3) + "，" +
                                                        "您当前的风险等级为" + RiskMatchingUtils.riskleve() + "，适合您投资的产品风险等级为低风险。" +
                                                        "根据适当性匹配原则，该产品高于您的风险承受能力。\n");
                                        builder.setTitle("风险提示");
                                        builder.setPositiveButton("取消",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                        builder.setNegativeButton("重新测评",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Intent intent = new Intent(NewAllFixedInfoActivity.this, PersonalRiskTestFirstActivity.class);
                                                        intent.putExtra("name", "");
                                                        startActivity(intent);
                                                        dialog.dismiss();
                                                    }
                                                });
                                        builder.create().show();
                                    } else if (Integer.parseInt(level3) > Integer.parseInt(risklevel)
                                            && risklevel != null) {
                                        CustomDialog.Builder builder = new CustomDialog.Builder(NewAllFixedInfoActivity.this);
                                        builder.setMessage("\n经核实，您申请购买的产品风险等级为" + RiskMatchingUtils.riskLevel(level3) + "，" +
                                                        "您当前的风险等级为" + RiskMatchingUtils.riskleve() + "，适合您投资的产品风险等级为" + RiskMatchingUtils.riskLevel2(risklevel) + "。" +
                                                        "根据适当性匹配原则，该产品高于您的风险承受能力。继续购买代表您已完全知悉该产品的风险并自愿承担后续决策风险。" +
                                                        "购买过程中销售机构未对您进行主动推介，特此确认。\n");
                                        builder.setTitle("风险提示");
                                        builder.setPositiveButton("继续购买",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        gotoBuy();
                                                        dialog.dismiss();
                                                    }
                                                });
                                        builder.setNegativeButton("取消购买",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                        builder.create().show();
                                    } else if (Integer.parseInt(level3) <= Integer.parseInt(risklevel)) {
                                        gotoBuy();
                                    }
                                } else {
                                    disMissDialog();
                                    showToast("该基金暂不销售");
                                }
                            } catch (Exception e) {
                                disMissDialog();
                                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"dealBuy","onResponse");
                            }
                        } else {
                            disMissDialog();
                            showToast("该基金暂不销售");
                        }
                    }
                });
            }
        });
    }

    private void gotoBuy() {
        // Closes the progress dialog left open by dealBuy, then opens the purchase screen. The
        // intent carries the fund code, the fund name and flag "1".
        disMissDialog();
        Intent intent = new Intent(NewAllFixedInfoActivity.this, NewFundBuyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("fundcode", administration.getFundcode());
        bundle.putSerializable("fundname", administration.getFundname());
        bundle.putString("flag", "1");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 任务执行系统定投恢复
     */
    private void periodicPaymentStart(final NewAdmindetailsTwo.DataBean.DetailsBean admindetailsTwo) {
        // Posts the customer number and plan number to the resume endpoint on a background thread.
        // The request counts as done only when success is true and data.message contains
        // "该定投协议恢复!". Then it toasts, reloads the details and sends a local notification of type
        // 19 built from today's date and the fund name. Every other outcome closes the dialog and
        // shows the server text.
        showProgressDialog();
        new Thread() {
            @Override
            public void run() {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject();
                    jsonObject.put("custno", App.getContext().getCustno());
                    jsonObject.put("buyplanno", admindetailsTwo.getBuyplanno());
                    OkHttp3Util.postJson(Url.periodicPaymentStart, jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"periodicPaymentStart","onFailure");
                                }
                            });

                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String json = response.body().string();
                            Log.e("==定投恢复成功返回==：", json);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            JSONObject jsonObject = JSONObject.parseObject(XMLUtils.xmlReturn(json, NewAllFixedInfoActivity.this, "2"));
                                            boolean success = jsonObject.getBoolean("success");
                                            if (success) {
                                                JSONObject data = jsonObject.getJSONObject("data");
                                                String messages = data.getString("message");
                                                if (messages.contains("该定投协议恢复!")) {
                                                    showToast(messages);
                                                    // The progress dialog stays open here; the reload's
                                                    // response closes it once the new status is on
                                                    // screen.
                                                    admindetails();
                                                    String date = DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY4);
                                                    String message = administration.getFundname();
                                                    String context = SimulateRequest.getContext(19, date, message, null, null, null);
                                                    SimulateRequest.sendLocalNotification(NewAllFixedInfoActivity.this, context);
                                                } else {
                                                    disMissDialog();
                                                    showToastCenter(messages);
                                                }
                                            } else {
                                                disMissDialog();
                                                String message = jsonObject.getString("message");
                                                showToastCenter(message);
                                            }
                                        } catch (Exception e) {
                                            disMissDialog();
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"periodicPaymentStart","onResponse");
                                        }
                                    } else {
                                        disMissDialog();
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"periodicPaymentStart","error");
                }
            }
        }.start();
    }

    /**
     * 任务执行系统定投暂停
     */
    private void periodicPaymentPause(final NewAdmindetailsTwo.DataBean.DetailsBean admindetails) {
        // Mirrors periodicPaymentStart against the pause endpoint. It succeeds only when
        // data.message contains "该定投协议已暂停!", and in that case reloads the details and sends a
        // local notification of type 18.
        showProgressDialog();
        new Thread() {
            @Override
            public void run() {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject();
                    jsonObject.put("custno", App.getContext().getCustno());
                    jsonObject.put("buyplanno", admindetails.getBuyplanno());
                    OkHttp3Util.postJson(Url.periodicPaymentPause, jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"periodicPaymentPause","onFailure");
                                }
                            });

                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String json = response.body().string();
                            Log.e("==定投暂停成功返回==：", json);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            JSONObject jsonObject = JSONObject.parseObject(XMLUtils.xmlReturn(json, NewAllFixedInfoActivity.this, "2"));
                                            boolean success = jsonObject.getBoolean("success");
                                            if (success) {
                                                JSONObject data = jsonObject.getJSONObject("data");
                                                String messages = data.getString("message");
                                                if (messages.contains("该定投协议已暂停!")) {
                                                    showToast(messages);
                                                    admindetails();
                                                    String date = DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY4);
                                                    String message = administration.getFundname();
                                                    String context = SimulateRequest.getContext(18, date, message, null, null, null);
                                                    SimulateRequest.sendLocalNotification(NewAllFixedInfoActivity.this, context);
                                                } else {
                                                    disMissDialog();
                                                    showToastCenter(messages);
                                                }
                                            } else {
                                                disMissDialog();
                                                String message = jsonObject.getString("message");
                                                showToastCenter(message);
                                            }
                                        } catch (Exception e) {
                                            disMissDialog();
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"periodicPaymentPause","onResponse");
                                        }
                                    } else {
                                        disMissDialog();
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"periodicPaymentPause","error");
                }
            }
        }.start();
    }

    private void initZZs(final NewAdmindetailsTwo.DataBean.DetailsBean admindetailsTwo) {
        // Builds the terminate confirmation sheet from R.layout.allfixed, centred and as wide as
        // the display. continues only closes it; sure closes it and sends the stop request through
        // initZZ.
        final Dialog mCameraDialog = new Dialog(NewAllFixedInfoActivity.this, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.allfixed, null);
        TextView sure = (TextView) view.findViewById(R.id.sure);
        TextView continues = (TextView) view.findViewById(R.id.continues);
        mCameraDialog.setContentView(view);
        mCameraDialog.getWindow().setGravity(Gravity.CENTER);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = mCameraDialog.getWindow().getAttributes();
        // Sets the dialog window to the full display width, since the inflated view alone would
        // not set that width.
        p.width = d.getWidth();
        mCameraDialog.getWindow().setAttributes(p);
        mCameraDialog.show();

        continues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
                initZZ(admindetailsTwo);
            }
        });
    }

    private void initZZ(NewAdmindetailsTwo.DataBean.DetailsBean admindetailsTwo) {
        // Sends the stop request. The plan number goes as saveplanno, along with the account,
        // deposit account, branch and channel of the given row and direction "B". A response
        // containing "appsheetserialno" counts as accepted and opens the success sheet. Otherwise
        // the "msg" field is parsed into msg and shown in a failure dialog.
        showProgressDialog();
        Map<String, String> maps = new HashMap<>();
        maps.put("sessionId", App.getContext().getSessionid());
        maps.put("saveplanno", admindetailsTwo.getBuyplanno());
        maps.put("transactionaccountid", administration.getTransactionaccountid());
        maps.put("depositacct", admindetailsTwo.getDepositacct());
        maps.put("direction", "B");
        maps.put("branchcode", admindetailsTwo.getBranchcode());
        maps.put("channelid", admindetailsTwo.getChannelid());
        OkHttp3Util.doGet2(Url.GET_DTSTOPTWO, maps, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"initZZ","onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    private ByteArrayInputStream tInputStringStream;

                    @Override
                    public void run() {
                        if (json != null && !json.equals("")) {
                            String message = XMLUtils.xmlReturn(json, NewAllFixedInfoActivity.this);
                            try {
                                System.out.println("<><><><><><><><><>" + message);
                                // The accepted path does not close the progress dialog here; the
                                // details reload triggered from initZZs2 closes it.
                                if (message.contains("appsheetserialno")) {
                                    initZZs2();
                                } else {
                                    disMissDialog();
                                    try {
                                        org.json.JSONObject jsonObject = new org.json.JSONObject(message);
                                        // If the message is not JSON or has no "msg", the
                                        // JSONException is only printed, and msg keeps its earlier
                                        // value, which is null on the first failure.
                                        msg = jsonObject.getString("msg");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    final com.telratro.myfund.utils.Dialog dialog1 = new com.telratro.myfund.utils.Dialog(NewAllFixedInfoActivity.this, R.style.mystyle, R.layout.customdialog2);
                                    dialog1.setTitle("申请失败");
                                    dialog1.setMessage(msg);
                                    // The no button gets empty text and a listener that does
                                    // nothing, so 确定 is the only button that acts, and it only
                                    // closes the dialog.
                                    dialog1.setNoOnclickListener("", new com.telratro.myfund.utils.Dialog.onNoOnclickListener() {
                                        @Override
                                        public void onNoClick() {
                                        }
                                    });
                                    dialog1.setYesOnclickListener("确定", new com.telratro.myfund.utils.Dialog.onYesOnclickListener() {
                                        @Override
                                        public void onYesClick() {
                                            dialog1.dismiss();
                                        }
                                    });
                                    dialog1.show();
                                }
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"initZZ","onResponse");
                            }
                        }
                    }
                });
            }
        });
    }

    private void initZZs2() {
        // Shows the termination success sheet from R.layout.allfixed2, sized like the confirmation
        // sheet. Its only button reloads the details, sends a local notification of type 11 with
        // today's date and the fund name, and then finishes this screen.
        final Dialog mCameraDialog = new Dialog(NewAllFixedInfoActivity.this, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.allfixed2, null);
        TextView sure = (TextView) view.findViewById(R.id.sure);
        mCameraDialog.setContentView(view);
        mCameraDialog.getWindow().setGravity(Gravity.CENTER);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = mCameraDialog.getWindow().getAttributes();
        p.width = d.getWidth();
        mCameraDialog.getWindow().setAttributes(p);
        mCameraDialog.show();

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
                admindetails();
                String date = DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY4);
                String message = administration.getFundname();
                String context = SimulateRequest.getContext(11, date, message, null, null, null);
                SimulateRequest.sendLocalNotification(NewAllFixedInfoActivity.this, context);
                finish();
            }
        });
    }

    @Override
    protected void onViewClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        showProgressDialog();
        admindetails();
    }

    /**
     * Lists the deduction records in admindetails1, one row per record, and reuses rows through
     * ViewHolder tags. It reads the list live, so admindetailsTWO must refill the list before
     * attaching a new instance.
     */
    private class Detailed extends BaseAdapter {

        @Override
        public int getCount() {
            return admindetails1.size();
        }

        @Override
        public Object getItem(int position) {
            return admindetails1.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids, so the position stands in as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A row is inflated and its four TextViews looked up only when no recycled view is
            // offered; a recycled row gets its holder back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(NewAllFixedInfoActivity.this).inflate(R.layout.new_all_fixed_item3, null, false);
                holder = new ViewHolder();
                holder.date = (TextView) convertView.findViewById(R.id.date);
                holder.money = (TextView) convertView.findViewById(R.id.money);
                holder.networth = (TextView) convertView.findViewById(R.id.networth);
                holder.share = (TextView) convertView.findViewById(R.id.share);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Admindetails admindetails = admindetails1.get(position);

            // The stored operdate is parsed with the ONLY_DAY2 pattern and printed again with
            // ONLY_DAY, so the date shows in the display form.
            Date date = DateUtil.stringToDate(admindetails.getOperdate(), DateUtil.DatePattern.ONLY_DAY2);
            String str = DateUtil.dateToString(date, DateUtil.DatePattern.ONLY_DAY);

            holder.date.setText(str);
            // Amount, net value and share fields must parse as doubles; otherwise getView throws
            // NumberFormatException. The amount is formatted with the "%.2f" pattern.
            holder.money.setText(DataConversion.getDecimal3("%.2f", Double.parseDouble(admindetails.getConfirmedamount())));
            // A net value of zero shows "--"; any other value is formatted with "%.4f".
            if (Double.parseDouble(admindetails.getNav()) == 0) {
                holder.networth.setText("--");
            } else {
                holder.networth.setText(DataConversion.getDecimal3("%.4f", Double.parseDouble(admindetails.getNav())));

            }

            // Zero confirmed shares show "--"; any other value is formatted with "%.2f".
            if (Double.parseDouble(admindetails.getConfirmedvol()) == 0) {
                holder.share.setText("--");
            } else {
                holder.share.setText(DataConversion.getDecimal3("%.2f", Double.parseDouble(admindetails.getConfirmedvol())));
            }
            return convertView;
        }

        /**
         * Holds the four TextViews looked up once per inflated row, so recycled rows skip
         * findViewById.
         */
        class ViewHolder {
            /**
             * 交易回单下指定id的文本视图对象内容
             */
            TextView date, money, networth, share;
        }
    }
}
