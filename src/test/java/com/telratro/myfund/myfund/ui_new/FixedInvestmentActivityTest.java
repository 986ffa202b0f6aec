/*
 * Tests the fixed-investment fund list and what tapping a fund does. setUp fills App with session,
 * risk level and ID number, then serves one hot fund from MYHOTFUND2, whose URL comes from
 * ServerInterface rather than Url. open() waits for that list. A tap sends the fund code to
 * GET_DTSEARCHTWO. A non-empty answer opens the plan set-up screen, and an empty one shows a
 * refusal toast.
 */
package com.telratro.myfund.myfund.ui_new;

import static com.telratro.myfund.TestServer.soap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.ServerInterface;
import com.telratro.myfund.beans.DTSearchResult;
import com.telratro.myfund.myfund.buys.FreshNewFundDingTouActivity;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FixedInvestmentActivityTest {
    private final RecordingServer server = new RecordingServer();

    @Before
    public void setUp() throws Exception {
        App.getContext().setSessionid("S1");
        App.getContext().setRisklevel("3");
        App.getContext().setIdCard("110101199001011234");
        // The fund's Three value 12.3456 is what the row later shows as 12.35%, rounded to two
        // places with a percent sign.
        server.reply(new ServerInterface().getUrl(ApiType.MYHOTFUND2), soap("[{\"FundKind\":\"股票型\",\"Fundtype\":\"高风险\","
                + "\"LableOne\":\"长期定投\",\"LableTwo\":\"龙头\",\"LableThree\":\"\",\"FundName\":\"华夏成长\","
                + "\"Period\":\"近一年\",\"FundInfo\":\"穿越牛熊\",\"FundCode\":\"000001\",\"Title\":\"T\","
                + "\"Three\":\"12.3456\"}]")).start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private FixedInvestmentActivity open() {
        // The adapter exists only after the hot-fund reply, so callers get a filled list.
        FixedInvestmentActivity a = Robolectric.buildActivity(FixedInvestmentActivity.class).setup().get();
        ListView list = a.findViewById(R.id.fixed_item);
        assertTrue(TestServer.await(() -> list.getAdapter() != null));
        return a;
    }

    @Test
    public void listsTheFundsForPlansAndAFundOpensThePlanSetUp() {
        // Registered before the tap that triggers the search; the hot-fund reply from setUp stays
        // registered alongside it.
        server.reply(Url.GET_DTSEARCHTWO, soap("[{\"fundCode\":\"000001\",\"fundName\":\"华夏成长\"}]"));
        FixedInvestmentActivity a = open();
        ListView list = a.findViewById(R.id.fixed_item);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("华夏成长", ((TextView) row.findViewById(R.id.tv_market_title1s)).getText().toString());
        assertEquals("12.35%", ((TextView) row.findViewById(R.id.tv_market_rates)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.tv_market_text23s).getVisibility());

        // The tap searches by fund code (condition=000001). On a match it starts plan set-up with
        // an empty flag, the stored risk level "3" and the matched DTSearchResult.
        list.performItemClick(row, 0, 0);
        assertTrue(TestServer.await(() -> shadowOf(a).peekNextStartedActivity() != null));
        Intent setUp = shadowOf(a).getNextStartedActivity();
        assertEquals(FreshNewFundDingTouActivity.class.getName(), setUp.getComponent().getClassName());
        assertEquals("", setUp.getStringExtra("flag"));
        assertEquals("3", setUp.getStringExtra("CustomRiskLevel"));
        assertEquals("000001", ((DTSearchResult) setUp.getSerializableExtra("DTSearchResult")).getFundCode());
        assertTrue(server.sent(Url.GET_DTSEARCHTWO).contains("condition=000001"));
    }

    @Test
    public void aFundWithoutPlansIsRefused() {
        // An empty array means the fund offers no plans.
        server.reply(Url.GET_DTSEARCHTWO, soap("[]"));
        FixedInvestmentActivity a = open();
        ListView list = a.findViewById(R.id.fixed_item);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(TestServer.await(() -> "您好，本只基金不支持定投".equals(ShadowToast.getTextOfLatestToast())));
        // After the refusal toast, no activity was started.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }
}
