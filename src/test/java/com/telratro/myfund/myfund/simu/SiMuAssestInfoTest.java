/*
 * Checks the holding detail screen, which takes all of its data from intent extras and makes no
 * network call. One test checks the formatted fields and each button's target activity and extras.
 * The other checks the sell button, which only shows a contact dialog, and the add-more button,
 * which starts the login screen until a session id is in the "Setting" preferences.
 */
package com.telratro.myfund.myfund.simu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.myfund.mine.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SiMuAssestInfoTest {

    /**
     * Both tests open the screen with the same extras, so the values asserted below come from
     * here.
     */
    private static SiMuAssestInfo open() {
        return Robolectric.buildActivity(SiMuAssestInfo.class, new Intent().putExtra("name", "远航一号")
                .putExtra("custNo", "C1").putExtra("sessionid", "SS1").putExtra("floatprofit", "1234.5678")
                .putExtra("confirmedvol", "105000.00").putExtra("nav", "1.0500").putExtra("busidate", "2024-05-31 00:00:00")
                .putExtra("fundcode", "S001").putExtra("innerCode", "SX1234").putExtra("confirmedvol2", "100000.00")
                .putExtra("dividendmethod", "1").putExtra("dingdnahao", "D1")).setup().get();
    }

    private static String text(SiMuAssestInfo a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a view and returns the next started intent, which is null if the click started
     * nothing. Reading the intent also removes it, so each click is checked on its own.
     */
    private static Intent click(SiMuAssestInfo a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void showsTheHoldingAndOpensItsRecordsRedeemDividendContractsAndTransfer() {
        SiMuAssestInfo a = open();
        assertEquals("远航一号", text(a, R.id.fundname));
        assertEquals("SX1234", text(a, R.id.fundcode));
        // one_fixed_zc shows confirmedvol ("105000.00"), while jjfe below shows confirmedvol2
        // ("100000.00").
        assertEquals("105000.00", text(a, R.id.one_fixed_zc));
        // Only the date part of busidate is kept; the " 00:00:00" time is dropped.
        assertEquals("2024-05-31", text(a, R.id.zr_ss));
        // floatprofit "1234.5678" is rounded to two decimals and shows as 1234.57.
        assertEquals("1234.57", text(a, R.id.cy_ss));
        assertEquals("1.0500", text(a, R.id.zxjzs));
        assertEquals("100000.00", text(a, R.id.jjfe));

        Intent records = click(a, R.id.fund_one_jyjl);
        assertEquals(SiMuDealMessage2.class.getName(), records.getComponent().getClassName());
        assertEquals("S001", records.getStringExtra("fundcode"));
        Intent redeem = click(a, R.id.bt_applydeal);
        assertEquals(NewSiMuRedeemActivity.class.getName(), redeem.getComponent().getClassName());
        assertEquals("S001", redeem.getStringExtra("fundcode"));
        assertEquals("C1", redeem.getStringExtra("custNo"));
        assertEquals("SS1", redeem.getStringExtra("sessionid"));
        Intent dividend = click(a, R.id.fund_one_fhfs);
        assertEquals(SiMuBouns.class.getName(), dividend.getComponent().getClassName());
        assertEquals("1", dividend.getStringExtra("dividendmethod"));
        assertEquals("D1", dividend.getStringExtra("dingdnahao"));
        // The dividend screen expects "Fundcode" and "names", unlike the "fundcode" key the other
        // screens use.
        assertEquals("S001", dividend.getStringExtra("Fundcode"));
        assertEquals("远航一号", dividend.getStringExtra("names"));
        assertEquals(SiMuHeTongListActivity.class.getName(), click(a, R.id.fund_one_jjzhaa).getComponent().getClassName());
        Intent transfer = click(a, R.id.fund_one_dtjh);
        assertEquals(SiMuTransfer2.class.getName(), transfer.getComponent().getClassName());
        // The transfer screen is started with flag 2 and the order number from dingdnahao.
        assertEquals(2, transfer.getIntExtra("flag", 0));
        assertEquals("D1", transfer.getStringExtra("dingdnahao"));
    }

    @Test
    public void addingToTheHoldingAsksForALoginFirstAndSellingShowsTheAdvisersContact() {
        SiMuAssestInfo a = open();
        a.findViewById(R.id.one_maichu).performClick();
        android.app.Dialog contact = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("扫码添加示例财富顾问获取赎回委托书", ((TextView) contact.findViewById(R.id.smtj)).getText().toString());
        assertEquals("或拨打400-000-0000了解赎回详情", ((TextView) contact.findViewById(R.id.bd)).getText().toString());
        // A null result shows that the sell button opened only the dialog and started no activity.
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        // With no sessionid in the "Setting" preferences, the add-more button goes to the login
        // screen.
        assertEquals(LoginActivity.class.getName(), click(a, R.id.one_zhuijia).getComponent().getClassName());
        // commit() writes the preference synchronously, so the next click sees the session and
        // goes to the add-buy screen.
        a.getSharedPreferences("Setting", Context.MODE_PRIVATE).edit().putString("sessionid", "S1").commit();
        Intent add = click(a, R.id.one_zhuijia);
        assertEquals(SiMuAddBuy.class.getName(), add.getComponent().getClassName());
        assertEquals("S001", add.getStringExtra("fundcode"));
        assertEquals("远航一号", add.getStringExtra("names"));
    }
}
