package com.telratro.myfund.view.views;

/**
 * Reports a value change on a WheelView with both the old and the new value.
 */
public interface OnWheelChangedListener {
    /**
     * 滚轮改变回调接口
     *
     * @param wheel    滚轮控件
     * @param oldValue 原始数据
     * @param newValue 最新数据
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
