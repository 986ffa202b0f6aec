/*
 * Robolectric tests for the confirmation screen shown after the investor information form. A
 * RecordingServer answers the signing call with a success or failure code. On success, the test
 * checks that the request carries the form's fields, that both this screen and the still-open form
 * finish, and that App records the investor type and a name-plus-ID key. A failing code closes the
 * waiting dialog and leaves the screen open. A screen started without the update flag and with an
 * empty image URL offers no confirm button and hides the ts view.
 */
package com.telratro.myfund.myfund.home.privatefund.privateNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.beans.Info;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InfoActivity2Test {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * Builds the form's Info; investorType goes into tzzlx, and the rest are fixed values that the
     * request assertions look for.
     */
    private static Info info(String investorType) {
        Info info = new Info();
        info.setName("张三");
        info.setSex("0");
        info.setAge("34");
        info.setCountry("0");
        info.setCard("0");
        info.setCardnum("110101199001011234");
        info.setE_mail("zs@example.com");
        info.setPho_number("13800000000");
        info.setPhone_gd("--");
        info.setPost("教师");
        info.setYb("100000");
        info.setAddress("北京");
        info.setTzzlx(investorType);
        info.setShjk("0");
        info.setBlcx("0");
        info.setSyr("0");
        return info;
    }

    /** The extras InfoActivity puts after the preview. */
    private static Intent start(String investorType) {
        // update=true plus an image URL gives the confirmable preview; the URL points at the local
        // test port.
        return new Intent().putExtra("info", info(investorType)).putExtra("update", true)
                .putExtra("imageUrl", "http://127.0.0.1:" + TestServer.PORT + "/preview.png");
    }

    @Test
    public void confirmingSignsTheSheetRecordsTheInvestorTypeAndClosesTheForm() throws Exception {
        // The ID card set on App matches the Info's card number.
        App.getContext().setIdCard("110101199001011234");
        server.reply(Url.GET_SIGN2, TestServer.soap("[{\"result\":\"0000\"}]")).start();
        // The form is opened first, so the test can check that a successful confirm finishes it as
        // well.
        InfoActivity form = Robolectric.buildActivity(InfoActivity.class).setup().get();
        InfoActivity2 a = Robolectric.buildActivity(InfoActivity2.class, start("1")).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.sure).getVisibility());
        a.findViewById(R.id.sure).performClick();
        // Finishing happens once the sign reply has been handled, so the test waits for it.
        assertTrue(TestServer.await(a::isFinishing));
        assertTrue(form.isFinishing());
        String sent = server.sent(Url.GET_SIGN2);
        // Fields map to request names: the investor type "1" appears as box1=1, Yb as postcode and
        // Pho_number as mobilephone, with type=5 fixed.
        assertTrue(sent, sent.contains("type=5") && sent.contains("name=张三") && sent.contains("box1=1")
                && sent.contains("postcode=100000") && sent.contains("mobilephone=13800000000"));
        // An investor type of "1" is stored as 专业投资者.
        assertEquals("专业投资者", App.getContext().getTzlx());
        // The stored card number is the name followed by the ID number.
        assertEquals("张三110101199001011234", App.getContext().getCardNum());
    }

    @Test
    public void anUnsignedSheetStaysOpenAndAViewOnlySheetOffersNoConfirm() throws Exception {
        // Any result other than the success code, here 9999, doesn't close the screen.
        server.reply(Url.GET_SIGN2, TestServer.soap("[{\"result\":\"9999\"}]")).start();
        InfoActivity2 a = Robolectric.buildActivity(InfoActivity2.class, start("0")).setup().get();
        a.findViewById(R.id.sure).performClick();
        // Confirm first shows a waiting dialog, which is closed when the reply arrives.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        assertTrue(TestServer.await(() -> !wait.isShowing()));// the reply was handled
        assertFalse(a.isFinishing());

        InfoActivity2 view = Robolectric.buildActivity(InfoActivity2.class,
                new Intent().putExtra("info", info("0")).putExtra("imageUrl", "")).setup().get();
        assertEquals(View.GONE, view.findViewById(R.id.sure).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.ts).getVisibility());
    }
}
