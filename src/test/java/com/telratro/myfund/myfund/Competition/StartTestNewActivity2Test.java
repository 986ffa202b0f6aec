/*
 * Checks the 模拟大赛 risk questionnaire on StartTestNewActivity2, started with isCompetitor true,
 * whose questions come from one getQuestionnew1 reply served by a MockWebServer. Each reply row is
 * a single option, grouped into questions by questioncode. Question 1 gets so many options that
 * question 2 starts below the screen. Answering question 1 must collapse its options and expand
 * question 2's, even though question 2's row was not bound when the answer was given.
 */
package com.telratro.myfund.myfund.Competition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** 模拟大赛 risk test (from CompetitionMineActivity with isCompetitor): 14 questions, one opened at a time. */
@RunWith(RobolectricTestRunner.class)
public class StartTestNewActivity2Test {
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /** The shown row of question n (1-based), or null while the list hasn't bound it. */
    private static View row(ListView list, int n) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (((TextView) child.findViewById(R.id.tv_risklist_question)).getText().toString().startsWith("(" + n + "/14)")) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void answeringTheFirstQuestionOpensTheSecondThoughItWasBelowTheScreen() throws Exception {
        // Builds the JSON array by hand: codes 01 to 14, forty options for question 1 and two for
        // each of the others, every option worth 1.00 points.
        StringBuilder json = new StringBuilder("[");
        for (int q = 1; q <= 14; q++) {
            // Pads codes below 10 with a leading zero, so 3 becomes "03" and 12 stays "12".
            String code = q < 10 ? "0" + q : "" + q;
            for (int o = 0; o < (q == 1 ? 40 : 2); o++) { // question 1's options fill the screen
                json.append(json.length() > 1 ? "," : "").append("{\"questioncode\":\"").append(code).append("\",\"questionname\":\"问题")
                        .append(q).append("\",\"result\":\"R").append(o).append("\",\"resultcontent\":\"选项")
                        .append(q).append('-').append(o).append("\",\"resultpoint\":\"1.00\"}");
            }
        }
        Map<String, String> replies = new HashMap<>();
        replies.put("/appwebnew/ws/webapp-cxf/getQuestionnew1", TestServer.soap(json.append("]").toString()));
        server = TestServer.start(replies);
        StartTestNewActivity2 screen = Robolectric.buildActivity(StartTestNewActivity2.class,
                new Intent().putExtra("isCompetitor", true)).setup().get();
        ListView list = screen.findViewById(R.id.list_riskassessmentaa);
        // Waits until question 1 is shown and question 2 is not among the bound rows, which proves
        // the setup pushed it off screen.
        assertTrue(TestServer.await(() -> row(list, 1) != null && row(list, 2) == null));

        ((RadioGroup) row(list, 1).findViewById(R.id.rp_risk_radioGroup)).getChildAt(0).performClick();
        // Drains pending main-looper work so anything the click posted has run before the rows are
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.rp_risk_radioGroup).getVisibility());
        // Question 2's row is now among the children and shows its options.
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.rp_risk_radioGroup).getVisibility());
    }
}
