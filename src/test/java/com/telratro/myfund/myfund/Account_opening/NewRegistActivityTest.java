/*
 * Checks registration on NewRegistActivity against a RecordingServer. judge reports the phone
 * unregistered, smsMessageSend returns code 246810, regist succeeds, and GET_DEALLOGINTWODES
 * answers a 游客 login with session S-7. With LoginActivity.instance cleared, pressing zc after a
 * matching code and passwords must start MyActivityGroup and finish the registration screen.
 */
package com.telratro.myfund.myfund.Account_opening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.MyActivityGroup;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.url.Url;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 注册: phone, SMS code and password, then the tourist sign-in. */
@RunWith(RobolectricTestRunner.class)
public class NewRegistActivityTest {
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    @Test
    public void registeringWithoutTheLoginPageOpenSignsInAsTourist() throws Exception {
        server.reply(Url.judge, "{\"success\":true,\"data\":{\"returnstatus\":\"该手机号未注册及开户\"}}")
                .reply(Url.smsMessageSend, "{\"success\":true,\"data\":{\"verifyCode\":\"246810\",\"code\":\"1111\"}}")
                .reply(Url.regist, "{\"success\":true,\"data\":{}}")
                .reply(Url.GET_DEALLOGINTWODES, TestServer.soap("{\"certificateno\":\"123456\",\"custno\":\"C7\","
                        + "\"custname\":\"游客\",\"risklevel\":\"\",\"totalfundmarketvalue\":\"0\",\"countfund\":\"0\","
                        + "\"depositacct\":\"\",\"certificatetype\":\"0\",\"channelid\":\"\",\"moneyaccount\":\"\","
                        + "\"expiredflag\":\"0\",\"sessionid\":\"S-7\"}")).start();
        // The field is static and could still hold an instance left by an earlier test, so it is
        // reset to give the no-login-page case the test name describes.
        LoginActivity.instance = null;
        NewRegistActivity a = Robolectric.buildActivity(NewRegistActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.phone)).setText("13800138000");
        a.findViewById(R.id.send_yzm).performClick();
        // The toast confirms that the SMS reply arrived before the code is typed.
        assertTrue(TestServer.await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) a.findViewById(R.id.yzm)).setText("246810");
        ((EditText) a.findViewById(R.id.password)).setText("abc123");
        ((EditText) a.findViewById(R.id.password1)).setText("abc123");
        a.findViewById(R.id.zc).performClick();

        // A one-element array lets the lambda keep the intent it polls, since a lambda cannot
        // assign a local variable. The await also requires the screen to be finishing.
        Intent[] next = new Intent[1];
        assertTrue(TestServer.await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null && a.isFinishing()));
        assertEquals(MyActivityGroup.class.getName(), next[0].getComponent().getClassName());
    }
}
