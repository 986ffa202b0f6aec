/*
 * Shows one fund manager on one page of a manager pager: name, experience, yield, page dots, a
 * radar of scores, a yield line chart against a comparison series, a grouped bar chart of retrace
 * values and two hexagon rank gauges. onCreate reads the arguments and the parent, onCreateView
 * inflates the layout and registers it with the parent's pager, and initView binds the views and
 * calls setData. setData fills the static parts from the Manager argument, draws the radar, styles
 * the bar chart and starts initManager2. Its response fills infos and then starts initManager3,
 * whose response fills Stresss and draws both charts and both gauges for entry index2. Response
 * handling is posted to the UI thread through the host activity before it touches views or the two
 * shared lists.
 */
package com.telratro.myfund.myfund.issue.details;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.beans.diagnos.Manager;
import com.telratro.myfund.beans.diagnos.Manager2;
import com.telratro.myfund.beans.diagnos.Stress;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.utils.StringXValueFormatter;
import com.telratro.myfund.utils.StringYValueFormatter2;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.HexagonProgress;
import com.telratro.myfund.view.RadarView;
import com.telratro.myfund.view.linechart.MyLineChart;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each page sends both requests for the whole fund and then picks entry index2 from the results.
 * So infos and Stresss hold entries for every manager the server returns, though only one is
 * shown.
 */
public class ManagerFragment extends Fragment {
    /**
     * index is the number of indicator dots drawn in setData. index2 is this page's position; it
     * picks the highlighted dot and also the entry read from infos and Stresss.
     */
    private int index;
    private int index2;
    private TextView manager_name;
    private TextView manager_tznx;
    private TextView manager_rqhb;
    private LinearLayout linear;
    private RadarView radarview;
    /**
     * Parent fragment, taken from getParentFragment; its viewPager_manager is told about this
     * page's view in onCreateView.
     */
    private ManagementAbilityFragment abilityFragment;
    private MyLineChart mMyLineChart_ma;
    /**
     * Line data sets handed to the line chart. initManager3 clears the list before each addLine
     * call, so a redraw starts from an empty list instead of adding to the lines already drawn.
     */
    private ArrayList<ILineDataSet> dataSets = new ArrayList<>();
    private Manager manager;
    /**
     * leftAxis is set only by the line chart's selection listener. It is kept as a field so the
     * delayed reset can clear its limit lines.
     */
    private YAxis leftAxis;
    /**
     * newchar2 first sets this to the bar chart's X axis. The line chart's selection listener
     * later points it at the line chart's X axis, and every later use reads whichever axis it
     * holds at that moment.
     */
    private XAxis xAxis;
    private TextView fundnames2, fundnames3, diag_title2, diag_title3;
    private BarChart barChartss;

    /**
     * Filled by initManager2 with one Manager2 per list item, and by index in addLine. Within this
     * class it is only ever added to.
     */
    private List<Manager2> infos = new ArrayList<>();
    /**
     * Filled by initManager3 with normalized stress entries and read by index2 and by 0. Within
     * this class it is only ever added to.
     */
    private List<Stress> Stresss = new ArrayList<>();
    private TextView dyjd;
    private TextView dejd;
    private TextView dsjd;
    private TextView paiming1;
    private TextView paiming2;
    private TextView paiming12;
    private TextView paiming22;
    /**
     * Host activity, cast in onCreate. It is used to create the indicator ImageViews and to move
     * response handling onto the UI thread.
     */
    private DetailsActivity activity;
    private HexagonProgress hexagon2;
    private HexagonProgress hexagon;
    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is used without a null check, so the fragment must be created with a
        // Bundle. Missing int keys come back as 0 from Bundle.getInt.
        Bundle arguments = getArguments();
        index = arguments.getInt("index");
        index2 = arguments.getInt("index2");
        // The casts throw ClassCastException unless the parent fragment is a
        // ManagementAbilityFragment and the host is a DetailsActivity.
        abilityFragment = (ManagementAbilityFragment) getParentFragment();
        // The Manager arrives as a Serializable argument. setData and zhpj read it without a null
        // check, so the caller must always supply it.
        manager = (Manager) getArguments().getSerializable("Manager");
                activity = (DetailsActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept in a field because initView looks up every child through it.
        view = inflater.inflate(R.layout.fragment_manager, null, false);
        initView();
        // Runs after initView, so the pager receives a view whose static parts have already been
        // filled.
        abilityFragment.viewPager_manager.setViewPosition(view, index2);
        return view;
    }

