/*
 * Checks the trade-confirmation screen. It requests confirmations with the session id and customer
 * number from App. It then adds one child row per item to a LinearLayout rather than filling an
 * adapter. With items the no-data view is gone; with an empty array it is shown and the container
 * stays empty.
 */
package com.telratro.myfund.myfund.ui_new;

import static com.telratro.myfund.TestServer.soap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfirmInfoActivityTest {
    private final RecordingServer server = new RecordingServer();

    @Before
    public void setUp() throws Exception {
        App.getContext().setSessionid("S1");
        // The customer number goes into the request as custno alongside the session id.
        App.getContext().setCustno("C1");
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void listsTheCustomersTradeConfirmations() {
        // Two confirmations give two child rows; each has a fund name, a confirm date and an
        // amount.
        server.reply(Url.GETCONFIRMINFO, soap("[{\"fundname\":\"华夏成长\",\"confirmdate\":\"20240506\",\"amount\":\"1000.00\"},"
                + "{\"fundname\":\"易方达蓝筹\",\"confirmdate\":\"20240507\",\"amount\":\"500.00\"}]"));
        ConfirmInfoActivity a = Robolectric.buildActivity(ConfirmInfoActivity.class).setup().get();
        LinearLayout box = a.findViewById(R.id.ll_confirm);
        // Rows are added after the reply, so the child count is polled rather than read at once.
        assertTrue(TestServer.await(() -> box.getChildCount() == 2));
        String sent = server.sent(Url.GETCONFIRMINFO);
        assertTrue(sent, sent.contains("sessionId=S1") && sent.contains("custno=C1"));
        assertEquals(View.GONE, a.findViewById(R.id.zanwu).getVisibility());
        // Each child is a row of TextViews. Their texts are joined with '|' so the check finds the
        // fund name and amount without depending on column positions.
        LinearLayout first = (LinearLayout) box.getChildAt(0);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < first.getChildCount(); i++) {
            shown.append(((TextView) first.getChildAt(i)).getText()).append('|');
        }
        assertTrue(shown.toString(), shown.toString().contains("华夏成长|") && shown.toString().contains("1000.00|"));
    }

    @Test
    public void withoutConfirmationsItSaysThereAreNone() {
        server.reply(Url.GETCONFIRMINFO, soap("[]"));
        ConfirmInfoActivity a = Robolectric.buildActivity(ConfirmInfoActivity.class).setup().get();
        // An empty array shows the no-data view and adds no rows.
        assertTrue(TestServer.await(() -> a.findViewById(R.id.zanwu).getVisibility() == View.VISIBLE));
        assertEquals(0, ((LinearLayout) a.findViewById(R.id.ll_confirm)).getChildCount());
    }
}
