/*
 * Shows the latest historical net values of one private fund as a list of at most four rows, with
 * a link to a full history screen. The fund code comes from the fragment arguments and is sent as
 * an HTTP GET query in onCreate. The response is converted by XMLUtils.xmlReturn, parsed into
 * HistoryNetValueBean objects and bound through the inner adapter. onReceiveData repeats the same
 * parse-and-bind steps for data delivered through the base class. The response handler writes to
 * the list view field that initView assigns, so binding depends on onCreateView having run.
 */
package com.telratro.myfund.myfund.home.privatefund.privateNew;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseFragment;
import com.telratro.myfund.beans.privateplacement.HistoryNetValueBean;
import com.telratro.myfund.myfund.home.privatefund.PPlaceNetValueActivity;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.utils.Unity;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class NetWorthFragment extends BaseFragment {
    private ListView lsjz_listview_one_new;
    private PrivateFundNewActivity activity;
    private TextView chakangengduo;
    private List<HistoryNetValueBean> historyNetValueBeen;
    private String fundCode;
    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host must be PrivateFundNewActivity or this cast throws; the reference is later used
        // for UI-thread posting, inflation and its zhexiantu field.
        activity = (PrivateFundNewActivity) getActivity();
        //获取基金代码
        fundCode = getArguments().getString("fundCode");
        initData();
    }

    //获取私募历史净值，显示在列表中
    private void initData() {
        // The server expects the lowercase query key "fundcode", unlike the "fundCode" key used in
        // arguments and intents.
        Map<String, String> map = new HashMap<>();
        map.put("fundcode", fundCode);
        OkHttp3Util.doGet2(Url_8484.SimuFundUnit1, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On network failure an empty task is posted, so the list keeps whatever it showed
                // before.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's callback thread because string() performs I/O, and
                // only the finished text is passed to the UI thread.
                final String json = response.body().string();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any conversion, parse or binding error is swallowed here, leaving the
                        // previous list in place.
                        try {
                            String s = XMLUtils.xmlReturn(json, getContext());
                            historyNetValueBeen = JSON.parseArray(s, HistoryNetValueBean.class);
                            FiveUnitEquityAdapter mAdapter = new FiveUnitEquityAdapter();
                            lsjz_listview_one_new.setAdapter(mAdapter);
                            Unity.setListViewHeightBasedOnChildren(lsjz_listview_one_new);
                        }catch (Exception e){

                        }
                    }
                });
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is kept across onCreateView calls, but initView still runs each time
        // to rebind fields and the click listener.
        if (view == null) {
            view = View.inflate(activity, R.layout.fragment_net_worth, null);
        }
        initView(view);
        return view;
    }

    private void initView(View view) {
        lsjz_listview_one_new = (ListView) view.findViewById(R.id.lsjz_listview_one_new);
        chakangengduo = (TextView) view.findViewById(R.id.chakangengduo);
        chakangengduo.setOnClickListener(this);
        // Registers this page's root view with the activity's zhexiantu under index 1.
        activity.zhexiantu.setViewPosition(view, 1);
    }

    @Override
    protected void onViewClick(View v) {
        if (v.getId() == R.id.chakangengduo) {
            Intent intent = new Intent(activity, PPlaceNetValueActivity.class);
            //传递基金代码
            intent.putExtra("fundCode", fundCode);
            startActivity(intent);
        }
    }

    @Override
    public void onReceiveData(ApiType apiType, String json) {
        super.onReceiveData(apiType, json);
        // A null payload shows a failure toast and skips parsing.
        if (json == null) {
            activity.showToast("获取数据失败");
            return;
        }
        // Only SimuFundUnit responses are handled, using the same steps as the response handler in
        // initData.
        if (apiType == ApiType.SimuFundUnit) {
            try {
                String s = XMLUtils.xmlReturn(json, getContext());
                historyNetValueBeen = JSON.parseArray(s, HistoryNetValueBean.class);
                FiveUnitEquityAdapter mAdapter = new FiveUnitEquityAdapter();
                lsjz_listview_one_new.setAdapter(mAdapter);
                Unity.setListViewHeightBasedOnChildren(lsjz_listview_one_new);
            }catch (Exception e){

            }
        }
    }

    /**
     * Reads the fragment's list field directly, so each new list is shown by creating and setting
     * a fresh adapter, as both loading paths do.
     */
    class FiveUnitEquityAdapter extends BaseAdapter {
        private HistoryNetValueBean bean;

        @Override
        public int getCount() {
            // Caps the row count at four: ten entries give 4 rows and three entries give 3.
            if (historyNetValueBeen.size() >= 4) {
                return 4;
            }
            return historyNetValueBeen.size();
        }

        @Override
        public Object getItem(int position) {
            return historyNetValueBeen.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater from = LayoutInflater.from(activity);
            View view;
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                view = from.inflate(R.layout.item_jjzsfragment_unitequity2, null);
                holder.tvDataItem = (TextView) view.findViewById(R.id.tv_jjzsList_data);
                holder.tvUnityEquityItem = (TextView) view.findViewById(R.id.tv_jjzsList_unitEquity);
                holder.tvTotalEquityItem = (TextView) view.findViewById(R.id.tv_jjzsList_totalEquity);
                holder.tvDayBenefitItem = (TextView) view.findViewById(R.id.tv_jjzsList_dayBenefit);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            // getResources() throws when the fragment is detached, so the row colour is only set
            // while it is added.
            if (isAdded()) {
                // Stripes the rows: positions 0 and 2 are white, 1 and 3 grey.
                if (position % 2 != 0) {
                    view.setBackgroundColor(getResources().getColor(R.color.itemGrey));
                } else {
                    view.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
            bean = historyNetValueBeen.get(position);
            //时间
            String[] line = bean.getEnd_date().split(" ");
            holder.tvDataItem.setText(line[0]);
            //单位净值
            holder.tvUnityEquityItem.setText(bean.getUnit_value());
            //日涨跌幅
            holder.tvDayBenefitItem.setText(bean.getGrowty_rate());
            holder.tvTotalEquityItem.setText(bean.getAccumualte_value());
            //判断增长率颜色
            String tvZzl = bean.getGrowty_rate();
            // A rate starting with "-" is shown green; any other value, including null, is shown
            // red.
            if (tvZzl != null && tvZzl.startsWith("-")) {
                holder.tvDayBenefitItem.setTextColor(Color.parseColor("#04A000"));
            } else {
                holder.tvDayBenefitItem.setTextColor(Color.parseColor("#ED0000"));
            }

            return view;
        }

        /**
         * Caches a row's four TextViews in the view tag so recycled rows skip the findViewById
         * lookups.
         */
        class ViewHolder {
            TextView tvDataItem;
            TextView tvUnityEquityItem;
            TextView tvTotalEquityItem;
            TextView tvDayBenefitItem;
        }
    }
}
