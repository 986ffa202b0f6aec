/*
 * Robolectric tests for TestActivity opened with a "Url" extra: one checks the title and that the
 * panels appear or wait depending on the begindate query parameter, the other records what a
 * WeChat share passes to the platform and checks that the user parameters are gone from the link.
 */
package com.telratro.myfund;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/** The 送好礼 page that the web pages open: its panels wait for the activity's begin date. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    /**
     * setup() takes the activity through create, start and resume, so its views are set up when
     * this returns.
     */
    private static TestActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestActivity.class);
        intent.putExtra("Url", url);
        return Robolectric.buildActivity(TestActivity.class, intent).setup().get();
    }

    @Test
    public void panelsShowOnceTheBeginDateHasCome() {
        TestActivity started = open("https://act.example/gift.html?begindate=2020-01-01 10:00:00&ifapp=1");
        assertEquals("送好礼", ((TextView) started.findViewById(R.id.tv_mainactivity_top_center)).getText().toString());
        assertEquals(View.VISIBLE, started.findViewById(R.id.show_hide_linear).getVisibility());

        // A future begindate keeps the panels INVISIBLE and shows the start date; e.g. 2099-06-01
        // becomes 2099年6月1日, without leading zeros.
        TestActivity waiting = open("https://act.example/gift.html?begindate=2099-06-01 10:00:00&ifapp=1");
        assertEquals(View.INVISIBLE, waiting.findViewById(R.id.show_hide_linear).getVisibility());
        assertEquals("活动2099年6月1日开始哦",
                ((TextView) waiting.findViewById(R.id.show_hide_text_time)).getText().toString());
    }

    /** What a share hands to the platform (the share stand-in keeps nothing itself). */
    @Implements(Platform.ShareParams.class)
    public static class SharedParams {
        /**
         * A TreeMap keeps its keys sorted, so toString lists image, text, title, url in that order
         * and the expected string below is stable.
         */
        static final Map<String, String> SHARED = new TreeMap<>();

        @Implementation
        protected void setImageUrl(String s) {
            SHARED.put("image", s);
        }

        @Implementation
        protected void setTitle(String s) {
            SHARED.put("title", s);
        }

        @Implementation
        protected void setText(String s) {
            SHARED.put("text", s);
        }

        @Implementation
        protected void setUrl(String s) {
            SHARED.put("url", s);
        }
    }

    /** Sharing the gift page to WeChat sends its picture, title and link, without the user's own parameters. */
    @Test
    @Config(shadows = SharedParams.class, instrumentedPackages = "cn.sharesdk.framework")
    public void sharingSendsTheGiftPageWithItsTitleAndLink() {
        TestActivity gift = open("https://act.example/gift.html?gotogiftgivingactivitiey=1&phone=13800000000&ifapp=1");
        // A click on the right header area opens the share dialog; the latest dialog's weChat
        // button then starts the share.
        gift.findViewById(R.id.ll_top_layout_right_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.weChat).performClick();

        // phone and ifapp are dropped and gotogiftgivingactivitiey stays; the shared text is the
        // link itself.
        String link = "https://act.example/gift.html?gotogiftgivingactivitiey=1";
        assertEquals("{image=https://www.myfund.com/upload/images/15311965992.jpg, text=" + link + ", title=送好礼, url=" + link + "}",
                SharedParams.SHARED.toString());
    }
}
