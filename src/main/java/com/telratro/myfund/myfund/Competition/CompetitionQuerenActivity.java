/*
 * Shows query records whose status is one of five codes, all labelled 确认中 in the list. On creation
 * it reads a session id from preferences, builds a window from six months back to thirty days
 * ahead as yyyyMMdd strings, sends one query and shows a progress dialog. onReceiveData parses the
 * reply, keeps the records with those statuses and binds them to the ListView through the inner
 * Adapter, or shows the empty view. Pull-to-refresh clears the shared results list, sends the
 * query again and polls the finish flag, which onReceiveData sets, to close the refresh header.
 * Tapping a row opens CompetitionRecordXqActivity with that record.
 */
package com.telratro.myfund.myfund.Competition;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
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

public class CompetitionQuerenActivity extends BaseActivity {

    /**
     * Scratch date parts written by weekday and startday as a side effect; today uses its own
     * locals, so calling it leaves these as they were.
     */
    private int mYear, mMonth, mDay;
    private ByteArrayInputStream tInputStringStream;
    private List<String> strings = new ArrayList<>();
    /**
     * The same list object is handed to each Adapter, so clearing or filling it here changes what
     * the ListView shows once it is notified.
     */
    private List<GET_CHAXUNDS> results = new ArrayList<>();
    private String sessionId;
    private ListView LV;
    private SmartRefreshLayout swipeRefresh;
    /**
     * Set only by onReceiveData and reset only by the refresh listener; delay keeps polling while
     * it is false.
     */
    private boolean finish = false;
    private LinearLayout kong;
    private String startdate;
    private String enddate;
    /**
     * Holds the last start date built by weekday or startday; startday(6) in setContentView fills
     * it.
     */
    private String starttodays;


    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        // The start date must be computed before getData sends it. The session id is null when the
        // "Setting2" preferences have no "sessionid" entry, and it is sent as is.
        setContentView(R.layout.activity_competition_maichu);
        SharedPreferences preferences2 = getSharedPreferences("Setting2", MODE_PRIVATE);
        sessionId = preferences2.getString("sessionid", null);
        startdate = startday(6);
        enddate = today();
        getData(startdate);
        showProgressDialog();
    }

    /**
     * Returns the date seven days before now as yyyyMMdd and stores it in starttodays.
     */
    private String weekday() {
        String days;

        Calendar c = Calendar.getInstance();

        // Calendar is lenient by default, so a day of month below 1 rolls back into the previous
        // month, for example day 3 minus 7 lands near the end of the prior month.
        c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) - 7);
        mYear = c.get(Calendar.YEAR); // 获取年份
        mMonth = c.get(Calendar.MONTH);// 获取月份
        mDay = c.get(Calendar.DAY_OF_MONTH);// 获取日期号码
        // Calendar months start at 0, hence the +1; month index 8 with day 5 gives the suffix
        // "0905".
        days = mYear + "" + ((mMonth + 1 < 10) ? ("0" + (mMonth + 1)) : (mMonth + 1)) + ""
                + ((mDay < 10) ? ("0" + mDay) : (mDay));
        starttodays = days;
        return days;
    }

    private String startday(int yuefen) {
        String days;

        Calendar c = Calendar.getInstance();
        // Subtracting 6 from month index 2 gives -4, which the lenient Calendar turns into index 8
        // of the previous year; a day of month missing from the target month spills into the month
        // after.
        c.set(Calendar.MONTH, c.get(Calendar.MONTH) - yuefen);
        mYear = c.get(Calendar.YEAR); // 获取年份
        mMonth = c.get(Calendar.MONTH);// 获取月份
        mDay = c.get(Calendar.DAY_OF_MONTH);// 获取日期号码
        days = mYear + "" + ((mMonth + 1 < 10) ? ("0" + (mMonth + 1)) : (mMonth + 1)) + ""
                + ((mDay < 10) ? ("0" + mDay) : (mDay));
        starttodays = days;
        return days;
    }

    private String today() {
        String days;
        Calendar c = Calendar.getInstance();
        // Despite returning "today", this is the date thirty days ahead, and getData sends it as
        // the end of the query range.
        c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) + 30);
        int year = c.get(Calendar.YEAR); // 获取年份
        int month = c.get(Calendar.MONTH);// 获取月份
        int day = c.get(Calendar.DAY_OF_MONTH);// 获取日期号码
        days = year + "" + ((month + 1 < 10) ? ("0" + (month + 1)) : (month + 1)) + ""
                + ((day < 10) ? ("0" + day) : (day));
        return days;
    }

    @Override
    protected void initViews() {
        setTitle("确认中");
        swipeRefresh = findViewById(R.id.swipe_refresh);
        kong = (LinearLayout) findViewById(R.id.kong);
        // Hides the header's last-update text and time so it shows only the pull and refresh
        // states.
        swipeRefresh.setRefreshHeader(new ClassicsHeader(this).setLastUpdateText(null).setEnableLastTime(false));
        LV = (ListView) findViewById(R.id.LV);
        swipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset before the new request so the delay loop waits for the fresh reply rather
                // than closing at once.
                finish = false;
                // Because the adapter holds this same list, notifying here empties the visible
                // rows before the new reply arrives.
                results.clear();
                if (LV.getAdapter() != null) {
                    ((BaseAdapter) LV.getAdapter()).notifyDataSetChanged();
                }
                reget();
                delay();
            }
        });

    }

    // 数据返回前反复投递，返回后结束刷新动画
    private void delay() {
        // Reposts itself with zero delay until onReceiveData sets finish. Only then does the
        // refresh header close. A null or empty reply also sets finish, so the posting
        // stops.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (finish) {
                    swipeRefresh.finishRefresh();
                } else {
                    delay();
                }
            }
        }, 0);
    }

    /**
     * Reuses the start date fixed in setContentView, so a refresh keeps the original start while
     * getData recomputes the end date.
     */
    private void reget() {
        getData(startdate);
    }


    @Override
    protected void onViewClick(View v) {
    }

    @Override
    public void onReceiveData(ApiType apiType, String result) {
        super.onReceiveData(apiType, result);
        // A null or empty reply still ends the refresh loop and the dialog, leaving the list as it was.
        if (result == null || result.equals("")) {
            finish = true;
            disMissDialog();
            return;

        }
        // XMLUtils.xmlReturn turns the raw reply into the string that JSON.parseArray reads as an
        // array of GET_CHAXUNDS.
        if (result != null && !result.equals("")) {
            String myStr = XMLUtils.xmlReturn(result, this);

            try {
                Log.e("<><><><><><><><><>_交易记录", myStr);
                // Any parse failure, or a record whose status is null, throws into the catch
                // below; records already added stay in results but the list and empty view are not
                // updated on that path.
                List<GET_CHAXUNDS> beans_gn_chaxunds = JSON.parseArray(myStr, GET_CHAXUNDS.class);
                for (int i = 0; i < beans_gn_chaxunds.size(); i++) {
                    String status = beans_gn_chaxunds.get(i).getStatus();
                    String paystatus = beans_gn_chaxunds.get(i).getPaystatus();
                    // Only these five status strings pass, so every row the adapter shows falls
                    // into one of its 确认中 branches.
                    if (status.equals("02") || status.equals("01") || status.equals("03") || status.equals("00") || status.equals("06")) {
                        GET_CHAXUNDS gn_parent_chaxunds = beans_gn_chaxunds.get(i);
                        results.add(gn_parent_chaxunds);
                    }
                }

                if (results.size() > 0) {
                    Log.e("确认中", "onReceiveData: " + results.size());
                    // A new adapter is set on each reply; it wraps the same results list.
                    Adapter adapter = new Adapter(results);
                    LV.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    kong.setVisibility(View.GONE);
                    LV.setVisibility(View.VISIBLE);
                } else {
                    // With no matching records, the empty view replaces the list.
                    kong.setVisibility(View.VISIBLE);
                    LV.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


            // Reached after both success and a caught exception, so the refresh header and dialog
            // always close once a non-empty reply is handled.
            finish = true;
            disMissDialog();
        }
    }



    /**
     * The business code, pay center id and fund code are sent blank. onReceiveData does not check
     * apiType, so it treats any reply as the reply to this query.
     */
    public void getData(String startdate) {
        Log.e("*****************", startdate + "  " + today());
        RequestParams params = new RequestParams(this);
        params.put("sessionId", sessionId);
        params.put("begindate", startdate);
        params.put("enddate", today());
        params.put("businesscode", "");
        params.put("paycenterid", "");
        params.put("fundcode", "");
        execApi(ApiType.GET_CHAXUNDS, params);
    }

    /**
     * Displays the shared results list; item ids are simply positions.
     */
    private class Adapter extends BaseAdapter {
        List<GET_CHAXUNDS> results;

        public Adapter(List<GET_CHAXUNDS> results) {
            this.results = results;
        }

        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public Object getItem(int position) {
            return results.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new row is inflated and its views cached in a ViewHolder tag
            // only when convertView is null, otherwise the cached holder is reused.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(CompetitionQuerenActivity.this).inflate(R.layout.item_dealent, null);
                holder = new ViewHolder();
                System.out.println("view" + convertView);
                holder.dl_fundname = (TextView) convertView.findViewById(R.id.dl_fundname);
                holder.dl_fundcode = (TextView) convertView.findViewById(R.id.dl_fundcode);
                holder.panduanjiantou = (TextView) convertView.findViewById(R.id.panduanjiantou);
                holder.dl_status = (TextView) convertView.findViewById(R.id.dl_status);
                holder.dl_datas = (TextView) convertView.findViewById(R.id.dl_datas);
                holder.dl_money = (TextView) convertView.findViewById(R.id.dl_money);
                holder.dl_type = (TextView) convertView.findViewById(R.id.dl_type);
                holder.lv_dl = (LinearLayout) convertView.findViewById(R.id.lv_dl);
                holder.lv_dl2 = convertView.findViewById(R.id.lv_dl2);
                holder.lv = (LinearLayout) convertView.findViewById(R.id.lv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final GET_CHAXUNDS res = results.get(position);
            holder.dl_fundname.setText(res.getFundname());
            holder.dl_fundcode.setVisibility(View.VISIBLE);
            holder.dl_fundcode.setText(res.getFundcode());
            // operdate must hold at least eight characters in yyyyMMdd form or substring throws;
            // the parts are joined with dashes, then two spaces and opertime follow.
            holder.dl_datas.setText(res.getOperdate().substring(0, 4) + "-" + res.getOperdate().substring(4, 6) + "-"
                    + res.getOperdate().substring(6, 8) + "  " + res.getOpertime());
            // businesscode must be an integer string, or parseInt throws. Codes without a case
            // show "--" in dl_status and dl_money.
            switch (Integer.parseInt(res.getBusinesscode())) {
                case 20:
                    holder.dl_status.setText("买入");
                    holder.dl_status.setTextColor(Color.parseColor("#ed0000"));
                    holder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                    // The amount string must parse as a double; "1234.5" becomes "1234.50元", with
                    // the decimal separator taken from the default locale.
                    holder.dl_money.setText(String.format("%.2f", Double.parseDouble(res.getApplicationamount())) + "元");
                    break;
                case 22://买入
                    holder.dl_status.setText("买入");
                    holder.dl_status.setTextColor(Color.parseColor("#ed0000"));
                    holder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                    holder.dl_money.setText(String.format("%.2f", Double.parseDouble(res.getApplicationamount())) + "元");
                    break;
                case 24://卖出
                    holder.dl_status.setText("卖出");
                    holder.dl_status.setBackgroundResource(R.drawable.background_tv_green);
                    holder.dl_status.setTextColor(Color.parseColor("#0ba000"));
                    //卖出按份额显示
                    holder.dl_money.setText(String.format("%.2f", Double.parseDouble(res.getApplicationvol())) + "份");
                    break;
                case 26:// 转托管申请
                    holder.dl_status.setText("转托管申请");
                    holder.dl_status.setTextColor(Color.parseColor("#e2004b"));
                    holder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                    holder.dl_money.setText("--");
                    break;
                case 36:// 基金转换
                    holder.dl_status.setText("基金转换");
                    holder.dl_status.setTextColor(Color.parseColor("#0071da"));
                    holder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                    holder.dl_money.setText("--");
                    break;
                case 39:// 定投
                    holder.dl_status.setText("定投");
                    holder.dl_status.setTextColor(Color.parseColor("#e2004b"));
                    holder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                    holder.dl_money.setText(String.format("%.2f", Double.parseDouble(res.getApplicationamount())) + "元");
                    break;
                case 43:// 分红
                    holder.dl_status.setText("分红");
                    holder.dl_status.setTextColor(Color.parseColor("#ed0000"));
                    holder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                    holder.dl_money.setText(String.format("%.2f", Double.parseDouble(res.getApplicationamount())) + "份");
                    break;
                case 59:
                    holder.dl_status.setText("定投开通");
                    holder.dl_status.setTextColor(Color.parseColor("#e2004b"));
                    holder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                    holder.dl_money.setText("--");
                    break;
                case 60:
                    holder.dl_status.setText("定投撤销");
                    holder.dl_status.setTextColor(Color.parseColor("#e2004b"));
                    holder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                    holder.dl_money.setText("--");
                    break;
                case 98://快速赎回
                    holder.dl_status.setText("T+0快速赎回");
                    holder.dl_status.setTextColor(Color.parseColor("#e2004b"));
                    holder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                    holder.dl_money.setText(String.format("%.2f", Double.parseDouble(res.getApplicationamount())) + "份");
                    break;
                case 29:
                    holder.dl_status.setText("设置分红方式");
                    holder.dl_status.setTextColor(Color.parseColor("#e2004b"));
                    holder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                    holder.dl_money.setText("--");
                    break;
                case 30://买入结果
                    holder.dl_status.setText("买入结果");
                    holder.dl_status.setTextColor(Color.parseColor("#ed0000"));
                    holder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                    holder.dl_money.setText(String.format("%.2f", Double.parseDouble(res.getApplicationamount())) + "元");
                    break;
                default:
                    holder.dl_status.setText("--");
                    holder.dl_money.setText("--");
                    break;
            }
            // Every label on this chain is set together with a gray color, so recycled rows never
            // keep a color from an earlier record.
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
            } else if (res.getStatus().equals("08")) {
                holder.dl_type.setText("已结束");
                holder.dl_type.setTextColor(Color.GRAY);
            } else {
                holder.dl_type.setText("--");
                holder.dl_type.setTextColor(Color.GRAY);
            }

            holder.panduanjiantou.setVisibility(View.VISIBLE);
            // The listener is set again on every bind so a recycled row opens the record now at
            // its position, not the one it showed before.
            holder.lv_dl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), CompetitionRecordXqActivity.class);
                    Bundle b = new Bundle();
                    // putSerializable requires GET_CHAXUNDS to be Serializable; the receiving
                    // screen reads it under the key "dealMessage".
                    b.putSerializable("dealMessage", res);
                    intent.putExtras(b);
                    startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * Caches the row's view lookups so findViewById runs only when a row is first inflated.
         */
        class ViewHolder {
            TextView dl_fundname, dl_fundcode, dl_status, dl_datas, dl_money, dl_type, panduanjiantou;
            LinearLayout lv_dl;
            RelativeLayout lv_dl2;
            LinearLayout lv;
        }
    }


}
