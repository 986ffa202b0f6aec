package com.telratro.myfund.utils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * 横轴为年份的柱状图：x值（分组后可能带小数）取整显示，如 2016.38 -> "2016"
 */
public class StringXValueFormatter implements IAxisValueFormatter {

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return String.valueOf((int) value);
    }
}
