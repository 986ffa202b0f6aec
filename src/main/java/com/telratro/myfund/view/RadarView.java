/*
 * Fixes the titles to five fund manager rating dimensions and fills the inherited score and
 * comparison arrays from lists, then redraws.
 */
package com.telratro.myfund.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * 基金经理综合评价雷达图：五项得分与同类平均分
 */
public class RadarView extends RadarView1 {

    public RadarView(Context context) {
        super(context);
        init();
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        titles = new String[]{"收益能力", "抗风险能力", "从业经验", "择时能力", "选股能力"};
    }

    /**
     * @param scores   经理得分（顺序同标题）
     * @param averages 同类平均分
     */
    public void setData(List<Double> scores, List<Double> averages) {
        data = toArray(scores);
        data2 = toArray(averages);
        invalidate();
    }

    private static double[] toArray(List<Double> list) {
        double[] a = new double[list.size()];
        for (int i = 0; i < a.length; i++) {
            // A null entry becomes 0, which the parent draws at the centre; the list's size sets
            // the array length.
            a[i] = list.get(i) == null ? 0 : list.get(i);
        }
        return a;
    }
}
