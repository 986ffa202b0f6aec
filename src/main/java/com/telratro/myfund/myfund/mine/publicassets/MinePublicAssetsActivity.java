/*
 * Shows the signed-in customer's public-fund holdings: summary totals, a holding list that can be
 * searched, filtered by bank card and sorted, a count of orders still being confirmed, and a
 * reminder of maturing products. onResume (and pull-to-refresh) runs onResumes, which first paints
 * cached responses from UserAccounts and then fires network requests for holdings, confirmations,
 * bank accounts and totals. Holdings are parsed on worker threads into a per-account list
 * (resultss) and a per-fund merged list (countList2), and resultss2, the displayed list, is
 * rebuilt from one of these using the selected card (pid) and the search keyword before
 * setAssetsList sorts it and attaches a fresh adapter. A response carrying loginflag false starts
 * a re-login through execApi, and onReceiveData then stores the new session and repeats the
 * requests.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.MinePublicAssestsBean;
import com.telratro.myfund.beans.RedeemSearchResult;
import com.telratro.myfund.myfund.Account_opening.NewBindingAccountActivity;
import com.telratro.myfund.myfund.issue.DiagnosisResultActivity;
import com.telratro.myfund.myfund.mine.NewPublicFundMessage;
import com.telratro.myfund.view.MyListView;
import com.telratro.myfund.myfund.opt.myfound.utils.CommonUtils;
import com.telratro.myfund.myfund.ui.SelectBankCard;
import com.telratro.myfund.myfund.ui_new.GGDetails;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.tool.SPUtils;
import com.telratro.myfund.tool.ScreenUtil;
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

public class MinePublicAssetsActivity extends BaseActivity {

    public static String xmlReturn;
    /**
     * Raw holding text last produced by initData3 through XMLUtils; it is static, so it is shared
     * across instances and keeps its value after the activity is gone.
     */
    public static String xmlReturn1 = "";
    private Button fixed_investment;
    private TextView total_assets, hold, yesterday, cumulative, yesterday_Tv, Updating;
    private TextView sure_number, share_due;
    private EditText wenzi;
    private TextView all_bankcard;
    private TextView sort_tv;
    private LinearLayout qh2, yhk2, sort2, financial_products;
    private MyListView yhklist,public_fund_listview;
    private TextView kong;
    /**
     * Reload switch read by onResumes: 2 (the default) reloads the holding list from cache and
     * network, while 1 is set before opening a fund's detail or diagnosis so that coming back
     * skips that reload. The transaction and fixed-investment buttons set it back to 2.
     */
    private int flages = 2;
    /**
     * Open state of the sort menu (sort2); every sort option closes the menu and clears this flag
     * so the next tap on the sort header opens it again.
     */
    private boolean flag = false;
    /**
     * Open state of the bank card dropdown (yhk2); choosing a card or "all cards" closes the
     * dropdown and resets this flag.
     */
    private boolean flag2 = false;
    /**
     * Polled by delay() to end the pull-to-refresh animation. The refresh listener clears it, and
     * network callbacks set it to true when they finish.
     */
    private boolean finish;
    /**
     * Card labels built in setBankList, index-aligned with transactionaccountid, so position i in
     * the dropdown maps to account id transactionaccountid[i]. It stays null until a bank list has
     * been parsed, and the transactions button treats null as "no card bound".
     */
    private String[] bankArray;
    private String[] transactionaccountid;
    /**
     * Transaction account id of the selected card filter. An empty string means all cards, and
     * then searches run over the merged per-fund list instead of the per-account one.
     */
    private String pid = "";
    /**
     * Parsed holdings feeding resultss. results1 is a second list feeding countList, which the
     * merge step changes.
     */
    private List<RedeemSearchResult> results;
    private List<RedeemSearchResult> results1;
    /**
     * Every holding, one row per fund per account; the source for card-filtered and keyword
     * searches when pid is set.
     */
    private List<RedeemSearchResult> resultss = new ArrayList<RedeemSearchResult>();
    /**
     * The list on screen. It is cleared and refilled in place by filters and sorted in place by
     * setAssetsList, and HoldListAdapter keeps a reference to this same list, so row positions in
     * click handlers index into it directly.
     */
    private List<RedeemSearchResult> resultss2 = new ArrayList<RedeemSearchResult>();
    /**
     * Scratch list for keyword matches, filled before the card filter copies the surviving entries
     * into resultss2.
     */
    private List<RedeemSearchResult> resultss3 = new ArrayList<RedeemSearchResult>();
    private List<RedeemSearchResult> countList = new ArrayList<RedeemSearchResult>();
    /**
     * One entry per fund code, with market value, yesterday's profit and holding profit summed
     * across every account holding that fund; used when no card is selected.
     */
    private List<RedeemSearchResult> countList2 = new ArrayList<RedeemSearchResult>();
    /**
     * Id-card value from the "Setting" preferences. It names the UserAccounts store, so every
     * cached response (bankLists, remindProduct, FundAccountList, confirmNumbers, FundAssets) is
     * kept per user.
     */
    private String FILE_NAME;
    /**
     * Comma-joined transaction account ids built by setBankList with a leading comma, for example
     * ",A,B"; remindProduct strips the first character before sending it.
     */
    private String tradeAccount = "";
    /**
     * Dividend methods collected alongside tradeAccount in the same leading-comma format and
     * handed to the notice detail screen.
     */
    private String dividendmethods="";
    private RelativeLayout search;
    private ImageView refreshs;
    private HoldListAdapter adapter;
    private SmartRefreshLayout swipe_refresh;
    private String nowDate;
    /**
     * Pending-order entries from the confirmation response, each with fundcode,
     * transactionaccountid and tap. They drive the "加仓中" tags in list rows and the scale_in extras
     * in goNext, and the field stays null until confirmNumber has run once.
     */
    private JSONArray fund_subtraction;
    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        // The status bar colour is set before the layout is inflated, so the first frame already
        // uses the blue bar.
        ScreenUtil.setWindowStatusBarColor(MinePublicAssetsActivity.this, Color.parseColor("#0071DA"));
        setContentView(R.layout.activity_mine_public_assets);
    }

    @Override
    protected void initViews() {
        setTitle("基金");
        // Read first because every cache read and write below is keyed by this file name; an empty
        // value still works as a store name.
        FILE_NAME = (String) SPUtils.get(MinePublicAssetsActivity.this, "Setting",
                "IDCard", "");
        findViewAddListener(R.id.iv_mainactivity_top_left);
        fixed_investment=findViewById(R.id.tv_text_main_publish);
        fixed_investment.setVisibility(View.VISIBLE);
        fixed_investment.setText("定投管理");
        yesterday_Tv = (TextView) findViewById(R.id.yesterday_Tv);
        total_assets = (TextView) findViewById(R.id.total_assets);
        yesterday = (TextView) findViewById(R.id.yesterday);
        hold = (TextView) findViewById(R.id.hold);
        cumulative = (TextView) findViewById(R.id.cumulative);
        sure_number = (TextView) findViewById(R.id.sure_number);
        share_due = (TextView) findViewById(R.id.share_due);
        findViewAddListener(R.id.transactions);//我的交易
        findViewAddListener(R.id.yhk);//我的银行卡
        all_bankcard = (TextView) findViewById(R.id.all_bankcard);
        findViewAddListener(R.id.sort);
        sort_tv = (TextView) findViewById(R.id.sort_tv);
        search = (RelativeLayout) findViewAddListener(R.id.search);
        wenzi = (EditText) findViewById(R.id.wenzi);
        qh2 = (LinearLayout) findViewById(R.id.qh2);
        yhk2 = (LinearLayout) findViewById(R.id.yhk2);
        sort2 = (LinearLayout) findViewById(R.id.sort2);
        findViewAddListener(R.id.all_bankcard2);
        findViewAddListener(R.id.sort_dqsz);
        findViewAddListener(R.id.sort_cysy);
        findViewAddListener(R.id.sort_jjdm);
        findViewAddListener(R.id.Monthly_report);
        yhklist = (MyListView) findViewById(R.id.yhklist);
        refreshs = (ImageView) findViewById(R.id.refreshs);
        Updating=(TextView) findViewById(R.id.Updating);
        public_fund_listview = (MyListView) findViewById(R.id.public_fund_listview);
        kong=(TextView)findViewById(R.id.kong);
        financial_products=(LinearLayout) findViewById(R.id.financial_products);
        swipe_refresh = (SmartRefreshLayout) findViewById(R.id.swipe_refresh);
        // The refresh header hides its last-update text and time, so only the pull and refresh
        // states show.
        swipe_refresh.setRefreshHeader(new ClassicsHeader(this)
                .setLastUpdateText(null)
                .setEnableLastTime(false));
        fixed_investment.setOnClickListener(this);
        // Filters the list on every keystroke; the editor-action listener below runs the same
        // filter when the search key is pressed.
        wenzi.addTextChangedListener(textWatcher);
        // Handles the keyboard search action or an Enter key-down. Unlike the text watcher, it
        // rejects an empty keyword with a toast and hides the keyboard after filtering. Returning
        // false lets the widget still run its default action handling.
        wenzi.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.e("当前搜索框状态3", "onEditorAction: "+event );
                //是否是回车键
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || ((event + "") != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    String s = wenzi.getText().toString().trim();
                    // Both lists are cleared first because they are reused in place; leaving old
                    // entries would show stale matches next to new ones.
                    resultss3.clear();
                    resultss2.clear();
                    if (s.length() > 0) {
                        // With a card selected, the keyword is matched against the per-account
                        // list and then kept only for that exact account. Without one, it runs
                        // over the merged per-fund list so each fund appears once with summed
                        // values.
                        if (pid.length() > 0) {
                            for (int i = 0; i < resultss.size(); i++) {
                                RedeemSearchResult record = resultss.get(i);
                                if (record.getFundcodename().contains(s) || record.getFundcode().contains(s)) {
                                    resultss3.add(record);
                                }
                            }
                        } else {
                            for (int i = 0; i < countList2.size(); i++) {
                                RedeemSearchResult record = countList2.get(i);
                                if (record.getFundcodename().contains(s) || record.getFundcode().contains(s)) {
                                    resultss3.add(record);
                                }
                            }
                        }
                        Log.e("当前输入", "onEditorAction: "+resultss3.size());
                        for (int i = 0; i < resultss3.size(); i++) {
                            RedeemSearchResult record = resultss3.get(i);
                            if (pid.length() > 0) {
                                // contains plus equal length amounts to an exact match: with pid
                                // "A1", an id "A1" passes, while "A12" contains "A1" but fails the
                                // length check.
                                if (record.getTransactionaccountid().contains(pid) && record.getTransactionaccountid().length()==pid.length()) {
                                    resultss2.add(record);
                                }
                            } else {
                                resultss2.add(record);
                            }
                        }
                        setAssetsList();
                        hideKeyboard();
                    } else {
                        showToastCenter("请输入基金代码/名称");
                    }
                }
                return false;
            }
        });

        nowDate = DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY2);

        // Pull-to-refresh clears finish, reruns the same loading path as onResume, and starts
        // polling so the spinner stops once a callback marks the load done.
        swipe_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                finish = false;
                onResumes();
                delay();
            }
        });
        getStaticDataDetail();
    }

    /**
     * Requests the holding details for the customer number with every filter left empty, so all
     * accounts and funds come back. A 200 response with a body is parsed with Gson into
     * MinePublicBean and handed to the bean overload of setFundAccountList; an empty body or
     * another status shows the empty view. The failure callback does nothing, so the list keeps
     * whatever the cache painted.
     */
    private void getStaticDataDetail() {
        Map<String,String> params = new HashMap<>();
        params.put("custno", App.getContext().getCustno());
        params.put("transactionaccountid", "");
        params.put("fundcode", "");
        params.put("combinationcode", "");
        params.put("group", "");

        OkHttp3Util.doPost(Url.staticData, params, new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's callback thread because string() blocks; only the
                // finished text and status code are passed into the UI runnable.
                String jsonData = response.body().string();
                int code = response.code();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("资产列表返回数据--", "run: "+jsonData);
                        try {
                            if (code == 200) {
                                if (jsonData != null&&!jsonData.equals("")) {
                                    MinePublicBean bean = CommonUtils.getGson().fromJson(jsonData, MinePublicBean.class);
                                    setFundAccountList(bean);
                                }else {
                                    kong.setVisibility(View.VISIBLE);
                                    public_fund_listview.setVisibility(View.GONE);
                                }
                                UserAccounts.SaveAccount(MinePublicAssetsActivity.this, FILE_NAME, "FundAccountList",
                                        xmlReturn1);
                            }else {
                                kong.setVisibility(View.VISIBLE);
                                public_fund_listview.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e,
                                    getClass().toString(), "initData3", "onResponse");
                        }

                    }
                });

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    /**
     * Requests portfolio totals (type "1") for the customer and id card. The JSON is parsed on the
     * callback thread, and views are updated on the UI thread only when the bean reports success.
     * finish is set after the UI update is posted, so a refresh spinner can stop whether or not
     * data arrived; a failure callback also sets it.
     */
    private void getStaticData() {
        Map<String,String> params = new HashMap<>();
        params.put("custno",App.getContext().getCustno());
        params.put("identify",App.getContext().getIdCard());
        params.put("type","1");
        params.put("fundcode","");
        OkHttp3Util.doPost(Url.staticDataTotal, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,
                                getClass().toString(), "initData", "onFailure");
                        disMissDialog();
                        finish = true;
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonDate = response.body().string();
                StaticDataTotalBeanType1 staticDataTotalBeanType1;
                try {
                    staticDataTotalBeanType1 = CommonUtils.getGson().fromJson(jsonDate, StaticDataTotalBeanType1.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A body that Gson cannot parse ends the callback here, before finish is set.
                    return;
                }
                if (staticDataTotalBeanType1 != null && staticDataTotalBeanType1.isSuccess()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Search is enabled once totals arrive, so the field works even before
                            // the holding list has been filtered.
                            wenzi.setEnabled(true);
                            if (staticDataTotalBeanType1.getData().size() > 0) {
                                StaticDataTotalBeanType1.DataBean staticDataTotalBean = staticDataTotalBeanType1.getData().get(0);
                                // Two fixed decimals with no grouping separators: 1234.5 shows as
                                // "1234.50".
                                DecimalFormat df = new DecimalFormat("###0.00");

                                // Each figure has its own try block, so a value that cannot be
                                // formatted blanks only its own view and the others still show.
                                try {
                                    total_assets.setText(df.format(staticDataTotalBean.getMktvalue()));
                                } catch (Exception e) {
                                    total_assets.setText("");
                                }
                                try {
                                    String last_earnings = df.format(staticDataTotalBean.getYestdayprofit());
                                    // Negative values already carry "-" from the formatter, and
                                    // the rest get an explicit "+": -3.2 shows "-3.20", 3.2 shows
                                    // "+3.20", and zero shows "+0.00".
                                    if (last_earnings.contains("-")) {
                                        yesterday.setText(last_earnings);
                                    } else {
                                        yesterday.setText("+" + last_earnings);
                                    }
                                    // The NAV date is compared with today's date by the DateUtil
                                    // helper. A result of 3 switches the caption to "今日收益(更新中)"
                                    // and shows the Updating marker; any other result, or a blank
                                    // NAV date, keeps the "昨日收益(元)" caption.
                                    if (!StringUtils.isEmpty(staticDataTotalBean.getNavdate())) {
                                        String dateStr = DateUtil.isDateOneBigger(staticDataTotalBean.getNavdate(), DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY2),
                                                DateUtil.DatePattern.ONLY_DAY2);

                                        // If the helper's result is not numeric, parseInt throws,
                                        // and the catch below blanks the yesterday figure.
                                        int nowNavdate = Integer.parseInt(dateStr);

                                        if (nowNavdate == 3) {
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
                                } catch (Exception e) {
                                    yesterday.setText("");
                                }

                                try {
                                    String position_earnings = df.format(staticDataTotalBean.getPhaseprofit());
                                    if (position_earnings.contains("-")) {
                                        hold.setText(position_earnings);
                                    } else {
                                        hold.setText("+" + position_earnings);
                                    }
                                } catch (Exception e) {
                                    hold.setText("");
                                }

                                try {
                                    // Cumulative profit is shown without the "+" prefix used for
                                    // the other two profit figures.
                                    String accumulative_earnings = df.format(staticDataTotalBean.getSumprofit());
                                    cumulative.setText(accumulative_earnings);
                                } catch (Exception e) {
                                    cumulative.setText("");
                                }
                            }
                        }
                    });
                }
                finish = true;
            }
        });
    }

    /**
     * Polls on the main thread: the runnable is posted with zero delay and posts itself again
     * until a callback has set finish or the network is gone. In either of those cases it stops
     * the refresh animation, showing a toast when offline.
     */
    private void delay() {
        Handler shcedule = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (finish) {
                    swipe_refresh.finishRefresh();
                } else {
                    if (!isNetworkConnected(MinePublicAssetsActivity.this)) {
                        showToastLong("请连接网络！");
                        swipe_refresh.finishRefresh();
                    } else {
                        delay();
                    }
                }
            }
        };
        shcedule.postDelayed(runnable, 0);
    }

    //点击隐藏键盘
    @Override
    public void hideKeyboard() {
        // toggleSoftInput toggles the keyboard instead of forcing it closed; HIDE_NOT_ALWAYS
        // limits the hide to a keyboard that was not explicitly forced open.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        // Runs the same two-stage filter as the search action on every change. An empty
        // CharSequence is contained in every string, so clearing the box restores the full list
        // for the current card filter instead of showing nothing.
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            resultss3.clear();
            resultss2.clear();
            if (pid.length() > 0) {
                for (int j = 0; j < resultss.size(); j++) {
                    RedeemSearchResult record1 = resultss.get(j);
                    if (record1.getFundcodename().contains(charSequence) || record1.getFundcode().contains(charSequence)) {
                        resultss3.add(record1);
                    }
                }
            } else {
                for (int i3 = 0; i3 < countList2.size(); i3++) {
                    RedeemSearchResult record = countList2.get(i3);
                    if (record.getFundcodename().contains(charSequence) || record.getFundcode().contains(charSequence)) {
                        resultss3.add(record);
                    }
                }
            }
            Log.e("当前输入", "onEditorAction: "+resultss3.size());
            // Second stage: with a card selected, only exact account matches survive; with none,
            // every keyword match is copied over.
            for (int m = 0; m < resultss3.size(); m++) {
                RedeemSearchResult record1 = resultss3.get(m);
                if (pid.length() > 0) {
                    if (record1.getTransactionaccountid().contains(pid) && record1.getTransactionaccountid().length()==pid.length()) {
                        resultss2.add(record1);
                    }
                } else {
                    resultss2.add(record1);
                }
            }
            setAssetsList();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    protected void onViewClick(View v) {
        // Click dispatch for every view registered with findViewAddListener, plus the
        // fixed-investment button registered directly.
        switch (v.getId()) {
            case R.id.iv_mainactivity_top_left:
                finish();
                break;
            case R.id.sort:
                // The two dropdowns toggle between VISIBLE and INVISIBLE, so their layout space
                // stays reserved while hidden.
                if (flag) {
                    sort2.setVisibility(View.INVISIBLE);
                    flag = false;
                } else {
                    sort2.setVisibility(View.VISIBLE);
                    flag = true;
                }
                break;
            case R.id.yhk:
                if (flag2) {
                    yhk2.setVisibility(View.INVISIBLE);
                    flag2 = false;
                } else {
                    yhk2.setVisibility(View.VISIBLE);
                    flag2 = true;
                }
                break;
            // "All cards" clears pid and rebuilds the list from the merged per-fund list, keeping
            // the current keyword. With no keyword, the whole merged list is shown.
            case R.id.all_bankcard2:
                all_bankcard.setText("全部银行卡");
                yhk2.setVisibility(View.INVISIBLE);
                flag2 = false;
                pid = "";
                resultss3.clear();
                resultss2.clear();
                String keyword = wenzi.getText().toString().trim();
                if (keyword.length() > 0) {
                    for (int i = 0; i < countList2.size(); i++) {
                        RedeemSearchResult record = countList2.get(i);
                        if (record.getFundcodename().contains(keyword) || record.getFundcode().contains(keyword)) {
                            resultss3.add(record);
                        }
                    }
                    for (int i = 0; i < resultss3.size(); i++) {
                        RedeemSearchResult record = resultss3.get(i);
                        resultss2.add(record);
                    }
                } else {
                    resultss2.addAll(countList2);
                }
                setAssetsList();
                break;
            // Each sort option only stores sortType and calls setAssetsList, which re-sorts
            // resultss2 in place; the current filter is kept.
            case R.id.sort_dqsz:
                sort_tv.setText("当前市值排序");
                sort2.setVisibility(View.INVISIBLE);
                flag = false;
                sortType = 1;
                setAssetsList();
                break;
            case R.id.sort_cysy:
                sort_tv.setText("持有收益排序");
                sort2.setVisibility(View.INVISIBLE);
                flag = false;
                sortType = 2;
                setAssetsList();
                break;
            case R.id.sort_jjdm:
                sort_tv.setText("基金代码排序");
                sort2.setVisibility(View.INVISIBLE);
                flag = false;
                sortType = 3;
                setAssetsList();
                break;
            // Reached once setLcdqtx has registered this view through findViewAddListener. An
            // empty account list means no accounts are known, so a toast is shown instead of the
            // maturity screen.
            case R.id.financial_products:
                if (StringUtils.isTrimEmpty(tradeAccount)) {
                    showToast("暂无理财产品到期");
                } else {
                    Intent intent3 = new Intent(MinePublicAssetsActivity.this, AllExpiresActivity.class);
                    intent3.putExtra("tradeAccount", tradeAccount);
                    startActivity(intent3);
                }
                break;
            case R.id.transactions:
                // Set to 2 so that coming back from the transaction screens reloads the holding
                // list.
                flages = 2;
                // When the stored id card equals the literal tested here, an open-account dialog
                // is shown and the branch ends with break, so the bank-card check below is
                // skipped.
                if (App.getContext().getIdCard().equals("123456")) {
                    CustomDialog.Builder customBuilder = new CustomDialog.Builder(
                            MinePublicAssetsActivity.this);
                    customBuilder.setMessage("\n\n请先开户，再继续操作。\n");
                    customBuilder.setTitle("");
                    customBuilder.setPositiveButton("开户", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(MinePublicAssetsActivity.this,
                                    NewBindingAccountActivity.class);
                            intent.putExtra("type", "3");
                            startActivity(intent);
                        }
                    });

                    customBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    customBuilder.create().show();
                    break;
                }
                // A null bankArray means setBankList has not parsed any account yet, so the user
                // is sent to bind a card; otherwise the transaction message screen opens.
                if (bankArray == null) {
                    CustomDialog.Builder customBuilder = new CustomDialog.Builder(
                            MinePublicAssetsActivity.this);
                    customBuilder.setMessage("\n\n请先绑定银行卡，再继续操作。\n");
                    customBuilder.setTitle("");
                    customBuilder.setPositiveButton("绑卡", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(MinePublicAssetsActivity.this,
                                    SelectBankCard.class);
                            startActivity(intent);
                        }
                    });

                    customBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    customBuilder.create().show();
                    break;
                } else {
                    Intent intent = new Intent(MinePublicAssetsActivity.this,
                            NewPublicFundMessage.class);
                    intent.putExtra("ss", "111");
                    intent.putExtra("IfCheDan", "no");
                    startActivity(intent);
                }
                break;
            case R.id.tv_text_main_publish:
                flages = 2;
                Intent fixedIntent = new Intent(this, NewAllFixedActivity.class);
                startActivity(fixedIntent);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shared with pull-to-refresh, so returning to the screen and pulling down load data the
        // same way.
        onResumes();
    }

    /**
     * Paints cached responses first so the screen is filled before the network answers, then
     * requests fresh data. bankLists is cached text from initData2, and remindProduct is the
     * cached reminder response. Any exception is reported and the rest of the load is skipped.
     */
    private void onResumes() {
        try {
            String bankLists = UserAccounts.getAccount(MinePublicAssetsActivity.this, FILE_NAME, "bankLists");
            if (!TextUtils.isEmpty(bankLists)) {
                setBankList(bankLists);
            }
            String remindProduct = UserAccounts.getAccount(MinePublicAssetsActivity.this, FILE_NAME, "remindProduct");
            if (!TextUtils.isEmpty(remindProduct)) {
                setLcdqtx(remindProduct);
            }
            // Only when flages is 2 is the holding list reloaded. The animated refresh icon shows
            // only when there is no cached list, so users with a cache see their old holdings
            // instead of a spinner.
            if (flages == 2) {
                String FundAccountList = UserAccounts.getAccount(MinePublicAssetsActivity.this, FILE_NAME, "FundAccountList");
                Log.e("持仓列表本地地址", "run: "+FundAccountList );
                if (!StringUtils.isTrimEmpty(FundAccountList)) {
                    setFundAccountList(FundAccountList);
                    refreshs.setVisibility(View.GONE);
                } else {
                    refreshs.setVisibility(View.VISIBLE);
                }
                Map<String, String> params = new HashMap<String, String>();
                params.put("sessionId", App.getContext().getSessionid());
                getStaticDataDetail();
                Glide.with(this).asGif().load(R.drawable.refresh).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .into(refreshs);
            }

            // The stored "selectprofit" preference is removed on every load.
            SPUtils.remove(MinePublicAssetsActivity.this, FILE_NAME, "selectprofit");
            // Confirmations and bank accounts are requested with the current session id; totals
            // use the customer number and id card instead.
            Map<String, String> params = new HashMap<String, String>();
            params.put("sessionId", App.getContext().getSessionid());
            initData1(params);
            initData2(params);
            getStaticData();
        } catch (Exception e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e,
                    getClass().toString(), "onResumes", "error");
        }
    }

    /**
     * Fetches the holding list with the session id. A response equal to {"loginflag":"false"}
     * means the session has expired: a re-login is sent through execApi, and its answer arrives in
     * onReceiveData. Any other successful response is parsed by setFund and cached under
     * "FundAssets". finish is set after every response so a refresh spinner stops.
     */
    private void initData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("sessionId", App.getContext().getSessionid());
        OkHttp3Util.doGet2(Url.GET_FUND_NEW_LIEBIAO, params, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,
                                getClass().toString(), "initData", "onFailure");
                        disMissDialog();
                        finish = true;
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String data = response.body().string();
                Log.e("请求数据为", "onResponse: " + data);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            String xmlReturn = XMLUtils.xmlReturn(data, MinePublicAssetsActivity.this);
                            try {
                                // An exact string comparison: only a body that is precisely this
                                // JSON triggers the re-login, unlike initData2, which uses
                                // contains.
                                if (xmlReturn.equals("{\"loginflag\":\"false\"}")) {
                                    try {
                                        RequestParams params = new RequestParams(MinePublicAssetsActivity.this);
                                        // The id card is DES-encrypted and its "+" characters are
                                        // replaced with %2b so they survive being sent as a
                                        // request parameter.
                                        params.put("id",
                                                MyDES.encrypt(App.getContext().getIdCard(), "YOUR_DES_KEY")
                                                        .replace("+", "%2b").trim());
                                        params.put("passwd", App.getContext().getEncodePassWord());
                                        execApi(ApiType.GET_DEALLOGINTWODES, params);
                                    } catch (Exception e) {
                                        SimpleUtil.getInstance().sendErrorMessageInfo(e,
                                                getClass().toString(), "initData", "RequestParams");
                                    }
                                } else {
                                    setFund(xmlReturn);
                                    UserAccounts.SaveAccount(MinePublicAssetsActivity.this, FILE_NAME, "FundAssets",
                                            xmlReturn);
                                }
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e,
                                        getClass().toString(), "initData", "onResponse");
                            }
                        }
                        finish = true;
                    }
                });
            }
        });
    }

    /**
     * 公募资产
     *
     * @param xmlReturn1
     */
    private void setFund(final String xmlReturn1) throws Exception {
        wenzi.setEnabled(true);
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Log.e("公募资产为", "setFund: " + xmlReturn1);
                    JSONArray jsonArraa = new JSONArray(xmlReturn1);
                    try {
                        results = JSON.parseArray(jsonArraa.get(0).toString(), RedeemSearchResult.class);
                    } catch (Exception e) {
                        results = new ArrayList<RedeemSearchResult>();
                    }
                    getStaticData();
                } catch (JSONException e) {
                }
            }
        }.start();
    }

    /**
     * Asks which products are about to mature for the known trade accounts. substring(1) drops the
     * leading comma that setBankList puts before the first id (",A,B" becomes "A,B"). On success
     * the tradeDate under data is shown through setLcdqtx and the response is cached under
     * "remindProduct"; otherwise the server's message is shown as a toast.
     */
    private void remindProduct() {
        new Thread() {
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("tradeAccount", tradeAccount.substring(1));
                    } catch (JSONException e) {
                        jsonObject.put("tradeAccount", tradeAccount);
                    }
                    OkHttp3Util.postJson(Url.remindProduct, jsonObject, new Callback() {

                        @Override
                        public void onFailure(Call call, IOException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(),
                                    "remindProduct", "onFailure");
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            final String data = response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            // This XMLUtils overload takes an extra "2" argument,
                                            // unlike the other calls in this class.
                                            String xmlReturn = XMLUtils.xmlReturn(data, MinePublicAssetsActivity.this, "2");
                                            Log.e("==用户理财到期日提醒成功返回=="+"：", data);
                                            com.alibaba.fastjson.JSONObject jsonParam= com.alibaba.fastjson.JSONObject.parseObject(xmlReturn);
                                            boolean isSucess=jsonParam.getBoolean("success");
                                            if(isSucess){
                                                com.alibaba.fastjson.JSONObject mObj=jsonParam.getJSONObject("data");
                                                String tradeDate=mObj.getString("tradeDate");
                                                setLcdqtx(tradeDate);
                                                UserAccounts.SaveAccount(MinePublicAssetsActivity.this, FILE_NAME, "remindProduct",
                                                        xmlReturn);
                                            }else{
                                                showToastCenter(jsonParam.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(),
                                                    "remindProduct", "onResponse");
                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "remindProduct",
                            "error");
                }
            }
        }.start();
    }

    /**
     * A non-empty date has its quotes stripped, is parsed with the ONLY_DAY2 pattern and
     * reformatted as month and day, and is followed by "有份额即将到期". Only the date part is coloured,
     * because the span ends at str.length(). The row is then registered with findViewAddListener
     * so taps go to onViewClick. An empty date shows "暂无数据" and a listener that only shows a
     * toast.
     */
    private void setLcdqtx(String tradeDate) {
        if (tradeDate.length() > 0) {
            String str = DateUtil.dateToString(
                    DateUtil.stringToDate(tradeDate.replace("\"",""), DateUtil.DatePattern.ONLY_DAY2),
                    DateUtil.DatePattern.ONLY_MONTH_DAY);
            SpannableStringBuilder builders = new SpannableStringBuilder(str + "有份额即将到期");
            builders.setSpan(new ForegroundColorSpan(Color.parseColor("#0071da")), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            share_due.setText(builders);
            findViewAddListener(R.id.financial_products);
        } else {
            share_due.setText("暂无数据");
            financial_products.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showToastCenter("暂无理财产品到期");
                }
            });
        }

    }

    /**
     * Fetches the holding list by session id and converts it through XMLUtils. The result is kept
     * in the static xmlReturn1, parsed by the string overload of setFundAccountList and cached
     * under "FundAccountList". On failure the refresh icon is hidden and the fixed-investment
     * button gets its click listener again.
     */
    private void initData3(Map<String, String> params1) {
        OkHttp3Util.doGet2(Url.GET_FUND_NEW_LIEBIAO, params1, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,
                                getClass().toString(), "initData3", "onFailure");
                        refreshs.setVisibility(View.GONE);
                        fixed_investment.setOnClickListener(MinePublicAssetsActivity.this);
                        disMissDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String jsonData = response.body().string();
                int code = response.code();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("资产列表返回数据--", "run: "+jsonData);
                        try {
                            if (code == 200) {
                                if (jsonData != null&&!jsonData.equals("")) {
                                    xmlReturn1 = XMLUtils.xmlReturn(jsonData, MinePublicAssetsActivity.this);
                                    setFundAccountList(xmlReturn1);
                                }else {
                                    kong.setVisibility(View.VISIBLE);
                                    public_fund_listview.setVisibility(View.GONE);
                                }
                                UserAccounts.SaveAccount(MinePublicAssetsActivity.this, FILE_NAME, "FundAccountList",
                                        xmlReturn1);
                            }else {
                                kong.setVisibility(View.VISIBLE);
                                public_fund_listview.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e,
                                    getClass().toString(), "initData3", "onResponse");
                        }

                    }
                });

            }
        });
    }

    /**
     * Runs on a worker thread: the first array element is parsed twice, so resultss and countList
     * hold separate objects and the merge below can change countList2 entries without altering the
     * per-account rows. UI work is sent back with runOnUiThread.
     */
    private void setFundAccountList(final String s) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    JSONArray jsonArraa = new JSONArray(s);
                    results = JSON.parseArray(jsonArraa.get(0).toString(), RedeemSearchResult.class);
                    results1 = JSON.parseArray(jsonArraa.get(0).toString(), RedeemSearchResult.class);
                    resultss.clear();
                    resultss2.clear();
                    countList.clear();
                    countList2.clear();
                    resultss.addAll(results);
                    countList.addAll(results1);
                    // Merge by fund code: each holding is either added to countList2 or added into
                    // the matching entry already there. Example: fund 000001 held on two cards
                    // with market values 100.5 and 200 and yesterday profits 1.2 and 0.8 becomes
                    // one entry with "300.5" and "2.0". The sums are stored as double strings and
                    // reformatted to two decimals when the rows are drawn.
                    for (int i = 0; i < countList.size(); i++) {
                        String fundcode = countList.get(i).getFundcode();
                        boolean isHa = false;
                        for (int j = 0; j < countList2.size(); j++) {
                            RedeemSearchResult result = countList2.get(j);
                            String fundcode2 = result.getFundcode();
                            // contains plus equal length is an exact fund-code match, so "000001"
                            // and "0000011" stay separate.
                            if (fundcode.contains(fundcode2) && fundcode.length()==fundcode2.length()) {
                                double mktvalue = Double.parseDouble(countList.get(i).getMktvalue());
                                double mktvalue2 = Double.parseDouble(result.getMktvalue());
                                double sumPhaseprofit = Double.parseDouble(countList.get(i).getYestdayprofit());
                                double sumPhaseprofit2 = Double.parseDouble(result.getYestdayprofit());
                                double sumFundvol = Double.parseDouble(countList.get(i).getPhaseprofit());
                                double sumFundvol2 = Double.parseDouble(result.getPhaseprofit());

                                double sumMktvalue = mktvalue + mktvalue2;
                                double sumPhasepro = sumPhaseprofit + sumPhaseprofit2;
                                double shareProfit = sumFundvol + sumFundvol2;
                                result.setMktvalue(sumMktvalue + "");
                                result.setYestdayprofit(sumPhasepro + "");
                                result.setPhaseprofit(shareProfit + "");
                                isHa = true;
                            }
                        }
                        if (!isHa) {
                            countList2.add(countList.get(i));
                        }
                    }
                    // With no card selected, the merged per-fund list is what the user sees first.
                    resultss2.addAll(countList2);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Notices are requested for the fund codes now in resultss2 before the
                            // adapter is built. Their callback fills the notice fields on those
                            // same objects and then refreshes the adapter.
                            getNotifyData();
                            if(resultss2.size()>0){
                                setAssetsList();
                                kong.setVisibility(View.GONE);
                            }else{
                                refreshs.setVisibility(View.GONE);
                                kong.setVisibility(View.VISIBLE);
                                public_fund_listview.setVisibility(View.GONE);
                            }
                        }
                    });
                } catch (JSONException e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,
                            getClass().toString(), "setFundAccountList", "error");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            kong.setVisibility(View.VISIBLE);
                            public_fund_listview.setVisibility(View.GONE);
                        }
                    });
                }
                // Runs after both the success and the error path, so the refresh icon is always
                // hidden and a row click maps its position into resultss2, the list the adapter is
                // showing after sorting.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshs.setVisibility(View.GONE);
                        public_fund_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                flages = 2;
                                RedeemSearchResult record = resultss2.get(i);
                                goNext(record);
                            }
                        });
                    }
                });
            }
        }.start();
    }

    /**
     * Same flow as the string overload, but each DataBean from the Gson response is first copied
     * into a RedeemSearchResult, with numeric fields turned into strings by String.valueOf and
     * sharetype set to an empty string. Any exception in mapping or merging shows the empty view.
     */
    private void setFundAccountList(final MinePublicBean minePublicBean) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    results = new ArrayList<RedeemSearchResult>();
                    results1 = new ArrayList<RedeemSearchResult>();
                    for (MinePublicBean.DataBean dataBean : minePublicBean.getData()) {
                        RedeemSearchResult redeemSearchResult = new RedeemSearchResult();
                        redeemSearchResult.setFundcode(dataBean.getFundcode());
                        redeemSearchResult.setFundcodename(dataBean.getFundcodename());
                        redeemSearchResult.setTano(dataBean.getTano());
                        redeemSearchResult.setTransactionaccountid(dataBean.getTransactionaccountid());
                        redeemSearchResult.setFundtype(String.valueOf(dataBean.getFundtype()));
                        redeemSearchResult.setNav(String.valueOf(dataBean.getNav()));
                        redeemSearchResult.setNavdate(dataBean.getNavdate());
                        redeemSearchResult.setFundvol(String.valueOf(dataBean.getFundvol()));
                        redeemSearchResult.setAvailbal(String.valueOf(dataBean.getAvailbal()));
                        redeemSearchResult.setDividendmethod(String.valueOf(dataBean.getDividendmethod()));
                        redeemSearchResult.setMktvalue(String.valueOf(dataBean.getMktvalue()));
                        redeemSearchResult.setYestdayprofit(String.valueOf(dataBean.getYestdayprofit()));
                        redeemSearchResult.setPhaseprofit(String.valueOf(dataBean.getPhaseprofit()));
                        redeemSearchResult.setGrowthrate(String.valueOf(dataBean.getGrowthrate()));
                        redeemSearchResult.setFundincomeunit(String.valueOf(dataBean.getFundincomeunit()));
                        redeemSearchResult.setIncome(dataBean.getIncome());
                        redeemSearchResult.setDailyincreases(dataBean.getDailyincreases());
                        redeemSearchResult.setPhasecostmoney(String.valueOf(dataBean.getPhasecostmoney()));
                        redeemSearchResult.setCostprice(String.valueOf(dataBean.getCostprice()));
                        redeemSearchResult.setChannelid(dataBean.getChannelid());
                        redeemSearchResult.setDepositaccount(dataBean.getDepositaccount());
                        redeemSearchResult.setSharetype("");
                        results.add(redeemSearchResult);
                        results1.add(redeemSearchResult);
                    }

                    resultss.clear();
                    resultss2.clear();
                    countList.clear();
                    countList2.clear();
                    resultss.addAll(results);
                    countList.addAll(results1);
                    for (int i = 0; i < countList.size(); i++) {
                        String fundcode = countList.get(i).getFundcode();
                        boolean isHa = false;
                        for (int j = 0; j < countList2.size(); j++) {
                            RedeemSearchResult result = countList2.get(j);
                            String fundcode2 = result.getFundcode();
                            if (fundcode.contains(fundcode2) && fundcode.length()==fundcode2.length()) {
                                double mktvalue = Double.parseDouble(countList.get(i).getMktvalue());
                                double mktvalue2 = Double.parseDouble(result.getMktvalue());
                                double sumPhaseprofit = Double.parseDouble(countList.get(i).getYestdayprofit());
                                double sumPhaseprofit2 = Double.parseDouble(result.getYestdayprofit());
                                double sumFundvol = Double.parseDouble(countList.get(i).getPhaseprofit());
                                double sumFundvol2 = Double.parseDouble(result.getPhaseprofit());

                                double sumMktvalue = mktvalue + mktvalue2;
                                double sumPhasepro = sumPhaseprofit + sumPhaseprofit2;
                                double shareProfit = sumFundvol + sumFundvol2;
                                result.setMktvalue(sumMktvalue + "");
                                result.setYestdayprofit(sumPhasepro + "");
                                result.setPhaseprofit(shareProfit + "");
                                isHa = true;
                            }
                        }
                        if (!isHa) {
                            countList2.add(countList.get(i));
                        }
                    }
                    resultss2.addAll(countList2);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getNotifyData();
                            if(resultss2.size()>0){
                                setAssetsList();
                                kong.setVisibility(View.GONE);
                            }else{
                                refreshs.setVisibility(View.GONE);
                                kong.setVisibility(View.VISIBLE);
                                public_fund_listview.setVisibility(View.GONE);
                            }
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,
                            getClass().toString(), "setFundAccountList", "error");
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
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                flages = 2;
                                RedeemSearchResult record = resultss2.get(i);
                                goNext(record);
                            }
                        });
                    }
                });
            }
        }.start();
    }


    /**
     * 跳转单基详情
     *
     * @param record
     */
    private void goNext(RedeemSearchResult record) {
        Intent intent = new Intent(MinePublicAssetsActivity.this, SinglePositionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("fundcode", record.getFundcode().trim());
        bundle.putString("fundname", record.getFundcodename().trim());
        bundle.putString("fundtype", record.getFundtype().trim());
        int length = record.getFundtype().length();
        if (length > 0 && !record.getFundtype().contains("null")) {
            if (record.getFundtype().contains("2")) {
                bundle.putBoolean("huobi", true);
            } else {
                bundle.putBoolean("huobi", false);
            }
        } else {
            bundle.putBoolean("huobi", false);
        }
        bundle.putSerializable("RedeemSearchResultv", record);
        try {
            // With a card selected, a pending entry must match both fund code and account; with no
            // card, a fund-code match alone counts. A tap containing "1" puts scale_in1=1,
            // otherwise scale_in2=2. Several matches can set both keys, no match sets neither, and
            // an empty array sets both to 0.
            if (fund_subtraction.length() > 0) {
                if (pid.length() > 0) {
                    for (int k = 0; k < fund_subtraction.length(); k++) {
                        JSONObject jsonObject = fund_subtraction.getJSONObject(k);
                        String fundcode = jsonObject.getString("fundcode");
                        String transactionaccountid = jsonObject.getString("transactionaccountid");
                        if (record.getFundcode().contains(fundcode)&&record.getFundcode().length()==fundcode.length()) {
                            if (record.getTransactionaccountid().contains(transactionaccountid)&&record.getTransactionaccountid().length()==transactionaccountid.length()) {
                                if (jsonObject.getString("tap").contains("1")) {
                                    bundle.putInt("scale_in1",  1);
                                    Log.e("scale_in11", "goNext: " + 1);
                                } else {
                                    bundle.putInt("scale_in2", 2);
                                    Log.e("scale_in22", "goNext: " + 2);
                                }
                            }
                        }
                    }

                } else {
                    for (int k = 0; k < fund_subtraction.length(); k++) {
                        JSONObject jsonObject = fund_subtraction.getJSONObject(k);
                        String fundcode = jsonObject.getString("fundcode");
                        if (record.getFundcode().contains(fundcode)&&record.getFundcode().length()==fundcode.length()) {
                            if (jsonObject.getString("tap").contains("1")) {
                                bundle.putInt("scale_in1", 1);
                                Log.e("scale_in111", "goNext: " + 1);

                            } else {
                                bundle.putInt("scale_in2", 2);
                                Log.e("scale_in222", "goNext: " + 2);
                            }
                        }
                    }
                }
            } else {
                bundle.putInt("scale_in1", 0);
                bundle.putInt("scale_in2", 0);
                Log.e("scale_in4444", "goNext: "  + 0);
            }
        } catch (Exception e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e,
                    getClass().toString(), "goNext", "error");
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 1 sorts by market value, highest first (the default); 2 sorts by holding profit, highest
     * first; 3 sorts by fund code, lowest first.
     */
    private int sortType = 1;

    /**
     * Shows either the list or the empty view, sorts resultss2 in place by sortType, and attaches
     * a new HoldListAdapter over that same list. Callers therefore only need to refill resultss2
     * and call this method.
     */
    private void setAssetsList() {
        if(resultss2.size()>0){
            kong.setVisibility(View.GONE);
            public_fund_listview.setVisibility(View.VISIBLE);
        }else {
            kong.setVisibility(View.VISIBLE);
            public_fund_listview.setVisibility(View.GONE);
        }
        switch (sortType) {
            case 1:
                Collections.sort(resultss2, new Comparator<RedeemSearchResult>() {
                    @Override
                    public int compare(RedeemSearchResult o1, RedeemSearchResult o2) {
                        try {
                            // o2 is compared with o1 to sort in descending order: values 500 and
                            // 1200 put 1200 first. A value that is not a number makes the pair
                            // compare equal, so those rows keep no particular order.
                            return (new Double(o2.getMktvalue())).compareTo(new Double(o1.getMktvalue()));
                        } catch (NumberFormatException ex) {
                            return 0;  //如果出现异常，证明原数据有问题 默认为相等即可。
                        }
                    }
                });
                break;

            case 2:
                Collections.sort(resultss2, new Comparator<RedeemSearchResult>() {
                    @Override
                    public int compare(RedeemSearchResult o1, RedeemSearchResult o2) {
                        return (new Double(o2.getPhaseprofit())).compareTo(new Double(o1.getPhaseprofit()));
                    }
                });
                break;
            case 3:
                Collections.sort(resultss2, new Comparator<RedeemSearchResult>() {
                    @Override
                    public int compare(RedeemSearchResult o1, RedeemSearchResult o2) {
                        String getFundcode = o1.getFundcode();
                        String getFundcode2 = o2.getFundcode();
                        // Only the first six characters of each code are compared, as integers, so
                        // leading zeros do not matter: "000002" (2) comes before "110011"
                        // (110011). Every code must be at least six characters long and numeric in
                        // that prefix.
                        String substring = getFundcode.substring(0, 6);
                        String substring2 = getFundcode2.substring(0, 6);
                        Log.e(TAG, "compare: "+substring+"--"+substring2 );
                        return (new Integer(substring)).compareTo(new Integer(substring2));
                    }
                });
                break;
        }
        Log.e(TAG, "setAssetsList: "+com.alibaba.fastjson.JSONObject.toJSONString(resultss2) );
        adapter = new HoldListAdapter(resultss2);
        public_fund_listview.setAdapter(adapter);

    }

    /**
     * RecyclerView adapter over a list of holdings whose binding only sets the diagnosis button's
     * visibility and click and the row click; it does not fill any text. The diagnosis click reads
     * the code and name back from the holder's text views.
     */
    class PublicFundAdapter extends RecyclerView.Adapter<PublicFundAdapter.ViewHolder> {

        public List<RedeemSearchResult> data;

        class ViewHolder extends RecyclerView.ViewHolder {
            View viewss;
            TextView zc_fundname_new, zc_fundcode_new, zc_dqsz_new, zc_zsy_new;
            TextView date_jj, zc_cysy_new, zhenduan, shz;
            LinearLayout hbb_click_new;
            LinearLayout dj_xxx;
            ImageView zrsy_ygx;

            public ViewHolder(View itemView) {
                super(itemView);
                dj_xxx = (LinearLayout) itemView.findViewById(R.id.dj_xxx);
                zc_fundname_new = (TextView) itemView.findViewById(R.id.zc_fundname_new);
                zc_fundcode_new = (TextView) itemView.findViewById(R.id.zc_fundcode_new);
                zc_dqsz_new = (TextView) itemView.findViewById(R.id.zc_dqsz_new);
                zc_zsy_new = (TextView) itemView.findViewById(R.id.zc_zsy_new);
                zrsy_ygx = (ImageView) itemView.findViewById(R.id.zrsy_ygx);
                zc_cysy_new = (TextView) itemView.findViewById(R.id.zc_cysy_new);
                date_jj = (TextView) itemView.findViewById(R.id.date_jj);
                hbb_click_new = (LinearLayout) itemView.findViewById(R.id.hbb_click_new);
                shz = (TextView) itemView.findViewById(R.id.shz);
                zhenduan = (TextView) itemView.findViewById(R.id.zhenduan);
                viewss=itemView.findViewById(R.id.viewss);
            }
        }

        public PublicFundAdapter(List<RedeemSearchResult> mData) {
            this.data = mData;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zc_item_new3, parent,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            RedeemSearchResult hd = data.get(position);
            // Fund types "0", "1" and "3" get the diagnosis button; every other type hides it.
            if (hd.getFundtype().equals("0") || hd.getFundtype().equals("1") || hd.getFundtype().equals("3")) {
                holder.zhenduan.setVisibility(View.VISIBLE);
                holder.zhenduan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Set to 1 so that coming back from diagnosis or detail skips the holding
                        // reload in onResumes.
                        flages = 1;
                        initZD(holder.zc_fundcode_new.getText().toString(),
                                holder.zc_fundname_new.getText().toString());
                    }
                });
            } else {
                holder.zhenduan.setVisibility(View.GONE);
            }
            holder.dj_xxx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    flages = 1;
                    goNext(hd);
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    /**
     * Fetches the bound bank accounts with the session id. tradeAccount and dividendmethods are
     * reset before parsing, so a fresh response does not append to values built from the cache or
     * an earlier load. An expired-session marker anywhere in the body starts the re-login;
     * otherwise the list is parsed and cached under "bankLists".
     */
    private void initData2(Map<String, String> params) {
        OkHttp3Util.doGet2(Url.GET_ONLINEBANKINFORTWO, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData2",
                                "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String jsonData = response.body().string();
                Log.e("请求数据为", "onResponse: " + jsonData);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (response.isSuccessful()) {
                            tradeAccount = "";
                            dividendmethods="";
                            final String xmlReturn = XMLUtils.xmlReturn(jsonData, MinePublicAssetsActivity.this);
                            try {
                                if (xmlReturn.contains("{\"loginflag\":\"false\"}")) {
                                    try {
                                        RequestParams params = new RequestParams(MinePublicAssetsActivity.this);
                                        params.put("id",
                                                MyDES.encrypt(App.getContext().getIdCard(), "YOUR_DES_KEY")
                                                        .replace("+", "%2b").trim());
                                        params.put("passwd", App.getContext().getEncodePassWord());
                                        execApi(ApiType.GET_DEALLOGINTWODES, params);
                                    } catch (Exception e) {
                                        SimpleUtil.getInstance().sendErrorMessageInfo(e,
                                                getClass().toString(), "initData2", "RequestParams");
                                    }
                                } else {
                                    setBankList(xmlReturn);
                                    UserAccounts.SaveAccount(MinePublicAssetsActivity.this, FILE_NAME, "bankLists",
                                            xmlReturn);
                                }
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e,
                                        getClass().toString(), "initData2", "onResponse");
                            }

                        }
                    }
                });
            }
        });

    }

    /**
     * 银行卡
     *
     * @param xmlReturn1
     * @throws JSONException
     */
    private void setBankList(final String xmlReturn1) throws JSONException {
        if (xmlReturn1.length() > 0) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        JSONArray jsonArraa = new JSONArray(xmlReturn1);
                        bankArray = new String[jsonArraa.length()];
                        transactionaccountid = new String[jsonArraa.length()];
                        for (int i = 0; i < jsonArraa.length(); i++) {
                            JSONObject bankAccount = jsonArraa.getJSONObject(i);
                            bankArray[i] = BankInformation.getBankName(bankAccount.getString("channelid"))
                                    + "[" + bankAccount.getString("depositaccount")
                                    .substring(bankAccount.getString("depositaccount").length() - 4) + "]";
                            transactionaccountid[i] = bankAccount.getString("transactionaccountid");
                            tradeAccount = tradeAccount + "," + bankAccount.getString("transactionaccountid");
                            dividendmethods=dividendmethods+","+bankAccount.optString("dividendmethod");
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Adapter and click handling are set on the UI thread.
                                // remindProduct is called only after tradeAccount has been filled
                                // by the loop above.
                                yhklist.setAdapter(new HoldListAdapter1());
                                Unity.setListViewHeightBasedOnChildren(yhklist);
                                yhklist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        // Choosing a card stores its account id in pid and
                                        // rebuilds resultss2 from the per-account list: keyword
                                        // matches first when there is a keyword, then an exact
                                        // account match. With no holdings at all it only shows the
                                        // empty view. The dropdown then closes and its header
                                        // shows the chosen label.
                                        resultss3.clear();
                                        resultss2.clear();
                                        if (resultss.size() > 0) {
                                            pid = transactionaccountid[i];
                                            String keyword = wenzi.getText().toString().trim();
                                            if (keyword.length() > 0) {
                                                for (int k = 0; k < resultss.size(); k++) {
                                                    RedeemSearchResult record = resultss.get(k);
                                                    if (record.getFundcodename().contains(keyword) || record.getFundcode().contains(keyword)) {
                                                        resultss3.add(record);
                                                    }
                                                }
                                                for (int k = 0; k < resultss3.size(); k++) {
                                                    RedeemSearchResult record = resultss3.get(k);
                                                    if (record.getTransactionaccountid().contains(pid)&&record.getTransactionaccountid().length()==pid.length()) {
                                                        resultss2.add(record);
                                                    }
                                                }
                                                setAssetsList();
                                            } else {
                                                for (int k = 0; k < resultss.size(); k++) {
                                                    RedeemSearchResult record = resultss.get(k);
                                                    if (record.getTransactionaccountid().contains(pid)&&record.getTransactionaccountid().length()==pid.length()) {
                                                        resultss2.add(record);
                                                    }
                                                }
                                                setAssetsList();
                                            }
                                            if(resultss2.size()>0){
                                                kong.setVisibility(View.GONE);
                                                public_fund_listview.setVisibility(View.VISIBLE);
                                            }else {
                                                kong.setVisibility(View.VISIBLE);
                                                public_fund_listview.setVisibility(View.GONE);
                                            }
                                        }else {
                                            kong.setVisibility(View.VISIBLE);
                                            public_fund_listview.setVisibility(View.GONE);
                                        }
                                        flag2 = false;
                                        yhk2.setVisibility(View.INVISIBLE);
                                        all_bankcard.setText(bankArray[i]);
                                    }
                                });
                                remindProduct();
                            }
                        });

                    } catch (JSONException e) {
                    }
                }
            }.start();
        }
    }


    /**
     * Fetches order confirmation counts with the session id. Successful responses are applied by
     * confirmNumber and cached under "confirmNumbers"; failures are only reported.
     */
    private void initData1(Map<String, String> params) {
        OkHttp3Util.doGet2(Url.GETFUNDCONFIRM, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData1",
                                "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String data = response.body().string();
                Log.e("请求数据为", "onResponse: " + data);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            String xmlReturn = XMLUtils.xmlReturn(data, MinePublicAssetsActivity.this);
                            try {
                                confirmNumber(xmlReturn);
                                UserAccounts.SaveAccount(MinePublicAssetsActivity.this, FILE_NAME, "confirmNumbers",
                                        xmlReturn);
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e,
                                        getClass().toString(), "initData1", "onResponse");
                            }

                        }
                    }
                });

            }
        });
    }

    /**
     * Stores fund_subtraction for the row tags and goNext, adds the buy and sell confirmation
     * counts and shows "确认中N笔" with N coloured. The span starts at 3 because "确认中" is three
     * characters: N=12 gives "确认中12笔" with characters 3 to 5 ("12") coloured. An empty
     * fund_confirm array leaves both counts at 0.
     */
    private void confirmNumber(String xmlReturn) throws JSONException {
        JSONObject numbersJson = new JSONObject(xmlReturn);
        JSONArray fund_confirm = numbersJson.getJSONArray("fund_confirm");
        fund_subtraction = numbersJson.getJSONArray("fund_subtraction");
        int orderCount1 = 0, orderCount2 = 0;
        for (int i = 0; i < fund_confirm.length(); i++) {
            JSONObject jsonObject2 = fund_confirm.getJSONObject(0);
            orderCount1 = Integer.parseInt(jsonObject2.getString("orderintocount"));
            orderCount2 = Integer.parseInt(jsonObject2.getString("orderoutcount"));
        }
        Log.e("买入确认笔数", "onReceiveData: " + orderCount1);
        Log.e("卖出确认笔数", "onReceiveData: " + orderCount2);
        int account = orderCount1 + orderCount2;
        SpannableStringBuilder builder = new SpannableStringBuilder("确认中" + account + "笔");
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#0071da")), 3, (String.valueOf(account)).length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sure_number.setText(builder);
    }

    /**
     * Receives the re-login result started by initData or initData2. It saves the new session id,
     * risk level, sign date and last date (a blank last date becomes "0") on the App object,
     * writes the risk level to the "Setting" preferences, then repeats the totals, confirmation,
     * bank and holding requests with the new session. A missing key throws JSONException, which is
     * reported, and then nothing is repeated.
     */
    @Override
    public void onReceiveData(final ApiType apiType, final String jsonData) {
        super.onReceiveData(apiType, jsonData);

        if (jsonData != null && !jsonData.equals("")) {
            final String xmlReturn = XMLUtils.xmlReturn(jsonData, MinePublicAssetsActivity.this);
            try {
                JSONObject jsonObject = new JSONObject(xmlReturn);
                String sessionid = jsonObject.getString("sessionid");
                App.getContext().setSessionid(sessionid);
                String risklevel = jsonObject.getString("risklevel");
                String signdate = jsonObject.getString("signdate");
                String lastDate = jsonObject.getString("lastdate");
                String lastTime = "";
                if (lastDate.trim().equals("")) {
                    lastTime = "0";
                } else {
                    lastTime = jsonObject.getString("lastdate");
                }
                App.getContext().setLastdatem(lastTime);
                App.getContext().setSigndate(signdate);
                SharedPreferences settings = getSharedPreferences("Setting", MODE_PRIVATE);
                SharedPreferences.Editor editor1 = settings.edit();
                editor1.putString("CustomRiskLevel", risklevel);
                editor1.apply();
                App.getContext().setRisklevel(risklevel);

                getStaticData();
                Map<String, String> params = new HashMap<String, String>();
                params.put("sessionId", sessionid);
                initData1(params);
                initData2(params);
                getStaticDataDetail();

            } catch (JSONException e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e,
                        getClass().toString(), "onReceiveData", "onResponse");
            }

        }
    }

    /**
     * Shows a progress dialog and asks the diagnosis service about one fund. A network failure, or
     * a body that is exactly "[]", shows the "此类型基金暂无诊断" dialog. Any other non-empty body opens
     * DiagnosisResultActivity with the code, the name and the "mianfei" extra.
     */
    private void initZD(final String fundcode, final String fundname) {
        showProgressDialog();
        Map<String, String> params1 = new HashMap<String, String>();
        params1.put("fundcode", fundcode);
        OkHttp3Util.doGet2(Url_8484.DIAGNOSIS, params1, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,
                                getClass().toString(), "initZD", "onFailure");
                        disMissDialog();
                        CustomDialog.Builder customBuilder = new CustomDialog.Builder(MinePublicAssetsActivity.this);
                        customBuilder.setMessage("此类型基金暂无诊断\n");
                        customBuilder.setTitle("");
                        customBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        customBuilder.create().show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String data = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (data != null && !data.equals("")) {
                                disMissDialog();
                                if (data.equals("[]")) {
                                    CustomDialog.Builder customBuilders = new CustomDialog.Builder(MinePublicAssetsActivity.this);
                                    customBuilders.setMessage("此类型基金暂无诊断\n");
                                    customBuilders.setTitle("");
                                    customBuilders.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    customBuilders.create().show();
                                } else {
                                    Intent intent = new Intent(MinePublicAssetsActivity.this, DiagnosisResultActivity.class);
                                    intent.putExtra("fundcode", fundcode);
                                    intent.putExtra("fundname", fundname);
                                    intent.putExtra("mianfei", "mianfei");
                                    startActivity(intent);
                                }
                            }
                        } catch (Exception e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initZD", "onResponse");
                        }

                    }
                });

            }
        });
    }

    /**
     * 请求最新公告列表
     */
    void getNotifyData() {
        HashMap<String, String> params1 = new HashMap<String, String>();
        StringBuilder builder = new StringBuilder();
        builder.append("?fundCode=");
        for (RedeemSearchResult r : resultss2) {
            builder.append(r.getFundcode());
            builder.append(",");
        }
        OkHttp3Util.doGet2(Url_8484.GETFUNDINFOMATIONNEWEST + builder.toString(), params1, new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
            // A non-2xx response ends the callback without reading the body or touching the list.
            if(!response.isSuccessful()){
                return;
            }
                String data = response.body().string().trim();

                String xmlReturn = XMLUtils.xmlReturn(data, MinePublicAssetsActivity.this);
                try {
                    Gson gson = new Gson();
                    List<MinePublicAssestsBean> list = gson.newBuilder().create().fromJson(xmlReturn, new TypeToken<List<MinePublicAssestsBean>>() {
                    }.getType());
                    // A null or empty notice list returns before the holdings are changed, so rows
                    // keep the notice fields from the previous load.
                    if (list == null) return;
                    Collections.sort(list, (MinePublicAssestsBean v1, MinePublicAssestsBean v2) -> {
                        String opTime = v1.getXGRQ();
                        String nwTime = v2.getXGRQ();
                        return DateUtil.isDateOneBiggerSort(opTime, nwTime, DateUtil.DatePattern.ONLY_DAY);
                    });

                    if (list.size() <= 0) return;

                    for (MinePublicAssestsBean assest : list) {
                        for (RedeemSearchResult result : resultss2) {
                            if (result.getFundcode().equals(assest.getFundCode())) {
                                result.setXGRQ(assest.getXGRQ());
                                result.setID(assest.getID());
                                result.setInfoTitle(assest.getInfoTitle());
                                result.setMS(assest.getMS());

                            }
                        }
                    }
                    runOnUiThread(() -> {
                        adapter.notifyDataSetChanged();
                    });

                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,
                            getClass().toString(), "getNotifyData", "onResponse");
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getNotifyData", "onFailure");
            }
        });
    }

    /**
     * Dropdown adapter over bankArray that recycles rows through a tag-stored ViewHolder, so each
     * reused row only has its label text reset.
     */
    class HoldListAdapter1 extends BaseAdapter {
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
            ViewHolder viewholder = null;
            if (convertView == null) {
                convertView = View.inflate(MinePublicAssetsActivity.this.getApplicationContext(), R.layout.item_bank2, null);
                viewholder = new ViewHolder();
                viewholder.bankname = (TextView) convertView.findViewById(R.id.bankname);
                convertView.setTag(viewholder);
            } else {
                viewholder = (ViewHolder) convertView.getTag();
            }
            viewholder.bankname.setText(bankArray[position]);
            return convertView;
        }

        class ViewHolder {
            TextView bankname;
        }
    }

    /**
     * Holds a reference to the list it is given (resultss2 from setAssetsList) instead of a copy,
     * so notifyDataSetChanged after in-place field updates, such as notice fields, redraws them.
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
        public View getView(int po, View convertView, ViewGroup parent) {
            // Rows are recycled: every view whose state depends on the record is set or reset
            // below on each bind, otherwise a reused row would keep another fund's tags, notice
            // and colours.
            ViewHolder viewholder;
            if (convertView == null) {
                convertView = View.inflate(MinePublicAssetsActivity.this.getApplicationContext(), R.layout.zc_item_new3, null);
                viewholder = new ViewHolder();
                viewholder.dj_xxx = (LinearLayout) convertView.findViewById(R.id.dj_xxx);
                viewholder.zc_fundname_new = (TextView) convertView.findViewById(R.id.zc_fundname_new);
                viewholder.zc_fundcode_new = (TextView) convertView.findViewById(R.id.zc_fundcode_new);
                viewholder.zc_dqsz_new = (TextView) convertView.findViewById(R.id.zc_dqsz_new);
                viewholder.zc_zsy_new = (TextView) convertView.findViewById(R.id.zc_zsy_new);
                viewholder.zrsy_ygx = (ImageView) convertView.findViewById(R.id.zrsy_ygx);
                viewholder.zc_cysy_new = (TextView) convertView.findViewById(R.id.zc_cysy_new);
                viewholder.date_jj = (TextView) convertView.findViewById(R.id.date_jj);
                viewholder.hbb_click_new = (LinearLayout) convertView.findViewById(R.id.hbb_click_new);
                viewholder.shz = (TextView) convertView.findViewById(R.id.shz);
                viewholder.shz2 = (TextView) convertView.findViewById(R.id.shz2);
                viewholder.zhenduan = (TextView) convertView.findViewById(R.id.zhenduan);
                viewholder.viewss=convertView.findViewById(R.id.viewss);

                viewholder.zc_item_linear_layout_notify = (LinearLayout) convertView.findViewById(R.id.zc_item_linear_layout_notify);
                viewholder.zc_item_text_notify = (TextView) convertView.findViewById(R.id.zc_item_text_notify);
                convertView.setTag(viewholder);
            } else {
                viewholder = (ViewHolder) convertView.getTag();
            }
            if (data != null && data.size() <= 0) return null;
            final RedeemSearchResult hd = data.get(po);
            if (hd.getFundtype().equals("0") || hd.getFundtype().equals("1") || hd.getFundtype().equals("3")) {
                viewholder.zhenduan.setVisibility(View.VISIBLE);
            } else {
                viewholder.zhenduan.setVisibility(View.GONE);
            }
            // Two fixed decimals without grouping: a merged value "300.5" shows as "300.50".
            DecimalFormat df = new DecimalFormat("######0.00");
            viewholder.zc_fundname_new.setText(hd.getFundcodename());
            viewholder.zc_fundcode_new.setText(hd.getFundcode());

            // A blank NAV date falls back to yesterday's date. The pattern "yyyy-MM-dd " ends with
            // a space, and substring(5) drops the "yyyy-" part, leaving "MM-dd ". The update icon
            // is hidden in this case.
            if (hd.getNavdate().equals("")) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, -1);
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd ");
                String firstDay = sf.format(calendar.getTime());

                System.out.println(firstDay);
                viewholder.date_jj.setText(firstDay.substring(5, firstDay.length()));

                viewholder.zrsy_ygx.setVisibility(View.GONE);
            } else {
                // A non-blank NAV date is read as yyyyMMdd: characters 4 to 6 are the month and
                // everything from 6 on is the day, giving "MM-dd收益". The update icon shows only
                // when the DateUtil comparison with today returns 3.
                viewholder.date_jj.setText(
                        hd.getNavdate().substring(4, 6) + "-" + hd.getNavdate().substring(6) + "收益");
                String format = DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY2);
                String dateStr = DateUtil.isDateOneBigger(hd.getNavdate(), format,
                        DateUtil.DatePattern.ONLY_DAY2);
                int nowNavdates = Integer.parseInt(dateStr);
                if (nowNavdates == 3) {
                    viewholder.zrsy_ygx.setVisibility(View.VISIBLE);
                } else {
                    viewholder.zrsy_ygx.setVisibility(View.GONE);
                }
            }

            viewholder.zc_dqsz_new.setText(df.format(Double.parseDouble(hd.getMktvalue())));

            if (df.format(Double.parseDouble(hd.getYestdayprofit())).contains("-")) {
                viewholder.zc_zsy_new.setText(df.format(Double.parseDouble(hd.getYestdayprofit())));
            } else {
                viewholder.zc_zsy_new.setText("+" + (df.format(Double.parseDouble(hd.getYestdayprofit()))));
            }

            // A holding profit that cannot be parsed shows as "+0.00" instead of failing the row.
            Double phaseProfit;
            try {
                phaseProfit=Double.parseDouble(hd.getPhaseprofit());
            } catch (Exception e) {
                phaseProfit = 0.00;
            }

            if (df.format(phaseProfit).contains("-")) {
                viewholder.zc_cysy_new.setText(df.format(phaseProfit));
            } else {
                viewholder.zc_cysy_new.setText("+" + df.format(phaseProfit));
            }
            // The colour follows the sign of the text already shown: "-" is green and anything
            // else red, so zero ("+0.00") is red.
            if (viewholder.zc_zsy_new.getText().toString().contains("-")) {
                viewholder.zc_zsy_new.setTextColor(getResources().getColor(R.color.green_text));
            } else {
                viewholder.zc_zsy_new.setTextColor(getResources().getColor(R.color.red_text));
            }
            if (viewholder.zc_cysy_new.getText().toString().contains("-")) {
                viewholder.zc_cysy_new.setTextColor(getResources().getColor(R.color.green_text));
            } else {
                viewholder.zc_cysy_new.setTextColor(getResources().getColor(R.color.red_text));
            }
            try {
                // Both pending tags are hidden first on every bind, then set again from
                // fund_subtraction using the same matching as goNext: account and code when a card
                // is selected, code only otherwise. A tap containing "1" shows "加仓中"; any other
                // tap shows the second tag.
                viewholder.shz.setVisibility(View.GONE);
                viewholder.shz2.setVisibility(View.GONE);
                if (fund_subtraction!=null&&fund_subtraction.length() > 0) {
                    if (pid.length() > 0) {
                        for (int k = 0; k < fund_subtraction.length(); k++) {
                            JSONObject jsonObject = fund_subtraction.getJSONObject(k);
                            String fundcode = jsonObject.getString("fundcode");
                            String transactionaccountid = jsonObject.getString("transactionaccountid");
                            if (hd.getFundcode().contains(fundcode)&&hd.getFundcode().length()==fundcode.length()) {
                                if (hd.getTransactionaccountid().contains(transactionaccountid)&&hd.getTransactionaccountid().length()==transactionaccountid.length()) {
                                    if (jsonObject.getString("tap").contains("1")) {
                                        viewholder.shz.setVisibility(View.VISIBLE);
                                        viewholder.shz.setText("加仓中");
                                    } else {
                                        viewholder.shz2.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }

                    } else {
                        for (int k = 0; k < fund_subtraction.length(); k++) {
                            JSONObject jsonObject = fund_subtraction.getJSONObject(k);
                            String fundcode = jsonObject.getString("fundcode");
                            if (hd.getFundcode().contains(fundcode)&&hd.getFundcode().length()==fundcode.length()) {
                                if (jsonObject.getString("tap").contains("1")) {
                                    viewholder.shz.setVisibility(View.VISIBLE);
                                    viewholder.shz.setText("加仓中");
                                } else {
                                    viewholder.shz2.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                } else {
                    viewholder.shz.setVisibility(View.GONE);
                    viewholder.shz2.setVisibility(View.GONE);
                }

                // The notice strip is hidden by default and shown only when all four notice fields
                // are non-null and non-empty and the notice date XGRQ is at most 5 days from today
                // by DateUtil's count.
                viewholder.zc_item_linear_layout_notify.setVisibility(View.GONE);
                if (hd.getInfoTitle() == null || hd.getMS() == null || hd.getXGRQ() == null || hd.getID() == null
                        || hd.getInfoTitle().isEmpty() || hd.getMS().isEmpty() || hd.getXGRQ().isEmpty() || hd.getID().isEmpty())
                    ;
                else {
                    String xgrq = hd.getXGRQ();
                    Date nwDate = DateUtil.getNowDateData(DateUtil.DatePattern.ONLY_DAY);
                    long xd = DateUtil.differentDaysByMillisecond(
                            DateUtil.stringToDate(xgrq, DateUtil.DatePattern.ONLY_DAY), nwDate);
                    if (xd <= 5) {
                        boolean isRed = false;
                        viewholder.zc_item_linear_layout_notify.setVisibility(View.VISIBLE);

                        viewholder.zc_item_text_notify.setText(hd.getInfoTitle());

                        // Titles mentioning 分红 or 收益分配, or an MS containing 分红公告, get the red
                        // background, text and icon, and isRed passes that choice on to GGDetails
                        // as "flag".
                        if (data.get(po).getInfoTitle().contains("分红") ||
                                data.get(po).getInfoTitle().contains("收益分配") || data.get(po).getMS().contains("分红公告")) {
                            viewholder.zc_item_linear_layout_notify.setBackgroundColor(Color.parseColor("#FFFEEEEE"));
                            viewholder.zc_item_text_notify.setTextColor(Color.parseColor("#FFD81313"));
                            Drawable drawable = getResources().getDrawable(R.drawable.icon_gonggao_red);
                            // setCompoundDrawables uses the bounds given here, so the drawable is
                            // sized to its own minimum dimensions before it is attached.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            // 设置drawableLeft
                            viewholder.zc_item_text_notify.setCompoundDrawables(drawable, null, null, null);
                            isRed = true;
                        } else {
                            viewholder.zc_item_linear_layout_notify.setBackgroundColor(Color.parseColor("#f9f9f9"));
                            viewholder.zc_item_text_notify.setTextColor(Color.parseColor("#666666"));
                            Drawable drawable = getResources().getDrawable(R.drawable.xiaolabahui);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            viewholder.zc_item_text_notify.setCompoundDrawables(drawable, null, null, null);
                        }

                        // The intent is built on each bind and captured by the click lambda, so a
                        // recycled row always opens the notice of the record it currently shows.
                        Intent intent = new Intent();
                        intent.setClass(MinePublicAssetsActivity.this, GGDetails.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("ID", hd.getID());
                        bundle.putBoolean("flag", isRed);
                        bundle.putString("FundCode", hd.getFundcode());
                        bundle.putString("FundName", hd.getFundname());
                        bundle.putString("dividendmethod", hd.getDividendmethod());
                        bundle.putString("dividendmethods", dividendmethods);
                        bundle.putStringArray("transactionaccountid", transactionaccountid);
                        intent.putExtras(bundle);
                        viewholder.zc_item_linear_layout_notify.setOnClickListener(v -> {
                            startActivity(intent);
                        });
                    }
                }
            } catch (Exception ignored) {
            }

            // Row and diagnosis taps set flages to 1 so that returning skips the holding reload;
            // diagnosis reads the code and name from the row's own text views.
            viewholder.dj_xxx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    flages = 1;
                    goNext(hd);
                }
            });
            viewholder.zhenduan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    flages = 1;
                    initZD(viewholder.zc_fundcode_new.getText().toString(),
                            viewholder.zc_fundname_new.getText().toString());
                }
            });
            return convertView;
        }

        class ViewHolder {
            View viewss;
            TextView zc_fundname_new, zc_fundcode_new, zc_dqsz_new, zc_zsy_new;
            TextView date_jj, zc_cysy_new, zhenduan, shz, shz2;
            LinearLayout hbb_click_new;
            LinearLayout dj_xxx;
            ImageView zrsy_ygx;
            private LinearLayout zc_item_linear_layout_notify;
            private TextView zc_item_text_notify;
        }
    }
}
