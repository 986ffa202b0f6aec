/*
 * A bar data set whose colour depends on each bar's value rather than its position in the colour
 * list.
 */
package com.telratro.myfund.myfund.mine.monthlyreport;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/**
 * 收益柱状图的数据集：setColors 传入的第一个颜色画收益为正(含 0)的柱子，第二个画收益为负的柱子。
 */
public class MyBarDataSet extends BarDataSet {

    public MyBarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    @Override
    public int getColor(int index) {
        // Zero counts as positive. Once any bar is negative, setColors must have supplied at least
        // two colours.
        if (getEntryForIndex(index).getY() >= 0) {
            return getColors().get(0);
        } else {
            return getColors().get(1);
        }
    }
}
