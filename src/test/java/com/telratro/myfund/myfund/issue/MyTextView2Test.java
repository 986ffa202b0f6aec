/*
 * Checks that MyTextView2 measures at least as tall as the layout of text split into lines by line
 * breaks.
 */
package com.telratro.myfund.myfund.issue;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)// font metrics and text widths as drawn
public class MyTextView2Test {

    @Test
    public void textWithLineBreaksGetsTheHeightOfAllItsLines() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout parent = new LinearLayout(activity);
        MyTextView2 text = new MyTextView2(activity);
        text.setText("诊断结论\n收益表现良好\n抗风险能力一般");
        parent.addView(text);
        activity.setContentView(parent);
        // Width is fixed at 400 px and height is left unconstrained, so the view picks its own
        // height.
        text.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The text has two line breaks, hence three lines. The measured height must be at least
        // the height of the laid-out lines, and a failure message shows both numbers.
        assertTrue(text.getMeasuredHeight() + " < " + text.getLayout().getHeight(),
                text.getMeasuredHeight() >= text.getLayout().getHeight());
    }
}
