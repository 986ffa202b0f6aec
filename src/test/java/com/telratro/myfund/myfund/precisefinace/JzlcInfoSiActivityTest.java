/*
 * Drives the private-fund detail screen under Robolectric against a RecordingServer, which answers
 * each API option with canned JSON wrapped by TestServer.soap and records what the screen sent.
 * Each test registers its replies, starts the server, then builds the screen with the index,
 * fundName and fundcode extras. It waits for the asynchronous answer to reach the views before
 * checking them. The tests cover the terms block and the booking call, the return figures worked
 * out per period from the net-value and bond-index series, and the failure paths for missing or
 * malformed series.
 */
package com.telratro.myfund.myfund.precisefinace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.myfund.buys.RecordingServer;

import java.net.URLDecoder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 私募 precise-finance detail (from PrivatePlacementAccretFinaceActivity with index, fundName, fundcode). */
@RunWith(RobolectricTestRunner.class)
public class JzlcInfoSiActivityTest {
    /**
     * Shared by each test and stop(); replies are registered per test before start() is called.
     */
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    @Test
    public void showsTheFundsTermsBooksACallBackAndOpensTheNavHistory() throws Exception {
        // The terms reply gives amounts as bare numbers and the screen shows them with a 万元
        // suffix, so 100 becomes 100万元 and 10 becomes 10万元. The booking reply is an empty object.
        server.reply(ApiType.GETSMINFO.getOpt(), TestServer.soap("[{\"Close_term_date\":\"12个月\",\"Open_date\":\"每月15日\","
                + "\"Lowest_buy_amount\":\"100\",\"Lowest_add_buy_amount\":\"10\",\"Warning_line\":\"0.85\",\"Stop_loss_line\":\"0.80\"}]"))
                .reply(ApiType.GET_ONLINE_BOOK.getOpt(), TestServer.soap("{}")).start();
        // The booking request carries the user name and mobile held in App, so they are set before
        // the screen is built.
        App.getContext().setDepositacctName("李四");
        App.getContext().setMobile("13800138000");
        JzlcInfoSiActivity screen = Robolectric.buildActivity(JzlcInfoSiActivity.class, new Intent()
                .putExtra("index", "3").putExtra("fundName", "示例私募一号").putExtra("fundcode", "SM001")).setup().get();
        TextView minimum = screen.findViewById(R.id.tv3);
        // The reply lands after setup returns, so the test waits for the minimum to appear before
        // reading the other fields, which are filled from the same reply.
        assertTrue(TestServer.await(() -> "100万元".contentEquals(minimum.getText())));
        assertTrue(server.sent(ApiType.GETSMINFO.getOpt()).contains("fundcode=SM001"));
        assertEquals("12个月", ((TextView) screen.findViewById(R.id.tv1)).getText().toString());
        assertEquals("每月15日", ((TextView) screen.findViewById(R.id.tv2)).getText().toString());
        assertEquals("10万元", ((TextView) screen.findViewById(R.id.tv4)).getText().toString());
        assertEquals("0.80", ((TextView) screen.findViewById(R.id.tv6)).getText().toString());

        // buyax sends the booking; the test waits until the request has been recorded before
        // reading it.
        screen.findViewById(R.id.buyax).performClick();
        assertTrue(TestServer.await(() -> server.sent(ApiType.GET_ONLINE_BOOK.getOpt()) != null));
        // The recorded body is URL-encoded, so it is decoded before matching the Chinese name and
        // the middle dot. The booked FundName is not the fundName extra, so this check pins the
        // name the screen sends for this fund.
        String book = URLDecoder.decode(server.sent(ApiType.GET_ONLINE_BOOK.getOpt()), "UTF-8");
        assertTrue(book, book.contains("FundCode=SM001") && book.contains("FundName=私募组合·平衡型")
                && book.contains("UserName=李四") && book.contains("Mobile=13800138000"));
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString()
                .contains("已为您预约相应的客服人员"));

        // allyx opens the net-value history screen and passes the fund code through.
        screen.findViewById(R.id.allyx).performClick();
        Intent history = shadowOf(screen).getNextStartedActivity();
        assertEquals(SiMuLeiJiActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("SM001", history.getStringExtra("fundcode"));
    }

