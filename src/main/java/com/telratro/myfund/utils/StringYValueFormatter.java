package com.telratro.myfund.utils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * 纵轴为百分数（值已乘100）的图表：两位小数加"%"，如 12.5 -> "12.50%"
 */
public class StringYValueFormatter implements IAxisValueFormatter {

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        DecimalFormat format = new DecimalFormat("##0.00");
        return format.format(value) + "%";
    }
}
