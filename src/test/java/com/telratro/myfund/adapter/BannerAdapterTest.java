package com.telratro.myfund.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.myfund.url.Url;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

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
            pager.setId(R.id.viewpager);
            setContentView(pager);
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
        controller.recreate();

        Fragment page = controller.get().getSupportFragmentManager().getFragments().get(0);
        page.getView().findViewById(R.id.iv).performClick();
        assertEquals("https://www.vendor.example/a.html",
                shadowOf(controller.get()).getNextStartedActivity().getStringExtra("Url"));
    }

    /** A logged-in user taps a banner for qualified investors and leaves before the check answers: no crash. */
    @Test
    public void leavingBeforeTheInvestorCheckAnswersDoesNotCrash() throws Exception {
        App.getContext().getSharedPreferences("Setting", Context.MODE_PRIVATE).edit().putString("sessionid", "S1").commit();
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch answer = new CountDownLatch(1);
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                if (!request.getRequestUrl().encodedPath().equals(HttpUrl.get(Url.GET_VERIFY).encodedPath())) {
                    return new MockResponse().setResponseCode(404);
                }
                asked.countDown();
                answer.await(10, TimeUnit.SECONDS);
                return new MockResponse().setBody(TestServer.soap("{\"success\":false}"));
            }
        });
        server.start(TestServer.PORT);
        AtomicReference<Throwable> crash = new AtomicReference<>();
        Thread.UncaughtExceptionHandler given = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash.set(e));
        try {
            ActivityController<Host> controller = Robolectric.buildActivity(Host.class, new Intent().putExtra("flag", "true")).setup();
            controller.get().getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.iv).performClick();
            assertTrue(asked.await(10, TimeUnit.SECONDS));
            controller.pause().stop().destroy();
            answer.countDown();
            assertTrue(TestServer.await(() -> OkHttp3Util.getInstance().dispatcher().runningCallsCount() == 0));
            assertNull(crash.get());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(given);
            server.shutdown();
        }
    }
}
