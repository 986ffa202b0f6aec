/*
 * Shows the user's fund transaction records for a chosen date range as a list. On creation it
 * reads a session id from preferences and requests records starting six months back. The reply
 * arrives in onReceiveData, which passes the XML through XMLUtils, parses a JSON array of
 * GET_CHAXUNDS into the shared results list, and binds it through EntrustSearchAdapter or shows an
 * empty view. Pull-to-refresh and the range options in a popup each clear results and send a new
 * request. The finish flag, set when a reply is handled, lets a polling loop stop the refresh
 * animation. The date helpers build yyyyMMdd strings with Calendar.
 */
package com.telratro.myfund.myfund.Competition;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.Competition.GET_CHAXUNDS;
import com.telratro.myfund.utils.XMLUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Fills in the BaseActivity hooks setContentView, initViews, onViewClick and onReceiveData, and
 * uses the base's execApi, showProgressDialog and disMissDialog for requests and the loading
 * dialog.
 */
public class CompetitionRecordActivity extends BaseActivity {

    private ListView LV;
    private PopupWindow pw;
    private Button BtnHeadRight;
    /**
     * Reset to 1 whenever a new range is picked in the popup.
     */
    private int pageIndex=1;//页码
    /**
     * Begin date in yyyyMMdd form. Pull-to-refresh reuses it, so a refresh repeats the last chosen
     * range.
     */
    private String startdate = "";//开始日期
    private String enddate = "";//结束日期
    private SmartRefreshLayout swipeRefresh;//swipe控件
    /**
     * EntrustSearchAdapter keeps this same list reference. Replies append to it, so it must be
     * cleared before each new request or rows would appear twice.
     */
    private List<GET_CHAXUNDS> results=new ArrayList<>();//数据
    private LinearLayout kong;//数据为空
    private LinearLayout ly_date;//显示时间的控件
    private TextView tv_datetime,tv_date;
    /**
     * Set true by onReceiveData once a reply is handled. delay() polls it to end the refresh
     * animation, and onRefresh sets it back to false before requesting.
     */
    private boolean finish=false;//下拉刷新页面监听，
    private String sessionId;
    /**
     * Scratch fields that every date helper overwrites, so they only hold the parts of the most
     * recently computed date.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * The last strings built by the start-date helpers and the end-date helpers, respectively.
     */
    private String starttodays;
    private String todays;
    private ByteArrayInputStream tInputStringStream;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_competition_maichu);
        // Null when no session id has been stored under that key.
        sessionId = getSharedPreferences("Setting2", Context.MODE_PRIVATE).getString("sessionid", null);
        // The default range starts six months back. For example, month index 1 minus 6 gives -5,
        // which Calendar rolls to index 7 of the previous year.
        startdate=startday(6);
        enddate=today();
        getData(startdate);
        showProgressDialog();
    }

    @Override
    protected void initViews() {
        setTitle("记录");
        LV=findViewById(R.id.LV);
        BtnHeadRight=findViewById(R.id.tv_text_main_publish);
        swipeRefresh=findViewById(R.id.swipe_refresh);
        kong=findViewById(R.id.kong);
        ly_date=findViewById(R.id.ly_date);
        tv_datetime=findViewById(R.id.tv_datetime);
        tv_date=findViewById(R.id.tv_date);
        ly_date.setVisibility(View.GONE);
        swipeRefresh.setRefreshHeader(new ClassicsHeader(this).setLastUpdateText(null).setEnableLastTime(false));//动画样式普通
        BtnHeadRight.setVisibility(View.GONE);
        BtnHeadRight.setText("选择时间");
        findViewAddListener(R.id.tv_text_main_publish);
        tv_date.setText("近一周");
        // The label pairs the seven-days-back date with today1(), the real current day. Requests
        // instead end at today()'s later date.
        tv_datetime.setText(weekday()+"-"+today1());
        //监听下拉刷新页面
        swipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Cleared before the request so the delay loop keeps the header spinning until
                // this new reply is handled.
                finish =false;
                results.clear();
                // The adapter wraps the same results list, so notifying it right after the clear
                // empties the rows on screen. Before the first non-empty reply there is no
                // adapter, getAdapter() returns null, and this step is skipped.
                if (LV.getAdapter() instanceof BaseAdapter) {
                    ((BaseAdapter) LV.getAdapter()).notifyDataSetChanged();
                }
                getData(startdate);
                delay();
            }

        });
    }

    /**
     * 当finish为true时刷新结束，否则持续刷新当前页面
     */
    private void delay(){
        // A new Handler binds to the calling thread's looper, so each check runs as a zero-delay
        // message and re-posts itself until finish is true. If no reply ever sets finish, the
        // checks keep running.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(finish) {
                    swipeRefresh.finishRefresh();
                } else{
                    delay();
                }
            }
        }, 0);
    }

    @Override
    protected void onViewClick(View v) {
        if (v.getId() == R.id.tv_text_main_publish) {
            // The popup and its listeners are rebuilt on every click of the header button.
            View view = LayoutInflater.from(getLayoutInflater().getContext()).inflate(
                    R.layout.popwindow, null,
                    false);
             // Full screen and focusable, so a touch outside the options lands on the lv
             // container, whose listener dismisses the popup.
             pw = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT, true);

            pw.setFocusable(true);
            pw.showAsDropDown(BtnHeadRight);


            TextView tv_oneweek, tv_onemonth, tv_threemonth, tv_onequater, tv_oneyear,ChooseTime;
            LinearLayout lv;
            tv_oneweek = (TextView) view.findViewById(R.id.tv_oneweek);
            tv_onemonth = (TextView) view.findViewById(R.id.tv_onemonth);
            tv_threemonth = (TextView) view.findViewById(R.id.tv_threemonth);
            tv_onequater = (TextView) view.findViewById(R.id.tv_sixmonth);
            tv_oneyear = (TextView) view.findViewById(R.id.tv_oneyear);
            ChooseTime = (TextView) view.findViewById(R.id.tv_custom);
            lv = (LinearLayout) view.findViewById(R.id.lv);
            // The six-month and one-year options are shown, and the custom-range entry is hidden.
            tv_onequater.setVisibility(View.VISIBLE);
            tv_oneyear.setVisibility(View.VISIBLE);
            ChooseTime.setVisibility(View.GONE);

            ////点击空白处消失
            lv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    pw.dismiss();

                }
            });
            //设置里面按钮的监听
            tv_oneweek.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each option clears results and resets paging before requesting, because
                    // onReceiveData appends to the list rather than replacing it.
                    results.clear();
                    pageIndex =1;
                    pw.dismiss();
                    tv_date.setText("近一周/");
                    tv_datetime.setText(weekday()+"-"+today1());
                    // Seven days back, so the new range covers the last week.
                    startdate=weekday();
                    getData(startdate);
                    showProgressDialog();
                }
            });
            //1个月
            tv_onemonth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pageIndex =1;
                    results.clear();
                    pw.dismiss();
                    tv_date.setText("近一月/");
                    tv_datetime.setText(startday(1)+"-"+today1());
                    // One month back with the same day, computed by startday.
                    startdate=startday(1);
                    getData(startdate);
                    showProgressDialog();
                }
            });
            //3个月
            tv_threemonth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pageIndex =1;
                    results.clear();
                    pw.dismiss();
                    tv_date.setText("近三月/");
                    tv_datetime.setText(startday(3)+"-"+today1());
                    startdate=startday(3);
                    getData(startdate);
                    showProgressDialog();
                }
            });
            //6个月
            tv_onequater.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pageIndex =1;
                    results.clear();
                    pw.dismiss();
                    tv_date.setText("近六月/");
                    tv_datetime.setText(startday(6)+"-"+today1());
                    showProgressDialog();
                    startdate=startday(6);
                    enddate=today();
                    getData(startdate);
                    showProgressDialog();
                }
            });
            //一年
            tv_oneyear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pageIndex =1;
                    results.clear();
                    pw.dismiss();
                    tv_date.setText("近一年/");
                    tv_datetime.setText(yearday()+"-"+today1());
                    // One year back with the same day, computed by yearday.
                    startdate=yearday();
                    enddate=today();
                    getData(startdate);
                    showProgressDialog();
                }
            });
        }
    }

    private String yearday(){
        // Gives the same day one year back as yyyyMMdd. On 29 February, Calendar's lenient mode
        // turns the missing day into 1 March of the non-leap year.
        Calendar lastDate = Calendar.getInstance();

        lastDate.set(Calendar.YEAR, lastDate.get(Calendar.YEAR) - 1);//年份减1
        mYear = lastDate.get(Calendar.YEAR);
        mMonth = lastDate.get(Calendar.MONTH);//获得月份，第一个月从0开始
        mDay = lastDate.get(Calendar.DAY_OF_MONTH);//获得日期

        // Months are 0-based, so mMonth + 1 is printed, and values under 10 get a leading zero.
        // For example, mMonth 2 and mDay 5 give the suffix 0305.
        starttodays = mYear + "" + (mMonth + 1 < 10 ? "0" + (mMonth + 1) : mMonth + 1) +
                (mDay < 10 ? "0" + mDay : mDay);
        return starttodays;
    }


    @Override
    public void onReceiveData(ApiType apiType, String codeID) {
        super.onReceiveData(apiType, codeID);
        // A null or empty response dismisses the progress dialog and ends the refresh.
        if(codeID==null || codeID.equals("")) {
            finish=true;
            disMissDialog();
            return;
        }
            // Only a non-empty response reaches this branch.
            if (codeID != null && !codeID.equals("")) {
                            // The raw reply goes through XMLUtils.xmlReturn, and whatever text it
                            // returns is parsed as a JSON array below.
                            String  datas = XMLUtils.xmlReturn(codeID, this);
                            try {
                                // Appends rather than replaces. A failure in parsing or adding is
                                // caught below, and in that case the list is left as it was.
                                results.addAll(JSON.parseArray(datas, GET_CHAXUNDS.class));
                                if (results.size() > 0) {
                                    // A new adapter is built on each non-empty reply, wrapping the
                                    // results list itself rather than a copy.
                                    EntrustSearchAdapter adapter = new EntrustSearchAdapter(results);
                                    LV.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                    kong.setVisibility(View.GONE);
                                    LV.setVisibility(View.VISIBLE);
                                } else {
                                    // When the list is empty after the append, the empty-state
                                    // layout replaces the list.
                                    kong.setVisibility(View.VISIBLE);
                                    LV.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                // Reached whether the try block finished or threw, so the delay loop stops and the
                // dialog closes once a non-empty reply is handled.
                finish=true;
                disMissDialog();
            }
    }

        //以下是加减年月日的算法
        private String weekday(){
            // Seven days back in yyyyMMdd. Setting DATE below 1 relies on Calendar's default
            // lenient mode: day 3 minus 7 gives -4, which resolves to the 27th of a preceding
            // 31-day month.
            Calendar lastDate = Calendar.getInstance();

            lastDate.set(Calendar.DATE, lastDate.get(Calendar.DATE) - 7);//天减7
            mYear = lastDate.get(Calendar.YEAR);
            mMonth = lastDate.get(Calendar.MONTH);//获得月份，第一个月从0开始
            mDay = lastDate.get(Calendar.DAY_OF_MONTH);//获得日期

            starttodays=mYear + ""+ (mMonth + 1 < 10 ? "0" + (mMonth+1) : mMonth + 1)+ (mDay < 10 ? "0" + mDay : mDay);
            return starttodays;
        }


        private String today(){
            // Despite its name, this returns the date thirty days ahead of now, and getData sends
            // it as the end date. For example, day 20 plus 30 is 50, which in a 31-day month rolls
            // to the 19th of the next month.
            Calendar lastDate = Calendar.getInstance();

            lastDate.set(Calendar.DATE, lastDate.get(Calendar.DATE) +30);//天加30
            mYear = lastDate.get(Calendar.YEAR);
            mMonth = lastDate.get(Calendar.MONTH);//获得月份，第一个月从0开始
            mDay = lastDate.get(Calendar.DAY_OF_MONTH);//获得日期

            todays=mYear + ""+ (mMonth + 1 < 10 ? "0" + (mMonth+1) : mMonth + 1)+ (mDay < 10 ? "0" + mDay : mDay);
            return todays;
        }
        private String today1(){
            // The actual current day, because setting DATE to its own value changes nothing. The
            // only callers are the on-screen range labels.
            Calendar lastDate = Calendar.getInstance();

            lastDate.set(Calendar.DATE, lastDate.get(Calendar.DATE));//当天
            mYear = lastDate.get(Calendar.YEAR);
            mMonth = lastDate.get(Calendar.MONTH);//获得月份，第一个月从0开始
            mDay = lastDate.get(Calendar.DAY_OF_MONTH);//获得日期

            todays=mYear + ""+ (mMonth + 1 < 10 ? "0" + (mMonth+1) : mMonth + 1)+ (mDay < 10 ? "0" + mDay : mDay);
            return todays;
        }
        private String startday(int num){
            // Same day, num months back. Lenient month arithmetic crosses year boundaries. A day
            // that doesn't exist in the target month spills forward, so day 31 landing in a 30-day
            // month becomes day 1 of the month after.
            Calendar lastDate = Calendar.getInstance();
            lastDate.set(Calendar.MONTH, lastDate.get(Calendar.MONTH) - num);//月减num
            mYear = lastDate.get(Calendar.YEAR);
            mMonth = lastDate.get(Calendar.MONTH);//获得月份，第一个月从0开始
            mDay = lastDate.get(Calendar.DAY_OF_MONTH);//获得日期
            starttodays=mYear + ""+ (mMonth + 1 < 10 ? "0" + (mMonth+1) : mMonth + 1)+ (mDay < 10 ? "0" + mDay : mDay);
            return starttodays;
        }

    /**
     * Sends one GET_CHAXUNDS request from beginDate to today()'s date thirty days ahead, with the
     * business-code, pay-center and fund filters left empty. This method changes neither results
     * nor finish, so callers clear and reset those themselves.
     */
    public void getData(String beginDate) {
        // Logs the range at error level under a fixed tag. today() runs again for the request
        // itself, so the logged and sent end dates are computed separately.
        Log.e("*****************",beginDate+"  "+today());
        RequestParams params = new RequestParams(this);
        params.put("sessionId",sessionId);
        params.put("begindate", beginDate);
        params.put("enddate", today());
        params.put("businesscode", "");
        params.put("paycenterid","");
        params.put("fundcode","");
        execApi(ApiType.GET_CHAXUNDS, params);
    }

    /**
     * Binds GET_CHAXUNDS rows to item_dealent views and reads straight from the list it was given.
     * Changes to results therefore show up after notifyDataSetChanged.
     */
    class EntrustSearchAdapter extends BaseAdapter {
        private List<GET_CHAXUNDS> list;
        public EntrustSearchAdapter(List<GET_CHAXUNDS> list) {
            this.list = list;

        }
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when the ListView has no recycled view to offer. The
            // looked-up children are stored in a ViewHolder tag so recycled rows skip
            // findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(CompetitionRecordActivity.this).inflate(R.layout.item_dealent, null);
                holder = new ViewHolder();
                holder.dl_fundname = (TextView) convertView.findViewById(R.id.dl_fundname);
                holder.dl_fundcode = (TextView) convertView.findViewById(R.id.dl_fundcode);
                holder.panduanjiantou = (TextView) convertView.findViewById(R.id.panduanjiantou);
                holder.dl_status = (TextView) convertView.findViewById(R.id.dl_status);
                holder.dl_datas = (TextView) convertView.findViewById(R.id.dl_datas);
                holder.dl_money = (TextView) convertView.findViewById(R.id.dl_money);
                holder.dl_type = (TextView) convertView.findViewById(R.id.dl_type);
                holder.lv_dl = (LinearLayout) convertView.findViewById(R.id.lv_dl);
                holder.lv_dl2 = (RelativeLayout) convertView.findViewById(R.id.lv_dl2);
                holder.lv = (LinearLayout) convertView.findViewById(R.id.lv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final GET_CHAXUNDS res = list.get(position);
            holder.dl_fundname.setText(res.getFundname());
            holder.dl_fundcode.setVisibility(View.VISIBLE);
            holder.dl_fundcode.setText(res.getFundcode());
            // operdate must hold at least eight characters in yyyyMMdd order. Its parts are joined
            // with hyphens and followed by two spaces and opertime; a shorter value throws
            // StringIndexOutOfBoundsException, which is not caught here.
            holder.dl_datas.setText(res.getOperdate().substring(0,4)+"-"+res.getOperdate().substring(4,6)+"-"+res.getOperdate().substring(6,8)+"  "+res.getOpertime());

            // businesscode must be numeric, or Integer.parseInt throws. Codes 20, 22, 30 and 39
            // show applicationamount with 元, 24 shows applicationvol with 份, 43 and 98 show
            // applicationamount with 份, and the other listed codes show --. Amounts are formatted
            // to two decimals, so 1000 becomes 1000.00元.
            switch (Integer.parseInt(res.getBusinesscode())) {
                case 20:
                    holder.dl_status.setText("买入");
                    holder.dl_status.setTextColor(Color.parseColor("#ed0000"));
                    holder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                    holder.dl_money.setText(String.format("%.2f", Double.parseDouble(res.getApplicationamount()))+"元");                                         break;
                case 22:
                    holder.dl_status.setText("买入");
                    holder.dl_status.setTextColor(Color.parseColor("#ed0000"));
                    holder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                    holder.dl_money.setText(String.format("%.2f", Double.parseDouble(res.getApplicationamount()))+"元");                                          break;
                case 24:
                    holder.dl_status.setText("卖出");
                    holder.dl_status.setBackgroundResource(R.drawable.background_tv_green);
                    holder.dl_status.setTextColor(Color.parseColor("#0ba000"));
                    holder.dl_money.setText(String.format("%.2f", Double.parseDouble(res.getApplicationvol()))+"份");                                           break;
                case 26:
                    holder.dl_status.setText("转托管申请");
                    holder.dl_status.setTextColor(Color.parseColor("#e2004b"));
                    holder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                    holder.dl_money.setText("--");                                            break;
                case 36:
                    holder.dl_status.setText("基金转换");
                    holder.dl_status.setTextColor(Color.parseColor("#0071da"));
                    holder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                    holder.dl_money.setText("--");                                                   break;
                case 43:
                    holder.dl_status.setText("分红");
                    holder.dl_status.setTextColor(Color.parseColor("#ed0000"));
                    holder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                    holder.dl_money.setText(String.format("%.2f", Double.parseDouble(res.getApplicationamount()))+"份");
                    break;
                case 39:
                    holder.dl_status.setText("定投");                                        holder.dl_status.setTextColor(Color.parseColor("#e2004b"));
                    holder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                    holder.dl_money.setText(String.format("%.2f", Double.parseDouble(res.getApplicationamount()))+"元");                                                break;
                case 60:
                    holder.dl_status.setText("定投撤销");
                    holder.dl_status.setTextColor(Color.parseColor("#e2004b"));
                    holder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                    holder.dl_money.setText("--");                       break;
                case 29:
                    holder.dl_status.setText("设置分红方式");
                    holder.dl_status.setTextColor(Color.parseColor("#e2004b"));
                    holder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                    holder.dl_money.setText("--");                                      break;
                case 30:
                    holder.dl_status.setText("买入结果");
                    holder.dl_status.setTextColor(Color.parseColor("#ed0000"));
                    holder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                    holder.dl_money.setText(String.format("%.2f", Double.parseDouble(res.getApplicationamount()))+"元");                                     break;
                case 59:
                    holder.dl_status.setText("定投开通");                                        holder.dl_status.setTextColor(Color.parseColor("#e2004b"));
                    holder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                    holder.dl_money.setText("--");                      break;
                case 98:
                    holder.dl_status.setText("T+0快速赎回");
                    holder.dl_status.setTextColor(Color.parseColor("#e2004b"));
                    holder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                    holder.dl_money.setText(String.format("%.2f", Double.parseDouble(res.getApplicationamount()))+"份");
                    break;
                // Unlisted codes show "--" in status and amount.
                default:
                    holder.dl_status.setText("--");
                    holder.dl_money.setText("--");
                    break;
            }

            // Statuses 00, 01, 02, 03 and 06 all read 确认中; 04, 05, 07 and 08 each get their own
            // label, and anything else shows --. Every branch uses grey text, and getStatus() must
            // be non-null because equals is called on it.
            if (res.getStatus().equals("03")) {
                holder.dl_type.setTextColor(Color.GRAY);
                holder.dl_type.setText("确认中");
            } else if (res.getStatus().equals("04")) {
                holder.dl_type.setText("废单");
                holder.dl_type.setTextColor(Color.GRAY);
            } else if (res.getStatus().equals("00")) {
                holder.dl_type.setText("确认中");
                holder.dl_type.setTextColor(Color.GRAY);
            } else if (res.getStatus().equals("01")) {
                holder.dl_type.setText("确认中");
                holder.dl_type.setTextColor(Color.GRAY);
            } else if (res.getStatus().equals("02")) {
                holder.dl_type.setText("确认中");
                holder.dl_type.setTextColor(Color.GRAY);
            } else if (res.getStatus().equals("05")) {
                holder.dl_type.setText("已撤单");
                holder.dl_type.setTextColor(Color.GRAY);
            } else if (res.getStatus().equals("06")) {
                holder.dl_type.setText("确认中");
                holder.dl_type.setTextColor(Color.GRAY);
            } else if (res.getStatus().equals("07")) {
                holder.dl_type.setText("已确认");
                holder.dl_type.setTextColor(Color.GRAY);
            }else if (res.getStatus().equals("08")) {
                holder.dl_type.setText("已结束");
                holder.dl_type.setTextColor(Color.GRAY);
            } else {
                holder.dl_type.setText("--");
                holder.dl_type.setTextColor(Color.GRAY);
            }
            holder.panduanjiantou.setVisibility(View.VISIBLE);
            //条目点击事件
            holder.lv_dl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getApplicationContext(), CompetitionRecordXqActivity.class);
                    Bundle bundle = new Bundle();
                    // putSerializable needs GET_CHAXUNDS to be Serializable. The record travels to
                    // CompetitionRecordXqActivity under the key dealMessage.
                    bundle.putSerializable("dealMessage", res);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            return convertView;
        }


        /**
         * Caches a row's child views. One instance is stored as the tag of each inflated row and
         * read back when that row is recycled.
         */
        class ViewHolder {

            public TextView dl_fundname;/**基金名*/
            public TextView panduanjiantou;/**判断箭头显示*/
            public TextView dl_type;/**状态*/
            public TextView dl_datas;/**申请日期*/
            public TextView dl_money;
            public TextView dl_fundcode;
            public TextView dl_status;/**买入卖出状态*/
            public LinearLayout lv;
            public LinearLayout lv_dl;
            public RelativeLayout lv_dl2;
        }

    }
}
