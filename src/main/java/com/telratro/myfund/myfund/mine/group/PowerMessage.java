/*
 * Shows a paged list of fund-combination trade records for the combination code passed in the
 * launching intent. initViews finds the list and empty-state views and calls initData, which posts
 * the customer number, that combination code, a fixed begin date, an end date from DateUtil and
 * the current page number to the group-record endpoint. Each response is unwrapped with XMLUtils
 * and parsed as JSON. Its rows are filtered by combination code and appended to results1, which
 * the single MyAdapterabc instance reads by reference. Pull-to-refresh resets page to 1 and
 * load-more advances it, and both call initData again. Tapping a row opens a detail screen chosen
 * from the labels the adapter wrote into that row.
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

import java.io.ByteArrayInputStream;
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

public class PowerMessage extends BaseActivity {
    private CustomListView power_message_more;
    private MyAdapterabc adapter;
    private List<Power_Message> results;
    /**
     * Rows gathered across all loaded pages. The list is cleared only when a page-1 response
     * parses, and once the adapter exists it reads this same list object.
     */
    private ArrayList<Power_Message> results1 = new ArrayList<>();
    private ByteArrayInputStream tInputStringStream;
    /**
     * 1-based page number sent as requestid. Load-more adds one, refresh sets it to 1, and a
     * failed request steps it back by one when it is above 1.
     */
    private int page = 1;
    /**
     * Empty-state view, shown in place of the list whenever no rows are held.
     */
    private LinearLayout kong;
    /**
     * Read from the intent and used twice: as a request parameter, and as the substring every
     * returned row's code must contain to be kept.
     */
    private String combinationcode;
    private String transactionaccountid;
    private String days;
    private String months;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_power_message);

        Intent intent = getIntent();
        combinationcode = intent.getStringExtra("combinationcode");

        transactionaccountid = intent.getStringExtra("transactionaccountid");
    }

    @Override
    protected void initViews() {
        setTitle("基金组合交易记录");
        power_message_more = (CustomListView) findViewById(R.id.power_message_more);
        kong = (LinearLayout) findViewById(R.id.kong);
        initData();
    }

    /**
     * Returns the date one calendar month before the given one, as eight yyyyMMdd digits.
     * Calendar.add clamps the day to the target month's length, so the 31st of a month that
     * follows a 30-day month gives the 30th.
     */
    public static String getMonthAgo(Date date) {
        SimpleDateFormat dft = new SimpleDateFormat("yyyyMMdd");
        Calendar beforeTime = Calendar.getInstance();
        beforeTime.setTime(date);
        beforeTime.add(Calendar.MONTH, -1);
        Date beforeD = beforeTime.getTime();
        return dft.format(beforeD);
    }

    private void initData() {
        // The dialog shown here is dismissed on both paths: in the failure runnable and at the end
        // of the response runnable.
        showProgressDialog("正在加载");

        Map<String, String> map = new HashMap<>();


        // The begin date is fixed, so every request covers the same start of history.
        map.put("begindate", "20160101");


        // The end date comes from DateUtil.getNowDate with the ONLY_DAY2 pattern.
        map.put("enddate", DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY2));


        map.put("custno", App.getContext().getCustno());

        map.put("combinationcode", combinationcode);
        // These filters are sent as empty strings rather than left out of the form.
        map.put("businesscode", "");
        map.put("status", "");

        map.put("paycenterid", "");


        map.put("fundcode", "");


        // The page number is sent as text, so page 3 is sent as "3".
        map.put("requestid", page + "");

        // OkHttp runs these callbacks off the main thread, so both handlers post their view work
        // through runOnUiThread.
        OkHttp3Util.doPost(Url.GET_GROUPRECORD, map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {


                PowerMessage.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "onFailure");

                        disMissDialog();
                        // Both indicators are ended because the failed request may have come from
                        // either a refresh or a load-more.
                        power_message_more.onRefreshComplete();
                        power_message_more.onLoadMoreComplete();
                        // Stepping back lets the next load-more ask for the same page again. If
                        // page 2 fails, page drops to 1 and the next load-more requests 2.
                        if (page > 1) {
                            page -= 1;
                        }
                        // The empty view replaces the list only when nothing has loaded yet. Rows
                        // from earlier pages stay visible after a later failure.
                        if (results1.size() == 0) {
                            kong.setVisibility(View.VISIBLE);
                            power_message_more.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread, because string() does blocking IO and
                // can be consumed only once.
                final String json = response.body().string();

                PowerMessage.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty body goes straight to the empty view without parsing. The
                        // progress dialog is still dismissed at the end of this runnable.
                        if (json == null || json.equals("")) {

                            kong.setVisibility(View.VISIBLE);
                            power_message_more.setVisibility(View.GONE);
                        } else {

                            // The raw body is passed through XMLUtils.xmlReturn with this activity
                            // and "2". Its result, not the body itself, is parsed, and its data
                            // object holds the funds array.
                            String result = XMLUtils.xmlReturn(json, PowerMessage.this, "2");
                            try {
                                JSONObject obj = JSON.parseObject(result).getJSONObject("data");

                                Log.d("基金组合记录详情", json);
                                power_message_more.onRefreshComplete();
                                power_message_more.onLoadMoreComplete();

                                results = JSON.parseArray(obj.getString("funds"), Power_Message.class);
                                // The adapter is notified straight after the clear so the list
                                // view does not keep drawing rows that were removed from the
                                // shared list.
                                if (page == 1) {
                                    results1.clear();
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                                for (int i = 0; i < results.size(); i++) {
                                    // The match uses contains, not equals, so a requested code
                                    // "A1" would keep rows coded both "A1" and "A12".
                                    if (results.get(i).getCombinationcode().contains(combinationcode)) {
                                        results1.add(results.get(i));
                                    }
                                }
                                // Visibility depends on the total gathered so far, so a later page
                                // with no matching rows leaves the earlier rows on screen.
                                if (results1.size() > 0) {

                                    kong.setVisibility(View.GONE);

                                    power_message_more.setVisibility(View.VISIBLE);
                                    System.out.println("3333333333333333333&&" + results1.size());
                                    // The adapter is created on the first non-empty result and
                                    // bound to results1 itself. Later responses only need to
                                    // notify it.
                                    if (adapter == null) {

                                        adapter = new MyAdapterabc(results1);
                                        power_message_more.setAdapter(adapter);
                                    } else {
                                        adapter.notifyDataSetChanged();
                                    }

                                } else {
                                    kong.setVisibility(View.VISIBLE);

                                    power_message_more.setVisibility(View.GONE);
                                }

                                //加载更多
                                power_message_more.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                                    @Override
                                    public void onLoadMore() {
                                        // The page is advanced before the request is made, and
                                        // onFailure undoes this step if the request fails.
                                        page += 1;
                                        initData();
                                    }
                                });
                                //刷新
                                power_message_more.setOnRefreshListener(new CustomListView.OnRefreshListener() {
                                    @Override
                                    public void onRefresh() {
                                        page = 1;
                                        // The list is cleared when page 1 arrives so it is not
                                        // appended after the old rows.
                                        initData();
                                    }
                                });

                            } catch (Exception e) {
                                // Any parse failure, including a missing data object or a null
                                // field, is reported here. The dialog dismissal below sits outside
                                // the try, so it still runs.
                                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"initData","onResponse");
                            }

                        }
                        // This runs on both the empty-body path and the parse path.
                        disMissDialog();
                    }
                });
            }
        });
    }


    @Override
    protected void onViewClick(View v) {

    }

    /**
     * Adapter over the list reference it is given. getView fills each row from a Power_Message and
     * attaches a click handler that opens that record's detail screen.
     */
    class MyAdapterabc extends BaseAdapter {

        private List<Power_Message> list;

        public MyAdapterabc(List<Power_Message> list) {
            super();
            this.list = list;
        }

        @Override
        public int getCount() {

            // The count is read live from the shared list, so notifyDataSetChanged is enough to
            // show appended rows.
            return list.size();
        }

        @Override
        public Object getItem(int position) {

            return list.get(position);
        }

        @Override
        public long getItemId(int position) {

            // Positions are used as ids, so an id belongs to a slot in the list, not to a
            // particular record.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row view is inflated only when none is recycled. Its child views are looked up
            // once, cached in a ViewHolder and stored as the view's tag for reuse.
            if (convertView == null) {

                convertView = LayoutInflater.from(PowerMessage.this).inflate(R.layout.power_message_item2, null);
                holder = new ViewHolder();

                holder.power_status = (TextView) convertView.findViewById(R.id.power_status);

                System.out.println("view" + convertView);
                holder.power_fundname = (TextView) convertView.findViewById(R.id.power_fundname);

                holder.power_money = (TextView) convertView.findViewById(R.id.power_money);

                holder.power_datas = (TextView) convertView.findViewById(R.id.power_datas);

                holder.power_clisk_message = (LinearLayout) convertView.findViewById(R.id.power_clisk_message);

                holder.power_type = (TextView) convertView.findViewById(R.id.power_type);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The record is final so the click listener below can capture it.
            final Power_Message res = list.get(position);
            // The status is trimmed before comparison. "04" gets the 卖出 label in green, "02" gets
            // 买入 in red, and any other status leaves the label blank.
            if (res.getStatus().trim().equals("04")) {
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


            // The type label depends on both status and orderstatus, and orderstatus is compared
            // untrimmed. Status "02" with orderstatus "0" shows 支付失败 in grey. Status "04" with
            // orderstatus "0" matches no case and falls to 赎回失败.
            if (res.getStatus().trim().equals("02")) {
                if (res.getOrderstatus().equals("0")) {
                    holder.power_type.setText("支付失败");
                    holder.power_type.setTextColor(Color.parseColor("#9e9e9e"));
                } else if (res.getOrderstatus().equals("2")) {
                    holder.power_type.setText("已撤单");
                    holder.power_type.setTextColor(Color.parseColor("#9e9e9e"));
                } else if (res.getOrderstatus().equals("1")) {
                    holder.power_type.setText("确认成功");
                } else if (res.getOrderstatus().equals("3")) {
                    holder.power_type.setText("确认中");
                } else {
                    holder.power_type.setText("交易失败");
                }
            } else if (res.getStatus().trim().equals("04")) {
                if (res.getOrderstatus().equals("2")) {
                    holder.power_type.setText("已撤单");
                    holder.power_type.setTextColor(Color.parseColor("#9e9e9e"));
                } else if (res.getOrderstatus().equals("1")) {
                    holder.power_type.setText("确认成功");
                } else if (res.getOrderstatus().equals("3")) {
                    holder.power_type.setText("确认中");
                } else {
                    holder.power_type.setText("赎回失败");
                    holder.power_type.setTextColor(Color.parseColor("#9e9e9e"));
                }
            } else {
                holder.power_type.setText("");
            }


            // An empty or "--" amount shows blank. Status "04" rows show the fixed text 全部卖出
            // instead of the amount.
            if (res.getInvestamount().equals("") || res.getInvestamount().equals("--")) {
                holder.power_money.setText("");
            } else {
                if (res.getStatus().trim().equals("04")) {
                    holder.power_money.setText("全部卖出");
                } else {
                    holder.power_money.setText(res.getInvestamount());
                }
            }
            // The operation date and time are joined with two spaces.
            holder.power_datas.setText(res.getOperdate() + "  " + res.getOpertime());

            // The displayed name comes from Group.getCombinationname using the trimmed code, not
            // from a name field in the response.
            String combinationname = Group.getCombinationname(res.getCombinationcode().trim());

            holder.power_fundname.setText(combinationname);

            final ViewHolder finalHolder = holder;
            // A new listener is set on every bind and replaces the one left on a recycled view, so
            // each click uses this position's record.
            holder.power_clisk_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    Bundle bundle = new Bundle();

                    // Routing reads the texts set above rather than the raw codes, so changing any
                    // label string also changes which screen opens.
                    if (finalHolder.power_type.getText().toString().contains("确认中") || finalHolder.power_type.getText().toString()
                            .contains("确认成功")) {
                        if (finalHolder.power_status.getText().equals("买入")) {
                            intent = new Intent(getApplicationContext(), Mairu_QuerenActivity.class);
                            // The cd extra carries orderstatus for buy rows and substatus for all
                            // other rows.
                            bundle.putString("cd", res.getOrderstatus());
                        } else {
                            intent = new Intent(getApplicationContext(), Maichu_XQActivity.class);
                            bundle.putString("cd", res.getSubstatus());
                        }
                        // YeWu and TYPE pass the labels as displayed, and TYPE is trimmed.
                        String yewu = finalHolder.power_status.getText().toString();
                        bundle.putString("combuyappsheetno", res.getCombuyappsheetno());
                        bundle.putString("YeWu", yewu);
                        bundle.putString("TYPE", finalHolder.power_type.getText().toString().trim());

                        bundle.putString("opertime", res.getOpertime());

                        bundle.putString("operdate", res.getOperdate());

                        bundle.putString("name", finalHolder.power_fundname.getText().toString());

                        // The money extra is the displayed text, so a sell row passes 全部卖出 rather
                        // than a number.
                        bundle.putString("money", finalHolder.power_money.getText().toString());

                        bundle.putString("Paystatus", res.getPaystatus());

                        bundle.putString("fangshi", res.getBusinesskind());
                        // The same paystatus value is passed under two keys, Paystatus and
                        // yuanyin.
                        bundle.putString("yuanyin", res.getPaystatus());

                        bundle.putString("moneyasset", res.getMoneyasset());


                        bundle.putString("channelid", res.getChannelid());
                        bundle.putString("transactiondate", res.getTransactiondate());

                        // Only the last four characters of the deposit account are passed. A
                        // shorter value is passed whole, and an empty value is sent as "".
                        if (res.getDepositacct().length() > 0) {

                            // For a ten-character account, max(0, 10 - 4) = 6, and substring(6)
                            // yields the last four characters.
                            bundle.putString("depositacct", res.getDepositacct().substring(Math.max(0, res.getDepositacct().length() - 4)));
                        } else {
                            bundle.putString("depositacct", "");
                        }

                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (finalHolder.power_type.getText().toString().contains("分红")) {
                        intent = new Intent(getApplicationContext(), A_bonusActivity.class);
                        bundle.putString("cd", res.getOrderstatus());


                        String yewu = finalHolder.power_status.getText().toString();
                        bundle.putString("combuyappsheetno", res.getCombuyappsheetno());
                        bundle.putString("YeWu", yewu);
                        bundle.putString("TYPE", finalHolder.power_type.getText().toString().trim());

                        bundle.putString("opertime", res.getOpertime());


                        bundle.putString("operdate", res.getOperdate());


                        bundle.putString("name", finalHolder.power_fundname.getText().toString());


                        bundle.putString("money", finalHolder.power_money.getText().toString());


                        bundle.putString("Paystatus", res.getPaystatus());


                        bundle.putString("fangshi", res.getBusinesskind());
                        bundle.putString("yuanyin", res.getPaystatus());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        // Rows with any other label, such as failed, cancelled or blank, open
                        // Jiaoyi_XQActivity for buys and Maichu_XQActivity otherwise.
                        if (finalHolder.power_status.getText().equals("买入")) {
                            intent = new Intent(getApplicationContext(), Jiaoyi_XQActivity.class);
                            bundle.putString("cd", res.getOrderstatus());
                        } else {
                            intent = new Intent(getApplicationContext(), Maichu_XQActivity.class);
                            bundle.putString("cd", res.getSubstatus());
                        }
                        String yewu = finalHolder.power_status.getText().toString();
                        bundle.putString("combuyappsheetno", res.getCombuyappsheetno());
                        bundle.putString("YeWu", yewu);
                        bundle.putString("TYPE", finalHolder.power_type.getText().toString().trim());

                        bundle.putString("opertime", res.getOpertime());

                        bundle.putString("operdate", res.getOperdate());

                        bundle.putString("name", finalHolder.power_fundname.getText().toString());

                        bundle.putString("money", finalHolder.power_money.getText().toString());

                        bundle.putString("Paystatus", res.getPaystatus());

                        bundle.putString("fangshi", res.getBusinesskind());
                        bundle.putString("yuanyin", res.getPaystatus());

                        bundle.putString("moneyasset", res.getMoneyasset());


                        bundle.putString("channelid", res.getChannelid());
                        bundle.putString("transactiondate", res.getTransactiondate());

                        if (res.getDepositacct().length() > 0) {

                            // The same trimming as above applies here, so a two-character account
                            // such as "12" is passed whole.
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
         * Holds the row's child views, so recycled rows skip findViewById.
         */
        class ViewHolder {
            LinearLayout power_clisk_message;
            TextView power_status;
            TextView power_fundname;
            TextView power_money;
            TextView power_datas;
            TextView power_type;
        }
    }
}
