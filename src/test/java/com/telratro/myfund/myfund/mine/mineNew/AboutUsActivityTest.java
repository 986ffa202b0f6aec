/*
 * Runs the about-us screen under Robolectric against a mock server that answers the version lookup
 * from a path-to-reply map. The version row is tested twice in one run: a newer server version
 * must open the update dialog, and then the same version must only show a toast. Another case
 * leaves storage permission ungranted and expects a permission request instead. The last builds
 * the copied-account dialog directly on the screen. Each case starts its own server, and the
 * after-hook shuts it down.
 */
package com.telratro.myfund.myfund.mine.mineNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    private static final String PATH = "/javaDemo/AppUpdateServlet/appMyfundVersion.version";
    /**
     * Concurrent because the first test changes the reply for PATH while the server is already
     * running.
     */
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /** The version row: a newer server version than the app's (1.0) prompts, the same one doesn't. */
    @Test
    public void newerVersionPromptsUpdateAndSameVersionDoesNot() throws Exception {
        replies.put(PATH, TestServer.soap("[{\"appMyfundVersion\":\"1.1\"}]"));
        server = TestServer.start(replies);
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // Granting storage lets the click reach the version lookup. Without it the screen asks for
        // the permission, as the second test shows.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        activity.findViewById(R.id.version_update).performClick();
        assertTrue(TestServer.await(() -> "发现新版本".equals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString())));
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.dismiss();

        replies.put(PATH, TestServer.soap("[{\"appMyfundVersion\":\"1.0\"}]"));
        activity.findViewById(R.id.version_update).performClick();
        assertTrue(TestServer.await(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast())));
        // The same dialog instance as before, so the up-to-date reply opened no new dialog.
        assertSame(prompt, ShadowDialog.getLatestDialog());
    }

    @Test
    public void versionRowAsksForStorageWhenItIsNotHeld() throws Exception {
        server = TestServer.start(replies);
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        activity.findViewById(R.id.version_update).performClick();
        // 2 is the request code the version row uses when storage is not held. No reply is set,
        // because this path ends before any lookup.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    /** The copied-account dialog made with the screen alone shows its notice and closes on 确定. */
    @Test
    public void copiedAccountDialogMadeWithTheScreenAloneShowsAndCloses() throws Exception {
        server = TestServer.start(replies);
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        customDialog2 dialog = new customDialog2(activity);
        dialog.show();
        dialog.findViewById(R.id.positiveButton).performClick();
        assertFalse(dialog.isShowing());
    }
}
