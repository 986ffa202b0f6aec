/*
 * Robolectric tests for the private fund search screen against a RecordingServer. When it opens it
 * lists hot funds, typing hides them and searches funds, and the manager and company tabs search
 * their own lists; tapping a row opens the fund or manager page with its code. Some checks must
 * prove that nothing more arrives, so settle() idles the main looper long enough for every pending
 * reply to land before counting rows or checking visibility.
 */
package com.telratro.myfund.myfund.home.privatefund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.home.privatefund.privateNew.PrivateFundNewActivity;
import com.telratro.myfund.myfund.url.Url_8484;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivatePlacementRankSearchActivityTest {

    /**
     * Replies are registered per test and the server is stopped after each one.
     */
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /** Lets every reply already asked for arrive (a dropped one leaves nothing on screen to wait for). */
    private static void settle() throws InterruptedException {
        // 40 rounds of 25 ms give the replies about a second; idling the main looper each round
        // runs whatever callbacks they have posted.
        for (int i = 0; i < 40; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
    }

    /**
     * Reads the text of a TextView inside a list row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsHotFundsSearchesFundsAndManagersAndOpensTheChosenOne() throws Exception {
        server.reply(Url_8484.SiMuHotSearch, TestServer.soap("[{\"Code\":\"H1\",\"Name\":\"热门一号\"}]"))
                .reply(Url_8484.SiMuFundSearchNew, TestServer.soap("[{\"Code\":\"S1\",\"Name\":\"稳健一号\"},{\"Code\":\"S2\",\"Name\":\"稳健二号\"}]"))
                .reply(Url_8484.SiMuManagerSearchNew, TestServer.soap("[{\"Code\":\"M1\",\"Name\":\"李四\",\"OrgName\":\"稳健资产\"}]"))
                .start();
        PrivatePlacementRankSearchActivity a = Robolectric.buildActivity(PrivatePlacementRankSearchActivity.class).setup().get();
        ListView hot = a.findViewById(R.id.mMyListView);
        assertTrue(TestServer.await(() -> hot.getAdapter() != null));
        // The hot list has no header, so position 0 is the first fund.
        assertEquals("热门一号", text(hot.getAdapter().getView(0, null, hot), R.id.textView1));
        hot.performItemClick(null, 0, 0);
        Intent hotFund = shadowOf(a).getNextStartedActivity();
        assertEquals(PrivateFundNewActivity.class.getName(), hotFund.getComponent().getClassName());
        assertEquals("H1", hotFund.getStringExtra("fundCode"));

        ((EditText) a.findViewById(R.id.mEditText)).setText("稳健");
        // Typing hides the hot panel at once, before any search reply arrives.
        assertEquals(View.GONE, a.findViewById(R.id.hot).getVisibility());
        ListView funds = a.findViewById(R.id.mListView1);
        assertTrue(TestServer.await(() -> funds.getAdapter() != null));
        String asked = server.sent(Url_8484.SiMuFundSearchNew);
        // The fund search sends the typed text as input together with num=0.
        assertTrue(asked, asked.contains("input=稳健") && asked.contains("num=0"));
        // Position 2 is the second fund, since a header sits at 0; its row number is shown
        // two-digit and one-based, "02".
        View second = funds.getAdapter().getView(2, null, funds);// after the list's header
        assertEquals("02", text(second, R.id.textView1));
        assertEquals("稳健二号", text(second, R.id.textView2));
        funds.performItemClick(null, 2, 0);
        // The item click at position 2 opens S2, so click positions count the header as well.
        assertEquals("S2", shadowOf(a).getNextStartedActivity().getStringExtra("fundCode"));

        a.findViewById(R.id.manager).performClick();
        ListView managers = a.findViewById(R.id.mListView3);
        assertTrue(TestServer.await(() -> managers.getAdapter() != null));
        assertEquals(View.VISIBLE, managers.getVisibility());
        // Row 1 is the first manager, after the header; textView3 shows OrgName.
        assertEquals("稳健资产", text(managers.getAdapter().getView(1, null, managers), R.id.textView3));
        managers.performItemClick(null, 1, 0);
        Intent manager = shadowOf(a).getNextStartedActivity();
        assertEquals(FundManagerActivity.class.getName(), manager.getComponent().getClassName());
        assertEquals("M1", manager.getStringExtra("managerCode"));
    }

    @Test
    public void aTabTappedBeforeAnythingIsTypedSearchesThatTab() throws Exception {
        // Only the company search is answered; the tab searches with an empty box.
        server.reply(Url_8484.SiMuCompanySearchNew, TestServer.soap("[{\"Code\":\"C1\",\"Name\":\"稳健资产\"}]")).start();
        PrivatePlacementRankSearchActivity a = Robolectric.buildActivity(PrivatePlacementRankSearchActivity.class).setup().get();
        a.findViewById(R.id.company).performClick();
        ListView companies = a.findViewById(R.id.mListView2);
        assertTrue(TestServer.await(() -> companies.getAdapter() != null));
    }

    @Test
    public void typingSeveralCharactersListsOnlyTheLastSearchOnce() throws Exception {
        server.reply(Url_8484.SiMuFundSearchNew, TestServer.soap("[{\"Code\":\"S1\",\"Name\":\"稳健一号\"},{\"Code\":\"S2\",\"Name\":\"稳健二号\"}]"))
                .start();
        PrivatePlacementRankSearchActivity a = Robolectric.buildActivity(PrivatePlacementRankSearchActivity.class).setup().get();
        EditText box = a.findViewById(R.id.mEditText);
        box.setText("稳");
        // The two texts are set back to back, so the first search can still be pending when the
        // second starts.
        box.setText("稳健"); // the next keystroke, before the first search answers
        ListView funds = a.findViewById(R.id.mListView1);
        assertTrue(TestServer.await(() -> funds.getAdapter() != null));
        // settle() lets a late reply to the first search arrive as well; both searches get the
        // same two funds, so any extra copy would raise the count above 2.
        settle();
        // Header and footer rows are subtracted so only fund rows are counted.
        assertEquals(2, funds.getAdapter().getCount() - funds.getHeaderViewsCount() - funds.getFooterViewsCount());
        assertEquals("稳健二号", text(funds.getAdapter().getView(2, null, funds), R.id.textView2));
    }

    @Test
    public void aFailedCompanyOrManagerSearchLeavesTheScreenOpen() throws Exception {
        server.start(); // no company or manager replies: both searches fail
        PrivatePlacementRankSearchActivity a = Robolectric.buildActivity(PrivatePlacementRankSearchActivity.class).setup().get();
        a.findViewById(R.id.company).performClick();
        settle();
        // Even with no reply the company list stays visible, so the failed search leaves the
        // screen open on that tab.
        assertEquals(View.VISIBLE, a.findViewById(R.id.mListView2).getVisibility());
        a.findViewById(R.id.manager).performClick();
        settle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.mListView3).getVisibility());
    }
}
