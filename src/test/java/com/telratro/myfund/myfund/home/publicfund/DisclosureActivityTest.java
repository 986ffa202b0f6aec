/*
 * Checks DisclosureActivity, a fund's list of disclosure documents, served as a SOAP-wrapped list
 * of titles, dates and page paths. The test waits until the list holds its rows, reads the first
 * document row and taps it to open a web page.
 */
package com.telratro.myfund.myfund.home.publicfund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.ui.WebActivity;
import com.telratro.myfund.myfund.url.Url;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 产品资料概要 of a fund (from RelatedAgreementsActivity with flag true and the fund code). */
@RunWith(RobolectricTestRunner.class)
public class DisclosureActivityTest {
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    @Test
    public void listsTheFundsDocumentsAndOpensOne() throws Exception {
        server.reply(Url.selectPdf, TestServer.soap("[{\"title\":\"产品资料概要（更新）\",\"htmltime\":\"2024-05-06\","
                + "\"htmlURL\":\"/docs/020026-kfs.html\"},{\"title\":\"招募说明书\",\"htmltime\":\"2024-01-02\",\"htmlURL\":\"/docs/p.html\"}]"))
                .start();
        DisclosureActivity screen = Robolectric.buildActivity(DisclosureActivity.class, new Intent()
                .putExtra("flag", true).putExtra("fundcode", "020026")).setup().get();
        ListView documents = screen.findViewById(R.id.xxpl_list);
        assertTrue(TestServer.await(() -> documents.getAdapter().getCount() == 4)); // header, two documents, footer
        // The fundcode extra is sent under the same key.
        assertTrue(server.sent(Url.selectPdf).contains("fundcode=020026"));
        // Index 1 because the header takes index 0.
        View first = documents.getAdapter().getView(1, null, documents);
        assertEquals("产品资料概要（更新）", ((TextView) first.findViewById(R.id.content)).getText().toString());
        assertEquals("2024-05-06", ((TextView) first.findViewById(R.id.date)).getText().toString());

        // The click works on a row inflated outside the ListView, so the row's own click listener
        // opens the page.
        first.performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The htmlURL path is passed on as given, with no host added.
        assertEquals("/docs/020026-kfs.html", page.getStringExtra("Url"));
        // The title is fixed and is not the document's own title.
        assertEquals("信息披露", page.getStringExtra("title"));
    }
}
