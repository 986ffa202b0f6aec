/*
 * A Robolectric test covers the email editor of the anti-money-laundering record against a stubbed
 * save reply on a RecordingServer. The screen shows the current address from the extras, refuses
 * an empty one before any request, and trims the new one. It then saves it together with the rest
 * of the record and returns it as the result.
 */
package com.telratro.myfund.myfund.mine.mineNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url;

import java.net.URLDecoder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EmailActivityTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    @Test
    public void savesTheNewEmailWithTheRestOfTheRecordAndReturnsIt() throws Exception {
        App.getContext().setCustno("C1");
        server.reply(Url.getAntiMoneyLaunder, TestServer.soap("{\"code\":\"0000\",\"msg\":\"信息修改成功\"}")).start();
        // These extras hold the whole record, and the request assertions below show the save
        // resending address, beneficiary and flag from them.
        EmailActivity a = Robolectric.buildActivity(EmailActivity.class, new Intent()// AccountManagementActivity's extras
                .putExtra("Email", "old@b.cn").putExtra("vocationcode", "03").putExtra("vailddate", "20301231")
                .putExtra("address", "上海路1号").putExtra("flag", "0").putExtra("syrname", "王五").putExtra("syrIdcard", "3101")).setup().get();
        TextView field = a.findViewById(R.id.e_mail);
        assertEquals("old@b.cn", field.getText().toString());
        // The delete button empties the field, and an empty address is refused with a prompt
        // before any request is made.
        a.findViewById(R.id.delete).performClick();
        assertEquals("", field.getText().toString());
        a.findViewById(R.id.save).performClick();
        assertEquals("请输入电子邮箱地址", ShadowToast.getTextOfLatestToast());
        assertNull(server.sent(Url.getAntiMoneyLaunder));

        field.setText(" new@b.cn ");
        a.findViewById(R.id.save).performClick();
        assertTrue(TestServer.await(a::isFinishing));
        JSONObject sent = new JSONObject(URLDecoder.decode(
                server.sent(Url.getAntiMoneyLaunder).split("\\|")[0].substring("paramMap=".length()), "UTF-8"));
        assertEquals("new@b.cn", sent.getString("email"));
        assertEquals("上海路1号", sent.getString("address"));
        // beneficiary joins syrname and syrIdcard with '+', and amlexplain repeats the flag extra.
        assertEquals("王五+3101", sent.getString("beneficiary"));
        assertEquals("0", sent.getString("amlexplain"));
        // Result code 3 and the new address under "Email" are what the caller reads back.
        assertEquals(3, shadowOf(a).getResultCode());
        assertEquals("new@b.cn", shadowOf(a).getResultIntent().getStringExtra("Email"));
    }
}
