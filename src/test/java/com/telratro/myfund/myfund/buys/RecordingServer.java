/*
 * Wraps a MockWebServer on TestServer's fixed port. Its dispatcher answers each request by its
 * encoded path from `replies` and records that request's query and body under the same path in
 * `sent`. Callers register replies by full URL or by path, call start, read `sent` after the app
 * has made its calls, and call stop at the end.
 */
package com.telratro.myfund.myfund.buys;

import com.telratro.myfund.TestServer;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** TestServer's port and path replies, keeping the last query and body sent to each path. */
public final class RecordingServer {
    /**
     * Keyed by encoded path. The dispatcher thread reads this map while a test may still add or
     * replace replies, so a reply changed between requests takes effect on the next request.
     */
    public final Map<String, String> replies = new ConcurrentHashMap<>();
    /** path -> "query|body" of the last request */
    public final Map<String, String> sent = new ConcurrentHashMap<>();
    private final MockWebServer server = new MockWebServer();

    /**
     * Drops the scheme, host and query and keeps only the encoded path. HttpUrl.get throws
     * IllegalArgumentException for a string that is not an http or https URL.
     */
    public static String path(String url) {
        return HttpUrl.get(url).encodedPath();
    }

    public RecordingServer reply(String url, String body) {
        // A string beginning with "/" is taken to be a path already.
        replies.put(url.startsWith("/") ? url : path(url), body);
        return this;
    }

    public String sent(String url) {
        // Returns null until some request has hit that path.
        return sent.get(url.startsWith("/") ? url : path(url));
    }

    public RecordingServer start() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String p = request.getRequestUrl().encodedPath();
                // Each request overwrites the last one, so only the latest request per path is
                // kept. HttpUrl.query() returns null when there is no query, and the text then
                // begins with "null|".
                sent.put(p, request.getRequestUrl().query() + "|" + request.getBody().readUtf8());
                String body = replies.get(p);
                // Paths with no registered reply get a 404.
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        // Binding the fixed port lets only one server run at a time, so stop must run between
        // tests.
        server.start(TestServer.PORT);
        return this;
    }

    public void stop() throws IOException {
        server.shutdown();
    }
}
