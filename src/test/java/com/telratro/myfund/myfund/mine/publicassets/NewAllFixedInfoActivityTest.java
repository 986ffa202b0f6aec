/*
 * Robolectric tests of the fixed investment plan detail screen and its modify form, all run
 * against a mock server keyed by request path. open() loads the plan details for a given status
 * and waits until the mode line is filled, which shows the details reply has been rendered. Each
 * test then clicks stop or modify and steps past the dialogs that appear in turn. Finally it scans
 * the requests the server received to check the parameters of the stop or sign call.
 */
package com.telratro.myfund.myfund.mine.publicassets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.beans.mine.NewAdmindetailsTwo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewAllFixedInfoActivityTest {

    /**
     * Request paths the screens call. open always answers DETAILS; the other three are answered
     * only when a test registers them.
     */
    private static final String DETAILS = "/appnew/trade/admindetailstwo";
    private static final String SEARCH = "/appwebnew/ws/webapp-cxf/getFundTotalInfonew";
    private static final String STOP = "/appwebnew/ws/webapp-cxf/deleteSavePlannew";
    private static final String SIGN = "/appwebnew/ws/webapp-cxf/signSendnew";

    private final Map<String, String> replies = new HashMap<>();
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * status is the only varying input: "N" renders as in progress and "P" as paused. The intent
     * bean supplies fund code and name, while the amounts and dates come from the DETAILS reply.
     * Both use plan P100 and account A1.
     */
    private NewAllFixedInfoActivity open(String status) throws Exception {
        App.getContext().setSessionid("S-42");
        replies.put(DETAILS, "{\"success\":true,\"data\":{\"details\":[{\"status\":\"" + status + "\","
                + "\"buyplanno\":\"P100\",\"transactionaccountid\":\"A1\",\"depositacct\":\"6222000011112222\","
                + "\"channelid\":\"01\",\"branchcode\":\"B7\",\"periodremark\":\"每月8日\",\"continueinvestamount\":\"1000\","
                + "\"firstinvestamount\":\"1000\",\"totalsuccamount\":\"3000\",\"count\":\"3\","
                + "\"nextinvestday\":\"20300108\",\"weekday\":\"星期二\"}],"
                + "\"details2\":[{\"operdate\":\"20291208\",\"confirmedamount\":\"1000\",\"moneyasset\":\"1\","
                + "\"nav\":\"1.2345\",\"confirmedvol\":\"810.04\"}]}}");
        server = TestServer.start(replies);
        NewAdministration.DataBean.DetailsBean plan = new NewAdministration.DataBean.DetailsBean();
        plan.setFundcode("000001");
        plan.setFundname("华夏成长");
        plan.setBuyplanno("P100");
        plan.setTransactionaccountid("A1");
        plan.setStatus(status);
        NewAllFixedInfoActivity activity = Robolectric.buildActivity(NewAllFixedInfoActivity.class,
                new Intent().putExtra("Administration", plan)).setup().get();
        TextView mode = activity.findViewById(R.id.mode);
        // Non-empty mode text means the DETAILS reply was parsed and bound. Without this wait, the
        // assertions below would race the asynchronous load.
        assertTrue(TestServer.await(() -> mode.getText().length() > 0));
        return activity;
    }

    private static String text(NewAllFixedInfoActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsPlanThenStopsItAfterConfirm() throws Exception {
        replies.put(STOP, TestServer.soap("{\"appsheetserialno\":\"20291214001\"}"));
        NewAllFixedInfoActivity activity = open("N");
        assertEquals("华夏成长", text(activity, R.id.fundname));
        assertEquals("进行中", text(activity, R.id.status));
        // Built from periodremark plus continueinvestamount at two decimals: "每月8日" and 1000 give
        // "每月8日定投1000.00元".
        assertEquals("每月8日定投1000.00元", text(activity, R.id.mode));
        // nextinvestday 20300108 becomes 2030-01-08, followed by the weekday in parentheses, then
        // the amount at two decimals.
        assertEquals("2030-01-08(星期二)将转入1000.00元", text(activity, R.id.next_mode));
        assertEquals("3", text(activity, R.id.Invested));
        ListView rows = activity.findViewById(R.id.detailed_lv);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("1.2345", ((TextView) row.findViewById(R.id.networth)).getText().toString());

        activity.findViewById(R.id.stop).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.sure).performClick();// 确认终止
        // Checking only for a different dialog could match the transient one shown during the
        // request. That is why the sure button must also be present.
        assertTrue(TestServer.await(() -> ShadowDialog.getLatestDialog() != confirm
                && ShadowDialog.getLatestDialog().findViewById(R.id.sure) != null)); // not the wait dialog
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();// 受理成功
        // Acknowledging the accepted result closes the screen.
        assertTrue(activity.isFinishing());

        RecordedRequest sent;
        // takeRequest returns requests in arrival order, so the loop skips the DETAILS call and
        // any others until it reaches the stop call. It blocks if that call never arrived.
        do {
            sent = server.takeRequest();
        } while (!STOP.equals(sent.getRequestUrl().encodedPath()));
        // saveplanno carries the plan's buyplanno P100, and direction carries "B".
        assertEquals("P100", sent.getRequestUrl().queryParameter("saveplanno"));
        assertEquals("B", sent.getRequestUrl().queryParameter("direction"));
    }

    @Test
    public void refusedStopShowsServerMessageAndStays() throws Exception {
        // A reply with msg and no appsheetserialno is handled as a refusal whose text is shown to
        // the user.
        replies.put(STOP, TestServer.soap("{\"msg\":\"已过当日截止时间\"}"));
        NewAllFixedInfoActivity activity = open("P");
        assertEquals("已暂停", text(activity, R.id.status));
        // A paused plan labels the suspend button 恢复.
        assertEquals("恢复", text(activity, R.id.suspend));

        activity.findViewById(R.id.stop).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.sure).performClick();
        assertTrue(TestServer.await(() -> ShadowDialog.getLatestDialog() != confirm
                && ShadowDialog.getLatestDialog().findViewById(R.id.custom_message) != null)); // not the wait dialog
        Dialog failed = ShadowDialog.getLatestDialog();
        assertTrue(failed.isShowing());
        assertTrue(((TextView) failed.findViewById(R.id.custom_message)).getText().toString().contains("已过当日截止时间"));
        // After a refusal the screen stays open.
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void modifyOpensFormWithPlanAndNewAmountIsSigned() throws Exception {
        // Clicking modify queries SEARCH before the form opens, so that reply must be registered
        // for the navigation to happen. The await on the next started activity covers that round
        // trip.
        replies.put(SEARCH, TestServer.soap("[{\"fundCode\":\"000001\",\"fundName\":\"华夏成长\"}]"));
        replies.put(SIGN, TestServer.soap("{\"appsheetserialno\":\"20291214002\"}"));
        NewAllFixedInfoActivity activity = open("N");
        activity.findViewById(R.id.modify).performClick();
        assertTrue(TestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModifyFixedInvestmentActivity.class.getName(), next.getComponent().getClassName());
        // The form receives a NewAdmindetailsTwo bean, not the NewAdministration bean passed to
        // the detail screen, and it carries the same plan number.
        NewAdmindetailsTwo.DataBean.DetailsBean plan =
                (NewAdmindetailsTwo.DataBean.DetailsBean) next.getSerializableExtra("Admindetailss");
        assertEquals("P100", plan.getBuyplanno());

        // The captured intent is replayed to build the form, so the form sees the extras exactly
        // as they were sent.
        ModifyFixedInvestmentActivity modify = Robolectric.buildActivity(ModifyFixedInvestmentActivity.class, next).setup().get();
        // tv_period shows the periodremark "每月8日" from the details.
        assertEquals("每月8日", ((TextView) modify.findViewById(R.id.tv_period)).getText().toString());
        ((EditText) modify.findViewById(R.id.et_amount)).setText("1500");
        modify.findViewById(R.id.btn_sure).performClick();
        // The form finishes once the sign reply has been handled, and the success toast is checked
        // next.
        assertTrue(TestServer.await(modify::isFinishing));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        RecordedRequest sent;
        do {
            sent = server.takeRequest();
        } while (!SIGN.equals(sent.getRequestUrl().encodedPath()));
        // The edited amount 1500 goes out as firstinvestamount, with the plan number as
        // saveplanno.
        assertEquals("1500", sent.getRequestUrl().queryParameter("firstinvestamount"));
        assertEquals("P100", sent.getRequestUrl().queryParameter("saveplanno"));
    }
}
