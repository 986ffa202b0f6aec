/*
 * Robolectric test of the adjustment records list. The index extra is sent as id to
 * AppJingZhunChangeRecord, the returned records fill the list and the empty view stays hidden.
 * Clicking a record opens its history screen with the record's date and reason and the same index.
 */
package com.telratro.myfund.myfund.precisefinace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;

import java.util.Collections;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 精准理财 adjustment records (from JzlcInfoActivity "alljl"), a record opens its history. */
@RunWith(RobolectricTestRunner.class)
public class StorehouseActivityTest {
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        // server is assigned inside the test. If starting it fails, server stays null, and calling
        // shutdown would throw and hide the first failure.
        if (server != null) {
            server.shutdown();
        }
    }

    @Test
    public void listsRecordsAndOpensHistoryOfOne() throws Exception {
        // Only this one path is answered.
        server = TestServer.start(Collections.singletonMap("/Service/DemoService.svc/AppJingZhunChangeRecord",
                TestServer.soap("[{\"Id\":\"7\",\"ChangeDate\":\"2024-03-01\",\"Reason\":\"降低权益仓位\"}]")));

        StorehouseActivity screen = Robolectric.buildActivity(StorehouseActivity.class,
                new Intent().putExtra("fundName", "稳健组合(平衡型)").putExtra("index", "3")).setup().get();
        ListView list = screen.findViewById(R.id.lv);
        assertTrue(TestServer.await(() -> list.getAdapter() != null));
        // The recorded request must carry the index "3" from the intent as its id.
        assertEquals("3", TestServer.take(server).getRequestUrl().queryParameter("id"));
        // With one record returned, the kong view stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.kong).getVisibility());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("降低权益仓位", ((TextView) row.findViewById(R.id.tv_change_reason)).getText().toString());

        // Clicking position 0 passes that record's ChangeDate and Reason on, under the keys
        // ChangeDate and reason.
        list.performItemClick(row, 0, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Storehouse_historyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2024-03-01", next.getStringExtra("ChangeDate"));
        assertEquals("降低权益仓位", next.getStringExtra("reason"));
        // The history screen gets the same index this screen received.
        assertEquals("3", next.getStringExtra("index"));
    }
}
