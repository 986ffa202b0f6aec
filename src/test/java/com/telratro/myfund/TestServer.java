package com.telratro.myfund;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.shadows.ShadowLooper;

/**
 * The brokerage server for tests: a MockWebServer on the port that surefire's myfund.server
 * setting names (Url reads it once), answering each request path from the given replies.
 */
public final class TestServer {
    public static final int PORT = okhttp3.HttpUrl.get(System.getProperty("myfund.server", "http://127.0.0.1:18089")).port();

    private static final Map<MockWebServer, Map<String, String>> REPLIES = new java.util.concurrent.ConcurrentHashMap<>();

    private TestServer() {
    }

    /** Starts the server; each path (without the query) answers its reply, others 404. */
    public static MockWebServer start(final Map<String, String> replies) throws IOException {
        MockWebServer server = new MockWebServer();
        REPLIES.put(server, replies);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                String body = replies.get(path);
                return body == null ? new MockResponse().setResponseCode(404)
                        : new MockResponse().setBody(body);
            }
        });
        server.start(PORT);
        return server;
    }

    /** The next request to a path this server answers (late calls of earlier screens skipped). */
    public static RecordedRequest take(MockWebServer server) throws InterruptedException {
        Map<String, String> replies = REPLIES.get(server);
        RecordedRequest r;
        do {
            r = server.takeRequest(10, TimeUnit.SECONDS);
        } while (r != null && replies != null && !replies.containsKey(r.getRequestUrl().encodedPath()));
        return r;
    }

    /** A reply in the SOAP style whose return element holds the JSON text. */
    public static String soap(String json) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body><ns2:Response xmlns:ns2=\"http://service/\"><return>"
                + json.replace("&", "&amp;").replace("<", "&lt;")
                + "</return></ns2:Response></soap:Body></soap:Envelope>";
    }

    /** Runs the main looper until the condition holds (calls answer on other threads; a loaded machine may take a while). */
    public static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                if (condition.getAsBoolean()) {
                    return true;
                }
            } catch (RuntimeException notYet) {
                // the screen is still loading: a view or row the condition reads isn't there yet
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Opens a screen (open returns its controller) whose request to heldPath gets heldReply only
     * after the screen is left; other paths answer from replies. Returns what the app threw
     * meanwhile on any thread, or null.
     */
    public static Throwable crashAfterLeaving(final Map<String, String> replies, final String heldPath, final String heldReply,
            java.util.concurrent.Callable<org.robolectric.android.controller.ActivityController<?>> open) throws Exception {
        final java.util.concurrent.CountDownLatch asked = new java.util.concurrent.CountDownLatch(1);
        final java.util.concurrent.CountDownLatch answer = new java.util.concurrent.CountDownLatch(1);
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                String path = request.getRequestUrl().encodedPath();
                if (path.equals(heldPath)) {
                    asked.countDown();
                    answer.await(10, TimeUnit.SECONDS);
                    return new MockResponse().setBody(heldReply);
                }
                String body = replies.get(path);
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start(PORT);
        java.util.concurrent.atomic.AtomicReference<Throwable> crash = new java.util.concurrent.atomic.AtomicReference<>();
        Thread.UncaughtExceptionHandler given = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash.set(e));
        try {
            org.robolectric.android.controller.ActivityController<?> controller = open.call();
            if (!asked.await(10, TimeUnit.SECONDS)) {
                throw new AssertionError("the screen never asked " + heldPath);
            }
            controller.pause().stop().destroy();
            answer.countDown();
            if (!await(() -> com.telratro.myfund.api.OkHttp3Util.getInstance().dispatcher().runningCallsCount() == 0)) {
                throw new AssertionError("the held call never ended");
            }
            return crash.get();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(given);
            server.shutdown();
        }
    }
}
