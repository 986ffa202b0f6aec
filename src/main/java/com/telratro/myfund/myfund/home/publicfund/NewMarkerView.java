/*
 * A chart marker that shows the fixed format string whenever a point is highlighted. It is drawn
 * centred horizontally just above the point.
 */
package com.telratro.myfund.myfund.home.publicfund;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.telratro.myfund.R;

import java.text.DecimalFormat;

/**
 * 自定义MakerView
 */

public class NewMarkerView extends MarkerView {
    private TextView tvContent;
    private final String format;
    private final DecimalFormat df;

    public NewMarkerView(Context context, int layoutResource, String format) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tvContent);
        this.format = format;
        df = new DecimalFormat("###." + "000");
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        tvContent.setText(format);
        super.refreshContent(e, highlight);
    }

    //在这里修改MarkView 在X，Y轴的显示位移：
    @Override
    public MPPointF getOffset() {
        // The offset moves the marker so its bottom centre sits on the point. A 100×40 marker
        // gives (-50, -40); an odd width is halved by integer division.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
