/*
 * Draws one filled line chart of daily profit records passed in through the fragment arguments.
 * onCreate reads the record list, and onCreateView then runs initLineCHartData. That method sorts
 * the records by date and turns each into a formatted date label and a float value, which addLine
 * plots with the point index as x. Tapping or dragging to a point calls select, which draws a
 * vertical gray line there and a marker bubble showing that point's date and value. onCreate must
 * run before onCreateView, because the chart build reads the list that onCreate stores.
 */
package com.telratro.myfund.myfund.fundgroup_jingzhunlicai;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.telratro.myfund.OnDataReceivedListener;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseFragment;
import com.telratro.myfund.beans.GetTotalChar;
import com.telratro.myfund.beans.GetUnitChar;
import com.telratro.myfund.beans.PointBean;
import com.telratro.myfund.view.AutoListView;
import com.telratro.myfund.view.ReboundScrollView;
import com.telratro.myfund.view.linechart.LineCircleChart;

import java.io.ByteArrayInputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ProfitChartFragment extends BaseFragment implements OnDataReceivedListener.OnDataReceivedListener2,AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

    private View view;
    private YAxis leftAxis;
    private XAxis xAxis;
    private ReboundScrollView mScrollView;

    private RelativeLayout jinyiyuer;
    private RelativeLayout jinsanyuer;
    private RelativeLayout jinliuyuer;
    private RelativeLayout jinyinianr;
    private RelativeLayout chenglilair;
    private LinearLayout ll;
    private LinearLayout l;
    private ImageView next4;
    private HashMap hashMap = new HashMap<>();

    private List<PointBean> pointList = new ArrayList<PointBean>();
    private int isfirst = 0;

    private LineCircleChart mMyLineChart;

    float another;
    private double[] datax;
    private ByteArrayInputStream tInputStringStream;
    private long[] dx;
    private float[] tdy;
    private float[] udy;
    private List<GetTotalChar> totalCharList;
    private List<GetUnitChar> unitCharList;
    private TextView memberOrigialRate, buyFundRate;
    private FundGroupProfitDetailsActivity activity;
    private List<Entry> fund = new ArrayList<Entry>();
    private List<Entry> temp = new ArrayList<Entry>();
    /**
     * Records taken from the "res" argument; initLineCHartData sorts this list in place, so its
     * order changes after the first view creation.
     */
    private ArrayList<ProfitDetailsBean.DataBean> res;
    private String[] x;
    /**
     * Formats the marker value with at most two decimals and no trailing zeros, e.g. 3.456 becomes
     * "3.46" and 12.0 becomes "12".
     */
    DecimalFormat dd = new DecimalFormat("#0.##");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a FundGroupProfitDetailsActivity, otherwise this cast throws
        // ClassCastException; select later passes it to the marker.
        activity = (FundGroupProfitDetailsActivity) getActivity();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // When there are no arguments, res stays null, and initLineCHartData needs a non-null
            // list before it can call res.size().
            res = arguments.getParcelableArrayList("res");
        }
    }

    /**
     * Builds two parallel arrays in which index i is the x position of the i-th record after
     * sorting, so labels and values stay aligned with chart entries.
     */
    private void initLineCHartData() {
        final String[] unit = new String[res.size()];
        float[] unitf = new float[res.size()];

        // oldSdf parses the record dates written as yyyyMMdd, and newSdf produces the
        // slash-separated labels shown on the axis and marker.
        final SimpleDateFormat oldSdf = new SimpleDateFormat("yyyyMMdd");
        final SimpleDateFormat newSdf = new SimpleDateFormat("yyyy/MM/dd");

        Collections.sort(res, new Comparator<ProfitDetailsBean.DataBean>() {
            @Override
            public int compare(ProfitDetailsBean.DataBean o1, ProfitDetailsBean.DataBean o2) {
                long t1 = 0;
                long t2 = 0;
                try {
                    t1 = oldSdf.parse(o1.getDate()).getTime();
                    t2 = oldSdf.parse(o2.getDate()).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                    return 0;
                }
                return Long.compare(t1, t2);
            }
        });

        for (int i = 0; i < res.size(); i++) {
            ProfitDetailsBean.DataBean bean = res.get(i);
            // The profit string must parse as a float; a null or non-numeric value throws here and
            // is not caught, so chart building stops.
            unitf[i] = Float.parseFloat(bean.getComtotalfloatprofit());
            try {
                // If the date fails to parse, the exception is printed and that label stays null,
                // while the value is still plotted at index i.
                unit[i] = newSdf.format(oldSdf.parse(bean.getDate()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        addLine(unit, unitf);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in the field and reused on later onCreateView calls instead
        // of being inflated again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_profitchart, null, false);
        }

        mMyLineChart = (LineCircleChart) view.findViewById(R.id.mMyLineChart);
        ll = (LinearLayout) view.findViewById(R.id.ll);
        mScrollView = (ReboundScrollView) view.findViewById(R.id.scrollview_new);
        jinyiyuer = (RelativeLayout) view.findViewById(R.id.jinyiyuen_rl);
        jinsanyuer = (RelativeLayout) view.findViewById(R.id.jinsanyue_rl);
        jinliuyuer = (RelativeLayout) view.findViewById(R.id.jinliuyue_rl);
        jinyinianr = (RelativeLayout) view.findViewById(R.id.jinyinian_rl);
        chenglilair = (RelativeLayout) view.findViewById(R.id.chenglilai_rl);

        // Runs on every onCreateView call; addLine then updates the chart's existing data set
        // instead of creating a new one, because the cached view keeps the chart's data.
        initLineCHartData();

        // A reused view may still be attached to its previous container, and a View can have only
        // one parent, so it is detached before it is returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        return view;
    }

    @Override
    public void onReceiveData(ApiType tag, RequestParams params, String data) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoad() {

    }

    @Override
    protected void onViewClick(View v) {

    }

    /**
     * 绘制折线图
     */
    private void addLine(final String[] xTitle, final float[] y2) {
        // Styles the axes, then either swaps new values into the chart's first existing data set
        // or creates a styled set, wraps it in fresh LineData and registers the selection and
        // gesture listeners.
        LineDataSet set1 = null;
        mMyLineChart.highlightValue(null);
        mMyLineChart.getLegend().setForm(Legend.LegendForm.NONE);
        // 获取左Y轴
        YAxis leftAxis = mMyLineChart.getAxisLeft();
        leftAxis.setTextColor(getResources().getColor(R.color.color_fundView_xyTxtColor));
        leftAxis.setTextSize(10);
        // The true flag forces exactly five left-axis labels, spaced evenly from the axis minimum
        // to its maximum.
        leftAxis.setLabelCount(5, true);
        leftAxis.setSpaceTop(10);
        leftAxis.setSpaceBottom(10);
        leftAxis.setDrawTopYLabelEntry(true);
        leftAxis.enableGridDashedLine(5, 5, 0);// 参数1是虚线宽度,2是虚线间距,3第一个虚线的位移
        // 获取X轴
        XAxis xAxis = mMyLineChart.getXAxis();
        xAxis.setDrawGridLines(true);
        xAxis.enableGridDashedLine(5, 5, 0);
        mMyLineChart.getAxisRight().setEnabled(false);//隐藏右边 的坐标轴
        mMyLineChart.setDragEnabled(true);// 是否可以拖动
        mMyLineChart.setDragDecelerationEnabled(true);//拖拽滚动时，手放开是否会持续滚动，默认是true（false是拖到哪是哪，true拖拽之后还会有缓冲）

        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            private String unit;

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Left-axis labels always show two decimals, e.g. 1.5 becomes "1.50".
                unit = new DecimalFormat("######0.00").format(value);
                return unit;
            }
        });
        // X轴标签
        mMyLineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The x value is an entry index, so for example 2.0 with five labels shows
                // xTitle[2], and values at or past the end show nothing; within range the modulo
                // leaves the index unchanged.
                if ((int) value < xTitle.length) {
                    return xTitle[(int) value % xTitle.length];
                }
                return "";
            }
        });
        // 得到数据集
        if (y2 != null) {
            ArrayList<Entry> values2 = new ArrayList<Entry>();
            for (int i = 0; i < y2.length; i++) {
                values2.add(new Entry(i, y2[i]));
            }

            // Reusing the existing set keeps its styling; both notify calls are needed so the data
            // and the chart recompute bounds for the new values.
            if (mMyLineChart.getData() != null && mMyLineChart.getData().getDataSetCount() > 0) {
                set1 = (LineDataSet) mMyLineChart.getData().getDataSetByIndex(0);

                set1.setValues(values2);

                mMyLineChart.getData().notifyDataChanged();
                mMyLineChart.notifyDataSetChanged();

            } else {// 第一次 data为空
                // 创建数据集
                set1 = new LineDataSet(values2, "");
                set1.setDrawCircles(true);
                set1.setDrawCircleHole(false);
                set1.setCircleRadius(2f);// 点的半径
                set1.setColor(Color.parseColor("#EBFFCC00")); // 折线颜色
                set1.setLineWidth(3f);
                // A text size of 0 hides the per-point value labels drawn above the line.
                set1.setValueTextSize(0);
                set1.setHighlightEnabled(true);
                set1.setDrawFilled(true);
                set1.setFillDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.profitchart_bg, null));//设置折线图连线下方渐变阴影颜色
                // The fill runs from the line down to the left axis minimum, so the gradient
                // reaches the bottom of the plot area rather than stopping at zero.
                set1.setFillFormatter(new IFillFormatter() {
                    @Override
                    public float getFillLinePosition(ILineDataSet dataSet,
                                                     LineDataProvider dataProvider) {

                        return mMyLineChart.getAxisLeft().getAxisMinimum();
                    }
                });
                // With width 0 the library's own highlight lines are not visible; select draws a
                // gray vertical limit line instead.
                set1.setHighlightLineWidth(0);
                set1.setHighLightColor(Color.parseColor("#000000"));//设置点击某个点时，横竖两条线的颜色
            }
        }

        // If y2 is null, set1 stays null and the chart receives LineData with no data sets.
        List<ILineDataSet> dataSets = new ArrayList<>();
        if (set1 != null) {
            dataSets.add(set1);
        }
        LineData data = new LineData(dataSets);

        mMyLineChart.setData(data);
        mMyLineChart.invalidate();

        // Calling this setter again on later addLine runs replaces the earlier selection listener
        // rather than adding a second one.
        mMyLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, Highlight h) {
                select(h, y2, xTitle);
            }

            @Override
            public void onNothingSelected() {
            }
        });

        // Every gesture callback here only writes a log line and does not change chart state.
        mMyLineChart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

                Log.e("点击I失效1", "onNothingSelected: " + "quxiao" + me.getY() + "-------" + me.getX());

            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                Log.e("点击I失效2", "onNothingSelected: " + "quxiao");
            }

            @Override
            public void onChartLongPressed(MotionEvent me) {
                Log.e("点击I失效3", "onNothingSelected: " + "quxiao");
            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {
                Log.e("点击I失效4", "onNothingSelected: " + "quxiao");
            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {
                Log.e("点击I失效5", "onNothingSelected: " + "quxiao");
            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
                Log.e("点击I失效6", "onNothingSelected: " + "quxiao");
            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
                Log.e("点击I失效7", "onNothingSelected: " + "quxiao");
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {
                Log.e("点击I失效8", "onNothingSelected: " + "quxiao");
            }
        });
    }

    /**
     * After the first selection, tapping no longer highlights points, and only dragging across the
     * chart moves the selection.
     */
    private void select(Highlight h, final float[] y2, final String[] xTitle) {
        mMyLineChart.setHighlightPerDragEnabled(true);
        mMyLineChart.setHighlightPerTapEnabled(false);

        // The highlight x equals the entry index built in addLine, so it indexes the labels
        // directly, e.g. the third point has x 2.0 and reads xTitle[2].
        String summertoday = xTitle[(int) h.getX()];

        /* 获取X轴 */
        LimitLine limitLine = new LimitLine(h.getX(), "");
        limitLine.setLineColor(Color.GRAY);
        limitLine.setTextColor(Color.BLUE);

        xAxis = mMyLineChart.getXAxis();
        // Earlier limit lines are cleared first, so only the line for the current selection
        // remains.
        xAxis.removeAllLimitLines();
        xAxis.addLimitLine(limitLine);

        LimitLine limitLine2 = new LimitLine(h.getY(), summertoday + "\r\n" + " " + h.getY());
        limitLine2.setTypeface(Typeface.DEFAULT_BOLD);
        limitLine2.setLineColor(Color.GRAY);
        limitLine2.setTextColor(Color.BLUE);
        // 获取左Y轴
        leftAxis = mMyLineChart.getAxisLeft();
        // Clears any horizontal limit lines on the left axis, so the selection shows only the
        // vertical line.
        leftAxis.removeAllLimitLines();

        // 气泡
        IMarkView bzwMark = new IMarkView(activity, R.layout.mark_view);
        bzwMark.setChartView(mMyLineChart);
        TextView tv_date = (TextView) bzwMark.findViewById(R.id.mark_view_date);
        TextView tv_price = (TextView) bzwMark.findViewById(R.id.mark_view_price);
        tv_date.setText(summertoday + "");
        tv_price.setText(dd.format(h.getY()));

        mMyLineChart.setMarker(bzwMark);
        bzwMark.getOffset();

    }
}
