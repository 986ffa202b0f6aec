/*
 * Tests account opening on NewBindingAccountActivity, started with type "1", against a
 * MockWebServer from TestServer.start that answers the paths in the replies map. The start helper
 * adds the judge and sendSMS replies and boots the server, so each test puts its extra replies
 * into the map before calling it. The ID card is filled by faking the upload screen's result, and
 * the SMS code is requested with the captcha held by the Captcha singleton. Opening is triggered
 * by the kh button. The success path ends on NewBindingSucceededActivity with the session stored
 * in App. The failure path checks the toasts and that no status request was made.
 */
package com.telratro.myfund.myfund.Account_opening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.utils.Captcha;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewBindingAccountActivityTest {

    /**
     * The ID handed back by the fake scan, which is later expected in the ID field and in the App
     * context.
     */
    private static final String ID = "110101199003077777";

    /**
     * Maps request path to reply body. Entries must be in place before start hands the map to
     * TestServer.start.
     */
    private final Map<String, String> replies = new HashMap<>();
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * The judge reply says the phone is neither registered nor opened. sendSMS returns verifyCode
     * 246810, which the tests type as the correct code.
     */
    private NewBindingAccountActivity start() throws Exception {
        replies.put("/appnew/LoginIn/judge",
                "{\"success\":true,\"data\":{\"returnstatus\":\"该手机号未注册及开户\"}}");
        replies.put("/appnew/user/sendSMS",
                "{\"success\":true,\"data\":{\"verifyCode\":\"246810\",\"code\":\"1111\"}}");
        server = TestServer.start(replies);
        return Robolectric.buildActivity(NewBindingAccountActivity.class,
                new Intent().putExtra("type", "1")).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Types the phone and the given captcha, then presses send. It does not wait for the reply.
     */
    private static void sendCode(NewBindingAccountActivity a, String captcha) {
        type(a, R.id.phone, "13800138000");
        type(a, R.id.etCaptcha, captcha);
        a.findViewById(R.id.send_yzm).performClick();
    }

    /** 上传身份证页带回识别结果 */
    private static void idCardScanned(NewBindingAccountActivity a) {
        // Clicking the ID card row must start NewUploadIDCardActivity. The test then hands back
        // RESULT_OK with a name, the ID, an address and two image paths, as that screen would.
        a.findViewById(R.id.card_linear_layout_auth).performClick();
        Intent upload = shadowOf(a).getNextStartedActivity();
        assertEquals(NewUploadIDCardActivity.class.getName(), upload.getComponent().getClassName());
        shadowOf(a).receiveResult(upload, Activity.RESULT_OK, new Intent().putExtra("name", "张三")
                .putExtra("idcard", ID).putExtra("address", "北京市").putExtra("zmpath", "/f.jpg").putExtra("bmpath", "/b.jpg"));
    }

    @Test
    public void opensAccountWithIdCardPhoneCodeAndPasswordThenLogsIn() throws Exception {
        // openstat "w" lets the flow go on to regist, openAccountDES and validLoginDES. The last
        // of these carries session S-9 and custno C009, which the App context must hold
        // afterwards.
        replies.put("/appwebnew/ws/webapp-cxf/getOpenAccountStatus", TestServer.soap("{\"openstat\":\"w\"}"));
        replies.put("/appnew/LoginIn/regist", "{\"success\":true}");
        replies.put("/appwebnew/ws/webapp-cxf/openAccountDES", TestServer.soap("{\"success\":true,\"data\":{\"custInfo\":"
                + "[{\"appsheetserialno\":\"AS1\",\"custno\":\"C009\",\"moneyaccount\":\"M1\"}]}}"));
        replies.put("/appwebnew/ws/webapp-cxf/validLoginDES", TestServer.soap("{\"certificateno\":\"" + ID
                + "\",\"custno\":\"C009\",\"custname\":\"张三\",\"risklevel\":\"\",\"sessionid\":\"S-9\","
                + "\"signdate\":\"20291214\",\"lastdate\":\"\"}"));
        NewBindingAccountActivity activity = start();

        idCardScanned(activity);
        assertEquals(ID, ((EditText) activity.findViewById(R.id.et_idcard)).getText().toString());

        // The captcha comes from Captcha.getInstance().getCode(). The other test shows that a
        // typed wrong value is refused.
        sendCode(activity, Captcha.getInstance().getCode());
        assertTrue(TestServer.await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast())));
        type(activity, R.id.yzm, "246810");
        type(activity, R.id.password, "abc123");
        type(activity, R.id.password1, "abc123");
        activity.findViewById(R.id.im_yes).performClick();// 勾选开户须知
        activity.findViewById(R.id.kh).performClick();

        // Waits for the whole chain of replies to end in a started activity.
        assertTrue(TestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewBindingSucceededActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("S-9", App.getContext().getSessionid());
        assertEquals("C009", App.getContext().getCustno());
        assertEquals(ID, App.getContext().getIdCard());

        // MockWebServer keeps every request in arrival order, so the loop takes requests until it
        // reaches regist, then checks that the body sent the phone as Phonenumber. takeRequest
        // blocks if no request is left.
        RecordedRequest regist;
        do {
            regist = server.takeRequest();
        } while (!"/appnew/LoginIn/regist".equals(regist.getRequestUrl().encodedPath()));
        assertTrue(regist.getBody().readUtf8().contains("\"Phonenumber\":\"13800138000\""));
    }

    @Test
    public void codeIsSentOnlyWithRightCaptchaAndAWrongCodeOrRetypedPasswordStopsOpening() throws Exception {
        NewBindingAccountActivity activity = start();
        // A wrong captcha is answered with a toast straight away; the assertion is made without
        // any await.
        sendCode(activity, "wrong");
        assertEquals("图形验证码错误", ShadowToast.getTextOfLatestToast());

        sendCode(activity, Captcha.getInstance().getCode());
        assertTrue(TestServer.await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast())));
        idCardScanned(activity);
        type(activity, R.id.yzm, "135790");
        type(activity, R.id.password, "abc123");
        type(activity, R.id.password1, "abc123");
        // With everything filled in but the notice box unticked, the notice toast is expected
        // first.
        activity.findViewById(R.id.kh).performClick();
        assertEquals("请先勾选开户须知！", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.im_yes).performClick();
        activity.findViewById(R.id.kh).performClick();
        // 135790 differs from the 246810 that sendSMS returned, so the code check refuses it.
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.yzm, "246810");
        type(activity, R.id.password1, "abc124");// 再次输入的密码打错
        activity.findViewById(R.id.kh).performClick();
        // With the right code but mismatched passwords, opening stops with the mismatch toast.
        assertEquals("两次密码输入不一致,请重新输入", ShadowToast.getTextOfLatestToast());
        // Takes each of the getRequestCount recorded requests and checks that none went to
        // getOpenAccountStatus, because every refusal above comes before the status check.
        for (int n = server.getRequestCount(); n > 0; n--) {// 没有查开户状态
            assertTrue(!server.takeRequest().getPath().contains("getOpenAccountStatus"));
        }
    }
}
