/*
 * Checks how the H5 page's WebViewClient routes links: one to another site starts an outside
 * viewer, and one on the page's own site stays in the WebView.
 */
package com.telratro.myfund.myfund.ui_new;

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

/** The H5 page opened on an address of the app's site. */
@RunWith(RobolectricTestRunner.class)
public class MyH5ActivityTest {

    @Test
    public void aLinkToAnotherSiteOpensOutsideTheAppAndOneOnTheSameSiteStaysInThePage() {
        // The page's address is the loopback host on TestServer.PORT; no server is started here,
        // because only the routing decision is tested.
        String site = "http://127.0.0.1:" + TestServer.PORT;
        MyH5Activity a = Robolectric.buildActivity(MyH5Activity.class, new Intent()
                .putExtra("Url", site + "/h5/index.html")).setup().get();
        WebView web = a.findViewById(R.id.web_web);
        // true means the WebView does not load the link itself; instead the client starts an
        // ACTION_VIEW intent for it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://other.example/page.html"));
        Intent out = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://other.example/page.html", out.getDataString());
        // false leaves the load to the WebView, and no activity is started.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, site + "/h5/next.html"));
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
