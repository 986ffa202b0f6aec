// Stand-in for MPAndroidChart's LineDataProvider: the line chart as handed to fill formatters.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.LineData;

public interface LineDataProvider {
    LineData getLineData();
}
