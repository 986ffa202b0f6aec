/*
 * Drives ZnActivity against a RecordingServer shared by the test methods and stopped after each
 * one. start registers the search, fund-detail, diagnosis and question replies, starts the server
 * and launches the activity. The tests then type into fields, which triggers searches, and tap
 * rows and buttons. They check toasts, started intents and the request bodies the server recorded.
 * Replies are swapped mid-test with reply to steer what the next request gets.
 */
package com.telratro.myfund.myfund.issue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url_8484;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 智能诊断: a found stock fund goes to its diagnosis, and a question about a fund is sent. */
@RunWith(RobolectricTestRunner.class)
public class ZnActivityTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * fundType becomes the detail reply's FundType; every test here passes 股票型.
     */
    private ZnActivity start(String fundType) throws Exception {
        // reply returns the server, so the four registrations chain before start.
        server.reply(Url_8484.SEARCH_FUND1, TestServer.soap("[{\"FundCode\":\"161725\",\"FundName\":\"招商中证白酒\"}]"))
                .reply(ApiType.GET_FUND_DETAIL_INFO.getOpt(), TestServer.soap("[{\"FundName\":\"招商中证白酒\",\"FundType\":\"" + fundType + "\"}]"))
                .reply(Url_8484.DIAGNOSIS, TestServer.soap("[{\"IntegratedScore\":\"80\"}]"))
                .reply(Url_8484.getFundAnalysisQuestion, TestServer.soap("[{\"ReturnResult\":\"{\\\"Msg\\\":\\\"OK\\\",\\\"Result\\\":true}\"}]"))
                .start();
        return Robolectric.buildActivity(ZnActivity.class).setup().get();
    }

    @Test
    public void aFoundStockFundOpensItsDiagnosis() throws Exception {
        ZnActivity a = start("股票型");
        EditText search = a.findViewById(R.id.new_sousuo);
        // Tapping with an empty search box only shows a toast.
        a.findViewById(R.id.lookresult).performClick();
        assertEquals("请输入基金名称/代码", ShadowToast.getTextOfLatestToast());

        // Typing alone sends SEARCH_FUND1; no button is pressed before the list appears.
        search.setText("161725");
        ListView found = a.findViewById(R.id.lv_fundinfo);
        assertTrue(TestServer.await(() -> found.getAdapter() != null));
        assertTrue(server.sent(Url_8484.SEARCH_FUND1).contains("InputFundPartValue=161725"));
        // Clicks row 0 on the list directly; the null view and id 0 are what the listener is
        // given.
        found.performItemClick(null, 0, 0);
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the intent is kept in a
        // one-element array the lambda can write to.
        assertTrue(TestServer.await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null));
        assertEquals(DiagnosisResultActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("161725", next[0].getStringExtra("fundcode"));
        assertEquals("招商中证白酒", next[0].getStringExtra("fundname"));
        assertTrue(server.sent(Url_8484.DIAGNOSIS).contains("fundcode=161725"));

        // another code typed and looked up after that pick: the diagnosis is named after it
        server.reply(ApiType.GET_FUND_DETAIL_INFO.getOpt(), TestServer.soap("[{\"FundName\":\"华夏成长\",\"FundType\":\"混合型\"}]"));
        search.setText("000001");
        // This time the lookup button is pressed. The name in the intent comes from the replaced
        // detail reply, not from the search reply, which still lists 招商中证白酒.
        a.findViewById(R.id.lookresult).performClick();
        assertTrue(TestServer.await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null));
        assertEquals("000001", next[0].getStringExtra("fundcode"));
        assertEquals("华夏成长", next[0].getStringExtra("fundname"));
    }

    @Test
    public void aQuestionAboutAFoundFundIsSentAnonymouslyAndTheFormCleared() throws Exception {
        ZnActivity a = start("股票型");
        EditText code = a.findViewById(R.id.code_edit);
        EditText question = a.findViewById(R.id.question_edit);
        // With no code entered, the submit tap only shows a toast.
        a.findViewById(R.id.tw).performClick();
        assertEquals("请输入您要提问的基金代码", ShadowToast.getTextOfLatestToast());
        code.setText("161725");
        // The question form has its own result list, separate from the search list above.
        ListView codes = a.findViewById(R.id.lv_fundinfo2);
        assertTrue(TestServer.await(() -> codes.getAdapter() != null));
        assertEquals(View.VISIBLE, codes.getVisibility());
        // A code is given but the question is still empty.
        a.findViewById(R.id.tw).performClick();
        assertEquals("请输入你要提问的问题", ShadowToast.getTextOfLatestToast());
        question.setText("现在适合定投吗");
        a.findViewById(R.id.tw).performClick();
        assertTrue(TestServer.await(() -> "您的问题已提交".equals(ShadowToast.getTextOfLatestToast())));
        String sent = server.sent(Url_8484.getFundAnalysisQuestion);
        // The failure message shows the whole body; the sender is recorded as 匿名.
        assertTrue(sent, sent.contains("fundcode=161725") && sent.contains("userName=匿名"));
        // Both fields are cleared after a successful submit.
        assertEquals("", code.getText().toString());
        assertEquals("", question.getText().toString());
    }

    @Test
    public void aCodePickedForTheQuestionIsTheRowTappedAfterASearchAbove() throws Exception {
        ZnActivity a = start("股票型");
        // The code search gets two rows: 000001 first, then 161725.
        server.reply(Url_8484.SEARCH_FUND1, TestServer.soap("[{\"FundCode\":\"000001\",\"FundName\":\"华夏成长\"},"
                + "{\"FundCode\":\"161725\",\"FundName\":\"招商中证白酒\"}]"));
        EditText code = a.findViewById(R.id.code_edit);
        // A single 0 is enough to start a code search.
        code.setText("0");
        ListView codes = a.findViewById(R.id.lv_fundinfo2);
        assertTrue(TestServer.await(() -> codes.getAdapter().getCount() == 2));
        // The reply is swapped before the upper box searches, so that search gets one different
        // row.
        server.reply(Url_8484.SEARCH_FUND1, TestServer.soap("[{\"FundCode\":\"110022\",\"FundName\":\"易方达消费行业\"}]"));
        ((EditText) a.findViewById(R.id.new_sousuo)).setText("110022");
        ListView found = a.findViewById(R.id.lv_fundinfo);
        assertTrue(TestServer.await(() -> found.getAdapter() != null));
        // Row 1 of the lower list is tapped after the upper search has answered; the expected
        // code, 161725, is that row's, not 110022.
        codes.performItemClick(null, 1, 1);
        assertEquals("161725", code.getText().toString());
    }

    @Test
    public void aFundWithoutDetailsGetsTheNoDiagnosisDialog() throws Exception {
        ZnActivity a = start("股票型");
        // An empty array leaves the picked fund with no details.
        server.reply(ApiType.GET_FUND_DETAIL_INFO.getOpt(), TestServer.soap("[]"));
        ((EditText) a.findViewById(R.id.new_sousuo)).setText("161725");
        ListView found = a.findViewById(R.id.lv_fundinfo);
        assertTrue(TestServer.await(() -> found.getAdapter() != null));
        found.performItemClick(null, 0, 0);
        // The dialog message is expected with a leading and a trailing newline.
        assertTrue(TestServer.await(() -> "\n此类型基金暂无诊断\n".equals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString())));
    }
}
