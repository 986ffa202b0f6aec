/*
 * Robolectric tests for the my-selections screen. They run it against a stub HTTP server that
 * answers each request path from the replies map. start seeds a one-fund list and two groups,
 * signs a user in, opens the activity and waits until both the list and the group grid have
 * loaded. Before each action, a test rewrites entries in replies so that the reload triggered by
 * that action gets new data. longPressFirstFund opens a fund's popup menu. sentTo then finds the
 * request that the action sent, so the test can check its query parameters.
 */
package com.telratro.myfund.myfund.myselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.AppStart;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** My selections (自选 tab): the list of selected funds; removing one, or adding it to another group. */
@RunWith(RobolectricTestRunner.class)
public class NewMySelectActivityTest {
    /**
     * The list path is answered twice in one test: first with one fund, then with an empty list
     * for the reload after a delete.
     */
    private static final String LIST = "/Service/FundCenter.svc/GetFundCenterList";
    /**
     * Maps each request path to a SOAP-wrapped body. Tests change entries after the server has
     * started and expect later requests to get the new bodies.
     */
    private final Map<String, String> replies = new HashMap<>();
    /**
     * Keeps every request taken from the server. takeRequest removes each request from the
     * server's queue, so without this list a later sentTo call could not see a request drained by
     * an earlier one.
     */
    private final List<RecordedRequest> sent = new ArrayList<>();
    private MockWebServer server;
    private ActivityController<NewMySelectActivity> controller;
    private NewMySelectActivity screen;
    private ListView list;

