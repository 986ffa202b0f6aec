/*
 * Builds the signed-in user's public-fund holdings screen. It shows the account totals, a sortable
 * and searchable list of held funds, the fixed-investment plan count, the pending-order count and
 * the maturity reminder. Each part is loaded over HTTP through OkHttp3Util, and every callback
 * switches to the UI thread with runOnUiThread before it touches a view. Cached replies saved with
 * UserAccounts under FILE_NAME are replayed first in onResumes, so the page fills before the
 * network answers, and each successful reply overwrites its cache entry. Holdings are kept in
 * shared lists: per-account rows in resultss, rows merged by fund code in countList2, and
 * resultss2, the filtered and sorted rows the adapter draws. The selected account pid, the keyword
 * in wenzi and the sort mode flags decide what goes into resultss2, and each change ends in
 * setAssetsList.
 */
package com.telratro.myfund.myfund.mine.publicassets;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.MinePublicAssestsBean;
import com.telratro.myfund.beans.RedeemSearchResult;
import com.telratro.myfund.myfund.Account_opening.NewBindingAccountActivity;
import com.telratro.myfund.myfund.home.newhome.FundRankingActivity;
import com.telratro.myfund.myfund.issue.DiagnosisResultActivity;
import com.telratro.myfund.myfund.mine.NewPublicFundMessage;
import com.telratro.myfund.view.MyListView;
import com.telratro.myfund.myfund.opt.myfound.utils.CommonUtils;
import com.telratro.myfund.myfund.ui.SelectBankCard;
import com.telratro.myfund.myfund.ui_new.GGDetails;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.tool.LoginStatus;
import com.telratro.myfund.tool.SPUtils;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.BankInformation;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.Unity;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.sharedPreference.UserAccounts;
import com.telratro.myfund.view.CustomDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewMinePublicAssetsActivity extends BaseActivity {

    /**
     * Fixed-investment plan rows parsed from the initData reply. They are copied into fixedPlans,
     * and the size of fixedPlans is what the plan card shows.
     */
    private List<NewAdministration.DataBean.DetailsBean> administrations;
    private View header;
    private ImageView display_eyes;
    private TextView all_bankcard; // 银行卡选择
    private ImageView refreshs;
    /**
     * Name of the per-user store, read from the "Setting" preference IDCard. Every cache entry
     * this class saves or reads, such as bankLists, remindProduct or FundAccountList, lives under
     * this name, so it must be set before any cache access.
     */
    private String FILE_NAME;
    /**
     * Saved as the FundAccountList cache entry after every holdings reply in getStaticDataDetail.
     * onResumes reads that entry back and, when it is not blank, renders it through the string
     * overload of setFundAccountList. That overload expects a JSON array whose first element is
     * the array of holding records.
     */
    public static String xmlReturn1 = "";
    public static String xmlReturn;
    private TextView total_assets, yesterday, hold, cumulative;
    private TextView sure_number;//确认中的订单笔数
    private EditText wenzi;
    private MyListView yhklist;//银行卡列表
    private MyListView public_fund_listview; // 持仓列表
    private TextView tv_size; //数量
    private TextView xianyou;//现有
    /**
     * One label per trade account, built in setBankList as the bank name followed by the last four
     * characters of the deposit account in brackets. It stays null until setBankList has parsed a
     * card list, and the transactions click uses that null to send the user to bind a card. It is
     * indexed in step with transactionaccountid.
     */
    private String[] bankArray; // 银行卡list数组
    /**
     * Trade account ids in the same order as bankArray. Tapping position n in the card list makes
     * transactionaccountid[n] the new pid, and the whole array is passed to the notice screen.
     */
    private String[] transactionaccountid; // 交易账号
    private TextView more;
    private LinearLayout yhk2, sort2, qh2;
    private LinearLayout dingtou_manage, financial_products;//定投管理、理财到期卡片
    private TextView dingtou; //持仓页面的定投
    private TextView dt_count;//定投总数统计
    private TextView sort_tv;
    private TextView sort_jjdm, sort_dqsz, sort_cysy; // 排序的集中情况
    /**
     * Decides whether onResumes reloads the holdings list: 2, the starting value, reloads from
     * cache and network, while 1 skips the reload. Tapping a row's dj_xxx area or its diagnosis
     * link sets 1 before leaving, so coming back keeps the current card, keyword and sort. The
     * list item click, the plan card and the transactions button set 2 again.
     */
    private int flages = 2;
    /**
     * Sort mode read by setAssetsList. 1 sorts by market value descending, 2 by holding profit
     * descending, and 3 by the first six characters of the fund code read as a number, ascending.
     * Any other value leaves the order as it is.
     */
    private int flags = 1; // 首次加载默认按当前市值排序
    /**
     * True while the sort popup sort2 is open. The sort button toggles it, and picking any sort
     * option closes the popup and clears it.
     */
    private boolean flag = false;
    /**
     * True while the card popup yhk2 is open. The yhk button toggles it, and picking a card or
     * "all cards" closes the popup and clears it.
     */
    private boolean flag2 = false;
    /**
     * Selected trade account id; an empty value means all cards. When set, the list is built from
     * the per-account rows in resultss and matched by exact account id. When empty, it comes from
     * the merged rows in countList2, so one fund held in two accounts shows as a single row.
     */
    private String pid = "";

    private HoldListAdapter adapter;//持仓列表的适配器
    /**
     * Per-account holding rows as parsed. The merge in setFundAccountList works on a separate
     * copy, so these rows keep their own values and are never summed.
     */
    private List<RedeemSearchResult> resultss = new ArrayList<RedeemSearchResult>();
    /**
     * Rows currently shown. HoldListAdapter wraps this same list instance, and the row click reads
     * it by position. Whenever it is refilled, it must go through setAssetsList so it is re-sorted
     * and rebound.
     */
    private List<RedeemSearchResult> resultss2 = new ArrayList<RedeemSearchResult>();
    /**
     * Scratch list of keyword matches, held before the account filter is applied. Every search
     * path clears it before filling it.
     */
    private List<RedeemSearchResult> resultss3 = new ArrayList<RedeemSearchResult>();

    /**
     * Second parsed copy of the holdings. Its objects are the ones collected into countList2, so
     * the first row of each fund code here also carries the summed values.
     */
    private List<RedeemSearchResult> countList = new ArrayList<RedeemSearchResult>(); // 总资产计算
    /**
     * One row per fund code, with market value, yesterday's profit and holding profit summed
     * across accounts. It is the source for the "all cards" view and for keyword search while pid
     * is empty.
     */
    private List<RedeemSearchResult> countList2 = new ArrayList<RedeemSearchResult>(); // 总资产计算

    private TextView Updating;
    /**
     * All trade account ids, each preceded by a comma; for accounts A1 and B2 it reads ",A1,B2".
     * remindProduct drops the first character before sending, and the maturity card passes the
     * string exactly as built. initData2 empties it before setBankList appends to it.
     */
    private String tradeAccount = "";
    private TextView yesterday_Tv;
    /**
     * Built in the same order and comma format as tradeAccount. Because it uses optString, an
     * account without dividendmethod adds an empty entry. It is handed whole to the notice screen.
     */
    private String dividendmethods = ""; // 各交易账号的分红方式
    /**
     * Cleared before each initData request and refilled from that reply. Its size decides whether
     * the plan count or the "暂无计划" text is shown.
     */
    private List<NewAdministration.DataBean.DetailsBean> fixedPlans = new ArrayList<>();
    /**
     * Pending add or reduce entries from the confirmation reply, each with fundcode,
     * transactionaccountid and tap. It is null until initData1 first succeeds. Both goNext and the
     * row adapter match rows against it by exact fund code, and also by exact account when pid is
     * set.
     */
    private JSONArray fund_subtraction;
    private TextView kong, share_due;
    private SmartRefreshLayout swipe_refresh;
    /**
     * Completion flag for pull-to-refresh. The refresh listener clears it, and it is set when
     * setSeeStatus finishes without a request or when getStaticData gets an answer; delay() polls
     * it to close the refresh header.
     */
    private boolean finish;
    private String nowDate;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.new_activity_mine_public_assets);
    }

    @Override
    protected void initViews() {
        this.setTitle("基金");
        // FILE_NAME is read first because every cached read and write depends on it. onResume,
        // which runs after this method, uses it at once in onResumes.
        this.FILE_NAME = (String) SPUtils.get(this, "Setting", "IDCard", "");
        findViewAddListener(R.id.iv_mainactivity_top_left);
        yesterday_Tv = (TextView) findViewById(R.id.yesterday_Tv);
        header = findViewById(R.id.header);
        // ImmersionBar pads the header for the status bar, so the title row sits below the system
        // bar.
        ImmersionBar.with(this).titleBar(header).init();
        more = (TextView) findViewById(R.id.more);
        xianyou = (TextView) findViewById(R.id.xianyou);
        tv_size = (TextView) findViewById(R.id.resultSize);
        dingtou = (TextView) findViewById(R.id.dingtou);
        total_assets = (TextView) findViewById(R.id.total_assets);
        yesterday = (TextView) findViewById(R.id.yesterday);
        hold = (TextView) findViewById(R.id.hold);
        sort_dqsz = (TextView) findViewById(R.id.sort_dqsz);
        sort_cysy = (TextView) findViewById(R.id.sort_cysy);
        sort_jjdm = (TextView) findViewById(R.id.sort_jjdm);
        cumulative = (TextView) findViewById(R.id.cumulative);
        dingtou_manage = (LinearLayout) findViewById(R.id.dingtou_manage);
        sure_number = (TextView) findViewById(R.id.sure_number);
        share_due = (TextView) findViewById(R.id.share_due);
        findViewAddListener(R.id.transactions);//持仓下方选择交易账户的模块
        findViewAddListener(R.id.yhk);
        all_bankcard = (TextView) findViewById(R.id.all_bankcard);
        findViewAddListener(R.id.sort);
        sort_tv = (TextView) findViewById(R.id.sort_tv);
        wenzi = (EditText) findViewById(R.id.wenzi);
        qh2 = (LinearLayout) findViewById(R.id.qh2);
        dt_count = (TextView) findViewById(R.id.dt_count);
        yhk2 = (LinearLayout) findViewById(R.id.yhk2);
        sort2 = (LinearLayout) findViewById(R.id.sort2);
        findViewAddListener(R.id.all_bankcard2);
        findViewAddListener(R.id.sort_dqsz);
        findViewAddListener(R.id.more);
        findViewAddListener(R.id.sort_cysy);
        findViewAddListener(R.id.dingtou_manage);
        findViewAddListener(R.id.sort_jjdm);
        yhklist = (MyListView) findViewById(R.id.yhklist);

        refreshs = (ImageView) this.findViewById(R.id.refreshs);
        display_eyes = (ImageView) findViewById(R.id.display_eyes);
        findViewAddListener(R.id.display_eyes);
        Updating = (TextView) findViewById(R.id.Updating);
        public_fund_listview = (MyListView) findViewById(R.id.public_fund_listview);
        kong = (TextView) findViewById(R.id.kong);
        financial_products = (LinearLayout) findViewById(R.id.financial_products);
        swipe_refresh = findViewById(R.id.swipe_refresh);
        // The refresh header shows no last-update time, because the text is nulled and the
        // timestamp is disabled.
        swipe_refresh.setRefreshHeader(new ClassicsHeader(this).setLastUpdateText(null).setEnableLastTime(false));
        // Live search: every edit refilters the list through textWatcher. The editor-action
        // listener below only handles an explicit search key.
        wenzi.addTextChangedListener(textWatcher);
        wenzi.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.e("当前搜索框状态3", "onEditorAction: " + event);
                // Fires on the IME search action or on the key-down of a hardware Enter. event is
                // null for soft-keyboard actions, so it is null-checked before its key code is
                // read.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String keyword = wenzi.getText().toString().trim();
                    resultss3.clear();
                    resultss2.clear();
                    // An empty keyword only shows a toast and leaves the list unchanged.
                    if (keyword.length() > 0) {
                        // With a card selected, the search runs over per-account rows so each
                        // match can still be filtered by account; with all cards, it runs over
                        // merged rows. Matching is a substring test on the name or code, so "0001"
                        // matches the code "000012".
                        if (pid.length() > 0) {
                            for (int i = 0; i < resultss.size(); i++) {
                                RedeemSearchResult hd = resultss.get(i);
                                if (hd.getFundcodename().contains(keyword) || hd.getFundcode().contains(keyword)) {
                                    resultss3.add(hd);
                                }
                            }
                        } else {
                            for (int i = 0; i < countList2.size(); i++) {
                                RedeemSearchResult hd = countList2.get(i);
                                if (hd.getFundcodename().contains(keyword) || hd.getFundcode().contains(keyword)) {
                                    resultss3.add(hd);
                                }
                            }
                        }
                        Log.e("当前输入", "onEditorAction: " + resultss3.size());
                        // The second pass keeps only matches whose account id equals pid; contains
                        // plus equal length amounts to equality. With no card selected, every
                        // match passes.
                        for (int i = 0; i < resultss3.size(); i++) {
                            RedeemSearchResult hd = resultss3.get(i);
                            if (pid.length() > 0) {
                                if (hd.getTransactionaccountid().contains(pid) && hd.getTransactionaccountid().length() == pid.length()) {
                                    resultss2.add(hd);
                                }
                            } else {
                                resultss2.add(hd);
                            }
                        }
                        setAssetsList();
                        hideKeyboard();
                    } else {
                        showToastCenter("请输入基金代码/名称");
                    }
                }
                // Returning false lets the editor also run its default handling for the action.
                return false;
            }

        });
        nowDate = DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY2);
        swipe_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finish is cleared before reloading so that delay() waits for this round of
                // requests, not one that finished earlier.
                finish = false;
                // Pull-to-refresh reruns the full resume sequence. That includes the holdings
                // reload when flages is 2.
                onResumes();

                delay();
            }
        });
        // First holdings request. Because flages starts at 2, onResumes requests the holdings
        // again right after creation.
        getStaticDataDetail();
        // The eye icon follows the stored visibility flag; "false" means the figures are masked
        // and icon_yin is shown.
        if (App.getContext().getEye().equals("false")) {
            display_eyes.setImageResource(R.drawable.icon_yin);
        } else {
            display_eyes.setImageResource(R.drawable.icon_zong);
        }
        // The plan count is fetched only here, once per creation, and is not refreshed on resume.
        initData();

    }

    private void initData() {
        fixedPlans.clear();
        // The request is started from a new thread, but postJson reports through a Callback. Both
        // callbacks switch to the UI thread before touching any view.
        new Thread() {

            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject();
                    object.put("custno", App.getContext().getCustno());
                    OkHttp3Util.postJson(Url.administrationnew, object, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "initData", "onFailure");
                                }
                            });

                        }

                        @Override
                        public void onResponse(Call call, final okhttp3.Response response) throws IOException {
                            // The body is read on the callback thread, so no network I/O runs on
                            // the UI thread; the string is then captured by the runnable.
                            String json = response.body().string();
                            Log.e("==定投管理列表成功返回==：", json);
                            runOnUiThread(new Runnable() {


                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            // The body goes through XMLUtils.xmlReturn with the
                                            // argument "2". The returned text must be a fastjson
                                            // object that carries a success flag.
                                            String xmlinfo = XMLUtils.xmlReturn(json, NewMinePublicAssetsActivity.this, "2");
                                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(xmlinfo);
                                            // fastjson's getBoolean returns a Boolean. If success
                                            // is absent, unboxing it throws, and the catch below
                                            // reports the error.
                                            if (jsonObject.getBoolean("success")) {
                                                com.alibaba.fastjson.JSONObject data = jsonObject.getJSONObject("data");
                                                if (data != null) {
                                                    com.alibaba.fastjson.JSONArray detailsarray = data.getJSONArray("details2");

                                                    // The details2 array is re-serialised and parsed
                                                    // into DetailsBean rows. If details2 is missing,
                                                    // detailsarray is null and the call throws into the
                                                    // catch.
                                                    administrations = com.alibaba.fastjson.JSONObject.parseArray(detailsarray.toJSONString(), NewAdministration.DataBean.DetailsBean.class);

                                                    fixedPlans.addAll(administrations);

                                                    // With plans present, dt_count is hidden and the
                                                    // count is shown; three plans show "3". Otherwise
                                                    // only "暂无计划" is visible.
                                                    if (fixedPlans.size() > 0) {
                                                        dt_count.setVisibility(View.GONE);
                                                        xianyou.setVisibility(View.VISIBLE);
                                                        tv_size.setVisibility(View.VISIBLE);
                                                        dingtou.setVisibility(View.VISIBLE);
                                                        tv_size.setText(fixedPlans.size() + "");
                                                    } else {
                                                        dt_count.setText("暂无计划");
                                                        dt_count.setVisibility(View.VISIBLE);
                                                        xianyou.setVisibility(View.GONE);
                                                        tv_size.setVisibility(View.GONE);
                                                        dingtou.setVisibility(View.GONE);
                                                    }
                                                }

                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "initData", "onResponse");
                                        }

                                    }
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
     * 查询所有持仓基金静态信息
     * 数据：交易账号，基金代码
     **/
    private void getStaticDataDetail() {
        // All filters are blank, so the reply covers every account and every fund.
        Map<String, String> params = new HashMap<>();
        params.put("custno", App.getContext().getCustno());
        params.put("transactionaccountid", "");
        params.put("fundcode", "");
        params.put("combinationcode", "");
        params.put("group", "");
        OkHttp3Util.doPost(Url.staticData, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                // The status code is taken on the callback thread, together with the body, before
                // the switch to the UI thread.
                final int code = response.code();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("资产列表返回数据--", "run: " + s);
                        try {
                            if (code == 200) {
                                // A 200 reply with an empty body shows the empty-state view kong,
                                // and so does any other status code.
                                if (s == null || s.equals("")) {
                                    kong.setVisibility(View.VISIBLE);
                                    public_fund_listview.setVisibility(View.GONE);
                                } else {
                                    // The reply is parsed with the shared Gson from CommonUtils.
                                    // The bean overload then does the row building and merging on
                                    // its own thread.
                                    MinePublicBean jsonObject = CommonUtils.getGson().fromJson(s, MinePublicBean.class);
                                    setFundAccountList(jsonObject);
                                }
                                // Runs after every 200 reply, empty or not, and refreshes the
                                // FundAccountList cache entry with xmlReturn1.
                                UserAccounts.SaveAccount(NewMinePublicAssetsActivity.this, FILE_NAME, "FundAccountList", xmlReturn1);
                            } else {
                                kong.setVisibility(View.VISIBLE);
                                public_fund_listview.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "initData3", "onResponse");
                        }
                    }
                });
            }
        });
    }

    /**
     * 基金总资产加总接口
     * <p>
     * 作用描述：查询持仓中基金总资产、昨日收益、持有收益、累计收益加总
     */
    private void getStaticData() {
        // type "1" with a blank fundcode asks for totals over all holdings of the customer.
        Map<String, String> params = new HashMap<>();
        params.put("custno", App.getContext().getCustno());
        params.put("identify", App.getContext().getIdCard());
        params.put("type", "1");
        params.put("fundcode", "");
        OkHttp3Util.doPost(Url.staticDataTotal, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure the progress dialog is closed and finish is set, so a running
                // pull-to-refresh can end.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "initData", "onFailure");
                        disMissDialog();
                        finish = true;
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                StaticDataTotalBeanType1 staticDataTotalBeanType1;
                try {
                    // Parsed on the callback thread. A parse failure returns without touching the
                    // header or finish.
                    staticDataTotalBeanType1 = CommonUtils.getGson().fromJson(s, StaticDataTotalBeanType1.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // Only a reply with success true updates the header, and it also re-enables the
                // search box.
                if (staticDataTotalBeanType1 != null && staticDataTotalBeanType1.isSuccess()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            wenzi.setEnabled(true);
                            // Only the first element of data is used for the four totals.
                            if (staticDataTotalBeanType1.getData().size() > 0) {
                                StaticDataTotalBeanType1.DataBean dataBean = staticDataTotalBeanType1.getData().get(0);
                                // "###0.00" gives exactly two decimals and no grouping; 1234.5
                                // becomes "1234.50". If a value cannot be formatted, that field is
                                // blanked by its own catch.
                                DecimalFormat df = new DecimalFormat("###0.00");
                                try {
                                    String yestdayProfit = df.format(dataBean.getMktvalue());
                                    total_assets.setText(yestdayProfit);
                                } catch (Exception e) {
                                    total_assets.setText("");
                                }
                                try {
                                    String yestdayProfit = df.format(dataBean.getYestdayprofit());
                                    // A value without a minus sign gets a "+" prefix, so 3.2 shows
                                    // "+3.20", while -1.5 shows "-1.50".
                                    if (yestdayProfit.contains("-")) {
                                        yesterday.setText(yestdayProfit);
                                    } else {
                                        yesterday.setText("+" + yestdayProfit);
                                    }
                                    if ((!StringUtils.isEmpty(dataBean.getNavdate()))) {

                                        // Compares the NAV date with today in the ONLY_DAY2
                                        // pattern. DateUtil returns the result as a string, which
                                        // is parsed to an int. A result of 3 switches the label to
                                        // "今日收益(更新中)" and shows Updating; any other result keeps
                                        // yesterday's label.
                                        String isDateOneBiggers = DateUtil.isDateOneBigger(dataBean.getNavdate(), DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY2), DateUtil.DatePattern.ONLY_DAY2);
                                        int isDateOneBigger = Integer.parseInt(isDateOneBiggers);
                                        if (isDateOneBigger == 3) {
                                            yesterday_Tv.setText("今日收益(更新中)");
                                            Updating.setVisibility(View.VISIBLE);
                                        } else {
                                            yesterday_Tv.setText("昨日收益(元)");
                                            Updating.setVisibility(View.GONE);
                                        }
                                    } else {
                                        // Without a NAV date, the label stays on yesterday's
                                        // profit and the updating marker is hidden.
                                        Updating.setVisibility(View.GONE);
                                        yesterday_Tv.setText("昨日收益(元)");
                                    }
                                } catch (Exception e) {
                                    yesterday.setText("");
                                }

                                try {
                                    String phaseprofit = df.format(dataBean.getPhaseprofit());
                                    if (phaseprofit.contains("-")) {
                                        hold.setText(phaseprofit);
                                    } else {
                                        hold.setText("+" + phaseprofit);
                                    }
                                } catch (Exception e) {
                                    hold.setText("");
                                }
                                try {
                                    String sumprofit = df.format(dataBean.getSumprofit());
                                    cumulative.setText(sumprofit);
                                } catch (Exception e) {
                                    cumulative.setText("");
                                }

                            }
                        }
                    });
                }
                // Set on the callback thread once a reply has parsed, whether or not success was
                // true. This lets delay() close the refresh header.
                finish = true;
            }
        });
    }

    /**
     * Polls finish by reposting itself with zero delay on the main looper. Once finish is true it
     * closes the refresh header. If the network is down it shows a toast and closes the header at
     * once; otherwise it checks again on the next pass.
     */
    private void delay() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (finish) {
                    swipe_refresh.finishRefresh();
                } else {
                    if (!isNetworkConnected(NewMinePublicAssetsActivity.this)) {
                        showToastLong("请连接网络！");
                        swipe_refresh.finishRefresh();
                    } else {
                        delay();
                    }

                }
            }
        }, 0);
    }

    /**
     * 隐藏键盘
     */
    @Override
    public void hideKeyboard() {
        // toggleSoftInput with HIDE_NOT_ALWAYS toggles the soft keyboard. It is called right after
        // a search, while the keyboard is showing.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            // The top-left arrow closes this screen.
            case R.id.iv_mainactivity_top_left:
                finish();
                break;

            case R.id.more:
                // Opens the fund ranking screen with the LOGIN and ZIGE extras both set to 1.
                Intent intent = new Intent();
                intent.setClass(this, FundRankingActivity.class);
                intent.putExtra("LOGIN", 1);
                intent.putExtra("ZIGE", 1);
                startActivity(intent);
                break;
            case R.id.sort: // 持仓列表排序
                // Opening the sort popup also hides the card popup. yhk2 is hidden without
                // clearing flag2, so the next yhk tap first only clears flag2.
                if (flag) {
                    sort2.setVisibility(View.INVISIBLE);
                    flag = false;
                } else {
                    sort2.setVisibility(View.VISIBLE);
                    yhk2.setVisibility(View.INVISIBLE);
                    flag = true;
                }
                // Puts the icon_xuanzhong mark on the option matching flags and clears the mark on
                // the other two.
                if (flags == 1) {
                    Drawable drawable2 = getResources().getDrawable(R.drawable.icon_xuanzhong);
                    sort_dqsz.setCompoundDrawables(null, null, drawable2, null);
                    sort_cysy.setCompoundDrawables(null, null, null, null);
                    sort_jjdm.setCompoundDrawables(null, null, null, null);
                } else if (flags == 2) {
                    Drawable drawable2 = getResources().getDrawable(R.drawable.icon_xuanzhong);
                    sort_dqsz.setCompoundDrawables(null, null, null, null);
                    sort_cysy.setCompoundDrawables(null, null, drawable2, null);
                    sort_jjdm.setCompoundDrawables(null, null, null, null);
                } else if (flags == 3) {
                    Drawable drawable2 = getResources().getDrawable(R.drawable.icon_xuanzhong);
                    sort_dqsz.setCompoundDrawables(null, null, null, null);
                    sort_cysy.setCompoundDrawables(null, null, null, null);
                    sort_jjdm.setCompoundDrawables(null, null, drawable2, null);
                }
                break;
            case R.id.all_bankcard2: // 交易账号选择
                // "All cards" clears pid and rebuilds the list from merged rows, still applying
                // any keyword typed in wenzi.
                all_bankcard.setText("全部银行卡");
                yhk2.setVisibility(View.INVISIBLE);
                flag2 = false;
                pid = "";
                resultss3.clear();
                resultss2.clear();
                String keyword = wenzi.getText().toString().trim();
                if (keyword.length() > 0) {
                    for (int i = 0; i < countList2.size(); i++) {
                        RedeemSearchResult hd = countList2.get(i);
                        if (hd.getFundcodename().contains(keyword) || hd.getFundcode().contains(keyword)) {
                            resultss3.add(hd);
                        }
                    }
                    for (int i = 0; i < resultss3.size(); i++) {
                        RedeemSearchResult hd = resultss3.get(i);
                        resultss2.add(hd);
                    }
                } else {
                    // Without a keyword, every merged row is shown.
                    resultss2.addAll(countList2);
                }
                // setAssetsList re-sorts with the current flags and binds a new adapter.
                setAssetsList();
                break;

            case R.id.sort_jjdm: // 按照基金代码排序
                sort_tv.setText("基金代码排序");
                sort2.setVisibility(View.INVISIBLE);
                flag = false;
                // Choosing an option records it in flags and re-sorts immediately.
                flags = 3;
                setAssetsList();
                break;

            case R.id.sort_dqsz: // 按照当前市值排序
                sort_tv.setText("当前市值排序");
                sort2.setVisibility(View.INVISIBLE);
                flag = false;
                flags = 1;
                setAssetsList();
                break;

            case R.id.sort_cysy: // 按照持有收益排序
                sort_tv.setText("持有收益排序");
                sort2.setVisibility(View.INVISIBLE);
                flag = false;
                flags = 2;
                setAssetsList();
                break;
            case R.id.dingtou_manage:// 定投管理的卡片
                // Set so that returning from the plan screen reloads the holdings.
                flages = 2;
                startActivity(new Intent(NewMinePublicAssetsActivity.this, NewAllFixedActivity.class));
                break;
            case R.id.yhk: // 打开交易账号的列表
                // Toggles the card popup; opening it also hides the sort popup.
                if (flag2) {
                    yhk2.setVisibility(View.INVISIBLE);
                    flag2 = false;
                } else {
                    yhk2.setVisibility(View.VISIBLE);
                    sort2.setVisibility(View.INVISIBLE);
                    flag2 = true;
                }
                break;
            case R.id.transactions:// 持仓下方选择交易账户后的跳转
                flages = 2;
                // When the stored id card equals the fixed value "123456", a dialog asks the user
                // to open an account first. Its positive button opens NewBindingAccountActivity
                // with type "3".
                if (App.getContext().getIdCard().equals("123456")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(NewMinePublicAssetsActivity.this);
                    builder.setMessage("\n\n请先开户，再继续操作。\n");
                    builder.setTitle("");
                    builder.setPositiveButton("开户", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(NewMinePublicAssetsActivity.this, NewBindingAccountActivity.class);// 开户
                            intent.putExtra("type", "3");
                            startActivity(intent);
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                } else {
                    // bankArray stays null until setBankList has parsed a card list, so with no
                    // cards loaded the user is offered the card-binding screen instead.
                    if (bankArray == null) {
                        CustomDialog.Builder builder = new CustomDialog.Builder(NewMinePublicAssetsActivity.this);
                        builder.setMessage("\n\n请先绑定银行卡，再继续操作。\n");
                        builder.setTitle("");
                        builder.setPositiveButton("绑卡", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(NewMinePublicAssetsActivity.this, SelectBankCard.class);// 绑定银行卡
                                startActivity(intent);
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    } else {
                        // Otherwise opens NewPublicFundMessage with the extras ss "111" and
                        // IfCheDan "no".
                        Intent intent1 = new Intent(NewMinePublicAssetsActivity.this, NewPublicFundMessage.class);
                        intent1.putExtra("ss", "111");
                        intent1.putExtra("IfCheDan", "no");
                        startActivity(intent1);
                    }
                }
                break;
            case R.id.display_eyes:// 显示隐藏资金信息的眼睛
                SharedPreferences preferences;
                SharedPreferences.Editor editor;
                preferences = getSharedPreferences("Setting", MODE_PRIVATE);
                editor = preferences.edit();
                // Posted with zero delay, so the toggle runs after the current click handler
                // returns. With no network, nothing changes apart from the toast.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (!isNetworkConnected(NewMinePublicAssetsActivity.this)) {
                            showToastLong("请连接网络！");
                        } else {
                            // Flips the App-wide eye flag and the "eye" key in the "Setting"
                            // preferences, then swaps the icon. setSeeStatus then redraws the
                            // totals; turning figures back on fetches them again when it reaches
                            // getStaticData.
                            if (App.getContext().getEye().equals("false")) {
                                display_eyes.setImageResource(R.drawable.icon_zong);
                                App.getContext().setEye("true");
                                editor.putString("eye", "true");
                                editor.apply();
                                setSeeStatus();
                            } else {
                                display_eyes.setImageResource(R.drawable.icon_yin);
                                App.getContext().setEye("false");
                                editor.putString("eye", "false");
                                editor.commit();
                                setSeeStatus();
                            }
                        }
                    }
                }, 0);
                break;
            case R.id.financial_products:// 理财产品到期卡片的点击事件
                // An empty tradeAccount means setBankList has found no accounts, so there is
                // nothing to list.
                if (StringUtils.isTrimEmpty(tradeAccount)) {
                    showToast("暂无理财产品到期");
                } else {
                    Intent intent2 = new Intent(NewMinePublicAssetsActivity.this, AllExpiresActivity.class);
                    intent2.putExtra("tradeAccount", tradeAccount);
                    startActivity(intent2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills the four header totals from the eye flag and the status returned by LoginStatus. When
     * the figures are hidden, asterisks are shown. When they are shown, status 0 keeps the current
     * texts, 1 writes zeros and 2 fetches the totals through getStaticData. Every branch except 2
     * sets finish directly, because only getStaticData sets it later.
     */
    private void setSeeStatus() {
        if (Boolean.parseBoolean(App.getContext().getEye())) {
            int loginStatus = LoginStatus.getLoginStatus(NewMinePublicAssetsActivity.this);
            switch (loginStatus) {
                case 0:
                    finish = true;
                    break;
                case 1:
                    total_assets.setText("0.00");
                    yesterday.setText("0.00");
                    hold.setText("0.00");
                    cumulative.setText("0.00");
                    finish = true;
                    break;
                case 2:
                    getStaticData();
                    break;
            }
        } else {
            total_assets.setText("*****");
            yesterday.setText("*****");
            hold.setText("*****");
            cumulative.setText("****");
            finish = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen reruns the whole load sequence.
        onResumes();
    }

    private void onResumes() {
        try {
            // Cached replies are replayed first so the cards and the reminder appear before the
            // network answers. The requests further down then overwrite them.
            String bankList = UserAccounts.getAccount(this, FILE_NAME, "bankLists");
            if (!TextUtils.isEmpty(bankList)) {
                setBankList(bankList);
            }
            String remindProduct = UserAccounts.getAccount(this, FILE_NAME, "remindProduct");
            if (!TextUtils.isEmpty(remindProduct)) {
                // The cached reminder is the full reply text saved by remindProduct, and its
                // data.tradeDate feeds the maturity card.
                com.alibaba.fastjson.JSONObject remindData = com.alibaba.fastjson.JSONObject.parseObject(remindProduct).getJSONObject("data");
                setLcdqtx(remindData.getString("tradeDate"));
            }
            // When flages is 1, the holdings reload is skipped, which keeps the current filter and
            // sort.
            if (flages == 2) {


                String confirmNumber = UserAccounts.getAccount(this, FILE_NAME, "FundAccountList");
                Log.e("持仓列表本地地址", "run: " + confirmNumber);
                // With a cached list, it is drawn and the loading gif is hidden. With no cache,
                // the gif stays visible until setFundAccountList hides it.
                if (!StringUtils.isTrimEmpty(confirmNumber)) {
                    setFundAccountList(confirmNumber);
                    refreshs.setVisibility(View.GONE);
                } else {
                    refreshs.setVisibility(View.VISIBLE);
                }

                Map<String, String> params2 = new HashMap<String, String>();
                params2.put("sessionId", App.getContext().getSessionid());
                getStaticDataDetail();
                // Glide plays the refresh drawable as an animated GIF in refreshs. Whether it is
                // visible was decided just above.
                Glide.with(this).asGif().load(R.drawable.refresh).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(refreshs);
            }
            // Removes the selectprofit entry from the per-user store on every resume.
            SPUtils.remove(NewMinePublicAssetsActivity.this, FILE_NAME, "selectprofit");
            Map<String, String> params3 = new HashMap<String, String>();
            params3.put("sessionId", App.getContext().getSessionid());
            // Both requests use the current session id. After a re-login, onReceiveData repeats
            // them with the new id.
            initData1(params3);
            initData2(params3);
            // Called last so the totals request, when made, follows the other requests.
            setSeeStatus();
        } catch (Exception e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onResumes", "error");
        }
    }

    /*
      用户理财到期日提醒
     */
    private void remindProduct() {
        // Asks for the next maturity date of the user's accounts. On success the card is updated
        // and the full reply is cached under remindProduct for the next resume.
        new Thread() {

            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject();
                    // For ",A1,B2" the request sends "A1,B2". If that put throws a JSONException,
                    // the unstripped string is sent instead.
                    try {
                        // 去掉tradeAccount前面的,号
                        object.put("tradeAccount", tradeAccount.substring(1));
                    } catch (JSONException e) {
                        object.put("tradeAccount", tradeAccount);
                    }
                    OkHttp3Util.postJson(Url.remindProduct, object, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "remindProduct", "onFailure");
                        }

                        @Override
                        public void onResponse(Call call, final okhttp3.Response response) throws IOException {
                            String json = response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            String xmlinfo = XMLUtils.xmlReturn(json, NewMinePublicAssetsActivity.this, "2");

                                            Log.e("==用户理财到期日提醒成功返回==：", json);
                                            com.alibaba.fastjson.JSONObject jSONObject = com.alibaba.fastjson.JSONObject.parseObject(xmlinfo);
                                            boolean iscustno = jSONObject.getBoolean("success");//判断返回字段的success真假
                                            // With success true, the card is updated and the reply
                                            // is cached. Otherwise the server's message field is
                                            // shown as a toast.
                                            if (iscustno) {/*success 为true时数据正常*/
                                                com.alibaba.fastjson.JSONObject data = jSONObject.getJSONObject("data");
                                                String tradeDate = data.getString("tradeDate");
                                                setLcdqtx(tradeDate);
                                                UserAccounts.SaveAccount(NewMinePublicAssetsActivity.this, FILE_NAME, "remindProduct", xmlinfo);
                                            } else {
                                                String message = jSONObject.getString("message");
                                                showToastCenter(message);
                                            }

                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "remindProduct", "onResponse");
                                        }

                                    }
                                }
                            });

                        }
                    });


                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "remindProduct", "error");
                }
            }
        }.start();
    }

    /*
     * 数据 ：tradeDate 到期日
     * 功能 ：理财到期提醒的，显示以及点击事件
     * */
    private void setLcdqtx(String tradeDate) {
        // A non-empty date has its quotes removed, is parsed in the ONLY_DAY2 pattern and is
        // re-formatted in ONLY_MONTH_DAY. Only the date part of "…份额将到期" is coloured #0071DA, from
        // index 0 to the date's length.
        if (tradeDate.length() > 0) {
            String expireDay = DateUtil.dateToString(DateUtil.stringToDate(tradeDate.replace("\"", ""), DateUtil.DatePattern.ONLY_DAY2), DateUtil.DatePattern.ONLY_MONTH_DAY);
            SpannableStringBuilder spannableString = new SpannableStringBuilder(expireDay + "份额将到期");
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0071DA")), 0, expireDay.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            share_due.setText(spannableString);
            // Routes card taps to onViewClick, which opens AllExpiresActivity. The empty branch
            // installs its own toast listener instead, and whichever branch runs last replaces the
            // other listener.
            findViewAddListener(R.id.financial_products);//到期卡片的点击事件
        } else {
            share_due.setText("暂无提醒");
            financial_products.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showToastCenter("暂无理财产品到期");
                }
            });
        }
    }

    /**
     * Parses and merges the cached holdings off the UI thread. All shared lists are then replaced
     * in one UI-thread runnable, so the adapter never sees half-filled lists.
     */
    private void setFundAccountList(final String xmlReturn1) {
        new Thread() {

            @Override
            public void run() {
                super.run();
                try {
                    // 解析持仓基金列表
                    JSONArray jsonObject1 = new JSONArray(xmlReturn1);
                    // The same element is parsed twice to get two independent sets of objects.
                    // parsed holds the per-account rows, and the objects in parsed1 are merged in
                    // place.
                    final List<RedeemSearchResult> parsed = JSON.parseArray(jsonObject1.get(0).toString(), RedeemSearchResult.class);
                    final List<RedeemSearchResult> parsed1 = JSON.parseArray(jsonObject1.get(0).toString(), RedeemSearchResult.class);
                    final List<RedeemSearchResult> merged = new ArrayList<RedeemSearchResult>();
                    // Merges rows by exact fund code. The first row of each code is kept, and
                    // later rows add their mktvalue, yestdayprofit and phaseprofit into it. For
                    // example, 100/1/5 in one account and 50/-0.5/2 in another become one row of
                    // "150.0"/"0.5"/"7.0", because the sums are turned into strings with "". Each
                    // value must parse as a double.
                    for (int j = 0; j < parsed1.size(); j++) {
                        String fundcode = parsed1.get(j).getFundcode();
                        boolean flag = false;
                        for (int i = 0; i < merged.size(); i++) {
                            RedeemSearchResult hd2 = merged.get(i);
                            String fundcode2 = hd2.getFundcode();
                            if (fundcode.contains(fundcode2) && (fundcode.length() == fundcode2.length())) {
                                double adds = Double.parseDouble(parsed1.get(j).getMktvalue()) + Double.parseDouble(hd2.getMktvalue());
                                double adds1 = Double.parseDouble(parsed1.get(j).getYestdayprofit()) + Double.parseDouble(hd2.getYestdayprofit());
                                double adds2 = Double.parseDouble(parsed1.get(j).getPhaseprofit()) + Double.parseDouble(hd2.getPhaseprofit());
                                hd2.setMktvalue(adds + "");
                                hd2.setYestdayprofit(adds1 + "");
                                hd2.setPhaseprofit(adds2 + "");
                                flag = true;
                            }
                        }
                        if (!flag) {
                            merged.add(parsed1.get(j));
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // All four lists are cleared and refilled together on the UI thread.
                            // resultss2 starts as a copy of the merged rows.
                            resultss.clear();
                            resultss2.clear();
                            countList.clear();
                            countList2.clear();
                            resultss.addAll(parsed);
                            countList.addAll(parsed1);
                            countList2.addAll(merged);
                            resultss2.addAll(countList2);
                            // getNotifyData runs before any sort and builds its query from
                            // resultss2 as filled just above. Its reply later adds notice fields
                            // to these same objects.
                            getNotifyData();
                            // An empty result hides the list and the loading gif and shows kong
                            // instead.
                            if (resultss2.size() > 0) {
                                setAssetsList();
                                kong.setVisibility(View.GONE);
                            } else {
                                refreshs.setVisibility(View.GONE);
                                kong.setVisibility(View.VISIBLE);
                                public_fund_listview.setVisibility(View.GONE);
                            }
                        }
                    });
                } catch (JSONException e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "setFundAccountList", "error");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            kong.setVisibility(View.VISIBLE);
                            public_fund_listview.setVisibility(View.GONE);
                        }
                    });
                }
                // Runs after either outcome. It hides the loading gif and installs the row click,
                // which looks rows up in resultss2 by position, so clicks follow the current
                // filter and sort.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        refreshs.setVisibility(View.GONE);
                        public_fund_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {// 传递数据
                                flages = 2;
                                RedeemSearchResult hd = resultss2.get(position);
                                goNext(hd);
                            }
                        });
                    }
                });

            }
        }.start();
    }

    /**
     * Follows the same flow as the string overload, but the rows come from the MinePublicBean
     * reply. Each row is copied field by field into a RedeemSearchResult, with numeric fields
     * turned into strings by String.valueOf and sharetype left blank.
     */
    private void setFundAccountList(final MinePublicBean jsonObject) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // 解析持仓基金列表
                    final List<RedeemSearchResult> parsed = new ArrayList<>();
                    final List<RedeemSearchResult> parsed1 = new ArrayList<>();
                    for (MinePublicBean.DataBean data : jsonObject.getData()) {
                        RedeemSearchResult result = new RedeemSearchResult();
                        result.setFundcode(data.getFundcode());
                        result.setFundcodename(data.getFundcodename());
                        result.setTano(data.getTano());
                        result.setTransactionaccountid(data.getTransactionaccountid());
                        result.setFundtype(String.valueOf(data.getFundtype()));
                        result.setNav(String.valueOf(data.getNav()));
                        result.setNavdate(data.getNavdate());
                        result.setFundvol(String.valueOf(data.getFundvol()));
                        result.setAvailbal(String.valueOf(data.getAvailbal()));
                        result.setDividendmethod(String.valueOf(data.getDividendmethod()));
                        result.setMktvalue(String.valueOf(data.getMktvalue()));
                        result.setYestdayprofit(String.valueOf(data.getYestdayprofit()));
                        result.setPhaseprofit(String.valueOf(data.getPhaseprofit()));
                        result.setGrowthrate(String.valueOf(data.getGrowthrate()));
                        result.setFundincomeunit(String.valueOf(data.getFundincomeunit()));
                        result.setIncome(data.getIncome());
                        result.setDailyincreases(data.getDailyincreases());
                        result.setPhasecostmoney(String.valueOf(data.getPhasecostmoney()));
                        result.setCostprice(String.valueOf(data.getCostprice()));
                        result.setChannelid(data.getChannelid());
                        result.setDepositaccount(data.getDepositaccount());
                        result.setSharetype("");
                        parsed.add(result);
                        // A fastjson round trip makes an independent copy for parsed1. Summing
                        // during the merge therefore leaves the rows in parsed, and so in
                        // resultss, untouched.
                        parsed1.add(JSON.parseObject(JSON.toJSONString(result), RedeemSearchResult.class));
                    }
                    final List<RedeemSearchResult> merged = new ArrayList<RedeemSearchResult>();
                    // Same merge rule as in the string overload: exact fund code, with the three
                    // money fields summed into the first row of each code.
                    for (int j = 0; j < parsed1.size(); j++) {
                        String fundcode = parsed1.get(j).getFundcode();
                        boolean flag = false;
                        for (int i = 0; i < merged.size(); i++) {
                            RedeemSearchResult hd2 = merged.get(i);
                            String fundcode2 = hd2.getFundcode();
                            if (fundcode.contains(fundcode2) && (fundcode.length() == fundcode2.length())) {
                                double adds = Double.parseDouble(parsed1.get(j).getMktvalue()) + Double.parseDouble(hd2.getMktvalue());
                                double adds1 = Double.parseDouble(parsed1.get(j).getYestdayprofit()) + Double.parseDouble(hd2.getYestdayprofit());
                                double adds2 = Double.parseDouble(parsed1.get(j).getPhaseprofit()) + Double.parseDouble(hd2.getPhaseprofit());
                                hd2.setMktvalue(adds + "");
                                hd2.setYestdayprofit(adds1 + "");
                                hd2.setPhaseprofit(adds2 + "");
                                flag = true;
                            }
                        }
                        if (!flag) {
                            merged.add(parsed1.get(j));
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            resultss.clear();
                            resultss2.clear();
                            countList.clear();
                            countList2.clear();
                            resultss.addAll(parsed);
                            countList.addAll(parsed1);
                            countList2.addAll(merged);
                            resultss2.addAll(countList2);
                            getNotifyData();
                            if (resultss2.size() > 0) {
                                setAssetsList();
                                kong.setVisibility(View.GONE);
                            } else {
                                refreshs.setVisibility(View.GONE);
                                kong.setVisibility(View.VISIBLE);
                                public_fund_listview.setVisibility(View.GONE);
                            }
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "setFundAccountList", "error");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            kong.setVisibility(View.VISIBLE);
                            public_fund_listview.setVisibility(View.GONE);
                        }
                    });
                }
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        refreshs.setVisibility(View.GONE);
                        public_fund_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {// 传递数据
                                flages = 2;
                                RedeemSearchResult hd = resultss2.get(position);
                                goNext(hd);
                            }
                        });
                    }
                });

            }
        }.start();
    }

    /**
     * Opens NewSinglePositionActivity for one holding. It passes the row itself as
     * RedeemSearchResultv, plus flags derived from the fund type and fund_subtraction.
     */
    private void goNext(RedeemSearchResult hd) {

        Intent intent = new Intent(NewMinePublicAssetsActivity.this, NewSinglePositionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("fundcode", hd.getFundcode().trim());
        bundle.putString("fundname", hd.getFundcodename().trim());
        bundle.putString("fundtype", hd.getFundtype().trim());
        int fundtype = hd.getFundtype().length();
        // huobi is true only when fundtype is non-empty, does not contain "null" and contains "2".
        // So "2" gives true, while "null", which String.valueOf produces for a null value, gives
        // false.
        if (fundtype > 0 && !hd.getFundtype().contains("null")) {
            if (hd.getFundtype().contains("2")) {
                bundle.putBoolean("huobi", true);
            } else {
                bundle.putBoolean("huobi", false);
            }
        } else {
            bundle.putBoolean("huobi", false);
        }
        bundle.putSerializable("RedeemSearchResultv", hd);

        try {
            // With pid set, a pending entry must match both the fund code and the account exactly;
            // with all cards, the fund code alone is enough. A matching entry whose tap contains
            // "1" adds scale_in1=1, and any other tap adds scale_in2=2, so several matches can add
            // both keys. An empty fund_subtraction sends both keys as 0.
            if (fund_subtraction.length() > 0) {
                if (pid.length() > 0) {
                    for (int i = 0; i < fund_subtraction.length(); i++) {
                        JSONObject jsonObject = fund_subtraction.getJSONObject(i);
                        String fundcode = jsonObject.getString("fundcode");
                        String transactionaccountid = jsonObject.getString("transactionaccountid");
                        if (hd.getFundcode().contains(fundcode) && (hd.getFundcode().length() == fundcode.length()) && hd.getTransactionaccountid().contains(transactionaccountid) && (hd.getTransactionaccountid().length() == transactionaccountid.length())) {
                            String tap = jsonObject.getString("tap");
                            if (tap.contains("1")) {
                                bundle.putInt("scale_in1", 1);
                                Log.e("scale_in11", "goNext: 1");
                            } else {
                                bundle.putInt("scale_in2", 2);
                                Log.e("scale_in22", "goNext: 2");

                            }
                        }
                    }
                } else {
                    for (int i = 0; i < fund_subtraction.length(); i++) {
                        JSONObject jsonObject = fund_subtraction.getJSONObject(i);
                        String fundcode = jsonObject.getString("fundcode");
                        if (hd.getFundcode().contains(fundcode) && (hd.getFundcode().length() == fundcode.length())) {
                            String tap = jsonObject.getString("tap");
                            if (tap.contains("1")) {
                                bundle.putInt("scale_in1", 1);
                                Log.e("scale_in111", "goNext: 1");
                            } else {
                                bundle.putInt("scale_in2", 2);
                                Log.e("scale_in222", "goNext: 2");
                            }
                        }
                    }
                }
            } else {
                bundle.putInt("scale_in1", 0);
                bundle.putInt("scale_in2", 0);
                Log.e("scale_in4444", "goNext: 0");
            }
        } catch (Exception e) {
            // Reached, for example, when initData1 has not answered yet and fund_subtraction is
            // still null. The error is reported and the screen still opens, without either scale
            // key.
            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "goNext", "error");
        }

        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 持仓列表的排序展示
     */
    private void setAssetsList() {
        // The empty state is switched on the size of resultss2 before sorting.
        if (resultss2.size() > 0) {
            kong.setVisibility(View.GONE);
            public_fund_listview.setVisibility(View.VISIBLE);
        } else {
            kong.setVisibility(View.VISIBLE);
            public_fund_listview.setVisibility(View.GONE);
        }
        switch (flags) {
            case 1: // 当前市值
                Collections.sort(resultss2, new Comparator<RedeemSearchResult>() {
                    @Override
                    public int compare(RedeemSearchResult lhs, RedeemSearchResult rhs) {
                        // Strings are parsed to Double on every comparison, and rhs is compared
                        // with lhs to get descending order. "150.0", "20.5" and "99" end up as
                        // 150.0, 99, 20.5. Every value must be numeric.
                        return new Double(rhs.getMktvalue())
                                .compareTo(new Double(lhs.getMktvalue()));
                    }
                });
                break;

            case 2: // 持有收益
                Collections.sort(resultss2, new Comparator<RedeemSearchResult>() {
                    @Override
                    public int compare(RedeemSearchResult lhs, RedeemSearchResult rhs) {
                        return new Double(rhs.getPhaseprofit())
                                .compareTo(new Double(lhs.getPhaseprofit()));
                    }
                });
                break;

            case 3: // 基金代码
                Collections.sort(resultss2, new Comparator<RedeemSearchResult>() {

                    @Override
                    public int compare(RedeemSearchResult lhs, RedeemSearchResult rhs) {
                        // The first six characters are compared as integers in ascending order, so
                        // "000012" (12) sorts before "110011". Each code must have at least six
                        // characters, all digits.
                        String fundcode1 = lhs.getFundcode().substring(0, 6);
                        String fundcode2 = rhs.getFundcode().substring(0, 6);
                        Log.e(TAG, "compare: " + fundcode1 + "--" + fundcode2);
                        return new Integer(fundcode1)
                                .compareTo(new Integer(fundcode2));
                    }
                });
                break;

            default:
                break;
        }
        Log.e(TAG, "setAssetsList: " + com.alibaba.fastjson.JSONObject.toJSONString(resultss2));

        // A new adapter is bound on every call, always over the same resultss2 instance that
        // getNotifyData later updates in place.
        adapter = new HoldListAdapter(resultss2);
        public_fund_listview.setAdapter(adapter);
    }

    /**
     * 获取银行卡（交易账号）列表，登录失效时重新登录
     */
    private void initData2(Map<String, String> params2) {


        // Fetches the trade-account card list for the given session. Both outcomes are handled on
        // the UI thread.
        OkHttp3Util.doGet2(Url.GET_ONLINEBANKINFORTWO, params2, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "initData2", "onFailure");
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                Log.e("请求数据为", "onResponse: " + json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            // Both strings are emptied before setBankList appends to them, so one
                            // reply's ids are not added onto the previous reply's.
                            tradeAccount = "";
                            dividendmethods = "";
                            String xmlinfo = XMLUtils.xmlReturn(json, NewMinePublicAssetsActivity.this);
                            try {
                                // A reply containing the loginflag false object triggers a
                                // re-login. The id card is encrypted with MyDES using the key
                                // string given here, every '+' is replaced with "%2b", the
                                // percent-encoding of '+', and the request is sent with the
                                // encoded password through execApi. The answer arrives in
                                // onReceiveData.
                                if (xmlinfo.contains("{\"loginflag\":\"false\"}")) {
                                    try {
                                        RequestParams requestParams2 = new RequestParams(NewMinePublicAssetsActivity.this);
                                        String newID = MyDES.encrypt(App.getContext().getIdCard(), "DES_KEY_PLACEHOLDER");
                                        newID = newID.replace("+", "%2b").trim();
                                        requestParams2.put("id", newID);
                                        requestParams2.put("passwd", App.getContext().getEncodePassWord());
                                        execApi(ApiType.GET_DEALLOGINTWODES, requestParams2);
                                    } catch (Exception e) {
                                        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "initData2", "RequestParams");
                                    }
                                } else {
                                    // Any other reply is treated as the card list: it is drawn and
                                    // cached under bankLists.
                                    setBankList(xmlinfo);
                                    UserAccounts.SaveAccount(NewMinePublicAssetsActivity.this, FILE_NAME, "bankLists", xmlinfo);
                                }
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "initData2", "onResponse");
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * 提请用户理财产品到期日提醒和设置用户的交易账号以及分红方式
     */

    private void setBankList(final String xmlinfo) throws JSONException {
        // Empty text is ignored. The array is parsed on a new thread, and the adapter and click
        // listener are installed back on the UI thread.
        if (xmlinfo.length() > 0) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        JSONArray array = new JSONArray(xmlinfo);
                        bankArray = new String[array.length()];
                        transactionaccountid = new String[array.length()];
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject json = array.getJSONObject(i);
                            // Builds the label from the bank name for channelid plus the last four
                            // characters of depositaccount in brackets; an account ending in 6789
                            // gives a name followed by "[6789]".
                            bankArray[i] = BankInformation.getBankName(json.getString("channelid")) +
                                "[" + json.getString("depositaccount").substring(json.getString("depositaccount").length() - 4) + "]";
                            transactionaccountid[i] = json.getString("transactionaccountid");
                            // Each id and dividend method is appended with a leading comma, which
                            // remindProduct relies on when it strips the first character.
                            tradeAccount = tradeAccount + "," + json.getString("transactionaccountid");
                            dividendmethods = dividendmethods + "," + json.optString("dividendmethod");
                        }
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {


                                // HoldListAdapter1 reads bankArray directly.
                                // Unity.setListViewHeightBasedOnChildren then sizes the MyListView
                                // so all cards show.
                                yhklist.setAdapter(new HoldListAdapter1());
                                Unity.setListViewHeightBasedOnChildren(yhklist);
                                yhklist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                                            long id) {
                                        resultss3.clear();
                                        resultss2.clear();
                                        // With no per-account rows loaded, picking a card only
                                        // shows the empty state, and pid stays as it was.
                                        if (resultss.size() > 0) {
                                            // Picking a card filters the per-account rows by exact
                                            // account id. When a keyword is present, it is applied
                                            // first.
                                            pid = transactionaccountid[position];
                                            String keyword = wenzi.getText().toString().trim();
                                            if (keyword.length() > 0) {
                                                for (int i = 0; i < resultss.size(); i++) {
                                                    RedeemSearchResult hd = resultss.get(i);
                                                    if (hd.getFundcodename().contains(keyword) || hd.getFundcode().contains(keyword)) {
                                                        resultss3.add(hd);
                                                    }
                                                }
                                                for (int i = 0; i < resultss3.size(); i++) {
                                                    RedeemSearchResult hd = resultss3.get(i);
                                                    if (hd.getTransactionaccountid().contains(pid) && hd.getTransactionaccountid().length() == pid.length()) {
                                                        resultss2.add(hd);
                                                    }
                                                }
                                            } else {
                                                for (int i = 0; i < resultss.size(); i++) {
                                                    RedeemSearchResult hd = resultss.get(i);
                                                    if (hd.getTransactionaccountid().contains(pid) && hd.getTransactionaccountid().length() == pid.length()) {
                                                        resultss2.add(hd);
                                                    }
                                                }
                                            }
                                            // setAssetsList already sets the visibility from
                                            // resultss2, and the same check is repeated right
                                            // after it.
                                            setAssetsList();
                                            if (resultss2.size() > 0) {
                                                kong.setVisibility(View.GONE);
                                                public_fund_listview.setVisibility(View.VISIBLE);
                                            } else {
                                                kong.setVisibility(View.VISIBLE);
                                                public_fund_listview.setVisibility(View.GONE);
                                            }
                                        } else {
                                            kong.setVisibility(View.VISIBLE);
                                            public_fund_listview.setVisibility(View.GONE);
                                        }

                                        flag2 = false;
                                        yhk2.setVisibility(View.INVISIBLE);
                                        // The button shows the first four characters of the label,
                                        // so "ABCD[6789]" shows as "ABCD". The label must have at
                                        // least four characters.
                                        String bankName = bankArray[position].substring(0, 4) + "";
                                        Log.e("选择的银行卡数据", bankArray[position]);
                                        Log.e("截取到的银行卡数据", bankName);
                                        all_bankcard.setText(bankName);
                                    }

                                });
                                // The reminder is requested only after tradeAccount holds every
                                // account id from this list.
                                remindProduct();// 理财到期
                            }
                        });

                    } catch (JSONException e) {
                    }
                }
            }.start();

        }
    }


    /**
     * 确认中的订单笔数及fund_subtraction（加减仓状态）的获取
     */
    private void initData1(Map<String, String> params2) {

        // Fetches the pending-confirmation summary. confirmNumber updates the count and
        // fund_subtraction, and the reply is then cached under confirmNumbers.
        OkHttp3Util.doGet2(Url.GETFUNDCONFIRM, params2, new Callback() {

            @Override
            public void onFailure(Call arg0, final IOException e) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "initData1", "onFailure");
                    }
                });

            }

            @Override
            public void onResponse(Call arg0, Response response) throws IOException {
                final String json = response.body().string();
                Log.e("请求数据为", "onResponse: " + json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            String xmlinfo = XMLUtils.xmlReturn(json, NewMinePublicAssetsActivity.this);
                            try {
                                confirmNumber(xmlinfo);
                                UserAccounts.SaveAccount(NewMinePublicAssetsActivity.this, FILE_NAME, "confirmNumbers", xmlinfo);
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "initData1", "onResponse");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * getJSONArray throws a JSONException if fund_confirm or fund_subtraction is missing;
     * initData1's catch handles it. fund_subtraction is replaced before the count is drawn.
     */
    private void confirmNumber(String xmlinfo) throws JSONException {
        JSONObject jsonData = new JSONObject(xmlinfo);
        // 待确认
        JSONArray array = jsonData.getJSONArray("fund_confirm");
        fund_subtraction = jsonData.getJSONArray("fund_subtraction");
        int orderintocount = 0;//所有买入的数量
        int orderoutcount = 0;//所有卖出的数量
        // Every pass reads the element at index 0, so both counts come from the first entry. An
        // empty fund_confirm leaves both at 0.
        for (int i = 0; i < array.length(); i++) {
            JSONObject object2 = array.getJSONObject(0);
            orderintocount = Integer.parseInt(object2.getString("orderintocount"));
            orderoutcount = Integer.parseInt(object2.getString("orderoutcount"));
        }
        Log.e("买入确认笔数", "onReceiveData: " + orderintocount);
        Log.e("卖出确认笔数", "onReceiveData: " + orderoutcount);
        // For example, 2 buys and 1 sell give "确认中3笔", with the colour span from index 3 to 4
        // covering only the "3".
        int number = orderintocount + orderoutcount;
        // A total of zero shows "暂无交易" in grey instead.
        if (number == 0) {
            sure_number.setTextColor(Color.parseColor("#FF999999"));
            sure_number.setText("暂无交易");
        } else {
            SpannableStringBuilder spannableString = new SpannableStringBuilder("确认中" + number + "笔");
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0071DA")), "确认中".length(), ("确认中" + number).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sure_number.setTextColor(Color.parseColor("#0071DA"));
            sure_number.setText(spannableString);
        }

    }

    /**
     * Handles the re-login answer requested by initData2. After XMLUtils.xmlReturn it stores
     * sessionid, risklevel, signdate and lastdate in App and saves CustomRiskLevel in the
     * "Setting" preferences. It then redraws the totals and reissues the confirmation, card and
     * holdings requests with the new session id.
     */
    @Override
    public void onReceiveData(ApiType m_Api, String result) {
        super.onReceiveData(m_Api, result);

        if ((result != null) && (!result.equals(""))) {

            result = XMLUtils.xmlReturn(result, this);

            try {
                JSONObject dealinfo21 = new JSONObject(result);
                String sessionid = dealinfo21.getString("sessionid");
                App.getContext().setSessionid(sessionid);
                Log.e("重新获取的sessionid", "onReceiveData");
                String risklevel = dealinfo21.getString("risklevel");
                String signdate = dealinfo21.getString("signdate");


                String lastdate = "";
                // A blank lastdate is stored as "0".
                if (dealinfo21.getString("lastdate").trim().equals("")) {
                    lastdate = "0";
                } else {
                    lastdate = dealinfo21.getString("lastdate");
                }
                App.getContext().setLastdatem(lastdate);
                App.getContext().setSigndate(signdate);
                SharedPreferences preferences = getSharedPreferences("Setting", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("CustomRiskLevel", risklevel);
                editor.apply();
                App.getContext().setRisklevel(risklevel);
                setSeeStatus();
                Map<String, String> params2 = new HashMap<String, String>();
                params2.put("sessionId", sessionid);
                initData1(params2);
                initData2(params2);
                getStaticDataDetail();
            } catch (JSONException e) {
                // A missing key stops processing here, so the earlier session id stays in place.
                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onReceiveData", "onResponse");
            }

        }
    }

    /**
     * 银行卡列表key和名称
     */
    class HoldListAdapter1 extends BaseAdapter {

        @Override
        public int getCount() {
            // The count is the length of bankArray. This adapter is only set after setBankList has
            // filled the array.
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
            // A row view is inflated once and reused, with its TextView kept in the tag.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.item_bank2, null);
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
     * Draws holding rows from the list it was given. It keeps the reference rather than a copy, so
     * it always reflects the current contents of resultss2.
     */
    class HoldListAdapter extends BaseAdapter {
        private List<RedeemSearchResult> data;

        public HoldListAdapter(List<RedeemSearchResult> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once, and recycled rows reuse the views kept in their ViewHolder.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.zc_item_new3, null);
                holder = new ViewHolder();
                holder.dj_xxx = (LinearLayout) convertView.findViewById(R.id.dj_xxx);
                holder.zc_fundname_new = (TextView) convertView.findViewById(R.id.zc_fundname_new);
                holder.jioayi_status = (TextView) convertView.findViewById(R.id.jioayi_status);
                holder.zc_fundcode_new = (TextView) convertView.findViewById(R.id.zc_fundcode_new);
                holder.zc_dqsz_new = (TextView) convertView.findViewById(R.id.zc_dqsz_new);
                holder.zc_zsy_new = (TextView) convertView.findViewById(R.id.zc_zsy_new);
                holder.zrsy_ygx = (ImageView) convertView.findViewById(R.id.zrsy_ygx);
                holder.zc_cysy_new = (TextView) convertView.findViewById(R.id.zc_cysy_new);
                holder.date_jj = (TextView) convertView.findViewById(R.id.date_jj);
                holder.hbb_click_new = (LinearLayout) convertView.findViewById(R.id.hbb_click_new);
                holder.shz = (TextView) convertView.findViewById(R.id.shz);
                holder.shz2 = (TextView) convertView.findViewById(R.id.shz2);
                holder.zhenduan = (TextView) convertView.findViewById(R.id.zhenduan);
                holder.viewss = convertView.findViewById(R.id.viewss);
                holder.zc_item_linear_layout_notify = (LinearLayout) convertView.findViewById(R.id.zc_item_linear_layout_notify);
                holder.zc_item_text_notify = (TextView) convertView.findViewById(R.id.zc_item_text_notify);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            if (data != null && data.size() <= 0) {
                return null;
            }


            RedeemSearchResult hd = data.get(position);
            //隐藏诊断
            if (hd.getFundtype().equals("0") || hd.getFundtype().equals("1") || hd.getFundtype().equals("3")) {
                holder.zhenduan.setVisibility(View.GONE);
            } else {
                holder.zhenduan.setVisibility(View.GONE);
            }
            DecimalFormat df = new DecimalFormat("######0.00");
            holder.zc_fundname_new.setText(hd.getFundcodename());
            holder.zc_fundcode_new.setText(hd.getFundcode());
            // When navdate is empty, the label is yesterday's date: the "yyyy-MM-dd " text with
            // its first five characters dropped leaves "MM-dd ". The update marker is hidden.
            if (hd.getNavdate().equals("")) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, -1);
                Date time = c.getTime();
                SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd ");
                String preDay = df2.format(time);
                System.out.println("qweqweqwe --> " + preDay);
                holder.date_jj.setText(preDay.substring(5, preDay.length()));
                holder.zrsy_ygx.setVisibility(View.GONE);
            } else {
                System.out.println("qweqweqwe hd.getNavdate()--> " + hd.getNavdate());
                // Otherwise characters 4–5 of navdate, a dash and everything from character 6 on
                // are followed by "收益". navdate must have at least six characters.
                holder.date_jj.setText(hd.getNavdate().substring(4, 6) + "-" + hd.getNavdate().substring(6) + "收益");

                String today = DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY2);


                // Uses the same date comparison as getStaticData: a result of 3 shows the zrsy_ygx
                // marker.
                String isDateOneBigger = DateUtil.isDateOneBigger(hd.getNavdate(), today, DateUtil.DatePattern.ONLY_DAY2);
                int isDateOneBigger2 = Integer.parseInt(isDateOneBigger);
                if (isDateOneBigger2 == 3) {
                    holder.zrsy_ygx.setVisibility(View.VISIBLE);
                } else {
                    holder.zrsy_ygx.setVisibility(View.GONE);
                }
            }
            // mktvalue must parse as a double; "150.0" shows as "150.00".
            holder.zc_dqsz_new.setText(df.format(Double.parseDouble(hd.getMktvalue())));

            // Same sign rule as the header: a value without a minus sign gets a "+" prefix.
            if (df.format(Double.parseDouble(hd.getYestdayprofit())).contains("-")) {
                holder.zc_zsy_new.setText(df.format(Double.parseDouble(hd.getYestdayprofit())));
            } else {
                holder.zc_zsy_new.setText("+" + df.format(Double.parseDouble(hd.getYestdayprofit())));
            }

            // A phaseprofit that cannot be parsed falls back to 0.0 and shows "+0.00".
            double phaseprofit = 0.0;
            try {
                phaseprofit = Double.parseDouble(hd.getPhaseprofit());
            } catch (Exception e) {

            }
            if (df.format(phaseprofit).contains("-")) {
                holder.zc_cysy_new.setText(df.format(phaseprofit));
            } else {
                holder.zc_cysy_new.setText("+" + df.format(phaseprofit));
            }

            // The colour is taken from the displayed text: a minus shows green_text, anything else
            // red_text, so zero shows red.
            if (holder.zc_zsy_new.getText().toString().contains("-")) {
                holder.zc_zsy_new.setTextColor(getResources().getColor(R.color.green_text));
            } else {
                holder.zc_zsy_new.setTextColor(getResources().getColor(R.color.red_text));
            }

            if (holder.zc_cysy_new.getText().toString().contains("-")) {
                holder.zc_cysy_new.setTextColor(getResources().getColor(R.color.green_text));
            } else {
                holder.zc_cysy_new.setTextColor(getResources().getColor(R.color.red_text));
            }

            // Any exception in the marker and notice section is swallowed, so the row is still
            // returned.
            try {
                // Both markers are reset first, because a recycled row may still show another
                // fund's state.
                holder.shz.setVisibility(View.GONE);
                holder.shz2.setVisibility(View.GONE);
                // Uses the same matching as goNext. A matching entry whose tap contains "1" shows
                // "加仓中" in shz, and any other tap shows shz2.
                if (fund_subtraction != null && fund_subtraction.length() > 0) {
                    if (pid.length() > 0) {
                        for (int i = 0; i < fund_subtraction.length(); i++) {
                            JSONObject jsonObject = fund_subtraction.getJSONObject(i);
                            String fundcode = jsonObject.getString("fundcode");
                            String transactionaccountid = jsonObject.getString("transactionaccountid");
                            if (hd.getFundcode().contains(fundcode) && (hd.getFundcode().length() == fundcode.length()) && hd.getTransactionaccountid().contains(transactionaccountid) && (hd.getTransactionaccountid().length() == transactionaccountid.length())) {
                                String tap = jsonObject.getString("tap");
                                if (tap.contains("1")) {
                                    holder.shz.setVisibility(View.VISIBLE);
                                    holder.shz.setText("加仓中");
                                    holder.shz2.setVisibility(View.GONE);
                                } else {
                                    holder.shz2.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < fund_subtraction.length(); i++) {
                            JSONObject jsonObject = fund_subtraction.getJSONObject(i);
                            String fundcode = jsonObject.getString("fundcode");
                            if (hd.getFundcode().contains(fundcode) && (hd.getFundcode().length() == fundcode.length())) {
                                String tap = jsonObject.getString("tap");
                                if (tap.contains("1")) {
                                    holder.shz.setVisibility(View.VISIBLE);
                                    holder.shz.setText("加仓中");
                                    holder.shz2.setVisibility(View.GONE);
                                } else {
                                    holder.shz2.setVisibility(View.VISIBLE);
                                }
                            }

                        }
                    }

                } else {
                    holder.shz.setVisibility(View.GONE);
                    holder.shz2.setVisibility(View.GONE);
                }

                // The notice bar starts hidden. Only rows that getNotifyData filled with all four
                // notice fields, and whose XGRQ is within five days of today, get notice text,
                // styling and a click target.
                holder.zc_item_linear_layout_notify.setVisibility(View.GONE);
                if (hd.getInfoTitle() != null && hd.getMS() != null && hd.getXGRQ() != null && hd.getID() != null && !hd.getInfoTitle().isEmpty() && !hd.getMS().isEmpty() && !hd.getXGRQ().isEmpty() && !hd.getID().isEmpty()) {
                    String xgrq = hd.getXGRQ();
                    Date now = DateUtil.getNowDateData(DateUtil.DatePattern.ONLY_DAY);
                    if (DateUtil.differentDaysByMillisecond(DateUtil.stringToDate(xgrq, DateUtil.DatePattern.ONLY_DAY), now) <= 5) {
                        holder.zc_item_linear_layout_notify.setVisibility(View.GONE);
                        holder.zc_item_text_notify.setText(hd.getInfoTitle());
                        boolean flag = false;
                        // Titles containing "分红" or "收益分配", or an MS containing "分红公告", get red
                        // styling and flag=true for GGDetails. All other notices get grey styling.
                        if (data.get(position).getInfoTitle().contains("分红") || data.get(position).getInfoTitle().contains("收益分配") || data.get(position).getMS().contains("分红公告")) {
                            flag = true;
                            holder.zc_item_linear_layout_notify.setBackgroundColor(Color.parseColor("#FFFEEEEE"));
                            holder.zc_item_text_notify.setTextColor(Color.parseColor("#FFD81313"));
                            Drawable drawable = getResources().getDrawable(R.drawable.icon_gonggao_red);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            holder.zc_item_text_notify.setCompoundDrawables(drawable, null, null, null);
                        } else {
                            holder.zc_item_linear_layout_notify.setBackgroundColor(Color.parseColor("#f9f9f9"));
                            holder.zc_item_text_notify.setTextColor(Color.parseColor("#666666"));
                            Drawable drawable = getResources().getDrawable(R.drawable.xiaolabahui);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            holder.zc_item_text_notify.setCompoundDrawables(drawable, null, null, null);
                        }

                        // The intent is built per row and carries the notice ID, the fund code and
                        // name, this row's dividend method, dividendmethods and the account id
                        // array.
                        Intent noticeIntent = new Intent();
                        noticeIntent.setClass(NewMinePublicAssetsActivity.this, GGDetails.class);
                        Bundle noticeBundle = new Bundle();
                        noticeBundle.putString("ID", hd.getID());
                        noticeBundle.putBoolean("flag", flag);
                        noticeBundle.putString("FundCode", hd.getFundcode());
                        noticeBundle.putString("FundName", hd.getFundname());
                        noticeBundle.putString("dividendmethod", hd.getDividendmethod());
                        noticeBundle.putString("dividendmethods", dividendmethods);
                        noticeBundle.putStringArray("transactionaccountid", transactionaccountid);
                        noticeIntent.putExtras(noticeBundle);
                        holder.zc_item_linear_layout_notify.setOnClickListener(v -> {
                            startActivity(noticeIntent);
                        });

                    }
                }

            } catch (Exception e) {

            }


            /**
             * dj_xxx点击事件
             */
            holder.dj_xxx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // flages is set to 1 so that returning from the detail screen skips the reload
                    // and keeps the current list.
                    flages = 1;
                    goNext(hd);
                }
            });
            holder.zhenduan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the diagnosis for the fund code and name shown in this row, and
                    // likewise skips the reload on return.
                    flages = 1;
                    initZD(holder.zc_fundcode_new.getText().toString(), holder.zc_fundname_new.getText().toString());
                }
            });


            return convertView;
        }


        class ViewHolder {
            LinearLayout dj_xxx, hbb_click_new;
            TextView zc_fundname_new, jioayi_status, shz, shz2;
            TextView zc_fundcode_new, zc_dqsz_new, zc_zsy_new, zhenduan;
            TextView date_jj, zc_cysy_new;
            ImageView zrsy_ygx;
            View viewss;

            LinearLayout zc_item_linear_layout_notify;
            TextView zc_item_text_notify;
        }
    }

    /**
     * 诊断
     */
    private void initZD(final String fundcode, final String fundname) {
        // Shows a progress dialog, then asks whether a diagnosis exists for the fund. A failure or
        // a "[]" reply shows the "此类型基金暂无诊断" dialog. Any other non-empty reply opens
        // DiagnosisResultActivity with the mianfei extra.
        showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("fundcode", fundcode);
        OkHttp3Util.doGet2(Url_8484.DIAGNOSIS, params, new Callback() {

            @Override
            public void onFailure(Call arg0, IOException e) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "initZD", "onFailure");
                        disMissDialog();
                        CustomDialog.Builder builder = new CustomDialog.Builder(NewMinePublicAssetsActivity.this);
                        builder.setMessage("此类型基金暂无诊断\n");
                        builder.setTitle("");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                });
            }

            @Override
            public void onResponse(Call arg0, Response response) throws IOException {

                final String json = response.body().string();

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            if ((json != null) && (!json.equals(""))) {
                                disMissDialog();
                                // A body of exactly "[]" means an empty result, so no diagnosis
                                // screen is opened.
                                if (json.equals("[]")) {
                                    CustomDialog.Builder builder = new CustomDialog.Builder(NewMinePublicAssetsActivity.this);
                                    builder.setMessage("此类型基金暂无诊断\n");
                                    builder.setTitle("");
                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.create().show();
                                } else {
                                    Intent intent = new Intent(NewMinePublicAssetsActivity.this, DiagnosisResultActivity.class);// 诊断
                                    intent.putExtra("fundcode", fundcode);
                                    intent.putExtra("fundname", fundname);
                                    intent.putExtra("mianfei", "mianfei");
                                    startActivity(intent);
                                }
                            }
                        } catch (Exception e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "initZD", "onResponse");

                        }


                    }
                });

            }
        });
    }

    /**
     * Requests the latest notices for every fund code currently in resultss2 and copies the notice
     * fields onto those row objects.
     */
    void getNotifyData() {
        HashMap params = new HashMap();
        StringBuilder query = new StringBuilder();
        // The codes are joined with a trailing comma, such as "?fundCode=000001,110011,", and
        // appended to the URL. params stays empty.
        query.append("?fundCode=");
        for (RedeemSearchResult hd : resultss2) {
            query.append(hd.getFundcode());
            query.append(",");
        }

        OkHttp3Util.doGet2(Url_8484.GETFUNDINFOMATIONNEWEST + query.toString(), params, new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-successful reply is dropped without touching the rows.
                if (!response.isSuccessful()) {
                    return;
                }
                String json = response.body().string().trim();
                String xmlinfo = XMLUtils.xmlReturn(json, NewMinePublicAssetsActivity.this);
                try {
                    // Gson reads the reply, after XMLUtils.xmlReturn, as a list of
                    // MinePublicAssestsBean through a TypeToken.
                    List<MinePublicAssestsBean> bean = new Gson().newBuilder().create().fromJson(xmlinfo, new TypeToken<List<MinePublicAssestsBean>>() {
                    }.getType());
                    if (bean == null) return;
                    // The notices are sorted by XGRQ with isDateOneBiggerSort before copying. When
                    // several notices share a fund code, the one sorted last overwrites the
                    // earlier ones.
                    Collections.sort(bean, (o1, o2) -> DateUtil.isDateOneBiggerSort(o1.getXGRQ(), o2.getXGRQ(), DateUtil.DatePattern.ONLY_DAY));
                    if (bean.size() > 0) {
                        for (MinePublicAssestsBean assestsBean : bean) {
                            // Runs on the callback thread over the objects in resultss2. Right
                            // after a reload these are the merged rows in countList2, so the
                            // notice fields stay with them when "all cards" rebuilds from
                            // countList2.
                            for (RedeemSearchResult hd : resultss2) {
                                if (hd.getFundcode().equals(assestsBean.getFundCode())) {
                                    hd.setXGRQ(assestsBean.getXGRQ());
                                    hd.setID(assestsBean.getID());
                                    hd.setInfoTitle(assestsBean.getInfoTitle());
                                    hd.setMS(assestsBean.getMS());

                                }

                            }
                        }
                        // The refresh is posted to the UI thread, because the adapter may only be
                        // notified there.
                        runOnUiThread(() -> {
                            adapter.notifyDataSetChanged();

                        });
                    }

                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "getNotifyData", "onResponse");
                }

            }

            @Override
            public void onFailure(Call call, IOException e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "getNotifyData", "onFailure");
            }
        });
    }

    /**
     * Refilters on every edit with the same rules as the search key, but without the empty check.
     * An empty text matches every row, since contains("") is always true, so clearing the box
     * restores the full source list.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            resultss3.clear();
            resultss2.clear();
            // The source follows pid: per-account rows when a card is selected, merged rows
            // otherwise.
            if (pid.length() > 0) {
                for (int i = 0; i < resultss.size(); i++) {
                    RedeemSearchResult hd = resultss.get(i);
                    if (hd.getFundcodename().contains(s) || hd.getFundcode().contains(s)) {
                        resultss3.add(hd);
                    }
                }
            } else {
                for (int i = 0; i < countList2.size(); i++) {
                    RedeemSearchResult hd = countList2.get(i);
                    if (hd.getFundcodename().contains(s) || hd.getFundcode().contains(s)) {
                        resultss3.add(hd);
                    }
                }
            }
            Log.e("当前输入", "onEditorAction: " + resultss3.size());
            // The account filter keeps exact pid matches. With no card selected, every match is
            // kept.
            for (int i = 0; i < resultss3.size(); i++) {
                RedeemSearchResult hd = resultss3.get(i);
                if (pid.length() > 0) {
                    if (hd.getTransactionaccountid().contains(pid) && hd.getTransactionaccountid().length() == pid.length()) {
                        resultss2.add(hd);
                    }
                } else {
                    resultss2.add(hd);
                }

            }
            // Re-sorts with the current flags and binds the filtered rows.
            setAssetsList();

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


}
