/*
 * Tests the agreement page of the private buy flow, which signs its agreement when confirm is
 * pressed. user stores the investor in App. RecordingServer answers GETSIGN and records the
 * request, which sent parses back into query parameters. The signature agreement has confirm
 * enabled at once and signs with an empty todaty. The service agreement enables confirm only after
 * the reading delay and sends a 14-character timestamp. A success finishes with result 201 and
 * stores todaty1; a refusal shows the server's text and stores nothing.
 */
package com.telratro.myfund.myfund.home.privatefund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url;

import java.time.Duration;

import okhttp3.HttpUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The agreement page of the private buy flow: read it, confirm, and the agreement is signed. */
@RunWith(RobolectricTestRunner.class)
public class FileWebActivityTest {

    private final RecordingServer server = new RecordingServer();

    @Before
    public void user() {
        App.getContext().setMobile("13900000000");
        App.getContext().setDepositacctName("张三");
        App.getContext().setIdCard("110101199001011234");
    }

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * Everything from the last '|' on is dropped, and the rest is placed after a placeholder http
     * URL so that HttpUrl can decode the query parameters, including the Chinese ones.
     */
    private HttpUrl sent() {
        String sent = server.sent(Url.GETSIGN);
        return HttpUrl.get("http://h/?" + sent.substring(0, sent.lastIndexOf('|')));
    }

    /** The extras PrivateBuyFlowActivity puts for its agreements. */
    private static Intent start(String title, int transNum) {
        // The URL already carries a userName query; transNum is the value the first test gets back
        // as the result code.
        return new Intent().putExtra("Url", "https://trade.example/kfit/page/weixin/agreementElectronic.html?userName=张三")
                .putExtra("title", title).putExtra("transNum", transNum);
    }

    @Test
    public void theSignatureAgreementIsSignedAtOnceAndReturnsToTheBuyFlow() throws Exception {
        server.reply(Url.GETSIGN, TestServer.soap("[{\"result\":\"0000\"}]")).start();
        FileWebActivity a = Robolectric.buildActivity(FileWebActivity.class, start("电子签名约定书", 201)).setup().get();
        // For the 电子签名约定书 title, confirm is enabled at once with no reading delay.
        assertTrue(a.findViewById(R.id.confirm).isEnabled());
        a.findViewById(R.id.confirm).performClick();
        assertTrue(TestServer.await(a::isFinishing));
        HttpUrl sent = sent();
        assertEquals("张三", sent.queryParameter("name"));
        assertEquals("110101199001011234", sent.queryParameter("idcard"));
        assertEquals("1", sent.queryParameter("type"));
        // Signing at once sends todaty as an empty string, not a timestamp.
        assertEquals("", sent.queryParameter("todaty"));
        assertEquals(201, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("confirm", false));
        // todaty1 is written on success; the refusal test checks that it stays unset.
        assertTrue(a.getSharedPreferences("TIME", 0).getString("todaty1", null) != null);
    }

    @Test
    public void theServiceAgreementMustBeReadFiveSecondsAndARefusalIsShown() throws Exception {
        server.reply(Url.GETSIGN, TestServer.soap("[{\"result\":\"签署失败\"}]")).start();
        FileWebActivity a = Robolectric.buildActivity(FileWebActivity.class, start("电子交易服务协议", 202)).setup().get();
        // For the 电子交易服务协议 title, confirm starts disabled until the reading delay passes.
        assertFalse(a.findViewById(R.id.confirm).isEnabled());
        // Six seconds of main-looper time fire the delayed enable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(a.findViewById(R.id.confirm).isEnabled());
        a.findViewById(R.id.confirm).performClick();
        // The server's result text itself is shown as the toast.
        assertTrue(TestServer.await(() -> "签署失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(a.isFinishing());
        assertEquals(14, sent().queryParameter("todaty").length());// yyyyMMddHHmmss
        assertNull(a.getSharedPreferences("TIME", 0).getString("todaty1", null));
    }
}
