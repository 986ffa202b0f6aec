/*
 * Checks the membership home screen. It asks the server for the user's contract and shows either
 * the member panel, with the end date and account name, or the non-member panel with a status
 * line. The join button opens the plan page for a logged-in user and the login page otherwise.
 */
package com.telratro.myfund.myfund.home.fundmember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.NewMemberBuyActivity;
import com.telratro.myfund.myfund.mine.LoginActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DCTvipHomeActivityTest {

    private final Map<String, String> replies = new HashMap<>();
    /**
     * Only the tests that call open start a server, so it can still be null at shutdown.
     */
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        if (server != null) {
            server.shutdown();
        }
    }

    private DCTvipHomeActivity open(String isMember) throws Exception {
        // The account name set on the app-wide context is what the member panel shows.
        App.getContext().setIdCard("110101199003077777");
        App.getContext().setDepositacctName("张三");
        // This reply is plain JSON, not wrapped by TestServer.soap.
        replies.put("/appnew/member/checkContract", "{\"success\":true,\"data\":[{\"IsMember\":\"" + isMember
                + "\",\"dbegin\":\"2029-01-01\",\"dend\":\"2030-12-31\"}]}");
        server = TestServer.start(replies);
        return Robolectric.buildActivity(DCTvipHomeActivity.class).setup().get();
    }

    @Test
    public void memberSeesEndDateAndName() throws Exception {
        DCTvipHomeActivity activity = open("true");
        TextView end = activity.findViewById(R.id.enddate);
        // The end-date text is the dend value from the reply.
        assertTrue(TestServer.await(() -> "2030-12-31".equals(end.getText().toString())));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lv_vip).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lv_noinfo).getVisibility());
        assertEquals("张三", ((TextView) activity.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void lapsedAndUnknownMembersSeeNonMemberPanel() throws Exception {
        DCTvipHomeActivity activity = open("false");
        TextView end = activity.findViewById(R.id.enddate);
        // IsMember "false" shows the expired line even though dend lies ahead, so the flag alone
        // decides.
        assertTrue(TestServer.await(() -> "会员已过期".equals(end.getText().toString())));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lv_noinfo).getVisibility());
        // The first server is shut down before a second one is started from the changed map.
        server.shutdown();

        // An empty data array means no contract at all, which gets its own not-a-member line.
        replies.put("/appnew/member/checkContract", "{\"success\":true,\"data\":[]}");
        server = TestServer.start(replies);
        DCTvipHomeActivity other = Robolectric.buildActivity(DCTvipHomeActivity.class).setup().get();
        TextView end2 = other.findViewById(R.id.enddate);
        assertTrue(TestServer.await(() -> "您还不是点财通会员".equals(end2.getText().toString())));
    }

    @Test
    public void joinWithoutAnIdCardOpensThePlans() {
        // No server is started here; the join tap is decided from the identity number and session
        // alone.
        App.getContext().setIdCard(null);
        // A session id counts as logged in, so the plans page opens.
        App.getContext().setSessionid("S-7");
        DCTvipHomeActivity activity = Robolectric.buildActivity(DCTvipHomeActivity.class).setup().get();
        activity.findViewById(R.id.tv_buy1).performClick();
        assertEquals(NewMemberBuyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void joinWithoutLoginGoesToLogin() {
        App.getContext().setIdCard(null);
        App.getContext().setSessionid(null);
        DCTvipHomeActivity activity = Robolectric.buildActivity(DCTvipHomeActivity.class).setup().get();
        // With no session the tv_buy view is shown, and tapping tv_buy1 goes to login.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_buy).getVisibility());
        activity.findViewById(R.id.tv_buy1).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
