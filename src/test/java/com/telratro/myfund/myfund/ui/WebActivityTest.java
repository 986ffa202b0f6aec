/*
 * Tests the in-app web page. loaded() builds it with a Url and a title and returns the address the
 * WebView actually loaded, so the tests can see what the page appended from App's user fields. A
 * second test checks that links to another host leave the app while same-host links stay in the
 * page.
 */
package com.telratro.myfund.myfund.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The in-app web page adds the user's details its address asks for (needc / needcp / needcpi / needcpin). */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private static String loaded(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        intent.putExtra("Url", url);
        intent.putExtra("title", "基金诊断");
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        return Shadows.shadowOf((WebView) page.findViewById(R.id.web_web)).getLastLoadedUrl();
    }

    @Test
    public void addressGetsTheDetailsItsMarkerNames() {
        App.getContext().setCustno("C1");
        App.getContext().setMobile("13800000000");
        App.getContext().setIdCard("110101199001011234");
        App.getContext().setUserName("张三");

        // A needcp marker in the query adds custno and phone from App after the existing
        // parameters.
        assertEquals("https://h5.example/a.html?needcp=1&custno=C1&phone=13800000000",
                loaded("https://h5.example/a.html?needcp=1"));
        // The marker can also sit in the path: needcpin adds custno, phone, identify and name
        // straight after the trailing question mark.
        assertEquals("https://h5.example/needcpin.html?custno=C1&phone=13800000000&identify=110101199001011234&name=张三",
                loaded("https://h5.example/needcpin.html?"));
        // With no marker the address still gets a trailing question mark and nothing else.
        assertEquals("https://h5.example/plain.html?", loaded("https://h5.example/plain.html"));
    }

    @Test
    public void aLinkToAnotherSiteOpensOutsideTheAppAndOneOnTheSameSiteStaysInThePage() {
        String site = "http://127.0.0.1:" + TestServer.PORT;
        WebActivity a = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("Url", site + "/a.html")).setup().get();
        WebView web = a.findViewById(R.id.web_web);
        // Returning true tells the WebView not to load the link itself; an ACTION_VIEW intent
        // carries it out of the app instead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://other.example/page.html"));
        Intent out = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://other.example/page.html", out.getDataString());
        // A link on the test server's own host is loaded in the page.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, site + "/b.html");
        assertEquals(site + "/b.html", shadowOf(web).getLastLoadedUrl());
    }
}
