package com.telratro.myfund;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telratro.myfund.myfund.MyActivityGroup;
import com.telratro.myfund.myfund.UserAgreementActivity;
import com.telratro.myfund.myfund.WelcomeActivity;
import com.telratro.myfund.myfund.ui.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start in its host, Robolectric: SampleApplication brings up App, WelcomeActivity
 * runs its splash, and each screen it opens follows in turn; a first run answers the agreement
 * and the guide as a user would. Prints the screen reached and its text, and writes a PNG of it
 * under target/. Run by the README's start command (stubs/server/start.sh).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity screen = run();
        System.out.println("Screen reached: " + screen.getClass().getName());
        System.out.println("It shows: " + String.join(" | ", texts(screen)));
        File png = new File("target/start-screen.png");
        writePng(screen, png);
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    /** Starts the app at its launcher and follows the screens until the tab shell shows. */
    public static Activity run() throws Exception {
        hostSetUp();
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The loop is capped at 100 steps, so it ends even if the tab shell is never reached.
        for (int step = 0; step < 100 && !(screen instanceof MyActivityGroup); step++) {
            // Idling with a duration advances the looper clock, so delayed posts such as the
            // splash timer fire.
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50); // server replies arrive on OkHttp's threads
            // This call takes the intent off the queue, so each started screen is built and set up
            // exactly once.
            Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class);
                screen = Robolectric.buildActivity(cls, next).setup().get();
            } else if (screen instanceof UserAgreementActivity) {
                click(screen, R.id.checkImg);
                click(screen, R.id.agree);
            } else if (screen instanceof GuideActivity) {
                click(screen, R.id.guide_skip);
            }
        }
        // let the home tab's server calls answer
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(250, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        return screen;
    }

    /**
     * Host set-up: with SDK 35's sandbox-activity flag on, LocalActivityManager cannot start
     * the tab shell's child screens under Robolectric (null system context), so it is turned off.
     */
    public static void hostSetUp() throws Exception {
        // This must run before the first activity is built, since the flag is read when the tab
        // shell starts its children.
        com.android.sdksandbox.flags.FakeFeatureFlagsImpl flags = new com.android.sdksandbox.flags.FakeFeatureFlagsImpl();
        flags.setFlag(com.android.sdksandbox.flags.Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        // The static FEATURE_FLAGS field is replaced by reflection.
        Field field = com.android.sdksandbox.flags.Flags.class.getDeclaredField("FEATURE_FLAGS");
        field.setAccessible(true);
        field.set(null, flags);
        // the machine is on Wi-Fi (Robolectric's default network is a mobile one with no APN)
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment
                .getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
    }

    public static void click(Activity screen, int id) {
        View v = screen.findViewById(id);
        if (v != null) {
            v.performClick();
        }
    }

    /** The texts the screen shows, its tab shell's child screens included. */
    public static List<String> texts(Activity screen) {
        List<String> out = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), out);
        if (screen instanceof ActivityGroup) {
            android.app.LocalActivityManager lam = ((ActivityGroup) screen).getLocalActivityManager();
            Activity child = lam.getCurrentActivity();
            // A child already attached inside the group's tree was collected above. Only a
            // detached one is collected here, so texts are not listed twice.
            if (child != null && child.getWindow().getDecorView().getParent() == null) {
                collect(child.getWindow().getDecorView(), out);
            }
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Hidden and gone subtrees are skipped entirely, children included.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Texts are trimmed, and blank ones are left out.
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    static void writePng(Activity screen, File file) throws Exception {
        View root = screen.getWindow().getDecorView();
        // A fixed 1080 × 1920 size with exact measure specs makes the PNG independent of the
        // emulated display.
        int w = 1080;
        int h = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filling with white first keeps transparent areas white in the PNG.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        // This creates target/ if it does not exist.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
