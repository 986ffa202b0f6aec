/*
 * Drives the 修改联系地址 screen, which shows the province, city and area from its extras and lets the
 * user edit the detail line. Tapping 确定 refuses a missing region or a detail line shorter than 8
 * characters. Otherwise it posts the address to Url.saveAddress through a RecordingServer and
 * finishes with result code 2, handing the address back. The second test shows that a region
 * picked in the dialog is enough to save once the detail line is valid.
 */
package com.telratro.myfund.myfund.Account_opening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** 修改联系地址: the saved region with a new detail line is sent and handed back. */
@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    @Test
    public void aNewDetailLineOfEightCharactersIsSavedUnderTheSavedRegion() throws Exception {
        App.getContext().setCustno("C1");
        server.reply(Url.saveAddress, "{\"success\":true,\"data\":{}}").start();
        AddressActivity a = Robolectric.buildActivity(AddressActivity.class, new Intent().putExtra("provinces", "北京市")
                .putExtra("citys", "北京市").putExtra("areas", "东城区").putExtra("address", "东四1号")).setup().get();
        // The three region extras are joined with two spaces between them.
        assertEquals("北京市  北京市  东城区", ((TextView) a.findViewById(R.id.Location)).getText().toString());
        EditText detail = a.findViewById(R.id.Detailed_address);
        assertEquals("东四1号", detail.getText().toString());
        a.findViewById(R.id.sure).performClick();
        // "东四1号" has only 4 characters, so the screen refuses it before any request is made.
        assertEquals("详细地址不能少于8个字", ShadowToast.getTextOfLatestToast());

        // With the space removed this is 13 characters: 5 for 东四北大街, 3 for 108, 2 for 号院, 1 for 2
        // and 2 for 号楼.
        detail.setText("东四北大街 108号院2号楼");
        a.findViewById(R.id.sure).performClick();
        assertTrue(TestServer.await(a::isFinishing));
        String sent = server.sent(Url.saveAddress);
        // The space is stripped both in the request and in the returned extra, and the area from
        // the original extras is kept.
        assertTrue(sent, sent.contains("\"custno\":\"C1\"") && sent.contains("\"area\":\"东城区\"")
                && sent.contains("\"address\":\"东四北大街108号院2号楼\""));
        // The caller gets result code 2 and the region and detail line as extras, so it can update
        // its own display.
        assertEquals(2, shadowOf(a).getResultCode());
        assertEquals("东四北大街108号院2号楼", shadowOf(a).getResultIntent().getStringExtra("address"));
        assertEquals("北京市", shadowOf(a).getResultIntent().getStringExtra("provinces"));
    }

    @Test
    public void withoutARegionNothingIsSavedUntilOneIsPicked() throws Exception {
        server.reply(Url.saveAddress, "{\"success\":true,\"data\":{}}").start();
        // All-empty extras leave no region selected.
        AddressActivity a = Robolectric.buildActivity(AddressActivity.class, new Intent().putExtra("provinces", "")
                .putExtra("citys", "").putExtra("areas", "").putExtra("address", "")).setup().get();
        ((EditText) a.findViewById(R.id.Detailed_address)).setText("东四北大街108号院");
        a.findViewById(R.id.sure).performClick();
        // The region check fires even though the 10-character detail line would pass.
        assertEquals("请选择省市区", ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.sent(Url.saveAddress));

        a.findViewById(R.id.Location_lin).performClick();// 省市区选择器，数据来自 assets/province.json
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Compared after trimming, so only the province and city of the default pick are checked.
        assertEquals("北京市  北京市", ((TextView) a.findViewById(R.id.Location)).getText().toString().trim());
        a.findViewById(R.id.sure).performClick();
        assertTrue(TestServer.await(a::isFinishing));
        // The detail line typed before the pick is still sent once the region is set.
        assertTrue(server.sent(Url.saveAddress).contains("\"province\":\"北京市\""));
    }
}
