/*
 * Shows one fund holding screen: the held amount, the latest day's profit, the cumulative profit,
 * the available balance, and a seven-point line chart of annualised growth rates, with buttons for
 * recharge, withdrawal and fixed-investment plans. On each resume the screen first draws any JSON
 * cached under FILE_NAME, then fetches fresh holding detail (initData) and month data (initData2)
 * using the session id kept in the shared map. If the holding request reports loginflag false,
 * initData3 logs in again, and onReceiveData stores the new session id in map and repeats
 * initData. A fund-status request started from initViews can afterwards disable the recharge and
 * withdrawal buttons through setFundStatus.
 */
package com.telratro.myfund.myfund.home.hengbaobao;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.DTManageSearchResult;
import com.telratro.myfund.beans.OneMonth;
import com.telratro.myfund.myfund.Account_opening.NewBindingAccountActivity;
import com.telratro.myfund.myfund.buys.NewActivityHbbRecharge;
import com.telratro.myfund.myfund.buys.NewHbbDingtouActivity;
import com.telratro.myfund.myfund.buys.NewHbbRedeemActivity;
import com.telratro.myfund.myfund.mine.OpenBankActivity;
import com.telratro.myfund.myfund.mine.mineNew.AccountManagementActivity;
import com.telratro.myfund.myfund.mine.publicassets.StaticDataTotalBeanType5;
import com.telratro.myfund.myfund.opt.myfound.utils.CommonUtils;
import com.telratro.myfund.myfund.buys.NewHbbDingtouActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.tool.SPUtils;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.DensityUtil;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.sharedPreference.UserAccounts;
import com.telratro.myfund.view.CustomDialog;
import com.telratro.myfund.view.graphview.CustomLabelFormatter;
import com.telratro.myfund.view.graphview.GraphView;
import com.telratro.myfund.view.graphview.GraphViewSeries;
import com.telratro.myfund.view.graphview.LineGraphView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HbbActivity extends BaseActivity {
    /**
     * Static handle to the most recently created screen, assigned in setContentView so other
     * classes can reach this activity.
     */
    public static HbbActivity instance = null;
    ByteArrayInputStream tInputStringStream = null;
    private TextView tv_mktvalue, totalmoneyin, kymoney, ztmoney, yfmoney, totalfloatprofit;
    private Button btn;
    /**
     * Available balance as a plain number string. It starts at "0.00", is replaced from
     * getStaticData's availbal, and the withdrawal button parses it to decide whether redemption
     * is allowed.
     */
    private String moneyin = "0.00", moneyout;
    private ImageView back;
    private LinearLayout lv_hbb, tv_hbbshouyi;
    /**
     * Request parameters shared by initData and initData2. onResume rebuilds it with the current
     * session id, and onReceiveData overwrites sessionId after a re-login, so a retried request
     * uses the fresh id.
     */
    private Map<String, String> map;
    /**
     * isJh selects which branch initData4's response takes, and code holds the fund status string
     * that setFundStatus switches on.
     */
    private String hbb_zc, hbbProfit, totalfloatprofit1, isJh, code;
    private GradientDrawable drawable;
    /**
     * Preferences value read in initViews. It names the UserAccounts store in which the asset and
     * month JSON are cached, so cache reads and writes stay tied to one saved identity.
     */
    private String FILE_NAME;
    private TextView Updating;
    TextView tv_chart_title_unit;
    private ImageView iv_mainactivity_top_left;
    LinearLayout char_layout;
    List<OneMonth> res;

    /**
     * Chart arrays filled by setMonth. x holds the "MM-dd" labels that the chart's label formatter
     * looks up by point index, and udy holds the growth rates that are plotted.
     */
    String[] x;
    private double[] tdy;
    double[] y;
    double[] udy;
    long[] dx;
    double[] datax;
    private TextView btn_cz, btn_tx, btn_dt;
    private LinearLayout hbb_iv_wenti;
    private TextView yesterday_Tv;

    @Override
    protected void setContentView() {
        setContentView(R.layout.hbb_activity);
        instance = this;
        // Values passed in by the caller are shown in initViews before getStaticData replaces them
        // with server figures.
        hbb_zc = getIntent().getStringExtra("hbb_zc");
        hbbProfit = getIntent().getStringExtra("hbbProfit");
        totalfloatprofit1 = getIntent().getStringExtra("totalfloatprofit");
    }

    /**
     * Fetches holding detail for the current session. It first refreshes the summary figures
     * through getStaticData, then GETs GET_HOLD_DETAILFAST with map and routes the response to
     * re-login, to a silent stop, or to display and caching.
     */
    private void initData() {
        getStaticData();
        OkHttp3Util.doGet2(Url.GET_HOLD_DETAILFAST, map,
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "onFailure");
                    }

                    @Override
                    public void onResponse(Call call, Response response)
                            throws IOException {
                        // The body is read on the OkHttp callback thread, and only the string is
                        // handed to runOnUiThread, because the views may be changed only on the
                        // main thread.
                        final String json = response.body().string();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (json != null && !json.trim().equals("")) {
                                        String mjson = XMLUtils.xmlReturn(json, HbbActivity.this);
                                        // An expired session comes back as exactly this object.
                                        // initData3 logs in again, and onReceiveData then calls
                                        // initData once more with the new session id.
                                        if (mjson.equals("{\"loginflag\":\"false\"}")) {
                                            HbbActivity.this.initData3();
                                        } else {
                                            // An empty array means there is no holding detail. The
                                            // progress dialog is closed here because setHbb, which
                                            // normally closes it, is skipped.
                                            if (mjson.equals("[]")) {
                                                disMissDialog();
                                                return;
                                            }
                                            HbbActivity.this.setHbb(mjson);
                                            // Caches the raw decoded JSON so the next onResume can
                                            // draw it before the network answers.
                                            UserAccounts.SaveAccount(HbbActivity.this, FILE_NAME, "HbbAsset", mjson);
                                        }
                                    }
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "onResponse");
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Parses the holding-detail array, formats moneyout and writes it to ztmoney, then closes the
     * progress dialog once the loop reaches its last pass. On an empty array nothing is shown and
     * the dialog stays open.
     */
    private void setHbb(String mjson) throws JSONException {
        JSONObject jsonobject;
        JSONArray json2 = new JSONArray(mjson);
        if (json2.length() > 0) {
            for (int i = 0; i < json2.length(); i++) {
                // The value shown comes from element 0 of the array on every pass.
                jsonobject = json2.getJSONObject(0);
                // Locale.US fixes '.' as the decimal separator, so the formatted text can be fed
                // back into Double.parseDouble on the next line. For example, 12.000 becomes "12"
                // and 0.456 becomes "0.46".
                DecimalFormat dF = new DecimalFormat("#0.##", DecimalFormatSymbols.getInstance(Locale.US));
                moneyout = dF.format(Double.parseDouble(jsonobject.getString("moneyout")));
                ztmoney.setText(dF.format(Double.parseDouble(moneyout)));
                if (i == json2.length() - 1) {
                    disMissDialog();
                }
            }
        }
    }

    /**
     * Logs in again with the stored ID card and password. The answer arrives asynchronously in
     * onReceiveData under GET_DEALLOGINTWODES.
     */
    private void initData3() {
        try {
            RequestParams params = new RequestParams(this);
            String FundCodeStr = App.getContext().getIdCard();
            String decryString = MyDES.encrypt(FundCodeStr, "YOUR_DES_KEY");
            // A raw '+' in the encrypted text would be read as a space once it is form- or
            // URL-decoded, so it is sent percent-encoded as %2b.
            decryString = decryString.replace("+", "%2b");
            decryString = decryString.trim();
            params.put("id", decryString);
            params.put("passwd", App.getContext().getEncodePassWord());
            execApi(ApiType.GET_DEALLOGINTWODES, params);
        } catch (Exception e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData3", "GET_DEALLOGINTWODES");
        }
    }

    @Override
    protected void initViews() {
        setTitle("恒宝宝");
        // Must be assigned before the cache lookups in onResume, which use it as the store name.
        FILE_NAME = (String) com.telratro.myfund.tool.SPUtils.get(this, "Setting", "IDCard", "");
        tv_chart_title_unit = findViewById(R.id.tv_chart_title_unit);
        findViewAddListener(R.id.dtjh_hbb);
        kymoney = findViewById(R.id.kymoney);
        ztmoney = findViewById(R.id.ztmoney);
        yfmoney = findViewById(R.id.yfmoney);

        btn = findViewById(R.id.tv_text_main_publish);
        btn.setVisibility(View.VISIBLE);

        iv_mainactivity_top_left = findViewById(R.id.iv_mainactivity_top_left);
        findViewAddListener(R.id.iv_mainactivity_top_left);

        btn.setText("记录");
        btn.setBackground(null);
        findViewAddListener(R.id.ll_top_layout_left_view);
        findViewAddListener(R.id.tv_text_main_publish);

        drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setStroke(1, Color.parseColor("#e2004b"));
        char_layout = findViewById(R.id.char_layout);

        btn_cz = findViewById(R.id.hbb_btn_chongzhi);
        btn_tx = findViewById(R.id.hbb_btn_tixian);
        btn_dt = findViewById(R.id.hbb_btn_dingtou);
        findViewAddListener(R.id.hbb_btn_dingtou);

        hbb_iv_wenti = findViewById(R.id.hbb_iv_message);
        findViewAddListener(R.id.hbb_iv_message);
        findViewAddListener(R.id.char_layout);
        tv_mktvalue = findViewById(R.id.tv_mktvalue);
        totalmoneyin = findViewById(R.id.tv_totalmoneyin);
        totalfloatprofit = findViewById(R.id.totalfloatprofit);
        lv_hbb = findViewById(R.id.lv_hbb);
        tv_hbbshouyi = findViewById(R.id.tv_hbbshouyi);

        yesterday_Tv = findViewById(R.id.yesterday_Tv);
        Updating = findViewById(R.id.Updating);

        findViewAddListener(R.id.tv_hbbshouyi);
        findViewAddListener(R.id.lv_hbb);

        // Starts with the values from the Intent extras. getStaticData replaces them once its
        // response arrives.
        this.tv_mktvalue.setText(hbb_zc);
        this.totalmoneyin.setText(hbbProfit);
        // The extra can hold the literal text "null" as well as a Java null, and both show as
        // "0.00".
        if (totalfloatprofit1 != null && !"null".equals(totalfloatprofit1)) {
            this.totalfloatprofit.setText(totalfloatprofit1);
        } else {
            totalfloatprofit.setText("0.00");
        }

        // Users whose stored ID card equals the fixed "123456" are shown a bind-card dialog that
        // opens OpenBankActivity with the phone number. All other users go straight to recharge.
        btn_cz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.getContext().getIdCard().equals("123456")) {
                    CustomDialog.Builder payBuilder = new CustomDialog.Builder(HbbActivity.this);
                    payBuilder.setMessage("\n\n" + "请先绑定银行卡，再继续操作。" + "\n");
                    payBuilder.setTitle("");
                    payBuilder.setPositiveButton("绑卡", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent i = new Intent(HbbActivity.this, OpenBankActivity.class);
                            i.putExtra("sj", "true");
                            i.putExtra("Phone", App.getContext().getMobile());
                            HbbActivity.this.startActivity(i);
                        }
                    });
                    payBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    payBuilder.create().show();
                } else {
                    Intent i = new Intent(HbbActivity.this, NewActivityHbbRecharge.class);
                    HbbActivity.this.startActivity(i);
                }
            }
        });
        // Withdrawal uses the same ID card check and dialog as recharge. After that it opens
        // redemption only when the available balance is positive.
        btn_tx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.getContext().getIdCard().equals("123456")) {
                    CustomDialog.Builder payBuilder = new CustomDialog.Builder(HbbActivity.this);
                    payBuilder.setMessage("\n\n" + "请先绑定银行卡，再继续操作。" + "\n");
                    payBuilder.setTitle("");
                    payBuilder.setPositiveButton("绑卡", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent i = new Intent(HbbActivity.this, OpenBankActivity.class);
                            i.putExtra("sj", "true");
                            i.putExtra("Phone", App.getContext().getMobile());
                            HbbActivity.this.startActivity(i);
                        }
                    });
                    payBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    payBuilder.create().show();
                } else {
                    // moneyin is "0.00" until getStaticData sets it, so before that response a tap
                    // shows the "no withdrawable amount" toast instead of opening redemption.
                    double tmp = Double.parseDouble(moneyin);
                    if (tmp > 0) {
                        Intent i = new Intent(HbbActivity.this, NewHbbRedeemActivity.class);
                        i.putExtra("moneyin", moneyin);
                        HbbActivity.this.startActivity(i);
                    } else {
                        showToast("您当前无可提现金额");
                    }
                }
            }
        });
        // Runs after the click listeners above are attached. setOnClickListener makes a view
        // clickable, and the setClickable(false) calls in setFundStatus must come afterwards to
        // stay in effect.
        GET_ZHUANGTAI1();
    }

    /**
     * Posts for the type-5 summary totals and, on success, writes the holding amount, the latest
     * profit with its date label, the cumulative profit and the available balance. A parse failure
     * or a network failure leaves the screen unchanged.
     */
    private void getStaticData() {
        // This local map shadows the field, so the shared session map used by initData and
        // initData2 is not touched.
        Map<String, String> map = new HashMap<>();
        map.put("custno", App.getContext().getCustno());
        map.put("identify", App.getContext().getIdCard());
        map.put("type", "5");
        map.put("fundcode", "");
        OkHttp3Util.doPost(Url.staticDataTotal, map, new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                StaticDataTotalBeanType5 mStaticDataBean;
                try {
                    // If Gson cannot parse the body, the method returns without touching the UI.
                    mStaticDataBean = CommonUtils.getGson().fromJson(string, StaticDataTotalBeanType5.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (mStaticDataBean != null && mStaticDataBean.isSuccess()) {
                    runOnUiThread(() -> {
                        try {
                            // Only the first data entry is used. Each figure below sits in its own
                            // try block, so one bad value shows "0.00" without blocking the
                            // others. With "#,##0.00", 12345.6 is shown as "12,345.60".
                            StaticDataTotalBeanType5.DataBean bean = mStaticDataBean.getData().get(0);
                            DecimalFormat df = new DecimalFormat("#,##0.00");

                            //持有金额
                            try {
                                tv_mktvalue.setText(df.format(bean.getMktvalue()));
                            } catch (Exception e) {
                                tv_mktvalue.setText("0.00");
                            }
                            //昨日收益
                            try {
                                totalmoneyin.setText(df.format(bean.getYestdayprofit()));
                            } catch (Exception e) {
                                totalmoneyin.setText("0.00");
                            }
                            String yestFormat = DateUtil.getYesterday(DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY2), -1, DateUtil.DatePattern.ONLY_DAY2);
                            if (!StringUtils.isEmpty(bean.getNavdate())) {
                                String navDate = bean.getNavdate();
                                // When the comparison helper returns 3, the label stays
                                // "yesterday's profit". Any other result labels the figure with
                                // the net-value date instead.
                                if (Integer.parseInt(DateUtil.isDateOneBigger(navDate, yestFormat, DateUtil.DatePattern.ONLY_DAY2)) == 3) {
                                    yesterday_Tv.setText("昨日收益");
                                } else {
                                    // For an eight-character navdate in year-month-day form,
                                    // characters 4–5 give the month and 6–7 the day, which
                                    // produces "MM-dd收益".
                                    yesterday_Tv.setText(navDate.substring(4, 6) + "-" + navDate.substring(6) + "收益");
                                }
                            } else {
                                yesterday_Tv.setText("昨日收益");
                            }
                            //累计收益
                            try {
                                // Guards against the formatter producing the text "null". Any
                                // exception, for example from a missing value, also falls back to
                                // "0.00".
                                if (!"null".equals(df.format(bean.getSumprofit()))) {
                                    totalfloatprofit.setText(df.format(bean.getSumprofit()));
                                } else {
                                    totalfloatprofit.setText("0.00");
                                }
                            } catch (Exception e) {
                                totalfloatprofit.setText("0.00");
                            }
                            //可用金额
                            try {
                                // The balance is kept without trailing zeros for the withdrawal
                                // check, while the view shows it with two decimals. For example,
                                // 100.0 is stored as "100" and shown as "100.00".
                                String temp = HbbActivity.subZeroAndDot(String.valueOf(bean.getAvailbal()));
                                HbbActivity.this.moneyin = temp;
                                kymoney.setText(df.format(bean.getAvailbal()));
                            } catch (Exception e) {
                                kymoney.setText("0.00");
                            }
                        } catch (Exception e) {
                            totalfloatprofit.setText("0.00");
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    @Override
    protected void onViewClick(View v) {
        // Routes taps on views registered through findViewAddListener. The recharge and withdrawal
        // buttons use their own listeners in initViews instead.
        switch (v.getId()) {
            case R.id.iv_mainactivity_top_left:
                this.finish();
                break;
            case R.id.hbb_iv_message:
                startActivity(new Intent(HbbActivity.this, HbbMessage.class));
                break;
            case R.id.char_layout:
                startActivity(new Intent(HbbActivity.this, HbbMonthActivity.class));
                break;
            case R.id.tv_text_main_publish:
                startActivity(new Intent(HbbActivity.this, HbbRecordActivity.class));
                break;
            case R.id.hbb_btn_dingtou:
                // The fixed "123456" ID card value leads to an open-account dialog that starts
                // NewBindingAccountActivity with type "3". Other users open a new fixed-investment
                // plan with flag "0".
                if (App.getContext().getIdCard().equals("123456")) {
                    CustomDialog.Builder payBuilder = new CustomDialog.Builder(HbbActivity.this);
                    payBuilder.setMessage("\n\n" + "请先开户，再继续操作。" + "\n");
                    payBuilder.setTitle("");
                    payBuilder.setPositiveButton("绑卡", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(HbbActivity.this, NewBindingAccountActivity.class);
                            intent.putExtra("type", "3");
                            startActivity(intent);
                        }
                    });
                    payBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    payBuilder.create().show();
                } else {
                    Intent intent = new Intent(HbbActivity.this, NewHbbDingtouActivity.class);
                    intent.putExtra("flag", "0");
                    startActivity(intent);
                }
                break;
            case R.id.tv_hbbshouyi:
                startActivity(new Intent(HbbActivity.this, HbbLeiJi.class));
                break;
            // Checks for existing fixed-investment plans before opening a screen. isJh is set
            // first because initData4's response reads it to choose its branch.
            case R.id.dtjh_hbb:
                isJh = "0";
                if (App.getContext().getIdCard().equals("123456")) {
                    CustomDialog.Builder payBuilder = new CustomDialog.Builder(HbbActivity.this);
                    payBuilder.setMessage("\n\n" + "请先绑定银行卡，再继续操作。" + "\n");
                    payBuilder.setTitle("");
                    payBuilder.setPositiveButton("绑卡", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent i = new Intent(HbbActivity.this, OpenBankActivity.class);
                            i.putExtra("sj", "true");
                            i.putExtra("Phone", App.getContext().getMobile());
                            HbbActivity.this.startActivity(i);
                        }
                    });
                    payBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    payBuilder.create().show();
                } else {
                    // The progress dialog is shown right after the request is queued, and
                    // initData4's callbacks close it.
                    initData4();
                    showProgressDialog();
                }

                break;

            default:
                break;
        }
    }

    /**
     * Plan list parsed from initData4's response and passed as a Serializable extra to the next
     * screen.
     */
    private List<DTManageSearchResult> results;

    /**
     * GETs the plan list for the fixed fund code with the current session id. The response decides
     * between opening a new-plan screen with flag "0" and passing the parsed plans on.
     */
    private void initData4() {
        Map<String, String> map = new HashMap<>();
        map.put("sessionId", App.getContext().getSessionid());
        map.put("Saveplanflag", "1");
        map.put("fundcode", "162206");
        OkHttp3Util.doGet2(Url.searchSavePlanListHbb, map,
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData4", "onFailure");
                    }

                    @Override
                    public void onResponse(Call call, Response response)
                            throws IOException {
                        final String json = response.body().string();
                        disMissDialog();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (json != null && !json.trim().equals("")) {
                                        String mjson = XMLUtils.xmlReturn(json, HbbActivity.this);
                                        System.out.println("<><><><><><><><><>" + mjson);
                                        // With isJh "0", existing plans are handed to
                                        // NewHbbDingtouActivity. The other branch hands them to
                                        // HbbDtManageActivity. Both open a blank new plan when no
                                        // plans come back.
                                        if (isJh.equals("0")) {
                                            // A response that carries both "msg" and "code", or an
                                            // empty object, is treated as having no plans, and a
                                            // new plan is started with flag "0".
                                            if (mjson.contains("msg") && mjson.contains("code")) {
                                                Intent intent = new Intent(HbbActivity.this, NewHbbDingtouActivity.class);
                                                intent.putExtra("flag", "0");
                                                startActivity(intent);
                                                disMissDialog();
                                                return;
                                            } else if (mjson.equals("{}")) {
                                                Intent intent = new Intent(HbbActivity.this, NewHbbDingtouActivity.class);
                                                intent.putExtra("flag", "0");
                                                startActivity(intent);
                                                disMissDialog();
                                                return;
                                            }
                                            System.out.println("33333333333333333333");
                                            String s = "[";
                                            // A single plan object is wrapped in brackets so that
                                            // parseArray always receives an array. For example,
                                            // {...} becomes [{...}], a one-element list.
                                            if (!mjson.substring(0, 1).equals("[")) {
                                                mjson = s + mjson + "]";
                                            }
                                            results = JSON.parseArray(mjson, DTManageSearchResult.class);
                                            if (results.size() > 0) {
                                                Intent i = new Intent(HbbActivity.this, NewHbbDingtouActivity.class);
                                                Bundle b = new Bundle();
                                                b.putSerializable("DTManageSearchResult", (Serializable) results);
                                                i.putExtras(b);
                                                startActivity(i);
                                            } else {
                                                Intent i = new Intent(HbbActivity.this, NewHbbDingtouActivity.class);
                                                i.putExtra("flag", "0");
                                                startActivity(i);
                                            }
                                        } else {
                                            if (mjson.contains("msg") && mjson.contains("code")) {
                                                Intent intent = new Intent(HbbActivity.this, NewHbbDingtouActivity.class);
                                                intent.putExtra("flag", "0");
                                                startActivity(intent);
                                                disMissDialog();
                                                return;
                                            } else if (mjson.equals("{}")) {
                                                Intent intent = new Intent(HbbActivity.this, NewHbbDingtouActivity.class);
                                                intent.putExtra("flag", "0");
                                                startActivity(intent);
                                                disMissDialog();
                                                return;
                                            }
                                            System.out.println("33333333333333333333");
                                            String s = "[";
                                            if (!mjson.substring(0, 1).equals("[")) {
                                                mjson = s + mjson + "]";
                                            }
                                            results = JSON.parseArray(mjson, DTManageSearchResult.class);
                                            System.out.println(results);
                                            if (results.size() > 0) {
                                                Intent i = new Intent(HbbActivity.this, HbbDtManageActivity.class);
                                                Bundle b = new Bundle();
                                                b.putSerializable("DTManageSearchResult", (Serializable) results);
                                                i.putExtras(b);
                                                startActivity(i);
                                            } else {
                                                Intent i = new Intent(HbbActivity.this, NewHbbDingtouActivity.class);
                                                i.putExtra("flag", "0");
                                                startActivity(i);
                                            }
                                        }
                                    }
                                    disMissDialog();
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData4", "onResponse");
                                    disMissDialog();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Strips trailing zeros after a decimal point and then a dangling point. For example, "1.500"
     * becomes "1.5" and "100.0" becomes "100".
     */
    public static String subZeroAndDot(String s) {
        // The check for a point keeps integers such as "100" from losing their zeros. A string
        // that starts with '.' (index 0) is returned unchanged.
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    /**
     * Handles the asynchronous result of execApi. Only the re-login started by initData3 is
     * processed here.
     */
    @Override
    public void onReceiveData(ApiType type, String json) {
        super.onReceiveData(type, json);
        // A null body counts as a failed request, and the dialog is closed so the screen does not
        // stay blocked.
        if (json == null) {
            showToast("请求失败");
            disMissDialog();
            return;
        }
        switch (type) {
            case GET_DEALLOGINTWODES:
                if (json == null || json.equals("")) {
                    return;
                }
                String encodeJson = XMLUtils.xmlReturn(json, this);
                try {
                    JSONObject jsonObject = new JSONObject(encodeJson);
                    // An expired login shows a toast and calls deleteAccount with "no", and
                    // initData is not retried.
                    if (jsonObject.has("loginflag")) {
                        if (jsonObject.getString("loginflag").equals("false")) {
                            Toast.makeText(this, "登录信息已经过期,请重新登录", Toast.LENGTH_SHORT).show();
                            AccountManagementActivity.deleteAccount(this, "no");
                            return;
                        }
                    }
                    // sessionid
                    String sessionid = jsonObject.getString("sessionid");
                    App.getContext().setSessionid(sessionid);
                    // Writes the new session id into the shared map, which initData reads when it
                    // is called again at the end of this block.
                    map.put("sessionId", sessionid);
                    System.out.println("se111111111111111" + sessionid);
                    // 风险等级
                    String risklevel = jsonObject.getString("risklevel");
                    String signdate = jsonObject.getString("signdate");
                    String lastdate = jsonObject.getString("lastdate");
                    // A blank lastdate is stored as "0" rather than as empty text.
                    if (lastdate.trim().equals("")) {
                        lastdate = "0";
                    }

                    App.getContext().setLastdatem(lastdate);
                    App.getContext().setSigndate(signdate);
                    // The risk level is saved both in the "Setting" preferences and in the App
                    // context.
                    SharedPreferences pref = getSharedPreferences("Setting",
                            Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("CustomRiskLevel", risklevel);
                    editor.commit();
                    App.getContext().setRisklevel(risklevel);
                    // Retries the holding-detail request, now with the fresh session id.
                    initData();
                } catch (JSONException e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveData", "GET_DEALLOGINTWODES");
                }
                break;
        }
    }

    /**
     * GETs the month series with the shared session map. A non-empty response is charted by
     * setMonth and cached under "HbbMonth" for the next onResume.
     */
    private void initData2() {
        OkHttp3Util.doGet2(Url.GET_ONEMONTH, map, new Callback() {
            @Override
            public void onFailure(Call arg0, IOException arg1) {
                disMissDialog();
                SimpleUtil.getInstance().sendErrorMessageInfo(arg1, getClass().toString(), "initData2", "onFailure");
            }

            @Override
            public void onResponse(Call arg0, Response arg1) throws IOException {
                final String json = arg1.body().string();
                runOnUiThread(() -> {
                    try {
                        if (json != null && !json.trim().equals("")) {
                            String mjson = XMLUtils.xmlReturn(json, HbbActivity.this);
                            // An empty array means there is nothing to chart, so only the dialog
                            // is closed.
                            if (mjson.equals("[]")) {
                                disMissDialog();
                                return;
                            } else {
                                HbbActivity.this.setMonth(mjson);
                                UserAccounts.SaveAccount(HbbActivity.this, FILE_NAME, "HbbMonth", mjson);
                            }
                        }
                    } catch (Exception e) {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData2", "error");
                    }
                });
            }
        });
    }

    int j = 0;

    /**
     * Parses the JSON on a worker thread into seven points, builds the series there, and then
     * builds and attaches the GraphView on the UI thread. The result array needs at least seven
     * entries, since indices 6 to 0 are read. A shorter array raises JSONException, which is
     * reported, and no chart is drawn.
     */
    private void setMonth(final String json) throws JSONException {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    JSONObject object = new JSONObject(XMLUtils.xmlReturn(json, HbbActivity.this));
                    res = new ArrayList<>();
                    JSONArray array = object.getJSONArray("result");
                    JSONObject obj;
                    // Reading from index 6 down to 0 reverses the array order. Array element 6
                    // becomes res[0], the leftmost point six days before now, and element 0
                    // becomes the rightmost point, now.
                    for (int i = 6; i >= 0; i--) {
                        obj = array.getJSONObject(i);
                        DecimalFormat dF = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
                        OneMonth oneMonth = new OneMonth();
                        // For an eight-character navdate, substring(4, length-2) takes the month
                        // and substring(6) the day, which gives "MM-dd".
                        oneMonth.setNavdate(obj.getString("navdate").substring(4, obj.getString("navdate").length() - 2) + "-"
                                + obj.getString("navdate").substring(6));
                        System.out.println("=======>" + Double.parseDouble(obj.getString("growthrate")) * 100);
                        // The rate is scaled to a percentage and rounded to two decimals through
                        // Locale.US formatting, so parsing it back is safe. For example, 0.02543
                        // becomes 2.543 and then 2.54.
                        oneMonth.setGrowthrate(Double.parseDouble(dF.format(Double.parseDouble(obj.getString("growthrate")) * 100)));
                        res.add(oneMonth);
                    }

                    x = new String[res.size()];
                    dx = new long[res.size()];
                    datax = new double[dx.length];
                    udy = new double[res.size()];
                    y = new double[res.size()];
                    for (int i = 0; i < res.size(); i++) {
                        OneMonth s = res.get(i);
                        String str = s.getNavdate();// 近一周年化收益率曲线
                        x[i] = str;
                        dx[i] = i;
                        double growthRate = s.getGrowthrate();
                        udy[i] = growthRate;
                    }

                    // X values are timestamps one day apart ending at the current time, and the
                    // label formatter maps each one back to an index into x. 86400000 ms is one
                    // day, and 86400000*6 still fits in an int.
                    long nowTime = new Date().getTime();
                    // 近七日数据，每点间隔一天
                    GraphViewSeries exampleSeries = new GraphViewSeries("", new GraphViewSeries.GraphViewSeriesStyle(Color.rgb(250, 98, 65), 4), new GraphView.GraphViewData[]{
                            new GraphView.GraphViewData(nowTime - 86400000 * 6, udy[0]),
                            new GraphView.GraphViewData(nowTime - 86400000 * 5, udy[1]),
                            new GraphView.GraphViewData(nowTime - 86400000 * 4, udy[2]),
                            new GraphView.GraphViewData(nowTime - 86400000 * 3, udy[3]),
                            new GraphView.GraphViewData(nowTime - 86400000 * 2, udy[4]),
                            new GraphView.GraphViewData(nowTime - 86400000 * 1, udy[5]),
                            new GraphView.GraphViewData(nowTime, udy[6])
                    });

                    // Views may be created and attached only on the main thread, so the graph is
                    // built here while the parsing stays on the worker thread.
                    runOnUiThread(() -> {
                        tv_chart_title_unit.setText("七日年化收益率（%）");
                        GraphView graphView = new LineGraphView(HbbActivity.this, "");
                        ((LineGraphView) graphView).setDrawBackground(true);
                        graphView.setBackgroundColor(Color
                                .argb(128, 254, 232, 226));
                        ((LineGraphView) graphView).setDataPointsRadius(0);
                        final int LIGHT_C4 = Color.parseColor("#9B9A9B");
                        graphView.getGraphViewStyle().setGridColor(
                                Color.parseColor("#EEEEEE"));
                        graphView.getGraphViewStyle().setHorizontalLabelsColor(LIGHT_C4);
                        graphView.getGraphViewStyle().setVerticalLabelsColor(LIGHT_C4);
                        // Seven horizontal labels line up with the seven data points, one label
                        // per day.
                        graphView.getGraphViewStyle().setNumHorizontalLabels(7);
                        graphView.getGraphViewStyle().setNumVerticalLabels(8);
                        graphView.getGraphViewStyle().setTextSize(DensityUtil.sp2px(HbbActivity.this, 12));
                        graphView.getGraphViewStyle().setVerticalLabelsAlign(Paint.Align.RIGHT);
                        // 设置y坐标宽度
                        graphView.getGraphViewStyle().setVerticalLabelsWidth(DensityUtil.sp2px(HbbActivity.this, 30));

                        graphView.addSeries(exampleSeries);
                        final SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.CHINESE);
                        graphView.setCustomLabelFormatter(new CustomLabelFormatter() {
                            @Override
                            public String formatLabel(double value, boolean isValueX) {
                                if (isValueX) {
                                    // Turns a timestamp back into a point index. For example, a
                                    // value three days after the first point gives
                                    // (3·86400000)/86400000 = 3, which selects x[3]. Rounding
                                    // absorbs small offsets.
                                    int s = (int) Math.round((value - (nowTime - 86400000L * 6)) / 86400000d);
                                    // Clamps the index into 0..x.length-1, so labels the chart
                                    // places outside the data range reuse the first or last date.
                                    s = Math.max(0, Math.min(x.length - 1, s));
                                    return x[s];
                                }
                                return null;
                            }
                        });
                        // setMonth can run twice per resume, first from the cache and then from
                        // the network, so an older chart is replaced rather than stacked.
                        View last = char_layout.getChildAt(char_layout.getChildCount() - 1);
                        if (last instanceof GraphView) {
                            char_layout.removeView(last);//换下上一次画的图（缓存的或回到页面前的）
                        }
                        char_layout.addView(graphView);
                    });
                } catch (JSONException e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "setMonth", "JSONException");
                } catch (NumberFormatException e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "setMonth", "NumberFormatException");
                }
            }
        }.start();
    }

    /**
     * Each time the screen returns, it redraws from the cache and then refreshes from the network.
     * The progress dialog opened here is closed by setHbb, by the empty-response paths, or by the
     * failure callbacks.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showProgressDialog();
        // A new map picks up any session id changed while the screen was hidden.
        map = new HashMap<>();
        map.put("sessionId", App.getContext().getSessionid());
        String hbbFund = UserAccounts.getAccount(this, FILE_NAME, "HbbAsset");
        String hbbMonth = UserAccounts.getAccount(this, FILE_NAME, "HbbMonth");
        try {
            // The asset cache is drawn only when present, and getStaticData is also called here
            // whenever it is. initData below calls getStaticData again in every case.
            if (!TextUtils.isEmpty(hbbFund)) {
                getStaticData();
                setHbb(hbbFund);
            }
            if (!TextUtils.isEmpty(hbbMonth)) {
                setMonth(hbbMonth);
            }
        } catch (Exception e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onResume", "error");
        }

        // Both requests run every time, whether or not cached data was drawn above.
        initData();
        initData2();
    }

    /**
     * Posts the fixed fund code to the status endpoint. A successful reply stores data.code in
     * code and applies it through setFundStatus, a failed "success" flag shows the server message,
     * and a network failure closes the dialog.
     */
    private void GET_ZHUANGTAI1() {
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("fundcode", "162206");
                    OkHttp3Util.postJson(Url.GET_ZHUANGTAI1, jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("==失败返回==：", e.toString() + "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_ZHUANGTAI1", "onFailure");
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
                                    // The body is handled only for HTTP success codes, and other
                                    // responses are ignored here.
                                    if (response.isSuccessful()) {
                                        try {
                                            // The extra "2" argument is passed to
                                            // XMLUtils.xmlReturn together with the body before
                                            // fastjson parses the result.
                                            String mjson = XMLUtils.xmlReturn(json, HbbActivity.this, "2");
                                            com.alibaba.fastjson.JSONObject obj = com.alibaba.fastjson.JSONObject.parseObject(mjson);
                                            if (obj.getBoolean("success")) {
                                                com.alibaba.fastjson.JSONObject jsonObject = obj.getJSONObject("data");
                                                code = jsonObject.getString("code");
                                                setFundStatus();
                                            } else {
                                                showToastCenter(obj.getString("message"));
                                            }

                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_ZHUANGTAI1", "onResponse");
                                        }
                                    }
                                }
                            });
                        }
                    });

                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_ZHUANGTAI1", "error");
                }
            }
        }.start();
    }

    /**
     * Changes the recharge (btn_cz) and withdrawal (btn_tx) buttons to match the fund status: grey
     * background, a pause label, and clicks turned off. It must be called only after code is set,
     * since switching on a null String throws NullPointerException.
     */
    public void setFundStatus() {
        // Codes "2" to "4", "9" and "a" block both buttons, "5" blocks only recharge, and "6"
        // blocks only withdrawal.
        switch (code) {
            case "2":
            case "3":
            case "4":
                btn_cz.setText("暂停申购");
                // Turning off clickable stops the listener set in initViews from firing. The
                // button keeps its listener.
                btn_cz.setClickable(false);
                btn_cz.setBackgroundColor(Color.parseColor("#A8A8A8"));
                btn_tx.setText("暂停赎回");
                btn_tx.setClickable(false);
                btn_tx.setBackgroundColor(Color.parseColor("#A8A8A8"));
                break;
            case "5":
                btn_cz.setText("暂停申购");
                btn_cz.setClickable(false);
                btn_cz.setBackgroundColor(Color.parseColor("#A8A8A8"));
                break;
            case "6":
                btn_tx.setText("暂停赎回");
                btn_tx.setClickable(false);
                btn_tx.setBackgroundColor(Color.parseColor("#A8A8A8"));
                break;

            // Here the recharge button is labelled as a closed period, while withdrawal shows the
            // usual pause label.
            case "9": //封闭期
                btn_cz.setText("封闭期");
                btn_cz.setClickable(false);
                btn_cz.setBackgroundColor(Color.parseColor("#A8A8A8"));
                btn_tx.setText("暂停赎回");
                btn_tx.setClickable(false);
                btn_tx.setBackgroundColor(Color.parseColor("#A8A8A8"));
                break;
            case "a": //基金终止
                btn_cz.setText("基金终止");
                btn_cz.setClickable(false);
                btn_cz.setBackgroundColor(Color.parseColor("#A8A8A8"));
                btn_tx.setText("暂停赎回");
                btn_tx.setClickable(false);
                btn_tx.setBackgroundColor(Color.parseColor("#A8A8A8"));
                break;
            // Any other code leaves both buttons as initViews set them.
            default:
                break;
        }
    }
}
