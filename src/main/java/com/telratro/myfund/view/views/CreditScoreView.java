/*
 * A RadarView1 subclass that sets four axis titles in init() after either constructor. setNumber
 * turns a float array of scores into a number array and a text array, passes them to setData and
 * setData1, and redraws.
 */
package com.telratro.myfund.view.views;

import android.content.Context;
import android.util.AttributeSet;

import com.telratro.myfund.view.RadarView1;

/**
 * 基金诊断结果雷达图：基金公司、业绩表现、基金经理、抗风险四项得分
 */
public class CreditScoreView extends RadarView1 {

    public CreditScoreView(Context context) {
        super(context);
        init();
    }

    public CreditScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        titles = new String[]{"基金公司", "业绩表现", "基金经理", "抗风险"};
    }

    public void setNumber(float[] numbers) {
        double[] d = new double[numbers.length];
        String[] s = new String[numbers.length];
        for (int i = 0; i < numbers.length; i++) {
            d[i] = numbers[i];
            // The cast truncates toward zero, so 87.9 is labeled "87分" while the number array
            // keeps 87.9.
            s[i] = (int) numbers[i] + "分";
        }
        setData(d);
        setData1(s);
        invalidate();
    }
}
