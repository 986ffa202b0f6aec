/*
 * Drives the gesture-password setup screen under Robolectric. A first gesture is drawn, the tip
 * asks for it again, and a matching second drawing is sent to the SOAP endpoint at PATH and stored
 * in App. Gestures.draw feeds a sequence of node numbers to the lock view. The first test keeps
 * its server in a field so that @After shuts it down; the second test starts none, since its
 * gestures never match.
 */
package com.telratro.myfund.view.gesturespassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.utils.MyDES;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GestureEditActivityTest {

    /**
     * The path the screen is expected to call, which is also the key of the canned reply.
     */
    private static final String PATH = "/Service/MyfundDemo.svc/SetTheGesturesDES";
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        if (server != null) {
            server.shutdown();
        }
    }

    /** SetingActivity opens the screen; the same gesture drawn twice is sent and switched on. */
    @Test
    public void sameGestureTwiceIsSentAndKept() throws Exception {
        server = TestServer.start(Collections.singletonMap(PATH,
                TestServer.soap("{\"Code\":\"0000\",\"Hint\":\"\",\"Info\":\"\"}")));
        // App state is set before the activity is built, so the screen sees it when it is created.
        App.getContext().setMobile("13800138000");
        GestureEditActivity activity = Robolectric.buildActivity(GestureEditActivity.class).setup().get();
        TextView tip = activity.findViewById(R.id.gesture_tip);

        // The four nodes 1, 2, 3 and 5 meet the four-point minimum.
        Gestures.draw(activity.findViewById(R.id.gesture_lock), "1235");
        assertEquals("请再次绘制手势密码", tip.getText().toString());
        Gestures.draw(activity.findViewById(R.id.gesture_lock), "1235");

        // Waits for the request that the matching second drawing triggers.
        RecordedRequest request = TestServer.take(server);
        HttpUrl url = request.getRequestUrl();
        assertEquals(PATH, url.encodedPath());
        // The expected value repeats the screen's encoding: encrypt the gesture, replace every '+'
        // with %2b, then trim.
        assertEquals(MyDES.encrypt("1235", "YOUR_KEY").replace("+", "%2b").trim(), url.queryParameter("gesturePassWord"));
        // Status 1 marks the gesture lock as switched on.
        assertEquals("1", url.queryParameter("gesturePwdStatus"));
        // The success reply arrives asynchronously, so the test polls until the screen is
        // finishing.
        assertTrue(TestServer.await(activity::isFinishing));
        // Only after success are the plain gesture and the on status stored in App.
        assertEquals("1235", App.getContext().getGesturespass());
        assertEquals("1", App.getContext().getGestureStatus());
    }

    @Test
    public void shortOrUnmatchedGestureIsNotTaken() {
        GestureEditActivity activity = Robolectric.buildActivity(GestureEditActivity.class).setup().get();
        TextView tip = activity.findViewById(R.id.gesture_tip);

        // Three points fall below the four-point minimum.
        Gestures.draw(activity.findViewById(R.id.gesture_lock), "123");
        assertEquals("至少连接4个点，请重新绘制", tip.getText().toString());
        // Lets a second of posted main-looper work run before the next drawing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Gestures.draw(activity.findViewById(R.id.gesture_lock), "1235");
        // The second drawing differs from the first in its last node, so the two do not match.
        Gestures.draw(activity.findViewById(R.id.gesture_lock), "1236");
        assertEquals("与上次绘制不一致，请重新绘制", tip.getText().toString());
    }
}
