/*
 * Tests HbbDtManageActivity, which loads plans from searchSavePlanListHbb into dt_list. A click on
 * the title-bar button switches to the editing list dt_list1. From an editing row, update opens
 * NewHbbDingtouActivity for that plan, and delete stops the plan through GET_DTSTOPTWO after a
 * confirm dialog. Replies are registered and the server started before each activity is built,
 * since the list is requested during setup. A separate test checks that pausing and resuming
 * requests the list again, and that a layout pass arriving before the reply does not stop the
 * reloaded plan from showing.
 */
package com.telratro.myfund.myfund.home.hengbaobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.NewHbbDingtouActivity;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** 恒宝宝 定期定额充值 plans (from HbbDtSuccessActivity): list, edit one, stop one. */
@RunWith(RobolectricTestRunner.class)
public class HbbDtManageActivityTest {
    /**
     * A new instance per test method, stopped after each so the next test registers its own
     * replies.
     */
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * Rows are read from getView with no convertView, so each call inflates a fresh row to
     * inspect.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void comingBackReloadsTheShownPlans() throws Exception {
        // A plan with only bank, account and status is enough here, since only the row count is
        // checked.
        server.reply(Url.searchSavePlanListHbb, TestServer.soap("[{\"channelname\":\"农业银行\",\"depositacct\":\"6228480000001234\",\"status\":\"A\"}]")).start();
        ActivityController<HbbDtManageActivity> screen = Robolectric.buildActivity(HbbDtManageActivity.class).setup();
        ListView plans = screen.get().findViewById(R.id.dt_list);
        assertTrue(TestServer.await(() -> plans.getAdapter() != null));
        // The list gets a fixed size and layout before the resume, so the later layout call runs
        // on a list that already holds a row.
        plans.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        plans.layout(0, 0, 1080, 1920);
        // Pausing then resuming makes the screen request the plan list again.
        screen.pause().resume();
        plans.layout(0, 0, 1080, 1900); // a layout pass before the reloaded plans arrive
        // After the reload the list must still hold exactly the one plan.
        assertTrue(TestServer.await(() -> plans.getAdapter().getCount() == 1));
    }

    @Test
    public void listsThePlansAndEditsOrStopsOne() throws Exception {
        // One active plan with every field the rows and the stop request read, plus a stop reply
        // with an order number.
        server.reply(Url.searchSavePlanListHbb, TestServer.soap("[{\"buyplanno\":\"P-1\",\"transactionaccountid\":\"T-1\","
                + "\"branchcode\":\"B1\",\"channelid\":\"7002\",\"channelname\":\"农行卡农业银行\",\"depositacct\":\"6228480000001234\","
                + "\"firstinvestamount\":\"500\",\"periodremark\":\"每月8日\",\"nextinvestdate\":\"20240608\",\"status\":\"A\"}]"))
                .reply(Url.GET_DTSTOPTWO, TestServer.soap("{\"appsheetserialno\":\"S-1\"}")).start();
        App.getContext().setSessionid("S-7");

        HbbDtManageActivity screen = Robolectric.buildActivity(HbbDtManageActivity.class).setup().get();
        ListView plans = screen.findViewById(R.id.dt_list);
        assertTrue(TestServer.await(() -> plans.getAdapter() != null));
        String asked = server.sent(Url.searchSavePlanListHbb);
        // The list request carries fund code 162206 although nothing in the intent supplies it;
        // HbbActivity's lookup sends the same code.
        assertTrue(asked, asked.contains("fundcode=162206") && asked.contains("sessionId=S-7"));
        View plan = plans.getAdapter().getView(0, null, plans);
        // The normal row appends the last four digits of depositacct, 6228480000001234 giving
        // 1234, to the channel name as received.
        assertEquals("农行卡农业银行(尾号1234)", text(plan, R.id.tv_bankname));
        assertEquals("500", text(plan, R.id.tv_money));
        assertEquals("每月8日", text(plan, R.id.tv_period));
        // nextinvestdate is shown behind a fixed label.
        assertEquals("下次扣款日：20240608", text(plan, R.id.tv_koukuan));

        // The title-bar button shows the editing list.
        screen.findViewById(R.id.tv_text_main_publish).performClick(); // 编辑
        ListView editing = screen.findViewById(R.id.dt_list1);
        assertEquals(View.VISIBLE, editing.getVisibility());
        View row = editing.getAdapter().getView(0, null, editing);
        // The editing row shows a shorter bank name than the normal row for the same channelname,
        // with the same last four digits.
        assertEquals("农业银行(尾号1234)", text(row, R.id.tv_bankname));
        // Update starts the plan screen without a server call, passing buyplanno as saveplanno and
        // flag 1, where the no-plan path in HbbActivityTest passes 0.
        row.findViewById(R.id.tv_update).performClick();
        Intent change = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewHbbDingtouActivity.class.getName(), change.getComponent().getClassName());
        assertEquals("P-1", change.getStringExtra("saveplanno"));
        assertEquals("1", change.getStringExtra("flag"));

        // Delete only opens a confirm dialog; the stop request goes out when its positive button
        // is clicked.
        row.findViewById(R.id.tv_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.positiveButton).performClick();
        // The result is shown in a new dialog after GET_DTSTOPTWO replies, so the test waits for
        // the latest dialog to change.
        assertTrue(TestServer.await(() -> ShadowDialog.getLatestDialog() != confirm));
        String stop = server.sent(Url.GET_DTSTOPTWO);
        // Every field of the stop request except direction B comes from the listed plan: plan
        // number, transaction account and channel id.
        assertTrue(stop, stop.contains("saveplanno=P-1") && stop.contains("transactionaccountid=T-1")
                && stop.contains("direction=B") && stop.contains("channelid=7002"));
        assertEquals("成功终止定投合约！", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
    }
}
