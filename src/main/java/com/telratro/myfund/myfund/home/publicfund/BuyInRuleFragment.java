/*
 * Shows the buy-in rules for one fund: the trade cut-off, the expected confirmation and income
 * dates, the fund's fee rates and a table of rate rows. onCreate reads fundCode, flag and isHuoBi
 * from the arguments, and onCreateView binds the views, shows or hides sections and starts two
 * independent requests. The date request is built on its own thread and its response is applied
 * through runOnUiThread. The rate request goes through the host activity's execApi and comes back
 * in onReceiveData. Both callbacks write to the view fields bound in onCreateView, and the rate
 * callback refills fundRateList, which backs the list adapter.
 */
package com.telratro.myfund.myfund.home.publicfund;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telratro.myfund.OnDataReceivedListener;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseFragment;
import com.telratro.myfund.myfund.ui_new.JJCPBeans;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.MyListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing OnDataReceivedListener2 lets the host activity's execApi deliver the rate response
 * to onReceiveData.
 */
public class BuyInRuleFragment extends BaseFragment implements OnDataReceivedListener.OnDataReceivedListener2{
    private View contentView;
    private DealRuleActivity activity;
    private String fundCode;
    private MyListView mListView;
    /**
     * Backing list for the rate table adapter; onReceiveData clears it and refills it on each rate
     * response.
     */
    private ArrayList<JJCPBeans> fundRateList = new ArrayList<>();
    /**
     * Compared with "True" exactly, so null or any other value shows the purchase-rate section and
     * hides the feilv text.
     */
    private String isHuoBi;
    private TextView feilv;
    private TextView todayTime;
    private TextView fundManageRate;//基金管理费率
    private TextView fundSellRate;//托管费率
    private TextView serviceRate;//服务费率
    private TextView confirmDate;//确认时间
    private TextView incomeDate;//收益时间
    /**
     * "1" shows the time block and fills the table from SgList; "2" hides the time block and uses
     * RgList, falling back to SgList when RgList is empty.
     */
    private String flag;

