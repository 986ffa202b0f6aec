/*
 * Shows the private-fund contract orders for the ID card number from App.getContext() and one fund
 * code, fetched again each time the activity resumes. onResume shows a progress dialog and calls
 * initData, which sends the request from a new thread. The response is handled on the UI thread:
 * it fills the shared sureInfos list and calls initDatas to attach SureAdapter. The adapter and
 * both item-click listeners read sureInfos by position, so the list is changed only on the UI
 * thread and before the adapter is notified or replaced. A tap opens PrivateFundWebViewActivity
 * for that order and finishes this screen; an empty or failed fetch shows the kong view instead.
 */
package com.telratro.myfund.myfund.simu;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.home.privatefund.PrivateFundWebViewActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 私募合同列表
 */

public class SiMuHeTongListActivity extends BaseActivity {

    private ListView smsure_lv1;
    private String fundCode;
    /**
     * The one list shared by SureAdapter, which is built with this same instance, and by both
     * click listeners. Rows are looked up here by position, so clearing it without notifying the
     * adapter would leave the ListView reading indexes that no longer exist.
     */
    private List<PrivatettdBean> sureInfos = new ArrayList<>();
    /**
     * Passed to ImmersionBar as the title bar view when the screen is set up.
     */
    private View header;
    /**
     * Empty-state view. Every path that hides smsure_lv1 shows this view, and initDatas does the
     * reverse.
     */
    private LinearLayout kong;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_hetong_list);
        // Read from the launching intent's "fundcode" extra and sent with every request; a missing
        // extra leaves it null.
        fundCode = getIntent().getStringExtra("fundcode");
    }

    @Override
    protected void initViews() {
        header = findViewById(R.id.header);
        ImmersionBar.with(this).titleBar(header).init();
        smsure_lv1 = findViewById(R.id.smsure_lv1);
        kong = findViewById(R.id.kong);
    }

    @Override
    protected void onViewClick(View view) {

    }

    private void initData() {
        // Empties the rows and notifies any adapter already attached, so the ListView stops
        // showing rows for items that are gone while the new request is in flight.
        sureInfos.clear();
        if (smsure_lv1.getAdapter() != null) {
            ((BaseAdapter) smsure_lv1.getAdapter()).notifyDataSetChanged();
        }
        // The request is started from a new thread. Every view change in the callbacks is posted
        // back with runOnUiThread, because views may only be touched on the main thread.
        new Thread() {
            @Override
            public void run() {
                JSONObject json = null;
                try {
                    json = new JSONObject();
                    // The request body carries the ID card number, a status field and the fund
                    // code.
                    json.put("idCardNo", App.getContext().getIdCard());
                    json.put("status", "");
                    json.put("fundcode", fundCode);
                    OkHttp3Util.postJson(Url.PRIVATE_SURE_TTD, json, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            // On a network failure the dialog is dismissed, the empty view
                            // replaces the list and the exception is reported.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    kong.setVisibility(View.VISIBLE);
                                    smsure_lv1.setVisibility(View.GONE);
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"initData","onFailure");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is read here, before posting. An OkHttp response body can
                            // be read only once, so the string is captured for the UI runnable to
                            // use.
                            final String json = response.body().string();
                            Log.e("==确认中列表成功返回==：", json);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A non-2xx status skips parsing; the only effect is the
                                    // dialog dismissal at the end, so the views stay as initData
                                    // left them.
                                    if (response.isSuccessful()) {
                                        try {
                                            // The raw text goes through XMLUtils.xmlReturn, and
                                            // its result is parsed as a JSON object. A missing
                                            // "success" key makes the unboxing throw, and the
                                            // outer catch reports it.
                                            com.alibaba.fastjson.JSONObject jsonObject =com.alibaba.fastjson.JSONObject.parseObject (XMLUtils.xmlReturn (json,SiMuHeTongListActivity.this,"2"));
                                            boolean success = jsonObject.getBoolean("success");
                                            if (success) {
                                                com.alibaba.fastjson.JSONArray jsonArray = jsonObject.getJSONArray("data");
                                                // Each element of "data" is mapped onto a
                                                // PrivatettdBean by field name.
                                                List<PrivatettdBean> beans = JSON.parseArray(jsonArray.toJSONString(), PrivatettdBean.class);
                                                // A null or empty array takes the else branch and
                                                // shows the empty-state view.
                                                if (beans != null && beans.size() > 0) {
                                                    try {
                                                        // Cleared before addAll, so the list holds only this
                                                        // response's orders.
                                                        sureInfos.clear();
                                                        sureInfos.addAll(beans);
                                                        // This already runs on the UI thread, so initDatas'
                                                        // runOnUiThread calls execute at once. The adapter
                                                        // is therefore attached before the listener below is
                                                        // set.
                                                        initDatas();

                                                        // ListView keeps only one item listener, so this
                                                        // replaces the one initDatas just set. Taps
                                                        // therefore open PrivateFundWebViewActivity with the
                                                        // tapped order number.
                                                        smsure_lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                            @Override
                                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                                Intent smsure_intent = new Intent(SiMuHeTongListActivity.this, PrivateFundWebViewActivity.class);
                                                                smsure_intent.putExtra("Url", "https://trade.fundhost.example/contractHistory/checkContractLists?appsheetserialno=" + sureInfos.get(position).getOrderNo() + "&schedule=3");
                                                                startActivity(smsure_intent);
                                                                // Finishing means that leaving the web view does not
                                                                // return to this list.
                                                                finish();
                                                            }
                                                        });
                                                    } catch (Exception e) {
                                                        SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"initData","success");
                                                        Log.e("确认中返回错误", e.toString());
                                                    }
                                                } else {
                                                    kong.setVisibility(View.VISIBLE);
                                                    smsure_lv1.setVisibility(View.GONE);
                                                }
                                            } else {
                                                // When success is false, the server's message is
                                                // shown and the list and empty views are left as
                                                // they were.
                                                showToastCenter(jsonObject.getString("message"));
                                            }

                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"initData","onResponse");
                                        }

                                    }
                                    // Reached on every response path, including a non-2xx status
                                    // and any parse failure caught above, so the dialog from
                                    // onResume always closes once a response arrives.
                                    disMissDialog();
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"initData","error");
                }
            }
        }.start();
    }

    /**
     * Swaps in a new SureAdapter over sureInfos and sets an item listener that passes the tapped
     * order's details as extras. When the list is empty it shows the empty view instead.
     */
    private void initDatas() {
        if (sureInfos.size() > 0) {
            // A fresh adapter on each load resets the ListView's rows and scroll position.
            final SureAdapter sureAdapter = new SureAdapter(sureInfos);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    smsure_lv1.setVisibility(View.VISIBLE);
                    kong.setVisibility(View.GONE);
                    smsure_lv1.setAdapter(sureAdapter);
                }
            });
            smsure_lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    Intent smsure_intent = new Intent(SiMuHeTongListActivity.this, PrivateFundWebViewActivity.class);
                    smsure_intent.putExtra("Url", "https://trade.fundhost.example/contractHistory/contractLists?appsheetserialno=" + sureInfos.get(position).getOrderNo()
                            + "&idNo=" + App.getContext().getIdCard() + "&fundCode=" + sureInfos.get(position).getFundcode());
                    smsure_intent.putExtra("flag","3");
                    smsure_intent.putExtra("fundcode", sureInfos.get(position).getFundcode());
                    // Sends the same trimmed amount the row shows, but without formatting: "12345"
                    // becomes "123".
                    smsure_intent.putExtra("applicationamount", removeLastTwoChars(sureInfos.get(position).getAmount()));
                    smsure_intent.putExtra("channelid", sureInfos.get(position).getChannelid());//渠道id
                    smsure_intent.putExtra("tano", sureInfos.get(position).getTano());
                    smsure_intent.putExtra("moneyaccount", sureInfos.get(position).getMoneyaccount());//资金账号
                    smsure_intent.putExtra("transactionaccountid", "");
                    smsure_intent.putExtra("orderno", sureInfos.get(position).getOrderNo());
                    startActivity(smsure_intent);
                    finish();
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    kong.setVisibility(View.VISIBLE);
                    smsure_lv1.setVisibility(View.GONE);
                }
            });

        }

    }

    /**
     * Drops the last two characters. Input shorter than two characters gives an empty string, and
     * exactly two gives an empty string through substring(0, 0). For example, "12345" gives "123"
     * and "7" gives "". A null input throws NullPointerException.
     */
    private String removeLastTwoChars(String input) {
        if (input.length() < 2) {
            return "";
        } else {
            return input.substring(0, input.length() - 2);
        }
    }

    /**
     * Built with sureInfos itself, so list and sureInfos are the same object, and getCount,
     * getItem and getView all read the list the activity fills.
     */
    class SureAdapter extends BaseAdapter {

        private List<PrivatettdBean> list = new ArrayList<>();

        public SureAdapter(List<PrivatettdBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return sureInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return sureInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id, since the beans carry no id used here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View view;
            // A row is inflated only when no recycled view is offered, and its six TextViews are
            // cached in a ViewHolder tag. Otherwise the cached holder is reused, so the code below
            // must set every text it changes on each call.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(SiMuHeTongListActivity.this).inflate(R.layout.sure_item, null);
                holder.lx = view.findViewById(R.id.sure_lx);
                holder.name = view.findViewById(R.id.sure_name);
                holder.time = view.findViewById(R.id.sure_time);
                holder.money = view.findViewById(R.id.sure_money);
                holder.zt = view.findViewById(R.id.sure_zt);
                holder.stata = view.findViewById(R.id.sure_stata);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            PrivatettdBean sureInfo = list.get(position);
            holder.name.setText(sureInfo.getProductName());
            // A book date longer than nineteen characters keeps only its first nineteen; a shorter
            // one is shown whole.
            if(sureInfo.getBookDate().length()>19){
                holder.time.setText(sureInfo.getBookDate().substring(0, 19));
            }else{
                holder.time.setText(sureInfo.getBookDate());
            }
            DecimalFormat format = new DecimalFormat("0.00");
            // The amount loses its last two characters, is parsed as a double and is shown with
            // two decimals plus 元. For example, "12345" becomes "123" and then "123.00元". An
            // amount shorter than three characters becomes "", and Double.parseDouble throws
            // NumberFormatException on it.
            holder.money.setText(format.format(Double.parseDouble(removeLastTwoChars(sureInfo.getAmount()))) + "元");
            // Each known state code maps to a fixed label, and 10023 and 11001 share one label.
            // Any other code leaves the status text unchanged, and a null state throws.
            if (sureInfo.getState().equals("10001")) {
                holder.zt.setText("预约审核中");
            } else if (sureInfo.getState().equals("10002")) {
                holder.zt.setText("订单信息待确认 ");
            } else if (sureInfo.getState().equals("10003")) {
                holder.zt.setText("合同待投资者签署");
            } else if (sureInfo.getState().equals("10007")) {
                holder.zt.setText("签约成功");
            } else if (sureInfo.getState().equals("10014")) {
                holder.zt.setText("订单待双录 ");
            } else if (sureInfo.getState().equals("10022")) {
                holder.zt.setText("风险揭示书待投资者签署");
            } else if (sureInfo.getState().equals("10023")) {
                holder.zt.setText("补充协议待投资者签署");
            } else if (sureInfo.getState().equals("11001")) {
                holder.zt.setText("补充协议待投资者签署");
            } else if (sureInfo.getState().equals("11002")) {
                holder.zt.setText("终止签署");
            } else if (sureInfo.getState().equals("10011")) {
                holder.zt.setText("订单取消");
            } else if (sureInfo.getState().equals("10024")) {
                holder.zt.setText("风险揭示书待理财经理签署");
            }else if (sureInfo.getState().equals("10026")) {
                holder.zt.setText("未生效");
            }
            return view;
        }

        class ViewHolder {
            TextView lx, name, time, money, zt, stata;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume loads the list again. The dialog shown here is dismissed by the failure or
        // response callback of initData.
        showProgressDialog("正在加载");
        sureInfos.clear();
        initData();
    }

}
