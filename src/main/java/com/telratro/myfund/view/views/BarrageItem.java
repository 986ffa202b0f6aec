/*
 * Mutable holder for one barrage entry: its text, color, size, vertical position, its TextView and
 * measured width.
 */
package com.telratro.myfund.view.views;

import android.widget.TextView;

public class BarrageItem{

    /**
     * Every new item starts with 9500 unless a caller assigns another value.
     */
    public int moveSpeed = 9500;

    /**
     * 文本内容
     */
    public String text;

    /**
     * 文本颜色
     */
    public int textColor;

    /**
     * 文本尺寸
     */
    public int textSize;

    /**
     * 文本垂直位置
     */
    public int verticalPos;

    /**
     * 文本控件
     */
    public TextView textView;

    /**
     * 文本宽度
     */
    public int textMeasuredWidth;
}
