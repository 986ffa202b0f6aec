/*
 * Tests the theme screen against a recording server. On launch the screen requests the one-year
 * ranking for all funds from GetjjztRedound and lists each theme's count, name and return. Typing
 * in edit_sousuo_new sends a GetjjztYearRedound search by name, swaps in MyAdapter2 and shows the
 * delete button. Tapping theme_lin on a found row opens ThemeDetailsActivity with that theme's
 * code and name. The second test types twice quickly and checks that only one search's themes stay
 * listed.
 */
package com.telratro.myfund.myfund.youxuan50;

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
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url_8484;

import java.net.URLDecoder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** 主题筛选 (from the 优选 theme tab 全部主题): theme ranking, search by name, open a theme. */
@RunWith(RobolectricTestRunner.class)
public class AllThemesActivityTest {
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * Reads the text of the TextView with the given id inside a row view.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void ranksThemesSearchesByNameAndOpensATheme() throws Exception {
        server.reply(Url_8484.GetjjztRedound, "[{\"FundStyleCode\":\"T1\",\"FundStyleCount\":\"32\",\"FundStyleName\":\"新能源\","
                + "\"FundStyleValue\":\"25.1%\"},{\"FundStyleCode\":\"T2\",\"FundStyleCount\":\"18\",\"FundStyleName\":\"医药\","
                + "\"FundStyleValue\":\"-8.3%\"}]")
                .reply(Url_8484.GetjjztYearRedound, "[{\"FundStyleCode\":\"T2\",\"FundStyleCount\":\"18\",\"FundStyleName\":\"医药\","
                + "\"OneYearRedound\":\"-7.9%\"}]").start();
        AllThemesActivity screen = Robolectric.buildActivity(AllThemesActivity.class).setup().get();
        ListView themes = screen.findViewById(R.id.themes);
        assertTrue(TestServer.await(() -> themes.getAdapter() != null));
        // Query values arrive URL-encoded, so they are decoded as UTF-8 before the Chinese values
        // are matched.
        String ranking = URLDecoder.decode(server.sent(Url_8484.GetjjztRedound), "UTF-8");
        assertTrue(ranking, ranking.contains("qjxz=近1年") && ranking.contains("FundStyleName=全部基金"));
        assertEquals(2, themes.getAdapter().getCount());
        // The first ranking row must show T1's count, name and FundStyleValue.
        View first = themes.getAdapter().getView(0, null, themes);
        assertEquals("32", text(first, R.id.theme_number));
        assertEquals("新能源", text(first, R.id.theme_name));
        assertEquals("25.1%", text(first, R.id.theme_proportion));

        ((EditText) screen.findViewById(R.id.edit_sousuo_new)).setText("医药");
        // Search results use a different adapter class, so waiting for MyAdapter2 means waiting
        // for the search reply.
        assertTrue(TestServer.await(() -> themes.getAdapter() instanceof AllThemesActivity.MyAdapter2));
        assertTrue(URLDecoder.decode(server.sent(Url_8484.GetjjztYearRedound), "UTF-8").contains("FundStyleName=医药"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.delete).getVisibility());
        assertEquals(1, themes.getAdapter().getCount());
        View found = themes.getAdapter().getView(0, null, themes);
        // A search row shows OneYearRedound (-7.9%), not the ranking's FundStyleValue (-8.3%) for
        // the same theme.
        assertEquals("-7.9%", text(found, R.id.theme_proportion));

        // The click listener sits on theme_lin inside the row, not on the list item itself.
        found.findViewById(R.id.theme_lin).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ThemeDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("T2", next.getStringExtra("FundStyleCode"));
        assertEquals("医药", next.getStringExtra("FundStyleName"));
    }

    @Test
    public void typingQuicklyListsOnlyTheLastSearchesThemes() throws Exception {
        server.reply(Url_8484.GetjjztRedound, "[{\"FundStyleCode\":\"T1\",\"FundStyleCount\":\"32\",\"FundStyleName\":\"新能源\","
                + "\"FundStyleValue\":\"25.1%\"}]")
                .reply(Url_8484.GetjjztYearRedound, "[{\"FundStyleCode\":\"T2\",\"FundStyleCount\":\"18\",\"FundStyleName\":\"医药\","
                + "\"OneYearRedound\":\"-7.9%\"}]").start();
        AllThemesActivity screen = Robolectric.buildActivity(AllThemesActivity.class).setup().get();
        ListView themes = screen.findViewById(R.id.themes);
        assertTrue(TestServer.await(() -> themes.getAdapter() != null));
        EditText search = screen.findViewById(R.id.edit_sousuo_new);
        search.setText("医");
        // After the first keystroke the list is emptied at once, before any search reply arrives.
        assertEquals(0, themes.getCount()); // the list is told its rows are gone, else its next layout throws
        search.setText("医药");
        // Waits until the shared OkHttp client has no running call and the search adapter is in
        // place, so both search replies have come back.
        assertTrue(TestServer.await(() -> OkHttp3Util.getInstance().dispatcher().runningCallsCount() == 0
                && themes.getAdapter() instanceof AllThemesActivity.MyAdapter2));
        // Running the main looper lets any posted delivery of the older reply execute. Both
        // searches get the same one-theme reply here, so a count of 1 shows the older reply's
        // theme was not added to the list.
        ShadowLooper.idleMainLooper(); // both replies are in: the one for "医" is dropped
        assertEquals(1, themes.getAdapter().getCount());
    }
}
