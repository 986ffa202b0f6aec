/*
 * Shows, for a list of funds, the expected dates on which a buy or a redemption is confirmed and
 * on which profit or funds arrive, with one tab for buying and one for selling. initViews binds
 * the views, sets the before/after 15:00 label and builds the fund list, either by parsing the
 * JSON string read in setContentView or from a serializable intent extra. It then starts one
 * background request per fund. Each successful reply is handled on the UI thread, where it appends
 * one row to both buys and sells and redraws the buy tab. Tapping either tab container calls
 * setValue1 or setValue2, which rebuild the list adapter and recompute the summary dates from
 * those shared lists.
 */
package com.telratro.myfund.myfund.precisefinace;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.group.AppJingZhunCombineConfig;
import com.telratro.myfund.beans.group.Times;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimeActivity extends BaseActivity {


    private TextView name;
    private TextView tv_time1, tv_time2;
    private LinearLayout linearlayout1, ll_time1, ll_time2;
    private TextView tv_1, tv_2, tv_3;
    /**
     * Raw JSON from the intent, parsed only when the "type" extra is "2"; otherwise the same extra
     * key is read back as a serializable list instead.
     */
    private String configLists;
    private ListView lv;
    private TextView tv_7, tv_8, tv_4, tv_5, tv_6;
    private int flag = 1;

    /**
     * Replaced as a whole by the intent's list in the non-"2" branch, so its initial empty list is
     * only filled in place by the JSON branch.
     */
    private List<AppJingZhunCombineConfig> fundlist = new ArrayList<>();
    /**
     * buys and sells are appended together for each successful reply, so both always have the same
     * size and index i in either refers to the same fund; order follows reply arrival, not
     * fundlist order.
     */
    private List<Times> buys = new ArrayList<>();
    private List<Times> sells = new ArrayList<>();
    private ListView lv2;
    private ImageView iv_time1, iv_time2;


    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_time);

        // Stored here because the string is parsed later in AppJingZhunCombineConfig, after the
        // views are bound.
        configLists = getIntent().getStringExtra("configLists");
    }

    @Override
    protected void initViews() {
        setTitle("确认日期");
        name = (TextView) findViewById(R.id.name);
        name.setText(getIntent().getStringExtra("fundName"));
        tv_time1 = (TextView) findViewById(R.id.tv_time1);
        tv_time2 = (TextView) findViewById(R.id.tv_time2);
        linearlayout1 = (LinearLayout) findViewById(R.id.linearlayout1);
        ll_time1 = (LinearLayout) findViewById(R.id.ll_time1);
        ll_time2 = (LinearLayout) findViewById(R.id.ll_time2);

        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        tv_4 = (TextView) findViewById(R.id.tv_4);
        tv_5 = (TextView) findViewById(R.id.tv_5);
        tv_6 = (TextView) findViewById(R.id.tv_6);
        tv_7 = (TextView) findViewById(R.id.tv_7);
        tv_8 = (TextView) findViewById(R.id.tv_8);
        iv_time1 = (ImageView) findViewById(R.id.iv_time1);
        iv_time2 = (ImageView) findViewById(R.id.iv_time2);
        lv = (ListView) findViewById(R.id.lv);
        lv2 = (ListView) findViewById(R.id.lv2);

        // Registers the two tab containers whose ids onViewClick switches on.
        findViewAddListener(R.id.ll_time1);
        findViewAddListener(R.id.ll_time2);
        // The before/after 15:00 label is computed once when the screen is built and is not
        // refreshed while it stays open.
        setNowTime();
        try {
            // A JSONException during parsing aborts the method before its request loop, so no fund
            // dates are fetched at all in that case.
            AppJingZhunCombineConfig();
        } catch (JSONException e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "initViews", "error");
        }
    }

    /**
     * Flattens the fund configuration into fundlist and then starts one date request per entry via
     * getFundDate.
     */
    private void AppJingZhunCombineConfig() throws JSONException {

        // The intent must carry a "type" extra; equals is called on it directly.
        if (getIntent().getStringExtra("type").equals("2")) {
            //添加列表数据
            JSONObject json = new JSONObject(configLists);
            JSONArray ConfigList = json.getJSONArray("ConfigList");
            // Each ConfigList element holds its own Fundlist array, and all of them are merged
            // into one flat list; a fund code that appears in two groups stays twice and gets two
            // requests and two rows.
            for (int i = 0; i < ConfigList.length(); i++) {
                JSONArray jsonArray = ConfigList.getJSONObject(i).getJSONArray("Fundlist");
                Log.e("getFundDate", "AppJingZhunCombineConfig: " + ConfigList.length() + "---" + jsonArray.length());
                for (int j = 0; j < jsonArray.length(); j++) {
                    AppJingZhunCombineConfig appJingZhunCombineConfig = new AppJingZhunCombineConfig();
                    appJingZhunCombineConfig.setFundCode(jsonArray.getJSONObject(j).getString("FundCode"));
                    appJingZhunCombineConfig.setFundName(jsonArray.getJSONObject(j).getString("FundName"));
                    appJingZhunCombineConfig.setFundPro(jsonArray.getJSONObject(j).getString("FundPro"));
                    fundlist.add(appJingZhunCombineConfig);
                }

            }
            Log.e("getFundDate", "AppJingZhunCombineConfig: " + fundlist.size());
            for (int i = 0; i < fundlist.size(); i++) {
                getFundDate(fundlist.get(i).getFundCode(), fundlist.get(i).getFundName());
            }
        } else {
            // Unchecked cast: the "configLists" extra must hold a serializable list of
            // AppJingZhunCombineConfig objects in this branch.
            fundlist = (List<AppJingZhunCombineConfig>) getIntent().getSerializableExtra("configLists");
            for (int i = 0; i < fundlist.size(); i++) {
                getFundDate(fundlist.get(i).getFundCode(), fundlist.get(i).getFundName());
            }
        }


    }

    /**
     * Starts a new thread per call, so with several funds the requests run in parallel and their
     * replies can arrive in any order.
     */
    private void getFundDate(final String fundCode, final String fundName) {
        new Thread() {

            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject();
                    object.put("fundcode", fundCode);
                    // The request body is only {"fundcode": <code>}; all UI and list updates below
                    // are posted to the main thread with runOnUiThread.
                    OkHttp3Util.postJson(Url.getFundDate, object, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            TimeActivity.this.runOnUiThread(new Runnable() {
                                //在主线程执行
                                @Override
                                public void run() {
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "getFundDate", "onFailure");
                                }
                            });

                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            // The body is read once here and captured as a final String so the UI
                            // runnable can use it after this callback returns.
                            final String body = response.body().string();
                            Log.e("==获取基金交易日期成功返回==：", body);
                            TimeActivity.this.runOnUiThread(new Runnable() {
                                //在主线程执行
                                @Override
                                public void run() {

                                    // A non-successful HTTP status does nothing: no toast, no
                                    // error report and no row for that fund.
                                    if (response.isSuccessful()) {
                                        try {
                                            // The body passes through XMLUtils.xmlReturn with mode
                                            // "2" before being parsed as JSON; any exception in
                                            // this block, including from setValue1 below, is
                                            // reported by the catch at the end.
                                            com.alibaba.fastjson.JSONObject jsonObject3 = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(body, TimeActivity.this, "2"));
                                            if (jsonObject3.getBoolean("success")) {
                                                com.alibaba.fastjson.JSONObject date = jsonObject3.getJSONObject("data");
                                                // A "data" object with no fields adds no row and
                                                // triggers no redraw.
                                                if (date.size() > 0) {
                                                    String expectcfmdate = date.getString("expectcfmdate");//申购确认日期
                                                    String expectcfmworkday = date.getString("expectcfmworkday");
                                                    String toaccountdate = date.getString("expectpftdate");
                                                    String toaccountworkday = date.getString("expectpftworkday");
                                                    String applied_CfmDate = date.getString("toaccountdate");
                                                    String applied_CfmDateWorkDay = date.getString("toaccountworkday");
                                                    // The buy row pairs the confirmation date with the
                                                    // expectpft fields; Sure and See carry the date
                                                    // followed by its workday in parentheses for the
                                                    // summary, while Sure2 and See2 keep the bare dates
                                                    // for sorting and list cells.
                                                    Times buy = new Times();
                                                    buy.setFundcode(fundCode);
                                                    buy.setFundname(fundName);
                                                    buy.setSure(expectcfmdate + "(" + expectcfmworkday + ")");
                                                    buy.setSee(toaccountdate + "(" + toaccountworkday + ")");
                                                    buy.setSure2(expectcfmdate);
                                                    buy.setSee2(toaccountdate);


                                                    // The sell row shares the confirmation date but
                                                    // takes its second date from the toaccount fields.
                                                    Times sell = new Times();
                                                    sell.setFundcode(fundCode);
                                                    sell.setFundname(fundName);
                                                    sell.setSure(expectcfmdate + "(" + expectcfmworkday + ")");
                                                    sell.setSee(applied_CfmDate + "(" + applied_CfmDateWorkDay + ")");
                                                    sell.setSure2(expectcfmdate);
                                                    sell.setSee2(applied_CfmDate);

                                                    buys.add(buy);
                                                    sells.add(sell);
                                                    // Every successful reply re-renders the buy tab from
                                                    // the full buys list, so the screen switches to
                                                    // buying as rows arrive.
                                                    setValue1();
                                                }
                                            } else {
                                                showToastCenter(jsonObject3.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "getFundDate", "onResponse");
                                        }

                                    }
                                }
                            });

                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "getFundDate", "error");
                }


            }
        }.start();
    }


    /**
     * Reads the device's local hour in 24-hour form: for example 14 selects the before-15:00 text,
     * and 15 or later selects the after-15:00 text.
     */
    private void setNowTime() {

        Calendar ca = Calendar.getInstance();//得到一个Calendar的实例
        SimpleDateFormat s = new SimpleDateFormat("HH");
        String hour = s.format(ca.getTime());
        int h = Integer.parseInt(hour);
        if (h > 15 || h == 15) {
            tv_4.setText("今日15点之后");
        } else {
            tv_4.setText("今日15点之前");
        }
    }

    /**
     * Styles the first tab as selected, puts a new adapter over buys into lv and shows the latest
     * confirmation and profit dates across all funds in tv_5 and tv_6.
     */
    private void setValue1() {
        linearlayout1.setBackgroundResource(R.drawable.left);
        tv_time1.setTextColor(getResources().getColor(R.color.white));
        tv_time2.setTextColor(getResources().getColor(R.color.text_blue));
        tv_1.setText("买入提交");
        tv_2.setText("确认份额");
        tv_3.setText("查看收益");
        tv_7.setText("份额确认日期");
        tv_8.setText("查看收益日期");

        iv_time1.setImageResource(R.drawable.left_time);
        iv_time2.setImageResource(R.drawable.right_time);

        lv.setVisibility(View.VISIBLE);
        lv2.setVisibility(View.GONE);
        MyAdapter adapter = new MyAdapter(buys);
        lv.setAdapter(adapter);

        // no dates loaded yet
        if (buys.isEmpty()) {
            return;
        }

        List<Double> data_queren = new ArrayList<>();
        List<Double> data_zijin = new ArrayList<>();

        for (int i = 0; i < buys.size(); i++) {
            // Each date string is made numeric by turning every '-' into '.' before
            // Double.parseDouble, and a string that does not parse throws here.
            data_queren.add(Double.parseDouble(buys.get(i).getSure2().replace("-", ".")));
            data_zijin.add(Double.parseDouble(buys.get(i).getSee2().replace("-", ".")));
        }
        Double sure = data_queren.get(0);
        Double see = data_zijin.get(0);
        int it_sure = 0;
        int it_see = 0;
        // Both maxima are found independently with a strict '<', so ties keep the earliest index:
        // values 3.1, 3.5, 3.2 give index 1. The two summary dates can therefore come from
        // different funds.
        for (int i = 0; i < data_queren.size(); i++) {

            if (sure < data_queren.get(i)) {
                sure = data_queren.get(i);
                it_sure = i;
            }
            if (see < data_zijin.get(i)) {
                see = data_zijin.get(i);
                it_see = i;
            }
        }

        tv_5.setText(buys.get(it_sure).getSure());
        tv_6.setText(buys.get(it_see).getSee());
    }

    /**
     * Mirror of setValue1 for the sell tab: it styles the second tab as selected, binds sells to
     * lv2 and fills the same summary fields from sells.
     */
    private void setValue2() {
        linearlayout1.setBackgroundResource(R.drawable.right);
        tv_time1.setTextColor(getResources().getColor(R.color.text_blue));
        tv_time2.setTextColor(getResources().getColor(R.color.white));
        tv_1.setText("赎回提交");
        tv_2.setText("确认金额");
        tv_3.setText("全部资金到账");
        tv_7.setText("金额确认日期");
        tv_8.setText("资金到账日期");
        iv_time1.setImageResource(R.drawable.left_time2);
        iv_time2.setImageResource(R.drawable.right_time2);

        lv.setVisibility(View.GONE);
        lv2.setVisibility(View.VISIBLE);
        MyAdapter adapter = new MyAdapter(sells);
        lv2.setAdapter(adapter);

        // no dates loaded yet
        if (sells.isEmpty()) {
            return;
        }

        List<Double> data_queren = new ArrayList<>();
        List<Double> data_zijin = new ArrayList<>();

        for (int i = 0; i < sells.size(); i++) {
            data_queren.add(Double.parseDouble(sells.get(i).getSure2().replace("-", ".")));
            data_zijin.add(Double.parseDouble(sells.get(i).getSee2().replace("-", ".")));
        }
        Double sure = data_queren.get(0);
        Double see = data_zijin.get(0);
        int it_sure = 0;
        int it_see = 0;
        // Same independent strict-maximum search as in setValue1, with the earliest index kept on
        // ties.
        for (int i = 0; i < data_queren.size(); i++) {

            if (sure < data_queren.get(i)) {
                sure = data_queren.get(i);
                it_sure = i;
            }
            if (see < data_zijin.get(i)) {
                see = data_zijin.get(i);
                it_see = i;
            }
        }

        tv_5.setText(sells.get(it_sure).getSure());
        tv_6.setText(sells.get(it_see).getSee());

    }

    /**
     * Each tap fully redraws the chosen tab, creating a new adapter and recomputing the summary
     * from the current lists.
     */
    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_time1:
                setValue1();
                break;
            case R.id.ll_time2:
                setValue2();
                break;
        }
    }

    /**
     * Holds the given list itself rather than a copy, and is rebuilt on every redraw instead of
     * being notified of changes.
     */
    private class MyAdapter extends BaseAdapter {
        private List<Times> mList;

        public MyAdapter(List<Times> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }


        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View ll_view = null;
            // Standard ListView recycling: a new row is inflated only when no recycled view is
            // offered, and its ViewHolder is stored as the view's tag so later calls can skip
            // findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated with a null parent, so the row's own root layout parameters from the
                // XML are not applied.
                ll_view = LayoutInflater.from(TimeActivity.this).inflate(R.layout.item_mairu_queren, null);
                holder.fundname = (TextView) ll_view.findViewById(R.id.fundname);
                holder.data_queren = (TextView) ll_view.findViewById(R.id.data_queren);
                holder.data_zijin = (TextView) ll_view.findViewById(R.id.data_zijin);
                holder.linear = (LinearLayout) ll_view.findViewById(R.id.linear);
                ll_view.setTag(holder);
            } else {
                ll_view = convertView;
                holder = (ViewHolder) ll_view.getTag();

            }

            // Cells show the bare dates Sure2 and See2, while the summary above uses the forms
            // with the workday appended.
            Times times = mList.get(position);
            holder.fundname.setText(times.getFundname());
            holder.data_queren.setText(times.getSure2());
            holder.data_zijin.setText(times.getSee2());

            // Striped rows: even positions white, odd positions light grey, for example rows 0 and
            // 2 white and row 1 grey.
            if (position % 2 == 0) {
                holder.linear.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.linear.setBackgroundColor(Color.parseColor("#F5F5F9"));
            }

            return ll_view;

        }

        /**
         * Caches the four row views looked up when the row is inflated, so a recycled row is
         * refilled without new lookups.
         */
        class ViewHolder {
            TextView fundname;
            TextView data_queren;
            TextView data_zijin;
            LinearLayout linear;
        }
    }
}
