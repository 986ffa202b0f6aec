/*
 * Tests the fund search used to add holdings to a diagnosis. open() passes the already chosen
 * entries as "code:amount-name" strings in the "list" extra. pick() types part of a name, waits
 * for the two-row result, checks that the query carried the text, and clicks a row. The tests
 * cover three cases: adding a fund with its holding and returning the longer list with result code
 * 1, refusing a fund already chosen, and refusing when the name is retyped after a pick.
 */
package com.telratro.myfund.myfund.ui_new;

import static com.telratro.myfund.TestServer.soap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url_8484;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IssueSearchActivityTest {
    private final RecordingServer server = new RecordingServer();

    @Before
    public void setUp() throws Exception {
        App.getContext().setMobile("13800000000");
        // The search reply holds the same two funds whatever is typed: code 000001 at row 0 and
        // 000011 at row 1.
        server.reply(Url_8484.SEARCH_FUND1, soap("[{\"FundCode\":\"000001\",\"FundName\":\"华夏成长\"},"
                + "{\"FundCode\":\"000011\",\"FundName\":\"华夏大盘\"}]")).start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Opened by the diagnosis screen (ZjActivity) with the funds already chosen. */
    private IssueSearchActivity open(String... chosen) {
        return Robolectric.buildActivity(IssueSearchActivity.class, new Intent()
                .putStringArrayListExtra("list", new ArrayList<>(Arrays.asList(chosen)))).setup().get();
    }

    /** Types a part of the name and picks the row of the search. */
    private void pick(IssueSearchActivity a, int row) {
        ((EditText) a.findViewById(R.id.edit_sousuo)).setText("华夏");
        ListView found = a.findViewById(R.id.new_sousuo);
        assertTrue(TestServer.await(() -> found.getAdapter() != null && found.getAdapter().getCount() == 2));
        assertTrue(server.sent(Url_8484.SEARCH_FUND1).contains("InputFundPartValue=华夏"));
        // The row view, its position, and the position again as id are passed, as a real tap on
        // that row would pass them.
        found.performItemClick(found.getAdapter().getView(row, null, found), row, row);
    }

    @Test
    public void aFoundFundWithItsHoldingIsAddedAndReturnedToTheDiagnosis() {
        // One fund is already chosen: code 000011 with a holding of 500.
        IssueSearchActivity a = open("000011:500-华夏大盘");
        pick(a, 0);
        // The first confirm has no holding amount, so it is refused with a toast.
        a.findViewById(R.id.btn_queren).performClick();
        assertEquals("您还没有输入持有市值", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.tv_money)).setText("10000");
        a.findViewById(R.id.btn_queren).performClick();
        Dialog added = ShadowDialog.getLatestDialog();
        // Tapping cancel_btn (返回) in the added dialog finishes the screen and returns the list.
        added.findViewById(R.id.cancel_btn).performClick();// 返回
        assertTrue(a.isFinishing());
        assertEquals(1, shadowOf(a).getResultCode());
        Intent back = shadowOf(a).getResultIntent();
        // The new entry is appended after the existing one in the same form: code 000001, amount
        // 10000, then the name.
        assertEquals(Arrays.asList("000011:500-华夏大盘", "000001:10000-华夏成长"), back.getStringArrayListExtra("list"));
    }

    @Test
    public void aFundAlreadyChosenIsRefused() {
        IssueSearchActivity a = open("000011:500-华夏大盘");
        // Row 1 is code 000011, which is already in the list.
        pick(a, 1);
        ((EditText) a.findViewById(R.id.tv_money)).setText("800");
        a.findViewById(R.id.btn_queren).performClick();
        assertEquals("您已添加了该基金，请重新选择", ShadowToast.getTextOfLatestToast());
        // A refused fund sets no result, so the code stays RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }

    @Test
    public void aNameTypedAfterAPickIsNotAddedUnderThePickedCode() {
        IssueSearchActivity a = open();
        pick(a, 0);
        ((EditText) a.findViewById(R.id.edit_sousuo)).setText("华夏大盘");
        ((EditText) a.findViewById(R.id.tv_money)).setText("800");
        a.findViewById(R.id.btn_queren).performClick();
        // Typing another name after the pick means the picked code no longer matches the text. The
        // confirm is refused instead of adding the picked code under the new name.
        assertEquals("请输入正确的基金名称或代码", ShadowToast.getTextOfLatestToast());
    }
}