    @Test
    public void theThreeMonthReturnStartsAtTheFirstPointInsideTheWindow() throws Exception {
        // Three points valued 1.0, 1.1 and 1.21, and only the last two fall within three months of
        // the latest one. The return is therefore 1.21 / 1.1 − 1 = 10.0%; starting from the first
        // point would give 21.0%.
        server.reply(ApiType.GETSMZOUSI.getOpt(), TestServer.soap("[{\"Date\":\"2024/1/10 0:00:00\",\"Nav\":\"1.0\",\"Accumulate_value\":\"1.0\"},"
                + "{\"Date\":\"2024/2/10 0:00:00\",\"Nav\":\"1.1\",\"Accumulate_value\":\"1.1\"},"
                + "{\"Date\":\"2024/4/20 0:00:00\",\"Nav\":\"1.21\",\"Accumulate_value\":\"1.21\"}]")).start();
        JzlcInfoSiActivity screen = Robolectric.buildActivity(JzlcInfoSiActivity.class, new Intent()
                .putExtra("index", "3").putExtra("fundName", "示例私募一号").putExtra("fundcode", "SM001")).setup().get();
        TextView updated = screen.findViewById(R.id.updateDate);
        // The update line shows the latest point's date with the time dropped, which proves the
        // series has been parsed.
        assertTrue(TestServer.await(() -> "更新时间:2024/4/20".contentEquals(updated.getText())));
        screen.findViewById(R.id.threemonth).performClick();
        assertEquals("10.0%", ((TextView) screen.findViewById(R.id.jz)).getText().toString());
    }

    @Test
    public void theBondIndexThisYearStartsAtTheFirstPointOfTheYear() throws Exception {
        // The same dates serve both series; only Accumulate_value is filled in per series, with
        // the fund in units and the bond index in hundreds.
        String points = "[{\"Date\":\"2028/6/1 0:00:00\",\"Nav\":\"1.0\",\"Accumulate_value\":\"%s\"},"
                + "{\"Date\":\"2029/1/2 0:00:00\",\"Nav\":\"1.1\",\"Accumulate_value\":\"%s\"},"
                + "{\"Date\":\"2029/3/1 0:00:00\",\"Nav\":\"1.21\",\"Accumulate_value\":\"%s\"}]";
        server.reply(ApiType.GETSMZOUSI.getOpt(), TestServer.soap(String.format(points, "1.0", "1.1", "1.21")))
                .reply(ApiType.GETZZZOUSI.getOpt(), TestServer.soap(String.format(points, "100", "110", "121"))).start();
        JzlcInfoSiActivity screen = Robolectric.buildActivity(JzlcInfoSiActivity.class, new Intent()
                .putExtra("index", "3").putExtra("fundName", "示例私募一号").putExtra("fundcode", "SM001")).setup().get();
        TextView change = screen.findViewById(R.id.jz);
        // The bond-index reply may land after the fund series, so the click is repeated on each
        // poll until the percentage shows. For this year the base is the first point dated in the
        // year, 110, giving 121 / 110 − 1 = 10.0%; the point from the year before, 100, would give
        // 21.0%.
        assertTrue(TestServer.await(() -> screen.findViewById(R.id.zhongzhen).performClick() && "10.0%".contentEquals(change.getText())));
    }

    @Test
    public void choosingAnIndexOrPeriodWithoutItsDataLeavesTheScreenOpen() throws Exception {
        // One net-value point and no GETZZZOUSI reply, so the bond-index request fails when
        // chosen.
        server.reply(ApiType.GETSMZOUSI.getOpt(), TestServer.soap("[{\"Date\":\"2024/4/20 0:00:00\",\"Nav\":\"1.0\",\"Accumulate_value\":\"1.0\"}]")).start();
        Intent open = new Intent().putExtra("index", "3").putExtra("fundName", "示例私募一号").putExtra("fundcode", "SM001");
        JzlcInfoSiActivity screen = Robolectric.buildActivity(JzlcInfoSiActivity.class, open).setup().get();
        TextView updated = screen.findViewById(R.id.updateDate);
        assertTrue(TestServer.await(() -> "更新时间:2024/4/20".contentEquals(updated.getText())));
        screen.findViewById(R.id.zhongzhen).performClick();// 债券指数请求失败
        server.replies.clear();// 净值也没有
        // A second screen built after the replies are cleared has no net-value series either; the
        // test passes as long as choosing a period on it does not throw.
        Robolectric.buildActivity(JzlcInfoSiActivity.class, open).setup().get().findViewById(R.id.onemonth).performClick();
    }

    @Test
    public void aSeriesWithAMalformedDateIsReportedAsAFailedRequest() throws Exception {
        // The date uses dashes rather than the slashes the other tests use; the screen cannot
        // parse it and shows its request-failed toast instead of the series.
        server.reply(ApiType.GETSMZOUSI.getOpt(), TestServer.soap("[{\"Date\":\"2024-04-20 0:00:00\",\"Nav\":\"1.0\",\"Accumulate_value\":\"1.0\"}]")).start();
        Robolectric.buildActivity(JzlcInfoSiActivity.class, new Intent()
                .putExtra("index", "3").putExtra("fundName", "示例私募一号").putExtra("fundcode", "SM001")).setup();
        assertTrue(TestServer.await(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast())));
    }
}
