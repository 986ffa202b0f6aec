/*
 * Supplies the chart with date labels on the x-axis by turning each timestamp back into an index
 * into activity.x, and leaves y-axis labels to GraphView.
 */
package com.telratro.myfund.myfund.home.hengbaobao;

import com.telratro.myfund.view.graphview.CustomLabelFormatter;

class MonthLabelFormatter implements CustomLabelFormatter {
    final MonthChartThread chartThread;

    MonthLabelFormatter(MonthChartThread chartThread) {
        this.chartThread = chartThread;
    }

    @Override
    public String formatLabel(double value, boolean isValueX) {
        if (isValueX) {
            // Rounded days since the first point: the first point plus two days gives index 2, and
            // the clamp maps values outside the range to the end labels.
            int i = (int) Math.round((value - (chartThread.curttime - 24 * 3600000L * 6)) / (24 * 3600000d));
            i = Math.max(0, Math.min(i, chartThread.activity.x.length - 1));
            return chartThread.activity.x[i];
        }
        return null; // let graphview generate Y-axis label for us
    }
}
