// Stand-in for AChartEngine's LineChart. The callers only declare fields of this type and never create or use
// one, so it has no members.
package org.achartengine.chart;

public class LineChart {
}
