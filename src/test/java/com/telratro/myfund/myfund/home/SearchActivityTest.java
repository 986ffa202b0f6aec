/*
 * Robolectric tests of SearchActivity against a RecordingServer. `start` serves the hot-fund list,
 * the keyword matches and a fund status reply, launches the screen and waits for the hot list. The
 * helpers build one match object, type a term and unwrap the match list's adapter, and poll for
 * the next started activity. The first test covers opening a hot fund, listing matches for a typed
 * term and the status request made before a match's page opens. The second covers the search key
 * with two matches and with one, and which match rows offer diagnosis.
 */
package com.telratro.myfund.myfund.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.home.publicfund.PublicFundActivity;
import com.telratro.myfund.myfund.issue.DiagnosisResultActivity;
import com.telratro.myfund.myfund.ui_new.FundSingleRePageActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Fund search: hot funds until a term is typed, then keyword matches that open the fund's page. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * Builds one keyword-match object with IsDX fixed at "1"; type is the FundType label that
     * decides whether the row offers diagnosis.
     */
    private static String mate(String code, String name, String type) {
        return "{\"FundCode\":\"" + code + "\",\"FundName\":\"" + name + "\",\"FundType\":\"" + type + "\",\"IsDX\":\"1\"}";
    }

    private SearchActivity start(String matches) throws Exception {
        // The hot list is requested during setup, so its reply must be registered before the
        // activity is built.
        server.reply(Url_8484.GET_HOTFUNDLIST, TestServer.soap("[{\"FundCode\":\"000001\",\"FundName\":\"华夏成长\"}]"))
                .reply(Url_8484.GetFundKeywordMate_New, TestServer.soap(matches))
                .reply(Url.GET_ZHUANGTAI1, TestServer.soap("{\"success\":true,\"data\":{\"code\":\"1\"}}")).start();
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
        ListView hot = a.findViewById(R.id.new_hot);
        assertTrue(TestServer.await(() -> hot.getAdapter() != null));
        return a;
    }

    /**
     * Typing alone triggers the keyword request, with no search key pressed.
     */
    private static ListAdapter typeAndAwaitMatches(SearchActivity a, String term) {
        ((EditText) a.findViewById(R.id.edit_sousuo_new)).setText(term);
        ListView matches = a.findViewById(R.id.new_sousuo);
        assertTrue(TestServer.await(() -> matches.getAdapter() != null));
        // ListView wraps its adapter in a HeaderViewListAdapter only when it has header or footer
        // views, so this cast relies on the match list having one. Unwrapping makes match
        // positions start at 0.
        return ((HeaderViewListAdapter) matches.getAdapter()).getWrappedAdapter();
    }

    private static Intent awaitNext(SearchActivity a) {
        // A one-element array holds the result because a lambda can only capture effectively final
        // locals. getNextStartedActivity removes the intent it returns, so the value has to be
        // kept on the poll that finds it.
        Intent[] next = new Intent[1];
        assertTrue(TestServer.await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null));
        return next[0];
    }

    @Test
    public void hotFundOpensItsPageAndATypedTermListsMatchesWhoseStatusPicksThePage() throws Exception {
        SearchActivity a = start("[" + mate("161725", "招商中证白酒", "股票型") + "]");
        ListView hot = a.findViewById(R.id.new_hot);
        assertEquals("华夏成长", ((TextView) hot.getAdapter().getView(0, null, hot).findViewById(R.id.name)).getText().toString());
        // A hot fund opens PublicFundActivity at once with no request, so there is no need to
        // poll.
        hot.performItemClick(null, 0, 0);
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(PublicFundActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("000001", page.getStringExtra("fundCode"));

        ListAdapter matches = typeAndAwaitMatches(a, "白酒");
        // Once a term is typed, the hot-fund section is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.sousuo).getVisibility());
        // The first keyword request asks for page 0.
        assertTrue(server.sent(Url_8484.GetFundKeywordMate_New).contains("pageNum=0"));
        assertEquals(1, matches.getCount());
        View row = matches.getView(0, null, a.findViewById(R.id.new_sousuo));
        // The row number is the position plus one, padded to two digits: position 0 gives "01".
        assertEquals("01", ((TextView) row.findViewById(R.id.number)).getText().toString());
        assertEquals("招商中证白酒", ((TextView) row.findViewById(R.id.fundname)).getText().toString());
        // Clicking a match first sends the status request for that fund code. The page opens only
        // after the reply arrives, hence awaitNext.
        row.findViewById(R.id.layout).performClick();
        Intent detail = awaitNext(a);
        assertTrue(server.sent(Url.GET_ZHUANGTAI1).contains("\"fundcode\":\"161725\""));
        // A status reply with code "1" leads to FundSingleRePageActivity.
        assertEquals(FundSingleRePageActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("161725", detail.getStringExtra("fundCode"));
        assertEquals("招商中证白酒", detail.getStringExtra("fundName"));
    }

    @Test
    public void searchKeyOpensTheOnlyMatchAndOnlyStockMixedOrBondFundsOfferDiagnosis() throws Exception {
        SearchActivity a = start("[" + mate("161725", "招商中证白酒", "股票型") + "," + mate("000009", "易方达天天", "货币型") + "]");
        EditText box = a.findViewById(R.id.edit_sousuo_new);
        ListAdapter matches = typeAndAwaitMatches(a, "招商");
        // With two matches, the search key only shows a toast asking the user to pick from the
        // list, and no screen starts.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请从下方列表中选择你要查看的基金", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        ListView list = a.findViewById(R.id.new_sousuo);
        // The money-market row at position 1 hides its zd diagnosis button, while the stock fund's
        // button is shown and works.
        assertEquals(View.GONE, matches.getView(1, null, list).findViewById(R.id.zd).getVisibility());
        matches.getView(0, null, list).findViewById(R.id.zd).performClick();
        Intent diagnosis = shadowOf(a).getNextStartedActivity();
        assertEquals(DiagnosisResultActivity.class.getName(), diagnosis.getComponent().getClassName());
        assertEquals("161725", diagnosis.getStringExtra("fundcode"));
        // The diagnosis screen gets mianfei as the string "true".
        assertEquals("true", diagnosis.getStringExtra("mianfei"));

        // The dispatcher reads replies on each request, so replacing this one changes the answer
        // for the next typed term. The same wrapped adapter is then polled until it holds one row.
        server.reply(Url_8484.GetFundKeywordMate_New, TestServer.soap("[" + mate("000009", "易方达天天", "货币型") + "]"));
        box.setText("易方达");
        assertTrue(TestServer.await(() -> matches.getCount() == 1));
        // With exactly one match, the search key opens that fund's PublicFundActivity directly.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent only = shadowOf(a).getNextStartedActivity();
        assertEquals(PublicFundActivity.class.getName(), only.getComponent().getClassName());
        assertEquals("000009", only.getStringExtra("fundCode"));
    }
}
