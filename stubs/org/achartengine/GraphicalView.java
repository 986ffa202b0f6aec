// Stand-in for AChartEngine's GraphicalView (the view a chart is drawn in). The callers only declare fields of
// this type and never create or draw one, so it is a bare view.
package org.achartengine;

import android.content.Context;
import android.view.View;

public class GraphicalView extends View {
    public GraphicalView(Context context) {
        super(context);
    }
}
