/*
 * Shows one public fund that the signed-in customer holds, and starts the buy, sell or convert,
 * fixed-investment, dividend and diagnosis flows for it. setContentView reads the fund code, name,
 * type code and money-market flag from the launching intent. initViews binds the views and fires
 * the plan-list, fund-status, notice and fund-detail requests, and onResume reloads the holdings
 * and totals. getCacheData and getSingle both pass a holdings string to setBank, which parses it
 * on a worker thread into the shared account arrays and summary object, then builds the chart
 * pager and holding views on the UI thread. Network replies arrive on OkHttp callback threads, and
 * their view updates are posted back through runOnUiThread.
 */
package com.telratro.myfund.myfund.mine.publicassets;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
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
import com.telratro.myfund.myfund.DetailsMingxiActivity;
import com.telratro.myfund.myfund.buys.NewFundBuyActivity;
import com.telratro.myfund.myfund.buys.FreshNewFundDingTouActivity;
import com.telratro.myfund.myfund.buys.FundChangeOrRedeemActivity;
import com.telratro.myfund.myfund.home.privatefund.MyViewpage;
import com.telratro.myfund.myfund.home.publicfund.CumulativeFragment;
import com.telratro.myfund.myfund.home.publicfund.NewAchievementFragment1;
import com.telratro.myfund.myfund.home.publicfund.NewValuationFragment1;
import com.telratro.myfund.myfund.home.publicfund.PublicFundActivity;
import com.telratro.myfund.myfund.issue.DiagnosisResultActivity;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.mine.NewMineFixedActivity;
import com.telratro.myfund.myfund.mine.risktest.PersonalRiskTestFirstActivity;
import com.telratro.myfund.myfund.opt.myfound.utils.CommonUtils;
import com.telratro.myfund.myfund.ui_new.DealRecordActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.tool.SPUtils;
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

/**
 * 单只持仓基金详情
 */
public class NewSinglePositionActivity extends BaseActivity {
    private TextView fundnametv;//基金名称
    private TextView fundcodetv;//基金代码
    private TextView risk;//风险等级
    private TextView details;//详情
    private TextView total_assets;//总资产
    private TextView scale_in;//持有收益
    private TextView scale_in2;//持有收益率
    private TextView yesterday_Tv;//昨日收益
    private TextView yesterday;//昨日收益
    private TextView hold;// 持有
    private TextView transformation_tv;//转换
    private TextView Fixedinvestment_tv;//定投管理
    private TextView Holding_yield_tv;//持仓收益率
    private TextView qrnh;//单只基金七日年化
    private TextView wfsy;//单只基金七日每万份收益
    private TextView jjTime;//基金时间
    private TextView kyfe;//可用份额
    private TextView zxjz;//日涨跌幅
    private TextView rzdf;//基金净值
    private TextView dwcb;//单位成本
    private TextView tbcb;//摊薄成本（元）
    private TextView jjfe;//份额
    private TextView purchase;//申购
    private TextView jjfe_nhb;//份额（货币型）
    private TextView kyfe_nhb;//可用份额（货币型）

    private MyGridView glzh;//关联账户

    private LinearLayout is_huobi_one;//是否是货币型

    private LinearLayout no_huobi_one;//不是货币型

    private LinearLayout remind_lin;//温馨提醒
    private LinearLayout dqr_lin;//到期日
    private LinearLayout ll_mryk;
    private LinearLayout ll_jyjl;
    private LinearLayout ll_dtjh;
    private RelativeLayout rl_jjzd;
    private LinearLayout Holding_yield_lin;//持仓收益率
    private TextView dqr_tv;//到期日
    private TextView tv_fh;//分红方式
    /**
     * First array of the holdings reply, one JSON object per trading account; setSingleData
     * converts it into searchResults for the redeem flow.
     */
    private JSONArray jsonArray;  //请求数据
    /**
     * Filled from the redeem-limit reply in fileAnalysisJudge; a value containing "0" lets the
     * whole available balance be redeemed, and anything else caps or blocks it.
     */
    private String isBackOut = "0";//是否可赎回标识
    private String backOutNum = "0";//可赎回份额
    /**
     * tradeDate is read only when isBackOut contains "1". It is split as yyyyMMdd into year, month
     * and day for the lock-period toast.
     */
    private String tradeDate;//确认日期
    private String year;
    private String month;
    private String day;

    private TextView remind_tv;//温馨提醒文本

    /**
     * When the holdings reply has a second array, object is that array's first entry; otherwise it
     * is the first account object. setSingleData reads growthrate and income from it, and setBank
     * reads dividendmethod, navdate and fundincomeunit.
     */
    private JSONArray jsonArray1;  //请求数据
    private JSONObject object;
    /**
     * Extras of the launching intent; they also serve as the fallback extras for the daily-detail
     * page before bundle1 exists.
     */
    private Bundle bundle;  //获取传值
    private String income;//持有收益
    private List<GetFundDetailInfo> fundDetailInfos;//列表信息
    private GetFundDetailInfo info;
    /**
     * Parallel to bankArray: index i in both refers to the same account. It is passed to the pager
     * fragments and to the dividend screen.
     */
    String[] transactionaccountid;
    /**
     * One label per linked account, shown by HoldListAdapter in the glzh grid.
     */
    private String[] bankArray;
    /**
     * Starts as the intent's "huobi" flag. getStaticData keeps it true only when the fund's net
     * value is exactly 1, and initViewPager turns it into the "True"/"False" string huobi2 that
     * picks the page order.
     */
    private boolean huobi1;
    private String huobi2;
    private ArrayList<Fragment> mfragmentList;
    private PublicFundActivity.MyViewPagerAdapter adapter;
    /**
     * Comma-prefixed list of account ids, for example ",A,B" for two accounts; remindSingle drops
     * the first character, and the expiry screen receives it as is.
     */
    private String tradeAccount = "";//关联账户
    private String dividendmethod = "";//分红方式
    /**
     * Dividend method of each account in the same comma-prefixed form, for example ",0,1" for two
     * accounts.
     */
    String dividendmethods = "";//各账户分红方式
    private View header;
    //--------------收益走势-----------------
    private TextView syzs_tv, //收益走势
            mryk_tv, //每日盈亏
            ljyk_tv;//累计盈亏
    private View syzs_view,
            mryk_view,
            ljyk_view;

    /**
     * Arguments shared by all three pager fragments; the daily-detail click also reuses them.
     */
    private Bundle bundle1;  //传值
    public MyViewpage viewpagerjjdy;
    /**
     * dailyincreases, fundincomeunit and navdates are joined with commas in initViewPager into the
     * "zxdata" argument; a value that has not been set yet is joined as the text "null".
     */
    private String dailyincreases;//增长率
    private String fundType;//基金类型
    private String fundincomeunit;//万份收益
    /**
     * Stays 0 until the totals reply sets it; while it is 0, the sell and convert actions show a
     * toast instead of starting a redeem.
     */
    private double availbal;//可用份额
    private String jinzhi;//基金净值
    private String navdates;//数据日期
    /**
     * Refreshed from App in onResume. dealBuy sends the user to the risk test when it is null, and
     * otherwise compares it numerically with level3.
     */
    private String risklevel;//客户风险等级
    /**
     * The fund's risk level as a numeric string; it defaults to "1" when the server gives none.
     */
    private String level3;//基金风险等级
    /**
     * ID-card value read from the "Setting" preferences; it names the file that caches the
     * holdings reply per fund.
     */
    private String FILE_NAME;
    private CardView linear21;//温馨提醒有无
    /**
     * Static, so they hold the values set by the most recently created instance of this screen;
     * nearly every request in this class sends fundcode.
     */
    public static String fundcode, fundname;
    /**
     * Null until setSingleData parses the accounts; gotoRedeem and BankAdapter both read it.
     */
    private List<RedeemSearchResult> searchResults;//基金赎回下面GridView

    /**
     * Bottom sheet built by bankDialog; each BankAdapter row dismisses it before redeeming from
     * that account.
     */
    private Dialog dialog;
    private View inflate1;

    /**
     * Read from the extras with 0 as the default; only scale_in11 is used, and only in a log line
     * in initViews.
     */
    private int scale_in11;
    private int scale_in22;

