/*
 * Drives the 身份信息 screen, which loads every saved section of the account from Url.queryAllInfo and
 * fills its rows. Some rows come from the reply, while sex, age and the masked number are derived
 * from the ID card set on App. Tapping a row starts that section's editing screen with the current
 * values as extras. A returned result updates the matching row without a reload.
 */
package com.telratro.myfund.myfund.Account_opening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.home.privatefund.IdCard;
import com.telratro.myfund.myfund.url.Url;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** 身份信息: the saved sections of the account, each opening its own editing screen. */
@RunWith(RobolectricTestRunner.class)
public class IdentityInformationActivityTest {

    /**
     * The sex, age and masked-number rows are all derived from this number.
     */
    private static final String ID = "110101199003077777";

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheSavedSectionsAndPassesThemToTheirScreens() throws Exception {
        App.getContext().setIdCard(ID);
        App.getContext().setCustno("C1");
        App.getContext().setDepositacctName("张三");
        // A single reply carries all five sections: address, info, control, benefit and ID card.
        server.reply(Url.queryAllInfo, "{\"success\":true,\"data\":{"
                + "\"accountAddress\":{\"province\":\"北京市\",\"city\":\"北京市\",\"area\":\"东城区\",\"address\":\"东四1号\"},"
                + "\"accountInfo\":{\"profession\":\"教师\",\"isIllegal\":\"1\",\"illegalContent\":\"二〇一九年逾期还款一次\"},"
                + "\"accountControl\":{\"isControl\":\"1\",\"name\":\"张三\"},"
                + "\"accountBenefit\":{\"isBenefit\":\"0\",\"name\":\"李四\",\"identifyType\":\"0\",\"identifyNo\":\"X1\",\"isVip\":\"1\"},"
                + "\"accountIdcard\":{\"front\":\"f.jpg\",\"back\":\"b.jpg\",\"valid\":\"2030-01-01\"}}}").start();
        IdentityInformationActivity a = Robolectric.buildActivity(IdentityInformationActivity.class).setup().get();

        // Waits for the address row to fill, which means the query reply has been applied.
        assertTrue(TestServer.await(() -> text(a, R.id.address).length() > 0));
        // The request carries the custno set on App.
        assertTrue(server.sent(Url.queryAllInfo).contains("\"custno\":\"C1\""));
        // Region and detail line are joined without separators here, unlike the editing screens.
        assertEquals("北京市北京市东城区东四1号", text(a, R.id.address));
        // The expected 男 fits the number's 17th digit, 7, being odd.
        assertEquals("男", text(a, R.id.sex));
        // Age is computed with the same helper instead of a fixed number, so the expectation does
        // not go stale as the current date moves on.
        assertEquals(IdCard.getAgeByIdCard2(ID) + "", text(a, R.id.age));
        // The 18-character number keeps its first and last 4 characters with exactly six asterisks
        // between them, giving 14 characters.
        assertEquals("1101******7777", text(a, R.id.idCard_number));
        assertEquals("教师", text(a, R.id.zylx));
        // isIllegal "1" shows 有, and its content fills the 情况说明 row.
        assertEquals("有", text(a, R.id.blcxjl_tv));
        assertEquals("二〇一九年逾期还款一次", text(a, R.id.qksm_tv));
        // isControl "1" shows 本人, while isBenefit "0" shows 他人.
        assertEquals("本人", text(a, R.id.sjkzr));
        assertEquals("他人", text(a, R.id.sjsyr));
        // Front and back file names present show 已上传, and the valid date is shown as sent.
        assertEquals("已上传", text(a, R.id.zjzp));
        assertEquals("2030-01-01", text(a, R.id.zjyxq));

        ShadowActivity shadow = shadowOf(a);
        a.findViewById(R.id.sjsyrs).performClick();
        // The beneficiary screen receives the saved benefit fields, including isVip.
        Intent benefit = shadow.getNextStartedActivity();
        assertEquals(ActualBeneficiaryActivity.class.getName(), benefit.getComponent().getClassName());
        assertEquals("李四", benefit.getStringExtra("name"));
        assertEquals("1", benefit.getStringExtra("isVip"));

        a.findViewById(R.id.blcxjl_lin).performClick();
        Intent bad = shadow.getNextStartedActivity();
        assertEquals(BadRecordActivity.class.getName(), bad.getComponent().getClassName());
        assertEquals("1", bad.getStringExtra("isIllegal"));
        // receiveResult delivers code 5 straight to the screen, as if the bad-record screen had
        // returned it.
        shadow.receiveResult(bad, 5, new Intent().putExtra("isIllegal", "0").putExtra("illegalContent", ""));
        assertEquals("无", text(a, R.id.blcxjl_tv));
        // Answering none also hides the 情况说明 row.
        assertEquals(View.GONE, a.findViewById(R.id.qksm_lin).getVisibility());

        a.findViewById(R.id.addresss).performClick();
        Intent address = shadow.getNextStartedActivity();
        assertEquals(AddressActivity.class.getName(), address.getComponent().getClassName());
        assertEquals("东城区", address.getStringExtra("areas"));
        // Result code 2 from the address screen replaces all four address parts.
        shadow.receiveResult(address, 2, new Intent().putExtra("provinces", "上海市").putExtra("citys", "上海市")
                .putExtra("areas", "黄浦区").putExtra("address", "南京东路2号"));
        assertEquals("上海市上海市黄浦区南京东路2号", text(a, R.id.address));

        // Camera permission is granted before the tap on the certificate row.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        a.findViewById(R.id.zjzps).performClick();
        Intent upload = shadow.getNextStartedActivity();
        assertEquals(UploadCertificateActivity.class.getName(), upload.getComponent().getClassName());
        // The upload screen gets the saved valid date under the key vailddate, plus show "1".
        assertEquals("2030-01-01", upload.getStringExtra("vailddate"));
        assertEquals("1", upload.getStringExtra("show"));
    }
}
