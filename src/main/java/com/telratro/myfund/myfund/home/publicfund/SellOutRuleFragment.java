/*
 * Shows a fund's sell-out (redemption) rules: confirmation and arrival dates, a redemption note
 * and a fee-rate table. Arguments fundCode, fundType, flag and isHuoBi, read in onCreate, decide
 * which rows are visible in onCreateView. That method also starts two independent requests. A
 * background thread posts fundcode to Url.getFundDate, and its result fills the date texts and
 * rule note on the UI thread. The host's execApi call for GetFundTradeInfoNEW returns through
 * onReceiveData, which rebuilds the rate list. The two results write to different views, so either
 * may arrive first.
 */
package com.telratro.myfund.myfund.home.publicfund;

import android.os.Bundle;
import android.text.TextUtils;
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

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the OnDataReceivedListener2 for the host's execApi call, so trade-info results arrive in
 * onReceiveData.
 */
public class SellOutRuleFragment extends BaseFragment implements OnDataReceivedListener.OnDataReceivedListener2 {

    private TextView confirmDate;
    private TextView incomeDate,todayTime,feilv;
    private MyListView myListView;
    /**
     * Set in onCreate by casting getActivity(), so the fragment must be hosted by a
     * DealRuleActivity or that cast throws.
     */
    private DealRuleActivity activity;
    /**
     * Backs the rate list adapter; it is cleared and refilled on each GetFundTradeInfoNEW
     * delivery.
     */
    private ArrayList<JJCPBeans> fundRateList = new ArrayList<>();
    private String fundCode;
    private View contentView;
    private TextView ruleTxt;
    private LinearLayout time,cyqx,shuhui;
    private String fundType;
    /**
     * "1" shows the time row and "2" hides it; it is dereferenced in onCreateView, so it must be
     * present in the arguments.
     */
    private String flag;
    /**
     * Only the exact string "True" counts as the money-fund case; null or any other value takes
     * the other layout.
     */
    private String isHuoBi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (DealRuleActivity) getActivity();
        // getArguments() must be non-null; missing string keys come back as null.
        Bundle bundle = getArguments();
        fundCode = bundle.getString("fundCode");
        fundType = bundle.getString("fundType");
        flag = bundle.getString("flag");
        isHuoBi = bundle.getString("isHuoBi");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root gets no LayoutParams from the container.
        contentView = inflater.inflate(R.layout.fragment_sellout_rule, null);
        confirmDate = (TextView) contentView.findViewById(R.id.confirmDate);
        incomeDate = (TextView) contentView.findViewById(R.id.incomeDate);
        myListView = (MyListView) contentView.findViewById(R.id.mListView);
        ruleTxt = (TextView) contentView.findViewById(R.id.ruleTxt);
        todayTime = (TextView) contentView.findViewById(R.id.todayTime);
        feilv = (TextView) contentView.findViewById(R.id.feilv);
        time = (LinearLayout) contentView.findViewById(R.id.time);
        cyqx = (LinearLayout) contentView.findViewById(R.id.cyqx);
        shuhui = (LinearLayout) contentView.findViewById(R.id.shuhui);

        // Values other than "1" and "2" leave the time row as the layout declares it.
        if (flag.equals("1")) {
            time.setVisibility(View.VISIBLE);
        } else if (flag.equals("2")) {
            time.setVisibility(View.GONE);
        }
        // The money-fund case swaps the holding-period row for the fee-rate text; all other cases
        // show the reverse.
        if (isHuoBi != null && isHuoBi.equals("True")) {
            cyqx.setVisibility(View.GONE);
            feilv.setVisibility(View.VISIBLE);
        }else {
            cyqx.setVisibility(View.VISIBLE);
            feilv.setVisibility(View.GONE);
        }
        // Reads the clock once, so the before/after 15:00 label is not refreshed while the view
        // stays open.
        setNowTime();

        // Only the exact fund type "QDII型基金" hides the rule note.
        if(fundType!=null&&fundType.equals("QDII型基金")){
            ruleTxt.setVisibility(View.GONE);
        }else {
            ruleTxt.setVisibility(View.VISIBLE);
        }

        // Runs alongside the execApi request below; neither waits for the other.
        getFundDates();

        RequestParams params = new RequestParams(activity);
        params.put("fundCode", fundCode); //基金CODE
        activity.execApi(ApiType.GetFundTradeInfoNEW, params /*请求参数包*/, this /*回调监听器*/);

