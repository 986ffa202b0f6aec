/*
 * Robolectric tests of the holding screen's redeem and conversion pages, driven against a
 * RecordingServer. setUp stores a logged-in session and an encrypted trade password, then primes
 * replies for the fund's limits, the switch look-up and the redeem and conversion orders. Each
 * test opens the activity with a bundle of holdings, waits until a page shows the range built from
 * the server's limits, types into its views, and confirms through the latest password dialog.
 * Checks then read the request bodies the server recorded and the Intent of the next started
 * activity. The password() and pickHolding() helpers act on ShadowDialog's latest dialog, so they
 * must run straight after the click that opens it.
 */
package com.telratro.myfund.myfund.buys;

import static com.telratro.myfund.TestServer.soap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.beans.RedeemSearchResult;
import com.telratro.myfund.myfund.buys.fragment.ChangeFragment;
import com.telratro.myfund.myfund.buys.fragment.RedeemFragment;
import com.telratro.myfund.myfund.ui_new.ConversionActivity;
import com.telratro.myfund.myfund.ui_new.MrxqActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.MyDES;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class FundChangeOrRedeemActivityTest {
    /**
     * JUnit builds a fresh test instance for each test method, so each test gets its own server
     * and reply table.
     */
    private final RecordingServer server = new RecordingServer();

    @Before
    public void setUp() throws Exception {
        App.getContext().setSessionid("S1");
        // The stored password is the DES-encrypted, URL-encoded form of 123456, which is also the
        // value the tests type into the password dialog.
        App.getContext().setEncodePassWord(URLEncoder.encode(MyDES.encrypt("123456", MyDES.PASSWORD_KEY)));
        // per_min_24 of 10 becomes the lower end of the redeem range "10~1000.00", and per_min_36
        // of 100 becomes the conversion minimum "最低100.00份". The upper ends, 1000, come from the
        // holding's available shares.
        server.reply(Url.GET_DEALSEARCHONETWO, soap("[{\"per_min_24\":\"10\",\"per_max_24\":\"100000\",\"moneyaccount\":\"M1\",\"channelid\":\"7103\"}]"))
                .reply(Url.GET_DEALSEARCHONENEW, soap("[{\"per_min_36\":\"100\"}]"))
                .reply("/appnew/info/querySwitch", "{\"code\":\"200\",\"data\":{\"switchName\":\"\",\"status\":\"0\"}}")
                .reply(Url.GET_DEALREDEEMTWODES, soap("{\"appsheetserialno\":\"R1\"}"))
                .reply(Url.GET_CHANGEFUNDTWODES, soap("{\"appsheetserialno\":\"Z1\"}"))
                .start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Opened as NewSinglePositionActivity opens it for a redeemable holding, listed with the others given. */
    private static FundChangeOrRedeemActivity open(RedeemSearchResult... others) {
        // The main holding is 1000 shares, all of them available, on transaction account T1 and
        // the card ending 1234.
        RedeemSearchResult res = new RedeemSearchResult();
        res.setFundcode("000001");
        res.setFundcodename("测试基金");
        res.setFundtype("0");
        res.setFundvol("1000");
        res.setAvailbal("1000");
        res.setTano("98");
        res.setTransactionaccountid("T1");
        res.setChannelid("7103");
        res.setDepositaccount("6217000010001234");
        Bundle b = new Bundle();
        b.putString("flag", "1");
        b.putString("fundcode", "000001");
        b.putString("fundname", "测试基金");
        b.putString("biaoshi", "1");
        b.putString("newzh", "1");
        b.putSerializable("RedeemSearchResultv", res);
        java.util.ArrayList<RedeemSearchResult> all = new java.util.ArrayList<>();
        all.add(res);
        all.addAll(java.util.Arrays.asList(others));
        // The list holds the main holding at row 0 and the extra holdings after it, so row 1 is
        // the first holding passed in.
        b.putSerializable("RedeemSearchResultvs", all);
        b.putString("Availbal", "1000");
        b.putString("availablevol", "1000");
        // setup() takes the activity through create, start and resume, so both fragments are
        // attached before the page lookups run.
        return Robolectric.buildActivity(FundChangeOrRedeemActivity.class, new Intent().putExtras(b)).setup().get();
    }

    /** The same fund held through a second card, with 300 shares free. */
    private static RedeemSearchResult secondHolding() {
        // Every field the orders carry differs from the main holding: T2, 7104, M2 and another
        // card. That way the tests can tell which holding was sent.
        RedeemSearchResult res = new RedeemSearchResult();
        res.setFundcode("000001");
        res.setFundcodename("测试基金");
        res.setFundtype("0");
        res.setFundvol("300");
        res.setAvailbal("300");
        res.setTano("98");
        res.setTransactionaccountid("T2");
        res.setChannelid("7104");
        res.setDepositaccount("6216000020005678");
        res.setMoneyaccount("M2");
        return res;
    }

    /** Picks the given row of the holdings list that the tapped view opens. */
    private static void pickHolding(View tapped, int row) {
        // The tap shows a dialog that holds the banklists ListView.
        tapped.performClick();
        ListView holdings = ShadowDialog.getLatestDialog().findViewById(R.id.banklists);
        // The row is built through the adapter rather than taken from the laid-out list, then its
        // R.id.linear child is clicked.
        holdings.getAdapter().getView(row, null, holdings).findViewById(R.id.linear).performClick();
    }

    /** Opened by an investor of the given risk level whose assessment is current, once the range shows. */
    private static FundChangeOrRedeemActivity openForConversion(String risklevel, RedeemSearchResult... others) {
        App.getContext().setRisklevel(risklevel);
        // The assessment expiry lies far in the future, so the risk check sees it as current.
        App.getContext().setLastdatem("99991231");
        App.getContext().setSigndate("20200101");
        FundChangeOrRedeemActivity a = open(others);
        // Available 1000.00 comes from the extras and minimum 100.00 from per_min_36, so this text
        // shows that the limits request has returned.
        assertTrue(TestServer.await(() -> ((TextView) page(a, ChangeFragment.class).findViewById(R.id.tv_changeapply_range))
                .getText().toString().equals("本基金转换范围（最低100.00份  当前可用1000.00份）")));
        return a;
    }

    private static View page(FundChangeOrRedeemActivity a, Class<? extends Fragment> type) {
        // Returns the view of the first attached fragment of the wanted type. It throws while no
        // such fragment is attached yet.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new IllegalStateException("no " + type.getSimpleName() + " yet");
    }

    private static void password(String pwd) {
        // The latest dialog has to be the password dialog, so this must follow the click that
        // opens it.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.mPassWord)).setText(pwd);
        d.findViewById(R.id.sure).performClick();
    }

    @Test
    public void redeemsSharesToTheCardWithinTheFundsRangeAndOpensTheResult() {
        FundChangeOrRedeemActivity a = open();
        assertTrue(TestServer.await(() -> "本基金赎回范围（10~1000.00）份".equals(
                ((TextView) page(a, RedeemFragment.class).findViewById(R.id.show)).getText().toString())));
        View redeem = page(a, RedeemFragment.class);
        TextView show = redeem.findViewById(R.id.show);
        EditText shares = redeem.findViewById(R.id.ed_deal_jine);
        // 5 is below the minimum of 10, and 2000 (next) is above the 1000 shares held. Neither
        // click gets as far as a password dialog.
        shares.setText("5");
        redeem.findViewById(R.id.bt_applydeal).performClick();
        assertEquals("输入份额小于最低可赎回份额，请重新输入", show.getText().toString());
        shares.setText("2000");
        redeem.findViewById(R.id.bt_applydeal).performClick();
        assertEquals("输入份额大于持有份额，请重新输入", show.getText().toString());

        // 500 lies within 10..1000, so the click leads to the password dialog and then to the
        // redeem order.
        shares.setText("500");
        redeem.findViewById(R.id.bt_applydeal).performClick();
        password("123456");
        // The order and its reply run over the network, so the longer wait is used until the
        // result screen is queued.
        assertTrue(NewFundBuyActivityTest.waitLong(() -> shadowOf(a).peekNextStartedActivity() != null));
        String sale = server.sent(Url.GET_DEALREDEEMTWODES);
        // The redeem order goes out form-encoded as key=value pairs built from the main holding.
        assertTrue(sale, sale.contains("fundcode=000001") && sale.contains("applicationamount=500")
                && sale.contains("transactionaccountid=T1") && sale.contains("tano=98"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MrxqActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("sell", next.getStringExtra("status"));
        assertEquals("R1", next.getStringExtra("appsheetserialno"));
        assertEquals("6217000010001234", next.getStringExtra("bankcard"));
    }

    @Test
    public void aFailedRedeemRequestClosesTheTradeInProgressDialog() {
        // With its prepared reply removed, the redeem request gets no successful answer.
        server.replies.remove(RecordingServer.path(Url.GET_DEALREDEEMTWODES));
        FundChangeOrRedeemActivity a = open();
        assertTrue(TestServer.await(() -> "本基金赎回范围（10~1000.00）份".equals(
                ((TextView) page(a, RedeemFragment.class).findViewById(R.id.show)).getText().toString())));
        View redeem = page(a, RedeemFragment.class);
        ((EditText) redeem.findViewById(R.id.ed_deal_jine)).setText("500");
        redeem.findViewById(R.id.bt_applydeal).performClick();
        password("123456");
        // After the password is confirmed, the newest dialog is the trade-in-progress one, which
        // holds custom_message.
        Dialog trade = ShadowDialog.getLatestDialog();
        assertTrue(trade.findViewById(R.id.custom_message) != null);
        // The dialog must close once the failed request comes back.
        assertTrue(TestServer.await(() -> server.sent(Url.GET_DEALREDEEMTWODES) != null && !trade.isShowing()));
    }

    @Test
    public void convertsSharesIntoTheChosenTargetFundAfterTheChecks() {
        FundChangeOrRedeemActivity a = openForConversion("03");
        View change = page(a, ChangeFragment.class);
        TextView show = change.findViewById(R.id.show);
        // Pressing apply before any target fund is picked only shows the no-target message.
        change.findViewById(R.id.bt_changeapply).performClick();
        assertEquals("无可转换基金", show.getText().toString());

        // The target field opens a picker screen, passing it the source fund code and tano.
        change.findViewById(R.id.sp_changeapply_spinner).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(NewChangListActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("000001", pick.getStringExtra("fundCode"));
        assertEquals("98", pick.getStringExtra("tano"));
        // The picker's result returns the target fund's code, name, display label and its risk
        // grade FxDj 02, under risk level 03.
        shadowOf(a).receiveResult(pick, 0, new Intent().putExtra("changeTargetFund", "[000002]目标基金")
                .putExtra("targetFundCode", "000002").putExtra("targetFundName", "目标基金").putExtra("FxDj", "02"));
        assertEquals("目标基金", ((TextView) change.findViewById(R.id.sp_changeapply_spinner)).getText().toString());

        EditText shares = change.findViewById(R.id.ed_changeapply_changefene);
        // 50 is below the conversion minimum of 100, and 1500 (next) is above the 1000 available.
        shares.setText("50");
        change.findViewById(R.id.bt_changeapply).performClick();
        assertEquals("份额输入有误，请重新输入！份额不能小于最低转换份额！", show.getText().toString());
        shares.setText("1500");
        change.findViewById(R.id.bt_changeapply).performClick();
        assertEquals("份额输入有误，请重新输入！份额不能大于可转换基金！", show.getText().toString());
        // Neither refused attempt may have sent an order.
        assertNull(server.sent(Url.GET_CHANGEFUNDTWODES));

        // 300 lies within 100..1000, so this attempt goes through to the order.
        shares.setText("300");
        change.findViewById(R.id.bt_changeapply).performClick();
        password("123456");
        assertTrue(NewFundBuyActivityTest.waitLong(() -> shadowOf(a).peekNextStartedActivity() != null));
        String order = server.sent(Url.GET_CHANGEFUNDTWODES);
        assertTrue(order, order.contains("fundcode=000001") && order.contains("targetfundcode=000002")
                && order.contains("applicationamount=300") && order.contains("transactionaccountid=T1"));
        Intent done = shadowOf(a).getNextStartedActivity();
        assertEquals(ConversionActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("Z1", done.getStringExtra("appsheetserialno"));
        // newfundname carries the picker's full label, while oldfundname carries the source fund's
        // plain name.
        assertEquals("[000002]目标基金", done.getStringExtra("newfundname"));
        assertEquals("测试基金", done.getStringExtra("oldfundname"));
    }

    @Test
    public void aConservativeInvestorConvertsIntoALowRiskFund() {
        // Risk level 01 against a target of grade 01. password() runs right after apply, so no
        // other dialog may come before the password dialog.
        FundChangeOrRedeemActivity a = openForConversion("01");
        View change = page(a, ChangeFragment.class);
        change.findViewById(R.id.sp_changeapply_spinner).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), 0, new Intent().putExtra("changeTargetFund", "[000003]货币基金")
                .putExtra("targetFundCode", "000003").putExtra("targetFundName", "货币基金").putExtra("FxDj", "01"));
        ((EditText) change.findViewById(R.id.ed_changeapply_changefene)).setText("300");
        change.findViewById(R.id.bt_changeapply).performClick();
        password("123456");
        assertTrue(NewFundBuyActivityTest.waitLong(() -> server.sent(Url.GET_CHANGEFUNDTWODES) != null));
    }

    // the switch call may have set the order's address to either new path in an earlier screen
    private static final String[] MONEY_FUND_ORDER = {Url.GET_SELLCHANGEBUY, Url.JAVA_PUBLIC_INTERFACE_NEW + "/appnew/trade/sellChangeBuy",
            Url.JAVA_PUBLIC_INTERFACE_NEW + "/appnew/trade/sellChangeBuynew"};

    /**
     * The same success reply is set on all three paths, so whichever address the order uses gets
     * serial number serial.
     */
    private void replyMoneyFundOrder(String serial) {
        for (String url : MONEY_FUND_ORDER) {
            server.reply(url, "{\"success\":true,\"data\":{\"appsheetserialno\":\"" + serial + "\"}}");
        }
    }

    private String sentMoneyFundOrder() {
        // Returns the first recorded body in array order, or null when none of the paths was
        // called.
        String order = null;
        for (String url : MONEY_FUND_ORDER) {
            order = order != null ? order : server.sent(url);
        }
        return order;
    }

    @Test
    public void redeemsIntoTheMoneyFundWhenChosenAndOpensTheResult() throws Exception {
        replyMoneyFundOrder("H1");
        FundChangeOrRedeemActivity a = open();
        assertTrue(TestServer.await(() -> "本基金赎回范围（10~1000.00）份".equals(
                ((TextView) page(a, RedeemFragment.class).findViewById(R.id.show)).getText().toString())));
        View redeem = page(a, RedeemFragment.class);
        // The pay-type view opens a dialog, and its yuan option chooses the money fund as the
        // destination, which the label then shows.
        redeem.findViewById(R.id.show_pay_type).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yuan).performClick();// 恒宝宝
        assertEquals("恒宝宝", ((TextView) redeem.findViewById(R.id.show_pay_bank_type)).getText().toString());
        ((EditText) redeem.findViewById(R.id.ed_deal_jine)).setText("400");
        redeem.findViewById(R.id.bt_applydeal).performClick();
        password("123456");
        assertTrue(NewFundBuyActivityTest.waitLong(() -> shadowOf(a).peekNextStartedActivity() != null));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MrxqActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("hbb", next.getStringExtra("ishbb"));
        assertEquals("H1", next.getStringExtra("appsheetserialno"));
        // buymoney echoes the 400 shares typed in.
        assertEquals("400", next.getStringExtra("buymoney"));
        // This route must not call the plain redeem endpoint at all.
        assertNull(server.sent(Url.GET_DEALREDEEMTWODES));
        String order = sentMoneyFundOrder();
        // Unlike the form-encoded redeem order, this order is JSON. Its target fund is 162206 and
        // its source is the held fund.
        assertTrue(order, order.contains("\"fundcode\":\"000001\"") && order.contains("\"targetfundcode\":\"162206\"")
                && order.contains("\"applicationamount\":\"400\"") && order.contains("\"transactionaccountid\":\"T1\""));
    }

    @Test
    public void redeemsIntoTheMoneyFundFromTheHoldingPickedInTheList() throws Exception {
        replyMoneyFundOrder("H2");
        FundChangeOrRedeemActivity a = open(secondHolding());
        assertTrue(TestServer.await(() -> "本基金赎回范围（10~1000.00）份".equals(
                ((TextView) page(a, RedeemFragment.class).findViewById(R.id.show)).getText().toString())));
        View redeem = page(a, RedeemFragment.class);
        // Row 1 is secondHolding, so the order below must carry its account, channel and money
        // account.
        pickHolding(redeem.findViewById(R.id.availbal_bank), 1);
        redeem.findViewById(R.id.show_pay_type).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yuan).performClick();// 恒宝宝
        ((EditText) redeem.findViewById(R.id.ed_deal_jine)).setText("200");
        redeem.findViewById(R.id.bt_applydeal).performClick();
        password("123456");
        assertTrue(NewFundBuyActivityTest.waitLong(() -> shadowOf(a).peekNextStartedActivity() != null));
        String order = sentMoneyFundOrder();
        assertTrue(order, order.contains("\"transactionaccountid\":\"T2\"") && order.contains("\"channelid\":\"7104\"")
                && order.contains("\"moneyaccount\":\"M2\""));
        // The result screen gets the picked holding's card, not the main one.
        assertEquals("6216000020005678", shadowOf(a).getNextStartedActivity().getStringExtra("bankcard"));
    }

    @Test
    public void theConversionRangeShowsTheSharesOfTheHoldingPickedInTheList() {
        // After the second holding is picked, the range must show its 300 available shares,
        // against the 1000 shown before.
        FundChangeOrRedeemActivity a = openForConversion("03", secondHolding());
        View change = page(a, ChangeFragment.class);
        pickHolding(change.findViewById(R.id.availbal_bank), 1);
        assertTrue(TestServer.await(() -> ((TextView) change.findViewById(R.id.tv_changeapply_range))
                .getText().toString().equals("本基金转换范围（最低100.00份  当前可用300.00份）")));
    }
}
