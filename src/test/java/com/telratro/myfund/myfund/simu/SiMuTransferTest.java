/*
 * Tests the remittance screen SiMuTransfer in its two modes, chosen by the flag extra. With flag 1
 * it asks getSiMuOpenDate for the fund's open date and builds the payment deadline sentence from
 * it, and tapping the account number copies it and shows a toast. With flag 2 it asks
 * GETSMZCLBCKTP for the voucher by order number and shows the server's message when the answer is
 * unsuccessful. The last test checks that the gallery pick needs only the storage read permission.
 */
package com.telratro.myfund.myfund.simu;

import static com.telratro.myfund.TestServer.soap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SiMuTransferTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    @Test
    public void showsTheDeadlineFromTheOpenDateAndCopiesTheRemittanceAccount() throws Exception {
        // A SOAP-wrapped one-element array whose ReturnResult is placed into the deadline
        // sentence.
        server.reply(Url_8484.getSiMuOpenDate, soap("[{\"ReturnResult\":\"2024-06-30\"}]")).start();
        // The extras SiMuAddBuy puts for 转账 after the order is confirmed.
        SiMuTransfer a = Robolectric.buildActivity(SiMuTransfer.class, new Intent().putExtra("dingdnahao", "AS1")
                .putExtra("fundcode", "S001").putExtra("flag", 1)).setup().get();
        TextView deadline = a.findViewById(R.id.time);
        // The open-date answer arrives asynchronously, so the test waits until the returned value
        // appears in the text.
        assertTrue(TestServer.await(() -> deadline.getText().toString().contains("2024-06-30")));
        assertEquals("交易申请须以资金到帐方有效，且按资金实际到账时间先到先得。请您在2024-06-30前完成资金划付。交易将以注册登记机构确认为准。",
                deadline.getText().toString());
        // The fund code from the fundcode extra is sent in the open-date request.
        assertTrue(server.sent(Url_8484.getSiMuOpenDate).contains("S001"));

        a.findViewById(R.id.backAccountNum).performClick();
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("0000000000000000", clip.getText().toString());
        // A toast confirms the copy.
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSubmittedVoucherIsAskedForByTheOrderNumber() throws Exception {
        // The open date answers with an empty array, and the voucher lookup answers success false
        // with a message.
        server.reply(Url_8484.getSiMuOpenDate, soap("[]"))
                .reply(Url.GETSMZCLBCKTP, "{\"success\":false,\"message\":\"未找到转账凭证\"}").start();
        // The extras SiMuSure2 and PrivateBuyFlowActivity put to look at a voucher.
        Robolectric.buildActivity(SiMuTransfer.class, new Intent().putExtra("dingdnahao", "O5").putExtra("flag", 2)).setup();
        // On success false, the screen shows the server's message verbatim as a toast.
        assertTrue(TestServer.await(() -> "未找到转账凭证".equals(ShadowToast.getTextOfLatestToast())));
        // The order number comes from the dingdnahao extra and is sent as orderNum.
        assertTrue(server.sent(Url.GETSMZCLBCKTP).contains("\"orderNum\":\"O5\""));
    }

    @Test
    public void theGalleryOpensWithTheStoragePermissionAlone() throws Exception {
        server.start();
        SiMuTransfer a = Robolectric.buildActivity(SiMuTransfer.class, new Intent().putExtra("dingdnahao", "AS1")
                .putExtra("fundcode", "S001").putExtra("flag", 1)).setup().get();
        // Granted after setup and before the click, and it is the only permission granted; the
        // pick intent must still start.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        a.findViewById(R.id.picture_selector_pick_picture_btn).performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(a).getNextStartedActivity().getAction());
    }
}
