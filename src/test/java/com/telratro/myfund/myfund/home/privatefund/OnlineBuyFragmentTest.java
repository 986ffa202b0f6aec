/*
 * Tests the online-buy list fragment inside Ruixuan100Activity. RecordingServer serves the funds
 * on sale as SOAP and the video link as plain JSON. The test waits until the list has an adapter
 * and the video view has a click listener. It then renders the single row and checks the
 * placeholders and formatting. Finally it opens the fund detail from the row's to_danye view and
 * the video from shiping.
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
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.home.privatefund.privateNew.PrivateFundNewActivity;
import com.telratro.myfund.myfund.ui.WebActivity;
import com.telratro.myfund.myfund.url.Url_8484;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The online-buy list of Ruixuan100Activity (opened from the home tabs). */
@RunWith(RobolectricTestRunner.class)
public class OnlineBuyFragmentTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    private static View page(Ruixuan100Activity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof OnlineBuyFragment) {
                return f.getView();
            }
        }
        return null;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheFundsOnSaleOpensOneAndPlaysTheVideo() throws Exception {
        // clrq and tzgm are empty and are expected to show as "--"; glf 1.5 is expected as 1.50%.
        server.reply(Url_8484.SimuOnLineBuyCes, TestServer.soap("[{\"Fundname\":\"稳健一号\",\"Fundcode\":\"S001\","
                        + "\"FundStrategy\":\"股票策略\",\"nav\":\"1.2345\",\"end_date\":\"2024-01-05\",\"jlr\":\"李四\",\"clrq\":\"\","
                        + "\"glf\":\"1.5\",\"tzgm\":\"\"}]"))
                .reply(Url_8484.RuiXuan100Video, "[{\"Link\":\"https://example.test/v\",\"Title\":\"睿选视频\"}]").start();
        Ruixuan100Activity a = Robolectric.buildActivity(Ruixuan100Activity.class).setup().get();
        // Both conditions are awaited together, since the list and the video link come from
        // separate requests.
        assertTrue(TestServer.await(() -> ((ListView) page(a).findViewById(R.id.simu_lv)).getAdapter() != null
                && page(a).findViewById(R.id.shiping).hasOnClickListeners()));
        ListView list = page(a).findViewById(R.id.simu_lv);
        // The single fund in the reply gives a count of one.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("稳健一号", text(row, R.id.fundname));
        assertEquals("1.2345", text(row, R.id.zxjj));
        assertEquals("2024-01-05", text(row, R.id.navdatetx));
        assertEquals("--", text(row, R.id.clrq_value));
        // glf is shown to two decimals with %: 1.5 becomes 1.50%.
        assertEquals("1.50%", text(row, R.id.glfv_value));
        assertEquals("--", text(row, R.id.glgm_value));
        // The detail opens from the row's to_danye view, not from a list item click.
        row.findViewById(R.id.to_danye).performClick();
        Intent fund = shadowOf(a).getNextStartedActivity();
        assertEquals(PrivateFundNewActivity.class.getName(), fund.getComponent().getClassName());
        assertEquals("S001", fund.getStringExtra("fundCode"));
        // nav and end_date are passed on as the nav and date extras.
        assertEquals("1.2345", fund.getStringExtra("nav"));
        assertEquals("2024-01-05", fund.getStringExtra("date"));

        page(a).findViewById(R.id.shiping).performClick();
        Intent video = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), video.getComponent().getClassName());
        // The video's Link is passed as the Url extra; its Title is not checked.
        assertEquals("https://example.test/v", video.getStringExtra("Url"));
    }
}
