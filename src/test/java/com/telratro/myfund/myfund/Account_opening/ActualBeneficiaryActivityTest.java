/*
 * Checks ActualBeneficiaryActivity opened with isBenefit "1" and isVip "1". Choosing another
 * beneficiary shows a details form, and confirming with no name only shows a toast, sending
 * nothing. Switching back to oneself and answering no to the VIP question saves through
 * saveBenefit. The screen then finishes with result code 4 and isVip "0".
 */
package com.telratro.myfund.myfund.Account_opening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 实际受益人: being one's own beneficiary saves the VIP answer; another person must be described. */
@RunWith(RobolectricTestRunner.class)
public class ActualBeneficiaryActivityTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    @Test
    public void ownBeneficiarySavesTheVipAnswerAndAnotherNeedsDetails() throws Exception {
        server.reply(Url.saveBenefit, "{\"success\":true,\"data\":{}}").start();
        ActualBeneficiaryActivity a = Robolectric.buildActivity(ActualBeneficiaryActivity.class, new Intent()
                .putExtra("isBenefit", "1").putExtra("isVip", "1")).setup().get();
        // Both extras at "1" preselect the yes-yes button.
        assertTrue(((RadioButton) a.findViewById(R.id.Beneficiary_yes_yes)).isChecked());

        a.findViewById(R.id.Beneficiary_no).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.Beneficiary_no_info).getVisibility());
        a.findViewById(R.id.sure).performClick();
        assertEquals("请输入实际受益人姓名", ShadowToast.getTextOfLatestToast());
        // A null record means no saveBenefit request was made at all.
        assertEquals(null, server.sent(Url.saveBenefit));

        a.findViewById(R.id.Beneficiary_yes).performClick();
        // The VIP answer is changed to no, so the saved value must differ from the one passed in.
        a.findViewById(R.id.Beneficiary_yes_no).performClick();
        a.findViewById(R.id.sure).performClick();
        assertTrue(TestServer.await(a::isFinishing));
        String sent = server.sent(Url.saveBenefit);
        assertTrue(sent, sent.contains("\"isBenefit\":\"1\"") && sent.contains("\"isVip\":\"0\""));
        // The result carries the new VIP answer back to the caller.
        assertEquals(4, shadowOf(a).getResultCode());
        assertEquals("0", shadowOf(a).getResultIntent().getStringExtra("isVip"));
    }
}
