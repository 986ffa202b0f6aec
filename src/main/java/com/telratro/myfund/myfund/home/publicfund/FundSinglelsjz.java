/*
 * Fragment showing a fund's most recent net-value rows in a list, with a link to the full history
 * screen. onCreate takes the fund fields from the arguments and the host activity. onCreateView
 * reuses one inflated view and sets the column labels by the "ishuobi" argument. It then starts
 * the list request, which asks for ten rows and keeps at most four. When "ishuobi" is not exactly
 * "False", it also asks for chart data through the host's execApi; that data comes back in
 * onReceiveData. After filling the list, the fragment gives the ListView a fixed height equal to
 * the sum of its measured rows.
 */
package com.telratro.myfund.myfund.home.publicfund;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.OnDataReceivedListener;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseFragment;
import com.telratro.myfund.beans.Get5unitEquity;
import com.telratro.myfund.beans.GetTotalChar;
import com.telratro.myfund.myfund.home.fundmember.DCTvipHomeActivity;
import com.telratro.myfund.myfund.ui.HistoryEquityActivity;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * function 基金单位净值
 */

public class FundSinglelsjz extends BaseFragment implements OnDataReceivedListener.OnDataReceivedListener2 {
    private String fundName;
    private String fundCode;
    private String mager;
    private String fundType;
    private String isHuoBi;
    /**
     * The cast assumes the host is a PublicFundActivity; any other host throws ClassCastException
     * in onCreate.
     */
    private PublicFundActivity activity;
    private String factory;
    private View view;
    /**
     * The five chart arrays are rebuilt together in onReceiveData and share the index of
     * totalCharList.
     */
    private double[] datax;
    private String[] x;
    private float[] tdy;
    private float[] udy;
    private long[] dx;
    private ListView listView_5unitEquity;
    private List<GetTotalChar> totalCharList;
    private List<Get5unitEquity> fiveUnitEquities, equities;
    private TextView qrnh;
    private TextView dwjz;
    private RelativeLayout kakakak;
    private TextView chakangengduo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (PublicFundActivity) getActivity();
        // The arguments bundle must be set before the fragment is created; a null bundle fails on
        // the first getString.
        Bundle bundle = getArguments();
        fundName = bundle.getString("fundName");
        fundCode = bundle.getString("fundCode");
        mager = bundle.getString("mager");
        isHuoBi = bundle.getString("ishuobi");
        factory = bundle.getString("factory");
        fundType = bundle.getString("fundType");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached across onCreateView calls; the lookups below run again each
        // time.
        if (view == null) {
            view = inflater.inflate(R.layout.fragmentlsjz, null, false);
        }
        kakakak = (RelativeLayout) view.findViewById(R.id.kakakak);
        qrnh = (TextView) view.findViewById(R.id.qrnh);
        dwjz = (TextView) view.findViewById(R.id.dwjz);
        // Only the exact string "False" shows kakakak with the unit and cumulative labels. A null
        // or any other value hides it, switches the labels and requests chart data.
        if (isHuoBi != null && isHuoBi.equals("False")) {
            kakakak.setVisibility(View.VISIBLE);
            dwjz.setText("单位净值");
            qrnh.setText("累计净值");
        } else {
            kakakak.setVisibility(View.GONE);
            qrnh.setText("万分收益");
            dwjz.setText("七日年化");
            refreshChar(1, 1);
        }
        listView_5unitEquity = (ListView) view.findViewById(R.id.lsjz_listview_one_new);
        chakangengduo = (TextView) view.findViewById(R.id.chakangengduo);
        chakangengduo.setOnClickListener(this);
        // The cached view can still be attached to a previous container; detaching it avoids the
        // error Android raises when a child that already has a parent is added again.
        ViewGroup p = (ViewGroup) view.getParent();
        if (p != null) {
            p.removeView(view);
        }
        GET_FIVE_UNIT_EQUITY();
        return view;
    }

    private void GET_FIVE_UNIT_EQUITY() {
        Map<String, String> params = new HashMap<>();
        params.put("InputFundValue", fundCode);
        // Ten rows are requested, but the response handler keeps at most the first four.
        params.put("count", "10");
        OkHttp3Util.doGet2(Url_8484.GET_FIVE_UNIT_EQUITY, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skipped if the activity is finishing, so a late response does not touch
                        // views of a closing screen.
                        if (response.isSuccessful() && !activity.isFinishing()) {
                            try {
                                String s = XMLUtils.xmlReturn(json, getContext());
                                fiveUnitEquities = JSON.parseArray(s, Get5unitEquity.class);
                                equities = new ArrayList<>();
                                // Seven fields of each of the first four rows are copied into new
                                // objects. For example, ten rows give four; three rows are added
                                // as they are.
                                if (fiveUnitEquities.size() >= 4) {
                                    for (int i = 0; i < 4; i++) {
                                        Get5unitEquity get5unitEquity = new Get5unitEquity();
                                        get5unitEquity.setDayBenefit(fiveUnitEquities.get(i).getDayBenefit());
                                        get5unitEquity.setDealDate(fiveUnitEquities.get(i).getDealDate());
                                        get5unitEquity.setFundCode(fiveUnitEquities.get(i).getFundCode());
                                        get5unitEquity.setFundName(fiveUnitEquities.get(i).getFundName());
                                        get5unitEquity.setFundType(fiveUnitEquities.get(i).getFundType());
                                        get5unitEquity.setTotalEquity(fiveUnitEquities.get(i).getTotalEquity());
                                        get5unitEquity.setUnitEquity(fiveUnitEquities.get(i).getUnitEquity());
                                        equities.add(get5unitEquity);
                                    }
                                } else {
                                    equities.addAll(fiveUnitEquities);
                                }
                            } catch (Exception e) {
                                return;
                            }
                            // If the parse fails, the list is left as it was.
                            listView_5unitEquity.setAdapter(new FiveUnitEquityAdapter(equities));
                            // Must follow setAdapter, since the height is computed from the
                            // adapter's rows.
                            setListViewHeightBasedOnChildren(listView_5unitEquity);
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends the chart request through the host activity with this fragment as listener. The result
     * arrives in onReceiveData under ApiType.GET_TOTAL_CHAR.
     */
    private void refreshChar(final int intFlag, int unityDate) {
        RequestParams params = new RequestParams(activity);
        params.put("inputFundValue", fundCode);
        params.put("UnityDate", unityDate);
        activity.execApi(ApiType.GET_TOTAL_CHAR, params, this);
    }

    @Override
    public void onReceiveData(ApiType apiType, RequestParams params, String data) {
        // A null, empty or "[]" reply only closes the dialog, so the chart arrays keep their
        // previous contents.
        if (data == null || data.equals("[]") || data.equals("")) {
            activity.disMissDialog();
            return;
        }

        if (apiType == ApiType.GET_TOTAL_CHAR && !activity.isFinishing()) {
            String s = XMLUtils.xmlReturn(data, getContext());
            try {
                totalCharList = JSON.parseArray(s, GetTotalChar.class);
                // For three entries: x holds the three deal dates, dx holds {0, 1, 2}, udy holds
                // the pchg values and tdy the total equities.
                x = new String[totalCharList.size()];
                dx = new long[totalCharList.size()];
                datax = new double[dx.length];
                tdy = new float[totalCharList.size()];
                udy = new float[totalCharList.size()];
                for (int i = 0; i < totalCharList.size(); i++) {
                    GetTotalChar entity = totalCharList.get(i);
                    x[i] = entity.getDealDate();
                    Log.i("dealdate", entity.getDealDate());
                    dx[i] = i;
                    udy[i] = entity.getPchg();
                    tdy[i] = entity.getTotalEquity();
                }
                // This line is inside the try, so it is reached only when the parse and fill
                // complete.
                activity.disMissDialog();
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void onViewClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.memberPoints:
                startActivity(new Intent(activity, DCTvipHomeActivity.class));
                break;
            case R.id.chakangengduo:
                // The history screen receives isHuoBi as "FundType", not the fundType argument.
                intent = new Intent(getActivity(), HistoryEquityActivity.class);
                intent.putExtra("FundName", fundName);
                intent.putExtra("InputFundValue", fundCode);
                intent.putExtra("FundType", isHuoBi);
                activity.startActivity(intent);
                break;
        }
    }

    /**
     * Sums the measured height of every row plus one divider between each pair of rows. For
     * example, four rows of 40px with a 1px divider give 160 + 3 = 163. Each row is built through
     * adapter.getView and measured with spec 0, which is MeasureSpec.UNSPECIFIED, so each row
     * takes its natural height.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        if (listView == null) {
            return;
        }
        // The cast requires the list's adapter to be a FiveUnitEquityAdapter.
        FiveUnitEquityAdapter adapter = (FiveUnitEquityAdapter) listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        // 获取ListView的布局参数
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    class FiveUnitEquityAdapter extends BaseAdapter {

        private List<Get5unitEquity> list;

        public FiveUnitEquityAdapter(List<Get5unitEquity> list) {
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is ignored; the height
            // calculation also passes null.
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_jjzsfragment_unitequity, null,
                    false);
            TextView tv_data = (TextView) convertView.findViewById(R.id.tv_jjzsList_data);
            TextView tv_dayBenefit = (TextView) convertView.findViewById(R.id.tv_jjzsList_dayBenefit);//每日
            TextView tv_unitEquity = (TextView) convertView.findViewById(R.id.tv_jjzsList_unitEquity);//单位
            TextView tv_totalEquity = (TextView) convertView.findViewById(R.id.tv_jjzsList_totalEquity);//累计
            Get5unitEquity get5unitEquity = list.get(position);
            tv_data.setText(get5unitEquity.getDealDate());
            // For "True", the columns are swapped: the unit equity goes in the total column, and
            // the total equity goes in the unit column with a "%". That value is green when it
            // starts with "-" and red otherwise.
            if (isHuoBi != null && "True".equals(isHuoBi)) {
                tv_totalEquity.setText(get5unitEquity.getUnitEquity());
                tv_unitEquity.setText(get5unitEquity.getTotalEquity());//七日年化
                tv_unitEquity.setText(get5unitEquity.getTotalEquity() + "%");//七日年化
                if (get5unitEquity.getTotalEquity().substring(0, 1).equals("-")) {
                    tv_unitEquity.setTextColor(Color.rgb(1, 153, 1));
                } else {
                    tv_unitEquity.setTextColor(Color.RED);
                }
            } else {
                tv_unitEquity.setText(get5unitEquity.getUnitEquity());//单位净值
                tv_totalEquity.setText(get5unitEquity.getTotalEquity());//累计净值
            }

            // The daily change column shows only for exactly "False"; null or "True" hides it.
            if (isHuoBi != null && isHuoBi.equals("False")) {
                tv_dayBenefit.setVisibility(View.VISIBLE);
                tv_dayBenefit.setText(get5unitEquity.getDayBenefit() + "%");
            } else {
                tv_dayBenefit.setVisibility(View.GONE);
            }
            // Colour is set even when the day-benefit view is hidden; a null or empty value
            // shows red.
            if (get5unitEquity.getDayBenefit() != null && get5unitEquity.getDayBenefit().startsWith("-")) {
                tv_dayBenefit.setTextColor(Color.rgb(1, 153, 1));
            } else {
                tv_dayBenefit.setTextColor(Color.RED);
            }
            return convertView;
        }
    }
}
