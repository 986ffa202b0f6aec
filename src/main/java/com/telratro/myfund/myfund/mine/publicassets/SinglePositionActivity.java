/*
 * Shows one fund holding for the signed-in customer and launches buy, redeem, conversion,
 * dividend, fixed-investment, diagnosis and expiry screens from it. The header figures come from a
 * summary request in getStaticData. The per-account holding list comes from getSingle and is
 * cached per ID-card file and fund code. setBank parses that list into shared fields (account
 * arrays, tradeAccount, dividend methods, the summary object), then builds the pager and runs
 * setSingleData on the main thread. Those fields are later read by the expiry reminder, the redeem
 * chooser and the dividend page. Every network reply is handled off the main thread and posted
 * back with runOnUiThread before any view changes.
 */
package com.telratro.myfund.myfund.mine.publicassets;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.DTSearchResult;
import com.telratro.myfund.beans.GetFundDetailInfo;
import com.telratro.myfund.beans.RedeemSearchResult;
import com.telratro.myfund.beans.mine.Administration;
import com.telratro.myfund.myfund.buys.NewFundBuyActivity;
import com.telratro.myfund.myfund.buys.FreshNewFundDingTouActivity;
import com.telratro.myfund.myfund.buys.NewFundRedeemActivity;
import com.telratro.myfund.myfund.home.privatefund.MyViewpage;
import com.telratro.myfund.myfund.home.publicfund.AchievementFragment1;
import com.telratro.myfund.myfund.home.publicfund.PublicFundActivity;
import com.telratro.myfund.myfund.home.publicfund.ValuationFragment1;
import com.telratro.myfund.myfund.issue.DiagnosisResultActivity;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.mine.risktest.PersonalRiskTestFirstActivity;
import com.telratro.myfund.myfund.opt.myfound.utils.CommonUtils;
import com.telratro.myfund.myfund.buys.FundChangeOrRedeemActivity;
import com.telratro.myfund.myfund.ui_new.DealRecordActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.tool.SPUtils;
import com.telratro.myfund.tool.ScreenUtil;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.BankInformation;
import com.telratro.myfund.utils.MyGridView;
import com.telratro.myfund.utils.RiskMatchingUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.sharedPreference.UserAccounts;
import com.telratro.myfund.view.CustomDialog;
import com.telratro.myfund.view.MyListView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/*
*  单只基金持仓信息
* */
public class SinglePositionActivity extends BaseActivity {

    private MyGridView glzh;//关联账号列表
    private TextView total_assets;//总资产
    private TextView yesterday;//昨日收益
    private TextView hold;//持有收益
    private TextView jjfe;//份额
    private TextView dwcb;//单位成本
    private TextView zxjz;//单位净值
    private TextView kyfe;//可用份额
    private TextView tbcb;//总成本
    private TextView rzdf;//日增幅
    private TextView qrnh;//确认日年化收益率
    private TextView wfsy;//显示未分收益
    private LinearLayout ll;
    private LinearLayout ll1;
    private Bundle bundle;
    private Button right;
    private TextView yesterday_Tv;
    private LinearLayout no_huobi_one;
    private LinearLayout is_huobi_one;
    private TextView jjfe_nhb;
    private TextView kyfe_nhb;
    private RelativeLayout rl_jjzd;

    private LinearLayout fenhong;
    private TextView Holding_yield_tv;
    private TextView tv_fh;

    private LinearLayout ll_mryk;//每日盈亏
    private LinearLayout ll_jyjl;//交易记录
    private LinearLayout ll_dtjh;//定投计划

    private TextView scale_in;//加仓状态
    private TextView scale_in2;//减仓状态

    private TextView dqr_tv;
    private LinearLayout dqr_lin;

    /**
     * Public and static, so each new instance overwrites the value that every instance and every
     * outside reader sees; setContentView assigns both from the launching intent before initViews
     * uses them in the title and in every request.
     */
    public static String fundcode;
    public static String fundname;
    /**
     * Holds the Chinese label mapped in setContentView, or the raw code when the code is not one
     * of "0" to "6". dealBuy later replaces it with the server's fund type, so onReceiveData uses
     * contains() checks rather than exact matches.
     */
    private String fundType;
    private String risklevel;
    private String level3;
    private String huobi2;
    /**
     * Starts as the intent's "huobi" flag; getStaticData keeps it true only when the latest nav
     * equals 1.0. initViewPager turns it into the "True"/"False" string huobi2, which decides the
     * page order and is passed to both fragments.
     */
    private boolean huobi1;
    /**
     * Set to true by the sell button and to false by the conversion button before the redeem flow
     * starts; fileAnalysisJudge reads it after the limit check to open either the redeem screen or
     * the conversion screen.
     */
    private boolean flag;
    private String dailyincreases;
    private String jinzhi;
    private String fundincomeunit;
    private LinearLayout Holding_yield_lin;
    private LinearLayout remind_lin;
    private TextView remind_tv;
    /**
     * Two decimals with no grouping separator; for example 1234.5 formats as "1234.50". It is used
     * for the per-account shares in the chooser and for the per-ten-thousand income in
     * setSingleData.
     */
    private DecimalFormat dft = new DecimalFormat("######0.00");
    /**
     * results gathers every plan returned by initData and is never cleared. administration keeps
     * the last plan whose fund code matches this fund, and a null value makes the plan row show a
     * toast instead of opening the plan screen.
     */
    private List<Administration> results = new ArrayList<>();
    private Administration administration = null;
    private List<Administration> administrations;


    //定投计划
    private LinearLayout Fixedinvestment;
    //转换
    private LinearLayout transformation;
    //买入
    private TextView purchase;
    //赎回
    private TextView sellout;

    /**
     * fragment
     */
    private View fedj_view;
    private View mryk_view;
    private View syzs_view;

    private TextView fedj_tv;
    private TextView mryk_tv;
    private TextView syzs_tv;

    private String navdates;


