/*
 * Checks that OkHttp3Util.doGet2 serves a GET from its cache when a config entry saved with
 * UserAccounts under the URL marks it cacheable: a changed server reply and then an offline device
 * still get the first body.
 */
package com.telratro.myfund.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.telratro.myfund.App;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.utils.sharedPreference.UserAccounts;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OkHttp3UtilTest {
    private static final String PATH = "/appnew/info/cachedNotice";
    /**
     * Concurrent because the server thread reads it while the test changes a reply; TestServer
     * keeps this very map, so later puts change what the server sends.
     */
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Waits up to 30 s for the asynchronous callback; returns code and body, e.g. "200 notice 1",
     * "failed" on failure, or null on timeout.
     */
    private String get(String url) throws InterruptedException {
        final String[] got = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        OkHttp3Util.doGet2(url, new HashMap<>(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                got[0] = "failed";
                done.countDown();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                got[0] = response.code() + " " + response.body().string();
                done.countDown();
            }
        });
        done.await(30, TimeUnit.SECONDS);
        return got[0];
    }

    /** A GET the dynamic config keeps for a day is answered from the cache, also with the device offline. */
    @Test
    public void aGetTheConfigKeepsForADayIsAnsweredFromTheCache() throws Exception {
        replies.put(PATH, "notice 1");
        server = TestServer.start(replies);
        String url = "http://127.0.0.1:" + TestServer.PORT + PATH;
        UserAccounts.SaveAccount(App.getContexts(), "base", url,
                "{\"urlname\":\"" + url + "\",\"cachetype\":\"0\",\"catchtime\":\"1\",\"requestmethod\":\"\"}");

        assertEquals("200 notice 1", get(url));
        // With notice 2 on the server, a second notice 1 shows the answer came from the cache.
        replies.put(PATH, "notice 2");
        assertEquals("200 notice 1", get(url));
        // No active network: the third call must still be answered from the cache.
        shadowOf((ConnectivityManager) App.getContexts().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("200 notice 1", get(url));
    }
}
