/*
 * Runs the fund company page against a local mock server that answers two SOAP-wrapped endpoints,
 * one for the company profile and one for its running funds. It then checks the profile fields as
 * formatted and the first fund row. Tapping that row must start the private fund detail screen
 * with the fund's code and name. setUp registers both replies before the server starts, and
 * tearDown shuts the server down so each test gets a fresh one on the same port.
 */
package com.telratro.myfund.myfund.simu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.home.privatefund.privateNew.PrivateFundNewActivity;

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
public class SiMuFundCompanyActivityTest {

    /**
     * Canned replies keyed by request path; a path that differs in any character from what the
     * activity requests gets no match.
     */
    private final Map<String, String> replies = new HashMap<>();
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // The Resume holds six lines separated by \n, and the test expects that to leave the
        // more-introduction control visible.
        replies.put("/Service/DemoService.svc/SimuCompanyInfoTest", TestServer.soap("[{\"Org_short_name\":\"远航资本\","
                + "\"Org_name\":\"远航资本管理有限公司\",\"Counter_dur\":\"12\",\"Register_capital\":\"250000000\","
                + "\"Resume\":\"一\\n二\\n三\\n四\\n五\\n六\"}]"));
        // Count is 1 and FundList holds a single fund, which becomes adapter position 0 in the
        // running-fund list.
        replies.put("/Service/DemoService.svc/SimuCompanyHoldNewTest", TestServer.soap("{\"Count\":\"1\",\"FundList\":["
                + "{\"Fund_code\":\"S001\",\"Short_name\":\"远航一号\",\"Yield_of_since_establish_date\":\"35.2%\","
                + "\"Annual_yield_of_since_establish_date\":\"8.1%\"}]}"));
        // Started only after both replies are in the map, so the first requests already find them.
        server = TestServer.start(replies);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Casts the view to TextView, so an id that is not a text view fails with ClassCastException.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void companyPageShowsProfileAndRunningFundOpensItsDetail() {
        // The extra FundDetailCompanyFragment and the company rank list put.
        Intent start = new Intent().putExtra("companyCode", "C001");
        SiMuFundCompanyActivity activity = Robolectric.buildActivity(SiMuFundCompanyActivity.class, start).setup().get();
        // The two requests answer independently, so the wait covers both the profile name and the
        // fund list's adapter before anything is asserted.
        assertTrue(TestServer.await(() -> text(activity, R.id.name).equals("远航资本")
                && ((ListView) activity.findViewById(R.id.lv_fund_run)).getAdapter() != null));
        // Counter_dur "12" is shown with the 人 suffix.
        assertEquals("12人", text(activity, R.id.count_manage));
        // Register_capital 250000000 is divided by 10^8 (one 亿) to give 2.5, then shown with 亿元.
        assertEquals("2.5亿元", text(activity, R.id.set_capital));
        // Runs the tasks still queued on the main looper, so the visibility check sees work posted
        // after the text was set.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.more_introduction).getVisibility());

        ListView run = activity.findViewById(R.id.lv_fund_run);
        // Builds row 0 straight from the adapter, so no layout pass is needed to read its cells.
        View row = run.getAdapter().getView(0, null, run);
        assertEquals("远航一号", ((TextView) row.findViewById(R.id.textView1)).getText().toString());
        assertEquals("35.2%", ((TextView) row.findViewById(R.id.textView2)).getText().toString());
        run.performItemClick(row, 0, 0);
        // getNextStartedActivity removes the intent it returns, so it can be read only once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivateFundNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("S001", next.getStringExtra("fundCode"));
        assertEquals("远航一号", next.getStringExtra("fundName"));
    }
}
