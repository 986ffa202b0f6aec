/*
 * Robolectric tests drive the confirmation screen of a portfolio buy. The screen is opened with
 * the extras a trade-record row passes, against a RecordingServer stubbed with expected dates,
 * per-fund detail and a cancel reply. The helper open seeds the session and the stored password,
 * registers the replies, starts the server and waits until both asynchronous loads have filled the
 * screen. The tests then check the shown fields, check the password-guarded cancel that sends the
 * order number and closes the screen, and check the cases where the cancel button stays hidden.
 */
package com.telratro.myfund.myfund.mine.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.MyDES;

import java.net.URLEncoder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Mairu_QuerenActivityTest {

    private final RecordingServer server = new RecordingServer();
    /**
     * open runs twice within one test, and this flag keeps the server from being started a second
     * time while the replies are still registered on every call.
     */
    private boolean started;

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /** 交易记录里点一笔确认中的组合买入 */
    private Mairu_QuerenActivity open(String type, String transactiondate) throws Exception {
        // The stored encoded password is the DES form of "135790", the same digits the test later
        // types into the dialog, so that entry is the one the screen accepts.
        App.getContext().setSessionid("S1");
        App.getContext().setEncodePassWord(URLEncoder.encode(MyDES.encrypt("135790", MyDES.PASSWORD_KEY)));
        server.reply(Url.GET_GROUPRESULT, TestServer.soap("[[{\"expectcfmdate\":\"2024-05-07\",\"expectcfmworkday\":\"周二\","
                        + "\"expectpftdate\":\"2024-05-08\",\"expectpftworkday\":\"周三\",\"expect2acctdate\":\"2024-05-06\","
                        + "\"expect2acctworkday\":\"周一\"}]]"))
                .reply(Url.POWER_XQ, TestServer.soap("[{\"fundname\":\"甲基金\",\"charge\":\"1.5\",\"applicationvol\":\"0\","
                        + "\"applicationamount\":\"600\",\"confirmedvol\":\"0\",\"transstatus\":\"03\"}]"))
                .reply(Url.POWER_CD, "{\"data\":{\"code\":\"0000\"}}");
        if (!started) {
            server.start();
            started = true;
        }
        // Only TYPE and transactiondate vary between calls: status "确认中" with a far-future date is
        // the case where the cancel button is offered.
        Intent fromRecords = new Intent().putExtra("cd", "3").putExtra("combuyappsheetno", "B1").putExtra("YeWu", "买入")
                .putExtra("TYPE", type).putExtra("opertime", "10:00:00").putExtra("operdate", "20240506")
                .putExtra("name", "步步稳盈 (稳健型)").putExtra("money", "1000").putExtra("Paystatus", "1")
                .putExtra("moneyasset", "").putExtra("channelid", "0103").putExtra("transactiondate", transactiondate)
                .putExtra("depositacct", "2222");
        Mairu_QuerenActivity a = Robolectric.buildActivity(Mairu_QuerenActivity.class, fromRecords).setup().get();
        ListView funds = a.findViewById(R.id.fund_list);
        // Both loads are asynchronous, so the adapter and a non-empty confirmation date are polled
        // together; returning earlier would let the assertions read empty views.
        assertTrue(TestServer.await(() -> funds.getAdapter() != null
                && ((TextView) a.findViewById(R.id.queren)).getText().length() > 0));
        return a;
    }

    @Test
    public void showsTheBuyAndCancelsItAfterThePassword() throws Exception {
        Mairu_QuerenActivity a = open("确认中", "20991231");
        // The date shown is expectcfmdate and expectcfmworkday from the GET_GROUPRESULT reply,
        // joined by one space.
        assertEquals("2024-05-07 周二", ((TextView) a.findViewById(R.id.queren)).getText().toString());
        assertEquals("B1", ((TextView) a.findViewById(R.id.dingdan_id)).getText().toString());
        ListView funds = a.findViewById(R.id.fund_list);
        View row = funds.getAdapter().getView(0, null, funds);
        assertEquals("甲基金", ((TextView) row.findViewById(R.id.fundname)).getText().toString());
        assertEquals("确认中", ((TextView) row.findViewById(R.id.data_zijin)).getText().toString());

        assertEquals(View.VISIBLE, a.findViewById(R.id.chexiao).getVisibility());
        // The click opens a password dialog; the stored digits plus sure send POWER_CD, and its
        // "0000" reply leads to the success toast and the screen finishing.
        a.findViewById(R.id.chexiao).performClick();
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.mPassWord)).setText("135790");
        pwd.findViewById(R.id.sure).performClick();
        assertTrue(TestServer.await(a::isFinishing));
        assertEquals("撤单成功！！", ShadowToast.getTextOfLatestToast());
        assertTrue(server.sent(Url.POWER_CD).contains("B1"));
    }

    @Test
    public void aBuyFromAnEarlierDayOrAlreadyConfirmedCannotBeCancelled() throws Exception {
        // A transaction date of 20200102 hides the button, and so does status "确认成功", so both the
        // status and the date must allow it before a cancel is offered.
        assertEquals(View.GONE, open("确认中", "20200102").findViewById(R.id.chexiao).getVisibility());
        assertEquals(View.GONE, open("确认成功", "20991231").findViewById(R.id.chexiao).getVisibility());
    }
}
