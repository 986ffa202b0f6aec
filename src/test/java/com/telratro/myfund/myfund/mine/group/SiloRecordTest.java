/*
 * Robolectric tests cover the list of a portfolio's position adjustments, backed by stubbed
 * replies on a RecordingServer. With an account and portfolio given, the screen asks for that
 * portfolio's adjustments and lists them all. A popup filter then swaps in a second list that
 * holds only the in-progress rows, and a tap on a row opens its detail with that row's order
 * number. Without an account or portfolio, a different request is stubbed, and an empty reply
 * hides the list and shows the empty view.
 */
package com.telratro.myfund.myfund.mine.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SiloRecordTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * Builds a reply with two ZHZ002 adjustments under the given key: A1 with status "8" and A2
     * with status "2". This gives one finished row and one in-progress row.
     */
    private static String adjustments(String key) {
        return TestServer.soap("{\"" + key + "\":[{\"combinationcode\":\"ZHZ002\",\"status\":\"8\",\"operdate\":\"20240506\","
                + "\"storehousedate\":\"20240501\",\"combuyappsheetno\":\"A1\",\"transactionaccountid\":\"T1\"},"
                + "{\"combinationcode\":\"ZHZ002\",\"status\":\"2\",\"operdate\":\"20240601\",\"storehousedate\":\"20240530\","
                + "\"combuyappsheetno\":\"A2\",\"transactionaccountid\":\"T1\"}]}");
    }

    @Test
    public void listsThePortfoliosAdjustmentsFiltersThoseInProgressAndOpensOne() throws Exception {
        App.getContext().setCustno("C1");
        // Both the account and the portfolio extras are set, and the request assertion below shows
        // that the combination code is sent.
        server.reply(Url.getRectification, adjustments("inInfo")).start();
        SiloRecord a = Robolectric.buildActivity(SiloRecord.class, new Intent()
                .putExtra("transactionaccountid", "T1").putExtra("combinationcode", "ZHZ002")).setup().get();
        ListView all = a.findViewById(R.id.power_message_more);
        assertTrue(TestServer.await(() -> all.getAdapter() != null));
        assertTrue(server.sent(Url.getRectification).contains("combinationcode=ZHZ002"));
        assertEquals(2, all.getAdapter().getCount());
        View followed = all.getAdapter().getView(0, null, all);
        // Status "8" reads "已跟调", and the publish-time line is the fixed prefix followed by
        // storehousedate, here 20240501.
        assertEquals("已跟调", ((TextView) followed.findViewById(R.id.status)).getText().toString());
        assertEquals("方案发布时间：20240501", ((TextView) followed.findViewById(R.id.fbsj)).getText().toString());

        // The filter is shown as a PopupWindow rather than a dialog, so it is read from the
        // application shadow.
        a.findViewById(R.id.linear).performClick();
        PopupWindow filter = shadowOf(a.getApplication()).getLatestPopupWindow();
        filter.getContentView().findViewById(R.id.sure).performClick();// 调仓中
        ListView running = a.findViewById(R.id.power_message_more2);
        // Filtering swaps lists rather than refilling one: the second list becomes visible with
        // only the status "2" row, A2, and the full list is hidden.
        assertEquals(View.VISIBLE, running.getVisibility());
        assertEquals(View.GONE, all.getVisibility());
        assertEquals(1, running.getAdapter().getCount());
        View row = running.getAdapter().getView(0, null, running);
        assertEquals("调仓中", ((TextView) row.findViewById(R.id.status)).getText().toString());
        row.findViewById(R.id.linear).performClick();
        // A row tap passes that row's own order number, so A2 shows that the data comes from the
        // filtered list.
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(SiloRecordXQ.class.getName(), detail.getComponent().getClassName());
        assertEquals("A2", detail.getStringExtra("combuyappsheetno"));
    }

    @Test
    public void withoutAnAccountAllTheCustomersAdjustmentsAreAskedAndAnEmptyReplyShowsNone() throws Exception {
        // Only getTiaocangState is stubbed. With empty account and portfolio extras the screen
        // must not call getRectification, and a "{}" reply leaves nothing to list.
        server.reply(Url.getTiaocangState, TestServer.soap("{}")).start();
        SiloRecord a = Robolectric.buildActivity(SiloRecord.class, new Intent()
                .putExtra("transactionaccountid", "").putExtra("combinationcode", "")).setup().get();
        assertTrue(TestServer.await(() -> a.findViewById(R.id.power_message_more).getVisibility() == View.GONE));
        assertEquals(null, server.sent(Url.getRectification));
        assertEquals(View.VISIBLE, a.findViewById(R.id.kong).getVisibility());
    }
}
