package com.telratro.myfund.utils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * 纵轴为百分数（值已乘100）的图表：取整加"%"，如 12.5 -> "13%"
 */
public class StringYValueFormatter2 implements IAxisValueFormatter {

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        DecimalFormat format = new DecimalFormat("##0");
        return format.format(value) + "%";
    }
}
