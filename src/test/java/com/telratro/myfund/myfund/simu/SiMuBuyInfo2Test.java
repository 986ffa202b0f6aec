/*
 * Checks the private-fund trade-record detail screen; the tests start no server and build the
 * screen from Intent extras alone. record() builds the extras the record list passes, varying
 * status, business type and cancel flag, and each test reads the text and visibility of the
 * resulting views. The cases cover a confirmed buy with its two follow-up links, a failed record,
 * a cancelled record and a dividend-setting record.
 */
package com.telratro.myfund.myfund.simu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telratro.myfund.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SiMuBuyInfo2Test {

    /** The extras SiMuDealMessage2 puts for a tapped record. */
    private static Intent record(String status, String businessType, String cancelFlag) {
        // amount and buyAmount differ, 10000 against 10100.5, so the assertions show which of the
        // two the screen displays.
        return new Intent().putExtra("orderNum", "A22").putExtra("oper", "20240501 103000")
                .putExtra("addDate", "20240501 103000").putExtra("transaction", "20240502")
                .putExtra("depositacct", "农业银行（尾号1234)").putExtra("name", "远航一号").putExtra("status", status)
                .putExtra("businessType", businessType).putExtra("amount", "10000").putExtra("charge", "100.50")
                .putExtra("nav", "1.0230").putExtra("Fundcode", "S001").putExtra("CONFIRMEDVOL", "9800.00")
                .putExtra("DEFDIVIDENDMETHOD", "0").putExtra("CANCELFLAG", cancelFlag).putExtra("buyAmount", 10100.5);
    }

    private static String text(SiMuBuyInfo2 a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsABuyRecordAndOpensItsContractAndTransferInfo() {
        SiMuBuyInfo2 a = Robolectric.buildActivity(SiMuBuyInfo2.class, record("确认成功", "买入", "F")).setup().get();
        assertEquals("远航一号", text(a, R.id.fundname));
        assertEquals("20240501 103000", text(a, R.id.buy_time));
        // The business type 买入 is shown as 申购.
        assertEquals("申购", text(a, R.id.buy_status));
        assertEquals("确认成功", text(a, R.id.buy_status2));
        // The shown amount is the double buyAmount with 元 appended, not the amount extra.
        assertEquals("10100.5元", text(a, R.id.buy_money));
        assertEquals("100.50元", text(a, R.id.buy_money2));
        assertEquals("1.0230元", text(a, R.id.buy_money3));
        assertEquals("9800.00", text(a, R.id.buy_number));
        assertEquals("农业银行（尾号1234)", text(a, R.id.buy_bank));
        // A confirmed record has no cancel button.
        assertEquals(View.GONE, a.findViewById(R.id.re_cance_llation_button).getVisibility());

        // Both links carry the order number, but under different extra names: OrderNum for the
        // contract and dingdnahao for the transfer.
        a.findViewById(R.id.buy_look1).performClick();
        Intent contract = shadowOf(a).getNextStartedActivity();
        assertEquals(ContractActivity.class.getName(), contract.getComponent().getClassName());
        assertEquals("A22", contract.getStringExtra("OrderNum"));
        assertEquals("S001", contract.getStringExtra("Fundcode"));
        assertEquals("远航一号", contract.getStringExtra("names"));
        a.findViewById(R.id.buy_look2).performClick();
        Intent transfer = shadowOf(a).getNextStartedActivity();
        assertEquals(SiMuTransfer2.class.getName(), transfer.getComponent().getClassName());
        assertEquals("A22", transfer.getStringExtra("dingdnahao"));
        assertEquals(2, transfer.getIntExtra("flag", 0));
    }

    @Test
    public void aFailedRecordShowsItsReasonAndACancelledOneHidesFeesAndShares() {
        SiMuBuyInfo2 failed = Robolectric.buildActivity(SiMuBuyInfo2.class,
                record("确认失败", "卖出", "F").putExtra("specification", "份额不足")).setup().get();
        // A failed record appends the specification extra in parentheses to its status, while 卖出
        // is shown as it is, unlike 买入.
        assertEquals("确认失败(份额不足)", text(failed, R.id.buy_status2));
        assertEquals("卖出", text(failed, R.id.buy_status));

        SiMuBuyInfo2 cancelled = Robolectric.buildActivity(SiMuBuyInfo2.class, record("确认失败", "买入", "T")).setup().get();
        // CANCELFLAG T replaces the failed status with 已撤单 and puts dashes in place of the share
        // count and the fee.
        assertEquals("已撤单", text(cancelled, R.id.buy_status2));
        assertEquals("--份", text(cancelled, R.id.buy_number));
        assertEquals("--", text(cancelled, R.id.buy_money2));
        assertEquals(View.GONE, cancelled.findViewById(R.id.linear1).getVisibility());
        assertEquals(View.GONE, cancelled.findViewById(R.id.re_cance_llation_button).getVisibility());
    }

    @Test
    public void aDividendSettingRecordShowsTheChosenMethod() {
        // SiMuDealMessage2 adds flag 1 for a "设置分红" record.
        SiMuBuyInfo2 reinvest = Robolectric.buildActivity(SiMuBuyInfo2.class,
                record("确认成功", "设置分红", "F").putExtra("flag", 1)).setup().get();
        // With flag 1 the status line shows the dividend method in place of the business type:
        // DEFDIVIDENDMETHOD 0 gives 红利再投 and 1 gives 现金分红.
        assertEquals("红利再投", text(reinvest, R.id.buy_status));
        SiMuBuyInfo2 cash = Robolectric.buildActivity(SiMuBuyInfo2.class,
                record("确认成功", "设置分红", "F").putExtra("flag", 1).putExtra("DEFDIVIDENDMETHOD", "1")).setup().get();
        assertEquals("现金分红", text(cash, R.id.buy_status));
    }
}
