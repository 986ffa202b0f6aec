/*
 * Tests the related-agreements screen for fund 020026 against a RecordingServer. Each row click
 * fetches data and then starts a screen chosen by the reply. The tests check which activity is
 * started and with what extras, and what was sent to each path.
 */
package com.telratro.myfund.myfund.precisefinace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.beans.FundProfile;
import com.telratro.myfund.myfund.buys.NewWebActivity;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.home.publicfund.DisclosureActivity;
import com.telratro.myfund.myfund.ui_new.FundFileActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 相关协议 of a fund (from the buy / recharge / change screens with fundcode and fundname). */
@RunWith(RobolectricTestRunner.class)
public class RelatedAgreementsActivityTest {
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * Opens the screen with the fund code and name extras that the calling screens pass.
     */
    private RelatedAgreementsActivity open() {
        return Robolectric.buildActivity(RelatedAgreementsActivity.class, new Intent()
                .putExtra("fundcode", "020026").putExtra("fundname", "测试成长混合")).setup().get();
    }

    /** Clicks the row until the screen goes where the replies lead (it goes elsewhere before they are handled). */
    private static Intent clickUntil(RelatedAgreementsActivity screen, int row, Class<?> target) {
        // A one-element array lets the polling lambda hand the last started intent back out, since
        // the lambda can only capture effectively final locals.
        Intent[] last = new Intent[1];
        assertTrue(TestServer.await(() -> {
            // The click is repeated on every poll. Each check consumes the intent it started, so
            // an early start to another screen is dropped and the row is tried again.
            screen.findViewById(row).performClick();
            last[0] = shadowOf(screen).getNextStartedActivity();
            return last[0] != null && last[0].getComponent().getClassName().equals(target.getName());
        }));
        return last[0];
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theFundsProfileFeedsTheDisclosureAndASpecialRiskNoticeOpensItsPage() throws Exception {
        // The profile reply is SOAP-wrapped. The risk-hint reply is plain JSON with a Msg of "1",
        // the case the test name treats as a special risk notice.
        server.reply(Url_8484.GET_FUND_PROFILE, TestServer.soap("[{\"FundCode\":\"020026\",\"FundMG1\":\"张三\"}]"))
                .reply(Url.RiskHints, "{\"success\":true,\"data\":{\"Msg\":\"1\"}}").start();
        RelatedAgreementsActivity screen = open();
        assertEquals("测试成长混合", ((TextView) screen.findViewById(
                R.id.activity_related_agreements_text_view_maintain_disclosure_fund_name)).getText().toString());

        Intent disclosure = clickUntil(screen, R.id.activity_related_agreements_linear_maintain_disclosure,
                MaintainDisclosureActivity.class);
        // getParcelableArrayListExtra is typed by its call site. Casting through List<?> lets it
        // be read as FundProfile items, which needs the unchecked suppression above.
        List<FundProfile> profiles = (List<FundProfile>) (List<?>) disclosure.getParcelableArrayListExtra("profiles");
        assertEquals("张三", profiles.get(0).getFundMG1());
        // The profile request carries the fund code as InputFundValue.
        assertTrue(server.sent(Url_8484.GET_FUND_PROFILE).contains("InputFundValue=020026"));

        Intent notice = clickUntil(screen, R.id.activity_related_agreements_linear_risk_reminder, NewWebActivity.class);
        // The notice page URL is built from the fund code.
        assertTrue(notice.getStringExtra("Url").endsWith("riskHintsNew_020026.html"));
        assertEquals("风险揭示书", notice.getStringExtra("title"));
    }

    @Test
    public void productSummaryOpensTheFundsDocumentsOrItsFileList() throws Exception {
        server.reply(Url.selectPdf, TestServer.soap("[{\"title\":\"产品资料概要\",\"url\":\"/a.pdf\"}]")).start();
        RelatedAgreementsActivity screen = open();
        screen.findViewById(R.id.activity_related_agreements_linear_product_kfs).performClick();
        // peek waits without consuming the intent, so the following get still returns it.
        assertTrue(TestServer.await(() -> shadowOf(screen).peekNextStartedActivity() != null));
        // With a non-empty document list, the row opens DisclosureActivity and passes the reply
        // along as xxpl_json.
        Intent documents = shadowOf(screen).getNextStartedActivity();
        assertEquals(DisclosureActivity.class.getName(), documents.getComponent().getClassName());
        assertEquals("020026", documents.getStringExtra("fundcode"));
        assertTrue(documents.getStringExtra("xxpl_json").contains("产品资料概要"));
        assertTrue(server.sent(Url.selectPdf).contains("fundcode=020026"));

        // An empty list is registered for the same path, so the second click takes the other
        // branch: the fund file list, keyed by the fund name.
        server.reply(Url.selectPdf, TestServer.soap("[]"));
        screen.findViewById(R.id.activity_related_agreements_linear_product_kfs).performClick();
        assertTrue(TestServer.await(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent files = shadowOf(screen).getNextStartedActivity();
        assertEquals(FundFileActivity.class.getName(), files.getComponent().getClassName());
        assertEquals("测试成长混合", files.getStringExtra("fundName"));
    }

    @Test
    public void anEmptyProductSummaryReplyClosesTheLoadingDialog() throws Exception {
        // An empty SOAP body. The test only requires that the request was sent and that the
        // loading dialog is no longer showing afterwards.
        server.reply(Url.selectPdf, TestServer.soap("")).start();
        RelatedAgreementsActivity screen = open();
        screen.findViewById(R.id.activity_related_agreements_linear_product_kfs).performClick();
        assertTrue(TestServer.await(() -> server.sent(Url.selectPdf) != null && !ShadowDialog.getLatestDialog().isShowing()));
    }
}
