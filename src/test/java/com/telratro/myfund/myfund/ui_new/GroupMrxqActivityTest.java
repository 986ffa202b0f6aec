/*
 * Checks that the group order result screen closes its loading dialog when the result request
 * answers with an empty body.
 */
package com.telratro.myfund.myfund.ui_new;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.telratro.myfund.TestServer;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.myfund.buys.RecordingServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 结果详情 of a group order. */
@RunWith(RobolectricTestRunner.class)
public class GroupMrxqActivityTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    @Test
    public void anEmptyReplyClosesTheLoadingDialog() throws Exception {
        // The reply is keyed by the ApiType's opt value instead of a URL constant, and its body is
        // empty.
        server.reply(ApiType.GET_GROUPRESULT.getOpt(), "").start();
        Robolectric.buildActivity(GroupMrxqActivity.class, new Intent()
                .putExtra("appsheetserialno", "A1").putExtra("type", "buy")).setup();
        // Requiring the request to have been sent stops the dialog check from passing before the
        // request went out.
        assertTrue(TestServer.await(() -> server.sent(ApiType.GET_GROUPRESULT.getOpt()) != null
                && !ShadowDialog.getLatestDialog().isShowing()));
    }
}
