/*
 * Exercises the expert answers screen. Type 1 selects an expert whose name shows at once. The
 * answered questions are then fetched with that expert and the customer number, and the reply's
 * count fills the answered label. The ask button depends on a session id in the "Setting"
 * preferences: without one it opens LoginActivity, and with one it opens ExpertActivity2, passing
 * the type and label on.
 */
package com.telratro.myfund.myfund.issue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.url.Url_8484;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 专家在线答疑: the expert's answered questions; asking one needs a login and goes on with the expert. */
@RunWith(RobolectricTestRunner.class)
public class ExpertActivityTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheExpertsAnswersAndAsksOnlyWhenSignedIn() throws Exception {
        App.getContext().setCustno("C1");
        App.getContext().setIdCard("110101199003077777");
        server.reply(Url_8484.getFundAnalysisQuestionListNew, "{\"Msg\":\"OK\",\"Result\":true,\"questionedCount\":12,\"List\":["
                + "{\"Question\":\"白酒还能拿吗\",\"Questioner\":\"李四\",\"AddDate\":\"2024-05-06\",\"Answer\":\"可以\",\"IsPay\":\"true\"}]}").start();
        ExpertActivity a = Robolectric.buildActivity(ExpertActivity.class, new Intent().putExtra("type", 1)).setup().get();
        // Checked before waiting on the server, so the name comes from the type extra, not from
        // the reply.
        assertEquals("李四", text(a, R.id.name));
        ListView answers = a.findViewById(R.id.list_entrustlist);
        assertTrue(TestServer.await(() -> answers.getAdapter() != null));
        // The reply's questionedCount of 12 becomes this label, which is later forwarded unchanged
        // to the ask screen.
        assertEquals("已回答 12个", text(a, R.id.answer_number));
        assertEquals(1, answers.getAdapter().getCount());
        String sent = server.sent(Url_8484.getFundAnalysisQuestionListNew);
        assertTrue(sent, sent.contains("questioner=李四") && sent.contains("userName=C1"));

        a.findViewById(R.id.put_questions_to).performClick();
        // No session id is stored yet, so the tap must send the user to log in.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Storing a session id turns the same tap into opening the question screen; commit makes
        // the value visible at once.
        RuntimeEnvironment.getApplication().getSharedPreferences("Setting", Context.MODE_PRIVATE).edit()
                .putString("sessionid", "S-1").commit();
        a.findViewById(R.id.put_questions_to).performClick();
        // getNextStartedActivity removes each intent it returns, so this is the second tap's
        // intent, not the earlier login one.
        Intent ask = shadowOf(a).getNextStartedActivity();
        assertEquals(ExpertActivity2.class.getName(), ask.getComponent().getClassName());
        assertEquals(1, ask.getIntExtra("type", -1));
        assertEquals("已回答 12个", ask.getStringExtra("answer_number"));
    }
}
