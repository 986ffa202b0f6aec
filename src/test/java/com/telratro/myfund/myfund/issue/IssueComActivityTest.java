/*
 * Walks the fund-portfolio diagnosis order from the fund list to payment. The screen gets the
 * chosen funds and amounts in its intent, fetches price tiers from GET_SHUOMING and uses the tier
 * that matches the fund count. It shows that tier's real price and posts the fund codes to
 * RuiXuan100. On buy it hands the price, real price, message and encoded fund list to
 * NewIsussePayActivity, then finishes. The second test follows a one-fund order into payment,
 * where the confirm title depends on whether the real price is zero.
 */
package com.telratro.myfund.myfund.issue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.beans.Myselect.GMFundOptionals;
import com.telratro.myfund.myfund.buys.NewIsussePayActivity;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 专家诊断: the chosen funds with their amounts, the price for that many funds, then on to payment. */
@RunWith(RobolectricTestRunner.class)
public class IssueComActivityTest {

    /**
     * One server serves both payByCard runs in a test, so replies registered after start still
     * apply to later requests.
     */
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * Builds a fund entry as the screen takes it in its "op" extra; the money string is kept
     * exactly as given, spaces included.
     */
    private static GMFundOptionals fund(String code, String name, String money) {
        GMFundOptionals f = new GMFundOptionals();
        f.setFundCode(code);
        f.setFundName(name);
        f.setMoney(money);
        return f;
    }

    /**
     * Builds one price tier: price(2, "19.9", "9.9") yields ItInterfaceName "2只",
     * ItInterfaceAnalysis "19.9", Kind "1" and ItInterfaceRealAnalysis "9.9", while a null real
     * leaves out that last field.
     */
    private static String price(int n, String list, String real) {
        return "{\"ItInterfaceName\":\"" + n + "只\",\"ItInterfaceAnalysis\":\"" + list + "\",\"Kind\":\"1\""
                + (real == null ? "" : ",\"ItInterfaceRealAnalysis\":\"" + real + "\"") + "}";
    }

    @Test
    public void pricesTheChosenFundsAndGoesOnToPayWithThem() throws Exception {
        server.reply(Url.GET_SHUOMING, "{\"data\":[" + price(1, "9.9", "6.6") + "," + price(2, "19.9", "9.9") + "]}")
                .reply(Url.RuiXuan100, "").start();
        ArrayList<GMFundOptionals> op = new ArrayList<>();
        op.add(fund("000001", "华夏成长", "1000 "));
        op.add(fund("161725", "招商中证白酒", "500"));
        IssueComActivity a = Robolectric.buildActivity(IssueComActivity.class, new Intent()
                .putExtra("op", op).putExtra("slove", "")).setup().get();
        TextView info = a.findViewById(R.id.tv_info);
        assertTrue(TestServer.await(() -> info.getText().length() > 0));
        // Two funds select the two-fund tier, so its real price 9.9 is shown rather than the
        // one-fund tier's 6.6.
        assertEquals("9.9", info.getText().toString());// 两只基金的实价
        // The codes are joined with commas in the order of the op list.
        assertTrue(server.sent(Url.RuiXuan100).contains("fundCodes=000001,161725"));

        ListView funds = a.findViewById(R.id.lv_list);
        // The list is shown reversed, so row 0 is the last fund added, with its amount followed by
        // a currency suffix.
        View first = funds.getAdapter().getView(0, null, funds);// 倒序
        assertEquals("招商中证白酒", ((TextView) first.findViewById(R.id.fundname)).getText().toString());
        assertEquals("500元", ((TextView) first.findViewById(R.id.dayunit)).getText().toString());

        ((EditText) a.findViewById(R.id.activity_issue_edit_custom_message)).setText("要不要换仓？");
        a.findViewById(R.id.buy).performClick();
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(NewIsussePayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("19.9", pay.getStringExtra("price"));
        assertEquals("9.9", pay.getStringExtra("newprice"));
        assertEquals("要不要换仓？", pay.getStringExtra("slove"));
        // Each entry encodes code, amount and name; the amount "1000 " arrives trimmed.
        assertEquals("000001:1000-华夏成长", pay.getStringArrayListExtra("list").get(0));
        // The screen finishes itself once it has handed off to payment.
        assertTrue(a.isFinishing());
    }

    /** Orders one fund's diagnosis at 9.9 with the given real price and pays by card, up to the payment's answer. */
    private String payByCard(String real) throws Exception {
        // Registering GET_SHUOMING again for each call sets the tier's real price, so the second
        // call sees 6.6 instead of 0.
        server.reply(Url.GET_SHUOMING, "{\"data\":[" + price(1, "9.9", real) + "]}");
        ArrayList<GMFundOptionals> op = new ArrayList<>();
        op.add(fund("000001", "华夏成长", "1000"));
        IssueComActivity a = Robolectric.buildActivity(IssueComActivity.class, new Intent()
                .putExtra("op", op).putExtra("slove", "")).setup().get();
        TextView info = a.findViewById(R.id.tv_info);
        assertTrue(TestServer.await(() -> info.getText().length() > 0));
        a.findViewById(R.id.buy).performClick();
        NewIsussePayActivity pay = Robolectric.buildActivity(NewIsussePayActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        // The taps on ly_yhk, checkImg and bt_applydeal lead to the confirmation dialog, whose
        // title carries the amount to pay.
        pay.findViewById(R.id.ly_yhk).performClick();
        pay.findViewById(R.id.checkImg).performClick();
        pay.findViewById(R.id.bt_applydeal).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        String title = ((TextView) confirm.findViewById(R.id.success_title)).getText().toString();
        // Clears earlier toasts so the wait below cannot pass on a toast left from a previous run.
        ShadowToast.reset();
        confirm.findViewById(R.id.confirm_btn).performClick();
        // The flow stops at this toast once the order reply is handled; the order request body
        // must name the diagnosis product.
        assertTrue(TestServer.await(() -> "未支付".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(server.sent(Url.order).contains("基金组合诊断"));
        return title;
    }

    @Test
    public void ordersWithAndWithoutADiscountReachThePayment() throws Exception {
        App.getContext().setCustno("C1");
        // SelectZdVip answers with an empty list and the order endpoint with one fixed order; both
        // runs share these replies.
        server.reply(Url.RuiXuan100, "").reply(Url_8484.SelectZdVip, TestServer.soap("[]"))
                .reply(Url.order, "{\"success\":true,\"data\":{\"mchntCd\":\"M\",\"orderDate\":\"20240101\",\"orderAmt\":\"990\","
                        + "\"orderId\":\"O1\",\"backNotifyUrl\":\"\",\"orderTmStart\":\"\",\"orderTmEnd\":\"\",\"token\":\"t\"}}")
                .start();
        // A real price of "0" keeps the list price 9.9 in the title, followed by a space instead
        // of the unit, while 6.6 is shown with the unit.
        assertEquals("确认支付9.9 ", payByCard("0"));
        assertEquals("确认支付6.6元", payByCard("6.6"));
    }
}
