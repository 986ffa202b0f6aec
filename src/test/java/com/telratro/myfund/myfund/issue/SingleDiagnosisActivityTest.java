/*
 * Checks the customer's single-fund question list. The screen requests
 * getUserFundAnalysisQuestionList under the customer number and shows the has-questions view in
 * place of the empty one. Each row shows its questioner, payment state and answer, and tapping a
 * row opens SingleDiagnosisActivity2 with that row's bean. One paid, answered question and one
 * unpaid question with a blank answer cover both row states.
 */
package com.telratro.myfund.myfund.issue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.beans.diagnos.FundAnalysisQuestionListNew;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url_8484;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 我的问题诊断 (single funds): the customer's questions with payment state and answers, each opening its detail. */
@RunWith(RobolectricTestRunner.class)
public class SingleDiagnosisActivityTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * Reads the text of a view inside a row built by the adapter.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheQuestionsWithTheirPaymentAndAnswerAndOpensOne() throws Exception {
        App.getContext().setCustno("C1");
        // Q1 is paid and answered, while Q2 is unpaid and its answer is a single space.
        server.reply(Url_8484.getUserFundAnalysisQuestionList, "{\"Msg\":\"OK\",\"Result\":true,\"List\":["
                + "{\"Question\":\"白酒还能拿吗\",\"Questioner\":\"王老师\",\"AddDate\":\"2024-05-06\",\"Answer\":\"可以继续持有\",\"IsPay\":\"true\",\"ID\":\"Q1\"},"
                + "{\"Question\":\"债基怎么选\",\"Questioner\":\"李老师\",\"AddDate\":\"2024-05-07\",\"Answer\":\" \",\"IsPay\":\"false\",\"ID\":\"Q2\"}]}").start();
        SingleDiagnosisActivity a = Robolectric.buildActivity(SingleDiagnosisActivity.class).setup().get();
        ListView questions = a.findViewById(R.id.question_lv);
        assertTrue(TestServer.await(() -> questions.getAdapter() != null));
        assertTrue(server.sent(Url_8484.getUserFundAnalysisQuestionList).contains("userName=C1"));
        // A non-empty list shows the has-questions view and hides the empty one.
        assertEquals(View.VISIBLE, a.findViewById(R.id.Yes_put_questions_to).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.no_put_questions_to).getVisibility());

        View paid = questions.getAdapter().getView(0, null, questions);
        // The questioner's name is framed into a sentence saying who was asked.
        assertEquals("我向 王老师 提问", text(paid, R.id.Answer_the_name));
        assertEquals("已付款", text(paid, R.id.payStatus));
        assertEquals("可以继续持有", text(paid, R.id.answer_tv));
        View unpaid = questions.getAdapter().getView(1, null, questions);
        // IsPay "false" shows a pending-check label rather than the paid one.
        assertEquals("款项核对中", text(unpaid, R.id.payStatus));
        // A blank answer hides the whole answer block, not just its text.
        assertEquals(View.GONE, unpaid.findViewById(R.id.answer_linear).getVisibility());

        // The click goes to the row view itself, not through the ListView, so the row's own
        // listener must start the detail screen.
        unpaid.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(SingleDiagnosisActivity2.class.getName(), detail.getComponent().getClassName());
        // The whole list bean travels as a serializable extra, and its question must match the
        // tapped row.
        assertEquals("债基怎么选", ((FundAnalysisQuestionListNew.ListBean) detail.getSerializableExtra("listBean")).getQuestion());
    }
}
