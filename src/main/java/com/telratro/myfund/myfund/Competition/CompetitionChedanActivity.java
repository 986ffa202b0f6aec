/*
 * Shows the user's list of trades as a scrolling list that can be pulled to refresh, with each row
 * opening a detail screen when tapped. The list is requested with the stored session token from
 * onResume and from pull-to-refresh. The response comes back through onReceiveData, which either
 * sends the user to login or parses it as JSON into CancelOrder rows. Those rows are bound by the
 * inner adapter, or an empty view is shown when there are none. The finish flag is shared by the
 * refresh listener, delay and onReceiveData so the refresh header closes only after the matching
 * response has been handled.
 */
package com.telratro.myfund.myfund.Competition;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import com.telratro.myfund.beans.Competition.CancelOrder;
import com.telratro.myfund.utils.XMLUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class CompetitionChedanActivity extends BaseActivity {
    /**
     * Replaced by a new list on each parsed response, and the same object is handed to the
     * adapter, so clearing it during a refresh also empties what the list view shows.
     */
    private List<CancelOrder> orders;
    private SharedPreferences preferences;
    /**
     * Sent as the sessionId parameter on every list request; it is null when the preference key is
     * absent.
     */
    private String sessionid;//用户token
    private SmartRefreshLayout swipeRefresh;
    private ListView LV;
    private LinearLayout kong;
    private ByteArrayInputStream tInputStringStream;
    private List<String> strings = new ArrayList<>();
    /**
     * Cleared by the refresh listener and set by onReceiveData only for GET_DSgetShowMyTrades;
     * delay reads it to decide when to end the refresh animation.
     */
    private boolean finish = false;//数据是否加载完成
    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_competition_maichu);
        // The token is read once here, so a login that stores a new token is only picked up when
        // this method runs again.
        preferences = getSharedPreferences("Setting2", Context.MODE_PRIVATE);
        sessionid = preferences.getString("sessionid", null);
    }

    @Override
    protected void initViews() {
        setTitle("撤单");
        swipeRefresh = (SmartRefreshLayout) findViewById(R.id.swipe_refresh);
        kong = findViewById(R.id.kong);
        // Hides the last-update time in the pull header, so only the refresh state text is shown.
        swipeRefresh.setRefreshHeader(new ClassicsHeader(this).setLastUpdateText(null).setEnableLastTime(false));
        LV = (ListView) findViewById(R.id.LV);
        swipeRefresh.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting the flag before sending the request keeps delay polling until this
                // request's response, rather than ending at once on a flag left true by an earlier
                // load.
                finish = false;
                if (orders != null) {
                    orders.clear();
                    // The instanceof check also skips notifying when no adapter has been set yet,
                    // which happens when every earlier response was an empty array.
                    if (LV.getAdapter() instanceof BaseAdapter) {
                        ((BaseAdapter) LV.getAdapter()).notifyDataSetChanged();
                    }
                }
                // Unlike onResume, no progress dialog is shown here; the pull header itself shows
                // the loading state.
                RequestParams params = new RequestParams(CompetitionChedanActivity.this);
                params.put("sessionId", sessionid);
                execApi(ApiType.GET_DSgetShowMyTrades, params);//撤单列表
                delay();
            }
        });

    }

    // 轮询直到数据加载完成后结束刷新
    private void delay() {
        // A Handler built with no arguments posts to the current thread's Looper, which is the
        // main thread because this runs from the refresh listener or from a previous post.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Polls on the main thread with zero delay, so it re-posts itself every
                // message-loop pass until onReceiveData sets finish; if no GET_DSgetShowMyTrades
                // response ever arrives, the refresh spinner never closes and the loop keeps
                // running.
                if (finish) {
                    swipeRefresh.finishRefresh();
                } else {
                    delay();
                }
            }
        }, 0);
    }
    /**
     * No views in this screen route clicks here; row taps are handled by listeners set in the
     * adapter.
     */
    @Override
    protected void onViewClick(View v) {

    }

    @Override
    public void onReceiveData(ApiType apiType, String rspString) {
        // The base class sees every response first, before the null check and type switch below.
        super.onReceiveData(apiType, rspString);
        // A null response of this type still sets the finish flag so a pending pull-to-refresh
        // closes; the progress dialog is closed here as well.
        if (rspString == null) {
            if (apiType == ApiType.GET_DSgetShowMyTrades) {
                finish = true;
            }
            disMissDialog();
            return;
        }
        // Only the trade-list type is handled; responses of any other type fall through without
        // closing the dialog.
        switch (apiType) {
            case GET_DSgetShowMyTrades:
                if (rspString != null && !rspString.equals("")) {
                    // The unwrapped payload is either a login-expired marker or a JSON array of
                    // orders.
                    String returntype = XMLUtils.xmlReturn(rspString, CompetitionChedanActivity.this);
                    try {
                        if (returntype.equals("{\"loginflag\":\"false\"}")) {
                            showToast("您的账号已过期，请重新登录");
                            // The "flags" extra set to "1" is passed to the login screen; this
                            // screen stays on the back stack.
                            Intent intent = new Intent(CompetitionChedanActivity.this, CompetitionLoginActivity.class);
                            intent.putExtra("flags", "1");
                            startActivity(intent);
                        } else {
                            // A fresh list is made for each response, so the adapter built below
                            // never shares rows with an older response.
                            orders = new ArrayList<>();
                            orders.addAll(JSON.parseArray(returntype, CancelOrder.class));
                            // With an empty array the placeholder view is shown and the list
                            // hidden, and any adapter from an earlier load stays attached to the
                            // hidden list.
                            if (orders.size() > 0) {
                                EntrustSearchAdapter adapter = new EntrustSearchAdapter(orders);
                                LV.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                kong.setVisibility(View.GONE);
                                LV.setVisibility(View.VISIBLE);
                            } else {
                                kong.setVisibility(View.VISIBLE);
                                LV.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        // Parse or display errors are only logged, and the flag below is still set
                        // so the refresh can end.
                        e.printStackTrace();
                    }
                }
                // Reached for both parsed and empty-string responses, so a pending refresh always
                // closes once this type is answered.
                finish = true;
                disMissDialog();
                break;

        }
    }

    /**
     * Binds each CancelOrder to an item_dealent row, reusing row views through the ViewHolder tag;
     * it reads the list it was given by reference.
     */
    class EntrustSearchAdapter extends BaseAdapter {
        private List<CancelOrder> list;

        public EntrustSearchAdapter(List<CancelOrder> list) {
            super();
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
            // The row position is used as the id, so ids are not stable across reloads.
            return position;
        }

        /**
         * Caches the row's child views so findViewById runs only when a row is first inflated.
         */
        class ViewHolder {
            TextView dl_fundname;
            TextView dl_fundcode;
            TextView dl_status;
            TextView dl_datas;
            TextView dl_money;
            TextView panduanjiantou;//进入详情的箭头
            TextView dl_type;
            LinearLayout lv_dl;
            RelativeLayout lv_dl2;
            LinearLayout lv;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                // New rows are inflated with a null parent, and their holder is stored as the view
                // tag so recycled rows skip the lookups.
                convertView = LayoutInflater.from(CompetitionChedanActivity.this).inflate(
                        R.layout.item_dealent, null);
                holder = new ViewHolder();
                System.out.println("view" + convertView);
                holder.dl_fundname = (TextView) convertView.findViewById(R.id.dl_fundname);
                holder.dl_fundcode = (TextView) convertView.findViewById(R.id.dl_fundcode);
                holder.panduanjiantou = convertView.findViewById(R.id.panduanjiantou);
                holder.dl_status = (TextView) convertView.findViewById(R.id.dl_status);
                holder.dl_datas = (TextView) convertView.findViewById(R.id.dl_datas);
                holder.dl_money = (TextView) convertView.findViewById(R.id.dl_money);
                holder.dl_type = (TextView) convertView.findViewById(R.id.dl_type);
                holder.lv_dl = (LinearLayout) convertView.findViewById(R.id.lv_dl);
                holder.lv_dl2 = (RelativeLayout) convertView.findViewById(R.id.lv_dl2);
                holder.lv = convertView.findViewById(R.id.lv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ViewHolder finalHolder = holder;
            final CancelOrder res = list.get(position);
            finalHolder.dl_fundname.setText(res.getFundname());//基金名称
            finalHolder.dl_fundcode.setVisibility(View.VISIBLE);//基金代码
            finalHolder.dl_fundcode.setText(res.getFundcode());//基金代码
            // Operdate needs at least eight characters; the first four, the next two and the next
            // two are joined with dashes, then two spaces and opertime are added, and a shorter
            // value throws StringIndexOutOfBoundsException.
            finalHolder.dl_datas.setText(res.getOperdate().substring(0, 4) + "-" + res.getOperdate().substring(4, 6) + "-" + res.getOperdate().substring(6, 8) + "  " + res.getOpertime());//交易时间

            // Businesscode must be a decimal integer string or parseInt throws; codes not listed
            // show "--" in dl_status and dl_money.
            switch (Integer.parseInt(res.getBusinesscode())) {//匹配交易业务代码
                // Codes 20 and 22 both show a buy label in red, and the amount is formatted to two
                // decimals in yuan, so an applicationamount of "1000" shows "1000.00元".
                case 20:
                    finalHolder.dl_status.setText("买入");
                    finalHolder.dl_status.setTextColor(Color.parseColor("#ed0000"));
                    finalHolder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                    // The amount text must parse as a double; a null or non-numeric value throws
                    // from getView and nothing here catches it.
                    finalHolder.dl_money.setText(String.format("%.2f",
                            Double.parseDouble(res.getApplicationamount())) + "元");
                    break;
                case 22:
                    finalHolder.dl_status.setText("买入");
                    finalHolder.dl_status.setTextColor(Color.parseColor("#ed0000"));
                    finalHolder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                    finalHolder.dl_money.setText(String.format("%.2f",
                            Double.parseDouble(res.getApplicationamount())) + "元");
                    break;
                // Sells show the application volume rather than the amount, formatted as shares:
                // an applicationvol of "12.5" becomes "12.50份".
                case 24:
                    finalHolder.dl_status.setText("卖出");
                    finalHolder.dl_status.setBackgroundResource(R.drawable.background_tv_green);
                    finalHolder.dl_status.setTextColor(Color.parseColor("#0ba000"));
                    finalHolder.dl_money.setText(String.format("%.2f",
                            Double.parseDouble(res.getApplicationvol())) + "份");
                    break;
                // Transfer and conversion rows show a status label only; their money cell is set
                // to "--".
                case 26:
                    finalHolder.dl_status.setText("转托管申请");
                    finalHolder.dl_status.setTextColor(Color.parseColor("#e2004b"));
                    finalHolder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                    finalHolder.dl_money.setText("--");
                    break;
                case 36:
                    finalHolder.dl_status.setText("基金转换");
                    finalHolder.dl_status.setTextColor(Color.parseColor("#0071da"));
                    finalHolder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                    finalHolder.dl_money.setText("--");
                    break;
                case 39:
                    finalHolder.dl_status.setText("定投");
                    finalHolder.dl_status.setTextColor(Color.parseColor("#e2004b"));
                    finalHolder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                    finalHolder.dl_money.setText(String.format("%.2f",
                            Double.parseDouble(res.getApplicationamount())) + "元");
                    break;
                // Dividend and quick-redemption rows read applicationamount but label it with the
                // share unit.
                case 43:
                    finalHolder.dl_status.setText("分红");
                    finalHolder.dl_status.setTextColor(Color.parseColor("#ed0000"));
                    finalHolder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                    finalHolder.dl_money.setText(String.format("%.2f",
                            Double.parseDouble(res.getApplicationamount())) + "份");
                    break;
                case 98:
                    finalHolder.dl_status.setText("T+0快速赎回");
                    finalHolder.dl_status.setTextColor(Color.parseColor("#e2004b"));
                    finalHolder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                    finalHolder.dl_money.setText(String.format("%.2f",
                            Double.parseDouble(res.getApplicationamount())) + "份");
                    break;
                case 59:
                    finalHolder.dl_status.setText("定投开通");
                    finalHolder.dl_status.setTextColor(Color.parseColor("#e2004b"));
                    finalHolder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                    finalHolder.dl_money.setText("--");
                    break;
                case 60:
                    finalHolder.dl_status.setText("定投撤销");
                    finalHolder.dl_status.setTextColor(Color.parseColor("#e2004b"));
                    finalHolder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                    finalHolder.dl_money.setText("--");
                    break;
                case 29://设置分红方式
                    finalHolder.dl_status.setText("设置分红方式");
                    finalHolder.dl_status.setTextColor(Color.parseColor("#e2004b"));
                    finalHolder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                    finalHolder.dl_money.setText("--");
                    break;
                case 30:
                    finalHolder.dl_status.setText("买入结果");
                    finalHolder.dl_status.setTextColor(Color.parseColor("#ed0000"));
                    finalHolder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                    finalHolder.dl_money.setText(String.format("%.2f",
                            Double.parseDouble(res.getApplicationamount())) + "元");
                    break;
                // Any code not listed, such as 21, shows "--" in both the status and money cells.
                default:
                    finalHolder.dl_status.setText("--");
                    finalHolder.dl_money.setText("--");
                    break;
            }

            // Status is compared as an exact two-character string and must be non-null; codes 00,
            // 01, 02, 03 and 06 all map to the same "in confirmation" text, and every branch uses
            // gray.
            if (res.getStatus().equals("03")) {//确认中
                finalHolder.dl_type.setTextColor(Color.GRAY);
                finalHolder.dl_type.setText("确认中");
            } else if (res.getStatus().equals("04")) { //废单
                finalHolder.dl_type.setText("废单");
                finalHolder.dl_type.setTextColor(Color.GRAY);
            } else if (res.getStatus().equals("00")) {//确认中
                finalHolder.dl_type.setText("确认中");
                finalHolder.dl_type.setTextColor(Color.GRAY);
            } else if (res.getStatus().equals("01")) {//确认中
                finalHolder.dl_type.setText("确认中");
                finalHolder.dl_type.setTextColor(Color.GRAY);
            } else if (res.getStatus().equals("02")) {//确认中
                finalHolder.dl_type.setText("确认中");
                finalHolder.dl_type.setTextColor(Color.GRAY);
            } else if (res.getStatus().equals("05")) {//已撤单
                finalHolder.dl_type.setText("已撤单");
                finalHolder.dl_type.setTextColor(Color.GRAY);
            } else if (res.getStatus().equals("06")) {//确认中
                finalHolder.dl_type.setText("确认中");
                finalHolder.dl_type.setTextColor(Color.GRAY);
            } else if (res.getStatus().equals("07")) {//已确认
                finalHolder.dl_type.setText("已确认");
                finalHolder.dl_type.setTextColor(Color.GRAY);
            } else if (res.getStatus().equals("08")) {//已结束
                finalHolder.dl_type.setText("已结束");
                finalHolder.dl_type.setTextColor(Color.GRAY);
            } else {
                finalHolder.dl_type.setText("--");
                finalHolder.dl_type.setTextColor(Color.GRAY);
            }
            finalHolder.panduanjiantou.setVisibility(View.VISIBLE);
            // The serial number and volume are copied into finals so the click listener below can
            // capture them for this row.
            final String appsheetserialno = res.getAppsheetserialno();//交易流水号
            // Despite the variable name, this holds the application volume, and that volume is
            // what goes into the Money extra.
            final String applicationamount = res.getApplicationvol();//交易份数
            // The listener is set again on every bind, so a recycled row always opens the order it
            // currently shows.
            finalHolder.lv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CompetitionChedanActivity.this, CompetitionChedanXqActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CancelOrder", res);
                    // Fund name and date come from the row's displayed text, so Date carries the
                    // formatted date and time built above, not the raw operdate.
                    bundle.putString("FundName", finalHolder.dl_fundname.getText().toString().trim());//基金名称
                    bundle.putString("Money", applicationamount);//交易份数
                    bundle.putString("Date", finalHolder.dl_datas.getText().toString().trim());//交易日期
                    // These checks compare raw strings, so a code of "020" parses to 20 above and
                    // shows as a buy but gets no Type here; only codes 20, 22 and 24 set a Type at
                    // all.
                    if (res.getBusinesscode().equals("20") || res.getBusinesscode().equals("22")) { //买入
                        bundle.putString("Type", "买入");//交易类型
                    } else if (res.getBusinesscode().equals("24")) {
                        bundle.putString("Type", "卖出");//交易类型
                    }
                    bundle.putString("Appsheetserialno", appsheetserialno);//交易流水
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is requested on every resume, including when returning from the detail screen,
        // and the progress dialog opened here is closed by disMissDialog in onReceiveData.
        RequestParams params = new RequestParams(CompetitionChedanActivity.this);
        params.put("sessionId", sessionid);
        execApi(ApiType.GET_DSgetShowMyTrades, params);//撤单列表
        showProgressDialog();
    }
}
