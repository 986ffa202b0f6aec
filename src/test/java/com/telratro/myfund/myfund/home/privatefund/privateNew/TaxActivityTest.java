/*
 * Checks TaxActivity, a tax-residency declaration. A yes answer followed by the go view signs the
 * declaration on the server and finishes the screen, while a no answer shows a dialog and signs
 * nothing.
 */
package com.telratro.myfund.myfund.home.privatefund.privateNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TaxActivityTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    @Test
    public void aChineseTaxResidentSignsTheDeclarationAndReturnsSigned() throws Exception {
        // The sign request carries this name and ID from App's shared context.
        App.getContext().setIdCard("110101199001011234");
        App.getContext().setDepositacctName("张三");
        server.reply(Url.GET_SIGN2, TestServer.soap("[{\"result\":\"签章成功\"}]")).start();
        TaxActivity a = Robolectric.buildActivity(TaxActivity.class).setup().get();
        a.findViewById(R.id.yes).performClick();
        a.findViewById(R.id.goRiskTest).performClick();
        // Signing answers asynchronously; the activity finishes only after the reply.
        assertTrue(TestServer.await(a::isFinishing));
        String sent = server.sent(Url.GET_SIGN2);
        assertTrue(sent, sent.contains("type=6") && sent.contains("name=张三") && sent.contains("idno=110101199001011234"));
        assertTrue(App.getContext().isShsm());
        // The screen is expected to return result code 104 after signing, checked by value.
        assertEquals(104, shadowOf(a).getResultCode());
    }

    @Test
    public void aNonResidentIsToldInsteadOfSigningAndNoChoiceDoesNothing() throws Exception {
        server.start();
        TaxActivity a = Robolectric.buildActivity(TaxActivity.class).setup().get();
        // Before any answer is chosen, the go view does nothing: no dialog now and, below, no
        // request.
        a.findViewById(R.id.goRiskTest).performClick();
        // This is null because Robolectric resets shadow state between tests.
        assertNull(ShadowDialog.getLatestDialog());

        a.findViewById(R.id.yes).performClick();
        a.findViewById(R.id.no).performClick();// changes the answer
        a.findViewById(R.id.goRiskTest).performClick();
        Dialog told = ShadowDialog.getLatestDialog();
        assertTrue(told.isShowing());
        // tax_sure dismisses the dialog without closing the screen.
        told.findViewById(R.id.tax_sure).performClick();
        assertFalse(told.isShowing());
        assertFalse(a.isFinishing());
        // No sign request was made in this test, although the server ran throughout.
        assertNull(server.sent(Url.GET_SIGN2));
    }
}
