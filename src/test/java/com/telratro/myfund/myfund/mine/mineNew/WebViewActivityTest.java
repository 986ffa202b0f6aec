/*
 * Opens the web page screen on a URL at the local test host and asks its WebViewClient how it
 * treats two links. A link to another host must be taken over and handed to an outside ACTION_VIEW
 * intent. A link on the same host must load inside the WebView, with no activity started.
 */
package com.telratro.myfund.myfund.mine.mineNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The agreement and privacy pages (from the login and the account opening). */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void aLinkToAnotherSiteOpensOutsideTheAppAndOneOnTheSameSiteStaysInThePage() {
        String site = "http://127.0.0.1:" + TestServer.PORT;
        WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class, new Intent()
                .putExtra("Url", site + "/kfit/page/weixin/userServiceAgreement.html").putExtra("title", "用户服务协议")).setup().get();
        WebView web = a.findViewById(R.id.web_web);
        // True means the client handled the link itself instead of letting the WebView load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://other.example/page.html"));
        Intent out = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://other.example/page.html", out.getDataString());
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, site + "/kfit/page/weixin/privacyPolicy.html"));
        // The outside intent was already taken off the queue above, so null here means the
        // same-site link started nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
