/*
 * Covers the trade-record list for one fund and the date-range screen used to filter it. The list
 * tests open DealRecordActivity with a fund code, which is sent as fundcode. They check that
 * business and status codes appear as names, and that an empty result shows the no-data view. The
 * date test drives DateSelectActivity directly and reads the result it sets before finishing.
 */
package com.telratro.myfund.myfund.ui_new;

import static com.telratro.myfund.TestServer.soap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DealRecordActivityTest {
    private final RecordingServer server = new RecordingServer();

    @Before
    public void setUp() throws Exception {
        App.getContext().setSessionid("S1");
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void recordsOfTheFundAreListedWithBusinessAndStatusNames() {
        // Two records. The first has business code 24 and status 03 along with name, amount and
        // date. The second has only business code 22 and status 01, yet it still produces a row.
        server.reply(Url.GET_CHAXUN, soap("[{\"fundname\":\"测试基金\",\"businesscode\":\"24\",\"transamount\":\"500\","
                + "\"operdate\":\"2024-01-02\",\"transstatus\":\"03\"},{\"businesscode\":\"22\",\"transstatus\":\"01\"}]"));
        DealRecordActivity a = Robolectric.buildActivity(DealRecordActivity.class,
                new Intent().putExtra("fundcode", "000001")).setup().get();
        final ListView lv = a.findViewById(R.id.lv_record);
        assertTrue(TestServer.await(() -> lv.getAdapter().getCount() == 2));
        View row = lv.getAdapter().getView(0, null, lv);
        // Code 24 shows as 赎回 and status 03 as 确认中. The second row maps 22 to 申购 and 01 to 确认成功.
        assertEquals("赎回", ((TextView) row.findViewById(R.id.tv_business)).getText().toString());
        assertEquals("确认中", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        View buy = lv.getAdapter().getView(1, null, lv);
        assertEquals("申购", ((TextView) buy.findViewById(R.id.tv_business)).getText().toString());
        assertEquals("确认成功", ((TextView) buy.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("测试基金", ((TextView) row.findViewById(R.id.tv_fundname)).getText().toString());
        // With records present, the no-data view is gone.
        assertEquals(View.GONE, a.findViewById(R.id.zanwu).getVisibility());
        assertTrue(server.sent(Url.GET_CHAXUN).contains("fundcode=000001"));
    }

    @Test
    public void noRecordsShowsEmptyNote() {
        server.reply(Url.GET_CHAXUN, soap("[]"));
        DealRecordActivity a = Robolectric.buildActivity(DealRecordActivity.class,
                new Intent().putExtra("fundcode", "000001")).setup().get();
        // An empty result gives no row count to wait for, so the test waits until the request was
        // made and the latest dialog is no longer showing.
        assertTrue(TestServer.await(() -> server.sent(Url.GET_CHAXUN) != null && !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.zanwu).getVisibility());
    }

    @Test
    public void dateFilterReturnsRangeAndRefusesStartAfterEnd() {
        // DatePicker.updateDate takes zero-based months, so 5 is June and 0 is January. Here the
        // start is set after the end, which is refused with a toast, and the screen stays open.
        DateSelectActivity a = Robolectric.buildActivity(DateSelectActivity.class).setup().get();
        ((DatePicker) a.findViewById(R.id.dp_start)).updateDate(2024, 5, 1);
        ((DatePicker) a.findViewById(R.id.dp_end)).updateDate(2024, 0, 31);
        a.findViewById(R.id.bt_confirm).performClick();
        assertEquals("开始日期不能晚于结束日期", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        ((DatePicker) a.findViewById(R.id.dp_end)).updateDate(2024, 11, 31);
        a.findViewById(R.id.bt_confirm).performClick();
        ShadowActivity sa = shadowOf(a);
        assertEquals(2, sa.getResultCode());
        assertEquals("20240601", sa.getResultIntent().getStringExtra("startdate"));
        assertEquals("20241231", sa.getResultIntent().getStringExtra("enddate"));
        assertTrue(a.isFinishing());
    }
}
