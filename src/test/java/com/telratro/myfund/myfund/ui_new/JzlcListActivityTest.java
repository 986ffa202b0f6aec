/*
 * Checks the portfolio breakdown screen. It loads AppJingZhunCombineConfig for the portfolio id
 * taken from the index extra, then splits its ConfigList by fund type. Each known type fills a
 * share label and its own list, and a type with no entry shows 0% and an empty list. The test
 * waits for the stock share, then checks the headers and the list sizes. It ends by checking that
 * a fund row opens its fund page.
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

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.home.publicfund.PublicFundActivity;
import com.telratro.myfund.myfund.url.Url_8484;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JzlcListActivityTest {
    private final RecordingServer server = new RecordingServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * One fund entry; FundPro is the fund's own share, which the row shows in its rodio view.
     */
    private static String fund(String code, String name, String pro) {
        return "{\"FundCode\":\"" + code + "\",\"FundName\":\"" + name + "\",\"FundPro\":\"" + pro + "\"}";
    }

    private static String text(JzlcListActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void eachFundTypeShowsItsShareAndFundsAndAFundOpensItsPage() {
        // Three groups are sent: stock at 60% with two funds, money at 40% with one, and a 其他
        // group at 5% that none of the checked labels or lists take.
        server.reply(Url_8484.AppJingZhunCombineConfig, soap("{\"ConfigList\":["
                + "{\"Fundtype\":\"股票型\",\"Proportion\":\"60%\",\"Fundlist\":[" + fund("000001", "华夏成长", "30%") + ","
                + fund("110011", "易方达中小盘", "30%") + "]},"
                + "{\"Fundtype\":\"货币型\",\"Proportion\":\"40%\",\"Fundlist\":[" + fund("000009", "易方达天天理财", "40%") + "]},"
                + "{\"Fundtype\":\"其他\",\"Proportion\":\"5%\",\"Fundlist\":[" + fund("999999", "未知", "5%") + "]}]}"));
        // as the precise-finance portfolio detail opens it
        JzlcListActivity a = Robolectric.buildActivity(JzlcListActivity.class, new Intent()
                .putExtra("index", "7").putExtra("fundName", "稳健组合")).setup().get();
        // The stock share appears only once the reply is parsed, so it serves as the load signal.
        assertTrue(TestServer.await(() -> "60%".equals(text(a, R.id.gupiao))));
        // The index extra is sent as the id parameter.
        assertTrue(server.sent(Url_8484.AppJingZhunCombineConfig).contains("id=7"));
        assertEquals("稳健组合", text(a, R.id.name));
        assertEquals("40%", text(a, R.id.huobi1));
        // Types absent from the reply show 0% rather than staying blank; the bond list below is
        // likewise empty.
        assertEquals("0%", text(a, R.id.zhaiquan));
        assertEquals("0%", text(a, R.id.hunhe1));
        ListView stocks = a.findViewById(R.id.equitys);
        ListView money = a.findViewById(R.id.huobi);
        assertEquals(2, stocks.getAdapter().getCount());
        assertEquals(1, money.getAdapter().getCount());
        assertEquals(0, ((ListView) a.findViewById(R.id.bonds)).getAdapter().getCount());

        // Row 1 of the stock list is the second stock fund. The click goes to its top_click view,
        // not to the list item itself.
        View row = stocks.getAdapter().getView(1, null, stocks);
        assertEquals("30%", ((TextView) row.findViewById(R.id.rodio)).getText().toString());
        row.findViewById(R.id.top_click).performClick();
        Intent fund = shadowOf(a).getNextStartedActivity();
        assertEquals(PublicFundActivity.class.getName(), fund.getComponent().getClassName());
        assertEquals("110011", fund.getStringExtra("fundCode"));
        assertEquals("易方达中小盘", fund.getStringExtra("fundName"));
    }
}