    /**
     * Binds every view field before calling setData. setData, and the callbacks it starts, use
     * these fields without null checks.
     */
    private void initView() {
        manager_name = view.findViewById(R.id.manager_name);
        manager_tznx = view.findViewById(R.id.manager_tznx);
        manager_rqhb = view.findViewById(R.id.manager_rqhb);
        linear = view.findViewById(R.id.linear);
        fundnames2 = view.findViewById(R.id.fundnames2);
        fundnames3 = view.findViewById(R.id.fundnames3);
        radarview = view.findViewById(R.id.radarview);
        mMyLineChart_ma = view.findViewById(R.id.mMyLineChart_ma);
        diag_title2 = view.findViewById(R.id.diag_title2);
        diag_title3 = view.findViewById(R.id.diag_title3);
        barChartss = view.findViewById(R.id.barChartss);
        dyjd = view.findViewById(R.id.dyjd);
        dejd = view.findViewById(R.id.dejd);
        dsjd = view.findViewById(R.id.dsjd);
        paiming1 = view.findViewById(R.id.paiming1);
        paiming12 = view.findViewById(R.id.paiming12);
        paiming2 = view.findViewById(R.id.paiming2);
        paiming22 = view.findViewById(R.id.paiming22);
        hexagon2 = view.findViewById(R.id.hexagon2);
        hexagon = view.findViewById(R.id.hexagon);

        setData();
    }

