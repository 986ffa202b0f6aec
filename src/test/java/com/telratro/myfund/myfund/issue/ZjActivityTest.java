/*
 * Tests the expert diagnosis screen. It covers importing holdings through a selection dialog,
 * refusing diagnosis when the list is empty or holds a fund with zero market value, and passing
 * the remaining funds to IssueComActivity. Each test starts its own MockWebServer from a
 * path-to-reply map and shuts it in finally, so a failed assertion still stops it.
 */
package com.telratro.myfund.myfund.issue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZjActivityTest {

    @Test
    public void expertDiagnosisOpensAndRefusesAnEmptyFundList() throws Exception {
        App.getContext().setMobile("13800138000");
        MockWebServer server = TestServer.start(new HashMap<>());
        try {
            // No holdings reply is registered, so the screen's fund list stays empty.
            ZjActivity activity = Robolectric.buildActivity(ZjActivity.class).setup().get();
            activity.findViewById(R.id.tv_huizhen).performClick();
            assertEquals("您还没有添加基金！", ShadowToast.getTextOfLatestToast());
            // No intent was started, so the empty list stops the flow before navigation.
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            server.shutdown();
        }
    }

    /**
     * Measures and lays out the RecyclerView at 1080 by at most 1920 pixels so its row views
     * exist; getChildAt sees only rows that fit, so i must be a visible row.
     */
    private static View row(RecyclerView rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 1920);
        return rv.getChildAt(i);
    }

    @Test
    public void aHoldingWorthNothingBlocksDiagnosisUntilItsRowIsDeleted() throws Exception {
        Map<String, String> replies = new HashMap<>();
        // path() turns the URL into the map key. The list comes wrapped in an extra array, with
        // the first fund at mktvalue 0 and the second at 500.
        replies.put(RecordingServer.path(Url.GET_FUND_NEW_LIEBIAO), TestServer.soap("[["
                + "{\"fundcode\":\"000001\",\"fundcodename\":\"华夏成长\",\"navdate\":\"\",\"yestdayprofit\":\"0\",\"phaseprofit\":\"0\",\"mktvalue\":\"0\"},"
                + "{\"fundcode\":\"000011\",\"fundcodename\":\"华夏大盘\",\"navdate\":\"\",\"yestdayprofit\":\"1\",\"phaseprofit\":\"2\",\"mktvalue\":\"500\"}]]"));
        MockWebServer server = TestServer.start(replies);
        try {
            ZjActivity a = Robolectric.buildActivity(ZjActivity.class).setup().get();
            // The import button is clicked again until the holdings reply is in and a dialog
            // opens.
            assertTrue(TestServer.await(() -> {
                a.findViewById(R.id.daoruchicang).performClick();
                return ShadowDialog.getLatestDialog() != null;
            }));
            Dialog holdings = ShadowDialog.getLatestDialog();
            RecyclerView rows = holdings.findViewById(R.id.rv_selector);
            // Both rows are ticked and confirmed, so the screen then holds the zero-value fund and
            // the 500 one.
            row(rows, 0).findViewById(R.id.box).performClick();
            row(rows, 1).findViewById(R.id.box).performClick();
            holdings.findViewById(R.id.btn_ok).performClick();

            a.findViewById(R.id.tv_huizhen).performClick();
            assertEquals("列表中有基金市值为0或空，请检查！", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(a).getNextStartedActivity());
            // Row 0 is the zero-value fund; deleting it leaves one fund, which the next click
            // passes in op.
            row(a.findViewById(R.id.rv_group), 0).findViewById(R.id.delete1).performClick();
            a.findViewById(R.id.tv_huizhen).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(IssueComActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(1, ((List<?>) next.getSerializableExtra("op")).size());
        } finally {
            server.shutdown();
        }
    }
}
