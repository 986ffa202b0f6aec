package com.telratro.myfund.myfund.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.beans.dealMessage;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Deal detail for a forced redemption. The confirmed amount is shown under its caption.
 */
@RunWith(RobolectricTestRunner.class)
public class FundBuyInfoActivityTest {

    private MockWebServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void forcedRedemptionShowsItsConfirmedAmountBesideItsCaption() throws Exception {
        App.getContext().setSessionid("S-42");
        Map<String, String> replies = new HashMap<>();
        // The full path of dealMessageInfo is used as the reply key. Its appsheetserialno matches
        // the record below.
        replies.put("/appwebnew/ws/webapp-cxf/dealMessageInfo", TestServer.soap("[{\"fundname\":\"华夏成长\","
                + "\"transactiondate\":\"20291201\",\"appsheetserialno\":\"AS-9\",\"paymethod\":\"4\","
                + "\"applicationamount\":\"0.00\",\"applicationvol\":\"100.00\",\"confirmedvol\":\"100.00\","
                + "\"confirmedamount\":\"123.45\",\"transactioncfmdate\":\"20291202\",\"channelid\":\"0103\","
                + "\"depositacct\":\"6222001234\",\"charge\":\"0.00\"}]"));
        server = TestServer.start(replies);
        // The record carries only business code, status and serial number. The rest of the detail
        // comes from the reply.
        dealMessage record = new dealMessage();
        record.setBusinesscode("42");
        record.setTransstatus("01");
        record.setAppsheetserialno("AS-9");
        FundBuyInfoActivity activity = Robolectric.buildActivity(FundBuyInfoActivity.class,
                new Intent().putExtra("dealMessage", record)).setup().get();

        TextView amount = activity.findViewById(R.id.couponmoney);
        // The amount is filled asynchronously.
        assertTrue(TestServer.await(() -> amount.getText().length() > 0));
        assertEquals("确认金额", ((TextView) activity.findViewById(R.id.couponname)).getText().toString());
        // The shown value is confirmedamount 123.45 with 元 added, not applicationamount 0.00.
        assertEquals("123.45元", amount.getText().toString());
    }
}
