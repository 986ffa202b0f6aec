// Stand-in for MPAndroidChart's PieData: the one data set of a pie chart and whether values are written on it.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class PieData extends ChartData<PieDataSet> {
    private boolean mDrawValues = true;

    public PieData() {
        super(new ArrayList<PieDataSet>());
    }

    public PieData(PieDataSet dataSet) {
        this();
        setDataSet(dataSet);
    }

    public void setDataSet(PieDataSet dataSet) {
        mDataSets.clear();
        if (dataSet != null) mDataSets.add(dataSet);
    }

    public PieDataSet getDataSet() {
        return getDataSetByIndex(0);
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }
}
