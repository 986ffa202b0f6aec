/*
 * Shows one customer's fund transaction records for a date range, with tabs that narrow the list
 * by business type. setContentView may take a start and end date from the launching Intent,
 * initViews falls back to a one-week range, and getData labels the header and calls initData.
 * initData posts the id card number, the range and the typess code from a worker thread and, back
 * on the UI thread, maps each returned record into a SiMuDealBean in dealBeanList. The cancel, buy
 * and sell tabs filter dealBeanList into dealBeanList1 locally, while the all tab and every range
 * change query again; onReceiveData is a second path that copies selected rows into the
 * index-aligned result2 and result2Source lists. HistoryAdapter renders whichever list is
 * attached, and a row tap opens SiMuBuyInfo with that row's fields as extras.
 */
package com.telratro.myfund.myfund.simu;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.SiMuDealBean;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.BankInformation;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * initViews must run after setContentView, since it keeps any range setContentView read from the
 * Intent and fills in a default only when startdate or enddate is still empty. onViewClick
 * switches on the ids that initViews registers through findViewAddListener.
 */
public class SiMuDealMeassage extends BaseActivity {
    /**
     * The single list view; its adapter is replaced on each load and each local filter, and the
     * empty-state layout kong is shown in its place when there are no rows.
     */
    private ListView history;
    private LinearLayout select;
    private LinearLayout lv;
    private TextView tv_oneweek;
    private TextView tv_onemonth;
    private TextView tv_threemonth;
    private TextView tv_sixmonth;
    private TextView tv_oneyear;
    private TextView tv_custom;
    /**
     * Date-range popup, rebuilt by getTime on every tap of select; the option listeners dismiss
     * whichever popup is current.
     */
    private PopupWindow pw;
    private RelativeLayout titlesss;
    private ImageView new_user;
    private TextView tv_datetime;
    private TextView tv_date;
    private TextView tv_all;
    private TextView tv_ing;
    private TextView tv_type;
    /**
     * Scratch fields overwritten by every date helper below; after any call they hold the year,
     * zero-based month and day that helper just formatted.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Query range as yyyyMMdd text when set by the date helpers, or as received from an Intent. An
     * empty string means no range was chosen, which initViews and getData both turn into a
     * one-week range.
     */
    private String startdate = "";
    private String enddate = "";
    /**
     * Last start date formatted by weekday, startday or yearday; todays below holds the last date
     * produced by the today helpers.
     */
    private String starttodays;
    /**
     * Label that getData writes into tv_date whenever a range is set; each popup preset stores its
     * own label here before querying.
     */
    private String titletext = "近一周";
    private String todays;
    /**
     * Parallel lists filled only by setValue: position i of result2 is a trimmed copy and position
     * i of result2Source is the row it came from. getTime swaps both for new empty lists.
     */
    private List<SiMuDealBean> result2 = new ArrayList<>();
    private List<SiMuDealBean> result2Source = new ArrayList<>();
    /**
     * All records from the latest initData response, in server order. getData clears it before
     * each request, and the adapter built by initData holds this same list object.
     */
    private List<SiMuDealBean> dealBeanList = new ArrayList<>();
    /**
     * Reusable subset for the cancel, buy and sell tabs, cleared before each filter; the tabs read
     * dealBeanList but never modify it.
     */
    private List<SiMuDealBean> dealBeanList1 = new ArrayList<>();
    private LinearLayout status_deal;
    private TextView buy_deal, buy2_deal, fenhong_deal;
    /**
     * True while the status_deal panel of buy and sell options is visible. Each tab handler that
     * hides the panel resets this too, and the type tab toggles both together.
     */
    private boolean flags;
    private String sessionId;
    /**
     * Business code sent as the request's business field and tested by onReceiveData: the handlers
     * set "0" for all, "1" for buy, "3" for sell and "4" for cancel.
     */
    private String typess;
    /**
     * Static handle to the most recent activity of this class; setContentView assigns it and
     * nothing in this class clears it.
     */
    public static SiMuDealMeassage instance = null;
    private ByteArrayInputStream tInputStringStream;
    /**
     * Label of the active type filter, which onActivityResult maps back to typess. The all tab and
     * initViews set it to "", which that mapping leaves unmatched, so typess keeps its value in
     * that case.
     */
    private String types;
    /**
     * Empty-state layout; every code path that shows it also hides history.
     */
    private LinearLayout kong;
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_si_mu_deal_meassage);
        sessionId = App.getContext().getSessionid();
        // An incoming range is applied only when both dates are present. titletext is then taken
        // as-is and may be null. initViews runs afterwards and falls back to the one-week range
        // only when no range was passed.
        if (getIntent().getStringExtra("startdate") != null&&getIntent().getStringExtra("enddate")!=null) {
            startdate = getIntent().getStringExtra("startdate");
            enddate = getIntent().getStringExtra("enddate");
            titletext = getIntent().getStringExtra("titletext");
        }
        // Assigned after the Intent range is read, so a newly created screen replaces any earlier
        // one in the static field.
        instance = this;
    }

    @Override
    protected void initViews() {
        history = (ListView) findViewById(R.id.history);
        // onViewClick switches on the ids registered through findViewAddListener here and at the
        // end of this method.
        findViewAddListener(R.id.select);
        findViewAddListener(R.id.new_user);
        select = (LinearLayout) findViewById(R.id.select);
        titlesss = (RelativeLayout) findViewById(R.id.titlesss);
        new_user = (ImageView) findViewById(R.id.new_user);
        tv_datetime = (TextView) findViewById(R.id.tv_datetime);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_all = (TextView) findViewById(R.id.fixed_message_all_textview);
        tv_ing = (TextView) findViewById(R.id.fixed_message_ing_textview);
        tv_type = (TextView) findViewById(R.id.fixed_message_type_textview);
        status_deal = (LinearLayout) findViewById(R.id.status_deal);
        buy_deal = (TextView) findViewById(R.id.buy_deal);
        buy2_deal = (TextView) findViewById(R.id.buy2_deal);
        fenhong_deal = (TextView) findViewById(R.id.fenhong_deal);
        kong=(LinearLayout)findViewById(R.id.kong);
        // The dividend option is hidden from the start; its branch in onViewClick only recolours
        // the options and relabels tv_type.
        fenhong_deal.setVisibility(View.GONE);
        // Placeholder label; getData, called below, rewrites tv_date from titletext or from its
        // own one-week fallback.
        tv_date.setText("近一周");
        // Default range when the Intent carried none: from seven days ago through tomorrow, both
        // as yyyyMMdd.
        if (startdate.equals("") || enddate.equals("")) {
            startdate = weekday();
            enddate = today12();
        }
        // Starts on the all filter, so the first request sends business "0"; types "" leaves the
        // mapping in onActivityResult untouched.
        typess = "0";
        types = "";
        dealBeanList.clear();
        // Also rewritten by getData; the end shown is today's date from today1, while the query
        // end is tomorrow.
        tv_datetime.setText(weekday() + "-" + today1());
        // Panel hidden and flags false are set together, the pairing every tab handler relies on.
        status_deal.setVisibility(View.GONE);
        flags = false;
        // Starts the first query on a worker thread before the tab listeners below are registered;
        // the response fills the list later on the UI thread.
        getData();
        findViewAddListener(R.id.fixed_message_all_textview);
        findViewAddListener(R.id.fixed_message_ing_textview);
        findViewAddListener(R.id.fixed_message_type_textview);
        findViewAddListener(R.id.buy_deal);
        findViewAddListener(R.id.buy2_deal);
    }

    /**
     * Opens the range popup below titlesss and wires its preset options. It also gives result2 and
     * result2Source fresh empty lists; an adapter already built over the old lists keeps them
     * until another adapter is set.
     */
    private void getTime() {
        result2 = new ArrayList<>();
        result2Source = new ArrayList<>();
        View view = getLayoutInflater().inflate(R.layout.popwindow2, null);
        pw = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, true);//输出框架大小
        pw.setFocusable(true);
        pw.showAsDropDown(titlesss);//将输出框框放在某个控件下方
        tv_oneweek = (TextView) view.findViewById(R.id.tv_oneweek);
        tv_onemonth = (TextView) view.findViewById(R.id.tv_onemonth);
        tv_threemonth = (TextView) view.findViewById(R.id.tv_threemonth);
        tv_sixmonth = (TextView) view.findViewById(R.id.tv_sixmonth);
        tv_oneyear = (TextView) view.findViewById(R.id.tv_oneyear);
        tv_custom = (TextView) view.findViewById(R.id.tv_custom);
        lv = (LinearLayout) view.findViewById(R.id.lv);
        // Tapping the popup's lv area closes it and leaves the range, labels and list as they
        // were.
        lv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pw.dismiss();
            }
        });
        // Each preset follows the same order: clear the current rows, close the popup, set both
        // header labels, store the new start, end and title, then query with the unchanged typess.
        // Only this option recolours its own text.
        tv_oneweek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dealBeanList.clear();
                pw.dismiss();
                tv_date.setText("近一周");
                tv_oneweek.setTextColor(getResources().getColor(R.color.time));
                tv_datetime.setText(weekday() + "-" + today1());
                startdate = weekday();
                enddate = today12();
                titletext = "近一周";
                getData();
            }

        });
        // startday(1) moves one calendar month back from today, keeping the day of month where the
        // earlier month has it.
        tv_onemonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dealBeanList.clear();
                pw.dismiss();
                tv_date.setText("近一月");
                tv_datetime.setText(startday(1) + "-" + today1());
                startdate = startday(1);
                enddate = today12();
                titletext = "近一月";
                getData();
            }

        });
        tv_threemonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dealBeanList.clear();
                pw.dismiss();
                tv_date.setText("近三月");
                tv_datetime.setText(startday(3) + "-" + today1());
                startdate = startday(3);
                enddate = today12();
                titletext = "近三月";
                getData();
            }

        });
        tv_sixmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dealBeanList.clear();
                pw.dismiss();
                tv_date.setText("近六月");
                tv_datetime.setText(startday(6) + "-" + today1());
                startdate = startday(6);
                enddate = today12();
                titletext = "近六月";
                getData();
            }

        });
        // yearday moves back one calendar year; the end is tomorrow, as for the other presets.
        tv_oneyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dealBeanList.clear();
                pw.dismiss();
                tv_date.setText("近一年");
                tv_datetime.setText(yearday() + "-" + today1());
                startdate = yearday();
                enddate = today12();
                titletext = "近一年";
                getData();
            }

        });

    }

    /**
     * Dispatches the header and tab clicks. Only the all tab queries the server again; the cancel,
     * buy and sell tabs filter the rows already held in dealBeanList, so they see nothing newer
     * until a range change or the all tab reloads.
     */
    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            // select opens the range popup and new_user closes the screen.
            case R.id.select:
                getTime();
                break;
            case R.id.new_user:
                finish();
                break;
            // All tab: closes the type panel if it is open, resets the filter to business "0",
            // reloads from the server and moves the highlight to this tab.
            case R.id.fixed_message_all_textview:
                if (flags == true) {
                    status_deal.setVisibility(View.GONE);
                    flags = false;
                }
                typess = "0";
                types = "";
                dealBeanList.clear();
                getData();
                tv_all.setBackgroundResource(R.drawable.smhi_bg_da);
                tv_ing.setBackground(null);
                tv_type.setBackground(null);
                tv_all.setTextColor(getResources().getColor(R.color.a11));
                tv_ing.setTextColor(getResources().getColor(R.color.time2));
                tv_type.setTextColor(getResources().getColor(R.color.time2));
                break;
            // Cancel tab: keeps the rows of dealBeanList whose cancelStatus is "1", Status is "5"
            // or businessType is "4". No request is sent here, but typess becomes "4" and goes out
            // with the next query, such as a range change.
            case R.id.fixed_message_ing_textview:
                if (flags == true) {
                    status_deal.setVisibility(View.GONE);
                    flags = false;
                }
                types= "撤单";
                typess = "4";
                dealBeanList1.clear();
                if (dealBeanList.size() > 0) {
                    for (int i = 0; i < dealBeanList.size(); i++) {
                        if (dealBeanList.get(i).getCancelStatus().equals("1")||
                                dealBeanList.get(i).getStatus().equals("5")||dealBeanList.get(i).getBusinessType().equals("4")) {
                            dealBeanList1.add(dealBeanList.get(i));
                        }
                    }
                    // A non-empty match gets a fresh adapter over dealBeanList1, so row taps
                    // resolve against the filtered list.
                    if (dealBeanList1.size() > 0) {
                        kong.setVisibility(View.GONE);
                        history.setVisibility(View.VISIBLE);
                        adapter = new HistoryAdapter(dealBeanList1);
                        history.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        // Click handlers run on the main thread, so runOnUiThread executes this at
                        // once; the previous adapter is reattached but stays hidden.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                kong.setVisibility(View.VISIBLE);
                                history.setVisibility(View.GONE);
                                history.setAdapter(adapter);
                            }
                        });
                    }

                } else {
                    // Same empty state when dealBeanList holds no rows at all.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            kong.setVisibility(View.VISIBLE);
                            history.setVisibility(View.GONE);
                            history.setAdapter(adapter);
                        }
                    });


                }
                tv_all.setBackground(null);
                tv_ing.setBackgroundResource(R.drawable.smhi_bg_da);
                tv_type.setBackground(null);
                tv_all.setTextColor(getResources().getColor(R.color.time2));
                tv_ing.setTextColor(getResources().getColor(R.color.a11));
                tv_type.setTextColor(getResources().getColor(R.color.time2));
                break;
            // Type tab: only toggles the buy and sell panel and highlights itself; the list
            // contents and typess stay as they were.
            case R.id.fixed_message_type_textview:
                if (flags == true) {
                    status_deal.setVisibility(View.GONE);
                    flags = false;
                } else if (flags == false) {
                    status_deal.setVisibility(View.VISIBLE);
                    flags = true;
                }
                tv_all.setBackground(null);
                tv_ing.setBackground(null);
                tv_type.setBackgroundResource(R.drawable.smhi_bg_da);
                tv_all.setTextColor(getResources().getColor(R.color.time2));
                tv_ing.setTextColor(getResources().getColor(R.color.time2));
                tv_type.setTextColor(getResources().getColor(R.color.a11));
                history.setVisibility(View.VISIBLE);
                break;
            // Buy option: relabels the type tab, records "买入" with code "1", closes the panel and
            // keeps the rows whose BusinessCode is "买入".
            case R.id.buy_deal:
                buy_deal.setTextColor(getResources().getColor(R.color.time));
                buy2_deal.setTextColor(getResources().getColor(R.color.time2));
                fenhong_deal.setTextColor(getResources().getColor(R.color.time2));
                tv_type.setText("买入");
                types = "买入";
                typess = "1";
                if (flags == true) {
                    status_deal.setVisibility(View.GONE);
                    flags = false;
                }
                dealBeanList1.clear();
                if (dealBeanList.size() > 0) {
                    for (int i = 0; i < dealBeanList.size(); i++) {
                        // Matches on BusinessCode, which is "买入" only for rows that carry CUSTNO
                        // (codes 20 and 22). Offline rows can therefore never match the buy or
                        // sell filters.
                        if (dealBeanList.get(i).getBusinessCode().equals("买入")) {
                            dealBeanList1.add(dealBeanList.get(i));
                        }
                    }
                    // Same show-or-empty handling as the cancel tab, applied to the buy matches.
                    if (dealBeanList1.size() > 0) {
                        kong.setVisibility(View.GONE);
                        history.setVisibility(View.VISIBLE);
                        adapter = new HistoryAdapter(dealBeanList1);
                        history.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                kong.setVisibility(View.VISIBLE);
                                history.setVisibility(View.GONE);
                                history.setAdapter(adapter);
                            }
                        });
                    }

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            kong.setVisibility(View.VISIBLE);
                            history.setVisibility(View.GONE);
                            history.setAdapter(adapter);
                        }
                    });
                }
                break;
            // Sell option: as the buy option, with "卖出" and code "3"; initData gives BusinessCode
            // "卖出" only to rows with code 24.
            case R.id.buy2_deal:
                buy_deal.setTextColor(getResources().getColor(R.color.time2));
                buy2_deal.setTextColor(getResources().getColor(R.color.time));
                fenhong_deal.setTextColor(getResources().getColor(R.color.time2));
                if (flags == true) {
                    status_deal.setVisibility(View.GONE);
                    flags = false;
                }
                tv_type.setText("卖出");
                types = "卖出";
                typess = "3";
                dealBeanList1.clear();
                if (dealBeanList.size() > 0) {
                    for (int i = 0; i < dealBeanList.size(); i++) {
                        if (dealBeanList.get(i).getBusinessCode().equals("卖出")) {
                            dealBeanList1.add(dealBeanList.get(i));
                        }
                    }
                    if (dealBeanList1.size() > 0) {
                        kong.setVisibility(View.GONE);
                        history.setVisibility(View.VISIBLE);
                        adapter = new HistoryAdapter(dealBeanList1);
                        history.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                kong.setVisibility(View.VISIBLE);
                                history.setVisibility(View.GONE);
                                history.setAdapter(adapter);
                            }
                        });
                    }

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            kong.setVisibility(View.VISIBLE);
                            history.setVisibility(View.GONE);
                            history.setAdapter(adapter);
                        }
                    });
                }
                break;
            // Dividend option: only recolours the options, relabels tv_type and closes the panel;
            // types, typess and the list are unchanged.
            case R.id.fenhong_deal:
                buy_deal.setTextColor(getResources().getColor(R.color.time2));
                buy2_deal.setTextColor(getResources().getColor(R.color.time2));
                fenhong_deal.setTextColor(getResources().getColor(R.color.time));
                if (flags == true) {
                    status_deal.setVisibility(View.GONE);
                    flags = false;
                }
                tv_type.setText("分红");

                break;
        }
    }

    /**
     * Shows the progress dialog, empties dealBeanList and updates the header before initData
     * queries. The dialog is closed from initData's callbacks, and the header end shown is today's
     * date whatever enddate holds.
     */
    public void getData() {
        Log.e("*****************", startdate);
        showProgressDialog();
        dealBeanList.clear();
        // Fallback when no range is stored: seven days ago through the date from today2. The
        // stored fields stay empty, so later calls take this branch again.
        if (startdate.equals("") || enddate.equals("")) {
            tv_date.setText("近一周");
            tv_datetime.setText(weekday() + "-" + today1());
            initData(weekday(), today2());
        } else {
            tv_date.setText(titletext);
            // Any '-' in startdate is removed for display, so a start passed as yyyy-MM-dd shows
            // as yyyyMMdd; the end shown comes from today1.
            tv_datetime.setText(startdate.replace("-","").trim() + "-" + today1());
            initData(startdate, enddate);
        }
    }
    /**
     * Builds the request body and posts it through OkHttp3Util from a new thread. The parameters
     * shadow the fields of the same name, so the dates captured at call time are sent even if the
     * fields change before the thread runs; typess, by contrast, is read when the thread runs.
     * Response handling moves to the UI thread before touching any view or dealBeanList.
     */
    private void initData(final String startdate, final String enddate) {
        new Thread(){
            @Override
            public void run() {
                try {
                    JSONObject object=new JSONObject();
                    // certificateno carries the id card number held by App; startTime and endTime
                    // are yyyyMMdd from the date helpers, or whatever an Intent or
                    // onActivityResult supplied.
                    object.put("certificateno", App.getContext().getIdCard());
                    object.put("startTime", startdate);
                    object.put("endTime", enddate);
                    object.put("business", typess);
                    OkHttp3Util.postJson(Url.GETSMZCLB, object, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"initData","onFailure");
                                }
                            });
                        }
                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            // The body is read here on the callback thread, before posting to the
                            // UI thread; an OkHttp body can be consumed only once, so json is the
                            // single copy used below.
                            final String json = response.body().string();
                            Log.e("==私募交易记录成功返回==：", json);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A non-2xx status skips parsing entirely, but the dialog is
                                    // still dismissed at the end of this runnable.
                                    if (response.isSuccessful()){
                                        try {
                                            // XMLUtils.xmlReturn turns the body into JSON text
                                            // read for success, data and message; a false success
                                            // shows message as a toast and leaves the list
                                            // untouched.
                                            com.alibaba.fastjson.JSONObject object5 = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, SiMuDealMeassage.this,"2"));
                                            if (object5.getBoolean("success")){
                                                JSONArray array=object5.getJSONArray("data");
                                            if (array.size() > 0) {
                                                kong.setVisibility(View.GONE);
                                                history.setVisibility(View.VISIBLE);
                                                for (int i = 0; i < array.size(); i++) {
                                                    com.alibaba.fastjson.JSONObject object = array.getJSONObject(i);
                                                    // Two record shapes come back. Rows without CUSTNO
                                                    // use mixed-case keys and are tagged "线下"; rows with
                                                    // CUSTNO use upper-case keys, defaults for absent
                                                    // optional fields and a derived BusinessCode.
                                                    // fastjson's getString gives null for a missing key,
                                                    // so a missing AddDate or time throws at replace,
                                                    // and the catch below reports it with no adapter set
                                                    // for this response.
                                                    if (!object.containsKey("CUSTNO")) {
                                                        SiMuDealBean siMuDealBean = new SiMuDealBean();
                                                        siMuDealBean.setAmount(object.getString("Amount"));//确认金额
                                                        // Dashes are removed, so a value in yyyy-MM-dd form
                                                        // is stored as yyyyMMdd; time gets the same
                                                        // treatment below.
                                                        siMuDealBean.setAddDate(object.getString("AddDate").replace("-", ""));//申请日期
                                                        siMuDealBean.setDeal_portion(object.getString("deal_portion"));//确认份额
                                                        siMuDealBean.setDeal_netValue(object.getString("deal_netValue"));//确认净值
                                                        siMuDealBean.setStatus(object.getString("Status"));//状态
                                                        siMuDealBean.setBankName(object.getString("BankName"));//银行卡
                                                        siMuDealBean.setBankID(object.getString("BankID"));//卡号
                                                        siMuDealBean.setOrderNum(object.getString("OrderNum"));//流水号
                                                        siMuDealBean.setBusinessType(object.getString("businessType"));//交易类型
                                                        siMuDealBean.setBuyAmount(object.getString("buyAmount"));//购买金额
                                                        siMuDealBean.setCancelStatus(object.getString("cancelStatus"));//是否撤单
                                                        siMuDealBean.setClientVisit(object.getString("clientVisit"));//电子签名字段
                                                        siMuDealBean.setFundName(object.getString("fundName"));//基金名称
                                                        siMuDealBean.setDefdividendmethod(object.getString("DEFDIVIDENDMETHOD"));//分红方式
                                                        siMuDealBean.setManagerConfirm(object.getString("ManagerConfirm"));//总公司确认字段
                                                        siMuDealBean.setCharge(object.getString("Charge"));//手续费
                                                        siMuDealBean.setFundcode(object.getString("Fundcode"));//基金代码
                                                        siMuDealBean.setTime(object.getString("time").replace("-", ""));//交易时间
                                                        // This literal is what HistoryAdapter tests to
                                                        // choose the status wording for this shape.
                                                        siMuDealBean.setCUSTNO("线下");// 区分线上和线下交易的区分
                                                        // Empty rather than null, so the buy and sell
                                                        // filters and the adapter can call equals on it.
                                                        siMuDealBean.setBusinessCode("");
                                                        dealBeanList.add(siMuDealBean);
                                                    } else {
                                                        SiMuDealBean siMuDealBean = new SiMuDealBean();
                                                        siMuDealBean.setAmount(object.getString("APPLICATIONAMOUNT"));//确认金额
                                                        // Date and time joined by one space; the adapter and
                                                        // the row tap cut the result to 17 characters when
                                                        // it is longer.
                                                        siMuDealBean.setAddDate(object.getString("OPERDATE") + " " + object.getString("OPERTIME"));//申请日期
                                                        // Absent volume, NAV and charge become "0.00", so
                                                        // SiMuBuyInfo receives text rather than null for
                                                        // these three fields.
                                                        if (object.containsKey("CONFIRMEDVOL")) {
                                                            siMuDealBean.setDeal_portion(object.getString("CONFIRMEDVOL"));//确认份额
                                                        } else {
                                                            siMuDealBean.setDeal_portion("0.00");
                                                        }
                                                        if (object.containsKey("NAV")) {
                                                            siMuDealBean.setDeal_netValue(object.getString("NAV"));//确认净值
                                                        } else {
                                                            siMuDealBean.setDeal_netValue("0.00");
                                                        }
                                                        siMuDealBean.setStatus(object.getString("STATUS"));//状态
                                                        siMuDealBean.setOrderNum(object.getString("APPSHEETSERIALNO"));//流水号
                                                        // The raw BUSINESSCODE is kept as businessType;
                                                        // HistoryAdapter treats "20" and "22" as buys, while
                                                        // "24" matches none of its checks and keeps its
                                                        // default label.
                                                        siMuDealBean.setBusinessType(object.getString("BUSINESSCODE"));//交易类型
                                                        siMuDealBean.setBuyAmount(object.getString("APPLICATIONAMOUNT"));//购买金额
                                                        // CANCELFLAG text is later searched for "T" by
                                                        // HistoryAdapter, unlike the equality test against
                                                        // "0" used for the other shape.
                                                        siMuDealBean.setCancelStatus(object.getString("CANCELFLAG"));//是否撤单
                                                        // Client visit, and manager confirm below, are fixed
                                                        // at "0" for this shape, so the string comparisons
                                                        // made on them elsewhere never meet null.
                                                        siMuDealBean.setClientVisit("0");//电子签名字段(0)
                                                        siMuDealBean.setFundName(object.getString("FUNDNAME"));//基金名称
                                                        siMuDealBean.setManagerConfirm("0");//总公司确认字段(0)
                                                        siMuDealBean.setDefdividendmethod(object.getString("DEFDIVIDENDMETHOD"));//分红方式
                                                        if (object.containsKey("CHARGE")) {
                                                            siMuDealBean.setCharge(object.getString("CHARGE"));//手续费
                                                        } else {
                                                            siMuDealBean.setCharge("0.00");
                                                        }
                                                        // Only codes 20 and 22 (buy), 24 (sell), 29 (set
                                                        // dividend) and 43 (dividend) get a BusinessCode.
                                                        // Offline rows and any other code keep "", which
                                                        // the filters and the adapter compare against.
                                                        siMuDealBean.setBusinessCode("");
                                                        // The codes are compared one after another; since a
                                                        // value equals at most one code, at most one label
                                                        // is set, e.g. "22" gives "买入" and "30" keeps "".
                                                        if (object.getString("BUSINESSCODE").equals("22") || object.getString("BUSINESSCODE").equals("20")) {
                                                            siMuDealBean.setBusinessCode("买入");
                                                        }
                                                        if (object.getString("BUSINESSCODE").equals("24")) {
                                                            siMuDealBean.setBusinessCode("卖出");
                                                        }
                                                        if (object.getString("BUSINESSCODE").equals("29")) {
                                                            siMuDealBean.setBusinessCode("设置分红");
                                                        }
                                                        if (object.getString("BUSINESSCODE").equals("43")) {
                                                            siMuDealBean.setBusinessCode("分红");
                                                        }
                                                        siMuDealBean.setFundcode(object.getString("FUNDCODE"));//基金代码
                                                        siMuDealBean.setTime(object.getString("TRANSACTIONDATE"));//交易时间
                                                        siMuDealBean.setBankID(object.getString("DEPOSITACCT"));
                                                        // The real CUSTNO value replaces the "线下" tag, so
                                                        // the adapter takes its other status branch for
                                                        // these rows.
                                                        siMuDealBean.setCUSTNO(object.getString("CUSTNO"));//交易方式
                                                        siMuDealBean.setBankName(object.getString("BANKNAME"));
                                                        dealBeanList.add(siMuDealBean);
                                                    }

                                                }
                                                Log.e("SiMuDealMeassagesssss", "dealBeanList.size():" + dealBeanList.size());
                                                // get(0) cannot miss here, because the array was
                                                // non-empty and each element appends one row.
                                                Log.e("SiMuDealMeassagesssss", "dealBeanList.size():" + dealBeanList.get(0).getCUSTNO());
                                                // The adapter wraps dealBeanList itself, not a copy,
                                                // so later clears and additions to dealBeanList
                                                // change the adapter's data too.
                                                adapter = new HistoryAdapter(dealBeanList);
                                                history.setAdapter(adapter);
                                                adapter.notifyDataSetChanged();
                                                // Replaced on each load that has rows; it opens
                                                // SiMuBuyInfo with the tapped row's fields as
                                                // extras.
                                                history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                    @Override
                                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                                        Intent intent = new Intent(SiMuDealMeassage.this, SiMuBuyInfo.class);
                                                        // Positions are resolved against the list of the adapter
                                                        // the ListView is showing, which may be the filtered
                                                        // dealBeanList1 (set by the buy, sell or cancel tabs).
                                                        List<SiMuDealBean> dealBeanList = ((HistoryAdapter) adapterView.getAdapter()).historyList;
                                                        // Last four characters of the account, or "" when it
                                                        // is null or four characters or fewer; the bank name
                                                        // falls back to a lookup by those digits when the
                                                        // row has none.
                                                        String bankID = getCardTailNum(dealBeanList.get(i).getBankID());
                                                        String bankname = (dealBeanList.get(i).getBankName() == null ? BankInformation.getBankName(bankID) : dealBeanList.get(i).getBankName());
                                                        intent.putExtra("depositacct", bankname + "（尾号" + bankID + ")");
                                                        intent.putExtra("name", dealBeanList.get(i).getFundName());
                                                        intent.putExtra("time", dealBeanList.get(i).getTime());
                                                        intent.putExtra("Amount", dealBeanList.get(i).getAmount());//确认金额
                                                        intent.putExtra("Charge", dealBeanList.get(i).getCharge());//手续费
                                                        intent.putExtra("buyAmount", dealBeanList.get(i).getBuyAmount());//购买金额
                                                        intent.putExtra("status", dealBeanList.get(i).getStatus());//状态
                                                        intent.putExtra("DEFDIVIDENDMETHOD", dealBeanList.get(i).getDefdividendmethod());//分红方式
                                                        intent.putExtra("businessType", dealBeanList.get(i).getBusinessType());//交易类型
                                                        intent.putExtra("appsheetserialno", dealBeanList.get(i).getAppsheetserialno());//流水号
                                                        // Longer apply dates are cut to 17 characters, the
                                                        // same limit the list row uses.
                                                        if (dealBeanList.get(i).getAddDate().length() > 17) {
                                                            intent.putExtra("addDate", dealBeanList.get(i).getAddDate().substring(0, 17));//申请日期

                                                        } else {
                                                            intent.putExtra("addDate", dealBeanList.get(i).getAddDate());//申请日期

                                                        }
                                                        intent.putExtra("orderNum", dealBeanList.get(i).getOrderNum());//流水号
                                                        intent.putExtra("dealNetValue", dealBeanList.get(i).getDeal_netValue());//确认净值
                                                        intent.putExtra("dealPortion", dealBeanList.get(i).getDeal_portion());//确认份额
                                                        intent.putExtra("cancelStatus", dealBeanList.get(i).getCancelStatus());  // 是否撤单
                                                        intent.putExtra("CUSTNO", dealBeanList.get(i).getCUSTNO());  // 交易方式
                                                        intent.putExtra("ManagerConfirm", dealBeanList.get(i).getManagerConfirm());
                                                        intent.putExtra("ClientVisit", dealBeanList.get(i).getClientVisit());
                                                        intent.putExtra("Fundcode", dealBeanList.get(i).getFundcode());  //基金代码
                                                        // Only dividend-setting rows get the integer extra
                                                        // flag with value 1; other rows send no flag.
                                                        if (dealBeanList.get(i).getBusinessCode().equals("设置分红")) {
                                                            intent.putExtra("flag", 1);
                                                        }
                                                        startActivity(intent);
                                                    }
                                                });

                                            }
                                            else{
                                                // An empty data array shows kong and reattaches the
                                                // previous adapter, which stays hidden.
                                                kong.setVisibility(View.VISIBLE);
                                                history.setVisibility(View.GONE);
                                                history.setAdapter(adapter);
                                            }
                                            }else{
                                                showToastCenter(object5.getString("message"));
                                            }
                                        }catch (Exception e){
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"initData","onResponse");
                                        }

                                    }
                                    // Runs for every response, successful or not, balancing the
                                    // showProgressDialog call in getData.
                                    disMissDialog();
                                }
                            });
                        }
                    });
                }catch (Exception e){
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"initData","error");
                }
            }
        }.start();
    }
    /**
     * Adapter currently attached to history, kept so the empty-state branches can reattach it; it
     * stays null until the first adapter is built.
     */
    private HistoryAdapter adapter;

    /**
     * Second data path, fed through the base class with raw text that xmlReturn turns into a JSON
     * array of SiMuDealBean. Rows chosen by the current typess are copied through setValue into
     * result2, which this method never clears, so a second call appends after the rows of the
     * first.
     */
    @Override
    public void onReceiveData(ApiType type, String data) {
        super.onReceiveData(type, data);
        if (data != null && !data.equals("")) {
            String xml_data = XMLUtils.xmlReturn(data, this);
            try {
                // fastjson maps each array element onto SiMuDealBean by property name; this local
                // list shadows the field of the same name.
                final List<SiMuDealBean> dealBeanList = JSON.parseArray(xml_data, SiMuDealBean.class);
                if (dealBeanList != null && dealBeanList.size() > 0) {
                    disMissDialog();
                    Log.e("dealBeanList数据长度", dealBeanList.size() + "");
                    Log.e("全部",typess);
                    for (int i = 0; i < dealBeanList.size(); i++) {
                        // With typess "0", a row that matches the confirm, cancel or client-visit
                        // test is copied once into result2.
                        if(typess.equals("0")){
                            if (dealBeanList.get(i).getManagerConfirm().equals("2")||
                                    dealBeanList.get(i).getManagerConfirm().equals("1")){
                                setValue(dealBeanList, i);
                            } else if (dealBeanList.get(i).getCancelStatus().equals("1")){
                                setValue(dealBeanList,i);
                            } else if (dealBeanList.get(i).getClientVisit().equals("2")){
                                setValue(dealBeanList, i);
                            }
                        }else if (typess.equals("1") ){
                            if (dealBeanList.get(i).getBusinessType().equals("1") ||
                                dealBeanList.get(i).getBusinessType().equals("2")){
                                if(dealBeanList.get(i).getManagerConfirm().equals("2")||
                                        dealBeanList.get(i).getManagerConfirm().equals("1")){
                                    setValue(dealBeanList, i);
                                }
                            }
                            if (dealBeanList.get(i).getCancelStatus().equals("1")){
                                setValue(dealBeanList,i);
                            }
                            if (dealBeanList.get(i).getClientVisit().equals("2")){
                                setValue(dealBeanList, i);
                            }
                        }
                        else if (typess.equals("3")) {
                            if (dealBeanList.get(i).getBusinessType().equals("3")) {
                                if(dealBeanList.get(i).getManagerConfirm().equals("2")||
                                        dealBeanList.get(i).getManagerConfirm().equals("1")){
                                    setValue(dealBeanList, i);
                                }
                            }
                            if (dealBeanList.get(i).getCancelStatus().equals("1")){
                                setValue(dealBeanList,i);
                            }
                        }
                        else if (typess.equals("4")) {
                            dealBeanList.get(i).getCancelStatus().equals("1");
                            setValue(dealBeanList,i);
                        }
                    }
                    // Built here and attached inside the runnable; with no matching rows it is
                    // still attached, hidden behind kong.
                    adapter = new HistoryAdapter(result2);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (result2.size() > 0) {
                                kong.setVisibility(View.GONE);
                                history.setVisibility(View.VISIBLE);
                                history.setAdapter(adapter);
                            } else {
                                kong.setVisibility(View.VISIBLE);
                                history.setVisibility(View.GONE);
                                history.setAdapter(adapter);
                            }
                        }
                    });
                    adapter.notifyDataSetChanged();
                    // Tap handler for result2 positions; it relies on result2 and result2Source
                    // staying index-aligned, which holds because setValue appends to both
                    // together.
                    history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            Intent intent = new Intent(SiMuDealMeassage.this, SiMuBuyInfo.class);
                            String cardTailNum = getCardTailNum(result2.get(i).getBankID());
                            // The bank name, appsheetserialno and dividend flag are read from
                            // result2Source, which holds the source row for each position of
                            // result2; all other values come from result2.
                            String bankname = (result2Source.get(i).getBankName()==null?BankInformation.getBankName(cardTailNum):result2Source.get(i).getBankName());
                            intent.putExtra("depositacct", bankname + "（尾号"+ cardTailNum+")");
                            intent.putExtra("name", result2.get(i).getFundName());
                            intent.putExtra("time", result2.get(i).getTime());
                            intent.putExtra("Amount", result2.get(i).getAmount());//确认金额
                            intent.putExtra("Charge", result2.get(i).getCharge());//手续费
                            intent.putExtra("buyAmount", result2.get(i).getBuyAmount());//购买金额
                            intent.putExtra("status", result2.get(i).getStatus());//状态
                            intent.putExtra("businessType", result2.get(i).getBusinessType());//交易类型
                            // addDate is cut to 18 characters only when it is longer than that.
                            // The online path elsewhere cuts to 17 characters only when the string
                            // is longer than 17.
                            intent.putExtra("addDate", result2.get(i).getAddDate().length() > 18 ? result2.get(i).getAddDate().substring(0,18) : result2.get(i).getAddDate());//申请日期
                            intent.putExtra("DEFDIVIDENDMETHOD",result2.get(i).getDefdividendmethod());//分红方式
                            intent.putExtra("orderNum", result2.get(i).getOrderNum());//流水号
                            intent.putExtra("dealNetValue", result2.get(i).getDeal_netValue());//确认净值
                            intent.putExtra("dealPortion", result2.get(i).getDeal_portion());//确认份额
                            intent.putExtra("cancelStatus", result2.get(i).getCancelStatus());  // 是否撤单
                            intent.putExtra("appsheetserialno", result2Source.get(i).getAppsheetserialno());

                            if (result2Source.get(i).getBusinessCode().equals("设置分红")) {
                                intent.putExtra("flag", 1);
                            }
                            startActivity(intent);
                        }
                    });
                    // Takes the first row's fund name as bytes in the platform default charset and
                    // decodes them as GB2312, only to print the result; an unsupported charset is
                    // reported and otherwise ignored.
                    String fundName = dealBeanList.get(0).getFundName();
                    String strSend;
                    try {
                        strSend = new String(fundName.getBytes(), "GB2312");
                        System.out.println("交易记录银行卡：" + strSend);
                    } catch (UnsupportedEncodingException e) {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"onReceiveData","strSend");
                    }
                } else {
                    // Null or empty list: shows kong with an adapter over result2, which may still
                    // hold rows from earlier calls.
                    disMissDialog();
                    result2.addAll(dealBeanList);
                    Log.e("result2数据长度", result2.size() + "");
                    adapter = new HistoryAdapter(result2);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            kong.setVisibility(View.VISIBLE);
                            history.setVisibility(View.GONE);
                            history.setAdapter(adapter);
                        }
                    });
                    adapter.notifyDataSetChanged();
                }

            } catch (Exception e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"onReceiveData","error");
            }
            // Also reached after an exception, a path on which neither branch above has closed the
            // dialog.
            disMissDialog();
        }
    }


    /**
     * Renders rows from the list it is given, held by reference, so it shows later changes to that
     * list once notified; item ids are simply positions.
     */
    class HistoryAdapter extends BaseAdapter {
        List<SiMuDealBean> historyList = new ArrayList<>();


        public HistoryAdapter(List<SiMuDealBean> historyList) {

            this.historyList = historyList;
        }

        @Override
        public int getCount() {
            return historyList.size();
        }

        @Override
        public Object getItem(int position) {
            return historyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View arg1, ViewGroup arg2) {
            ViewHolder holder;
            if (arg1 == null) {
                arg1 = LayoutInflater.from(SiMuDealMeassage.this).inflate(R.layout.sure_item, null);
                holder = new ViewHolder();

                holder.fundname = (TextView) arg1.findViewById(R.id.sure_name);
                holder.oper = (TextView) arg1.findViewById(R.id.sure_time);
                holder.status = (TextView) arg1.findViewById(R.id.sure_zt);

                holder.applicationamount = (TextView) arg1.findViewById(R.id.sure_money);
                holder.businesscode = (TextView) arg1.findViewById(R.id.sure_lx);
                holder.businessType = (TextView) arg1.findViewById(R.id.sure_stata);
                holder.layout = (LinearLayout) arg1.findViewById(R.id.layout);
                holder.image_text = (TextView) arg1.findViewById(R.id.image_text);
                arg1.setTag(holder);
            } else {
                holder = (ViewHolder) arg1.getTag();
            }
            holder.fundname.setText(historyList.get(position).getFundName());
            // Apply dates longer than 17 characters are cut to their first 17.
            if (historyList.get(position).getAddDate().length() > 17) {
                holder.oper.setText(historyList.get(position).getAddDate().substring(0, 17));
            } else {
                holder.oper.setText(historyList.get(position).getAddDate());
            }

            // Formats BuyAmount with at most two decimals and no trailing zeros: "1000.50" shows
            // "1000.5" and "3" shows "3". The value must parse as a double, or getView throws.
            DecimalFormat df = new DecimalFormat("#0.##");
            String Currentmoney4 = df.format(Double.parseDouble(historyList.get(position).getBuyAmount()));

            holder.applicationamount.setText(Currentmoney4
                    + "元");
            holder.businesscode.setBackgroundResource(R.drawable.sure_bg1);
            // Rows tagged "线下" read cancelStatus, Status, ManagerConfirm and ClientVisit; other
            // rows read only cancelStatus and Status as text codes.
            if(historyList.get(position).getCUSTNO().equals("线下")){
                if (!historyList.get(position).getCancelStatus().equals("0")) {
                    holder.status.setText("已撤单");
                    holder.businesscode.setText("撤单");
                } else {
                    // These are separate ifs, so later ones win: Status "01" with ManagerConfirm
                    // "1" ends as "确认成功", and ManagerConfirm "2" ends as "确认失败" whatever Status
                    // says.
                    if (historyList.get(position).getStatus().equals("7")||historyList.get(position).getStatus().equals("8")){
                        holder.status.setText("已撤单");

                    }
                    if (historyList.get(position).getStatus().equals("00")||historyList.get(position).getStatus().equals("01")){
                        holder.status.setText("交易处理中");
                        holder.status.setTextColor(getResources().getColor(R.color.red2));
                    }
                    if (historyList.get(position).getManagerConfirm().equals("2")||
                            historyList.get(position).getClientVisit().equals("2")){
                        holder.status.setText("确认失败");
                        holder.status.setTextColor(getResources().getColor(R.color.red2));
                    }
                    if (historyList.get(position).getManagerConfirm().equals("1")){
                        holder.status.setText("确认成功");
                        holder.status.setTextColor(getResources().getColor(R.color.red2));
                    }

                }
            }else{
                // Any cancelStatus containing "T" shows "确认失败"; otherwise Status maps one to one,
                // and a code outside 01, 02, 04, 05, 06 and 08 shows "交易异常".
                if (!historyList.get(position).getCancelStatus().contains("T")) {
                    Log.e("HistoryAdapter",historyList.get(position).getStatus());
                    if (historyList.get(position).getStatus().equals("01")){
                        holder.status.setText("打款待确认");
                    } else if(historyList.get(position).getStatus().equals("02")) {
                        holder.status.setText("交易待报送");
                    } else if(historyList.get(position).getStatus().equals("04")) {
                        holder.status.setText("交易已置废");
                        holder.status.setTextColor(getResources().getColor(R.color.red2));
                    }else if(historyList.get(position).getStatus().equals("05")) {
                        holder.status.setText("交易已撤单");
                        holder.status.setTextColor(getResources().getColor(R.color.red2));
                    }else if(historyList.get(position).getStatus().equals("06")) {
                        holder.status.setText("交易待确认");
                        holder.status.setTextColor(getResources().getColor(R.color.red2));
                    }else if(historyList.get(position).getStatus().equals("08")) {
                        holder.status.setText("交易成功");
                        holder.status.setTextColor(getResources().getColor(R.color.red2));
                    }else {
                        holder.status.setText("交易异常");
                        holder.status.setTextColor(getResources().getColor(R.color.red2));
                    }
                } else {
                    holder.status.setText("确认失败");
                    holder.status.setTextColor(getResources().getColor(R.color.red2));
                }
            }


            // Rows that are not dividend settings first get BusinessCode as the badge and "赎回" as
            // the type, then businessType overrides both: "1", "20" and "22" give buy, "2" top-up,
            // "3" sell and "4" cancel. A CUSTNO row with code "24" matches none and keeps "卖出"
            // with "赎回".
            if (!historyList.get(position).getBusinessCode().equals("设置分红")) {
                holder.businesscode.setText(historyList.get(position).getBusinessCode());
                holder.businessType.setText("赎回");
                if (historyList.get(position).getBusinessType().equals("1")||historyList.get(position).getBusinessType().equals("20")||historyList.get(position).getBusinessType().equals("22")) {
                    holder.businessType.setText("申购");
                    holder.businesscode.setText("买入");
                }
                if (historyList.get(position).getBusinessType().equals("2")) {
                    holder.businessType.setText("申购");
                    holder.businesscode.setText("追加");
                }
                if (historyList.get(position).getBusinessType().equals("3")) {
                    holder.businessType.setText("赎回");
                    holder.businesscode.setText("卖出");
                }
                if (historyList.get(position).getBusinessType().equals("4")) {
                    holder.businessType.setText("撤单");
                    holder.businesscode.setText("撤单");
                }
            } else {
                // Dividend-setting rows replace the amount text with the dividend method: "0"
                // shows "红利再投", any other value "现金分红".
                holder.businessType.setText("设置");
                holder.businesscode.setText("分红");
                if (historyList.get(position).getBusinessCode().equals("设置分红")) {
                    if (historyList.get(position).getDefdividendmethod().equals("0")) {
                        holder.applicationamount.setText("红利再投");
                    } else {
                        holder.applicationamount.setText("现金分红");
                    }

                }
            }


            return arg1;
        }

        /**
         * Caches the row's views so findViewById runs once per inflated row.
         */
        class ViewHolder {
            TextView fundname;
            TextView oper;
            TextView status;

            TextView applicationamount;
            TextView businesscode;
            TextView businessType;
            LinearLayout layout;
            TextView image_text;

        }
    }

    /**
     * Appends a trimmed copy of row i to result2 and the row itself to result2Source, keeping the
     * two lists the same length. BusinessCode, CUSTNO and appsheetserialno are not among the
     * copied fields.
     */
    private void setValue(List<SiMuDealBean> dealBeanList, int i) {
        SiMuDealBean dealBean = new SiMuDealBean();
        dealBean.setAddDate(dealBeanList.get(i).getAddDate());
        dealBean.setAmount(dealBeanList.get(i).getAmount());
        dealBean.setBankID(dealBeanList.get(i).getBankID());
        dealBean.setBankName(dealBeanList.get(i).getBankName());
        dealBean.setBusinessType(dealBeanList.get(i).getBusinessType());
        dealBean.setBuyAmount(dealBeanList.get(i).getBuyAmount());
        dealBean.setCharge(dealBeanList.get(i).getCharge());
        dealBean.setClientVisit(dealBeanList.get(i).getClientVisit());
        dealBean.setFundcode(dealBeanList.get(i).getFundcode());
        dealBean.setFundName(dealBeanList.get(i).getFundName());
        dealBean.setManagerConfirm(dealBeanList.get(i).getManagerConfirm());
        dealBean.setOrderNum(dealBeanList.get(i).getOrderNum());
        dealBean.setTime(dealBeanList.get(i).getTime());
        dealBean.setStatus(dealBeanList.get(i).getStatus());
        dealBean.setCancelStatus(dealBeanList.get(i).getCancelStatus());
        dealBean.setDeal_netValue(dealBeanList.get(i).getDeal_netValue());
        dealBean.setDeal_portion(dealBeanList.get(i).getDeal_portion());
        dealBean.setDefdividendmethod(dealBeanList.get(i).getDefdividendmethod());
        result2.add(dealBean);
        result2Source.add(dealBeanList.get(i));
    }

    /**
     * Returns the last four characters of cardNumer, or "" when it is null or four characters or
     * fewer. Characters are appended from the end backwards and then reversed: "123456789"
     * collects "9876", which reverses to "6789".
     */
    public static String getCardTailNum(String cardNumer) {
        StringBuffer stringBuffer = new StringBuffer();
        Boolean flag = null != cardNumer;
        flag = flag && cardNumer.length() > 4;
        if (flag) {
            int len = cardNumer.length();
            for (int i = len - 1; i >= len - 4; i--) {
                stringBuffer.append(cardNumer.charAt(i));
            }
            stringBuffer.reverse();
        }
        return stringBuffer.toString();
    }

    /**
     * Seven days before today as yyyyMMdd. Calendar normalises the out-of-range day, so day 3
     * minus 7 rolls into the previous month. MONTH is zero-based, hence the +1, and a month or day
     * under 10 gets a leading zero: month index 2 and day 5 give "0305". The result is also left
     * in starttodays, mYear, mMonth and mDay.
     */
    private String weekday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DATE, c.get(Calendar.DATE) - 7);
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        starttodays = mYear + "" + ((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1)) + ((mDay) < 10 ? "0" + (mDay) : (mDay));
        return starttodays;
    }

    /**
     * Start date jiange calendar months back. A negative month rolls the year back, e.g. month
     * index 1 minus 3 becomes index 10 of the previous year, and a day the target month lacks
     * spills forward, so day 31 moved into a 30-day month lands on day 1 of the month after.
     */
    private String startday(int jiange) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.MONTH, c.get(Calendar.MONTH) - jiange);
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        starttodays = mYear + "" + ((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1)) + ((mDay) < 10 ? "0" + (mDay) : (mDay));
        return starttodays;
    }

    /**
     * Same day one year back; day 29 of month index 1 in a leap year has no counterpart the year
     * before and normalises to day 1 of month index 2.
     */
    private String yearday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, c.get(Calendar.YEAR) - 1);
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        starttodays = mYear + "" + ((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1)) + ((mDay) < 10 ? "0" + (mDay) : (mDay));
        return starttodays;
    }

    /**
     * Seven days ahead as yyyyMMdd, also stored in todays.
     */
    private String today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DATE, c.get(Calendar.DATE) + 7);
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        todays = mYear + "" + ((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1)) + ((mDay) < 10 ? "0" + (mDay) : (mDay));
        return todays;
    }

    /**
     * Seven days ahead, then the extracted day number plus one, added after Calendar has
     * normalised the date, e.g. day 14 gives "15"; getData's fallback uses this as the query end.
     */
    private String today2() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DATE, c.get(Calendar.DATE) + 7);
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH) + 1;
        todays = mYear + "" + ((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1)) + ((mDay) < 10 ? "0" + (mDay) : (mDay));
        return todays;
    }

    /**
     * Today's date, since setting DATE to its own value leaves the calendar unchanged; getData and
     * the presets use it as the displayed end date.
     */
    private String today1() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DATE, c.get(Calendar.DATE));
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        todays = mYear + "" + ((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1)) + ((mDay) < 10 ? "0" + (mDay) : (mDay));
        return todays;
    }

    /**
     * Used as enddate by the default in initViews and by every popup preset.
     */
    private String today12() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DATE, c.get(Calendar.DATE) + 1);
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        // Tomorrow's date, meant as an exclusive upper bound for the query. Calendar rolls the
        // day over, so on the 31st this gives the 1st of the next month.
        mDay = c.get(Calendar.DAY_OF_MONTH);
        todays = mYear + "" + ((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1)) + ((mDay) < 10 ? "0" + (mDay) : (mDay));
        return todays;
    }



    /**
     * Handles requestCode 3 with resultCode 2: takes the new start and end from the returned
     * Intent, maps types back to typess and queries again. getData then rewrites tv_date from
     * titletext and tv_datetime from startdate and today1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && resultCode == 2) {
            startdate = data.getStringExtra("startdate");
            enddate = data.getStringExtra("enddate");
            tv_date.setText("自定义");
            Log.e("时间为", startdate + "-" + enddate);
            tv_datetime.setText(startdate + "-" + enddate);
            if(types.equals("全部")){
                typess="0";
            }else if(types.equals("买入")){
                typess="1";
            }else if(types.equals("卖出")){
                typess="3";
            }else if(types.equals("撤单")){
                typess="4";
            }
            getData();
        }
    }
}
