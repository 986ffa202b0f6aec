/*
 * Covers the saved-accounts list. One test switches from the logged-in account to another through
 * the password screen; the other deletes a saved account in edit mode. Accounts are written with
 * Accounts.SaveAccounts through a bare Activity before AccountsActivity is built, and App's ID
 * number marks which one is current. The switch test then builds PwdActivity from the very intent
 * the list started, so that intent's extras carry through to the login calls and to App's final
 * state.
 */
package com.telratro.myfund.myfund.mine.mineNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.mine.PwdActivity;
import com.telratro.myfund.tool.SPUtils;
import com.telratro.myfund.utils.Accounts;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountsActivityTest {

    /**
     * Two ID numbers used as account keys. A is the logged-in account in both tests, and each also
     * names that account's preferences file, as the loginTime writes show.
     */
    private static final String A = "110101199003077777";
    private static final String B = "110101198507071234";

    @Test
    public void switchingToASavedAccountAsksItsPasswordAndLogsItIn() throws Exception {
        // A plain activity, never set up, serves only as a Context for writing accounts before the
        // screen under test exists.
        Activity any = Robolectric.buildActivity(Activity.class).get();
        Accounts.SaveAccounts(any, A, "p", "13800138000", "C001", "张三");
        Accounts.SaveAccounts(any, B, "p", "13900139000", "C002", "李四");
        App.getContext().setIdCard(A);
        AccountsActivity activity = Robolectric.buildActivity(AccountsActivity.class).setup().get();

        ListView list = activity.findViewById(R.id.accounts);
        // Both saved accounts are listed; row 0 is A, marked current by its visible marker.
        assertEquals(2, list.getAdapter().getCount());
        View current = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, current.findViewById(R.id.Current_login).getVisibility());
        current.findViewById(R.id.item).performClick();// 当前账号：不动
        // Clicking the account already logged in starts no activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        list.getAdapter().getView(1, null, list).findViewById(R.id.item).performClick();
        Intent pwd = shadowOf(activity).getNextStartedActivity();
        assertEquals(PwdActivity.class.getName(), pwd.getComponent().getClassName());
        // The extra keys are checked exactly as spelled here; the password screen built below
        // reads this same intent.
        assertEquals(B, pwd.getStringExtra("Idcard"));
        assertEquals("13900139000", pwd.getStringExtra("Mobbile"));

        Map<String, String> replies = new HashMap<>();
        // The login reply carries A's ID number while the validLoginDES reply carries B's ID and
        // session. The asserts below show which source App ends up with.
        replies.put("/appnew/LoginIn/login", TestServer.soap(
                "{\"success\":true,\"data\":{\"returnstatus\":\"登录成功\",\"certificateno\":\"" + A + "\"}}"));
        replies.put("/appwebnew/ws/webapp-cxf/validLoginDES", TestServer.soap("{\"certificateno\":\"" + B
                + "\",\"custno\":\"C002\",\"custname\":\"李四\",\"sessionid\":\"S-B\",\"lastdate\":\"\"}"));
        MockWebServer server = TestServer.start(replies);
        try {
            PwdActivity login = Robolectric.buildActivity(PwdActivity.class, pwd).setup().get();
            ((EditText) login.findViewById(R.id.et_password)).setText("abc123");
            login.findViewById(R.id.btn_login).performClick();
            // Waits for the password screen to finish before App's state is read.
            assertTrue(TestServer.await(login::isFinishing));
            assertEquals(B, App.getContext().getIdCard());// 切换账号带入的身份证号，而非登录接口返回的
            // The session id on App is the one from the validLoginDES reply.
            assertEquals("S-B", App.getContext().getSessionid());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void removingAnotherAccountClearsItsFileAndKeepsTheLoggedInOnes() throws Exception {
        Activity any = Robolectric.buildActivity(Activity.class).get();
        Accounts.SaveAccounts(any, A, "p", "13800138000", "C001", "张三");
        Accounts.SaveAccounts(any, B, "p", "13900139000", "C002", "李四");
        // Setting records A as the saved ID card, and each account gets a loginTime in its own
        // file, so deletion can be checked file by file.
        SPUtils.put(any, "Setting", "IDCard", A);
        SPUtils.put(any, A, "loginTime", "2024/05/06 10:00");
        SPUtils.put(any, B, "loginTime", "2024/05/01 09:00");
        App.getContext().setIdCard(A);
        AccountsActivity activity = Robolectric.buildActivity(AccountsActivity.class).setup().get();

        // Edit mode shows a second list, accounts2, whose rows carry a delete button.
        activity.findViewById(R.id.tv_text_main_publish).performClick();// 编辑
        ListView list = activity.findViewById(R.id.accounts2);
        // Row 1 is B, the account not logged in; the removal only goes ahead once the dialog's
        // sure button is pressed.
        list.getAdapter().getView(1, null, list).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        assertEquals(1, list.getAdapter().getCount());
        // A's file keeps its loginTime while B's reads as the default empty string, so only the
        // deleted account's file was cleared.
        assertEquals("2024/05/06 10:00", SPUtils.get(any, A, "loginTime", ""));
        assertEquals("", SPUtils.get(any, B, "loginTime", ""));
    }
}
