// Stand-in for MPAndroidChart's Description: the small text drawn at the chart's lower right.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String mText = "";

    public Description() {
        mTextSize = 8f;
    }

    public void setText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }
}
