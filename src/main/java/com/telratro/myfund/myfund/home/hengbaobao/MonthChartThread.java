/*
 * Turns a seven-day yield reply into a line chart on the hosting activity's chart container. run
 * decodes the reply and fills the activity's res list and its x, dx and udy arrays, oldest day
 * first. It then builds one series whose x values are timestamps one day apart, ending at the
 * current time. Building and swapping the chart view runs inside runOnUiThread, because views can
 * only be changed on the main thread.
 */
package com.telratro.myfund.myfund.home.hengbaobao;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.telratro.myfund.beans.OneMonth;
import com.telratro.myfund.utils.DensityUtil;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.graphview.GraphView;
import com.telratro.myfund.view.graphview.GraphViewSeries;
import com.telratro.myfund.view.graphview.LineGraphView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MonthChartThread extends Thread {
    final String monthJson;
    final NewHbbActivity activity;
    /**
     * Millisecond time taken just before the series is built; the last point sits at this value
     * and each earlier point one day before it.
     */
    long curttime;

    MonthChartThread(NewHbbActivity hbbActivity, String monthjson) {
        this.activity = hbbActivity;
        this.monthJson = monthjson;
    }

    @Override
    public void run() {
        super.run();
        try {
            // Hides the progress dialog before parsing, so it closes even when parsing fails
            // below.
            activity.disMissDialog();
            JSONObject json1 = new JSONObject(XMLUtils.xmlReturn(monthJson, activity));
            activity.res = new ArrayList<>();
            JSONArray retList = json1.getJSONArray("result");

            // Reading indices 6 down to 0 puts res in order from earliest to latest. The result
            // array needs at least seven entries, or getJSONObject throws JSONException and no
            // chart is drawn.
            for (int i = 6; i >= 0; i--) { // 最近七日收益，按日期从早到晚
                JSONObject record = retList.getJSONObject(i);
                // US symbols force a dot decimal separator, so Double.parseDouble can read the
                // formatted text back in any device locale.
                DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));

                OneMonth oneMonth = new OneMonth();
                // For an eight-character navdate, the first substring takes characters 4 and 5 and
                // the second takes characters 6 and 7, giving an MM-dd label.
                oneMonth.setNavdate(record.getString("navdate").substring(4, record.getString("navdate").length() - 2) + "-" + record.getString("navdate").substring(6)); // 日期格式为 月-日
                System.out.println("=======>" + Double.parseDouble(record.getString("growthrate")) * 100);
                // Converts the rate to a percentage with at most two decimals: 0.012345 becomes
                // 1.2345, formats as 1.23 and is stored as 1.23.
                oneMonth.setGrowthrate(Double.parseDouble(df.format(Double.parseDouble(record.getString("growthrate")) * 100)));
                activity.res.add(oneMonth);
            }
            activity.x = new String[activity.res.size()]; //横坐标日期标签
            activity.dx = new long[activity.res.size()]; //横坐标序号
            activity.datax = new double[activity.dx.length];
            activity.udy = new double[activity.res.size()];
            activity.y = new double[activity.res.size()];
            String navDate = "";
            double growthRate;
            for (int i = 0; i < activity.res.size(); i++) {
                OneMonth s = activity.res.get(i);
                navDate = s.getNavdate();                       // 获取从服务器得到的时间
                activity.x[i] = navDate;
                activity.dx[i] = i;
                growthRate = s.getGrowthrate(); // 获取从服务端传来的收益率
                activity.udy[i] = growthRate;
            }
            curttime = new Date().getTime();// 获取当前时间的毫秒数
            // Each offset is 24 * 3600000 ms (one day) times 6 down to 1; the largest,
            // 518,400,000, still fits in int arithmetic. udy indices 0 to 6 match the seven
            // entries added above.
            final GraphViewSeries exampleSeries = new GraphViewSeries("", new GraphViewSeries.GraphViewSeriesStyle(Color.rgb(10, 127, 236),
                    4), new GraphView.GraphViewData[]{
                    new GraphView.GraphViewData(curttime - 24 * 3600000 * 6, activity.udy[0]),
                    new GraphView.GraphViewData(curttime - 24 * 3600000 * 5, activity.udy[1])
                    , new GraphView.GraphViewData(curttime - 24 * 3600000 * 4, activity.udy[2])
                    , new GraphView.GraphViewData(curttime - 24 * 3600000 * 3, activity.udy[3])
                    , new GraphView.GraphViewData(curttime - 24 * 3600000 * 2, activity.udy[4])
                    , new GraphView.GraphViewData(curttime - 24 * 3600000 * 1, activity.udy[5])
                    , new GraphView.GraphViewData(curttime, activity.udy[6])
            });
            activity.runOnUiThread(() -> {
                final GraphView graphView = new LineGraphView(activity, "");
                ((LineGraphView) graphView).setDrawBackground(false);
                ((LineGraphView) graphView).setDataPointsRadius(0f);
                int grey = Color.parseColor("#9B9A9B");
                graphView.getGraphViewStyle().setGridColor(Color.parseColor("#EEEEEE"));
                graphView.getGraphViewStyle().setHorizontalLabelsColor(grey);
                graphView.getGraphViewStyle().setVerticalLabelsColor(grey);
                graphView.getGraphViewStyle().setNumHorizontalLabels(7);
                graphView.getGraphViewStyle().setNumVerticalLabels(5);
                graphView.getGraphViewStyle().setTextSize(DensityUtil.sp2px(activity, 12));
                graphView.getGraphViewStyle().setVerticalLabelsAlign(Paint.Align.RIGHT);
                graphView.getGraphViewStyle().setVerticalLabelsWidth(DensityUtil.sp2px(activity, 30));
                graphView.addSeries(exampleSeries); // 将收益率添加到y轴
                // set custom label formatter
                graphView.setCustomLabelFormatter(new MonthLabelFormatter(MonthChartThread.this)); // X轴标签

                // Drops the previous chart when it is the container's last child. The cached chart
                // drawn at onResume is then replaced by the fresh one, not stacked with it.
                View last = activity.char_layout.getChildAt(activity.char_layout.getChildCount() - 1);
                if (last instanceof GraphView) {
                    activity.char_layout.removeView(last);//换下上一次画的图（缓存的或回到页面前的）
                }
                activity.char_layout.addView(graphView);
            });

        } catch (JSONException e) {
            // Only JSONException and NumberFormatException are caught; either one is reported
            // through SimpleUtil and leaves the current chart unchanged.
            SimpleUtil.getInstance().sendErrorMessageInfo(e,this.getClass().toString(),"setMonth","JSONException");
        } catch (NumberFormatException e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "setMonth", "NumberFormatException");
        }
    }
}
