/*
 * Covers asking an expert a private question. The intent's type and answered-count label prepare
 * the screen, and an empty question is refused with a toast. The open toggle switches the question
 * to private, and a confirmed question is posted to getFundAnalysisQuestionNew before the screen
 * finishes. The customer number set on App becomes the request's userName.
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
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url_8484;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Asking the chosen expert a question, public or private. */
@RunWith(RobolectricTestRunner.class)
public class ExpertActivity2Test {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    @Test
    public void aPrivateQuestionIsSentToTheChosenExpert() throws Exception {
        App.getContext().setCustno("C1");
        // The SOAP reply reports success with a question id, the case in which the screen closes
        // after submitting.
        server.reply(Url_8484.getFundAnalysisQuestionNew, TestServer.soap("{\"Result\":true,\"ID\":\"Q9\",\"Msg\":\"OK\"}")).start();
        ExpertActivity2 a = Robolectric.buildActivity(ExpertActivity2.class, new Intent()
                .putExtra("type", 1).putExtra("answer_number", "已回答 12个")).setup().get();
        assertEquals("已回答 12个", ((TextView) a.findViewById(R.id.answer_number)).getText().toString());
        a.findViewById(R.id.confirm_the_payment).performClick();
        assertEquals("请输入您的投资疑惑", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.Input_content)).setText("组合里的白酒基金要减仓吗？");
        // One click flips visibility from public to private, which both the label and the
        // gkzx=false parameter reflect.
        a.findViewById(R.id.open).performClick();// 不公开
        assertEquals("不公开", ((TextView) a.findViewById(R.id.open_content1)).getText().toString());
        a.findViewById(R.id.confirm_the_payment).performClick();
        // The screen finishes after a successful submit, so isFinishing is the signal that the
        // reply was handled.
        assertTrue(TestServer.await(a::isFinishing));
        assertEquals("你的问题已提交", ShadowToast.getTextOfLatestToast());
        String sent = server.sent(Url_8484.getFundAnalysisQuestionNew);
        // The questioner is not in the intent; type 1 alone selects the expert whose name is sent.
        assertTrue(sent, sent.contains("questioner=李四") && sent.contains("gkzx=false") && sent.contains("userName=C1")
                && sent.contains("question=组合里的白酒基金要减仓吗？"));
    }
}
