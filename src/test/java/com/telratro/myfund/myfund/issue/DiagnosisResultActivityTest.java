/*
 * Runs the single-fund diagnosis screen against a MockWebServer that answers service paths from a
 * map. It checks how scores and advice are laid out, then submits a question. The mobile on App is
 * set first because the question request is sent under it. The diagnosis request and the question
 * request both reach the same server, so recorded requests are drained in order until the question
 * one appears.
 */
package com.telratro.myfund.myfund.issue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DiagnosisResultActivityTest {

    /**
     * Path prefix shared by every service method; each map key is this prefix plus the method
     * name.
     */
    private static final String SVC = "/Service/DemoService.svc/";

    /**
     * Maps each full request path to its canned body; filled before TestServer.start so every path
     * is in place when the server starts.
     */
    private final Map<String, String> replies = new HashMap<>();
    /**
     * Created inside the test body, so stop relies on the test having reached TestServer.start.
     */
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private static String text(DiagnosisResultActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsDiagnosisAndSendsAQuestion() throws Exception {
        App.getContext().setIdCard("110101199003077777");
        App.getContext().setMobile("13800138000");
        // commit writes synchronously, so the session value is in place before the activity is
        // built.
        App.getContext().getSharedPreferences("Setting", 0).edit().putString("sessionid", "S-42").commit();
        replies.put(SVC + "GetIssueInfo1", TestServer.soap("[{\"fundcode\":\"000001    \",\"fundname\":\"华夏成长\","
                + "\"IntegratedScore\":\"86\",\"IntegratedAssess\":\"优秀\",\"IntegratedScoreAdvice\":\"继续持有\","
                + "\"PerformanceScore\":\"80\",\"RiskScore\":\"70\",\"ManagerScore\":\"90\",\"FundCompanyScore\":\"75\","
                + "\"PerformanceRank\":\"12/300\",\"RiskRank\":\"30/300\",\"ManagerRank\":\"5/300\",\"FundCompanyRank\":\"20/100\","
                + "\"PerformanceScoreAdvice\":\"优秀\",\"RiskScoreAdvice\":\"较强\",\"RiskAssess\":\"稳健\","
                + "\"ManagerAssess\":\"较高\",\"ManagerScoreAdvice\":\"前列\",\"FundCompanyScaleSAssess\":\"中等\","
                + "\"FundCompanyYieldAssess\":\"较强\"}]"));
        // ReturnResult holds JSON encoded as a string inside the SOAP array, hence the escaped
        // quotes.
        replies.put(SVC + "getFundAnalysisQuestion",
                TestServer.soap("[{\"ReturnResult\":\"{\\\"Msg\\\":\\\"OK\\\",\\\"Result\\\":true}\"}]"));
        server = TestServer.start(replies);
        DiagnosisResultActivity activity = Robolectric.buildActivity(DiagnosisResultActivity.class,
                new Intent().putExtra("fundcode", "000001").putExtra("fundname", "华夏成长")).setup().get();

        // Waits for the integrated score, which appears only once GetIssueInfo1 has been answered
        // and parsed.
        assertTrue(TestServer.await(() -> "86".equals(text(activity, R.id.IntegratedScore))));
        assertEquals("华夏成长", text(activity, R.id.fundName));
        // The reply pads the fund code with spaces, yet the shown code has none and sits in
        // parentheses with inner spaces.
        assertEquals("( 000001 )", text(activity, R.id.fundCode));
        assertEquals("收益表现(80)", text(activity, R.id.syscore));
        assertEquals("持仓建议：继续持有", text(activity, R.id.IntegratedScoreAdvice));
        // RiskScoreAdvice and RiskAssess are set into one sentence about the fund's risk
        // resistance and style.
        assertEquals("抗风险能力较强，是一只稳健型基金", text(activity, R.id.kfxx_tv2));

        activity.findViewById(R.id.dj_btn).performClick();
        // An empty input only shows a prompt toast and sends no question.
        assertEquals("请输入你要提问的问题", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.tzyh_et)).setText(" 这只基金适合定投吗？ ");
        activity.findViewById(R.id.dj_btn).performClick();
        // The typed text has spaces at both ends; the request below must carry it trimmed, and the
        // box is cleared after the success toast.
        assertTrue(TestServer.await(() -> "您的问题已提交".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("", text(activity, R.id.tzyh_et));
        RecordedRequest sent;
        // takeRequest blocks until a request arrives; earlier requests such as GetIssueInfo1 are
        // skipped until the question path is seen.
        do {
            sent = server.takeRequest();
        } while (!(SVC + "getFundAnalysisQuestion").equals(sent.getRequestUrl().encodedPath()));
        assertEquals("这只基金适合定投吗？", sent.getRequestUrl().queryParameter("question"));
        // The question is sent under the mobile set on App, not under the customer number.
        assertEquals("13800138000", sent.getRequestUrl().queryParameter("userName"));
        assertEquals("000001", sent.getRequestUrl().queryParameter("fundcode"));
    }
}
