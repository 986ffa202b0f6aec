// Stand-in for MPAndroidChart's Highlight: the selected point (x, y) and the data set it belongs to.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float mX;
    private final float mY;
    private final int mDataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        mX = x;
        mY = y;
        mDataSetIndex = dataSetIndex;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Highlight)) return false;
        Highlight h = (Highlight) o;
        return h.mX == mX && h.mY == mY && h.mDataSetIndex == mDataSetIndex;
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(mX) * 31 + mDataSetIndex;
    }
}
