/*
 * Checks the basic-info page of a private fund. The fund status comes from an intent extra, and
 * the other fields come from a single reply that is looked up by fund code. The tests check the
 * "--" placeholder for empty or missing fields, the size shown in 亿 or 万, and the reformatted
 * establish date.
 */
package com.telratro.myfund.myfund.simu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url_8484;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SiMuFundXQActivityTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The status shown on the page comes from the Fund_status extra passed here, not from the
     * reply.
     */
    private SiMuFundXQActivity open(String info) throws Exception {
        server.reply(Url_8484.SimuBasisInfo, info).start();
        // The extras PrivateFundNewActivity puts when 产品信息 is tapped.
        return Robolectric.buildActivity(SiMuFundXQActivity.class, new Intent()
                .putExtra("fundCode", "S001").putExtra("Fund_status", "运行中")).setup().get();
    }

    @Test
    public void showsTheFundsBasicInfoWithSizeInYiAndTheEstablishDate() throws Exception {
        SiMuFundXQActivity a = open("{\"Short_name\":\"远航一号\",\"Classify_strategy_name\":\"股票策略\","
                + "\"Invest_advisor_name\":\"远航资本\",\"Invest_manager_name\":\"张三\",\"Trustee_name\":\"招商证券\","
                + "\"Stockbroker_name\":\"\",\"Fund_type\":\"契约型\",\"Xh_fund_code\":\"SX1234\","
                + "\"Actu_iss_size\":\"250000000\",\"Establish_date\":\"2015/3/6 0:00:00\"}");
        assertTrue(TestServer.await(() -> text(a, R.id.fundName).equals("远航一号")));
        // The fund code is sent in form style, as fundcode=S001.
        assertTrue(server.sent(Url_8484.SimuBasisInfo).contains("fundcode=S001"));
        assertEquals("运行中", text(a, R.id.suriveState));
        assertEquals("股票策略", text(a, R.id.investStrategy));
        assertEquals("张三", text(a, R.id.basicinfo_fundManager));
        // An empty Stockbroker_name and a missing net-value update frequency both show as "--".
        assertEquals("--", text(a, R.id.broker));
        assertEquals("--", text(a, R.id.netUpdateFrequency));
        assertEquals("SX1234", text(a, R.id.recordNum));
        // Actu_iss_size 250000000 is divided by 100000000 and shown to two decimals: 2.50亿元.
        assertEquals("2.50亿元", text(a, R.id.tzgm));
        // The time part is dropped and the slashes become dashes, without adding leading zeros to
        // the month or day.
        assertEquals("2015-3-6", text(a, R.id.date));
    }

    @Test
    public void sizesUpToOneYiShowInWanAndAMissingDateShowsDashes() throws Exception {
        SiMuFundXQActivity a = open("{\"Short_name\":\"远航二号\",\"Actu_iss_size\":\"35000000\"}");
        assertTrue(TestServer.await(() -> text(a, R.id.fundName).equals("远航二号")));
        // 35000000 is less than 100000000, so it is divided by 10000 instead: 3500.00万元.
        assertEquals("3500.00万元", text(a, R.id.tzgm));
        // A missing Establish_date and a missing strategy name both show as "--".
        assertEquals("--", text(a, R.id.date));
        assertEquals("--", text(a, R.id.investStrategy));
    }
}
