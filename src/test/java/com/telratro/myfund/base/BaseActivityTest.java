/*
 * Checks the base activity's request and click routing through HbbLeiJi against TestServer. One
 * test answers getShowMyFast and expects the three totals on screen, the session id in the query,
 * a closed loading dialog, and a row click that opens HbbShouyiInfo. The other test answers every
 * path with 404 and expects a failure toast, a closed dialog and an empty total.
 */
package com.telratro.myfund.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.home.hengbaobao.HbbLeiJi;
import com.telratro.myfund.myfund.ui_new.HbbShouyiInfo;

import java.util.Collections;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The framework's rules through a real screen: HbbLeiJi sends GET_SHOWMYFAST with execApi in
 * setContentView(), looks its views up in initViews() and routes its row through
 * findViewAddListener.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * TestServer matches only the encoded path, so this must equal the path HbbLeiJi requests,
     * without the query.
     */
    private static final String PATH = "/appwebnew/ws/webapp-cxf/getShowMyFast";

    private MockWebServer server;

    @After
    public void stopServer() throws Exception {
        if (server != null) {
            server.shutdown();
        }
    }

    @Test
    public void execApiReplyReachesOnReceiveDataAndClicksReachOnViewClick() throws Exception {
        server = TestServer.start(Collections.singletonMap(PATH, TestServer.soap(
                "{\"mydetails\":[{\"total\":\"1200.50\",\"paid\":\"1000.00\",\"unpaid\":\"200.50\"}]}")));
        // Set before the screen is built, because the request is sent during setup.
        App.getContext().setSessionid("S-42");

        HbbLeiJi screen = Robolectric.buildActivity(HbbLeiJi.class).setup().get();
        TextView total = screen.findViewById(R.id.tv_mktvalue);
        // The values come from the first mydetails entry: total, paid and unpaid.
        assertTrue(TestServer.await(() -> "1200.50".contentEquals(total.getText())));
        assertEquals("1000.00", ((TextView) screen.findViewById(R.id.moneyin)).getText().toString());
        assertEquals("200.50", ((TextView) screen.findViewById(R.id.moneyout)).getText().toString());
        // take skips requests to paths this server does not answer, so late calls from other
        // screens cannot be read here.
        assertEquals("S-42", TestServer.take(server).getRequestUrl().queryParameter("sessionId"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        screen.findViewById(R.id.lv_yijie).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(HbbShouyiInfo.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void failedCallReachesOnReceiveDataWithNull() throws Exception {
        // An empty map makes every path 404, which drives the failed-call branch.
        server = TestServer.start(Collections.<String, String>emptyMap()); // every path 404

        HbbLeiJi screen = Robolectric.buildActivity(HbbLeiJi.class).setup().get();
        // After the failure, the loading dialog must still close, and the total must stay empty.
        assertTrue(TestServer.await(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", ((TextView) screen.findViewById(R.id.tv_mktvalue)).getText().toString());
    }
}
