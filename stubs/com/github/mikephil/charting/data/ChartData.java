// Stand-in for MPAndroidChart's ChartData: the list of data sets a chart shows.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * notifyDataChanged does nothing; the library recalculates its min/max bounds there.
 */
public abstract class ChartData<T> {
    protected final List<T> mDataSets;

    protected ChartData(List<T> dataSets) {
        mDataSets = dataSets == null ? new ArrayList<T>() : dataSets;
    }

    public T getDataSetByIndex(int index) {
        return index < 0 || index >= mDataSets.size() ? null : mDataSets.get(index);
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    /** 数据变了：范围在每次绘制时重算，这里无需缓存 */
    public void notifyDataChanged() {
    }
}
