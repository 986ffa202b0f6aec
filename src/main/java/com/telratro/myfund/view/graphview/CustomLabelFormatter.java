/*
 * GraphView calls this for every axis label, X and Y alike.
 */
package com.telratro.myfund.view.graphview;

/**
 * 坐标轴标签的自定义文字；返回null时用默认格式
 */
public interface CustomLabelFormatter {

    String formatLabel(double value, boolean isValueX);
}
