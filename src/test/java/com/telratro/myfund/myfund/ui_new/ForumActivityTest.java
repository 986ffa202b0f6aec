/*
 * Checks the live-room screen against a MockWebServer on TestServer.PORT whose dispatcher answers
 * by request path. The tests cover side requests that fail or answer badly: the room list must
 * still fill, and the loading dialog must close. The first test drops the connection on the verify
 * and contract checks. roomsReply serves only the room list and opens the screen.
 * aMemberGetsMemberRooms starts its own server from a path-to-body map, and stop() shuts down the
 * class's server after each test.
 */
package com.telratro.myfund.myfund.ui_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 基金直播间: the room list loads even when the membership and qualification checks can't reach the server. */
@RunWith(RobolectricTestRunner.class)
public class ForumActivityTest {

    /**
     * Started on TestServer.PORT only inside the tests that use it.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void aFailedQualificationCheckStillLoadsTheRooms() throws Exception {
        // RecordingServer.path turns each URL constant into the path that encodedPath is compared
        // with below.
        final String verify = RecordingServer.path(Url.GET_VERIFY);
        final String contract = RecordingServer.path(Url.GET_CHECKCONTRACT);
        final String rooms = RecordingServer.path(Url_8484.AppIndexZhiBo);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String p = request.getRequestUrl().encodedPath();
                if (p.equals(verify) || p.equals(contract)) {
                    // DISCONNECT_AFTER_REQUEST reads the request and then drops the connection, so
                    // the app sees an I/O failure rather than an HTTP error code.
                    return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
                }
                if (p.equals(rooms)) {
                    return new MockResponse().setBody("[{\"AddDate\":\"2020/01/01\",\"ZbType\":\"基金热点解读\",\"Title\":\"T\",\"ImageUrl\":\"/a.png\"}]");
                }
                // Any other path gets a 404.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start(TestServer.PORT);
        // The session id goes into the "Setting" preferences; commit writes it synchronously,
        // before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("Setting", 0).edit().putString("sessionid", "S").commit();
        ForumActivity a = Robolectric.buildActivity(ForumActivity.class).setup().get();
        ListView list = a.findViewById(R.id.mListView);
        // Both must hold at once: the one room from the reply is listed, and the loading dialog is
        // dismissed even though both checks failed.
        assertTrue(TestServer.await(() -> list.getAdapter().getCount() == 1
                && !ShadowDialog.getLatestDialog().isShowing()));
    }

    /** The rooms request answers this reply (other requests 404) on a screen just opened. */
    private void roomsReply(final MockResponse reply) throws Exception {
        final String rooms = RecordingServer.path(Url_8484.AppIndexZhiBo);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getRequestUrl().encodedPath().equals(rooms) ? reply : new MockResponse().setResponseCode(404);
            }
        });
        server.start(TestServer.PORT);
        // The controller is not kept; these tests look only at the server's request count and the
        // latest dialog.
        Robolectric.buildActivity(ForumActivity.class).setup();
    }

    @Test
    public void aMemberGetsMemberRooms() throws Exception {
        String rooms = "[{\"AddDate\":\"2020/01/01\",\"ZbType\":\"基金热点解读\",\"Title\":\"T\",\"ImageUrl\":\"/a.png\"}]";
        // The contract check answers with IsMember true; every path missing from the map is left
        // to TestServer.start.
        MockWebServer member = TestServer.start(java.util.Map.of(RecordingServer.path(Url.GET_CHECKCONTRACT),
                "{\"success\":true,\"data\":[{\"IsMember\":\"true\"}]}", RecordingServer.path(Url_8484.AppIndexZhiBo), rooms));
        try {
            ListView list = Robolectric.buildActivity(ForumActivity.class).setup().get().findViewById(R.id.mListView);
            assertTrue(TestServer.await(() -> list.getAdapter().getCount() == 1));
            // VIP is a private field of the adapter, so it is read by reflection; after a member
            // reply the test expects 1.
            java.lang.reflect.Field vip = com.telratro.myfund.adapter.DirecSeedingRoom.class.getDeclaredField("VIP");
            vip.setAccessible(true);
            assertEquals(1, vip.getInt(list.getAdapter()));
        } finally {
            // Shut down in finally so the port is released even when an assertion fails.
            member.shutdown();
        }
    }

    @Test
    public void anEmptyRoomReplyClosesTheLoadingDialog() throws Exception {
        roomsReply(new MockResponse().setBody(""));
        // Requiring at least two requests stops the check from passing on a dialog that has not
        // yet been shown or has not yet had its replies.
        assertTrue(TestServer.await(() -> server.getRequestCount() >= 2 && !ShadowDialog.getLatestDialog().isShowing()));
    }

    @Test
    public void aServerErrorOnTheRoomListClosesTheLoadingDialog() throws Exception {
        // A 500 status with a text body is the error case; the dialog must still close.
        roomsReply(new MockResponse().setResponseCode(500).setBody("Internal Server Error"));
        assertTrue(TestServer.await(() -> server.getRequestCount() >= 2 && !ShadowDialog.getLatestDialog().isShowing()));
    }
}
