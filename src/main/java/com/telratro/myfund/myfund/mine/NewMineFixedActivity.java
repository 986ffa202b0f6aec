/*
 * Lists the customer's fixed-investment (定投) plans, optionally filtered by a fund code from the
 * launching intent, and links to stopped plans, a plan's details and the fund's page. initViews
 * runs initData once, and initData starts a thread that posts custno and fundcode as JSON. The
 * callback switches to the UI thread, unwraps the body with XMLUtils, and reads data.details2 into
 * results. It then stores the plan count under "DTCount" and binds MyAdapter_a. A network error, a
 * non-2xx status, success=false, missing data or a parse exception each lead to
 * request_was_aborted, which replaces the list with the empty-state views.
 */
package com.telratro.myfund.myfund.mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.gyf.immersionbar.ImmersionBar;
import com.telratro.myfund.App;
import com.telratro.myfund.ConfigBean;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.home.publicfund.PublicFundActivity;
import com.telratro.myfund.myfund.mine.publicassets.NewAdministration;
import com.telratro.myfund.myfund.mine.publicassets.NewAllFixedInfoActivity;
import com.telratro.myfund.myfund.mine.publicassets.TerminatedActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.NumberUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.sharedPreference.UserAccounts;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class NewMineFixedActivity extends BaseActivity {

    private ListView list_dtmanage_list1vs;
    private MyAdapter_a myAdapter_a;
    private String sessionId;
    private TextView stop_manager;
    private ImageView nodata;
    private String need = "需要";
    private TextView no_dtjh;
    private List<NewAdministration.DataBean.DetailsBean> administrations;
    /**
     * Backing list shared with the adapter and the saved count. It is cleared at the start of
     * initData and filled from the response, so a repeated load does not duplicate rows.
     */
    private List<NewAdministration.DataBean.DetailsBean> results = new ArrayList<>();
    private View header;
    private Map<String, ConfigBean> getConfigMap;
    private String risklevel;
    /**
     * Replaced in initViews by the "fundcode" intent extra, which is null when the extra is
     * absent. org.json's put with a null value removes the key, so the request then carries no
     * fundcode.
     */
    private String fundCode="";

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_mine_dingtou);
    }

    @Override
    protected void initViews() {
        setTitle("我的定投");
        list_dtmanage_list1vs = (ListView) findViewById(R.id.list_dtmanage_list1vs);
        stop_manager = (TextView) findViewById(R.id.stop_manager);
        header = findViewById(R.id.header);
        // ImmersionBar fits the header view under the status bar.
        ImmersionBar.with(this)
                .titleBar(header)
                .init();
        nodata = (ImageView) findViewById(R.id.nodata);
        no_dtjh = (TextView) findViewById(R.id.no_dtjh);
        Intent intent = getIntent();
        fundCode = intent.getStringExtra("fundcode");
        findViewAddListener(R.id.stop_manager);
        // The plan list is loaded only here, during view setup, and not again on resume.
        initData();

    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()){
            // Opens the list of terminated plans.
            case R.id.stop_manager:
                Intent intent=new Intent(NewMineFixedActivity.this,TerminatedActivity.class);
                startActivity(intent);
                break;
        }

    }


    private void initData() {

        results.clear();
        // The request JSON is built off the UI thread. Both callbacks post their view changes back
        // with runOnUiThread, because the adapter and visibility changes must happen on the UI
        // thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("custno", App.getContext().getCustno());
                    jsonObject.put("fundcode", fundCode);
                    OkHttp3Util.postJson(Url.administrationnew, jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            // 请求失败
                            Log.e("==失败返回==：", e.toString() + "");
                            // A transport failure is reported and then shows the empty state.
                            NewMineFixedActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "onFailure");
                                    request_was_aborted();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            final String json = response.body().string();
                            Log.e("==定投管理列表成功返回==：", json);
                            NewMineFixedActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // isSuccessful covers HTTP 2xx only; any other status goes
                                    // straight to the empty state.
                                    if (response.isSuccessful()) {
                                        try {
                                            String str = XMLUtils.xmlReturn(json, NewMineFixedActivity.this, "2");
                                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(str);
                                            Boolean success = jsonObject.getBoolean("success");
                                            // success is unboxed from a Boolean, so a response
                                            // without "success" throws a NullPointerException. The
                                            // catch below reports it and shows the empty state, as
                                            // it does for a missing details2 array.
                                            if (success) {
                                                com.alibaba.fastjson.JSONObject data = jsonObject.getJSONObject("data");
                                                if (data != null) {
                                                    JSONArray details2 = data.getJSONArray("details2");
                                                    administrations = com.alibaba.fastjson.JSONObject.parseArray(details2.toJSONString(), NewAdministration.DataBean.DetailsBean.class);
                                                    results.addAll(administrations);
                                                    // The count is saved as text even when it is zero;
                                                    // three plans store "3" under "DTCount" in the
                                                    // "setting" store.
                                                    UserAccounts.SaveAccount(NewMineFixedActivity.this, "setting", "DTCount", results.size() + "");
                                                    Log.e("定投计划列表长度", "长度为:" + results.size());
                                                    // The list is shown and the empty-state views hidden
                                                    // only when rows exist; with zero rows the
                                                    // visibility is left as it was.
                                                    if (results.size() > 0) {
                                                        nodata.setVisibility(View.GONE);
                                                        no_dtjh.setVisibility(View.GONE);
                                                        list_dtmanage_list1vs.setVisibility(View.VISIBLE);
                                                    }
                                                    // A fresh adapter is built over results on every
                                                    // load.
                                                    myAdapter_a = new MyAdapter_a(results);
                                                    list_dtmanage_list1vs.setAdapter(myAdapter_a);
                                                    myAdapter_a.notifyDataSetChanged();
                                                    disMissDialog();
                                                    JSONArray details = data.getJSONArray("details");
                                                    com.alibaba.fastjson.JSONObject object = details.getJSONObject(0);
                                                    String day = object.getString("day");
                                                    String costmoney = object.getString("costmoney");
                                                    String count = object.getString("count");
                                                } else {
                                                    request_was_aborted();
                                                }
                                            } else {
                                                disMissDialog();
                                                // When success is false, the server's message is
                                                // shown centred and the empty state is displayed.
                                                showToastCenter(jsonObject.getString("message"));
                                                request_was_aborted();
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "onResponse");
                                            request_was_aborted();
                                        }
                                    } else {
                                        request_was_aborted();
                                    }
                                    // Dismissing here as well covers every branch above, including
                                    // the ones that only call request_was_aborted.
                                    disMissDialog();
                                }
                            });
                        }
                    });

                } catch (Exception e) {
                    // Errors while building or sending the request are only reported; the empty
                    // state is not shown for them.
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "error");
                }

            }
        }.start();

    }


    /**
     * 请求已中断或服务器错误的处理
     */
    public void request_was_aborted() {
        // Every failure branch ends here: the placeholder image and "no active plan" text are
        // shown and the list is hidden.
        no_dtjh.setText("您没有进行中的定投计划");
        nodata.setVisibility(View.VISIBLE);
        no_dtjh.setVisibility(View.VISIBLE);
        list_dtmanage_list1vs.setVisibility(View.GONE);
    }

    /**
     * Renders one plan per row with fund code and name, the per-period amount, the cost amount,
     * the count text and the next investment day, plus two tap targets.
     */
    private class MyAdapter_a extends BaseAdapter {
        private List<NewAdministration.DataBean.DetailsBean> data;

        public MyAdapter_a(List<NewAdministration.DataBean.DetailsBean> data) {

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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder = null;
            if (convertView == null) {
                // The row is inflated without a parent and not attached; the ListView attaches it
                // itself.
                convertView = LayoutInflater.from(NewMineFixedActivity.this).inflate(R.layout.new_all_fixed_item, null,
                        false);
                mViewHolder = new ViewHolder();
                mViewHolder.linear2 = (LinearLayout) convertView.findViewById(R.id.linear2);
                mViewHolder.linear1 = (LinearLayout) convertView.findViewById(R.id.linear1);
                mViewHolder.fundname = (TextView) convertView.findViewById(R.id.fundname);
                mViewHolder.fundcode = (TextView) convertView.findViewById(R.id.fundcode);
                mViewHolder.every_dingtou = (TextView) convertView.findViewById(R.id.every_dingtou);
                mViewHolder.count_dingtou = (TextView) convertView.findViewById(R.id.count_dingtou);
                mViewHolder.already_dingtou = (TextView) convertView.findViewById(R.id.already_dingtou);
                mViewHolder.dingtou_time = (TextView) convertView.findViewById(R.id.dingtou_time);
                mViewHolder.dingtou_status = (TextView) convertView.findViewById(R.id.dingtou_status);
                mViewHolder.dingtou_status_linear = convertView.findViewById(R.id.dingtou_status_linear);
                mViewHolder.dingtou_time_linear = (LinearLayout) convertView.findViewById(R.id.dingtou_time_linear);
                convertView.setTag(mViewHolder);

            } else {
                mViewHolder = (ViewHolder) convertView.getTag();

            }
            final NewAdministration.DataBean.DetailsBean administration = data.get(position);
            mViewHolder.fundcode.setText(administration.getFundcode());
            mViewHolder.fundname.setText(administration.getFundname());
            // nextinvestamount and costmoney arrive as strings. Double.parseDouble throws on null
            // or non-numeric text, and getView does not catch this. The parsed value goes through
            // formatNumber with 2 and then zeroFill for display.
            double amount = NumberUtils.formatNumber(Double.parseDouble(administration.getNextinvestamount()), 2, false);
            double surplus = NumberUtils.formatNumber(Double.parseDouble(administration.getCostmoney()), 2, false);
            mViewHolder.every_dingtou.setText(NumberUtils.zeroFill(amount));
            mViewHolder.count_dingtou.setText(NumberUtils.zeroFill(surplus));
            mViewHolder.already_dingtou.setText(administration.getTt());
            // Shows the next investment day with the weekday in parentheses; day "15" and weekday
            // "周三" give "15(周三)".
            mViewHolder.dingtou_time.setText(administration.getNextinvestday() + "(" + administration.getWeekday() + ")");
            // Tapping linear2 opens the plan's detail screen, passing the whole bean in a Bundle
            // under "Administration". putSerializable compiles here only because DetailsBean is
            // Serializable.
            mViewHolder.linear2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The need field is set to "不需要" before the detail screen opens.
                    need = "不需要";
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Administration", administration);
                    Intent intent = new Intent(NewMineFixedActivity.this, NewAllFixedInfoActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            // Tapping linear1 opens the fund's page with the current session id, fund name and
            // fund code.
            mViewHolder.linear1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NewMineFixedActivity.this, PublicFundActivity.class);
                    intent.putExtra("sessionId", App.getContext().getSessionid());
                    intent.putExtra("fundName", administration.getFundname());
                    intent.putExtra("fundCode", administration.getFundcode());
                    startActivity(intent);
                }
            });
            // The status row is hidden on every row, whatever the plan data holds.
            mViewHolder.dingtou_status_linear.setVisibility(View.GONE);
            return convertView;
        }

        /**
         * Child views cached per row and stored as the row's tag, so recycled rows skip
         * findViewById.
         */
        class ViewHolder {
            TextView fundname,fundcode, every_dingtou, count_dingtou, already_dingtou, dingtou_time, dingtou_status;
            LinearLayout dingtou_status_linear, dingtou_time_linear,linear2,linear1;

        }
    }
}
