/*
 * Drives InfoActivity, an investor-information form, through Robolectric against a
 * RecordingServer. The @Before hook puts an ID number and an account name into App's shared
 * context, and the form prefills name, sex and age from them. filled() types the other fields, and
 * refusal() presses submit and reads the resulting toast. One test walks the validation messages
 * in order and shows that nothing is posted; the other completes the form and checks the preview
 * request and the Intent that opens InfoActivity2.
 */
package com.telratro.myfund.myfund.home.privatefund.privateNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.beans.Info;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.home.privatefund.IdCard;
import com.telratro.myfund.myfund.url.Url;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    private static final String ID = "110101199001011234";
    private final RecordingServer server = new RecordingServer();

    @Before
    public void user() {
        App.getContext().setIdCard(ID);
        App.getContext().setDepositacctName("张三");
    }

    @After
    public void stop() throws Exception {
        server.stop();
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /**
     * Returns the latest toast of the test, so the expected message must come from this click; a
     * click that shows no toast would return the previous text.
     */
    private static String refusal(Activity a) {
        a.findViewById(R.id.yl).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Every text field gets a valid value but the confirmation checkbox stays unchecked, so a
     * submit still fails until a test ticks it.
     */
    private static InfoActivity filled() {
        InfoActivity a = Robolectric.buildActivity(InfoActivity.class).setup().get();
        type(a, R.id.e_mail, "zs@example.com");
        type(a, R.id.pho_number, "13800000000");
        type(a, R.id.post, "教师");
        type(a, R.id.yb, "100000");
        type(a, R.id.address, "北京市东城区");
        return a;
    }

    @Test
    public void theFormFillsFromTheIdCardAndRefusesWhatIsUnconfirmedOrMalformed() throws Exception {
        server.start();
        InfoActivity a = filled();
        assertEquals("张三", ((TextView) a.findViewById(R.id.name)).getText().toString());
        assertTrue(((RadioButton) a.findViewById(R.id.man)).isChecked());
        assertEquals(String.valueOf(IdCard.getAgeByIdCard2(ID)), ((EditText) a.findViewById(R.id.age)).getText().toString());
        // The unchecked confirmation is reported before any field check.
        assertEquals("请确认以上信息准确性", refusal(a));
        ((CheckBox) a.findViewById(R.id.brqb)).setChecked(true);
        // A five-digit postal code is refused; six digits pass.
        type(a, R.id.yb, "10000");
        assertEquals("你输入的邮编不正确，请重新输入", refusal(a));
        type(a, R.id.yb, "100000");
        type(a, R.id.pho_number, "12800000000");
        assertEquals("你输入的手机号格式不正确，请重新输入", refusal(a));
        type(a, R.id.pho_number, "13800000000");
        type(a, R.id.address, "");
        assertEquals("以上带*号均为必填或必选项", refusal(a));
        // Relies on sent returning null for a path that received no request.
        assertNull(server.sent(Url.PreView));
    }

    @Test
    public void aCompleteFormIsSentForPreviewAndTheSheetOpens() throws Exception {
        server.reply(Url.PreView, "{\"success\":true,\"data\":{\"result\":\"0000\",\"imgurl\":\"https://example.test/info.png\"}}").start();
        InfoActivity a = filled();
        ((CheckBox) a.findViewById(R.id.brqb)).setChecked(true);
        a.findViewById(R.id.zy).performClick();// professional investor
        a.findViewById(R.id.yl).performClick();
        // The preview call answers asynchronously; peek leaves the queued Intent in place for
        // getNextStartedActivity below.
        assertTrue(TestServer.await(() -> shadowOf(a).peekNextStartedActivity() != null));
        String sent = server.sent(Url.PreView);
        // sex 0 goes with the prefilled man button, and box1 1 with the ticked checkbox.
        assertTrue(sent, sent.contains("\"type\":\"5\"") && sent.contains("\"idno\":\"" + ID + "\"")
                && sent.contains("\"mobilephone\":\"13800000000\"") && sent.contains("\"box1\":\"1\"") && sent.contains("\"sex\":\"0\""));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(InfoActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals("https://example.test/info.png", next.getStringExtra("imageUrl"));
        assertTrue(next.getBooleanExtra("update", false));
        Info info = (Info) next.getSerializableExtra("info");
        assertEquals("1", info.getTzzlx());
        assertEquals("100000", info.getYb());
        assertEquals("北京市东城区", info.getAddress());
    }
}
