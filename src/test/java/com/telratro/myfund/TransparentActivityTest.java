/*
 * Checks that MyReceiver's showDialog and showDialogs start TransparentActivity from the
 * application. shown() takes that intent from the application's shadow and builds the screen from
 * it. A text notice shows layout with its cleaned message and closes on confirm. A fund notice
 * shows layout2 with the fund name on its button, and opening it starts PublicFundActivity with
 * the fund code. A push message given to the home screen also reaches this notice.
 */
package com.telratro.myfund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mob.pushsdk.MobPushNotifyMessage;
import com.telratro.myfund.myfund.home.newhome.NewHomePageActivityTest;
import com.telratro.myfund.myfund.home.publicfund.PublicFundActivity;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A pushed notice shown over the app: plain text to close, or a fund to open. */
@RunWith(RobolectricTestRunner.class)
public class TransparentActivityTest {

    private static TransparentActivity shown() {
        Application app = RuntimeEnvironment.getApplication();
        // The receiver starts the notice with the application context, so the intent is recorded
        // on the application's shadow, not on an activity's.
        Intent pushed = shadowOf(app).getNextStartedActivity();
        assertEquals(TransparentActivity.class.getName(), pushed.getComponent().getClassName());
        return Robolectric.buildActivity(TransparentActivity.class, pushed).setup().get();
    }

    @Test
    public void aTextNoticeShowsItsLinesAndCloses() {
        // The message holds an entity-escaped bracketed part and a literal "/n". The expected text
        // below shows the bracketed part removed and "/n" turned into a newline.
        MyReceiver.showDialog("公告", "招商中证白酒&#40;LOF&#41;今日分红/n请留意到账", RuntimeEnvironment.getApplication(), "文字通知");
        TransparentActivity a = shown();
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.layout2).getVisibility());
        assertEquals("招商中证白酒今日分红\n请留意到账", ((TextView) a.findViewById(R.id.custom_message)).getText().toString());
        a.findViewById(R.id.confirm_btn).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aFundNoticeOpensTheFund() {
        // The arguments are title, fund code and fund name, in that order, judged by what the
        // assertions below expect.
        MyReceiver.showDialogs(RuntimeEnvironment.getApplication(), "净值创新高", "161725", "招商中证白酒");
        TransparentActivity a = shown();
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout2).getVisibility());
        assertEquals("招商中证白酒", ((TextView) a.findViewById(R.id.confirm_btn2)).getText().toString());
        a.findViewById(R.id.confirm_btn2).performClick();
        Intent fund = shadowOf(a).getNextStartedActivity();
        assertEquals(PublicFundActivity.class.getName(), fund.getComponent().getClassName());
        assertEquals("161725", fund.getStringExtra("fundCode"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aPushOpenedHomeShowsTheMessage() throws Exception {
        // Turns off the sandbox flag and sets a Wi-Fi network before the home screen is built.
        AppStart.hostSetUp();
        MobPushNotifyMessage msg = new MobPushNotifyMessage("示例财富", "您的定投今日已扣款", "M-1", new HashMap<>());
        // Built with the push message under "msg"; its setup alone must start TransparentActivity
        // with the message body.
        Robolectric.buildActivity(NewHomePageActivityTest.class, new Intent().putExtra("msg", msg)).setup();
        TransparentActivity a = shown();
        assertEquals("您的定投今日已扣款", ((TextView) a.findViewById(R.id.custom_message)).getText().toString());
    }
}
