/*
 * Checks the announcement detail screen against a RecordingServer whose GET_JJGG_XQ reply, queued
 * in setUp, is one announcement record for fund 000001. The open helper builds the activity from
 * holdings-screen extras and waits for the title, so every later assertion sees a loaded screen.
 * With flag false only the announcement is shown. With flag true the dividend panel appears, and
 * its record link opens FundFileActivity. Its modify link queries getSingle for the current
 * dividend method before opening ABonusActivity.
 */
package com.telratro.myfund.myfund.ui_new;

import static com.telratro.myfund.TestServer.soap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.mine.publicassets.ABonusActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GGDetailsTest {
    private final RecordingServer server = new RecordingServer();

    @Before
    public void setUp() throws Exception {
        // The session id travels with the getSingle query, as the second test checks for
        // sessionId=S1.
        App.getContext().setSessionid("S1");
        // reply returns the server, so start can be chained. The Content value has leading, inner
        // and trailing spaces to exercise how the screen strips them.
        server.reply(Url_8484.GET_JJGG_XQ, soap("[{\"ID\":\"N1\",\"InfoTitle\":\"华夏成长分红公告\",\"MS\":\"分红公告\","
                + "\"XGRQ\":\"2024-05-06\",\"Content\":\"  本基金    拟每10份派0.5元  \",\"FundCode\":\"000001\","
                + "\"FundCorp\":\"华夏基金\",\"FundName\":\"华夏成长\",\"TrustBank\":\"建设银行\"}]")).start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Opened from a red (dividend) notice of the holdings screen, as MinePublicAssetsActivity does. */
    private GGDetails open(boolean dividend) {
        // The flag extra decides whether the dividend panel is shown. The dividend method and the
        // account id array are what the modify screen later receives.
        Bundle b = new Bundle();
        b.putString("ID", "N1");
        b.putBoolean("flag", dividend);
        b.putString("FundCode", "000001");
        b.putString("FundName", "华夏成长");
        b.putString("dividendmethod", "1");
        b.putString("dividendmethods", "红利再投资");
        b.putStringArray("transactionaccountid", new String[] {"T1"});
        GGDetails a = Robolectric.buildActivity(GGDetails.class, new Intent().putExtras(b)).setup().get();
        TextView title = a.findViewById(R.id.Notice_title);
        // Waiting on the title makes this helper the synchronisation point for both tests.
        assertTrue(TestServer.await(() -> "华夏成长分红公告".equals(title.getText().toString())));
        return a;
    }

    private static String text(GGDetails a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAnnouncementAsked() {
        GGDetails a = open(false);
        String sent = server.sent(Url_8484.GET_JJGG_XQ);
        assertTrue(sent, sent.contains("FundCode=000001") && sent.contains("ID=N1"));
        assertEquals("分红公告", text(a, R.id.Notice_type));
        assertEquals("2024-05-06", text(a, R.id.Notice_time));
        // All whitespace in Content is removed, not only at the ends, so the spaced fixture text
        // comes out as one unbroken line.
        assertEquals("本基金拟每10份派0.5元", text(a, R.id.Notice_content));
        assertEquals("华夏基金", text(a, R.id.jjglr));
        assertEquals("建设银行", text(a, R.id.jjtur));
        assertEquals(View.GONE, a.findViewById(R.id.ggdeails_linear_layout_dividend_fund_item).getVisibility());
    }

    @Test
    public void aDividendNoticeLeadsToChangingTheDividendMethodWithTheCurrentOneAndToTheRecords() {
        // getSingle answers with two nested arrays. The modify intent later carries 0, found only
        // in the second one, rather than the 1 passed in the extras, so the screen takes the
        // current method from this reply.
        server.reply(Url.getSingle, soap("[[{\"dividendmethod\":\"1\"}],[{\"dividendmethod\":\"0\"}]]"));
        GGDetails a = open(true);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ggdeails_linear_layout_dividend_fund_item).getVisibility());

        a.findViewById(R.id.ggdeails_text_dividend_fund_distribution_record).performClick();
        Intent records = shadowOf(a).getNextStartedActivity();
        assertEquals(FundFileActivity.class.getName(), records.getComponent().getClassName());
        // The record screen is told which list to show through the int extra flag, here 2.
        assertEquals(2, records.getIntExtra("flag", 0));

        a.findViewById(R.id.ggdeails_text_dividend_fund_modify).performClick();
        // The modify link starts its activity only after the getSingle reply arrives, so the test
        // polls for it.
        assertTrue(TestServer.await(() -> shadowOf(a).peekNextStartedActivity() != null));
        Intent modify = shadowOf(a).getNextStartedActivity();
        assertEquals(ABonusActivity.class.getName(), modify.getComponent().getClassName());
        assertEquals("0", modify.getStringExtra("dividendmethod"));
        assertEquals("000001", modify.getStringExtra("fundcode"));
        assertArrayEquals(new String[] {"T1"}, modify.getStringArrayExtra("transactionaccountids"));
        String sent = server.sent(Url.getSingle);
        assertTrue(sent, sent.contains("fundcode=000001") && sent.contains("sessionId=S1"));
    }
}
