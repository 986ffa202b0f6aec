/*
 * Robolectric tests for BannerAdapter in a small host screen with one banner. One rebuilds the
 * screen as a rotation would and taps the restored page, checking the "Url" of the started
 * activity; the other taps while signed in, holds the server's GET_VERIFY answer until the screen
 * is destroyed and expects no uncaught throwable.
 */
package com.telratro.myfund.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.url.Url;

import java.util.Collections;
import java.util.List;

import okhttp3.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BannerAdapterTest {

    /** A screen showing one banner, as the home pages build it. */
    public static class Host extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            ViewPager pager = new ViewPager(this);
            // The pager's id lets the fragment manager find the container of the restored pages
            // again after recreate.
            pager.setId(R.id.viewpager);
            setContentView(pager);
            // The adapter takes parallel lists with one entry per banner; fields this test doesn't
            // check get a single empty string.
            List<String> one = Collections.singletonList("");
            pager.setAdapter(new BannerAdapter(getSupportFragmentManager(), Collections.singletonList("@/banner1.png"), this,
                    Collections.singletonList("https://www.vendor.example/a.html"), one, one,
                    Collections.singletonList("活动"), Collections.singletonList(getIntent().getStringExtra("flag")), one, one));
        }
    }

    /** After rotation the system rebuilds the page itself: it still shows and a tap opens its link. */
    @Test
    public void aBannerPageRebuiltAfterRotationStillOpensItsLink() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class, new Intent().putExtra("flag", "false")).setup();
        // recreate() destroys the activity and builds a new one from its saved state, so the page
        // fragment is the system's restored copy.
        controller.recreate();

        Fragment page = controller.get().getSupportFragmentManager().getFragments().get(0);
        page.getView().findViewById(R.id.iv).performClick();
        assertEquals("https://www.vendor.example/a.html",
                shadowOf(controller.get()).getNextStartedActivity().getStringExtra("Url"));
    }

    /** A logged-in user taps a banner for qualified investors and leaves before the check answers: no crash. */
    @Test
    public void leavingBeforeTheInvestorCheckAnswersDoesNotCrash() throws Exception {
        // commit() writes synchronously, so session id S1 is stored before the tap.
        App.getContext().getSharedPreferences("Setting", Context.MODE_PRIVATE).edit().putString("sessionid", "S1").commit();
        // No other path is answered (each gets 404), and the held reply arrives only after pause,
        // stop and destroy.
        assertNull(TestServer.crashAfterLeaving(Collections.emptyMap(), HttpUrl.get(Url.GET_VERIFY).encodedPath(),
                TestServer.soap("{\"success\":false}"), () -> {
                    // flag "true" here, "false" in the rotation test.
                    ActivityController<Host> controller = Robolectric.buildActivity(Host.class, new Intent().putExtra("flag", "true")).setup();
                    controller.get().getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.iv).performClick();
                    return controller;
                }));
    }
}
