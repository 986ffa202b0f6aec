/*
 * Robolectric tests cover editing the beneficiary part of the anti-money-laundering record against
 * a stubbed save service on a RecordingServer. The screen starts from the extras the account
 * screen passes and validates name and ID number before saving. It sends the whole record as
 * URL-encoded JSON, then finishes with a result that carries the new beneficiary. One test walks
 * through each refusal and then a save for another person; the other test chooses the holder,
 * whose identity comes from the session instead of the extras.
 */
package com.telratro.myfund.myfund.mine.mineNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url;

import java.net.URLDecoder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BeneficiaryActivityTest {

    private final RecordingServer server = new RecordingServer();

    @Before
    public void holder() throws Exception {
        App.getContext().setCustno("C1");
        App.getContext().setDepositacctName("李四");
        App.getContext().setIdCard("110101199003077777");
        server.reply(Url.getAntiMoneyLaunder, TestServer.soap("{\"code\":\"0000\",\"msg\":\"信息修改成功\"}")).start();
    }

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /** The extras AccountManagementActivity puts for the beneficiary row. */
    private static Intent fromAccount(String flag, String name, String idcard) {
        return new Intent().putExtra("flag", flag).putExtra("syrname", name).putExtra("syrIdcard", idcard)
                .putExtra("vocationcode", "03").putExtra("vailddate", "20301231").putExtra("address", "上海路1号")
                .putExtra("Email", "a@b.cn");
    }

    /**
     * The recorded save request's part before the first '|' is "paramMap=" followed by URL-encoded
     * JSON, so the prefix is cut off and the rest is decoded as UTF-8 and parsed.
     */
    private JSONObject sent() throws Exception {
        return new JSONObject(URLDecoder.decode(
                server.sent(Url.getAntiMoneyLaunder).split("\\|")[0].substring("paramMap=".length()), "UTF-8"));
    }

    @Test
    public void anotherPersonIsCheckedThenSavedAndReturned() throws Exception {
        // Flag "0" shows the beneficiary fields, and the ID "未填写" from the extras is shown as an
        // empty field rather than as text.
        BeneficiaryActivity a = Robolectric.buildActivity(BeneficiaryActivity.class, fromAccount("0", "王五", "未填写")).setup().get();
        EditText name = a.findViewById(R.id.syr_name);
        EditText idcard = a.findViewById(R.id.syr_idcard);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tr_syr).getVisibility());
        assertEquals("王五", name.getText().toString());
        assertEquals("", idcard.getText().toString());

        a.findViewById(R.id.save).performClick();
        assertEquals("请输入受益人身份证号", ShadowToast.getTextOfLatestToast());
        idcard.setText("110101199003077777");// the holder's own number
        a.findViewById(R.id.save).performClick();
        // The holder's own ID number is refused as a beneficiary even though it is well formed.
        assertEquals("请输入正确的受益人身份证号", ShadowToast.getTextOfLatestToast());
        name.setText("");
        a.findViewById(R.id.save).performClick();
        // With the name empty and the holder's number still entered, the name prompt is the one
        // shown, so the name check comes before the check against the holder.
        assertEquals("请输入受益人姓名", ShadowToast.getTextOfLatestToast());
        // None of the three refused saves reaches the server.
        assertNull(server.sent(Url.getAntiMoneyLaunder));

        name.setText("王五");
        idcard.setText("310101198001010011");
        a.findViewById(R.id.save).performClick();
        assertTrue(TestServer.await(a::isFinishing));
        JSONObject sent = sent();
        assertEquals("0", sent.getString("amlexplain"));
        // The beneficiary is sent as name and ID number joined by '+', with address and email
        // carried over unchanged from the extras.
        assertEquals("王五+310101198001010011", sent.getString("beneficiary"));
        assertEquals("上海路1号", sent.getString("address"));
        assertEquals("a@b.cn", sent.getString("email"));
        // Result code 4, together with the returned flag, name and ID, is what the calling screen
        // reads to update its beneficiary row.
        assertEquals(4, shadowOf(a).getResultCode());
        Intent back = shadowOf(a).getResultIntent();
        assertEquals("0", back.getStringExtra("flag"));
        assertEquals("王五", back.getStringExtra("syrname"));
        assertEquals("310101198001010011", back.getStringExtra("syrIdcard"));
    }

    @Test
    public void choosingTheHolderSendsTheSessionIdentity() throws Exception {
        BeneficiaryActivity a = Robolectric.buildActivity(BeneficiaryActivity.class, fromAccount("0", "王五", "3101")).setup().get();
        // br switches to the holder: the entry fields are hidden, and the saved identity no longer
        // comes from the extras' 王五.
        a.findViewById(R.id.br).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.tr_syr).getVisibility());
        a.findViewById(R.id.save).performClick();
        assertTrue(TestServer.await(a::isFinishing));
        JSONObject sent = sent();
        assertEquals("1", sent.getString("amlexplain"));
        // The holder's name and ID seeded in holder() are sent instead, with amlexplain "1".
        assertEquals("李四+110101199003077777", sent.getString("beneficiary"));
        Intent back = shadowOf(a).getResultIntent();
        assertEquals("1", back.getStringExtra("flag"));
        assertEquals("李四", back.getStringExtra("syrname"));
    }
}
