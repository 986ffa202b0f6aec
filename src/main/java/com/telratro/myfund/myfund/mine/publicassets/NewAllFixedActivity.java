/*
 * Screen listing a customer's fixed-investment plans, reloaded each time it comes to the front. On
 * resume, initData posts the customer number to Url.administrationnew from a new thread. The
 * callback reads the body and moves to the UI thread, because only that thread may change views. A
 * good reply refills results from data.details2 and stores its size in preferences. It then shows
 * the list or an empty message and fills the summary from the first entry of data.details. Any
 * failure ends in request_was_aborted, which zeroes the summary and hides the list. MyAdapter_a
 * binds each plan to a row whose two areas open the plan detail or the fund page. Header buttons
 * open bank cards, a new plan or stopped plans.
 */
package com.telratro.myfund.myfund.mine.publicassets;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.gyf.immersionbar.ImmersionBar;
import com.telratro.myfund.App;
import com.telratro.myfund.ConfigBean;
import com.telratro.myfund.DynamicLinkUtil;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.home.publicfund.PublicFundActivity;
import com.telratro.myfund.myfund.mine.MyBankCard;
import com.telratro.myfund.myfund.ui.DealDTActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.NumberUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.sharedPreference.UserAccounts;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Relies on BaseActivity calling setContentView before initViews and routing registered clicks to
 * onViewClick.
 */
