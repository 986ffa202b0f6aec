/*
 * Shows one fund portfolio that the user holds. The header totals come straight from the launching
 * intent, while the per-fund holdings list and a second list of gray-profit rows are fetched from
 * the server once the views are set up. FUNDPORTFOLIO loads holdings with the current session id;
 * if the reply signals failure it calls GET_DEALLOGINTWODES, which logs in again, stores the new
 * session id and calls FUNDPORTFOLIO once more. The holdings kept for this combination code
 * (result1) and the comma-joined strings built from them are later handed to the redeem, rebalance
 * and dividend screens. Every network callback moves back to the UI thread with runOnUiThread
 * before it touches any view.
 */
package com.telratro.myfund.myfund.mine.group;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.App;
import com.telratro.myfund.DynamicLinkUtil;
import com.telratro.myfund.OnDataReceivedListener;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.group.FundGroup;
import com.telratro.myfund.beans.group.GrayProfit;
import com.telratro.myfund.myfund.fundgroup_jingzhunlicai.FundGroupProfitDetailsActivity;
import com.telratro.myfund.myfund.home.publicfund.PublicFundActivity;
import com.telratro.myfund.myfund.mine.mineNew.AccountManagementActivity;
import com.telratro.myfund.myfund.precisefinace.JzlcActivity;
import com.telratro.myfund.myfund.ui.WebActivity;
import com.telratro.myfund.myfund.ui_new.JzlctcActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.Dialog;
import com.telratro.myfund.utils.Group;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.NoScrollListview;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OneProtfolicXQActivity extends BaseActivity {
    /**
     * Header views: zhall, zrsy_prot and cysy_prot show the intent extras "zh", "zrsy" and "cysy"
     * as given. prot_exit becomes the redeem trigger only when some fund has a positive available
     * balance, and prot_tc is the rebalance button, which stays disabled until the holdings reply
     * arrives.
     */
    private TextView zhall , zrsy_prot , cysy_prot ,
            power_name , prot_exit , prot_tc , xiangqing,yesterday_Tv,Updating,tv_fh;
    /**
     * fund_lv lists this combination's holdings through Myadapter; fund_lv2 lists the gray-profit
     * rows through Myadapter2 and stays hidden while there are none.
     */
    private NoScrollListview fund_lv,fund_lv2;
    /**
     * Every holding the server returns, across all of the user's combinations; result1 below keeps
     * only the entries whose combination code equals this screen's combinationcode.
     */
    private List<FundGroup> result;
    private String totalamount;
    private int JJZG_tc ;
    /**
     * Falls back to 0 when the extra is missing and is forwarded unchanged to both rebalance
     * screens.
     */
    private int tc_xs;
    /**
     * All come from the launching intent. combinationcode is the key for the Group lookups, the
     * filter applied to holdings and a parameter on every request; the account values are passed
     * on to the redeem and rebalance screens.
     */
    private String combinationcode,transactionaccountid,channelid,moneyaccount,depositaccount,navdate;
    /**
     * Parsed from Group.getIndex in initViews; 0 hides the details link, and the value is
     * forwarded to the monthly report and rebalance screens.
     */
    private int index = 0;
    /**
     * Unwrapped body of the last FUNDPORTFOLIO reply. TOPRATIO1 forwards it to the rebalance
     * screens, so it stays null until a holdings reply has come back.
     */
    String xmlReturn;
    private RelativeLayout chicang_yy;
    /**
     * stan, staa and stac are built in parallel, each entry prefixed with a comma. For example,
     * two redeemable funds A and B with balances 10 and 20 give ",A,B" and ",10,20", and an empty
     * string means nothing can be redeemed. They are appended to every time FUNDPORTFOLIO parses a
     * reply.
     */
    private String stan ="";
    private String staa ="";
    private String stac ="";
    /**
     * The holdings for this combination only, rebuilt on each holdings reply. It backs Myadapter,
     * and it is sent to the dividend and precise-finance rebalance screens.
     */
    private List<FundGroup> result1;
    /**
     * Set in setContentView to the most recently created screen, so code that holds the class can
     * reach it.
     */
    public static OneProtfolicXQActivity instance = null;
    /**
     * Two fixed decimals with at least one integer digit: 0.5 becomes "0.50" and 1234 becomes
     * "1234.00".
     */
    DecimalFormat df = new DecimalFormat("#####0.00");
    /**
     * Collects fund display names in the same order as stan, so the redeem screen can pair each
     * name with its code.
     */
    private String fundcodename;
    private TextView prot_symx;


    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_one_protfolic_xq);
         combinationcode = getIntent().getStringExtra("combinationcode");
         transactionaccountid = getIntent().getStringExtra("transactionaccountid");
         channelid = getIntent().getStringExtra("channelid");
         depositaccount = getIntent().getStringExtra("depositaccount");
         moneyaccount = getIntent().getStringExtra("moneyaccount");
         totalamount = getIntent().getStringExtra("totalamount");
         JJZG_tc = getIntent().getIntExtra("JJZG_tc",8);
         tc_xs = getIntent().getIntExtra("tc_xs",0);
        navdate = getIntent().getStringExtra("navdate");
        // Points the static reference at this screen.
        instance = this;

    }

    @Override
    protected void initViews() {
        zhall = (TextView) findViewById(R.id.zh_all);
        zrsy_prot = (TextView) findViewById(R.id.zrsy_prot);
        cysy_prot = (TextView) findViewById(R.id.cysy_prot);
        power_name = (TextView) findViewById(R.id.power_name);
        prot_exit = (TextView) findViewById(R.id.prot_exit);
        fund_lv = (NoScrollListview) findViewById(R.id.fund_lv);
        fund_lv2 = (NoScrollListview) findViewById(R.id.fund_lv2);
        chicang_yy = (RelativeLayout) findViewById(R.id.chicang_yy);
        prot_tc = (TextView) findViewById(R.id.prot_tc);
        // FUNDPORTFOLIO enables this button once a 200 reply with a body arrives, so TOPRATIO1
        // cannot run before xmlReturn has been set.
        prot_tc.setEnabled(false);
        xiangqing = (TextView) findViewById(R.id.xiangqing);
        Updating  = (TextView) findViewById(R.id.Updating);
        yesterday_Tv = (TextView) findViewById(R.id.yesterday_Tv);
        tv_fh = (TextView) findViewById(R.id.fenhong);

        // These totals are shown exactly as the caller passed them and are not recomputed from the
        // fetched holdings.
        zhall.setText(getIntent().getStringExtra("zh"));
        zrsy_prot.setText(getIntent().getStringExtra("zrsy"));
        cysy_prot.setText(getIntent().getStringExtra("cysy"));
        // navdate is compared with today's date through DateUtil. When the result parses to 3, the
        // label reads as today's profit, still updating, and the Updating view is shown. Any other
        // result, or a missing navdate, shows the yesterday label. A non-numeric result would make
        // Integer.parseInt throw.
        if (!StringUtils.isEmpty(navdate)) {
            String nowDate = DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY2);
            String dif = DateUtil.isDateOneBigger(navdate, nowDate, DateUtil.DatePattern.ONLY_DAY2);
            int i = Integer.parseInt(dif);
            if (i == 3) {
                yesterday_Tv.setText("今日收益(更新中)");
                Updating.setVisibility(View.VISIBLE);
            } else {
                yesterday_Tv.setText("昨日收益(元)");
                Updating.setVisibility(View.GONE);
            }
        } else {
            yesterday_Tv.setText("昨日收益(元)");
            Updating.setVisibility(View.GONE);
        }

        // The name and index both come from Group, keyed by the combination code; an index of 0
        // hides the details link and any other value shows it.
        String combinationname = Group.getCombinationname(combinationcode);
        power_name.setText(combinationname);
        index = Integer.parseInt(Group.getIndex(combinationcode));
        if (index == 0){
            xiangqing.setVisibility(View.GONE);
        }else {
            xiangqing.setVisibility(View.VISIBLE);
        }
        // Hidden up front; getGrayProfit shows it only once at least one row has been parsed.
        fund_lv2.setVisibility(View.GONE);

        // Each of these ids is routed to onViewClick. prot_exit is not registered here, because
        // its listener is attached in FUNDPORTFOLIO and only when redeemable funds exist.
        findViewAddListener(R.id.prot_zhcc);
        findViewAddListener(R.id.prot_zhyb);
        findViewAddListener(R.id.prot_jyjl);
        findViewAddListener(R.id.prot_tcjl);
        findViewAddListener(R.id.prot_tc);
        findViewAddListener(R.id.fenhong);
        findViewAddListener(R.id.xiangqing);
        findViewAddListener(R.id.back);
        findViewAddListener(R.id.prot_buy);
        findViewAddListener(R.id.prot_symx);

        prot_tc.setBackgroundColor(Color.parseColor("#0071DA"));
        // The two requests run at the same time and each one fills its own list on the UI thread,
        // so their order of arrival does not matter.
        FUNDPORTFOLIO();
        getGrayProfit();
    }

    /**
     * Rows are appended and the list is never cleared; the same list object backs Myadapter2.
     */
    private List<GrayProfit> grayProfits = new ArrayList<>();
    /**
     * Requests gray-profit rows for this customer, combination and account, then turns the "list"
     * array into GrayProfit objects. Failures are only reported through SimpleUtil and the user
     * sees no message.
     */
    private void getGrayProfit() {
        Map<String, String> params = new HashMap<>();
        params.put("custno", App.getContext().getCustno());
        params.put("combinationcode",combinationcode );
        params.put("transactionaccountid", transactionaccountid);
        OkHttp3Util.doGet2(Url.getGrayProfit, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,
                                getClass().toString(), "getGrayProfit",
                                "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    final int code = response.code();
                    // The body is read on the OkHttp callback thread before the hop to the UI
                    // thread, because reading it is blocking network I/O.
                    final String json = response.body().string();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (code == 200) {
                                // XMLUtils.xmlReturn unwraps the server reply into JSON text that
                                // can be parsed below.
                                String s = XMLUtils.xmlReturn(json, OneProtfolicXQActivity.this);
                                Log.e("灰色收益", "run: " + s);
                                // A reply without the substring "list" is ignored, which leaves
                                // both the list and its header hidden.
                                if (s.contains("list")) {
                                    try {
                                        JSONObject object = new JSONObject(s);
                                        JSONArray data = object.getJSONArray("list");
                                        int length = data.length();
                                        // Every element must carry all five keys. A missing key
                                        // makes getString throw JSONException, which stops the
                                        // loop with the rows read so far already in the list but
                                        // no adapter set.
                                        for(int i = 0; i<length;i++){
                                            JSONObject jsonObject = data.getJSONObject(i);
                                            GrayProfit grayProfit = new GrayProfit();
                                            grayProfit.setCombinationcode(jsonObject.getString("combinationcode"));
                                            grayProfit.setFundcode(jsonObject.getString("fundcode"));
                                            grayProfit.setFundname(jsonObject.getString("fundname"));
                                            grayProfit.setPhaseprofit(jsonObject.getString("phaseprofit"));
                                            grayProfit.setStoredate(jsonObject.getString("storedate"));
                                            grayProfits.add(grayProfit);
                                        }
                                        // A non-empty array shows the list and its chicang_yy
                                        // header; an empty one hides both.
                                        if (data.length() > 0) {
                                            fund_lv2.setVisibility(View.VISIBLE);
                                            Myadapter2 myadapter = new Myadapter2(grayProfits);
                                            fund_lv2.setAdapter(myadapter);
                                            chicang_yy.setVisibility(View.VISIBLE);
                                        } else {
                                            chicang_yy.setVisibility(View.GONE);
                                            fund_lv2.setVisibility(View.GONE);
                                        }
                                    } catch (JSONException e) {
                                        SimpleUtil.getInstance().sendErrorMessageInfo(e,
                                                getClass().toString(), "getGrayProfit",
                                                "onResonse.xmlReturn");
                                    }
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,
                            getClass().toString(), "getGrayProfit",
                            "onResonse.");
                }
            }
        });
    }

    /**
     * Shows a progress dialog and requests the estimated rebalance fee. When the reply has
     * estimatedfee.charge, it opens power_tcActivity with the raw reply; every other outcome shows
     * the same warning that no rebalance plan is available.
     */
    private void TOPRATIO() {
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("custno", App.getContext().getCustno());
        params.put("combinationcode", combinationcode);
        params.put("transactionaccountid", transactionaccountid);
        OkHttp3Util.doGet2(Url.getEstimatedFee, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,
                                getClass().toString(), "TOPRATIO",
                                "onFailure.");
                        showWarningDialog("目前暂无可选择的调仓方案");
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-2xx replies are filtered here, and the UI-thread check below also requires
                // exactly 200, so any other 2xx code still ends in the warning.
                if (response.isSuccessful()) {
                    final String json = response.body().string();
                    final int code = response.code();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (code == 200) {
                                // An empty body is treated the same as having no plan.
                                if (json== null || json.equals("")) {
                                    showWarningDialog("目前暂无可选择的调仓方案");
                                    return;
                                }
                                String s = XMLUtils.xmlReturn(json, OneProtfolicXQActivity.this);
                                try {
                                    // A missing estimatedfee object or charge key makes the
                                    // getters throw JSONException, which is caught below and
                                    // reported.
                                    JSONObject object = new JSONObject(s);
                                    if (object.length() > 0) {
                                        JSONObject estimatedfee = object.getJSONObject("estimatedfee");
                                        String charge = estimatedfee.getString("charge");
                                        if (charge != null) {
                                            disMissDialog();
                                            Intent intent = new Intent(OneProtfolicXQActivity.this, power_tcActivity.class);
                                            intent.putExtra("index", "" + index);
                                            intent.putExtra("fundName", power_name.getText().toString());
                                            intent.putExtra("totalamount", totalamount);
                                            intent.putExtra("fundCode", combinationcode);
                                            intent.putExtra("transactionaccountid", transactionaccountid);
                                            // power_tcActivity receives the raw, still-wrapped
                                            // reply and parses it itself.
                                            intent.putExtra("json", json);
                                            intent.putExtra("moneyaccount", moneyaccount);
                                            intent.putExtra("tc_xs",tc_xs);
                                            startActivity(intent);
                                        } else {
                                            showWarningDialog("目前暂无可选择的调仓方案");
                                        }
                                    } else {
                                        Log.e("返回值", "run: " + object);
                                        showWarningDialog("目前暂无可选择的调仓方案");
                                    }
                                } catch (JSONException e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e,
                                            getClass().toString(), "TOPRATIO",
                                            "onResponse.");
                                }
                            } else {
                                showWarningDialog("目前暂无可选择的调仓方案");
                            }
                        }
                    });
                } else {
                    showWarningDialog("目前暂无可选择的调仓方案");
                }
            }
        });
    }


    /**
     * Runs when prot_tc is tapped. It makes the same fee request as TOPRATIO, without a progress
     * dialog, and once a charge is found it picks the screen by combination name: names containing
     * 精准理财 go to JzlctcActivity and all others go to FundPortfolioXQActivity. Both screens also
     * get xmlReturn and the charge.
     */
    private void TOPRATIO1() {
        Map<String, String> params = new HashMap<>();
        params.put("custno", App.getContext().getCustno());
        params.put("combinationcode", combinationcode);
        params.put("transactionaccountid", transactionaccountid);
        OkHttp3Util.doGet2(Url.getEstimatedFee, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,
                                getClass().toString(), "TOPRATIO1",
                                "onFailure.");
                        showWarningDialog("目前暂无可选择的调仓方案");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    final String json = response.body().string();
                    final int code = response.code();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (code == 200) {
                                if (json == null || json.equals("") ) {
                                    showWarningDialog("目前暂无可选择的调仓方案");
                                    return;
                                }
                                String s = XMLUtils.xmlReturn(json, OneProtfolicXQActivity.this);
                                try {
                                    JSONObject object = new JSONObject(s);
                                    if (object.length() > 0) {
                                        JSONObject charge = object.getJSONObject("estimatedfee");
                                        String charge1 = charge.getString("charge");
                                        if (charge1 != null) {
                                            // The name is tested for C1 through C5 in order, so a
                                            // name containing "C3" gives rlv "3", a name with both
                                            // C1 and C3 gives "1", and a name with none of them
                                            // leaves rlv unset.
                                            if (Group.getCombinationname(combinationcode).contains("精准理财")) {
                                                Intent intent1 = new Intent(OneProtfolicXQActivity.this, JzlctcActivity.class);
                                                if (Group.getCombinationname(combinationcode).contains("C1")) {
                                                    intent1.putExtra("rlv", "1");
                                                } else if (Group.getCombinationname(combinationcode).contains("C2")) {
                                                    intent1.putExtra("rlv", "2");
                                                } else if (Group.getCombinationname(combinationcode).contains("C3")) {
                                                    intent1.putExtra("rlv", "3");
                                                } else if (Group.getCombinationname(combinationcode).contains("C4")) {
                                                    intent1.putExtra("rlv", "4");
                                                } else if (Group.getCombinationname(combinationcode).contains("C5")) {
                                                    intent1.putExtra("rlv", "5");
                                                }
                                                // Both values come from the last FUNDPORTFOLIO
                                                // reply. result1 can still be null when that reply
                                                // only led to the re-login path.
                                                intent1.putExtra("xmlReturn", xmlReturn);
                                                intent1.putExtra("code", combinationcode);
                                                intent1.putExtra("moneyaccount", moneyaccount);
                                                intent1.putExtra("transactionaccountid", transactionaccountid);
                                                intent1.putExtra("all", getIntent().getStringExtra("zh"));
                                                // result1 is created as an ArrayList in
                                                // FUNDPORTFOLIO, which is why the cast to
                                                // Serializable holds at run time.
                                                intent1.putExtra("res", (Serializable) result1);
                                                intent1.putExtra("charge", charge1);
                                                intent1.putExtra("tc_xs",tc_xs);
                                                startActivity(intent1);
                                            } else {
                                                disMissDialog();
                                                Intent intent = new Intent(OneProtfolicXQActivity.this, FundPortfolioXQActivity.class);
                                                intent.putExtra("fundname", power_name.getText().toString());
                                                intent.putExtra("index", index);
                                                intent.putExtra("xmlReturn", xmlReturn);
                                                intent.putExtra("fundCode", combinationcode);
                                                intent.putExtra("moneyaccount", moneyaccount);
                                                intent.putExtra("combinationcode", combinationcode);
                                                intent.putExtra("transactionaccountid", transactionaccountid);
                                                // This branch sends the displayed total, trimmed,
                                                // while the precise-finance branch sends the raw
                                                // "zh" extra.
                                                intent.putExtra("all", zhall.getText().toString().trim());
                                                intent.putExtra("charge", charge1);
                                                intent.putExtra("tc_xs",tc_xs);
                                                startActivity(intent);
                                            }

                                        } else {
                                            showWarningDialog("目前暂无可选择的调仓方案");
                                        }
                                    } else {
                                        Log.e("返回值", "run: " + object);
                                        showWarningDialog("目前暂无可选择的调仓方案");
                                    }
                                } catch (JSONException e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e,
                                            getClass().toString(), "TOPRATIO1",
                                            "onResponse.");
                                }
                            } else {
                                showWarningDialog("目前暂无可选择的调仓方案");
                            }
                        }
                    });
                } else {
                    // The failure branch posts to the UI thread because this callback runs on an
                    // OkHttp thread and the dialog must be built on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showWarningDialog("目前暂无可选择的调仓方案");
                        }
                    });
                }
            }
        });
    }

    /**
     * Closes any progress dialog first, so the warning never sits behind a spinner. Both buttons
     * only dismiss the dialog; the no button is given an empty label.
     */
    private void showWarningDialog(String mss) {
        disMissDialog();
        final Dialog dialog = new Dialog(this, R.style.mystyle, R.layout.customdialog5);
        dialog.setTitle("温馨提示");
        dialog.setMessage(mss);
        dialog.setYesOnclickListener("确定", new Dialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                dialog.dismiss();
            }
        });
        dialog.setNoOnclickListener("", new Dialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();

            }
        });
        dialog.show();
    }
    /**
     * 获取仓位详情列表
     */
    private void FUNDPORTFOLIO() {
        // Only the session id is sent, so the server returns holdings for all of the user's
        // combinations, and they are filtered on the client below.
        Map<String, String> params = new HashMap<>();
        params.put("sessionId",  App.getContext().getSessionid());
        OkHttp3Util.doGet2(Url.FUNDPORTFOLIO, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A network failure closes the progress dialog and reports the error; the
                        // user gets no message.
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,
                                getClass().toString(), "FUNDPORTFOLIO",
                                "onFailure.");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                final int code = response.code();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code==200) {
                            if (json== null || json.equals("")) {
                                disMissDialog();
                                showToast("请求失败");
                                return;
                            }
                            // Kept in a field so that TOPRATIO1 can forward it later.
                            xmlReturn = XMLUtils.xmlReturn(json, OneProtfolicXQActivity.this);
                            try {
                                System.out.println("<><><><><><><><><>"+xmlReturn);
                                prot_tc.setEnabled(true);
                                // The substring "false" anywhere in the reply is taken as an
                                // expired session. GET_DEALLOGINTWODES then re-authenticates and,
                                // on success, calls this method again.
                                if (xmlReturn.contains("false")){
                                    GET_DEALLOGINTWODES();
                                }else {
                                    // The reply is a JSON array whose element at index 1 holds the
                                    // fund list, which fastjson maps to FundGroup objects; element
                                    // 0 is not read.
                                    JSONArray object = new JSONArray(xmlReturn);
                                    result=JSON.parseArray(object.get(1).toString(),FundGroup.class);
                                    System.out.println(result.size());
                                    if (result.contains("[]")) {
                                        disMissDialog();
                                        return;
                                    }

                                    // A fresh list is made on each reply. For example, five
                                    // holdings of which two carry this combination code give two
                                    // rows.
                                    result1 = new ArrayList<>();
                                    int size = result.size();
                                    for(int i =0; i<size;i++) {
                                        if (combinationcode.equals(result.get(i).getCombinationcode())) {
                                            result1.add(result.get(i));
                                        }
                                    }
                                    for(int i =0; i<result1.size();i++){
                                        // Only a strictly positive available balance counts as
                                        // redeemable. A non-numeric value throws
                                        // NumberFormatException, which is caught at the end of
                                        // this block before the list adapter has been set.
                                        if(Double.parseDouble(result1.get(i).getAvailbal())>0){
                                            stan+=","+result1.get(i).getFundcode();
                                            staa+=","+result1.get(i).getAvailbal();
                                            stac+=","+result1.get(i).getTano();
                                            fundcodename +=","+result1.get(i).getFundcodename();
                                        }
                                    }
                                    // The redeem listener is attached only when at least one fund
                                    // qualifies. Otherwise the button is greyed, and since
                                    // initViews never registers it, it has no click handler at
                                    // all.
                                    if (stan.length() > 0){
                                        prot_exit.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                //组合赎回
                                                if (stan.length() > 0){
                                                    // The receiving screen matches entries by position:
                                                    // the nth entry of stan, staa, stac and fundcodename
                                                    // all describe the same fund.
                                                    Intent intent2 = new Intent(OneProtfolicXQActivity.this,PowerSelloutActivity.class);
                                                    intent2.putExtra("stan",stan);
                                                    intent2.putExtra("staa",staa);
                                                    intent2.putExtra("stac",stac);
                                                    intent2.putExtra("name",power_name.getText().toString());
                                                    intent2.putExtra("transactionaccountid",transactionaccountid);
                                                    intent2.putExtra("combinationcode",combinationcode);
                                                    intent2.putExtra("fundcodename", fundcodename);
                                                    intent2.putExtra("channelid",channelid);
                                                    intent2.putExtra("depositaccount",depositaccount);
                                                    startActivity(intent2);
                                                    Log.i(TAG, "onClick: deng"+intent2);
                                                }else {
                                                    showToast("该组合暂无可赎回份额");
                                                }
                                            }
                                        });
                                    }else {
                                        prot_exit.setBackgroundColor(Color.parseColor("#AAAAAA"));
                                    }
                                    //基金组合列表
                                    Myadapter myadapter = new Myadapter(result1);
                                    fund_lv.setAdapter(myadapter);
                                    // The tapped position indexes result1 directly, because the
                                    // adapter wraps that same list.
                                    fund_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            Intent intent = new Intent(OneProtfolicXQActivity.this, PublicFundActivity.class);
                                            intent.putExtra("sessionId", App.getContext().getSessionid());
                                            intent.putExtra("fundName", result1.get(position).getFundcodename());
                                            intent.putExtra("fundCode", result1.get(position).getFundcode());
                                            intent.putExtra("isCompetitor", "false");
                                            startActivity(intent);
                                        }
                                    });

                                    disMissDialog();
                                }
                            } catch (Exception e) {
                                // Any exception while handling the reply, including a parse
                                // failure, is only reported here.
                                SimpleUtil.getInstance().sendErrorMessageInfo(e,
                                        getClass().toString(), "FUNDPORTFOLIO",
                                        "onResponse.");
                            }
                        } else {
                            // A non-200 status closes the progress dialog and shows a short
                            // failure toast.
                            disMissDialog();
                            showToast("请求失败");
                        }
                    }
                });
            }

        });
    }

    /**
     * Logs in again with the stored ID card number, encrypted through MyDES, and the stored
     * encoded password, sent through execApi. This is how FUNDPORTFOLIO recovers when its session
     * has expired.
     */
    private void GET_DEALLOGINTWODES() {
        try {
            RequestParams params = new RequestParams(this);
            String encrypt = MyDES.encrypt(App.getContext().getIdCard(), "YOUR_KEY");
            // Turns each plus sign into its percent-encoding, so that a query string does not read
            // it back as a space.
            encrypt =encrypt.replace("+", "%2b");
            encrypt = encrypt.trim();
            params.put("id", encrypt);
            params.put("passwd", App.getContext().getEncodePassWord());
            this.execApi(ApiType.GET_DEALLOGINTWODES, params, new OnDataReceivedListener() {
                @Override
                public void onReceiveData(ApiType apiType, String data) {
                    // An empty reply is dropped silently and any progress dialog is left open.
                    if (data == null || data.equals("")) {
                        return;
                    }
                    String s1 = XMLUtils.xmlReturn(data, OneProtfolicXQActivity.this);
                    try {
                        try {
                            JSONObject object = new JSONObject(s1);

                            // A reply containing "certificateno" counts as a successful login: the
                            // new session id is stored in App and the holdings are reloaded. If
                            // that reply lacks a "sessionid" key, getString throws and the catch
                            // below closes the dialog.
                            if (s1.contains("certificateno")) {
                                String sessionid = object.getString("sessionid");
                                App.getContext().setSessionid(sessionid);
                                FUNDPORTFOLIO();
                            } else if (object.has("loginflag") && object.getString("loginflag").equals("false")) {
                                Toast.makeText(OneProtfolicXQActivity.this, "登录信息已经过期,请重新登录", Toast.LENGTH_SHORT).show();
                                AccountManagementActivity.deleteAccount(OneProtfolicXQActivity.this, "no");
                            }else {
                                OneProtfolicXQActivity.this.disMissDialog();
                            }
                        } catch (JSONException e) {
                            OneProtfolicXQActivity.this.disMissDialog();
                            SimpleUtil.getInstance().sendErrorMessageInfo(e,
                                    getClass().toString(), "GET_DEALLOGINTWODES",
                                    "onResponse.xmlReturn");
                        }
                    } catch (Exception e) {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,
                                getClass().toString(), "GET_DEALLOGINTWODES",
                                "onResponse.");
                    }
                }
            });
        } catch (Exception e) {
            // Errors raised while building the request, such as during encryption, are only
            // reported.
            SimpleUtil.getInstance().sendErrorMessageInfo(e,
                    getClass().toString(), "GET_DEALLOGINTWODES",
                    "error.");
        }
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()){
            // Registered in initViews but deliberately does nothing.
            case R.id.prot_zhcc:
                break;
            case R.id.prot_zhyb:
                Intent intent = new Intent(OneProtfolicXQActivity.this, CombinedMonthlyReportActivity.class);
                intent.putExtra("index", "" + index);
                intent.putExtra("fundName", power_name.getText().toString());
                startActivity(intent);
                break;
            case R.id.prot_jyjl:
                Intent intent1 = new Intent(OneProtfolicXQActivity.this, PowerMessage.class);
                intent1.putExtra("combinationcode", combinationcode);
                intent1.putExtra("transactionaccountid",transactionaccountid);
                startActivity(intent1);
                break;
            case R.id.prot_tcjl:
                Intent intent2 = new Intent(OneProtfolicXQActivity.this, SiloRecord.class);
                intent2.putExtra("transactionaccountid",transactionaccountid);
                intent2.putExtra("combinationcode",combinationcode);
                startActivity(intent2);
                break;
            case R.id.prot_tc:
                // Rebalance; the button is only enabled after a holdings reply, so xmlReturn is
                // set by the time this runs.
                TOPRATIO1();
                break;
            case R.id.back:
                finish();
                break;
            // Buy and details share one branch, which decides on the "fundname" intent extra
            // rather than the Group name. A name containing 精准理财 opens WebActivity at entry index
            // 4 of DynamicLinkUtil's URL names; any other name opens JzlcActivity.
            case R.id.prot_buy:
            case R.id.xiangqing:
                if (getIntent().getStringExtra("fundname").contains("精准理财")){
                    Intent intent7 = new Intent(this, WebActivity.class);
                    intent7.putExtra("Url", DynamicLinkUtil.getInstance().getUrlNames()[4]);
                    intent7.putExtra("title", "精准理财");
                    startActivity(intent7);
                } else {
                    Intent intent5 = new Intent(OneProtfolicXQActivity.this, JzlcActivity.class);
                    startActivity(intent5);
                }
                break;
            case R.id.prot_symx:
                Intent intent3 = new Intent(OneProtfolicXQActivity.this, FundGroupProfitDetailsActivity.class);
                intent3.putExtra("combinationcode", combinationcode);
                intent3.putExtra("transactionaccountid",transactionaccountid);
                intent3.putExtra("funddesc", power_name.getText().toString());
                startActivity(intent3);
                break;
            case R.id.fenhong:
                // Ignored until holdings have loaded and at least one of them belongs to this
                // combination.
                if (result1 == null || result1.size() == 0){
                    return;
                }
                Intent intent4 = new Intent(this, XQfenhong.class);
                intent4.putExtra("res", (Serializable)result1);
                intent4.putExtra("combinationcode", combinationcode);
                Log.d("wdnmd","1"+result1.size());
                startActivity(intent4);
                break;
        }
    }

    //基金组合列表
    class Myadapter extends BaseAdapter{
        /**
         * Receives the activity's result1, so its rows follow that list's order.
         */
        private List<FundGroup> result1;


        Myadapter(List<FundGroup> result1) {
            this.result1 = result1;
        }


        @Override
        public int getCount() {
            return result1.size();
        }

        @Override
        public Object getItem(int position) {
            return result1.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a row only when no recycled view is offered and caches its views in a
         * ViewHolder stored as the tag, so recycled rows skip findViewById.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView==null){
                holder = new ViewHolder();
                convertView = LayoutInflater.from(OneProtfolicXQActivity.this).inflate(R.layout.item_protfolic_xq,null);
                holder.fund_name = (TextView) convertView.findViewById(R.id.fund_name);
                holder.fund_code = (TextView) convertView.findViewById(R.id.fund_code);
                holder.zrsy = (TextView) convertView.findViewById(R.id.zrsy);
                holder.cysy = (TextView) convertView.findViewById(R.id.cysy);
                holder.data = (TextView) convertView.findViewById(R.id.data);
                holder.shizhi = (TextView) convertView.findViewById(R.id.shizhi);
                holder.shizhi_tx = (TextView) convertView.findViewById(R.id.shizhi_tx);
                holder.yesterday_Tv = (TextView) convertView.findViewById(R.id.yesterday_Tv);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            FundGroup groups = result1.get(position);
            holder.fund_name.setText(groups.getFundcodename());
            holder.fund_code.setText(groups.getFundcode());
            // Profit and market value arrive as strings and are parsed with Float.valueOf. "12.3"
            // is shown as "12.30", while a non-numeric value throws NumberFormatException out of
            // getView.
            holder.zrsy.setText(df.format(Float.valueOf(groups.getYestdayprofit())));
            holder.cysy.setText(df.format(Float.valueOf(groups.getPhaseprofit())));
            holder.shizhi.setText(df.format(Float.valueOf(groups.getMktvalue())));
            holder.data.setText(groups.getNavdate());

            // Negative and positive values get different colors, but zero sets no color, so the
            // text keeps whatever color it already had.
            if (Float.valueOf(groups.getYestdayprofit())<0){
                holder.zrsy.setTextColor(Color.parseColor("#04A000"));
            }else if (Float.valueOf(groups.getYestdayprofit())>0){
                holder.zrsy.setTextColor(Color.parseColor("#ED0000"));
            }

            if (Float.valueOf(groups.getPhaseprofit())<0){
                holder.cysy.setTextColor(Color.parseColor("#04A000"));
            }else if (Float.valueOf(groups.getPhaseprofit())>0){
                holder.cysy.setTextColor(Color.parseColor("#ED0000"));
            }

            // The same DateUtil rule as the header, applied to each fund's own navdate: only a
            // result of 3 switches the label to the updating wording.
            String nowDate = DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY2);
            String dif = DateUtil.isDateOneBigger(groups.getNavdate(), nowDate, DateUtil.DatePattern.ONLY_DAY2);
            int i = Integer.parseInt(dif);
            if(i ==3) {
                holder.yesterday_Tv.setText("今日收益(更新中)");
            }else {
                holder.yesterday_Tv.setText("昨日收益(元)");
            }

            return convertView;
        }

        /**
         * Caches the view lookups for one inflated holdings row.
         */
        class ViewHolder{
            private TextView fund_name , fund_code , zrsy , cysy , data , shizhi , shizhi_tx , yesterday_Tv;
        }
    }

    //灰色收益列表
    class Myadapter2 extends BaseAdapter{
        /**
         * Receives the activity's grayProfits list, so rows appended there show after notify or a
         * new adapter.
         */
        private List<GrayProfit> grayProfits;


        Myadapter2(List<GrayProfit> grayProfits) {
            this.grayProfits = grayProfits;
        }


        @Override
        public int getCount() {
            return grayProfits.size();
        }

        @Override
        public Object getItem(int position) {
            return grayProfits.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Shows name, code, phase profit with two decimals and store date for each gray-profit
         * row, with no sign coloring. A non-numeric profit makes Float.valueOf throw.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView==null){
                holder = new ViewHolder();
                convertView = LayoutInflater.from(OneProtfolicXQActivity.this).inflate(R.layout.item_portfolic_xq2,null);
                holder.fund_name = (TextView) convertView.findViewById(R.id.fund_name);
                holder.fund_code = (TextView) convertView.findViewById(R.id.fund_code);
                holder.cysy = (TextView) convertView.findViewById(R.id.cysy);
                holder.data = (TextView) convertView.findViewById(R.id.data);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            GrayProfit grayProfit = grayProfits.get(position);
            holder.fund_name.setText(grayProfit.getFundname());
            holder.fund_code.setText(grayProfit.getFundcode());
            holder.cysy.setText(df.format(Float.valueOf(grayProfit.getPhaseprofit())));
            holder.data.setText(grayProfit.getStoredate());
            return convertView;
        }

        /**
         * Caches the four view lookups for one gray-profit row.
         */
        class ViewHolder{
            private TextView fund_name , fund_code , cysy , data;
        }
    }

}
