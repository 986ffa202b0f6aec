// Stand-in for MPAndroidChart's ILineDataSet: the type of the data sets a LineData holds (LineDataSet is the one kind).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet {
    int getEntryCount();

    Entry getEntryForIndex(int index);
}
