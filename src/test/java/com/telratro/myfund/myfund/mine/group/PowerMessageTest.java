/*
 * Tests PowerMessage, the trade list for the one portfolio named in the combinationcode and
 * transactionaccountid extras. The server returns records for several portfolios, and the screen
 * is expected to keep only ZHZ002 rows and label each one by status. A click on a row should open
 * a detail screen chosen by the trade's kind. open is the shared setup, and the first test inlines
 * it so it can send four records. The other tests check that a short deposit account is passed
 * whole and that a failed load-more keeps the list visible.
 */
package com.telratro.myfund.myfund.mine.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.view.CustomListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PowerMessageTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * substatus is "S" + orderstatus, so orderstatus 1 gives S1, which the sell detail receives as
     * cd.
     */
    private static String record(String code, String no, String status, String orderstatus, String amount) {
        return "{\"combinationcode\":\"" + code + "\",\"combuyappsheetno\":\"" + no + "\",\"status\":\"" + status
                + "\",\"orderstatus\":\"" + orderstatus + "\",\"substatus\":\"S" + orderstatus + "\",\"investamount\":\""
                + amount + "\",\"operdate\":\"20240506\",\"opertime\":\"10:00:00\",\"paystatus\":\"1\","
                + "\"depositacct\":\"6222000011112222\",\"channelid\":\"0103\",\"businesskind\":\"022\"}";
    }

    private static View row(ListAdapter adapter, int i) {
        // A null convertView builds a new row on every call, so each returned row can be clicked
        // on its own.
        return adapter.getView(i, null, null);
    }

    private PowerMessage open(String funds) throws Exception {
        App.getContext().setCustno("C1");
        // The server starts before the activity is built, so the request sent during setup is
        // answered.
        server.reply(Url.GET_GROUPRECORD, "{\"data\":{\"funds\":[" + funds + "]}}").start();
        PowerMessage a = Robolectric.buildActivity(PowerMessage.class, new Intent()
                .putExtra("combinationcode", "ZHZ002").putExtra("transactionaccountid", "T1")).setup().get();
        ListView list = a.findViewById(R.id.power_message_more);
        assertTrue(TestServer.await(() -> list.getAdapter() != null));
        return a;
    }

    @Test
    public void listsThisPortfoliosTradesAndOpensEachByItsKind() throws Exception {
        App.getContext().setCustno("C1");
        // Four records: B1 is a ZHZ002 buy being confirmed, X belongs to ZHZ003 and must be
        // dropped, R1 is a status 04 sale, and B2 is a buy with orderstatus 0. The expected rows,
        // in order, are B1, R1, B2.
        server.reply(Url.GET_GROUPRECORD, "{\"data\":{\"funds\":[" + record("ZHZ002", "B1", "02", "3", "1000")
                + "," + record("ZHZ003", "X", "02", "1", "5") + "," + record("ZHZ002", "R1", "04", "1", "300")
                + "," + record("ZHZ002", "B2", "02", "0", "200") + "]}}").start();
        PowerMessage a = Robolectric.buildActivity(PowerMessage.class, new Intent()
                .putExtra("combinationcode", "ZHZ002").putExtra("transactionaccountid", "T1")).setup().get();
        ListView list = a.findViewById(R.id.power_message_more);
        assertTrue(TestServer.await(() -> list.getAdapter() != null));
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(3, adapter.getCount());// 只有本组合的 3 笔
        assertTrue(server.sent(Url.GET_GROUPRECORD).contains("\"combinationcode\":\"ZHZ002\""));

        View buying = row(adapter, 0);
        assertEquals("买入", ((TextView) buying.findViewById(R.id.power_status)).getText().toString());
        // status 02 with orderstatus 3 shows buy as the kind and confirming as the state.
        assertEquals("确认中", ((TextView) buying.findViewById(R.id.power_type)).getText().toString());
        assertEquals("1000", ((TextView) buying.findViewById(R.id.power_money)).getText().toString());
        assertEquals("步步稳盈 (稳健型)", ((TextView) buying.findViewById(R.id.power_fundname)).getText().toString());
        buying.findViewById(R.id.power_clisk_message).performClick();
        Intent buy = shadowOf(a).getNextStartedActivity();
        assertEquals(Mairu_QuerenActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("B1", buy.getStringExtra("combuyappsheetno"));
        // Only the last four digits of the 16-digit deposit account are passed on.
        assertEquals("2222", buy.getStringExtra("depositacct"));

        View selling = row(adapter, 1);
        // A status 04 row shows the full-sale label in the money field instead of its amount of
        // 300.
        assertEquals("全部卖出", ((TextView) selling.findViewById(R.id.power_money)).getText().toString());
        selling.findViewById(R.id.power_clisk_message).performClick();
        Intent sell = shadowOf(a).getNextStartedActivity();
        assertEquals(Maichu_XQActivity.class.getName(), sell.getComponent().getClassName());
        // R1 has orderstatus 1, so substatus S1 is passed as cd.
        assertEquals("S1", sell.getStringExtra("cd"));

        View unpaid = row(adapter, 2);
        // orderstatus 0 renders as payment failed, and the click opens Jiaoyi_XQActivity instead
        // of the buy confirmation screen.
        assertEquals("支付失败", ((TextView) unpaid.findViewById(R.id.power_type)).getText().toString());
        unpaid.findViewById(R.id.power_clisk_message).performClick();
        assertEquals(Jiaoyi_XQActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aShortDepositAccountIsPassedWhole() throws Exception {
        // A three-digit account has no four-digit tail to cut, and the whole value is expected in
        // the intent.
        PowerMessage a = open(record("ZHZ002", "B1", "02", "3", "1000").replace("6222000011112222", "123"));
        ListView list = a.findViewById(R.id.power_message_more);
        row(((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter(), 0).findViewById(R.id.power_clisk_message).performClick();
        assertEquals("123", shadowOf(a).getNextStartedActivity().getStringExtra("depositacct"));
    }

    @Test
    public void aFailedLoadMoreKeepsTheRowsShown() throws Exception {
        PowerMessage a = open(record("ZHZ002", "B1", "02", "3", "1000"));
        CustomListView list = a.findViewById(R.id.power_message_more);
        server.stop();// the network fails
        // The idle scroll starts a load-more against the stopped server. The loading dialog is
        // captured right away, and the test then waits for it to close.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(TestServer.await(() -> !loading.isShowing()));
        // The rows loaded earlier stay shown after the failure.
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