        return contentView;
    }

    private void getFundDates() {
        // A plain thread only builds the JSON body and hands it to OkHttp3Util; the network
        // callbacks switch to the UI thread themselves.
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("fundcode",fundCode);
                    OkHttp3Util.postJson(Url.getFundDate, jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // On network failure the host's dialog is dismissed and the
                                    // error is reported; the date views keep their layout text.
                                    activity.disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"getFundDates","onFailure");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is read here, off the main thread, and captured for the UI
                            // runnable; an OkHttp body can be consumed only once.
                            final String result = response.body().string();
                            Log.e("==获取基金交易日期成功返回==：", result);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The HTTP status is checked only after the body is read; a
                                    // non-success response changes nothing on screen.
                                    if (response.isSuccessful()) {
                                        try {

                                            com.alibaba.fastjson.JSONObject getTest = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(result,getContext(),"2"));

                                            // fastjson's getBoolean gives null for a missing key,
                                            // and unboxing that throws into the catch below.
                                            if (getTest.getBoolean("success")) {
                                                com.alibaba.fastjson.JSONObject list = getTest.getJSONObject("data");
                                                // An empty data object hides the redemption section
                                                // instead of filling it.
                                                if (list.size()>0) {
                                                    String expectcfmdate = list.getString("expectcfmdate");
                                                    String toaccountdate = list.getString("toaccountdate");
                                                    String expectcfmworkday = list.getString("expectcfmworkday");
                                                    String toaccountworkday = list.getString("toaccountworkday");
                                                    // Each date is shown as "date(workday)", e.g. a date
                                                    // followed by its workday label in parentheses.
                                                    confirmDate.setText(expectcfmdate+"("+expectcfmworkday+")");
                                                    incomeDate.setText(toaccountdate+"("+toaccountworkday+")");

                                                    String rule_time = list.getString("Texpectcfmdate");
                                                    String rule_time2 = list.getString("Texpectpftdate");
                                                    String rule_workday = list.getString("Texpectcfmworkday");
                                                    String rule_workday2 =  list.getString("Texpectpftworkday");
                                                    // The rule note uses the T-prefixed confirmation and
                                                    // profit dates, each followed by its workday in
                                                    // parentheses.
                                                    ruleTxt.setText("赎回至恒宝宝,"+rule_time+"("+rule_workday+")日即可享受收益，"+rule_time2+"("+rule_workday2+")日可查看收益");
                                                }else {
                                                    shuhui.setVisibility(View.GONE);
                                                }
                                            }else {
                                                // When success is false, the server's message is
                                                // shown as a centred toast.
                                                activity.showToastCenter(getTest.getString("message"));
                                            }
                                        } catch (Exception e) {

                                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"getFundDates","onResponse");
                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception exception) {
                    // Catches only errors from building the JSON body or starting the request;
                    // callback errors are handled inside the callbacks.
                    SimpleUtil.getInstance().sendErrorMessageInfo(exception, getClass().toString(), "getFundDates", "error");
                }
            }
        }.start();
    }

    @Override
    protected void onViewClick(View view) {

    }

    /**
     * Compares the device's local hour (00–23) with 15: the two conditions together mean hour <
     * 15, so 14 gives "before" and 15 or later gives "after".
     */
    private void setNowTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH");
        String date = simpleDateFormat.format(Calendar.getInstance().getTime());
        if(Integer.parseInt(date) <= 15 &&Integer.parseInt(date) != 15) {
            todayTime.setText("今日15点之前");
        }else {
            todayTime.setText("今日15点之后");
        }

    }

    @Override
    public void onReceiveData(ApiType apiType, RequestParams paramsMap, String res) {
        // Only GetFundTradeInfoNEW is handled; other ApiType values are ignored.
        if (apiType == ApiType.GetFundTradeInfoNEW) {
            Log.i("显示数据", res);
            try {
                String res2 = XMLUtils.xmlReturn(res, getContext());
                JSONArray jsonArray = new JSONArray(res2);
                // Only the first element of the outer array is read, and its ShList field is a
                // string holding a JSON array that is parsed a second time.
                JSONArray array = new JSONArray(jsonArray.getJSONObject(0).getString("ShList"));
                fundRateList.clear();
                for (int j = 0; j < array.length(); j++) {
                    JJCPBeans incomeBean = new JJCPBeans();
                    // Chgrf1 becomes the row label and Chgrf2 its rate; a missing key throws
                    // JSONException and leaves the list as cleared.
                    incomeBean.setTitle(array.getJSONObject(j).getString("Chgrf1"));
                    incomeBean.setValue(array.getJSONObject(j).getString("Chgrf2"));
                    // Rows are appended to the field list, which is cleared first so a second
                    // delivery replaces them.
                    fundRateList.add(incomeBean);
                }
                // A fresh adapter is set on each delivery, built over the same fundRateList.
                myListView.setAdapter(new CommonAdapter<JJCPBeans>(activity, R.layout.item_rule_rate, fundRateList) {
                    @Override
                    protected void convert(ViewHolder viewHolder, JJCPBeans jjcpBeans, int position) {
                        LinearLayout rootView = (LinearLayout) viewHolder.getView(R.id.rootView);
                        // Rows 0, 2, 4 and so on get the itemGrey background.
                        if (position%2 == 0) {
                            rootView.setBackgroundColor(getResources().getColor(R.color.itemGrey));
                        }

                        viewHolder.setText(R.id.rateItem, jjcpBeans.getTitle());

                        // org.json's getString turns a JSON null into the text "null", so such
                        // values, like empty ones, show as "--".
                        if (!TextUtils.isEmpty(jjcpBeans.getValue()) && !jjcpBeans.getValue().contains("null")) {
                            viewHolder.setText(R.id.rateNum, jjcpBeans.getValue());
                        }else {
                            viewHolder.setText(R.id.rateNum, "--");
                        }
                    }
                });
            } catch (JSONException e) {
                // Only JSONException is caught; the error goes to SimpleUtil under the
                // onReceiveData label.
                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"onReceiveData","GetFundTradeInfoNEW.error");
            }
        }
    }
}
