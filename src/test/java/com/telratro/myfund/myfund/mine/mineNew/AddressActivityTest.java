/*
 * Exercises the address-editing screen, which is opened with the profile extras the account screen
 * passes. Saving sends the whole anti-money-laundering record, with the new address, to the server
 * and returns the address to the caller. The shared RecordingServer is started by each test that
 * needs a reply and stopped after every test. Tests read back what it received to check the
 * request body.
 */
package com.telratro.myfund.myfund.mine.mineNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {

    /**
     * One recorder per test instance; the back-key test never starts it, yet stop still runs after
     * it.
     */
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /** The extras AccountManagementActivity puts for the address row. */
    private static Intent fromAccount(String address) {
        // The beneficiary is passed as two extras, syrname and syrIdcard; the save test shows them
        // joined in the request.
        return new Intent().putExtra("address", address).putExtra("vocationcode", "03").putExtra("vailddate", "20301231")
                .putExtra("Email", "a@b.cn").putExtra("flag", "1").putExtra("syrname", "张三").putExtra("syrIdcard", "110101");
    }

    @Test
    public void savesTheNewAddressWithTheRestOfTheRecordAndReturnsIt() throws Exception {
        App.getContext().setCustno("C1");
        server.reply(Url.getAntiMoneyLaunder, TestServer.soap("{\"code\":\"0000\",\"msg\":\"信息修改成功\"}")).start();
        AddressActivity a = Robolectric.buildActivity(AddressActivity.class, fromAccount("上海路1号")).setup().get();
        EditText field = a.findViewById(R.id.update_et);
        assertEquals("上海路1号", field.getText().toString());

        // Spaces around the text show the address is trimmed both in the request and in the
        // returned result.
        field.setText("  北京路2号 ");
        a.findViewById(R.id.save).performClick();
        assertTrue(TestServer.await(a::isFinishing));
        // The recorded body is cut at its first pipe, stripped of the paramMap= prefix and
        // URL-decoded in UTF-8, which leaves the JSON record that was sent.
        JSONObject sent = new JSONObject(URLDecoder.decode(
                server.sent(Url.getAntiMoneyLaunder).split("\\|")[0].substring("paramMap=".length()), "UTF-8"));
        assertEquals("C1", sent.getString("custno"));
        assertEquals("北京路2号", sent.getString("address"));
        // Worked value: syrname, then a plus sign, then syrIdcard, taken from the extras
        // unchanged.
        assertEquals("张三+110101", sent.getString("beneficiary"));
        assertEquals("a@b.cn", sent.getString("email"));
        assertEquals("1", sent.getString("amlexplain"));
        assertEquals("03", sent.getString("vocationcode"));
        assertEquals("20301231", sent.getString("vailddate"));
        // Result code 2 carries the trimmed address back to the caller under the address key.
        assertEquals(2, shadowOf(a).getResultCode());
        assertEquals("北京路2号", shadowOf(a).getResultIntent().getStringExtra("address"));
    }

    @Test
    public void aPlaceholderIsOnlyAHintABlankAddressIsNotSentAndARefusalStaysOpen() throws Exception {
        server.reply(Url.getAntiMoneyLaunder, TestServer.soap("{\"code\":\"9999\",\"msg\":\"地址格式错误\"}")).start();
        // A placeholder value passed in is not copied into the field; the field stays empty and
        // the hint text shows instead.
        AddressActivity a = Robolectric.buildActivity(AddressActivity.class, fromAccount("未填写")).setup().get();
        EditText field = a.findViewById(R.id.update_et);
        assertEquals("", field.getText().toString());
        assertEquals("请输入你的通讯地址", field.getHint().toString());

        // Spaces alone count as blank: a toast repeats the hint and nothing is recorded for the
        // endpoint.
        field.setText("   ");
        a.findViewById(R.id.save).performClick();
        assertEquals("请输入你的通讯地址", ShadowToast.getTextOfLatestToast());
        assertNull(server.sent(Url.getAntiMoneyLaunder));

        field.setText("x");
        a.findViewById(R.id.save).performClick();
        // A reply whose code is not 0000 has its msg shown as a toast, and the screen stays open.
        assertTrue(TestServer.await(() -> "地址格式错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(a.isFinishing());
    }

    @Test
    public void theBackKeyAsksBeforeDiscardingTheEdit() {
        AddressActivity a = Robolectric.buildActivity(AddressActivity.class, fromAccount("上海路1号")).setup().get();
        // A down and an up event make one full back press; the confirmation dialog must show while
        // the activity stays open.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());
    }
}
