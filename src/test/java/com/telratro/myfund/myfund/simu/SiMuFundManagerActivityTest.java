/*
 * Checks the fund manager page against a MockWebServer that TestServer.start serves from a map of
 * request path to reply. The profile and held-funds requests are answered separately. The test
 * waits until both are shown, then checks the counts, the placeholders for missing fields and the
 * empty-list view.
 */
package com.telratro.myfund.myfund.simu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class SiMuFundManagerActivityTest {

    /**
     * Paths map to canned replies. The map is filled before TestServer.start, and a new server is
     * made and shut down for each test.
     */
    private final Map<String, String> replies = new HashMap<>();
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // The profile reply has no work-years field.
        replies.put("/Service/DemoService.svc/SimuMangerInfoTest", TestServer.soap("{\"Manager_name\":\"李四\","
                + "\"Counter_present\":\"3\",\"Education\":\"硕士\",\"Resume\":\"十年投研经验\"}"));
        // The held-funds reply has Count "0" and an empty FundList.
        replies.put("/Service/DemoService.svc/SimuMangerHoldNewTest", TestServer.soap("{\"Count\":\"0\",\"FundList\":[]}"));
        server = TestServer.start(replies);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void managerPageShowsProfileMarksMissingFieldsAndEmptyFundList() {
        // The extra the manager rank list puts.
        Intent start = new Intent().putExtra("managerCode", "M001");
        SiMuFundManagerActivity activity = Robolectric.buildActivity(SiMuFundManagerActivity.class, start).setup().get();
        // The name comes from one reply and the held count from the other, so the wait lasts until
        // both have arrived.
        assertTrue(TestServer.await(() -> text(activity, R.id.manager_name).equals("李四")
                && text(activity, R.id.count_fund_run).equals("0只")));
        assertEquals("3只", text(activity, R.id.count_fund));
        // The missing work years show as "--" inside the label.
        assertEquals("从业--年", text(activity, R.id.work_year));
        // The background row stays hidden with this reply.
        assertEquals(View.GONE, activity.findViewById(R.id.background).getVisibility());
        assertEquals("经理简介：十年投研经验", text(activity, R.id.manager_introduction));
        // With an empty fund list, the list section (yqs) is hidden and the zw_qs placeholder is
        // shown.
        assertEquals(View.GONE, activity.findViewById(R.id.yqs).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.zw_qs).getVisibility());
    }
}
