/*
 * Opens the transaction detail screen with a record's extras and a hbbMessageInfo reply that asks
 * only for the serial number. The amount and time come straight from the extras. The type line,
 * the step timeline and the failure block are filled only once the reply arrives. open() varies
 * just the reply's status and failflag: status 07 with failflag N shows the steps of a recharge,
 * and status 04 with failflag Y shows the failure reason.
 */
package com.telratro.myfund.myfund.home.hengbaobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;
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

/** 恒宝宝 交易详情, opened from HbbRecordActivity with the record's fields. */
@RunWith(RobolectricTestRunner.class)
public class HbbRecordDetailActivityTest {
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    private HbbRecordDetailActivity open(String status, String failflag) throws Exception {
        // Every reply carries the same card, return message and expected confirmation and
        // first-income days with their weekdays; only status and failflag change between tests.
        server.reply(Url.hbbMessageInfo, TestServer.soap("[{\"businesscode\":\"22\",\"channelid\":\"7002\","
                + "\"depositacct\":\"6228480000001234\",\"cancelflag\":\"N\",\"failflag\":\"" + failflag + "\",\"status\":\""
                + status + "\",\"returnmsg\":\"银行卡余额不足\",\"transactiondate\":\"20240506\",\"expectcfmdate\":\"05-07\","
                + "\"expectcfmworkday\":\"周二\",\"firstpftdate\":\"05-08\",\"firstpftworkday\":\"周三\"}]")).start();
        App.getContext().setSessionid("S-7");
        // The extras mirror those HbbRecordActivity passes when a row is tapped; transstatus is
        // fixed here, so the server's status decides which layout appears.
        return Robolectric.buildActivity(HbbRecordDetailActivity.class, new Intent().putExtra("appsheetserialno", "A-1")
                .putExtra("amount", "500.00").putExtra("businesscode", "22").putExtra("operdate", "2024-05-06")
                .putExtra("opertime", "10:30:00").putExtra("relatfundname", "").putExtra("fundname", "恒宝宝货币")
                .putExtra("iodate", "20240506").putExtra("transactiondate", "20240506").putExtra("transstatus", "01")
                .putExtra("paytype", "1")).setup().get();
    }

    private static String text(LinearLayout root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aRechargeShowsItsCardAndTheStepsToTheFirstIncome() throws Exception {
        HbbRecordDetailActivity screen = open("07", "N");
        TextView type = screen.findViewById(R.id.transactionType);
        // This is checked without waiting, because the amount and time come from the extras, not
        // from the reply.
        assertEquals("+500.00", ((TextView) screen.findViewById(R.id.valueNum)).getText().toString());
        assertEquals("2024-05-06 10:30:00", ((TextView) screen.findViewById(R.id.transactionTime)).getText().toString());
        // The masked card appears in the type line only after the reply is handled, so "**" marks
        // that it has arrived.
        assertTrue(TestServer.await(() -> type.getText().toString().contains("**")));
        assertTrue(server.sent(Url.hbbMessageInfo).contains("appsheetserialno=A-1"));
        // With this reply the bank appears as 农业银行, and the card as ** followed by the last four
        // digits of depositacct.
        assertEquals("单次转入(农业银行**1234)", type.getText().toString());
        LinearLayout steps = screen.findViewById(R.id.rootView);
        assertEquals("2024-05-06 转入", text(steps, R.id.stepOneTxt));
        // Each step shows a date and its weekday joined by two spaces: expectcfmdate for step two
        // and firstpftdate for step three.
        assertEquals("05-07  周二", text(steps, R.id.stepTwoTxt));
        assertEquals("05-08  周三", text(steps, R.id.stepThreeTxt));
        assertEquals("首笔收益到账", text(steps, R.id.stepThreeTxtInfo));
    }

    @Test
    public void aFailedRechargeShowsTheReason() throws Exception {
        HbbRecordDetailActivity screen = open("04", "Y");
        LinearLayout root = screen.findViewById(R.id.rootView);
        // The failReason view is only found after the reply has laid out the failure block, so its
        // presence is what the wait polls for.
        assertTrue(TestServer.await(() -> root.findViewById(R.id.failReason) != null));
        assertEquals("银行卡余额不足", text(root, R.id.failReason));
        assertEquals("转入失败", text(root, R.id.failType));
        // The serial number comes from the appsheetserialno extra, after the label 交易流水号：.
        assertEquals("交易流水号：A-1", text(root, R.id.transactionId));
    }
}
