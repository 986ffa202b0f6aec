/*
 * Shows the 优选50 screen: a tabbed yield chart comparing the portfolio with benchmark curves, rows
 * of period yields for the portfolio and two benchmarks, and an expandable list of months, each
 * holding lists of funds moved in and out. The type field (1, 2 or 3) is set by setValue1/2/3 when
 * a tab is tapped. It is sent as the request parameter, picks which App cache slot is filled, and
 * picks the chart builder: ss then addLine for types 1 and 3, s2 then addLine2 for type 2. When a
 * tab has no cached yields, initData2 fetches the chart series (parsed by getData) and initData3
 * fetches the period yields (routed by TypeName to setDate1/2/3); otherwise the cached lists on
 * App are drawn again. initData fills the parallel lists youxuan, result1 and result2, which
 * MyAdapter3 reads by row position and hands to the nested adapters; onDestroy clears the six App
 * cache slots.
 */
package com.telratro.myfund.myfund.youxuan50;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.Youxuan50;
import com.telratro.myfund.beans.optimization.DealDate;
import com.telratro.myfund.beans.optimization.YouXuanPeriodYield;
import com.telratro.myfund.myfund.home.SearchActivity;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.linechart.MyLineChart;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class History50Activity extends BaseActivity{

    /**
     * Right-hand view of the shared header; initViews makes it visible and opens SearchActivity on
     * tap.
     */
    private View img_search;
    private View header;

    private TextView piangu;
    private TextView hunhe,pianzhai;
    private MyLineChart mMyLineChart;
    /**
     * Second benchmark series (中证综合债 yields) built only by s2 for type 2 and passed to addLine2.
     */
    private float[] udy2;
    /**
     * Benchmark series drawn as the blue line; index 0 is always forced to 0 by ss and s2.
     */
    private float[] udy;
    /**
     * Portfolio yield series drawn as the red line, one float per deal date, first value forced to
     * 0.
     */
    private float[] datax;
    /**
     * Point indexes 0..n-1, the same numbers used as chart x values, so they also index the date
     * labels in x.
     */
    private long[] dx;
    /**
     * Deal-date strings; the x-axis formatter maps chart x value i to x[i].
     */
    private String[] x;
    private float[] tdy;

    /**
     * Month labels, one per row of lv_history; index i here matches index i in result1 and
     * result2.
     */
    private List<String> youxuan = new ArrayList<>();
    private TextView tv, types;
    private TextView tv_1,tv_2,tv_3;
    private TextView lx_jn, lx_one, lx_three, lx_six;
    private TextView hs_jn, hs_one, hs_three, hs_six;
    private TextView zh_jn, zh_one, zh_three, zh_six;
    private LinearLayout lx, hs, zh;
    private ListView lv_history;
    /**
     * Lookup from row position to the inflated row view, used by the row-click handler to collapse
     * the row that was open before; it is filled inside MyAdapter3.getView.
     */
    private List<View> listview;
    private LinearLayout tiaocangjilu;
    /**
     * Position of the row whose content is currently open; starts at 0, matching the row opened by
     * default.
     */
    private int post;
    /**
     * Per-month lists of funds moved in, parallel to youxuan; MyAdapter3 hands
     * result1.get(position) to MyAdapter2.
     */
    List<List<Youxuan50.OnlineListBean>> result1 = new ArrayList<>();
    /**
     * Per-month lists of funds moved out, parallel to youxuan; MyAdapter3 hands
     * result2.get(position) to MyAdapter.
     */
    List<List<Youxuan50.OutlineListBean>> result2 = new ArrayList<>();

    /**
     * Taken from the launching Intent; when it equals "YouXuan50" the in/out tab labels in each
     * month row are replaced.
     */
    private String TiaoCangFlag;
    /**
     * "true" while one month row is open, "false" when none is; read and written only by
     * MyAdapter3's row handling.
     */
    private String flag = "false";
    /**
     * Selected tab, 1 to 3; read again when network responses arrive, so it decides how those
     * responses are handled.
     */
    private int type = 1;
    /**
     * Period-yield rows for the current type; setDate1/2/3 read from this field by index, so it
     * must be assigned before they run.
     */
    private List<YouXuanPeriodYield> yields = new ArrayList<>();
    /**
     * Holds the last list built by getData.
     */
    private List<DealDate> dealDates = new ArrayList<>();
    private float unitequity2;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_history50);
        // The request only queues work; lv_history is touched later inside the callback's
        // runOnUiThread block.
        initData();

        if (getIntent() != null) {
            if (getIntent().getStringExtra("TiaoCangFlag") != null && !getIntent().getStringExtra("TiaoCangFlag").isEmpty()) {
                TiaoCangFlag = getIntent().getStringExtra("TiaoCangFlag");
            }
        }
    }

    private void initData() {
        // Fetches the month list; the progress dialog is dismissed here only on failure.
        OkHttp3Util.doGet(Url_8484.GetRansferList2, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                disMissDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read to a string on the callback before posting, so the UI runnable
                // works only with the string.
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {

                            // A TypeToken keeps the generic ArrayList<Youxuan50> type so Gson
                            // builds Youxuan50 objects rather than plain maps.
                            Type type = new TypeToken<ArrayList<Youxuan50>>(){}.getType();
                            Gson gson = new Gson();
                            List<Youxuan50> list = gson.fromJson(json, type);

                            // Each month adds one entry to all three lists at the same index; with
                            // two months returned, youxuan, result1 and result2 each end with two
                            // entries.
                            for (int i = 0; i < list.size(); i++) {
                                youxuan.add(list.get(i).getMonth());
                                result1.add(list.get(i).getOnlineList());
                                result2.add(list.get(i).getOutlineList());
                            }
                            // This sets capacity only, so the list is still empty;
                            // MyAdapter3.getView pads it before calling set(position).
                            listview = new ArrayList<>(youxuan.size() * 2);

                            MyAdapter3 adapter = new MyAdapter3(youxuan);
                            lv_history.setAdapter(adapter);
                            // Runs after setAdapter because it measures rows through the adapter;
                            // without an adapter it returns at once.
                            setListViewHeightBasedOnChildren(lv_history);

                        } catch (Exception e) {
                            // A parse failure only prints the stack trace, leaving the list empty.
                            e.printStackTrace();
                        }


                    }
                });
            }
        });
    }

    @Override
    protected void initViews() {
        // Binds every view that the tab and row methods write to; initViews must finish before
        // setValue1 below reads them.
        setTitle("优选50");
        header = findViewById(R.id.header);
        img_search = header.findViewById(R.id.ll_top_layout_right_view);
        img_search.setVisibility(View.VISIBLE);
        piangu = (TextView) findViewById(R.id.piangu);
        hunhe = (TextView) findViewById(R.id.hunhe);
        pianzhai = (TextView) findViewById(R.id.pianzhai);
        mMyLineChart = (MyLineChart) findViewById(R.id.mMyLineChart);
        mMyLineChart.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        tv = (TextView) findViewById(R.id.tv);
        types = (TextView) findViewById(R.id.types);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        lx_jn = (TextView) findViewById(R.id.lx_jn);
        lx_one = (TextView) findViewById(R.id.lx_one);
        lx_three = (TextView) findViewById(R.id.lx_three);
        lx_six = (TextView) findViewById(R.id.lx_six);
        lx = (LinearLayout) findViewById(R.id.lx);
        hs_jn = (TextView) findViewById(R.id.hs_jn);
        hs_one = (TextView) findViewById(R.id.hs_one);
        hs_three = (TextView) findViewById(R.id.hs_three);
        hs_six = (TextView) findViewById(R.id.hs_six);
        hs = (LinearLayout) findViewById(R.id.hs);
        zh_jn = (TextView) findViewById(R.id.zh_jn);
        zh_one = (TextView) findViewById(R.id.zh_one);
        zh_three = (TextView) findViewById(R.id.zh_three);
        zh_six = (TextView) findViewById(R.id.zh_six);
        zh = (LinearLayout) findViewById(R.id.zh);
        lv_history = (ListView) findViewById(R.id.lv_history);
        tiaocangjilu = (LinearLayout) findViewById(R.id.tiaocangjilu);

        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(History50Activity.this, SearchActivity.class);
                startActivity(intent);
            }
        });

        // Opens on tab 1 (股票型), which also starts the chart and yield requests when nothing is
        // cached yet.
        setValue1();
        zh.setVisibility(View.GONE);
        hs.setVisibility(View.VISIBLE);
        lx.setVisibility(View.VISIBLE);


        // These three ids are the ones onViewClick switches on.
        findViewAddListener(R.id.piangu);
        findViewAddListener(R.id.hunhe);
        findViewAddListener(R.id.pianzhai);
    }

    @Override
    protected void onViewClick(View v) {
        // Each tab id maps to one setValue method; any other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.piangu:
                setValue1();
                break;
            case R.id.hunhe:
                setValue2();
                break;
            case R.id.pianzhai:
                setValue3();
                break;
        }
    }

    /**
     * Selects tab 1: it styles the tab strip, shows the lx and hs yield rows and hides zh, then
     * draws from the App cache or starts both fetches.
     */
    private void setValue1() {
        zh.setVisibility(View.GONE);
        hs.setVisibility(View.VISIBLE);
        lx.setVisibility(View.VISIBLE);

        piangu.setBackgroundResource(R.drawable.bg_502);
        hunhe.setBackgroundColor(Color.WHITE);
        pianzhai.setBackgroundColor(Color.TRANSPARENT);

        piangu.setTextColor(Color.parseColor("#ffffff"));
        pianzhai.setTextColor(Color.parseColor("#333333"));
        hunhe.setTextColor(Color.parseColor("#333333"));

        // type must change before initData2/initData3, because they put it into the query map and
        // check it again when their responses arrive.
        type = 1;
        types.setText("优选50-股票型");
        // Only the yields slot decides between fetching and redrawing; on a cache hit ss is given
        // getDealDates(), and ss does nothing if that list is null.
        if (App.getContext().getYields() == null) {
            initData2();
            initData3();
            // The dialog is shown after the requests are queued; initData3's response dismisses
            // it.
            showProgressDialog();
        } else {
            ss(App.getContext().getDealDates());
            yields = App.getContext().getYields();
            // Each row is routed by TypeName: "优选组合" fills lx, "沪深300" fills hs, "中证综合债" fills zh.
            // Any other name is ignored, and if a name repeats, the last row wins.
            for (int i = 0; i < yields.size(); i++) {
                if (yields.get(i).getTypeName().equals("优选组合")) {
                    setDate1(i);
                } else if (yields.get(i).getTypeName().equals("沪深300")) {
                    setDate2(i);
                } else if (yields.get(i).getTypeName().equals("中证综合债")) {
                    setDate3(i);
                }
            }
        }
    }

    /**
     * Fetches the period-yield table for the current type. On a successful response it replaces
     * yields, stores it in the App slot for type, fills the yield rows, and always dismisses the
     * dialog.
     */
    private void initData3() {
        Map<String, String> map = new HashMap<>();
        map.put("type", type + "");
        // The query is built from type at call time, but the callback reads type again when the
        // response arrives, so the cache slot chosen follows the tab that is selected at that
        // moment.
        OkHttp3Util.doGet2(Url_8484.YouXuanPeriodYield, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failure only closes the dialog; yields and the cache stay as they were.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A non-2xx response skips parsing but still reaches disMissDialog below.
                        if (response.isSuccessful()) {
                            try {
                                // A fresh list replaces yields rather than clearing the old one,
                                // so a list already stored in an App slot is not changed.
                                yields = new ArrayList<>();
                                // XMLUtils.xmlReturn converts the raw body into the text that
                                // fastjson then parses as an array of YouXuanPeriodYield.
                                String xml = XMLUtils.xmlReturn(json, History50Activity.this);
                                List<YouXuanPeriodYield> list = JSON.parseArray(xml, YouXuanPeriodYield.class);
                                yields.addAll(list);
                                // The same list object is cached and kept in yields, so a later
                                // cache hit gets back this exact list.
                                if (type == 1) {
                                    App.getContext().setYields(yields);
                                } else if (type == 2) {
                                    App.getContext().setYields2(yields);
                                } else if (type == 3) {
                                    App.getContext().setYields3(yields);
                                }

                                for (int i = 0; i < yields.size(); i++) {
                                    if (yields.get(i).getTypeName().equals("优选组合")) {
                                        setDate1(i);
                                    } else if (yields.get(i).getTypeName().equals("沪深300")) {
                                        setDate2(i);
                                    } else if (yields.get(i).getTypeName().equals("中证综合债")) {
                                        setDate3(i);
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }
                        // The dialog closes on every response path, including a parse error, so it
                        // does not stay open when data is bad.
                        disMissDialog();
                    }
                });

            }
        });
    }


    /**
     * Fetches the chart series for the current type. The JSON is parsed by getData, drawn with ss
     * (types 1 and 3) or s2 (type 2), and cached in the matching dealDates slot on App. On success
     * the dialog is left to initData3.
     */
    private void initData2() {

        Map<String,String> map = new HashMap<>();
        map.put("type",type+"");
        OkHttp3Util.doGet2(Url_8484.YouXuanYieldPicture,map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failure only closes the dialog; the chart keeps whatever it showed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // type is checked when the response arrives, not when the request was
                        // sent, so a tab switch in between changes which drawing path and cache
                        // slot are used.
                        if (type == 1) {
                            try {
                                Log.d("优选50折线图", json);
                                String xml = XMLUtils.xmlReturn(json, History50Activity.this);
                                JSONObject jsonObject = null;
                                jsonObject = new JSONObject(xml);
                                // An empty JSON object shows "暂无数据" and leaves both the chart and
                                // the dealDates cache unchanged.
                                if (jsonObject.length() == 0) {
                                    Toast.makeText(getApplicationContext(), "暂无数据", Toast.LENGTH_SHORT).show();
                                } else {
                                    List<DealDate> list = getData(jsonObject);

                                    // The list is drawn before it is cached, so a cached list is
                                    // always one that has already been drawn.
                                    if (list != null) {
                                        ss(list);
                                        App.getContext().setDealDates(list);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (type == 2) {
                            // Type 2 goes through s2, which draws three series (portfolio, 沪深300,
                            // 中证综合债) instead of two.
                            try {
                                String xml = XMLUtils.xmlReturn(json, History50Activity.this);
                                JSONObject jsonObject = null;
                                jsonObject = new JSONObject(xml);
                                if (jsonObject.length() == 0) {
                                    Toast.makeText(getApplicationContext(), "暂无数据", Toast.LENGTH_SHORT).show();
                                } else {
                                    List<DealDate> list = getData(jsonObject);

                                    if (list != null) {
                                        s2(list);
                                        App.getContext().setDealDates2(list);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }  else if (type == 3) {
                            // Type 3 shares ss with type 1; ss itself picks the ZZ column as
                            // benchmark when type is 3.
                            try {
                                String xml = XMLUtils.xmlReturn(json, History50Activity.this);
                                JSONObject jsonObject = null;
                                jsonObject = new JSONObject(xml);
                                if (jsonObject.length() == 0) {
                                    Toast.makeText(getApplicationContext(), "暂无数据", Toast.LENGTH_SHORT).show();
                                } else {
                                    List<DealDate> list = getData(jsonObject);

                                    if (list != null) {
                                        ss(list);
                                        App.getContext().setDealDates3(list);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
    }


    //将返回的json解析成list
    private List<DealDate> getData(JSONObject jsonObject) throws JSONException {
        //交易日期
        JSONArray DealdateList = jsonObject.getJSONArray("DealdateList");
        // All four arrays must exist, or getJSONArray throws a JSONException that the callers
        // catch and print.
        JSONArray HSYieldList  = jsonObject.getJSONArray("HSYieldList");
        JSONArray YouXuanYieldList = jsonObject.getJSONArray("YouXuanYieldList");
        JSONArray ZZYieldList  = jsonObject.getJSONArray("ZZYieldList");
        dealDates = new ArrayList<>();
        // DealdateList sets the point count; each yield array must have at least as many entries,
        // or getString throws a JSONException. For example, 5 dates with 4 HS yields fails at
        // index 4.
        for(int i = 0;i<DealdateList.length();i++){
            DealDate dealDate = new DealDate();
            dealDate.setDealDate(DealdateList.getString(i));
            // Percent signs are removed so ss and s2 can run Float.parseFloat on the text: "1.25%"
            // becomes "1.25" and then 1.25f.
            dealDate.setYouXuanYield(YouXuanYieldList.getString(i).replace("%",""));
            dealDate.setHSYield(HSYieldList.getString(i).replace("%",""));
            dealDate.setZZYield(ZZYieldList.getString(i).replace("%",""));
            dealDates.add(dealDate);
        }
        // The list returned is the dealDates field, which holds a new list on each call, so each
        // caller gets its own instance.
        return dealDates;
    }

    /**
     * Selects tab 2 (混合型): lx and hs rows shown, zh hidden, then it redraws from the type-2 cache
     * or fetches.
     */
    private void setValue2() {
        zh.setVisibility(View.GONE);
        hs.setVisibility(View.VISIBLE);
        lx.setVisibility(View.VISIBLE);

        hunhe.setBackgroundResource(R.drawable.bg_502);
        piangu.setBackgroundColor(Color.TRANSPARENT);
        pianzhai.setBackgroundColor(Color.TRANSPARENT);

        piangu.setTextColor(Color.parseColor("#333333"));
        pianzhai.setTextColor(Color.parseColor("#333333"));
        hunhe.setTextColor(Color.parseColor("#FFFFFF"));

        // Set before the fetch calls for the same reason as in setValue1: both requests and their
        // callbacks read type.
        type = 2;
        types.setText("优选50-混合型");

        if (App.getContext().getYields2() == null) {
            initData2();
            initData3();
            showProgressDialog();
        } else {
            // This null guard is needed because s2, unlike ss, reads list.size() without checking
            // for null.
            if (App.getContext().getDealDates2() != null) {
                s2(App.getContext().getDealDates2());
            }
            yields = App.getContext().getYields2();
            // Logs how many period-yield rows the type-2 cache holds.
            Log.d("History50Activity", "yields:      "+yields.size());
            for (int i = 0; i < yields.size(); i++) {
                if (yields.get(i).getTypeName().equals("优选组合")) {
                    setDate1(i);
                } else if (yields.get(i).getTypeName().equals("沪深300")) {
                    setDate2(i);
                } else if (yields.get(i).getTypeName().equals("中证综合债")) {
                    setDate3(i);
                }
            }
        }
    }

    /**
     * Selects tab 3 (债券型): shows lx and zh rows and hides hs, since the bond benchmark replaces
     * 沪深300 here.
     */
    private void setValue3() {
        zh.setVisibility(View.VISIBLE);
        hs.setVisibility(View.GONE);
        lx.setVisibility(View.VISIBLE);

        pianzhai.setBackgroundResource(R.drawable.bg_502);
        hunhe.setBackgroundColor(Color.WHITE);
        piangu.setBackgroundColor(Color.TRANSPARENT);

        piangu.setTextColor(Color.parseColor("#333333"));
        pianzhai.setTextColor(Color.parseColor("#ffffff"));
        hunhe.setTextColor(Color.parseColor("#333333"));

        types.setText("优选50-债券型");

        // Here type is set after the label; it still comes before initData2/initData3, which is
        // the order that matters.
        type = 3;

        if (App.getContext().getYields3() == null) {
            // On this tab the dialog is shown before the requests start; either order works, since
            // dismissal happens on the UI thread later.
            showProgressDialog();
            initData2();
            initData3();
        } else {
            // ss is safe with a null list, so no guard is needed here as in setValue2.
            ss(App.getContext().getDealDates3());
            yields = App.getContext().getYields3();
            for (int i = 0; i < yields.size(); i++) {
                if (yields.get(i).getTypeName().equals("优选组合")) {
                    setDate1(i);
                } else if (yields.get(i).getTypeName().equals("沪深300")) {
                    setDate2(i);
                } else if (yields.get(i).getTypeName().equals("中证综合债")) {
                    setDate3(i);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.getContext().setDealDates(null);
        App.getContext().setDealDates2(null);
        App.getContext().setDealDates3(null);
        App.getContext().setYields(null);
        App.getContext().setYields2(null);
        App.getContext().setYields3(null);
    }

    @Override
    public void onReceiveData(ApiType type, String s) {
        if (s == "" || s == null) {
            disMissDialog();
        } else {
            // For GETRANSFERCOUNT each array element gives one month label; result1 and result2
            // get no entries here.
            if (type == ApiType.GETRANSFERCOUNT) {
                try {
                    String xml = XMLUtils.xmlReturn(s, this);
                    JSONArray jsonArray = new JSONArray(xml);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        youxuan.add(jsonObject.get("ReturnResult").toString());
                    }

                    listview = new ArrayList<>(youxuan.size() * 2);

                    MyAdapter3 adapter = new MyAdapter3(youxuan);
                    lv_history.setAdapter(adapter);
                    setListViewHeightBasedOnChildren(lv_history);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (type == ApiType.YouXuanPeriodYield) {
                try {
                    // The yields field is replaced before routing, because setDate1/2/3 read it by
                    // index.
                    yields = new ArrayList<>();
                    String xml = XMLUtils.xmlReturn(s, this);
                    List<YouXuanPeriodYield> list = JSON.parseArray(xml, YouXuanPeriodYield.class);
                    yields.addAll(list);
                    for (int i = 0; i < yields.size(); i++) {
                        if (yields.get(i).getTypeName().equals("优选组合")) {
                            setDate1(i);
                        } else if (yields.get(i).getTypeName().equals("沪深300指数")) {
                            setDate2(i);
                        } else if (yields.get(i).getTypeName().equals("中证综合债")) {
                            setDate3(i);
                        }
                    }
                    disMissDialog();
                } catch (Exception e) {

                }

            } else if (type == ApiType.YouXuanYieldPicture) {
                // Types 1 and 3 share ss; ss chooses the HS or ZZ column from this.type.
                if (this.type == 1 || this.type == 3){
                    try {
                        String xml = XMLUtils.xmlReturn(s, this);
                        JSONObject jsonObject = null;
                        jsonObject = new JSONObject(xml);
                        if (jsonObject.length() == 0) {
                            Toast.makeText(getApplicationContext(), "暂无数据", Toast.LENGTH_SHORT).show();
                        } else {
                            List<DealDate> list = getData(jsonObject);
                            if (list != null) {
                                ss(list);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (this.type == 2) {
                    try {
                        String xml = XMLUtils.xmlReturn(s, this);
                        JSONObject jsonObject = null;
                        jsonObject = new JSONObject(xml);
                        if (jsonObject.length() == 0) {
                            Toast.makeText(getApplicationContext(), "暂无数据", Toast.LENGTH_SHORT).show();
                        } else {
                            List<DealDate> list = getData(jsonObject);
                            if (list != null) {
                                s2(list);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                disMissDialog();
            }
        }
        // The dialog is dismissed at the end of every branch, in addition to the dismissals inside
        // some branches.
        disMissDialog();
    }

    /**
     * Colours a yield by sign: any "-" in the text gives green_text, otherwise red_text. For
     * example, "-1.2%" is green and "3.4%" is red.
     */
    private void setYieldTextColor(TextView t1, String yield) {
        if (yield.contains("-")) {
            t1.setTextColor(getResources().getColor(R.color.green_text));
        } else {
            t1.setTextColor(getResources().getColor(R.color.red_text));
        }
    }

    //给数据做颜色判定及赋值
    private void setDate2(int position) {
        // position comes from the caller's TypeName match, so this row always shows the entry
        // named "沪深300" (or "沪深300指数" on the onReceiveData path).
        String thisYearYield = yields.get(position).getThisYearYield();
        hs_jn.setText(thisYearYield);
        String oneMonthYield = yields.get(position).getOneMonthYield();
        hs_one.setText(oneMonthYield);
        String threeMonthYield = yields.get(position).getThreeMonthYield();
        hs_three.setText(threeMonthYield);
        String sixMonthYield = yields.get(position).getSixMonthYield();
        hs_six.setText(sixMonthYield);

        // Colours are applied after the text, using the same strings, so text and colour always
        // come from the same row.
        setYieldTextColor(hs_jn, thisYearYield);
        setYieldTextColor(hs_one, oneMonthYield);
        setYieldTextColor(hs_three, threeMonthYield);
        setYieldTextColor(hs_six, sixMonthYield);

    }
    //给数据做颜色判定及赋值
    private void setDate3(int position) {
        // Fills the zh row, which only setValue3 shows; on other tabs it is filled but stays
        // hidden.
        String thisYearYield = yields.get(position).getThisYearYield();
        zh_jn.setText(thisYearYield);
        String oneMonthYield = yields.get(position).getOneMonthYield();
        zh_one.setText(oneMonthYield);
        String threeMonthYield = yields.get(position).getThreeMonthYield();
        zh_three.setText(threeMonthYield);
        String sixMonthYield = yields.get(position).getSixMonthYield();
        zh_six.setText(sixMonthYield);
        setYieldTextColor(zh_jn, thisYearYield);
        setYieldTextColor(zh_one, oneMonthYield);
        setYieldTextColor(zh_three, threeMonthYield);
        setYieldTextColor(zh_six, sixMonthYield);
    }
    //给数据做颜色判定及赋值
    private void setDate1(int position) {
        // Fills the lx row for the portfolio entry "优选组合"; every tab shows this row.
        String thisYearYield = yields.get(position).getThisYearYield();
        lx_jn.setText(thisYearYield);
        String oneMonthYield = yields.get(position).getOneMonthYield();
        lx_one.setText(oneMonthYield);
        String threeMonthYield = yields.get(position).getThreeMonthYield();
        lx_three.setText(threeMonthYield);
        String sixMonthYield = yields.get(position).getSixMonthYield();
        lx_six.setText(sixMonthYield);
        setYieldTextColor(lx_jn, thisYearYield);
        setYieldTextColor(lx_one, oneMonthYield);
        setYieldTextColor(lx_three, threeMonthYield);
        setYieldTextColor(lx_six, sixMonthYield);
    }


    /**
     * Sets the ListView's height from its rows so it shows every row at full height instead of
     * scrolling inside its own bounds.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // The total starts at 1000 instead of 0, so it already includes 1000 px of padding before
        // any row is added.
        int totalHeight = 1000;
        // Each row is created through getView with a null convertView, so the adapter's inflate
        // branch runs once per row on every call.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // With 3 rows of 100 px and a 2 px divider: totalHeight = 1000 + 300 = 1300, and height =
        // 1300 + (2 × 2 + 1000) = 2304.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1) + 1000);
        listView.setLayoutParams(params);
    }

    /**
     * Adapter for one month's moved-in funds (OnlineListBean). It reuses row views through
     * ViewHolder and fills text only for items whose type is "1".
     */
    private class MyAdapter2 extends BaseAdapter {

        private List<Youxuan50.OnlineListBean> list;

        public MyAdapter2(List<Youxuan50.OnlineListBean> list) {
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
            // The holder is created together with a new view and read back from the tag on reuse,
            // so findViewById runs once per inflated row.
            ViewHolder holder = null;
            LayoutInflater inflater = LayoutInflater.from(History50Activity.this);
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_tophis, parent, false);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                holder.lv = (LinearLayout) convertView.findViewById(R.id.lv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            //将数据填充数据
            if (list.get(position).getType().equals("1")) {
                // Name and code are joined with four spaces into one label, e.g. "FundA
                // 000001".
                holder.tv_name.setText(list.get(position).getFundName()+"    "+list.get(position).getFundCode());
                holder.tv_content.setText(list.get(position).getSummary());
            }


            return convertView;
        }

        class ViewHolder {
            LinearLayout lv;
            TextView tv_name, tv_content;
        }
    }

    /**
     * Adapter for one month's moved-out funds (OutlineListBean). It fills items of type "2" and
     * hides the row's lv container for any other type.
     */
    private class MyAdapter extends BaseAdapter {
        private List<Youxuan50.OutlineListBean> list;

        public MyAdapter(List<Youxuan50.OutlineListBean> list) {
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
            ViewHolder holder = null;
            LayoutInflater inflater = LayoutInflater.from(History50Activity.this);
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_tophis, parent, false);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                holder.lv = (LinearLayout) convertView.findViewById(R.id.lv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            //将数据填充数据
            if (list.get(position).getType().equals("2")) {
                holder.tv_name.setText(list.get(position).getFundName()+"    "+list.get(position).getFundCode());
                holder.tv_content.setText(list.get(position).getSummary());
            } else {
                holder.lv.setVisibility(View.GONE);
            }


            return convertView;
        }

        class ViewHolder {
            LinearLayout lv;
            TextView tv_name, tv_content;
        }
    }

    /**
     * Adapter for the month rows of lv_history. Each row has a title that opens or closes its
     * content, and inside the content two tabs switch between the moved-in list (lv_on) and the
     * moved-out list (lv_out) for that month.
     */
    private class MyAdapter3 extends BaseAdapter {

        private List<String> list;

        public MyAdapter3(List<String> list) {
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                // A new row is inflated without a parent, so it takes no layout parameters from
                // lv_history.
                convertView = View.inflate(getApplicationContext(), R.layout.item_youxuan, null);
                // Adds 2×n references to this row to listview (n = number of months), so listview
                // is long enough for set(position) below. With 3 months, the first inflation makes
                // its size 6, and set(2) then works.
                View[] view = new View[youxuan.size() * 2];
                for (int i = 0; i < youxuan.size() * 2; i++) {
                    view[i] = convertView;
                }

                Collections.addAll(listview, view);

                holder = new ViewHolder();
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.title = (LinearLayout) convertView.findViewById(R.id.title);
                holder.content = (LinearLayout) convertView.findViewById(R.id.content);
                holder.ly_in = (LinearLayout) convertView.findViewById(R.id.ly_in);
                holder.tv_in = (TextView) convertView.findViewById(R.id.tv_in);
                holder.vi_in = convertView.findViewById(R.id.vi_in);
                holder.ly_out = (LinearLayout) convertView.findViewById(R.id.ly_out);
                holder.tv_out = (TextView) convertView.findViewById(R.id.tv_out);
                holder.vi_out = convertView.findViewById(R.id.vi_out);
                holder.lv_on = (ListView) convertView.findViewById(R.id.lv_on);
                holder.lv_out = (ListView) convertView.findViewById(R.id.lv_out);
                holder.jiantou = (ImageView) convertView.findViewById(R.id.jiantou);

                convertView.setTag(holder);
                // Records this row's view under its position so the click handler can find the
                // open row later through post.
                listview.set(position, convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Row 0 opens each time it is bound and sets flag to "true", matching post's starting
            // value 0.
            if (position == 0) {
                holder.content.setVisibility(View.VISIBLE);
                flag = "true";
                holder.jiantou.setImageResource(R.drawable.morenew);
            }

            // Relabels the two content tabs only when the Intent extra was exactly "YouXuan50".
            if ("YouXuan50".equals(TiaoCangFlag)) {
                holder.tv_out.setText("调出基金");
                holder.tv_in.setText("调入基金");
            }

            holder.tv_name.setText(list.get(position));

            System.out.println("*********************" + holder.content.getVisibility());
            // Open/close logic. If this row is closed, flag is first forced to "false". Then, when
            // flag is "false", the row at post is closed, this row opens and post moves here;
            // otherwise this row closes. For example, with row 0 open, tapping row 2 closes row 0,
            // opens row 2 and sets post to 2; tapping row 2 again closes it.
            holder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.content.getVisibility() == View.GONE) {
                        flag = "false";
                        holder.jiantou.setImageResource(R.drawable.rightnew);
                    }

                    if (flag.equals("false")) {
                        // listview.get(post) must hold a view whose layout contains content and
                        // jiantou; the entries set by this adapter come from item_youxuan, which
                        // does.
                        LinearLayout content = (LinearLayout) listview.get(post).findViewById(R.id.content);
                        ImageView jiantou = (ImageView) listview.get(post).findViewById(R.id.jiantou);

                        content.setVisibility(View.GONE);

                        flag = "true";
                        holder.content.setVisibility(View.VISIBLE);
                        post = position;
                        jiantou.setImageResource(R.drawable.rightnew);
                        holder.jiantou.setImageResource(R.drawable.morenew);
                    } else {
                        flag = "false";
                        holder.content.setVisibility(View.GONE);
                        holder.jiantou.setImageResource(R.drawable.rightnew);
                    }
                }
            });

            // 展开内容中调入基金和调出基金的操作
            MyAdapter2 adapter2 = new MyAdapter2(result1.get(position));
            holder.lv_on.setAdapter(adapter2);

            // A tap rebuilds the moved-in adapter, shows lv_on, hides lv_out, and moves the
            // highlight colour and underline to the in tab.
            holder.ly_in.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyAdapter2 adapter2 = new MyAdapter2(result1.get(position));
                    holder.lv_on.setAdapter(adapter2);
                    holder.lv_on.setVisibility(View.VISIBLE);
                    holder.lv_out.setVisibility(View.GONE);

                    holder.tv_in.setTextColor(Color.parseColor("#ff00a0e9"));
                    holder.vi_in.setVisibility(View.VISIBLE);
                    holder.tv_out.setTextColor(Color.parseColor("#000000"));
                    holder.vi_out.setVisibility(View.GONE);
                }
            });

            holder.ly_out.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The debug print checks isEmpty first, because get(0) on an empty month list
                    // would throw.
                    if (!result2.get(position).isEmpty()) {
                        System.out.println("result2result2result2result2result2"+result2.get(position).get(0).getFundCode());
                    }
                    // A new MyAdapter is built on each tap from the same result2 entry, so the out
                    // list always shows that month's current data.
                    MyAdapter adapter = new MyAdapter(result2.get(position));
                    holder.lv_out.setAdapter(adapter);
                    holder.lv_out.setVisibility(View.VISIBLE);
                    holder.lv_on.setVisibility(View.GONE);

                    holder.tv_out.setTextColor(Color.parseColor("#ff00a0e9"));
                    holder.vi_out.setVisibility(View.VISIBLE);
                    holder.tv_in.setTextColor(Color.parseColor("#000000"));
                    holder.vi_in.setVisibility(View.GONE);
                }
            });

            return convertView;
        }

        class ViewHolder {
            ListView lv_on, lv_out;
            LinearLayout ly_in, ly_out;
            TextView tv_in, tv_out;
            View vi_in, vi_out;
            LinearLayout title;
            LinearLayout content;

            TextView tv_name;
            ImageView jiantou;
        }

    }

    /**
     * Builds the chart arrays from a list of DealDate and draws them with addLine. A null list
     * does nothing, so callers may pass a cache slot that was never filled.
     */
    private void ss(List<DealDate> list) {
        if (list != null) {
            System.out.println("========>" + list.size());
            tdy = new float[list.size()];
            x = new String[list.size()];
            dx = new long[list.size()];
            datax = new float[dx.length];
            udy = new float[list.size()];

            for (int i = 0; i < list.size(); i++) {
                String dealDate = list.get(i).getDealDate();
                x[i] = dealDate;
                dx[i] = i;
                float benchmarkYield = 0;
                // 1 股票型 2 混合型 3 债券型
                if (type == 1 || type == 2) {
                    // Tabs 1 and 2 plot the 沪深300 yield as the benchmark, and tab 3 plots the
                    // 中证综合债 yield. Any other type leaves benchmarkYield at 0 for every point.
                    benchmarkYield = Float.parseFloat(list.get(i).getHSYield());
                } else if (type == 3) {
                    benchmarkYield = Float.parseFloat(list.get(i).getZZYield());
                }

                // The first point of each series is forced to 0 so both curves start at the same
                // origin. For example, HS yields "1.5","2.0","2.4" under type 1 become udy = [0,
                // 2.0, 2.4].
                if (i == 0){
                    benchmarkYield = 0;
                }

                udy[i] = benchmarkYield;
            }
            datax = new float[dx.length];

            // The portfolio series is built the same way: YouXuan yields "0.8","1.9","3.1" become
            // datax = [0, 1.9, 3.1].
            for (int i = 0; i < list.size(); i++) {
                float y = Float.parseFloat(list.get(i).getYouXuanYield());
                if (i == 0){
                    y = 0;
                }
                datax[i] = y;
            }

            // Only the date strings, indexes and two float series are passed on; the dates become
            // axis labels through addLine's formatter.
            addLine(x, dx, datax, udy);
        }
    }

    /**
     * Draws two lines: the portfolio in red, 2 px, and the benchmark in blue, 1 px. Circles and
     * value text are turned off, and each data set's label names it in the legend.
     */
    private void addLine(final String[] xTitle, long[] x, float[] y, float[] y1) {

        mMyLineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The float x value is cut down to an int index. With 3 dates, 1.0 shows xTitle[1]
                // and 3.0 shows "", so labels past the last date are blank.
                int d = (int) value;
                if (d < xTitle.length) {
                    return xTitle[d % xTitle.length];
                } else {
                    return "";
                }
            }
        });
        LineDataSet portfolioSet = null;
        LineDataSet benchmarkSet = null;

        if (y != null) {
            ArrayList<Entry> yVals = new ArrayList<Entry>();
            for (int i = 0; i < y.length; i++) {
                yVals.add(new Entry(i, y[i]));
            }

            //判断图表中原来是否有数据
            if (mMyLineChart.getData() != null && mMyLineChart.getData().getDataSetCount() > 0) {
                //获取数据1
                portfolioSet = (LineDataSet) mMyLineChart.getData().getDataSetByIndex(0);
                portfolioSet.setValues(yVals);

                //刷新数据
                if (type == 1) {
                    portfolioSet = new LineDataSet(yVals, "优选50-股票型");
                } else if (type == 2) {
                    portfolioSet = new LineDataSet(yVals, "优选50-混合型");
                } else if (type == 3) {
                    portfolioSet = new LineDataSet(yVals, "优选50-债券型");
                }
                // Width 2 and red keep the portfolio line apart from the thinner blue benchmark;
                // circle radius and value text size 0 leave only the line.
                portfolioSet.setDrawCircles(false);
                portfolioSet.setColor(Color.RED);
                portfolioSet.setCircleColor(Color.RED);
                portfolioSet.setLineWidth(2f);
                portfolioSet.setCircleRadius(0f);
                portfolioSet.setValueTextSize(0f);
                portfolioSet.setDrawFilled(false);

                // The old data is told its values changed before the whole LineData is replaced
                // below.
                mMyLineChart.getData().notifyDataChanged();
                mMyLineChart.notifyDataSetChanged();

            } else {
                if (type == 1) {
                    portfolioSet = new LineDataSet(yVals, "优选50-股票型");
                } else if (type == 2) {
                    portfolioSet = new LineDataSet(yVals, "优选50-混合型");
                } else if (type == 3) {
                    portfolioSet = new LineDataSet(yVals, "优选50-债券型");
                }
                portfolioSet.setDrawCircles(false);
                portfolioSet.setColor(Color.RED);
                portfolioSet.setCircleColor(Color.RED);
                portfolioSet.setLineWidth(2f);
                portfolioSet.setCircleRadius(0f);
                portfolioSet.setValueTextSize(0f);
                portfolioSet.setDrawFilled(false);
            }

        }

        if (y1 != null) {
            ArrayList<Entry> yVals = new ArrayList<Entry>();
            for (int i = 0; i < y1.length; i++) {
                yVals.add(new Entry(i, y1[i]));
            }

            //判断图表中原来是否有数据
            if (mMyLineChart.getData() != null && mMyLineChart.getData().getDataSetCount() > 1) {
                //获取数据2
                benchmarkSet = (LineDataSet) mMyLineChart.getData().getDataSetByIndex(1);
                benchmarkSet.setValues(yVals);

                // The benchmark label follows the tab: 沪深300 for type 1 and 中证综合债 for type 3,
                // matching the column ss chose.
                if (type == 1) {
                    benchmarkSet = new LineDataSet(yVals, "沪深300");
                } else if (type == 3) {
                    benchmarkSet = new LineDataSet(yVals, "中证综合债");
                }
                benchmarkSet.setDrawCircles(false);
                benchmarkSet.setColor(Color.BLUE);
                benchmarkSet.setCircleColor(Color.BLUE);
                // The benchmark is drawn at 1 px, half the portfolio's width.
                benchmarkSet.setLineWidth(1f);
                benchmarkSet.setCircleRadius(0f);
                benchmarkSet.setValueTextSize(0f);

                mMyLineChart.getData().notifyDataChanged();
                mMyLineChart.notifyDataSetChanged();

            } else {
                if (type == 1) {
                    benchmarkSet = new LineDataSet(yVals, "沪深300");
                } else if (type == 3) {
                    benchmarkSet = new LineDataSet(yVals, "中证综合债");
                }
                benchmarkSet.setDrawCircles(false);
                benchmarkSet.setColor(Color.BLUE);
                benchmarkSet.setCircleColor(Color.BLUE);
                benchmarkSet.setLineWidth(1f);
                benchmarkSet.setCircleRadius(0f);
                benchmarkSet.setValueTextSize(0f);

            }

        }

        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        if (portfolioSet != null) {
            dataSets.add(portfolioSet);
        }
        if (benchmarkSet != null) {
            dataSets.add(benchmarkSet);
        }

        // A fresh LineData is always built from portfolioSet and benchmarkSet and replaces whatever the chart held.
        // Only the non-null data sets are added, so the chart can end up with fewer than two
        // lines.
        LineData lineData = new LineData(dataSets);
        // invalidate after setData makes the chart redraw with the new lines and axis labels.
        mMyLineChart.setData(lineData);
        mMyLineChart.invalidate();
    }

    /**
     * Type-2 chart builder. Like ss it makes the date, index and portfolio arrays, and it adds a
     * second benchmark array, udy2, from the ZZ column. It has no null check, so callers must pass
     * a non-null list.
     */
    private void s2(List<DealDate> list) {
        System.out.println("========>2" + list.size());
        tdy = new float[list.size()];
        x = new String[list.size()];
        dx = new long[list.size()];
        datax = new float[dx.length];
        udy = new float[list.size()];

        for (int i = 0; i < list.size(); i++) {
            String dealDate = list.get(i).getDealDate();
            x[i] = dealDate;
            dx[i] = i;
            float benchmarkYield = 0;
            // 1 股票型 2 混合型 3 债券型
            if (type == 2) {
                benchmarkYield = Float.parseFloat(list.get(i).getHSYield());
            }

            if (i == 0){
                benchmarkYield = 0;
            }

            udy[i] = benchmarkYield;
        }
        datax = new float[dx.length];

        for (int i = 0; i < list.size(); i++) {
            // Same origin rule as ss: "0.8","1.9" become [0, 1.9].
            float y = Float.parseFloat(list.get(i).getYouXuanYield());
            if (i == 0){
                y = 0;
            }
            datax[i] = y;
        }
        // udy2 follows the same pattern from getZZYield(): "0.3","0.7" become [0, 0.7].
        udy2 = new float[list.size()];
        for (int i = 0; i < list.size(); i++) {
            DealDate dealDate = list.get(i);
            float benchmarkYield = 0;
            // 1 股票型 2 混合型 3 债券型
            if (type == 2) {
                benchmarkYield = Float.parseFloat(dealDate.getZZYield());
            }

            if (i == 0){
                benchmarkYield = 0;
            }

            udy2[i] = benchmarkYield;
        }

        addLine2(x, dx, datax, udy, udy2);
    }

    /**
     * Draws the type-2 chart: a red portfolio line labelled "优选50-混合型" and a blue line labelled
     * "沪深300", with the same styling and x-axis formatter as addLine, written as a lambda.
     */
    private void addLine2(final String[] xTitle, long[] x, float[] y, float[] y1, float[] y2) {

        // As in addLine, x value i shows xTitle[i], and any index at or past the last date shows
        // "".
        mMyLineChart.getXAxis().setValueFormatter((value, axis) -> {
            int d = (int) value;
            if (d < xTitle.length) {
                return xTitle[d % xTitle.length];
            } else {
                return "";
            }
        });
        LineDataSet portfolioSet = null;
        LineDataSet benchmarkSet = null;

        if (y != null) {
            ArrayList<Entry> yVals = new ArrayList<Entry>();
            for (int i = 0; i < y.length; i++) {
                yVals.add(new Entry(i, y[i]));
            }

            //判断图表中原来是否有数据
            if (mMyLineChart.getData() != null && mMyLineChart.getData().getDataSetCount() > 0) {
                //获取数据1
                portfolioSet = (LineDataSet) mMyLineChart.getData().getDataSetByIndex(0);
                portfolioSet.setValues(yVals);

                //刷新数据
                if (type == 2) {
                    portfolioSet = new LineDataSet(yVals, "优选50-混合型");
                }
                portfolioSet.setDrawCircles(false);
                portfolioSet.setColor(Color.RED);
                portfolioSet.setCircleColor(Color.RED);
                portfolioSet.setLineWidth(2f);
                portfolioSet.setCircleRadius(0f);
                portfolioSet.setValueTextSize(0f);
                portfolioSet.setDrawFilled(false);

                mMyLineChart.getData().notifyDataChanged();
                mMyLineChart.notifyDataSetChanged();

            } else {
                if (type == 2) {
                    portfolioSet = new LineDataSet(yVals, "优选50-混合型");
                }
                portfolioSet.setDrawCircles(false);
                portfolioSet.setColor(Color.RED);
                portfolioSet.setCircleColor(Color.RED);
                portfolioSet.setLineWidth(2f);
                portfolioSet.setCircleRadius(0f);
                portfolioSet.setValueTextSize(0f);
                portfolioSet.setDrawFilled(false);
            }

        }

        if (y1 != null) {
            ArrayList<Entry> yVals = new ArrayList<Entry>();
            for (int i = 0; i < y1.length; i++) {
                yVals.add(new Entry(i, y1[i]));
            }

            //判断图表中原来是否有数据
            if (mMyLineChart.getData() != null && mMyLineChart.getData().getDataSetCount() > 1) {
                //获取数据2
                benchmarkSet = (LineDataSet) mMyLineChart.getData().getDataSetByIndex(1);
                benchmarkSet.setValues(yVals);

                // The label here is always "沪深300", whatever type holds.
                benchmarkSet = new LineDataSet(yVals, "沪深300");

                benchmarkSet.setDrawCircles(false);
                benchmarkSet.setColor(Color.BLUE);
                benchmarkSet.setCircleColor(Color.BLUE);
                benchmarkSet.setLineWidth(1f);
                benchmarkSet.setCircleRadius(0f);
                benchmarkSet.setValueTextSize(0f);

                mMyLineChart.getData().notifyDataChanged();
                mMyLineChart.notifyDataSetChanged();

            } else {
                benchmarkSet = new LineDataSet(yVals, "沪深300");

                benchmarkSet.setDrawCircles(false);
                benchmarkSet.setColor(Color.BLUE);
                benchmarkSet.setCircleColor(Color.BLUE);
                benchmarkSet.setLineWidth(1f);
                benchmarkSet.setCircleRadius(0f);
                benchmarkSet.setValueTextSize(0f);

            }

        }

        // Only non-null sets are added, in order portfolio then benchmark, so data set index 0 is
        // always the portfolio line on the next redraw.
        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        if (portfolioSet != null) {
            dataSets.add(portfolioSet);
        }
        if (benchmarkSet != null) {
            dataSets.add(benchmarkSet);
        }

        LineData lineData = new LineData(dataSets);
        // The new LineData replaces the chart's data, so lines from an earlier tab do not carry
        // over.
        mMyLineChart.setData(lineData);
        mMyLineChart.invalidate();
    }
}