    /**
     * Turns the type code "0" to "6" into the display name that the later fundType.equals and
     * contains checks depend on. An unknown code is kept as the raw code, so none of those checks
     * match it.
     */
    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.new_activity_single_position);

        // The extras and the "fundtype" string must be present, because getExtras can return null
        // and a switch on a null String throws.
        bundle = getIntent().getExtras();
        fundcode = bundle.getString("fundcode");
        fundname = bundle.getString("fundname");
        String fundTypeCode = bundle.getString("fundtype");
        fundType = fundTypeCode;
        switch (fundTypeCode) {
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
        // A missing "huobi" extra counts as non-money-market, so the non-money layout and page
        // order are used.
        huobi1 = bundle.getBoolean("huobi", false);
        Log.d("QWEQWEQWE", "bundle:huobi1 " + huobi1);
        scale_in11 = bundle.getInt("scale_in1", 0);
        scale_in22 = bundle.getInt("scale_in2", 0);
    }

    /**
     * Binds the views, then starts the first requests; the holdings and totals are fetched
     * separately, in onResume.
     */
    @Override
    protected void initViews() {

        setTitle("资产详情");
        // Must be read before getCacheData, which uses it as the cache file name.
        FILE_NAME = (String) SPUtils.get(NewSinglePositionActivity.this, "Setting", "IDCard", "");

        findViewAddListener(R.id.ll_top_layout_left_view);
        details = findViewById(R.id.details); //详情
        findViewAddListener(R.id.details);

        fundnametv = (TextView) findViewById(R.id.fundname);
        header = findViewById(R.id.header);
        ImmersionBar.with(NewSinglePositionActivity.this).titleBar(header).init();
        fundcodetv = (TextView) findViewById(R.id.fundcode);
        risk = (TextView) findViewById(R.id.risk);

        linear21 = findViewById(R.id.linear21);//温馨提醒有无
        ljyk_tv = (TextView) findViewById(R.id.ljyk_tv);//累计盈亏


        transformation_tv = (TextView) findViewById(R.id.transformation); //赎回/转换
        findViewAddListener(R.id.transformation);
        Fixedinvestment_tv = (TextView) findViewById(R.id.Fixedinvestment); //定投计划

        total_assets = (TextView) findViewById(R.id.total_assets);//总资产
        scale_in = (TextView) findViewById(R.id.scale_in);//持有收益
        scale_in2 = (TextView) findViewById(R.id.scale_in2);//持有收益率
        Log.e("加仓状态22", "initViews: " + scale_in11);
        yesterday_Tv = findViewById(R.id.yesterday_Tv);//昨日收益
        jjTime = (TextView) findViewById(R.id.jjTime);//基金净值
        // setCompoundDrawables draws with the bounds already on the drawable, so the icon is given
        // a 30×30 pixel box before it is attached.
        Drawable quesimg = getResources().getDrawable(R.drawable.wenhaob);
        quesimg.setBounds(0, 0, 30, 30);
        yesterday_Tv.setCompoundDrawables(null, null, quesimg, null);
        // Tapping the income label opens a separate explanation screen.
        yesterday_Tv.setOnClickListener(view -> {
            startActivity(new Intent(NewSinglePositionActivity.this, YesterdayTestActivity.class));
        });

        yesterday = (TextView) findViewById(R.id.yesterday);
        hold = (TextView) findViewById(R.id.hold);
        rl_jjzd = findViewById(R.id.rl_jjzd);
        tv_fh = findViewById(R.id.tv_fh);
        findViewAddListener(R.id.fenhong);

        findViewAddListener(R.id.rl_jjzd);

        ll_mryk = (LinearLayout) findViewById(R.id.ll_mryk);
        ll_jyjl = (LinearLayout) findViewById(R.id.ll_jyjl);//交易记录
        ll_dtjh = (LinearLayout) findViewById(R.id.ll_dtjh);//定投计划

        findViewAddListener(R.id.ll_mryk);
        findViewAddListener(R.id.ll_jyjl);
        findViewAddListener(R.id.ll_dtjh);

        findViewAddListener(R.id.Fixedinvestment);

        Holding_yield_lin = findViewById(R.id.Holding_yield_lin);//持仓收益率lin
        Holding_yield_tv = findViewById(R.id.Holding_yield_tv);//持仓收益率

        remind_lin = (LinearLayout) findViewById(R.id.remind_lin);//温馨提醒
        remind_tv = (TextView) findViewById(R.id.remind_tv);


        no_huobi_one = (LinearLayout) findViewById(R.id.no_huobi_one);//不是货币型
        jjfe = (TextView) findViewById(R.id.jjfe);//基金份额
        dwcb = (TextView) findViewById(R.id.dwcb);//单位成本
        zxjz = (TextView) findViewById(R.id.zxjz);//日涨跌幅
        kyfe = (TextView) findViewById(R.id.kyfe);//可用份额
        tbcb = (TextView) findViewById(R.id.tbcb);//摊薄成本（元）
        rzdf = (TextView) findViewById(R.id.rzdf);//基金净值

        is_huobi_one = (LinearLayout) findViewById(R.id.is_huobi_one);//是否是货币型
        qrnh = (TextView) findViewById(R.id.qrnh);//单只基金七日年化
        wfsy = (TextView) findViewById(R.id.wfsy);//单只基金七日每万份收益
        jjfe_nhb = (TextView) findViewById(R.id.jjfe_nhb);//份额（货币型）
        kyfe_nhb = (TextView) findViewById(R.id.kyfe_nhb);//可用份额（货币型）

        glzh = (MyGridView) findViewById(R.id.glzh);//关联账户


        findViewAddListener(R.id.syzs_lin);
        syzs_tv = (TextView) findViewById(R.id.syzs_tv);//收益走势
        syzs_view = findViewById(R.id.syzs_view);
        ljyk_view = findViewById(R.id.ljyk_view);

        findViewAddListener(R.id.mryk_lin);
        findViewAddListener(R.id.ljyk_lin);
        mryk_tv = (TextView) findViewById(R.id.mryk_tv);//每日盈亏
        mryk_view = findViewById(R.id.mryk_view);

        // For a money-market fund the chart tabs show seven-day yield and income per ten thousand
        // units instead of the growth and daily profit titles.
        if (fundType.equals("货币型基金")) {
            syzs_tv.setText("七日年化收益率（%）");
            mryk_tv.setText("万份收益(元)");
            rl_jjzd.setVisibility(View.GONE);
        }
        if (fundType.equals("股票型基金") || fundType.equals("债券型基金") || fundType.equals("混合型基金")) {
            rl_jjzd.setVisibility(View.GONE);
        } else {
            rl_jjzd.setVisibility(View.GONE);
        }
        // findViewAddListener returns the bound view, so purchase gets its click handler and is
        // cast here; it must be set before initBuy(3) changes its label.
        purchase = (TextView) findViewAddListener(R.id.purchase);

        viewpagerjjdy = findViewById(R.id.viewpagerjjdy);

        dqr_lin = findViewById(R.id.dqr_lin);//到期日lin
        dqr_tv = findViewById(R.id.dqr_tv);//到期日
        // initData loads the plan list, getCacheData shows cached holdings at once, initBuy(3)
        // sets the buy label from the fund status, notice loads the reminder card, and initDatas
        // fills the risk label.
        initData();
        getCacheData();
        initBuy(3);
        notice();

        fundnametv.setText(fundname);
        fundcodetv.setText(fundcode);
        initDatas(fundcode);
    }

    /**
     * Builds the action text as two spans, "卖出" followed by "/转换". The first checks the fund
     * status through initBuy(2), and the second goes straight to gotoRedeem.
     */
    private void initListener() {

        //第一步：创建SpannableStringBuilder对象
        SpannableStringBuilder ssb1 = new SpannableStringBuilder("卖出");
        // The span ranges 0–2 and 0–3 cover the whole of each builder, which are two and three
        // characters long, so each part is fully clickable.
        SpannableStringBuilder ssb2 = new SpannableStringBuilder("/转换");

        //第二步：给部分文字添加点击事件
        ssb1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // flag records which part was tapped: true for sell and false for convert.
                flag = true;
                if (availbal == 0) {
                    showToast("您好，您没有可赎回的份额");
                } else {
                    initBuy(2);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Drops the link underline so the spans look like plain button text.
                ds.setUnderlineText(false); //去掉点击事件时的下划线
            }
        }, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ssb2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                flag = false;
                if (availbal == 0) {
                    showToast("您好，您没有可赎回的份额");
                } else {
                    // The progress dialog opened here is closed by gotoRedeem when there is
                    // nothing to redeem, or by the fileAnalysisJudge callback.
                    showProgressDialog();
                    gotoRedeem();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); //去掉点击事件时的下划线
            }
        }, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        //第三步：给TextView设置movementMethod
        transformation_tv.setMovementMethod(LinkMovementMethod.getInstance());

        //第四步：为TextView设置要显示的内容
        transformation_tv.setText(ssb1);
        // The LinkMovementMethod set above is what sends taps inside the text to the span
        // handlers.
        transformation_tv.append(ssb2);
    }

    /**
     * Posts the customer number and fund code with group "0"; no view depends on the reply.
     */
    private void getStaticDataDetail() {

        Map<String, String> map = new HashMap<>();
        map.put("custno", App.getContext().getCustno());
        map.put("transactionaccountid", "");
        map.put("fundcode", fundcode);
        map.put("combinationcode", "");
        map.put("group", "0");
        OkHttp3Util.doPost(Url.staticData, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reading the body to a string consumes and closes the response.
                response.body().string();
            }
        });
    }

    /**
     * Requests the totals for this fund (type "2") and fills the total asset, income, share, cost,
     * net value and growth views from the first DataBean in the reply.
     */
    private void getStaticData() {

        Map<String, String> map = new HashMap<>();
        map.put("custno", App.getContext().getCustno());
        map.put("identify", App.getContext().getIdCard());
        map.put("type", "2");
        map.put("fundcode", fundcode);

        OkHttp3Util.doPost(Url.staticDataTotal, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A body that Gson cannot parse ends the callback quietly, so the views keep their
                // previous values.
                String json = response.body().string();
                final StaticDataTotalBeanType2 staticDataTotalBeanType2;
                try {
                    staticDataTotalBeanType2 = CommonUtils.getGson().fromJson(json, StaticDataTotalBeanType2.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (staticDataTotalBeanType2 != null && staticDataTotalBeanType2.isSuccess()) {
                    runOnUiThread(() -> {
                        // An empty data list changes nothing; only the first entry is used.
                        if (staticDataTotalBeanType2.getData().size() > 0) {
                            StaticDataTotalBeanType2.DataBean dataBean = staticDataTotalBeanType2.getData().get(0);
                            // Two decimals and no grouping: 1234.5 becomes "1234.50".
                            DecimalFormat df = new DecimalFormat("###0.00");
                            try {
                                //总资产
                                total_assets.setText(df.format(dataBean.getMktvalue()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                // The income label depends on DateUtil.isDateOneBigger comparing
                                // the net-value date with today. A result of 3 shows today's
                                // income; any other result, or an empty date, shows yesterday's.
                                String navDate1 = dataBean.getNavdate();
                                String now = DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY2);//现在
                                if (!StringUtils.isTrimEmpty(navDate1)) {
                                    String datedifference = DateUtil.isDateOneBigger(navDate1, now, DateUtil.DatePattern.ONLY_DAY2);
                                    if (Integer.parseInt(datedifference) == 3) {
                                        yesterday_Tv.setText("今日收益(元)");
                                    } else {
                                        yesterday_Tv.setText("昨日收益(元)");
                                    }
                                } else {
                                    yesterday_Tv.setText("昨日收益(元)");
                                }
                                //昨日收益
                                if (df.format(dataBean.getYestdayprofit()).contains("+")) {
                                    // The formatted profit is checked for a sign to pick its
                                    // color; for example -1.5 formats as "-1.50" and takes the
                                    // second branch's color.
                                    yesterday.setTextColor(Color.parseColor("#FFD62323"));
                                } else if (df.format(dataBean.getYestdayprofit()).contains("-")) {
                                    yesterday.setTextColor(Color.parseColor("#088B00"));
                                } else {
                                    yesterday.setTextColor(Color.parseColor("#333333"));
                                }

                                // Each field sits in its own try block, so one missing or
                                // malformed field leaves only that view unchanged.
                                yesterday.setText(df.format(dataBean.getYestdayprofit()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            //持有收益
                            try {
                                hold.setText(df.format(dataBean.getPhaseprofit()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            //持仓收益率必须加%
                            try {
                                // The rate arrives already formatted as a percent string and is
                                // shown unchanged.
                                Holding_yield_tv.setText(dataBean.getPhaseprofitratepercent());
                                String substring = dataBean.getPhaseprofitratepercent().replace("%", "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            //份额
                            try {
                                jjfe.setText(df.format(dataBean.getFundvol()));
                                jjfe_nhb.setText(df.format(dataBean.getFundvol()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            //可用份额
                            try {
                                // Stored before formatting so the sell and convert checks can see
                                // it even if a later view update fails.
                                availbal = dataBean.getAvailbal();
                                kyfe.setText(df.format(dataBean.getAvailbal()));
                                kyfe_nhb.setText(df.format(dataBean.getAvailbal()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            //摊总成本
                            try {
                                new DecimalFormat("0.0000");
                                // The cost-money view is replaced with "--" when costprice is zero
                                // or negative.
                                dwcb.setText(df.format(dataBean.getPhasecostmoney()));
                                if (dataBean.getCostprice() <= 0) {
                                    dwcb.setText("--");
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            //单位成本
                            try {
                                // Four decimals: 1.23456 becomes "1.2346"; a non-positive cost
                                // price shows "--".
                                DecimalFormat def = new DecimalFormat("###0.0000");
                                tbcb.setText(def.format(dataBean.getCostprice()));
                                if (dataBean.getCostprice() <= 0) {
                                    tbcb.setText("--");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            //最新净值
                            try {
                                // navdate in yyyyMMdd form becomes " (MM-dd)". A shorter date
                                // makes substring throw; the catch then leaves the net value and
                                // the money-market layout unchanged.
                                String sr = " (" + dataBean.getNavdate().substring(4, 6) + "-" + dataBean.getNavdate().substring(6) + ")";
                                // Thousands grouping with four decimals: 12345.6 becomes
                                // "12,345.6000". jinzhi is also passed to the redeem screen.
                                DecimalFormat dff = new DecimalFormat("#,##0.0000");
                                jinzhi = dff.format(dataBean.getNav());
                                rzdf.setText(jinzhi + sr);

                                jjTime.setText("基金净值:");
                                //货币型只有份额和七日年化收益率
                                if (huobi1 && dataBean.getNav() == 1) {
                                    // The money-market layout is used only when the intent said
                                    // money-market and the net value is exactly 1. Otherwise
                                    // huobi1 is cleared, which also changes the page order chosen
                                    // in initViewPager.
                                    huobi1 = true;
                                    is_huobi_one.setVisibility(View.VISIBLE); //是货币显示
                                    no_huobi_one.setVisibility(View.GONE);
                                    Holding_yield_lin.setVisibility(View.GONE);
                                } else {
                                    huobi1 = false;
                                    is_huobi_one.setVisibility(View.GONE);
                                    no_huobi_one.setVisibility(View.VISIBLE);
                                    Holding_yield_lin.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // 日涨跌幅 ---- 增长率
                            try {
                                // The growth is a fraction: 0.0123 is shown as "1.23%". A positive
                                // value gets one color, and zero or negative gets the other.
                                double dailyIncrease = Double.parseDouble(dataBean.getDailyincreases());
                                if (dailyIncrease > 0) {
                                    zxjz.setTextColor(Color.parseColor("#ED0000"));
                                } else {
                                    zxjz.setTextColor(Color.parseColor("#04A000"));
                                }
                                // The formatted percent is also kept for the "zxdata" argument of
                                // the chart fragments.
                                dailyincreases = df.format(Double.parseDouble(dataBean.getDailyincreases()) * 100) + "%";
                                zxjz.setText(dailyincreases);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    });
                }
            }
        });
    }


    //（上送基金代码（fundcode））返回基金重要提醒
    private void notice() {
        // Sends only the fund code from a worker thread and shows or hides the reminder card from
        // the reply.
        new Thread() {
            @Override
            public void run() {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject();
                    jsonObject.put("fundcode", fundcode);
                    OkHttp3Util.postJson(Url.notice, jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "notice", "onFailure");
                            return;
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String json = response.body().string();

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A non-2xx response is ignored and the card keeps its layout
                                    // default.
                                    if (response.isSuccessful()) {
                                        try {
                                            Log.e("==单只基金重要提醒成功返回==：", json);
                                            // XMLUtils.xmlReturn with "2" unwraps the body before
                                            // it is parsed as a JSON object with success, data and
                                            // message.
                                            JSONObject jsonObject = JSONObject.parseObject(XMLUtils.xmlReturn(json, NewSinglePositionActivity.this, "2"));
                                            if (jsonObject.getBoolean("success")) {
                                                JSONObject topList = jsonObject.getJSONObject("data");

                                                // A non-empty data object shows the card with its
                                                // "notice" text; an empty object hides the card.
                                                if (topList.size() > 0) {
                                                    linear21.setVisibility(View.VISIBLE);
                                                    String notice1 = topList.getString("notice");
                                                    remind_tv.setText(notice1);
                                                } else {
                                                    linear21.setVisibility(View.GONE);
                                                }
                                            } else {
                                                showToastCenter(jsonObject.getString("message"));
                                                return;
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
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "notice", "error");

                }
            }
        }.start();
    }

    //到期日提醒（上送交易账号和基金代码）
    private void remindSingle() {
        // Asks whether shares in the linked accounts are about to mature. It depends on
        // tradeAccount, so setSingleData calls it only after setBank has built that string.
        new Thread() {
            @Override
            public void run() {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject();
                    // substring(1) drops the leading comma, so ",A,B" is sent as "A,B".
                    jsonObject.put(
                            "tradeAccount", tradeAccount.substring(1));
                    jsonObject.put("fundCode", fundcode);
                    OkHttp3Util.postJson(Url.remindSingle, jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "remindSingle", "onFailure");
                            return;
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String json = response.body().string();

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            Log.e("==到期日提醒-单只基金成功返回==：", json);
                                            JSONObject jsonObject = JSONObject.parseObject(XMLUtils.xmlReturn(json, NewSinglePositionActivity.this, "2"));
                                            if (jsonObject.getBoolean("success")) {
                                                JSONObject topList = jsonObject.getJSONObject("data");
                                                // The date comes back in the ONLY_DAY2 pattern,
                                                // possibly wrapped in quotes; the quotes are removed
                                                // and the date is reformatted to ONLY_DAY for
                                                // display.
                                                String maturityDay = topList.getString("tradeDate");
                                                if (maturityDay.length() > 0) {
                                                    dqr_lin.setVisibility(View.VISIBLE);
                                                    maturityDay = maturityDay.replace("\"", "");
                                                    String date1 = DateUtil.dateToString(DateUtil.stringToDate(maturityDay, DateUtil.DatePattern.ONLY_DAY2), DateUtil.DatePattern.ONLY_DAY);
                                                    dqr_tv.setText(date1 + "有份额即将到期");

                                                    // The click listener is attached only when a
                                                    // maturity date exists, so the row opens the expiry
                                                    // screen only while it is visible.
                                                    findViewAddListener(R.id.dqr_lin); //到期日lin
                                                } else {
                                                    dqr_lin.setVisibility(View.GONE);
                                                }
                                            } else {
                                                showToastCenter(jsonObject.getString("message"));
                                                return;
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
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "remindSingle", "error");

                }
            }
        }.start();
    }

    /**
     * Builds the three chart fragments with one shared argument bundle and installs them in the
     * pager, or refreshes the existing adapter when setBank runs again.
     */
    private void initViewPager() {
        // Asking the parent not to intercept lets horizontal swipes reach the pager even inside a
        // scrolling parent; returning false leaves the event to the pager.
        viewpagerjjdy.setOnTouchListener((v, event) -> {
            viewpagerjjdy.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });
        NewAchievementFragment1 NewAchievementFragment1 = new NewAchievementFragment1(); // 收益走势
        NewValuationFragment1 NewValuationFragment1 = new NewValuationFragment1();//估值走势
        CumulativeFragment CumulativeFragment = new CumulativeFragment();//累计盈亏
        // A new Bundle is made on each call, so every fragment gets the latest accounts, dividend
        // methods and totals.
        bundle1 = new Bundle();
        bundle1.putString("fundcode", fundcode);
        bundle1.putString("fundname", fundname);
        bundle1.putStringArray("transactionaccountid", transactionaccountid);
        //是货币就是true
        if (huobi1) {
            // The fragments read this flag as the string "True" or "False", not as a boolean.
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
        // Four comma-joined values: net-value date, income per ten thousand units, daily growth
        // and the current income text.
        bundle1.putString("zxdata", navdates + "," + fundincomeunit + "," + dailyincreases + "," + yesterday.getText().toString());
        Log.e("货币状态", "initViewPager: " + huobi2);
        Log.e("分红方式", "initViewPager: " + dividendmethods);
        NewAchievementFragment1.setArguments(bundle1);
        NewValuationFragment1.setArguments(bundle1);
        CumulativeFragment.setArguments(bundle1);
        // Page 0 is the cumulative chart in both orders; a non-money-market fund then shows growth
        // before valuation, and a money-market fund shows valuation first.
        mfragmentList = new ArrayList<Fragment>();

        //是货币就是true
        if (huobi2.equals("False")) {
            mfragmentList.add(CumulativeFragment);
            mfragmentList.add(NewAchievementFragment1);
            mfragmentList.add(NewValuationFragment1);
        } else {
            mfragmentList.add(CumulativeFragment);
            mfragmentList.add(NewValuationFragment1);
            mfragmentList.add(NewAchievementFragment1);
        }

        // The adapter and page listener are created only once; later calls hand the new list to
        // the existing adapter, so no duplicate listener is added.
        if (adapter == null) {
            adapter = new PublicFundActivity.MyViewPagerAdapter(
                    getSupportFragmentManager(), mfragmentList);
            viewpagerjjdy.setAdapter(adapter);
            viewpagerjjdy.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The pager is resized to the selected page's content before the tab markers
                    // are updated.
                    viewpagerjjdy.updateHeight(position);
                    switch (position) {
                        // Page 0 marks the cumulative tab, page 1 the growth tab and page 2 the
                        // daily tab, the same mapping the tab clicks in onViewClick use.
                        case 0:
                            syzs("#FF333333", View.INVISIBLE,
                                    "#FF333333", View.INVISIBLE,
                                    "#FF333333", View.VISIBLE, 0);

                            break;
                        case 1:
                            syzs("#FF333333", View.VISIBLE,
                                    "#FF333333", View.INVISIBLE,
                                    "#FF333333", View.INVISIBLE, 1);
                            break;
                        case 2:
                            syzs("#FF333333", View.INVISIBLE,
                                    "#FF333333", View.VISIBLE,
                                    "#FF333333", View.INVISIBLE, 2);
                            break;
                    }

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            // Sizes the pager for page 0 when it is first set up, because no selection event fires
            // for the initial page.
            viewpagerjjdy.updateHeight(0);
        } else {
            adapter.notifyList(mfragmentList);
        }

    }

    /**
     * Takes one color and one underline visibility for each tab, in the order growth, daily,
     * cumulative, then selects the given page. All callers pass the same color, so only the
     * underline changes.
     */
    private void syzs(String s, int visibility, String s1, int visibility1, String s2, int visibility2, int item) {
        syzs_tv.setTextColor(Color.parseColor(s));//收益走势黑
        syzs_view.setVisibility(visibility);//收益走势线
        mryk_tv.setTextColor(Color.parseColor(s1));//每日盈亏黑
        mryk_view.setVisibility(visibility1);//每日盈亏线
        ljyk_tv.setTextColor(Color.parseColor(s2));//累计盈亏黑
        ljyk_view.setVisibility(visibility2);//累计盈亏线
        // Selecting the page that is already shown does not fire onPageSelected again, so calling
        // this from the page listener cannot loop.
        viewpagerjjdy.setCurrentItem(item);

    }

    //（上送基金代码（fundcode））查询基金状态
    private void initBuy(int flag) {
        // flag picks what the status code drives: 1 buys, 2 redeems, and 3 only sets the buy
        // button label. The progress dialog opened here is closed in both the failure and the
        // response paths.
        showProgressDialog();
        new Thread() {
            @Override
            public void run() {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject();
                    jsonObject.put("fundcode", fundcode);

                    OkHttp3Util.postJson(Url.GET_ZHUANGTAI1, jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initBuy", "onFailure");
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
                                    // A non-2xx response skips setFundStatus but still closes the
                                    // dialog.
                                    if (response.isSuccessful()) {
                                        try {
                                            JSONObject jsonObject = JSONObject.parseObject(XMLUtils.xmlReturn(json, NewSinglePositionActivity.this, "2"));
                                            if (jsonObject.getBoolean("success")) {
                                                JSONObject data = jsonObject.getJSONObject("data");
                                                String code = data.getString("code");
                                                // The flag passed in is captured by the callbacks,
                                                // so several calls with different modes can be in
                                                // flight at once.
                                                setFundStatus(code, flag);

                                            } else {
                                                showToastCenter(jsonObject.getString("message"));
                                            }
                                        } catch (Exception e3) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e3, getClass().toString(), "initBuy", "onResponse");
                                        }

                                    }
                                    disMissDialog();
                                }
                            });
                        }
                    });

                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "initBuy", "error");

                }
            }
        }.start();


    }

    /**
     * Set by the sell and convert spans; no shown code reads it.
     */
    private boolean flag;

    /**
     * 设置基金状态
     */
    public void setFundStatus(String code, int f) {
        // Maps a status code to an action for the given mode. The same code can allow one action
        // and block another: code "5" allows redeeming but shows the purchase as paused.
        switch (f) {
            case 1: //申购
                // Buy: codes 0, 1, 6, 7, 8 and b continue to the risk check in dealBuy, codes 2,
                // 3, 4, 5, 9 and a show a suspension toast, and any other code shows a not-open
                // toast.
                switch (code) {
                    case "0":
                    case "1":
                    case "6":
                    case "7":
                    case "8":
                    case "b":
                        dealBuy();
                        break;
                    case "2":
                    case "3":
                    case "4":
                    case "5":
                    case "9":
                    case "a":
                        showToast("此基金暂停申购！");
                        disMissDialog();
                        break;
                    default:
                        showToast("此基金没有开放购买！");
                        disMissDialog();
                        break;
                }
                break;
            case 2: //赎回
                // Redeem: codes 1, 2, 3, 4, 6, 9 and a show a suspension toast; codes 0, 5, 7, 8,
                // b and any unlisted code go on to gotoRedeem.
                switch (code) {
                    case "0":
                    case "5":
                    case "7":
                    case "8":
                    case "b":
                        gotoRedeem();
                        break;
                    case "1":
                    case "6":
                    case "2":
                    case "3":
                    case "4":
                    case "9":
                    case "a":
                        showToast("此基金暂停赎回！");
                        break;
                    default:
                        gotoRedeem();
                        break;
                }
                break;
            case 3: //初始化买入按钮
                // Label: codes 0, 1, 6, 7, 8 and b show "买入", and every other code shows "暂停买入".
                switch (code) {
                    case "0":
                    case "7":
                    case "8":
                    case "b":
                    case "1":
                    case "6":
                        purchase.setText("买入");
                        break;
                    case "2":
                    case "3":
                    case "4":
                    case "5":
                    case "9":
                    case "a":
                        purchase.setText("暂停买入");
                        break;
                    default:
                        purchase.setText("暂停买入");
                        break;
                }
                break;
        }
    }


    /**
     * Fetches the fund's details, then compares the fund's risk level with the customer's before
     * opening the buy screen. Depending on the result it buys directly, shows a warning, or opens
     * the risk test.
     */
    private void dealBuy() {
        Map<String, String> map = new HashMap<>();
        map.put("fundCode", fundcode);
        OkHttp3Util.doGet2(Url_8484.GET_FUND_DETAIL_INFO, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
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
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                String s = XMLUtils.xmlReturn(json, NewSinglePositionActivity.this);
                                List<GetFundDetailInfo> fundDetailInfos = JSON.parseArray(s, GetFundDetailInfo.class);
                                if (fundDetailInfos.size() > 0) {
                                    GetFundDetailInfo info = fundDetailInfos.get(0);

                                    // Replaces the mapped type name with the server's fund type;
                                    // the diagnosis check in onReceiveData later reads this value.
                                    fundType = info.getFundType();

                                    // A missing, blank or "null" risk level is treated as level
                                    // "1"; otherwise RiskMatchingUtils.riskLevel3 converts it into
                                    // the numeric string compared below.
                                    if (info.getRiskLevel() == null || info.getRiskLevel().contains("null") || info.getRiskLevel().trim().length() <= 0) {
                                        level3 = "1";
                                    } else {
                                        level3 = RiskMatchingUtils.riskLevel3(info.getRiskLevel());
                                    }

                                    // A customer with no stored risk level is sent to the risk
                                    // test before any purchase.
                                    if (risklevel == null) {
                                        Intent intent = new Intent(NewSinglePositionActivity.this, PersonalRiskTestFirstActivity.class);
                                        intent.putExtra("name", "");
                                        startActivity(intent);
                                    } else if (risklevel.equals("01") && Integer.parseInt(level3) > Integer.parseInt(risklevel)) {
                                        // A customer at level "01" with a riskier fund gets a
                                        // warning that offers only cancel or retest, with no way
                                        // to continue buying.
                                        CustomDialog.Builder builder1 = new CustomDialog.Builder(NewSinglePositionActivity.this);
                                        builder1.setMessage("\n经核实，您申请购买的产品风险等级为" + RiskMatchingUtils.riskLevel(level3) + "，您当前的风险等级为" + RiskMatchingUtils.riskleve() + "，适合您投资的产品风险等级为低风险。根据适当性匹配原则，该产品高于您的风险承受能力。" +
                                                "\n");
                                        builder1.setTitle("风险提示");
                                        // The positive button is labelled cancel and only closes
                                        // the dialog.
                                        builder1.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        builder1.setNegativeButton("重新测评", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(NewSinglePositionActivity.this, PersonalRiskTestFirstActivity.class);
                                                intent.putExtra("name", "");
                                                NewSinglePositionActivity.this.startActivity(intent);
                                                dialog.dismiss();
                                            }
                                        });
                                        builder1.create().show();

                                    } else if (Integer.parseInt(level3) > Integer.parseInt(risklevel) && risklevel != null) {
                                        // For any other customer level below the fund's, the
                                        // warning lets the user continue to buy or retest. For
                                        // example, customer "03" against fund "4" compares 4 > 3
                                        // and shows this dialog.
                                        CustomDialog.Builder builder1 = new CustomDialog.Builder(NewSinglePositionActivity.this);
                                        builder1.setMessage("\n经核实，您申请购买的产品风险等级为" + RiskMatchingUtils.riskLevel(level3) + "，您当前的风险等级为" + RiskMatchingUtils.riskleve() + "，适合您投资的产品风险等级为" +
                                                RiskMatchingUtils.riskLevel2(risklevel) + "。根据适当性匹配原则，该产品高于您的风险承受能力。继续购买代表您已完全知悉该产品的风险并自愿承担后续决策风险。购买过程中销售机构未对您进行主动推介，特此确认。" +
                                                "\n");
                                        builder1.setTitle("风险提示");
                                        // Continuing opens the buy screen even though the fund's
                                        // level is above the customer's.
                                        builder1.setPositiveButton("继续购买", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                gotoBuy();
                                                dialog.dismiss();
                                            }
                                        });
                                        builder1.setNegativeButton("重新测评", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(NewSinglePositionActivity.this, PersonalRiskTestFirstActivity.class);
                                                intent.putExtra("name", "");
                                                NewSinglePositionActivity.this.startActivity(intent);
                                                dialog.dismiss();
                                            }
                                        });
                                        builder1.create().show();

                                    } else if (Integer.parseInt(level3) <= Integer.parseInt(risklevel)) {
                                        // A fund level at or below the customer's opens the buy
                                        // screen without a dialog.
                                        gotoBuy();
                                    }
                                } else {
                                    // An empty detail list, or a non-2xx response below, shows the
                                    // not-for-sale toast.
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
     * Opens the buy screen for this fund with flag "1"; the risk check has to be done by the
     * caller.
     */
    private void gotoBuy() {
        Intent openFundDetailActivity = new Intent(NewSinglePositionActivity.this, NewFundBuyActivity.class);
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("fundcode", fundcode);
        bundle1.putSerializable("fundname", fundname);
        // fundcode and fundname are stored with putSerializable; Strings are Serializable, so the
        // buy screen can read them as Strings.
        bundle1.putString("flag", "1");
        openFundDetailActivity.putExtras(bundle1);
        startActivity(openFundDetailActivity);
    }

    //赎回
    private void gotoRedeem() {
        Log.e("当前数据返回时", "gotoRedeem: " + JSONObject.toJSONString(searchResults));
        // Always redeems through the first account. Until setSingleData has filled
        // searchResults, nothing happens. bankDialog offers a per-account choice through
        // BankAdapter.
        if (searchResults == null) {
            disMissDialog();
            return;
        }
        fileAnalysisJudge(searchResults.get(0));
    }

    /**
     * Shows a bottom sheet listing each account with its available shares, so the user can choose
     * which one to redeem from.
     */
    private void bankDialog() {
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate1 = LayoutInflater.from(this).inflate(R.layout.single_dialog, null);
        dialog.setContentView(inflate1);
        Window dialogWindow = dialog.getWindow();
        // Bottom gravity plus a width equal to the screen width makes the dialog a full-width
        // sheet at the bottom.
        dialogWindow.setGravity(Gravity.BOTTOM);
        //设置弹出框的宽高
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
        p.width = d.getWidth();    //宽度设置为屏幕
        dialog.getWindow().setAttributes(p);     //设置生效
        // Clearing FLAG_ALT_FOCUSABLE_IM makes the window's input-method behaviour follow its
        // normal focusability rules.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Closes the progress dialog from the status check before the sheet appears.
        disMissDialog();
        dialog.show();
        // The adapter reads searchResults, so the sheet must only be opened after setSingleData
        // has filled it.
        MyListView listView = inflate1.findViewById(R.id.banklists);
        listView.setAdapter(new BankAdapter());
    }

    /**
     * Fills the linked-account grid from bankArray, reusing row views through the ViewHolder tag.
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
            ViewHolder holder;
            if (convertView == null) {
                // Rows are inflated with the application context, not the activity.
                convertView = View.inflate(NewSinglePositionActivity.this.getApplicationContext(), R.layout.item_bank3, null);
                holder = new ViewHolder();
                holder.bankname = convertView.findViewById(R.id.bankname);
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
     * Plan-list entries from initData. results accumulates across calls, and administration ends
     * up as the last entry whose fund code matches this fund.
     */
    private List<Administration> administrations;
    private List<Administration> results = new ArrayList<>();
    private Administration administration = null;

    /**
     * Shows holdings saved by an earlier getSingle, so the screen has data before the network
     * reply arrives.
     */
    private void getCacheData() {
        // The cache key is the fund code plus "getSingle", inside the file named by FILE_NAME; a
        // blank value skips setBank.
        String string = UserAccounts.getAccount(NewSinglePositionActivity.this, FILE_NAME, fundcode + "getSingle");
        if (!StringUtils.isTrimEmpty(string)) {
            setBank(string);
        }
    }

    /**
     * At least one integer digit and exactly two decimals: 1.5 becomes "1.50" and 0 becomes
     * "0.00".
     */
    private DecimalFormat dft = new DecimalFormat("######0.00");

    /**
     * Fills the account grid, the money-market yield and income, and searchResults. It runs on the
     * UI thread after setBank has assigned bankArray, tradeAccount, object and jsonArray.
     */
    private void setSingleData() {
        HoldListAdapter adapter = new HoldListAdapter();
        glzh.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Started here because setBank has just rebuilt tradeAccount, which the maturity request
        // needs.
        remindSingle();
        //用户当前持有该基金的七日年化收益率
        //用户当前持有该基金的每万份收益
        try {
            // growthrate is compared above zero to pick the color; zero and negative values get
            // the second color.
            if (Double.parseDouble(object.getString("growthrate")) > 0) {
                qrnh.setTextColor(Color.parseColor("#ED0000"));
            } else {
                qrnh.setTextColor(Color.parseColor("#04A000"));
            }
            // growthrate is also a fraction, so 0.0345 is shown as "3.45%". A null or non-numeric
            // value leaves only this view unchanged.
            qrnh.setText(String.format("%.2f", Double.parseDouble(object.getString("growthrate")) * 100) + "%");//单只基金七日年化
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Income per ten thousand units with two decimals: 1.5 becomes "1.50".
            income = dft.format(Double.parseDouble(object.getString("income")));
            wfsy.setText(income);//单只基金七日每万份收益
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Replaced on each call with a fresh list built from the current accounts array, so later
        // redeem choices see the latest holdings.
        searchResults = JSONObject.parseArray(jsonArray.toJSONString(), RedeemSearchResult.class);
        Log.e("返回单只数据", "run: " + searchResults.size());
    }

    /**
     * Fetches this fund's holdings with the session id, then either asks the user to log in or
     * parses the reply and caches it.
     */
    private void getSingle() {
        // Cleared before the request; setBank clears it again before rebuilding it.
        tradeAccount = "";//交易账号
        Map<String, String> map = new HashMap<>();
        map.put("sessionId", App.getContext().getSessionid());
        map.put("fundcode", fundcode);
        Log.d("加仓状态22", "getSingle: begin");
        // doGetExecute is started on its own thread, and its result comes back through the same
        // Callback methods as the other requests.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                OkHttp3Util.doGetExecute(Url.getSingle, map, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                disMissDialog();
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getSingle", "onFailure");
                            }
                        });

                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        final String json = response.body().string();
                        Log.e("单只持仓为", "onResponse: " + json);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (response.isSuccessful()) {
                                    try {
                                        String s = XMLUtils.xmlReturn(json, NewSinglePositionActivity.this);
                                        // A reply that contains "loginflag":"false" opens the
                                        // login screen for result code 1 instead of parsing
                                        // holdings.
                                        if (s.contains("\"loginflag\":\"false\"")) {
                                            Intent intent = new Intent(NewSinglePositionActivity.this, LoginActivity.class);
                                            startActivityForResult(intent, 1);
                                        } else {
                                            // The unwrapped string is parsed, then saved under the
                                            // same key that getCacheData reads, so the next visit
                                            // starts from this reply.
                                            setBank(s);

                                            //缓存持仓数据
                                            UserAccounts.SaveAccount(NewSinglePositionActivity.this, FILE_NAME, fundcode + "getSingle", s);
                                        }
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

    /**
     * Parses a holdings string off the UI thread into the account arrays and summary fields, then
     * updates the dividend label, pager and holding views on the UI thread.
     */
    private void setBank(String s) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // The reply is an array of arrays: element 0 holds the accounts, and the
                    // optional element 1 holds a summary whose first entry becomes object.
                    JSONArray array = JSONArray.parseArray(s);
                    jsonArray = array.getJSONArray(0);
                    // With only one array, the first account doubles as the summary object.
                    if (array.size() >= 2) {
                        jsonArray1 = array.getJSONArray(1);
                        object = jsonArray1.getJSONObject(0);
                    } else {
                        object = jsonArray.getJSONObject(0);
                    }

                    // Both arrays are sized to the account count, and index i in each refers to
                    // the same account.
                    bankArray = new String[jsonArray.size()];
                    transactionaccountid = new String[jsonArray.size()];
                    tradeAccount = "";
                    dividendmethods = "";
                    for (int i = 0; i < jsonArray.size(); i++) {

                        // This local object shadows the field, so the reads after the loop use the
                        // field: the summary entry when present, otherwise the first account.
                        JSONObject object = jsonArray.getJSONObject(i);
                        // The label is the bank name plus the last four characters of depositaccount,
                        // for example "xxxx1234" gives "[1234]". A depositaccount shorter than four
                        // characters makes substring throw, and the catch below then skips this payload.
                        bankArray[i] = BankInformation.getBankName(object.getString("channelid")) + "[" + object.getString("depositaccount").substring(object.getString("depositaccount").length() - 4) + "]";
                        transactionaccountid[i] = object.getString("transactionaccountid");
                        // Each id is prefixed with a comma, so two accounts give ",A,B". remindSingle
                        // strips that leading comma. The field is emptied before the loop, so the
                        // cached parse and a later fresh one don't add up.
                        tradeAccount = tradeAccount + "," + object.getString("transactionaccountid");
                        dividendmethods = dividendmethods + "," + object.getString("dividendmethod");

                    }
                    // The dividend label shows reinvestment only for method "0"; any other value
                    // shows cash dividends.
                    dividendmethod = object.getString("dividendmethod");
                    navdates = object.getString("navdate");
                    fundincomeunit = object.getString("fundincomeunit");
                    // The pager is built before setSingleData so that both use the same newly
                    // parsed fields.
                    runOnUiThread(() -> {
                        if (dividendmethod.equals("0")) {
                            tv_fh.setText("红利再投资");
                        } else {
                            tv_fh.setText("现金分红");
                        }
                        // Each successful parse, from the cache or the network, rebuilds the
                        // fragment list.
                        initViewPager();
                        setSingleData();

                    });
                } catch (Exception e) {
                    // Any parse failure ends here, so the fields and views keep the values from
                    // the previous parse.
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "setBank", "error");
                }
            }

        }.start();

    }


    /**
     * Dispatches clicks for every view registered through findViewAddListener, including the
     * maturity row once remindSingle attaches it.
     */
    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_top_layout_left_view:
                finish();
                break;
            //详情
            case R.id.details: {
                Intent intent = new Intent(NewSinglePositionActivity.this, PublicFundActivity.class);
                intent.putExtra("fundName", fundname);
                intent.putExtra("fundCode", fundcode);
                startActivity(intent);
                break;
            }

            case R.id.dqr_lin: {
                Intent intent = new Intent(NewSinglePositionActivity.this, SingleExpiresActivity.class);
                // The expiry screen gets the raw comma-prefixed account list and the
                // available-share text exactly as displayed.
                intent.putExtra("tradeAccount", tradeAccount);
                intent.putExtra("fundcode", fundcode);
                intent.putExtra("fundname", fundname);

                intent.putExtra("kyfe", kyfe.getText().toString());
                startActivity(intent);
                break;
            }

            case R.id.transformation://赎回/转换

                // availbal is 0 until the totals reply arrives, so tapping before then shows the
                // no-shares toast.
                if (availbal == 0) {
                    showToast("您好，您没有可赎回的份额");
                } else {
                    initBuy(2);
                }
                break;
            case R.id.Fixedinvestment://定投管理
                // Checks whether this fund supports fixed investment before opening the plan
                // screen.
                initDataFixed();
                break;
            case R.id.ll_mryk://详情
                Intent intent4 = new Intent(NewSinglePositionActivity.this, DetailsMingxiActivity.class);
                // bundle1 exists once the holdings have loaded; before that, this screen's own
                // extras carry the fund code and name that the detail page reads.
                intent4.putExtras(bundle1 != null ? bundle1 : bundle);

                startActivity(intent4);
                break;
            // The transaction record and plan screens need only the fund code.
            case R.id.ll_jyjl://交易记录
                Intent intent5 = new Intent(NewSinglePositionActivity.this, DealRecordActivity.class);

                intent5.putExtra("fundcode", fundcode);
                startActivity(intent5);
                break;
            case R.id.ll_dtjh://定投计划
                Intent intent6 = new Intent(NewSinglePositionActivity.this, NewMineFixedActivity.class);
                intent6.putExtra("fundcode", fundcode);
                startActivity(intent6);
                break;

            // Diagnosis needs a mobile number; the decision is made in onReceiveData.
            case R.id.rl_jjzd:
                checkCanDiagnoise();
                break;

            //申购
            case R.id.purchase:
                // A null ID card means no logged-in user, so the login screen opens with "gms" set
                // to "true" instead of the status check.
                if (App.getContext().getIdCard() == null) {
                    Intent intent9 = new Intent(NewSinglePositionActivity.this, LoginActivity.class);
                    intent9.putExtra("gms", "true");
                    startActivity(intent9);
                } else {
                    initBuy(1);
                }
                break;

            case R.id.fenhong://分红

                // Refetches the holdings to read the latest dividend method, then opens the
                // dividend screen.
                initData1();
                break;


            //（收益走势 每日盈亏 累计盈亏）
            case R.id.syzs_lin:
                // The tab clicks use the same page indices as onPageSelected: growth 1, daily 2,
                // cumulative 0.
                syzs("#FF333333", View.VISIBLE,
                        "#FF333333", View.INVISIBLE,
                        "#FF333333", View.INVISIBLE, 1);
                break;

            case R.id.mryk_lin:
                syzs("#FF333333", View.INVISIBLE,
                        "#FF333333", View.VISIBLE,
                        "#FF333333", View.INVISIBLE, 2);
                break;

            case R.id.ljyk_lin:
                syzs("#FF333333", View.INVISIBLE,
                        "#FF333333", View.INVISIBLE,
                        "#FF333333", View.VISIBLE, 0);
                break;
        }
    }

    /**
     * Fetches the fund's detail list only to show "<level>风险" from the first entry's risk level.
     */
    private void initDatas(String code) {
        Map<String, String> map = new HashMap<>();
        map.put("fundCode", code);
        OkHttp3Util.doGet2(Url_8484.GET_FUND_DETAIL_INFO, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "onFailure");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                String s = XMLUtils.xmlReturn(json, NewSinglePositionActivity.this);
                                fundDetailInfos = JSON.parseArray(s, GetFundDetailInfo.class);
                                // An empty list leaves the risk label at its layout default.
                                if (fundDetailInfos.size() != 0) {
                                    info = fundDetailInfos.get(0);
                                    DecimalFormat df2 = new DecimalFormat("#0.##");
                                    risk.setText(info.getRiskLevel() + "风险");

                                }
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "onResponse");
                            }

                        }
                    }
                });
            }
        });
    }

    //校验是否可以进行基金诊断
    private void checkCanDiagnoise() {
        // Logged-in users with a mobile number send a DIAGNOSIS request; the reply arrives in
        // onReceiveData. Others are sent to login.
        if (App.getContext().getMobile() != null) {
            RequestParams params = new RequestParams(getApplicationContext());
            params.put("fundcode", fundcode); // fundcode
            execApi(ApiType.DIAGNOSIS, params);   // 是否可以诊断
            showProgressDialog();
        } else {
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        }
    }

    //判断诊断
    @Override
    public void onReceiveData(ApiType apiType, String json) {

        // A null reply shows a failure toast and closes the progress dialog for any request type.
        if (json == null) {
            showToast("请求失败");
            disMissDialog();
            return;
        }
        if (apiType == ApiType.DIAGNOSIS) {
            if ((null != json && !json.equals(""))) {
                // The reply "[]" means no diagnosis is available. A non-empty reply opens the
                // result page only for types whose name contains 股票型, 混合型 or 债券型, and other types
                // get the same no-diagnosis dialog.
                if (json.equals("[]")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(NewSinglePositionActivity.this);
                    builder.setMessage("此类型基金暂无诊断\n");
                    builder.setTitle("");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                } else if (fundType.contains("股票型") || fundType.contains("混合型") || fundType.contains("债券型")) {
                    // fundType is the mapped display name, or the server's type once dealBuy has
                    // run; both can contain the matched words.
                    Intent intent = new Intent(NewSinglePositionActivity.this, DiagnosisResultActivity.class);
                    intent.putExtra("fundcode", fundcode);
                    intent.putExtra("fundname", fundname);
                    intent.putExtra("mianfei", "true");
                    startActivity(intent);

                } else {
                    CustomDialog.Builder builder = new CustomDialog.Builder(NewSinglePositionActivity.this);
                    builder.setMessage("此类型基金暂无诊断\n");
                    builder.setTitle("");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
            // The progress dialog opened in checkCanDiagnoise is closed only for DIAGNOSIS
            // replies.
            disMissDialog();
        }
    }

    //初始化定投
    private void initDataFixed() {
        // Searches fixed-investment products by fund code with the session id; a network failure
        // is reported as "not supported".
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("condition", fundcode);
        map.put("sessionId", App.getContext().getSessionid());
        OkHttp3Util.doGet2(Url.GET_DTSEARCHTWO, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> {
                    disMissDialog();
                    showToast("您好，本只基金不支持定投");
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initDataFixed", "onFailure");
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (json != null && !json.equals("")) {
                            String xmlReturn = XMLUtils.xmlReturn(json, NewSinglePositionActivity.this);
                            try {
                                System.out.println("<><><><><><><><><>" + xmlReturn);
                                Log.i("TAG", "******************" + xmlReturn);
                                // An unwrapped reply of "[]" means the fund has no
                                // fixed-investment product.
                                if (xmlReturn.equals("[]")) {
                                    showToast("您好，本只基金不支持定投");
                                } else {
                                    // Only the first search result is passed on, together with the
                                    // session id and the customer's risk level.
                                    List<DTSearchResult> dtSearchResults = JSON.parseArray(xmlReturn, DTSearchResult.class);
                                    DTSearchResult dtSearchResult = dtSearchResults.get(0);
                                    Intent intent = new Intent(NewSinglePositionActivity.this, FreshNewFundDingTouActivity.class);
                                    //跳转定投页面
                                    Bundle bundle = new Bundle();
                                    bundle.putString("sessionId", App.getContext().getSessionid());
                                    bundle.putSerializable("DTSearchResult", dtSearchResult);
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

    /**
     * Runs on every return to this screen, so coming back from buying, redeeming or the risk test
     * reloads the holdings and totals.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Read before any request so that a later purchase check uses the level set by a risk test
        // just finished.
        risklevel = App.getContext().getRisklevel();
        getSingle();
        getStaticData();
        getStaticDataDetail();
    }

    /**
     * Asks the server how much of one account's holding can be redeemed now, then opens the redeem
     * screen with that amount or shows the lock-period toast.
     */
    private void fileAnalysisJudge(RedeemSearchResult searchResult) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // The chosen account's id and the fund code identify the holding to check.
                    org.json.JSONObject jsonObject = new org.json.JSONObject();
                    jsonObject.put("tradeAccount", searchResult.getTransactionaccountid());
                    jsonObject.put("fundCode", fundcode);
                    OkHttp3Util.postJson(Url.fileAnalysisJudge, jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                }
                            });
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "fileAnalysisJudge", "onFailure");
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String json = response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The progress dialog closes as soon as the reply arrives,
                                    // whatever its status.
                                    disMissDialog();
                                    if (response.isSuccessful()) {
                                        String resultData = XMLUtils.xmlReturn(json, NewSinglePositionActivity.this, "2");
                                        Log.e("==赎回限额信息成功返回==：", json);
                                        JSONObject jsonObject1 = JSONObject.parseObject(resultData);
                                        try {
                                            // A false success shows the server message; a true one
                                            // with data decides the redeemable amount.
                                            if (jsonObject1.getBoolean("success")) {
                                                JSONObject data = jsonObject1.getJSONObject("data");
                                                if (data.toString().length() > 0) {
                                                    // Both values are kept in fields, and the bundle
                                                    // built below carries the account, its balances and
                                                    // the full account list.
                                                    isBackOut = data.getString("isBackOut");
                                                    backOutNum = data.getString("backOutNum");
                                                    // Only a flag containing "1" comes with a tradeDate,
                                                    // which is split as yyyyMMdd for the lock message.
                                                    if (isBackOut.contains("1")) {
                                                        tradeDate = data.getString("tradeDate");
                                                        year = tradeDate.substring(0, 4);
                                                        month = tradeDate.substring(4, 6);
                                                        day = tradeDate.substring(6, 8);
                                                    }
                                                    Intent intent = new Intent(NewSinglePositionActivity.this, FundChangeOrRedeemActivity.class);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("flag", "1");

                                                    bundle.putString("fundcode", fundcode);
                                                    bundle.putString("fundname", fundname);
                                                    bundle.putString("biaoshi", "1");
                                                    bundle.putString("jinzhi", jinzhi);
                                                    bundle.putString("newzh", "1");
                                                    bundle.putString("tano", "tano");
                                                    bundle.putString("vo", searchResult.getFundvolbalance());
                                                    bundle.putString("fro", searchResult.getFundfrozenbalance());
                                                    bundle.putSerializable("RedeemSearchResultv", searchResult);
                                                    bundle.putSerializable("RedeemSearchResultvs", (Serializable) searchResults);


                                                    // A flag containing "0" allows the full available
                                                    // balance of this account.
                                                    if (isBackOut.contains("0")) {
                                                        //可赎回
                                                        bundle.putString("Availbal", searchResult.getAvailbal());
                                                        bundle.putString("availablevol", searchResult.getAvailbal());
                                                        intent.putExtras(bundle);
                                                        Log.e("当前份额——————：", searchResult.getAvailbal());
                                                        startActivity(intent);
                                                    } else if (!isBackOut.contains("0")) {
                                                        //不可赎回
                                                        String nowDate = DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY2);
                                                        // With a limit of 0, redemption goes ahead only when
                                                        // tradeDate equals today. Both are eight-digit
                                                        // yyyyMMdd numbers, so the <= and >= tests together
                                                        // mean equality.
                                                        if (Double.parseDouble(backOutNum) == 0) {
                                                            //交易日期取出来,都为定长8位数字
                                                            if ((Integer.parseInt(tradeDate) <= Integer.parseInt(nowDate)) && (Integer.parseInt(tradeDate) >= Integer.parseInt(nowDate))) {
                                                                // The smaller of the available balance and the
                                                                // server limit is passed as the redeemable amount.
                                                                if (Double.parseDouble(searchResult.getAvailbal()) > Double.parseDouble(backOutNum)) {
                                                                    bundle.putString("Availbal", backOutNum);
                                                                    bundle.putString("availablevol", backOutNum);
                                                                } else {
                                                                    bundle.putString("Availbal", searchResult.getAvailbal());
                                                                    bundle.putString("availablevol", searchResult.getAvailbal());
                                                                }
                                                                intent.putExtras(bundle);
                                                                startActivity(intent);
                                                            } else {
                                                                // A tradeDate other than today means the holding is
                                                                // still locked, and the message names the next date
                                                                // on which it can be redeemed.
                                                                showToastLong("此基金为理财型产品，目前处于锁定期，最近可赎回的日期为" +
                                                                        year + "年" + month + "月" + day + "日");
                                                            }

                                                        } else {
                                                            // With a non-zero limit the amount is capped without
                                                            // a date check: available 500 and limit 200 pass
                                                            // "200", while available 150 passes "150".
                                                            if (Double.parseDouble(searchResult.getAvailbal()) > Double.parseDouble(backOutNum)) {
                                                                bundle.putString("Availbal", backOutNum);
                                                                bundle.putString("availablevol", backOutNum);
                                                            } else {
                                                                bundle.putString("Availbal", searchResult.getAvailbal());
                                                                bundle.putString("availablevol", searchResult.getAvailbal());
                                                            }
                                                            intent.putExtras(bundle);
                                                            startActivity(intent);
                                                        }
                                                    }

                                                }
                                            } else {
                                                showToastCenter(jsonObject1.getString("message"));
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
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "fileAnalysisJudge", "error");

                }
            }
        }.start();
    }

    //定投管理列表
    private void initData() {
        // Loads the customer's fixed-investment plans and keeps the entry for this fund in
        // administration.
        new Thread() {
            @Override
            public void run() {
                try {
                    org.json.JSONObject jsonObject1 = new org.json.JSONObject();
                    jsonObject1.put("custno", App.getContext().getCustno());
                    OkHttp3Util.postJson(Url.administration, jsonObject1, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "onFailure");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String json = response.body().string();
                            Log.e("==定投管理列表成功返回==：", json);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            JSONObject jsonObject = JSONObject.parseObject(XMLUtils.xmlReturn(json, NewSinglePositionActivity.this, "2"));
                                            if (jsonObject.getBoolean("success")) {
                                                JSONObject topList = jsonObject.getJSONObject("data");
                                                // A success reply without data leaves results and
                                                // administration unchanged.
                                                if (topList != null) {
                                                    JSONArray jsonlist = topList.getJSONArray("details");
                                                    administrations = JSONObject.parseArray(jsonlist.toJSONString(), Administration.class);

                                                    // Entries are appended, so each call adds to what
                                                    // earlier calls loaded.
                                                    results.addAll(administrations);

                                                    // When several entries match this fund, the loop
                                                    // keeps the last one.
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
                                                showToastCenter(jsonObject.getString("message"));
                                            }
                                        } catch (Exception e3) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e3, getClass().toString(), "initData", "onResponse");
                                        }

                                    }
                                    disMissDialog();
                                }
                            });
                        }
                    });

                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "initData", "error");

                }
            }
        }.start();
    }

    /**
     * Public callback that only shows the no-active-plan toast.
     */
    public void request_was_aborted() {
        showToast("您没有进行中的定投计划");
    }


    //查询分红方式并跳转分红页面
    private void initData1() {

        // Uses the same holdings endpoint as getSingle, but only to read the current dividend
        // method before opening the dividend screen.
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("sessionId", App.getContext().getSessionid());
        map.put("fundcode", fundcode);
        OkHttp3Util.doGet2(Url.getSingle, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData1", "onFailure");
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                Log.e("单只持仓为", "onResponse: " + json);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                // The same array layout as setBank: the summary entry when
                                // present, otherwise the first account, becomes object.
                                JSONArray array = JSONArray.parseArray(XMLUtils.xmlReturn(json, NewSinglePositionActivity.this));
                                JSONArray jsonArray = array.getJSONArray(0);
                                if (array.size() >= 2) {
                                    JSONArray jsonArray1 = array.getJSONArray(1);
                                    object = jsonArray1.getJSONObject(0);
                                } else {
                                    object = jsonArray.getJSONObject(0);
                                }
                                dividendmethod = object.getString("dividendmethod");
                                Intent intent = new Intent(NewSinglePositionActivity.this, ABonusActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("dividendmethod", dividendmethod);//分红方式
                                // The per-account methods and ids come from the last setBank, not
                                // from this reply.
                                bundle.putString("dividendmethods", dividendmethods);//分红方式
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

    /**
     * Lists each redeemable account in the bank sheet; tapping a row redeems through that account.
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

        /**
         * Row views are reused through the ViewHolder tag, and every bind sets a new click
         * listener for the row's own result.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(NewSinglePositionActivity.this, R.layout.single_dialog_item, null);
                holder.linear = convertView.findViewById(R.id.linear);//查看份额
                holder.bank_img = convertView.findViewById(R.id.bank_img);//图标
                holder.bankname = convertView.findViewById(R.id.bankname);//银行名称
                holder.available_shares = convertView.findViewById(R.id.available_shares);//可用份额
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The icon and bank name both come from the account's channelid.
            final RedeemSearchResult result = searchResults.get(position);
            holder.bank_img.setImageResource(BankInformation.getBankIcon2(result.getChannelid()));//图标

            holder.bankname.setText(BankInformation.getBankName(result.getChannelid()));
            // Available shares shown with two decimals and "份": "12.5" becomes "12.50份".
            holder.available_shares.setText(dft.format(Double.parseDouble(result.getAvailbal())) + "份");//可用份额
            holder.linear.setOnClickListener((new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The sheet is closed before the redeem check starts, so the progress state is
                    // left to fileAnalysisJudge.
                    dialog.dismiss();
                    fileAnalysisJudge(result);

                }
            }));


            return convertView;
        }


        public class ViewHolder {
            ImageView bank_img;
            TextView bankname;
            LinearLayout linear;
            TextView available_shares;//可用份额

        }

    }
}
