/*
 * Checks ManagerMoreActivity, the list of all managers of one fund, against a served SOAP-wrapped
 * list of two managers. The test waits for the adapter and confirms that the fund code went into
 * the request. It then inflates each row through the adapter to read its text and colors, and
 * finally taps a row's more view to open that manager.
 */
package com.telratro.myfund.myfund.home.privatefund.privateNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.simu.SiMuFundManagerActivity;
import com.telratro.myfund.myfund.url.Url_8484;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ManagerMoreActivityTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * findViewById's generic return type lets this compile without a cast; an id that is not a
     * TextView fails at runtime with ClassCastException.
     */
    private static TextView text(View row, int id) {
        return row.findViewById(id);
    }

    @Test
    public void listsTheFundsManagersWithTheirYieldsAndOpensOne() throws Exception {
        // The second manager carries the missing-value forms the rows must survive: Work_year as
        // the string "null", an empty establish yield and a JSON null Resume.
        server.reply(Url_8484.SimuMangerNew1, TestServer.soap("[{\"Manager_code\":\"M1\",\"Manager_name\":\"李四\",\"Work_year\":\"12\","
                + "\"Manger_yield_establish\":\"35.2%\",\"Manger_yield_YTD\":\"-4.1%\",\"Counter_present\":\"3\",\"Resume\":\"简历\"},"
                + "{\"Manager_code\":\"M2\",\"Manager_name\":\"王五\",\"Work_year\":\"null\",\"Manger_yield_establish\":\"\","
                + "\"Manger_yield_YTD\":\"2.0%\",\"Counter_present\":\"1\",\"Resume\":null}]")).start();
        // ManagerFragment puts the fund's code under "managerCode"
        ManagerMoreActivity a = Robolectric.buildActivity(ManagerMoreActivity.class,
                new Intent().putExtra("managerCode", "S001")).setup().get();
        ListView list = a.findViewById(R.id.lv_jjmg_title);
        assertTrue(TestServer.await(() -> list.getAdapter() != null));
        assertTrue(server.sent(Url_8484.SimuMangerNew1).contains("fundcode=S001"));
        assertEquals(2, list.getAdapter().getCount());

        // getView with a null convertView inflates a fresh row, whether or not the ListView has
        // laid out any children.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("李四", text(first, R.id.name).getText().toString());
        assertEquals("从业年限12年", text(first, R.id.year).getText().toString());
        // Here a positive since-inception yield is Color.RED, whereas ManagerFragment colors its
        // positive yield 0xFFED0000.
        assertEquals(Color.RED, text(first, R.id.huibao).getCurrentTextColor());
        assertEquals(0xFF04A000, text(first, R.id.thisyear).getCurrentTextColor());
        assertEquals("旗下基金3只", text(first, R.id.qxjj).getText().toString());
        // The divider is visible on the first row and hidden on the last, as checked below.
        assertEquals(View.VISIBLE, first.findViewById(R.id.view).getVisibility());

        View last = list.getAdapter().getView(1, null, list);
        assertEquals("从业年限--年", text(last, R.id.year).getText().toString());
        // An empty yield shows "--" in black.
        assertEquals("--", text(last, R.id.huibao).getText().toString());
        assertEquals(Color.BLACK, text(last, R.id.huibao).getCurrentTextColor());
        assertEquals(0xFFED0000, text(last, R.id.thisyear).getCurrentTextColor());
        assertEquals("经理简介：--", text(last, R.id.introduction).getText().toString());
        assertEquals(View.GONE, last.findViewById(R.id.view).getVisibility());

        last.findViewById(R.id.more).performClick();
        Intent manager = shadowOf(a).getNextStartedActivity();
        assertEquals(SiMuFundManagerActivity.class.getName(), manager.getComponent().getClassName());
        // Each row opens its own manager: the last row yields M2.
        assertEquals("M2", manager.getStringExtra("managerCode"));
    }
}
