package com.telratro.myfund.myfund.fundgroup_jingzhunlicai;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.utils.MPPointF;
import com.telratro.myfund.R;

import java.text.DecimalFormat;

/**
 * Chart marker popup whose date and price labels are drawn in white.
 */
public class IMarkView extends MarkerView {
    private TextView tv_date;
    private TextView tv_price;
    DecimalFormat df = new DecimalFormat("0.00");

    private MPPointF mOffset;

    /**
     * Constructor. Sets up the MarkerView with a custom layout resource.
     *
     * @param context
     * @param layoutResource the layout resource to use for the MarkerView
     */
    public IMarkView(Context context, int layoutResource) {
        // The layout must contain mark_view_date and mark_view_price, or setTvColor hits a null
        // TextView.
        super(context, layoutResource);
        initView();
    }

    private void initView() {
        tv_date = (TextView) findViewById(R.id.mark_view_date);
        tv_price = (TextView) findViewById(R.id.mark_view_price);

        setTvColor();
    }

    private void setTvColor() {
        tv_date.setTextColor(Color.WHITE);
        tv_price.setTextColor(Color.WHITE);
    }
}
