package com.telratro.myfund.myfund.mine.publicassets;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.telratro.myfund.R;
import com.telratro.myfund.myfund.DetailsMingxiActivity;
import com.telratro.myfund.myfund.buys.RecordingServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** 资产详情 of one public-fund holding (from the public assets list). */
@RunWith(RobolectricTestRunner.class)
public class NewSinglePositionActivityTest {
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    @Test
    public void tappingDailyProfitBeforeTheHoldingLoadsOpensTheFundsDailyProfit() throws Exception {
        server.start(); // the holding does not answer
        NewSinglePositionActivity holding = Robolectric.buildActivity(NewSinglePositionActivity.class,
                new Intent().putExtra("fundcode", "000001").putExtra("fundname", "华夏成长").putExtra("fundtype", "0")).setup().get();
        holding.findViewById(R.id.ll_mryk).performClick();
        Intent next = Shadows.shadowOf(holding).getNextStartedActivity();
        assertEquals(DetailsMingxiActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("000001", next.getStringExtra("fundcode"));
        assertEquals("华夏成长", next.getStringExtra("fundname"));
    }
}
