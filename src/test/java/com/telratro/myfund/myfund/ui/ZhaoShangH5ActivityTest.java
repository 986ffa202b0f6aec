/*
 * Checks the H5 signing screen opened with flag "2". It asks the server for a signing page,
 * sending the real name and ID number from App, and loads the returned address in its WebView.
 * Once the page loads a resource whose address carries gotologin, it closes itself together with
 * the channel screen. The channel screen is opened first, through NewChannelsActivityTest.open(),
 * so there is one to close.
 */
package com.telratro.myfund.myfund.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZhaoShangH5ActivityTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    @Test
    public void loadsTheSigningPageTheServerGivesAndClosesTheChannelScreenWhenSigned() throws Exception {
        App.getContext().setUserName("张三");
        App.getContext().setIdCard("110101199001011234");
        // The reply's data.url is the address the WebView must load. TxTraceNo comes back as well
        // but is not checked.
        server.reply(Url.GET_ZHH5, "{\"data\":{\"url\":\"https://sign.example/h5?t=1\",\"TxTraceNo\":\"X1\"}}").start();
        // Opened before the H5 screen so that its finishing can be asserted at the end.
        NewChannelsActivity channels = NewChannelsActivityTest.open();
        // NewChannelsActivity's H5 prompt opens it with flag "2"
        ZhaoShangH5Activity a = Robolectric.buildActivity(ZhaoShangH5Activity.class, new Intent().putExtra("flag", "2")).setup().get();
        WebView web = a.findViewById(R.id.web_view);
        assertTrue(TestServer.await(() -> "https://sign.example/h5?t=1".equals(shadowOf(web).getLastLoadedUrl())));
        String ask = server.sent(Url.GET_ZHH5);
        assertTrue(ask, ask.contains("\"RealName\":\"张三\"") && ask.contains("\"CertificateNo\":\"110101199001011234\""));

        // Calling the WebViewClient directly stands in for page progress. An ordinary script
        // resource leaves the screen open, while an address with gotologin=1 finishes both
        // screens.
        shadowOf(web).getWebViewClient().onLoadResource(web, "https://sign.example/step2.js");
        assertFalse(a.isFinishing());
        shadowOf(web).getWebViewClient().onLoadResource(web, "https://www.portal.example/?gotologin=1");
        assertTrue(a.isFinishing());
        assertTrue(channels.isFinishing());
    }
}
