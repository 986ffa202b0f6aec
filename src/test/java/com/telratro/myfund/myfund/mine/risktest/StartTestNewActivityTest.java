/*
 * Tests the risk questionnaire screen against a mock server that serves 15 generated questions and
 * the submit reply. start() sets the ID card and session on App, serves the questions and waits
 * for the list adapter. answerAllAndSubmit brings each question into view with item(), picks an
 * option, ticks the confirmation and presses submit on the last row. The cases cover the submitted
 * scores and answers, the follow-up save, refusal before all answers, the progress-bar rewind,
 * reaching a question below the screen, a reply without a level, and a private-fund signing that
 * carries the new level.
 */
package com.telratro.myfund.myfund.mine.risktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.ui.TestResultActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTestNewActivityTest {

    private static final String QUESTIONS = "/appwebnew/ws/webapp-cxf/getQuestionnew1";
    private static final String SUBMIT = "/appwebnew/ws/webapp-cxf/updateAccountRiskLevelnew1";

    /**
     * A plain HashMap is enough here, because every entry is put before TestServer.start receives
     * the map.
     */
    private final Map<String, String> replies = new HashMap<>();
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /** 15 道题，每题两个选项：A 记 3 分，B 记 1 分 */
    private static String questions() {
        // Two rows per question, A worth 3.00 and B worth 1.00. Codes are zero-padded to two
        // digits, so q=7 gives "07" and q=12 gives "12".
        StringBuilder json = new StringBuilder("[");
        for (int q = 1; q <= 15; q++) {
            String code = q < 10 ? "0" + q : "" + q;
            // The comma goes before every question except the first, so the array gets no trailing
            // comma. Inside a question, the comma ending the A row joins it to the B row.
            json.append(q > 1 ? "," : "")
                    .append("{\"questioncode\":\"").append(code).append("\",\"questionname\":\"问题").append(q)
                    .append("\",\"result\":\"A\",\"resultcontent\":\"选项").append(q).append("A\",\"resultpoint\":\"3.00\"},")
                    .append("{\"questioncode\":\"").append(code).append("\",\"questionname\":\"问题").append(q)
                    .append("\",\"result\":\"B\",\"resultcontent\":\"选项").append(q).append("B\",\"resultpoint\":\"1.00\"}");
        }
        return json.append("]").toString();
    }

    /** 把第 pos 题滚到可见处并取它的条目 */
    private static View item(ListView list, int pos) {
        list.setSelection(pos);
        // setSelection takes effect only after the main looper runs. The list is then measured and
        // laid out at 480×800 so its children exist to be searched.
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            String text = ((TextView) child.findViewById(R.id.tv_risklist_question)).getText().toString();
            // Rows are matched by the "(n/15)" prefix, where n is pos+1. The child index i counts
            // only the visible rows, so it is not the adapter position.
            if (text.startsWith("(" + (pos + 1) + "/15)")) {
                return child;
            }
        }
        // Fails the test when the question did not end up among the visible rows.
        throw new AssertionError("question " + (pos + 1) + " not shown");
    }

    private StartTestNewActivity start() throws Exception {
        return start(new Intent());
    }

    private StartTestNewActivity start(Intent intent) throws Exception {
        // Set on App before the activity is built, so its setup already sees them.
        App.getContext().setIdCard("110101199003077777");
        App.getContext().setSessionid("S-42");
        replies.put(QUESTIONS, TestServer.soap(questions()));
        server = TestServer.start(replies);
        StartTestNewActivity activity = Robolectric.buildActivity(StartTestNewActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.list_riskassessmentaa);
        // Waits until the questions reply has given the list an adapter.
        assertTrue(TestServer.await(() -> list.getAdapter() != null));
        return activity;
    }

    /** 第 1 题选 B，其余选 A，勾选确认后提交 */
    private static void answerAllAndSubmit(StartTestNewActivity activity) {
        ListView list = activity.findViewById(R.id.list_riskassessmentaa);
        assertEquals(15, list.getAdapter().getCount());
        for (int pos = 0; pos < 15; pos++) {
            RadioGroup options = item(list, pos).findViewById(R.id.rp_risk_radioGroup);
            assertEquals(2, options.getChildCount());
            // Option 0 is A and option 1 is B, in the order questions() lists them. Question 1
            // gets B (1 point) and the rest get A (3 points), giving 1 + 14 × 3 = 43.
            options.getChildAt(pos == 0 ? 1 : 0).performClick();
        }
        View last = item(list, 14);
        // The confirmation box and the submit button sit in the last question's row, so both are
        // clicked there.
        last.findViewById(R.id.if_checked_text).performClick();
        last.findViewById(R.id.bt_riskassessment_submita).performClick();
    }

    @Test
    public void answeringAllQuestionsSubmitsScoresAndShowsResultLevel() throws Exception {
        replies.put(SUBMIT, TestServer.soap("{\"custrisk\":\"03\"}"));
        StartTestNewActivity activity = start();
        answerAllAndSubmit(activity);

        assertTrue(TestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("03", next.getStringExtra("CustomRiskLevel"));
        assertEquals("03", App.getContext().getRisklevel());

        RecordedRequest submit = server.takeRequest();
        // Requests are read in arrival order and include the questions fetch, so earlier ones are
        // skipped until the submit.
        while (!SUBMIT.equals(submit.getRequestUrl().encodedPath())) {
            submit = server.takeRequest();
        }
        assertEquals(SUBMIT, submit.getRequestUrl().encodedPath());
        // The first fifteen entries follow the chosen options: a 1, then fourteen 3s. The test
        // also pins a sixteenth entry of 2, and answer likewise ends in B.
        assertEquals("1|3|3|3|3|3|3|3|3|3|3|3|3|3|3|2", decode(submit.getRequestUrl().queryParameter("pointList")));
        assertEquals("B|A|A|A|A|A|A|A|A|A|A|A|A|A|A|B", decode(submit.getRequestUrl().queryParameter("answer")));
        // 结果另存到 App 服务：总分与等级名称
        RecordedRequest saved = server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS);
        // The save may follow other requests, so each read waits at most 5 seconds.
        while (!"/appnew/user/saveRiskInfo".equals(saved.getRequestUrl().encodedPath())) {
            saved = server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS);
        }
        String body = saved.getBody().readUtf8();
        // riskPoint 43 is the sum of the chosen options. 平衡型 is the level name the test expects
        // for the 03 reply.
        assertTrue(body, body.contains("\"riskType\":\"平衡型\"") && body.contains("\"riskPoint\":\"43\""));
    }

    @Test
    public void aContestantWithoutAnIdCardIsAskedTheQuestionsToo() throws Exception {
        // There is no ID card, but the isCompetitor extra still lets all 15 questions load.
        App.getContext().setIdCard(null);
        replies.put(QUESTIONS, TestServer.soap(questions()));
        server = TestServer.start(replies);
        StartTestNewActivity activity = Robolectric.buildActivity(StartTestNewActivity.class,
                new Intent().putExtra("isCompetitor", true)).setup().get();
        ListView list = activity.findViewById(R.id.list_riskassessmentaa);
        assertTrue(TestServer.await(() -> list.getAdapter() != null));
        assertEquals(15, list.getAdapter().getCount());
    }

    @Test
    public void submitBeforeEveryAnswerIsRefused() throws Exception {
        StartTestNewActivity activity = start();
        ListView list = activity.findViewById(R.id.list_riskassessmentaa);
        ((RadioGroup) item(list, 0).findViewById(R.id.rp_risk_radioGroup)).getChildAt(0).performClick();
        // Only question 1 is answered before submitting from question 2's row.
        View row = item(list, 1);
        row.findViewById(R.id.if_checked_text).performClick();
        row.findViewById(R.id.bt_riskassessment_submita).performClick();
        assertEquals("请回答全部问题！！", ShadowToast.getTextOfLatestToast());
        // Checks every request the server received, so none of them may be a submit.
        for (int n = server.getRequestCount(); n > 0; n--) {
            assertTrue(!SUBMIT.equals(server.takeRequest().getRequestUrl().encodedPath()));
        }
    }

    @Test
    public void backToPreviousQuestionRewindsProgress() throws Exception {
        StartTestNewActivity activity = start();
        ListView list = activity.findViewById(R.id.list_riskassessmentaa);
        View bar = activity.findViewById(R.id.jindutiao);
        // One step is a fifteenth of the display width; at 480 px, for example, a step is 32 px.
        int step = activity.getWindowManager().getDefaultDisplay().getWidth() / 15;
        ((RadioGroup) item(list, 0).findViewById(R.id.rp_risk_radioGroup)).getChildAt(0).performClick();
        // Answering question 1 moves the bar to two steps, the place of question 2.
        assertEquals(step * 2, bar.getLayoutParams().width);

        item(list, 1).findViewById(R.id.syt_click).performClick();// 上一题
        // Going back from question 2 returns the bar to one step.
        assertEquals(step, bar.getLayoutParams().width);
    }

    @Test
    public void answeringTheFirstQuestionOpensTheSecondThoughItWasBelowTheScreen() throws Exception {
        StringBuilder options = new StringBuilder();
        // 40 extra options are added to question 1, so it has 42 options and its row alone fills
        // the screen.
        for (int o = 0; o < 40; o++) { // question 1's options fill the screen
            options.append("{\"questioncode\":\"01\",\"questionname\":\"问题1\",\"result\":\"R").append(o)
                    .append("\",\"resultcontent\":\"长选项").append(o).append("\",\"resultpoint\":\"1.00\"},");
        }
        App.getContext().setIdCard("110101199003077777");
        // The options text ends with a comma, so inserting it right after the opening bracket
        // keeps the array valid.
        replies.put(QUESTIONS, TestServer.soap(questions().replaceFirst("\\[", "[" + options)));
        server = TestServer.start(replies);
        ListView list = Robolectric.buildActivity(StartTestNewActivity.class).setup().get().findViewById(R.id.list_riskassessmentaa);
        assertTrue(TestServer.await(() -> list.getAdapter() != null));
        ShadowLooper.idleMainLooper();
        // Only question 1's row is laid out before the answer.
        assertEquals(1, list.getChildCount());
        ((RadioGroup) list.getChildAt(0).findViewById(R.id.rp_risk_radioGroup)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        // After the answer, question 1's options collapse and question 2's row shows its options,
        // although it was below the screen.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.rp_risk_radioGroup).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.rp_risk_radioGroup).getVisibility());
    }

    @Test
    public void replyWithoutRiskLevelAsksToSubmitAgainAndStays() throws Exception {
        // A reply with no custrisk field.
        replies.put(SUBMIT, TestServer.soap("{\"error\":\"1\"}"));
        StartTestNewActivity activity = start();
        answerAllAndSubmit(activity);
        assertTrue(TestServer.await(() -> "提交失败，请重新提交".equals(ShadowToast.getTextOfLatestToast())));
        // No result page is opened, and the screen stays open.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals(false, activity.isFinishing());
    }

    @Test
    public void aPrivateFundSigningCarriesTheNewRiskLevel() throws Exception {
        // Starts at level 01, so the signing must carry the level from the submit reply rather
        // than the earlier one.
        App.getContext().setRisklevel("01");
        replies.put(SUBMIT, TestServer.soap("{\"custrisk\":\"03\"}"));
        replies.put("/appwebnew/ws/webapp-cxf/signed2", "");
        answerAllAndSubmit(start(new Intent().putExtra("私募", "私募")));
        // Waits for at least three requests before searching them for the signing.
        assertTrue(TestServer.await(() -> server.getRequestCount() >= 3));
        RecordedRequest sign = server.takeRequest();
        while (!sign.getRequestUrl().encodedPath().endsWith("/signed2")) {
            sign = server.takeRequest();
        }
        // The signing sends the level name for the 03 reply, not the code.
        assertEquals("平衡型", sign.getRequestUrl().queryParameter("custRiskLevel"));
    }

    private static String decode(String s) throws Exception {
        // Fails when the parameter is absent, then decodes the value once more as UTF-8 before it
        // is compared in plain form.
        assertNotNull(s);
        return java.net.URLDecoder.decode(s, "UTF-8");
    }
}
