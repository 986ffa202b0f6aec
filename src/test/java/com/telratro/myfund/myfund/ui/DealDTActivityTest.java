/*
 * Tests the fixed-investment fund search. The search helper opens DealDTActivity with the caller's
 * intent, types a fund code and taps search. A non-empty reply opens FreshNewFundDingTouActivity
 * with the first fund, the session and the customer's risk level. Callers pass that level under
 * either "risklevel" or "CustomRiskLevel", and both must arrive as "CustomRiskLevel". An empty
 * code or an empty result list stops with a toast.
 */
package com.telratro.myfund.myfund.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.telratro.myfund.TestServer;
import com.telratro.myfund.R;
import com.telratro.myfund.beans.DTSearchResult;
import com.telratro.myfund.myfund.buys.FreshNewFundDingTouActivity;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DealDTActivityTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    private static DealDTActivity search(Intent in, String code) {
        // setup runs the full lifecycle before the code is typed, so the screen is ready for the
        // click.
        DealDTActivity a = Robolectric.buildActivity(DealDTActivity.class, in).setup().get();
        ((EditText) a.findViewById(R.id.ed_fundcode)).setText(code);
        a.findViewById(R.id.bt_search).performClick();
        return a;
    }

    @Test
    public void aFundOpenForFixedInvestmentOpensItsPlanWithTheCallersRiskLevel() throws Exception {
        // This one registered reply also has to serve the second search below, which waits for the
        // same fund.
        server.reply(Url.GET_DTSEARCHTWO, TestServer.soap("[{\"fundCode\":\"000001\",\"fundName\":\"测试基金\",\"per_min_39\":\"100\"}]")).start();
        // FixedInvestmentActivity passes "risklevel"
        DealDTActivity a = search(new Intent().putExtra("sessionId", "S9").putExtra("risklevel", "03"), "000001");
        assertTrue(TestServer.await(() -> shadowOf(a).peekNextStartedActivity() != null));
        String query = server.sent(Url.GET_DTSEARCHTWO);
        // The typed code goes out as condition, with the session taken from the intent extra.
        assertTrue(query, query.contains("condition=000001") && query.contains("sessionId=S9"));
        Intent plan = shadowOf(a).getNextStartedActivity();
        assertEquals(FreshNewFundDingTouActivity.class.getName(), plan.getComponent().getClassName());
        // The fund object is passed whole as a Serializable and keeps per_min_39 from the reply.
        DTSearchResult fund = (DTSearchResult) plan.getSerializableExtra("DTSearchResult");
        assertEquals("000001", fund.getFundCode());
        assertEquals("100", fund.getPer_min_39());
        // The "risklevel" extra "03" is passed on under the name CustomRiskLevel.
        assertEquals("03", plan.getStringExtra("CustomRiskLevel"));
        assertEquals("S9", plan.getStringExtra("sessionId"));

        // the fixed-investment list (NewAllFixedActivity) passes "CustomRiskLevel"
        DealDTActivity b = search(new Intent().putExtra("sessionId", "S9").putExtra("CustomRiskLevel", "05"), "000001");
        // This activity came in with "CustomRiskLevel" set to "05", which is passed on unchanged.
        assertTrue(TestServer.await(() -> shadowOf(b).peekNextStartedActivity() != null));
        assertEquals("05", shadowOf(b).getNextStartedActivity().getStringExtra("CustomRiskLevel"));
    }

    @Test
    public void anEmptyCodeIsNotSearchedAndAFundWithoutPlansSaysSo() throws Exception {
        server.reply(Url.GET_DTSEARCHTWO, TestServer.soap("[]")).start();
        // An empty code is refused before any request is made, so sent returns null.
        DealDTActivity a = search(new Intent(), "");
        assertEquals("请输入基金代码", ShadowToast.getTextOfLatestToast());
        assertNull(server.sent(Url.GET_DTSEARCHTWO));
        ((EditText) a.findViewById(R.id.ed_fundcode)).setText("000009");
        a.findViewById(R.id.bt_search).performClick();
        // An empty array is read as the fund having no fixed-investment plan.
        assertTrue(TestServer.await(() -> "您好，本只基金不支持定投".equals(ShadowToast.getTextOfLatestToast())));
        // Nothing is started after that refusal.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
