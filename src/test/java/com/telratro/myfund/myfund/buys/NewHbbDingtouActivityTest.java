/*
 * Tests the money-fund fixed-investment screen both for signing a new plan and for changing an
 * existing one, against a recording server that answers only the GET_DTPAYTWO plan call. Each test
 * fills the amount, debit day and password through fill, which submits at once. It then checks
 * either the toast the screen shows or the recorded plan request.
 */
package com.telratro.myfund.myfund.buys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.beans.DTManageSearchResult;
import com.telratro.myfund.myfund.home.hengbaobao.HbbDtSuccessActivity;
import com.telratro.myfund.myfund.url.Url;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class NewHbbDingtouActivityTest {
    private final RecordingServer server = new RecordingServer();

    @Before
    public void setUp() {
        App.getContext().setSessionid("S1");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Always clicks submit after filling, so each call is one full attempt and the latest toast is
     * that attempt's result.
     */
    private static void fill(NewHbbDingtouActivity a, String amount, String day, String pwd) {
        ((EditText) a.findViewById(R.id.ed_amount)).setText(amount);
        ((EditText) a.findViewById(R.id.ed_day)).setText(day);
        ((EditText) a.findViewById(R.id.ed_password)).setText(pwd);
        a.findViewById(R.id.bt_dt_submit).performClick();
    }

    @Test
    public void signsANewWeeklyPlanAndOpensTheSuccessPage() throws Exception {
        // reply is chained before start here because each test needs a different reply for the
        // same call; setUp only stores the session.
        server.reply(Url.GET_DTPAYTWO, TestServer.soap("{\"saveplanno\":\"P1\"}")).start();
        // flag 0 with no plan extras opens the new-plan form for fund 162206.
        NewHbbDingtouActivity a = Robolectric.buildActivity(NewHbbDingtouActivity.class,
                new Intent().putExtra("flag", "0")).setup().get();
        assertEquals("恒宝宝(162206)", ((TextView) a.findViewById(R.id.tv_fundname)).getText().toString());
        ((CheckBox) a.findViewById(R.id.cb_agree)).setChecked(true);
        a.findViewById(R.id.rb_week).performClick();
        fill(a, "500", "8", "123456");
        assertTrue(TestServer.await(() -> shadowOf(a).peekNextStartedActivity() != null));
        assertEquals(HbbDtSuccessActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        String sign = server.sent(Url.GET_DTPAYTWO);
        // The weekly option chosen through rb_week is sent as investperiods 1, and a new plan
        // carries no saveplanno.
        for (String p : new String[] {"fundcode=162206", "continueinvestamount=500", "investperiods=1", "investday=8", "sessionId=S1"}) {
            assertTrue(sign, sign.contains(p));
        }
        assertFalse(sign, sign.contains("saveplanno"));
    }

    @Test
    public void changesThePlanPassedFromTheHbbPageAndShowsARefusal() throws Exception {
        server.reply(Url.GET_DTPAYTWO, TestServer.soap("{\"msg\":\"扣款日不可修改\"}")).start();
        // The plan passed in supplies its number and account details, and the form must send them
        // back so the change targets plan P7.
        DTManageSearchResult plan = new DTManageSearchResult();
        plan.setBuyplanno("P7");
        plan.setTransactionaccountid("T1");
        plan.setDepositacct("6217000010001234");
        plan.setBranchcode("B1");
        plan.setChannelid("7103");
        ArrayList<DTManageSearchResult> plans = new ArrayList<>();
        plans.add(plan);
        Bundle b = new Bundle();
        b.putSerializable("DTManageSearchResult", plans);
        NewHbbDingtouActivity a = Robolectric.buildActivity(NewHbbDingtouActivity.class, new Intent().putExtras(b)).setup().get();
        // The bank field shows only the deposit account's last four digits, 1234.
        assertEquals("尾号1234", ((TextView) a.findViewById(R.id.tv_bank)).getText().toString());

        fill(a, "500", "8", "123456");
        // Each refusal leaves a toast and sends nothing: unticked agreement, empty amount, day 29
        // outside 1 to 28, a lone dot read as no amount, and a five-digit password.
        assertEquals("请阅读并同意定投协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) a.findViewById(R.id.cb_agree)).setChecked(true);
        fill(a, "", "8", "123456");
        assertEquals("请输入每期定投金额", ShadowToast.getTextOfLatestToast());
        fill(a, "500", "29", "123456");
        assertEquals("请输入1-28之间的扣款日", ShadowToast.getTextOfLatestToast());
        fill(a, ".", "8", "123456");
        assertEquals("请输入每期定投金额", ShadowToast.getTextOfLatestToast());
        fill(a, "500", "8", "12345");
        assertEquals("请输入6位交易密码", ShadowToast.getTextOfLatestToast());
        assertNull(server.sent(Url.GET_DTPAYTWO));

        fill(a, "800", "8", "123456");
        // The server's msg appears as the toast and no next screen opens, so a refused change
        // stays on the form.
        assertTrue(TestServer.await(() -> "扣款日不可修改".equals(ShadowToast.getTextOfLatestToast())));
        String sign = server.sent(Url.GET_DTPAYTWO);
        // No period button is pressed in this test, so the plan goes out with investperiods 0
        // together with the new amount of 800.
        for (String p : new String[] {"saveplanno=P7", "transactionaccountid=T1", "depositacct=6217000010001234",
                "branchcode=B1", "channelid=7103", "investperiods=0", "continueinvestamount=800"}) {
            assertTrue(sign, sign.contains(p));
        }
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
