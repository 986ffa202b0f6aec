/*
 * Robolectric tests for the company tab of the private fund rankings, using a RecordingServer that
 * serves canned replies and keeps the body sent to each path. The test opens the company tab and
 * waits for two companies to appear. It checks the yield colours and that tapping a company opens
 * that company's screen. It then posts a Rankings_company filter event and checks the filter
 * values and page 0 in the new request, and that the rows are replaced.
 */
package com.telratro.myfund.myfund.home.privatefund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.beans.Rankings_company;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.simu.SiMuFundCompanyActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The company tab of the private fund rankings. */
@RunWith(RobolectricTestRunner.class)
public class PrivatePlacementRankCompanyFragmentTest {

    /**
     * Created per test; reply registers a body for a path, start opens it, and sent returns the
     * last body received on that path.
     */
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * Returns the view of the first company-tab fragment the activity holds, or null before that
     * tab has been created.
     */
    private static View page(PrivatePlacementRankActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof PrivatePlacementRankCompanyFragment) {
                return f.getView();
            }
        }
        return null;
    }

    /** Company rows shown (the list has a header and a footer of its own). */
    private static int rows(PrivatePlacementRankActivity a) {
        ListView list = page(a).findViewById(R.id.mListView);
        // Position count minus header and footer views gives the number of company rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void ranksCompaniesOpensOneAndTakesTheFilterChosenOnTheFilterScreen() throws Exception {
        String rank = ApiType.SiMuCompanyRank2.getOpt();
        server.reply(rank, TestServer.soap("[{\"Org_code\":\"C1\",\"Org_name\":\"稳健资产\",\"Org_accumulate_Yield\":\"35.2%\"},"
                + "{\"Org_code\":\"C2\",\"Org_name\":\"进取投资\",\"Org_accumulate_Yield\":\"-\"}]")).start();
        PrivatePlacementRankActivity a = Robolectric.buildActivity(PrivatePlacementRankActivity.class).setup().get();
        // The company tab is created only after its tab is clicked, so page() depends on this
        // click.
        a.findViewById(R.id.company).performClick();
        assertTrue(TestServer.await(() -> rows(a) == 2));
        ListView list = page(a).findViewById(R.id.mListView);
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("稳健资产", text(first, R.id.textView2));
        // A positive yield (35.2%) is coloured red_text, while "-" in the second row is coloured
        // green_text.
        assertEquals(a.getResources().getColor(R.color.red_text), ((TextView) first.findViewById(R.id.textView3)).getCurrentTextColor());
        View second = list.getAdapter().getView(2, null, list);
        assertEquals(a.getResources().getColor(R.color.green_text), ((TextView) second.findViewById(R.id.textView3)).getCurrentTextColor());
        // Position 2 is the second company, because position 0 is the header.
        list.performItemClick(second, 2, 0);
        Intent company = shadowOf(a).getNextStartedActivity();
        assertEquals(SiMuFundCompanyActivity.class.getName(), company.getComponent().getClassName());
        assertEquals("C2", company.getStringExtra("companyCode"));

        // The new reply is registered before the event, so the request it triggers gets the
        // one-company list.
        server.reply(rank, TestServer.soap("[{\"Org_code\":\"C7\",\"Org_name\":\"量化先锋\",\"Org_accumulate_Yield\":\"9%\"}]"));
        // The two numbers come back in the request as category_amac=2 and year=3, and num=0
        // restarts paging.
        EventBus.getDefault().post(new Rankings_company(2, 3));// what CompanyRankings sends back
        assertTrue(TestServer.await(() -> rows(a) == 1));
        String asked = server.sent(rank);
        // The request body is the assertion message, so a failure shows what was actually sent.
        assertTrue(asked, asked.contains("category_amac=2") && asked.contains("year=3") && asked.contains("num=0"));
        assertEquals("量化先锋", text(list.getAdapter().getView(1, null, list), R.id.textView2));
    }
}
