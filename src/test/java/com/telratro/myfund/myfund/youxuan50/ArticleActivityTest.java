/*
 * Checks the article screen's WebViewClient. A load error closes the screen only when it hits the
 * main frame. A link to another site is handed to an outside viewer, while one on the same site
 * loads in the WebView.
 */
package com.telratro.myfund.myfund.youxuan50;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 观点文章 (from NewHairFragment with the article's title and link). */
@RunWith(RobolectricTestRunner.class)
public class ArticleActivityTest {

    /** A request that answers only isForMainFrame, all the error handler asks. */
    private static WebResourceRequest request(boolean mainFrame) {
        // Every call on the proxy returns the boxed mainFrame, so any method on it that does not
        // return a boolean would fail.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> mainFrame);
    }

    @Test
    public void aFailedImageKeepsTheArticleOpenAndAFailedPageClosesIt() {
        ArticleActivity a = Robolectric.buildActivity(ArticleActivity.class, new Intent()
                .putExtra("title", "三月观点").putExtra("url", "https://news.example/a1.html")).setup().get();
        WebView web = a.findViewById(R.id.wenzhang);
        // The error argument is null; a failed image or other subresource leaves the activity
        // open.
        shadowOf(web).getWebViewClient().onReceivedError(web, request(false), null);
        assertFalse(a.isFinishing());
        // A main-frame error finishes the activity.
        shadowOf(web).getWebViewClient().onReceivedError(web, request(true), null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void aLinkToAnotherSiteOpensOutsideTheAppAndOneOnTheSameSiteStaysInThePage() {
        // Loopback on TestServer.PORT serves as the article's site; no server is started.
        String site = "http://127.0.0.1:" + TestServer.PORT;
        ArticleActivity a = Robolectric.buildActivity(ArticleActivity.class, new Intent()
                .putExtra("title", "三月观点").putExtra("url", site + "/a1.html")).setup().get();
        WebView web = a.findViewById(R.id.wenzhang);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://other.example/page.html"));
        Intent out = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://other.example/page.html", out.getDataString());
        // The return value is not checked here; the last loaded URL shows that the client loaded
        // the same-site link into the WebView itself.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, site + "/a2.html");
        assertEquals(site + "/a2.html", shadowOf(web).getLastLoadedUrl());
    }
}