    private LinearLayout time, mairufeilu;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be a DealRuleActivity, whose execApi, disMissDialog and
        // showToastCenter this fragment calls.
        activity = (DealRuleActivity) getActivity();
        Bundle bundle = getArguments();
        // The arguments are read here, before onCreateView, because onCreateView and onReceiveData
        // branch on flag.
        fundCode = bundle.getString("fundCode");
        flag = bundle.getString("flag");
        isHuoBi = bundle.getString("isHuoBi");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_buyin_rule, null);
        confirmDate = (TextView) contentView.findViewById(R.id.confirmDate);
        incomeDate = (TextView) contentView.findViewById(R.id.incomeDate);
        fundManageRate = (TextView) contentView.findViewById(R.id.fundManageRate);
        fundSellRate = (TextView) contentView.findViewById(R.id.fundSellRate);
        serviceRate = (TextView) contentView.findViewById(R.id.service_rate);
        mListView = (MyListView) contentView.findViewById(R.id.mListView);
        todayTime = (TextView) contentView.findViewById(R.id.todayTime);
        feilv = (TextView) contentView.findViewById(R.id.feilv);
        time = (LinearLayout) contentView.findViewById(R.id.time);
        mairufeilu = (LinearLayout) contentView.findViewById(R.id.mairufeilu);

        // A flag other than "1" or "2" leaves the time block at its layout visibility.
        if (flag.equals("1")){
            time.setVisibility(View.VISIBLE);
        } else if (flag.equals("2")){
            time.setVisibility(View.GONE);
        }
        if (isHuoBi!=null&&isHuoBi.equals("True")){
            mairufeilu.setVisibility(View.GONE);
            feilv.setVisibility(View.VISIBLE);
        }else {
            mairufeilu.setVisibility(View.VISIBLE);
            feilv.setVisibility(View.GONE);
        }
        // The cut-off label is computed once, when the view is created, and is not refreshed
        // afterwards.
        setNowTime();
        // The two requests fill different views, so either may finish first.
        getFundDates();
        RequestParams params = new RequestParams(activity);
        params.put("fundCode", fundCode);
        // Passing this as the listener routes the result back to onReceiveData with
        // ApiType.GetFundTradeInfoNEW.
        activity.execApi(ApiType.GetFundTradeInfoNEW, params, BuyInRuleFragment.this);
        return contentView;
    }

    /**
     * 获取基金日期
     */
    private void getFundDates() {
        // The request body is built with the key "fundcode" in lower case, unlike the "fundCode"
        // key used for the rate request.
        new Thread() {
            @Override
            public void run() {
                try {
                    final JSONObject jsonParam = new JSONObject();
                    jsonParam.put("fundcode", fundCode);
                    OkHttp3Util.postJson(Url.getFundDate, jsonParam, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", e.toString() + "");
                            // Work in the callback is posted with runOnUiThread so that the dialog
                            // and views are touched on the main thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    activity.disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getFundDates", "onFailure");
                                }
                            });

                        }

                        @Override
                        public void onResponse(final Call call, final Response response) throws IOException {
                            // The body is read once, before switching threads, because an OkHttp
                            // response body can be consumed only one time.
                            final String result = response.body().string();
                            Log.e("==获取基金交易日期成功返回==：", result);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A response that is not successful is only logged, and the
                                    // date views keep their layout text.
                                    if (response.isSuccessful()) {
                                        try {
                                            // Passes the extra argument "2" to XMLUtils.xmlReturn
                                            // and parses the result with fastjson, unlike the
                                            // org.json parsing in onReceiveData.
                                            String json = XMLUtils.xmlReturn(result, getContext(), "2");
                                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(json);
                                            boolean success = jsonObject.getBoolean("success");
                                            if (success) {
                                                com.alibaba.fastjson.JSONObject data = jsonObject.getJSONObject("data");
                                                // An empty data object leaves both date views
                                                // unchanged.
                                                if (data.size() > 0) {
                                                    String expectcfmdate = data.getString("expectcfmdate");
                                                    String expectpftdate = data.getString("expectpftdate");
                                                    String expectpftworkday = data.getString("expectpftworkday");
                                                    String expectcfmworkday = data.getString("expectcfmworkday");


                                                    // A date X with workday Y is shown as "X(Y)"; the
                                                    // income date below uses the same form.
                                                    confirmDate.setText(expectcfmdate + "(" + expectcfmworkday + ")");

                                                    incomeDate.setText(expectpftdate + "(" + expectpftworkday + ")");

                                                }

                                            } else {
                                                // When success is false, the server's message is
                                                // shown as a centred toast.
                                                String message = jsonObject.getString("message");
                                                activity.showToastCenter(message);
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getFundDates", "onResponse");
                                        }
                                    }
                                }
                            });

                        }
                    });
                } catch (Exception e) {
                    // Catches a failure from building the JSON body or from starting the post.
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getFundDates", "error");
                }

            }
        }.start();
    }


    /**
     * 根据当前时间判断截止日
     */
    private void setNowTime() {
        Date date = Calendar.getInstance().getTime();
        // "HH" gives the hour in 24-hour form: 09 parses to 9, which shows "before 15:00", while
        // 15 or later shows "after 15:00".
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        String hour = sdf.format(date);
        // Testing greater-than or equal to 15 means 15:00 itself already counts as after the
        // cut-off.
        if (Integer.parseInt(hour) > 15 || Integer.parseInt(hour) == 15) {
            todayTime.setText("今日15点之后");
        } else {
            todayTime.setText("今日15点之前");
        }
    }

    /**
     * No clicks are handled in this fragment.
     */
    @Override
    protected void onViewClick(View view) {

    }

    /**
     * 获取基金交易费率信息回调
     */
    @Override
    public void onReceiveData(ApiType apiType, final RequestParams params, String result) {

        // A null result is dropped without touching any view.
        if (result == null) {
            return;
        }

        if (apiType == ApiType.GetFundTradeInfoNEW) {
            try {
                // The converted text is parsed as a JSON array, and only its first element is
                // used.
                String xmlToJson = XMLUtils.xmlReturn(result, getContext());
                JSONArray array = new JSONArray(xmlToJson);
                JSONObject jsonObject = array.getJSONObject(0);
                String manageRate = "";
                String trustRate = "";
                String service_rate="";

                // GlfNewList holds a JSON array as a string and is parsed a second time; only its
                // first entry is read, and its three rates are shown as raw strings.
                JSONArray GlfNewList = new JSONArray(jsonObject.getString("GlfNewList"));
                JSONObject glfJsonObject = GlfNewList.getJSONObject(0);
                manageRate = glfJsonObject.getString("ManageRate");
                trustRate = glfJsonObject.getString("TrustRate");
                service_rate=glfJsonObject.getString("ServiceRate");
                fundManageRate.setText(manageRate);
                fundSellRate.setText(trustRate);
                serviceRate.setText(service_rate);
                // Both lists are parsed whatever the flag, so a missing SgList or RgList key
                // throws before the table is filled, even though the fee TextViews above are
                // already set.
                JSONArray sgArray = new JSONArray(array.getJSONObject(0).getString("SgList"));
                JSONArray rgArray = new JSONArray(array.getJSONObject(0).getString("RgList"));
                // Clearing first makes each response replace the rows instead of adding to them.
                fundRateList.clear();
                if (flag.equals("1")){
                    for (int i = 0; i < sgArray.length(); i++) {
                        JJCPBeans jjcpBeans = new JJCPBeans();
                        JSONObject rowsData = sgArray.getJSONObject(i);
                        jjcpBeans.setTitle(rowsData.getString("Chgrf1"));
                        jjcpBeans.setValue(rowsData.getString("Chgrf2"));
                        // Rows are appended to the field list, which is cleared first so a
                        // second callback replaces them.
                        fundRateList.add(jjcpBeans);
                    }
                }else if (flag.equals("2")){
                    // For flag "2", SgList is used only when RgList has no rows.
                    if (rgArray.length()>0){
                        for (int i = 0; i < rgArray.length(); i++) {
                            JJCPBeans jjcpBeans = new JJCPBeans();
                            JSONObject rowsData = rgArray.getJSONObject(i);
                            jjcpBeans.setTitle(rowsData.getString("Chgrf1"));
                            jjcpBeans.setValue(rowsData.getString("Chgrf2"));
                            fundRateList.add(jjcpBeans);
                        }
                    }else {
                        for (int i = 0; i < sgArray.length(); i++) {
                            JJCPBeans jjcpBeans = new JJCPBeans();
                            JSONObject rowsData = sgArray.getJSONObject(i);
                            jjcpBeans.setTitle(rowsData.getString("Chgrf1"));
                            jjcpBeans.setValue(rowsData.getString("Chgrf2"));
                            fundRateList.add(jjcpBeans);
                        }
                    }
                }




                // A new adapter is set on each response, bound to the shared fundRateList.
                mListView.setAdapter(new CommonAdapter<JJCPBeans>(activity, R.layout.item_rule_rate, fundRateList) {
                    @Override
                    protected void convert(ViewHolder viewHolder, JJCPBeans item, int position) {
                        LinearLayout rootView = (LinearLayout) viewHolder.getView(R.id.rootView);
                        // Positions 0, 2, 4 and so on get the itemGrey background, striping the
                        // table.
                        if (position % 2 == 0) {
                            rootView.setBackgroundColor(getResources().getColor(R.color.itemGrey));
                        }
                        viewHolder.setText(R.id.rateItem, item.getTitle());
                        viewHolder.setText(R.id.rateNum, item.getValue());
                        if (position == fundRateList.size() - 1) {
                            viewHolder.setText(R.id.rateNum, item.getValue());
                        }
                    }
                });
            } catch (JSONException e) {
                // Only a JSONException is caught, and on one the adapter is not replaced, although
                // fundRateList may already have been cleared and partly refilled.
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveData", "GetFundTradeInfoNEW.error");
            }
        }
    }
}