public class NewAllFixedActivity extends BaseActivity {
    private ListView list_dtmanage_list1vs;//展示的listview
    private String sessionId;
    /**
     * Last list parsed from details2; results is the copy the adapter actually shows.
     */
    private List<NewAdministration.DataBean.DetailsBean> administrations;
    private TextView total_assets,//总资产
            dingtou_total_day,//定投天数
            dingtou_count,//定投笔数
            stop_manager,//终止
            new_FixedInvestment,//新定投
            banklist_show_info, no_dtjh;
    private MyAdapter_a myAdapter_a;
    private String risklevel;
    /**
     * Set to 不需要 when a row opens its detail and back to 需要 when a new plan is started.
     */
    private String need = "需要";
    /**
     * One list object for the activity's whole life: each response clears and refills it rather
     * than replacing it.
     */
    private List<NewAdministration.DataBean.DetailsBean> results = new ArrayList<>();
    private View header;
    /**
     * Looked up under the key banklist to decide whether the bank-card hint stays visible.
     */
    private Map<String, ConfigBean> getConfigMap;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.new_activity_all_fixed3);
    }

    @Override
    protected void initViews() {
        setTitle("定投");
        // Read once here, so the session id and risk level passed to DealDTActivity stay as they
        // were when the screen was built.
        sessionId = App.getContext().getSessionid();
        risklevel = App.getContext().getRisklevel();

        //沉浸式状态栏
        header = findViewById(R.id.header);
        ImmersionBar.with(this).titleBar(header).init();
        getConfigMap = DynamicLinkUtil.getInstance().getConfigMap();
        list_dtmanage_list1vs = (ListView) findViewById(R.id.list_dtmanage_list1vs);
        total_assets = (TextView) findViewById(R.id.total_assets);
        dingtou_total_day = (TextView) findViewById(R.id.dingtou_total_day);
        dingtou_count = (TextView) findViewById(R.id.dingtou_count);
        stop_manager = (TextView) findViewById(R.id.stop_manager);
        new_FixedInvestment = (TextView) findViewById(R.id.new_FixedInvestment);

        banklist_show_info = (TextView) findViewById(R.id.banklist_show_info);
        no_dtjh = (TextView) findViewById(R.id.no_dtjh);
        findViewAddListener(R.id.stop_manager);
        findViewAddListener(R.id.new_FixedInvestment);
        findViewAddListener(R.id.banklist_show_info);

        // Shown once at setup; response handling dismisses it, and later refreshes from onResume
        // do not show it again.
        showProgressDialog();
        findViewById(R.id.iv_mainactivity_top_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewAllFixedActivity.this.finish();
            }
        });

    }

    @Override
    public void hideKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the detail, new-plan or termination screens
        // reloads the list and summary.
        initData();//获取数据
    }

    private void initData() {
        // The thread only builds the request body and hands it to OkHttp3Util; all view work
        // happens later inside runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("custno", App.getContext().getCustno());

                    OkHttp3Util.postJson(Url.administrationnew, json, new Callback() {
                        @Override
                        public void onFailure(final Call call, final IOException e) {

                            Log.e("==失败返回==：", e.toString() + "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(
                                            e, getClass().toString(), "initData", "onFailure"
                                    );
                                    request_was_aborted();
                                }
                            });

                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {

                            // Read on the callback thread before switching threads; string()
                            // consumes the whole body, so it can be read only once.
                            final String json = response.body().string();
                            Log.e("==定投管理列表成功返回==：", json);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String message;
                                    // A non-2xx reply skips parsing and shows the reset state.
                                    if (response.isSuccessful()) {
                                        try {
                                            // The raw body goes through XMLUtils.xmlReturn first,
                                            // and fastjson parses its result as one object.
                                            com.alibaba.fastjson.JSONObject mainjson = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, NewAllFixedActivity.this, "2"));
                                            // getBoolean returns a Boolean; if success is missing,
                                            // unboxing throws and the catch below resets the
                                            // screen.
                                            boolean success = mainjson.getBoolean("success");
                                            if (success) {
                                                com.alibaba.fastjson.JSONObject data = mainjson.getJSONObject("data");
                                                if (data != null) {
                                                    // A missing details2 makes the toJSONString call
                                                    // below throw, which also ends in the reset state.
                                                    JSONArray details2 = data.getJSONArray("details2");

                                                    administrations = com.alibaba.fastjson.JSONObject.parseArray(details2.toJSONString(), NewAdministration.DataBean.DetailsBean.class);
                                                    results.clear();
                                                    results.addAll(administrations);//定投笔数
                                                    // Stores the plan count as a String under the
                                                    // DTCount key in the setting preferences.
                                                    UserAccounts.SaveAccount(NewAllFixedActivity.this, "setting", "DTCount", String.valueOf(results.size()));

                                                    if (results.size() > 0) {
                                                        no_dtjh.setVisibility(View.GONE);
                                                        list_dtmanage_list1vs.setVisibility(View.VISIBLE);

                                                        try {
                                                            // Hides the bank-card hint when the banklist config
                                                            // has a non-blank share title. A missing entry makes
                                                            // requireNonNull throw, and the catch also hides it;
                                                            // a blank title leaves the hint as it was.
                                                            if (!StringUtils.isTrimEmpty(Objects.requireNonNull(getConfigMap.get("banklist")).getShareTitle())) {
                                                                banklist_show_info.setVisibility(View.GONE);
                                                            }
                                                        } catch (Exception e) {
                                                            banklist_show_info.setVisibility(View.GONE);
                                                        }
                                                    } else {
                                                        no_dtjh.setVisibility(View.VISIBLE);
                                                        no_dtjh.setText("您没有进行中的定投计划");
                                                        list_dtmanage_list1vs.setVisibility(View.GONE);
                                                    }
                                                    // A fresh adapter wraps the shared results list on
                                                    // each response.
                                                    myAdapter_a = new MyAdapter_a(results);
                                                    list_dtmanage_list1vs.setAdapter(myAdapter_a);
                                                    myAdapter_a.notifyDataSetChanged();
                                                    disMissDialog();

                                                    // Read after the list is shown: an empty details
                                                    // array makes getJSONObject(0) throw, and the catch
                                                    // then calls request_was_aborted, which hides the
                                                    // list that was just filled.
                                                    com.alibaba.fastjson.JSONArray details = data.getJSONArray("details");
                                                    com.alibaba.fastjson.JSONObject jsonObject = details.getJSONObject(0);
                                                    String day = jsonObject.getString("day");
                                                    String costmoney = jsonObject.getString("costmoney");
                                                    jsonObject.getString("count");
                                                    // costmoney must be a numeric string; a null or
                                                    // non-numeric value throws and leads to the reset
                                                    // state.
                                                    double v = NumberUtils.formatNumber(Double.parseDouble(costmoney), 2, false);
                                                    dingtou_total_day.setText(day + "天");
                                                    total_assets.setText(NumberUtils.zeroFill(v));
                                                    // The count shown comes from the number of parsed
                                                    // plans, not from the count field of the summary
                                                    // record.
                                                    dingtou_count.setText(String.valueOf(results.size()));

                                                } else {
                                                    request_was_aborted();
                                                }
                                            } else {
                                                disMissDialog();
                                                message = mainjson.getString("message");
                                                showToastCenter(message);
                                                request_was_aborted();
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(
                                                    e, getClass().toString(), "initData", "onResponse"
                                            );
                                            request_was_aborted();
                                        }
                                    } else {
                                        request_was_aborted();
                                    }
                                    disMissDialog();
                                }
                            });

                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(
                            e, getClass().toString(), "initData", "error"
                    );
                }
            }
        }.start();
    }

    /**
     * Must run on the UI thread; every shown caller is inside runOnUiThread. It leaves the summary
     * reading 0.00, 0.00 and 0.00天 and shows the empty-plan message in place of the list.
     */
    public void request_was_aborted() {
        total_assets.setText("--");
        dingtou_count.setText("0.00");
        dingtou_total_day.setText("0.00天");
        total_assets.setText("0.00");
        no_dtjh.setVisibility(View.VISIBLE);
        no_dtjh.setText("您没有进行中的定投计划");
        list_dtmanage_list1vs.setVisibility(View.GONE);
    }

    /**
     * Caches the row's child views so a recycled row is rebound without repeating findViewById.
     */
    class ViewHolder {
        TextView already_dingtou;
        TextView count_dingtou;
        TextView fundcode;
        TextView fundname;
        TextView every_dingtou;
        TextView dingtou_time;
        TextView dingtou_status;
        LinearLayout dingtou_status_linear;
        LinearLayout dingtou_time_linear;
        LinearLayout linear2;
        LinearLayout linear1;
    }

    /**
     * Holds the list passed in by reference, which is results, so refilling results changes what
     * the adapter reports.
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
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // A null convertView means no row can be reused, so a new row is inflated and its
            // holder is stored as the tag.
            if (convertView == null) {
                // Inflated with a null parent, so no parent view group is supplied for the row's
                // root layout parameters.
                convertView = LayoutInflater.from(NewAllFixedActivity.this).inflate(R.layout.new_all_fixed_item, null, false);
                holder = new ViewHolder();
                // 初始化view的一些信息即设置标签
                holder.linear2 = (LinearLayout) convertView.findViewById(R.id.linear2);
                holder.linear1 = (LinearLayout) convertView.findViewById(R.id.linear1);

                holder.fundname = (TextView) convertView.findViewById(R.id.fundname);
                holder.fundcode = (TextView) convertView.findViewById(R.id.fundcode);
                holder.every_dingtou = (TextView) convertView.findViewById(R.id.every_dingtou);
                holder.count_dingtou = (TextView) convertView.findViewById(R.id.count_dingtou);
                holder.already_dingtou = (TextView) convertView.findViewById(R.id.already_dingtou);
                holder.dingtou_time = (TextView) convertView.findViewById(R.id.dingtou_time);
                holder.dingtou_status = (TextView) convertView.findViewById(R.id.dingtou_status);
                holder.dingtou_status_linear = (LinearLayout) convertView.findViewById(R.id.dingtou_status_linear);
                holder.dingtou_time_linear = (LinearLayout) convertView.findViewById(R.id.dingtou_time_linear);
                convertView.setTag(holder);
            } else {
                // 取出标签
                holder = (ViewHolder) convertView.getTag();
            }
            final NewAdministration.DataBean.DetailsBean administration = data.get(i);
            holder.fundcode.setText(administration.getFundcode());
            holder.fundname.setText(administration.getFundname());

            // Both amounts must be numeric strings; Double.parseDouble throws on null or other
            // text, and getView does not catch it.
            double v = NumberUtils.formatNumber(Double.parseDouble(administration.getNextinvestamount()), 2, false);
            double v1 = NumberUtils.formatNumber(Double.parseDouble(administration.getCostmoney()), 2, false);
            holder.every_dingtou.setText(NumberUtils.zeroFill(v));
            holder.count_dingtou.setText(NumberUtils.zeroFill(v1));

            holder.already_dingtou.setText(administration.getTt());
            // Expects at least six characters in year-month-day digit order; for a value like
            // ABCDEFGH the text becomes ABCD-EF-GH, followed by the weekday in brackets. When the
            // value is empty, a recycled row keeps whatever date text it showed before.
            if (!TextUtils.isEmpty(administration.getNextinvestday())) {
                String substring2 = administration.getNextinvestday().substring(0, 4) + "-" +
                        administration.getNextinvestday().substring(4, 6) + "-" + administration.getNextinvestday().substring(6);
                holder.dingtou_time.setText(substring2 + "(" + administration.getWeekday() + ")");
            }

            // Status must be non-null. P shows the status area and hides the next-date area; any
            // other value does the reverse.
            if (administration.getStatus().equals("P")) {
                holder.dingtou_status_linear.setVisibility(View.VISIBLE);
                holder.dingtou_time_linear.setVisibility(View.GONE);
            } else {
                holder.dingtou_status_linear.setVisibility(View.GONE);
                holder.dingtou_time_linear.setVisibility(View.VISIBLE);
            }
            holder.linear2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    need = "不需要";
                    Bundle bundle = new Bundle();
                    // putSerializable requires DetailsBean to implement Serializable; the detail
                    // screen reads it back under the key Administration.
                    bundle.putSerializable("Administration", administration);
                    Intent intent = new Intent(NewAllFixedActivity.this, NewAllFixedInfoActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            holder.linear1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NewAllFixedActivity.this,
                            PublicFundActivity.class);
                    // Fetches the session id at click time, unlike the new-plan button, which
                    // passes the copy cached in initViews.
                    intent.putExtra("sessionId", App.getContext()
                            .getSessionid());
                    intent.putExtra("fundName", administration.getFundname());
                    intent.putExtra("fundCode", administration.getFundcode());
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }

    @Override
    protected void onViewClick(View v) {
        // Handles the three ids registered with findViewAddListener in initViews; any other id
        // falls through with no action.
        switch (v.getId()) {
            case R.id.banklist_show_info:
                startActivity(new Intent(this, MyBankCard.class));
                break;
            case R.id.new_FixedInvestment:
                need = "需要";
                Intent intent = new Intent(this, DealDTActivity.class);
                intent.putExtra("sessionId", sessionId);
                intent.putExtra("CustomRiskLevel", risklevel);
                startActivity(intent);
                break;
            case R.id.stop_manager:
                startActivity(new Intent(this, TerminatedActivity.class));
                break;
        }
    }
}