    public MyViewpage viewpagerjjdy;//ViewPager对象
    private String dividendmethod = "";
    /**
     * Comma-prefixed join of every account's dividend method built in setBank; two accounts with
     * methods "0" and "1" give ",0,1". It is passed to the fragments and to the dividend screen.
     */
    String dividendmethods = "";//分红方式，拼接多个
    /**
     * Comma-prefixed join of transaction account ids, for example ",A1,A2" for two accounts.
     * getSingle resets it before each fetch, so repeated resumes do not keep appending.
     * remindSingle drops the first character, while the expiry screen receives it with the comma.
     */
    private String tradeAccount = "";//交易账号
    private PublicFundActivity.MyViewPagerAdapter adapter;
    private ArrayList<Fragment> mfragmentList;//fragment列表
    /**
     * Stays null until setSingleData parses the first holding array, so gotoRedeem returns early
     * when the holding list has not arrived yet. BankAdapter reads it directly.
     */
    private List<RedeemSearchResult> searchResults;
    private JSONArray jsonArray;
    private JSONArray jsonArray1;
    private JSONObject object;
    private String income;
    private Bundle bundle1;
    private Dialog dialog;
    private View inflate1;
    /**
     * bankArray and transactionaccountid are parallel arrays sized to the first holding array in
     * setBank, one slot per account, in server order.
     */
    private String[] bankArray;
    String[] transactionaccountid;
    /**
     * Both are filled from fileAnalysisJudge's reply; backOutNum is parsed as a double to cap the
     * shares offered on the trade screen when isBackOut holds "1".
     */
    private String isBackOut = "0"; // 是否金额控制，0-不控制;1-控制
    private String backOutNum = "0";
    /**
     * Filled only when the limit check reports control; the trade date string is cut into four,
     * two and two characters to build the lock-period message.
     */
    private String tradeDate;
    private String year;
    private String month;
    private String day;


    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        ScreenUtil.setWindowStatusBarColor(this, Color.parseColor("#0071DA"));
        setContentView(R.layout.activity_single_position);
        bundle = getIntent().getExtras();
        fundcode = bundle.getString("fundcode");
        fundname = bundle.getString("fundname");
        fundType = bundle.getString("fundtype");
        String typeCode = fundType;
        // Codes outside "0" to "6" leave fundType holding the raw code. The equality checks in
        // initViews then match no label, so the diagnosis row stays hidden.
        switch (typeCode) {
            case "0":
                fundType = "股票型基金";
                break;
            case "1":
                fundType = "债券型基金";
                break;
            case "2":
                fundType = "货币型基金";
                break;
            case "3":
                fundType = "混合型基金";
                break;
            case "4":
                fundType = "专户基金";
                break;
            case "5":
                fundType = "指数型基金";
                break;
            case "6":
                fundType = "QDII型基金";
                break;
        }
        huobi1 = bundle.getBoolean("huobi", false);
        Log.d("QWEQWEQWE", "bundle:huobi1 " + huobi1);
        // Read here but declared further down; initViews uses them to show or hide the two
        // position badges.
        scale_in11 = bundle.getInt("scale_in1", 0);
        scale_in22 = bundle.getInt("scale_in2", 0);
    }

    //设置导航栏文字
    @Override
    protected void initViews() {
        // FILE_NAME must be read from preferences before getCacheData runs at the end of this
        // method, since it names the cache file holding the saved holding list.
        setTitle(fundname + "(" + fundcode + ")");
        FILE_NAME = (String) SPUtils.get(this, "Setting", "IDCard", "");
        right = (Button) findViewAddListener(R.id.tv_text_main_publish);
        findViewAddListener(R.id.ll_top_layout_left_view);
        right.setVisibility(View.VISIBLE);
        right.setText("详情");

        total_assets = findViewById(R.id.total_assets);
        scale_in = (TextView) findViewById(R.id.scale_in);
        scale_in2 = (TextView) findViewById(R.id.scale_in2);
        Log.e("加仓状态22", "initViews: " + scale_in11);
        // Each badge has only one showing value: 1 for the first and 2 for the second, while 0
        // hides it. Any other value leaves the layout's default visibility untouched.
        if (scale_in11 == 0) {
            scale_in.setVisibility(View.GONE);
        } else if (scale_in11 == 1) {
            scale_in.setVisibility(View.VISIBLE);
            scale_in.setText("加仓中");
        }
        if (scale_in22 == 0) {
            scale_in2.setVisibility(View.GONE);
        } else if (scale_in22 == 2) {
            scale_in2.setVisibility(View.VISIBLE);
            scale_in2.setText("减仓中");
        }
        yesterday_Tv = findViewById(R.id.yesterday_Tv);
        //疑问图标
        Drawable red = getResources().getDrawable(R.drawable.wenhaob);
        // setCompoundDrawables uses the drawable's own bounds and does not measure it, so without
        // this 30×30 box the question-mark icon would not get a size for the text view.
        red.setBounds(0, 0, 30, 30);
        yesterday_Tv.setCompoundDrawables(null, null, red, null);
        // The dialog text embeds navdates, which setBank fills from the summary row, so tapping
        // before the holding list arrives shows "null" through string concatenation.
        yesterday_Tv.setOnClickListener(onViewClick -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(SinglePositionActivity.this);
            builder.setMessage("\n判断当日收益使用的净值日期为该基金最新净值日期，\n最新净值日期为" + navdates + "\n");
            builder.setTitle("");
            builder.setPositiveButton("确定", (dialog, which) -> dialog.dismiss());
            builder.create().show();
        });
        yesterday = findViewById(R.id.yesterday);
        hold = findViewById(R.id.hold);

        ll = (LinearLayout) findViewById(R.id.ll);
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        ll1.setFocusable(true);
        ll1.setFocusableInTouchMode(true);
        ll1.requestFocus();

        rl_jjzd = (RelativeLayout) findViewById(R.id.rl_jjzd);//基金诊断
        fenhong = (LinearLayout) findViewById(R.id.fenhong);//分红
        tv_fh = (TextView) findViewById(R.id.tv_fh);//显示哪种分红方式
        findViewAddListener(R.id.fenhong);
        findViewAddListener(R.id.rl_jjzd);

        ll_mryk = (LinearLayout) findViewById(R.id.ll_mryk);//每日盈亏
        ll_jyjl = (LinearLayout) findViewById(R.id.ll_jyjl);//交易记录
        ll_dtjh = (LinearLayout) findViewById(R.id.ll_dtjh);//定投计划

        findViewAddListener(R.id.ll_mryk);
        findViewAddListener(R.id.ll_jyjl);
        findViewAddListener(R.id.ll_dtjh);


        Holding_yield_lin = findViewById(R.id.Holding_yield_lin);
        Holding_yield_tv = findViewById(R.id.Holding_yield_tv);

        remind_lin = findViewById(R.id.remind_lin);
        remind_tv = findViewById(R.id.remind_tv);

        no_huobi_one = findViewById(R.id.no_huobi_one);

        jjfe = findViewById(R.id.jjfe);
        dwcb = findViewById(R.id.dwcb);
        zxjz = findViewById(R.id.zxjz);
        kyfe = findViewById(R.id.kyfe);
        tbcb = findViewById(R.id.tbcb);
        rzdf = findViewById(R.id.rzdf);

        is_huobi_one = findViewById(R.id.is_huobi_one);//当是货币型基金 显示以下内容

        qrnh = findViewById(R.id.qrnh);
        wfsy = findViewById(R.id.wfsy);
        jjfe_nhb = findViewById(R.id.jjfe_nhb);
        kyfe_nhb = findViewById(R.id.kyfe_nhb);

        glzh = (MyGridView) findViewById(R.id.glzh);

        findViewAddListener(R.id.syzs_lin);//收益走势
        syzs_tv = findViewById(R.id.syzs_tv);
        syzs_view = findViewById(R.id.syzs_view);
        findViewAddListener(R.id.mryk_lin);//每日收益
        mryk_tv = findViewById(R.id.mryk_tv);
        mryk_view = findViewById(R.id.mryk_view);

        //如果是货币型基金那么 收益走势传值为七日年化  每日盈亏传值为万份收益
        if (fundType.equals("货币型基金")) {
            syzs_tv.setText("七日年化收益率（%）");
            mryk_tv.setText("万份收益(元)");
            rl_jjzd.setVisibility(View.GONE);//如果是货币型基金 那么就影藏基金诊断
        }
        //基金诊断只在股票型、债券型、混合型基金上显示
        if (fundType.equals("股票型基金") || fundType.equals("债券型基金") || fundType.equals("混合型基金")) {
            rl_jjzd.setVisibility(View.VISIBLE);
        } else {
            rl_jjzd.setVisibility(View.GONE);
        }

        Fixedinvestment = (LinearLayout) findViewAddListener(R.id.Fixedinvestment);
        transformation = (LinearLayout) findViewAddListener(R.id.transformation);
        purchase = (TextView) findViewAddListener(R.id.purchase);
        sellout = (TextView) findViewAddListener(R.id.sellout);
        viewpagerjjdy = (MyViewpage) findViewById(R.id.viewpagerjjdy);
        dqr_lin = findViewById(R.id.dqr_lin);
        dqr_tv = findViewById(R.id.dqr_tv);

        // Startup order: the fixed-investment plans, then the cached holding list for an instant
        // display, then a label-only status check (flag 3) and the fund notice. The live data
        // loads in onResume, which runs after this.
        initData();

        getCacheData();
        initBuy(3);
        notice();


    }

    /**
     * 获取单只基金静态数据对应接口
     */
    private void getStaticDataDetail() {
        String url = Url.staticData;
        Map<String, String> params = new HashMap<>();
        params.put("custno", App.getContext().getCustno());
        params.put("transactionaccountid", "");
        params.put("fundcode", fundcode);
        params.put("combinationcode", "");
        params.put("group", "0");

        OkHttp3Util.doPost(url, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.body().string();
            }
        });
    }

    /**
     * 获取单只基金静态数据汇总对应接口
     */
    private void getStaticData() {
        String url = Url.staticDataTotal;
        Map<String, String> params = new HashMap<>();
        params.put("custno", App.getContext().getCustno());
        params.put("identify", App.getContext().getIdCard());
        params.put("type", "2");
        params.put("fundcode", fundcode);

        OkHttp3Util.doPost(url, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                final StaticDataTotalBeanType2 staticData;
                try {
                    staticData = CommonUtils.getGson().fromJson(json, StaticDataTotalBeanType2.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (staticData != null && staticData.isSuccess()) {
                    runOnUiThread(() -> {
                        if (staticData.getData().size() > 0) {
                            StaticDataTotalBeanType2.DataBean data = staticData.getData().get(0);
                            // Grouped with two decimals; for example 1234567.8 shows as
                            // "1,234,567.80".
                            DecimalFormat df = new DecimalFormat("#,##0.00");
                            //总资产
                            try {
                                total_assets.setText(df.format(data.getMktvalue()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            //显示昨日收益
                            try {
                                // The label depends on how DateUtil compares the nav date with
                                // today in the same pattern; a blank nav date falls back to the
                                // yesterday label.
                                String navdate = data.getNavdate();
                                String nowDate = DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY2);
                                if (!StringUtils.isTrimEmpty(navdate)) {
                                    int itemStatus = Integer.parseInt(DateUtil.isDateOneBigger(navdate, nowDate, DateUtil.DatePattern.ONLY_DAY2));
                                    //3代表收益
                                    if (itemStatus == 3) { //收益
                                        yesterday_Tv.setText("今日收益(元)");
                                    } else {
                                        yesterday_Tv.setText("昨日收益(元)");
                                    }
                                } else {
                                    yesterday_Tv.setText("昨日收益(元)");
                                }
                                yesterday.setText(df.format(data.getYestdayprofit()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            //持有收益
                            try {
                                hold.setText(df.format(data.getPhaseprofit()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            //持有收益率
                            try {
                                Holding_yield_tv.setText(data.getPhaseprofitratepercent());
                                String ratePercent = data.getPhaseprofitratepercent();
                                String rateNumber = ratePercent.replace("%", "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            //份额
                            try {
                                jjfe.setText(df.format(data.getFundvol()));
                                jjfe_nhb.setText(df.format(data.getFundvol()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            //可用份额
                            try {
                                // Cached before formatting so that onViewClick can refuse sell and
                                // conversion when the available shares are 0.0. The field stays
                                // 0.0 until this reply is handled.
                                availbal = data.getAvailbal();
                                kyfe.setText(df.format(data.getAvailbal()));
                                kyfe_nhb.setText(df.format(data.getAvailbal()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            //单位成本
                            try {
                                // Shown with four fixed decimals, so 1.23456 shows as "1.2346". A
                                // cost price of zero or below replaces the text with "--", and the
                                // total-cost check just below also tests the cost price rather
                                // than the total.
                                DecimalFormat df1 = new DecimalFormat("0.0000");
                                dwcb.setText(df1.format(data.getCostprice()));
                                if (data.getCostprice() <= 0) {
                                    dwcb.setText("--");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            //总成本
                            try {
                                tbcb.setText(df.format(data.getPhasecostmoney()));
                                if (data.getCostprice() <= 0) {
                                    tbcb.setText("--");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            //单位净值
                            try {
                                // The nav date needs at least six characters; an eight-character
                                // value like yyyyMMdd becomes " (MM-dd)". The span then tints only
                                // that suffix, starting at the end of the formatted nav and
                                // running for the suffix's length.
                                String navdate = " (" + data.getNavdate().substring(4, 6) + "-" + data.getNavdate().substring(6) + ")";

                                DecimalFormat df1 = new DecimalFormat("#,##0.0000");
                                SpannableStringBuilder builder = new SpannableStringBuilder(df1.format(data.getNav()) + navdate);
                                ForegroundColorSpan greySpan = new ForegroundColorSpan(Color.parseColor("#666666"));
                                builder.setSpan(greySpan, df1.format(data.getNav()).length(), df1.format(data.getNav()).length() + navdate.length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                zxjz.setText(builder);
                                jinzhi = String.valueOf(data.getNav());
                                //如果是 货币型基金把显示部分显示 隐藏其他部分
                                if (huobi1) {
                                    if (data.getNav() == 1.0) {
                                        huobi1 = true;
                                        is_huobi_one.setVisibility(View.VISIBLE);
                                        no_huobi_one.setVisibility(View.GONE);

                                        Holding_yield_lin.setVisibility(View.GONE);
                                    } else {
                                        huobi1 = false;
                                        is_huobi_one.setVisibility(View.GONE);
                                        no_huobi_one.setVisibility(View.VISIBLE);

                                        Holding_yield_lin.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    huobi1 = false;
                                    is_huobi_one.setVisibility(View.GONE);
                                    no_huobi_one.setVisibility(View.VISIBLE);

                                    Holding_yield_lin.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            //日涨幅
                            try {
                                // The server value is a fraction; for example "0.0123" becomes
                                // "1.23%" after multiplying by 100. A rise of exactly zero gets
                                // the same color as a fall.
                                if (Double.parseDouble(data.getDailyincreases()) > 0) {
                                    rzdf.setTextColor(Color.parseColor("#ED0000"));
                                } else {
                                    rzdf.setTextColor(Color.parseColor("#04A000"));
                                }
                                dailyincreases = df.format(Double.parseDouble(data.getDailyincreases()) * 100) + "%";
                                rzdf.setText(dailyincreases);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 单只基金重要提醒
     */
    private void notice() {
        new Thread() {

            @Override
            public void run() {

                try {
                    org.json.JSONObject paramObject = new org.json.JSONObject();
                    paramObject.put("fundcode", fundcode);
                    OkHttp3Util.postJson(Url.notice, paramObject, new Callback() {

                        @Override
                        public void onFailure(Call call, IOException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "notice", "onFailure");
                        }

                        @Override
                        public void onResponse(final Call call, final Response response) throws IOException {
                            final String json = response.body().string();
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            Log.e("==单只基金重要提醒成功返回==：", json);
                                            com.alibaba.fastjson.JSONObject myObject = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, SinglePositionActivity.this, "2"));
                                            boolean succeed = myObject.getBoolean("success");
                                            if (succeed) {
                                                com.alibaba.fastjson.JSONObject data = myObject.getJSONObject("data");
                                                if (data.size() > 0) {
                                                    remind_lin.setVisibility(View.VISIBLE);
                                                    String notice = data.getString("notice");
                                                    remind_tv.setText(notice);
                                                } else {
                                                    remind_lin.setVisibility(View.GONE);
                                                }
                                            } else {
                                                showToastCenter(myObject.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "notice", "onResponse");
                                        }
                                    }

                                }
                            });

                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "notice", "error");
                }
            }

        }.start();

    }

    /**
     * 到期提醒接口
     */
    private void remindSingle() {
        new Thread() {

            @Override
            public void run() {

                try {
                    org.json.JSONObject paramObject = new org.json.JSONObject();
                    paramObject.put("tradeAccount", tradeAccount.substring(1));
                    paramObject.put("fundCode", fundcode);
                    OkHttp3Util.postJson(Url.remindSingle, paramObject, new Callback() {

                        @Override
                        public void onFailure(Call call, IOException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "remindSingle", "onFailure");
                        }

                        @Override
                        public void onResponse(final Call call, final Response response) throws IOException {
                            final String json = response.body().string();
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            Log.e("==到期日提醒-单只基金成功返回==：", json);
                                            com.alibaba.fastjson.JSONObject myObject = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, SinglePositionActivity.this, "2"));
                                            boolean succeed = myObject.getBoolean("success");
                                            if (succeed) {
                                                com.alibaba.fastjson.JSONObject data = myObject.getJSONObject("data");
                                                String tradeDate = data.getString("tradeDate");
                                                if (tradeDate.length() > 0) {
                                                    dqr_lin.setVisibility(View.VISIBLE);
                                                    String tradeDay = tradeDate.replace("\"", "");
                                                    String newtime = DateUtil.dateToString(DateUtil.stringToDate(tradeDay, DateUtil.DatePattern.ONLY_DAY2), DateUtil.DatePattern.ONLY_DAY);
                                                    dqr_tv.setText(newtime + "有份额即将到期");
                                                    findViewAddListener(R.id.dqr_lin);
                                                } else {
                                                    dqr_lin.setVisibility(View.GONE);
                                                }
                                            } else {
                                                showToastCenter(myObject.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "remindSingle", "onResponse");
                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "remindSingle", "error");
                }
            }

        }.start();
    }

    //加仓 两个类型（0不显示；1 显示“加仓中”；2 显示“减仓中”）
    private int scale_in11;
    //减仓
    private int scale_in22;

    /**
     * 初始化viewpager
     */
    private void initViewPager() {
        //重置支持嵌套
        viewpagerjjdy.setOnTouchListener((arg0, arg1) -> {
            viewpagerjjdy.getParent()
                    .requestDisallowInterceptTouchEvent(true);
            return false;
        });

        AchievementFragment1 fragment2 = new AchievementFragment1();//实例化

        ValuationFragment1 fragment4 = new ValuationFragment1();
        // Shared by both fragments and reused as the extras for the daily profit screen in
        // onViewClick. That screen therefore gets whatever this method last built, or null before
        // the first call.
        bundle1 = new Bundle();
        bundle1.putString("fundcode", fundcode);
        bundle1.putString("fundname", fundname);
        bundle1.putStringArray("transactionaccountid", transactionaccountid);
        if (huobi1) {
            huobi2 = "True";
        } else {
            huobi2 = "False";
        }
        bundle1.putString("ishuobi", huobi2);
        bundle1.putString("mager", "");
        bundle1.putString("factory", "");
        bundle1.putString("fundType", fundType);
        Log.e("货币状态", "initViewPager: " + fundType + "    " + huobi2);
        bundle1.putString("dividendmethod", dividendmethod);
        bundle1.putString("dividendmethods", dividendmethods);
        // Joins four values with commas, and string concatenation turns any null into "null". The
        // daily rise comes from getStaticData, which may not have answered yet, so the fragments
        // can receive "null" in that slot.
        bundle1.putString("zxdata", navdates + "," + fundincomeunit + "," + dailyincreases + "," + yesterday.getText().toString());
        Log.e("货币状态", "initViewPager: " + huobi2);
        Log.e("分红方式", "initViewPager: " + dividendmethods);
        fragment2.setArguments(bundle1);
        fragment4.setArguments(bundle1);
        //每个页面的Fragment集合
        mfragmentList = new ArrayList<>();
        //将fragment装进列表中
        if (huobi2.equals("False")) {
            mfragmentList.add(fragment2);
            mfragmentList.add(fragment4);
        } else {
            mfragmentList.add(fragment4);
            mfragmentList.add(fragment2);
        }

        //ViewPager的适配器
        if (adapter == null) {
            adapter = new PublicFundActivity.MyViewPagerAdapter(getSupportFragmentManager(), mfragmentList);
            viewpagerjjdy.setAdapter(adapter);
            viewpagerjjdy.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }

                @Override
                public void onPageSelected(int arg0) {
                    // Resizes the custom pager to the selected page before restyling the tabs;
                    // only pages 0 and 1 exist.
                    viewpagerjjdy.updateHeight(arg0);
                    switch (arg0) {
                        case 0:
                            syzs("#0071DA", View.VISIBLE, "#333333", View.INVISIBLE, "#333333", View.INVISIBLE, 0);
                            break;
                        case 1:
                            syzs("#333333", View.INVISIBLE, "#0071DA", View.VISIBLE, "#333333", View.INVISIBLE, 1);

                            break;
                    }
                }
            });
            viewpagerjjdy.updateHeight(0);
        } else {
            adapter.notifyList(mfragmentList);
        }
    }

    /**
     * @param syzs_color
     * @param syzs_view2
     * @param mryk_color
     * @param mryk_view2
     * @param fedj_color
     * @param fedj_view2
     * @param whichone
     *
     * @description 改变界面颜色
     */
    private void syzs(String syzs_color, int syzs_view2, String mryk_color, int mryk_view2, String fedj_color, int fedj_view2, int whichone) {
        syzs_tv.setTextColor(Color.parseColor(syzs_color));
        syzs_view.setVisibility(syzs_view2);
        mryk_tv.setTextColor(Color.parseColor(mryk_color));
        mryk_view.setVisibility(mryk_view2);
        viewpagerjjdy.setCurrentItem(whichone);
    }

    /*
       * 购买前判断基金状态
       * */
    private void initBuy(final int flag) {
        showProgressDialog();
        new Thread() {

            @Override
            public void run() {

                try {
                    org.json.JSONObject paramObject = new org.json.JSONObject();
                    paramObject.put("fundcode", fundcode);
                    OkHttp3Util.postJson(Url.GET_ZHUANGTAI1, paramObject, new Callback() {

                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            SinglePositionActivity.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initBuy", "onFailure");
                                }
                            });
                        }

                        @Override
                        public void onResponse(final Call call, final Response response) throws IOException {
                            final String json = response.body().string();
                            Log.e("==判断基金状态成功返回==：", json);
                            SinglePositionActivity.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            com.alibaba.fastjson.JSONObject myObject = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, SinglePositionActivity.this, "2"));
                                            boolean succeed = myObject
                                                    .getBoolean("success");
                                            if (succeed) {
                                                com.alibaba.fastjson.JSONObject jsonobject = myObject
                                                        .getJSONObject("data");
                                                String code = jsonobject.getString("code");
                                                setFundStatus(code, flag);
                                            } else {
                                                showToastCenter(myObject.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initBuy", "onResponse");
                                        }
                                    }
                                    disMissDialog();
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initBuy", "error");
                }
            }

        }.start();
    }


    /**
     * Buying goes ahead for codes 0, 1, 6, 7, 8 and b. Codes 2, 3, 4, 5, 9 and a show a suspension
     * toast, and any other code says the fund is not open. Redeeming goes ahead for 0, 5, 7, 8, b
     * and any unlisted code, and toasts for 1, 2, 3, 4, 6, 9 and a. The button label uses the same
     * split as buying, including "暂停买入" for unknown codes.
     */
    public void setFundStatus(String type, int flag) {
        switch (flag) {
            case 1://买入
                switch (type) {
                    case "0":
                        dealBuy();
                        break;
                    case "1":
                        dealBuy();
                        break;
                    case "2":
                        showToast("此基金暂停申购！");
                        disMissDialog();
                        break;
                    case "3":
                        showToast("此基金暂停申购！");
                        disMissDialog();
                        break;
                    case "4":
                        showToast("此基金暂停申购！");
                        disMissDialog();
                        break;
                    case "5":
                        showToast("此基金暂停申购！");
                        disMissDialog();
                        break;
                    case "6":
                        dealBuy();
                        break;
                    case "7":
                        dealBuy();
                        break;
                    case "8":
                        dealBuy();
                        break;
                    case "9":
                        showToast("此基金暂停申购！");
                        disMissDialog();
                        break;
                    case "a":
                        showToast("此基金暂停申购！");
                        disMissDialog();
                        break;
                    case "b":
                        dealBuy();
                        break;
                    default:
                        showToast("此基金没有开放购买！");
                        disMissDialog();
                        break;
                }
                break;
            case 2://赎回
                switch (type) {
                    case "0":
                        gotoRedeem();
                        break;
                    case "1":
                        showToast("此基金暂停赎回！");
                        break;
                    case "2":
                        showToast("此基金暂停赎回！");
                        break;
                    case "3":
                        showToast("此基金暂停赎回！");
                        break;
                    case "4":
                        showToast("此基金暂停赎回！");
                        break;
                    case "5":
                        gotoRedeem();
                        break;
                    case "6":
                        showToast("此基金暂停赎回！");
                        break;
                    case "7":
                        gotoRedeem();
                        break;
                    case "8":
                        gotoRedeem();
                        break;
                    case "9":
                        showToast("此基金暂停赎回！");
                        break;
                    case "a":
                        showToast("此基金暂停赎回！");
                        break;
                    case "b":
                        gotoRedeem();
                        break;
                    default:
                        gotoRedeem();
                        break;
                }
                break;
            case 3:
                //买入按钮相关状态
                switch (type) {
                    case "0":
                        purchase.setText("买入");
                        break;
                    case "1":
                        purchase.setText("买入");
                        break;
                    case "2":
                        purchase.setText("暂停买入");
                        break;
                    case "3":
                        purchase.setText("暂停买入");
                        break;
                    case "4":
                        purchase.setText("暂停买入");
                        break;
                    case "5":
                        purchase.setText("暂停买入");
                        break;
                    case "6":
                        purchase.setText("买入");
                        break;
                    case "7":
                        purchase.setText("买入");
                        break;
                    case "8":
                        purchase.setText("买入");
                        break;
                    case "9":
                        purchase.setText("暂停买入");
                        break;
                    case "a":
                        purchase.setText("暂停买入");
                        break;
                    case "b":
                        purchase.setText("买入");
                        break;
                    default:
                        purchase.setText("暂停买入");
                        break;
                }
                break;


        }

    }

    /**
     * Loads the fund's detail and compares its risk level with the customer's. A missing or "null"
     * product risk counts as level "1". A customer without a risk level is sent to the risk test.
     * Customer level "01" facing a higher product gets only cancel or retest. Any other lower
     * customer level gets continue or retest. An equal or higher customer level buys directly; for
     * example customer "03" with product "4" gets the dialog, while product "2" opens the buy
     * screen.
     */
    private void dealBuy() {
        Map<String, String> params = new HashMap<>();
        params.put("fundCode", fundcode);
        OkHttp3Util.doGet2(Url_8484.GET_FUND_DETAIL_INFO, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SinglePositionActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "deayBuy", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                Log.e("请求数据为", "onResponse: " + json);
                SinglePositionActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                List<GetFundDetailInfo> results = JSON.parseArray(XMLUtils.xmlReturn(json, SinglePositionActivity.this), GetFundDetailInfo.class);
                                if (results.size() > 0) {
                                    GetFundDetailInfo info = results.get(0);
                                    // Overwrites the label set in setContentView with the server's
                                    // fund type, which onReceiveData later matches with
                                    // contains().
                                    fundType = info.getFundType();
                                    if (info.getRiskLevel() == null || info.getRiskLevel().contains("null") || info.getRiskLevel().trim().length() <= 0) {
                                        level3 = "1";
                                    } else {
                                        level3 = RiskMatchingUtils.riskLevel3(info.getRiskLevel());
                                    }
                                    if (risklevel == null) {
                                        Intent intent = new Intent(SinglePositionActivity.this, PersonalRiskTestFirstActivity.class);
                                        intent.putExtra("name", "");
                                        startActivity(intent);
                                    } else if (risklevel.equals("01") && Integer.parseInt(level3) > Integer.parseInt(risklevel)) {
                                        CustomDialog.Builder builder = new CustomDialog.Builder(SinglePositionActivity.this);
                                        builder.setMessage("\n经核实，您申请购买的产品风险等级为" +
                                                RiskMatchingUtils.riskLevel(level3) + "，您当前的风险等级为" +
                                                RiskMatchingUtils.riskleve()
                                                + "，适合您投资的产品风险等级为" + "低风险" + "。根据适当性匹配原则，该产品高于您的风险承受能力。\n");
                                        builder.setTitle("风险提示");
                                        builder.setPositiveButton("取消",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                        builder.setNegativeButton("重新测评",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Intent intent = new Intent(SinglePositionActivity.this, PersonalRiskTestFirstActivity.class);
                                                        intent.putExtra("name", "");
                                                        startActivity(intent);
                                                        dialog.dismiss();
                                                    }
                                                });
                                        builder.create().show();
                                    } else if (Integer.parseInt(level3) > Integer.parseInt(risklevel) && risklevel != null) {
                                        CustomDialog.Builder builder = new CustomDialog.Builder(SinglePositionActivity.this);
                                        builder.setMessage("\n经核实，您申请购买的产品风险等级为" +
                                                RiskMatchingUtils.riskLevel(level3) + "，您当前的风险等级为" +
                                                RiskMatchingUtils.riskleve()
                                                + "，适合您投资的产品风险等级为" +
                                                RiskMatchingUtils.riskLevel2(risklevel) + "。根据适当性匹配原则，该产品高于您的风险承受能力。" +
                                                "继续购买代表您已完全知悉该产品的风险并自愿承担后续决策风险。" +
                                                "购买过程中销售机构未对您进行主动推介，特此确认。\n");
                                        builder.setTitle("风险提示");
                                        builder.setPositiveButton("继续购买",
                                                new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        gotoBuy();
                                                        dialog.dismiss();
                                                    }
                                                });


                                        builder.setNegativeButton("重新测评",
                                                new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Intent intent = new Intent(SinglePositionActivity.this, PersonalRiskTestFirstActivity.class);
                                                        intent.putExtra("name", "");
                                                        startActivity(intent);
                                                        dialog.dismiss();
                                                    }
                                                });

                                        builder.create().show();
                                    } else if (Integer.parseInt(level3) <= Integer.parseInt(risklevel)) {
                                        gotoBuy();
                                    }

                                } else {
                                    showToast("该基金暂不销售");
                                }
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "deayBuy", "onResponse");
                            }
                        } else {
                            showToast("该基金暂不销售");
                        }
                    }
                });
            }
        });
    }


    /**
     * Both identity fields go in as Serializable entries, and the screen is told flag "1".
     */
    private void gotoBuy() {
        Intent intent = new Intent(SinglePositionActivity.this, NewFundBuyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("fundcode", fundcode);
        bundle.putSerializable("fundname", fundname);
        bundle.putString("flag", "1");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * A null list means the holding list has not been parsed yet, so the progress dialog is
     * dropped and nothing opens. More than one account opens the chooser. Otherwise the first
     * entry goes straight to the limit check, so the list must then hold at least one element.
     */
    private void gotoRedeem() {
        Log.e("当前数据返回时", "gotoRedeem: " + JSONObject.toJSONString(searchResults));
        if (searchResults == null) {
            disMissDialog();
            return;
        }
        if (searchResults.size() > 1) {
            //弹窗
            bankDialog();
        } else {
            fileAnalysisJudge(searchResults.get(0));
        }
    }

    /**
     * 银行弹窗方法
     */
    private void bankDialog() {
        dialog = new Dialog(SinglePositionActivity.this, R.style.ActionSheetDialogStyle);
        inflate1 = LayoutInflater.from(SinglePositionActivity.this).inflate(R.layout.single_dialog, null);
        dialog.setContentView(inflate1);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p); // 设置生效
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        disMissDialog();
        dialog.show();
        MyListView banklists = (MyListView) inflate1.findViewById(R.id.banklists);
        banklists.setAdapter(new BankAdapter());

    }

    /**
     * FILE_NAME is the ID card read from preferences and names the file the holding list is cached
     * in. availbal is the summary's available shares and gates sell and conversion.
     */
    private String FILE_NAME;
    private double availbal;

    /**
     * Shows the last saved holding list before the network answers. The file and key match those
     * written in getSingle: FILE_NAME plus the fund code followed by "getSingle". A blank or
     * missing entry skips the call.
     */
    private void getCacheData() {
        String accountListResult = UserAccounts.getAccount(SinglePositionActivity.this, FILE_NAME, fundcode + "getSingle");
        if (!StringUtils.isTrimEmpty(accountListResult)) {
            setBank(accountListResult);
        }
    }

    /**
     * Lists searchResults with each account's bank icon, bank name and available shares. It is
     * created only when there is more than one account.
     */
    private class BankAdapter extends BaseAdapter {
        @Override
        public int getCount() {

            return searchResults.size();
        }

        @Override
        public Object getItem(int position) {

            return searchResults.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = View.inflate(SinglePositionActivity.this,
                        R.layout.single_dialog_item, null);
                viewHolder = new ViewHolder();
                viewHolder.linear = (LinearLayout) convertView.findViewById(R.id.linear);
                viewHolder.bank_img = (ImageView) convertView
                        .findViewById(R.id.bank_img);
                viewHolder.bankname = (TextView) convertView
                        .findViewById(R.id.bankname);
                viewHolder.available_shares = (TextView) convertView
                        .findViewById(R.id.available_shares);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final RedeemSearchResult result = searchResults.get(position);
            viewHolder.bank_img.setImageResource(BankInformation.getBankIcon2(result.getChannelid()));
            viewHolder.bankname.setText(BankInformation.getBankName(result.getChannelid()));
            // The available shares string is parsed as a double and shown with two decimals, so
            // "1000.5" becomes "1000.50份".
            viewHolder.available_shares.setText(dft.format(Double.parseDouble(result.getAvailbal())) + "份");
            viewHolder.linear.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    fileAnalysisJudge(result);

                }
            });
            return convertView;
        }

        public class ViewHolder {
            TextView bankname, available_shares;
            ImageView bank_img;
            LinearLayout linear;
        }
    }

    /**
     * Shows bankArray, one "bank[last four digits]" label per account, in the linked-accounts
     * grid.
     */
    class HoldListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return bankArray.length;
        }

        @Override
        public Object getItem(int position) {
            return bankArray[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(SinglePositionActivity.this.getApplicationContext(), R.layout.item_bank3, null);
                holder = new ViewHolder();
                holder.bankname = (TextView) convertView.findViewById(R.id.bankname);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.bankname.setText(bankArray[position]);
            return convertView;
        }

        class ViewHolder {
            TextView bankname;
        }
    }

    /**
     * Must run after setBank, because it reads bankArray, object and jsonArray. The confirmed-date
     * rate is a fraction shown times 100 with two decimals, so 0.0312 gives "3.12%", and it takes
     * a positive or non-positive color. It also starts the expiry reminder and parses
     * searchResults for the redeem flow.
     */
    private void setSingleData() {
        HoldListAdapter adapter = new HoldListAdapter();
        glzh.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        //单只基金到期日提醒
        remindSingle();

        if (Double.parseDouble(object.getString("growthrate")) > 0) {
            qrnh.setTextColor(Color.parseColor("#ED0000"));
        } else {
            qrnh.setTextColor(Color.parseColor("#04A000"));
        }
        qrnh.setText(String.format("%.2f", Double.parseDouble(object.getString("growthrate")) * 100) + "%");//确认日年化收益
        income = dft.format(Double.parseDouble(object.getString("income")));

        wfsy.setText(income);
        //解析赎回用的持仓数据
        searchResults = JSONObject.parseArray(jsonArray.toJSONString(), RedeemSearchResult.class);
        Log.e("返回单只数据", "run: " + searchResults.size());
    }

    /**
     * 单只基金持仓信息方法（调用接口）
     */
    private void getSingle() {
        tradeAccount = "";
        final Map<String, String> maps = new HashMap<>();
        maps.put("sessionId", App.getContext().getSessionid());
        maps.put("fundcode", fundcode);
        Log.d("加仓状态22", "getSingle: begin");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                OkHttp3Util.doGetExecute(Url.getSingle, maps, new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        SinglePositionActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                disMissDialog();
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getSingle", "onFailure");
                            }
                        });
                    }

                    @Override
                    public void onResponse(final Call call, final Response response) throws IOException {
                        final String json = response.body().string();
                        Log.e("单只持仓为", "onResponse: " + json);
                        SinglePositionActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                if (response.isSuccessful()) {
                                    try {
                                        String xmlParams = XMLUtils.xmlReturn(json, SinglePositionActivity.this);
                                        if (xmlParams.contains("\"loginflag\":\"false\"")) {
                                            Intent intent = new Intent(SinglePositionActivity.this, LoginActivity.class);
                                            startActivityForResult(intent, 1);
                                            return;
                                        }
                                        //开启线程对象

                                        setBank(xmlParams);
                                        UserAccounts.SaveAccount(SinglePositionActivity.this, FILE_NAME, fundcode + "getSingle", xmlParams);
                                    } catch (Exception e) {
                                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getSingle", "onResponse");
                                    }
                                }
                            }
                        });

                    }
                });
            }
        };
        new Thread(runnable).start();
    }

    //将获取到的请求参数用线程方式去处理
    private void setBank(String xmlParams) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                Log.d("setBank", "" + xmlParams);
                JSONArray array = JSONArray.parseArray(xmlParams);
                //单只持仓内容
                jsonArray = array.getJSONArray(0);
                if (array.size() >= 2) {
                    jsonArray1 = array.getJSONArray(1);
                    object = jsonArray1.getJSONObject(0);
                } else {
                    object = jsonArray.getJSONObject(0);
                }
                bankArray = new String[jsonArray.size()];
                transactionaccountid = new String[jsonArray.size()];
                dividendmethods = "";
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject object1 = jsonArray.getJSONObject(i);
                    bankArray[i] = BankInformation.getBankName(object1.getString("channelid")) + "[" + object1.getString("depositaccount").substring(object1.getString("depositaccount").length() - 4) + "]";
                    transactionaccountid[i] = object1.getString("transactionaccountid");
                    tradeAccount += "," + object1.getString("transactionaccountid");
                    dividendmethods += "," + object1.getString("dividendmethod");//拼接 全部的分红方式 0为红利再投资 1为现金分红
                }
                dividendmethod = object.getString("dividendmethod");//分红方式 0为红利再投资 1为现金分红
                navdates = object.getString("navdate");//净值日期
                fundincomeunit = object.getString("fundincomeunit");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only "0" is shown as reinvestment; any other value, including a missing
                        // one, is shown as cash dividend.
                        if (dividendmethod.equals("0")) {
                            tv_fh.setText("红利再投资");
                        } else {
                            tv_fh.setText("现金分红");
                        }
                        //调用viewpager的方法
                        initViewPager();
                        //显示数据
                        setSingleData();
                    }
                });
            }

        }.start();
    }


    /**
     * Routes every registered click; the buy, sell, conversion, plan, dividend and diagnosis
     * branches start the network flows defined above.
     */
    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {

            case R.id.ll_top_layout_left_view:
                finish();
                break;
            case R.id.tv_text_main_publish:
                Intent s = new Intent(SinglePositionActivity.this, PublicFundActivity.class);
                s.putExtra("fundName", fundname);
                s.putExtra("fundCode", fundcode);
                startActivity(s);
                break;
            // Conversion skips the status check that selling goes through and enters gotoRedeem
            // directly with flag false. Zero available shares stops it with a toast.
            case R.id.transformation:
                flag = false;
                if(availbal==0.0){
                    showToast("您好，您没有可赎回的份额");
                }else {
                    showProgressDialog();
                    gotoRedeem();
                }
                break;
            // A null ID card means no signed-in customer, so the login screen opens with "gms"
            // set; otherwise the status check runs with flag 1.
            case R.id.purchase:
                if (App.getContext().getIdCard() == null) {
                    Intent intent = new Intent(SinglePositionActivity.this, LoginActivity.class);
                    intent.putExtra("gms","true");
                    startActivity(intent);
                    return;
                }
                initBuy(1);
                break;
            // Selling sets flag true and goes through the status check with flag 2, which reaches
            // gotoRedeem only for status codes that allow redemption.
            case R.id.sellout:
                flag = true;
                if(availbal==0.0){
                    showToast("您好，您没有可赎回的份额");
                }else {
                    initBuy(2);
                }
                break;
            case R.id.Fixedinvestment: //定投计划
                initDataFixed();
                break;
            case R.id.fenhong:  //分红 ABonusActivity
                initData1();
                break;

            case R.id.rl_jjzd: //基金诊断
                checkCanDiagnoise();
                break;
            case R.id.syzs_lin: //收益走势
                syzs("#0071DA", View.VISIBLE, "#333333", View.INVISIBLE, "#333333", View.INVISIBLE, 0);
                break;
            case R.id.mryk_lin: //每日盈亏
                syzs("#333333", View.INVISIBLE, "#0071DA", View.VISIBLE, "#333333", View.INVISIBLE, 1);
                break;
            // Reuses bundle1 from initViewPager as the extras, so the daily profit screen gets the
            // same fund values the pager fragments received.
            case R.id.ll_mryk:  //M每日盈亏界面
                Intent intent = new Intent(SinglePositionActivity.this, ShareDeclineActivity.class);//每日收益
                intent.putExtras(bundle1);
                startActivity(intent);
                break;

            case R.id.ll_jyjl: // 交易记录 fundcode 基金代码
                Intent intentJyjl = new Intent(SinglePositionActivity.this, DealRecordActivity.class);
                intentJyjl.putExtra("fundcode", fundcode);
                startActivity(intentJyjl);
                break;
            // administration is set by initData only when one of the customer's plans matches this
            // fund code.
            case R.id.ll_dtjh: //定投计划
                if (administration != null) {//有定投管理信息的跳转 没有定投管理信息的不跳转
                    Bundle bundles = new Bundle();
                    bundles.putSerializable("Administration", administration);
                    Intent intentDT = new Intent(SinglePositionActivity.this, AllFixedInfoActivity.class);
                    intentDT.putExtras(bundles);
                    startActivity(intentDT);

                } else {
                    request_was_aborted();
                }
                break;
            // Passes tradeAccount with its leading comma and the current available-shares text.
            case R.id.dqr_lin: //到期日有份额即将到期
                Intent intentDqr = new Intent(SinglePositionActivity.this, SingleExpiresActivity.class);
                intentDqr.putExtra("tradeAccount", tradeAccount);
                intentDqr.putExtra("fundcode", fundcode);
                intentDqr.putExtra("fundname", fundname);
                intentDqr.putExtra("kyfe", kyfe.getText().toString());
                startActivity(intentDqr);
                break;
            default:
                break;

        }

    }

    /**
     * 基金诊断按钮判断
     */
    //基金诊断按钮
    private void checkCanDiagnoise() {
        if (App.getContext().getMobile() != null) {
            RequestParams params = new RequestParams(getApplicationContext());
            params.put("fundcode", fundcode);
            execApi(ApiType.DIAGNOSIS, params);
            showProgressDialog();

        } else {
            startActivity(new Intent(getApplicationContext(),
                    LoginActivity.class));
        }
    }

    //接受后台返回数据
    @Override
    public void onReceiveData(ApiType apiType, String responseData) {
        if (responseData == null) {//请求失败的回调
            showToast("请求失败");
            disMissDialog();
            return;
        }
        if (apiType == ApiType.DIAGNOSIS) {
            if (responseData != null && !responseData.equals("")) {

                if (responseData.equals("[]")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(SinglePositionActivity.this);
                    builder.setMessage("此类型基金暂无诊断\n");
                    builder.setTitle("");
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                } else if (fundType.contains("股票型") || fundType.contains("混合型") || fundType.contains("债券型")) {
                    Intent intent = new Intent(
                            SinglePositionActivity.this,
                            DiagnosisResultActivity.class);
                    intent.putExtra("fundcode", fundcode);
                    intent.putExtra("fundname", fundname);
                    intent.putExtra("mianfei", "true");
                    startActivity(intent);
                } else {
                    CustomDialog.Builder builder = new CustomDialog.Builder(SinglePositionActivity.this);
                    builder.setMessage("此类型基金暂无诊断\n");
                    builder.setTitle("");
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                }
            }

            disMissDialog();
        }
    }

    /**
     * 跳转到定投计划
     */
    private void initDataFixed() {
        showProgressDialog();

        Map<String, String> maps = new HashMap<String, String>();
        maps.put("condition", fundcode);
        maps.put("sessionId", App.getContext().getSessionid());

        OkHttp3Util.doGet2(Url.GET_DTSEARCHTWO, maps, new Callback() {

            @Override
            public void onFailure(Call arg0, IOException arg1) {
                SinglePositionActivity.this.runOnUiThread(() -> {
                    disMissDialog();
                    showToast("您好，本只基金不支持定投");
                    SimpleUtil.getInstance().sendErrorMessageInfo(arg1, getClass().toString(), "initDataFixed", "onFailure");
                });
            }

            @Override
            public void onResponse(Call arg0, final Response response) throws IOException {
                final String json = response.body().string();
                SinglePositionActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        if (json != null && !json.equals("")) {
                            String xmlParams = XMLUtils.xmlReturn(json, SinglePositionActivity.this);
                            try {
                                System.out.println("<><><><><><><><><>" + xmlParams);
                                Log.i("TAG", "******************" + xmlParams);

                                if (xmlParams.equals("[]")) {
                                    showToast("您好，本只基金不支持定投");
                                } else {
                                    List<DTSearchResult> dtSearchResults = JSON.parseArray(xmlParams, DTSearchResult.class);
                                    DTSearchResult dtresult = dtSearchResults.get(0);
                                    Intent intent = new Intent(SinglePositionActivity.this, FreshNewFundDingTouActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("sessionId", App.getContext().getSessionid());
                                    bundle.putSerializable("DTSearchResult", dtresult);
                                    bundle.putString("CustomRiskLevel", risklevel);
                                    bundle.putString("flag", "");
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initDataFixed", "onResponse");
                            }
                            disMissDialog();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        risklevel = App.getContext().getRisklevel();
        //刷新单只基金数据
        getSingle();
        getStaticData();
        getStaticDataDetail();

    }

    /**
     * 第一次点赎回时先访问判断接口，判断是否控制赎回
     */

    private void fileAnalysisJudge(final RedeemSearchResult redeemSearchResult) {
        new Thread() {

            @Override
            public void run() {

                try {
                    org.json.JSONObject paramObject = new org.json.JSONObject();
                    paramObject.put("tradeAccount", redeemSearchResult.getTransactionaccountid());
                    paramObject.put("fundCode", fundcode);

                    OkHttp3Util.postJson(Url.fileAnalysisJudge, paramObject, new Callback() {

                        @Override
                        public void onFailure(Call call, IOException e) {
                            SinglePositionActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                }
                            });
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "fileAnalysisJudge", "onFailure");
                        }

                        @Override
                        public void onResponse(final Call call, final Response response) throws IOException {

                            final String json = response.body().string();
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    disMissDialog();
                                    if (response.isSuccessful()) {
                                        String xmlParams = XMLUtils.xmlReturn(json, SinglePositionActivity.this, "2");
                                        Log.e("==赎回限额信息成功返回==：", json);
                                        com.alibaba.fastjson.JSONObject myObject = com.alibaba.fastjson.JSONObject.parseObject(xmlParams);
                                        try {
                                            boolean succeed = myObject.getBoolean("success");
                                            if (succeed) {
                                                com.alibaba.fastjson.JSONObject data = myObject.getJSONObject("data");
                                                if (data.toString().length()>0){
                                                    //是否金额控制
                                                    isBackOut = data.getString("isBackOut");
                                                    //赎回金额
                                                    backOutNum = data.getString("backOutNum");
                                                    // The trade date is split only under control; the
                                                    // lock message below reads year, month and day from
                                                    // here.
                                                    if (isBackOut.contains("1")) {
                                                        tradeDate = data.getString("tradeDate");
                                                        year = tradeDate.substring(0, 4);
                                                        month = tradeDate.substring(4, 6);
                                                        day = tradeDate.substring(6, 8);

                                                    }
                                                    //走赎回
                                                    if (flag) {
                                                        Intent intent = new Intent(SinglePositionActivity.this, NewFundRedeemActivity.class);//////赎回
                                                        Bundle bundle1 = new Bundle();
                                                        bundle1.putString("flag", "1");
                                                        bundle1.putString("biaoshi", "1");
                                                        bundle1.putString("jinzhi", jinzhi);
                                                        bundle1.putSerializable("RedeemSearchResultv", redeemSearchResult);
                                                        //是否金额控制(是否金额控制，0-不控制，1-控制)
                                                        if (isBackOut.contains("0")){
                                                            bundle1.putString("Availbal", redeemSearchResult.getAvailbal());//可用
                                                            intent.putExtras(bundle1);
                                                            Log.e("当前份额——————：", redeemSearchResult.getAvailbal());
                                                            startActivity(intent);
                                                        }else {
                                                            String nowDate = DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY2);
                                                            if (Double.parseDouble(backOutNum)==0){
                                                                // Both sides are parsed as ints from the same digit
                                                                // pattern; passing both the <= and the >= test means
                                                                // the trade date is the same day as today.
                                                                if (Integer.parseInt(tradeDate) <= Integer.parseInt(nowDate)&&Integer.parseInt(tradeDate) >= Integer.parseInt(nowDate)){
                                                                    if (Double.parseDouble(redeemSearchResult.getAvailbal())>Double.parseDouble(backOutNum)){
                                                                        bundle1.putString("Availbal", backOutNum);//可用
                                                                    }else {
                                                                        bundle1.putString("Availbal", redeemSearchResult.getAvailbal());//可用
                                                                    }
                                                                    intent.putExtras(bundle1);
                                                                    startActivity(intent);
                                                                }else {
                                                                    showToastLong("此基金为理财型产品，目前处于锁定期，最近可赎回的日期为" + year + "年" + month + "月" + day + "日");
                                                                }
                                                            }else {
                                                                if (Double.parseDouble(redeemSearchResult.getAvailbal())>Double.parseDouble(backOutNum)){
                                                                    bundle1.putString("Availbal", backOutNum);//可用
                                                                }else {
                                                                    bundle1.putString("Availbal", redeemSearchResult.getAvailbal());//可用
                                                                }
                                                                intent.putExtras(bundle1);
                                                                startActivity(intent);
                                                            }


                                                        }

                                                    }
                                                    //走转换
                                                    else {
                                                        // The conversion screen gets the same limit logic as
                                                        // redemption under the key "availablevol", plus the
                                                        // account's total and frozen shares.
                                                        Intent intent = new Intent(SinglePositionActivity.this, FundChangeOrRedeemActivity.class);
                                                        Bundle bundle1 = new Bundle();
                                                        bundle1.putString("flag", "1");
                                                        bundle1.putString("fundcode", fundcode);
                                                        bundle1.putString("fundname", fundname);
                                                        bundle1.putString("newzh", "1");
                                                        bundle1.putString("tano", "tano");
                                                        bundle1.putString("vo", redeemSearchResult.getFundvolbalance());//份额
                                                        bundle1.putString("fro", redeemSearchResult.getFundfrozenbalance());//冻结

                                                        bundle1.putSerializable("RedeemSearchResultv", redeemSearchResult);

                                                        if (isBackOut.contains("0")){
                                                            bundle1.putString("availablevol", redeemSearchResult.getAvailbal());//可用
                                                            intent.putExtras(bundle1);
                                                            Log.e("当前份额——————：", redeemSearchResult.getAvailbal());
                                                            startActivity(intent);
                                                        }else {
                                                            String nowDate = DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY2);
                                                            if (Double.parseDouble(backOutNum)==0){
                                                                if (Integer.parseInt(tradeDate) <= Integer.parseInt(nowDate)&&Integer.parseInt(tradeDate) >= Integer.parseInt(nowDate)){
                                                                    if (Double.parseDouble(redeemSearchResult.getAvailbal())>Double.parseDouble(backOutNum)){
                                                                        bundle1.putString("availablevol", backOutNum);//可用
                                                                    }else {
                                                                        bundle1.putString("availablevol", redeemSearchResult.getAvailbal());//可用
                                                                    }
                                                                    intent.putExtras(bundle1);
                                                                    startActivity(intent);
                                                                }else {
                                                                    showToastLong("此基金为理财型产品，目前处于锁定期，最近可赎回的日期为" + year + "年" + month + "月" + day + "日");
                                                                }
                                                            }else {
                                                                if (Double.parseDouble(redeemSearchResult.getAvailbal())>Double.parseDouble(backOutNum)){
                                                                    bundle1.putString("availablevol", backOutNum);//可用
                                                                }else {
                                                                    bundle1.putString("availablevol", redeemSearchResult.getAvailbal());//可用
                                                                }
                                                                intent.putExtras(bundle1);
                                                                startActivity(intent);
                                                            }
                                                        }

                                                    }

                                                }
                                            } else {
                                                showToastCenter(myObject.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "fileAnalysisJudge", "onResponse");
                                        }
                                    }
                                }
                            });

                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "fileAnalysisJudge", "error");
                }

            }

        }.start();

    }

    /**
     * 定投管理列表
     */
    private void initData() {
        new Thread() {

            @Override
            public void run() {

                try {
                    org.json.JSONObject paramObject = new org.json.JSONObject();
                    paramObject.put("custno", App.getContext().getCustno());
                    OkHttp3Util.postJson(Url.administration, paramObject, new Callback() {

                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            SinglePositionActivity.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "onFailure");
                                }
                            });
                        }

                        @Override
                        public void onResponse(final Call call, final Response response) throws IOException {
                            final String json = response.body().string();
                            Log.e("==定投管理列表成功返回==：", json);
                            SinglePositionActivity.this.runOnUiThread(new Runnable() {

                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            com.alibaba.fastjson.JSONObject myObject = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, SinglePositionActivity.this, "2"));
                                            boolean succeed = myObject.getBoolean("success");
                                            if (succeed) {
                                                com.alibaba.fastjson.JSONObject data = myObject.getJSONObject("data");
                                                if (data != null) {
                                                    com.alibaba.fastjson.JSONArray jsonarray = data.getJSONArray("details");
                                                    administrations = JSONObject
                                                            .parseArray(jsonarray.toJSONString(),
                                                                    Administration.class);
                                                    results.addAll(administrations);
                                                    if (results.size() > 0) {
                                                        for (int i = 0; i < results.size(); i++) {
                                                            if (fundcode.equals(results.get(i).getFundcode())) {
                                                                administration = results.get(i);
                                                            }
                                                        }
                                                    } else {
                                                        administration = null;
                                                    }

                                                }
                                            } else {
                                                disMissDialog();
                                                showToastCenter(myObject.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "onResponse");
                                        }
                                    }
                                    disMissDialog();
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "error");
                }
            }

        }.start();

    }


    /**
     * Reached when no plan for this fund was found, including when initData has not answered yet.
     */
    public void request_was_aborted() {
        showToast("您没有进行中的定投计划");
    }


    /**
     * 获取分红方式并跳转到分红页面
     */
    private void initData1() {
        showProgressDialog();

        final Map<String, String> maps = new HashMap<>();
        maps.put("sessionId", App.getContext().getSessionid());
        maps.put("fundcode", fundcode);

        OkHttp3Util.doGet2(Url.getSingle, maps, new Callback() {

            @Override
            public void onFailure(Call arg0, IOException arg1) {
                SinglePositionActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(arg1, getClass().toString(), "initData1", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call arg0, final Response response) throws IOException {
                final String json = response.body().string();
                Log.e("单只持仓为", "onResponse: " + json);
                SinglePositionActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                String xmlParams = XMLUtils.xmlReturn(json, SinglePositionActivity.this);
                                JSONArray array = JSONArray.parseArray(xmlParams);
                                //单只持仓内容
                                JSONArray jsonArray = array.getJSONArray(0);
                                if (array.size() >= 2) {
                                    JSONArray jsonArray1 = array.getJSONArray(1);
                                    object = jsonArray1.getJSONObject(0);
                                } else {
                                    object = jsonArray.getJSONObject(0);
                                }

                                dividendmethod = object.getString("dividendmethod");//分红方式 0为红利再投资 1为现金分红
                                Intent intent = new Intent(SinglePositionActivity.this, ABonusActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("dividendmethod", dividendmethod);
                                bundle.putString("dividendmethods", dividendmethods);
                                bundle.putString("fundcode", fundcode);
                                bundle.putString("fundName", fundname);
                                bundle.putStringArray("transactionaccountids", transactionaccountid);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                Log.e("transactionaccountids", "run: " + transactionaccountid.length);
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData1", "onResponse");
                            }
                        }
                        disMissDialog();
                    }
                });

            }
        });

    }

}
