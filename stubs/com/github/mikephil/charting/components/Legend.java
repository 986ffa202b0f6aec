// Stand-in for MPAndroidChart's Legend: settings for the colour keys drawn under (or beside) a chart.
package com.github.mikephil.charting.components;

/**
 * setPosition stores only the position, whereas the library's setPosition also resets the
 * horizontal alignment, vertical alignment and orientation to match.
 */
public class Legend extends ComponentBase {
    public enum LegendForm { NONE, SQUARE }

    public enum LegendPosition { BELOW_CHART_LEFT, RIGHT_OF_CHART, RIGHT_OF_CHART_CENTER }

    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    private LegendForm mForm = LegendForm.SQUARE;
    private LegendPosition mPosition = LegendPosition.BELOW_CHART_LEFT;
    private LegendHorizontalAlignment mHorizontalAlignment = LegendHorizontalAlignment.LEFT;
    private float mFormToTextSpace = 5f;
    private float mXEntrySpace = 6f;
    private boolean mDrawInside;

    public void setForm(LegendForm form) {
        mForm = form;
    }

    public LegendForm getForm() {
        return mForm;
    }

    public void setPosition(LegendPosition position) {
        mPosition = position;
    }

    public LegendPosition getPosition() {
        return mPosition;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        mHorizontalAlignment = alignment;
    }

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return mHorizontalAlignment;
    }

    public void setFormToTextSpace(float space) {
        mFormToTextSpace = space;
    }

    public float getFormToTextSpace() {
        return mFormToTextSpace;
    }

    public void setXEntrySpace(float space) {
        mXEntrySpace = space;
    }

    public float getXEntrySpace() {
        return mXEntrySpace;
    }

    public void setDrawInside(boolean drawInside) {
        mDrawInside = drawInside;
    }

    public boolean isDrawInsideEnabled() {
        return mDrawInside;
    }
}
