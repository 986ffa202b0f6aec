/*
 * Drives the 诚信不良记录 screen, where the user answers whether there is a bad record and, if so,
 * describes it. When the answer is yes, the description is trimmed of spaces and must be non-empty
 * and at least 8 characters before anything is posted to Url.saveInfo. Choosing none hides the
 * description and saves at once with empty content. In both tests the screen finishes with result
 * code 5 and returns what was saved.
 */
package com.telratro.myfund.myfund.Account_opening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 诚信不良记录: saving whether there is a bad record and its description. */
@RunWith(RobolectricTestRunner.class)
public class BadRecordActivityTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    @Test
    public void aRecordNeedsEightCharactersAndSavingNoneSendsNoDescription() throws Exception {
        App.getContext().setCustno("C1");
        server.reply(Url.saveInfo, "{\"success\":true,\"data\":{}}").start();
        // Opening with isIllegal "1" shows the description section already holding the saved
        // content.
        BadRecordActivity a = Robolectric.buildActivity(BadRecordActivity.class, new Intent()
                .putExtra("isIllegal", "1").putExtra("illegalContent", "逾期")).setup().get();
        EditText describe = a.findViewById(R.id.describe);
        assertEquals("逾期", describe.getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.Bad_record_Yes_describe).getVisibility());
        a.findViewById(R.id.sure).performClick();
        // "逾期" has 2 characters, under the 8-character minimum.
        assertEquals("不良记录不能少于8个字", ShadowToast.getTextOfLatestToast());
        describe.setText(" ");
        a.findViewById(R.id.sure).performClick();
        // A lone space counts as empty and gets its own message instead of the length message.
        assertEquals("请描述您的不良记录", ShadowToast.getTextOfLatestToast());
        // Neither refusal sends anything.
        assertEquals(null, server.sent(Url.saveInfo));

        a.findViewById(R.id.Bad_record_nothing).performClick();
        // Choosing none hides the description section.
        assertEquals(View.GONE, a.findViewById(R.id.Bad_record_Yes_describe).getVisibility());
        a.findViewById(R.id.sure).performClick();
        assertTrue(TestServer.await(a::isFinishing));
        String sent = server.sent(Url.saveInfo);
        // The field still holds " ", but choosing none sends an empty illegalContent.
        assertTrue(sent, sent.contains("\"custno\":\"C1\"") && sent.contains("\"isIllegal\":\"0\"")
                && sent.contains("\"illegalContent\":\"\""));
        // Result code 5 carries the saved answer back to the caller.
        assertEquals(5, shadowOf(a).getResultCode());
        assertEquals("0", shadowOf(a).getResultIntent().getStringExtra("isIllegal"));
    }

    @Test
    public void aDescribedRecordIsSavedAndReturned() throws Exception {
        server.reply(Url.saveInfo, "{\"success\":true,\"data\":{}}").start();
        // Opened with no extras, so the test picks 有 itself.
        BadRecordActivity a = Robolectric.buildActivity(BadRecordActivity.class, new Intent()).setup().get();
        a.findViewById(R.id.Bad_record_Yes).performClick();
        ((EditText) a.findViewById(R.id.describe)).setText("2019 年 信用卡逾期还款");
        a.findViewById(R.id.sure).performClick();
        assertTrue(TestServer.await(a::isFinishing));
        assertTrue(server.sent(Url.saveInfo).contains("\"isIllegal\":\"1\""));
        // Spaces are removed before returning: "2019年信用卡逾期还款" has 11 characters, so it passes the
        // minimum.
        assertEquals("2019年信用卡逾期还款", shadowOf(a).getResultIntent().getStringExtra("illegalContent"));
    }
}
