/*
 * Covers the 查看定投 button on the fixed-investment success page, which asks GET_HBBDTLIST for the
 * plans with the session id and Saveplanflag=1. A reply holding a plan opens HbbDtManageActivity
 * with the plans as a serializable list and finishes the success page; an empty object opens
 * NewHbbDingtouActivity with flag "0". Both cases share one server and run on two separate
 * activities.
 */
package com.telratro.myfund.myfund.home.hengbaobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.beans.DTManageSearchResult;
import com.telratro.myfund.myfund.buys.NewHbbDingtouActivity;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 恒宝宝 fixed-investment success page (from NewHbbDingtouActivity): 查看定投 opens the plans. */
@RunWith(RobolectricTestRunner.class)
public class HbbDtSuccessActivityTest {
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void viewingThePlansOpensTheirListOrANewPlanWhenThereIsNone() throws Exception {
        // The reply is a single object, not an array, yet it reaches HbbDtManageActivity as a list
        // whose first entry carries buyplanno P-1.
        server.reply(Url.GET_HBBDTLIST, TestServer.soap("{\"buyplanno\":\"P-1\",\"fundcode\":\"162206\"}")).start();
        App.getContext().setSessionid("S-7");
        HbbDtSuccessActivity screen = Robolectric.buildActivity(HbbDtSuccessActivity.class).setup().get();
        screen.findViewById(R.id.bt_dtsignacceptsss).performClick();
        assertTrue(TestServer.await(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent plans = shadowOf(screen).getNextStartedActivity();
        assertEquals(HbbDtManageActivity.class.getName(), plans.getComponent().getClassName());
        // The extra is read back as List<DTManageSearchResult>; the method's SuppressWarnings
        // covers this unchecked cast.
        assertEquals("P-1", ((List<DTManageSearchResult>) plans.getSerializableExtra("DTManageSearchResult")).get(0).getBuyplanno());
        String asked = server.sent(Url.GET_HBBDTLIST);
        // The whole request is the assertion message, so a failure prints what was actually sent.
        assertTrue(asked, asked.contains("sessionId=S-7") && asked.contains("Saveplanflag=1"));
        // Once the plans open, the success page has called finish on itself.
        assertTrue(screen.isFinishing());

        // A fresh instance is built because the first one is finishing; the request only goes out
        // on the click, so replacing the reply after setup still takes effect.
        HbbDtSuccessActivity again = Robolectric.buildActivity(HbbDtSuccessActivity.class).setup().get();
        // An empty object carries no buyplanno, which is the reply that sends the user to set up a
        // new plan.
        server.reply(Url.GET_HBBDTLIST, TestServer.soap("{}"));
        again.findViewById(R.id.bt_dtsignacceptsss).performClick();
        assertTrue(TestServer.await(() -> shadowOf(again).peekNextStartedActivity() != null));
        Intent fresh = shadowOf(again).getNextStartedActivity();
        assertEquals(NewHbbDingtouActivity.class.getName(), fresh.getComponent().getClassName());
        assertEquals("0", fresh.getStringExtra("flag"));
    }
}
