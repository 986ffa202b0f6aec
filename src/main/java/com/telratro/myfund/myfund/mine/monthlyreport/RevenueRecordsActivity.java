/*
 * Shows a revenue screen: a bar chart of daily profit values with date labels, and a list of
 * per-fund profits beneath it. initViews binds the views, fills the list with ten identical Daily
 * entries, then calls newchar before setData; that order matters because setData reads the xAxis
 * and axisLeft fields that newchar assigns. Selecting a bar shows a marker with its date and value
 * and switches between the morning_paper and Income_details panels. Tapping a list row opens
 * SinglePositionActivity for that row's fund.
 */
package com.telratro.myfund.myfund.mine.monthlyreport;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.mine.Daily;
import com.telratro.myfund.myfund.home.publicfund.NewMarkerView;
import com.telratro.myfund.view.MyListView;
import com.telratro.myfund.myfund.mine.publicassets.SinglePositionActivity;
import com.telratro.myfund.myfund.ui.WebActivity;
import com.telratro.myfund.tool.DataConversion;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.tool.ScreenUtil;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RevenueRecordsActivity extends BaseActivity {

    private TextView month, profit;
    private BarChart mChart;
    private XAxis xAxis;
    private YAxis axisLeft, axisRight;
    /**
     * Only one of these two panels is visible at a time: Income_details when the last day is
     * selected (and at start), morning_paper for any earlier day.
     */
    private LinearLayout morning_paper, Income_details;
    private TextView date_invisible, date_start, date_end;
    private TextView zb_title, zb_message;
    private MyListView mListView;
    /**
     * Backing list for MyAdapter, which reads it directly, so each row reflects its current
     * contents.
     */
    private List<Daily> dailies = new ArrayList<>();

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        //改变状态栏颜色
        ScreenUtil.setWindowStatusBarColor(this, Color.parseColor("#0071DA"));
        setContentView(R.layout.activity_revenue_records);
    }

    @Override
    protected void initViews() {
        setTitle("收益记录");
        month = findViewById(R.id.month);
        profit = findViewById(R.id.profit);
        mChart = findViewById(R.id.barChart);
        morning_paper = findViewById(R.id.morning_paper);
        Income_details = findViewById(R.id.Income_details);
        date_invisible = findViewById(R.id.date_invisible);
        date_start = findViewById(R.id.date_start);
        date_end = findViewById(R.id.date_end);
        zb_title = findViewById(R.id.zb_title);
        zb_message = findViewById(R.id.zb_message);
        mListView = findViewById(R.id.mListView);
        findViewAddListener(R.id.Monthly_financial_report);
        findViewAddListener(R.id.Click_to_view);

        // Writes the thousands-separator helper's output for a fixed number to the log.
        Log.e("千位分隔符", "initViews: "+DataConversion.qianweifenge(5E08));
        profit.setTextColor(getResources().getColor(R.color.red_text));
        // Starts in the same panel state that selecting the last bar produces.
        morning_paper.setVisibility(View.GONE);
        Income_details.setVisibility(View.VISIBLE);
        for (int i = 0; i<10;i++){
            Daily daily = new Daily();
            daily.setFundcode("001071");
            daily.setFundname("华安媒体互联网");
            daily.setProfit("-41.86");
            dailies.add(daily);
        }

        MyAdapter adapter = new MyAdapter();
        mListView.setAdapter(adapter);

        newchar(mChart);
        setData();
    }

    /**
     * Builds the chart entries and their date labels, shows the first and last label as the range
     * and the largest value, then either refreshes the chart's existing data set or creates a new
     * one. Bar x values 0..5 double as indexes into XValues, so both arrays must keep the same
     * length and order.
     */
    private void setData() {
        //数据
        ArrayList<BarEntry> list = new ArrayList<>();
        list.add(new BarEntry(0,5832.25f));
        list.add(new BarEntry(1,-1250f));
        list.add(new BarEntry(2,1000f));
        list.add(new BarEntry(3,-800f));
        list.add(new BarEntry(4,-2024.25f));
        list.add(new BarEntry(5,1250f));

        String[] XValues = new String[]{"20200512","20200513","20200514","20200515","20200516","20200517"};
        // Each label is parsed with the ONLY_DAY2 pattern and re-emitted with ONLY_MONTH_DAY, both
        // for the range text and for the axis labels.
        String start= DateUtil.dateToString(DateUtil.stringToDate(XValues[0], DateUtil.DatePattern.ONLY_DAY2), DateUtil.DatePattern.ONLY_MONTH_DAY);
        String stop= DateUtil.dateToString(DateUtil.stringToDate(XValues[XValues.length-1], DateUtil.DatePattern.ONLY_DAY2), DateUtil.DatePattern.ONLY_MONTH_DAY);
        date_start.setText(start);
        date_end.setText(stop);
        // Needs at least one entry, since it seeds the maximum with the first one; for these
        // entries the scan ends at 5832.25, so the text becomes "5832.25" plus two spaces.
        float max = list.get(0).getY();
        for(int x = 0;x<list.size();x++){
            if(max<list.get(x).getY()){
                max=list.get(x).getY();
            }
        }
        date_invisible.setText(max +"  ");

        // On later calls the chart already has data, so only the first set's entries are swapped
        // and the chart is told to recompute. The cast assumes that set was created in the else
        // branch; the formatters are installed only there, so the x formatter keeps the label
        // array it was first built with.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            MyBarDataSet dataSet = (MyBarDataSet) mChart.getData().getDataSetByIndex(0);
            dataSet.setValues(list);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();

        } else {
            MyBarDataSet dataSet;
            dataSet = new MyBarDataSet(list, "Company A");
            dataSet.setHighLightAlpha(0);
            dataSet.setDrawValues(false);
            dataSet.setColors(new int[]{Color.parseColor("#ED0000"),Color.parseColor("#04A000")});
            BarData lineData = new BarData(dataSet);
            xAxis.setValueFormatter(new StringXValueFormatter(XValues));
            axisLeft.setValueFormatter(new MyYAxisValueFormatter());    //数据加千位分隔符
            mChart.setData(lineData);
        }
        // Bar width is in x-axis units; entries sit one unit apart, so each bar fills a tenth of
        // its slot.
        mChart.getBarData().setBarWidth(0.1f);
        // The growth animation runs for 3000 ms.
        mChart.animateY(3000);
        mChart.invalidate();
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // The highlight's x is truncated to an index into XValues; it is valid only
                // because entry x values equal array positions.
                String mmdd= DateUtil.dateToString(DateUtil.stringToDate(XValues[(int) h.getX()], DateUtil.DatePattern.ONLY_DAY2), DateUtil.DatePattern.ONLY_DAY);
                Log.e("点击点", "onNothingSelected: -------"+mmdd);
                // A new marker is built on every selection so its text carries the chosen date and
                // value.
                NewMarkerView mv = new NewMarkerView(RevenueRecordsActivity.this, R.layout.custom_marker_view2, mmdd+"\n"+e.getY());
                mv.setChartView(mChart);
                mChart.setMarker(mv);

                if((int)h.getX()==XValues.length-1){
                    //当等于最后一天时
                    morning_paper.setVisibility(View.GONE);
                    Income_details.setVisibility(View.VISIBLE);
                }else {
                    morning_paper.setVisibility(View.VISIBLE);
                    Income_details.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * Turns off the description, legend, zooming, shadows, grid background, borders and right
     * axis, and keeps the axis objects in fields for setData.
     */
    private void newchar(BarChart mChart) {
        // 不显示描述
        mChart.getDescription().setEnabled(false);
        // 不可以缩放
        mChart.setPinchZoom(false);
        // 是否显示柱形阴影背影
        mChart.setDrawBarShadow(false);
        // 背景颜色
        mChart.setDrawGridBackground(false);
        //不可拖动缩放
        mChart.setScaleEnabled(false);
        //不画图表框线
        mChart.setDrawBorders(false);

        xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(getResources().getColor(R.color.text_black));
        xAxis.setTextSize(11);
        // While disabled the x axis is not drawn, so the label styling around it shows only if the
        // axis is enabled again.
        xAxis.setEnabled(false);
        xAxis.setGridLineWidth(20f);
        xAxis.setCenterAxisLabels(false);
        xAxis.setAxisLineColor(getResources().getColor(R.color.gray_bt_normal));
        xAxis.setLabelCount(2);

        Legend l = mChart.getLegend();
        l.setEnabled(false);
        l.setDrawInside(false);

        axisLeft = mChart.getAxisLeft();
        axisRight = mChart.getAxisRight();

        //去掉Y轴左侧竖线
        axisLeft.setDrawAxisLine(false);
        //重置Y轴最小值
        axisLeft.resetAxisMinimum();
        //设置Y轴的label数量，数据源中的数量不一定会全部显示
        axisLeft.setLabelCount(5, false);
        axisLeft.setTextColor(Color.parseColor("#666666"));
        //取消X轴侧最大和最小值裁剪到定轴线
        xAxis.setAvoidFirstLastClipping(true);

        axisRight.setEnabled(false);
    }

    /**
     * Maps an x position to a date label by truncating it to an index into the stored array; e.g.
     * 2.0 selects the third label and reformats it with ONLY_MONTH_DAY.
     */
    public class StringXValueFormatter implements IAxisValueFormatter {
        private final String[] mLabels;

        public StringXValueFormatter(String[] labels) {
            this.mLabels = labels;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {

            try {
                String mmdd= DateUtil.dateToString(DateUtil.stringToDate(mLabels[(int) value], DateUtil.DatePattern.ONLY_DAY2), DateUtil.DatePattern.ONLY_MONTH_DAY);
                Log.e("时间为", "getFormattedValue: "+mmdd);
                return mmdd;
            }catch (Exception e){
                e.printStackTrace();
                return DateUtil.dateToString(DateUtil.stringToDate(mLabels[0], DateUtil.DatePattern.ONLY_DAY2), DateUtil.DatePattern.ONLY_MONTH_DAY);
            }
        }
    }

    /**
     * Formats y-axis values with grouping and two decimals in the default locale's symbols:
     * 5832.25 gives 5,832.25, -1250 gives -1,250.00, and 0 gives 0.00.
     */
    public class MyYAxisValueFormatter implements IAxisValueFormatter {
        @Override
        public String getFormattedValue( float value , AxisBase axis ) {
            try {
                DecimalFormat format = new DecimalFormat("###,###,###,##0.00");
                return format.format(value);
            }catch (Exception e){
                DecimalFormat format = new DecimalFormat("###,###,###,##0.00");
                return format.format(value);
            }
        }
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()){
            //月度财报
            case R.id.Monthly_financial_report:
                // Opens the monthly report screen with no extras.
                Intent intent = new Intent(RevenueRecordsActivity.this, MonthlyReportActivity.class);
                startActivity(intent);
                break;
                //点击查看
            case R.id.Click_to_view:
                Intent intent1 = new Intent(RevenueRecordsActivity.this, WebActivity.class);
                break;
        }
    }

    /**
     * Adapter over dailies that recycles row views through ViewHolder and wires each row's click
     * to the position detail screen.
     */
    class MyAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return dailies.size();
        }

        @Override
        public Object getItem(int i) {
            return dailies.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled view already carries its holder in its tag, so the three lookups run only
            // when a row is first inflated.
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(RevenueRecordsActivity.this, R.layout.rb_layout, null);
                holder.linear = (LinearLayout)view.findViewById(R.id.linear);
                holder.fundname = (TextView) view.findViewById(R.id.fundname);
                holder.profit = (TextView) view.findViewById(R.id.profit);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Backgrounds alternate by position, starting with the grey shade at position 0, then
            // white at position 1.
            if(i%2==0){
                //偶数行
                holder.linear.setBackgroundColor(Color.parseColor("#F7F7F7"));
            }else {
                holder.linear.setBackgroundColor(Color.WHITE);
            }
            final Daily daily = dailies.get(i);
            holder.fundname.setText(daily.getFundname());
            // A minus anywhere marks a loss, which is shown unchanged in one colour; otherwise a
            // plus sign is prepended and the other colour is used, so "-41.86" stays as is and
            // "12.5" becomes "+12.5". A null profit would throw here.
            if(daily.getProfit().contains("-")){
                holder.profit.setText(daily.getProfit());
                holder.profit.setTextColor(Color.parseColor("#04A000"));
            }else {
                holder.profit.setText("+"+daily.getProfit());
                holder.profit.setTextColor(Color.parseColor("#ED0000"));
            }
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                }
            });
            // The listener captures this call's daily, and rebinding a recycled view replaces it,
            // so a tap always opens the fund currently shown in that row.
            holder.linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转持仓详情页面
                    Intent intent = new Intent(RevenueRecordsActivity.this, SinglePositionActivity.class);
                    Bundle bundle = new Bundle();
                    // The detail screen receives the row's code and name plus huobi set to false
                    // and scale_in set to 0.
                    bundle.putString("fundcode", daily.getFundcode());
                    bundle.putString("fundname", daily.getFundname());
                    bundle.putBoolean("huobi", false);
                    bundle.putInt("scale_in", 0);

                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            return view;
        }

        /**
         * Holds the row container and both text views so rebinding skips findViewById.
         */
        class ViewHolder {
            LinearLayout linear;
            TextView fundname, profit;
        }
    }
}
