/*
 * Shows a customer's fund transaction records in a two-tab list. It builds a paged hbbMessage3
 * query from the selected tab, the type filter and the date range, then renders the rows that come
 * back. Tab, filter and range handlers write shared fields (status, TransCode, transtype,
 * startdate, enddate, titletext, pageIndex, type) and then call getData, which copies those fields
 * into RequestParams and calls execApi. The reply arrives in onReceiveData, which parses it with
 * fastjson into the shared results list that EntrustSearchAdapter also holds, so appending rows
 * and calling notifyDataSetChanged refreshes the list. The adapter reads the type field again on
 * every row to decide which rows show their content.
 */
package com.telratro.myfund.myfund.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qqtheme.framework.util.DateUtils;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.dealMessage;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.DialogUtil;
import com.telratro.myfund.utils.PrintUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.CustomListView;
import com.telratro.myfund.view.timePicket.WheelMain;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NewPublicFundMessage extends BaseActivity {
    /**
     * Sent as the "status" parameter: "00" for tab 0 and for every type filter, "01" for tab 1 and
     * when the launch intent carries "ss".
     */
    private String status="00";
    /**
     * startdate and enddate hold the active range. When either is empty, getData falls back to a
     * default window. Values come from the intent, onActivityResult, the preset buttons (yyyyMMdd)
     * or the custom pickers (picker text, with dashes stripped before sending).
     */
    private String startdate="";
    private String enddate="";
    private String todays;
    private String starttodays;
    /**
     * Sent unchanged as "transtype": empty for tab 0, and a two-digit code once a type filter is
     * picked.
     */
    private String transtype="";
    private  boolean ref;
    private LinearLayout all;
    /**
     * Decides how getData treats the range. Text containing 近一月, 近三月 or 近一年 hides the range label;
     * 自定义 sends the custom dates; anything else shows startdate ~ enddate.
     */
    private String titletext="";
    private EntrustSearchAdapter entrustSearchAdapter;
    private PopupWindow pw;
    private String sessionId;
    private View header;
    // 成交记录列表的数据
    private List<dealMessage> results;
    TabLayout tabLayout;

    CustomListView list_entrustlist;

    //当前的页码
    private int pageIndex = 1;
    private ImageView nodata;
    private TextView nodata1;
    /**
     * Holds the last string built by getThreeYearsAgo.
     */
    private String three="";
    //type赋值为1   查询全部
    private String type;

    /**
     * Reads the launch intent before any view exists. A non-null "ss" is kept in s, so the first
     * parsed reply selects tab 1, and status becomes "01".
     */
    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.new_publicfund_message_activity);
        sessionId = App.getContext().getSessionid();
        if (getIntent().getStringExtra("ss")!=null){
            s=getIntent().getStringExtra("ss");
            status="01";
        }else {
            status="00";
        }
        // Both dates must be present for the range and titletext to be copied. If only one is
        // passed, neither is taken and getData uses its default window.
        if (getIntent().getStringExtra("startdate")!=null&&getIntent().getStringExtra("enddate")!=null){
            startdate=getIntent().getStringExtra("startdate");
            enddate=getIntent().getStringExtra("enddate");
            titletext=getIntent().getStringExtra("titletext");
        }
    }

    /**
     * Binds views, installs the tab listener, selects tab 1 to apply its defaults and issue the
     * first query, then registers clicks. The listener has to be installed before that select
     * call, otherwise the tab-1 defaults (type "2", status "01") would not be applied.
     */
    @Override
    protected void initViews() {
        setTitle("交易记录");
        // Created before the tab select below, because onTabSelected clears this list.
        results =new ArrayList<>();
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        header = findViewById(R.id.header);
        ImmersionBar.with(this).titleBar(header).init();
        types = (TextView) findViewById(R.id.type);
        time = (TextView) findViewById(R.id.time);
        ll_choice_time = (LinearLayout) findViewById(R.id.fixed_timeChoice);
        rl_month = (RelativeLayout) findViewById(R.id.rl_month);
        rl_threeMonth = (RelativeLayout) findViewById(R.id.rl_threemonth);
        rl_years = (RelativeLayout) findViewById(R.id.rl_years);
        rl_choice = (RelativeLayout) findViewById(R.id.rl_choice);
        tv_month = (TextView) findViewById(R.id.tv_month);
        tv_threeMonth = (TextView) findViewById(R.id.tv_threemonth);
        tv_years = (TextView) findViewById(R.id.tv_years);
        tv_choice = (TextView) findViewById(R.id.tv_zidingyi);
        rl_begin = (RelativeLayout) findViewById(R.id.rl_begin);
        rl_end = (RelativeLayout) findViewById(R.id.rl_end);
        rl_sure = (RelativeLayout) findViewById(R.id.rl_sure);
        tv_end = (TextView) findViewById(R.id.tv_end);
        tv_begin = (TextView) findViewById(R.id.tv_begin);
        ll_custom = (LinearLayout) findViewById(R.id.ll_custom);
        nodata = (ImageView) findViewById(R.id.nodata);
        nodata1 = (TextView) findViewById(R.id.nodata1);
        date = (TextView) findViewById(R.id.date);
        yincang = (LinearLayout) findViewById(R.id.fixed_yincang);
        all = (LinearLayout) findViewById(R.id.ll_all);
        list_entrustlist = (CustomListView) findViewById(R.id.list_entrustlist);
        // ll_all and date start hidden. The tab-1 branch of the listener checks ll_all's
        // visibility to decide whether to drop the current range.
        all.setVisibility(View.GONE);
        date.setVisibility(View.GONE);
        tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.d("AAASSSDDD", "onTabSelected: "+tab.getText());
                Log.d("AAASSSDDD", "getPosition: "+tab.getPosition());
                // The ref flag tells a programmatic tab switch apart from a user tap. The
                // type-filter handlers set ref=true while selecting tab 0, so the listener's
                // own reset (type "1", empty transtype) is skipped and the chosen filter keeps its
                // values.
                if(!ref){
                    ref=false;
                    // Tab 0 lists every record type. Type "1" makes the adapter show every row,
                    // and the empty transtype removes the type filter from the request.
                    if(tab.getPosition()==0){
                        isShowOrNot=false;
                        types.setText("类型");
                        yincang.setVisibility(View.GONE);
                        type = "1";
                        transtype="";
                        //当前的页码
                        pageIndex = 1;
                        // TransCode "00" and status "00" are the unfiltered values; every type
                        // filter below also uses status "00".
                        TransCode="00";
                        status="00";
                        // The list empties at once instead of when the reply arrives;
                        // onReceiveData clears it again for page 1.
                        results.clear();
                        all.setVisibility(View.VISIBLE);
                        date.setVisibility(View.VISIBLE);
                        getData();
                    }
                    else  if(tab.getPosition()==1){
                        isShowOrNot=false;
                        // Leaving tab 0 drops the range picked there (its time filter sits in
                        // ll_all). At startup ll_all is still hidden, so a range passed in the
                        // intent stays and is queried.
                        if(all.getVisibility()==View.VISIBLE){
                            startdate="";
                            enddate="";
                        }
                        types.setText("类型");
                        yincang.setVisibility(View.GONE);
                        // Type "2" makes the adapter show only rows whose status label reads 确认中
                        // or 待支付. transtype and TransCode keep whatever the last type filter set.
                        type = "2";
                        pageIndex = 1;
                        status = "01";
                        all.setVisibility(View.GONE);
                        date.setVisibility(View.GONE);
                        results.clear();
                        getData();
                    }
                }else{
                    ref=false;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Selecting tab 1 at startup fires onTabSelected with ref still false, which loads the
        // in-progress list (status "01", type "2"), over the intent's date range when one was
        // passed, before any other view is touched.
        tabLayout.getTabAt(1).select();
        // Each id registered here has a matching case in onViewClick.
        findViewAddListener(R.id.time);
        findViewAddListener(R.id.type);
        findViewAddListener(R.id.fixed_timeChoice);
        findViewAddListener(R.id.rl_month);
        findViewAddListener(R.id.rl_threemonth);
        findViewAddListener(R.id.rl_years);
        findViewAddListener(R.id.rl_choice);
        findViewAddListener(R.id.rl_begin);
        findViewAddListener(R.id.rl_end);
        findViewAddListener(R.id.rl_sure);
        findViewAddListener(R.id.fixed_mairu);
        findViewAddListener(R.id.fixed_sellout);
        findViewAddListener(R.id.fixed_fenhong);
        findViewAddListener(R.id.fixed_dingtou);
        findViewAddListener(R.id.fixed_qita);
        findViewAddListener(R.id.fixed_change);
    }
    /**
     * Dispatches on view id. The time panel (ll_choice_time) and the type panel (yincang) are
     * toggled so that opening one hides the other.
     */
    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.time:
                // Toggles the range panel and hides both the range label and the type panel.
                if(ll_choice_time.getVisibility()==View.VISIBLE){
                    ll_choice_time.setVisibility(View.GONE);
                }else{
                    ll_choice_time.setVisibility(View.VISIBLE);
                }
                date.setVisibility(View.GONE);
                yincang.setVisibility(View.GONE);
                break;
            case R.id.type:
                // isShowOrNot mirrors whether yincang is open. Every type choice and tab change
                // sets it back to false, so the next tap on type opens the panel.
                if(!isShowOrNot){
                    yincang.setVisibility(View.VISIBLE);
                    ll_choice_time.setVisibility(View.GONE);

                    isShowOrNot=true;
                }else{
                    yincang.setVisibility(View.GONE);
                    isShowOrNot=false;
                }
                break;
            case R.id.fixed_timeChoice:
                // Taps on the panel itself change nothing.
                break;
            // Each preset button highlights itself, resets the other three, hides the custom
            // pickers and the panel, and sets startdate/enddate before querying.
            case R.id.rl_month: {
                rl_month.setBackgroundResource(R.drawable.item_choice_time);
                tv_month.setTextColor(Color.parseColor("#FEFEFF"));
                rl_threeMonth.setBackgroundResource(R.drawable.item_unchoice_time);
                tv_threeMonth.setTextColor(Color.parseColor("#267DDE"));
                rl_years.setBackgroundResource(R.drawable.item_unchoice_time);
                tv_years.setTextColor(Color.parseColor("#267DDE"));
                rl_choice.setBackgroundResource(R.drawable.item_unchoice_time);
                tv_choice.setTextColor(Color.parseColor("#267DDE"));
                ll_custom.setVisibility(View.GONE);
                pageIndex = 1;
                results.clear();
                ll_choice_time.setVisibility(View.GONE);
                date.setVisibility(View.GONE);
                // The label splits each 8-digit yyyyMMdd string at 4 and 6. For example,
                // "12345678" becomes 1234年56月78日.
                String s = startday(1);
                String s11 = s.substring(0, 4);
                String s12 = s.substring(4, 6);
                String s13 = s.substring(6);
                String ds1 = s11 + "年" + s12 + "月" + s13 + "日";
                // This local todays hides the field of the same name; today1 still writes the
                // field as a side effect.
                String todays = today1();
                String som = todays.substring(0, 4);
                String som1 = todays.substring(4, 6);
                String som2 = todays.substring(6);
                String sld1 = som + "年" + som1 + "月" + som2 + "日";
                // getData later wipes this text with setText("") and hides the label, because
                // titletext contains 近一月.
                date.append(ds1 + "-" + sld1);
                startdate = startday(1);
                // The end comes from today(), which is seven days past the current date. The label
                // above uses today1, which is the current date.
                enddate = today();
                titletext="近一月";
                getData();
                break;
            }
            case R.id.rl_threemonth:
                rl_month.setBackgroundResource(R.drawable.item_unchoice_time);
                tv_month.setTextColor(Color.parseColor("#267DDE"));
                rl_threeMonth.setBackgroundResource(R.drawable.item_choice_time);
                tv_threeMonth.setTextColor(Color.parseColor("#FFFFFF"));
                rl_years.setBackgroundResource(R.drawable.item_unchoice_time);
                tv_years.setTextColor(Color.parseColor("#267DDE"));
                rl_choice.setBackgroundResource(R.drawable.item_unchoice_time);
                tv_choice.setTextColor(Color.parseColor("#267DDE"));
                ll_custom.setVisibility(View.GONE);
                pageIndex = 1;
                results.clear();
                ll_choice_time.setVisibility(View.GONE);
                date.setVisibility(View.GONE);
                String s1 = startday(3);
                String s111 = s1.substring(0, 4);
                String s121 = s1.substring(4, 6);
                String s131 = s1.substring(6);
                String ds11 = s111 + "年" + s121 + "月" + s131 + "日";
                String todays1 = today1();
                String som3 = todays1.substring(0, 4);
                String som4 = todays1.substring(4, 6);
                String som5= todays1.substring(6);
                String sld2 = som3 + "年" + som4 + "月" + som5 + "日";
                date.append(ds11 + "-" + sld2);
                showProgressDialog();
                startdate = startday(3);
                enddate = today();
                titletext="近三月";
                getData();
                break;
            case R.id.rl_years:
                rl_month.setBackgroundResource(R.drawable.item_unchoice_time);
                tv_month.setTextColor(Color.parseColor("#267DDE"));
                rl_threeMonth.setBackgroundResource(R.drawable.item_unchoice_time);
                tv_threeMonth.setTextColor(Color.parseColor("#267DDE"));
                rl_years.setBackgroundResource(R.drawable.item_choice_time);
                tv_years.setTextColor(Color.parseColor("#FFFFFF"));
                rl_choice.setBackgroundResource(R.drawable.item_unchoice_time);
                tv_choice.setTextColor(Color.parseColor("#267DDE"));
                ll_custom.setVisibility(View.GONE);
                pageIndex = 1;
                results.clear();
                ll_choice_time.setVisibility(View.GONE);
                date.setVisibility(View.GONE);
                // yearday keeps the month and day and moves one year back.
                String s14 = yearday();
                String s15 = s14.substring(0,4);
                String s16= s14.substring(4,6);
                String s17 = s14.substring(6);
                String ds111 = s15 + "年"+s16+"月" + s17 + "日";
                String todays2 = today1();
                String som6 = todays2.substring(0, 4);
                String som7= todays2.substring(4, 6);
                String som8= todays2.substring(6);
                String sld3 = som6 + "年"+som7+"月" + som8+ "日";
                date.append(ds111 + "-" + sld3);
                startdate = yearday();
                enddate = today();
                titletext="近一年";
                getData();
                break;
            // Only reveals the pickers and sets titletext. Nothing is queried until rl_sure
            // confirms.
            case R.id.rl_choice:
                rl_month.setBackgroundResource(R.drawable.item_unchoice_time);
                tv_month.setTextColor(Color.parseColor("#267DDE"));
                rl_threeMonth.setBackgroundResource(R.drawable.item_unchoice_time);
                tv_threeMonth.setTextColor(Color.parseColor("#267DDE"));
                rl_years.setBackgroundResource(R.drawable.item_unchoice_time);
                tv_years.setTextColor(Color.parseColor("#267DDE"));
                rl_choice.setBackgroundResource(R.drawable.item_choice_time);
                tv_choice.setTextColor(Color.parseColor("#FFFFFF"));
                ll_custom.setVisibility(View.VISIBLE);
                titletext="自定义";
                break;
            case R.id.rl_begin:
                // The picker writes the chosen date into tv_begin as text; rl_sure reads that text
                // back.
                DialogUtil.onYearMonthDayPicker(this, tv_begin);
                break;
            case R.id.rl_end:
                DialogUtil.onYearMonthDayPicker(this, tv_end);
                break;
            case R.id.rl_sure:
                // The placeholder texts 开始时间 and 结束时间 mean no date has been picked yet.
                if (tv_begin.getText().toString().equals("开始时间")) {
                    PrintUtil.toast(this, "开始时间不能为空");
                } else {
                    if (tv_end.getText().toString().equals("结束时间")) {
                        PrintUtil.toast(NewPublicFundMessage.this, "结束时间不能为空");
                    } else {
                        startdate = tv_begin.getText().toString();
                        enddate = tv_end.getText().toString();
                        customBeginDate=startdate+"01";
                        customEndDate=enddate+"31";

                        // A start later than the end is refused. An equal start and end passes.
                        if (DateUtils.parseDateToDay(startdate).after(DateUtils.parseDateToDay(enddate))) {
                            PrintUtil.toast(NewPublicFundMessage.this, "结束时间不能早于开始时间");
                        } else {
                            // Results are not cleared here; onReceiveData clears them when the
                            // page-1 reply arrives.
                            pageIndex = 1;
                            Log.e(TAG, "setContentView: 选择时间页面传进来的值" + startdate + enddate);
                            getData();
                            ll_choice_time.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            // The six filter handlers differ only in label, type, transtype and TransCode. Buy is
            // 3/01/01, sell 4/02/02, dividend 5/05/04, plan 6/03/03, other 7/06/06 and conversion
            // 8/04/05.
            case R.id.fixed_mairu:
                // ref is set while tab 0 is selected, so onTabSelected skips its reset, and it is
                // cleared afterwards so the next tab selection is handled normally.
                ref=true;
                tabLayout.getTabAt(0).select();
                ref=false;
                types.setText("买入");
                yincang.setVisibility(View.GONE);
                isShowOrNot=false;
                // Type "3" shows only rows whose business code is 20 or 22.
                type = "3";
                transtype="01";
                //当前的页码
                pageIndex = 1;
                // TransCode and transtype are separate request parameters. For dividend and
                // conversion they carry different codes.
                TransCode="01";
                status="00";
                results.clear();
                getData();
                showProgressDialog();
                break;
            case R.id.fixed_sellout:
                ref=true;
                tabLayout.getTabAt(0).select();
                ref=false;
                types.setText("卖出");
                yincang.setVisibility(View.GONE);
                isShowOrNot=false;
                // Type "4" shows only rows with business code 24.
                type = "4";
                transtype="02";
                //当前的页码
                pageIndex = 1;
                TransCode="02";
                status="00";
                results.clear();
                getData();
                showProgressDialog();
                break;
            case R.id.fixed_fenhong:
                ref=true;
                tabLayout.getTabAt(0).select();
                ref=false;
                types.setText("分红");
                yincang.setVisibility(View.GONE);
                isShowOrNot=false;
                // Type "5" shows only rows with business code 43.
                type = "5";
                transtype="05";
                //当前的页码
                pageIndex = 1;
                TransCode="04";
                status="00";
                results.clear();
                getData();
                showProgressDialog();
                break;
            case R.id.fixed_dingtou:
                ref=true;
                tabLayout.getTabAt(0).select();
                ref=false;
                types.setText("定投");
                yincang.setVisibility(View.GONE);
                isShowOrNot=false;
                // Type "6" shows only rows with business code 39.
                type = "6";
                //当前的页码
                pageIndex = 1;
                transtype="03";
                TransCode="03";
                status="00";
                results.clear();
                getData();
                showProgressDialog();
                break;
            case R.id.fixed_qita:
                ref=true;
                tabLayout.getTabAt(0).select();
                ref=false;
                types.setText("其它");
                yincang.setVisibility(View.GONE);
                isShowOrNot=false;
                // Type "7" shows rows whose business code is in the "other" list checked in
                // getView.
                type = "7";
                transtype="06";
                //当前的页码
                pageIndex = 1;
                TransCode="06";
                status="00";
                results.clear();
                getData();
                showProgressDialog();
                break;
            case R.id.fixed_change:
                ref=true;
                tabLayout.getTabAt(0).select();
                ref=false;
                types.setText("转换");
                yincang.setVisibility(View.GONE);
                isShowOrNot=false;
                // Type "8" shows only rows with business code 36.
                type = "8";
                transtype="04";
                //当前的页码
                pageIndex = 1;
                TransCode="05";
                status="00";
                results.clear();
                getData();
                showProgressDialog();
                break;
        }
    }

    /**
     * Returns the current date as yyyyMMdd and stores it in todays and mYear/mMonth/mDay. Calendar
     * months start at 0, hence mMonth + 1; month index 2 and day 5 become "03" and "05".
     */
    private String today1() {
        Calendar c = Calendar.getInstance();// 获得一个日历的实例
        c.set(Calendar.DAY_OF_MONTH, (c.get(Calendar.DATE)));
        mYear = c.get(Calendar.YEAR); // 获取当前年份
        mMonth = c.get(Calendar.MONTH);// 获取当前月份
        mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
        todays = mYear + "" + (mMonth + 1 < 10 ? "0" + (mMonth + 1) : (mMonth + 1)) + (mDay < 10 ? "0" + mDay : mDay);
        return todays;
    }

    /**
     * Returns the date seven days back as yyyyMMdd. Calendar.set is lenient by default, so a day
     * below 1 rolls into the previous month: on the 3rd, day -4 resolves to the 26th of a
     * preceding 30-day month.
     */
    private String weekday() {
        Calendar c = Calendar.getInstance();// 获得一个日历的实例
        c.set(Calendar.DAY_OF_MONTH, (c.get(Calendar.DATE)) - 7);
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        starttodays = mYear + "" + (mMonth + 1 < 10 ? "0" + (mMonth + 1) : (mMonth + 1)) + (mDay < 10 ? "0" + mDay : mDay);
        return starttodays;
    }

    private WheelMain wheelMain;

    //    月份的日期选择器

    public String getTxtTime(String openYear, String openMonth, String openDay) {
        return wheelMain.getTime(openYear, openMonth, openDay);
    }

    /**
     * Scratch fields written by every date helper. Each call overwrites them, so they only reflect
     * the most recent helper.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    /**
     * Returns the date seven days after the current day as yyyyMMdd; the preset ranges use it as
     * enddate. On the 28th of a 30-day month, day 35 rolls over to the 5th of the next month.
     */
    private String today() {
        Calendar c = Calendar.getInstance();// 获得一个日历的实例
        c.set(Calendar.DAY_OF_MONTH, (c.get(Calendar.DATE)) + 7);
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        todays = mYear + "" + (mMonth + 1 < 10 ? "0" + (mMonth + 1) : (mMonth + 1)) + (mDay < 10 ? "0" + mDay : mDay);
        return todays;
    }

    /**
     * Returns the date i months back with the same day of month. A negative month rolls into the
     * previous year, so January minus 1 is December of last year. A day missing from the target
     * month overflows: the 31st moved into a 30-day month resolves to the 1st of the month after
     * it.
     */
    private String startday(int i) {
        Calendar c = Calendar.getInstance();// 获得一个日历的实例
        c.set(Calendar.MONTH, c.get(Calendar.MONTH) - i);
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        starttodays = mYear + "" + (mMonth + 1 < 10 ? "0" + (mMonth + 1) : (mMonth + 1)) + (mDay < 10 ? "0" + mDay : mDay);
        return starttodays;
    }

    /**
     * Returns the same month and day one year back. Leniency turns the 29th of February into the
     * 1st of March when the earlier year is not a leap year.
     */
    private String yearday() {
        Calendar c = Calendar.getInstance();// 获得一个日历的实例
        c.set(Calendar.YEAR, c.get(Calendar.YEAR) - 1);
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        starttodays = mYear + "" + (mMonth + 1 < 10 ? "0" + (mMonth + 1) : (mMonth + 1)) + (mDay < 10 ? "0" + mDay : mDay);
        return starttodays;
    }

    /**
     * Reloads page 1 on every resume. That includes just after onActivityResult has stored a new
     * range, and first launch, where it follows the request already made by the tab selection in
     * initViews.
     */
    @Override
    protected void onResume() {
        super.onResume();
        results.clear();
        pageIndex = 1;
        getData();
        showProgressDialog();
    }
    /**
     * Sends one page request, with pageIndex as requestid. With a range set, titletext picks the
     * label and which dates are sent. Without one, tab 0 queries three years back to today with
     * transstatus "00", and any other tab queries one week back to today with transstatus "03".
     */
    public void getData(){
        Log.e("*****************",startdate);
        // Cleared first because the branches below append to the label.
        date.setText("");
        if(!startdate.equals("")&&!enddate.equals("")){
            if(titletext.contains("近一月")||titletext.contains("近三月")||titletext.contains("近一年")){
                date.setVisibility(View.GONE);
            }else {
                date.setVisibility(View.VISIBLE);
                date.append(startdate);
                date.append(" ~ ");
                date.append(enddate);
            }
            RequestParams params = new RequestParams(NewPublicFundMessage.this);
            params.put("sessionId", sessionId);
            // The custom range sends customBeginDate/customEndDate, not startdate/enddate. Those fields are set only in
            // the rl_sure handler, with "01" and "31" appended to the picked text, so the custom
            // branch is taken only after that confirmation has run.
            if(titletext.contains("自定义")&&customBeginDate!=null){
                // replace("-", "") turns dashed picker text into plain digits before sending.
                params.put("begindate", customBeginDate.replace("-","").trim());
                params.put("enddate", customEndDate.replace("-","").trim());
            }else {
                params.put("begindate", startdate.replace("-","").trim());
                params.put("enddate", enddate.replace("-","").trim());
            }
            params.put("fundcode", "");
            params.put("businesscode", "");
            params.put("status", status);
            params.put("transcode", TransCode);
            params.put("requestid", String.valueOf(pageIndex));
            params.put("paycenterid", "");
            // The "type" parameter is always "1". The type field is never sent; it only drives row
            // visibility in the adapter.
            params.put("type","1");
            params.put("custno", App.getContext().getCustno());
            params.put("transtype",transtype);
            execApi(ApiType.hbbMessage3.setMethod(ApiType.RequestMethod.POST),params);
        }
        else {

            if (tabLayout.getSelectedTabPosition() == 0){
                date.setVisibility(View.GONE);
                date.append(getThreeYearsAgo() + "-" + today1());
                RequestParams params = new RequestParams(NewPublicFundMessage.this);
                params.put("sessionId", sessionId);
                params.put("begindate",  getThreeYearsAgo());
                params.put("enddate", today1());
                params.put("fundcode", "");
                params.put("businesscode", "");
                params.put("status", status);
                params.put("transstatus", "00");
                params.put("transcode", TransCode);
                params.put("requestid", String.valueOf(pageIndex));
                params.put("paycenterid", "");
                params.put("type", "1");
                params.put("custno", App.getContext().getCustno());
                params.put("transtype", transtype);
                execApi(ApiType.hbbMessage3.setMethod(ApiType.RequestMethod.POST),params);
            }else{

                RequestParams params = new RequestParams(NewPublicFundMessage.this);
                params.put("sessionId", sessionId);
                params.put("begindate", weekday());
                params.put("enddate", today1());
                params.put("fundcode", "");
                params.put("businesscode", "");
                params.put("status", status);
                params.put("transcode", TransCode);
                params.put("transstatus","03");
                params.put("requestid", String.valueOf(pageIndex));
                params.put("paycenterid", "");
                params.put("type","1");
                params.put("custno", App.getContext().getCustno());
                params.put("transtype",transtype);
                execApi(ApiType.hbbMessage3.setMethod(ApiType.RequestMethod.POST),params);
            }
        }
    }
    /**
     * Only result code 2 is handled. It stores the returned range and titletext but does not
     * query; Android calls onResume after this method, and onResume reloads page 1. The data
     * intent must be non-null for that case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.e(TAG, "setContentView: 选择时间页面传进来的值--------------" + requestCode);

        switch (resultCode) {
            case 2:
                if (data.getStringExtra("startdate")!=null&&data.getStringExtra("enddate")!=null){
                    startdate=data.getStringExtra("startdate");
                    enddate=data.getStringExtra("enddate");
                    titletext=data.getStringExtra("titletext");
                    Log.e(TAG, "setContentView: 选择时间页面传进来的值"+startdate+enddate);
                    // The label shows both dates with their dashes removed, joined by "-".
                    date.setText(startdate.replace("-","").trim()+"-"+enddate.replace("-","").trim());
                }
                break;
        }

    }
    TextView tv_month;
    TextView tv_threeMonth;
    TextView tv_years;
    TextView tv_choice;
    RelativeLayout rl_month;
    RelativeLayout rl_threeMonth;
    RelativeLayout rl_years;
    RelativeLayout rl_choice;
    RelativeLayout rl_begin;
    RelativeLayout rl_end;
    RelativeLayout rl_sure;
    LinearLayout ll_custom;
    TextView tv_end;
    TextView tv_begin;
    /**
     * Non-empty while the "ss" extra from the launch intent is pending; the first successfully
     * parsed reply consumes it.
     */
    private String s = "";
    private boolean isShowOrNot=false;
    /**
     * Null until rl_sure runs. getData uses these only when titletext contains 自定义 and
     * customBeginDate is set.
     */
    private String customBeginDate;
    private String customEndDate;
    /**
     * Sent as "transcode"; "00" means no transaction-code filter.
     */
    private String TransCode="00";
    TextView types;
//    日期选择
    TextView time;
    TextView date;
     LinearLayout ll_choice_time;
    private LinearLayout lv,yincang;

    /**
     * Handles GET_CHAXUN and hbbMessage3 replies. Both turn the XML into text with
     * XMLUtils.xmlReturn, parse a JSON array of dealMessage into results, and update the empty
     * view and paging listeners. The load-more and refresh indicators are stopped first, so they
     * end even when the reply is null.
     */
    @Override
    public void onReceiveData(ApiType apiType, String json) {
        super.onReceiveData(apiType, json);
        list_entrustlist.onLoadMoreComplete();
        list_entrustlist.onRefreshComplete();
        if (json == null) {//服务器返回null时，不解析数据
            if (entrustSearchAdapter != null) {
                entrustSearchAdapter.notifyDataSetChanged();
            }
            disMissDialog();
            return;
        }
        // Page 1 replaces the list and later pages append. For example, a 10-row page 1 followed
        // by a 10-row page 2 leaves 20 rows.
        if(pageIndex==1){
            results.clear();
        }
        if (json != null && !json.equals("") && apiType == ApiType.GET_CHAXUN) {
            String returns = XMLUtils.xmlReturn(json, this);
            try {
                Log.e("<><><><><><><><><>_交易记录", returns);
                System.out.println("<><><><><><><><><>_交易记录" + returns);
                List<dealMessage> resultss = JSON.parseArray(returns, dealMessage.class);
                results.addAll(resultss);
                // While s is pending, tab 1 is selected instead of binding the adapter, and s is
                // cleared so later replies bind normally.
                if (!s.equals("")) {
                    tabLayout.getTabAt(1).select();
                    s = "";
                } else {

                    if (entrustSearchAdapter == null) {
                        entrustSearchAdapter = new EntrustSearchAdapter(results);
                        list_entrustlist.setAdapter(entrustSearchAdapter);
                    } else {
                        entrustSearchAdapter.notifyDataSetChanged();
                    }
                }
                if (results.size() == 0) {
                    disMissDialog();
                    list_entrustlist.setCanLoadMore(false);
                    nodata1.setVisibility(View.VISIBLE);
                    nodata.setVisibility(View.VISIBLE);
                    list_entrustlist.setVisibility(View.GONE);
                } else {
                    nodata1.setVisibility(View.GONE);
                    nodata.setVisibility(View.GONE);
                    list_entrustlist.setVisibility(View.VISIBLE);
                    // Compared against the accumulated total, not the size of the last page. With
                    // 20 or more rows, load-more stays enabled.
                    if (results.size() < 20) {
                        list_entrustlist.setCanLoadMore(false);
                    } else {
                        list_entrustlist.setCanLoadMore(true);
                    }
                    disMissDialog();
                    // Reinstalled on every non-empty reply. Load-more requests the next page;
                    // refresh returns to page 1 and relies on the page-1 clear above.
                    list_entrustlist.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            pageIndex = pageIndex + 1;
                            getData();
                        }
                    });
                    list_entrustlist.setOnRefreshListener(new CustomListView.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            pageIndex = 1;
                            getData();
                        }
                    });
                    // A literal "[]" reply means this page had no rows, so the end marker is shown
                    // while rows from earlier pages stay visible.
                    if(returns.equals("[]")){
                        list_entrustlist.nomore();
                    }
                }
            } catch (Exception e) {
            }
            disMissDialog();
        }else if (apiType == ApiType.hbbMessage3) {
            String returns = XMLUtils.xmlReturn(json, this);
            try {
                List<dealMessage> resultss = JSON.parseArray(returns, dealMessage.class);
                results.addAll(resultss);
                if (!s.equals("")) {
                    tabLayout.getTabAt(1).select();
                    s = "";
                } else {

                    if (entrustSearchAdapter == null) {
                        entrustSearchAdapter = new EntrustSearchAdapter(results);
                        list_entrustlist.setAdapter(entrustSearchAdapter);
                    } else {
                        entrustSearchAdapter.notifyDataSetChanged();
                    }
                }
                Log.e("交易记录集合长度","长度为："+results.size());
                if (results.size() == 0) {
                    nodata1.setVisibility(View.VISIBLE);
                    nodata.setVisibility(View.VISIBLE);
                    list_entrustlist.setVisibility(View.GONE);
                    disMissDialog();
                } else {
                    // This branch uses 10 as the load-more threshold, again against the
                    // accumulated total.
                    if (results.size() < 10) {
                        list_entrustlist.setCanLoadMore(false);
                    } else {
                        list_entrustlist.setCanLoadMore(true);
                    }
                    nodata1.setVisibility(View.GONE);
                    nodata.setVisibility(View.GONE);
                    list_entrustlist.setVisibility(View.VISIBLE);
                    disMissDialog();
                    list_entrustlist.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            pageIndex = pageIndex + 1;
                            getData();
                        }
                    });
                    list_entrustlist.setOnRefreshListener(new CustomListView.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            pageIndex = 1;
                            getData();
                        }
                    });
                }
            } catch (Exception e) {
            }
            disMissDialog();
        }
    }
    /**
     * Holds the same list object as results, so every add or clear made by the activity is visible
     * here once notifyDataSetChanged runs.
     */
    class EntrustSearchAdapter extends BaseAdapter {
        private List<dealMessage> list;

        public EntrustSearchAdapter(List<dealMessage> results) {
            list=results;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Inflates newitem_dealent only when no recycled view is given and caches lookups in a
         * ViewHolder. It fills the name, date, amount, business label and status label, then uses
         * type to decide whether the row's content is visible.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                view = LayoutInflater.from(NewPublicFundMessage.this).inflate(R.layout.newitem_dealent, null);
                viewHolder = new ViewHolder();
                System.out.println("view"+view);
                viewHolder.dl_fundname = (TextView) view.findViewById(R.id.dl_fundname);
                viewHolder.panduanjiantou = (TextView) view.findViewById(R.id.panduanjiantou);
                viewHolder.dl_status = (TextView) view.findViewById(R.id.dl_status);
                viewHolder.dl_datas = (TextView) view.findViewById(R.id.dl_datas);
                viewHolder.dl_money = (TextView) view.findViewById(R.id.dl_money);
                viewHolder.dl_type = (TextView) view.findViewById(R.id.dl_type);
                viewHolder.lv_dl = (LinearLayout) view.findViewById(R.id.lv_dl);
                viewHolder.lv_dl2 = view.findViewById(R.id.lv_dl2);
                viewHolder.lv = view.findViewById(R.id.lv);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            final dealMessage res = list.get(i);
            // A blank operdate is replaced by opertdate on the dealMessage itself, so later
            // renders and the detail screen both see the filled value.
            if(StringUtils.isTrimEmpty(res.getOperdate())){
                res.setOperdate(res.getOpertdate());
            }
            Log.d("wdnmd","Operdate==>"+res.getOperdate());
            if(res.getRepaymentstatus()!=null){
                Log.d("wdnmd",res.getRepaymentstatus());
            }

            viewHolder.dl_fundname.setText(res.getFundname());
            if(!res.getOperdate().isEmpty()){
                // The date string needs at least 8 characters (yyyyMMdd) and is shown as
                // yyyy-MM-dd followed by opertime.
                viewHolder.dl_datas.setText(res.getOperdate().substring(0, 4) + "-" + res.getOperdate().substring(4, 6) + "-" + res.getOperdate().substring(6, 8) + "  " + res.getOpertime());
            }else {
                viewHolder.dl_datas.setText(res.getOpertdate().substring(0, 4) + "-" + res.getOpertdate().substring(4, 6) + "-" + res.getOpertdate().substring(6, 8) + "  " + res.getOpertime());
            }

            // Amount type S is shown as a share count (份) and M as money (元), both with two
            // decimals; "1234.5" with M shows 1234.50元. Any other type shows "--".
            if (res.getAmounttype().equals("S")) {
                viewHolder.dl_money.setText(String.format("%.2f",Double.parseDouble(res.getTransamount())) + "份");
            } else if (res.getAmounttype().equals("M")) {
                viewHolder.dl_money.setText(String.format("%.2f",Double.parseDouble(res.getTransamount())) + "元");
            }else {
                viewHolder.dl_money.setText("--");
            }
            // A non-numeric business code is caught here. It, like any code without a case, leaves
            // dl_status unchanged.
            try {
                switch (Integer.parseInt(res.getBusinesscode())){
                    case 20:
                    case 22:
                        viewHolder.dl_status.setText("买入");
                        viewHolder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                        viewHolder.dl_status.setTextColor(Color.parseColor("#FFD62323"));
                        break;
                    case 24:
                        viewHolder.dl_status.setText("卖出");
                        viewHolder.dl_status.setBackgroundResource(R.drawable.background_tv_green);
                        viewHolder.dl_status.setTextColor(Color.parseColor("#FF088B00"));
                        break;
                    case 26:
                        viewHolder.dl_status.setText("转托管申请");
                        viewHolder.dl_status.setTextColor(Color.parseColor("#FF267DDE"));
                        viewHolder.dl_status.setBackgroundResource(R.drawable.background_tv_zt_e2004b);
                        break;
                    case 42:
                        viewHolder.dl_status.setText("强制赎回");
                        viewHolder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                        viewHolder.dl_status.setTextColor(Color.parseColor("#FFD62323"));
                        break;
                    case 43:
                        viewHolder.dl_status.setText("分红");
                        viewHolder.dl_status.setBackgroundResource(R.drawable.background_tv_fh_e2004b);
                        viewHolder.dl_status.setTextColor(Color.parseColor("#FFF18216"));
                        break;
                    case 44:
                        viewHolder.dl_status.setText("强制调增");
                        viewHolder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                        viewHolder.dl_status.setTextColor(Color.parseColor("#FFD62323"));
                        break;
                    case 45:
                        viewHolder.dl_status.setText("强制调减");
                        viewHolder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                        viewHolder.dl_status.setTextColor(Color.parseColor("#FFD62323"));
                        break;
                    case 59:
                        viewHolder.dl_status.setText("定投开通");
                        viewHolder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                        viewHolder.dl_status.setTextColor(Color.parseColor("#FFD62323"));
                        break;
                    case 60:
                        viewHolder.dl_status.setText("定投撤销");
                        viewHolder.dl_status.setTextColor(Color.parseColor("#FFD62323"));
                        viewHolder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                        break;
                    case 39:
                        viewHolder.dl_status.setText("定投");
                        viewHolder.dl_status.setTextColor(Color.parseColor("#FFD62323"));
                        viewHolder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                        break;
                    case 36:
                        viewHolder.dl_status.setText("转换");
                        viewHolder.dl_status.setTextColor(Color.parseColor("#FFD62323"));
                        viewHolder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                        break;
                    case 98:
                        viewHolder.dl_status.setText("T+0快速赎回");
                        viewHolder.dl_status.setTextColor(Color.parseColor("#FFD62323"));
                        viewHolder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                        break;
                    case 29:
                        viewHolder.dl_status.setText("设置分红方式");
                        viewHolder.dl_status.setTextColor(Color.parseColor("#FFD62323"));
                        viewHolder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                        break;
                    case 30:
                        viewHolder.dl_status.setText("买入结果");
                        viewHolder.dl_status.setTextColor(Color.parseColor("#FFD62323"));
                        viewHolder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                        break;
                }
            }catch (NumberFormatException e){

            }
            // Maps transstatus codes to labels and colours. The type-"2" rule below reads these
            // labels back.
            if(res.getTransstatus().equals("03")){
                viewHolder.dl_type.setTextColor(Color.parseColor("#e2004b"));
                viewHolder.dl_type.setText("确认中");
            }else if(res.getTransstatus().equals("04")){
                viewHolder.dl_type.setText("受理失败");
                viewHolder.dl_type.setTextColor(Color.parseColor("#9e9e9e"));
            }else if(res.getTransstatus().equals("00")){
                viewHolder.dl_type.setText("已撤单");
                viewHolder.dl_type.setTextColor(Color.GRAY);
            }else if(res.getTransstatus().equals("01")){
                viewHolder.dl_type.setText("确认成功");
                viewHolder.dl_type.setTextColor(Color.parseColor("#e2004b"));
            }else if(res.getTransstatus().equals("02")){
                viewHolder.dl_type.setText("确认失败");
                viewHolder.dl_type.setTextColor(Color.parseColor("#e2004b"));
            }else if(res.getTransstatus().equals("05")){
                viewHolder.dl_type.setText("待支付");
                viewHolder.dl_type.setTextColor(Color.GRAY);
            }else if(res.getTransstatus().equals("06")){
                viewHolder.dl_type.setText("交易关闭");
                viewHolder.dl_type.setTextColor(Color.GRAY);
            }else if(res.getTransstatus().equals("07")){
                viewHolder.dl_type.setText("待勾兑");
                viewHolder.dl_type.setTextColor(Color.GRAY);
            }else {
                viewHolder.dl_type.setText("--");
                viewHolder.dl_type.setTextColor(Color.GRAY);
            }
                // Type "1" shows every row. In each branch lv_dl and lv_dl2 always get the same
                // visibility.
                if(type.equals("1")){
                    viewHolder.lv_dl.setVisibility(View.VISIBLE);
                    viewHolder.lv_dl2.setVisibility(View.VISIBLE);
                }else if(type.equals("2")){
                    // Compares against the label set just above, so the transstatus mapping must
                    // run before this block.
                    if(viewHolder.dl_type.getText().equals("确认中")||viewHolder.dl_type.getText().equals("待支付")){
                        viewHolder.lv_dl.setVisibility(View.VISIBLE);
                        viewHolder.lv_dl2.setVisibility(View.VISIBLE);
                    }else {
                        viewHolder.lv_dl.setVisibility(View.GONE);
                        viewHolder.lv_dl2.setVisibility(View.GONE);
                    }


                }else if(type.equals("3")){
                    if(res.getBusinesscode().equals("20")||res.getBusinesscode().equals("22")){
                        viewHolder.lv_dl.setVisibility(View.VISIBLE);
                        viewHolder.lv_dl2.setVisibility(View.VISIBLE);
                    }else{
                        viewHolder.lv_dl.setVisibility(View.GONE);
                        viewHolder.lv_dl2.setVisibility(View.GONE);
                    }

                }else if(type.equals("4")){
                    if(res.getBusinesscode().equals("24")){
                        viewHolder.lv_dl.setVisibility(View.VISIBLE);
                        viewHolder.lv_dl2.setVisibility(View.VISIBLE);
                    }else{
                        viewHolder.lv_dl.setVisibility(View.GONE);
                        viewHolder.lv_dl2.setVisibility(View.GONE);
                    }
                }else if(type.equals("5")){
                    if(res.getBusinesscode().equals("43")){
                        viewHolder.lv_dl.setVisibility(View.VISIBLE);
                        viewHolder.lv_dl2.setVisibility(View.VISIBLE);
                    }else{
                        viewHolder.lv_dl.setVisibility(View.GONE);
                        viewHolder.lv_dl2.setVisibility(View.GONE);
                    }
                }else if(type.equals("6")){
                    if(res.getBusinesscode().equals("39")){
                        viewHolder.lv_dl.setVisibility(View.VISIBLE);
                        viewHolder.lv_dl2.setVisibility(View.VISIBLE);
                    }else{
                        viewHolder.lv_dl.setVisibility(View.GONE);
                        viewHolder.lv_dl2.setVisibility(View.GONE);
                    }
                }
                else if(type.equals("7")){
                    // Codes 27 and 61 also count as "other" here, though the label switch above
                    // has no case for them.
                    if(res.getBusinesscode().equals("26")||res.getBusinesscode().equals("27")||res.getBusinesscode().equals("29")
                    ||res.getBusinesscode().equals("42")||res.getBusinesscode().equals("44")||res.getBusinesscode().equals("45")
                    ||res.getBusinesscode().equals("59")||res.getBusinesscode().equals("60")||res.getBusinesscode().equals("61")){
// 26转托管申请 29分红方式 42 强制赎回 44  强制调增 45 强制调减 59 定投开通  60 定投撤销
                        viewHolder.lv_dl.setVisibility(View.VISIBLE);
                        viewHolder.lv_dl2.setVisibility(View.VISIBLE);
                    }else {
                        viewHolder.lv_dl.setVisibility(View.GONE);
                        viewHolder.lv_dl2.setVisibility(View.GONE);
                    }
                }else if(type.equals("8")) {

                    if(res.getBusinesscode().equals("36")) {
                        viewHolder.lv_dl.setVisibility(View.VISIBLE);
                        viewHolder.lv_dl2.setVisibility(View.VISIBLE);
                    }else {
                        viewHolder.lv_dl.setVisibility(View.GONE);
                        viewHolder.lv_dl2.setVisibility(View.GONE);
                    }
                }

            // Routes the tap by business code: 36 and 29 open ChangeActivity, and every other
            // code, 43 included, opens FundBuyInfoActivity. The row's dealMessage is passed as the
            // Serializable extra "dealMessage".
            viewHolder.lv_dl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (res.getBusinesscode().equals("36")||res.getBusinesscode().equals("29")) {
                        Intent intent = new Intent(getApplicationContext(), ChangeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("dealMessage", res);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if(res.getBusinesscode().equals("43")){
                        Intent intent = new Intent(getApplicationContext(), FundBuyInfoActivity.class);
                        Bundle bundle = new Bundle();
                        Log.d("AAABBBCCC", "onClick: "+res.getAppsheetserialno());
                        bundle.putSerializable("dealMessage", res);
                        intent.putExtras(bundle);
                        startActivity(intent);

                    }else{
                            Intent intent = new Intent(getApplicationContext(), FundBuyInfoActivity.class);
                            Bundle bundle = new Bundle();
                            Log.d("AAABBBCCC", "onClick: "+res.getAppsheetserialno());
                            bundle.putSerializable("dealMessage", res);
                            intent.putExtras(bundle);
                            startActivity(intent);
                    }
                }
            });
            return view;
        }
        /**
         * Caches the row's views so a recycled row skips its findViewById lookups.
         */
        class ViewHolder {
            TextView dl_fundname;
            TextView dl_status;
            TextView dl_datas;
            TextView dl_money;
            TextView dl_type;
            LinearLayout lv_dl;
            RelativeLayout lv_dl2;
            TextView panduanjiantou;
            LinearLayout lv;
        }
    }
    /**
     * Builds yyyyMMdd from the current year minus 3 plus today's month and day, without going
     * through Calendar, so the day is not adjusted. From the 29th of February it yields a …0229
     * string even when that earlier year has no such day.
     */
    private String getThreeYearsAgo() {
        Calendar c = Calendar.getInstance();// 获得一个日历的实例
        mYear = c.get(Calendar.YEAR)-3;
        mMonth = c.get(Calendar.MONTH);// 获取当前月份
        mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
        three = mYear + "" + (mMonth + 1 < 10 ? "0" + (mMonth + 1) : (mMonth + 1)) + (mDay < 10 ? "0" + mDay : mDay);
        return three;
    }
}
