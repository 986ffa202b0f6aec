/*
 * Robolectric tests for the manager tab of the private fund rankings, against a RecordingServer
 * whose first reply holds two managers. The test opens the manager tab and checks the default
 * strategy in the request, the rank, name and colour of a row, and that tapping a row opens that
 * manager's screen. Next it registers a one-manager reply and picks a strategy from the tab's own
 * popup. It then checks the label, the strategy and page 0 in the new request, and that the rows
 * are replaced.
 */
package com.telratro.myfund.myfund.home.privatefund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.simu.SiMuFundManagerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manager tab of the private fund rankings. */
@RunWith(RobolectricTestRunner.class)
public class PrivatePlacementRankManagerFragmentTest {

    /**
     * Serves the canned replies and records the body sent to each path, so requests can be checked
     * after the fact.
     */
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * Returns the view of the first manager-tab fragment found, or null before the tab has been
     * opened.
     */
    private static View page(PrivatePlacementRankActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof PrivatePlacementRankManagerFragment) {
                return f.getView();
            }
        }
        return null;
    }

    /** Manager rows shown (the list has a header and a footer of its own). */
    private static int rows(PrivatePlacementRankActivity a) {
        // Header and footer are taken off so only manager rows are counted.
        ListView list = page(a).findViewById(R.id.mListView);
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void ranksManagersFiltersByStrategyAndOpensOne() throws Exception {
        String rank = ApiType.SiMuManageRank2.getOpt();
        server.reply(rank, TestServer.soap("[{\"Manager_code\":\"M1\",\"Manager_name\":\"李四\",\"Work_year\":\"12\","
                + "\"Return_during_post\":\"35.2%\"},{\"Manager_code\":\"M2\",\"Manager_name\":\"王五\",\"Work_year\":\"3\","
                + "\"Return_during_post\":\"-\"}]")).start();
        PrivatePlacementRankActivity a = Robolectric.buildActivity(PrivatePlacementRankActivity.class).setup().get();
        // Clicking the manager tab creates the fragment that sends the rank request.
        a.findViewById(R.id.manager).performClick();
        assertTrue(TestServer.await(() -> rows(a) == 2));
        // Before any choice the request carries strategy 0.
        assertTrue(server.sent(rank).contains("main_strategy=0"));
        ListView list = page(a).findViewById(R.id.mListView);
        // Position 2 is the second manager; position 0 is the header.
        View second = list.getAdapter().getView(2, null, list);
        assertEquals("2", text(second, R.id.textView1));
        assertEquals("王五", text(second, R.id.textView2));
        // A "-" return is shown in green_text.
        assertEquals(a.getResources().getColor(R.color.green_text), ((TextView) second.findViewById(R.id.textView4)).getCurrentTextColor());
        // The manager screen receives the tapped row's Manager_code as managerCode.
        list.performItemClick(second, 2, 0);
        Intent manager = shadowOf(a).getNextStartedActivity();
        assertEquals(SiMuFundManagerActivity.class.getName(), manager.getComponent().getClassName());
        assertEquals("M2", manager.getStringExtra("managerCode"));

        // Registered before the popup choice so the request it triggers gets one manager back.
        server.reply(rank, TestServer.soap("[{\"Manager_code\":\"M7\",\"Manager_name\":\"赵六\",\"Work_year\":\"8\","
                + "\"Return_during_post\":\"9%\"}]"));
        // The strategy button lives in the fragment's view, not in the activity's.
        page(a).findViewById(R.id.fund_stratergy).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) popup.getContentView()).performItemClick(null, 2, 2);
        // Popup item 2 is 宏观策略, sent as main_strategy=2.
        assertEquals("宏观策略", text(page(a), R.id.managerBackgroundTxt));
        assertTrue(TestServer.await(() -> rows(a) == 1));
        String asked = server.sent(rank);
        // Changing strategy resets paging to num=0.
        assertTrue(asked, asked.contains("main_strategy=2") && asked.contains("num=0"));
        // The same ListView found before is reused, and it now shows the new first row.
        assertEquals("赵六", text(list.getAdapter().getView(1, null, list), R.id.textView2));
    }
}
