/*
 * Tests the 优选50 tab of PublicOfferingActivity. The recommendation reply supplies a title and a
 * link, and the link points back to the same recording server. Clicking the title downloads the
 * file and hands it to a viewer through a content URI with read permission. The second test uses
 * TestServer.crashAfterLeaving to leave the screen before the recommendation answers.
 */
package com.telratro.myfund.myfund.youxuan50;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url_8484;



import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 优选50 (PublicOfferingActivity, flag2 1): this month's recommendation, a presentation opened in another app. */
@RunWith(RobolectricTestRunner.class)
public class OptimizationFragmentTest {
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    @Test
    public void theRecommendedPresentationIsHandedToAViewerThroughTheProvider() throws Exception {
        // The Link points at the recording server itself, so the second reply serves the download.
        server.reply(Url_8484.YouXuan50PPT, TestServer.soap("[{\"Link\":\"http://127.0.0.1:" + TestServer.PORT
                + "/files/yx50.pptx\",\"Title\":\"五月优选50\"}]"))
                .reply("/files/yx50.pptx", "PK-presentation").start();
        PublicOfferingActivity screen = Robolectric.buildActivity(PublicOfferingActivity.class,
                new Intent().putExtra("flag", true).putExtra("flag2", 1)).setup().get();
        TextView recommended = screen.findViewById(R.id.yx501);
        // contentEquals compares the CharSequence that getText returns.
        assertTrue(TestServer.await(() -> "五月优选50".contentEquals(recommended.getText())));

        recommended.performClick();
        // The download runs before the viewer starts; peek waits without taking the intent, and
        // getNextStartedActivity takes it on the next line.
        assertTrue(TestServer.await(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("content", open.getData().getScheme()); // a file: address stops the viewer from opening on Android 7+
        // The URI's authority is the package name followed by .provider.
        assertEquals(screen.getPackageName() + ".provider", open.getData().getAuthority());
        // The intent must grant read access to the content URI.
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** The user leaves 优选50 before this month's recommendation has answered: no crash. */
    @Test
    public void leavingBeforeTheRecommendationAnswersDoesNotCrash() throws Exception {
        // crashAfterLeaving gets no other replies, the recommendation path with its body, and the
        // code that opens the screen; null means no crash was reported.
        assertNull(TestServer.crashAfterLeaving(java.util.Collections.emptyMap(), RecordingServer.path(Url_8484.YouXuan50PPT),
                TestServer.soap("[{\"Link\":\"https://www.vendor.example/yx.html\",\"Title\":\"五月优选50\"}]"),
                () -> Robolectric.buildActivity(PublicOfferingActivity.class, new Intent().putExtra("flag", true).putExtra("flag2", 1)).setup()));
    }
}
