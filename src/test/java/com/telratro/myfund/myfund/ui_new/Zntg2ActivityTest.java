/*
 * Drives the custom-portfolio screen against a MockWebServer that TestServer starts with replies
 * keyed by request path. The fund-filter reply lists one fund with code 110020. The yield reply
 * fills its yield, risk and proportion lists with 100 points of "100.00%" each. open() sets the
 * session, ID card and an H5 config, then launches with tznx 1 and rlv 3. It waits for both the
 * percent and gp_pc fields. The tests then tap buyax to check the fund code passed on, and tap
 * time twice to check that the second launch carries the one fund once.
 */
package com.telratro.myfund.myfund.ui_new;

import static com.telratro.myfund.TestServer.soap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.url.Url;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 精准理财 custom portfolio (opened from ZntgActivity with tznx and rlv): one recommended fund. */
@RunWith(RobolectricTestRunner.class)
public class Zntg2ActivityTest {
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private Zntg2Activity open() throws Exception {
        StringBuilder points = new StringBuilder();
        // Builds 100 comma-separated "100.00%" entries; the comma is skipped only before the
        // first.
        for (int i = 0; i < 100; i++) {
            points.append(i == 0 ? "" : ",").append("\"100.00%\"");
        }
        Map<String, String> replies = new HashMap<>();
        // Replies are keyed by the encoded path of each Url constant, so the request path is
        // matched whatever host the constant names.
        replies.put(HttpUrl.get(Url.GET_FUNDFILTER).encodedPath(), "{\"data\":{\"fundList\":[{\"fundName\":"
                + "\"易方达沪深300ETF联接A\",\"title\":\"110020\",\"fundType\":\"股票型基金\"}]}}");
        replies.put(HttpUrl.get(Url.RuiXuan100).encodedPath(), soap("{\"Data\":{\"YieldList\":[" + points
                + "],\"RiskList\":[" + points + "],\"DataList\":[{\"FundCode\":\"110020\",\"Proportion\":[" + points + "]}]}}"));
        server = TestServer.start(replies);
        App app = App.getContext();
        app.setSessionid("S-9");
        // The session id is stored both on the App and in the "Setting" preferences, with commit()
        // so it is written before the screen starts.
        app.getSharedPreferences("Setting", Context.MODE_PRIVATE).edit().putString("sessionid", "S-9").commit();
        app.setIdCard("110101199001011234");
        // The H5 config holds one entry, titled 精准理财免会员活动, with ConfigUrl "1".
        app.setH5config("[{\"Title\":\"精准理财免会员活动\",\"ConfigUrl\":\"1\"}]");
        Zntg2Activity screen = Robolectric.buildActivity(Zntg2Activity.class, new Intent()
                .putExtra("tznx", "1").putExtra("rlv", "3")).setup().get();
        assertTrue(TestServer.await(() -> "100.00%".contentEquals(((TextView) screen.findViewById(R.id.percent)).getText())));
        // the totals are shown 3 s later; wait for them so that message stays in this test
        assertTrue(TestServer.await(() -> "100.00%".contentEquals(((TextView) screen.findViewById(R.id.gp_pc)).getText())));
        return screen;
    }

    @Test
    public void buyingPassesTheFundCodeWithoutTheDigitsOfItsName() throws Exception {
        Zntg2Activity screen = open();
        screen.findViewById(R.id.buyax).performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        // The fund name contains digits, yet fclist must be exactly the title 110020.
        assertEquals("110020", next.getStringExtra("fclist"));
    }

    @Test
    public void theTimeButtonTappedTwiceSendsEachFundOnce() throws Exception {
        Zntg2Activity screen = open();
        screen.findViewById(R.id.time).performClick();
        screen.findViewById(R.id.time).performClick();

        // The first started intent, from the first tap, is discarded. The second must carry a
        // configLists of size 1, not the same fund added twice.
        shadowOf(screen).getNextStartedActivity();
        Intent second = shadowOf(screen).getNextStartedActivity();
        assertEquals(1, ((List<?>) second.getSerializableExtra("configLists")).size());
    }
}
