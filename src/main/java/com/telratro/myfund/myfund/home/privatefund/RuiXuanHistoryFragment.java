/*
 * Loads a product's historical yield data over HTTP, draws it as three lines on a chart and fills
 * a table of twelve colored percentage cells plus a benchmark label. Each onResume clears every
 * series list and the chart's data sets, then initData sends a GET built from
 * Ruixuan100Activity.kind. The response body is read on the OkHttp callback thread and handed to
 * the UI thread. There it passes through XMLUtils.xmlReturn and, if ZH100List is non-empty, goes
 * to dealWithData. dealWithData fills the lists, trims the four chart series to a common length
 * and calls addLine, then sets and colors the table cells. onReceiveData is a second entry into
 * dealWithData through the listener interface.
 */
package com.telratro.myfund.myfund.home.privatefund;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.telratro.myfund.OnDataReceivedListener;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseFragment;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.linechart.MyLineChart;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：历史分析窗口界面
 */

public class RuiXuanHistoryFragment extends BaseFragment implements OnDataReceivedListener.OnDataReceivedListener2 {

    /**
     * Host activity cast in onCreate; used to dismiss its dialog and to post network results onto
     * the UI thread.
     */
    private Ruixuan100Activity mActivity;
    private View recommendView;
    private MyLineChart mMyLineChart;//折线图
    private LabelsView mLineLableView;
    /**
     * Parent fragment whose mViewPager is given this fragment's view as position 1 in
     * onCreateView.
     */
    private RuixuanFragment ruixuanFragment;
    /**
     * Table cells filled by dealWithData: the ruixuan, allmarket and hushen rows each show
     * elements 1, 2, 4 and 5 of their JSON array; hs shows the benchmark name.
     */
    private TextView hs,ruixuan1,ruixuan2,ruixuan3,ruixuan4,
            allmarket1,allmarket2,allmarket3,allmarket4,hushen1,hushen2,
            hushen3,hushen4;
    private int timeType = 0;
    /**
     * Shared with addLine, which appends to it on every draw, so onResume must clear it or a
     * reload would stack a second set of three lines.
     */
    ArrayList<ILineDataSet> dataSets = new ArrayList<>();
    private String allmarketJson, fundJson;
    /**
     * Chart series: ZH100List, MarketAvgList, MarketIndexList and DateList are parallel lists that
     * dealWithData trims to their shortest length before plotting.
     */
    private List<String> ZH100List = new ArrayList<>();
    private ArrayList<String> MarketAvgList = new ArrayList<>();
    private ArrayList<String> MarketIndexList = new ArrayList<>();
    private ArrayList<String> DateList = new ArrayList<>();
    /**
     * Table series read by index in dealWithData; like the chart lists they are only appended to,
     * and onResume clears them.
     */
    private ArrayList<String> ZH100 = new ArrayList<>();
    private ArrayList<String> AllMarket = new ArrayList<>();
    private ArrayList<String> HS300 = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the fragment is hosted by any other activity type.
        mActivity = (Ruixuan100Activity) getActivity();
        ruixuanFragment = (RuixuanFragment) getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls, so a recreated view reuses the same
        // widgets; the lookups below still run each time.
        if (recommendView == null) {
            recommendView = inflater.inflate(R.layout.ruixuan100_history, null, false);
        }
        mLineLableView = recommendView.findViewById(R.id.mLineLableView);
        mMyLineChart = recommendView.findViewById(R.id.mMyLineChart);
        // The chart only displays data; touch gestures such as zoom and drag are turned off.
        mMyLineChart.setTouchEnabled(false);
        hs = recommendView.findViewById(R.id.hs);
        ruixuan1 = recommendView.findViewById(R.id.ruixuan1);
        ruixuan2 = recommendView.findViewById(R.id.ruixuan2);
        ruixuan3 = recommendView.findViewById(R.id.ruixuan3);
        ruixuan4 = recommendView.findViewById(R.id.ruixuan4);
        allmarket1 = recommendView.findViewById(R.id.allmarket1);
        allmarket2 = recommendView.findViewById(R.id.allmarket2);
        allmarket3 = recommendView.findViewById(R.id.allmarket3);
        allmarket4 = recommendView.findViewById(R.id.allmarket4);
        hushen1 = recommendView.findViewById(R.id.hushen1);
        hushen2 = recommendView.findViewById(R.id.hushen2);
        hushen3 = recommendView.findViewById(R.id.hushen3);
        hushen4 = recommendView.findViewById(R.id.hushen4);
        // Registers this page's view with the parent's pager at index 1; this needs
        // ruixuanFragment from onCreate.
        ruixuanFragment.mViewPager.setViewPosition(recommendView, 1);
        return recommendView;
    }

    @Override
    protected void onViewClick(View view) {

    }

    @Override
    public void onReceiveData(ApiType apiType, RequestParams requestParams, String result) {
        if (result == null) {
            mActivity.disMissDialog();
            return;
        }
        if (apiType == ApiType.RuiXuan100) {
            dealWithData(result, allmarketJson);
        }
    }

    private void dealWithData(String result,String allmarket) {
        Log.e("x","@@@@@@@@@@@@@@@@@");
        try {
            // getJSONArray throws if any of the seven keys is missing; the catch then reports the
            // error and returns before drawing, but arrays parsed earlier in the try stay in their
            // lists.
            JSONObject jsonMap = new JSONObject(result);
            // 历史分析窗口数据
            JSONArray ZH100 = jsonMap.getJSONArray("ZH100List");
            // Appends rather than replaces, so calling this twice without the clearing in onResume
            // would double every series.
            for (int i = 0; i < ZH100.length(); i++) {
                this.ZH100List.add(ZH100.get(i).toString());
            }

            JSONArray MarketAvgList = jsonMap.getJSONArray("MarketAvgList");
            for (int i = 0; i < MarketAvgList.length(); i++) {
                this.MarketAvgList.add(MarketAvgList.get(i).toString());
            }

            JSONArray MarketIndexList = jsonMap.getJSONArray("MarketIndexList");
            for (int i = 0; i < MarketIndexList.length(); i++) {
                this.MarketIndexList.add(MarketIndexList.get(i).toString());
            }

            JSONArray DateList = jsonMap.getJSONArray("DateList");
            for (int i = 0; i < DateList.length(); i++) {
                this.DateList.add(DateList.get(i).toString());
            }
            JSONArray zh100 = jsonMap.getJSONArray("ZH100");
            for (int i = 0; i < zh100.length(); i++) {
                this.ZH100.add(zh100.get(i).toString());
            }
            JSONArray AllMarket = jsonMap.getJSONArray("AllMarket");
            for (int i = 0; i < AllMarket.length(); i++) {
                this.AllMarket.add(AllMarket.get(i).toString());
            }
            JSONArray HS300 = jsonMap.getJSONArray("HS300");
            for (int i = 0; i < HS300.length(); i++) {
                this.HS300.add(HS300.get(i).toString());
            }


        } catch (JSONException e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "dealWithData","error");
            return;
        }
        //点数取四个列表长度的最小值
        int size = ZH100List.size() <= MarketAvgList.size() ? ZH100List.size() <= MarketIndexList.size() ? ZH100List.size() <= DateList.size() ?
                ZH100List.size() : DateList.size() : MarketIndexList.size() <= DateList.size() ? MarketIndexList.size() : DateList.size() : MarketAvgList.size() <= MarketIndexList.size() ?
                MarketAvgList.size() <= DateList.size() ? MarketAvgList.size() : DateList.size() : MarketIndexList.size() <= DateList.size() ? MarketIndexList.size() : DateList.size();
        Log.e("*********************", "" + size);

        // size is the minimum of the four chart list lengths from the nested ternary above, e.g.
        // lengths 10, 12, 9 and 11 give 9, so each index below exists in every list.
        float[] zh100Values = new float[size];
        float[] avgValues = new float[size];
        float[] indexValues = new float[size];
        String[] dates = new String[size];
        Log.e("&&&&&&&&&&&&&&&&&&&&&&&", "" + size);

        // Float.parseFloat throws NumberFormatException for a non-numeric entry, which the
        // JSONException catch above does not cover.
        for (int i = 0; i < size; i++) {
            zh100Values[i] = Float.parseFloat(ZH100List.get(i));
            avgValues[i] = Float.parseFloat(MarketAvgList.get(i));
            indexValues[i] = Float.parseFloat(MarketIndexList.get(i));
            dates[i] = DateList.get(i);
        }
        // All three arrays have length size, so the three lines share the same x positions and
        // date labels.
        addLine(dates, zh100Values, avgValues, indexValues);

        // Elements 0 and 3 are skipped; each of ZH100, AllMarket and HS300 needs at least six
        // entries or get throws IndexOutOfBoundsException.
        ruixuan1.setText(ZH100.get(1));
        ruixuan2.setText(ZH100.get(2));
        ruixuan3.setText(ZH100.get(4));
        ruixuan4.setText(ZH100.get(5));
        allmarket1.setText(AllMarket.get(1));
        allmarket2.setText(AllMarket.get(2));
        allmarket3.setText(AllMarket.get(4));
        allmarket4.setText(AllMarket.get(5));
        hushen1.setText(HS300.get(1));
        hushen2.setText(HS300.get(2));
        hushen3.setText(HS300.get(4));
        hushen4.setText(HS300.get(5));
        // Colors are applied after the text is set, because setColor reads the current text.
        setColor(ruixuan1);
        setColor(ruixuan2);
        setColor(ruixuan3);
        setColor(ruixuan4);
        setColor(allmarket1);
        setColor(allmarket2);
        setColor(allmarket3);
        setColor(allmarket4);
        Log.d("QWEQWEQWE", "dealWithData:9 "+hushen1.getText().toString());
        setColor(hushen1);
        setColor(hushen2);
        setColor(hushen3);
        setColor(hushen4);

        // Ruixuan100Activity.kind is a static shared with the activity; the same three-way choice
        // names the third chart line in addLine.
        if (Ruixuan100Activity.kind.equals("固定收益")) {
            hs.setText("中证综合债");
        } else if (Ruixuan100Activity.kind.equals("管理期货")) {
            hs.setText("中证商品期货综合指数");
        } else {
            hs.setText("沪深300");
        }
    }

    /**
     * Texts of one character or less keep their color; otherwise a leading minus makes the text
     * green, e.g. "-1.25%", and anything else makes it red, e.g. "3.40%".
     */
    private void setColor(TextView text) {
        if(text!=null){
            if(text.getText().toString().length()>1){
                if(text.getText().toString().substring(0,1).equals("-")){
                    text.setTextColor(Color.parseColor("#01BA17"));
                }else{
                    text.setTextColor(Color.parseColor("#F94646"));
                }
            }
        }
    }

    private float getRate(float value,float base){
        Log.i("计算数据-----",value+"-----"+base);
        if(base == 0){
            base = 1;
        }
        BigDecimal rate   =   new   BigDecimal(value/base);
        return rate.setScale(4,   BigDecimal.ROUND_HALF_UP).floatValue() -1;
    }
    /**
     * 添加折线图并绘制三条线
     *
     * @param xTitle        X轴的时间标题
     * @param score1values  组合数值集合
     * @param fundscores2   同策略平均数值集合
     * @param score3values3 基准指数数值集合
     */
    private void addLine(final String[] xTitle, float[] score1values, float[] fundscores2, float[] score3values3) {
        //设置x轴数据
        mMyLineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            // The chart asks for labels at float axis positions; casting truncates, e.g. 2.7
            // becomes index 2, and indexes at or beyond the date count get an empty label.
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = (int) value;
                if (index < xTitle.length) {
                    Log.i("折线图日期", xTitle[index] + value);
                    return xTitle[index % xTitle.length];
                }
                return "";
            }
        });

        //设置数据
        //初始化Line
        LineDataSet line1Data = null;
        // Each point's x is its array index, which the axis formatter maps back to the matching
        // date string.
        if (score1values != null) {
            List<Entry> score1data = new ArrayList<>();
            for (int i = 0; i < score1values.length; i++) {
                score1data.add(new Entry(i, score1values[i], ""));
            }
            // The product line is drawn in blue at width 2, twice as wide as the two comparison
            // lines.
            line1Data = new LineDataSet(score1data, "示例优选100");
            line1Data.setDrawCircles(false);
            line1Data.setColor(Color.BLUE);
            line1Data.setCircleColor(Color.BLUE);
            line1Data.setLineWidth(2f);
            line1Data.setCircleRadius(0f);
            // Circles are off and value text size is 0, so no point markers or value labels are
            // drawn.
            line1Data.setValueTextSize(0);
        }

        LineDataSet line2Data = null;
        if (fundscores2 != null) {
            List<Entry> fundscores2Data = new ArrayList<>();
            for (int i = 0; i < fundscores2.length; i++) {
                fundscores2Data.add(new Entry(i, fundscores2[i]));
            }
            line2Data = new LineDataSet(fundscores2Data, "同策略平均");
            line2Data.setDrawCircles(false);
            line2Data.setColor(Color.parseColor("#00E4FF"));
            line2Data.setCircleColor(Color.parseColor("#00E4FF"));
            line2Data.setLineWidth(1f);
            line2Data.setCircleRadius(0f);
            line2Data.setValueTextSize(0);
            line2Data.setDrawFilled(false);
        }

        LineDataSet line3Data = null;
        if (score3values3 != null) {
            List<Entry> score3data = new ArrayList<>();
            for (int i = 0; i < score3values3.length; i++) {
                score3data.add(new Entry(i, score3values3[i]));
            }
            if(Ruixuan100Activity.kind.equals("固定收益")) {
                line3Data = new LineDataSet(score3data, "中证综合债");
            }else if(Ruixuan100Activity.kind.equals("管理期货")) {
                line3Data = new LineDataSet(score3data, "中证商品期货综合指数");
            } else {
                line3Data = new LineDataSet(score3data, "沪深300");
            }
            line3Data.setDrawCircles(false);
            line3Data.setColor(Color.parseColor("#FECC2F"));
            line3Data.setCircleColor(Color.parseColor("#FECC2F"));
            line3Data.setLineWidth(1f);
            line3Data.setCircleRadius(0f);
            line3Data.setValueTextSize(0);
            line3Data.setDrawFilled(false);
        }
        // The order of adding sets the order of the legend entries.
        if (line1Data != null) {
            dataSets.add(line1Data);
        }
        if (line2Data != null) {
            dataSets.add(line2Data);
        }
        if (line3Data != null) {
            dataSets.add(line3Data);
        }

        // setData replaces the chart's data, and invalidate forces the redraw.
        LineData data = new LineData(dataSets);
        mMyLineChart.setData(data);
        mMyLineChart.invalidate();
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.d("AAACCC", "onResume:2 ");
        ZH100List.clear();
        MarketAvgList.clear();
        MarketIndexList.clear();
        DateList.clear();
        ZH100.clear();
        AllMarket.clear();
        HS300.clear();
        dataSets.clear();
        initData();
    }

    private void initData() {
        Map<String, String> paramsMap = new HashMap<>();
        // The server picks the data by command and by the product category in kind.
        paramsMap.put("command",  "getZH100ProductYield");
        paramsMap.put("kind", Ruixuan100Activity.kind);
        OkHttp3Util.doGet2(Url.RuiXuan100, paramsMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp delivers callbacks off the main thread, so dialog and UI work is posted
                // to the activity's UI thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the callback thread, since reading it is blocking I/O;
                // string() can consume the body only once.
                final String json = response.body().string();
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (json == null) {
                            mMyLineChart.setNoDataText("暂无数据");
                            mActivity.disMissDialog();
                        } else {
                            try {
                                // The converted text is parsed once here to test ZH100List, and
                                // dealWithData then parses the same string again.
                                String xml = XMLUtils.xmlReturn(json, getContext());
                                JSONObject jsonObject = new JSONObject(xml);
                                JSONArray jsonArray = jsonObject.getJSONArray("ZH100List");
                                // An empty ZH100List shows the no-data text instead of drawing.
                                if (jsonArray.length() > 0) {
                                    dealWithData(xml,allmarketJson);
                                } else {
                                    mMyLineChart.setNoDataText("暂无数据");
                                    mActivity.disMissDialog();
                                }
                            } catch (JSONException e) {
                                // A parse failure shows the no-data text and reports the error.
                                mMyLineChart.setNoDataText("暂无数据");
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "onResponse");
                            }
                        }
                    }
                });

            }
        });
    }


}
