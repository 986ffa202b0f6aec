/*
 * Tests the contest risk result screen opened with a CustomRiskLevel extra: each level code must
 * show its risk type and the product risk levels suited to it. The test also checks that the back
 * button opens the contest account screen and finishes the result screen.
 */
package com.telratro.myfund.myfund.Competition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.telratro.myfund.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 模拟大赛 risk test result (from CompetitionMineActivity with the competitor's CustomRiskLevel). */
@RunWith(RobolectricTestRunner.class)
public class TestResultActivity2Test {

    /**
     * Builds a fresh screen carrying the given level code as CustomRiskLevel.
     */
    private static TestResultActivity2 open(String level) {
        return Robolectric.buildActivity(TestResultActivity2.class, new Intent().putExtra("CustomRiskLevel", level)).setup().get();
    }

    /**
     * Reads the visible text of a TextView on the screen by its id.
     */
    private static String text(TestResultActivity2 screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void eachRiskLevelShowsItsTypeAndSuitableProducts() {
        // Rows are level code, risk type and suitable products, from 01 保守型 up to 05 进取型.
        String[][] levels = {{"01", "保守型", "适合购买的产品风险等级为：低风险"}, {"02", "稳健型", "适合购买的产品风险等级为：低风险、中低风险"},
                {"03", "平衡型", "适合购买的产品风险等级为：中低风险、中风险"}, {"04", "成长型", "适合购买的产品风险等级为：中风险、中高风险"},
                {"05", "进取型", "适合购买的产品风险等级为：中高风险、高风险"}};
        for (String[] level : levels) {
            TestResultActivity2 screen = open(level[0]);
            // The level code is the assertion message, so a failure names the level that broke.
            assertEquals(level[0], level[1], text(screen, R.id.tv_testresult_risklevel));
            assertEquals(level[0], level[2], text(screen, R.id.top_result));
        }
    }

    @Test
    public void backReturnsToTheContestAccount() {
        TestResultActivity2 screen = open("03");
        // Back starts the contest account screen and finishes this one, rather than just popping
        // the stack.
        screen.findViewById(R.id.bt_testresult_back).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CompetitionMineActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