    private void setData() {
        manager_name.setText(manager.getManagerName());
        manager_tznx.setText(manager.getExperienceTime());
        // An empty yield shows "--". getYield must not be null, since equals and startsWith are
        // called on it directly.
        if (!manager.getYield().equals("")) {
            manager_rqhb.setText(manager.getYield());
        } else {
            manager_rqhb.setText("--");
        }
        // The colour depends only on a leading minus sign. "-3.2%" turns green and "5.1%" turns
        // red; an empty yield shown as "--" also turns red, because the empty string does not
        // start with "-".
        if (manager.getYield().startsWith("-")) {
            manager_rqhb.setTextColor(Color.GREEN);
        } else {
            manager_rqhb.setTextColor(Color.RED);
        }

        // Clears dots left by an earlier call, so only index dots remain.
        linear.removeAllViews();
        // One dot per page, and only the dot at index2 uses the second drawable. With index 3 and
        // index2 1, the row reads oval_manager1, oval_manager2, oval_manager1.
        for (int i = 0; i < index; i++) {
            ImageView imageView = new ImageView(activity);
            imageView.setMaxWidth(12);
            imageView.setMaxHeight(7);
            // The 5 px right padding is the gap between neighbouring dots.
            imageView.setPadding(0, 0, 5, 0);
            if (i == index2){
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.oval_manager2));
            }else{
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.oval_manager1));
            }
            linear.addView(imageView);
        }

        // Both chart captions start as the bare manager name. The chart listeners add a value
        // below it on tap and restore it after five seconds.
        fundnames2.setText(manager.getManagerName());
        fundnames3.setText(manager.getManagerName());
        //综合评价
        zhpj();
        // Only the request starts here. The line chart, the bar chart data and the gauges are
        // filled from the response callbacks, not by setData.
        initManager2();
        //同类对比
        newchar2(barChartss);


    }

    /**
     * Styles the bar chart only and adds no data; setDataDialog supplies the entries later. Zoom
     * and scaling are off, so the three groups always fill the whole width.
     */
    private void newchar2(BarChart mChart) {
        /**
         * 描述信息，在图的下方，一般不设置
         */
        mChart.getDescription().setEnabled(false);

        // 关闭双指缩放
        mChart.setPinchZoom(false);

        // 不绘制柱子阴影和网格背景
        mChart.setDrawBarShadow(false);
        mChart.setDrawGridBackground(false);
        //不能放大缩小
        mChart.setScaleEnabled(false);

        // X轴显示在底部
        xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Grid lines are turned on here and then off again further down; the later call is the one
        // that holds.
        xAxis.setDrawGridLines(true);
        //设置x轴的数据的字体的颜色
        xAxis.setTextColor(getResources().getColor(R.color.text_black));
        xAxis.setTextSize(8);
        // The X axis is disabled, so its line and labels are not drawn. Its minimum and maximum,
        // set in setDataDialog, still bound the bars.
        xAxis.setEnabled(false);
        //网格线宽度
        xAxis.setGridLineWidth(20);
        xAxis.setCenterAxisLabels(true);
        //设置x坐标轴颜色
        xAxis.setAxisLineColor(getResources().getColor(R.color.gray_bt_normal));

        // 关闭其他的不用线
        xAxis.setDrawGridLines(false);
        mChart.getLegend().setEnabled(false);//不显示图例

        //获取Y轴左边的坐标
        YAxis yLeft = mChart.getAxisLeft();
        yLeft.setDrawAxisLine(false);
        //重置Y轴最小值
        mChart.getAxisLeft().resetAxisMinimum();
        //设置barChart图表Y轴方向的节点为6个
        mChart.getAxisLeft().setLabelCount(6, true);

        mChart.getAxisLeft().setDrawLabels(false);

        xAxis.setAvoidFirstLastClipping(true);

        // Only the left axis scales the bars.
        mChart.getAxisRight().setEnabled(false);


    }

    /**
     * 同类对比
     *
     * @param managerName
     * @param i
     */
    private void setDataDialog(final String managerName, int i) {


        // Fills the bar chart from Stresss entry i. Each of three groups holds the manager's
        // retrace value and the comparison value, placed first at x 2016, 2017 and 2018 and then
        // regrouped by groupBars.
        barChartss.getXAxis().setLabelCount(3, false);
        // Caps the left axis at 0, so the bars hang down from a zero line at the top. This suits
        // the non-positive retrace values the chart expects.
        barChartss.getAxisLeft().setAxisMaximum(0);


        // Kept final because the selection listener reads values back from these lists by group
        // position.
        final ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        final ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();
        // Each Stress retrace field is "0" when the server sent empty, "null" or "--", so
        // parseFloat never sees those; any other non-numeric text still throws here.
        yVals1.add(new BarEntry(2016, Float.parseFloat(Stresss.get(i).getMaxRetrace1())));
        yVals1.add(new BarEntry(2017, Float.parseFloat(Stresss.get(i).getMaxRetrace2())));
        yVals1.add(new BarEntry(2018, Float.parseFloat(Stresss.get(i).getMaxRetrace3())));

        yVals2.add(new BarEntry(2016, Float.parseFloat(Stresss.get(i).getComMaxRetrace1())));
        yVals2.add(new BarEntry(2017, Float.parseFloat(Stresss.get(i).getComMaxRetrace2())));
        yVals2.add(new BarEntry(2018, Float.parseFloat(Stresss.get(i).getComMaxRetrace3())));

        // On a later call the two existing sets are updated in place, so their colours and
        // formatters stay. This branch expects index 1 to exist whenever the chart already has
        // data.
        if (barChartss.getData() != null &&
                barChartss.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) barChartss.getData().getDataSetByIndex(0);
            BarDataSet set2 = (BarDataSet) barChartss.getData().getDataSetByIndex(1);
            set1.setValues(yVals1);
            set2.setValues(yVals2);
            barChartss.getData().notifyDataChanged();
            barChartss.notifyDataSetChanged();
        } else {
            BarDataSet set1, set2;
            set1 = new BarDataSet(yVals1, "Company A");
            set1.setDrawValues(false);
            set1.setColor(Color.rgb(0, 113, 218));
            // A highlight alpha of 0 leaves a tapped bar looking unchanged while the selection
            // listener still fires.
            set1.setHighLightAlpha(0);
            set2 = new BarDataSet(yVals2, "Company B");
            set2.setDrawValues(false);
            set2.setColor(Color.rgb(244, 161, 31));
            set2.setHighLightAlpha(0);

            // Set order is relied on: index 0 is the manager's series and index 1 the comparison.
            // The update branch and the listener both read them in that order.
            BarData data = new BarData(set1, set2);
            //设置X轴数据格式化
            barChartss.getXAxis().setValueFormatter(new StringXValueFormatter());
            barChartss.setData(data);
        }
        //设置Y轴数据格式化
        barChartss.getAxisLeft().setValueFormatter(new StringYValueFormatter2());
        // specify the width each bar should have
        barChartss.getBarData().setBarWidth(0.10f);
        // restrict the x-axis range
        xAxis.setAxisMinimum(2016);
        // 动画效果
        barChartss.animateY(3000);
        // With two sets, the group width is 2 × (0.10 + 0.03) + 0.5 = 0.76. The axis therefore
        // runs from 2016 to 2016 + 0.76 × 3 = 2018.28, exactly three groups.
        barChartss.getXAxis().setAxisMaximum(2016 + barChartss.getBarData().getGroupWidth(0.5f, 0.03f) * 3);
        // groupBars moves each entry's x: groups start at 2016, 2016.76 and 2017.52. Within a
        // group, the manager's bar centre sits at start + 0.315 and the comparison bar at start +
        // 0.445, for example 2016.315 and 2016.445.
        barChartss.groupBars(2016, 0.5f, 0.03f);
        // Redraws the chart now that the bars sit in their grouped positions.
        barChartss.invalidate();

        barChartss.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                int position = 0;
                String xText = e.getX() + "";
                Log.e("当前x的之", "onValueSelected: " + xText);

                // Locale.ROOT keeps a dot as the decimal separator, so Double.parseDouble can read
                // the formatted text back. The round trip rounds to two places and drops trailing
                // zeros: -12.3456 shows as "-12.35%" and 5.0 as "5.0%".
                DecimalFormat df = new DecimalFormat("######0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
                // Maps a tapped x back to its group using the positions set by groupBars. 2016.315
                // or 2016.445 starts with "2016" and gives 0; 2017.075 and 2017.205 fall in [2017,
                // 2017.5) and give 1; 2017.835 and 2017.965 are at or above 2017.5 and give 2.
                if (Integer.parseInt(xText.substring(0, 4)) == 2016) {
                    position = 0;
                } else if (e.getX() >= 2017 && e.getX() < 2017.5) {
                    position = 1;
                } else if (e.getX() >= 2017.5) {
                    position = 2;
                } else {
                    position = 0;
                }

                Log.e("当前柱状图Y轴值" + position, "onValueSelected: " + Double.parseDouble(df.format(Double.parseDouble(yVals1.get(position).getY() + ""))) + "%");
                Log.e("当前柱状图Y轴值" + position + position, "onValueSelected: " + Double.parseDouble(df.format(Double.parseDouble(yVals2.get(position).getY() + ""))) + "%");
                // Both values are read at the same group position, so tapping either bar of a
                // group shows the whole pair.
                final String managerValue = Double.parseDouble(df.format(Double.parseDouble(yVals1.get(position).getY() + ""))) + "%";
                final String stardValue = Double.parseDouble(df.format(Double.parseDouble(yVals2.get(position).getY() + ""))) + "%";
                fundnames3.setText(managerName + "\n" + managerValue);
                diag_title3.setText(Stresss.get(0).getMainType() + "\n" + stardValue);
                final int finalPosition = position;
                // A Handler made without arguments uses the current thread's looper, here the UI
                // thread that delivers chart taps. After five seconds both captions go back to
                // plain labels.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fundnames3.setText(managerName);
                        diag_title3.setText(Stresss.get(0).getMainType());
                    }
                }, 5000);

                // Shows only the period caption that matches the tapped group. position is always
                // 0, 1 or 2, so no default case is needed.
                switch (finalPosition) {
                    case 0:
                        // 一阶段
                        dyjd.setVisibility(View.VISIBLE);
                        dejd.setVisibility(View.GONE);
                        dsjd.setVisibility(View.GONE);

                        break;
                    case 1:
                        dyjd.setVisibility(View.GONE);
                        dejd.setVisibility(View.VISIBLE);
                        dsjd.setVisibility(View.GONE);

                        break;
                    case 2:
                        dyjd.setVisibility(View.GONE);
                        dejd.setVisibility(View.GONE);
                        dsjd.setVisibility(View.VISIBLE);

                        break;
                }
            }

            @Override
            public void onNothingSelected() {
                // Clearing a selection changes nothing at once; it only schedules the same
                // five-second caption reset.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        fundnames3.setText(managerName);
                        diag_title3.setText(Stresss.get(0).getMainType());
                    }
                }, 5000);
            }
        });
    }


    private void initManager2() {
        // Both requests send the same single fundCode parameter, read from the "fundcode"
        // argument.
        Map<String, String> params = new HashMap<>();
        params.put("fundCode", getArguments().getString("fundcode"));
        OkHttp3Util.doGet2(Url_8484.ManagerYieldDiagram, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure an empty task is posted, so the charts and gauges simply stay without
                // data.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read into a string on the callback thread, so only text
                // crosses to the UI thread. body().string() does not return null, so the empty
                // check below is what guards the parse.
                final String string = response.body().string();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (string != null && !string.equals("")) {

                            try {
                                // XMLUtils.xmlReturn turns the raw response into JSON array text
                                // before it is parsed.
                                String xmlReturn = XMLUtils.xmlReturn(string, getContext());
                                JSONArray managerYieldDiagramData = new JSONArray(xmlReturn);
                                for (int i = 0; i < managerYieldDiagramData.length(); i++) {
                                    JSONObject jsonObject = managerYieldDiagramData.getJSONObject(i);
                                    // ReturnResult holds a JSON object encoded as a string, so it
                                    // is read with getString and parsed a second time.
                                    JSONObject returnResult = new JSONObject(jsonObject.getString("ReturnResult"));
                                    JSONArray lists = returnResult.getJSONArray("lists");
                                    if (lists.length() > 0) {
                                        for (int k = 0; k < lists.length(); k++) {
                                            JSONObject managerJson = lists.getJSONObject(k);
                                            //获取基金经理年度回报以及同类回报对比
                                            Manager2 manager2 = new Manager2();
                                            // getString and getJSONArray throw JSONException when
                                            // a key is missing. The catch below then drops the
                                            // rest of the response, and entries added before that
                                            // stay in infos.
                                            manager2.setManagerId(managerJson.getString("managerId"));
                                            manager2.setManagerName(managerJson.getString("managerName"));
                                            manager2.setFundType(managerJson.getString("fundType"));
                                            JSONArray dealdateList = managerJson.getJSONArray("dealdateList");
                                            JSONArray yiledList = managerJson.getJSONArray("yiledList");
                                            JSONArray duibiaoYieldList = managerJson.getJSONArray("duibiaoYieldList");

                                            Log.e("xainzai1", "run: " + dealdateList.length());
                                            Log.e("xainzai2", "run: " + yiledList.length());
                                            Log.e("xainzai3", "run: " + duibiaoYieldList.length());


                                            // The arrays are read again by key; the local
                                            // variables above are used only for the log lines.
                                            manager2.setDealdateList(managerJson.getJSONArray("dealdateList"));
                                            manager2.setYiledList(managerJson.getJSONArray("yiledList"));
                                            manager2.setDuibiaoYieldList(managerJson.getJSONArray("duibiaoYieldList"));
                                            infos.add(manager2);

                                        }

                                        // Runs once for each top-level element whose lists array
                                        // is not empty, so the stress request starts only after
                                        // infos has entries.
                                        initManager3();


                                    }
                                }
                            } catch (Exception e) {
                                // Parse errors are only printed, leaving the charts as they were.
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取压力测试分析折线图
     */
    private void initManager3() {
        // Same fundCode, second endpoint. Its response normalizes each stress entry and then draws
        // everything that depends on both lists.
        Map<String, String> params = new HashMap<>();
        params.put("fundCode", getArguments().getString("fundcode"));
        OkHttp3Util.doGet2(Url_8484.ManagerStressTestList, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (string != null && !string.equals("")) {
                            try {
                                // Same unwrapping as initManager2: the XML wrapper first, then a
                                // ReturnResult string parsed into an object.
                                String xmlReturn = XMLUtils.xmlReturn(string, getContext());
                                JSONArray managerStressTest = new JSONArray(xmlReturn);
                                for (int i = 0; i < managerStressTest.length(); i++) {
                                    JSONObject jsonObject = managerStressTest.getJSONObject(i);
                                    JSONObject returnResult = new JSONObject(jsonObject.getString("ReturnResult"));
                                    JSONArray stressList = returnResult.getJSONArray("stressList");
                                    if (stressList.length() > 0) {
                                        for (int j = 0; j < stressList.length(); j++) {
                                            JSONObject stressObject = stressList.getJSONObject(j);
                                            Stress stresss = new Stress();
                                            stresss.setManagerName(stressObject.getString("managerName"));
                                            // Empty, "null" or "--" retrace values become "0"
                                            // so the bar chart can parse them as floats.
                                            if (stressObject.getString("maxRetrace1") != null && !stressObject.getString("maxRetrace1").equals("") && !stressObject.getString("maxRetrace1").equals("null") && !stressObject.getString("maxRetrace1").equals("--")) {
                                                stresss.setMaxRetrace1(stressObject.getString("maxRetrace1"));
                                            } else {
                                                stresss.setMaxRetrace1("0");
                                            }
                                            if (stressObject.getString("maxRetrace2") != null && !stressObject.getString("maxRetrace2").equals("") && !stressObject.getString("maxRetrace2").equals("null") && !stressObject.getString("maxRetrace2").equals("--")) {
                                                stresss.setMaxRetrace2(stressObject.getString("maxRetrace2"));
                                            } else {
                                                stresss.setMaxRetrace2("0");
                                            }
                                            if (stressObject.getString("maxRetrace3") != null && !stressObject.getString("maxRetrace3").equals("") && !stressObject.getString("maxRetrace3").equals("null") && !stressObject.getString("maxRetrace3").equals("--")) {
                                                stresss.setMaxRetrace3(stressObject.getString("maxRetrace3"));
                                            } else {
                                                stresss.setMaxRetrace3("0");
                                            }

                                            if (stressObject.getString("comMaxRetrace1") != null && !stressObject.getString("comMaxRetrace1").equals("") && !stressObject.getString("comMaxRetrace1").equals("null") && !stressObject.getString("comMaxRetrace1").equals("--")) {
                                                stresss.setComMaxRetrace1(stressObject.getString("comMaxRetrace1"));
                                            } else {
                                                stresss.setComMaxRetrace1("0");
                                            }
                                            if (stressObject.getString("comMaxRetrace2") != null && !stressObject.getString("comMaxRetrace2").equals("") && !stressObject.getString("comMaxRetrace2").equals("null") && !stressObject.getString("comMaxRetrace2").equals("--")) {
                                                stresss.setComMaxRetrace2(stressObject.getString("comMaxRetrace2"));
                                            } else {
                                                stresss.setComMaxRetrace2("0");
                                            }
                                            if (stressObject.getString("comMaxRetrace3") != null && !stressObject.getString("comMaxRetrace3").equals("") && !stressObject.getString("comMaxRetrace3").equals("null") && !stressObject.getString("comMaxRetrace3").equals("--")) {
                                                stresss.setComMaxRetrace3(stressObject.getString("comMaxRetrace3"));
                                            } else {
                                                stresss.setComMaxRetrace3("0");
                                            }
                                            // The ability fields fall back to "" rather than "0",
                                            // because the gauges below test for "" to pick their
                                            // empty states.
                                            if (stressObject.getString("StockAbilityNumerator") != null && !stressObject.getString("StockAbilityNumerator").equals("") && !stressObject.getString("StockAbilityNumerator").equals("null") && !stressObject.getString("StockAbilityNumerator").equals("--")) {
                                                stresss.setStockAbilityNumerator(stressObject.getString("StockAbilityNumerator"));
                                            } else {
                                                stresss.setStockAbilityNumerator("");
                                            }
                                            if (stressObject.getString("StockAbilityDenominator") != null && !stressObject.getString("StockAbilityDenominator").equals("") && !stressObject.getString("StockAbilityDenominator").equals("null") && !stressObject.getString("StockAbilityDenominator").equals("--")) {
                                                stresss.setStockAbilityDenominator(stressObject.getString("StockAbilityDenominator"));
                                            } else {
                                                stresss.setStockAbilityDenominator("");
                                            }
                                            if (stressObject.getString("TimeAbilityNumerator") != null && !stressObject.getString("TimeAbilityNumerator").equals("") && !stressObject.getString("TimeAbilityNumerator").equals("null") && !stressObject.getString("TimeAbilityNumerator").equals("--")) {
                                                stresss.setTimeAbilityNumerator(stressObject.getString("TimeAbilityNumerator"));
                                            } else {
                                                stresss.setTimeAbilityNumerator("");
                                            }
                                            if (stressObject.getString("TimeAbilityDenominator") != null && !stressObject.getString("TimeAbilityDenominator").equals("") && !stressObject.getString("TimeAbilityDenominator").equals("null") && !stressObject.getString("TimeAbilityDenominator").equals("--")) {
                                                stresss.setTimeAbilityDenominator(stressObject.getString("TimeAbilityDenominator"));
                                            } else {
                                                stresss.setTimeAbilityDenominator("");
                                            }
                                            // A missing main type falls back to this fixed label.
                                            // The same string is compared below to choose the
                                            // period captions.
                                            if (stressObject.getString("mainType") != null && !stressObject.getString("mainType").equals("") && !stressObject.getString("mainType").equals("null") && !stressObject.getString("mainType").equals("--")) {
                                                stresss.setMainType(stressObject.getString("mainType"));
                                            } else {
                                                stresss.setMainType("沪深300");
                                            }
                                            Stresss.add(stresss);
                                        }
                                    }
                                    //展示当前基金经理的数据
                                    dataSets.clear();
                                    // index2 must be a valid position in both infos and Stresss;
                                    // otherwise the IndexOutOfBoundsException is only printed by
                                    // the catch below, and what comes after it stays empty.
                                    addLine(manager.getManagerName(), infos.get(index2).getFundType(), index2);
                                    // The bar chart is filled from the same index2 entry as the
                                    // line chart.
                                    setDataDialog(manager.getManagerName(), index2);
                                    // The main type chooses between two fixed sets of period
                                    // captions; any value other than the default label gets the
                                    // second set.
                                    if (Stresss.get(index2).getMainType().equals("沪深300")) {
                                        dyjd.setText("第一阶段：2015/06/15-2015/08/26");
                                        dejd.setText("第二阶段：2015/12/23-2016/01/28");
                                        dsjd.setText("第三阶段：2018/01/29-2018/10/18");
                                    } else {
                                        dyjd.setText("第一阶段：2013/10/14-2013/11/20");
                                        dejd.setText("第二阶段：2016/10/24-2016/12/20");
                                        dsjd.setText("第三阶段：2017/04/13-2017/05/23");
                                    }
                                    // Each rank shows as a numerator plus "/denominator", for
                                    // example "12" and "/250". An empty field shows as a bare "/".
                                    paiming1.setText(Stresss.get(index2).getTimeAbilityNumerator());
                                    paiming12.setText("/" + Stresss.get(index2).getTimeAbilityDenominator());
                                    paiming2.setText(Stresss.get(index2).getStockAbilityNumerator());
                                    paiming22.setText("/" + Stresss.get(index2).getStockAbilityDenominator());
                                    // Sets the gauge height to the width it has right now, so it
                                    // draws square.
                                    ViewGroup.LayoutParams layoutParams = hexagon.getLayoutParams();
                                    layoutParams.height = hexagon.getWidth();
                                    hexagon.setLayoutParams(layoutParams);
                                    // Three cases. With no denominator the gauge gets max 0 and
                                    // progress 0. With a denominator but no numerator it gets max
                                    // 100 and progress 0. With both, max is the denominator and
                                    // progress is denominator minus numerator, so rank 12 of 250
                                    // gives 238 of 250 and a better rank fills more of the gauge.
                                    if (Stresss.get(index2).getTimeAbilityDenominator().equals("")) {

                                        // runOnUiThread runs the task at once when called on the
                                        // UI thread, which is where this code already runs. Any
                                        // exception inside therefore reaches the catch below.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                hexagon.setMax(0);
                                                hexagon.setProgress(0.0);
                                                hexagon.setCricleColor(Color.parseColor("#D0D0D0"));
                                                hexagon.setCricleProgressColor(Color.parseColor("#0071DA"));
                                            }
                                        });

                                    } else {
                                        if (Stresss.get(index2).getTimeAbilityNumerator().equals("")) {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    hexagon.setMax(100);
                                                    hexagon.setProgress(0.0);
                                                    hexagon.setCricleColor(Color.parseColor("#D0D0D0"));
                                                    hexagon.setCricleProgressColor(Color.parseColor("#0071DA"));
                                                }
                                            });
                                        } else if (!Stresss.get(index2).getTimeAbilityNumerator().equals("") && !Stresss.get(index2).getTimeAbilityDenominator().equals("")) {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Integer.parseInt throws NumberFormatException for
                                                    // text such as "12.0". The catch below ends the rest
                                                    // of the drawing when that happens.
                                                    hexagon.setMax(Integer.parseInt(Stresss.get(index2).getTimeAbilityDenominator()));
                                                    hexagon.setProgress(Integer.parseInt(Stresss.get(index2).getTimeAbilityDenominator())
                                                            - Integer.parseInt(Stresss.get(index2).getTimeAbilityNumerator()));
                                                    hexagon.setCricleColor(Color.parseColor("#D0D0D0"));
                                                    hexagon.setCricleProgressColor(Color.parseColor("#0071DA"));
                                                }
                                            });
                                        }
                                    }
                                    //股性
                                    ViewGroup.LayoutParams layoutcl = hexagon2.getLayoutParams();
                                    layoutcl.height = hexagon2.getWidth();
                                    hexagon2.setLayoutParams(layoutcl);
                                    if (Stresss.get(index2).getStockAbilityDenominator().equals("")) {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                hexagon2.setMax(0);
                                                hexagon2.setProgress(0.0);
                                                hexagon2.setCricleColor(Color.parseColor("#D0D0D0"));
                                                hexagon2.setCricleProgressColor(Color.parseColor("#0071DA"));
                                            }
                                        });
                                    } else {
                                        if (Stresss.get(index2).getStockAbilityNumerator().equals("")) {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    hexagon2.setMax(100);
                                                    hexagon2.setProgress(0.0);
                                                    hexagon2.setCricleColor(Color.parseColor("#D0D0D0"));
                                                    hexagon2.setCricleProgressColor(Color.parseColor("#0071DA"));
                                                }
                                            });
                                        } else if (!Stresss.get(index2).getStockAbilityNumerator().equals("") && !Stresss.get(index2).getStockAbilityDenominator().equals("")) {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Example: numerator 3 and denominator 40 give max
                                                    // 40 and progress 37.
                                                    hexagon2.setMax(Integer.parseInt(Stresss.get(index2).getStockAbilityDenominator()));
                                                    hexagon2.setProgress(Integer.parseInt(Stresss.get(index2).getStockAbilityDenominator())
                                                            - Integer.parseInt(Stresss.get(index2).getStockAbilityNumerator()));
                                                    hexagon2.setCricleColor(Color.parseColor("#D0D0D0"));
                                                    hexagon2.setCricleProgressColor(Color.parseColor("#0071DA"));
                                                }
                                            });
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Any failure above is only printed. Views set before the failure
                                // keep their new state, and later ones keep their old state.
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * Draws entry position from infos as two lines over the same x indices. y2 becomes set1,
     * orange and 2 px wide; y1 becomes set2, blue and 1 px wide. X labels come from dealdateList,
     * and existing sets are updated in place when the chart already holds data.
     */
    private void addLine(final String managerName, final String fundType, final int position) {


        LineDataSet set1 = null;
        LineDataSet set2 = null;
        final JSONArray xTitle = infos.get(position).getDealdateList();
        final JSONArray y1 = infos.get(position).getYiledList();
        final JSONArray y2 = infos.get(position).getDuibiaoYieldList();
        // Passing null clears any highlight left from an earlier selection.
        mMyLineChart_ma.highlightValue(null);
        mMyLineChart_ma.setDrawBorders(false);
        mMyLineChart_ma.getLegend().setForm(Legend.LegendForm.NONE);
        YAxis mAxisLeft = mMyLineChart_ma.getAxisLeft();
        mAxisLeft.setTextColor(getResources().getColor(R.color.color_fundView_xyTxtColor));
        mAxisLeft.setTextSize(10f);
        // Forces five evenly spaced labels; the 10 percent space top and bottom keeps the lines
        // off the chart's edges.
        mAxisLeft.setLabelCount(5, true);
        mAxisLeft.setSpaceTop(10);
        mAxisLeft.setSpaceBottom(10);
        mAxisLeft.setDrawTopYLabelEntry(true);
        // A dash length of 5 with zero spacing draws the grid lines as unbroken dashes.
        mAxisLeft.enableGridDashedLine(5f, 0, 0);
        mMyLineChart_ma.getXAxis().setDrawGridLines(true);
        mMyLineChart_ma.getAxisRight().setEnabled(false);


        mAxisLeft.setValueFormatter(new IAxisValueFormatter() {
            private String unit;

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Left-axis labels always carry two decimals and at least one integer digit:
                // 3.14159 shows as "3.14" and 0 as "0.00".
                final DecimalFormat format = new DecimalFormat("######0.00");
                unit = format.format(value);
                return unit;
            }
        });
        mMyLineChart_ma.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The float x is cut to an int index into the date list, so 3.7 shows the fourth
                // date. Values at or past the end show as empty text.
                int index = (int) value;
                if (index < xTitle.length()) {
                    try {
                        return xTitle.getString(index % xTitle.length());
                    } catch (JSONException e) {
                        return e.getMessage();
                    }
                } else
                    return "";
            }
        });

        if (y2 != null) {
            List<Entry> entries = new ArrayList<>();
            for (int i = 0; i < y2.length(); i++) {
                try {
                    // A non-numeric item is skipped, but later items keep their own index as x, so
                    // each point stays lined up with its date.
                    entries.add(new Entry(i, (float) y2.getDouble(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Index 0 is the comparison line whenever this branch is taken, matching the order in
            // which dataSets is filled below.
            if (mMyLineChart_ma.getData() != null && mMyLineChart_ma.getData().getDataSetCount() > 0) {
                set1 = (LineDataSet) mMyLineChart_ma.getData().getDataSetByIndex(0);
                set1.setValues(entries);
                mMyLineChart_ma.getData().notifyDataChanged();
                mMyLineChart_ma.notifyDataSetChanged();
            } else {
                set1 = new LineDataSet(entries, "");
                set1.setDrawCircles(false);
                set1.setColor(Color.parseColor("#F4A11F"));
                set1.setCircleColor(Color.parseColor("#F4A11F"));
                set1.setLineWidth(2f);
                set1.setCircleRadius(0f);
                set1.setValueTextSize(0f);
                set1.setHighlightEnabled(true);
            }
        }
        if (y1 != null) {
            List<Entry> entries = new ArrayList<>();
            for (int i = 0; i < y1.length(); i++) {
                try {
                    entries.add(new Entry(i, (float) y1.getDouble(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Requires a second set, because index 1 holds the manager's line.
            if (mMyLineChart_ma.getData() != null && mMyLineChart_ma.getData().getDataSetCount() > 1) {
                set2 = (LineDataSet) mMyLineChart_ma.getData().getDataSetByIndex(1);
                set2.setValues(entries);
                mMyLineChart_ma.getData().notifyDataChanged();
                mMyLineChart_ma.notifyDataSetChanged();
            } else {
                set2 = new LineDataSet(entries, "");
                set2.setDrawCircles(false);
                set2.setColor(Color.parseColor("#0071DA"));
                set2.setCircleColor(Color.parseColor("#0071DA"));
                set2.setLineWidth(1f);
                set2.setCircleRadius(0f);
                set2.setValueTextSize(0f);
                set2.setDrawFilled(false);
                set2.setHighlightEnabled(true);
                set2.setHighlightLineWidth(0);
            }
        }

        // Adding set1 before set2 keeps index 0 as the comparison line and index 1 as the
        // manager's line, the order the update branches above rely on.
        if (set1 != null) {
            dataSets.add(set1);
        }
        if (set2 != null) {
            dataSets.add(set2);
        }

        // A new LineData is built from dataSets on every call and replaces whatever the chart
        // held.
        LineData data = new LineData(dataSets);
        mMyLineChart_ma.setData(data);
        mMyLineChart_ma.invalidate();

        mMyLineChart_ma.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // After the first tap, dragging no longer moves the highlight, so a selection
                // stays where it was tapped.
                mMyLineChart_ma.setHighlightPerDragEnabled(false);
                String textX = null;
                try {
                    // Looks up the tapped point's date, which labels the horizontal line. If the
                    // lookup fails, textX stays null.
                    textX = xTitle.getString((int) h.getX());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                //创建一条高亮线
                LimitLine highLine = new LimitLine(h.getX(), "");
                highLine.setLineColor(Color.GRAY);
                highLine.setTextColor(Color.BLUE);
                // This reassigns the shared field, so from now on xAxis refers to the line chart's
                // X axis.
                xAxis = mMyLineChart_ma.getXAxis();
                xAxis.removeAllLimitLines();
                xAxis.addLimitLine(highLine);
                //创建横向线条
                LimitLine xline = new LimitLine(h.getY(), textX);
                xline.setLineColor(Color.GRAY);
                xline.setTextColor(Color.BLUE);
                leftAxis = mMyLineChart_ma.getAxisLeft();
                leftAxis.removeAllLimitLines();
                leftAxis.addLimitLine(xline);
                try {
                    //设置展示的X 轴 基金收益
                    fundnames2.setText(managerName + "\n" + y1.getDouble((int) h.getX()));
                    diag_title2.setText(fundType + "\n" + y2.getDouble((int) h.getX()));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                // After five seconds the markers are removed and both captions go back to the
                // plain name and fund type.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xAxis.removeAllLimitLines();
                        leftAxis.removeAllLimitLines();
                        fundnames2.setText(managerName);
                        diag_title2.setText(fundType);
                    }
                }, 5000);


            }

            @Override
            public void onNothingSelected() {

            }
        });
    }


    /**
     * Feeds the radar view two lists of five numbers in the same order: yield, max retrace,
     * experience time, time ability and stock ability. The first list holds the manager's scores
     * and the second the averages.
     */
    private void zhpj() {
        List<Double> list = new ArrayList<>();
        // Every value is parsed with Double.parseDouble. Non-numeric text throws
        // NumberFormatException, which nothing in the setData chain catches.
        list.add(Double.parseDouble(manager.getYieldScore()));
        list.add(Double.parseDouble(manager.getMaxRetraceScore()));
        list.add(Double.parseDouble(manager.getExperienceTimeScore()));
        // Any ability score containing "null" counts as 0.0. The average scores get no such check.
        if (manager.getTimeAbilityScore().contains("null")) {
            list.add(Double.parseDouble("0"));
        } else {
            list.add(Double.parseDouble(manager.getTimeAbilityScore()));
        }
        if (manager.getStockAbilityScore().contains("null")) {
            list.add(Double.parseDouble("0"));
        } else {
            list.add(Double.parseDouble(manager.getStockAbilityScore()));
        }
        List<Double> list2 = new ArrayList<>();
        list2.add(Double.parseDouble(manager.getYieldAvgScore()));
        list2.add(Double.parseDouble(manager.getMaxRetraceAvgScore()));
        list2.add(Double.parseDouble(manager.getExperienceTimeAvgScore()));
        list2.add(Double.parseDouble(manager.getTimeAbilityAvgScore()));
        list2.add(Double.parseDouble(manager.getStockAbilityAvgScore()));
        // Both lists always have five items, one per radar axis.
        radarview.setData(list, list2);
    }
}
