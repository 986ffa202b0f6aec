/*
 * Shows a customer's fund-portfolio trade records in one of two lists, switched from a popup under
 * the filter bar: an "all" list that pages through records and a second list fed by a request that
 * adds transcode "3" and starts one month back. initData and initData2 each post the customer
 * number and blank filters to Url.GET_GROUPRECORD, hop back to the UI thread, pass the body
 * through XMLUtils.xmlReturn, read the data.funds array into Power_Message rows, and toggle each
 * list against its empty view. onResume reloads whichever list the filter label names, but only
 * while App's apply code contains "0000". A row click sets that code to "1111" and opens a detail
 * screen chosen from the row's displayed labels.
 */
package com.telratro.myfund.myfund.mine.group;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.group.Power_Message;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.utils.Group;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.CustomListView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PowerMessage2 extends BaseActivity{
    /**
     * Filter label; its text, "全部" or "确认中", is what onResume reads to decide which list to
     * reload.
     */
    private TextView select;
    /**
     * Recreated each time the filter bar is tapped; the popup row handlers dismiss it, so they can
     * only run after a tap on linear has set it.
     */
    private PopupWindow mPopWindow;
    /**
     * Rows of the latest popup, reassigned with each new popup, so the gray highlight they get
     * lasts only as long as that popup.
     */
    private TextView tv1, tv2;
    /**
     * Paging list for the "all" filter; its load-more callback increments requestid and calls
     * initData.
     */
    private CustomListView power_message_more;
    /**
     * Plain list for the confirming filter, filled in one request by initData2.
     */
    private ListView power_message_more2;
    /**
     * linear is the filter bar and popup anchor; kong and kong2 are the empty views that replace
     * power_message_more and power_message_more2 when those have no rows or a request fails.
     */
    private LinearLayout linear, kong, kong2;
    /**
     * Adapter for results1 only, built on the first parsed initData response and reused through
     * notifyDataSetChanged afterwards; initData2 builds its own local adapter.
     */
    private MyAdapterabc adapter;
    /**
     * Page number sent as requestid, reset to 1 whenever a list is reloaded from scratch;
     * load-more raises it and a failed initData lowers it again, never below 1, so the next scroll
     * retries the same page.
     */
    private int requestid = 1;
    /**
     * Rows shown in power_message_more; each initData response appends to it, so pages pile up
     * until a reset clears it. The adapter keeps this same list object, so clearing it and
     * notifying empties the view.
     */
    private List<Power_Message> results1 = new ArrayList<Power_Message>();
    /**
     * Sent only by initData2, which is what separates its request from initData's.
     */
    private String transcode = "3";
    /**
     * Scratch list holding just the latest initData2 response before it is copied into results2.
     */
    private List<Power_Message> results = new ArrayList<Power_Message>();
    /**
     * Rows behind power_message_more2; cleared before each initData2 call.
     */
    private List<Power_Message> results2 = new ArrayList<Power_Message>();
    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_power_message2);
    }

    /**
     * Binds the list, empty-state and filter views; the new_user control closes the screen and the
     * linear bar opens the filter popup, both through onViewClick.
     */
    @Override
    protected void initViews() {
        setTitle("基金组合交易记录");
        power_message_more = (CustomListView) findViewById(R.id.power_message_more);
        power_message_more2 = (ListView) findViewById(R.id.power_message_more2);
        linear = (LinearLayout) findViewById(R.id.linear);
        kong = (LinearLayout) findViewById(R.id.kong);
        kong2 = (LinearLayout) findViewById(R.id.kong2);
        select = (TextView) findViewById(R.id.select);
        findViewAddListener(R.id.new_user);
        findViewAddListener(R.id.linear);
    }

    @Override
    protected void onViewClick(View view) {
        // Handles the back control, the filter bar, and the two rows of the popup that the filter
        // bar inflates.
        switch (view.getId()) {
            case R.id.new_user:
                finish();
                break;
            case R.id.linear:
                // The layout is inflated with no parent, and the popup is sized to wrap its
                // content.
                View contentView = LayoutInflater.from(PowerMessage2.this).inflate(R.layout.popuplayout, null);
                // The last argument makes the popup focusable, so it takes focus while shown.
                mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                mPopWindow.setContentView(contentView);
                tv1 = (TextView) contentView.findViewById(R.id.all);
                tv2 = (TextView) contentView.findViewById(R.id.sure);
                // The activity itself listens to both rows; their ids are handled by the R.id.all
                // and R.id.sure cases below, which rely on mPopWindow and tv1 or tv2 being set
                // here.
                tv1.setOnClickListener(this);
                tv2.setOnClickListener(this);
                mPopWindow.showAsDropDown(linear);
                break;
            case R.id.all:
                select.setText("全部");
                tv1.setBackgroundResource(R.color.gray);
                // Shows the paging list and hides both empty views until the reload answers.
                power_message_more.setVisibility(View.VISIBLE);
                power_message_more2.setVisibility(View.GONE);
                kong.setVisibility(View.GONE);
                kong2.setVisibility(View.GONE);
                mPopWindow.dismiss();
                // Starting from page 1 with an empty results1, and notifying the adapter first,
                // keeps old rows from showing or being appended to while the new first page loads.
                requestid =1;
                results1.clear();
                if(adapter!=null){
                    adapter.notifyDataSetChanged();
                }
                showProgressDialog();
                initData();
                break;
            case R.id.sure:
                select.setText("确认中");
                tv2.setBackgroundResource(R.color.gray);

                // Same reset for the confirming list: results2 is emptied and its adapter, if one
                // was set, is told before initData2 fetches it afresh.
                power_message_more2.setVisibility(View.VISIBLE);
                power_message_more.setVisibility(View.GONE);
                kong.setVisibility(View.GONE);
                kong2.setVisibility(View.GONE);
                requestid=1;
                mPopWindow.dismiss();
                results2.clear();
                // The cast relies on the list's adapter being a BaseAdapter, which holds for the
                // MyAdapterabc that initData2 sets.
                if(power_message_more2.getAdapter()!=null){
                    ((BaseAdapter) power_message_more2.getAdapter()).notifyDataSetChanged();
                }
                initData2();
                break;
        }
    }
    /**
     * Loads the confirming list in one request: the window runs from one month before now to
     * today, requestid is sent but not advanced here, and transcode is added.
     */
    private void initData2() {
        Date date = new Date(System.currentTimeMillis());
        // The dialog is dismissed on the failure path and after the response is handled, including
        // empty or unparseable bodies.
        showProgressDialog("正在加载");

        Map<String,String> params = new HashMap<>();
        // getMonthAgo with -1 moves the current time back one calendar month before formatting it
        // as yyyyMMdd.
        params.put("begindate",getMonthAgo(date,-1));
        params.put("enddate", DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY2));

        params.put("custno", App.getContext().getCustno());
        // Empty strings leave these filters unset; both loaders send the same blank set.
        params.put("combinationcode", "");
        params.put("businesscode", "");
        params.put("status", "");
        params.put("paycenterid", "");
        params.put("fundcode", "");
        params.put("requestid",requestid+"");
        params.put("transcode",transcode);
        OkHttp3Util.doPost(Url.GET_GROUPRECORD, params, new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {

                // OkHttp calls back off the main thread, so every view change here is posted with
                // runOnUiThread.
                PowerMessage2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"initData2","onFailure");
                        disMissDialog();
                        // On failure the confirming list is swapped for its empty view whatever it
                        // held before.
                        kong2.setVisibility(View.VISIBLE);
                        power_message_more2.setVisibility(View.GONE);
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, on the callback thread, and only the string is carried to
                // the UI thread.
                final String json =response.body().string();
                Log.d("组合记录详情返回",json);
                PowerMessage2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String data;
                        // An empty or null body skips parsing but still reaches disMissDialog
                        // below.
                        if(json==null ||json.equals("")){

                        }else{
                            // The raw body goes through XMLUtils.xmlReturn with this activity and
                            // "2" before being parsed; the JSON it yields must hold a data object
                            // with a funds array, or the parse throws and the catch only reports
                            // it.
                            data = XMLUtils.xmlReturn(json,PowerMessage2.this,"2");
                            try{         JSONObject  json = JSON.parseObject(data).getJSONObject("data");
                                // results is cleared per response and its rows are then appended
                                // to results2; since results2 is cleared before each call, one
                                // request gives one screenful.
                                results.clear();
                                results.addAll(JSON.parseArray(json.getString("funds"), Power_Message.class));
                                if(results.size()>0){
                                    kong2.setVisibility(View.GONE);
                                    power_message_more2.setVisibility(View.VISIBLE);
                                    results2.addAll(results);
                                    Log.e("当前是否有数据", "run: "+results2.size() );
                                    if(results2.size()>0){
                                        kong2.setVisibility(View.GONE);
                                        power_message_more2.setVisibility(View.VISIBLE);
                                        // A fresh adapter over results2 is set after each
                                        // response; it is local, so the adapter field stays tied
                                        // to results1.
                                        MyAdapterabc adapter = new MyAdapterabc(results2);
                                        power_message_more2.setAdapter(adapter);

                                    }else{
                                        kong2.setVisibility(View.VISIBLE);
                                        power_message_more2.setVisibility(View.GONE);
                                    }
                                }
                                else{
                                    // No funds in the response: the empty view replaces the list.
                                    kong2.setVisibility(View.VISIBLE);
                                    power_message_more2.setVisibility(View.GONE);
                                }
                            }catch (Exception e){
                                // A parse failure changes no view, so the list stays as it was set
                                // before the call.
                                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"initData2","onResponse");
                            }
                        }

                        disMissDialog();
                    }
                });
            }

        });
    }
    /**
     * Shifts date by i months with Calendar and formats the result as yyyyMMdd; a negative i goes
     * back. When the target month is shorter, Calendar clamps the day, so the 31st moved back into
     * a 30-day month lands on that month's 30th.
     */
    public static String getMonthAgo(Date date, int i) {
        // A new formatter is made per call, as SimpleDateFormat keeps mutable state.
        SimpleDateFormat  mSimpleDateFormat =new SimpleDateFormat("yyyyMMdd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, i);
        date = calendar.getTime();
        return mSimpleDateFormat.format(date);
    }

    /**
     * Reloads the list named by the filter label each time the screen comes forward, but only
     * while App's apply code contains "0000".
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A row click sets the apply code to "1111" before opening a detail screen, so returning
        // from that screen skips this reload while the code stays so, keeping the loaded rows.
        if(App.getContext().getApplyCode().contains("0000")){
            // Any label text other than the "all" text is treated as the confirming filter.
            if (select.getText().toString().equals("全部")) {
                power_message_more.setVisibility(View.VISIBLE);
                power_message_more2.setVisibility(View.GONE);
                kong.setVisibility(View.GONE);
                kong2.setVisibility(View.GONE);
                showProgressDialog();
                requestid = 1;
                results1.clear();
                if(adapter!=null){
                    adapter.notifyDataSetChanged();
                }
                initData();
                // Registers load-more so scrolling to the bottom fetches the next page; initData
                // registers the same listener again after each parsed response.
                power_message_more.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

                    @Override
                    public void onLoadMore() {

                        requestid++;
                        initData();
                    }
                });

            } else {
                power_message_more2.setVisibility(View.VISIBLE);
                power_message_more.setVisibility(View.GONE);
                kong.setVisibility(View.GONE);
                kong2.setVisibility(View.GONE);
                results2.clear();
                if(power_message_more2.getAdapter()!=null){
                    ((BaseAdapter) power_message_more2.getAdapter()).notifyDataSetChanged();
                }
                initData2();
            }
        }

    }

    /**
     * Fetches one page of all records from a fixed start to today, with the page number in
     * requestid, and appends it to results1.
     */
    private void initData() {
        Map<String,String> params = new HashMap<>();
        // A fixed start value, unlike initData2's rolling one-month window.
        params.put("begindate","20160101");
        params.put("enddate", DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY2));

        params.put("custno", App.getContext().getCustno());
        params.put("combinationcode", "");
        params.put("businesscode", "");
        params.put("status", "");
        params.put("paycenterid", "");
        params.put("fundcode", "");
        params.put("requestid",requestid+"");
        OkHttp3Util.doPost(Url.GET_GROUPRECORD, params, new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {

                PowerMessage2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"initData","onFailure");
                        disMissDialog();
                        // Ends the footer's loading state so load-more can fire again.
                        power_message_more.onLoadMoreComplete();
                        // Rolls back the page raised by onLoadMore, so a later scroll asks for the
                        // same page; page 1 stays 1.
                        if(requestid>1){
                            requestid -= 1;
                        }
                        // The empty view only replaces the list when no page has loaded; earlier
                        // pages stay visible after a failed load-more.
                        if(results1.size()==0){
                            kong.setVisibility(View.VISIBLE);
                            power_message_more.setVisibility(View.GONE);
                        }
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json =response.body().string();
                Log.d("基金记录详情返回：",json);
                PowerMessage2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String data;
                        if(json==null ||json.equals("")){

                        }else{
                            // Load-more and refresh states end only when a body arrives; an empty
                            // body leaves them as they were.
                            power_message_more.onLoadMoreComplete();
                            power_message_more.onRefreshComplete();
                            data = XMLUtils.xmlReturn(json,PowerMessage2.this,"2");
                            try{
                                // A missing data object shows the empty view; rows from earlier
                                // pages stay in results1 but are hidden with the list.
                                JSONObject jsonObject = JSON.parseObject(data).getJSONObject("data");
                                if(jsonObject!=null){
                                    // Appends instead of replacing: with requestid at 3 the list
                                    // then holds pages 1 to 3 in request order.
                                    results1.addAll(JSON.parseArray(jsonObject.getString("funds"), Power_Message.class));
                                    if(results1.size()>0){
                                        kong.setVisibility(View.GONE);
                                        power_message_more.setVisibility(View.VISIBLE);
                                    }else{
                                        kong.setVisibility(View.VISIBLE);
                                        power_message_more.setVisibility(View.GONE);
                                    }
                                    // The adapter is built once over results1, and later responses
                                    // only notify it of the appended rows.
                                    if(adapter==null){
                                        adapter = new MyAdapterabc(results1);
                                        power_message_more.setAdapter(adapter);
                                    }else{
                                        adapter.notifyDataSetChanged();
                                    }
                                    // load the next page when the list reaches the bottom
                                    power_message_more.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

                                        @Override
                                        public void onLoadMore() {

                                            requestid++;
                                            initData();
                                        }
                                    });
                                }else{
                                    kong.setVisibility(View.VISIBLE);
                                    power_message_more.setVisibility(View.GONE);
                                }
                            }catch (Exception e){
                                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"initData","onResponse");
                            }
                        }

                        disMissDialog();
                    }
                });
            }

        });
    }

    /**
     * Binds Power_Message rows to power_message_item2 views and routes a row tap to a detail
     * screen; it keeps the list it is given, so changes to results1 or results2 show after
     * notifyDataSetChanged.
     */
    class MyAdapterabc extends BaseAdapter {
        private List<Power_Message> list;
        MyAdapterabc(List<Power_Message> list) {
            super();
            this.list = list;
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
            // Row position doubles as the id.
            return i;
        }
        @Override
        public View getView(final int i, View convertView, ViewGroup parent) {
            final  ViewHolder holder;
            // Inflates and caches the child views once per new row view; recycled views take them
            // from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(PowerMessage2.this).inflate(
                        R.layout.power_message_item2,null);
                holder = new ViewHolder();
                holder.power_status = (TextView) convertView.findViewById(R.id.power_status);
                holder.power_fundname = (TextView) convertView.findViewById(R.id.power_fundname);
                holder.power_money = (TextView) convertView.findViewById(R.id.power_money);
                holder.power_datas = (TextView) convertView.findViewById(R.id.power_datas);
                holder.power_clisk_message = (LinearLayout) convertView.findViewById(R.id.power_clisk_message);
                holder.power_type = (TextView) convertView.findViewById(R.id.power_type);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final  Power_Message res = list.get(i);

            // Status "04" is shown as a sell and "02" as a buy. Other codes show no label.
            if(res.getStatus().trim().equals("04")) {
                holder.power_status.setText("卖出");
                holder.power_status.setBackgroundResource(R.drawable.background_tv_green);
                holder.power_status.setTextColor(Color.parseColor("#00a199"));

            } else if (res.getStatus().trim().equals("02")) {
                holder.power_status.setText("买入");
                holder.power_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                holder.power_status.setTextColor(Color.parseColor("#e2004b"));
            } else {
                holder.power_status.setText("");
            }
            // Second label from the row's status and order status: for buys, "0" is payment
            // failed, "2" cancelled, "1" confirmed, "3" confirming, "5" depends on the time of
            // day, and any other code is shown as a failed trade.
            if(res.getStatus().trim().equals("02")){
                if(res.getOrderstatus().equals("0")){
                    holder.power_type.setText("支付失败");
                    holder.power_type.setTextColor(Color.parseColor("#9e9e9e"));
                }
                else if(res.getOrderstatus().equals("2")){
                    holder.power_type.setText("已撤单");
                    holder.power_type.setTextColor(Color.parseColor("#9e9e9e"));
                }else if(res.getOrderstatus().equals("1")){
                    holder.power_type.setText("确认成功");
                }
                else if(res.getOrderstatus().equals("3")){
                    holder.power_type.setText("确认中");

                }else if(res.getOrderstatus().equals("5")){

                    // Inside the span DateUtil.inSpecificTime1 checks between "15:00" and "00:00"
                    // the pending buy is labelled as awaiting remittance confirmation; otherwise
                    // as awaiting payment.
                    if(DateUtil.inSpecificTime1("15:00","00:00")){
                        holder.power_type.setText("汇款金额待确认");
                    }else{
                        holder.power_type.setText("待支付");
                    }

                }else{
                    holder.power_type.setText("交易失败");
                }

            }else if(res.getStatus().trim().equals("04")){
                // Sells: "2" cancelled, "1" confirmed, "3" confirming; any other code is shown
                // grey as a redemption failure, so unlike buys there is no payment-failed or
                // pending case.
                if(res.getOrderstatus().equals("2")){
                    holder.power_type.setText("已撤单");
                    holder.power_type.setTextColor(Color.parseColor("#9e9e9e"));
                }else if(res.getOrderstatus().equals("1")){
                    holder.power_type.setText("确认成功");
                }
                else if(res.getOrderstatus().equals("3")){
                    holder.power_type.setText("确认中");

                }
                else{
                    holder.power_type.setText("赎回失败");
                    holder.power_type.setTextColor(Color.parseColor("#9e9e9e"));
                }

            }else{
                holder.power_type.setText("");
            }

            // An empty or "--" amount shows nothing; for a sell any real amount is replaced by the
            // sell-all text, so a sell row never shows its amount.
            if (!res.getInvestamount().equals("") && !res.getInvestamount().equals("--")) {
                if (res.getStatus().trim().equals("04")) {
                    holder.power_money.setText("全部卖出");
                } else {
                    holder.power_money.setText(res.getInvestamount());
                }
            } else {
                holder.power_money.setText("");
            }
            // Date and time are joined with two spaces.
            holder.power_datas.setText(res.getOperdate() + "  "
                    + res.getOpertime());
            // The shown name comes from Group.getCombinationname on the trimmed combination code,
            // not from a name field of the row.
            String combinationname = Group.getCombinationname(res.getCombinationcode().trim());
            holder.power_fundname.setText(combinationname);
            holder.power_clisk_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting the apply code to "1111" is what makes onResume skip its reload when
                    // the user comes back from the detail screen.
                    App.getContext().setApplyCode("1111");
                    Intent intent;
                    Bundle bundle = new Bundle();
                    // Routing reads the labels this row just displayed: rows not confirming,
                    // confirmed, pending or awaiting remittance, and whose name lacks the given
                    // fragment, go to the history detail screens; the rest go to the confirmation
                    // screens in the else branch. Changing any label text above changes where a
                    // tap leads.
                    if(!holder.power_type.getText().toString().contains("确认中")&&!holder.power_type.getText().toString().contains("确认成功")&&!holder.power_type.getText().toString().contains("待支付")&&!holder.power_type.getText().toString().contains("汇款金额待确认")&&!holder.power_fundname.getText().toString().contains("精准理财")){
                        // Rows whose type label contains the dividend text open A_bonusActivity
                        // with a smaller bundle that has no account, channel or transaction-date
                        // extras.
                        if(holder.power_type.getText().toString().contains("分红")){
                            intent = new Intent(getApplicationContext(),A_bonusActivity.class);
                            bundle.putString("cd",res.getOrderstatus());

                            String YeWu = holder.power_status.getText().toString();
                            bundle.putString("combuyappsheetno",res.getCombuyappsheetno());
                            bundle.putString("YeWu",YeWu);
                            bundle.putString("TYPE",holder.power_type.getText().toString().trim());
                            bundle.putString("opertime",res.getOpertime());
                            bundle.putString("operdate",res.getOperdate());
                            bundle.putString("name",holder.power_fundname.getText().toString());
                            bundle.putString("money",holder.power_money.getText().toString());
                            bundle.putString("Paystatus",res.getPaystatus());
                            bundle.putString("fangshi",res.getBusinesskind());
                            bundle.putString("yuanyin",res.getPaystatus());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }else{
                            // A buy opens Jiaoyi_XQActivity with the order status as cd; anything
                            // else opens Maichu_XQActivity with the sub-status instead.
                            if(holder.power_status.getText().equals("买入")){
                                intent = new Intent(getApplicationContext(),Jiaoyi_XQActivity.class);
                                bundle.putString("cd",res.getOrderstatus());
                            }else{
                                intent = new Intent(getApplicationContext(),Maichu_XQActivity.class);
                                bundle.putString("cd",res.getSubstatus());
                            }
                            String YeWu = holder.power_status.getText().toString();
                            bundle.putString("combuyappsheetno",res.getCombuyappsheetno());
                            bundle.putString("YeWu",YeWu);
                            bundle.putString("TYPE",holder.power_type.getText().toString().trim());
                            bundle.putString("opertime",res.getOpertime());
                            bundle.putString("operdate",res.getOperdate());
                            bundle.putString("name",holder.power_fundname.getText().toString());
                            bundle.putString("money",holder.power_money.getText().toString());
                            bundle.putString("Paystatus",res.getPaystatus());
                            bundle.putString("fangshi",res.getBusinesskind());
                            bundle.putString("yuanyin",res.getPaystatus());
                            bundle.putString("moneyasset",res.getMoneyasset());
                            bundle.putString("channelid",res.getChannelid());
                            bundle.putString("transactiondate",res.getTransactiondate());
                            // An empty account still sends the key, as an empty string, so the key
                            // is present in every case.
                            if(res.getDepositacct().length()>0){
                                // Keeps only the last four characters of the deposit account. A
                                // shorter value is passed whole.
                                bundle.putString("depositacct",res.getDepositacct().substring(Math.max(0,res.getDepositacct().length()-4)));

                            }else{
                                bundle.putString("depositacct","");
                            }
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }

                    }else{
                        // Buys open Mairu_QuerenActivity; sells and unlabelled rows open
                        // Maichu_XQActivity, again with the sub-status as cd.
                        if(holder.power_status.getText().equals("买入")){
                            intent = new Intent(getApplicationContext(),Mairu_QuerenActivity.class);
                            bundle.putString("cd", res.getOrderstatus());

                        }else{
                            intent = new Intent(getApplicationContext(),Maichu_XQActivity.class);
                            bundle.putString("cd", res.getSubstatus());
                        }
                        String YeWu = holder.power_status.getText().toString();
                        bundle.putString("combuyappsheetno", res.getCombuyappsheetno());
                        bundle.putString("YeWu", YeWu);
                        bundle.putString("TYPE", holder.power_type.getText().toString().trim());
                        bundle.putString("opertime", res.getOpertime());
                        bundle.putString("operdate", res.getOperdate());
                        bundle.putString("name", holder.power_fundname.getText().toString());
                        bundle.putString("money", holder.power_money.getText().toString());
                        bundle.putString("Paystatus", res.getPaystatus());
                        bundle.putString("fangshi", res.getBusinesskind());
                        bundle.putString("yuanyin", res.getPaystatus());
                        bundle.putString("moneyasset", res.getMoneyasset());
                        bundle.putString("channelid", res.getChannelid());
                        bundle.putString("transactiondate", res.getTransactiondate());
                        // paytype is added only on this path.
                        bundle.putString("paytype", res.getPaytype());
                        if (res.getDepositacct().length() > 0) {
                            // With a ten-character account, substring(6) keeps the last four; a
                            // three-character one gives substring(0), the whole value.
                            bundle.putString("depositacct", res.getDepositacct().substring(Math.max(0, res.getDepositacct().length() - 4)));

                        } else {
                            bundle.putString("depositacct", "");
                        }
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });

            return convertView;
        }
        /**
         * Cached child views of one row, stored as the row view's tag.
         */
        class ViewHolder{
            TextView  power_status,power_fundname,power_money,power_datas,power_type;
            LinearLayout power_clisk_message;
        }
    }
}
