package com.telratro.myfund;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The 送好礼 page that the web pages open: its panels wait for the activity's begin date. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    /**
     * Builds the page through its whole lifecycle with the page address in the "Url" extra, the
     * way the web pages open it.
     */
    private static TestActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestActivity.class);
        intent.putExtra("Url", url);
        return Robolectric.buildActivity(TestActivity.class, intent).setup().get();
    }

    @Test
    public void panelsShowOnceTheBeginDateHasCome() {
        // A begin date already past shows the panels at once. The date sits in the query as
        // "yyyy-MM-dd HH:mm:ss".
        TestActivity started = open("https://act.example/gift.html?begindate=2020-01-01 10:00:00&ifapp=1");
        assertEquals("送好礼", ((TextView) started.findViewById(R.id.tv_mainactivity_top_center)).getText().toString());
        assertEquals(View.VISIBLE, started.findViewById(R.id.show_hide_linear).getVisibility());

        // A future date keeps the panels INVISIBLE and names the start day instead. Leading zeros
        // go: 2099-06-01 reads 2099年6月1日.
        TestActivity waiting = open("https://act.example/gift.html?begindate=2099-06-01 10:00:00&ifapp=1");
        assertEquals(View.INVISIBLE, waiting.findViewById(R.id.show_hide_linear).getVisibility());
        assertEquals("活动2099年6月1日开始哦",
                ((TextView) waiting.findViewById(R.id.show_hide_text_time)).getText().toString());
    }
}
