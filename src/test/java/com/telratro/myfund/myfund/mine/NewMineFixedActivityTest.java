/*
 * Checks the fixed-investment plan screen for one fund against a recorded reply. The screen sends
 * the customer number and the fund code from its intent, then fills one row per plan from the
 * reply's details2 entries, formatting amounts to two decimals and joining the next date with its
 * weekday. Clicks on two parts of a row open the plan detail or the fund page, and the stop
 * control opens the terminated list. A refused reply must show the server's message as a toast and
 * switch to the empty note instead of the list.
 */
package com.telratro.myfund.myfund.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.home.publicfund.PublicFundActivity;
import com.telratro.myfund.myfund.mine.publicassets.NewAdministration;
import com.telratro.myfund.myfund.mine.publicassets.NewAllFixedInfoActivity;
import com.telratro.myfund.myfund.mine.publicassets.TerminatedActivity;
import com.telratro.myfund.myfund.url.Url;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewMineFixedActivityTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * Reads a TextView's text under a row or window, so assertions can compare plain strings.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheFundsPlansAndOpensAPlanOrItsFund() throws Exception {
        App.getContext().setCustno("C1");
        App.getContext().setSessionid("S1");
        // The reply holds a summary in details and the plan rows in details2; only details2 feeds
        // the list rows checked below.
        server.reply(Url.administrationnew, "{\"success\":true,\"data\":{\"details\":[{\"day\":\"3\",\"costmoney\":\"1500\",\"count\":\"1\"}],"
                + "\"details2\":[{\"fundcode\":\"000001\",\"fundname\":\"华夏成长\",\"nextinvestday\":\"20240608\",\"weekday\":\"周六\","
                + "\"nextinvestamount\":\"500.5\",\"costmoney\":\"1500\",\"tt\":\"3\",\"buyplanno\":\"P1\"}]}}").start();
        NewMineFixedActivity a = Robolectric.buildActivity(NewMineFixedActivity.class,
                new Intent().putExtra("fundcode", "000001")).setup().get();// NewSinglePositionActivity
        ListView lv = a.findViewById(R.id.list_dtmanage_list1vs);
        assertTrue(TestServer.await(() -> lv.getAdapter() != null));
        // The recorded request is split at its first pipe and only the part after it is parsed as
        // JSON, so the body must follow that pipe.
        JSONObject sent = new JSONObject(server.sent(Url.administrationnew).split("\\|", 2)[1]);
        assertEquals("C1", sent.getString("custno"));
        assertEquals("000001", sent.getString("fundcode"));
        assertEquals(View.VISIBLE, lv.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.no_dtjh).getVisibility());
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("华夏成长", text(row, R.id.fundname));
        // A nextinvestamount of "500.5" is padded to two decimals, giving "500.50".
        assertEquals("500.50", text(row, R.id.every_dingtou));
        // A costmoney of "1500" becomes "1500.00", with no thousands separator, unlike other
        // screens in this package.
        assertEquals("1500.00", text(row, R.id.count_dingtou));
        // The count of completed investments comes from the tt field of the plan, "3".
        assertEquals("3", text(row, R.id.already_dingtou));
        // The date and the weekday are joined as date followed by the weekday in parentheses.
        assertEquals("20240608(周六)", text(row, R.id.dingtou_time));

        // The plan part of the row hands the whole plan object over as a serializable extra; the
        // test reads its buyplanno back to prove the right entry was passed.
        row.findViewById(R.id.linear2).performClick();
        Intent plan = shadowOf(a).getNextStartedActivity();
        assertEquals(NewAllFixedInfoActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals("P1", ((NewAdministration.DataBean.DetailsBean) plan.getSerializableExtra("Administration")).getBuyplanno());
        // The fund part of the row opens the fund page with the fund code and the stored session
        // id.
        row.findViewById(R.id.linear1).performClick();
        Intent fund = shadowOf(a).getNextStartedActivity();
        assertEquals(PublicFundActivity.class.getName(), fund.getComponent().getClassName());
        assertEquals("000001", fund.getStringExtra("fundCode"));
        assertEquals("S1", fund.getStringExtra("sessionId"));
        a.findViewById(R.id.stop_manager).performClick();
        assertEquals(TerminatedActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusalShowsTheMessageAndTheEmptyNote() throws Exception {
        // A refusal carries success false and a message, and no data at all.
        server.reply(Url.administrationnew, "{\"success\":false,\"message\":\"会话已过期\"}").start();
        NewMineFixedActivity a = Robolectric.buildActivity(NewMineFixedActivity.class).setup().get();
        assertTrue(TestServer.await(() -> "会话已过期".equals(ShadowToast.getTextOfLatestToast())));
        // The empty note must show its text when the request is refused, not only when the list is
        // empty.
        assertEquals("您没有进行中的定投计划", text(a.getWindow().getDecorView(), R.id.no_dtjh));
        assertEquals(View.GONE, a.findViewById(R.id.list_dtmanage_list1vs).getVisibility());
    }
}
