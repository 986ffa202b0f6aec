/*
 * Robolectric tests of BindingAccountActivity against a RecordingServer with canned replies for
 * each endpoint it may call. The registration tests type phone, SMS code and passwords, tick the
 * notice and check the request bodies, the next screen and the stored session; a registered phone
 * gets a go-to-login dialog instead of a code; the change-password test checks the order of the
 * form checks and the success dialog.
 */
package com.telratro.myfund.myfund.Account_opening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.url.Url;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 仅注册 (from the login page) and 修改密码 (flag=true, from the password page). */
@RunWith(RobolectricTestRunner.class)
public class BindingAccountActivityTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * The judge reply's returnstatus picks the registration branch, and the soap login reply
     * supplies session S-7; the boolean "flag" extra true opens change-password mode.
     */
    private BindingAccountActivity start(boolean changePassword, String status) throws Exception {
        server.reply(Url.judge, "{\"success\":true,\"data\":{\"returnstatus\":\"" + status + "\"}}")
                .reply(Url.smsMessageSend, "{\"success\":true,\"data\":{\"verifyCode\":\"246810\",\"code\":\"1111\"}}")
                .reply(Url.regist, "{\"success\":true,\"data\":{}}")
                .reply(Url.updPass, "{\"success\":true,\"data\":{}}")
                .reply(Url.GET_DEALLOGINTWODES, TestServer.soap("{\"certificateno\":\"123456\",\"custno\":\"C7\","
                        + "\"custname\":\"游客\",\"risklevel\":\"\",\"totalfundmarketvalue\":\"0\",\"countfund\":\"0\","
                        + "\"depositacct\":\"\",\"certificatetype\":\"0\",\"channelid\":\"\",\"moneyaccount\":\"\","
                        + "\"expiredflag\":\"0\",\"sessionid\":\"S-7\"}")).start();
        return Robolectric.buildActivity(BindingAccountActivity.class,
                new Intent().putExtra("flag", changePassword)).setup().get();
    }

    /**
     * The code request answers asynchronously; waiting for the success toast means the reply with
     * code 246810 has been handled before the code is typed.
     */
    private static void sendCode(BindingAccountActivity a) {
        a.findViewById(R.id.send_yzm).performClick();
        assertTrue(TestServer.await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void registersWithTheSmsCodeAndSignsInAsTourist() throws Exception {
        // The static instance is set to a LoginActivity that is built but never created, as when
        // registering starts from the login page.
        LoginActivity.instance = Robolectric.buildActivity(LoginActivity.class).get();
        BindingAccountActivity a = start(false, "该手机号未注册及开户");
        type(a, R.id.et_phone, "13800138000");
        sendCode(a);
        assertTrue(server.sent(Url.judge).contains("\"Phonenumber\":\"13800138000\""));
        type(a, R.id.et_yzm, "246810");
        type(a, R.id.et_password, "abc123");
        type(a, R.id.et_password_again, "abc123");
        a.findViewById(R.id.next).performClick();
        // Without the ticked notice the form is refused with a toast.
        assertEquals("请先阅读注册须知的内容,并勾选阅读须知!", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.im_yes).performClick();
        a.findViewById(R.id.next).performClick();

        Intent[] next = new Intent[1];
        // The array lets the lambda keep the intent it found; getNextStartedActivity removes it
        // from the queue, so it can't be read a second time.
        assertTrue(TestServer.await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null));
        assertEquals(RegisterSuccessActivity.class.getName(), next[0].getComponent().getClassName());
        String regist = server.sent(Url.regist);
        // The body is the assertion message, so a failure shows what was sent.
        assertTrue(regist, regist.contains("\"Password\":\"abc123\"") && regist.contains("\"Phone\":\"13000000000\""));
        // Session S-7 comes from the soap login reply; the stored mobile is the typed number.
        assertEquals("S-7", App.getContext().getSessionid());
        assertEquals("13800138000", App.getContext().getMobile());
    }

    @Test
    public void registersFromAPrivateFundPageWhenNoLoginPageWasOpened() throws Exception {
        LoginActivity.instance = null;// 游客带着保存的会话启动，从私募页进入仅注册
        BindingAccountActivity a = start(false, "该手机号未注册及开户");
        type(a, R.id.et_phone, "13800138000");
        sendCode(a);
        type(a, R.id.et_yzm, "246810");
        type(a, R.id.et_password, "abc123");
        type(a, R.id.et_password_again, "abc123");
        a.findViewById(R.id.im_yes).performClick();
        a.findViewById(R.id.next).performClick();
        Intent[] next = new Intent[1];
        assertTrue(TestServer.await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null));
        assertEquals(RegisterSuccessActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void aRegisteredPhoneIsSentToLoginWithoutACode() throws Exception {
        BindingAccountActivity a = start(false, "该手机号已注册未开户");
        // Ten digits: the format check fails at once with a toast.
        type(a, R.id.et_phone, "1380013800");
        a.findViewById(R.id.send_yzm).performClick();
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_phone, "13800138000");
        a.findViewById(R.id.send_yzm).performClick();
        assertTrue(TestServer.await(() -> ShadowDialog.getLatestDialog() != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("该手机号已注册,请点击“去登录”进行登录",
                ((TextView) dialog.findViewById(R.id.custom_message)).getText().toString());
        // Null means no request to that path: a registered phone gets no code.
        assertEquals(null, server.sent(Url.smsMessageSend));
        dialog.findViewById(R.id.confirm_btn).performClick();
        // Confirming the dialog closes the page.
        assertTrue(a.isFinishing());
    }

    @Test
    public void changesThePasswordOfTheSignedInPhoneOnceCodeAndPasswordsMatch() throws Exception {
        // Set before start, so the phone field is prefilled with the signed-in number.
        App.getContext().setMobile("13900139000");
        BindingAccountActivity a = start(true, "");
        assertEquals("13900139000", ((EditText) a.findViewById(R.id.et_phone)).getText().toString());
        sendCode(a);
        // Change-password mode sends the code without the registration check.
        assertEquals(null, server.sent(Url.judge));
        type(a, R.id.et_yzm, "111111");
        type(a, R.id.et_password, "abc123");
        type(a, R.id.et_password_again, "abc124");
        a.findViewById(R.id.next).performClick();// 修改密码时须知已勾选
        // Both the code and the second password are wrong here; the code error shows first, so the
        // code is checked first.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_yzm, "246810");
        a.findViewById(R.id.next).performClick();
        assertEquals("两次密码输入不一致,请重新输入", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_password_again, "abc123");
        a.findViewById(R.id.next).performClick();

        assertTrue(TestServer.await(() -> ShadowDialog.getLatestDialog() != null));
        assertEquals("密码修改成功,请使用新密码重新登陆", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.custom_message)).getText().toString());
        String sent = server.sent(Url.updPass);
        // The update carries the prefilled phone, not a typed one, and the new password.
        assertTrue(sent, sent.contains("\"Phonenumber\":\"13900139000\"") && sent.contains("\"Password\":\"abc123\""));
    }
}
