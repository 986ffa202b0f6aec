package com.telratro.myfund.myfund.home.hengbaobao;

import com.telratro.myfund.view.graphview.CustomLabelFormatter;

class MonthLabelFormatter implements CustomLabelFormatter {
    final MonthChartThread chartThread;

    MonthLabelFormatter(MonthChartThread chartThread) {
        this.chartThread = chartThread;
    }

    /**
     * The value is ignored. The label index is activity.j minus 2, floored at 0, with j counting
     * calls up to 8, so the index never exceeds x's last entry.
     */
    @Override
    public String formatLabel(double value, boolean isValueX) {
        if (isValueX) {
            if(chartThread.activity.j  < 8)
                chartThread.activity.j++;
            System.out.println("222222222222"+(chartThread.activity.j-2));
            int i = chartThread.activity.j-2>=0?chartThread.activity.j-2:0;
            return chartThread.activity.x[i];
        }
        return null; // let graphview generate Y-axis label for us
    }
}
