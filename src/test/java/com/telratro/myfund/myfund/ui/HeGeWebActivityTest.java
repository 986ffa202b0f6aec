/*
 * Checks that the investor-qualification page's WebViewClient hands a link to another host to an
 * outside activity and keeps the current page, while a link on the same host loads inside the
 * WebView.
 */
package com.telratro.myfund.myfund.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The investor-qualification contract page keeps other sites' links out of its page and its bridge. */
@RunWith(RobolectricTestRunner.class)
public class HeGeWebActivityTest {

    @Test
    public void aLinkToAnotherSiteOpensOutsideTheAppAndOneOnTheSameSiteStaysInThePage() {
        String site = "http://127.0.0.1:" + TestServer.PORT;
        HeGeWebActivity a = Robolectric.buildActivity(HeGeWebActivity.class, new Intent().putExtra("Url", site + "/a.html")).setup().get();
        WebView web = a.findViewById(R.id.web_web);
        // Called directly on the client, as the WebView would call it on a tap; the other-site
        // link becomes the data of the next started activity and the page stays at a.html.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://other.example/page.html");
        assertEquals("https://other.example/page.html", shadowOf(a).getNextStartedActivity().getDataString());
        assertEquals(site + "/a.html", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, site + "/b.html");
        assertEquals(site + "/b.html", shadowOf(web).getLastLoadedUrl());
    }
}
