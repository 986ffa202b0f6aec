/*
 * Holds one static list of point indexes to mark with circles. setCirclePoints replaces it
 * wholesale and null clears it. getCirclePoints hands back the live list, so every chart sees
 * whatever was set last.
 */
package com.telratro.myfund.myfund.home.publicfund;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图上需要画圆点（买卖点、选中点）的下标，所有图表共用一份（静态）。
 */
public class LineChartCircleRenderer {
    private static final List<Integer> circlePoints = new ArrayList<>();

    public static void setCirclePoints(List<Integer> points) {
        circlePoints.clear();
        if (points != null) {
            circlePoints.addAll(points);
        }
    }

    public static List<Integer> getCirclePoints() {
        return circlePoints;
    }

    public static boolean isCirclePoint(int index) {
        return circlePoints.contains(index);
    }
}