    @Before
    public void start() throws Exception {
        // One fund, 161725, so the setup waits for an adapter count of exactly 1, and the delete
        // and add tests expect that code in their requests.
        replies.put(LIST, TestServer.soap("{\"Date\":\"2026-12-11\",\"SimilarDate\":\"2026-12-12\",\"FundList\":"
                + "[{\"FundCode\":\"161725\",\"FundName\":\"招商中证白酒\",\"DayBenefit\":\"1.10%\","
                + "\"DealDate\":\"12-11\",\"UnitEquity\":\"1.2345\"}],\"SimilarFundList\":[]}"));
        // Group code 0 sits at position 0 and code 7 at position 1. Position 1 is what the grid
        // clicks and the add-to-group dialog pick, so the add test expects groupCode 7.
        replies.put("/Service/FundCenter.svc/GetFundCenterGroup", TestServer.soap(
                "{\"Data\":[{\"GroupCode\":\"0\",\"GroupName\":\"全部\"},{\"GroupCode\":\"7\",\"GroupName\":\"白酒\"}]}"));
        server = TestServer.start(replies);
        AppStart.hostSetUp();
        // This mobile number is what the delete request must carry as UserName.
        App.getContext().setMobile("13800000000");
        App.getContext().setCustno("C1");
        // setup() runs create, start and resume, which fire the list and group requests that the
        // next waits depend on.
        controller = Robolectric.buildActivity(NewMySelectActivity.class).setup();
        screen = controller.get();
        list = screen.findViewById(R.id.lv_gongmu);
        // Polls until the list adapter holds the seeded fund. If it times out, the whole setup
        // fails before any test runs.
        assertTrue(TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        // the groups answer separately; the add-to-group dialog lists them only if they came first
        GridView grid = screen.findViewById(R.id.grid);
        assertTrue(TestServer.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2));
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /** Long-presses the first fund's row and returns the menu it opens. */
    private View longPressFirstFund() {
        // A ListView has no child rows until it has been measured and laid out: 1080 px wide
        // exactly, at most 1920 tall. Without this, getChildAt(0) is null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        // The long press goes to the row's inner item view, which is where the popup menu is
        // opened.
        list.getChildAt(0).findViewById(R.id.item).performLongClick();
        // Takes the popup most recently shown anywhere in the application, so it must be called
        // right after the long press.
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return menu.getContentView();
    }

    private RecordedRequest sentTo(String path) throws InterruptedException {
        // Drains the queue: each poll waits up to 100 ms, and the loop stops at the first empty
        // poll.
        for (RecordedRequest r; (r = server.takeRequest(100, TimeUnit.MILLISECONDS)) != null; ) {
            sent.add(r);
        }
        RecordedRequest last = null;
        // Scans everything collected so far and keeps the last match. startsWith lets the query
        // string follow the path. It returns null if nothing matched.
        for (RecordedRequest r : sent) {
            if (r.getPath().startsWith(path)) {
                last = r;
            }
        }
        return last;
    }

    @Test
    public void listShowsSelectedFundsAndRemovingOneReloadsIt() throws Exception {
        // A fresh row built with a null convertView, so the text can be read without laying out
        // the list.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("招商中证白酒", ((TextView) row.findViewById(R.id.fundname)).getText().toString());

        // Both replies are set before the click: the delete succeeds with a toast, and the reload
        // that follows returns an empty fund list.
        replies.put("/Service/FundCenter.svc/DeleteFundCenter", TestServer.soap("{\"Note\":\"删除成功\"}"));
        replies.put(LIST, TestServer.soap("{\"Date\":\"2026-12-11\",\"SimilarDate\":\"2026-12-12\",\"FundList\":[],\"SimilarFundList\":[]}"));
        longPressFirstFund().findViewById(R.id.delete).performClick();

        // no_one is the empty-list view. It becomes visible only after the reload has come back
        // with no funds.
        assertTrue(TestServer.await(() -> screen.findViewById(R.id.no_one).getVisibility() == View.VISIBLE));
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        RecordedRequest delete = sentTo("/Service/FundCenter.svc/DeleteFundCenter");
        assertEquals("161725", delete.getRequestUrl().queryParameter("FundCode"));
        assertEquals("13800000000", delete.getRequestUrl().queryParameter("UserName"));
    }

    @Test
    public void addingAFundToAGroupSendsThatGroupsCode() throws Exception {
        replies.put("/Service/FundCenter.svc/RechristenFundCenterGroup", TestServer.soap("{\"Note\":\"添加成功\"}"));
        // tianjia is the add-to-group entry of the long-press menu. It opens a dialog that lists
        // the groups loaded in setup.
        longPressFirstFund().findViewById(R.id.tianjia).performClick();
        Dialog groups = ShadowDialog.getLatestDialog();
        ListView names = groups.findViewById(R.id.groupsList);
        assertTrue(TestServer.await(() -> names.getAdapter() != null && names.getAdapter().getCount() == 2));
        View second = names.getAdapter().getView(1, null, names);
        assertEquals("白酒", ((TextView) second.findViewById(R.id.title)).getText().toString());
        // Clicking the title of the second row picks the group with code 7.
        second.findViewById(R.id.title).performClick();

        assertTrue(TestServer.await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast())));
        RecordedRequest add = sentTo("/Service/FundCenter.svc/RechristenFundCenterGroup");
        assertEquals("161725", add.getRequestUrl().queryParameter("FundCode"));
        assertEquals("7", add.getRequestUrl().queryParameter("groupCode"));
    }

    @Test
    public void aNewGroupCanBeMadeFromTheAddToGroupMenu() {
        longPressFirstFund().findViewById(R.id.tianjia).performClick();
        // tv_xinjian in the group dialog opens a second dialog for naming a new group. That second
        // dialog then becomes the latest one.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_xinjian).performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.mPassWord)).setText("新组");
        create.findViewById(R.id.sure).performClick();
        // The test checks only that confirming with a name closes the dialog. It makes no
        // assertion about any request.
        assertFalse(create.isShowing());
    }

    @Test
    public void afterComingBackARemovalActsOnTheListShown() throws Exception {
        ((GridView) screen.findViewById(R.id.grid)).performItemClick(null, 1, 1);
        // Pausing and resuming makes the screen reload, and the wait below requires the one-fund
        // list to be back.
        controller.pause().resume();
        assertTrue(TestServer.await(() -> list.getAdapter().getCount() == 1));
        replies.put("/Service/FundCenter.svc/DeleteFundCenter", TestServer.soap("{\"Note\":\"删除成功\"}"));
        longPressFirstFund().findViewById(R.id.delete).performClick();
        assertTrue(TestServer.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        // The delete after coming back must carry group code 0, not the 7 tapped before the pause.
        assertEquals("0", sentTo("/Service/FundCenter.svc/DeleteFundCenter").getRequestUrl().queryParameter("groupCode"));
    }

    @Test
    public void tappingAGroupMarksThatGroupAlone() throws Exception {
        GridView grid = screen.findViewById(R.id.grid);
        // After the tap, only the tapped cell shows its bottom marker. The grid is laid out first,
        // since its cells do not exist until then.
        grid.performItemClick(null, 1, 1);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, 400);
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.publicfund_bottom).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.publicfund_bottom).getVisibility());
    }
}
