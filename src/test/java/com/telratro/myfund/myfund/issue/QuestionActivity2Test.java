/*
 * Tests the question-and-answer screen for one fund with a signed-in customer. The list request
 * carries the fund code and page 0. Its reply is a SOAP array whose ReturnResult holds the list as
 * an escaped JSON string, and entries whose question is the literal "null" are not listed. Asking
 * posts the trimmed text under the customer's mobile and clears the box, and the title-bar view
 * opens the fund page with the same code.
 */
package com.telratro.myfund.myfund.issue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.home.publicfund.PublicFundActivity;
import com.telratro.myfund.myfund.url.Url_8484;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A fund's questions and answers; a signed-in customer asks under their phone number. */
@RunWith(RobolectricTestRunner.class)
public class QuestionActivity2Test {

    /**
     * A fresh recording server per test, stopped afterwards.
     */
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * Builds one answered question for the same fund; passing "null" yields the literal string the
     * screen leaves out.
     */
    private static String question(String q) {
        return "{\"fundCode\":\"161725\",\"fundName\":\"招商中证白酒\",\"Question\":\"" + q + "\",\"Answer\":\"可以\","
                + "\"AddDate\":\"2024-05-06\",\"IsAnswered\":\"1\",\"UserName\":\"138****8000\"}";
    }

    @Test
    public void showsTheFundsQuestionsAndASignedInCustomerAsksUnderTheirPhone() throws Exception {
        // Written before the activity is built, so the session is in place when the screen starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("Setting", Context.MODE_PRIVATE).edit()
                .putString("sessionid", "S-1").commit();
        App.getContext().setIdCard("110101199003077777");
        App.getContext().setMobile("13800138000");
        App.getContext().setCustno("C1");
        // The inner list JSON gets its quotes escaped by replace so it can sit as the string value
        // of ReturnResult.
        server.reply(Url_8484.getFundAnalysisQuestionList, TestServer.soap("[{\"ReturnResult\":\"" + ("{\"List\":["
                        + question("还能拿吗") + "," + question("null") + "]}").replace("\"", "\\\"") + "\"}]"))
                .reply(Url_8484.getFundAnalysisQuestion, TestServer.soap("[{\"ReturnResult\":\"{\\\"Msg\\\":\\\"OK\\\",\\\"Result\\\":true}\"}]"))
                .start();
        QuestionActivity2 a = Robolectric.buildActivity(QuestionActivity2.class, new Intent()
                .putExtra("fundName", "招商中证白酒").putExtra("fundCode", "161725")).setup().get();
        ListView list = a.findViewById(R.id.list_entrustlist);
        assertTrue(TestServer.await(() -> list.getAdapter() != null));
        String asked = server.sent(Url_8484.getFundAnalysisQuestionList);
        // The first list request asks for page 0 of this fund's questions.
        assertTrue(asked, asked.contains("fundcode=161725") && asked.contains("page=0"));
        // The list has header or footer views, so its adapter is a HeaderViewListAdapter and the
        // question rows sit in the wrapped adapter.
        ListAdapter questions = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Two entries arrive, but the one whose question is "null" is dropped, leaving one row.
        assertEquals(1, questions.getCount());// 空问题不列出
        assertEquals("还能拿吗", ((TextView) questions.getView(0, null, list).findViewById(R.id.question)).getText().toString());

        a.findViewById(R.id.dj_btn).performClick();
        // An empty input only shows the prompt toast.
        assertEquals("请输入你要提问的问题", ShadowToast.getTextOfLatestToast());
        EditText ask = a.findViewById(R.id.tzyh_et);
        ask.setText(" 明年还能涨吗 ");
        a.findViewById(R.id.dj_btn).performClick();
        assertTrue(TestServer.await(() -> "您的问题已提交".equals(ShadowToast.getTextOfLatestToast())));
        String sent = server.sent(Url_8484.getFundAnalysisQuestion);
        // The request uses the mobile set on App as userName, not the customer number C1.
        assertTrue(sent, sent.contains("userName=13800138000") && sent.contains("fundcode=161725"));
        // The input is cleared once the question has been accepted.
        assertEquals("", ask.getText().toString());

        // This view leads to the fund's own page, using the code from the intent.
        a.findViewById(R.id.tv_text_main_publish).performClick();
        Intent fund = shadowOf(a).getNextStartedActivity();
        assertEquals(PublicFundActivity.class.getName(), fund.getComponent().getClassName());
        assertEquals("161725", fund.getStringExtra("fundCode"));
    }
}
