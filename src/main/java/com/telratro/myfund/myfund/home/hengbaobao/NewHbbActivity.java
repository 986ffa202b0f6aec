/*
 * Shows a fund holding screen: market value, yesterday's profit, total profit, unit figures and a
 * seven-day yield chart, with buttons to recharge, redeem, start regular investing and view
 * records. Intent extras fill the amounts first. initViews also asks the server for the fund's
 * status, which may disable the buttons. Each onResume draws the cached chart, refreshes the
 * amounts according to the show/hide eye setting, and requests fresh chart data. When the asset
 * request fails, one re-login per resume runs through initData3. onReceiveData then stores the new
 * session and calls setSeeStatus, which repeats the asset request. moneyin, shared by these steps,
 * decides whether redeeming is offered.
 */
package com.telratro.myfund.myfund.home.hengbaobao;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.OneMonth;
import com.telratro.myfund.myfund.Account_opening.NewBindingAccountActivity;
import com.telratro.myfund.myfund.buys.NewActivityHbbRecharge;
import com.telratro.myfund.myfund.buys.NewHbbRedeemActivity;
import com.telratro.myfund.myfund.mine.OpenBankActivity;
import com.telratro.myfund.myfund.mine.mineNew.AccountManagementActivity;
import com.telratro.myfund.myfund.mine.publicassets.StaticDataTotalBeanType5;
import com.telratro.myfund.myfund.opt.myfound.utils.CommonUtils;
import com.telratro.myfund.myfund.buys.NewHbbDingtouActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.tool.LoginStatus;
import com.telratro.myfund.tool.SPUtils;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.sharedPreference.UserAccounts;
import com.telratro.myfund.view.CustomDialog;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NewHbbActivity extends BaseActivity {
    /**
     * Holds the most recently created instance, assigned in setContentView.
     */
    public static NewHbbActivity instance = null;
    private String hbb_zc;
    TextView yesterday_Tv, tv_mktvalue, fundincomeunit, growthrate;
    TextView tv_totalmoneyin;
    TextView totalfloatprofit;
    /**
     * Available amount for redemption; it starts at "0.00", so the redeem button only shows a
     * toast until getStaticData has set it.
     */
    private String moneyin = "0.00";
    LinearLayout char_layout;
    private LinearLayout tv_hbbshouyi, tv_hbb_jyjl, hbb_btn_dingtou;
    TextView hbb_btn_tixian, hbb_btn_chongzhi;
    private GradientDrawable drawable;
    private Button btn;
    private Map<String, String> map;
    /**
     * Chart arrays shared with MonthChartThread, which allocates them on each drawing; x gets
     * MM-dd labels, dx point indices and udy percentage values.
     */
    String[] x;
    double[] y;
    List<OneMonth> res;
    private View header;
    ImageView display_eyes;
    int j = 0;
    TextView Updating;
    /**
     * Read from the "Setting" preferences under "IDCard" in initViews; it names the per-user store
     * where the chart reply is cached under "HbbMonth".
     */
    private String FILE_NAME;
    double udy[];
    private double tdy[];
    long dx[];
    double[] datax;
    private String hbbProfit;
    private String totalfloatprofit1;
    /**
     * code holds the fund status string from GET_ZHUANGTAI1, read by setFundStatus.
     */
    private String code, moneyout;
    /**
     * Limits re-login to one attempt per resume: onResume resets it, and getStaticData sets it
     * before calling initData3.
     */
    private boolean reLogged = false;

    @Override
    protected void setContentView() {
        setContentView(R.layout.new_hbb_activity);
        // The three extras fill the amount views in initViews before any network data arrives; a
        // missing extra leaves the field null.
        hbb_zc = getIntent().getStringExtra("hbb_zc");
        hbbProfit = getIntent().getStringExtra("hbbProfit");
        instance = this;
        totalfloatprofit1 = getIntent().getStringExtra("totalfloatprofit");
    }

    @Override
    protected void initViews() {
        setTitle("恒宝宝");
        FILE_NAME = (String) SPUtils.get(NewHbbActivity.this, "Setting", "IDCard", "");
        tv_mktvalue = findViewById(R.id.tv_mktvalue);
        header = findViewById(R.id.header);
        ImmersionBar.with(this).titleBar(header).init();
        tv_totalmoneyin = findViewById(R.id.tv_totalmoneyin);
        totalfloatprofit = findViewById(R.id.totalfloatprofit);
        fundincomeunit = findViewById(R.id.fundincomeunit);
        growthrate = findViewById(R.id.growthrate);
        hbb_btn_tixian = findViewById(R.id.hbb_btn_tixian);
        display_eyes = findViewById(R.id.display_eyes);
        hbb_btn_chongzhi = findViewById(R.id.hbb_btn_chongzhi);
        tv_hbbshouyi = findViewById(R.id.tv_hbbshouyi);
        tv_hbb_jyjl = findViewById(R.id.tv_hbb_jyjl);
        yesterday_Tv = findViewById(R.id.yesterday_Tv);
        hbb_btn_dingtou = findViewById(R.id.hbb_btn_dingtou);
        char_layout = findViewById(R.id.char_layout);
        Updating = findViewById(R.id.Updating);
        btn = findViewById(R.id.tv_text_main_publish);
        btn.setBackgroundResource(R.drawable.hbb_shuoming);
        btn.setVisibility(View.VISIBLE);
        findViewAddListener(R.id.tv_text_main_publish);
        findViewAddListener(R.id.hbb_btn_tixian);
        findViewAddListener(R.id.hbb_btn_chongzhi);
        findViewAddListener(R.id.tv_hbbshouyi);
        findViewAddListener(R.id.tv_hbb_jyjl);
        findViewAddListener(R.id.hbb_btn_dingtou);
        findViewAddListener(R.id.char_layout);
        findViewAddListener(R.id.display_eyes);
        drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setStroke(1, Color.parseColor("#e2004b"));
        tv_mktvalue.setText(hbb_zc);
        tv_totalmoneyin.setText("+" + hbbProfit);
        // The extra may be absent or carry the literal text "null"; both cases show 0.00.
        if (totalfloatprofit1 == null || "null".equals(totalfloatprofit1)) {
            totalfloatprofit.setText("0.00");
        } else {
            totalfloatprofit.setText(totalfloatprofit1);
        }
        // Eye value "false" means amounts are hidden, so the crossed icon is shown.
        if (App.getContext().getEye().equals("false")) {
            display_eyes.setImageResource(R.drawable.icon_xian_yin);
        } else {
            display_eyes.setImageResource(R.drawable.icon_xian);
        }
        // The status request starts once per creation, not on each resume.
        GET_ZHUANGTAI1();
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_text_main_publish:
                startActivity(new Intent(this, HbbMessage.class));
                break;
            case R.id.display_eyes:
                final SharedPreferences mShare = NewHbbActivity.this.getSharedPreferences("Setting", MODE_PRIVATE);
                final SharedPreferences.Editor editor = mShare.edit();
                // The Runnable is posted with zero delay, so it runs on a later pass of the main
                // loop, after this click returns.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (!isNetworkConnected(NewHbbActivity.this)) {
                            showToastLong("请连接网络！");
                        } else {
                            // Flips the global eye flag, stores it under "eye" in the "Setting"
                            // preferences, and swaps the icon to match.
                            if (App.getContext().getEye().equals("false")) {
                                display_eyes.setImageResource(R.drawable.icon_xian);
                                App.getContext().setEye("true");
                                editor.putString("eye", "true");
                                editor.apply();
                            } else {
                                display_eyes.setImageResource(R.drawable.icon_xian_yin);
                                App.getContext().setEye("false");
                                editor.putString("eye", "false");
                                editor.commit();
                            }
                            // Redraws the amounts for the new eye state; showing them again
                            // triggers a fresh asset request when logged in.
                            setSeeStatus();
                        }
                    }
                }, 0);
                break;
            case R.id.hbb_btn_chongzhi:
                // When the stored ID card equals this fixed string, the dialog asks the user to
                // bind a bank card. Otherwise the recharge screen opens.
                if (App.getContext().getIdCard().equals("123456")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(NewHbbActivity.this);
                    builder.setMessage("\n\n请先绑定银行卡，再继续操作。\n");
                    builder.setTitle("");
                    builder.setPositiveButton("绑卡", new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            Intent intent = new Intent(NewHbbActivity.this, OpenBankActivity.class);
                            intent.putExtra("sj", "true");
                            intent.putExtra("Phone", App.getContext().getMobile());
                            startActivity(intent);
                        }
                    });
                    builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                } else {//进入充值页面

                    Intent intent1 = new Intent(NewHbbActivity.this, NewActivityHbbRecharge.class);
                    startActivity(intent1);
                }
                break;
            case R.id.tv_hbbshouyi:
                startActivity(new Intent(NewHbbActivity.this, HbbLeiJi.class));
                break;
            case R.id.tv_hbb_jyjl://恒宝宝交易记录
                startActivity(new Intent(NewHbbActivity.this, HbbRecordActivity.class));
                break;
            case R.id.hbb_btn_dingtou:
                if (App.getContext().getIdCard().equals("123456")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(NewHbbActivity.this);
                    builder.setMessage("\n\n请先开户，再继续操作。\n");
                    builder.setTitle("");
                    builder.setPositiveButton("绑卡", new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            Intent intent = new Intent(NewHbbActivity.this, NewBindingAccountActivity.class);
                            intent.putExtra("type", "3");
                            startActivity(intent);
                        }
                    });
                    builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                } else {
                    Intent intent = new Intent(NewHbbActivity.this, NewHbbDingtouActivity.class);
                    intent.putExtra("flag", "0");
                    startActivity(intent);
                }

                break;
            case R.id.hbb_btn_tixian://恒宝宝提现
                if (App.getContext().getIdCard().equals("123456")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(NewHbbActivity.this);
                    builder.setMessage("\n\n请先绑定银行卡，再继续操作。\n");
                    builder.setTitle("");
                    builder.setPositiveButton("绑卡", new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            Intent intent = new Intent(NewHbbActivity.this, OpenBankActivity.class);
                            intent.putExtra("sj", "true");
                            intent.putExtra("Phone", App.getContext().getMobile());
                            startActivity(intent);
                        }
                    });
                    builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                } else {
                    // Redeeming opens only for a positive available amount; with the initial
                    // "0.00", the toast is shown instead.
                    if (Double.parseDouble(moneyin) > 0) {
                        Intent intent1 = new Intent(NewHbbActivity.this, NewHbbRedeemActivity.class);
                        intent1.putExtra("moneyin", moneyin);
                        startActivity(intent1);
                    }else {
                        showToast("您当前无可提现金额");
                    }
                }
                break;
            case R.id.char_layout:
                startActivity(new Intent(NewHbbActivity.this, HbbMonthActivity.class));
                break;
            default:
                break;
        }
    }

    private void setSeeStatus() {
        // Eye true means amounts are visible. Login status 1 zeroes every amount, status 2 fetches
        // them, and any other status leaves the views unchanged.
        if (Boolean.parseBoolean(App.getContext().getEye())) {
            int loginStatus = LoginStatus.getLoginStatus(this);
            switch (loginStatus) {
                case 1://未登录
                    tv_mktvalue.setText("0.00");
                    tv_totalmoneyin.setText("0.00");
                    totalfloatprofit.setText("0.00");
                    fundincomeunit.setText("0.00");
                    growthrate.setText("0.00");
                    break;
                case 2://已登录
                    getStaticData();
                    break;
                default:
                    break;
            }
        } else {
            // Hidden mode masks every amount but still fetches data when logged in, because
            // getStaticData updates moneyin before it checks the eye flag.
            tv_mktvalue.setText("*****");
            tv_totalmoneyin.setText("*****");
            totalfloatprofit.setText("*****");
            fundincomeunit.setText("****");
            growthrate.setText("****");

            if (LoginStatus.getLoginStatus(this) == 2) {
                getStaticData();//金额隐藏时也取可提现金额
            }
        }
    }

    private void initData3() {
        try {
            RequestParams entity = new RequestParams(this);
            // The encrypted ID has each "+" replaced with "%2b", so a plus is not read as a space
            // when the value travels as a form or URL parameter.
            entity.put("id", MyDES.encrypt(App.getContext().getIdCard(), "CHANGEME").replace("+", "%2b").trim());
            entity.put("passwd", App.getContext().getEncodePassWord());
            // The reply comes back through onReceiveData under ApiType.GET_DEALLOGINTWODES.
            execApi(ApiType.GET_DEALLOGINTWODES, entity);
        } catch (Exception e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "initData3", "GET_DEALLOGINTWODES");
        }
    }

   //获取基金状态
    private void GET_ZHUANGTAI1() {
        // The request is started from a separate thread. The OkHttp callbacks also run off the
        // main thread, so every view change below is posted with runOnUiThread.
        new Thread() {
            public void run() {
                try {
                    org.json.JSONObject json = new org.json.JSONObject();
                    json.put("fundcode", "162206");
                    // Posts a JSON body holding only the fund code above.
                    OkHttp3Util.postJson(Url.GET_ZHUANGTAI1, json, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("==失败返回==：", e.toString() + "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GET_ZHUANGTAI1", "onFailure");
                                }
                            });

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is read as a string on the callback thread, before the
                            // main-thread step; an OkHttp body can be consumed only once.
                            final String corporation = response.body().string();
                            Log.e("==判断基金状态成功返回==：", corporation);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            // The reply passes through XMLUtils.xmlReturn with
                                            // mode "2" and is then parsed with fastjson; any parse
                                            // or field error is caught and reported below.
                                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(corporation, NewHbbActivity.this, "2"));
                                            // A true success flag stores data.code and updates the
                                            // buttons. A false flag shows the server's message in
                                            // a centred toast.
                                            if (jsonObject.getBoolean("success")) {
                                                com.alibaba.fastjson.JSONObject dataObject = jsonObject.getJSONObject("data");
                                                code = dataObject.getString("code");
                                                setFundStatus();
                                            } else {
                                                showToastCenter(jsonObject.getString("message"));
                                            }
                                        } catch (Exception ex) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(ex, this.getClass().toString(), "GET_ZHUANGTAI1", "onResponse");
                                        }

                                    }
                                }
                            });
                        }
                    });

                } catch (Exception ex) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(ex, this.getClass().toString(), "GET_ZHUANGTAI1", "error");
                }
            }
        }.start();
    }

    public void setFundStatus() {
        // Each status code greys out and disables the recharge button, the redeem button or both,
        // and relabels them. A code not listed here leaves both buttons as they were.
        switch (code) {
            case "2":
            case "3":
            case "4":
                hbb_btn_chongzhi.setText("暂停申购");
                // setClickable(false) stops taps on the view from producing clicks, so onViewClick
                // never sees them.
                hbb_btn_chongzhi.setClickable(false);
                hbb_btn_chongzhi.setBackgroundColor(Color.parseColor("#A8A8A8"));
                hbb_btn_tixian.setText("暂停赎回");
                hbb_btn_tixian.setClickable(false);
                hbb_btn_tixian.setBackgroundColor(Color.parseColor("#A8A8A8"));
                break;
            // Status 6 blocks only redeeming; recharge stays available.
            case "6":
                hbb_btn_tixian.setText("暂停赎回");
                hbb_btn_tixian.setClickable(false);
                hbb_btn_tixian.setBackgroundColor(Color.parseColor("#A8A8A8"));
                break;
            // Status 5 blocks only recharging; redeeming stays available.
            case "5":
                hbb_btn_chongzhi.setText("暂停申购");
                hbb_btn_chongzhi.setClickable(false);
                hbb_btn_chongzhi.setBackgroundColor(Color.parseColor("#A8A8A8"));
                break;
            case "9":
                hbb_btn_chongzhi.setText("封闭期");
                hbb_btn_chongzhi.setClickable(false);
                hbb_btn_chongzhi.setBackgroundColor(Color.parseColor("#A8A8A8"));
                hbb_btn_tixian.setText("暂停赎回");
                hbb_btn_tixian.setClickable(false);
                hbb_btn_tixian.setBackgroundColor(Color.parseColor("#A8A8A8"));
                break;
            case "a":
                hbb_btn_chongzhi.setText("基金终止");
                hbb_btn_chongzhi.setClickable(false);
                hbb_btn_chongzhi.setBackgroundColor(Color.parseColor("#A8A8A8"));
                hbb_btn_tixian.setText("暂停赎回");
                hbb_btn_tixian.setClickable(false);
                hbb_btn_tixian.setBackgroundColor(Color.parseColor("#A8A8A8"));
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The dialog opened here is closed by MonthChartThread or by initData2's failure and
        // empty-reply paths.
        showProgressDialog();
        // Rebuilt on each resume, so the chart request carries the session id current at that
        // moment, including one renewed by a re-login.
        map = new HashMap<>();
        map.put("sessionId", App.getContext().getSessionid());
        String hbbAsset = UserAccounts.getAccount(NewHbbActivity.this, FILE_NAME, "HbbAsset");
        String oneMonth = UserAccounts.getAccount(NewHbbActivity.this, FILE_NAME, "HbbMonth");
        try {
            // The cached reply is drawn at once, so the chart appears before the network reply.
            // The later chart replaces it.
            if (!TextUtils.isEmpty(oneMonth)) {
                setMonth(oneMonth);
            }
        } catch (Exception e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onResume", "error");
        }
        // Resetting here allows one re-login attempt per resume.
        reLogged = false;
        setSeeStatus();
        initData2();
    }

   //获取静态资产信息
    private void getStaticData() {
        // A local map; the chart request's field map is not touched.
        Map<String, String> map = new HashMap<>();
        map.put("custno", App.getContext().getCustno());
        map.put("identify", App.getContext().getIdCard());
        map.put("type", "5");
        map.put("fundcode", "");
        OkHttp3Util.doPost(Url.staticDataTotal, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure, one re-login is tried. Its success leads back here through
                // onReceiveData and setSeeStatus, and reLogged stops further attempts.
                if (!reLogged) {
                    reLogged = true;
                    initData3();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json1 = response.body().string();

                StaticDataTotalBeanType5 bean;
                try {
                    // An unparseable body is only printed and ignored; no re-login is tried in
                    // that case.
                    bean = CommonUtils.getGson().fromJson(json1, StaticDataTotalBeanType5.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // Only a non-null bean with a success flag updates the views. Anything else falls
                // to the single re-login below.
                if (bean != null && bean.isSuccess()) {
                    runOnUiThread(() -> {
                        try {
                            StaticDataTotalBeanType5.DataBean dataBean = bean.getData().get(0);
                            // moneyin is updated before the eye check, so redeeming works even
                            // while amounts are hidden.
                            moneyin = HbbActivity.subZeroAndDot(String.valueOf(dataBean.getAvailbal()));
                            if (!Boolean.parseBoolean(App.getContext().getEye())) {
                                return;//金额隐藏：只记下可提现金额，不显示
                            }
                            // Two fixed decimals with no grouping: 1234.5 formats as "1234.50".
                            DecimalFormat df = new DecimalFormat("###0.00");
                            try {
                                tv_mktvalue.setText(df.format(dataBean.getMktvalue()));
                            } catch (Exception e) {
                                tv_mktvalue.setText("0.00");
                            }
                            try {
                                // A plus sign is prefixed unless the formatted value is exactly
                                // "0.00".
                                if (!df.format(dataBean.getYestdayprofit()).equals("0.00")) {
                                    tv_totalmoneyin.setText("+" + df.format(dataBean.getYestdayprofit()));
                                } else {
                                    tv_totalmoneyin.setText(df.format(dataBean.getYestdayprofit()));
                                }
                            } catch (Exception e) {
                                tv_totalmoneyin.setText("0.00");
                            }
                            // yesDate is yesterday's date in the ONLY_DAY2 pattern and is compared
                            // with the reply's navdate.
                            String yesDate = DateUtil.getYesterday(DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY2), -1, DateUtil.DatePattern.ONLY_DAY2);
                            if (!StringUtils.isEmpty(dataBean.getNavdate())) {
                                String date = dataBean.getNavdate();
                                int diff = Integer.parseInt(DateUtil.isDateOneBigger(date, yesDate, DateUtil.DatePattern.ONLY_DAY2));
                                // When the comparison returns 3, the generic yesterday label is
                                // shown. Any other result labels the profit with navdate
                                // characters 4–5 and 6–7 as MM-dd.
                                if (diff == 3) {
                                    yesterday_Tv.setText("昨日收益(元)");
                                } else {
                                    yesterday_Tv.setText(date.substring(4, 6) + "-" + date.substring(6) + "收益");
                                }
                            } else {
                                yesterday_Tv.setText("昨日收益(元)");
                            }
                            try {
                                if (!"null".equals(df.format(dataBean.getSumprofit()))) {
                                    totalfloatprofit.setText(df.format(dataBean.getSumprofit()));
                                } else {
                                    totalfloatprofit.setText("0.00");
                                }
                            } catch (Exception e) {
                                totalfloatprofit.setText("0.00");
                            }
                            try {
                                // moneyin is set again from the same available balance, so both
                                // assignments give the same value.
                                String vailbal = String.valueOf(dataBean.getAvailbal());
                                String str = HbbActivity.subZeroAndDot(vailbal);
                                moneyin = str;
                                // The view named fundincomeunit shows the growth rate with two
                                // decimals.
                                fundincomeunit.setText(df.format(dataBean.getGrowthrate()));
                            } catch (Exception e) {
                                fundincomeunit.setText("0.00");
                            }
                            try {
                                DecimalFormat df1 = new DecimalFormat("###0.0000");
                                // The view named growthrate shows the income unit with four
                                // decimals, for example 1.23456 as "1.2346".
                                growthrate.setText(df1.format(dataBean.getFundincomeunit()));
                            } catch (Exception e) {
                                growthrate.setText("0.00");
                            }
                        } catch (Exception ex) {
                            totalfloatprofit.setText("0.00");
                        }
                    });
                } else if (!reLogged) {
                    reLogged = true;
                    initData3();
                }
            }
        });
    }

    //在后台线程中解析最近七日收益并绘制线形图
    private void setMonth(String oneM) throws JSONException {
        // A new thread is started on every call, so two quick calls can draw twice. Each drawing
        // replaces the previous chart in char_layout.
        MonthChartThread mc = new MonthChartThread(NewHbbActivity.this, oneM);
        mc.start();
    }

    //最近七日收益请求
    private void initData2() {
        // Sends the session map built in onResume.
        OkHttp3Util.doGet2(Url.GET_ONEMONTH, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed chart request closes the dialog, and the cached chart stays as it is.
                disMissDialog();
                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "initData2", "onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once on the callback thread; its processing and view changes
                // are posted to the main thread.
                final String reply = response.body().string();
                runOnUiThread(() -> {
                    try {
                        // An empty reply is skipped without closing the dialog.
                        if (reply != null && !reply.trim().equals("")) {
                            String oneMonth = XMLUtils.xmlReturn(reply, NewHbbActivity.this);
                            // A decoded "[]" means no data. The dialog closes, and the cached
                            // chart and cache stay untouched.
                            if (oneMonth.equals("[]")) {
                                disMissDialog();
                                return;
                            } else {
                                setMonth(oneMonth);
                                // The decoded reply is cached so the next onResume can draw the
                                // chart before the network answers.
                                UserAccounts.SaveAccount(NewHbbActivity.this, FILE_NAME, "HbbMonth", oneMonth);
                            }
                        }

                    } catch (Exception e) {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "initData2", "error");
                    }
                });
            }
        });
    }

    @Override
    public void onReceiveData(ApiType apiType, String json) {
        super.onReceiveData(apiType, json);
        // A null json from the base request layer shows a failure toast and ends the request's
        // dialog.
        if (json == null) {
            showToast("请求失败");
            disMissDialog();
            return;
        }
        if (apiType == ApiType.GET_DEALLOGINTWODES && json != null && !json.equals("")) {
            // The reply passes through XMLUtils.xmlReturn before JSON parsing.
            json = XMLUtils.xmlReturn(json, this);
            try {
                JSONObject jsonObject = new JSONObject(json);
                // loginflag "false" means the session could not be renewed. The stored account is
                // deleted and nothing else is updated.
                if (jsonObject.has("loginflag") == true) {
                    String loginflag = jsonObject.getString("loginflag");
                    if (loginflag.equals("false")) {//判断是否登录
                        Toast.makeText(this, "登录信息已经过期,请重新登录", Toast.LENGTH_SHORT).show();
                        AccountManagementActivity.deleteAccount(NewHbbActivity.this, "no");
                        return;
                    }
                }
                String sessionid = jsonObject.getString("sessionid");
                App.getContext().setSessionid(sessionid);
                System.out.println("se111111111111111" + sessionid);
                String risklevel = jsonObject.getString("risklevel");
                String signdate = jsonObject.getString("signdate");
                String lastdate = jsonObject.getString("lastdate");
                // A blank lastdate is stored as "0".
                if (lastdate.trim().equals("")) {
                    lastdate = "0";
                }
                App.getContext().setLastdatem(lastdate);
                App.getContext().setSigndate(signdate);
                SharedPreferences mShare = NewHbbActivity.this.getSharedPreferences("Setting", MODE_PRIVATE);
                SharedPreferences.Editor editor = mShare.edit();
                // The risk level is written both to the "Setting" preferences and to the global
                // App state.
                editor.putString("CustomRiskLevel", risklevel);
                editor.commit();
                App.getContext().setRisklevel(risklevel);
                // Repeats the asset refresh with the new session. reLogged is still true, so a
                // second failure does not start another re-login.
                setSeeStatus();
            } catch (JSONException e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onReceiveData", "GET_DEALLOGINTWODES");
            }
        }
    }
}
