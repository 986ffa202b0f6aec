/*
 * Opens the precise-finance buy page with no server running. It expects the failed profile query
 * to surface as a dialog asking the user to complete their personal details.
 */
package com.telratro.myfund.myfund.precisefinace;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 精准理财 buy page (opened from JzlcInfoActivity with type, index and type_name). */
@RunWith(RobolectricTestRunner.class)
public class Jzlc_buyActivityTest {
    @Test
    public void aFailedProfileQueryAsksToCompleteTheProfile() {
        // no server answers, so the profile query fails on the network
        Robolectric.buildActivity(Jzlc_buyActivity.class, new Intent()
                .putExtra("type", "2").putExtra("index", "18").putExtra("type_name", "稳健组合(平衡型)")).setup();
        // The dialog comes up after the network call fails, so the test polls its custom_message
        // text rather than reading it once.
        assertTrue(TestServer.await(() -> "请先补充完善个人资料".contentEquals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.custom_message)).getText())));
    }
}
