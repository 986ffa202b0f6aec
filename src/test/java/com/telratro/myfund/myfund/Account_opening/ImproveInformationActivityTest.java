/*
 * Drives the 完善信息 wizard, whose page number shows in information_number and which starts on page 1
 * prefilled from Url.queryAllInfo. Each 下一步 tap validates the current page and posts it to that
 * page's save endpoint. The next page shows only after the reply: address, occupation, controller,
 * beneficiary, bad record, then tax status, which ends on PerfectSuccessActivity. Because
 * ClickUtil drops rapid taps, every tap first resets its static lastClickTime. The second test
 * covers a refused address shown in a dialog and the non-resident branch of the tax form.
 */
package com.telratro.myfund.myfund.Account_opening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.ClickUtil;
import com.telratro.myfund.utils.Dialog;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 完善信息: the six pages after opening an account, each saved before the next one shows. */
@RunWith(RobolectricTestRunner.class)
public class ImproveInformationActivityTest {

    /**
     * Every save endpoint gets this reply, so each page is accepted.
     */
    private static final String OK = "{\"success\":true,\"data\":{}}";

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** 下一步 as a tap well after the last one (ClickUtil drops taps within 800 ms of wall time) */
    private static void tapNext(Activity a) throws Exception {
        // lastClickTime is static, so the reflective set uses a null target; zero makes the gap to
        // wall time far beyond 800 ms, and the tap is never dropped.
        Field last = ClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        a.findViewById(R.id.next_step).performClick();
    }

    /** 下一步, then the page the saved reply leads to */
    private static void next(Activity a, String page) throws Exception {
        tapNext(a);
        // A page change only appears after the save reply is handled, so waiting on the page
        // number also waits for the request.
        assertTrue(page, TestServer.await(() -> page.equals(text(a, R.id.information_number))));
    }

    private ImproveInformationActivity start() throws Exception {
        App.getContext().setCustno("C1");
        // The query reply prefills the answers every page needs, and each save endpoint is stubbed
        // up front because the wizard visits them in turn.
        server.reply(Url.queryAllInfo, "{\"success\":true,\"data\":{"
                        + "\"accountAddress\":{\"province\":\"北京市\",\"city\":\"北京市\",\"area\":\"东城区\",\"address\":\"东四北大街108号院\"},"
                        + "\"accountInfo\":{\"profession\":\"教师\",\"isIllegal\":\"0\",\"illegalContent\":\"\"},"
                        + "\"accountControl\":{\"isControl\":\"1\"},"
                        + "\"accountBenefit\":{\"isBenefit\":\"1\",\"isVip\":\"1\"}}}")
                .reply(Url.saveAddress, OK).reply(Url.saveInfo, OK).reply(Url.saveControl, OK)
                .reply(Url.saveBenefit, OK).reply(Url.saveTax, OK).start();
        ImproveInformationActivity a = Robolectric.buildActivity(ImproveInformationActivity.class).setup().get();
        // Page 1 shows immediately, before the query reply arrives.
        assertEquals("1", text(a, R.id.information_number));
        // A filled occupation row means the prefill has been applied.
        assertTrue(TestServer.await(() -> text(a, R.id.occupation).length() > 0));
        return a;
    }

    @Test
    public void savedAnswersAreSavedPageByPageUntilTheAccountIsComplete() throws Exception {
        ImproveInformationActivity a = start();
        assertEquals("北京市  北京市  东城区", text(a, R.id.Location));
        // Leaving page 1 saves the prefilled address.
        next(a, "2");
        String address = server.sent(Url.saveAddress);
        assertTrue(address, address.contains("\"custno\":\"C1\"") && address.contains("\"area\":\"东城区\"")
                && address.contains("\"address\":\"东四北大街108号院\""));
        assertEquals("您的职业是：", text(a, R.id.information_describe));
        // Page 2 saves the profession through Url.saveInfo.
        next(a, "3");
        assertTrue(server.sent(Url.saveInfo).contains("\"profession\":\"教师\""));
        // Page 3 saves the controller answer.
        next(a, "4");
        assertTrue(server.sent(Url.saveControl).contains("\"isControl\":\"1\""));
        a.findViewById(R.id.sjsyr_yes_no).performClick();// 非VIP
        next(a, "5");
        String benefit = server.sent(Url.saveBenefit);
        // The tap on sjsyr_yes_no overrides the prefilled isVip "1".
        assertTrue(benefit, benefit.contains("\"isVip\":\"0\""));
        // Page 5 posts to Url.saveInfo again, this time with the bad-record answer.
        next(a, "6");
        assertTrue(server.sent(Url.saveInfo).contains("\"isIllegal\":\"0\""));

        tapNext(a);// 中国税收居民
        // A one-element array lets the lambda store the started intent, since a lambda can only
        // capture effectively final locals.
        Intent[] done = new Intent[1];
        assertTrue(TestServer.await(() -> (done[0] = shadowOf(a).getNextStartedActivity()) != null));
        // Saving the tax page leads to the success screen with taxStatus "1".
        assertEquals(PerfectSuccessActivity.class.getName(), done[0].getComponent().getClassName());
        assertTrue(server.sent(Url.saveTax).contains("\"taxStatus\":\"1\""));
    }

    @Test
    public void aShortAddressIsRefusedAndTheNonResidentFormAsksWhyThereIsNoTaxNumber() throws Exception {
        ImproveInformationActivity a = start();
        ((EditText) a.findViewById(R.id.Detailed_address)).setText("东四 1号");
        tapNext(a);
        // On this screen the refusal appears in the app's own Dialog instead of a toast.
        Dialog refused = (Dialog) ShadowDialog.getLatestDialog();
        assertEquals("详细地址不能少于8个字", ((TextView) refused.findViewById(R.id.custom_message)).getText().toString());
        // The wizard stays on page 1 and sends nothing.
        assertEquals("1", text(a, R.id.information_number));
        assertEquals(null, server.sent(Url.saveAddress));

        // The tax page's views are in the same layout, so the test can tap them while page 1 is
        // showing.
        a.findViewById(R.id.Non_residents).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.Non_residents_lin).getVisibility());
        a.findViewById(R.id.Not_available).performClick();
        // Saying a tax number is unavailable hides the number field and shows the reason group
        // rg_3.
        assertEquals(View.GONE, a.findViewById(R.id.Available_lin).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rg_3).getVisibility());
        ((EditText) a.findViewById(R.id.Identification)).setText("T123");
        a.findViewById(R.id.reason2).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.jtyy).getVisibility());
        // Choosing reason2 shows jtyy and clears the number typed earlier.
        assertEquals("", text(a, R.id.Identification));
    }
}
