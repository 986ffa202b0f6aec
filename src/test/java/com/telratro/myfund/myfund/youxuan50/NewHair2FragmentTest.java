/*
 * Checks that the buy button in the new-fund list sends a GET_DEALSEARCHONENEW lookup. The list
 * belongs to PublicOfferingActivity, opened with flag true and flag2 3, and the buy tap is made
 * while no risk level is known. The session is stored in the Setting preferences and on App. The
 * list is loaded from newPublishFunds, and the test waits first for the list and then for the
 * lookup request.
 */
package com.telratro.myfund.myfund.youxuan50;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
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
import org.robolectric.RuntimeEnvironment;

/** 新品推荐 (PublicOfferingActivity, flag2 3): new funds on sale, each with a buy button. */
@RunWith(RobolectricTestRunner.class)
public class NewHair2FragmentTest {
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    @Test
    public void buyingAFundWithNoRiskLevelLooksTheFundUp() throws Exception {
        // The session id goes both into the Setting preferences and onto App; the lookup is then
        // checked to carry it as sessionId.
        RuntimeEnvironment.getApplication().getSharedPreferences("Setting", Context.MODE_PRIVATE).edit()
                .putString("sessionid", "S-1").commit();
        App.getContext().setSessionid("S-1");
        App.getContext().setIdCard("110101199003077777");
        // The reply is plain JSON, not wrapped by TestServer.soap.
        server.reply(Url.newPublishFunds, "{\"success\":true,\"data\":[{\"FundCode\":\"011001\",\"FundName\":\"新发成长\","
                + "\"IsHome\":\"0\",\"isSale\":1,\"dateStart\":\"2024/05/01\",\"dateEnd\":\"2024/06/30\","
                + "\"first_per_min\":\"10\",\"ratevalue\":0.12,\"feerate\":1.2}]}").start();
        PublicOfferingActivity screen = Robolectric.buildActivity(PublicOfferingActivity.class,
                new Intent().putExtra("flag", true).putExtra("flag2", 3)).setup().get();
        ListView funds = screen.findViewById(R.id.New_hair_list);
        // Waiting on the first row's name, not just on a non-null adapter, ensures the data is
        // bound before the click.
        assertTrue(TestServer.await(() -> funds.getAdapter() != null && "新发成长".contentEquals(
                ((TextView) funds.getAdapter().getView(0, null, funds).findViewById(R.id.fundname)).getText())));

        funds.getAdapter().getView(0, null, funds).findViewById(R.id.buy).performClick();
        // sent gives null until a request to that address arrives, so polling on it waits for the
        // asynchronous lookup.
        assertTrue(TestServer.await(() -> server.sent(Url.GET_DEALSEARCHONENEW) != null));
        assertTrue(server.sent(Url.GET_DEALSEARCHONENEW).contains("sessionId=S-1"));
    }
}
