/*
 * Tests changing a fund's dividend method. The screen receives the fund's method and one method
 * per account. On confirm it sends a change request for each account that needs one, then opens
 * the result screen. The open helper starts a stub server that answers GET_SET_FUNDTWO with a
 * fixed reply and builds the activity from a bundle. Each call assigns the server field, so the
 * After hook shuts down the last server started.
 */
package com.telratro.myfund.myfund.mine.publicassets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.ui_new.ChangeFinalActivity;
import com.telratro.myfund.myfund.url.Url;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ABonusActivityTest {

    private MockWebServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /** The bundle SinglePositionActivity puts: the fund's method and each account's, after a comma. */
    private ABonusActivity open(String reply, String method, String methods, String... accounts) throws Exception {
        // The server answers only this one path, so every request in a test gets the same reply.
        server = TestServer.start(Collections.singletonMap(RecordingServer.path(Url.GET_SET_FUNDTWO), TestServer.soap(reply)));
        Bundle b = new Bundle();
        b.putString("dividendmethod", method);
        // Worked example: ",1,666" gives method 1 to the first account and 666 to the second.
        b.putString("dividendmethods", methods);
        b.putString("fundcode", "000001");
        b.putString("fundName", "华夏成长");
        b.putStringArray("transactionaccountids", accounts);
        return Robolectric.buildActivity(ABonusActivity.class, new Intent().putExtras(b)).setup().get();
    }

    @Test
    public void changingToReinvestSendsEachAccountAndShowsTheResultOnce() throws Exception {
        App.getContext().setSessionid("S1");
        ABonusActivity a = open("{\"appsheetserialno\":\"AP01\"}", "1", ",1,1", "T1", "T2");
        assertEquals("华夏成长", ((TextView) a.findViewById(R.id.fundname)).getText().toString());
        // hlzt_lin picks method 0, which every request then carries. Both accounts hold 1, so both
        // are sent.
        a.findViewById(R.id.hlzt_lin).performClick();
        a.findViewById(R.id.sure).performClick();
        Set<String> accounts = new HashSet<>();
        // Requests may arrive in either order, so the account ids are gathered into a set rather
        // than checked by position.
        for (int i = 0; i < 2; i++) {
            RecordedRequest r = TestServer.take(server);
            assertEquals("0", r.getRequestUrl().queryParameter("dividendmethod"));
            assertEquals("000001", r.getRequestUrl().queryParameter("fundcode"));
            // sessionId is taken from App, set to S1 above.
            assertEquals("S1", r.getRequestUrl().queryParameter("sessionId"));
            accounts.add(r.getRequestUrl().queryParameter("transactionaccountid"));
        }
        assertEquals(new HashSet<>(java.util.Arrays.asList("T1", "T2")), accounts);
        assertTrue(TestServer.await(a::isFinishing));
        // The result screen gets the reply's serial number, biaozhi 0 and the fund name.
        Intent done = shadowOf(a).getNextStartedActivity();
        assertEquals(ChangeFinalActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("AP01", done.getStringExtra("appsheetserialno"));
        assertEquals("0", done.getStringExtra("biaozhi"));
        assertEquals("华夏成长", done.getStringExtra("fundName"));
    }

    @Test
    public void anUnknownMethodOnALaterAccountSendsThatAccount() throws Exception {
        ABonusActivity a = open("{\"appsheetserialno\":\"AP02\"}", "1", ",1,666", "T1", "T2");
        // xjfh_lin picks method 1, which T1 already holds; T2's 666 differs, so T2 must still be
        // sent.
        a.findViewById(R.id.xjfh_lin).performClick();
        a.findViewById(R.id.sure).performClick();
        Set<String> accounts = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            RecordedRequest r = TestServer.take(server);
            // A take that yields no request is stored as null instead of failing, so only T2's
            // presence decides the test.
            accounts.add(r == null ? null : r.getRequestUrl().queryParameter("transactionaccountid"));
        }
        assertTrue(accounts.contains("T2"));
    }

    @Test
    public void nothingIsSentForTheMethodAlreadyHeldOrWithoutAChoice() throws Exception {
        ABonusActivity a = open("{}", "1", ",1,1", "T1", "T2");
        a.findViewById(R.id.xjfh_lin).performClick();
        a.findViewById(R.id.sure).performClick();
        // Every account already holds the chosen method, so a toast names it and no change is
        // made.
        assertEquals("您当前是现金分红", ShadowToast.getTextOfLatestToast());
        // This server is shut down here because open starts a new one and overwrites the field,
        // which the After hook then shuts down.
        server.shutdown();

        ABonusActivity mixed = open("{}", "1", ",666", "T1");
        // No method was clicked, so confirming only asks for a choice, and the second server
        // receives nothing.
        mixed.findViewById(R.id.sure).performClick();
        assertEquals("请选择分红方式！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
        assertFalse(mixed.isFinishing());
    }

    @Test
    public void aRefusalShowsTheServersMessage() throws Exception {
        ABonusActivity a = open("{\"msg\":\"该基金暂不支持修改\"}", "0", ",0", "T1");
        a.findViewById(R.id.bt_1).performClick();
        a.findViewById(R.id.sure).performClick();
        // The reply has a msg and no serial number; the msg is toasted and the screen stays open.
        assertTrue(TestServer.await(() -> "该基金暂不支持修改".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(a.isFinishing());
    }
}
