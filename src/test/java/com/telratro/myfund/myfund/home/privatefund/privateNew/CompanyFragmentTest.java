/*
 * Robolectric test for the company page of a private fund's detail screen. The screen is opened
 * through ManagerFragmentTest.detail, and the test waits for the company fund count to appear. It
 * then checks the request's fund code and how the name, a negative yield, an empty yield and the
 * "no data" view are shown. Last, it checks that the managers button opens the company's screen.
 */
package com.telratro.myfund.myfund.home.privatefund.privateNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.simu.SiMuFundCompanyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The company page of a private fund's detail. */
@RunWith(RobolectricTestRunner.class)
public class CompanyFragmentTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheFundsCompanyWithItsYieldsAndOpensIt() throws Exception {
        // The reply has short name "--", a negative since-establishment yield, an empty
        // accumulated yield and 12 funds.
        server.reply(ApiType.SimuCompanyTest.getOpt(), TestServer.soap("[{\"Org_code\":\"C9\",\"Org_short_name\":\"--\","
                + "\"Org_name\":\"稳健资产管理有限公司\",\"Yield_of_since_establish_date\":\"-2.5%\",\"Org_accumulate_Yield\":\"\","
                + "\"Counter_dur\":\"12\"}]"));
        // Opens PrivateFundNewActivity against this server; the company request it causes carries
        // fundcode=S001.
        PrivateFundNewActivity a = ManagerFragmentTest.detail(server);
        // Counter_dur 12 is shown as 旗下基金12只, and that text only appears once the reply has been
        // handled.
        assertTrue(TestServer.await(() -> text(ManagerFragmentTest.page(a, CompanyFragment.class), R.id.qxjj).equals("旗下基金12只")));
        View page = ManagerFragmentTest.page(a, CompanyFragment.class);
        assertTrue(server.sent(ApiType.SimuCompanyTest.getOpt()).contains("fundcode=S001"));
        // With Org_short_name "--", the name field shows Org_name.
        assertEquals("稳健资产管理有限公司", text(page, R.id.name));
        assertEquals("-2.5%", text(page, R.id.huibao));
        // The negative yield -2.5% is drawn in the colour 0xFF04A000.
        assertEquals(0xFF04A000, ((TextView) page.findViewById(R.id.huibao)).getCurrentTextColor());
        // An empty Org_accumulate_Yield is shown as "--".
        assertEquals("--", text(page, R.id.thisyear));
        // The zanwu view is hidden once company data has been loaded.
        assertEquals(View.GONE, page.findViewById(R.id.zanwu).getVisibility());
        page.findViewById(R.id.managers).performClick();
        Intent company = shadowOf(a).getNextStartedActivity();
        assertEquals(SiMuFundCompanyActivity.class.getName(), company.getComponent().getClassName());
        assertEquals("C9", company.getStringExtra("companyCode"));
    }
}
