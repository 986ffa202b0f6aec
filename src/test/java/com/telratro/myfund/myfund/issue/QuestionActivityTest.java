/*
 * Checks that the questions screen opens on the customer's own questions and then switches to all
 * questions. With "my" set to "true", it first loads getUserFundAnalysisQuestionList, whose SOAP
 * body is a bare object holding List. Tapping the first radio button loads
 * getFundAnalysisQuestionList, whose list is nested as an escaped string in ReturnResult. Rows are
 * read through the wrapped adapter because the list carries header views.
 */
package com.telratro.myfund.myfund.issue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.beans.Question;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuestionActivityTest {

    /**
     * Path prefix shared by both service methods; the map keys are this prefix plus the method
     * name.
     */
    private static final String SVC = "/Service/DemoService.svc/";

    /**
     * Maps each full request path to its canned reply, read by the MockWebServer started in the
     * test.
     */
    private final Map<String, String> replies = new HashMap<>();
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Returns null until an adapter is set, so polls can call it before the first reply lands;
     * otherwise it unwraps the header adapter to reach the question rows.
     */
    private static ListAdapter rows(ListView list) {
        return list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void opensOnMyQuestionsThenAllQuestionsTab() throws Exception {
        App.getContext().setMobile("13800138000");
        replies.put(SVC + "getUserFundAnalysisQuestionList", TestServer.soap("{\"List\":[{\"fundCode\":\"000001\","
                + "\"fundName\":\"华夏成长\",\"Question\":\"能定投吗？\",\"Answer\":\"可以\",\"AddDate\":\"2029-12-01\"}]}"));
        replies.put(SVC + "getFundAnalysisQuestionList", TestServer.soap("[{\"ReturnResult\":\"{\\\"List\\\":["
                + "{\\\"fundCode\\\":\\\"110022\\\",\\\"fundName\\\":\\\"易方达消费\\\",\\\"Question\\\":\\\"回撤大吗？\\\","
                + "\\\"Answer\\\":\\\"null\\\",\\\"AddDate\\\":\\\"2029-12-02\\\",\\\"IsAnswered\\\":\\\"0\\\",\\\"UserName\\\":\\\"u\\\"},"
                + "{\\\"fundCode\\\":\\\"1\\\",\\\"fundName\\\":\\\"x\\\",\\\"Question\\\":\\\"null\\\",\\\"Answer\\\":\\\"\\\","
                + "\\\"AddDate\\\":\\\"\\\",\\\"IsAnswered\\\":\\\"0\\\",\\\"UserName\\\":\\\"u\\\"}]}\"}]"));
        server = TestServer.start(replies);
        QuestionActivity activity = Robolectric.buildActivity(QuestionActivity.class, new Intent()
                .putExtra("title", "投资解惑区").putExtra("fundcode", "all").putExtra("Flag", 2)
                .putExtra("my", "true")).setup().get();

        ListView list = activity.findViewById(R.id.list_entrustlist);
        // Waits for the first tab's rows; both an adapter and at least one row must exist.
        assertTrue(TestServer.await(() -> rows(list) != null && rows(list).getCount() > 0));
        View mine = rows(list).getView(0, null, list);
        assertEquals("能定投吗？", ((TextView) mine.findViewById(R.id.question)).getText().toString());
        assertEquals("华夏成长", ((TextView) mine.findViewById(R.id.name)).getText().toString());

        activity.findViewById(R.id.activity_quession_radiogroup_title_radiobutton_first).performClick();
        // Right after the tap the adapter may still hold the customer's own question, so the poll
        // waits until the first row is the all-questions entry.
        assertTrue(TestServer.await(() -> rows(list).getCount() > 0
                && "回撤大吗？".equals(((Question) rows(list).getItem(0)).getQuestion())));
        // The second entry's question is the literal "null", so it is not listed.
        assertEquals(1, rows(list).getCount());// 空问题不列出
        View row = rows(list).getView(0, null, list);
        // The entry is unanswered, with IsAnswered "0" and Answer "null", so its answer view is
        // gone.
        assertEquals(View.GONE, row.findViewById(R.id.answer).getVisibility());// 未回答
    }
}
