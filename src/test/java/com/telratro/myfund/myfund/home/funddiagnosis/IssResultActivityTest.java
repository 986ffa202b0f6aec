/*
 * Checks how the single-fund diagnosis screen turns one server record into text. The screen
 * requests the record for the fund code in its intent. Scores are shown as whole numbers with 分
 * and percentages with two decimals. Ratings appear as images, and two summary sentences are built
 * from the ratings and scores.
 */
package com.telratro.myfund.myfund.home.funddiagnosis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.beans.IssueInfo;
import com.telratro.myfund.myfund.buys.RecordingServer;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** One fund's diagnosis: scores capped at 100, two-decimal percentages and the summary sentences. */
@RunWith(RobolectricTestRunner.class)
public class IssResultActivityTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** every figure 12.5, every rating 良好, every ranking 12/300, then the given values */
    private static String diagnosis(String... overrides) {
        // true keeps keys in insertion order, so the fields go out in the order they were put.
        JSONObject o = new JSONObject(true);
        // Each IssueInfo field gets a default by its name: names ending in Assess get a rating,
        // names containing Ranking get a rank, and the rest get 12.5, so no field is missing.
        for (Field f : IssueInfo.class.getDeclaredFields()) {
            String n = f.getName();
            o.put(n, n.endsWith("Assess") ? "良好" : n.contains("Ranking") ? "12/300" : "12.5");
        }
        // Overrides come as name, value pairs, and put replaces the default; for example
        // ("fiveYield", "10.5") changes only that field.
        for (int i = 0; i < overrides.length; i += 2) {
            o.put(overrides[i], overrides[i + 1]);
        }
        return TestServer.soap("[" + o.toJSONString() + "]");
    }

    @Test
    public void showsTheFundsScoresFiguresAndSummary() throws Exception {
        server.reply(ApiType.GETISSUEINFO.getOpt(), diagnosis("integratedScore", "87.9", "performanceScore", "101.2",
                "holdAdvice", "继续持有", "riskAssess", "稳健", "fundTyp1", "混合型", "YTD_Yield", "3.14159",
                "YTD_YieldAssess", "优秀", "fiveYield", "10.5", "fiveMaxRetracement", "-3.2", "manager1", "张坤",
                "performanceAssess", "优秀")).start();
        IssResultActivity a = Robolectric.buildActivity(IssResultActivity.class, new Intent()
                .putExtra("fundcode", "005827").putExtra("fundname", "易方达蓝筹")).setup().get();

        assertTrue(TestServer.await(() -> text(a, R.id.integratedScore).length() > 0));
        assertTrue(server.sent(ApiType.GETISSUEINFO.getOpt()).contains("fundcode=005827"));
        // 87.9 shows as 87分: the score is cut, not rounded.
        assertEquals("87分", text(a, R.id.integratedScore));
        assertEquals("继续持有", text(a, R.id.holdAdvice));
        // The risk rating gets 型 appended.
        assertEquals("稳健型", text(a, R.id.riskAssess));
        assertEquals("混合型", text(a, R.id.fundType));
        // 3.14159 is cut to two places, 3.14%, while the untouched 12.5 is padded to 12.50%.
        assertEquals("3.14%", text(a, R.id.yTD_Yield));
        assertEquals("12.50%", text(a, R.id.sixYield));
        assertEquals("10.50%", text(a, R.id.fiveYield));
        // This view shows "-" for the -3.2 drawdown.
        assertEquals("-", text(a, R.id.fiveMaxRetracement));
        assertEquals("张坤", text(a, R.id.manger));
        // A performanceScore of 101.2 reads as 100 in the sentence, the cap.
        assertEquals("业绩回报在2017表现优秀，在2016年表现良好，在2015年表现良好，业绩表现得分100分。", text(a, R.id.yeji));
        // The summary joins the performance rating, risk type, the default 良好 for manager and
        // company, the cut score and the hold advice.
        assertEquals("业绩表现优秀，风险波动评级为稳健型，基金经理投资管理水平良好，基金公司管理实力良好，基金综合得分87分，继续持有。",
                text(a, R.id.assess));
        // The 优秀 rating draws issfour and the default 良好 draws issthree.
        assertEquals(R.drawable.issfour, Shadows.shadowOf(a.findViewById(R.id.yTD_YieldAssessimg).getBackground())
                .getCreatedFromResId());
        assertEquals(R.drawable.issthree, Shadows.shadowOf(a.findViewById(R.id.sixYieldAssessimg).getBackground())
                .getCreatedFromResId());
    }
}
