/*
 * Exercises the cash fund's records screen end to end against the hbbMessage3 path, whose reply
 * here is plain JSON, not wrapped by TestServer.soap. The request carries the customer number, the
 * fund code 162206 and the session id. Each businesscode gives a row its label, sign and status
 * text, the type popup sends a filtered request, and tapping a row opens HbbRecordDetailActivity
 * with that record's fields, except for an income row.
 */
package com.telratro.myfund.myfund.home.hengbaobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 恒宝宝 明细 (from NewHbbActivity / HbbActivity): the cash fund's records, filter by type, open one. */
@RunWith(RobolectricTestRunner.class)
public class HbbRecordActivityTest {
    /**
     * Both server.reply and server.sent are keyed by this same path string.
     */
    private static final String RECORDS = "/appwebnew/ws/webapp-cxf/hbbMessage3";
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * Builds one record in which only the serial number, business code, amount and status vary;
     * the date, time, fund name and transtype stay fixed, and relatfundname is empty.
     */
    private static String record(String no, String code, String amount, String status) {
        return "{\"appsheetserialno\":\"" + no + "\",\"businesscode\":\"" + code + "\",\"transamount\":\"" + amount
                + "\",\"operdate\":\"20240506\",\"opertime\":\"10:30:00\",\"transstatus\":\"" + status
                + "\",\"fundname\":\"恒宝宝货币\",\"relatfundname\":\"\",\"transtype\":\"1\"}";
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsRecordsFiltersByTypeAndOpensARecord() throws Exception {
        // Code 22 with status 04 shows as 充值 and 受理失败, code 43 as 收益 with its status hidden, and
        // code 122 with status 02 as 基金卖出到恒宝宝 and 确认失败.
        server.reply(RECORDS, "{\"data\":[" + record("A-1", "22", "500.00", "04") + "," + record("A-2", "43", "0.26", "03")
                + "," + record("A-3", "122", "300", "02") + "]}").start();
        App.getContext().setSessionid("S-7");
        App.getContext().setCustno("C-1");

        HbbRecordActivity screen = Robolectric.buildActivity(HbbRecordActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.hbb_lv_all);
        assertTrue(TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1));
        String sent = server.sent(RECORDS);
        assertTrue(sent, sent.contains("C-1") && sent.contains("162206") && sent.contains("S-7"));
        ListAdapter rows = list.getAdapter();
        // Because of the header, record n in the reply sits at adapter position n, so positions 1
        // to 3 hold A-1, A-2 and A-3.
        assertEquals(5, rows.getCount()); // the pull-to-refresh header, three records and the load-more footer
        View recharge = rows.getView(1, null, list);
        assertEquals("充值", text(recharge, R.id.recordType));
        // The amount text is kept as sent and gets a plus sign: 500.00 becomes +500.00, and below,
        // 300 becomes +300 with no added decimals.
        assertEquals("+500.00", text(recharge, R.id.recordValue));
        // The operdate is dashed and joined to opertime with a single space.
        assertEquals("2024-05-06 10:30:00", text(recharge, R.id.recordTime));
        assertEquals("受理失败", text(recharge, R.id.status));
        View income = rows.getView(2, null, list);
        assertEquals("收益", text(income, R.id.recordType));
        // An income row hides its status view instead of showing a status text.
        assertEquals(View.GONE, income.findViewById(R.id.status).getVisibility());
        View sale = rows.getView(3, null, list);
        assertEquals("基金卖出到恒宝宝", text(sale, R.id.recordType));
        assertEquals("+300", text(sale, R.id.recordValue));
        assertEquals("确认失败", text(sale, R.id.status));

        screen.findViewById(R.id.type).performClick();
        // The popup is not attached to the activity's views, so it is fetched as the latest popup
        // window from the application's shadow.
        PopupWindow types = shadowOf(screen.getApplication()).getLatestPopupWindow();
        // Clearing the recorded requests makes the wait below end only on a new request from the
        // filter, not on the initial load.
        server.sent.clear();
        types.getContentView().findViewById(R.id.fixed_sellout).performClick();
        assertTrue(TestServer.await(() -> server.sent(RECORDS) != null));
        // The filtered request carries the business code as a JSON field, "businesscode":"22" for
        // the fixed_sellout choice.
        assertTrue(server.sent(RECORDS), server.sent(RECORDS).contains("\"businesscode\":\"22\""));

        // Position 1 is the recharge record A-1.
        list.performItemClick(recharge, 1, 1);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(HbbRecordDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("A-1", next.getStringExtra("appsheetserialno"));
        assertEquals("500.00", next.getStringExtra("amount"));
        // operdate goes out dashed while iodate keeps the raw eight digits; paytype carries the
        // record's transtype "1".
        assertEquals("2024-05-06", next.getStringExtra("operdate"));
        assertEquals("20240506", next.getStringExtra("iodate"));
        assertEquals("1", next.getStringExtra("paytype"));

        list.performItemClick(income, 2, 2); // 收益 has no detail
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }
}
