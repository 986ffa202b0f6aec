/*
 * Checks the fund manager screen, which fills two lists from two replies. The title list has one
 * row per term. Each row of the text list holds its own nested ListView of terms. Both replies use
 * the same field names but put different data in them, and both lists must show a term's start and
 * end dates.
 */
package com.telratro.myfund.myfund.ui_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 基金经理: each manager's terms, with their dates and returns. */
@RunWith(RobolectricTestRunner.class)
public class JJManagerActivityTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    @Test
    public void aFinishedTermShowsItsEndDate() throws Exception {
        // In this reply, InOfficeDay and OutOfficeDay carry the term's dates.
        server.reply("/Service/DemoService.svc/QLCes", "[{\"FundMG12new\":\"从业十年\",\"FundMG1new\":\"\",\"FundMG2\":\"张三\","
                + "\"InOfficeBenefit\":\"0.1\",\"InOfficeDay\":\"2015-01-01\",\"OutOfficeDay\":\"2019-05-31\"}]");
        // Here the same keys hold other values: FundMG2 and FundMG1new are the start and end
        // timestamps, InOfficeBenefit the fund name and InOfficeDay the manager, so the field
        // names do not say what each one holds.
        server.reply("/Service/DemoService.svc/QLCesh", "[{\"FundMG12new\":\"\",\"FundMG1new\":\"2019-05-31 0:00:00\","
                + "\"FundMG2\":\"2015-01-01 0:00:00\",\"InOfficeBenefit\":\"成长混合\",\"InOfficeDay\":\"张三\",\"OutOfficeDay\":\"0.05\"}]").start();
        JJManagerActivity a = Robolectric.buildActivity(JJManagerActivity.class,
                new Intent().putExtra("fundcode", "000001").putExtra("fundName", "成长混合")).setup().get();
        ListView title = a.findViewById(R.id.lv_jjmg_title);
        ListView text = a.findViewById(R.id.lv_jjmg_text);
        // Waits for a title row and for the text list's adapter, since the two replies can arrive
        // in either order.
        assertTrue(TestServer.await(() -> title.getAdapter().getCount() == 1 && text.getAdapter() != null));

        View titleRow = title.getAdapter().getView(0, null, title);
        // Start and end dates are joined with "--".
        assertEquals("2015-01-01--2019-05-31", ((TextView) titleRow.findViewById(R.id.tv_jjmg_item_date)).getText().toString());
        // Each text row contains its own ListView, whose adapter is reached through the row view.
        ListView terms = text.getAdapter().getView(0, null, text).findViewById(R.id.lv_text_item);
        View term = terms.getAdapter().getView(0, null, terms);
        // The time part of both timestamps is dropped, which gives the same start--end form as the
        // title row.
        assertEquals("2015-01-01--2019-05-31", ((TextView) term.findViewById(R.id.tv_fund_item_02)).getText().toString());
    }
}
