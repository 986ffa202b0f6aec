/*
 * Checks ManagerFragment, the manager page inside PrivateFundNewActivity, by serving fund basics,
 * net values and a manager list from a RecordingServer and then reading the fragment's views.
 * detail() registers the replies the host screen needs, starts the server and builds the activity;
 * page() finds the fragment's root view; manager() writes one manager record as JSON. With one
 * manager the page hides the "more" view and opens that manager. With two it shows the first
 * manager and opens ManagerMoreActivity.
 */
package com.telratro.myfund.myfund.home.privatefund.privateNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.simu.SiMuFundManagerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The manager page of a private fund's detail (PrivateFundNewActivity builds it once the fund's basics are in). */
@RunWith(RobolectricTestRunner.class)
public class ManagerFragmentTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    static PrivateFundNewActivity detail(RecordingServer server) throws Exception {
        return detail(server, "股票策略");
    }

    static PrivateFundNewActivity detail(RecordingServer server, String strategy) throws Exception {
        // 净值页的回复（空列表）：无回复时它的列表拿到 null，在下一次测量时出错
        server.replies.putIfAbsent("/appnew/pfund/app/SimuFundUnit", TestServer.soap("[]"));
        // start() comes last, after every reply, including the manager list a test registers
        // before calling detail().
        server.reply("/appnew/pfund/app/GetFundBasisInfo", TestServer.soap("{\"Classify_strategy_name\":\"" + strategy + "\","
                + "\"Lowest_buy_amount\":\"100万\",\"Establish_date\":\"2016-05-01\",\"Duration\":\"5年\"}")).start();
        return Robolectric.buildActivity(PrivateFundNewActivity.class, new Intent().putExtra("fundCode", "S001")
                .putExtra("fundName", "稳健一号").putExtra("nav", "1.2345").putExtra("date", "2024-01-06 00:00:00")).setup().get();
    }

    /**
     * Returns null when no fragment of that type is attached; getView is also null until the
     * fragment's view has been created.
     */
    static View page(PrivateFundNewActivity a, Class<? extends Fragment> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Work_year 12 and Counter_present 3 give the year and fund-count strings, the empty YTD yield
     * shows as "--", and the since-inception value decides the yield color.
     */
    private static String manager(String code, String name, String since) {
        return "{\"Manager_code\":\"" + code + "\",\"Manager_name\":\"" + name + "\",\"Work_year\":\"12\","
                + "\"Counter_present\":\"3\",\"Manger_yield_establish\":\"" + since + "\",\"Manger_yield_YTD\":\"\"}";
    }

    @Test
    public void theOnlyManagerIsShownAndOpens() throws Exception {
        server.reply(ApiType.SimuMangerNewTest.getOpt(), "[" + manager("M1", "李四", "-3.5%") + "]");
        PrivateFundNewActivity a = detail(server);
        // Manager data arrive asynchronously after the host screen has loaded, so the test polls
        // for the name before reading any view.
        assertTrue(TestServer.await(() -> text(page(a, ManagerFragment.class), R.id.name).equals("李四")));
        View page = page(a, ManagerFragment.class);
        assertTrue(server.sent(ApiType.SimuMangerNewTest.getOpt()).contains("fundcode=S001"));
        assertEquals("从业年限12年", text(page, R.id.year));
        assertEquals("旗下基金3只", text(page, R.id.qxjj));
        // A negative since-inception yield (-3.5%) gives this color; the positive 35.2% in the
        // next test gives 0xFFED0000.
        assertEquals(0xFF04A000, ((TextView) page.findViewById(R.id.huibao)).getCurrentTextColor());
        assertEquals("--", text(page, R.id.thisyear));
        assertEquals(View.GONE, page.findViewById(R.id.zanwu).getVisibility());
        // With one manager, the more view stays hidden.
        assertEquals(View.GONE, page.findViewById(R.id.ckgd).getVisibility());
        page.findViewById(R.id.managers).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SiMuFundManagerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("M1", next.getStringExtra("managerCode"));
    }

    @Test
    public void withSeveralManagersTheFirstIsShownAndMoreListsThemAll() throws Exception {
        server.reply(ApiType.SimuMangerNewTest.getOpt(), "[" + manager("M1", "李四", "35.2%") + "," + manager("M2", "王五", "1%") + "]");
        PrivateFundNewActivity a = detail(server);
        assertTrue(TestServer.await(() -> text(page(a, ManagerFragment.class), R.id.name).equals("李四")));
        View page = page(a, ManagerFragment.class);
        assertEquals(0xFFED0000, ((TextView) page.findViewById(R.id.huibao)).getCurrentTextColor());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ckgd).getVisibility());
        page.findViewById(R.id.ckgd).performClick();
        Intent more = shadowOf(a).getNextStartedActivity();
        assertEquals(ManagerMoreActivity.class.getName(), more.getComponent().getClassName());
        // The fund code S001, not a manager code, travels under the managerCode key.
        assertEquals("S001", more.getStringExtra("managerCode"));
    }
}
