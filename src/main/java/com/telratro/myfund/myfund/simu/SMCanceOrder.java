/*
 * Lists the signed-in customer's cancellable private-fund orders and hands a chosen one to
 * SimuCancelSecond. initViews opens a progress dialog and calls initDatas, which posts the
 * certificate number from App to Url.GETSMZCLBCD from a background thread. A successful reply is
 * unwrapped by XMLUtils.xmlReturn, parsed with fastjson, appended to cancelOrders, reversed, and
 * bound to a CancelAdapter that holds that same list. An empty data array shows the kong
 * placeholder instead of the list. onRestart clears the shared list and repeats the request, so
 * the list is rebuilt whenever the user comes back to this screen.
 */
package com.telratro.myfund.myfund.simu;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.SiMuDealBean;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class SMCanceOrder extends BaseActivity {
    private ListView lv_canael;
    private CancelAdapter adapter;
    /**
     * The adapter keeps this same list by reference, so clearing or filling it here changes the
     * rows shown once notifyDataSetChanged runs or a new adapter is set.
     */
    List<SiMuDealBean> cancelOrders=new ArrayList<>();
    private LinearLayout kong;
    private ByteArrayInputStream tInputStringStream;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_smcance_order);
    }

    @Override
    protected void initViews() {
        setTitle("撤单");
        lv_canael=(ListView)findViewById(R.id.lv_canael);
        kong=(LinearLayout)findViewById(R.id.kong);
        showProgressDialog("正在加载");
        // The progress dialog opened just above is closed by disMissDialog inside the network
        // callbacks, not here.
        initDatas();



    }

    private void initDatas() {

        // Results come back through the Callback below rather than on this thread. Each view
        // change there is wrapped in runOnUiThread because Android views may only be touched on
        // the main thread.
        new Thread() {
            @Override
            public void run() {
                try {

                    JSONObject jsonObject = new JSONObject();
                    // The customer's ID card number, taken from the App singleton, is the only
                    // field in the request body.
                    jsonObject.put("certificateno", App.getContext().getIdCard());
                    OkHttp3Util.postJson(Url.GETSMZCLBCD, jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e)
                        {
                            Log.e("==失败返回==：", e.toString() + "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();

                                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(), "initDatas","onFailure");

                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            // The body is read on the callback thread before switching to the UI
                            // thread. A response body can be read only once, so the runnable uses
                            // this final string.
                            final String json = response.body().string();
                            Log.e("==撤单列表成功返回==："+"",json);

                            runOnUiThread(new Runnable() {
                                public void run() {
                                    // For a non-2xx response nothing is parsed and the list is
                                    // left as it was. Only the dialog is dismissed further down.
                                    if (response.isSuccessful()){
                                        try {



                                            // The string returned here is expected to hold the
                                            // success, message and data keys read below.
                                            String s = XMLUtils.xmlReturn(json,SMCanceOrder.this, "2");
                                            com.alibaba.fastjson.JSONObject jsonObject= com.alibaba.fastjson.JSONObject.parseObject(s);

                                            // If the success key is missing, getBoolean returns
                                            // null and unboxing it throws. That exception lands in
                                            // the catch below, which reports the error.
                                            if (jsonObject.getBoolean("success")){

                                                List<SiMuDealBean> cancelEasies = JSON.parseArray(jsonObject.getJSONArray("data").toJSONString(), SiMuDealBean.class);
                                                if (cancelEasies!=null&&cancelEasies.size()>0){
                                                    // The new orders are appended rather than replacing
                                                    // the old ones, and onRestart clears the list before
                                                    // reloading. The reversal then flips the whole list,
                                                    // e.g. server order A, B, C is shown as C, B, A.
                                                    cancelOrders.addAll(cancelEasies);
                                                    Collections.reverse(cancelOrders); // 倒序排列
                                                    // A new adapter is built on every successful load,
                                                    // wrapping the same cancelOrders list.
                                                    adapter=new CancelAdapter(cancelOrders);
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            lv_canael.setVisibility(View.VISIBLE);
                                                            kong.setVisibility(View.GONE);
                                                            lv_canael.setAdapter(adapter);
                                                        }
                                                    });
                                                }else {
                                                    // Reached when data is an empty array: the list is
                                                    // hidden and the kong placeholder is shown in its
                                                    // place.
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            lv_canael.setVisibility(View.GONE);
                                                            kong.setVisibility(View.VISIBLE);
                                                        }
                                                    });
                                                }

                                            }else {
                                                // The server reported a failure, so its message is
                                                // shown as a toast. The dialog is still dismissed at
                                                // the end of this runnable.
                                                showToastCenter(jsonObject.getString("message"));
                                            }

                                        }catch (Exception e){

                                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(), "initDatas","onResponse");

                                        }
                                    }

                                    // Runs for every response, successful or not, after any
                                    // parsing has finished.
                                    disMissDialog();
                                }
                            });
                        }
                    });
                }catch (Exception e){

                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(), "initDatas","error");
                }
            }
        }.start();
    }

    @Override
    protected void onViewClick(View view) {

    }
    /**
     * Binds each SiMuDealBean to a cancel_order_item row and opens SimuCancelSecond from that
     * row's button.
     */
    class CancelAdapter extends BaseAdapter {
        private String bankName;

        /**
         * Holds a row's child views in the row's tag, so recycled rows skip the findViewById
         * lookups.
         */
        class ViewHolder {

            TextView cancel_name;
            TextView cancel_time;
            TextView cancel_status;
            TextView cancel_money;
            Button btn_cancel;

        }

        List<SiMuDealBean> historyList = new ArrayList<>();

        public CancelAdapter(List<SiMuDealBean> historyList) {
            this.historyList = historyList;
        }

        @Override
        public int getCount() {
            return historyList.size();
        }

        @Override
        public Object getItem(int i) {
            return historyList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position serves as the id, so ids change whenever the list is reloaded or
            // reversed.
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final ViewHolder holder;
            // A null view means a fresh row must be inflated and its holder created. A recycled
            // row already carries its holder from setTag.
            if (view == null) {
                view = LayoutInflater.from(SMCanceOrder.this).inflate(R.layout.cancel_order_item, null);
                holder = new ViewHolder();

                holder.cancel_name=(TextView)view.findViewById(R.id.cancel_name);
                holder.cancel_time=(TextView)view.findViewById(R.id.tv_cancel_time);
                holder.cancel_status=(TextView)view.findViewById(R.id.tv_cancel_status);
                holder.cancel_money=(TextView)view.findViewById(R.id.tv_cancel_money);
                holder.btn_cancel=(Button)view.findViewById(R.id.btn_cancel);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // A 21-character value is cut to its first 19 characters; values of 19 characters or
            // fewer are shown unchanged.
            if (historyList.get(position).getAddDate().length()>19) {
                holder.cancel_time.setText(historyList.get(position).getAddDate().substring(0,19));
            }else{
                holder.cancel_time.setText(historyList.get(position).getAddDate());
            }

            String fundName = historyList.get(position).getFundName();

            holder.cancel_name.setText(fundName);
            // The raw status is written first, then overwritten by the checks below. Business
            // types 1 and 2 both get the purchase label and type 3 gets the redemption label. Any
            // other type keeps the raw status.
            holder.cancel_status.setText(historyList.get(position).getStatus());

            if(historyList.get(position).getBusinessType().equals("1") ){
                holder.cancel_status.setText("申购");
            }

            if(historyList.get(position).getBusinessType().equals("2") ){
                holder.cancel_status.setText("申购");
            }

            if(historyList.get(position).getBusinessType().equals("3") ){
                holder.cancel_status.setText("赎回");
            }

            // The pattern #0.## keeps at least one integer digit and at most two decimals, e.g.
            // 3.14159 shows as 3.14 and 0.5 as 0.5. A buyAmount that is not numeric makes
            // parseDouble throw a NumberFormatException.
            DecimalFormat df=new DecimalFormat("#0.##");

            holder.cancel_money.setText(df.format(Double.parseDouble(historyList.get(position).getBuyAmount()))+"元");

            // A new listener is set on every bind, replacing the one left from the row's previous
            // position. Because position is final, each click reads this row's bean.
            holder.btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent cancelSecond=new Intent(SMCanceOrder.this,SimuCancelSecond.class);
                    // The name and status are read from the row's TextViews, so status carries the
                    // mapped label rather than the raw status. The money extra takes getAmount,
                    // which is a different field from the getBuyAmount shown in the row.
                    cancelSecond.putExtra("name",holder.cancel_name.getText());
                    cancelSecond.putExtra("status",holder.cancel_status.getText());
                    cancelSecond.putExtra("time",historyList.get(position).getAddDate());
                    cancelSecond.putExtra("money",historyList.get(position).getAmount());
                    // The extra keys differ from the bean getters: channelid carries getBankName
                    // and depositacct carries getBankID. The receiving screen must read these
                    // exact keys.
                    cancelSecond.putExtra("channelid",historyList.get(position).getBankName());
                    cancelSecond.putExtra("depositacct",historyList.get(position).getBankID());
                    cancelSecond.putExtra("appsheetserialno",historyList.get(position).getOrderNum());

                    startActivity(cancelSecond);
                }
            });


            return view;
        }
    }

    @Override
    protected void onRestart() {
        // Clearing the list and notifying the adapter empties the visible rows at once. It also
        // stops initDatas from appending a second copy of the orders to the old ones.
        cancelOrders.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        showProgressDialog("正在请求");
        initDatas();

        super.onRestart();
    }


}
